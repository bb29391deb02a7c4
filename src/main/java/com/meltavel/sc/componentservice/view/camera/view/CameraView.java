/*
 * Lists the callbacks a camera controller uses to drive its view: tips, preview, focus feedback,
 * picture or video display, and state changes.
 */
package com.meltavel.sc.componentservice.view.camera.view;

import android.graphics.Bitmap;

public interface CameraView {
    void setTip(String tip);
    void startPreviewCallback();
    boolean handlerFoucs(float x, float y);
    void showPicture(Bitmap bitmap, boolean isVertical);
    void playVideo(Bitmap firstFrame,String url);
    void stopVideo();
    void resetState(int type);
    void confirmState(int type);
}

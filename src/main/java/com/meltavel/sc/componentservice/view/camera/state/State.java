/*
 * Declares the camera actions that every state object must implement. A caller can forward start,
 * focus, capture, record, zoom and the other actions to whichever state is current. The surface
 * arguments and screenProp are passed in by the caller on each call; the interface itself stores
 * no state.
 */
package com.meltavel.sc.componentservice.view.camera.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.meltavel.sc.componentservice.view.camera.CameraInterface;

public interface State {
    void start(SurfaceHolder holder,float screenProp);//开始
    void stop();                                      //停止
    void foucs(float x,float y,CameraInterface.FocusCallback callback);//聚焦
    void swtich(SurfaceHolder holder,float screenProp);         //切换
    void restart();                                   //重启
    void capture();                                   //拍照
    void record(Surface surface,float screenProp);             //录像
    void stopRecord(boolean isShort,long time);                           //停止录像
    void cancle(SurfaceHolder holder,float screenProp);         //取消
    void confirm();                                   //确认
    void zoom(float zoom,int type);                   /** 缩放*/
}

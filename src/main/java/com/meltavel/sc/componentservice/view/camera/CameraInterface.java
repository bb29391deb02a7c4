/*
 * Holds the camera callback type that signals a finished focus.
 */
package com.meltavel.sc.componentservice.view.camera;

/**
 * @description 相机操作的回调
 */
public class CameraInterface {

    /**
     * 聚焦完成回调
     */
    public interface FocusCallback {
        void focusSuccess();
    }
}

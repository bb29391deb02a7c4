/*
 * Applies one camera update message to the held object by branching on the message type. The types
 * are a scroll by pixels, zoom in or out, zoom to a level, zoom by an increment around an optional
 * focus point, a new camera position, a center change, and bounds. Target coordinates in degrees
 * are turned into integer micro-degrees before they are passed on. Any other message type is only
 * marked finished. After the branch, a zoom comparison may run an extra call when scale controls
 * are enabled. Any exception is caught and reported with a tag and the method name rather than
 * thrown to the caller.
 */
package com.amap.api.col.s2;

import android.graphics.Point;
import android.os.RemoteException;

import com.amap.api.interfaces.MapCameraMessage;
import com.amap.api.maps2d.model.CameraPosition;

/**
 * 处理地图相机状态改变的类
 *
 */
final class a {

    private b a;
    private int b;

    public a(b mapView) {
        this.a = mapView;
    }

    /**
     * 地图相机变换回调接口
     *
     * @param cameraMessage 地图相机变化参数
     */
    protected final void a(MapCameraMessage cameraMessage) throws RemoteException {
        try {
            if (a != null && a.g() != null) {
                // The level is read before any change, so later steps compare against the
                // pre-update zoom.
                float nowZoom = a.getZoomLevel();

                if (cameraMessage.nowType == MapCameraMessage.Type.scrollBy) {
                    if(a.b_3 != null){
                        a.b_3.b((int) cameraMessage.xPixel, (int) cameraMessage.yPixel);
                    }
                    a.postInvalidate();
                } else if (cameraMessage.nowType == MapCameraMessage.Type.zoomIn) { // 地图放大
                    a.g().a(true);
                } else if (cameraMessage.nowType == MapCameraMessage.Type.zoomOut) { // 地图缩小
                    a.g().a(false);
                } else if (cameraMessage.nowType == MapCameraMessage.Type.zoomTo) { // 地图缩放到指定的等级
                    float newZoom = cameraMessage.zoom;
                    a.g().a(newZoom);
                } else if (cameraMessage.nowType == MapCameraMessage.Type.zoomBy) { // 地图缩放-增量
                    // The delta is taken after the incremented level passes through a.a(float).
                    // For example, level 10 plus amount 2 gives 12 and a delta of 2 if that call
                    // leaves 12 unchanged. With a focus point the delta is applied around it;
                    // without one, the absolute level is set.
                    float newZoom = cameraMessage.amount + nowZoom;
                    newZoom = a.a(newZoom);
                    Point focus = cameraMessage.focus;
                    float zoomDelta = newZoom - nowZoom;
                    if (focus != null) {
                        a.a(zoomDelta, focus, false, 0L);
                    } else {
                        a.g().a(newZoom);
                    }

                } else if (cameraMessage.nowType == MapCameraMessage.Type.newCameraPosition) { // 地图相机状态切换
                    CameraPosition cameraPosition = cameraMessage.cameraPosition;
                    if (cameraPosition != null) {
                        // Degrees are scaled by one million and truncated to int; for example,
                        // 30.5 becomes 30500000.
                        int lat = (int) (cameraPosition.target.latitude * 1E6);
                        int lng = (int) (cameraPosition.target.longitude * 1E6);
                        a.g().a(new t(lat, lng), cameraPosition.zoom);
                    }
                } else if (cameraMessage.nowType == MapCameraMessage.Type.changeCenter) { // 地图中心点切换
                    CameraPosition cameraPosition = cameraMessage.cameraPosition;
                    int lat = (int) (cameraPosition.target.latitude * 1E6);
                    int lng = (int) (cameraPosition.target.longitude * 1E6);
                    a.g().a(new t(lat, lng));
                } else if (cameraMessage.nowType == MapCameraMessage.Type.newLatLngBounds || cameraMessage.nowType == MapCameraMessage.Type.newLatLngBoundsWithSize) {
                    a.a(cameraMessage, false, -1L);
                } else {
                    cameraMessage.isChangeFinished = true;

                }

                // Compares the zoom level read before the update with the int field b.
                if (nowZoom != b) {
                    if (a.b().isScaleControlsEnabled()) {
                        a.n();
                    }
                }

                j.a().b();
            }
        } catch (Exception e) {
            ch.a(e, "AMapCallback",
                    "runCameraUpdate");
        }
    }

}

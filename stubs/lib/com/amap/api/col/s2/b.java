// Stand-in for AMap 2D map internals (com.amap.api.col.s2, absent from the served map2d 6.0.0 jar,
// whose internals live in com.amap.api.mapcore2d): the map view driven by the patched camera
// handler a.java. Keeps zoom level, centre and pixel offset.
package com.amap.api.col.s2;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.amap.api.interfaces.MapCameraMessage;
import com.amap.api.maps2d.model.LatLngBounds;

class b extends View {

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    private float zoom = 10f;
    private t center = new t(0, 0);
    private final Controller controller = new Controller();
    private final Settings settings = new Settings();
    /** Pixel offset of the map, moved by scrollBy messages. */
    Mover b_3 = new Mover();

    b(Context context) {
        super(context);
    }

    /** The zoom/centre controller. */
    Controller g() {
        return controller;
    }

    /** The UI settings. */
    Settings b() {
        return settings;
    }

    float getZoomLevel() {
        return zoom;
    }

    /** Clamps a zoom level to the map's range. */
    float a(float newZoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
    }

    /** Zooms by delta keeping the map point under focus in place. */
    void a(float delta, Point focus, boolean animate, long duration) {
        float old = zoom;
        zoom = a(zoom + delta);
        double scale = Math.pow(2, zoom - old);
        b_3.x = (int) (focus.x + (b_3.x - focus.x) * scale);
        b_3.y = (int) (focus.y + (b_3.y - focus.y) * scale);
        postInvalidate();
    }

    /** Centres the map on the message's bounds. */
    void a(MapCameraMessage message, boolean animate, long duration) {
        LatLngBounds bounds = message.bounds;
        if (bounds != null) {
            double lat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2;
            double lng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
            controller.a(new t((int) (lat * 1E6), (int) (lng * 1E6)));
        }
        message.isChangeFinished = true;
    }

    /** Redraws the scale control. */
    void n() {
        postInvalidate();
    }

    final class Controller {

        void a(boolean zoomIn) {
            a(zoom + (zoomIn ? 1 : -1));
        }

        void a(float newZoom) {
            zoom = b.this.a(newZoom);
            postInvalidate();
        }

        void a(t newCenter, float newZoom) {
            center = newCenter;
            a(newZoom);
        }

        void a(t newCenter) {
            center = newCenter;
            b_3.x = 0;
            b_3.y = 0;
            postInvalidate();
        }
    }

    final class Mover {
        int x;
        int y;

        void b(int dx, int dy) {
            x -= dx;
            y -= dy;
        }
    }

    static final class Settings {
        private boolean scaleControlsEnabled = true;

        boolean isScaleControlsEnabled() {
            return scaleControlsEnabled;
        }
    }
}

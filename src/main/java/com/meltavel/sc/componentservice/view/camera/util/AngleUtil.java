/*
 * Turns a two-axis reading into a rotation of 0, 90, 180 or 270 degrees, based on the dominant
 * axis and fixed thresholds.
 */
package com.meltavel.sc.componentservice.view.camera.util;

public class AngleUtil {

    public static int getSensorAngle(float x, float y) {
        int result = 0;
        // A tie in magnitude goes to the y branch. For example, x=5, y=1 gives 270 and x=-2, y=-8
        // gives 180, while readings within ±4 on x or ±7 on y stay 0.
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 4.0f) {
                result = 270;
            } else if (x < -4.0f) {
                result = 90;
            }
        } else {
            if (y > 7.0f) {
                return result;
            } else if (y < -7.0f) {
                result = 180;
            }
        }
        return result;
    }

}

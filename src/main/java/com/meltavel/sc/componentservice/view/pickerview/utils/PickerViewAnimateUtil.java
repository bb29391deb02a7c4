/*
 * Maps a gravity value to a slide animation resource id, or to -1 when no animation applies.
 */
package com.meltavel.sc.componentservice.view.pickerview.utils;

import android.view.Gravity;

import com.meltavel.sc.componentservice.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int resId = INVALID;
        // Only BOTTOM yields an animation. CENTER and any other gravity keep INVALID (-1), so the
        // result must be checked before it is used as a resource id.
        switch (gravity) {
            case Gravity.CENTER:
                break;
            case Gravity.BOTTOM:
                resId = isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
                break;
        }
        return resId;
    }

}

/*
 * Close-and-refresh event for the payment result screen; PatrolTaskCommonAction shares its type
 * string, so only the class tells the two apart.
 */
package com.meltavel.sc.componentlibrary.eventbus.action.chargecomponent;

import com.meltavel.sc.componentlibrary.eventbus.manager.Action;

/**
 * @description 通知PayResultActivity关闭
 */
public class PayResultActivityAction extends Action {
    public static final String TYPE_CLOSE_AND_REFRESH = "type_close_and_refresh";

    public PayResultActivityAction(String mType, Object mBody) {
        super(mType, mBody);
    }
}

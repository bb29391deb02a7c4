/*
 * Payment result event: besides the type and body handed to Action, it carries status, payType and
 * orderId as public fields set after construction.
 */
package com.meltavel.sc.componentlibrary.eventbus.action.chargecomponent;

import com.meltavel.sc.componentlibrary.eventbus.manager.Action;

/**
 * @description 支付结果通知
 */
public class PayNoticeAction extends Action {
    public static final String TYPE_JPUSH_PAY_SUCCESS = "type_jpush_pay_success";

    public String status;
    public String payType;
    public int orderId;

    public PayNoticeAction(String mType, Object mBody) {
        super(mType, mBody);
    }
}

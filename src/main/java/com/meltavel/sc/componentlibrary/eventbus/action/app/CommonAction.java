/*
 * Event-bus action with an untyped Object payload. The constants are type strings that say which
 * event a CommonAction carries.
 */
package com.meltavel.sc.componentlibrary.eventbus.action.app;

import com.meltavel.sc.componentlibrary.eventbus.manager.Action;

public class CommonAction extends Action<Object> {

    public static final String JPUSH = "jpush";//开启推送次体验
    public static final String JPUSH_REGISTRATION_ID = "jpush_registration_id";
    public static final String JPUSH_GET_REGISTRATION_ID = "jpush_get_registration_id";
    public static final String JPUSH_TO_HOME = "jpush_to_home";
    public static final String TICKET_TODO = "ticket_todo";//工单待办编辑主页角标

    /**
     * Screen and shake door-opening settings each come as an on/off pair of distinct types.
     */
    public static final String OPENDOOR_SCREEN_ON = "opendoor_screen_on";
    public static final String OPENDOOR_SCREEN_OFF = "opendoor_screen_off";

    public static final String OPENDOOR_SHAKE_ON = "opendoor_shake_on";
    public static final String OPENDOOR_SHAKE_OFF = "opendoor_shake_off";

    /**
     * Unlike the other values, this one is camelCase, so it is not the lowercase form of its
     * constant's name.
     */
    public static final String AREAID = "areaId";

    public CommonAction(String type, Object object) {
        super(type, object);
    }

}

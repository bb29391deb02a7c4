/*
 * Event-bus action for the apply screen. Its close-and-refresh type string is identical to
 * SpaceActivityAction's, so only the action's class tells the two apart.
 */
package com.meltavel.sc.componentlibrary.eventbus.action.app;

import com.meltavel.sc.componentlibrary.eventbus.manager.Action;

/**
 * 描    述：申请页面的Action
 */

public class ApplyActivityAction extends Action {
    public static final String TYPE_CLOSE_AND_REFRESH="type_close_and_refresh";

    public ApplyActivityAction(String type, Object object) {
        super(type, object);
    }
}

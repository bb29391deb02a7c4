/*
 * Event-bus action for the space screen; its constructor passes the type string and payload
 * straight to Action.
 */
package com.meltavel.sc.componentlibrary.eventbus.action.app;

import com.meltavel.sc.componentlibrary.eventbus.manager.Action;

public class SpaceActivityAction extends Action {
    public static final String TYPE_CLOSE_AND_REFRESH="type_close_and_refresh";

    public SpaceActivityAction(String type, Object object) {
        super(type, object);
    }
}

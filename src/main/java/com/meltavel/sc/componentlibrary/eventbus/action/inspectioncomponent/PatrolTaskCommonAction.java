/*
 * Close-and-refresh event for patrol task pages; its type string matches
 * PayResultActivityAction's, so the type alone cannot tell them apart.
 */
package com.meltavel.sc.componentlibrary.eventbus.action.inspectioncomponent;

import com.meltavel.sc.componentlibrary.eventbus.manager.Action;

/**
 * @description 通知关闭并刷新页面
 */
public class PatrolTaskCommonAction extends Action {
    public static final String TYPE_CLOSE_AND_REFRESH = "type_close_and_refresh";

    public PatrolTaskCommonAction(String mType, Object mBody) {
        super(mType, mBody);
    }
}

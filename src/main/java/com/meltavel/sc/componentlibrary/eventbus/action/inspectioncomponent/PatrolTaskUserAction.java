/*
 * Event for switching the staff member on a patrol task; the chosen person's id, name, avatar,
 * phone and openId travel in public fields set after construction, not through the constructor.
 */
package com.meltavel.sc.componentlibrary.eventbus.action.inspectioncomponent;

import com.meltavel.sc.componentlibrary.eventbus.manager.Action;

/**
 * @description 巡检任务切换人员
 */
public class PatrolTaskUserAction extends Action {
    public static final String TYPE_GET_PATROL_TASK_USER = "type_get_patrol_task_user";

    public String staffId;
    public String staffName;
    public String staffAvatar;
    public String staffPhone;
    public String userOpenId;

    public PatrolTaskUserAction(String mType, Object mBody) {
        super(mType, mBody);
    }
}

/*
 * Declares the string keys used for permission checks, grouped by comment sections into FMP, TSP,
 * SC and global keys. Each constant is a public static final String whose value is spelled exactly
 * like its own name, so a key can be passed by constant or by literal with the same result. The
 * class holds no state and no logic.
 */
package com.meltavel.smart_sdk.networkframe.permission;

/**
 * 各模块的权限key，通过checkPermission可以对权限进行检测
 */
public class AppPermission {

    //FMP  start ----------------------------

    //start 开门
    public static final String AC_ONLINE_DOOR_OPEN = "AC_ONLINE_DOOR_OPEN";
    /**
     * The string value, not the constant name, is what gets compared, so renaming a constant is
     * harmless but editing its value changes which permission entry it matches.
     */
    public static final String AC_DETAILPAGE_ONLINE_DOOR_OPEN = "AC_DETAILPAGE_ONLINE_DOOR_OPEN";
    public static final String AC_SHARE_KEY = "AC_SHARE_KEY";
    public static final String AC_DOOR_DETAIL = "AC_DOOR_DETAIL";
    public static final String AC_DOOR_LOG_DETAIL = "AC_DOOR_LOG_DETAIL";
    //end 开门

    //start 工单列表
    public static final String VIEW_ME_TICKET = "VIEW_ME_TICKET";
    /**
     * Each ticket-list key is a distinct string, so one of these keys does not stand in for
     * another in a lookup.
     */
    public static final String VIEW_SYS_TICKET = "VIEW_SYS_TICKET";
    public static final String CREATE_REPAIR = "CREATE_REPAIR";
    public static final String MORE_OPERATION_DETAIL = "MORE_OPERATION_DETAIL";//更多操作
    //end 工单列表

    //start 巡检
    public static final String CREATE_PATROL = "CREATE_PATROL";
    /**
     * The PATROL_MORE_ values share a prefix only by convention; lookups use the full string, so
     * no prefix matching takes place.
     */
    public static final String PATROL_MORE_COPY = "PATROL_MORE_COPY";
    public static final String PATROL_MORE_EDIT = "PATROL_MORE_EDIT";
    public static final String PATROL_MORE_DELETE = "PATROL_MORE_DELETE";
    public static final String PATROL_MORE_FORCE_COMPLETE = "PATROL_MORE_FORCE_COMPLETE";
    public static final String INVOKE_PATROL_TASK = "INVOKE_PATROL_TASK";
    public static final String GET_PATROL_LIST = "GET_PATROL_LIST";
    public static final String GET_PATROL_RESULT = "GET_PATROL_RESULT";
    //end 巡检

    //start 保养
    public static final String CREATE_BAOYANG = "CREATE_BAOYANG";
    //end 保养

    //FMP  end ----------------------------




    //TSP  start ----------------------------

    //工单列表
    public static final String FMP_PAGE_REPAIR_LIST = "FMP_PAGE_REPAIR_LIST";

    //待办
    public static final String ASSIGN_TICKET_TODO = "ASSIGN_TICKET_TODO";
    public static final String PROCESS_TICKET_TODO = "PROCESS_TICKET_TODO";
    public static final String CLOSE_TICKET_TODO = "CLOSE_TICKET_TODO";

    //工单分配
    public static final String LABEL_TICKET_STATUS = "LABEL_TICKET_STATUS";
    public static final String ASSIGN_TICKET_LIST = "ASSIGN_TICKET_LIST";
    public static final String ASSIGN_TICKET_DETAIL = "ASSIGN_TICKET_DETAIL";

    //工单处理
    public static final String PROCESS_TICKET_LIST = "PROCESS_TICKET_LIST";
    public static final String PROCESS_TICKET_DETAIL = "PROCESS_TICKET_DETAIL";

    //工单关闭
    public static final String CLOSE_TICKET = "CLOSE_TICKET";
    public static final String MANAGE_TICKET_LIST = "MANAGE_TICKET_LIST";

    //工单转发
    public static final String FORWARD_TICKET = "FORWARD_TICKET";

    //TSP  end ----------------------------












    //SC  start ----------------------------

    public static final String SC_PAGE_WORKORDER_LIST = "SC_PAGE_WORKORDER_LIST";
    /**
     * The SC_PAGE_ prefix is part of each value, so these strings cannot equal any unprefixed key
     * in the other sections.
     */
    public static final String SC_PAGE_WORKORDER_DETAIL = "SC_PAGE_WORKORDER_DETAIL";
    public static final String SC_PAGE_WORKORDER_CREATE = "SC_PAGE_WORKORDER_CREATE";
    public static final String SC_PAGE_WORKORDER_CAMERA = "SC_PAGE_WORKORDER_CAMERA";

    public static final String SC_PAGE_WORKORDER_TODO = "SC_PAGE_WORKORDER_TODO";

    //SC  end ----------------------------




    //全局  start ----------------------------
        //物业运营
    public static final String PATROL_TASK_TODO = "PATROL_TASK_TODO";
    /**
     * Being compile-time constants, these values are inlined into calling classes, so changing one
     * takes effect only once those callers are recompiled.
     */
    public static final String PATROL_TASK_LIST = "PATROL_TASK_LIST";
    public static final String MANAGE_ORDER_TODO = "MANAGE_ORDER_TODO";
    //全局  end ----------------------------
}

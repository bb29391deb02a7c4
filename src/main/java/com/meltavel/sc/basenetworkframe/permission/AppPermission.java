/*
 * Permission code strings, one public constant per ticket, patrol or door-access page or action.
 * Each value repeats its field's name exactly.
 */
package com.meltavel.sc.basenetworkframe.permission;

/**
 * 描    述：记录应用权限配置
 */

public class AppPermission {
    /**
     * Page-level ticket codes carry the SC_PAGE prefix; the SC_PAGE_WORKORDER family continues
     * further down with create, detail and camera codes.
     */
    public static final String SC_PAGE_WORKORDER_LIST  = "SC_PAGE_WORKORDER_LIST";//工单列表
    public static final String SC_PAGE_WORKORDER_TODO  = "SC_PAGE_WORKORDER_TODO";//联动工单待办页权限
    public static final String FMP_PAGE_REPAIR_LIST  = "FMP_PAGE_REPAIR_LIST";//报修管理
    public static final String CREATE_REPAIR  = "CREATE_REPAIR";//新建报修/投诉
    public static final String CREATE_BAOYANG  = "CREATE_BAOYANG";//新建保养
    public static final String VIEW_ME_TICKET  = "VIEW_ME_TICKET";//业务管理 我的工单

    public static final String VIEW_SYS_TICKET  = "VIEW_SYS_TICKET"; //系统工单
    public static final String FORWARD_TICKET  = "FORWARD_TICKET"; //系统工单转发
    public static final String CLOSE_TICKET  = "CLOSE_TICKET"; //系统工单关闭
    public static final String PROCESS_TICKET_LIST  = "PROCESS_TICKET_LIST"; //待处理列表
    public static final String PROCESS_TICKET_TODO  = "PROCESS_TICKET_TODO"; //待处理待办
    public static final String ASSIGN_TICKET_LIST  = "ASSIGN_TICKET_LIST"; //待分派列表
    public static final String ASSIGN_TICKET_TODO  = "ASSIGN_TICKET_TODO"; //待分派待办
    public static final String MANAGE_TICKET_LIST  = "MANAGE_TICKET_LIST"; //工单管理列表
    public static final String MANAGE_ORDER_TODO  = "MANAGE_ORDER_TODO"; //管理工单待办
    public static final String CLOSE_TICKET_TODO  = "CLOSE_TICKET_TODO"; //工单管理关闭
    public static final String PROCESS_TICKET_DETAIL  = "PROCESS_TICKET_DETAIL"; //待处理工单详情（操作按钮），包括代办中的工单详情
    //公共权限，工单的修改，挂单，完成，我来执行，备注，派工

    public static final String ASSIGN_TICKET_DETAIL  = "ASSIGN_TICKET_DETAIL";//待分派工单详情（操作按钮）
    /**
     * Patrol codes are spread across this block and later ones: execute, task list, to-do,
     * results, create and list fetch.
     */
    public static final String INVOKE_PATROL_TASK  = "INVOKE_PATROL_TASK"; //执行巡检任务

    public static final String PATROL_TASK_LIST  = "PATROL_TASK_LIST";//巡检任务列表
    public static final String PATROL_TASK_TODO  = "PATROL_TASK_TODO"; //巡检任务待办

    public static final String GET_PATROL_RESULT  = "GET_PATROL_RESULT"; //查看自动巡检结果

    public static final String SC_PAGE_WORKORDER_CREATE  = "SC_PAGE_WORKORDER_CREATE";//新建工单
    public static final String SC_PAGE_WORKORDER_DETAIL  = "SC_PAGE_WORKORDER_DETAIL";//工单详情
    //工单列表的操作按钮

    public static final String CREATE_PATROL  = "CREATE_PATROL";//新建巡检任务

    public static final String GET_PATROL_LIST  = "GET_PATROL_LIST";//获取巡检列表

    /**
     * A single code covers both forward and close in the more-operations area, unlike the separate
     * FORWARD_TICKET and CLOSE_TICKET codes.
     */
    public static final String MORE_OPERATION_DETAIL  = "MORE_OPERATION_DETAIL";//更多操作--转发关闭

    public static final String LABEL_TICKET_STATUS  = "LABEL_TICKET_STATUS";//授权代办标签工单状态

    public static final String SC_PAGE_WORKORDER_CAMERA  = "SC_PAGE_WORKORDER_CAMERA";//冗余打开摄像头
    /**
     * AC-prefixed codes cover door access. Online opening has two codes, one for the general
     * button and one for the button on the detail page.
     */
    public static final String AC_SHARE_KEY  = "AC_SHARE_KEY";//分享钥匙
    public static final String AC_ONLINE_DOOR_OPEN  = "AC_ONLINE_DOOR_OPEN";//在线开门
    public static final String AC_DOOR_LOG_DETAIL  = "AC_DOOR_LOG_DETAIL";//门锁日志详情按钮
    public static final String AC_DETAILPAGE_ONLINE_DOOR_OPEN  = "AC_DETAILPAGE_ONLINE_DOOR_OPEN"; //在线开门（详情页面的开门按钮）
    public static final String AC_DOOR_DETAIL  = "AC_DOOR_DETAIL";//门禁设备详情权限控制

    /**
     * The PATROL_MORE codes name the edit, delete, copy and force-complete options separately.
     */
    public static final String PATROL_MORE_EDIT  = "PATROL_MORE_EDIT";//修改
    public static final String PATROL_MORE_DELETE  = "PATROL_MORE_DELETE";//删除
    public static final String PATROL_MORE_COPY  = "PATROL_MORE_COPY";//复制
    public static final String PATROL_MORE_FORCE_COMPLETE  = "PATROL_MORE_FORCE_COMPLETE";//强制完成




}

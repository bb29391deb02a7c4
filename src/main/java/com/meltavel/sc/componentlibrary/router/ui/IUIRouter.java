/*
 * Router interface that gathers the component routers; the priority constants -1000, 0 and 1000
 * are low, normal and high values for registerUI's priority argument.
 */
package com.meltavel.sc.componentlibrary.router.ui;

/**
 * @description 汇总各个组件的路由跳转接口
 */
public interface IUIRouter extends IComponentRouter {

    int PRIORITY_LOW = -1000;
    int PRIORITY_NORMAL = 0;
    int PRIORITY_HEIGHT = 1000;

    /**
     * 注册UI处理接口
     */
    void registerUI(IComponentRouter uiHandler);

    /**
     * 注册UI处理对象，根据优先级进行路由
     */
    void registerUI(IComponentRouter uiHandler, final int priority);

    /**
     * 移除UI处理对象
     */
    void unregisterUI(IComponentRouter uiHandler);
}

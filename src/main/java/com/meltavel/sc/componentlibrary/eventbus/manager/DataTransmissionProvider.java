/*
 * Singleton front to greenrobot EventBus for passing Action events between pages: subscribers
 * register and unregister, and senders post either plainly or sticky. Every method goes through
 * getBus, so every caller shares the one default bus. MvpBaseFragment pairs isRegistered with
 * register and unregister to avoid a double registration, which EventBus rejects with an
 * exception.
 */
package com.meltavel.sc.componentlibrary.eventbus.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 跨页面数据传递
 */
public class DataTransmissionProvider {
    private static final EventBus BUS = new EventBus();
    private static DataTransmissionProvider instance;

    private static EventBus getBus() {
        return EventBus.getDefault();
    }

    private DataTransmissionProvider() {
    }

    /**
     * Lazily creates the instance on the first call; the instance holds no state of its own.
     */
    public static DataTransmissionProvider getInstance() {
        if (instance == null) {
            instance = new DataTransmissionProvider();
        }
        return instance;
    }

    public void register(Object target) {
        getBus().register(target);
    }

    public void unregister(Object target) {
        getBus().unregister(target);
    }

    /**
     * 发布即时消息，已注册的订阅者立刻收到消息
     * 这里发布事件 用的是post()方法
     */
    public void sendMessage(Action action) {
        getBus().post(action);
    }

    /**
     * 发布粘性消息
     * 这里发布事件 用的是postSticky()方法
     * 注意：
     * 1、接收消息的对象必须要调用了 register(this); 注册eventbus对象，方可接收EventBus传递出来的消息 也就是订阅者；
     * 2、不再需要接收消息时要调用unregister(this);把订阅者注销掉，否则已销毁的页面仍会收到消息；
     * 3、已注册的订阅者会立即收到消息；
     * 4、EventBus会缓存该类型最新的一条消息，之后再 register 订阅相同类型消息的订阅者在注册时也会收到该消息；
     */
    public void sendDelayMessage(Action action) {
        getBus().postSticky(action);
    }

    public boolean isRegistered(Object subscriber) {
        return getBus().isRegistered(subscriber);
    }
}

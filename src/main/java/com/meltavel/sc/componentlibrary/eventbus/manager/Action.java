/*
 * Pairs a string type with a payload of any type; both are set only through the constructor, and
 * no setter exists to change them.
 */
package com.meltavel.sc.componentlibrary.eventbus.manager;

/**
 * @description 事件总线传递的消息：类型加数据
 */
public class Action<T> {

    private String type;
    private T body;

    public Action(String type, T body) {
        this.type = type;
        this.body = body;
    }

    public String getType() {
        return type;
    }
}

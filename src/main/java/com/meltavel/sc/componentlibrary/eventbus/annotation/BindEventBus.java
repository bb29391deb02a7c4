/*
 * Marks a fragment class for EventBus registration; runtime retention is required because
 * MvpBaseFragment checks it reflectively with isAnnotationPresent before registering.
 */
package com.meltavel.sc.componentlibrary.eventbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description EventBus绑定、注销
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindEventBus {
    boolean bind() default true;//绑定
    boolean unbind() default true;//注销
}

/*
 * Lifecycle contract for a component: one hook when it is created and one when it stops.
 */
package com.meltavel.sc.componentlibrary.applicationlike;

public interface IApplicationLike {

    void onCreate();//创建
    void onStop();//停止
}

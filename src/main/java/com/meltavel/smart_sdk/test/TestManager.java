/*
 * Returns a fixed text constant from a static method that takes no input.
 */
package com.meltavel.smart_sdk.test;

public class TestManager {
    public static String test(){
        return "拿到了数据";
    }
}

// Stand-in for AMap 2D map internals (com.amap.api.col.s2, absent from the served map2d 6.0.0 jar,
// whose internals live in com.amap.api.mapcore2d): error reporting.
package com.amap.api.col.s2;

import android.util.Log;

final class ch {

    static void a(Throwable e, String className, String methodName) {
        Log.e("AMap", className + "." + methodName, e);
    }
}

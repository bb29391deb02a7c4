// Stand-in for AMap 2D map internals (com.amap.api.col.s2, absent from the served map2d 6.0.0 jar,
// whose internals live in com.amap.api.mapcore2d): counts finished camera changes.
package com.amap.api.col.s2;

final class j {

    private static final j INSTANCE = new j();
    private int changes;

    static j a() {
        return INSTANCE;
    }

    /** Marks one camera change as done. */
    synchronized void b() {
        changes++;
    }
}

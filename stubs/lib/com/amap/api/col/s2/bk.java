// Stand-in for AMap 2D map internals (com.amap.api.col.s2, absent from the served map2d 6.0.0 jar,
// whose internals live in com.amap.api.mapcore2d): the list that aj builds on; a(Object) adds.
package com.amap.api.col.s2;

import java.util.ArrayList;

class bk<E> extends ArrayList<E> {

    @SuppressWarnings("unchecked")
    void a(Object item) {
        add((E) item);
    }
}

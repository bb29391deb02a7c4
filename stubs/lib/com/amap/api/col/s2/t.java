// Stand-in for AMap 2D map internals (com.amap.api.col.s2, absent from the served map2d 6.0.0 jar,
// whose internals live in com.amap.api.mapcore2d): a geo point in millionths of a degree.
package com.amap.api.col.s2;

final class t {

    final int latitudeE6;
    final int longitudeE6;

    t(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}

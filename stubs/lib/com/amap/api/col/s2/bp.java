// Stand-in for AMap 2D map internals (com.amap.api.col.s2, absent from the served map2d 6.0.0 jar,
// whose internals live in com.amap.api.mapcore2d): the element type kept in aj.
package com.amap.api.col.s2;

interface bp {
}

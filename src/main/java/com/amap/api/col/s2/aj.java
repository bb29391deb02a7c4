/*
 * Synchronized set-like collection: a removes an element, and b adds one only if absent and
 * reports whether it added it.
 */
package com.amap.api.col.s2;

/**
 * 不重复地存贮元素的集合
 *
 */
final class aj extends bk<bp> {

    final synchronized void a(bp bp) {
        remove(bp);
    }

    final synchronized boolean b(bp bp) {
        if (contains(bp)) {
            return false;
        } else {
            // 调用父类的添加方法，而不是本类的移除方法
            a((Object) bp);
            return true;
        }
    }
}

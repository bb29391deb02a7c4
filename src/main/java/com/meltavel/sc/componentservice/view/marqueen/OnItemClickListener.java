/*
 * Reports a clicked item with its view, bound data and position.
 */
package com.meltavel.sc.componentservice.view.marqueen;

import android.view.View;

public interface OnItemClickListener<V extends View,E> {
     void onItemClickListener(V marqueeTv, E data, int pos);
}

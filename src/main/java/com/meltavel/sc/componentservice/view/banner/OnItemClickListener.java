/*
 * Receives the index of the tapped banner page, as getCurrentItem gives it.
 */
package com.meltavel.sc.componentservice.view.banner;

/**
 * @description 轮播图点击
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}

/*
 * A full-size overlay holding a centered ProgressBar, attached to a page by inject and toggled by
 * showLoading and showContent. It starts hidden and consumes touches while shown.
 */
package com.meltavel.sc.componentservice.base.stateview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

/**
 * @description 页面状态切换：在页面上盖一层加载中，内容到了再移开
 */
public class StateView extends FrameLayout {

    public StateView(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Being clickable, the overlay consumes touches, so views below it get no taps while
        // loading shows.
        setClickable(true);
        setVisibility(GONE);
    }

    /**
     * 注入到页面（ViewGroup）中，初始不显示
     */
    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        // A scroll view holds one child only: the state view goes into that child.
        if ((view instanceof ScrollView || view instanceof NestedScrollView) && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        // If the target is not a ViewGroup, the StateView is returned without being added, so
        // showing it has no visible effect.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return stateView;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        // Raised again on each show so it stays above views added after injection.
        bringToFront();
    }

    public void showContent() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        setVisibility(GONE);
    }
}

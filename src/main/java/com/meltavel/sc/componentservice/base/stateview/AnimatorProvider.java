package com.meltavel.sc.componentservice.base.stateview;

import android.animation.Animator;
import android.view.View;

/**
 * 状态切换动画提供者
 */
public interface AnimatorProvider {
    
    /**
     * 显示新页面动画
     *
     * @param view 页面
     * @return 动画
     */
    Animator showAnimation(View view);
    
    /**
     * 隐藏旧页面动画
     *
     * @param view 页面
     * @return 动画
     */
    Animator hideAnimation(View view);
}

package com.meltavel.sc.componentservice.base;

import android.content.Context;

import com.meltavel.sc.basenetworkframe.net.exception.ApiException;

/**
 * @description view的接口
 */
public interface MvpBaseView {

    /**
     * 显示异常信息
     */
    void showError(ApiException e);

    /**
     * 获取上下文对象
     */
    Context getContext();
}

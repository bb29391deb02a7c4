package com.meltavel.sc.componentlibrary.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * @description 为各个组件提供路由接口
 * 路由跳转接口，实现需要在各个组件内实现，进而开放出来可以调用的接口。
 */
public interface IComponentRouter {

    /**
     * 校验 path
     */
    boolean verifyUri(Uri uri);

    /**
     * 根据 uri 跳转
     */
    boolean openUri(Context context, Uri uri, Bundle bundle);

    /**
     * 根据 url 跳转
     */
    boolean openUri(Context context, String url, Bundle bundle);

}

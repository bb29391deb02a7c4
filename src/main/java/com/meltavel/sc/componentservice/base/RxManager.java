/*
 * Collects Subscriptions in one CompositeSubscription; clear unsubscribes all of them while
 * leaving the composite open for later add calls.
 */
package com.meltavel.sc.componentservice.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @description 管理presenter的订阅，页面销毁时一并取消
 */
public class RxManager {

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    public void clear() {
        mCompositeSubscription.clear();
    }
}

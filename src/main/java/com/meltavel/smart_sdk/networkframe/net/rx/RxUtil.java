package com.meltavel.smart_sdk.networkframe.net.rx;

import com.meltavel.smart_sdk.networkframe.net.exception.ApiException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxUtil {

    /**
     * Runs the request on the io scheduler, delivers on the main thread, and turns any failure
     * into the SDK's ApiException before it reaches the subscriber.
     */
    public static <T> Observable.Transformer<T, T> handleRestfullResult() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                            @Override
                            public Observable<? extends T> call(Throwable t) {
                                // An existing ApiException passes through as is, so applying this
                                // transformer twice never nests one inside another.
                                return Observable.error(t instanceof ApiException ? t : new ApiException(t));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

package com.meltavel.sc.basenetworkframe.net.rx;

import com.meltavel.sc.basenetworkframe.net.exception.ExceptionEngine;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Apply with compose(); each call returns a new transformer.
 */
public class RxUtil {

    /**
     * Runs the request on the io scheduler, delivers on the main thread, and turns any failure
     * into this package's ApiException (through ExceptionEngine) before it reaches the subscriber.
     */
    public static <T> Observable.Transformer<T, T> handleRestfullResult() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                            @Override
                            public Observable<? extends T> call(Throwable t) {
                                // Returned as an error, not thrown, so the subscriber's onError
                                // gets the mapped exception.
                                return Observable.error(ExceptionEngine.handleException(t));
                            }
                        });
            }
        };
    }
}

/*
 * Adapts any consumer of Throwable to a narrower Throwable type, so one error handler can serve
 * several RxJava error callbacks.
 */
package com.norterex.bike.utils.net;

import io.reactivex.functions.Consumer;

/**
 * Passes an error on to the wrapped consumer.
 */
public class RxExceptionConsumer<T extends Throwable> implements Consumer<T> {

    private final Consumer<? super Throwable> consumer;

    public RxExceptionConsumer(Consumer<? super Throwable> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(T throwable) throws Exception {
        consumer.accept(throwable);
    }
}

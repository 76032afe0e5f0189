/*
 * Gives every Rx-driven screen one shared error callback built on BaseActivity's showToast.
 */
package com.norterex.bike;

import io.reactivex.functions.Consumer;

/**
 * Base for the screens that call the Rx services. defaultConsumer shows a failed call's message.
 */
public abstract class RxBaseActivity extends BaseActivity {

    /**
     * Pass it as the error argument of a subscribe call, so a screen needs no error handler of its
     * own.
     */
    protected Consumer<? super Throwable> defaultConsumer = throwable -> showToast(throwable.getMessage());
}

/*
 * Adapts an owner reference to RxJava's Consumer for the error path: each accepted item is cast to
 * Throwable and passed with the stored owner to
 * ContActivity$MyServiceConnection$1._lambda$reportWalkData$1.
 */
package com.norterex.bike.activity;

import io.reactivex.functions.Consumer;

final class ContActivity$MyServiceConnection$1$$Lambda$2 implements Consumer {
    private final ContActivity$MyServiceConnection$1 arg$1;

    private ContActivity$MyServiceConnection$1$$Lambda$2(ContActivity$MyServiceConnection$1 owner) {
        this.arg$1 = owner;
    }

    public static Consumer lambdaFactory$(ContActivity$MyServiceConnection$1 owner) {
        return new ContActivity$MyServiceConnection$1$$Lambda$2(owner);
    }

    public void accept(Object obj) {
        ContActivity$MyServiceConnection$1._lambda$reportWalkData$1(this.arg$1, (Throwable) obj);
    }
}

/*
 * Adapts a three-value capture to RxJava's Consumer: the factory stores a string and two ints, and
 * each accepted item is cast to RespBase and passed with them to
 * ContActivity$MyServiceConnection$1._lambda$reportWalkData$0.
 */
package com.norterex.bike.activity;

import com.norterex.bike.model.RespBase;

import io.reactivex.functions.Consumer;

final class ContActivity$MyServiceConnection$1$$Lambda$1 implements Consumer {
    private final String arg$1;
    private final int arg$2;
    private final int arg$3;

    private ContActivity$MyServiceConnection$1$$Lambda$1(String text, int first, int second) {
        this.arg$1 = text;
        this.arg$2 = first;
        this.arg$3 = second;
    }

    public static Consumer lambdaFactory$(String text, int first, int second) {
        return new ContActivity$MyServiceConnection$1$$Lambda$1(text, first, second);
    }

    public void accept(Object obj) {
        ContActivity$MyServiceConnection$1._lambda$reportWalkData$0(this.arg$1, this.arg$2, this.arg$3, (RespBase) obj);
    }
}

/*
 * Wraps RxJava streams for network calls. io() and ioF() subscribe on the IO scheduler and deliver
 * results on the Android main thread. data() turns each RespBase into one item, no item or an
 * error, depending on its status. common_trans() applies io() and then data(), in that order.
 */
package com.norterex.bike.utils.net;

import com.norterex.bike.model.RespBase;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {

    private static <T> ObservableTransformer<T, T> observableTransformer(final Scheduler scheduler){
        // Passing true to observeOn delays errors until items already queued for the main thread
        // have been delivered.
        return upstream -> upstream.subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread(), true);
    }

    private static <T> FlowableTransformer<T ,T> flowableTransformer(Scheduler scheduler){
        return flowable -> flowable.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread(), true);
    }

    public static <T> ObservableTransformer<T, T> io(){
        return observableTransformer(Schedulers.io());
    }

    public static <T> FlowableTransformer<T, T> ioF(){
        return flowableTransformer(Schedulers.io());
    }

    /**
     * 网络请求返回，根据RespBase的状态分发结果
     */
    public static <T extends RespBase> ObservableTransformer<T, T> data(){
        return upstream -> upstream.onErrorResumeNext((Throwable err) -> Observable.error(err))
                .flatMap(r ->{
                    // A successful response is emitted once and the inner stream completes. In
                    // common_trans, data() runs after io(), so this step runs on the main thread.
                    if(r.isSuccess()) {
                        return Observable.create(emitter -> {
                            try {
                                emitter.onNext(r);
                                emitter.onComplete();
                            } catch (Exception e) {
                                emitter.onError(e);
                            }
                        });
                    }else if(r.isTokenInvalid()){
                        // An invalid token produces no item, so subscribers see completion without
                        // data. Any other failed status becomes an error that carries the response
                        // message.
                        return Observable.empty();
                    }else {
                        return Observable.error(new Exception(r.getMessage()));
                    }
                });
    }

    public static <T extends RespBase> ObservableTransformer<T, T> common_trans(){
        return upstream -> upstream.compose(io()).compose(data());
    }
}

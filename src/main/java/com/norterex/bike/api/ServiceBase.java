/*
 * Builds, once per instance, a Retrofit proxy for the interface named as ServiceBase's type
 * argument, with Gson conversion and RxJava 2 call adaptation.
 */
package com.norterex.bike.api;

import com.norterex.bike.App;
import com.norterex.bike.data.Constants;

import java.lang.reflect.ParameterizedType;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit implementation of the contract T. Every request carries the session key as the
 * "userkey" header; the base URL is the "bike.base_url" setting.
 */
public class ServiceBase<T> {

    public T serviceProvider;

    @SuppressWarnings("unchecked")
    protected ServiceBase() {
        // Reads T from the direct superclass of the runtime class, so a subclass must extend
        // ServiceBase with a concrete interface type; otherwise the cast to ParameterizedType
        // fails.
        Class<T> contract = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The header value is read on every request, so a session key that changes later is picked
        // up, and a subclass override of getIsCommonSessionKey takes effect even though the
        // interceptor is built in this constructor.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("userkey", App.getCurrentSessionKey(getIsCommonSessionKey()))
                        .build()))
                .build();
        serviceProvider = new Retrofit.Builder()
                .baseUrl(System.getProperty("bike.base_url", Constants.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(contract);
    }

    protected boolean getIsCommonSessionKey() {
        return false;
    }
}

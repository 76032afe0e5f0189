/*
 * Declares the Retrofit endpoints for payments: supported pay types, recharge, recharge info and
 * deposit info, each a form-encoded POST returning an Observable of the parsed reply.
 */
package com.norterex.bike.api.Contract;

import com.norterex.bike.model.Wallet.DepositInfo;
import com.norterex.bike.model.Wallet.OnlinePayData;
import com.norterex.bike.model.Wallet.PayType;
import com.norterex.bike.model.Wallet.RechargeInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WalletContract {
    @FormUrlEncoded
    @POST("payTypeGet")
    Observable<PayType> getSupportPayType(@Field("uid") String uid);

    /**
     * money is a string, so the caller fixes its decimal format, while kind and paytype are ints
     * sent as decimal text.
     */
    @FormUrlEncoded
    @POST("userRecharge")
    Observable<OnlinePayData> userRecharge(@Field("uid") String uid,
                                           @Field("kind") int kind,
                                           @Field("money") String money,
                                           @Field("paytype") int paytype);

    @FormUrlEncoded
    @POST("rechargeInfoGet")
    Observable<RechargeInfo> getRechargeInfo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("depositInfoGet")
    Observable<DepositInfo> getDepositInfo(@Field("uid") String uid);
}

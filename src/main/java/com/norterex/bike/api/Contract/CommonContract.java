/*
 * Declares one Retrofit endpoint that posts a longitude and latitude, form-encoded, to baseDataGet
 * and emits the parsed FoundationData.
 */
package com.norterex.bike.api.Contract;

import com.norterex.bike.model.FoundationData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonContract {
    @FormUrlEncoded
    @POST("baseDataGet")
    Observable<FoundationData> getFoundationData(@Field("lng") double lng,
                                                 @Field("lat")double lat);

}

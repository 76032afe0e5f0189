/*
 * Declares the Retrofit endpoints for the bike flow: fetching bikes and city data near a position,
 * reserving and cancelling a bike, unlocking and locking it, reporting and listing rides,
 * reporting faults, fetching cycling info and the find-bell request. Each method is a POST whose
 * relative path is resolved against the base URL of the Retrofit instance that builds this
 * interface. Each returns an RxJava Observable that emits the parsed response type. All calls are
 * form-encoded except falutReport, which is multipart because it carries a photo.
 */
package com.norterex.bike.api.Contract;

import com.norterex.bike.model.Bike.AroundBikes;
import com.norterex.bike.model.Bike.CityData;
import com.norterex.bike.model.Bike.RideRecord;
import com.norterex.bike.model.Bike.UnlockBike;
import com.norterex.bike.model.NewsInfo;
import com.norterex.bike.model.RespBase;
import com.norterex.bike.model.User.UserCycling;
import com.norterex.bike.model.Wallet.Locker;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface BikeContract {

    /**
     * lat and lng are strings here, so the caller controls their formatting. userUnlockBike takes
     * doubles instead, which Retrofit turns into text with their default string form.
     */
    @FormUrlEncoded
    @POST("aroundBikeGet")
    Observable<AroundBikes> getAroundBike(@Field("uid")String uid,
                                          @Field("lat") String lat,
                                          @Field("lng")String lng);

    @FormUrlEncoded
    @POST("cityDynamicDataGet")
    Observable<CityData> getCityDynamicData(@Field("uid")String uid,
                                            @Field("lat") String lat,
                                            @Field("lng")String lng);

    @FormUrlEncoded
    @POST("noticeListGet")
    Observable<NewsInfo> getNoticeList(@Field("uid")String uid,
                                       @Field("page")int page);

    @FormUrlEncoded
    @POST("bikeOrder")
    Observable<RespBase> orderBike(@Field("uid")String uid,
                                   @Field("bikeno")String bikeno,
                                   @Field("lat") String lat,
                                   @Field("lng")String lng);

    @FormUrlEncoded
    @POST("bikeOrderCancel")
    Observable<RespBase> cancelBikeOrder(@Field("uid")String uid,
                                         @Field("bikeno")String bikeno);

    @FormUrlEncoded
    @POST("userUnlockBike")
    Observable<UnlockBike> userUnlockBike(@Field("uid")String uid,
                                          @Field("bikeno")String bikeno,
                                          @Field("lat")double lat,
                                          @Field("lng")double lng);

    /**
     * Locking is keyed by orderno rather than bikeno, unlike the reserve and unlock calls above.
     */
    @FormUrlEncoded
    @POST("userLockBike")
    Observable<Locker> userLockBike(@Field("uid")String uid,
                                    @Field("orderno")String orderno);


    /**
     * record travels as a single form field string, so any structure inside it is built and parsed
     * outside this interface.
     */
    @FormUrlEncoded
    @POST("userTravelReport")
    Observable<RespBase> reportUserTravel(@Field("uid") String uid,
                                          @Field("orderno")String orderno,
                                          @Field("record") String record);

    @FormUrlEncoded
    @POST("userTravelGet")
    Observable<RideRecord> userTravelGet(@Field("uid")String uid,
                                         @Field("page")int page);

    @Multipart
    @POST("bikeTroubleReport")
    Observable<RespBase> falutReport(@Part("uid")RequestBody uid,
                                     @Part("bikeno") RequestBody bikeno,
                                     @Part("trouble")RequestBody trouble,
                                     @Part("detail")RequestBody detail,
                                     @Part("orderno") RequestBody orderno,
                                     @Part MultipartBody.Part photo);

    @FormUrlEncoded
    @POST("userCyclingInfoGet")
    Observable<UserCycling> GetUserCyclingInfo(@Field("uid") String uid,
                                               @Field("orderno") String orderno);

    @FormUrlEncoded
    @POST("userFindBell")
    Observable<RespBase> findBell(@Field("uid") String uid,
                                   @Field("bikeno")String bikeno);

}

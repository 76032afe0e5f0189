/*
 * Declares the Retrofit endpoints for health data: profile and extended info, body measures,
 * goals, weight records, travel, heart-rate and walk summaries, and uploaded health reports. Each
 * method builds a POST to a relative path and returns an Observable of the parsed response, so
 * nothing is sent until something subscribes. Most calls are form-encoded, but healthReportUpload
 * and reportUserWalkData are multipart. The summary calls share one shape, uid plus starttime,
 * endtime and kind, so a caller can reuse the same range and kind values across them.
 */
package com.norterex.bike.api.Contract;

import com.norterex.bike.model.Health.GoalInfoList;
import com.norterex.bike.model.Health.GoalSummaryInfo;
import com.norterex.bike.model.Health.HealthBaseData;
import com.norterex.bike.model.Health.HealthCode;
import com.norterex.bike.model.Health.HealthExtendInfo;
import com.norterex.bike.model.Health.HealthReportInfoList;
import com.norterex.bike.model.Health.TraveList;
import com.norterex.bike.model.Health.UserHealthInfo;
import com.norterex.bike.model.Health.UserHeartRateSummary;
import com.norterex.bike.model.Health.UserTravelSummary;
import com.norterex.bike.model.Health.UserWalkSummary;
import com.norterex.bike.model.Health.UserWeightInfo;
import com.norterex.bike.model.RespBase;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface HealthContract {
    @FormUrlEncoded
    @POST("health_UserHealthInfoGet")
    Observable<UserHealthInfo> getUserHealthInfo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("health_UserHealthInfoExtendGet")
    Observable<HealthExtendInfo> getUserExtendHealthInfo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("userHealthCodeDataGet")
    Observable<HealthCode> getHealthData(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("health_HealthGoalBaseDataGet")
    Observable<HealthBaseData> getUserHealthBaseData(@Field("uid") String uid);

    /**
     * height, weight and blood are sent as strings, so units and formatting are left to the
     * caller. This path lacks the health_ prefix that most other paths here use.
     */
    @FormUrlEncoded
    @POST("userHealthCodeInfoModify")
    Observable<RespBase> modifyUserHealthInfo(@Field("uid") String uid,
                                              @Field("height") String height,
                                              @Field("weight") String weight,
                                              @Field("blood") String blood);

    /**
     * The Java parameter time is sent under the field name starttime, and no end time is sent for
     * this monthly query.
     */
    @FormUrlEncoded
    @POST("health_UserTravelByMonthGet")
    Observable<TraveList>getUserTravelByMonth(@Field("uid")String uid,
                                              @Field("starttime")String time
                                              );

    @FormUrlEncoded
    @POST("health_UserWeightRecordGet")
    Observable<UserWeightInfo> getUserWeight(@Field("uid")String uid,
                                             @Field("page")int page);

    @FormUrlEncoded
    @POST("health_UserHealthGoalSummaryGet")
    Observable<GoalSummaryInfo> getUserHealthGoalSummary(@Field("uid") String uid,
                                                         @Field("starttime") String startTime,
                                                         @Field("endtime")String endTime,
                                                         @Field("kind")int kind);


    @Multipart
    @POST("health_UserHealthReportUpload")
    Observable<RespBase> healthReportUpload(@Part("uid")RequestBody uid,
                                            @Part("kind")RequestBody kind,
                                            @Part MultipartBody.Part report0,
                                            @Part MultipartBody.Part report1,
                                            @Part MultipartBody.Part report2,
                                            @Part MultipartBody.Part report3,
                                            @Part MultipartBody.Part report4,
                                            @Part MultipartBody.Part report5,
                                            @Part MultipartBody.Part report6,
                                            @Part MultipartBody.Part report7,
                                            @Part MultipartBody.Part report8);

    /**
     * year is a string and page an int, so reports are fetched one year and one page at a time.
     */
    @FormUrlEncoded
    @POST("health_UserHealthReportGet")
    Observable<HealthReportInfoList> getUserHealthReport(@Field("uid")String uid,
                                                     @Field("year")String year,
                                                     @Field("page")int page);

    @FormUrlEncoded
    @POST("health_UserHealthDataSet")
    Observable<RespBase> setSportTarget(@Field("uid")String uid,
                                        @Field("cycling") Double cycling,
                                        @Field("walk")int walk,
                                        @Field("run")Double run,
                                        @Field("calorie")int calorie);

    /**
     * The parameter named weight is sent as the goal field, beside current. Both are boxed, so a
     * null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("health_UserWeightUpdate")
    Observable<RespBase> setTargetWeight(@Field("uid")String uid,
                                         @Field("current")Double current,
                                         @Field("goal")Double weight);

    /**
     * The date strings are sent exactly as given, so the date format is set by the caller.
     */
    @FormUrlEncoded
    @POST("health_UserHealthTravelSummaryGet")
    Observable<UserTravelSummary> getUserTravelSummary(@Field("uid") String uid,
                                                       @Field("starttime")String time,
                                                       @Field("endtime")String endTime,
                                                       @Field("kind")int kind);

    @FormUrlEncoded
    @POST("health_UserHealthHeartRateSummaryGet")
    Observable<UserHeartRateSummary> getUserHeartRateSummary(@Field("uid") String uid,
                                                             @Field("starttime")String time,
                                                             @Field("endtime")String endTime,
                                                             @Field("kind")int kind);

    /**
     * uploadUserHealthReport, getUserWalkData and reportUserWalkData all post to
     * health_UserWalkDataReport. They differ only in body: kind alone, data as a form field, or
     * uid and data as multipart parts.
     */
    @FormUrlEncoded
    @POST("health_UserWalkDataReport")
    Observable<RespBase> uploadUserHealthReport(@Field("uid") String uid,
                                                @Field("kind") int kind);

    @FormUrlEncoded
    @POST("health_UserWalkDataReport")
    Observable<RespBase> getUserWalkData(@Field("uid") String uid,
                                         @Field("data") String data);

    /**
     * This sends the same uid and data pair as getUserWalkData, but as multipart parts. Each
     * RequestBody's media type goes out as that part's Content-Type.
     */
    @Multipart
    @POST("health_UserWalkDataReport")
    Observable<RespBase> reportUserWalkData(@Part("uid")RequestBody uid,
                                            @Part("data")RequestBody data);

    @FormUrlEncoded
    @POST("health_UserHealthWalkSummaryGet")
    Observable<UserWalkSummary> getUserWalkSummary(@Field("uid")String uid,
                                                   @Field("starttime")String time,
                                                   @Field("endtime")String endTime,
                                                   @Field("kind")int kind);

    /**
     * This is the only summary-style call that also pages: page is sent with the date range and
     * kind.
     */
    @FormUrlEncoded
    @POST("health_UserHealthGoalDetailGet")
    Observable<GoalInfoList> getUserGoalDetail(@Field("uid")String uid,
                                                @Field("starttime")String time,
                                                @Field("endtime")String endTime,
                                                @Field("kind")int kind,
                                                @Field("page")int page);

    /**
     * This takes the report's int id, and the reply is the shared RespBase type with no report
     * data.
     */
    @FormUrlEncoded
    @POST("health_UserHealthReportDel")
    Observable<RespBase> delUserHealthReport(@Field("uid")String uid,
                                             @Field("id")int id);

}

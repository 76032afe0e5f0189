/*
 * Declares the Retrofit endpoints for account work: version check, base data, login by mobile and
 * check code, logout, profile, avatar and nickname changes, mobile number change, deposit refund,
 * credit, coupon, wallet and invite history, and identity certification. Each method returns an
 * Observable of the parsed response for a POST to a relative path. Each paged list takes uid and
 * an int page.
 */
package com.norterex.bike.api.Contract;

import com.norterex.bike.model.AppVersionCheck;
import com.norterex.bike.model.FoundationData;
import com.norterex.bike.model.RespBase;
import com.norterex.bike.model.User.AvatarUploader;
import com.norterex.bike.model.User.Coupon;
import com.norterex.bike.model.User.CreditHistory;
import com.norterex.bike.model.User.InviteReward;
import com.norterex.bike.model.User.LoginInfo;
import com.norterex.bike.model.User.MobileChecker;
import com.norterex.bike.model.User.UserInfoGet;
import com.norterex.bike.model.Wallet.PayDetail;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UserContract {

    @FormUrlEncoded
    @POST("appVersionCheck")
    Observable<AppVersionCheck> checkAppVersion(@Field("uid") String uid);

    /**
     * This has the same path, fields and response type as CommonContract.getFoundationData, so
     * either interface can fetch this data.
     */
    @FormUrlEncoded
    @POST("baseDataGet")
    Observable<FoundationData> getFoundationData(@Field("lng") double lng,
                                                 @Field("lat")double lat);

    @FormUrlEncoded
    @POST("mobileCheckCodeGet")
    Observable<MobileChecker> getMobileCode(@Field("mobile") String mobile);

    /**
     * The mobile number change runs through four numbered paths. Step1 sends uid alone, Step2
     * sends uid with a checkcode, Step3 sends uid with newmobile, and Step4 sends uid with a
     * checkcode. The first three reply with MobileChecker and the last with RespBase.
     */
    @FormUrlEncoded
    @POST("mobileUpdate_Step1")
    Observable<MobileChecker> getMobileCodeByUser(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("mobileUpdate_Step2")
    Observable<MobileChecker> oldMobileCheck(@Field("uid")String uid,
                                       @Field("checkcode")String checkcode);

    @FormUrlEncoded
    @POST("mobileUpdate_Step3")
    Observable<MobileChecker> getNewMobileCode(@Field("uid") String uid,
                                               @Field("newmobile")String newmobile);

    @FormUrlEncoded
    @POST("mobileUpdate_Step4")
    Observable<RespBase> newMobileBind(@Field("uid") String uid,
                                       @Field("checkcode")String checkcode);

    /**
     * Login takes no uid. It sends the mobile number with a checkcode, using the same mobile field
     * that getMobileCode posts.
     */
    @FormUrlEncoded
    @POST("userLogin")
    Observable<LoginInfo> getLoginInfo(@Field("mobile") String mobile,
                                       @Field("checkcode")String checkcode);

    @FormUrlEncoded
    @POST("userLogout")
    Observable<RespBase> userLogout(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("userInfoGet")
    Observable<UserInfoGet> getUserInfo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("userReturnDeposit")
    Observable<RespBase> refundUserDeposit(@Field("uid") String uid);

    @Multipart
    @POST("userHeadImageUpload")
    Observable<AvatarUploader> userAvatarUpload(@Part("uid")RequestBody uid,
                                                @Part MultipartBody.Part photo);

    /**
     * The nickname change is multipart even though both values are text, so each must be wrapped
     * in a RequestBody whose media type becomes that part's Content-Type.
     */
    @Multipart
    @POST("userInfoModify")
    Observable<RespBase> modifyNickName(@Part("uid") RequestBody uid,
                                        @Part("nickname") RequestBody nickname);

    /**
     * getUserCreditHistory and getUserBadCreditHistory both return CreditHistory, so one response
     * type serves the full and the negative record lists.
     */
    @FormUrlEncoded
    @POST("userCreditHistoryGet")
    Observable<CreditHistory> getUserCreditHistory(@Field("uid")String uid,
                                               @Field("page")int page);

    @FormUrlEncoded
    @POST("userNegativeRecordGet")
    Observable<CreditHistory> getUserBadCreditHistory(@Field("uid")String uid,
                                                   @Field("page")int page);

    @FormUrlEncoded
    @POST("userBikeCouponGet")
    Observable<Coupon>getUserCoupon(@Field("uid")String uid,
                                    @Field("page")int page);

    @FormUrlEncoded
    @POST("userCouponCodeAdd")
    Observable<RespBase>addUserCoupon(@Field("uid")String uid,
                                      @Field("code")String code);

    @FormUrlEncoded
    @POST("userWalletDetailGet")
    Observable<PayDetail> getUserWalletDetail(@Field("uid")String uid,
                                              @Field("page")int page);

    @FormUrlEncoded
    @POST("userInviteAwardGet")
    Observable<InviteReward> getUserInviteAward(@Field("uid")String uid,
                                                @Field("page")int page);

    @FormUrlEncoded
    @POST("userInviteCodeCheck")
    Observable<RespBase> checkUserInviteCode(@Field("uid")String uid,
                                             @Field("code")String code);

    /**
     * All five values, kind included, are RequestBody parts, so the caller converts any number to
     * text before wrapping it.
     */
    @Multipart
    @POST("userCertification")
    Observable<RespBase> userCertify(@Part("uid")RequestBody uid,
                                     @Part("name")RequestBody name,
                                     @Part("cardno")RequestBody cardno,
                                     @Part("country") RequestBody country,
                                     @Part("kind")RequestBody kind);
}

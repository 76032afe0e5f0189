/*
 * Singleton service for the user contract that also keeps the login record in step between the
 * in-memory copy held by BaseApplication and a JSON string stored through SPHelper under the key
 * login_info. getCurrentLoginInfo loads the stored JSON into memory. storeLoginInfo and the two
 * updateLoginInfo forms write the record out. syncLoginInfo fetches fresh user data from the
 * server and merges it into the record, or sends the user to log in again.
 */
package com.norterex.bike.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norterex.bike.App;
import com.norterex.bike.BaseApplication;
import com.norterex.bike.api.Contract.UserContract;
import com.norterex.bike.model.Constants;
import com.norterex.bike.model.User.LoginInfo;
import com.norterex.bike.model.User.UserInfoGet;
import com.norterex.bike.utils.helper.SPHelper;
import com.norterex.bike.utils.net.RxTransformers;

public class UserService extends ServiceBase<UserContract> {

    private UserService(){}

    private static class SingletonHolder {
        private static final UserService INSTANCE = new UserService();
    }

    public static UserService getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Overwrites the in-memory record with what is stored. If the stored string is null, Gson
     * returns null, and that null becomes the in-memory record too.
     */
    public LoginInfo getCurrentLoginInfo(){
        String loginInfoStr  = SPHelper.getString("login_info");
        Gson gson = new GsonBuilder().create();
        LoginInfo loginInfo = gson.fromJson(loginInfoStr,LoginInfo.class);
        BaseApplication.setLoginInfo(loginInfo);
        return loginInfo;
    }

    public void storeLoginInfo(LoginInfo loginInfo){
        BaseApplication.setLoginInfo(loginInfo);
        Gson gson = new Gson();
        String loginInfoStr = gson.toJson(loginInfo);
        SPHelper.put("login_info",loginInfoStr);
    }

    /**
     * Persists the in-memory record as it stands, for callers that changed it in place.
     */
    public void updateLoginInfo(){
        Gson gson = new Gson();
        String loginInfoStr = gson.toJson(BaseApplication.getLoginInfo());
        SPHelper.put("login_info",loginInfoStr);
    }

    /**
     * Expects a record already in memory, copies the user, cycling and order parts onto it in
     * place, and then persists the whole record.
     */
    public void updateLoginInfo(UserInfoGet userInfoGet){
        LoginInfo loginInfo = BaseApplication.getLoginInfo();

        loginInfo.setUser(userInfoGet.getUser());
        loginInfo.setCycling(userInfoGet.getCycling());
        loginInfo.setOrder(userInfoGet.getOrder());

        Gson gson = new Gson();
        String loginInfoStr = gson.toJson(loginInfo);
        SPHelper.put("login_info",loginInfoStr);
    }

    public void syncLoginInfo(){
        syncLoginInfo(() -> {});
    }

    /**
     * Runs onSynced on the main thread once the answer or the failure is handled, or at once when
     * there is nothing to sync.
     */
    public void syncLoginInfo(Runnable onSynced){
        // A current user id of "0" means there is no user to sync, so onSynced runs straight away.
        if (!"0".equals(App.getCurrentUserId()))
            UserService.getInstance().serviceProvider.getUserInfo(App.getCurrentUserId())
                    .compose(RxTransformers.common_trans())
                    .doFinally(onSynced::run)
                    .subscribe(userInfoGet -> {
                        // SUCC merges the fresh data and LOGOUT forces a new login with the
                        // server's message; any other code leaves the record unchanged.
                        if (userInfoGet.getCode() == Constants.Code.SUCC) {
                            updateLoginInfo(userInfoGet);
                        }else if (userInfoGet.getCode() == Constants.Code.LOGOUT) {
                            App.reLogin(App.getAppInstance(), userInfoGet.getMessage());
                        }
                    }, err -> {
                        // Any failure of the request also forces a new login, with an empty
                        // message.
                        App.reLogin(App.getAppInstance(), "");
                    });
        else
            onSynced.run();
    }

}

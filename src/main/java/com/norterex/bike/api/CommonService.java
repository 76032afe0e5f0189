/*
 * Holds the single lazily created ServiceBase for CommonContract; unlike the others shown, it
 * overrides getIsCommonSessionKey to return true.
 */
package com.norterex.bike.api;

import com.norterex.bike.api.Contract.CommonContract;

public class CommonService extends ServiceBase<CommonContract> {

    @Override
    protected boolean getIsCommonSessionKey() {
        return true;
    }

    private CommonService(){}

    private static class SingletonHolder {
        private static final CommonService INSTANCE = new CommonService();
    }

    public static CommonService getInstance(){
        return SingletonHolder.INSTANCE;
    }

}

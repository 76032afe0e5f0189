/*
 * Holds the single lazily created ServiceBase for WalletContract, built on the first getInstance
 * call through the holder-class idiom.
 */
package com.norterex.bike.api;

import com.norterex.bike.api.Contract.WalletContract;

public class WalletService extends ServiceBase<WalletContract>{

    private WalletService(){}

    private static class SingletonHolder {
        private static final WalletService INSTANCE = new WalletService();
    }

    public static WalletService getInstance(){
        return SingletonHolder.INSTANCE;
    }

}

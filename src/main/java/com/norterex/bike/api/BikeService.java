/*
 * Holds the single lazily created ServiceBase for BikeContract, built on the first getInstance
 * call through the holder-class idiom.
 */
package com.norterex.bike.api;

import com.norterex.bike.api.Contract.BikeContract;

public class BikeService extends ServiceBase<BikeContract> {

    private BikeService(){}

    private static class SingletonHolder {
        private static final BikeService INSTANCE = new BikeService();
    }

    public static BikeService getInstance(){
        return SingletonHolder.INSTANCE;
    }

}

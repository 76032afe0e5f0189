/*
 * Holds the single lazily created ServiceBase for HealthContract, built on the first getInstance
 * call through the holder-class idiom.
 */
package com.norterex.bike.api;

import com.norterex.bike.api.Contract.HealthContract;

public class HealthService extends ServiceBase<HealthContract> {

    private HealthService(){}

    private static class SingletonHolder {
        private static final HealthService INSTANCE = new HealthService();
    }

    public static HealthService getInstance(){
        return SingletonHolder.INSTANCE;
    }

}

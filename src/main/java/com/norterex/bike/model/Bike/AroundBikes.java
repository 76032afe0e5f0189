/*
 * Response type that carries, beside the fields it inherits from RespBase, one list of BikeInfo
 * entries, stored and returned as the same list reference.
 */
package com.norterex.bike.model.Bike;

import com.norterex.bike.model.RespBase;

import java.util.List;

public class AroundBikes extends RespBase {
    private List<BikeInfo> bike;
    public List<BikeInfo> getBike() {
        return bike;
    }

    public void setBike(List<BikeInfo> bikeInfos) {
        this.bike = bikeInfos;
    }
}

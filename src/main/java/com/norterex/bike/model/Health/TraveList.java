/*
 * Response type carrying one list of RideInfo entries, the same element type as the ride list in
 * HealthExtendInfo.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

import java.util.List;

public class TraveList extends RespBase {
    List<RideInfo> data;

    public List<RideInfo> getData() {
        return data;
    }

    public void setData(List<RideInfo> data) {
        this.data = data;
    }
}

/*
 * Response type carrying one list of HeartRateInfo entries, the same element type as
 * HealthExtendInfo.HeartRateList.lately.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

import java.util.List;

public class UserHeartRateSummary extends RespBase {
    List<HeartRateInfo> data;

    public List<HeartRateInfo> getData() {
        return data;
    }

    public void setData(List<HeartRateInfo> data) {
        this.data = data;
    }
}

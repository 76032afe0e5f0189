/*
 * Carries a list of weight records under the common response.
 */
package com.norterex.bike.model.Health;

import com.norterex.bike.model.RespBase;

import java.util.List;

/**
 * Response with one page of weight records.
 */
public class UserWeightInfo extends RespBase {
    List<WeightInfo> data;

    public List<WeightInfo> getData() {
        return data;
    }
}

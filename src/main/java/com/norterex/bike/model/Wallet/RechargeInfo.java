/*
 * Reuses DepositInfo.Recharge for each amount, so the items can be checked and parcelled like the
 * activity's packages.
 */
package com.norterex.bike.model.Wallet;

import com.norterex.bike.model.RespBase;

import java.util.List;

/**
 * Response with the recharge amounts on offer.
 */
public class RechargeInfo extends RespBase {
    private List<DepositInfo.Recharge> recharge;

    public List<DepositInfo.Recharge> getRecharge() {
        return recharge;
    }
}

/*
 * Carries three int settings and an int array on top of CommonResponse. The ints read as 0 when
 * unset, and the array getter returns the stored array itself, so writes into it change this
 * object.
 */
package com.norterex.bike.data;

public class PayTypeResponse extends CommonResponse {
    private int wxpay;
    private int alipay;
    private int deposit;
    private int[] recharge;

    public void setWxpay(int wxpay) {
        this.wxpay = wxpay;
    }

    public int getWxpay() {
        return wxpay;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public int getAlipay() {
        return alipay;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setRecharge(int[] recharge) {
        this.recharge = recharge;
    }

    public int[] getRecharge() {
        return recharge;
    }
}

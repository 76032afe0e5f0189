/*
 * Holds getters only, and nothing here sets or checks the values, so consume and wallet read 0 and
 * advert null until the response data fills them.
 */
package com.norterex.bike.model.Wallet;

import com.norterex.bike.model.RespBase;
import com.norterex.bike.model.SlideInfo;

/**
 * Response of locking a bike: the fee of the ride, the balance after it and an optional advert.
 */
public class Locker extends RespBase {
    private double consume;
    private double wallet;
    private SlideInfo advert;

    public double getConsume() {
        return consume;
    }

    public double getWallet() {
        return wallet;
    }

    public SlideInfo getAdvert() {
        return advert;
    }
}

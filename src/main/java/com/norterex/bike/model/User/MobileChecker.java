/*
 * Returns the check code issued for a mobile number.
 */
package com.norterex.bike.model.User;

import com.norterex.bike.model.RespBase;

/**
 * Response of a verification code request.
 */
public class MobileChecker extends RespBase {
    private String checkcode;

    public String getCheckcode() {
        return checkcode;
    }
}

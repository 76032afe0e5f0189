/*
 * Every typed response extends this, so callers can check the code before reading the payload.
 */
package com.norterex.bike.model;

/**
 * Common part of every server response: code 200 is success, 101 an invalid session key (as in
 * RespInfo.VKEY_ERR); any other code carries a readable message.
 */
public class RespBase {
    private int code;
    private String message;

    public RespBase() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Only an exact match counts as success, so every other code, including the default 0, is a
     * failure.
     */
    public boolean isSuccess() {
        return code == Constants.Code.SUCC;
    }

    /**
     * Callers can test for an expired session apart from other failures.
     */
    public boolean isTokenInvalid() {
        return code == 101;
    }
}

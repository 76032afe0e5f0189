/*
 * Generic server response holding msg, a result of type T and a String code. isSuccess looks only
 * at error, not at code. isTokenInvalid and isShowToast compare code against fixed strings and
 * return false when code is null.
 */
package com.norterex.bike.model;

public class RespInfo<T> {
    public String msg;
    public T result;
    public String code;
    public boolean error;
    public static String SUCCESS_CODE = "200";
    public boolean hasmore; // 是否还有更多

    public boolean isSuccess() {
        return !error;
    }

    public boolean hasMore() {
        return hasmore;
    }

    public static String VKEY_ERR = "101"; // vkey错误

    public static String SHOW_TOAST = "102"; // 需要显示Toast

    public boolean isTokenInvalid() {
        return VKEY_ERR.equals(code);
    }

    public boolean isShowToast() {
        return SHOW_TOAST.equals(code);
    }

}

package com.norterex.bike.utils;

/**
 * The older name of LogUtils2.
 */
public class LogUtils extends LogUtils2 {
}

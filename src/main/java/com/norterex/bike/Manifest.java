/*
 * Declares the app-scoped permission name JPUSH_MESSAGE as a string constant.
 */
package com.norterex.bike;

public final class Manifest { 
  public static final class permission { 
    public static final String JPUSH_MESSAGE="com.norterex.bike.permission.JPUSH_MESSAGE";
  } 
}

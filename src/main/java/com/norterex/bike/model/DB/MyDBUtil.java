/*
 * Declares a class with no fields or methods of its own.
 */
package com.norterex.bike.model.DB;

public class MyDBUtil {

}

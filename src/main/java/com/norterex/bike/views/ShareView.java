/*
 * Declares an empty class with no fields, methods or state.
 */
package com.norterex.bike.views;

public class ShareView {
}

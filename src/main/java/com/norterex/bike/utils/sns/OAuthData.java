/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.norterex.bike.utils.sns;

public class OAuthData {
}

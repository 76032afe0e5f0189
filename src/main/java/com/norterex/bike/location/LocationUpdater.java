/*
 * Declares an empty class in the location package, with no members.
 */
package com.norterex.bike.location;

public class LocationUpdater {
}

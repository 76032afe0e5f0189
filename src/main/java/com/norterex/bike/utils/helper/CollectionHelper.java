/*
 * Copies the fixed-size Arrays.asList view into an ArrayList, so the result can grow and shrink.
 */
package com.norterex.bike.utils.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionHelper {

    /**
     * A mutable list holding the array's items.
     */
    public static <T> List<T> arrayToList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}

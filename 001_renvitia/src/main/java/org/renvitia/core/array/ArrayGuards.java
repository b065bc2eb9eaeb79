/*
 * Provides static guard helpers that node classes import into their specialization expressions.
 * storageStrategyLimit reads the language option that bounds how many store kinds a cached library
 * specializes for.
 */
package org.renvitia.core.array;

import org.renvitia.RubyLanguage;

public abstract class ArrayGuards {

    /**
     * The number of kinds of store a node caches a library for.
     */
    public static int storageStrategyLimit() {
        return RubyLanguage.getCurrentLanguage().options.ARRAY_STRATEGY_CACHE;
    }

    /**
     * Whether the store is a Java array, whose kind the library knows without dispatch.
     */
    public static boolean basicStore(Object store) {
        return store instanceof int[] || store instanceof long[] || store instanceof double[] ||
                store instanceof Object[];
    }

    public static boolean isEmptyArray(RubyArray array) {
        return array.size == 0;
    }

    public static boolean isObjectArray(RubyArray array) {
        // Tests only the kind of the store; the array may still be empty.
        return array.store instanceof Object[];
    }

}

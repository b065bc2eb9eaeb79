/*
 * Computes store capacities for growing arrays, doubling the current capacity with a floor taken
 * from the language's first-store size option.
 */
package org.renvitia.core.array;

import org.renvitia.RubyLanguage;

/**
 * Sizes of array stores.
 */
public abstract class ArrayUtils {

    /**
     * The capacity of a store that grows from the current capacity to hold at least the needed
     * number of elements: doubled, and never less than the size of a first store.
     */
    public static int capacity(RubyLanguage language, int current, int needed) {
        if (needed <= current) {
            return current;
        }
        // The doubling is capped at Integer.MAX_VALUE so a large capacity cannot overflow to a
        // negative one; for current 10 and needed 11 the result is 20 unless the option is larger.
        final int doubled = current > Integer.MAX_VALUE / 2 ? Integer.MAX_VALUE : current * 2;
        return Math.max(Math.max(doubled, needed), language.options.ARRAY_UNINITIALIZED_SIZE);
    }

    public static int capacityForOneMore(RubyLanguage language, int current) {
        return capacity(language, current, current + 1);
    }

}

/*
 * Lists the only implicit widenings that DSL nodes using this type system may apply: byte and
 * short to int, and float to double.
 */
package org.renvitia.language;

import com.oracle.truffle.api.dsl.ImplicitCast;
import com.oracle.truffle.api.dsl.TypeSystem;

/**
 * The type system of nodes that must see a long as it is: narrower integers still widen to an int,
 * but an int never widens to a long.
 */
@TypeSystem
public abstract class NoImplicitCastsToLong {

    /**
     * No cast has long as its target, so a long specialization matches only values that are
     * already a Long.
     */
    @ImplicitCast
    public static int promoteToInt(byte value) {
        return value;
    }

    @ImplicitCast
    public static int promoteToInt(short value) {
        return value;
    }

    @ImplicitCast
    public static double promoteToDouble(float value) {
        return value;
    }

}

package org.renvitia.language;

import com.oracle.truffle.api.dsl.ImplicitCast;
import com.oracle.truffle.api.dsl.TypeSystem;

/** Ruby's Integer is held as an int or a long, and a Float as a double: the narrower Java values
 * a node meets are widened to them. */
@TypeSystem
public abstract class RubyTypes {

    @ImplicitCast
    public static int promoteToInt(byte value) {
        return value;
    }

    @ImplicitCast
    public static int promoteToInt(short value) {
        return value;
    }

    @ImplicitCast
    public static long promoteToLong(byte value) {
        return value;
    }

    @ImplicitCast
    public static long promoteToLong(short value) {
        return value;
    }

    @ImplicitCast
    public static long promoteToLong(int value) {
        return value;
    }

    @ImplicitCast
    public static double promoteToDouble(float value) {
        return value;
    }

}

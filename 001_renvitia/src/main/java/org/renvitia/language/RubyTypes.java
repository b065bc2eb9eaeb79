/*
 * Declares the type system the DSL nodes use. Nil is recognised by identity with its single
 * instance. The implicit casts let a specialization written for int, long or double also take
 * byte, short, int or float values. Every widening is lossless, so the promoted value equals the
 * original.
 */
package org.renvitia.language;

import com.oracle.truffle.api.dsl.ImplicitCast;
import com.oracle.truffle.api.dsl.TypeCast;
import com.oracle.truffle.api.dsl.TypeCheck;
import com.oracle.truffle.api.dsl.TypeSystem;

/**
 * Ruby's Integer is held as an int or a long, and a Float as a double: the narrower Java values
 * a node meets are widened to them.
 */
@TypeSystem(Nil.class)
public abstract class RubyTypes {

    @TypeCheck(Nil.class)
    public static boolean isNil(Object value) {
        return value == Nil.INSTANCE;
    }

    @TypeCast(Nil.class)
    public static Nil asNil(Object value) {
        // The value is ignored because isNil has already shown it is the instance.
        return Nil.INSTANCE;
    }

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

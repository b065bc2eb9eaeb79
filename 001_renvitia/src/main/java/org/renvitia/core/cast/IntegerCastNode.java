/*
 * Narrows a Ruby Integer to a Java int. ints pass, and longs pass when fitsInInteger holds. Larger
 * longs raise RangeError, and anything isBasicInteger rejects raises TypeError. No to_int or other
 * method is ever called. The node comes in a cached form and, through @GenerateUncached, an
 * uncached one.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;

/**
 * An Integer that fits in an int; no conversion method is called.
 */
@GenerateUncached
@ImportStatic(RubyGuards.class)
public abstract class IntegerCastNode extends RubyBaseNode {

    public static IntegerCastNode create() {
        return IntegerCastNodeGen.create();
    }

    public static IntegerCastNode getUncached() {
        return IntegerCastNodeGen.getUncached();
    }

    public abstract int executeCastInt(Object value);

    @Specialization
    protected int doInt(int value) {
        return value;
    }

    /**
     * 2147483647 fits and is returned as is; 2147483648 fails the guard and goes to the RangeError
     * case below.
     */
    @Specialization(guards = "fitsInInteger(value)")
    protected int doLong(long value) {
        return (int) value;
    }

    @Specialization(guards = "!fitsInInteger(value)")
    protected int doLongToBig(long value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        throw new RaiseException(context, context.getCoreExceptions().rangeError(
                "long too big to convert into int",
                this));
    }

    /**
     * Every value that isBasicInteger rejects lands here. The message names the int limit so the
     * caller sees which range was wanted.
     */
    @Specialization(guards = "!isBasicInteger(value)")
    protected int doBasicObject(Object value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        throw new RaiseException(context, context.getCoreExceptions().typeErrorIsNotA(
                value,
                "Integer (fitting in int)",
                this));
    }

}

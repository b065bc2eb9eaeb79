/*
 * Widens or passes a Ruby Integer to a Java long. ints widen, longs pass unchanged, and everything
 * isBasicInteger rejects raises TypeError without any conversion method being called. The node is
 * usable cached or, through getUncached, outside a node tree.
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
 * An Integer that fits in a long; no conversion method is called.
 */
@GenerateUncached
@ImportStatic(RubyGuards.class)
public abstract class LongCastNode extends RubyBaseNode {

    public static LongCastNode create() {
        return LongCastNodeGen.create();
    }

    public static LongCastNode getUncached() {
        return LongCastNodeGen.getUncached();
    }

    public abstract long executeCastLong(Object value);

    @Specialization
    protected long doInt(int value) {
        // Widening from int cannot lose value, so unlike IntegerCastNode no range check is needed.
        return value;
    }

    @Specialization
    protected long doLong(long value) {
        return value;
    }

    /**
     * No to_int call is made, so an object that defines only to_int still gets a TypeError.
     */
    @Specialization(guards = "!isBasicInteger(value)")
    protected long doBasicObject(Object value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        throw new RaiseException(context, context.getCoreExceptions().typeErrorIsNotA(
                value,
                "Integer (fitting in long)",
                this));
    }

}

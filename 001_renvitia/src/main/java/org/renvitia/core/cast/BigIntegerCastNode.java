/*
 * Gives the BigInteger for an Integer in its int, long or RubyBignum form and raises TypeError for
 * any other value. Because it is generated uncached as well, it can also run without a node tree.
 */
package org.renvitia.core.cast;

import java.math.BigInteger;

import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;

/**
 * An Integer as a BigInteger.
 */
@GenerateUncached
@ImportStatic(RubyGuards.class)
@NodeChild(value = "valueNode", type = RubyNode.class)
public abstract class BigIntegerCastNode extends RubyNode {

    public abstract BigInteger executeCastBigInteger(Object value);

    @Specialization
    protected BigInteger doInt(int value) {
        // Small integers are widened with BigInteger.valueOf; for example, the int 5 becomes
        // BigInteger 5.
        return BigInteger.valueOf(value);
    }

    @Specialization
    protected BigInteger doLong(long value) {
        return BigInteger.valueOf(value);
    }

    @Specialization
    protected BigInteger doBignum(RubyBignum value) {
        // A Bignum already holds a BigInteger, and that same object is returned.
        return value.value;
    }

    /**
     * Every value that isRubyInteger rejects lands here and raises TypeError saying the value is
     * not an Integer.
     */
    @Specialization(guards = "!isRubyInteger(value)")
    protected BigInteger doBasicObject(Object value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        throw new RaiseException(context, context.getCoreExceptions().typeErrorIsNotA(value, "Integer", this));
    }

}

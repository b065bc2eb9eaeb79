/*
 * Gets 32 random bits from a randomizer. It calls the built-in generator directly for PRNG and
 * secure randomizers, and sends genrand_int32 to any other randomizer, whose reply must lower to
 * an Integer or a Long.
 */
package org.renvitia.core.support;

import org.renvitia.core.numeric.FixnumLowerNode;
import org.renvitia.core.numeric.FixnumLowerNodeGen;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The next 32 random bits of any randomizer. GetRandomIntNodeGen comes from a later framework
 * (it inlines FixnumLowerNode through InlineSupport) and is not built, so this class does its work
 * itself: execute picks the specialization by the class of the randomizer.
 */
public class GetRandomIntNode extends RubyBaseNode {

    @Child private DispatchNode randomIntNode;
    @Child private FixnumLowerNode fixnumLowerNode;

    public static GetRandomIntNode create() {
        return new GetRandomIntNode();
    }

    public int execute(Object randomizer) {
        if (randomizer instanceof RubyPRNGRandomizer) {
            return genRandInt((RubyPRNGRandomizer) randomizer);
        } else if (randomizer instanceof RubySecureRandomizer) {
            return genRandInt((RubySecureRandomizer) randomizer);
        }
        // The dispatch and lowering children are created only when the first custom randomizer
        // arrives. transferToInterpreterAndInvalidate drops compiled code first, because the node
        // tree changes.
        if (randomIntNode == null) {
            transferToInterpreterAndInvalidate();
            randomIntNode = insert(DispatchNode.create());
            fixnumLowerNode = insert(FixnumLowerNodeGen.create(null));
        }
        return genRandFallback((RubyCustomRandomizer) randomizer, randomIntNode, fixnumLowerNode);
    }

    protected int genRandInt(RubyPRNGRandomizer randomizer) {
        return randomizer.genrandInt32();
    }

    protected int genRandInt(RubySecureRandomizer randomizer) {
        return randomizer.genrandInt32();
    }

    protected int genRandFallback(RubyCustomRandomizer randomizer,
            DispatchNode randomIntNode, FixnumLowerNode fixnumLowerNode) {
        // The Ruby reply is lowered first, so small values arrive as Integer. A Long keeps only
        // its low 32 bits, so 2**32 - 1 = 4294967295 returns -1, the same bits read as an unsigned
        // 32-bit value.
        final Object value = fixnumLowerNode.executeLower(randomIntNode.call(randomizer, "genrand_int32"));
        if (value instanceof Integer) {
            return (int) value;
        } else if (value instanceof Long) {
            return (int) (long) value;
        }
        // Any other reply raises TypeError.
        throw new RaiseException(getContext(), coreExceptions().typeError(
                "genrand_int32 must return an Integer in 0...2**32", this));
    }

}

/*
 * Returns an int from a randomizer by choosing a path from the runtime type of the value. PRNG and
 * secure randomizers go straight to genRandInt. Custom randomizers go to genRandFallback, which
 * receives a lazily inserted DispatchNode and a shared FixnumLowerNode whose state lives inside
 * this node's state. The low three bits of state_0_ mark which cases have been seen, and execute
 * tries only those. An unseen type invalidates compiled code and goes to executeAndSpecialize,
 * which sets the bit and computes the result. Bits are only ever added, so a node that has seen
 * all three types keeps all three paths.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.numeric.FixnumLowerNode;
import org.renvitia.core.numeric.FixnumLowerNodeGen;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(GetRandomIntNode.class)
public final class GetRandomIntNodeGen extends GetRandomIntNode {

    /**
     * The handle lets the inlined node read and write bits of state_0_ directly, which is why that
     * field is marked as accessed through it.
     */
    private static final InlineSupport.StateField STATE_0_GetRandomIntNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * This single static instance holds no per-node data. Through the sub-updater it keeps its own
     * state in six bits of state_0_ starting at bit 3, so those bits never overlap the 0b111 flags
     * used here.
     */
    private static final FixnumLowerNode INLINED_FIXNUM_LOWER_NODE = FixnumLowerNodeGen.inline(InlineSupport.InlineTarget.create(FixnumLowerNode.class, STATE_0_GetRandomIntNode_UPDATER.subUpdater(3, 6)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * The child stays null until the first RubyCustomRandomizer arrives, and it is then shared by
     * every later custom-randomizer call.
     */
    @Node.Child private DispatchNode randomIntNode_;

    private GetRandomIntNodeGen() {
    }

    @Override
    public int execute(Object value) {
        int state_0 = state_0_;
        // If none of the low three bits is set, nothing has specialized yet, so the checks below
        // are skipped and execution goes straight to specialization.
        if ((state_0 & 0b111) != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-active genRandInt(RubyPRNGRandomizer) */) {
                if (value instanceof RubyPRNGRandomizer) {
                    RubyPRNGRandomizer randomizerValue = (RubyPRNGRandomizer) value;
                    return genRandInt(randomizerValue);
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active genRandInt(RubySecureRandomizer) */) {
                if (value instanceof RubySecureRandomizer) {
                    RubySecureRandomizer randomizerValue = (RubySecureRandomizer) value;
                    if ((state_0 & 0b10) != 0 /* is-active genRandInt(RubySecureRandomizer) */) {
                        return genRandInt(randomizerValue);
                    }
                }
            }
            if ((state_0 & 0b100) != 0 /* is-active genRandFallback(RubyCustomRandomizer, DispatchNode, FixnumLowerNode) */) {
                if (value instanceof RubyCustomRandomizer) {
                    RubyCustomRandomizer randomizerValue = (RubyCustomRandomizer) value;
                    DispatchNode randomIntNodeValue_ = this.randomIntNode_;
                    // The null check covers a thread that sees bit 0b100 before the cached child;
                    // in that case it falls through to specialization instead of passing null.
                    if (randomIntNodeValue_ != null) {
                        return genRandFallback(randomizerValue, randomIntNodeValue_, INLINED_FIXNUM_LOWER_NODE);
                    }
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private int executeAndSpecialize(Object value) {
        int state_0 = state_0_;
        if (value instanceof RubyPRNGRandomizer) {
            RubyPRNGRandomizer randomizerValue = (RubyPRNGRandomizer) value;
            state_0 = state_0 | 0b1 /* add-active genRandInt(RubyPRNGRandomizer) */;
            state_0_ = state_0;
            return genRandInt(randomizerValue);
        }
        if (value instanceof RubySecureRandomizer) {
            RubySecureRandomizer randomizerValue = (RubySecureRandomizer) value;
            state_0 = state_0 | 0b10 /* add-active genRandInt(RubySecureRandomizer) */;
            state_0_ = state_0;
            return genRandInt(randomizerValue);
        }
        if (value instanceof RubyCustomRandomizer) {
            RubyCustomRandomizer randomizerValue = (RubyCustomRandomizer) value;
            // insert adopts the new DispatchNode as a child of this node so that it is part of the
            // node tree; this runs only on the first custom randomizer.
            DispatchNode randomIntNodeValue = (DispatchNode) super.insert((DispatchNode.create()));
            Objects.requireNonNull(randomIntNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // The fence orders the write of randomIntNode_ before the later write of state_0_, so
            // a reader that sees bit 0b100 normally also sees the child.
            VarHandle.storeStoreFence();
            this.randomIntNode_ = randomIntNodeValue;
            state_0 = state_0 | 0b100 /* add-active genRandFallback(RubyCustomRandomizer, DispatchNode, FixnumLowerNode) */;
            state_0_ = state_0;
            return genRandFallback(randomizerValue, randomIntNodeValue, INLINED_FIXNUM_LOWER_NODE);
        }
        // Any other value, such as nil or an Integer, throws, and nothing is written to state_0_.
        throw new UnsupportedSpecializationException(this, null, value);
    }

    @NeverDefault
    public static GetRandomIntNode create() {
        return new GetRandomIntNodeGen();
    }

}

/*
 * Specializing form of IsNativeObjectNode. The bits in state_ record which paths have already been
 * seen. execute tries only those active paths, and on a miss it deoptimizes and calls
 * executeAndSpecialize, which activates the matching path and runs it. Uncached makes the same
 * checks on every call without keeping any state, for callers that cannot adopt a node.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(IsNativeObjectNode.class)
public final class IsNativeObjectNodeGen extends IsNativeObjectNode {

    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bit 0 marks the long path active and bit 1 the fallback. Bits 2 to 5 hold the implicit-long
     * conversion kinds seen so far, which is why execute masks with 0b111100 and shifts right by
     * 2.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private IsNativeObjectNodeGen() {
    }

    @Override
    public Object execute(Object object) {
        int state = state_;
        if ((state & 0b1) != 0 /* is-active isImplicitLong(Object) */) {
            // Only conversions already recorded in state_ are tried here, so a value needing a new
            // conversion falls through to respecialization.
            if (RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2 /* extract-implicit-state isImplicitLong(Object) */, object)) {
                long value = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2 /* extract-implicit-state isImplicitLong(Object) */, object);
                return isNativeObjectTaggedObject(value);
            }
        }
        if ((state & 0b10) != 0 /* is-active isNativeObjectFallback(Object) */) {
            if (!RubyGuards.isLong(object)) {
                return isNativeObjectFallback(object);
            }
        }
        // state_ is compilation-final, so compiled code must be discarded before the bits change;
        // otherwise it would keep running with the old set of paths.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(object);
    }

    private boolean executeAndSpecialize(Object object) {
        int state = state_;
        {
            // specializeImplicitLong returns 0 when no conversion applies. A nonzero kind is ORed
            // into bits 2 to 5, so kinds seen earlier stay accepted alongside the new one.
            int isImplicitLong__ = RubyTypesGen.specializeImplicitLong(object);
            if (isImplicitLong__ != 0 /* is-implicit */) {
                long value = RubyTypesGen.asImplicitLong(isImplicitLong__, object);
                this.state_ = state = state | (isImplicitLong__ << 2) | 0b1 /* add-implicit-state isImplicitLong(Object) and set-active isImplicitLong(Object) */;
                return isNativeObjectTaggedObject(value);
            }
        }
        if (!RubyGuards.isLong(object)) {
            {
                this.state_ = state = state | 0b10 /* set-active isNativeObjectFallback(Object) */;
                return isNativeObjectFallback(object);
            }
        }
        // Reached only when neither the implicit-long conversion nor the not-a-long guard accepts
        // the value.
        throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        // With both path bits clear the node is uninitialized. x & (x - 1) is zero only when one
        // bit is set: 0b11 & 0b10 = 0b10 gives polymorphic, while 0b10 & 0b01 = 0 gives
        // monomorphic.
        if ((state & 0b11) == 0 /* is-not SpecializationActive[Long, Fallback] */) {
            return NodeCost.UNINITIALIZED;
        } else {
            if (!((((state & 0b11) & ((state & 0b11) - 1)) == 0 /* has-single-active */))) {
                return NodeCost.POLYMORPHIC;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    public static IsNativeObjectNode create() {
        return new IsNativeObjectNodeGen();
    }

    /**
     * A single shared instance that keeps no state, so it can be returned to every caller.
     */
    public static IsNativeObjectNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(IsNativeObjectNode.class)
    private static final class Uncached extends IsNativeObjectNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object execute(Object object) {
            // Each call tests every conversion afresh. The boundary keeps this generic check out
            // of compiled code.
            if (RubyTypesGen.isImplicitLong(object)) {
                long value__ = RubyTypesGen.asImplicitLong(object);
                return isNativeObjectTaggedObject(value__);
            }
            if (!RubyGuards.isLong(object)) {
                return isNativeObjectFallback(object);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

    }

}

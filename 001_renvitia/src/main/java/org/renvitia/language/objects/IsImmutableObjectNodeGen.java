// CheckStyle: start generated
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.NodeCost;
import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.RubyDynamicObject;

/**
 * Each bit of state_0_ records a specialization already met, from bit 0 for boolean up to bit 6
 * for the fallback, and the fast path tests only the bits that are set.
 */
@GeneratedBy(IsImmutableObjectNode.class)
public final class IsImmutableObjectNodeGen extends IsImmutableObjectNode {

    /**
     * One shared stateless instance serves every caller that needs no cache.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Starts at 0, so the first execute always goes to executeAndSpecialize, and bits are only
     * ever added. Because it is compilation-final, compiled code treats it as a constant, which is
     * why any change must first invalidate that code.
     */
    @CompilationFinal private int state_0_;

    private IsImmutableObjectNodeGen() {
    }

    /**
     * Fast path: tries only the specializations whose bit is set, in declaration order.
     */
    @Override
    public boolean execute(Object arg0Value) {
        int state_0 = state_0_;
        // Each branch needs both its bit and the Java type: a Boolean arriving while only the int
        // bit is set skips this branch and falls through to specialization.
        if ((state_0 & 0b1) != 0 /* is-state_0 isImmutableObject(boolean) */ && arg0Value instanceof Boolean) {
            boolean arg0Value_ = (boolean) arg0Value;
            return isImmutableObject(arg0Value_);
        }
        if ((state_0 & 0b10) != 0 /* is-state_0 isImmutableObject(int) */ && arg0Value instanceof Integer) {
            int arg0Value_ = (int) arg0Value;
            return isImmutableObject(arg0Value_);
        }
        if ((state_0 & 0b100) != 0 /* is-state_0 isImmutableObject(long) */ && arg0Value instanceof Long) {
            long arg0Value_ = (long) arg0Value;
            return isImmutableObject(arg0Value_);
        }
        if ((state_0 & 0b1000) != 0 /* is-state_0 isImmutableObject(double) */ && arg0Value instanceof Double) {
            double arg0Value_ = (double) arg0Value;
            return isImmutableObject(arg0Value_);
        }
        if ((state_0 & 0b10000) != 0 /* is-state_0 isImmutableObject(ImmutableRubyObject) */ && arg0Value instanceof ImmutableRubyObject) {
            ImmutableRubyObject arg0Value_ = (ImmutableRubyObject) arg0Value;
            return isImmutableObject(arg0Value_);
        }
        if ((state_0 & 0b100000) != 0 /* is-state_0 isImmutableObject(RubyDynamicObject) */ && arg0Value instanceof RubyDynamicObject) {
            RubyDynamicObject arg0Value_ = (RubyDynamicObject) arg0Value;
            return isImmutableObject(arg0Value_);
        }
        // The fallback answers only when its guard confirms that no other specialization should
        // have claimed the value.
        if ((state_0 & 0b1000000) != 0 /* is-state_0 isImmutableObject(Object) */) {
            if (fallbackGuard_(state_0, arg0Value)) {
                return isImmutableObject(arg0Value);
            }
        }
        // No active specialization matched, so execution leaves compiled code and discards it
        // before state_0_ changes; the next compilation then sees the new bits.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value);
    }

    /**
     * Tests the types in declaration order, sets the bit of the first type that matches and
     * answers through that specialization; a value matching none sets the fallback bit. Example:
     * with state 0b10, a Double arriving here makes the state 0b1010.
     */
    private boolean executeAndSpecialize(Object arg0Value) {
        int state_0 = state_0_;
        if (arg0Value instanceof Boolean) {
            boolean arg0Value_ = (boolean) arg0Value;
            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 isImmutableObject(boolean) */;
            return isImmutableObject(arg0Value_);
        }
        if (arg0Value instanceof Integer) {
            int arg0Value_ = (int) arg0Value;
            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 isImmutableObject(int) */;
            return isImmutableObject(arg0Value_);
        }
        if (arg0Value instanceof Long) {
            long arg0Value_ = (long) arg0Value;
            this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 isImmutableObject(long) */;
            return isImmutableObject(arg0Value_);
        }
        if (arg0Value instanceof Double) {
            double arg0Value_ = (double) arg0Value;
            this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 isImmutableObject(double) */;
            return isImmutableObject(arg0Value_);
        }
        if (arg0Value instanceof ImmutableRubyObject) {
            ImmutableRubyObject arg0Value_ = (ImmutableRubyObject) arg0Value;
            this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 isImmutableObject(ImmutableRubyObject) */;
            return isImmutableObject(arg0Value_);
        }
        if (arg0Value instanceof RubyDynamicObject) {
            RubyDynamicObject arg0Value_ = (RubyDynamicObject) arg0Value;
            this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 isImmutableObject(RubyDynamicObject) */;
            return isImmutableObject(arg0Value_);
        }
        this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 isImmutableObject(Object) */;
        return isImmutableObject(arg0Value);
    }

    @Override
    public NodeCost getCost() {
        int state_0 = state_0_;
        // No bit set means no specialization has ever been taken.
        if (state_0 == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Clearing the lowest set bit leaves zero only when exactly one bit was set: 0b100 &
            // 0b011 is 0, which is monomorphic, while 0b110 & 0b101 is 0b100, which is
            // polymorphic.
            if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Returns false when the value has the type of a specialization that is not yet active, so the
     * value goes to executeAndSpecialize and activates its own specialization instead of being
     * answered by the fallback. With state 0b1000000 alone, an Integer returns false here.
     */
    private static boolean fallbackGuard_(int state_0, Object arg0Value) {
        if (((state_0 & 0b1)) == 0 /* is-not-state_0 isImmutableObject(boolean) */ && arg0Value instanceof Boolean) {
            return false;
        }
        if (((state_0 & 0b10)) == 0 /* is-not-state_0 isImmutableObject(int) */ && arg0Value instanceof Integer) {
            return false;
        }
        if (((state_0 & 0b100)) == 0 /* is-not-state_0 isImmutableObject(long) */ && arg0Value instanceof Long) {
            return false;
        }
        if (((state_0 & 0b1000)) == 0 /* is-not-state_0 isImmutableObject(double) */ && arg0Value instanceof Double) {
            return false;
        }
        if (((state_0 & 0b10000)) == 0 /* is-not-state_0 isImmutableObject(ImmutableRubyObject) */ && arg0Value instanceof ImmutableRubyObject) {
            return false;
        }
        if (((state_0 & 0b100000)) == 0 /* is-not-state_0 isImmutableObject(RubyDynamicObject) */ && arg0Value instanceof RubyDynamicObject) {
            return false;
        }
        return true;
    }

    public static IsImmutableObjectNode create() {
        return new IsImmutableObjectNodeGen();
    }

    public static IsImmutableObjectNode getUncached() {
        return IsImmutableObjectNodeGen.UNCACHED;
    }

    /**
     * Keeps no state: every call tests all the types in order, so it works without being adopted
     * into a tree.
     */
    @GeneratedBy(IsImmutableObjectNode.class)
    private static final class Uncached extends IsImmutableObjectNode {

        /**
         * The boundary keeps this chain of type tests out of compiled callers.
         */
        @TruffleBoundary
        @Override
        public boolean execute(Object arg0Value) {
            if (arg0Value instanceof Boolean) {
                boolean arg0Value_ = (boolean) arg0Value;
                return isImmutableObject(arg0Value_);
            }
            if (arg0Value instanceof Integer) {
                int arg0Value_ = (int) arg0Value;
                return isImmutableObject(arg0Value_);
            }
            if (arg0Value instanceof Long) {
                long arg0Value_ = (long) arg0Value;
                return isImmutableObject(arg0Value_);
            }
            if (arg0Value instanceof Double) {
                double arg0Value_ = (double) arg0Value;
                return isImmutableObject(arg0Value_);
            }
            if (arg0Value instanceof ImmutableRubyObject) {
                ImmutableRubyObject arg0Value_ = (ImmutableRubyObject) arg0Value;
                return isImmutableObject(arg0Value_);
            }
            if (arg0Value instanceof RubyDynamicObject) {
                RubyDynamicObject arg0Value_ = (RubyDynamicObject) arg0Value;
                return isImmutableObject(arg0Value_);
            }
            return isImmutableObject(arg0Value);
        }

        /**
         * Reported as megamorphic because it handles every type without any cache.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Refusing adoption lets the single UNCACHED instance be shared without ever gaining a
         * parent.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

    }
}

/*
 * Converts a value to a Java long by dispatching on its runtime type to one of ToLongNode's
 * overloads: boolean, int, long, RubyBignum, Nil, or any other object. For other objects,
 * errorIfNeedsConversion picks the case. When it is set, toLong(VirtualFrame, Object) handles the
 * value. When it is clear, a ToLong5Data holding a DispatchNode, a nested ToLongNode and a
 * BranchProfile feeds the conversion overload. Both entry points test only the cases recorded in
 * state_ and otherwise call executeAndSpecialize. That method records the first matching case
 * while holding the node lock, then calls it after releasing the lock.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.format.FormatGuards;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(ToLongNode.class)
public final class ToLongNodeGen extends ToLongNode {

    /**
     * Child whose result execute converts; executeToLong takes the value from its caller instead.
     */
    @Child private FormatNode valueNode_;

    /**
     * Bits 0-6 flag the enabled cases (0x1 boolean, 0x2 int, 0x4 long, 0x8 RubyBignum, 0x10 Nil,
     * 0x20 object with errorIfNeedsConversion, 0x40 object with conversion cache). Bits 7-9 and
     * 10-13 hold the implicit-type codes for the int and long cases. Writes happen under the lock,
     * and volatile lets the lock-free readers in the execute methods see each new value.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Null until the conversion case is first specialized. It is assigned before bit 0x40 is set.
     */
    @Child private ToLong5Data toLong5Cache;

    /**
     * errorIfNeedsConversion is passed to the superclass. It decides which of the two object cases
     * this node can ever enable.
     */
    private ToLongNodeGen(boolean errorIfNeedsConversion, FormatNode value) {
        super(errorIfNeedsConversion);
        this.valueNode_ = value;
    }

    @Override
    public long executeToLong(VirtualFrame frameValue, Object value) {
        int state = state_;
        if ((state & 0x1) != 0 /* is-state_0 toLong(boolean) */ && (value instanceof Boolean)) {
            boolean value0 = (boolean) value;
            return toLong(value0);
        }
        // Example: an int code of 2 is stored as 2 << 7 = 0x100, and (0x100 & 0x380) >>> 7 gives
        // back 2.
        if ((state & 0x2) != 0 /* is-state_0 toLong(int) */ && RubyTypesGen.isImplicitInteger(((state & 0x00000380) >>> 7) /* extract-state_1-15 */, value)) {
            int value0 = RubyTypesGen.asImplicitInteger(((state & 0x00000380) >>> 7) /* extract-state_1-15 */, value);
            return toLong(value0);
        }
        if ((state & 0x4) != 0 /* is-state_0 toLong(long) */ && RubyTypesGen.isImplicitLong(((state & 0x00003c00) >>> 10) /* extract-state_1-15 */, value)) {
            long value0 = RubyTypesGen.asImplicitLong(((state & 0x00003c00) >>> 10) /* extract-state_1-15 */, value);
            return toLong(value0);
        }
        if ((state & 0x8) != 0 /* is-state_0 toLong(RubyBignum) */ && (value instanceof RubyBignum)) {
            RubyBignum value0 = (RubyBignum) value;
            return toLong(value0);
        }
        if ((state & 0x10) != 0 /* is-state_0 toLongNil(Nil) */ && (value instanceof Nil)) {
            Nil value0 = (Nil) value;
            return toLongNil(value0);
        }
        // One combined test skips both object cases when neither bit is set. The three negated
        // guards keep boolean, integer and nil values out of the object cases even when those bits
        // are set. Such a value whose own case is still disabled therefore goes to specialization.
        if ((state & 0x60) != 0 /* is-state_0 toLong(VirtualFrame, Object) || toLong(VirtualFrame, Object, DispatchNode, ToLongNode, BranchProfile) */) {
            if ((state & 0x20) != 0 /* is-state_0 toLong(VirtualFrame, Object) */) {
                // Bit 0x20 is set only when errorIfNeedsConversion holds, and 0x40 only when it
                // does not, which the two asserts restate.
                assert errorIfNeedsConversion;
                if (!(FormatGuards.isBoolean(value)) && !(RubyGuards.isRubyInteger(value)) && !(RubyGuards.isNil(value))) {
                    return toLong(frameValue, value);
                }
            }
            if ((state & 0x40) != 0 /* is-state_0 toLong(VirtualFrame, Object, DispatchNode, ToLongNode, BranchProfile) */) {
                ToLong5Data s5_ = toLong5Cache;
                // The cache field is read first and checked for null; executeAndSpecialize fills
                // it before it sets 0x40.
                if (s5_ != null) {
                    assert !errorIfNeedsConversion;
                    if (!(FormatGuards.isBoolean(value)) && !(RubyGuards.isRubyInteger(value)) && !(RubyGuards.isNil(value))) {
                        return toLong(frameValue, value, s5_.toIntNode, s5_.redoNode, s5_.noConversionAvailable);
                    }
                }
            }
        }
        // Any change to state_ goes through here, so compiled code built on the old bits is
        // dropped before the new case runs in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    /**
     * Same checks as executeToLong, run after evaluating the child; the long result is boxed to
     * fit the Object return type.
     */
    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object value = valueNode_.execute(frameValue);
        if ((state & 0x1) != 0 /* is-state_0 toLong(boolean) */ && (value instanceof Boolean)) {
            boolean value0 = (boolean) value;
            return toLong(value0);
        }
        if ((state & 0x2) != 0 /* is-state_0 toLong(int) */ && RubyTypesGen.isImplicitInteger(((state & 0x00000380) >>> 7) /* extract-state_1-15 */, value)) {
            int value0 = RubyTypesGen.asImplicitInteger(((state & 0x00000380) >>> 7) /* extract-state_1-15 */, value);
            return toLong(value0);
        }
        if ((state & 0x4) != 0 /* is-state_0 toLong(long) */ && RubyTypesGen.isImplicitLong(((state & 0x00003c00) >>> 10) /* extract-state_1-15 */, value)) {
            long value0 = RubyTypesGen.asImplicitLong(((state & 0x00003c00) >>> 10) /* extract-state_1-15 */, value);
            return toLong(value0);
        }
        if ((state & 0x8) != 0 /* is-state_0 toLong(RubyBignum) */ && (value instanceof RubyBignum)) {
            RubyBignum value0 = (RubyBignum) value;
            return toLong(value0);
        }
        if ((state & 0x10) != 0 /* is-state_0 toLongNil(Nil) */ && (value instanceof Nil)) {
            Nil value0 = (Nil) value;
            return toLongNil(value0);
        }
        if ((state & 0x60) != 0 /* is-state_0 toLong(VirtualFrame, Object) || toLong(VirtualFrame, Object, DispatchNode, ToLongNode, BranchProfile) */) {
            if ((state & 0x20) != 0 /* is-state_0 toLong(VirtualFrame, Object) */) {
                assert errorIfNeedsConversion;
                if (!(FormatGuards.isBoolean(value)) && !(RubyGuards.isRubyInteger(value)) && !(RubyGuards.isNil(value))) {
                    return toLong(frameValue, value);
                }
            }
            if ((state & 0x40) != 0 /* is-state_0 toLong(VirtualFrame, Object, DispatchNode, ToLongNode, BranchProfile) */) {
                ToLong5Data s5_ = toLong5Cache;
                if (s5_ != null) {
                    assert !errorIfNeedsConversion;
                    if (!(FormatGuards.isBoolean(value)) && !(RubyGuards.isRubyInteger(value)) && !(RubyGuards.isNil(value))) {
                        return toLong(frameValue, value, s5_.toIntNode, s5_.redoNode, s5_.noConversionAvailable);
                    }
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    private long executeAndSpecialize(VirtualFrame frameValue, Object value) {
        // The lock serializes specialization, so concurrent callers neither lose each other's
        // state bits nor insert two caches.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = state_;
            if (value instanceof Boolean) {
                boolean value0 = (boolean) value;
                // Each branch stores the new state, releases the lock and clears hasLock before
                // calling toLong, so the conversion never runs while the lock is held.
                state_ = state = state | 0x1 /* set-state_0 toLong(boolean) */;
                lock.unlock();
                hasLock = false;
                return toLong(value0);
            }
            int integer = RubyTypesGen.specializeImplicitInteger(value);
            if (integer != 0 /* is-implicit-this */) {
                int value0 = RubyTypesGen.asImplicitInteger(integer, value);
                state_ = state = state | 0x2 /* set-state_0 toLong(int) */ | (integer << 7) /* set-implicit-state_1 */;
                lock.unlock();
                hasLock = false;
                return toLong(value0);
            }
            int long_ = RubyTypesGen.specializeImplicitLong(value);
            if (long_ != 0 /* is-implicit-this */) {
                long value0 = RubyTypesGen.asImplicitLong(long_, value);
                state_ = state = state | 0x4 /* set-state_0 toLong(long) */ | (long_ << 10) /* set-implicit-state_1 */;
                lock.unlock();
                hasLock = false;
                return toLong(value0);
            }
            if (value instanceof RubyBignum) {
                RubyBignum value0 = (RubyBignum) value;
                state_ = state = state | 0x8 /* set-state_0 toLong(RubyBignum) */;
                lock.unlock();
                hasLock = false;
                return toLong(value0);
            }
            if (value instanceof Nil) {
                Nil value0 = (Nil) value;
                state_ = state = state | 0x10 /* set-state_0 toLongNil(Nil) */;
                lock.unlock();
                hasLock = false;
                return toLongNil(value0);
            }
            // The object cases use the same three negated guards as the fast path.
            if (errorIfNeedsConversion && !(FormatGuards.isBoolean(value)) && !(RubyGuards.isRubyInteger(value)) && !(RubyGuards.isNil(value))) {
                state_ = state = state | 0x20 /* set-state_0 toLong(VirtualFrame, Object) */;
                lock.unlock();
                hasLock = false;
                return toLong(frameValue, value);
            } else if (errorIfNeedsConversion || FormatGuards.isBoolean(value) || RubyGuards.isRubyInteger(value) || RubyGuards.isNil(value)) {
                throw new UnsupportedSpecializationException(this, new Node[]{this.valueNode_}, value);
            } else {
                // The holder is adopted into this node, and its children into the holder, before
                // the cache field is written. Bit 0x40 is set afterwards, so a reader that sees
                // the bit finds a filled cache.
                ToLong5Data s5_ = super.insert(new ToLong5Data());
                s5_.toIntNode = s5_.insertAccessor((DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING)));
                // The nested node is built with errorIfNeedsConversion true, so it can only enable
                // the 0x20 object case and never builds a cache of its own. This keeps the nesting
                // to one level.
                s5_.redoNode = s5_.insertAccessor((ToLongNode.create(true)));
                s5_.noConversionAvailable = BranchProfile.create();
                toLong5Cache = s5_;
                state_ = state = state | 0x40 /* set-state_0 toLong(VirtualFrame, Object, DispatchNode, ToLongNode, BranchProfile) */;
                lock.unlock();
                hasLock = false;
                return toLong(frameValue, value, s5_.toIntNode, s5_.redoNode, s5_.noConversionAvailable);
            }
        } finally {
            // Still true only if an exception, such as the UnsupportedSpecializationException,
            // left before the branch released the lock.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_ = this.state_;
        if ((state_ & 0x0000007f) == 0 /* no specialization active */) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Only bits 0-6 are tested; x & (x - 1) is zero exactly when one case is enabled.
            // Example: 0x30 gives 0x30 & 0x2f = 0x20, POLYMORPHIC.
            if ((state_ & 0x0000007f & ((state_ & 0x0000007f) - 0x1)) == 0 /* single specialization active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * The node starts with no cases enabled, so its first execution always specializes.
     */
    public static ToLongNode create(boolean errorIfNeedsConversion, FormatNode value) {
        return new ToLongNodeGen(errorIfNeedsConversion, value);
    }

    /**
     * Holds the children and the profile the conversion case needs, so they are allocated together
     * and only when that case is first specialized.
     */
    @GeneratedBy(ToLongNode.class)
    private static final class ToLong5Data extends Node {

        @Child DispatchNode toIntNode;
        @Child ToLongNode redoNode;
        @CompilerDirectives.CompilationFinal BranchProfile noConversionAvailable;

        private ToLong5Data() {
        }

        @Override
        public NodeCost getCost() {
            // Reports NONE so this holder adds nothing to the cost reported for the tree.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes insert, which adopts node as a child of this holder and returns it, cast
            // back to the caller's type.
            return (T) super.insert(node);
        }

    }
}

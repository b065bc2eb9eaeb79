/*
 * Converts a value through one of five toInteger overloads inherited from ToIntegerNode, chosen by
 * the value's runtime type: int, long, RubyBignum, double, or any object that is not a Ruby
 * number. Both entry points test, in a fixed order, only the cases already recorded in state_. On
 * a miss they leave compiled code and call executeAndSpecialize, which records the first case that
 * matches and then runs it. execute first evaluates the child valueNode_, while executeToInteger
 * takes the value from its caller. getCost reports how many cases state_ has enabled.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(ToIntegerNode.class)
public final class ToIntegerNodeGen extends ToIntegerNode {

    /**
     * Child whose result execute converts; executeToInteger bypasses it.
     */
    @Child private FormatNode valueNode_;

    /**
     * Bits 0-4 flag the enabled cases (0x1 int, 0x2 long, 0x4 RubyBignum, 0x8 double, 0x10
     * Object). Bits 5-7, 8-11 and 12-13 hold the implicit-type codes RubyTypesGen returned for the
     * int, long and double cases. Bits are only ever added, and compiled code treats the field as
     * a constant.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private ToIntegerNodeGen(FormatNode value) {
        this.valueNode_ = value;
    }

    @Override
    public Object executeToInteger(VirtualFrame frameValue, Object value) {
        int state = state_;
        // The int case is tried before long and double, so a value several implicit checks accept
        // takes the first enabled one. Example: if specializeImplicitInteger returned 1, state
        // holds 0x1 | 1 << 5 = 0x21, and (0x21 & 0xe0) >>> 5 gives back 1.
        if ((state & 0x1) != 0 /* is-state_0 toInteger(int) */ && RubyTypesGen.isImplicitInteger(((state & 0x000000e0) >>> 5) /* extract-state_1-12 */, value)) {
            int value0 = RubyTypesGen.asImplicitInteger(((state & 0x000000e0) >>> 5) /* extract-state_1-12 */, value);
            return toInteger(value0);
        }
        if ((state & 0x2) != 0 /* is-state_0 toInteger(long) */ && RubyTypesGen.isImplicitLong(((state & 0x00000f00) >>> 8) /* extract-state_1-12 */, value)) {
            long value0 = RubyTypesGen.asImplicitLong(((state & 0x00000f00) >>> 8) /* extract-state_1-12 */, value);
            return toInteger(value0);
        }
        if ((state & 0x4) != 0 /* is-state_0 toInteger(RubyBignum) */ && (value instanceof RubyBignum)) {
            RubyBignum value0 = (RubyBignum) value;
            return toInteger(value0);
        }
        if ((state & 0x8) != 0 /* is-state_0 toInteger(double) */ && RubyTypesGen.isImplicitDouble(((state & 0x00003000) >>> 12) /* extract-state_1-12 */, value)) {
            double value0 = RubyTypesGen.asImplicitDouble(((state & 0x00003000) >>> 12) /* extract-state_1-12 */, value);
            return toInteger(value0);
        }
        // The catch-all case accepts only values that are not Ruby numbers, so a number whose own
        // case is still disabled falls through to specialization.
        if ((state & 0x10) != 0 /* is-state_0 toInteger(Object) */ && !(RubyGuards.isRubyNumber(value))) {
            return toInteger(frameValue, value);
        }
        // Reaching here means state_ is about to change. Invalidating first discards compiled code
        // that assumed the old bits, and the new case then runs in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    /**
     * Same dispatch as executeToInteger, run after evaluating the child to get the value.
     */
    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object value = valueNode_.execute(frameValue);
        if ((state & 0x1) != 0 /* is-state_0 toInteger(int) */ && RubyTypesGen.isImplicitInteger(((state & 0x000000e0) >>> 5) /* extract-state_1-12 */, value)) {
            int value0 = RubyTypesGen.asImplicitInteger(((state & 0x000000e0) >>> 5) /* extract-state_1-12 */, value);
            return toInteger(value0);
        }
        if ((state & 0x2) != 0 /* is-state_0 toInteger(long) */ && RubyTypesGen.isImplicitLong(((state & 0x00000f00) >>> 8) /* extract-state_1-12 */, value)) {
            long value0 = RubyTypesGen.asImplicitLong(((state & 0x00000f00) >>> 8) /* extract-state_1-12 */, value);
            return toInteger(value0);
        }
        if ((state & 0x4) != 0 /* is-state_0 toInteger(RubyBignum) */ && (value instanceof RubyBignum)) {
            RubyBignum value0 = (RubyBignum) value;
            return toInteger(value0);
        }
        if ((state & 0x8) != 0 /* is-state_0 toInteger(double) */ && RubyTypesGen.isImplicitDouble(((state & 0x00003000) >>> 12) /* extract-state_1-12 */, value)) {
            double value0 = RubyTypesGen.asImplicitDouble(((state & 0x00003000) >>> 12) /* extract-state_1-12 */, value);
            return toInteger(value0);
        }
        if ((state & 0x10) != 0 /* is-state_0 toInteger(Object) */ && !(RubyGuards.isRubyNumber(value))) {
            return toInteger(frameValue, value);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object value) {
        int state = state_;
        // A nonzero result is the implicit-type code to store; zero means the value cannot be read
        // as an int.
        int integer = RubyTypesGen.specializeImplicitInteger(value);
        if (integer != 0 /* is-implicit-this */) {
            int value0 = RubyTypesGen.asImplicitInteger(integer, value);
            // The state is stored before the call, so later executions take the fast path even if
            // toInteger throws.
            state = state | 0x1 /* set-state_0 toInteger(int) */ | (integer << 5) /* set-implicit-state_1 */;
            state_ = state;
            return toInteger(value0);
        }
        int long_ = RubyTypesGen.specializeImplicitLong(value);
        if (long_ != 0 /* is-implicit-this */) {
            long value0 = RubyTypesGen.asImplicitLong(long_, value);
            state = state | 0x2 /* set-state_0 toInteger(long) */ | (long_ << 8) /* set-implicit-state_1 */;
            state_ = state;
            return toInteger(value0);
        }
        if (value instanceof RubyBignum) {
            RubyBignum value0 = (RubyBignum) value;
            state = state | 0x4 /* set-state_0 toInteger(RubyBignum) */;
            state_ = state;
            return toInteger(value0);
        }
        int double_ = RubyTypesGen.specializeImplicitDouble(value);
        if (double_ != 0 /* is-implicit-this */) {
            double value0 = RubyTypesGen.asImplicitDouble(double_, value);
            state = state | 0x8 /* set-state_0 toInteger(double) */ | (double_ << 12) /* set-implicit-state_1 */;
            state_ = state;
            return toInteger(value0);
        }
        // Reached only when no earlier case matched, and every matching case returns, so each call
        // sets at most one new case bit.
        if (!(RubyGuards.isRubyNumber(value))) {
            state = state | 0x10 /* set-state_0 toInteger(Object) */;
            state_ = state;
            return toInteger(frameValue, value);
        }
        // A Ruby number that none of the int, long, RubyBignum or double checks accepted has no
        // case, and it is rejected with the child node and the value attached.
        throw new UnsupportedSpecializationException(this, new Node[]{valueNode_}, value);
    }

    @Override
    public NodeCost getCost() {
        int state_ = this.state_;
        if ((state_ & 0x0000001f) == 0 /* no specialization active */) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Only bits 0-4 are tested. x & (x - 1) clears the lowest set bit, so it is zero
            // exactly when one bit is set. Example: 0x4 gives 0x4 & 0x3 = 0, MONOMORPHIC; 0x5
            // gives 0x5 & 0x4 = 4, POLYMORPHIC.
            if ((state_ & 0x0000001f & ((state_ & 0x0000001f) - 0x1)) == 0 /* single specialization active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * The node starts with no cases enabled, so its first execution always goes through
     * executeAndSpecialize.
     */
    public static ToIntegerNode create(FormatNode value) {
        return new ToIntegerNodeGen(value);
    }

}

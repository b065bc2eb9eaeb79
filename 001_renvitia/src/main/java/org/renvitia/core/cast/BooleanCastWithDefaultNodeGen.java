/*
 * Turns a value into a boolean. An absent argument (NotProvided) goes to doDefault, and the
 * boolean defaultValue is held by the parent class. execute evaluates valueNode_ and tests, in a
 * fixed order, only the cases already recorded in state_0_. Anything else goes to
 * executeAndSpecialize, which records the first case that fits and runs it. Unlike
 * BooleanCastNode, it has no foreign-object case, no lock and no uncached variant.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(BooleanCastWithDefaultNode.class)
@SuppressWarnings("unused")
public final class BooleanCastWithDefaultNodeGen extends BooleanCastWithDefaultNode {

    @Child private RubyNode valueNode_;
    /**
     * Bits 0 to 7 mark doDefault, boolean, nil, symbol, int, long, double and dynamic object. Bits
     * 8 to 10, 11 to 14 and 15 to 16 hold the implicit conversion codes for int, long and double.
     * Bits are only ever added.
     */
    @CompilationFinal private int state_0_;

    /**
     * defaultValue goes to the parent; value becomes the child that execute evaluates.
     */
    private BooleanCastWithDefaultNodeGen(boolean defaultValue, RubyNode value) {
        super(defaultValue);
        this.valueNode_ = value;
    }

    /**
     * Returns a boxed Boolean. The checks run in the same order as in executeAndSpecialize, so a
     * value picks the same case on both paths.
     */
    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_0 = state_0_;
        Object arg0Value = valueNode_.execute(frameValue);
        if ((state_0 & 0b1) != 0 /* is-active doDefault(NotProvided) */ && (arg0Value instanceof NotProvided)) {
            NotProvided arg0Value_ = (NotProvided) arg0Value;
            return doDefault(arg0Value_);
        }
        if ((state_0 & 0b10) != 0 /* is-active doBoolean(boolean) */ && (arg0Value instanceof Boolean)) {
            boolean arg0Value_ = (boolean) arg0Value;
            return doBoolean(arg0Value_);
        }
        if ((state_0 & 0b100) != 0 /* is-active doNil(Nil) */ && (arg0Value instanceof Nil)) {
            Nil arg0Value_ = (Nil) arg0Value;
            return doNil(arg0Value_);
        }
        if ((state_0 & 0b1000) != 0 /* is-active doSymbol(RubySymbol) */ && (arg0Value instanceof RubySymbol)) {
            RubySymbol arg0Value_ = (RubySymbol) arg0Value;
            return doSymbol(arg0Value_);
        }
        // The int guard accepts only the source form whose code was recorded in bits 8 to 10.
        if ((state_0 & 0b10000) != 0 /* is-active doInt(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8, arg0Value)) {
            int arg0Value_ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8, arg0Value);
            return doInt(arg0Value_);
        }
        if ((state_0 & 0b100000) != 0 /* is-active doLong(long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000000000) >>> 11, arg0Value)) {
            long arg0Value_ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000000000) >>> 11, arg0Value);
            return doLong(arg0Value_);
        }
        if ((state_0 & 0b1000000) != 0 /* is-active doFloat(double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0b11000000000000000) >>> 15, arg0Value)) {
            double arg0Value_ = RubyTypesGen.asImplicitDouble((state_0 & 0b11000000000000000) >>> 15, arg0Value);
            return doFloat(arg0Value_);
        }
        if ((state_0 & 0b10000000) != 0 /* is-active doBasicObject(RubyDynamicObject) */ && (arg0Value instanceof RubyDynamicObject)) {
            RubyDynamicObject arg0Value_ = (RubyDynamicObject) arg0Value;
            return doBasicObject(arg0Value_);
        }
        // Discards compiled code that assumed the old state before that state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value);
    }

    /**
     * Reads, updates and writes state_0_ with no lock. It adds one case bit, plus a code for the
     * numeric cases, and then calls that case.
     */
    private boolean executeAndSpecialize(Object arg0Value) {
        int state_0 = state_0_;
        if (arg0Value instanceof NotProvided) {
            {
                NotProvided arg0Value_ = (NotProvided) arg0Value;
                state_0 = state_0 | 0b1 /* add-active doDefault(NotProvided) */;
                state_0_ = state_0;
                return doDefault(arg0Value_);
            }
        }
        if (arg0Value instanceof Boolean) {
            {
                boolean arg0Value_ = (boolean) arg0Value;
                state_0 = state_0 | 0b10 /* add-active doBoolean(boolean) */;
                state_0_ = state_0;
                return doBoolean(arg0Value_);
            }
        }
        if (arg0Value instanceof Nil) {
            {
                Nil arg0Value_ = (Nil) arg0Value;
                state_0 = state_0 | 0b100 /* add-active doNil(Nil) */;
                state_0_ = state_0;
                return doNil(arg0Value_);
            }
        }
        if (arg0Value instanceof RubySymbol) {
            {
                RubySymbol arg0Value_ = (RubySymbol) arg0Value;
                state_0 = state_0 | 0b1000 /* add-active doSymbol(RubySymbol) */;
                state_0_ = state_0;
                return doSymbol(arg0Value_);
            }
        }
        // A nonzero code means the value has an implicit int form. Example: code 2 is stored as 2
        // << 8 = 0b1000000000, which execute recovers as (state_0 & 0b11100000000) >>> 8 = 2.
        int intCast0 = RubyTypesGen.specializeImplicitInteger(arg0Value);
        if (intCast0 != 0) {
            int arg0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arg0Value);
            state_0 = state_0 | (intCast0 << 8) /* set-implicit-active doInt(int) arg0Value */;
            state_0 = state_0 | 0b10000 /* add-active doInt(int) */;
            state_0_ = state_0;
            return doInt(arg0Value_);
        }
        int longCast0 = RubyTypesGen.specializeImplicitLong(arg0Value);
        if (longCast0 != 0) {
            long arg0Value_ = RubyTypesGen.asImplicitLong(longCast0, arg0Value);
            state_0 = state_0 | (longCast0 << 11) /* set-implicit-active doLong(long) arg0Value */;
            state_0 = state_0 | 0b100000 /* add-active doLong(long) */;
            state_0_ = state_0;
            return doLong(arg0Value_);
        }
        int doubleCast0 = RubyTypesGen.specializeImplicitDouble(arg0Value);
        if (doubleCast0 != 0) {
            double arg0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arg0Value);
            state_0 = state_0 | (doubleCast0 << 15) /* set-implicit-active doFloat(double) arg0Value */;
            state_0 = state_0 | 0b1000000 /* add-active doFloat(double) */;
            state_0_ = state_0;
            return doFloat(arg0Value_);
        }
        if (arg0Value instanceof RubyDynamicObject) {
            {
                RubyDynamicObject arg0Value_ = (RubyDynamicObject) arg0Value;
                state_0 = state_0 | 0b10000000 /* add-active doBasicObject(RubyDynamicObject) */;
                state_0_ = state_0;
                return doBasicObject(arg0Value_);
            }
        }
        // Reached for any value that matches none of the eight cases.
        throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode_}, arg0Value);
    }

    @Override
    public NodeCost getCost() {
        int state_0 = state_0_;
        // Only the eight case bits count: none set is uninitialized, exactly one set is
        // monomorphic, and more than one is polymorphic.
        if ((state_0 & 0b11111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if (Integer.bitCount(state_0 & 0b11111111) == 1) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Each call builds a new node with no recorded cases.
     */
    public static BooleanCastWithDefaultNode create(boolean defaultValue, RubyNode value) {
        return new BooleanCastWithDefaultNodeGen(defaultValue, value);
    }

}

/*
 * Evaluates a duration child and converts it through one of six cases: NotProvided, an int-, long-
 * or double-convertible number, Nil, or a RubyDynamicObject. execute replays the cases recorded in
 * state_ and returns the result boxed as Object. On a miss it leaves compiled code and calls
 * executeAndSpecialize, which takes the first matching case in that fixed order, records it (with
 * the implicit-cast code for numeric cases) and returns a long. The acceptsNil flag from create
 * goes to the superclass.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(DurationToMillisecondsNode.class)
public final class DurationToMillisecondsNodeGen extends DurationToMillisecondsNode {

    @Child private RubyNode duration_;
    /**
     * Bits 0–5 mark cases in the order noDuration, int, long, double, Nil, RubyDynamicObject. Bits
     * 6–8 hold the int cast code, bits 9–12 the long code and bits 13–14 the double code.
     */
    @CompilationFinal private int state_;

    private DurationToMillisecondsNodeGen(boolean acceptsNil, RubyNode duration) {
        super(acceptsNil);
        this.duration_ = duration;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // The child is evaluated once, and the same value feeds both the fast checks and
        // specialization.
        Object durationValue_ = this.duration_.execute(frameValue);
        if ((state & 0b111111) != 0 /* is-active noDuration(NotProvided) || duration(int) || duration(long) || duration(double) || durationNil(Nil) || duration(RubyDynamicObject) */) {
            if ((state & 0b000001) != 0 /* is-state_0 noDuration(NotProvided) */ && (durationValue_ instanceof NotProvided)) {
                NotProvided durationValue__ = (NotProvided) durationValue_;
                return noDuration(durationValue__);
            }
            // For example, an int code of 3 is stored as 3 << 6 = 192, and (192 & 0b000111000000)
            // >>> 6 recovers 3 for isImplicitInteger.
            if ((state & 0b000010) != 0 /* is-state_0 duration(int) */ && RubyTypesGen.isImplicitInteger((state & 0b000111000000) >>> 6, durationValue_)) {
                int durationValue__ = RubyTypesGen.asImplicitInteger((state & 0b000111000000) >>> 6, durationValue_);
                return duration(durationValue__);
            }
            // The long code spans four bits, so codes up to 15 fit at shift 9.
            if ((state & 0b000100) != 0 /* is-state_0 duration(long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000000) >>> 9, durationValue_)) {
                long durationValue__ = RubyTypesGen.asImplicitLong((state & 0b1111000000000) >>> 9, durationValue_);
                return duration(durationValue__);
            }
            // The double code has only two bits (13–14), so codes up to 3 fit.
            if ((state & 0b001000) != 0 /* is-state_0 duration(double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000000) >>> 13, durationValue_)) {
                double durationValue__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000000) >>> 13, durationValue_);
                return duration(durationValue__);
            }
            if ((state & 0b010000) != 0 /* is-state_0 durationNil(Nil) */ && (durationValue_ instanceof Nil)) {
                Nil durationValue__ = (Nil) durationValue_;
                return durationNil(durationValue__);
            }
            if ((state & 0b100000) != 0 /* is-state_0 duration(RubyDynamicObject) */ && (durationValue_ instanceof RubyDynamicObject)) {
                RubyDynamicObject durationValue__ = (RubyDynamicObject) durationValue_;
                return duration(durationValue__);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(durationValue_);
    }

    /**
     * Returns long, which execute boxes when it returns Object.
     */
    private long executeAndSpecialize(Object durationValue) {
        int state = state_;
        // NotProvided is tested first, so it never reaches the numeric or object checks.
        if (durationValue instanceof NotProvided) {
            NotProvided durationValue_ = (NotProvided) durationValue;
            state_ = state = state | 0b000001 /* add-state_0 noDuration(NotProvided) */;
            return noDuration(durationValue_);
        }
        {
            int intCast0;
            if ((intCast0 = RubyTypesGen.specializeImplicitInteger(durationValue)) != 0) {
                int durationValue_ = RubyTypesGen.asImplicitInteger(intCast0, durationValue);
                // The cast code shifted into bits 6–8 is combined with the case bit and written to
                // state_ in a single assignment.
                state = state | (intCast0 << 6);
                state_ = state = state | 0b000010 /* add-state_0 duration(int) */;
                return duration(durationValue_);
            }
        }
        {
            int longCast0;
            if ((longCast0 = RubyTypesGen.specializeImplicitLong(durationValue)) != 0) {
                long durationValue_ = RubyTypesGen.asImplicitLong(longCast0, durationValue);
                state = state | (longCast0 << 9);
                state_ = state = state | 0b000100 /* add-state_0 duration(long) */;
                return duration(durationValue_);
            }
        }
        {
            int doubleCast0;
            if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(durationValue)) != 0) {
                double durationValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, durationValue);
                state = state | (doubleCast0 << 13);
                state_ = state = state | 0b001000 /* add-state_0 duration(double) */;
                return duration(durationValue_);
            }
        }
        // Nil is tested before RubyDynamicObject, so a Nil value takes durationNil even if it
        // would also pass the object check.
        if (durationValue instanceof Nil) {
            Nil durationValue_ = (Nil) durationValue;
            state_ = state = state | 0b010000 /* add-state_0 durationNil(Nil) */;
            return durationNil(durationValue_);
        }
        if (durationValue instanceof RubyDynamicObject) {
            RubyDynamicObject durationValue_ = (RubyDynamicObject) durationValue;
            state_ = state = state | 0b100000 /* add-state_0 duration(RubyDynamicObject) */;
            return duration(durationValue_);
        }
        // Reached for a value that matches no case; duration_ is reported as the node that
        // produced it.
        throw new UnsupportedSpecializationException(this, new Node[] {this.duration_}, durationValue);
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if ((state & 0b111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Only the six case bits are counted and the cast-code bits above them are masked off,
            // so an int case with code bits set still reads as single-state.
            if (((state & 0b111111) & ((state & 0b111111) - 1)) == 0 /* is-single-state noDuration(NotProvided) || duration(int) || duration(long) || duration(double) || durationNil(Nil) || duration(RubyDynamicObject) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static DurationToMillisecondsNode create(boolean acceptsNil, RubyNode duration) {
        return new DurationToMillisecondsNodeGen(acceptsNil, duration);
    }
}

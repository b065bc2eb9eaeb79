/*
 * Produces an int from three arguments by dispatching on the type of the first one: an
 * int-convertible value, a long-convertible value, a RubyBignum, Nil, or any other object.
 * executeCmpInt tries the cases already recorded in state_. On a miss it leaves compiled code and
 * calls executeAndSpecialize, which takes the first matching case under the node lock, records it
 * in state_ (with the implicit-cast code for the int and long cases) and runs it. The object case
 * also builds a CmpObjectData holding two DispatchNodes and two BooleanCastNodes, which is kept in
 * cmpObject_cache and reused on later calls.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(CmpIntNode.class)
public final class CmpIntNodeGen extends CmpIntNode {

    /**
     * Bits 0–4 mark active cases in the order cmpInt, cmpLong, cmpBignum, cmpNil, cmpObject; bits
     * 5–7 hold the implicit-int cast code and bits 8–11 the implicit-long code. It is volatile
     * because it is written under the lock but read without it.
     */
    @CompilationFinal private volatile int state_;
    /**
     * Built once, when the object case is first taken, and assigned before its state bit is
     * written, so a reader that sees bit 4 through the volatile state_ also sees this cache.
     */
    @Child private CmpObjectData cmpObject_cache;

    private CmpIntNodeGen() {
    }

    @Override
    public int executeCmpInt(Object arg0Value, Object arg1Value, Object arg2Value) {
        // A single read of state_, so every check below tests the same snapshot even if another
        // thread specializes meanwhile.
        int state = state_;
        if ((state & 0b11111) != 0 /* is-active cmpInt(int, Object, Object) || cmpLong(long, Object, Object) || cmpBignum(RubyBignum, Object, Object) || cmpNil(Nil, Object, Object) || cmpObject(Object, Object, Object, DispatchNode, DispatchNode, BooleanCastNode, BooleanCastNode) */) {
            // The cast code comes back out of bits 5–7; for example, with state 65 (code 2 << 5
            // plus bit 0), (65 & 0b11100000) >>> 5 gives 2, and arg0 is tested against that
            // recorded code only.
            if ((state & 0b00001) != 0 /* is-state_0 cmpInt(int, Object, Object) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arg0Value)) {
                int arg0Value_ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arg0Value);
                return cmpInt(arg0Value_, arg1Value, arg2Value);
            }
            if ((state & 0b00010) != 0 /* is-state_0 cmpLong(long, Object, Object) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arg0Value)) {
                long arg0Value_ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arg0Value);
                return cmpLong(arg0Value_, arg1Value, arg2Value);
            }
            if ((state & 0b00100) != 0 /* is-state_0 cmpBignum(RubyBignum, Object, Object) */ && (arg0Value instanceof RubyBignum)) {
                RubyBignum arg0Value_ = (RubyBignum) arg0Value;
                return cmpBignum(arg0Value_, arg1Value, arg2Value);
            }
            if ((state & 0b01000) != 0 /* is-state_0 cmpNil(Nil, Object, Object) */ && (arg0Value instanceof Nil)) {
                Nil arg0Value_ = (Nil) arg0Value;
                return cmpNil(arg0Value_, arg1Value, arg2Value);
            }
            if ((state & 0b10000) != 0 /* is-state_0 cmpObject(Object, Object, Object, DispatchNode, DispatchNode, BooleanCastNode, BooleanCastNode) */) {
                CmpObjectData s5_ = this.cmpObject_cache;
                // The null check and guard repeat those used when the case was added; a Ruby
                // integer or nil reaching this point falls through to respecialization.
                if (s5_ != null && !(RubyGuards.isRubyInteger(arg0Value)) && !(RubyGuards.isNil(arg0Value))) {
                    return cmpObject(arg0Value, arg1Value, arg2Value, s5_.gtNode_, s5_.ltNode_, s5_.gtCastNode_, s5_.ltCastNode_);
                }
            }
        }
        // No active case matched, so compiled code is left and invalidated, because specializing
        // will change state_.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value, arg1Value, arg2Value);
    }

    private int executeAndSpecialize(Object arg0Value, Object arg1Value, Object arg2Value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        // State is re-read after the lock is taken, so bits set by a thread that specialized first
        // are kept rather than overwritten.
        int state = state_;
        try {
            int intCast0;
            // Checks run in a fixed order and the first match wins, so a value accepted by both
            // the int and long conversions lands on cmpInt.
            if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arg0Value)) != 0) {
                int arg0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arg0Value);
                // The nonzero cast code is stored beside the case bit so the fast path can repeat
                // exactly this conversion.
                state = state | (intCast0 << 5);
                state_ = state = state | 0b1 /* add-state_0 cmpInt(int, Object, Object) */;
                // The lock is released before the case body runs, and hasLock is cleared so the
                // finally block does not unlock a second time.
                lock.unlock();
                hasLock = false;
                return cmpInt(arg0Value_, arg1Value, arg2Value);
            }
            int longCast0;
            if ((longCast0 = RubyTypesGen.specializeImplicitLong(arg0Value)) != 0) {
                long arg0Value_ = RubyTypesGen.asImplicitLong(longCast0, arg0Value);
                state = state | (longCast0 << 8);
                state_ = state = state | 0b10 /* add-state_0 cmpLong(long, Object, Object) */;
                lock.unlock();
                hasLock = false;
                return cmpLong(arg0Value_, arg1Value, arg2Value);
            }
            if (arg0Value instanceof RubyBignum) {
                RubyBignum arg0Value_ = (RubyBignum) arg0Value;
                state_ = state = state | 0b100 /* add-state_0 cmpBignum(RubyBignum, Object, Object) */;
                lock.unlock();
                hasLock = false;
                return cmpBignum(arg0Value_, arg1Value, arg2Value);
            }
            if (arg0Value instanceof Nil) {
                Nil arg0Value_ = (Nil) arg0Value;
                state_ = state = state | 0b1000 /* add-state_0 cmpNil(Nil, Object, Object) */;
                lock.unlock();
                hasLock = false;
                return cmpNil(arg0Value_, arg1Value, arg2Value);
            }
            if (!(RubyGuards.isRubyInteger(arg0Value)) && !(RubyGuards.isNil(arg0Value))) {
                // super.insert adopts the holder into this node's tree; each child is then adopted
                // into the holder through insertAccessor.
                CmpObjectData s5_ = super.insert(new CmpObjectData());
                s5_.gtNode_ = s5_.insertAccessor((DispatchNode.create()));
                s5_.ltNode_ = s5_.insertAccessor((DispatchNode.create()));
                s5_.gtCastNode_ = s5_.insertAccessor((BooleanCastNode.create()));
                s5_.ltCastNode_ = s5_.insertAccessor((BooleanCastNode.create()));
                // The cache is assigned before the volatile state write that publishes bit 4.
                cmpObject_cache = s5_;
                state_ = state = state | 0b10000 /* add-state_0 cmpObject(Object, Object, Object, DispatchNode, DispatchNode, BooleanCastNode, BooleanCastNode) */;
                lock.unlock();
                hasLock = false;
                return cmpObject(arg0Value, arg1Value, arg2Value, s5_.gtNode_, s5_.ltNode_, s5_.gtCastNode_, s5_.ltCastNode_);
            }
            // Reached only when arg0 matched none of the conversions above yet RubyGuards classes
            // it as a Ruby integer or nil. The three null entries are there because the arguments
            // are passed in rather than produced by child nodes.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, arg2Value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if ((state & 0b11111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) is zero only when one bit is set: 0b00100 & 0b00011 = 0 gives
            // monomorphic, while 0b00110 & 0b00101 = 0b00100 gives polymorphic.
            if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0 /* is-single-state cmpInt(int, Object, Object) || cmpLong(long, Object, Object) || cmpBignum(RubyBignum, Object, Object) || cmpNil(Nil, Object, Object) || cmpObject(Object, Object, Object, DispatchNode, DispatchNode, BooleanCastNode, BooleanCastNode) */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static CmpIntNode create() {
        return new CmpIntNodeGen();
    }

    /**
     * Holder for the object case's child nodes, so all four are created and adopted together and
     * reached through one field.
     */
    @GeneratedBy(CmpIntNode.class)
    private static final class CmpObjectData extends Node {

        @Child DispatchNode gtNode_;
        @Child DispatchNode ltNode_;
        @Child BooleanCastNode gtCastNode_;
        @Child BooleanCastNode ltCastNode_;

        CmpObjectData() {
        }

        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return (T) insert(node);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }
}

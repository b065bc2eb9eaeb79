/*
 * Produces a BigInteger from a value by sending it to doInt, doLong, doBignum or doBasicObject,
 * tried in that order. The cached node records in specializationState which of these four cases it
 * has seen, plus which implicit source type was accepted for the int and long cases. Its fast
 * paths test only active cases; a value that matches none leaves compiled code, and
 * executeAndSpecialize adds a case under the node lock and then runs it. The shared uncached
 * instance keeps no state and tests every case on each call.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.math.BigInteger;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(BigIntegerCastNode.class)
public final class BigIntegerCastNodeGen extends BigIntegerCastNode {

    /**
     * Single shared instance returned by getUncached; it keeps no per-call state.
     */
    private static final Uncached UNCACHED = new Uncached();
    @Node.Child
    private RubyNode valueNode_;
    /**
     * Bit layout: bit 0 is doInt, bit 1 doLong, bit 2 doBignum, bit 3 doBasicObject; bits 4-6 hold
     * the implicit int type index and bits 7-10 the implicit long type index. Writes happen only
     * under the lock; reads on the fast path are unlocked, hence volatile.
     */
    @CompilerDirectives.CompilationFinal
    private volatile int specializationState;
    /**
     * Filled in lazily by executeAndSpecialize just before bit 3 is set, so the fast path only
     * reads it once it is non-null.
     */
    @CompilerDirectives.CompilationFinal
    private TruffleLanguage.ContextReference<RubyContext> contextReference;
    /**
     * Backing storage for the base class's source position and flag accessors.
     */
    private int sourceCharIndex;
    private int sourceLength;
    private byte flags;

    private BigIntegerCastNodeGen(RubyNode valueNode) {
        valueNode_ = valueNode;
    }

    @Override
    protected int getSourceCharIndex() {
        return sourceCharIndex;
    }

    @Override
    protected void setSourceCharIndex(int value) {
        sourceCharIndex = value;
    }

    @Override
    protected int getSourceLength() {
        return sourceLength;
    }

    @Override
    protected void setSourceLength(int value) {
        sourceLength = value;
    }

    @Override
    protected byte getFlags() {
        return flags;
    }

    @Override
    protected void setFlags(byte value) {
        flags = value;
    }

    @Override
    public BigInteger executeCastBigInteger(Object value) {
        // State is read once so every guard below sees the same snapshot.
        int state = specializationState;
        // The shift pulls out the recorded int type index, e.g. state 0b0010001 gives index 1, so
        // only that source type passes this guard.
        if ((state & 0b1) != 0 /* is-active doInt(int) */ && RubyTypesGen.isImplicitInteger((state
                & 0b1110000) >>> 4, value)) {
            int value1 = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, value);
            return doInt(value1);
        }
        if ((state & 0b10) != 0 /* is-active doLong(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000) >>> 7,
                value)) {
            long value1 = RubyTypesGen.asImplicitLong((state & 0b11110000000) >>> 7, value);
            return doLong(value1);
        }
        if ((state & 0b100) != 0 /* is-active doBignum(RubyBignum) */ && value instanceof RubyBignum) {
            RubyBignum value1 = (RubyBignum) value;
            return doBignum(value1);
        }
        // Ruby integers are excluded here, so an integer kind not matched by the earlier cases
        // falls through to specialization instead.
        if ((state & 0b1000) != 0 /* is-active doBasicObject(Object, RubyContext) */ && !RubyGuards.isRubyInteger(value)) {
            TruffleLanguage.ContextReference<RubyContext> contextReference_ = contextReference;
            RubyContext context = contextReference_.get();
            return doBasicObject(value, context);
        }
        // Leaves compiled code and invalidates it, so code compiled after the state changes sees
        // the new case.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = specializationState;
        // The child is evaluated first; dispatch then repeats executeCastBigInteger.
        Object value = valueNode_.execute(frameValue);
        if ((state & 0b1) != 0 /* is-active doInt(int) */ && RubyTypesGen.isImplicitInteger((state
                & 0b1110000) >>> 4, value)) {
            int value1 = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, value);
            return doInt(value1);
        }
        if ((state & 0b10) != 0 /* is-active doLong(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000) >>> 7,
                value)) {
            long value1 = RubyTypesGen.asImplicitLong((state & 0b11110000000) >>> 7, value);
            return doLong(value1);
        }
        if ((state & 0b100) != 0 /* is-active doBignum(RubyBignum) */ && value instanceof RubyBignum) {
            RubyBignum value1 = (RubyBignum) value;
            return doBignum(value1);
        }
        if ((state & 0b1000) != 0 /* is-active doBasicObject(Object, RubyContext) */ && !RubyGuards.isRubyInteger(value)) {
            TruffleLanguage.ContextReference<RubyContext> contextReference_ = contextReference;
            RubyContext context = contextReference_.get();
            return doBasicObject(value, context);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private BigInteger executeAndSpecialize(Object value) {
        // The lock serializes state updates between threads that miss the fast path at the same
        // time.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = specializationState;
            int typeIdx;
            // A nonzero return is the type index, OR-ed into bits 4-6; int is tried before long,
            // so a value accepted by both goes to doInt.
            if ((typeIdx = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                int value1 = RubyTypesGen.asImplicitInteger(typeIdx, value);
                state = state | typeIdx << 4;
                specializationState = state = state | 0b1; /* add-active doInt(int) */
                // The lock is released before running the case, and hasLock is cleared so the
                // finally block does not unlock a second time.
                lock.unlock();
                hasLock = false;
                return doInt(value1);
            }
            if ((typeIdx = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long value1 = RubyTypesGen.asImplicitLong(typeIdx, value);
                state = state | typeIdx << 7;
                specializationState = state = state | 0b10; /* add-active doLong(long) */
                lock.unlock();
                hasLock = false;
                return doLong(value1);
            }
            if (value instanceof RubyBignum) {
                RubyBignum value1 = (RubyBignum) value;
                specializationState = state = state | 0b100; /* add-active doBignum(RubyBignum) */
                lock.unlock();
                hasLock = false;
                return doBignum(value1);
            }
            RubyContext context = null;
            // A Ruby integer that matched no earlier case cannot go to doBasicObject, so it is
            // rejected together with the child and the value.
            if (RubyGuards.isRubyInteger(value)) {
                throw new UnsupportedSpecializationException(this, new Node[] {valueNode_}, new Object[] {value});
            }
            TruffleLanguage.ContextReference<RubyContext> contextReference_ = this.contextReference;
            // The context reference is looked up only on the first doBasicObject specialization
            // and then reused.
            if (contextReference_ == null) {
                contextReference_ = this.contextReference = super.lookupContextReference(RubyLanguage.class);
            }
            context = contextReference_.get();
            specializationState = state = state | 0b1000; /* add-active doBasicObject(Object, RubyContext) */
            lock.unlock();
            hasLock = false;
            return doBasicObject(value, context);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = specializationState;
        // With no case bits set the node has not run yet; the type index bits are ignored by the
        // mask.
        if ((state & 0b1111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // state & (state - 1) clears the lowest set bit: 0b0010001 becomes 0b0010000, which
            // masks to 0 and counts as monomorphic, while 0b0101 becomes 0b0100 and counts as
            // polymorphic.
            if ((state & (state - 1) & 0b1111) == 0) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Each call builds a fresh node with empty state, so specialization starts over.
     */
    public static BigIntegerCastNode create(RubyNode valueNode) {
        return new BigIntegerCastNodeGen(valueNode);
    }

    public static BigIntegerCastNode getUncached() {
        return UNCACHED;
    }

    /**
     * Stateless variant with no child node; it is used through executeCastBigInteger with the
     * value passed in.
     */
    @GeneratedBy(BigIntegerCastNode.class)
    private static final class Uncached extends BigIntegerCastNode {

        /**
         * Looked up once when the instance is built and reused for every doBasicObject call.
         */
        private final TruffleLanguage.ContextReference<RubyContext> contextReference = lookupContextReference(RubyLanguage.class);

        /**
         * The uncached node keeps no source position or flags, so every accessor throws.
         */
        @Override
        protected int getSourceCharIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void setSourceCharIndex(int value) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected int getSourceLength() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void setSourceLength(int value) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected byte getFlags() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void setFlags(byte value) {
            throw new UnsupportedOperationException();
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public BigInteger executeCastBigInteger(Object value) {
            // The one-argument checks accept every implicit source type rather than one recorded
            // index.
            if (RubyTypesGen.isImplicitInteger(value)) {
                int value1 = RubyTypesGen.asImplicitInteger(value);
                return doInt(value1);
            }
            if (RubyTypesGen.isImplicitLong(value)) {
                long value1 = RubyTypesGen.asImplicitLong(value);
                return doLong(value1);
            }
            if (value instanceof RubyBignum) {
                RubyBignum value1 = (RubyBignum) value;
                return doBignum(value1);
            }
            if (!RubyGuards.isRubyInteger(value)) {
                return doBasicObject(value, contextReference.get());
            }
            // The child slot is null because this variant has no child node.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {value});
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Without a child there is no way to get the value from the frame.
            throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
        }

        @Override
        public NodeCost getCost() {
            // Reported as megamorphic because every call may take any case.
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Not adoptable, so the single shared instance never gets a parent node.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
}

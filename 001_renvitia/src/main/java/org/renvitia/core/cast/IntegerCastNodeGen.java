/*
 * Converts an arbitrary value to a Java int by sending it to one of four superclass
 * specializations: doInt for implicit ints, doLong for longs within int range, doLongToBig for
 * longs outside that range (with the RubyContext), and doBasicObject for anything that is not a
 * basic integer. stateBits records which specializations are enabled and which implicit-cast
 * source types were seen, and executeCastInt tries only those. On a miss it invalidates compiled
 * code and calls executeAndSpecialize, which picks the first applicable specialization under the
 * node lock, records it and runs it. Uncached applies the same checks without keeping any state.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(IntegerCastNode.class)
public final class IntegerCastNodeGen extends IntegerCastNode {

    /**
     * One shared, stateless instance returned by getUncached; isAdoptable is false, so it is never
     * inserted into a node tree.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bits 0-3 enable doInt, doLong, doLongToBig and doBasicObject; bits 4-6 hold the implicit int
     * type state and bits 7-10 the implicit long type state. Bits are only ever ORed in, and
     * compiled code treats the field as constant until a change invalidates it.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * Looked up lazily when doLongToBig or doBasicObject is first enabled, so the fast path reads
     * it only after one of those bits is set.
     */
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> languageContextReference;

    private IntegerCastNodeGen() {
    }

    @Override
    public int executeCastInt(Object value) {
        int stateBits_ = this.stateBits;
        // (stateBits & 0b1110000) >>> 4 extracts bits 4-6, so stateBits 0b0100001 gives int state
        // 0b010; that state limits which source types isImplicitInteger accepts.
        if ((stateBits_ & 0b1) != 0 /* is-active doInt(int) */ && RubyTypesGen.isImplicitInteger((stateBits_ & 0b1110000) >>> 4, value)) {
            int value_ = RubyTypesGen.asImplicitInteger((stateBits_ & 0b1110000) >>> 4, value);
            return super.doInt(value_);
        }
        // Either long specialization admits the value. It is converted once and then split by
        // fitsInInteger, so an out-of-range long reaching a node with only doLong enabled falls
        // through to specialization.
        if ((stateBits_ & 0b110) != 0 /* is-active doLong(long) || doLongToBig(long, RubyContext) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110000000) >>> 7, value)) {
            long value_1 = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110000000) >>> 7, value);
            if ((stateBits_ & 0b10) != 0 /* is-active doLong(long) */ && RubyGuards.fitsInInteger(value_1)) {
                return super.doLong(value_1);
            }
            if ((stateBits_ & 0b100) != 0 /* is-active doLongToBig(long, RubyContext) */ && !RubyGuards.fitsInInteger(value_1)) {
                TruffleLanguage.ContextReference<RubyContext> languageContextReference_ = this.languageContextReference;
                return super.doLongToBig(value_1, languageContextReference_.get());
            }
        }
        // Basic integers are excluded, so an int or long whose source type is not yet in the
        // recorded implicit state specializes instead of reaching doBasicObject.
        if ((stateBits_ & 0b1000) != 0 /* is-active doBasicObject(Object, RubyContext) */ && !RubyGuards.isBasicInteger(value)) {
            TruffleLanguage.ContextReference<RubyContext> languageContextReference_ = this.languageContextReference;
            return super.doBasicObject(value, languageContextReference_.get());
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private int executeAndSpecialize(Object value) {
        // State is re-read under the lock so that concurrent specializers build on each other's
        // bits. Each branch unlocks before calling its specialization; finally unlocks only on the
        // throwing path, where hasLock is still true.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int stateBits_ = this.stateBits;
            int implicitInteger0_;
            // specializeImplicitInteger returns a nonzero type code for values it can treat as int
            // and 0 otherwise. The code is stored at bit 4 so that later fast-path checks accept
            // that source type.
            if ((implicitInteger0_ = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                int value_ = RubyTypesGen.asImplicitInteger(implicitInteger0_, value);
                this.stateBits = stateBits_ = stateBits_ | (implicitInteger0_ /* implicit-state(int) */ << 4) | 0b1 /* add-active doInt(int) */;
                lock.unlock();
                hasLock = false;
                return super.doInt(value_);
            }
            int implicitLong1_;
            if ((implicitLong1_ = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long value_1 = RubyTypesGen.asImplicitLong(implicitLong1_, value);
                // For example, 5L fits and enables doLong, while 1L << 40 does not and enables
                // doLongToBig; both store the same implicit long state at bit 7.
                if (RubyGuards.fitsInInteger(value_1)) {
                    this.stateBits = stateBits_ = stateBits_ | (implicitLong1_ /* implicit-state(long) */ << 7) | 0b10 /* add-active doLong(long) */;
                    lock.unlock();
                    hasLock = false;
                    return super.doLong(value_1);
                }
                TruffleLanguage.ContextReference<RubyContext> languageContextReference_ = null;
                if (!RubyGuards.fitsInInteger(value_1)) {
                    languageContextReference_ = this.languageContextReference;
                    if (languageContextReference_ == null) {
                        this.languageContextReference = languageContextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    this.stateBits = stateBits_ = stateBits_ | (implicitLong1_ /* implicit-state(long) */ << 7) | 0b100 /* add-active doLongToBig(long, RubyContext) */;
                    lock.unlock();
                    hasLock = false;
                    return super.doLongToBig(value_1, languageContextReference_.get());
                }
            }
            TruffleLanguage.ContextReference<RubyContext> languageContextReference_ = null;
            // A basic integer that neither implicit cast accepted matches no specialization. The
            // child array holds null because the value arrives as an argument.
            if (RubyGuards.isBasicInteger(value)) {
                throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
            }
            languageContextReference_ = this.languageContextReference;
            if (languageContextReference_ == null) {
                this.languageContextReference = languageContextReference_ = super.lookupContextReference(RubyLanguage.class);
            }
            this.stateBits = stateBits_ | 0b1000 /* add-active doBasicObject(Object, RubyContext) */;
            lock.unlock();
            hasLock = false;
            return super.doBasicObject(value, languageContextReference_.get());
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @ Override
    public NodeCost getCost() {
        int stateBits_ = this.stateBits;
        // Only the four enabled bits count. x & (x - 1) clears the lowest set bit, so zero means
        // exactly one is set: 0b0100 & 0b0011 = 0 gives MONOMORPHIC, and 0b0011 & 0b0010 = 0b0010
        // gives POLYMORPHIC.
        return ((stateBits_ & 0b1111) == 0 /* is-not doInt(int) || doLong(long) || doLongToBig(long, RubyContext) || doBasicObject(Object, RubyContext) */)? NodeCost.UNINITIALIZED : ((stateBits_ & 0b1111 & (stateBits_ & 0b1111) - 1/* is-single doInt(int) || doLong(long) || doLongToBig(long, RubyContext) || doBasicObject(Object, RubyContext) */) == 0)? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
    }

    public static IntegerCastNode create() {
        return new IntegerCastNodeGen();
    }

    public static IntegerCastNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(IntegerCastNode.class)
    private static final class Uncached extends IntegerCastNode {

        private final TruffleLanguage.ContextReference<RubyContext> languageContextReference = lookupContextReference(RubyLanguage.class);

        /**
         * Runs behind a compilation boundary and records nothing; the implicit checks take no
         * state argument and follow the cached node's order.
         */
        @CompilerDirectives.TruffleBoundary

        @ Override
        public int executeCastInt(Object value) {
            if (RubyTypesGen.isImplicitInteger(value)) {
                int value_ = RubyTypesGen.asImplicitInteger(value);
                return super.doInt(value_);
            }
            if (RubyTypesGen.isImplicitLong(value)) {
                long value_1 = RubyTypesGen.asImplicitLong(value);
                if (RubyGuards.fitsInInteger(value_1)) {
                    return super.doLong(value_1);
                }
                if (!RubyGuards.fitsInInteger(value_1)) {
                    return super.doLongToBig(value_1, languageContextReference.get());
                }
            }
            if (!RubyGuards.isBasicInteger(value)) {
                return super.doBasicObject(value, languageContextReference.get());
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
}

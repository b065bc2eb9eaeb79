/*
 * Converts an arbitrary value to a Java long through three superclass specializations: doInt for
 * implicit ints, doLong for implicit longs, and doBasicObject (with the RubyContext) for anything
 * that is not a basic integer. executeCastLong tries the specializations enabled in stateBits. On
 * a miss it invalidates compiled code and calls executeAndSpecialize, which under the node lock
 * enables the first one that applies and runs it. Uncached applies the same order without any
 * state.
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

@GeneratedBy(LongCastNode.class)
public final class LongCastNodeGen extends LongCastNode {

    /**
     * Shared stateless instance from getUncached; it is never adopted into a tree.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bits 0-2 enable doInt, doLong and doBasicObject; bits 3-5 hold the implicit int type state
     * and bits 6-9 the implicit long state. Bits are only ORed in, and a change invalidates
     * compiled code.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * Set the first time doBasicObject is enabled, before its bit is published, so the fast path
     * never reads it as null.
     */
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> languageContextReference;

    private LongCastNodeGen() {
    }

    @Override
    public long executeCastLong(Object value) {
        int stateBits_ = this.stateBits;
        // (stateBits & 0b111000) >>> 3 extracts bits 3-5, so stateBits 0b010001 gives int state
        // 0b010.
        if ((stateBits_ & 0b1) != 0 /* is-active doInt(int) */ && RubyTypesGen.isImplicitInteger((stateBits_ & 0b111000) >>> 3, value)) {
            int value_ = RubyTypesGen.asImplicitInteger((stateBits_ & 0b111000) >>> 3, value);
            return super.doInt(value_);
        }
        // Every long is returned directly, so there is no range split here.
        if ((stateBits_ & 0b10) != 0 /* is-active doLong(long) */ && RubyTypesGen.isImplicitLong((stateBits_ & 0b1111000000) >>> 6, value)) {
            long value_1 = RubyTypesGen.asImplicitLong((stateBits_ & 0b1111000000) >>> 6, value);
            return super.doLong(value_1);
        }
        // A basic integer whose source type is missing from the recorded implicit states is
        // excluded here and goes on to specialize.
        if ((stateBits_ & 0b100) != 0 /* is-active doBasicObject(Object, RubyContext) */ && !RubyGuards.isBasicInteger(value)) {
            TruffleLanguage.ContextReference<RubyContext> languageContextReference_ = this.languageContextReference;
            return super.doBasicObject(value, languageContextReference_.get());
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private long executeAndSpecialize(Object value) {
        // State is re-read under the lock; each branch releases it before calling the
        // specialization, and finally unlocks only when an exception leaves hasLock true.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int stateBits_ = this.stateBits;
            int implicitInteger0_;
            // A nonzero code from specializeImplicitInteger marks the value's source type; it is
            // stored at bit 3 for later fast-path checks.
            if ((implicitInteger0_ = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                int value_ = RubyTypesGen.asImplicitInteger(implicitInteger0_, value);
                this.stateBits = stateBits_ = stateBits_ | (implicitInteger0_ /* implicit-state(int) */ << 3) | 0b1 /* add-active doInt(int) */;
                lock.unlock();
                hasLock = false;
                return super.doInt(value_);
            }
            int implicitLong1_;
            if ((implicitLong1_ = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long value_1 = RubyTypesGen.asImplicitLong(implicitLong1_, value);
                this.stateBits = stateBits_ = stateBits_ | (implicitLong1_ /* implicit-state(long) */ << 6) | 0b10 /* add-active doLong(long) */;
                lock.unlock();
                hasLock = false;
                return super.doLong(value_1);
            }
            TruffleLanguage.ContextReference<RubyContext> languageContextReference_ = null;
            // Basic integers rejected by both implicit casts fit no specialization and raise. The
            // single null child reflects that the value is an argument.
            if (RubyGuards.isBasicInteger(value)) {
                throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
            }
            languageContextReference_ = this.languageContextReference;
            if (languageContextReference_ == null) {
                this.languageContextReference = languageContextReference_ = super.lookupContextReference(RubyLanguage.class);
            }
            this.stateBits = stateBits_ | 0b100 /* add-active doBasicObject(Object, RubyContext) */;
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
        // Counts only the three enabled bits: none gives UNINITIALIZED, and x & (x - 1) == 0 means
        // one bit, so 0b010 is MONOMORPHIC and 0b011 is POLYMORPHIC.
        return ((stateBits_ & 0b111) == 0 /* is-not doInt(int) || doLong(long) || doBasicObject(Object, RubyContext) */)? NodeCost.UNINITIALIZED : ((stateBits_ & 0b111 & (stateBits_ & 0b111) - 1/* is-single doInt(int) || doLong(long) || doBasicObject(Object, RubyContext) */) == 0)? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
    }

    public static LongCastNode create() {
        return new LongCastNodeGen();
    }

    public static LongCastNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(LongCastNode.class)
    private static final class Uncached extends LongCastNode {

        private final TruffleLanguage.ContextReference<RubyContext> languageContextReference = lookupContextReference(RubyLanguage.class);

        /**
         * Same order as the cached node, behind a compilation boundary and with no stored state.
         */
        @CompilerDirectives.TruffleBoundary

        @ Override
        public long executeCastLong(Object value) {
            if (RubyTypesGen.isImplicitInteger(value)) {
                int value_ = RubyTypesGen.asImplicitInteger(value);
                return super.doInt(value_);
            }
            if (RubyTypesGen.isImplicitLong(value)) {
                long value_1 = RubyTypesGen.asImplicitLong(value);
                return super.doLong(value_1);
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

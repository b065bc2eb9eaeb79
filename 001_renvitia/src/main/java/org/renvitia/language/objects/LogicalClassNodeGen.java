/*
 * Maps any runtime value to a RubyClass by testing the value's type and passing it to one of ten
 * specialization methods inherited from LogicalClassNode. The cached node records in the volatile
 * specializationState bitmask which of those specializations it has seen. executeLogicalClass
 * tries only the active ones and falls back to executeAndSpecialize, which runs under the node
 * lock, to enable a new one. Most specializations need the RubyContext, reached through a context
 * reference that is looked up once and cached in a field. The Uncached variant runs the same type
 * tests in the same order without any state, for callers that share one instance.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(LogicalClassNode.class)
public final class LogicalClassNodeGen extends LogicalClassNode {

    /**
     * Single shared instance returned by getUncached; as a static final field it is built once,
     * when this class is initialized, and its constructor looks up the context reference at that
     * time.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bits 0 to 9 mark which specializations are active, in check order: true, false, int, long,
     * Bignum, double, Nil, Symbol, dynamic object, foreign. Bits 10 to 12, 13 to 16 and 17 to 18
     * hold the implicit-cast codes chosen for the int, long and double cases. Writes happen only
     * under the node lock and reads are lock-free; CompilationFinal lets compiled code treat the
     * value as a constant.
     */
    @CompilationFinal private volatile int specializationState;
    /**
     * Stays null until the first specialization that needs the context runs. Every active bit
     * except the dynamic-object one (bit 8) is set only after this field has been assigned, which
     * is why the fast path dereferences it without a null check.
     */
    @CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;

    /**
     * Instances come only from create().
     */
    private LogicalClassNodeGen() {
    }

    /**
     * Tries each active specialization in a fixed order and returns through the first one whose
     * type test accepts the value. A value that matches no active case, including every value on a
     * fresh node whose state is 0, goes on to executeAndSpecialize.
     */
    @Override
    public RubyClass executeLogicalClass(Object value) {
        // Read the volatile state once so every test below sees the same snapshot even if another
        // thread widens it meanwhile.
        int state = specializationState;
        // Mask 0b11 covers both Boolean cases: if either is active, the value is unboxed once and
        // then chosen by its truth, so a node that has only seen true still falls through to
        // specialization on false.
        if ((state & 0b11) != 0 /* is-active logicalClassTrue(boolean, RubyContext) || logicalClassFalse(boolean, RubyContext) */ && value instanceof Boolean) {
            boolean valueBoolean_ = (boolean) value;
            if ((state & 0b1) != 0 /* is-active logicalClassTrue(boolean, RubyContext) */ && valueBoolean_) {
                RubyContext rubyLanguageContextReferenceValue_ = (RubyContext) this.rubyLanguageContextReference_.get();
                return logicalClassTrue(valueBoolean_, rubyLanguageContextReferenceValue_);
            }
            if ((state & 0b10) != 0 /* is-active logicalClassFalse(boolean, RubyContext) */ && !valueBoolean_) {
                RubyContext rubyLanguageContextReferenceValue_1 = (RubyContext) this.rubyLanguageContextReference_.get();
                return logicalClassFalse(valueBoolean_, rubyLanguageContextReferenceValue_1);
            }
        }
        // The int case hands the stored cast code (state bits 10 to 12, shifted down) to
        // RubyTypesGen, so the test and conversion use the code recorded when this case was
        // enabled rather than one worked out again.
        if ((state & 0b100) != 0 /* is-active logicalClassInt(int, RubyContext) */ && RubyTypesGen.isImplicitInteger(((state & 0b1110000000000) >>> 10 /* extract-bit-range-active logicalClassInt(int, RubyContext)::int|dynamic-value$1*/), value)) {
            int valueInt_ = RubyTypesGen.asImplicitInteger(((state & 0b1110000000000) >>> 10 /* extract-bit-range-active logicalClassInt(int, RubyContext)::int|dynamic-value$1*/), value);
            RubyContext rubyLanguageContextReferenceValue_2 = (RubyContext) this.rubyLanguageContextReference_.get();
            return logicalClassInt(valueInt_, rubyLanguageContextReferenceValue_2);
        }
        if ((state & 0b1000) != 0 /* is-active logicalClassLong(long, RubyContext) */ && RubyTypesGen.isImplicitLong(((state & 0b11110000000000000) >>> 13 /* extract-bit-range-active logicalClassLong(long, RubyContext)::long|dynamic-value$1*/), value)) {
            long valueLong_ = RubyTypesGen.asImplicitLong(((state & 0b11110000000000000) >>> 13 /* extract-bit-range-active logicalClassLong(long, RubyContext)::long|dynamic-value$1*/), value);
            RubyContext rubyLanguageContextReferenceValue_3 = (RubyContext) this.rubyLanguageContextReference_.get();
            return logicalClassLong(valueLong_, rubyLanguageContextReferenceValue_3);
        }
        if ((state & 0b10000) != 0 /* is-active logicalClassRubyBignum(RubyBignum, RubyContext) */ && value instanceof RubyBignum) {
            RubyBignum valueRubyBignum_ = (RubyBignum) value;
            RubyContext rubyLanguageContextReferenceValue_4 = (RubyContext) this.rubyLanguageContextReference_.get();
            return logicalClassRubyBignum(valueRubyBignum_, rubyLanguageContextReferenceValue_4);
        }
        if ((state & 0b100000) != 0 /* is-active logicalClassDouble(double, RubyContext) */ && RubyTypesGen.isImplicitDouble(((state & 0b1100000000000000000) >>> 17 /* extract-bit-range-active logicalClassDouble(double, RubyContext)::double|dynamic-value$1*/), value)) {
            double valueDouble_ = RubyTypesGen.asImplicitDouble(((state & 0b1100000000000000000) >>> 17 /* extract-bit-range-active logicalClassDouble(double, RubyContext)::double|dynamic-value$1*/), value);
            RubyContext rubyLanguageContextReferenceValue_5 = (RubyContext) this.rubyLanguageContextReference_.get();
            return logicalClassDouble(valueDouble_, rubyLanguageContextReferenceValue_5);
        }
        if ((state & 0b1000000) != 0 /* is-active logicalClassNil(Nil, RubyContext) */ && value instanceof Nil) {
            Nil valueNil_ = (Nil) value;
            RubyContext rubyLanguageContextReferenceValue_6 = (RubyContext) this.rubyLanguageContextReference_.get();
            return logicalClassNil(valueNil_, rubyLanguageContextReferenceValue_6);
        }
        if ((state & 0b10000000) != 0 /* is-active logicalClassSymbol(RubySymbol, RubyContext) */ && value instanceof RubySymbol) {
            RubySymbol valueRubySymbol_ = (RubySymbol) value;
            RubyContext rubyLanguageContextReferenceValue_7 = (RubyContext) this.rubyLanguageContextReference_.get();
            return logicalClassSymbol(valueRubySymbol_, rubyLanguageContextReferenceValue_7);
        }
        // The dynamic-object case needs no context, so it never touches the context reference.
        if ((state & 0b100000000) != 0 /* is-active logicalClassObject(RubyDynamicObject) */ && value instanceof RubyDynamicObject) {
            RubyDynamicObject rubyDynamicObjectValue_ = (RubyDynamicObject) value;
            return logicalClassObject(rubyDynamicObjectValue_);
        }
        // Foreign values are tested last; the order of all these tests decides which case a value
        // reaches whenever more than one guard would accept it.
        if ((state & 0b1000000000) != 0 /* is-active logicalClassForeign(Object, RubyContext) */ && RubyGuards.isForeignObject(value)) {
            RubyContext rubyLanguageContextReferenceValue_8 = (RubyContext) this.rubyLanguageContextReference_.get();
            return logicalClassForeign(value, rubyLanguageContextReferenceValue_8);
        }
        // Nothing active matched: leave compiled code and invalidate it, because the state is
        // about to change and compiled code has folded the old state in as a constant.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    /**
     * Picks the first specialization, in the same order as the fast path, that accepts the value,
     * records its bit (plus any cast code) in specializationState and runs it. Bits are only ORed
     * in, never cleared, so a node's state only widens over time.
     */
    private RubyClass executeAndSpecialize(Object value) {
        Lock lock = getLock();
        // Tracks whether the lock is still held, so the finally block releases it only if no
        // branch already did, for example when a context lookup throws.
        boolean hasLock = true;
        lock.lock();
        try {
            // Start from the current state so earlier specializations stay active when the new bit
            // is ORed in.
            int state = specializationState;
            if (value instanceof Boolean) {
                boolean valueBoolean_ = (boolean) value;
                if (valueBoolean_) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference0 = rubyLanguageContextReference_;
                    if (rubyLanguageContextReference0 == null) {
                        // Fetch the context reference on first need and cache it; the same pattern
                        // recurs in each branch that needs the context.
                        rubyLanguageContextReference_ = rubyLanguageContextReference0 = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext rubyLanguageContextReferenceValue_ = (RubyContext) rubyLanguageContextReference0.get();
                    // Publish the new bit while still holding the lock so the state update is
                    // complete before other threads can specialize.
                    this.specializationState = state = state | 0b1;
                    // Release the lock before calling the specialization so its work does not run
                    // while holding the node lock.
                    lock.unlock();
                    hasLock = false;
                    return logicalClassTrue(valueBoolean_, rubyLanguageContextReferenceValue_);
                }
                if (!valueBoolean_) {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference1 = rubyLanguageContextReference_;
                    if (rubyLanguageContextReference1 == null) {
                        rubyLanguageContextReference_ = rubyLanguageContextReference1 = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext rubyLanguageContextReferenceValue_1 = (RubyContext) rubyLanguageContextReference1.get();
                    this.specializationState = state = state | 0b10;
                    lock.unlock();
                    hasLock = false;
                    return logicalClassFalse(valueBoolean_, rubyLanguageContextReferenceValue_1);
                }
            }
            int intCast0;
            // A nonzero result is the cast code for the value's source type; 0 means no implicit
            // int conversion applies and the next case is tried.
            if ((intCast0 = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                int valueInt_ = RubyTypesGen.asImplicitInteger(intCast0, value);
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference2 = rubyLanguageContextReference_;
                if (rubyLanguageContextReference2 == null) {
                    rubyLanguageContextReference_ = rubyLanguageContextReference2 = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext rubyLanguageContextReferenceValue_2 = (RubyContext) rubyLanguageContextReference2.get();
                // The cast code goes into bits 10 to 12, beside the int flag set next; for a code
                // of 1 on a fresh node, 1 << 10 = 1024 plus the flag 0b100 = 4 gives a state of
                // 1028.
                state = state | intCast0 << 10;
                state = state | 0b100;
                this.specializationState = state;
                lock.unlock();
                hasLock = false;
                return logicalClassInt(valueInt_, rubyLanguageContextReferenceValue_2);
            }
            int longCast0;
            if ((longCast0 = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long valueLong_ = RubyTypesGen.asImplicitLong(longCast0, value);
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference3 = rubyLanguageContextReference_;
                if (rubyLanguageContextReference3 == null) {
                    rubyLanguageContextReference_ = rubyLanguageContextReference3 = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext rubyLanguageContextReferenceValue_3 = (RubyContext) rubyLanguageContextReference3.get();
                // Long cast codes occupy the four bits 13 to 16.
                state = state | longCast0 << 13;
                state = state | 0b1000;
                this.specializationState = state;
                lock.unlock();
                hasLock = false;
                return logicalClassLong(valueLong_, rubyLanguageContextReferenceValue_3);
            }
            if (value instanceof RubyBignum) {
                RubyBignum valueRubyBignum_ = (RubyBignum) value;
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference4 = rubyLanguageContextReference_;
                if (rubyLanguageContextReference4 == null) {
                    rubyLanguageContextReference_ = rubyLanguageContextReference4 = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext rubyLanguageContextReferenceValue_4 = (RubyContext) rubyLanguageContextReference4.get();
                this.specializationState = state = state | 0b10000;
                lock.unlock();
                hasLock = false;
                return logicalClassRubyBignum(valueRubyBignum_, rubyLanguageContextReferenceValue_4);
            }
            int doubleCast0;
            if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(value)) != 0) {
                double valueDouble_ = RubyTypesGen.asImplicitDouble(doubleCast0, value);
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference5 = rubyLanguageContextReference_;
                if (rubyLanguageContextReference5 == null) {
                    rubyLanguageContextReference_ = rubyLanguageContextReference5 = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext rubyLanguageContextReferenceValue_5 = (RubyContext) rubyLanguageContextReference5.get();
                // Double cast codes occupy bits 17 and 18, the highest bits the state uses.
                state = state | doubleCast0 << 17;
                state = state | 0b100000;
                this.specializationState = state;
                lock.unlock();
                hasLock = false;
                return logicalClassDouble(valueDouble_, rubyLanguageContextReferenceValue_5);
            }
            if (value instanceof Nil) {
                Nil valueNil_ = (Nil) value;
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference6 = rubyLanguageContextReference_;
                if (rubyLanguageContextReference6 == null) {
                    rubyLanguageContextReference_ = rubyLanguageContextReference6 = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext rubyLanguageContextReferenceValue_6 = (RubyContext) rubyLanguageContextReference6.get();
                this.specializationState = state = state | 0b1000000;
                lock.unlock();
                hasLock = false;
                return logicalClassNil(valueNil_, rubyLanguageContextReferenceValue_6);
            }
            if (value instanceof RubySymbol) {
                RubySymbol valueRubySymbol_ = (RubySymbol) value;
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference7 = rubyLanguageContextReference_;
                if (rubyLanguageContextReference7 == null) {
                    rubyLanguageContextReference_ = rubyLanguageContextReference7 = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext rubyLanguageContextReferenceValue_7 = (RubyContext) rubyLanguageContextReference7.get();
                this.specializationState = state = state | 0b10000000;
                lock.unlock();
                hasLock = false;
                return logicalClassSymbol(valueRubySymbol_, rubyLanguageContextReferenceValue_7);
            }
            if (value instanceof RubyDynamicObject) {
                RubyDynamicObject rubyDynamicObjectValue_ = (RubyDynamicObject) value;
                this.specializationState = state = state | 0b100000000;
                lock.unlock();
                hasLock = false;
                return logicalClassObject(rubyDynamicObjectValue_);
            }
            if (RubyGuards.isForeignObject(value)) {
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference8 = rubyLanguageContextReference_;
                if (rubyLanguageContextReference8 == null) {
                    rubyLanguageContextReference_ = rubyLanguageContextReference8 = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext rubyLanguageContextReferenceValue_8 = (RubyContext) rubyLanguageContextReference8.get();
                this.specializationState = state = state | 0b1000000000;
                lock.unlock();
                hasLock = false;
                return logicalClassForeign(value, rubyLanguageContextReferenceValue_8);
            }
            // No case accepts the value; the exception carries this node, a single null child
            // entry and the value. The state is left unchanged, so a later call with the same
            // value searches again and throws again.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Derives cost from the ten activity bits only, ignoring the cast-code bits above them.
     */
    @Override
    public NodeCost getCost() {
        int state = specializationState;
        if ((state & 0b1111111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) clears the lowest set bit, so it is 0 only when exactly one bit is set:
            // 0b100 & 0b011 = 0 gives MONOMORPHIC, while 0b101 & 0b100 = 0b100 gives POLYMORPHIC.
            if (((state & 0b1111111111) & ((state & 0b1111111111) - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Each call builds a new node with an empty state and no context reference yet.
     */
    public static LogicalClassNode create() {
        return new LogicalClassNodeGen();
    }

    /**
     * Returns the same shared instance on every call.
     */
    public static LogicalClassNode getUncached() {
        return UNCACHED;
    }

    /**
     * Stateless counterpart that tests every case on every call rather than only active ones, so
     * it never specializes, takes no lock and never invalidates compiled code.
     */
    @GeneratedBy(LogicalClassNode.class)
    private static final class Uncached extends LogicalClassNode {

        /**
         * Assigned once in the constructor, so the type tests below can use it without a null
         * check.
         */
        private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;

        /**
         * TruffleBoundary keeps this method's body out of compiled code, so the partial evaluator
         * does not inline its whole chain of type tests.
         */
        @TruffleBoundary
        @Override
        public RubyClass executeLogicalClass(Object value) {
            if (value instanceof Boolean) {
                boolean valueBoolean_ = (boolean) value;
                if (valueBoolean_) {
                    return logicalClassTrue(valueBoolean_, ((RubyContext) this.rubyLanguageContextReference_.get()));
                }
                if (!valueBoolean_) {
                    return logicalClassFalse(valueBoolean_, ((RubyContext) this.rubyLanguageContextReference_.get()));
                }
            }
            // With no stored cast code, these one-argument overloads judge from the value alone
            // whether an implicit conversion applies.
            if (RubyTypesGen.isImplicitInteger(value)) {
                int valueInt_ = RubyTypesGen.asImplicitInteger(value);
                return logicalClassInt(valueInt_, ((RubyContext) this.rubyLanguageContextReference_.get()));
            }
            if (RubyTypesGen.isImplicitLong(value)) {
                long valueLong_ = RubyTypesGen.asImplicitLong(value);
                return logicalClassLong(valueLong_, ((RubyContext) this.rubyLanguageContextReference_.get()));
            }
            if (value instanceof RubyBignum) {
                RubyBignum valueRubyBignum_ = (RubyBignum) value;
                return logicalClassRubyBignum(valueRubyBignum_, ((RubyContext) this.rubyLanguageContextReference_.get()));
            }
            if (RubyTypesGen.isImplicitDouble(value)) {
                double valueDouble_ = RubyTypesGen.asImplicitDouble(value);
                return logicalClassDouble(valueDouble_, ((RubyContext) this.rubyLanguageContextReference_.get()));
            }
            if (value instanceof Nil) {
                Nil valueNil_ = (Nil) value;
                return logicalClassNil(valueNil_, ((RubyContext) this.rubyLanguageContextReference_.get()));
            }
            if (value instanceof RubySymbol) {
                RubySymbol valueRubySymbol_ = (RubySymbol) value;
                return logicalClassSymbol(valueRubySymbol_, ((RubyContext) this.rubyLanguageContextReference_.get()));
            }
            if (value instanceof RubyDynamicObject) {
                RubyDynamicObject rubyDynamicObjectValue_ = (RubyDynamicObject) value;
                return logicalClassObject(rubyDynamicObjectValue_);
            }
            if (RubyGuards.isForeignObject(value)) {
                return logicalClassForeign(value, ((RubyContext) this.rubyLanguageContextReference_.get()));
            }
            // Same failure as the cached path for a value that no case accepts.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
        }

        /**
         * Reported as MEGAMORPHIC because it handles every case without caching any.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false keeps this shared instance from being adopted as a child of a node tree,
         * so many callers can use it at once.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

        /**
         * Looks up the context reference eagerly, unlike the cached node, since there is no
         * specialization step in which to do it lazily.
         */
        private Uncached() {
            rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);
        }

    }

}

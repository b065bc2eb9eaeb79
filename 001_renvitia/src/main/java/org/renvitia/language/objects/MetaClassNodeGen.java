/*
 * Returns the Ruby class of any runtime value by handing it to one of eleven handlers from
 * MetaClassNode: true, false, int, long, bignum, double, nil, symbol, identity-cached singleton
 * object, general object and foreign value. execute tests only the cases whose bits are already
 * set in state_. A value that none of them accepts drops to executeAndSpecialize, which, under the
 * node lock, sets the bit for the matching case and any implicit cast type, then calls the
 * handler. Objects with a singleton meta class go into a bounded identity list until a miss turns
 * that case off for good through exclude_. An Uncached variant makes the same checks with no
 * state.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.ExplodeLoop;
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

@GeneratedBy(MetaClassNode.class)
public final class MetaClassNodeGen extends MetaClassNode {

    /**
     * One shared, stateless instance, handed out by getUncached for callers that need no per-site
     * specialization.
     */
    private static final Uncached UNCACHED = new Uncached();

    // Bits 0-10 mark active specializations; the bits above hold the implicit cast types.
    @CompilationFinal private volatile int state_;
    /**
     * Bit 0 is set once the singleton identity cache has been abandoned. After that,
     * executeAndSpecialize skips the cache for every later object.
     */
    @CompilationFinal private volatile int exclude_;
    /**
     * Filled on first specialization. The fast path calls get() on it without a null check. That
     * holds because every state bit that leads there is set only after this field is assigned.
     */
    @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;
    /**
     * Head of a singly linked list of identity-cached objects, newest first. It is null when
     * empty, and reset to null when the cache is abandoned.
     */
    @CompilationFinal private SingletonClassCachedData singletonClassCached_cache;

    /**
     * Private, so nodes are built only through create().
     */
    private MetaClassNodeGen() {
    }

    /**
     * Checks run in a fixed order, so a Boolean is never tried as an int. The first active case
     * whose guard holds returns. Values no active case accepts leave compiled code and go to
     * executeAndSpecialize.
     */
    @Override
    @ExplodeLoop
    public RubyClass execute(Object value) {
        int state = state_;
        // Mask 3 covers both the true and false bits, so one instanceof test serves both cases.
        if ((state & 3) != 0 && value instanceof Boolean) {
            boolean valueBoolean_ = (boolean) value;
            if ((state & 1) != 0 && valueBoolean_) {
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                RubyContext rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                return metaClassTrue(valueBoolean_, rubyLanguageContextReferenceContext);
            }
            if ((state & 2) != 0 && !valueBoolean_) {
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                RubyContext rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                return metaClassFalse(valueBoolean_, rubyLanguageContextReferenceContext);
            }
        }
        // Bits 11-13 hold the implicit int source types seen so far, and only those are accepted
        // here. For example, with state 0x0804, (0x0804 & 0x3800) >>> 11 gives 1, so only the
        // source type that flag stands for passes.
        if ((state & 4) != 0 && RubyTypesGen.isImplicitInteger((state & 0x3800) >>> 11, value)) {
            int valueInt_ = RubyTypesGen.asImplicitInteger((state & 0x3800) >>> 11, value);
            ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
            RubyContext rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
            return metaClassInt(valueInt_, rubyLanguageContextReferenceContext);
        }
        // Long cast types occupy four bits, 14-17. A value whose source type was never recorded
        // fails this guard and triggers respecialization.
        if ((state & 8) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c000) >>> 14, value)) {
            long valueLong_ = RubyTypesGen.asImplicitLong((state & 0x3c000) >>> 14, value);
            ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
            RubyContext rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
            return metaClassLong(valueLong_, rubyLanguageContextReferenceContext);
        }
        if ((state & 0x10) != 0 && value instanceof RubyBignum) {
            RubyBignum valueRubyBignum_ = (RubyBignum) value;
            ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
            RubyContext rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
            return metaClassBignum(valueRubyBignum_, rubyLanguageContextReferenceContext);
        }
        // Double cast types take bits 18-19, the last bits state_ uses.
        if ((state & 0x20) != 0 && RubyTypesGen.isImplicitDouble((state & 0xc0000) >>> 18, value)) {
            double valueDouble = RubyTypesGen.asImplicitDouble((state & 0xc0000) >>> 18, value);
            ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
            RubyContext rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
            return metaClassDouble(valueDouble, rubyLanguageContextReferenceContext);
        }
        if ((state & 0x40) != 0 && value instanceof Nil) {
            Nil valueNil_ = (Nil) value;
            ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
            RubyContext rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
            return metaClassNil(valueNil_, rubyLanguageContextReferenceContext);
        }
        if ((state & 0x80) != 0 && value instanceof RubySymbol) {
            RubySymbol valueRubySymbol_ = (RubySymbol) value;
            ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
            RubyContext rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
            return metaClassSymbol(valueRubySymbol_, rubyLanguageContextReferenceContext);
        }
        // Mask 0x300 covers both object cases. The identity cache is tried before the general
        // object case, so a cached singleton gets its stored class without calling getMetaClass.
        if ((state & 0x300) != 0 && value instanceof RubyDynamicObject) {
            RubyDynamicObject valueRubyDynamicObject_ = (RubyDynamicObject) value;
            if ((state & 0x100) != 0) {
                SingletonClassCachedData s0_ = singletonClassCached_cache;
                // The annotation on execute lets this walk be unrolled in compiled code. The list
                // never holds more than getIdentityCacheLimit entries.
                while (s0_ != null) {
                    // Reference identity, not equals. Each entry matches exactly one object.
                    if ((valueRubyDynamicObject_ == (s0_.cachedObject_))) {
                        assert (s0_.metaClass_.isSingleton);
                        return singletonClassCached(valueRubyDynamicObject_, s0_.cachedObject_, s0_.metaClass_);
                    }
                    s0_ = s0_.next_;
                }
            }
            // Reached when the cache bit is off or no entry matched. This case accepts every
            // RubyDynamicObject.
            if ((state & 0x200) != 0) {
                return metaClassObject(valueRubyDynamicObject_);
            }
        }
        if ((state & 0x400) != 0 && (RubyGuards.isForeignObject(value))) {
            ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
            RubyContext rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
            return metaClassForeign(value, rubyLanguageContextReferenceContext);
        }
        // The state is about to change, so compiled code built on the old state must be discarded
        // before specializing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    /**
     * Each branch mirrors a case in execute and checks in the same order. The lock is released
     * before the handler runs, so handlers never run under it. The finally block unlocks only if
     * no branch released it already, which covers the thrown exception and any failure before
     * release.
     */
    private RubyClass executeAndSpecialize(Object value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        int exclude = exclude_;
        try {
            if (value instanceof Boolean) {
                boolean valueBoolean_ = (boolean) value;
                RubyContext rubyLanguageContextReferenceContext = null;
                if (valueBoolean_) {
                    ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__ == null) {
                        // Looked up once and stored. Every later branch and the fast path reuse
                        // it.
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                    }
                    rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                    // Setting the bit in state_ last makes the context field visible to the fast
                    // path before it depends on it.
                    this.state_ = state = state | 0x1;
                    lock.unlock();
                    hasLock = false;
                    return metaClassTrue(valueBoolean_, rubyLanguageContextReferenceContext);
                }
                if (!valueBoolean_) {
                    ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    if (rubyLanguageContextReference__ == null) {
                        this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                    }
                    rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                    this.state_ = state = state | 0x2;
                    lock.unlock();
                    hasLock = false;
                    return metaClassFalse(valueBoolean_, rubyLanguageContextReferenceContext);
                }
            }
            int valueInt2_;
            // A zero result means the value cannot become an int. Any other result is the
            // cast-type flags, stored at bit 11 below.
            if ((valueInt2_ = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                int valueInt_ = RubyTypesGen.asImplicitInteger(valueInt2_, value);
                RubyContext rubyLanguageContextReferenceContext = null;
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                }
                rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                // The flags are ORed into what is already there. A later value of another source
                // type widens the accepted set rather than replacing it.
                state = state | (valueInt2_ << 11);
                this.state_ = state = state | 0x4;
                lock.unlock();
                hasLock = false;
                return metaClassInt(valueInt_, rubyLanguageContextReferenceContext);
            }
            int valueLong2_;
            if ((valueLong2_ = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long valueLong_ = RubyTypesGen.asImplicitLong(valueLong2_, value);
                RubyContext rubyLanguageContextReferenceContext = null;
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                }
                rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                // Same scheme as for int, with long cast flags stored from bit 14.
                state = state | (valueLong2_ << 14);
                this.state_ = state = state | 0x8;
                lock.unlock();
                hasLock = false;
                return metaClassLong(valueLong_, rubyLanguageContextReferenceContext);
            }
            if (value instanceof RubyBignum) {
                RubyBignum valueRubyBignum_ = (RubyBignum) value;
                RubyContext rubyLanguageContextReferenceContext = null;
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                }
                rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                this.state_ = state = state | 0x10;
                lock.unlock();
                hasLock = false;
                return metaClassBignum(valueRubyBignum_, rubyLanguageContextReferenceContext);
            }
            int valueDouble2_;
            if ((valueDouble2_ = RubyTypesGen.specializeImplicitDouble(value)) != 0) {
                double valueDouble = RubyTypesGen.asImplicitDouble(valueDouble2_, value);
                RubyContext rubyLanguageContextReferenceContext = null;
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                }
                rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                // Double cast flags are stored from bit 18, and the double bit is 0x20.
                state = state | (valueDouble2_ << 18);
                this.state_ = state = state | 0x20;
                lock.unlock();
                hasLock = false;
                return metaClassDouble(valueDouble, rubyLanguageContextReferenceContext);
            }
            if (value instanceof Nil) {
                Nil valueNil_ = (Nil) value;
                RubyContext rubyLanguageContextReferenceContext = null;
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                }
                rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                this.state_ = state = state | 0x40;
                lock.unlock();
                hasLock = false;
                return metaClassNil(valueNil_, rubyLanguageContextReferenceContext);
            }
            if (value instanceof RubySymbol) {
                RubySymbol valueRubySymbol_ = (RubySymbol) value;
                RubyContext rubyLanguageContextReferenceContext = null;
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                }
                rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                this.state_ = state = state | 0x80;
                lock.unlock();
                hasLock = false;
                return metaClassSymbol(valueRubySymbol_, rubyLanguageContextReferenceContext);
            }
            if (value instanceof RubyDynamicObject) {
                RubyDynamicObject valueRubyDynamicObject_ = (RubyDynamicObject) value;
                // Once the cache is excluded it is never searched or grown again, and every object
                // goes to the general case.
                if ((exclude & 0x1) == 0) {
                    // Counts entries walked, so a miss knows how full the list is.
                    int singletonClassCached__cache_limit = 0;
                    SingletonClassCachedData s0_ = singletonClassCached_cache;
                    if ((state & 0x100) != 0) {
                        while (s0_ != null) {
                            if ((valueRubyDynamicObject_ == (s0_.cachedObject_))) {
                                assert (s0_.metaClass_.isSingleton);
                                break;
                            }
                            s0_ = s0_.next_;
                            singletonClassCached__cache_limit++;
                        }
                    }
                    // Miss: a new head entry is added only for a singleton meta class while the
                    // count is below the limit. With a limit of 3 and three entries, 3 < 3 fails,
                    // and control falls to exclusion.
                    if (s0_ == null) {
                        RubyClass metaClass__ = (RubyClass) (valueRubyDynamicObject_.getMetaClass());
                        if (metaClass__.isSingleton && singletonClassCached__cache_limit < (getIdentityCacheLimit())) {
                            s0_ = new SingletonClassCachedData(singletonClassCached_cache);
                            s0_.cachedObject_ = valueRubyDynamicObject_;
                            s0_.metaClass_ = metaClass__;
                            this.singletonClassCached_cache = s0_;
                            this.state_ = state = state | 0x100;
                        }
                    }
                    // Either a matching entry was found or a new one was just linked in.
                    if (s0_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return singletonClassCached(valueRubyDynamicObject_, s0_.cachedObject_, s0_.metaClass_);
                    }
                }
                // A non-singleton object or a full cache ends caching. The exclude bit is set, the
                // list is dropped, 0xfffffeff clears bit 0x100, and the general object case
                // (0x200) is enabled. That case handles all these objects, so the cache is no
                // longer needed.
                this.exclude_ = exclude = exclude | 0x1;
                this.singletonClassCached_cache = null;
                state = state & 0xfffffeff;
                this.state_ = state = state | 0x200;
                lock.unlock();
                hasLock = false;
                return metaClassObject(valueRubyDynamicObject_);
            }
            RubyContext rubyLanguageContextReferenceContext = null;
            // Foreign values are tried last, after every Ruby-specific type has failed.
            if ((RubyGuards.isForeignObject(value))) {
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                }
                rubyLanguageContextReferenceContext = rubyLanguageContextReference__.get();
                this.state_ = state = state | 0x400;
                lock.unlock();
                hasLock = false;
                return metaClassForeign(value, rubyLanguageContextReferenceContext);
            }
            // No case accepts the value. The exception reports this node and the offending value.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Reads only the low eleven case bits. The cast-type bits above them do not affect the answer.
     */
    @Override
    public NodeCost getCost() {
        int state = state_;
        if ((state & 0x7ff) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Subtracting one and ANDing clears the lowest set bit, so zero means exactly one case
            // is active. For example, bits 0x100 give 0x100 & 0xff = 0. Because (state & 0x7ff) -
            // 1 has no bits above 10, the cast bits fall away too. A lone cache case still counts
            // as polymorphic once its list holds two or more entries.
            if ((state & (state & 0x7ff) - 1) == 0) {
                SingletonClassCachedData s0_ = singletonClassCached_cache;
                if ((s0_ == null || s0_.next_ == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Each call gives a fresh node with no active cases, and it specializes on first execution.
     */
    public static MetaClassNode create() {
        return new MetaClassNodeGen();
    }

    /**
     * Returns the shared instance and never allocates.
     */
    public static MetaClassNode getUncached() {
        return UNCACHED;
    }

    /**
     * One identity-cache entry. Fields are written only under the lock, before the entry is
     * published as the list head.
     */
    @GeneratedBy(MetaClassNode.class)
    private static final class SingletonClassCachedData {

        /**
         * The entry after this one, or null at the end of the list. An entry's link is fixed when
         * it is constructed.
         */
        @CompilationFinal SingletonClassCachedData next_;
        @CompilationFinal RubyDynamicObject cachedObject_;
        @CompilationFinal RubyClass metaClass_;

        SingletonClassCachedData(SingletonClassCachedData next_) {
            this.next_ = next_;
        }

    }

    /**
     * Same checks in the same order as execute, but with no state, no identity cache and no limit
     * on implicit cast types. Every RubyDynamicObject goes straight to metaClassObject.
     */
    @GeneratedBy(MetaClassNode.class)
    private static final class Uncached extends MetaClassNode {

        /**
         * Looked up once, when the single UNCACHED instance is built.
         */
        private final ContextReference<RubyContext> rubyLanguageContextReference_ = this.lookupContextReference(RubyLanguage.class);

        /**
         * Kept out of compiled callers, since this path branches over every type on each call.
         */
        @Override
        @TruffleBoundary
        public RubyClass execute(Object value) {
            if (value instanceof Boolean) {
                boolean valueBoolean_ = (boolean) value;
                if (valueBoolean_) {
                    ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    return metaClassTrue(valueBoolean_, rubyLanguageContextReference__.get());
                }
                if (!valueBoolean_) {
                    ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                    return metaClassFalse(valueBoolean_, rubyLanguageContextReference__.get());
                }
            }
            if (RubyTypesGen.isImplicitInteger(value)) {
                int valueInt_ = RubyTypesGen.asImplicitInteger(value);
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                return metaClassInt(valueInt_, rubyLanguageContextReference__.get());
            }
            if (RubyTypesGen.isImplicitLong(value)) {
                long valueLong_ = RubyTypesGen.asImplicitLong(value);
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                return metaClassLong(valueLong_, rubyLanguageContextReference__.get());
            }
            if (value instanceof RubyBignum) {
                RubyBignum valueRubyBignum_ = (RubyBignum) value;
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                return metaClassBignum(valueRubyBignum_, rubyLanguageContextReference__.get());
            }
            if (RubyTypesGen.isImplicitDouble(value)) {
                double valueDouble = RubyTypesGen.asImplicitDouble(value);
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                return metaClassDouble(valueDouble, rubyLanguageContextReference__.get());
            }
            if (value instanceof Nil) {
                Nil valueNil_ = (Nil) value;
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                return metaClassNil(valueNil_, rubyLanguageContextReference__.get());
            }
            if (value instanceof RubySymbol) {
                RubySymbol valueRubySymbol_ = (RubySymbol) value;
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                return metaClassSymbol(valueRubySymbol_, rubyLanguageContextReference__.get());
            }
            if (value instanceof RubyDynamicObject) {
                RubyDynamicObject valueRubyDynamicObject_ = (RubyDynamicObject) value;
                return metaClassObject(valueRubyDynamicObject_);
            }
            if ((RubyGuards.isForeignObject(value))) {
                ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                return metaClassForeign(value, rubyLanguageContextReference__.get());
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
        }

        /**
         * The node makes every check on each call, so it reports the costliest level.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * The one shared instance is never adopted into a tree, so it has no parent.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

    }
}

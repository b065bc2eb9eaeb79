/*
 * Picks, per call site, which of several WrapNode wrap methods handles a value, keyed on its
 * runtime kind: implicit long, implicit double, Boolean, NotProvided, ValueWrapper, Nil, other
 * ImmutableRubyObject, RubyDynamicObject, or a foreign object. execute tries only the cases
 * already recorded in stateBits and otherwise falls back to executeAndSpecialize. That method,
 * under the node lock, picks the first matching case, records it and any cached data, and then
 * calls the wrap method. Dynamic objects get a linked chain of per-shape DynamicObjectLibrary
 * entries up to a limit, after which the node switches for good to an uncached library. getCost
 * reports from the same bits, and a shared Uncached instance serves callers without a node tree by
 * testing every case on each call.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(WrapNode.class)
public final class WrapNodeGen extends WrapNode {

    /**
     * Single shared instance returned by getUncached; it keeps no per-site state, so one object
     * can serve all such callers.
     */
    private static final Uncached UNCACHED = new Uncached();
    /**
     * Resolved once for the class; create gives a library specialised to one object, getUncached
     * one that handles any object.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    /**
     * Bits 0-9 mark which cases are active, in the same order execute tests them; bits 10-13 hold
     * the implicit long cast code and bits 14-15 the implicit double cast code. Volatile so an
     * update written under the lock is seen by other threads running execute.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Bit 0 set means the per-shape cached wrapValue case has been given up for the uncached one;
     * the code here only ever ORs it in, never clears it.
     */
    @CompilationFinal private volatile int excludeBits;
    /**
     * Filled lazily under the lock before any bit that needs it is published, which is why execute
     * reads it without a null check.
     */
    @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference;
    @CompilationFinal private BranchProfile wrapLongSmallFixnumProfile;
    @CompilationFinal private BranchProfile wrapImmutableNoHandleProfile;
    /**
     * Head of the chain of per-shape library entries for dynamic objects; new entries are pushed
     * on the front, and the field is cleared when the uncached case takes over.
     */
    @Child private WrapValueData wrapValueCache;
    @CompilationFinal private BranchProfile wrapValue1NoHandleProfile;

    private WrapNodeGen() {
    }

    /**
     * Fast path: each case is tried only if its active bit is set, in the fixed order long,
     * double, boolean, NotProvided, ValueWrapper, Nil, immutable, dynamic object, foreign.
     * ExplodeLoop unrolls the walk over the cache chain in compiled code. A value that no active
     * case accepts falls through to specialisation.
     */
    @ExplodeLoop
    @Override
    public ValueWrapper execute(Object value) {
        int state = stateBits;
        if ((state & 0b1) != 0 /* is-active wrapLong(long, BranchProfile, RubyContext) */) {
            // The stored cast code tells isImplicitLong which conversion was seen before; e.g. a
            // code of 3 stored as 3 << 10 = 3072 is read back as (3072 & 0b11110000000000) >>> 10
            // = 3.
            if (RubyTypesGen.isImplicitLong((state & 0b11110000000000) >>> 10 /* extract-bits(state__wrapLong_long_implicitState) */, value)) {
                long longValue_ = RubyTypesGen.asImplicitLong((state & 0b11110000000000) >>> 10 /* extract-bits(state__wrapLong_long_implicitState) */, value);
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapLong(longValue_, this.wrapLongSmallFixnumProfile, context__);
            }
        }
        if ((state & 0b10) != 0 /* is-active wrapDouble(double, RubyContext) */) {
            if (RubyTypesGen.isImplicitDouble((state & 0b1100000000000000) >>> 14 /* extract-bits(state__wrapDouble_double_implicitState) */, value)) {
                double doubleValue_ = RubyTypesGen.asImplicitDouble((state & 0b1100000000000000) >>> 14 /* extract-bits(state__wrapDouble_double_implicitState) */, value);
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapDouble(doubleValue_, context__);
            }
        }
        if ((state & 0b100) != 0 /* is-active wrapBoolean(boolean, RubyContext) */) {
            if (value instanceof Boolean) {
                boolean booleanValue_ = (boolean) ((Boolean) value);
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapBoolean(booleanValue_, context__);
            }
        }
        if ((state & 0b1000) != 0 /* is-active wrapUndef(NotProvided, RubyContext) */) {
            if (value instanceof NotProvided) {
                NotProvided notProvidedValue_ = (NotProvided) value;
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapUndef(notProvidedValue_, context__);
            }
        }
        if ((state & 0b10000) != 0 /* is-active wrapWrappedValue(ValueWrapper, RubyContext) */) {
            if (value instanceof ValueWrapper) {
                ValueWrapper valueWrapperValue_ = (ValueWrapper) value;
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapWrappedValue(valueWrapperValue_, context__);
            }
        }
        if ((state & 0b100000) != 0 /* is-active wrapNil(Nil) */) {
            if (value instanceof Nil) {
                Nil nilValue_ = (Nil) value;
                return wrapNil(nilValue_);
            }
        }
        if ((state & 0b1000000) != 0 /* is-active wrapImmutable(ImmutableRubyObject, BranchProfile) */) {
            if (value instanceof ImmutableRubyObject) {
                ImmutableRubyObject immutableValue_ = (ImmutableRubyObject) value;
                // The guard keeps any value isNil accepts out of wrapImmutable; such a value
                // reaches wrapNil instead, through specialisation if that case is not active yet.
                if (!RubyGuards.isNil(immutableValue_)) {
                    return wrapImmutable(immutableValue_, this.wrapImmutableNoHandleProfile);
                }
            }
        }
        // Either dynamic-object case may be active; after the switch to uncached only bit 8
        // remains, since bit 7 is cleared at that point.
        if ((state & 0b110000000) != 0 /* is-active wrapValue(RubyDynamicObject, DynamicObjectLibrary, BranchProfile) || wrapValue(RubyDynamicObject, DynamicObjectLibrary, BranchProfile) */) {
            if (value instanceof RubyDynamicObject) {
                RubyDynamicObject dynamicValue_ = (RubyDynamicObject) value;
                if ((state & 0b10000000) != 0 /* is-active wrapValue(RubyDynamicObject, DynamicObjectLibrary, BranchProfile) */) {
                    {
                        // Walks the chain from the newest entry and uses the first library whose
                        // accepts holds for this object; if none does, control goes on to the
                        // uncached case or to specialisation.
                        for (WrapValueData s = this.wrapValueCache; s != null; s = s.next) {
                            if (s.objectLibrary.accepts(dynamicValue_)) {
                                return wrapValue(dynamicValue_, s.objectLibrary, s.noHandleProfile);
                            }
                        }
                    }
                }
                if ((state & 0b100000000) != 0 /* is-active wrapValue(RubyDynamicObject, DynamicObjectLibrary, BranchProfile) */) {
                    {
                        // Reached only after the cache limit was hit; the call goes through a
                        // boundary so the uncached library lookup stays out of compiled code.
                        return wrapValue1Boundary(state, dynamicValue_);
                    }
                }
            }
        }

        if ((state & 0b1000000000) != 0 /* is-active wrapNonRubyObject(Object, RubyContext) */) {
            if (RubyGuards.isForeignObject(value)) {
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapNonRubyObject(value, context__);
            }
        }

        // The state is about to change, so compiled code built on the current bits is dropped and
        // the rest runs in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    /**
     * Looks up an uncached library for the object on every call and shares one branch profile
     * across all shapes.
     */
    @TruffleBoundary
    private ValueWrapper wrapValue1Boundary(int state, RubyDynamicObject dynamicValue_) {
        return wrapValue(dynamicValue_, DYNAMIC_OBJECT_LIBRARY_.getUncached(dynamicValue_), this.wrapValue1NoHandleProfile);
    }

    /**
     * Tests the cases in the same order as execute, so a value matching two cases is handled by
     * the same one on both paths. Each branch stores any cached data, publishes stateBits,
     * releases the lock, then calls the wrap method; hasLock stops the finally block from
     * unlocking a second time.
     */
    private ValueWrapper executeAndSpecialize(Object value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = stateBits;
            int exclude = excludeBits;
            int longCast0;
            // A nonzero return means the value has an implicit conversion to long; the code is
            // kept in bits 10-13 so later calls repeat the same conversion.
            if ((longCast0 = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long longValue_ = RubyTypesGen.asImplicitLong(longCast0, value);
                // Created before the active bit is set so the fast path never reads a null
                // profile.
                this.wrapLongSmallFixnumProfile = BranchProfile.create();
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                // The first case that needs the context looks the reference up; later cases reuse
                // the stored one.
                if (contextReference == null) {
                    this.rubyLanguageContextReference = contextReference = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext context__ = (RubyContext) contextReference.get();
                state = state | ((longCast0 /* implicit-state(state__wrapLong_long_implicitState) */) << 10);
                state = state | 0b1 /* add-active(wrapLong(long, BranchProfile, RubyContext)) */;
                // Published while still holding the lock; the lock is then dropped so wrapLong
                // runs unlocked.
                stateBits = state;
                lock.unlock();
                hasLock = false;
                return wrapLong(longValue_, this.wrapLongSmallFixnumProfile, context__);
            }
            int doubleCast0;
            if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(value)) != 0) {
                double doubleValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, value);
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                if (contextReference == null) {
                    this.rubyLanguageContextReference = contextReference = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext context__ = (RubyContext) contextReference.get();
                // Only two bits are reserved here, 14-15; e.g. code 2 becomes 2 << 14 = 32768 and
                // reads back as (32768 & 0b1100000000000000) >>> 14 = 2.
                state = state | ((doubleCast0 /* implicit-state(state__wrapDouble_double_implicitState) */) << 14);
                state = state | 0b10 /* add-active(wrapDouble(double, RubyContext)) */;
                stateBits = state;
                lock.unlock();
                hasLock = false;
                return wrapDouble(doubleValue_, context__);
            }
            if (value instanceof Boolean) {
                boolean booleanValue_ = (boolean) ((Boolean) value);
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                if (contextReference == null) {
                    this.rubyLanguageContextReference = contextReference = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext context__ = (RubyContext) contextReference.get();
                state = state | 0b100 /* add-active(wrapBoolean(boolean, RubyContext)) */;
                stateBits = state;
                lock.unlock();
                hasLock = false;
                return wrapBoolean(booleanValue_, context__);
            }
            if (value instanceof NotProvided) {
                NotProvided notProvidedValue_ = (NotProvided) value;
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                if (contextReference == null) {
                    this.rubyLanguageContextReference = contextReference = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext context__ = (RubyContext) contextReference.get();
                state = state | 0b1000 /* add-active(wrapUndef(NotProvided, RubyContext)) */;
                stateBits = state;
                lock.unlock();
                hasLock = false;
                return wrapUndef(notProvidedValue_, context__);
            }
            if (value instanceof ValueWrapper) {
                ValueWrapper valueWrapperValue_ = (ValueWrapper) value;
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                if (contextReference == null) {
                    this.rubyLanguageContextReference = contextReference = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext context__ = (RubyContext) contextReference.get();
                state = state | 0b10000 /* add-active(wrapWrappedValue(ValueWrapper, RubyContext)) */;
                stateBits = state;
                lock.unlock();
                hasLock = false;
                return wrapWrappedValue(valueWrapperValue_, context__);
            }
            // Matched before the immutable case, as in execute.
            if (value instanceof Nil) {
                Nil nilValue_ = (Nil) value;
                state = state | 0b100000 /* add-active(wrapNil(Nil)) */;
                stateBits = state;
                lock.unlock();
                hasLock = false;
                return wrapNil(nilValue_);
            }
            if (value instanceof ImmutableRubyObject) {
                ImmutableRubyObject immutableValue_ = (ImmutableRubyObject) value;
                if (!RubyGuards.isNil(immutableValue_)) {
                    // Set before bit 6 is published, for the same reason as the long profile.
                    this.wrapImmutableNoHandleProfile = BranchProfile.create();
                    state = state | 0b1000000 /* add-active(wrapImmutable(ImmutableRubyObject, BranchProfile)) */;
                    stateBits = state;
                    lock.unlock();
                    hasLock = false;
                    return wrapImmutable(immutableValue_, this.wrapImmutableNoHandleProfile);
                }
            }
            if (value instanceof RubyDynamicObject) {
                RubyDynamicObject dynamicValue_ = (RubyDynamicObject) value;
                // Skipped once the uncached case has been chosen, so the chain is never rebuilt.
                if ((exclude & 0b1) == 0 /* enabled(wrapValue(RubyDynamicObject, DynamicObjectLibrary, BranchProfile)) */) {
                    WrapValueData s2_ = this.wrapValueCache;
                    // Counts entries walked; a miss over the whole chain leaves it equal to the
                    // chain length.
                    int s2_cacheCounter = 0;
                    if ((state & 0b10000000) != 0 /* is-active wrapValue(RubyDynamicObject, DynamicObjectLibrary, BranchProfile) */) {
                        {
                            while (s2_ != null) {
                                if ((s2_.objectLibrary.accepts(dynamicValue_))) {
                                    break;
                                }
                                s2_ = s2_.next;
                                s2_cacheCounter = s2_cacheCounter + 1;
                            }
                        }
                    }
                    if (s2_ == null) {
                        // Adds an entry only while under the limit; e.g. with a limit of 3 and
                        // three entries that all reject the object, the counter is 3, no entry is
                        // made, and control drops to the uncached case.
                        if (s2_cacheCounter < (getDynamicObjectCacheLimit())) {
                            // The new entry points at the old head, so it becomes the first one
                            // tried; insert adopts it as a child of this node.
                            s2_ = super.insert(new WrapValueData(this.wrapValueCache));
                            // The library is made for this object and adopted as a child of the
                            // entry; its accepts later decides which objects the entry serves.
                            s2_.objectLibrary = s2_.insertAccessor(DYNAMIC_OBJECT_LIBRARY_.create(dynamicValue_));
                            s2_.noHandleProfile = BranchProfile.create();
                            this.wrapValueCache = s2_;
                            state = state | 0b10000000 /* add-active(wrapValue(RubyDynamicObject, DynamicObjectLibrary, BranchProfile)) */;
                            stateBits = state;
                        }
                    }
                    // Either an existing entry accepted the object or a new one was just made;
                    // both use the entry's own library and profile.
                    if (s2_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return wrapValue(dynamicValue_, s2_.objectLibrary, s2_.noHandleProfile);
                    }
                }
                // Reached when the limit is full or the cached case is excluded.
                DynamicObjectLibrary uncached__wrapValue1_objectLibrary = null;
                uncached__wrapValue1_objectLibrary = DYNAMIC_OBJECT_LIBRARY_.getUncached(dynamicValue_);
                this.wrapValue1NoHandleProfile = BranchProfile.create();
                // Sets the exclude bit, drops the chain and swaps bit 7 for bit 8 in one published
                // update, so the fast path stops trying per-shape libraries.
                this.excludeBits = exclude | 0b1 /* add-excluded-wrapValue(RubyDynamicObject, DynamicObjectLibrary, BranchProfile) */;
                this.wrapValueCache = null;
                state = (state & ~0b10000000) | 0b100000000 /* add-active(wrapValue(RubyDynamicObject, DynamicObjectLibrary, BranchProfile)) */;
                stateBits = state;
                lock.unlock();
                hasLock = false;
                return wrapValue(dynamicValue_, uncached__wrapValue1_objectLibrary, this.wrapValue1NoHandleProfile);
            }
            // Tested last, after every Ruby type, so only values none of the earlier checks took
            // reach wrapNonRubyObject.
            if (RubyGuards.isForeignObject(value)) {
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                if (contextReference == null) {
                    this.rubyLanguageContextReference = contextReference = super.lookupContextReference(RubyLanguage.class);
                }
                RubyContext context__ = (RubyContext) contextReference.get();
                state = state | 0b1000000000 /* add-active(wrapNonRubyObject(Object, RubyContext)) */;
                stateBits = state;
                lock.unlock();
                hasLock = false;
                return wrapNonRubyObject(value, context__);
            }
            // No case fits, for example a value of none of these types that isForeignObject
            // rejects; the finally block still releases the lock.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * UNINITIALIZED with no active bits, MONOMORPHIC with exactly one bit and a chain of at most
     * one entry, otherwise POLYMORPHIC.
     */
    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if ((state & 0b1111111111) == 0 /* none-active */) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) clears the lowest set bit, so it is zero only when one bit is set:
            // 0b10000000 & 0b01111111 = 0, but 0b11 & 0b10 = 0b10.
            if ((state & 0b1111111111 & ((state & 0b1111111111) - 1)) == 0 /* is-single-active  */) {
                WrapValueData s2_ = this.wrapValueCache;
                // A lone active cached dynamic case with two or more entries still counts as
                // polymorphic.
                if (s2_ == null || s2_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Each call site gets its own node, with every case inactive until its first value arrives.
     */
    public static WrapNode create() {
        return new WrapNodeGen();
    }

    /**
     * For callers that have no node tree to insert a cached node into.
     */
    public static WrapNode getUncached() {
        return WrapNodeGen.UNCACHED;
    }

    /**
     * One link in the dynamic-object chain; being a Node, its library child is adopted into the
     * tree.
     */
    @GeneratedBy(WrapNode.class)
    private static final class WrapValueData extends Node {

        @Child WrapValueData next;
        @Child DynamicObjectLibrary objectLibrary;
        @CompilationFinal BranchProfile noHandleProfile;

        WrapValueData(WrapValueData next) {
            this.next = next;
        }

        /**
         * The entry adds nothing to cost reporting; the owning node's getCost accounts for the
         * chain.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T n) {
            // Exposes the protected Node.insert so the outer class can adopt the library as a
            // child of this entry.
            return super.insert(n);
        }

    }

    /**
     * Stateless fallback that checks every case on each call, in the same order as the cached
     * node, with uncached libraries and profiles.
     */
    @GeneratedBy(WrapNode.class)
    private static final class Uncached extends WrapNode {

        /**
         * Looked up once, when the shared instance is built.
         */
        private final ContextReference<RubyContext> rubyLanguageContextReference = lookupContextReference(RubyLanguage.class);

        /**
         * The boundary keeps this whole dispatch out of compiled code.
         */
        @TruffleBoundary
        @Override
        public ValueWrapper execute(Object value) {
            // With no stored cast code, this form of the check tries the implicit conversions
            // afresh on each call.
            if (RubyTypesGen.isImplicitLong(value)) {
                long longValue_ = RubyTypesGen.asImplicitLong(value);
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapLong(longValue_, BranchProfile.getUncached(), context__);
            }
            if (RubyTypesGen.isImplicitDouble(value)) {
                double doubleValue_ = RubyTypesGen.asImplicitDouble(value);
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapDouble(doubleValue_, context__);
            }
            if (value instanceof Boolean) {
                boolean booleanValue_ = (boolean) ((Boolean) value);
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapBoolean(booleanValue_, context__);
            }
            if (value instanceof NotProvided) {
                NotProvided notProvidedValue_ = (NotProvided) value;
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapUndef(notProvidedValue_, context__);
            }
            if (value instanceof ValueWrapper) {
                ValueWrapper valueWrapperValue_ = (ValueWrapper) value;
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapWrappedValue(valueWrapperValue_, context__);
            }
            if (value instanceof Nil) {
                Nil nilValue_ = (Nil) value;
                return wrapNil(nilValue_);
            }
            if (value instanceof ImmutableRubyObject) {
                ImmutableRubyObject immutableValue_ = (ImmutableRubyObject) value;
                if (!RubyGuards.isNil(immutableValue_)) {
                    return wrapImmutable(immutableValue_, BranchProfile.getUncached());
                }
            }
            if (value instanceof RubyDynamicObject) {
                RubyDynamicObject dynamicValue_ = (RubyDynamicObject) value;
                // An uncached library is fetched per call, so objects of any shape are handled.
                return wrapValue(dynamicValue_, DYNAMIC_OBJECT_LIBRARY_.getUncached(dynamicValue_), BranchProfile.getUncached());
            }
            if (RubyGuards.isForeignObject(value)) {
                ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference;
                RubyContext context__ = (RubyContext) contextReference.get();
                return wrapNonRubyObject(value, context__);
            }
            // Same failure as the cached node when no case fits.
            throw new UnsupportedSpecializationException(this, new Node[]{null}, value);
        }

        @Override
        public NodeCost getCost() {
            // MEGAMORPHIC, since it takes any mix of value kinds.
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            // Not adoptable, so the one shared instance is never inserted as a child of a tree.
            return false;
        }

    }
}

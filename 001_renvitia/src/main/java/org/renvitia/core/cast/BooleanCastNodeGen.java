/*
 * Casts a Ruby value to a Java boolean by choosing one of several typed methods (nil, boolean,
 * int, long, double, dynamic object, symbol, bignum, foreign object) and remembering in state_0_
 * which of them have been seen, so later calls test only those cases. executeBoolean evaluates the
 * child valueNode_, while executeToBoolean takes a value that is already computed; both run the
 * same ordered guard chain and fall back to executeAndSpecialize. That method takes the node lock,
 * sets the matching state bits and runs the method. Foreign objects use a short list of
 * per-receiver interop libraries until getCacheLimit() is reached, then one shared entry with
 * uncached lookups. Uncached does the same dispatch without keeping any state.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(BooleanCastNode.class)
@SuppressWarnings("unused")
public final class BooleanCastNodeGen extends BooleanCastNode {

    /**
     * Shared instance handed out by getUncached; it decides each call from scratch and cannot be
     * adopted into a tree.
     */
    private static final BooleanCastNodeGen.Uncached UNCACHED = new BooleanCastNodeGen.Uncached();
    /**
     * Resolved once. create builds a library bound to one receiver for the cached foreign path;
     * getUncached looks one up on each call for the uncached paths.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Child that produces the value to cast; only executeBoolean evaluates it, while
     * executeToBoolean receives its argument directly.
     */
    @Child private RubyNode valueNode_;
    /**
     * Bit set of seen cases. Bits 0 to 7 mark nil, boolean, int, long, double, dynamic object,
     * symbol and bignum. Bit 8 marks the cached foreign path and bit 9 the uncached foreign path.
     * Bits 10 to 12, 13 to 16 and 17 to 18 hold the implicit conversion codes for int, long and
     * double. Bits are only ever added, except bit 8, which is cleared when bit 9 is set.
     */
    @CompilationFinal private volatile int state_0_;
    /**
     * When bit 0 is set, the cached foreign path is given up for good, so executeAndSpecialize
     * skips straight to the uncached foreign path.
     */
    @CompilationFinal private volatile int exclude_;
    /**
     * Head of a singly linked list of foreign cache entries, newest first; it is set to null once
     * the node moves to the uncached foreign path.
     */
    @Child private BooleanCastNodeGen.ForeignObject0Data foreignObject0Cache_;
    /**
     * Single entry holding the profiles for the uncached foreign path; it stays null until that
     * path is first taken.
     */
    @Child private BooleanCastNodeGen.ForeignObject1Data foreignObject1Cache_;

    private BooleanCastNodeGen(RubyNode value) {
        this.valueNode_ = value;
    }

    @Override
    @ExplodeLoop
    public boolean executeToBoolean(Object arg0Value) {
        // Read the volatile field once so every guard below tests the same snapshot.
        int state_0 = state_0_;
        if ((state_0 & 0b1) != 0 /* is-active doNil(Nil) */ && (arg0Value instanceof Nil)) {
            Nil arg0Value_ = (Nil) arg0Value;
            return doNil(arg0Value_);
        }
        if ((state_0 & 0b10) != 0 /* is-active doBoolean(boolean) */ && (arg0Value instanceof Boolean)) {
            boolean arg0Value_ = (boolean) arg0Value;
            return doBoolean(arg0Value_);
        }
        // The 3-bit code saved at specialization tells isImplicitInteger and asImplicitInteger
        // which source form to accept. A value of another form fails this guard, even if it could
        // convert.
        if ((state_0 & 0b100) != 0 /* is-active doInt(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110000000000) >>> 10, arg0Value)) {
            int arg0Value_ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110000000000) >>> 10, arg0Value);
            return doInt(arg0Value_);
        }
        // Same scheme for long, with a 4-bit code in bits 13 to 16.
        if ((state_0 & 0b1000) != 0 /* is-active doLong(long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b11110000000000000) >>> 13, arg0Value)) {
            long arg0Value_ = RubyTypesGen.asImplicitLong((state_0 & 0b11110000000000000) >>> 13, arg0Value);
            return doLong(arg0Value_);
        }
        // Same scheme for double, with a 2-bit code in bits 17 to 18.
        if ((state_0 & 0b10000) != 0 /* is-active doFloat(double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0b1100000000000000000) >>> 17, arg0Value)) {
            double arg0Value_ = RubyTypesGen.asImplicitDouble((state_0 & 0b1100000000000000000) >>> 17, arg0Value);
            return doFloat(arg0Value_);
        }
        if ((state_0 & 0b100000) != 0 /* is-active doBasicObject(RubyDynamicObject) */ && (arg0Value instanceof RubyDynamicObject)) {
            RubyDynamicObject arg0Value_ = (RubyDynamicObject) arg0Value;
            return doBasicObject(arg0Value_);
        }
        if ((state_0 & 0b1000000) != 0 /* is-active doSymbol(RubySymbol) */ && (arg0Value instanceof RubySymbol)) {
            RubySymbol arg0Value_ = (RubySymbol) arg0Value;
            return doSymbol(arg0Value_);
        }
        if ((state_0 & 0b10000000) != 0 /* is-active doBignum(RubyBignum) */ && (arg0Value instanceof RubyBignum)) {
            RubyBignum arg0Value_ = (RubyBignum) arg0Value;
            return doBignum(arg0Value_);
        }
        // Bits 8 and 9 are tested together so that a value taking neither foreign path skips both
        // checks with one test.
        if ((state_0 & 0b1100000000) != 0 /* is-active doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */) {
            if ((state_0 & 0b100000000) != 0 /* is-active doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */) {
                {
                    BooleanCastNodeGen.ForeignObject0Data s18_ = foreignObject0Cache_;
                    while (s18_ != null) {
                        // An entry is used only if its library accepts this receiver; otherwise
                        // the walk moves on to the next, older entry.
                        if ((s18_.objects_.accepts(arg0Value))
                                    && (RubyGuards.isForeignObject(arg0Value))) {
                            return doForeignObject(arg0Value, s18_.objects_, s18_.isNullProfile_, s18_.isBooleanProfile_, s18_.failed_);
                        }
                        s18_ = s18_.next_;
                    }
                }
            }
            if ((state_0 & 0b1000000000) != 0 /* is-active doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */) {
                BooleanCastNodeGen.ForeignObject1Data s19_ = this.foreignObject1Cache_;
                // The entry holds only profiles, so any foreign object matches; the library lookup
                // happens inside the boundary method.
                if ((s19_ != null) && (RubyGuards.isForeignObject(arg0Value))) {
                    return foreignObject1Boundary(state_0, s19_, arg0Value);
                }
            }
        }
        // Reaching here means the state must change, so compiled code built on the old state is
        // discarded before specializing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value);
    }

    @TruffleBoundary
    private boolean foreignObject1Boundary(int state_0, BooleanCastNodeGen.ForeignObject1Data s19_, Object arg0Value) {
        Node prev = EncapsulatingNodeReference.getCurrent().set(this);
        try {
             {
                InteropLibrary interop = (InteropLibrary) INTEROP_LIBRARY.getUncached(arg0Value);
                return doForeignObject(arg0Value, interop, s19_.isNullProfile_, s19_.isBooleanProfile_, s19_.failed_);
            }
        } finally {
            EncapsulatingNodeReference.getCurrent().set(prev);
        }
    }

    @Override
    @ExplodeLoop
    public boolean executeBoolean(VirtualFrame frameValue) {
        int state_0 = state_0_;
        // The child runs before any guard, so it is evaluated exactly once per call, whichever
        // case is then taken.
        Object arg0Value = valueNode_.execute(frameValue);
        if ((state_0 & 0b1) != 0 /* is-active doNil(Nil) */ && (arg0Value instanceof Nil)) {
            Nil arg0Value_ = (Nil) arg0Value;
            return doNil(arg0Value_);
        }
        if ((state_0 & 0b10) != 0 /* is-active doBoolean(boolean) */ && (arg0Value instanceof Boolean)) {
            boolean arg0Value_ = (boolean) arg0Value;
            return doBoolean(arg0Value_);
        }
        if ((state_0 & 0b100) != 0 /* is-active doInt(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110000000000) >>> 10, arg0Value)) {
            int arg0Value_ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110000000000) >>> 10, arg0Value);
            return doInt(arg0Value_);
        }
        if ((state_0 & 0b1000) != 0 /* is-active doLong(long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b11110000000000000) >>> 13, arg0Value)) {
            long arg0Value_ = RubyTypesGen.asImplicitLong((state_0 & 0b11110000000000000) >>> 13, arg0Value);
            return doLong(arg0Value_);
        }
        if ((state_0 & 0b10000) != 0 /* is-active doFloat(double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0b1100000000000000000) >>> 17, arg0Value)) {
            double arg0Value_ = RubyTypesGen.asImplicitDouble((state_0 & 0b1100000000000000000) >>> 17, arg0Value);
            return doFloat(arg0Value_);
        }
        if ((state_0 & 0b100000) != 0 /* is-active doBasicObject(RubyDynamicObject) */ && (arg0Value instanceof RubyDynamicObject)) {
            RubyDynamicObject arg0Value_ = (RubyDynamicObject) arg0Value;
            return doBasicObject(arg0Value_);
        }
        if ((state_0 & 0b1000000) != 0 /* is-active doSymbol(RubySymbol) */ && (arg0Value instanceof RubySymbol)) {
            RubySymbol arg0Value_ = (RubySymbol) arg0Value;
            return doSymbol(arg0Value_);
        }
        if ((state_0 & 0b10000000) != 0 /* is-active doBignum(RubyBignum) */ && (arg0Value instanceof RubyBignum)) {
            RubyBignum arg0Value_ = (RubyBignum) arg0Value;
            return doBignum(arg0Value_);
        }
        if ((state_0 & 0b1100000000) != 0 /* is-active doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */) {
            if ((state_0 & 0b100000000) != 0 /* is-active doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */) {
                {
                    BooleanCastNodeGen.ForeignObject0Data s18_ = foreignObject0Cache_;
                    while (s18_ != null) {
                        if ((s18_.objects_.accepts(arg0Value))
                                    && (RubyGuards.isForeignObject(arg0Value))) {
                            return doForeignObject(arg0Value, s18_.objects_, s18_.isNullProfile_, s18_.isBooleanProfile_, s18_.failed_);
                        }
                        s18_ = s18_.next_;
                    }
                }
            }
            if ((state_0 & 0b1000000000) != 0 /* is-active doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */) {
                BooleanCastNodeGen.ForeignObject1Data s19_ = this.foreignObject1Cache_;
                if ((s19_ != null) && (RubyGuards.isForeignObject(arg0Value))) {
                    return foreignObject1BoundaryFromFrame(state_0, s19_, arg0Value);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value);
    }

    @TruffleBoundary
    private boolean foreignObject1BoundaryFromFrame(int state_0, BooleanCastNodeGen.ForeignObject1Data s19_, Object arg0Value) {
        Node prev = EncapsulatingNodeReference.getCurrent().set(this);
        try {
             {
                InteropLibrary interop = (InteropLibrary) INTEROP_LIBRARY.getUncached(arg0Value);
                return doForeignObject(arg0Value, interop, s19_.isNullProfile_, s19_.isBooleanProfile_, s19_.failed_);
            }
        } finally {
            EncapsulatingNodeReference.getCurrent().set(prev);
        }
    }

    /**
     * Picks the first case that fits, in the same order as the fast paths, and records it in
     * state_0_ (for foreign objects, also in the caches or exclude_). It then runs that case. All
     * updates happen under the node lock, so two threads cannot lose each other's bits or build
     * duplicate cache entries.
     */
    private boolean executeAndSpecialize(Object arg0Value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Re-read under the lock, since another thread may have changed the state after the
            // fast path read it.
            int state_0 = state_0_;
            int exclude = exclude_;
            if (arg0Value instanceof Nil) {
                {
                    Nil arg0Value_ = (Nil) arg0Value;
                    state_0 = state_0 | 0b1 /* add-active doNil(Nil) */;
                    state_0_ = state_0;
                    // The lock is released before the cast method runs, so that method never runs
                    // while holding it. hasLock stops the finally block from unlocking a second
                    // time.
                    lock.unlock();
                    hasLock = false;
                    return doNil(arg0Value_);
                }
            }
            if (arg0Value instanceof Boolean) {
                {
                    boolean arg0Value_ = (boolean) arg0Value;
                    state_0 = state_0 | 0b10 /* add-active doBoolean(boolean) */;
                    state_0_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return doBoolean(arg0Value_);
                }
            }
            // Returns 0 when the value has no implicit int form; the long form and then the double
            // form are tried next.
            int intCast0 = RubyTypesGen.specializeImplicitInteger(arg0Value);
            if (intCast0 != 0) {
                int arg0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arg0Value);
                // Example: a code of 1 is stored as 1 << 10 = 0b10000000000, and the fast path
                // later recovers 1 through (state_0 & 0b1110000000000) >>> 10.
                state_0 = state_0 | (intCast0 << 10) /* set-implicit-active doInt(int) arg0Value */;
                state_0 = state_0 | 0b100 /* add-active doInt(int) */;
                state_0_ = state_0;
                lock.unlock();
                hasLock = false;
                return doInt(arg0Value_);
            }
            int longCast0 = RubyTypesGen.specializeImplicitLong(arg0Value);
            if (longCast0 != 0) {
                long arg0Value_ = RubyTypesGen.asImplicitLong(longCast0, arg0Value);
                state_0 = state_0 | (longCast0 << 13) /* set-implicit-active doLong(long) arg0Value */;
                state_0 = state_0 | 0b1000 /* add-active doLong(long) */;
                state_0_ = state_0;
                lock.unlock();
                hasLock = false;
                return doLong(arg0Value_);
            }
            int doubleCast0 = RubyTypesGen.specializeImplicitDouble(arg0Value);
            if (doubleCast0 != 0) {
                double arg0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arg0Value);
                state_0 = state_0 | (doubleCast0 << 17) /* set-implicit-active doFloat(double) arg0Value */;
                state_0 = state_0 | 0b10000 /* add-active doFloat(double) */;
                state_0_ = state_0;
                lock.unlock();
                hasLock = false;
                return doFloat(arg0Value_);
            }
            if (arg0Value instanceof RubyDynamicObject) {
                {
                    RubyDynamicObject arg0Value_ = (RubyDynamicObject) arg0Value;
                    state_0 = state_0 | 0b100000 /* add-active doBasicObject(RubyDynamicObject) */;
                    state_0_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return doBasicObject(arg0Value_);
                }
            }
            if (arg0Value instanceof RubySymbol) {
                {
                    RubySymbol arg0Value_ = (RubySymbol) arg0Value;
                    state_0 = state_0 | 0b1000000 /* add-active doSymbol(RubySymbol) */;
                    state_0_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return doSymbol(arg0Value_);
                }
            }
            if (arg0Value instanceof RubyBignum) {
                {
                    RubyBignum arg0Value_ = (RubyBignum) arg0Value;
                    state_0 = state_0 | 0b10000000 /* add-active doBignum(RubyBignum) */;
                    state_0_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return doBignum(arg0Value_);
                }
            }
            // Foreign objects first try the per-receiver cache, unless exclude_ shows that it was
            // given up.
            if ((exclude & 0b1) == 0 /* is-not-excluded doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */) {
                int doForeignObject0CacheLimit = 0;
                BooleanCastNodeGen.ForeignObject0Data s18_ = foreignObject0Cache_;
                if ((state_0 & 0b100000000) != 0 /* is-active doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */) {
                    // Looks for an entry whose library accepts this receiver and counts the
                    // entries passed. If none accepts, s18_ ends as null and the count equals the
                    // list length.
                    while (s18_ != null && !((s18_.objects_.accepts(arg0Value))
                                    && (RubyGuards.isForeignObject(arg0Value)))) {
                        s18_ = s18_.next_;
                        doForeignObject0CacheLimit++;
                    }
                }
                // A new entry is made only if nothing matched, the value is foreign and the list
                // is still shorter than getCacheLimit(). Example: with a limit of 2 and two
                // rejecting entries, the count is 2, so no entry is added and control goes on to
                // the uncached path.
                boolean isForeignObject0 = (s18_ == null) && (RubyGuards.isForeignObject(arg0Value)) && doForeignObject0CacheLimit < (getCacheLimit());
                if (isForeignObject0) {
                    // The new entry takes the old head as next_, so it is prepended; insert adopts
                    // it as a child of this node.
                    s18_ = this.insert(new BooleanCastNodeGen.ForeignObject0Data(foreignObject0Cache_));
                    // The library is created for this receiver; its accepts check decides which
                    // later receivers reuse this entry.
                    s18_.objects_ = s18_.insertAccessor((InteropLibrary) INTEROP_LIBRARY.create(arg0Value));
                    s18_.isNullProfile_ = ConditionProfile.create();
                    s18_.isBooleanProfile_ = ConditionProfile.create();
                    s18_.failed_ = BranchProfile.create();
                    foreignObject0Cache_ = s18_;
                    state_0 = state_0 | 0b100000000 /* add-active doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */;
                    state_0_ = state_0;
                }
                // A non-null value here means either an existing entry matched or a new one was
                // just added.
                if (s18_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return doForeignObject(arg0Value, s18_.objects_, s18_.isNullProfile_, s18_.isBooleanProfile_, s18_.failed_);
                }
            }
            // Reached when the cache is excluded or full, or when the value is not foreign at all.
            InteropLibrary objects_ = null;
            Node prev = EncapsulatingNodeReference.getCurrent().set(this);
            try {
                BooleanCastNodeGen.ForeignObject1Data s19_ = null;
                // Switching to the uncached path is permanent. exclude_ bit 0 is set, the cached
                // list is dropped, and bit 8 is swapped for bit 9 in one write, so the fast paths
                // never consult both.
                if (RubyGuards.isForeignObject(arg0Value)) {
                    objects_ = (InteropLibrary) INTEROP_LIBRARY.getUncached(arg0Value);
                    s19_ = this.insert(new BooleanCastNodeGen.ForeignObject1Data());
                    s19_.isNullProfile_ = ConditionProfile.create();
                    s19_.isBooleanProfile_ = ConditionProfile.create();
                    s19_.failed_ = BranchProfile.create();
                    foreignObject1Cache_ = s19_;
                    exclude = exclude | 0b1 /* add-excluded doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */;
                    exclude_ = exclude;
                    foreignObject0Cache_ = null;
                    // 0xfffffeff clears only bit 8.
                    state_0 = (state_0 & 0xfffffeff /* remove-active doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */) | 0b1000000000 /* add-active doForeignObject(Object, InteropLibrary, ConditionProfile, ConditionProfile, BranchProfile) */;
                    state_0_ = state_0;
                    lock.unlock();
                    hasLock = false;
                    return doForeignObject(arg0Value, objects_, s19_.isNullProfile_, s19_.isBooleanProfile_, s19_.failed_);
                }
            } finally {
                EncapsulatingNodeReference.getCurrent().set(prev);
            }
            // No case fits, for example a value that is not foreign and matches none of the typed
            // cases; the outer finally block still releases the lock.
            throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode_}, arg0Value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_0 = state_0_;
        // Only the ten low case bits count; the conversion code bits are ignored.
        if ((state_0 & 0b1111111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A single active case counts as monomorphic, unless it is the cached foreign path
            // holding two or more entries.
            if (Integer.bitCount(state_0 & 0b1111111111) == 1) {
                {
                    BooleanCastNodeGen.ForeignObject0Data s18_ = foreignObject0Cache_;
                    if (s18_ == null || s18_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Each call returns a new node with empty state, so it learns every case again.
     */
    public static BooleanCastNode create(RubyNode value) {
        return new BooleanCastNodeGen(value);
    }

    public static BooleanCastNode getUncached() {
        return UNCACHED;
    }

    /**
     * Cache entry for one foreign receiver: a bound interop library plus its own profiles for
     * doForeignObject, linked to older entries through next_. It reports NodeCost.NONE so it is
     * not counted apart from the owning node.
     */
    @GeneratedBy(BooleanCastNode.class)
    private static final class ForeignObject0Data extends Node {

        @Child BooleanCastNodeGen.ForeignObject0Data next_;
        @Child InteropLibrary objects_;
        @CompilationFinal ConditionProfile isNullProfile_;
        @CompilationFinal ConditionProfile isBooleanProfile_;
        @CompilationFinal BranchProfile failed_;

        ForeignObject0Data(BooleanCastNodeGen.ForeignObject0Data next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes insert so the outer node can adopt the library as a child of this entry.
            return super.insert(node);
        }
    }

    /**
     * Entry for the uncached foreign path. It holds only the profiles, shared by every foreign
     * value, because the library is looked up on each call.
     */
    @GeneratedBy(BooleanCastNode.class)
    private static final class ForeignObject1Data extends Node {

        @CompilationFinal ConditionProfile isNullProfile_;
        @CompilationFinal ConditionProfile isBooleanProfile_;
        @CompilationFinal BranchProfile failed_;

        ForeignObject1Data() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

    }

    /**
     * Stateless variant returned by getUncached; it runs the same ordered checks on every call
     * without recording anything.
     */
    @GeneratedBy(BooleanCastNode.class)
    private static final class Uncached extends BooleanCastNode {

        /**
         * These conversion helpers take no code argument and accept any implicit form, unlike the
         * cached guards, which accept only the recorded form.
         */
        @TruffleBoundary
        @Override
        public boolean executeToBoolean(Object arg0Value) {
            if (arg0Value instanceof Nil) {
                return doNil((Nil) arg0Value);
            } else if (arg0Value instanceof Boolean) {
                return doBoolean((boolean) arg0Value);
            } else if (RubyTypesGen.isImplicitInteger(arg0Value)) {
                return doInt(RubyTypesGen.asImplicitInteger(arg0Value));
            } else if (RubyTypesGen.isImplicitLong(arg0Value)) {
                return doLong(RubyTypesGen.asImplicitLong(arg0Value));
            } else if (RubyTypesGen.isImplicitDouble(arg0Value)) {
                return doFloat(RubyTypesGen.asImplicitDouble(arg0Value));
            } else if (arg0Value instanceof RubyDynamicObject) {
                return doBasicObject((RubyDynamicObject) arg0Value);
            } else if (arg0Value instanceof RubySymbol) {
                return doSymbol((RubySymbol) arg0Value);
            } else if (arg0Value instanceof RubyBignum) {
                return doBignum((RubyBignum) arg0Value);
            } else {
                if (RubyGuards.isForeignObject(arg0Value)) {
                    // Uncached profiles are passed, so no branch history is kept for this call.
                    return doForeignObject(arg0Value, (InteropLibrary) INTEROP_LIBRARY.getUncached((arg0Value)), ConditionProfile.getUncached(), ConditionProfile.getUncached(), BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
            }
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) {
            // Throws on every call because this variant has no child to evaluate; callers must use
            // executeToBoolean instead.
            throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            // Returning false keeps this single shared instance from being adopted as a child of
            // any tree.
            return false;
        }
    }

}

/*
 * Appends one value to a RubyArray by choosing among four paths: a same-type append when the
 * array's current store accepts the value, and a generalizing append when it does not, each in a
 * cached and an uncached form. The cached forms keep a linked list of store libraries, one per
 * store kind, capped by ArrayGuards.storageStrategyLimit(); the uncached forms replace a list once
 * it can grow no further. Bits in state_ record which paths are enabled, and bits in exclude_ keep
 * a replaced cached path from being rebuilt. execute evaluates both child nodes and then
 * dispatches the same way as executeAppendOne. A miss on either entry point invalidates compiled
 * code and calls executeAndSpecialize, which updates the caches under the node lock and then
 * performs the append.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyNode;

@GeneratedBy(ArrayAppendOneNode.class)
public final class ArrayAppendOneNodeGen extends ArrayAppendOneNode {

    /**
     * One factory serves two purposes: it creates libraries bound to a particular store for the
     * cache entries, and it supplies the uncached library used by the fallback paths.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Evaluated only by execute, the array first and then the value; executeAppendOne receives
     * both values already computed and never touches these children.
     */
    @Child private RubyNode array_;
    @Child private RubyNode value_;

    /**
     * Bit 0b1 enables the cached same-type path, 0b10 the uncached same-type path, 0b100 the
     * cached generalize path and 0b1000 the uncached generalize path; 0 means nothing is
     * specialized yet. It is written only while the lock is held and read without it.
     */
    @CompilationFinal private volatile int state_;
    /**
     * Bit 0b1 retires the cached same-type list and 0b10 retires the cached generalize list;
     * executeAndSpecialize only ever ORs bits into this field.
     */
    @CompilationFinal private volatile int exclude_;

    /**
     * Head of the same-type cache; the newest entry comes first because each new entry links to
     * the previous head.
     */
    @Child private AppendOneSameType0Data appendOneSameType0_cache;
    /**
     * A single counting profile shared by every append on the uncached same-type path; it is
     * created at the moment that path is enabled.
     */
    @CompilationFinal private ConditionProfile appendOneSameType1_extendProfile_;

    @Child private AppendOneGeneralizeNonMutable0Data appendOneGeneralizeNonMutable0_cache;
    /**
     * Dispatched library handed to the uncached generalize path for the store it produces.
     */
    @Child private ArrayStoreLibrary appendOneGeneralizeNonMutable1_newStores_;

    private ArrayAppendOneNodeGen(RubyNode array, RubyNode value) {
        this.array_ = array;
        this.value_ = value;
    }

    /**
     * Guards are checked in a fixed order and the first match performs the append. The same-type
     * guard requires acceptsValue to be true and the generalize guard requires it to be false, so
     * the two never hold together for the same library answer.
     */
    @Override
    @ExplodeLoop
    public RubyArray executeAppendOne(RubyArray arrayValue, Object valueValue) {
        // The state is read once into a local so that every check below sees the same snapshot,
        // even if another thread specializes the node meanwhile.
        int state = state_;
        if (state != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-state_0 appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */) {
                AppendOneSameType0Data s0_ = appendOneSameType0_cache;
                // The list length is bounded by storageStrategyLimit, which keeps the @ExplodeLoop
                // unrolling finite.
                while (s0_ != null) {
                    // accepts confirms that this entry's library belongs to this kind of store;
                    // only then is acceptsValue asked whether the value fits without changing the
                    // store.
                    if ((s0_.stores_.accepts(arrayValue.store))
                            && (s0_.stores_.acceptsValue(arrayValue.store, valueValue))) {
                        return appendOneSameType(arrayValue, valueValue, s0_.stores_, s0_.extendProfile_);
                    }
                    s0_ = s0_.next_;
                }
            }
            if ((state & 0b10) != 0 /* is-state_0 appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */) {
                // This node is made the encapsulating node while the uncached library runs, and
                // the finally block restores the previous one even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    if (ARRAY_STORE_LIBRARY_.getUncached().acceptsValue(arrayValue.store, valueValue)) {
                        // The uncached library is called behind a @TruffleBoundary so that its
                        // dynamic dispatch stays out of compiled code.
                        return appendOneSameType1Boundary(state, arrayValue, valueValue);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            if ((state & 0b100) != 0 /* is-state_0 appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                AppendOneGeneralizeNonMutable0Data s2_ = appendOneGeneralizeNonMutable0_cache;
                while (s2_ != null) {
                    if ((s2_.currentStores_.accepts(arrayValue.store))
                            && (!s2_.currentStores_.acceptsValue(arrayValue.store, valueValue))) {
                        return appendOneGeneralizeNonMutable(arrayValue, valueValue, s2_.currentStores_, s2_.newStores_);
                    }
                    s2_ = s2_.next_;
                }
            }
            if ((state & 0b1000) != 0 /* is-state_0 appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    if (!ARRAY_STORE_LIBRARY_.getUncached().acceptsValue(arrayValue.store, valueValue)) {
                        return appendOneGeneralizeNonMutable1Boundary(state, arrayValue, valueValue);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
        }
        // Nothing enabled matched, so compiled code is discarded and the node is re-specialized in
        // the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arrayValue, valueValue);
    }

    @TruffleBoundary
    private RubyArray appendOneSameType1Boundary(int state, RubyArray arrayValue, Object valueValue) {
        ArrayStoreLibrary stores_ = ARRAY_STORE_LIBRARY_.getUncached();
        // The uncached library is used together with the node-level profile, not a per-entry
        // profile.
        return appendOneSameType(arrayValue, valueValue, stores_, appendOneSameType1_extendProfile_);
    }

    @TruffleBoundary
    private RubyArray appendOneGeneralizeNonMutable1Boundary(int state, RubyArray arrayValue, Object valueValue) {
        ArrayStoreLibrary currentStores_ = ARRAY_STORE_LIBRARY_.getUncached();
        return appendOneGeneralizeNonMutable(arrayValue, valueValue, currentStores_, appendOneGeneralizeNonMutable1_newStores_);
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object arrayValue_ = this.array_.execute(frameValue);
        Object valueValue_ = this.value_.execute(frameValue);
        // When the array child yields a value that is not a RubyArray, every path is skipped and
        // executeAndSpecialize rejects the input.
        if (state != 0 /* is-active */ && (arrayValue_ instanceof RubyArray)) {
            RubyArray rubyArrayValue = (RubyArray) arrayValue_;
            if ((state & 0b1) != 0 /* is-state_0 appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */) {
                AppendOneSameType0Data s0_ = appendOneSameType0_cache;
                while (s0_ != null) {
                    if ((s0_.stores_.accepts(rubyArrayValue.store))
                            && (s0_.stores_.acceptsValue(rubyArrayValue.store, valueValue_))) {
                        return appendOneSameType(rubyArrayValue, valueValue_, s0_.stores_, s0_.extendProfile_);
                    }
                    s0_ = s0_.next_;
                }
            }
            if ((state & 0b10) != 0 /* is-state_0 appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    if (ARRAY_STORE_LIBRARY_.getUncached().acceptsValue(rubyArrayValue.store, valueValue_)) {
                        return appendOneSameType1BoundaryValue(state, rubyArrayValue, valueValue_);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            if ((state & 0b100) != 0 /* is-state_0 appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                AppendOneGeneralizeNonMutable0Data s2_ = appendOneGeneralizeNonMutable0_cache;
                while (s2_ != null) {
                    if ((s2_.currentStores_.accepts(rubyArrayValue.store))
                            && (!s2_.currentStores_.acceptsValue(rubyArrayValue.store, valueValue_))) {
                        return appendOneGeneralizeNonMutable(rubyArrayValue, valueValue_, s2_.currentStores_, s2_.newStores_);
                    }
                    s2_ = s2_.next_;
                }
            }
            if ((state & 0b1000) != 0 /* is-state_0 appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    if (!ARRAY_STORE_LIBRARY_.getUncached().acceptsValue(rubyArrayValue.store, valueValue_)) {
                        return appendOneGeneralizeNonMutable1BoundaryValue(state, rubyArrayValue, valueValue_);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arrayValue_, valueValue_);
    }

    @TruffleBoundary
    private Object appendOneSameType1BoundaryValue(int state, RubyArray rubyArrayValue, Object valueValue_) {
        ArrayStoreLibrary stores_ = ARRAY_STORE_LIBRARY_.getUncached();
        return appendOneSameType(rubyArrayValue, valueValue_, stores_, appendOneSameType1_extendProfile_);
    }

    @TruffleBoundary
    private Object appendOneGeneralizeNonMutable1BoundaryValue(int state, RubyArray rubyArrayValue, Object valueValue_) {
        ArrayStoreLibrary currentStores_ = ARRAY_STORE_LIBRARY_.getUncached();
        return appendOneGeneralizeNonMutable(rubyArrayValue, valueValue_, currentStores_, appendOneGeneralizeNonMutable1_newStores_);
    }

    /**
     * Runs under getLock(). For each case it first tries the cached list, then the uncached form.
     * Example with a limit of 3: if three same-type entries exist for three store kinds, a fourth
     * kind fails count0_ < 3, so s0_ stays null and the uncached block sets exclude bit 0b1, drops
     * the list, and replaces state bit 0b1 with 0b10.
     */
    private RubyArray executeAndSpecialize(Object arrayValue, Object valueValue) {
        Lock lock = getLock();
        // Each success path unlocks before appending, so the append runs without the lock. hasLock
        // then tells the finally block not to unlock a second time.
        boolean hasLock = true;
        lock.lock();
        try {
            // Both fields are re-read under the lock because another thread may have changed them
            // after the fast path read them.
            int state = state_;
            int exclude = exclude_;
            if (arrayValue instanceof RubyArray) {
                RubyArray arrayValue_ = (RubyArray) arrayValue;
                if ((exclude & 0b1 /* is-not-exclude appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */) == 0  /* is-not-exclude appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */) {
                    // When the walk ends without a match, this counter equals the current list
                    // length and is compared against the limit.
                    int count0_ = 0;
                    AppendOneSameType0Data s0_ = appendOneSameType0_cache;
                    if ((state & 0b1) != 0 /* is-state_0 appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */) {
                        while (s0_ != null) {
                            if ((s0_.stores_.accepts(arrayValue_.store)) && (s0_.stores_.acceptsValue(arrayValue_.store, valueValue))) {
                                break;
                            }
                            s0_ = s0_.next_;
                            count0_++;
                        }
                    }
                    if (s0_ == null) {
                        // A library is created for this particular store and adopted as a child of
                        // this node before its guard is tested.
                        ArrayStoreLibrary stores__ = super.insert((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.create(arrayValue_.store)));
                        if (stores__.acceptsValue(arrayValue_.store, valueValue)) {
                            if (count0_ < (ArrayGuards.storageStrategyLimit())) {
                                // The new entry links to the old head and becomes the head. state_
                                // is published only after the head is set, so a reader that sees
                                // bit 0b1 always finds a list.
                                s0_ = super.insert(new AppendOneSameType0Data(appendOneSameType0_cache));
                                s0_.stores_ = s0_.insertAccessor(stores__);
                                s0_.extendProfile_ = ConditionProfile.createCountingProfile();
                                appendOneSameType0_cache = s0_;
                                state = state | 0b1 /* add-state_0 appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */;
                                state_ = state;
                            }
                        }
                    }
                    // s0_ is either an entry another thread added since the fast path missed, or
                    // the one just created.
                    if (s0_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return appendOneSameType(arrayValue_, valueValue, s0_.stores_, s0_.extendProfile_);
                    }
                }
                {
                    // This block is reached when the same-type cache is excluded, full, or did not
                    // accept this value.
                    ArrayStoreLibrary stores_ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            stores_ = ARRAY_STORE_LIBRARY_.getUncached();
                            if (stores_.acceptsValue(arrayValue_.store, valueValue)) {
                                // Clearing the list and moving from bit 0b1 to 0b10 happen
                                // together, so the fast path stops walking the retired entries at
                                // once.
                                this.appendOneSameType1_extendProfile_ = ConditionProfile.createCountingProfile();
                                exclude = exclude | 0b1 /* add-exclude appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */;
                                exclude_ = exclude;
                                this.appendOneSameType0_cache = null;
                                state = state & ~(0b1 /* remove-state_0 appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */);
                                state = state | 0b10 /* add-state_0 appendOneSameType(RubyArray, Object, ArrayStoreLibrary, ConditionProfile) */;
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return appendOneSameType(arrayValue_, valueValue, stores_, this.appendOneSameType1_extendProfile_);
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                }
                // This case is the mirror of the same-type case: its guard needs the value not to
                // fit the current store.
                if ((exclude & 0b10 /* is-not-exclude appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */) == 0  /* is-not-exclude appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                    int count2_ = 0;
                    AppendOneGeneralizeNonMutable0Data s2_ = appendOneGeneralizeNonMutable0_cache;
                    if ((state & 0b100) != 0 /* is-state_0 appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                        while (s2_ != null) {
                            if ((s2_.currentStores_.accepts(arrayValue_.store)) && (!s2_.currentStores_.acceptsValue(arrayValue_.store, valueValue))) {
                                break;
                            }
                            s2_ = s2_.next_;
                            count2_++;
                        }
                    }
                    if (s2_ == null) {
                        ArrayStoreLibrary currentStores__ = super.insert((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.create(arrayValue_.store)));
                        if (!currentStores__.acceptsValue(arrayValue_.store, valueValue)) {
                            if (count2_ < (ArrayGuards.storageStrategyLimit())) {
                                s2_ = super.insert(new AppendOneGeneralizeNonMutable0Data(appendOneGeneralizeNonMutable0_cache));
                                s2_.currentStores_ = s2_.insertAccessor(currentStores__);
                                // The store after generalization is a different kind from the
                                // current one, so a dispatched library bounded by the same limit
                                // handles it instead of a library bound to a single store.
                                s2_.newStores_ = s2_.insertAccessor((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                                appendOneGeneralizeNonMutable0_cache = s2_;
                                state = state | 0b100 /* add-state_0 appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                state_ = state;
                            }
                        }
                    }
                    // The entry found or created performs the append without the lock held, as in
                    // the same-type case.
                    if (s2_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return appendOneGeneralizeNonMutable(arrayValue_, valueValue, s2_.currentStores_, s2_.newStores_);
                    }
                }
                {
                    ArrayStoreLibrary currentStores_ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            currentStores_ = ARRAY_STORE_LIBRARY_.getUncached();
                            if (!currentStores_.acceptsValue(arrayValue_.store, valueValue)) {
                                // As with the same-type profile, one dispatched library is shared
                                // by every call on the uncached generalize path.
                                this.appendOneGeneralizeNonMutable1_newStores_ = super.insert((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                                exclude = exclude | 0b10 /* add-exclude appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                exclude_ = exclude;
                                this.appendOneGeneralizeNonMutable0_cache = null;
                                // State bit 0b100 is replaced by 0b1000 and exclude bit 0b10 is
                                // set, so this cache is never rebuilt.
                                state = state & ~(0b100 /* remove-state_0 appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */);
                                state = state | 0b1000 /* add-state_0 appendOneGeneralizeNonMutable(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary) */;
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return appendOneGeneralizeNonMutable(arrayValue_, valueValue, currentStores_, this.appendOneGeneralizeNonMutable1_newStores_);
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                }
            }
            // This is reached when the first argument is not a RubyArray or when none of the
            // guards above held.
            throw new UnsupportedSpecializationException(this, new Node[] {this.array_, this.value_}, arrayValue, valueValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Zero state reports uninitialized. A single set bit with each list holding at most one entry
     * reports monomorphic. Examples: 0b100 & 0b011 is 0, a single bit; 0b101 & 0b100 is non-zero,
     * so polymorphic.
     */
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        }
        if ((state & (state-1)) == 0 /* is-single-state */) {
            AppendOneSameType0Data s0_ = appendOneSameType0_cache;
            AppendOneGeneralizeNonMutable0Data s2_ = appendOneGeneralizeNonMutable0_cache;
            if ((s0_ == null || s0_.next_ == null) && (s2_ == null || s2_.next_ == null)) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * The only way to construct the node, wiring in the two child nodes that execute evaluates.
     */
    public static ArrayAppendOneNode create(RubyNode array, RubyNode value) {
        return new ArrayAppendOneNodeGen(array, value);
    }

    /**
     * One same-type cache entry. The outer class fills in stores_ and extendProfile_ right after
     * construction while it holds the lock.
     */
    @GeneratedBy(ArrayAppendOneNode.class)
    private static final class AppendOneSameType0Data extends Node {

        @Child AppendOneSameType0Data next_;
        @Child ArrayStoreLibrary stores_;
        /**
         * This profile belongs to the entry, so each store kind counts its extend decisions
         * separately.
         */
        @CompilationFinal ConditionProfile extendProfile_;

        AppendOneSameType0Data(AppendOneSameType0Data next_) {
            this.next_ = next_;
        }

        public NodeCost getCost() {
            // Entries report no cost of their own; the outer getCost accounts for them through the
            // list lengths.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes the inherited protected insert so the outer class can adopt libraries as
            // children of this entry instead of as children of the outer node.
            return super.insert(node);
        }
    }

    /**
     * One generalize cache entry: currentStores_ is bound to the source store kind and newStores_
     * handles the store that results.
     */
    @GeneratedBy(ArrayAppendOneNode.class)
    private static final class AppendOneGeneralizeNonMutable0Data extends Node {

        @Child AppendOneGeneralizeNonMutable0Data next_;
        @Child ArrayStoreLibrary currentStores_;
        @Child ArrayStoreLibrary newStores_;

        AppendOneGeneralizeNonMutable0Data(AppendOneGeneralizeNonMutable0Data next_) {
            this.next_ = next_;
        }

        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes the inherited protected insert so the outer class can adopt both libraries
            // as children of this entry.
            return super.insert(node);
        }
    }
}

/*
 * Grows an array's store to a required capacity, choosing between two paths depending on whether
 * the store is mutable. executeEnsureCapacity checks the bits of one state_ snapshot in a fixed
 * order: cached entries for immutable stores, the uncached immutable-store path, cached entries
 * for mutable stores, then the uncached mutable-store path. If none matches, it deoptimizes and
 * calls executeAndSpecialize. Under the node lock, that method either finds or adds a cache entry,
 * or switches that store kind to its uncached form. An exclude_ bit then keeps the cached form of
 * that kind from being used again. getCost reads the same state to report how polymorphic the node
 * has become.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.library.ArrayStoreLibrary;

@GeneratedBy(ArrayEnsureCapacityNode.class)
public final class ArrayEnsureCapacityNodeGen extends ArrayEnsureCapacityNode {

    /**
     * Resolved once for the class; create(store) gives a library cached for one store kind,
     * getUncached() one usable for any store.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Bits: 0b1 cached immutable-store list, 0b10 uncached immutable-store path, 0b100 cached
     * mutable-store list, 0b1000 uncached mutable-store path. Volatile so the fast path sees bits
     * written under the lock.
     */
    private @CompilationFinal volatile int state_;
    /**
     * Bit 0b1 means the immutable-store list was replaced by its uncached path, bit 0b10 the same
     * for mutable stores; neither bit is cleared anywhere in this class.
     */
    private @CompilationFinal volatile int exclude_;
    /**
     * Head of a linked list of entries for immutable stores; new entries take the old head as
     * next, so the newest is tried first.
     */
    @Child private EnsureCapacityAndMakeMutable0Data ensureCapacityAndMakeMutable0_cache;
    /**
     * Shared by every call on the uncached immutable-store path, and created once when that path
     * is activated; the field on the next line plays the same role for mutable stores.
     */
    private @CompilationFinal ConditionProfile ensureCapacityAndMakeMutable1_extendProfile_;
    @Child private EnsureCapacity0Data ensureCapacity0_cache;
    private @CompilationFinal ConditionProfile ensureCapacity1_extendProfile_;

    private ArrayEnsureCapacityNodeGen() {
    }

    @Override
    @ExplodeLoop
    public boolean executeEnsureCapacity(RubyArray array, int requiredCapacity) {
        // Read once so the whole dispatch works on one snapshot even if another thread specializes
        // meanwhile.
        int state = state_;
        // Zero means nothing has been specialized yet, so control goes straight to the
        // deoptimizing call below.
        if ((state & 0b1111) != 0 /* is-active ensureCapacityAndMakeMutable(RubyArray, int, ArrayStoreLibrary, ConditionProfile) || ensureCapacity(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) {
            if ((state & 0b1) != 0 /* is-active ensureCapacityAndMakeMutable(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) {
                EnsureCapacityAndMakeMutable0Data s1_ = ensureCapacityAndMakeMutable0_cache;
                while (s1_ != null) {
                    // accepts confirms the cached library handles this store kind, and the negated
                    // isMutable guard limits this list to immutable stores; entries are walked
                    // until one passes both.
                    if ((s1_.stores_.accepts(array.store)) && (!s1_.stores_.isMutable(array.store)) ) {
                        return ensureCapacityAndMakeMutable(array, requiredCapacity, s1_.stores_, s1_.extendProfile_);
                    }
                    s1_ = s1_.next_;
                }
            }
            if ((state & 0b10) != 0 /* is-active ensureCapacityAndMakeMutable(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) {
                // The uncached library is called with this node set as the encapsulating node, and
                // finally restores the previous one even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary ensureCapacityAndMakeMutable1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                    if (!ensureCapacityAndMakeMutable1_stores__.isMutable(array.store)) {
                        // The work runs behind a boundary so compiled code does not include the
                        // uncached library calls.
                        return ensureCapacityAndMakeMutable1Boundary(state, array, requiredCapacity);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            // The mutable-store paths come after the immutable ones; their isMutable guards are
            // the opposite, so the two families never both match one store.
            if ((state & 0b100) != 0 /* is-active ensureCapacity(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) {
                EnsureCapacity0Data s3_ = ensureCapacity0_cache;
                while (s3_ != null) {
                    if ((s3_.stores_.accepts(array.store)) && (s3_.stores_.isMutable(array.store)) ) {
                        return ensureCapacity(array, requiredCapacity, s3_.stores_, s3_.extendProfile_);
                    }
                    s3_ = s3_.next_;
                }
            }
            if ((state & 0b1000) != 0 /* is-active ensureCapacity(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary ensureCapacity1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
                    if (ensureCapacity1_stores__.isMutable(array.store)) {
                        return ensureCapacity1Boundary(state, array, requiredCapacity);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
        }
        // No active path matched: discard compiled code and specialize in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(array, requiredCapacity);
    }

    @TruffleBoundary
    private boolean ensureCapacityAndMakeMutable1Boundary(int state, RubyArray array, int requiredCapacity) {
        ArrayStoreLibrary ensureCapacityAndMakeMutable1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
        return ensureCapacityAndMakeMutable(array, requiredCapacity, ensureCapacityAndMakeMutable1_stores__, ensureCapacityAndMakeMutable1_extendProfile_);
    }

    @TruffleBoundary
    private boolean ensureCapacity1Boundary(int state, RubyArray array, int requiredCapacity) {
        ArrayStoreLibrary ensureCapacity1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached());
        return ensureCapacity(array, requiredCapacity, ensureCapacity1_stores__, ensureCapacity1_extendProfile_);
    }

    /**
     * Holds the lock only while choosing and recording a path; each branch releases it before
     * doing the actual work.
     */
    private boolean executeAndSpecialize(RubyArray array, int requiredCapacity) {
        Lock lock = getLock();
        lock.lock();
        boolean hasLock = true;
        try {
            int state = state_;
            int exclude = exclude_;
            if ((exclude & 0b1 /* is-not-excluded ensureCapacityAndMakeMutable(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) == 0) {
                // Counts entries walked so the list grows only below the limit. Example: with
                // limit 3 and three entries that do not accept the store, count1_ reaches 3, no
                // entry is added, and control moves on to the uncached path.
                int count1_ = 0;
                EnsureCapacityAndMakeMutable0Data s1_ = ensureCapacityAndMakeMutable0_cache;
                if ((state & 0b1 /* is-active ensureCapacityAndMakeMutable(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) != 0) {
                    while (s1_ != null) {
                        if ((s1_.stores_.accepts(array.store)) && (!s1_.stores_.isMutable(array.store))) {
                            break;
                        }
                        s1_ = s1_.next_;
                        count1_++;
                    }
                }
                // Null when no entry matched, or when the list was not active.
                if (s1_ == null) {
                    {
                        // The library is created and adopted before its guard is known, since the
                        // isMutable guard is evaluated on it.
                        ArrayStoreLibrary stores__ = super.insert((ARRAY_STORE_LIBRARY_.create(array.store)));
                        if (!stores__.isMutable(array.store) && count1_ < (ArrayGuards.storageStrategyLimit())) {
                            s1_ = super.insert(new EnsureCapacityAndMakeMutable0Data(ensureCapacityAndMakeMutable0_cache));
                            s1_.stores_ = s1_.insertAccessor(stores__);
                            s1_.extendProfile_  = ConditionProfile.createCountingProfile();
                            ensureCapacityAndMakeMutable0_cache = s1_;
                            // state_ is published only after the new head is stored, so a reader
                            // that sees the bit also finds the entry.
                            state_ = state = state | 0b1 /* add-active ensureCapacityAndMakeMutable(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                        }
                    }
                }
                if (s1_ != null) {
                    // Clearing hasLock stops the finally block from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return ensureCapacityAndMakeMutable(array, requiredCapacity, s1_.stores_, s1_.extendProfile_);
                }
            }
            {
                // Reached when the list is excluded, when it is full, or when the store is
                // mutable; the uncached guard then decides.
                ArrayStoreLibrary ensureCapacityAndMakeMutable1_stores__  = null;
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ensureCapacityAndMakeMutable1_stores__  = (ARRAY_STORE_LIBRARY_.getUncached());
                    if (!ensureCapacityAndMakeMutable1_stores__.isMutable(array.store)) {
                        ensureCapacityAndMakeMutable1_extendProfile_ = ConditionProfile.createCountingProfile();
                        // The list is dropped and its active bit 0b1 is swapped for 0b10, so later
                        // immutable stores go straight to the uncached path.
                        exclude_ = exclude = exclude | 0b1 /* add-excluded ensureCapacityAndMakeMutable(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                        ensureCapacityAndMakeMutable0_cache = null;
                        state = state & 0xfffffffe /* remove-active ensureCapacityAndMakeMutable(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                        state_ = state = state | 0b10 /* add-active ensureCapacityAndMakeMutable(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                        lock.unlock();
                        hasLock = false;
                        return ensureCapacityAndMakeMutable(array, requiredCapacity, ensureCapacityAndMakeMutable1_stores__, ensureCapacityAndMakeMutable1_extendProfile_);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            // Same scheme as above, for mutable stores, using bits 0b100 and 0b1000 and exclude
            // bit 0b10.
            if ((exclude & 0b10 /* is-not-excluded ensureCapacity(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) == 0) {
                int count3_ = 0;
                EnsureCapacity0Data s3_ = ensureCapacity0_cache;
                if ((state & 0b100 /* is-active ensureCapacity(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */) != 0) {
                    while (s3_ != null) {
                        if ((s3_.stores_.accepts(array.store)) && (s3_.stores_.isMutable(array.store))) {
                            break;
                        }
                        s3_ = s3_.next_;
                        count3_++;
                    }
                }
                if (s3_ == null) {
                    {
                        ArrayStoreLibrary stores__1 = super.insert((ARRAY_STORE_LIBRARY_.create(array.store)));
                        if (stores__1.isMutable(array.store) && count3_ < (ArrayGuards.storageStrategyLimit())) {
                            s3_ = super.insert(new EnsureCapacity0Data(ensureCapacity0_cache));
                            s3_.stores_ = s3_.insertAccessor(stores__1);
                            s3_.extendProfile_  = ConditionProfile.createCountingProfile();
                            ensureCapacity0_cache = s3_;
                            state_ = state = state | 0b100 /* add-active ensureCapacity(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                        }
                    }
                }
                if (s3_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return ensureCapacity(array, requiredCapacity, s3_.stores_, s3_.extendProfile_);
                }
            }
            {
                ArrayStoreLibrary ensureCapacity1_stores__  = null;
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ensureCapacity1_stores__  = (ARRAY_STORE_LIBRARY_.getUncached());
                    if (ensureCapacity1_stores__.isMutable(array.store)) {
                        ensureCapacity1_extendProfile_ = ConditionProfile.createCountingProfile();
                        exclude_ = exclude = exclude | 0b10 /* add-excluded ensureCapacity(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                        // Dropping the list lets its entries and their library children be
                        // collected.
                        ensureCapacity0_cache = null;
                        state = state & 0xfffffffb /* remove-active ensureCapacity(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                        state_ = state = state | 0b1000 /* add-active ensureCapacity(RubyArray, int, ArrayStoreLibrary, ConditionProfile) */;
                        lock.unlock();
                        hasLock = false;
                        return ensureCapacity(array, requiredCapacity, ensureCapacity1_stores__, ensureCapacity1_extendProfile_);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            // Reached only if no guard held; the two null entries stand for the arguments, which
            // come in as parameters rather than from child nodes.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, array, requiredCapacity);
        } finally {
            // Releases the lock on any exit that did not already release it, including exceptions
            // thrown by library calls.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        // x & (x - 1) clears the lowest set bit, so a zero result means exactly one path is
        // active. Example: 0b101 gives 0b100, so the node is POLYMORPHIC; 0b1 gives 0.
        int state = state_;
        if ((state & 0b1111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0 /* at most one specialization active */) {
            {
                EnsureCapacityAndMakeMutable0Data s1_ = ensureCapacityAndMakeMutable0_cache;
                EnsureCapacity0Data s3_ = ensureCapacity0_cache;
                // A single active path still counts as polymorphic when its list holds more than
                // one entry.
                if ((s1_ == null || s1_.next_ == null) && (s3_ == null || s3_.next_ == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    public static ArrayEnsureCapacityNode create() {
        return new ArrayEnsureCapacityNodeGen();
    }

    @GeneratedBy(ArrayEnsureCapacityNode.class)
    private static final class EnsureCapacityAndMakeMutable0Data extends Node {

        @Child EnsureCapacityAndMakeMutable0Data next_;
        @Child ArrayStoreLibrary stores_;
        @CompilationFinal ConditionProfile extendProfile_;

        EnsureCapacityAndMakeMutable0Data(EnsureCapacityAndMakeMutable0Data next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            // NONE keeps the entries from adding to the node's reported cost.
            return NodeCost.NONE;
        }
        <T extends Node> T insertAccessor(T node) {
            // Exposes insert to the enclosing class so children get this entry as their parent.
            return super.insert(node);
        }
    }

    @GeneratedBy(ArrayEnsureCapacityNode.class)
    private static final class EnsureCapacity0Data extends Node {

        @Child EnsureCapacity0Data next_;
        @Child ArrayStoreLibrary stores_;
        @CompilationFinal ConditionProfile extendProfile_;

        EnsureCapacity0Data(EnsureCapacity0Data next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }
    }
}

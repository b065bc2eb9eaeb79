/*
 * Appends the elements of one RubyArray to another, choosing a case by the kinds of their stores.
 * The cases are an empty argument, a same-type case where the receiver's store can hold every
 * value of the other store, and a generalizing case where it cannot. executeAppendMany reads one
 * snapshot of stateBits and tries each active case in a fixed order. When none fits, it leaves
 * compiled code and calls executeAndSpecialize, which holds the node lock while it adds a cache
 * entry or switches a case to uncached libraries, updates stateBits and excludeBits, and then runs
 * the chosen case. Lists of cached entries are bounded by ArrayGuards.storageStrategyLimit().
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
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

@GeneratedBy(ArrayAppendManyNode.class)
public final class ArrayAppendManyNodeGen extends ArrayAppendManyNode {

    /**
     * One bit per active case: 0b1 empty argument, 0b10 cached same-type, 0b100 uncached
     * same-type, 0b1000 cached generalize, 0b10000 uncached generalize. It is written only while
     * the lock is held in executeAndSpecialize, and each call reads it once.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * Bit 0b1 stops new cached same-type entries and bit 0b10 stops new cached generalize entries.
     * Each bit is set when the matching uncached case replaces its list, and nothing here clears
     * it.
     */
    @CompilerDirectives.CompilationFinal private volatile int excludeBits;

    /**
     * Head of the same-type entry list, newest entry first; it is set to null when the uncached
     * same-type case takes over.
     */
    @Child private AppendManySameType0Data sameType0Cache;
    /**
     * Shared by every call of the uncached same-type case and created when that case is first
     * activated, unlike cached entries, which each carry their own profile.
     */
    @CompilerDirectives.CompilationFinal private ConditionProfile sameType1ExtendProfile;
    /**
     * Head of the generalize entry list, newest entry first; it is set to null when the uncached
     * generalize case takes over.
     */
    @Child private AppendManyGeneralize0Data generalize0Cache;

    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    @SuppressWarnings("static-method")
    @GeneratedBy(ArrayAppendManyNode.class)
    private static final class AppendManySameType0Data extends Node {

        @Child AppendManySameType0Data next;
        @Child ArrayStoreLibrary stores;
        @Child ArrayStoreLibrary otherStores;
        @CompilerDirectives.CompilationFinal ConditionProfile extendProfile;

        AppendManySameType0Data(AppendManySameType0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return (T) insert(node);
        }
    }

    @SuppressWarnings("static-method")
    @GeneratedBy(ArrayAppendManyNode.class)
    private static final class AppendManyGeneralize0Data extends Node {

        @Child AppendManyGeneralize0Data next;
        @Child ArrayStoreLibrary stores;
        @Child ArrayStoreLibrary otherStores;

        AppendManyGeneralize0Data(AppendManyGeneralize0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return (T) insert(node);
        }
    }

    private ArrayAppendManyNodeGen() {
    }

    @Override
    @ExplodeLoop
    public RubyArray executeAppendMany(RubyArray array, RubyArray otherArray) {
        // Reads the volatile state once, so every check in this call sees the same set of active
        // cases.
        int state = stateBits;
        // Check for state being in initialized state or part of generic state
        if ((state & 0b11111) != 0) {
            // An empty argument reaches appendZero only if that case is already active; otherwise
            // every later guard fails on emptiness and the call ends in specialization.
            if ((state & 0b1) != 0 && ArrayGuards.isEmptyArray(otherArray)) {
                return appendZero(array, otherArray);
            } else if ((state & 0b10) != 0) {
                AppendManySameType0Data s0_ = sameType0Cache;
                // An entry is used only when both its libraries accept the current stores, the
                // argument is non-empty, and the receiver store can take all of its values.
                while (s0_ != null) {
                    if ((s0_.stores.accepts(array.store))
                            && (s0_.otherStores.accepts(otherArray.store))) {
                        if (!ArrayGuards.isEmptyArray(otherArray)) {
                            if (s0_.stores.acceptsAllValues(array.store, otherArray.store)) {
                                return appendManySameType(array, otherArray, s0_.stores, s0_.otherStores, s0_.extendProfile);
                            }
                        }
                    }
                    s0_ = s0_.next;
                }
            }
            // Uncached same-type case: the same value test, made with a library that works for any
            // store, and the append runs behind a boundary.
            if ((state & 0b100) != 0) {
                // Uncached libraries report this node as the encapsulating node.
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    if (!ArrayGuards.isEmptyArray(otherArray)) {
                        ArrayStoreLibrary sameType1Stores_ = ARRAY_STORE_LIBRARY.getUncached();
                        if (sameType1Stores_.acceptsAllValues(array.store, otherArray.store)) {
                            return appendManySameType1Boundary(state, array, otherArray);
                        }
                    }
                } finally {
                    encapsulating.set(prev);
                }
            }
            // Generalize entries require the opposite result from the value test, so for the same
            // pair of stores at most one of the two cached lists can match.
            if ((state & 0b1000) != 0) {
                AppendManyGeneralize0Data s3_ = generalize0Cache;
                while (s3_ != null) {
                    if ((s3_.stores.accepts(array.store))
                            && (s3_.otherStores.accepts(otherArray.store))) {
                        if (!ArrayGuards.isEmptyArray(otherArray)) {
                            if (!s3_.stores.acceptsAllValues(array.store, otherArray.store)) {
                                return appendManyGeneralize(array, otherArray, s3_.stores, s3_.otherStores);
                            }
                        }
                    }
                    s3_ = s3_.next;
                }
            }
            if ((state & 0b10000) != 0) {
                // Uncached libraries report this node as the encapsulating node.
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    if (!ArrayGuards.isEmptyArray(otherArray)) {
                        ArrayStoreLibrary generalize1Stores_ = ARRAY_STORE_LIBRARY.getUncached();
                        if (!generalize1Stores_.acceptsAllValues(array.store, otherArray.store)) {
                            return appendManyGeneralize1Boundary(state, array, otherArray);
                        }
                    }
                } finally {
                    encapsulating.set(prev);
                }
            }
        }
        // No active case fits, so leave compiled code, since the compilation-final fields it
        // folded as constants are about to change.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(array, otherArray);
    }

    /**
     * Kept behind a TruffleBoundary so that uncached library calls inside appendManySameType are
     * not compiled into the caller.
     */
    @CompilerDirectives.TruffleBoundary
    private RubyArray appendManySameType1Boundary(int state, RubyArray array, RubyArray otherArray) {
        ArrayStoreLibrary sameType1Stores_ = ARRAY_STORE_LIBRARY.getUncached();
        ArrayStoreLibrary sameType1OtherStores_ = ARRAY_STORE_LIBRARY.getUncached();
        return appendManySameType(array, otherArray, sameType1Stores_, sameType1OtherStores_, this.sameType1ExtendProfile);
    }

    @CompilerDirectives.TruffleBoundary
    private RubyArray appendManyGeneralize1Boundary(int state, RubyArray array, RubyArray otherArray) {
        ArrayStoreLibrary generalize1Stores_ = ARRAY_STORE_LIBRARY.getUncached();
        ArrayStoreLibrary generalize1OtherStores_ = ARRAY_STORE_LIBRARY.getUncached();
        return appendManyGeneralize(array, otherArray, generalize1Stores_, generalize1OtherStores_);
    }

    private RubyArray executeAndSpecialize(RubyArray array, RubyArray otherArray) {
        // hasLock records whether the finally block still owes an unlock. Each successful path
        // releases the lock itself before it runs the append, so the append runs outside the lock.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = stateBits;
            int exclude = excludeBits;
            // An empty argument always activates appendZero, whatever other bits are already set.
            if (ArrayGuards.isEmptyArray(otherArray)) {
                stateBits = state = state | 0b1;
                lock.unlock();
                hasLock = false;
                return appendZero(array, otherArray);
            } else if ((exclude & 0b1) == 0) {
                // sameType0Count counts the entries passed. When the list is full (count equal to
                // the limit), no new entry is made and the search moves on to the uncached case.
                int sameType0Count = 0;
                AppendManySameType0Data s0_ = sameType0Cache;
                if ((state & 0b10) != 0) {
                    while (s0_ != null) {
                        if ((s0_.stores.accepts(array.store))
                                && (s0_.otherStores.accepts(otherArray.store))) {
                            if (!ArrayGuards.isEmptyArray(otherArray)) {
                                if (s0_.stores.acceptsAllValues(array.store, otherArray.store)) {
                                    break;
                                }
                            }
                        }
                        s0_ = s0_.next;
                        sameType0Count++;
                    }
                }
                // With no matching entry, a library is made for this receiver store. An entry is
                // added at the head only if the values fit and the list is still below the limit.
                if (s0_ == null) {
                    if (!ArrayGuards.isEmptyArray(otherArray)) {
                        ArrayStoreLibrary sameType0Stores = super.insert(ARRAY_STORE_LIBRARY.create(array.store));
                        if (sameType0Stores.acceptsAllValues(array.store, otherArray.store)) {
                            if (sameType0Count < ArrayGuards.storageStrategyLimit()) {
                                s0_ = super.insert(new AppendManySameType0Data(sameType0Cache));
                                s0_.stores = s0_.insertAccessor(sameType0Stores);
                                s0_.otherStores = s0_.insertAccessor(ARRAY_STORE_LIBRARY.create(otherArray.store));
                                s0_.extendProfile = ConditionProfile.create();
                                sameType0Cache = s0_;
                                stateBits = state = state | 0b10;
                            }
                        }
                    }
                }
                if (s0_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return appendManySameType(array, otherArray, s0_.stores, s0_.otherStores,
                            s0_.extendProfile);
                }
            }
            // Reached when same-type caching is excluded, when the list is full, or when the
            // values did not fit the receiver store.
            ArrayStoreLibrary sameType1Stores = null;
            ArrayStoreLibrary sameType1OtherStores = null;
            // Uncached libraries report this node as the encapsulating node.
            EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
            Node prev = encapsulating.set(this);
            try {
                if (!ArrayGuards.isEmptyArray(otherArray)) {
                    sameType1Stores = ARRAY_STORE_LIBRARY.getUncached();
                    if (sameType1Stores.acceptsAllValues(array.store, otherArray.store)) {

                        sameType1OtherStores = ARRAY_STORE_LIBRARY.getUncached();
                        sameType1ExtendProfile = ConditionProfile.create();
                        // Switches to uncached same-type: further cached entries are excluded, the
                        // list is dropped, and bit 0b10 is replaced by 0b100. For example, state
                        // 0b00011 becomes 0b00101.
                        excludeBits = exclude = exclude | 0b1;
                        sameType0Cache = null;
                        stateBits = state = state & 0xfffffffd | 0b100;
                        lock.unlock();
                        hasLock = false;
                        return appendManySameType(array, otherArray, sameType1Stores,
                                sameType1OtherStores, sameType1ExtendProfile);
                    }
                }
            } finally {
                // Restores the previous encapsulating node on every exit, including a throw from
                // acceptsAllValues.
                encapsulating.set(prev);
            }
            // Same search as above for generalize entries, except that the receiver store must
            // fail acceptsAllValues.
            if ((exclude & 0b10) == 0) {
                int generalize0Count = 0;
                AppendManyGeneralize0Data s3_ = generalize0Cache;
                if ((state & 0b1000) != 0) {
                    while (s3_ != null) {
                        if ((s3_.stores.accepts(array.store))
                                && (s3_.otherStores.accepts(otherArray.store))) {
                            if (!ArrayGuards.isEmptyArray(otherArray)) {
                                if (!s3_.stores.acceptsAllValues(array.store, otherArray.store)) {
                                    break;
                                }
                            }
                        }
                        s3_ = s3_.next;
                        generalize0Count++;
                    }
                }
                if (s3_ == null) {
                    if (!ArrayGuards.isEmptyArray(otherArray)) {
                        ArrayStoreLibrary generalize0Stores = super.insert(ARRAY_STORE_LIBRARY.create(array.store));
                        if (!generalize0Stores.acceptsAllValues(array.store, otherArray.store)) {
                            if (generalize0Count < ArrayGuards.storageStrategyLimit()) {
                                s3_ = super.insert(new AppendManyGeneralize0Data(generalize0Cache));
                                s3_.stores = s3_.insertAccessor(generalize0Stores);
                                s3_.otherStores = s3_.insertAccessor(ARRAY_STORE_LIBRARY.create(otherArray.store));
                                generalize0Cache = s3_;
                                stateBits = state = state | 0b1000;
                            }
                        }
                    }
                }
                if (s3_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return appendManyGeneralize(array, otherArray, s3_.stores, s3_.otherStores);
                }
            }
            ArrayStoreLibrary generalize1Stores = null;
            ArrayStoreLibrary generalize1OtherStores = null;
            // Uncached libraries report this node as the encapsulating node.
            EncapsulatingNodeReference encapsulatingGeneralize1 = EncapsulatingNodeReference.getCurrent();
            Node prevGeneralize1 = encapsulatingGeneralize1.set(this);
            try {
                if (!ArrayGuards.isEmptyArray(otherArray)) {
                    generalize1Stores = ARRAY_STORE_LIBRARY.getUncached();
                    if (!generalize1Stores.acceptsAllValues(array.store, otherArray.store)) {

                        generalize1OtherStores = ARRAY_STORE_LIBRARY.getUncached();
                        // Switches to uncached generalize: the mask 0xfffffff7 clears 0b1000, then
                        // 0b10000 is set. For example, state 0b01011 becomes 0b10011.
                        excludeBits = exclude = exclude | 0b10;
                        generalize0Cache = null;
                        stateBits = state = state & 0xfffffff7 | 0b10000;
                        lock.unlock();
                        hasLock = false;
                        return appendManyGeneralize(array, otherArray, generalize1Stores, generalize1OtherStores);
                    }
                }
            } finally {
                encapsulatingGeneralize1.set(prevGeneralize1);
            }
            // Reports both arguments; no child nodes produce them, hence the two null entries.
            throw new UnsupportedSpecializationException(this, new Node[] { null, null }, array, otherArray);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) is zero only when at most one bit is set, and state is non-zero here, so
            // exactly one case is active. For example, 0b1000 & 0b0111 = 0, while 0b1010 & 0b1001
            // = 0b1000. MONOMORPHIC also requires each list to hold at most one entry.
            if ((state & (state - 1)) == 0 /* is single active */) {
                AppendManySameType0Data s0_ = sameType0Cache;
                AppendManyGeneralize0Data s3_ = generalize0Cache;
                if ((s0_ == null || s0_.next == null)
                        && (s3_ == null || s3_.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Returns a node with no active case, so its first call always goes through
     * executeAndSpecialize.
     */
    public static ArrayAppendManyNode create() {
        return new ArrayAppendManyNodeGen();
    }

}

/*
 * Pops one element from a RubyArray by choosing among three paths recorded as bits in state_: an
 * empty-array path, a chain of cached ArrayStoreLibrary instances each accepting one store, and an
 * uncached library path. executePopOne tests the enabled bits against the array; when none fits it
 * leaves compiled code and calls executeAndSpecialize, which adds a path under the node lock and
 * runs it. Once the chain would exceed ArrayGuards.storageStrategyLimit(), the uncached path
 * replaces it for good via exclude_.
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

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.library.ArrayStoreLibrary;

@GeneratedBy(ArrayPopOneNode.class)
public final class ArrayPopOneNodeGen extends ArrayPopOneNode {

    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Bit 0b1 enables the empty path, 0b10 the cached chain and 0b100 the uncached path; zero
     * means nothing has run yet.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Bit 0b1 is set when the uncached path is chosen; after that no cached entries are added.
     */
    @CompilerDirectives.CompilationFinal private volatile int exclude_;
    /**
     * Head of the chain; new entries are prepended, so the newest store is tested first.
     */
    private @Child PopOne0Data popOne0_cache;

    private ArrayPopOneNodeGen() {
    }

    @Override
    @ExplodeLoop
    public Object executePopOne(RubyArray array) {
        // The volatile field is read once so every test below uses one snapshot.
        int state = state_;
        if (state != 0 /* is-active */) {
            // Tested first; the cached and uncached paths both require a non-empty array.
            if ((state & 0b1) != 0 /* is-state_0 popOneEmpty(RubyArray) */ && ArrayGuards.isEmptyArray(array)) {
                return popOneEmpty(array);
            }
            if ((state & 0b10) != 0 /* is-state_0 popOne(RubyArray, ArrayStoreLibrary) */) {
            PopOne0Data s2_ = popOne0_cache;
                while (s2_ != null) {
                    if ((s2_.stores_.accepts(array.store)) && !ArrayGuards.isEmptyArray(array)) {
                        return popOne(array, s2_.stores_);
                    }
                    s2_ = s2_.next_;
                }
            }
            if ((state & 0b100) != 0 /* is-state_0 popOne(RubyArray, ArrayStoreLibrary) uncached */) {
                if (!(ArrayGuards.isEmptyArray(array))) {
                    // Uncached library calls run behind a boundary so they are not compiled into
                    // this method.
                    return popOne1Boundary(state, array);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(array);
    }

    /**
     * Sets this node as the encapsulating node while the uncached library runs, restoring the
     * previous one in finally even if popOne throws.
     */
    @CompilerDirectives.TruffleBoundary
    private Object popOne1Boundary(int state, RubyArray array) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            ArrayStoreLibrary popOne1_stores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(array.store);
            return popOne(array, popOne1_stores__);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * The lock keeps two threads from changing state_ or the chain together. Each successful
     * branch unlocks and clears hasLock before calling the specialization, so popOne runs unlocked
     * and finally does not unlock twice.
     */
    private Object executeAndSpecialize(RubyArray array) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = state_;
            int exclude = exclude_;
            if (ArrayGuards.isEmptyArray(array)) {
                this.state_ = state = state | 0b1 /* add-state_0 popOneEmpty(RubyArray) */;
                lock.unlock();
                hasLock = false;
                return popOneEmpty(array);
            } else if (exclude == 0 /* is-not-exclude popOne(RubyArray, ArrayStoreLibrary) */) {
                PopOne0Data s2_ = popOne0_cache;
                // Counts links walked without a match: if the limit were 3 and three links all
                // reject this store, count2_ ends at 3, nothing is added, and control falls to the
                // uncached block.
                int count2_ = 0;
                if ((state & 0b10) != 0 /* is-state_0 popOne(RubyArray, ArrayStoreLibrary) */) {
                    while (s2_ != null) {
                        if ((s2_.stores_.accepts(array.store)) && !ArrayGuards.isEmptyArray(array)) {
                            break;
                        }
                        s2_ = s2_.next_;
                        count2_++;
                    }
                }
                if (s2_ == null) {
                    if (!ArrayGuards.isEmptyArray(array)) {
                        if (count2_ < (ArrayGuards.storageStrategyLimit())) {
                        s2_ = super.insert(new PopOne0Data(popOne0_cache));
                            // The library is created for this store and adopted as a child of the
                            // new link.
                            s2_.stores_ = s2_.insertAccessor((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.create(array.store)));
                        this.popOne0_cache = s2_;
                            this.state_ = state = state | 0b10 /* add-state_0 popOne(RubyArray, ArrayStoreLibrary) */;
                        }
                    }
                }
                if (s2_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return popOne(array, s2_.stores_);
                }
            }
            {
                ArrayStoreLibrary popOne1_stores__ = null;
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    if (!ArrayGuards.isEmptyArray(array)) {
                        popOne1_stores__ = (ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.getUncached(array.store));
                        // Switching to uncached drops the whole chain and clears bit 0b10, so the
                        // fast path no longer walks old links.
                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude popOne(RubyArray, ArrayStoreLibrary) */;
                        this.popOne0_cache = null;
                        state = state & 0xfffffffd /* remove-state_0 popOne(RubyArray, ArrayStoreLibrary) */;
                        this.state_ = state = state | 0b100 /* add-state_0 popOne(RubyArray, ArrayStoreLibrary) uncached */;
                        lock.unlock();
                        hasLock = false;
                        return popOne(array, popOne1_stores__);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { null }, new Object[] { array });
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * One set bit with at most one link is MONOMORPHIC; for example 0b10 with one link qualifies,
     * while 0b11 gives 0b11 & 0b10 = 0b10, nonzero, so POLYMORPHIC.
     */
    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                PopOne0Data s2_ = popOne0_cache;
                if (s2_ == null || s2_.next_ == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ArrayPopOneNode create() {
        return new ArrayPopOneNodeGen();
    }

    /**
     * One link of the cached chain, pairing a store-specific library with the next older link;
     * both are children so they stay in the node tree.
     */
    @GeneratedBy(ArrayPopOneNode.class)
    private static final class PopOne0Data extends Node {

        @Child PopOne0Data next_;
        @Child ArrayStoreLibrary stores_;

        PopOne0Data(PopOne0Data next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            // Links report NONE; the owning node's getCost describes the chain as a whole.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T value) {
            return (T) (super.insert(value));
        }
    }
}

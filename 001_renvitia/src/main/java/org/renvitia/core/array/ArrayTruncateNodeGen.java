/*
 * Shortens a RubyArray to index elements when size > index, and otherwise leaves it alone. It
 * chooses among the inherited truncate (store is mutable), truncateCopy (store not mutable) and
 * doNothing (size <= index). Each of the first two has a cached mode, a list of per-store
 * libraries of at most storageStrategyLimit entries, and an uncached mode. stateBits bits 0–4 are
 * cached truncate, uncached truncate, cached truncateCopy, uncached truncateCopy and doNothing;
 * execute tests them in that order without locking. On a miss, executeAndSpecialize chooses the
 * first specialisation whose guards hold while holding the lock, and excludeBits bits 0 and 1
 * permanently retire the cached truncate and truncateCopy lists.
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

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.library.ArrayStoreLibrary;

@GeneratedBy(ArrayTruncateNode.class)
public final class ArrayTruncateNodeGen extends ArrayTruncateNode {

    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    @CompilationFinal private volatile int stateBits;
    @CompilationFinal private volatile int excludeBits;

    /**
     * Head of the cached truncate list, newest entry first.
     */
    @Child private TruncateData truncate_cache;
    /**
     * Head of the cached truncateCopy list, newest entry first.
     */
    @Child private TruncateCopyData truncateCopy_cache;

    private ArrayTruncateNodeGen() {
    }

    @Override
    @ExplodeLoop
    public void execute(RubyArray array, int index) {
        int state = stateBits;
        // 0b11111 covers all five specialisation bits; zero means the node has never run.
        if ((state & 0b11111) != 0 /* any specialization active */) {
            if ((state & 0b1) != 0 /* cached truncate */) {
                TruncateData current = truncate_cache;
                while (current != null) {
                    // Example: size 5 and index 3 with a mutable store match here; size 3 and
                    // index 3 fail on size > index and fall through to the doNothing check.
                    if (current.stores.accepts(array.store) && array.size > index && current.stores.isMutable(array.store)) {
                        truncate(array, index, current.stores);
                        return;
                    }
                    current = current.next;
                }
            }
            // Uncached modes check the same guards with the dispatched library; if a guard fails,
            // the next specialisation is tried instead of returning.
            if ((state & 0b10) != 0 /* uncached truncate */) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    if (array.size > index) {
                        ArrayStoreLibrary truncateStores_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached();
                        if (truncateStores_.isMutable(array.store)) {
                            truncateBoundary(state, array, index);
                            return;
                        }
                    }
                } finally {
                    encapsulating.set(prev);
                }
            }
            if ((state & 0b100) != 0 /* cached truncateCopy */) {
                TruncateCopyData current = truncateCopy_cache;
                while (current != null) {
                    // Same guards as the truncate list except the mutability test is negated, so
                    // for one store at most one of the two branches can match.
                    if (current.stores.accepts(array.store) && array.size > index && !current.stores.isMutable(array.store)) {
                        truncateCopy(array, index, current.stores);
                        return;
                    }
                    current = current.next;
                }
            }
            if ((state & 0b1000) != 0 /* uncached truncateCopy */) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    if (array.size > index) {
                        ArrayStoreLibrary truncateCopyStores_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached();
                        if (!truncateCopyStores_.isMutable(array.store)) {
                            truncateCopyBoundary(state, array, index);
                            return;
                        }
                    }
                } finally {
                    encapsulating.set(prev);
                }
            }
            if ((state & 0b10000) != 0 /* doNothing */) {
                // Example: size 2 and index 5 leave the array unchanged.
                if (array.size <= index) {
                    doNothing(array, index);
                    return;
                }
            }
        }
        // No active specialisation matched these arguments, so state must be extended under the
        // lock.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(array, index);
    }

    /**
     * Runs the uncached truncate outside compiled code.
     */
    @TruffleBoundary
    private void truncateBoundary(int state, RubyArray array, int index) {
        ArrayStoreLibrary truncateStores_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached();
        truncate(array, index, truncateStores_);
    }

    /**
     * Runs the uncached truncateCopy outside compiled code.
     */
    @TruffleBoundary
    private void truncateCopyBoundary(int state, RubyArray array, int index) {
        ArrayStoreLibrary truncateCopyStores_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached();
        truncateCopy(array, index, truncateCopyStores_);
    }

    private void executeAndSpecialize(RubyArray array, int index) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = stateBits;
            int exclude = excludeBits;
            // The truncate list is considered only while it has not been replaced by uncached
            // truncate.
            if ((exclude & 0b1) == 0 /* cached truncate not excluded */) {
                int count0_ = 0;
                TruncateData current = truncate_cache;
                // Re-walks under the lock because another thread may have added an accepting
                // entry; count0_ ends as the list length when nothing matches.
                if ((state & 0b1) != 0 /* cached truncate */) {
                    while (current != null) {
                        if (current.stores.accepts(array.store) && array.size > index && current.stores.isMutable(array.store)) {
                            break;
                        }
                        current = current.next;
                        count0_++;
                    }
                }
                if (current == null && array.size > index) {
                    // The mutability check needs a library for this store, so one is created
                    // before it is known whether an entry will be added.
                    ArrayStoreLibrary truncateStores__ = super.insert(ARRAY_STORE_LIBRARY_.create(array.store));
                    // Example: with a limit of 2 and two non-matching entries, count0_ is 2, no
                    // entry is added and current stays null.
                    if (truncateStores__.isMutable(array.store) && count0_ < ArrayGuards.storageStrategyLimit()) {
                        current = super.insert(new TruncateData(truncate_cache));
                        current.stores = current.insertAccessor(truncateStores__);
                        truncate_cache = current;
                        state = state | 0b1 /* add cached truncate */;
                        stateBits = state;
                    }
                }
                if (current != null) {
                    lock.unlock();
                    hasLock = false;
                    truncate(array, index, current.stores);
                    return;
                }
            }
            {
                // cache limit reached: replace the cached truncate with the uncached one
                ArrayStoreLibrary truncateStores = null;
                // Entered when the list is full, already excluded, or the guards fail; for an
                // immutable store or size <= index nothing changes here and control moves on to
                // truncateCopy.
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    if (array.size > index) {
                        truncateStores = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached();
                        if (truncateStores.isMutable(array.store)) {
                            // After this the truncate list is never tried again, and nulling the
                            // head drops every cached entry.
                            exclude = exclude | 0b1 /* exclude cached truncate */;
                            excludeBits = exclude;
                            truncate_cache = null;
                            // Example: state 0b00101 becomes 0b00100 and then 0b00110.
                            state = state & 0b11111111111111111111111111111110 /* remove cached truncate */;
                            state = state | 0b10 /* add uncached truncate */;
                            stateBits = state;
                            lock.unlock();
                            hasLock = false;
                            truncate(array, index, truncateStores);
                            return;
                        }
                    }
                } finally {
                    encapsulating.set(prev);
                }
            }
            // Same steps for truncateCopy, with the mutability test inverted and exclude bit 1.
            if ((exclude & 0b10) == 0 /* cached truncateCopy not excluded */) {
                int count0_ = 0;
                TruncateCopyData current = truncateCopy_cache;
                if ((state & 0b100) != 0 /* cached truncateCopy */) {
                    while (current != null) {
                        if (current.stores.accepts(array.store) && array.size > index && !current.stores.isMutable(array.store)) {
                            break;
                        }
                        current = current.next;
                        count0_++;
                    }
                }
                if (current == null && array.size > index) {
                    // Created before the mutability check for the same reason as in the truncate
                    // branch.
                    ArrayStoreLibrary truncateCopyStores__ = super.insert(ARRAY_STORE_LIBRARY_.create(array.store));
                    if (!truncateCopyStores__.isMutable(array.store) && count0_ < ArrayGuards.storageStrategyLimit()) {
                        current = super.insert(new TruncateCopyData(truncateCopy_cache));
                        current.stores = current.insertAccessor(truncateCopyStores__);
                        truncateCopy_cache = current;
                        state = state | 0b100 /* add cached truncateCopy */;
                        stateBits = state;
                    }
                }
                if (current != null) {
                    lock.unlock();
                    hasLock = false;
                    truncateCopy(array, index, current.stores);
                    return;
                }
            }
            {
                // cache limit reached: replace the cached truncateCopy with the uncached one
                ArrayStoreLibrary truncateCopyStores = null;
                // Entered when the truncateCopy list is full, excluded, or its guards fail.
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    if (array.size > index) {
                        truncateCopyStores = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached();
                        if (!truncateCopyStores.isMutable(array.store)) {
                            exclude = exclude | 0b10 /* exclude cached truncateCopy */;
                            excludeBits = exclude;
                            truncateCopy_cache = null;
                            // Example: state 0b00100 becomes 0b00000 and then 0b01000.
                            state = state & 0b11111111111111111111111111111011 /* remove cached truncateCopy */;
                            state = state | 0b1000 /* add uncached truncateCopy */;
                            stateBits = state;
                            lock.unlock();
                            hasLock = false;
                            truncateCopy(array, index, truncateCopyStores);
                            return;
                        }
                    }
                } finally {
                    encapsulating.set(prev);
                }
            }
            // Only the size <= index case is left; any other argument pair is reported with both
            // values and no child nodes.
            if (array.size > index) {
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {array, index});
            }
            // doNothing needs no library, so a single bit records it with no cache.
            state = state | 0b10000 /* add doNothing */;
            stateBits = state;
            lock.unlock();
            hasLock = false;
            doNothing(array, index);
            return;
        } finally {
            // Unlocks only when no branch has already released the lock before running its
            // routine.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    public NodeCost getCost() {
        int state = stateBits;
        if ((state & 0b11111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Masks to the five bits and clears the lowest one; e.g. 0b00101 gives 0b00100,
            // nonzero, so the node is polymorphic.
            if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0 /* single specialization active */) {
                TruncateData current = truncate_cache;
                TruncateCopyData truncateCopyCurrent = truncateCopy_cache;
                // Even with one specialisation active, the node is monomorphic only if each list
                // has at most one entry.
                if ((current == null || current.next == null) && (truncateCopyCurrent == null || truncateCopyCurrent.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    public static ArrayTruncateNode create() {
        return new ArrayTruncateNodeGen();
    }

    @GeneratedBy(ArrayTruncateNode.class)
    private static final class TruncateData extends Node {

        @Child TruncateData next;
        @Child ArrayStoreLibrary stores;

        TruncateData(TruncateData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Lets the enclosing node adopt a library as a child of this entry.
         */
        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return (T) super.insert(node);
        }
    }

    @GeneratedBy(ArrayTruncateNode.class)
    private static final class TruncateCopyData extends Node {

        @Child TruncateCopyData next;
        @Child ArrayStoreLibrary stores;

        TruncateCopyData(TruncateCopyData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Lets the enclosing node adopt a library as a child of this entry.
         */
        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return (T) super.insert(node);
        }
    }
}

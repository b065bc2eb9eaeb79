/*
 * Converts a RubyArray to an Object[] by passing it to the inherited toObjectArrayOther together
 * with an ArrayStoreLibrary that accepts the array's store. executeToObjectArray reads stateBits
 * without locking and walks a linked list of per-store libraries. On a miss it leaves compiled
 * code and calls executeAndSpecialize. Under the node lock, that method either prepends a new list
 * entry or, once storageStrategyLimit entries exist, drops the list and switches for good to an
 * uncached library called behind a boundary.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.library.ArrayStoreLibrary;

@GeneratedBy(ArrayToObjectArrayNode.class)
public final class ArrayToObjectArrayNodeGen extends ArrayToObjectArrayNode {

    /**
     * create builds a library specialised to one store and checked by accepts, while getUncached
     * returns one that works on any store.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Bit 0 means list entries exist and bit 1 means uncached mode; zero means the node has never
     * run.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Bit 0 marks cached mode as replaced by uncached mode; the code here only ever sets it, never
     * clears it.
     */
    @CompilationFinal private volatile int excludeBits;

    /**
     * Head of the cache list; new entries are prepended, so the newest is tried first.
     */
    @Child private StoresData other_cache;

    private ArrayToObjectArrayNodeGen() {
    }

    @Override
    @ExplodeLoop
    public Object[] executeToObjectArray(RubyArray array) {
        // Read once so every check below sees the same snapshot while another thread may be
        // specialising.
        int state = stateBits;
        if (state != 0 /* any specialization active */) {
            if ((state & 0b1) != 0 /* cached toObjectArrayOther */) {
                StoresData current = other_cache;
                while (current != null) {
                    if (current.stores.accepts(array.store)) {
                        return toObjectArrayOther(array, current.stores);
                    }
                    current = current.next;
                }
            }
            if ((state & 0b10) != 0 /* uncached toObjectArrayOther */) {
                // Uncached mode is reached only after the cached bit has been cleared, so the list
                // loop above is skipped then.
                return toObjectArrayBoundary(state, array);
            }
        }
        // Example: on the first call state is 0, so control comes straight here.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(array);
    }

    @TruffleBoundary
    private Object[] toObjectArrayBoundary(int state, RubyArray array) {
        // Making this node the encapsulating node lets uncached library calls attribute errors and
        // stack locations to it; the previous value is restored in finally.
        EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
        Node prev = encapsulating.set(this);
        try {
            ArrayStoreLibrary otherStores_ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(array.store);
            return toObjectArrayOther(array, otherStores_);
        } finally {
            encapsulating.set(prev);
        }
    }

    private Object[] executeAndSpecialize(RubyArray array) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = stateBits;
            int exclude = excludeBits;
            if (exclude == 0) {
                int count0_ = 0;
                StoresData current = other_cache;
                // The list is walked again under the lock because another thread may have added an
                // accepting entry since the lock-free miss; count0_ is the list length when
                // nothing accepts.
                if ((state & 0b1) != 0 /* cached toObjectArrayOther */) {
                    while (current != null) {
                        if (current.stores.accepts(array.store)) {
                            break;
                        }
                        current = current.next;
                        count0_++;
                    }
                }
                // Example: with a limit of 3 and three entries that all reject the store, count0_
                // is 3, so no entry is added and the uncached block below runs.
                if (current == null && count0_ < ArrayGuards.storageStrategyLimit()) {
                    {
                        ArrayStoreLibrary otherStores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.create(array.store);
                        // The entry is adopted as a child before it becomes the head, and it links
                        // to the old head.
                        current = super.insert(new StoresData(other_cache));
                        current.stores = current.insertAccessor(otherStores__);
                        other_cache = current;
                        state = state | 0b1 /* add cached toObjectArrayOther */;
                        // stateBits is written after other_cache, so a reader that sees bit 0 also
                        // finds the entry.
                        stateBits = state;
                    }
                }
                if (current != null) {
                    // The conversion runs outside the lock; hasLock=false stops finally from
                    // unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return toObjectArrayOther(array, current.stores);
                }
            }
            {
                // cache limit reached: replace the cached variant with the uncached one
                ArrayStoreLibrary otherStores = null;
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    otherStores = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(array.store);
                    exclude = exclude | 0b1 /* exclude cached toObjectArrayOther */;
                    excludeBits = exclude;
                    other_cache = null;
                    // Example: state 0b01 becomes 0b00 here and 0b10 on the next line.
                    state = state & 0b11111111111111111111111111111110 /* remove cached toObjectArrayOther */;
                    state = state | 0b10 /* add uncached toObjectArrayOther */;
                    stateBits = state;
                    lock.unlock();
                    hasLock = false;
                    return toObjectArrayOther(array, otherStores);
                } finally {
                    encapsulating.set(prev);
                }
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    public NodeCost getCost() {
        int state = stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // state & (state - 1) clears the lowest set bit, so a zero result means exactly one
            // bit is set, e.g. 0b10 & 0b01 = 0.
            if ((state & (state - 1)) == 0 /* single specialization active */) {
                StoresData current = other_cache;
                if (current == null || current.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    public static ArrayToObjectArrayNode create() {
        return new ArrayToObjectArrayNodeGen();
    }

    @GeneratedBy(ArrayToObjectArrayNode.class)
    private static final class StoresData extends Node {

        @Child StoresData next;
        @Child ArrayStoreLibrary stores;

        StoresData(StoresData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Lets the enclosing node adopt a library as a child of this entry instead of itself.
         */
        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return (T) super.insert(node);
        }
    }
}

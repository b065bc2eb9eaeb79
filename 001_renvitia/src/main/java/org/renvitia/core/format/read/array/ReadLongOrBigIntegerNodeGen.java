/*
 * Runs the source child, chooses an ArrayStoreLibrary instance that accepts the value, and passes
 * both to the inherited read method. The instances sit in a newest-first CacheEntry list whose
 * length is bounded by ArrayGuards.storageStrategyLimit(). When a value fits no entry and no room
 * is left, the list is thrown away and the uncached library serves every later call. stateBits bit
 * 0 means the list is in use and bit 1 means the uncached path. Only executeAndSpecialize, holding
 * the node lock, changes that state; execute just reads it.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.format.read.SourceNode;

@GeneratedBy(ReadLongOrBigIntegerNode.class)
public final class ReadLongOrBigIntegerNodeGen extends ReadLongOrBigIntegerNode {

    /**
     * Resolved once for the class: create gives a receiver-specific instance, and getUncached a
     * general shared one.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    @Node.Child private SourceNode source;

    /**
     * These fields are volatile because they are updated under the lock but read by execute
     * without it.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * Bit 0 is set on the switch to the uncached path; since nothing here clears it, new entries
     * are never added afterwards.
     */
    @CompilerDirectives.CompilationFinal private volatile int excludeBits;

    @Node.Child private CacheEntry cache;

    private ReadLongOrBigIntegerNodeGen(SourceNode source) {
        this.source = source;
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frame) {
        int state = stateBits;
        Object sourceValue = this.source.execute(frame);
        if (state != 0) {
            if ((state & 0b1) != 0) {
                CacheEntry s0_ = this.cache;
                // The loop is unrolled when compiled, and the cap on entries keeps that unrolling
                // bounded.
                while (s0_ != null) {
                    if ((s0_.sources.accepts(sourceValue))) {
                        return read(frame, sourceValue, s0_.sources);
                    }
                    s0_ = s0_.next;
                }
            }
            if ((state & 0b10) != 0) {
                // The uncached library has no parent node, so this node stands in as the
                // encapsulating node for the call and is swapped back in finally, even on an
                // exception.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary uncached = ARRAY_STORE_LIBRARY.getUncached();
                    return read(frame, sourceValue, uncached);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frame, sourceValue);
    }

    private Object executeAndSpecialize(VirtualFrame frame, Object sourceValue) {
        // The lock keeps two threads from changing the cache at once. Success paths release it
        // before read runs, and hasLock stops the finally block from releasing it twice.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // State is read again under the lock, because another thread may have changed it after
            // execute's check.
            int state = stateBits;
            int exclude = excludeBits;
            if (exclude == 0) {
                int count0_ = 0;
                CacheEntry s0_ = this.cache;
                if ((state & 0b1) != 0) {
                    // After this loop, count0_ is the number of entries that rejected the value.
                    // For example, with a limit of 1 and one rejecting entry, 1 < 1 fails and the
                    // node goes uncached.
                    while (s0_ != null && !(s0_.sources.accepts(sourceValue))) {
                        s0_ = s0_.next;
                        count0_++;
                    }
                }
                if (s0_ == null) {
                    if (count0_ < (ArrayGuards.storageStrategyLimit())) {
                        // Prepending makes the old list this entry's next; insert adopts the entry
                        // as a child of this node.
                        s0_ = super.insert(new CacheEntry(cache));
                        s0_.sources = s0_.insertAccessor(ARRAY_STORE_LIBRARY.create(sourceValue));
                        cache = s0_;
                        state |= 0b1;
                        // cache is assigned before the state is published, so a thread that sees
                        // bit 0 finds the entry.
                        stateBits = state;
                    }
                }
                if (s0_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return read(frame, sourceValue, s0_.sources);
                }
            }
            {
                // Cache limit reached: drop the cached entries and switch to the uncached library for good
                ArrayStoreLibrary generic = null;
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    generic = ARRAY_STORE_LIBRARY.getUncached();
                    // Example: 0b01 & 0xfffffffe = 0b00, then | 0b10 = 0b10. Bit 0 off and bit 1
                    // on send every later execute to the uncached branch.
                    excludeBits = exclude = exclude | 0b1;
                    this.cache = null;
                    state = (state & 0xfffffffe);
                    state |= 0b10;
                    stateBits = state;
                    lock.unlock();
                    hasLock = false;
                    return read(frame, sourceValue, generic);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if (state == 0b0 /* only-active uninitialized */) {
            return NodeCost.UNINITIALIZED;
        } else {
            // The expression is zero only for a single set bit. For example, 0b01 gives 0b01 &
            // 0b00 = 0, which is MONOMORPHIC if at most one entry exists. A second entry makes it
            // POLYMORPHIC.
            if ((state & (state - 0b1)) == 0b0) {
                CacheEntry cache = this.cache;
                if (cache == null || cache.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ReadLongOrBigIntegerNode create(SourceNode source) {
        return new ReadLongOrBigIntegerNodeGen(source);
    }

    @GeneratedBy(ReadLongOrBigIntegerNode.class)
    private static final class CacheEntry extends Node {

        /**
         * next is the older entry; sources answers accepts for this entry and performs the reads.
         */
        @Node.Child CacheEntry next;
        @Node.Child ArrayStoreLibrary sources;

        CacheEntry(CacheEntry next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // NONE keeps these list nodes out of the cost figures.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes the protected insert so the outer node can adopt a library instance under
            // this entry.
            return super.insert(node);
        }

    }
}

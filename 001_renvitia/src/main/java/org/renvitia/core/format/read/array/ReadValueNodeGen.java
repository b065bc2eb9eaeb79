/*
 * Evaluates the source child and calls the inherited read method with that value and an
 * ArrayStoreLibrary suited to it. While the number of distinct kinds of value stays within
 * ArrayGuards.storageStrategyLimit(), each kind gets its own cached library in a linked chain.
 * When a value fits no entry and the chain is already at that size, the node switches for good to
 * one uncached library. execute only reads the state; executeAndSpecialize changes stateBits,
 * excludeBits and read0Cache under the node lock.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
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

@GeneratedBy(ReadValueNode.class)
public final class ReadValueNodeGen extends ReadValueNode {

    /**
     * Shared by every instance; it produces both the per-value cached libraries and the single
     * uncached one.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    @Child private SourceNode sourceNode_;

    /**
     * Bit 0 selects the cached chain and bit 1 the uncached library; 0 means no call has run yet.
     * Both bits are never set together, because the switch clears bit 0.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Once bit 0 is set, no new chain entries are created.
     */
    @CompilationFinal private volatile int excludeBits;

    /**
     * Newest entry first; it is null before the first call and again after the switch to uncached
     * mode.
     */
    @Child private CachedSource read0Cache;

    private ReadValueNodeGen(SourceNode source) {
        this.sourceNode_ = source;
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frameValue) {
        int stateBitsValue = this.stateBits;
        Object sourceValue = this.sourceNode_.execute(frameValue);
        if (stateBitsValue != 0) {
            // Tries each cached library in turn; a value that none accepts falls through to the
            // uncached check and then to specialization.
            if ((stateBitsValue & 0b1) != 0 /* is-active read(VirtualFrame, Object, ArrayStoreLibrary) */) {
                CachedSource read0Cache_cast = this.read0Cache;
                while (read0Cache_cast != null) {
                    if (read0Cache_cast.sources.accepts(sourceValue)) {
                        return this.read(frameValue, sourceValue, read0Cache_cast.sources);
                    }
                    read0Cache_cast = read0Cache_cast.next;
                }
            }
            if ((stateBitsValue & 0b10) != 0 /* is-active read(VirtualFrame, Object, ArrayStoreLibrary) */) {
                // The node is set as the encapsulating node around the uncached call and the
                // previous one is restored afterwards, including when read throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary uncachedSources = ARRAY_STORE_LIBRARY_.getUncached();
                    return this.read(frameValue, sourceValue, uncachedSources);
                } finally {
                    encapsulating_.set(prev_);
                }
            }
        }
        // Invalidates compiled code before the state is rewritten, so compiled code never keeps
        // running with a state that is out of date.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, sourceValue);
    }

    /**
     * Re-reads the state under the lock, because another thread may have added an entry or
     * switched modes since execute took its snapshot.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object sourceValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int stateBitsValue = this.stateBits;
            int excludeBitsValue = this.excludeBits;
            if (excludeBitsValue == 0) {
                int count0 = 0;
                CachedSource read0Cache_cast = this.read0Cache;
                if ((stateBitsValue & 0b1) != 0 /* is-active read(VirtualFrame, Object, ArrayStoreLibrary) */) {
                    // Looks again for an accepting entry; count0 counts the entries that failed.
                    while (read0Cache_cast != null && !(read0Cache_cast.sources.accepts(sourceValue))) {
                        read0Cache_cast = read0Cache_cast.next;
                        count0++;
                    }
                }
                // Example with a limit of 2: one failing entry gives count0 = 1, so a second entry
                // is added; two failing entries give count0 = 2, which is not below 2, so the
                // uncached path below runs.
                if (read0Cache_cast == null && count0 < (ArrayGuards.storageStrategyLimit())) {
                    {
                        read0Cache_cast = super.insert(new CachedSource(this.read0Cache));
                        // The library is created for this value, so its accepts check will later
                        // match values of the same kind.
                        read0Cache_cast.sources = read0Cache_cast.insertAccessor(ARRAY_STORE_LIBRARY_.create(sourceValue));
                        this.read0Cache = (read0Cache_cast);
                        this.stateBits = stateBitsValue = stateBitsValue | 0b1 /* add-active read(VirtualFrame, Object, ArrayStoreLibrary) */;
                    }
                }
                // The lock is released before read so that read does not run while the lock is
                // held; hasLock stops the outer finally from unlocking a second time.
                if (read0Cache_cast != null) {
                    lock.unlock();
                    hasLock = false;
                    return this.read(frameValue, sourceValue, read0Cache_cast.sources);
                }
            }
            ArrayStoreLibrary uncachedSources = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(this);
            try {
                uncachedSources = ARRAY_STORE_LIBRARY_.getUncached();
                // After this, the fast path uses only bit 1, and this method always reaches this
                // block, because excludeBits is no longer 0.
                this.excludeBits = excludeBitsValue = excludeBitsValue | 0b1 /* exclude-state read(VirtualFrame, Object, ArrayStoreLibrary) */;
                this.read0Cache = (null);
                stateBitsValue = stateBitsValue & ~0b1 /* remove-active read(VirtualFrame, Object, ArrayStoreLibrary) */;
                this.stateBits = stateBitsValue = stateBitsValue | 0b10 /* add-active read(VirtualFrame, Object, ArrayStoreLibrary) */;
                lock.unlock();
                hasLock = false;
                return this.read(frameValue, sourceValue, uncachedSources);
            } finally {
                encapsulating_.set(prev_);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Returns UNINITIALIZED at state 0. It returns MONOMORPHIC for a single active mode with at
     * most one cached entry, and POLYMORPHIC for anything else, such as two or more chain entries.
     */
    @Override
    public NodeCost getCost() {
        int stateBitsValue = this.stateBits;
        if (stateBitsValue == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((stateBitsValue & (stateBitsValue - 1)) == 0 /* is-single-active  */) {
            CachedSource read0Cache_ = this.read0Cache;
            if (read0Cache_ == null || (read0Cache_.next == null)) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    public static ReadValueNode create(SourceNode source) {
        return new ReadValueNodeGen(source);
    }

    /**
     * A chain link: next points to the older entry and sources holds the library. Both are child
     * nodes, so they are adopted into the tree.
     */
    @GeneratedBy(ReadValueNode.class)
    private static final class CachedSource extends Node {

        @Child CachedSource next;
        @Child ArrayStoreLibrary sources;

        CachedSource(CachedSource next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Lets the owning node adopt a library as a child of this entry through the protected
         * Node.insert.
         */
        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }
    }
}

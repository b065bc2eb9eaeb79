/*
 * Evaluates the source child and hands its value, together with an ArrayStoreLibrary, to the
 * inherited read method; the library is chosen by a dispatch that specializes itself as it runs.
 * Early calls build a chain of cached libraries, one for each kind of value seen. When the chain
 * reaches ArrayGuards.storageStrategyLimit() and a further value matches none of its entries, the
 * chain is dropped and one uncached library serves every later call. execute is the fast path. It
 * falls back to executeAndSpecialize, which changes stateBits, excludeBits and read0Cache while
 * holding the node lock.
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

@GeneratedBy(ReadStringNode.class)
public final class ReadStringNodeGen extends ReadStringNode {

    /**
     * Resolved once for the class. create(value) gives a library cached for values like the one
     * passed, while getUncached() gives one that accepts any value.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    @Child private SourceNode sourceNode_;

    /**
     * Bit 0 means the read0Cache chain is in use, bit 1 means the uncached library is in use, and
     * 0 means no call has run yet. Volatile because executeAndSpecialize writes it under the lock
     * while execute reads it without the lock.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Bit 0 records that the cached chain has been given up for good, so executeAndSpecialize
     * never builds it again.
     */
    @CompilationFinal private volatile int excludeBits;

    /**
     * Head of a singly linked list of cached libraries, with the newest entry first.
     */
    @Child private CachedSource read0Cache;

    private ReadStringNodeGen(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, SourceNode source) {
        super(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil);
        this.sourceNode_ = source;
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frameValue) {
        // Read into a local once, so both branches below are decided from the same snapshot of the
        // state.
        int stateBitsValue = this.stateBits;
        Object sourceValue = this.sourceNode_.execute(frameValue);
        if (stateBitsValue != 0) {
            if ((stateBitsValue & 0b1) != 0 /* is-active read(VirtualFrame, Object, ArrayStoreLibrary) */) {
                // The first entry whose library accepts the value handles it. @ExplodeLoop lets
                // compiled code unroll this walk, which the limit keeps short.
                CachedSource read0Cache_cast = this.read0Cache;
                while (read0Cache_cast != null) {
                    if (read0Cache_cast.sources.accepts(sourceValue)) {
                        return this.read(frameValue, sourceValue, read0Cache_cast.sources);
                    }
                    read0Cache_cast = read0Cache_cast.next;
                }
            }
            if ((stateBitsValue & 0b10) != 0 /* is-active read(VirtualFrame, Object, ArrayStoreLibrary) */) {
                // The uncached library has no node of its own, so this node is made the current
                // encapsulating node for the call. The previous node is restored in finally even
                // if read throws.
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
        // Reached when nothing is active yet or no cached entry accepts the value; compiled code
        // that relied on the old state is invalidated before the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, sourceValue);
    }

    /**
     * Holds the node lock so that two threads cannot grow the chain or switch modes at the same
     * time. The lock is released before read is called, so read never runs while the lock is held.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object sourceValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int stateBitsValue = this.stateBits;
            int excludeBitsValue = this.excludeBits;
            // Once the chain is excluded, this block is skipped and control goes straight to the
            // uncached path.
            if (excludeBitsValue == 0) {
                int count0 = 0;
                CachedSource read0Cache_cast = this.read0Cache;
                if ((stateBitsValue & 0b1) != 0 /* is-active read(VirtualFrame, Object, ArrayStoreLibrary) */) {
                    // When nothing matches, count0 ends equal to the length of the chain.
                    while (read0Cache_cast != null && !(read0Cache_cast.sources.accepts(sourceValue))) {
                        read0Cache_cast = read0Cache_cast.next;
                        count0++;
                    }
                }
                // Example with a limit of 3: a chain of 0, 1 or 2 entries with no match gains a
                // new entry. With 3 entries and no match, count0 is 3, the test fails, and the
                // node switches to the uncached library.
                if (read0Cache_cast == null && count0 < (ArrayGuards.storageStrategyLimit())) {
                    {
                        // The new entry is put at the front, pointing to the old head. It is
                        // inserted as a child before its library is attached, so the library is
                        // adopted under an entry that is already in the tree.
                        read0Cache_cast = super.insert(new CachedSource(this.read0Cache));
                        read0Cache_cast.sources = read0Cache_cast.insertAccessor(ARRAY_STORE_LIBRARY_.create(sourceValue));
                        this.read0Cache = (read0Cache_cast);
                        this.stateBits = stateBitsValue = stateBitsValue | 0b1 /* add-active read(VirtualFrame, Object, ArrayStoreLibrary) */;
                    }
                }
                if (read0Cache_cast != null) {
                    lock.unlock();
                    hasLock = false;
                    return this.read(frameValue, sourceValue, read0Cache_cast.sources);
                }
            }
            // Switches to uncached mode. Setting the exclude bit stops the chain from being
            // rebuilt, the chain is released, and bit 0 is cleared while bit 1 is set so the fast
            // path stops scanning.
            ArrayStoreLibrary uncachedSources = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(this);
            try {
                uncachedSources = ARRAY_STORE_LIBRARY_.getUncached();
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
     * Returns UNINITIALIZED before the first call. It returns MONOMORPHIC when exactly one bit is
     * set (x & (x - 1) is 0, e.g. 0b10 & 0b01) and there is at most one cached entry; this covers
     * uncached mode, where read0Cache is null. Otherwise it returns POLYMORPHIC.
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

    public static ReadStringNode create(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, SourceNode source) {
        return new ReadStringNodeGen(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil, source);
    }

    /**
     * One link of the chain, holding one cached library. It reports NONE so that only the owning
     * node's cost is counted.
     */
    @GeneratedBy(ReadStringNode.class)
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
         * Gives the owning node access to the protected Node.insert, so the library becomes a
         * child of this entry.
         */
        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }
    }
}

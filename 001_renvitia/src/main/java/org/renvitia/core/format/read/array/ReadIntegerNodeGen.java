/*
 * Runs the source child, finds an ArrayStoreLibrary instance that accepts the value, and passes
 * both to the inherited read method. Cached library instances live in a newest-first list of
 * CacheEntry children, capped at ArrayGuards.storageStrategyLimit(). A value that no entry
 * accepts, arriving when the list is full, makes the node discard the list and use the uncached
 * library from then on. Bit 0 of stateBits marks the list and bit 1 the uncached path. execute
 * only reads these, and executeAndSpecialize changes them while holding the node lock.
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

@GeneratedBy(ReadIntegerNode.class)
public final class ReadIntegerNodeGen extends ReadIntegerNode {

    /**
     * create builds an instance tied to one receiver; getUncached returns a shared instance usable
     * for any receiver.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    @Node.Child private SourceNode source;

    /**
     * The fields are volatile because executeAndSpecialize writes them under the lock while
     * execute reads them without it.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * Bit 0 is set when the node switches to the uncached path and is never cleared here, so the
     * cache is not rebuilt.
     */
    @CompilerDirectives.CompilationFinal private volatile int excludeBits;

    @Node.Child private CacheEntry cache;

    private ReadIntegerNodeGen(SourceNode source) {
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
                // The walk is unrolled in compiled code, which is workable only because the list
                // length is capped.
                while (s0_ != null) {
                    if ((s0_.sources.accepts(sourceValue))) {
                        return read(frame, sourceValue, s0_.sources);
                    }
                    s0_ = s0_.next;
                }
            }
            if ((state & 0b10) != 0) {
                // This node is set as the encapsulating node around the uncached call, since that
                // library is not in the tree. The previous node is restored in finally even if
                // read throws.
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
        // Only one thread specializes at a time. Each success path unlocks before calling read,
        // and hasLock tells the finally block whether an unlock is still owed.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Fresh reads under the lock catch entries or a switch made by another thread since
            // execute ran.
            int state = stateBits;
            int exclude = excludeBits;
            if (exclude == 0) {
                int count0_ = 0;
                CacheEntry s0_ = this.cache;
                if ((state & 0b1) != 0) {
                    // Entries are counted as they reject the value. For example, if the limit were
                    // 3 and one entry rejected it, 1 < 3 holds and a second entry is added.
                    while (s0_ != null && !(s0_.sources.accepts(sourceValue))) {
                        s0_ = s0_.next;
                        count0_++;
                    }
                }
                if (s0_ == null) {
                    if (count0_ < (ArrayGuards.storageStrategyLimit())) {
                        // The new entry becomes the head, with the old head as its next, and is
                        // adopted into the tree.
                        s0_ = super.insert(new CacheEntry(cache));
                        s0_.sources = s0_.insertAccessor(ARRAY_STORE_LIBRARY.create(sourceValue));
                        cache = s0_;
                        state |= 0b1;
                        // The state is written after cache, so a reader that sees bit 0 also sees
                        // the new head.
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
                    // Example: state 0b01 masked with 0xfffffffe gives 0b00, and the OR gives
                    // 0b10. The list is gone, and later runs take only the uncached branch.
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
            // The expression is zero when exactly one bit is set. Bit 1 alone, with a null cache,
            // is MONOMORPHIC; so is bit 0 with one entry. Bit 0 with two entries is POLYMORPHIC.
            if ((state & (state - 0b1)) == 0b0) {
                CacheEntry cache = this.cache;
                if (cache == null || cache.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ReadIntegerNode create(SourceNode source) {
        return new ReadIntegerNodeGen(source);
    }

    @GeneratedBy(ReadIntegerNode.class)
    private static final class CacheEntry extends Node {

        /**
         * next points to the older entry, and sources is the instance whose accepts decides
         * whether this entry matches.
         */
        @Node.Child CacheEntry next;
        @Node.Child ArrayStoreLibrary sources;

        CacheEntry(CacheEntry next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // NONE means the list nodes themselves add nothing to the reported cost.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Opens the protected insert so the outer node can make a library instance a child of
            // this entry.
            return super.insert(node);
        }

    }
}

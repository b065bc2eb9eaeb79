/*
 * Evaluates a child expression and, when it yields a RubyArray, passes it to getTail with a store
 * library, a copy-on-write node and a profile. State bit 0b1 marks a list of cached entries, one
 * per store kind, that grows up to ArrayGuards.storageStrategyLimit(). Once a store kind matches
 * no entry and the list is full, executeAndSpecialize sets exclude_. It drops the list and
 * activates bit 0b10, an uncached path run behind a boundary. Any non-array value makes
 * specialization throw.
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

@GeneratedBy(ArrayGetTailNode.class)
public final class ArrayGetTailNodeGen extends ArrayGetTailNode {

    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Produces the value whose tail is taken.
     */
    @Child private RubyNode array_;
    private @CompilationFinal volatile int state_;
    private @CompilationFinal volatile int exclude_;
    @Child private GetTail0Data getTail0_cache;
    /**
     * Used only by the uncached path; created and adopted when that path is activated, together
     * with the profile below.
     */
    @Child private ArrayCopyOnWriteNode getTail1_cowNode_;
    private @CompilationFinal ConditionProfile getTail1_indexLargerThanSize_;

    private ArrayGetTailNodeGen(int index, RubyNode array) {
        super(index);
        this.array_ = array;
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // The child runs once, before dispatch, so a value that fails the type check reaches
        // executeAndSpecialize already evaluated.
        Object arrayValue_ = this.array_.execute(frameValue);
        if (state != 0 /* is-active */ && arrayValue_ instanceof RubyArray) {
            RubyArray arrayValue__ = (RubyArray) arrayValue_;
            if ((state & 0b1) != 0 /* is-active getTail(RubyArray, ArrayStoreLibrary, ArrayCopyOnWriteNode, ConditionProfile) */) {
                GetTail0Data s1_ = getTail0_cache;
                while (s1_ != null) {
                    // accepts is the only guard here; there is no mutability split.
                    if ((s1_.stores_.accepts(arrayValue__.store))) {
                        return getTail(arrayValue__, s1_.stores_, s1_.cowNode_, s1_.indexLargerThanSize_);
                    }
                    s1_ = s1_.next_;
                }
            }
            if ((state & 0b10) != 0 /* is-active getTail(RubyArray, ArrayStoreLibrary, ArrayCopyOnWriteNode, ConditionProfile) */) {
                // The uncached path has no guard, so once active it returns for every array not
                // claimed by a cached entry.
                return getTail1Boundary(state, arrayValue__);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arrayValue_);
    }

    @TruffleBoundary
    private Object getTail1Boundary(int state, RubyArray arrayValue__) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            // getUncached(store) returns a library dispatched for this particular store.
            ArrayStoreLibrary getTail1_stores__ = (ARRAY_STORE_LIBRARY_.getUncached(arrayValue__.store));
            return getTail(arrayValue__, getTail1_stores__, getTail1_cowNode_, getTail1_indexLargerThanSize_);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    private RubyArray executeAndSpecialize(Object arrayValue) {
        Lock lock = getLock();
        lock.lock();
        boolean hasLock = true;
        try {
            int state = state_;
            int exclude = exclude_;
            // Checked before any state changes, so a non-array leaves the node as it was.
            if (!(arrayValue instanceof RubyArray)) {
                throw new UnsupportedSpecializationException(this, new Node[] {this.array_}, arrayValue);
            }
            RubyArray arrayValue_ = (RubyArray) arrayValue;
            // Zero means the uncached path has never been chosen, so the cached list may still be
            // searched or grown.
            if (exclude == 0 /* is-not-excluded */) {
                int count1_ = 0;
                GetTail0Data s1_ = getTail0_cache;
                if ((state & 0b1 /* is-active getTail(RubyArray, ArrayStoreLibrary, ArrayCopyOnWriteNode, ConditionProfile) */) != 0) {
                    while (s1_ != null) {
                        if ((s1_.stores_.accepts(arrayValue_.store))) {
                            break;
                        }
                        s1_ = s1_.next_;
                        count1_++;
                    }
                }
                // Example: with limit 2 and two entries that do not accept the store, count1_ is
                // 2, nothing is added, and the uncached block below runs.
                if (s1_ == null && count1_ < (ArrayGuards.storageStrategyLimit())) {
                    s1_ = super.insert(new GetTail0Data(getTail0_cache));
                    s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arrayValue_.store)));
                    s1_.cowNode_ = s1_.insertAccessor((ArrayCopyOnWriteNode.create()));
                    s1_.indexLargerThanSize_ = (ConditionProfile.create());
                    getTail0_cache = s1_;
                    state_ = state = state | 0b1 /* add-active getTail(RubyArray, ArrayStoreLibrary, ArrayCopyOnWriteNode, ConditionProfile) */;
                }
                if (s1_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return getTail(arrayValue_, s1_.stores_, s1_.cowNode_, s1_.indexLargerThanSize_);
                }
            }
            {
                // Unlike the cached list, this block has no guard and always returns.
                ArrayStoreLibrary getTail1_stores__  = null;
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    getTail1_stores__  = (ARRAY_STORE_LIBRARY_.getUncached(arrayValue_.store));
                    getTail1_cowNode_ = (super.insert((ArrayCopyOnWriteNode.create())));
                    getTail1_indexLargerThanSize_ = (ConditionProfile.create());
                    // Once excluded, the list is not rebuilt; bit 0b1 is cleared and 0b10 set in
                    // one published write.
                    exclude_ = exclude = exclude | 0b1 /* add-excluded getTail(RubyArray, ArrayStoreLibrary, ArrayCopyOnWriteNode, ConditionProfile) */;
                    getTail0_cache = null;
                    state = state & 0xfffffffe /* remove-active getTail(RubyArray, ArrayStoreLibrary, ArrayCopyOnWriteNode, ConditionProfile) */;
                    state_ = state = state | 0b10 /* add-active getTail(RubyArray, ArrayStoreLibrary, ArrayCopyOnWriteNode, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return getTail(arrayValue_, getTail1_stores__, getTail1_cowNode_, getTail1_indexLargerThanSize_);
                } finally {
                    encapsulating_.set(prev_);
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
        int state = state_;
        // Example: after the switch only 0b10 is set, 0b10 & 0b01 is 0, and the list is null, so
        // this reports MONOMORPHIC.
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & (state - 1)) == 0 /* only-active getTail(RubyArray, ArrayStoreLibrary, ArrayCopyOnWriteNode, ConditionProfile) */) {
            {
                GetTail0Data s1_ = getTail0_cache;
                if (s1_ == null || s1_.next_ == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    public static ArrayGetTailNode create(int index, RubyNode array) {
        // index goes to the superclass; array becomes the child evaluated on each execute.
        return new ArrayGetTailNodeGen(index, array);
    }

    @GeneratedBy(ArrayGetTailNode.class)
    private static final class GetTail0Data extends Node {

        @Child GetTail0Data next_;
        @Child ArrayStoreLibrary stores_;
        @Child ArrayCopyOnWriteNode cowNode_;
        @CompilationFinal ConditionProfile indexLargerThanSize_;

        GetTail0Data(GetTail0Data next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
        <T extends Node> T insertAccessor(T node) {
            // Lets the enclosing class adopt children under this entry instead of under the outer
            // node.
            return super.insert(node);
        }
    }
}

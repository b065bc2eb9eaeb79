/*
 * Builds and runs the node behind FindRubyCallerSpecialStorage. A factory creates one node from an
 * array of child nodes. That node evaluates its single child to a RubyArray, then calls
 * findRubyCaller with an ArrayStoreLibrary for the array's store and a GetSpecialVariableStorage
 * node. The node starts with no state. Its first execution takes a lock in executeAndSpecialize
 * and either adds a cache entry for that store kind or, once the cache limit is reached, switches
 * permanently to an uncached library path. Later executions read state_ and reuse those entries,
 * returning to executeAndSpecialize when none fits.
 */
package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.kernel.TruffleKernelNodes;
import org.renvitia.language.RubyNode;

@GeneratedBy(TruffleThreadNodes.class)
public final class TruffleThreadNodesFactory {

    /**
     * Resolved once when the class loads and shared by all nodes; it is used both to create cached
     * libraries bound to one store and to fetch uncached ones.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * Exactly one factory is exposed.
     */
    public static List<NodeFactory<TruffleThreadNodes.FindRubyCallerSpecialStorage>> getFactories() {
        return Collections.singletonList(FindRubyCallerSpecialStorageFactory.getInstance());
    }

    @GeneratedBy(TruffleThreadNodes.FindRubyCallerSpecialStorage.class)
    public static final class FindRubyCallerSpecialStorageFactory implements NodeFactory<TruffleThreadNodes.FindRubyCallerSpecialStorage> {

        private FindRubyCallerSpecialStorageFactory() {
        }

        @Override
        public Class<TruffleThreadNodes.FindRubyCallerSpecialStorage> getNodeClass() {
            return TruffleThreadNodes.FindRubyCallerSpecialStorage.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class
            ));
        }

        @Override
        public TruffleThreadNodes.FindRubyCallerSpecialStorage createNode(Object... arguments) {
            // Accepts exactly one argument, which must be null or a RubyNode[]; any other count or
            // type throws IllegalArgumentException. A null array is passed through to the
            // constructor, which then leaves the child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruffleThreadNodes.FindRubyCallerSpecialStorage> getInstance() {
            return FIND_RUBY_CALLER_SPECIAL_STORAGE_FACTORY_INSTANCE;
        }

        private static final FindRubyCallerSpecialStorageFactory FIND_RUBY_CALLER_SPECIAL_STORAGE_FACTORY_INSTANCE = new FindRubyCallerSpecialStorageFactory();

        public static TruffleThreadNodes.FindRubyCallerSpecialStorage create(RubyNode[] arguments) {
            return new FindRubyCallerSpecialStorageNodeGen(arguments);
        }

        @GeneratedBy(TruffleThreadNodes.FindRubyCallerSpecialStorage.class)
        public static final class FindRubyCallerSpecialStorageNodeGen extends TruffleThreadNodes.FindRubyCallerSpecialStorage {

            /**
             * The single operand child. execute calls it on every run, so a null here, from a null
             * or empty argument array, fails at the first execution.
             */
            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 marks the cached per-store path, bit 0b10 marks the uncached path, and 0
             * means not yet specialized. execute reads this without the lock; writes happen only
             * under the node lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * When bit 0b1 is set, the cached path is excluded for good, and executeAndSpecialize
             * skips the cache search and goes straight to the uncached path.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            /**
             * Head of a singly linked list of cache entries, newest first, one per store kind
             * seen.
             */
            @Child private FindRubyCaller0Data findRubyCaller0_cache;

            /**
             * Storage node used only by the uncached path; it is created once, when that path is
             * chosen.
             */
            @Child private TruffleKernelNodes.GetSpecialVariableStorage findRubyCaller1_storageNode_;

            private FindRubyCallerSpecialStorageNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated before state is checked, so its value can be handed to
                // executeAndSpecialize without evaluating the child twice.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) /* is-active */ && (arguments0Value_ instanceof RubyArray)) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state & 0b11) != 0 /* is-active findRubyCaller(RubyArray, ArrayStoreLibrary, GetSpecialVariableStorage) */) {
                        FindRubyCaller0Data s1_ = this.findRubyCaller0_cache;
                        if ((state & 0b1) != 0 /* is-active FindRubyCaller0(RubyArray, ArrayStoreLibrary, GetSpecialVariableStorage, ArrayStoreLibrary, GetSpecialVariableStorage) */) {
                            // Returns through the first entry whose library accepts this array's
                            // store. If no entry accepts and bit 0b10 is clear, control falls
                            // through to respecialization.
                            while (s1_ != null) {
                                if ((s1_.stores_.accepts(arguments0Value__.store))) {
                                    return findRubyCaller(arguments0Value__, s1_.stores_, s1_.storageNode_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active FindRubyCaller1(RubyArray, ArrayStoreLibrary, GetSpecialVariableStorage) */) {
                            return findRubyCaller1Boundary(state, arguments0Value__);
                        }
                    }
                }
                // Reached on first use, on a non-RubyArray value, or on a store kind no entry
                // accepts. Compiled code is invalidated so that the new state is picked up.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Kept out of compilation; the uncached library is looked up from the store on every
             * call.
             */
            @CompilerDirectives.TruffleBoundary
            private Object findRubyCaller1Boundary(int state, RubyArray arguments0Value__) {
                // Makes this node the encapsulating node while the uncached library runs, and
                // restores the previous one in finally even if findRubyCaller throws.
                Node prev_ = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    ArrayStoreLibrary findRubyCaller1_stores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arguments0Value__.store);
                    return findRubyCaller(arguments0Value__, findRubyCaller1_stores__, this.findRubyCaller1_storageNode_);
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                // Specialization holds the node lock, so concurrent threads cannot add duplicate
                // entries or race on state_ and exclude_.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // A non-array operand is rejected here rather than in execute; the exception
                    // reports both the child and the value.
                    if (!(arguments0Value instanceof RubyArray)) {
                        throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
                    }
                    RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                    // Searches the cache again under the lock, because another thread may have
                    // added a matching entry after execute looked. count1_ ends as the number of
                    // entries walked.
                    if ((exclude == 0)) {
                        int count1_ = 0;
                        FindRubyCaller0Data s1_ = this.findRubyCaller0_cache;
                        if ((state & 0b1) != 0 /* is-active FindRubyCaller0(RubyArray, ArrayStoreLibrary, GetSpecialVariableStorage, ArrayStoreLibrary, GetSpecialVariableStorage) */) {
                            while (s1_ != null) {
                                if ((s1_.stores_.accepts(arguments0Value_.store))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // Example: with a limit of 3 and entries for two store kinds, a third
                            // kind gives count1_ = 2, which is below 3, so an entry is added. A
                            // fourth kind gives 3, which is not below 3, so it falls to the
                            // uncached path.
                            if (count1_ < (ArrayGuards.storageStrategyLimit())) {
                                // The new entry takes the old head as its next_ and becomes the
                                // new head, so entries are prepended.
                                s1_ = super.insert(new FindRubyCaller0Data(this.findRubyCaller0_cache));
                                s1_.stores_ = s1_.insertAccessor((ARRAY_STORE_LIBRARY_.create(arguments0Value_.store)));
                                s1_.storageNode_ = s1_.insertAccessor((TruffleKernelNodes.GetSpecialVariableStorage.create()));
                                this.findRubyCaller0_cache = s1_;
                                state |= 0b1 /* add-active FindRubyCaller0(RubyArray, ArrayStoreLibrary, GetSpecialVariableStorage, ArrayStoreLibrary, GetSpecialVariableStorage) */;
                                state_ = state;
                            }
                        }
                        // Releases the lock before calling findRubyCaller so the call runs
                        // unlocked; clearing hasLock stops the outer finally from unlocking a
                        // second time.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return findRubyCaller(arguments0Value_, s1_.stores_, s1_.storageNode_);
                        }
                    }
                    ArrayStoreLibrary findRubyCaller1_stores__ = null;
                    Node prev_ = EncapsulatingNodeReference.getCurrent().set(this);
                    try {
                        findRubyCaller1_stores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arguments0Value_.store);
                        this.findRubyCaller1_storageNode_ = super.insert((TruffleKernelNodes.GetSpecialVariableStorage.create()));
                        // Once bit 0b1 of exclude_ is set, the cache is dropped and state switches
                        // from 0b1 to 0b10, so this node never builds cache entries again. The
                        // mask 0xfffffffe clears only bit 0.
                        exclude |= 0b1 /* add-exclude FindRubyCaller0(RubyArray, ArrayStoreLibrary, GetSpecialVariableStorage, ArrayStoreLibrary, GetSpecialVariableStorage) */;
                        exclude_ = exclude;
                        this.findRubyCaller0_cache = null;
                        state = (state & 0xfffffffe) /* remove-active FindRubyCaller0(RubyArray, ArrayStoreLibrary, GetSpecialVariableStorage, ArrayStoreLibrary, GetSpecialVariableStorage) */;
                        state |= 0b10 /* add-active FindRubyCaller1(RubyArray, ArrayStoreLibrary, GetSpecialVariableStorage) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return findRubyCaller(arguments0Value_, findRubyCaller1_stores__, this.findRubyCaller1_storageNode_);
                    } finally {
                        EncapsulatingNodeReference.getCurrent().set(prev_);
                    }
                } finally {
                    // Covers exits that still hold the lock, such as the
                    // UnsupportedSpecializationException thrown above.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) is 0 only when exactly one bit is set; for 0b10, 0b10 &
                    // 0b01 = 0. That case counts as monomorphic when the cache holds at most one
                    // entry, while 0b1 with two entries is polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        FindRubyCaller0Data s1_ = this.findRubyCaller0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cache entry: a library bound to one store kind, its storage node, and a link to
             * the older entry. It reports NodeCost.NONE, so the cost is counted on the owning node
             * instead.
             */
            @GeneratedBy(TruffleThreadNodes.FindRubyCallerSpecialStorage.class)
            private static final class FindRubyCaller0Data extends Node {

                @Child FindRubyCaller0Data next_;
                @Child ArrayStoreLibrary stores_;
                @Child TruffleKernelNodes.GetSpecialVariableStorage storageNode_;

                FindRubyCaller0Data(FindRubyCaller0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes insert so that the outer node can adopt the library and the storage
                    // node as children of this entry.
                    return super.insert(node);
                }

            }
        }
    }

}

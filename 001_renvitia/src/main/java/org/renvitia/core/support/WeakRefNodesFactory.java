/*
 * Builds the runtime nodes for two weak-reference primitives, each node evaluating its argument
 * nodes and then calling the weakRefObject or weakRefSetObject method it inherits. The first node
 * keeps a per-node linked list of DynamicObjectLibrary instances, each created for one kind of
 * object, up to the cache limit. Once the limit is hit it falls back for good to an uncached
 * library looked up on every call. The second node has a single specialization that only requires
 * its first argument to be a RubyDynamicObject. getFactories exposes both factories so callers can
 * build the nodes from argument arrays.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.support.WeakRefNodes.WeakRefObjectPrimitiveNode;
import org.renvitia.core.support.WeakRefNodes.WeakRefSetObjectPrimitiveNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;

/**
 * Groups the two factories with the DynamicObjectLibrary factory that both node classes share.
 */
@GeneratedBy(WeakRefNodes.class)
@SuppressWarnings({"unused", "cast", "deprecation"})
public final class WeakRefNodesFactory {

    @GeneratedBy(WeakRefNodes.WeakRefObjectPrimitiveNode.class)
    public static final class WeakRefObjectPrimitiveNodeFactory implements NodeFactory<WeakRefObjectPrimitiveNode> {

        /**
         * Single shared instance returned by getInstance, so callers never need the private
         * constructor.
         */
        private static final WeakRefObjectPrimitiveNodeFactory WEAK_REF_OBJECT_PRIMITIVE_NODE_FACTORY_INSTANCE = new WeakRefObjectPrimitiveNodeFactory();

        @GeneratedBy(WeakRefNodes.WeakRefObjectPrimitiveNode.class)
        public static final class WeakRefObjectPrimitiveNodeGen extends WeakRefObjectPrimitiveNode {

            /**
             * Child node whose value is the object passed to weakRefObject; execute evaluates it
             * once per call.
             */
            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 means the cached library list is active and bit 0b10 means the uncached
             * fallback is active; zero means the node has not specialized yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 marks the cached specialization as retired; nothing shown ever clears it, so
             * after the switch the node stays on the uncached path.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Head of the list of cached libraries; new entries are pushed at the head, so the
             * newest kind of object is checked first.
             */
            @Child private WeakRefObject0Data weakRefObject0_cache;

            private WeakRefObjectPrimitiveNodeGen(RubyNode[] arguments) {
                // Only the first element is kept, or null when the array is null or empty.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read once so the checks below all see the same snapshot even if another
                // thread specializes concurrently.
                int state = state_;
                Object arguments0Value = this.arguments0_.execute(frameValue);
                // Any value that is not a RubyDynamicObject, and any call made before
                // specialization, goes to the slow path, which throws for wrong types.
                if (state != 0 && (arguments0Value instanceof RubyDynamicObject)) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if ((state & 0b1) != 0) {
                        // The first library whose accepts returns true handles the call; entries
                        // that reject the object are skipped.
                        for (WeakRefObject0Data s1_ = this.weakRefObject0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.objectLibrary_.accepts(arguments0Value_)) {
                                return weakRefObject(arguments0Value_, s1_.objectLibrary_);
                            }
                        }
                    }
                    // Reached when no cached entry accepts the object, or when the list was
                    // dropped by the switch to the uncached path.
                    if ((state & 0b10) != 0) {
                        return weakRefObject1Boundary(state, arguments0Value_);
                    }
                }
                // Compiled code is invalidated before the slow path changes state_, so it is
                // recompiled against the new state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * Kept behind a boundary so the uncached library lookup is not compiled into the fast
             * path.
             */
            @CompilerDirectives.TruffleBoundary
            private Object weakRefObject1Boundary(int state, RubyDynamicObject arguments0Value_) {
                DynamicObjectLibrary weakRefObject1_objectLibrary__ = (DynamicObjectLibrary) (Object) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value_);
                return weakRefObject(arguments0Value_, weakRefObject1_objectLibrary__);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                {
                    // The lock makes updates to state_, exclude_ and the cache list atomic with
                    // respect to other threads specializing the same node.
                    Lock lock = getLock();
                    boolean hasLock = true;
                    lock.lock();
                    try {
                        int state = state_;
                        int exclude = exclude_;
                        if (!(arguments0Value instanceof RubyDynamicObject)) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                        }
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        // The cached list is only searched or extended while the cached
                        // specialization has not been retired.
                        if (exclude == 0) {
                            int count1_ = 0;
                            WeakRefObject0Data s1_ = this.weakRefObject0_cache;
                            if ((state & 0b1) != 0) {
                                while (s1_ != null) {
                                    if (s1_.objectLibrary_.accepts(arguments0Value_)) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // With a limit of 3 and two entries that both reject the object,
                                // count1_ is 2 and a third entry is added. With three rejecting
                                // entries, count1_ is 3, nothing is added, and the code below
                                // switches to the uncached path.
                                if (count1_ < (getDynamicObjectCacheLimit())) {
                                    // The new entry takes the old head as its next link and is
                                    // adopted as a child of this node.
                                    s1_ = super.insert(new WeakRefObject0Data(weakRefObject0_cache));
                                    s1_.objectLibrary_ = s1_.insertAccessor((DynamicObjectLibrary) (Object) DYNAMIC_OBJECT_LIBRARY_.create(arguments0Value_));
                                    this.weakRefObject0_cache = s1_;
                                    // The state bit is set only after the entry is published as
                                    // the head, so the fast path never sees the bit without an
                                    // entry.
                                    state = state_ = state | 0b1;
                                }
                            }
                            if (s1_ != null) {
                                // The lock is released before calling weakRefObject so that call
                                // never runs under the lock; hasLock stops the finally block from
                                // unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return weakRefObject(arguments0Value_, s1_.objectLibrary_);
                            }
                        }
                        DynamicObjectLibrary weakRefObject1_objectLibrary__ = null;
                        weakRefObject1_objectLibrary__ = (DynamicObjectLibrary) (Object) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value_);
                        // Switching to the uncached path retires the cached entries, drops the
                        // list, clears bit 0b1 and sets bit 0b10, so later calls skip straight to
                        // the boundary method.
                        this.exclude_ = exclude = exclude | 0b1;
                        this.weakRefObject0_cache = null;
                        state = state & 0xfffffffe;
                        state = state_ = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return weakRefObject(arguments0Value_, weakRefObject1_objectLibrary__);
                    } finally {
                        if (hasLock) {
                            lock.unlock();
                        }
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A nonzero state with exactly one bit set passes this check; for example 0b10
                    // & 0b01 is 0. A state of 0b11, or a cached list longer than one entry, counts
                    // as polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        WeakRefObject0Data s = this.weakRefObject0_cache;
                        if (s == null || s.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(WeakRefNodes.WeakRefObjectPrimitiveNode.class)
            private static final class WeakRefObject0Data extends Node {

                /**
                 * Link to the next cached entry; null ends the list.
                 */
                @Child WeakRefObject0Data next_;
                /**
                 * Library created for the kind of object this entry was built for; accepts decides
                 * whether it can serve a given object.
                 */
                @Child DynamicObjectLibrary objectLibrary_;

                WeakRefObject0Data(WeakRefObject0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Reports NONE so the entry nodes themselves do not add to the cost profile of the
                 * tree.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Lets the enclosing node adopt the library as a child of this entry.
                    return super.insert(node);
                }
            }

        }

        private WeakRefObjectPrimitiveNodeFactory() {
        }

        @Override
        public Class<WeakRefObjectPrimitiveNode> getNodeClass() {
            return WeakRefObjectPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Collections.singletonList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public WeakRefObjectPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is expected, and it must be a RubyNode array or null.
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (arguments[0] != null && !(arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        public static NodeFactory<WeakRefObjectPrimitiveNode> getInstance() {
            return WEAK_REF_OBJECT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static WeakRefObjectPrimitiveNode create(RubyNode[] arguments) {
            return new WeakRefObjectPrimitiveNodeGen(arguments);
        }
    }

    @GeneratedBy(WeakRefNodes.WeakRefSetObjectPrimitiveNode.class)
    public static final class WeakRefSetObjectPrimitiveNodeFactory implements NodeFactory<WeakRefSetObjectPrimitiveNode> {

        private static final WeakRefSetObjectPrimitiveNodeFactory WEAK_REF_SET_OBJECT_PRIMITIVE_NODE_FACTORY_INSTANCE = new WeakRefSetObjectPrimitiveNodeFactory();

        @GeneratedBy(WeakRefNodes.WeakRefSetObjectPrimitiveNode.class)
        public static final class WeakRefSetObjectPrimitiveNodeGen extends WeakRefSetObjectPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * A single bit that is set once the first call sees a RubyDynamicObject; this node
             * takes no lock when updating it.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private WeakRefSetObjectPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = this.arguments0_.execute(frameValue);
                Object arguments1Value = this.arguments1_.execute(frameValue);
                // After the first success, any later call whose first argument is a
                // RubyDynamicObject runs directly; both arguments are evaluated before the type
                // check.
                if (state != 0 && (arguments0Value instanceof RubyDynamicObject)) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    return weakRefSetObject(arguments0Value_, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * The second argument is passed through unchecked; only the first argument's type
             * decides whether the call succeeds.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    state = state_ = state | 0b1;
                    return weakRefSetObject(arguments0Value_, arguments1Value);
                }
                // Reports both child nodes and both values so the error names the arguments that
                // failed to match.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Only one specialization exists, so any initialized state is monomorphic.
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        private WeakRefSetObjectPrimitiveNodeFactory() {
        }

        @Override
        public Class<WeakRefSetObjectPrimitiveNode> getNodeClass() {
            return WeakRefSetObjectPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Collections.singletonList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public WeakRefSetObjectPrimitiveNode createNode(Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (arguments[0] != null && !(arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        public static NodeFactory<WeakRefSetObjectPrimitiveNode> getInstance() {
            return WEAK_REF_SET_OBJECT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static WeakRefSetObjectPrimitiveNode create(RubyNode[] arguments) {
            return new WeakRefSetObjectPrimitiveNodeGen(arguments);
        }
    }

    // Used for both the per-object cached libraries and the uncached lookups.
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    // Lists the set-object factory first and the get-object factory second.
    public static List<NodeFactory<? extends PrimitiveArrayArgumentsNode>> getFactories() {
        return Arrays.asList(WeakRefSetObjectPrimitiveNodeFactory.getInstance(), WeakRefObjectPrimitiveNodeFactory.getInstance());
    }

}

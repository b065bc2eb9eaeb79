package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.interop.TranslateInteropExceptionNode;
import org.renvitia.interop.TranslateInteropExceptionNodeGen;
import org.renvitia.language.RubyNode;

@GeneratedBy(ThreadNodes.class)
@SuppressWarnings("unused")
public final class ThreadNodesFactory {

    /**
     * One library factory serves both the cached entries (via `create`) and the uncached path (via
     * `getUncached`).
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(ThreadNodes.StatusNode.class)
    public static final class StatusNodeFactory implements NodeFactory<ThreadNodes.StatusNode> {
        @Override
        public ThreadNodes.StatusNode createNode(Object... arguments) {
            // Exactly one argument is accepted, the child array, which may be null. Anything else
            // is an `IllegalArgumentException`.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.StatusNode> getNodeClass() {
            return ThreadNodes.StatusNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<ThreadNodes.StatusNode> getInstance() {
            return STATUS_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.StatusNode create(RubyNode[] arguments) {
            return new StatusNodeGen(arguments);
        }

        /**
         * There is one shared instance per factory, returned by `getInstance`. The constructor is
         * private.
         */
        private static final StatusNodeFactory STATUS_NODE_FACTORY_INSTANCE = new StatusNodeFactory();

        private StatusNodeFactory() {
        }

        @GeneratedBy(ThreadNodes.StatusNode.class)
        public static final class StatusNodeGen extends ThreadNodes.StatusNode {

            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private StatusNodeGen(RubyNode[] arguments) {
                // Only the first element is used. A null or empty array leaves the child null.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if ((state != 0) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return this.status(arguments0Value__);
                }
                // `state_` is compilation-final, so compiled code is invalidated before it can
                // change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // The bit is set before calling `status`, so later calls take the fast path
                    // even if this one throws.
                    state_ = state = state | 0b1;
                    return this.status(arguments0Value_);
                }
                // A non-`RubyThread` argument is rejected without changing state; the next call
                // tries again.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Before the first successful call no variant is chosen, so the cost is
                // UNINITIALIZED; afterwards there is only one.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(ThreadNodes.StopNode.class)
    public static final class StopNodeFactory implements NodeFactory<ThreadNodes.StopNode> {
        @Override
        public ThreadNodes.StopNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.StopNode> getNodeClass() {
            return ThreadNodes.StopNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<ThreadNodes.StopNode> getInstance() {
            return STOP_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.StopNode create(RubyNode[] arguments) {
            return new StopNodeGen(arguments);
        }

        private static final StopNodeFactory STOP_NODE_FACTORY_INSTANCE = new StopNodeFactory();

        private StopNodeFactory() {
        }

        @GeneratedBy(ThreadNodes.StopNode.class)
        public static final class StopNodeGen extends ThreadNodes.StopNode {

            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private StopNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if ((state != 0) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return this.stop(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state_ = state = state | 0b1;
                    return this.stop(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(ThreadNodes.ValueNode.class)
    public static final class ValueNodeFactory implements NodeFactory<ThreadNodes.ValueNode> {

        @Override
        public ThreadNodes.ValueNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ValueNode> getNodeClass() {
            return ThreadNodes.ValueNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<ThreadNodes.ValueNode> getInstance() {
            return VALUE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ValueNode create(RubyNode[] arguments) {
            return new ValueNodeGen(arguments);
        }

        private static final ValueNodeFactory VALUE_NODE_FACTORY_INSTANCE = new ValueNodeFactory();

        private ValueNodeFactory() {
        }

        @GeneratedBy(ThreadNodes.ValueNode.class)
        public static final class ValueNodeGen extends ThreadNodes.ValueNode {

            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ValueNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if ((state != 0) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return this.value(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state_ = state = state | 0b1;
                    return this.value(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(ThreadNodes.WakeupNode.class)
    public static final class WakeupNodeFactory implements NodeFactory<ThreadNodes.WakeupNode> {

        @Override
        public ThreadNodes.WakeupNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.WakeupNode> getNodeClass() {
            return ThreadNodes.WakeupNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<ThreadNodes.WakeupNode> getInstance() {
            return WAKEUP_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.WakeupNode create(RubyNode[] arguments) {
            return new WakeupNodeGen(arguments);
        }

        private static final WakeupNodeFactory WAKEUP_NODE_FACTORY_INSTANCE = new WakeupNodeFactory();

        private WakeupNodeFactory() {
        }

        @GeneratedBy(ThreadNodes.WakeupNode.class)
        public static final class WakeupNodeGen extends ThreadNodes.WakeupNode {

            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private WakeupNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if ((state != 0) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return this.wakeup(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyThread executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state_ = state = state | 0b1;
                    return this.wakeup(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(ThreadNodes.CallWithUnblockingFunctionNode.class)
    public static final class CallWithUnblockingFunctionNodeFactory implements NodeFactory<ThreadNodes.CallWithUnblockingFunctionNode> {

        @Override
        public ThreadNodes.CallWithUnblockingFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.CallWithUnblockingFunctionNode> getNodeClass() {
            return ThreadNodes.CallWithUnblockingFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The five children are evaluated in this order in `execute`: thread, receiver, then
            // three further arguments.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<ThreadNodes.CallWithUnblockingFunctionNode> getInstance() {
            return CALL_WITH_UNBLOCKING_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.CallWithUnblockingFunctionNode create(RubyNode[] arguments) {
            return new CallWithUnblockingFunctionNodeGen(arguments);
        }

        private static final CallWithUnblockingFunctionNodeFactory CALL_WITH_UNBLOCKING_FUNCTION_NODE_FACTORY_INSTANCE = new CallWithUnblockingFunctionNodeFactory();

        private CallWithUnblockingFunctionNodeFactory() {
        }

        @GeneratedBy(ThreadNodes.CallWithUnblockingFunctionNode.class)
        public static final class CallWithUnblockingFunctionNodeGen extends ThreadNodes.CallWithUnblockingFunctionNode {

            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments0_;
            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments1_;
            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments2_;
            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments3_;
            @SuppressWarnings("FieldMayBeFinal")
            @Child private RubyNode arguments4_;
            /**
             * `state_` and `exclude_` are written only under the lock in `executeAndSpecialize`
             * but are read without it in `execute`, hence volatile.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private Call0Data call0_cache;
            @Child private TranslateInteropExceptionNode call1_translateInteropExceptionNode_;

            private CallWithUnblockingFunctionNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            /**
             * The loop over `call0_cache` is unrolled during compilation. Its length is bounded by
             * `getCacheLimit()`.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                Object arguments3Value_ = arguments3_.execute(frameValue);
                Object arguments4Value_ = arguments4_.execute(frameValue);
                // While state is 0, every call goes through `executeAndSpecialize`. A first
                // argument that is not a `RubyThread` also always lands there and ends in an
                // exception.
                if ((state != 0) && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    if ((state & 0b1) != 0) {
                        for (Call0Data s1_ = call0_cache; s1_ != null; s1_ = s1_.next_) {
                            // The first entry whose library accepts the receiver is used. If none
                            // accepts, execution falls to the uncached check or to specialisation.
                            if (s1_.receivers_.accepts(arguments1Value_)) {
                                return call(arguments0Value__, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, s1_.receivers_, s1_.translateInteropExceptionNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return call1Boundary(state, arguments0Value__, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
                    }
                }
                // `state_` is compilation-final, so compiled code must be invalidated before
                // specialisation changes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
            }

            /**
             * Uncached interop dispatch is kept behind a boundary so compiled code calls it rather
             * than inlining it. This variant accepts any receiver.
             */
            @CompilerDirectives.TruffleBoundary
            private Object call1Boundary(int state, RubyThread arguments0Value__, Object arguments1Value_, Object arguments2Value_, Object arguments3Value_, Object arguments4Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // This node is made the encapsulating node while the uncached library runs, so it
                // has a node to attribute to. The previous value is restored in `finally`, even
                // when `call` throws.
                Node prev_ = encapsulating_.set(this);
                try {
                    // The uncached library is looked up on every call, because the receiver may
                    // differ each time.
                    InteropLibrary call1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments1Value_);
                    return this.call(arguments0Value__, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, call1_receivers__, call1_translateInteropExceptionNode_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value) {
                // Specialisation is serialised by the node lock, because several threads may run
                // this node at once and both would otherwise modify the cache list.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (arguments0Value instanceof RubyThread) {
                        RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                        // `exclude == 0` means the cached variant is still allowed.
                        if ((exclude == 0)) {
                            int count1_ = 0;
                            Call0Data s1_ = call0_cache;
                            if ((state & 0b1) != 0) {
                                while (s1_ != null) {
                                    if (s1_.receivers_.accepts(arguments1Value)) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if ((s1_ == null)) {
                                // `count1_` is the number of entries walked without a match. A new
                                // entry is added only while that number is below
                                // `getCacheLimit()`. With a limit of 3 and three non-matching
                                // entries, `s1_` stays null and control falls through to the
                                // uncached variant.
                                if (count1_ < (getCacheLimit())) {
                                    // The new entry goes at the head and links to the previous
                                    // head, so the list is newest first.
                                    s1_ = super.insert(new Call0Data(call0_cache));
                                    s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments1Value));
                                    s1_.translateInteropExceptionNode_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                    // The head is replaced only after the entry's library and
                                    // translate node are filled in. The bit set next is what makes
                                    // `execute` walk the list.
                                    call0_cache = s1_;
                                    state_ = state = state | 0b1;
                                }
                            }
                            if (s1_ != null) {
                                // The lock is released before `call` runs. The call may block or
                                // run arbitrary code, and other threads specialising this node
                                // would otherwise wait on it. `hasLock` is cleared so the
                                // `finally` block does not unlock a second time.
                                lock.unlock();
                                hasLock = false;
                                return call(arguments0Value_, arguments1Value, arguments2Value, arguments3Value, arguments4Value, s1_.receivers_, s1_.translateInteropExceptionNode_);
                            }
                        }
                        InteropLibrary call1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            call1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments1Value);
                            // The translate node is created once on the switch and adopted by this
                            // node. Later uncached calls reuse it from `call1Boundary`.
                            call1_translateInteropExceptionNode_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                            // Once this exclude bit is set, the cached branch guarded by `exclude
                            // == 0` is skipped for good. Every later specialisation goes straight
                            // to the uncached lookup, even for receivers that would fit a fresh
                            // cache.
                            exclude_ = exclude = exclude | 0b1;
                            // The cached entries are dropped with the switch. Fast-path code
                            // testing bit 0 would no longer reach them anyway once the state is
                            // updated below.
                            call0_cache = null;
                            // Bit 0 (cached entries) is cleared while bit 1 (uncached) is set, so
                            // the state moves from 0b01 to 0b10 rather than 0b11. Since the two
                            // variants never coexist, `getCost` can treat any single set bit as
                            // one variant.
                            state = (state & 0xfffffffe) /* Remove Call0Data */;
                            state_ = state = state | 0b10;
                            // The lock is released before the call for the same reason as on the
                            // cached path. State and exclude are already written, so other threads
                            // see the uncached variant.
                            lock.unlock();
                            hasLock = false;
                            return this.call(arguments0Value_, arguments1Value, arguments2Value, arguments3Value, arguments4Value, call1_receivers__, call1_translateInteropExceptionNode_);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    // Reached only when the first argument is not a `RubyThread`. State is left
                    // unchanged, so the next call specialises again.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_, arguments3_, arguments4_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
                } finally {
                    // The lock is released here only on paths that did not already release it
                    // before calling.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0) {
                    {
                        Call0Data s1_ = call0_cache;
                        // `(state & (state - 1)) == 0` holds when exactly one bit is set: 0b01 or
                        // 0b10. With the uncached bit the cache is null and the cost is
                        // MONOMORPHIC. With the cached bit, one entry is MONOMORPHIC and two or
                        // more are POLYMORPHIC.
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cache entry holds the interop library specialised for one receiver kind, plus
             * its translate node. Entries form a singly linked list through `next_`.
             */
            @GeneratedBy(ThreadNodes.CallWithUnblockingFunctionNode.class)
            private static final class Call0Data extends Node {

                @Child Call0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropExceptionNode_;

                /**
                 * `next_` is the previous head of the cache list, or null for the first entry.
                 */
                Call0Data(Call0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * An entry reports no cost of its own; the owning node reports cost for the whole
                 * list.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // This exposes `insert` so the entry adopts its library and translate node as
                    // its own children.
                    return (T) super.insert(node);
                }

            }
        }
    }
}

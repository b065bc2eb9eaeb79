package org.renvitia.interop;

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
import org.renvitia.language.RubyNode;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.ExecuteWithoutConversionNode.class)
    public static final class ExecuteWithoutConversionNodeFactory implements NodeFactory<InteropNodes.ExecuteWithoutConversionNode> {

        private static final ExecuteWithoutConversionNodeFactory EXECUTE_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new ExecuteWithoutConversionNodeFactory();

        @GeneratedBy(InteropNodes.ExecuteWithoutConversionNode.class)
        public static final class ExecuteWithoutConversionNodeGen extends InteropNodes.ExecuteWithoutConversionNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private ExecuteWithoutConversionForeignCached0Data executeWithoutConversionForeignCached0_cache;
            @Node.Child private TranslateInteropExceptionNode executeWithoutConversionForeignCached1_translateInteropException_;

            @SuppressWarnings("unused")
            private ExecuteWithoutConversionNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The fast path reads only the volatile state and never locks. A zero state or a
                // non-array second argument falls through to specialization.
                if (state != 0 /* is-state_0(executeWithoutConversionForeignCached) */ && arguments1Value_ instanceof Object[]) {
                    Object[] arguments1Value__ = (Object[]) arguments1Value_;
                    if ((state & 0b1) != 0 /* is-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */) {
                        ExecuteWithoutConversionForeignCached0Data s1_ = executeWithoutConversionForeignCached0_cache;
                        while (s1_ != null) {
                            // Each cached entry holds a library created for one receiver shape.
                            // The first entry whose library accepts the receiver is used; the list
                            // is walked in order.
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return executeWithoutConversionForeignCached(arguments0Value_, arguments1Value__, s1_.receivers_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */) {
                        // Bit 0b10 marks the uncached mode. Once it is set, every receiver goes
                        // through a library looked up per call, behind a boundary.
                        return executeWithoutConversionForeignCached1Boundary(state, arguments0Value_, arguments1Value__);
                    }
                }
                // Specializing changes the state that compiled code folded as constant, so that
                // code must be invalidated before continuing in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object executeWithoutConversionForeignCached1Boundary(int state, Object arguments0Value_, Object[] arguments1Value__) {
                // The uncached library has no parent node, so this node is set as the
                // encapsulating node for the call. The finally block restores the previous node
                // even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary executeWithoutConversionForeignCached1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return executeWithoutConversionForeignCached(arguments0Value_, arguments1Value__, executeWithoutConversionForeignCached1_receivers__, executeWithoutConversionForeignCached1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }

            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // The lock serializes cache and state updates between threads. Readers on the fast
                // path see them through the volatile state.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // No specialization accepts a second argument that is not an Object[], so this
                    // always throws.
                    if (!(arguments1Value instanceof Object[])) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                    }
                    Object[] arguments1Value_ = (Object[]) arguments1Value;
                    // Once the exclude bit is set, the cached specialization is never tried again,
                    // even if the cache would have room.
                    if ((exclude & 0b1) == 0 /* is-not-exclude executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */) {
                        int count1_ = 0;
                        ExecuteWithoutConversionForeignCached0Data s1_ = executeWithoutConversionForeignCached0_cache;
                        if ((state & 0b1) != 0 /* is-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */) {
                            while (s1_ != null) {
                                if (s1_.receivers_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The count is the number of entries that rejected the receiver. With
                            // a limit of 3 and three rejecting entries, no entry is added and the
                            // node switches to the uncached mode.
                            if (count1_ < (getCacheLimit())) {
                                // The new entry is linked in front of the old head, so the newest
                                // shape is checked first.
                                s1_ = super.insert(new ExecuteWithoutConversionForeignCached0Data(executeWithoutConversionForeignCached0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                s1_.translateInteropException_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                // Both children of the entry are filled before it becomes the head
                                // and before the state is written, so the fast path never sees an
                                // empty entry.
                                executeWithoutConversionForeignCached0_cache = s1_;
                                state |= 0b1 /* add-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */;
                                state_ = state;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before running the specialization so the call
                            // does not run while holding it. Clearing hasLock stops the finally
                            // block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return executeWithoutConversionForeignCached(arguments0Value, arguments1Value_, s1_.receivers_, s1_.translateInteropException_);
                        }
                    }
                    {
                        InteropLibrary executeWithoutConversionForeignCached1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            executeWithoutConversionForeignCached1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                            // The move to the uncached mode excludes the cached form, drops the
                            // whole cache list, and swaps bit 0b1 for 0b10 in one state write.
                            executeWithoutConversionForeignCached1_translateInteropException_ = this.insert((TranslateInteropExceptionNodeGen.create()));
                            exclude |= 0b1 /* add-exclude executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */;
                            exclude_ = exclude;
                            executeWithoutConversionForeignCached0_cache = null;
                            state = (state & ~(0b1 /* remove-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */)) | 0b10 /* add-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return executeWithoutConversionForeignCached(arguments0Value, arguments1Value_, executeWithoutConversionForeignCached1_receivers__, executeWithoutConversionForeignCached1_translateInteropException_);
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    ExecuteWithoutConversionForeignCached0Data s1_ = executeWithoutConversionForeignCached0_cache;
                    // In the uncached mode the list is null, which still counts as monomorphic.
                    if ((s1_ == null || s1_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.ExecuteWithoutConversionNode.class)
            private static final class ExecuteWithoutConversionForeignCached0Data extends Node {

                @Node.Child ExecuteWithoutConversionForeignCached0Data next_;
                @Node.Child InteropLibrary receivers_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                ExecuteWithoutConversionForeignCached0Data(ExecuteWithoutConversionForeignCached0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Cache entries report no cost of their own, so only the owning node's cost is
                    // counted.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

        private ExecuteWithoutConversionNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ExecuteWithoutConversionNode> getNodeClass() {
            return InteropNodes.ExecuteWithoutConversionNode.class;
        }

        @Override
        public List<Class< ? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.ExecuteWithoutConversionNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. Anything else
            // is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.ExecuteWithoutConversionNode> getInstance() {
            return EXECUTE_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ExecuteWithoutConversionNode create(RubyNode[] arguments) {
            return new ExecuteWithoutConversionNodeGen(arguments);
        }

    }
}

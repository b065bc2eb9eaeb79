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
    /**
     * One library factory serves both nodes, for both cached and uncached lookups.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.InvokeNode.class)
    public static final class InvokeNodeFactory implements NodeFactory<InteropNodes.InvokeNode> {

        private static final InvokeNodeFactory INVOKE_NODE_FACTORY_INSTANCE = new InvokeNodeFactory();

        private InvokeNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InvokeNode> getNodeClass() {
            return InteropNodes.InvokeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children are evaluated in order: receiver, symbol and argument array.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InvokeNode createNode(Object... arguments) {
            // Exactly one argument is accepted, a RubyNode[] or null. A null array leaves every
            // child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.InvokeNode getUncachedInstance() {
            // All callers share one uncached instance.
            return InvokeNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.InvokeNode> getInstance() {
            return INVOKE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InvokeNode create(RubyNode[] arguments) {
            return new InvokeNodeGen(arguments);
        }

        public static InteropNodes.InvokeNode getUncached() {
            return InvokeNodeGen.UNCACHED;
        }
        @GeneratedBy(InteropNodes.InvokeNode.class)
        public static final class InvokeNodeGen extends InteropNodes.InvokeNode {

            private static final Uncached UNCACHED = new Uncached();

            /**
             * The source position and flags live on the node itself; the uncached instance has
             * none.
             */
            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            // bit 0: per-receiver cached libraries, bit 1: uncached library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once per-receiver caching has been given up and is never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int sourceCharIndex) {
                this.sourceCharIndex = sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int sourceLength) {
                this.sourceLength = sourceLength;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            @Child private InvokeCached0Data invokeCached0_cache;
            @Child private InvokeCached1Data invokeCached1_cache;

            private InvokeNodeGen(RubyNode[] arguments) {
                // Positions missing from the array leave that child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            @ExplodeLoop
            Object execute(Object objectValue, Object symbolValue, Object[] argumentValuesValue) {
                // state_ is read once, so every check in this call sees the same snapshot even if
                // another thread specializes concurrently.
                int state = state_;
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        // Because of ExplodeLoop, this walk is unrolled in compiled code. The
                        // first entry whose library accepts the receiver is used.
                        for (InvokeCached0Data cached = invokeCached0_cache; cached != null; cached = cached.next_) {
                            if (cached.receivers_.accepts(objectValue)) {
                                return (invokeCached(objectValue, symbolValue, argumentValuesValue, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, cached.receivers_, cached.foreignToRubyNode_, cached.translateInteropException_));
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        InvokeCached1Data cached = invokeCached1_cache;
                        if (cached != null) {
                            return invokeCached1Boundary(state, cached, objectValue, symbolValue, argumentValuesValue);
                        }
                    }
                }
                // Any miss deoptimizes compiled code before the specialization state is changed.
                // Compiled code keeps the state_ value it was built with, so it would otherwise go
                // stale.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue, symbolValue, argumentValuesValue);
            }

            /**
             * The uncached library lookup happens behind a TruffleBoundary, so it is called rather
             * than inlined into compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object invokeCached1Boundary(int state, InvokeCached1Data cached, Object objectValue, Object symbolValue, Object[] argumentValuesValue) {
                // This node is made the encapsulating node while uncached library calls run, so
                // they are attributed to this location. The previous value is restored in finally,
                // even when the call throws.
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(objectValue);
                    return invokeCached(objectValue, symbolValue, argumentValuesValue, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, receivers, cached.foreignToRubyNode_, cached.translateInteropException_);
                } finally {
                    encapsulating.set(prev);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.arguments0_.execute(frameValue);
                Object symbolValue_ = this.arguments1_.execute(frameValue);
                Object argumentValuesValue_ = this.arguments2_.execute(frameValue);
                // A non-array argument list skips both fast paths. executeAndSpecialize then
                // rejects it with UnsupportedSpecializationException.
                if (state != 0  && argumentValuesValue_ instanceof Object[]) {
                    Object[] argumentValuesValue__ = (Object[]) argumentValuesValue_;
                    if ((state & 0b1) != 0) {
                        for (InvokeCached0Data cached = invokeCached0_cache; cached != null; cached = cached.next_) {
                            if (cached.receivers_.accepts(objectValue_)) {
                                return (invokeCached(objectValue_, symbolValue_, argumentValuesValue__, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, cached.receivers_, cached.foreignToRubyNode_, cached.translateInteropException_));
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        InvokeCached1Data cached = invokeCached1_cache;
                        if (cached != null) {
                            return invokeCached1Boundary0(state, cached, objectValue_, symbolValue_, argumentValuesValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, symbolValue_, argumentValuesValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object invokeCached1Boundary0(int state, InvokeCached1Data cached, Object objectValue_, Object symbolValue_, Object[] argumentValuesValue__) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(objectValue_);
                    return invokeCached(objectValue_, symbolValue_, argumentValuesValue__, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, receivers, cached.foreignToRubyNode_, cached.translateInteropException_);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Slow path, run under the node's lock. State and exclude are re-read here because
             * another thread may have specialized the node after the fast path read them. Input
             * that is not an Object[] is rejected before any cache is touched, so a bad call never
             * changes the node's state.
             */
            private Object executeAndSpecialize(Object objectValue, Object symbolValue, Object argumentValuesValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    Object[] argumentValuesValue_;
                    if (argumentValuesValue instanceof Object[]) {
                        argumentValuesValue_ = (Object[]) argumentValuesValue;
                    } else {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, objectValue, symbolValue, argumentValuesValue);
                    }
                    if (exclude == 0) {
                        int count = 0;
                        InvokeCached0Data cached = invokeCached0_cache;
                        if ((state & 0b1) != 0) {
                            // Walk the existing entries looking for one whose library accepts this
                            // receiver. count ends as the number of entries that rejected it,
                            // which is the list length when no entry matches.
                            while (cached != null) {
                                if (cached.receivers_.accepts(objectValue)) {
                                    break;
                                }
                                cached = cached.next_;
                                count++;
                            }
                        }
                        if (cached == null) {
                            // A new per-receiver entry is added only while the list is below the
                            // cache limit. For example, with a limit of 3 and three entries that
                            // all reject a fourth kind of receiver, count is 3 and nothing is
                            // added. The code then falls through to the uncached specialization.
                            if (count < (InteropNodes.InvokeNode.getCacheLimit())) {
                                // The new entry is linked in front of the old head, so the newest
                                // receiver kind is checked first.
                                cached = super.insert((new InvokeCached0Data(invokeCached0_cache)));
                                cached.toJavaStringNode_ = cached.insertAccessor((ToJavaStringNode.create()));
                                cached.rubyToForeignArgumentsNode_ = cached.insertAccessor((RubyToForeignArgumentsNode.create()));
                                // This library instance is specialized to the current receiver.
                                // Later receivers reuse it only if it accepts them.
                                cached.receivers_ = cached.insertAccessor((INTEROP_LIBRARY_.create(objectValue)));
                                cached.foreignToRubyNode_ = cached.insertAccessor((ForeignToRubyNode.create()));
                                cached.translateInteropException_ = cached.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                this.invokeCached0_cache = cached;
                                // The new entry is stored in invokeCached0_cache before state_ is
                                // written. A fast path that sees bit 0 set therefore always finds
                                // a non-empty list.
                                state = state | 0b1;
                                state_ = state;
                            }
                        }
                        if (cached != null) {
                            // The lock is released before the foreign call runs, so other threads
                            // can specialize meanwhile. hasLock stops the outer finally from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return invokeCached(objectValue, symbolValue, argumentValuesValue_, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, cached.receivers_, cached.foreignToRubyNode_, cached.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prev = encapsulating.set(this);
                    try {
                        // The uncached specialization still keeps its helper nodes as children.
                        // Only the interop library is looked up per call, by receiver.
                        InvokeCached1Data cached = super.insert((new InvokeCached1Data()));
                        cached.toJavaStringNode_ = cached.insertAccessor((ToJavaStringNode.create()));
                        cached.rubyToForeignArgumentsNode_ = cached.insertAccessor((RubyToForeignArgumentsNode.create()));
                        receivers = INTEROP_LIBRARY_.getUncached(objectValue);
                        cached.foreignToRubyNode_ = cached.insertAccessor((ForeignToRubyNode.create()));
                        cached.translateInteropException_ = cached.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                        this.invokeCached1_cache = cached;
                        // From here on, per-receiver caching is switched off for good. exclude bit
                        // 0 makes every later slow path skip the cached branch. The list is
                        // dropped, and state moves from bit 0 to bit 1 in one write. The cache
                        // field is set before state_ so the fast path never sees bit 1 with a null
                        // invokeCached1_cache.
                        exclude = exclude | 0b1;
                        this.exclude_ = exclude;
                        // Clearing the list lets the per-receiver libraries be released.
                        this.invokeCached0_cache = null;
                        state = (state & ~(0b1)) | 0b10;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return invokeCached(objectValue, symbolValue, argumentValuesValue_, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, receivers, cached.foreignToRubyNode_, cached.translateInteropException_);
                    } finally {
                        encapsulating.set(prev);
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
                }
                // state & (state - 1) is zero only when at most one specialization bit is set. For
                // example, 0b10 & 0b01 = 0, but 0b11 & 0b10 = 0b10. The node is monomorphic only
                // if that holds and the per-receiver list has at most one entry.
                if ((state & (state - 1)) == 0 && (this.invokeCached0_cache == null || this.invokeCached0_cache.next_ == null)) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.InvokeNode.class)
            private static final class InvokeCached0Data extends Node {

                /**
                 * next_ links to the entry that was head before this one was added; null ends the
                 * list.
                 */
                @Child InvokeCached0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Child InteropLibrary receivers_;
                @Child ForeignToRubyNode foreignToRubyNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                InvokeCached0Data(InvokeCached0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Data holders report NONE so they do not add to the node's cost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }

            }
            @GeneratedBy(InteropNodes.InvokeNode.class)
            private static final class InvokeCached1Data extends Node {

                @Child ToJavaStringNode toJavaStringNode_;
                @Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Child ForeignToRubyNode foreignToRubyNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                InvokeCached1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }

            }
            @GeneratedBy(InteropNodes.InvokeNode.class)
            private static final class Uncached extends InteropNodes.InvokeNode {

                @Override
                protected int getSourceCharIndex() {
                    // The shared uncached instance has no source position of its own, so these
                    // accessors are unsupported.
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int sourceCharIndex) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int sourceLength) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                @Override
                @CompilerDirectives.TruffleBoundary
                Object execute(Object objectValue, Object symbolValue, Object[] argumentValuesValue) {
                    // Every helper is the uncached variant, and the library is looked up per
                    // receiver on each call.
                    return (invokeCached(objectValue, symbolValue, argumentValuesValue, ToJavaStringNodeGen.getUncached(), RubyToForeignArgumentsNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached(objectValue), ForeignToRubyNodeGen.getUncached(), TranslateInteropExceptionNode.getUncached()));
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    // The shared uncached node has no children to evaluate. Callers must use the
                    // execute that takes the values directly.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    // The shared instance must never be inserted into a tree, since it is used
                    // from many places at once.
                    return false;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.InstantiableNode.class)
    public static final class InstantiableNodeFactory implements NodeFactory<InteropNodes.InstantiableNode> {

        private static final InstantiableNodeFactory INSTANTIABLE_NODE_FACTORY_INSTANCE = new InstantiableNodeFactory();

        private InstantiableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InstantiableNode> getNodeClass() {
            return InteropNodes.InstantiableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InstantiableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.InstantiableNode> getInstance() {
            return INSTANTIABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InstantiableNode create(RubyNode[] arguments) {
            return new InstantiableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InstantiableNode.class)
        public static final class InstantiableNodeGen extends InteropNodes.InstantiableNode {

            @Child private RubyNode arguments0_;

            // bit 0: per-receiver cached libraries, bit 1: uncached library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private IsInstantiable0Data isInstantiable0_cache;

            private InstantiableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.arguments0_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        for (IsInstantiable0Data cached = isInstantiable0_cache; cached != null; cached = cached.next_) {
                            if (cached.receivers_.accepts(objectValue_)) {
                                return (isInstantiable(objectValue_, cached.receivers_));
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // No cached data is needed here. The library is looked up per call behind
                        // the boundary.
                        return isInstantiable1Boundary(state, objectValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isInstantiable1Boundary(int state, Object objectValue_) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(objectValue_);
                    return isInstantiable(objectValue_, receivers);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Same protocol as the invoke node's slow path. The uncached path here needs no data
             * node, because the library is the only thing it uses.
             */
            private boolean executeAndSpecialize(Object objectValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0) {
                        int count = 0;
                        IsInstantiable0Data cached = isInstantiable0_cache;
                        if ((state & 0b1) != 0) {
                            while (cached != null) {
                                if (cached.receivers_.accepts(objectValue)) {
                                    break;
                                }
                                cached = cached.next_;
                                count++;
                            }
                        }
                        if (cached == null) {
                            // The same cache limit rule applies. A receiver that no entry accepts,
                            // arriving when the list is full, moves the node to the uncached
                            // library permanently.
                            if (count < (getCacheLimit())) {
                                cached = super.insert((new IsInstantiable0Data(isInstantiable0_cache)));
                                cached.receivers_ = cached.insertAccessor((INTEROP_LIBRARY_.create(objectValue)));
                                this.isInstantiable0_cache = cached;
                                // The list is published before the state bit, so a fast path that
                                // sees bit 0 finds it.
                                state = state | 0b1;
                                state_ = state;
                            }
                        }
                        if (cached != null) {
                            lock.unlock();
                            hasLock = false;
                            return isInstantiable(objectValue, cached.receivers_);
                        }
                    }
                    InteropLibrary receivers = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prev = encapsulating.set(this);
                    try {
                        receivers = INTEROP_LIBRARY_.getUncached(objectValue);
                        exclude = exclude | 0b1;
                        this.exclude_ = exclude;
                        this.isInstantiable0_cache = null;
                        state = (state & ~(0b1)) | 0b10;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return isInstantiable(objectValue, receivers);
                    } finally {
                        encapsulating.set(prev);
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
                }
                if ((state & (state - 1)) == 0 && (this.isInstantiable0_cache == null || this.isInstantiable0_cache.next_ == null)) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.InstantiableNode.class)
            private static final class IsInstantiable0Data extends Node {

                @Child IsInstantiable0Data next_;
                @Child InteropLibrary receivers_;

                IsInstantiable0Data(IsInstantiable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }

            }
        }
    }
}

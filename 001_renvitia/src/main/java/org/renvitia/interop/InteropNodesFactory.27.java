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
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * One factory serves both node types: cached per-receiver libraries come from create, and
     * fallback libraries from getUncached.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.IsArrayElementModifiableNode.class)
    public static final class IsArrayElementModifiableNodeFactory implements NodeFactory<InteropNodes.IsArrayElementModifiableNode> {

        private IsArrayElementModifiableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsArrayElementModifiableNode> getNodeClass() {
            return InteropNodes.IsArrayElementModifiableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are two child nodes, receiver first and index second.
            return Arrays.<Class<? extends Node>>asList(
                    RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                    Arrays.<Class<?>>asList(
                            RubyNode[].class));
        }

        @Override
        public InteropNodes.IsArrayElementModifiableNode createNode(final Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsArrayElementModifiableNode> getInstance() {
            return IS_ARRAY_ELEMENT_MODIFIABLE_NODE_FACTORY_INSTANCE;
        }

        /**
         * This is the single shared factory instance, returned by getInstance.
         */
        private static final IsArrayElementModifiableNodeFactory IS_ARRAY_ELEMENT_MODIFIABLE_NODE_FACTORY_INSTANCE = new IsArrayElementModifiableNodeFactory();

        public static InteropNodes.IsArrayElementModifiableNode create(final RubyNode[] arguments) {
            return new IsArrayElementModifiableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsArrayElementModifiableNode.class)
        public static final class IsArrayElementModifiableNodeGen extends InteropNodes.IsArrayElementModifiableNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            // bit 0: cached libraries active, bit 1: uncached library active, bits 2-5: implicit long cast
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 records that cached libraries were abandoned for the uncached one.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * This is the head of a singly linked list of cached libraries, newest first, with
             * length bounded by getCacheLimit.
             */
            @Node.Child private IsArrayElementModifiable0Data isArrayElementModifiable0_cache;

            private IsArrayElementModifiableNodeGen(final RubyNode[] arguments) {
                // A null or short array leaves the missing children null, and only execute(Object,
                // long) works without them.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public boolean execute(final Object receiver, final long index) {
                int state = state_;
                // The fast path needs an active path (bit 0 or 1) and an index that one of the
                // casts recorded in bits 2-5 accepts. Anything else goes to executeAndSpecialize.
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2), index)) {
                    long indexLong_ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), index);
                    if ((state & 0b1) != 0) {
                        IsArrayElementModifiable0Data s1_ = isArrayElementModifiable0_cache;
                        while (s1_ != null) {
                            // accepts picks the cached library created for this kind of receiver.
                            // Because of @ExplodeLoop the walk is unrolled over the list as it
                            // stands at compile time.
                            if ((s1_.receivers_.accepts(receiver))) {
                                return isArrayElementModifiable(receiver, indexLong_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // Uncached lookup happens behind a boundary, so the library lookup and
                        // dispatch stay out of compiled code.
                        return isArrayElementModifiable1Boundary(state, receiver, indexLong_);
                    }
                }
                // state_ is compilation-final, so compiled code is invalidated before the slow
                // path rewrites it. Otherwise the compiled code would keep using stale state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, index);
            }

            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementModifiable1Boundary(int state, Object receiver, long indexLong) {
                // This node is made the encapsulating node while the uncached library runs, and
                // the previous node is restored in finally even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver);
                    return isArrayElementModifiable(receiver, indexLong, receiverLibrary);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated before state is checked, so their side effects
                // happen on every path, including specialization.
                Object receiver__ = (Object) arguments0_.execute(frameValue);
                Object indexValue_ = (Object) arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2), indexValue_)) {
                    long indexLong1__ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), indexValue_);
                    if ((state & 0b1) != 0) {
                        IsArrayElementModifiable0Data s1_ = isArrayElementModifiable0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(receiver__))) {
                                return isArrayElementModifiable(receiver__, indexLong1__, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return isArrayElementModifiable1Boundary0(state, receiver__, indexLong1__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver__, indexValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementModifiable1Boundary0(int state, Object receiver__, long indexLong1__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver__);
                    return isArrayElementModifiable(receiver__, indexLong1__, receiverLibrary);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiver, Object index) {
                // Specialization is serialized under the node lock, and state_ and exclude_ are
                // re-read under it because another thread may have changed them since the fast
                // path read them.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int indexLong_ = ((int) 0);
                    // The return value is the bit mask of the implicit cast that turns index into
                    // a long, and 0 means no cast applies. A nonzero mask is shifted into bits 2-5
                    // of state, so a mask of 1 makes state 0b000101 once the cached path is
                    // active.
                    if ((indexLong_ = RubyTypesGen.specializeImplicitLong(index)) != 0) {
                        {
                            long indexLong = RubyTypesGen.asImplicitLong(indexLong_, index);
                            // Cached libraries are tried only while no exclusion has been
                            // recorded. Once the uncached path is chosen, this block is skipped
                            // for good.
                            if (exclude == 0) {
                                int count0_ = 0;
                                IsArrayElementModifiable0Data s1_ = isArrayElementModifiable0_cache;
                                if ((state & 0b1) != 0) {
                                    while (s1_ != null) {
                                        if ((s1_.receivers_.accepts(receiver))) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        // When no entry matches, count0_ ends equal to the list
                                        // length, which is compared against the cache limit.
                                        count0_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // A new entry is added only below the cache limit. With a
                                    // limit of 3 and three non-matching entries, count0_ is 3 and
                                    // control falls through to the uncached path below.
                                    if (count0_ < (getCacheLimit())) {
                                        // The new entry is linked in front of the current head and
                                        // adopted through insert, so it becomes part of the node
                                        // tree before it is published.
                                        s1_ = (IsArrayElementModifiable0Data) super.insert(new IsArrayElementModifiable0Data(isArrayElementModifiable0_cache));
                                        s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(receiver)));
                                        isArrayElementModifiable0_cache = s1_;
                                        // Cast masks are ORed in and never cleared, so the fast
                                        // path keeps accepting every index type seen so far. For
                                        // example, masks 1 and 2 leave bits 2-5 holding 3.
                                        state = state | (indexLong_ << 2);
                                        state = state | 0b1;
                                        state_ = state;
                                    }
                                } else {
                                    // The receiver already has a cache entry, but this index may
                                    // have arrived through a different cast, so its mask is still
                                    // added to state.
                                    state = state | (indexLong_ << 2);
                                    state = state | 0b1;
                                    state_ = state;
                                }
                                if (s1_ != null) {
                                    // The lock is released before the library call, so the call
                                    // never runs under it. hasLock stops the finally block from
                                    // unlocking a second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return isArrayElementModifiable(receiver, indexLong, s1_.receivers_);
                                }
                            }
                            InteropLibrary receiverLibrary = null;
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver);
                                // Giving up on cached libraries is one-way: bit 0 of exclude_ is
                                // set and never cleared, the cache list is dropped, bit 0 of state
                                // is cleared with 0xfffffffe, and bit 1 is set. From then on every
                                // receiver goes through the uncached library.
                                exclude = exclude | 0b1;
                                exclude_ = exclude;
                                isArrayElementModifiable0_cache = null;
                                state = state & 0xfffffffe;
                                state = state | (indexLong_ << 2);
                                state = state | 0b10;
                                state_ = state;
                                // The unlock stays inside the try, so this node remains the
                                // encapsulating node for the duration of the uncached call.
                                lock.unlock();
                                hasLock = false;
                                return isArrayElementModifiable(receiver, indexLong, receiverLibrary);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    // This is reached only when index has no implicit conversion to long. The
                    // exception reports both child nodes and the values they produced.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, receiver, index);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) is zero only when at most one bit of x is set. For example, 0b10
                    // & 0b01 = 0, while 0b11 & 0b10 = 0b10 reports POLYMORPHIC. The result is
                    // MONOMORPHIC only with a single active path and at most one cache entry.
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
                        IsArrayElementModifiable0Data s0_ = isArrayElementModifiable0_cache;
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsArrayElementModifiableNode.class)
            private static final class IsArrayElementModifiable0Data extends Node {

                @Node.Child IsArrayElementModifiable0Data next_;
                @Node.Child InteropLibrary receivers_;

                IsArrayElementModifiable0Data(IsArrayElementModifiable0Data next) {
                    this.next_ = next;
                }

                @Override
                public NodeCost getCost() {
                    // An entry is bookkeeping only and adds no cost of its own.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // The protected insert is exposed so the owning node can adopt the library
                    // under this entry.
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.IsArrayElementInsertableNode.class)
    public static final class IsArrayElementInsertableNodeFactory implements NodeFactory<InteropNodes.IsArrayElementInsertableNode> {

        private IsArrayElementInsertableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsArrayElementInsertableNode> getNodeClass() {
            return InteropNodes.IsArrayElementInsertableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(
                    RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                    Arrays.<Class<?>>asList(
                            RubyNode[].class));
        }

        @Override
        public InteropNodes.IsArrayElementInsertableNode createNode(final Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsArrayElementInsertableNode> getInstance() {
            return IS_ARRAY_ELEMENT_INSERTABLE_NODE_FACTORY_INSTANCE;
        }

        private static final IsArrayElementInsertableNodeFactory IS_ARRAY_ELEMENT_INSERTABLE_NODE_FACTORY_INSTANCE = new IsArrayElementInsertableNodeFactory();

        public static InteropNodes.IsArrayElementInsertableNode create(final RubyNode[] arguments) {
            return new IsArrayElementInsertableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsArrayElementInsertableNode.class)
        public static final class IsArrayElementInsertableNodeGen extends InteropNodes.IsArrayElementInsertableNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            // bit 0: cached libraries active, bit 1: uncached library active, bits 2-5: implicit long cast
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private IsArrayElementInsertable0Data isArrayElementInsertable0_cache;

            private IsArrayElementInsertableNodeGen(final RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public boolean execute(final Object receiver, final long index) {
                int state = state_;
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2), index)) {
                    long indexLong_ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), index);
                    if ((state & 0b1) != 0) {
                        IsArrayElementInsertable0Data s1_ = isArrayElementInsertable0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(receiver))) {
                                return isArrayElementInsertable(receiver, indexLong_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return isArrayElementInsertable1Boundary(state, receiver, indexLong_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, index);
            }

            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementInsertable1Boundary(int state, Object receiver, long indexLong) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver);
                    return isArrayElementInsertable(receiver, indexLong, receiverLibrary);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object receiver__ = (Object) arguments0_.execute(frameValue);
                Object indexValue_ = (Object) arguments1_.execute(frameValue);
                // The children have already run here, whether or not the fast path applies.
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2), indexValue_)) {
                    long indexLong1__ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), indexValue_);
                    if ((state & 0b1) != 0) {
                        IsArrayElementInsertable0Data s1_ = isArrayElementInsertable0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(receiver__))) {
                                return isArrayElementInsertable(receiver__, indexLong1__, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return isArrayElementInsertable1Boundary0(state, receiver__, indexLong1__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver__, indexValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementInsertable1Boundary0(int state, Object receiver__, long indexLong1__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver__);
                    return isArrayElementInsertable(receiver__, indexLong1__, receiverLibrary);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiver, Object index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int indexLong_ = ((int) 0);
                    if ((indexLong_ = RubyTypesGen.specializeImplicitLong(index)) != 0) {
                        {
                            long indexLong = RubyTypesGen.asImplicitLong(indexLong_, index);
                            if (exclude == 0) {
                                int count0_ = 0;
                                IsArrayElementInsertable0Data s1_ = isArrayElementInsertable0_cache;
                                if ((state & 0b1) != 0) {
                                    while (s1_ != null) {
                                        if ((s1_.receivers_.accepts(receiver))) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count0_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // Past the cache limit, control falls through to the uncached
                                    // path.
                                    if (count0_ < (getCacheLimit())) {
                                        s1_ = (IsArrayElementInsertable0Data) super.insert(new IsArrayElementInsertable0Data(isArrayElementInsertable0_cache));
                                        s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(receiver)));
                                        isArrayElementInsertable0_cache = s1_;
                                        // Cast masks accumulate in bits 2-5 and are never cleared.
                                        state = state | (indexLong_ << 2);
                                        state = state | 0b1;
                                        state_ = state;
                                    }
                                } else {
                                    state = state | (indexLong_ << 2);
                                    state = state | 0b1;
                                    state_ = state;
                                }
                                if (s1_ != null) {
                                    // The lock is released before the library call, and hasLock
                                    // prevents a second unlock.
                                    lock.unlock();
                                    hasLock = false;
                                    return isArrayElementInsertable(receiver, indexLong, s1_.receivers_);
                                }
                            }
                            InteropLibrary receiverLibrary = null;
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver);
                                // Setting this bit is one-way, as in the modifiable node: the
                                // cache is dropped, bit 0 is cleared and bit 1 is set.
                                exclude = exclude | 0b1;
                                exclude_ = exclude;
                                isArrayElementInsertable0_cache = null;
                                state = state & 0xfffffffe;
                                state = state | (indexLong_ << 2);
                                state = state | 0b10;
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return isArrayElementInsertable(receiver, indexLong, receiverLibrary);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, receiver, index);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // MONOMORPHIC requires at most one active path bit and at most one cache
                    // entry.
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
                        IsArrayElementInsertable0Data s0_ = isArrayElementInsertable0_cache;
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsArrayElementInsertableNode.class)
            private static final class IsArrayElementInsertable0Data extends Node {

                @Node.Child IsArrayElementInsertable0Data next_;
                @Node.Child InteropLibrary receivers_;

                IsArrayElementInsertable0Data(IsArrayElementInsertable0Data next) {
                    this.next_ = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
}

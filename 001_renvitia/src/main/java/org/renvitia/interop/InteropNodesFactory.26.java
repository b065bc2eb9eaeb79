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
     * One library factory is shared by every node in this file, both for cached instances and for
     * uncached lookups.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.HasMemberWriteSideEffectsNode.class)
    public static final class HasMemberWriteSideEffectsNodeFactory implements NodeFactory<InteropNodes.HasMemberWriteSideEffectsNode> {

        private HasMemberWriteSideEffectsNodeFactory() {
        }

        @Override
        public Class<InteropNodes.HasMemberWriteSideEffectsNode> getNodeClass() {
            return InteropNodes.HasMemberWriteSideEffectsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.HasMemberWriteSideEffectsNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. Any other
            // shape is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.HasMemberWriteSideEffectsNode> getInstance() {
            return HAS_MEMBER_WRITE_SIDE_EFFECTS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.HasMemberWriteSideEffectsNode create(RubyNode[] arguments) {
            return new HasMemberWriteSideEffectsNodeGen(arguments);
        }

        /**
         * A single factory instance is handed out by getInstance.
         */
        private static final HasMemberWriteSideEffectsNodeFactory HAS_MEMBER_WRITE_SIDE_EFFECTS_NODE_FACTORY_INSTANCE = new HasMemberWriteSideEffectsNodeFactory();

        @GeneratedBy(InteropNodes.HasMemberWriteSideEffectsNode.class)
        public static final class HasMemberWriteSideEffectsNodeGen extends InteropNodes.HasMemberWriteSideEffectsNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * state_ and exclude_ are only written while holding the lock. Compiled code treats
             * them as constants until it is invalidated.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private HasMemberWriteSideEffects0Data hasMemberWriteSideEffects0_cache;
            @Child private ToJavaStringNode hasMemberWriteSideEffects1_toJavaStringNode_;

            private HasMemberWriteSideEffectsNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the matching child null.
                this.arguments0_ = ((arguments != null && arguments.length > 0) ? arguments[0] : null);
                this.arguments1_ = ((arguments != null && arguments.length > 1) ? arguments[1] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object receiverValue = this.arguments0_.execute(frameValue);
                Object memberValue = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    // bit 0: per-receiver cached libraries
                    if ((state & 0b1) != 0) {
                        HasMemberWriteSideEffects0Data s1_ = hasMemberWriteSideEffects0_cache;
                        // The list never grows past getCacheLimit(), which keeps this loop bounded
                        // when it is unrolled.
                        while (s1_ != null) {
                            // accepts picks the entry whose library was created for a receiver
                            // like this one. If no entry matches, the node specializes again.
                            if ((s1_.receivers_.accepts(receiverValue))) {
                                return hasMemberWriteSideEffects(receiverValue, memberValue, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    // bit 1: uncached library
                    if ((state & 0b10) != 0) {
                        return hasMemberWriteSideEffects1Boundary(state, receiverValue, memberValue);
                    }
                }
                // Compiled code that reaches here was built for an older state. It is invalidated
                // before the state is changed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue, memberValue);
            }

            /**
             * The uncached library is looked up per call, so this path is kept out of compiled
             * code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object hasMemberWriteSideEffects1Boundary(int state, Object receiverValue, Object memberValue) {
                // This node is made the current encapsulating node while the uncached library
                // runs, so that library has a node to refer to. The previous one is restored in
                // finally, even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary uncachedReceivers = INTEROP_LIBRARY_.getUncached(receiverValue);
                    return hasMemberWriteSideEffects(receiverValue, memberValue, hasMemberWriteSideEffects1_toJavaStringNode_, uncachedReceivers);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiverValue, Object memberValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0) {
                        int count0_ = 0;
                        HasMemberWriteSideEffects0Data s1_ = hasMemberWriteSideEffects0_cache;
                        if ((state & 0b1) != 0) {
                            while (s1_ != null && !(s1_.receivers_.accepts(receiverValue))) {
                                s1_ = s1_.next_;
                                count0_++;
                            }
                        }
                        if (s1_ == null) {
                            // count0_ is the number of entries walked without a match. A new entry
                            // is added only below getCacheLimit(). For example, with a limit of 3
                            // and 3 entries already present, count0_ is 3, nothing is added, and
                            // control falls through to the uncached path.
                            if (count0_ < (getCacheLimit())) {
                                // The new entry is put at the head of the list: its next_ is the
                                // old head, and the head field is then replaced.
                                s1_ = super.insert(new HasMemberWriteSideEffects0Data(hasMemberWriteSideEffects0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(receiverValue));
                                hasMemberWriteSideEffects0_cache = s1_;
                                state_ = state | 0b1;
                            }
                        }
                        // The lock is released before the specialization runs, so code it calls
                        // does not run while holding the node lock. Clearing hasLock stops the
                        // finally block from unlocking a second time.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return hasMemberWriteSideEffects(receiverValue, memberValue, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    // cache limit reached: switch to the uncached library
                    InteropLibrary uncachedReceivers = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        // A single string-conversion child is shared by all receivers once the
                        // node has switched to the uncached library.
                        this.hasMemberWriteSideEffects1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                        uncachedReceivers = INTEROP_LIBRARY_.getUncached(receiverValue);
                        // This is set before state_ changes and the cache is dropped, all while
                        // the lock is held, so no other thread can add a cached entry after the
                        // switch.
                        exclude_ = exclude | 0b1;
                        hasMemberWriteSideEffects0_cache = null;
                        // Clearing bit 0 means the fast path stops walking the per-receiver list.
                        // Bit 0 of exclude_ (set above) makes sure executeAndSpecialize never
                        // rebuilds that list, so the node stays on the uncached library for good.
                        state = state & 0xfffffffe;
                        state_ = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return hasMemberWriteSideEffects(receiverValue, memberValue, hasMemberWriteSideEffects1_toJavaStringNode_, uncachedReceivers);
                    } finally {
                        encapsulating_.set(prev_);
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
                } else {
                    // state & (state - 1) is zero when exactly one specialization bit is set. A
                    // single entry, or the uncached library alone, then counts as monomorphic.
                    if (((state & (state - 1)) == 0)) {
                        HasMemberWriteSideEffects0Data cache = this.hasMemberWriteSideEffects0_cache;
                        if (cache == null || ((cache.next_ == null))) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.HasMemberWriteSideEffectsNode.class)
            private static final class HasMemberWriteSideEffects0Data extends Node {

                @Child HasMemberWriteSideEffects0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                HasMemberWriteSideEffects0Data(HasMemberWriteSideEffects0Data next) {
                    this.next_ = next;
                }

                /**
                 * This makes insert available to the enclosing node, so the children it creates
                 * are adopted by this entry rather than by the outer node.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.IsArrayElementReadableNode.class)
    public static final class IsArrayElementReadableNodeFactory implements NodeFactory<InteropNodes.IsArrayElementReadableNode> {

        private IsArrayElementReadableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsArrayElementReadableNode> getNodeClass() {
            return InteropNodes.IsArrayElementReadableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.IsArrayElementReadableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsArrayElementReadableNode> getInstance() {
            return IS_ARRAY_ELEMENT_READABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsArrayElementReadableNode create(RubyNode[] arguments) {
            return new IsArrayElementReadableNodeGen(arguments);
        }

        private static final IsArrayElementReadableNodeFactory IS_ARRAY_ELEMENT_READABLE_NODE_FACTORY_INSTANCE = new IsArrayElementReadableNodeFactory();

        @GeneratedBy(InteropNodes.IsArrayElementReadableNode.class)
        public static final class IsArrayElementReadableNodeGen extends InteropNodes.IsArrayElementReadableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private IsArrayElementReadable0Data isArrayElementReadable0_cache;

            private IsArrayElementReadableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && arguments.length > 0) ? arguments[0] : null);
                this.arguments1_ = ((arguments != null && arguments.length > 1) ? arguments[1] : null);
            }

            @Override
            @ExplodeLoop
            public boolean execute(Object receiverValue, long indexValue) {
                int state = state_;
                // bits 2-5 hold the implicit long cast of the index
                if (((state & 3) != 0) && RubyTypesGen.isImplicitLong((state & 0x3c) >>> 2, indexValue)) {
                    long indexValue_ = RubyTypesGen.asImplicitLong((state & 0x3c) >>> 2, indexValue);
                    if ((state & 0b1) != 0) {
                        IsArrayElementReadable0Data s0_ = isArrayElementReadable0_cache;
                        while (s0_ != null) {
                            if ((s0_.receivers_.accepts(receiverValue))) {
                                return isArrayElementReadable(receiverValue, indexValue_, s0_.receivers_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return isArrayElementReadable1Boundary(state, receiverValue, indexValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue, indexValue);
            }

            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementReadable1Boundary(int state, Object receiverValue, long indexValue_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary uncachedReceivers = INTEROP_LIBRARY_.getUncached(receiverValue);
                    return isArrayElementReadable(receiverValue, indexValue_, uncachedReceivers);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object receiverValue = this.arguments0_.execute(frameValue);
                Object indexValue = this.arguments1_.execute(frameValue);
                // The same checks as the typed execute apply, except that the index comes from a
                // child node and may not be a long at all.
                if (((state & 3) != 0) && RubyTypesGen.isImplicitLong((state & 0x3c) >>> 2, indexValue)) {
                    long indexValue_ = RubyTypesGen.asImplicitLong((state & 0x3c) >>> 2, indexValue);
                    if ((state & 0b1) != 0) {
                        IsArrayElementReadable0Data s0_ = isArrayElementReadable0_cache;
                        while (s0_ != null) {
                            if ((s0_.receivers_.accepts(receiverValue))) {
                                return isArrayElementReadable(receiverValue, indexValue_, s0_.receivers_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return isArrayElementReadable1Boundary0(state, receiverValue, indexValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue, indexValue);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementReadable1Boundary0(int state, Object receiverValue, long indexValue_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary uncachedReceivers = INTEROP_LIBRARY_.getUncached(receiverValue);
                    return isArrayElementReadable(receiverValue, indexValue_, uncachedReceivers);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiverValue, Object indexValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int castValue;
                    // A zero result means the index cannot be treated as a long. No specialization
                    // applies then, which ends in the UnsupportedSpecializationException below.
                    if ((castValue = RubyTypesGen.specializeImplicitLong(indexValue)) != 0) {
                        long indexValue_ = RubyTypesGen.asImplicitLong(castValue, indexValue);
                        if (exclude == 0) {
                            int count2_ = 0;
                            IsArrayElementReadable0Data s0_ = isArrayElementReadable0_cache;
                            if ((state & 0b1) != 0) {
                                while (s0_ != null && !(s0_.receivers_.accepts(receiverValue))) {
                                    s0_ = s0_.next_;
                                    count2_++;
                                }
                            }
                            if (s0_ == null) {
                                if (count2_ < (getCacheLimit())) {
                                    s0_ = super.insert(new IsArrayElementReadable0Data(isArrayElementReadable0_cache));
                                    s0_.receivers_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(receiverValue));
                                    isArrayElementReadable0_cache = s0_;
                                    // The cast code is OR-ed into bits 2-5, so every cast seen so
                                    // far stays recorded. A castValue of 1 adds 0b100.
                                    state = state | (castValue << 2);
                                    state_ = state | 0b1;
                                }
                            } else {
                                // The receiver already has an entry, but this index may use a cast
                                // not seen before, so it is recorded here too.
                                state = state | (castValue << 2);
                                state_ = state | 0b1;
                            }
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return isArrayElementReadable(receiverValue, indexValue_, s0_.receivers_);
                            }
                        }
                        // cache limit reached: switch to the uncached library
                        InteropLibrary uncachedReceivers = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            uncachedReceivers = INTEROP_LIBRARY_.getUncached(receiverValue);
                            exclude_ = exclude | 0b1;
                            isArrayElementReadable0_cache = null;
                            state = state & 0xfffffffe;
                            // The cast is recorded on the uncached path as well. Otherwise the
                            // fast path's implicit long check would keep failing and fall back
                            // here.
                            state = state | (castValue << 2);
                            state_ = state | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return isArrayElementReadable(receiverValue, indexValue_, uncachedReceivers);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    } else {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, receiverValue, indexValue);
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
                // Cast bits set without any specialization bit still count as uninitialized.
                if ((state & 3) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Masking with 3 ignores the cast bits, so only the two specialization bits
                    // decide the cost.
                    if (((state & 3 & ((state & 3) - 1)) == 0)) {
                        IsArrayElementReadable0Data cache = this.isArrayElementReadable0_cache;
                        if (cache == null || ((cache.next_ == null))) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsArrayElementReadableNode.class)
            private static final class IsArrayElementReadable0Data extends Node {

                @Child IsArrayElementReadable0Data next_;
                @Child InteropLibrary receivers_;

                IsArrayElementReadable0Data(IsArrayElementReadable0Data next) {
                    this.next_ = next;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }
    }
}

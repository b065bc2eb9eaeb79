package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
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
     * One library factory is shared by all nodes in this file, for both cached and uncached
     * libraries.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.IsMemberInternalNode.class)
    public static final class IsMemberInternalNodeFactory implements NodeFactory<InteropNodes.IsMemberInternalNode> {

        /**
         * The factory holds no state, so a single shared instance serves all callers.
         */
        private static final IsMemberInternalNodeFactory IS_MEMBER_INTERNAL_NODE_FACTORY_INSTANCE = new IsMemberInternalNodeFactory();

        private IsMemberInternalNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsMemberInternalNode> getNodeClass() {
            return InteropNodes.IsMemberInternalNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated in order. The first is the receiver the interop library
            // dispatches on.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.IsMemberInternalNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode[] or null. Anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberInternalNode> getInstance() {
            return IS_MEMBER_INTERNAL_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberInternalNode create(RubyNode[] arguments) {
            return new IsMemberInternalNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsMemberInternalNode.class)
        public static final class IsMemberInternalNodeGen extends InteropNodes.IsMemberInternalNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Written only under the lock and read without it. Bit 0 marks the cached chain active
             * and bit 1 the uncached path. Compiled code folds the value as a constant.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the cached chain may never be used again.
             */
            @CompilationFinal private volatile int exclude_;

            /* isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */
            @Child private IsMemberInternal0Data isMemberInternal0_cache;
            /**
             * Used only by the uncached path; chain entries carry their own.
             */
            @Child private ToJavaStringNode isMemberInternal1_toJavaStringNode_;

            private IsMemberInternalNodeGen(RubyNode[] arguments) {
                // Only the first two entries are used; any further entries are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once into a local so every guard in this call sees one value,
                // even if another thread respecializes meanwhile.
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_ != 0 /* is-active isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                    if ((state_ & 0b1) != 0 /* is-active isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        // The loop is unrolled in compiled code. The chain length is bounded by
                        // getCacheLimit, so the unrolling is finite.
                        for (IsMemberInternal0Data s1_ = this.isMemberInternal0_cache; s1_ != null; s1_ = s1_.next_) {
                            // Each entry's library was created for one receiver. accepts decides
                            // whether this receiver may use that entry.
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isMemberInternal(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        return this.isMemberInternal1Boundary(state_, arguments0Value_, arguments1Value_);
                    }
                }
                // Reaching here means no active path matched. Compiled code treats state_ as
                // constant, so it is invalidated before the state changes under the lock.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uncached library calls are kept out of partial evaluation so compiled code does not
             * inline them.
             */
            @TruffleBoundary
            private Object isMemberInternal1Boundary(int state_, Object arguments0Value, Object arguments1Value) {
                // The uncached library has no parent node of its own. This node is published as
                // the encapsulating node for the duration of the call and restored afterwards,
                // even on exception.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberInternal1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return isMemberInternal(arguments0Value, arguments1Value, this.isMemberInternal1_toJavaStringNode_, isMemberInternal1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs in the interpreter under the node's lock. The boolean result is boxed when
             * returned through execute.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    // A set exclude bit means the cached chain was already given up. Any later
                    // respecialization goes straight to the uncached path and never adds chain
                    // entries again.
                    if (exclude_ != 0) {
                        InteropLibrary isMemberInternal1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            this.isMemberInternal1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            isMemberInternal1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            this.isMemberInternal0_cache = null;
                            // After this the cached chain is never rebuilt: bit 0 is cleared, the
                            // chain is dropped and only bit 1 stays set. Every receiver then goes
                            // through the uncached library.
                            state_ = state_ & 0xfffffffe /* remove-state isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            this.state_ = state_ = state_ | 0b10 /* add-state isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            // The lock is released before the operation runs, so the call never
                            // holds it. hasLock is cleared so the outer finally does not unlock a
                            // second time.
                            lock.unlock();
                            hasLock = false;
                            return isMemberInternal(arguments0Value, arguments1Value, this.isMemberInternal1_toJavaStringNode_, isMemberInternal1_receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    {
                        int count1_ = 0;
                        IsMemberInternal0Data s1_ = this.isMemberInternal0_cache;
                        if ((state_ & 0b1) != 0 /* is-active isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            // This walk runs only while the chained path is active. Otherwise s1_
                            // is taken as the head, and a new entry is considered.
                            while (s1_ != null) {
                                if (s1_.receivers_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // count1_ is the number of entries walked without a match. A new entry
                            // is added only while it stays below the limit. With a limit of 3 and
                            // three non-matching entries, count1_ is 3, so no entry is added and
                            // control falls through to the uncached path.
                            if (count1_ < (getCacheLimit())) {
                                // The new entry is prepended: its next_ is the old head. insert
                                // adopts it as a child of this node.
                                s1_ = super.insert(new IsMemberInternal0Data(this.isMemberInternal0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                // This library is specialized to the receiver that caused the
                                // entry to be created.
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                this.isMemberInternal0_cache = s1_;
                                this.state_ = state_ = state_ | 0b1 /* add-state isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            }
                        }
                        // s1_ is non-null here either because an existing entry accepted the
                        // receiver or because one was just added.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return isMemberInternal(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    // Reached only when the chain is full. This switches permanently to the
                    // uncached path, the same as the excluded branch above.
                    InteropLibrary isMemberInternal1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        this.isMemberInternal1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                        isMemberInternal1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                        this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        this.isMemberInternal0_cache = null;
                        state_ = state_ & 0xfffffffe /* remove-state isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        this.state_ = state_ = state_ | 0b10 /* add-state isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return isMemberInternal(arguments0Value, arguments1Value, this.isMemberInternal1_toJavaStringNode_, isMemberInternal1_receivers__);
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
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) is zero only when a single bit is set. For example 0b10 & 0b01 =
                    // 0, but 0b11 & 0b10 = 0b10.
                    if ((state_ & (state_ - 0b1)) == 0 /* is-single-active isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        IsMemberInternal0Data s1_ = this.isMemberInternal0_cache;
                        // One path active with at most one chain entry counts as monomorphic. This
                        // includes the uncached-only state, where the chain is null.
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsMemberInternalNode.class)
            private static final class IsMemberInternal0Data extends Node {

                /**
                 * Links to the previously added entry; the chain ends at null.
                 */
                @Child IsMemberInternal0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                IsMemberInternal0Data(IsMemberInternal0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report no cost of their own, so only the owning node's cost is
                    // counted.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // insert is protected in Node. This lets the owning node adopt children with
                    // this entry as their parent.
                    return insert(node);
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.IsMemberWritableNode.class)
    public static final class IsMemberWritableNodeFactory implements NodeFactory<InteropNodes.IsMemberWritableNode> {

        private static final IsMemberWritableNodeFactory IS_MEMBER_WRITABLE_NODE_FACTORY_INSTANCE = new IsMemberWritableNodeFactory();

        private IsMemberWritableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsMemberWritableNode> getNodeClass() {
            return InteropNodes.IsMemberWritableNode.class;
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
        public InteropNodes.IsMemberWritableNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode[] or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberWritableNode> getInstance() {
            return IS_MEMBER_WRITABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberWritableNode create(RubyNode[] arguments) {
            return new IsMemberWritableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsMemberWritableNode.class)
        public static final class IsMemberWritableNodeGen extends InteropNodes.IsMemberWritableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Written only under the lock. Bit 0 marks the chain active and bit 1 the uncached
             * path.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            /* isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */
            @Child private IsMemberWritable0Data isMemberWritable0_cache;
            @Child private ToJavaStringNode isMemberWritable1_toJavaStringNode_;

            private IsMemberWritableNodeGen(RubyNode[] arguments) {
                // Only the first two entries are used.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once so all guards in this call agree.
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_ != 0 /* is-active isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                    if ((state_ & 0b1) != 0 /* is-active isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        // The loop is unrolled in compiled code. Its length is bounded by
                        // getCacheLimit.
                        for (IsMemberWritable0Data s1_ = this.isMemberWritable0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isMemberWritable(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        return this.isMemberWritable1Boundary(state_, arguments0Value_, arguments1Value_);
                    }
                }
                // Compiled code treated state_ as constant, so it is invalidated before
                // respecializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @TruffleBoundary
            private Object isMemberWritable1Boundary(int state_, Object arguments0Value, Object arguments1Value) {
                // This node is published as the encapsulating node for the uncached library and
                // restored in finally.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberWritable1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return isMemberWritable(arguments0Value, arguments1Value, this.isMemberWritable1_toJavaStringNode_, isMemberWritable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    // A set exclude bit sends every later respecialization straight to the
                    // uncached path.
                    if (exclude_ != 0) {
                        InteropLibrary isMemberWritable1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            this.isMemberWritable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            isMemberWritable1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            this.isMemberWritable0_cache = null;
                            // Same as for IsMemberInternalNodeGen: bit 0 is cleared and the chain
                            // dropped, so only the uncached path remains from now on.
                            state_ = state_ & 0xfffffffe /* remove-state isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            this.state_ = state_ = state_ | 0b10 /* add-state isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            // The lock is released before the operation runs, and hasLock is
                            // cleared to prevent a second unlock.
                            lock.unlock();
                            hasLock = false;
                            return isMemberWritable(arguments0Value, arguments1Value, this.isMemberWritable1_toJavaStringNode_, isMemberWritable1_receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    {
                        int count1_ = 0;
                        IsMemberWritable0Data s1_ = this.isMemberWritable0_cache;
                        if ((state_ & 0b1) != 0 /* is-active isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            while (s1_ != null) {
                                if (s1_.receivers_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // count1_ counts entries walked without a match. An entry is added
                            // only below the limit; otherwise control falls to the uncached path.
                            if (count1_ < (getCacheLimit())) {
                                // The new entry is prepended and adopted as a child.
                                s1_ = super.insert(new IsMemberWritable0Data(this.isMemberWritable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                this.isMemberWritable0_cache = s1_;
                                this.state_ = state_ = state_ | 0b1 /* add-state isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return isMemberWritable(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    // Reached only when the chain is full. This switches permanently to the
                    // uncached path.
                    InteropLibrary isMemberWritable1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        this.isMemberWritable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                        isMemberWritable1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                        this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        this.isMemberWritable0_cache = null;
                        state_ = state_ & 0xfffffffe /* remove-state isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        this.state_ = state_ = state_ | 0b10 /* add-state isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return isMemberWritable(arguments0Value, arguments1Value, this.isMemberWritable1_toJavaStringNode_, isMemberWritable1_receivers__);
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
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // True only when a single state bit is set.
                    if ((state_ & (state_ - 0b1)) == 0 /* is-single-active isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        IsMemberWritable0Data s1_ = this.isMemberWritable0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsMemberWritableNode.class)
            private static final class IsMemberWritable0Data extends Node {

                @Child IsMemberWritable0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                IsMemberWritable0Data(IsMemberWritable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries add no cost of their own.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the owning node can parent children on this
                    // entry.
                    return insert(node);
                }
            }
        }
    }
}

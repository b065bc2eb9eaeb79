package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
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
     * One resolved InteropLibrary factory is shared by both node kinds for creating cached and
     * uncached libraries.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.IsMemberModifiableNode.class)
    public static final class IsMemberModifiableNodeFactory implements NodeFactory<InteropNodes.IsMemberModifiableNode> {

        /**
         * The factory holds no state, so one instance serves every caller.
         */
        private static final IsMemberModifiableNodeFactory IS_MEMBER_MODIFIABLE_NODE_FACTORY_INSTANCE = new IsMemberModifiableNodeFactory();

        @GeneratedBy(InteropNodes.IsMemberModifiableNode.class)
        public static final class IsMemberModifiableNodeGen extends InteropNodes.IsMemberModifiableNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0 marks the cached specialization and bit 1 the uncached one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the cached specialization is permanently disabled for this node.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private IsMemberModifiable0Data isMemberModifiable0_cache;
            /**
             * A single ToJavaStringNode is shared by every receiver on the uncached path.
             */
            @Node.Child private ToJavaStringNode isMemberModifiable1_toJavaStringNode_;

            private IsMemberModifiableNodeGen(RubyNode[] arguments) {
                // A null or shorter array leaves the matching child null. Index 0 is the receiver
                // and index 1 the name.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // The volatile state is read once, so the whole call works from one consistent
                // snapshot.
                int stateBits_ = this.state_;
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                Object nameValue_ = this.arguments1_.execute(frameValue);
                // A zero state means no specialization is active yet. Control then falls through
                // to executeAndSpecialize.
                if (stateBits_ != 0 /* is-not executeAndSpecialize and not fallback */) {
                    if ((stateBits_ & 0b1 /* is-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */) != 0 /* is-active */) {
                        IsMemberModifiable0Data s1_ = this.isMemberModifiable0_cache;
                        // ExplodeLoop unrolls this walk in compiled code. The list length is
                        // bounded by getCacheLimit().
                        while (s1_ != null) {
                            // accepts tells whether this cached library was created for a receiver
                            // of the same kind as this one.
                            if (s1_.receivers_.accepts(receiverValue_)) {
                                return isMemberModifiable(receiverValue_, nameValue_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((stateBits_ & 0b10 /* is-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */) != 0 /* is-active */) {
                        return isMemberModifiable1Boundary(stateBits_, receiverValue_, nameValue_);
                    }
                }
                // The state bits are compilation-final, so compiled code must be invalidated
                // before executeAndSpecialize changes them; otherwise compiled code would keep
                // running on the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, nameValue_);
            }

            /**
             * The uncached lookup sits behind a boundary, so it is never partially evaluated into
             * compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object isMemberModifiable1Boundary(int stateBits_, Object receiverValue_, Object nameValue_) {
                // This node is installed as the encapsulating node while the uncached library
                // runs, so that work can be attributed to a location in the AST. The previous node
                // is restored in finally even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary uncachedReceivers_ = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return isMemberModifiable(receiverValue_, nameValue_, isMemberModifiable1_toJavaStringNode_, uncachedReceivers_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiverValue, Object nameValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // State and exclude are read again under the lock because another thread may
                    // have specialized since execute took its snapshot.
                    int stateBits_ = this.state_;
                    int exclude = this.exclude_;
                    // Cached entries are only looked up or added while nothing is excluded.
                    if (exclude == 0) {
                        int count1_ = 0;
                        IsMemberModifiable0Data s1_ = this.isMemberModifiable0_cache;
                        if ((stateBits_ & 0b1) != 0 /* is-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            while (s1_ != null && !(s1_.receivers_.accepts(receiverValue))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // count1_ is the number of entries scanned without a match. With a
                            // cache limit of 3 and three non-matching entries, count1_ is 3 and 3
                            // < 3 fails, so control falls through to the uncached path.
                            if (count1_ < getCacheLimit()) {
                                // A new entry is prepended: its next_ is the old head, so the
                                // newest receiver type is tested first.
                                s1_ = super.insert(new IsMemberModifiable0Data(isMemberModifiable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(receiverValue));
                                isMemberModifiable0_cache = s1_;
                                // The state bit is published only after the entry's children are
                                // inserted and it is linked as the cache head. This way a
                                // lock-free reader in execute never sees an active bit with a
                                // half-built entry.
                                state_ = stateBits_ = stateBits_ | 0b1 /* add-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                                // The lock is released before the specialization runs, so the
                                // member query never runs under it. hasLock is cleared so the
                                // finally block does not unlock a second time.
                                lock.unlock();
                                hasLock = false;
                                return isMemberModifiable(receiverValue, nameValue, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        } else {
                            lock.unlock();
                            hasLock = false;
                            // A matching entry already exists, for example one added by another
                            // thread between the lock-free lookup and taking the lock, so it is
                            // reused instead of adding a duplicate.
                            return isMemberModifiable(receiverValue, nameValue, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    {
                        InteropLibrary uncachedReceivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            this.isMemberModifiable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            uncachedReceivers__ = INTEROP_LIBRARY_.getUncached(receiverValue);
                            // Setting exclude bit 0 stops any later cached entries. Together with
                            // the exclude == 0 check above, the node stays on the uncached path
                            // from now on.
                            exclude_ = exclude = exclude | 0b1 /* add-excluded isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            // Dropping the cache list releases its library nodes, because bit 0 is
                            // cleared in the same step and the list is never read again.
                            isMemberModifiable0_cache = null;
                            // 0xfffffffe clears bit 0 (cached) while bit 1 (uncached) is set. The
                            // two bits are therefore never active together, so the single-bit test
                            // in getCost holds for every non-zero state.
                            state_ = stateBits_ = (stateBits_ & 0xfffffffe /* remove-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */) | 0b10 /* add-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return isMemberModifiable(receiverValue, nameValue, isMemberModifiable1_toJavaStringNode_, uncachedReceivers__);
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

            public NodeCost getCost() {
                int stateBits_ = this.state_;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                    IsMemberModifiable0Data cache_ = isMemberModifiable0_cache;
                    // One cached entry, or the uncached path with no list, counts as monomorphic.
                    // Two or more entries make the node polymorphic.
                    if (cache_ == null || cache_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cache entry: a library specialized for one receiver kind, its own string
             * converter, and a link to the next entry.
             */
            @GeneratedBy(InteropNodes.IsMemberModifiableNode.class)
            private static final class IsMemberModifiable0Data extends Node {

                @Node.Child IsMemberModifiable0Data next_;
                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child InteropLibrary receivers_;

                IsMemberModifiable0Data(IsMemberModifiable0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * An entry reports no cost of its own; the enclosing node's getCost accounts for
                 * the cache.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

        private IsMemberModifiableNodeFactory() {
        }

        public Class<InteropNodes.IsMemberModifiableNode> getNodeClass() {
            return InteropNodes.IsMemberModifiableNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // The two children are evaluated in order: receiver, then name.
            return Arrays.asList(
                            RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                            RubyNode[].class));
        }

        public InteropNodes.IsMemberModifiableNode createNode(Object... arguments) {
            // Only a single argument that is a RubyNode[] or null matches the one declared
            // signature.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberModifiableNode> getInstance() {
            return IS_MEMBER_MODIFIABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberModifiableNode create(RubyNode[] arguments) {
            return new IsMemberModifiableNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.IsMemberInsertableNode.class)
    public static final class IsMemberInsertableNodeFactory implements NodeFactory<InteropNodes.IsMemberInsertableNode> {

        private static final IsMemberInsertableNodeFactory IS_MEMBER_INSERTABLE_NODE_FACTORY_INSTANCE = new IsMemberInsertableNodeFactory();

        /**
         * This uses the same state layout, exclude bit, cache list and locking order as
         * IsMemberModifiableNodeGen, applied to isMemberInsertable.
         */
        @GeneratedBy(InteropNodes.IsMemberInsertableNode.class)
        public static final class IsMemberInsertableNodeGen extends InteropNodes.IsMemberInsertableNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private IsMemberInsertable0Data isMemberInsertable0_cache;
            @Node.Child private ToJavaStringNode isMemberInsertable1_toJavaStringNode_;

            private IsMemberInsertableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.state_;
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                Object nameValue_ = this.arguments1_.execute(frameValue);
                if (stateBits_ != 0 /* is-not executeAndSpecialize and not fallback */) {
                    if ((stateBits_ & 0b1 /* is-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */) != 0 /* is-active */) {
                        IsMemberInsertable0Data s1_ = this.isMemberInsertable0_cache;
                        while (s1_ != null) {
                            if (s1_.receivers_.accepts(receiverValue_)) {
                                return isMemberInsertable(receiverValue_, nameValue_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((stateBits_ & 0b10 /* is-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */) != 0 /* is-active */) {
                        return isMemberInsertable1Boundary(stateBits_, receiverValue_, nameValue_);
                    }
                }
                // The node must be invalidated before its compilation-final state is rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, nameValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isMemberInsertable1Boundary(int stateBits_, Object receiverValue_, Object nameValue_) {
                // This node is the encapsulating node during the uncached call, and the previous
                // node is restored afterwards.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary uncachedReceivers_ = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return isMemberInsertable(receiverValue_, nameValue_, isMemberInsertable1_toJavaStringNode_, uncachedReceivers_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiverValue, Object nameValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits_ = this.state_;
                    int exclude = this.exclude_;
                    if (exclude == 0) {
                        int count1_ = 0;
                        IsMemberInsertable0Data s1_ = this.isMemberInsertable0_cache;
                        if ((stateBits_ & 0b1) != 0 /* is-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            while (s1_ != null && !(s1_.receivers_.accepts(receiverValue))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // Past the cache limit, the node switches to the uncached path for
                            // good.
                            if (count1_ < getCacheLimit()) {
                                s1_ = super.insert(new IsMemberInsertable0Data(isMemberInsertable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(receiverValue));
                                isMemberInsertable0_cache = s1_;
                                // The state bit is set only after the new entry is complete and
                                // linked, for the lock-free readers in execute.
                                state_ = stateBits_ = stateBits_ | 0b1 /* add-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                                // The lock is released before the query runs; clearing hasLock
                                // stops a second unlock in finally.
                                lock.unlock();
                                hasLock = false;
                                return isMemberInsertable(receiverValue, nameValue, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        } else {
                            lock.unlock();
                            hasLock = false;
                            return isMemberInsertable(receiverValue, nameValue, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    {
                        InteropLibrary uncachedReceivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            this.isMemberInsertable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            uncachedReceivers__ = INTEROP_LIBRARY_.getUncached(receiverValue);
                            // This excludes the cached variant so later calls never build entries
                            // again.
                            exclude_ = exclude = exclude | 0b1 /* add-excluded isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            isMemberInsertable0_cache = null;
                            // The cached bit is cleared and the uncached bit set together, so only
                            // one bit is ever active.
                            state_ = stateBits_ = (stateBits_ & 0xfffffffe /* remove-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */) | 0b10 /* add-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return isMemberInsertable(receiverValue, nameValue, isMemberInsertable1_toJavaStringNode_, uncachedReceivers__);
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

            public NodeCost getCost() {
                int stateBits_ = this.state_;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                    IsMemberInsertable0Data cache_ = isMemberInsertable0_cache;
                    if (cache_ == null || cache_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.IsMemberInsertableNode.class)
            private static final class IsMemberInsertable0Data extends Node {

                @Node.Child IsMemberInsertable0Data next_;
                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child InteropLibrary receivers_;

                IsMemberInsertable0Data(IsMemberInsertable0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

        private IsMemberInsertableNodeFactory() {
        }

        public Class<InteropNodes.IsMemberInsertableNode> getNodeClass() {
            return InteropNodes.IsMemberInsertableNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                            RubyNode[].class));
        }

        public InteropNodes.IsMemberInsertableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberInsertableNode> getInstance() {
            return IS_MEMBER_INSERTABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberInsertableNode create(RubyNode[] arguments) {
            return new IsMemberInsertableNodeGen(arguments);
        }

    }

}

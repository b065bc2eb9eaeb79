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

    @GeneratedBy(InteropNodes.WriteArrayElementNode.class)
    public static final class WriteArrayElementNodeFactory implements NodeFactory<InteropNodes.WriteArrayElementNode> {

        private static final WriteArrayElementNodeFactory WRITE_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE = new WriteArrayElementNodeFactory();

        private WriteArrayElementNodeFactory() {
        }

        public Class<InteropNodes.WriteArrayElementNode> getNodeClass() {
            return InteropNodes.WriteArrayElementNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children: receiver, index and value, in that order.
            return Arrays.asList(new Class[] { RubyNode.class, RubyNode.class, RubyNode.class });
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(new Class<?>[] { RubyNode[].class }));
        }

        public InteropNodes.WriteArrayElementNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode array; null produces a
            // node with no children.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public InteropNodes.WriteArrayElementNode getUncachedInstance() {
            return WriteArrayElementNodeFactory.WriteArrayElementNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.WriteArrayElementNode> getInstance() {
            return WRITE_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.WriteArrayElementNode create(RubyNode[] argNodes) {
            return new WriteArrayElementNodeGen(argNodes);
        }

        public static InteropNodes.WriteArrayElementNode getUncached() {
            return WriteArrayElementNodeFactory.WriteArrayElementNodeGen.UNCACHED;
        }

        @GeneratedBy(InteropNodes.WriteArrayElementNode.class)
        public static final class WriteArrayElementNodeGen extends InteropNodes.WriteArrayElementNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            /**
             * Bit 0 enables the per-receiver library cache and bit 1 the uncached-library path.
             * Bits 2-5 hold the implicit-long type mask for the index. For example, a mask of
             * 0b0010 from specializeImplicitLong is stored as 0b1000, giving state 0b1001 with the
             * cache active.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the cached specialization has been given up for good; see
             * executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private WriteArrayElementNodeFactory.WriteArrayElementNodeGen.Write0Data write0_cache;
            @Node.Child private RubyToForeignNode write1_valueToForeignNode_;
            @Node.Child private TranslateInteropExceptionNode write1_translateInteropException_;

            private WriteArrayElementNodeGen(RubyNode[] argNodes) {
                // A missing or short argNodes array leaves the matching children null. Only the
                // three-argument execute can be used then.
                this.arguments0_ = ((argNodes != null && argNodes.length > 0) ? (argNodes[0]) : null);
                this.arguments1_ = ((argNodes != null && argNodes.length > 1) ? (argNodes[1]) : null);
                this.arguments2_ = ((argNodes != null && argNodes.length > 2) ? (argNodes[2]) : null);
            }

            protected int getSourceCharIndex() {
                return this.sourceCharIndex;
            }

            protected void setSourceCharIndex(int value) {
                this.sourceCharIndex = value;
            }

            protected int getSourceLength() {
                return this.sourceLength;
            }

            protected void setSourceLength(int value) {
                this.sourceLength = value;
            }

            protected byte getFlags() {
                return this.flags;
            }

            protected void setFlags(byte value) {
                this.flags = value;
            }

            @ExplodeLoop
            Object execute(Object receiver, Object index, Object value) {
                int state = state_;
                // Both the active bits and the index's implicit-long kind must match. Otherwise
                // the call drops to executeAndSpecialize, which may widen the mask.
                if ((state & 0b11) != 0 /* is-active */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, index)) {
                    long indexLong_ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), index);
                    if ((state & 0b1) != 0 /* is-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write0Data s0_ = write0_cache;
                        if (s0_ != null) {
                            do {
                                // A cached library only serves receivers it accepts; any other
                                // receiver goes on to the next entry.
                                if (s0_.receivers_.accepts(receiver)) {
                                    return write(receiver, indexLong_, value, s0_.receivers_, s0_.valueToForeignNode_, s0_.translateInteropException_);
                                }
                                s0_ = s0_.next_;
                            } while (s0_ != null);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        return write1Boundary(state, receiver, indexLong_, value);
                    }
                }
                // Reached when no active specialization matches, or the index type is outside the
                // recorded mask. Compiled code is invalidated because specializing changes state_
                // and the cache.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, index, value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object write1Boundary(int state, Object receiver, long indexLong_, Object value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(receiver);
                    return write(receiver, indexLong_, value, receivers__, write1_valueToForeignNode_, write1_translateInteropException_);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Receiver, index and value are always evaluated in that order, before any type
                // check, so their side effects happen even when specialization fails.
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                Object indexValue_ = this.arguments1_.execute(frameValue);
                Object valueValue_ = this.arguments2_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, indexValue_)) {
                    long indexLong_ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), indexValue_);
                    if ((state & 0b1) != 0 /* is-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write0Data s0_ = write0_cache;
                        if (s0_ != null) {
                            do {
                                if (s0_.receivers_.accepts(receiverValue_)) {
                                    return write(receiverValue_, indexLong_, valueValue_, s0_.receivers_, s0_.valueToForeignNode_, s0_.translateInteropException_);
                                }
                                s0_ = s0_.next_;
                            } while (s0_ != null);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        return write1Boundary0(state, receiverValue_, indexLong_, valueValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, indexValue_, valueValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object write1Boundary0(int state, Object receiverValue, long indexLong_, Object valueValue) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(receiverValue);
                    return write(receiverValue, indexLong_, valueValue, receivers__, write1_valueToForeignNode_, write1_translateInteropException_);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            /**
             * Runs under the node lock so that concurrent first calls do not build the cache
             * twice. The lock is always released before write() runs, so the foreign write never
             * runs while the lock is held; hasLock keeps the finally block from unlocking a second
             * time.
             */
            private Object executeAndSpecialize(Object receiver, Object index, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    {
                        int index__ = RubyTypesGen.specializeImplicitLong(index);
                        if (index__ != 0) {
                            long indexLong_ = RubyTypesGen.asImplicitLong(index__, index);
                            if (exclude == 0) {
                                int count1_ = 0;
                                Write0Data s0_ = write0_cache;
                                if ((state & 0b1) != 0 /* is-active */) {
                                    while (s0_ != null) {
                                        if (s0_.receivers_.accepts(receiver)) {
                                            break;
                                        }
                                        s0_ = s0_.next_;
                                        count1_++;
                                    }
                                }
                                if (s0_ == null) {
                                    // count1_ is the number of cache entries already walked. When
                                    // it reaches the cache limit, no entry is added and control
                                    // falls through to the uncached-library path, which then
                                    // replaces the whole cache.
                                    if (count1_ < (InteropNodes.WriteArrayElementNode.getCacheLimit())) {
                                        // The new entry is linked in front of the old head, so the
                                        // most recently added receiver is tested first.
                                        s0_ = super.insert(new WriteArrayElementNodeFactory.WriteArrayElementNodeGen.Write0Data(write0_cache));
                                        s0_.receivers_ = s0_.insertAccessor((INTEROP_LIBRARY_.create(receiver)));
                                        s0_.valueToForeignNode_ = s0_.insertAccessor(RubyToForeignNode.create());
                                        s0_.translateInteropException_ = s0_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                        // The cache head and its children are set before state_ is
                                        // written. A fast path that sees bit 0 therefore finds a
                                        // fully filled entry.
                                        write0_cache = s0_;
                                        // Or-ing widens the accepted index types: a later index of
                                        // another implicit-long kind adds its bit rather than
                                        // replacing the earlier ones.
                                        state = state | (index__ << 2);
                                        state = state | 0b1 /* add-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */;
                                        state_ = state;
                                    }
                                } else {
                                    state = state | (index__ << 2);
                                    state = state | 0b1 /* add-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */;
                                    state_ = state;
                                }
                                if (s0_ != null) {
                                    {
                                        lock.unlock();
                                        hasLock = false;
                                        return write(receiver, indexLong_, value, s0_.receivers_, s0_.valueToForeignNode_, s0_.translateInteropException_);
                                    }
                                }
                            }
                            {
                                InteropLibrary receivers__ = null;
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node encapsulatingNode_ = encapsulating_.set(this);
                                try {
                                    receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(receiver);
                                    write1_valueToForeignNode_ = (RubyToForeignNode) super.insert(RubyToForeignNode.create());
                                    write1_translateInteropException_ = (TranslateInteropExceptionNode) super.insert(TranslateInteropExceptionNodeGen.create());
                                    // Once this bit is set, the per-receiver cache is never
                                    // rebuilt. Nulling write0_cache and clearing bit 0 moves every
                                    // later receiver onto the uncached-library path.
                                    exclude_ = exclude |= 0b1 /* add-excluded write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */;
                                    write0_cache = null;
                                    state = state & ~(0b1 /* remove-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */);
                                    state = state | (index__ << 2);
                                    state = state | 0b10 /* add-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */;
                                    state_ = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return write(receiver, indexLong_, value, receivers__, write1_valueToForeignNode_, write1_translateInteropException_);
                                } finally {
                                    encapsulating_.set(encapsulatingNode_);
                                }
                            }
                        }
                    }
                    // Reached only when the index cannot be converted to a long.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_, this.arguments2_ }, receiver, index, value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // exactly one of the two specializations is active
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
                        // With only bit 1 active the cache is null, so the node still counts as
                        // monomorphic. With bit 0 it counts as monomorphic only while the cache
                        // has a single entry.
                        Write0Data cache0CacheNode_ = this.write0_cache;
                        if (cache0CacheNode_ == null || cache0CacheNode_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.WriteArrayElementNode.class)
            private static final class Write0Data extends Node {

                @Node.Child Write0Data next_;
                @Node.Child InteropLibrary receivers_;
                @Node.Child RubyToForeignNode valueToForeignNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                Write0Data(Write0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            @GeneratedBy(InteropNodes.WriteArrayElementNode.class)
            private static final class Uncached extends InteropNodes.WriteArrayElementNode {

                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                protected void setSourceCharIndex(int index) {
                    throw new UnsupportedOperationException();
                }

                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                protected void setSourceLength(int value) {
                    throw new UnsupportedOperationException();
                }

                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                protected void setFlags(byte value) {
                    throw new UnsupportedOperationException();
                }

                @CompilerDirectives.TruffleBoundary
                Object execute(Object receiver, Object index, Object value) {
                    // With no recorded mask, every implicit-long conversion is tried on each call.
                    if (RubyTypesGen.isImplicitLong(index)) {
                        long indexLong_ = RubyTypesGen.asImplicitLong(index);
                        {
                            InteropLibrary receivers__ = (INTEROP_LIBRARY_.getUncached(receiver));
                            RubyToForeignNode writeValueToForeignNode__Node__ = (RubyToForeignNodeGen.getUncached());
                            TranslateInteropExceptionNode writeTranslateInteropException__Node__ = (TranslateInteropExceptionNode.getUncached());
                            return write(receiver, indexLong_, value, receivers__, writeValueToForeignNode__Node__, writeTranslateInteropException__Node__);
                        }
                    }
                    // No children exist, so the exception carries null placeholders for all three.
                    throw new UnsupportedSpecializationException(this, new Node[] { null, null, null }, receiver, index, value);
                }

                public Object execute(VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    // The single UNCACHED instance is shared by all callers, so it must never be
                    // adopted into a tree.
                    return false;
                }

            }

        }
    }

    /**
     * Resolved once and shared by the cached and uncached paths.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

}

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

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.ReadArrayElementNode.class)
    public static final class ReadArrayElementNodeFactory implements NodeFactory<InteropNodes.ReadArrayElementNode> {

        private static final ReadArrayElementNodeFactory READ_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE = new ReadArrayElementNodeFactory();

        private ReadArrayElementNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ReadArrayElementNode> getNodeClass() {
            return InteropNodes.ReadArrayElementNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public InteropNodes.ReadArrayElementNode createNode(Object... arguments) {
            // A single null argument is accepted and gives a node whose two children are both
            // null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.ReadArrayElementNode getUncachedInstance() {
            return ReadArrayElementNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.ReadArrayElementNode> getInstance() {
            return READ_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ReadArrayElementNode create(RubyNode[] arguments) {
            return new ReadArrayElementNodeGen(arguments);
        }

        public static InteropNodes.ReadArrayElementNode getUncached() {
            return ReadArrayElementNodeGen.UNCACHED;
        }

        @GeneratedBy(InteropNodes.ReadArrayElementNode.class)
        public static final class ReadArrayElementNodeGen extends InteropNodes.ReadArrayElementNode {

            private static final ReadArrayElementNodeGen.Uncached UNCACHED = new ReadArrayElementNodeGen.Uncached();
            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            // bit 0: cached library active, bit 1: uncached library active, bits 2-5: implicit long cast of the index
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private ReadArrayElementNodeGen.ReadArrayElement0Data readArrayElement0_cache;
            @Child private ForeignToRubyNode readArrayElement1_foreignToRubyNode_;
            @Child private TranslateInteropExceptionNode readArrayElement1_translateInteropException_;

            private ReadArrayElementNodeGen(RubyNode[] arguments) {
                // If the array is shorter, the missing entries leave the matching child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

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

            @Override
            @ExplodeLoop
            Object execute(Object receiver, Object index) {
                // state_ is read once so that every check in this call uses the same snapshot.
                int state = state_;
                // Both an active specialization bit and a recorded index cast must match. An index
                // of a type not seen before goes to executeAndSpecialize, which records it.
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c) >>> 2, index)) {
                    long indexLong_ = RubyTypesGen.asImplicitLong((state & 0x3c) >>> 2, index); // implicit cast
                    if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ReadArrayElementNodeGen.ReadArrayElement0Data s0_ = readArrayElement0_cache;
                        while (s0_ != null) {
                            if (s0_.receivers_.accepts(receiver)) {
                                return readArrayElement(receiver, indexLong_, s0_.receivers_, s0_.foreignToRubyNode_, s0_.translateInteropException_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        return readArrayElement1Boundary(state, receiver, indexLong_);
                    }
                }
                // Reached when nothing matches. Compiled code is invalidated before the node
                // rewrites itself.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, index);
            }

            @CompilerDirectives.TruffleBoundary
            private Object readArrayElement1Boundary(int state, Object receiver, long indexLong_) {
                // This node is set as the encapsulating node so that uncached library calls made
                // here can locate their call site. The previous node is restored even if the read
                // throws.
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulatingNode_.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiver);
                    return readArrayElement(receiver, indexLong_, receivers, this.readArrayElement1_foreignToRubyNode_, this.readArrayElement1_translateInteropException_);
                } finally {
                    encapsulatingNode_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated before any state check, receiver first, so argument
                // side effects happen in the same order on every path.
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                Object indexObject_ = this.arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c) >>> 2, indexObject_)) {
                    long index = RubyTypesGen.asImplicitLong((state & 0x3c) >>> 2, indexObject_); // implicit cast
                    if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ReadArrayElementNodeGen.ReadArrayElement0Data s0_ = readArrayElement0_cache;
                        // Each entry's library decides by accepts whether it can handle this
                        // receiver. The first entry that accepts it is used.
                        while (s0_ != null) {
                            if (s0_.receivers_.accepts(receiverValue_)) {
                                return readArrayElement(receiverValue_, index, s0_.receivers_, s0_.foreignToRubyNode_, s0_.translateInteropException_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        return readArrayElement1Boundary0(state, receiverValue_, index);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The already evaluated values are passed on, so the children are not executed a
                // second time.
                return executeAndSpecialize(receiverValue_, indexObject_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object readArrayElement1Boundary0(int state, Object receiverValue_, long index) {
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulatingNode_.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return readArrayElement(receiverValue_, index, receivers, this.readArrayElement1_foreignToRubyNode_, this.readArrayElement1_translateInteropException_);
                } finally {
                    encapsulatingNode_.set(prev_);
                }
            }

            /**
             * Runs under the node's lock so that concurrent first executions cannot both change
             * state_, exclude_ or the cache list.
             */
            private Object executeAndSpecialize(Object receiver, Object index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                Object result;
                try {
                    int indexCast_;
                    // A return of 0 means the index has no implicit conversion to long, so no
                    // specialization applies and the call fails.
                    if ((indexCast_ = RubyTypesGen.specializeImplicitLong(index)) == 0) {
                        throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, receiver, index);
                    }
                    long indexLong_ = RubyTypesGen.asImplicitLong(indexCast_, index); // implicit cast
                    // exclude_ stays 0 while cached entries are still allowed.
                    if (exclude == 0) {
                        int cachedCount_ = 0;
                        ReadArrayElementNodeGen.ReadArrayElement0Data s0_ = readArrayElement0_cache;
                        if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                            while (s0_ != null && !s0_.receivers_.accepts(receiver)) {
                                s0_ = s0_.next_;
                                cachedCount_++;
                            }
                        }
                        if (s0_ == null) {
                            // At most getCacheLimit() entries may exist. A receiver that matches
                            // none of a full list falls through to the uncached case below.
                            if (cachedCount_ < InteropNodes.ReadArrayElementNode.getCacheLimit()) {
                                // New entries are prepended, with the old head as next_, so the
                                // most recently added receiver is checked first.
                                s0_ = super.insert(new ReadArrayElementNodeGen.ReadArrayElement0Data(readArrayElement0_cache));
                                s0_.receivers_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(receiver));
                                s0_.foreignToRubyNode_ = s0_.insertAccessor(ForeignToRubyNode.create());
                                s0_.translateInteropException_ = s0_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                // The new entry is stored in readArrayElement0_cache before bit 0
                                // is set in state_, so the fast path never sees the bit without a
                                // list.
                                readArrayElement0_cache = s0_;
                                // The cast bits are ORed in, so an index seen first as one type
                                // and later as another keeps both conversions. For example, a cast
                                // code of 1 sets 0b100 in state.
                                state |= indexCast_ << 2;
                                state_ = state |= 0b1;
                            }
                        } else {
                            // A matching entry already exists, but the index may have arrived as a
                            // type not yet recorded, so its cast bit is still added.
                            state |= indexCast_ << 2;
                            state_ = state |= 0b1;
                        }
                        if (s0_ != null) {
                            // The lock is released before readArrayElement runs, because the read
                            // may call into foreign code. hasLock tells the outer finally not to
                            // unlock a second time.
                            lock.unlock();
                            hasLock = false;
                            return readArrayElement(receiver, indexLong_, s0_.receivers_, s0_.foreignToRubyNode_, s0_.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers__ = null;
                    EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulatingNode_.set(this);
                    try {
                        receivers__ = INTEROP_LIBRARY_.getUncached(receiver);
                        // The helper nodes are inserted before state_ is written. An execute call
                        // that sees bit 1 therefore always finds them non-null.
                        this.readArrayElement1_foreignToRubyNode_ = super.insert(ForeignToRubyNode.create());
                        this.readArrayElement1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        // Setting bit 0 of exclude_ stops this node from ever creating cached
                        // entries again. The list is dropped and bit 0 of state is cleared, so
                        // every later receiver goes through the uncached library.
                        exclude_ = exclude |= 0b1;
                        readArrayElement0_cache = null;
                        state &= ~0b1;
                        state |= indexCast_ << 2;
                        state_ = state |= 0b10;
                        lock.unlock();
                        hasLock = false;
                        result = readArrayElement(receiver, indexLong_, receivers__, this.readArrayElement1_foreignToRubyNode_, this.readArrayElement1_translateInteropException_);
                    } finally {
                        encapsulatingNode_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                return result;
            }

            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                // x & (x - 1) is zero when at most one bit is set. With 0b11 it gives 0b10, so a
                // node that has used both specializations counts as polymorphic.
                if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
                    ReadArrayElementNodeGen.ReadArrayElement0Data s0_ = readArrayElement0_cache;
                    // One specialization with at most one cache entry is monomorphic. The uncached
                    // case leaves the list null.
                    if (s0_ == null || s0_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.ReadArrayElementNode.class)
            private static final class ReadArrayElement0Data extends Node {

                @Child ReadArrayElementNodeGen.ReadArrayElement0Data next_;
                @Child InteropLibrary receivers_;
                @Child ForeignToRubyNode foreignToRubyNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ReadArrayElement0Data(ReadArrayElementNodeGen.ReadArrayElement0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            @GeneratedBy(InteropNodes.ReadArrayElementNode.class)
            private static final class Uncached extends InteropNodes.ReadArrayElementNode {

                @Override
                protected int getSourceCharIndex() {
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
                Object execute(Object receiver, Object index) {
                    // With no state word, the index check runs against every supported conversion
                    // on each call.
                    if (RubyTypesGen.isImplicitLong(index)) {
                        long indexLong_ = RubyTypesGen.asImplicitLong(index); // implicit cast
                        InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiver);
                        return readArrayElement(receiver, indexLong_, receivers, ForeignToRubyNodeGen.getUncached(), TranslateInteropExceptionNode.getUncached());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{null, null}, receiver, index);
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }
        }
    }
}

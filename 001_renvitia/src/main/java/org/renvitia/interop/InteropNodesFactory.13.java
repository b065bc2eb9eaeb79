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
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * Factory and node classes for the interop nodes, with one nested factory per node.
 */
@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * Shared library factory, used both for cached receiver-specific InteropLibrary instances and
     * for uncached per-call lookups.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.ReadMemberNode.class)
    public static final class ReadMemberNodeFactory implements NodeFactory<InteropNodes.ReadMemberNode> {

        private ReadMemberNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ReadMemberNode> getNodeClass() {
            return InteropNodes.ReadMemberNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class,RubyNode.class);
        }

        @Override
        public InteropNodes.ReadMemberNode createNode(Object... arguments) {
            // Only a single RubyNode[] (or null) is accepted; any other argument count or type is
            // rejected, so reflective creation cannot mismatch the constructor.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.ReadMemberNode getUncachedInstance() {
            return ReadMemberNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.ReadMemberNode> getInstance() {
            return READ_MEMBER_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ReadMemberNode create(RubyNode[] arguments) {
            return new ReadMemberNodeGen(arguments);
        }

        public static InteropNodes.ReadMemberNode getUncached() {
            return ReadMemberNodeGen.UNCACHED;
        }

        private static final ReadMemberNodeFactory READ_MEMBER_NODE_FACTORY_INSTANCE = new ReadMemberNodeFactory();

        @GeneratedBy(InteropNodes.ReadMemberNode.class)
        public static final class ReadMemberNodeGen extends InteropNodes.ReadMemberNode {

            /**
             * Stateless shared instance; it never holds children, so every interop message is
             * resolved per call.
             */
            private final static Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0b1 means the receiver-cached readMember list is active; bit 0b10 means the
             * uncached-library variant is active. It is volatile and compilation-final, so
             * compiled code treats it as a constant and deoptimizes when specialization rewrites
             * it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 permanently excludes the receiver-cached variant once the uncached variant
             * has replaced it, so the node never goes back to per-receiver caching.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private ReadMember0Data readMember0_cache;

            @Child private ReadMember1Data readMember1_cache;

            private ReadMemberNodeGen(RubyNode[] arguments) {
                // A null or too-short array leaves the matching child null; execute(VirtualFrame)
                // then fails on it, while execute(Object, Object) does not touch the children.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex    ;
            }

            @Override
            protected void setSourceCharIndex(int index) {
                this.sourceCharIndex = index;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength    ;
            }

            @Override
            protected void setSourceLength(int length) {
                this.sourceLength = length;
            }

            @Override
            protected byte getFlags() {
                return flags    ;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            @Override
            @ExplodeLoop
            Object execute(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                // Zero means nothing is specialized yet, so every call goes straight to
                // specialization.
                if (state != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                    if ((state & 0b1) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        for (ReadMember0Data s1_ = readMember0_cache; s1_ != null; s1_ = s1_.next_) {
                            // The first cache entry whose library accepts the receiver wins.
                            // Entries are kept newest first because specialization prepends them.
                            if ((s1_.receivers_.accepts(arguments0Value)) && (RubyGuards.isRubySymbolOrString(arguments1Value))) {
                                return readMember(arguments0Value, arguments1Value, s1_.receivers_, s1_.translateInteropException_, s1_.toJavaStringNode_, s1_.foreignToRubyNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        ReadMember1Data s2_ = readMember1_cache;
                        if (s2_ != null) {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                                return readMember1Boundary(state, s2_, arguments0Value, arguments1Value);
                            }
                        }
                    }
                }
                // Reaching here means no active guard matched. Compiled code must be discarded
                // before the node is rewritten, or it would keep using the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * Runs outside compilation because the library is looked up again for each receiver,
             * which cannot be partially evaluated.
             */
            @CompilerDirectives.TruffleBoundary
            private Object readMember1Boundary(int state, ReadMember1Data s2_, Object arguments0Value, Object arguments1Value) {
                // The current node is published so that uncached library calls made inside can
                // attribute errors and source locations to it. The previous value is restored in
                // finally, even on exception.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return readMember(arguments0Value, arguments1Value, receivers__, s2_.translateInteropException_, s2_.toJavaStringNode_, s2_.foreignToRubyNode_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Both children are always evaluated, in order, before any guard is checked, so their
             * side effects happen even when specialization then throws.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                    if ((state & 0b1) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        for (ReadMember0Data s1_ = readMember0_cache; s1_ != null; s1_ = s1_.next_) {
                            if ((s1_.receivers_.accepts(arguments0Value_)) && (RubyGuards.isRubySymbolOrString(arguments1Value_))) {
                                return readMember(arguments0Value_, arguments1Value_, s1_.receivers_, s1_.translateInteropException_, s1_.toJavaStringNode_, s1_.foreignToRubyNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        ReadMember1Data s2_ = readMember1_cache;
                        if (s2_ != null) {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value_)) {
                                return readMember1Boundary0(state, s2_, arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object readMember1Boundary0(int state, ReadMember1Data s2_, Object arguments0Value_, Object arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return readMember(arguments0Value_, arguments1Value_, receivers__, s2_.translateInteropException_, s2_.toJavaStringNode_, s2_.foreignToRubyNode_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * All rewrites of state_, exclude_ and the caches happen under the node's lock, so
             * concurrent first calls cannot add duplicate entries or lose one.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // Once excluded, the receiver cache is skipped entirely and every call takes
                    // the uncached variant below.
                    if (exclude == 0 /* is-not-excluded readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        int count1_ = 0;
                        ReadMember0Data s1_ = readMember0_cache;
                        if ((state & 0b1) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                            // count1_ ends as the number of entries checked before a match, or the
                            // full list length when none matched.
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value)) && (RubyGuards.isRubySymbolOrString(arguments1Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                                // Growth stops at the cache limit. If the limit were 3, a fourth
                                // distinct receiver finds count1_ == 3, adds no entry and falls
                                // through to the uncached variant, which drops all three entries.
                                if (count1_ < (InteropNodes.ReadMemberNode.getCacheLimit())) {
                                    // The new entry is adopted and linked in front of the existing
                                    // list before it is published in readMember0_cache.
                                    s1_ = super.insert(new ReadMember0Data(readMember0_cache));
                                    s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                    s1_.translateInteropException_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                    s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                    s1_.foreignToRubyNode_ = s1_.insertAccessor(ForeignToRubyNode.create());
                                    readMember0_cache = s1_;
                                    // The state bit is written after the cache field, so a
                                    // fast-path reader that sees the bit also sees the entry.
                                    state_ = state = state | 0b1 /* add-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */;
                                }
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before readMember runs, so guest code reached
                            // through interop never executes while holding the node lock. hasLock
                            // stops the finally block from unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return readMember(arguments0Value, arguments1Value, s1_.receivers_, s1_.translateInteropException_, s1_.toJavaStringNode_, s1_.foreignToRubyNode_);
                        }
                    }
                    {
                        // This is reached when the receiver cache is excluded, full, or the name
                        // guard failed.
                        InteropLibrary receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                                // A fresh holder is created on each such call, replacing any
                                // previous one. Only the helper nodes are kept; the library is
                                // fetched uncached per call.
                                ReadMember1Data s2_ = super.insert(new ReadMember1Data());
                                receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                                s2_.translateInteropException_ = s2_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                s2_.toJavaStringNode_ = s2_.insertAccessor(ToJavaStringNode.create());
                                s2_.foreignToRubyNode_ = s2_.insertAccessor(ForeignToRubyNode.create());
                                readMember1_cache = s2_;
                                // Switching is one-way: the variant is excluded, its list is
                                // dropped so its nodes can be collected, and its active bit is
                                // cleared. 0xfffffffe clears only bit 0b1.
                                exclude_ = exclude = exclude | 0b1 /* add-excluded readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */;
                                readMember0_cache = null;
                                state = (state & 0xfffffffe /* remove-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */);
                                // state_ is written last, after readMember1_cache and the cleared
                                // list, so the fast path never sees the new bit without its
                                // holder.
                                state_ = state = state | 0b10 /* add-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */;
                                lock.unlock();
                                hasLock = false;
                                return readMember(arguments0Value, arguments1Value, receivers__, s2_.translateInteropException_, s2_.toJavaStringNode_, s2_.foreignToRubyNode_);
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    // Reached only when the member name is neither a Ruby Symbol nor a String.
                    // Because state_ is unchanged, each such call deoptimizes again before
                    // throwing.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED when no bit is set, MONOMORPHIC for a single bit with at most one
             * cache entry, otherwise POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) is zero exactly when at most one bit is set. For
                    // example, 0b10 & 0b01 == 0, but 0b11 & 0b10 != 0.
                    if ((state & (state - 1) /*is-exactly-one readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) == 0 /* is-single-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        ReadMember0Data s1_ = readMember0_cache;
                        // A null list here means only the uncached variant is active, which still
                        // counts as monomorphic.
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.ReadMemberNode.class)
            private static final class ReadMember0Data extends Node {

                @Child ReadMember0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child ForeignToRubyNode foreignToRubyNode_;

                ReadMember0Data(ReadMember0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes insert so the specializing node can adopt children under this holder
                 * rather than under itself.
                 */
                final <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(InteropNodes.ReadMemberNode.class)
            private static final class ReadMember1Data extends Node {

                @Child TranslateInteropExceptionNode translateInteropException_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child ForeignToRubyNode foreignToRubyNode_;

                ReadMember1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                final <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(InteropNodes.ReadMemberNode.class)
            private static final class Uncached extends InteropNodes.ReadMemberNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int index) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int length) {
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

                @CompilerDirectives.TruffleBoundary
                @Override
                Object execute(Object arguments0Value, Object arguments1Value) {
                    if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                        return readMember(arguments0Value, arguments1Value, INTEROP_LIBRARY_.getUncached(arguments0Value), TranslateInteropExceptionNode.getUncached(), ToJavaStringNodeGen.getUncached(), ForeignToRubyNodeGen.getUncached());
                    }
                    // The null child array reflects that this instance has no children to report.
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arguments0Value, arguments1Value);
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    // Children are never present here, so only the two-argument execute can be
                    // used.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                /**
                 * This instance is shared, so it must never be adopted into a tree, which would
                 * give it a single parent.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }
            }
        }
    }
}

package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.basicobject.BasicObjectNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.string.StringNodesFactory;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.objects.LogicalClassNodeGen;
import org.renvitia.language.objects.PropagateTaintNode;
import org.renvitia.language.objects.PropagateTaintNodeGen;

@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    /**
     * The library factory is resolved once and shared by every node in this class.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    @GeneratedBy(KernelNodes.ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<KernelNodes.ToSNode> {

        private ToSNodeFactory() {
        }

        @Override
        public KernelNodes.ToSNode createNode(Object... arguments) {
            // A null first argument passes this check and yields a node with a null child.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode)) {
                return create((org.renvitia.language.RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.ToSNode> getNodeClass() {
            return KernelNodes.ToSNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(org.renvitia.language.RubyNode.class));
        }

        @Override
        public KernelNodes.ToSNode getUncachedInstance() {
            return ToSNodeGen.UNCACHED;
        }

        public static NodeFactory<KernelNodes.ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.ToSNode create(RubyNode self) {
            return new ToSNodeGen(self);
        }

        public static KernelNodes.ToSNode getUncached() {
            return ToSNodeGen.UNCACHED;
        }

        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        @GeneratedBy(KernelNodes.ToSNode.class)
        public static final class ToSNodeGen extends KernelNodes.ToSNode {

            /**
             * One shared uncached instance serves every caller and holds no child nodes or
             * per-call state.
             */
            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Node.Child private RubyNode self_;

            /**
             * state_ bit 0 means the cached toS children exist. Zero means the node has not run
             * yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private ToSData toS_cache;

            private ToSNodeGen(RubyNode self) {
                this.self_ = self;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int index) {
                this.sourceCharIndex = index;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int length) {
                this.sourceLength = length;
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
            public RubyString executeToS(Object arg0Value) {
                int state = state_;
                if (state != 0 /* is-active toS(Object, LogicalClassNode, MakeStringNode, ObjectIDNode, ToHexStringNode, PropagateTaintNode) */) {
                    ToSData s1_ = this.toS_cache;
                    if (s1_ != null) {
                        return toS(arg0Value, s1_.classNode_, s1_.makeStringNode_, s1_.objectIDNode_, s1_.toHexStringNode_, s1_.propagateTaintNode_);
                    }
                }
                // state_ is compilation-final, so compiled code must be invalidated before
                // specializing. Otherwise it would keep using the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated before the state check, so self_ runs exactly once
                // whichever path follows.
                Object arg0Value_ = this.self_.execute(frameValue);
                if (state != 0 /* is-active toS(Object, LogicalClassNode, MakeStringNode, ObjectIDNode, ToHexStringNode, PropagateTaintNode) */) {
                    ToSData s1_ = this.toS_cache;
                    if (s1_ != null) {
                        return toS(arg0Value_, s1_.classNode_, s1_.makeStringNode_, s1_.objectIDNode_, s1_.toHexStringNode_, s1_.propagateTaintNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_);
            }

            private RubyString executeAndSpecialize(Object arg0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Each pass through here builds a fresh set of child nodes and adopts them
                    // under this node. It is reached only while no state bit is set or the cache
                    // is null.
                    ToSData s1_ = super.insert(new ToSData());
                    s1_.classNode_ = s1_.insertAccessor(LogicalClassNode.create());
                    s1_.makeStringNode_ = s1_.insertAccessor(StringNodes.MakeStringNode.create());
                    s1_.objectIDNode_ = s1_.insertAccessor(BasicObjectNodes.ObjectIDNode.create());
                    s1_.toHexStringNode_ = s1_.insertAccessor(KernelNodes.ToHexStringNode.create());
                    s1_.propagateTaintNode_ = s1_.insertAccessor(PropagateTaintNode.create());
                    // The cache is stored before the state bit is published. A reader that sees
                    // the bit therefore finds the children in place, and the null check still
                    // guards the path.
                    toS_cache = s1_;
                    state = state | 0b1 /* add-active toS(Object, LogicalClassNode, MakeStringNode, ObjectIDNode, ToHexStringNode, PropagateTaintNode) */;
                    state_ = state;
                    // The lock is released before toS runs, so the call is made without holding
                    // it. hasLock is cleared so the finally block does not unlock a second time.
                    lock.unlock();
                    hasLock = false;
                    return toS(arg0Value, s1_.classNode_, s1_.makeStringNode_, s1_.objectIDNode_, s1_.toHexStringNode_, s1_.propagateTaintNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(KernelNodes.ToSNode.class)
            private static final class ToSData extends Node {

                @Node.Child LogicalClassNode classNode_;
                @Node.Child StringNodes.MakeStringNode makeStringNode_;
                @Node.Child BasicObjectNodes.ObjectIDNode objectIDNode_;
                @Node.Child KernelNodes.ToHexStringNode toHexStringNode_;
                @Node.Child PropagateTaintNode propagateTaintNode_;

                ToSData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }

            /**
             * The uncached variant obtains each helper node's uncached instance on every call
             * instead of keeping children.
             */
            @GeneratedBy(KernelNodes.ToSNode.class)
            private static final class Uncached extends KernelNodes.ToSNode {

                /**
                 * The uncached variant is shared, so it carries no per-use source position or
                 * flags to return or store.
                 */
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

                /**
                 * The boundary keeps this call out of partially evaluated code, because the
                 * uncached helpers are not meant to be compiled inline.
                 */
                @Override
                @CompilerDirectives.TruffleBoundary
                public RubyString executeToS(Object arg0Value) {
                    return toS(arg0Value, LogicalClassNodeGen.getUncached(),
                            StringNodesFactory.MakeStringNodeGen.getUncached(),
                            BasicObjectNodes.ObjectIDNode.getUncached(), ToHexStringNodeFactory.getUncached(),
                            PropagateTaintNodeGen.getUncached());
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    // Without a child there is nothing to evaluate, so callers must pass the
                    // receiver to executeToS.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                /**
                 * The shared instance must not be inserted into a tree, since a parent would then
                 * own it.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }
        }
    }

    @GeneratedBy(KernelNodes.UntaintNode.class)
    public static final class UntaintNodeFactory implements NodeFactory<KernelNodes.UntaintNode> {

        private UntaintNodeFactory() {
        }

        @Override
        public KernelNodes.UntaintNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<KernelNodes.UntaintNode> getNodeClass() {
            return KernelNodes.UntaintNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node is built from an array of nodes, while execution uses a single child value.
            return Arrays.asList(Arrays.asList(org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<KernelNodes.UntaintNode> getInstance() {
            return UNTAINT_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.UntaintNode create(RubyNode[] arguments) {
            return new UntaintNodeGen(arguments);
        }

        private static final UntaintNodeFactory UNTAINT_NODE_FACTORY_INSTANCE = new UntaintNodeFactory();

        @GeneratedBy(KernelNodes.UntaintNode.class)
        public static final class UntaintNodeGen extends KernelNodes.UntaintNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * exclude_ bit 0 is set once the per-value library cache has been given up.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private Untaint0Data untaint0_cache;

            private UntaintNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child and any further elements are ignored. A
                // null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * The chain loop is unrolled in compiled code. This stays bounded only because the
             * chain never grows past the library cache limit.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active untaint(Object, RubyLibrary) */) {
                        for (Untaint0Data s1_ = this.untaint0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.rubyLibrary_.accepts(arguments0Value_)) {
                                return untaint(arguments0Value_, s1_.rubyLibrary_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active untaint(Object, RubyLibrary) */) {
                        return untaint1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object untaint1Boundary(int state, Object arguments0Value_) {
                // This node is made the current encapsulating node while the uncached library
                // runs, so that code can find a location for the call. The previous node is
                // restored even if untaint throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    RubyLibrary untaint1_rubyLibrary__ = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value_);
                    return untaint(arguments0Value_, untaint1_rubyLibrary__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // Once exclude_ is nonzero, this node never builds cached library entries
                    // again, even for values an earlier entry would accept.
                    if (exclude == 0 /* is-not-exclude untaint0(Object, RubyLibrary) */) {
                        int count1_ = 0;
                        Untaint0Data s1_ = this.untaint0_cache;
                        if ((state & 0b1) != 0 /* is-active untaint(Object, RubyLibrary) */) {
                            while (s1_ != null) {
                                if (s1_.rubyLibrary_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // count1_ counts the entries that rejected the value. With a limit of
                            // 3 and three entries, a fourth kind of value falls through to the
                            // uncached case below.
                            if (count1_ < (getRubyLibraryCacheLimit())) {
                                // The new entry is pushed at the head and links to the old chain,
                                // so the most recently added library is tried first.
                                s1_ = super.insert(new Untaint0Data(this.untaint0_cache));
                                // The library is created for this particular value, and its
                                // accepts() decides whether later values may reuse it.
                                s1_.rubyLibrary_ = s1_.insertAccessor((RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.create(arguments0Value));
                                this.untaint0_cache = s1_;
                                state = state | 0b1 /* add-active untaint(Object, RubyLibrary) */;
                                state_ = state;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return untaint(arguments0Value, s1_.rubyLibrary_);
                        }
                    }
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    RubyLibrary untaint1_rubyLibrary__ = null;
                    try {
                        // The uncached library is fetched before exclude_, the cache and state_
                        // change. If the fetch throws, the node keeps its earlier specialization
                        // state.
                        untaint1_rubyLibrary__ = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value);
                        exclude = exclude | 0b1 /* add-exclude untaint0(Object, RubyLibrary) */;
                        exclude_ = exclude;
                        this.untaint0_cache = null;
                        // Switching to the uncached case clears bit 0 and sets bit 1 in one write,
                        // so both bits are never set together. With the chain dropped and the
                        // exclude bit set, later calls skip the per-value cache for good and use
                        // the boundary path.
                        state = (state & 0xfffffffe /* remove-active untaint(Object, RubyLibrary) */) | 0b10 /* add-active untaint(Object, RubyLibrary) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return untaint(arguments0Value, untaint1_rubyLibrary__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A state with exactly one bit set gives zero here. For example, 0b10 & 0b01
                    // is 0, but 0b11 & 0b10 is 0b10.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        Untaint0Data s1_ = this.untaint0_cache;
                        // A null chain means the uncached case is active, which still counts as a
                        // single specialization, as does a chain of one entry.
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(KernelNodes.UntaintNode.class)
            private static final class Untaint0Data extends Node {

                /**
                 * Entries form a singly linked chain through next_, and each entry is adopted by
                 * the one before it.
                 */
                @Node.Child Untaint0Data next_;
                @Node.Child RubyLibrary rubyLibrary_;

                Untaint0Data(Untaint0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }
        }
    }
}

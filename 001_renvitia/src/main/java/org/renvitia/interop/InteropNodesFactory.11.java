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
     * The library factory is resolved once and shared. create(value) returns a library specialized
     * to that value's kind and checked with accepts, while getUncached dispatches anew on each
     * call.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.AsDoubleNode.class)
    public static final class AsDoubleNodeFactory implements NodeFactory<InteropNodes.AsDoubleNode> {

        private AsDoubleNodeFactory() {}

        @Override
        public InteropNodes.AsDoubleNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode array. Anything else
            // throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.AsDoubleNode> getNodeClass() {
            return InteropNodes.AsDoubleNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<InteropNodes.AsDoubleNode> getInstance() {
            return AS_DOUBLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.AsDoubleNode create(RubyNode[] argument) {
            return new AsDoubleNodeGen(argument);
        }

        private static final AsDoubleNodeFactory AS_DOUBLE_NODE_FACTORY_INSTANCE = new AsDoubleNodeFactory();

        @GeneratedBy(InteropNodes.AsDoubleNode.class)
        public static final class AsDoubleNodeGen extends InteropNodes.AsDoubleNode {

            @Child private RubyNode arguments0_;
            @Child private AsDoubleNodeGen.AsDouble0Data asDouble0_cache;
            @Child private TranslateInteropExceptionNode asDouble1_translateInteropException_;
            // bit 0b1: cached receiver libraries, bit 0b10: uncached receiver library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 means the cached receiver specialization is excluded, so no new cache
             * entries are made. Once set, it is never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            private AsDoubleNodeGen(RubyNode[] argument) {
                // Only the first element is used as the child. A null or empty array leaves the
                // child null.
                this.arguments0_ = argument != null && 0 < argument.length ? argument[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // The state is read before the child is evaluated. Because the field is
                // compilation-final, compiled code folds it to a constant, and any later change
                // has to go through transferToInterpreterAndInvalidate.
                int stateBits_ = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if (stateBits_ != 0 /* is-not-uninitialized */) {
                    if ((stateBits_ & 0b1) != 0 /* is-state_0 cached */) {
                        // Compiled code unrolls this walk, which stays short because the list
                        // never has more entries than the cache limit. The first entry whose
                        // library accepts the value handles it.
                        for (AsDoubleNodeGen.AsDouble0Data thisCache_ = this.asDouble0_cache; thisCache_ != null; thisCache_ = thisCache_.next_) {
                            if (thisCache_.receivers_.accepts(argumentValue_)) {
                                return this.asDouble(argumentValue_, thisCache_.receivers_, thisCache_.translateInteropException_);
                            }
                        }
                    }
                    if ((stateBits_ & 0b10) != 0 /* is-state_0 uncached(argumentValue_) && asDouble(...) */) {
                        return this.asDouble1Boundary(stateBits_, argumentValue_);
                    }
                }
                // No enabled specialization matched, or the node has never run. Compiled code is
                // thrown away before state changes, so it never relies on outdated state bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(argumentValue_);
            }

            /**
             * The uncached library chooses its behaviour on every call, so it is kept out of
             * compiled code. The encapsulating node is set to this node while it runs and restored
             * afterwards, even if an exception is thrown.
             */
            @CompilerDirectives.TruffleBoundary
            private Object asDouble1Boundary(int stateBits, Object argumentValue) {
                EncapsulatingNodeReference encapsulatingReference_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulatingReference_.set(this);
                try {
                    InteropLibrary receiversValue_ = InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue);
                    return this.asDouble(argumentValue, receiversValue_, this.asDouble1_translateInteropException_);
                } finally {
                    encapsulatingReference_.set(encapsulatingNode_);
                }
            }

            /**
             * Runs with the node lock held, so two threads cannot both grow the cache list or both
             * switch modes. Each path unlocks before calling asDouble, so the lock is never held
             * while foreign code runs. The hasLock flag stops the finally block from unlocking a
             * second time.
             */
            private double executeAndSpecialize(Object argumentValue) {
                Lock lock = this.getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int exclude = this.exclude_;
                    int oldBits_ = this.state_;
                    if (exclude == 0) {
                        int count0_ = 0;
                        AsDoubleNodeGen.AsDouble0Data cache = this.asDouble0_cache;
                        if ((oldBits_ & 0b1) != 0 /* is-state_0 cache.receivers_.accepts(argumentValue) && (asDouble(...)) */) {
                            // The list is searched only if the cached bit is set. With a fresh
                            // node, count0_ stays 0 and a first entry is always made, unless
                            // exclusion has already happened.
                            while (cache != null && !cache.receivers_.accepts(argumentValue)) {
                                cache = cache.next_;
                                count0_ = count0_ + 1;
                            }
                        }
                        if (cache == null) {
                            // The cache grows only while fewer entries than the limit have
                            // rejected this receiver. For example, with a limit of 3 and three
                            // entries that all reject it, count0_ is 3 and the code falls through
                            // to the uncached path. A new entry is pushed at the head, and its
                            // next_ points to the old head.
                            if (count0_ < getCacheLimit()) {
                                cache = super.insert(new AsDoubleNodeGen.AsDouble0Data(this.asDouble0_cache));
                                cache.receivers_ = cache.insertAccessor((InteropNodesFactory.INTEROP_LIBRARY_.create(argumentValue)));
                                cache.translateInteropException_ = cache.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                this.asDouble0_cache = cache;
                                this.state_ = oldBits_ = oldBits_ | 0b1 /* add-state_0 cache.receivers_.accepts(argumentValue) && (asDouble(...)) */;
                            }
                        }
                        // The value is either accepted by an existing entry or matched to a new
                        // one, so it goes through the cached library.
                        if (cache != null) {
                            lock.unlock();
                            hasLock = false;
                            return this.asDouble(argumentValue, cache.receivers_, cache.translateInteropException_);
                        }
                    }
                    // The cached specialization is dropped for good here. The exclude bit stops
                    // executeAndSpecialize from rebuilding the list, bit 0b1 is cleared and the
                    // list is set to null. Every later call then goes through the boundary with an
                    // uncached library.
                    EncapsulatingNodeReference encapsulatingReference_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulatingReference_.set(this);
                    try {
                        InteropLibrary receiversValue_ = (InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue));
                        TranslateInteropExceptionNode translateInteropExceptionValue_ = (TranslateInteropExceptionNodeGen.create());
                        // The exception translator is attached to this node once, and
                        // asDouble1Boundary reuses it on every later uncached call.
                        this.asDouble1_translateInteropException_ = super.insert((translateInteropExceptionValue_));
                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude asDouble(...) */;
                        this.asDouble0_cache = null;
                        // The mask keeps every bit except 0b1. Because 0b1 is cleared when 0b10 is
                        // set, the two mode bits are never left set together.
                        oldBits_ = oldBits_ & 0xfffffffe /* remove-state_0 cache.receivers_.accepts(argumentValue) && (asDouble(...)) */;
                        this.state_ = oldBits_ = oldBits_ | 0b10 /* add-state_0 uncached(argumentValue_) && asDouble(...) */;
                        lock.unlock();
                        hasLock = false;
                        return this.asDouble(argumentValue, receiversValue_, this.asDouble1_translateInteropException_);
                    } finally {
                        encapsulatingReference_.set(encapsulatingNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.state_;
                if (stateBits == 0b0) { /* is-uninitialized */
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & (stateBits - 0b1)) == 0 /* is-single-state_0 */) {
                    if (this.asDouble0_cache == null || this.asDouble0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.AsDoubleNode.class)
            private static final class AsDouble0Data extends Node {

                @Child AsDoubleNodeGen.AsDouble0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsDouble0Data(AsDoubleNodeGen.AsDouble0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report NONE so that only the owning node counts toward cost.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.NullNode.class)
    public static final class NullNodeFactory implements NodeFactory<InteropNodes.NullNode> {

        private NullNodeFactory() {}

        @Override
        public InteropNodes.NullNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.NullNode> getNodeClass() {
            return InteropNodes.NullNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<InteropNodes.NullNode> getInstance() {
            return NULL_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.NullNode create(RubyNode[] argument) {
            return new NullNodeGen(argument);
        }

        @Override
        public InteropNodes.NullNode getUncachedInstance() {
            return NullNodeGen.UNCACHED;
        }

        public static InteropNodes.NullNode getUncached() {
            return NullNodeGen.UNCACHED;
        }

        private static final NullNodeFactory NULL_NODE_FACTORY_INSTANCE = new NullNodeFactory();

        @GeneratedBy(InteropNodes.NullNode.class)
        public static final class NullNodeGen extends InteropNodes.NullNode {

            private static final NullNodeGen.Uncached UNCACHED = new NullNodeGen.Uncached();

            /**
             * These fields store the values behind the flag and source-section accessors that
             * NullNode overrides.
             */
            private byte flags;
            private int sourceCharIndex;
            private int sourceLength;
            @Child private RubyNode arguments0_;
            @Child private NullNodeGen.IsNull0Data isNull0_cache;
            // bit 0b1: cached receiver libraries, bit 0b10: uncached receiver library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            private NullNodeGen(RubyNode[] argument) {
                this.arguments0_ = argument != null && 0 < argument.length ? argument[0] : null;
            }

            @Override
            protected int getSourceCharIndex() {
                return this.sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int index) {
                this.sourceCharIndex = index;
            }

            @Override
            protected int getSourceLength() {
                return this.sourceLength;
            }

            @Override
            protected void setSourceLength(int length) {
                this.sourceLength = length;
            }

            @Override
            protected byte getFlags() {
                return this.flags;
            }

            @Override
            protected void setFlags(byte newValue) {
                this.flags = newValue;
            }

            @Override
            @ExplodeLoop
            Object execute(Object argumentValue_) {
                int stateBits_ = this.state_;
                if (stateBits_ != 0 /* is-not-uninitialized */) {
                    if ((stateBits_ & 0b1) != 0 /* is-state_0 cached */) {
                        for (NullNodeGen.IsNull0Data thisCache_ = this.isNull0_cache; thisCache_ != null; thisCache_ = thisCache_.next_) {
                            if (thisCache_.receivers_.accepts(argumentValue_)) {
                                return this.isNull(argumentValue_, thisCache_.receivers_);
                            }
                        }
                    }
                    if ((stateBits_ & 0b10) != 0 /* is-state_0 uncached(argumentValue_) && isNull(...) */) {
                        return this.isNull1Boundary(stateBits_, argumentValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(argumentValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isNull1Boundary(int stateBits, Object argumentValue) {
                EncapsulatingNodeReference encapsulatingReference_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulatingReference_.set(this);
                try {
                    InteropLibrary receiversValue_ = InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue);
                    return this.isNull(argumentValue, receiversValue_);
                } finally {
                    encapsulatingReference_.set(encapsulatingNode_);
                }
            }

            /**
             * This evaluates the child first and then takes the same dispatch as execute(Object),
             * using its own boundary method.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if (stateBits_ != 0 /* is-not-uninitialized */) {
                    if ((stateBits_ & 0b1) != 0 /* is-state_0 cached */) {
                        for (NullNodeGen.IsNull0Data thisCache_ = this.isNull0_cache; thisCache_ != null; thisCache_ = thisCache_.next_) {
                            if (thisCache_.receivers_.accepts(argumentValue_)) {
                                return this.isNull(argumentValue_, thisCache_.receivers_);
                            }
                        }
                    }
                    if ((stateBits_ & 0b10) != 0 /* is-state_0 uncached(argumentValue_) && isNull(...) */) {
                        return this.isNull1Boundary0(stateBits_, argumentValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(argumentValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isNull1Boundary0(int stateBits, Object argumentValue) {
                EncapsulatingNodeReference encapsulatingReference_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulatingReference_.set(this);
                try {
                    InteropLibrary receiversValue_ = InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue);
                    return this.isNull(argumentValue, receiversValue_);
                } finally {
                    encapsulatingReference_.set(encapsulatingNode_);
                }
            }

            /**
             * This follows the same rules as the asDouble version. The uncached switch happens
             * once count0_ reaches InteropNodes.NullNode.getCacheLimit().
             */
            private boolean executeAndSpecialize(Object argumentValue) {
                Lock lock = this.getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int exclude = this.exclude_;
                    int oldBits_ = this.state_;
                    if (exclude == 0) {
                        int count0_ = 0;
                        NullNodeGen.IsNull0Data cache = this.isNull0_cache;
                        if ((oldBits_ & 0b1) != 0 /* is-state_0 cache.receivers_.accepts(argumentValue) && (isNull(...)) */) {
                            while (cache != null && !cache.receivers_.accepts(argumentValue)) {
                                cache = cache.next_;
                                count0_ = count0_ + 1;
                            }
                        }
                        if (cache == null) {
                            if (count0_ < InteropNodes.NullNode.getCacheLimit()) {
                                cache = super.insert(new NullNodeGen.IsNull0Data(this.isNull0_cache));
                                cache.receivers_ = cache.insertAccessor((InteropNodesFactory.INTEROP_LIBRARY_.create(argumentValue)));
                                this.isNull0_cache = cache;
                                this.state_ = oldBits_ = oldBits_ | 0b1 /* add-state_0 cache.receivers_.accepts(argumentValue) && (isNull(...)) */;
                            }
                        }
                        if (cache != null) {
                            lock.unlock();
                            hasLock = false;
                            return this.isNull(argumentValue, cache.receivers_);
                        }
                    }
                    EncapsulatingNodeReference encapsulatingReference_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulatingReference_.set(this);
                    try {
                        InteropLibrary receiversValue_ = (InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue));
                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude isNull(...) */;
                        this.isNull0_cache = null;
                        oldBits_ = oldBits_ & 0xfffffffe /* remove-state_0 cache.receivers_.accepts(argumentValue) && (isNull(...)) */;
                        this.state_ = oldBits_ = oldBits_ | 0b10 /* add-state_0 uncached(argumentValue_) && isNull(...) */;
                        lock.unlock();
                        hasLock = false;
                        return this.isNull(argumentValue, receiversValue_);
                    } finally {
                        encapsulatingReference_.set(encapsulatingNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.state_;
                if (stateBits == 0b0) { /* is-uninitialized */
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & (stateBits - 0b1)) == 0 /* is-single-state_0 */) {
                    if (this.isNull0_cache == null || this.isNull0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.NullNode.class)
            private static final class IsNull0Data extends Node {

                @Child NullNodeGen.IsNull0Data next_;
                @Child InteropLibrary receivers_;

                IsNull0Data(NullNodeGen.IsNull0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(InteropNodes.NullNode.class)
            private static final class Uncached extends InteropNodes.NullNode {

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
                protected void setFlags(byte newValue) {
                    throw new UnsupportedOperationException();
                }

                @Override
                @CompilerDirectives.TruffleBoundary
                Object execute(Object argumentValue_) {
                    return this.isNull(argumentValue_, InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue_));
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                /**
                 * A shared instance with no parent cannot be inserted into a node tree.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }
            }
        }
    }
}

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

/**
 * Generated factories and node implementations for the interop nodes. The NewNode and
 * HasArrayElementsNode implementations cache receiver libraries and dispatch to the interop helpers.
 */
@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * Resolved once and shared by both node classes. create() builds a library bound to one
     * receiver for the cached lists, while getUncached() returns one that handles any receiver.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.NewNode.class)
    public static final class NewNodeFactory implements NodeFactory<InteropNodes.NewNode> {

        private static final NewNodeFactory NEW_NODE_FACTORY_INSTANCE = new NewNodeFactory();

        private NewNodeFactory() {
        }

        @Override
        public Class<InteropNodes.NewNode> getNodeClass() {
            return InteropNodes.NewNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children in execution order: the receiver, then the arguments.
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.NewNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode array. Null yields a node
            // whose children are both null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.NewNode getUncachedInstance() {
            return NewNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.NewNode> getInstance() {
            return NEW_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.NewNode create(RubyNode[] arguments) {
            return new NewNodeGen(arguments);
        }

        /**
         * Returns the uncached version of the node. The uncached version does not have
         * any {@link Node.Child children} and therefore does not need to be adopted.
         */
        public static InteropNodes.NewNode getUncached() {
            return NewNodeGen.UNCACHED;
        }


        @GeneratedBy(InteropNodes.NewNode.class)
        public static final class NewNodeGen extends InteropNodes.NewNode {

            private static final Uncached UNCACHED = new Uncached();
            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0b1 marks the per-receiver cache list as active and bit 0b10 the
             * uncached-library path; zero means nothing has run yet. Compiled code folds this
             * value as a constant, so it changes only after transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set once the per-receiver cache has overflowed. After that the cached
             * list is never tried or rebuilt again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private NewNodeGen.NewCached0Data newCached0_cache;
            @Node.Child private NewNodeGen.NewCached1Data newCached1_cache;

            private NewNodeGen(RubyNode[] children) {
                // Entries missing from the array leave the matching child null.
                this.arguments0_ = children != null && 0 < children.length ? children[0] : null;
                this.arguments1_ = children != null && 1 < children.length ? children[1] : null;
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
            protected void setFlags(byte data) {
                this.flags = data;
            }

            @Override
            @ExplodeLoop
            Object execute(Object receiverValue, Object[] argumentsValue) {
                // Read once so every branch below tests the same snapshot, even if another thread
                // respecialises meanwhile.
                int state = this.state_;
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0) {
                        for (NewNodeGen.NewCached0Data s0_ = this.newCached0_cache; s0_ != null; s0_ = s0_.next_) {
                            // Entries are tried newest first, and the first library that accepts
                            // the receiver wins.
                            if (s0_.receivers_.accepts(receiverValue)) {
                                return newCached(receiverValue, argumentsValue, s0_.rubyToForeignArgumentsNode_, s0_.receivers_, s0_.foreignToRubyNode_, s0_.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        NewNodeGen.NewCached1Data s1_ = this.newCached1_cache;
                        if (s1_ != null) {
                            // If the bit is set but the data node is absent, control falls through
                            // and the node respecialises.
                            return newCached1Boundary(state, s1_, receiverValue, argumentsValue);
                        }
                    }
                }
                // Reached when no active path fits the receiver. Invalidation discards compiled
                // code that assumed the current state before that state can change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue, argumentsValue);
            }

            /**
             * The uncached library handles any receiver and is kept out of compiled code by this
             * boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object newCached1Boundary(int state, NewNodeGen.NewCached1Data s1_, Object receiverValue, Object[] argumentsValue) {
                // Makes this node the current location while the uncached library runs; the
                // previous node is restored in finally, even when the call throws.
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prevNode = encapsulating.set(this);
                try {
                    // A fresh uncached library is looked up on every call, so any receiver is
                    // accepted.
                    InteropLibrary receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue);
                    return newCached(receiverValue, argumentsValue, s1_.rubyToForeignArgumentsNode_, receivers_, s1_.foreignToRubyNode_, s1_.translateInteropException_);
                } finally {
                    encapsulating.set(prevNode);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                // Both children run, receiver first, before any type check, so their side effects
                // happen exactly once whatever path is taken.
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                Object argumentsValue_ = this.arguments1_.execute(frameValue);
                // A value that is not an Object[] skips every cached path; executeAndSpecialize
                // then rejects it.
                if (state != 0 /* is-active */ && argumentsValue_ instanceof Object[]) {
                    Object[] argumentsValue__ = (Object[]) argumentsValue_;
                    if ((state & 0b1) != 0) {
                        for (NewNodeGen.NewCached0Data s0_ = this.newCached0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.receivers_.accepts(receiverValue_)) {
                                return newCached(receiverValue_, argumentsValue__, s0_.rubyToForeignArgumentsNode_, s0_.receivers_, s0_.foreignToRubyNode_, s0_.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        NewNodeGen.NewCached1Data s1_ = this.newCached1_cache;
                        if (s1_ != null) {
                            return newCached1Boundary0(state, s1_, receiverValue_, argumentsValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, argumentsValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object newCached1Boundary0(int state, NewNodeGen.NewCached1Data s1_, Object receiverValue_, Object[] argumentsValue__) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prevNode = encapsulating.set(this);
                try {
                    InteropLibrary receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return newCached(receiverValue_, argumentsValue__, s1_.rubyToForeignArgumentsNode_, receivers_, s1_.foreignToRubyNode_, s1_.translateInteropException_);
                } finally {
                    encapsulating.set(prevNode);
                }
            }

            /**
             * Runs under the node lock so two threads cannot grow the cache list or switch paths
             * at the same time. The lock is released before the operation itself runs, and hasLock
             * keeps the outer finally from unlocking twice.
             */
            private Object executeAndSpecialize(Object receiverValue, Object argumentsValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    int exclude = this.exclude_;
                    if (!(argumentsValue instanceof Object[])) {
                        // Both children are passed so the error can report which nodes produced
                        // the unsupported values.
                        throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_}, receiverValue, argumentsValue);
                    }
                    Object[] argumentsValue_ = (Object[]) argumentsValue;
                    // Once the cached path is excluded, every call goes straight to the uncached
                    // setup below.
                    if (exclude == 0) {
                        int count0_ = 0;
                        NewNodeGen.NewCached0Data cached__ = this.newCached0_cache;
                        if ((state & 0b1) != 0) {
                            while (cached__ != null) {
                                if (cached__.receivers_.accepts(receiverValue)) {
                                    break;
                                }
                                cached__ = cached__.next_;
                                // Counts the entries that rejected the receiver. With a limit of 3
                                // and three rejecting entries, count0_ reaches 3 and no fourth
                                // entry is added; control falls to the uncached path.
                                count0_++;
                            }
                        }
                        if (cached__ == null && count0_ < (InteropNodes.NewNode.getCacheLimit())) {
                            // The new entry is adopted and takes the current head as its next, so
                            // it is prepended. Its children are filled in before it is published
                            // as the head and the state bit is set.
                            cached__ = super.insert(new NewNodeGen.NewCached0Data(this.newCached0_cache));
                            cached__.rubyToForeignArgumentsNode_ = cached__.insertAccessor((RubyToForeignArgumentsNode.create()));
                            cached__.receivers_ = cached__.insertAccessor((INTEROP_LIBRARY_.create(receiverValue)));
                            cached__.foreignToRubyNode_ = cached__.insertAccessor((ForeignToRubyNode.create()));
                            cached__.translateInteropException_ = cached__.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            this.newCached0_cache = cached__;
                            state = state | 0b1;
                            this.state_ = state;
                        }
                        if (cached__ != null) {
                            // The lock is dropped before the operation, so the operation runs
                            // without holding it and other threads may specialise meanwhile.
                            lock.unlock();
                            hasLock = false;
                            return newCached(receiverValue, argumentsValue_, cached__.rubyToForeignArgumentsNode_, cached__.receivers_, cached__.foreignToRubyNode_, cached__.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers_ = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prevNode = encapsulating.set(this);
                    try {
                        // Replaces any existing uncached data node. The library itself is not
                        // stored; it is fetched again on each call.
                        NewNodeGen.NewCached1Data uncached__ = super.insert(new NewNodeGen.NewCached1Data());
                        uncached__.rubyToForeignArgumentsNode_ = uncached__.insertAccessor((RubyToForeignArgumentsNode.create()));
                        receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue);
                        uncached__.foreignToRubyNode_ = uncached__.insertAccessor((ForeignToRubyNode.create()));
                        uncached__.translateInteropException_ = uncached__.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                        this.newCached1_cache = uncached__;
                        // Order matters: exclude is set and the list dropped before the state
                        // flips from 0b1 to 0b10, so an overflowed cache is never grown again.
                        this.exclude_ = exclude = exclude | 0b1;
                        this.newCached0_cache = null;
                        state = state & ~0b1;
                        state = state | 0b10;
                        // The state is written after newCached1_cache, so the fast path that sees
                        // bit 0b10 finds the data node already set.
                        this.state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return newCached(receiverValue, argumentsValue_, uncached__.rubyToForeignArgumentsNode_, receivers_, uncached__.foreignToRubyNode_, uncached__.translateInteropException_);
                    } finally {
                        encapsulating.set(prevNode);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state-1)) == 0) {
                    // With only a single bit set, an empty or one-entry list counts as monomorphic
                    // and two or more entries as polymorphic.
                    if (this.newCached0_cache == null) {
                        return NodeCost.MONOMORPHIC;
                    } else if (this.newCached0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.NewNode.class)
            private static final class NewCached0Data extends Node {

                @Node.Child NewNodeGen.NewCached0Data next_;
                @Node.Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Node.Child InteropLibrary receivers_;
                @Node.Child ForeignToRubyNode foreignToRubyNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                NewCached0Data(NewNodeGen.NewCached0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }
            }

            @GeneratedBy(InteropNodes.NewNode.class)
            private static final class NewCached1Data extends Node {

                @Node.Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Node.Child ForeignToRubyNode foreignToRubyNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                NewCached1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }
            }

            /**
             * Shared instance that looks up libraries per call and keeps no state, so it has no
             * source position and no child nodes.
             */
            @GeneratedBy(InteropNodes.NewNode.class)
            private static final class Uncached extends InteropNodes.NewNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int byteIndex) {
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

                @Override
                @CompilerDirectives.TruffleBoundary
                Object execute(Object receiverValue, Object[] argumentsValue) {
                    InteropLibrary receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue);
                    return newCached(receiverValue, argumentsValue, RubyToForeignArgumentsNodeGen.getUncached(), receivers_, ForeignToRubyNodeGen.getUncached(), TranslateInteropExceptionNode.getUncached());
                }

                @Override
                public Object execute(VirtualFrame frame) {
                    // This variant has no child nodes to evaluate, so only the overload taking
                    // receiver and arguments can be used.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    // Not adoptable, so the single UNCACHED instance can be used in many places
                    // without being inserted into a tree.
                    return false;
                }
            }
        }

    }

    @GeneratedBy(InteropNodes.HasArrayElementsNode.class)
    public static final class HasArrayElementsNodeFactory implements NodeFactory<InteropNodes.HasArrayElementsNode> {

        private static final HasArrayElementsNodeFactory HAS_ARRAY_ELEMENTS_NODE_FACTORY_INSTANCE = new HasArrayElementsNodeFactory();

        private HasArrayElementsNodeFactory() {
        }

        @Override
        public Class<InteropNodes.HasArrayElementsNode> getNodeClass() {
            return InteropNodes.HasArrayElementsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.HasArrayElementsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.HasArrayElementsNode> getInstance() {
            return HAS_ARRAY_ELEMENTS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.HasArrayElementsNode create(RubyNode[] arguments) {
            return new HasArrayElementsNodeGen(arguments);
        }


        @GeneratedBy(InteropNodes.HasArrayElementsNode.class)
        public static final class HasArrayElementsNodeGen extends InteropNodes.HasArrayElementsNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private HasArrayElementsNodeGen.HasArrayElements0Data hasArrayElements0_cache;

            private HasArrayElementsNodeGen(RubyNode[] children) {
                this.arguments0_ = children != null && 0 < children.length ? children[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0) {
                        for (HasArrayElementsNodeGen.HasArrayElements0Data s0_ = this.hasArrayElements0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.receivers_.accepts(receiverValue_)) {
                                return hasArrayElements(receiverValue_, s0_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // Unlike NewNode this path keeps no data node, so the bit alone selects
                        // the uncached library.
                        return hasArrayElements1Boundary(state, receiverValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object hasArrayElements1Boundary(int state, Object receiverValue_) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prevNode = encapsulating.set(this);
                try {
                    InteropLibrary receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return hasArrayElements(receiverValue_, receivers_);
                } finally {
                    encapsulating.set(prevNode);
                }
            }

            /**
             * Same rules as NewNode's executeAndSpecialize: the list is grown under the lock up to
             * the limit, then replaced for good by the uncached path, and the lock is released
             * before the check runs.
             */
            private boolean executeAndSpecialize(Object receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    int exclude = this.exclude_;
                    if (exclude == 0) {
                        int count0_ = 0;
                        HasArrayElementsNodeGen.HasArrayElements0Data cached__ = this.hasArrayElements0_cache;
                        if ((state & 0b1) != 0) {
                            while (cached__ != null) {
                                if (cached__.receivers_.accepts(receiverValue)) {
                                    break;
                                }
                                cached__ = cached__.next_;
                                count0_++;
                            }
                        }
                        // Same limit rule as NewNode, but taken from this node's own
                        // getCacheLimit().
                        if (cached__ == null && count0_ < (getCacheLimit())) {
                            cached__ = super.insert(new HasArrayElementsNodeGen.HasArrayElements0Data(this.hasArrayElements0_cache));
                            cached__.receivers_ = cached__.insertAccessor((INTEROP_LIBRARY_.create(receiverValue)));
                            this.hasArrayElements0_cache = cached__;
                            state = state | 0b1;
                            this.state_ = state;
                        }
                        if (cached__ != null) {
                            lock.unlock();
                            hasLock = false;
                            return hasArrayElements(receiverValue, cached__.receivers_);
                        }
                    }
                    InteropLibrary receivers_ = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prevNode = encapsulating.set(this);
                    try {
                        receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue);
                        // As in NewNode, the exclude bit and the dropped list come before the
                        // state switch, so the cached path is never re-entered.
                        this.exclude_ = exclude = exclude | 0b1;
                        this.hasArrayElements0_cache = null;
                        state = state & ~0b1;
                        state = state | 0b10;
                        this.state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return hasArrayElements(receiverValue, receivers_);
                    } finally {
                        encapsulating.set(prevNode);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    // A node that has never run reports UNINITIALIZED, whatever its children.
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state-1)) == 0) {
                    if (this.hasArrayElements0_cache == null) {
                        return NodeCost.MONOMORPHIC;
                    } else if (this.hasArrayElements0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.HasArrayElementsNode.class)
            private static final class HasArrayElements0Data extends Node {

                @Node.Child HasArrayElementsNodeGen.HasArrayElements0Data next_;
                @Node.Child InteropLibrary receivers_;

                HasArrayElements0Data(HasArrayElementsNodeGen.HasArrayElements0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }
            }
        }

    }

}

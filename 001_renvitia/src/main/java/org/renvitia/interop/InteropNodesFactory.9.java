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
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.interop.InteropNodes.FitsInIntNode;
import org.renvitia.interop.InteropNodes.FitsInLongNode;
import org.renvitia.interop.InteropNodes.IsNumberNode;
import org.renvitia.language.RubyNode;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    @GeneratedBy(InteropNodes.IsNumberNode.class)
    public static final class IsNumberNodeFactory implements NodeFactory<IsNumberNode> {

        /**
         * One shared factory, returned by getInstance(). The private constructor prevents other
         * instances.
         */
        private static final IsNumberNodeFactory IS_NUMBER_NODE_FACTORY_INSTANCE = new IsNumberNodeFactory();

        @GeneratedBy(InteropNodes.IsNumberNode.class)
        public static final class IsNumberNodeGen extends IsNumberNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            /**
            * Bit 0 is set once the cached specialization has been given up for the uncached one.
            */
            @CompilationFinal private volatile int exclude_;
            @Child private IsNumber0Data isNumber0_cache;

            private IsNumberNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves arguments0_ null. Only the first element is used.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once into a local so every branch below tests the same snapshot.
                // Bit 0 means the cached libraries are active and bit 1 means the uncached library
                // is active.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active isNumber(Object, InteropLibrary) */) {
                        IsNumber0Data s1_ = this.isNumber0_cache;
                        while (s1_ != null) {
                            // accepts selects the entry whose library was created for a receiver
                            // like this one. The loop is unrolled by @ExplodeLoop and is bounded
                            // by the cache limit.
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return isNumber(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isNumber(Object, InteropLibrary) */) {
                        return this.isNumber1Boundary(state, arguments0Value_);
                    }
                }
                // Reached when no active path handles the value. Compiled code is invalidated
                // before the node rewrites itself, so it is not kept with an outdated state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Kept out of compilation because the uncached library is looked up anew for each
             * value.
             */
            @TruffleBoundary
            private Object isNumber1Boundary(int state, Object arguments0Value_) {
                // The current encapsulating node is set to this node while the uncached library
                // runs, because that library has no parent node of its own. The previous value is
                // put back in finally, even when isNumber throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    final InteropLibrary receivers__ =
                            INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isNumber(arguments0Value_, receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
            * Executes the node and specializes it if required.
            *
            * @param arguments0Value the evaluated value of first argument of this node.
            */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // exclude_ and state_ are read again under the lock because another thread may
                    // have specialized since execute read state_.
                    int exclude = exclude_;
                    int state = state_;
                    InteropLibrary receivers__ = null;
                    IsNumber0Data s1_ = null;
                    // Zero means the cached path has not been given up, so a matching entry can
                    // still be found or a new one added.
                    if (exclude == 0 /* is-not-exclude isNumber(Object, InteropLibrary) */) {
                        int count1_ = 0;
                        s1_ = this.isNumber0_cache;
                        // The cache is walked only while bit 0 is set. Otherwise count1_ stays 0
                        // and s1_ stays null, because the cache is null whenever bit 0 is clear.
                        if ((state & 0b1) != 0 /* is-active isNumber(Object, InteropLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The cache stops growing at getCacheLimit() entries. With a limit of
                            // 3, three receivers not accepted by one another each get an entry,
                            // and a fourth such receiver reaches the limit fallback below.
                            if (count1_ < getCacheLimit()) {
                                // Each new entry is put at the head and points to the old head, so
                                // the newest library is tried first.
                                s1_ = super.insert(new IsNumber0Data(this.isNumber0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                this.isNumber0_cache = s1_;
                                // Bit 0 is set only after the entry is linked in, so a reader that
                                // sees the bit also finds at least one entry.
                                this.state_ = state = state | 0b1 /* add-active isNumber(Object, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before isNumber runs, so the call never holds
                            // it. hasLock = false keeps the finally block from unlocking a second
                            // time.
                            lock.unlock();
                            hasLock = false;
                            return isNumber(arguments0Value, s1_.receivers_);
                        }
                    }
                    // Create the limit fallback.
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // Setting bit 0 of exclude_ is permanent: no later call re-enters the
                            // cached branch above, so the node stays on the uncached library from
                            // now on.
                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude isNumber(Object, InteropLibrary) */;
                            // Drops every cached entry so their libraries are no longer reachable
                            // from this node once the uncached path takes over.
                            this.isNumber0_cache = null;
                            // Clears bit 0 and then sets bit 1 before publishing, so state_ never
                            // shows the cached and the uncached paths active together.
                            state = state & 0xfffffffe /* remove-active isNumber(Object, InteropLibrary) */;
                            this.state_ = state = state | 0b10 /* add-active isNumber(Object, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return isNumber(arguments0Value, receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    // Unlocks only on paths that did not already release the lock, including when
                    // library creation or a check throws.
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
                } else if ((state & (state - 1)) == 0 /* is-single-active  */){
                    // A single active path counts as monomorphic only with at most one cache
                    // entry. The uncached state, 0b10 with a null cache, counts as monomorphic.
                    if (isNumber0_cache == null || isNumber0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.IsNumberNode.class)
            private static final class IsNumber0Data extends Node {

                /**
                 * Links to the next older entry. It is null at the tail.
                 */
                @Child IsNumber0Data next_;
                @Child InteropLibrary receivers_;

                IsNumber0Data(IsNumber0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    // The entries hold the libraries but are not counted in the node's cost.
                    // getCost of the owning node covers them.
                    return NodeCost.NONE;
                }
            }
        }

        private IsNumberNodeFactory() {
        }

        @Override
        public Class<IsNumberNode> getNodeClass() {
            return IsNumberNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode child is evaluated per execute.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor shape is accepted, taking a single RubyNode[].
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IsNumberNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. A null is passed on to
            // create, and any other shape throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<IsNumberNode> getInstance() {
            return IS_NUMBER_NODE_FACTORY_INSTANCE;
        }

        public static IsNumberNode create(RubyNode[] arguments) {
            return new IsNumberNodeGen(arguments);
        }

    }

    /**
     * Resolved once and shared by all three node types for both cached and uncached libraries.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.FitsInIntNode.class)
    public static final class FitsInIntNodeFactory implements NodeFactory<FitsInIntNode> {

        private static final FitsInIntNodeFactory FITS_IN_INT_NODE_FACTORY_INSTANCE = new FitsInIntNodeFactory();

        @GeneratedBy(InteropNodes.FitsInIntNode.class)
        public static final class FitsInIntNodeGen extends FitsInIntNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            /**
            * Bit 0 is set once the cached specialization has been given up for the uncached one.
            */
            @CompilationFinal private volatile int exclude_;
            @Child private FitsInInt0Data fitsInInt0_cache;

            private FitsInIntNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active fitsInInt(Object, InteropLibrary) */) {
                        FitsInInt0Data s1_ = this.fitsInInt0_cache;
                        while (s1_ != null) {
                            // Same lookup as IsNumberNodeGen: the first entry whose library
                            // accepts the value handles it.
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return fitsInInt(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active fitsInInt(Object, InteropLibrary) */) {
                        return this.fitsInInt1Boundary(state, arguments0Value_);
                    }
                }
                // As in IsNumberNodeGen, compiled code is invalidated before respecializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @TruffleBoundary
            private Object fitsInInt1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    final InteropLibrary receivers__ =
                            INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return fitsInInt(arguments0Value_, receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
            * Executes the node and specializes it if required.
            *
            * @param arguments0Value the evaluated value of first argument of this node.
            */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock because another thread may have specialized since
                    // execute read the state.
                    int exclude = exclude_;
                    int state = state_;
                    InteropLibrary receivers__ = null;
                    FitsInInt0Data s1_ = null;
                    if (exclude == 0 /* is-not-exclude fitsInInt(Object, InteropLibrary) */) {
                        int count1_ = 0;
                        s1_ = this.fitsInInt0_cache;
                        if ((state & 0b1) != 0 /* is-active fitsInInt(Object, InteropLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The cache stops at getCacheLimit() entries. The next unaccepted
                            // receiver switches the node to the uncached library for good.
                            if (count1_ < getCacheLimit()) {
                                s1_ = super.insert(new FitsInInt0Data(this.fitsInInt0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                this.fitsInInt0_cache = s1_;
                                this.state_ = state = state | 0b1 /* add-active fitsInInt(Object, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before fitsInInt runs. hasLock = false prevents
                            // a second unlock.
                            lock.unlock();
                            hasLock = false;
                            return fitsInInt(arguments0Value, s1_.receivers_);
                        }
                    }
                    // Create the limit fallback.
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // This exclusion is permanent. The cache is dropped, and bit 0 is
                            // cleared before bit 1 is set.
                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude fitsInInt(Object, InteropLibrary) */;
                            this.fitsInInt0_cache = null;
                            state = state & 0xfffffffe /* remove-active fitsInInt(Object, InteropLibrary) */;
                            this.state_ = state = state | 0b10 /* add-active fitsInInt(Object, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return fitsInInt(arguments0Value, receivers__);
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

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active  */){
                    if (fitsInInt0_cache == null || fitsInInt0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.FitsInIntNode.class)
            private static final class FitsInInt0Data extends Node {

                @Child FitsInInt0Data next_;
                @Child InteropLibrary receivers_;

                FitsInInt0Data(FitsInInt0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }

        private FitsInIntNodeFactory() {
        }

        @Override
        public Class<FitsInIntNode> getNodeClass() {
            return FitsInIntNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FitsInIntNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FitsInIntNode> getInstance() {
            return FITS_IN_INT_NODE_FACTORY_INSTANCE;
        }

        public static FitsInIntNode create(RubyNode[] arguments) {
            return new FitsInIntNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.FitsInLongNode.class)
    public static final class FitsInLongNodeFactory implements NodeFactory<FitsInLongNode> {

        private static final FitsInLongNodeFactory FITS_IN_LONG_NODE_FACTORY_INSTANCE = new FitsInLongNodeFactory();

        @GeneratedBy(InteropNodes.FitsInLongNode.class)
        public static final class FitsInLongNodeGen extends FitsInLongNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            /**
            * Bit 0 is set once the cached specialization has been given up for the uncached one.
            */
            @CompilationFinal private volatile int exclude_;
            @Child private FitsInLong0Data fitsInLong0_cache;

            private FitsInLongNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active fitsInLong(Object, InteropLibrary) */) {
                        FitsInLong0Data s1_ = this.fitsInLong0_cache;
                        while (s1_ != null) {
                            // Same lookup as IsNumberNodeGen: the first entry whose library
                            // accepts the value handles it.
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return fitsInLong(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active fitsInLong(Object, InteropLibrary) */) {
                        return this.fitsInLong1Boundary(state, arguments0Value_);
                    }
                }
                // As in IsNumberNodeGen, compiled code is invalidated before respecializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @TruffleBoundary
            private Object fitsInLong1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    final InteropLibrary receivers__ =
                            INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return fitsInLong(arguments0Value_, receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
            * Executes the node and specializes it if required.
            *
            * @param arguments0Value the evaluated value of first argument of this node.
            */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock because another thread may have specialized since
                    // execute read the state.
                    int exclude = exclude_;
                    int state = state_;
                    InteropLibrary receivers__ = null;
                    FitsInLong0Data s1_ = null;
                    if (exclude == 0 /* is-not-exclude fitsInLong(Object, InteropLibrary) */) {
                        int count1_ = 0;
                        s1_ = this.fitsInLong0_cache;
                        if ((state & 0b1) != 0 /* is-active fitsInLong(Object, InteropLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The cache stops at getCacheLimit() entries. The next unaccepted
                            // receiver switches the node to the uncached library for good.
                            if (count1_ < getCacheLimit()) {
                                s1_ = super.insert(new FitsInLong0Data(this.fitsInLong0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                this.fitsInLong0_cache = s1_;
                                this.state_ = state = state | 0b1 /* add-active fitsInLong(Object, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before fitsInLong runs. hasLock = false
                            // prevents a second unlock.
                            lock.unlock();
                            hasLock = false;
                            return fitsInLong(arguments0Value, s1_.receivers_);
                        }
                    }
                    // Create the limit fallback.
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // This exclusion is permanent. The cache is dropped, and bit 0 is
                            // cleared before bit 1 is set.
                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude fitsInLong(Object, InteropLibrary) */;
                            this.fitsInLong0_cache = null;
                            state = state & 0xfffffffe /* remove-active fitsInLong(Object, InteropLibrary) */;
                            this.state_ = state = state | 0b10 /* add-active fitsInLong(Object, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return fitsInLong(arguments0Value, receivers__);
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

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active  */){
                    if (fitsInLong0_cache == null || fitsInLong0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.FitsInLongNode.class)
            private static final class FitsInLong0Data extends Node {

                @Child FitsInLong0Data next_;
                @Child InteropLibrary receivers_;

                FitsInLong0Data(FitsInLong0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }

        private FitsInLongNodeFactory() {
        }

        @Override
        public Class<FitsInLongNode> getNodeClass() {
            return FitsInLongNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FitsInLongNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FitsInLongNode> getInstance() {
            return FITS_IN_LONG_NODE_FACTORY_INSTANCE;
        }

        public static FitsInLongNode create(RubyNode[] arguments) {
            return new FitsInLongNodeGen(arguments);
        }

    }

}

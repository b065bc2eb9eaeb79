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
     * Resolved once and shared by every node below, both for cached libraries (create) and for the
     * per-value fallback (getUncached).
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.FitsInDoubleNode.class)
    public static final class FitsInDoubleNodeFactory implements NodeFactory<InteropNodes.FitsInDoubleNode> {

        private FitsInDoubleNodeFactory() {
        }

        @Override
        public Class<InteropNodes.FitsInDoubleNode> getNodeClass() {
            return InteropNodes.FitsInDoubleNode.class;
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
        public InteropNodes.FitsInDoubleNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it may be null or a RubyNode[]; any other
            // count or type raises IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.FitsInDoubleNode> getInstance() {
            return FITS_IN_DOUBLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.FitsInDoubleNode create(RubyNode[] arguments) {
            return new FitsInDoubleNodeGen(arguments);
        }

        private static final FitsInDoubleNodeFactory FITS_IN_DOUBLE_NODE_FACTORY_INSTANCE = new FitsInDoubleNodeFactory();

        @GeneratedBy(InteropNodes.FitsInDoubleNode.class)
        public static final class FitsInDoubleNodeGen extends InteropNodes.FitsInDoubleNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 means the cached-library chain is in use and bit 0b10 means the uncached
             * fallback is in use. The field is compilation-final, so it only changes after
             * transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Once bit 0b1 is set here, executeAndSpecialize never builds a cached entry again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Newest entry first. The chain never grows past getCacheLimit() entries and is
             * dropped on the switch to the uncached form.
             */
            @Child private FitsInDouble0Data fitsInDouble0_cache;

            private FitsInDoubleNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves arguments0_ null, and execute dereferences it, so
                // callers must pass at least one child node.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, before the child runs, so every branch below tests the
                // same snapshot even if another thread specializes in the meantime.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active fitsInDouble(Object, InteropLibrary) */) {
                        // @ExplodeLoop unrolls this walk in compiled code, which works because the
                        // chain length is bounded by the cache limit.
                        for (FitsInDouble0Data s1_ = fitsInDouble0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return fitsInDouble(arguments0Value_, s1_.receivers_);
                            }
                        }
                    }
                    // This is reached only when no cached entry accepted the value, or when the
                    // chain has been replaced by the uncached form.
                    if ((state & 0b10) != 0 /* is-active fitsInDouble(Object, InteropLibrary) */) {
                        return fitsInDouble1Boundary(state, arguments0Value_);
                    }
                }
                // Neither form matched, so compiled code is discarded before the node rewrites
                // itself in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The uncached library is looked up per value. The boundary keeps that lookup and call
             * out of partial evaluation.
             */
            @CompilerDirectives.TruffleBoundary
            private Object fitsInDouble1Boundary(int state, Object arguments0Value_) {
                // With no adopted library, this node is made the current encapsulating node for
                // the duration of the call. The finally block restores the previous one even when
                // the operation throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary fitsInDouble1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return fitsInDouble(arguments0Value_, fitsInDouble1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                // Specialization is serialized on the node lock. State and exclusion are re-read
                // under it because another thread may have changed them since execute's snapshot.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // The cached form is tried only while nothing has been excluded.
                    if (exclude == 0) {
                        int count1_ = 0;
                        FitsInDouble0Data s1_ = fitsInDouble0_cache;
                        if ((state & 0b1) != 0 /* is-active fitsInDouble(Object, InteropLibrary) */) {
                            // This counts the entries passed, so count1_ ends equal to the chain
                            // length when no entry accepts the value.
                            while (s1_ != null && !(s1_.receivers_.accepts(arguments0Value))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // For example, with a limit of 3 and three entries that all reject the
                            // value, count1_ is 3, nothing is added, and control falls through to
                            // the uncached form.
                            if (count1_ < (getCacheLimit())) {
                                // The new entry links to the old head and becomes the new head.
                                // Its library is inserted before state_ is published, so the fast
                                // path never sees bit 0b1 without a usable entry.
                                s1_ = super.insert(new FitsInDouble0Data(fitsInDouble0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create((arguments0Value))));
                                this.fitsInDouble0_cache = s1_;
                                state = state | 0b1 /* add-active fitsInDouble(Object, InteropLibrary) */;
                                state_ = state;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before the operation runs, so the operation
                            // itself never executes under it. hasLock stops the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return fitsInDouble(arguments0Value, s1_.receivers_);
                        }
                    }
                    {
                        InteropLibrary fitsInDouble1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            fitsInDouble1_receivers__ = (INTEROP_LIBRARY_.getUncached((arguments0Value)));
                            // Exclusion is recorded first and the chain is cleared. Clearing 0b1
                            // and setting 0b10 in one write means the two bits are never both set
                            // by this code.
                            this.exclude_ = exclude |= 0b1 /* add-excluded fitsInDouble(Object, InteropLibrary) */;
                            this.fitsInDouble0_cache = null;
                            state = state & ~0b1 /* remove-active fitsInDouble(Object, InteropLibrary) */;
                            this.state_ = state = state | 0b10 /* add-active fitsInDouble(Object, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return fitsInDouble(arguments0Value, fitsInDouble1_receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    // This covers exceptions thrown while the lock is still held, such as from
                    // accepts or library creation.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int s_ = state_;
                if (s_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // This is true when exactly one bit is set. For example, 0b10 & 0b01 is 0, so
                    // it counts as single, while 0b11 & 0b10 is 0b10, so it does not.
                    if ((s_ & (s_ - 1)) == 0 /* is-single-active  */) {
                        FitsInDouble0Data fitsInDouble0__ = this.fitsInDouble0_cache;
                        // With only the uncached form active, the chain is null, which also counts
                        // as monomorphic.
                        if (fitsInDouble0__ == null || fitsInDouble0__.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.FitsInDoubleNode.class)
            private static final class FitsInDouble0Data extends Node {

                @Child FitsInDouble0Data next_;
                @Child InteropLibrary receivers_;

                FitsInDouble0Data(FitsInDouble0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * The entry adds no cost of its own. The owning node's getCost accounts for the
                 * chain.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // This exposes insert so the outer node can adopt children into the entry
                    // rather than into itself.
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.AsIntNode.class)
    public static final class AsIntNodeFactory implements NodeFactory<InteropNodes.AsIntNode> {

        private AsIntNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsIntNode> getNodeClass() {
            return InteropNodes.AsIntNode.class;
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
        public InteropNodes.AsIntNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.AsIntNode> getInstance() {
            return AS_INT_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.AsIntNode create(RubyNode[] arguments) {
            return new AsIntNodeGen(arguments);
        }

        private static final AsIntNodeFactory AS_INT_NODE_FACTORY_INSTANCE = new AsIntNodeFactory();

        @GeneratedBy(InteropNodes.AsIntNode.class)
        public static final class AsIntNodeGen extends InteropNodes.AsIntNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private AsInt0Data asInt0_cache;
            /**
             * Used only by the uncached form. It is null until executeAndSpecialize switches to
             * that form.
             */
            @Child private TranslateInteropExceptionNode asInt1_translateInteropException_;

            private AsIntNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        for (AsInt0Data s1_ = asInt0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return asInt(arguments0Value_, s1_.receivers_, s1_.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return asInt1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object asInt1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary asInt1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    // This relies on asInt1_translateInteropException_ having been inserted before
                    // bit 0b10 was published.
                    return asInt(arguments0Value_, asInt1_receivers__, asInt1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private int executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0) {
                        int count1_ = 0;
                        AsInt0Data s1_ = asInt0_cache;
                        if ((state & 0b1) != 0 /* is-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                            while (s1_ != null && !(s1_.receivers_.accepts(arguments0Value))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            if (count1_ < (getCacheLimit())) {
                                s1_ = super.insert(new AsInt0Data(asInt0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create((arguments0Value))));
                                // Each cached entry owns its own exception-translation node next
                                // to its library.
                                s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                this.asInt0_cache = s1_;
                                state = state | 0b1 /* add-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                                state_ = state;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return asInt(arguments0Value, s1_.receivers_, s1_.translateInteropException_);
                        }
                    }
                    {
                        InteropLibrary asInt1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            asInt1_receivers__ = (INTEROP_LIBRARY_.getUncached((arguments0Value)));
                            // The shared translation node is adopted before state_ gains 0b10, so
                            // asInt1Boundary never reads it as null.
                            asInt1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                            // From here on the cached chain is never rebuilt. Every later value
                            // goes through asInt1Boundary.
                            this.exclude_ = exclude |= 0b1 /* add-excluded asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            this.asInt0_cache = null;
                            state = state & ~0b1 /* remove-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            this.state_ = state = state | 0b10 /* add-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            lock.unlock();
                            hasLock = false;
                            return asInt(arguments0Value, asInt1_receivers__, asInt1_translateInteropException_);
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
                int s_ = state_;
                if (s_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The cost check follows the same rule as in FitsInDoubleNodeGen.
                    if ((s_ & (s_ - 1)) == 0 /* is-single-active  */) {
                        AsInt0Data asInt0__ = this.asInt0_cache;
                        if (asInt0__ == null || asInt0__.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.AsIntNode.class)
            private static final class AsInt0Data extends Node {

                @Child AsInt0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsInt0Data(AsInt0Data next_) {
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
        }
    }

    @GeneratedBy(InteropNodes.AsLongNode.class)
    public static final class AsLongNodeFactory implements NodeFactory<InteropNodes.AsLongNode> {

        private AsLongNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsLongNode> getNodeClass() {
            return InteropNodes.AsLongNode.class;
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
        public InteropNodes.AsLongNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.AsLongNode> getInstance() {
            return AS_LONG_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.AsLongNode create(RubyNode[] arguments) {
            return new AsLongNodeGen(arguments);
        }

        private static final AsLongNodeFactory AS_LONG_NODE_FACTORY_INSTANCE = new AsLongNodeFactory();

        @GeneratedBy(InteropNodes.AsLongNode.class)
        public static final class AsLongNodeGen extends InteropNodes.AsLongNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private AsLong0Data asLong0_cache;
            /**
             * Used only by the uncached form. It is assigned under the lock before bit 0b10 is
             * published.
             */
            @Child private TranslateInteropExceptionNode asLong1_translateInteropException_;

            private AsLongNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The state snapshot is taken before evaluating the child, as in the other nodes.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        for (AsLong0Data s1_ = asLong0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return asLong(arguments0Value_, s1_.receivers_, s1_.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return asLong1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object asLong1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary asLong1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    // The translation node read here is guaranteed to be set because bit 0b10 is
                    // written only after it has been inserted.
                    return asLong(arguments0Value_, asLong1_receivers__, asLong1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private long executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0) {
                        int count1_ = 0;
                        AsLong0Data s1_ = asLong0_cache;
                        if ((state & 0b1) != 0 /* is-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                            while (s1_ != null && !(s1_.receivers_.accepts(arguments0Value))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The limit is checked against the chain length. A full chain with no
                            // accepting entry leads to the uncached form.
                            if (count1_ < (getCacheLimit())) {
                                s1_ = super.insert(new AsLong0Data(asLong0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create((arguments0Value))));
                                // The translation node is adopted by the entry, not by this node,
                                // so it is dropped together with the entry when the chain is
                                // cleared.
                                s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                this.asLong0_cache = s1_;
                                state = state | 0b1 /* add-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                                state_ = state;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return asLong(arguments0Value, s1_.receivers_, s1_.translateInteropException_);
                        }
                    }
                    {
                        InteropLibrary asLong1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            asLong1_receivers__ = (INTEROP_LIBRARY_.getUncached((arguments0Value)));
                            // The node is inserted into this node before exclusion and state
                            // change, so asLong1Boundary can use it.
                            asLong1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                            this.exclude_ = exclude |= 0b1 /* add-excluded asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            this.asLong0_cache = null;
                            state = state & ~0b1 /* remove-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            this.state_ = state = state | 0b10 /* add-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            // The lock is released before the conversion runs. The finally block
                            // unlocks only if this point was not reached.
                            lock.unlock();
                            hasLock = false;
                            return asLong(arguments0Value, asLong1_receivers__, asLong1_translateInteropException_);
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
                int s_ = state_;
                if (s_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((s_ & (s_ - 1)) == 0 /* is-single-active  */) {
                        AsLong0Data asLong0__ = this.asLong0_cache;
                        if (asLong0__ == null || asLong0__.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.AsLongNode.class)
            private static final class AsLong0Data extends Node {

                @Child AsLong0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsLong0Data(AsLong0Data next_) {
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
        }
    }

}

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
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {
    /**
     * Resolved once and shared by all three node kinds. Both cached and uncached libraries come
     * from it.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.ArraySizeNode.class)
    public static final class ArraySizeNodeFactory implements NodeFactory<InteropNodes.ArraySizeNode> {

        @Override
        public InteropNodes.ArraySizeNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode array. Any other shape
            // throws.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private ArraySizeNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ArraySizeNode> getNodeClass() {
            return InteropNodes.ArraySizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Each node evaluates one child whose value is the receiver.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        /**
         * The factory holds no state, so a single instance is shared.
         */
        public static NodeFactory<InteropNodes.ArraySizeNode> getInstance() {
            return ARRAY_SIZE_NODE_FACTORY_INSTANCE;
        }

        private static final ArraySizeNodeFactory ARRAY_SIZE_NODE_FACTORY_INSTANCE = new ArraySizeNodeFactory();

        @GeneratedBy(InteropNodes.ArraySizeNode.class)
        public static final class ArraySizeNodeGen extends InteropNodes.ArraySizeNode {

            @Child private RubyNode argument_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private InteropNodesFactory.ArraySizeNodeFactory.ArraySizeNodeGen.ArraySize0Data arraySizeCache_;
            @Child private TranslateInteropExceptionNode arraySizeTranslateInteropException_;

            private ArraySizeNodeGen(RubyNode[] arguments) {
                // Only the first element is used. Any further elements are ignored.
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // State is read once, before the argument runs. If it is stale, the code falls
                // through to executeAndSpecialize, which re-reads it under the lock.
                int state = state_;
                Object argumentValue0_ = argument_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        // ExplodeLoop unrolls this walk in compiled code. That is only bounded
                        // because executeAndSpecialize never grows the list past getCacheLimit().
                        for (InteropNodesFactory.ArraySizeNodeFactory.ArraySizeNodeGen.ArraySize0Data s = arraySizeCache_; s != null; s = s.next_) {
                            if (s.receivers_.accepts(argumentValue0_)) {
                                return arraySize(argumentValue0_, s.receivers_, s.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // Bit 0b10 is only set after the cache has been given up, so every
                        // receiver goes through the uncached library here.
                        return arraySizeBoundary(state, argumentValue0_);
                    }
                }
                // A receiver none of the active modes accept means the compiled code is out of
                // date. Control goes to the interpreter and the code is invalidated before the
                // state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0_);
            }

            /**
             * Getting an uncached library is kept out of compiled code. The node for exception
             * translation is shared by every receiver in this mode.
             */
            @CompilerDirectives.TruffleBoundary
            private Object arraySizeBoundary(int state, Object argumentValue0_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                    return arraySize(argumentValue0_, receivers__uncached, arraySizeTranslateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs in the interpreter only, under the node lock, so that two threads cannot grow
             * the cache or switch modes at the same time. State and exclude are re-read here
             * because another thread may have specialized since execute read them.
             */
            private Object executeAndSpecialize(Object argumentValue0_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (exclude == 0) {
                        int cacheLimit = 0;
                        InteropNodesFactory.ArraySizeNodeFactory.ArraySizeNodeGen.ArraySize0Data s = arraySizeCache_;
                        if ((state & 0b1) != 0) {
                            // Counts the entries walked past. With a limit of 3 and three entries
                            // that all reject the receiver, cacheLimit ends at 3, so no fourth
                            // entry is added and the node switches to the uncached mode.
                            while (s != null && (!(s.receivers_.accepts(argumentValue0_)))) {
                                s = s.next_; cacheLimit++;
                            }
                        }

                        if (s == null && (cacheLimit < getCacheLimit())) {
                            // A new entry goes at the head, with the old head as its next, so the
                            // newest receiver is tested first. It is adopted before its children
                            // are inserted so they get a parent.
                            s = super.insert(new ArraySize0Data(arraySizeCache_));
                            s.receivers_ = s.insertChild(INTEROP_LIBRARY_.create(argumentValue0_));
                            s.translateInteropException_ = s.insertChild(TranslateInteropExceptionNodeGen.create());
                            this.arraySizeCache_ = s;
                            // State is written to the field only after the entry is fully built
                            // and linked. The fast path reads state_ and then walks the list, so
                            // it must never see the bit before the entry exists.
                            state_ = state = state | 0b1;
                        }
                        if (s != null) {
                            // The lock is released before the specialization runs, because
                            // arraySize may call into foreign code. Clearing hasLock stops the
                            // outer finally from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return arraySize(argumentValue0_, s.receivers_, s.translateInteropException_);
                        }
                    }
                    // Reached when the cache is full or already excluded. From here on the node
                    // keeps no per-receiver libraries.
                    InteropLibrary receivers__uncached = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    // Marks this node as the current location while the uncached library is used,
                    // so anything it reports points here. The previous value is restored in
                    // finally, even on an exception.
                    Node prev_ = encapsulating_.set(this);
                    try {
                        receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                        arraySizeTranslateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        // Exclude is set before the cache is dropped, so a later specialize never
                        // builds cached entries again. Bit 0b1 is cleared and 0b10 set, leaving
                        // state at exactly 0b10.
                        exclude_ = exclude |= 0b1;
                        arraySizeCache_ = null;
                        state &= ~(0b1);
                        state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return arraySize(argumentValue0_, receivers__uncached, arraySizeTranslateInteropException_);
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
                int s = state_;
                if (s == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // s & (s - 1) is zero only when exactly one bit is set, for example 0b10 &
                    // 0b01 = 0. Even with only the cache bit set, more than one entry counts as
                    // polymorphic.
                    if ((s & (s - 1)) == 0) {
                        if (arraySizeCache_ == null || arraySizeCache_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                        return NodeCost.POLYMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry per receiver kind that its library accepts. Entries form a singly
             * linked list of child nodes, so the whole chain belongs to the AST.
             */
            @GeneratedBy(InteropNodes.ArraySizeNode.class)
            private static final class ArraySize0Data extends Node {

                @Child ArraySize0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ArraySize0Data(ArraySize0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * The entry is bookkeeping inside its parent and adds no cost of its own.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertChild(T child) {
                    return super.insert(child);
                }

            }
        }

        /**
         * Takes the same array form that createNode checks.
         */
        public static InteropNodes.ArraySizeNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.ArraySizeNodeFactory.ArraySizeNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.IsStringNode.class)
    public static final class IsStringNodeFactory implements NodeFactory<InteropNodes.IsStringNode> {

        @Override
        public InteropNodes.IsStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private IsStringNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsStringNode> getNodeClass() {
            return InteropNodes.IsStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<InteropNodes.IsStringNode> getInstance() {
            return IS_STRING_NODE_FACTORY_INSTANCE;
        }

        private static final IsStringNodeFactory IS_STRING_NODE_FACTORY_INSTANCE = new IsStringNodeFactory();

        @GeneratedBy(InteropNodes.IsStringNode.class)
        public static final class IsStringNodeGen extends InteropNodes.IsStringNode {

            @Child private RubyNode argument_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen.IsString0Data isStringCache_;

            private IsStringNodeGen(RubyNode[] arguments) {
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // Same state protocol as ArraySizeNodeGen: 0b1 means cached libraries, 0b10 means
                // the uncached library once the cache limit is exceeded.
                int state = state_;
                Object argumentValue0_ = argument_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        for (InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen.IsString0Data s = isStringCache_; s != null; s = s.next_) {
                            if (s.receivers_.accepts(argumentValue0_)) {
                                return isString(argumentValue0_, s.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // Only reached after the cache has been given up. Each receiver is then
                        // checked through the uncached library.
                        return isStringBoundary(state, argumentValue0_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isStringBoundary(int state, Object argumentValue0_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                    return isString(argumentValue0_, receivers__uncached);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Specializes under the node lock. State and exclude are re-read because another
             * thread may already have changed them.
             */
            private boolean executeAndSpecialize(Object argumentValue0_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (exclude == 0) {
                        int cacheLimit = 0;
                        InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen.IsString0Data s = isStringCache_;
                        if ((state & 0b1) != 0) {
                            while (s != null && (!(s.receivers_.accepts(argumentValue0_)))) {
                                s = s.next_; cacheLimit++;
                            }
                        }

                        // A new entry is prepended once the walk finds no match, but only while
                        // fewer than getCacheLimit() entries exist.
                        if (s == null && (cacheLimit < getCacheLimit())) {
                            s = super.insert(new IsString0Data(isStringCache_));
                            s.receivers_ = s.insertChild(INTEROP_LIBRARY_.create(argumentValue0_));
                            this.isStringCache_ = s;
                            state_ = state = state | 0b1;
                        }
                        if (s != null) {
                            // The lock is dropped before isString runs, and the flag stops the
                            // finally from unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return isString(argumentValue0_, s.receivers_);
                        }
                    }
                    InteropLibrary receivers__uncached = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                        // Once excluded, the cache is never rebuilt. The entries are dropped and
                        // only bit 0b10 stays set.
                        exclude_ = exclude |= 0b1;
                        isStringCache_ = null;
                        state &= ~(0b1);
                        state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return isString(argumentValue0_, receivers__uncached);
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
                int s = state_;
                if (s == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Exactly one state bit and at most one cache entry counts as monomorphic.
                    if ((s & (s - 1)) == 0) {
                        if (isStringCache_ == null || isStringCache_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                        return NodeCost.POLYMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cached library per receiver kind, linked newest first.
             */
            @GeneratedBy(InteropNodes.IsStringNode.class)
            private static final class IsString0Data extends Node {

                @Child InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen.IsString0Data next_;
                @Child InteropLibrary receivers_;

                IsString0Data(InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen.IsString0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertChild(T child) {
                    return super.insert(child);
                }

            }
        }

        public static InteropNodes.IsStringNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.AsStringNode.class)
    public static final class AsStringNodeFactory implements NodeFactory<InteropNodes.AsStringNode> {

        @Override
        public InteropNodes.AsStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private AsStringNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsStringNode> getNodeClass() {
            return InteropNodes.AsStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<InteropNodes.AsStringNode> getInstance() {
            return AS_STRING_NODE_FACTORY_INSTANCE;
        }

        private static final AsStringNodeFactory AS_STRING_NODE_FACTORY_INSTANCE = new AsStringNodeFactory();

        @GeneratedBy(InteropNodes.AsStringNode.class)
        public static final class AsStringNodeGen extends InteropNodes.AsStringNode {

            @Child private RubyNode argument_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen.AsString0Data asStringCache_;
            @Child private FromJavaStringNode asStringFromJavaString_;
            @Child private TranslateInteropExceptionNode asStringTranslateInteropException_;

            private AsStringNodeGen(RubyNode[] arguments) {
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The receiver comes from the single child. Cached entries are tried before the
                // uncached mode.
                Object argumentValue0_ = argument_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        for (InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen.AsString0Data s = asStringCache_; s != null; s = s.next_) {
                            if (s.receivers_.accepts(argumentValue0_)) {
                                // Each entry carries its own string-conversion and exception
                                // nodes, so they specialize per receiver kind.
                                return asString(argumentValue0_, s.receivers_, s.fromJavaStringNode_, s.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return asStringBoundary(state, argumentValue0_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object asStringBoundary(int state, Object argumentValue0_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                    return asString(argumentValue0_, receivers__uncached, asStringFromJavaString_, asStringTranslateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Specializes under the node lock. The state is re-read because another thread may
             * have changed it.
             */
            private RubyString executeAndSpecialize(Object argumentValue0_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (exclude == 0) {
                        int cacheLimit = 0;
                        InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen.AsString0Data s = asStringCache_;
                        if ((state & 0b1) != 0) {
                            while (s != null && (!(s.receivers_.accepts(argumentValue0_)))) {
                                s = s.next_; cacheLimit++;
                            }
                        }

                        // The limit check counts the entries that rejected the receiver, so at
                        // most getCacheLimit() entries ever exist.
                        if (s == null && (cacheLimit < getCacheLimit())) {
                            s = super.insert(new AsString0Data(asStringCache_));
                            s.receivers_ = s.insertChild(INTEROP_LIBRARY_.create(argumentValue0_));
                            // Children are inserted through the entry so they are adopted by it,
                            // not by this node.
                            s.fromJavaStringNode_ = s.insertChild(FromJavaStringNode.create());
                            s.translateInteropException_ = s.insertChild(TranslateInteropExceptionNodeGen.create());
                            this.asStringCache_ = s;
                            state_ = state = state | 0b1;
                        }
                        if (s != null) {
                            lock.unlock();
                            hasLock = false;
                            return asString(argumentValue0_, s.receivers_, s.fromJavaStringNode_, s.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers__uncached = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                        // The shared nodes are inserted before the mode bits change, so the
                        // boundary path never reads them as null once 0b10 is set.
                        asStringFromJavaString_ = super.insert(FromJavaStringNode.create());
                        asStringTranslateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        exclude_ = exclude |= 0b1;
                        asStringCache_ = null;
                        state &= ~(0b1);
                        state_ = state = state | 0b10;
                        // Released before asString runs any foreign code. Clearing hasLock keeps
                        // the finally from unlocking again.
                        lock.unlock();
                        hasLock = false;
                        return asString(argumentValue0_, receivers__uncached, asStringFromJavaString_, asStringTranslateInteropException_);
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
                int s = state_;
                if (s == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A single bit with one cache entry or none counts as monomorphic. Anything
                    // more is polymorphic.
                    if ((s & (s - 1)) == 0) {
                        if (asStringCache_ == null || asStringCache_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                        return NodeCost.POLYMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * A cache entry holding the library, string-conversion and exception nodes for one
             * receiver kind.
             */
            @GeneratedBy(InteropNodes.AsStringNode.class)
            private static final class AsString0Data extends Node {

                @Child InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen.AsString0Data next_;
                @Child InteropLibrary receivers_;
                @Child FromJavaStringNode fromJavaStringNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsString0Data(InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen.AsString0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertChild(T child) {
                    return super.insert(child);
                }

            }
        }

        public static InteropNodes.AsStringNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen(arguments);
        }

    }

}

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
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.RemoveArrayElementNode.class)
    public static final class RemoveArrayElementNodeFactory
            implements NodeFactory<InteropNodes.RemoveArrayElementNode> {

        private RemoveArrayElementNodeFactory() {
        }

        @Override
        public Class<InteropNodes.RemoveArrayElementNode> getNodeClass() {
            return InteropNodes.RemoveArrayElementNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.RemoveArrayElementNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. Any other count or
            // type throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public InteropNodes.RemoveArrayElementNode getUncachedInstance() {
            return RemoveArrayElementNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.RemoveArrayElementNode> getInstance() {
            return REMOVE_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE;
        }

        private static final RemoveArrayElementNodeFactory REMOVE_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE = new RemoveArrayElementNodeFactory();

        public static InteropNodes.RemoveArrayElementNode create(RubyNode[] passedArguments) {
            return new RemoveArrayElementNodeGen(passedArguments);
        }

        public static InteropNodes.RemoveArrayElementNode getUncached() {
            return RemoveArrayElementNodeGen.UNCACHED;
        }

        @GeneratedBy(InteropNodes.RemoveArrayElementNode.class)
        public static final class RemoveArrayElementNodeGen extends InteropNodes.RemoveArrayElementNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private RemoveArrayElementNodeGen(RubyNode[] arguments) {
                // A null array, or one shorter than two, leaves the missing child null.
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            @Override
            protected int getSourceCharIndex() { return sourceCharIndex; }
            @Override
            protected void setSourceCharIndex(int index) { sourceCharIndex = index;}

            @Override
            protected int getSourceLength() { return sourceLength; }
            @Override
            protected void setSourceLength(int length) { sourceLength = length;}

            @Override
            protected byte getFlags() { return flags; }
            @Override
            protected void setFlags(byte value) { flags = value;}

            @Override
            @ExplodeLoop
            Nil execute(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                // Bits 0 and 1 of state_ mark the cached and uncached variants as active; bits 2
                // to 5 hold the implicit long cast recorded during specialization. With cast 1 and
                // the cached variant active, state is 0b101, and (0b101 & 0b111100) >>> 2 gives 1
                // back as the cast. An argument the recorded cast cannot convert falls through to
                // respecialization.
                if (((state & 0b11)) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2/* is-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */, arguments1Value)) {
                    long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value);
                    if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                        ReadArrayElement0Data s1_ = this.readArrayElement0_cache;
                        // The loop is unrolled, and its length is bounded because
                        // executeAndSpecialize never grows the list past getCacheLimit() entries.
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value))) {
                                return readArrayElement(arguments0Value, arguments1Value_, s1_.receivers_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    // Bit 1 is set only once the cached variant has been excluded, so receivers
                    // that no cache entry accepts go through the uncached library.
                    if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return readArrayElement1Boundary(state, arguments0Value, arguments1Value_);
                    }
                }
                // A miss on every active path invalidates compiled code before the node rewrites
                // itself.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Nil readArrayElement1Boundary(int state,
                            Object arguments0Value,
                            long arguments1Value_) {
                // The current node is set as the encapsulating node so the uncached library can
                // find a location; the previous value is restored even when the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary readArrayElement1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return readArrayElement(arguments0Value, arguments1Value_, readArrayElement1_receivers__, this.readArrayElement1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // This repeats the guards of execute(Object, Object) on the values of the two
                // children, which are evaluated first and in order.
                if (((state & 0b11)) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2/* is-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */, arguments1Value_)) {
                    long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
                    if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                        ReadArrayElement0Data s1_ = this.readArrayElement0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return readArrayElement(arguments0Value_, arguments1Value__, s1_.receivers_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return readArrayElement1Boundary0(state, arguments0Value_, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object readArrayElement1Boundary0(int state,
                            Object arguments0Value_,
                            long arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary readArrayElement1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return readArrayElement(arguments0Value_, arguments1Value__, readArrayElement1_receivers__, this.readArrayElement1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Both fields are volatile and are written under getLock(); the fast paths read state_
             * once into a local so that every guard sees the same snapshot.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private ReadArrayElement0Data readArrayElement0_cache;
            @Child private TranslateInteropExceptionNode readArrayElement1_translateInteropException_;

            /**
             * Runs under the node lock. The lock is released before readArrayElement is called, so
             * the operation never runs while the lock is held; hasLock stops the finally block
             * from unlocking a second time.
             */
            private Nil executeAndSpecialize(Object arguments0Value,
                            Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int longCast1;
                    // A result of zero means arguments1Value has no implicit long conversion, and
                    // the UnsupportedSpecializationException below is thrown.
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        if ((exclude & 0b1) == 0 /* is-not-excluded readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                            int count1_ = 0;
                            ReadArrayElement0Data s1_ = this.readArrayElement0_cache;
                            if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                                // Counts the entries that do not accept the receiver, so count1_
                                // is the current list length when no entry matches.
                                while (s1_ != null && !(s1_.receivers_.accepts(arguments0Value))) {
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // A receiver that no entry accepts gets a new entry only while the
                                // list is below the cache limit; otherwise s1_ stays null and
                                // control falls through to the uncached variant.
                                if (count1_ < (InteropNodes.RemoveArrayElementNode.getCacheLimit())) {
                                    // The new entry becomes the head and links to the old list.
                                    // Its children are inserted before it is stored in
                                    // readArrayElement0_cache, and state_ is written last, so a
                                    // fast path that sees bit 0 set finds complete entries.
                                    s1_ = (ReadArrayElement0Data) super.insert(new ReadArrayElement0Data(readArrayElement0_cache));
                                    s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                    s1_.translateInteropException_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                    this.readArrayElement0_cache = s1_;
                                    // Cast bits are ORed into the existing state, so a cast
                                    // recorded earlier stays accepted.
                                    state = state | (longCast1 << 2 /* pop-index-readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */);
                                    state_ = state = state | 0b1 /* add-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                                }
                            } else {
                                state = state | (longCast1 << 2 /* pop-index-readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */);
                                state_ = state = state | 0b1 /* add-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return readArrayElement(arguments0Value, arguments1Value_, s1_.receivers_, s1_.translateInteropException_);
                            }
                        }
                        InteropLibrary readArrayElement1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            readArrayElement1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // After the switch, a single TranslateInteropExceptionNode is shared
                            // by all uncached calls.
                            this.readArrayElement1_translateInteropException_ = (TranslateInteropExceptionNode) super.insert(TranslateInteropExceptionNodeGen.create());
                            // Setting the exclude bit keeps the cached variant from coming back.
                            // The cache is then dropped and bit 0 cleared, so only bit 1 stays
                            // active for this argument.
                            exclude_ = exclude |= 0b1 /* add-exclude readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                            this.readArrayElement0_cache = null;
                            state = (state & 0xfffffffe /* remove-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) | (longCast1 << 2 /* pop-index-readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */);
                            state_ = state = state | 0b10 /* add-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                            lock.unlock();
                            hasLock = false;
                            return readArrayElement(arguments0Value, arguments1Value_, readArrayElement1_receivers__, this.readArrayElement1_translateInteropException_);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until a variant is active. MONOMORPHIC only when one variant is active
             * and the cache holds at most one entry; POLYMORPHIC otherwise.
             */
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (Integer.bitCount((state & 0b11)) == 1 /* is-single-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                        ReadArrayElement0Data s1_ = this.readArrayElement0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.RemoveArrayElementNode.class)
            private static final class ReadArrayElement0Data extends Node {

                @Child
                ReadArrayElement0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                /**
                 * Entries are prepended, so next is the previous head of the list.
                 */
                ReadArrayElement0Data(ReadArrayElement0Data next) {
                    this.next_ = next;
                }

                /**
                 * An entry adds no cost of its own; the owning node reports the cost through
                 * getCost().
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }
            }

            /**
             * One shared instance that is never adopted into a tree. Each call looks up the
             * library for its own receiver, so there are no cache, state or source fields.
             */
            @GeneratedBy(InteropNodes.RemoveArrayElementNode.class)
            private static final class Uncached extends InteropNodes.RemoveArrayElementNode {

                /**
                 * The uncached instance has no source section, so every source and flag accessor
                 * throws.
                 */
                @Override
                protected int getSourceCharIndex() { throw new UnsupportedOperationException(); }
                @Override
                protected void setSourceCharIndex(int index) { throw new UnsupportedOperationException();}

                @Override
                protected int getSourceLength() { throw new UnsupportedOperationException(); }
                @Override
                protected void setSourceLength(int length) { throw new UnsupportedOperationException();}

                @Override
            protected byte getFlags() { throw new UnsupportedOperationException(); }
                @Override
                protected void setFlags(byte value) { throw new UnsupportedOperationException();}

                @Override
                @CompilerDirectives.TruffleBoundary
                Nil execute(Object arguments0Value, Object arguments1Value) {
                    // This uses the overload without a recorded cast, because the uncached node
                    // keeps no state.
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(arguments1Value);
                        return readArrayElement(arguments0Value, arguments1Value_, INTEROP_LIBRARY_.getUncached(arguments0Value), TranslateInteropExceptionNode.getUncached());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arguments0Value, arguments1Value);
                }

                /**
                 * There are no child nodes to evaluate here; callers must pass both arguments to
                 * execute(Object, Object).
                 */
                @Override
                public Object execute(VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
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

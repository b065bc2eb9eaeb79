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

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    @GeneratedBy(InteropNodes.WriteMemberNode.class)
    public static final class WriteMemberNodeFactory implements NodeFactory<InteropNodes.WriteMemberNode> {

        /**
         * One shared factory instance, returned by getInstance().
         */
        private static final WriteMemberNodeFactory WRITE_MEMBER_NODE_FACTORY_INSTANCE = new WriteMemberNodeFactory();

        private WriteMemberNodeFactory() {
        }

        @Override
        public Class<InteropNodes.WriteMemberNode> getNodeClass() {
            return InteropNodes.WriteMemberNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                org.renvitia.language.RubyNode.class,
                org.renvitia.language.RubyNode.class,
                org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public InteropNodes.WriteMemberNode createNode(Object... arguments) {
            // A single argument that is null or a RubyNode[] is accepted. Any other argument count
            // or type is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.WriteMemberNode getUncachedInstance() {
            return WriteMemberNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.WriteMemberNode> getInstance() {
            return WRITE_MEMBER_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.WriteMemberNode create(RubyNode[] arguments) {
            return new WriteMemberNodeGen(arguments);
        }

        public static InteropNodes.WriteMemberNode getUncached() {
            return WriteMemberNodeGen.UNCACHED;
        }

        @GeneratedBy(InteropNodes.WriteMemberNode.class)
        public static final class WriteMemberNodeGen extends InteropNodes.WriteMemberNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Node.Child private Write0Data write0_cache;
            @Node.Child private Write1Data write1_cache;

            private WriteMemberNodeGen(RubyNode[] arguments) {
                // Missing or null entries leave the matching child null. execute(VirtualFrame)
                // needs all three children to be set.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (arguments[1]) : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? (arguments[2]) : null;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setFlags(byte newFlags) {
                flags = newFlags;
            }

            @Override
            protected void setSourceCharIndex(int newSourceCharIndex) {
                sourceCharIndex = newSourceCharIndex;
            }

            @Override
            protected void setSourceLength(int newSourceLength) {
                sourceLength = newSourceLength;
            }

            @Override
            @ExplodeLoop
            Object execute(Object receiverValue, Object nameValue, Object value) {
                int state = state_;
                // A state of 0 means no form has been chosen yet, so every call goes to
                // executeAndSpecialize.
                if (state != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                    if ((state & 0b1) != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write0Data s1_ = write0_cache;
                        while (s1_ != null) {
                            // An entry is used only if its library accepts this receiver. The name
                            // guard is the same for every entry.
                            if ((s1_.receivers_.accepts(receiverValue)) && ((RubyGuards.isRubySymbolOrString(nameValue)))) {
                                return write(receiverValue, nameValue, value, s1_.receivers_, s1_.toJavaStringNode_, s1_.valueToForeignNode_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write1Data s2_ = write1_cache;
                        if (s2_ != null) {
                            if (RubyGuards.isRubySymbolOrString(nameValue)) {
                                return write1Boundary(state, s2_, receiverValue, nameValue, value);
                            }
                        }
                    }
                }
                // Any miss drops compiled code before the node is respecialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue, nameValue, value);
            }

            /**
             * The uncached library lookup runs behind a boundary, so it is not compiled into the
             * caller. This node is set as the encapsulating node for the duration of the call and
             * restored in finally, even when write() throws.
             */
            @CompilerDirectives.TruffleBoundary
            private Object write1Boundary(int state, Write1Data s2_, Object receiverValue, Object nameValue, Object value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (INTEROP_LIBRARY_.getUncached(receiverValue));
                    return write(receiverValue, nameValue, value, receivers__, s2_.toJavaStringNode_, s2_.valueToForeignNode_, s2_.translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are always evaluated, in order, before any guard is checked.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                    if ((state & 0b1) != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write0Data s1_ = write0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value_)) && ((RubyGuards.isRubySymbolOrString(arguments1Value_)))) {
                                return write(arguments0Value_, arguments1Value_, arguments2Value_, s1_.receivers_, s1_.toJavaStringNode_, s1_.valueToForeignNode_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write1Data s2_ = write1_cache;
                        if (s2_ != null) {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value_)) {
                                return write1Boundary0(state, s2_, arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object write1Boundary0(int state, Write1Data s2_, Object arguments0Value_, Object arguments1Value_, Object arguments2Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return write(arguments0Value_, arguments1Value_, arguments2Value_, receivers__, s2_.toJavaStringNode_, s2_.valueToForeignNode_, s2_.translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs on a cache miss and holds the node lock while it changes state_, exclude_ and
             * the caches. State is read again after locking so that changes made by another thread
             * are seen.
             */
            private Object executeAndSpecialize(Object receiverValue, Object nameValue, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // state_ bit 0b1 means the cached-library chain in write0_cache is active. Bit
                // 0b10 means the single uncached-library entry in write1_cache is active.
                int state = state_;
                int exclude = exclude_;
                try {
                    if (exclude == 0) {
                        int count1_ = 0;
                        Write0Data s1_ = write0_cache;
                        if ((state & 0b1) != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                            while (s1_ != null && (!s1_.receivers_.accepts(receiverValue) || !RubyGuards.isRubySymbolOrString(nameValue))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        // A new cached entry is added only if no existing entry matches and fewer
                        // than getCacheLimit() entries were scanned. For example, with a limit of
                        // 3 and three entries that all reject the receiver, count1_ reaches 3 and
                        // the code moves on to the uncached-library form below.
                        if (s1_ == null && RubyGuards.isRubySymbolOrString(nameValue) && count1_ < (getCacheLimit())) {
                            // The new entry points to the old head, so it is placed at the front
                            // of the chain.
                            s1_ = super.insert(new Write0Data(write0_cache));
                            s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(receiverValue)));
                            s1_.toJavaStringNode_ = s1_.insertAccessor((ToJavaStringNode.create()));
                            s1_.valueToForeignNode_ = s1_.insertAccessor((RubyToForeignNode.create()));
                            s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            // The chain head is published before the active bit, so a fast path
                            // that sees bit 0b1 also sees the entry.
                            write0_cache = s1_;
                            state_ = state = state | 0b1 /* add-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */;
                        }
                        if (s1_ != null) {
                            // The lock is released before write() runs, so the write never runs
                            // under the lock. hasLock stops the outer finally from unlocking a
                            // second time.
                            lock.unlock();
                            hasLock = false;
                            return write(receiverValue, nameValue, value, s1_.receivers_, s1_.toJavaStringNode_, s1_.valueToForeignNode_, s1_.translateInteropException_);
                        }
                    }
                    // Reached when the cached form is excluded, when the name guard fails, or when
                    // the chain is full. The receiver library is looked up uncached on every call
                    // from here on.
                    InteropLibrary receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        if ((RubyGuards.isRubySymbolOrString(nameValue))) {
                            Write1Data s2_ = super.insert(new Write1Data());
                            receivers__ = (INTEROP_LIBRARY_.getUncached(receiverValue));
                            s2_.toJavaStringNode_ = s2_.insertAccessor((ToJavaStringNode.create()));
                            s2_.valueToForeignNode_ = s2_.insertAccessor((RubyToForeignNode.create()));
                            s2_.translateInteropException_ = s2_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            write1_cache = s2_;
                            // Once the limit is passed, exclude bit 0b1 blocks the cached form for
                            // good. Its chain is dropped, its state bit is cleared, and bit 0b10
                            // is set instead. write1_cache is assigned before state_ is written.
                            exclude_ = exclude = exclude | 0b1 /* add-exclude write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */;
                            write0_cache = null;
                            state = (state & 0xfffffffe /* remove-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) | 0b10 /* add-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return write(receiverValue, nameValue, value, receivers__, s2_.toJavaStringNode_, s2_.valueToForeignNode_, s2_.translateInteropException_);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                    // Thrown only when RubyGuards.isRubySymbolOrString rejects the name. Neither
                    // form accepts it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, receiverValue, nameValue, value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // (state & (state - 1)) == 0 is true when exactly one bit is set. The node is
                    // monomorphic when only the uncached-library form is active, or when the chain
                    // holds at most one entry.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        Write0Data s1_ = write0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One link in the chain of cached-library entries. Each link holds the library for the
             * receivers it accepts and its own helper nodes.
             */
            @GeneratedBy(InteropNodes.WriteMemberNode.class)
            private static final class Write0Data extends Node {

                @Node.Child Write0Data next_;
                @Node.Child InteropLibrary receivers_;
                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child RubyToForeignNode valueToForeignNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                Write0Data(Write0Data next_) {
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
            /**
             * Helper nodes for the uncached-library form. The receiver library is not kept here
             * because it is looked up on each call.
             */
            @GeneratedBy(InteropNodes.WriteMemberNode.class)
            private static final class Write1Data extends Node {

                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child RubyToForeignNode valueToForeignNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                Write1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            /**
             * Shared instance for uncached use. It has no children or source section, so the
             * source accessors throw, and it refuses adoption.
             */
            @GeneratedBy(InteropNodes.WriteMemberNode.class)
            private static final class Uncached extends InteropNodes.WriteMemberNode {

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

                /**
                 * Applies the same name guard as the specialized node, but uses uncached versions
                 * of every helper.
                 */
                @CompilerDirectives.TruffleBoundary
                @Override
                Object execute(Object receiverValue, Object nameValue, Object value) {
                    if ((RubyGuards.isRubySymbolOrString(nameValue))) {
                        return write(receiverValue, nameValue, value, (INTEROP_LIBRARY_.getUncached(receiverValue)), ToJavaStringNodeGen.getUncached(), RubyToForeignNodeGen.getUncached(), TranslateInteropExceptionNode.getUncached());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiverValue, nameValue, value);
                }

                /**
                 * This execute method cannot be used here, because there are no child nodes to
                 * evaluate.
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

    /**
     * One resolved factory, shared by every node, for creating both cached and uncached
     * InteropLibrary instances.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
}

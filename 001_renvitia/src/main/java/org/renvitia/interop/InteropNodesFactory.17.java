package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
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
import org.renvitia.interop.InteropNodes.ReadMemberWithoutConversionNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    @GeneratedBy(InteropNodes.ReadMemberWithoutConversionNode.class)
    public static final class ReadMemberWithoutConversionNodeFactory implements NodeFactory<ReadMemberWithoutConversionNode> {

        private ReadMemberWithoutConversionNodeFactory() {
        }

        @Override
        public Class<ReadMemberWithoutConversionNode> getNodeClass() {
            return ReadMemberWithoutConversionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ReadMemberWithoutConversionNode createNode(Object... arguments) {
            // Accepts exactly one argument, a RubyNode[] or null. A null or short array leaves the
            // missing children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public ReadMemberWithoutConversionNode getUncachedInstance() {
            return ReadMemberWithoutConversionNodeGen.UNCACHED;
        }

        public static NodeFactory<ReadMemberWithoutConversionNode> getInstance() {
            return READ_MEMBER_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.ReadMemberWithoutConversionNode.class)
        public static final class ReadMemberWithoutConversionNodeGen extends ReadMemberWithoutConversionNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Marked volatile so that threads outside the lock see state changes made in
             * executeAndSpecialize.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;
            @Child private ReadMember0Data readMember0_cache;
            @Child private TranslateInteropExceptionNode readMember1_translateInteropException_;
            @Child private ToJavaStringNode readMember1_toJavaStringNode_;

            private ReadMemberWithoutConversionNodeGen(RubyNode[] arguments) {
                // arguments[0] evaluates the receiver and arguments[1] evaluates the member.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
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
            @ExplodeLoop
            Object execute(Object receiver, Object member) {
                // state_ is read once so that the whole dispatch works from one consistent
                // snapshot. Bit 0b1 means the per-receiver cache chain is in use, bit 0b10 means
                // the uncached-library form is in use, and 0 means nothing is specialized yet.
                int state = this.state_;
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0) {
                        for (ReadMember0Data cache = this.readMember0_cache; cache != null; cache = cache.next_) {
                            if (cache.receivers_.accepts(receiver) && RubyGuards.isRubySymbolOrString(member)) {
                                return readMember(receiver, member, cache.receivers_, cache.translateInteropException_, cache.toJavaStringNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */ && RubyGuards.isRubySymbolOrString(member)) {
                        return readMember1Boundary(state, receiver, member);
                    }
                }
                // No active specialization matched. Compiled code that assumed the current state
                // is invalidated before the node rewrites itself.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, member);
            }

            @TruffleBoundary
            private Object readMember1Boundary(int state, Object receiver, Object member) {
                Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiver);
                    return readMember(receiver, member, receivers, readMember1_translateInteropException_, readMember1_toJavaStringNode_);
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                Object receiverValue_;
                int state = this.state_;
                receiverValue_ = this.arguments0_.execute(frameValue);
                Object memberValue_;
                memberValue_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0) {
                        for (ReadMember0Data cache = this.readMember0_cache; cache != null; cache = cache.next_) {
                            if (cache.receivers_.accepts(receiverValue_) && RubyGuards.isRubySymbolOrString(memberValue_)) {
                                return readMember(receiverValue_, memberValue_, cache.receivers_, cache.translateInteropException_, cache.toJavaStringNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */ && RubyGuards.isRubySymbolOrString(memberValue_)) {
                        return readMember1Boundary0(state, receiverValue_, memberValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, memberValue_);
            }

            @TruffleBoundary
            private Object readMember1Boundary0(int state, Object receiverValue_, Object memberValue_) {
                Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return readMember(receiverValue_, memberValue_, receivers, readMember1_translateInteropException_, readMember1_toJavaStringNode_);
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev);
                }
            }

            /**
             * Rewrites the node under the node lock so that concurrent callers cannot both extend
             * the cache or both switch to the uncached form. The lock is always released before
             * readMember runs, so the read itself never executes while holding it.
             */
            private Object executeAndSpecialize(Object receiver, Object member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if ((exclude == 0)) {
                        int count = 0;
                        ReadMember0Data cache = this.readMember0_cache;
                        if ((state & 0b1) != 0 /* is-not-exclude readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */) {
                            // Walks the chain looking for an entry whose library accepts the
                            // receiver. count ends up as the number of entries passed, which is
                            // the number of cached receiver types so far.
                            while (cache != null && (!(cache.receivers_.accepts(receiver)) || !(RubyGuards.isRubySymbolOrString(member)))) {
                                cache = cache.next_;
                                count++;
                            }
                        }
                        // A new entry is added only while fewer than getCacheLimit() entries
                        // exist. With a limit of 3 and three non-matching entries, count is 3,
                        // nothing is added, and control falls through to the uncached path below.
                        if (cache == null && RubyGuards.isRubySymbolOrString(member) && count < (ReadMemberWithoutConversionNode.getCacheLimit())) {
                            // The new entry is prepended, so the most recently specialized
                            // receiver type is checked first in execute.
                            cache = this.insert(new ReadMember0Data(this.readMember0_cache));
                            cache.receivers_ = cache.insertAccessor((INTEROP_LIBRARY_.create(receiver)));
                            cache.translateInteropException_ = cache.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            cache.toJavaStringNode_ = cache.insertAccessor((ToJavaStringNode.create()));
                            this.readMember0_cache = cache;
                            // The state bit is set only after readMember0_cache points at a fully
                            // built entry, so fast paths that see the bit find a complete chain.
                            this.state_ = state = state | 0b1;
                        }
                        if (cache != null) {
                            // hasLock is cleared so the outer finally does not unlock a second
                            // time.
                            lock.unlock();
                            hasLock = false;
                            return readMember(receiver, member, cache.receivers_, cache.translateInteropException_, cache.toJavaStringNode_);
                        }
                    }
                    InteropLibrary receivers = null;
                    // Marks this node as the current encapsulating node while uncached libraries
                    // run, and restores the previous one even if the read throws.
                    Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                    try {
                        if (RubyGuards.isRubySymbolOrString(member)) {
                            receivers = INTEROP_LIBRARY_.getUncached(receiver);
                            readMember1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                            readMember1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            // Once the cache overflows, the cached variant is excluded for good.
                            // The chain is dropped and bit 0b1 is swapped for 0b10, so every later
                            // call goes through the uncached library in readMember1Boundary.
                            this.exclude_ = exclude = exclude | 0b1;
                            this.readMember0_cache = null;
                            state = state & 0xfffffffe /* remove-state_0readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */;
                            this.state_ = state = state | 0b10 /* add-state_0readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */;
                            lock.unlock();
                            hasLock = false;
                            return readMember(receiver, member, receivers, readMember1_translateInteropException_, readMember1_toJavaStringNode_);
                        }
                    } finally {
                        EncapsulatingNodeReference.getCurrent().set(prev);
                    }
                    // Reached only when member is neither a Ruby Symbol nor a String, because
                    // every specialization requires that guard.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, receiver, member);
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
                }
                // state & (state - 1) is zero when at most one bit is set. For example, 0b10 &
                // 0b01 = 0 counts as a single specialization, while 0b11 & 0b10 = 0b10 does not.
                // With one specialization, a chain of zero or one entries is monomorphic.
                if ((state & (state - 0b1)) == 0 /* only-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */) {
                    ReadMember0Data caches = this.readMember0_cache;
                    if (caches == null || caches.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.ReadMemberWithoutConversionNode.class)
            private static final class Uncached extends ReadMemberWithoutConversionNode {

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
                 * Applies the same Symbol-or-String guard as the cached node. Any other member
                 * raises UnsupportedSpecializationException with no child nodes to report.
                 */
                @Override
                @TruffleBoundary
                Object execute(Object receiver, Object member) {
                    if (RubyGuards.isRubySymbolOrString(member)) {
                        InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiver);
                        TranslateInteropExceptionNode translateInteropException = TranslateInteropExceptionNode.getUncached();
                        ToJavaStringNode toJavaStringNode = ToJavaStringNodeGen.getUncached();
                        return readMember(receiver, member, receivers, translateInteropException, toJavaStringNode);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, member);
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    // This instance has no child nodes to evaluate, so callers must pass receiver
                    // and member directly.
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

            @GeneratedBy(InteropNodes.ReadMemberWithoutConversionNode.class)
            private static final class ReadMember0Data extends Node {

                @Child ReadMember0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;
                @Child ToJavaStringNode toJavaStringNode_;

                ReadMember0Data(ReadMember0Data next) {
                    this.next_ = next;
                }

                /**
                 * Reports NONE so that the entry does not count toward the cost of the owning
                 * node.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Makes the protected insert available to the owning node, so the helper nodes
                    // are adopted by this entry rather than by the owner.
                    return super.insert(node);
                }
            }
        }

        public static ReadMemberWithoutConversionNode create(RubyNode[] arguments) {
            return new ReadMemberWithoutConversionNodeGen(arguments);
        }

        public static ReadMemberWithoutConversionNode getUncached() {
            return ReadMemberWithoutConversionNodeGen.UNCACHED;
        }

        private static final ReadMemberWithoutConversionNodeFactory READ_MEMBER_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new ReadMemberWithoutConversionNodeFactory();

    }
    /**
     * Resolved once and shared by every instance, both to create cached libraries and to look up
     * uncached ones.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

}

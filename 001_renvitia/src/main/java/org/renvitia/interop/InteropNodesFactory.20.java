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
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * Holds one NodeFactory per interop node; each node picks between a per-receiver cached
 * InteropLibrary and a single uncached fallback, chosen at run time.
 */
@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * Resolved once and shared by both nodes, both for creating cached libraries and for the
     * uncached lookups.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.RemoveMemberNode.class)
    public static final class RemoveMemberNodeFactory implements NodeFactory<InteropNodes.RemoveMemberNode> {

        private static final RemoveMemberNodeFactory REMOVE_MEMBER_NODE_FACTORY_INSTANCE = new RemoveMemberNodeFactory();

        @GeneratedBy(InteropNodes.RemoveMemberNode.class)
        public static final class RemoveMemberNodeGen extends InteropNodes.RemoveMemberNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0b1 means the cached chain is in use and bit 0b10 means the uncached path is in
             * use; 0 means the node has not run yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 set means the cached variant is disabled for good once the cache limit was
             * hit, so it is never rebuilt.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private Remove0Data remove0_cache;
            @Child private ToJavaStringNode remove1_toJavaStringNode_;
            @Child private TranslateInteropExceptionNode remove1_translateInteropException_;

            private RemoveMemberNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once so every guard below tests the same snapshot, even if another thread
                // respecializes during the call.
                final int state = state_;
                // Both children run exactly once per call, before any guard, so a respecialization
                // never evaluates an argument twice.
                final Object arguments0Value_ = this.arguments0_.execute(frameValue);
                final Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0 /* is-active remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */) {
                        Remove0Data s1_ = remove0_cache;
                        while (s1_ != null) {
                            // accepts picks the entry whose library was created for a receiver
                            // like this one; the first match wins.
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                if (RubyGuards.isRubySymbolOrString(arguments1Value_)) {
                                    return remove(arguments0Value_, arguments1Value_, s1_.receivers_, s1_.toJavaStringNode_, s1_.translateInteropException_);
                                }
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached remove */) {
                        if (RubyGuards.isRubySymbolOrString(arguments1Value_)) {
                            // Only a Symbol or String name qualifies; any other name falls through
                            // to executeAndSpecialize, which then throws
                            // UnsupportedSpecializationException.
                            return remove1Boundary(state, arguments0Value_, arguments1Value_);
                        }
                    }
                }
                // The compiled code assumed the current state; leaving for the interpreter
                // discards it so the new state is compiled next time.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uncached libraries must stay out of compiled code, so this call runs behind a
             * boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object remove1Boundary(int state, Object arguments0Value, Object arguments1Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // Makes this node the current location for the uncached library calls; the
                // previous node is restored in finally, even on an exception.
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary remove1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return remove(arguments0Value, arguments1Value, remove1_receivers__, remove1_toJavaStringNode_, remove1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs under the node lock so two threads cannot both grow the cache or change state_
             * and exclude_ together.
             */
            private Nil executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                // Set false right before each early unlock, so the outer finally never unlocks
                // twice.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if ((exclude & 0b1) == 0 /* is-not-exclude remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */) {
                        int count1_ = 0;
                        Remove0Data s1_ = remove0_cache;
                        if ((state & 0b1) != 0 /* is-active remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */) {
                            while (s1_ != null) {
                                if (s1_.receivers_.accepts(arguments0Value)) {
                                    if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                                        break;
                                    }
                                }
                                s1_ = s1_.next_;
                                // Counts entries checked; if no entry matched, this ends up as the
                                // chain length.
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                                // With a limit of 3 and three entries, a fourth receiver kind is
                                // not cached and goes to the uncached path below.
                                if (count1_ < (getCacheLimit())) {
                                    // New entries go at the head of the chain, so the newest
                                    // receiver kind is checked first.
                                    s1_ = (Remove0Data) super.insert(new Remove0Data(remove0_cache));
                                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                    s1_.translateInteropException_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                    // The entry is fully filled in before it is published, so
                                    // execute never sees one with null children.
                                    this.remove0_cache = s1_;
                                    state_ = state = state | 0b1 /* add-active remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */;
                                }
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before the operation so that remove itself
                            // never runs while holding the node lock.
                            lock.unlock();
                            hasLock = false;
                            return remove(arguments0Value, arguments1Value, s1_.receivers_, s1_.toJavaStringNode_, s1_.translateInteropException_);
                        }
                    }
                    InteropLibrary remove1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                            remove1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // These helper nodes are inserted once at this change and reused by
                            // every later call of remove1Boundary.
                            remove1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            remove1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                            exclude_ = exclude = exclude | 0b1 /* add-exclude remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */;
                            // Dropping the chain and clearing bit 0b1 leaves only the uncached
                            // path; with exclude set the chain is never built again.
                            remove0_cache = null;
                            state = state & ~0b1 /* remove-active remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */;
                            state_ = state = state | 0b10 /* add-active uncached remove */;
                            lock.unlock();
                            hasLock = false;
                            return remove(arguments0Value, arguments1Value, remove1_receivers__, remove1_toJavaStringNode_, remove1_translateInteropException_);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                    // Reached only when the name is neither a Symbol nor a String.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Exactly one state bit means one path is in use: 0b1 with a single entry, or 0b10
             * alone, is MONOMORPHIC; two or more entries are POLYMORPHIC.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        Remove0Data remove0_cache = this.remove0_cache;
                        if ((remove0_cache == null || remove0_cache.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.RemoveMemberNode.class)
            private static final class Remove0Data extends Node {

                @Child Remove0Data next_;
                @Child InteropLibrary receivers_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                Remove0Data(Remove0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * The holder reports no cost of its own, so getCost of the outer node decides.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }

        private RemoveMemberNodeFactory() {
        }

        @Override
        public Class<InteropNodes.RemoveMemberNode> getNodeClass() {
            return InteropNodes.RemoveMemberNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes: the receiver first, then the member name.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.RemoveMemberNode createNode(Object... arguments) {
            // Accepts exactly one argument, a RubyNode array or null; anything else is rejected.
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.RemoveMemberNode> getInstance() {
            return REMOVE_MEMBER_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.RemoveMemberNode create(RubyNode[] arguments) {
            return new RemoveMemberNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.HasMembersNode.class)
    public static final class HasMembersNodeFactory implements NodeFactory<InteropNodes.HasMembersNode> {

        private static final HasMembersNodeFactory HAS_MEMBERS_NODE_FACTORY_INSTANCE = new HasMembersNodeFactory();

        @GeneratedBy(InteropNodes.HasMembersNode.class)
        public static final class HasMembersNodeGen extends InteropNodes.HasMembersNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            /**
             * Head of the cached chain, newest entry first; null before the first call and again
             * after the uncached path takes over.
             */
            @Child private HasMembers0Data hasMembers0_cache;

            private HasMembersNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                final Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0 /* is-active hasMembers(Object, InteropLibrary) */) {
                        HasMembers0Data s1_ = hasMembers0_cache;
                        while (s1_ != null) {
                            // Unlike remove there is no guard on an argument, so any receiver an
                            // entry accepts is served here.
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return hasMembers(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached hasMembers */) {
                        // With no guard, this path handles every receiver once active, so no call
                        // reaches executeAndSpecialize again.
                        return hasMembers1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object hasMembers1Boundary(int state, Object arguments0Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary hasMembers1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return hasMembers(arguments0Value, hasMembers1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Same lock, cache-limit and state rules as for remove; with no guard the uncached
             * path always returns, so this never throws UnsupportedSpecializationException.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if ((exclude & 0b1) == 0 /* is-not-exclude hasMembers(Object, InteropLibrary) */) {
                        int count1_ = 0;
                        HasMembers0Data s1_ = hasMembers0_cache;
                        if ((state & 0b1) != 0 /* is-active hasMembers(Object, InteropLibrary) */) {
                            while (s1_ != null) {
                                if (s1_.receivers_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // Once the chain holds getCacheLimit() entries, a receiver that
                            // matches none of them switches the node to the uncached path.
                            if (count1_ < (getCacheLimit())) {
                                s1_ = (HasMembers0Data) super.insert(new HasMembers0Data(hasMembers0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                this.hasMembers0_cache = s1_;
                                state_ = state = state | 0b1 /* add-active hasMembers(Object, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return hasMembers(arguments0Value, s1_.receivers_);
                        }
                    }
                    InteropLibrary hasMembers1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        hasMembers1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // The exclude bit is set before the chain is dropped so that later
                        // specializations skip the cached branch entirely.
                        exclude_ = exclude = exclude | 0b1 /* add-exclude hasMembers(Object, InteropLibrary) */;
                        hasMembers0_cache = null;
                        state = state & ~0b1 /* remove-active hasMembers(Object, InteropLibrary) */;
                        state_ = state = state | 0b10 /* add-active uncached hasMembers */;
                        // The lock is released before hasMembers runs, the same as in remove.
                        lock.unlock();
                        hasLock = false;
                        return hasMembers(arguments0Value, hasMembers1_receivers__);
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
                    // The same single-bit test as in remove: exactly one of 0b1 or 0b10 set.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        HasMembers0Data hasMembers0_cache = this.hasMembers0_cache;
                        if ((hasMembers0_cache == null || hasMembers0_cache.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.HasMembersNode.class)
            private static final class HasMembers0Data extends Node {

                @Child HasMembers0Data next_;
                @Child InteropLibrary receivers_;

                HasMembers0Data(HasMembers0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }

        private HasMembersNodeFactory() {
        }

        @Override
        public Class<InteropNodes.HasMembersNode> getNodeClass() {
            return InteropNodes.HasMembersNode.class;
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

        @Override
        public InteropNodes.HasMembersNode createNode(Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.HasMembersNode> getInstance() {
            return HAS_MEMBERS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.HasMembersNode create(RubyNode[] arguments) {
            return new HasMembersNodeGen(arguments);
        }

    }

}

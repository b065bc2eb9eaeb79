package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.UnpackNode.class)
    public static final class UnpackNodeFactory implements NodeFactory<StringNodes.UnpackNode> {

        private UnpackNodeFactory() {
        }

        @Override
        public StringNodes.UnpackNode createNode(Object... arguments) {
            // Exactly two arguments are accepted, and each may be null or a RubyNode. Any other
            // shape is rejected here rather than failing at the cast.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<StringNodes.UnpackNode> getNodeClass() {
            return StringNodes.UnpackNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        public static NodeFactory<StringNodes.UnpackNode> getInstance() {
            return UNPACK_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.UnpackNode create(RubyNode string, RubyNode format) {
            return new UnpackNodeGen(string, format);
        }

        private static final UnpackNodeFactory UNPACK_NODE_FACTORY_INSTANCE = new UnpackNodeFactory();

        @GeneratedBy(StringNodes.UnpackNode.class)
        public static final class UnpackNodeGen extends StringNodes.UnpackNode {

            @Child private RubyNode string_;
            @Child private RubyNode format_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private UnpackCachedData unpackCached_cache;
            @Child private IndirectCallNode unpackUncached_callUnpackNode_;
            @Child private RopeNodes.BytesNode unpackUncached_bytesNode_;

            private UnpackNodeGen(RubyNode string, RubyNode format) {
                this.string_ = string;
                // The format child is wrapped by coerceFormat, so execute sees its coerced result
                // rather than the raw argument.
                this.format_ = coerceFormat(format);
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, so both specialization checks in this call test the same
                // snapshot of the volatile field.
                int state = state_;
                Object stringValue_ = this.string_.execute(frameValue);
                Object formatValue_ = this.format_.execute(frameValue);
                if (state != 0 && stringValue_ instanceof RubyString) {
                    RubyString stringValue__ = (RubyString) stringValue_;
                    if (formatValue_ instanceof RubyString) {
                        RubyString formatValue__ = (RubyString) formatValue_;
                        if ((state & 0b1) != 0 /* is-active unpackCached(RubyString, RubyString, Rope, DirectCallNode, BytesNode, EqualNode) */) {
                            // The cached entries form a linked list, newest first. The first entry
                            // whose cached rope equals the incoming format wins.
                            for (UnpackCachedData s0_ = unpackCached_cache; s0_ != null; s0_ = s0_.next_) {
                                if ((s0_.equalNode_.execute(formatValue__.rope, s0_.cachedFormat_))) {
                                    return unpackCached(stringValue__, formatValue__, s0_.cachedFormat_, s0_.callUnpackNode_, s0_.bytesNode_, s0_.equalNode_);
                                }
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active unpackUncached(RubyString, RubyString, IndirectCallNode, BytesNode) */) {
                            return unpackUncached(stringValue__, formatValue__, unpackUncached_callUnpackNode_, unpackUncached_bytesNode_);
                        }
                    }
                }
                // Every other case, including an uninitialized node, a non-RubyString argument, or
                // a format missing from the cache while uncached is inactive, drops to the
                // interpreter and invalidates compiled code before respecializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringValue_, formatValue_);
            }

            private RubyArray executeAndSpecialize(Object stringValue, Object formatValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // The state, exclude and cache count are captured before any change so the finally
                // block can tell whether this call altered the node.
                int state = state_;
                int exclude = exclude_;
                int oldState = state;
                int oldExclude = exclude;
                // With state 0 the cache must be empty, so the list walk is skipped.
                int oldCacheCount = state == 0 ? 0 : countCaches();
                try {
                    if (stringValue instanceof RubyString) {
                        RubyString stringValue_ = (RubyString) stringValue;
                        if (formatValue instanceof RubyString) {
                            RubyString formatValue_ = (RubyString) formatValue;
                            if ((exclude & 0b1) == 0 /* is-not-excluded unpackCached(RubyString, RubyString, Rope, DirectCallNode, BytesNode, EqualNode) */) {
                                int count0_ = 0;
                                UnpackCachedData s0_ = unpackCached_cache;
                                if ((state & 0b1) != 0 /* is-active unpackCached(RubyString, RubyString, Rope, DirectCallNode, BytesNode, EqualNode) */) {
                                    while (s0_ != null) {
                                        if ((s0_.equalNode_.execute(formatValue_.rope, s0_.cachedFormat_))) {
                                            break;
                                        }
                                        s0_ = s0_.next_;
                                        // count0_ ends as the number of entries examined. On a
                                        // miss it equals the list length, which line 141 compares
                                        // against the cache limit.
                                        count0_++;
                                    }
                                }
                                if (s0_ == null) {
                                    Rope cachedFormat__ = StringCachingGuards.privatizeRope(formatValue_);
                                    RopeNodes.EqualNode equalNode__ = super.insert((RopeNodes.EqualNode.create()));
                                    // The new entry is added only if the rope privatized for
                                    // caching still equals the incoming format and fewer than
                                    // getCacheLimit() entries exist. Otherwise s0_ stays null and
                                    // control falls through to the uncached specialization.
                                    if (equalNode__.execute(formatValue_.rope, cachedFormat__) && count0_ < (getCacheLimit())) {
                                        // The new entry takes the old head as its next, so it is
                                        // checked first on later calls.
                                        s0_ = super.insert(new UnpackCachedData(unpackCached_cache));
                                        s0_.cachedFormat_ = cachedFormat__;
                                        s0_.callUnpackNode_ = s0_.insertAccessor((DirectCallNode.create(compileFormat(formatValue_))));
                                        s0_.bytesNode_ = s0_.insertAccessor((RopeNodes.BytesNode.create()));
                                        s0_.equalNode_ = s0_.insertAccessor(equalNode__);
                                        unpackCached_cache = s0_;
                                        state = state | 0b1 /* add-active unpackCached(RubyString, RubyString, Rope, DirectCallNode, BytesNode, EqualNode) */;
                                        // The entry is fully initialized before it is published in
                                        // unpackCached_cache and before the volatile state write
                                        // that exposes it to the fast path.
                                        state_ = state;
                                    }
                                }
                                if (s0_ != null) {
                                    // The lock is released before the specialization runs, so
                                    // unpacking never happens while holding the node lock. hasLock
                                    // is set to false so the finally block does not unlock a
                                    // second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return unpackCached(stringValue_, formatValue_, s0_.cachedFormat_, s0_.callUnpackNode_, s0_.bytesNode_, s0_.equalNode_);
                                }
                            }
                            // Reaching here means either the cache is full or unpackCached was
                            // already excluded. From then on every format goes through the
                            // IndirectCallNode, and the cached specialization is never tried again
                            // on this node.
                            unpackUncached_callUnpackNode_ = super.insert(IndirectCallNode.create());
                            unpackUncached_bytesNode_ = super.insert(RopeNodes.BytesNode.create());
                            // Setting the exclude bit makes line 126 skip the cached path on every
                            // later respecialization. Without it, the cache would be rebuilt after
                            // being dropped.
                            exclude = exclude | 0b1 /* add-excluded unpackCached(RubyString, RubyString, Rope, DirectCallNode, BytesNode, EqualNode) */;
                            exclude_ = exclude;
                            // The cached entries are discarded and bit 0b1 is cleared (0xfffffffe
                            // keeps every other bit). This leaves only unpackUncached active,
                            // state 0b10, so getCost reports MONOMORPHIC afterwards.
                            unpackCached_cache = null;
                            state = state & 0xfffffffe /* remove-active unpackCached(RubyString, RubyString, Rope, DirectCallNode, BytesNode, EqualNode) */;
                            state = state | 0b10 /* add-active unpackUncached(RubyString, RubyString, IndirectCallNode, BytesNode) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return unpackUncached(stringValue_, formatValue_, unpackUncached_callUnpackNode_, unpackUncached_bytesNode_);
                        }
                    }
                    // This is reached only when the string or the format is not a RubyString.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.format_}, stringValue, formatValue);
                } finally {
                    // Polymorphism is reported only if the node had already been specialized or
                    // had an exclusion before this call. The first specialization of a fresh node
                    // does not count as a transition.
                    if (oldState != 0 || oldExclude != 0) {
                        checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                    }
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                int newState = state_;
                int newExclude = exclude_;
                // A report is made if any state bit or exclude bit changed, or if the cached list
                // grew. Adding a second cached format keeps state at 0b1 but raises the count from
                // 1 to 2, which still reports.
                if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || oldCacheCount < countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * The cost of this walk is linear in the list length, which is bounded by the cache
             * limit.
             */
            private int countCaches() {
                int count = 0;
                UnpackCachedData unpackCached_cache__ = unpackCached_cache;
                while (unpackCached_cache__ != null) {
                    count++;
                    unpackCached_cache__ = unpackCached_cache__.next_;
                }
                return count;
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    // With a single bit active, the node is monomorphic unless the cached list has
                    // two or more formats.
                    return (unpackCached_cache == null || unpackCached_cache.next_ == null) ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.UnpackNode.class)
            private static final class UnpackCachedData extends Node {

                @CompilerDirectives.CompilationFinal Rope cachedFormat_;
                @Child DirectCallNode callUnpackNode_;
                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.EqualNode equalNode_;

                @Child UnpackCachedData next_;

                UnpackCachedData(UnpackCachedData next_) {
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

    @GeneratedBy(StringNodes.InvertAsciiCaseBytesNode.class)
    public static final class InvertAsciiCaseBytesNodeGen extends StringNodes.InvertAsciiCaseBytesNode {

        /**
         * A single specialization is tracked: bit 0b1 is set once both profiles exist.
         */
        @CompilerDirectives.CompilationFinal private volatile int state_;
        @CompilerDirectives.CompilationFinal private BranchProfile foundLowerCaseCharProfile_;
        @CompilerDirectives.CompilationFinal private BranchProfile foundUpperCaseCharProfile_;

        private InvertAsciiCaseBytesNodeGen(boolean lowerToUpper, boolean upperToLower) {
            super(lowerToUpper, upperToLower);
        }

        @Override
        public byte[] executeInvert(byte[] bytes, int length) {
            int state = state_;
            if ((state & 0b1) != 0 /* is-active invert(byte[], int, BranchProfile, BranchProfile) */) {
                return invert(bytes, length, foundLowerCaseCharProfile_, foundUpperCaseCharProfile_);
            } else {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(bytes, length);
            }
        }

        private byte[] executeAndSpecialize(byte[] bytes, int length) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                foundLowerCaseCharProfile_ = (BranchProfile.create());
                foundUpperCaseCharProfile_ = (BranchProfile.create());
                state = state | 0b1 /* add-active invert(byte[], int, BranchProfile, BranchProfile) */;
                // The profiles are assigned before this volatile write, so a thread that sees bit
                // 0b1 also sees non-null profiles.
                state_ = state;
                lock.unlock();
                hasLock = false;
                return invert(bytes, length, foundLowerCaseCharProfile_, foundUpperCaseCharProfile_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b1) == 0 /* is-active invert(byte[], int, BranchProfile, BranchProfile) */) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static StringNodes.InvertAsciiCaseBytesNode create(boolean lowerToUpper, boolean upperToLower) {
            return new InvertAsciiCaseBytesNodeGen(lowerToUpper, upperToLower);
        }

    }
    @GeneratedBy(StringNodes.InvertAsciiCaseNode.class)
    public static final class InvertAsciiCaseNodeGen extends StringNodes.InvertAsciiCaseNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Child private InvertData invert_cache;

        private InvertAsciiCaseNodeGen(StringNodes.InvertAsciiCaseBytesNode invertNode) {
            super(invertNode);
        }

        @Override
        public Object executeInvert(RubyString string) {
            int state = state_;
            // Both the state bit and the cache field are checked. The entry is read into a local
            // so the fast path uses one consistent InvertData.
            if (state != 0 /* is-active invert(RubyString, BytesNode, CharacterLengthNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile) */) {
                InvertData s0_ = invert_cache;
                if (s0_ != null) {
                    return invert(string, s0_.bytesNode_, s0_.characterLengthNode_, s0_.codeRangeNode_, s0_.makeLeafRopeNode_, s0_.noopProfile_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(string);
        }

        private Object executeAndSpecialize(RubyString string) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                InvertData s0_ = super.insert(new InvertData());
                s0_.bytesNode_ = s0_.insertAccessor((RopeNodes.BytesNode.create()));
                s0_.characterLengthNode_ = s0_.insertAccessor((RopeNodes.CharacterLengthNode.create()));
                s0_.codeRangeNode_ = s0_.insertAccessor((RopeNodes.CodeRangeNode.create()));
                s0_.makeLeafRopeNode_ = s0_.insertAccessor((RopeNodes.MakeLeafRopeNode.create()));
                s0_.noopProfile_ = (ConditionProfile.create());
                // All child nodes and the profile are set before the entry is published, and the
                // state bit is written last.
                invert_cache = s0_;
                state = state | 0b1 /* add-active invert(RubyString, BytesNode, CharacterLengthNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile) */;
                state_ = state;
                lock.unlock();
                hasLock = false;
                return invert(string, s0_.bytesNode_, s0_.characterLengthNode_, s0_.codeRangeNode_, s0_.makeLeafRopeNode_, s0_.noopProfile_);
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
                return NodeCost.MONOMORPHIC;
            }
        }

        public static StringNodes.InvertAsciiCaseNode create(StringNodes.InvertAsciiCaseBytesNode invertNode) {
            return new InvertAsciiCaseNodeGen(invertNode);
        }

        @GeneratedBy(StringNodes.InvertAsciiCaseNode.class)
        private static final class InvertData extends Node {

            @Child RopeNodes.BytesNode bytesNode_;
            @Child RopeNodes.CharacterLengthNode characterLengthNode_;
            @Child RopeNodes.CodeRangeNode codeRangeNode_;
            @Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;
            @CompilerDirectives.CompilationFinal ConditionProfile noopProfile_;

            InvertData() {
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

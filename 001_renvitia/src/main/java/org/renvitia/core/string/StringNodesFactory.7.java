package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.jcodings.Encoding;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.DeleteBangRopesNode.class)
    public static final class DeleteBangRopesNodeFactory implements NodeFactory<StringNodes.DeleteBangRopesNode> {

        /**
         * There is one shared factory instance. The private constructor stops any other instance
         * from being created.
         */
        private static final DeleteBangRopesNodeFactory DELETE_BANG_ROPES_NODE_FACTORY_INSTANCE = new DeleteBangRopesNodeFactory();

        private DeleteBangRopesNodeFactory() {
        }

        @Override
        public Class<StringNodes.DeleteBangRopesNode> getNodeClass() {
            return StringNodes.DeleteBangRopesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node has two child nodes, the receiver string and the argument list.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node has a single constructor, which takes the child array.
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public StringNodes.DeleteBangRopesNode createNode(Object... arguments) {
            // The factory accepts exactly one argument. That argument must be a RubyNode[] or
            // null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.DeleteBangRopesNode> getInstance() {
            return DELETE_BANG_ROPES_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.DeleteBangRopesNode create(RubyNode[] arguments) {
            return new DeleteBangRopesNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.DeleteBangRopesNode.class)
        public static final class DeleteBangRopesNodeGen extends StringNodes.DeleteBangRopesNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            // Each bit marks one active specialization: empty, cached fast path, generic.
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private DeleteBangFastData deleteBangFast_cache;
            @CompilerDirectives.CompilationFinal private BranchProfile deleteBang_errorProfile_;

            private DeleteBangRopesNodeGen(RubyNode[] arguments) {
                // If the array is null or too short, the missing children stay null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object executeDeleteBang(RubyString arguments0Value, Rope[] arguments1Value) {
                int state = state_;
                if (state != 0) {
                    // The empty case is tested first. Both the fast and the generic paths need a
                    // non-empty string, so an empty string never reaches the cache.
                    if ((state & 0b1) != 0 && StringGuards.isEmpty(arguments0Value)) {
                        return deleteBangEmpty(arguments0Value, arguments1Value);
                    }
                    // The fast path is tried before the generic one. Calls that match a cached
                    // entry use its precomputed tables.
                    if ((state & 0b110) != 0) {
                        if ((state & 0b10) != 0 && !StringGuards.isEmpty(arguments0Value)) {
                            for (DeleteBangFastData s2_ = deleteBangFast_cache; s2_ != null; s2_ = s2_.next_) {
                                // An entry matches only if the argument count, the argument ropes
                                // and the string's encoding all agree with the cached values.
                                if (s2_.cachedArgs_.length == arguments1Value.length && argsMatch(s2_.cachedArgs_, arguments1Value) && encodingsMatch(arguments0Value, s2_.cachedEncoding_)) {
                                    return deleteBangFast(arguments0Value, arguments1Value, s2_.cachedArgs_, s2_.cachedEncoding_, s2_.squeeze_, s2_.compatEncoding_, s2_.tables_, s2_.nullProfile_);
                                }
                            }
                        }
                        if ((state & 0b100) != 0 && !StringGuards.isEmpty(arguments0Value)) {
                            return deleteBang(arguments0Value, arguments1Value, deleteBang_errorProfile_);
                        }
                    }
                }
                // The compiled code is discarded before any state changes, because it assumed the
                // old set of specializations.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The values already computed are handed on, so the child nodes are not executed a
                // second time.
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // The empty case accepts any Object[]. Because Java arrays are covariant, a
                    // Rope[] also passes this test.
                    if ((state & 0b1) != 0 && arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        if (StringGuards.isEmpty(arguments0Value__)) {
                            return deleteBangEmpty(arguments0Value__, arguments1Value__);
                        }
                    }
                    if ((state & 0b110) != 0) {
                        if (arguments1Value_ instanceof Rope[]) {
                            Rope[] arguments1Value__ = (Rope[]) arguments1Value_;
                            if ((state & 0b10) != 0 && !StringGuards.isEmpty(arguments0Value__)) {
                                for (DeleteBangFastData s2_ = deleteBangFast_cache; s2_ != null; s2_ = s2_.next_) {
                                    if (s2_.cachedArgs_.length == arguments1Value__.length && argsMatch(s2_.cachedArgs_, arguments1Value__) && encodingsMatch(arguments0Value__, s2_.cachedEncoding_)) {
                                        return deleteBangFast(arguments0Value__, arguments1Value__, s2_.cachedArgs_, s2_.cachedEncoding_, s2_.squeeze_, s2_.compatEncoding_, s2_.tables_, s2_.nullProfile_);
                                    }
                                }
                            }
                            if ((state & 0b100) != 0 && !StringGuards.isEmpty(arguments0Value__)) {
                                return deleteBang(arguments0Value__, arguments1Value__, deleteBang_errorProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The children were evaluated above, exactly once, so specialization reuses their
                // results.
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * The lock is taken before state_ is reread, so two threads that miss at once cannot
             * both add the same specialization. Each branch releases the lock before it calls the
             * specialization, and hasLock stops the finally block from unlocking a second time.
             */
            @SuppressWarnings("unchecked")
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof Object[]) {
                            Object[] arguments1Value_ = (Object[]) arguments1Value;
                            if (StringGuards.isEmpty(arguments0Value_)) {
                                state_ = state = state | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return deleteBangEmpty(arguments0Value_, arguments1Value_);
                            }
                        }
                        if (arguments1Value instanceof Rope[]) {
                            Rope[] arguments1Value_ = (Rope[]) arguments1Value;
                            if (!StringGuards.isEmpty(arguments0Value_)) {
                                int count2_ = 0;
                                DeleteBangFastData s2_ = deleteBangFast_cache;
                                // The list is walked only when the fast bit is set. count2_ ends
                                // up as the number of entries already cached.
                                if ((state & 0b10) != 0) {
                                    while (s2_ != null) {
                                        if (s2_.cachedArgs_.length == arguments1Value_.length && argsMatch(s2_.cachedArgs_, arguments1Value_) && encodingsMatch(arguments0Value_, s2_.cachedEncoding_)) {
                                            break;
                                        }
                                        s2_ = s2_.next_;
                                        count2_++;
                                    }
                                }
                                if (s2_ == null) {
                                    Rope[] cachedArgs__ = arguments1Value_;
                                    // The argument array is compared with itself. If that
                                    // comparison fails, no entry is cached and the call goes to
                                    // the generic path.
                                    if (argsMatch(cachedArgs__, arguments1Value_)) {
                                        // The encoding is taken from the receiver's rope and
                                        // stored as part of the cache key.
                                        Encoding cachedEncoding__ = arguments0Value_.rope.encoding;
                                        // A new cache entry is added only while fewer than three
                                        // entries exist, so the list never holds more than three.
                                        // Once it is full, a new argument set falls through to the
                                        // generic deleteBang, and the cached entries stay active
                                        // beside it.
                                        if (encodingsMatch(arguments0Value_, cachedEncoding__) && count2_ < 3) {
                                            // The new entry is put at the head of the list, so the
                                            // most recently added argument set is tested first.
                                            s2_ = new DeleteBangFastData(deleteBangFast_cache);
                                            s2_.cachedArgs_ = cachedArgs__;
                                            s2_.cachedEncoding_ = cachedEncoding__;
                                            s2_.squeeze_ = squeeze();
                                            s2_.compatEncoding_ = findEncoding(arguments0Value_, cachedArgs__);
                                            // The squeeze flags, the compatible encoding and the
                                            // tables are computed once, when the entry is created,
                                            // and then reused by every call that matches this
                                            // entry.
                                            s2_.tables_ = makeTables(arguments0Value_, cachedArgs__, s2_.squeeze_, s2_.compatEncoding_);
                                            s2_.nullProfile_ = BranchProfile.create();
                                            // All fields of the entry are set before it is
                                            // published here, and the volatile write to state_
                                            // comes after that. A thread that reads state_ first
                                            // therefore sees a complete entry.
                                            deleteBangFast_cache = s2_;
                                            state_ = state = state | 0b10;
                                        }
                                    }
                                }
                                if (s2_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return deleteBangFast(arguments0Value_, arguments1Value_, s2_.cachedArgs_, s2_.cachedEncoding_, s2_.squeeze_, s2_.compatEncoding_, s2_.tables_, s2_.nullProfile_);
                                }
                            }
                            // This line is reached when the cache did not accept the arguments:
                            // either it is full, or the arguments could not be cached.
                            if (!StringGuards.isEmpty(arguments0Value_)) {
                                this.deleteBang_errorProfile_ = BranchProfile.create();
                                state_ = state |= 0b100;
                                lock.unlock();
                                hasLock = false;
                                return deleteBang(arguments0Value_, arguments1Value_, this.deleteBang_errorProfile_);
                            }
                        }
                    }
                    // This is reached when the receiver is not a RubyString, or when the second
                    // argument is not an array of the kind the matching case needs.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The cost depends on the state bits and, for deletion, on how long the cache list is.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The test state & (state - 1) == 0 is true only when exactly one bit is set.
                    // For example, 0b100 & 0b011 is 0, but 0b110 & 0b101 is 0b100. A single fast
                    // specialization with two or more cached entries still counts as polymorphic.
                    if ((state & (state - 0b1)) == 0) {
                        DeleteBangFastData s2_ = deleteBangFast_cache;
                        if (s2_ == null || s2_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.DeleteBangRopesNode.class)
            private static final class DeleteBangFastData {

                @CompilerDirectives.CompilationFinal DeleteBangFastData next_;
                @CompilerDirectives.CompilationFinal(dimensions = 1) Rope[] cachedArgs_;
                @CompilerDirectives.CompilationFinal Encoding cachedEncoding_;
                @CompilerDirectives.CompilationFinal(dimensions = 1) boolean[] squeeze_;
                @CompilerDirectives.CompilationFinal Encoding compatEncoding_;
                @CompilerDirectives.CompilationFinal StringSupport.TrTables tables_;
                @CompilerDirectives.CompilationFinal BranchProfile nullProfile_;

                DeleteBangFastData(DeleteBangFastData next_) {
                    this.next_ = next_;
                }

            }
        }

    }

    @GeneratedBy(StringNodes.StringDowncaseBangPrimitiveNode.class)
    public static final class StringDowncaseBangPrimitiveNodeFactory implements NodeFactory<StringNodes.StringDowncaseBangPrimitiveNode> {

        private static final StringDowncaseBangPrimitiveNodeFactory STRING_DOWNCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringDowncaseBangPrimitiveNodeFactory();

        private StringDowncaseBangPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringDowncaseBangPrimitiveNode> getNodeClass() {
            return StringNodes.StringDowncaseBangPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringDowncaseBangPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.StringDowncaseBangPrimitiveNode> getInstance() {
            return STRING_DOWNCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringDowncaseBangPrimitiveNode create(RubyNode[] arguments) {
            return new StringDowncaseBangPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringDowncaseBangPrimitiveNode.class)
        public static final class StringDowncaseBangPrimitiveNodeGen extends StringNodes.StringDowncaseBangPrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            // Bits 0-2 mark the active specializations, bits 3-5 hold the implicit integer cast.
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * This child is created only when the single-byte case is first specialized.
             */
            @Node.Child private StringNodes.InvertAsciiCaseNode wncaseSingleByte_invertAsciiCaseNode_;
            @Node.Child private WncaseMultiByteAsciiSimpleData wncaseMultiByteAsciiSimple_cache;
            @Node.Child private WncaseMultiByteComplexData wncaseMultiByteComplex_cache;

            private StringDowncaseBangPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0b111) != 0 && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // The stored cast code decides which boxed integer forms are accepted for the
                    // second argument.
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                        if ((state & 0b1) != 0 && StringGuards.isSingleByteCaseMapping(arguments0Value__, arguments1Value__, singleByteOptimizableNode)) {
                            return downcaseSingleByte(arguments0Value__, arguments1Value__, wncaseSingleByte_invertAsciiCaseNode_);
                        }
                        if ((state & 0b10) != 0) {
                            WncaseMultiByteAsciiSimpleData s2_ = this.wncaseMultiByteAsciiSimple_cache;
                            // The null check also covers a state bit that was read before its
                            // holder was assigned.
                            if (s2_ != null && StringGuards.isSimpleAsciiCaseMapping(arguments0Value__, arguments1Value__, singleByteOptimizableNode)) {
                                return downcaseMultiByteAsciiSimple(arguments0Value__, arguments1Value__, s2_.bytesNode_, s2_.characterLengthNode_, s2_.codeRangeNode_, s2_.makeLeafRopeNode_, s2_.dummyEncodingProfile_, s2_.modifiedProfile_);
                            }
                        }
                        if ((state & 0b100) != 0) {
                            WncaseMultiByteComplexData s3_ = this.wncaseMultiByteComplex_cache;
                            if (s3_ != null && StringGuards.isComplexCaseMapping(arguments0Value__, arguments1Value__, singleByteOptimizableNode)) {
                                return downcaseMultiByteComplex(arguments0Value__, arguments1Value__, s3_.bytesNode_, s3_.codeRangeNode_, s3_.makeLeafRopeNode_, s3_.dummyEncodingProfile_, s3_.modifiedProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int arguments1Value_int;
                        // A result of 0 means no implicit integer conversion applies. In that case
                        // nothing is specialized and the unsupported-specialization exception is
                        // thrown.
                        if ((arguments1Value_int = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Value_int, arguments1Value);
                            // The guards are tried in this order, and the first one that holds
                            // wins: single byte, then simple ASCII, then complex.
                            if (StringGuards.isSingleByteCaseMapping(arguments0Value_, arguments1Value_, singleByteOptimizableNode)) {
                                this.wncaseSingleByte_invertAsciiCaseNode_ = super.insert(StringNodes.InvertAsciiCaseNode.createUpperToLower());
                                // The implicit-integer cast code is stored three bits up, so a
                                // code of 0b10 becomes 0b10000. execute shifts it back with >>> 3
                                // before it converts the second argument.
                                state |= (arguments1Value_int) << 3;
                                // The specialization bit and the cast bits are combined in the
                                // local first and then written to state_ in one volatile write.
                                state_ = state |= 0b1;
                                lock.unlock();
                                hasLock = false;
                                return downcaseSingleByte(arguments0Value_, arguments1Value_, wncaseSingleByte_invertAsciiCaseNode_);
                            }
                            if (StringGuards.isSimpleAsciiCaseMapping(arguments0Value_, arguments1Value_, singleByteOptimizableNode)) {
                                WncaseMultiByteAsciiSimpleData s2_ = super.insert(new WncaseMultiByteAsciiSimpleData());
                                s2_.bytesNode_ = (s2_.insertAccessor((RopeNodes.BytesNode.create())));
                                s2_.characterLengthNode_ = (s2_.insertAccessor((RopeNodes.CharacterLengthNode.create())));
                                s2_.codeRangeNode_ = (s2_.insertAccessor((RopeNodes.CodeRangeNode.create())));
                                s2_.makeLeafRopeNode_ = (s2_.insertAccessor((RopeNodes.MakeLeafRopeNode.create())));
                                s2_.dummyEncodingProfile_ = ConditionProfile.create();
                                s2_.modifiedProfile_ = ConditionProfile.create();
                                // The holder and its child nodes are fully built before this field
                                // and state_ are written.
                                this.wncaseMultiByteAsciiSimple_cache = s2_;
                                state |= (arguments1Value_int) << 3;
                                state_ = state |= 0b10;
                                lock.unlock();
                                hasLock = false;
                                return downcaseMultiByteAsciiSimple(arguments0Value_, arguments1Value_, s2_.bytesNode_, s2_.characterLengthNode_, s2_.codeRangeNode_, s2_.makeLeafRopeNode_, s2_.dummyEncodingProfile_, s2_.modifiedProfile_);
                            }
                            if (StringGuards.isComplexCaseMapping(arguments0Value_, arguments1Value_, singleByteOptimizableNode)) {
                                WncaseMultiByteComplexData s3_ = super.insert(new WncaseMultiByteComplexData());
                                s3_.bytesNode_ = (s3_.insertAccessor((RopeNodes.BytesNode.create())));
                                s3_.codeRangeNode_ = (s3_.insertAccessor((RopeNodes.CodeRangeNode.create())));
                                s3_.makeLeafRopeNode_ = (s3_.insertAccessor((RopeNodes.MakeLeafRopeNode.create())));
                                s3_.dummyEncodingProfile_ = ConditionProfile.create();
                                s3_.modifiedProfile_ = ConditionProfile.create();
                                this.wncaseMultiByteComplex_cache = s3_;
                                state |= (arguments1Value_int) << 3;
                                state_ = state |= 0b100;
                                lock.unlock();
                                hasLock = false;
                                return downcaseMultiByteComplex(arguments0Value_, arguments1Value_, s3_.bytesNode_, s3_.codeRangeNode_, s3_.makeLeafRopeNode_, s3_.dummyEncodingProfile_, s3_.modifiedProfile_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only the low three bits take part in this test. The cast bits are ignored.
             */
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The subtraction binds tighter than the ANDs. The 0b111 masks keep the cast
                    // bits out of the one-bit test. For example, if the low bits are 0b010, then
                    // 0b010 - 1 = 0b001 and state & 0b001 = 0, so the node is monomorphic.
                    if ((state & (0b111 & (state & 0b111) - 0b1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(StringNodes.StringDowncaseBangPrimitiveNode.class)
            private static final class WncaseMultiByteAsciiSimpleData extends Node {

                @Node.Child RopeNodes.BytesNode bytesNode_;
                @Node.Child RopeNodes.CharacterLengthNode characterLengthNode_;
                @Node.Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Node.Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile dummyEncodingProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile modifiedProfile_;

                WncaseMultiByteAsciiSimpleData() {
                }

                /**
                 * The holder reports NONE so that it does not affect the cost of the node that
                 * owns it.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * This makes the protected insert available to the node that owns the holder while
                 * it fills the holder's fields.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

            }
            @GeneratedBy(StringNodes.StringDowncaseBangPrimitiveNode.class)
            private static final class WncaseMultiByteComplexData extends Node {

                @Node.Child RopeNodes.BytesNode bytesNode_;
                @Node.Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Node.Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile dummyEncodingProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile modifiedProfile_;

                WncaseMultiByteComplexData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

            }
        }

    }
}

package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.rope.RopeNodes.CharacterLengthNode;
import org.renvitia.core.rope.RopeNodes.CodeRangeNode;
import org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode;
import org.renvitia.core.string.StringNodes.InvertAsciiCaseNode;
import org.renvitia.core.string.StringNodes.StringUpcaseBangPrimitiveNode;
import org.renvitia.core.string.StringNodes.ValidEncodingQueryNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringUpcaseBangPrimitiveNode.class)
    public static final class StringUpcaseBangPrimitiveNodeFactory implements NodeFactory<StringUpcaseBangPrimitiveNode> {

        private static final StringUpcaseBangPrimitiveNodeFactory STRING_UPCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringUpcaseBangPrimitiveNodeFactory();

        private StringUpcaseBangPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringUpcaseBangPrimitiveNode> getNodeClass() {
            return StringUpcaseBangPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are two child nodes, the string and the integer argument, matching arguments0_
            // and arguments1_.
            return Arrays.asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public StringUpcaseBangPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, a RubyNode array or null. Anything else is
            // rejected rather than mapped onto the constructor.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringUpcaseBangPrimitiveNode> getInstance() {
            return STRING_UPCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringUpcaseBangPrimitiveNode create(org.renvitia.language.RubyNode[] arguments) {
            return new StringUpcaseBangPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringUpcaseBangPrimitiveNode.class)
        public static final class StringUpcaseBangPrimitiveNodeGen extends StringUpcaseBangPrimitiveNode {

            @Node.Child private org.renvitia.language.RubyNode arguments0_;
            @Node.Child private org.renvitia.language.RubyNode arguments1_;
            /**
             * Bits 0-2 mark which upcase specializations are active (0b1 single byte, 0b10
             * multi-byte ASCII simple, 0b100 complex). Bits 3-5 hold the implicit integer type
             * chosen for the second argument. The field is compilation-final, so compiled code
             * treats it as a constant and must be invalidated whenever a bit is added.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private InvertAsciiCaseNode upcaseSingleByte_invertAsciiCaseNode_;
            @Child private UpcaseMultiByteAsciiSimpleData upcaseMultiByteAsciiSimple_cache;
            @Child private UpcaseMultiByteComplexData upcaseMultiByteComplex_cache;

            private StringUpcaseBangPrimitiveNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // A null or short array leaves the child field null instead of failing here.
                this.arguments0_ = ((arguments != null && 0 < arguments.length)) ? arguments[0] : null;
                this.arguments1_ = ((arguments != null && 1 < arguments.length)) ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0b111) != 0 /* is-active upcaseSingleByte(RubyString, int, InvertAsciiCaseNode) || upcaseMultiByteAsciiSimple(RubyString, int, BytesNode, CharacterLengthNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) || upcaseMultiByteComplex(RubyString, int, BytesNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value = (RubyString) arguments0Value_;
                    // Shifting the type bits back down gives the tag that
                    // specializeImplicitInteger produced. For example, state 0b010001 yields tag
                    // 0b010 with single byte active.
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                        int arguments1Value = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                        // The checks run in the same order as the guards in executeAndSpecialize,
                        // so an input matching several guards takes the same path either way.
                        if ((state & 0b1) != 0 /* is-exact-state_0 upcaseSingleByte(RubyString, int, InvertAsciiCaseNode) */ && StringGuards.isSingleByteCaseMapping(arguments0Value, arguments1Value, this.singleByteOptimizableNode)) {
                            return upcaseSingleByte(arguments0Value, arguments1Value, this.upcaseSingleByte_invertAsciiCaseNode_);
                        }
                        if ((state & 0b10) != 0 /* is-exact-state_0 upcaseMultiByteAsciiSimple(RubyString, int, BytesNode, CharacterLengthNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) */ ) {
                            UpcaseMultiByteAsciiSimpleData s1_ = this.upcaseMultiByteAsciiSimple_cache;
                            // A null check is needed alongside the state bit because the cache
                            // field is read separately from the state.
                            if (s1_ != null && StringGuards.isSimpleAsciiCaseMapping(arguments0Value, arguments1Value, this.singleByteOptimizableNode)) {
                                return upcaseMultiByteAsciiSimple(arguments0Value, arguments1Value, s1_.bytesNode_, s1_.characterLengthNode_, s1_.codeRangeNode_, s1_.makeLeafRopeNode_, s1_.dummyEncodingProfile_, s1_.modifiedProfile_);
                            }
                        }
                        if ((state & 0b100) != 0 /* is-exact-state_0 upcaseMultiByteComplex(RubyString, int, BytesNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) */ ) {
                            UpcaseMultiByteComplexData s2_ = this.upcaseMultiByteComplex_cache;
                            if (s2_ != null && StringGuards.isComplexCaseMapping(arguments0Value, arguments1Value, this.singleByteOptimizableNode)) {
                                return upcaseMultiByteComplex(arguments0Value, arguments1Value, s2_.bytesNode_, s2_.codeRangeNode_, s2_.makeLeafRopeNode_, s2_.dummyEncodingProfile_, s2_.modifiedProfile_);
                            }
                        }
                    }
                }
                // Reaching here means no active specialization accepted the values. Compiled code
                // is discarded so the new state bits are not folded away as stale constants.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // State is re-read under the lock because another thread may have added bits
                    // since execute read it.
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int arguments1Value_;
                        // A result of 0 means the value cannot be taken as an implicit integer.
                        // Any other result is a type tag, which is stored in bits 3-5 below.
                        if ((arguments1Value_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0 /* only-active int */) {
                            int arguments1Value__ = (int) RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value);
                            // Only the first matching guard is activated. A value fitting several
                            // guards never activates the later ones on this call.
                            if (StringGuards.isSingleByteCaseMapping(arguments0Value_, arguments1Value__, this.singleByteOptimizableNode)) {
                                // The child is inserted before the active bit is published, so a
                                // thread that sees the bit also finds the node in place.
                                this.upcaseSingleByte_invertAsciiCaseNode_ = super.insert((InvertAsciiCaseNode.createLowerToUpper()));
                                state = state | (arguments1Value_ << 3 /* set-implicit int state_0(int) */);
                                this.state_ = state = state | 0b1 /* set-active upcaseSingleByte(RubyString, int, InvertAsciiCaseNode) */;
                                // The lock is released before the specialization body runs, so the
                                // upcase work and any nested calls do not hold the node lock.
                                // Clearing hasLock stops the finally block from unlocking a second
                                // time.
                                lock.unlock();
                                hasLock = false;
                                return upcaseSingleByte(arguments0Value_, arguments1Value__, this.upcaseSingleByte_invertAsciiCaseNode_);
                            } else if (StringGuards.isSimpleAsciiCaseMapping(arguments0Value_, arguments1Value__, this.singleByteOptimizableNode)) {
                                // All of this node's children and profiles are filled in before it
                                // is stored in the cache field. The execute path therefore never
                                // sees a partly built entry once the field is non-null.
                                UpcaseMultiByteAsciiSimpleData s1_ = super.insert(new UpcaseMultiByteAsciiSimpleData());
                                s1_.bytesNode_ = s1_.insertAccessor(BytesNode.create());
                                s1_.characterLengthNode_ = s1_.insertAccessor(CharacterLengthNode.create());
                                s1_.codeRangeNode_ = s1_.insertAccessor(CodeRangeNode.create());
                                s1_.makeLeafRopeNode_ = s1_.insertAccessor(MakeLeafRopeNode.create());
                                s1_.dummyEncodingProfile_ = ConditionProfile.create();
                                s1_.modifiedProfile_ = ConditionProfile.create();
                                this.upcaseMultiByteAsciiSimple_cache = s1_;
                                // The type tag and the active bit are merged into one value and
                                // written to the volatile field in a single store.
                                state = state | (arguments1Value_ << 3 /* set-implicit int state_0(int) */);
                                this.state_ = state = state | 0b10 /* set-active upcaseMultiByteAsciiSimple(RubyString, int, BytesNode, CharacterLengthNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return upcaseMultiByteAsciiSimple(arguments0Value_, arguments1Value__, s1_.bytesNode_, s1_.characterLengthNode_, s1_.codeRangeNode_, s1_.makeLeafRopeNode_, s1_.dummyEncodingProfile_, s1_.modifiedProfile_);
                            } else if (StringGuards.isComplexCaseMapping(arguments0Value_, arguments1Value__, this.singleByteOptimizableNode)) {
                                UpcaseMultiByteComplexData s2_ = super.insert(new UpcaseMultiByteComplexData());
                                s2_.bytesNode_ = s2_.insertAccessor(BytesNode.create());
                                s2_.codeRangeNode_ = s2_.insertAccessor(CodeRangeNode.create());
                                s2_.makeLeafRopeNode_ = s2_.insertAccessor(MakeLeafRopeNode.create());
                                s2_.dummyEncodingProfile_ = ConditionProfile.create();
                                s2_.modifiedProfile_ = ConditionProfile.create();
                                this.upcaseMultiByteComplex_cache = s2_;
                                state = state | (arguments1Value_ << 3 /* set-implicit int state_0(int) */);
                                this.state_ = state = state | 0b100 /* set-active upcaseMultiByteComplex(RubyString, int, BytesNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return upcaseMultiByteComplex(arguments0Value_, arguments1Value__, s2_.bytesNode_, s2_.codeRangeNode_, s2_.makeLeafRopeNode_, s2_.dummyEncodingProfile_, s2_.modifiedProfile_);
                            }
                        }
                    }
                    // This is thrown when the first value is not a RubyString, the second is not
                    // an implicit integer, or no guard matches. State is left unchanged in that
                    // case.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, new Object[]{arguments0Value, arguments1Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // For a non-zero x, x & (x - 1) clears the lowest set bit, so a zero result
                    // means exactly one bit is set. For example, 0b100 & 0b011 = 0 gives
                    // monomorphic, while 0b011 & 0b010 = 0b010 gives polymorphic.
                    if ((state & 0b111 & ((state & 0b111) - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.StringUpcaseBangPrimitiveNode.class)
            private static final class UpcaseMultiByteAsciiSimpleData extends Node {

                @Child BytesNode bytesNode_;
                @Child CharacterLengthNode characterLengthNode_;
                @Child CodeRangeNode codeRangeNode_;
                @Child MakeLeafRopeNode makeLeafRopeNode_;
                @CompilationFinal ConditionProfile dummyEncodingProfile_;
                @CompilationFinal ConditionProfile modifiedProfile_;

                UpcaseMultiByteAsciiSimpleData() {
                }

                @Override
                public NodeCost getCost() {
                    // NONE keeps this holder out of cost reporting. The outer node's getCost alone
                    // reflects how specialized it is.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(StringNodes.StringUpcaseBangPrimitiveNode.class)
            private static final class UpcaseMultiByteComplexData extends Node {

                @Child BytesNode bytesNode_;
                @Child CodeRangeNode codeRangeNode_;
                @Child MakeLeafRopeNode makeLeafRopeNode_;
                @CompilationFinal ConditionProfile dummyEncodingProfile_;
                @CompilationFinal ConditionProfile modifiedProfile_;

                UpcaseMultiByteComplexData() {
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

    @GeneratedBy(StringNodes.ValidEncodingQueryNode.class)
    public static final class ValidEncodingQueryNodeFactory implements NodeFactory<ValidEncodingQueryNode> {

        private static final ValidEncodingQueryNodeFactory VALID_ENCODING_QUERY_NODE_FACTORY_INSTANCE = new ValidEncodingQueryNodeFactory();

        private ValidEncodingQueryNodeFactory() {
        }

        @Override
        public Class<ValidEncodingQueryNode> getNodeClass() {
            return ValidEncodingQueryNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ValidEncodingQueryNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ValidEncodingQueryNode> getInstance() {
            return VALID_ENCODING_QUERY_NODE_FACTORY_INSTANCE;
        }

        public static ValidEncodingQueryNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ValidEncodingQueryNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.ValidEncodingQueryNode.class)
        public static final class ValidEncodingQueryNodeGen extends ValidEncodingQueryNode {

            @Node.Child private org.renvitia.language.RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private CodeRangeNode codeRangeNode_;

            private ValidEncodingQueryNodeGen(org.renvitia.language.RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Any non-zero state means the single specialization is active and codeRangeNode_
                // is already inserted.
                if (state != 0 /* is-active validEncoding(RubyString, CodeRangeNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value = (RubyString) arguments0Value_;
                    return validEncoding(arguments0Value, this.codeRangeNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Non-RubyString values are rejected before any state change, so the node stays
             * uninitialized after such a call.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (!(arguments0Value instanceof RubyString)) {
                        throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, new Object[]{arguments0Value});
                    }
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    // The child is inserted before the state bit is set, so execute never reads
                    // codeRangeNode_ while it is still null.
                    this.codeRangeNode_ = super.insert((CodeRangeNode.create()));
                    this.state_ = state = state | 0b1 /* set-active validEncoding(RubyString, CodeRangeNode) */;
                    // The lock is released before validEncoding runs. hasLock is cleared so
                    // finally does not unlock again.
                    lock.unlock();
                    hasLock = false;
                    return validEncoding(arguments0Value_, this.codeRangeNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // State is only ever 0 or 0b1 here, so there are just two cost levels.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}

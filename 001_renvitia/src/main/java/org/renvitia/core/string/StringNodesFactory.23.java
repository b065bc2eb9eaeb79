package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.string.StringNodes.ByteIndexFromCharIndexNode;
import org.renvitia.core.string.StringNodes.NormalizeIndexNode;
import org.renvitia.core.string.StringNodes.StringByteCharacterIndexNode;
import org.renvitia.core.string.StringNodes.StringIndexPrimitiveNode;
import org.renvitia.core.string.StringNodes.StringToFPrimitiveNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {
    @GeneratedBy(StringNodes.StringToFPrimitiveNode.class)
    @SuppressWarnings("unused")
    public static final class StringToFPrimitiveNodeFactory implements NodeFactory<StringToFPrimitiveNode> {

        /**
         * There is one shared, stateless factory instance; the constructor is private.
         */
        private static final StringToFPrimitiveNodeFactory STRING_TO_F_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringToFPrimitiveNodeFactory();

        @GeneratedBy(StringNodes.StringToFPrimitiveNode.class)
        public static final class StringToFPrimitiveNodeGen extends StringToFPrimitiveNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0 marks stringToF as active. The field is volatile so execute, which reads it
             * without the lock, sees a value fully written under the lock.
             */
            @CompilationFinal private volatile int state_;
            @Child private FixnumOrBignumNode fixnumOrBignumNode_;
            @Child private BytesNode bytesNode_;

            private StringToFPrimitiveNodeGen(RubyNode[] arguments) {
                // A null or too-short array leaves the corresponding child null.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active stringToF(RubyString, FixnumOrBignumNode, BytesNode) */ && (arguments0Value_ instanceof RubyString)) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return stringToF(arguments0Value__, fixnumOrBignumNode_, bytesNode_);
                }
                // The state is zero or the argument is not a RubyString. Leave compiled code and
                // specialize in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                // The lock serialises specialization. State is re-read under it, because another
                // thread may have changed it since execute read it.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // stringToF is the only specialization, so any value that is not a RubyString
                    // is rejected here.
                    if (!((arguments0Value instanceof RubyString))) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    // Children are adopted with insert before the state bit is published, so the
                    // fast path never uses a null or unadopted child.
                    this.fixnumOrBignumNode_ = super.insert((new FixnumOrBignumNode()));
                    this.bytesNode_ = super.insert((BytesNode.create()));
                    state = state | 0b1 /* add-active stringToF(RubyString, FixnumOrBignumNode, BytesNode) */;
                    state_ = state;
                    // The lock is released before running the specialization so the operation
                    // itself does not run under it. hasLock stops the finally block from unlocking
                    // a second time.
                    lock.unlock();
                    hasLock = false;
                    return stringToF(arguments0Value_, fixnumOrBignumNode_, bytesNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero means no call has specialized this node yet.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        private StringToFPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringToFPrimitiveNode> getNodeClass() {
            return StringToFPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node takes one child, its single argument.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringToFPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode[] or null. Anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringToFPrimitiveNode> getInstance() {
            return STRING_TO_F_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringToFPrimitiveNode create(RubyNode[] arguments) {
            return new StringToFPrimitiveNodeGen(arguments);
        }
    }

    @GeneratedBy(StringNodes.StringIndexPrimitiveNode.class)
    @SuppressWarnings("unused")
    public static final class StringIndexPrimitiveNodeFactory implements NodeFactory<StringIndexPrimitiveNode> {

        private static final StringIndexPrimitiveNodeFactory STRING_INDEX_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringIndexPrimitiveNodeFactory();

        @GeneratedBy(StringNodes.StringIndexPrimitiveNode.class)
        public static final class StringIndexPrimitiveNodeGen extends StringIndexPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @CompilationFinal private volatile int state_;
            @Child private BytesNode stringIndexSingleBytePattern_bytesNode_;
            /**
             * The profile is assigned once, when stringIndexSingleBytePattern is first activated,
             * and is constant for compilation afterwards.
             */
            @CompilationFinal private ConditionProfile stringIndexSingleBytePattern_offsetTooLargeProfile_;
            /**
             * These holders are allocated only when their specialization is activated, so unused
             * specializations cost no child nodes.
             */
            @Child private StringIndexMultiBytePatternData stringIndexMultiBytePattern_cache;
            @Child private StringIndexGenericData stringIndexGeneric_cache;

            private StringIndexPrimitiveNodeGen(RubyNode[] arguments) {
                // Each missing entry of a null or short array leaves its child null.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
                this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // Bits 0-4 mark which of the five index specializations are active. Bits 5-7 hold
                // the implicit-integer conversion snapshot for the third argument. If none of bits
                // 0-4 is set, every call goes to executeAndSpecialize.
                if ((state & 0b11111) != 0 /* is-active stringIndexEmptyPattern(RubyString, RubyString, int) || stringIndexSingleBytePattern(RubyString, RubyString, int, BytesNode, ConditionProfile) || stringIndexMultiBytePattern(RubyString, RubyString, int, BytesNode, BranchProfile, BranchProfile) || stringIndexBrokenPattern(RubyString, RubyString, int) || stringIndexGeneric(RubyString, RubyString, int, ByteIndexFromCharIndexNode, StringByteCharacterIndexNode, NormalizeIndexNode, ConditionProfile) */ && (arguments0Value_ instanceof RubyString)) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if ((arguments1Value_ instanceof RubyString)) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        // Only the int representations recorded in bits 5-7 are accepted here. An
                        // unseen representation fails this test and goes back to specialization,
                        // which ORs its code into the same bits.
                        if (RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-bit-snapshot stringIndexEmptyPattern(RubyString, RubyString, int).arg2 */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-bit-snapshot stringIndexEmptyPattern(RubyString, RubyString, int).arg2 */, arguments2Value_);
                            // Specializations are tried in the same order as in
                            // executeAndSpecialize. Their guards depend on the argument values, so
                            // they are re-checked on every call even when the bit is set.
                            if ((state & 0b00001) != 0 /* is-active stringIndexEmptyPattern(RubyString, RubyString, int) */ && StringGuards.isEmpty(arguments1Value__)) {
                                return stringIndexEmptyPattern(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                            if ((state & 0b00010) != 0 /* is-active stringIndexSingleBytePattern(RubyString, RubyString, int, BytesNode, ConditionProfile) */ && StringGuards.isSingleByteString(arguments1Value__) && !(StringGuards.isBrokenCodeRange(arguments1Value__, codeRangeNode)) && StringGuards.canMemcmp(arguments0Value__, arguments1Value__, singleByteNode)) {
                                return stringIndexSingleBytePattern(arguments0Value__, arguments1Value__, arguments2Value__, stringIndexSingleBytePattern_bytesNode_, stringIndexSingleBytePattern_offsetTooLargeProfile_);
                            }
                            if ((state & 0b00100) != 0 /* is-active stringIndexMultiBytePattern(RubyString, RubyString, int, BytesNode, BranchProfile, BranchProfile) */) {
                                // The cache is read once into a local, so the guard and the call
                                // use the same holder object.
                                StringIndexMultiBytePatternData s2_ = this.stringIndexMultiBytePattern_cache;
                                if (s2_ != null && !(StringGuards.isEmpty(arguments1Value__)) && !(StringGuards.isSingleByteString(arguments1Value__)) && !(StringGuards.isBrokenCodeRange(arguments1Value__, codeRangeNode)) && StringGuards.canMemcmp(arguments0Value__, arguments1Value__, singleByteNode)) {
                                    return stringIndexMultiBytePattern(arguments0Value__, arguments1Value__, arguments2Value__, s2_.bytesNode_, s2_.matchFoundProfile_, s2_.noMatchProfile_);
                                }
                            }
                            if ((state & 0b01000) != 0 /* is-active stringIndexBrokenPattern(RubyString, RubyString, int) */ && StringGuards.isBrokenCodeRange(arguments1Value__, codeRangeNode)) {
                                return stringIndexBrokenPattern(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                            if ((state & 0b10000) != 0 /* is-active stringIndexGeneric(RubyString, RubyString, int, ByteIndexFromCharIndexNode, StringByteCharacterIndexNode, NormalizeIndexNode, ConditionProfile) */) {
                                StringIndexGenericData s5_ = this.stringIndexGeneric_cache;
                                if (s5_ != null && !(StringGuards.isBrokenCodeRange(arguments1Value__, codeRangeNode)) && !(StringGuards.canMemcmp(arguments0Value__, arguments1Value__, singleByteNode))) {
                                    return stringIndexGeneric(arguments0Value__, arguments1Value__, arguments2Value__, s5_.byteIndexFromCharIndexNode_, s5_.byteIndexToCharIndexNode_, s5_.normalizeIndexNode_, s5_.badIndexProfile_);
                                }
                            }
                        }
                    }
                }
                // No active specialization accepted these values. Compiled code is left and
                // invalidated because the state is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    int i1;
                    if ((arguments0Value instanceof RubyString)) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if ((arguments1Value instanceof RubyString)) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            // A zero return means the third argument has no implicit int form.
                            // Control then falls through to the
                            // UnsupportedSpecializationException.
                            if ((i1 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(i1, arguments2Value);
                                // The first matching guard wins. Together the branches cover every
                                // RubyString pattern with an implicit-int offset: empty,
                                // single-byte memcmp-able, multi-byte memcmp-able, broken, and
                                // otherwise generic.
                                if (StringGuards.isEmpty(arguments1Value_)) {
                                    // Every specialization ORs its conversion code into the shared
                                    // bits 5-7, so codes accumulate. For example, 0b001 and later
                                    // 0b010 leave 0b011 there (0b01100000 in state).
                                    state = state | (i1 << 5) /* set-extracted-snapshot stringIndexEmptyPattern(RubyString, RubyString, int).arg2 */;
                                    state = state | 0b1 /* add-active stringIndexEmptyPattern(RubyString, RubyString, int) */;
                                    state_ = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringIndexEmptyPattern(arguments0Value_, arguments1Value_, arguments2Value_);
                                } else if (StringGuards.isSingleByteString(arguments1Value_) && !(StringGuards.isBrokenCodeRange(arguments1Value_, codeRangeNode)) && StringGuards.canMemcmp(arguments0Value_, arguments1Value_, singleByteNode)) {
                                    this.stringIndexSingleBytePattern_bytesNode_ = super.insert((BytesNode.create()));
                                    this.stringIndexSingleBytePattern_offsetTooLargeProfile_ = ConditionProfile.create();
                                    state = state | (i1 << 5) /* set-extracted-snapshot stringIndexSingleBytePattern(RubyString, RubyString, int, BytesNode, ConditionProfile).arg2 */;
                                    state = state | 0b10 /* add-active stringIndexSingleBytePattern(RubyString, RubyString, int, BytesNode, ConditionProfile) */;
                                    state_ = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringIndexSingleBytePattern(arguments0Value_, arguments1Value_, arguments2Value_, stringIndexSingleBytePattern_bytesNode_, stringIndexSingleBytePattern_offsetTooLargeProfile_);
                                } else if (!(StringGuards.isEmpty(arguments1Value_)) && !(StringGuards.isSingleByteString(arguments1Value_)) && !(StringGuards.isBrokenCodeRange(arguments1Value_, codeRangeNode)) && StringGuards.canMemcmp(arguments0Value_, arguments1Value_, singleByteNode)) {
                                    // The holder and its children are fully built before the field
                                    // is assigned and before the state bit is published. A reader
                                    // that sees the bit therefore never sees a half-filled holder.
                                    StringIndexMultiBytePatternData s2_ = super.insert(new StringIndexMultiBytePatternData());
                                    s2_.bytesNode_ = s2_.insertAccessor(BytesNode.create());
                                    s2_.matchFoundProfile_ = BranchProfile.create();
                                    s2_.noMatchProfile_ = BranchProfile.create();
                                    this.stringIndexMultiBytePattern_cache = s2_;
                                    state = state | (i1 << 5) /* set-extracted-snapshot stringIndexMultiBytePattern(RubyString, RubyString, int, BytesNode, BranchProfile, BranchProfile).arg2 */;
                                    state = state | 0b100 /* add-active stringIndexMultiBytePattern(RubyString, RubyString, int, BytesNode, BranchProfile, BranchProfile) */;
                                    state_ = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringIndexMultiBytePattern(arguments0Value_, arguments1Value_, arguments2Value_, s2_.bytesNode_, s2_.matchFoundProfile_, s2_.noMatchProfile_);
                                } else if (StringGuards.isBrokenCodeRange(arguments1Value_, codeRangeNode)) {
                                    state = state | (i1 << 5) /* set-extracted-snapshot stringIndexBrokenPattern(RubyString, RubyString, int).arg2 */;
                                    state = state | 0b1000 /* add-active stringIndexBrokenPattern(RubyString, RubyString, int) */;
                                    state_ = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringIndexBrokenPattern(arguments0Value_, arguments1Value_, arguments2Value_);
                                } else if (!(StringGuards.isBrokenCodeRange(arguments1Value_, codeRangeNode)) && !(StringGuards.canMemcmp(arguments0Value_, arguments1Value_, singleByteNode))) {
                                    StringIndexGenericData s5_ = super.insert(new StringIndexGenericData());
                                    s5_.byteIndexFromCharIndexNode_ = s5_.insertAccessor(ByteIndexFromCharIndexNode.create());
                                    s5_.byteIndexToCharIndexNode_ = s5_.insertAccessor(StringByteCharacterIndexNode.create());
                                    s5_.normalizeIndexNode_ = s5_.insertAccessor(NormalizeIndexNode.create());
                                    s5_.badIndexProfile_ = ConditionProfile.create();
                                    this.stringIndexGeneric_cache = s5_;
                                    state = state | (i1 << 5) /* set-extracted-snapshot stringIndexGeneric(RubyString, RubyString, int, ByteIndexFromCharIndexNode, StringByteCharacterIndexNode, NormalizeIndexNode, ConditionProfile).arg2 */;
                                    state = state | 0b10000 /* add-active stringIndexGeneric(RubyString, RubyString, int, ByteIndexFromCharIndexNode, StringByteCharacterIndexNode, NormalizeIndexNode, ConditionProfile) */;
                                    state_ = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringIndexGeneric(arguments0Value_, arguments1Value_, arguments2Value_, s5_.byteIndexFromCharIndexNode_, s5_.byteIndexToCharIndexNode_, s5_.normalizeIndexNode_, s5_.badIndexProfile_);
                                }
                            }
                        }
                    }
                    // This is reached when an argument is not a RubyString or the third is not an
                    // implicit integer.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // x & (x - 1) clears the lowest set bit, so it is zero only when at most one
                // specialization is active. For example, 0b00110 & 0b00101 = 0b00100 is not zero,
                // which gives POLYMORPHIC.
                if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0 /* only-active stringIndexEmptyPattern(RubyString, RubyString, int) || stringIndexSingleBytePattern(RubyString, RubyString, int, BytesNode, ConditionProfile) || stringIndexMultiBytePattern(RubyString, RubyString, int, BytesNode, BranchProfile, BranchProfile) || stringIndexBrokenPattern(RubyString, RubyString, int) || stringIndexGeneric(RubyString, RubyString, int, ByteIndexFromCharIndexNode, StringByteCharacterIndexNode, NormalizeIndexNode, ConditionProfile) */) {
                    if ((state & 0b11111) == 0) {
                        return NodeCost.UNINITIALIZED;
                    } else {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(StringNodes.StringIndexPrimitiveNode.class)
            private static final class StringIndexGenericData extends Node {

                @Child StringNodes.ByteIndexFromCharIndexNode byteIndexFromCharIndexNode_;
                @Child StringNodes.StringByteCharacterIndexNode byteIndexToCharIndexNode_;
                @Child StringNodes.NormalizeIndexNode normalizeIndexNode_;
                @CompilationFinal ConditionProfile badIndexProfile_;

                StringIndexGenericData() {
                }

                /**
                 * NONE keeps this holder from counting toward the cost reported for the tree.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            @GeneratedBy(StringNodes.StringIndexPrimitiveNode.class)
            private static final class StringIndexMultiBytePatternData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                @CompilationFinal BranchProfile matchFoundProfile_;
                @CompilationFinal BranchProfile noMatchProfile_;

                StringIndexMultiBytePatternData() {
                }

                /**
                 * NONE keeps this holder from counting toward the cost reported for the tree.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

        private StringIndexPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringIndexPrimitiveNode> getNodeClass() {
            return StringIndexPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node takes three children: the string, the pattern and the offset.
            return Arrays.asList(RubyNode.class,
                            RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringIndexPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringIndexPrimitiveNode> getInstance() {
            return STRING_INDEX_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringIndexPrimitiveNode create(RubyNode[] arguments) {
            return new StringIndexPrimitiveNodeGen(arguments);
        }
    }
}

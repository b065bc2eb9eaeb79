package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringCapitalizeBangPrimitiveNode.class)
    public static final class StringCapitalizeBangPrimitiveNodeFactory implements NodeFactory<StringNodes.StringCapitalizeBangPrimitiveNode> {

        @GeneratedBy(StringNodes.StringCapitalizeBangPrimitiveNode.class)
        public static final class StringCapitalizeBangPrimitiveNodeGen extends StringNodes.StringCapitalizeBangPrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bits 0..2 mark the active specializations: single byte, multi-byte ASCII simple, and
             * multi-byte complex. Bits 3..5 hold the implicit integer cast. The field is volatile
             * because execute reads it without the lock, while executeAndSpecialize writes it
             * under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * This cache is a child because it holds a node. The other two caches hold only
             * profiles and are compilation-final fields that are written once, during
             * specialization.
             */
            @Node.Child private CapitalizeSingleByteData capitalizeSingleByte_cache;
            @CompilerDirectives.CompilationFinal private CapitalizeMultiByteAsciiSimpleData capitalizeMultiByteAsciiSimple_cache;
            @CompilerDirectives.CompilationFinal private CapitalizeMultiByteComplexData capitalizeMultiByteComplex_cache;

            private StringCapitalizeBangPrimitiveNodeGen(RubyNode[] arguments) {
                // A null or too-short array leaves the corresponding child null. The constructor
                // does no other check.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringNodeValue_ = this.arguments0_.execute(frameValue);
                Object intNodeValue_ = this.arguments1_.execute(frameValue);
                // The low three bits are the specialization flags. If all are zero the node is
                // uninitialized, and every call goes to executeAndSpecialize.
                if ((state & 0b111) != 0 /* is-active capitalizeSingleByte(RubyString, int, InvertAsciiCaseBytesNode, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) || capitalizeMultiByteAsciiSimple(RubyString, int, BranchProfile, ConditionProfile, ConditionProfile) || capitalizeMultiByteComplex(RubyString, int, BranchProfile, ConditionProfile, ConditionProfile) */) {
                    if (stringNodeValue_ instanceof RubyString) {
                        RubyString stringValue_ = (RubyString) stringNodeValue_;
                        // bits 3..5 hold the implicit integer cast chosen when specializing
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, intNodeValue_)) {
                            int intValue_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, intNodeValue_);
                            // The specializations are tried in a fixed order: single byte, ASCII
                            // simple, complex. The first one that is active and whose guard holds
                            // wins. executeAndSpecialize tests the guards in the same order.
                            if ((state & 0b1) != 0 /* is-active capitalizeSingleByte(RubyString, int, InvertAsciiCaseBytesNode, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) */ && capitalizeSingleByte_cache != null) {
                                CapitalizeSingleByteData s0_ = capitalizeSingleByte_cache;
                                // The guard is rechecked on every call, because a cached
                                // specialization only fits strings that still satisfy it. If no
                                // guard matches, the node falls through and may activate another
                                // bit.
                                if (StringGuards.isSingleByteCaseMapping(stringValue_, intValue_, this.singleByteOptimizableNode)) {
                                    return capitalizeSingleByte(stringValue_, intValue_, s0_.invertAsciiCaseNode_, s0_.emptyStringProfile_, s0_.firstCharIsLowerProfile_, s0_.otherCharsAlreadyLowerProfile_, s0_.mustCapitalizeFirstCharProfile_);
                                }
                            }
                            if ((state & 0b10) != 0 /* is-active capitalizeMultiByteAsciiSimple(RubyString, int, BranchProfile, ConditionProfile, ConditionProfile) */ && capitalizeMultiByteAsciiSimple_cache != null) {
                                CapitalizeMultiByteAsciiSimpleData s1_ = capitalizeMultiByteAsciiSimple_cache;
                                if (StringGuards.isSimpleAsciiCaseMapping(stringValue_, intValue_, this.singleByteOptimizableNode)) {
                                    return capitalizeMultiByteAsciiSimple(stringValue_, intValue_, s1_.dummyEncodingProfile_, s1_.emptyStringProfile_, s1_.modifiedProfile_);
                                }
                            }
                            if ((state & 0b100) != 0 /* is-active capitalizeMultiByteComplex(RubyString, int, BranchProfile, ConditionProfile, ConditionProfile) */ && capitalizeMultiByteComplex_cache != null) {
                                CapitalizeMultiByteComplexData s2_ = capitalizeMultiByteComplex_cache;
                                if (StringGuards.isComplexCaseMapping(stringValue_, intValue_, this.singleByteOptimizableNode)) {
                                    return capitalizeMultiByteComplex(stringValue_, intValue_, s2_.dummyEncodingProfile_, s2_.emptyStringProfile_, s2_.modifiedProfile_);
                                }
                            }
                        }
                    }
                }
                // Execution reaches this point only when no active specialization accepts the
                // values. Compiled code that assumed the old state is invalidated before the state
                // changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringNodeValue_, intNodeValue_);
            }

            private Object executeAndSpecialize(Object stringNodeValue, Object intNodeValue) {
                // The state is reread only after taking the lock, so a specialization added
                // concurrently by another thread is kept when new bits are OR-ed in.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (stringNodeValue instanceof RubyString) {
                        RubyString stringValue__ = (RubyString) stringNodeValue;
                        int intCast1;
                        // A zero result means the second value is not an implicit integer. No
                        // specialization applies in that case, and the call ends in the exception
                        // below.
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(intNodeValue)) != 0) {
                            int intValue__ = RubyTypesGen.asImplicitInteger(intCast1, intNodeValue);
                            if (StringGuards.isSingleByteCaseMapping(stringValue__, intValue__, this.singleByteOptimizableNode)) {
                                // The single-byte data is inserted as a node so that its child
                                // InvertAsciiCaseBytesNode gets adopted into the tree. The other
                                // two data holders contain only profiles and are created with
                                // plain new.
                                CapitalizeSingleByteData s0_ = super.insert(new CapitalizeSingleByteData());
                                s0_.invertAsciiCaseNode_ = s0_.insertAccessor(StringNodes.InvertAsciiCaseBytesNode.createUpperToLower());
                                s0_.emptyStringProfile_ = ConditionProfile.create();
                                s0_.firstCharIsLowerProfile_ = ConditionProfile.create();
                                s0_.otherCharsAlreadyLowerProfile_ = ConditionProfile.create();
                                s0_.mustCapitalizeFirstCharProfile_ = ConditionProfile.create();
                                // The cache is stored before the state bit is published, so a
                                // reader that sees the bit also finds the cache. Execute still
                                // checks the cache for null before using it.
                                this.capitalizeSingleByte_cache = s0_;
                                // A non-zero cast from specializeImplicitInteger is OR-ed into
                                // bits 3..5, where execute reads it back with (state & 0b111000)
                                // >>> 3.
                                state = state | (intCast1 << 3);
                                state = state | 0b1 /* add-active capitalizeSingleByte(RubyString, int, InvertAsciiCaseBytesNode, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) */;
                                this.state_ = state;
                                // The lock is released before the specialization runs, so the
                                // capitalize work happens outside it. Clearing hasLock keeps the
                                // finally block from unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return capitalizeSingleByte(stringValue__, intValue__, s0_.invertAsciiCaseNode_, s0_.emptyStringProfile_, s0_.firstCharIsLowerProfile_, s0_.otherCharsAlreadyLowerProfile_, s0_.mustCapitalizeFirstCharProfile_);
                            }
                            if (StringGuards.isSimpleAsciiCaseMapping(stringValue__, intValue__, this.singleByteOptimizableNode)) {
                                CapitalizeMultiByteAsciiSimpleData s1_ = new CapitalizeMultiByteAsciiSimpleData();
                                s1_.dummyEncodingProfile_ = BranchProfile.create();
                                s1_.emptyStringProfile_ = ConditionProfile.create();
                                s1_.modifiedProfile_ = ConditionProfile.create();
                                this.capitalizeMultiByteAsciiSimple_cache = s1_;
                                state = state | (intCast1 << 3);
                                state = state | 0b10 /* add-active capitalizeMultiByteAsciiSimple(RubyString, int, BranchProfile, ConditionProfile, ConditionProfile) */;
                                this.state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return capitalizeMultiByteAsciiSimple(stringValue__, intValue__, s1_.dummyEncodingProfile_, s1_.emptyStringProfile_, s1_.modifiedProfile_);
                            }
                            if (StringGuards.isComplexCaseMapping(stringValue__, intValue__, this.singleByteOptimizableNode)) {
                                CapitalizeMultiByteComplexData s2_ = new CapitalizeMultiByteComplexData();
                                s2_.dummyEncodingProfile_ = BranchProfile.create();
                                s2_.emptyStringProfile_ = ConditionProfile.create();
                                s2_.modifiedProfile_ = ConditionProfile.create();
                                this.capitalizeMultiByteComplex_cache = s2_;
                                state = state | (intCast1 << 3);
                                state = state | 0b100 /* add-active capitalizeMultiByteComplex(RubyString, int, BranchProfile, ConditionProfile, ConditionProfile) */;
                                this.state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return capitalizeMultiByteComplex(stringValue__, intValue__, s2_.dummyEncodingProfile_, s2_.emptyStringProfile_, s2_.modifiedProfile_);
                            }
                        }
                    }
                    // This is reached when the first value is not a RubyString, when the second is
                    // not an implicit integer, or when none of the three guards holds. The finally
                    // block still releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, stringNodeValue, intNodeValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // No flag among bits 0..2 means no specialization has been activated yet. The cast
                // bits 3..5 are ignored here.
                if ((state & 0b111) == 0 /* only-active capitalizeSingleByte(RubyString, int, InvertAsciiCaseBytesNode, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) || capitalizeMultiByteAsciiSimple(RubyString, int, BranchProfile, ConditionProfile, ConditionProfile) || capitalizeMultiByteComplex(RubyString, int, BranchProfile, ConditionProfile, ConditionProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Clearing the lowest set bit with x & (x - 1) leaves zero only when at most
                    // one of the three specialization bits is set. For example, 0b010 & 0b001 = 0
                    // gives MONOMORPHIC, while 0b011 & 0b010 = 0b010 gives POLYMORPHIC.
                    if ((state & 0b111 & ((state & 0b111) - 1)) == 0 /* is-single-active capitalizeSingleByte(RubyString, int, InvertAsciiCaseBytesNode, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) || capitalizeMultiByteAsciiSimple(RubyString, int, BranchProfile, ConditionProfile, ConditionProfile) || capitalizeMultiByteComplex(RubyString, int, BranchProfile, ConditionProfile, ConditionProfile) */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * This holder is a Node so that its InvertAsciiCaseBytesNode child is adopted. It
             * reports NodeCost.NONE so it does not add to the cost of the tree.
             */
            @GeneratedBy(StringNodes.StringCapitalizeBangPrimitiveNode.class)
            private static final class CapitalizeSingleByteData extends Node {

                @Node.Child StringNodes.InvertAsciiCaseBytesNode invertAsciiCaseNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile emptyStringProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile firstCharIsLowerProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile otherCharsAlreadyLowerProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile mustCapitalizeFirstCharProfile_;

                CapitalizeSingleByteData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

            }
            @GeneratedBy(StringNodes.StringCapitalizeBangPrimitiveNode.class)
            private static final class CapitalizeMultiByteAsciiSimpleData {

                @CompilerDirectives.CompilationFinal BranchProfile dummyEncodingProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile emptyStringProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile modifiedProfile_;

                CapitalizeMultiByteAsciiSimpleData() {
                }
            }
            @GeneratedBy(StringNodes.StringCapitalizeBangPrimitiveNode.class)
            private static final class CapitalizeMultiByteComplexData {

                @CompilerDirectives.CompilationFinal BranchProfile dummyEncodingProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile emptyStringProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile modifiedProfile_;

                CapitalizeMultiByteComplexData() {
                }
            }
        }

        /**
         * A single shared factory instance is returned by getInstance.
         */
        private static final StringCapitalizeBangPrimitiveNodeFactory STRING_CAPITALIZE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringCapitalizeBangPrimitiveNodeFactory();

        private StringCapitalizeBangPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringCapitalizeBangPrimitiveNode> getNodeClass() {
            return StringNodes.StringCapitalizeBangPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated: the string first, then the integer argument.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static StringNodes.StringCapitalizeBangPrimitiveNode create(RubyNode[] arguments) {
            return new StringCapitalizeBangPrimitiveNodeGen(arguments);
        }

        @Override
        public StringNodes.StringCapitalizeBangPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. Any other
            // shape throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringCapitalizeBangPrimitiveNode> getInstance() {
            return STRING_CAPITALIZE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

    }
    @GeneratedBy(StringNodes.ClearNode.class)
    public static final class ClearNodeFactory implements NodeFactory<StringNodes.ClearNode> {

        @GeneratedBy(StringNodes.ClearNode.class)
        public static final class ClearNodeGen extends StringNodes.ClearNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * A single bit marks that clear(RubyString) is active. No cached data is kept for it.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ClearNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringNodeValue_ = this.arguments0_.execute(frameValue);
                // Once the bit is set, any RubyString goes straight to clear. Any other value
                // respecializes, which throws.
                if (state != 0 /* is-active clear(RubyString) */) {
                    if (stringNodeValue_ instanceof RubyString) {
                        RubyString stringValue_ = (RubyString) stringNodeValue_;
                        return clear(stringValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringNodeValue_);
            }

            /**
             * The only accepted input is a RubyString. The bit is set and clear runs in the same
             * call.
             */
            private RubyString executeAndSpecialize(Object stringNodeValue) {
                int state = state_;
                if (stringNodeValue instanceof RubyString) {
                    RubyString stringValue__ = (RubyString) stringNodeValue;
                    state = state | 0b1 /* add-active clear(RubyString) */;
                    state_ = state;
                    return clear(stringValue__);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, stringNodeValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* only-active clear(RubyString) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private static final ClearNodeFactory CLEAR_NODE_FACTORY_INSTANCE = new ClearNodeFactory();

        private ClearNodeFactory() {
        }

        @Override
        public Class<StringNodes.ClearNode> getNodeClass() {
            return StringNodes.ClearNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static StringNodes.ClearNode create(RubyNode[] arguments) {
            return new ClearNodeGen(arguments);
        }

        @Override
        public StringNodes.ClearNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.ClearNode> getInstance() {
            return CLEAR_NODE_FACTORY_INSTANCE;
        }

    }
    @GeneratedBy(StringNodes.CharacterPrintablePrimitiveNode.class)
    public static final class CharacterPrintablePrimitiveNodeFactory implements NodeFactory<StringNodes.CharacterPrintablePrimitiveNode> {

        @GeneratedBy(StringNodes.CharacterPrintablePrimitiveNode.class)
        public static final class CharacterPrintablePrimitiveNodeGen extends StringNodes.CharacterPrintablePrimitiveNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Bit 0 marks isCharacterPrintable as active. The field is volatile because it is read
             * without the lock and written under it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private IsCharacterPrintableData isCharacterPrintable_cache;

            private CharacterPrintablePrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringNodeValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active isCharacterPrintable(RubyString, ConditionProfile, AsciiOnlyNode, GetCodePointNode) */) {
                    if (stringNodeValue_ instanceof RubyString) {
                        RubyString stringValue_ = (RubyString) stringNodeValue_;
                        // The cache is checked for null even when the bit is set, because the bit
                        // and the cache are two separate writes.
                        if (isCharacterPrintable_cache != null) {
                            IsCharacterPrintableData s0_ = isCharacterPrintable_cache;
                            return isCharacterPrintable(stringValue_, s0_.is7BitProfile_, s0_.asciiOnlyNode_, s0_.getCodePointNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringNodeValue_);
            }

            private boolean executeAndSpecialize(Object stringNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // A value that is not a RubyString is rejected before any cache is built, so
                    // no partial state is left behind. The finally block releases the lock.
                    if (!(stringNodeValue instanceof RubyString)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, stringNodeValue);
                    }
                    RubyString stringValue__ = (RubyString) stringNodeValue;
                    // The data node is inserted first, and then its two child nodes are adopted
                    // under it through insertAccessor.
                    IsCharacterPrintableData s0_ = super.insert(new IsCharacterPrintableData());
                    s0_.is7BitProfile_ = ConditionProfile.create();
                    s0_.asciiOnlyNode_ = s0_.insertAccessor(RopeNodes.AsciiOnlyNode.create());
                    s0_.getCodePointNode_ = s0_.insertAccessor(RopeNodes.GetCodePointNode.create());
                    // The cache is assigned before the state bit is published, matching the null
                    // check in execute.
                    this.isCharacterPrintable_cache = s0_;
                    state = state | 0b1 /* add-active isCharacterPrintable(RubyString, ConditionProfile, AsciiOnlyNode, GetCodePointNode) */;
                    this.state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return isCharacterPrintable(stringValue__, s0_.is7BitProfile_, s0_.asciiOnlyNode_, s0_.getCodePointNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Any non-zero state here means the single specialization is active.
                if (state == 0 /* only-active isCharacterPrintable(RubyString, ConditionProfile, AsciiOnlyNode, GetCodePointNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * This holder is a Node so that AsciiOnlyNode and GetCodePointNode are adopted. It
             * reports NodeCost.NONE so it does not count toward the cost of the tree.
             */
            @GeneratedBy(StringNodes.CharacterPrintablePrimitiveNode.class)
            private static final class IsCharacterPrintableData extends Node {

                @CompilerDirectives.CompilationFinal ConditionProfile is7BitProfile_;
                @Node.Child RopeNodes.AsciiOnlyNode asciiOnlyNode_;
                @Node.Child RopeNodes.GetCodePointNode getCodePointNode_;

                IsCharacterPrintableData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

            }
        }

        private static final CharacterPrintablePrimitiveNodeFactory CHARACTER_PRINTABLE_PRIMITIVE_NODE_FACTORY_INSTANCE = new CharacterPrintablePrimitiveNodeFactory();

        private CharacterPrintablePrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.CharacterPrintablePrimitiveNode> getNodeClass() {
            return StringNodes.CharacterPrintablePrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static StringNodes.CharacterPrintablePrimitiveNode create(RubyNode[] arguments) {
            return new CharacterPrintablePrimitiveNodeGen(arguments);
        }

        @Override
        public StringNodes.CharacterPrintablePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.CharacterPrintablePrimitiveNode> getInstance() {
            return CHARACTER_PRINTABLE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

    }
}

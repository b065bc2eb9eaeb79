package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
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
import org.renvitia.RubyLanguage;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringSwapcaseBangPrimitiveNode.class)
    public static final class StringSwapcaseBangPrimitiveNodeFactory implements NodeFactory<StringNodes.StringSwapcaseBangPrimitiveNode> {

        private static final StringSwapcaseBangPrimitiveNodeFactory STRING_SWAPCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringSwapcaseBangPrimitiveNodeFactory();

        private StringSwapcaseBangPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringSwapcaseBangPrimitiveNode> getNodeClass() {
            return StringNodes.StringSwapcaseBangPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are executed, the receiver and the integer argument, even though the
            // node is built from a single RubyNode[].
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringSwapcaseBangPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. Any other shape
            // throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringSwapcaseBangPrimitiveNode> getInstance() {
            return STRING_SWAPCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringSwapcaseBangPrimitiveNode create(RubyNode[] arguments) {
            return new StringSwapcaseBangPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringSwapcaseBangPrimitiveNode.class)
        public static final class StringSwapcaseBangPrimitiveNodeGen extends StringNodes.StringSwapcaseBangPrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bits 0-2 mark which of the three swapcase specializations are active. Bits 3-5 hold
             * the implicit-integer cast code recorded for the second argument. Compiled code
             * treats this field as constant, so every change must go through
             * transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private StringNodes.InvertAsciiCaseNode swapcaseSingleByte_invertAsciiCaseNode_;
            @Node.Child private SwapcaseMultiByteAsciiSimpleData swapcaseMultiByteAsciiSimple_cache;
            @Node.Child private SwapcaseMultiByteComplexData swapcaseMultiByteComplex_cache;

            private StringSwapcaseBangPrimitiveNodeGen(RubyNode[] arguments) {
                // A short or null array leaves the matching child null rather than failing here.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                java.lang.Object arguments0Value_ = this.arguments0_.execute(frameValue);
                java.lang.Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Only the low three bits mark active specializations; the fast path is tried only
                // when one is active and the receiver is a RubyString. Anything else falls through
                // to specialization below.
                if ((state & 0b111) != 0 /* is-active swapcaseSingleByte(RubyString, int, InvertAsciiCaseNode) || swapcaseMultiByteAsciiSimple(RubyString, int, BytesNode, CharacterLengthNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) || swapcaseMultiByteComplex(RubyString, int, BytesNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // The stored cast code limits which source types count as an int here. A value
                    // of a type not yet seen fails this check and goes back through
                    // specialization, where its cast is added.
                    if (RubyTypesGen.isImplicitInteger(((state & 0b111000) >>> 3) /* is-extractable arguments1Value_ */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger(((state & 0b111000) >>> 3) /* is-extractable arguments1Value_ */, arguments1Value_);
                        if ((state & 0b1) != 0 /* is-state_0 swapcaseSingleByte(RubyString, int, InvertAsciiCaseNode) */ && StringGuards.isSingleByteCaseMapping(arguments0Value__, arguments1Value__, singleByteOptimizableNode)) {
                            return swapcaseSingleByte(arguments0Value__, arguments1Value__, swapcaseSingleByte_invertAsciiCaseNode_);
                        }
                        if ((state & 0b10) != 0 /* is-state_0 swapcaseMultiByteAsciiSimple(RubyString, int, BytesNode, CharacterLengthNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) */) {
                            SwapcaseMultiByteAsciiSimpleData s2_ = this.swapcaseMultiByteAsciiSimple_cache;
                            // The null check covers a reader that sees the state bit before the
                            // cache field.
                            if (s2_ != null && StringGuards.isSimpleAsciiCaseMapping(arguments0Value__, arguments1Value__, singleByteOptimizableNode)) {
                                return swapcaseMultiByteAsciiSimple(arguments0Value__, arguments1Value__, s2_.bytesNode_, s2_.characterLengthNode_, s2_.codeRangeNode_, s2_.makeLeafRopeNode_, s2_.dummyEncodingProfile_, s2_.modifiedProfile_);
                            }
                        }
                        if ((state & 0b100) != 0 /* is-state_0 swapcaseMultiByteComplex(RubyString, int, BytesNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) */) {
                            SwapcaseMultiByteComplexData s3_ = this.swapcaseMultiByteComplex_cache;
                            if (s3_ != null && StringGuards.isComplexCaseMapping(arguments0Value__, arguments1Value__, singleByteOptimizableNode)) {
                                return swapcaseMultiByteComplex(arguments0Value__, arguments1Value__, s3_.bytesNode_, s3_.codeRangeNode_, s3_.makeLeafRopeNode_, s3_.dummyEncodingProfile_, s3_.modifiedProfile_);
                            }
                        }
                    }
                }
                // Compiled code was built on the old state, so it is invalidated before the state
                // changes. Otherwise it would keep running without the new specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private java.lang.Object executeAndSpecialize(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                java.util.concurrent.locks.Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // State is read again under the lock because another thread may have added a
                // specialization since execute read it.
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int intCast1;
                        // A zero result means the second argument is no implicit integer. Control
                        // then reaches the UnsupportedSpecializationException.
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            // Guards are tried in this order: single-byte, simple ASCII, then
                            // complex. The first match is the one activated for this call.
                            if (StringGuards.isSingleByteCaseMapping(arguments0Value_, arguments1Value_, singleByteOptimizableNode)) {
                                swapcaseSingleByte_invertAsciiCaseNode_ = super.insert((StringNodes.InvertAsciiCaseNode.createSwapCase()));
                                // The cast code is ORed in, so codes from different calls add up.
                                // For example, a code of 0b1 shifted by 3 adds 0b1000.
                                state |= (intCast1) << (3);
                                // The child is inserted before the state bit is published, so a
                                // reader that sees the bit also finds the node.
                                state_ = state |= 0b1 /* add-state_0 swapcaseSingleByte(RubyString, int, InvertAsciiCaseNode) */;
                                // The lock is released before the specialization body runs, so
                                // that body never runs while holding it. Clearing hasLock stops
                                // the finally block from unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return swapcaseSingleByte(arguments0Value_, arguments1Value_, swapcaseSingleByte_invertAsciiCaseNode_);
                            } else if (StringGuards.isSimpleAsciiCaseMapping(arguments0Value_, arguments1Value_, singleByteOptimizableNode)) {
                                SwapcaseMultiByteAsciiSimpleData s2_ = super.insert(new SwapcaseMultiByteAsciiSimpleData());
                                s2_.bytesNode_ = s2_.insertAccessor((RopeNodes.BytesNode.create()));
                                s2_.characterLengthNode_ = s2_.insertAccessor((RopeNodes.CharacterLengthNode.create()));
                                s2_.codeRangeNode_ = s2_.insertAccessor((RopeNodes.CodeRangeNode.create()));
                                s2_.makeLeafRopeNode_ = s2_.insertAccessor((RopeNodes.MakeLeafRopeNode.create()));
                                s2_.dummyEncodingProfile_ = ConditionProfile.create();
                                s2_.modifiedProfile_ = ConditionProfile.create();
                                // The cache is stored before state_ is written. Even so, the fast
                                // path checks it for null before use.
                                swapcaseMultiByteAsciiSimple_cache = s2_;
                                state |= (intCast1) << (3);
                                state_ = state |= 0b10 /* add-state_0 swapcaseMultiByteAsciiSimple(RubyString, int, BytesNode, CharacterLengthNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return swapcaseMultiByteAsciiSimple(arguments0Value_, arguments1Value_, s2_.bytesNode_, s2_.characterLengthNode_, s2_.codeRangeNode_, s2_.makeLeafRopeNode_, s2_.dummyEncodingProfile_, s2_.modifiedProfile_);
                            } else if (StringGuards.isComplexCaseMapping(arguments0Value_, arguments1Value_, singleByteOptimizableNode)) {
                                SwapcaseMultiByteComplexData s3_ = super.insert(new SwapcaseMultiByteComplexData());
                                s3_.bytesNode_ = s3_.insertAccessor((RopeNodes.BytesNode.create()));
                                s3_.codeRangeNode_ = s3_.insertAccessor((RopeNodes.CodeRangeNode.create()));
                                s3_.makeLeafRopeNode_ = s3_.insertAccessor((RopeNodes.MakeLeafRopeNode.create()));
                                s3_.dummyEncodingProfile_ = ConditionProfile.create();
                                s3_.modifiedProfile_ = ConditionProfile.create();
                                swapcaseMultiByteComplex_cache = s3_;
                                state |= (intCast1) << (3);
                                state_ = state |= 0b100 /* add-state_0 swapcaseMultiByteComplex(RubyString, int, BytesNode, CodeRangeNode, MakeLeafRopeNode, ConditionProfile, ConditionProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return swapcaseMultiByteComplex(arguments0Value_, arguments1Value_, s3_.bytesNode_, s3_.codeRangeNode_, s3_.makeLeafRopeNode_, s3_.dummyEncodingProfile_, s3_.modifiedProfile_);
                            }
                        }
                    }
                    // Reached when the receiver is not a RubyString, the second argument has no
                    // implicit-integer cast, or none of the three case-mapping guards accepts the
                    // pair.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
                } finally {
                    // The lock is released here only on paths that did not release it already,
                    // which means the exception path.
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
                } else if (((state & 0b111) & ((state & 0b111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Holds the child nodes and profiles used only by swapcaseMultiByteAsciiSimple. They
             * are allocated together on first use, so no field is set until that specialization
             * activates.
             */
            @GeneratedBy(StringNodes.StringSwapcaseBangPrimitiveNode.class)
            private static final class SwapcaseMultiByteAsciiSimpleData extends Node {

                @Node.Child RopeNodes.BytesNode bytesNode_;
                @Node.Child RopeNodes.CharacterLengthNode characterLengthNode_;
                @Node.Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Node.Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile dummyEncodingProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile modifiedProfile_;

                SwapcaseMultiByteAsciiSimpleData() {
                }

                /**
                 * This is only a holder, so it adds no cost of its own to the node tree.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T n) {
                    return super.insert(n);
                }
            }

            /**
             * Holds the child nodes and profiles used only by swapcaseMultiByteComplex. It has no
             * CharacterLengthNode because that specialization takes none.
             */
            @GeneratedBy(StringNodes.StringSwapcaseBangPrimitiveNode.class)
            private static final class SwapcaseMultiByteComplexData extends Node {

                @Node.Child RopeNodes.BytesNode bytesNode_;
                @Node.Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Node.Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile dummyEncodingProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile modifiedProfile_;

                SwapcaseMultiByteComplexData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T n) {
                    return super.insert(n);
                }
            }
        }
    }

    @GeneratedBy(StringNodes.DumpNode.class)
    public static final class DumpNodeFactory implements NodeFactory<StringNodes.DumpNode> {

        private static final DumpNodeFactory DUMP_NODE_FACTORY_INSTANCE = new DumpNodeFactory();

        private DumpNodeFactory() {
        }

        @Override
        public Class<StringNodes.DumpNode> getNodeClass() {
            return StringNodes.DumpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.DumpNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.DumpNode> getInstance() {
            return DUMP_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.DumpNode create(RubyNode[] arguments) {
            return new DumpNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.DumpNode.class)
        public static final class DumpNodeGen extends StringNodes.DumpNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Looked up lazily on the first specialization and then kept. The fast path
             * dereferences it without a check because a state bit is only set after this field is
             * assigned.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private DumpNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                java.lang.Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The two guards are exact opposites, so a RubyString always matches one branch
                // once the matching bit is set.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-state_0 dumpAsciiCompatible(RubyString, RubyLanguage) */ && StringGuards.isAsciiCompatible(arguments0Value__)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage dumpAsciiCompatible_language__ = rubyLanguageReference__.get();
                        return dumpAsciiCompatible(arguments0Value__, dumpAsciiCompatible_language__);
                    } else if ((state & 0b10) != 0 /* is-state_0 dump(RubyString, RubyLanguage) */ && !StringGuards.isAsciiCompatible(arguments0Value__)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage dump_language__ = rubyLanguageReference__.get();
                        return dump(arguments0Value__, dump_language__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(java.lang.Object arguments0Value) {
                java.util.concurrent.locks.Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Because isAsciiCompatible and its negation cover every RubyString, one of
                    // the two branches below always returns for a RubyString.
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        RubyLanguage dumpAsciiCompatible_language__ = null;
                        if (StringGuards.isAsciiCompatible(arguments0Value_)) {
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            if (rubyLanguageReference__ == null) {
                                // Later calls reuse this reference, and both specializations share
                                // the same field.
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            dumpAsciiCompatible_language__ = rubyLanguageReference__.get();
                            // The bit is set only after the language reference is stored, which
                            // keeps the unchecked read in execute valid.
                            state_ = state = state | 0b1 /* add-state_0 dumpAsciiCompatible(RubyString, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return dumpAsciiCompatible(arguments0Value_, dumpAsciiCompatible_language__);
                        }
                        RubyLanguage dump_language__ = null;
                        if (!StringGuards.isAsciiCompatible(arguments0Value_)) {
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            dump_language__ = rubyLanguageReference__.get();
                            state_ = state = state | 0b10 /* add-state_0 dump(RubyString, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return dump(arguments0Value_, dump_language__);
                        }
                    }
                    // Reached only when the argument is not a RubyString.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bits 0 and 1 are used here. One bit set gives MONOMORPHIC, both set give
                // POLYMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }

}

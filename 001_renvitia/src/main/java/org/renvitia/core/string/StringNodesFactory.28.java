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
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringPatternPrimitiveNode.class)
    public static final class StringPatternPrimitiveNodeFactory implements NodeFactory<StringNodes.StringPatternPrimitiveNode> {

        private static final StringPatternPrimitiveNodeFactory STRING_PATTERN_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringPatternPrimitiveNodeFactory();

        private StringPatternPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringPatternPrimitiveNode> getNodeClass() {
            return StringNodes.StringPatternPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The five children are executed in this order, and their values are passed in the
            // same order as the specialization parameters.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only accepted construction argument is a single RubyNode array.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringPatternPrimitiveNode createNode(Object... args) {
            // A null array is accepted as well. The constructor then leaves every child null.
            if (args.length == 1 && (args[0] == null || args[0] instanceof RubyNode[])) {
                return create((RubyNode[]) args[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.StringPatternPrimitiveNode> getInstance() {
            return STRING_PATTERN_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringPatternPrimitiveNode create(RubyNode[] arguments) {
            return new StringPatternPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringPatternPrimitiveNode.class)
        public static final class StringPatternPrimitiveNodeGen extends StringNodes.StringPatternPrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            /**
             * Bits 0-2 record which specialization has been taken: 0b1 for stringPatternZero, 0b10
             * for stringPatternFitsEvenly and 0b100 for stringPattern. Bits 3-5 hold the
             * implicit-integer cast code for arguments1, and bits 6-8 hold it for arguments2. For
             * example, 0b001_010_001 means only stringPatternZero is active and both integers use
             * cast code 0b010 and 0b001.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private StringPatternPrimitiveNodeGen(RubyNode[] arguments) {
                // Missing entries leave the matching child null, and entries past the third are
                // ignored.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
                this.arguments2_ = (arguments != null && 2 < arguments.length) ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The volatile field is read once so that every check in this call tests the same
                // state, even if another thread specializes at the same time.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                // With no active bits, nothing has been specialized yet, so every guard below is
                // skipped and the call goes straight to executeAndSpecialize.
                if ((state & 0b111) != 0 /* is-active stringPatternZero(RubyClass, int, int, RubyLanguage) || stringPatternFitsEvenly(RubyClass, int, RubyString, RubyLanguage) || stringPattern(RubyClass, int, RubyString, RubyLanguage) */) {
                    if (arguments0Value_ instanceof RubyClass) {
                        RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                        // Only the integer representations already recorded in bits 3-5 are
                        // accepted here. A value of some other representation falls through to
                        // respecialization, which can widen the recorded cast code.
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                            int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                            // The zero case also needs arguments2 to be an integer of a recorded
                            // representation. A negative integer fails the guard below and is
                            // never routed to stringPatternZero.
                            if ((state & 0b1) != 0 /* is-active stringPatternZero(RubyClass, int, int, RubyLanguage) */ && RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, arguments2Value_)) {
                                int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, arguments2Value_);
                                if (arguments2Value__ >= 0) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    RubyLanguage stringPatternZero_language__ = (RubyLanguage) rubyLanguageReference__.get();
                                    return stringPatternZero(arguments0Value__, arguments1Value__, arguments2Value__, stringPatternZero_language__);
                                }
                            }
                            if ((state & 0b110) != 0 /* is-active stringPatternFitsEvenly(RubyClass, int, RubyString, RubyLanguage) || stringPattern(RubyClass, int, RubyString, RubyLanguage) */ && arguments2Value_ instanceof RubyString) {
                                RubyString arguments2Value__ = (RubyString) arguments2Value_;
                                // patternFitsEvenly and its negation on line 108 are
                                // complementary, so a given string and count match exactly one of
                                // the two. Each path is still taken only when its own bit is
                                // active.
                                if ((state & 0b10) != 0 /* is-active stringPatternFitsEvenly(RubyClass, int, RubyString, RubyLanguage) */ && patternFitsEvenly(arguments2Value__, arguments1Value__)) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                                    RubyLanguage stringPatternFitsEvenly_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                                    return stringPatternFitsEvenly(arguments0Value__, arguments1Value__, arguments2Value__, stringPatternFitsEvenly_language__);
                                }
                                if ((state & 0b100) != 0 /* is-active stringPattern(RubyClass, int, RubyString, RubyLanguage) */ && !patternFitsEvenly(arguments2Value__, arguments1Value__)) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__2 = this.rubyLanguageReference_;
                                    RubyLanguage stringPattern_language__ = (RubyLanguage) rubyLanguageReference__2.get();
                                    return stringPattern(arguments0Value__, arguments1Value__, arguments2Value__, stringPattern_language__);
                                }
                            }
                        }
                    }
                }
                // Reaching this point means the arguments match no active specialization. Compiled
                // code that assumed the current state must be dropped before the state is widened.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * The checks here run in priority order: zero first, then fits-evenly, then the
             * general pattern. The first one that matches sets its bit and is executed. If the
             * arguments match none of them, an exception is thrown.
             */
            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // state_ is re-read under the lock because another thread may have added bits
                    // since execute read it.
                    int state = state_;
                    if (arguments0Value instanceof RubyClass) {
                        RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                        int intCast1;
                        int intCast2;
                        RubyLanguage stringPatternZero_language__;
                        RubyLanguage stringPatternFitsEvenly_language__;
                        RubyLanguage stringPattern_language__;
                        // specializeImplicitInteger returns 0 when the value cannot be used as an
                        // int. Any other result is a cast code that is later shifted into bits
                        // 3-5.
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            stringPatternZero_language__ = null;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                if (arguments2Value_ >= 0) {
                                    // The language reference is looked up once and cached in the
                                    // field. All three paths reuse it, and execute dereferences it
                                    // without a null check, which holds because every path through
                                    // here sets the field before setting a state bit.
                                    stringPatternZero_language__ = (RubyLanguage) ((rubyLanguageReference_ != null ? rubyLanguageReference_ : (rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class))).get());
                                    state |= intCast1 << 3;
                                    state |= intCast2 << 6;
                                    state |= 0b1;
                                    // The new state is published before unlocking. hasLock is
                                    // cleared so that the finally block does not unlock a second
                                    // time, and so the specialization body runs without holding
                                    // the lock.
                                    state_ = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringPatternZero(arguments0Value_, arguments1Value_, arguments2Value_, stringPatternZero_language__);
                                }
                            }
                            if (arguments2Value instanceof RubyString) {
                                RubyString arguments2Value_1 = (RubyString) arguments2Value;
                                stringPatternFitsEvenly_language__ = null;
                                if (patternFitsEvenly(arguments2Value_1, arguments1Value_)) {
                                    stringPatternFitsEvenly_language__ = (RubyLanguage) ((rubyLanguageReference_ != null ? rubyLanguageReference_ : (rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class))).get());
                                    // The string paths record only the arguments1 cast. Bits 6-8
                                    // are written only by the zero path, where arguments2 is an
                                    // integer.
                                    state |= intCast1 << 3;
                                    state |= 0b10;
                                    state_ = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringPatternFitsEvenly(arguments0Value_, arguments1Value_, arguments2Value_1, stringPatternFitsEvenly_language__);
                                }
                                stringPattern_language__ = null;
                                if (!patternFitsEvenly(arguments2Value_1, arguments1Value_)) {
                                    stringPattern_language__ = (RubyLanguage) ((rubyLanguageReference_ != null ? rubyLanguageReference_ : (rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class))).get());
                                    state |= intCast1 << 3;
                                    state |= 0b100;
                                    state_ = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringPattern(arguments0Value_, arguments1Value_, arguments2Value_1, stringPattern_language__);
                                }
                            }
                        }
                    }
                    // This is reached, for example, when arguments0 is not a RubyClass, or when
                    // arguments2 is a negative integer, which is neither a valid count nor a
                    // RubyString.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_}, arguments0Value, arguments1Value, arguments2Value);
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
                    // x & (x - 1) clears the lowest set bit, so the result is zero exactly when
                    // one bit is set. For example, 0b010 gives MONOMORPHIC, while 0b110 & 0b101 =
                    // 0b100 gives POLYMORPHIC.
                    if ((state & 0b111 & ((state & 0b111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.StringSplicePrimitiveNode.class)
    public static final class StringSplicePrimitiveNodeFactory implements NodeFactory<StringNodes.StringSplicePrimitiveNode> {

        private static final StringSplicePrimitiveNodeFactory STRING_SPLICE_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringSplicePrimitiveNodeFactory();

        private StringSplicePrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringSplicePrimitiveNode> getNodeClass() {
            return StringNodes.StringSplicePrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringSplicePrimitiveNode createNode(Object... args) {
            if (args.length == 1 && (args[0] == null || args[0] instanceof RubyNode[])) {
                return create((RubyNode[]) args[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.StringSplicePrimitiveNode> getInstance() {
            return STRING_SPLICE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringSplicePrimitiveNode create(RubyNode[] arguments) {
            return new StringSplicePrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringSplicePrimitiveNode.class)
        public static final class StringSplicePrimitiveNodeGen extends StringNodes.StringSplicePrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            @Node.Child private RubyNode arguments4_;

            /**
             * This uses the same layout as the pattern node. Bits 0-2 are splicePrepend (0b1),
             * spliceAppend (0b10) and splice (0b100). Bits 3-5 hold the cast code of arguments2
             * and bits 6-8 that of arguments3.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * These helper children stay null until their specialization is first taken in
             * executeAndSpecialize. The fast path only reads them after the matching state bit is
             * set.
             */
            @Node.Child private RopeNodes.SubstringNode splicePrepend_prependSubstringNode_;
            @Node.Child private RopeNodes.ConcatNode splicePrepend_prependConcatNode_;
            @Node.Child private RopeNodes.ConcatNode spliceAppend_appendConcatNode_;
            @Node.Child private StringSplicePrimitiveNodeGen.SpliceData splice_cache;

            private StringSplicePrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
                this.arguments2_ = (arguments != null && 2 < arguments.length) ? arguments[2] : null;
                this.arguments3_ = (arguments != null && 3 < arguments.length) ? arguments[3] : null;
                this.arguments4_ = (arguments != null && 4 < arguments.length) ? arguments[4] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                Object arguments3Value_ = arguments3_.execute(frameValue);
                Object arguments4Value_ = arguments4_.execute(frameValue);
                if ((state & 0b111) != 0 /* is-active splicePrepend(RubyString, RubyString, int, int, RubyEncoding, SubstringNode, ConcatNode) || spliceAppend(RubyString, RubyString, int, int, RubyEncoding, ConcatNode) || splice(RubyString, RubyString, int, int, RubyEncoding, ConditionProfile, ConditionProfile, SubstringNode, SubstringNode, ConcatNode, ConcatNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments2Value_);
                            if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, arguments3Value_)) {
                                int arguments3Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, arguments3Value_);
                                if (arguments4Value_ instanceof RubyEncoding) {
                                    RubyEncoding arguments4Value__ = (RubyEncoding) arguments4Value_;
                                    // Prepend is tried before append and append before the general
                                    // splice. This order decides which path handles an index that
                                    // could satisfy more than one bound check.
                                    if ((state & 0b1) != 0 /* is-active splicePrepend(RubyString, RubyString, int, int, RubyEncoding, SubstringNode, ConcatNode) */ && indexAtStartBound(arguments2Value__)) {
                                        return splicePrepend(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, this.splicePrepend_prependSubstringNode_, this.splicePrepend_prependConcatNode_);
                                    }
                                    if ((state & 0b10) != 0 /* is-active spliceAppend(RubyString, RubyString, int, int, RubyEncoding, ConcatNode) */ && indexAtEndBound(arguments0Value__, arguments2Value__)) {
                                        return spliceAppend(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, this.spliceAppend_appendConcatNode_);
                                    }
                                    if ((state & 0b100) != 0 /* is-active splice(RubyString, RubyString, int, int, RubyEncoding, ConditionProfile, ConditionProfile, SubstringNode, SubstringNode, ConcatNode, ConcatNode) */) {
                                        StringSplicePrimitiveNodeGen.SpliceData splice_cacheValue = this.splice_cache;
                                        // The cache is checked for null as well as the state bit
                                        // before its fields are read.
                                        if (splice_cacheValue != null) {
                                            // The general splice only handles indices at neither
                                            // bound. Those at a bound belong to the prepend or
                                            // append paths, so a bound index whose path is not yet
                                            // active falls through to respecialization.
                                            if (!indexAtEitherBounds(arguments0Value__, arguments2Value__)) {
                                                return splice(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, splice_cacheValue.insertStringIsEmptyProfile_, splice_cacheValue.splitRightIsEmptyProfile_, splice_cacheValue.leftSubstringNode_, splice_cacheValue.rightSubstringNode_, splice_cacheValue.leftConcatNode_, splice_cacheValue.rightConcatNode_);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value,
                            Object arguments2Value, Object arguments3Value, Object arguments4Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            int intCast2;
                            int intCast3;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                if ((intCast3 = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                    int arguments3Value_ = RubyTypesGen.asImplicitInteger(intCast3, arguments3Value);
                                    if (arguments4Value instanceof RubyEncoding) {
                                        RubyEncoding arguments4Value_ = (RubyEncoding) arguments4Value;
                                        // The else-if chain means a single call activates at most
                                        // one specialization, the first whose index guard holds.
                                        if (indexAtStartBound(arguments2Value_)) {
                                            this.splicePrepend_prependSubstringNode_ = super.insert(RopeNodes.SubstringNode.create());
                                            this.splicePrepend_prependConcatNode_ = super.insert(RopeNodes.ConcatNode.create());
                                            state |= intCast2 << 3;
                                            state |= intCast3 << 6;
                                            state |= 0b1;
                                            state_ = state;
                                            lock.unlock();
                                            hasLock = false;
                                            return splicePrepend(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, this.splicePrepend_prependSubstringNode_, this.splicePrepend_prependConcatNode_);
                                        } else if (indexAtEndBound(arguments0Value_, arguments2Value_)) {
                                            this.spliceAppend_appendConcatNode_ = super.insert(RopeNodes.ConcatNode.create());
                                            state |= intCast2 << 3;
                                            state |= intCast3 << 6;
                                            state |= 0b10;
                                            state_ = state;
                                            lock.unlock();
                                            hasLock = false;
                                            return spliceAppend(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, this.spliceAppend_appendConcatNode_);
                                        } else if (!indexAtEitherBounds(arguments0Value_, arguments2Value_)) {
                                            // SpliceData is adopted into this node before its own
                                            // children are inserted through insertAccessor. This
                                            // makes them children of SpliceData rather than of
                                            // this node.
                                            StringSplicePrimitiveNodeGen.SpliceData splice_cacheValue = super.insert(new StringSplicePrimitiveNodeGen.SpliceData());
                                            splice_cacheValue.insertStringIsEmptyProfile_ = ConditionProfile.create();
                                            splice_cacheValue.splitRightIsEmptyProfile_ = ConditionProfile.create();
                                            splice_cacheValue.leftSubstringNode_ = splice_cacheValue.insertAccessor(RopeNodes.SubstringNode.create());
                                            splice_cacheValue.rightSubstringNode_ = splice_cacheValue.insertAccessor(RopeNodes.SubstringNode.create());
                                            splice_cacheValue.leftConcatNode_ = splice_cacheValue.insertAccessor(RopeNodes.ConcatNode.create());
                                            splice_cacheValue.rightConcatNode_ = splice_cacheValue.insertAccessor(RopeNodes.ConcatNode.create());
                                            // The cache field is assigned before state_ gets bit
                                            // 0b100. A thread that sees the bit in execute
                                            // therefore also finds the cache.
                                            this.splice_cache = splice_cacheValue;
                                            state |= intCast2 << 3;
                                            state |= intCast3 << 6;
                                            state |= 0b100;
                                            state_ = state;
                                            lock.unlock();
                                            hasLock = false;
                                            return splice(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, splice_cacheValue.insertStringIsEmptyProfile_, splice_cacheValue.splitRightIsEmptyProfile_, splice_cacheValue.leftSubstringNode_, splice_cacheValue.rightSubstringNode_, splice_cacheValue.leftConcatNode_, splice_cacheValue.rightConcatNode_);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is thrown when a type does not fit, for example a non-string in
                    // arguments0 or arguments1, a non-integer index or length, or arguments4 not a
                    // RubyEncoding.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_, arguments3_, arguments4_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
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
                    if ((state & 0b111 & ((state & 0b111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.StringSplicePrimitiveNode.class)
            private static final class SpliceData extends Node {

                @CompilerDirectives.CompilationFinal ConditionProfile insertStringIsEmptyProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile splitRightIsEmptyProfile_;
                @Node.Child RopeNodes.SubstringNode leftSubstringNode_;
                @Node.Child RopeNodes.SubstringNode rightSubstringNode_;
                @Node.Child RopeNodes.ConcatNode leftConcatNode_;
                @Node.Child RopeNodes.ConcatNode rightConcatNode_;

                SpliceData() {
                }

                /**
                 * NONE keeps this holder from counting toward the node's cost. Only the outer node
                 * reports MONOMORPHIC or POLYMORPHIC.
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
    }

}

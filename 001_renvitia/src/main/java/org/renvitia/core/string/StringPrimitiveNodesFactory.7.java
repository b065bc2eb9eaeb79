package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.AbstractTruffleString;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.string.StringHelperNodes.InvertAsciiCaseNode;
import org.renvitia.core.string.StringHelperNodes.SingleByteOptimizableNode;
import org.renvitia.core.string.StringHelperNodesFactory.SingleByteOptimizableNodeGen;
import org.renvitia.core.string.StringPrimitiveNodes.StringSwapcaseBangPrimitiveNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.StringSwapcaseBangPrimitiveNode.class)
    public static final class StringSwapcaseBangPrimitiveNodeFactory implements NodeFactory<StringSwapcaseBangPrimitiveNode> {


        private StringSwapcaseBangPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringSwapcaseBangPrimitiveNode> getNodeClass() {
            return StringSwapcaseBangPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node runs two child nodes: the string receiver and an integer argument used by
            // the case-mapping guards.
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Exactly one construction form exists: a single RubyNode[] holding the argument
            // nodes.
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringSwapcaseBangPrimitiveNode createNode(Object... arguments) {
            // A null array is accepted and passed through to create. Any other shape, including
            // extra arguments, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * One shared factory instance serves all callers; the factory keeps no per-node state.
         */
        public static NodeFactory<StringSwapcaseBangPrimitiveNode> getInstance() {
            return STRING_SWAPCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringSwapcaseBangPrimitiveNode create(RubyNode[] argumentNodes) {
            return new StringSwapcaseBangPrimitiveNodeGen(argumentNodes);
        }

        private static final StringSwapcaseBangPrimitiveNodeFactory STRING_SWAPCASE_BANG_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringSwapcaseBangPrimitiveNodeFactory();

        @GeneratedBy(StringPrimitiveNodes.StringSwapcaseBangPrimitiveNode.class)
        public static final class StringSwapcaseBangPrimitiveNodeGen extends StringSwapcaseBangPrimitiveNode {

            /**
             * state_1_ is shared by two inlined helpers through non-overlapping sub-ranges: bits
             * 0-2 and bits 3-8. Changing either width requires shifting the other so they stay
             * disjoint.
             */
            private static final StateField STATE_1_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");
            private static final SingleByteOptimizableNode INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE = SingleByteOptimizableNodeGen.inline(InlineSupport.InlineTarget.create(SingleByteOptimizableNode.class,
                            STATE_1_UPDATER.subUpdater(0, 3),
                            ReferenceField.create(MethodHandles.lookup(), "singleByteOptimizableNode_field1_", Node.class)));
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(3, 6)));
            private static final StateField STATE_0_StringSwapcaseBangPrimitiveNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * The profile occupies bits 2-3 of state_0_, directly after the two activation bits 0
             * and 1. Adding another specialization bit would need this offset moved.
             */
            private static final InlinedConditionProfile INLINED_SWAPCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_StringSwapcaseBangPrimitiveNode_UPDATER.subUpdater(2, 2)));

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            /**
             * Bit 0: swapcaseAsciiCodePoints active. Bit 1: swapcaseMultiByteComplex active.
             * Bits [2,3]: inlined modified profile of swapcaseMultiByteComplex.
             */
            @CompilationFinal @UnsafeAccessedField private int state_0_;
            /**
             * Bits [0,2]: inlined SingleByteOptimizableNode. Bits [3,8]: inlined RubyStringLibrary.
             */
            @CompilationFinal @UnsafeAccessedField private int state_1_;
            @Child @UnsafeAccessedField private Node singleByteOptimizableNode_field1_;
            @Child private InvertAsciiCaseNode swapcaseAsciiCodePoints_invertAsciiCaseNode_;
            @Child private TruffleString.GetByteCodeRangeNode swapcaseMultiByteComplex_codeRangeNode_;
            @Child private TruffleString.FromByteArrayNode swapcaseMultiByteComplex_fromByteArrayNode_;
            @Child private TruffleString.GetInternalByteArrayNode swapcaseMultiByteComplex_byteArrayNode_;

            private StringSwapcaseBangPrimitiveNodeGen(RubyNode[] argumentNodes) {
                // Missing entries become null children. A node built from a short or null array
                // fails with a NullPointerException on its first execute.
                this.argumentNodes0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNodes1_ = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A fresh array is returned on every call, so callers modifying it do not affect
                // the node's children.
                return new RubyNode[]{argumentNodes0_, argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read once into a local so that all checks in one call see the same bits
                // even if another thread specializes concurrently.
                int state_0 = state_0_;
                // Both children are evaluated exactly once, before any type check.
                // executeAndSpecialize receives the values rather than re-executing the children,
                // so side effects never repeat.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // Fast path: it is taken only when at least one specialization is active and the
                // receiver is a RubyString. Anything else falls through to executeAndSpecialize.
                if ((state_0 & 0b11) != 0 /* is-active swapcaseAsciiCodePoints or swapcaseMultiByteComplex */ && argumentNodes0Value_ instanceof RubyString) {
                    RubyString argumentNodes0Value__ = (RubyString) argumentNodes0Value_;
                    if (argumentNodes1Value_ instanceof Integer) {
                        int argumentNodes1Value__ = (int) argumentNodes1Value_;
                        if ((state_0 & 0b1) != 0 /* is-active swapcaseAsciiCodePoints */) {
                            {
                                InvertAsciiCaseNode invertAsciiCaseNode__ = this.swapcaseAsciiCodePoints_invertAsciiCaseNode_;
                                if (invertAsciiCaseNode__ != null) {
                                    AbstractTruffleString tstring__ = (argumentNodes0Value__.tstring);
                                    RubyEncoding encoding__ = (INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value__));
                                    // The guard is re-evaluated on every call because a string can
                                    // change encoding or content between calls. If it fails here,
                                    // the multi-byte branch below gets a chance before
                                    // respecializing.
                                    if (!(StringGuards.isComplexCaseMapping(this, tstring__, encoding__, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))) {
                                        return swapcaseAsciiCodePoints(argumentNodes0Value__, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, invertAsciiCaseNode__, tstring__, encoding__);
                                    }

                                }
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-active swapcaseMultiByteComplex */) {
                            {
                                TruffleString.GetByteCodeRangeNode codeRangeNode__ = this.swapcaseMultiByteComplex_codeRangeNode_;
                                if (codeRangeNode__ != null) {
                                    TruffleString.FromByteArrayNode fromByteArrayNode__ = this.swapcaseMultiByteComplex_fromByteArrayNode_;
                                    if (fromByteArrayNode__ != null) {
                                        TruffleString.GetInternalByteArrayNode byteArrayNode__ = this.swapcaseMultiByteComplex_byteArrayNode_;
                                        if (byteArrayNode__ != null) {
                                            AbstractTruffleString tstring__1 = (argumentNodes0Value__.tstring);
                                            RubyEncoding encoding__1 = (INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value__));
                                            if (StringGuards.isComplexCaseMapping(this, tstring__1, encoding__1, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                                                return swapcaseMultiByteComplex(argumentNodes0Value__, argumentNodes1Value__, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, codeRangeNode__, fromByteArrayNode__, byteArrayNode__, INLINED_SWAPCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_, tstring__1, encoding__1);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reaching this point means the cached state does not cover these values. Compiled
                // code is discarded because the state bits and cached children are about to
                // change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyString) {
                    RubyString argumentNodes0Value_ = (RubyString) argumentNodes0Value;
                    if (argumentNodes1Value instanceof Integer) {
                        int argumentNodes1Value_ = (int) argumentNodes1Value;
                        {
                            RubyEncoding encoding__ = null;
                            AbstractTruffleString tstring__ = null;
                            tstring__ = (argumentNodes0Value_.tstring);
                            encoding__ = (INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value_));
                            // The two guards are exact negations of each other, so for a given
                            // string and int argument only one specialization applies. The ASCII
                            // one is tried first. Both can become active on the same node over
                            // time, and neither replaces the other.
                            if (!(StringGuards.isComplexCaseMapping(this, tstring__, encoding__, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE))) {
                                InvertAsciiCaseNode invertAsciiCaseNode__ = this.insert(InvertAsciiCaseNode.createSwapCase());
                                // A null here would be indistinguishable from "not yet
                                // initialized", because execute treats a null cache field as
                                // inactive. For that reason a null result is rejected outright.
                                Objects.requireNonNull(invertAsciiCaseNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                // The fence makes the child node visible before the state bit that
                                // announces it, so another thread that sees bit 0 set never reads
                                // a stale null from this field. The execute path also null-checks
                                // the field as a second guard.
                                VarHandle.storeStoreFence();
                                this.swapcaseAsciiCodePoints_invertAsciiCaseNode_ = invertAsciiCaseNode__;
                                // The state bit is written only after the cached child is stored.
                                // Callers that check the bit and then the field therefore see a
                                // consistent pair.
                                state_0 = state_0 | 0b1 /* add swapcaseAsciiCodePoints */;
                                state_0_ = state_0;
                                return swapcaseAsciiCodePoints(argumentNodes0Value_, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, invertAsciiCaseNode__, tstring__, encoding__);
                            }

                        }
                        {
                            RubyEncoding encoding__1 = null;
                            AbstractTruffleString tstring__1 = null;
                            tstring__1 = (argumentNodes0Value_.tstring);
                            encoding__1 = (INLINED_LIB_STRING.getEncoding(this, argumentNodes0Value_));
                            if (StringGuards.isComplexCaseMapping(this, tstring__1, encoding__1, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE)) {
                                // All three children are stored, each behind its own fence, before
                                // bit 1 is set. Execute checks each one for null, so a partly
                                // initialized set never runs.
                                TruffleString.GetByteCodeRangeNode codeRangeNode__ = this.insert(TruffleString.GetByteCodeRangeNode.create());
                                Objects.requireNonNull(codeRangeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                VarHandle.storeStoreFence();
                                this.swapcaseMultiByteComplex_codeRangeNode_ = codeRangeNode__;
                                TruffleString.FromByteArrayNode fromByteArrayNode__ = this.insert(TruffleString.FromByteArrayNode.create());
                                Objects.requireNonNull(fromByteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                VarHandle.storeStoreFence();
                                this.swapcaseMultiByteComplex_fromByteArrayNode_ = fromByteArrayNode__;
                                TruffleString.GetInternalByteArrayNode byteArrayNode__ = this.insert(TruffleString.GetInternalByteArrayNode.create());
                                Objects.requireNonNull(byteArrayNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                VarHandle.storeStoreFence();
                                this.swapcaseMultiByteComplex_byteArrayNode_ = byteArrayNode__;
                                state_0 = state_0 | 0b10 /* add swapcaseMultiByteComplex */;
                                state_0_ = state_0;
                                return swapcaseMultiByteComplex(argumentNodes0Value_, argumentNodes1Value_, INLINED_SINGLE_BYTE_OPTIMIZABLE_NODE, INLINED_LIB_STRING, codeRangeNode__, fromByteArrayNode__, byteArrayNode__, INLINED_SWAPCASE_MULTI_BYTE_COMPLEX_MODIFIED_PROFILE_, tstring__1, encoding__1);
                            }

                        }
                    }
                }
                // Only a RubyString receiver with an Integer second argument is supported. Any
                // other pair of types ends here, along with the children that produced them.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

        }
    }

}

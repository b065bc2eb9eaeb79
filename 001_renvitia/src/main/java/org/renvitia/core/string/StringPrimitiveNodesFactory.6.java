package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.strings.AbstractTruffleString;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;
import org.renvitia.language.yield.CallBlockNode;
import org.renvitia.language.yield.CallBlockNodeGen;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.ReplaceNode.class)
    public static final class ReplaceNodeGen {

        @NeverDefault
        public static StringPrimitiveNodes.ReplaceNode inline(@InlineSupport.RequiredField(value = InlineSupport.StateField.class, bits = 15) @InlineSupport.RequiredField(value = InlineSupport.ReferenceField.class, type = Node.class) InlineSupport.InlineTarget inlineTarget) {
            return new Inlined(inlineTarget);
        }

        @GeneratedBy(StringPrimitiveNodes.ReplaceNode.class)
        @DenyReplace
        private static final class Inlined extends StringPrimitiveNodes.ReplaceNode implements UnadoptableNode {

            private final InlineSupport.StateField state_0_;
            private final RubyStringLibrary replace0_libOther_;
            private final InlineSupport.ReferenceField<TruffleString.AsTruffleStringNode> replace0_asTruffleStringNode_;
            private final RubyStringLibrary replace1_libOther_;

            private Inlined(InlineSupport.InlineTarget inlineTarget) {
                super();
                assert inlineTarget.getTargetClass().isAssignableFrom(StringPrimitiveNodes.ReplaceNode.class);
                // The 15 state bits split into bits 0-2 for the three specialization flags, bits
                // 3-8 for replace0_libOther_ and bits 9-14 for replace1_libOther_ (3 + 6 + 6 =
                // 15). This matches the bits = 15 that inline() requires.
                this.state_0_ = inlineTarget.getState(0, 15);
                this.replace0_asTruffleStringNode_ = inlineTarget.getReference(1, TruffleString.AsTruffleStringNode.class);
                // Each RubyStringLibrary keeps its own cache state in a disjoint 6-bit slice of
                // state_0_, so the two libraries never overwrite each other's bits.
                this.replace0_libOther_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{this.state_0_.subUpdater(3, 6)}));
                this.replace1_libOther_ = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, new InlineSupport.InlinableField[]{this.state_0_.subUpdater(9, 6)}));
            }

            @Override
            public RubyString execute(Node node, RubyString self, Object other) {
                int state_0 = state_0_.get(node);
                // When no specialization bit is set, as on the first call, every check is skipped
                // and control goes straight to specialization.
                if ((state_0 & 0b111) != 0 /* is-active any specialization */) {
                    if ((state_0 & 0b11) != 0 /* is-active replaceStringIsSameAsOther(RubyString, RubyString) || replace(Node, RubyString, RubyString, RubyStringLibrary, AsTruffleStringNode) */ && other instanceof RubyString) {
                        RubyString other1 = (RubyString) other;
                        // Identity is checked again on every call because the self == other guard
                        // depends on the arguments, not on cached state.
                        if ((state_0 & 0b1) != 0 /* is-active replaceStringIsSameAsOther(RubyString, RubyString) */ && (self == other1)) {
                            return replaceStringIsSameAsOther(self, other1);
                        }
                        {
                            TruffleString.AsTruffleStringNode asTruffleStringNode__ = (TruffleString.AsTruffleStringNode) this.replace0_asTruffleStringNode_.get(node);
                            // The null check covers a reader that sees bit 0b10 before the cached
                            // node is visible. In that case it falls through to the specialize
                            // path.
                            if ((state_0 & 0b10) != 0 /* is-active replace(Node, RubyString, RubyString, RubyStringLibrary, AsTruffleStringNode) */ && asTruffleStringNode__ != null) {
                                // If the same string is passed while only bit 0b10 is active,
                                // execution falls through to executeAndSpecialize, which then
                                // enables the same-object case.
                                if (self != other1) {
                                    assert InlineSupport.validate(node, state_0_);
                                    {
                                        RubyStringLibrary libOther__ = this.replace0_libOther_;
                                        return replace(node, self, other1, libOther__, asTruffleStringNode__);
                                    }
                                }
                            }
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-active replace(Node, RubyString, ImmutableRubyString, RubyStringLibrary) */ && other instanceof ImmutableRubyString) {
                        ImmutableRubyString other2 = (ImmutableRubyString) other;
                        {
                            RubyStringLibrary libOther__ = this.replace1_libOther_;
                            assert InlineSupport.validate(node, state_0_);
                            return replace(node, self, other2, libOther__);
                        }
                    }
                }
                // Invalidates compiled code before the state changes, so compiled code never runs
                // with a stale specialization set.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(node, self, other);
            }

            private RubyString executeAndSpecialize(Node node, RubyString self, Object other) {
                int state_0 = state_0_.get(node);
                if (other instanceof RubyString) {
                    RubyString other1 = (RubyString) other;
                    if ((self == other1)) {
                        this.state_0_.set(node, state_0 = state_0 | 0b1 /* add-active replaceStringIsSameAsOther(RubyString, RubyString) */);
                        return replaceStringIsSameAsOther(self, other1);
                    }
                    if ((self != other1)) {
                        // Inlined is unadoptable, so the new child is inserted under the passed
                        // node, which owns the inlined fields.
                        TruffleString.AsTruffleStringNode asTruffleStringNode__ = (TruffleString.AsTruffleStringNode) node.insert((TruffleString.AsTruffleStringNode.create()));
                        Objects.requireNonNull(asTruffleStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        // Publishes the fully built child before the reference and the state bit
                        // are written. Concurrent fast-path readers then never see the bit with an
                        // unusable node.
                        VarHandle.storeStoreFence();
                        this.replace0_asTruffleStringNode_.set(node, asTruffleStringNode__);
                        this.state_0_.set(node, state_0 = state_0 | 0b10 /* add-active replace(Node, RubyString, RubyString, RubyStringLibrary, AsTruffleStringNode) */);
                        {
                            RubyStringLibrary libOther__ = this.replace0_libOther_;
                            assert InlineSupport.validate(node, state_0_);
                            return replace(node, self, other1, libOther__, asTruffleStringNode__);
                        }
                    }
                }
                if (other instanceof ImmutableRubyString) {
                    ImmutableRubyString other2 = (ImmutableRubyString) other;
                    this.state_0_.set(node, state_0 = state_0 | 0b100 /* add-active replace(Node, RubyString, ImmutableRubyString, RubyStringLibrary) */);
                    {
                        RubyStringLibrary libOther__ = this.replace1_libOther_;
                        assert InlineSupport.validate(node, state_0_);
                        return replace(node, self, other2, libOther__);
                    }
                }
                // This is reached only when other is neither a RubyString nor an
                // ImmutableRubyString. No child nodes are reported because the inlined form has
                // none.
                throw new UnsupportedSpecializationException(this, null, node, self, other);
            }

        }
    }

    @GeneratedBy(StringPrimitiveNodes.ScrubNode.class)
    public static final class ScrubNodeFactory implements NodeFactory<StringPrimitiveNodes.ScrubNode> {

        private static final ScrubNodeFactory SCRUB_NODE_FACTORY_INSTANCE = new ScrubNodeFactory();

        private ScrubNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.ScrubNode> getNodeClass() {
            return StringPrimitiveNodes.ScrubNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                    List.of(
                            RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.ScrubNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode[]. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * @return the singleton instance of this factory
         */
        public static NodeFactory<StringPrimitiveNodes.ScrubNode> getInstance() {
            return SCRUB_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.ScrubNode create(RubyNode[] argumentNodes) {
            return new ScrubNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.ScrubNode.class)
        public static final class ScrubNodeGen extends StringPrimitiveNodes.ScrubNode {

            /**
             * The string must name the int field declared below. It is resolved through this
             * class's lookup, so renaming the field breaks initialization.
             */
            private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * One static library instance is shared by all ScrubNodeGen nodes. Its cache state
             * lives per node in bits 0-5 of state_1_, read through the node passed as this.
             */
            private static final RubyStringLibrary INLINED_STRINGS = RubyStringLibrary.inline(
                            InlineSupport.InlineTarget.create(RubyStringLibrary.class,
                                            ScrubNodeGen.STATE_1_UPDATER.subUpdater(0, 6)));

            /**
             * The block-call node uses bits 2-3 of state_0_, just above the two specialization
             * bits 0 and 1, plus the two child fields declared below.
             */
            private static final CallBlockNode INLINED_YIELD_NODE = CallBlockNodeGen.inline(InlineSupport.InlineTarget.create(CallBlockNode.class,
                            ScrubNodeGen.STATE_0_UPDATER.subUpdater(2, 2),
                            InlineSupport.ReferenceField.create(MethodHandles.lookup(), "yieldNode_field1_", Node.class),
                            InlineSupport.ReferenceField.create(MethodHandles.lookup(), "yieldNode_field2_", Node.class)));

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;

            @Node.Child @InlineSupport.UnsafeAccessedField private Node yieldNode_field1_;

            @Node.Child @InlineSupport.UnsafeAccessedField private Node yieldNode_field2_;

            @Node.Child private TruffleString.ByteLengthOfCodePointNode scrubAsciiCompat_byteLengthOfCodePointNode_;

            @Node.Child private TruffleString.ByteLengthOfCodePointNode scrubAsciiIncompatible_byteLengthOfCodePointNode_;

            private ScrubNodeGen(RubyNode[] argumentNodes) {
                // A null or shorter array leaves the missing children null.
                this.argumentNodes0_ = argumentNodes == null || argumentNodes.length <= 0 ? null : argumentNodes[0];
                this.argumentNodes1_ = argumentNodes == null || argumentNodes.length <= 1 ? null : argumentNodes[1];
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // Returns a new array on each call, so changing it does not replace the children.
                return new RubyNode[] {this.argumentNodes0_, this.argumentNodes1_};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                // Both children are always executed exactly once per call, before any guard. The
                // values are then handed to executeAndSpecialize rather than evaluated again.
                Object arg0Value_ = this.argumentNodes0_.execute(frameValue);
                Object arg1Value_ = this.argumentNodes1_.execute(frameValue);
                // The block must be a RubyProc for either specialization. Any other value falls
                // through to specialization, which throws.
                if ((state_0 & 0b11) != 0 /* is-active scrubAsciiCompat(...) || scrubAsciiIncompatible(...) */ && arg1Value_ instanceof RubyProc) {
                    RubyProc blockValue_ = (RubyProc) arg1Value_;
                    if ((state_0 & 0b1) != 0 /* is-active scrubAsciiCompat(Object, RubyProc, RubyStringLibrary, ByteLengthOfCodePointNode, AbstractTruffleString, RubyEncoding, CallBlockNode) */) {
                        {
                            TruffleString.ByteLengthOfCodePointNode scrubAsciiCompat__byteLengthOfCodePointNode = (this.scrubAsciiCompat_byteLengthOfCodePointNode_);
                            if (scrubAsciiCompat__byteLengthOfCodePointNode != null) {
                                AbstractTruffleString scrubAsciiCompat_tstring = INLINED_STRINGS.getTString(this, arg0Value_);
                                RubyEncoding scrubAsciiCompat_enc = INLINED_STRINGS.getEncoding(this, arg0Value_);
                                // The code range is tested on every call. A string whose code
                                // range is not broken matches neither specialization and ends in
                                // UnsupportedSpecializationException, so callers must pass only
                                // broken strings.
                                if (StringGuards.isBrokenCodeRange(scrubAsciiCompat_tstring, scrubAsciiCompat_enc, this.codeRangeNode)) {
                                    // ASCII compatibility splits the broken strings between the
                                    // two specializations. For a given encoding, exactly one of
                                    // them applies.
                                    if (StringGuards.isAsciiCompatible(scrubAsciiCompat_enc)) {
                                        return this.scrubAsciiCompat(arg0Value_, blockValue_, INLINED_STRINGS, scrubAsciiCompat__byteLengthOfCodePointNode, scrubAsciiCompat_tstring, scrubAsciiCompat_enc, INLINED_YIELD_NODE);
                                    }
                                }
                            }
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-active scrubAsciiIncompatible(Object, RubyProc, RubyStringLibrary, ByteLengthOfCodePointNode, AbstractTruffleString, RubyEncoding, CallBlockNode) */) {
                        {
                            TruffleString.ByteLengthOfCodePointNode scrubAsciiIncompatible__byteLengthOfCodePointNode = (this.scrubAsciiIncompatible_byteLengthOfCodePointNode_);
                            if (scrubAsciiIncompatible__byteLengthOfCodePointNode != null) {
                                AbstractTruffleString scrubAsciiIncompatible_tstring = INLINED_STRINGS.getTString(this, arg0Value_);
                                RubyEncoding scrubAsciiIncompatible_enc = INLINED_STRINGS.getEncoding(this, arg0Value_);
                                if (StringGuards.isBrokenCodeRange(scrubAsciiIncompatible_tstring, scrubAsciiIncompatible_enc, this.codeRangeNode)) {
                                    // This is the complement of the scrubAsciiCompat encoding
                                    // guard.
                                    if (!(StringGuards.isAsciiCompatible(scrubAsciiIncompatible_enc))) {
                                        return this.scrubAsciiIncompatible(arg0Value_, blockValue_, INLINED_STRINGS, scrubAsciiIncompatible__byteLengthOfCodePointNode, scrubAsciiIncompatible_tstring, scrubAsciiIncompatible_enc, INLINED_YIELD_NODE);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when the state bits, block type, code range or encoding guard do not
                // match the active specializations.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_);
            }

            private RubyString executeAndSpecialize(Object arg0Value, Object arg1Value) {
                int state_0 = this.state_0_;
                if (arg1Value instanceof RubyProc) {
                    RubyProc block = (RubyProc) arg1Value;
                    // The string and encoding are fetched separately for each candidate
                    // specialization, mirroring the order of the fast path.
                    RubyEncoding scrubAsciiCompat_enc = null;
                    AbstractTruffleString scrubAsciiCompat_tstring = null;
                    {
                        scrubAsciiCompat_tstring = INLINED_STRINGS.getTString(this, arg0Value);
                        scrubAsciiCompat_enc = INLINED_STRINGS.getEncoding(this, arg0Value);
                    }
                    if (StringGuards.isBrokenCodeRange(scrubAsciiCompat_tstring, scrubAsciiCompat_enc, this.codeRangeNode)) {
                        if (StringGuards.isAsciiCompatible(scrubAsciiCompat_enc)) {
                            // A fresh ByteLengthOfCodePointNode is inserted as a child of this
                            // node and cached for later calls.
                            TruffleString.ByteLengthOfCodePointNode scrubAsciiCompat_byteLengthOfCodePointNode_ = (TruffleString.ByteLengthOfCodePointNode) this.insert((TruffleString.ByteLengthOfCodePointNode.create()));
                            Objects.requireNonNull(scrubAsciiCompat_byteLengthOfCodePointNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            // The fence makes the inserted child visible before the state bit set
                            // below, matching the null check on the fast path.
                            VarHandle.storeStoreFence();
                            this.scrubAsciiCompat_byteLengthOfCodePointNode_ = scrubAsciiCompat_byteLengthOfCodePointNode_;
                            state_0 = state_0 | 0b1 /* add-active scrubAsciiCompat(Object, RubyProc, RubyStringLibrary, ByteLengthOfCodePointNode, AbstractTruffleString, RubyEncoding, CallBlockNode) */;
                            // State is written after the cached node, so a set bit 0b1 implies the
                            // field was already assigned.
                            this.state_0_ = state_0;
                            return this.scrubAsciiCompat(arg0Value, block, INLINED_STRINGS, scrubAsciiCompat_byteLengthOfCodePointNode_, scrubAsciiCompat_tstring, scrubAsciiCompat_enc, INLINED_YIELD_NODE);
                        }
                    }
                    RubyEncoding scrubAsciiIncompatible_enc = null;
                    AbstractTruffleString scrubAsciiIncompatible_tstring = null;
                    {
                        scrubAsciiIncompatible_tstring = INLINED_STRINGS.getTString(this, arg0Value);
                        scrubAsciiIncompatible_enc = INLINED_STRINGS.getEncoding(this, arg0Value);
                    }
                    if (StringGuards.isBrokenCodeRange(scrubAsciiIncompatible_tstring, scrubAsciiIncompatible_enc, this.codeRangeNode)) {
                        if (!(StringGuards.isAsciiCompatible(scrubAsciiIncompatible_enc))) {
                            TruffleString.ByteLengthOfCodePointNode scrubAsciiIncompatible_byteLengthOfCodePointNode_ = (TruffleString.ByteLengthOfCodePointNode) this.insert((TruffleString.ByteLengthOfCodePointNode.create()));
                            Objects.requireNonNull(scrubAsciiIncompatible_byteLengthOfCodePointNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            VarHandle.storeStoreFence();
                            this.scrubAsciiIncompatible_byteLengthOfCodePointNode_ = scrubAsciiIncompatible_byteLengthOfCodePointNode_;
                            // Bit 0b10 can be set alongside 0b1, because different strings may hit
                            // both encodings over time.
                            state_0 = state_0 | 0b10 /* add-active scrubAsciiIncompatible(Object, RubyProc, RubyStringLibrary, ByteLengthOfCodePointNode, AbstractTruffleString, RubyEncoding, CallBlockNode) */;
                            this.state_0_ = state_0;
                            return this.scrubAsciiIncompatible(arg0Value, block, INLINED_STRINGS, scrubAsciiIncompatible_byteLengthOfCodePointNode_, scrubAsciiIncompatible_tstring, scrubAsciiIncompatible_enc, INLINED_YIELD_NODE);
                        }
                    }
                }
                // Reports both child nodes together with the values they produced.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, arg0Value, arg1Value);
            }

        }
    }

}

package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.jcodings.Encoding;
import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeNodesFactory;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.language.objects.AllocateHelperNodeGen;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.profiles.BranchProfile;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.RopeNodes.RepeatNode;
import org.renvitia.core.string.StringNodes.AddNode;
import org.renvitia.core.string.StringNodes.AllocateNode;
import org.renvitia.core.string.StringNodes.MulNode;
import org.renvitia.core.string.StringNodes.StringAppendNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.range.RubyIntRange;
import org.renvitia.core.range.RubyLongRange;
import org.renvitia.core.range.RubyObjectRange;
import org.renvitia.core.regexp.RubyRegexp;
import org.renvitia.language.arguments.ReadCallerStorageNode;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.core.cast.ToStrNode;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.Nil;
import org.renvitia.core.encoding.EncodingNodes;
import org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode;
import org.renvitia.core.rope.RopeNodes.GetCodePointNode;
import org.renvitia.core.string.StringNodes.OrdNode;
import org.renvitia.core.string.StringNodes.ReplaceNode;
import org.renvitia.core.string.StringNodes.RstripBangNode;
import org.renvitia.core.string.StringNodes.ScrubNode;
import org.renvitia.core.cast.ToLongNode;
import org.renvitia.core.string.StringNodes.SumNode;
import org.renvitia.core.string.StringNodes.ToFNode;
import org.renvitia.core.string.StringNodes.ToSNode;
import org.renvitia.core.string.StringNodes.ToSymNode;
import org.renvitia.core.symbol.RubySymbol;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.rope.RopeNodes.CharacterLengthNode;
import org.renvitia.core.rope.RopeNodes.CodeRangeNode;
import org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode;
import org.renvitia.core.string.StringNodes.InvertAsciiCaseNode;
import org.renvitia.core.string.StringNodes.StringUpcaseBangPrimitiveNode;
import org.renvitia.core.string.StringNodes.ValidEncodingQueryNode;
import org.renvitia.core.cast.ProcOrNullNode;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.string.StringNodes.ByteIndexFromCharIndexNode;
import org.renvitia.core.string.StringNodes.NormalizeIndexNode;
import org.renvitia.core.string.StringNodes.StringByteCharacterIndexNode;
import org.renvitia.core.string.StringNodes.StringIndexPrimitiveNode;
import org.renvitia.core.string.StringNodes.StringToFPrimitiveNode;
import org.renvitia.core.rope.RopeGuards;
import org.renvitia.core.support.RubyByteArray;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    /**
     * Returns a factory for every node registered in this class, each as a shared singleton from
     * getInstance.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(new NodeFactory[]{AllocateNodeFactory.getInstance(), AddNodeFactory.getInstance(),
                MulNodeFactory.getInstance(), EqualNodeFactory.getInstance(), CompareNodeFactory.getInstance(),
                ConcatNodeFactory.getInstance(), GetIndexNodeFactory.getInstance(), ASCIIOnlyNodeFactory.getInstance(),
                BytesNodeFactory.getInstance(), ByteSizeNodeFactory.getInstance(), CaseCmpNodeFactory.getInstance(),
                CountNodeFactory.getInstance(), CountRopesNodeFactory.getInstance(),
                DeleteBangNodeFactory.getInstance(), DeleteBangRopesNodeFactory.getInstance(),
                StringDowncaseBangPrimitiveNodeFactory.getInstance(), EachByteNodeFactory.getInstance(),
                EachCharNodeFactory.getInstance(), ForceEncodingNodeFactory.getInstance(),
                GetByteNodeFactory.getInstance(), HashNodeFactory.getInstance(), InitializeNodeFactory.getInstance(),
                GetCodeRangeNodeFactory.getInstance(), GetRopeNodeFactory.getInstance(),
                InitializeCopyNodeFactory.getInstance(), LstripBangNodeFactory.getInstance(),
                OrdNodeFactory.getInstance(), ReplaceNodeFactory.getInstance(), RstripBangNodeFactory.getInstance(),
                ScrubNodeFactory.getInstance(), StringSwapcaseBangPrimitiveNodeFactory.getInstance(),
                DumpNodeFactory.getInstance(), SetByteNodeFactory.getInstance(), SizeNodeFactory.getInstance(),
                SqueezeBangNodeFactory.getInstance(), SuccBangNodeFactory.getInstance(), SumNodeFactory.getInstance(),
                ToFNodeFactory.getInstance(), ToSNodeFactory.getInstance(), ToSymNodeFactory.getInstance(),
                ReverseBangNodeFactory.getInstance(), TrBangNodeFactory.getInstance(), TrSBangNodeFactory.getInstance(),
                UnpackNodeFactory.getInstance(), StringUpcaseBangPrimitiveNodeFactory.getInstance(),
                ValidEncodingQueryNodeFactory.getInstance(), StringCapitalizeBangPrimitiveNodeFactory.getInstance(),
                ClearNodeFactory.getInstance(), CharacterPrintablePrimitiveNodeFactory.getInstance(),
                StringAppendPrimitiveNodeFactory.getInstance(), StringAwkSplitPrimitiveNodeFactory.getInstance(),
                StringByteSubstringPrimitiveNodeFactory.getInstance(), StringChrAtPrimitiveNodeFactory.getInstance(),
                StringEscapePrimitiveNodeFactory.getInstance(), StringFindCharacterNodeFactory.getInstance(),
                StringFromCodepointPrimitiveNodeFactory.getInstance(), StringToFPrimitiveNodeFactory.getInstance(),
                StringIndexPrimitiveNodeFactory.getInstance(), StringByteCharacterIndexNodeFactory.getInstance(),
                StringCharacterIndexPrimitiveNodeFactory.getInstance(),
                StringByteIndexPrimitiveNodeFactory.getInstance(),
                StringByteIndexFromCharIndexNodeFactory.getInstance(), StringPreviousByteIndexNodeFactory.getInstance(),
                StringRindexPrimitiveNodeFactory.getInstance(), StringPatternPrimitiveNodeFactory.getInstance(),
                StringSplicePrimitiveNodeFactory.getInstance(), StringToInumPrimitiveNodeFactory.getInstance(),
                StringByteAppendPrimitiveNodeFactory.getInstance(), StringSubstringPrimitiveNodeFactory.getInstance(),
                StringFromByteArrayPrimitiveNodeFactory.getInstance(),
                StringToNullTerminatedByteArrayNodeFactory.getInstance(), InternNodeFactory.getInstance()});
    }

    @GeneratedBy(StringNodes.MakeStringNode.class)
    public static final class MakeStringNodeGen extends StringNodes.MakeStringNode {

        /**
         * Single shared instance returned by getUncached. It keeps no per-call-site state, so one
         * object can serve every caller.
         */
        private static final Uncached UNCACHED = new Uncached();
        // Active specializations: 1 = from rope, 2 = from bytes, 4 = 7-bit string, 8 = other string
        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private AllocateHelperNode allocateHelper;
        @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
        @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
        @Node.Child private RopeNodes.MakeLeafRopeNode makeStringFromBytes_makeLeafRopeNode_;

        private MakeStringNodeGen() {
        }

        @Override
        public RubyString executeMake(Object rope, Object encoding, Object code_range) {
            // The state is read once into a local, so every check in this call sees the same set
            // of active specializations even if another thread specializes concurrently.
            int state = state_;
            if ((state & 1) != 0 && rope instanceof Rope) {
                Rope ropeCast = (Rope) rope;
                if (encoding instanceof NotProvided) {
                    NotProvided encodingCast = (NotProvided) encoding;
                    if (code_range instanceof NotProvided) {
                        NotProvided codeRangeCast = (NotProvided) code_range;
                        // No null check is needed here because bit 1 is only set after both
                        // references have been looked up in executeAndSpecialize.
                        RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                        RubyLanguage language = (RubyLanguage) rubyLanguageReference_.get();
                        return makeStringFromRope(ropeCast, encodingCast, codeRangeCast, allocateHelper, context, language);
                    }
                }
            }
            // 0xe is bits 2, 4 and 8, the specializations that all need an Encoding and a
            // CodeRange. One check on the state skips the type tests when only the rope path is
            // active.
            if ((state & 0xe) != 0 && encoding instanceof Encoding) {
                Encoding encodingCast = (Encoding) encoding;
                if (code_range instanceof CodeRange) {
                    CodeRange codeRangeCast = (CodeRange) code_range;
                    if ((state & 2) != 0 && rope instanceof byte[]) {
                        byte[] bytes = (byte[]) rope;
                        RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                        RubyLanguage language = (RubyLanguage) rubyLanguageReference_.get();
                        return makeStringFromBytes(bytes, encodingCast, codeRangeCast, allocateHelper, makeStringFromBytes_makeLeafRopeNode_, context, language);
                    }
                    // 0xc covers both String specializations. Inside, the is7Bit guards are exact
                    // opposites, so for a given code range only one of bits 4 and 8 can apply, yet
                    // both can be active at once.
                    if ((state & 0xc) != 0 && rope instanceof String) {
                        String string = (String) rope;
                        if ((state & 4) != 0 && StringNodes.MakeStringNode.is7Bit(codeRangeCast)) {
                            return makeAsciiStringFromString(string, encodingCast, codeRangeCast);
                        }
                        if ((state & 8) != 0 && !StringNodes.MakeStringNode.is7Bit(codeRangeCast)) {
                            return makeStringFromString(string, encodingCast, codeRangeCast);
                        }
                    }
                }
            }
            // Reached when no active specialization matches these arguments. Compiled code built
            // for the current state is invalidated and the call continues in the interpreter,
            // where a new specialization may be added.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, encoding, code_range);
        }

        private RubyString executeAndSpecialize(Object rope, Object encoding, Object code_range) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            // State is read only after the lock is taken, so bits added by another thread in the
            // meantime are kept when this thread ORs in its own bit.
            int state = state_;
            try {
                if (rope instanceof Rope) {
                    Rope ropeCast0 = (Rope) rope;
                    if (encoding instanceof NotProvided) {
                        NotProvided encodingCast0 = (NotProvided) encoding;
                        if (code_range instanceof NotProvided) {
                            NotProvided codeRangeCast0 = (NotProvided) code_range;
                            if (allocateHelper == null) {
                                allocateHelper = super.insert(AllocateHelperNode.create());
                            }
                            TruffleLanguage.ContextReference<RubyContext> contextReference = rubyLanguageContextReference_;
                            if (contextReference == null) {
                                rubyLanguageContextReference_ = contextReference = super.lookupContextReference(RubyLanguage.class);
                            }
                            RubyContext context = (RubyContext) contextReference.get();
                            TruffleLanguage.LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                            if (languageReference == null) {
                                rubyLanguageReference_ = languageReference = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            RubyLanguage language = (RubyLanguage) languageReference.get();
                            // Every field this path reads is set before its bit is published in
                            // the volatile state_, so a thread taking the unlocked fast path never
                            // sees bit 1 with a null allocateHelper or null references.
                            state_ = state |= 1;
                            // The lock is released before the specialization body runs, so
                            // building the string never holds the node lock; clearing hasLock
                            // keeps the finally block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return makeStringFromRope(ropeCast0, encodingCast0, codeRangeCast0, allocateHelper, context, language);
                        }
                    }
                }
                if (encoding instanceof Encoding) {
                    Encoding encodingCast1 = (Encoding) encoding;
                    if (code_range instanceof CodeRange) {
                        CodeRange codeRangeCast1 = (CodeRange) code_range;
                        if (rope instanceof byte[]) {
                            byte[] bytesCast1 = (byte[]) rope;
                            if (allocateHelper == null) {
                                allocateHelper = super.insert(AllocateHelperNode.create());
                            }
                            // Unlike allocateHelper, which may already exist from the rope path,
                            // this child is used only by the byte-array specialization, so it is
                            // inserted when that specialization is activated.
                            makeStringFromBytes_makeLeafRopeNode_ = super.insert(RopeNodes.MakeLeafRopeNode.create());
                            TruffleLanguage.ContextReference<RubyContext> contextReference = rubyLanguageContextReference_;
                            if (contextReference == null) {
                                rubyLanguageContextReference_ = contextReference = super.lookupContextReference(RubyLanguage.class);
                            }
                            RubyContext context = (RubyContext) contextReference.get();
                            TruffleLanguage.LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                            if (languageReference == null) {
                                rubyLanguageReference_ = languageReference = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            RubyLanguage language = (RubyLanguage) languageReference.get();
                            state_ = state |= 2;
                            lock.unlock();
                            hasLock = false;
                            return makeStringFromBytes(bytesCast1, encodingCast1, codeRangeCast1, allocateHelper, makeStringFromBytes_makeLeafRopeNode_, context, language);
                        }
                        if (rope instanceof String) {
                            String string0 = (String) rope;
                            // The 7-bit and non-7-bit cases are separate specializations, so a
                            // node that only ever sees ASCII code ranges activates bit 4 alone and
                            // stays monomorphic.
                            if (StringNodes.MakeStringNode.is7Bit(codeRangeCast1)) {
                                state_ = state |= 4;
                                lock.unlock();
                                hasLock = false;
                                return makeAsciiStringFromString(string0, encodingCast1, codeRangeCast1);
                            }
                            if (!StringNodes.MakeStringNode.is7Bit(codeRangeCast1)) {
                                state_ = state |= 8;
                                lock.unlock();
                                hasLock = false;
                                return makeStringFromString(string0, encodingCast1, codeRangeCast1);
                            }
                        }
                    }
                }
                // Raised when no specialization accepts the arguments, for example a Rope passed
                // together with an Encoding, or a byte array with a NotProvided code range. The
                // null entries mean no child node produced these values.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {rope, encoding, code_range});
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
            }
            // For a nonzero state, state & (state - 1) is zero only when exactly one bit is set.
            // For example 4 & 3 = 0 gives MONOMORPHIC, while 6 & 5 = 4 gives POLYMORPHIC.
            if ((state & (state - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        public static StringNodes.MakeStringNode create() {
            return new MakeStringNodeGen();
        }

        public static StringNodes.MakeStringNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(StringNodes.MakeStringNode.class)
        private static final class Uncached extends StringNodes.MakeStringNode {

            private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);
            private final TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_ = lookupLanguageReference(RubyLanguage.class);

            @Override
            @CompilerDirectives.TruffleBoundary
            public RubyString executeMake(Object rope, Object encoding, Object code_range) {
                if (rope instanceof Rope) {
                    Rope rope1 = (Rope) rope;
                    if (encoding instanceof NotProvided) {
                        NotProvided encoding1 = (NotProvided) encoding;
                        if (code_range instanceof NotProvided) {
                            NotProvided codeRange1 = (NotProvided) code_range;
                            return makeStringFromRope(rope1, encoding1, codeRange1, AllocateHelperNodeGen.getUncached(), (RubyContext) rubyLanguageContextReference_.get(), (RubyLanguage) rubyLanguageReference_.get());
                        }
                    }
                }
                if (encoding instanceof Encoding) {
                    Encoding encoding1 = (Encoding) encoding;
                    if (code_range instanceof CodeRange) {
                        CodeRange codeRange1 = (CodeRange) code_range;
                        if (rope instanceof byte[]) {
                            byte[] bytes1 = (byte[]) rope;
                            return makeStringFromBytes(bytes1, encoding1, codeRange1, AllocateHelperNodeGen.getUncached(), RopeNodesFactory.MakeLeafRopeNodeGen.getUncached(), (RubyContext) rubyLanguageContextReference_.get(), (RubyLanguage) rubyLanguageReference_.get());
                        }
                        if (rope instanceof String) {
                            String string = (String) rope;
                            if (StringNodes.MakeStringNode.is7Bit(codeRange1)) {
                                return makeAsciiStringFromString(string, encoding1, codeRange1);
                            }
                            if (!StringNodes.MakeStringNode.is7Bit(codeRange1)) {
                                return makeStringFromString(string, encoding1, codeRange1);
                            }
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {rope, encoding, code_range});
            }

            @Override
            public NodeCost getCost() {
                // This node has no specialization state to narrow, so it always reports the most
                // general cost.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable because the one UNCACHED instance is shared by all callers and
                // cannot take a parent in any single AST.
                return false;
            }
        }
    }

    @GeneratedBy(StringNodes.SubstringNode.class)
    public static final class SubstringNodeGen extends StringNodes.SubstringNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
        @Node.Child private AllocateHelperNode allocateHelperNode_;

        private SubstringNodeGen() {
        }

        @Override
        public RubyString executeSubstring(RubyString string, int startObject, int lengthObject) {
            int state = state_;
            if ((state & 1) != 0) {
                RubyLanguage language = (RubyLanguage) rubyLanguageReference_.get();
                return substring(string, startObject, lengthObject, allocateHelperNode_, language);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(string, startObject, lengthObject);
        }

        private RubyString executeAndSpecialize(RubyString string, int startObject, int lengthObject) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                // This is reached only while bit 1 is clear, so the helper child is normally
                // inserted once, on the first call.
                allocateHelperNode_ = super.insert(AllocateHelperNode.create());
                TruffleLanguage.LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                if (languageReference == null) {
                    rubyLanguageReference_ = languageReference = super.lookupLanguageReference(RubyLanguage.class);
                }
                RubyLanguage language = (RubyLanguage) languageReference.get();
                // Set after allocateHelperNode_ and rubyLanguageReference_ are assigned. The fast
                // path reads both without a null check once it sees this bit.
                state_ = state |= 1;
                lock.unlock();
                hasLock = false;
                return substring(string, startObject, lengthObject, allocateHelperNode_, language);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            // With one specialization, a set bit 1 always means MONOMORPHIC.
            return (state_ & 1) == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
        }

        public static StringNodes.SubstringNode create() {
            return new SubstringNodeGen();
        }
    }

    @GeneratedBy(StringNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<AllocateNode> {

        /**
         * One shared factory instance; getInstance always returns it.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        @GeneratedBy(StringNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends AllocateNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private AllocateHelperNode allocateHelperNode_;

            private AllocateNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves arguments0_ null. Only the first element is used
                // and any extra elements are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once into a local so the guard is checked against one snapshot
                // even if another thread specializes the node meanwhile.
                int state = state_;
                // The child is executed before any guard, so it runs exactly once per call. Its
                // value is handed to executeAndSpecialize instead of being evaluated again.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active allocate(RubyClass, AllocateHelperNode, RubyLanguage) */ && ((arguments0Value_ instanceof RubyClass))) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return allocate(arguments0Value__, this.allocateHelperNode_, language__);
                }
                // Leaves compiled code and invalidates it, so the node is recompiled with the new
                // state after specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                // Specialization is serialized on the node lock. state is read again under the
                // lock because another thread may have changed it since execute read it.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if (!((arguments0Value instanceof RubyClass))) {
                        // Any receiver that is not a RubyClass is rejected, and the exception
                        // names arguments0_ and the value it produced.
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    // The helper is adopted with insert so it becomes a child of this node before
                    // state_ announces that it is ready.
                    this.allocateHelperNode_ = super.insert(AllocateHelperNode.create());
                    LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                    // The language reference is looked up only once and then reused by every later
                    // execution.
                    if (rubyLanguageReference__1 == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language__ = (RubyLanguage) rubyLanguageReference__1.get();
                    // Publishing the active bit after the helper and language are set is what lets
                    // execute skip the null checks.
                    this.state_ = state = state | 0b1 /* set-active allocate(RubyClass, AllocateHelperNode, RubyLanguage) */;
                    // The lock is released before allocate runs, so the lock is not held while the
                    // Ruby-level work is done. hasLock stops the finally block from unlocking a
                    // second time.
                    lock.unlock();
                    hasLock = false;
                    return allocate(arguments0Value_, this.allocateHelperNode_, language__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // No bit set means nothing has been specialized yet. With a single specialization,
                // any other state is MONOMORPHIC.
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private AllocateNodeFactory() {
        }

        @Override
        public Class<AllocateNode> getNodeClass() {
            return AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Execution signature: one child node whose value is the class being allocated.
            return Arrays.asList(
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape accepted by createNode is a single RubyNode array.
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode[].class));
        }

        @Override
        public AllocateNode createNode(Object... arguments) {
            // A null element is accepted as the array and passed on to create unchanged.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

    }
    @GeneratedBy(StringNodes.AddNode.class)
    public static final class AddNodeFactory implements NodeFactory<AddNode> {

        private static final AddNodeFactory ADD_NODE_FACTORY_INSTANCE = new AddNodeFactory();

        @GeneratedBy(StringNodes.AddNode.class)
        public static final class AddNodeGen extends AddNode {

            @Child private RubyNode string_;
            @Child private RubyNode other_;
            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private StringAppendNode stringAppendNode_;
            @Child private AllocateHelperNode allocateHelperNode_;

            private AddNodeGen(RubyNode string, RubyNode other) {
                this.string_ = string;
                // other is wrapped by coerceOtherToString when the node is built. This conversion
                // happens before execute, which only accepts a RubyString here.
                this.other_ = coerceOtherToString(other);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringValue_ = this.string_.execute(frameValue);
                Object otherValue_ = this.other_.execute(frameValue);
                // Both operands must be RubyString. A mismatch on either one falls through to
                // executeAndSpecialize, which throws for it.
                if (state != 0 /* is-active add(RubyString, RubyString, StringAppendNode, AllocateHelperNode, RubyLanguage) */ && ((stringValue_ instanceof RubyString))) {
                    RubyString stringValue__ = (RubyString) stringValue_;
                    if (((otherValue_ instanceof RubyString))) {
                        RubyString otherValue__ = (RubyString) otherValue_;
                        LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return add(stringValue__, otherValue__, this.stringAppendNode_, this.allocateHelperNode_, language__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringValue_, otherValue_);
            }

            private RubyString executeAndSpecialize(Object stringValue, Object otherValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if ((stringValue instanceof RubyString)) {
                        RubyString stringValue_ = (RubyString) stringValue;
                        if ((otherValue instanceof RubyString)) {
                            RubyString otherValue_ = (RubyString) otherValue;
                            // Both helper nodes are inserted before the state bit is set, so the
                            // fast path can pass them to add without checking for null.
                            this.stringAppendNode_ = super.insert(StringAppendNode.create());
                            this.allocateHelperNode_ = super.insert(AllocateHelperNode.create());
                            LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            if (rubyLanguageReference__1 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            language__ = (RubyLanguage) rubyLanguageReference__1.get();
                            this.state_ = state = state | 0b1 /* set-active add(RubyString, RubyString, StringAppendNode, AllocateHelperNode, RubyLanguage) */;
                            // The lock is released before add runs, as in AllocateNodeGen.
                            lock.unlock();
                            hasLock = false;
                            return add(stringValue_, otherValue_, this.stringAppendNode_, this.allocateHelperNode_, language__);
                        }
                    }
                    // Reached when either operand is not a RubyString. Both children and both
                    // values are reported.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.other_}, stringValue, otherValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private AddNodeFactory() {
        }

        @Override
        public Class<AddNode> getNodeClass() {
            return AddNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class,
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode.class,
                        RubyNode.class));
        }

        @Override
        public AddNode createNode(Object... arguments) {
            // Either argument may be null; a null is passed through to create as a null child.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AddNode> getInstance() {
            return ADD_NODE_FACTORY_INSTANCE;
        }

        public static AddNode create(RubyNode string, RubyNode other) {
            return new AddNodeGen(string, other);
        }

    }
    @GeneratedBy(StringNodes.MulNode.class)
    public static final class MulNodeFactory implements NodeFactory<MulNode> {

        private static final MulNodeFactory MUL_NODE_FACTORY_INSTANCE = new MulNodeFactory();

        @GeneratedBy(StringNodes.MulNode.class)
        public static final class MulNodeGen extends MulNode {

            @Child private RubyNode string_;
            @Child private RubyNode times_;
            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private RepeatNode multiply_repeatNode_;
            @CompilationFinal private BranchProfile multiply_tooBigProfile_;
            @Child private RepeatNode multiplyEmpty_repeatNode_;

            private MulNodeGen(RubyNode string, RubyNode times) {
                this.string_ = string;
                // times is wrapped by coerceToInteger when the node is built, so the implicit int
                // and long checks see its coerced result.
                this.times_ = coerceToInteger(times);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringValue_ = this.string_.execute(frameValue);
                Object timesValue_ = this.times_.execute(frameValue);
                // Bits 0 to 4 of state_ mark which specializations are active. Bits 5 to 7 hold
                // the implicit int cast chosen for timesValue, shared by multiplyZero and
                // multiply, and bits 8 to 11 hold the implicit long cast, shared by the other
                // three. The guards are tried in the same order as in executeAndSpecialize, so a
                // value takes the same branch here as it did when the branch was activated.
                if ((state & 0b11111) != 0 /* is-active multiplyZero(RubyString, int, RubyLanguage) || multiplyTimesNegative(RubyString, long) || multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) || multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) || multiplyNonEmpty(RubyString, long) */ && ((stringValue_ instanceof RubyString))) {
                    RubyString stringValue__ = (RubyString) stringValue_;
                    if ((state & 0b1) != 0 /* is-active multiplyZero(RubyString, int, RubyLanguage) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-active multiplyZero(RubyString, int, RubyLanguage) */, timesValue_)) {
                        int timesValue__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-active multiplyZero(RubyString, int, RubyLanguage) */, timesValue_);
                        if ((timesValue__ == 0)) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage multiplyZero_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            return multiplyZero(stringValue__, timesValue__, multiplyZero_language__);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active multiplyTimesNegative(RubyString, long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8 /* extract-active multiplyTimesNegative(RubyString, long) */, timesValue_)) {
                        long timesValue__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8 /* extract-active multiplyTimesNegative(RubyString, long) */, timesValue_);
                        // Checked as a long, so any negative value that fits a long reaches
                        // multiplyTimesNegative.
                        if ((timesValue__ < 0)) {
                            return multiplyTimesNegative(stringValue__, timesValue__);
                        }
                    }
                    if ((state & 0b100) != 0 /* is-active multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-active multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) */, timesValue_)) {
                        int timesValue__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-active multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) */, timesValue_);
                        if ((timesValue__ > 0) && !(StringGuards.isEmpty(stringValue__))) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            RubyLanguage multiply_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                            return multiply(stringValue__, timesValue__, this.multiply_repeatNode_, this.multiply_tooBigProfile_, multiply_language__);
                        }
                    }
                    // The long conversion is shared by multiplyEmpty and multiplyNonEmpty, so it
                    // is extracted once before their two guards, which split on whether the string
                    // is empty.
                    if ((state & 0b11000) != 0 /* is-active multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) || multiplyNonEmpty(RubyString, long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8 /* extract-active multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) */, timesValue_)) {
                        long timesValue__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8 /* extract-active multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) */, timesValue_);
                        if ((state & 0b1000) != 0 /* is-active multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) */ && (timesValue__ > 0) && StringGuards.isEmpty(stringValue__)) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__2 = this.rubyLanguageReference_;
                            RubyLanguage multiplyEmpty_language__ = (RubyLanguage) rubyLanguageReference__2.get();
                            return multiplyEmpty(stringValue__, timesValue__, this.multiplyEmpty_repeatNode_, multiplyEmpty_language__);
                        }
                        if ((state & 0b10000) != 0 /* is-active multiplyNonEmpty(RubyString, long) */ && (timesValue__ > 0) && !(StringGuards.isEmpty(stringValue__))) {
                            return multiplyNonEmpty(stringValue__, timesValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringValue_, timesValue_);
            }

            private RubyString executeAndSpecialize(Object stringValue, Object timesValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((stringValue instanceof RubyString)) {
                        RubyString stringValue_ = (RubyString) stringValue;
                        int longCast;
                        RubyLanguage multiplyZero_language__ = null;
                        int intCast0;
                        // Zero is tested first and only as an int, so a times of 0 always reaches
                        // multiplyZero and never the negative or positive branches.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(timesValue)) != 0) {
                            int timesValue_ = RubyTypesGen.asImplicitInteger(intCast0, timesValue);
                            if ((timesValue_ == 0)) {
                                LanguageReference<RubyLanguage> rubyLanguageReference__3 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__3 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__3 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                multiplyZero_language__ = (RubyLanguage) rubyLanguageReference__3.get();
                                // Checkstyle: stop
                                state = state | (intCast0 << 5 /* implicit-cast-action implicit-cast(int) multiplyZero(RubyString, int, RubyLanguage) */ );
                                // Local state and state_ are updated together, so the cast bits
                                // and the activation bit become visible in a single volatile
                                // write.
                                this.state_ = state = state | 0b1 /* set-active multiplyZero(RubyString, int, RubyLanguage) */;
                                // Checkstyle: resume
                                lock.unlock();
                                hasLock = false;
                                return multiplyZero(stringValue_, timesValue_, multiplyZero_language__);
                            }
                        }
                        // The same long cast code is recorded for the negative, empty and
                        // non-empty branches. They share bits 8 to 11, so they must agree on one
                        // conversion.
                        if ((longCast = RubyTypesGen.specializeImplicitLong(timesValue)) != 0) {
                            long timesValue_ = RubyTypesGen.asImplicitLong(longCast, timesValue);
                            if ((timesValue_ < 0)) {
                                // Checkstyle: stop
                                state = state | (longCast << 8 /* implicit-cast-action implicit-cast(long) multiplyTimesNegative(RubyString, long) */ );
                                this.state_ = state = state | 0b10 /* set-active multiplyTimesNegative(RubyString, long) */;
                                // Checkstyle: resume
                                lock.unlock();
                                hasLock = false;
                                return multiplyTimesNegative(stringValue_, timesValue_);
                            }
                        }
                        // A positive int times on a non-empty string takes multiply, with its
                        // RepeatNode and too-big profile. Only values that pass the long check but
                        // not this int check, such as 2^31, fall through to multiplyNonEmpty.
                        int intCast1;
                        RubyLanguage multiply_language__ = null;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(timesValue)) != 0) {
                            int timesValue_ = RubyTypesGen.asImplicitInteger(intCast1, timesValue);
                            if ((timesValue_ > 0) && !(StringGuards.isEmpty(stringValue_))) {
                                this.multiply_repeatNode_ = super.insert(RepeatNode.create());
                                // The profile is stored in a CompilationFinal field, and it is
                                // created only when this branch is first activated.
                                this.multiply_tooBigProfile_ = BranchProfile.create();
                                LanguageReference<RubyLanguage> rubyLanguageReference__4 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__4 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__4 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                multiply_language__ = (RubyLanguage) rubyLanguageReference__4.get();
                                // Checkstyle: stop
                                state = state | (intCast1 << 5 /* implicit-cast-action implicit-cast(int) multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) */ );
                                this.state_ = state = state | 0b100 /* set-active multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) */;
                                // Checkstyle: resume
                                lock.unlock();
                                hasLock = false;
                                return multiply(stringValue_, timesValue_, this.multiply_repeatNode_, this.multiply_tooBigProfile_, multiply_language__);
                            }
                        }
                        // The long cast is specialized again rather than reusing longCast, because
                        // longCast may be unset or come from a check whose guard failed.
                        if ((longCast = RubyTypesGen.specializeImplicitLong(timesValue)) != 0) {
                            long timesValue_ = RubyTypesGen.asImplicitLong(longCast, timesValue);
                            RubyLanguage multiplyEmpty_language__ = null;
                            if ((timesValue_ > 0) && StringGuards.isEmpty(stringValue_)) {
                                this.multiplyEmpty_repeatNode_ = super.insert(RepeatNode.create());
                                LanguageReference<RubyLanguage> rubyLanguageReference__5 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__5 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__5 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                multiplyEmpty_language__ = (RubyLanguage) rubyLanguageReference__5.get();
                                // Checkstyle: stop
                                state = state | (longCast << 8 /* implicit-cast-action implicit-cast(long) multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) */ );
                                // state_ is written after the RepeatNode and language reference
                                // are stored, so a thread that sees the new bit on the fast path
                                // finds those fields already set.
                                this.state_ = state = state | 0b1000 /* set-active multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) */;
                                // Checkstyle: resume
                                lock.unlock();
                                hasLock = false;
                                return multiplyEmpty(stringValue_, timesValue_, this.multiplyEmpty_repeatNode_, multiplyEmpty_language__);
                            }
                            if ((timesValue_ > 0) && !(StringGuards.isEmpty(stringValue_))) {
                                // Checkstyle: stop
                                state = state | (longCast << 8 /* implicit-cast-action implicit-cast(long) multiplyNonEmpty(RubyString, long) */ );
                                this.state_ = state = state | 0b10000 /* set-active multiplyNonEmpty(RubyString, long) */;
                                // Checkstyle: resume
                                lock.unlock();
                                hasLock = false;
                                return multiplyNonEmpty(stringValue_, timesValue_);
                            }
                        }
                    }
                    // Reached when the string is not a RubyString, or when times matches none of
                    // the zero, negative or positive guards.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.times_}, stringValue, timesValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the low five activation bits count here. The cast bits above them are set
                // only together with an activation bit.
                if ((state & 0b11111) == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0 /* is-monomorphic */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private MulNodeFactory() {
        }

        @Override
        public Class<MulNode> getNodeClass() {
            return MulNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class,
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode.class,
                        RubyNode.class));
        }

        @Override
        public MulNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MulNode> getInstance() {
            return MUL_NODE_FACTORY_INSTANCE;
        }

        public static MulNode create(RubyNode string, RubyNode times) {
            return new MulNodeGen(string, times);
        }

    }

    @GeneratedBy(StringNodes.EqualNode.class)
    public static final class EqualNodeFactory implements NodeFactory<StringNodes.EqualNode> {

        /**
         * The factory holds no state, so one shared instance serves all callers.
         */
        private static final EqualNodeFactory EQUAL_NODE_FACTORY_INSTANCE = new EqualNodeFactory();

        private EqualNodeFactory() {}

        @Override
        public StringNodes.EqualNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode[] of children, or null.
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            final Object argument0 = arguments[0];
            if (argument0 == null || argument0 instanceof RubyNode[]) {
                return create((RubyNode[]) argument0);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child values: the receiver and the argument.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public Class<StringNodes.EqualNode> getNodeClass() {
            return StringNodes.EqualNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Only one constructor form exists, taking a single RubyNode[].
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        public static NodeFactory<StringNodes.EqualNode> getInstance() {
            return EQUAL_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.EqualNode create(
                RubyNode[] arguments) {
            return new EqualNodeFactory.EqualNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.EqualNode.class)
        public static final class EqualNodeGen extends StringNodes.EqualNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Holds one bit per active specialization. This class takes no lock when the bits
             * change.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private EqualNodeGen(RubyNode[] arguments) {
                // Slots missing from the array leave the matching child null; extra slots are
                // ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read once, so every guard below tests the same snapshot.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    // Both specializations need a RubyString receiver. Bit 0b1 covers a string
                    // argument and bit 0b10 any other argument; both bits can be set at once.
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if ((state & 0b1) != 0 && arguments1Value_ instanceof RubyString) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            return equal(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10) != 0 && !RubyGuards.isRubyString(arguments1Value_)) {
                            return equal(arguments0Value__, arguments1Value_);
                        }
                    }
                }
                // Reached when no active specialization matches the values. Compiled code that
                // assumed the current state is invalidated before the state changes, because
                // state_ is compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        state_ = state = state | 0b1;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                    if (!RubyGuards.isRubyString(arguments1Value)) {
                        state_ = state = state | 0b10;
                        return equal(arguments0Value_, arguments1Value);
                    }
                }
                // Reached only when the receiver is not a RubyString. The child nodes and values
                // are passed along for the error report.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one bit is set. State 0b10 gives MONOMORPHIC and state 0b11 gives
                    // POLYMORPHIC.
                    if ((state & state - 1) == 0) {
                        // only one specialization is active
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(StringNodes.CompareNode.class)
    public static final class CompareNodeFactory implements NodeFactory<StringNodes.CompareNode> {

        private static final CompareNodeFactory COMPARE_NODE_FACTORY_INSTANCE = new CompareNodeFactory();

        private CompareNodeFactory() {}

        @Override
        public StringNodes.CompareNode createNode(Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            final Object argument0 = arguments[0];
            if (argument0 == null || argument0 instanceof RubyNode[]) {
                return create((RubyNode[]) argument0);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public Class<StringNodes.CompareNode> getNodeClass() {
            return StringNodes.CompareNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        public static NodeFactory<StringNodes.CompareNode> getInstance() {
            return COMPARE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.CompareNode create(
                RubyNode[] arguments) {
            return new CompareNodeFactory.CompareNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.CompareNode.class)
        public static final class CompareNodeGen extends StringNodes.CompareNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0b1 is set only after compare's profile and child node exist.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private ConditionProfile sameRopeProfile_;
            @Node.Child private RopeNodes.CompareRopesNode compareNode_;

            private CompareNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if (arguments1Value_ instanceof RubyString) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            return compare(arguments0Value__, arguments1Value__, sameRopeProfile_, compareNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            this.sameRopeProfile_ = ConditionProfile.create();
                            this.compareNode_ = super.insert((RopeNodes.CompareRopesNode.create()));
                            // The profile and child node are stored before bit 0b1 is published,
                            // so any call that sees the bit also sees both fields set.
                            state_ = state = state | 0b1;
                            // The lock is released before compare runs, since that call may
                            // execute further nodes; clearing hasLock stops the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return compare(arguments0Value_, arguments1Value_, sameRopeProfile_, compareNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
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
                    // Only one specialization exists here, so any non-zero state is monomorphic.
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.ConcatNode.class)
    public static final class ConcatNodeFactory implements NodeFactory<StringNodes.ConcatNode> {

        private static final ConcatNodeFactory CONCAT_NODE_FACTORY_INSTANCE = new ConcatNodeFactory();

        private ConcatNodeFactory() {}

        @Override
        public StringNodes.ConcatNode createNode(Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            final Object argument0 = arguments[0];
            if (argument0 == null || argument0 instanceof RubyNode[]) {
                return create((RubyNode[]) argument0);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three child values: the receiver, the first argument and the array of further
            // arguments.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class, RubyNode.class});
        }

        @Override
        public Class<StringNodes.ConcatNode> getNodeClass() {
            return StringNodes.ConcatNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        public static NodeFactory<StringNodes.ConcatNode> getInstance() {
            return CONCAT_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.ConcatNode create(
                RubyNode[] arguments) {
            return new ConcatNodeFactory.ConcatNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.ConcatNode.class)
        public static final class ConcatNodeGen extends StringNodes.ConcatNode {

            /**
             * Head of a chain of at most 3 entries, one per distinct count of extra arguments.
             */
            @Node.Child private ConcatNodeGen.ConcatManyData concatMany_cache;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            /**
             * Bits: 0b1 concatZero, 0b10 concat, 0b100 concatGeneric, 0b1000 concatMany through
             * the per-length cache, 0b10000 concatManyGeneral.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set when concatManyGeneral replaces the per-length cache; nothing here
             * ever clears it.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private StringNodes.StringAppendPrimitiveNode concat_stringAppendNode_;
            @Node.Child private DispatchNode concatGeneric_callNode_;
            @Node.Child private StringNodes.ConcatNode concatManyGeneral_argConcatNode_;
            @CompilerDirectives.CompilationFinal private ConditionProfile concatManyGeneral_selfArgProfile_;

            private ConcatNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * The unrolled loop walks the cache chain, which never holds more than 3 entries.
             */
            @ExplodeLoop
            @Override
            public Object executeConcat(RubyString arguments0Value, Object arguments1Value, Object[] arguments2Value) {
                int state = state_;
                if (state != 0) {
                    if ((state & 0b1) != 0 && arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        if (arguments2Value.length == 0) {
                            return concatZero(arguments0Value, arguments1Value_, arguments2Value);
                        }
                    }
                    if ((state & 0b10) != 0 && arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        if (arguments2Value.length == 0) {
                            return concat(arguments0Value, arguments1Value_, arguments2Value, concat_stringAppendNode_);
                        }
                    }
                    // Testing the combined bits 0b11100 skips the three remaining checks at once
                    // when none of those specializations is active.
                    if ((state & 0b11100) != 0) {
                        if ((state & 0b100) != 0 && arguments2Value.length == 0 && RubyGuards.wasProvided(arguments1Value) && !RubyGuards.isRubyString(arguments1Value)) {
                            return concatGeneric(arguments0Value, arguments1Value, arguments2Value, concatGeneric_callNode_);
                        }
                        if ((state & 0b1000) != 0 && RubyGuards.wasProvided(arguments1Value) && arguments2Value.length > 0) {
                            ConcatNodeGen.ConcatManyData s4_ = concatMany_cache;
                            while (s4_ != null) {
                                if (arguments2Value.length == s4_.cachedLength_) {
                                    // Entries are created only for lengths up to 8, so this holds
                                    // for every cached entry.
                                    assert s4_.cachedLength_ <= 8;
                                    return concatMany(arguments0Value, arguments1Value, arguments2Value, s4_.cachedLength_, s4_.argConcatNode_, s4_.selfArgProfile_);
                                }
                                s4_ = s4_.next_;
                            }
                        }
                        if ((state & 0b10000) != 0 && RubyGuards.wasProvided(arguments1Value) && arguments2Value.length > 0) {
                            return concatManyGeneral(arguments0Value, arguments1Value, arguments2Value, concatManyGeneral_argConcatNode_, concatManyGeneral_selfArgProfile_);
                        }
                    }
                }
                // Reached when no active specialization matches. Compiled code built on the
                // current state is invalidated first, because state_, exclude_ and the cache are
                // compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value);
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state != 0) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if (arguments2Value_ instanceof Object[]) {
                            Object[] arguments2Value__ = (Object[]) arguments2Value_;
                            if ((state & 0b1) != 0 && arguments1Value_ instanceof NotProvided) {
                                NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                if (arguments2Value__.length == 0) {
                                    return concatZero(arguments0Value__, arguments1Value__, arguments2Value__);
                                }
                            }
                            if ((state & 0b10) != 0 && arguments1Value_ instanceof RubyString) {
                                RubyString arguments1Value__ = (RubyString) arguments1Value_;
                                if (arguments2Value__.length == 0) {
                                    return concat(arguments0Value__, arguments1Value__, arguments2Value__, concat_stringAppendNode_);
                                }
                            }
                            if ((state & 0b11100) != 0) {
                                if ((state & 0b100) != 0 && arguments2Value__.length == 0 && RubyGuards.wasProvided(arguments1Value_) && !RubyGuards.isRubyString(arguments1Value_)) {
                                    return concatGeneric(arguments0Value__, arguments1Value_, arguments2Value__, concatGeneric_callNode_);
                                }
                                if ((state & 0b1000) != 0 && RubyGuards.wasProvided(arguments1Value_) && arguments2Value__.length > 0) {
                                    ConcatNodeGen.ConcatManyData s4_ = concatMany_cache;
                                    while (s4_ != null) {
                                        if (arguments2Value__.length == s4_.cachedLength_) {
                                            assert s4_.cachedLength_ <= 8;
                                            return concatMany(arguments0Value__, arguments1Value_, arguments2Value__, s4_.cachedLength_, s4_.argConcatNode_, s4_.selfArgProfile_);
                                        }
                                        s4_ = s4_.next_;
                                    }
                                }
                                if ((state & 0b10000) != 0 && RubyGuards.wasProvided(arguments1Value_) && arguments2Value__.length > 0) {
                                    return concatManyGeneral(arguments0Value__, arguments1Value_, arguments2Value__, concatManyGeneral_argConcatNode_, concatManyGeneral_selfArgProfile_);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value,
                    Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments2Value instanceof Object[]) {
                            Object[] arguments2Value_ = (Object[]) arguments2Value;
                            // A NotProvided argument together with extra arguments matches no
                            // branch and ends in UnsupportedSpecializationException.
                            if (arguments1Value instanceof NotProvided) {
                                NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                                if (arguments2Value_.length == 0) {
                                    state_ = state = state | 0b1;
                                    // Each branch publishes its state bit and releases the lock
                                    // before running the operation; hasLock tells the finally
                                    // block whether it still owns the lock.
                                    lock.unlock();
                                    hasLock = false;
                                    return concatZero(arguments0Value_, arguments1Value_, arguments2Value_);
                                }
                            }
                            if (arguments1Value instanceof RubyString) {
                                RubyString arguments1Value_ = (RubyString) arguments1Value;
                                if (arguments2Value_.length == 0) {
                                    this.concat_stringAppendNode_ = super.insert((StringNodes.StringAppendPrimitiveNode.create()));
                                    state_ = state = state | 0b10;
                                    lock.unlock();
                                    hasLock = false;
                                    return concat(arguments0Value_, arguments1Value_, arguments2Value_, concat_stringAppendNode_);
                                }
                            }
                            // Covers a provided argument that is not a RubyString, with no extra
                            // arguments, through a dispatch call.
                            if (arguments2Value_.length == 0 && RubyGuards.wasProvided(arguments1Value) && !RubyGuards.isRubyString(arguments1Value)) {
                                this.concatGeneric_callNode_ = super.insert((DispatchNode.create()));
                                state_ = state = state | 0b100;
                                lock.unlock();
                                hasLock = false;
                                return concatGeneric(arguments0Value_, arguments1Value, arguments2Value_, concatGeneric_callNode_);
                            }
                            // The per-length cache is tried only while exclude is 0. Once
                            // concatManyGeneral has been chosen, its exclude bit stays set, so no
                            // later call rebuilds this cache.
                            if (exclude == 0 && RubyGuards.wasProvided(arguments1Value) && arguments2Value_.length > 0) {
                                int count4_ = 0;
                                ConcatNodeGen.ConcatManyData s4_ = concatMany_cache;
                                // Entries are walked only while bit 0b1000 is set. count4_ counts
                                // the entries passed and feeds the entry limit below.
                                if ((state & 0b1000) != 0) {
                                    while (s4_ != null) {
                                        if (arguments2Value_.length == s4_.cachedLength_) {
                                            assert s4_.cachedLength_ <= 8;
                                            break;
                                        }
                                        s4_ = s4_.next_;
                                        count4_++;
                                    }
                                }
                                if (s4_ == null) {
                                    {
                                        int cachedLength__ = (arguments2Value_.length);
                                        // A new entry is added only for lengths up to 8 and only
                                        // while fewer than 3 entries exist. For example, with
                                        // entries for lengths 1, 2 and 3, a call with 4 extra
                                        // arguments falls through to concatManyGeneral. A call
                                        // with 9 or more extra arguments does the same even when
                                        // the cache is empty.
                                        if (cachedLength__ <= 8 && count4_ < (3)) {
                                            // The new entry is linked in front of the existing
                                            // chain, so later calls check the most recently added
                                            // length first.
                                            s4_ = super.insert(new ConcatNodeGen.ConcatManyData(concatMany_cache));
                                            s4_.cachedLength_ = cachedLength__;
                                            s4_.argConcatNode_ = s4_.insertAccessor((StringNodes.ConcatNode.create()));
                                            s4_.selfArgProfile_ = ConditionProfile.create();
                                            concatMany_cache = s4_;
                                            state_ = state = state | 0b1000;
                                        }
                                    }
                                }
                                if (s4_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return concatMany(arguments0Value_, arguments1Value, arguments2Value_, s4_.cachedLength_, s4_.argConcatNode_, s4_.selfArgProfile_);
                                }
                            }
                            if (RubyGuards.wasProvided(arguments1Value) && arguments2Value_.length > 0) {
                                this.concatManyGeneral_argConcatNode_ = super.insert((StringNodes.ConcatNode.create()));
                                this.concatManyGeneral_selfArgProfile_ = ConditionProfile.create();
                                // Switching to the general form discards every per-length entry
                                // and clears bit 0b1000 in the same step. After that the fast
                                // paths never walk the dropped chain again.
                                exclude_ = exclude = (exclude | 0b1);
                                concatMany_cache = null;
                                state = state & ~0b1000;
                                state_ = state = state | 0b10000;
                                lock.unlock();
                                hasLock = false;
                                return concatManyGeneral(arguments0Value_, arguments1Value, arguments2Value_, concatManyGeneral_argConcatNode_, concatManyGeneral_selfArgProfile_);
                            }
                        }
                    }
                    // Reached for a non-string receiver, a non-array third value, or an unprovided
                    // argument with extra arguments.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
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
                    if ((state & state - 1) == 0) {
                        // only one specialization is active
                        ConcatNodeGen.ConcatManyData s4_ = concatMany_cache;
                        // Even with a single state bit, a cache holding more than one length
                        // counts as polymorphic.
                        if (s4_ == null || s4_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry holds a fixed extra-argument count with its own nested ConcatNode
             * and profile, linked to the next entry.
             */
            @GeneratedBy(StringNodes.ConcatNode.class)
            private static final class ConcatManyData extends Node {

                @Node.Child ConcatNodeGen.ConcatManyData next_;
                @CompilerDirectives.CompilationFinal int cachedLength_;
                @Node.Child StringNodes.ConcatNode argConcatNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile selfArgProfile_;

                ConcatManyData(ConcatNodeGen.ConcatManyData next_) {
                    this.next_ = next_;
                }

                /**
                 * The owning node reports cost for the whole cache, so each entry reports NONE.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes Node.insert so the owning node can adopt argConcatNode_ as a child of
                 * this entry.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }

            }
        }
    }

    @GeneratedBy(StringNodes.GetIndexNode.class)
    public static final class GetIndexNodeFactory implements NodeFactory<StringNodes.GetIndexNode> {

        private GetIndexNodeFactory() {
        }

        @Override
        public StringNodes.GetIndexNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null. A null argument
            // reaches the constructor and leaves every child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringNodes.GetIndexNode> getNodeClass() {
            return StringNodes.GetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // These are the three child values: receiver, index and optional length.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<StringNodes.GetIndexNode> getInstance() {
            return GetIndexNodeFactory.GET_INDEX_NODE_FACTORY_INSTANCE;
        }

        /**
         * The factory holds no state, so one shared instance serves every caller.
         */
        private static final GetIndexNodeFactory GET_INDEX_NODE_FACTORY_INSTANCE = new GetIndexNodeFactory();

        public static StringNodes.GetIndexNode create(RubyNode[] arguments) {
            return new GetIndexNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.GetIndexNode.class)
        public static final class GetIndexNodeGen extends StringNodes.GetIndexNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            // Low 14 bits mark active specializations; higher bits hold the implicit cast types.
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private SliceCapture0Data sliceCapture0_cache;
            @Child private SliceCaptureData sliceCapture_cache;
            @Child private Slice21Data slice21_cache;


            private GetIndexNodeGen(RubyNode[] arguments) {
                // A shorter or null array leaves the remaining children null. execute evaluates
                // all three children, so all three must be supplied.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local so every guard below tests the same
                // snapshot, even if another thread specializes this node meanwhile.
                int state = state_;
                Object arguments0Value_;
                Object arguments1Value_;
                Object arguments2Value_;
                // All three children are evaluated up front, in order, before any guard is tested.
                arguments0Value_ = arguments0_.execute(frameValue);
                arguments1Value_ = arguments1_.execute(frameValue);
                arguments2Value_ = arguments2_.execute(frameValue);
                // Bits 0-13 each enable one specialization, in the order tried here: 0x1/0x2/0x4
                // index by int, long or other object; 0x8/0x10/0x20/0x40 slice with a length;
                // 0x80-0x400 the range kinds; 0x800/0x1000 regexp without and with a capture;
                // 0x2000 string. Above them sit cast ids: bits 14-16 int for the index, 17-20 long
                // for the index, 21-23 int for the length, 24-27 long for the length. A receiver
                // that is not a RubyString never matches and always goes to executeAndSpecialize.
                if ((state & 0x3fff) != 0 && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if ((state & 0x7) != 0 && arguments2Value_ instanceof NotProvided) {
                        NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                        if ((state & 0x1) != 0 && RubyTypesGen.isImplicitInteger((state & 0x1c000) >>> 14, arguments1Value_)) {
                            int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0x1c000) >>> 14, arguments1Value_);
                            return getIndex(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0x2) != 0 && RubyTypesGen.isImplicitLong((state & 0x1e0000) >>> 17, arguments1Value_)) {
                            long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0x1e0000) >>> 17, arguments1Value_);
                            return getIndex(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0x4) != 0 && !RubyGuards.isRubyRange(arguments1Value_) && !RubyGuards.isRubyRegexp(arguments1Value_) && !RubyGuards.isRubyString(arguments1Value_)) {
                            return getIndex(arguments0Value__, arguments1Value_, arguments2Value__);
                        }
                    }
                    if ((state & 0x8) != 0 && RubyTypesGen.isImplicitInteger((state & 0x1c000) >>> 14, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0x1c000) >>> 14, arguments1Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 0xe00000) >>> 21, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0xe00000) >>> 21, arguments2Value_);
                            return slice(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                    // 0x30 is 0x10 | 0x20, the two long-index slices that take a length.
                    if ((state & 0x30) != 0 && RubyTypesGen.isImplicitLong((state & 0x1e0000) >>> 17, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0x1e0000) >>> 17, arguments1Value_);
                        if ((state & 0x10) != 0 && RubyTypesGen.isImplicitLong((state & 0xf000000) >>> 24, arguments2Value_)) {
                            long arguments2Value__ = RubyTypesGen.asImplicitLong((state & 0xf000000) >>> 24, arguments2Value_);
                            return slice(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0x20) != 0 && RubyGuards.wasProvided(arguments2Value_)) {
                            return slice(arguments0Value__, arguments1Value__, arguments2Value_);
                        }
                    }
                    if ((state & 0x40) != 0 && !RubyGuards.isRubyRange(arguments1Value_) && !RubyGuards.isRubyRegexp(arguments1Value_) && !RubyGuards.isRubyString(arguments1Value_) && RubyGuards.wasProvided(arguments2Value_)) {
                        return slice(arguments0Value__, arguments1Value_, arguments2Value_);
                    }
                    // 0xf80 covers 0x80 through 0x800, all of which require the length to be
                    // absent.
                    if ((state & 0xf80) != 0 && arguments2Value_ instanceof NotProvided) {
                        NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                        if ((state & 0x80) != 0 && arguments1Value_ instanceof RubyIntRange) {
                            RubyIntRange arguments1Value__ = (RubyIntRange) arguments1Value_;
                            return sliceIntegerRange(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0x100) != 0 && arguments1Value_ instanceof RubyLongRange) {
                            RubyLongRange arguments1Value__ = (RubyLongRange) arguments1Value_;
                            return sliceLongRange(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        // 0x600 is 0x200 | 0x400, the endless and bounded object-range forms.
                        if ((state & 0x600) != 0 && arguments1Value_ instanceof RubyObjectRange) {
                            RubyObjectRange arguments1Value__ = (RubyObjectRange) arguments1Value_;
                            if ((state & 0x200) != 0 && arguments1Value__.isEndless()) {
                                return sliceEndlessRange(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                            if ((state & 0x400) != 0 && arguments1Value__.isBounded()) {
                                return sliceObjectRange(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                        }
                        if ((state & 0x800) != 0 && arguments1Value_ instanceof RubyRegexp) {
                            RubyRegexp arguments1Value__ = (RubyRegexp) arguments1Value_;
                            SliceCapture0Data s12_ = sliceCapture0_cache;
                            if (s12_ != null) {
                                return sliceCapture0(frameValue, arguments0Value__, arguments1Value__, arguments2Value__, s12_.callNode_, s12_.readCallerNode_, s12_.unsetProfile_, s12_.sameThreadProfile_);
                            }
                        }
                    }
                    if ((state & 0x1000) != 0 && arguments1Value_ instanceof RubyRegexp) {
                        RubyRegexp arguments1Value__ = (RubyRegexp) arguments1Value_;
                        SliceCaptureData s13_ = sliceCapture_cache;
                        if (s13_ != null && RubyGuards.wasProvided(arguments2Value_)) {
                            return sliceCapture(frameValue, arguments0Value__, arguments1Value__, arguments2Value_, s13_.callNode_, s13_.readCallerStorageNode_, s13_.unsetProfile_, s13_.sameThreadProfile_);
                        }
                    }
                    if ((state & 0x2000) != 0 && arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        if (arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            Slice21Data s14_ = slice21_cache;
                            if (s14_ != null) {
                                return slice2(arguments0Value__, arguments1Value__, arguments2Value__, s14_.includeNode_, s14_.booleanCastNode_, s14_.dupNode_);
                            }
                        }
                    }
                }
                // No active guard matched. Because state_ is compilation-final, compiled code that
                // assumed the old value must be invalidated before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * The checks run in the same order as the fast path in execute, and the first match
             * wins. An int index with no length therefore always takes 0x1 before 0x2 is
             * considered. State bits are only ever ORed in, never cleared, so once a
             * specialization is enabled it stays enabled.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                state |= (intCast1 << 14);
                                state_ = state = state | 0x1;
                                // The lock is released before the specialization body runs, so the
                                // body never executes under the lock. hasLock stops the finally
                                // block from releasing it a second time.
                                lock.unlock();
                                hasLock = false;
                                return getIndex(arguments0Value_, arguments1Value_, arguments2Value_);
                            }

                            int longCast1;
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state |= (longCast1 << 17);
                                state_ = state = state | 0x2;
                                lock.unlock();
                                hasLock = false;
                                return getIndex(arguments0Value_, arguments1Value_, arguments2Value_);
                            }

                            // Ranges, regexps and strings are excluded so they reach their own
                            // specializations further down rather than this general index.
                            if (!RubyGuards.isRubyRange(arguments1Value) && !RubyGuards.isRubyRegexp(arguments1Value) && !RubyGuards.isRubyString(arguments1Value)) {
                                state_ = state = state | 0x4;
                                lock.unlock();
                                hasLock = false;
                                return getIndex(arguments0Value_, arguments1Value, arguments2Value_);
                            }

                        }

                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            int intCast2;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                // The index cast id shares bits 14-16 with the 0x1 specialization,
                                // so both read back the same accumulated set of index casts.
                                state |= (intCast1 << 14);
                                state |= (intCast2 << 21);
                                state_ = state = state | 0x8;
                                lock.unlock();
                                hasLock = false;
                                return slice(arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                        }

                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            int longCast2;
                            if ((longCast2 = RubyTypesGen.specializeImplicitLong(arguments2Value)) != 0) {
                                long arguments2Value_ = RubyTypesGen.asImplicitLong(longCast2, arguments2Value);
                                // Bits 17-20 are shared by 0x2, 0x10 and 0x20, so a cast recorded
                                // by one of them also widens what the others accept.
                                state |= (longCast1 << 17);
                                state |= (longCast2 << 24);
                                state_ = state = state | 0x10;
                                lock.unlock();
                                hasLock = false;
                                return slice(arguments0Value_, arguments1Value_, arguments2Value_);
                            }

                            if (RubyGuards.wasProvided(arguments2Value)) {
                                state |= (longCast1 << 17);
                                state_ = state = state | 0x20;
                                lock.unlock();
                                hasLock = false;
                                return slice(arguments0Value_, arguments1Value_, arguments2Value);
                            }

                        }

                        // This is reached when the length was given but the index and length did
                        // not both convert to int or both convert to long.
                        if (!RubyGuards.isRubyRange(arguments1Value) && !RubyGuards.isRubyRegexp(arguments1Value) && !RubyGuards.isRubyString(arguments1Value) && RubyGuards.wasProvided(arguments2Value)) {
                            state_ = state = state | 0x40;
                            lock.unlock();
                            hasLock = false;
                            return slice(arguments0Value_, arguments1Value, arguments2Value);
                        }

                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (arguments1Value instanceof RubyIntRange) {
                                RubyIntRange arguments1Value_ = (RubyIntRange) arguments1Value;
                                state_ = state = state | 0x80;
                                lock.unlock();
                                hasLock = false;
                                return sliceIntegerRange(arguments0Value_, arguments1Value_, arguments2Value_);
                            }

                            if (arguments1Value instanceof RubyLongRange) {
                                RubyLongRange arguments1Value_ = (RubyLongRange) arguments1Value;
                                state_ = state = state | 0x100;
                                lock.unlock();
                                hasLock = false;
                                return sliceLongRange(arguments0Value_, arguments1Value_, arguments2Value_);
                            }

                            if (arguments1Value instanceof RubyObjectRange) {
                                RubyObjectRange arguments1Value_ = (RubyObjectRange) arguments1Value;
                                if (arguments1Value_.isEndless()) {
                                    state_ = state = state | 0x200;
                                    lock.unlock();
                                    hasLock = false;
                                    return sliceEndlessRange(arguments0Value_, arguments1Value_, arguments2Value_);
                                }

                                // An object range that is neither endless nor bounded matches
                                // nothing further and ends in UnsupportedSpecializationException.
                                if (arguments1Value_.isBounded()) {
                                    state_ = state = state | 0x400;
                                    lock.unlock();
                                    hasLock = false;
                                    return sliceObjectRange(arguments0Value_, arguments1Value_, arguments2Value_);
                                }

                            }

                            if (arguments1Value instanceof RubyRegexp) {
                                RubyRegexp arguments1Value_ = (RubyRegexp) arguments1Value;
                                {
                                    // The holder is inserted into the tree first, so the nodes
                                    // added to it through insertAccessor get a parent chain back
                                    // to this node.
                                    SliceCapture0Data s12_ = super.insert(new SliceCapture0Data());
                                    s12_.callNode_ = s12_.insertAccessor((DispatchNode.create()));
                                    s12_.readCallerNode_ = s12_.insertAccessor((ReadCallerStorageNode.create()));
                                    s12_.unsetProfile_ = (ConditionProfile.create());
                                    s12_.sameThreadProfile_ = (ConditionProfile.create());
                                    // The cache is assigned before the volatile state_ write. A
                                    // thread that sees bit 0x800 therefore also sees the filled
                                    // holder, and the fast path still checks it for null.
                                    sliceCapture0_cache = s12_;
                                    state_ = state = state | 0x800;
                                    lock.unlock();
                                    hasLock = false;
                                    return sliceCapture0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, s12_.callNode_, s12_.readCallerNode_, s12_.unsetProfile_, s12_.sameThreadProfile_);
                                }
                            }

                        }

                        if (arguments1Value instanceof RubyRegexp) {
                            RubyRegexp arguments1Value_ = (RubyRegexp) arguments1Value;
                            if (RubyGuards.wasProvided(arguments2Value)) {
                                {
                                    SliceCaptureData s13_ = super.insert(new SliceCaptureData());
                                    s13_.callNode_ = s13_.insertAccessor((DispatchNode.create()));
                                    s13_.readCallerStorageNode_ = s13_.insertAccessor((ReadCallerStorageNode.create()));
                                    s13_.unsetProfile_ = (ConditionProfile.create());
                                    s13_.sameThreadProfile_ = (ConditionProfile.create());
                                    sliceCapture_cache = s13_;
                                    state_ = state = state | 0x1000;
                                    lock.unlock();
                                    hasLock = false;
                                    return sliceCapture(frameValue, arguments0Value_, arguments1Value_, arguments2Value, s13_.callNode_, s13_.readCallerStorageNode_, s13_.unsetProfile_, s13_.sameThreadProfile_);
                                }
                            }
                        }

                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            if (arguments2Value instanceof NotProvided) {
                                NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                                {
                                    Slice21Data s14_ = super.insert(new Slice21Data());
                                    s14_.includeNode_ = s14_.insertAccessor((DispatchNode.create()));
                                    s14_.booleanCastNode_ = s14_.insertAccessor((BooleanCastNode.create()));
                                    s14_.dupNode_ = s14_.insertAccessor((DispatchNode.create()));
                                    slice21_cache = s14_;
                                    state_ = state = state | 0x2000;
                                    lock.unlock();
                                    hasLock = false;
                                    return slice2(arguments0Value_, arguments1Value_, arguments2Value_, s14_.includeNode_, s14_.booleanCastNode_, s14_.dupNode_);
                                }
                            }
                        }

                    }
                    // This is reached when the receiver is not a RubyString or when no guard
                    // combination fits the index and length.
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
                if ((state & 0x3fff) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one specialization is active. For example 0x8 & 0x7 == 0 is
                    // monomorphic, while 0x9 & 0x8 == 0x8 is polymorphic.
                    if (((state & 0x3fff) & ((state & 0x3fff) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.GetIndexNode.class)
            private static final class SliceCapture0Data extends Node {

                @Child DispatchNode callNode_;
                @Child ReadCallerStorageNode readCallerNode_;
                /**
                 * Profiles are not nodes, so they are marked compilation-final instead of being
                 * children.
                 */
                @CompilerDirectives.CompilationFinal ConditionProfile unsetProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile sameThreadProfile_;

                SliceCapture0Data() {
                }

                @Override
                public NodeCost getCost() {
                    // NONE keeps this holder from counting toward the cost of the enclosing node.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            @GeneratedBy(StringNodes.GetIndexNode.class)
            private static final class SliceCaptureData extends Node {

                @Child DispatchNode callNode_;
                @Child ReadCallerStorageNode readCallerStorageNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile unsetProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile sameThreadProfile_;

                SliceCaptureData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            @GeneratedBy(StringNodes.GetIndexNode.class)
            private static final class Slice21Data extends Node {

                @Child DispatchNode includeNode_;
                @Child BooleanCastNode booleanCastNode_;
                @Child DispatchNode dupNode_;

                Slice21Data() {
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

    @GeneratedBy(StringNodes.ASCIIOnlyNode.class)
    public static final class ASCIIOnlyNodeFactory implements NodeFactory<StringNodes.ASCIIOnlyNode> {

        private ASCIIOnlyNodeFactory() {
        }

        @Override
        public Class<StringNodes.ASCIIOnlyNode> getNodeClass() {
            return StringNodes.ASCIIOnlyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public StringNodes.ASCIIOnlyNode createNode(java.lang.Object... arguments) {
            // A null array is accepted and leaves every child null. Anything other than a single
            // RubyNode[] or null raises IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.ASCIIOnlyNode> getInstance() {
            return A_S_C_I_I_ONLY_NODE_FACTORY_INSTANCE;
        }

        /**
         * There is one shared instance, and the private constructor makes getInstance the only way
         * to obtain the factory.
         */
        private static final ASCIIOnlyNodeFactory A_S_C_I_I_ONLY_NODE_FACTORY_INSTANCE = new ASCIIOnlyNodeFactory();

        public static StringNodes.ASCIIOnlyNode create(RubyNode[] arguments) {
            return new ASCIIOnlyNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.ASCIIOnlyNode.class)
        public static final class ASCIIOnlyNodeGen extends StringNodes.ASCIIOnlyNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Bit 0b1 is set when the first RubyString arrives. It is volatile and written under
             * the lock because the fast path reads it without taking the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RopeNodes.CodeRangeNode codeRangeNode_;

            private ASCIIOnlyNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves this child null.
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstValue = this.arguments0_.execute(frameValue);
                if (state != 0 && firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    return asciiOnly(firstValue_, this.codeRangeNode_);
                }
                // A miss leaves compiled code, because the state is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstValue);
            }

            /**
             * Runs under the node lock. The lock is released before asciiOnly is called, and the
             * finally block unlocks only if that has not happened yet.
             */
            private boolean executeAndSpecialize(Object firstValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    if (firstValue instanceof RubyString) {
                        RubyString firstValue_ = (RubyString) firstValue;
                        // The CodeRangeNode child is inserted before the state bit is written.
                        // Because state_ is volatile, a thread that reads the bit as set also sees
                        // the inserted child, and the fast path relies on this.
                        this.codeRangeNode_ = (RopeNodes.CodeRangeNode) super.insert(RopeNodes.CodeRangeNode.create());
                        this.state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return asciiOnly(firstValue_, this.codeRangeNode_);
                    }
                    // A receiver that is not a RubyString fails here. No state bit is set, so the
                    // next call tries to specialize again.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_},
                            new Object[] {firstValue});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.BytesNode.class)
    public static final class BytesNodeFactory implements NodeFactory<StringNodes.BytesNode> {

        private BytesNodeFactory() {
        }

        @Override
        public Class<StringNodes.BytesNode> getNodeClass() {
            return StringNodes.BytesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Lists one child per evaluated argument. The node signature below is instead the
            // single RubyNode[] that create takes, which is split into these two children.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public StringNodes.BytesNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.BytesNode> getInstance() {
            return BYTES_NODE_FACTORY_INSTANCE;
        }

        private static final BytesNodeFactory BYTES_NODE_FACTORY_INSTANCE = new BytesNodeFactory();

        public static StringNodes.BytesNode create(RubyNode[] arguments) {
            return new BytesNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.BytesNode.class)
        public static final class BytesNodeGen extends StringNodes.BytesNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            private BytesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
                // An array with fewer than two entries leaves this child null.
                this.arguments1_ = (arguments != null && 1 < arguments.length ? arguments[1] : null);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstValue = this.arguments0_.execute(frameValue);
                Object secondValue = this.arguments1_.execute(frameValue);
                if (state != 0 && firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    // Bit 0b1 covers a call with no block (NotProvided), and bit 0b10 covers a
                    // RubyProc. Both bits may be set together, and getCost then reports
                    // POLYMORPHIC.
                    if ((state & 0b1) != 0 && secondValue instanceof NotProvided) {
                        NotProvided secondValue_ = (NotProvided) secondValue;
                        return bytes(frameValue, firstValue_, secondValue_);
                    }
                    if ((state & 0b10) != 0 && secondValue instanceof RubyProc) {
                        RubyProc secondValue_ = (RubyProc) secondValue;
                        return bytes(firstValue_, secondValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, firstValue, secondValue);
            }

            /**
             * Sets the bit for whichever kind of second argument arrived and dispatches to it. A
             * RubyString with any other second value, or a receiver that is not a RubyString,
             * raises UnsupportedSpecializationException.
             */
            private RubyDynamicObject executeAndSpecialize(VirtualFrame frameValue, Object firstValue,
                    Object secondValue) {
                int state = this.state_;
                if (firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    if (secondValue instanceof NotProvided) {
                        NotProvided secondValue_ = (NotProvided) secondValue;
                        this.state_ = state = state | 0b1;
                        return bytes(frameValue, firstValue_, secondValue_);
                    }
                    if (secondValue instanceof RubyProc) {
                        RubyProc secondValue_ = (RubyProc) secondValue;
                        this.state_ = state = state | 0b10;
                        return bytes(firstValue_, secondValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_},
                        new Object[] {firstValue, secondValue});
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so a zero result means
                    // exactly one specialization is active. For example, 0b10 & 0b01 = 0 gives
                    // MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(StringNodes.ByteSizeNode.class)
    public static final class ByteSizeNodeFactory implements NodeFactory<StringNodes.ByteSizeNode> {

        private ByteSizeNodeFactory() {
        }

        @Override
        public Class<StringNodes.ByteSizeNode> getNodeClass() {
            return StringNodes.ByteSizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public StringNodes.ByteSizeNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.ByteSizeNode> getInstance() {
            return BYTE_SIZE_NODE_FACTORY_INSTANCE;
        }

        private static final ByteSizeNodeFactory BYTE_SIZE_NODE_FACTORY_INSTANCE = new ByteSizeNodeFactory();

        public static StringNodes.ByteSizeNode create(RubyNode[] arguments) {
            return new ByteSizeNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.ByteSizeNode.class)
        public static final class ByteSizeNodeGen extends StringNodes.ByteSizeNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ByteSizeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            public int executeByteSize(RubyString firstValue_) {
                int state = this.state_;
                if (state != 0) {
                    return byteSize(firstValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstValue_);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstValue = this.arguments0_.execute(frameValue);
                if (state != 0 && firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    return byteSize(firstValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstValue);
            }

            private int executeAndSpecialize(Object firstValue) {
                int state = this.state_;
                if (firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    this.state_ = state = state | 0b1;
                    return byteSize(firstValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_},
                        new Object[] {firstValue});
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.CaseCmpNode.class)
    public static final class CaseCmpNodeFactory implements NodeFactory<StringNodes.CaseCmpNode> {

        private CaseCmpNodeFactory() {
        }

        @Override
        public Class<StringNodes.CaseCmpNode> getNodeClass() {
            return StringNodes.CaseCmpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode.class, RubyNode.class})});
        }

        @Override
        public StringNodes.CaseCmpNode createNode(java.lang.Object... arguments) {
            // Takes two separate child nodes rather than an array, and either one may be null.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.CaseCmpNode> getInstance() {
            return CASE_CMP_NODE_FACTORY_INSTANCE;
        }

        private static final CaseCmpNodeFactory CASE_CMP_NODE_FACTORY_INSTANCE = new CaseCmpNodeFactory();

        public static StringNodes.CaseCmpNode create(RubyNode string, RubyNode other) {
            return new CaseCmpNodeGen(string, other);
        }

        @GeneratedBy(StringNodes.CaseCmpNode.class)
        public static final class CaseCmpNodeGen extends StringNodes.CaseCmpNode {

            @Node.Child private RubyNode string_;
            @Node.Child private RubyNode other_;

            @CompilerDirectives.CompilationFinal private int state_;

            private CaseCmpNodeGen(RubyNode string, RubyNode other) {
                this.string_ = string;
                // The other child is wrapped by coerceOtherToString at construction, so execute
                // reads the coerced value rather than the raw argument.
                this.other_ = coerceOtherToString(other);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object stringValue = this.string_.execute(frameValue);
                Object otherValue = this.other_.execute(frameValue);
                if (state != 0 && stringValue instanceof RubyString) {
                    RubyString stringValue_ = (RubyString) stringValue;
                    if (otherValue instanceof RubyString) {
                        RubyString otherValue_ = (RubyString) otherValue;
                        // The two guards are complements, so for two RubyStrings exactly one
                        // branch applies. The guard is evaluated again on each call, so a node
                        // that has seen both kinds keeps both bits and chooses per call.
                        if ((state & 0b1) != 0 && bothSingleByteOptimizable(stringValue_, otherValue_)) {
                            return caseCmpSingleByte(stringValue_, otherValue_);
                        }
                        if ((state & 0b10) != 0 && !bothSingleByteOptimizable(stringValue_, otherValue_)) {
                            return caseCmp(stringValue_, otherValue_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringValue, otherValue);
            }

            private Object executeAndSpecialize(Object stringValue, Object otherValue) {
                int state = this.state_;
                if (stringValue instanceof RubyString) {
                    RubyString stringValue_ = (RubyString) stringValue;
                    if (otherValue instanceof RubyString) {
                        RubyString otherValue_ = (RubyString) otherValue;
                        if (bothSingleByteOptimizable(stringValue_, otherValue_)) {
                            this.state_ = state = state | 0b1;
                            return caseCmpSingleByte(stringValue_, otherValue_);
                        }
                        // This is always true when reached, because the branch above returns
                        // otherwise. A value that is not a RubyString on either side falls through
                        // to the exception.
                        if (!bothSingleByteOptimizable(stringValue_, otherValue_)) {
                            this.state_ = state = state | 0b10;
                            return caseCmp(stringValue_, otherValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.other_},
                        new Object[] {stringValue, otherValue});
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(StringNodes.CountNode.class)
    public static final class CountNodeFactory implements NodeFactory<StringNodes.CountNode> {

        private CountNodeFactory() {
        }

        @Override
        public Class<StringNodes.CountNode> getNodeClass() {
            return StringNodes.CountNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public StringNodes.CountNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.CountNode> getInstance() {
            return COUNT_NODE_FACTORY_INSTANCE;
        }

        private static final CountNodeFactory COUNT_NODE_FACTORY_INSTANCE = new CountNodeFactory();

        public static StringNodes.CountNode create(RubyNode[] arguments) {
            return new CountNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.CountNode.class)
        public static final class CountNodeGen extends StringNodes.CountNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * state_ bit 0b1 means lengths are cached in count_cache, and bit 0b10 means countSlow
             * is in use. exclude_ bit 0b1 records that the cached form was abandoned. Both fields
             * are volatile and written only under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @CompilerDirectives.CompilationFinal private CountData count_cache;

            private CountNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
                this.arguments1_ = (arguments != null && 1 < arguments.length ? arguments[1] : null);
            }

            @Override
            @ExplodeLoop
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstValue = this.arguments0_.execute(frameValue);
                Object secondValue = this.arguments1_.execute(frameValue);
                if (state != 0 && firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    if (secondValue instanceof java.lang.Object[]) {
                        java.lang.Object[] secondValue_ = (java.lang.Object[]) secondValue;
                        if ((state & 0b1) != 0) {
                            CountData s0_ = this.count_cache;
                            // Walks the cached lengths. On a match, the cached size_ is passed
                            // instead of the array's own length, so count receives a
                            // compilation-final value. @ExplodeLoop unrolls this walk over the
                            // fixed chain.
                            while (s0_ != null) {
                                if ((secondValue_.length == s0_.size_)) {
                                    return count(frameValue, firstValue_, secondValue_, s0_.size_);
                                }
                                s0_ = s0_.next_;
                            }
                        }
                        // Reached when no cached length matched, or once the cache has been
                        // replaced by countSlow.
                        if ((state & 0b10) != 0) {
                            return countSlow(frameValue, firstValue_, secondValue_);
                        }
                    }
                }
                // A miss leaves compiled code before the state changes, so code built for the old
                // state is not kept.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, firstValue, secondValue);
            }

            private int executeAndSpecialize(VirtualFrame frameValue, Object firstValue, Object secondValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    int exclude = this.exclude_;
                    if (firstValue instanceof RubyString) {
                        RubyString firstValue_ = (RubyString) firstValue;
                        if (secondValue instanceof java.lang.Object[]) {
                            java.lang.Object[] secondValue_ = (java.lang.Object[]) secondValue;
                            // Once bit 0b1 of exclude_ is set, the cached form is never tried
                            // again for this node, and every later call takes the countSlow branch
                            // below.
                            if ((exclude == 0)) {
                                int cached_limit = 0;
                                CountData s0_ = this.count_cache;
                                if ((state & 0b1) != 0) {
                                    while (s0_ != null) {
                                        if ((secondValue_.length == s0_.size_)) {
                                            break;
                                        }
                                        s0_ = s0_.next_;
                                        cached_limit++;
                                    }
                                }
                                // A new cache entry is made only when no entry matches this length
                                // and fewer than getDefaultCacheLimit() entries were walked. For
                                // example, with a limit of 3 and lengths 1, 2 and 3 cached, a
                                // 4-element array walks 3 entries, cached_limit ends at 3, and the
                                // node switches to countSlow.
                                if (s0_ == null && cached_limit < getDefaultCacheLimit()) {
                                    // New entries go at the head of the chain, so the most
                                    // recently added length is checked first on the fast path. The
                                    // entry's size_ is filled in before count_cache points at it.
                                    s0_ = new CountData(this.count_cache);
                                    s0_.size_ = secondValue_.length;
                                    this.count_cache = s0_;
                                    this.state_ = state = state | 0b1;
                                }
                                if (s0_ != null) {
                                    // The lock is released before count runs, so the counting work
                                    // is not done while the node lock is held. hasLock stops the
                                    // finally block from unlocking a second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return count(frameValue, firstValue_, secondValue_, s0_.size_);
                                }
                            }
                            // Cache limit reached: switch to the uncached specialization for good.
                            this.exclude_ = exclude = exclude | 0b1;
                            // Dropping the chain and clearing bit 0b1 leaves 0b10 as the only
                            // state bit. The fast path then goes straight to countSlow, and
                            // getCost reports MONOMORPHIC.
                            this.count_cache = null;
                            state = state & ~0b1;
                            this.state_ = state = state | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return countSlow(frameValue, firstValue_, secondValue_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this,
                            new Node[] {this.arguments0_, this.arguments1_}, new Object[] {firstValue, secondValue});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // One state bit is not enough for MONOMORPHIC here. Two or more cached lengths
                    // still make the node POLYMORPHIC.
                    if ((state & (state - 1)) == 0) {
                        CountData s0_ = this.count_cache;
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Forms a singly linked chain of cached argument lengths, bounded by
             * getDefaultCacheLimit().
             */
            @GeneratedBy(StringNodes.CountNode.class)
            private static final class CountData {

                /**
                 * size_ is the Object[] length this entry matches, and next_ links to the entry
                 * added before it.
                 */
                @CompilerDirectives.CompilationFinal CountData next_;

                CountData(CountData next_) {
                    this.next_ = next_;
                }

                @CompilerDirectives.CompilationFinal int size_;
            }

        }
    }

    /**
     * Factory for CountRopesNode. State bit 0b1 is count on an empty string, 0b10 is the countFast
     * cache, and 0b100 is the general count on a non-empty string.
     */
    @GeneratedBy(StringNodes.CountRopesNode.class)
    public static final class CountRopesNodeFactory
            implements
                com.oracle.truffle.api.dsl.NodeFactory<StringNodes.CountRopesNode> {

        /**
         * One shared instance. getInstance always returns it, and the private constructor prevents
         * others.
         */
        private static final CountRopesNodeFactory COUNT_ROPES_NODE_FACTORY_INSTANCE = new CountRopesNodeFactory();

        private CountRopesNodeFactory() {
        }

        @Override
        public Class<StringNodes.CountRopesNode> getNodeClass() {
            return StringNodes.CountRopesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>[]) new Class<?>[]{RubyNode[].class}));
        }

        @Override
        public StringNodes.CountRopesNode createNode(Object... arguments) {
            // Only a single argument is accepted, a RubyNode[] or null. Any other shape gets
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.CountRopesNode> getInstance() {
            return CountRopesNodeFactory.COUNT_ROPES_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.CountRopesNode create(RubyNode[] arguments) {
            return new CountRopesNodeFactory.CountRopesNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.CountRopesNode.class)
        public static final class CountRopesNodeGen extends StringNodes.CountRopesNode {

            /**
             * Children are taken by position: index 0 yields the string and index 1 yields the
             * other ropes. A null or short array leaves the missing child null.
             */
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Only bits are ever added here, never removed. Readers copy it into a local once, so
             * every guard in one call tests the same snapshot.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private CountFastData countFast_cache;
            @CompilerDirectives.CompilationFinal private BranchProfile count1_errorProfile_;

            private CountRopesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public int executeCount(RubyString string, Rope[] otherRopes) {
                // A zero state means nothing has run yet, so the call goes straight to
                // specialization.
                int state = state_;
                if (state != 0 /* is-active count() */) {
                    // An empty string is matched first, whatever the rope array holds.
                    if ((state & 0b1) != 0 /* is-active count(RubyString, Object[]) */
                            && StringGuards.isEmpty(string)) {
                        return count(string, otherRopes);
                    }
                    if ((state & 0b110) != 0) {
                        // Each cache entry is keyed on the exact argument ropes and on the
                        // string's encoding. Its squeeze flags, compatible encoding and tables are
                        // worked out once when the entry is created and then reused.
                        if ((state & 0b10) != 0 /* is-active countFast(RubyString, Rope[], Rope[], Encoding, boolean[], Encoding, TrTables) */) {
                            CountFastData s1_ = countFast_cache;
                            // Exploded into straight-line checks in compiled code. There are at
                            // most three entries.
                            while (s1_ != null) {
                                // An entry is only created for a non-empty argument array, so this
                                // always holds.
                                assert s1_.cachedArgs_.length > 0;
                                if (!(StringGuards.isEmpty(string))
                                        && (s1_.cachedArgs_.length == otherRopes.length)
                                        && (argsMatch(s1_.cachedArgs_, otherRopes))
                                        && (encodingsMatch(string, s1_.cachedEncoding_))) {
                                    return countFast(
                                            string,
                                            otherRopes,
                                            s1_.cachedArgs_,
                                            s1_.cachedEncoding_,
                                            s1_.squeeze_,
                                            s1_.compatEncoding_,
                                            s1_.tables_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        // This is the fallback once the cache is full or an entry could not be
                        // built. The cache bit stays set, so known arguments still take countFast
                        // first.
                        if ((state & 0b100) != 0 /* is-active count(RubyString, Rope[]) */
                                && !StringGuards.isEmpty(string)) {
                            return count(string, otherRopes, count1_errorProfile_);
                        }
                    }
                }
                // No active guard matched. Compiled code is discarded because the state is about
                // to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(string, otherRopes);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are always evaluated, string first, before any state is consulted.
                Object string_ = ((RubyNode) arguments0_).execute(frameValue);
                Object otherRopes_ = ((RubyNode) arguments1_).execute(frameValue);
                if (state != 0 /* is-active count() */
                        && string_ instanceof RubyString) {
                    RubyString string__ = (RubyString) string_;
                    // Every Rope[] is also an Object[] because Java arrays are covariant. An empty
                    // string therefore lands here whichever array type arrives.
                    if ((state & 0b1) != 0 /* is-active count(RubyString, Object[]) */
                            && otherRopes_ instanceof Object[]) {
                        Object[] otherRopes__ = (Object[]) otherRopes_;
                        if (StringGuards.isEmpty(string__)) {
                            return count(string__, otherRopes__);
                        }
                    }
                    if ((state & 0b110) != 0 && otherRopes_ instanceof Rope[]) {
                        Rope[] otherRopes__1 = (Rope[]) otherRopes_;
                        if ((state & 0b10) != 0 /* is-active countFast(RubyString, Rope[], Rope[], Encoding, boolean[], Encoding, TrTables) */) {
                            CountFastData s1_ = countFast_cache;
                            while (s1_ != null) {
                                assert s1_.cachedArgs_.length > 0;
                                if (!(StringGuards.isEmpty(string__))
                                        && (s1_.cachedArgs_.length == otherRopes__1.length)
                                        && (argsMatch(s1_.cachedArgs_, otherRopes__1))
                                        && (encodingsMatch(string__, s1_.cachedEncoding_))) {
                                    return countFast(
                                            string__,
                                            otherRopes__1,
                                            s1_.cachedArgs_,
                                            s1_.cachedEncoding_,
                                            s1_.squeeze_,
                                            s1_.compatEncoding_,
                                            s1_.tables_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b100) != 0 /* is-active count(RubyString, Rope[]) */
                                && !StringGuards.isEmpty(string__)) {
                            return count(string__, otherRopes__1, count1_errorProfile_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The values already evaluated are passed on, so the children are not executed a
                // second time.
                return executeAndSpecialize(string_, otherRopes_);
            }

            /**
             * Runs under the node lock. The state is reread because another thread may have
             * widened it meanwhile. The lock is released before the chosen specialization runs,
             * and hasLock keeps the finally block from unlocking twice.
             */
            private int executeAndSpecialize(Object stringValue, Object otherRopesValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (stringValue instanceof RubyString) {
                        RubyString stringValue_ = (RubyString) stringValue;
                        if (otherRopesValue instanceof Object[]) {
                            Object[] otherRopesValue_ = (Object[]) otherRopesValue;
                            if (StringGuards.isEmpty(stringValue_)) {
                                this.state_ = state = state | 0b1 /* add-active count(RubyString, Object[]) */;
                                lock.unlock();
                                hasLock = false;
                                return count(stringValue_, otherRopesValue_);
                            }
                        }
                        if (otherRopesValue instanceof Rope[]) {
                            Rope[] otherRopesValue_1 = (Rope[]) otherRopesValue;
                            // cacheCount ends up as the number of entries searched. Three entries
                            // means the cache is full.
                            int cacheCount = 0;
                            CountFastData s1_ = countFast_cache;
                            if ((state & 0b10) != 0 /* is-active countFast(RubyString, Rope[], Rope[], Encoding, boolean[], Encoding, TrTables) */) {
                                while (s1_ != null) {
                                    assert s1_.cachedArgs_.length > 0;
                                    if (!(StringGuards.isEmpty(stringValue_))
                                            && (s1_.cachedArgs_.length == otherRopesValue_1.length)
                                            && (argsMatch(s1_.cachedArgs_, otherRopesValue_1))
                                            && (encodingsMatch(stringValue_, s1_.cachedEncoding_))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    cacheCount++;
                                }
                            }
                            if (s1_ == null) {
                                Rope[] cachedArgs = otherRopesValue_1;
                                // An empty argument array never gets a cache entry and falls
                                // through to the general count.
                                if ((cachedArgs.length > 0)
                                        && !StringGuards.isEmpty(stringValue_)
                                        && argsMatch(cachedArgs, otherRopesValue_1)) {
                                    Encoding cachedEncoding = stringValue_.rope.encoding;
                                    // at most three cached entries
                                    if (encodingsMatch(stringValue_, cachedEncoding) && cacheCount < 3) {
                                        // The new entry is pushed onto the front and keeps the old
                                        // head as next. It is filled completely before it is
                                        // linked into countFast_cache, and the state bit is set
                                        // last. A reader that sees the bit therefore never sees a
                                        // half-built entry.
                                        s1_ = new CountFastData(countFast_cache);
                                        s1_.cachedArgs_ = cachedArgs;
                                        s1_.cachedEncoding_ = cachedEncoding;
                                        s1_.squeeze_ = squeeze();
                                        s1_.compatEncoding_ = findEncoding(stringValue_, cachedArgs);
                                        s1_.tables_ = makeTables(stringValue_, cachedArgs, s1_.squeeze_, s1_.compatEncoding_);
                                        this.countFast_cache = s1_;
                                        this.state_ = state = state | 0b10 /* add-active countFast(RubyString, Rope[], Rope[], Encoding, boolean[], Encoding, TrTables) */;
                                    }
                                }
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return countFast(
                                        stringValue_,
                                        otherRopesValue_1,
                                        s1_.cachedArgs_,
                                        s1_.cachedEncoding_,
                                        s1_.squeeze_,
                                        s1_.compatEncoding_,
                                        s1_.tables_);
                            }
                            if (!StringGuards.isEmpty(stringValue_)) {
                                // The profile is created just once, before its state bit is
                                // published.
                                this.count1_errorProfile_ = BranchProfile.create();
                                this.state_ = state = state | 0b100 /* add-active count(RubyString, Rope[]) */;
                                lock.unlock();
                                hasLock = false;
                                return count(stringValue_, otherRopesValue_1, count1_errorProfile_);
                            }
                        }
                    }
                    // Reached for a non-RubyString receiver, or for a non-empty string whose
                    // second value is not a Rope[].
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_},
                                    new Object[]{stringValue, otherRopesValue});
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
                }
                // state & (state - 1) is zero when exactly one bit is set. For example, 0b10 gives
                // 0b10 & 0b01 = 0, while 0b110 gives 0b100. A single active cache specialization
                // is still polymorphic when it has two or more entries.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    CountFastData s0_ = countFast_cache;
                    if ((s0_ == null || s0_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(StringNodes.CountRopesNode.class)
            private static final class CountFastData {

                @CompilerDirectives.CompilationFinal CountFastData next_;
                @CompilerDirectives.CompilationFinal(dimensions = 1) Rope[] cachedArgs_;
                @CompilerDirectives.CompilationFinal Encoding cachedEncoding_;
                @CompilerDirectives.CompilationFinal(dimensions = 1) boolean[] squeeze_;
                @CompilerDirectives.CompilationFinal Encoding compatEncoding_;
                @CompilerDirectives.CompilationFinal StringSupport.TrTables tables_;

                CountFastData(CountFastData next_) {
                    this.next_ = next_;
                }
            }
        }
    }

    /**
     * Factory for DeleteBangNode. State bit 0b1 is deleteBang cached on from.length, and 0b10 is
     * deleteBangSlow.
     */
    @GeneratedBy(StringNodes.DeleteBangNode.class)
    public static final class DeleteBangNodeFactory
            implements
                com.oracle.truffle.api.dsl.NodeFactory<StringNodes.DeleteBangNode> {

        private static final DeleteBangNodeFactory DELETE_BANG_NODE_FACTORY_INSTANCE = new DeleteBangNodeFactory();

        private DeleteBangNodeFactory() {
        }

        @Override
        public Class<StringNodes.DeleteBangNode> getNodeClass() {
            return StringNodes.DeleteBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>[]) new Class<?>[]{RubyNode[].class}));
        }

        @Override
        public StringNodes.DeleteBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.DeleteBangNode> getInstance() {
            return DeleteBangNodeFactory.DELETE_BANG_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.DeleteBangNode create(RubyNode[] arguments) {
            return new DeleteBangNodeFactory.DeleteBangNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.DeleteBangNode.class)
        public static final class DeleteBangNodeGen extends StringNodes.DeleteBangNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Excluded specializations are never reactivated. Once bit 0b1 is set here, deleteBang
             * stays replaced by deleteBangSlow for the life of the node.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @CompilerDirectives.CompilationFinal private DeleteBangData deleteBang_cache;

            private DeleteBangNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object executeDeleteBang(RubyString string, Object[] from) {
                int state = state_;
                if (state != 0 /* is-active deleteBang() */) {
                    if ((state & 0b1) != 0 /* is-active deleteBang(RubyString, Object[], int) */) {
                        DeleteBangData s0_ = deleteBang_cache;
                        while (s0_ != null) {
                            // The cached size is passed instead of from.length, so compiled code
                            // treats the argument count as a constant.
                            if ((from.length == s0_.size_)) {
                                return deleteBang(string, from, s0_.size_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    // After exclusion the 0b1 bit is cleared, so only this branch stays active.
                    if ((state & 0b10) != 0 /* is-active deleteBangSlow(RubyString, Object[]) */) {
                        return deleteBangSlow(string, from);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(string, from);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object string_ = ((RubyNode) arguments0_).execute(frameValue);
                Object from_ = ((RubyNode) arguments1_).execute(frameValue);
                if (state != 0 /* is-active deleteBang() */
                                && string_ instanceof RubyString) {
                    RubyString string__ = (RubyString) string_;
                    if (from_ instanceof Object[]) {
                        Object[] from__ = (Object[]) from_;
                        if ((state & 0b1) != 0 /* is-active deleteBang(RubyString, Object[], int) */) {
                            DeleteBangData s0_ = deleteBang_cache;
                            while (s0_ != null) {
                                if ((from__.length == s0_.size_)) {
                                    return deleteBang(string__, from__, s0_.size_);
                                }
                                s0_ = s0_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active deleteBangSlow(RubyString, Object[]) */) {
                            return deleteBangSlow(string__, from__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(string_, from_);
            }

            private Object executeAndSpecialize(Object stringValue, Object fromValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Read once under the lock, together with state.
                    int exclude = exclude_;
                    if (stringValue instanceof RubyString) {
                        RubyString stringValue_ = (RubyString) stringValue;
                        if (fromValue instanceof Object[]) {
                            Object[] fromValue_ = (Object[]) fromValue;
                            if ((exclude & 0b1) == 0 /* is-not-excluded deleteBang(RubyString, Object[], int) */) {
                                // Counts the entries searched. A new size is added only while that
                                // count is below the default cache limit.
                                int count1_ = 0;
                                DeleteBangData s0_ = deleteBang_cache;
                                if ((state & 0b1) != 0 /* is-active deleteBang(RubyString, Object[], int) */) {
                                    while (s0_ != null) {
                                        if ((fromValue_.length == s0_.size_)) {
                                            break;
                                        }
                                        s0_ = s0_.next_;
                                        count1_++;
                                    }
                                }
                                if (s0_ == null) {
                                    if (count1_ < getDefaultCacheLimit()) {
                                        // A new size is pushed onto the front of the list. The
                                        // entry is complete before it is linked in and the state
                                        // bit is set.
                                        s0_ = new DeleteBangData(deleteBang_cache);
                                        s0_.size_ = fromValue_.length;
                                        this.deleteBang_cache = s0_;
                                        this.state_ = state = state | 0b1 /* add-active deleteBang(RubyString, Object[], int) */;
                                    }
                                }
                                if (s0_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return deleteBang(stringValue_, fromValue_, s0_.size_);
                                }
                            }
                            // Reached when the size cache is full or already excluded. Exclusion
                            // clears the cache and swaps bit 0b1 for 0b10 in one state write, so
                            // later calls of every size go to deleteBangSlow.
                            exclude_ = exclude = exclude | 0b1 /* exclude deleteBang(RubyString, Object[], int) */;
                            this.deleteBang_cache = null;
                            this.state_ = state = (state & ~(0b1 /* remove-active deleteBang(RubyString, Object[], int) */)) | 0b10 /* add-active deleteBangSlow(RubyString, Object[]) */;
                            lock.unlock();
                            hasLock = false;
                            return deleteBangSlow(stringValue_, fromValue_);
                        }
                    }
                    // Only a non-RubyString receiver or a non-array from gets here.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_},
                                    new Object[]{stringValue, fromValue});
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
                }
                // Monomorphic only when a single specialization is active and the size cache holds
                // at most one entry.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    DeleteBangData s0_ = deleteBang_cache;
                    if ((s0_ == null || s0_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(StringNodes.DeleteBangNode.class)
            private static final class DeleteBangData {

                @CompilerDirectives.CompilationFinal DeleteBangData next_;
                @CompilerDirectives.CompilationFinal int size_;

                DeleteBangData(DeleteBangData next_) {
                    this.next_ = next_;
                }
            }
        }
    }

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

    @GeneratedBy(StringNodes.GetByteNode.class)
    public static final class GetByteNodeFactory implements NodeFactory<StringNodes.GetByteNode> {

        /**
         * Only one factory instance exists, handed out by getInstance. The constructor is private.
         */
        private static final GetByteNodeFactory GET_BYTE_NODE_FACTORY_INSTANCE = new GetByteNodeFactory();

        private GetByteNodeFactory() {
        }

        public Class<StringNodes.GetByteNode> getNodeClass() {
            return StringNodes.GetByteNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // There are two RubyNode children, evaluated first then second.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            // Only one constructor shape exists, taking a single RubyNode[] of children.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.GetByteNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode[] or null. Anything else is rejected
            // before any cast.
            if (arguments.length != 1 || !(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        public static NodeFactory<StringNodes.GetByteNode> getInstance() {
            return GET_BYTE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.GetByteNode create(RubyNode[] arguments) {
            return new GetByteNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.GetByteNode.class)
        public static final class GetByteNodeGen extends StringNodes.GetByteNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private ConditionProfile negativeIndexProfile_;
            @CompilationFinal private ConditionProfile indexOutOfBoundsProfile_;

            private GetByteNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null rather than throwing here.
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            public Object execute(VirtualFrame frameValue) {
                // State is read once into a local, so one call tests a single consistent snapshot
                // even if another thread specializes meanwhile.
                int state_0 = state_;
                // Both children are evaluated before any type check, and their values are passed
                // on to executeAndSpecialize. A respecialization therefore never evaluates an
                // argument twice.
                Object first_ = arguments0_.execute(frameValue);
                Object second_ = arguments1_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-active getByte(RubyString, int, ConditionProfile, ConditionProfile) */) {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        // The same tag bits that were recorded when specializing select the
                        // integer conversion. A value of another implicit type fails this check
                        // and respecializes.
                        if (RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, second_)) {
                            int index = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, second_);
                            return getByte(firstString_, index, this.negativeIndexProfile_, this.indexOutOfBoundsProfile_);
                        }
                    }
                }
                // Compiled code that assumed the current state is discarded before the state is
                // changed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(first_, second_);
            }

            private Object executeAndSpecialize(Object first_, Object second_) {
                // Specialization runs under the node lock, so two threads cannot both rewrite
                // state and caches at once.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        int second_int;
                        // A zero tag means the second value has no implicit integer form, so the
                        // call falls through to the unsupported-specialization error.
                        if ((second_int = RubyTypesGen.specializeImplicitInteger(second_)) != 0) {
                            int index = RubyTypesGen.asImplicitInteger(second_int, second_);
                            this.negativeIndexProfile_ = ConditionProfile.create();
                            this.indexOutOfBoundsProfile_ = ConditionProfile.create();
                            // Bits 1-3 hold the implicit-integer tag that
                            // specializeImplicitInteger returned, and bit 0 marks the
                            // specialization active. For a tag of 2 the state becomes 0b101. Tag
                            // bits are ORed in and never cleared.
                            state_0 = state_0 | (second_int << 1) /* set-implicit-state getByte(RubyString, int, ConditionProfile, ConditionProfile) */;
                            // The volatile write to state_ comes after both profiles are stored,
                            // so a thread that reads the active bit here also sees non-null
                            // profiles.
                            this.state_ = state_0 | 0b1 /* set-active getByte(RubyString, int, ConditionProfile, ConditionProfile) */;
                            // The lock is released before the specialization body runs, so that
                            // body never executes under the node lock. hasLock stops the finally
                            // block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return getByte(firstString_, index, this.negativeIndexProfile_, this.indexOutOfBoundsProfile_);
                        }
                    }
                    // Reached when the first value is not a RubyString or the second has no
                    // implicit integer form. The child nodes and values are passed along for the
                    // error report.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, first_, second_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                // Bit 0 alone decides the cost. The type-tag bits do not add polymorphism here.
                if ((state_0 & 0b1) == 0 /* only-inactive getByte(RubyString, int, ConditionProfile, ConditionProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.ForceEncodingNode.class)
    public static final class ForceEncodingNodeFactory implements NodeFactory<StringNodes.ForceEncodingNode> {

        private static final ForceEncodingNodeFactory FORCE_ENCODING_NODE_FACTORY_INSTANCE = new ForceEncodingNodeFactory();

        private ForceEncodingNodeFactory() {
        }

        public Class<StringNodes.ForceEncodingNode> getNodeClass() {
            return StringNodes.ForceEncodingNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.ForceEncodingNode createNode(Object... arguments) {
            if (arguments.length != 1 || !(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        public static NodeFactory<StringNodes.ForceEncodingNode> getInstance() {
            return FORCE_ENCODING_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.ForceEncodingNode create(RubyNode[] arguments) {
            return new ForceEncodingNodeGen(arguments);
        }

        /**
         * The low bits of state_ mark active specializations: 0b0001 string, 0b0010 encoding,
         * 0b0100 any other value.
         */
        @GeneratedBy(StringNodes.ForceEncodingNode.class)
        public static final class ForceEncodingNodeGen extends StringNodes.ForceEncodingNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private BranchProfile forceEncodingString_errorProfile_;
            @Child private ToStrNode forceEncoding_toStrNode_;
            @CompilationFinal private BranchProfile forceEncoding_errorProfile_;

            private ForceEncodingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object first_ = arguments0_.execute(frameValue);
                Object second_ = arguments1_.execute(frameValue);
                // Bits 0-2 each mark one specialization. The mask checks all four low bits, so any
                // active one enters this block.
                if ((state_0 & 0b1111) != 0) /* is-active */ {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if ((state_0 & 0b0001) != 0 /* is-active forceEncodingString(RubyString, RubyString, BranchProfile) */ && second_ instanceof RubyString) {
                            RubyString secondString_ = (RubyString) second_;
                            return forceEncodingString(firstString_, secondString_, this.forceEncodingString_errorProfile_);
                        }
                        if ((state_0 & 0b0010) != 0 /* is-active forceEncodingEncoding(RubyString, RubyEncoding) */ && second_ instanceof RubyEncoding) {
                            RubyEncoding secondEncoding_ = (RubyEncoding) second_;
                            return forceEncodingEncoding(firstString_, secondEncoding_);
                        }
                        // The guard excludes strings and encodings, so this case never overlaps
                        // the two above. All three may be active together.
                        if ((state_0 & 0b0100) != 0 /* is-active forceEncoding(VirtualFrame, RubyString, Object, ToStrNode, BranchProfile) */ && !(RubyGuards.isRubyString(second_) || RubyGuards.isRubyEncoding(second_))) {
                            return forceEncoding(frameValue, firstString_, second_, this.forceEncoding_toStrNode_, this.forceEncoding_errorProfile_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, first_, second_);
            }

            /**
             * Checks run in the same order as the fast path, so the first matching case is the one
             * recorded.
             */
            private RubyString executeAndSpecialize(VirtualFrame frameValue, Object first_, Object second_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if (second_ instanceof RubyString) {
                            RubyString secondString_ = (RubyString) second_;
                            this.forceEncodingString_errorProfile_ = BranchProfile.create();
                            // Specializations accumulate: bits are ORed and never removed, so the
                            // node can go from monomorphic to polymorphic but never back.
                            state_0 = state_0 | 0b0001 /* add-active forceEncodingString(RubyString, RubyString, BranchProfile) */;
                            this.state_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return forceEncodingString(firstString_, secondString_, this.forceEncodingString_errorProfile_);
                        }
                        if (second_ instanceof RubyEncoding) {
                            RubyEncoding secondEncoding_ = (RubyEncoding) second_;
                            state_0 = state_0 | 0b0010 /* add-active forceEncodingEncoding(RubyString, RubyEncoding) */;
                            this.state_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return forceEncodingEncoding(firstString_, secondEncoding_);
                        }
                        // This must stay the last check. A RubyString or RubyEncoding second value
                        // is already handled by the two cases above.
                        if (!(RubyGuards.isRubyString(second_) || RubyGuards.isRubyEncoding(second_))) {
                            // The ToStrNode is adopted into the tree before the state publishes
                            // it. The fast path reads it only after seeing bit 0b0100.
                            this.forceEncoding_toStrNode_ = this.insert(ToStrNode.create());
                            this.forceEncoding_errorProfile_ = BranchProfile.create();
                            state_0 = state_0 | 0b0100 /* add-active forceEncoding(VirtualFrame, RubyString, Object, ToStrNode, BranchProfile) */;
                            this.state_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return forceEncoding(frameValue, firstString_, second_, this.forceEncoding_toStrNode_, this.forceEncoding_errorProfile_);
                        }
                    }
                    // Reached only when the first value is not a RubyString. Every second value
                    // matches one of the three guards.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, first_, second_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                int state = state_0 & 0b1111;
                if (state == 0 /* only-inactive */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.EachCharNode.class)
    public static final class EachCharNodeFactory implements NodeFactory<StringNodes.EachCharNode> {

        private static final EachCharNodeFactory EACH_CHAR_NODE_FACTORY_INSTANCE = new EachCharNodeFactory();

        private EachCharNodeFactory() {
        }

        public Class<StringNodes.EachCharNode> getNodeClass() {
            return StringNodes.EachCharNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.EachCharNode createNode(Object... arguments) {
            if (arguments.length != 1 || !(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        public static NodeFactory<StringNodes.EachCharNode> getInstance() {
            return EACH_CHAR_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.EachCharNode create(RubyNode[] arguments) {
            return new EachCharNodeGen(arguments);
        }

        /**
         * A single specialization is used, with its helper nodes held in a lazily created
         * EachCharData.
         */
        @GeneratedBy(StringNodes.EachCharNode.class)
        public static final class EachCharNodeGen extends StringNodes.EachCharNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private EachCharData eachChar_cache;

            private EachCharNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object first_ = arguments0_.execute(frameValue);
                Object second_ = arguments1_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-active eachChar(RubyString, RubyProc, CalculateCharacterLengthNode, CodeRangeNode, AllocateHelperNode, RubyLanguage) */) {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if (second_ instanceof RubyProc) {
                            RubyProc secondProc_ = (RubyProc) second_;
                            EachCharData eachCharCache_ = this.eachChar_cache;
                            // A null cache sends the call back through specialization even when
                            // the active bit is set.
                            if (eachCharCache_ != null) {
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                // The language is fetched through the stored reference on every
                                // call, not captured at specialization time.
                                RubyLanguage rubyLanguage__ = (RubyLanguage) rubyLanguageReference__.get();
                                return eachChar(firstString_, secondProc_, eachCharCache_.calculateCharacterLengthNode_, eachCharCache_.codeRangeNode_, eachCharCache_.allocateHelperNode_, rubyLanguage__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(first_, second_);
            }

            private RubyString executeAndSpecialize(Object first_, Object second_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    RubyLanguage rubyLanguage__shared = null;
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if (second_ instanceof RubyProc) {
                            RubyProc secondProc_ = (RubyProc) second_;
                            // One EachCharData node holds all three helper children, so they are
                            // adopted together and published through a single field.
                            EachCharData eachCharCache_ = this.insert(new EachCharData());
                            eachCharCache_.calculateCharacterLengthNode_ = eachCharCache_.insertAccessor(RopeNodes.CalculateCharacterLengthNode.create());
                            eachCharCache_.codeRangeNode_ = eachCharCache_.insertAccessor(RopeNodes.CodeRangeNode.create());
                            eachCharCache_.allocateHelperNode_ = eachCharCache_.insertAccessor(AllocateHelperNode.create());
                            // The language reference is looked up once and kept. Each execution
                            // calls get() on it rather than keeping a RubyLanguage.
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            rubyLanguage__shared = (RubyLanguage) rubyLanguageReference__.get();
                            // The cache is stored before the state bit is set. The fast path still
                            // checks it for null and respecializes if it is absent.
                            this.eachChar_cache = eachCharCache_;
                            this.state_ = state_0 | 0b1 /* add-active eachChar(RubyString, RubyProc, CalculateCharacterLengthNode, CodeRangeNode, AllocateHelperNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return eachChar(firstString_, secondProc_, eachCharCache_.calculateCharacterLengthNode_, eachCharCache_.codeRangeNode_, eachCharCache_.allocateHelperNode_, rubyLanguage__shared);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, first_, second_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if ((state_0 & 0b1) == 0 /* only-inactive */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.EachCharNode.class)
            private static final class EachCharData extends Node {

                @Child RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
                @Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Child AllocateHelperNode allocateHelperNode_;

                EachCharData() {
                }

                /**
                 * The holder node reports NONE, so cost reports count only the real helper nodes
                 * inside it.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * This generic wrapper over insert lets helper nodes be adopted with their own
                 * static type and makes this data node their parent.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert((Node) node);
                }

            }
        }
    }

    @GeneratedBy(StringNodes.EachByteNode.class)
    public static final class EachByteNodeFactory implements NodeFactory<StringNodes.EachByteNode> {

        private static final EachByteNodeFactory EACH_BYTE_NODE_FACTORY_INSTANCE = new EachByteNodeFactory();

        private EachByteNodeFactory() {
        }

        public Class<StringNodes.EachByteNode> getNodeClass() {
            return StringNodes.EachByteNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.EachByteNode createNode(Object... arguments) {
            if (arguments.length != 1 || !(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        public static NodeFactory<StringNodes.EachByteNode> getInstance() {
            return EACH_BYTE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.EachByteNode create(RubyNode[] arguments) {
            return new EachByteNodeGen(arguments);
        }

        /**
         * A single specialization is used, with two BytesNode children and a profile held in a
         * lazily created EachByteData.
         */
        @GeneratedBy(StringNodes.EachByteNode.class)
        public static final class EachByteNodeGen extends StringNodes.EachByteNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @Child private EachByteData eachByte_cache;

            private EachByteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object first_ = arguments0_.execute(frameValue);
                Object second_ = arguments1_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-active eachByte(RubyString, RubyProc, BytesNode, BytesNode, ConditionProfile) */) {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if (second_ instanceof RubyProc) {
                            RubyProc secondProc_ = (RubyProc) second_;
                            EachByteData eachByteCache_ = this.eachByte_cache;
                            if (eachByteCache_ != null) {
                                return eachByte(firstString_, secondProc_, eachByteCache_.bytesNode_, eachByteCache_.updatedBytesNode_, eachByteCache_.ropeChangedProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(first_, second_);
            }

            private RubyString executeAndSpecialize(Object first_, Object second_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if (second_ instanceof RubyProc) {
                            RubyProc secondProc_ = (RubyProc) second_;
                            // The cache node is adopted under this node before its children are
                            // inserted into it. The children are then already in the tree when the
                            // cache is published.
                            EachByteData eachByteCache_ = this.insert(new EachByteData());
                            eachByteCache_.bytesNode_ = eachByteCache_.insertAccessor(RopeNodes.BytesNode.create());
                            // Two separate BytesNode instances are created, so each use site
                            // inside eachByte has its own node.
                            eachByteCache_.updatedBytesNode_ = eachByteCache_.insertAccessor(RopeNodes.BytesNode.create());
                            eachByteCache_.ropeChangedProfile_ = ConditionProfile.create();
                            // The cache field is written before the active bit, so a reader that
                            // sees the bit also sees the filled cache.
                            this.eachByte_cache = eachByteCache_;
                            this.state_ = state_0 | 0b1 /* add-active eachByte(RubyString, RubyProc, BytesNode, BytesNode, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return eachByte(firstString_, secondProc_, eachByteCache_.bytesNode_, eachByteCache_.updatedBytesNode_, eachByteCache_.ropeChangedProfile_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, first_, second_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if ((state_0 & 0b1) == 0 /* only-inactive */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.EachByteNode.class)
            private static final class EachByteData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.BytesNode updatedBytesNode_;
                @CompilationFinal ConditionProfile ropeChangedProfile_;

                EachByteData() {
                }

                /**
                 * The holder node reports NONE, so only its helper children count toward cost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert((Node) node);
                }

            }
        }
    }

    @GeneratedBy(StringNodes.HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<StringNodes.HashNode> {

        private HashNodeFactory() {
        }

        @Override
        public Class<StringNodes.HashNode> getNodeClass() {
            return StringNodes.HashNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Nodes are built from a single RubyNode[] holding the argument children, while the
            // execution signature above lists the children themselves.
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.HashNode createNode(Object... arguments) {
            // A null array is accepted here. The constructor then leaves every argument child
            // null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.HashNode> getInstance() {
            return HASH_NODE_FACTORY_INSTANCE;
        }

        /**
         * Single shared factory instance. The private constructor prevents others.
         */
        private static final HashNodeFactory HASH_NODE_FACTORY_INSTANCE = new HashNodeFactory();

        public static StringNodes.HashNode create(RubyNode[] arguments) {
            return new HashNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.HashNode.class)
        public static final class HashNodeGen extends StringNodes.HashNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RopeNodes.HashNode hashNode_;

            private HashNodeGen(RubyNode[] arguments) {
                // A null or too-short array leaves this child null instead of failing.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Direct entry for callers that already hold the string. The child argument node is
             * not evaluated here.
             */
            @Override
            public long execute(RubyString rubyString0) {
                // The state is read once into a local so every guard in this call sees the same
                // snapshot, even if another thread specializes concurrently.
                int state = state_;
                if (state != 0) {
                    return hash(rubyString0, hashNode_);
                }
                // Reached only while no specialization is active. Invalidating here discards
                // compiled code that assumed this branch was never taken, before the state
                // changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(rubyString0);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object value0 = arguments0_.execute(frameValue);
                // A non-RubyString value never reaches hash(). It drops to executeAndSpecialize,
                // which throws UnsupportedSpecializationException.
                if (state != 0 /* is-active hash(RubyString, org.renvitia.core.rope.RopeNodes.HashNode) */ && value0 instanceof RubyString) {
                    RubyString rubyString0 = (RubyString) value0;
                    return hash(rubyString0, hashNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value0);
            }

            /**
             * Slow path, run while holding the node's lock. It rejects anything but a RubyString,
             * creates the rope hash child once, marks the single specialization active and then
             * runs it.
             */
            private long executeAndSpecialize(Object value0) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (!(value0 instanceof RubyString)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, value0);
                    }
                    RubyString rubyString0 = (RubyString) value0;
                    this.hashNode_ = super.insert(RopeNodes.HashNode.create());
                    // The child is inserted before its bit is published in the volatile state. A
                    // thread that sees state != 0 on the fast path therefore always finds
                    // hashNode_ already set.
                    this.state_ = state = state | 0b1 /* add-active hash(RubyString, org.renvitia.core.rope.RopeNodes.HashNode) */;
                    // The lock is released before the specialization runs, so hashing happens
                    // without holding it. hasLock is cleared so the finally block does not unlock
                    // a second time.
                    lock.unlock();
                    hasLock = false;
                    return hash(rubyString0, hashNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero means no specialization has run yet.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(StringNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<StringNodes.InitializeNode> {

        private InitializeNodeFactory() {
        }

        @Override
        public Class<StringNodes.InitializeNode> getNodeClass() {
            return StringNodes.InitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children in order: the receiver, then the two initialize arguments.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        public static StringNodes.InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends StringNodes.InitializeNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private ToStrNode initialize1_toStrNode_;

            private InitializeNodeGen(RubyNode[] arguments) {
                // Each child is taken by position. Indexes past the array's length stay null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object value0 = arguments0_.execute(frameValue);
                Object value1 = arguments1_.execute(frameValue);
                Object value2 = arguments2_.execute(frameValue);
                if (state != 0 /* is-active initialize(RubyString, Object, Object) */ && value0 instanceof RubyString) {
                    RubyString rubyString0 = (RubyString) value0;
                    // The 0b11 mask covers both Java-String specializations, so they share one
                    // instanceof String test. Bit 0b1 then needs an encoding and bit 0b10 needs
                    // nil as the third argument.
                    if ((state & 0b11) != 0 /* is-active initializeJavaString(RubyString, String, RubyEncoding), initializeJavaStringNoEncoding(RubyString, String, Nil) */ && value1 instanceof String) {
                        String javaString1 = (String) value1;
                        if ((state & 0b1) != 0 /* is-active initializeJavaString(RubyString, String, RubyEncoding) */ && value2 instanceof RubyEncoding) {
                            RubyEncoding encoding2 = (RubyEncoding) value2;
                            return initializeJavaString(rubyString0, javaString1, encoding2);
                        }
                        if ((state & 0b10) != 0 /* is-active initializeJavaStringNoEncoding(RubyString, String, Nil) */ && value2 instanceof Nil) {
                            Nil nil2 = (Nil) value2;
                            return initializeJavaStringNoEncoding(rubyString0, javaString1, nil2);
                        }
                    }
                    // The 0b1100 mask covers both specializations that take a non-Java-String
                    // second argument. The RubyString case is tried before the ToStrNode
                    // conversion.
                    if ((state & 0b1100) != 0 /* is-active initialize(RubyString, RubyString, Object), initialize(VirtualFrame, RubyString, Object, Object, ToStrNode) */) {
                        if ((state & 0b100) != 0 /* is-active initialize(RubyString, RubyString, Object) */ && value1 instanceof RubyString) {
                            RubyString rubyString1 = (RubyString) value1;
                            return initialize(rubyString0, rubyString1, value2);
                        }
                        // This guard excludes RubyString and String, so the ToStrNode conversion
                        // never handles values that the cases above accept directly.
                        if ((state & 0b1000) != 0 /* is-active initialize(VirtualFrame, RubyString, Object, Object, ToStrNode) */ && !RubyGuards.isRubyString(value1) && !RubyGuards.isString(value1)) {
                            return initialize(frameValue, rubyString0, value1, value2, this.initialize1_toStrNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, value0, value1, value2);
            }

            /**
             * Holds the lock while choosing a specialization. The lock is released before running
             * it, as in the hash node.
             */
            private RubyString executeAndSpecialize(VirtualFrame frameValue, Object value0, Object value1, Object value2) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Guards are tried in the same order as the fast path: Java String with
                    // encoding, Java String with nil, RubyString, then any other value. Each match
                    // sets only its own bit, so several bits can accumulate and the node becomes
                    // polymorphic.
                    if (value0 instanceof RubyString) {
                        RubyString rubyString0 = (RubyString) value0;
                        if (value1 instanceof String) {
                            String javaString1 = (String) value1;
                            if (value2 instanceof RubyEncoding) {
                                RubyEncoding encoding2 = (RubyEncoding) value2;
                                this.state_ = state = state | 0b1 /* add-active initializeJavaString(RubyString, String, RubyEncoding) */;
                                lock.unlock();
                                hasLock = false;
                                return initializeJavaString(rubyString0, javaString1, encoding2);
                            }
                            if (value2 instanceof Nil) {
                                Nil nil2 = (Nil) value2;
                                this.state_ = state = state | 0b10 /* add-active initializeJavaStringNoEncoding(RubyString, String, Nil) */;
                                lock.unlock();
                                hasLock = false;
                                return initializeJavaStringNoEncoding(rubyString0, javaString1, nil2);
                            }
                        }
                        if (value1 instanceof RubyString) {
                            RubyString rubyString1 = (RubyString) value1;
                            this.state_ = state = state | 0b100 /* add-active initialize(RubyString, RubyString, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return initialize(rubyString0, rubyString1, value2);
                        }
                        if (!RubyGuards.isRubyString(value1) && !RubyGuards.isString(value1)) {
                            // Only the conversion specialization needs a child node. It is adopted
                            // into the tree before bit 0b1000 is published.
                            this.initialize1_toStrNode_ = super.insert(ToStrNode.create());
                            this.state_ = state = state | 0b1000 /* add-active initialize(VirtualFrame, RubyString, Object, Object, ToStrNode) */;
                            lock.unlock();
                            hasLock = false;
                            return initialize(frameValue, rubyString0, value1, value2, this.initialize1_toStrNode_);
                        }
                    }
                    // Reached when the receiver is not a RubyString or no guard matches the
                    // argument types. The error lists all three child nodes and values.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, value0, value1, value2);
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
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one specialization is active. For example, 0b100 & 0b011 == 0 gives
                    // MONOMORPHIC, while 0b101 & 0b100 != 0 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(StringNodes.GetCodeRangeNode.class)
    public static final class GetCodeRangeNodeFactory implements NodeFactory<StringNodes.GetCodeRangeNode> {

        private GetCodeRangeNodeFactory() {
        }

        @Override
        public Class<StringNodes.GetCodeRangeNode> getNodeClass() {
            return StringNodes.GetCodeRangeNode.class;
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
        public StringNodes.GetCodeRangeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.GetCodeRangeNode> getInstance() {
            return GET_CODE_RANGE_NODE_FACTORY_INSTANCE;
        }

        private static final GetCodeRangeNodeFactory GET_CODE_RANGE_NODE_FACTORY_INSTANCE = new GetCodeRangeNodeFactory();

        public static StringNodes.GetCodeRangeNode create(RubyNode[] arguments) {
            return new GetCodeRangeNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.GetCodeRangeNode.class)
        public static final class GetCodeRangeNodeGen extends StringNodes.GetCodeRangeNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RopeNodes.CodeRangeNode codeRangeNode_;

            private GetCodeRangeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object value0 = arguments0_.execute(frameValue);
                if (state != 0 /* is-active getCodeRange(RubyString, org.renvitia.core.rope.RopeNodes.CodeRangeNode) */ && value0 instanceof RubyString) {
                    RubyString rubyString0 = (RubyString) value0;
                    return getCodeRange(rubyString0, codeRangeNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value0);
            }

            private int executeAndSpecialize(Object value0) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (!(value0 instanceof RubyString)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, value0);
                    }
                    RubyString rubyString0 = (RubyString) value0;
                    // The code-range child is inserted before bit 0b1 is published, so the fast
                    // path never reads a null codeRangeNode_.
                    this.codeRangeNode_ = super.insert(RopeNodes.CodeRangeNode.create());
                    this.state_ = state = state | 0b1 /* add-active getCodeRange(RubyString, org.renvitia.core.rope.RopeNodes.CodeRangeNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getCodeRange(rubyString0, codeRangeNode_);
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
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(StringNodes.GetRopeNode.class)
    public static final class GetRopeNodeFactory implements NodeFactory<StringNodes.GetRopeNode> {

        private GetRopeNodeFactory() {
        }

        @Override
        public Class<StringNodes.GetRopeNode> getNodeClass() {
            return StringNodes.GetRopeNode.class;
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
        public StringNodes.GetRopeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.GetRopeNode> getInstance() {
            return GET_ROPE_NODE_FACTORY_INSTANCE;
        }

        private static final GetRopeNodeFactory GET_ROPE_NODE_FACTORY_INSTANCE = new GetRopeNodeFactory();

        public static StringNodes.GetRopeNode create(RubyNode[] arguments) {
            return new GetRopeNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.GetRopeNode.class)
        public static final class GetRopeNodeGen extends StringNodes.GetRopeNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * This state is neither volatile nor guarded by the lock, unlike the other nodes. No
             * child node is created here, so specializing only ORs in bit 0b1.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private GetRopeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object value0 = arguments0_.execute(frameValue);
                if (state != 0 /* is-active getRope(RubyString) */ && value0 instanceof RubyString) {
                    RubyString rubyString0 = (RubyString) value0;
                    return getRope(rubyString0);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value0);
            }

            /**
             * Specializes without locking: it sets the single bit and reads the rope straight from
             * the string.
             */
            private Rope executeAndSpecialize(Object value0) {
                int state = state_;
                if (value0 instanceof RubyString) {
                    RubyString rubyString0 = (RubyString) value0;
                    this.state_ = state = state | 0b1 /* add-active getRope(RubyString) */;
                    return getRope(rubyString0);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, value0);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(StringNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<StringNodes.InitializeCopyNode> {

        @Override
        public Class<StringNodes.InitializeCopyNode> getNodeClass() {
            return StringNodes.InitializeCopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.InitializeCopyNode createNode(Object... arguments) {
            // Takes exactly one argument, a RubyNode[] or null. Any other count or type is
            // rejected, so a wrong factory call fails here and not at execution.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        private InitializeCopyNodeFactory() {
        }

        public static NodeFactory<StringNodes.InitializeCopyNode> getInstance() {
            return INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.InitializeCopyNode create(RubyNode[] arguments) {
            return new InitializeCopyNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends StringNodes.InitializeCopyNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit 0b1: self copy. 0b10: cached copy. 0b100: uncached copy. 0b1000: cached native
             * copy. 0b10000: uncached native copy. Bits are only added under the lock, except when
             * a cached bit is swapped for its uncached one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 bars the cached copy branch, and 0b10 bars the cached native-copy branch.
             * Once set, these bits are never cleared here.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Linked chains of cached libraries, one entry per accepted source shape. Each is
             * ended by a null next_.
             */
            @Node.Child private InitializeCopy0Data initializeCopy0_cache;
            @Node.Child private InitializeCopyFromNative0Data initializeCopyFromNative0_cache;

            private InitializeCopyNodeGen(RubyNode[] arguments) {
                // Only the first two elements are used, and extra elements are ignored. A null or
                // shorter array leaves the matching child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is volatile and read once, so every guard below tests the same snapshot.
                // A concurrent specialization cannot make one call see half-updated bits.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        // Guard order matters. Copying a string onto itself is caught first, and
                        // every later branch also requires two distinct objects, so the self case
                        // can never reach them.
                        if ((state & 0b1) != 0 /* is-state_0 initializeCopySelfIsSameAsFrom(RubyString, RubyString) */ && arguments0Value__ == arguments1Value__) {
                            return initializeCopySelfIsSameAsFrom(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10) != 0 /* is-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */) {
                            InitializeCopy0Data s2_ = initializeCopy0_cache;
                            while (s2_ != null) {
                                // A cached entry is used only when its library accepts the source
                                // object and the source is not a native rope. Native ropes are
                                // handled by the initializeCopyFromNative branches below.
                                if ((s2_.fromLibrary_.accepts(arguments1Value__)) && arguments0Value__ != arguments1Value__ && !(isNativeRope(arguments1Value__))) {
                                    return initializeCopy(arguments0Value__, arguments1Value__, s2_.fromLibrary_);
                                }
                                s2_ = s2_.next_;
                            }
                        }
                        if ((state & 0b100) != 0 /* is-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */ && arguments0Value__ != arguments1Value__ && !(isNativeRope(arguments1Value__))) {
                            return initializeCopy1Boundary(state, arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b1000) != 0 /* is-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */) {
                            InitializeCopyFromNative0Data s4_ = initializeCopyFromNative0_cache;
                            while (s4_ != null) {
                                if ((s4_.fromLibrary_.accepts(arguments1Value__)) && arguments0Value__ != arguments1Value__ && isNativeRope(arguments1Value__)) {
                                    return initializeCopyFromNative(arguments0Value__, arguments1Value__, s4_.fromLibrary_);
                                }
                                s4_ = s4_.next_;
                            }
                        }
                        if ((state & 0b10000) != 0 /* is-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */ && arguments0Value__ != arguments1Value__ && isNativeRope(arguments1Value__)) {
                            return initializeCopyFromNative1Boundary(state, arguments0Value__, arguments1Value__);
                        }
                    }
                }
                // No active specialization matched these values. Any compiled code is invalidated
                // before state changes, so it cannot keep running on stale state_ bits and caches.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * The uncached library looks up a library for each object at run time. The boundary
             * keeps that lookup out of compiled code, which only calls it.
             */
            @CompilerDirectives.TruffleBoundary
            private Object initializeCopy1Boundary(int state, RubyString arguments0Value__, RubyString arguments1Value__) {
                DynamicObjectLibrary initializeCopy1_fromLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments1Value__);
                return initializeCopy(arguments0Value__, arguments1Value__, initializeCopy1_fromLibrary__);
            }

            @CompilerDirectives.TruffleBoundary
            private Object initializeCopyFromNative1Boundary(int state, RubyString arguments0Value__, RubyString arguments1Value__) {
                DynamicObjectLibrary initializeCopyFromNative1_fromLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments1Value__);
                return initializeCopyFromNative(arguments0Value__, arguments1Value__, initializeCopyFromNative1_fromLibrary__);
            }

            /**
             * Runs only in the interpreter and under the node lock, so two threads cannot grow the
             * same cache or lose each other's state bits. The lock is released before the chosen
             * specialization runs, so Ruby code it triggers does not hold the lock. hasLock tells
             * the finally block whether the lock still needs releasing.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            if (arguments0Value_ == arguments1Value_) {
                                // The self-copy branch has no cache. Setting its bit is enough for
                                // the fast path to take it next time.
                                this.state_ = state = state | 0b1 /* add-state_0 initializeCopySelfIsSameAsFrom(RubyString, RubyString) */;
                                lock.unlock();
                                hasLock = false;
                                return initializeCopySelfIsSameAsFrom(arguments0Value_, arguments1Value_);
                            }
                            if ((exclude & 0b1) == 0 /* is-not-excluded initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */) {
                                // count2_ ends up as the number of cached entries that were
                                // checked without a match. Checking it against
                                // getDynamicObjectCacheLimit() caps the chain length. For example,
                                // with a limit of 8, the ninth distinct source shape falls through
                                // to the uncached path.
                                int count2_ = 0;
                                InitializeCopy0Data s2_ = initializeCopy0_cache;
                                if ((state & 0b10) != 0 /* is-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */) {
                                    while (s2_ != null) {
                                        if ((s2_.fromLibrary_.accepts(arguments1Value_)) && arguments0Value_ != arguments1Value_ && !(isNativeRope(arguments1Value_))) {
                                            break;
                                        }
                                        s2_ = s2_.next_;
                                        count2_++;
                                    }
                                }
                                if (s2_ == null) {
                                    if (arguments0Value_ != arguments1Value_ && !(isNativeRope(arguments1Value_)) && count2_ < (getDynamicObjectCacheLimit())) {
                                        // New entries are put at the head, pointing at the old
                                        // chain. The newest shape is therefore checked first on
                                        // the next call, and existing entries stay valid while the
                                        // field is replaced.
                                        s2_ = super.insert(new InitializeCopy0Data(initializeCopy0_cache));
                                        s2_.fromLibrary_ = s2_.insertAccessor((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(arguments1Value_));
                                        if (s2_ != null) {
                                            this.initializeCopy0_cache = s2_;
                                            this.state_ = state = state | 0b10 /* add-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */;
                                        }
                                    }
                                }
                                if (s2_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return initializeCopy(arguments0Value_, arguments1Value_, s2_.fromLibrary_);
                                }
                            }

                            DynamicObjectLibrary initializeCopy1_fromLibrary__ = null;
                            if (arguments0Value_ != arguments1Value_ && !(isNativeRope(arguments1Value_))) {
                                initializeCopy1_fromLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments1Value_);
                                // The cache limit was reached, so the uncached variant takes over
                                // for good. The exclude bit stops any new cached entries, the
                                // cached chain is dropped and its state bit cleared, and only the
                                // 0b100 bit stays set. From then on, every non-native copy goes
                                // through the uncached library.
                                exclude_ = exclude = exclude | 0b1 /* add-excluded-flag initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */;
                                {
                                    initializeCopy0_cache = null;
                                    state &= ~(0b10 /* remove-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */);
                                    this.state_ = state = state | 0b100 /* add-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */;
                                }
                                lock.unlock();
                                hasLock = false;
                                return initializeCopy(arguments0Value_, arguments1Value_, initializeCopy1_fromLibrary__);
                            }

                            if ((exclude & 0b10) == 0 /* is-not-excluded initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */) {
                                int count4_ = 0;
                                InitializeCopyFromNative0Data s4_ = initializeCopyFromNative0_cache;
                                if ((state & 0b1000) != 0 /* is-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */) {
                                    while (s4_ != null) {
                                        if ((s4_.fromLibrary_.accepts(arguments1Value_)) && arguments0Value_ != arguments1Value_ && isNativeRope(arguments1Value_)) {
                                            break;
                                        }
                                        s4_ = s4_.next_;
                                        count4_++;
                                    }
                                }
                                if (s4_ == null) {
                                    if (arguments0Value_ != arguments1Value_ && isNativeRope(arguments1Value_) && count4_ < (getDynamicObjectCacheLimit())) {
                                        s4_ = super.insert(new InitializeCopyFromNative0Data(initializeCopyFromNative0_cache));
                                        s4_.fromLibrary_ = s4_.insertAccessor((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(arguments1Value_));
                                        if (s4_ != null) {
                                            this.initializeCopyFromNative0_cache = s4_;
                                            this.state_ = state = state | 0b1000 /* add-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */;
                                        }
                                    }
                                }
                                if (s4_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return initializeCopyFromNative(arguments0Value_, arguments1Value_, s4_.fromLibrary_);
                                }
                            }

                            DynamicObjectLibrary initializeCopyFromNative1_fromLibrary__ = null;
                            if (arguments0Value_ != arguments1Value_ && isNativeRope(arguments1Value_)) {
                                initializeCopyFromNative1_fromLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments1Value_);
                                // Same switch as for non-native copies: after the limit,
                                // native-rope copies use only the uncached library. The cached
                                // chain and bit 0b1000 are discarded, and bit 0b10 in exclude_
                                // keeps them from coming back.
                                exclude_ = exclude = exclude | 0b10 /* add-excluded-flag initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */;
                                {
                                    initializeCopyFromNative0_cache = null;
                                    state &= ~(0b1000 /* remove-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */);
                                    this.state_ = state = state | 0b10000 /* add-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */;
                                }
                                lock.unlock();
                                hasLock = false;
                                return initializeCopyFromNative(arguments0Value_, arguments1Value_, initializeCopyFromNative1_fromLibrary__);
                            }

                        }
                    }
                    // Reached only when either argument is not a RubyString. Each pair of two
                    // distinct RubyStrings matches one of the branches above.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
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
                    // Clearing the lowest set bit leaves zero only if exactly one bit was set. For
                    // example, 0b100 & 0b011 = 0, but 0b110 & 0b101 = 0b100. One active
                    // specialization counts as monomorphic only when none of its cache chains
                    // holds more than one entry.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        InitializeCopy0Data s2_ = initializeCopy0_cache;
                        InitializeCopyFromNative0Data s4_ = initializeCopyFromNative0_cache;
                        if ((s2_ == null || s2_.next_ == null) && (s4_ == null || s4_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One entry in the cached initializeCopy chain. As a Node, its library child is
             * adopted into the tree, and it reports NodeCost.NONE so it does not affect the
             * parent's cost.
             */
            @GeneratedBy(StringNodes.InitializeCopyNode.class)
            private static final class InitializeCopy0Data extends Node {

                @Node.Child InitializeCopy0Data next_;
                @Node.Child DynamicObjectLibrary fromLibrary_;

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                InitializeCopy0Data(InitializeCopy0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(StringNodes.InitializeCopyNode.class)
            private static final class InitializeCopyFromNative0Data extends Node {

                @Node.Child InitializeCopyFromNative0Data next_;
                @Node.Child DynamicObjectLibrary fromLibrary_;

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                InitializeCopyFromNative0Data(InitializeCopyFromNative0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    @GeneratedBy(StringNodes.LstripBangNode.class)
    public static final class LstripBangNodeFactory implements NodeFactory<StringNodes.LstripBangNode> {

        @Override
        public Class<StringNodes.LstripBangNode> getNodeClass() {
            return StringNodes.LstripBangNode.class;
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
        public StringNodes.LstripBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final LstripBangNodeFactory LSTRIP_BANG_NODE_FACTORY_INSTANCE = new LstripBangNodeFactory();

        private LstripBangNodeFactory() {
        }

        public static NodeFactory<StringNodes.LstripBangNode> getInstance() {
            return LSTRIP_BANG_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.LstripBangNode create(RubyNode[] arguments) {
            return new LstripBangNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.LstripBangNode.class)
        public static final class LstripBangNodeGen extends StringNodes.LstripBangNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Bit 0b1: empty string. 0b10: single-byte path. 0b100: general path. No exclude field
             * is used, so the caches are never replaced by an uncached variant.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Head of the cached chains for the single-byte and general paths. New entries are put
             * at the front.
             */
            @Node.Child private LstripBangSingleByteData lstripBangSingleByte_cache;
            @Node.Child private LstripBangData lstripBang_cache;

            private LstripBangNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // Empty strings are checked first. Both other branches require a non-empty
                    // string, so an empty receiver never reaches them.
                    if ((state & 0b1) != 0 /* is-state_0 lstripBangEmptyString(RubyString) */ && StringGuards.isEmpty(arguments0Value__)) {
                        return lstripBangEmptyString(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-state_0 lstripBangSingleByte(RubyString, BytesNode, SingleByteOptimizableNode, ConditionProfile) */ && !(StringGuards.isEmpty(arguments0Value__))) {
                        LstripBangSingleByteData s2_ = lstripBangSingleByte_cache;
                        while (s2_ != null) {
                            // Single-byte-optimizable strings go to lstripBangSingleByte. The next
                            // branch takes the opposite guard, so for a non-empty string exactly
                            // one of the two can apply per entry.
                            if (StringGuards.isSingleByteOptimizable(arguments0Value__, s2_.singleByteOptimizableNode_)) {
                                return lstripBangSingleByte(arguments0Value__, s2_.bytesNode_, s2_.singleByteOptimizableNode_, s2_.noopProfile_);
                            }
                            s2_ = s2_.next_;
                        }
                    }
                    if ((state & 0b100) != 0 /* is-state_0 lstripBang(RubyString, SingleByteOptimizableNode, GetActualEncodingNode) */ && !(StringGuards.isEmpty(arguments0Value__))) {
                        LstripBangData s3_ = lstripBang_cache;
                        while (s3_ != null) {
                            if (!(StringGuards.isSingleByteOptimizable(arguments0Value__, s3_.singleByteOptimizableNode_))) {
                                return lstripBang(arguments0Value__, s3_.singleByteOptimizableNode_, s3_.getActualEncodingNode_);
                            }
                            s3_ = s3_.next_;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (StringGuards.isEmpty(arguments0Value_)) {
                            this.state_ = state = state | 0b1 /* add-state_0 lstripBangEmptyString(RubyString) */;
                            lock.unlock();
                            hasLock = false;
                            return lstripBangEmptyString(arguments0Value_);
                        }
                        if (!(StringGuards.isEmpty(arguments0Value_))) {
                            // count2_ is capped at 3 entries for the single-byte chain. Once all
                            // three are present and none match, this block adds nothing and
                            // control falls through to the next block.
                            int count2_ = 0;
                            LstripBangSingleByteData s2_ = lstripBangSingleByte_cache;
                            if ((state & 0b10) != 0 /* is-state_0 lstripBangSingleByte(RubyString, BytesNode, SingleByteOptimizableNode, ConditionProfile) */) {
                                while (s2_ != null) {
                                    if (StringGuards.isSingleByteOptimizable(arguments0Value_, s2_.singleByteOptimizableNode_)) {
                                        break;
                                    }
                                    s2_ = s2_.next_;
                                    count2_++;
                                }
                            }
                            if (s2_ == null) {
                                // A fresh SingleByteOptimizableNode is adopted first so the guard
                                // can be evaluated before deciding to create an entry. It becomes
                                // the entry's own node only when the guard holds.
                                RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__ = super.insert((RopeNodes.SingleByteOptimizableNode.create()));
                                // The guard is evaluated with the new node, and the entry is
                                // created only if it passes. A string that fails goes on to the
                                // general lstripBang block below.
                                if (StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode__) && count2_ < (3)) {
                                    s2_ = super.insert(new LstripBangSingleByteData(lstripBangSingleByte_cache));
                                    s2_.bytesNode_ = s2_.insertAccessor((RopeNodes.BytesNode.create()));
                                    s2_.singleByteOptimizableNode_ = s2_.insertAccessor((singleByteOptimizableNode__));
                                    // Each entry gets its own profile, so branch statistics are
                                    // not shared between entries.
                                    s2_.noopProfile_ = ConditionProfile.create();
                                    if (s2_ != null) {
                                        this.lstripBangSingleByte_cache = s2_;
                                        this.state_ = state = state | 0b10 /* add-state_0 lstripBangSingleByte(RubyString, BytesNode, SingleByteOptimizableNode, ConditionProfile) */;
                                    }
                                }
                            }
                            if (s2_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return lstripBangSingleByte(arguments0Value_, s2_.bytesNode_, s2_.singleByteOptimizableNode_, s2_.noopProfile_);
                            }
                        }
                        if (!(StringGuards.isEmpty(arguments0Value_))) {
                            // Like the single-byte chain, capped at 3 entries. A non-empty
                            // RubyString matched by neither chain, with both chains full, ends in
                            // UnsupportedSpecializationException.
                            int count3_ = 0;
                            LstripBangData s3_ = lstripBang_cache;
                            if ((state & 0b100) != 0 /* is-state_0 lstripBang(RubyString, SingleByteOptimizableNode, GetActualEncodingNode) */) {
                                while (s3_ != null) {
                                    if (!(StringGuards.isSingleByteOptimizable(arguments0Value_, s3_.singleByteOptimizableNode_))) {
                                        break;
                                    }
                                    s3_ = s3_.next_;
                                    count3_++;
                                }
                            }
                            if (s3_ == null) {
                                RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__1 = super.insert((RopeNodes.SingleByteOptimizableNode.create()));
                                if (!(StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode__1)) && count3_ < (3)) {
                                    s3_ = super.insert(new LstripBangData(lstripBang_cache));
                                    s3_.singleByteOptimizableNode_ = s3_.insertAccessor((singleByteOptimizableNode__1));
                                    s3_.getActualEncodingNode_ = s3_.insertAccessor((EncodingNodes.GetActualEncodingNode.create()));
                                    if (s3_ != null) {
                                        this.lstripBang_cache = s3_;
                                        this.state_ = state = state | 0b100 /* add-state_0 lstripBang(RubyString, SingleByteOptimizableNode, GetActualEncodingNode) */;
                                    }
                                }
                            }
                            if (s3_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return lstripBang(arguments0Value_, s3_.singleByteOptimizableNode_, s3_.getActualEncodingNode_);
                            }
                        }
                    }
                    // Reached for a non-RubyString receiver, or when the caches cannot take a new
                    // entry as described above.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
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
                    // Same test as in InitializeCopyNodeGen: one state bit set, and each chain
                    // holding at most one entry, gives MONOMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        LstripBangSingleByteData s2_ = lstripBangSingleByte_cache;
                        LstripBangData s3_ = lstripBang_cache;
                        if ((s2_ == null || s2_.next_ == null) && (s3_ == null || s3_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cached entry for the single-byte path. It holds the bytes node, the
             * optimizability node and the no-op profile used together on each call.
             */
            @GeneratedBy(StringNodes.LstripBangNode.class)
            private static final class LstripBangSingleByteData extends Node {

                @Node.Child LstripBangSingleByteData next_;
                @Node.Child RopeNodes.BytesNode bytesNode_;
                @Node.Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile noopProfile_;

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                LstripBangSingleByteData(LstripBangSingleByteData next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            /**
             * One cached entry for the general path. It keeps its own optimizability node and
             * encoding node.
             */
            @GeneratedBy(StringNodes.LstripBangNode.class)
            private static final class LstripBangData extends Node {

                @Node.Child LstripBangData next_;
                @Node.Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;
                @Node.Child EncodingNodes.GetActualEncodingNode getActualEncodingNode_;

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                LstripBangData(LstripBangData next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    @GeneratedBy(StringNodes.OrdNode.class)
    public static final class OrdNodeFactory implements NodeFactory<OrdNode> {

        private OrdNodeFactory() {
        }

        /**
         * Accepts exactly one argument, either a RubyNode array or null. Any other count or type
         * is rejected with IllegalArgumentException rather than a failed cast.
         */
        @Override
        public OrdNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<OrdNode> getNodeClass() {
            return OrdNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        /**
         * The node is built from a single RubyNode array, while the execution signature lists the
         * single child taken out of that array.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static OrdNode create(RubyNode[] arguments) {
            return new OrdNodeGen(arguments);
        }

        /**
         * Always returns the same shared instance; the private constructor prevents any other
         * instance from being created.
         */
        public static NodeFactory<OrdNode> getInstance() {
            return ORD_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.OrdNode.class)
        public static final class OrdNodeGen extends OrdNode {

            /**
             * The only child read by execute. It is taken from index 0 of the construction array.
             */
            @Child private RubyNode arguments0_;

            /**
             * Bit set of specializations seen so far: 0b1 for the empty case and 0b10 for the
             * non-empty case. Bits are only ever added, never cleared. The field is volatile so a
             * reader that sees a bit also sees the child node stored before that bit was set.
             */
            @CompilationFinal private volatile int state_;

            @Child private GetCodePointNode ord_getCodePointNode_;

            private OrdNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null. Extra array entries are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A zero state means no path has been taken yet, so the type test is skipped. Each
                // set bit only records that its path was seen. The guard is checked again against
                // the current value, because an empty and a non-empty string can reach the same
                // node.
                if ((state != 0) /* is-state_0 ordEmpty(RubyString) || ord(RubyString, GetCodePointNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active-ordEmpty(RubyString) */ && (StringGuards.isEmpty(arguments0Value__))) {
                        return ordEmpty(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active-ord(RubyString, GetCodePointNode) */ && (!StringGuards.isEmpty(arguments0Value__))) {
                        return ord(arguments0Value__, ord_getCodePointNode_);
                    }
                }
                // Reached when no active path fits the value. Compiled code is left and
                // invalidated, so that the widened state is compiled again on a later run.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Picks a path for the value, records its bit, then runs it. State is read again after
             * taking the lock, so two threads that specialize at once both add bits to the latest
             * value instead of overwriting each other.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if ((StringGuards.isEmpty(arguments0Value_))) {
                            // The empty case needs no child node, so only the bit is set.
                            this.state_ = state = state | 0b1 /* add-active-ordEmpty(RubyString) */;
                            lock.unlock();
                            hasLock = false;
                            return ordEmpty(arguments0Value_);
                        }
                        if ((!StringGuards.isEmpty(arguments0Value_))) {
                            // The child is inserted before its bit is set. Any thread that sees
                            // 0b10 then finds the node already in place.
                            this.ord_getCodePointNode_ = this.insert(GetCodePointNode.create());
                            this.state_ = state = state | 0b10 /* add-active-ord(RubyString, GetCodePointNode) */;
                            // The lock is released before the operation runs, so the string work
                            // is not done while holding it. hasLock is cleared so finally does not
                            // unlock a second time.
                            lock.unlock();
                            hasLock = false;
                            return ord(arguments0Value_, ord_getCodePointNode_);
                        }
                    }
                    // Reached for any value that is not a RubyString, such as nil or an Integer,
                    // since every path requires a string.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * State 0 is uninitialized. state & (state - 1) clears the lowest set bit, so a result
             * of 0 means exactly one bit is set. For example 0b10 & 0b01 = 0 gives MONOMORPHIC,
             * while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        private static final OrdNodeFactory ORD_NODE_FACTORY_INSTANCE = new OrdNodeFactory();
    }

    @GeneratedBy(StringNodes.ReplaceNode.class)
    public static final class ReplaceNodeFactory implements NodeFactory<ReplaceNode> {

        private ReplaceNodeFactory() {
        }

        @Override
        public ReplaceNode createNode(Object... arguments) {
            // Takes exactly two arguments, each a RubyNode or null, passed as the string child and
            // the other child in that order.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReplaceNode> getNodeClass() {
            return ReplaceNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        /**
         * The other child is wrapped by coerceOtherToString in the constructor, so callers pass
         * the raw argument node.
         */
        public static ReplaceNode create(RubyNode string, RubyNode other) {
            return new ReplaceNodeGen(string, other);
        }

        public static NodeFactory<ReplaceNode> getInstance() {
            return REPLACE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.ReplaceNode.class)
        public static final class ReplaceNodeGen extends ReplaceNode {

            @Child private RubyNode string_;
            @Child private RubyNode other_;

            @CompilationFinal private int state_;

            private ReplaceNodeGen(RubyNode string, RubyNode other) {
                this.string_ = string;
                // The coercion runs once, at construction, not on every execute.
                this.other_ = coerceOtherToString(other);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringValue_ = this.string_.execute(frameValue);
                Object otherValue_ = this.other_.execute(frameValue);
                if ((state != 0) /* is-state_0 replaceStringIsSameAsOther(RubyString, RubyString) || replace(RubyString, RubyString) */ && stringValue_ instanceof RubyString) {
                    RubyString stringValue__ = (RubyString) stringValue_;
                    if (otherValue_ instanceof RubyString) {
                        RubyString otherValue__ = (RubyString) otherValue_;
                        // This is an identity comparison, not a content comparison. A string
                        // replaced with itself takes its own path, and an equal but distinct
                        // string takes the general path.
                        if ((state & 0b1) != 0 /* is-active-replaceStringIsSameAsOther(RubyString, RubyString) */ && (stringValue__ == otherValue__)) {
                            return replaceStringIsSameAsOther(stringValue__, otherValue__);
                        }
                        if ((state & 0b10) != 0 /* is-active-replace(RubyString, RubyString) */ && (stringValue__ != otherValue__)) {
                            return replace(stringValue__, otherValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringValue_, otherValue_);
            }

            /**
             * Unlike the other nodes in this file, this method takes no lock, and its state_ field
             * is not volatile.
             */
            private RubyString executeAndSpecialize(Object stringValue, Object otherValue) {
                int state = state_;
                if (stringValue instanceof RubyString) {
                    RubyString stringValue_ = (RubyString) stringValue;
                    if (otherValue instanceof RubyString) {
                        RubyString otherValue_ = (RubyString) otherValue;
                        if ((stringValue_ == otherValue_)) {
                            this.state_ = state = state | 0b1 /* add-active-replaceStringIsSameAsOther(RubyString, RubyString) */;
                            return replaceStringIsSameAsOther(stringValue_, otherValue_);
                        }
                        if ((stringValue_ != otherValue_)) {
                            // The general replace path needs no child node or profile, so setting
                            // the bit is the only change to the node.
                            this.state_ = state = state | 0b10 /* add-active-replace(RubyString, RubyString) */;
                            return replace(stringValue_, otherValue_);
                        }
                    }
                }
                // Thrown when either value is not a RubyString. The exception carries both
                // children and both values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.other_}, stringValue, otherValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        private static final ReplaceNodeFactory REPLACE_NODE_FACTORY_INSTANCE = new ReplaceNodeFactory();
    }

    @GeneratedBy(StringNodes.RstripBangNode.class)
    public static final class RstripBangNodeFactory implements NodeFactory<RstripBangNode> {

        private RstripBangNodeFactory() {
        }

        @Override
        public RstripBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RstripBangNode> getNodeClass() {
            return RstripBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static RstripBangNode create(RubyNode[] arguments) {
            return new RstripBangNodeGen(arguments);
        }

        public static NodeFactory<RstripBangNode> getInstance() {
            return RSTRIP_BANG_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.RstripBangNode.class)
        public static final class RstripBangNodeGen extends RstripBangNode {

            @Child private RubyNode arguments0_;

            /**
             * Bits: 0b1 for the empty string, 0b10 for single-byte-optimizable, 0b100 for the
             * general encoding-aware path.
             */
            @CompilationFinal private volatile int state_;

            /**
             * Created only when the single-byte path is first taken, and left null until then.
             */
            @Child private BytesNode rstripBangSingleByte_bytesNode_;
            @CompilationFinal private ConditionProfile rstripBangSingleByte_noopProfile_;

            /**
             * Created only when the general path is first taken, and left null until then.
             */
            @Child private GetActualEncodingNode rstripBang_getActualEncodingNode_;
            @CompilationFinal private ConditionProfile rstripBang_dummyEncodingProfile_;

            private RstripBangNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) /* is-state_0 rstripBangEmptyString(RubyString) || rstripBangSingleByte(RubyString, BytesNode, ConditionProfile) || rstripBang(RubyString, GetActualEncodingNode, ConditionProfile) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // The three guards are mutually exclusive. Every RubyString matches exactly
                    // one of them, so the order of these checks does not change which path is
                    // chosen.
                    if ((state & 0b1) != 0 /* is-active-rstripBangEmptyString(RubyString) */ && (StringGuards.isEmpty(arguments0Value__))) {
                        return rstripBangEmptyString(arguments0Value__);
                    }
                    // Whether a string is single-byte-optimizable is evaluated through
                    // singleByteOptimizableNode on every call, since the same node can see strings
                    // in different encodings.
                    if ((state & 0b10) != 0 /* is-active-rstripBangSingleByte(RubyString, BytesNode, ConditionProfile) */ && (!StringGuards.isEmpty(arguments0Value__)) && (StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode))) {
                        return rstripBangSingleByte(arguments0Value__, rstripBangSingleByte_bytesNode_, rstripBangSingleByte_noopProfile_);
                    }
                    if ((state & 0b100) != 0 /* is-active-rstripBang(RubyString, GetActualEncodingNode, ConditionProfile) */ && (!StringGuards.isEmpty(arguments0Value__)) && (!StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode))) {
                        return rstripBang(arguments0Value__, rstripBang_getActualEncodingNode_, rstripBang_dummyEncodingProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if ((StringGuards.isEmpty(arguments0Value_))) {
                            this.state_ = state = state | 0b1 /* add-active-rstripBangEmptyString(RubyString) */;
                            lock.unlock();
                            hasLock = false;
                            return rstripBangEmptyString(arguments0Value_);
                        }
                        if ((!StringGuards.isEmpty(arguments0Value_)) && (StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode))) {
                            // The child node and the profile are both stored before the 0b10 bit
                            // is published. The fast path reads them without any null check.
                            this.rstripBangSingleByte_bytesNode_ = this.insert(BytesNode.create());
                            this.rstripBangSingleByte_noopProfile_ = ConditionProfile.create();
                            this.state_ = state = state | 0b10 /* add-active-rstripBangSingleByte(RubyString, BytesNode, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return rstripBangSingleByte(arguments0Value_, rstripBangSingleByte_bytesNode_, rstripBangSingleByte_noopProfile_);
                        }
                        if ((!StringGuards.isEmpty(arguments0Value_)) && (!StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode))) {
                            // GetActualEncodingNode and the dummy encoding profile are stored
                            // before 0b100 is published, for the same reason.
                            this.rstripBang_getActualEncodingNode_ = this.insert(GetActualEncodingNode.create());
                            this.rstripBang_dummyEncodingProfile_ = ConditionProfile.create();
                            this.state_ = state = state | 0b100 /* add-active-rstripBang(RubyString, GetActualEncodingNode, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return rstripBang(arguments0Value_, rstripBang_getActualEncodingNode_, rstripBang_dummyEncodingProfile_);
                        }
                    }
                    // Only a non-string reaches this point. Every RubyString satisfies one of the
                    // three guards above.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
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
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        private static final RstripBangNodeFactory RSTRIP_BANG_NODE_FACTORY_INSTANCE = new RstripBangNodeFactory();
    }

    @GeneratedBy(StringNodes.ScrubNode.class)
    public static final class ScrubNodeFactory implements NodeFactory<ScrubNode> {

        private ScrubNodeFactory() {
        }

        @Override
        public ScrubNode createNode(Object... arguments) {
            // Takes exactly one argument: a RubyNode array or null, from which the first two
            // entries become the children.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ScrubNode> getNodeClass() {
            return ScrubNode.class;
        }

        /**
         * Two children are executed, while the node is built from a single RubyNode array.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static ScrubNode create(RubyNode[] arguments) {
            return new ScrubNodeGen(arguments);
        }

        public static NodeFactory<ScrubNode> getInstance() {
            return SCRUB_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.ScrubNode.class)
        public static final class ScrubNodeGen extends ScrubNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bits: 0b1 for an ASCII-compatible encoding, 0b10 for an ASCII-incompatible encoding.
             * Both bits apply only to strings whose code range is broken.
             */
            @CompilationFinal private volatile int state_;

            @Child private CalculateCharacterLengthNode scrubAsciiIncompatible_calculateCharacterLengthNode_;

            private ScrubNodeGen(RubyNode[] arguments) {
                // Missing entries leave a child null. For example, a one-element array leaves
                // arguments1_ null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both paths require a RubyString with a broken code range and a RubyProc. A
                // string whose code range is not broken, or a block that is not a RubyProc, never
                // matches here.
                if ((state != 0) /* is-state_0 scrubAsciiCompat(RubyString, RubyProc) || scrubAsciiIncompatible(RubyString, RubyProc, CalculateCharacterLengthNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        // The code range is read through codeRangeNode each time, because the same
                        // node may see both valid and broken strings.
                        if ((state & 0b1) != 0 /* is-active-scrubAsciiCompat(RubyString, RubyProc) */ && (StringGuards.isBrokenCodeRange(arguments0Value__, codeRangeNode)) && (StringGuards.isAsciiCompatible(arguments0Value__))) {
                            return scrubAsciiCompat(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active-scrubAsciiIncompatible(RubyString, RubyProc, CalculateCharacterLengthNode) */ && (StringGuards.isBrokenCodeRange(arguments0Value__, codeRangeNode)) && (!StringGuards.isAsciiCompatible(arguments0Value__))) {
                            return scrubAsciiIncompatible(arguments0Value__, arguments1Value__, scrubAsciiIncompatible_calculateCharacterLengthNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            // The ASCII-compatible path needs no child node, so only its bit is
                            // set.
                            if ((StringGuards.isBrokenCodeRange(arguments0Value_, codeRangeNode)) && (StringGuards.isAsciiCompatible(arguments0Value_))) {
                                this.state_ = state = state | 0b1 /* add-active-scrubAsciiCompat(RubyString, RubyProc) */;
                                lock.unlock();
                                hasLock = false;
                                return scrubAsciiCompat(arguments0Value_, arguments1Value_);
                            }
                            if ((StringGuards.isBrokenCodeRange(arguments0Value_, codeRangeNode)) && (!StringGuards.isAsciiCompatible(arguments0Value_))) {
                                // CalculateCharacterLengthNode is needed only when the encoding is
                                // not ASCII-compatible. It is inserted before 0b10 is set.
                                this.scrubAsciiIncompatible_calculateCharacterLengthNode_ = this.insert(CalculateCharacterLengthNode.create());
                                this.state_ = state = state | 0b10 /* add-active-scrubAsciiIncompatible(RubyString, RubyProc, CalculateCharacterLengthNode) */;
                                lock.unlock();
                                hasLock = false;
                                return scrubAsciiIncompatible(arguments0Value_, arguments1Value_, scrubAsciiIncompatible_calculateCharacterLengthNode_);
                            }
                        }
                    }
                    // Thrown for a non-string, for a non-RubyProc second value, and for a string
                    // whose code range is not broken.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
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
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        private static final ScrubNodeFactory SCRUB_NODE_FACTORY_INSTANCE = new ScrubNodeFactory();
    }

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

    @GeneratedBy(StringNodes.SetByteNode.class)
    public static final class SetByteNodeFactory implements NodeFactory<StringNodes.SetByteNode> {

        private SetByteNodeFactory() {
        }

        @Override
        public StringNodes.SetByteNode createNode(Object... arguments) {
            // The factory accepts exactly three arguments. Each one must be a RubyNode or null,
            // and any other count or type is rejected with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringNodes.SetByteNode> getNodeClass() {
            return StringNodes.SetByteNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        public static StringNodes.SetByteNode create(RubyNode string, RubyNode index, RubyNode value) {
            return new SetByteNodeGen(string, index, value);
        }

        /**
         * A single shared factory instance is enough because the factory keeps no state.
         */
        private static final SetByteNodeFactory SET_BYTE_NODE_FACTORY_INSTANCE = new SetByteNodeFactory();

        public static NodeFactory<StringNodes.SetByteNode> getInstance() {
            return SET_BYTE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.SetByteNode.class)
        public static final class SetByteNodeGen extends StringNodes.SetByteNode {

            @Node.Child private RubyNode string_;
            @Node.Child private RubyNode index_;
            @Node.Child private RubyNode value_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private ConditionProfile newRopeProfile_;

            private SetByteNodeGen(RubyNode string, RubyNode index, RubyNode value) {
                this.string_ = string;
                // The index and value children are wrapped by coerceIndexToInt and
                // coerceValueToInt from the parent class. The string child is kept exactly as
                // passed in.
                this.index_ = coerceIndexToInt(index);
                this.value_ = coerceValueToInt(value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object string__ = this.string_.execute(frameValue);
                Object index__ = this.index_.execute(frameValue);
                Object value__ = this.value_.execute(frameValue);
                // Bit 0 marks setByte as active. Bits 1 to 3 hold the implicit-integer cast code
                // chosen for the index, and bits 4 to 6 hold the code for the value. For example,
                // index code 2 and value code 1 give state 1 | (2 << 1) | (1 << 4) = 21, which is
                // 0b10101.
                if ((state & 0b1) != 0 /* is-active setByte(RubyString, int, int, ConditionProfile) */ && string__ instanceof RubyString) {
                    // string__ is already checked as a RubyString, so only the index and value
                    // casts remain to be checked.
                    RubyString string__2 = (RubyString) string__;
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, index__)) {
                        int index_ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, index__);
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, value__)) {
                            int value_ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, value__);
                            return setByte(string__2, index_, value_, this.newRopeProfile_);
                        }
                    }
                }
                // The cached state does not cover these operands. Compiled code built on the old
                // state is discarded before specializing, because the state is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(string__, index__, value__);
            }

            @Override
            public int executeSetByte(RubyString string, int index, Object value) {
                int state = this.state_;
                // The index is already an int at this entry, but it still has to pass the cast
                // code recorded in state. Otherwise a call before specialization would read codes
                // of 0.
                if ((state & 0b1) != 0 /* is-active setByte(RubyString, int, int, ConditionProfile) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, index)) {
                    int index_ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, index);
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, value)) {
                        int value_ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, value);
                        return setByte(string, index_, value_, this.newRopeProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(string, index, value);
            }

            private int executeAndSpecialize(Object string, Object index, Object value) {
                // Specialization takes the node's lock and then re-reads state_, because another
                // thread may already have changed it after this thread left the fast path.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (string instanceof RubyString) {
                        RubyString string_ = (RubyString) string;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(index)) != 0) {
                            int index_ = RubyTypesGen.asImplicitInteger(intCast1, index);
                            int intCast2;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                                int value_ = RubyTypesGen.asImplicitInteger(intCast2, value);
                                this.newRopeProfile_ = ConditionProfile.create();
                                // A cast code must fit in three bits, 1 to 7, because the fast
                                // path reads it back through mask 0b1110 and any higher bit would
                                // run into the value field. A code of 0 never gets here, since 0
                                // means no implicit cast applies.
                                state = state | (intCast1 << 1);
                                state = state | (intCast2 << 4);
                                // The profile is assigned before the volatile state_ write. A
                                // thread that reads state_ and sees bit 0 set therefore also sees
                                // the profile that bit 0 stands for.
                                this.state_ = state = state | 0b1;
                                // The lock is released before setByte runs, so the operation
                                // itself never holds the lock. hasLock is cleared so the finally
                                // block does not unlock a second time.
                                lock.unlock();
                                hasLock = false;
                                return setByte(string_, index_, value_, this.newRopeProfile_);
                            }
                        }
                    }
                    // The operands reach this point only when the string is not a RubyString, or
                    // the index or value has no implicit integer cast. No bit is set, so the next
                    // call tries to specialize again.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.index_, this.value_}, string, index, value);
                } finally {
                    // On any exception thrown while the lock is held, including
                    // UnsupportedSpecializationException, the lock is released here.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // Bit 0 clear means setByte has never been specialized for this node.
                if ((state & 0b1) == 0 /* is-active setByte(RubyString, int, int, ConditionProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(StringNodes.CheckIndexNode.class)
    public static final class CheckIndexNodeGen extends StringNodes.CheckIndexNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @CompilerDirectives.CompilationFinal private ConditionProfile negativeIndexProfile_;
        @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

        private CheckIndexNodeGen() {
        }

        @Override
        public int executeCheck(int index, int length) {
            int state = this.state_;
            if ((state & 0b1) != 0 /* is-active checkIndex(int, int, ConditionProfile, BranchProfile) */) {
                return checkIndex(index, length, this.negativeIndexProfile_, this.errorProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(index, length);
        }

        private int executeAndSpecialize(int index, int length) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = this.state_;
                // checkIndex has no guards, so the first call always activates it. Both profiles
                // are created before bit 0 is published through the volatile state_.
                this.negativeIndexProfile_ = ConditionProfile.create();
                this.errorProfile_ = BranchProfile.create();
                this.state_ = state = state | 0b1;
                lock.unlock();
                hasLock = false;
                return checkIndex(index, length, this.negativeIndexProfile_, this.errorProfile_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if ((state & 0b1) == 0 /* is-active checkIndex(int, int, ConditionProfile, BranchProfile) */) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static StringNodes.CheckIndexNode create() {
            return new CheckIndexNodeGen();
        }

    }
    @GeneratedBy(StringNodes.NormalizeIndexNode.class)
    public static final class NormalizeIndexNodeGen extends StringNodes.NormalizeIndexNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @CompilerDirectives.CompilationFinal private ConditionProfile negativeIndexProfile_;

        private NormalizeIndexNodeGen() {
        }

        @Override
        public int executeNormalize(int index, int length) {
            int state = this.state_;
            if ((state & 0b1) != 0 /* is-active normalizeIndex(int, int, ConditionProfile) */) {
                return normalizeIndex(index, length, this.negativeIndexProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(index, length);
        }

        private int executeAndSpecialize(int index, int length) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = this.state_;
                // The first call always activates normalizeIndex. The profile is set before state_
                // is written, so the fast path never sees a null profile once bit 0 is set.
                this.negativeIndexProfile_ = ConditionProfile.create();
                this.state_ = state = state | 0b1;
                lock.unlock();
                hasLock = false;
                return normalizeIndex(index, length, this.negativeIndexProfile_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if ((state & 0b1) == 0 /* is-active normalizeIndex(int, int, ConditionProfile) */) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static StringNodes.NormalizeIndexNode create() {
            return new NormalizeIndexNodeGen();
        }

    }
    @GeneratedBy(StringNodes.SizeNode.class)
    public static final class SizeNodeFactory implements NodeFactory<StringNodes.SizeNode> {

        private SizeNodeFactory() {
        }

        @Override
        public StringNodes.SizeNode createNode(Object... arguments) {
            // The factory accepts exactly one argument, which must be a RubyNode array or null.
            // Extra children in that array are ignored by the node.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringNodes.SizeNode> getNodeClass() {
            return StringNodes.SizeNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Construction takes one array of nodes, while execution evaluates only its first
            // entry as a single child.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static StringNodes.SizeNode create(RubyNode[] arguments) {
            return new SizeNodeGen(arguments);
        }

        private static final SizeNodeFactory SIZE_NODE_FACTORY_INSTANCE = new SizeNodeFactory();

        public static NodeFactory<StringNodes.SizeNode> getInstance() {
            return SIZE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.SizeNode.class)
        public static final class SizeNodeGen extends StringNodes.SizeNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RopeNodes.CharacterLengthNode characterLengthNode_;

            private SizeNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves arguments0_ null, and execute would then fail when
                // it evaluates that child.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstArgumentNodeValue_ = this.arguments0_.execute(frameValue);
                // Any non-zero state means size is active, because it is the only specialization
                // and uses bit 0.
                if (state != 0 /* is-active */ && (firstArgumentNodeValue_ instanceof RubyString)) {
                    RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                    return size(firstArgumentNodeValue__, this.characterLengthNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentNodeValue_);
            }

            @Override
            public int execute(RubyString firstArgumentNodeValue0) {
                int state = this.state_;
                if (state != 0 /* is-active */) {
                    return size(firstArgumentNodeValue0, this.characterLengthNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentNodeValue0);
            }

            private int executeAndSpecialize(Object firstArgumentNodeValue_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (firstArgumentNodeValue_ instanceof RubyString) {
                        RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                        // insert adopts the new CharacterLengthNode as a child of this node before
                        // state_ marks size as active.
                        this.characterLengthNode_ = super.insert((RopeNodes.CharacterLengthNode.create()));
                        this.state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return size(firstArgumentNodeValue__, this.characterLengthNode_);
                    }
                    // Only RubyString receivers are supported. Any other value fails here and
                    // leaves state_ unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, firstArgumentNodeValue_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(StringNodes.SqueezeBangNode.class)
    public static final class SqueezeBangNodeFactory implements NodeFactory<StringNodes.SqueezeBangNode> {

        private SqueezeBangNodeFactory() {
        }

        @Override
        public StringNodes.SqueezeBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringNodes.SqueezeBangNode> getNodeClass() {
            return StringNodes.SqueezeBangNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Construction takes one array of nodes, while execution evaluates its first two
            // entries as the receiver and the argument list.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public static StringNodes.SqueezeBangNode create(RubyNode[] arguments) {
            return new SqueezeBangNodeGen(arguments);
        }

        private static final SqueezeBangNodeFactory SQUEEZE_BANG_NODE_FACTORY_INSTANCE = new SqueezeBangNodeFactory();

        public static NodeFactory<StringNodes.SqueezeBangNode> getInstance() {
            return SQUEEZE_BANG_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.SqueezeBangNode.class)
        public static final class SqueezeBangNodeGen extends StringNodes.SqueezeBangNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private ToStrNode squeezeBang_toStrNode_;

            private SqueezeBangNodeGen(RubyNode[] arguments) {
                // Missing entries in the array leave the matching child null rather than causing a
                // failure at construction.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstArgumentNodeValue_ = this.arguments0_.execute(frameValue);
                Object secondArgumentNodeValue_ = this.arguments1_.execute(frameValue);
                // The second child must evaluate to an Object[] of arguments. A value of any other
                // type fails specialization.
                if (state != 0 /* is-active */ && (firstArgumentNodeValue_ instanceof RubyString) && (secondArgumentNodeValue_ instanceof Object[])) {
                    RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                    Object[] secondArgumentNodeValue__ = (Object[]) secondArgumentNodeValue_;
                    if ((state & 0b1) != 0 /* is-active squeezeBangEmptyString(RubyString, Object[]) */ && StringGuards.isEmpty(firstArgumentNodeValue__)) {
                        return squeezeBangEmptyString(firstArgumentNodeValue__, secondArgumentNodeValue__);
                    }
                    if ((state & 0b10) != 0 /* is-active squeezeBangZeroArgs(RubyString, Object[]) */ && !StringGuards.isEmpty(firstArgumentNodeValue__) && RubyGuards.noArguments(secondArgumentNodeValue__)) {
                        return squeezeBangZeroArgs(firstArgumentNodeValue__, secondArgumentNodeValue__);
                    }
                    // squeezeBang_toStrNode_ is non-null whenever bit 0b100 is set, because it is
                    // inserted before that bit is written.
                    if ((state & 0b100) != 0 /* is-active squeezeBang(VirtualFrame, RubyString, Object[], ToStrNode) */ && !StringGuards.isEmpty(firstArgumentNodeValue__) && !RubyGuards.noArguments(secondArgumentNodeValue__)) {
                        return squeezeBang(frameValue, firstArgumentNodeValue__, secondArgumentNodeValue__, this.squeezeBang_toStrNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, firstArgumentNodeValue_, secondArgumentNodeValue_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object firstArgumentNodeValue_, Object secondArgumentNodeValue_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (firstArgumentNodeValue_ instanceof RubyString) {
                        RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                        if (secondArgumentNodeValue_ instanceof Object[]) {
                            Object[] secondArgumentNodeValue__ = (Object[]) secondArgumentNodeValue_;
                            // The three guards do not overlap: an empty string, a non-empty string
                            // with no arguments, and a non-empty string with arguments. Each call
                            // matches exactly one of them. Calls with different inputs can set
                            // several bits over time, which makes the node polymorphic.
                            if (StringGuards.isEmpty(firstArgumentNodeValue__)) {
                                this.state_ = state = state | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return squeezeBangEmptyString(firstArgumentNodeValue__, secondArgumentNodeValue__);
                            }
                            if (!StringGuards.isEmpty(firstArgumentNodeValue__) && RubyGuards.noArguments(secondArgumentNodeValue__)) {
                                this.state_ = state = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return squeezeBangZeroArgs(firstArgumentNodeValue__, secondArgumentNodeValue__);
                            }
                            if (!StringGuards.isEmpty(firstArgumentNodeValue__) && !RubyGuards.noArguments(secondArgumentNodeValue__)) {
                                // The ToStrNode child is created and adopted only when the
                                // with-arguments case is first reached. The other two cases never
                                // read it.
                                this.squeezeBang_toStrNode_ = super.insert((ToStrNode.create()));
                                this.state_ = state = state | 0b100;
                                lock.unlock();
                                hasLock = false;
                                return squeezeBang(frameValue, firstArgumentNodeValue__, secondArgumentNodeValue__, this.squeezeBang_toStrNode_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, firstArgumentNodeValue_, secondArgumentNodeValue_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                // A power of two has exactly one bit set, so state & (state - 1) is zero only when
                // a single specialization is active. For example, 0b100 & 0b011 = 0 gives
                // MONOMORPHIC, while 0b101 & 0b100 = 0b100 gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(StringNodes.SuccBangNode.class)
    public static final class SuccBangNodeFactory implements NodeFactory<StringNodes.SuccBangNode> {

        private SuccBangNodeFactory() {
        }

        @Override
        public StringNodes.SuccBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringNodes.SuccBangNode> getNodeClass() {
            return StringNodes.SuccBangNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static StringNodes.SuccBangNode create(RubyNode[] arguments) {
            return new SuccBangNodeGen(arguments);
        }

        private static final SuccBangNodeFactory SUCC_BANG_NODE_FACTORY_INSTANCE = new SuccBangNodeFactory();

        public static NodeFactory<StringNodes.SuccBangNode> getInstance() {
            return SUCC_BANG_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.SuccBangNode.class)
        public static final class SuccBangNodeGen extends StringNodes.SuccBangNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private SuccBangNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstArgumentNodeValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && (firstArgumentNodeValue_ instanceof RubyString)) {
                    RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                    return succBang(firstArgumentNodeValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentNodeValue_);
            }

            private RubyString executeAndSpecialize(Object firstArgumentNodeValue_) {
                int state = this.state_;
                if (firstArgumentNodeValue_ instanceof RubyString) {
                    RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                    // SuccBangNodeGen has a single specialization, so setting bit 0 is the whole
                    // transition to MONOMORPHIC.
                    this.state_ = state = state | 0b1;
                    return succBang(firstArgumentNodeValue__);
                }
                // Only RubyString receivers reach succBang. Any other value fails here without
                // setting state.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, firstArgumentNodeValue_);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.ToSymNode.class)
    public static final class ToSymNodeFactory implements NodeFactory<StringNodes.ToSymNode> {

        /**
         * One shared factory instance is returned by getInstance.
         */
        private static final ToSymNodeFactory TO_SYM_NODE_FACTORY_INSTANCE = new ToSymNodeFactory();

        private ToSymNodeFactory() {
        }

        @Override
        public Class<StringNodes.ToSymNode> getNodeClass() {
            return ToSymNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode[].class));
        }

        @Override
        public ToSymNode createNode(Object... arguments) {
            // Only a single RubyNode[] or a null array is accepted. Any other shape of arguments
            // is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ToSymNode> getInstance() {
            return TO_SYM_NODE_FACTORY_INSTANCE;
        }

        public static ToSymNode create(RubyNode[] arguments) {
            return new ToSymNodeGen(arguments);
        }


        @GeneratedBy(StringNodes.ToSymNode.class)
        public static final class ToSymNodeGen extends ToSymNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0 marks the cached case, bit 1 the generic toSym and bit 2 toSymBroken. Several
             * bits can be set at once.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once the cached case has been given up. After that it is never tried
             * again, even if the cache would have room.
             */
            @CompilationFinal private volatile int exclude_;

            /**
             * This is the head of a singly linked list of cached rope/symbol pairs. It is null
             * when empty or after exclusion.
             */
            @Child private ToSymCachedData toSymCached_cache;

            private ToSymNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_;
                int state = state_;
                arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 && (arguments0Value_ instanceof RubyString)) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // Strings with a broken code range never use the cache or toSym. Only
                    // toSymBroken handles them.
                    if ((state & 0b1) != 0 /* is-active toSymCached(RubyString, Rope, RubySymbol, EqualNode) */ && (!(StringGuards.isBrokenCodeRange(arguments0Value__, this.codeRangeNode)))) {
                        ToSymCachedData s1_ = toSymCached_cache;
                        // Entries are compared in list order and the first rope that EqualNode
                        // reports equal wins.
                        while (s1_ != null) {
                            if (s1_.equalNode_.execute(arguments0Value__.rope, s1_.cachedRope_)) {
                                return toSymCached(arguments0Value__, s1_.cachedRope_, s1_.cachedSymbol_, s1_.equalNode_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active toSym(RubyString) */ && (!(StringGuards.isBrokenCodeRange(arguments0Value__, this.codeRangeNode)))) {
                        return toSym(arguments0Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active toSymBroken(RubyString) */ && (StringGuards.isBrokenCodeRange(arguments0Value__, this.codeRangeNode))) {
                        return toSymBroken(arguments0Value__);
                    }
                }
                // Compiled code that assumed the current state is invalidated before any
                // respecialization, because the state is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubySymbol executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if ((exclude & 0b1) == 0 /* is-not-excluded toSymCached(RubyString, Rope, RubySymbol, EqualNode) */) {
                            if (!(StringGuards.isBrokenCodeRange(arguments0Value_, this.codeRangeNode))) {
                                int toSymCached_cache_size = 0;
                                {
                                    ToSymCachedData s1_ = toSymCached_cache;
                                    if ((state & 0b1) != 0 /* is-active toSymCached(RubyString, Rope, RubySymbol, EqualNode) */) {
                                        // This walks the list to find a matching entry and counts
                                        // every entry it passes. On a miss the count is the full
                                        // list length, which is then compared with the cache
                                        // limit.
                                        while (s1_ != null && !s1_.equalNode_.execute(arguments0Value_.rope, s1_.cachedRope_)) {
                                            s1_ = s1_.next_;
                                            toSymCached_cache_size++;
                                        }
                                    }
                                    if (s1_ == null) {
                                        {
                                            // The rope kept in the cache comes from privatizeRope,
                                            // not directly from the string's rope field.
                                            final Rope cachedRope__ = StringCachingGuards.privatizeRope(arguments0Value_);
                                            RopeNodes.EqualNode equalNode__ = super.insert(RopeNodes.EqualNode.create());
                                            // The guard is checked again against the newly
                                            // privatized rope. A new entry is added only while the
                                            // list holds fewer than getDefaultCacheLimit()
                                            // entries. If the check or the limit fails, s1_ stays
                                            // null and control reaches the exclusion step below.
                                            if (equalNode__.execute(arguments0Value_.rope, cachedRope__) && toSymCached_cache_size < (getDefaultCacheLimit())) {
                                                // The new entry is pushed onto the head of the list,
                                                // so the most recently cached rope is tried first on
                                                // the fast path.
                                                s1_ = super.insert(new ToSymCachedData(toSymCached_cache));
                                                s1_.cachedRope_ = cachedRope__;
                                                s1_.cachedSymbol_ = getSymbol(cachedRope__);
                                                s1_.equalNode_ = s1_.insertAccessor(equalNode__);
                                                toSymCached_cache = s1_;
                                                state = state | 0b1 /* add-active toSymCached(RubyString, Rope, RubySymbol, EqualNode) */;
                                                // state_ is published only after the entry's rope,
                                                // symbol and EqualNode are set and it has become the
                                                // list head, so the fast path never finds bit 0
                                                // active with a half-built entry.
                                                state_ = state;
                                            }
                                        }
                                    }
                                    if (s1_ != null) {
                                        // The lock is released before the specialization body
                                        // runs, so that call does not happen under the node lock.
                                        // Clearing hasLock stops the finally block from unlocking
                                        // a second time.
                                        lock.unlock();
                                        hasLock = false;
                                        return toSymCached(arguments0Value_, s1_.cachedRope_, s1_.cachedSymbol_, s1_.equalNode_);
                                    }
                                }
                            }
                        }
                        if (!(StringGuards.isBrokenCodeRange(arguments0Value_, this.codeRangeNode))) {
                            // Once the cache is full or the string's rope cannot be cached, the
                            // cached case is excluded for good, its list is dropped and the
                            // generic toSym takes over. The mask 0xfffffffe clears only bit 0, so
                            // a toSymBroken bit already set is kept.
                            exclude_ =  exclude = exclude | 0b1 /* add-excluded toSymCached(RubyString, Rope, RubySymbol, EqualNode) */;
                            this.toSymCached_cache = null;
                            state = (state & 0xfffffffe /* remove-active toSymCached(RubyString, Rope, RubySymbol, EqualNode) */) | 0b10 /* add-active toSym(RubyString) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return toSym(arguments0Value_);
                        }
                        if (StringGuards.isBrokenCodeRange(arguments0Value_, this.codeRangeNode)) {
                            state = state | 0b100 /* add-active toSymBroken(RubyString) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return toSymBroken(arguments0Value_);
                        }
                    }
                    // This is reached only when the argument is not a RubyString. Every RubyString
                    // matches one of the guards above.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    // This releases the lock only on paths that did not already release it before
                    // returning, i.e. when an exception is thrown.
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
                    // state & (state - 1) is zero only when exactly one bit is set, e.g. 0b100 &
                    // 0b011 = 0. With only the cached case active, the node is still polymorphic
                    // if the list holds two or more entries.
                    if ((state & (state - 1)) == 0 /* is-single-active */ ) {
                        ToSymCachedData s0_ = this.toSymCached_cache;
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.ToSymNode.class)
            private static final class ToSymCachedData extends Node {

                @CompilationFinal Rope cachedRope_;
                @CompilationFinal RubySymbol cachedSymbol_;
                /**
                 * Each entry owns its own EqualNode, which is used to compare incoming ropes
                 * against cachedRope_.
                 */
                @Child RopeNodes.EqualNode equalNode_;
                @Child ToSymCachedData next_;

                ToSymCachedData(ToSymCachedData next_) {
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

    @GeneratedBy(StringNodes.ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<StringNodes.ToSNode> {

        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        private ToSNodeFactory() {
        }

        @Override
        public Class<StringNodes.ToSNode> getNodeClass() {
            return ToSNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode[].class));
        }

        @Override
        public ToSNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        public static ToSNode create(RubyNode[] arguments) {
            return new ToSNodeGen(arguments);
        }


        @GeneratedBy(StringNodes.ToSNode.class)
        public static final class ToSNodeGen extends ToSNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;

            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private AllocateHelperNode toSOnSubclass_allocateHelperNode_;

            private ToSNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_;
                int state = state_;
                arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 && (arguments0Value_ instanceof RubyString)) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // The two guards are complementary, so any RubyString selects exactly one of
                    // toS and toSOnSubclass. Both bits may be active at once.
                    if ((state & 0b1) != 0 /* is-active toS(RubyString) */ && (!(isStringSubclass(arguments0Value__)))) {
                        return toS(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active toSOnSubclass(RubyString, AllocateHelperNode, RubyLanguage) */ && (isStringSubclass(arguments0Value__))) {
                        return toSOnSubclass(arguments0Value__, this.toSOnSubclass_allocateHelperNode_, rubyLanguageReference_.get());
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (!(isStringSubclass(arguments0Value_))) {
                            state = state | 0b1 /* add-active toS(RubyString) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return toS(arguments0Value_);
                        }
                        if (isStringSubclass(arguments0Value_)) {
                            // The AllocateHelperNode and the language reference are only needed
                            // for subclass instances. They are created when that case is first
                            // activated, and the reference is looked up only if it is still null.
                            this.toSOnSubclass_allocateHelperNode_ = super.insert((AllocateHelperNode.create()));
                            TruffleLanguage.LanguageReference<RubyLanguage> languageReference = this.rubyLanguageReference_;
                            if (languageReference == null) {
                                this.rubyLanguageReference_ = languageReference = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            RubyLanguage toSOnSubclass_language__ = languageReference.get();
                            state = state | 0b10 /* add-active toSOnSubclass(RubyString, AllocateHelperNode, RubyLanguage) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return toSOnSubclass(arguments0Value_, this.toSOnSubclass_allocateHelperNode_, toSOnSubclass_language__);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * With at most two bits in use, one bit means monomorphic and both bits mean
             * polymorphic.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active */ ) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(StringNodes.ToFNode.class)
    public static final class ToFNodeFactory implements NodeFactory<StringNodes.ToFNode> {

        private static final ToFNodeFactory TO_F_NODE_FACTORY_INSTANCE = new ToFNodeFactory();

        private ToFNodeFactory() {
        }

        @Override
        public Class<StringNodes.ToFNode> getNodeClass() {
            return ToFNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode[].class));
        }

        @Override
        public ToFNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ToFNode> getInstance() {
            return TO_F_NODE_FACTORY_INSTANCE;
        }

        public static ToFNode create(RubyNode[] arguments) {
            return new ToFNodeGen(arguments);
        }


        @GeneratedBy(StringNodes.ToFNode.class)
        public static final class ToFNodeGen extends ToFNode {

            @Child private RubyNode arguments0_;

            /**
             * This is a single bit. Any nonzero value means toF is active.
             */
            @CompilationFinal private int state_;

            private ToFNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_;
                int state = state_;
                arguments0Value_ = arguments0_.execute(frameValue);
                // A nonzero state can only mean toF is active, because no other bit is ever set.
                if (state != 0 /* is-active toF(RubyString) */ && (arguments0Value_ instanceof RubyString)) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return toF(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * There is no lock here. The only transition sets bit 0, so racing threads all store
             * the same value.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state = state | 0b1 /* add-active toF(RubyString) */;
                    state_ = state;
                    return toF(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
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
        }
    }

    @GeneratedBy(StringNodes.SumNode.class)
    public static final class SumNodeFactory implements NodeFactory<StringNodes.SumNode> {

        private static final SumNodeFactory SUM_NODE_FACTORY_INSTANCE = new SumNodeFactory();

        private SumNodeFactory() {
        }

        @Override
        public Class<StringNodes.SumNode> getNodeClass() {
            return SumNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode[].class));
        }

        @Override
        public SumNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SumNode> getInstance() {
            return SUM_NODE_FACTORY_INSTANCE;
        }

        public static SumNode create(RubyNode[] arguments) {
            return new SumNodeGen(arguments);
        }


        @GeneratedBy(StringNodes.SumNode.class)
        public static final class SumNodeGen extends SumNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bits 0 to 2 are the active sum cases: long, NotProvided and generic Object. Bits 3
             * to 6 hold the implicit type id used to read the second argument as a long.
             */
            @CompilationFinal private volatile int state_;

            /**
             * These children stay null until the generic Object case is first activated.
             */
            @Child private ToLongNode sum2_toLongNode_;
            @Child private SumNode sum2_sumNode_;

            private SumNodeGen(RubyNode[] arguments) {
                // Missing slots leave the child null. The first array element is the receiver and
                // the second is the optional argument.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            }

            @Override
            public Object executeSum(VirtualFrame frameValue, RubyString arguments0Value, Object arguments1Value) {
                int state = state_;
                // The receiver is already typed as RubyString here, so unlike execute no
                // instanceof check is needed.
                if ((state & 0b111) != 0  /* is-active sum(VirtualFrame, RubyString, long) || sum(VirtualFrame, RubyString, NotProvided) || sum(VirtualFrame, RubyString, Object, ToLongNode, SumNode) */) {
                    // (state & 0b1111000) >>> 3 recovers the stored type id. For example, id 2 is
                    // stored as 0b0010000 and read back as 2. Only values of that recorded
                    // implicit type take this path.
                    if ((state & 0b1) != 0 /* is-active sum(VirtualFrame, RubyString, long) */ && (RubyTypesGen.isImplicitLong((state & 0b1111000) >>> 3, arguments1Value))) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0b1111000) >>> 3, arguments1Value);
                        return sum(frameValue, arguments0Value, arguments1Value_);
                    }
                    if ((state & 0b10) != 0 /* is-active sum(VirtualFrame, RubyString, NotProvided) */ && (arguments1Value instanceof NotProvided)) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        return sum(frameValue, arguments0Value, arguments1Value_);
                    }
                    if ((state & 0b100) != 0 /* is-active sum(VirtualFrame, RubyString, Object, ToLongNode, SumNode) */ && (!(RubyGuards.isInteger(arguments1Value))) && (!(RubyGuards.isLong(arguments1Value))) && (RubyGuards.wasProvided(arguments1Value))) {
                        return sum(frameValue, arguments0Value, arguments1Value, this.sum2_toLongNode_, this.sum2_sumNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_;
                Object arguments1Value_;
                int state = state_;
                arguments0Value_ = arguments0_.execute(frameValue);
                arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b111) != 0  /* is-active sum(VirtualFrame, RubyString, long) || sum(VirtualFrame, RubyString, NotProvided) || sum(VirtualFrame, RubyString, Object, ToLongNode, SumNode) */ && (arguments0Value_ instanceof RubyString)) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active sum(VirtualFrame, RubyString, long) */ && (RubyTypesGen.isImplicitLong((state & 0b1111000) >>> 3, arguments1Value_))) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000) >>> 3, arguments1Value_);
                        return sum(frameValue, arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active sum(VirtualFrame, RubyString, NotProvided) */ && (arguments1Value_ instanceof NotProvided)) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return sum(frameValue, arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active sum(VirtualFrame, RubyString, Object, ToLongNode, SumNode) */ && (!(RubyGuards.isInteger(arguments1Value_))) && (!(RubyGuards.isLong(arguments1Value_))) && (RubyGuards.wasProvided(arguments1Value_))) {
                        return sum(frameValue, arguments0Value__, arguments1Value_, this.sum2_toLongNode_, this.sum2_sumNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        {
                            int argument1TypeId_ = 0;
                            // specializeImplicitLong returns 0 when the value cannot be treated as
                            // a long, so a nonzero id both selects this case and is recorded in
                            // the state.
                            if ((argument1TypeId_ = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(argument1TypeId_, arguments1Value);
                                // Shifting by 3 keeps the type id clear of the three
                                // specialization bits.
                                state = state | (argument1TypeId_ << 3) /* set-implicit-state sum(VirtualFrame, RubyString, long) 0:long */;
                                state = state | 0b1 /* add-active sum(VirtualFrame, RubyString, long) */;
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return sum(frameValue, arguments0Value_, arguments1Value_);
                            }
                        }
                        if (arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            state = state | 0b10 /* add-active sum(VirtualFrame, RubyString, NotProvided) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return sum(frameValue, arguments0Value_, arguments1Value_);
                        }
                        // The generic case takes only provided values that are neither Integer nor
                        // long, so it never overlaps the two cases above. Its ToLongNode and
                        // nested SumNode are created once here and reused afterwards.
                        if (!(RubyGuards.isInteger(arguments1Value)) && !(RubyGuards.isLong(arguments1Value)) && RubyGuards.wasProvided(arguments1Value)) {
                            this.sum2_toLongNode_ = super.insert((ToLongNode.create()));
                            this.sum2_sumNode_ = super.insert((SumNode.create()));
                            state = state | 0b100 /* add-active sum(VirtualFrame, RubyString, Object, ToLongNode, SumNode) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return sum(frameValue, arguments0Value_, arguments1Value, this.sum2_toLongNode_, this.sum2_sumNode_);
                        }
                    }
                    // This is reached when the first argument is not a RubyString, or when the
                    // second matches none of the three guards.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the three specialization bits are counted. The type id bits above them do
                // not affect the cost, e.g. state 0b0010001 is still monomorphic.
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b111 & ((state & 0b111) - 1)) == 0 /* is-single-active */ ) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(StringNodes.ReverseBangNode.class)
    public static final class ReverseBangNodeFactory implements NodeFactory<StringNodes.ReverseBangNode> {

        private static final ReverseBangNodeFactory REVERSE_BANG_NODE_FACTORY_INSTANCE = new ReverseBangNodeFactory();

        @GeneratedBy(StringNodes.ReverseBangNode.class)
        public static final class ReverseBangNodeGen extends StringNodes.ReverseBangNode {

            /**
             * Bit set of active cases: 0b1 no-op, 0b10 single-byte reverse, 0b100 general reverse.
             * It is volatile because executeAndSpecialize writes it under a lock while execute
             * reads it without one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private RubyNode arguments0_;
            @Child private ReverseData reverse_cache;
            @Child private ReverseSingleByteOptimizableData reverseSingleByteOptimizable_cache;

            private ReverseBangNodeGen(RubyNode[] arguments) {
                // Only the first element is used. A null or empty array leaves the child null.
                this.arguments0_ = ((arguments != null) && (0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The argument is evaluated once, before any guard, so both the cached path and
                // the specializing path work on the same value.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                  RubyString arguments0Value__ = (RubyString) arguments0Value_;
                  // The no-op case is checked first. The next two cases require the opposite
                  // guard, so for a given string at most one of them can apply.
                  if ((state & 0b1) != 0 /* is-active reverseNoOp(RubyString) */ && reverseIsEqualToSelf(arguments0Value__, this.characterLengthNode)) {
                    return reverseNoOp(arguments0Value__);
                  }
                  if ((state & 0b10) != 0 /* is-active reverseSingleByteOptimizable(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */ && !reverseIsEqualToSelf(arguments0Value__, this.characterLengthNode)) {
                    ReverseSingleByteOptimizableData s2_ = this.reverseSingleByteOptimizable_cache;
                    while (s2_ != null) {
                      // Entries are tried from the head. The first entry whose guard holds handles
                      // the call.
                      if (StringGuards.isSingleByteOptimizable(arguments0Value__, s2_.singleByteOptimizableNode_)) {
                        return reverseSingleByteOptimizable(arguments0Value__, s2_.bytesNode_, s2_.codeRangeNode_, s2_.singleByteOptimizableNode_);
                      }
                      s2_ = s2_.next_;
                    }
                  }
                  if ((state & 0b100) != 0 /* is-active reverse(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */ && !reverseIsEqualToSelf(arguments0Value__, this.characterLengthNode)) {
                    ReverseData s3_ = this.reverse_cache;
                    while (s3_ != null) {
                      // This list keeps only entries whose guard found the string not single-byte
                      // optimizable, the reverse of the list above.
                      if (!StringGuards.isSingleByteOptimizable(arguments0Value__, s3_.singleByteOptimizableNode_)) {
                        return reverse(arguments0Value__, s3_.bytesNode_, s3_.codeRangeNode_, s3_.singleByteOptimizableNode_);
                      }
                      s3_ = s3_.next_;
                    }
                  }
                }
                // Any mismatch drops compiled code before the state changes, so the next
                // compilation sees the new bits and cache entries.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The already evaluated argument is passed on, so the child is not executed twice
                // for one call.
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                  int state = state_;
                  if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    if (reverseIsEqualToSelf(arguments0Value_, this.characterLengthNode)) {
                      this.state_ = state = state | 0b1 /* add-active reverseNoOp(RubyString) */;
                      // The lock is released before the specialization runs, and hasLock is
                      // cleared so the finally block does not unlock a second time. The state bit
                      // is already written, so other threads see this case as active.
                      lock.unlock();
                      hasLock = false;
                      return reverseNoOp(arguments0Value_);
                    }
                    if (!reverseIsEqualToSelf(arguments0Value_, this.characterLengthNode)) {
                      {
                        ReverseSingleByteOptimizableData s2_ = this.reverseSingleByteOptimizable_cache;
                        int count2_ = 0;
                        if ((state & 0b10) != 0 /* is-active reverseSingleByteOptimizable(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */) {
                          while (s2_ != null) {
                            if (StringGuards.isSingleByteOptimizable(arguments0Value_, s2_.singleByteOptimizableNode_)) {
                              break;
                            }
                            s2_ = s2_.next_;
                            count2_++;
                          }
                        }
                        if (s2_ == null) {
                          {
                            // This probe node is inserted before its guard runs because the guard
                            // needs an adopted node. If the guard passes, the same node is kept as
                            // the entry's singleByteOptimizableNode_.
                            RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__ = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                            // A new entry is added only while the list holds fewer than 3 entries.
                            // With 3 entries whose guards all fail, s2_ stays null and the value
                            // falls through to the reverse specialization below.
                            if (StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode__) && count2_ < (3)) {
                              // New entries are put at the head, with the old head as next_, so
                              // the most recent entry is checked first. A fourth insert is refused
                              // by the count check above.
                              s2_ = super.insert(new ReverseSingleByteOptimizableData(this.reverseSingleByteOptimizable_cache));
                              s2_.bytesNode_ = s2_.insertAccessor(RopeNodes.BytesNode.create());
                              s2_.codeRangeNode_ = s2_.insertAccessor(RopeNodes.CodeRangeNode.create());
                              s2_.singleByteOptimizableNode_ = s2_.insertAccessor(singleByteOptimizableNode__);
                              this.reverseSingleByteOptimizable_cache = s2_;
                              this.state_ = state = state | 0b10 /* add-active reverseSingleByteOptimizable(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */;
                            }
                          }
                        }
                        if (s2_ != null) {
                          lock.unlock();
                          hasLock = false;
                          return reverseSingleByteOptimizable(arguments0Value_, s2_.bytesNode_, s2_.codeRangeNode_, s2_.singleByteOptimizableNode_);
                        }
                      }
                    }
                    if (!reverseIsEqualToSelf(arguments0Value_, this.characterLengthNode)) {
                      {
                        ReverseData s3_ = this.reverse_cache;
                        int count3_ = 0;
                        if ((state & 0b100) != 0 /* is-active reverse(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */) {
                          while (s3_ != null) {
                            if (!StringGuards.isSingleByteOptimizable(arguments0Value_, s3_.singleByteOptimizableNode_)) {
                              break;
                            }
                            s3_ = s3_.next_;
                            count3_++;
                          }
                        }
                        if (s3_ == null) {
                          {
                            RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__1 = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                            // Same cap of 3 as the other list. If this list is full too and no
                            // entry matches, control reaches the
                            // UnsupportedSpecializationException below even though the value is a
                            // RubyString.
                            if (!StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode__1) && count3_ < (3)) {
                              s3_ = super.insert(new ReverseData(this.reverse_cache));
                              s3_.bytesNode_ = s3_.insertAccessor(RopeNodes.BytesNode.create());
                              s3_.codeRangeNode_ = s3_.insertAccessor(RopeNodes.CodeRangeNode.create());
                              s3_.singleByteOptimizableNode_ = s3_.insertAccessor(singleByteOptimizableNode__1);
                              this.reverse_cache = s3_;
                              this.state_ = state = state | 0b100 /* add-active reverse(RubyString, BytesNode, CodeRangeNode, SingleByteOptimizableNode) */;
                            }
                          }
                        }
                        if (s3_ != null) {
                          lock.unlock();
                          hasLock = false;
                          return reverse(arguments0Value_, s3_.bytesNode_, s3_.codeRangeNode_, s3_.singleByteOptimizableNode_);
                        }
                      }
                    }
                  }
                  throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                  // Only the throw path, or an exception before a return, still holds the lock
                  // here. Every normal return has already unlocked.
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
                  // Clearing the lowest set bit gives zero only when exactly one bit is set. For
                  // example, 0b100 & 0b011 is 0, while 0b110 & 0b101 is 0b100.
                  if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    ReverseSingleByteOptimizableData s2_ = this.reverseSingleByteOptimizable_cache;
                    ReverseData s3_ = this.reverse_cache;
                    // Even with one active case, a cache list with more than one entry means
                    // several guard variants are in use, so it is reported as polymorphic.
                    if ((s2_ == null || s2_.next_ == null) && (s3_ == null || s3_.next_ == null)) {
                      return NodeCost.MONOMORPHIC;
                    } else {
                      return NodeCost.POLYMORPHIC;
                    }
                  } else {
                    return NodeCost.POLYMORPHIC;
                  }
                }
            }

            /**
             * A cache entry for the single-byte case, holding the helper nodes for one guard
             * variant. Entries are chained through next_.
             */
            @GeneratedBy(StringNodes.ReverseBangNode.class)
            private static final class ReverseSingleByteOptimizableData extends Node {

                @Child ReverseSingleByteOptimizableData next_;
                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                ReverseSingleByteOptimizableData(ReverseSingleByteOptimizableData next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

                /**
                 * Entries report NONE so only the enclosing node's cost counts.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }

            /**
             * A cache entry for the general reverse case. It has the same layout as the
             * single-byte entry but its own list.
             */
            @GeneratedBy(StringNodes.ReverseBangNode.class)
            private static final class ReverseData extends Node {

                @Child ReverseData next_;
                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                ReverseData(ReverseData next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

            }
        }

        private ReverseBangNodeFactory() {
        }

        @Override
        public Class<StringNodes.ReverseBangNode> getNodeClass() {
            return StringNodes.ReverseBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // At execution the node evaluates a single RubyNode child.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Its one creation signature takes the whole argument array.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.ReverseBangNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode array. Anything
            // else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * A single shared factory instance, created when the class loads.
         */
        public static NodeFactory<StringNodes.ReverseBangNode> getInstance() {
            return REVERSE_BANG_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.ReverseBangNode create(RubyNode[] arguments) {
            return new ReverseBangNodeGen(arguments);
        }

    }

    @GeneratedBy(StringNodes.TrBangNode.class)
    public static final class TrBangNodeFactory implements NodeFactory<StringNodes.TrBangNode> {

        private static final TrBangNodeFactory TR_BANG_NODE_FACTORY_INSTANCE = new TrBangNodeFactory();

        @GeneratedBy(StringNodes.TrBangNode.class)
        public static final class TrBangNodeGen extends StringNodes.TrBangNode {

            /**
             * Bit set of active cases: 0b1 self empty, 0b10 replacement empty, 0b100 neither
             * empty. It is written without a lock, unlike the reverse node's state.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode self_;
            @Child private RubyNode fromStr_;
            @Child private RubyNode toStr_;

            private TrBangNodeGen(RubyNode self, RubyNode fromStr, RubyNode toStr) {
                super();
                this.self_ = self;
                // Both string operands are wrapped in coercion nodes here, so execute always runs
                // the coerced children.
                this.fromStr_ = coerceFromStrToString(fromStr);
                this.toStr_ = coerceToStrToString(toStr);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.self_.execute(frameValue);
                Object fromStrValue_ = this.fromStr_.execute(frameValue);
                Object toStrValue_ = this.toStr_.execute(frameValue);
                if (state != 0 /* is-active */ && selfValue_ instanceof RubyString) {
                  RubyString selfValue__ = (RubyString) selfValue_;
                  if (fromStrValue_ instanceof RubyString) {
                    RubyString fromStrValue__ = (RubyString) fromStrValue_;
                    if (toStrValue_ instanceof RubyString) {
                      RubyString toStrValue__ = (RubyString) toStrValue_;
                      // The three guards split all string triples by emptiness: self empty; self
                      // non-empty with empty replacement; both non-empty. A match whose bit is not
                      // yet set falls through to specialization.
                      if ((state & 0b1) != 0 /* is-active trBangSelfEmpty(RubyString, RubyString, RubyString) */ && StringGuards.isEmpty(selfValue__)) {
                        return trBangSelfEmpty(selfValue__, fromStrValue__, toStrValue__);
                      } else if ((state & 0b10) != 0 /* is-active trBangToEmpty(RubyString, RubyString, RubyString) */ && !StringGuards.isEmpty(selfValue__) && StringGuards.isEmpty(toStrValue__)) {
                        return trBangToEmpty(selfValue__, fromStrValue__, toStrValue__);
                      } else if ((state & 0b100) != 0 /* is-active trBangNoEmpty(RubyString, RubyString, RubyString) */ && !StringGuards.isEmpty(selfValue__) && !StringGuards.isEmpty(toStrValue__)) {
                        return trBangNoEmpty(selfValue__, fromStrValue__, toStrValue__);
                      }
                    }
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_, fromStrValue_, toStrValue_);
            }

            private Object executeAndSpecialize(Object selfValue, Object fromStrValue, Object toStrValue) {
                int state = state_;
                if (selfValue instanceof RubyString) {
                  RubyString selfValue_ = (RubyString) selfValue;
                  if (fromStrValue instanceof RubyString) {
                    RubyString fromStrValue_ = (RubyString) fromStrValue;
                    if (toStrValue instanceof RubyString) {
                      RubyString toStrValue_ = (RubyString) toStrValue;
                      // When all three values are RubyString, one of these branches always
                      // matches. The exception below is reached only for other types.
                      if (StringGuards.isEmpty(selfValue_)) {
                        this.state_ = state = state | 0b1 /* add-active trBangSelfEmpty(RubyString, RubyString, RubyString) */;
                        return trBangSelfEmpty(selfValue_, fromStrValue_, toStrValue_);
                      } else if (!StringGuards.isEmpty(selfValue_) && StringGuards.isEmpty(toStrValue_)) {
                        this.state_ = state = state | 0b10 /* add-active trBangToEmpty(RubyString, RubyString, RubyString) */;
                        return trBangToEmpty(selfValue_, fromStrValue_, toStrValue_);
                      } else if (!StringGuards.isEmpty(selfValue_) && !StringGuards.isEmpty(toStrValue_)) {
                        this.state_ = state = state | 0b100 /* add-active trBangNoEmpty(RubyString, RubyString, RubyString) */;
                        return trBangNoEmpty(selfValue_, fromStrValue_, toStrValue_);
                      }
                    }
                  }
                }
                // Reached when any operand is not a RubyString after coercion.
                throw new UnsupportedSpecializationException(this, new Node[] {this.self_, this.fromStr_, this.toStr_}, selfValue, fromStrValue, toStrValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                  return NodeCost.UNINITIALIZED;
                } else {
                  // Exactly one bit set means only one emptiness case has been seen.
                  if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                  } else {
                    return NodeCost.POLYMORPHIC;
                  }
                }
            }
        }

        private TrBangNodeFactory() {
        }

        @Override
        public Class<StringNodes.TrBangNode> getNodeClass() {
            return StringNodes.TrBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public StringNodes.TrBangNode createNode(Object... arguments) {
            // Exactly three arguments are accepted, each null or a RubyNode, in the order self,
            // from, to.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.TrBangNode> getInstance() {
            return TR_BANG_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.TrBangNode create(RubyNode self, RubyNode fromStr, RubyNode toStr) {
            return new TrBangNodeGen(self, fromStr, toStr);
        }

    }

    @GeneratedBy(StringNodes.TrSBangNode.class)
    public static final class TrSBangNodeFactory implements NodeFactory<StringNodes.TrSBangNode> {

        private static final TrSBangNodeFactory TR_S_BANG_NODE_FACTORY_INSTANCE = new TrSBangNodeFactory();

        @GeneratedBy(StringNodes.TrSBangNode.class)
        public static final class TrSBangNodeGen extends StringNodes.TrSBangNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode self_;
            @Child private RubyNode fromStr_;
            @Child private RubyNode toStrNode_;

            private TrSBangNodeGen(RubyNode self, RubyNode fromStr, RubyNode toStrNode) {
                super();
                this.self_ = self;
                // The operands are coerced here, the same way as in the tr! node.
                this.fromStr_ = coerceFromStrToString(fromStr);
                this.toStrNode_ = coerceToStrToString(toStrNode);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.self_.execute(frameValue);
                Object fromStrValue_ = this.fromStr_.execute(frameValue);
                Object toStrNodeValue_ = this.toStrNode_.execute(frameValue);
                if (state != 0 /* is-active */ && selfValue_ instanceof RubyString) {
                  RubyString selfValue__ = (RubyString) selfValue_;
                  if (fromStrValue_ instanceof RubyString) {
                    RubyString fromStrValue__ = (RubyString) fromStrValue_;
                    if (toStrNodeValue_ instanceof RubyString) {
                      RubyString toStrNodeValue__ = (RubyString) toStrNodeValue_;
                      // Only self's emptiness matters here. The replacement string takes no part
                      // in choosing the case.
                      if ((state & 0b1) != 0 /* is-active trSBangEmpty(RubyString, RubyString, RubyString) */ && StringGuards.isEmpty(selfValue__)) {
                        return trSBangEmpty(selfValue__, fromStrValue__, toStrNodeValue__);
                      } else if ((state & 0b10) != 0 /* is-active trSBang(RubyString, RubyString, RubyString) */ && !StringGuards.isEmpty(selfValue__)) {
                        return trSBang(selfValue__, fromStrValue__, toStrNodeValue__);
                      }
                    }
                  }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_, fromStrValue_, toStrNodeValue_);
            }

            private Object executeAndSpecialize(Object selfValue, Object fromStrValue, Object toStrNodeValue) {
                int state = state_;
                if (selfValue instanceof RubyString) {
                  RubyString selfValue_ = (RubyString) selfValue;
                  if (fromStrValue instanceof RubyString) {
                    RubyString fromStrValue_ = (RubyString) fromStrValue;
                    if (toStrNodeValue instanceof RubyString) {
                      RubyString toStrNodeValue_ = (RubyString) toStrNodeValue;
                      // The two guards are complements, so any three RubyString values activate
                      // one of the two bits.
                      if (StringGuards.isEmpty(selfValue_)) {
                        this.state_ = state = state | 0b1 /* add-active trSBangEmpty(RubyString, RubyString, RubyString) */;
                        return trSBangEmpty(selfValue_, fromStrValue_, toStrNodeValue_);
                      } else if (!StringGuards.isEmpty(selfValue_)) {
                        this.state_ = state = state | 0b10 /* add-active trSBang(RubyString, RubyString, RubyString) */;
                        return trSBang(selfValue_, fromStrValue_, toStrNodeValue_);
                      }
                    }
                  }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.self_, this.fromStr_, this.toStrNode_}, selfValue, fromStrValue, toStrNodeValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                  return NodeCost.UNINITIALIZED;
                } else {
                  if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                  } else {
                    return NodeCost.POLYMORPHIC;
                  }
                }
            }
        }

        private TrSBangNodeFactory() {
        }

        @Override
        public Class<StringNodes.TrSBangNode> getNodeClass() {
            return StringNodes.TrSBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public StringNodes.TrSBangNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.TrSBangNode> getInstance() {
            return TR_S_BANG_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.TrSBangNode create(RubyNode self, RubyNode fromStr, RubyNode toStrNode) {
            return new TrSBangNodeGen(self, fromStr, toStrNode);
        }

    }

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

    @GeneratedBy(StringNodes.StringAppendPrimitiveNode.class)
    public static final class StringAppendPrimitiveNodeFactory implements NodeFactory<StringNodes.StringAppendPrimitiveNode> {

        private static final StringAppendPrimitiveNodeFactory STRING_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringAppendPrimitiveNodeFactory();

        private StringAppendPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringAppendPrimitiveNode> getNodeClass() {
            return StringNodes.StringAppendPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[] {Arrays.asList(new Class[] {RubyNode[].class})});
        }

        @Override
        public StringNodes.StringAppendPrimitiveNode createNode(Object... arguments) {
            // A single null argument is accepted and yields a node whose children are both null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.StringAppendPrimitiveNode> getInstance() {
            return STRING_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringAppendPrimitiveNode create(RubyNode[] arguments) {
            return new StringAppendPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringAppendPrimitiveNode.class)
        public static final class StringAppendPrimitiveNodeGen extends StringNodes.StringAppendPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Zero means never specialized. Bit 0 means the RubyString, RubyString case is active.
             * There is no other case, so the state only ever goes from 0 to 1.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private StringAppendPrimitiveNodeGen(RubyNode[] arguments) {
                // A shorter or null array leaves the missing children null. execute would then
                // fail on them, so only typed entry points can be used on such a node.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public RubyString executeStringAppend(RubyString arguments0Value_, RubyString arguments1Value_) {
                int state = state_;
                // Once active, the typed entry point needs no type checks, because its parameters
                // are already RubyString.
                if (state != 0) {
                    return stringAppend(arguments0Value_, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The children are executed before the state check, so each one runs exactly once
                // per call on either path.
                if (state != 0 /* is-active stringAppend(RubyString, RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        return stringAppend(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        // The bit is set before the call, so later calls take the fast path even
                        // if this append throws.
                        this.state_ = state = state | 0b1 /* add-active stringAppend(RubyString, RubyString) */;
                        return stringAppend(arguments0Value_, arguments1Value_);
                    }
                }
                // Non-RubyString operands end up here on every call, because the state is never
                // set for them.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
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

        }
    }

    @GeneratedBy(StringNodes.StringAwkSplitPrimitiveNode.class)
    public static final class StringAwkSplitPrimitiveNodeFactory implements NodeFactory<StringNodes.StringAwkSplitPrimitiveNode> {

        private static final StringAwkSplitPrimitiveNodeFactory STRING_AWK_SPLIT_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringAwkSplitPrimitiveNodeFactory();

        private StringAwkSplitPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringAwkSplitPrimitiveNode> getNodeClass() {
            return StringNodes.StringAwkSplitPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[] {Arrays.asList(new Class[] {RubyNode[].class})});
        }

        @Override
        public StringNodes.StringAwkSplitPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.StringAwkSplitPrimitiveNode> getInstance() {
            return STRING_AWK_SPLIT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringAwkSplitPrimitiveNode create(RubyNode[] arguments) {
            return new StringAwkSplitPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringAwkSplitPrimitiveNode.class)
        public static final class StringAwkSplitPrimitiveNodeGen extends StringNodes.StringAwkSplitPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Bit 0 marks the 7-bit specialization active, bit 1 the other one, and bits 2-4 hold
             * the implicit-integer cast state for the second argument. Being volatile, a write
             * made under the lock is seen by the unlocked fast path in execute.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            private StringAwkSplitPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Child private StringAwkSplitSingleByteData stringAwkSplitSingleByte_cache;
            @Child private StringAwkSplitData stringAwkSplit_cache;

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // Either active bit lets a RubyString receiver into the fast path. Anything else
                // falls through to respecialization below.
                if ((state & 0b11) != 0 /* is-active stringAwkSplitSingleByte(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) || stringAwkSplit(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // Only the integer source types already recorded in bits 2-4 pass here. A
                    // value of a new source type fails and respecializes, which ORs that type's
                    // cast bits into the state.
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-state implicit-int-state_ */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-state implicit-int-state_ */, arguments1Value_) /* asImplicitInteger(implicit-int-state_,  arguments1Value) */;
                        if ((state & 0b1) != 0 /* is-active stringAwkSplitSingleByte(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) */) {
                            StringAwkSplitSingleByteData s1_ = stringAwkSplitSingleByte_cache;
                            // The guard is checked again on each call, because the same node can
                            // see both 7-bit and non-7-bit strings. The null check covers a state
                            // bit seen before its cache field.
                            if (s1_ != null && StringGuards.is7Bit(arguments0Value__, this.codeRangeNode)) {
                                return stringAwkSplitSingleByte(arguments0Value__, arguments1Value__, arguments2Value_, s1_.executeBlockProfile_, s1_.growArrayProfile_, s1_.trailingSubstringProfile_, s1_.trailingEmptyStringProfile_, s1_.procOrNullNode_);
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active stringAwkSplit(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) */) {
                            StringAwkSplitData s2_ = stringAwkSplit_cache;
                            // The negated guard keeps the two specializations disjoint, so exactly
                            // one of them can accept a given string.
                            if (s2_ != null && !StringGuards.is7Bit(arguments0Value__, this.codeRangeNode)) {
                                return stringAwkSplit(arguments0Value__, arguments1Value__, arguments2Value_, s2_.executeBlockProfile_, s2_.growArrayProfile_, s2_.trailingSubstringProfile_, s2_.procOrNullNode_);
                            }
                        }
                    }
                }
                // state_ is compilation-final, so compiled code that relied on the old state must
                // be invalidated before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Specialization runs under the node lock, so two threads cannot both insert
                // caches or lose each other's state bits.
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int intCast1_;
                        // A return of 0 means the value has no implicit conversion to int. Any
                        // other value is the cast state kept in bits 2-4.
                        if ((intCast1_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1_, arguments1Value) /* asImplicitInteger(implicit-int-state_,  arguments1Value) */;
                            if (StringGuards.is7Bit(arguments0Value_, this.codeRangeNode)) {
                                // The cache is built completely and stored before the active bit
                                // is published, so a reader that sees the bit finds usable
                                // profiles.
                                StringAwkSplitSingleByteData s1_ = super.insert((new StringAwkSplitSingleByteData()));
                                s1_.executeBlockProfile_ = ConditionProfile.create();
                                s1_.growArrayProfile_ = ConditionProfile.create();
                                s1_.trailingSubstringProfile_ = ConditionProfile.create();
                                s1_.trailingEmptyStringProfile_ = ConditionProfile.create();
                                s1_.procOrNullNode_ = s1_.insertAccessor(ProcOrNullNode.create());
                                this.stringAwkSplitSingleByte_cache = s1_;
                                // The cast state is shifted past the two active bits. A cast state
                                // of 1 sets 0b100, so together with bit 0 the state becomes 0b101.
                                state = state | (intCast1_ << 2) /* set-implicit-state implicit-int-state_ */;
                                this.state_ = state = state | 0b1 /* add-active stringAwkSplitSingleByte(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) */;
                                // The lock is released before the specialization body runs, so it
                                // is not held while the split runs. hasLock_ stops the finally
                                // block from unlocking a second time.
                                lock_.unlock();
                                hasLock_ = false;
                                return stringAwkSplitSingleByte(arguments0Value_, arguments1Value_, arguments2Value, s1_.executeBlockProfile_, s1_.growArrayProfile_, s1_.trailingSubstringProfile_, s1_.trailingEmptyStringProfile_, s1_.procOrNullNode_);
                            }
                            if (!StringGuards.is7Bit(arguments0Value_, this.codeRangeNode)) {
                                StringAwkSplitData s2_ = super.insert((new StringAwkSplitData()));
                                s2_.executeBlockProfile_ = ConditionProfile.create();
                                s2_.growArrayProfile_ = ConditionProfile.create();
                                s2_.trailingSubstringProfile_ = ConditionProfile.create();
                                s2_.procOrNullNode_ = s2_.insertAccessor(ProcOrNullNode.create());
                                this.stringAwkSplit_cache = s2_;
                                state = state | (intCast1_ << 2) /* set-implicit-state implicit-int-state_ */;
                                this.state_ = state = state | 0b10 /* add-active stringAwkSplit(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) */;
                                lock_.unlock();
                                hasLock_ = false;
                                return stringAwkSplit(arguments0Value_, arguments1Value_, arguments2Value, s2_.executeBlockProfile_, s2_.growArrayProfile_, s2_.trailingSubstringProfile_, s2_.procOrNullNode_);
                            }
                        }
                    }
                    // Reached when the receiver is not a RubyString or the second argument cannot
                    // become an int. The state is left as it was.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    // Unlocks only on the throwing path, because every returning path has already
                    // released the lock.
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // With no active bit the node has not run yet.
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Holds the profiles and child node for the non-7-bit specialization, so they are
             * created only when that case is first hit.
             */
            @GeneratedBy(StringNodes.StringAwkSplitPrimitiveNode.class)
            private static final class StringAwkSplitData extends Node {

                @CompilerDirectives.CompilationFinal ConditionProfile executeBlockProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile growArrayProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile trailingSubstringProfile_;
                @Child ProcOrNullNode procOrNullNode_;

                StringAwkSplitData() {
                }

                @Override
                public NodeCost getCost() {
                    // A holder of profiles reports no cost of its own, so it does not change the
                    // cost reported for the parent node.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert, so the ProcOrNullNode is adopted as a child of
                    // this holder.
                    return super.insert(node);
                }

            }
            @GeneratedBy(StringNodes.StringAwkSplitPrimitiveNode.class)
            private static final class StringAwkSplitSingleByteData extends Node {

                @CompilerDirectives.CompilationFinal ConditionProfile executeBlockProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile growArrayProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile trailingSubstringProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile trailingEmptyStringProfile_;
                @Child ProcOrNullNode procOrNullNode_;

                StringAwkSplitSingleByteData() {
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

    @GeneratedBy(StringNodes.StringByteSubstringPrimitiveNode.class)
    public static final class StringByteSubstringPrimitiveNodeFactory implements NodeFactory<StringNodes.StringByteSubstringPrimitiveNode> {

        private StringByteSubstringPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringByteSubstringPrimitiveNode> getNodeClass() {
            return StringNodes.StringByteSubstringPrimitiveNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only construction signature is one RubyNode[] holding the argument nodes.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three child nodes at execution: string, start and length.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public StringNodes.StringByteSubstringPrimitiveNode createNode(Object... arguments) {
            // A null array is accepted because the node constructor tolerates it.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringByteSubstringPrimitiveNode> getInstance() {
            return STRING_BYTE_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringByteSubstringPrimitiveNode create(RubyNode[] arguments) {
            return new StringByteSubstringPrimitiveNodeGen(arguments);
        }

        /**
         * One shared instance; the factory itself holds no per-node state.
         */
        private static final StringByteSubstringPrimitiveNodeFactory STRING_BYTE_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringByteSubstringPrimitiveNodeFactory();

        @GeneratedBy(StringNodes.StringByteSubstringPrimitiveNode.class)
        public static final class StringByteSubstringPrimitiveNodeGen extends StringNodes.StringByteSubstringPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            /**
             * Bit 0 is the NotProvided-length case, bit 1 the int-length case and bit 2 the
             * fallback. Bits 3-5 hold the implicit-integer source types seen for the start, and
             * bits 6-8 those for the length. It is volatile so that a reader which sees a case bit
             * also sees the cache written before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private StringByteSubstring0Data stringByteSubstring0_cache;
            @CompilerDirectives.CompilationFinal private StringByteSubstring1Data stringByteSubstring1_cache;

            private StringByteSubstringPrimitiveNodeGen(RubyNode[] arguments) {
                // An absent or short array leaves the remaining children null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children run exactly once, before any dispatch, and their values are
                // handed on to specialization rather than evaluated again.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                // Either typed case being active requires a RubyString and an implicit integer
                // start.
                if ((state & 0b11) != 0) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        // Only the integer source types already recorded match here. A new source
                        // type falls through to specialization, which widens bits 3-5.
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                            int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                            // The NotProvided-length case is tried before the int-length case.
                            if ((state & 0b1) != 0 && arguments2Value_ instanceof NotProvided) {
                                NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                                StringByteSubstring0Data s0_ = stringByteSubstring0_cache;
                                if ((s0_ != null)) {
                                    return stringByteSubstring(arguments0Value__, arguments1Value__, arguments2Value__, s0_.negativeLengthProfile_, s0_.indexOutOfBoundsProfile_, s0_.lengthTooLongProfile_, s0_.nilSubstringProfile_, s0_.emptySubstringProfile_);
                                }
                            }
                            if ((state & 0b10) != 0 && RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, arguments2Value_)) {
                                int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, arguments2Value_);
                                StringByteSubstring1Data s1_ = stringByteSubstring1_cache;
                                if ((s1_ != null)) {
                                    return stringByteSubstring(arguments0Value__, arguments1Value__, arguments2Value__, s1_.negativeLengthProfile_, s1_.indexOutOfBoundsProfile_, s1_.lengthTooLongProfile_);
                                }
                            }
                        }
                    }
                }
                // The fallback runs only for inputs that no typed case could take, so it never
                // hides a case that should be specialized.
                if ((state & 0b100) != 0 && fallbackGuard_(state, arguments0Value_, arguments1Value_, arguments2Value_)) {
                    return stringByteSubstring(arguments0Value_, arguments1Value_, arguments2Value_);
                }
                // The state is about to change, so compiled code that assumed the old state is
                // invalidated.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            @Override
            public Object executeStringByteSubstring(RubyString arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if ((state & 0b11) != 0) {
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value)) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value);
                        if ((state & 0b1) != 0 && arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            StringByteSubstring0Data s0_ = stringByteSubstring0_cache;
                            if ((s0_ != null)) {
                                return stringByteSubstring(arguments0Value, arguments1Value_, arguments2Value_, s0_.negativeLengthProfile_, s0_.indexOutOfBoundsProfile_, s0_.lengthTooLongProfile_, s0_.nilSubstringProfile_, s0_.emptySubstringProfile_);
                            }
                        }
                        if ((state & 0b10) != 0 && RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, arguments2Value)) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, arguments2Value);
                            StringByteSubstring1Data s1_ = stringByteSubstring1_cache;
                            if ((s1_ != null)) {
                                return stringByteSubstring(arguments0Value, arguments1Value_, arguments2Value_, s1_.negativeLengthProfile_, s1_.indexOutOfBoundsProfile_, s1_.lengthTooLongProfile_);
                            }
                        }
                    }
                }
                if ((state & 0b100) != 0 && fallbackGuard_(state, arguments0Value, arguments1Value, arguments2Value)) {
                    return stringByteSubstring(arguments0Value, arguments1Value, arguments2Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // State is read again under the lock because another thread may have
                    // specialized since the caller read it.
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int executeStringByteSubstringAndSpecializationState;
                        if ((executeStringByteSubstringAndSpecializationState = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(executeStringByteSubstringAndSpecializationState, arguments1Value);
                            if (arguments2Value instanceof NotProvided) {
                                NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                                StringByteSubstring0Data s0_ = new StringByteSubstring0Data();
                                s0_.negativeLengthProfile_ = ConditionProfile.create();
                                s0_.indexOutOfBoundsProfile_ = ConditionProfile.create();
                                s0_.lengthTooLongProfile_ = ConditionProfile.create();
                                s0_.nilSubstringProfile_ = ConditionProfile.create();
                                s0_.emptySubstringProfile_ = ConditionProfile.create();
                                // The cache is stored before the volatile state write, so a thread
                                // that sees bit 0 finds it non-null.
                                this.stringByteSubstring0_cache = s0_;
                                state |= executeStringByteSubstringAndSpecializationState << 3;
                                state |= 0b1;
                                state_ = state;
                                // The lock is released before the substring call so that no
                                // user-visible work runs while holding it. hasLock stops the
                                // finally block from unlocking twice.
                                lock.unlock();
                                hasLock = false;
                                return stringByteSubstring(arguments0Value_, arguments1Value_, arguments2Value_, s0_.negativeLengthProfile_, s0_.indexOutOfBoundsProfile_, s0_.lengthTooLongProfile_, s0_.nilSubstringProfile_, s0_.emptySubstringProfile_);
                            }
                            int executeStringByteSubstringAndSpecializationState1;
                            if ((executeStringByteSubstringAndSpecializationState1 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(executeStringByteSubstringAndSpecializationState1, arguments2Value);
                                StringByteSubstring1Data s1_ = new StringByteSubstring1Data();
                                s1_.negativeLengthProfile_ = ConditionProfile.create();
                                s1_.indexOutOfBoundsProfile_ = ConditionProfile.create();
                                s1_.lengthTooLongProfile_ = ConditionProfile.create();
                                this.stringByteSubstring1_cache = s1_;
                                // Both typed cases share bits 3-5, so start types accumulate
                                // across them.
                                state |= executeStringByteSubstringAndSpecializationState << 3;
                                state |= executeStringByteSubstringAndSpecializationState1 << 6;
                                state |= 0b10;
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return stringByteSubstring(arguments0Value_, arguments1Value_, arguments2Value_, s1_.negativeLengthProfile_, s1_.indexOutOfBoundsProfile_, s1_.lengthTooLongProfile_);
                            }
                        }
                    }
                    // Reached for anything that is not a RubyString with an implicit integer start
                    // and a NotProvided or implicit integer length.
                    state |= 0b100;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return stringByteSubstring(arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Unlike the fast path, this checks implicit integers against every source type, not
             * just the recorded ones.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (arguments0Value instanceof RubyString && RubyTypesGen.isImplicitInteger(arguments1Value)) {
                    // A NotProvided length while bit 0 is still clear belongs to specialization,
                    // not to the fallback.
                    if ((state & 0b1) == 0 && arguments2Value instanceof NotProvided) {
                        return false;
                    }
                    // An integer length is always left to the int-length case, even before bit 1
                    // is set.
                    if (RubyTypesGen.isImplicitInteger(arguments2Value)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so a zero result means exactly one
                    // case is active. For example, 0b010 gives 0b010 & 0b001 = 0, which is
                    // monomorphic, while 0b101 gives 0b101 & 0b100 = 0b100, which is polymorphic.
                    if ((state & 0b111 & ((state & 0b111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            @GeneratedBy(StringNodes.StringByteSubstringPrimitiveNode.class)
            private static final class StringByteSubstring0Data {

                @CompilerDirectives.CompilationFinal ConditionProfile negativeLengthProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile indexOutOfBoundsProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile lengthTooLongProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile nilSubstringProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile emptySubstringProfile_;

                StringByteSubstring0Data() {
                }
            }

            @GeneratedBy(StringNodes.StringByteSubstringPrimitiveNode.class)
            private static final class StringByteSubstring1Data {

                @CompilerDirectives.CompilationFinal ConditionProfile negativeLengthProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile indexOutOfBoundsProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile lengthTooLongProfile_;

                StringByteSubstring1Data() {
                }
            }
        }
    }

    /**
     * Factory for the character-at-index primitive, which builds a node from an array of child
     * nodes.
     */
    @GeneratedBy(StringNodes.StringChrAtPrimitiveNode.class)
    public static final class StringChrAtPrimitiveNodeFactory implements NodeFactory<StringNodes.StringChrAtPrimitiveNode> {

        /**
         * A single shared instance, since the factory has no state of its own.
         */
        private static final StringChrAtPrimitiveNodeFactory STRING_CHR_AT_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringChrAtPrimitiveNodeFactory();

        private StringChrAtPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringChrAtPrimitiveNode> getNodeClass() {
            return StringNodes.StringChrAtPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The two children are evaluated in order: the receiver string, then the index.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringChrAtPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode array or null. With null, both
            // children stay null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.StringChrAtPrimitiveNode> getInstance() {
            return STRING_CHR_AT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringChrAtPrimitiveNode create(RubyNode[] arguments) {
            return new StringChrAtPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringChrAtPrimitiveNode.class)
        public static final class StringChrAtPrimitiveNodeGen extends StringNodes.StringChrAtPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            // Bits 0-2 mark the active specializations, bits 3-5 hold the implicit integer cast of the index.
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private StringChrAtPrimitiveNodeGen.StringChrAtSingleByteData stringChrAtSingleByte_cache;
            @Child private StringChrAtPrimitiveNodeGen.StringChrAtData stringChrAt_cache;

            private StringChrAtPrimitiveNodeGen(RubyNode[] arguments) {
                // Arrays shorter than two leave the missing children null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                // When no specialization bit is set yet, every call goes through
                // executeAndSpecialize.
                if ((state & 0b111) != 0) {
                    if (argument0Value_ instanceof RubyString) {
                        RubyString stringValue__ = (RubyString) argument0Value_;
                        // The cast code stored in bits 3-5 decides which index representations are
                        // accepted without respecializing.
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, argument1Value_)) {
                            int indexValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, argument1Value_);
                            // A set bit only means that case has been seen at least once. Its
                            // guard is still evaluated on every call.
                            if ((state & 0b1) != 0 && StringNodes.StringChrAtPrimitiveNode.indexOutOfBounds(stringValue__, indexValue__)) {
                                return stringChrAtOutOfBounds(stringValue__, indexValue__);
                            }
                            if ((state & 0b10) != 0 && !StringNodes.StringChrAtPrimitiveNode.indexOutOfBounds(stringValue__, indexValue__)) {
                                // Each cached entry has its own SingleByteOptimizableNode, and the
                                // first entry whose guard passes handles the call.
                                for (StringChrAtPrimitiveNodeGen.StringChrAtSingleByteData s1_ = stringChrAtSingleByte_cache; s1_ != null; s1_ = s1_.next_) {
                                    if (StringGuards.isSingleByteOptimizable(stringValue__, s1_.singleByteOptimizableNode_)) {
                                        return stringChrAtSingleByte(stringValue__, indexValue__, s1_.stringByteSubstringNode_, s1_.singleByteOptimizableNode_);
                                    }
                                }
                            }
                            if ((state & 0b100) != 0 && !StringNodes.StringChrAtPrimitiveNode.indexOutOfBounds(stringValue__, indexValue__)) {
                                for (StringChrAtPrimitiveNodeGen.StringChrAtData s2_ = stringChrAt_cache; s2_ != null; s2_ = s2_.next_) {
                                    if (!StringGuards.isSingleByteOptimizable(stringValue__, s2_.singleByteOptimizableNode_)) {
                                        return stringChrAt(stringValue__, indexValue__, s2_.getActualEncodingNode_, s2_.bytesNode_, s2_.calculateCharacterLengthNode_, s2_.codeRangeNode_, s2_.singleByteOptimizableNode_, s2_.makeStringNode_);
                                    }
                                }
                            }
                        }
                    }
                }
                // Any miss on the fast path lands here. Compiled code that assumed the old state
                // is invalidated first, because specializing will change state_ and the cache
                // chains.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * Runs under the node lock so that concurrent first calls cannot both extend a cache
             * chain. state_ is re-read inside the lock because another thread may have changed it
             * since execute read it.
             */
            private Object executeAndSpecialize(Object argument0Value, Object argument1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (argument0Value instanceof RubyString) {
                        RubyString stringValue_ = (RubyString) argument0Value;
                        int indexValue_;
                        // A result of 0 means the index cannot be treated as an implicit integer.
                        // Any other result is a cast code, which is shifted into bits 3-5 of
                        // state_. For example, a code of 2 becomes 0b10000.
                        if ((indexValue_ = RubyTypesGen.specializeImplicitInteger(argument1Value)) != 0) {
                            int indexValue2_ = RubyTypesGen.asImplicitInteger(indexValue_, argument1Value);
                            // The out-of-bounds check comes before the two in-bounds cases. Their
                            // guards are exact opposites, so at most one branch can apply to a
                            // given index.
                            if (StringNodes.StringChrAtPrimitiveNode.indexOutOfBounds(stringValue_, indexValue2_)) {
                                this.state_ = state = state | indexValue_ << 3 | 0b1;
                                // The lock is released before the specialization body runs, so
                                // Ruby-level work never happens while holding it. Clearing hasLock
                                // stops the finally block from unlocking a second time.
                                hasLock = false;
                                lock.unlock();
                                return stringChrAtOutOfBounds(stringValue_, indexValue2_);
                            }
                            if (!StringNodes.StringChrAtPrimitiveNode.indexOutOfBounds(stringValue_, indexValue2_)) {
                                int count2_ = 0;
                                StringChrAtPrimitiveNodeGen.StringChrAtSingleByteData s1_ = this.stringChrAtSingleByte_cache;
                                if ((state & 0b10) != 0) {
                                    while (s1_ != null) {
                                        if (StringGuards.isSingleByteOptimizable(stringValue_, s1_.singleByteOptimizableNode_)) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count2_++;
                                    }
                                }
                                if (s1_ == null) {
                                    RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__ = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                                    // Each chain holds at most 3 entries, and count2_ counts the
                                    // entries already tried. Once the limit is reached, s1_ stays
                                    // null and the multi-byte case below is tried instead.
                                    if (StringGuards.isSingleByteOptimizable(stringValue_, singleByteOptimizableNode__) && count2_ < (3)) {
                                        // The new entry is pushed onto the front of the chain. It
                                        // keeps the old head as next_, so earlier entries are
                                        // still checked.
                                        s1_ = super.insert(new StringChrAtPrimitiveNodeGen.StringChrAtSingleByteData(this.stringChrAtSingleByte_cache));
                                        s1_.stringByteSubstringNode_ = s1_.insertAccessor(StringNodes.StringByteSubstringPrimitiveNode.create());
                                        s1_.singleByteOptimizableNode_ = s1_.insertAccessor(singleByteOptimizableNode__);
                                        this.stringChrAtSingleByte_cache = s1_;
                                        this.state_ = state = state | indexValue_ << 3 | 0b10;
                                    }
                                } else {
                                    // An existing entry matched. Setting the bit again only adds
                                    // the index cast bits that were just chosen.
                                    this.state_ = state = state | indexValue_ << 3 | 0b10;
                                }
                                if (s1_ != null) {
                                    hasLock = false;
                                    lock.unlock();
                                    return stringChrAtSingleByte(stringValue_, indexValue2_, s1_.stringByteSubstringNode_, s1_.singleByteOptimizableNode_);
                                }
                            }
                            if (!StringNodes.StringChrAtPrimitiveNode.indexOutOfBounds(stringValue_, indexValue2_)) {
                                int count3_ = 0;
                                StringChrAtPrimitiveNodeGen.StringChrAtData s2_ = this.stringChrAt_cache;
                                if ((state & 0b100) != 0) {
                                    while (s2_ != null) {
                                        if (!StringGuards.isSingleByteOptimizable(stringValue_, s2_.singleByteOptimizableNode_)) {
                                            break;
                                        }
                                        s2_ = s2_.next_;
                                        count3_++;
                                    }
                                }
                                if (s2_ == null) {
                                    RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__ = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                                    // This mirrors the single-byte chain but with the opposite
                                    // guard, so a string is served by at most one of the two
                                    // chains.
                                    if (!StringGuards.isSingleByteOptimizable(stringValue_, singleByteOptimizableNode__) && count3_ < (3)) {
                                        s2_ = super.insert(new StringChrAtPrimitiveNodeGen.StringChrAtData(this.stringChrAt_cache));
                                        s2_.getActualEncodingNode_ = s2_.insertAccessor(EncodingNodes.GetActualEncodingNode.create());
                                        s2_.bytesNode_ = s2_.insertAccessor(RopeNodes.BytesNode.create());
                                        s2_.calculateCharacterLengthNode_ = s2_.insertAccessor(RopeNodes.CalculateCharacterLengthNode.create());
                                        s2_.codeRangeNode_ = s2_.insertAccessor(RopeNodes.CodeRangeNode.create());
                                        s2_.singleByteOptimizableNode_ = s2_.insertAccessor(singleByteOptimizableNode__);
                                        s2_.makeStringNode_ = s2_.insertAccessor(StringNodes.MakeStringNode.create());
                                        this.stringChrAt_cache = s2_;
                                        this.state_ = state = state | indexValue_ << 3 | 0b100;
                                    }
                                } else {
                                    this.state_ = state = state | indexValue_ << 3 | 0b100;
                                }
                                if (s2_ != null) {
                                    hasLock = false;
                                    lock.unlock();
                                    return stringChrAt(stringValue_, indexValue2_, s2_.getActualEncodingNode_, s2_.bytesNode_, s2_.calculateCharacterLengthNode_, s2_.codeRangeNode_, s2_.singleByteOptimizableNode_, s2_.makeStringNode_);
                                }
                            }
                        }
                    }
                    // Reached when the receiver is not a RubyString, or the index has no implicit
                    // integer form, or a chain is full and no entry matched.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, argument0Value, argument1Value);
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
                } else if ((state & (state - 1) & 0b111) == 0) {
                    StringChrAtPrimitiveNodeGen.StringChrAtSingleByteData s1_ = this.stringChrAtSingleByte_cache;
                    StringChrAtPrimitiveNodeGen.StringChrAtData s2_ = this.stringChrAt_cache;
                    if ((s1_ == null || s1_.next_ == null) && (s2_ == null || s2_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(StringNodes.StringChrAtPrimitiveNode.class)
            private static final class StringChrAtSingleByteData extends Node {

                @Child StringChrAtSingleByteData next_;
                @Child StringNodes.StringByteSubstringPrimitiveNode stringByteSubstringNode_;
                @Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                StringChrAtSingleByteData(StringChrAtSingleByteData next) {
                    this.next_ = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }

            }

            @GeneratedBy(StringNodes.StringChrAtPrimitiveNode.class)
            private static final class StringChrAtData extends Node {

                @Child StringChrAtData next_;
                @Child EncodingNodes.GetActualEncodingNode getActualEncodingNode_;
                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
                @Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;
                @Child StringNodes.MakeStringNode makeStringNode_;

                StringChrAtData(StringChrAtData next) {
                    this.next_ = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }

            }

        }

    }

    @GeneratedBy(StringNodes.StringAreComparableNode.class)
    public static final class StringAreComparableNodeGen extends StringNodes.StringAreComparableNode {

        private StringAreComparableNodeGen() {
        }

        @Override
        public boolean executeAreComparable(RubyString a, RubyString b) {
            return areComparable(a, b);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MONOMORPHIC;
        }

        public static StringNodes.StringAreComparableNode create() {
            return new StringAreComparableNodeGen();
        }

    }

    @GeneratedBy(StringNodes.StringEqualNode.class)
    public static final class StringEqualNodeGen extends StringNodes.StringEqualNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;

        @Child private RopeNodes.BytesEqualNode stringEquals_bytesEqualNode_;

        private StringEqualNodeGen() {
        }

        @Override
        public boolean executeStringEqual(RubyString a, RubyString b) {
            int state = state_;
            if (state != 0) {
                // The identity check runs first, so the same rope compares equal without the
                // comparability test or a byte comparison.
                if ((state & 0b1) != 0 && a.rope == b.rope) {
                    return sameRope(a, b);
                }
                // The guards on bits 1 and 2 are exact opposites, so at most one of them can apply
                // to a given pair.
                if ((state & 0b10) != 0 && !areComparable(a, b)) {
                    return notComparable(a, b);
                }
                if ((state & 0b100) != 0 && areComparable(a, b)) {
                    return stringEquals(a, b, stringEquals_bytesEqualNode_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(a, b);
        }

        private boolean executeAndSpecialize(RubyString a, RubyString b) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                if (a.rope == b.rope) {
                    this.state_ = state = state | 0b1;
                    hasLock = false;
                    lock.unlock();
                    return sameRope(a, b);
                } else if (!areComparable(a, b)) {
                    this.state_ = state = state | 0b10;
                    hasLock = false;
                    lock.unlock();
                    return notComparable(a, b);
                } else {
                    if (!(areComparable(a, b))) {
                        throw new UnsupportedSpecializationException(this, new Node[] {null, null}, a, b);
                    }
                    // The bytes comparison node is created only when this case first activates.
                    // Until bit 0b100 is set it stays null, and the fast path never reads it
                    // before then.
                    this.stringEquals_bytesEqualNode_ = super.insert(RopeNodes.BytesEqualNode.create());
                    this.state_ = state = state | 0b100;
                    hasLock = false;
                    lock.unlock();
                    return stringEquals(a, b, stringEquals_bytesEqualNode_);
                }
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
            } else if ((state & (state - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        public static StringNodes.StringEqualNode create() {
            return new StringEqualNodeGen();
        }

    }

    @GeneratedBy(StringNodes.StringEscapePrimitiveNode.class)
    public static final class StringEscapePrimitiveNodeFactory implements NodeFactory<StringNodes.StringEscapePrimitiveNode> {

        private static final StringEscapePrimitiveNodeFactory STRING_ESCAPE_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringEscapePrimitiveNodeFactory();

        private StringEscapePrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringEscapePrimitiveNode> getNodeClass() {
            return StringNodes.StringEscapePrimitiveNode.class;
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
        public StringNodes.StringEscapePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.StringEscapePrimitiveNode> getInstance() {
            return STRING_ESCAPE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringEscapePrimitiveNode create(RubyNode[] arguments) {
            return new StringEscapePrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringEscapePrimitiveNode.class)
        public static final class StringEscapePrimitiveNodeGen extends StringNodes.StringEscapePrimitiveNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private StringNodes.MakeStringNode makeStringNode_;

            private StringEscapePrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                // With the receiver already seen, the only remaining check is that it is a
                // RubyString. Anything else falls through and ends in
                // UnsupportedSpecializationException.
                if (state != 0) {
                    if (argument0Value_ instanceof RubyString) {
                        RubyString stringValue__ = (RubyString) argument0Value_;
                        return string_escape(stringValue__, makeStringNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            private RubyString executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (argument0Value instanceof RubyString) {
                        RubyString stringValue_ = (RubyString) argument0Value;
                        // The MakeStringNode is created under the lock before the state bit is
                        // published, so the fast path always sees it as non-null.
                        this.makeStringNode_ = super.insert(StringNodes.MakeStringNode.create());
                        this.state_ = state = state | 0b1;
                        hasLock = false;
                        lock.unlock();
                        return string_escape(stringValue_, makeStringNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, argument0Value);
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

        }

    }

    /**
     * Factory for the node that finds the character at a byte offset. The node takes two children,
     * the string and the offset.
     */
    @com.oracle.truffle.api.dsl.GeneratedBy(StringNodes.StringFindCharacterNode.class)
    public static final class StringFindCharacterNodeFactory implements com.oracle.truffle.api.dsl.NodeFactory<org.renvitia.core.string.StringNodes.StringFindCharacterNode> {

        private StringFindCharacterNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringFindCharacterNode> getNodeClass() {
            return StringNodes.StringFindCharacterNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        @Override
        public StringNodes.StringFindCharacterNode createNode(Object... arguments) {
            // Only one form is accepted: a single RubyNode[] or null. Any other argument count or
            // type is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringFindCharacterNode> getInstance() {
            return STRING_FIND_CHARACTER_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringFindCharacterNode create(RubyNode[] arguments) {
            return new StringFindCharacterNodeGen(arguments);
        }

        /**
         * Singleton returned by getInstance. The constructor is private, so this is the only
         * instance.
         */
        private static final StringFindCharacterNodeFactory STRING_FIND_CHARACTER_NODE_FACTORY_INSTANCE = new StringFindCharacterNodeFactory();

        @com.oracle.truffle.api.dsl.GeneratedBy(StringNodes.StringFindCharacterNode.class)
        public static final class StringFindCharacterNodeGen extends org.renvitia.core.string.StringNodes.StringFindCharacterNode {

            /**
             * Bits 0-3 mark which specializations are active: negative offset, offset too large,
             * single byte, general. Bits 4-6 record which implicit integer conversions were seen
             * for the offset. Writers hold the lock and set the cache fields before this field.
             * Being volatile, a reader that sees a bit also sees the cache it guards.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Chain of single-byte entries, newest first, capped at 3 by executeAndSpecialize.
             * These are children so the nodes inside them are adopted by this node.
             */
            @Child private StringFindCharacterSingleByteData stringFindCharacterSingleByte_cache;
            @Child private StringFindCharacterData stringFindCharacter_cache;

            private StringFindCharacterNodeGen(RubyNode[] arguments) {
                // Missing array entries leave the child null rather than failing here.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0b1111) != 0 /* is-active stringFindCharacterNegativeOffset(RubyString, int) || stringFindCharacterOffsetTooLarge(RubyString, int) || stringFindCharacterSingleByte(RubyString, int, SingleByteOptimizableNode) || stringFindCharacter(RubyString, int, CalculateCharacterLengthNode, CodeRangeNode, SingleByteOptimizableNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // Only conversions already recorded in bits 4-6 are tried. An offset of a kind
                    // not yet seen falls through to respecialization.
                    if (org.renvitia.language.RubyTypesGen.isImplicitInteger(((state & 0b1110000) >>> 4), arguments1Value_)) {
                        int arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitInteger(((state & 0b1110000) >>> 4), arguments1Value_);
                        // The checks run in the same order as in executeAndSpecialize. A negative
                        // offset is handled before the too-large test, so a chosen branch matches
                        // the one used to specialize.
                        if ((state & 0b1) != 0  && arguments1Value__ < 0) {
                            return stringFindCharacterNegativeOffset(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b10) != 0  && org.renvitia.core.string.StringNodes.StringFindCharacterNode.offsetTooLarge(arguments0Value__, arguments1Value__)) {
                            return stringFindCharacterOffsetTooLarge(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b100) != 0 /* is-state_0 stringFindCharacterSingleByte(RubyString, int, SingleByteOptimizableNode) */ && arguments1Value__ >= 0 &&  !(org.renvitia.core.string.StringNodes.StringFindCharacterNode.offsetTooLarge(arguments0Value__, arguments1Value__))) {
                            // Takes the first cached entry whose guard holds for this string.
                            for (StringFindCharacterSingleByteData s3_ = this.stringFindCharacterSingleByte_cache; s3_ != null; s3_ = s3_.next_) {
                                if (org.renvitia.core.string.StringGuards.isSingleByteOptimizable(arguments0Value__, s3_.singleByteOptimizableNode_) ) {
                                    return stringFindCharacterSingleByte(arguments0Value__, arguments1Value__, s3_.singleByteOptimizableNode_);
                                }
                            }
                        }
                        // A plain if, not else-if, so the general path is still tried when no
                        // single-byte entry matched. Its guard is the negation of the single-byte
                        // guard, so at most one chain can match a given entry's test.
                        if ((state & 0b1000) != 0 /* is-state_0 stringFindCharacter(RubyString, int, CalculateCharacterLengthNode, CodeRangeNode, SingleByteOptimizableNode) */ && arguments1Value__ >= 0 &&  !(org.renvitia.core.string.StringNodes.StringFindCharacterNode.offsetTooLarge(arguments0Value__, arguments1Value__))) {
                            for (StringFindCharacterData s4_ = this.stringFindCharacter_cache; s4_ != null; s4_ = s4_.next_) {
                                if ( !(org.renvitia.core.string.StringGuards.isSingleByteOptimizable(arguments0Value__, s4_.singleByteOptimizableNode_))) {
                                    return stringFindCharacter(arguments0Value__, arguments1Value__, s4_.calculateCharacterLengthNode_, s4_.codeRangeNode_, s4_.singleByteOptimizableNode_);
                                }
                            }
                        }
                    }
                }
                // Drops compiled code that assumed the current state. The new specialization then
                // takes effect.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Runs under the node lock, so concurrent specializations cannot interleave their
             * updates to state_ and the caches. Each branch unlocks before calling the
             * specialization, so the Ruby-level work never runs while holding the lock. hasLock
             * stops the finally block from unlocking a second time.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int getIntCast1;
                       // Returns 0 when the value has no implicit integer form. Otherwise it
                       // returns a nonzero code for the conversion used. That code is ORed into
                       // bits 4-6, so conversions accumulate and are never removed.
                       if ((getIntCast1 = org.renvitia.language.RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitInteger(getIntCast1, arguments1Value);
                            if (arguments1Value_ < 0) {
                                // The cast bits are stored before the active bit. The volatile
                                // write on the next line publishes both at once.
                                state |= getIntCast1 << 4;
                                state = this.state_ = state | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return stringFindCharacterNegativeOffset(arguments0Value_, arguments1Value_);
                            } else if (StringNodes.StringFindCharacterNode.offsetTooLarge(arguments0Value_, arguments1Value_)) {
                                state |= getIntCast1 << 4;
                                state = this.state_ = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return stringFindCharacterOffsetTooLarge(arguments0Value_, arguments1Value_);
                            }
                            // Offsets that reach this point are already known to be non-negative
                            // and not too large. The check is repeated because each specialization
                            // carries its own guard.
                            if (arguments1Value_ >= 0 &&  !(org.renvitia.core.string.StringNodes.StringFindCharacterNode.offsetTooLarge(arguments0Value_, arguments1Value_))) {
                                int count3_ = 0;
                                StringFindCharacterSingleByteData s3_ = this.stringFindCharacterSingleByte_cache;
                                if ((state & 0b100) != 0 /* is-state_0 stringFindCharacterSingleByte(RubyString, int, SingleByteOptimizableNode) */) {
                                    // Walks past entries whose guard fails for this string.
                                    // count3_ ends as the number skipped, which caps the chain
                                    // length.
                                    while (s3_ != null && !(org.renvitia.core.string.StringGuards.isSingleByteOptimizable(arguments0Value_, s3_.singleByteOptimizableNode_))) {
                                        s3_ = s3_.next_;
                                        count3_++;
                                    }
                                }
                                if (s3_ == null) {
                                    // The guard needs a SingleByteOptimizableNode, so one is
                                    // created and adopted before the guard is tested.
                                    org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__ = (org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode) super.insert(org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode.create());
                                    // A new entry is added only if the guard holds and the chain
                                    // has fewer than 3 entries. Otherwise s3_ stays null and
                                    // execution falls through to the general specialization below.
                                    if (org.renvitia.core.string.StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode__) && (count3_ < (3))) {
                                        // Prepends the entry: its next_ is the old head, and the
                                        // field is then set to it.
                                        s3_ = super.insert(new StringFindCharacterSingleByteData(this.stringFindCharacterSingleByte_cache));
                                        s3_.singleByteOptimizableNode_ = s3_.insertAccessor((singleByteOptimizableNode__));
                                        this.stringFindCharacterSingleByte_cache = s3_;
                                        state |= getIntCast1 << 4;
                                        state = this.state_ = state | 0b100;
                                    }
                                } else {
                                    // An existing entry matched, so only the cast and active bits
                                    // are reapplied.
                                    state |= getIntCast1 << 4;
                                    state = this.state_ = state | 0b100;
                                }
                                if (s3_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return stringFindCharacterSingleByte(arguments0Value_, arguments1Value_, s3_.singleByteOptimizableNode_);
                                }
                            }
                            // Reached when no single-byte entry applied, either because the guard
                            // failed or the cache was full.
                            if (arguments1Value_ >= 0 &&  !(org.renvitia.core.string.StringNodes.StringFindCharacterNode.offsetTooLarge(arguments0Value_, arguments1Value_))) {
                                int count4_ = 0;
                                StringFindCharacterData s4_ = this.stringFindCharacter_cache;
                                if ((state & 0b1000) != 0 /* is-state_0 stringFindCharacter(RubyString, int, CalculateCharacterLengthNode, CodeRangeNode, SingleByteOptimizableNode) */) {
                                    while (s4_ != null && org.renvitia.core.string.StringGuards.isSingleByteOptimizable(arguments0Value_, s4_.singleByteOptimizableNode_)) {
                                        s4_ = s4_.next_;
                                        count4_++;
                                    }
                                }
                                if (s4_ == null) {
                                    org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__1 = (org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode) super.insert(org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode.create());
                                    // The general specialization is for strings that are not
                                    // single-byte optimizable. It also stops at 3 entries.
                                    if ( !(org.renvitia.core.string.StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode__1)) && (count4_ < (3))) {
                                        s4_ = super.insert(new StringFindCharacterData(this.stringFindCharacter_cache));
                                        s4_.calculateCharacterLengthNode_ = s4_.insertAccessor((org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode.create()));
                                        s4_.codeRangeNode_ = s4_.insertAccessor((org.renvitia.core.rope.RopeNodes.CodeRangeNode.create()));
                                        s4_.singleByteOptimizableNode_ = s4_.insertAccessor((singleByteOptimizableNode__1));
                                        this.stringFindCharacter_cache = s4_;
                                        state |= getIntCast1 << 4;
                                        state = this.state_ = state | 0b1000;
                                    }
                                } else {
                                    state |= getIntCast1 << 4;
                                    state = this.state_ = state | 0b1000;
                                }
                                if (s4_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return stringFindCharacter(arguments0Value_, arguments1Value_, s4_.calculateCharacterLengthNode_, s4_.codeRangeNode_, s4_.singleByteOptimizableNode_);
                                }
                            }
                        }
                    }
                    // Reached when the first value is not a RubyString, the second has no implicit
                    // integer form, or both caches are full.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // No active bits means nothing has run yet.
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so a zero result means exactly one
                    // specialization is active. For example, 0b0100 & 0b0011 = 0 (single), but
                    // 0b0110 & 0b0101 = 0b0100 (two active).
                    if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single-active stringFindCharacterNegativeOffset(RubyString, int) || stringFindCharacterOffsetTooLarge(RubyString, int) || stringFindCharacterSingleByte(RubyString, int, SingleByteOptimizableNode) || stringFindCharacter(RubyString, int, CalculateCharacterLengthNode, CodeRangeNode, SingleByteOptimizableNode) */) {
                        StringFindCharacterSingleByteData s3_ = this.stringFindCharacterSingleByte_cache;
                        StringFindCharacterData s4_ = this.stringFindCharacter_cache;
                        // With one specialization active, the node is monomorphic only if each
                        // cache chain holds at most one entry.
                        if ((s3_ == null || s3_.next_ == null) && (s4_ == null || s4_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @com.oracle.truffle.api.dsl.GeneratedBy(StringNodes.StringFindCharacterNode.class)
            private static final class StringFindCharacterSingleByteData extends Node {

                @Child StringFindCharacterSingleByteData next_;
                @Child org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                StringFindCharacterSingleByteData(StringFindCharacterSingleByteData next_) {
                    this.next_ = next_;
                }

                /**
                 * Cache entries report NONE so they do not count separately toward the node's
                 * cost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings({"unchecked", "unused"})
                <T extends Node> T insertAccessor(T newNode) {
                    return (T) super.insert((T) newNode);
                }
            }

            @com.oracle.truffle.api.dsl.GeneratedBy(StringNodes.StringFindCharacterNode.class)
            private static final class StringFindCharacterData extends Node {

                @Child StringFindCharacterData next_;
                @Child org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
                @Child org.renvitia.core.rope.RopeNodes.CodeRangeNode codeRangeNode_;
                @Child org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                StringFindCharacterData(StringFindCharacterData next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings({"unchecked", "unused"})
                <T extends Node> T insertAccessor(T newNode) {
                    return (T) super.insert((T) newNode);
                }
            }

        }
    }

    /**
     * Factory for the node that builds a string from a codepoint and an encoding.
     */
    @com.oracle.truffle.api.dsl.GeneratedBy(StringNodes.StringFromCodepointPrimitiveNode.class)
    public static final class StringFromCodepointPrimitiveNodeFactory implements com.oracle.truffle.api.dsl.NodeFactory<org.renvitia.core.string.StringNodes.StringFromCodepointPrimitiveNode> {

        private StringFromCodepointPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringFromCodepointPrimitiveNode> getNodeClass() {
            return StringNodes.StringFromCodepointPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        @Override
        public StringNodes.StringFromCodepointPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringFromCodepointPrimitiveNode> getInstance() {
            return STRING_FROM_CODEPOINT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringFromCodepointPrimitiveNode create(RubyNode[] arguments) {
            return new StringFromCodepointPrimitiveNodeGen(arguments);
        }

        private static final StringFromCodepointPrimitiveNodeFactory STRING_FROM_CODEPOINT_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringFromCodepointPrimitiveNodeFactory();

        @com.oracle.truffle.api.dsl.GeneratedBy(StringNodes.StringFromCodepointPrimitiveNode.class)
        public static final class StringFromCodepointPrimitiveNodeGen extends org.renvitia.core.string.StringNodes.StringFromCodepointPrimitiveNode {

            /**
             * Bit 0 marks the simple specialization and bit 1 the general one. Bits 2-5 record
             * which implicit long conversions were seen for the codepoint.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Holds only profiles, not nodes, so it is CompilationFinal rather than a child.
             */
            @CompilerDirectives.CompilationFinal private StringFromCodepointSimpleData stringFromCodepointSimple_cache;
            /**
             * Created only when the general specialization is first chosen.
             */
            @Child private org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode stringFromCodepoint_calculateCharacterLengthNode_;

            private StringFromCodepointPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Only conversions already recorded in bits 2-5 are accepted for the first value.
                if ((state & 0b11) != 0 /* is-active stringFromCodepointSimple(long, RubyEncoding, ConditionProfile, ConditionProfile, ConditionProfile) || stringFromCodepoint(long, RubyEncoding, CalculateCharacterLengthNode) */ && org.renvitia.language.RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2), arguments0Value_)) {
                    long arguments0Value__ = org.renvitia.language.RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), arguments0Value_);
                    if (arguments1Value_ instanceof RubyEncoding) {
                        RubyEncoding arguments1Value__ = (RubyEncoding) arguments1Value_;
                        // The null check on the cache goes with the active bit. Bit 0 is set only
                        // after the cache is assigned.
                        if ((state & 0b1) != 0 /* is-state_0 stringFromCodepointSimple(long, RubyEncoding, ConditionProfile, ConditionProfile, ConditionProfile) */ && this.stringFromCodepointSimple_cache != null && isSimple(arguments0Value__, arguments1Value__) && isCodepoint(arguments0Value__)) {
                            StringFromCodepointSimpleData s1_ = this.stringFromCodepointSimple_cache;
                            return stringFromCodepointSimple(arguments0Value__, arguments1Value__, s1_.isUTF8Profile_, s1_.isUSAsciiProfile_, s1_.isAscii8BitProfile_);
                        }
                        // The guard is the negation of isSimple, so for a given pair at most one
                        // of the two branches can apply.
                        if ((state & 0b10) != 0 /* is-state_0 stringFromCodepoint(long, RubyEncoding, CalculateCharacterLengthNode) */ &&  !(isSimple(arguments0Value__, arguments1Value__)) && isCodepoint(arguments0Value__)) {
                            return stringFromCodepoint(arguments0Value__, arguments1Value__, this.stringFromCodepoint_calculateCharacterLengthNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uses the same locking pattern as the string-find node: the lock is released before
             * the chosen specialization runs.
             */
            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    int getLongCast0;
                   if ((getLongCast0 = org.renvitia.language.RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                        long arguments0Value_ = org.renvitia.language.RubyTypesGen.asImplicitLong(getLongCast0, arguments0Value);
                        if (arguments1Value instanceof RubyEncoding) {
                            RubyEncoding arguments1Value_ = (RubyEncoding) arguments1Value;
                            // Each call that reaches this point installs fresh profiles, replacing
                            // any earlier cache object.
                            if (isSimple(arguments0Value_, arguments1Value_) && isCodepoint(arguments0Value_)) {
                                StringFromCodepointSimpleData s1_ = new StringFromCodepointSimpleData();
                                s1_.isUTF8Profile_ = ConditionProfile.create();
                                s1_.isUSAsciiProfile_ = ConditionProfile.create();
                                s1_.isAscii8BitProfile_ = ConditionProfile.create();
                                this.stringFromCodepointSimple_cache = s1_;
                                // The cast bits are ORed in, so the first value may later arrive
                                // through more than one implicit conversion.
                                state |= getLongCast0 << 2;
                                state = this.state_ = state | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return stringFromCodepointSimple(arguments0Value_, arguments1Value_, s1_.isUTF8Profile_, s1_.isUSAsciiProfile_, s1_.isAscii8BitProfile_);
                            }
                            if ( !(isSimple(arguments0Value_, arguments1Value_)) && isCodepoint(arguments0Value_)) {
                                this.stringFromCodepoint_calculateCharacterLengthNode_ = this.insert((org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode.create()));
                                state |= getLongCast0 << 2;
                                state = this.state_ = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return stringFromCodepoint(arguments0Value_, arguments1Value_, this.stringFromCodepoint_calculateCharacterLengthNode_);
                            }
                        }
                    }
                    // Reached when the first value has no implicit long form, the second is not a
                    // RubyEncoding, or isCodepoint fails.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The same single-bit test as above. For example, 0b01 or 0b10 is monomorphic,
                    // while 0b11 is polymorphic.
                    if (((state & 0b11) & ((state & 0b11) - 1)) == 0 /* is-single-active stringFromCodepointSimple(long, RubyEncoding, ConditionProfile, ConditionProfile, ConditionProfile) || stringFromCodepoint(long, RubyEncoding, CalculateCharacterLengthNode) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @com.oracle.truffle.api.dsl.GeneratedBy(StringNodes.StringFromCodepointPrimitiveNode.class)
            private static final class StringFromCodepointSimpleData {

                @CompilerDirectives.CompilationFinal ConditionProfile isUTF8Profile_;
                @CompilerDirectives.CompilationFinal ConditionProfile isUSAsciiProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile isAscii8BitProfile_;

                StringFromCodepointSimpleData() {
                }
            }

        }
    }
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

  @GeneratedBy(StringNodes.StringByteCharacterIndexNode.class)
  public static final class StringByteCharacterIndexNodeFactory implements NodeFactory<StringNodes.StringByteCharacterIndexNode> {

    /**
     * A single shared factory instance is used, since the factory holds no state.
     */
    private static final StringByteCharacterIndexNodeFactory STRING_BYTE_CHARACTER_INDEX_NODE_FACTORY_INSTANCE = new StringByteCharacterIndexNodeFactory();

    private StringByteCharacterIndexNodeFactory() {
    }

    @Override
    public Class<StringNodes.StringByteCharacterIndexNode> getNodeClass() {
      return StringNodes.StringByteCharacterIndexNode.class;
    }

    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
      // There are two child nodes: the string and the integer argument.
      return Arrays.asList(RubyNode.class, RubyNode.class);
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
      return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
    }

    @Override
    public StringNodes.StringByteCharacterIndexNode createNode(Object... arguments) {
      // Exactly one argument is accepted, either a RubyNode array or null. A null array yields a
      // node whose children are all null.
      if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
        return create((RubyNode[]) arguments[0]);
      }
      throw new IllegalArgumentException("Invalid create signature.");
    }

    public static NodeFactory<StringNodes.StringByteCharacterIndexNode> getInstance() {
      return STRING_BYTE_CHARACTER_INDEX_NODE_FACTORY_INSTANCE;
    }

    public static StringNodes.StringByteCharacterIndexNode create(RubyNode[] arguments) {
      return new StringByteCharacterIndexNodeGen(arguments);
    }

    @GeneratedBy(StringNodes.StringByteCharacterIndexNode.class)
    public static final class StringByteCharacterIndexNodeGen extends StringNodes.StringByteCharacterIndexNode {

      @Node.Child
      private RubyNode arguments0_;
      @Node.Child
      private RubyNode arguments1_;
      // bits 0-3: active specializations, bits 4-6: implicit integer cast of the second argument
      @CompilerDirectives.CompilationFinal
      private volatile int state_;

      @Node.Child
      private ValidUtf8Data validUtf8_cache;
      @Node.Child
      private NotValidUtf8Data notValidUtf8_cache;

      private StringByteCharacterIndexNodeGen(RubyNode[] arguments) {
        // Missing array elements leave the matching child null instead of throwing.
        this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
      }

      @Override
      @ExplodeLoop
      public int executeStringByteCharacterIndex(RubyString arguments0Value, int arguments1Value) {
        int state = state_;
        // The guard first checks that any specialization is active, then extracts the cast bits.
        // For example, a state of 0b0100101 gives cast 0b010 with singleByte and validUtf8 active.
        if ((state & 0b1111) != 0 && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments1Value)) {
          int arguments1Value_ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments1Value);
          if ((state & 0b1) != 0 && StringGuards.isSingleByteOptimizable(arguments0Value, singleByteOptimizableNode)) {
            return singleByte(arguments0Value, arguments1Value_);
          }
          if ((state & 0b10) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value, singleByteOptimizableNode)) && StringGuards.isFixedWidthEncoding(arguments0Value)) {
            return fixedWidth(arguments0Value, arguments1Value_);
          }
          if ((state & 0b100) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value))) {
            for (ValidUtf8Data s3_ = this.validUtf8_cache; s3_ != null; s3_ = s3_.next_) {
              if (StringGuards.isValidUtf8(arguments0Value, s3_.codeRangeNode_)) {
                return validUtf8(arguments0Value, arguments1Value_, s3_.codeRangeNode_);
              }
            }
          }
          if ((state & 0b1000) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value))) {
            for (NotValidUtf8Data s4_ = this.notValidUtf8_cache; s4_ != null; s4_ = s4_.next_) {
              if (!StringGuards.isValidUtf8(arguments0Value, s4_.codeRangeNode_)) {
                return notValidUtf8(arguments0Value, arguments1Value_, s4_.codeRangeNode_);
              }
            }
          }
        }
        // The state word is compilation-final, so compiled code must be dropped before
        // specializing; otherwise it would keep running with the old bits and never reach the new
        // specialization.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value, arguments1Value);
      }

      @Override
      @ExplodeLoop
      public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // Both children are evaluated before any type check, so each is executed exactly once. The
        // same values are then passed on to specialization on a miss.
        Object arguments0Value_ = this.arguments0_.execute(frameValue);
        Object arguments1Value_ = this.arguments1_.execute(frameValue);
        if ((state & 0b1111) != 0 && arguments0Value_ instanceof RubyString) {
          RubyString arguments0Value__ = (RubyString) arguments0Value_;
          if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments1Value_)) {
            int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments1Value_);
            if ((state & 0b1) != 0 && StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode)) {
              return singleByte(arguments0Value__, arguments1Value__);
            }
            if ((state & 0b10) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode)) && StringGuards.isFixedWidthEncoding(arguments0Value__)) {
              return fixedWidth(arguments0Value__, arguments1Value__);
            }
            if ((state & 0b100) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value__))) {
              for (ValidUtf8Data s3_ = this.validUtf8_cache; s3_ != null; s3_ = s3_.next_) {
                if (StringGuards.isValidUtf8(arguments0Value__, s3_.codeRangeNode_)) {
                  return validUtf8(arguments0Value__, arguments1Value__, s3_.codeRangeNode_);
                }
              }
            }
            if ((state & 0b1000) != 0 && (!StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value__))) {
              for (NotValidUtf8Data s4_ = this.notValidUtf8_cache; s4_ != null; s4_ = s4_.next_) {
                if (!StringGuards.isValidUtf8(arguments0Value__, s4_.codeRangeNode_)) {
                  return notValidUtf8(arguments0Value__, arguments1Value__, s4_.codeRangeNode_);
                }
              }
            }
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value_, arguments1Value_);
      }

      /**
       * Specializing runs under the node lock so two threads cannot race on state_ and the caches.
       * The lock is released before calling the chosen specialization, and hasLock tells the
       * finally block whether it still has to unlock when an exception escapes.
       */
      private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        // The state is re-read after locking, so bits set by another thread that specialized first
        // are kept rather than overwritten.
        int state = state_;
        try {
          if (arguments0Value instanceof RubyString) {
            RubyString arguments0Value_ = (RubyString) arguments0Value;
            int intCast1;
            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
              int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
              if (StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode)) {
                // The cast code is ORed into bits 4-6 and never cleared. For example, a cast of
                // 0b010 gives 0b0100000, and a later cast of 0b001 widens this to 0b0110000.
                state |= (intCast1 << 4);
                state_ = state |= 0b1;
                lock.unlock();
                hasLock = false;
                return singleByte(arguments0Value_, arguments1Value_);
              } else if ((!StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode)) && StringGuards.isFixedWidthEncoding(arguments0Value_)) {
                state |= (intCast1 << 4);
                state_ = state |= 0b10;
                lock.unlock();
                hasLock = false;
                return fixedWidth(arguments0Value_, arguments1Value_);
              } else if ((!StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value_))) {
              {
                int count3_ = 0;
                ValidUtf8Data s3_ = this.validUtf8_cache;
                if ((state & 0b100) != 0 /* is-active validUtf8(RubyString, int, CodeRangeNode) */) {
                  while (s3_ != null) {
                    if (!StringGuards.isValidUtf8(arguments0Value_, s3_.codeRangeNode_)) {
                      break;
                    }
                    s3_ = s3_.next_;
                    count3_++;
                  }
                }
                // A null here means the whole list was walked, or the specialization was not
                // active yet. Only then is a new entry considered.
                if (s3_ == null) {
                  {
                    RopeNodes.CodeRangeNode codeRangeNode__ = super.insert((RopeNodes.CodeRangeNode) RopeNodes.CodeRangeNode.create());
                    // Each validUtf8 entry carries its own CodeRangeNode, and there are at most 3
                    // entries. Once three exist, a string that needs a new entry falls through to
                    // the notValidUtf8 attempt, and from there to the exception.
                    if (StringGuards.isValidUtf8(arguments0Value_, codeRangeNode__) && count3_ < (3)) {
                      // The new entry is prepended: its next_ is the old head. The entry gets its
                      // code range node before it becomes the head, and the state bit is written
                      // last. A fast-path reader that sees the bit therefore also sees a complete
                      // entry.
                      s3_ = super.insert(new ValidUtf8Data(this.validUtf8_cache));
                      s3_.codeRangeNode_ = s3_.insertAccessor(codeRangeNode__);
                      this.validUtf8_cache = s3_;
                      state |= (intCast1 << 4);
                      state_ = state |= 0b100;
                    }
                  }
                } else {
                  // An existing entry was found, so only the cast and active bits are recorded,
                  // and no entry is added.
                  state |= (intCast1 << 4);
                  state_ = state |= 0b100;
                }
                if (s3_ != null) {
                  lock.unlock();
                  hasLock = false;
                  return validUtf8(arguments0Value_, arguments1Value_, s3_.codeRangeNode_);
                }
              }
              }
              // This is reached when the validUtf8 attempt did not return, either because its
              // guard failed for a fresh node or because the cache was full.
              if ((!StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode)) && (!StringGuards.isFixedWidthEncoding(arguments0Value_))) {
              {
                int count4_ = 0;
                NotValidUtf8Data s4_ = this.notValidUtf8_cache;
                if ((state & 0b1000) != 0 /* is-active notValidUtf8(RubyString, int, CodeRangeNode) */) {
                  while (s4_ != null) {
                    if (StringGuards.isValidUtf8(arguments0Value_, s4_.codeRangeNode_)) {
                      break;
                    }
                    s4_ = s4_.next_;
                    count4_++;
                  }
                }
                if (s4_ == null) {
                  {
                    RopeNodes.CodeRangeNode codeRangeNode__1 = super.insert((RopeNodes.CodeRangeNode) RopeNodes.CodeRangeNode.create());
                    // The limit is 3 entries, the same as for validUtf8.
                    if ((!StringGuards.isValidUtf8(arguments0Value_, codeRangeNode__1)) && count4_ < (3)) {
                      s4_ = super.insert(new NotValidUtf8Data(this.notValidUtf8_cache));
                      s4_.codeRangeNode_ = s4_.insertAccessor(codeRangeNode__1);
                      this.notValidUtf8_cache = s4_;
                      state |= (intCast1 << 4);
                      state_ = state |= 0b1000;
                    }
                  }
                } else {
                  state |= (intCast1 << 4);
                  state_ = state |= 0b1000;
                }
                if (s4_ != null) {
                  lock.unlock();
                  hasLock = false;
                  return notValidUtf8(arguments0Value_, arguments1Value_, s4_.codeRangeNode_);
                }
              }
              }
            }
          }
          // No specialization fits. This happens when the first value is not a RubyString, when
          // the second value has no implicit integer cast, or when both caches are full.
          throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        } finally {
          if (hasLock) {
            lock.unlock();
          }
        }
      }

      public NodeCost getCost() {
        int state = state_;
        if ((state & 0b1111) == 0) {
          return NodeCost.UNINITIALIZED;
        } else {
          // Clearing the lowest set bit with x & (x - 1) leaves zero only when one bit is set. For
          // example, 0b0100 gives 0, while 0b0101 gives 0b0100.
          if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single */) {
            ValidUtf8Data s3_ = this.validUtf8_cache;
            NotValidUtf8Data s4_ = this.notValidUtf8_cache;
            // Monomorphic also requires that each cache holds at most one entry.
            if ((s3_ == null || s3_.next_ == null) && (s4_ == null || s4_.next_ == null)) {
              return NodeCost.MONOMORPHIC;
            }
          }
          return NodeCost.POLYMORPHIC;
        }
      }

      /**
       * This is one link in the validUtf8 cache list. As a Node, it adopts its code range child
       * into the tree. It reports NodeCost.NONE so that it does not add to the cost of the owning
       * node.
       */
      @GeneratedBy(StringNodes.StringByteCharacterIndexNode.class)
      private static final class ValidUtf8Data extends Node {

        @Node.Child
        ValidUtf8Data next_;
        @Node.Child
        RopeNodes.CodeRangeNode codeRangeNode_;

        ValidUtf8Data(ValidUtf8Data next_) {
          this.next_ = next_;
        }

        public NodeCost getCost() {
          return NodeCost.NONE;
        }

        /**
         * This exposes insert to the enclosing node, so the child is adopted by this entry rather
         * than by the outer node.
         */
        final <T extends Node> T insertAccessor(T node) {
          return super.insert(node);
        }
      }

      @GeneratedBy(StringNodes.StringByteCharacterIndexNode.class)
      private static final class NotValidUtf8Data extends Node {

        @Node.Child
        NotValidUtf8Data next_;
        @Node.Child
        RopeNodes.CodeRangeNode codeRangeNode_;

        NotValidUtf8Data(NotValidUtf8Data next_) {
          this.next_ = next_;
        }

        public NodeCost getCost() {
          return NodeCost.NONE;
        }

        final <T extends Node> T insertAccessor(T node) {
          return super.insert(node);
        }
      }
    }
  }

  @GeneratedBy(StringNodes.StringCharacterIndexPrimitiveNode.class)
  public static final class StringCharacterIndexPrimitiveNodeFactory implements NodeFactory<StringNodes.StringCharacterIndexPrimitiveNode> {

    private static final StringCharacterIndexPrimitiveNodeFactory STRING_CHARACTER_INDEX_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringCharacterIndexPrimitiveNodeFactory();

    private StringCharacterIndexPrimitiveNodeFactory() {
    }

    @Override
    public Class<StringNodes.StringCharacterIndexPrimitiveNode> getNodeClass() {
      return StringNodes.StringCharacterIndexPrimitiveNode.class;
    }

    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
      // There are three child nodes: two strings and the integer argument.
      return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
      return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
    }

    @Override
    public StringNodes.StringCharacterIndexPrimitiveNode createNode(Object... arguments) {
      if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
        return create((RubyNode[]) arguments[0]);
      }
      throw new IllegalArgumentException("Invalid create signature.");
    }

    public static NodeFactory<StringNodes.StringCharacterIndexPrimitiveNode> getInstance() {
      return STRING_CHARACTER_INDEX_PRIMITIVE_NODE_FACTORY_INSTANCE;
    }

    public static StringNodes.StringCharacterIndexPrimitiveNode create(RubyNode[] arguments) {
      return new StringCharacterIndexPrimitiveNodeGen(arguments);
    }

    @GeneratedBy(StringNodes.StringCharacterIndexPrimitiveNode.class)
    public static final class StringCharacterIndexPrimitiveNodeGen extends StringNodes.StringCharacterIndexPrimitiveNode {

      @Node.Child
      private RubyNode arguments0_;
      @Node.Child
      private RubyNode arguments1_;
      @Node.Child
      private RubyNode arguments2_;
      // bit 0: specialization active, bits 1-3: implicit integer cast of the third argument
      @CompilerDirectives.CompilationFinal
      private volatile int state_;

      @Node.Child
      private RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;

      private StringCharacterIndexPrimitiveNodeGen(RubyNode[] arguments) {
        this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
        this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
      }

      @Override
      public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object arguments0Value_ = this.arguments0_.execute(frameValue);
        Object arguments1Value_ = this.arguments1_.execute(frameValue);
        Object arguments2Value_ = this.arguments2_.execute(frameValue);
        if ((state & 0b1) != 0 && arguments0Value_ instanceof RubyString) {
          RubyString arguments0Value__ = (RubyString) arguments0Value_;
          if (arguments1Value_ instanceof RubyString) {
            RubyString arguments1Value__ = (RubyString) arguments1Value_;
            // The cast code sits in bits 1-3. For example, a state of 0b0101 gives cast 0b010.
            if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments2Value_)) {
              int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments2Value_);
              return stringCharacterIndex(arguments0Value__, arguments1Value__, arguments2Value__, this.calculateCharacterLengthNode_);
            }
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
      }

      private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        try {
          if (arguments0Value instanceof RubyString) {
            RubyString arguments0Value_ = (RubyString) arguments0Value;
            if (arguments1Value instanceof RubyString) {
              RubyString arguments1Value_ = (RubyString) arguments1Value;
              int intCast2;
              if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                // The character length node is created and adopted each time this path
                // specializes, and is then passed to every fast-path call.
                calculateCharacterLengthNode_ = super.insert((RopeNodes.CalculateCharacterLengthNode) RopeNodes.CalculateCharacterLengthNode.create());
                state |= (intCast2 << 1);
                state_ = state |= 0b1;
                // The lock is released before the specialization body runs, so the body executes
                // without holding it.
                lock.unlock();
                hasLock = false;
                return stringCharacterIndex(arguments0Value_, arguments1Value_, arguments2Value_, this.calculateCharacterLengthNode_);
              }
            }
          }
          throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
        } finally {
          if (hasLock) {
            lock.unlock();
          }
        }
      }

      /**
       * There is only one specialization, so any set active bit means monomorphic.
       */
      public NodeCost getCost() {
        int state = state_;
        if ((state & 0b1) == 0) {
          return NodeCost.UNINITIALIZED;
        } else {
          return NodeCost.MONOMORPHIC;
        }
      }
    }
  }

    @GeneratedBy(StringNodes.StringByteIndexPrimitiveNode.class)
    public static final class StringByteIndexPrimitiveNodeFactory implements NodeFactory<StringNodes.StringByteIndexPrimitiveNode> {

        private StringByteIndexPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringByteIndexPrimitiveNode> getNodeClass() {
            return StringNodes.StringByteIndexPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node evaluates three RubyNode children in order: string, string and integer.
            return Arrays.asList(org.renvitia.language.RubyNode.class,
                            org.renvitia.language.RubyNode.class,
                            org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            org.renvitia.language.RubyNode[].class));
        }

        @Override
        public StringNodes.StringByteIndexPrimitiveNode createNode(Object... arguments) {
            // Only a single RubyNode[] argument, or null, is accepted. Any other shape throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the single shared factory instance.
         */
        public static NodeFactory<StringNodes.StringByteIndexPrimitiveNode> getInstance() {
            return STRING_BYTE_INDEX_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringByteIndexPrimitiveNode create(RubyNode[] arguments) {
            return new StringByteIndexPrimitiveNodeGen(arguments);
        }

        private static final StringByteIndexPrimitiveNodeFactory STRING_BYTE_INDEX_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringByteIndexPrimitiveNodeFactory();

        @GeneratedBy(StringNodes.StringByteIndexPrimitiveNode.class)
        public static final class StringByteIndexPrimitiveNodeGen extends StringNodes.StringByteIndexPrimitiveNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;

            private StringByteIndexPrimitiveNodeGen(RubyNode[] arguments) {
                // With a null or short array the missing children stay null, and execute
                // dereferences all three without a check.
                this.arguments0_ = arguments != null && (((0) < (arguments.length))) ? (arguments[0]) : null;
                this.arguments1_ = arguments != null && (((1) < (arguments.length))) ? (arguments[1]) : null;
                this.arguments2_ = arguments != null && (((2) < (arguments.length))) ? (arguments[2]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The volatile state is read once, so every check below works from the same
                // snapshot.
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active stringCharacterIndex(RubyString, RubyString, int, CalculateCharacterLengthNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        // Bits 1 to 3 hold the implicit integer cast code recorded at line 118,
                        // and the mask and shift recover it. For example, a cast code of 2 stores
                        // state 0b101, and (0b101 & 0b1110) >>> 1 gives 2 again. Codes from later
                        // specializations are ORed in and never cleared.
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-bits stringCharacterIndex(RubyString, RubyString, int, CalculateCharacterLengthNode) */,  arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-bits stringCharacterIndex(RubyString, RubyString, int, CalculateCharacterLengthNode) */,  arguments2Value_);
                            return stringCharacterIndex(arguments0Value__, arguments1Value__, arguments2Value__, this.calculateCharacterLengthNode_);
                        }
                    }
                }
                // Compiled code for this node is invalidated before specializing, so it never
                // keeps running against the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((arguments0Value instanceof RubyString)) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if ((arguments1Value instanceof RubyString)) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            // specializeImplicitInteger returns 0 when the third value cannot be
                            // treated as an int. In that case the code falls through to the
                            // UnsupportedSpecializationException below.
                            int intCast2;                            if ((intCast2 = (RubyTypesGen.specializeImplicitInteger(arguments2Value))) != 0) {
                                int arguments2Value_ = (RubyTypesGen.asImplicitInteger(intCast2, arguments2Value));
                                // Each pass through here inserts a fresh child, replacing any
                                // earlier one.
                                this.calculateCharacterLengthNode_ = super.insert((RopeNodes.CalculateCharacterLengthNode.create()));
                                state = state | (((intCast2) << (1)) /* typed-state stringCharacterIndex(RubyString, RubyString, int, CalculateCharacterLengthNode) */);
                                this.state_ = state = state | 0b1 /* add-active stringCharacterIndex(RubyString, RubyString, int, CalculateCharacterLengthNode) */;
                                // The lock is released before running the specialization, so the
                                // operation itself runs unlocked. Clearing hasLock stops the
                                // finally block from unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return stringCharacterIndex(arguments0Value_, arguments1Value_, arguments2Value_, this.calculateCharacterLengthNode_);
                            }
                        }
                    }
                    // Reached when the first two values are not RubyString or the third cannot
                    // become an int. The children and values are passed along for the error
                    // report.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // Only one specialization exists, so the node is either uninitialized or
                // monomorphic.
                if ((state & 0b1) == 0b0 /* has-state stringCharacterIndex(RubyString, RubyString, int, CalculateCharacterLengthNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.ByteIndexFromCharIndexNode.class)
    public static final class ByteIndexFromCharIndexNodeGen extends StringNodes.ByteIndexFromCharIndexNode {

        /**
         * Each low bit marks one active specialization: 0b1 for singleByteOptimizable, 0b10 for
         * fixedWidthEncoding, 0b100 for multiByteZeroIndex and 0b1000 for multiBytes. Bits are
         * only ever added.
         */
        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private MultiBytesData multiBytes_cache;

        private ByteIndexFromCharIndexNodeGen() {
        }

        @Override
        public int execute(Rope arg0Value, int arg1Value, int arg2Value) {
            int state = this.state_;
            // More than one specialization bit can be set at once, so each guard is checked again
            // here in the same order used by executeAndSpecialize. The first one that matches
            // handles the call.
            if ((state & 0b1111) != 0 /* is-active singleByteOptimizable(Rope, int, int) || fixedWidthEncoding(Rope, int, int) || multiByteZeroIndex(Rope, int, int) || multiBytes(Rope, int, int, ConditionProfile, ConditionProfile, BytesNode, CalculateCharacterLengthNode, CodeRangeNode) */) {
                if ((state & 0b1) != 0 /* is-active singleByteOptimizable(Rope, int, int) */ && isSingleByteOptimizable(arg0Value)) {
                    return singleByteOptimizable(arg0Value, arg1Value, arg2Value);
                }
                if ((state & 0b10) != 0 /* is-active fixedWidthEncoding(Rope, int, int) */ && !(isSingleByteOptimizable(arg0Value)) && RopeGuards.isFixedWidthEncoding(arg0Value)) {
                    return fixedWidthEncoding(arg0Value, arg1Value, arg2Value);
                }
                // This case applies only to ropes that are neither single-byte optimizable nor
                // fixed width, and only when the third argument is exactly 0.
                if ((state & 0b100) != 0 /* is-active multiByteZeroIndex(Rope, int, int) */ && !(isSingleByteOptimizable(arg0Value)) && !(RopeGuards.isFixedWidthEncoding(arg0Value)) && arg2Value == 0) {
                    return multiByteZeroIndex(arg0Value, arg1Value, arg2Value);
                }
                if ((state & 0b1000) != 0 /* is-active multiBytes(Rope, int, int, ConditionProfile, ConditionProfile, BytesNode, CalculateCharacterLengthNode, CodeRangeNode) */) {
                    MultiBytesData s3_ = this.multiBytes_cache;
                    // The cache field is read without the lock, so the null check keeps the fast
                    // path from using data that has not been assigned yet.
                    if (s3_ != null && !(isSingleByteOptimizable(arg0Value)) && !(RopeGuards.isFixedWidthEncoding(arg0Value))) {
                        return multiBytes(arg0Value, arg1Value, arg2Value, s3_.indexTooLargeProfile_, s3_.invalidByteProfile_, s3_.bytesNode_, s3_.calculateCharacterLengthNode_, s3_.codeRangeNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value, arg2Value);
        }

        private int executeAndSpecialize(Rope arg0Value, int arg1Value, int arg2Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                    // The specializations are tried in a fixed order: single-byte, then fixed
                    // width, then a zero third argument, then multiBytes. Each later guard
                    // excludes the earlier cases, so the order decides which method handles a
                    // rope.
                    if ((isSingleByteOptimizable(arg0Value))) {
                        this.state_ = state = state | 0b1 /* add-active singleByteOptimizable(Rope, int, int) */;
                        lock.unlock();
                        hasLock = false;
                        return singleByteOptimizable(arg0Value, arg1Value, arg2Value);
                    }

                    if ((!(isSingleByteOptimizable(arg0Value))) && RopeGuards.isFixedWidthEncoding(arg0Value)) {
                        this.state_ = state = state | 0b10 /* add-active fixedWidthEncoding(Rope, int, int) */;
                        lock.unlock();
                        hasLock = false;
                        return fixedWidthEncoding(arg0Value, arg1Value, arg2Value);
                    }

                    if ((!(isSingleByteOptimizable(arg0Value))) && (!(RopeGuards.isFixedWidthEncoding(arg0Value))) && arg2Value == 0) {
                        this.state_ = state = state | 0b100 /* add-active multiByteZeroIndex(Rope, int, int) */;
                        lock.unlock();
                        hasLock = false;
                        return multiByteZeroIndex(arg0Value, arg1Value, arg2Value);
                    }

                    if (isSingleByteOptimizable(arg0Value) || RopeGuards.isFixedWidthEncoding(arg0Value)) {
                        // Ropes matched by the earlier guards are not accepted by multiBytes.
                        throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, new Object[] {arg0Value, arg1Value, arg2Value});
                    }
                    // Grouping the profiles and child nodes of multiBytes into one adopted child
                    // keeps them out of this node until that specialization is first needed.
                    MultiBytesData s3_ = super.insert(new MultiBytesData());
                    s3_.indexTooLargeProfile_ = (ConditionProfile.create());
                    s3_.invalidByteProfile_ = (ConditionProfile.create());
                    // insertAccessor exposes insert so this class can adopt nodes as children of
                    // s3_ instead of itself.
                    s3_.bytesNode_ = (s3_.insertAccessor((RopeNodes.BytesNode.create())));
                    s3_.calculateCharacterLengthNode_ = (s3_.insertAccessor((RopeNodes.CalculateCharacterLengthNode.create())));
                    s3_.codeRangeNode_ = (s3_.insertAccessor((RopeNodes.CodeRangeNode.create())));
                    // The cache is stored before the volatile write of state_, so a thread that
                    // reads state_ and sees bit 0b1000 also sees the fully populated
                    // MultiBytesData.
                    multiBytes_cache = s3_;
                    state = state | 0b1000 /* add-active multiBytes(Rope, int, int, ConditionProfile, ConditionProfile, BytesNode, CalculateCharacterLengthNode, CodeRangeNode) */;
                    this.state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return multiBytes(arg0Value, arg1Value, arg2Value, s3_.indexTooLargeProfile_, s3_.invalidByteProfile_, s3_.bytesNode_, s3_.calculateCharacterLengthNode_, s3_.codeRangeNode_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if ((state & 0b1111) == 0b0 /* has-state singleByteOptimizable(Rope, int, int) || fixedWidthEncoding(Rope, int, int) || multiByteZeroIndex(Rope, int, int) || multiBytes(Rope, int, int, ConditionProfile, ConditionProfile, BytesNode, CalculateCharacterLengthNode, CodeRangeNode) */) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        public static StringNodes.ByteIndexFromCharIndexNode create() {
            return new ByteIndexFromCharIndexNodeGen();
        }

        /**
         * Holds the profiles and child nodes used only by the multiBytes specialization.
         */
        @GeneratedBy(StringNodes.ByteIndexFromCharIndexNode.class)
        private static final class MultiBytesData extends Node {

            @CompilerDirectives.CompilationFinal ConditionProfile indexTooLargeProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile invalidByteProfile_;
            @Node.Child RopeNodes.BytesNode bytesNode_;
            @Node.Child RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
            @Node.Child RopeNodes.CodeRangeNode codeRangeNode_;

            MultiBytesData() {
            }

            @Override
            public NodeCost getCost() {
                // The holder reports NONE, so it adds no cost of its own to the tree.
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
    }

    @GeneratedBy(StringNodes.StringByteIndexFromCharIndexNode.class)
    public static final class StringByteIndexFromCharIndexNodeFactory implements NodeFactory<StringNodes.StringByteIndexFromCharIndexNode> {

        private StringByteIndexFromCharIndexNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringByteIndexFromCharIndexNode> getNodeClass() {
            return StringNodes.StringByteIndexFromCharIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated in order: a string and an integer index.
            return Arrays.asList(org.renvitia.language.RubyNode.class,
                            org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            org.renvitia.language.RubyNode[].class));
        }

        @Override
        public StringNodes.StringByteIndexFromCharIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringByteIndexFromCharIndexNode> getInstance() {
            return STRING_BYTE_INDEX_FROM_CHAR_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringByteIndexFromCharIndexNode create(RubyNode[] arguments) {
            return new StringByteIndexFromCharIndexNodeGen(arguments);
        }

        private static final StringByteIndexFromCharIndexNodeFactory STRING_BYTE_INDEX_FROM_CHAR_INDEX_NODE_FACTORY_INSTANCE = new StringByteIndexFromCharIndexNodeFactory();

        @GeneratedBy(StringNodes.StringByteIndexFromCharIndexNode.class)
        public static final class StringByteIndexFromCharIndexNodeGen extends StringNodes.StringByteIndexFromCharIndexNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private StringNodes.ByteIndexFromCharIndexNode byteIndexFromCharIndexNode_;

            /**
             * Missing entries in the array leave the corresponding child null.
             */
            private StringByteIndexFromCharIndexNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && (((0) < (arguments.length))) ? (arguments[0]) : null;
                this.arguments1_ = arguments != null && (((1) < (arguments.length))) ? (arguments[1]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Any value other than a RubyString with an implicit int goes back to the
                // interpreter through executeAndSpecialize.
                if ((state & 0b1) != 0 /* is-active singleByteOptimizable(RubyString, int, ByteIndexFromCharIndexNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-bits singleByteOptimizable(RubyString, int, ByteIndexFromCharIndexNode) */,  arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-bits singleByteOptimizable(RubyString, int, ByteIndexFromCharIndexNode) */,  arguments1Value_);
                        return singleByteOptimizable(arguments0Value__, arguments1Value__, this.byteIndexFromCharIndexNode_);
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
                    if ((arguments0Value instanceof RubyString)) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        // A cast code of 0 means the second value is not usable as an int.
                        int intCast1;                        if ((intCast1 = (RubyTypesGen.specializeImplicitInteger(arguments1Value))) != 0) {
                            int arguments1Value_ = (RubyTypesGen.asImplicitInteger(intCast1, arguments1Value));
                            // The child does its own specialization by rope kind, so this node
                            // needs only the one RubyString-and-int case.
                            this.byteIndexFromCharIndexNode_ = super.insert((StringNodes.ByteIndexFromCharIndexNode.create()));
                            // The cast code is stored in bits 1 to 3, next to the active bit at
                            // bit 0.
                            state = state | (((intCast1) << (1)) /* typed-state singleByteOptimizable(RubyString, int, ByteIndexFromCharIndexNode) */);
                            this.state_ = state = state | 0b1 /* add-active singleByteOptimizable(RubyString, int, ByteIndexFromCharIndexNode) */;
                            lock.unlock();
                            hasLock = false;
                            return singleByteOptimizable(arguments0Value_, arguments1Value_, this.byteIndexFromCharIndexNode_);
                        }
                    }
                    // Thrown when the first value is not a RubyString or the second cannot be
                    // treated as an int.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0b0 /* has-state singleByteOptimizable(RubyString, int, ByteIndexFromCharIndexNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.StringPreviousByteIndexNode.class)
    public static final class StringPreviousByteIndexNodeFactory implements NodeFactory<StringNodes.StringPreviousByteIndexNode> {

        private static final StringPreviousByteIndexNodeFactory STRING_PREVIOUS_BYTE_INDEX_NODE_FACTORY_INSTANCE = new StringPreviousByteIndexNodeFactory();

        private StringPreviousByteIndexNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringPreviousByteIndexNode> getNodeClass() {
            return StringNodes.StringPreviousByteIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public StringNodes.StringPreviousByteIndexNode createNode(Object... arguments) {
            // Only a single argument that is null or a RubyNode[] is accepted. Anything else is
            // rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringPreviousByteIndexNode> getInstance() {
            return STRING_PREVIOUS_BYTE_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringPreviousByteIndexNode create(RubyNode[] arguments) {
            return new StringPreviousByteIndexNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringPreviousByteIndexNode.class)
        public static final class StringPreviousByteIndexNodeGen extends StringNodes.StringPreviousByteIndexNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Volatile so the lock-protected writes in executeAndSpecialize are seen by threads
             * reading state on the fast path. Compilation-final so compiled code folds the state
             * checks to constants.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private SingleByteOptimizableData singleByteOptimizable_cache;
            @Node.Child private FixedWidthEncodingData fixedWidthEncoding_cache;
            @Node.Child private OtherData other_cache;

            private StringPreviousByteIndexNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null. Extra entries beyond two
                // are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (RubyNode) arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (RubyNode) arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringNodeValue_ = this.arguments0_.execute(frameValue);
                Object indexNodeValue_ = this.arguments1_.execute(frameValue);
                // Bits 0-4 mark the active specializations, in order negativeIndex, zeroIndex,
                // singleByteOptimizable, fixedWidthEncoding and other. Bits 5-7 hold the
                // implicit-integer type flags, so the fast path is tried only once at least one
                // specialization is active.
                if (((state & 0b11111)) != 0 /* is-active negativeIndex || zeroIndex || singleByteOptimizable || fixedWidthEncoding || other */) {
                    if ((stringNodeValue_ instanceof RubyString)) {
                        RubyString stringNodeValue__ = (RubyString) stringNodeValue_;
                        // The three type bits are shifted down and passed as a mask. For example,
                        // state 0b01000100 gives (0b01000100 & 0b11100000) >>> 5 = 2, with
                        // singleByteOptimizable active.
                        if (RubyTypesGen.isImplicitInteger(((state & 0b11100000) >>> 5), indexNodeValue_)) {
                            int indexNodeValue_int = RubyTypesGen.asImplicitInteger(((state & 0b11100000) >>> 5), indexNodeValue_);
                            // Guards are checked in the same order as in executeAndSpecialize. The
                            // negative and zero cases need no cache and return before the
                            // positive-index lists are walked.
                            if ((state & 0b1) != 0 /* is-active negativeIndex */ && indexNodeValue_int < 0) {
                                return negativeIndex(stringNodeValue__, indexNodeValue_int);
                            }
                            if ((state & 0b10) != 0 /* is-active zeroIndex */ && indexNodeValue_int == 0) {
                                return zeroIndex(stringNodeValue__, indexNodeValue_int);
                            }
                            if ((state & 0b100) != 0 /* is-active singleByteOptimizable */ && indexNodeValue_int > 0) {
                                SingleByteOptimizableData s2_ = this.singleByteOptimizable_cache;
                                // Walks every cached entry. Each holds its own
                                // SingleByteOptimizableNode, and the first entry whose guard holds
                                // handles the call.
                                while (s2_ != null) {
                                    if ((StringGuards.isSingleByteOptimizable(stringNodeValue__, s2_.singleByteOptimizableNode_))) {
                                        return singleByteOptimizable(stringNodeValue__, indexNodeValue_int, s2_.singleByteOptimizableNode_);
                                    }
                                    s2_ = s2_.next_;
                                }
                            }
                            if ((state & 0b1000) != 0 /* is-active fixedWidthEncoding */ && indexNodeValue_int > 0) {
                                FixedWidthEncodingData s3_ = this.fixedWidthEncoding_cache;
                                while (s3_ != null) {
                                    if (!(StringGuards.isSingleByteOptimizable(stringNodeValue__, s3_.singleByteOptimizableNode_)) && (StringGuards.isFixedWidthEncoding(stringNodeValue__))) {
                                        return fixedWidthEncoding(stringNodeValue__, indexNodeValue_int, s3_.singleByteOptimizableNode_, s3_.firstCharacterProfile_);
                                    }
                                    s3_ = s3_.next_;
                                }
                            }
                            if ((state & 0b10000) != 0 /* is-active other */ && indexNodeValue_int > 0) {
                                OtherData s4_ = this.other_cache;
                                while (s4_ != null) {
                                    if (!(StringGuards.isSingleByteOptimizable(stringNodeValue__, s4_.singleByteOptimizableNode_)) && !(StringGuards.isFixedWidthEncoding(stringNodeValue__))) {
                                        return other(stringNodeValue__, indexNodeValue_int, s4_.singleByteOptimizableNode_);
                                    }
                                    s4_ = s4_.next_;
                                }
                            }
                        }
                    }
                }
                // Specializing rewrites compilation-final state and child nodes. Compiled code
                // must be invalidated and execution moved to the interpreter before
                // executeAndSpecialize runs.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringNodeValue_, indexNodeValue_);
            }

            /**
             * Holds the node lock while reading and updating state_ and the caches, so concurrent
             * first executions do not both add entries. The state is re-read under the lock
             * because another thread may have changed it.
             */
            private Object executeAndSpecialize(Object stringNodeValue, Object indexNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((stringNodeValue instanceof RubyString)) {
                        RubyString stringNodeValue_ = (RubyString) stringNodeValue;
                        int indexNodeValue_;
                        // Returns 0 when the index cannot be taken as an implicit integer. Such a
                        // value skips every specialization and reaches the exception below.
                        if ((indexNodeValue_ = RubyTypesGen.specializeImplicitInteger(indexNodeValue)) != 0) {
                            int indexNodeValue_int = RubyTypesGen.asImplicitInteger(indexNodeValue_, indexNodeValue);
                            if (indexNodeValue_int < 0) {
                                // ORing the type flags into bits 5-7 accumulates the accepted
                                // integer types instead of replacing them. The lock is released
                                // before the specialization body runs, so user-visible work never
                                // happens while it is held.
                                this.state_ = state = state | indexNodeValue_ << 5 | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return negativeIndex(stringNodeValue_, indexNodeValue_int);
                            } else if (indexNodeValue_int == 0) {
                                this.state_ = state = state | indexNodeValue_ << 5 | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return zeroIndex(stringNodeValue_, indexNodeValue_int);
                            } else if (indexNodeValue_int > 0) {
                                int singleByteOptimizable__cacheSize = 0;
                                SingleByteOptimizableData singleByteOptimizable__cache = this.singleByteOptimizable_cache;
                                if ((state & 0b100) != 0 /* is-active singleByteOptimizable */) {
                                    while (singleByteOptimizable__cache != null && !(StringGuards.isSingleByteOptimizable(stringNodeValue_, singleByteOptimizable__cache.singleByteOptimizableNode_))) {
                                        singleByteOptimizable__cache = singleByteOptimizable__cache.next_;
                                        singleByteOptimizable__cacheSize++;
                                    }
                                }
                                if (singleByteOptimizable__cache == null) {
                                    RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__ = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                                    if (StringGuards.isSingleByteOptimizable(stringNodeValue_, singleByteOptimizableNode__)) {
                                        // Each guarded specialization keeps at most three cache
                                        // entries. The count only grows while walking an active
                                        // list, so a full list whose entries all fail their guards
                                        // falls through to the next specialization.
                                        if (singleByteOptimizable__cacheSize < 3) {
                                            // New entries are prepended: the new node's next_ is
                                            // the old head, so the most recently added entry is
                                            // tried first.
                                            singleByteOptimizable__cache = super.insert(new SingleByteOptimizableData(this.singleByteOptimizable_cache));
                                            singleByteOptimizable__cache.singleByteOptimizableNode_ = singleByteOptimizable__cache.insertAccessor(singleByteOptimizableNode__);
                                            this.singleByteOptimizable_cache = singleByteOptimizable__cache;
                                            this.state_ = state = state | indexNodeValue_ << 5 | 0b100;
                                        }
                                    }
                                } else {
                                    // An existing entry matched. Re-ORing the bit is harmless and
                                    // still records the type flags for this index value.
                                    this.state_ = state = state | indexNodeValue_ << 5 | 0b100;
                                }
                                if (singleByteOptimizable__cache != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return singleByteOptimizable(stringNodeValue_, indexNodeValue_int, singleByteOptimizable__cache.singleByteOptimizableNode_);
                                }
                            }
                            // The three positive-index specializations have mutually exclusive
                            // guards: single-byte optimizable; not single-byte but fixed width;
                            // neither. A given string therefore lands in exactly one of them.
                            if (indexNodeValue_int > 0) {
                                int fixedWidthEncoding__cacheSize = 0;
                                FixedWidthEncodingData fixedWidthEncoding__cache = this.fixedWidthEncoding_cache;
                                if ((state & 0b1000) != 0 /* is-active fixedWidthEncoding */) {
                                    while (fixedWidthEncoding__cache != null && (StringGuards.isSingleByteOptimizable(stringNodeValue_, fixedWidthEncoding__cache.singleByteOptimizableNode_) || !(StringGuards.isFixedWidthEncoding(stringNodeValue_)))) {
                                        fixedWidthEncoding__cache = fixedWidthEncoding__cache.next_;
                                        fixedWidthEncoding__cacheSize++;
                                    }
                                }
                                if (fixedWidthEncoding__cache == null) {
                                    RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__1 = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                                    if (!(StringGuards.isSingleByteOptimizable(stringNodeValue_, singleByteOptimizableNode__1))) {
                                        if (StringGuards.isFixedWidthEncoding(stringNodeValue_)) {
                                            if (fixedWidthEncoding__cacheSize < 3) {
                                                fixedWidthEncoding__cache = super.insert(new FixedWidthEncodingData(this.fixedWidthEncoding_cache));
                                                fixedWidthEncoding__cache.singleByteOptimizableNode_ = fixedWidthEncoding__cache.insertAccessor(singleByteOptimizableNode__1);
                                                // The profile is created once per cache entry and is
                                                // never replaced, which is why its field can be
                                                // compilation-final.
                                                fixedWidthEncoding__cache.firstCharacterProfile_ = ConditionProfile.create();
                                                this.fixedWidthEncoding_cache = fixedWidthEncoding__cache;
                                                this.state_ = state = state | indexNodeValue_ << 5 | 0b1000;
                                            }
                                        }
                                    }
                                } else {
                                    this.state_ = state = state | indexNodeValue_ << 5 | 0b1000;
                                }
                                if (fixedWidthEncoding__cache != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return fixedWidthEncoding(stringNodeValue_, indexNodeValue_int, fixedWidthEncoding__cache.singleByteOptimizableNode_, fixedWidthEncoding__cache.firstCharacterProfile_);
                                }
                            }
                            if (indexNodeValue_int > 0) {
                                int other__cacheSize = 0;
                                OtherData other__cache = this.other_cache;
                                if ((state & 0b10000) != 0 /* is-active other */) {
                                    while (other__cache != null && (StringGuards.isSingleByteOptimizable(stringNodeValue_, other__cache.singleByteOptimizableNode_) || StringGuards.isFixedWidthEncoding(stringNodeValue_))) {
                                        other__cache = other__cache.next_;
                                        other__cacheSize++;
                                    }
                                }
                                if (other__cache == null) {
                                    RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__2 = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                                    if (!(StringGuards.isSingleByteOptimizable(stringNodeValue_, singleByteOptimizableNode__2))) {
                                        if (!(StringGuards.isFixedWidthEncoding(stringNodeValue_))) {
                                            if (other__cacheSize < 3) {
                                                other__cache = super.insert(new OtherData(this.other_cache));
                                                other__cache.singleByteOptimizableNode_ = other__cache.insertAccessor(singleByteOptimizableNode__2);
                                                this.other_cache = other__cache;
                                                this.state_ = state = state | indexNodeValue_ << 5 | 0b10000;
                                            }
                                        }
                                    }
                                } else {
                                    this.state_ = state = state | indexNodeValue_ << 5 | 0b10000;
                                }
                                if (other__cache != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return other(stringNodeValue_, indexNodeValue_int, other__cache.singleByteOptimizableNode_);
                                }
                            }
                        }
                    }
                    // Reached when the string is not a RubyString, the index is not an implicit
                    // integer, or a positive index finds every matching cache full.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_}, stringNodeValue, indexNodeValue);
                } finally {
                    // Covers only the exception path. Every successful return has already unlocked
                    // and cleared hasLock, so unlocking twice cannot happen.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // No specialization bit is set yet, so the node has never executed successfully.
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one specialization bit is set. For example, 0b00100 & 0b00011 = 0
                    // counts as single, while 0b00110 & 0b00101 = 0b00100 does not.
                    if ((state & 0b11111 & (state & 0b11111) - 1) == 0 /* is-single-active negativeIndex || zeroIndex || singleByteOptimizable || fixedWidthEncoding || other */) {
                        SingleByteOptimizableData singleByteOptimizable_cache = this.singleByteOptimizable_cache;
                        FixedWidthEncodingData fixedWidthEncoding_cache = this.fixedWidthEncoding_cache;
                        OtherData other_cache = this.other_cache;
                        // Monomorphic only when one specialization is active and none of the
                        // caches holds more than one entry.
                        if ((singleByteOptimizable_cache == null || singleByteOptimizable_cache.next_ == null) && (fixedWidthEncoding_cache == null || fixedWidthEncoding_cache.next_ == null) && (other_cache == null || other_cache.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One entry in a linked cache list. next_ is a child, so the whole chain is adopted
             * into the tree.
             */
            @GeneratedBy(StringNodes.StringPreviousByteIndexNode.class)
            private static final class SingleByteOptimizableData extends Node {

                @Node.Child SingleByteOptimizableData next_;
                @Node.Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                SingleByteOptimizableData(SingleByteOptimizableData next_) {
                    this.next_ = next_;
                }

                /**
                 * Returning NONE keeps these holder nodes out of cost reporting. The node's cost
                 * comes only from its own getCost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(StringNodes.StringPreviousByteIndexNode.class)
            private static final class FixedWidthEncodingData extends Node {

                @Node.Child FixedWidthEncodingData next_;
                @Node.Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;
                /**
                 * Set once when the entry is created and never changed afterwards.
                 */
                @CompilerDirectives.CompilationFinal ConditionProfile firstCharacterProfile_;

                FixedWidthEncodingData(FixedWidthEncodingData next_) {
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
            @GeneratedBy(StringNodes.StringPreviousByteIndexNode.class)
            private static final class OtherData extends Node {

                @Node.Child OtherData next_;
                @Node.Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                OtherData(OtherData next_) {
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

    @GeneratedBy(StringNodes.StringRindexPrimitiveNode.class)
    public static final class StringRindexPrimitiveNodeFactory implements NodeFactory<StringNodes.StringRindexPrimitiveNode> {

        /**
         * A stateless singleton, shared by every caller of getInstance.
         */
        private static final StringRindexPrimitiveNodeFactory STRING_RINDEX_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringRindexPrimitiveNodeFactory();

        private StringRindexPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringRindexPrimitiveNode> getNodeClass() {
            return StringNodes.StringRindexPrimitiveNode.class;
        }

        @Override
        public List<List< Class<?> >> getNodeSignatures() {
            // There is one create signature, which takes a single RubyNode array.
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class)
                );
        }

        @Override
        public List< Class<? extends Node>> getExecutionSignature() {
            // The node has three child expressions: the receiver string, the pattern string and
            // the integer start position.
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public StringNodes.StringRindexPrimitiveNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be either a RubyNode array or null. A null
            // array leaves all three children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringRindexPrimitiveNode> getInstance() {
            return STRING_RINDEX_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringRindexPrimitiveNode create(RubyNode[] arguments) {
            return new StringRindexPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringRindexPrimitiveNode.class)
        public static final class StringRindexPrimitiveNodeGen extends StringNodes.StringRindexPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            /**
             * Bit layout: bits 0 to 4 mark the active specializations (empty, single-byte,
             * multi-byte, broken, general, in that order). Bits 5 to 7 record which implicit
             * integer source types the third argument has been seen as. Zero means nothing is
             * specialized yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private StringRindexSingleBytePatternData stringRindexSingleBytePattern_cache;

            @Node.Child private StringRindexMultiBytePatternData stringRindexMultiBytePattern_cache;
            @Node.Child private StringRindexData stringRindex_cache;

            private StringRindexPrimitiveNodeGen(RubyNode[] arguments) {
                // Entries missing from a short or null array leave the matching child null.
                // Entries beyond the third are ignored.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
                this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame gen_frameValue) {
                int gen_state = this.state_;
                // All three children are evaluated exactly once, before any guard. The same values
                // are handed to executeAndSpecialize, so a respecialization never re-runs child
                // side effects.
                Object gen_arguments0Value_ = this.arguments0_.execute(gen_frameValue);
                Object gen_arguments1Value_ = this.arguments1_.execute(gen_frameValue);
                Object gen_arguments2Value_ = this.arguments2_.execute(gen_frameValue);
                // With no active bit set, nothing can match, and control goes straight to
                // specialization.
                if ((gen_state & 0b11111) != 0 /* is-active any specialization */ && gen_arguments0Value_ instanceof RubyString) {
                    RubyString gen_arguments0Value__ = (RubyString) gen_arguments0Value_;
                    if (gen_arguments1Value_ instanceof RubyString) {
                        RubyString gen_arguments1Value__ = (RubyString) gen_arguments1Value_;
                        // Only source types already recorded in bits 5 to 7 are accepted here. A
                        // third argument of a type not yet seen fails this check and falls through
                        // to respecialization, which ORs its cast bit in.
                        if (RubyTypesGen.isImplicitInteger((gen_state & 0b1110_0000) >>> 5 /* implicit-cast members */, gen_arguments2Value_)) {
                            int gen_arguments2Value__ = RubyTypesGen.asImplicitInteger((gen_state & 0b1110_0000) >>> 5 /* implicit-cast members */, gen_arguments2Value_);
                            if ((gen_state & 0b1) != 0 /* is-active stringRindexEmptyPattern */ && StringGuards.isEmpty(gen_arguments1Value__)) {
                                return stringRindexEmptyPattern(gen_arguments0Value__, gen_arguments1Value__, gen_arguments2Value__);
                            }
                            // Active specializations are tried in the same order
                            // executeAndSpecialize adds them, and the first whose guards pass
                            // wins. The empty-pattern case therefore takes precedence over the
                            // later cases whenever it is active.
                            if ((gen_state & 0b10) != 0 /* is-active stringRindexSingleBytePattern */) {
                                StringRindexSingleBytePatternData s2_ = this.stringRindexSingleBytePattern_cache;
                                if (s2_ != null && StringGuards.isSingleByteString(gen_arguments1Value__) && !(StringGuards.isBrokenCodeRange(gen_arguments1Value__, this.codeRangeNode)) && StringGuards.canMemcmp(gen_arguments0Value__, gen_arguments1Value__, this.singleByteNode)) {
                                    return stringRindexSingleBytePattern(gen_arguments0Value__, gen_arguments1Value__, gen_arguments2Value__, s2_.bytesNode_, s2_.startTooLargeProfile_, s2_.matchFoundProfile_, s2_.noMatchProfile_);
                                }
                            }
                            if ((gen_state & 0b100) != 0 /* is-active stringRindexMultiBytePattern */) {
                                StringRindexMultiBytePatternData s3_ = this.stringRindexMultiBytePattern_cache;
                                if (s3_ != null && !StringGuards.isEmpty(gen_arguments1Value__) && !StringGuards.isSingleByteString(gen_arguments1Value__) && !(StringGuards.isBrokenCodeRange(gen_arguments1Value__, this.codeRangeNode)) && StringGuards.canMemcmp(gen_arguments0Value__, gen_arguments1Value__, this.singleByteNode)) {
                                    return stringRindexMultiBytePattern(gen_arguments0Value__, gen_arguments1Value__, gen_arguments2Value__, s3_.bytesNode_, s3_.startOutOfBoundsProfile_, s3_.startTooCloseToEndProfile_, s3_.matchFoundProfile_, s3_.noMatchProfile_);
                                }
                            }
                            if ((gen_state & 0b1000) != 0 /* is-active stringRindexBrokenPattern */ && StringGuards.isBrokenCodeRange(gen_arguments1Value__, this.codeRangeNode)) {
                                return stringRindexBrokenPattern(gen_arguments0Value__, gen_arguments1Value__, gen_arguments2Value__);
                            }
                            if ((gen_state & 0b10000) != 0 /* is-active stringRindex */) {
                                StringRindexData s5_ = this.stringRindex_cache;
                                if (s5_ != null && !StringGuards.isBrokenCodeRange(gen_arguments1Value__, this.codeRangeNode) && !(StringGuards.canMemcmp(gen_arguments0Value__, gen_arguments1Value__, this.singleByteNode))) {
                                    return stringRindex(gen_arguments0Value__, gen_arguments1Value__, gen_arguments2Value__, s5_.stringBytes_, s5_.patternBytes_, s5_.patternGetByteNode_, s5_.stringGetByteNode_);
                                }
                            }
                        }
                    }
                }
                // Reaching this line means the compiled code made an assumption that no longer
                // holds. Compilation is invalidated because state_ is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_);
            }

            private Object executeAndSpecialize(Object gen_arguments0Value, Object gen_arguments1Value, Object gen_arguments2Value) {
                final Lock lock = getLock();
                // This flag tracks whether this thread still holds the lock, so that every exit
                // path unlocks exactly once.
                boolean hasLock = true;
                lock.lock();
                try {
                    int gen_state = this.state_;
                    if (gen_arguments0Value instanceof RubyString) {
                        RubyString gen_arguments0Value_ = (RubyString) gen_arguments0Value;
                        if (gen_arguments1Value instanceof RubyString) {
                            RubyString gen_arguments1Value_ = (RubyString) gen_arguments1Value;
                            int gen_intCast2;
                            // A return of zero means the third argument is not an implicit
                            // integer, and the call ends in UnsupportedSpecializationException.
                            // Any nonzero value is the cast's type bits, which are stored in
                            // state_ shifted left by 5.
                            if ((gen_intCast2 = RubyTypesGen.specializeImplicitInteger(gen_arguments2Value)) != 0 /* is-implicit-integer arguments2Value */) {
                                int gen_arguments2Value_ = RubyTypesGen.asImplicitInteger(gen_intCast2, gen_arguments2Value);
                                if (StringGuards.isEmpty(gen_arguments1Value_)) {
                                    gen_state |= gen_intCast2 << 5 /* set-implicit-cast arguments2Value */;
                                    this.state_ = gen_state = gen_state | 0b1 /* add-active stringRindexEmptyPattern */;
                                    // The lock is released before the specialization body runs, so
                                    // Ruby-level work never happens under the node lock. Clearing
                                    // hasLock stops the finally block from unlocking a second
                                    // time.
                                    lock.unlock();
                                    hasLock = false;
                                    return stringRindexEmptyPattern(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_);
                                } else if (StringGuards.isSingleByteString(gen_arguments1Value_) && !(StringGuards.isBrokenCodeRange(gen_arguments1Value_, this.codeRangeNode)) && StringGuards.canMemcmp(gen_arguments0Value_, gen_arguments1Value_, this.singleByteNode)) {
                                    // The data node is adopted into the tree before its own
                                    // children are inserted through it. This gives those children
                                    // a parent before they are first executed.
                                    StringRindexSingleBytePatternData s2_ = super.insert(new StringRindexSingleBytePatternData());
                                    s2_.bytesNode_ = s2_.insertAccessor(RopeNodes.BytesNode.create());
                                    s2_.startTooLargeProfile_ = BranchProfile.create();
                                    s2_.matchFoundProfile_ = BranchProfile.create();
                                    s2_.noMatchProfile_ = BranchProfile.create();
                                    // The cache field is written before the volatile write to
                                    // state_. A thread that reads the new state bit therefore also
                                    // sees the filled cache. The null check in execute still
                                    // guards against an unset cache.
                                    this.stringRindexSingleBytePattern_cache = s2_;
                                    gen_state |= gen_intCast2 << 5 /* set-implicit-cast arguments2Value */;
                                    this.state_ = gen_state = gen_state | 0b10 /* add-active stringRindexSingleBytePattern */;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringRindexSingleBytePattern(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_, s2_.bytesNode_, s2_.startTooLargeProfile_, s2_.matchFoundProfile_, s2_.noMatchProfile_);
                                } else if (!StringGuards.isEmpty(gen_arguments1Value_) && !StringGuards.isSingleByteString(gen_arguments1Value_) && !(StringGuards.isBrokenCodeRange(gen_arguments1Value_, this.codeRangeNode)) && StringGuards.canMemcmp(gen_arguments0Value_, gen_arguments1Value_, this.singleByteNode)) {
                                    StringRindexMultiBytePatternData s3_ = super.insert(new StringRindexMultiBytePatternData());
                                    s3_.bytesNode_ = s3_.insertAccessor(RopeNodes.BytesNode.create());
                                    s3_.startOutOfBoundsProfile_ = BranchProfile.create();
                                    s3_.startTooCloseToEndProfile_ = BranchProfile.create();
                                    s3_.matchFoundProfile_ = BranchProfile.create();
                                    s3_.noMatchProfile_ = BranchProfile.create();
                                    this.stringRindexMultiBytePattern_cache = s3_;
                                    gen_state |= gen_intCast2 << 5 /* set-implicit-cast arguments2Value */;
                                    this.state_ = gen_state = gen_state | 0b100 /* add-active stringRindexMultiBytePattern */;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringRindexMultiBytePattern(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_, s3_.bytesNode_, s3_.startOutOfBoundsProfile_, s3_.startTooCloseToEndProfile_, s3_.matchFoundProfile_, s3_.noMatchProfile_);
                                } else if (StringGuards.isBrokenCodeRange(gen_arguments1Value_, this.codeRangeNode)) {
                                    gen_state |= gen_intCast2 << 5 /* set-implicit-cast arguments2Value */;
                                    this.state_ = gen_state = gen_state | 0b1000 /* add-active stringRindexBrokenPattern */;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringRindexBrokenPattern(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_);
                                } else if (!(StringGuards.isBrokenCodeRange(gen_arguments1Value_, this.codeRangeNode)) && !(StringGuards.canMemcmp(gen_arguments0Value_, gen_arguments1Value_, this.singleByteNode))) {
                                    StringRindexData s5_ = super.insert(new StringRindexData());
                                    s5_.stringBytes_ = s5_.insertAccessor(RopeNodes.BytesNode.create());
                                    s5_.patternBytes_ = s5_.insertAccessor(RopeNodes.BytesNode.create());
                                    s5_.patternGetByteNode_ = s5_.insertAccessor(RopeNodes.GetByteNode.create());
                                    s5_.stringGetByteNode_ = s5_.insertAccessor(RopeNodes.GetByteNode.create());
                                    this.stringRindex_cache = s5_;
                                    gen_state |= gen_intCast2 << 5 /* set-implicit-cast arguments2Value */;
                                    this.state_ = gen_state = gen_state | 0b10000 /* add-active stringRindex */;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringRindex(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_, s5_.stringBytes_, s5_.patternBytes_, s5_.patternGetByteNode_, s5_.stringGetByteNode_);
                                }
                            }
                        }
                    }
                    // This is reached when the receiver or pattern is not a RubyString, when the
                    // third argument is not an implicit integer, or when no guard matched. State
                    // is left unchanged in that case.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, gen_arguments0Value, gen_arguments1Value, gen_arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int gen_state = this.state_;
                if ((gen_state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one bit is set. For example, 0b100 & 0b011 == 0 is monomorphic, and
                    // 0b110 & 0b101 == 0b100 is polymorphic.
                    if ((gen_state & 0b11111 & ((gen_state & 0b11111) - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Holds the per-specialization children and profiles, created once when the
             * specialization is first activated.
             */
            @GeneratedBy(StringNodes.StringRindexPrimitiveNode.class)
            private static final class StringRindexSingleBytePatternData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                /**
                 * Profiles are compilation-final. They are assigned only during specialization and
                 * never replaced afterwards.
                 */
                @CompilerDirectives.CompilationFinal BranchProfile startTooLargeProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile matchFoundProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile noMatchProfile_;
                StringRindexSingleBytePatternData() {
                }

                @Override
                public NodeCost getCost() {
                    // Reporting NONE keeps this holder from counting toward the cost of the tree.
                    // The enclosing node reports the real cost.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected Node.insert so the enclosing node can adopt children
                    // under this holder.
                    return super.insert(node);
                }

            }
            @GeneratedBy(StringNodes.StringRindexPrimitiveNode.class)
            private static final class StringRindexMultiBytePatternData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                @CompilerDirectives.CompilationFinal BranchProfile startOutOfBoundsProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile startTooCloseToEndProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile matchFoundProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile noMatchProfile_;
                StringRindexMultiBytePatternData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(StringNodes.StringRindexPrimitiveNode.class)
            private static final class StringRindexData extends Node {

                @Child RopeNodes.BytesNode stringBytes_;
                @Child RopeNodes.BytesNode patternBytes_;
                @Child RopeNodes.GetByteNode patternGetByteNode_;
                @Child RopeNodes.GetByteNode stringGetByteNode_;
                StringRindexData() {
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

    @GeneratedBy(StringNodes.StringToInumPrimitiveNode.class)
    public static final class StringToInumPrimitiveNodeFactory implements NodeFactory<StringNodes.StringToInumPrimitiveNode> {

        private StringToInumPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringToInumPrimitiveNode> getNodeClass() {
            return StringNodes.StringToInumPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Four child nodes are evaluated for each call, in the order given to create.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringToInumPrimitiveNode createNode(Object... arguments) {
            // A null array is accepted and passed through. The constructor treats it as having no
            // children.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringToInumPrimitiveNode> getInstance() {
            return STRING_TO_INUM_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * There is a single shared factory instance, and the private constructor prevents any
         * others.
         */
        private static final StringToInumPrimitiveNodeFactory STRING_TO_INUM_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringToInumPrimitiveNodeFactory();

        public static StringNodes.StringToInumPrimitiveNode create(RubyNode[] arguments) {
            return new StringToInumPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringToInumPrimitiveNode.class)
        public static final class StringToInumPrimitiveNodeGen extends StringNodes.StringToInumPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private StringToInumData stringToInum_cache;

            private StringToInumPrimitiveNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing children null, and execute then fails
                // when it calls them. The primitive expects exactly four arguments.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Every child is evaluated exactly once, in order, before any type check. The slow
                // path gets these values instead of running the children again, so side effects
                // never repeat.
                Object argument0Value_ = arguments0_.execute(frameValue);
                Object argument1Value_ = arguments1_.execute(frameValue);
                Object argument2Value_ = arguments2_.execute(frameValue);
                Object argument3Value_ = arguments3_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active stringToInum(RubyString, int, boolean, boolean, FixnumOrBignumNode, BytesNode, BranchProfile) */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value = (RubyString) argument0Value_;
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, argument1Value_)) {
                        int argument1Value = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, argument1Value_);
                        if (argument2Value_ instanceof Boolean) {
                            boolean argument2Value = (boolean) argument2Value_;
                            if (argument3Value_ instanceof Boolean) {
                                boolean argument3Value = (boolean) argument3Value_;
                                StringToInumData stringToInumCache_ = this.stringToInum_cache;
                                // The cache is checked as well as the active bit, because the two
                                // are separate fields read at different times.
                                if (stringToInumCache_ != null) {
                                    return stringToInum(argument0Value, argument1Value, argument2Value, argument3Value, stringToInumCache_.fixnumOrBignumNode_, stringToInumCache_.bytesNode_, stringToInumCache_.exceptionProfile_);
                                }
                            }
                        }
                    }
                }
                // The node's state is about to change, so compiled code that assumed the old state
                // is dropped and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_, argument3Value_);
            }

            private Object executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value, Object argument3Value) {
                // The lock is shared through the node tree, so concurrent first calls build the
                // cache only once per specialization pass.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        int stringToInum_argument_1_value1_;
                        if (argument0Value instanceof RubyString) {
                            RubyString argument0Value_ = (RubyString) argument0Value;
                            // A zero result means argument 1 has no implicit conversion to int.
                            // That combination falls through to the exception below and sets no
                            // state bits.
                            if ((stringToInum_argument_1_value1_ = RubyTypesGen.specializeImplicitInteger(argument1Value)) != 0) {
                                int argument1Value_ = RubyTypesGen.asImplicitInteger(stringToInum_argument_1_value1_, argument1Value);
                                if (argument2Value instanceof Boolean) {
                                    boolean argument2Value_ = (boolean) argument2Value;
                                    if (argument3Value instanceof Boolean) {
                                        boolean argument3Value_ = (boolean) argument3Value;
                                        // The cache and all three of its parts are built before
                                        // the field is assigned and before state_ is published. A
                                        // reader that sees the active bit therefore finds a
                                        // complete cache.
                                        StringToInumData stringToInumCache_ = this.insert(new StringToInumData());
                                        stringToInumCache_.fixnumOrBignumNode_ = stringToInumCache_.insertAccessor(new FixnumOrBignumNode());
                                        stringToInumCache_.bytesNode_ = stringToInumCache_.insertAccessor(RopeNodes.BytesNode.create());
                                        stringToInumCache_.exceptionProfile_ = BranchProfile.create();
                                        this.stringToInum_cache = stringToInumCache_;
                                        // Bits 1 to 3 of state_ keep the implicit-integer type id
                                        // of argument 1, shifted up past the active bit at bit 0.
                                        // The fast path reads it back with (state & 0b1110) >>> 1.
                                        // The mask with 0xffffffff leaves an int unchanged.
                                        state = (state | (stringToInum_argument_1_value1_ << 1)) & 0xffffffff /* sparse active-state */;
                                        state |= 0b1 /* add-active stringToInum(RubyString, int, boolean, boolean, FixnumOrBignumNode, BytesNode, BranchProfile) */;
                                        // state_ is volatile and written last, so the cache stores
                                        // above become visible before the new state does.
                                        state_ = state;
                                        // The lock is released before stringToInum runs so the
                                        // call is never made while holding it. Clearing hasLock
                                        // keeps the finally block from unlocking a second time.
                                        lock.unlock();
                                        hasLock = false;
                                        return stringToInum(argument0Value_, argument1Value_, argument2Value_, argument3Value_, stringToInumCache_.fixnumOrBignumNode_, stringToInumCache_.bytesNode_, stringToInumCache_.exceptionProfile_);
                                    }
                                }
                            }
                        }
                    }

                    // There is no generic fallback. Any other argument types fail here, and state_
                    // stays as it was, so a later call retries specialization.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_, arguments3_}, argument0Value, argument1Value, argument2Value, argument3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the active bit decides the cost. The type bits in 1 to 3 do not matter
                // here.
                if ((state & 0b1) == 0 /* is-not stringToInum(RubyString, int, boolean, boolean, FixnumOrBignumNode, BytesNode, BranchProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.StringToInumPrimitiveNode.class)
            private static final class StringToInumData extends Node {

                @Child FixnumOrBignumNode fixnumOrBignumNode_;
                @Child RopeNodes.BytesNode bytesNode_;
                /**
                 * The profile object is fixed once set, so compiled code can fold it as a
                 * constant.
                 */
                @CompilerDirectives.CompilationFinal BranchProfile exceptionProfile_;

                StringToInumData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // This exposes the protected insert so the outer node can adopt children under
                    // this holder rather than under itself.
                    return super.insert(node);
                }

            }
        }

    }

    @GeneratedBy(StringNodes.StringByteAppendPrimitiveNode.class)
    public static final class StringByteAppendPrimitiveNodeFactory implements NodeFactory<StringNodes.StringByteAppendPrimitiveNode> {

        private StringByteAppendPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringByteAppendPrimitiveNode> getNodeClass() {
            return StringNodes.StringByteAppendPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringByteAppendPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringByteAppendPrimitiveNode> getInstance() {
            return STRING_BYTE_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final StringByteAppendPrimitiveNodeFactory STRING_BYTE_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringByteAppendPrimitiveNodeFactory();

        public static StringNodes.StringByteAppendPrimitiveNode create(RubyNode[] arguments) {
            return new StringByteAppendPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringByteAppendPrimitiveNode.class)
        public static final class StringByteAppendPrimitiveNodeGen extends StringNodes.StringByteAppendPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            private StringByteAppendPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0Value_ = arguments0_.execute(frameValue);
                Object argument1Value_ = arguments1_.execute(frameValue);
                // With a single specialization, any nonzero state means it is active.
                if (state != 0 /* is-active */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value = (RubyString) argument0Value_;
                    if (argument1Value_ instanceof RubyString) {
                        RubyString argument1Value = (RubyString) argument1Value_;
                        return stringByteAppend(argument0Value, argument1Value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * Either both arguments are RubyString or the call fails, so the return type is
             * narrowed to RubyString.
             */
            private RubyString executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state = state_;
                if (argument0Value instanceof RubyString) {
                    RubyString argument0Value_ = (RubyString) argument0Value;
                    if (argument1Value instanceof RubyString) {
                        RubyString argument1Value_ = (RubyString) argument1Value;
                        // This path takes no lock and state_ is not volatile. Every write only
                        // sets bit 0, so threads that specialize at the same time store the same
                        // value.
                        state |= 0b1 /* add-active stringByteAppend(RubyString, RubyString) */;
                        state_ = state;
                        return stringByteAppend(argument0Value_, argument1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, argument0Value, argument1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-state_0 stringByteAppend(RubyString, RubyString) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(StringNodes.StringSubstringPrimitiveNode.class)
    public static final class StringSubstringPrimitiveNodeFactory
        implements NodeFactory<StringNodes.StringSubstringPrimitiveNode> {

        private static final StringSubstringPrimitiveNodeFactory STRING_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE =
            new StringSubstringPrimitiveNodeFactory();

        private StringSubstringPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringSubstringPrimitiveNode> getNodeClass() {
            return StringNodes.StringSubstringPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The three children are evaluated in order as strings, start and length.
            return Arrays.asList(RubyNode.class,RubyNode.class,RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringSubstringPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, a RubyNode array or null. A null array leaves
            // every child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringSubstringPrimitiveNode> getInstance() {
            return STRING_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringSubstringPrimitiveNode create(RubyNode[] arguments) {
            return new StringSubstringPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringSubstringPrimitiveNode.class)
        public static final class StringSubstringPrimitiveNodeGen extends StringNodes.StringSubstringPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            @CompilationFinal private ConditionProfile stringSubstringSingleByte_negativeIndexProfile_;
            @CompilationFinal private ConditionProfile stringSubstringSingleByte_tooLargeTotalProfile_;
            @Child private StringSubstringGenericData stringSubstringGeneric_cache;

            private StringSubstringPrimitiveNodeGen(RubyNode[] arguments) {
                // A short or null array leaves the missing children null rather than failing here.
                // The failure comes later when a null child is executed.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(RubyString strings, int start, int length) {
                int state = state_;
                // Bits 0-2 of state_ mark the active specializations (0b001 single-byte, 0b010
                // generic, 0b100 negative length). Bits 3-5 hold the implicit cast chosen for
                // start and bits 6-8 the one for length. For example, single-byte with start cast
                // 1 and length cast 2 gives 1 | 1<<3 | 2<<6 = 137.
                if ((state & 0b111) != 0 /* is-active stringSubstringSingleByte || stringSubstringGeneric || stringSubstringNegativeLength */
                        && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, start)) {
                    int start_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, start);
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, length)) {
                        int length_ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, length);
                        // The single-byte and generic guards are exact opposites on
                        // noCharacterSearch, and both exclude the negative-length guard. So each
                        // call matches at most one branch, though several bits can be active
                        // across calls.
                        if ((state & 0b001) != 0 /* is-active stringSubstringSingleByte */ && (!(indexTriviallyOutOfBounds(strings, characterLengthNode,  start_, length_))) && noCharacterSearch(strings, singleByteOptimizableNode)) {
                            LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                            RubyLanguage rubyLanguage = languageReference.get();
                            return stringSubstringSingleByte(strings, start_, length_, this.stringSubstringSingleByte_negativeIndexProfile_, this.stringSubstringSingleByte_tooLargeTotalProfile_, rubyLanguage);
                        }
                        if ((state & 0b010) != 0 /* is-active stringSubstringGeneric */) {
                            StringSubstringGenericData s = this.stringSubstringGeneric_cache;
                            // The null check covers a state_ read that shows the generic bit while
                            // the cache is still unset.
                            if (s != null && (!(indexTriviallyOutOfBounds(strings, characterLengthNode,  start_, length_))) && (!(noCharacterSearch(strings, singleByteOptimizableNode)))) {
                                LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                                RubyLanguage rubyLanguage = languageReference.get();
                                return stringSubstringGeneric(strings, start_, length_, s.negativeIndexProfile_, s.tooLargeTotalProfile_, s.foundSingleByteOptimizableDescendentProfile_, s.singleByteOptimizableBaseProfile_, s.leafBaseProfile_, s.slowSearchProfile_, s.byteIndexFromCharIndexNode_, rubyLanguage);
                            }
                        }
                        if ((state & 0b100) != 0 /* is-active stringSubstringNegativeLength */) {
                            if (indexTriviallyOutOfBounds(strings, characterLengthNode,  start_, length_)) {
                                return stringSubstringNegativeLength(strings, start_, length_);
                            }
                        }
                    }
                }
                // state_ is compilation-final, so compiled code assumed the set of active bits. A
                // miss must invalidate that code before executeAndSpecialize changes state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(strings, start, length);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are evaluated before any type check, so their side effects
                // happen even if no specialization applies.
                Object strings = arguments0_.execute(frameValue);
                Object start = arguments1_.execute(frameValue);
                Object length = arguments2_.execute(frameValue);
                if ((state & 0b111) != 0 /* is-active stringSubstringSingleByte || stringSubstringGeneric || stringSubstringNegativeLength */) {
                    if (strings instanceof RubyString) {
                        RubyString strings_ = (RubyString) strings;
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, start)) {
                            int start_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, start);
                            if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, length)) {
                                int length_ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, length);
                                if ((state & 0b001) != 0 /* is-active stringSubstringSingleByte */
                                        && (!(indexTriviallyOutOfBounds(strings_, characterLengthNode,  start_, length_)))
                                        && noCharacterSearch(strings_, singleByteOptimizableNode)) {
                                    LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                                    RubyLanguage rubyLanguage = languageReference.get();
                                    return stringSubstringSingleByte(strings_, start_, length_, this.stringSubstringSingleByte_negativeIndexProfile_, this.stringSubstringSingleByte_tooLargeTotalProfile_, rubyLanguage);
                                }
                                if ((state & 0b010) != 0 /* is-active stringSubstringGeneric */) {
                                    StringSubstringGenericData s1 = this.stringSubstringGeneric_cache;
                                    if (s1 != null && (!(indexTriviallyOutOfBounds(strings_, characterLengthNode,  start_, length_))) && (!(noCharacterSearch(strings_, singleByteOptimizableNode)))) {
                                        LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                                        RubyLanguage rubyLanguage = languageReference.get();
                                        return stringSubstringGeneric(strings_, start_, length_, s1.negativeIndexProfile_, s1.tooLargeTotalProfile_, s1.foundSingleByteOptimizableDescendentProfile_, s1.singleByteOptimizableBaseProfile_, s1.leafBaseProfile_, s1.slowSearchProfile_, s1.byteIndexFromCharIndexNode_, rubyLanguage);
                                    }
                                }
                                if ((state & 0b100) != 0 /* is-active stringSubstringNegativeLength */) {
                                    if (indexTriviallyOutOfBounds(strings_, characterLengthNode,  start_, length_)) {
                                        return stringSubstringNegativeLength(strings_, start_, length_);
                                    }
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(strings, start, length);
            }

            private Object executeAndSpecialize(Object strings, Object start, Object length) {
                // state_ and the cached profiles change only under this lock. The fast paths read
                // state_ without it.
                Lock lock = getLock();
                // Each successful branch releases the lock itself and clears this flag, so the
                // finally block does not unlock a second time. The unsupported-specialization
                // throw still unlocks through finally.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (strings instanceof RubyString) {
                        RubyString strings_ = (RubyString) strings;
                        int startCast;
                        // A zero cast id means the value cannot be taken as an implicit int. The
                        // nonzero id is stored in state_ so later fast-path calls use the same
                        // conversion.
                        if ((startCast = RubyTypesGen.specializeImplicitInteger(start)) != 0) {
                            int start__ = RubyTypesGen.asImplicitInteger(startCast, start);
                            int lengthCast;
                            if ((lengthCast = RubyTypesGen.specializeImplicitInteger(length)) != 0) {
                                int length__ = RubyTypesGen.asImplicitInteger(lengthCast, length);
                                {
                                    LanguageReference<RubyLanguage> rubyLanguageReference__ = null;
                                    if ((!(indexTriviallyOutOfBounds(strings_, characterLengthNode,  start__, length__)))) {
                                        if (noCharacterSearch(strings_, singleByteOptimizableNode)) {
                                            this.stringSubstringSingleByte_negativeIndexProfile_ = ConditionProfile.create();
                                            this.stringSubstringSingleByte_tooLargeTotalProfile_ = ConditionProfile.create();
                                            rubyLanguageReference__ = this.rubyLanguageReference_;
                                            // The language reference is looked up once and reused
                                            // by both specializations that need it. The
                                            // negative-length path never looks it up.
                                            if (rubyLanguageReference__ == null) {
                                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                            }
                                            RubyLanguage rubyLanguage = rubyLanguageReference__.get();
                                            state |= (startCast << 3);
                                            state |= (lengthCast << 6);
                                            // Profiles and the language reference are assigned
                                            // before this volatile write. A thread that reads the
                                            // new state_ therefore also sees them.
                                            state |= 0b001 /* add-active stringSubstringSingleByte */;
                                            state_ = state;
                                            // The lock is dropped before the specialization runs,
                                            // so the body never executes while holding it.
                                            lock.unlock();
                                            hasLock = false;
                                            return stringSubstringSingleByte(strings_, start__, length__, this.stringSubstringSingleByte_negativeIndexProfile_, this.stringSubstringSingleByte_tooLargeTotalProfile_, rubyLanguage);
                                        }
                                    }
                                    if ((!(indexTriviallyOutOfBounds(strings_, characterLengthNode,  start__, length__)))) {
                                        if ((!(noCharacterSearch(strings_, singleByteOptimizableNode)))) {
                                            // insert adopts the data node as a child of this node,
                                            // so the profiles and the ByteIndexFromCharIndexNode
                                            // share one tree parent.
                                            StringSubstringGenericData s2 = super.insert(new StringSubstringGenericData());
                                            s2.negativeIndexProfile_ = ConditionProfile.create();
                                            s2.tooLargeTotalProfile_ = ConditionProfile.create();
                                            s2.foundSingleByteOptimizableDescendentProfile_ = ConditionProfile.create();
                                            s2.singleByteOptimizableBaseProfile_ = BranchProfile.create();
                                            s2.leafBaseProfile_ = BranchProfile.create();
                                            s2.slowSearchProfile_ = BranchProfile.create();
                                            s2.byteIndexFromCharIndexNode_ = s2.insertAccessor((StringNodes.ByteIndexFromCharIndexNode.create()));
                                            rubyLanguageReference__ = this.rubyLanguageReference_;
                                            if (rubyLanguageReference__ == null) {
                                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                            }
                                            RubyLanguage rubyLanguage = rubyLanguageReference__.get();
                                            // The cache is stored before state_ gains the generic
                                            // bit, so a reader that sees the bit normally finds
                                            // the cache set.
                                            stringSubstringGeneric_cache = s2;
                                            state |= (startCast << 3);
                                            state |= (lengthCast << 6);
                                            state |= 0b010 /* add-active stringSubstringGeneric */;
                                            state_ = state;
                                            lock.unlock();
                                            hasLock = false;
                                            return stringSubstringGeneric(strings_, start__, length__, s2.negativeIndexProfile_, s2.tooLargeTotalProfile_, s2.foundSingleByteOptimizableDescendentProfile_, s2.singleByteOptimizableBaseProfile_, s2.leafBaseProfile_, s2.slowSearchProfile_, s2.byteIndexFromCharIndexNode_, rubyLanguage);
                                        }
                                    }
                                    // Reached when the single-byte and generic guards both fail,
                                    // which for a RubyString with int arguments happens only when
                                    // the index is trivially out of bounds.
                                    if (indexTriviallyOutOfBounds(strings_, characterLengthNode,  start__, length__)) {
                                        state |= (startCast << 3);
                                        state |= (lengthCast << 6);
                                        state |= 0b100 /* add-active stringSubstringNegativeLength */;
                                        state_ = state;
                                        lock.unlock();
                                        hasLock = false;
                                        return stringSubstringNegativeLength(strings_, start__, length__);
                                    }
                                }
                            }
                        }
                    }
                    // Reached when strings is not a RubyString or start or length has no implicit
                    // int conversion. The exception carries the three child nodes and the rejected
                    // values.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, strings, start, length);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // No active bit means no call has specialized yet.
                if ((state & 0b111) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b111) & ((state & 0b111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.StringSubstringPrimitiveNode.class)
            private static final class StringSubstringGenericData extends Node {

                @CompilationFinal ConditionProfile negativeIndexProfile_;
                @CompilationFinal ConditionProfile tooLargeTotalProfile_;
                @CompilationFinal ConditionProfile foundSingleByteOptimizableDescendentProfile_;
                @CompilationFinal BranchProfile singleByteOptimizableBaseProfile_;
                @CompilationFinal BranchProfile leafBaseProfile_;
                @CompilationFinal BranchProfile slowSearchProfile_;
                @Child StringNodes.ByteIndexFromCharIndexNode byteIndexFromCharIndexNode_;

                StringSubstringGenericData() {
                }

                @Override
                public NodeCost getCost() {
                    // Reports no cost of its own, so only the outer node's state counts toward
                    // cost.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected Node.insert so the outer node can adopt a child into
                    // this holder.
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(StringNodes.StringFromByteArrayPrimitiveNode.class)
    public static final class StringFromByteArrayPrimitiveNodeFactory implements NodeFactory<StringNodes.StringFromByteArrayPrimitiveNode> {

        /**
         * There is one shared factory instance, reachable through getInstance. The constructor is
         * private, so no other instance is made.
         */
        private static final StringFromByteArrayPrimitiveNodeFactory STRING_FROM_BYTE_ARRAY_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringFromByteArrayPrimitiveNodeFactory();

        private StringFromByteArrayPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringFromByteArrayPrimitiveNode> getNodeClass() {
            return StringNodes.StringFromByteArrayPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are four child nodes, evaluated in this order before the specialization is
            // chosen.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape is a single RubyNode[].
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringFromByteArrayPrimitiveNode createNode(Object... arguments) {
            // createNode accepts exactly one argument, which must be a RubyNode[] or null. Any
            // other shape is rejected rather than guessed at.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringFromByteArrayPrimitiveNode> getInstance() {
            return STRING_FROM_BYTE_ARRAY_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.StringFromByteArrayPrimitiveNode.class)
        public static final class StringFromByteArrayPrimitiveNodeGen extends StringNodes.StringFromByteArrayPrimitiveNode {

            /**
             * Compiled code treats this field as a constant. The volatile modifier orders its
             * reads and writes with the lock-guarded update in executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            @Node.Child private StringNodes.MakeStringNode makeStringNode_;

            private StringFromByteArrayPrimitiveNodeGen(RubyNode[] arguments) {
                // A null or short arguments array leaves the missing children null. No length
                // check is made here.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All four children run first, in order, on every call. Their values are handed to
                // executeAndSpecialize, so a miss never evaluates an argument twice.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                // bit 0: specialization active; bits 1-3 and 4-6: implicit integer casts of the start and length arguments
                if ((state & 0b1) != 0 && arguments0Value_ instanceof RubyByteArray) {
                    RubyByteArray arguments0Value__ = (RubyByteArray) arguments0Value_;
                    // The cast code stored at specialization is reused here. A value that needs a
                    // different conversion fails this guard and is handled by executeAndSpecialize
                    // instead.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments2Value_);
                            if (arguments3Value_ instanceof RubyEncoding) {
                                RubyEncoding arguments3Value__ = (RubyEncoding) arguments3Value_;
                                return stringFromByteArray(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, makeStringNode_);
                            }
                        }
                    }
                }
                // state_ is compilation-final, so compiled code that assumed the old state must be
                // invalidated before executeAndSpecialize changes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // state_ is read again under the lock, because another thread may have specialized
                // since execute read it. New bits are ORed onto that fresh value.
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyByteArray) {
                        RubyByteArray arguments0Value_ = (RubyByteArray) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            int intCast2;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                if (arguments3Value instanceof RubyEncoding) {
                                    RubyEncoding arguments3Value_ = (RubyEncoding) arguments3Value;
                                    // The child is inserted before state_ is written at 124, so a
                                    // thread that sees bit 0 set in execute also finds
                                    // makeStringNode_ non-null.
                                    this.makeStringNode_ = super.insert(StringNodes.MakeStringNode.create());
                                    // Each non-zero cast code is packed beside bit 0. For example,
                                    // codes 1 and 2 give 0b10 | 0b100000 | 0b1 = 0b100011.
                                    state |= intCast1 << 1;
                                    state |= intCast2 << 4;
                                    // A single volatile write publishes the cast bits and the
                                    // active bit together. A reader never sees bit 0 without the
                                    // cast codes beside it.
                                    this.state_ = state |= 0b1;
                                    // The lock is released before the specialization runs, so
                                    // stringFromByteArray never executes while holding it.
                                    // Clearing hasLock stops the finally block from unlocking a
                                    // second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return stringFromByteArray(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, makeStringNode_);
                                }
                            }
                        }
                    }
                    // This throws if any argument misses its type or integer check. The finally
                    // block still releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 counts toward the cost. The cast bits in 1-6 change how arguments are
                // converted, not how many specializations are active.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        public static StringNodes.StringFromByteArrayPrimitiveNode create(RubyNode[] arguments) {
            return new StringFromByteArrayPrimitiveNodeFactory.StringFromByteArrayPrimitiveNodeGen(arguments);
        }

    }

    /**
     * This node has no children and takes its two strings as direct parameters from the caller.
     */
    @GeneratedBy(StringNodes.StringAppendNode.class)
    public static final class StringAppendNodeGen extends StringNodes.StringAppendNode {

        private StringAppendNodeGen() {
        }

        /**
         * Both parameters are already typed, so there are no guards, no state and no
         * respecialization. The call is delegated directly.
         */
        @Override
        public Rope executeStringAppend(RubyString arg0Value, RubyString arg1Value) {
            return stringAppend(arg0Value, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            // With no specialization state, the cost is fixed.
            return NodeCost.MONOMORPHIC;
        }

        public static StringNodes.StringAppendNode create() {
            return new StringNodesFactory.StringAppendNodeGen();
        }

    }

    @GeneratedBy(StringNodes.StringToNullTerminatedByteArrayNode.class)
    public static final class StringToNullTerminatedByteArrayNodeFactory implements NodeFactory<StringNodes.StringToNullTerminatedByteArrayNode> {

        private static final StringToNullTerminatedByteArrayNodeFactory STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_FACTORY_INSTANCE = new StringToNullTerminatedByteArrayNodeFactory();

        private StringToNullTerminatedByteArrayNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringToNullTerminatedByteArrayNode> getNodeClass() {
            return StringNodes.StringToNullTerminatedByteArrayNode.class;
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
        public StringNodes.StringToNullTerminatedByteArrayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringToNullTerminatedByteArrayNode> getInstance() {
            return STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.StringToNullTerminatedByteArrayNode.class)
        public static final class StringToNullTerminatedByteArrayNodeGen extends StringNodes.StringToNullTerminatedByteArrayNode {

            /**
             * Bit 0 marks the string specialization as active, and bit 1 marks the nil one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RopeNodes.BytesNode stringToNullTerminatedByteArray_bytesNode_;

            private StringToNullTerminatedByteArrayNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A RubyString is tested before nil. Each branch is taken only once its own bit
                // has been set, so both may be active at once.
                if ((state & 0b1) != 0 /* stringToNullTerminatedByteArray active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return stringToNullTerminatedByteArray(arguments0Value__, stringToNullTerminatedByteArray_bytesNode_);
                }
                if ((state & 0b10) != 0 /* emptyString active */ && arguments0Value_ instanceof Nil) {
                    Nil arguments0Value__ = (Nil) arguments0Value_;
                    return emptyString(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        // The bytes node is inserted only on the string path and before state_ is
                        // written. The nil path never needs it.
                        this.stringToNullTerminatedByteArray_bytesNode_ = super.insert(RopeNodes.BytesNode.create());
                        this.state_ = state |= 0b1;
                        lock.unlock();
                        hasLock = false;
                        return stringToNullTerminatedByteArray(arguments0Value_, this.stringToNullTerminatedByteArray_bytesNode_);
                    }
                    // Anything that is neither a RubyString nor nil is rejected. Neither bit is
                    // set in that case, so the next call tries to specialize again.
                    if (!(arguments0Value instanceof Nil)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    // Reaching here means the value is nil, so the cast cannot fail.
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    this.state_ = state |= 0b10;
                    lock.unlock();
                    hasLock = false;
                    return emptyString(arguments0Value_);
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
                    // Clearing the lowest set bit leaves zero only when exactly one bit is set.
                    // 0b01 and 0b10 give MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* single specialization active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
        public static StringNodes.StringToNullTerminatedByteArrayNode create(RubyNode[] arguments) {
            return new StringToNullTerminatedByteArrayNodeFactory.StringToNullTerminatedByteArrayNodeGen(arguments);
        }

    }

    @GeneratedBy(StringNodes.InternNode.class)
    public static final class InternNodeFactory implements NodeFactory<StringNodes.InternNode> {

        private static final InternNodeFactory INTERN_NODE_FACTORY_INSTANCE = new InternNodeFactory();

        private InternNodeFactory() {
        }

        @Override
        public Class<StringNodes.InternNode> getNodeClass() {
            return StringNodes.InternNode.class;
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
        public StringNodes.InternNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.InternNode> getInstance() {
            return INTERN_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.InternNode.class)
        public static final class InternNodeGen extends StringNodes.InternNode {

            /**
             * Unlike state_ in the two factories above, this field is not volatile.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private RubyNode arguments0_;

            private InternNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // With one specialization, any non-zero state means internString is active.
                if (state != 0 && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return internString(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * This path takes no lock. It only sets bit 0 and inserts no child, so there is
             * nothing for a reader to see half-built.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    this.state_ = state |= 0b1;
                    return internString(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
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

        }

        public static StringNodes.InternNode create(RubyNode[] arguments) {
            return new InternNodeFactory.InternNodeGen(arguments);
        }

    }
}

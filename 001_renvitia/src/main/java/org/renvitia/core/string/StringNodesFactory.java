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
}

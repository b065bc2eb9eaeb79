package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.AbstractTruffleString;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.util.List;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyStringLibrary;

/**
 * Node factories for the string primitive nodes.
 */
@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.ToSymNode.class)
    public static final class ToSymNodeFactory implements NodeFactory<StringPrimitiveNodes.ToSymNode> {

        private static final ToSymNodeFactory TO_SYM_NODE_FACTORY_INSTANCE = new ToSymNodeFactory();

        private ToSymNodeFactory() {
        }

        @Override
        public Class<StringPrimitiveNodes.ToSymNode> getNodeClass() {
            return StringPrimitiveNodes.ToSymNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public StringPrimitiveNodes.ToSymNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]; any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringPrimitiveNodes.ToSymNode> getInstance() {
            return TO_SYM_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static StringPrimitiveNodes.ToSymNode create(RubyNode[] argumentNodes) {
            return new ToSymNodeGen(argumentNodes);
        }

        @GeneratedBy(StringPrimitiveNodes.ToSymNode.class)
        public static final class ToSymNodeGen extends StringPrimitiveNodes.ToSymNode {

            private static final InlineSupport.StateField TO_SYM_CACHED_TO_SYM_NODE_TO_SYM_CACHED_STATE_0_UPDATER = InlineSupport.StateField.create(ToSymCachedData.lookup_(), "toSymCached_state_0_");
            /**
             * The inlined library of each entry keeps its state in bits 0–5 of that entry's own
             * toSymCached_state_0_.
             */
            private static final RubyStringLibrary INLINED_TO_SYM_CACHED_STRINGS_ = RubyStringLibrary.inline(
                InlineSupport.InlineTarget.create(RubyStringLibrary.class, ToSymNodeGen.TO_SYM_CACHED_TO_SYM_NODE_TO_SYM_CACHED_STATE_0_UPDATER.subUpdater(0, 6)));
            /**
             * The equality node uses bits 6–10 of the entry's state, right after the library bits,
             * together with one child field on the entry.
             */
            private static final StringHelperNodes.EqualSameEncodingNode INLINED_TO_SYM_CACHED_EQUAL_NODE_ = StringHelperNodesFactory.EqualSameEncodingNodeGen.inline(
                InlineSupport.InlineTarget.create(StringHelperNodes.EqualSameEncodingNode.class, ToSymNodeGen.TO_SYM_CACHED_TO_SYM_NODE_TO_SYM_CACHED_STATE_0_UPDATER.subUpdater(6, 5), InlineSupport.ReferenceField.create(ToSymCachedData.lookup_(), "toSymCached_equalNode__field1_", Node.class)));
            private static final InlineSupport.StateField STATE_0_ToSymNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bits 0–2 of state_0_ are the specialization flags, so this library's state starts at
             * bit 3 and takes 6 bits.
             */
            private static final RubyStringLibrary INLINED_TO_SYM_STRINGS_ = RubyStringLibrary.inline(
                InlineSupport.InlineTarget.create(RubyStringLibrary.class, ToSymNodeGen.STATE_0_ToSymNode_UPDATER.subUpdater(3, 6)));
            private static final InlineSupport.StateField STATE_1_ToSymNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * This is kept in a separate state_1_ field, bits 0–5.
             */
            private static final RubyStringLibrary INLINED_TO_SYM_BROKEN_STRINGS_ = RubyStringLibrary.inline(
                InlineSupport.InlineTarget.create(RubyStringLibrary.class, ToSymNodeGen.STATE_1_ToSymNode_UPDATER.subUpdater(0, 6)));
            static final InlineSupport.ReferenceField<ToSymCachedData> TO_SYM_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "toSymCached_cache", ToSymCachedData.class);

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            // Bit 0: toSymCached active, bit 1: toSym active, bit 2: toSymBroken active.
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            @Node.Child @InlineSupport.UnsafeAccessedField private ToSymCachedData toSymCached_cache;

            private ToSymNodeGen(RubyNode[] argumentNodes) {
                // A null array, or one that is too short, leaves the matching child null.
                this.argumentNodes0_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
                this.argumentNodes1_ = argumentNodes == null || 1 >= argumentNodes.length ? null : argumentNodes[1];
            }

            @Override
            public RubyNode[] getArgumentNodes() {
                // A new array is built on every call, so changing it does not change the children.
                return new RubyNode[]{this.argumentNodes0_, this.argumentNodes1_};
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_0_;
                Object firstArgument = this.argumentNodes0_.execute(frameValue);
                Object secondArgument = this.argumentNodes1_.execute(frameValue);
                // The fast path needs at least one active specialization and a Boolean second
                // argument. Anything else, including a state of 0 on the first call, drops to the
                // specializing path.
                if ((state & 0x7) != 0 && secondArgument instanceof Boolean) {
                    boolean secondArgument_ = (Boolean) secondArgument;
                    if ((state & 0x1) != 0) {
                        // Each entry is its own Node, so the inlined nodes keep per-entry state
                        // under that entry, not under this node.
                        for (ToSymCachedData cache = this.toSymCached_cache; cache != null; cache = cache.next_) {
                            {
                                Node cachedNode__ = (cache);
                                AbstractTruffleString cachedTStr__ = (ToSymNodeGen.INLINED_TO_SYM_CACHED_STRINGS_.getTString(cachedNode__, firstArgument));
                                RubyEncoding cachedEnc__ = (ToSymNodeGen.INLINED_TO_SYM_CACHED_STRINGS_.getEncoding(cachedNode__, firstArgument));
                                // Strings with a broken code range never use an entry or toSym;
                                // only toSymBroken accepts them, so the guards of the three
                                // specializations are mutually exclusive on that test.
                                if (!StringGuards.isBrokenCodeRange(cachedTStr__, cachedEnc__, this.codeRangeNode)) {
                                    if (ToSymNodeGen.INLINED_TO_SYM_CACHED_EQUAL_NODE_.execute(cachedNode__, cachedTStr__, cachedEnc__, cache.cachedTString_, cache.cachedEncoding_)) {
                                        // The preserve flag is part of the key. The same string
                                        // with the other flag needs its own entry, because the
                                        // stored symbol was resolved with that flag.
                                        if (secondArgument_ == cache.cachedPreserveSymbol_) {
                                            return StringPrimitiveNodes.ToSymNode.toSymCached(firstArgument, secondArgument_, cachedNode__, ToSymNodeGen.INLINED_TO_SYM_CACHED_STRINGS_, cache.cachedTString_, cache.cachedEncoding_, cache.cachedPreserveSymbol_, cache.cachedSymbol_, ToSymNodeGen.INLINED_TO_SYM_CACHED_EQUAL_NODE_, cachedTStr__, cachedEnc__);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if ((state & 0x2) != 0) {
                        {
                            Node symNode__ = (this);
                            AbstractTruffleString symTStr__ = (ToSymNodeGen.INLINED_TO_SYM_STRINGS_.getTString(symNode__, firstArgument));
                            RubyEncoding symEnc__ = (ToSymNodeGen.INLINED_TO_SYM_STRINGS_.getEncoding(symNode__, firstArgument));
                            if (!StringGuards.isBrokenCodeRange(symTStr__, symEnc__, this.codeRangeNode)) {
                                return StringPrimitiveNodes.ToSymNode.toSym(firstArgument, secondArgument_, symNode__, ToSymNodeGen.INLINED_TO_SYM_STRINGS_, symTStr__, symEnc__);
                            }
                        }
                    }
                    if ((state & 0x4) != 0) {
                        {
                            Node brokenNode__ = (this);
                            AbstractTruffleString brokenTStr__ = (ToSymNodeGen.INLINED_TO_SYM_BROKEN_STRINGS_.getTString(brokenNode__, firstArgument));
                            RubyEncoding brokenEnc__ = (ToSymNodeGen.INLINED_TO_SYM_BROKEN_STRINGS_.getEncoding(brokenNode__, firstArgument));
                            if (StringGuards.isBrokenCodeRange(brokenTStr__, brokenEnc__, this.codeRangeNode)) {
                                return StringPrimitiveNodes.ToSymNode.toSymBroken(firstArgument, secondArgument_, brokenNode__, ToSymNodeGen.INLINED_TO_SYM_BROKEN_STRINGS_, brokenTStr__, brokenEnc__);
                            }
                        }
                    }
                }
                // The state fields are compilation-final, so compiled code must be invalidated
                // before they change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgument, secondArgument);
            }

            private RubySymbol executeAndSpecialize(Object firstArgument, Object secondArgument) {
                int state = state_0_;
                if (secondArgument instanceof Boolean) {
                    boolean secondArgument_ = (Boolean) secondArgument;
                    RubyEncoding cachedEnc__ = null;
                    AbstractTruffleString cachedTStr__ = null;
                    Node cachedNode__ = null;
                    // The cache is searched and grown only while toSym is not active.
                    if ((state & 0x2) == 0) {
                        // Retried when another thread replaced the cache list concurrently.
                        while (true) {
                            int cachedCount__ = (0);
                            // This is a volatile snapshot of the head. It is kept as
                            // cache_original so the compare-and-set below can detect a concurrent
                            // change.
                            ToSymCachedData cache = (ToSymCachedData) TO_SYM_CACHED_CACHE_UPDATER.getVolatile(this);
                            ToSymCachedData cache_original = (cache);
                            for (; cache != null; cache = cache.next_) {
                                cachedNode__ = (cache);
                                cachedTStr__ = (INLINED_TO_SYM_CACHED_STRINGS_.getTString(cachedNode__, firstArgument));
                                cachedEnc__ = (INLINED_TO_SYM_CACHED_STRINGS_.getEncoding(cachedNode__, firstArgument));
                                if (!StringGuards.isBrokenCodeRange(cachedTStr__, cachedEnc__, this.codeRangeNode)
                                        && INLINED_TO_SYM_CACHED_EQUAL_NODE_.execute(cachedNode__, cachedTStr__, cachedEnc__, cache.cachedTString_, cache.cachedEncoding_)
                                        && secondArgument_ == cache.cachedPreserveSymbol_) {
                                    break;
                                }
                                cachedCount__++;
                            }
                            if (cache == null) {
                                // The new entry is prepended, with the old head as its next_.
                                // insert adopts it as a child before it is published.
                                cache = (ToSymCachedData) this.insert((new ToSymCachedData(cache_original)));
                                cachedNode__ = (cache);
                                cachedTStr__ = (INLINED_TO_SYM_CACHED_STRINGS_.getTString(cachedNode__, firstArgument));
                                cachedEnc__ = (INLINED_TO_SYM_CACHED_STRINGS_.getEncoding(cachedNode__, firstArgument));
                                if (!StringGuards.isBrokenCodeRange(cachedTStr__, cachedEnc__, this.codeRangeNode)) {
                                    TruffleString newStr__ = (StringOperations.asTruffleStringUncached(firstArgument));
                                    RubyEncoding newEnc__ = (INLINED_TO_SYM_CACHED_STRINGS_.getEncoding(cachedNode__, firstArgument));
                                    // The guard is checked again against the value just captured,
                                    // using the same equality node that the fast path uses.
                                    if (INLINED_TO_SYM_CACHED_EQUAL_NODE_.execute(cachedNode__, cachedTStr__, cachedEnc__, newStr__, newEnc__)) {
                                        // cachedCount__ counts the entries that did not match. For
                                        // example, with a limit of 3 and three entries already
                                        // present, 3 < 3 fails, no entry is added, and the call
                                        // falls through to toSym.
                                        if (cachedCount__ < (getDefaultCacheLimit())) {
                                            Objects.requireNonNull(newStr__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                            cache.cachedTString_ = (newStr__);
                                            Objects.requireNonNull(newEnc__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                            cache.cachedEncoding_ = (newEnc__);
                                            cache.cachedPreserveSymbol_ = secondArgument_;
                                            // The symbol is looked up once, here, and stored, so
                                            // later hits on this entry return it without another
                                            // lookup.
                                            cache.cachedSymbol_ = (getSymbol(newStr__, newEnc__, cache.cachedPreserveSymbol_));
                                            // The compare-and-set publishes the new head only if
                                            // the list is still the one scanned at the start. If
                                            // another thread changed it in between, this entry is
                                            // dropped and the whole scan is retried against the
                                            // new list.
                                            if (TO_SYM_CACHED_CACHE_UPDATER.compareAndSet(this, cache_original, cache)) {
                                                state |= 0x1;
                                                this.state_0_ = state;
                                            } else {
                                                continue;
                                            }
                                        } else {
                                            // Over the limit: clearing cache makes the code after
                                            // the loop fall through to toSym.
                                            cache = null;
                                        }
                                    } else {
                                        cache = null;
                                    }
                                } else {
                                    // A broken string cannot be cached; toSymBroken handles it
                                    // further down.
                                    cache = null;
                                }
                            }
                            if (cache != null) {
                                return StringPrimitiveNodes.ToSymNode.toSymCached(firstArgument, secondArgument_, cachedNode__, INLINED_TO_SYM_CACHED_STRINGS_, cache.cachedTString_, cache.cachedEncoding_, cache.cachedPreserveSymbol_, cache.cachedSymbol_, INLINED_TO_SYM_CACHED_EQUAL_NODE_, cachedTStr__, cachedEnc__);
                            }
                            // No entry matched or could be added; the loop ends so toSym or
                            // toSymBroken can be tried.
                            break;
                        }
                    }
                    RubyEncoding symEnc__ = null;
                    AbstractTruffleString symTStr__ = null;
                    Node symNode__ = null;
                    boolean matched = false;
                    if ((state & 0x2) != 0) {
                        symNode__ = (this);
                        symTStr__ = (INLINED_TO_SYM_STRINGS_.getTString(symNode__, firstArgument));
                        symEnc__ = (INLINED_TO_SYM_STRINGS_.getEncoding(symNode__, firstArgument));
                        if (!StringGuards.isBrokenCodeRange(symTStr__, symEnc__, this.codeRangeNode)) {
                            matched = true;
                        }
                    }
                    if (!matched) {
                        symNode__ = (this);
                        symTStr__ = (INLINED_TO_SYM_STRINGS_.getTString(symNode__, firstArgument));
                        symEnc__ = (INLINED_TO_SYM_STRINGS_.getEncoding(symNode__, firstArgument));
                        // toSym is activated only once. Activating it empties the cache list and
                        // clears bit 0, and the loop above is skipped while bit 1 is set, so the
                        // list is never filled again.
                        if (!StringGuards.isBrokenCodeRange(symTStr__, symEnc__, this.codeRangeNode) && (state & 0x2) == 0) {
                            // toSym replaces the cached specialization
                            this.toSymCached_cache = null;
                            // The mask clears only bit 0, the cached specialization, and keeps bit
                            // 2 if it is set.
                            state = (state & 0xfffffffe);
                            state |= 0x2;
                            this.state_0_ = state;
                            matched = true;
                        }
                    }
                    if (matched) {
                        return StringPrimitiveNodes.ToSymNode.toSym(firstArgument, secondArgument_, symNode__, INLINED_TO_SYM_STRINGS_, symTStr__, symEnc__);
                    }
                    RubyEncoding brokenEnc__ = null;
                    AbstractTruffleString brokenTStr__ = null;
                    Node brokenNode__ = null;
                    matched = false;
                    if ((state & 0x4) != 0) {
                        brokenNode__ = (this);
                        brokenTStr__ = (INLINED_TO_SYM_BROKEN_STRINGS_.getTString(brokenNode__, firstArgument));
                        brokenEnc__ = (INLINED_TO_SYM_BROKEN_STRINGS_.getEncoding(brokenNode__, firstArgument));
                        if (StringGuards.isBrokenCodeRange(brokenTStr__, brokenEnc__, this.codeRangeNode)) {
                            matched = true;
                        }
                    }
                    if (!matched) {
                        brokenNode__ = (this);
                        brokenTStr__ = (INLINED_TO_SYM_BROKEN_STRINGS_.getTString(brokenNode__, firstArgument));
                        brokenEnc__ = (INLINED_TO_SYM_BROKEN_STRINGS_.getEncoding(brokenNode__, firstArgument));
                        // toSymBroken is added alongside any other active specialization; it
                        // disables neither of them.
                        if (StringGuards.isBrokenCodeRange(brokenTStr__, brokenEnc__, this.codeRangeNode) && (state & 0x4) == 0) {
                            state |= 0x4;
                            this.state_0_ = state;
                            matched = true;
                        }
                    }
                    if (matched) {
                        return StringPrimitiveNodes.ToSymNode.toSymBroken(firstArgument, secondArgument_, brokenNode__, INLINED_TO_SYM_BROKEN_STRINGS_, brokenTStr__, brokenEnc__);
                    }
                }
                // This is reached when the second argument is not a Boolean, which none of the
                // specializations accept.
                throw new UnsupportedSpecializationException(this, new Node[]{this.argumentNodes0_, this.argumentNodes1_}, new Object[]{firstArgument, secondArgument});
            }

            @GeneratedBy(StringPrimitiveNodes.ToSymNode.class)
            @DenyReplace
            private static final class ToSymCachedData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child ToSymCachedData next_;
                /**
                 * This holds the state bits of the inlined library and equality node for this
                 * entry.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int toSymCached_state_0_;
                @CompilerDirectives.CompilationFinal TruffleString cachedTString_;
                @CompilerDirectives.CompilationFinal RubyEncoding cachedEncoding_;
                @CompilerDirectives.CompilationFinal boolean cachedPreserveSymbol_;
                @CompilerDirectives.CompilationFinal RubySymbol cachedSymbol_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node toSymCached_equalNode__field1_;

                ToSymCachedData(ToSymCachedData next_) {
                    this.next_ = next_;
                }

                /**
                 * The lookup gives the class-level updaters access to this class's private fields.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

            }

        }

    }

}

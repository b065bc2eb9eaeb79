package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.AbstractTruffleString;
import com.oracle.truffle.api.strings.TruffleString;

import java.lang.invoke.MethodHandles;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;

@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    /** @see StringPrimitiveNodes.StringChrAtPrimitiveNode */
    @GeneratedBy(StringPrimitiveNodes.StringChrAtPrimitiveNode.class)
    public static final class StringChrAtPrimitiveNodeFactory
            implements NodeFactory<StringPrimitiveNodes.StringChrAtPrimitiveNode> {

        /**
         * Node for the string chr-at primitive with three specializations over a String-like
         * receiver and an int byte index. They are tried in a fixed order: out of bounds first,
         * then in bounds on a 7-bit string, then in bounds on any other string. The last two
         * guards exclude each other, so at most one of them matches a given call.
         */
        @GeneratedBy(StringPrimitiveNodes.StringChrAtPrimitiveNode.class)
        public static final class StringChrAtPrimitiveNodeGen extends StringPrimitiveNodes.StringChrAtPrimitiveNode {

            /**
             * Atomic accessors for the two cache fields. A new data node is published only if the
             * field still holds the value read before it was built.
             */
            static final InlineSupport.ReferenceField<StringChrAtSingleByteData> STRING_CHR_AT_SINGLE_BYTE_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(),
                    "stringChrAtSingleByte_cache", StringChrAtSingleByteData.class);
            static final InlineSupport.ReferenceField<StringChrAtData> STRING_CHR_AT_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(),
                    "stringChrAt_cache", StringChrAtData.class);

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;

            /**
             * Bit 0b1 is out of bounds, 0b10 is single-byte and 0b100 is the general case. Bits
             * are only ever added, never cleared. Compiled code treats this field as a constant,
             * so every change is made after leaving compiled code.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;

            /**
             * Shared by both in-bounds specializations and written only once, while it is still
             * null. A null value means neither of them has been set up yet.
             */
            @Child private TruffleString.GetByteCodeRangeNode codeRangeNode;
            @Child @InlineSupport.UnsafeAccessedField private StringChrAtSingleByteData stringChrAtSingleByte_cache;

            @Child @InlineSupport.UnsafeAccessedField private StringChrAtData stringChrAt_cache;

            /**
             * Fast path: only specializations whose bit is already set are tried. Anything
             * unmatched, including a non-Integer index, goes to executeAndSpecialize.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_0_;
                Object argumentNodes0Value_ = argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = argumentNodes1_.execute(frameValue);
                // With no bit set, nothing can match, so the call falls straight through to
                // specialization.
                if (state != 0 /* is-active */ && argumentNodes1Value_ instanceof Integer) {
                    int argumentNodes1Value__ = (int) argumentNodes1Value_;
                    if ((state & 0b1) != 0 /* is-active stringChrAtOutOfBounds */) {
                        Node node__ = (this);
                        // The same bounds test is repeated in the later branches, so an
                        // out-of-range index never reaches a specialization that would index into
                        // the bytes.
                        if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_.byteLength(node__, argumentNodes0Value_), argumentNodes1Value__)) {
                            return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAtOutOfBounds(argumentNodes0Value_, argumentNodes1Value__, INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_, node__);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active stringChrAtSingleByte */) {
                        StringChrAtSingleByteData s1_ = stringChrAtSingleByte_cache;
                        if (s1_ != null) {
                            TruffleString.GetByteCodeRangeNode code_Range = this.codeRangeNode;
                            // Guards against a cache node published before the shared code range
                            // node was stored. The call then takes the slow path instead.
                            if (code_Range != null) {
                                // The data node is the inline target, so inlined helpers keep
                                // their per-specialization state in that node's fields.
                                Node inlineTarget = (s1_);
                                AbstractTruffleString t_string = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getTString(inlineTarget, argumentNodes0Value_);
                                RubyEncoding encoding = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getEncoding(inlineTarget, argumentNodes0Value_);
                                boolean indexOutOfBounds__ = StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(t_string.byteLength(encoding.tencoding), argumentNodes1Value__);
                                if (!indexOutOfBounds__ && StringGuards.is7Bit(t_string, encoding, code_Range)) {
                                    return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAtSingleByte(argumentNodes0Value_, argumentNodes1Value__, inlineTarget, INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_, code_Range, s1_.substringByteIndexNode_, t_string, encoding);
                                }
                            }
                        }
                    }
                    if ((state & 0b100) != 0 /* is-active stringChrAt */) {
                        StringChrAtData s9_ = stringChrAt_cache;
                        if (s9_ != null) {
                            TruffleString.GetByteCodeRangeNode code_Range2 = this.codeRangeNode;
                            if (code_Range2 != null) {
                                Node inlineTarget2 = (s9_);
                                AbstractTruffleString originalT_string = INLINED_STRING_CHR_AT_STRINGS_.getTString(inlineTarget2, argumentNodes0Value_);
                                RubyEncoding originalEncoding = INLINED_STRING_CHR_AT_STRINGS_.getEncoding(inlineTarget2, argumentNodes0Value_);
                                boolean indexOutOfBounds = StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(originalT_string.byteLength(originalEncoding.tencoding), argumentNodes1Value__);
                                // The negated 7-bit test keeps this branch disjoint from the
                                // single-byte one above.
                                if (!indexOutOfBounds && !StringGuards.is7Bit(originalT_string, originalEncoding, code_Range2)) {
                                    return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAt(argumentNodes0Value_, argumentNodes1Value__, inlineTarget2, INLINED_STRING_CHR_AT_STRINGS_, code_Range2, INLINED_STRING_CHR_AT_GET_ACTUAL_ENCODING_NODE_, s9_.substringByteIndexNode_, s9_.forceEncodingNode_, s9_.byteLengthOfCodePointNode_, INLINED_STRING_CHR_AT_BROKEN_PROFILE_, originalT_string, originalEncoding);
                                }
                            }
                        }
                    }
                }
                // Needed because state_0_ and the cache fields are compilation-final. Changing
                // them from compiled code without invalidating would leave stale machine code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            /**
             * Slow path: it matches the arguments again, sets up at most one new specialization,
             * and then runs it. With state 0b101, an in-bounds 7-bit string misses both active
             * cases and ends here with the state becoming 0b111.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state = state_0_;
                if (argumentNodes1Value instanceof Integer) {
                    int argumentNodes1Value_ = (int) argumentNodes1Value;
                    Node node__ = null;
                    boolean indexOutOfBounds__ = false;
                    // An already active out-of-bounds case is reused without touching state.
                    if ((state & 0b1) != 0 /* is-active stringChrAtOutOfBounds */) {
                        node__ = (this);
                        if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_.byteLength(node__, argumentNodes0Value), argumentNodes1Value_)) {
                            indexOutOfBounds__ = true;
                        }
                    }
                    if (!indexOutOfBounds__) {
                        node__ = (this);
                        // The is-not-active check stops the bit from being set twice. The state is
                        // written before the result is computed.
                        if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_.byteLength(node__, argumentNodes0Value), argumentNodes1Value_) && (state & 0b1) == 0 /* is-not-active stringChrAtOutOfBounds */) {
                            state = state | 0b1 /* add-active stringChrAtOutOfBounds */;
                            state_0_ = state;
                            indexOutOfBounds__ = true;
                        }
                    }
                    if (indexOutOfBounds__) {
                        return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAtOutOfBounds(argumentNodes0Value, argumentNodes1Value_, INLINED_STRING_CHR_AT_OUT_OF_BOUNDS_STRINGS_, node__);
                    }
                    RubyEncoding encoding = null;
                    AbstractTruffleString t_string = null;
                    Node inlineTarget = null;
                    StringChrAtSingleByteData s1_;
                    // Retries until the cache entry is published or found unusable.
                    while (true) {
                        // Entry limit is one. A count of one means an existing entry failed its
                        // guards, and no second entry is created.
                        int stringChrAtSingleByte__entryCount__ = 0;
                        s1_ = STRING_CHR_AT_SINGLE_BYTE_CACHE_UPDATER.getVolatile(this);
                        StringChrAtSingleByteData s1_original = s1_;
                        if (s1_ != null) {
                            TruffleString.GetByteCodeRangeNode code_Range = this.codeRangeNode;
                            if (code_Range != null) {
                                inlineTarget = (s1_);
                                t_string = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getTString(inlineTarget, argumentNodes0Value);
                                encoding = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getEncoding(inlineTarget, argumentNodes0Value);
                                // A cached entry whose guards fail for these arguments is not
                                // used. Control moves on to the general specialization.
                                if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(t_string.byteLength(encoding.tencoding), argumentNodes1Value_)
                                        || !StringGuards.is7Bit(t_string, encoding, code_Range)) {
                                    stringChrAtSingleByte__entryCount__++;
                                    s1_ = null;
                                }
                            } else {
                                stringChrAtSingleByte__entryCount__++;
                                s1_ = null;
                            }
                        }
                        if (s1_ != null || stringChrAtSingleByte__entryCount__ >= 1) {
                            break;
                        }
                        // The data node is inserted before its guards are checked, so inlined
                        // reads use it as their target. If a guard fails, it is simply dropped and
                        // never published.
                        s1_ = this.insert(new StringChrAtSingleByteData());
                        inlineTarget = (s1_);
                        t_string = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getTString(inlineTarget, argumentNodes0Value);
                        encoding = INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_.getEncoding(inlineTarget, argumentNodes0Value);
                        // This is only reached when the out-of-bounds case did not match, so it
                        // normally stays false. The check is kept for consistency with the guard
                        // order.
                        if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(t_string.byteLength(encoding.tencoding), argumentNodes1Value_)) {
                            s1_ = null;
                            break;
                        }
                        TruffleString.GetByteCodeRangeNode code_Range_shared = this.codeRangeNode;
                        TruffleString.GetByteCodeRangeNode code_Range;
                        if (code_Range_shared != null) {
                            code_Range = code_Range_shared;
                        } else {
                            // Created under the data node first. It moves to the shared field only
                            // once the 7-bit guard passes.
                            code_Range = s1_.insert(TruffleString.GetByteCodeRangeNode.create());
                            // Null is reserved for "not yet initialized" in the shared field, so a
                            // null factory result cannot be told apart from that state.
                            if (code_Range == null) {
                                throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        if (!StringGuards.is7Bit(t_string, encoding, code_Range)) {
                            s1_ = null;
                            break;
                        }
                        // Written only while still null, so a node already stored by the other
                        // specialization is kept.
                        if (this.codeRangeNode == null) {
                            this.codeRangeNode = code_Range;
                        }
                        TruffleString.SubstringByteIndexNode substringByteIndexNode__ = s1_.insert(TruffleString.SubstringByteIndexNode.create());
                        Objects.requireNonNull(substringByteIndexNode__,
                                        "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s1_.substringByteIndexNode_ = substringByteIndexNode__;
                        // Fails if another thread published an entry in between. In that case the
                        // loop reads again and validates that entry.
                        if (STRING_CHR_AT_SINGLE_BYTE_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                            state = state | 0b10 /* add-active stringChrAtSingleByte */;
                            state_0_ = state;
                            break;
                        }
                    }
                    // A null result means this specialization did not apply, and the general one
                    // is tried next.
                    if (s1_ != null) {
                        return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAtSingleByte(argumentNodes0Value, argumentNodes1Value_, inlineTarget, INLINED_STRING_CHR_AT_SINGLE_BYTE_STRINGS_, this.codeRangeNode, s1_.substringByteIndexNode_, t_string, encoding);
                    }
                    RubyEncoding originalEncoding1 = null;
                    AbstractTruffleString originalT_string1 = null;
                    Node inlineTarget2 = null;
                    StringChrAtData s9_;
                    // Retries until the cache entry is published or found unusable.
                    while (true) {
                        int stringChrAt__entryCount__ = 0;
                        s9_ = STRING_CHR_AT_CACHE_UPDATER.getVolatile(this);
                        StringChrAtData s9_original = s9_;
                        if (s9_ != null) {
                            TruffleString.GetByteCodeRangeNode code_Range2 = this.codeRangeNode;
                            if (code_Range2 != null) {
                                inlineTarget2 = (s9_);
                                originalT_string1 = INLINED_STRING_CHR_AT_STRINGS_.getTString(inlineTarget2, argumentNodes0Value);
                                originalEncoding1 = INLINED_STRING_CHR_AT_STRINGS_.getEncoding(inlineTarget2, argumentNodes0Value);
                                // The 7-bit condition is inverted here compared with the
                                // single-byte path.
                                if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(originalT_string1.byteLength(originalEncoding1.tencoding), argumentNodes1Value_)
                                        || StringGuards.is7Bit(originalT_string1, originalEncoding1, code_Range2)) {
                                    stringChrAt__entryCount__++;
                                    s9_ = null;
                                }
                            } else {
                                stringChrAt__entryCount__++;
                                s9_ = null;
                            }
                        }
                        // Same single-entry limit as above. A rejected entry sends the call to
                        // UnsupportedSpecializationException.
                        if (s9_ != null || stringChrAt__entryCount__ >= 1) {
                            break;
                        }
                        s9_ = this.insert(new StringChrAtData());
                        inlineTarget2 = (s9_);
                        originalT_string1 = INLINED_STRING_CHR_AT_STRINGS_.getTString(inlineTarget2, argumentNodes0Value);
                        originalEncoding1 = INLINED_STRING_CHR_AT_STRINGS_.getEncoding(inlineTarget2, argumentNodes0Value);
                        if (StringPrimitiveNodes.StringChrAtPrimitiveNode.indexOutOfBounds(originalT_string1.byteLength(originalEncoding1.tencoding), argumentNodes1Value_)) {
                            s9_ = null;
                            break;
                        }
                        TruffleString.GetByteCodeRangeNode code_Range2_shared = this.codeRangeNode;
                        TruffleString.GetByteCodeRangeNode code_Range2;
                        if (code_Range2_shared != null) {
                            code_Range2 = code_Range2_shared;
                        } else {
                            code_Range2 = s9_.insert(TruffleString.GetByteCodeRangeNode.create());
                            if (code_Range2 == null) {
                                throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                            }
                        }
                        // 7-bit strings belong to the single-byte specialization. Reaching this
                        // point with one means the single-byte cache was already taken by an entry
                        // that did not match.
                        if (StringGuards.is7Bit(originalT_string1, originalEncoding1, code_Range2)) {
                            s9_ = null;
                            break;
                        }
                        if (this.codeRangeNode == null) {
                            this.codeRangeNode = code_Range2;
                        }
                        TruffleString.SubstringByteIndexNode substringByteIndexNode__1 = s9_.insert(TruffleString.SubstringByteIndexNode.create());
                        Objects.requireNonNull(substringByteIndexNode__1,
                                        "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s9_.substringByteIndexNode_ = substringByteIndexNode__1;
                        TruffleString.ForceEncodingNode forceEncodingNode__ = s9_.insert(TruffleString.ForceEncodingNode.create());
                        Objects.requireNonNull(forceEncodingNode__,
                                        "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s9_.forceEncodingNode_ = forceEncodingNode__;
                        TruffleString.ByteLengthOfCodePointNode byteLengthOfCodePointNode__ = s9_.insert(TruffleString.ByteLengthOfCodePointNode.create());
                        Objects.requireNonNull(byteLengthOfCodePointNode__,
                                        "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s9_.byteLengthOfCodePointNode_ = byteLengthOfCodePointNode__;
                        // The state bit is set only after a successful publish, so the fast path
                        // never sees the bit without its data node.
                        if (STRING_CHR_AT_CACHE_UPDATER.compareAndSet(this, s9_original, s9_)) {
                            state = state | 0b100 /* add-active stringChrAt */;
                            state_0_ = state;
                            break;
                        }
                    }
                    if (s9_ != null) {
                        return StringPrimitiveNodes.StringChrAtPrimitiveNode.stringChrAt(argumentNodes0Value, argumentNodes1Value_, inlineTarget2, INLINED_STRING_CHR_AT_STRINGS_, this.codeRangeNode, INLINED_STRING_CHR_AT_GET_ACTUAL_ENCODING_NODE_, s9_.substringByteIndexNode_, s9_.forceEncodingNode_, s9_.byteLengthOfCodePointNode_, INLINED_STRING_CHR_AT_BROKEN_PROFILE_, originalT_string1, originalEncoding1);
                    }
                }
                // Reached for a non-Integer index, or when every in-bounds cache slot is already
                // held by an entry that rejects these arguments.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

            /**
             * Holds the cached children of the single-byte specialization. It cannot be replaced,
             * so the references handed out from it stay valid.
             */
            @GeneratedBy(StringPrimitiveNodes.StringChrAtPrimitiveNode.class)
            @DenyReplace
            private static final class StringChrAtSingleByteData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * State storage for the inlined helpers that use this node as their target.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringChrAtSingleByte_state_0_;
                @Child TruffleString.SubstringByteIndexNode substringByteIndexNode_;

                StringChrAtSingleByteData() {
                }

                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }

            /**
             * Holds the cached children of the general specialization. Its three TruffleString
             * nodes are all set before the node is published.
             */
            @GeneratedBy(StringPrimitiveNodes.StringChrAtPrimitiveNode.class)
            @DenyReplace
            private static final class StringChrAtData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringChrAt_state_0_;
                /**
                 * Storage for the inlined actual-encoding helper that uses this node as its
                 * target.
                 */
                @Child @InlineSupport.UnsafeAccessedField private Node stringChrAt_getActualEncodingNode__field1_;
                @Child TruffleString.SubstringByteIndexNode substringByteIndexNode_;
                @Child TruffleString.ForceEncodingNode forceEncodingNode_;
                @Child TruffleString.ByteLengthOfCodePointNode byteLengthOfCodePointNode_;

                StringChrAtData() {
                }

                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }
        }

    }
}

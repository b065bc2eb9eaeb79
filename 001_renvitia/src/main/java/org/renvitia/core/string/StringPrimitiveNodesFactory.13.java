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
import com.oracle.truffle.api.profiles.LoopConditionProfile;
import com.oracle.truffle.api.strings.AbstractTruffleString;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.api.strings.TruffleStringIterator;

import java.lang.invoke.MethodHandles;
import java.util.Objects;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;

/**
 * Node factories for the string primitives declared in StringPrimitiveNodes; only the awk-split
 * primitive appears here.
 */
@GeneratedBy(StringPrimitiveNodes.class)
public final class StringPrimitiveNodesFactory {

    @GeneratedBy(StringPrimitiveNodes.StringAwkSplitPrimitiveNode.class)
    public static final class StringAwkSplitPrimitiveNodeFactory implements NodeFactory<StringPrimitiveNodes.StringAwkSplitPrimitiveNode> {

        /**
         * Node for the awk-split primitive. It has three paths chosen by the receiver's code
         * range: 7-bit, valid and broken. None of them applies unless the second argument is an
         * Integer.
         */
        @GeneratedBy(StringPrimitiveNodes.StringAwkSplitPrimitiveNode.class)
        public static final class StringAwkSplitPrimitiveNodeGen extends StringPrimitiveNodes.StringAwkSplitPrimitiveNode {

            @Node.Child private RubyNode argumentNodes0_;
            @Node.Child private RubyNode argumentNodes1_;
            @Node.Child private RubyNode argumentNodes2_;

            /**
             * Bit set of active paths: 0b1 is ascii-only, 0b10 is valid and 0b100 is broken. Bits
             * are only ever added, so after the 7-bit and broken paths have run the value is 0b101
             * = 5. The field is compilation-final, so any change must come with invalidating
             * compiled code.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            /**
             * Cached children of the 7-bit path. The field is null until that path first runs, and
             * once published it is never replaced.
             */
            @Node.Child @InlineSupport.UnsafeAccessedField private StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData stringAwkSplitAsciiOnly_cache;
            /**
             * Cached children of the valid path, with the same publish-once rule as the 7-bit
             * cache.
             */
            @Node.Child @InlineSupport.UnsafeAccessedField private StringAwkSplitPrimitiveNodeGen.StringAwkSplitData stringAwkSplit_cache;

            /**
             * Provides a volatile read and compare-and-set on the cache field, which it looks up
             * by name. The string must match the field name or creation fails.
             */
            static final InlineSupport.ReferenceField<StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData> STRING_AWK_SPLIT_ASCII_ONLY_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "stringAwkSplitAsciiOnly_cache", StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData.class);
            static final InlineSupport.ReferenceField<StringAwkSplitPrimitiveNodeGen.StringAwkSplitData> STRING_AWK_SPLIT_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "stringAwkSplit_cache", StringAwkSplitPrimitiveNodeGen.StringAwkSplitData.class);

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once so that every check below sees one consistent value.
                int state = state_0_;
                // All three arguments are evaluated exactly once, before any guard runs. The
                // values are handed to executeAndSpecialize instead of being evaluated again, so
                // side effects of the argument nodes never repeat.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Zero means no path has run yet, so execution goes straight to the slow path.
                if ((state != 0)) {
                    if ((argumentNodes1Value_ instanceof Integer)) {
                        int argumentNodes1Value__ = (int) ((Integer) argumentNodes1Value_);
                        // Paths are tried in a fixed order: 7-bit, then valid, then broken. A
                        // receiver that passes an earlier guard is handled by that path even when
                        // later paths are active.
                        if ((state & 1) != 0 /* is-active stringAwkSplitAsciiOnly */) {
                            StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData s0_ = this.stringAwkSplitAsciiOnly_cache;
                            if ((s0_ != null)) {
                                // The cache node also serves as the node in which the inlined
                                // string helpers keep their state.
                                Node node__ = (s0_);
                                AbstractTruffleString tstringLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getTString(node__, argumentNodes0Value_));
                                RubyEncoding encodingLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getEncoding(node__, argumentNodes0Value_));
                                if (((StringGuards.is7Bit(tstringLeft__, encodingLeft__, this.codeRangeNode)))) {
                                    return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.stringAwkSplitAsciiOnly(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value_, node__, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_EXECUTE_BLOCK_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_GROW_ARRAY_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_TRAILING_SUBSTRING_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_TRAILING_EMPTY_STRING_PROFILE_, s0_.materializeNode_, s0_.readByteNode_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_YIELD_NODE_, s0_.substringNode_, s0_.loopProfile_, tstringLeft__, encodingLeft__);
                                }
                            }
                        }
                        if ((state & 2) != 0 /* is-active stringAwkSplit */) {
                            StringAwkSplitPrimitiveNodeGen.StringAwkSplitData s1_ = this.stringAwkSplit_cache;
                            if ((s1_ != null)) {
                                Node node1__ = (s1_);
                                AbstractTruffleString tstringLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getTString(node1__, argumentNodes0Value_));
                                RubyEncoding encodingLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getEncoding(node1__, argumentNodes0Value_));
                                if (((StringGuards.isValid(tstringLeft1__, encodingLeft1__, this.codeRangeNode)))) {
                                    return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.stringAwkSplit(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value_, node1__, INLINED_STRING_AWK_SPLIT_STRINGS_, INLINED_STRING_AWK_SPLIT_EXECUTE_BLOCK_PROFILE_, INLINED_STRING_AWK_SPLIT_GROW_ARRAY_PROFILE_, INLINED_STRING_AWK_SPLIT_TRAILING_SUBSTRING_PROFILE_, s1_.createCodePointIteratorNode_, s1_.nextNode_, s1_.substringNode_, INLINED_STRING_AWK_SPLIT_LOOP_PROFILE_, INLINED_STRING_AWK_SPLIT_YIELD_NODE_, tstringLeft1__, encodingLeft1__);
                                }
                            }
                        }
                        if ((state & 4) != 0 /* is-active broken */) {
                            Node node2__ = (this);
                            AbstractTruffleString tstringLeft2__ = (INLINED_BROKEN_STRINGS_.getTString(node2__, argumentNodes0Value_));
                            RubyEncoding encodingLeft2__ = (INLINED_BROKEN_STRINGS_.getEncoding(node2__, argumentNodes0Value_));
                            if (((StringGuards.isBrokenCodeRange(tstringLeft2__, encodingLeft2__, this.codeRangeNode)))) {
                                return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.broken(argumentNodes0Value_, argumentNodes1Value__, argumentNodes2Value_, node2__, INLINED_BROKEN_STRINGS_, tstringLeft2__, encodingLeft2__);
                            }
                        }
                    }
                }
                // The slow path changes compilation-final state, so compiled code that reaches
                // here must be discarded first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            /**
             * Activates the first path whose guard accepts the arguments, records it in state_0_
             * and runs it. Throws UnsupportedSpecializationException when the second argument is
             * not an Integer or when no guard matches.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state = state_0_;
                if ((argumentNodes1Value instanceof Integer)) {
                    int argumentNodes1Value_ = (int) ((Integer) argumentNodes1Value);
                    RubyEncoding encodingLeft__ = null;
                    AbstractTruffleString tstringLeft__ = null;
                    Node node__ = null;
                    {
                        StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData s0_;
                        // Repeats only when another thread publishes a cache between the volatile
                        // read and the compare-and-set. The next round then reuses that thread's
                        // cache.
                        while (true) {
                            int count0_ = 0;
                            s0_ = (STRING_AWK_SPLIT_ASCII_ONLY_CACHE_UPDATER.getVolatile(this));
                            StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData prev = s0_;
                            if (s0_ != null) {
                                node__ = (s0_);
                                tstringLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getTString(node__, argumentNodes0Value));
                                encodingLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getEncoding(node__, argumentNodes0Value));
                                // If an existing cache's guard fails, this path does not fit the
                                // receiver. The loop exits with s0_ null and the next path is
                                // tried, without allocating a second cache.
                                if (!StringGuards.is7Bit(tstringLeft__, encodingLeft__, this.codeRangeNode)) {
                                    count0_++;
                                    s0_ = null;
                                }
                            }
                            if (s0_ != null || count0_ >= 1) {
                                break;
                            }
                            // A fresh cache is inserted before the guard runs, because the guard's
                            // string lookups need it as their inline node. If the guard then
                            // fails, the cache is dropped without being published.
                            s0_ = (insert(new StringAwkSplitPrimitiveNodeGen.StringAwkSplitAsciiOnlyData()));
                            node__ = (s0_);
                            tstringLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getTString(node__, argumentNodes0Value));
                            encodingLeft__ = (INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_.getEncoding(node__, argumentNodes0Value));
                            if (!StringGuards.is7Bit(tstringLeft__, encodingLeft__, this.codeRangeNode)) {
                                s0_ = null;
                                break;
                            }
                            TruffleString.MaterializeNode materializeNode__ = (s0_.insert(TruffleString.MaterializeNode.create()));
                            // A null cached child is rejected, because null in the cache field is
                            // what marks a path as not yet set up.
                            materializeNode__ = Objects.requireNonNull(materializeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.materializeNode_ = materializeNode__;
                            TruffleString.ReadByteNode readByteNode__ = (s0_.insert(TruffleString.ReadByteNode.create()));
                            readByteNode__ = Objects.requireNonNull(readByteNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.readByteNode_ = readByteNode__;
                            TruffleString.SubstringByteIndexNode substringNode__ = (s0_.insert(TruffleString.SubstringByteIndexNode.create()));
                            substringNode__ = Objects.requireNonNull(substringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.substringNode_ = substringNode__;
                            LoopConditionProfile loopProfile__ = (LoopConditionProfile.create());
                            loopProfile__ = Objects.requireNonNull(loopProfile__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.loopProfile_ = loopProfile__;
                            // Publishes only if the field still holds the value read at the top of
                            // the loop. state_0_ is set only after the cache is visible, and the
                            // fast path also checks for null.
                            if (STRING_AWK_SPLIT_ASCII_ONLY_CACHE_UPDATER.compareAndSet(this, prev, s0_)) {
                                state |= 0b1;
                                state_0_ = state;
                                break;
                            }
                        }
                        if (s0_ != null) {
                            return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.stringAwkSplitAsciiOnly(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value, node__, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_STRINGS_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_EXECUTE_BLOCK_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_GROW_ARRAY_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_TRAILING_SUBSTRING_PROFILE_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_TRAILING_EMPTY_STRING_PROFILE_, s0_.materializeNode_, s0_.readByteNode_, INLINED_STRING_AWK_SPLIT_ASCII_ONLY_YIELD_NODE_, s0_.substringNode_, s0_.loopProfile_, tstringLeft__, encodingLeft__);
                        }
                    }
                    RubyEncoding encodingLeft1__ = null;
                    AbstractTruffleString tstringLeft1__ = null;
                    Node node1__ = null;
                    {
                        // Same publish-once pattern as the 7-bit cache, for receivers whose code
                        // range is valid.
                        StringAwkSplitPrimitiveNodeGen.StringAwkSplitData s1_;
                        while (true) {
                            int count1_ = 0;
                            s1_ = (STRING_AWK_SPLIT_CACHE_UPDATER.getVolatile(this));
                            StringAwkSplitPrimitiveNodeGen.StringAwkSplitData prev = s1_;
                            if (s1_ != null) {
                                node1__ = (s1_);
                                tstringLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getTString(node1__, argumentNodes0Value));
                                encodingLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getEncoding(node1__, argumentNodes0Value));
                                // A failing guard on an existing cache skips to the broken path
                                // instead of building a second cache.
                                if (!StringGuards.isValid(tstringLeft1__, encodingLeft1__, this.codeRangeNode)) {
                                    count1_++;
                                    s1_ = null;
                                }
                            }
                            if (s1_ != null || count1_ >= 1) {
                                break;
                            }
                            s1_ = (insert(new StringAwkSplitPrimitiveNodeGen.StringAwkSplitData()));
                            node1__ = (s1_);
                            tstringLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getTString(node1__, argumentNodes0Value));
                            encodingLeft1__ = (INLINED_STRING_AWK_SPLIT_STRINGS_.getEncoding(node1__, argumentNodes0Value));
                            if (!StringGuards.isValid(tstringLeft1__, encodingLeft1__, this.codeRangeNode)) {
                                s1_ = null;
                                break;
                            }
                            TruffleString.CreateCodePointIteratorNode createCodePointIteratorNode__ = (s1_.insert(TruffleString.CreateCodePointIteratorNode.create()));
                            createCodePointIteratorNode__ = Objects.requireNonNull(createCodePointIteratorNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s1_.createCodePointIteratorNode_ = createCodePointIteratorNode__;
                            TruffleStringIterator.NextNode nextNode__ = (s1_.insert(TruffleStringIterator.NextNode.create()));
                            nextNode__ = Objects.requireNonNull(nextNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s1_.nextNode_ = nextNode__;
                            TruffleString.SubstringByteIndexNode substringNode__ = (s1_.insert(TruffleString.SubstringByteIndexNode.create()));
                            substringNode__ = Objects.requireNonNull(substringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s1_.substringNode_ = substringNode__;
                            // On success, bit 0b10 is added to whatever bits earlier steps already
                            // set in the local state.
                            if (STRING_AWK_SPLIT_CACHE_UPDATER.compareAndSet(this, prev, s1_)) {
                                state |= 0b10;
                                state_0_ = state;
                                break;
                            }
                        }
                        if (s1_ != null) {
                            return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.stringAwkSplit(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value, node1__, INLINED_STRING_AWK_SPLIT_STRINGS_, INLINED_STRING_AWK_SPLIT_EXECUTE_BLOCK_PROFILE_, INLINED_STRING_AWK_SPLIT_GROW_ARRAY_PROFILE_, INLINED_STRING_AWK_SPLIT_TRAILING_SUBSTRING_PROFILE_, s1_.createCodePointIteratorNode_, s1_.nextNode_, s1_.substringNode_, INLINED_STRING_AWK_SPLIT_LOOP_PROFILE_, INLINED_STRING_AWK_SPLIT_YIELD_NODE_, tstringLeft1__, encodingLeft1__);
                        }
                    }
                    // The broken path keeps no cache; the inlined helpers keep their state in this
                    // node itself.
                    RubyEncoding encodingLeft2__ = null;
                    AbstractTruffleString tstringLeft2__ = null;
                    Node node2__ = null;
                    boolean broken_done = false;
                    // If the path is already active and its guard passes, it runs without touching
                    // state_0_.
                    if ((state & 0b100) != 0 /* is-active broken */) {
                        node2__ = (this);
                        tstringLeft2__ = (INLINED_BROKEN_STRINGS_.getTString(node2__, argumentNodes0Value));
                        encodingLeft2__ = (INLINED_BROKEN_STRINGS_.getEncoding(node2__, argumentNodes0Value));
                        if (StringGuards.isBrokenCodeRange(tstringLeft2__, encodingLeft2__, this.codeRangeNode)) {
                            broken_done = true;
                        }
                    }
                    if (!(broken_done)) {
                        node2__ = (this);
                        tstringLeft2__ = (INLINED_BROKEN_STRINGS_.getTString(node2__, argumentNodes0Value));
                        encodingLeft2__ = (INLINED_BROKEN_STRINGS_.getEncoding(node2__, argumentNodes0Value));
                        // The path is activated only when its guard holds. An already active path
                        // whose guard failed falls through to the exception.
                        if (StringGuards.isBrokenCodeRange(tstringLeft2__, encodingLeft2__, this.codeRangeNode) && (state & 0b100) == 0 /* is-not-active broken */) {
                            state |= 0b100;
                            state_0_ = state;
                            broken_done = true;
                        }
                    }
                    if (broken_done) {
                        return StringPrimitiveNodes.StringAwkSplitPrimitiveNode.broken(argumentNodes0Value, argumentNodes1Value_, argumentNodes2Value, node2__, INLINED_BROKEN_STRINGS_, tstringLeft2__, encodingLeft2__);
                    }
                }
                // Reports the three argument nodes and their values. Reached when the second
                // argument is not an Integer or when the receiver fits none of the code-range
                // guards.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            /**
             * Cached children of the 7-bit path. DenyReplace keeps node replacement from swapping
             * it out, which would detach it from the cache field.
             */
            @GeneratedBy(StringPrimitiveNodes.StringAwkSplitPrimitiveNode.class)
            @DenyReplace
            private static final class StringAwkSplitAsciiOnlyData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * State bits for the helpers inlined into this cache node, accessed through field
                 * handles.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringAwkSplitAsciiOnly_state_0_;
                @Node.Child TruffleString.MaterializeNode materializeNode_;
                @Node.Child TruffleString.ReadByteNode readByteNode_;
                /**
                 * Storage for the inlined yield node, reached through field handles rather than by
                 * name in this file.
                 */
                @Node.Child @InlineSupport.UnsafeAccessedField private Node stringAwkSplitAsciiOnly_yieldNode__field1_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node stringAwkSplitAsciiOnly_yieldNode__field2_;
                @Node.Child TruffleString.SubstringByteIndexNode substringNode_;
                @CompilerDirectives.CompilationFinal LoopConditionProfile loopProfile_;

                StringAwkSplitAsciiOnlyData() {
                }

                /**
                 * Returns a lookup with access to this class's private fields, which are read and
                 * written through field handles.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }

            /**
             * Cached children of the valid path. Unlike the 7-bit path, its loop profile is
             * inlined into plain fields instead of being held as an object.
             */
            @GeneratedBy(StringPrimitiveNodes.StringAwkSplitPrimitiveNode.class)
            @DenyReplace
            private static final class StringAwkSplitData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringAwkSplit_state_0_;
                /**
                 * The long and int slots that back the inlined loop profile.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private long stringAwkSplit_loopProfile__field0_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int stringAwkSplit_loopProfile__field1_;
                @Node.Child TruffleString.CreateCodePointIteratorNode createCodePointIteratorNode_;
                @Node.Child TruffleStringIterator.NextNode nextNode_;
                /**
                 * Storage for the inlined yield node of the valid path.
                 */
                @Node.Child @InlineSupport.UnsafeAccessedField private Node stringAwkSplit_yieldNode__field1_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node stringAwkSplit_yieldNode__field2_;
                @Node.Child TruffleString.SubstringByteIndexNode substringNode_;

                StringAwkSplitData() {
                }

                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }
        }
    }
}

package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.language.RubyNode;

/**
 * Holds one NodeFactory per string node. Each factory builds a Gen subclass that picks a
 * specialization on first execution and records the choice in its state_ bits.
 */
@com.oracle.truffle.api.dsl.GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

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

}

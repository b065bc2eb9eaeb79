package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.encoding.EncodingNodes;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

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
}

package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeGuards;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Groups the factories and specialized node classes for nodes declared in StringNodes.
 */
@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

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
}

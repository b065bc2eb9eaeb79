package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Factories for node classes declared in CExtNodes. Each one has a shared instance and a static
 * create method.
 */
@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    /**
     * Builds CodeToMbcLenNode instances from an array of two argument nodes.
     */
    @GeneratedBy(CExtNodes.CodeToMbcLenNode.class)
    public static final class CodeToMbcLenNodeFactory implements NodeFactory<CExtNodes.CodeToMbcLenNode> {

        /**
         * One shared instance. The factory holds no state, so getInstance can always return the
         * same object.
         */
        private static final CodeToMbcLenNodeFactory CODE_TO_MBC_LEN_NODE_FACTORY_INSTANCE = new CodeToMbcLenNodeFactory();

        private CodeToMbcLenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CodeToMbcLenNode> getNodeClass() {
            return CExtNodes.CodeToMbcLenNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes, evaluated in this order on every execute.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.CodeToMbcLenNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. Anything else is
            // rejected, including node arrays spread as separate arguments.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CodeToMbcLenNode> getInstance() {
            return CODE_TO_MBC_LEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CodeToMbcLenNode create(RubyNode[] arguments) {
            return new CodeToMbcLenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CodeToMbcLenNode.class)
        public static final class CodeToMbcLenNodeGen extends CExtNodes.CodeToMbcLenNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bit 0 means the specialization is active and bits 1-3 hold the implicit integer cast
             * code for the first argument. Zero means no call has specialized yet. The field is
             * written only on the slow path, after compiled code has been invalidated.
             */
            @CompilationFinal private int state_;

            /**
             * A null or short array leaves the missing children null. Only the first two entries
             * are used.
             */
            private CodeToMbcLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run exactly once, before any type check. Their values are handed
                // to executeAndSpecialize so the fallback never evaluates them a second time.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Taken only when the specialization is active and the first value still matches a
                // cast recorded in bits 1-3. Anything else falls through and specializes again.
                if ((state & 0b1) != 0 /* is-active code0(CExtNodes.CodeToMbcLenNode.codeToMbcLen(int, RubyEncoding)) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_);
                    if (arguments1Value_ instanceof RubyEncoding) {
                        RubyEncoding arguments1Value__ = (RubyEncoding) arguments1Value_;
                        return codeToMbcLen(arguments0Value__, arguments1Value__);
                    }
                }
                // Compiled code treats state_ as a constant, so it must be thrown away before the
                // slow path changes that field.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int intCast0;
                // A result of zero means the first value has no integer cast, so this node cannot
                // specialize.
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    if (arguments1Value instanceof RubyEncoding) {
                        RubyEncoding arguments1Value_ = (RubyEncoding) arguments1Value;
                        {
                            // Bit 0 marks the specialization active and bits 1-3 hold the cast
                            // code from specializeImplicitInteger. For a cast code of 2 the state
                            // becomes (2 << 1) | 1 = 0b101, and (0b101 & 0b1110) >>> 1 reads 2
                            // back. Bits are only ever ORed in, so a later value needing another
                            // cast has its code ORed with the earlier one instead of replacing it.
                            state |= (intCast0 /* implicit-state code0 */) << (1) /* set-implicit-state code0 */;
                            state |= 0b1 /* add-active code0(CExtNodes.CodeToMbcLenNode.codeToMbcLen(int, RubyEncoding)) */;
                            // state_ is stored before the call, so the specialization stays active
                            // even if codeToMbcLen throws.
                            state_ = state;
                            return codeToMbcLen(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                // Reached when the first value has no integer cast or the second is not a
                // RubyEncoding. state_ is left unchanged, so the next call tries again.
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 decides the cost. The cast bits do not change it.
                if ((state & 0b1) == 0 /* is-state prim:int, prim:Object */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Builds RbEncCodePointLenNode instances. Unlike the other nodes here, this one keeps cached
     * child nodes and specializes under a lock.
     */
    @GeneratedBy(CExtNodes.RbEncCodePointLenNode.class)
    public static final class RbEncCodePointLenNodeFactory implements NodeFactory<CExtNodes.RbEncCodePointLenNode> {

        private static final RbEncCodePointLenNodeFactory RB_ENC_CODE_POINT_LEN_NODE_FACTORY_INSTANCE = new RbEncCodePointLenNodeFactory();

        private RbEncCodePointLenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncCodePointLenNode> getNodeClass() {
            return CExtNodes.RbEncCodePointLenNode.class;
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
        public CExtNodes.RbEncCodePointLenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncCodePointLenNode> getInstance() {
            return RB_ENC_CODE_POINT_LEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncCodePointLenNode create(RubyNode[] arguments) {
            return new RbEncCodePointLenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncCodePointLenNode.class)
        public static final class RbEncCodePointLenNodeGen extends CExtNodes.RbEncCodePointLenNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Volatile because it is written under the lock but read without it on the fast path.
             */
            @CompilationFinal private volatile int state_;

            /**
             * Null until the first successful specialization. After that it is never replaced.
             */
            @Child private RbEncCodePointLenData rbEncCodePointLen_cache;

            private RbEncCodePointLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // The fast path needs both the active bit and a non-null cache before it uses the
                // cached children.
                if (state != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if (arguments1Value_ instanceof RubyEncoding) {
                            RubyEncoding arguments1Value__ = (RubyEncoding) arguments1Value_;
                            RbEncCodePointLenData s1_ = rbEncCodePointLen_cache;
                            if (s1_ != null) {
                                return rbEncCodePointLen(arguments0Value__, arguments1Value__, s1_.bytesNode_, s1_.calculateCharacterLengthNode_, s1_.codeRangeNode_, s1_.sameEncodingProfile_, s1_.errorProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // This node inserts child nodes while specializing, so the lock serializes
                // concurrent first calls. The other nodes here only update an int and take no
                // lock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof RubyEncoding) {
                            RubyEncoding arguments1Value_ = (RubyEncoding) arguments1Value;
                            {
                                // The holder is adopted first and its children are then inserted
                                // into it, so they are parented to the holder and not to this
                                // node.
                                RbEncCodePointLenData s1_ = super.insert((new RbEncCodePointLenData()));
                                s1_.bytesNode_ = s1_.insertAccessor((RopeNodes.BytesNode.create()));
                                s1_.calculateCharacterLengthNode_ = s1_.insertAccessor((RopeNodes.CalculateCharacterLengthNode.create()));
                                s1_.codeRangeNode_ = s1_.insertAccessor((RopeNodes.CodeRangeNode.create()));
                                s1_.sameEncodingProfile_ = ConditionProfile.create();
                                s1_.errorProfile_ = BranchProfile.create();
                                // The cache is fully filled before it is published, and state_ is
                                // set only after that. A thread that sees the active bit therefore
                                // finds complete children.
                                rbEncCodePointLen_cache = s1_;
                                state |= 0b1 /* add-active rbEncCodePointLen(RubyString, RubyEncoding, BytesNode, CalculateCharacterLengthNode, CodeRangeNode, ConditionProfile, BranchProfile) */;
                                state_ = state;
                                // The lock is released before the call so rbEncCodePointLen does
                                // not run while holding it. hasLock stops the finally block from
                                // unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return rbEncCodePointLen(arguments0Value_, arguments1Value_, s1_.bytesNode_, s1_.calculateCharacterLengthNode_, s1_.codeRangeNode_, s1_.sameEncodingProfile_, s1_.errorProfile_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks on the path that throws, where the early unlock was never reached.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Any nonzero state means the single specialization is active.
                if (state == 0 /* is-state prim:Object, prim:Object */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Holds the children and profiles for rbEncCodePointLen. They are created once, on
             * first specialization, and reused on every later call.
             */
            @GeneratedBy(CExtNodes.RbEncCodePointLenNode.class)
            private static final class RbEncCodePointLenData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
                @Child RopeNodes.CodeRangeNode codeRangeNode_;
                @CompilationFinal ConditionProfile sameEncodingProfile_;
                @CompilationFinal BranchProfile errorProfile_;

                RbEncCodePointLenData() {
                }

                /**
                 * Reports NONE so the holder adds nothing to the cost of the tree. Only the outer
                 * node reports its state.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T n) {
                    // Exposes the protected insert so the outer node can adopt children under this
                    // holder.
                    return super.insert(n);
                }

            }
        }
    }

    /**
     * Builds RbEncIsAlNumNode instances from an array of two argument nodes.
     */
    @GeneratedBy(CExtNodes.RbEncIsAlNumNode.class)
    public static final class RbEncIsAlNumNodeFactory implements NodeFactory<CExtNodes.RbEncIsAlNumNode> {

        private static final RbEncIsAlNumNodeFactory RB_ENC_IS_AL_NUM_NODE_FACTORY_INSTANCE = new RbEncIsAlNumNodeFactory();

        private RbEncIsAlNumNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncIsAlNumNode> getNodeClass() {
            return CExtNodes.RbEncIsAlNumNode.class;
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
        public CExtNodes.RbEncIsAlNumNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncIsAlNumNode> getInstance() {
            return RB_ENC_IS_AL_NUM_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncIsAlNumNode create(RubyNode[] arguments) {
            return new RbEncIsAlNumNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncIsAlNumNode.class)
        public static final class RbEncIsAlNumNodeGen extends CExtNodes.RbEncIsAlNumNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private RbEncIsAlNumNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Same state layout as CodeToMbcLenNodeGen: bit 0 means active, bits 1-3 hold the
                // integer cast code.
                if ((state & 0b1) != 0 /* is-active code0(CExtNodes.RbEncIsAlNumNode.rbEncIsAlNum(int, RubyEncoding)) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_);
                    if (arguments1Value_ instanceof RubyEncoding) {
                        RubyEncoding arguments1Value__ = (RubyEncoding) arguments1Value_;
                        return rbEncIsAlNum(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    if (arguments1Value instanceof RubyEncoding) {
                        RubyEncoding arguments1Value_ = (RubyEncoding) arguments1Value;
                        {
                            state |= (intCast0 /* implicit-state code0 */) << (1) /* set-implicit-state code0 */;
                            state |= 0b1 /* add-active code0(CExtNodes.RbEncIsAlNumNode.rbEncIsAlNum(int, RubyEncoding)) */;
                            state_ = state;
                            return rbEncIsAlNum(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* is-state prim:int, prim:Object */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Builds RbEncIsSpaceNode instances from an array of two argument nodes.
     */
    @GeneratedBy(CExtNodes.RbEncIsSpaceNode.class)
    public static final class RbEncIsSpaceNodeFactory implements NodeFactory<CExtNodes.RbEncIsSpaceNode> {

        private static final RbEncIsSpaceNodeFactory RB_ENC_IS_SPACE_NODE_FACTORY_INSTANCE = new RbEncIsSpaceNodeFactory();

        private RbEncIsSpaceNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncIsSpaceNode> getNodeClass() {
            return CExtNodes.RbEncIsSpaceNode.class;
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
        public CExtNodes.RbEncIsSpaceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncIsSpaceNode> getInstance() {
            return RB_ENC_IS_SPACE_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncIsSpaceNode create(RubyNode[] arguments) {
            return new RbEncIsSpaceNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncIsSpaceNode.class)
        public static final class RbEncIsSpaceNodeGen extends CExtNodes.RbEncIsSpaceNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private RbEncIsSpaceNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Same state layout as CodeToMbcLenNodeGen: bit 0 means active, bits 1-3 hold the
                // integer cast code.
                if ((state & 0b1) != 0 /* is-active code0(CExtNodes.RbEncIsSpaceNode.rbEncIsSpace(int, RubyEncoding)) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_);
                    if (arguments1Value_ instanceof RubyEncoding) {
                        RubyEncoding arguments1Value__ = (RubyEncoding) arguments1Value_;
                        return rbEncIsSpace(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    if (arguments1Value instanceof RubyEncoding) {
                        RubyEncoding arguments1Value_ = (RubyEncoding) arguments1Value;
                        {
                            state |= (intCast0 /* implicit-state code0 */) << (1) /* set-implicit-state code0 */;
                            state |= 0b1 /* add-active code0(CExtNodes.RbEncIsSpaceNode.rbEncIsSpace(int, RubyEncoding)) */;
                            state_ = state;
                            return rbEncIsSpace(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* is-state prim:int, prim:Object */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}

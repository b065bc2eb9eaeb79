package org.renvitia.core.module;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.IsAutoloadNode.class)
    public static final class IsAutoloadNodeFactory implements NodeFactory<ModuleNodes.IsAutoloadNode> {

        private IsAutoloadNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.IsAutoloadNode> getNodeClass() {
            return ModuleNodes.IsAutoloadNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are two children: the module, then the name.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.IsAutoloadNode createNode(Object... arguments) {
            // Only a single RubyNode[] argument, or null, is accepted. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A single shared factory instance serves all lookups.
         */
        public static NodeFactory<ModuleNodes.IsAutoloadNode> getInstance() {
            return IS_AUTOLOAD_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.IsAutoloadNode create(RubyNode[] arguments) {
            return new IsAutoloadNodeGen(arguments);
        }

        private static final IsAutoloadNodeFactory IS_AUTOLOAD_NODE_FACTORY_INSTANCE = new IsAutoloadNodeFactory();

        @GeneratedBy(ModuleNodes.IsAutoloadNode.class)
        public static final class IsAutoloadNodeGen extends ModuleNodes.IsAutoloadNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0 enables the RubySymbol name case and bit 1 the RubyString name case. Bits are
             * only ever added, never cleared.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private IsAutoloadNodeGen(RubyNode[] arguments) {
                // An array shorter than two entries, or a null array, leaves the missing children
                // null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once, so every check in this call sees the same value.
                int state_0 = state_;
                // Both children are always evaluated before any type check. Their results are
                // reused on the slow path, so each argument is evaluated exactly once per call.
                Object moduleValue_ = arguments0_.execute(frameValue);
                Object nameValue_ = arguments1_.execute(frameValue);
                if (state_0 != 0) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        if ((state_0 & 0b11) != 0) {
                            if ((state_0 & 0b1) != 0) {
                                if (nameValue_ instanceof RubySymbol) {
                                    RubySymbol nameValue = (RubySymbol) nameValue_;
                                    return isAutoloadSymbol(moduleValue, nameValue);
                                }
                            }
                            if ((state_0 & 0b10) != 0) {
                                if (nameValue_ instanceof RubyString) {
                                    RubyString nameValue = (RubyString) nameValue_;
                                    return isAutoloadString(moduleValue, nameValue);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object moduleValue_, Object nameValue_) {
                int state_0 = state_;
                if (moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof RubySymbol) {
                        RubySymbol nameValue = (RubySymbol) nameValue_;
                        // The symbol bit is set before the call, so later executions take the fast
                        // path in execute.
                        this.state_ = state_0 = state_0 | 0b1;
                        return isAutoloadSymbol(moduleValue, nameValue);
                    }
                    if (nameValue_ instanceof RubyString) {
                        RubyString nameValue = (RubyString) nameValue_;
                        this.state_ = state_0 = state_0 | 0b10;
                        return isAutoloadString(moduleValue, nameValue);
                    }
                }
                // This is reached when the module is not a RubyModule, or the name is neither a
                // RubySymbol nor a RubyString.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, moduleValue_, nameValue_);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A non-zero state with exactly one bit set is monomorphic. For example, 0b10
                    // & 0b01 == 0, but 0b11 & 0b10 == 0b10, which is polymorphic.
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.ClassEvalNode.class)
    public static final class ClassEvalNodeFactory implements NodeFactory<ModuleNodes.ClassEvalNode> {

        private ClassEvalNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassEvalNode> getNodeClass() {
            return ModuleNodes.ClassEvalNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are five children, in order: module, name, file, line, block. This matches
            // arguments0_ through arguments4_.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.ClassEvalNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A single shared factory instance serves all lookups.
         */
        public static NodeFactory<ModuleNodes.ClassEvalNode> getInstance() {
            return CLASS_EVAL_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassEvalNode create(RubyNode[] arguments) {
            return new ClassEvalNodeGen(arguments);
        }

        private static final ClassEvalNodeFactory CLASS_EVAL_NODE_FACTORY_INSTANCE = new ClassEvalNodeFactory();

        @GeneratedBy(ModuleNodes.ClassEvalNode.class)
        public static final class ClassEvalNodeGen extends ModuleNodes.ClassEvalNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            @Node.Child private RubyNode arguments4_;
            // Bits 0-7 mark the active specializations; bits 8-10 hold the implicit int cast of the line argument.
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Each string-evaluating specialization owns its own IndirectCallNode. These stay null
             * until executeAndSpecialize enables that specialization.
             */
            @Node.Child private IndirectCallNode classEval0_callNode_;
            @Node.Child private IndirectCallNode classEval1_callNode_;
            @Node.Child private IndirectCallNode classEval2_callNode_;
            @Node.Child private IndirectCallNode classEval3_callNode_;
            @Node.Child private IndirectCallNode classEval4_callNode_;
            /**
             * This child is set only when the block-given, name/file/line-absent case is enabled.
             */
            @Node.Child private ModuleNodes.ClassExecNode classEval5_classExecNode_;

            private ClassEvalNodeGen(RubyNode[] arguments) {
                // Positions past the array's end, or a null array, leave that child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object moduleValue_ = arguments0_.execute(frameValue);
                Object nameValue_ = arguments1_.execute(frameValue);
                Object fileValue_ = arguments2_.execute(frameValue);
                Object lineValue_ = arguments3_.execute(frameValue);
                Object blockValue_ = arguments4_.execute(frameValue);
                // This mask covers only the eight specialization bits. Cast bits in 8-10 are never
                // set without bit 0b100, so this check alone decides whether any fast path exists.
                if ((state_0 & 0b11111111) != 0) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        if ((state_0 & 0b11111) != 0) {
                            if (blockValue_ instanceof NotProvided) {
                                NotProvided blockValue = (NotProvided) blockValue_;
                                // Checks here run in the same order as in executeAndSpecialize. If
                                // several enabled specializations match, the lower bit wins, as it
                                // did when they were chosen.
                                if ((state_0 & 0b00111) != 0) {
                                    if (nameValue_ instanceof RubyString) {
                                        RubyString nameValue = (RubyString) nameValue_;
                                        if ((state_0 & 0b00011) != 0) {
                                            if (lineValue_ instanceof NotProvided) {
                                                NotProvided lineValue = (NotProvided) lineValue_;
                                                if ((state_0 & 0b00001) != 0) {
                                                    if (fileValue_ instanceof NotProvided) {
                                                        NotProvided fileValue = (NotProvided) fileValue_;
                                                        return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval0_callNode_);
                                                    }
                                                }
                                                if ((state_0 & 0b00010) != 0) {
                                                    if (fileValue_ instanceof RubyString) {
                                                        RubyString fileValue = (RubyString) fileValue_;
                                                        return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval1_callNode_);
                                                    }
                                                }
                                            }
                                        }
                                        if ((state_0 & 0b00100) != 0) {
                                            if (fileValue_ instanceof RubyString) {
                                                RubyString fileValue = (RubyString) fileValue_;
                                                // The cast code saved at specialization time picks
                                                // how lineValue_ is turned into an int. A value of
                                                // another kind fails the check and respecializes.
                                                if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8, lineValue_)) {
                                                    int lineValue = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8, lineValue_);
                                                    return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval2_callNode_);
                                                }
                                            }
                                        }
                                    }
                                }
                                if ((state_0 & 0b11000) != 0) {
                                    if (lineValue_ instanceof NotProvided) {
                                        NotProvided lineValue = (NotProvided) lineValue_;
                                        if ((state_0 & 0b01000) != 0) {
                                            if (fileValue_ instanceof NotProvided) {
                                                NotProvided fileValue = (NotProvided) fileValue_;
                                                // wasProvided admits any given name here. A
                                                // RubyString name only reaches this case if bits 0
                                                // and 1 are not both set and matching.
                                                if (RubyGuards.wasProvided(nameValue_)) {
                                                    return classEval(frameValue, moduleValue, nameValue_, fileValue, lineValue, blockValue, this.classEval3_callNode_);
                                                }
                                            }
                                        }
                                        if ((state_0 & 0b10000) != 0) {
                                            if (nameValue_ instanceof RubyString) {
                                                RubyString nameValue = (RubyString) nameValue_;
                                                // The file may be any given value here, not only a
                                                // RubyString, while the line must be absent.
                                                if (RubyGuards.wasProvided(fileValue_)) {
                                                    return classEval(frameValue, moduleValue, nameValue, fileValue_, lineValue, blockValue, this.classEval4_callNode_);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // These cases need both file and line absent. They differ in whether a
                        // name or a block is given.
                        if ((state_0 & 0b11100000) != 0) {
                            if (fileValue_ instanceof NotProvided) {
                                NotProvided fileValue = (NotProvided) fileValue_;
                                if (lineValue_ instanceof NotProvided) {
                                    NotProvided lineValue = (NotProvided) lineValue_;
                                    if ((state_0 & 0b01100000) != 0) {
                                        if (nameValue_ instanceof NotProvided) {
                                            NotProvided nameValue = (NotProvided) nameValue_;
                                            if ((state_0 & 0b00100000) != 0) {
                                                if (blockValue_ instanceof RubyProc) {
                                                    RubyProc blockValue = (RubyProc) blockValue_;
                                                    // The block is run through the stored ClassExecNode.
                                                    // The frame is not passed.
                                                    return classEval(moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval5_classExecNode_);
                                                }
                                            }
                                            if ((state_0 & 0b01000000) != 0) {
                                                if (blockValue_ instanceof NotProvided) {
                                                    NotProvided blockValue = (NotProvided) blockValue_;
                                                    return classEval(moduleValue, nameValue, fileValue, lineValue, blockValue);
                                                }
                                            }
                                        }
                                    }
                                    if ((state_0 & 0b10000000) != 0) {
                                        if (blockValue_ instanceof RubyProc) {
                                            RubyProc blockValue = (RubyProc) blockValue_;
                                            if (RubyGuards.wasProvided(nameValue_)) {
                                                // Both a name and a block were given. This overload
                                                // takes the name as an untyped Object.
                                                return classEval(moduleValue, nameValue_, fileValue, lineValue, blockValue);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Compiled code treats state_ as a constant, so compiled code is invalidated and
                // we drop to the interpreter before executeAndSpecialize changes it. Arguments
                // already evaluated above are passed on, so their children never run twice.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, moduleValue_, nameValue_, fileValue_, lineValue_, blockValue_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object moduleValue_, Object nameValue_, Object fileValue_, Object lineValue_, Object blockValue_) {
                // Specialization is serialized so that two threads cannot both insert a child, or
                // lose each other's bits in the read-modify-write of state_.
                Lock lock = getLock();
                lock.lock();
                try {
                    // state_ is re-read under the lock, because another thread may have added bits
                    // since execute read it.
                    int state_0 = state_;
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue = (RubyModule) moduleValue_;
                        if (blockValue_ instanceof NotProvided) {
                            NotProvided blockValue = (NotProvided) blockValue_;
                            if (nameValue_ instanceof RubyString) {
                                RubyString nameValue = (RubyString) nameValue_;
                                if (lineValue_ instanceof NotProvided) {
                                    NotProvided lineValue = (NotProvided) lineValue_;
                                    if (fileValue_ instanceof NotProvided) {
                                        NotProvided fileValue = (NotProvided) fileValue_;
                                        // The call node is inserted before the state bit is
                                        // published. execute reads the volatile state_ without the
                                        // lock, so once it sees the bit, classEval0_callNode_ is
                                        // already set.
                                        this.classEval0_callNode_ = super.insert((IndirectCallNode.create()));
                                        this.state_ = state_0 = state_0 | 0b1;
                                        // The lock is released before classEval runs Ruby code,
                                        // which may run long or re-enter this node. Setting lock
                                        // to null keeps the finally block from unlocking a second
                                        // time.
                                        lock.unlock();
                                        lock = null;
                                        return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval0_callNode_);
                                    }
                                    if (fileValue_ instanceof RubyString) {
                                        RubyString fileValue = (RubyString) fileValue_;
                                        this.classEval1_callNode_ = super.insert((IndirectCallNode.create()));
                                        this.state_ = state_0 = state_0 | 0b10;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval1_callNode_);
                                    }
                                }
                                if (fileValue_ instanceof RubyString) {
                                    RubyString fileValue = (RubyString) fileValue_;
                                    {
                                        int lineValue_int = RubyTypesGen.specializeImplicitInteger(lineValue_);
                                        // A zero code means the line value cannot be cast to int.
                                        // Matching then falls through to the later
                                        // specializations.
                                        if (lineValue_int != 0) {
                                            int lineValue = RubyTypesGen.asImplicitInteger(lineValue_int, lineValue_);
                                            this.classEval2_callNode_ = super.insert((IndirectCallNode.create()));
                                            // The implicit int code from specializeImplicitInteger
                                            // is stored above the specialization bits. A code c is
                                            // kept as c << 8 and read back in execute with (state_
                                            // & 0b11100000000) >>> 8, so it must fit in three bits
                                            // or it would spill past bit 10.
                                            state_0 = state_0 | lineValue_int << 8;
                                            this.state_ = state_0 = state_0 | 0b100;
                                            lock.unlock();
                                            lock = null;
                                            return classEval(frameValue, moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval2_callNode_);
                                        }
                                    }
                                }
                            }
                            if (lineValue_ instanceof NotProvided) {
                                NotProvided lineValue = (NotProvided) lineValue_;
                                if (fileValue_ instanceof NotProvided) {
                                    NotProvided fileValue = (NotProvided) fileValue_;
                                    // The name was given but is not handled by the string cases
                                    // above. It is passed on as an untyped Object.
                                    if (RubyGuards.wasProvided(nameValue_)) {
                                        this.classEval3_callNode_ = super.insert((IndirectCallNode.create()));
                                        this.state_ = state_0 = state_0 | 0b1000;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(frameValue, moduleValue, nameValue_, fileValue, lineValue, blockValue, this.classEval3_callNode_);
                                    }
                                }
                                if (nameValue_ instanceof RubyString) {
                                    RubyString nameValue = (RubyString) nameValue_;
                                    if (RubyGuards.wasProvided(fileValue_)) {
                                        this.classEval4_callNode_ = super.insert((IndirectCallNode.create()));
                                        this.state_ = state_0 = state_0 | 0b10000;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(frameValue, moduleValue, nameValue, fileValue_, lineValue, blockValue, this.classEval4_callNode_);
                                    }
                                }
                            }
                        }
                        if (fileValue_ instanceof NotProvided) {
                            NotProvided fileValue = (NotProvided) fileValue_;
                            if (lineValue_ instanceof NotProvided) {
                                NotProvided lineValue = (NotProvided) lineValue_;
                                if (nameValue_ instanceof NotProvided) {
                                    NotProvided nameValue = (NotProvided) nameValue_;
                                    if (blockValue_ instanceof RubyProc) {
                                        RubyProc blockValue = (RubyProc) blockValue_;
                                        // A given block is run through ClassExecNode, not an
                                        // IndirectCallNode.
                                        this.classEval5_classExecNode_ = super.insert((ModuleNodes.ClassExecNode.create()));
                                        this.state_ = state_0 = state_0 | 0b100000;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(moduleValue, nameValue, fileValue, lineValue, blockValue, this.classEval5_classExecNode_);
                                    }
                                    if (blockValue_ instanceof NotProvided) {
                                        NotProvided blockValue = (NotProvided) blockValue_;
                                        // This case calls the block-less classEval overload, so no
                                        // child node is inserted.
                                        this.state_ = state_0 = state_0 | 0b1000000;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(moduleValue, nameValue, fileValue, lineValue, blockValue);
                                    }
                                }
                                if (blockValue_ instanceof RubyProc) {
                                    RubyProc blockValue = (RubyProc) blockValue_;
                                    if (RubyGuards.wasProvided(nameValue_)) {
                                        this.state_ = state_0 = state_0 | 0b10000000;
                                        lock.unlock();
                                        lock = null;
                                        return classEval(moduleValue, nameValue_, fileValue, lineValue, blockValue);
                                    }
                                }
                            }
                        }
                    }
                    // Nothing matched, for example when the module is not a RubyModule. The
                    // finally block still releases the lock, because lock is non-null on this
                    // path.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_}, moduleValue_, nameValue_, fileValue_, lineValue_, blockValue_);
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // The cast bits are masked off. For example, 0b100 | (1 << 8) still counts as one
                // active specialization, i.e. MONOMORPHIC.
                int state = (state_ & 0b11111111);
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

}

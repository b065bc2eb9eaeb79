package org.renvitia.core.module;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.method.RubyUnboundMethod;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.methods.CanBindMethodToModuleNode;

/**
 * Holds one factory per module built-in node. Each factory is a shared instance that builds its
 * node class and validates createNode arguments against its signature.
 */
@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.ConstSetNode.class)
    public static final class ConstSetNodeFactory implements NodeFactory<ModuleNodes.ConstSetNode> {

        private ConstSetNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ConstSetNode> getNodeClass() {
            return ModuleNodes.ConstSetNode.class;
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
        public ModuleNodes.ConstSetNode createNode(Object... arguments) {
            // Null entries pass the instanceof checks, so a node may be built with absent
            // children. A wrong count or type is rejected with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode)arguments[0], (RubyNode)arguments[1], (RubyNode)arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ConstSetNode> getInstance() {
            return CONST_SET_NODE_FACTORY_INSTANCE;
        }

        /**
         * The static field is initialized when the class loads, before getInstance can first be
         * called, so getInstance returns this single instance.
         */
        private static final ConstSetNodeFactory CONST_SET_NODE_FACTORY_INSTANCE = new ConstSetNodeFactory();

        public static ModuleNodes.ConstSetNode create(RubyNode module, RubyNode name, RubyNode value) {
            return new ConstSetNodeGen(module, name, value);
        }

        @GeneratedBy(ModuleNodes.ConstSetNode.class)
        public static final class ConstSetNodeGen extends ModuleNodes.ConstSetNode {

            /**
             * Bit 0b1 is set once the single case has run, and zero means no call has been seen
             * yet. The field is not volatile, and setting it takes no lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Child private RubyNode module_;
            @Child private RubyNode name_;
            @Child private RubyNode value_;

            private ConstSetNodeGen(RubyNode module, RubyNode name, RubyNode value) {
                this.module_ = module;
                // The name child is wrapped with coerceToString. The cases below accept only a
                // String name; any other value ends in UnsupportedSpecializationException.
                this.name_ = coerceToString(name);
                this.value_ = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are evaluated before the state check, so each runs exactly
                // once per call. On a miss the values already computed are handed to
                // executeAndSpecialize rather than evaluated again.
                Object moduleValue_ = module_.execute(frameValue);
                Object nameValue_ = name_.execute(frameValue);
                Object valueValue_ = value_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue__ = (RubyModule) moduleValue_;
                        if (nameValue_ instanceof String) {
                            String nameValue__ = (String) nameValue_;
                            return setConstant(moduleValue__, nameValue__, valueValue_);
                        }
                    }
                }
                // state_ is compilation-final, so compiled code has to be invalidated before the
                // slow path changes it. Without this, compiled code would keep running with the
                // old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, valueValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue, Object valueValue) {
                // No lock is taken here. Specializing only ORs in one bit and creates no child
                // node or profile.
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        // The local copy is updated together with the field, so it stays in step
                        // with state_.
                        state_ = state = state | 0b1 /* add-active */;
                        return setConstant(moduleValue_, nameValue_, valueValue);
                    }
                }
                // Reached when the module is not a RubyModule or the name is not a String. The
                // exception carries the children and the values for the error report.
                throw new UnsupportedSpecializationException(this, new Node[] {module_, name_, value_}, moduleValue, nameValue, valueValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero bits means the node has never run. Any set bit counts as monomorphic, since
                // there is only one case.
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.DefineMethodNode.class)
    public static final class DefineMethodNodeFactory implements NodeFactory<ModuleNodes.DefineMethodNode> {

        private DefineMethodNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.DefineMethodNode> getNodeClass() {
            return ModuleNodes.DefineMethodNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public ModuleNodes.DefineMethodNode createNode(Object... arguments) {
            // Exactly four entries are required, each either null or a RubyNode. Anything else is
            // rejected.
            if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
                return create((RubyNode)arguments[0], (RubyNode)arguments[1], (RubyNode)arguments[2], (RubyNode)arguments[3]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.DefineMethodNode> getInstance() {
            return DEFINE_METHOD_NODE_FACTORY_INSTANCE;
        }

        private static final DefineMethodNodeFactory DEFINE_METHOD_NODE_FACTORY_INSTANCE = new DefineMethodNodeFactory();

        public static ModuleNodes.DefineMethodNode create(RubyNode module, RubyNode name, RubyNode proc, RubyNode block) {
            return new DefineMethodNodeGen(module, name, proc, block);
        }

        @GeneratedBy(ModuleNodes.DefineMethodNode.class)
        public static final class DefineMethodNodeGen extends ModuleNodes.DefineMethodNode {

            /**
             * One bit per case: 0b1 for no proc and no block, 0b10 for a block only, 0b100 for a
             * RubyProc argument, 0b1000 for a RubyMethod argument, and 0b10000 for a
             * RubyUnboundMethod argument. It is volatile because executeAndSpecialize writes it
             * under the node lock while execute reads it without the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private RubyNode module_;
            @Child private RubyNode name_;
            @Child private RubyNode proc_;
            @Child private RubyNode block_;

            /**
             * Stays null until the RubyMethod case is first specialized, and is only read on that
             * case's path.
             */
            @Child private CanBindMethodToModuleNode defineMethodMethod_canBindMethodToModuleNode_;

            private DefineMethodNodeGen(RubyNode module, RubyNode name, RubyNode proc, RubyNode block) {
                this.module_ = module;
                // As for constants, the name child is wrapped with coerceToString, and only String
                // names reach a specialization.
                this.name_ = coerceToString(name);
                this.proc_ = proc;
                this.block_ = block;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = module_.execute(frameValue);
                Object nameValue_ = name_.execute(frameValue);
                Object procValue_ = proc_.execute(frameValue);
                Object blockValue_ = block_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (moduleValue_ instanceof RubyModule) {
                        RubyModule moduleValue__ = (RubyModule) moduleValue_;
                        if (nameValue_ instanceof String) {
                            String nameValue__ = (String) nameValue_;
                            // The proc-absent cases are tried first. When both proc and block are
                            // NotProvided, the 0b1 case is taken rather than the block case.
                            if ((state & 0b11) != 0 /* is-active defineMethod(RubyModule, String, NotProvided, NotProvided) || defineMethodBlock(VirtualFrame, RubyModule, String, NotProvided, RubyProc) */  && procValue_ instanceof NotProvided) {
                                NotProvided procValue__ = (NotProvided) procValue_;
                                if ((state & 0b1) != 0 /* is-active defineMethod(RubyModule, String, NotProvided, NotProvided) */  && blockValue_ instanceof NotProvided) {
                                    NotProvided blockValue__ = (NotProvided) blockValue_;
                                    return defineMethod(moduleValue__, nameValue__, procValue__, blockValue__);
                                }
                                if ((state & 0b10) != 0 /* is-active defineMethodBlock(VirtualFrame, RubyModule, String, NotProvided, RubyProc) */  && blockValue_ instanceof RubyProc) {
                                    RubyProc blockValue__ = (RubyProc) blockValue_;
                                    return defineMethodBlock(frameValue, moduleValue__, nameValue__, procValue__, blockValue__);
                                }
                            }
                            // Mask 0b11100 covers the three cases that take an explicit proc or
                            // method argument and no block. A proc argument combined with a
                            // RubyProc block matches none of them and reaches the slow path.
                            if ((state & 0b11100) != 0 /* is-active defineMethodProc(VirtualFrame, RubyModule, String, RubyProc, NotProvided) || defineMethodMethod(RubyModule, String, RubyMethod, NotProvided, CanBindMethodToModuleNode) || defineMethod(VirtualFrame, RubyModule, String, RubyUnboundMethod, NotProvided) */ ) {
                                if (blockValue_ instanceof NotProvided) {
                                    NotProvided blockValue__ = (NotProvided) blockValue_;
                                    if ((state & 0b100) != 0 /* is-active defineMethodProc(VirtualFrame, RubyModule, String, RubyProc, NotProvided) */  && procValue_ instanceof RubyProc) {
                                        RubyProc procValue__ = (RubyProc) procValue_;
                                        return defineMethodProc(frameValue, moduleValue__, nameValue__, procValue__, blockValue__);
                                    }
                                    if ((state & 0b1000) != 0 /* is-active defineMethodMethod(RubyModule, String, RubyMethod, NotProvided, CanBindMethodToModuleNode) */  && procValue_ instanceof RubyMethod) {
                                        RubyMethod procValue__ = (RubyMethod) procValue_;
                                        return defineMethodMethod(moduleValue__, nameValue__, procValue__, blockValue__, defineMethodMethod_canBindMethodToModuleNode_);
                                    }
                                    if ((state & 0b10000) != 0 /* is-active defineMethod(VirtualFrame, RubyModule, String, RubyUnboundMethod, NotProvided) */  && procValue_ instanceof RubyUnboundMethod) {
                                        RubyUnboundMethod procValue__ = (RubyUnboundMethod) procValue_;
                                        return defineMethod(frameValue, moduleValue__, nameValue__, procValue__, blockValue__);
                                    }
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, moduleValue_, nameValue_, procValue_, blockValue_);
            }

            private RubySymbol executeAndSpecialize(VirtualFrame frameValue, Object moduleValue, Object nameValue, Object procValue, Object blockValue) {
                // The lock serializes specialization, so two threads cannot interleave their
                // read-modify-write of state_ or both create the helper child.
                Lock lock = getLock();
                // hasLock tracks whether the lock is still held. This lets the finally block
                // unlock exactly once, whether a case returns or the exception is thrown.
                boolean hasLock = true;
                lock.lock();
                try {
                    // state_ is re-read under the lock because another thread may have added bits
                    // meanwhile. OR-ing keeps them, and bits are never cleared.
                    int state = state_;
                    if (moduleValue instanceof RubyModule) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if (nameValue instanceof String) {
                            String nameValue_ = (String) nameValue;
                            if (procValue instanceof NotProvided) {
                                NotProvided procValue_ = (NotProvided) procValue;
                                if (blockValue instanceof NotProvided) {
                                    NotProvided blockValue_ = (NotProvided) blockValue;
                                    state_ = state = state | 0b1 /* add-active defineMethod(RubyModule, String, NotProvided, NotProvided) */;
                                    // The lock is released before the chosen case runs. Other
                                    // threads specializing this node are then not blocked while
                                    // the method definition is carried out.
                                    if (hasLock) {
                                        lock.unlock();
                                        hasLock = false;
                                    }
                                    return defineMethod(moduleValue_, nameValue_, procValue_, blockValue_);
                                }
                                if (blockValue instanceof RubyProc) {
                                    RubyProc blockValue_ = (RubyProc) blockValue;
                                    state_ = state = state | 0b10 /* add-active defineMethodBlock(VirtualFrame, RubyModule, String, NotProvided, RubyProc) */;
                                    if (hasLock) {
                                        lock.unlock();
                                        hasLock = false;
                                    }
                                    return defineMethodBlock(frameValue, moduleValue_, nameValue_, procValue_, blockValue_);
                                }
                            }
                            if (blockValue instanceof NotProvided) {
                                NotProvided blockValue_ = (NotProvided) blockValue;
                                if (procValue instanceof RubyProc) {
                                    RubyProc procValue_ = (RubyProc) procValue;
                                    state_ = state = state | 0b100 /* add-active defineMethodProc(VirtualFrame, RubyModule, String, RubyProc, NotProvided) */;
                                    if (hasLock) {
                                        lock.unlock();
                                        hasLock = false;
                                    }
                                    return defineMethodProc(frameValue, moduleValue_, nameValue_, procValue_, blockValue_);
                                }
                                if (procValue instanceof RubyMethod) {
                                    RubyMethod procValue_ = (RubyMethod) procValue;
                                    // The child is inserted before the bit is set. The bit is
                                    // written through the volatile field, so a thread that sees
                                    // 0b1000 on the fast path also sees a non-null child.
                                    this.defineMethodMethod_canBindMethodToModuleNode_ = this.insert((CanBindMethodToModuleNode.create()));
                                    state_ = state = state | 0b1000 /* add-active defineMethodMethod(RubyModule, String, RubyMethod, NotProvided, CanBindMethodToModuleNode) */;
                                    if (hasLock) {
                                        lock.unlock();
                                        hasLock = false;
                                    }
                                    return defineMethodMethod(moduleValue_, nameValue_, procValue_, blockValue_, this.defineMethodMethod_canBindMethodToModuleNode_);
                                }
                                if (procValue instanceof RubyUnboundMethod) {
                                    RubyUnboundMethod procValue_ = (RubyUnboundMethod) procValue;
                                    state_ = state = state | 0b10000 /* add-active defineMethod(VirtualFrame, RubyModule, String, RubyUnboundMethod, NotProvided) */;
                                    if (hasLock) {
                                        lock.unlock();
                                        hasLock = false;
                                    }
                                    return defineMethod(frameValue, moduleValue_, nameValue_, procValue_, blockValue_);
                                }
                            }
                        }
                    }
                    // Reached for a non-module receiver, a non-String name, or a proc and block
                    // combination that no case accepts. Such a combination is, for example, both a
                    // proc argument and a block, or an unsupported proc type.
                    throw new UnsupportedSpecializationException(this, new Node[] {module_, name_, proc_, block_}, moduleValue, nameValue, procValue, blockValue);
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
                    // state & (state - 1) clears the lowest set bit, so a zero result means
                    // exactly one case is active. For example, 0b100 & 0b011 = 0 is monomorphic,
                    // while 0b101 & 0b100 = 0b100 is polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(ModuleNodes.ExtendObjectNode.class)
    public static final class ExtendObjectNodeFactory implements NodeFactory<ModuleNodes.ExtendObjectNode> {

        private ExtendObjectNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ExtendObjectNode> getNodeClass() {
            return ModuleNodes.ExtendObjectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node is built from a single array, although execution uses two children taken
            // from its first two entries.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNodes.ExtendObjectNode createNode(Object... arguments) {
            // Exactly one entry is accepted, either null or a RubyNode array. The array's length
            // is checked only in the node's constructor.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[])arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ExtendObjectNode> getInstance() {
            return EXTEND_OBJECT_NODE_FACTORY_INSTANCE;
        }

        private static final ExtendObjectNodeFactory EXTEND_OBJECT_NODE_FACTORY_INSTANCE = new ExtendObjectNodeFactory();

        public static ModuleNodes.ExtendObjectNode create(RubyNode[] arguments) {
            return new ExtendObjectNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.ExtendObjectNode.class)
        public static final class ExtendObjectNodeGen extends ModuleNodes.ExtendObjectNode {

            /**
             * Volatile because the slow path writes it under the lock while execute reads it
             * without one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Set on first specialization and fixed for compiled code from then on. It is null
             * while state_ is zero.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private ExtendObjectNodeGen(RubyNode[] arguments) {
                // A null array, or one shorter than the index, leaves that child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyModule) {
                        RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                        // The second argument is passed on as an Object with no type check. Only
                        // the receiver has to be a RubyModule.
                        return extendObject(arguments0Value__, arguments1Value_, errorProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyModule executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyModule) {
                        RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                        // The profile is created before the state bit is written, so the fast path
                        // never sees an active state together with a null profile.
                        this.errorProfile_ = BranchProfile.create();
                        state_ = state = state | 0b1 /* add-active */;
                        if (hasLock) {
                            lock.unlock();
                            hasLock = false;
                        }
                        return extendObject(arguments0Value_, arguments1Value, this.errorProfile_);
                    }
                    // Reached only when the receiver is not a RubyModule. The second argument
                    // never causes this.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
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
    }

    @GeneratedBy(ModuleNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<ModuleNodes.InitializeNode> {

        private InitializeNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.InitializeNode> getNodeClass() {
            return ModuleNodes.InitializeNode.class;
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
        public ModuleNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[])arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        public static ModuleNodes.InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends ModuleNodes.InitializeNode {

            /**
             * Bit 0b1 means no block and 0b10 means a RubyProc block. Specializing only ORs in a
             * bit, so no lock is taken and the field is not volatile.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public RubyModule executeInitialize(RubyModule arguments0Value, Object arguments1Value) {
                int state = state_;
                if (state != 0 /* is-active */) {
                    if ((state & 0b11) != 0 /* is-active initialize(RubyModule, NotProvided) || initialize(RubyModule, RubyProc) */ ) {
                        if ((state & 0b1) != 0 /* is-active initialize(RubyModule, NotProvided) */  && arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            return initialize(arguments0Value, arguments1Value_);
                        }
                        if ((state & 0b10) != 0 /* is-active initialize(RubyModule, RubyProc) */  && arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            return initialize(arguments0Value, arguments1Value_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run before the state check, so each is evaluated once per call
                // even when specialization follows.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyModule) {
                        RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                        if ((state & 0b11) != 0 /* is-active initialize(RubyModule, NotProvided) || initialize(RubyModule, RubyProc) */ ) {
                            if ((state & 0b1) != 0 /* is-active initialize(RubyModule, NotProvided) */  && arguments1Value_ instanceof NotProvided) {
                                NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                return initialize(arguments0Value__, arguments1Value__);
                            }
                            if ((state & 0b10) != 0 /* is-active initialize(RubyModule, RubyProc) */  && arguments1Value_ instanceof RubyProc) {
                                RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                                return initialize(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyModule executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        state_ = state = state | 0b1 /* add-active initialize(RubyModule, NotProvided) */;
                        return initialize(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        state_ = state = state | 0b10 /* add-active initialize(RubyModule, RubyProc) */;
                        return initialize(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached for a non-module receiver, or for a second argument that is neither
                // NotProvided nor a RubyProc.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A single set bit means one case is active. If both 0b1 and 0b10 are set,
                    // 0b11 & 0b10 = 0b10 is non-zero, giving polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

}

package org.renvitia.core.module;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;

/**
 * Holds one factory per ModuleNodes operation. Each factory is a stateless singleton that builds a
 * self-specializing node for that operation.
 */
@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    /**
     * Builds ClassVariableSetNode instances from three child nodes: module, name and value.
     */
    @GeneratedBy(ModuleNodes.ClassVariableSetNode.class)
    public static final class ClassVariableSetNodeFactory implements NodeFactory<ModuleNodes.ClassVariableSetNode> {

        private static final ClassVariableSetNodeFactory CLASS_VARIABLE_SET_NODE_FACTORY_INSTANCE = new ClassVariableSetNodeFactory();

        /**
         * Specializes on first use. After that, calls where the module is a RubyModule and the
         * name is a String go straight to setClassVariable.
         */
        @GeneratedBy(ModuleNodes.ClassVariableSetNode.class)
        public static final class ClassVariableSetNodeGen extends ModuleNodes.ClassVariableSetNode {

            /**
             * Bit 0b1 is set once setClassVariable has been chosen. The field is
             * compilation-final, so compiled code treats its value as a constant. Any write to it
             * must come after a transfer to the interpreter with invalidation.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;
            @Node.Child private RubyNode value_;

            private ClassVariableSetNodeGen(RubyNode module, RubyNode name, RubyNode value) {
                this.module_ = module;
                // The name child is wrapped by coerceToString. The String checks below apply to
                // the value that wrapper returns, not to the raw argument.
                this.name_ = coerceToString(name);
                this.value_ = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read into a local once, so the guard and the fallback below see the
                // same value during this call.
                int state = state_;
                // All three children run in order (module, name, value) before any type check.
                // Their side effects happen even when the call ends in an exception.
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object valueValue_ = this.value_.execute(frameValue);
                // While state is 0, this guard fails even when the types match. So the first call
                // always goes through executeAndSpecialize, which records the specialization.
                if (state != 0 /* is-active setClassVariable(RubyModule, String, Object) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return setClassVariable(moduleValue__, nameValue__, valueValue_);
                    }
                }
                // Leaves compiled code before state_ changes. Otherwise compiled code would keep
                // the old constant and never reach the new specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, valueValue_);
            }

            /**
             * State is re-read here because this runs in the interpreter after invalidation. The
             * bit is set before setClassVariable is called, so it stays set even if that call
             * throws.
             */
            private Object executeAndSpecialize(Object moduleValue, Object nameValue, Object valueValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        state_ = state = state | 0b1 /* add-active setClassVariable(RubyModule, String, Object) */;
                        return setClassVariable(moduleValue_, nameValue_, valueValue);
                    }
                }
                // A non-module receiver or non-String name leaves state_ unchanged. The exception
                // carries the three children and the values they produced.
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_, this.value_}, moduleValue, nameValue, valueValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // This node has only one specialization bit, so any nonzero state counts as
                // monomorphic.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private ClassVariableSetNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassVariableSetNode> getNodeClass() {
            return ModuleNodes.ClassVariableSetNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Describes the one constructor shape that createNode accepts: three RubyNode
            // arguments.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ClassVariableSetNode createNode(Object... arguments) {
            // Null elements pass this check and become null children. Any other count or type is
            // rejected with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Always returns the same instance. The private constructor allows no other.
         */
        public static NodeFactory<ModuleNodes.ClassVariableSetNode> getInstance() {
            return CLASS_VARIABLE_SET_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassVariableSetNode create(RubyNode module, RubyNode name, RubyNode value) {
            return new ClassVariableSetNodeGen(module, name, value);
        }

    }

    /**
     * Builds ClassVariableGetNode instances from a module child and a name child.
     */
    @GeneratedBy(ModuleNodes.ClassVariableGetNode.class)
    public static final class ClassVariableGetNodeFactory implements NodeFactory<ModuleNodes.ClassVariableGetNode> {

        private static final ClassVariableGetNodeFactory CLASS_VARIABLE_GET_NODE_FACTORY_INSTANCE = new ClassVariableGetNodeFactory();

        @GeneratedBy(ModuleNodes.ClassVariableGetNode.class)
        public static final class ClassVariableGetNodeGen extends ModuleNodes.ClassVariableGetNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;

            private ClassVariableGetNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                // The String guard below applies to the value the coerceToString wrapper produces.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // Same first-call rule as the set node: while state is 0, execution always falls
                // back to executeAndSpecialize.
                if (state != 0 /* is-active getClassVariable(RubyModule, String) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return getClassVariable(moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        // The bit is set before getClassVariable is called, so a lookup that
                        // throws still leaves the node specialized.
                        state_ = state = state | 0b1 /* add-active getClassVariable(RubyModule, String) */;
                        return getClassVariable(moduleValue_, nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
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
        private ClassVariableGetNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassVariableGetNode> getNodeClass() {
            return ModuleNodes.ClassVariableGetNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ClassVariableGetNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.ClassVariableGetNode> getInstance() {
            return CLASS_VARIABLE_GET_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassVariableGetNode create(RubyNode module, RubyNode name) {
            return new ClassVariableGetNodeGen(module, name);
        }

    }

    @GeneratedBy(ModuleNodes.ClassVariablesNode.class)
    public static final class ClassVariablesNodeFactory implements NodeFactory<ModuleNodes.ClassVariablesNode> {

        private static final ClassVariablesNodeFactory CLASS_VARIABLES_NODE_FACTORY_INSTANCE = new ClassVariablesNodeFactory();

        @GeneratedBy(ModuleNodes.ClassVariablesNode.class)
        public static final class ClassVariablesNodeGen extends ModuleNodes.ClassVariablesNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            /**
             * The constructor takes one array, but only element 0 is kept and any further elements
             * are ignored. A null or empty array leaves the child null. execute calls it
             * unconditionally, so the array must hold at least one node.
             */
            private ClassVariablesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Only the receiver is checked. getClassVariables takes just the RubyModule.
                if (state != 0 /* is-active getClassVariables(RubyModule) */ && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    return getClassVariables(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    state_ = state = state | 0b1 /* add-active getClassVariables(RubyModule) */;
                    return getClassVariables(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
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
        private ClassVariablesNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassVariablesNode> getNodeClass() {
            return ModuleNodes.ClassVariablesNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The constructor takes a single RubyNode[] here, while getExecutionSignature lists
            // one RubyNode child. The two lists describe different things.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public ModuleNodes.ClassVariablesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.ClassVariablesNode> getInstance() {
            return CLASS_VARIABLES_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassVariablesNode create(RubyNode[] arguments) {
            return new ClassVariablesNodeGen(arguments);
        }

    }

    @GeneratedBy(ModuleNodes.ClassVariableDefinedNode.class)
    public static final class ClassVariableDefinedNodeFactory implements NodeFactory<ModuleNodes.ClassVariableDefinedNode> {

        private static final ClassVariableDefinedNodeFactory CLASS_VARIABLE_DEFINED_NODE_FACTORY_INSTANCE = new ClassVariableDefinedNodeFactory();

        @GeneratedBy(ModuleNodes.ClassVariableDefinedNode.class)
        public static final class ClassVariableDefinedNodeGen extends ModuleNodes.ClassVariableDefinedNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;

            private ClassVariableDefinedNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // Same first-call rule: state 0 always reaches executeAndSpecialize.
                if (state != 0 /* is-active isClassVariableDefinedString(RubyModule, String) */ && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return isClassVariableDefinedString(moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private boolean executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        state_ = state = state | 0b1 /* add-active isClassVariableDefinedString(RubyModule, String) */;
                        return isClassVariableDefinedString(moduleValue_, nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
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
        private ClassVariableDefinedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassVariableDefinedNode> getNodeClass() {
            return ModuleNodes.ClassVariableDefinedNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ClassVariableDefinedNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.ClassVariableDefinedNode> getInstance() {
            return CLASS_VARIABLE_DEFINED_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassVariableDefinedNode create(RubyNode module, RubyNode name) {
            return new ClassVariableDefinedNodeGen(module, name);
        }

    }

    @GeneratedBy(ModuleNodes.ClassExecNode.class)
    public static final class ClassExecNodeFactory implements NodeFactory<ModuleNodes.ClassExecNode> {

        private static final ClassExecNodeFactory CLASS_EXEC_NODE_FACTORY_INSTANCE = new ClassExecNodeFactory();

        /**
         * Has two specializations, both needing a RubyModule and an Object[]. Bit 0b1 is used when
         * the third value is a RubyProc, and bit 0b10 when it is NotProvided. Both bits can be set
         * at once.
         */
        @GeneratedBy(ModuleNodes.ClassExecNode.class)
        public static final class ClassExecNodeGen extends ModuleNodes.ClassExecNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            /**
             * Elements 0, 1 and 2 become the three children, and any further elements are ignored.
             * A shorter array leaves the missing children null, and execute runs all three, so it
             * needs at least three nodes.
             */
            private ClassExecNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * Entry point for callers that already hold typed values. Only bit 0b1 is checked, so
             * a node that has seen only NotProvided (state 0b10) falls back once here, then gains
             * 0b1.
             */
            @Override
            Object executeClassExec(RubyModule arguments0Value, Object[] arguments1Value, RubyProc arguments2Value) {
                int state = state_;
                if ((state & 0b1) != 0 /* is-active classExec(RubyModule, Object[], RubyProc) */) {
                    return classExec(arguments0Value, arguments1Value, arguments2Value);
                }
                // A null proc passed here matches neither RubyProc nor NotProvided in
                // executeAndSpecialize and ends in UnsupportedSpecializationException.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // The outer guard passes if either bit is set. The inner branches then check the
                // specific bit together with the third value's type.
                if (state != 0 /* is-active classExec(RubyModule, Object[], RubyProc) || classExec(RubyModule, Object[], NotProvided) */ && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        // RubyProc is tried before NotProvided. If a value matches neither, or
                        // matches a type whose bit is still clear, execution falls through to
                        // specialize.
                        if ((state & 0b1) != 0 /* is-active classExec(RubyModule, Object[], RubyProc) */ && arguments2Value_ instanceof RubyProc) {
                            RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                            return classExec(arguments0Value__, arguments1Value__, arguments2Value__);
                        } else if ((state & 0b10) != 0 /* is-active classExec(RubyModule, Object[], NotProvided) */ && arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            return classExec(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        // Bits are only ever added, never cleared. A node that sees both a proc
                        // and no block stays at 0b11.
                        if (arguments2Value instanceof RubyProc) {
                            RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                            state_ = state = state | 0b1 /* add-active classExec(RubyModule, Object[], RubyProc) */;
                            return classExec(arguments0Value_, arguments1Value_, arguments2Value_);
                        } else if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            state_ = state = state | 0b10 /* add-active classExec(RubyModule, Object[], NotProvided) */;
                            return classExec(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                // Any other combination leaves state_ unchanged and reports all three children
                // with their values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
        private ClassExecNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ClassExecNode> getNodeClass() {
            return ModuleNodes.ClassExecNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Construction takes one RubyNode[], but execution uses three separate RubyNode
            // children, as getExecutionSignature lists.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ClassExecNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be null or a RubyNode[]. Passing three
            // separate nodes is rejected, even though execution uses three children.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.ClassExecNode> getInstance() {
            return CLASS_EXEC_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ClassExecNode create(RubyNode[] arguments) {
            return new ClassExecNodeGen(arguments);
        }

    }
}

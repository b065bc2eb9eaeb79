package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.locals.FindDeclarationVariableNodes;
import org.renvitia.language.objects.CheckIVarNameNode;
import org.renvitia.language.objects.IsANode;
import org.renvitia.language.objects.WriteObjectFieldNode;

/**
 * Holds one factory per node class. Each factory builds the node and exposes its child layout as
 * class lists, so code that creates nodes by reflection can check the argument shape first.
 */
@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    @GeneratedBy(KernelNodes.InstanceVariableSetNode.class)
    public static final class InstanceVariableSetNodeFactory implements NodeFactory<KernelNodes.InstanceVariableSetNode> {

        private InstanceVariableSetNodeFactory() {}

        @Override
        public KernelNodes.InstanceVariableSetNode createNode(java.lang.Object... arguments) {
            // The length is checked before any element is read, so a short array fails here and
            // never with an index error. Null entries pass the type check and become null
            // children.
            if (arguments.length != 3) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode))
                    || (!(arguments[1] == null || arguments[1] instanceof RubyNode))
                    || (!(arguments[2] == null || arguments[2] instanceof RubyNode))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
        }

        @Override
        public Class<KernelNodes.InstanceVariableSetNode> getNodeClass() {
            return KernelNodes.InstanceVariableSetNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node signature is one constructor shape: three RubyNode children in the order
            // object, name, value.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        public static NodeFactory<KernelNodes.InstanceVariableSetNode> getInstance() {
            return INSTANCE_VARIABLE_SET_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InstanceVariableSetNode create(RubyNode object, RubyNode name, RubyNode value) {
            return new InstanceVariableSetNodeGen(object, name, value);
        }

        private static final InstanceVariableSetNodeFactory INSTANCE_VARIABLE_SET_NODE_FACTORY_INSTANCE = new InstanceVariableSetNodeFactory();

        /**
         * Specializes once on a RubyDynamicObject receiver and a String name. Bit 0b1 of state_
         * records that this path is active. No second specialization exists, so any other operand
         * types always throw.
         */
        @GeneratedBy(KernelNodes.InstanceVariableSetNode.class)
        public static final class InstanceVariableSetNodeGen extends KernelNodes.InstanceVariableSetNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;
            @Child private RubyNode value_;
            /**
             * It is volatile because it is written under the lock and read on the fast path
             * without it. It is CompilationFinal so compiled code treats each seen value as a
             * constant, and every change has to invalidate that code first.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private CheckIVarNameNode checkIVarNameNode_;
            @Child private WriteObjectFieldNode writeNode_;

            private InstanceVariableSetNodeGen(RubyNode object, RubyNode name, RubyNode value) {
                this.object_ = object;
                // The name child is wrapped here, so the String test in execute applies to the
                // coerced value and not the raw argument.
                this.name_ = super.coerceName(name);
                this.value_ = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children run before the state check, and their values are passed on to
                // executeAndSpecialize. Each child's side effects therefore happen exactly once
                // per call, on both the fast and the slow path.
                java.lang.Object object__ = this.object_.execute(frameValue);
                java.lang.Object name__ = this.name_.execute(frameValue);
                java.lang.Object value__ = this.value_.execute(frameValue);
                if (state != 0) {
                    if (object__ instanceof RubyDynamicObject) {
                        RubyDynamicObject objectCasted = (RubyDynamicObject) object__;
                        if (name__ instanceof String) {
                            String nameCasted = (String) name__;
                            return instanceVariableSet(objectCasted, nameCasted, value__, this.checkIVarNameNode_, this.writeNode_);
                        }
                    }
                }
                // Compiled code assumed the old state, so it is invalidated before the state or
                // the child nodes change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(object__, name__, value__);
            }

            private Object executeAndSpecialize(Object object, Object name, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // The state is read again under the lock because another thread may have
                    // specialized since execute read it.
                    int state = state_;
                    if (object instanceof RubyDynamicObject) {
                        RubyDynamicObject objectCasted = (RubyDynamicObject) object;
                        if (name instanceof String) {
                            String nameCasted = (String) name;
                            // Both helper nodes are inserted before the state bit is published. A
                            // thread that sees bit 0b1 on the fast path therefore never reads a
                            // null helper.
                            this.checkIVarNameNode_ = super.insert((CheckIVarNameNode.create()));
                            this.writeNode_ = super.insert((WriteObjectFieldNode.create()));
                            state_ = state = state | 0b1;
                            // The lock is released before the specialization runs, so Ruby-level
                            // work never holds the node lock. hasLock stops the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return instanceVariableSet(objectCasted, nameCasted, value, this.checkIVarNameNode_, this.writeNode_);
                        }
                    }
                    // Reached for any receiver that is not a RubyDynamicObject, or any coerced
                    // name that is not a String.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.name_, this.value_}, object, name, value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // With only one specialization, any nonzero state means a single active path.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.RemoveInstanceVariableNode.class)
    public static final class RemoveInstanceVariableNodeFactory implements NodeFactory<KernelNodes.RemoveInstanceVariableNode> {

        private RemoveInstanceVariableNodeFactory() {}

        @Override
        public KernelNodes.RemoveInstanceVariableNode createNode(java.lang.Object... arguments) {
            if (arguments.length != 2) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode))
                    || (!(arguments[1] == null || arguments[1] instanceof RubyNode))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
        }

        @Override
        public Class<KernelNodes.RemoveInstanceVariableNode> getNodeClass() {
            return KernelNodes.RemoveInstanceVariableNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public static NodeFactory<KernelNodes.RemoveInstanceVariableNode> getInstance() {
            return REMOVE_INSTANCE_VARIABLE_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.RemoveInstanceVariableNode create(RubyNode object, RubyNode name) {
            return new RemoveInstanceVariableNodeGen(object, name);
        }

        private static final RemoveInstanceVariableNodeFactory REMOVE_INSTANCE_VARIABLE_NODE_FACTORY_INSTANCE = new RemoveInstanceVariableNodeFactory();

        /**
         * Same shape as the instance-variable setter, but the only path needs no helper nodes.
         * Specializing therefore only sets bit 0b1.
         */
        @GeneratedBy(KernelNodes.RemoveInstanceVariableNode.class)
        public static final class RemoveInstanceVariableNodeGen extends KernelNodes.RemoveInstanceVariableNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;
            @CompilerDirectives.CompilationFinal private int state_;

            private RemoveInstanceVariableNodeGen(RubyNode object, RubyNode name) {
                this.object_ = object;
                // The name child is coerced at construction, as in the setter, so execute only
                // checks for a String.
                this.name_ = super.coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                java.lang.Object object__ = this.object_.execute(frameValue);
                // Both children run once before dispatch, and their values are reused by
                // executeAndSpecialize.
                java.lang.Object name__ = this.name_.execute(frameValue);
                if (state != 0) {
                    if (object__ instanceof RubyDynamicObject) {
                        RubyDynamicObject objectCasted = (RubyDynamicObject) object__;
                        if (name__ instanceof String) {
                            String nameCasted = (String) name__;
                            return removeInstanceVariable(objectCasted, nameCasted);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(object__, name__);
            }

            /**
             * No lock is taken and no child is inserted here. The only write is the state bit.
             */
            private Object executeAndSpecialize(Object object, Object name) {
                int state = state_;
                if (object instanceof RubyDynamicObject) {
                    RubyDynamicObject objectCasted = (RubyDynamicObject) object;
                    if (name instanceof String) {
                        String nameCasted = (String) name;
                        state_ = state = state | 0b1;
                        return removeInstanceVariable(objectCasted, nameCasted);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.name_}, object, name);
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

    @GeneratedBy(KernelNodes.InstanceVariablesNode.class)
    public static final class InstanceVariablesNodeFactory implements NodeFactory<KernelNodes.InstanceVariablesNode> {

        private InstanceVariablesNodeFactory() {}

        @Override
        public KernelNodes.InstanceVariablesNode createNode(java.lang.Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<KernelNodes.InstanceVariablesNode> getNodeClass() {
            return KernelNodes.InstanceVariablesNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The children come as one array. The node keeps only element 0 as its receiver, while
            // the execution signature lists one child.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<KernelNodes.InstanceVariablesNode> getInstance() {
            return INSTANCE_VARIABLES_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InstanceVariablesNode create(RubyNode[] arguments) {
            return new InstanceVariablesNodeGen(arguments);
        }

        private static final InstanceVariablesNodeFactory INSTANCE_VARIABLES_NODE_FACTORY_INSTANCE = new InstanceVariablesNodeFactory();

        @GeneratedBy(KernelNodes.InstanceVariablesNode.class)
        public static final class InstanceVariablesNodeGen extends KernelNodes.InstanceVariablesNode {

            @Child private RubyNode arguments0_;

            private InstanceVariablesNodeGen(RubyNode[] objectNode) {
                // A null or empty array leaves the child null. execute calls it without a check,
                // so callers must supply at least one element.
                this.arguments0_ = (objectNode != null && 0 < objectNode.length) ? objectNode[0] : null;
            }

            /**
             * There is no state and no specialization. Every call evaluates the child and
             * delegates directly.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                java.lang.Object object__ = this.arguments0_.execute(frameValue);
                return instanceVariables(object__);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.KernelIsANode.class)
    public static final class KernelIsANodeFactory implements NodeFactory<KernelNodes.KernelIsANode> {

        private KernelIsANodeFactory() {}

        @Override
        public KernelNodes.KernelIsANode createNode(java.lang.Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<KernelNodes.KernelIsANode> getNodeClass() {
            return KernelNodes.KernelIsANode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public static NodeFactory<KernelNodes.KernelIsANode> getInstance() {
            return KERNEL_IS_A_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.KernelIsANode create(RubyNode[] arguments) {
            return new KernelIsANodeGen(arguments);
        }

        private static final KernelIsANodeFactory KERNEL_IS_A_NODE_FACTORY_INSTANCE = new KernelIsANodeFactory();

        /**
         * Two paths: bit 0b1 for a RubyModule argument through isA, and bit 0b10 for anything
         * RubyGuards does not treat as a module, through isATypeError.
         */
        @GeneratedBy(KernelNodes.KernelIsANode.class)
        public static final class KernelIsANodeGen extends KernelNodes.KernelIsANode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private IsANode isA_isANode_;

            private KernelIsANodeGen(RubyNode[] objectNode) {
                this.arguments0_ = (objectNode != null && 0 < objectNode.length) ? objectNode[0] : null;
                // Missing array elements become null children, in the same way as element 0.
                this.arguments1_ = (objectNode != null && 1 < objectNode.length) ? objectNode[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                java.lang.Object object__ = this.arguments0_.execute(frameValue);
                java.lang.Object module__ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    // Each path is tried only if its bit is set, so a module kind that has not
                    // been seen yet falls through to specialization even when the other bit is
                    // active.
                    if ((state & 0b1) != 0 /* is-active isA(Object, RubyModule, IsANode) */ && module__ instanceof RubyModule) {
                        RubyModule moduleCasted = (RubyModule) module__;
                        return isA(object__, moduleCasted, this.isA_isANode_);
                    } else if ((state & 0b10) != 0 /* is-active isATypeError(Object, Object) */ && !(RubyGuards.isRubyModule(module__))) {
                        return isATypeError(object__, module__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(object__, module__);
            }

            private boolean executeAndSpecialize(Object object, Object module) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (module instanceof RubyModule) {
                        RubyModule moduleCasted = (RubyModule) module;
                        // The IsANode is created only the first time a module argument is seen.
                        // Its field is set before bit 0b1 is published.
                        this.isA_isANode_ = super.insert((IsANode.create()));
                        state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return isA(object, moduleCasted, this.isA_isANode_);
                    } else if (!(RubyGuards.isRubyModule(module))) {
                        state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return isATypeError(object, module);
                    }
                    // Reached only if a value is neither an instance of RubyModule nor reported as
                    // a module by RubyGuards.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, object, module);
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
                    // Clearing the lowest set bit leaves zero only when one bit is set. For
                    // example, 0b10 & 0b01 is 0, which is monomorphic. With both paths active,
                    // 0b11 & 0b10 is 0b10, which is polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.LambdaNode.class)
    public static final class LambdaNodeFactory implements NodeFactory<KernelNodes.LambdaNode> {

        private LambdaNodeFactory() {}

        @Override
        public KernelNodes.LambdaNode createNode(java.lang.Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<KernelNodes.LambdaNode> getNodeClass() {
            return KernelNodes.LambdaNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<KernelNodes.LambdaNode> getInstance() {
            return LAMBDA_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.LambdaNode create(RubyNode[] arguments) {
            return new LambdaNodeGen(arguments);
        }

        private static final LambdaNodeFactory LAMBDA_NODE_FACTORY_INSTANCE = new LambdaNodeFactory();

        /**
         * Three paths share one child. Bit 0b1 means no block was given (NotProvided). Bit 0b10
         * means a proc for which isLiteralBlock is true. Bit 0b100 means a proc for which it is
         * false.
         */
        @GeneratedBy(KernelNodes.LambdaNode.class)
        public static final class LambdaNodeGen extends KernelNodes.LambdaNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode lambda_readNode_;

            private LambdaNodeGen(RubyNode[] blockNode) {
                this.arguments0_ = (blockNode != null && 0 < blockNode.length) ? blockNode[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                java.lang.Object block__ = this.arguments0_.execute(frameValue);
                // This check needs no lock or invalidation once bit 0b1 is set, and it uses the
                // reader inserted when that bit was first set.
                if ((state & 0b1) != 0 /* is-active lambda(NotProvided, FindAndReadDeclarationVariableNode) */ && block__ instanceof NotProvided) {
                    NotProvided blockCasted = (NotProvided) block__;
                    return lambda(blockCasted, this.lambda_readNode_);
                } else if ((state & 0b110) != 0 /* is-active lambdaFromBlock(RubyProc), lambdaFromExistingProc(RubyProc) */ && block__ instanceof RubyProc) {
                    RubyProc blockCasted = (RubyProc) block__;
                    if ((state & 0b10) != 0 /* is-active lambdaFromBlock(RubyProc) */ && isLiteralBlock(blockCasted)) {
                        return lambdaFromBlock(blockCasted);
                    } else if ((state & 0b100) != 0 /* is-active lambdaFromExistingProc(RubyProc) */ && !(isLiteralBlock(blockCasted))) {
                        return lambdaFromExistingProc(blockCasted);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(block__);
            }

            private RubyProc executeAndSpecialize(Object block) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (block instanceof NotProvided) {
                        NotProvided blockCasted = (NotProvided) block;
                        // The declaration-variable reader is needed only when no block is given,
                        // so it is created on that path alone and set before bit 0b1 is published.
                        this.lambda_readNode_ = super.insert((FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode.create()));
                        state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return lambda(blockCasted, this.lambda_readNode_);
                    } else if (block instanceof RubyProc) {
                        RubyProc blockCasted = (RubyProc) block;
                        if (isLiteralBlock(blockCasted)) {
                            state_ = state = state | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return lambdaFromBlock(blockCasted);
                        } else if (!(isLiteralBlock(blockCasted))) {
                            state_ = state = state | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return lambdaFromExistingProc(blockCasted);
                        }
                    }
                    // Reached when the argument is neither NotProvided nor a RubyProc.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, block);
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
                    // For example, state 0b100 is monomorphic, while 0b101 (no block, plus an
                    // existing proc) is polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.MethodNameNode.class)
    public static final class MethodNameNodeFactory implements NodeFactory<KernelNodes.MethodNameNode> {

        private MethodNameNodeFactory() {}

        @Override
        public KernelNodes.MethodNameNode createNode(java.lang.Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((!(arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<KernelNodes.MethodNameNode> getNodeClass() {
            return KernelNodes.MethodNameNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are no children to execute, so the execution signature is empty even though
            // the factory still takes an array.
            return Arrays.asList();
        }

        public static NodeFactory<KernelNodes.MethodNameNode> getInstance() {
            return METHOD_NAME_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.MethodNameNode create(RubyNode[] arguments) {
            return new MethodNameNodeGen(arguments);
        }

        private static final MethodNameNodeFactory METHOD_NAME_NODE_FACTORY_INSTANCE = new MethodNameNodeFactory();

        @GeneratedBy(KernelNodes.MethodNameNode.class)
        public static final class MethodNameNodeGen extends KernelNodes.MethodNameNode {

            /**
             * The argument array is ignored, and the node keeps no children or state.
             */
            private MethodNameNodeGen(RubyNode[] arguments) {}

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The result depends only on what methodName reads, never on the frame.
                return methodName();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

}

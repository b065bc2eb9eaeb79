package org.renvitia.cext;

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
import org.renvitia.core.module.ModuleNodes;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.support.TypeNodes;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;

/**
 * Holds one NodeFactory per CExtNodes node. Each factory builds its Gen subclass, which keeps the
 * child nodes and a state word. In that word, bit 0b1 records that the node's single
 * specialization is active.
 */
@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {
    @GeneratedBy(CExtNodes.CheckFrozenNode.class)
    public static final class CheckFrozenNodeFactory implements NodeFactory<CExtNodes.CheckFrozenNode> {
        /**
         * This is one shared factory instance. Every node comes from create, so the factory holds
         * no per-node state.
         */
        private static final CExtNodesFactory.CheckFrozenNodeFactory CHECK_FROZEN_NODE_FACTORY_INSTANCE = new CExtNodesFactory.CheckFrozenNodeFactory();

        private CheckFrozenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CheckFrozenNode> getNodeClass() {
            return CExtNodes.CheckFrozenNode.class;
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
        public CExtNodes.CheckFrozenNode createNode(Object... arguments) {
            // A null array is accepted and gives a node whose target child is null.
            if (arguments.length == 1 && ((arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CheckFrozenNode> getInstance() {
            return CHECK_FROZEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CheckFrozenNode create(RubyNode[] arguments) {
            return new CheckFrozenNodeFactory.CheckFrozenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CheckFrozenNode.class)
        public static final class CheckFrozenNodeGen extends CExtNodes.CheckFrozenNode {
            @Node.Child
            private RubyNode target_;
            /**
             * This field is volatile because it is written under the lock but read without one on
             * the fast path. Once bit 0b1 is set, raiseIfFrozenNode_ has been inserted.
             */
            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            @Node.Child
            private TypeNodes.CheckFrozenNode raiseIfFrozenNode_;

            private CheckFrozenNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves target_ null. Entries after index 0 are ignored.
                this.target_ = arguments != null && 0 < arguments.length ? ((RubyNode) arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                // The child runs before the state check, so it runs exactly once per call. Its
                // value is handed to executeAndSpecialize rather than evaluated again.
                Object targetValue_ = this.target_.execute(frameValue);
                // There is no type guard here: rb_check_frozen takes any target value. Once
                // specialized, this node never falls back and never throws
                // UnsupportedSpecializationException.
                if (state != 0 /* is-active executeAndSpecialize */) {
                    return rb_check_frozen(targetValue_, this.raiseIfFrozenNode_);
                } else {
                    // The first call leaves compiled code, because the state and the children are
                    // about to change.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(targetValue_);
                }
            }

            private boolean executeAndSpecialize(Object targetValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // The child is inserted first and the active bit is set after it. A thread
                    // that sees the bit on the fast path therefore also sees a non-null
                    // raiseIfFrozenNode_. Swapping these two steps would let the fast path run
                    // with a null child.
                    this.raiseIfFrozenNode_ = super.insert((TypeNodes.CheckFrozenNode.create()));
                    this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                    // The lock is released before the specialized body runs, so the body runs
                    // without holding the node lock, even if it raises. hasLock tells the finally
                    // block that the lock is already gone, so it is not unlocked twice.
                    lock.unlock();
                    hasLock = false;
                    return rb_check_frozen(targetValue, this.raiseIfFrozenNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The cost is UNINITIALIZED until the first successful specialization sets bit 0b1.
             * With a single specialization, it never goes past MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(CExtNodes.RbConstGetNode.class)
    public static final class RbConstGetNodeFactory implements NodeFactory<CExtNodes.RbConstGetNode> {
        private static final CExtNodesFactory.RbConstGetNodeFactory RB_CONST_GET_NODE_FACTORY_INSTANCE = new CExtNodesFactory.RbConstGetNodeFactory();

        private RbConstGetNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbConstGetNode> getNodeClass() {
            return CExtNodes.RbConstGetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public CExtNodes.RbConstGetNode createNode(Object... arguments) {
            // Each argument may be null or a RubyNode, and a null becomes a null child. Any other
            // type or argument count is rejected.
            if (arguments.length == 2 && ((arguments[0] == null || arguments[0] instanceof RubyNode)) && ((arguments[1] == null || arguments[1] instanceof RubyNode))) {
                return create(((RubyNode) arguments[0]), ((RubyNode) arguments[1]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbConstGetNode> getInstance() {
            return RB_CONST_GET_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbConstGetNode create(RubyNode module, RubyNode name) {
            return new RbConstGetNodeFactory.RbConstGetNodeGen(module, name);
        }

        @GeneratedBy(CExtNodes.RbConstGetNode.class)
        public static final class RbConstGetNodeGen extends CExtNodes.RbConstGetNode {
            @Node.Child
            private RubyNode module_;
            @Node.Child
            private RubyNode name_;
            /**
             * This field is not volatile and no lock is taken. Specializing only sets one bit and
             * inserts no child, so racing threads all write the same value.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private RbConstGetNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                // The name child is passed through coerceToString once, here. The guards below
                // accept only a Java String from it.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path needs three things: the node is specialized, module is a
                // RubyModule and name is a String. Any miss goes to the slow path, including a
                // wrong type after specialization.
                if (state != 0 /* is-active executeAndSpecialize */ && ((moduleValue_ instanceof RubyModule))) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if ((nameValue_ instanceof String)) {
                        String nameValue__ = (String) nameValue_;
                        return rbConstGet(moduleValue__, nameValue__);
                    }
                }
                // This is also reached after specialization when a value has the wrong type. Each
                // such call then invalidates compiled code before executeAndSpecialize throws.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = this.state_;
                {
                    if ((moduleValue instanceof RubyModule)) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if ((nameValue instanceof String)) {
                            String nameValue_ = (String) nameValue;
                            // The bit is set before rbConstGet runs, so the node counts as
                            // specialized even if that call raises.
                            this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                            return rbConstGet(moduleValue_, nameValue_);
                        }
                    }
                }
                // This runs when the values are not a RubyModule and String pair. The exception
                // carries both child nodes and the evaluated values, and the state is left as it
                // was.
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(CExtNodes.RbConstGetFromNode.class)
    public static final class RbConstGetFromNodeFactory implements NodeFactory<CExtNodes.RbConstGetFromNode> {
        private static final CExtNodesFactory.RbConstGetFromNodeFactory RB_CONST_GET_FROM_NODE_FACTORY_INSTANCE = new CExtNodesFactory.RbConstGetFromNodeFactory();

        private RbConstGetFromNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbConstGetFromNode> getNodeClass() {
            return CExtNodes.RbConstGetFromNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public CExtNodes.RbConstGetFromNode createNode(Object... arguments) {
            if (arguments.length == 2 && ((arguments[0] == null || arguments[0] instanceof RubyNode)) && ((arguments[1] == null || arguments[1] instanceof RubyNode))) {
                return create(((RubyNode) arguments[0]), ((RubyNode) arguments[1]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbConstGetFromNode> getInstance() {
            return RB_CONST_GET_FROM_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbConstGetFromNode create(RubyNode module, RubyNode name) {
            return new RbConstGetFromNodeFactory.RbConstGetFromNodeGen(module, name);
        }

        @GeneratedBy(CExtNodes.RbConstGetFromNode.class)
        public static final class RbConstGetFromNodeGen extends CExtNodes.RbConstGetFromNode {
            @Node.Child
            private RubyNode module_;
            @Node.Child
            private RubyNode name_;
            /**
             * The state follows the same lock-free rule as in RbConstGetNodeGen: setting the
             * single bit is idempotent.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private RbConstGetFromNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                if (state != 0 /* is-active executeAndSpecialize */ && ((moduleValue_ instanceof RubyModule))) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if ((nameValue_ instanceof String)) {
                        String nameValue__ = (String) nameValue_;
                        return rbConstGetFrom(moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = this.state_;
                {
                    if ((moduleValue instanceof RubyModule)) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if ((nameValue instanceof String)) {
                            String nameValue_ = (String) nameValue;
                            // The bit is set before the body runs. A raise from rbConstGetFrom
                            // still leaves the node specialized.
                            this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                            return rbConstGetFrom(moduleValue_, nameValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(CExtNodes.RbConstSetNode.class)
    public static final class RbConstSetNodeFactory implements NodeFactory<CExtNodes.RbConstSetNode> {
        private static final CExtNodesFactory.RbConstSetNodeFactory RB_CONST_SET_NODE_FACTORY_INSTANCE = new CExtNodesFactory.RbConstSetNodeFactory();

        private RbConstSetNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbConstSetNode> getNodeClass() {
            return CExtNodes.RbConstSetNode.class;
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
        public CExtNodes.RbConstSetNode createNode(Object... arguments) {
            if (arguments.length == 3 && ((arguments[0] == null || arguments[0] instanceof RubyNode)) && ((arguments[1] == null || arguments[1] instanceof RubyNode)) && ((arguments[2] == null || arguments[2] instanceof RubyNode))) {
                return create(((RubyNode) arguments[0]), ((RubyNode) arguments[1]), ((RubyNode) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbConstSetNode> getInstance() {
            return RB_CONST_SET_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbConstSetNode create(RubyNode module, RubyNode name, RubyNode value) {
            return new RbConstSetNodeFactory.RbConstSetNodeGen(module, name, value);
        }

        @GeneratedBy(CExtNodes.RbConstSetNode.class)
        public static final class RbConstSetNodeGen extends CExtNodes.RbConstSetNode {
            @Node.Child
            private RubyNode module_;
            @Node.Child
            private RubyNode name_;
            @Node.Child
            private RubyNode value_;
            /**
             * This field is volatile for the same reason as in the frozen check: a fast-path
             * reader that sees the bit must also see constSetNode_.
             */
            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            @Node.Child
            private ModuleNodes.ConstSetNode constSetNode_;

            private RbConstSetNodeGen(RubyNode module, RubyNode name, RubyNode value) {
                this.module_ = module;
                this.name_ = coerceToString(name);
                this.value_ = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object valueValue_ = this.value_.execute(frameValue);
                // Once the bit is visible, constSetNode_ is already inserted, so it can be passed
                // straight to rbConstSet.
                if (state != 0 /* is-active executeAndSpecialize */ && ((moduleValue_ instanceof RubyModule))) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if ((nameValue_ instanceof String)) {
                        String nameValue__ = (String) nameValue_;
                        return rbConstSet(moduleValue__, nameValue__, valueValue_, this.constSetNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, valueValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue, Object valueValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    {
                        if ((moduleValue instanceof RubyModule)) {
                            RubyModule moduleValue_ = (RubyModule) moduleValue;
                            if ((nameValue instanceof String)) {
                                String nameValue_ = (String) nameValue;
                                // This follows the same order as the frozen check: insert
                                // constSetNode_, set the bit, then drop the lock before calling
                                // rbConstSet with the new child.
                                this.constSetNode_ = super.insert((ModuleNodes.ConstSetNode.create()));
                                this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                                lock.unlock();
                                hasLock = false;
                                return rbConstSet(moduleValue_, nameValue_, valueValue, this.constSetNode_);
                            }
                        }
                    }
                    // This throw happens with the lock still held, and the finally block releases
                    // it before the exception leaves. The state is not changed here, so a later
                    // call with the right types can still specialize.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_, this.value_}, moduleValue, nameValue, valueValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(CExtNodes.CextModuleFunctionNode.class)
    public static final class CextModuleFunctionNodeFactory implements NodeFactory<CExtNodes.CextModuleFunctionNode> {
        private static final CExtNodesFactory.CextModuleFunctionNodeFactory CEXT_MODULE_FUNCTION_NODE_FACTORY_INSTANCE = new CExtNodesFactory.CextModuleFunctionNodeFactory();

        private CextModuleFunctionNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CextModuleFunctionNode> getNodeClass() {
            return CExtNodes.CextModuleFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node is built from a single RubyNode[], while execution evaluates two children.
            // The constructor splits the array by position.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.CextModuleFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && ((arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CextModuleFunctionNode> getInstance() {
            return CEXT_MODULE_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CextModuleFunctionNode create(RubyNode[] arguments) {
            return new CextModuleFunctionNodeFactory.CextModuleFunctionNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CextModuleFunctionNode.class)
        public static final class CextModuleFunctionNodeGen extends CExtNodes.CextModuleFunctionNode {
            @Node.Child
            private RubyNode module_;
            @Node.Child
            private RubyNode name_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private CextModuleFunctionNodeGen(RubyNode[] arguments) {
                // Children are taken by position: index 0 is the module and index 1 the name. A
                // missing index leaves that child null.
                this.module_ = arguments != null && 0 < arguments.length ? ((RubyNode) arguments[0]) : null;
                this.name_ = arguments != null && 1 < arguments.length ? ((RubyNode) arguments[1]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                if (state != 0 /* is-active executeAndSpecialize */ && ((moduleValue_ instanceof RubyModule))) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    // This node needs a RubySymbol name, not a String. The name child is not
                    // coerced here.
                    if ((nameValue_ instanceof RubySymbol)) {
                        RubySymbol nameValue__ = (RubySymbol) nameValue_;
                        return cextModuleFunction(frameValue, moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, moduleValue_, nameValue_);
            }

            /**
             * No lock is taken here. The only state change is setting one bit, which is
             * idempotent.
             */
            private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object moduleValue, Object nameValue) {
                int state = this.state_;
                {
                    if ((moduleValue instanceof RubyModule)) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if ((nameValue instanceof RubySymbol)) {
                            RubySymbol nameValue_ = (RubySymbol) nameValue;
                            // Because the bit is set before cextModuleFunction runs, an exception
                            // from it still leaves the node specialized.
                            this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                            return cextModuleFunction(frameValue, moduleValue_, nameValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(CExtNodes.CallerFrameVisibilityNode.class)
    public static final class CallerFrameVisibilityNodeFactory implements NodeFactory<CExtNodes.CallerFrameVisibilityNode> {
        private static final CExtNodesFactory.CallerFrameVisibilityNodeFactory CALLER_FRAME_VISIBILITY_NODE_FACTORY_INSTANCE = new CExtNodesFactory.CallerFrameVisibilityNodeFactory();

        private CallerFrameVisibilityNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CallerFrameVisibilityNode> getNodeClass() {
            return CExtNodes.CallerFrameVisibilityNode.class;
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
        public CExtNodes.CallerFrameVisibilityNode createNode(Object... arguments) {
            if (arguments.length == 1 && ((arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CallerFrameVisibilityNode> getInstance() {
            return CALLER_FRAME_VISIBILITY_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CallerFrameVisibilityNode create(RubyNode[] arguments) {
            return new CExtNodesFactory.CallerFrameVisibilityNodeFactory.CallerFrameVisibilityNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CallerFrameVisibilityNode.class)
        public static final class CallerFrameVisibilityNodeGen extends CExtNodes.CallerFrameVisibilityNode {
            @Node.Child
            private RubyNode name_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private CallerFrameVisibilityNodeGen(RubyNode[] arguments) {
                this.name_ = arguments != null && 0 < arguments.length ? ((RubyNode) arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object nameValue_ = this.name_.execute(frameValue);
                // The only guard is the symbol type. A non-symbol name, before or after
                // specialization, ends in UnsupportedSpecializationException.
                if (state != 0 /* is-active executeAndSpecialize */ && ((nameValue_ instanceof RubySymbol))) {
                    RubySymbol nameValue__ = (RubySymbol) nameValue_;
                    return checkCallerVisibility(nameValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(nameValue_);
            }

            /**
             * This returns a boolean, which execute boxes into its Object result.
             */
            private boolean executeAndSpecialize(Object nameValue) {
                int state = this.state_;
                {
                    if ((nameValue instanceof RubySymbol)) {
                        RubySymbol nameValue_ = (RubySymbol) nameValue;
                        this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                        return checkCallerVisibility(nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.name_}, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }
}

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
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;

/**
 * Generated factories and node classes for the C extension nodes,
 * covering iteration break values, source file and line lookups, symbol checks,
 * and super and frame function calls.
 */
@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    /**
     * Factory for the node that evaluates one child and hands its value to iterBreakValue.
     */
    @GeneratedBy(CExtNodes.IterBreakValueNode.class)
    public static final class IterBreakValueNodeFactory implements NodeFactory<CExtNodes.IterBreakValueNode> {

        @Override
        public CExtNodes.IterBreakValueNode createNode(Object... arguments) {
            // Exactly one argument is accepted: null or a RubyNode[]. A RubyNode[] passed bare to
            // this varargs method becomes the argument array itself, so its elements are checked
            // instead and the call is rejected. Callers wrap it as (Object) nodes.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                // Any other count or type is rejected here, before anything is created.
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.IterBreakValueNode> getNodeClass() {
            return CExtNodes.IterBreakValueNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor form only: a single RubyNode[]. This matches the check in
            // createNode.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child is evaluated per execution, and its value is passed on.
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.IterBreakValueNode> getInstance() {
            return IterBreakValueNodeFactory.ITER_BREAK_VALUE_NODE_FACTORY_INSTANCE;
        }

        /**
         * A single shared factory. The private constructor keeps getInstance returning this same
         * object every time.
         */
        private static final IterBreakValueNodeFactory ITER_BREAK_VALUE_NODE_FACTORY_INSTANCE = new IterBreakValueNodeFactory();

        private IterBreakValueNodeFactory() {
        }

        public static CExtNodes.IterBreakValueNode create(RubyNode[] arguments) {
            return new IterBreakValueNodeGen(arguments);
        }

        /**
         * Unlike the symbol checks, this node keeps no state and never specializes.
         */
        @GeneratedBy(CExtNodes.IterBreakValueNode.class)
        public static final class IterBreakValueNodeGen extends CExtNodes.IterBreakValueNode {

            @Child
            private RubyNode arguments0_;

            private IterBreakValueNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child, and any extra elements are ignored. A
                // null or empty array leaves the child null, so execute requires that at least one
                // node was passed.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The value is not type-checked, so any result, including null, reaches
                // iterBreakValue.
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                return this.iterBreakValue(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                // There is no specialization state, so the cost is fixed from construction.
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for a node that takes no children and returns sourceFile().
     */
    @GeneratedBy(CExtNodes.SourceFileNode.class)
    public static final class SourceFileNodeFactory implements NodeFactory<CExtNodes.SourceFileNode> {

        @Override
        public CExtNodes.SourceFileNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.SourceFileNode> getNodeClass() {
            return CExtNodes.SourceFileNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because this node evaluates no child. It reads its value directly.
            return Arrays.asList();
        }

        public static NodeFactory<CExtNodes.SourceFileNode> getInstance() {
            return SourceFileNodeFactory.SOURCE_FILE_NODE_FACTORY_INSTANCE;
        }

        private static final SourceFileNodeFactory SOURCE_FILE_NODE_FACTORY_INSTANCE = new SourceFileNodeFactory();

        private SourceFileNodeFactory() {
        }

        public static CExtNodes.SourceFileNode create(RubyNode[] arguments) {
            return new SourceFileNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.SourceFileNode.class)
        public static final class SourceFileNodeGen extends CExtNodes.SourceFileNode {

            /**
             * The node array is accepted for a uniform create signature but is never read, so
             * null, empty or full arrays all behave the same.
             */
            private SourceFileNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No child is executed, and the frame is not passed on.
                return this.sourceFile();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for a node that takes no children and returns sourceLine().
     */
    @GeneratedBy(CExtNodes.SourceLineNode.class)
    public static final class SourceLineNodeFactory implements NodeFactory<CExtNodes.SourceLineNode> {

        @Override
        public CExtNodes.SourceLineNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.SourceLineNode> getNodeClass() {
            return CExtNodes.SourceLineNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        public static NodeFactory<CExtNodes.SourceLineNode> getInstance() {
            return SourceLineNodeFactory.SOURCE_LINE_NODE_FACTORY_INSTANCE;
        }

        private static final SourceLineNodeFactory SOURCE_LINE_NODE_FACTORY_INSTANCE = new SourceLineNodeFactory();

        private SourceLineNodeFactory() {
        }

        public static CExtNodes.SourceLineNode create(RubyNode[] arguments) {
            return new SourceLineNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.SourceLineNode.class)
        public static final class SourceLineNodeGen extends CExtNodes.SourceLineNode {

            private SourceLineNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No child is executed, and the frame is not passed on.
                return this.sourceLine();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for a node that accepts only a RubySymbol argument and returns a boolean from
     * isInstanceId.
     */
    @GeneratedBy(CExtNodes.IsInstanceIdNode.class)
    public static final class IsInstanceIdNodeFactory implements NodeFactory<CExtNodes.IsInstanceIdNode> {

        @Override
        public CExtNodes.IsInstanceIdNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.IsInstanceIdNode> getNodeClass() {
            return CExtNodes.IsInstanceIdNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.IsInstanceIdNode> getInstance() {
            return IsInstanceIdNodeFactory.IS_INSTANCE_ID_NODE_FACTORY_INSTANCE;
        }

        private static final IsInstanceIdNodeFactory IS_INSTANCE_ID_NODE_FACTORY_INSTANCE = new IsInstanceIdNodeFactory();

        private IsInstanceIdNodeFactory() {
        }

        public static CExtNodes.IsInstanceIdNode create(RubyNode[] arguments) {
            return new IsInstanceIdNodeGen(arguments);
        }

        /**
         * Specializes on first use, recording that a RubySymbol was seen.
         */
        @GeneratedBy(CExtNodes.IsInstanceIdNode.class)
        public static final class IsInstanceIdNodeGen extends CExtNodes.IsInstanceIdNode {

            @Child
            private RubyNode arguments0_;
            /**
             * Holds a single bit: 0 before the first RubySymbol has been seen, 0b1 after. Because
             * it is compilation-final, writes to it must follow
             * transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private IsInstanceIdNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                // The cached path needs both the active bit and a RubySymbol. On the first call
                // the state is still 0, so even a symbol goes through executeAndSpecialize. Once
                // the bit is set, a non-symbol value also falls through and ends in the exception
                // there.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = ((RubySymbol) arguments0Value_);
                    return this.isInstanceId(arguments0Value__);
                } else {
                    // state_ is compilation-final, so compiled code treats it as a constant. This
                    // call must come before executeAndSpecialize writes it, so that compiled code
                    // built on the old value is thrown away rather than kept running.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return this.executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * Runs in the interpreter only. The boolean result is boxed by execute, which returns
             * Object.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    // Setting bit 0b1 is the only state change this node makes. It is never
                    // cleared, so getCost stays MONOMORPHIC even if a later value is rejected.
                    this.state_ = state = state | 0b1 /* add-active */;
                    return this.isInstanceId(arguments0Value_);
                }
                // Any value that is not a RubySymbol, including null, ends here. The exception
                // names the one child and the value it produced, and the state is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // A state of 0 means no RubySymbol has been accepted yet.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    /**
     * Same shape as IsInstanceIdNodeFactory, but delegates to isConstId.
     */
    @GeneratedBy(CExtNodes.IsConstIdNode.class)
    public static final class IsConstIdNodeFactory implements NodeFactory<CExtNodes.IsConstIdNode> {

        @Override
        public CExtNodes.IsConstIdNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.IsConstIdNode> getNodeClass() {
            return CExtNodes.IsConstIdNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.IsConstIdNode> getInstance() {
            return IsConstIdNodeFactory.IS_CONST_ID_NODE_FACTORY_INSTANCE;
        }

        private static final IsConstIdNodeFactory IS_CONST_ID_NODE_FACTORY_INSTANCE = new IsConstIdNodeFactory();

        private IsConstIdNodeFactory() {
        }

        public static CExtNodes.IsConstIdNode create(RubyNode[] arguments) {
            return new IsConstIdNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.IsConstIdNode.class)
        public static final class IsConstIdNodeGen extends CExtNodes.IsConstIdNode {

            @Child
            private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private IsConstIdNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = ((RubySymbol) arguments0Value_);
                    return this.isConstId(arguments0Value__);
                } else {
                    // Must run before the state write in executeAndSpecialize, for the same reason
                    // as in IsInstanceIdNodeGen.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return this.executeAndSpecialize(arguments0Value_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    // Once set, the bit is never cleared. A later non-symbol value still throws.
                    this.state_ = state = state | 0b1 /* add-active */;
                    return this.isConstId(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    /**
     * Same shape as IsInstanceIdNodeFactory, but delegates to isClassVariableId.
     */
    @GeneratedBy(CExtNodes.IsClassVariableIdNode.class)
    public static final class IsClassVariableIdNodeFactory implements NodeFactory<CExtNodes.IsClassVariableIdNode> {

        @Override
        public CExtNodes.IsClassVariableIdNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.IsClassVariableIdNode> getNodeClass() {
            return CExtNodes.IsClassVariableIdNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.IsClassVariableIdNode> getInstance() {
            return IsClassVariableIdNodeFactory.IS_CLASS_VARIABLE_ID_NODE_FACTORY_INSTANCE;
        }

        private static final IsClassVariableIdNodeFactory IS_CLASS_VARIABLE_ID_NODE_FACTORY_INSTANCE = new IsClassVariableIdNodeFactory();

        private IsClassVariableIdNodeFactory() {
        }

        public static CExtNodes.IsClassVariableIdNode create(RubyNode[] arguments) {
            return new IsClassVariableIdNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.IsClassVariableIdNode.class)
        public static final class IsClassVariableIdNodeGen extends CExtNodes.IsClassVariableIdNode {

            @Child
            private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private IsClassVariableIdNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = ((RubySymbol) arguments0Value_);
                    return this.isClassVariableId(arguments0Value__);
                } else {
                    // Must run before the state write in executeAndSpecialize, for the same reason
                    // as in IsInstanceIdNodeGen.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return this.executeAndSpecialize(arguments0Value_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return this.isClassVariableId(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    /**
     * Factory for a node whose child must produce an Object[]. That array is passed with the
     * current frame to callSuper.
     */
    @GeneratedBy(CExtNodes.CallSuperNode.class)
    public static final class CallSuperNodeFactory implements NodeFactory<CExtNodes.CallSuperNode> {

        @Override
        public CExtNodes.CallSuperNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.CallSuperNode> getNodeClass() {
            return CExtNodes.CallSuperNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.CallSuperNode> getInstance() {
            return CallSuperNodeFactory.CALL_SUPER_NODE_FACTORY_INSTANCE;
        }

        private static final CallSuperNodeFactory CALL_SUPER_NODE_FACTORY_INSTANCE = new CallSuperNodeFactory();

        private CallSuperNodeFactory() {
        }

        public static CExtNodes.CallSuperNode create(RubyNode[] arguments) {
            return new CallSuperNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CallSuperNode.class)
        public static final class CallSuperNodeGen extends CExtNodes.CallSuperNode {

            @Child
            private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private CallSuperNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                // Any Object[] is accepted, whatever its length or element types. A child result
                // of another type, including null, reaches the exception below.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof Object[]) {
                    Object[] arguments0Value__ = ((Object[]) arguments0Value_);
                    // The frame is passed on unchanged, so callSuper sees the caller's frame.
                    return this.callSuper(frameValue, arguments0Value__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return this.executeAndSpecialize(frameValue, arguments0Value_);
                }
            }

            /**
             * Unlike the symbol checks, the result here is an Object from callSuper, not a
             * boolean.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof Object[]) {
                    Object[] arguments0Value_ = (Object[]) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return this.callSuper(frameValue, arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    /**
     * Factory for a node whose child must produce an Object[]. That array is passed with the
     * current frame to frameThisFunc.
     */
    @GeneratedBy(CExtNodes.FrameThisFunctionNode.class)
    public static final class FrameThisFunctionNodeFactory implements NodeFactory<CExtNodes.FrameThisFunctionNode> {

        @Override
        public CExtNodes.FrameThisFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.FrameThisFunctionNode> getNodeClass() {
            return CExtNodes.FrameThisFunctionNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.FrameThisFunctionNode> getInstance() {
            return FrameThisFunctionNodeFactory.FRAME_THIS_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        private static final FrameThisFunctionNodeFactory FRAME_THIS_FUNCTION_NODE_FACTORY_INSTANCE = new FrameThisFunctionNodeFactory();

        private FrameThisFunctionNodeFactory() {
        }

        public static CExtNodes.FrameThisFunctionNode create(RubyNode[] arguments) {
            return new FrameThisFunctionNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.FrameThisFunctionNode.class)
        public static final class FrameThisFunctionNodeGen extends CExtNodes.FrameThisFunctionNode {

            @Child
            private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private FrameThisFunctionNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                // Same guard as CallSuperNodeGen: the active bit plus an Object[]. Anything else
                // takes the slow path.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof Object[]) {
                    Object[] arguments0Value__ = ((Object[]) arguments0Value_);
                    return this.frameThisFunc(frameValue, arguments0Value__);
                } else {
                    // Invalidation must come before the state change in executeAndSpecialize.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return this.executeAndSpecialize(frameValue, arguments0Value_);
                }
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof Object[]) {
                    Object[] arguments0Value_ = (Object[]) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return this.frameThisFunc(frameValue, arguments0Value_);
                }
                // A non-array value leaves the state as it was, so every call with such a value
                // throws.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

}

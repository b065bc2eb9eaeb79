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
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;

@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    @GeneratedBy(CExtNodes.WrapperFunctionNode.class)
    @SuppressWarnings("unused")
    public static final class WrapperFunctionNodeFactory implements NodeFactory<CExtNodes.WrapperFunctionNode> {

        private WrapperFunctionNodeFactory() {
        }

        @Override
        public CExtNodes.WrapperFunctionNode createNode(Object... arguments) {
            // A null element still matches because a null cast to RubyNode[] succeeds. Any other
            // count or type of argument is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.WrapperFunctionNode> getNodeClass() {
            return CExtNodes.WrapperFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because execute evaluates no child nodes before calling wrapFunction.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.WrapperFunctionNode> getInstance() {
            return WRAPPER_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        /**
         * A single shared instance that getInstance returns; the factory itself holds no state.
         */
        private static final WrapperFunctionNodeFactory WRAPPER_FUNCTION_NODE_FACTORY_INSTANCE = new WrapperFunctionNodeFactory();

        public static CExtNodes.WrapperFunctionNode create(RubyNode[] arguments) {
            return new WrapperFunctionNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.WrapperFunctionNode.class)
        public static final class WrapperFunctionNodeGen extends CExtNodes.WrapperFunctionNode {

            /**
             * This node has no children, so the given arguments are not stored.
             */
            private WrapperFunctionNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return wrapFunction();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    @GeneratedBy(CExtNodes.RbCheckSymbolCStrNode.class)
    @SuppressWarnings("unused")
    public static final class RbCheckSymbolCStrNodeFactory implements NodeFactory<CExtNodes.RbCheckSymbolCStrNode> {

        private RbCheckSymbolCStrNodeFactory() {
        }

        @Override
        public CExtNodes.RbCheckSymbolCStrNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RbCheckSymbolCStrNode> getNodeClass() {
            return CExtNodes.RbCheckSymbolCStrNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.RbCheckSymbolCStrNode> getInstance() {
            return RB_CHECK_SYMBOL_C_STR_NODE_FACTORY_INSTANCE;
        }

        private static final RbCheckSymbolCStrNodeFactory RB_CHECK_SYMBOL_C_STR_NODE_FACTORY_INSTANCE = new RbCheckSymbolCStrNodeFactory();

        public static CExtNodes.RbCheckSymbolCStrNode create(RubyNode[] arguments) {
            return new RbCheckSymbolCStrNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbCheckSymbolCStrNode.class)
        public static final class RbCheckSymbolCStrNodeGen extends CExtNodes.RbCheckSymbolCStrNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private RbCheckSymbolCStrNodeGen(RubyNode[] arguments) {
                // Only the first element is kept and any extra elements are ignored. A null or
                // empty array leaves the child unset.
                this.arguments0_ = ((arguments != null && 0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The fast path runs only once a RubyString has been seen. Until then, and for any
                // other argument type, execution falls through to specialization.
                if (state != 0 /* is-active checkSymbolCStr(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return checkSymbolCStr(arguments0Value__);
                }
                // Compiled code treated state_ as a constant, so it must be deoptimized before
                // executeAndSpecialize changes it. Otherwise the machine code would keep the old
                // assumption.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    // Once this bit is set it is never cleared. Later calls with a RubyString stay
                    // on the fast path without deoptimizing.
                    this.state_ = state = state | 0b1 /* add-active checkSymbolCStr(RubyString) */;
                    return checkSymbolCStr(arguments0Value_);
                }
                // Any value that is not a RubyString, including null, has no matching
                // specialization. It is reported along with the child node that produced it.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * Reports UNINITIALIZED until the first RubyString has been handled, and MONOMORPHIC
             * after that, since only one specialization exists.
             */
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

package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.exception.RubyException;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.thread.ThreadNodes.ThreadGetAbortOnExceptionPrimitiveNode;
import org.renvitia.core.thread.ThreadNodes.ThreadNameNode;
import org.renvitia.core.thread.ThreadNodes.ThreadRaisePrimitiveNode;
import org.renvitia.core.thread.ThreadNodes.ThreadSetAbortOnExceptionPrimitiveNode;
import org.renvitia.core.thread.ThreadNodes.ThreadSourceLocationNode;
import org.renvitia.language.RubyNode;

/**
 * Holds one node factory per Thread primitive. Each factory has a single shared instance and
 * builds nodes that specialize once on the argument types they are given.
 */
@GeneratedBy(ThreadNodes.class)
public final class ThreadNodesFactory {

    /**
     * Builds nodes that take one child, which must produce a RubyThread.
     */
    @GeneratedBy(ThreadNodes.ThreadGetAbortOnExceptionPrimitiveNode.class)
    public static final class ThreadGetAbortOnExceptionPrimitiveNodeFactory
            implements NodeFactory<ThreadGetAbortOnExceptionPrimitiveNode> {

        /**
         * Private so that getInstance() always returns the one shared instance.
         */
        private ThreadGetAbortOnExceptionPrimitiveNodeFactory() {
        }

        @Override
        public Class<ThreadGetAbortOnExceptionPrimitiveNode> getNodeClass() {
            return ThreadGetAbortOnExceptionPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One entry per child the node executes: a single RubyNode here.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only accepted constructor form is a single RubyNode[] argument, matching the
            // check in createNode.
            return Arrays.asList(
                        Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public ThreadGetAbortOnExceptionPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. Because RubyNode[] is
            // itself an Object[], a bare RubyNode[] passed to this varargs method becomes the
            // argument array. Its elements are then RubyNodes, not an array, so the call throws.
            // Callers must pass the array wrapped, for example as (Object) nodes.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared instance. No new factory is created per call.
         */
        public static NodeFactory<ThreadGetAbortOnExceptionPrimitiveNode> getInstance() {
            return THREAD_GET_ABORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * A null or empty array is passed through. The child is then left null.
         */
        public static ThreadGetAbortOnExceptionPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadGetAbortOnExceptionPrimitiveNodeGen(arguments);
        }

        /**
         * Created eagerly when the class loads, so getInstance never returns null.
         */
        private static final ThreadGetAbortOnExceptionPrimitiveNodeFactory THREAD_GET_ABORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadGetAbortOnExceptionPrimitiveNodeFactory();

        /**
         * The node class built by this factory. Its child is fixed at construction, and it holds
         * one state bit for its single specialization.
         */
        @GeneratedBy(ThreadNodes.ThreadGetAbortOnExceptionPrimitiveNode.class)
        public static final class ThreadGetAbortOnExceptionPrimitiveNodeGen extends ThreadGetAbortOnExceptionPrimitiveNode {

            /**
             * The child supplying the thread. It is replaced only through Truffle's child
             * mechanism.
             */
            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 is set once a RubyThread has been seen, and it is never cleared. Compiled
             * code treats this field as a constant, so every write must follow
             * transferToInterpreterAndInvalidate. Otherwise compiled code would keep using the old
             * value.
             */
            @CompilationFinal private int state_;

            private ThreadGetAbortOnExceptionPrimitiveNodeGen(RubyNode[] arguments) {
                // Only index 0 is read. Extra entries are ignored, and a null or empty array
                // leaves the child null.
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child runs before the type check and runs only once. The fallback gets the
                // value already computed, so the child's side effects are not repeated.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // This fast path is taken only after the specialization is active and the value is
                // a RubyThread. Anything else drops to the interpreter.
                if (state != 0 /* is-active getAbortOnException(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return getAbortOnException(arguments0Value__);
                }
                // Leaves compiled code and discards it, because the fallback may change state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns boolean, the type getAbortOnException yields. execute boxes it as Object.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // The state bit is set before the call. If getAbortOnException throws, the
                    // node stays specialized.
                    this.state_ = state = state | 0b1 /* add-active getAbortOnException(RubyThread) */;
                    return getAbortOnException(arguments0Value_);
                }
                // Any non-RubyThread value, including null, ends here. The exception carries the
                // child and the value it produced.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // No bit set means no call has specialized yet. One bit set means the node handles
                // exactly one type combination.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Same pattern as the getter factory, but the node takes two children: a RubyThread and a
     * Boolean.
     */
    @GeneratedBy(ThreadNodes.ThreadSetAbortOnExceptionPrimitiveNode.class)
    public static final class ThreadSetAbortOnExceptionPrimitiveNodeFactory
            implements NodeFactory<ThreadSetAbortOnExceptionPrimitiveNode> {

        private ThreadSetAbortOnExceptionPrimitiveNodeFactory() {
        }

        @Override
        public Class<ThreadSetAbortOnExceptionPrimitiveNode> getNodeClass() {
            return ThreadSetAbortOnExceptionPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public ThreadSetAbortOnExceptionPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadSetAbortOnExceptionPrimitiveNode> getInstance() {
            return THREAD_SET_ABORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadSetAbortOnExceptionPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadSetAbortOnExceptionPrimitiveNodeGen(arguments);
        }

        private static final ThreadSetAbortOnExceptionPrimitiveNodeFactory THREAD_SET_ABORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadSetAbortOnExceptionPrimitiveNodeFactory();

        /**
         * Two children, which are evaluated left to right on every execute.
         */
        @GeneratedBy(ThreadNodes.ThreadSetAbortOnExceptionPrimitiveNode.class)
        public static final class ThreadSetAbortOnExceptionPrimitiveNodeGen extends ThreadSetAbortOnExceptionPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private ThreadSetAbortOnExceptionPrimitiveNodeGen(RubyNode[] arguments) {
                // Each child is taken only if the array is long enough. For example, a one-element
                // array leaves arguments1_ null.
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
                this.arguments1_ = ((arguments != null && 1 < arguments.length) ? arguments[1] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children always run, in order, before any type check, even if the first
                // value is not a RubyThread.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active setAbortOnException(RubyThread, boolean) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // The value is unboxed only after the Boolean check. A non-Boolean second
                    // value falls through to the fallback, which throws.
                    if (arguments1Value_ instanceof Boolean) {
                        boolean arguments1Value__ = (boolean) arguments1Value_;
                        return setAbortOnException(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyThread executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    if (arguments1Value instanceof Boolean) {
                        boolean arguments1Value_ = (boolean) arguments1Value;
                        // Specializes only when both types match. One bit covers the pair.
                        this.state_ = state = state | 0b1 /* add-active setAbortOnException(RubyThread, boolean) */;
                        return setAbortOnException(arguments0Value_, arguments1Value_);
                    }
                }
                // Reports both children and both values, so the error shows which operand was
                // wrong.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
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

    /**
     * Same two-child pattern, with a RubyThread target and a RubyException to raise in it.
     */
    @GeneratedBy(ThreadNodes.ThreadRaisePrimitiveNode.class)
    public static final class ThreadRaisePrimitiveNodeFactory
            implements NodeFactory<ThreadRaisePrimitiveNode> {

        private ThreadRaisePrimitiveNodeFactory() {
        }

        @Override
        public Class<ThreadRaisePrimitiveNode> getNodeClass() {
            return ThreadRaisePrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public ThreadRaisePrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadRaisePrimitiveNode> getInstance() {
            return THREAD_RAISE_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadRaisePrimitiveNode create(RubyNode[] arguments) {
            return new ThreadRaisePrimitiveNodeGen(arguments);
        }

        private static final ThreadRaisePrimitiveNodeFactory THREAD_RAISE_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadRaisePrimitiveNodeFactory();

        /**
         * Same layout as the setter node: two children and one state bit.
         */
        @GeneratedBy(ThreadNodes.ThreadRaisePrimitiveNode.class)
        public static final class ThreadRaisePrimitiveNodeGen extends ThreadRaisePrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private ThreadRaisePrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
                this.arguments1_ = ((arguments != null && 1 < arguments.length) ? arguments[1] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active raise(RubyThread, RubyException) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // A second value that is not a RubyException, even with a valid thread, takes
                    // the slow path and then throws.
                    if (arguments1Value_ instanceof RubyException) {
                        RubyException arguments1Value__ = (RubyException) arguments1Value_;
                        return raise(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    if (arguments1Value instanceof RubyException) {
                        RubyException arguments1Value_ = (RubyException) arguments1Value;
                        // The bit is set before raise runs. The call may throw, and the
                        // specialization must already be recorded when it does.
                        this.state_ = state = state | 0b1 /* add-active raise(RubyThread, RubyException) */;
                        return raise(arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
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

    /**
     * One-child factory whose node needs a RubyThread and yields a RubyString.
     */
    @GeneratedBy(ThreadNodes.ThreadSourceLocationNode.class)
    public static final class ThreadSourceLocationNodeFactory
            implements NodeFactory<ThreadSourceLocationNode> {

        private ThreadSourceLocationNodeFactory() {
        }

        @Override
        public Class<ThreadSourceLocationNode> getNodeClass() {
            return ThreadSourceLocationNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public ThreadSourceLocationNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadSourceLocationNode> getInstance() {
            return THREAD_SOURCE_LOCATION_NODE_FACTORY_INSTANCE;
        }

        public static ThreadSourceLocationNode create(RubyNode[] arguments) {
            return new ThreadSourceLocationNodeGen(arguments);
        }

        private static final ThreadSourceLocationNodeFactory THREAD_SOURCE_LOCATION_NODE_FACTORY_INSTANCE = new ThreadSourceLocationNodeFactory();

        /**
         * Same one-child layout as the getter node.
         */
        @GeneratedBy(ThreadNodes.ThreadSourceLocationNode.class)
        public static final class ThreadSourceLocationNodeGen extends ThreadSourceLocationNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private ThreadSourceLocationNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active sourceLocation(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return sourceLocation(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Declared to return RubyString, the type sourceLocation yields.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active sourceLocation(RubyThread) */;
                    return sourceLocation(arguments0Value_);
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
    }

    /**
     * One-child factory whose node needs a RubyThread and returns its name through getName.
     */
    @GeneratedBy(ThreadNodes.ThreadNameNode.class)
    public static final class ThreadNameNodeFactory implements NodeFactory<ThreadNameNode> {

        private ThreadNameNodeFactory() {
        }

        @Override
        public Class<ThreadNameNode> getNodeClass() {
            return ThreadNameNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public ThreadNameNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNameNode> getInstance() {
            return THREAD_NAME_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNameNode create(RubyNode[] arguments) {
            return new ThreadNameNodeGen(arguments);
        }

        private static final ThreadNameNodeFactory THREAD_NAME_NODE_FACTORY_INSTANCE = new ThreadNameNodeFactory();

        /**
         * Same one-child layout as the getter node.
         */
        @GeneratedBy(ThreadNodes.ThreadNameNode.class)
        public static final class ThreadNameNodeGen extends ThreadNameNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private ThreadNameNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active getName(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return getName(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Declared to return Object, the type getName yields.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active getName(RubyThread) */;
                    return getName(arguments0Value_);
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
    }
}

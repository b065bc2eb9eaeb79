package org.renvitia.core.thread;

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
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.support.RubyRandomizer;
import org.renvitia.language.RubyNode;

/**
 * Holds one NodeFactory per ThreadNodes node. Each factory exposes a single shared instance and
 * builds its node from a RubyNode[] of children.
 */
@GeneratedBy(ThreadNodes.class)
public final class ThreadNodesFactory {

    @GeneratedBy(ThreadNodes.ListNode.class)
    public static final class ListNodeFactory implements NodeFactory<ThreadNodes.ListNode> {

        private ListNodeFactory() {
        }

        @Override
        public ThreadNodes.ListNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null; any other count or
            // type is rejected. A null array is passed through to create unchanged.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ListNode> getNodeClass() {
            return ThreadNodes.ListNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because this node evaluates no child nodes; execute calls list() directly.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ListNode> getInstance() {
            return LIST_NODE_FACTORY_INSTANCE;
        }

        /**
         * This is the only instance. The private constructor ensures getInstance always returns
         * this shared object.
         */
        private static final ListNodeFactory LIST_NODE_FACTORY_INSTANCE = new ListNodeFactory();

        public static ThreadNodes.ListNode create(RubyNode[] arguments) {
            return new ListNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ListNode.class)
        public static final class ListNodeGen extends ThreadNodes.ListNode {

            private ListNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return this.list();
            }

            @Override
            public NodeCost getCost() {
                // There is no specialization state, so the node reports itself as monomorphic from
                // creation.
                return NodeCost.MONOMORPHIC;
            }

        }
    }
    @GeneratedBy(ThreadNodes.ThreadLocalVariablesPrimitiveNode.class)
    public static final class ThreadLocalVariablesPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadLocalVariablesPrimitiveNode> {

        private ThreadLocalVariablesPrimitiveNodeFactory() {
        }

        @Override
        public ThreadNodes.ThreadLocalVariablesPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ThreadLocalVariablesPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadLocalVariablesPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One evaluated child: the thread operand.
            return Arrays.asList(
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ThreadLocalVariablesPrimitiveNode> getInstance() {
            return THREAD_LOCAL_VARIABLES_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadLocalVariablesPrimitiveNodeFactory THREAD_LOCAL_VARIABLES_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadLocalVariablesPrimitiveNodeFactory();

        public static ThreadNodes.ThreadLocalVariablesPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadLocalVariablesPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadLocalVariablesPrimitiveNode.class)
        public static final class ThreadLocalVariablesPrimitiveNodeGen extends ThreadNodes.ThreadLocalVariablesPrimitiveNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 set means threadLocalVariables(RubyThread) has been selected; 0 means no
             * call has gone through yet. The bit is only ever added, never cleared. It is not
             * volatile because no child is inserted, so no other field depends on its publication.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ThreadLocalVariablesPrimitiveNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null, and execute would then fail on its
                // first call. This node needs at least one child.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child runs exactly once per call. Its value is passed into
                // executeAndSpecialize rather than evaluated again, so side effects of the
                // argument expression are not repeated.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active threadLocalVariables(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return threadLocalVariables(arguments0Value__);
                }
                // state_ is compilation-final, so compiled code treats it as a constant, and
                // control must leave compiled code before the bit can change. This path is also
                // taken when the bit is set but the argument is not a RubyThread, which then
                // throws in executeAndSpecialize.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyHash executeAndSpecialize(java.lang.Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // The bit is set before the call, so it stays set even if threadLocalVariables
                    // throws.
                    state = state_ = state | 0b1 /* add-active threadLocalVariables(RubyThread) */;
                    return threadLocalVariables(arguments0Value_);
                }
                // Any value that is not a RubyThread, including null, ends here, and state_ is
                // left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // UNINITIALIZED until the first RubyThread argument has gone through
                // executeAndSpecialize. After that it is MONOMORPHIC, since only one
                // specialization exists.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(ThreadNodes.ThreadRandomizerPrimitiveNode.class)
    public static final class ThreadRandomizerPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadRandomizerPrimitiveNode> {

        private ThreadRandomizerPrimitiveNodeFactory() {
        }

        @Override
        public ThreadNodes.ThreadRandomizerPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ThreadRandomizerPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadRandomizerPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ThreadRandomizerPrimitiveNode> getInstance() {
            return THREAD_RANDOMIZER_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadRandomizerPrimitiveNodeFactory THREAD_RANDOMIZER_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadRandomizerPrimitiveNodeFactory();

        public static ThreadNodes.ThreadRandomizerPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadRandomizerPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadRandomizerPrimitiveNode.class)
        public static final class ThreadRandomizerPrimitiveNodeGen extends ThreadNodes.ThreadRandomizerPrimitiveNode {

            /**
             * This field is volatile because execute reads it without the lock to decide whether
             * getCurrentRubyThreadNode_ is ready. The write in executeAndSpecialize publishes the
             * child inserted just before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;

            private ThreadRandomizerPrimitiveNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Once this bit is set, getCurrentRubyThreadNode_ is non-null.
                if (state != 0 /* is-active randomizer(GetCurrentRubyThreadNode) */) {
                    return randomizer(getCurrentRubyThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private RubyRandomizer executeAndSpecialize() {
                // Inserting a child changes the node tree, so this step runs under the lock from
                // getLock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The child is inserted before the state bit is written. Because state_ is
                    // volatile, a thread that sees the bit in execute also sees this field set.
                    // Swapping the two steps would let the fast path call randomizer with a null
                    // child.
                    this.getCurrentRubyThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                    state = state_ = state | 0b1 /* add-active randomizer(GetCurrentRubyThreadNode) */;
                    // The lock is released before randomizer runs, so the specialized call never
                    // holds the node-tree lock. hasLock is cleared right after, so the finally
                    // block does not unlock a second time.
                    lock.unlock();
                    hasLock = false;
                    return randomizer(getCurrentRubyThreadNode_);
                } finally {
                    // Still true only when create, insert or the state write threw; the lock is
                    // released on that path here.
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
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(ThreadNodes.ThreadRecursiveObjectsPrimitiveNode.class)
    public static final class ThreadRecursiveObjectsPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadRecursiveObjectsPrimitiveNode> {

        private ThreadRecursiveObjectsPrimitiveNodeFactory() {
        }

        @Override
        public ThreadNodes.ThreadRecursiveObjectsPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ThreadRecursiveObjectsPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadRecursiveObjectsPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ThreadRecursiveObjectsPrimitiveNode> getInstance() {
            return THREAD_RECURSIVE_OBJECTS_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadRecursiveObjectsPrimitiveNodeFactory THREAD_RECURSIVE_OBJECTS_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadRecursiveObjectsPrimitiveNodeFactory();

        public static ThreadNodes.ThreadRecursiveObjectsPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadRecursiveObjectsPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadRecursiveObjectsPrimitiveNode.class)
        public static final class ThreadRecursiveObjectsPrimitiveNodeGen extends ThreadNodes.ThreadRecursiveObjectsPrimitiveNode {

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;

            private ThreadRecursiveObjectsPrimitiveNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                if (state != 0 /* is-active recursiveObjects(GetCurrentRubyThreadNode) */) {
                    return recursiveObjects(getCurrentRubyThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private RubyHash executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Insert first, then set the bit, so the lock-free check in execute never sees
                    // the bit without the child.
                    this.getCurrentRubyThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                    state = state_ = state | 0b1 /* add-active recursiveObjects(GetCurrentRubyThreadNode) */;
                    lock.unlock();
                    hasLock = false;
                    return recursiveObjects(getCurrentRubyThreadNode_);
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
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode.class)
    public static final class ThreadGetReportOnExceptionPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode> {

        private ThreadGetReportOnExceptionPrimitiveNodeFactory() {
        }

        @Override
        public ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode> getInstance() {
            return THREAD_GET_REPORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadGetReportOnExceptionPrimitiveNodeFactory THREAD_GET_REPORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadGetReportOnExceptionPrimitiveNodeFactory();

        public static ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadGetReportOnExceptionPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode.class)
        public static final class ThreadGetReportOnExceptionPrimitiveNodeGen extends ThreadNodes.ThreadGetReportOnExceptionPrimitiveNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ThreadGetReportOnExceptionPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The fast path needs both the state bit and a RubyThread argument; anything else
                // goes back through specialization.
                if (state != 0 /* is-active getReportOnException(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return getReportOnException(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private boolean executeAndSpecialize(java.lang.Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // The bit is added before the call, so a later call with a RubyThread takes
                    // the fast path.
                    state = state_ = state | 0b1 /* add-active getReportOnException(RubyThread) */;
                    return getReportOnException(arguments0Value_);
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
    @GeneratedBy(ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode.class)
    public static final class ThreadSetReportOnExceptionPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode> {

        private ThreadSetReportOnExceptionPrimitiveNodeFactory() {
        }

        @Override
        public ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two evaluated children: the thread, then the flag value.
            return Arrays.asList(
                        RubyNode.class,
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class
                    )
            );
        }

        public static NodeFactory<ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode> getInstance() {
            return THREAD_SET_REPORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ThreadSetReportOnExceptionPrimitiveNodeFactory THREAD_SET_REPORT_ON_EXCEPTION_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadSetReportOnExceptionPrimitiveNodeFactory();

        public static ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode create(RubyNode[] arguments) {
            return new ThreadSetReportOnExceptionPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode.class)
        public static final class ThreadSetReportOnExceptionPrimitiveNodeGen extends ThreadNodes.ThreadSetReportOnExceptionPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ThreadSetReportOnExceptionPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Each slot is read on its own. An array of length 1 leaves arguments1_ null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both children run before either type is checked. The second expression is
                // therefore evaluated even when the first value is not a RubyThread.
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active setReportOnException(RubyThread, boolean) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // Only a boxed Boolean matches. Any other value falls through to
                    // specialization and throws, even when the thread check passed.
                    if (arguments1Value_ instanceof Boolean) {
                        boolean arguments1Value__ = (boolean) arguments1Value_;
                        return setReportOnException(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyThread executeAndSpecialize(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    if (arguments1Value instanceof Boolean) {
                        boolean arguments1Value_ = (boolean) arguments1Value;
                        // The bit is set only when both operands have the expected types.
                        state = state_ = state | 0b1 /* add-active setReportOnException(RubyThread, boolean) */;
                        return setReportOnException(arguments0Value_, arguments1Value_);
                    }
                }
                // Both child nodes and both values are reported in argument order, so the error
                // shows whichever operand had the wrong type.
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
}

package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.LoopConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyNode;
import org.renvitia.language.yield.YieldNode;

/**
 * Node factories for the Thread primitives in ThreadNodes. Each node keeps a bit in state_ that is
 * set on first execution and never cleared here, so a node is either uninitialized or fixed to its
 * single specialization.
 */
@GeneratedBy(ThreadNodes.class)
public final class ThreadNodesFactory {

    /**
     * The factory is stateless, so a single shared instance is enough and is handed out by
     * getInstance.
     */
    @GeneratedBy(ThreadNodes.SetThreadLocalReturnCodeNode.class)
    public static final class SetThreadLocalReturnCodeNodeFactory implements NodeFactory<ThreadNodes.SetThreadLocalReturnCodeNode> {

        private SetThreadLocalReturnCodeNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.SetThreadLocalReturnCodeNode> getNodeClass() {
            return ThreadNodes.SetThreadLocalReturnCodeNode.class;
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
        public ThreadNodes.SetThreadLocalReturnCodeNode createNode(Object... arguments) {
            // The only accepted form is exactly one argument that is a RubyNode array or null.
            // Anything else, including zero or two arguments, is rejected with
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.SetThreadLocalReturnCodeNode> getInstance() {
            return SET_THREAD_LOCAL_RETURN_CODE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Callers that already hold a RubyNode array can use this directly and skip the argument
         * checks in createNode.
         */
        public static ThreadNodes.SetThreadLocalReturnCodeNode create(RubyNode[] arguments) {
            return new SetThreadLocalReturnCodeNodeGen(arguments);
        }

        private static final SetThreadLocalReturnCodeNodeFactory SET_THREAD_LOCAL_RETURN_CODE_NODE_FACTORY_INSTANCE = new SetThreadLocalReturnCodeNodeFactory();

        /**
         * Reads one child value and passes it, with the current-thread node, to getException. The
         * child node is created only on the first call, so a node that never runs allocates
         * nothing.
         */
        @GeneratedBy(ThreadNodes.SetThreadLocalReturnCodeNode.class)
        public static final class SetThreadLocalReturnCodeNodeGen extends ThreadNodes.SetThreadLocalReturnCodeNode {

            @Child private RubyNode arguments0_;
            @Child private GetCurrentRubyThreadNode getThreadNode_;

            private SetThreadLocalReturnCodeNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child and any further elements are ignored. A
                // null or empty array leaves arguments0_ null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once into a local so that the check and the branch taken see the
                // same value, even if another thread specializes the node in between.
                int state = state_;
                // The child runs before the state check, so the argument is evaluated exactly once
                // on both the fast and the slow path.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active getException(Object, GetCurrentRubyThreadNode) */) {
                    return getException(arguments0Value_, this.getThreadNode_);
                }
                // state_ is compilation-final, so compiled code assumed the uninitialized case.
                // This call drops that code before state_ changes, so it can be recompiled with
                // the new state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                // The node lock serializes specialization, so two threads arriving at once do not
                // both insert a child.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // The child is stored before the state bit is published. A thread that sees a
                    // non-zero state_ through the volatile field then also finds getThreadNode_
                    // set.
                    this.getThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                    state_ = state = state | 0b1 /* add-active getException(Object, GetCurrentRubyThreadNode) */;
                    // The lock is released before getException runs, so Ruby-level work never runs
                    // while the node lock is held.
                    lock.unlock();
                    hasLock = false;
                    return getException(arguments0Value, this.getThreadNode_);
                } finally {
                    // hasLock stops the finally block from unlocking a second time after the early
                    // release above. It still releases the lock if insert or create throws.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // With one possible specialization, any non-zero state means monomorphic.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Volatile so that the bit written under the lock is seen by threads on the fast path,
             * which read it without locking.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
        }

    }

    @GeneratedBy(ThreadNodes.SetThreadLocalExceptionNode.class)
    public static final class SetThreadLocalExceptionNodeFactory implements NodeFactory<ThreadNodes.SetThreadLocalExceptionNode> {

        private SetThreadLocalExceptionNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.SetThreadLocalExceptionNode> getNodeClass() {
            return ThreadNodes.SetThreadLocalExceptionNode.class;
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
        public ThreadNodes.SetThreadLocalExceptionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.SetThreadLocalExceptionNode> getInstance() {
            return SET_THREAD_LOCAL_EXCEPTION_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.SetThreadLocalExceptionNode create(RubyNode[] arguments) {
            return new SetThreadLocalExceptionNodeGen(arguments);
        }

        private static final SetThreadLocalExceptionNodeFactory SET_THREAD_LOCAL_EXCEPTION_NODE_FACTORY_INSTANCE = new SetThreadLocalExceptionNodeFactory();

        @GeneratedBy(ThreadNodes.SetThreadLocalExceptionNode.class)
        public static final class SetThreadLocalExceptionNodeGen extends ThreadNodes.SetThreadLocalExceptionNode {
            @Child private RubyNode arguments0_;
            /**
             * The same scheme as SetThreadLocalReturnCodeNodeGen: the child is inserted under the
             * lock, the bit is set, and setException is called after unlocking.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            private @Child GetCurrentRubyThreadNode getThreadNode_;

            private SetThreadLocalExceptionNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0) {
                    return setException(arguments0Value_, this.getThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    this.getThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                    this.state_ = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return setException(arguments0Value, this.getThreadNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                return this.state_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(ThreadNodes.ThreadGetReturnCodeNode.class)
    public static final class ThreadGetReturnCodeNodeFactory implements NodeFactory<ThreadNodes.ThreadGetReturnCodeNode> {

        private ThreadGetReturnCodeNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadGetReturnCodeNode> getNodeClass() {
            return ThreadNodes.ThreadGetReturnCodeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // This node has no child to evaluate. getExitCode depends only on the current thread.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadGetReturnCodeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadGetReturnCodeNode> getInstance() {
            return THREAD_GET_RETURN_CODE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadGetReturnCodeNode create(RubyNode[] arguments) {
            return new ThreadGetReturnCodeNodeGen(arguments);
        }

        private static final ThreadGetReturnCodeNodeFactory THREAD_GET_RETURN_CODE_NODE_FACTORY_INSTANCE = new ThreadGetReturnCodeNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadGetReturnCodeNode.class)
        public static final class ThreadGetReturnCodeNodeGen extends ThreadNodes.ThreadGetReturnCodeNode {

            @Child private GetCurrentRubyThreadNode getThreadNode_;

            /**
             * The argument array is accepted so that all factories share one creation signature,
             * but it is not used.
             */
            private ThreadGetReturnCodeNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                if (state != 0 /* is-active getExitCode(GetCurrentRubyThreadNode) */) {
                    return getExitCode(this.getThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    this.getThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                    state_ = state = state | 0b1 /* add-active getExitCode(GetCurrentRubyThreadNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getExitCode(this.getThreadNode_);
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

            @CompilerDirectives.CompilationFinal private volatile int state_;
        }

    }

    @GeneratedBy(ThreadNodes.ThreadGetFiberLocalsNode.class)
    public static final class ThreadGetFiberLocalsNodeFactory implements NodeFactory<ThreadNodes.ThreadGetFiberLocalsNode> {

        private ThreadGetFiberLocalsNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadGetFiberLocalsNode> getNodeClass() {
            return ThreadNodes.ThreadGetFiberLocalsNode.class;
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
        public ThreadNodes.ThreadGetFiberLocalsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadGetFiberLocalsNode> getInstance() {
            return THREAD_GET_FIBER_LOCALS_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadGetFiberLocalsNode create(RubyNode[] arguments) {
            return new ThreadGetFiberLocalsNodeGen(arguments);
        }

        private static final ThreadGetFiberLocalsNodeFactory THREAD_GET_FIBER_LOCALS_NODE_FACTORY_INSTANCE = new ThreadGetFiberLocalsNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadGetFiberLocalsNode.class)
        public static final class ThreadGetFiberLocalsNodeGen extends ThreadNodes.ThreadGetFiberLocalsNode {

            @Child private RubyNode arguments0_;

            private ThreadGetFiberLocalsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The type check applies even once the node is active. A value that is not a
                // RubyThread leaves the fast path and reaches the exception below.
                if (state != 0 /* is-active getFiberLocals(RubyThread) */ && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return getFiberLocals(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * No lock is taken here because nothing is inserted. Only the state bit changes, and
             * setting it twice is harmless.
             */
            private RubyBasicObject executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state_ = state = state | 0b1 /* add-active getFiberLocals(RubyThread) */;
                    return getFiberLocals(arguments0Value_);
                }
                // This is reached for every argument that is not a RubyThread, whatever the state.
                // The state bit is not set, so such a call never marks the node as active.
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

            /**
             * The fast path still repeats the RubyThread check, so reading a stale zero here only
             * sends a call through the slow path again.
             */
            @CompilerDirectives.CompilationFinal private int state_;
        }

    }

    @GeneratedBy(ThreadNodes.ThreadRunBlockingSystemCallNode.class)
    public static final class ThreadRunBlockingSystemCallNodeFactory implements NodeFactory<ThreadNodes.ThreadRunBlockingSystemCallNode> {

        private ThreadRunBlockingSystemCallNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadRunBlockingSystemCallNode> getNodeClass() {
            return ThreadNodes.ThreadRunBlockingSystemCallNode.class;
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
        public ThreadNodes.ThreadRunBlockingSystemCallNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadRunBlockingSystemCallNode> getInstance() {
            return THREAD_RUN_BLOCKING_SYSTEM_CALL_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadRunBlockingSystemCallNode create(RubyNode[] arguments) {
            return new ThreadRunBlockingSystemCallNodeGen(arguments);
        }

        private static final ThreadRunBlockingSystemCallNodeFactory THREAD_RUN_BLOCKING_SYSTEM_CALL_NODE_FACTORY_INSTANCE = new ThreadRunBlockingSystemCallNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadRunBlockingSystemCallNode.class)
        public static final class ThreadRunBlockingSystemCallNodeGen extends ThreadNodes.ThreadRunBlockingSystemCallNode {

            @Child private RubyNode arguments0_;
            @Child private YieldNode yieldNode_;

            private ThreadRunBlockingSystemCallNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both the state bit and the RubyProc type must hold. Any other argument goes to
                // the slow path, which throws.
                if (state != 0 /* is-active runBlockingSystemCall(RubyProc, LoopConditionProfile, YieldNode) */
                        && arguments0Value_ instanceof RubyProc) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return runBlockingSystemCall(arguments0Value__, this.loopProfile_, this.yieldNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyProc) {
                        RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                        // The profile is a plain field rather than a child node, so it is assigned
                        // directly without insert. Like the child, it must be in place before the
                        // state bit is set.
                        this.loopProfile_ = LoopConditionProfile.createCountingProfile();
                        // insert adopts the new YieldNode into this node's tree, so it gets a
                        // parent before the fast path can use it.
                        this.yieldNode_ = super.insert((YieldNode.create()));
                        state_ = state = state | 0b1 /* add-active runBlockingSystemCall(RubyProc, LoopConditionProfile, YieldNode) */;
                        lock.unlock();
                        hasLock = false;
                        return runBlockingSystemCall(arguments0Value_, this.loopProfile_, this.yieldNode_);
                    }
                    // This throw happens while the lock is still held. hasLock is still true, so
                    // the finally block releases it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Set once under the lock together with yieldNode_, and read on the fast path only
             * after state_ shows the bit.
             */
            @CompilerDirectives.CompilationFinal private LoopConditionProfile loopProfile_;
        }

    }

}

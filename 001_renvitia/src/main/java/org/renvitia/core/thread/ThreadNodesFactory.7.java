package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(ThreadNodes.class)
public final class ThreadNodesFactory {

    @GeneratedBy(ThreadNodes.ThreadSetNamePrimitiveNode.class)
    public static final class ThreadSetNamePrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadSetNamePrimitiveNode> {

        /**
         * A single shared instance that getInstance returns; the constructor is private so no
         * others exist.
         */
        private static final ThreadSetNamePrimitiveNodeFactory THREAD_SET_NAME_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadSetNamePrimitiveNodeFactory();

        private ThreadSetNamePrimitiveNodeFactory() {
        }

        @Override
        public java.lang.Class<ThreadNodes.ThreadSetNamePrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadSetNamePrimitiveNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            // Two evaluated children, receiver then name, matching the two fields filled from the
            // array.
            return Arrays.<java.lang.Class<? extends Node>>asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            // The only construction form is one RubyNode array, matching create.
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadSetNamePrimitiveNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. Passing two RubyNode
            // values directly instead of wrapping them in an array, for example, throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.ThreadSetNamePrimitiveNode> getInstance() {
            return THREAD_SET_NAME_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadSetNamePrimitiveNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ThreadNodesFactory.ThreadSetNamePrimitiveNodeFactory.ThreadSetNamePrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadSetNamePrimitiveNode.class)
        public static final class ThreadSetNamePrimitiveNodeGen extends ThreadNodes.ThreadSetNamePrimitiveNode {

            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private org.renvitia.language.RubyNode arguments0_;
            @Node.Child private org.renvitia.language.RubyNode arguments1_;

            private ThreadSetNamePrimitiveNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // A missing or short array leaves the child null. execute reads both children
                // unconditionally, so the array must hold at least two nodes.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (arguments[1]) : null;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated exactly once, before the type check. On a miss,
                // executeAndSpecialize receives the values already computed, so their side effects
                // are not repeated.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return setName(arguments0Value__, arguments1Value_);
                }
                // state_ is compilation-final, so compiled code may have folded it to a constant.
                // The compiled code is invalidated before executeAndSpecialize rewrites it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private java.lang.Object executeAndSpecialize(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // The state only ever gains bit 0 and is never cleared, so once specialized
                    // the node stays on the RubyThread path.
                    state = state | 0b1;
                    state_ = state;
                    return setName(arguments0Value_, arguments1Value);
                }
                // Raised when the first value is not a RubyThread. The second value is never
                // checked, and any object is passed through to setName.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * Uninitialized until the first successful specialization, then monomorphic. With one
             * specialization the node never reports polymorphic.
             */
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

    @GeneratedBy(ThreadNodes.ThreadGetPriorityPrimitiveNode.class)
    public static final class ThreadGetPriorityPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadGetPriorityPrimitiveNode> {

        private static final ThreadGetPriorityPrimitiveNodeFactory THREAD_GET_PRIORITY_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadGetPriorityPrimitiveNodeFactory();

        private ThreadGetPriorityPrimitiveNodeFactory() {
        }

        @Override
        public java.lang.Class<ThreadNodes.ThreadGetPriorityPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadGetPriorityPrimitiveNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return Arrays.<java.lang.Class<? extends Node>>asList(org.renvitia.language.RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadGetPriorityPrimitiveNode createNode(Object... arguments) {
            // Same single-array rule as the other factories: anything but one RubyNode[] or null
            // is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.ThreadGetPriorityPrimitiveNode> getInstance() {
            return THREAD_GET_PRIORITY_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadGetPriorityPrimitiveNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ThreadNodesFactory.ThreadGetPriorityPrimitiveNodeFactory.ThreadGetPriorityPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadGetPriorityPrimitiveNode.class)
        public static final class ThreadGetPriorityPrimitiveNodeGen extends ThreadNodes.ThreadGetPriorityPrimitiveNode {

            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private org.renvitia.language.RubyNode arguments0_;

            private ThreadGetPriorityPrimitiveNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // Stores null when the array is empty, and execute needs this child present.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return getPriority(arguments0Value__);
                }
                // Same invalidation as in the other nodes, done before state_ changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns an int, which execute boxes through its Object return type.
             */
            private int executeAndSpecialize(java.lang.Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    state = state | 0b1;
                    state_ = state;
                    return getPriority(arguments0Value_);
                }
                // Raised for any non-RubyThread receiver, and the state stays 0.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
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

    @GeneratedBy(ThreadNodes.ThreadSetPriorityPrimitiveNode.class)
    public static final class ThreadSetPriorityPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadSetPriorityPrimitiveNode> {

        private static final ThreadSetPriorityPrimitiveNodeFactory THREAD_SET_PRIORITY_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadSetPriorityPrimitiveNodeFactory();

        private ThreadSetPriorityPrimitiveNodeFactory() {
        }

        @Override
        public java.lang.Class<ThreadNodes.ThreadSetPriorityPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadSetPriorityPrimitiveNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            // Receiver then priority, and the priority must pass an implicit integer cast.
            return Arrays.<java.lang.Class<? extends Node>>asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadSetPriorityPrimitiveNode createNode(Object... arguments) {
            // Accepts only a single RubyNode[] or null, which becomes the two children.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.ThreadSetPriorityPrimitiveNode> getInstance() {
            return THREAD_SET_PRIORITY_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadSetPriorityPrimitiveNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ThreadNodesFactory.ThreadSetPriorityPrimitiveNodeFactory.ThreadSetPriorityPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadSetPriorityPrimitiveNode.class)
        public static final class ThreadSetPriorityPrimitiveNodeGen extends ThreadNodes.ThreadSetPriorityPrimitiveNode {

            // bit 0: specialization active; bits 1-3: implicit integer cast of the second argument
            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private org.renvitia.language.RubyNode arguments0_;
            @Node.Child private org.renvitia.language.RubyNode arguments1_;

            private ThreadSetPriorityPrimitiveNodeGen(org.renvitia.language.RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (arguments[1]) : null;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Requires bit 0, a RubyThread receiver and a second value the recorded cast
                // accepts.
                if ((state & 0b1) != 0 && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    // Reuses the cast chosen when the node first specialized. A second argument
                    // whose type that cast does not accept falls through to executeAndSpecialize.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        return getPriority(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private int executeAndSpecialize(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    int integerCast1;
                    // A return of 0 means no implicit integer cast applies. The node then stays
                    // unspecialized and throws below.
                    if ((integerCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(integerCast1, arguments1Value);
                        // The cast id is shifted above bit 0 into bits 1-3. For example, cast id 2
                        // gives 0b100, and with bit 0 set the state is 0b101. In execute, (0b101 &
                        // 0b1110) >>> 1 recovers 2.
                        state = state | integerCast1 << 1;
                        state = state | 0b1;
                        state_ = state;
                        return getPriority(arguments0Value_, arguments1Value_);
                    }
                }
                // State is left unchanged on this path, so a later call with a RubyThread and an
                // integer-like value can still specialize.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Tests only bit 0, because bits 1-3 hold the cast id and are nonzero only
                // alongside it.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    @GeneratedBy(ThreadNodes.ThreadSetGroupPrimitiveNode.class)
    public static final class ThreadSetGroupPrimitiveNodeFactory implements NodeFactory<ThreadNodes.ThreadSetGroupPrimitiveNode> {

        private static final ThreadSetGroupPrimitiveNodeFactory THREAD_SET_GROUP_PRIMITIVE_NODE_FACTORY_INSTANCE = new ThreadSetGroupPrimitiveNodeFactory();

        private ThreadSetGroupPrimitiveNodeFactory() {
        }

        @Override
        public java.lang.Class<ThreadNodes.ThreadSetGroupPrimitiveNode> getNodeClass() {
            return ThreadNodes.ThreadSetGroupPrimitiveNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            return Arrays.<java.lang.Class<? extends Node>>asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadSetGroupPrimitiveNode createNode(Object... arguments) {
            // Accepts only a single RubyNode[] or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.ThreadSetGroupPrimitiveNode> getInstance() {
            return THREAD_SET_GROUP_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadSetGroupPrimitiveNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ThreadNodesFactory.ThreadSetGroupPrimitiveNodeFactory.ThreadSetGroupPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadSetGroupPrimitiveNode.class)
        public static final class ThreadSetGroupPrimitiveNodeGen extends ThreadNodes.ThreadSetGroupPrimitiveNode {

            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private org.renvitia.language.RubyNode arguments0_;
            @Node.Child private org.renvitia.language.RubyNode arguments1_;

            private ThreadSetGroupPrimitiveNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // Both children are required by execute; fewer than two entries leave a null
                // child.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (arguments[1]) : null;
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyThread) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return setGroup(arguments0Value__, arguments1Value_);
                }
                // Invalidates compiled code before the state is changed on the first call or after
                // a type miss.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private java.lang.Object executeAndSpecialize(java.lang.Object arguments0Value, java.lang.Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyThread) {
                    RubyThread arguments0Value_ = (RubyThread) arguments0Value;
                    // The second value is not constrained; only the receiver's type decides the
                    // specialization.
                    state = state | 0b1;
                    state_ = state;
                    return setGroup(arguments0Value_, arguments1Value);
                }
                // State stays 0 here, so the node remains uninitialized.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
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

    @GeneratedBy(ThreadNodes.ThreadGetExceptionNode.class)
    public static final class ThreadGetExceptionNodeFactory implements NodeFactory<ThreadNodes.ThreadGetExceptionNode> {

        private static final ThreadGetExceptionNodeFactory THREAD_GET_EXCEPTION_NODE_FACTORY_INSTANCE = new ThreadGetExceptionNodeFactory();

        private ThreadGetExceptionNodeFactory() {
        }

        @Override
        public java.lang.Class<ThreadNodes.ThreadGetExceptionNode> getNodeClass() {
            return ThreadNodes.ThreadGetExceptionNode.class;
        }

        @Override
        public java.util.List<java.lang.Class<? extends Node>> getExecutionSignature() {
            // Empty because the current thread comes from a child created on first execution, not
            // from an evaluated argument.
            return Arrays.<java.lang.Class<? extends Node>>asList();
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadGetExceptionNode createNode(Object... arguments) {
            // The array may be null because the node ignores it.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThreadNodes.ThreadGetExceptionNode> getInstance() {
            return THREAD_GET_EXCEPTION_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadGetExceptionNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ThreadNodesFactory.ThreadGetExceptionNodeFactory.ThreadGetExceptionNodeGen(arguments);
        }

        @GeneratedBy(ThreadNodes.ThreadGetExceptionNode.class)
        public static final class ThreadGetExceptionNodeGen extends ThreadNodes.ThreadGetExceptionNode {

            /**
             * Unlike the other nodes here, this state is volatile because it guards a child that
             * is inserted lazily under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private GetCurrentRubyThreadNode getThreadNode_;

            /**
             * The argument array is ignored: this node has no evaluated children, so its execution
             * signature is empty. The array is taken only so the common create signature fits.
             */
            private ThreadGetExceptionNodeGen(org.renvitia.language.RubyNode[] arguments) {
            }

            @Override
            public java.lang.Object execute(com.oracle.truffle.api.frame.VirtualFrame frameValue) {
                int state = state_;
                // Any nonzero state means the child was inserted under the lock.
                if (state != 0) {
                    return getException(getThreadNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            /**
             * Takes the node's lock so that only one thread at a time inserts the child and sets
             * the state bit. The child is inserted before state_ is written, and state_ is
             * volatile, so a thread that reads a nonzero state in execute also sees
             * getThreadNode_.
             */
            private java.lang.Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.getThreadNode_ = (GetCurrentRubyThreadNode) super.insert(GetCurrentRubyThreadNode.create());
                    state = state | 0b1;
                    state_ = state;
                    // Unlocks before calling getException so the call never runs while holding the
                    // lock. The hasLock flag then tells the finally block not to unlock a second
                    // time.
                    lock.unlock();
                    hasLock = false;
                    return getException(getThreadNode_);
                } finally {
                    // Reached with the lock still held only if insert or
                    // GetCurrentRubyThreadNode.create threw before the explicit unlock.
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

}

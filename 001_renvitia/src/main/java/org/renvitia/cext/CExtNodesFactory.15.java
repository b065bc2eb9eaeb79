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
import org.renvitia.core.MarkingServiceNodes;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;

/**
 * Each nested factory builds one node type declared in CExtNodes. Each factory exposes that node's
 * class, its child signature and its single constructor form.
 */
@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    /**
     * This builds nodes that evaluate an object and a proc and pass them to createMarker. Nodes
     * start uninitialized and specialize on first use.
     */
    @GeneratedBy(CExtNodes.CreateMarkerNode.class)
    public static final class CreateMarkerNodeFactory implements NodeFactory<CExtNodes.CreateMarkerNode> {

        /**
         * A private constructor plus this constant give one shared factory. getInstance always
         * returns the same object.
         */
        private static final CreateMarkerNodeFactory CREATE_MARKER_NODE_FACTORY_INSTANCE = new CreateMarkerNodeFactory();


        @GeneratedBy(CExtNodes.CreateMarkerNode.class)
        public static final class CreateMarkerNodeGen extends CExtNodes.CreateMarkerNode {

            @Child private RubyNode arguments0Node;
            @Child private RubyNode arguments1Node;

            /**
             * The state is not volatile here, and no lock is taken. Specializing writes only this
             * bit and inserts no child node.
             */
            @CompilerDirectives.CompilationFinal private int specializationState;

            private CreateMarkerNodeGen(RubyNode[] arguments) {
                // A null or too-short array leaves the child null. execute needs both children
                // present, so callers must pass at least two nodes.
                this.arguments0Node = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1Node = (arguments != null && 0 + 1 < arguments.length) ? arguments[0 + 1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.specializationState;
                // Both children run in order before any type check. The second argument is
                // therefore evaluated even when the first has the wrong type and the call ends in
                // an exception.
                Object arguments0Value_ = this.arguments0Node.execute(frameValue);
                Object arguments1Value_ = this.arguments1Node.execute(frameValue);
                // The fast path runs only once the single specialization is active and both values
                // have the expected types. Any other combination takes the slow path, which either
                // runs createMarker or throws.
                if (state_0 != 0 && arguments0Value_ instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_1 = (RubyDynamicObject) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value_1 = (RubyProc) arguments1Value_;
                        return createMarker(arguments0Value_1, arguments1Value_1);
                    }
                }
                // The state field is compilation-final, so compiled code treats it as a constant.
                // Invalidating before the slow path changes it makes the code recompile with the
                // new value instead of keeping the stale one.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }


            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = this.specializationState;
                {
                    if (arguments0Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            // Bit 0b1 marks the only specialization. OR-ing keeps a repeat visit
                            // idempotent, so the state stays 1 and getCost stays MONOMORPHIC.
                            this.specializationState = state_0 = state_0 | 0b1;
                            return createMarker(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                // This is reached when the first value is not a RubyDynamicObject or the second is
                // not a RubyProc. It reports both child nodes with their values, and leaves the
                // state untouched.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node, this.arguments1Node}, arguments0Value, arguments1Value);
            }


            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private CreateMarkerNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CreateMarkerNode> getNodeClass() {
            return CExtNodes.CreateMarkerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child values are evaluated per call, in this order: the receiver object, then
            // the proc.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor form exists, taking a single RubyNode[]. createNode accepts only
            // that shape.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.CreateMarkerNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. For example,
            // createNode(new RubyNode[] {a, b}) builds a node, while createNode(a, b) throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CreateMarkerNode> getInstance() {
            return CREATE_MARKER_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CreateMarkerNode create(RubyNode[] arguments) {
            return new CreateMarkerNodeGen(arguments);
        }

    }

    /**
     * This builds nodes that pass a proc to pushFrame together with a marker thread-local data
     * child. That child is created lazily under the node lock.
     */
    @GeneratedBy(CExtNodes.PushPreservingFrame.class)
    public static final class PushPreservingFrameFactory implements NodeFactory<CExtNodes.PushPreservingFrame> {

        /**
         * A private constructor plus this constant give one shared factory. getInstance always
         * returns the same object.
         */
        private static final PushPreservingFrameFactory PUSH_PRESERVING_FRAME_FACTORY_INSTANCE = new PushPreservingFrameFactory();


        @GeneratedBy(CExtNodes.PushPreservingFrame.class)
        public static final class PushPreservingFrameNodeGen extends CExtNodes.PushPreservingFrame {

            @Child private RubyNode arguments0Node;

            /**
             * The field is volatile so that a thread reading a nonzero state also sees the
             * getDataNode written before it. The fast path reads the state without taking the
             * lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            @Child private MarkingServiceNodes.GetMarkerThreadLocalDataNode getDataNode;

            private PushPreservingFrameNodeGen(RubyNode[] arguments) {
                this.arguments0Node = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, before the child runs, so one execution sees a
                // consistent value.
                int state_0 = this.specializationState;
                Object arguments0Value_ = this.arguments0Node.execute(frameValue);
                if (state_0 != 0 && arguments0Value_ instanceof RubyProc) {
                    RubyProc arguments0Value_1 = (RubyProc) arguments0Value_;
                    return pushFrame(arguments0Value_1, this.getDataNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }


            private Object executeAndSpecialize(Object arguments0Value) {
                // The lock serialises specialization. Two threads reaching the slow path together
                // cannot both insert a child and update the state at once.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = this.specializationState;
                try {
                    if (arguments0Value instanceof RubyProc) {
                        RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                        // The child is inserted and assigned before the state bit is set. A reader
                        // on the fast path therefore never sees state 1 with a null getDataNode.
                        this.getDataNode = this.insert(MarkingServiceNodes.GetMarkerThreadLocalDataNode.create());
                        this.specializationState = state_0 = state_0 | 0b1;
                        // The lock is released before pushFrame, so the frame work runs outside
                        // the lock. hasLock is cleared so the finally block does not unlock a
                        // second time.
                        lock.unlock();
                        hasLock = false;
                        return pushFrame(arguments0Value_, this.getDataNode);
                    }
                    // The exception leaves while the lock is still held. The finally block
                    // releases it because hasLock is still true here.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }


            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private PushPreservingFrameFactory() {
        }

        @Override
        public Class<CExtNodes.PushPreservingFrame> getNodeClass() {
            return CExtNodes.PushPreservingFrame.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child value is evaluated per call, and it must be a RubyProc.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.PushPreservingFrame createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.PushPreservingFrame> getInstance() {
            return PUSH_PRESERVING_FRAME_FACTORY_INSTANCE;
        }

        public static CExtNodes.PushPreservingFrame create(RubyNode[] arguments) {
            return new PushPreservingFrameNodeGen(arguments);
        }

    }

    /**
     * This builds nodes with no child values that call popFrame with a lazily created marker
     * thread-local data child.
     */
    @GeneratedBy(CExtNodes.PopPreservingFrame.class)
    public static final class PopPreservingFrameFactory implements NodeFactory<CExtNodes.PopPreservingFrame> {

        /**
         * A private constructor plus this constant give one shared factory. getInstance always
         * returns the same object.
         */
        private static final PopPreservingFrameFactory POP_PRESERVING_FRAME_FACTORY_INSTANCE = new PopPreservingFrameFactory();


        @GeneratedBy(CExtNodes.PopPreservingFrame.class)
        public static final class PopPreservingFrameNodeGen extends CExtNodes.PopPreservingFrame {

            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * This stays null until the first execution inserts it. popFrame on the fast path
             * relies on the state being nonzero only after this is set.
             */
            @Child private MarkingServiceNodes.GetMarkerThreadLocalDataNode getDataNode;

            /**
             * The argument array is ignored, because this node has no child values. Its execution
             * signature is empty.
             */
            private PopPreservingFrameNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.specializationState;
                if (state_0 != 0) {
                    return popFrame(this.getDataNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }


            private Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = this.specializationState;
                try {
                    // This path has no type guard because the node takes no values. The first
                    // execution always succeeds in specializing, unless creating the child fails.
                    this.getDataNode = this.insert(MarkingServiceNodes.GetMarkerThreadLocalDataNode.create());
                    this.specializationState = state_0 = state_0 | 0b1;
                    // As in the push node, the unlock comes after the state write and before
                    // popFrame. popFrame never runs under the specialization lock.
                    lock.unlock();
                    hasLock = false;
                    return popFrame(this.getDataNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }


            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private PopPreservingFrameFactory() {
        }

        @Override
        public Class<CExtNodes.PopPreservingFrame> getNodeClass() {
            return CExtNodes.PopPreservingFrame.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.PopPreservingFrame createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.PopPreservingFrame> getInstance() {
            return POP_PRESERVING_FRAME_FACTORY_INSTANCE;
        }

        public static CExtNodes.PopPreservingFrame create(RubyNode[] arguments) {
            return new PopPreservingFrameNodeGen(arguments);
        }

    }

    /**
     * This builds nodes with no children and no state. Each execution calls checkInts, and the
     * cost is always MONOMORPHIC.
     */
    @GeneratedBy(CExtNodes.CheckThreadInterrupt.class)
    public static final class CheckThreadInterruptFactory implements NodeFactory<CExtNodes.CheckThreadInterrupt> {

        private static final CheckThreadInterruptFactory CHECK_THREAD_INTERRUPT_FACTORY_INSTANCE = new CheckThreadInterruptFactory();


        @GeneratedBy(CExtNodes.CheckThreadInterrupt.class)
        public static final class CheckThreadInterruptNodeGen extends CExtNodes.CheckThreadInterrupt {

            /**
             * The argument array is ignored, and the node has no children to evaluate.
             */
            private CheckThreadInterruptNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return checkInts();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private CheckThreadInterruptFactory() {
        }

        @Override
        public Class<CExtNodes.CheckThreadInterrupt> getNodeClass() {
            return CExtNodes.CheckThreadInterrupt.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.CheckThreadInterrupt createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CheckThreadInterrupt> getInstance() {
            return CHECK_THREAD_INTERRUPT_FACTORY_INSTANCE;
        }

        public static CExtNodes.CheckThreadInterrupt create(RubyNode[] arguments) {
            return new CheckThreadInterruptNodeGen(arguments);
        }

    }

    /**
     * This builds stateless nodes that return isNativeObjectFunction on every execution.
     */
    @GeneratedBy(CExtNodes.IsNativeObjectFunctionNode.class)
    public static final class IsNativeObjectFunctionNodeFactory implements NodeFactory<CExtNodes.IsNativeObjectFunctionNode> {

        private static final IsNativeObjectFunctionNodeFactory IS_NATIVE_OBJECT_FUNCTION_NODE_FACTORY_INSTANCE = new IsNativeObjectFunctionNodeFactory();


        @GeneratedBy(CExtNodes.IsNativeObjectFunctionNode.class)
        public static final class IsNativeObjectFunctionNodeGen extends CExtNodes.IsNativeObjectFunctionNode {

            private IsNativeObjectFunctionNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return isNativeObjectFunction();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private IsNativeObjectFunctionNodeFactory() {
        }

        @Override
        public Class<CExtNodes.IsNativeObjectFunctionNode> getNodeClass() {
            return CExtNodes.IsNativeObjectFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.IsNativeObjectFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.IsNativeObjectFunctionNode> getInstance() {
            return IS_NATIVE_OBJECT_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.IsNativeObjectFunctionNode create(RubyNode[] arguments) {
            return new IsNativeObjectFunctionNodeGen(arguments);
        }

    }

    /**
     * This builds stateless nodes that return unwrapFunction on every execution.
     */
    @GeneratedBy(CExtNodes.UnwrapperFunctionNode.class)
    public static final class UnwrapperFunctionNodeFactory implements NodeFactory<CExtNodes.UnwrapperFunctionNode> {

        private static final UnwrapperFunctionNodeFactory UNWRAPPER_FUNCTION_NODE_FACTORY_INSTANCE = new UnwrapperFunctionNodeFactory();


        @GeneratedBy(CExtNodes.UnwrapperFunctionNode.class)
        public static final class UnwrapperFunctionNodeGen extends CExtNodes.UnwrapperFunctionNode {

            private UnwrapperFunctionNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return unwrapFunction();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private UnwrapperFunctionNodeFactory() {
        }

        @Override
        public Class<CExtNodes.UnwrapperFunctionNode> getNodeClass() {
            return CExtNodes.UnwrapperFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.UnwrapperFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.UnwrapperFunctionNode> getInstance() {
            return UNWRAPPER_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.UnwrapperFunctionNode create(RubyNode[] arguments) {
            return new UnwrapperFunctionNodeGen(arguments);
        }

    }

    /**
     * This builds stateless nodes that return this class's unwrapFunction on every execution.
     */
    @GeneratedBy(CExtNodes.UnwrapperIDFunctionNode.class)
    public static final class UnwrapperIDFunctionNodeFactory implements NodeFactory<CExtNodes.UnwrapperIDFunctionNode> {

        private static final UnwrapperIDFunctionNodeFactory UNWRAPPER_I_D_FUNCTION_NODE_FACTORY_INSTANCE = new UnwrapperIDFunctionNodeFactory();


        @GeneratedBy(CExtNodes.UnwrapperIDFunctionNode.class)
        public static final class UnwrapperIDFunctionNodeGen extends CExtNodes.UnwrapperIDFunctionNode {

            private UnwrapperIDFunctionNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return unwrapFunction();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private UnwrapperIDFunctionNodeFactory() {
        }

        @Override
        public Class<CExtNodes.UnwrapperIDFunctionNode> getNodeClass() {
            return CExtNodes.UnwrapperIDFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.UnwrapperIDFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.UnwrapperIDFunctionNode> getInstance() {
            return UNWRAPPER_I_D_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.UnwrapperIDFunctionNode create(RubyNode[] arguments) {
            return new UnwrapperIDFunctionNodeGen(arguments);
        }

    }

    /**
     * This builds stateless nodes that return this class's unwrapFunction on every execution.
     */
    @GeneratedBy(CExtNodes.Sym2IDFunctionNode.class)
    public static final class Sym2IDFunctionNodeFactory implements NodeFactory<CExtNodes.Sym2IDFunctionNode> {

        private static final Sym2IDFunctionNodeFactory SYM2_I_D_FUNCTION_NODE_FACTORY_INSTANCE = new Sym2IDFunctionNodeFactory();


        @GeneratedBy(CExtNodes.Sym2IDFunctionNode.class)
        public static final class Sym2IDFunctionNodeGen extends CExtNodes.Sym2IDFunctionNode {

            private Sym2IDFunctionNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return unwrapFunction();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private Sym2IDFunctionNodeFactory() {
        }

        @Override
        public Class<CExtNodes.Sym2IDFunctionNode> getNodeClass() {
            return CExtNodes.Sym2IDFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.Sym2IDFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.Sym2IDFunctionNode> getInstance() {
            return SYM2_I_D_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.Sym2IDFunctionNode create(RubyNode[] arguments) {
            return new Sym2IDFunctionNodeGen(arguments);
        }

    }

}

/*
 * Builds Truffle nodes for the three Process primitives. Each node class gets a singleton
 * NodeFactory that reports its signatures and creates instances, plus a final subclass that
 * implements execute. A caller either asks getFactories for all three factories, or calls a
 * factory's createNode or create with the argument node array. The two clock nodes have no
 * children and no state, so execute just calls the specialization. The signal node evaluates one
 * child, records in a state field whether its RubySymbol specialization has been taken, and
 * rewrites itself through the interpreter the first time.
 */
package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;

import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.ProcessNodes.ProcessKillRaiseNode;
import org.renvitia.core.ProcessNodes.ProcessTimeCurrentTimeMillisNode;
import org.renvitia.core.ProcessNodes.ProcessTimeNanoTimeNode;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;

@GeneratedBy(ProcessNodes.class)
public final class ProcessNodesFactory {

    /**
     * Returns the three singleton factories in a fixed order; Arrays.asList gives a fixed-size
     * list, so callers cannot add or remove entries.
     */
    public static List<NodeFactory<? extends PrimitiveArrayArgumentsNode>> getFactories() {
        return Arrays.asList(
                ProcessNodesFactory.ProcessTimeNanoTimeNodeFactory.getInstance(),
                ProcessNodesFactory.ProcessTimeCurrentTimeMillisNodeFactory.getInstance(),
                ProcessNodesFactory.ProcessKillRaiseNodeFactory.getInstance());
    }

    @GeneratedBy(ProcessNodes.ProcessTimeNanoTimeNode.class)
    public static final class ProcessTimeNanoTimeNodeFactory implements NodeFactory<ProcessTimeNanoTimeNode> {

        /**
         * A single shared instance, created when the class is initialized; the private constructor
         * keeps getInstance as the only way to reach it.
         */
        private static final ProcessTimeNanoTimeNodeFactory PROCESS_TIME_NANO_TIME_NODE_FACTORY_INSTANCE = new ProcessTimeNanoTimeNodeFactory();

        private ProcessTimeNanoTimeNodeFactory() {
        }

        @Override
        public Class<ProcessTimeNanoTimeNode> getNodeClass() {
            return ProcessTimeNanoTimeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because the nanoTime node has no child nodes to execute before the
            // specialization runs.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // There is one create signature: a single RubyNode[] holding the argument nodes, which
            // is the shape createNode checks for.
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public ProcessTimeNanoTimeNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be null or a RubyNode[]. For example,
            // createNode() or createNode("x") throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcessTimeNanoTimeNode> getInstance() {
            return PROCESS_TIME_NANO_TIME_NODE_FACTORY_INSTANCE;
        }

        public static ProcessTimeNanoTimeNode create(RubyNode[] arguments) {
            return new ProcessNodesFactory.ProcessTimeNanoTimeNodeFactory.ProcessTimeNanoTimeNodeGen(arguments);
        }

        @GeneratedBy(ProcessNodes.ProcessTimeNanoTimeNode.class)
        public static final class ProcessTimeNanoTimeNodeGen extends ProcessTimeNanoTimeNode {

            /**
             * The argument array is ignored because the node reads no inputs.
             */
            private ProcessTimeNanoTimeNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The long from System.nanoTime is boxed into a Long to fit the Object return
                // type.
                return nanoTime();
            }

            @Override
            public NodeCost getCost() {
                // Always MONOMORPHIC: there is a single specialization and no state that could
                // leave the node uninitialized.
                return NodeCost.MONOMORPHIC;
            }

        }

    }

    @GeneratedBy(ProcessNodes.ProcessTimeCurrentTimeMillisNode.class)
    public static final class ProcessTimeCurrentTimeMillisNodeFactory implements NodeFactory<ProcessTimeCurrentTimeMillisNode> {

        private static final ProcessTimeCurrentTimeMillisNodeFactory PROCESS_TIME_CURRENT_TIME_MILLIS_NODE_FACTORY_INSTANCE = new ProcessTimeCurrentTimeMillisNodeFactory();

        private ProcessTimeCurrentTimeMillisNodeFactory() {
        }

        @Override
        public Class<ProcessTimeCurrentTimeMillisNode> getNodeClass() {
            return ProcessTimeCurrentTimeMillisNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public ProcessTimeCurrentTimeMillisNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcessTimeCurrentTimeMillisNode> getInstance() {
            return PROCESS_TIME_CURRENT_TIME_MILLIS_NODE_FACTORY_INSTANCE;
        }

        public static ProcessTimeCurrentTimeMillisNode create(RubyNode[] arguments) {
            return new ProcessNodesFactory.ProcessTimeCurrentTimeMillisNodeFactory.ProcessTimeCurrentTimeMillisNodeGen(arguments);
        }

        @GeneratedBy(ProcessNodes.ProcessTimeCurrentTimeMillisNode.class)
        public static final class ProcessTimeCurrentTimeMillisNodeGen extends ProcessTimeCurrentTimeMillisNode {

            private ProcessTimeCurrentTimeMillisNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Boxed to a Long, as in the nanoTime node, but this one reads the wall clock in
                // milliseconds.
                return currentTimeMillis();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }

    }

    @GeneratedBy(ProcessNodes.ProcessKillRaiseNode.class)
    public static final class ProcessKillRaiseNodeFactory implements NodeFactory<ProcessKillRaiseNode> {

        private static final ProcessKillRaiseNodeFactory PROCESS_KILL_RAISE_NODE_FACTORY_INSTANCE = new ProcessKillRaiseNodeFactory();

        private ProcessKillRaiseNodeFactory() {
        }

        @Override
        public Class<ProcessKillRaiseNode> getNodeClass() {
            return ProcessKillRaiseNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One entry, unlike the clock factories, because the raise node executes one child
            // node to get the signal name.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public ProcessKillRaiseNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ProcessKillRaiseNode> getInstance() {
            return PROCESS_KILL_RAISE_NODE_FACTORY_INSTANCE;
        }

        public static ProcessKillRaiseNode create(RubyNode[] arguments) {
            return new ProcessNodesFactory.ProcessKillRaiseNodeFactory.ProcessKillRaiseNodeGen(arguments);
        }

        @GeneratedBy(ProcessNodes.ProcessKillRaiseNode.class)
        public static final class ProcessKillRaiseNodeGen extends ProcessKillRaiseNode {

            /**
             * Bit 0b1 is set once the raise(RubySymbol) specialization has been used.
             * CompilationFinal lets compiled code treat the value as a constant, so execute calls
             * transferToInterpreterAndInvalidate before any change.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode argumentNode;

            private ProcessKillRaiseNodeGen(RubyNode[] arguments) {
                // Takes the first argument node, or null when the array is null or empty; any
                // later elements are ignored.
                this.argumentNode = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated once here and its value is handed to
                // executeAndSpecialize, so the slow path does not run the child a second time.
                Object argumentNode__ = this.argumentNode.execute(frameValue);
                // Fast path, taken only after a symbol has been seen and only while the new value
                // is also a RubySymbol. Trace two calls with :TERM: the first finds state 0 and
                // goes to executeAndSpecialize, which sets state to 1; the second takes this
                // branch directly.
                if (state != 0 /* is-active raise(RubySymbol) */ && argumentNode__ instanceof RubySymbol) {
                    RubySymbol argumentNode_ = (RubySymbol) argumentNode__;
                    return raise(argumentNode_);
                }
                // Leaves compiled code and invalidates it before the state may change, so compiled
                // code never runs with a stale state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode__);
            }

            private int executeAndSpecialize(Object argumentNode__) {
                int state = state_;
                if (argumentNode__ instanceof RubySymbol) {
                    RubySymbol argumentNode_ = (RubySymbol) argumentNode__;
                    // Records the specialization before calling raise, so the bit stays set even
                    // if raise throws; the int result is boxed by execute.
                    state_ = state = state | 0b1 /* add-active raise(RubySymbol) */;
                    return raise(argumentNode_);
                }
                // Any non-symbol value, such as a String, ends here with
                // UnsupportedSpecializationException naming the child node and the value, and the
                // state is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNode__);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Reports UNINITIALIZED until the first symbol arrives, then MONOMORPHIC, since
                // there is only one specialization bit.
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

    }

}

/*
 * Supplies node factories for three NoMethodError built-ins: allocating an instance from a
 * RubyClass, reading its args, and setting its args. Each factory is a singleton that builds its
 * node from a RubyNode[] of child nodes, using only the first one or two entries. Each node
 * evaluates its children, then takes a fast path once its specialization bit is set and the first
 * value has the expected type. Otherwise it leaves compiled code, sets the bit and calls the
 * operation, or throws UnsupportedSpecializationException. getFactories returns the three
 * singletons as one list.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

@GeneratedBy(NoMethodErrorNodes.class)
public final class NoMethodErrorNodesFactory {

    /**
     * Returns a fixed-size list from Arrays.asList, so callers cannot add or remove entries.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), ArgsNodeFactory.getInstance(), ArgsSetNodeFactory.getInstance());
    }

    @GeneratedBy(NoMethodErrorNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<NoMethodErrorNodes.AllocateNode> {
        /**
         * The one shared instance handed out by getInstance; the private constructor prevents any
         * other.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();
        private AllocateNodeFactory() {
        }


        @Override
        public Class<NoMethodErrorNodes.AllocateNode> getNodeClass() {
            return NoMethodErrorNodes.AllocateNode.class;
        }
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node consumes one evaluated child value, while getNodeSignatures below says
            // construction takes a single RubyNode[] holding the children.
            return Arrays.asList(RubyNode.class);
        }
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        @Override
        public NoMethodErrorNodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode[]. For example,
            // createNode(new RubyNode[] {n}) builds a node, while createNode(n, m) or createNode()
            // throws. A null array yields a node with no child.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<NoMethodErrorNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Static entry that createNode uses after its checks; it passes the array straight to the
         * node constructor.
         */
        public static NoMethodErrorNodes.AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

        @GeneratedBy(NoMethodErrorNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends NoMethodErrorNodes.AllocateNode {
            /**
             * Bit 0b1 records that allocateNoMethodError has been taken; 0 means nothing has run
             * yet. It is volatile because executeAndSpecialize writes it under the node lock while
             * execute reads it without locking.
             */
            @CompilationFinal private volatile int specializationState;
            /**
             * Filled on the first specialization and reused afterwards. The fast path reads it
             * without a null check, which holds because the state bit is set only after it is
             * assigned.
             */
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;
            @Child private RubyNode argument0Node;
            private AllocateNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null, and execute dereferences it, so a
                // child must be supplied before the node runs.
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                // The child is evaluated before the state check, so its side effects happen once
                // on both the fast and the slow path.
                Object argument0Value_ = argument0Node.execute(frameValue);
                // Taken only after an earlier specialization and when the value is a RubyClass;
                // any other value, even after specializing, goes to the slow path.
                if (state != 0 /* is-active allocateNoMethodError(RubyClass, RubyLanguage) */ && (argument0Value_ instanceof RubyClass)) {
                    RubyClass argument0Value = (RubyClass) argument0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReferenceValue = this.languageReference;
                    RubyLanguage languageValue = languageReferenceValue.get();
                    return allocateNoMethodError(argument0Value, languageValue);
                }
                // Leaving compiled code here invalidates it, so recompilation sees the updated
                // state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            private RubyNoMethodError executeAndSpecialize(Object argument0Value_) {
                // The lock guards the lookup of languageReference and the state update against
                // concurrent specialization of the same node.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = specializationState;
                try {
                    RubyLanguage languageValue = null;
                    if ((argument0Value_ instanceof RubyClass)) {
                        RubyClass argument0Value = (RubyClass) argument0Value_;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReferenceValue = this.languageReference;
                        if (languageReferenceValue == null) {
                            // Looked up once through the superclass and cached in the field; later
                            // calls reuse it.
                            languageReference = languageReferenceValue = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        languageValue = languageReferenceValue.get();
                        // The bit is set after languageReference is assigned, keeping the order
                        // the fast path relies on.
                        this.specializationState = state = state | 0b1;
                        // Released before allocateNoMethodError runs, so the allocation happens
                        // outside the lock; hasLock=false stops the finally block from unlocking a
                        // second time.
                        lock.unlock();
                        hasLock = false;
                        return allocateNoMethodError(argument0Value, languageValue);
                    }
                    // A value that is not a RubyClass, for example an Integer, ends here; the
                    // exception records the child node and the value.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // With one state bit only two costs are possible: UNINITIALIZED before the first
                // specialization and MONOMORPHIC after it.
                int state = specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(NoMethodErrorNodes.ArgsNode.class)
    public static final class ArgsNodeFactory implements NodeFactory<NoMethodErrorNodes.ArgsNode> {
        private static final ArgsNodeFactory ARGS_NODE_FACTORY_INSTANCE = new ArgsNodeFactory();
        private ArgsNodeFactory() {
        }


        @Override
        public Class<NoMethodErrorNodes.ArgsNode> getNodeClass() {
            return NoMethodErrorNodes.ArgsNode.class;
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
        public NoMethodErrorNodes.ArgsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<NoMethodErrorNodes.ArgsNode> getInstance() {
            return ARGS_NODE_FACTORY_INSTANCE;
        }

        public static NoMethodErrorNodes.ArgsNode create(RubyNode[] arguments) {
            return new ArgsNodeGen(arguments);
        }

        @GeneratedBy(NoMethodErrorNodes.ArgsNode.class)
        public static final class ArgsNodeGen extends NoMethodErrorNodes.ArgsNode {
            /**
             * Plain field set without a lock; flipping this bit is the only work done when
             * specializing.
             */
            @CompilationFinal private int specializationState;
            @Child private RubyNode argument0Node;
            private ArgsNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                Object argument0Value_ = argument0Node.execute(frameValue);
                // Only a RubyNoMethodError value reaches args; other values go to
                // executeAndSpecialize, which rejects them.
                if (state != 0 /* is-active args(RubyNoMethodError) */ && (argument0Value_ instanceof RubyNoMethodError)) {
                    RubyNoMethodError argument0Value = (RubyNoMethodError) argument0Value_;
                    return args(argument0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Runs without a lock. Concurrent callers can both OR in 0b1, which leaves the same
             * state.
             */
            private Object executeAndSpecialize(Object argument0Value_) {
                int state = specializationState;
                if ((argument0Value_ instanceof RubyNoMethodError)) {
                    RubyNoMethodError argument0Value = (RubyNoMethodError) argument0Value_;
                    this.specializationState = state = state | 0b1;
                    return args(argument0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value_);
            }

            @Override
            public NodeCost getCost() {
                int state = specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(NoMethodErrorNodes.ArgsSetNode.class)
    public static final class ArgsSetNodeFactory implements NodeFactory<NoMethodErrorNodes.ArgsSetNode> {
        private static final ArgsSetNodeFactory ARGS_SET_NODE_FACTORY_INSTANCE = new ArgsSetNodeFactory();
        private ArgsSetNodeFactory() {
        }


        @Override
        public Class<NoMethodErrorNodes.ArgsSetNode> getNodeClass() {
            return NoMethodErrorNodes.ArgsSetNode.class;
        }
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two evaluated child values: the receiver and the new args value.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        @Override
        public NoMethodErrorNodes.ArgsSetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<NoMethodErrorNodes.ArgsSetNode> getInstance() {
            return ARGS_SET_NODE_FACTORY_INSTANCE;
        }

        public static NoMethodErrorNodes.ArgsSetNode create(RubyNode[] arguments) {
            return new ArgsSetNodeGen(arguments);
        }

        @GeneratedBy(NoMethodErrorNodes.ArgsSetNode.class)
        public static final class ArgsSetNodeGen extends NoMethodErrorNodes.ArgsSetNode {
            @CompilationFinal private int specializationState;
            @Child private RubyNode argument0Node;
            @Child private RubyNode argument1Node;
            private ArgsSetNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // With a one-element array argument1Node stays null, even though execute evaluates
                // both children.
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                Object argument0Value_ = argument0Node.execute(frameValue);
                // Both children are evaluated left to right before any type check, so the second
                // still runs when the first value will be rejected.
                Object argument1Value_ = argument1Node.execute(frameValue);
                // Only the first value is type-checked; the second goes to setArgs as any Object.
                if (state != 0 /* is-active setArgs(RubyNoMethodError, Object) */ && (argument0Value_ instanceof RubyNoMethodError)) {
                    RubyNoMethodError argument0Value = (RubyNoMethodError) argument0Value_;
                    return setArgs(argument0Value, argument1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            private Object executeAndSpecialize(Object argument0Value_, Object argument1Value_) {
                int state = specializationState;
                if ((argument0Value_ instanceof RubyNoMethodError)) {
                    RubyNoMethodError argument0Value = (RubyNoMethodError) argument0Value_;
                    this.specializationState = state = state | 0b1;
                    return setArgs(argument0Value, argument1Value_);
                }
                // The exception carries both children and both values, so the whole failing pair
                // is reported.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node, this.argument1Node}, argument0Value_, argument1Value_);
            }

            @Override
            public NodeCost getCost() {
                int state = specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}

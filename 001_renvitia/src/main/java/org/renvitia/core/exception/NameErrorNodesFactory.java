/*
 * Provides the node classes for five NameError operations declared in NameErrorNodes: allocating
 * an instance, reading its name and its receiver, and setting each of them. Each nested factory is
 * a singleton NodeFactory whose createNode takes one RubyNode[] and passes it to a private node
 * constructor, which keeps the first one or two entries as child nodes. On execute, a node
 * evaluates its children and takes the fast path when its state_ bit is set and the first value
 * has the expected type. Otherwise it drops to the interpreter, and executeAndSpecialize either
 * sets the bit or throws UnsupportedSpecializationException. getFactories exposes all five
 * factories together.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

@GeneratedBy(NameErrorNodes.class)
public final class NameErrorNodesFactory {

    /**
     * Returns the five factories in a fixed order: allocate, name, receiver, name set, receiver
     * set. Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), NameNodeFactory.getInstance(),
                        ReceiverNodeFactory.getInstance(), NameSetNodeFactory.getInstance(),
                        ReceiverSetNodeFactory.getInstance());
    }

    @GeneratedBy(NameErrorNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<NameErrorNodes.AllocateNode> {

        /**
         * Single shared instance. The private constructor below blocks any other instance, so
         * getInstance always hands out this object.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        private AllocateNodeFactory() {
        }

        @GeneratedBy(NameErrorNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends NameErrorNodes.AllocateNode {

            /**
             * Child node that yields the class to allocate from. It is null when the constructor
             * received a null or empty array.
             */
            @Child private RubyNode arguments0_;

            /**
             * Specialization bits: 0 until executeAndSpecialize first sees a RubyClass, then 0b1.
             * It is volatile, so a write made under the node lock is seen by execute, which reads
             * it without locking.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Filled in on the first specialization. Later executions only call get() on it
             * instead of looking the language up again, and CompilationFinal lets compiled code
             * treat it as a constant.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private AllocateNodeGen(RubyNode[] arguments) {
                // Only index 0 is used, so extra entries are ignored. A null or empty array leaves
                // the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads state_ once into a local, so the check below uses one consistent value
                // even if another thread updates the field.
                int state = state_;
                Object arguments0Value = this.arguments0_.execute(frameValue);
                // Fast path needs both an active specialization and a RubyClass value. A non-class
                // value on a specialized node still goes to executeAndSpecialize, which then
                // throws.
                if (state != 0 /* is-active allocateNameError(RubyClass, RubyLanguage) */ && arguments0Value instanceof RubyClass) {
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    RubyLanguage rubyLanguage__shared = rubyLanguageReference_.get();
                    return allocateNameError(arguments0Value_, rubyLanguage__shared);
                }
                // Discards compiled code that assumed the current state before the state is
                // changed, so the node is recompiled with the new specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * Runs under the node's lock because it writes both rubyLanguageReference_ and state_,
             * and other executions may read them at the same time.
             */
            private RubyNameError executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                // Records whether the finally block still owns the lock. It is cleared when the
                // lock is released early on the success path.
                boolean hasLock = true;
                lock.lock();
                try {
                    RubyLanguage rubyLanguage__shared = null;
                    int state = state_;
                    if (arguments0Value instanceof RubyClass) {
                        RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_1 = this.rubyLanguageReference_;
                        // The language reference is looked up only the first time. Every later
                        // pass reuses the cached field.
                        if (rubyLanguageReference_1 == null) {
                            rubyLanguageReference_ = rubyLanguageReference_1 = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                        }
                        rubyLanguage__shared = rubyLanguageReference_1.get();
                        // Sets bit 0b1. Because there is only one specialization, state_ is either
                        // 0 or 1.
                        state = state | 0b1 /* add-active allocateNameError(RubyClass, RubyLanguage) */;
                        state_ = state;
                        // Releases the lock before allocateNameError runs, so the allocation
                        // itself happens unlocked. Clearing hasLock keeps the finally block from
                        // unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return allocateNameError(arguments0Value_, rubyLanguage__shared);
                    }
                    // Any value that is not a RubyClass reaches this line, including null. The
                    // exception carries the child node and the rejected value for the error
                    // message.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Reports UNINITIALIZED before the first successful specialization and MONOMORPHIC
                // after it, since only one specialization exists.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        /**
         * Builds the node straight from an argument array, without the varargs check that
         * createNode performs.
         */
        public static NameErrorNodes.AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

        @Override
        public Class<NameErrorNodes.AllocateNode> getNodeClass() {
            return NameErrorNodes.AllocateNode.class;
        }

        @Override
        public NameErrorNodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument that is a RubyNode[] or null. A RubyNode[] passed
            // directly is spread into the varargs as separate elements and rejected, so wrap it as
            // a single Object, e.g. createNode((Object) nodes).
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                // A null array is allowed here and produces a node whose child is null.
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<NameErrorNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode, matching the single child that execute evaluates.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor shape, a single RubyNode[], which is the form createNode checks for.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

    }
    @GeneratedBy(NameErrorNodes.NameNode.class)
    public static final class NameNodeFactory implements NodeFactory<NameErrorNodes.NameNode> {

        private static final NameNodeFactory NAME_NODE_FACTORY_INSTANCE = new NameNodeFactory();

        private NameNodeFactory() {
        }

        @GeneratedBy(NameErrorNodes.NameNode.class)
        public static final class NameNodeGen extends NameErrorNodes.NameNode {

            /**
             * Child node expected to produce a RubyNameError whose name is read.
             */
            @Child private RubyNode arguments0_;

            /**
             * Updated without taking the node lock, because the only write is this one bit and
             * there is no cached reference to publish.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private NameNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = this.arguments0_.execute(frameValue);
                // Fast path when specialized and the value is a RubyNameError. Any other value
                // falls through to executeAndSpecialize.
                if (state != 0 /* is-active name(RubyNameError) */ && arguments0Value instanceof RubyNameError) {
                    RubyNameError arguments0Value_ = (RubyNameError) arguments0Value;
                    return name(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * Records the specialization and returns the result in one step. If two threads race
             * here, both only set the same bit.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyNameError) {
                    RubyNameError arguments0Value_ = (RubyNameError) arguments0Value;
                    state = state | 0b1 /* add-active name(RubyNameError) */;
                    state_ = state;
                    return name(arguments0Value_);
                }
                // Reached for any value that is not a RubyNameError, including null.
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
        public static NameErrorNodes.NameNode create(RubyNode[] arguments) {
            return new NameNodeGen(arguments);
        }

        @Override
        public Class<NameErrorNodes.NameNode> getNodeClass() {
            return NameErrorNodes.NameNode.class;
        }

        @Override
        public NameErrorNodes.NameNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<NameErrorNodes.NameNode> getInstance() {
            return NAME_NODE_FACTORY_INSTANCE;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

    }
    @GeneratedBy(NameErrorNodes.ReceiverNode.class)
    public static final class ReceiverNodeFactory implements NodeFactory<NameErrorNodes.ReceiverNode> {

        private static final ReceiverNodeFactory RECEIVER_NODE_FACTORY_INSTANCE = new ReceiverNodeFactory();

        private ReceiverNodeFactory() {
        }

        @GeneratedBy(NameErrorNodes.ReceiverNode.class)
        public static final class ReceiverNodeGen extends NameErrorNodes.ReceiverNode {

            /**
             * Child node expected to produce a RubyNameError whose receiver is read.
             */
            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ReceiverNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = this.arguments0_.execute(frameValue);
                // Same shape as NameNodeGen, with receiver in place of name: specialized and a
                // RubyNameError take the direct call.
                if (state != 0 /* is-active receiver(RubyNameError) */ && arguments0Value instanceof RubyNameError) {
                    RubyNameError arguments0Value_ = (RubyNameError) arguments0Value;
                    return receiver(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyNameError) {
                    RubyNameError arguments0Value_ = (RubyNameError) arguments0Value;
                    // Sets bit 0b1. Once set it is never cleared, so getCost stays MONOMORPHIC
                    // from then on.
                    state = state | 0b1 /* add-active receiver(RubyNameError) */;
                    state_ = state;
                    return receiver(arguments0Value_);
                }
                // Non-RubyNameError values, including null, are rejected with the child and the
                // value attached.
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
        public static NameErrorNodes.ReceiverNode create(RubyNode[] arguments) {
            return new ReceiverNodeGen(arguments);
        }

        @Override
        public Class<NameErrorNodes.ReceiverNode> getNodeClass() {
            return NameErrorNodes.ReceiverNode.class;
        }

        @Override
        public NameErrorNodes.ReceiverNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<NameErrorNodes.ReceiverNode> getInstance() {
            return RECEIVER_NODE_FACTORY_INSTANCE;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

    }
    @GeneratedBy(NameErrorNodes.NameSetNode.class)
    public static final class NameSetNodeFactory implements NodeFactory<NameErrorNodes.NameSetNode> {

        private static final NameSetNodeFactory NAME_SET_NODE_FACTORY_INSTANCE = new NameSetNodeFactory();

        private NameSetNodeFactory() {
        }

        @GeneratedBy(NameErrorNodes.NameSetNode.class)
        public static final class NameSetNodeGen extends NameErrorNodes.NameSetNode {

            /**
             * First child yields the RubyNameError whose name is set.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            private NameSetNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Second child yields the new name. It is null if the array has fewer than two
                // entries.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = this.arguments0_.execute(frameValue);
                // Both children are evaluated before any type check, so their effects happen even
                // when specialization later throws.
                Object arguments1Value = this.arguments1_.execute(frameValue);
                // Only the first value is type-checked. The second is passed to setName as any
                // Object, including null.
                if (state != 0 /* is-active setName(RubyNameError, Object) */ && arguments0Value instanceof RubyNameError) {
                    RubyNameError arguments0Value_ = (RubyNameError) arguments0Value;
                    return setName(arguments0Value_, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyNameError) {
                    RubyNameError arguments0Value_ = (RubyNameError) arguments0Value;
                    state = state | 0b1 /* add-active setName(RubyNameError, Object) */;
                    state_ = state;
                    return setName(arguments0Value_, arguments1Value);
                }
                // Reports both children and both values, in argument order.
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
        public static NameErrorNodes.NameSetNode create(RubyNode[] arguments) {
            return new NameSetNodeGen(arguments);
        }

        @Override
        public Class<NameErrorNodes.NameSetNode> getNodeClass() {
            return NameErrorNodes.NameSetNode.class;
        }

        @Override
        public NameErrorNodes.NameSetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<NameErrorNodes.NameSetNode> getInstance() {
            return NAME_SET_NODE_FACTORY_INSTANCE;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two execution children, yet still one RubyNode[] constructor argument, as
            // getNodeSignatures shows.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

    }
    @GeneratedBy(NameErrorNodes.ReceiverSetNode.class)
    public static final class ReceiverSetNodeFactory implements NodeFactory<NameErrorNodes.ReceiverSetNode> {

        private static final ReceiverSetNodeFactory RECEIVER_SET_NODE_FACTORY_INSTANCE = new ReceiverSetNodeFactory();

        private ReceiverSetNodeFactory() {
        }

        @GeneratedBy(NameErrorNodes.ReceiverSetNode.class)
        public static final class ReceiverSetNodeGen extends NameErrorNodes.ReceiverSetNode {

            /**
             * First child yields the RubyNameError whose receiver is set.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ReceiverSetNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Second child yields the new receiver. It is null if the array has fewer than two
                // entries.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = this.arguments0_.execute(frameValue);
                // Both children run before the type check, so their effects happen even when
                // specialization then throws.
                Object arguments1Value = this.arguments1_.execute(frameValue);
                // Only the first value must be a RubyNameError. The second reaches setReceiver
                // unchecked.
                if (state != 0 /* is-active setReceiver(RubyNameError, Object) */ && arguments0Value instanceof RubyNameError) {
                    RubyNameError arguments0Value_ = (RubyNameError) arguments0Value;
                    return setReceiver(arguments0Value_, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyNameError) {
                    RubyNameError arguments0Value_ = (RubyNameError) arguments0Value;
                    state = state | 0b1 /* add-active setReceiver(RubyNameError, Object) */;
                    state_ = state;
                    return setReceiver(arguments0Value_, arguments1Value);
                }
                // Reports both children and both values, in argument order, when the first value
                // is not a RubyNameError.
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
        public static NameErrorNodes.ReceiverSetNode create(RubyNode[] arguments) {
            return new ReceiverSetNodeGen(arguments);
        }

        @Override
        public Class<NameErrorNodes.ReceiverSetNode> getNodeClass() {
            return NameErrorNodes.ReceiverSetNode.class;
        }

        @Override
        public NameErrorNodes.ReceiverSetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<NameErrorNodes.ReceiverSetNode> getInstance() {
            return RECEIVER_SET_NODE_FACTORY_INSTANCE;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two RubyNode children, in the same order the constructor reads them from the array.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

    }
}

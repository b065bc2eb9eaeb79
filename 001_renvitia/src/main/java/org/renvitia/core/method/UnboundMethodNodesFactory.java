/*
 * Builds the executable nodes behind the core methods of unbound-method objects: equality, arity,
 * bind, hash, name, origin, owner, parameters, source location, super method and allocation. Each
 * nested factory is a single shared NodeFactory that turns a RubyNode[] (or, for allocation, one
 * RubyNode) into a node subclass and reports that node's class and signatures, and getFactories
 * hands all of them out as one list. Each node subclass first evaluates its child nodes, then
 * checks a bit set, specializationState_: if the needed bit is set and the argument types match,
 * it calls the inherited specialization method directly. Otherwise it deoptimizes, and
 * executeAndSpecialize rechecks the types, sets the bit, calls the method, or throws
 * UnsupportedSpecializationException. Bits are only ever added, so getCost moves from
 * UNINITIALIZED to MONOMORPHIC, or to POLYMORPHIC for equality once both of its bits are set.
 */
package org.renvitia.core.method;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.methods.CanBindMethodToModuleNode;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.language.objects.MetaClassNode;

/**
 * Holds no instance state; its members are the static getFactories method and static nested
 * factory classes, each paired with one node class of UnboundMethodNodes.
 */
@GeneratedBy(UnboundMethodNodes.class)
public final class UnboundMethodNodesFactory {

    /**
     * The order is fixed, from Equal through Allocate. Arrays.asList gives a fixed-size list over
     * a new array on every call, so callers can read or replace entries but cannot add or remove
     * any.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        // Each getInstance returns that factory's single cached object, so lists from separate
        // calls hold the same factory instances even though the lists themselves are distinct.
        return Arrays.asList(
            EqualNodeFactory.getInstance(),
            ArityNodeFactory.getInstance(),
            BindNodeFactory.getInstance(),
            HashNodeFactory.getInstance(),
            NameNodeFactory.getInstance(),
            OriginNodeFactory.getInstance(),
            OwnerNodeFactory.getInstance(),
            ParametersNodeFactory.getInstance(),
            SourceLocationNodeFactory.getInstance(),
            SuperMethodNodeFactory.getInstance(),
            AllocateNodeFactory.getInstance());
    }

    /**
     * Factory for the equality node, the only one here with two specializations and therefore the
     * only one that can report POLYMORPHIC cost.
     */
    @GeneratedBy(UnboundMethodNodes.EqualNode.class)
    public static final class EqualNodeFactory implements NodeFactory<UnboundMethodNodes.EqualNode> {

        @Override
        public UnboundMethodNodes.EqualNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. For example,
            // createNode(new RubyNode[]{a, b}) builds a node with a as receiver and b as the other
            // operand. createNode(a, b) passes two arguments and is rejected. A null array gets
            // past the instanceof check because of the explicit null test.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                // The cast is safe because the condition above has already proved the element is
                // null or a RubyNode[].
                return create((((RubyNode[]) arguments[0])));
            } else {
                // Reached for any other count or type of arguments. No node is built in that case.
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        /**
         * Reports the abstract node type this factory produces, not the concrete EqualNodeGen
         * subclass.
         */
        @Override
        public Class<UnboundMethodNodes.EqualNode> getNodeClass() {
            return UnboundMethodNodes.EqualNode.class;
        }
    
        /**
         * The two entries match the two child fields that execute evaluates: the receiver first,
         * then the compared value.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * One constructor shape is declared, taking a single RubyNode[] parameter, which matches
         * what createNode accepts.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static NodeFactory<UnboundMethodNodes.EqualNode> getInstance() {
            return EqualNodeFactory.EQUAL_NODE_FACTORY_INSTANCE;
        }

        /**
         * Created once when the class initializes. The private constructor prevents any other
         * instance from being made.
         */
        private static final EqualNodeFactory EQUAL_NODE_FACTORY_INSTANCE = new EqualNodeFactory();
    

        /**
         * Builds the node directly from the array without the argument checks in createNode, so
         * code that already holds a RubyNode[] can skip the varargs packing.
         */
        public static UnboundMethodNodes.EqualNode create(RubyNode[] arguments) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.EqualNodeFactory.EqualNodeGen(arguments);
        }

        private EqualNodeFactory() {
        }

        /**
         * Concrete equality node. It keeps both operand children and records which of its two
         * equal overloads have been seen.
         */
        @GeneratedBy(UnboundMethodNodes.EqualNode.class)
        public static final class EqualNodeGen extends UnboundMethodNodes.EqualNode {

            /**
             * The receiver expression. It is marked as a child so the node tree adopts it and can
             * replace it.
             */
            @Child private RubyNode firstArgument_;
            @Child private RubyNode secondArgument_;

            /**
             * Bit set of specializations that have been activated. Because it is
             * compilation-final, compiled code treats it as a constant, and every change is
             * preceded by transferToInterpreterAndInvalidate.
             */
            private @CompilationFinal int specializationState_;
            /**
             * Bit 0 marks the case where both operands are unbound methods.
             */
            private static final int STATE_0_EQUAL_UNBOUNDMETHOD_UNBOUNDMETHOD = 1 << 0;
            /**
             * Bit 1 marks the case where the receiver is an unbound method and the other operand
             * fails RubyGuards.isRubyUnboundMethod.
             */
            private static final int STATE_0_EQUAL_UNBOUNDMETHOD_FALLBACK = 1 << 1;

            private EqualNodeGen(RubyNode[] arguments) {
                // Missing elements leave a child null instead of failing here. For example, a
                // one-element array sets only firstArgument_.
                this.firstArgument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.secondArgument_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * The fast path is taken only when a specialization bit is already set and the values
             * fit that specialization. Every other call falls through to the slow path.
             */
            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                // The state is read once into a local, so both bit tests below see the same value.
                int state_0 = specializationState_;
                // Both children are evaluated before any type is checked. Their side effects
                // therefore happen even on calls that end by throwing.
                java.lang.Object firstArgumentValue_ = this.firstArgument_.execute(frameValue);
                java.lang.Object secondArgumentValue_ = this.secondArgument_.execute(frameValue);
                // A nonzero state is only a quick filter. The receiver must also be an unbound
                // method for either specialization to apply.
                if (state_0 != 0 /* is-active any EqualNode.equal specialization */ && firstArgumentValue_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod firstArgumentValue__ = (RubyUnboundMethod) firstArgumentValue_;
                    // Checks the both-unbound case first. When bit 0 is set and the second value
                    // is a RubyUnboundMethod, the typed equal overload is called.
                    if ((state_0 & STATE_0_EQUAL_UNBOUNDMETHOD_UNBOUNDMETHOD) != 0 /* is-active equal(RubyUnboundMethod, RubyUnboundMethod) */ && secondArgumentValue_ instanceof RubyUnboundMethod) {
                        RubyUnboundMethod secondArgumentValue__ = (RubyUnboundMethod) secondArgumentValue_;
                        return equal(firstArgumentValue__, secondArgumentValue__);
                    }
                    // The other-operand case uses the RubyGuards helper as its guard rather than
                    // instanceof, and it passes the second value on as a plain Object.
                    if ((state_0 & STATE_0_EQUAL_UNBOUNDMETHOD_FALLBACK) != 0 /* is-active equal(RubyUnboundMethod, Object) */ && !RubyGuards.isRubyUnboundMethod(secondArgumentValue_)) {
                        return equal(firstArgumentValue__, secondArgumentValue_);
                    }
                }
                // Reached on the first call, while the state is still 0, or for an argument
                // combination whose bit is not yet set. Any compiled code for this node is
                // invalidated because the state may change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue_, secondArgumentValue_);
            }

            /**
             * Rechecks from scratch, ORs the bit for the case that matches into the state, and
             * calls that overload. For example, a first call with (m1, m2) sets state 1. A later
             * call with (m1, 42) misses both fast-path tests, comes here, and raises the state to
             * 3.
             */
            private boolean executeAndSpecialize(java.lang.Object firstArgumentValue, java.lang.Object secondArgumentValue) {
                int state_0 = specializationState_;
                if (firstArgumentValue instanceof RubyUnboundMethod) {
                    RubyUnboundMethod firstArgumentValue_ = (RubyUnboundMethod) firstArgumentValue;
                    if (secondArgumentValue instanceof RubyUnboundMethod) {
                        RubyUnboundMethod secondArgumentValue_ = (RubyUnboundMethod) secondArgumentValue;
                        // Writes the updated state to the field before calling equal, so the next
                        // call can take the fast path even if this one throws.
                        state_0 = state_0 | STATE_0_EQUAL_UNBOUNDMETHOD_UNBOUNDMETHOD;
                        specializationState_ = state_0;
                        return equal(firstArgumentValue_, secondArgumentValue_);
                    }
                    // Reached only when the second value is not a RubyUnboundMethod by instanceof.
                    // It still has to pass the RubyGuards test before bit 1 is set.
                    if (!RubyGuards.isRubyUnboundMethod(secondArgumentValue)) {
                        state_0 = state_0 | STATE_0_EQUAL_UNBOUNDMETHOD_FALLBACK;
                        specializationState_ = state_0;
                        return equal(firstArgumentValue_, secondArgumentValue);
                    }
                }
                // Thrown when the receiver is not an unbound method, or when the second value
                // fails both guards. The exception carries both child nodes and both values so the
                // error can describe them.
                throw new UnsupportedSpecializationException(this, new Node[] {this.firstArgument_, this.secondArgument_}, firstArgumentValue, secondArgumentValue);
            }

            /**
             * Derives the cost from how many specialization bits are set. No separate counter is
             * kept.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so a result of zero means exactly one
                    // bit is set. States 1 and 2 give MONOMORPHIC. State 3 gives 3 & 2 = 2, which
                    // is not zero.
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                // Reached only when both bits are set, because state 0 has already returned
                // UNINITIALIZED above.
                return NodeCost.POLYMORPHIC;
            }
        }

    }

    /**
     * Factory for the arity node, which has a single child holding the receiver.
     */
    @GeneratedBy(UnboundMethodNodes.ArityNode.class)
    public static final class ArityNodeFactory implements NodeFactory<UnboundMethodNodes.ArityNode> {

        @Override
        public UnboundMethodNodes.ArityNode createNode(Object... arguments) {
            // Uses the same argument check as the other array-based factories: one element, either
            // null or a RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((((RubyNode[]) arguments[0])));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        @Override
        public Class<UnboundMethodNodes.ArityNode> getNodeClass() {
            return UnboundMethodNodes.ArityNode.class;
        }
    
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Only one child is executed, so the execution signature has a single entry.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static NodeFactory<UnboundMethodNodes.ArityNode> getInstance() {
            return ArityNodeFactory.ARITY_NODE_FACTORY_INSTANCE;
        }

        private static final ArityNodeFactory ARITY_NODE_FACTORY_INSTANCE = new ArityNodeFactory();
    

        /**
         * Builds ArityNodeGen straight from the array. Only its first element is used.
         */
        public static UnboundMethodNodes.ArityNode create(RubyNode[] arguments) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.ArityNodeFactory.ArityNodeGen(arguments);
        }

        private ArityNodeFactory() {
        }

        /**
         * Node with a single specialization, so its state is either 0 or STATE_0_ARITY.
         */
        @GeneratedBy(UnboundMethodNodes.ArityNode.class)
        public static final class ArityNodeGen extends UnboundMethodNodes.ArityNode {

            @Child private RubyNode argument_;

            private @CompilationFinal int specializationState_;
            /**
             * The only bit this node uses. In execute, a nonzero state is enough to show the arity
             * specialization is active.
             */
            private static final int STATE_0_ARITY = 1 << 0;

            private ArityNodeGen(RubyNode[] arguments) {
                // Elements after the first are ignored. An empty or null array leaves the child
                // null.
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = specializationState_;
                java.lang.Object argumentValue_ = this.argument_.execute(frameValue);
                // The fast path needs the bit set and the receiver to be a RubyUnboundMethod. Any
                // other receiver type drops to the slow path.
                if (state_0 != 0 /* is-active UnboundMethodNodes.ArityNode.arity(RubyUnboundMethod) */ && argumentValue_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue__ = (RubyUnboundMethod) argumentValue_;
                    // The int from arity is boxed because execute returns Object.
                    return arity(argumentValue__);
                }
                // Reached before the first specialization, or when the receiver is not an unbound
                // method. In the second case the slow path goes on to throw.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Returns a primitive int, matching the arity specialization. It sets the single bit
             * before calling it.
             */
            private int executeAndSpecialize(java.lang.Object argumentValue) {
                int state_0 = specializationState_;
                if (argumentValue instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_ = (RubyUnboundMethod) argumentValue;
                    state_0 = state_0 | STATE_0_ARITY;
                    specializationState_ = state_0;
                    return arity(argumentValue_);
                }
                // A receiver of any other type cannot be handled, so the receiver child and its
                // value go into the exception.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument_}, argumentValue);
            }

            /**
             * With one specialization, the only possible costs are UNINITIALIZED and MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for the bind node. Its two children are the unbound method and the object it is
     * bound to.
     */
    @GeneratedBy(UnboundMethodNodes.BindNode.class)
    public static final class BindNodeFactory implements NodeFactory<UnboundMethodNodes.BindNode> {

        @Override
        public UnboundMethodNodes.BindNode createNode(Object... arguments) {
            // Accepts only a single RubyNode[] or null. Passing the two child nodes separately is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((((RubyNode[]) arguments[0])));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        @Override
        public Class<UnboundMethodNodes.BindNode> getNodeClass() {
            return UnboundMethodNodes.BindNode.class;
        }
    
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Lists two children, read in order as the method and the target object.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static NodeFactory<UnboundMethodNodes.BindNode> getInstance() {
            return BindNodeFactory.BIND_NODE_FACTORY_INSTANCE;
        }

        private static final BindNodeFactory BIND_NODE_FACTORY_INSTANCE = new BindNodeFactory();
    

        /**
         * Builds BindNodeGen without validation. The first two array elements become its children.
         */
        public static UnboundMethodNodes.BindNode create(RubyNode[] arguments) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.BindNodeFactory.BindNodeGen(arguments);
        }

        private BindNodeFactory() {
        }

        /**
         * Bind node that needs helper nodes and the language object. It creates them once, under
         * the node lock, the first time it specializes.
         */
        @GeneratedBy(UnboundMethodNodes.BindNode.class)
        public static final class BindNodeGen extends UnboundMethodNodes.BindNode {

            /**
             * Child holding the unbound method expression.
             */
            @Child private RubyNode firstArgument_;
            /**
             * Child holding the target expression. Its value is passed on as Object with no type
             * test.
             */
            @Child private RubyNode secondArgument_;

            /**
             * Volatile because execute reads the state without the lock while executeAndSpecialize
             * writes it under the lock. Writes made before the volatile store are visible to a
             * thread that reads the new value.
             */
            @CompilationFinal private volatile int specializationState_;
            /**
             * Filled in lazily, the first time the node specializes. It is reused afterwards, so
             * the lookup runs once per node.
             */
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference;
            private static final int STATE_0_BIND_UNBOUNDMETHOD = 1 << 0;

            /**
             * Groups the helper nodes for bind. It stays null until specialization, and execute
             * checks it before use.
             */
            @Child private BindData bindCache;

            private BindNodeGen(RubyNode[] arguments) {
                this.firstArgument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.secondArgument_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = specializationState_;
                java.lang.Object firstArgumentValue_ = this.firstArgument_.execute(frameValue);
                java.lang.Object secondArgumentValue_ = this.secondArgument_.execute(frameValue);
                // A nonzero state and an unbound-method receiver are both required. The target
                // value can be of any type.
                if (state_0 != 0 /* is-active UnboundMethodNodes.BindNode.bind(RubyUnboundMethod, Object, MetaClassNode, CanBindMethodToModuleNode, BranchProfile, RubyLanguage) */ && firstArgumentValue_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod firstArgumentValue__ = (RubyUnboundMethod) firstArgumentValue_;
                    // The cache is read into a local so that the null check and the field reads
                    // below use the same object.
                    BindData bindCache__ = this.bindCache;
                    if (bindCache__ != null) {
                        LanguageReference<RubyLanguage> rubyLanguageReference_ = this.rubyLanguageReference;
                        // get() is called on every execution, so bind always receives the language
                        // object the reference currently yields.
                        RubyLanguage rubyLanguageValue__ = (RubyLanguage) rubyLanguageReference_.get();
                        // Passes the cached meta-class node, the module check node and the error
                        // profile together with the language object to the inherited bind method.
                        return bind(firstArgumentValue__, secondArgumentValue_, bindCache__.metaClassNode, bindCache__.canBindMethodToModuleNode, bindCache__.errorProfile, rubyLanguageValue__);
                    }
                }
                // Reached before the first specialization, when the cache is null, or when the
                // receiver is not an unbound method.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue_, secondArgumentValue_);
            }

            /**
             * Specializes under the node's lock so that helper insertion and state publication
             * happen together. It returns the RubyMethod that bind produces.
             */
            private org.renvitia.core.method.RubyMethod executeAndSpecialize(java.lang.Object firstArgumentValue, java.lang.Object secondArgumentValue) {
                Lock lock = getLock();
                // Records whether this thread still holds the lock, so the finally block unlocks
                // only when the early unlock below has not already run.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = specializationState_;
                    if (firstArgumentValue instanceof RubyUnboundMethod) {
                        RubyUnboundMethod firstArgumentValue_ = (RubyUnboundMethod) firstArgumentValue;
                        // The container is adopted as a child of this node before its own children
                        // are inserted, so those children are parented through it.
                        BindData bindCache__ = super.insert(new BindData());
                        // Uses the container's accessor so that the meta-class node becomes a
                        // child of BindData rather than of this node.
                        bindCache__.metaClassNode = bindCache__.insertAccessor((MetaClassNode.create()));
                        // The module check node is adopted into the same container, next to the
                        // meta-class node.
                        bindCache__.canBindMethodToModuleNode = bindCache__.insertAccessor((CanBindMethodToModuleNode.create()));
                        // A BranchProfile is not a Node, so it is assigned directly rather than
                        // inserted.
                        bindCache__.errorProfile = BranchProfile.create();
                        LanguageReference<RubyLanguage> rubyLanguageReference_ = this.rubyLanguageReference;
                        // The language reference is looked up only if no earlier specialization
                        // has stored one. Later executions reuse the cached reference.
                        if (rubyLanguageReference_ == null) {
                            rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                            this.rubyLanguageReference = rubyLanguageReference_;
                        }
                        RubyLanguage rubyLanguageValue_ = (RubyLanguage) rubyLanguageReference_.get();
                        // The cache is assigned before the volatile state write. A thread that
                        // sees the new bit in execute therefore also sees the non-null cache and
                        // its filled fields.
                        this.bindCache = bindCache__;
                        state_0 = state_0 | STATE_0_BIND_UNBOUNDMETHOD;
                        specializationState_ = state_0;
                        // The lock is released before bind runs, so the call does not hold the
                        // node lock. Clearing hasLock stops the finally block from unlocking a
                        // second time.
                        lock.unlock();
                        hasLock = false;
                        return bind(firstArgumentValue_, secondArgumentValue, bindCache__.metaClassNode, bindCache__.canBindMethodToModuleNode, bindCache__.errorProfile, rubyLanguageValue_);
                    }
                    // Thrown while the lock is still held. The finally block releases it because
                    // hasLock is still true on this path.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.firstArgument_, this.secondArgument_}, firstArgumentValue, secondArgumentValue);
                } finally {
                    // Covers both the throw above and any exception raised before the early
                    // unlock, such as one from helper creation.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * One specialization, so the cost is either UNINITIALIZED or MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

            /**
             * Node container for the bind helpers. Keeping them in one object lets execute test a
             * single field instead of three.
             */
            @GeneratedBy(UnboundMethodNodes.BindNode.class)
            private static final class BindData extends Node {

                /**
                 * Child nodes are declared package-private so the outer node can assign them after
                 * creating the container.
                 */
                @Child MetaClassNode metaClassNode;
                @Child CanBindMethodToModuleNode canBindMethodToModuleNode;
                /**
                 * Compilation-final, so compiled code treats the profile object as a constant once
                 * it has been set.
                 */
                @CompilationFinal BranchProfile errorProfile;

                BindData() {
                }

                /**
                 * NONE keeps this container out of the cost reported for the tree. The outer
                 * node's own getCost stands for it.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes the protected insert to the outer node so that helpers are adopted with
                 * this container as their parent.
                 */
                private <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }    }

        }

    }

    /**
     * Factory for the hash node, which has one receiver child.
     */
    @GeneratedBy(UnboundMethodNodes.HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<UnboundMethodNodes.HashNode> {

        @Override
        public UnboundMethodNodes.HashNode createNode(Object... arguments) {
            // Same shape check as the other array-based factories: exactly one element, a
            // RubyNode[] or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((((RubyNode[]) arguments[0])));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        @Override
        public Class<UnboundMethodNodes.HashNode> getNodeClass() {
            return UnboundMethodNodes.HashNode.class;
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

        public static NodeFactory<UnboundMethodNodes.HashNode> getInstance() {
            return HashNodeFactory.HASH_NODE_FACTORY_INSTANCE;
        }

        private static final HashNodeFactory HASH_NODE_FACTORY_INSTANCE = new HashNodeFactory();
    

        /**
         * Uses only the first array element, which becomes the receiver child.
         */
        public static UnboundMethodNodes.HashNode create(RubyNode[] arguments) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.HashNodeFactory.HashNodeGen(arguments);
        }

        private HashNodeFactory() {
        }

        /**
         * Single-specialization hash node. Once its bit is set, every unbound-method receiver
         * takes the fast path.
         */
        @GeneratedBy(UnboundMethodNodes.HashNode.class)
        public static final class HashNodeGen extends UnboundMethodNodes.HashNode {

            @Child private RubyNode argument_;

            private @CompilationFinal int specializationState_;
            private static final int STATE_0_HASH = 1 << 0;

            private HashNodeGen(RubyNode[] arguments) {
                // Ignores any extra elements. A null or empty array leaves the child null.
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = specializationState_;
                java.lang.Object argumentValue_ = this.argument_.execute(frameValue);
                // Any receiver that is not a RubyUnboundMethod misses this path, even after the
                // bit is set.
                if (state_0 != 0 /* is-active UnboundMethodNodes.HashNode.hash(RubyUnboundMethod) */ && argumentValue_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue__ = (RubyUnboundMethod) argumentValue_;
                    // The long from hash is boxed because execute returns Object.
                    return hash(argumentValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Returns a primitive long, the type of the hash specialization.
             */
            private long executeAndSpecialize(java.lang.Object argumentValue) {
                int state_0 = specializationState_;
                if (argumentValue instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_ = (RubyUnboundMethod) argumentValue;
                    state_0 = state_0 | STATE_0_HASH;
                    specializationState_ = state_0;
                    return hash(argumentValue_);
                }
                // Non-method receivers end here with the receiver child and its value attached.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument_}, argumentValue);
            }

            /**
             * Only two cost values are possible because there is only one bit.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for the name node. It has one child, the receiver.
     */
    @GeneratedBy(UnboundMethodNodes.NameNode.class)
    public static final class NameNodeFactory implements NodeFactory<UnboundMethodNodes.NameNode> {

        @Override
        public UnboundMethodNodes.NameNode createNode(Object... arguments) {
            // Rejects anything but a single RubyNode[] or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((((RubyNode[]) arguments[0])));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        @Override
        public Class<UnboundMethodNodes.NameNode> getNodeClass() {
            return UnboundMethodNodes.NameNode.class;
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

        public static NodeFactory<UnboundMethodNodes.NameNode> getInstance() {
            return NameNodeFactory.NAME_NODE_FACTORY_INSTANCE;
        }

        private static final NameNodeFactory NAME_NODE_FACTORY_INSTANCE = new NameNodeFactory();
    

        /**
         * Builds NameNodeGen directly. Only the first element of the array is kept.
         */
        public static UnboundMethodNodes.NameNode create(RubyNode[] arguments) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.NameNodeFactory.NameNodeGen(arguments);
        }

        private NameNodeFactory() {
        }

        /**
         * Name node whose single specialization returns a RubySymbol.
         */
        @GeneratedBy(UnboundMethodNodes.NameNode.class)
        public static final class NameNodeGen extends UnboundMethodNodes.NameNode {

            @Child private RubyNode argument_;

            private @CompilationFinal int specializationState_;
            private static final int STATE_0_NAME = 1 << 0;

            private NameNodeGen(RubyNode[] arguments) {
                // A missing first element leaves the child null.
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = specializationState_;
                java.lang.Object argumentValue_ = this.argument_.execute(frameValue);
                // Both conditions must hold: the name bit is set and the receiver is an unbound
                // method.
                if (state_0 != 0 /* is-active UnboundMethodNodes.NameNode.name(RubyUnboundMethod) */ && argumentValue_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue__ = (RubyUnboundMethod) argumentValue_;
                    return name(argumentValue__);
                }
                // Deoptimizes on the first call, or whenever the receiver has some other type.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Returns a RubySymbol, the result type of name. It marks the bit before delegating.
             */
            private org.renvitia.core.symbol.RubySymbol executeAndSpecialize(java.lang.Object argumentValue) {
                int state_0 = specializationState_;
                if (argumentValue instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_ = (RubyUnboundMethod) argumentValue;
                    state_0 = state_0 | STATE_0_NAME;
                    specializationState_ = state_0;
                    return name(argumentValue_);
                }
                // Reports the receiver child and value when the receiver is not an unbound method.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument_}, argumentValue);
            }

            /**
             * Two states only: UNINITIALIZED before the bit is set, MONOMORPHIC after.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for the origin node, built from a one-child array.
     */
    @GeneratedBy(UnboundMethodNodes.OriginNode.class)
    public static final class OriginNodeFactory implements NodeFactory<UnboundMethodNodes.OriginNode> {

        @Override
        public UnboundMethodNodes.OriginNode createNode(Object... arguments) {
            // Same single-argument check as the factories above it.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((((RubyNode[]) arguments[0])));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        @Override
        public Class<UnboundMethodNodes.OriginNode> getNodeClass() {
            return UnboundMethodNodes.OriginNode.class;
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

        public static NodeFactory<UnboundMethodNodes.OriginNode> getInstance() {
            return OriginNodeFactory.ORIGIN_NODE_FACTORY_INSTANCE;
        }

        private static final OriginNodeFactory ORIGIN_NODE_FACTORY_INSTANCE = new OriginNodeFactory();
    

        /**
         * The first element of the array becomes the receiver child.
         */
        public static UnboundMethodNodes.OriginNode create(RubyNode[] arguments) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.OriginNodeFactory.OriginNodeGen(arguments);
        }

        private OriginNodeFactory() {
        }

        /**
         * Origin node whose single specialization returns a RubyModule.
         */
        @GeneratedBy(UnboundMethodNodes.OriginNode.class)
        public static final class OriginNodeGen extends UnboundMethodNodes.OriginNode {

            @Child private RubyNode argument_;

            private @CompilationFinal int specializationState_;
            private static final int STATE_0_ORIGIN = 1 << 0;

            private OriginNodeGen(RubyNode[] arguments) {
                // Extra elements are dropped. A null or empty array leaves the child null.
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = specializationState_;
                java.lang.Object argumentValue_ = this.argument_.execute(frameValue);
                // After the first specialization, an unbound-method receiver returns the result of
                // origin directly.
                if (state_0 != 0 /* is-active UnboundMethodNodes.OriginNode.origin(RubyUnboundMethod) */ && argumentValue_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue__ = (RubyUnboundMethod) argumentValue_;
                    return origin(argumentValue__);
                }
                // Any other case leaves compiled code and specializes in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Its return type, RubyModule, matches origin. The bit is set before the call.
             */
            private org.renvitia.core.module.RubyModule executeAndSpecialize(java.lang.Object argumentValue) {
                int state_0 = specializationState_;
                if (argumentValue instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_ = (RubyUnboundMethod) argumentValue;
                    state_0 = state_0 | STATE_0_ORIGIN;
                    specializationState_ = state_0;
                    return origin(argumentValue_);
                }
                // Non-method receivers reach this throw along with their child node.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument_}, argumentValue);
            }

            /**
             * Cost follows the single bit: UNINITIALIZED when it is clear, MONOMORPHIC when it is
             * set.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for the owner node. Its layout is the same as the origin factory, but it calls owner
     * instead.
     */
    @GeneratedBy(UnboundMethodNodes.OwnerNode.class)
    public static final class OwnerNodeFactory implements NodeFactory<UnboundMethodNodes.OwnerNode> {

        @Override
        public UnboundMethodNodes.OwnerNode createNode(Object... arguments) {
            // Same single-argument check as the other array-based factories.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((((RubyNode[]) arguments[0])));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        @Override
        public Class<UnboundMethodNodes.OwnerNode> getNodeClass() {
            return UnboundMethodNodes.OwnerNode.class;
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

        public static NodeFactory<UnboundMethodNodes.OwnerNode> getInstance() {
            return OwnerNodeFactory.OWNER_NODE_FACTORY_INSTANCE;
        }

        private static final OwnerNodeFactory OWNER_NODE_FACTORY_INSTANCE = new OwnerNodeFactory();
    

        /**
         * Keeps only the first element of the array, as the receiver child.
         */
        public static UnboundMethodNodes.OwnerNode create(RubyNode[] arguments) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.OwnerNodeFactory.OwnerNodeGen(arguments);
        }

        private OwnerNodeFactory() {
        }

        /**
         * Owner node whose single specialization also returns a RubyModule.
         */
        @GeneratedBy(UnboundMethodNodes.OwnerNode.class)
        public static final class OwnerNodeGen extends UnboundMethodNodes.OwnerNode {

            @Child private RubyNode argument_;

            private @CompilationFinal int specializationState_;
            private static final int STATE_0_OWNER = 1 << 0;

            private OwnerNodeGen(RubyNode[] arguments) {
                // Extra elements are ignored. Without a first element the child stays null.
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = specializationState_;
                java.lang.Object argumentValue_ = this.argument_.execute(frameValue);
                // The fast path requires the owner bit and a RubyUnboundMethod receiver.
                if (state_0 != 0 /* is-active UnboundMethodNodes.OwnerNode.owner(RubyUnboundMethod) */ && argumentValue_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue__ = (RubyUnboundMethod) argumentValue_;
                    return owner(argumentValue__);
                }
                // Reached on the first call, or for receivers of any other type.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Sets the owner bit, then delegates to owner. The result is the RubyModule that owner
             * returns.
             */
            private org.renvitia.core.module.RubyModule executeAndSpecialize(java.lang.Object argumentValue) {
                int state_0 = specializationState_;
                if (argumentValue instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_ = (RubyUnboundMethod) argumentValue;
                    state_0 = state_0 | STATE_0_OWNER;
                    specializationState_ = state_0;
                    return owner(argumentValue_);
                }
                // Thrown for receivers that are not unbound methods.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument_}, argumentValue);
            }

            /**
             * Cost is decided by whether the single bit is set.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for the parameters node, built from a one-child array.
     */
    @GeneratedBy(UnboundMethodNodes.ParametersNode.class)
    public static final class ParametersNodeFactory implements NodeFactory<UnboundMethodNodes.ParametersNode> {

        @Override
        public UnboundMethodNodes.ParametersNode createNode(Object... arguments) {
            // Accepts only a single RubyNode[] or null. Anything else throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((((RubyNode[]) arguments[0])));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        @Override
        public Class<UnboundMethodNodes.ParametersNode> getNodeClass() {
            return UnboundMethodNodes.ParametersNode.class;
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

        public static NodeFactory<UnboundMethodNodes.ParametersNode> getInstance() {
            return ParametersNodeFactory.PARAMETERS_NODE_FACTORY_INSTANCE;
        }

        private static final ParametersNodeFactory PARAMETERS_NODE_FACTORY_INSTANCE = new ParametersNodeFactory();
    

        /**
         * The first element of the array becomes the receiver child.
         */
        public static UnboundMethodNodes.ParametersNode create(RubyNode[] arguments) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.ParametersNodeFactory.ParametersNodeGen(arguments);
        }

        private ParametersNodeFactory() {
        }

        /**
         * Parameters node whose single specialization returns a RubyArray.
         */
        @GeneratedBy(UnboundMethodNodes.ParametersNode.class)
        public static final class ParametersNodeGen extends UnboundMethodNodes.ParametersNode {

            @Child private RubyNode argument_;

            private @CompilationFinal int specializationState_;
            private static final int STATE_0_PARAMETERS = 1 << 0;

            private ParametersNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null.
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = specializationState_;
                java.lang.Object argumentValue_ = this.argument_.execute(frameValue);
                // Only unbound-method receivers use the direct call, and only after the bit is
                // set.
                if (state_0 != 0 /* is-active UnboundMethodNodes.ParametersNode.parameters(RubyUnboundMethod) */ && argumentValue_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue__ = (RubyUnboundMethod) argumentValue_;
                    return parameters(argumentValue__);
                }
                // Every other case deoptimizes and rechecks in executeAndSpecialize.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Returns the RubyArray built by parameters, after setting the bit.
             */
            private org.renvitia.core.array.RubyArray executeAndSpecialize(java.lang.Object argumentValue) {
                int state_0 = specializationState_;
                if (argumentValue instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_ = (RubyUnboundMethod) argumentValue;
                    state_0 = state_0 | STATE_0_PARAMETERS;
                    specializationState_ = state_0;
                    return parameters(argumentValue_);
                }
                // Thrown when the receiver has any other type. It carries the child node and the
                // value.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument_}, argumentValue);
            }

            /**
             * Two possible states, so two possible costs.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for the source location node, built from a one-child array.
     */
    @GeneratedBy(UnboundMethodNodes.SourceLocationNode.class)
    public static final class SourceLocationNodeFactory implements NodeFactory<UnboundMethodNodes.SourceLocationNode> {

        @Override
        public UnboundMethodNodes.SourceLocationNode createNode(Object... arguments) {
            // Same single-argument check as the other array-based factories.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((((RubyNode[]) arguments[0])));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        @Override
        public Class<UnboundMethodNodes.SourceLocationNode> getNodeClass() {
            return UnboundMethodNodes.SourceLocationNode.class;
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

        public static NodeFactory<UnboundMethodNodes.SourceLocationNode> getInstance() {
            return SourceLocationNodeFactory.SOURCE_LOCATION_NODE_FACTORY_INSTANCE;
        }

        private static final SourceLocationNodeFactory SOURCE_LOCATION_NODE_FACTORY_INSTANCE = new SourceLocationNodeFactory();
    

        /**
         * Only the first element of the array is used, as the receiver.
         */
        public static UnboundMethodNodes.SourceLocationNode create(RubyNode[] arguments) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.SourceLocationNodeFactory.SourceLocationNodeGen(arguments);
        }

        private SourceLocationNodeFactory() {
        }

        /**
         * Source location node. Its specialization returns a plain Object, so its result type is
         * not narrowed here.
         */
        @GeneratedBy(UnboundMethodNodes.SourceLocationNode.class)
        public static final class SourceLocationNodeGen extends UnboundMethodNodes.SourceLocationNode {

            @Child private RubyNode argument_;

            private @CompilationFinal int specializationState_;
            private static final int STATE_0_SOURCELOCATION = 1 << 0;

            private SourceLocationNodeGen(RubyNode[] arguments) {
                // Missing elements leave the receiver child null.
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = specializationState_;
                java.lang.Object argumentValue_ = this.argument_.execute(frameValue);
                // The bit must be set and the receiver must be a RubyUnboundMethod.
                if (state_0 != 0 /* is-active UnboundMethodNodes.SourceLocationNode.sourceLocation(RubyUnboundMethod) */ && argumentValue_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue__ = (RubyUnboundMethod) argumentValue_;
                    return sourceLocation(argumentValue__);
                }
                // Falls back to the interpreter on the first call or for other receiver types.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Declared to return Object, matching sourceLocation. The bit is set before the call.
             */
            private java.lang.Object executeAndSpecialize(java.lang.Object argumentValue) {
                int state_0 = specializationState_;
                if (argumentValue instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue_ = (RubyUnboundMethod) argumentValue;
                    state_0 = state_0 | STATE_0_SOURCELOCATION;
                    specializationState_ = state_0;
                    return sourceLocation(argumentValue_);
                }
                // Thrown for receivers that are not unbound methods.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument_}, argumentValue);
            }

            /**
             * Cost is either UNINITIALIZED or MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for the super method node. Like bind, it needs a helper node and the language
     * object.
     */
    @GeneratedBy(UnboundMethodNodes.SuperMethodNode.class)
    public static final class SuperMethodNodeFactory implements NodeFactory<UnboundMethodNodes.SuperMethodNode> {

        @Override
        public UnboundMethodNodes.SuperMethodNode createNode(Object... arguments) {
            // Same single-argument shape check as the other array-based factories.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((((RubyNode[]) arguments[0])));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        @Override
        public Class<UnboundMethodNodes.SuperMethodNode> getNodeClass() {
            return UnboundMethodNodes.SuperMethodNode.class;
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

        public static NodeFactory<UnboundMethodNodes.SuperMethodNode> getInstance() {
            return SuperMethodNodeFactory.SUPER_METHOD_NODE_FACTORY_INSTANCE;
        }

        private static final SuperMethodNodeFactory SUPER_METHOD_NODE_FACTORY_INSTANCE = new SuperMethodNodeFactory();
    

        /**
         * The first element of the array becomes the receiver child.
         */
        public static UnboundMethodNodes.SuperMethodNode create(RubyNode[] arguments) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.SuperMethodNodeFactory.SuperMethodNodeGen(arguments);
        }

        private SuperMethodNodeFactory() {
        }

        /**
         * Super method node. It creates an allocation helper and a language reference under the
         * lock the first time it specializes.
         */
        @GeneratedBy(UnboundMethodNodes.SuperMethodNode.class)
        public static final class SuperMethodNodeGen extends UnboundMethodNodes.SuperMethodNode {

            @Child private RubyNode argument_;

            /**
             * Volatile because execute reads it without the lock while specialization writes it
             * under the lock. Writes made before the state store are visible once the new bit is
             * seen.
             */
            @CompilationFinal private volatile int specializationState_;
            /**
             * Set at specialization before the bit is published. The fast path therefore reads it
             * without a null check once the bit is set.
             */
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference;
            private static final int STATE_0_SUPERMETHOD = 1 << 0;

            /**
             * Helper passed to superMethod. It is null until the first specialization inserts it.
             */
            @Child private AllocateHelperNode allocateHelperNode;

            private SuperMethodNodeGen(RubyNode[] arguments) {
                // Extra elements are ignored. A null or empty array leaves the child null.
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = specializationState_;
                java.lang.Object argumentValue_ = this.argument_.execute(frameValue);
                // Requires the bit and an unbound-method receiver. No separate helper-null check
                // is made because the bit is written after the helper is inserted.
                if (state_0 != 0 /* is-active UnboundMethodNodes.SuperMethodNode.superMethod(RubyUnboundMethod, AllocateHelperNode, RubyLanguage) */ && argumentValue_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod argumentValue__ = (RubyUnboundMethod) argumentValue_;
                    LanguageReference<RubyLanguage> rubyLanguageReference_ = this.rubyLanguageReference;
                    // The language object is fetched from the cached reference on every execution.
                    RubyLanguage rubyLanguageValue__ = (RubyLanguage) rubyLanguageReference_.get();
                    return superMethod(argumentValue__, this.allocateHelperNode, rubyLanguageValue__);
                }
                // Reached before the first specialization, or when the receiver is not an unbound
                // method.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Takes the node lock so that helper insertion, the reference lookup and the state
             * write happen as one step.
             */
            private java.lang.Object executeAndSpecialize(java.lang.Object argumentValue) {
                Lock lock = getLock();
                // Tracks whether the lock is still held, so the finally block releases it only on
                // paths that skipped the early unlock.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = specializationState_;
                    if (argumentValue instanceof RubyUnboundMethod) {
                        RubyUnboundMethod argumentValue_ = (RubyUnboundMethod) argumentValue;
                        // Inserting the helper adopts it into the tree. This line runs only when
                        // the fast path was missed.
                        this.allocateHelperNode = super.insert((AllocateHelperNode.create()));
                        LanguageReference<RubyLanguage> rubyLanguageReference_ = this.rubyLanguageReference;
                        // The language reference is looked up only once per node. It stays cached
                        // after that.
                        if (rubyLanguageReference_ == null) {
                            rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                            this.rubyLanguageReference = rubyLanguageReference_;
                        }
                        RubyLanguage rubyLanguageValue_ = (RubyLanguage) rubyLanguageReference_.get();
                        state_0 = state_0 | STATE_0_SUPERMETHOD;
                        // The volatile write comes after the helper and the reference are stored.
                        // A reader that sees the bit also sees both.
                        specializationState_ = state_0;
                        // The lock is released before superMethod runs, so that call does not run
                        // while holding it. hasLock is cleared so the finally block does not
                        // unlock again.
                        lock.unlock();
                        hasLock = false;
                        return superMethod(argumentValue_, this.allocateHelperNode, rubyLanguageValue_);
                    }
                    // Thrown with the lock still held. The finally block then releases it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument_}, argumentValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * One specialization, so the cost is either UNINITIALIZED or MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for the allocation node. Unlike the others, it takes one RubyNode operand instead of
     * an array.
     */
    @GeneratedBy(UnboundMethodNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<UnboundMethodNodes.AllocateNode> {

        @Override
        public UnboundMethodNodes.AllocateNode createNode(Object... arguments) {
            // Accepts one argument that is a RubyNode or null. Passing a RubyNode[] here is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                // The cast is guarded by the instanceof and null tests just above.
                return create(((RubyNode) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
    
        @Override
        public Class<UnboundMethodNodes.AllocateNode> getNodeClass() {
            return UnboundMethodNodes.AllocateNode.class;
        }
    
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // A single child, the operand holding the class to allocate for.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The constructor signature is one RubyNode rather than an array, which matches
            // createNode and create.
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class));
        }

        public static NodeFactory<UnboundMethodNodes.AllocateNode> getInstance() {
            return AllocateNodeFactory.ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();
    

        /**
         * Passes the operand straight to the node. No array unpacking is involved.
         */
        public static UnboundMethodNodes.AllocateNode create(RubyNode operand) {
            return new org.renvitia.core.method.UnboundMethodNodesFactory.AllocateNodeFactory.AllocateNodeGen(operand);
        }

        private AllocateNodeFactory() {
        }

        /**
         * Allocation node. It dispatches on a RubyClass operand rather than on an unbound method.
         */
        @GeneratedBy(UnboundMethodNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends UnboundMethodNodes.AllocateNode {

            /**
             * The single child, also exposed through getOperand.
             */
            @Child private RubyNode operand;

            private @CompilationFinal int specializationState_;
            private static final int STATE_0_ALLOCATE = 1 << 0;

            private AllocateNodeGen(RubyNode operand) {
                // Stored as given. A null operand is kept without any check.
                this.operand = operand;
            }

            /**
             * Gives the parent class access to the operand child that this subclass stores.
             */
            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state_0 = specializationState_;
                java.lang.Object operandValue_ = this.operand.execute(frameValue);
                // The fast path needs the allocate bit and an operand that is a RubyClass.
                if (state_0 != 0 /* is-active UnboundMethodNodes.AllocateNode.allocate(RubyClass) */ && operandValue_ instanceof RubyClass) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;
                    // Calls allocate with the typed class and returns its result as Object.
                    return allocate(operandValue__);
                }
                // Reached on the first call, or when the operand is not a RubyClass.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Checks for RubyClass, sets the single bit and delegates to allocate.
             */
            private java.lang.Object executeAndSpecialize(java.lang.Object operandValue) {
                int state_0 = specializationState_;
                if (operandValue instanceof RubyClass) {
                    RubyClass operandValue_ = (RubyClass) operandValue;
                    state_0 = state_0 | STATE_0_ALLOCATE;
                    specializationState_ = state_0;
                    return allocate(operandValue_);
                }
                // Any operand that is not a RubyClass ends here, with the operand child and its
                // value attached.
                throw new UnsupportedSpecializationException(this, new Node[] {this.operand}, operandValue);
            }

            /**
             * Cost is UNINITIALIZED until the allocate bit is set, and MONOMORPHIC after that.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = specializationState_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }

    }

}

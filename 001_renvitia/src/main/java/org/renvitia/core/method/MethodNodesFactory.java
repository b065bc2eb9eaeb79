/*
 * Builds the interpreter nodes for the operations declared in MethodNodes. They act on RubyMethod
 * and RubyUnboundMethod values, and in AllocateNode's case on a RubyClass. Each operation has a
 * singleton NodeFactory that checks the creation arguments and builds a node subclass; that
 * subclass evaluates its child nodes, then picks one of the inherited operation methods by testing
 * the values' types against bits in a stateBits field. On the first execution, or when no active
 * case matches, control drops to the interpreter and executeAndSpecialize sets the bit for the
 * case that fits and runs it, so later executions take the fast path. Nodes that keep extra
 * children, a language reference or caches fill those fields under the node lock before publishing
 * the bit, because the fast path reads them without null checks.
 */
package org.renvitia.core.method;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.basicobject.BasicObjectNodes;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Holds one nested factory per operation; the factories share no state with each other, and every
 * node they build keeps its own stateBits and caches, so two nodes for the same operation
 * specialize independently.
 */
@GeneratedBy(MethodNodes.class)
public final class MethodNodesFactory {

    /**
     * Returns the fifteen factories as a fixed-size list from Arrays.asList, in a fixed order;
     * callers can read or replace entries but cannot add or remove any, and each entry is the same
     * singleton that the factory's getInstance returns.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(MethodNodesFactory.EqualNodeFactory.getInstance(), MethodNodesFactory.ArityNodeFactory.getInstance(), MethodNodesFactory.CallNodeFactory.getInstance(), MethodNodesFactory.NameNodeFactory.getInstance(), MethodNodesFactory.HashNodeFactory.getInstance(), MethodNodesFactory.OwnerNodeFactory.getInstance(), MethodNodesFactory.ParametersNodeFactory.getInstance(), MethodNodesFactory.ReceiverNodeFactory.getInstance(), MethodNodesFactory.SourceLocationNodeFactory.getInstance(), MethodNodesFactory.SuperMethodNodeFactory.getInstance(), MethodNodesFactory.UnbindNodeFactory.getInstance(), MethodNodesFactory.ToProcNodeFactory.getInstance(), MethodNodesFactory.MethodUnimplementNodeFactory.getInstance(), MethodNodesFactory.MethodIsUnimplementedNodeFactory.getInstance(), MethodNodesFactory.AllocateNodeFactory.getInstance());
    }

    /**
     * Factory for the equality operation; its nodes take two child expressions, the receiver and
     * the value compared against it, and pick between comparing two RubyMethod values and
     * comparing a RubyMethod with anything else.
     */
    @GeneratedBy(MethodNodes.EqualNode.class)
    public static final class EqualNodeFactory implements NodeFactory<MethodNodes.EqualNode> {

        /**
         * Returns the shared INSTANCE; the factory has no per-call state, so one object serves
         * every caller and repeated calls return the identical reference.
         */
        public static NodeFactory<MethodNodes.EqualNode> getInstance() {
            return MethodNodesFactory.EqualNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.EqualNode> getNodeClass() {
            return MethodNodes.EqualNode.class;
        }

        /**
         * Reports the types of the child nodes in the order execute evaluates them: two RubyNode
         * children, receiver first, then the other operand.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * Lists the constructor shapes createNode accepts; here there is exactly one, a single
         * RubyNode[] holding the child expressions.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MethodNodes.EqualNode createNode(Object... arguments) {
            // Accepts exactly one argument that is either null or a RubyNode[]; any other count or
            // type, for example two separate RubyNode arguments, ends in IllegalArgumentException
            // rather than a partly built node.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Typed entry point used when the caller already holds the child array, skipping the
         * reflective checks in createNode.
         */
        public static MethodNodes.EqualNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.EqualNodeFactory.EqualNodeGen(arguments);
        }

        /**
         * Created once when the class initializes; getInstance hands out this object, so there is
         * never a second EqualNodeFactory.
         */
        private static final EqualNodeFactory INSTANCE = new EqualNodeFactory();

        /**
         * Node for equality that specializes on the types of both operands; bit 0b1 marks the
         * RubyMethod-against-RubyMethod case and bit 0b10 the RubyMethod-against-other case, and
         * both may be active together.
         */
        @GeneratedBy(MethodNodes.EqualNode.class)
        public static final class EqualNodeGen extends MethodNodes.EqualNode {

            /**
             * Children are taken by position from the creation array: index 0 becomes the receiver
             * expression and index 1 the compared expression; entries beyond index 1 are ignored.
             */
            @Node.Child private RubyNode argument0Node_;
            @Node.Child private RubyNode argument1Node_;
            
            /**
             * Bit set of active cases, treated as a constant by the compiler; it is only widened
             * inside executeAndSpecialize while the lock is held, and a change invalidates
             * compiled code through transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private volatile int stateBits;
            
            /**
             * Inserted only when the two-method case is first activated, before bit 0b1 is
             * published, so the fast path can pass it to equal without checking for null.
             */
            @Node.Child private BasicObjectNodes.ReferenceEqualNode referenceEqualNode;

            /**
             * A missing array slot leaves the matching child null; a two-element array fills both
             * children.
             */
            private EqualNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
                this.argument1Node_ = ((arguments != null && 1 < arguments.length) ? (arguments[1]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads the bits once into a local so every test in this execution sees the same
                // set, even if another thread widens the field meanwhile.
                int stateBits_ = this.stateBits;
                // Both operands are evaluated before any type test, left then right, so their side
                // effects happen exactly once whichever case is chosen or even if specialization
                // follows.
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                Object argument1Value_ = this.argument1Node_.execute(frameValue);
                // The outer test requires at least one active case and a RubyMethod receiver; a
                // non-method receiver always falls through to executeAndSpecialize, which then
                // throws.
                if (stateBits_ != 0 /* is-active EqualNode.equal(RubyMethod, RubyMethod, ReferenceEqualNode) || EqualNode.equal(RubyMethod, Object) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value_;
                    // Example: with stateBits 0b11 and two RubyMethod values, this branch wins and
                    // the reference-equality child does the comparison; with only 0b10 set the
                    // same inputs fall through and re-specialize to add 0b1.
                    if ((stateBits_ & 0b1) != 0 /* is-active EqualNode.equal(RubyMethod, RubyMethod, ReferenceEqualNode) */ && argument1Value_ instanceof RubyMethod) {
                        RubyMethod other = (RubyMethod) argument1Value_;
                        return equal(frameValue, method, other, referenceEqualNode);
                    }
                    // Taken only when the guard rejects the second value as a method, so the two
                    // cases never claim the same input.
                    if ((stateBits_ & 0b10) != 0 /* is-active EqualNode.equal(RubyMethod, Object) */ && !(RubyGuards.isRubyMethod(argument1Value_))) {
                        return equal(method, argument1Value_);
                    }
                }
                // No active case fits these values, so compiled code is discarded and the rest
                // runs in the interpreter, where the node may change its own fields.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argument0Value_, argument1Value_);
            }

            /**
             * Slow path: holds the node lock while it re-reads the bits, inserts any child and
             * sets the bit for the matching case, then releases the lock before running the
             * operation; the hasLock flag tells the finally block whether the lock is still held.
             */
            private boolean executeAndSpecialize(VirtualFrame frameValue, Object argument0Value, Object argument1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits_ = this.stateBits;
                    // The cases are tried in declaration order, so for a RubyMethod receiver the
                    // two-method case is checked before the method-against-other case.
                    if (argument0Value instanceof RubyMethod) {
                        RubyMethod method = (RubyMethod) argument0Value;
                        if (argument1Value instanceof RubyMethod) {
                            RubyMethod other = (RubyMethod) argument1Value;
                            // The child is attached through insert so it gets this node as parent,
                            // and it is assigned before the bit below so no fast path sees the bit
                            // without the child.
                            this.referenceEqualNode = super.insert((BasicObjectNodes.ReferenceEqualNode.create()));
                            this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active EqualNode.equal(RubyMethod, RubyMethod, ReferenceEqualNode) */;
                            // Released before equal runs so the comparison does not execute while
                            // holding the node lock; clearing hasLock keeps the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return equal(frameValue, method, other, this.referenceEqualNode);
                        }
                        if (!(RubyGuards.isRubyMethod(argument1Value))) {
                            Object other = argument1Value;
                            this.stateBits = stateBits_ = stateBits_ | 0b10 /* add-active EqualNode.equal(RubyMethod, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return equal(method, other);
                        }
                    }
                    // Reached when the receiver is not a RubyMethod, or when the second value is
                    // neither a RubyMethod nor rejected by the guard; the exception carries both
                    // children and both values for the error report.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_}, new Object[] {argument0Value, argument1Value});
                } finally {
                    // Unlocks only on the paths that did not already release the lock, which in
                    // practice is the throw above or an exception from inserting the child.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports how specialized the node is: UNINITIALIZED with no bits, MONOMORPHIC with
             * one, POLYMORPHIC with both.
             */
            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Clearing the lowest set bit leaves zero only when exactly one bit was set:
                    // 0b10 & 0b01 is 0, so one case; 0b11 & 0b10 is 0b10, so two.
                    if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    /**
     * Factory for arity nodes, which take a single receiver child and accept only a RubyMethod
     * value.
     */
    @GeneratedBy(MethodNodes.ArityNode.class)
    public static final class ArityNodeFactory implements NodeFactory<MethodNodes.ArityNode> {

        public static NodeFactory<MethodNodes.ArityNode> getInstance() {
            return MethodNodesFactory.ArityNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.ArityNode> getNodeClass() {
            return MethodNodes.ArityNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child: the receiver expression whose value must be a RubyMethod.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MethodNodes.ArityNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.ArityNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.ArityNodeFactory.ArityNodeGen(arguments);
        }

        private static final ArityNodeFactory INSTANCE = new ArityNodeFactory();

        /**
         * Node with a single case; stateBits is either 0 or 0b1, so getCost never reports
         * POLYMORPHIC.
         */
        @GeneratedBy(MethodNodes.ArityNode.class)
        public static final class ArityNodeGen extends MethodNodes.ArityNode {

            @Node.Child private RubyNode argument0Node_;
            
            /**
             * Not volatile and not guarded by the lock here; it only goes from 0 to 0b1, so a
             * racing writer stores the same value.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private ArityNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                // Once 0b1 is set, any RubyMethod goes straight to arity; any other value still
                // drops to the slow path and ends in UnsupportedSpecializationException.
                if (stateBits_ != 0 /* is-active ArityNode.arity(RubyMethod) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value_;
                    return arity(method);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The int from executeAndSpecialize is boxed to an Integer because execute returns
                // Object.
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Single-case slow path: no children or references need to be filled in, so it sets
             * the bit and calls arity without taking the node lock.
             */
            private int executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active ArityNode.arity(RubyMethod) */;
                    return arity(method);
                }
                // Raised for every non-RubyMethod value, including null, since instanceof is false
                // for null.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for call nodes, whose three children give the method, an argument array and a third
     * value passed through untouched.
     */
    @GeneratedBy(MethodNodes.CallNode.class)
    public static final class CallNodeFactory implements NodeFactory<MethodNodes.CallNode> {

        public static NodeFactory<MethodNodes.CallNode> getInstance() {
            return MethodNodesFactory.CallNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.CallNode> getNodeClass() {
            return MethodNodes.CallNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children, evaluated in this order: the RubyMethod, the Object[] of arguments,
            // then the trailing value.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MethodNodes.CallNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * The array should hold three nodes; shorter arrays leave the later children null.
         */
        public static MethodNodes.CallNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.CallNodeFactory.CallNodeGen(arguments);
        }

        private static final CallNodeFactory INSTANCE = new CallNodeFactory();

        /**
         * Node with one case that needs both a RubyMethod and an Object[]; the third value has no
         * type constraint and is handed to call as-is, together with the current frame.
         */
        @GeneratedBy(MethodNodes.CallNode.class)
        public static final class CallNodeGen extends MethodNodes.CallNode {

            @Node.Child private RubyNode argument0Node_;
            @Node.Child private RubyNode argument1Node_;
            @Node.Child private RubyNode argument2Node_;
            
            @CompilerDirectives.CompilationFinal private int stateBits;

            /**
             * Positions 0, 1 and 2 of the creation array become the method, argument-array and
             * trailing children respectively.
             */
            private CallNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
                this.argument1Node_ = ((arguments != null && 1 < arguments.length) ? (arguments[1]) : (null));
                this.argument2Node_ = ((arguments != null && 2 < arguments.length) ? (arguments[2]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                Object argument1Value_ = this.argument1Node_.execute(frameValue);
                // All three children are evaluated before the type checks, so the trailing
                // expression runs even when the first two values do not fit.
                Object argument2Value_ = this.argument2Node_.execute(frameValue);
                if (stateBits_ != 0 /* is-active CallNode.call(RubyMethod, Object[], Object) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value_;
                    // The argument value must be an actual Java Object[]; for example a RubyArray
                    // here fails the test and leads to UnsupportedSpecializationException from the
                    // slow path.
                    if (argument1Value_ instanceof Object[]) {
                        Object[] rubyArgs = (Object[]) argument1Value_;
                        return call(frameValue, method, rubyArgs, argument2Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argument0Value_, argument1Value_, argument2Value_);
            }

            /**
             * Unlocked slow path: it only sets bit 0b1 when both type tests pass, then performs
             * the call with the frame it was given.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object argument0Value, Object argument1Value, Object argument2Value) {
                int stateBits_ = this.stateBits;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value;
                    if (argument1Value instanceof Object[]) {
                        Object[] rubyArgs = (Object[]) argument1Value;
                        this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active CallNode.call(RubyMethod, Object[], Object) */;
                        return call(frameValue, method, rubyArgs, argument2Value);
                    }
                }
                // The exception lists all three children and values, including the unconstrained
                // third one, so the report shows the full call.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_, this.argument2Node_}, new Object[] {argument0Value, argument1Value, argument2Value});
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for name nodes; the single child must yield a RubyMethod, and the specialization
     * returns a RubySymbol.
     */
    @GeneratedBy(MethodNodes.NameNode.class)
    public static final class NameNodeFactory implements NodeFactory<MethodNodes.NameNode> {

        public static NodeFactory<MethodNodes.NameNode> getInstance() {
            return MethodNodesFactory.NameNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.NameNode> getNodeClass() {
            return MethodNodes.NameNode.class;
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
        public MethodNodes.NameNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.NameNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.NameNodeFactory.NameNodeGen(arguments);
        }

        private static final NameNodeFactory INSTANCE = new NameNodeFactory();

        /**
         * Single-case node: a RubyMethod value goes to name, anything else raises after the slow
         * path.
         */
        @GeneratedBy(MethodNodes.NameNode.class)
        public static final class NameNodeGen extends MethodNodes.NameNode {

            @Node.Child private RubyNode argument0Node_;
            
            @CompilerDirectives.CompilationFinal private int stateBits;

            private NameNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                if (stateBits_ != 0 /* is-active NameNode.name(RubyMethod) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value_;
                    return name(method);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Declared to return RubySymbol, which is what name yields in the one case; execute
             * returns it as Object.
             */
            private RubySymbol executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active NameNode.name(RubyMethod) */;
                    return name(method);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for hash nodes over one RubyMethod child.
     */
    @GeneratedBy(MethodNodes.HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<MethodNodes.HashNode> {

        public static NodeFactory<MethodNodes.HashNode> getInstance() {
            return MethodNodesFactory.HashNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.HashNode> getNodeClass() {
            return MethodNodes.HashNode.class;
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
        public MethodNodes.HashNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.HashNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.HashNodeFactory.HashNodeGen(arguments);
        }

        private static final HashNodeFactory INSTANCE = new HashNodeFactory();

        /**
         * Single-case node; like the other one-argument nodes it never needs the lock because
         * nothing besides stateBits changes.
         */
        @GeneratedBy(MethodNodes.HashNode.class)
        public static final class HashNodeGen extends MethodNodes.HashNode {

            @Node.Child private RubyNode argument0Node_;
            
            @CompilerDirectives.CompilationFinal private int stateBits;

            private HashNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                if (stateBits_ != 0 /* is-active HashNode.hash(RubyMethod) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value_;
                    return hash(method);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * The long result is boxed to a Long on its way out of execute.
             */
            private long executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active HashNode.hash(RubyMethod) */;
                    return hash(method);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for owner nodes, which read from one RubyMethod child and return a RubyModule.
     */
    @GeneratedBy(MethodNodes.OwnerNode.class)
    public static final class OwnerNodeFactory implements NodeFactory<MethodNodes.OwnerNode> {

        public static NodeFactory<MethodNodes.OwnerNode> getInstance() {
            return MethodNodesFactory.OwnerNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.OwnerNode> getNodeClass() {
            return MethodNodes.OwnerNode.class;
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
        public MethodNodes.OwnerNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.OwnerNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.OwnerNodeFactory.OwnerNodeGen(arguments);
        }

        private static final OwnerNodeFactory INSTANCE = new OwnerNodeFactory();

        /**
         * Single-case node: apart from the specialization's name and result type it follows the
         * same path as the name and hash nodes.
         */
        @GeneratedBy(MethodNodes.OwnerNode.class)
        public static final class OwnerNodeGen extends MethodNodes.OwnerNode {

            @Node.Child private RubyNode argument0Node_;
            
            @CompilerDirectives.CompilationFinal private int stateBits;

            private OwnerNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                if (stateBits_ != 0 /* is-active OwnerNode.owner(RubyMethod) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value_;
                    return owner(method);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Returns RubyModule; the bit is set before owner runs, so the next RubyMethod takes
             * the fast path even if this call throws.
             */
            private RubyModule executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active OwnerNode.owner(RubyMethod) */;
                    return owner(method);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for parameters nodes, which take one RubyMethod child and return a RubyArray.
     */
    @GeneratedBy(MethodNodes.ParametersNode.class)
    public static final class ParametersNodeFactory implements NodeFactory<MethodNodes.ParametersNode> {

        public static NodeFactory<MethodNodes.ParametersNode> getInstance() {
            return MethodNodesFactory.ParametersNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.ParametersNode> getNodeClass() {
            return MethodNodes.ParametersNode.class;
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
        public MethodNodes.ParametersNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.ParametersNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.ParametersNodeFactory.ParametersNodeGen(arguments);
        }

        private static final ParametersNodeFactory INSTANCE = new ParametersNodeFactory();

        /**
         * Single-case node; its stateBits holds only 0b1, so getCost is either UNINITIALIZED or
         * MONOMORPHIC.
         */
        @GeneratedBy(MethodNodes.ParametersNode.class)
        public static final class ParametersNodeGen extends MethodNodes.ParametersNode {

            @Node.Child private RubyNode argument0Node_;
            
            @CompilerDirectives.CompilationFinal private int stateBits;

            private ParametersNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                if (stateBits_ != 0 /* is-active ParametersNode.parameters(RubyMethod) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value_;
                    return parameters(method);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Sets the bit and returns the RubyArray built by parameters; a non-method value
             * leaves stateBits unchanged and throws.
             */
            private RubyArray executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active ParametersNode.parameters(RubyMethod) */;
                    return parameters(method);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for receiver nodes over one RubyMethod child.
     */
    @GeneratedBy(MethodNodes.ReceiverNode.class)
    public static final class ReceiverNodeFactory implements NodeFactory<MethodNodes.ReceiverNode> {

        public static NodeFactory<MethodNodes.ReceiverNode> getInstance() {
            return MethodNodesFactory.ReceiverNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.ReceiverNode> getNodeClass() {
            return MethodNodes.ReceiverNode.class;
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
        public MethodNodes.ReceiverNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.ReceiverNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.ReceiverNodeFactory.ReceiverNodeGen(arguments);
        }

        private static final ReceiverNodeFactory INSTANCE = new ReceiverNodeFactory();

        /**
         * Single-case node whose result type is plain Object, because receiver may return any
         * value.
         */
        @GeneratedBy(MethodNodes.ReceiverNode.class)
        public static final class ReceiverNodeGen extends MethodNodes.ReceiverNode {

            @Node.Child private RubyNode argument0Node_;
            
            @CompilerDirectives.CompilationFinal private int stateBits;

            private ReceiverNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                if (stateBits_ != 0 /* is-active ReceiverNode.receiver(RubyMethod) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value_;
                    return receiver(method);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Same shape as the other one-case slow paths: test the type, set 0b1, delegate, or
             * report the unsupported value.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active ReceiverNode.receiver(RubyMethod) */;
                    return receiver(method);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for source-location nodes over one RubyMethod child.
     */
    @GeneratedBy(MethodNodes.SourceLocationNode.class)
    public static final class SourceLocationNodeFactory implements NodeFactory<MethodNodes.SourceLocationNode> {

        public static NodeFactory<MethodNodes.SourceLocationNode> getInstance() {
            return MethodNodesFactory.SourceLocationNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.SourceLocationNode> getNodeClass() {
            return MethodNodes.SourceLocationNode.class;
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
        public MethodNodes.SourceLocationNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.SourceLocationNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.SourceLocationNodeFactory.SourceLocationNodeGen(arguments);
        }

        private static final SourceLocationNodeFactory INSTANCE = new SourceLocationNodeFactory();

        /**
         * Single-case node that hands the RubyMethod, named methodObject here, to sourceLocation.
         */
        @GeneratedBy(MethodNodes.SourceLocationNode.class)
        public static final class SourceLocationNodeGen extends MethodNodes.SourceLocationNode {

            @Node.Child private RubyNode argument0Node_;
            
            @CompilerDirectives.CompilationFinal private int stateBits;

            private SourceLocationNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                if (stateBits_ != 0 /* is-active SourceLocationNode.sourceLocation(RubyMethod) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod methodObject = (RubyMethod) argument0Value_;
                    return sourceLocation(methodObject);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * The result is passed back as Object, so whatever sourceLocation returns, including
             * null, goes to the caller unchanged.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod methodObject = (RubyMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active SourceLocationNode.sourceLocation(RubyMethod) */;
                    return sourceLocation(methodObject);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for super-method nodes; besides the RubyMethod child, their one case also needs the
     * RubyLanguage instance, which the node looks up lazily.
     */
    @GeneratedBy(MethodNodes.SuperMethodNode.class)
    public static final class SuperMethodNodeFactory implements NodeFactory<MethodNodes.SuperMethodNode> {

        public static NodeFactory<MethodNodes.SuperMethodNode> getInstance() {
            return MethodNodesFactory.SuperMethodNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.SuperMethodNode> getNodeClass() {
            return MethodNodes.SuperMethodNode.class;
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
        public MethodNodes.SuperMethodNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.SuperMethodNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.SuperMethodNodeFactory.SuperMethodNodeGen(arguments);
        }

        private static final SuperMethodNodeFactory INSTANCE = new SuperMethodNodeFactory();

        /**
         * Node with one case that takes the current RubyLanguage as an extra argument, found
         * through a language reference stored on first specialization.
         */
        @GeneratedBy(MethodNodes.SuperMethodNode.class)
        public static final class SuperMethodNodeGen extends MethodNodes.SuperMethodNode {

            @Node.Child private RubyNode argument0Node_;
            
            /**
             * Volatile because it is written under the lock in executeAndSpecialize and read
             * without it in execute; the reference below is stored before this field changes.
             */
            @CompilerDirectives.CompilationFinal private volatile int stateBits;
            
            /**
             * Null until the first successful specialization fills it; after that it stays fixed
             * and the compiler may treat it as a constant.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;

            private SuperMethodNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                // With bit 0b1 set, languageReference was already stored by executeAndSpecialize,
                // which is why it is used here without a null check.
                if (stateBits_ != 0 /* is-active SuperMethodNode.superMethod(RubyMethod, RubyLanguage) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod rubyMethod = (RubyMethod) argument0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;

                    // The language is fetched from the reference on each execution rather than
                    // kept as an object on the node.
                    RubyLanguage language = languageReference_.get();
                    return superMethod(rubyMethod, language);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Slow path under the node lock: it looks up the language reference if needed,
             * publishes the bit, and releases the lock before superMethod runs.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits_ = this.stateBits;
                    if (argument0Value instanceof RubyMethod) {
                        RubyMethod rubyMethod = (RubyMethod) argument0Value;

                        RubyLanguage language = null;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                        // Looked up only once per node; a second specialization attempt, for
                        // example after the fast path rejected a non-method value, reuses the
                        // stored reference.
                        if (languageReference_ == null) {
                            this.languageReference = languageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language = languageReference_.get();
                        // Written after languageReference so that a thread seeing bit 0b1 through
                        // the volatile read also sees the reference.
                        this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active SuperMethodNode.superMethod(RubyMethod, RubyLanguage) */;
                        // Unlocking here, not in finally, keeps superMethod out of the locked
                        // region; hasLock false stops a second unlock.
                        lock.unlock();
                        hasLock = false;
                        return superMethod(rubyMethod, language);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for unbind nodes; their one case turns a RubyMethod into a RubyUnboundMethod and
     * needs an allocation helper and the language.
     */
    @GeneratedBy(MethodNodes.UnbindNode.class)
    public static final class UnbindNodeFactory implements NodeFactory<MethodNodes.UnbindNode> {

        public static NodeFactory<MethodNodes.UnbindNode> getInstance() {
            return MethodNodesFactory.UnbindNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.UnbindNode> getNodeClass() {
            return MethodNodes.UnbindNode.class;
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
        public MethodNodes.UnbindNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.UnbindNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.UnbindNodeFactory.UnbindNodeGen(arguments);
        }

        private static final UnbindNodeFactory INSTANCE = new UnbindNodeFactory();

        /**
         * Node whose single case is backed by an AllocateHelperNode child and a RubyLanguage
         * reference, both set up under the lock on first specialization.
         */
        @GeneratedBy(MethodNodes.UnbindNode.class)
        public static final class UnbindNodeGen extends MethodNodes.UnbindNode {

            @Node.Child private RubyNode argument0Node_;
            
            /**
             * Volatile, and written last in executeAndSpecialize, after the helper child and
             * language reference exist.
             */
            @CompilerDirectives.CompilationFinal private volatile int stateBits;
            
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;
            /**
             * Attached only when the unbind case is first activated; until bit 0b1 is set it stays
             * null and the fast path does not touch it.
             */
            @Node.Child private AllocateHelperNode allocateHelperNode;

            private UnbindNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                // The bit guarantees that allocateHelperNode and languageReference are both set,
                // so they are used here without checks.
                if (stateBits_ != 0 /* is-active UnbindNode.unbind(RubyMethod, AllocateHelperNode, RubyLanguage) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;

                    RubyLanguage language = languageReference_.get();
                    return unbind(method, allocateHelperNode, language);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Slow path that, under the lock, inserts a fresh AllocateHelperNode, resolves the
             * language reference if it is still missing, and publishes bit 0b1 before calling
             * unbind outside the lock.
             */
            private RubyUnboundMethod executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits_ = this.stateBits;
                    if (argument0Value instanceof RubyMethod) {
                        RubyMethod method = (RubyMethod) argument0Value;
                        // A new helper is inserted on every pass through here; since the fast path
                        // only drops to this method for non-method values, which throw, in
                        // practice this happens once, on the first RubyMethod.
                        this.allocateHelperNode = super.insert((AllocateHelperNode.create()));

                        RubyLanguage language = null;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                        if (languageReference_ == null) {
                            this.languageReference = languageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language = languageReference_.get();
                        // Set after both the helper and the reference, preserving the order the
                        // fast path relies on.
                        this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active UnbindNode.unbind(RubyMethod, AllocateHelperNode, RubyLanguage) */;
                        lock.unlock();
                        hasLock = false;
                        // Reads the helper back from the field so the call uses the child that
                        // insert attached to this node.
                        return unbind(method, this.allocateHelperNode, language);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for to-proc nodes, which turn a RubyMethod into a RubyProc and cache results per
     * method object, then per underlying InternalMethod, then give up caching.
     */
    @GeneratedBy(MethodNodes.ToProcNode.class)
    public static final class ToProcNodeFactory implements NodeFactory<MethodNodes.ToProcNode> {

        public static NodeFactory<MethodNodes.ToProcNode> getInstance() {
            return MethodNodesFactory.ToProcNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.ToProcNode> getNodeClass() {
            return MethodNodes.ToProcNode.class;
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
        public MethodNodes.ToProcNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.ToProcNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.ToProcNodeFactory.ToProcNodeGen(arguments);
        }

        private static final ToProcNodeFactory INSTANCE = new ToProcNodeFactory();

        /**
         * Node with three cases sharing one RubyMethod child: bit 0b1 caches the proc built for
         * specific method objects, bit 0b10 caches the call target for specific InternalMethod
         * values, and bit 0b100 builds a proc on every call.
         */
        @GeneratedBy(MethodNodes.ToProcNode.class)
        public static final class ToProcNodeGen extends MethodNodes.ToProcNode {

            @Node.Child private RubyNode argument0Node_;
            
            /**
             * Only changed under the lock; bits are cleared as well as set here, since activating
             * the per-target case removes the per-object case.
             */
            @CompilerDirectives.CompilationFinal private volatile int stateBits;
            /**
             * Bit 0b1 here records that the per-target case has been activated, after which the
             * per-object case is never specialized again on this node.
             */
            @CompilerDirectives.CompilationFinal private volatile int excludeBits;
            /**
             * Head of a singly linked list of per-object entries, newest first; set to null when
             * the per-target case takes over.
             */
            @CompilerDirectives.CompilationFinal private ToProcCachedData toProcCachedCache;
            /**
             * Head of a singly linked list of per-InternalMethod entries, newest first, capped by
             * getCacheLimit().
             */
            @CompilerDirectives.CompilationFinal private ToProcNodeGen.ToProcCachedTargetData toProcCachedTargetCache;

            private ToProcNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            /**
             * ExplodeLoop lets the compiler unroll the two cache walks below; since the lists are
             * compilation-final and bounded by the cache limit, each entry becomes a straight-line
             * check.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                // Every case needs a RubyMethod; with no bits set or a non-method value, control
                // goes to executeAndSpecialize.
                if (stateBits_ != 0 /* is-active ToProcNode.toProcCached(RubyMethod, RubyMethod, RubyProc) || ToProcNode.toProcCachedTarget(RubyMethod, InternalMethod, RootCallTarget) || ToProcNode.toProcUncached(RubyMethod) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod method = (RubyMethod) argument0Value_;
                    // The per-object list is searched first; its entries already hold a finished
                    // proc, so a hit needs no further work.
                    if ((stateBits_ & 0b1) != 0 /* is-active ToProcNode.toProcCached(RubyMethod, RubyMethod, RubyProc) */) {
                        {
                            ToProcCachedData toProcCached_cache = this.toProcCachedCache;
                            while (toProcCached_cache != null) {
                                // Matching is by object identity, so two distinct RubyMethod
                                // objects for the same underlying method use separate entries.
                                if ((method == toProcCached_cache.cachedMethodObject)) {
                                    return toProcCached(method, toProcCached_cache.cachedMethodObject, toProcCached_cache.proc);
                                }
                                toProcCached_cache = toProcCached_cache.next;
                            }
                        }
                    }
                    // Second choice: a match on the wrapped InternalMethod, found through
                    // method.method, reuses the stored call target even for a new RubyMethod
                    // object.
                    if ((stateBits_ & 0b10) != 0 /* is-active ToProcNode.toProcCachedTarget(RubyMethod, InternalMethod, RootCallTarget) */) {
                        {
                            ToProcCachedTargetData toProcCachedTarget_cache = this.toProcCachedTargetCache;
                            while (toProcCachedTarget_cache != null) {
                                // Also identity comparison, this time of the InternalMethod the
                                // RubyMethod holds.
                                if ((toProcCachedTarget_cache.cachedMethod == method.method)) {
                                    return toProcCachedTarget(method, toProcCachedTarget_cache.cachedMethod, toProcCachedTarget_cache.callTarget);
                                }
                                toProcCachedTarget_cache = toProcCachedTarget_cache.next;
                            }
                        }
                    }
                    // Once 0b100 is set, values that miss both lists are served here without
                    // re-specializing, so the lists stop growing.
                    if ((stateBits_ & 0b100) != 0 /* is-active ToProcNode.toProcUncached(RubyMethod) */) {
                        return toProcUncached(method);
                    }
                }
                // Reached when no list entry matches and the uncached case is not yet active, so
                // the node must extend a cache or switch to the uncached case.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Tries each case in order under the lock: find or add a per-object entry while that
             * case is not excluded, then find or add a per-target entry, and finally activate the
             * uncached case; each path releases the lock before the returned operation runs.
             */
            private RubyProc executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits_ = this.stateBits;
                    // Read once with the state bits so both decisions in this pass use the same
                    // snapshot.
                    int exclude_ = this.excludeBits;
                    if (argument0Value instanceof RubyMethod) {
                        RubyMethod method = (RubyMethod) argument0Value;
                        // the per-object cache is skipped once the per-target cache has replaced it
                        if (exclude_ == 0) {
                            {
                                // Counts entries walked so that a full list is noticed; it stays 0
                                // when the case is inactive, which lets the first entry be added.
                                int toProcCached_cacheCount = 0;
                                ToProcCachedData toProcCached_cache_ = this.toProcCachedCache;
                                // The walk runs only while bit 0b1 is active; otherwise the list
                                // head is used as found, which after a reset is null.
                                if ((stateBits_ & 0b1) != 0 /* is-active */) {
                                    while (toProcCached_cache_ != null) {
                                        if ((method == toProcCached_cache_.cachedMethodObject)) {
                                            break;
                                        }
                                        toProcCached_cache_ = toProcCached_cache_.next;
                                        toProcCached_cacheCount++;
                                    }
                                }
                                // A null here means no entry matched this method object, either
                                // because the walk ended or because the list was empty.
                                if (toProcCached_cache_ == null) {
                                    // Specialize Cached
                                    if (toProcCached_cacheCount < (getCacheLimit())) {
                                        // The new entry links to the current head and becomes the
                                        // head, so the most recently added method object is
                                        // checked first.
                                        toProcCached_cache_ = new ToProcCachedData(this.toProcCachedCache);
                                        toProcCached_cache_.cachedMethodObject = method;
                                        // The proc is built once, by the uncached path, when the
                                        // entry is created, and later hits hand that same stored
                                        // proc to toProcCached.
                                        toProcCached_cache_.proc = toProcUncached(toProcCached_cache_.cachedMethodObject);
                                        this.toProcCachedCache = toProcCached_cache_;
                                        this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active ToProcNode.toProcCached(RubyMethod, RubyMethod, RubyProc) */;
                                    }
                                }
                                // Non-null means either an existing match or the entry just added;
                                // a full list leaves it null and control falls through to the
                                // per-target case.
                                if (toProcCached_cache_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return toProcCached(method, toProcCached_cache_.cachedMethodObject, toProcCached_cache_.proc);
                                }
                            }
                        }
                        {
                            // Same search-then-add scheme as above, keyed on method.method;
                            // example with a cache limit of 2: objects A and B fill the per-object
                            // list, object C finds it full and lands here with a count of 0,
                            // creating the first per-target entry.
                            int toProcCachedTarget_cacheCount = 0;
                            ToProcNodeGen.ToProcCachedTargetData toProcCachedTarget_cache_ = this.toProcCachedTargetCache;
                            if ((stateBits_ & 0b10) != 0 /* is-active */) {
                                while (toProcCachedTarget_cache_ != null) {
                                    if ((toProcCachedTarget_cache_.cachedMethod == method.method)) {
                                        break;
                                    }
                                    toProcCachedTarget_cache_ = toProcCachedTarget_cache_.next;
                                    toProcCachedTarget_cacheCount++;
                                }
                            }
                            // No entry for this InternalMethod; a new one is added only while the
                            // walked count is below getCacheLimit().
                            if (toProcCachedTarget_cache_ == null) {
                                // Specialize CachedTarget
                                if (toProcCachedTarget_cacheCount < (getCacheLimit())) {
                                    // Prepended like the per-object entries, so the newest
                                    // InternalMethod is matched first.
                                    toProcCachedTarget_cache_ = new ToProcNodeGen.ToProcCachedTargetData(this.toProcCachedTargetCache);
                                    toProcCachedTarget_cache_.cachedMethod = method.method;
                                    // The call target is looked up once per entry through
                                    // methodCallTarget and reused by every later match.
                                    toProcCachedTarget_cache_.callTarget = methodCallTarget(toProcCachedTarget_cache_.cachedMethod);
                                    this.toProcCachedTargetCache = toProcCachedTarget_cache_;
                                    // Setting the exclude bit here is what makes the check at the
                                    // top of this method skip the per-object case on every later
                                    // pass.
                                    this.excludeBits = exclude_ = exclude_ | 0b1 /* add-exclude-active ToProcNode.toProcCachedTarget(RubyMethod, InternalMethod, RootCallTarget) */;
                                    // Dropping the per-object list together with clearing bit 0b1
                                    // below means only the per-target list is walked afterwards;
                                    // the state goes from 0b1 to 0b10.
                                    this.toProcCachedCache = null;
                                    this.stateBits = stateBits_ = stateBits_ & (~0b1 /* remove-inactive ToProcNode.toProcCached(RubyMethod, RubyMethod, RubyProc) */);
                                    this.stateBits = stateBits_ = stateBits_ | 0b10 /* add-active ToProcNode.toProcCachedTarget(RubyMethod, InternalMethod, RootCallTarget) */;
                                }
                            }
                            // Non-null after a match or a fresh insert; when this list is also
                            // full, control moves on to the uncached case.
                            if (toProcCachedTarget_cache_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return toProcCachedTarget(method, toProcCachedTarget_cache_.cachedMethod, toProcCachedTarget_cache_.callTarget);
                            }
                        }
                        // Both caches are full or excluded, so this value, and every later miss,
                        // uses toProcUncached; the existing lists are kept and still checked first
                        // on the fast path.
                        this.stateBits = stateBits_ = stateBits_ | 0b100 /* add-active ToProcNode.toProcUncached(RubyMethod) */;
                        lock.unlock();
                        hasLock = false;
                        return toProcUncached(method);
                    }
                    // Only a non-RubyMethod value reaches here, since a RubyMethod always ends in
                    // one of the three cases above.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * MONOMORPHIC needs one active bit and at most one entry in each list; for example bit
             * 0b10 with two per-target entries counts as POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Same single-bit test as elsewhere, followed by a check on list lengths,
                    // since one case with several entries is still polymorphic.
                    if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active */) {
                        ToProcCachedData toProcCached_cache = this.toProcCachedCache;
                        ToProcNodeGen.ToProcCachedTargetData toProcCachedTarget_cache = this.toProcCachedTargetCache;
                        // An empty list or one whose head has no next counts as a single entry.
                        if ((toProcCached_cache == null || toProcCached_cache.next == null)
                                        && (toProcCachedTarget_cache == null || toProcCachedTarget_cache.next == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One entry of the per-object cache: the RubyMethod it matches by identity, the proc
             * made for it, and the link to the previous head.
             */
            @GeneratedBy(MethodNodes.ToProcNode.class)
            private static final class ToProcCachedData {

                /**
                 * Fields are filled after construction but before the entry is stored in
                 * toProcCachedCache, and are never changed after that.
                 */
                @CompilerDirectives.CompilationFinal ToProcCachedData next;
                @CompilerDirectives.CompilationFinal RubyMethod cachedMethodObject;
                @CompilerDirectives.CompilationFinal RubyProc proc;

                ToProcCachedData(ToProcCachedData next) {
                    this.next = next;
                }

            }

            /**
             * One entry of the per-target cache: the InternalMethod it matches by identity, its
             * call target, and the link to the previous head.
             */
            @GeneratedBy(MethodNodes.ToProcNode.class)
            private static final class ToProcCachedTargetData {

                @CompilerDirectives.CompilationFinal ToProcNodeGen.ToProcCachedTargetData next;
                /**
                 * Compared with method.method on each lookup; the stored callTarget is the one
                 * methodCallTarget returned for this value.
                 */
                @CompilerDirectives.CompilationFinal InternalMethod cachedMethod;
                @CompilerDirectives.CompilationFinal RootCallTarget callTarget;

                ToProcCachedTargetData(ToProcNodeGen.ToProcCachedTargetData next) {
                    this.next = next;
                }

            }
        }
    }

    /**
     * Factory for unimplement nodes, whose single child may be either a bound RubyMethod or a
     * RubyUnboundMethod.
     */
    @GeneratedBy(MethodNodes.MethodUnimplementNode.class)
    public static final class MethodUnimplementNodeFactory implements NodeFactory<MethodNodes.MethodUnimplementNode> {

        public static NodeFactory<MethodNodes.MethodUnimplementNode> getInstance() {
            return MethodNodesFactory.MethodUnimplementNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.MethodUnimplementNode> getNodeClass() {
            return MethodNodes.MethodUnimplementNode.class;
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
        public MethodNodes.MethodUnimplementNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.MethodUnimplementNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.MethodUnimplementNodeFactory.MethodUnimplementNodeGen(arguments);
        }

        private static final MethodUnimplementNodeFactory INSTANCE = new MethodUnimplementNodeFactory();

        /**
         * Node with two independent cases on one argument: bit 0b1 for RubyMethod through bound,
         * bit 0b10 for RubyUnboundMethod through unbound; both can be active at once.
         */
        @GeneratedBy(MethodNodes.MethodUnimplementNode.class)
        public static final class MethodUnimplementNodeGen extends MethodNodes.MethodUnimplementNode {

            @Node.Child private RubyNode argument0Node_;
            
            @CompilerDirectives.CompilationFinal private int stateBits;

            private MethodUnimplementNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                // Each case is tested on its own bit, unlike the one-case nodes that only check
                // for a nonzero state, so a node specialized only for bound methods sends an
                // unbound one to the slow path.
                if ((stateBits_ & 0b1) != 0 /* is-active MethodUnimplementNode.bound(RubyMethod) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod boundMethod = (RubyMethod) argument0Value_;
                    return bound(boundMethod);
                }
                // Example: with stateBits 0b01, a RubyUnboundMethod misses both tests here, and
                // the slow path adds 0b10, leaving 0b11.
                if ((stateBits_ & 0b10) != 0 /* is-active MethodUnimplementNode.unbound(RubyUnboundMethod) */ && argument0Value_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod unboundMethod = (RubyUnboundMethod) argument0Value_;
                    return unbound(unboundMethod);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Unlocked slow path: it adds the bit for whichever of the two types matches, trying
             * RubyMethod first, and calls that case.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod boundMethod = (RubyMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active MethodUnimplementNode.bound(RubyMethod) */;
                    return bound(boundMethod);
                }
                // Only reached when the value is not a RubyMethod, so the two cases never compete
                // for the same value.
                if (argument0Value instanceof RubyUnboundMethod) {
                    RubyUnboundMethod unboundMethod = (RubyUnboundMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b10 /* add-active MethodUnimplementNode.unbound(RubyUnboundMethod) */;
                    return unbound(unboundMethod);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
            }

            /**
             * Two cases allow POLYMORPHIC: stateBits 0b11 fails the single-bit test.
             */
            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    /**
     * Factory for the query counterpart of the unimplement nodes, accepting the same two argument
     * types and returning a boolean.
     */
    @GeneratedBy(MethodNodes.MethodIsUnimplementedNode.class)
    public static final class MethodIsUnimplementedNodeFactory implements NodeFactory<MethodNodes.MethodIsUnimplementedNode> {

        public static NodeFactory<MethodNodes.MethodIsUnimplementedNode> getInstance() {
            return MethodNodesFactory.MethodIsUnimplementedNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.MethodIsUnimplementedNode> getNodeClass() {
            return MethodNodes.MethodIsUnimplementedNode.class;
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
        public MethodNodes.MethodIsUnimplementedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static MethodNodes.MethodIsUnimplementedNode create(RubyNode[] arguments) {
            return new MethodNodesFactory.MethodIsUnimplementedNodeFactory.MethodIsUnimplementedNodeGen(arguments);
        }

        private static final MethodIsUnimplementedNodeFactory INSTANCE = new MethodIsUnimplementedNodeFactory();

        /**
         * Node with the same two-case layout as the unimplement node, bound at 0b1 and unbound at
         * 0b10, but its cases return boolean.
         */
        @GeneratedBy(MethodNodes.MethodIsUnimplementedNode.class)
        public static final class MethodIsUnimplementedNodeGen extends MethodNodes.MethodIsUnimplementedNode {

            @Node.Child private RubyNode argument0Node_;
            
            @CompilerDirectives.CompilationFinal private int stateBits;

            private MethodIsUnimplementedNodeGen(RubyNode[] arguments) {
                this.argument0Node_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object argument0Value_ = this.argument0Node_.execute(frameValue);
                // The bound case is checked before the unbound case; since a value matches at most
                // one instanceof test, order only affects speed.
                if ((stateBits_ & 0b1) != 0 /* is-active MethodIsUnimplementedNode.bound(RubyMethod) */ && argument0Value_ instanceof RubyMethod) {
                    RubyMethod boundMethod = (RubyMethod) argument0Value_;
                    return bound(boundMethod);
                }
                if ((stateBits_ & 0b10) != 0 /* is-active MethodIsUnimplementedNode.unbound(RubyUnboundMethod) */ && argument0Value_ instanceof RubyUnboundMethod) {
                    RubyUnboundMethod unboundMethod = (RubyUnboundMethod) argument0Value_;
                    return unbound(unboundMethod);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * The boolean result is boxed on its way through execute; a value of neither type
             * throws and leaves the bits unchanged.
             */
            private boolean executeAndSpecialize(Object argument0Value) {
                int stateBits_ = this.stateBits;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod boundMethod = (RubyMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active MethodIsUnimplementedNode.bound(RubyMethod) */;
                    return bound(boundMethod);
                }
                if (argument0Value instanceof RubyUnboundMethod) {
                    RubyUnboundMethod unboundMethod = (RubyUnboundMethod) argument0Value;
                    this.stateBits = stateBits_ = stateBits_ | 0b10 /* add-active MethodIsUnimplementedNode.unbound(RubyUnboundMethod) */;
                    return unbound(unboundMethod);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, new Object[] {argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    /**
     * Factory for allocation nodes; unlike the others it takes one RubyNode operand directly
     * instead of an array, and the operand must yield a RubyClass.
     */
    @GeneratedBy(MethodNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<MethodNodes.AllocateNode> {

        public static NodeFactory<MethodNodes.AllocateNode> getInstance() {
            return MethodNodesFactory.AllocateNodeFactory.INSTANCE;
        }

        @Override
        public Class<MethodNodes.AllocateNode> getNodeClass() {
            return MethodNodes.AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * The only constructor shape is a single RubyNode, matching the create(RubyNode) entry
         * point.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public MethodNodes.AllocateNode createNode(Object... arguments) {
            // Accepts one argument that is null or a RubyNode; passing a RubyNode[], as the other
            // factories expect, is rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Builds the node around the given operand expression, which may be null.
         */
        public static MethodNodes.AllocateNode create(RubyNode operand) {
            return new MethodNodesFactory.AllocateNodeFactory.AllocateNodeGen(operand);
        }

        private static final AllocateNodeFactory INSTANCE = new AllocateNodeFactory();

        /**
         * Single-case node that evaluates its operand and, for a RubyClass value, calls allocate
         * with it.
         */
        @GeneratedBy(MethodNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends MethodNodes.AllocateNode {

            @Node.Child private RubyNode operandNode_;
            
            @CompilerDirectives.CompilationFinal private int stateBits;

            /**
             * Stores the operand as-is; there is no array to unpack, so no positional checks
             * apply.
             */
            private AllocateNodeGen(RubyNode operand) {
                this.operandNode_ = operand;
            }

            /**
             * Exposes the child that execute evaluates, so code holding the node can reach the
             * operand expression.
             */
            @Override
            public RubyNode getOperand() {
                return this.operandNode_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.stateBits;
                Object operandValue_ = this.operandNode_.execute(frameValue);
                // Only a RubyClass passes; any other operand value reaches the slow path and ends
                // in UnsupportedSpecializationException.
                if (stateBits_ != 0 /* is-active AllocateNode.allocate(RubyClass) */ && operandValue_ instanceof RubyClass) {
                    RubyClass methodClass = (RubyClass) operandValue_;
                    return allocate(methodClass);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Single-case slow path without locking, matching the other nodes whose only mutable
             * field is stateBits.
             */
            private Object executeAndSpecialize(Object operandValue) {
                int stateBits_ = this.stateBits;
                if (operandValue instanceof RubyClass) {
                    RubyClass methodClass = (RubyClass) operandValue;
                    this.stateBits = stateBits_ = stateBits_ | 0b1 /* add-active AllocateNode.allocate(RubyClass) */;
                    return allocate(methodClass);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.operandNode_}, new Object[] {operandValue});
            }

            @Override
            public NodeCost getCost() {
                int stateBits_ = this.stateBits;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
}

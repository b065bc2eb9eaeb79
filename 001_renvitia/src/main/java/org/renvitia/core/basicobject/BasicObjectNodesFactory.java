/*
 * Supplies a NodeFactory for each of ten node types, plus the subclass each factory builds, usable
 * reflectively through createNode or directly through the static create methods. Each subclass
 * evaluates its child RubyNode expressions once, tests bits of its state_ field for an active
 * specialization whose type guards match, and calls the matching inherited method. Otherwise it
 * leaves compiled code, and executeAndSpecialize picks the first matching specialization in a
 * fixed order, records it as a state_ bit and calls it. Helper children and language or context
 * references are stored before that bit is published, because the fast paths read them without
 * null checks.
 */
package org.renvitia.core.basicobject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.arguments.ReadCallerFrameNode;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Groups the factories and holds no per-instance state: only the shared library factory and the
 * nested factory classes, each of which keeps a single instance reached through getInstance.
 */
@GeneratedBy(BasicObjectNodes.class)
public final class BasicObjectNodesFactory {

    /**
     * Resolved once and shared by the object-id node. Cached entries call create(object) to get a
     * library specialized for receivers like that object. The uncached paths call
     * getUncached(object) to get a library that works on any dynamic object.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    /**
     * Lists the ten singleton factories in a fixed order. Arrays.asList over an array gives a
     * fixed-size list, so callers cannot add or remove entries. The raw NodeFactory array lets the
     * differently typed factories fit the wildcard element type.
     */
    public static List<NodeFactory<? extends RubyNode>> getFactories() {
        return Arrays.asList(new NodeFactory[]{NotNodeFactory.getInstance(), NotEqualNodeFactory.getInstance(),
                ReferenceEqualNodeFactory.getInstance(), ObjectIDNodeFactory.getInstance(),
                InitializeNodeFactory.getInstance(), InstanceEvalNodeFactory.getInstance(),
                InstanceExecNodeFactory.getInstance(), MethodMissingNodeFactory.getInstance(),
                SendNodeFactory.getInstance(), AllocateNodeFactory.getInstance()});
    }

    /**
     * Builds NotNodeGen instances for nodes with a single operand expression.
     */
    @GeneratedBy(BasicObjectNodes.NotNode.class)
    public static final class NotNodeFactory implements NodeFactory<BasicObjectNodes.NotNode> {

        private NotNodeFactory() {
        }

        @Override
        public BasicObjectNodes.NotNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode or null; null is passed
            // through to the constructor unchanged. Any other count or type raises
            // IllegalArgumentException rather than a ClassCastException from the cast.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BasicObjectNodes.NotNode> getNodeClass() {
            return BasicObjectNodes.NotNode.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Class<? extends Node>> getExecutionSignature() {
            // One entry per child expression the node evaluates at run time, here the single
            // operand.
            return Arrays.<Class<? extends Node>> asList(org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Describes the constructor parameters, as opposed to the execution signature: one
            // RubyNode, matching the check in createNode.
            return Arrays.asList(Arrays.<Class<?>> asList(org.renvitia.language.RubyNode.class));
        }

        public static NodeFactory<BasicObjectNodes.NotNode> getInstance() {
            return NOT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Single shared instance; the private constructor makes getInstance the only way to obtain
         * a factory.
         */
        private static final NotNodeFactory NOT_NODE_FACTORY_INSTANCE = new NotNodeFactory();

        @GeneratedBy(BasicObjectNodes.NotNode.class)
        public static final class NotNodeGen extends BasicObjectNodes.NotNode {

            /**
             * Zero until the first execution, after which bit 0 marks the one specialization as
             * active. It is volatile because it is written under the AST lock but read without it
             * on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private org.renvitia.language.RubyNode operand_;
            /**
             * Inserted once during specialization and passed to the inherited not method. It is
             * non-null whenever state_ is non-zero, because it is stored before bit 0 is set.
             */
            @Child private BooleanCastNode cast_;

            private NotNodeGen(org.renvitia.language.RubyNode operand) {
                operand_ = operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The operand is evaluated before the state check, so the fast path and the
                // specializing path see the same value and the operand expression runs exactly
                // once per execution.
                Object operandValue_ = operand_.execute(frameValue);
                // Any non-zero state means the only specialization is active, so no type guard is
                // needed on the operand value.
                if (state != 0 /* is-active execute(Object) */) {
                    return not(operandValue_, cast_);
                }
                // Transition to initialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Reached only on the first execution. The invalidation above discards any
                // compiled code that assumed state 0 before the node changes.
                return executeAndSpecialize(operandValue_);
            }

            private boolean executeAndSpecialize(Object operandValue) {
                // Specialization changes the node tree, so it runs under the AST lock from
                // Node.getLock. hasLock records whether the finally block still has to release
                // that lock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read after acquiring the lock, so a bit set by another thread in the meantime is
                // kept when this thread ORs in its own bit.
                int state = state_;
                try {
                    // insert adopts the new cast node as a child of this node; it must be adopted
                    // before it can execute as part of the tree.
                    cast_ = super.insert(BooleanCastNode.create());
                    state_ = state = state | 0b1 /* add-active execute(Object) */;
                    // The lock is released before the specialization body runs, so the work done
                    // inside not, which may itself specialize other nodes, never runs while
                    // holding it.
                    lock.unlock();
                    hasLock = false;
                    return not(operandValue, cast_);
                } finally {
                    // Still true only if something failed before the early release, for example an
                    // exception from BooleanCastNode.create or insert.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public org.renvitia.language.RubyNode getOperand() {
                return operand_;
            }

            /**
             * UNINITIALIZED before the first run and MONOMORPHIC afterwards, since there is only
             * one specialization to activate.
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
        /**
         * Direct construction path, used both by createNode and by callers that build the node
         * without reflection.
         */
        public static BasicObjectNodes.NotNode create(org.renvitia.language.RubyNode operand) {
            return new NotNodeGen(operand);
        }

    }

    /**
     * Builds NotEqualNodeGen instances from an array of child expressions, of which only the first
     * two are used.
     */
    @GeneratedBy(BasicObjectNodes.NotEqualNode.class)
    public static final class NotEqualNodeFactory implements NodeFactory<BasicObjectNodes.NotEqualNode> {

        private NotEqualNodeFactory() {
        }

        @Override
        public BasicObjectNodes.NotEqualNode createNode(Object... arguments) {
            // The single argument must be a RubyNode array or null; the node constructor unpacks
            // the array.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BasicObjectNodes.NotEqualNode> getNodeClass() {
            return BasicObjectNodes.NotEqualNode.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two entries because the node evaluates two child expressions, even though it is
            // built from one array.
            return Arrays.<Class<? extends Node>> asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<BasicObjectNodes.NotEqualNode> getInstance() {
            return NOT_EQUAL_NODE_FACTORY_INSTANCE;
        }

        private static final NotEqualNodeFactory NOT_EQUAL_NODE_FACTORY_INSTANCE = new NotEqualNodeFactory();

        @GeneratedBy(BasicObjectNodes.NotEqualNode.class)
        public static final class NotEqualNodeGen extends BasicObjectNodes.NotEqualNode {

            @Child private org.renvitia.language.RubyNode arguments0_;
            @Child private org.renvitia.language.RubyNode arguments1_;

            private NotEqualNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // Missing positions become null children: a null array or a one-element array
                // leaves the second child unset, and elements past index 1 are ignored.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Both children are evaluated left to right before delegating, so side effects of
                // the first expression happen before those of the second.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // No state bits and no type guards. Every call goes to the inherited equal method,
                // which also receives the frame.
                return equal(frameValue, arguments0Value_, arguments1Value_);
            }

            @Override
            public NodeCost getCost() {
                // Always MONOMORPHIC, because this node has a single path and never changes after
                // construction.
                return NodeCost.MONOMORPHIC;
            }

        }
        public static BasicObjectNodes.NotEqualNode create(org.renvitia.language.RubyNode[] arguments) {
            return new NotEqualNodeGen(arguments);
        }

    }

    /**
     * Builds ReferenceEqualNodeGen instances from a child expression array. The node compares two
     * values through one of nine type-specific specializations.
     */
    @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
    public static final class ReferenceEqualNodeFactory implements NodeFactory<BasicObjectNodes.ReferenceEqualNode> {

        private ReferenceEqualNodeFactory() {
        }

        @Override
        public BasicObjectNodes.ReferenceEqualNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BasicObjectNodes.ReferenceEqualNode> getNodeClass() {
            return BasicObjectNodes.ReferenceEqualNode.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<BasicObjectNodes.ReferenceEqualNode> getInstance() {
            return REFERENCE_EQUAL_NODE_FACTORY_INSTANCE;
        }

        private static final ReferenceEqualNodeFactory REFERENCE_EQUAL_NODE_FACTORY_INSTANCE = new ReferenceEqualNodeFactory();

        @GeneratedBy(BasicObjectNodes.ReferenceEqualNode.class)
        public static final class ReferenceEqualNodeGen extends BasicObjectNodes.ReferenceEqualNode {

            /**
             * Bits 0 to 8 mark active specializations in the order executeAndSpecialize tries
             * them: both Boolean, both int, both long, both double, both RubyDynamicObject,
             * incompatible primitives, other same-class values, only the second dynamic, only the
             * first dynamic. Bits 9-11 and 12-14 hold the implicit int cast codes of the two
             * arguments, bits 15-18 and 19-22 the long codes, and bits 23-24 and 25-26 the double
             * codes.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Child private org.renvitia.language.RubyNode arguments0_;
            @Child private org.renvitia.language.RubyNode arguments1_;

            private ReferenceEqualNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // Absent positions leave the child null, the same way as in the not-equal node.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Entry point for callers that already hold both values. It runs the same guard chain
             * as execute without evaluating children, so both methods must keep identical order
             * and masks.
             */
            @Override
            public boolean executeReferenceEqual(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                // Both operands must be boxed Booleans. If only the first is, control falls
                // through to the later checks instead of failing.
                if ((state & 0b1) != 0 && arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    if (arguments1Value instanceof Boolean) {
                        boolean arguments1Value_ = (boolean) arguments1Value;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                }
                // The recorded cast code limits which implicit source type is accepted. A value of
                // another source type fails this guard and drops through to later cases or to
                // respecialization.
                if ((state & 0b10) != 0 && RubyTypesGen.isImplicitInteger((state & 0xe00) >>> 9, arguments0Value)) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger((state & 0xe00) >>> 9, arguments0Value);
                    if (RubyTypesGen.isImplicitInteger((state & 0x7000) >>> 12, arguments1Value)) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger((state & 0x7000) >>> 12, arguments1Value);
                        return equal(arguments0Value_, arguments1Value_);
                    }
                }
                // Checked after the int path, mirroring the order in executeAndSpecialize; each
                // long code takes four bits.
                if ((state & 0b100) != 0 && RubyTypesGen.isImplicitLong((state & 0x78000) >>> 15, arguments0Value)) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong((state & 0x78000) >>> 15, arguments0Value);
                    if (RubyTypesGen.isImplicitLong((state & 0x780000) >>> 19, arguments1Value)) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0x780000) >>> 19, arguments1Value);
                        return equal(arguments0Value_, arguments1Value_);
                    }
                }
                // Each double code takes only two bits, so the non-zero codes that fit are 1 to 3.
                if ((state & 0b1000) != 0 && RubyTypesGen.isImplicitDouble((state & 0x1800000) >>> 23, arguments0Value)) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble((state & 0x1800000) >>> 23, arguments0Value);
                    if (RubyTypesGen.isImplicitDouble((state & 0x6000000) >>> 25, arguments1Value)) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble((state & 0x6000000) >>> 25, arguments1Value);
                        return equal(arguments0Value_, arguments1Value_);
                    }
                }
                // Both operands are dynamic objects; the mixed cases with only one dynamic value
                // are handled by bits 7 and 8 further down.
                if ((state & 0b10000) != 0 && arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (arguments1Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value_ = (RubyDynamicObject) arguments1Value;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                }
                // Grouped test: a node with none of bits 5 to 7 active skips all three guard
                // evaluations with one comparison.
                if ((state & 0b11100000) != 0) {
                    if ((state & 0b01100000) != 0) {
                        // Requires both values to pass isNotRubyDynamicObject, sameClass to be
                        // false, and at least one value to pass isNotIntLong. These guards depend
                        // on the values, not only on their types, so they are re-evaluated on
                        // every call.
                        if ((state & 0b00100000) != 0 && isNotRubyDynamicObject(arguments0Value) && isNotRubyDynamicObject(arguments1Value) && !sameClass(arguments0Value, arguments1Value) && (isNotIntLong(arguments0Value) || isNotIntLong(arguments1Value))) {
                            return equalIncompatiblePrimitiveTypes(arguments0Value, arguments1Value);
                        }
                        // Counterpart of the previous case for values where sameClass holds; at
                        // least one value must pass isNotIntLongDouble.
                        if ((state & 0b01000000) != 0 && isNotRubyDynamicObject(arguments0Value) && isNotRubyDynamicObject(arguments1Value) && sameClass(arguments0Value, arguments1Value) && (isNotIntLongDouble(arguments0Value) || isNotIntLongDouble(arguments1Value))) {
                            return equalOtherSameClass(arguments0Value, arguments1Value);
                        }
                    }
                    // Mixed case with only the second value dynamic. The first value is passed as
                    // a plain Object to the equal overload that takes Object and
                    // RubyDynamicObject.
                    if ((state & 0b10000000) != 0 && arguments1Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value_ = (RubyDynamicObject) arguments1Value;
                        if (isNotRubyDynamicObject(arguments0Value)) {
                            return equal(arguments0Value, arguments1Value_);
                        }
                    }
                }
                // Mirror case with only the first value dynamic. It sits outside the grouped test
                // because its bit, 8, lies outside mask 0b11100000.
                if ((state & 0b100000000) != 0 && arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (isNotRubyDynamicObject(arguments1Value)) {
                        return equal(arguments0Value_, arguments1Value);
                    }
                }
                // No active specialization matched, so compiled code is invalidated and the slow
                // path adds a bit for the matching case.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * Evaluates both children, then runs the same guard chain as executeReferenceEqual.
             * The values are handed on to executeAndSpecialize, so the children are never
             * evaluated twice in one call.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b1) != 0 && arguments0Value_ instanceof Boolean) {
                    boolean arguments0Value__ = (boolean) arguments0Value_;
                    if (arguments1Value_ instanceof Boolean) {
                        boolean arguments1Value__ = (boolean) arguments1Value_;
                        return equal(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0b10) != 0 && RubyTypesGen.isImplicitInteger((state & 0xe00) >>> 9, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0xe00) >>> 9, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state & 0x7000) >>> 12, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0x7000) >>> 12, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0b100) != 0 && RubyTypesGen.isImplicitLong((state & 0x78000) >>> 15, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0x78000) >>> 15, arguments0Value_);
                    if (RubyTypesGen.isImplicitLong((state & 0x780000) >>> 19, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0x780000) >>> 19, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0b1000) != 0 && RubyTypesGen.isImplicitDouble((state & 0x1800000) >>> 23, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0x1800000) >>> 23, arguments0Value_);
                    if (RubyTypesGen.isImplicitDouble((state & 0x6000000) >>> 25, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0x6000000) >>> 25, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0b10000) != 0 && arguments0Value_ instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    if (arguments1Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value__ = (RubyDynamicObject) arguments1Value_;
                        return equal(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0b11100000) != 0) {
                    if ((state & 0b01100000) != 0) {
                        if ((state & 0b00100000) != 0 && isNotRubyDynamicObject(arguments0Value_) && isNotRubyDynamicObject(arguments1Value_) && !sameClass(arguments0Value_, arguments1Value_) && (isNotIntLong(arguments0Value_) || isNotIntLong(arguments1Value_))) {
                            return equalIncompatiblePrimitiveTypes(arguments0Value_, arguments1Value_);
                        }
                        if ((state & 0b01000000) != 0 && isNotRubyDynamicObject(arguments0Value_) && isNotRubyDynamicObject(arguments1Value_) && sameClass(arguments0Value_, arguments1Value_) && (isNotIntLongDouble(arguments0Value_) || isNotIntLongDouble(arguments1Value_))) {
                            return equalOtherSameClass(arguments0Value_, arguments1Value_);
                        }
                    }
                    if ((state & 0b10000000) != 0 && arguments1Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value__ = (RubyDynamicObject) arguments1Value_;
                        if (isNotRubyDynamicObject(arguments0Value_)) {
                            return equal(arguments0Value_, arguments1Value__);
                        }
                    }
                }
                if ((state & 0b100000000) != 0 && arguments0Value_ instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    if (isNotRubyDynamicObject(arguments1Value_)) {
                        return equal(arguments0Value__, arguments1Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tries the specializations in bit order and activates the first whose guards match.
             * Bits are only ever added, so a node accumulates every case it has seen. Each
             * successful case writes state_ before calling the specialization, so a later or
             * re-entrant call already sees the new bit.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    if (arguments1Value instanceof Boolean) {
                        boolean arguments1Value_ = (boolean) arguments1Value;
                        state_ = state = state | 0b1;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                }
                int intCast0;
                // specializeImplicitInteger returns 0 when the value cannot be taken as an int.
                // Otherwise it returns a non-zero code that asImplicitInteger and
                // isImplicitInteger later use to convert and check the value. Both codes are
                // recorded only when both values qualify.
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // Example: codes 1 and 2 on a fresh node give 0x200 | 0x2000 | 0b10 =
                        // 0x2202. The fast path decodes them back with (0x2202 & 0xe00) >>> 9 = 1
                        // and (0x2202 & 0x7000) >>> 12 = 2.
                        state = state | (intCast0 << 9);
                        state = state | (intCast1 << 12);
                        state_ = state = state | 0b10;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                }
                int longCast0;
                // Reached only when the two values did not both qualify as int; the long codes are
                // shifted to bits 15 and 19.
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state = state | (longCast0 << 15);
                        state = state | (longCast1 << 19);
                        state_ = state = state | 0b100;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                }
                int doubleCast0;
                // Same pattern for doubles, with the codes shifted to bits 23 and 25.
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | (doubleCast0 << 23);
                        state = state | (doubleCast1 << 25);
                        state_ = state = state | 0b1000;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                }
                // Two dynamic objects go to the RubyDynamicObject overload. This is checked before
                // the mixed cases, so those only see pairs with at most one dynamic value.
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (arguments1Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value_ = (RubyDynamicObject) arguments1Value;
                        state_ = state = state | 0b10000;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                }
                // For non-dynamic pairs that none of the Boolean or numeric cases above accepted.
                if (isNotRubyDynamicObject(arguments0Value) && isNotRubyDynamicObject(arguments1Value) && !sameClass(arguments0Value, arguments1Value) && (isNotIntLong(arguments0Value) || isNotIntLong(arguments1Value))) {
                    state_ = state = state | 0b100000;
                    return equalIncompatiblePrimitiveTypes(arguments0Value, arguments1Value);
                }
                if (isNotRubyDynamicObject(arguments0Value) && isNotRubyDynamicObject(arguments1Value) && sameClass(arguments0Value, arguments1Value) && (isNotIntLongDouble(arguments0Value) || isNotIntLongDouble(arguments1Value))) {
                    state_ = state = state | 0b1000000;
                    return equalOtherSameClass(arguments0Value, arguments1Value);
                }
                // Only the second value is dynamic.
                if (arguments1Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments1Value_ = (RubyDynamicObject) arguments1Value;
                    if (isNotRubyDynamicObject(arguments0Value)) {
                        state_ = state = state | 0b10000000;
                        return equal(arguments0Value, arguments1Value_);
                    }
                }
                // Only the first value is dynamic. Together with the case above, this covers every
                // mix of one dynamic and one non-dynamic value.
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (isNotRubyDynamicObject(arguments1Value)) {
                        state_ = state = state | 0b100000000;
                        return equal(arguments0Value_, arguments1Value);
                    }
                }
                // Reached only by non-dynamic pairs that fail both sameClass-based guards. No bit
                // is set, so the next call with such values tries specialization again.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Counts only bits 0 to 8; the cast-code bits above them do not count as
                // specializations.
                if ((state & 0b111111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero exactly when
                    // one bit is set. Example: 0b10100 & 0b10011 = 0b10000, which is non-zero, so
                    // two active cases report POLYMORPHIC.
                    if ((state & 0b111111111 & ((state & 0b111111111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        public static BasicObjectNodes.ReferenceEqualNode create(org.renvitia.language.RubyNode[] arguments) {
            return new ReferenceEqualNodeGen(arguments);
        }

    }

    /**
     * Builds ObjectIDNodeGen instances and also exposes a shared uncached node that handles every
     * supported input without specialization state.
     */
    @GeneratedBy(BasicObjectNodes.ObjectIDNode.class)
    public static final class ObjectIDNodeFactory implements NodeFactory<BasicObjectNodes.ObjectIDNode> {

        private ObjectIDNodeFactory() {
        }

        @Override
        public BasicObjectNodes.ObjectIDNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BasicObjectNodes.ObjectIDNode> getNodeClass() {
            return BasicObjectNodes.ObjectIDNode.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(org.renvitia.language.RubyNode.class));
        }

        /**
         * The only factory in this holder that overrides getUncachedInstance. It returns the same
         * singleton as the static getUncached.
         */
        @Override
        public BasicObjectNodes.ObjectIDNode getUncachedInstance() {
            return ObjectIDNodeGen.UNCACHED;
        }

        public static NodeFactory<BasicObjectNodes.ObjectIDNode> getInstance() {
            return OBJECT_I_D_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectIDNodeFactory OBJECT_I_D_NODE_FACTORY_INSTANCE = new ObjectIDNodeFactory();

        @GeneratedBy(BasicObjectNodes.ObjectIDNode.class)
        public static final class ObjectIDNodeGen extends BasicObjectNodes.ObjectIDNode {

            /**
             * Created once when the class is initialized and shared by every caller; its
             * constructor looks up the language and context references eagerly.
             */
            private static final Uncached UNCACHED = new Uncached();

            /**
             * Source position and flag storage that the abstract superclass asks for. The cached
             * node keeps these values per instance through the overrides below.
             */
            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            /**
             * Bit layout: 0 nil, 1 true, 2 false, 3 int, 4 long through
             * objectIDSmallFixnumOverflow, 5 long through objectIDLong, 6 double, 7 immutable
             * object, 8 cached dynamic object, 9 uncached dynamic object, 10 foreign object. Bits
             * 11-13 hold the int cast code, 14-17 the long code and 18-19 the double code.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Specializations ruled out for good. Bit 0 is set after objectIDSmallFixnumOverflow
             * has thrown ArithmeticException. Bit 1 is set once the dynamic-object cache was given
             * up for the uncached path. Neither bit is ever cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Looked up lazily on first use, under the lock, and then read without null checks.
             * Each is assigned before any state bit whose fast path dereferences it.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * Created only when switching to the objectIDLong specialization, then passed to it on
             * every call.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile objectIDLong_smallProfile_;

            @Child private org.renvitia.language.RubyNode value_;
            /**
             * Head of a linked list of cache entries, newest first. Each entry holds a library
             * that accepts the receivers it was created for.
             */
            @Child private ObjectID2Data objectID2_cache;

            private ObjectIDNodeGen(org.renvitia.language.RubyNode value) {
                value_ = value;
            }

            /**
             * These getters and setters only store into the fields above. The uncached variant
             * cannot hold a position per use and throws instead.
             */
            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int sourceCharIndex) {
                this.sourceCharIndex = sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int sourceLength) {
                this.sourceLength = sourceLength;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            /**
             * Entry point for callers that pass the value directly. Its guard chain matches
             * execute(VirtualFrame), and both must keep the order of executeAndSpecialize.
             * ExplodeLoop unrolls the cache walk in compiled code; the list length is bounded
             * because entries are only added below getCacheLimit.
             */
            @Override
            @ExplodeLoop
            public Object execute(Object valueValue) {
                int state = state_;
                // Nil is tested before the immutable-object case, which additionally rejects nil
                // through RubyGuards.isNil.
                if ((state & 0b1) != 0 && valueValue instanceof Nil) {
                    Nil valueValue_ = (Nil) valueValue;
                    return objectIDNil(valueValue_);
                }
                // true and false are separate specializations, so a node that has only seen true
                // reports MONOMORPHIC, and a later false adds bit 2.
                if ((state & 0b110) != 0 && valueValue instanceof Boolean) {
                    boolean valueValue_ = (boolean) valueValue;
                    if ((state & 0b10) != 0 && valueValue_) {
                        return objectIDTrue(valueValue_);
                    }
                    if ((state & 0b100) != 0 && !valueValue_) {
                        return objectIDFalse(valueValue_);
                    }
                }
                // Int-convertible values are claimed before the long paths, because this case
                // comes first both here and in executeAndSpecialize.
                if ((state & 0b1000) != 0 && RubyTypesGen.isImplicitInteger((state & 0x3800) >>> 11, valueValue)) {
                    int valueValue_ = RubyTypesGen.asImplicitInteger((state & 0x3800) >>> 11, valueValue);
                    return objectID(valueValue_);
                }
                // Bits 4 and 5 share one long cast code. Once bit 5 is set, bit 4 has been cleared
                // and is never set again, because exclusion bit 0 stays set.
                if ((state & 0b110000) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c000) >>> 14, valueValue)) {
                    long valueValue_ = RubyTypesGen.asImplicitLong((state & 0x3c000) >>> 14, valueValue);
                    if ((state & 0b10000) != 0) {
                        // objectIDSmallFixnumOverflow signals with ArithmeticException when a
                        // value does not suit it, and that exception triggers the fallback to
                        // objectIDLong.
                        try {
                            return objectIDSmallFixnumOverflow(valueValue_);
                        } catch (ArithmeticException ex) {
                            // On overflow, the small-fixnum case is excluded for good and its bit
                            // is cleared under the lock. The value is then respecialized, and that
                            // call's result is returned instead.
                            Lock lock = getLock();
                            lock.lock();
                            try {
                                exclude_ = exclude_ | 0b1;
                                state_ = state_ & ~0b10000;
                            } finally {
                                lock.unlock();
                            }
                            return executeAndSpecialize(valueValue_);
                        }
                    }
                    // Reached when bit 4 is not active. The counting profile was created before
                    // bit 5 was set, so it is never null here.
                    if ((state & 0b100000) != 0) {
                        return objectIDLong(valueValue_, objectIDLong_smallProfile_);
                    }
                }
                if ((state & 0b1000000) != 0 && RubyTypesGen.isImplicitDouble((state & 0xc0000) >>> 18, valueValue)) {
                    double valueValue_ = RubyTypesGen.asImplicitDouble((state & 0xc0000) >>> 18, valueValue);
                    return objectID(valueValue_);
                }
                // Immutable objects other than nil need the language instance, fetched through the
                // reference stored during specialization.
                if ((state & 0b10000000) != 0 && valueValue instanceof ImmutableRubyObject) {
                    ImmutableRubyObject valueValue_ = (ImmutableRubyObject) valueValue;
                    if (!RubyGuards.isNil(valueValue_)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage objectIDImmutable_language__ = rubyLanguageReference__.get();
                        return objectIDImmutable(valueValue_, objectIDImmutable_language__);
                    }
                }
                // Dynamic objects first try the cached libraries and, once the cache has been
                // abandoned, the uncached boundary call.
                if ((state & 0b1100000000) != 0 && valueValue instanceof RubyDynamicObject) {
                    RubyDynamicObject valueValue_ = (RubyDynamicObject) valueValue;
                    if ((state & 0b100000000) != 0) {
                        // Walks the cache newest first and uses the first entry whose library
                        // accepts the object. If none accepts and bit 9 is not set, control
                        // reaches respecialization below, which may add an entry.
                        for (ObjectID2Data cacheEntry_ = this.objectID2_cache; cacheEntry_ != null; cacheEntry_ = cacheEntry_.next_) {
                            if (cacheEntry_.objectLibrary_.accepts(valueValue_)) {
                                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                                RubyContext context__ = rubyLanguageContextReference__.get();
                                return objectID(valueValue_, cacheEntry_.objectLibrary_, context__);
                            }
                        }
                    }
                    // Bit 9 replaces bit 8 entirely. When bit 9 is set the cache list has been
                    // cleared, so the loop above finds nothing and this call does the work.
                    if ((state & 0b1000000000) != 0) {
                        return objectID3Boundary(state, valueValue_);
                    }
                }
                // Foreign values are tested last; a value that matches no active case falls
                // through to respecialization.
                if ((state & 0b10000000000) != 0 && RubyGuards.isForeignObject(valueValue)) {
                    return objectIDForeign(valueValue);
                }
                // Invalidates before respecializing, so compiled code built for the old state_ is
                // discarded.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueValue);
            }

            /**
             * The TruffleBoundary keeps the uncached library lookup and the call out of compiled
             * code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object objectID3Boundary(int state, RubyDynamicObject valueValue_) {
                DynamicObjectLibrary objectID3_objectLibrary__ = DYNAMIC_OBJECT_LIBRARY_.getUncached(valueValue_);
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                RubyContext objectID3_context__ = rubyLanguageContextReference__1.get();
                return objectID(valueValue_, objectID3_objectLibrary__, objectID3_context__);
            }

            /**
             * Same guard chain as execute(Object), but the value comes from the child expression,
             * evaluated once before any check.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueValue_ = value_.execute(frameValue);
                if ((state & 0b1) != 0 && valueValue_ instanceof Nil) {
                    Nil valueValue__ = (Nil) valueValue_;
                    return objectIDNil(valueValue__);
                }
                if ((state & 0b110) != 0 && valueValue_ instanceof Boolean) {
                    boolean valueValue__ = (boolean) valueValue_;
                    if ((state & 0b10) != 0 && valueValue__) {
                        return objectIDTrue(valueValue__);
                    }
                    if ((state & 0b100) != 0 && !valueValue__) {
                        return objectIDFalse(valueValue__);
                    }
                }
                if ((state & 0b1000) != 0 && RubyTypesGen.isImplicitInteger((state & 0x3800) >>> 11, valueValue_)) {
                    int valueValue__ = RubyTypesGen.asImplicitInteger((state & 0x3800) >>> 11, valueValue_);
                    return objectID(valueValue__);
                }
                if ((state & 0b110000) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c000) >>> 14, valueValue_)) {
                    long valueValue__ = RubyTypesGen.asImplicitLong((state & 0x3c000) >>> 14, valueValue_);
                    if ((state & 0b10000) != 0) {
                        try {
                            return objectIDSmallFixnumOverflow(valueValue__);
                        } catch (ArithmeticException ex) {
                            Lock lock = getLock();
                            lock.lock();
                            try {
                                exclude_ = exclude_ | 0b1;
                                state_ = state_ & ~0b10000;
                            } finally {
                                lock.unlock();
                            }
                            return executeAndSpecialize(valueValue__);
                        }
                    }
                    if ((state & 0b100000) != 0) {
                        return objectIDLong(valueValue__, objectIDLong_smallProfile_);
                    }
                }
                if ((state & 0b1000000) != 0 && RubyTypesGen.isImplicitDouble((state & 0xc0000) >>> 18, valueValue_)) {
                    double valueValue__ = RubyTypesGen.asImplicitDouble((state & 0xc0000) >>> 18, valueValue_);
                    return objectID(valueValue__);
                }
                if ((state & 0b10000000) != 0 && valueValue_ instanceof ImmutableRubyObject) {
                    ImmutableRubyObject valueValue__ = (ImmutableRubyObject) valueValue_;
                    if (!RubyGuards.isNil(valueValue__)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage objectIDImmutable_language__ = rubyLanguageReference__.get();
                        return objectIDImmutable(valueValue__, objectIDImmutable_language__);
                    }
                }
                if ((state & 0b1100000000) != 0 && valueValue_ instanceof RubyDynamicObject) {
                    RubyDynamicObject valueValue__ = (RubyDynamicObject) valueValue_;
                    if ((state & 0b100000000) != 0) {
                        for (ObjectID2Data cacheEntry_ = this.objectID2_cache; cacheEntry_ != null; cacheEntry_ = cacheEntry_.next_) {
                            if (cacheEntry_.objectLibrary_.accepts(valueValue__)) {
                                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                                RubyContext context__ = rubyLanguageContextReference__.get();
                                return objectID(valueValue__, cacheEntry_.objectLibrary_, context__);
                            }
                        }
                    }
                    if ((state & 0b1000000000) != 0) {
                        return objectID3Boundary0(state, valueValue__);
                    }
                }
                if ((state & 0b10000000000) != 0 && RubyGuards.isForeignObject(valueValue_)) {
                    return objectIDForeign(valueValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueValue_);
            }

            /**
             * Boundary variant for the frame-based entry point, doing the same work as
             * objectID3Boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object objectID3Boundary0(int state, RubyDynamicObject valueValue__) {
                DynamicObjectLibrary objectID3_objectLibrary__ = DYNAMIC_OBJECT_LIBRARY_.getUncached(valueValue__);
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                RubyContext objectID3_context__ = rubyLanguageContextReference__1.get();
                return objectID(valueValue__, objectID3_objectLibrary__, objectID3_context__);
            }

            /**
             * Typed entry point for callers that already know the value is a dynamic object and
             * want a primitive long; only the dynamic and foreign cases are checked.
             */
            @Override
            @ExplodeLoop
            public long execute(RubyDynamicObject valueValue) {
                int state = state_;
                if ((state & 0b1100000000) != 0) {
                    if ((state & 0b100000000) != 0) {
                        for (ObjectID2Data cacheEntry_ = this.objectID2_cache; cacheEntry_ != null; cacheEntry_ = cacheEntry_.next_) {
                            if (cacheEntry_.objectLibrary_.accepts(valueValue)) {
                                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                                RubyContext context__ = rubyLanguageContextReference__.get();
                                return objectID(valueValue, cacheEntry_.objectLibrary_, context__);
                            }
                        }
                    }
                    if ((state & 0b1000000000) != 0) {
                        return objectID3Boundary1(state, valueValue);
                    }
                }
                if ((state & 0b10000000000) != 0 && RubyGuards.isForeignObject(valueValue)) {
                    return objectIDForeign(valueValue);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The slow path returns Object, so the result is unboxed through a Long cast; a
                // result of another type would raise ClassCastException here.
                return (Long) executeAndSpecialize(valueValue);
            }

            /**
             * Boundary variant that returns a primitive long for the typed entry point.
             */
            @CompilerDirectives.TruffleBoundary
            private long objectID3Boundary1(int state, RubyDynamicObject valueValue) {
                DynamicObjectLibrary objectID3_objectLibrary__ = DYNAMIC_OBJECT_LIBRARY_.getUncached(valueValue);
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                RubyContext objectID3_context__ = rubyLanguageContextReference__.get();
                return objectID(valueValue, objectID3_objectLibrary__, objectID3_context__);
            }

            /**
             * Tries the cases in bit order under the AST lock, sets the bit for the first match,
             * releases the lock, then calls the specialization. Cases that need helpers or
             * references create them before the bit is written, so the lock-free fast paths never
             * see half-initialized state.
             */
            private Object executeAndSpecialize(Object valueValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                // A local copy of exclude_ decides which long and dynamic cases are still allowed
                // on this pass.
                int exclude = exclude_;
                try {
                    if (valueValue instanceof Nil) {
                        Nil valueValue_ = (Nil) valueValue;
                        state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return objectIDNil(valueValue_);
                    }
                    if (valueValue instanceof Boolean) {
                        boolean valueValue_ = (boolean) valueValue;
                        if (valueValue_) {
                            state_ = state = state | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return objectIDTrue(valueValue_);
                        }
                        if (!valueValue_) {
                            state_ = state = state | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return objectIDFalse(valueValue_);
                        }
                    }
                    int intCast0;
                    // Int-convertible values are claimed here, so the long cases only see values
                    // that specializeImplicitInteger rejected.
                    if ((intCast0 = RubyTypesGen.specializeImplicitInteger(valueValue)) != 0) {
                        int valueValue_ = RubyTypesGen.asImplicitInteger(intCast0, valueValue);
                        state = state | (intCast0 << 11);
                        state_ = state = state | 0b1000;
                        lock.unlock();
                        hasLock = false;
                        return objectID(valueValue_);
                    }
                    int longCast0;
                    // Example: on a fresh node, long code 2 gives 2 << 14 | 0b10000 = 0x8010, and
                    // the fast path recovers the code as (0x8010 & 0x3c000) >>> 14 = 2.
                    if ((longCast0 = RubyTypesGen.specializeImplicitLong(valueValue)) != 0) {
                        long valueValue_ = RubyTypesGen.asImplicitLong(longCast0, valueValue);
                        if ((exclude & 0b1) != 0) {
                            // Small-fixnum specialization overflowed before, use the general long one
                            objectIDLong_smallProfile_ = ConditionProfile.createCountingProfile();
                            exclude_ = exclude = exclude | 0b1;
                            // Clearing bit 4 in the same write that sets bit 5 means the fast path
                            // never tries the small-fixnum case again for this node.
                            state = state & ~0b10000;
                            state = state | (longCast0 << 14);
                            state_ = state = state | 0b100000;
                            lock.unlock();
                            hasLock = false;
                            return objectIDLong(valueValue_, objectIDLong_smallProfile_);
                        }
                        // First long value on a node without the exclusion: the small-fixnum case
                        // is tried, with its bit recorded before the call so that a thrown
                        // ArithmeticException can clear it.
                        state = state | (longCast0 << 14);
                        state_ = state = state | 0b10000;
                        // The unlock comes before the call, so the specialization body does not
                        // run under the lock; the handler below takes the lock again only to
                        // update the two fields.
                        try {
                            lock.unlock();
                            hasLock = false;
                            return objectIDSmallFixnumOverflow(valueValue_);
                        } catch (ArithmeticException ex) {
                            // After the failure, exclusion bit 0 is set and bit 4 is removed under
                            // the lock. hasLock is already false, so the finally block does not
                            // unlock a second time.
                            lock.lock();
                            try {
                                exclude_ = exclude_ | 0b1;
                                state_ = state_ & ~0b10000;
                            } finally {
                                lock.unlock();
                            }
                            // The recursive call reads exclusion bit 0 as set, so if the value
                            // again reaches the long case it goes to objectIDLong instead of
                            // retrying the small-fixnum one.
                            return executeAndSpecialize(valueValue_);
                        }
                    }
                    int doubleCast0;
                    // The double code is stored in bits 18-19.
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(valueValue)) != 0) {
                        double valueValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, valueValue);
                        state = state | (doubleCast0 << 18);
                        state_ = state = state | 0b1000000;
                        lock.unlock();
                        hasLock = false;
                        return objectID(valueValue_);
                    }
                    // The language reference is fetched on first need and cached in a
                    // CompilationFinal field before bit 7 is set.
                    if (valueValue instanceof ImmutableRubyObject) {
                        ImmutableRubyObject valueValue_ = (ImmutableRubyObject) valueValue;
                        if (!RubyGuards.isNil(valueValue_)) {
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            RubyLanguage objectIDImmutable_language__ = rubyLanguageReference__.get();
                            state_ = state = state | 0b10000000;
                            lock.unlock();
                            hasLock = false;
                            return objectIDImmutable(valueValue_, objectIDImmutable_language__);
                        }
                    }
                    // Dynamic objects first try a bounded inline cache of libraries, unless
                    // exclusion bit 1 shows the cache was already given up.
                    if (valueValue instanceof RubyDynamicObject) {
                        RubyDynamicObject valueValue_ = (RubyDynamicObject) valueValue;
                        if ((exclude & 0b10) == 0) {
                            RubyContext context__ = null;
                            ObjectID2Data cacheEntry_ = this.objectID2_cache;
                            int count0_ = 0;
                            // The existing list is searched only if bit 8 is active. count0_
                            // counts the entries that rejected the object.
                            if ((state & 0b100000000) != 0) {
                                while (cacheEntry_ != null) {
                                    if (cacheEntry_.objectLibrary_.accepts(valueValue_)) {
                                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                                        if (rubyLanguageContextReference__ == null) {
                                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                                        }
                                        context__ = rubyLanguageContextReference__.get();
                                        break;
                                    }
                                    cacheEntry_ = cacheEntry_.next_;
                                    count0_++;
                                }
                            }
                            // A new entry is added only when no entry accepted the object and
                            // fewer than getCacheLimit entries exist. Example: with a limit of 3
                            // and three entries that all reject the object, count0_ ends at 3 and
                            // the code moves on to the uncached case.
                            if (cacheEntry_ == null && count0_ < getCacheLimit()) {
                                // The new entry is prepended, taking the current head as its
                                // next_, and is adopted as a child of this node.
                                cacheEntry_ = super.insert(new ObjectID2Data(this.objectID2_cache));
                                // DYNAMIC_OBJECT_LIBRARY_.create gives a library specialized for
                                // this receiver, and insertAccessor adopts it as a child of the
                                // entry rather than of this node.
                                cacheEntry_.objectLibrary_ = cacheEntry_.insertAccessor(DYNAMIC_OBJECT_LIBRARY_.create(valueValue_));
                                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                                if (rubyLanguageContextReference__ == null) {
                                    this.rubyLanguageContextReference_ = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                                }
                                context__ = rubyLanguageContextReference__.get();
                                // The head is replaced only after the entry is fully set up, so
                                // the lock-free walk in execute never sees an entry without a
                                // library.
                                this.objectID2_cache = cacheEntry_;
                                state_ = state = state | 0b100000000;
                            }
                            // Either a matching existing entry or the freshly added one; both
                            // paths above have set context__ before getting here.
                            if (cacheEntry_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return objectID(valueValue_, cacheEntry_.objectLibrary_, context__);
                            }
                        }
                        // Uncached case, reached when exclusion bit 1 is set or when the cache is
                        // full and no entry matches.
                        DynamicObjectLibrary objectID3_objectLibrary__ = DYNAMIC_OBJECT_LIBRARY_.getUncached(valueValue_);
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference__1 == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference__1 = super.lookupContextReference(RubyLanguage.class);
                        }
                        RubyContext objectID3_context__ = rubyLanguageContextReference__1.get();
                        // Giving up the cache is permanent: exclusion bit 1 is set, the list is
                        // emptied and bit 8 is replaced by bit 9, so every later dynamic object
                        // goes through the boundary call.
                        exclude_ = exclude = exclude | 0b10;
                        this.objectID2_cache = null;
                        state = state & ~0b100000000;
                        state_ = state = state | 0b1000000000;
                        lock.unlock();
                        hasLock = false;
                        return objectID(valueValue_, objectID3_objectLibrary__, objectID3_context__);
                    }
                    // Foreign values come last among the cases and need no helper state.
                    if (RubyGuards.isForeignObject(valueValue)) {
                        state_ = state = state | 0b10000000000;
                        lock.unlock();
                        hasLock = false;
                        return objectIDForeign(valueValue);
                    }
                    // Raised while the lock is still held; the finally block releases it because
                    // hasLock is still true.
                    throw new UnsupportedSpecializationException(this, new Node[] {value_}, valueValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * MONOMORPHIC requires exactly one active bit among bits 0-10 and at most one cache
             * entry; two cached libraries report POLYMORPHIC even though only bit 8 is set.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b11111111111 & ((state & 0b11111111111) - 1)) == 0) {
                        ObjectID2Data cacheEntry_ = this.objectID2_cache;
                        if (cacheEntry_ == null || cacheEntry_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One inline cache entry. It is a Node so its library can be adopted into the tree,
             * and it links to the next older entry.
             */
            @GeneratedBy(BasicObjectNodes.ObjectIDNode.class)
            private static final class ObjectID2Data extends Node {

                @Child private ObjectID2Data next_;
                @Child private DynamicObjectLibrary objectLibrary_;

                ObjectID2Data(ObjectID2Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // NONE because the entry performs no operation of its own;
                    // ObjectIDNodeGen.getCost reports the cost of the whole cache.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert, so the parent can adopt the library under this
                    // entry.
                    return super.insert(node);
                }

            }

            /**
             * Stateless variant that tests every case on each call, in the same order as the
             * cached node, using uncached libraries and profiles.
             */
            @GeneratedBy(BasicObjectNodes.ObjectIDNode.class)
            private static final class Uncached extends BasicObjectNodes.ObjectIDNode {

                private final TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
                private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;

                /**
                 * A shared singleton has no single source position, so all six source accessors
                 * reject every call.
                 */
                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int sourceCharIndex) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int sourceLength) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                /**
                 * References are looked up once at construction, unlike the cached node's lazy
                 * lookup.
                 */
                private Uncached() {
                    rubyLanguageReference_ = lookupLanguageReference(RubyLanguage.class);
                    rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);
                }

                /**
                 * Marked as a boundary, so this full chain of type tests is never compiled into a
                 * caller.
                 */
                @Override
                @CompilerDirectives.TruffleBoundary
                public Object execute(Object valueValue) {
                    if (valueValue instanceof Nil) {
                        Nil valueValue_ = (Nil) valueValue;
                        return objectIDNil(valueValue_);
                    }
                    if (valueValue instanceof Boolean) {
                        boolean valueValue_ = (boolean) valueValue;
                        if (valueValue_) {
                            return objectIDTrue(valueValue_);
                        }
                        if (!valueValue_) {
                            return objectIDFalse(valueValue_);
                        }
                    }
                    // Without a stored cast code, isImplicitInteger and asImplicitInteger consider
                    // every accepted source type.
                    if (RubyTypesGen.isImplicitInteger(valueValue)) {
                        int valueValue_ = RubyTypesGen.asImplicitInteger(valueValue);
                        return objectID(valueValue_);
                    }
                    // Every long value goes straight to objectIDLong with the uncached profile;
                    // the small-fixnum case is not tried here.
                    if (RubyTypesGen.isImplicitLong(valueValue)) {
                        long valueValue_ = RubyTypesGen.asImplicitLong(valueValue);
                        return objectIDLong(valueValue_, ConditionProfile.getUncached());
                    }
                    if (RubyTypesGen.isImplicitDouble(valueValue)) {
                        double valueValue_ = RubyTypesGen.asImplicitDouble(valueValue);
                        return objectID(valueValue_);
                    }
                    if (valueValue instanceof ImmutableRubyObject) {
                        ImmutableRubyObject valueValue_ = (ImmutableRubyObject) valueValue;
                        if (!RubyGuards.isNil(valueValue_)) {
                            return objectIDImmutable(valueValue_, rubyLanguageReference_.get());
                        }
                    }
                    // There is no cache: each dynamic object gets its library from getUncached on
                    // every call.
                    if (valueValue instanceof RubyDynamicObject) {
                        RubyDynamicObject valueValue_ = (RubyDynamicObject) valueValue;
                        return objectID(valueValue_, DYNAMIC_OBJECT_LIBRARY_.getUncached(valueValue_), rubyLanguageContextReference_.get());
                    }
                    if (RubyGuards.isForeignObject(valueValue)) {
                        return objectIDForeign(valueValue);
                    }
                    // null in the node array because the uncached node has no child to report.
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, valueValue);
                }

                /**
                 * Frame-based execution needs the value child, which this singleton does not have.
                 */
                @Override
                public Object execute(VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                @CompilerDirectives.TruffleBoundary
                public long execute(RubyDynamicObject valueValue) {
                    return objectID(valueValue, DYNAMIC_OBJECT_LIBRARY_.getUncached(valueValue), rubyLanguageContextReference_.get());
                }

                @Override
                public boolean isAdoptable() {
                    // Because Uncached needs to be used as a static final singleton
                    return false;
                }

                /**
                 * MEGAMORPHIC, since every call runs the full generic dispatch.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

            }
        }
        public static BasicObjectNodes.ObjectIDNode create(org.renvitia.language.RubyNode value) {
            return new ObjectIDNodeGen(value);
        }

        /**
         * Returns the same instance as getUncachedInstance on the factory.
         */
        public static BasicObjectNodes.ObjectIDNode getUncached() {
            return ObjectIDNodeGen.UNCACHED;
        }

    }

    /**
     * Builds InitializeNodeGen instances, which take no input from child expressions.
     */
    @GeneratedBy(BasicObjectNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<BasicObjectNodes.InitializeNode> {

        private InitializeNodeFactory() {
        }

        @Override
        public BasicObjectNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BasicObjectNodes.InitializeNode> getNodeClass() {
            return BasicObjectNodes.InitializeNode.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because the node evaluates no child expressions.
            return Arrays.<Class<? extends Node>> asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<BasicObjectNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        @GeneratedBy(BasicObjectNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends BasicObjectNodes.InitializeNode {

            /**
             * The argument array is not stored, so no child is ever evaluated.
             */
            private InitializeNodeGen(org.renvitia.language.RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Every call returns the result of the inherited initialize method; there is no
                // state to check.
                return initialize();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        public static BasicObjectNodes.InitializeNode create(org.renvitia.language.RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

    }

    /**
     * Builds InstanceEvalNodeGen instances from five child expressions.
     */
    @GeneratedBy(BasicObjectNodes.InstanceEvalNode.class)
    public static final class InstanceEvalNodeFactory implements NodeFactory<BasicObjectNodes.InstanceEvalNode> {

        private InstanceEvalNodeFactory() {
        }

        @Override
        public BasicObjectNodes.InstanceEvalNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BasicObjectNodes.InstanceEvalNode> getNodeClass() {
            return BasicObjectNodes.InstanceEvalNode.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<BasicObjectNodes.InstanceEvalNode> getInstance() {
            return INSTANCE_EVAL_NODE_FACTORY_INSTANCE;
        }

        private static final InstanceEvalNodeFactory INSTANCE_EVAL_NODE_FACTORY_INSTANCE = new InstanceEvalNodeFactory();

        @GeneratedBy(BasicObjectNodes.InstanceEvalNode.class)
        public static final class InstanceEvalNodeGen extends BasicObjectNodes.InstanceEvalNode {

            /**
             * Bits 0-3 mark four specializations, listed by the types of arguments 1 to 4 in the
             * order they are tried: RubyString, RubyString, implicit int, NotProvided; RubyString,
             * RubyString, NotProvided, NotProvided; RubyString and three NotProvided; three
             * NotProvided and a RubyProc. Bits 4-6 hold the int cast code for argument 3.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private org.renvitia.language.RubyNode arguments0_;
            @Child private org.renvitia.language.RubyNode arguments1_;
            @Child private org.renvitia.language.RubyNode arguments2_;
            @Child private org.renvitia.language.RubyNode arguments3_;
            @Child private org.renvitia.language.RubyNode arguments4_;
            /**
             * Each string-based specialization owns its own pair of caller-frame and indirect-call
             * nodes, so the three cases never share these helpers.
             */
            @Child private ReadCallerFrameNode instanceEval0_callerFrameNode_;
            @Child private IndirectCallNode instanceEval0_callNode_;
            @Child private ReadCallerFrameNode instanceEval1_callerFrameNode_;
            @Child private IndirectCallNode instanceEval1_callNode_;
            @Child private ReadCallerFrameNode instanceEval2_callerFrameNode_;
            @Child private IndirectCallNode instanceEval2_callNode_;
            /**
             * Child used only by the RubyProc case, which hands the work to an InstanceExecNode.
             */
            @Child private BasicObjectNodes.InstanceExecNode instanceEval3_instanceExecNode_;

            /**
             * Five positions are unpacked; any absent one leaves its child null.
             */
            private InstanceEvalNodeGen(org.renvitia.language.RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All five children are evaluated in order before any guard, and their values are
                // reused by executeAndSpecialize.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                Object arguments3Value_ = arguments3_.execute(frameValue);
                Object arguments4Value_ = arguments4_.execute(frameValue);
                // A zero state skips all guards and goes straight to specialization.
                if ((state & 0b1111) != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object, Object) */) {
                    if ((state & 0b0111) != 0) /* is-active execute(VirtualFrame, Object, Object, Object, Object, Object) >= instanceEval(VirtualFrame, Object, RubyString, RubyString, int, NotProvided, ReadCallerFrameNode, IndirectCallNode) || instanceEval(VirtualFrame, Object, RubyString, RubyString, NotProvided, NotProvided, ReadCallerFrameNode, IndirectCallNode) || instanceEval(VirtualFrame, Object, RubyString, NotProvided, NotProvided, NotProvided, ReadCallerFrameNode, IndirectCallNode) */ {
                        // The three string cases share the guards on arguments 1 and 4, so those
                        // are tested once for all of them.
                        if (arguments1Value_ instanceof RubyString) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            if (arguments4Value_ instanceof NotProvided) {
                                NotProvided arguments4Value__ = (NotProvided) arguments4Value_;
                                if ((state & 0b0011) != 0) /* is-active execute(VirtualFrame, Object, Object, Object, Object, Object) >= instanceEval(VirtualFrame, Object, RubyString, RubyString, int, NotProvided, ReadCallerFrameNode, IndirectCallNode) || instanceEval(VirtualFrame, Object, RubyString, RubyString, NotProvided, NotProvided, ReadCallerFrameNode, IndirectCallNode) */ {
                                    if ((state & 0b0001) != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object, Object) >= instanceEval(VirtualFrame, Object, RubyString, RubyString, int, NotProvided, ReadCallerFrameNode, IndirectCallNode) */ && arguments2Value_ instanceof RubyString) {
                                        RubyString arguments2Value__ = (RubyString) arguments2Value_;
                                        // Only an argument 3 whose source type matches the
                                        // recorded cast code passes; any other value falls through
                                        // to the later cases and, failing those, to
                                        // respecialization.
                                        if (RubyTypesGen.isImplicitInteger((state & 0b01110000) >>> 4, arguments3Value_)) {
                                            int arguments3Value__ = RubyTypesGen.asImplicitInteger((state & 0b01110000) >>> 4, arguments3Value_);
                                            return instanceEval(frameValue, arguments0Value_, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, instanceEval0_callerFrameNode_, instanceEval0_callNode_);
                                        }
                                    }
                                    // For a RubyString argument 2 with argument 3 absent.
                                    if ((state & 0b0010) != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object, Object) >= instanceEval(VirtualFrame, Object, RubyString, RubyString, NotProvided, NotProvided, ReadCallerFrameNode, IndirectCallNode) */ && arguments2Value_ instanceof RubyString) {
                                        RubyString arguments2Value__ = (RubyString) arguments2Value_;
                                        if (arguments3Value_ instanceof NotProvided) {
                                            NotProvided arguments3Value__ = (NotProvided) arguments3Value_;
                                            return instanceEval(frameValue, arguments0Value_, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, instanceEval1_callerFrameNode_, instanceEval1_callNode_);
                                        }
                                    }
                                }
                                // Argument 2 absent: arguments 2 and 3 must both be NotProvided,
                                // and the string checks made above are reused.
                                if ((state & 0b0100) != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object, Object) >= instanceEval(VirtualFrame, Object, RubyString, NotProvided, NotProvided, NotProvided, ReadCallerFrameNode, IndirectCallNode) */ && arguments2Value_ instanceof NotProvided) {
                                    NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                                    if (arguments3Value_ instanceof NotProvided) {
                                        NotProvided arguments3Value__ = (NotProvided) arguments3Value_;
                                        return instanceEval(frameValue, arguments0Value_, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, instanceEval2_callerFrameNode_, instanceEval2_callNode_);
                                    }
                                }
                            }
                        }
                    }
                    // The block case is tested outside the string group because argument 1 is
                    // NotProvided here.
                    if ((state & 0b1000) != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object, Object) >= instanceEval(Object, NotProvided, NotProvided, NotProvided, RubyProc, InstanceExecNode) */ && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        if (arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            if (arguments3Value_ instanceof NotProvided) {
                                NotProvided arguments3Value__ = (NotProvided) arguments3Value_;
                                if (arguments4Value_ instanceof RubyProc) {
                                    RubyProc arguments4Value__ = (RubyProc) arguments4Value_;
                                    return instanceEval(arguments0Value_, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, instanceEval3_instanceExecNode_);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
            }

            /**
             * Runs under the AST lock. For each case the helper children are inserted before the
             * bit is set, so the unlocked fast path always finds them in place.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        if (arguments4Value instanceof NotProvided) {
                            NotProvided arguments4Value_ = (NotProvided) arguments4Value;
                            if (arguments2Value instanceof RubyString) {
                                RubyString arguments2Value_ = (RubyString) arguments2Value;
                                int intCast3;
                                // An int-convertible argument 3 is preferred over NotProvided
                                // because it is tested first.
                                if ((intCast3 = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                    int arguments3Value_ = RubyTypesGen.asImplicitInteger(intCast3, arguments3Value);
                                    instanceEval0_callerFrameNode_ = (ReadCallerFrameNode) super.insert(ReadCallerFrameNode.create());
                                    instanceEval0_callNode_ = (IndirectCallNode) super.insert(IndirectCallNode.create());
                                    // Example: cast code 1 is stored as 1 << 4 = 0b10000 and read
                                    // back with (state & 0b01110000) >>> 4 = 1.
                                    state = state | (intCast3 << 4);
                                    state_ = state = state | 0b0001 /* add-active execute(VirtualFrame, Object, Object, Object, Object, Object) >= instanceEval(VirtualFrame, Object, RubyString, RubyString, int, NotProvided, ReadCallerFrameNode, IndirectCallNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return instanceEval(frameValue, arguments0Value, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, instanceEval0_callerFrameNode_, instanceEval0_callNode_);
                                }
                                // Reached when argument 3 is not int-convertible.
                                if (arguments3Value instanceof NotProvided) {
                                    NotProvided arguments3Value_ = (NotProvided) arguments3Value;
                                    instanceEval1_callerFrameNode_ = (ReadCallerFrameNode) super.insert(ReadCallerFrameNode.create());
                                    instanceEval1_callNode_ = (IndirectCallNode) super.insert(IndirectCallNode.create());
                                    state_ = state = state | 0b0010 /* add-active execute(VirtualFrame, Object, Object, Object, Object, Object) >= instanceEval(VirtualFrame, Object, RubyString, RubyString, NotProvided, NotProvided, ReadCallerFrameNode, IndirectCallNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return instanceEval(frameValue, arguments0Value, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, instanceEval1_callerFrameNode_, instanceEval1_callNode_);
                                }
                            }
                            // Tried when argument 2 is not a RubyString.
                            if (arguments2Value instanceof NotProvided) {
                                NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                                if (arguments3Value instanceof NotProvided) {
                                    NotProvided arguments3Value_ = (NotProvided) arguments3Value;
                                    instanceEval2_callerFrameNode_ = (ReadCallerFrameNode) super.insert(ReadCallerFrameNode.create());
                                    instanceEval2_callNode_ = (IndirectCallNode) super.insert(IndirectCallNode.create());
                                    state_ = state = state | 0b0100 /* add-active execute(VirtualFrame, Object, Object, Object, Object, Object) >= instanceEval(VirtualFrame, Object, RubyString, NotProvided, NotProvided, NotProvided, ReadCallerFrameNode, IndirectCallNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return instanceEval(frameValue, arguments0Value, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, instanceEval2_callerFrameNode_, instanceEval2_callNode_);
                                }
                            }
                        }
                    }
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (arguments3Value instanceof NotProvided) {
                                NotProvided arguments3Value_ = (NotProvided) arguments3Value;
                                if (arguments4Value instanceof RubyProc) {
                                    RubyProc arguments4Value_ = (RubyProc) arguments4Value;
                                    // BasicObjectNodes.InstanceExecNode.create() supplies the
                                    // delegate, which is adopted as a child before bit 3 is set.
                                    instanceEval3_instanceExecNode_ = (BasicObjectNodes.InstanceExecNode) super.insert(BasicObjectNodes.InstanceExecNode.create());
                                    state_ = state = state | 0b1000 /* add-active execute(VirtualFrame, Object, Object, Object, Object, Object) >= instanceEval(Object, NotProvided, NotProvided, NotProvided, RubyProc, InstanceExecNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return instanceEval(arguments0Value, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, instanceEval3_instanceExecNode_);
                                }
                            }
                        }
                    }
                    // Any other combination matches no case, for example a RubyString argument 1
                    // together with a RubyProc argument 4; the finally block then releases the
                    // lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_, arguments3_, arguments4_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Same single-bit test as elsewhere, restricted to bits 0-3 so the cast code does not
             * count.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        public static BasicObjectNodes.InstanceEvalNode create(org.renvitia.language.RubyNode[] arguments) {
            return new InstanceEvalNodeGen(arguments);
        }

    }

    /**
     * Builds InstanceExecNodeGen instances from three child expressions.
     */
    @GeneratedBy(BasicObjectNodes.InstanceExecNode.class)
    public static final class InstanceExecNodeFactory implements NodeFactory<BasicObjectNodes.InstanceExecNode> {

        private InstanceExecNodeFactory() {
        }

        @Override
        public BasicObjectNodes.InstanceExecNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BasicObjectNodes.InstanceExecNode> getNodeClass() {
            return BasicObjectNodes.InstanceExecNode.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<BasicObjectNodes.InstanceExecNode> getInstance() {
            return INSTANCE_EXEC_NODE_FACTORY_INSTANCE;
        }

        private static final InstanceExecNodeFactory INSTANCE_EXEC_NODE_FACTORY_INSTANCE = new InstanceExecNodeFactory();

        @GeneratedBy(BasicObjectNodes.InstanceExecNode.class)
        public static final class InstanceExecNodeGen extends BasicObjectNodes.InstanceExecNode {

            /**
             * Bit 0 is set when argument 2 is a RubyProc and bit 1 when it is NotProvided.
             * Argument 1 must be an Object[] in both cases.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Child private org.renvitia.language.RubyNode arguments0_;
            @Child private org.renvitia.language.RubyNode arguments1_;
            @Child private org.renvitia.language.RubyNode arguments2_;

            private InstanceExecNodeGen(org.renvitia.language.RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                // The Object[] test on argument 1 is shared by both cases and done once.
                if (state != 0 /* is-active execute(VirtualFrame, Object, Object, Object) */ && arguments1Value_ instanceof Object[]) {
                    Object[] arguments1Value__ = (Object[]) arguments1Value_;
                    if ((state & 0b11) != 0) /* is-active execute(VirtualFrame, Object, Object, Object) >= instanceExec(Object, Object[], RubyProc) || instanceExec(Object, Object[], NotProvided) */ {
                        if ((state & 0b01) != 0 /* is-active execute(VirtualFrame, Object, Object, Object) >= instanceExec(Object, Object[], RubyProc) */ && arguments2Value_ instanceof RubyProc) {
                            RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                            return instanceExec(arguments0Value_, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active execute(VirtualFrame, Object, Object, Object) >= instanceExec(Object, Object[], NotProvided) */ && arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            return instanceExec(arguments0Value_, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Typed entry point for callers that already hold the arguments. It checks only bit 0,
             * because argument 2 is statically a RubyProc.
             */
            @Override
            Object executeInstanceExec(Object arguments0Value, Object[] arguments1Value, RubyProc arguments2Value) {
                int state = state_;
                if ((state & 0b01) != 0 /* is-active executeInstanceExec(Object, Object[], RubyProc) */) {
                    return instanceExec(arguments0Value, arguments1Value, arguments2Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // If bit 0 is not yet set, the slow path sets it. Its Object[] test passes for any
                // non-null array given here.
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Sets the bit for the first matching case and then calls it; a RubyProc argument 2 is
             * tried before NotProvided.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments1Value instanceof Object[]) {
                    Object[] arguments1Value_ = (Object[]) arguments1Value;
                    if (arguments2Value instanceof RubyProc) {
                        RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                        state_ = state = state | 0b01 /* add-active execute(VirtualFrame, Object, Object, Object) >= instanceExec(Object, Object[], RubyProc) */;
                        return instanceExec(arguments0Value, arguments1Value_, arguments2Value_);
                    }
                    if (arguments2Value instanceof NotProvided) {
                        NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                        state_ = state = state | 0b10 /* add-active execute(VirtualFrame, Object, Object, Object) >= instanceExec(Object, Object[], NotProvided) */;
                        return instanceExec(arguments0Value, arguments1Value_, arguments2Value_);
                    }
                }
                // Reached when argument 1 is not an Object[], or argument 2 is neither a RubyProc
                // nor NotProvided.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) is zero when exactly one of the two bits is set, so a
                    // node that has seen both kinds of argument 2 reports POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* only-active execute(VirtualFrame, Object, Object, Object) >= instanceExec(Object, Object[], RubyProc) || instanceExec(Object, Object[], NotProvided) */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        public static BasicObjectNodes.InstanceExecNode create(org.renvitia.language.RubyNode[] arguments) {
            return new InstanceExecNodeGen(arguments);
        }

    }

    /**
     * Builds MethodMissingNodeGen instances from four child expressions.
     */
    @GeneratedBy(BasicObjectNodes.MethodMissingNode.class)
    public static final class MethodMissingNodeFactory implements NodeFactory<BasicObjectNodes.MethodMissingNode> {

        private MethodMissingNodeFactory() {
        }

        @Override
        public BasicObjectNodes.MethodMissingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BasicObjectNodes.MethodMissingNode> getNodeClass() {
            return BasicObjectNodes.MethodMissingNode.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<BasicObjectNodes.MethodMissingNode> getInstance() {
            return METHOD_MISSING_NODE_FACTORY_INSTANCE;
        }

        private static final MethodMissingNodeFactory METHOD_MISSING_NODE_FACTORY_INSTANCE = new MethodMissingNodeFactory();

        @GeneratedBy(BasicObjectNodes.MethodMissingNode.class)
        public static final class MethodMissingNodeGen extends BasicObjectNodes.MethodMissingNode {

            /**
             * Bit 0 is methodMissingNoName, with arguments 1 and 3 NotProvided. Bit 1 is
             * methodMissingNoBlock, with argument 1 passing RubyGuards.wasProvided and argument 3
             * NotProvided. Bit 2 is methodMissingBlock, with argument 1 passing wasProvided and
             * argument 3 a RubyProc. Argument 2 must be an Object[] for all three.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Child private org.renvitia.language.RubyNode arguments0_;
            @Child private org.renvitia.language.RubyNode arguments1_;
            @Child private org.renvitia.language.RubyNode arguments2_;
            @Child private org.renvitia.language.RubyNode arguments3_;

            private MethodMissingNodeGen(org.renvitia.language.RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                Object arguments3Value_ = arguments3_.execute(frameValue);
                // The Object[] check on argument 2 is common to all three cases and is done once.
                if (state != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object) */ && arguments2Value_ instanceof Object[]) {
                    Object[] arguments2Value__ = (Object[]) arguments2Value_;
                    if ((state & 0b111) != 0) /* is-active execute(VirtualFrame, Object, Object, Object, Object) >= methodMissingNoName(Object, NotProvided, Object[], NotProvided) || methodMissingNoBlock(Object, Object, Object[], NotProvided) || methodMissingBlock(Object, Object, Object[], RubyProc) */ {
                        if ((state & 0b011) != 0) /* is-active execute(VirtualFrame, Object, Object, Object, Object) >= methodMissingNoName(Object, NotProvided, Object[], NotProvided) || methodMissingNoBlock(Object, Object, Object[], NotProvided) */ {
                            if (arguments3Value_ instanceof NotProvided) {
                                NotProvided arguments3Value__ = (NotProvided) arguments3Value_;
                                // A NotProvided argument 1 is tested before wasProvided, matching
                                // the order in executeAndSpecialize.
                                if ((state & 0b001) != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object) >= methodMissingNoName(Object, NotProvided, Object[], NotProvided) */ && arguments1Value_ instanceof NotProvided) {
                                    NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                    return methodMissingNoName(arguments0Value_, arguments1Value__, arguments2Value__, arguments3Value__);
                                }
                                // wasProvided is evaluated on every call because it depends on the
                                // value, not on a static type.
                                if ((state & 0b010) != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object) >= methodMissingNoBlock(Object, Object, Object[], NotProvided) */ && RubyGuards.wasProvided(arguments1Value_)) {
                                    return methodMissingNoBlock(arguments0Value_, arguments1Value_, arguments2Value__, arguments3Value__);
                                }
                            }
                        }
                        // The block case lies outside the NotProvided group for argument 3 and has
                        // its own wasProvided check.
                        if ((state & 0b100) != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object) >= methodMissingBlock(Object, Object, Object[], RubyProc) */ && arguments3Value_ instanceof RubyProc) {
                            RubyProc arguments3Value__ = (RubyProc) arguments3Value_;
                            if (RubyGuards.wasProvided(arguments1Value_)) {
                                return methodMissingBlock(arguments0Value_, arguments1Value_, arguments2Value__, arguments3Value__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            /**
             * Picks the first matching case, sets its bit and calls it.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                int state = state_;
                if (arguments2Value instanceof Object[]) {
                    Object[] arguments2Value_ = (Object[]) arguments2Value;
                    if (arguments3Value instanceof NotProvided) {
                        NotProvided arguments3Value_ = (NotProvided) arguments3Value;
                        if (arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            state_ = state = state | 0b001 /* add-active execute(VirtualFrame, Object, Object, Object, Object) >= methodMissingNoName(Object, NotProvided, Object[], NotProvided) */;
                            return methodMissingNoName(arguments0Value, arguments1Value_, arguments2Value_, arguments3Value_);
                        }
                        if (RubyGuards.wasProvided(arguments1Value)) {
                            state_ = state = state | 0b010 /* add-active execute(VirtualFrame, Object, Object, Object, Object) >= methodMissingNoBlock(Object, Object, Object[], NotProvided) */;
                            return methodMissingNoBlock(arguments0Value, arguments1Value, arguments2Value_, arguments3Value_);
                        }
                    }
                    if (arguments3Value instanceof RubyProc) {
                        RubyProc arguments3Value_ = (RubyProc) arguments3Value;
                        if (RubyGuards.wasProvided(arguments1Value)) {
                            state_ = state = state | 0b100 /* add-active execute(VirtualFrame, Object, Object, Object, Object) >= methodMissingBlock(Object, Object, Object[], RubyProc) */;
                            return methodMissingBlock(arguments0Value, arguments1Value, arguments2Value_, arguments3Value_);
                        }
                    }
                }
                // Reached when argument 2 is not an Object[], or when arguments 1 and 3 fit none
                // of the three cases.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_, arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Single-bit test over the three case bits.
                    if ((state & (state - 1)) == 0 /* only-active execute(VirtualFrame, Object, Object, Object, Object) >= methodMissingNoName(Object, NotProvided, Object[], NotProvided) || methodMissingNoBlock(Object, Object, Object[], NotProvided) || methodMissingBlock(Object, Object, Object[], RubyProc) */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        public static BasicObjectNodes.MethodMissingNode create(org.renvitia.language.RubyNode[] arguments) {
            return new MethodMissingNodeGen(arguments);
        }

    }

    /**
     * Builds SendNodeGen instances from four child expressions.
     */
    @GeneratedBy(BasicObjectNodes.SendNode.class)
    public static final class SendNodeFactory implements NodeFactory<BasicObjectNodes.SendNode> {

        private SendNodeFactory() {
        }

        @Override
        public BasicObjectNodes.SendNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BasicObjectNodes.SendNode> getNodeClass() {
            return BasicObjectNodes.SendNode.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class, org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<BasicObjectNodes.SendNode> getInstance() {
            return SEND_NODE_FACTORY_INSTANCE;
        }

        private static final SendNodeFactory SEND_NODE_FACTORY_INSTANCE = new SendNodeFactory();

        @GeneratedBy(BasicObjectNodes.SendNode.class)
        public static final class SendNodeGen extends BasicObjectNodes.SendNode {

            /**
             * Bit 0 is set for a NotProvided argument 3 and bit 1 for a RubyProc. Both require an
             * Object[] argument 2, and both call send with the frame.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Child private org.renvitia.language.RubyNode arguments0_;
            @Child private org.renvitia.language.RubyNode arguments1_;
            @Child private org.renvitia.language.RubyNode arguments2_;
            @Child private org.renvitia.language.RubyNode arguments3_;

            private SendNodeGen(org.renvitia.language.RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                Object arguments3Value_ = arguments3_.execute(frameValue);
                // The Object[] test on argument 2 comes first because both cases share it.
                if (state != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object) */ && arguments2Value_ instanceof Object[]) {
                    Object[] arguments2Value__ = (Object[]) arguments2Value_;
                    if ((state & 0b11) != 0) /* is-active execute(VirtualFrame, Object, Object, Object, Object) >= send(VirtualFrame, Object, Object, Object[], NotProvided) || send(VirtualFrame, Object, Object, Object[], RubyProc) */ {
                        if ((state & 0b01) != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object) >= send(VirtualFrame, Object, Object, Object[], NotProvided) */ && arguments3Value_ instanceof NotProvided) {
                            NotProvided arguments3Value__ = (NotProvided) arguments3Value_;
                            return send(frameValue, arguments0Value_, arguments1Value_, arguments2Value__, arguments3Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active execute(VirtualFrame, Object, Object, Object, Object) >= send(VirtualFrame, Object, Object, Object[], RubyProc) */ && arguments3Value_ instanceof RubyProc) {
                            RubyProc arguments3Value__ = (RubyProc) arguments3Value_;
                            return send(frameValue, arguments0Value_, arguments1Value_, arguments2Value__, arguments3Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            /**
             * Tries NotProvided before RubyProc for argument 3, and records the bit before calling
             * send.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                int state = state_;
                if (arguments2Value instanceof Object[]) {
                    Object[] arguments2Value_ = (Object[]) arguments2Value;
                    if (arguments3Value instanceof NotProvided) {
                        NotProvided arguments3Value_ = (NotProvided) arguments3Value;
                        state_ = state = state | 0b01 /* add-active execute(VirtualFrame, Object, Object, Object, Object) >= send(VirtualFrame, Object, Object, Object[], NotProvided) */;
                        return send(frameValue, arguments0Value, arguments1Value, arguments2Value_, arguments3Value_);
                    }
                    if (arguments3Value instanceof RubyProc) {
                        RubyProc arguments3Value_ = (RubyProc) arguments3Value;
                        state_ = state = state | 0b10 /* add-active execute(VirtualFrame, Object, Object, Object, Object) >= send(VirtualFrame, Object, Object, Object[], RubyProc) */;
                        return send(frameValue, arguments0Value, arguments1Value, arguments2Value_, arguments3Value_);
                    }
                }
                // Any other type of argument 2 or 3 ends here; arguments 0 and 1 are never
                // type-checked.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_, arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A node that has seen calls both with and without a block has both bits set
                    // and reports POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* only-active execute(VirtualFrame, Object, Object, Object, Object) >= send(VirtualFrame, Object, Object, Object[], NotProvided) || send(VirtualFrame, Object, Object, Object[], RubyProc) */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        public static BasicObjectNodes.SendNode create(org.renvitia.language.RubyNode[] arguments) {
            return new SendNodeGen(arguments);
        }

    }

    /**
     * Builds AllocateNodeGen instances; only the first child expression is used.
     */
    @GeneratedBy(BasicObjectNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<BasicObjectNodes.AllocateNode> {

        private AllocateNodeFactory() {
        }

        @Override
        public BasicObjectNodes.AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BasicObjectNodes.AllocateNode> getNodeClass() {
            return BasicObjectNodes.AllocateNode.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(org.renvitia.language.RubyNode[].class));
        }

        public static NodeFactory<BasicObjectNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        @GeneratedBy(BasicObjectNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends BasicObjectNodes.AllocateNode {

            /**
             * Bit 0 is the only specialization, and it becomes active after the first RubyClass
             * argument.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Stored before bit 0 is set, so the fast path can call get without a null check.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            @Child private org.renvitia.language.RubyNode arguments0_;
            /**
             * Inserted during specialization and passed to allocate on every call.
             */
            @Child private AllocateHelperNode allocateHelperNode_;

            private AllocateNodeGen(org.renvitia.language.RubyNode[] arguments) {
                // Only position 0 is read; any extra array elements are ignored.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // A non-class argument fails this check even after specialization and goes to the
                // slow path, which rejects it.
                if (state != 0 /* is-active execute(VirtualFrame, Object) */ && arguments0Value_ instanceof RubyClass) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    return allocate(arguments0Value__, allocateHelperNode_, language__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Handles the first call and every call with a non-RubyClass argument.
             */
            private RubyBasicObject executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    // A non-class argument is rejected before any state change, so the node stays
                    // as it was.
                    if (!(arguments0Value instanceof RubyClass)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
                    }
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    // A new helper node is inserted on every pass through here, replacing any
                    // previous one.
                    allocateHelperNode_ = super.insert(AllocateHelperNode.create());
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                    if (rubyLanguageReference__1 == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language__ = rubyLanguageReference__1.get();
                    // The bit is published only after the helper and the language reference are in
                    // place.
                    state_ = state = state | 0b1 /* add-active execute(VirtualFrame, Object) */;
                    lock.unlock();
                    hasLock = false;
                    // Called after unlocking, so allocation does not run under the AST lock.
                    return allocate(arguments0Value_, allocateHelperNode_, language__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until the first RubyClass arrives, MONOMORPHIC afterwards.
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
        public static BasicObjectNodes.AllocateNode create(org.renvitia.language.RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

    }

}

/*
 * Builds and runs self-specializing nodes for the math functions declared in MathNodes.
 * getFactories hands out one stateless singleton factory per node kind, and each factory turns a
 * one-element argument array into a node that keeps the child argument nodes. On every execute a
 * node evaluates its children, tries the cases whose bits are already set in its state_ word in a
 * fixed order, and calls the matching overload of the parent class. A miss invalidates compiled
 * code and runs executeAndSpecialize, which picks the first fitting case, ORs its bit and cast
 * code into state_, and computes the result. Bits are only ever added, so getCost moves from
 * uninitialized to monomorphic to polymorphic.
 */
package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.core.array.RubyArray;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.cast.ToFNode;
import org.renvitia.language.NotProvided;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.renvitia.core.MathNodes.Log10Node;
import org.renvitia.core.MathNodes.Log2Node;
import org.renvitia.core.MathNodes.MinNode;

/**
 * Holds one nested factory per math node kind. The outer class has no fields of its own; its only
 * member outside the nested factories is the static list builder, so nothing here needs
 * initialization order beyond each nested factory's own static instance.
 */
@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    /**
     * Returns 29 factory singletons in a fixed order, one per nested factory class. Every
     * getInstance call returns the same object, so two calls yield lists holding identical
     * factories. Arrays.asList produces a fixed-size list: callers may read or set entries but
     * cannot add or remove them, and a caller needing a growable list must copy it first.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(ACosNodeFactory.getInstance(), ACosHNodeFactory.getInstance(),
                        ASinNodeFactory.getInstance(), ASinHNodeFactory.getInstance(),
                        ATanNodeFactory.getInstance(), ATan2NodeFactory.getInstance(),
                        ATanHNodeFactory.getInstance(), CbRtNodeFactory.getInstance(),
                        CosNodeFactory.getInstance(), CosHNodeFactory.getInstance(),
                        ErfNodeFactory.getInstance(), ErfcNodeFactory.getInstance(),
                        ExpNodeFactory.getInstance(), FrExpNodeFactory.getInstance(),
                        GammaNodeFactory.getInstance(), HypotNodeFactory.getInstance(),
                        LdexpNodeFactory.getInstance(), LGammaNodeFactory.getInstance(),
                        LogNodeFactory.getInstance(), Log10NodeFactory.getInstance(), Log2NodeFactory.getInstance(),
                        MinNodeFactory.getInstance(),
                        SinNodeFactory.getInstance(), SinHNodeFactory.getInstance(),
                        TanNodeFactory.getInstance(), TanHNodeFactory.getInstance(),
                        SqrtNodeFactory.getInstance(),
                        SimpleMonadicMathNodeFactory.getInstance(),
                        SimpleDyadicMathNodeFactory.getInstance());
    }

    /**
     * Singleton factory that turns a RubyNode[] of argument nodes into an ACosNodeGen. It holds no
     * fields, so the one shared instance can serve every caller, and each call to create returns a
     * brand-new node with its own specialization state.
     */
    @GeneratedBy(MathNodes.ACosNode.class)
    public static final class ACosNodeFactory implements NodeFactory<MathNodes.ACosNode> {

        private ACosNodeFactory() {
        }

        /**
         * Reflective entry point. It accepts exactly one argument, which must be a RubyNode[] or
         * null, and forwards it to create. Any other count or type, such as two separate RubyNode
         * values, raises IllegalArgumentException here instead of a ClassCastException deeper
         * down. A null element passes the check because casting null succeeds, and it yields a
         * node whose child is left unset.
         */
        @Override
        public MathNodes.ACosNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<MathNodes.ACosNode> getNodeClass() {
            return MathNodes.ACosNode.class;
        }

        /**
         * Describes the single constructor shape this factory understands: one parameter of type
         * RubyNode[]. The outer list has one entry per accepted shape, and there is exactly one
         * here, matching the check in createNode.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        /**
         * Lists the child nodes that execute evaluates, one RubyNode for the single operand. The
         * two-operand factories further down list two entries, one per child read from the
         * argument array.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class);
        }

        /**
         * Returns the shared instance held in the static field below. That field is assigned
         * during class initialization, which completes before any static method of the class can
         * run, so its textual place after this method does not matter.
         */
        public static NodeFactory<MathNodes.ACosNode> getInstance() {
            return A_COS_NODE_FACTORY_INSTANCE;
        }

        /**
         * Direct creation path that skips the argument checks done by createNode; callers pass the
         * child array straight to the node constructor, which keeps only element 0.
         */
        public static MathNodes.ACosNode create(RubyNode[] arguments) {
            return new ACosNodeGen(arguments);
        }

        private static final ACosNodeFactory A_COS_NODE_FACTORY_INSTANCE = new ACosNodeFactory();

        /**
         * Node that evaluates one child and calls the ACosNode function overload fitting the
         * child's runtime value. Which overloads have already been seen is recorded in state_, and
         * that record only grows, so once a kind has been seen its fast-path test stays enabled
         * for the life of the node.
         */
        @GeneratedBy(MathNodes.ACosNode.class)
        public static final class ACosNodeGen extends MathNodes.ACosNode {

            /**
             * Packed specialization word. Bits 0-4 flag the active cases in the order int, long,
             * RubyBignum, double, fallback; bits 5-7 hold the implicit-int cast code, bits 8-11
             * the implicit-long code and bits 12-13 the implicit-double code. CompilationFinal
             * lets compiled code treat the field as a constant, which is why every change is
             * preceded by an invalidation.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private ACosNodeGen(RubyNode[] arguments) {
                // Keeps only element 0 of the array: a null or empty array leaves the child null,
                // and any elements past the first are ignored, since this node has a single
                // operand.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Fast path. It reads state_ once into a local so every check sees the same snapshot,
             * evaluates the operand once, and tests the active cases in the same order in which
             * executeAndSpecialize adds them. The first case whose bit is set and whose type check
             * passes returns at once; if none does, the node falls through to specialization.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Int case. The stored code is pulled from bits 5-7 and reused for both the check
                // and the conversion, so the value is converted along the route recorded on the
                // first call. With state 0b100001, the code is (0b100001 & 0b11100000) >>> 5 = 1,
                // which is then passed to both RubyTypesGen calls.
                if (((state & 0b1)) != 0 /* is-state_0 integer(int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_);
                    return function(arguments0Value__);
                }
                // Long case, reached when the int bit is clear or the int check rejected the
                // value. Its code sits in bits 8-11, four bits wide, so any code from 0 to 15 fits
                // without spilling into the double field above it.
                if (((state & 0b10)) != 0 /* is-state_0 long(long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    return function(arguments0Value__);
                }
                // RubyBignum has no cast code, so an active bit plus an instanceof test is the
                // whole guard; the cast on the next line cannot fail once the test has passed.
                if (((state & 0b100)) != 0 /* is-state_0 bignum(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return function(arguments0Value__);
                }
                // Double case, with its two-bit cast code in bits 12-13. It is tested after the
                // integer kinds and the bignum kind, so a value that already passed an earlier
                // active check never reaches this test.
                if (((state & 0b1000)) != 0 /* is-state_0 double(double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_);
                    return function(arguments0Value__);
                }
                // Fallback case. Even with bit 4 set, fallbackGuard_ must confirm that no typed
                // case could take the value, so a value of a typed kind that has not yet been
                // activated still goes to executeAndSpecialize and gains its own bit instead of
                // being absorbed by the generic overload.
                if (((state & 0b10000)) != 0 /* is-state_0 fallback(Object) */ && fallbackGuard_(state, arguments0Value_)) {
                    return function(arguments0Value_);
                }
                // Every miss lands here. Control returns to the interpreter and compiled code for
                // this node is discarded, because state_ is about to change and compiled code was
                // built assuming its old value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Slow path that chooses a case for the current value, records it in state_, and
             * computes the result. Checks run int, long, RubyBignum, double, then fallback, so the
             * earliest fitting kind wins. Existing bits are kept and the new ones ORed in, so a
             * node never loses a case it gained earlier.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int integerCast0_;
                // specializeImplicitInteger returns 0 when the value cannot be used as an int and
                // otherwise a non-zero code for the conversion. The code is used at once for this
                // value and saved in the state for later fast-path calls.
                if ((integerCast0_ = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(integerCast0_, arguments0Value);
                    // Records the cast code first; the active bit follows on the next line. For
                    // example, from state 0 with code 2 the two steps give (2 << 5) | 0b1 = 65,
                    // and a later fast-path call extracts the code 2 back out of bits 5-7.
                    state |= (integerCast0_ << 5) /* set-implicit-state_0 integer(int) */;
                    state = state | 0b1 /* set-state_0 integer(int) */;
                    // The field is written in a single store after both the code and the active
                    // bit have been combined in the local, so the field never holds the bit
                    // without its code.
                    state_ = state;
                    return function(arguments0Value_);
                }
                int longCast0_;
                if ((longCast0_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0_, arguments0Value);
                    state |= (longCast0_ << 8) /* set-implicit-state_0 long(long) */;
                    state = state | 0b10 /* set-state_0 long(long) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                // Bignums are tested before the double conversion, so a RubyBignum always takes
                // this branch and never the double branch, whatever the double test would say
                // about it.
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    state = state | 0b100 /* add-state_0 bignum(RubyBignum) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int doubleCast0_;
                // The double code occupies two bits. For code 1 the branch adds (1 << 12) | 0b1000
                // = 4104 to the existing state, leaving every earlier bit in place.
                if ((doubleCast0_ = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0_, arguments0Value);
                    state |= (doubleCast0_ << 12) /* set-implicit-state_0 double(double) */;
                    state = state | 0b1000 /* set-state_0 double(double) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                // Nothing typed matched, so the generic overload receives the raw Object. The bit
                // is set without a cast code; later calls still run fallbackGuard_ before reusing
                // this case.
                state = state | 0b10000 /* set-state_0 fallback(Object) */;
                state_ = state;
                return function(arguments0Value);
            }

            /**
             * Reports polymorphism from bits 0-4 only, ignoring cast codes: no active bit means
             * UNINITIALIZED, exactly one MONOMORPHIC, and more than one POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so it is zero only when x has a
                    // single bit. With the int and double cases active, x = 0b01001 and x - 1 =
                    // 0b01000, giving 0b01000, which is non-zero, so the node reports POLYMORPHIC.
                    if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Decides whether a value may use the generic overload. It answers false for any value
             * a typed case could take, so such values are specialized properly instead of being
             * sent to the Object overload. It is static and reads only its arguments, so the fast
             * path calls it without touching fields.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value) {
                // An implicit long refuses the fallback; the guard has no separate test for an
                // implicit int.
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    return false;
                }
                // A RubyBignum refuses the fallback only while the bignum case is inactive. Once
                // bit 2 is set, execute tests for bignums before it reaches the fallback test, so
                // this refusal is needed only to make the first bignum activate its own case.
                if (((state & 0b100)) == 0 /* is-not-state_0 bignum(RubyBignum) */ && arguments0Value instanceof RubyBignum) {
                    return false;
                }
                // Implicit doubles are refused too; a value passing none of the three tests is
                // handed to the generic overload.
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Factory for ACosHNode with the same single-array contract as the ACosNode factory; the nodes
     * it makes share no state with one another.
     */
    @GeneratedBy(MathNodes.ACosHNode.class)
    public static final class ACosHNodeFactory implements NodeFactory<MathNodes.ACosHNode> {

        private ACosHNodeFactory() {
        }

        /**
         * Validates the reflective call: the varargs array must have length exactly 1 and its
         * element must be a RubyNode[] or null. A call with no arguments at all, or with a
         * RubyNode where the array should be, throws IllegalArgumentException.
         */
        @Override
        public MathNodes.ACosHNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<MathNodes.ACosHNode> getNodeClass() {
            return MathNodes.ACosHNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class);
        }

        public static NodeFactory<MathNodes.ACosHNode> getInstance() {
            return A_COS_H_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a fresh node per call. Nodes are never shared between call sites, since each
         * carries its own specialization state and its own children.
         */
        public static MathNodes.ACosHNode create(RubyNode[] arguments) {
            return new ACosHNodeGen(arguments);
        }

        private static final ACosHNodeFactory A_COS_H_NODE_FACTORY_INSTANCE = new ACosHNodeFactory();

        /**
         * Single-operand node whose state_ layout and case order match ACosNodeGen; only the
         * called overloads differ, coming from ACosHNode.
         */
        @GeneratedBy(MathNodes.ACosHNode.class)
        public static final class ACosHNodeGen extends MathNodes.ACosHNode {

            /**
             * Starts at 0, meaning no case is active; the first execute therefore always misses
             * every test and goes through executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private ACosHNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Each call evaluates the child exactly once and hands the resulting value to
             * whichever case fires. Because executeAndSpecialize receives the already computed
             * value, side effects of the child happen once even on a call that specializes.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (((state & 0b1)) != 0 /* is-state_0 integer(int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_);
                    return function(arguments0Value__);
                }
                // For a value the int case rejects but the long case accepts, this branch runs
                // without any respecialization once bit 1 is set; the int test simply fails and
                // control moves on.
                if (((state & 0b10)) != 0 /* is-state_0 long(long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    return function(arguments0Value__);
                }
                if (((state & 0b100)) != 0 /* is-state_0 bignum(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return function(arguments0Value__);
                }
                // Because checks run in order, a node with both int and double active tries the
                // int check first on every call. The double conversion uses its own stored code,
                // independent of the int code.
                if (((state & 0b1000)) != 0 /* is-state_0 double(double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_);
                    return function(arguments0Value__);
                }
                if (((state & 0b10000)) != 0 /* is-state_0 fallback(Object) */ && fallbackGuard_(state, arguments0Value_)) {
                    return function(arguments0Value_);
                }
                // Invalidation comes before executeAndSpecialize so that the state change is
                // picked up by future compilations rather than ignored by stale compiled code
                // built on the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a double in every branch, matching the overloads it calls; execute returns
             * it as an Object, boxing it on the way out.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int integerCast0_;
                if ((integerCast0_ = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(integerCast0_, arguments0Value);
                    // The code is shifted into bits 5-7 and ORed into the local; the active bit is
                    // added next and the field written once both parts are in place.
                    state |= (integerCast0_ << 5) /* set-implicit-state_0 integer(int) */;
                    state = state | 0b1 /* set-state_0 integer(int) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int longCast0_;
                if ((longCast0_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0_, arguments0Value);
                    state |= (longCast0_ << 8) /* set-implicit-state_0 long(long) */;
                    state = state | 0b10 /* set-state_0 long(long) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                // An instanceof test is enough because RubyBignum has no implicit conversions
                // here; no code bits are stored for this case.
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    state = state | 0b100 /* add-state_0 bignum(RubyBignum) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int doubleCast0_;
                if ((doubleCast0_ = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0_, arguments0Value);
                    state |= (doubleCast0_ << 12) /* set-implicit-state_0 double(double) */;
                    state = state | 0b1000 /* set-state_0 double(double) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                // The fallback bit is added even if typed bits are already set, so a node can hold
                // typed cases and the generic case at once.
                state = state | 0b10000 /* set-state_0 fallback(Object) */;
                state_ = state;
                return function(arguments0Value);
            }

            /**
             * Maps the five active bits to a NodeCost. With only the fallback active, state &
             * 0b11111 is 0b10000, a single bit, so the node reports MONOMORPHIC even though it
             * handles many value kinds.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Uses the state only to know whether the bignum case is active; the other two checks
             * depend on the value alone.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    return false;
                }
                if (((state & 0b100)) == 0 /* is-not-state_0 bignum(RubyBignum) */ && arguments0Value instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Factory for ASinNode. Apart from member order it behaves like the factories above: a
     * stateless singleton, a one-element argument check in createNode, and a create shortcut.
     */
    @GeneratedBy(MathNodes.ASinNode.class)
    public static final class ASinNodeFactory implements NodeFactory<MathNodes.ASinNode> {

        /**
         * Singleton built when the class initializes; the factory holds no fields, so all callers
         * can share this one instance.
         */
        private static final ASinNodeFactory A_SIN_NODE_FACTORY_INSTANCE = new MathNodesFactory.ASinNodeFactory();

        private ASinNodeFactory() {
        }

        @Override
        public Class<MathNodes.ASinNode> getNodeClass() {
            return MathNodes.ASinNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Same acceptance rule as the other factories: one argument, either a RubyNode[] or null,
         * or IllegalArgumentException.
         */
        @Override
        public MathNodes.ASinNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MathNodes.ASinNode> getInstance() {
            return A_SIN_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ASinNode create(RubyNode[] arguments) {
            return new MathNodesFactory.ASinNodeFactory.ASinNodeGen(arguments);
        }

        /**
         * Node for ASinNode using the same five cases and bit layout as ACosNodeGen. The extra
         * braces inside its methods only scope local variables and do not change control flow.
         */
        @GeneratedBy(MathNodes.ASinNode.class)
        public static final class ASinNodeGen extends MathNodes.ASinNode {

            @CompilerDirectives.CompilationFinal
            private int state_;
            @Node.Child
            private RubyNode arguments0_;

            private ASinNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            /**
             * Tries active cases in order int, long, RubyBignum, double, fallback. With state
             * 0b00010, for example, only the long test runs; if it fails, the remaining bits are
             * clear and the call goes to the specializing path.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                int state = state_;
                Object argumentNode_ = arguments0_.execute(frame);
                if ((state & 0b1) != 0 /* is-active Integer(int) */ && (
                RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_)
                )) {
                    // Reuses the code extracted from bits 5-7 for the conversion; the extraction
                    // is repeated rather than stored, but both copies read the same local, so the
                    // check and the conversion always see one code.
                    int argumentNode_int = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_);
                    return function(argumentNode_int);
                }
                {
                    if ((state & 0b10) != 0 /* is-active Long(long) */ && (
                    RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_)
                    )) {
                        long argumentNode_long = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_);
                        return function(argumentNode_long);
                    }
                    if ((state & 0b100) != 0 /* is-active RubyBignum(RubyBignum) */ && argumentNode_ instanceof RubyBignum) {
                        RubyBignum argumentNode_RubyBignum = (RubyBignum) argumentNode_;
                        return function(argumentNode_RubyBignum);
                    }
                    {
                        if ((state & 0b1000) != 0 /* is-active Double(double) */ && (
                        RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_)
                        )) {
                            double argumentNode_double = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_);
                            return function(argumentNode_double);
                        }
                        if ((state & 0b10000) != 0 /* is-active Object */ && fallbackGuard_(state, argumentNode_)) {
                            return function(argumentNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            /**
             * Chains the assignments as this.state_ = state = ..., so the local and the field
             * receive the same combined value in one statement.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                {
                    int argumentNode_int;
                    if ((argumentNode_int = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                        int argumentNode__ = RubyTypesGen.asImplicitInteger(argumentNode_int, argumentNodeValue);
                        // Shift binds tighter than OR, so this is state | (code << 5) | 1. From
                        // state 0b1000 (double active) with int code 1 the new value is 8 | 32 | 1
                        // = 0b101001 = 41, keeping the double bit.
                        this.state_ = state = state | argumentNode_int << 5 /* set-implicit-state Integer(int) */ | 0b1 /* set-active Integer(int) */;
                        return function(argumentNode__);
                    }
                }
                {
                    int argumentNode_long;
                    if ((argumentNode_long = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                        long argumentNode__ = RubyTypesGen.asImplicitLong(argumentNode_long, argumentNodeValue);
                        // The long code is shifted by 8 into bits 8-11. With code 3 this
                        // contributes 0b1100000000 = 768, plus the active bit 0b10.
                        this.state_ = state = state | argumentNode_long << 8 /* set-implicit-state Long(long) */ | 0b10 /* set-active Long(long) */;
                        return function(argumentNode__);
                    }
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNode__ = (RubyBignum) argumentNodeValue;
                    this.state_ = state = state | 0b100 /* set-active RubyBignum(RubyBignum) */;
                    return function(argumentNode__);
                }
                {
                    int argumentNode_double;
                    if ((argumentNode_double = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                        double argumentNode__ = RubyTypesGen.asImplicitDouble(argumentNode_double, argumentNodeValue);
                        // Double codes go to bits 12-13; with code 2, 2 << 12 = 8192 is ORed in
                        // together with bit 3.
                        this.state_ = state = state | argumentNode_double << 12 /* set-implicit-state Double(double) */ | 0b1000 /* set-active Double(double) */;
                        return function(argumentNode__);
                    }
                }
                {
                    // Last resort: the raw value goes to the Object overload and bit 4 is set,
                    // with no cast code.
                    this.state_ = state = state | 0b10000 /* set-active Object */;
                    return function(argumentNodeValue);
                }
            }

            /**
             * The POLYMORPHIC return sits outside the else block; it is reached only when the
             * masked state is non-zero and has more than one bit set.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0b00000) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Returns true only for values that pass none of its three tests. A RubyBignum is
             * refused while bit 2 is clear, so its first arrival activates the bignum case rather
             * than the fallback, even on a node that already has bit 4.
             */
            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if ((state & 0b100) == 0 /* is-not RubyBignum(RubyBignum) */ && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Factory for ASinHNode with the shared single-array creation contract and a stateless
     * singleton instance.
     */
    @GeneratedBy(MathNodes.ASinHNode.class)
    public static final class ASinHNodeFactory implements NodeFactory<MathNodes.ASinHNode> {

        private static final ASinHNodeFactory A_SIN_H_NODE_FACTORY_INSTANCE = new MathNodesFactory.ASinHNodeFactory();

        private ASinHNodeFactory() {
        }

        @Override
        public Class<MathNodes.ASinHNode> getNodeClass() {
            return MathNodes.ASinHNode.class;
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
        public MathNodes.ASinHNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MathNodes.ASinHNode> getInstance() {
            return A_SIN_H_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ASinHNode create(RubyNode[] arguments) {
            return new MathNodesFactory.ASinHNodeFactory.ASinHNodeGen(arguments);
        }

        /**
         * Single-operand node for ASinHNode, laid out exactly like ASinNodeGen: five active bits
         * in 0-4 and cast codes in bits 5-13.
         */
        @GeneratedBy(MathNodes.ASinHNode.class)
        public static final class ASinHNodeGen extends MathNodes.ASinHNode {

            @CompilerDirectives.CompilationFinal
            private int state_;
            @Node.Child
            private RubyNode arguments0_;

            private ASinHNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            /**
             * If the child throws, nothing after it runs and state_ is left untouched, because
             * every state change happens only after the operand has been evaluated.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                int state = state_;
                Object argumentNode_ = arguments0_.execute(frame);
                if ((state & 0b1) != 0 /* is-active Integer(int) */ && (
                RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_)
                )) {
                    int argumentNode_int = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_);
                    return function(argumentNode_int);
                }
                {
                    if ((state & 0b10) != 0 /* is-active Long(long) */ && (
                    RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_)
                    )) {
                        long argumentNode_long = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_);
                        return function(argumentNode_long);
                    }
                    if ((state & 0b100) != 0 /* is-active RubyBignum(RubyBignum) */ && argumentNode_ instanceof RubyBignum) {
                        RubyBignum argumentNode_RubyBignum = (RubyBignum) argumentNode_;
                        return function(argumentNode_RubyBignum);
                    }
                    {
                        if ((state & 0b1000) != 0 /* is-active Double(double) */ && (
                        RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_)
                        )) {
                            double argumentNode_double = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_);
                            return function(argumentNode_double);
                        }
                        if ((state & 0b10000) != 0 /* is-active Object */ && fallbackGuard_(state, argumentNode_)) {
                            return function(argumentNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                {
                    int argumentNode_int;
                    // A value that passes as an implicit int never reaches the long test, because
                    // the int branch returns first; the long case is activated only by values the
                    // int conversion rejects.
                    if ((argumentNode_int = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                        int argumentNode__ = RubyTypesGen.asImplicitInteger(argumentNode_int, argumentNodeValue);
                        this.state_ = state = state | argumentNode_int << 5 /* set-implicit-state Integer(int) */ | 0b1 /* set-active Integer(int) */;
                        return function(argumentNode__);
                    }
                }
                {
                    int argumentNode_long;
                    if ((argumentNode_long = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                        long argumentNode__ = RubyTypesGen.asImplicitLong(argumentNode_long, argumentNodeValue);
                        this.state_ = state = state | argumentNode_long << 8 /* set-implicit-state Long(long) */ | 0b10 /* set-active Long(long) */;
                        return function(argumentNode__);
                    }
                }
                // RubyBignum is checked after both integer kinds, so only values rejected by both
                // conversions reach this instanceof.
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNode__ = (RubyBignum) argumentNodeValue;
                    this.state_ = state = state | 0b100 /* set-active RubyBignum(RubyBignum) */;
                    return function(argumentNode__);
                }
                {
                    int argumentNode_double;
                    if ((argumentNode_double = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                        double argumentNode__ = RubyTypesGen.asImplicitDouble(argumentNode_double, argumentNodeValue);
                        this.state_ = state = state | argumentNode_double << 12 /* set-implicit-state Double(double) */ | 0b1000 /* set-active Double(double) */;
                        return function(argumentNode__);
                    }
                }
                {
                    this.state_ = state = state | 0b10000 /* set-active Object */;
                    return function(argumentNodeValue);
                }
            }

            /**
             * With every case active, state & 0b11111 = 31 and 31 & 30 = 30, which is non-zero, so
             * the answer is POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0b00000) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Called only when bit 4 is set. For a value refused here execute specializes again,
             * which can add a typed bit beside the fallback bit already present.
             */
            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if ((state & 0b100) == 0 /* is-not RubyBignum(RubyBignum) */ && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Factory for ATanNode following the same singleton-and-create pattern as the other
     * single-operand factories.
     */
    @GeneratedBy(MathNodes.ATanNode.class)
    public static final class ATanNodeFactory implements NodeFactory<MathNodes.ATanNode> {

        private static final ATanNodeFactory A_TAN_NODE_FACTORY_INSTANCE = new MathNodesFactory.ATanNodeFactory();

        private ATanNodeFactory() {
        }

        @Override
        public Class<MathNodes.ATanNode> getNodeClass() {
            return MathNodes.ATanNode.class;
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
        public MathNodes.ATanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MathNodes.ATanNode> getInstance() {
            return A_TAN_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ATanNode create(RubyNode[] arguments) {
            return new MathNodesFactory.ATanNodeFactory.ATanNodeGen(arguments);
        }

        /**
         * Single-operand node for ATanNode with the same five cases and bit layout as ASinNodeGen.
         */
        @GeneratedBy(MathNodes.ATanNode.class)
        public static final class ATanNodeGen extends MathNodes.ATanNode {

            @CompilerDirectives.CompilationFinal
            private int state_;
            @Node.Child
            private RubyNode arguments0_;

            private ATanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            /**
             * Each branch returns, so at most one overload runs per call, and the specializing
             * path runs only when every active case has rejected the value.
             */
            @Override
            public Object execute(VirtualFrame frame) {
                int state = state_;
                Object argumentNode_ = arguments0_.execute(frame);
                if ((state & 0b1) != 0 /* is-active Integer(int) */ && (
                RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_)
                )) {
                    int argumentNode_int = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_);
                    return function(argumentNode_int);
                }
                {
                    if ((state & 0b10) != 0 /* is-active Long(long) */ && (
                    RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_)
                    )) {
                        long argumentNode_long = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_);
                        return function(argumentNode_long);
                    }
                    if ((state & 0b100) != 0 /* is-active RubyBignum(RubyBignum) */ && argumentNode_ instanceof RubyBignum) {
                        RubyBignum argumentNode_RubyBignum = (RubyBignum) argumentNode_;
                        return function(argumentNode_RubyBignum);
                    }
                    {
                        if ((state & 0b1000) != 0 /* is-active Double(double) */ && (
                        RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_)
                        )) {
                            double argumentNode_double = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_);
                            return function(argumentNode_double);
                        }
                        if ((state & 0b10000) != 0 /* is-active Object */ && fallbackGuard_(state, argumentNode_)) {
                            return function(argumentNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            /**
             * After it sets a bit, later values of the same kind that pass the stored-code check
             * stay on the fast path and no longer come here; only a new kind, or a value failing
             * the stored check, returns to this method.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                {
                    int argumentNode_int;
                    if ((argumentNode_int = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                        int argumentNode__ = RubyTypesGen.asImplicitInteger(argumentNode_int, argumentNodeValue);
                        // Example: on a fresh node, a first call with int code 1 stores 0b100001 =
                        // 33; a later call whose value passes isImplicitInteger(1, value) takes
                        // the fast int branch.
                        this.state_ = state = state | argumentNode_int << 5 /* set-implicit-state Integer(int) */ | 0b1 /* set-active Integer(int) */;
                        return function(argumentNode__);
                    }
                }
                {
                    int argumentNode_long;
                    if ((argumentNode_long = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                        long argumentNode__ = RubyTypesGen.asImplicitLong(argumentNode_long, argumentNodeValue);
                        this.state_ = state = state | argumentNode_long << 8 /* set-implicit-state Long(long) */ | 0b10 /* set-active Long(long) */;
                        return function(argumentNode__);
                    }
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNode__ = (RubyBignum) argumentNodeValue;
                    this.state_ = state = state | 0b100 /* set-active RubyBignum(RubyBignum) */;
                    return function(argumentNode__);
                }
                {
                    int argumentNode_double;
                    if ((argumentNode_double = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                        double argumentNode__ = RubyTypesGen.asImplicitDouble(argumentNode_double, argumentNodeValue);
                        this.state_ = state = state | argumentNode_double << 12 /* set-implicit-state Double(double) */ | 0b1000 /* set-active Double(double) */;
                        return function(argumentNode__);
                    }
                }
                {
                    // If this is the only bit ever set, every later call runs the generic
                    // overload, each one still guarded by fallbackGuard_.
                    this.state_ = state = state | 0b10000 /* set-active Object */;
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0b00000) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Its three refusals mirror the typed cases tested after int: implicit long,
             * RubyBignum while inactive, and implicit double.
             */
            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if ((state & 0b100) == 0 /* is-not RubyBignum(RubyBignum) */ && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Factory for the two-operand ATan2Node. It still takes a single RubyNode[], from which the
     * node reads two children by position.
     */
    @GeneratedBy(MathNodes.ATan2Node.class)
    public static final class ATan2NodeFactory implements NodeFactory<MathNodes.ATan2Node> {

        private static final ATan2NodeFactory A_TAN2_NODE_FACTORY_INSTANCE = new ATan2NodeFactory();

        private ATan2NodeFactory() {
        }

        @Override
        public MathNodes.ATan2Node createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<MathNodes.ATan2Node> getNodeClass() {
            return MathNodes.ATan2Node.class;
        }

        /**
         * Two entries, one per evaluated child: element 0 of the array feeds the first operand and
         * element 1 the second.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<MathNodes.ATan2Node> getInstance() {
            return A_TAN2_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ATan2Node create(RubyNode[] arguments) {
            return new ATan2NodeGen(arguments);
        }

        /**
         * Two-operand node with 17 cases: 16 typed pairs formed from four kinds per operand (int,
         * long, RubyBignum, double) and one fallback. Its state is a long because the cast codes
         * reach bit 34, past the 32 bits an int could hold.
         */
        @GeneratedBy(MathNodes.ATan2Node.class)
        public static final class ATan2NodeGen extends MathNodes.ATan2Node {

            /* Bits 0-16: active specializations; higher bits: implicit cast kinds of the arguments. */
            @CompilerDirectives.CompilationFinal private long state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private ATan2NodeGen(RubyNode[] arguments) {
                // Each child is read independently: an array of length 1 sets only the first child
                // and leaves the second null, and a null array leaves both null.
                this.arguments0_ = (((arguments != null) && (0 < arguments.length)) ? (arguments[0]) : (null));
                this.arguments1_ = (((arguments != null) && (1 < arguments.length)) ? (arguments[1]) : (null));
            }

            /**
             * Evaluates both children, first then second, and walks four groups keyed by the first
             * operand's kind; inside a group, the second operand's kind picks the exact pair. A
             * group is entered only if any of its four pair bits is set and the first operand
             * passes that kind's check.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                long state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Group for an int first operand. Mask 0xf covers pair bits 0-3, and the first
                // operand's int code lives at bits 17-19, read by (state & 0xe0000) >>> 0x11, with
                // 0x11 being 17.
                if ((state & 0xf) != 0 && RubyTypesGen.isImplicitInteger((int) ((state & 0xe0000L) >>> 0x11), arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0xe0000L) >>> 0x11), arguments0Value_);
                    // Second-operand codes are shared by all four groups: int at bits 20-22, long
                    // at 23-26, double at 27-28. So the int-int and double-int pairs, for example,
                    // read the same second-operand field.
                    if ((state & 0x1) != 0 && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x2) != 0 && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x4) != 0 && (arguments1Value_ instanceof RubyBignum)) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x8) != 0 && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                // Long first-operand group: pair bits 4-7 (0xf0) and a four-bit code at bits
                // 29-32, read by (state & 0x1e0000000) >>> 0x1d, with 0x1d being 29.
                if ((state & 0xf0) != 0 && RubyTypesGen.isImplicitLong((int) ((state & 0x1e0000000L) >>> 0x1d), arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x1e0000000L) >>> 0x1d), arguments0Value_);
                    if ((state & 0x10) != 0 && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x20) != 0 && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x40) != 0 && (arguments1Value_ instanceof RubyBignum)) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x80) != 0 && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                // A bignum first operand needs no code, so the group is guarded only by pair bits
                // 8-11 and an instanceof test.
                if ((state & 0xf00) != 0 && (arguments0Value_ instanceof RubyBignum)) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state & 0x100) != 0 && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x200) != 0 && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x400) != 0 && (arguments1Value_ instanceof RubyBignum)) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x800) != 0 && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                // Double first-operand group: pair bits 12-15 and a two-bit code at bits 33-34,
                // read by (state & 0x600000000) >>> 0x21, with 0x21 being 33.
                if ((state & 0xf000) != 0 && RubyTypesGen.isImplicitDouble((int) ((state & 0x600000000L) >>> 0x21), arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x600000000L) >>> 0x21), arguments0Value_);
                    if ((state & 0x1000) != 0 && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 0x14), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x2000) != 0 && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 0x17), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x4000) != 0 && (arguments1Value_ instanceof RubyBignum)) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x8000) != 0 && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 0x1b), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                // Fallback is bit 16 (0x10000); its guard rejects any pair that some typed case
                // could take.
                if ((state & 0x10000) != 0 && fallbackGuard_(state, arguments0Value_, arguments1Value_)) {
                    return function(arguments0Value_, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Finds the first kind the first operand fits, in the order int, long, RubyBignum,
             * double, then the first kind the second operand fits. The pair bit index is 4 ×
             * first-kind index + second-kind index, so long with double gives 4 × 1 + 3 = 7, that
             * is 0x80. If the first operand fits a kind but the second fits none, the search moves
             * on to the next first-operand kind and finally to the fallback.
             */
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                long state = state_;
                int arguments0Int;
                int arguments0Long;
                int arguments0RubyBignum;
                int arguments0Double;
                // Int first operand. Its code stays in a local and is written into state only
                // after a second-operand kind also fits, so a failed pairing leaves no stray code
                // bits behind.
                if ((arguments0Int = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(arguments0Int, arguments0Value);
                    int arguments1Int;
                    int arguments1Long;
                    int arguments1RubyBignum;
                    int arguments1Double;
                    if ((arguments1Int = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Int, arguments1Value);
                        // Shift 0x5 + 0xc = 17 places the first operand's int code, and the next
                        // line uses 0x5 + 0xf = 20 for the second. With codes 1 and 2 the state
                        // gains 1 << 17 | 2 << 20 | 0x1 = 131072 + 2097152 + 1 = 2228225.
                        state = (state | ((long)arguments0Int << (long)(0x5 + 0xc)));
                        state = (state | ((long)arguments1Int << (long)(0x5 + 0xf)));
                        state_ = state = state | 0x1;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Long = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(arguments1Long, arguments1Value);
                        state = (state | ((long)arguments0Int << (long)(0x5 + 0xc)));
                        state = (state | ((long)arguments1Long << (long)(0x5 + 0x12)));
                        state_ = state = state | 0x2;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1RubyBignum = ((arguments1Value instanceof RubyBignum) ? (1) : (0))) != 0) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = (state | ((long)arguments0Int << (long)(0x5 + 0xc)));
                        state_ = state = state | 0x4;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Double = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(arguments1Double, arguments1Value);
                        state = (state | ((long)arguments0Int << (long)(0x5 + 0xc)));
                        state = (state | ((long)arguments1Double << (long)(0x5 + 0x16)));
                        state_ = state = state | 0x8;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached when the first operand is not an implicit int, or is one but no
                // second-operand kind fitted; the long test then runs on the same first value.
                if ((arguments0Long = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(arguments0Long, arguments0Value);
                    int arguments1Int;
                    int arguments1Long;
                    int arguments1RubyBignum;
                    int arguments1Double;
                    if ((arguments1Int = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Int, arguments1Value);
                        // The long first-operand code shifts by 0x5 + 0x18 = 29, into the four-bit
                        // field at bits 29-32.
                        state = (state | ((long)arguments0Long << (long)(0x5 + 0x18)));
                        state = (state | ((long)arguments1Int << (long)(0x5 + 0xf)));
                        state_ = state = state | 0x10;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Long = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(arguments1Long, arguments1Value);
                        state = (state | ((long)arguments0Long << (long)(0x5 + 0x18)));
                        state = (state | ((long)arguments1Long << (long)(0x5 + 0x12)));
                        state_ = state = state | 0x20;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1RubyBignum = ((arguments1Value instanceof RubyBignum) ? (1) : (0))) != 0) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = (state | ((long)arguments0Long << (long)(0x5 + 0x18)));
                        state_ = state = state | 0x40;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Double = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(arguments1Double, arguments1Value);
                        state = (state | ((long)arguments0Long << (long)(0x5 + 0x18)));
                        state = (state | ((long)arguments1Double << (long)(0x5 + 0x16)));
                        state_ = state = state | 0x80;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // A bignum first operand pairs with any second kind; only the second operand's
                // code, if it has one, is recorded.
                if ((arguments0RubyBignum = ((arguments0Value instanceof RubyBignum) ? (1) : (0))) != 0) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    int arguments1Int;
                    int arguments1Long;
                    int arguments1RubyBignum;
                    int arguments1Double;
                    if ((arguments1Int = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Int, arguments1Value);
                        state = (state | ((long)arguments1Int << (long)(0x5 + 0xf)));
                        state_ = state = state | 0x100;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Long = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(arguments1Long, arguments1Value);
                        state = (state | ((long)arguments1Long << (long)(0x5 + 0x12)));
                        state_ = state = state | 0x200;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1RubyBignum = ((arguments1Value instanceof RubyBignum) ? (1) : (0))) != 0) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        // Bignum with bignum records no cast codes at all, just pair bit 10
                        // (0x400).
                        state_ = state = state | 0x400;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Double = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(arguments1Double, arguments1Value);
                        state = (state | ((long)arguments1Double << (long)(0x5 + 0x16)));
                        state_ = state = state | 0x800;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                if ((arguments0Double = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(arguments0Double, arguments0Value);
                    int arguments1Int;
                    int arguments1Long;
                    int arguments1RubyBignum;
                    int arguments1Double;
                    if ((arguments1Int = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Int, arguments1Value);
                        // The (long) cast before the shift is needed: 0x5 + 0x1c = 33, and an int
                        // shifted by 33 would actually shift by 1, since Java masks int shift
                        // distances to five bits.
                        state = (state | ((long)arguments0Double << (long)(0x5 + 0x1c)));
                        state = (state | ((long)arguments1Int << (long)(0x5 + 0xf)));
                        state_ = state = state | 0x1000;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Long = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(arguments1Long, arguments1Value);
                        state = (state | ((long)arguments0Double << (long)(0x5 + 0x1c)));
                        state = (state | ((long)arguments1Long << (long)(0x5 + 0x12)));
                        state_ = state = state | 0x2000;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1RubyBignum = ((arguments1Value instanceof RubyBignum) ? (1) : (0))) != 0) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = (state | ((long)arguments0Double << (long)(0x5 + 0x1c)));
                        state_ = state = state | 0x4000;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((arguments1Double = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(arguments1Double, arguments1Value);
                        state = (state | ((long)arguments0Double << (long)(0x5 + 0x1c)));
                        state = (state | ((long)arguments1Double << (long)(0x5 + 0x16)));
                        state_ = state = state | 0x8000;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // No pairing fitted, so the generic overload takes both raw values and bit 16 is
                // set.
                state_ = state = state | 0x10000;
                return function(arguments0Value, arguments1Value);
            }

            /**
             * The active bits are 0-16, hence the mask 0x1ffff; the cast-code bits above them do
             * not affect the result.
             */
            @Override
            public NodeCost getCost() {
                long state = state_;
                if ((state & 0x1ffff) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0x1ffff & ((state & 0x1ffff) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * For each first-operand kind with its own test (long, bignum, double) it refuses
             * pairs whose second operand a typed case could take. Example: first a RubyBignum,
             * second an implicit double; the inner double test returns false, so the pair gets
             * specialized rather than falling back.
             */
            private static boolean fallbackGuard_(long state, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        return false;
                    }
                    // The long-bignum pair is refused only while pair bit 6 (0x40) is clear; once
                    // that bit is set, execute tests the long group before it reaches the fallback
                    // test.
                    if ((state & 0x40) == 0 && ((arguments1Value instanceof RubyBignum))) {
                        return false;
                    }
                    if (RubyTypesGen.isImplicitDouble(arguments1Value)) {
                        return false;
                    }
                }
                if ((arguments0Value instanceof RubyBignum)) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        return false;
                    }
                    if ((state & 0x400) == 0 && ((arguments1Value instanceof RubyBignum))) {
                        return false;
                    }
                    if (RubyTypesGen.isImplicitDouble(arguments1Value)) {
                        return false;
                    }
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        return false;
                    }
                    if ((state & 0x4000) == 0 && ((arguments1Value instanceof RubyBignum))) {
                        return false;
                    }
                    if (RubyTypesGen.isImplicitDouble(arguments1Value)) {
                        return false;
                    }
                }
                // Pairs reaching this point include every pair whose first operand passes none of
                // the three tests, whatever the second operand is.
                return true;
            }

        }
    }

    /**
     * Factory for ATanHNode; its getInstance and create appear after the nested node class, which
     * changes nothing at run time.
     */
    @GeneratedBy(MathNodes.ATanHNode.class)
    public static final class ATanHNodeFactory implements NodeFactory<MathNodes.ATanHNode> {

        private ATanHNodeFactory() {}

        @Override
        public MathNodes.ATanHNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        @Override
        public Class<MathNodes.ATanHNode> getNodeClass() {
            return MathNodes.ATanHNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Explicit type witnesses on Arrays.asList fix the element type to the declared list
            // type; the resulting list is the same one-element list the other factories return.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        private static final ATanHNodeFactory A_TAN_H_NODE_FACTORY_INSTANCE = new ATanHNodeFactory();

        /**
         * Single-operand node for ATanHNode; the local specializationState plays the role that
         * state plays in the other nodes.
         */
        @GeneratedBy(MathNodes.ATanHNode.class)
        public static final class ATanHNodeGen extends MathNodes.ATanHNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ATanHNodeGen(RubyNode[] argumentNodes) {
                this.arguments0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            /**
             * Reads state_ once per call through this; every later check tests the local copy, so
             * a write to the field during the call does not change which branch this call takes.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                if ((specializationState & 0b1) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue__ = RubyTypesGen.asImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue__ = RubyTypesGen.asImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b100) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue__ = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b1000) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue__ = RubyTypesGen.asImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10000) != 0 /* is-active function(Object) */ && fallbackGuard_(specializationState, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * Keeps the usual pattern: compute the cast, OR the code at its shift, OR the active
             * bit, then write the field once. With long code 4 the value gains 4 << 8 | 0b10 =
             * 1026.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int specializationState = this.state_;
                int implicitIntCast;
                if ((implicitIntCast = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValue_ = RubyTypesGen.asImplicitInteger(implicitIntCast, argumentNodeValue);
                    specializationState = specializationState | (implicitIntCast << 5);
                    specializationState = specializationState | 0b1;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitLongCast;
                if ((implicitLongCast = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValue_ = RubyTypesGen.asImplicitLong(implicitLongCast, argumentNodeValue);
                    specializationState = specializationState | (implicitLongCast << 8);
                    specializationState = specializationState | 0b10;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_ = (RubyBignum) argumentNodeValue;
                    specializationState = specializationState | 0b100;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitDoubleCast;
                if ((implicitDoubleCast = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValue_ = RubyTypesGen.asImplicitDouble(implicitDoubleCast, argumentNodeValue);
                    specializationState = specializationState | (implicitDoubleCast << 12);
                    specializationState = specializationState | 0b1000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                {
                    specializationState = specializationState | 0b10000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue);
                }
            }

            /**
             * Masks first, then applies the single-bit test to the result. In x & x - 1,
             * subtraction binds tighter than &, so it reads as x & (x - 1).
             */
            @Override
            public NodeCost getCost() {
                int specializationState = this.state_ & 0b11111;
                if (specializationState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((specializationState & specializationState - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Same three refusals as the other single-operand guards; the state matters only for
             * the bignum test.
             */
            private static boolean fallbackGuard_(int specializationState, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if ((specializationState & 0b100) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }

        }
        /**
         * Returns the instance built in the static field declared above the nested class.
         */
        public static NodeFactory<MathNodes.ATanHNode> getInstance() {
            return A_TAN_H_NODE_FACTORY_INSTANCE;
        }

        /**
         * Passes the array straight to the node constructor, which keeps only element 0 and
         * ignores the rest.
         */
        public static MathNodes.ATanHNode create(RubyNode[] argumentNode) {
            return new ATanHNodeGen(argumentNode);
        }

    }
    /**
     * Factory for CbRtNode, arranged like the ATanHNode factory with the node class before
     * getInstance and create.
     */
    @GeneratedBy(MathNodes.CbRtNode.class)
    public static final class CbRtNodeFactory implements NodeFactory<MathNodes.CbRtNode> {

        private CbRtNodeFactory() {}

        @Override
        public MathNodes.CbRtNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        @Override
        public Class<MathNodes.CbRtNode> getNodeClass() {
            return MathNodes.CbRtNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        private static final CbRtNodeFactory CB_RT_NODE_FACTORY_INSTANCE = new CbRtNodeFactory();

        /**
         * Node for CbRtNode with the same five cases and the same bit positions, so the worked
         * numbers given for the other single-operand nodes apply unchanged.
         */
        @GeneratedBy(MathNodes.CbRtNode.class)
        public static final class CbRtNodeGen extends MathNodes.CbRtNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private CbRtNodeGen(RubyNode[] argumentNodes) {
                this.arguments0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            /**
             * Several bits can be live together: after an int call with code 1 and a double call
             * with code 1, state is 1 | 1 << 5 | 8 | 1 << 12 = 4137, and both the int and double
             * branches can fire.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                if ((specializationState & 0b1) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue__ = RubyTypesGen.asImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue__ = RubyTypesGen.asImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b100) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue__ = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b1000) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue__ = RubyTypesGen.asImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10000) != 0 /* is-active function(Object) */ && fallbackGuard_(specializationState, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * The test order is part of the behavior: moving the double test above the integer
             * tests would let any value passing both reach the double overload instead and would
             * record different bits.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int specializationState = this.state_;
                int implicitIntCast;
                if ((implicitIntCast = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValue_ = RubyTypesGen.asImplicitInteger(implicitIntCast, argumentNodeValue);
                    specializationState = specializationState | (implicitIntCast << 5);
                    specializationState = specializationState | 0b1;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitLongCast;
                if ((implicitLongCast = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValue_ = RubyTypesGen.asImplicitLong(implicitLongCast, argumentNodeValue);
                    specializationState = specializationState | (implicitLongCast << 8);
                    specializationState = specializationState | 0b10;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_ = (RubyBignum) argumentNodeValue;
                    specializationState = specializationState | 0b100;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitDoubleCast;
                if ((implicitDoubleCast = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValue_ = RubyTypesGen.asImplicitDouble(implicitDoubleCast, argumentNodeValue);
                    specializationState = specializationState | (implicitDoubleCast << 12);
                    specializationState = specializationState | 0b1000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                {
                    specializationState = specializationState | 0b10000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int specializationState = this.state_ & 0b11111;
                if (specializationState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((specializationState & specializationState - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Mirrors the typed tests after int; with only the fallback bit set, an implicit long
             * or implicit double is still refused here and so gets its own typed case.
             */
            private static boolean fallbackGuard_(int specializationState, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if ((specializationState & 0b100) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }

        }
        public static NodeFactory<MathNodes.CbRtNode> getInstance() {
            return CB_RT_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.CbRtNode create(RubyNode[] argumentNode) {
            return new CbRtNodeGen(argumentNode);
        }

    }
    /**
     * Factory for CosNode, same layout as the two factories before it.
     */
    @GeneratedBy(MathNodes.CosNode.class)
    public static final class CosNodeFactory implements NodeFactory<MathNodes.CosNode> {

        private CosNodeFactory() {}

        @Override
        public MathNodes.CosNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        @Override
        public Class<MathNodes.CosNode> getNodeClass() {
            return MathNodes.CosNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        private static final CosNodeFactory COS_NODE_FACTORY_INSTANCE = new CosNodeFactory();

        /**
         * Node for CosNode using the five-case single-operand layout with an int state.
         */
        @GeneratedBy(MathNodes.CosNode.class)
        public static final class CosNodeGen extends MathNodes.CosNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private CosNodeGen(RubyNode[] argumentNodes) {
                this.arguments0_ = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            /**
             * A state with only bit 2 set (value 4) makes every non-bignum value miss and
             * specialize; afterwards the bit for the new kind sits beside bit 2.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                if ((specializationState & 0b1) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue__ = RubyTypesGen.asImplicitInteger((specializationState & 0b11100000) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue__ = RubyTypesGen.asImplicitLong((specializationState & 0b111100000000) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b100) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue__ = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b1000) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue__ = RubyTypesGen.asImplicitDouble((specializationState & 0b11000000000000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue__);
                }
                if ((specializationState & 0b10000) != 0 /* is-active function(Object) */ && fallbackGuard_(specializationState, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * If a value fits no typed kind, the generic overload takes it even when typed bits
             * are already present; for instance state 1 becomes 17.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int specializationState = this.state_;
                int implicitIntCast;
                if ((implicitIntCast = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValue_ = RubyTypesGen.asImplicitInteger(implicitIntCast, argumentNodeValue);
                    specializationState = specializationState | (implicitIntCast << 5);
                    specializationState = specializationState | 0b1;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitLongCast;
                if ((implicitLongCast = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValue_ = RubyTypesGen.asImplicitLong(implicitLongCast, argumentNodeValue);
                    specializationState = specializationState | (implicitLongCast << 8);
                    specializationState = specializationState | 0b10;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_ = (RubyBignum) argumentNodeValue;
                    specializationState = specializationState | 0b100;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                int implicitDoubleCast;
                if ((implicitDoubleCast = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValue_ = RubyTypesGen.asImplicitDouble(implicitDoubleCast, argumentNodeValue);
                    specializationState = specializationState | (implicitDoubleCast << 12);
                    specializationState = specializationState | 0b1000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue_);
                }
                {
                    specializationState = specializationState | 0b10000;
                    this.state_ = specializationState;
                    return function(argumentNodeValue);
                }
            }

            /**
             * Exactly one active bit, such as 0b1000 plus its code bits, yields MONOMORPHIC
             * because the mask strips the code bits before the single-bit test.
             */
            @Override
            public NodeCost getCost() {
                int specializationState = this.state_ & 0b11111;
                if (specializationState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((specializationState & specializationState - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Reads the state parameter only for bit 2; passing the local copy from execute keeps
             * the guard consistent with the checks already made in that call.
             */
            private static boolean fallbackGuard_(int specializationState, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if ((specializationState & 0b100) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }

        }
        public static NodeFactory<MathNodes.CosNode> getInstance() {
            return COS_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.CosNode create(RubyNode[] argumentNode) {
            return new CosNodeGen(argumentNode);
        }

    }

    /**
     * Factory for CosHNode; here the node class comes first and the singleton, constructor and
     * creation methods follow it.
     */
    @GeneratedBy(MathNodes.CosHNode.class)
    public static final class CosHNodeFactory implements NodeFactory<MathNodes.CosHNode> {

        /**
         * Node for CosHNode written with hex masks: 0xe0 is bits 5-7, 0xf00 bits 8-11, 0x3000 bits
         * 12-13, and 0x1f the five active bits, so the layout equals the binary-mask nodes.
         */
        @GeneratedBy(MathNodes.CosHNode.class)
        public static final class CosHNodeGen extends MathNodes.CosHNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private CosHNodeGen(RubyNode[] argumentNode) {
                // The test is written negated: a null array or length below 1 gives null,
                // otherwise element 0.
                this.arguments0_ = argumentNode == null || argumentNode.length < 1 ? null : argumentNode[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0x01) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue_int = RubyTypesGen.asImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue_int);
                }
                if ((state & 0x02) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue_long1 = RubyTypesGen.asImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue_long1);
                }
                if ((state & 0x04) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_Bignum1 = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue_Bignum1);
                }
                if ((state & 0x08) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue_double2 = RubyTypesGen.asImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue_double2);
                }
                if ((state & 0x10) != 0 /* is-active function(Object) */ && fallbackGuard_(state, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * One reused local, implicitSignature, carries the cast code of whichever test
             * succeeded; each branch consumes it at once, so a later test overwriting it cannot
             * affect an earlier branch.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                int implicitSignature;
                if ((implicitSignature = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValueInt_ = RubyTypesGen.asImplicitInteger(implicitSignature, argumentNodeValue);
                    // The compound state |= ... updates the local and the outer assignment stores
                    // it in the field. By precedence the ORed value is implicitSignature << 5 | 1,
                    // so code 3 gives 97.
                    state_ = (state |= (implicitSignature << 5 /*implicit-cast int*/  | 1 /*active function(int)*/));
                    return function(argumentNodeValueInt_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValueLong_ = RubyTypesGen.asImplicitLong(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 8 /*implicit-cast long*/  | 2 /*active function(long)*/));
                    return function(argumentNodeValueLong_);
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValueBignum_ = (RubyBignum) argumentNodeValue;
                    state_ = (state |= (4 /*active function(RubyBignum)*/));
                    return function(argumentNodeValueBignum_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValueDouble_ = RubyTypesGen.asImplicitDouble(implicitSignature, argumentNodeValue);
                    // Double code 1 together with bit 3 gives 4096 | 8 = 4104 ORed into state.
                    state_ = (state |= (implicitSignature << 12 /*implicit-cast double*/  | 8 /*active function(double)*/));
                    return function(argumentNodeValueDouble_);
                }
                {/* generic function(Object) */
                    state_ = (state |= (16 /*active function(Object)*/));
                    return function(argumentNodeValue);
                }
            }

            /**
             * Tests for more than one bit before the single-bit case, so the branch order is
             * reversed against the other nodes, but every state maps to the same NodeCost.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0x1f) == 0 /* states-not-active CosHNode.function(int, long, RubyBignum, double, Object) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0x1f /* states-active CosHNode.function(int, long, RubyBignum, double, Object) */ ) & ((state & 0x1f /* states-active CosHNode.function(int, long, RubyBignum, double, Object) */ ) - 1) /* more-than-one-bit-active */) != 0) {
                    return NodeCost.POLYMORPHIC;
                } else /* one-bit-active */ {
                    return NodeCost.MONOMORPHIC;
                }
            }

            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if (((state & 0x04 /* is-active function(RubyBignum) */ )) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
        /**
         * Singleton placed after the node class; class initialization still creates it before
         * getInstance can run.
         */
        private static final CosHNodeFactory COS_H_NODE_FACTORY_INSTANCE = new CosHNodeFactory();

        private CosHNodeFactory() {
        }

        @Override
        public Class<MathNodes.CosHNode> getNodeClass() {
            return MathNodes.CosHNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The raw Class[] handed to Arrays.asList gives the same one-element list that the
            // varargs form produces elsewhere.
            return Arrays.asList(new Class[] {
                            RubyNode.class
            });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {
                            RubyNode[].class
            }));
        }

        @Override
        public MathNodes.CosHNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.CosHNode> getInstance() {
            return COS_H_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.CosHNode create(RubyNode[] argumentNode) {
            return new CosHNodeGen(argumentNode);
        }

    }

    /**
     * Factory for ErfNode, structured like the CosHNode factory.
     */
    @GeneratedBy(MathNodes.ErfNode.class)
    public static final class ErfNodeFactory implements NodeFactory<MathNodes.ErfNode> {

        /**
         * Node for ErfNode using the hex-mask five-case layout.
         */
        @GeneratedBy(MathNodes.ErfNode.class)
        public static final class ErfNodeGen extends MathNodes.ErfNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ErfNodeGen(RubyNode[] argumentNode) {
                this.arguments0_ = argumentNode == null || argumentNode.length < 1 ? null : argumentNode[0];
            }

            /**
             * Worked fast path: with state 0x21 (int active, code 1), an int value passing
             * isImplicitInteger(1, value) returns at once; a RubyBignum skips to the bignum test,
             * finds bit 2 clear, finds the fallback bit clear, and ends in executeAndSpecialize.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0x01) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue_int = RubyTypesGen.asImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue_int);
                }
                if ((state & 0x02) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue_long1 = RubyTypesGen.asImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue_long1);
                }
                if ((state & 0x04) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_Bignum1 = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue_Bignum1);
                }
                if ((state & 0x08) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue_double2 = RubyTypesGen.asImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue_double2);
                }
                if ((state & 0x10) != 0 /* is-active function(Object) */ && fallbackGuard_(state, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * Adds at most one active bit per call, because every branch returns right after its
             * write.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                int implicitSignature;
                if ((implicitSignature = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValueInt_ = RubyTypesGen.asImplicitInteger(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 5 /*implicit-cast int*/  | 1 /*active function(int)*/));
                    return function(argumentNodeValueInt_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValueLong_ = RubyTypesGen.asImplicitLong(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 8 /*implicit-cast long*/  | 2 /*active function(long)*/));
                    return function(argumentNodeValueLong_);
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValueBignum_ = (RubyBignum) argumentNodeValue;
                    state_ = (state |= (4 /*active function(RubyBignum)*/));
                    return function(argumentNodeValueBignum_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValueDouble_ = RubyTypesGen.asImplicitDouble(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 12 /*implicit-cast double*/  | 8 /*active function(double)*/));
                    return function(argumentNodeValueDouble_);
                }
                {/* generic function(Object) */
                    state_ = (state |= (16 /*active function(Object)*/));
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0x1f) == 0 /* states-not-active ErfNode.function(int, long, RubyBignum, double, Object) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0x1f /* states-active ErfNode.function(int, long, RubyBignum, double, Object) */ ) & ((state & 0x1f /* states-active ErfNode.function(int, long, RubyBignum, double, Object) */ ) - 1) /* more-than-one-bit-active */) != 0) {
                    return NodeCost.POLYMORPHIC;
                } else /* one-bit-active */ {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * A fresh node never calls this guard: bit 4 must be set first, and that happens only
             * in the last branch of executeAndSpecialize.
             */
            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if (((state & 0x04 /* is-active function(RubyBignum) */ )) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
        /**
         * Stateless singleton shared by all callers of getInstance.
         */
        private static final ErfNodeFactory ERF_NODE_FACTORY_INSTANCE = new ErfNodeFactory();

        private ErfNodeFactory() {
        }

        @Override
        public Class<MathNodes.ErfNode> getNodeClass() {
            return MathNodes.ErfNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {
                            RubyNode.class
            });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {
                            RubyNode[].class
            }));
        }

        @Override
        public MathNodes.ErfNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.ErfNode> getInstance() {
            return ERF_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ErfNode create(RubyNode[] argumentNode) {
            return new ErfNodeGen(argumentNode);
        }

    }

    /**
     * Factory for ErfcNode, same arrangement as the ErfNode factory.
     */
    @GeneratedBy(MathNodes.ErfcNode.class)
    public static final class ErfcNodeFactory implements NodeFactory<MathNodes.ErfcNode> {

        /**
         * Node for ErfcNode; its cases and bit positions are those of ErfNodeGen.
         */
        @GeneratedBy(MathNodes.ErfcNode.class)
        public static final class ErfcNodeGen extends MathNodes.ErfcNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ErfcNodeGen(RubyNode[] argumentNode) {
                this.arguments0_ = argumentNode == null || argumentNode.length < 1 ? null : argumentNode[0];
            }

            /**
             * The child is evaluated before any state check, so even a node whose state is 0 runs
             * the child exactly once before specializing.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0x01) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue_int = RubyTypesGen.asImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue_int);
                }
                if ((state & 0x02) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue_long1 = RubyTypesGen.asImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue_long1);
                }
                if ((state & 0x04) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_Bignum1 = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue_Bignum1);
                }
                if ((state & 0x08) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue_double2 = RubyTypesGen.asImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue_double2);
                }
                if ((state & 0x10) != 0 /* is-active function(Object) */ && fallbackGuard_(state, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * State is reread from the field, so bits set by earlier calls are kept and the new
             * case is ORed on top of them.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                int implicitSignature;
                if ((implicitSignature = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValueInt_ = RubyTypesGen.asImplicitInteger(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 5 /*implicit-cast int*/  | 1 /*active function(int)*/));
                    return function(argumentNodeValueInt_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValueLong_ = RubyTypesGen.asImplicitLong(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 8 /*implicit-cast long*/  | 2 /*active function(long)*/));
                    return function(argumentNodeValueLong_);
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValueBignum_ = (RubyBignum) argumentNodeValue;
                    state_ = (state |= (4 /*active function(RubyBignum)*/));
                    return function(argumentNodeValueBignum_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValueDouble_ = RubyTypesGen.asImplicitDouble(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 12 /*implicit-cast double*/  | 8 /*active function(double)*/));
                    return function(argumentNodeValueDouble_);
                }
                {/* generic function(Object) */
                    state_ = (state |= (16 /*active function(Object)*/));
                    return function(argumentNodeValue);
                }
            }

            /**
             * Returns UNINITIALIZED only before the first call, since every path through
             * executeAndSpecialize sets one of the five bits.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0x1f) == 0 /* states-not-active ErfcNode.function(int, long, RubyBignum, double, Object) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0x1f /* states-active ErfcNode.function(int, long, RubyBignum, double, Object) */ ) & ((state & 0x1f /* states-active ErfcNode.function(int, long, RubyBignum, double, Object) */ ) - 1) /* more-than-one-bit-active */) != 0) {
                    return NodeCost.POLYMORPHIC;
                } else /* one-bit-active */ {
                    return NodeCost.MONOMORPHIC;
                }
            }

            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if (((state & 0x04 /* is-active function(RubyBignum) */ )) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
        private static final ErfcNodeFactory ERFC_NODE_FACTORY_INSTANCE = new ErfcNodeFactory();

        private ErfcNodeFactory() {
        }

        @Override
        public Class<MathNodes.ErfcNode> getNodeClass() {
            return MathNodes.ErfcNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {
                            RubyNode.class
            });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {
                            RubyNode[].class
            }));
        }

        /**
         * A null element is accepted, for example createNode((Object) null), and builds a node
         * with no child.
         */
        @Override
        public MathNodes.ErfcNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.ErfcNode> getInstance() {
            return ERFC_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ErfcNode create(RubyNode[] argumentNode) {
            return new ErfcNodeGen(argumentNode);
        }

    }

    @GeneratedBy(MathNodes.ExpNode.class)
    public static final class ExpNodeFactory implements NodeFactory<MathNodes.ExpNode> {

        private static final ExpNodeFactory EXP_NODE_FACTORY_INSTANCE = new ExpNodeFactory();

        private ExpNodeFactory() {
        }

        public Class<MathNodes.ExpNode> getNodeClass() {
            return MathNodes.ExpNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Checks the negated condition and throws first, then casts; the accepted inputs are the
         * same as in the other factories.
         */
        public MathNodes.ExpNode createNode(Object... arguments) {
            if (!(arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create(((RubyNode[]) arguments[0]));
        }

        public static NodeFactory<MathNodes.ExpNode> getInstance() {
            return EXP_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ExpNode create(RubyNode[] arguments) {
            return new ExpNodeGen(arguments);
        }

        /**
         * Node for ExpNode; its fast path wraps all five case tests in one outer check of the
         * active bits.
         */
        @GeneratedBy(MathNodes.ExpNode.class)
        public static final class ExpNodeGen extends MathNodes.ExpNode {

            @Child
            private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal
            private int state_;

            private ExpNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                // The outer test on bits 0-4 skips all five type checks when the node is fresh and
                // goes straight to specialization.
                if ((state & 0b11111) != 0 /* is-active ExpNode_Seq_seq0_ */) {
                    if ((state & 0b00001) != 0 /* is-active Seq_seq0_0 */ && RubyTypesGen.isImplicitInteger(((state & 0b11100000) >>> 5), argumentValue_)) {
                        int argumentValue1_ = RubyTypesGen.asImplicitInteger(((state & 0b11100000) >>> 5), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b00010) != 0 /* is-active Seq_seq0_1 */ && RubyTypesGen.isImplicitLong(((state & 0b111100000000) >>> 8), argumentValue_)) {
                        long argumentValue1_ = RubyTypesGen.asImplicitLong(((state & 0b111100000000) >>> 8), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b00100) != 0 /* is-active Seq_seq0_2 */ && ((argumentValue_ instanceof RubyBignum))) {
                        RubyBignum argumentValue1_ = ((RubyBignum) argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b01000) != 0 /* is-active Seq_seq0_3 */ && RubyTypesGen.isImplicitDouble(((state & 0b11000000000000) >>> 12), argumentValue_)) {
                        double argumentValue1_ = RubyTypesGen.asImplicitDouble(((state & 0b11000000000000) >>> 12), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b10000) != 0 /* is-active Seq_seq0_4 */ && fallbackGuard_(state, argumentValue_)) {
                        return function(argumentValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            private double executeAndSpecialize(Object argumentValue) {
                int state = this.state_;
                // A single local, typed, holds whichever cast code the current test returned.
                int typed;
                if ((typed = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger(typed, argumentValue);
                    // The int code is shifted to bits 5-7: code 1 gives 32, before the active bit
                    // is added.
                    state = state | (typed << 5) /* set-implicit Seq_seq0_0 */;
                    this.state_ = state = state | 0b00001 /* add-active Seq_seq0_0 */;
                    return function(argumentValue_);
                }
                if ((typed = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong(typed, argumentValue);
                    state = state | (typed << 8) /* set-implicit Seq_seq0_1 */;
                    this.state_ = state = state | 0b00010 /* add-active Seq_seq0_1 */;
                    return function(argumentValue_);
                }
                if ((argumentValue instanceof RubyBignum)) {
                    RubyBignum argumentValue_ = ((RubyBignum) argumentValue);
                    this.state_ = state = state | 0b00100 /* add-active Seq_seq0_2 */;
                    return function(argumentValue_);
                }
                if ((typed = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(typed, argumentValue);
                    state = state | (typed << 12) /* set-implicit Seq_seq0_3 */;
                    this.state_ = state = state | 0b01000 /* add-active Seq_seq0_3 */;
                    return function(argumentValue_);
                }
                // Generic case with no code stored; afterwards bit 4 (16) is set.
                this.state_ = state = state | 0b10000 /* add-active Seq_seq0_4 */;
                return function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                int activeState = (state & 0b11111);
                if (activeState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((activeState & (activeState - 1)) == 0 /* is-single-active ExpNode_Seq_seq0_ */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Same three refusals as the other single-operand guards; the state matters only for
             * the bignum test.
             */
            private static boolean fallbackGuard_(int state, Object argumentValue) {
                if (RubyTypesGen.isImplicitLong(argumentValue)) {
                    return false;
                }
                if ((state & 0b00100) == 0 /* is-not-active Seq_seq0_2 */ && ((argumentValue instanceof RubyBignum))) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }
    /**
     * Factory for FrExpNode, whose node has only two cases and calls frexp.
     */
    @GeneratedBy(MathNodes.FrExpNode.class)
    public static final class FrExpNodeFactory implements NodeFactory<MathNodes.FrExpNode> {

        private static final FrExpNodeFactory FR_EXP_NODE_FACTORY_INSTANCE = new FrExpNodeFactory();

        private FrExpNodeFactory() {
        }

        public Class<MathNodes.FrExpNode> getNodeClass() {
            return MathNodes.FrExpNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public MathNodes.FrExpNode createNode(Object... arguments) {
            if (!(arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create(((RubyNode[]) arguments[0]));
        }

        public static NodeFactory<MathNodes.FrExpNode> getInstance() {
            return FR_EXP_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.FrExpNode create(RubyNode[] arguments) {
            return new FrExpNodeGen(arguments);
        }

        /**
         * Node for FrExpNode with two cases: bit 0 for values that pass the implicit-double test
         * and bit 1 for everything else, with the double cast code in bits 2-3. Unlike its
         * neighbours it has no integer or bignum cases, and frexp returns an Object.
         */
        @GeneratedBy(MathNodes.FrExpNode.class)
        public static final class FrExpNodeGen extends MathNodes.FrExpNode {

            @Child
            private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal
            private int state_;

            private FrExpNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                // Mask 0b11 covers both active bits; a fresh node skips straight to
                // specialization.
                if ((state & 0b11) != 0 /* is-active FrExpNode_Seq_seq0_ */) {
                    // Code in bits 2-3: with state 0b0101 the code is (0b0101 & 0b1100) >>> 2 = 1.
                    if ((state & 0b01) != 0 /* is-active Seq_seq0_0 */ && RubyTypesGen.isImplicitDouble(((state & 0b1100) >>> 2), argumentValue_)) {
                        double argumentValue1_ = RubyTypesGen.asImplicitDouble(((state & 0b1100) >>> 2), argumentValue_);
                        return frexp(argumentValue1_);
                    }
                    // The guard takes no state, because there is no optional case it must leave
                    // room for; it simply refuses implicit doubles.
                    if ((state & 0b10) != 0 /* is-active Seq_seq0_1 */ && fallbackGuard_(argumentValue_)) {
                        return frexp(argumentValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Returns Object because frexp does. Any value the implicit-double test rejects goes
             * to the generic frexp, with bit 1 set.
             */
            private Object executeAndSpecialize(Object argumentValue) {
                int state = this.state_;
                int typed;
                if ((typed = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(typed, argumentValue);
                    // Code 2 gives 2 << 2 = 8, so the new state is 8 | 1 = 9.
                    state = state | (typed << 2) /* set-implicit Seq_seq0_0 */;
                    this.state_ = state = state | 0b01 /* add-active Seq_seq0_0 */;
                    return frexp(argumentValue_);
                }
                this.state_ = state = state | 0b10 /* add-active Seq_seq0_1 */;
                return frexp(argumentValue);
            }

            /**
             * With both bits set, 0b11 & 0b10 = 0b10, which is non-zero, so POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                int activeState = (state & 0b11);
                if (activeState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((activeState & (activeState - 1)) == 0 /* is-single-active FrExpNode_Seq_seq0_ */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * True exactly when the value fails the implicit-double test, which keeps doubles on
             * the typed path even after bit 1 is set.
             */
            private static boolean fallbackGuard_(Object argumentValue) {
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }
    /**
     * Factory for GammaNode, same form as the ExpNode factory.
     */
    @GeneratedBy(MathNodes.GammaNode.class)
    public static final class GammaNodeFactory implements NodeFactory<MathNodes.GammaNode> {

        private static final GammaNodeFactory GAMMA_NODE_FACTORY_INSTANCE = new GammaNodeFactory();

        private GammaNodeFactory() {
        }

        public Class<MathNodes.GammaNode> getNodeClass() {
            return MathNodes.GammaNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public MathNodes.GammaNode createNode(Object... arguments) {
            if (!(arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create(((RubyNode[]) arguments[0]));
        }

        public static NodeFactory<MathNodes.GammaNode> getInstance() {
            return GAMMA_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.GammaNode create(RubyNode[] arguments) {
            return new GammaNodeGen(arguments);
        }

        /**
         * Node for GammaNode with the same outer active-bit test and five cases as ExpNodeGen.
         */
        @GeneratedBy(MathNodes.GammaNode.class)
        public static final class GammaNodeGen extends MathNodes.GammaNode {

            @Child
            private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal
            private int state_;

            private GammaNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                // After the outer test passes, each inner test still checks its own bit, so a node
                // with only bit 4 set goes straight to the fallback test.
                if ((state & 0b11111) != 0 /* is-active GammaNode_Seq_seq0_ */) {
                    if ((state & 0b00001) != 0 /* is-active Seq_seq0_0 */ && RubyTypesGen.isImplicitInteger(((state & 0b11100000) >>> 5), argumentValue_)) {
                        int argumentValue1_ = RubyTypesGen.asImplicitInteger(((state & 0b11100000) >>> 5), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b00010) != 0 /* is-active Seq_seq0_1 */ && RubyTypesGen.isImplicitLong(((state & 0b111100000000) >>> 8), argumentValue_)) {
                        long argumentValue1_ = RubyTypesGen.asImplicitLong(((state & 0b111100000000) >>> 8), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b00100) != 0 /* is-active Seq_seq0_2 */ && ((argumentValue_ instanceof RubyBignum))) {
                        RubyBignum argumentValue1_ = ((RubyBignum) argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b01000) != 0 /* is-active Seq_seq0_3 */ && RubyTypesGen.isImplicitDouble(((state & 0b11000000000000) >>> 12), argumentValue_)) {
                        double argumentValue1_ = RubyTypesGen.asImplicitDouble(((state & 0b11000000000000) >>> 12), argumentValue_);
                        return function(argumentValue1_);
                    }
                    if ((state & 0b10000) != 0 /* is-active Seq_seq0_4 */ && fallbackGuard_(state, argumentValue_)) {
                        return function(argumentValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * All five branches end in function, which returns double here; the generic branch
             * passes the unconverted Object.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int state = this.state_;
                int typed;
                if ((typed = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger(typed, argumentValue);
                    state = state | (typed << 5) /* set-implicit Seq_seq0_0 */;
                    this.state_ = state = state | 0b00001 /* add-active Seq_seq0_0 */;
                    return function(argumentValue_);
                }
                if ((typed = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong(typed, argumentValue);
                    state = state | (typed << 8) /* set-implicit Seq_seq0_1 */;
                    this.state_ = state = state | 0b00010 /* add-active Seq_seq0_1 */;
                    return function(argumentValue_);
                }
                if ((argumentValue instanceof RubyBignum)) {
                    RubyBignum argumentValue_ = ((RubyBignum) argumentValue);
                    this.state_ = state = state | 0b00100 /* add-active Seq_seq0_2 */;
                    return function(argumentValue_);
                }
                // Double is the last typed attempt; a value reaching the next statement failed all
                // four typed tests.
                if ((typed = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(typed, argumentValue);
                    state = state | (typed << 12) /* set-implicit Seq_seq0_3 */;
                    this.state_ = state = state | 0b01000 /* add-active Seq_seq0_3 */;
                    return function(argumentValue_);
                }
                this.state_ = state = state | 0b10000 /* add-active Seq_seq0_4 */;
                return function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                int activeState = (state & 0b11111);
                if (activeState == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((activeState & (activeState - 1)) == 0 /* is-single-active GammaNode_Seq_seq0_ */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Static and reading only bit 2 of the state, so the fast path can call it without
             * touching fields.
             */
            private static boolean fallbackGuard_(int state, Object argumentValue) {
                if (RubyTypesGen.isImplicitLong(argumentValue)) {
                    return false;
                }
                if ((state & 0b00100) == 0 /* is-not-active Seq_seq0_2 */ && ((argumentValue instanceof RubyBignum))) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Factory for the two-operand HypotNode; the node reads two children from one array.
     */
    @GeneratedBy(MathNodes.HypotNode.class)
    public static final class HypotNodeFactory implements NodeFactory<MathNodes.HypotNode> {

        private HypotNodeFactory() {
        }

        @Override
        public Class<MathNodes.HypotNode> getNodeClass() {
            return MathNodes.HypotNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * The parameter is named args, but the one-element RubyNode[] check is the same as in the
         * other factories.
         */
        @Override
        public MathNodes.HypotNode createNode(Object... args) {
            if (args.length == 1 && (args[0] == null || args[0] instanceof RubyNode[])) {
                return create((RubyNode[]) args[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.HypotNode> getInstance() {
            return HYPOT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Declared after getInstance; the field is still set when the class initializes, before
         * any static method runs.
         */
        private static final HypotNodeFactory HYPOT_NODE_FACTORY_INSTANCE = new HypotNodeFactory();

        public static MathNodes.HypotNode create(RubyNode[] arguments) {
            return new HypotNodeGen(arguments);
        }

        /**
         * Two-operand node for HypotNode with the 17-case layout of ATan2NodeGen: pair bits 0-15,
         * fallback bit 16, and cast codes at bits 17-34 in a long state.
         */
        @GeneratedBy(MathNodes.HypotNode.class)
        public static final class HypotNodeGen extends MathNodes.HypotNode {

            @CompilerDirectives.CompilationFinal private long state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private HypotNodeGen(RubyNode[] arguments) {
                // Written as the inverse test: a null array, or an index not below the length,
                // gives null.
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            /**
             * Nested ifs split each case into a bit test and then a type test; the order of groups
             * and pairs matches ATan2NodeGen.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                long state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Entered if any int-first pair bit (0-3) is set; the first operand is converted
                // once and shared by all four inner pairs.
                if ((state & 0xfL) != 0L /* is-active function(int, ...) */) {
                    if (RubyTypesGen.isImplicitInteger((int) ((state & 0xe0000L) >>> 17) /* extract-active 0-0:int */, arguments0Value_)) {
                        int arguments0Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0xe0000L) >>> 17) /* extract-active 0-0:int */, arguments0Value_);
                        if ((state & 0x1L) != 0L /* is-active function(int, int) */) {
                            // The second-operand int code sits at bits 20-22: with state 0x1 | 1
                            // << 17 | 2 << 20, the code read here is 2.
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x2L) != 0L /* is-active function(int, long) */) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_)) {
                                long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x4L) != 0L /* is-active function(int, RubyBignum) */) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x8L) != 0L /* is-active function(int, double) */) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_)) {
                                double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // Long-first group: a first operand the int group rejected may still be accepted
                // here, for instance when only long-first pairs are active.
                if ((state & 0xf0L) != 0L /* is-active function(long, ...) */) {
                    if (RubyTypesGen.isImplicitLong((int) ((state & 0x1e0000000L) >>> 29) /* extract-active 0-0:long */, arguments0Value_)) {
                        long arguments0Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x1e0000000L) >>> 29) /* extract-active 0-0:long */, arguments0Value_);
                        if ((state & 0x10L) != 0L /* is-active function(long, int) */) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x20L) != 0L /* is-active function(long, long) */) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_)) {
                                long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x40L) != 0L /* is-active function(long, RubyBignum) */) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x80L) != 0L /* is-active function(long, double) */) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_)) {
                                double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // RubyBignum first operand: pair bits 8-11 and no first-operand code.
                if ((state & 0xf00L) != 0L /* is-active function(RubyBignum, ...) */) {
                    if (arguments0Value_ instanceof RubyBignum) {
                        RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                        if ((state & 0x100L) != 0L /* is-active function(RubyBignum, int) */) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x200L) != 0L /* is-active function(RubyBignum, long) */) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_)) {
                                long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x400L) != 0L /* is-active function(RubyBignum, RubyBignum) */) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x800L) != 0L /* is-active function(RubyBignum, double) */) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_)) {
                                double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // The double-first group reads its code from bits 33-34; the cast to int after the
                // shift loses nothing, since at most two bits remain.
                if ((state & 0xf000L) != 0L /* is-active function(double, ...) */) {
                    if (RubyTypesGen.isImplicitDouble((int) ((state & 0x600000000L) >>> 33) /* extract-active 0-0:double */, arguments0Value_)) {
                        double arguments0Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x600000000L) >>> 33) /* extract-active 0-0:double */, arguments0Value_);
                        if ((state & 0x1000L) != 0L /* is-active function(double, int) */) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20) /* extract-active 1-0:int */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x2000L) != 0L /* is-active function(double, long) */) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_)) {
                                long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23) /* extract-active 1-0:long */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x4000L) != 0L /* is-active function(double, RubyBignum) */) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x8000L) != 0L /* is-active function(double, double) */) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_)) {
                                double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27) /* extract-active 1-0:double */, arguments1Value_);
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // Fallback runs only after every typed group has failed for this call.
                if ((state & 0x10000L) != 0L /* is-active fallback */) {
                    if (fallbackGuard_(state, arguments0Value_, arguments1Value_)) {
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uses an else-if chain over the first operand's kind, unlike ATan2NodeGen. If the
             * first operand is an implicit int but no second kind fits, the long, bignum and
             * double tests for the first operand are never run, and the fallback is chosen at
             * once.
             */
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                long state = state_;
                int intCast0;
                int longCast0;
                int doubleCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    int intCast1;
                    int longCast1;
                    int doubleCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // The decimal shifts 17, 20, 23, 27, 29 and 33 equal the hex sums in
                        // ATan2NodeGen, so both nodes share one layout. Int-int with codes 1 and 1
                        // sets 1 << 17 | 1 << 20 | 1 = 1179649.
                        state = state | ((long) intCast0) << 17 /* set-implicit-active 0-0:int */;
                        state = state | ((long) intCast1) << 20 /* set-implicit-active 1-0:int */;
                        state_ = state = state | 0x1L /* add-active function(int, int) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state = state | ((long) intCast0) << 17 /* set-implicit-active 0-0:int */;
                        state = state | ((long) longCast1) << 23 /* set-implicit-active 1-0:long */;
                        state_ = state = state | 0x2L /* add-active function(int, long) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = state | ((long) intCast0) << 17 /* set-implicit-active 0-0:int */;
                        state_ = state = state | 0x4L /* add-active function(int, RubyBignum) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | ((long) intCast0) << 17 /* set-implicit-active 0-0:int */;
                        state = state | ((long) doubleCast1) << 27 /* set-implicit-active 1-0:double */;
                        state_ = state = state | 0x8L /* add-active function(int, double) */;
                        return function(arguments0Value_, arguments1Value_);
                    }
                } else if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    int intCast1;
                    int longCast1;
                    int doubleCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state = state | ((long) longCast0) << 29 /* set-implicit-active 0-0:long */;
                        state = state | ((long) intCast1) << 20 /* set-implicit-active 1-0:int */;
                        state_ = state = state | 0x10L /* add-active function(long, int) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state = state | ((long) longCast0) << 29 /* set-implicit-active 0-0:long */;
                        state = state | ((long) longCast1) << 23 /* set-implicit-active 1-0:long */;
                        state_ = state = state | 0x20L /* add-active function(long, long) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = state | ((long) longCast0) << 29 /* set-implicit-active 0-0:long */;
                        state_ = state = state | 0x40L /* add-active function(long, RubyBignum) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | ((long) longCast0) << 29 /* set-implicit-active 0-0:long */;
                        state = state | ((long) doubleCast1) << 27 /* set-implicit-active 1-0:double */;
                        state_ = state = state | 0x80L /* add-active function(long, double) */;
                        return function(arguments0Value_, arguments1Value_);
                    }
                } else if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    int intCast1;
                    int longCast1;
                    int doubleCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state = state | ((long) intCast1) << 20 /* set-implicit-active 1-0:int */;
                        state_ = state = state | 0x100L /* add-active function(RubyBignum, int) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state = state | ((long) longCast1) << 23 /* set-implicit-active 1-0:long */;
                        state_ = state = state | 0x200L /* add-active function(RubyBignum, long) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state_ = state = state | 0x400L /* add-active function(RubyBignum, RubyBignum) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | ((long) doubleCast1) << 27 /* set-implicit-active 1-0:double */;
                        state_ = state = state | 0x800L /* add-active function(RubyBignum, double) */;
                        return function(arguments0Value_, arguments1Value_);
                    }
                } else if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int intCast1;
                    int longCast1;
                    int doubleCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // Double-first codes go to bit 33; the (long) cast before the shift keeps
                        // them there instead of wrapping into the low bits.
                        state = state | ((long) doubleCast0) << 33 /* set-implicit-active 0-0:double */;
                        state = state | ((long) intCast1) << 20 /* set-implicit-active 1-0:int */;
                        state_ = state = state | 0x1000L /* add-active function(double, int) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state = state | ((long) doubleCast0) << 33 /* set-implicit-active 0-0:double */;
                        state = state | ((long) longCast1) << 23 /* set-implicit-active 1-0:long */;
                        state_ = state = state | 0x2000L /* add-active function(double, long) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = state | ((long) doubleCast0) << 33 /* set-implicit-active 0-0:double */;
                        state_ = state = state | 0x4000L /* add-active function(double, RubyBignum) */;
                        return function(arguments0Value_, arguments1Value_);
                    } else if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | ((long) doubleCast0) << 33 /* set-implicit-active 0-0:double */;
                        state = state | ((long) doubleCast1) << 27 /* set-implicit-active 1-0:double */;
                        state_ = state = state | 0x8000L /* add-active function(double, double) */;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached both when no first-operand kind fits and when the first fits but the
                // second does not.
                state_ = state = state | 0x10000L /* add-active fallback */;
                return function(arguments0Value, arguments1Value);
            }

            /**
             * 0x1ffffL selects the 17 active bits; a node with only bit 16 set reports
             * MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                long state = state_;
                if ((state & 0x1ffffL) == 0L /* no-active */) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0x1ffffL) & ((state & 0x1ffffL) - 1L)) == 0 /* exactly one active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Refuses pairs a typed case could take when the first operand is an implicit long, a
             * RubyBignum or an implicit double. A bignum second operand is refused only while the
             * matching pair bit (0x40, 0x400 or 0x4000) is clear.
             */
            private static boolean fallbackGuard_(long state, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value) /* substitute-boxing-guard long */) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value) /* long */) {
                        return false;
                    } else if ((state & 0x40L) == 0 /* is-not-active function(long, RubyBignum) */ && arguments1Value instanceof RubyBignum) /* RubyBignum */ {
                        return false;
                    } else if (RubyTypesGen.isImplicitDouble(arguments1Value) /* double */) {
                        return false;
                    }
                }
                if (arguments0Value instanceof RubyBignum) /* RubyBignum */ {
                    if (RubyTypesGen.isImplicitLong(arguments1Value) /* substitute-boxing-guard long */) {
                        return false;
                    } else if ((state & 0x400L) == 0 /* is-not-active function(RubyBignum, RubyBignum) */ && arguments1Value instanceof RubyBignum) /* RubyBignum */ {
                        return false;
                    } else if (RubyTypesGen.isImplicitDouble(arguments1Value) /* double */) {
                        return false;
                    }
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value) /* substitute-boxing-guard double */) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value) /* substitute-boxing-guard long */) {
                        return false;
                    } else if ((state & 0x4000L) == 0 /* is-not-active function(double, RubyBignum) */ && arguments1Value instanceof RubyBignum) /* RubyBignum */ {
                        return false;
                    } else if (RubyTypesGen.isImplicitDouble(arguments1Value) /* double */) {
                        return false;
                    }
                }
                // Pairs reaching true include every pair whose first operand passes none of the
                // three tests, whatever the second operand is.
                return true;
            }
        }
    }

    /**
     * Factory for LdexpNode, a two-operand node with only two cases.
     */
    @GeneratedBy(MathNodes.LdexpNode.class)
    public static final class LdexpNodeFactory implements NodeFactory<MathNodes.LdexpNode> {

        private LdexpNodeFactory() {
        }

        @Override
        public Class<MathNodes.LdexpNode> getNodeClass() {
            return MathNodes.LdexpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public MathNodes.LdexpNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.LdexpNode> getInstance() {
            return LDEXP_NODE_FACTORY_INSTANCE;
        }

        private static final LdexpNodeFactory LDEXP_NODE_FACTORY_INSTANCE = new LdexpNodeFactory();

        public static MathNodes.LdexpNode create(RubyNode[] arguments) {
            return new LdexpNodeGen(arguments);
        }

        /**
         * Node for LdexpNode: bit 0 is the (double, int) case and bit 1 the generic case. The
         * first operand's double code sits at bits 2-3 and the second operand's int code at bits
         * 4-6, so an int state is enough.
         */
        @GeneratedBy(MathNodes.LdexpNode.class)
        public static final class LdexpNodeGen extends MathNodes.LdexpNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            private LdexpNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Both operands must pass their stored-code checks together; if either fails, the
             * generic case is tried next.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active ldexp(double, int) */
                                && RubyTypesGen.isImplicitDouble((state & 0b1100) >>> 2, arguments0Value_)
                                && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments1Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b1100) >>> 2, arguments0Value_);
                    int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments1Value_);
                    return ldexp(arguments0Value__, arguments1Value__);
                }
                // The generic case is reused only if fallbackGuard_ confirms the pair is not
                // (implicit double, implicit int).
                if ((state & 0b10) != 0 /* is-active ldexp(Object, Object) */
                                && fallbackGuard_(arguments0Value_, arguments1Value_)) {
                    return ldexp(arguments0Value_, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tries the single typed pairing, first operand as implicit double and second as
             * implicit int; anything else, including a double first operand with a second that
             * fails the int test, takes the generic ldexp with bit 1.
             */
            private Object executeAndSpecialize(Object arguments0Value,
                            Object arguments1Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // All parts go in one expression: with double code 1 and int code 2 the
                        // new state is 1 | 1 << 2 | 2 << 4 = 37.
                        this.state_ = state = state | 0b1 | doubleCast0 << 2 | intCast1 << 4 /* add-active ldexp(double, int) */;
                        return ldexp(arguments0Value_, arguments1Value_);
                    }
                }
                this.state_ = state = state | 0b10 /* add-active ldexp(Object, Object) */;
                return ldexp(arguments0Value, arguments1Value);
            }

            /**
             * Only two active bits, masked by 0b11; with both set, 0b11 & 0b10 is non-zero, so
             * POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Takes no state, since there is no optional typed case that could still be pending.
             */
            private static boolean fallbackGuard_(Object arguments0Value,
                            Object arguments1Value) {
                if (RubyTypesGen.isImplicitDouble(arguments0Value) && RubyTypesGen.isImplicitInteger(arguments1Value)) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Factory for LGammaNode with the usual single-array contract.
     */
    @GeneratedBy(MathNodes.LGammaNode.class)
    public static final class LGammaNodeFactory implements NodeFactory<MathNodes.LGammaNode> {

        private LGammaNodeFactory() {
        }

        @Override
        public Class<MathNodes.LGammaNode> getNodeClass() {
            return MathNodes.LGammaNode.class;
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

        @Override
        public MathNodes.LGammaNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.LGammaNode> getInstance() {
            return L_GAMMA_NODE_FACTORY_INSTANCE;
        }

        private static final LGammaNodeFactory L_GAMMA_NODE_FACTORY_INSTANCE = new LGammaNodeFactory();

        public static MathNodes.LGammaNode create(RubyNode[] arguments) {
            return new LGammaNodeGen(arguments);
        }

        /**
         * Node for LGammaNode with the five-case layout; its lgamma overloads return RubyArray,
         * hence the return type of executeAndSpecialize.
         */
        @GeneratedBy(MathNodes.LGammaNode.class)
        public static final class LGammaNodeGen extends MathNodes.LGammaNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private LGammaNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Same dispatch as the other single-operand nodes, calling lgamma instead of function.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active lgamma(int) */
                                && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_);
                    return lgamma(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-active lgamma(long) */
                                && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    return lgamma(arguments0Value__);
                }
                if ((state & 0b100) != 0 /* is-active lgamma(RubyBignum) */
                                && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return lgamma(arguments0Value__);
                }
                if ((state & 0b1000) != 0 /* is-active lgamma(double) */
                                && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_);
                    return lgamma(arguments0Value__);
                }
                if ((state & 0b10000) != 0 /* is-active lgamma(Object) */
                                && fallbackGuard_(state, arguments0Value_)) {
                    return lgamma(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Each branch puts the active bit and the shifted code in one OR chain; for example
             * long code 2 adds 0b10 | 2 << 8 = 514.
             */
            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    this.state_ = state = state | 0b1 | intCast0 << 5 /* add-active lgamma(int) */;
                    return lgamma(arguments0Value_);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    this.state_ = state = state | 0b10 | longCast0 << 8 /* add-active lgamma(long) */;
                    return lgamma(arguments0Value_);
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    this.state_ = state = state | 0b100 /* add-active lgamma(RubyBignum) */;
                    return lgamma(arguments0Value_);
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    this.state_ = state = state | 0b1000 | doubleCast0 << 12 /* add-active lgamma(double) */;
                    return lgamma(arguments0Value_);
                }
                this.state_ = state = state | 0b10000 /* add-active lgamma(Object) */;
                return lgamma(arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            @SuppressWarnings("unused")
            private static boolean fallbackGuard_(int state,
                            Object arguments0Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    return false;
                }
                if ((state & 0b100) == 0 /* is-not-active lgamma(RubyBignum) */
                                && arguments0Value instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Factory for LogNode, whose node takes two children, the second of which may be NotProvided.
     */
    @GeneratedBy(MathNodes.LogNode.class)
    public static final class LogNodeFactory implements NodeFactory<MathNodes.LogNode> {

        private LogNodeFactory() {
        }

        @Override
        public Class<MathNodes.LogNode> getNodeClass() {
            return MathNodes.LogNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public MathNodes.LogNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.LogNode> getInstance() {
            return LOG_NODE_FACTORY_INSTANCE;
        }

        private static final LogNodeFactory LOG_NODE_FACTORY_INSTANCE = new LogNodeFactory();

        public static MathNodes.LogNode create(RubyNode[] arguments) {
            return new LogNodeGen(arguments);
        }

        /**
         * Two-operand node for LogNode with 22 active bits: 0-15 for the typed pairs, 16-19 for a
         * first operand of kind int, long, RubyBignum or double with a NotProvided second, 20 for
         * any first operand with NotProvided using a ToFNode, and 21 for the generic case. Cast
         * codes sit above bit 21, up to bit 39.
         */
        @GeneratedBy(MathNodes.LogNode.class)
        public static final class LogNodeGen extends MathNodes.LogNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Volatile because executeAndSpecialize writes it under a lock while execute may read
             * it on other threads; the ToFNode child is set before this field is written.
             */
            @CompilerDirectives.CompilationFinal private volatile long state_;
            /**
             * Created on the first call that needs the ToFNode path; it stays null until bit 20 is
             * set.
             */
            @Node.Child private ToFNode function20_toFNode_;

            private LogNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : null);
                this.arguments1_ = ((arguments != null && 1 < arguments.length) ? (arguments[1]) : null);
            }

            /**
             * Same grouped structure as ATan2NodeGen, with a fifth group for a NotProvided second
             * operand before the generic case.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                long state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0xfL) != 0) {
                    // The first operand's int code here lives at bits 22-24 (0x1c00000), not 17-19
                    // as in the other two-operand nodes, because the extra active bits push every
                    // code field higher.
                    if (RubyTypesGen.isImplicitInteger((int) ((state & 0x1c00000L) >>> 22), arguments0Value_)) {
                        int arguments0Value__ = (RubyTypesGen.asImplicitInteger((int) ((state & 0x1c00000L) >>> 22), arguments0Value_));
                        if ((state & 0x1L) != 0) {
                            // Second-operand codes in this node: int at bits 25-27, long at bits
                            // 28-31, double at bits 32-33.
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0xe000000L) >>> 25), arguments1Value_)) {
                                int arguments1Value__ = (RubyTypesGen.asImplicitInteger((int) ((state & 0xe000000L) >>> 25), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x2L) != 0) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0xf0000000L) >>> 28), arguments1Value_)) {
                                long arguments1Value__ = (RubyTypesGen.asImplicitLong((int) ((state & 0xf0000000L) >>> 28), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x4L) != 0) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x8L) != 0) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x300000000L) >>> 32), arguments1Value_)) {
                                double arguments1Value__ = (RubyTypesGen.asImplicitDouble((int) ((state & 0x300000000L) >>> 32), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                if ((state & 0xf0L) != 0) {
                    // The first operand's long code lives at bits 34-37 (0x3c00000000).
                    if (RubyTypesGen.isImplicitLong((int) ((state & 0x3c00000000L) >>> 34), arguments0Value_)) {
                        long arguments0Value__ = (RubyTypesGen.asImplicitLong((int) ((state & 0x3c00000000L) >>> 34), arguments0Value_));
                        if ((state & 0x10L) != 0) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0xe000000L) >>> 25), arguments1Value_)) {
                                int arguments1Value__ = (RubyTypesGen.asImplicitInteger((int) ((state & 0xe000000L) >>> 25), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x20L) != 0) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0xf0000000L) >>> 28), arguments1Value_)) {
                                long arguments1Value__ = (RubyTypesGen.asImplicitLong((int) ((state & 0xf0000000L) >>> 28), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x40L) != 0) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x80L) != 0) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x300000000L) >>> 32), arguments1Value_)) {
                                double arguments1Value__ = (RubyTypesGen.asImplicitDouble((int) ((state & 0x300000000L) >>> 32), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                if ((state & 0xf00L) != 0) {
                    if (arguments0Value_ instanceof RubyBignum) {
                        RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                        if ((state & 0x100L) != 0) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0xe000000L) >>> 25), arguments1Value_)) {
                                int arguments1Value__ = (RubyTypesGen.asImplicitInteger((int) ((state & 0xe000000L) >>> 25), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x200L) != 0) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0xf0000000L) >>> 28), arguments1Value_)) {
                                long arguments1Value__ = (RubyTypesGen.asImplicitLong((int) ((state & 0xf0000000L) >>> 28), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x400L) != 0) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x800L) != 0) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x300000000L) >>> 32), arguments1Value_)) {
                                double arguments1Value__ = (RubyTypesGen.asImplicitDouble((int) ((state & 0x300000000L) >>> 32), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                if ((state & 0xf000L) != 0) {
                    // The first operand's double code lives at bits 38-39 (0xc000000000).
                    if (RubyTypesGen.isImplicitDouble((int) ((state & 0xc000000000L) >>> 38), arguments0Value_)) {
                        double arguments0Value__ = (RubyTypesGen.asImplicitDouble((int) ((state & 0xc000000000L) >>> 38), arguments0Value_));
                        if ((state & 0x1000L) != 0) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0xe000000L) >>> 25), arguments1Value_)) {
                                int arguments1Value__ = (RubyTypesGen.asImplicitInteger((int) ((state & 0xe000000L) >>> 25), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x2000L) != 0) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0xf0000000L) >>> 28), arguments1Value_)) {
                                long arguments1Value__ = (RubyTypesGen.asImplicitLong((int) ((state & 0xf0000000L) >>> 28), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x4000L) != 0) {
                            if (arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x8000L) != 0) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0x300000000L) >>> 32), arguments1Value_)) {
                                double arguments1Value__ = (RubyTypesGen.asImplicitDouble((int) ((state & 0x300000000L) >>> 32), arguments1Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                }
                // Group for an absent second operand, entered if any of bits 16-20 is set. The
                // first operand's code fields are the same ones the typed pairs use, so both kinds
                // of case share them.
                if ((state & 0x1f0000L) != 0) {
                    if (arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        if ((state & 0x10000L) != 0) {
                            if (RubyTypesGen.isImplicitInteger((int) ((state & 0x1c00000L) >>> 22), arguments0Value_)) {
                                int arguments0Value__ = (RubyTypesGen.asImplicitInteger((int) ((state & 0x1c00000L) >>> 22), arguments0Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x20000L) != 0) {
                            if (RubyTypesGen.isImplicitLong((int) ((state & 0x3c00000000L) >>> 34), arguments0Value_)) {
                                long arguments0Value__ = (RubyTypesGen.asImplicitLong((int) ((state & 0x3c00000000L) >>> 34), arguments0Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x40000L) != 0) {
                            if (arguments0Value_ instanceof RubyBignum) {
                                RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x80000L) != 0) {
                            if (RubyTypesGen.isImplicitDouble((int) ((state & 0xc000000000L) >>> 38), arguments0Value_)) {
                                double arguments0Value__ = (RubyTypesGen.asImplicitDouble((int) ((state & 0xc000000000L) >>> 38), arguments0Value_));
                                return function(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state & 0x100000L) != 0) {
                            // Bit 20 takes any first operand, with no type test, together with the
                            // ToFNode child created during specialization.
                            return function(arguments0Value_, arguments1Value__, function20_toFNode_);
                        }
                    }
                }
                // Generic case, bit 21, guarded by fallbackGuard_.
                if ((state & 0x200000L) != 0) {
                    if (fallbackGuard_(state, arguments0Value_, arguments1Value_)) {
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Specializes under the node's lock, so two threads cannot OR bits into the state at
             * the same moment. The lock is released just before each call to function, so the
             * computation itself runs unlocked; hasLock tells the finally block whether an
             * exception came before that release.
             */
            @SuppressWarnings("cast")
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // The state is read after taking the lock, so it includes bits another thread
                // added in the meantime.
                long state = state_;
                try {
                    int intCast0;
                    if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                        int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            // Int-int with codes 1 and 1 adds 1 << 22 | 1 << 25 | 1 = 37748737.
                            state = state | (((long) intCast0) << 22);
                            state = state | (((long) intCast1) << 25);
                            state_ = state = state | 0x1L;
                            // The unlock comes after the state write, so the next thread to take
                            // the lock sees the new bits.
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            state = state | (((long) intCast0) << 22);
                            state = state | (((long) longCast1) << 28);
                            state_ = state = state | 0x2L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            state = state | (((long) intCast0) << 22);
                            state_ = state = state | 0x4L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            state = state | (((long) intCast0) << 22);
                            state = state | (((long) doubleCast1) << 32);
                            state_ = state = state | 0x8L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                    }
                    // Unlike HypotNodeGen, separate ifs let a first operand that fits int but
                    // pairs with no second kind go on to the long test.
                    int longCast0;
                    if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                        long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            state = state | (((long) longCast0) << 34);
                            state = state | (((long) intCast1) << 25);
                            state_ = state = state | 0x10L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            state = state | (((long) longCast0) << 34);
                            state = state | (((long) longCast1) << 28);
                            state_ = state = state | 0x20L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            state = state | (((long) longCast0) << 34);
                            state_ = state = state | 0x40L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            state = state | (((long) longCast0) << 34);
                            state = state | (((long) doubleCast1) << 32);
                            state_ = state = state | 0x80L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                    }
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            state = state | (((long) intCast1) << 25);
                            state_ = state = state | 0x100L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            state = state | (((long) longCast1) << 28);
                            state_ = state = state | 0x200L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            state_ = state = state | 0x400L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            state = state | (((long) doubleCast1) << 32);
                            state_ = state = state | 0x800L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                    }
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            state = state | (((long) doubleCast0) << 38);
                            state = state | (((long) intCast1) << 25);
                            state_ = state = state | 0x1000L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            state = state | (((long) doubleCast0) << 38);
                            state = state | (((long) longCast1) << 28);
                            state_ = state = state | 0x2000L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            state = state | (((long) doubleCast0) << 38);
                            state_ = state = state | 0x4000L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            state = state | (((long) doubleCast0) << 38);
                            state = state | (((long) doubleCast1) << 32);
                            state_ = state = state | 0x8000L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                    }
                    // Reached only after all 16 typed pairings failed. A NotProvided second
                    // operand then selects the first operand's kind among bits 16-19, or bit 20 as
                    // a catch-all.
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        int intCast0_;
                        if ((intCast0_ = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0_, arguments0Value);
                            // Uses the same field as the int-first pairs: code 1 sets bit 22, so
                            // the int-first typed group and this case read one shared code.
                            state = state | (((long) intCast0_) << 22);
                            state_ = state = state | 0x10000L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        int longCast0_;
                        if ((longCast0_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0_, arguments0Value);
                            state = state | (((long) longCast0_) << 34);
                            state_ = state = state | 0x20000L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        if (arguments0Value instanceof RubyBignum) {
                            RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                            state_ = state = state | 0x40000L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast0_;
                        if ((doubleCast0_ = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                            double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0_, arguments0Value);
                            state = state | (((long) doubleCast0_) << 38);
                            state_ = state = state | 0x80000L;
                            lock.unlock();
                            hasLock = false;
                            return function(arguments0Value_, arguments1Value_);
                        }
                        // insert adopts the new ToFNode into this node's tree. It is assigned
                        // before the state write, so a thread that sees bit 20 in the volatile
                        // state also sees the child.
                        function20_toFNode_ = super.insert((ToFNode.create()));
                        state_ = state = state | 0x100000L;
                        lock.unlock();
                        hasLock = false;
                        return function(arguments0Value, arguments1Value_, function20_toFNode_);
                    }
                    // No typed pairing and no NotProvided second operand: generic case with bit 21
                    // (0x200000).
                    state_ = state = state | 0x200000L;
                    lock.unlock();
                    hasLock = false;
                    return function(arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The active bits are 0-21, mask 0x3fffff; none set means UNINITIALIZED.
             */
            public NodeCost getCost() {
                long state = state_;
                if ((state & 0x3fffffL) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state & 0x3fffffL) - 1) != 0 /* is-not-single */) {
                        return NodeCost.POLYMORPHIC;
                    }
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Like the other two-operand guards for the typed pairs, plus one extra refusal: a
             * NotProvided second operand while bit 20 is clear, so its first arrival creates the
             * ToFNode path instead of falling back.
             */
            private static boolean fallbackGuard_(long state, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        return false;
                    }
                    if (((state & 0x40L)) == 0 && arguments1Value instanceof RubyBignum) {
                        return false;
                    }
                    if (RubyTypesGen.isImplicitDouble(arguments1Value)) {
                        return false;
                    }
                }
                if (arguments0Value instanceof RubyBignum) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        return false;
                    }
                    if (((state & 0x400L)) == 0 && arguments1Value instanceof RubyBignum) {
                        return false;
                    }
                    if (RubyTypesGen.isImplicitDouble(arguments1Value)) {
                        return false;
                    }
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        return false;
                    }
                    if (((state & 0x4000L)) == 0 && arguments1Value instanceof RubyBignum) {
                        return false;
                    }
                    if (RubyTypesGen.isImplicitDouble(arguments1Value)) {
                        return false;
                    }
                }
                if (((state & 0x100000L)) == 0 && arguments1Value instanceof NotProvided) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Factory for Log10Node; the node type is imported, so the short name is used throughout.
     */
    @GeneratedBy(MathNodes.Log10Node.class)
    public static final class Log10NodeFactory implements NodeFactory<Log10Node> {

        private Log10NodeFactory() {
        }

        @Override
        public Class<Log10Node> getNodeClass() {
            return Log10Node.class;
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

        @Override
        public Log10Node createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<Log10Node> getInstance() {
            return LOG10_NODE_FACTORY_INSTANCE;
        }

        public static Log10Node create(RubyNode[] arguments) {
            return new Log10NodeGen(arguments);
        }

        private static final Log10NodeFactory LOG10_NODE_FACTORY_INSTANCE = new Log10NodeFactory();

        /**
         * Node for Log10Node, five-case single-operand layout in an int state.
         */
        @GeneratedBy(MathNodes.Log10Node.class)
        public static final class Log10NodeGen extends Log10Node {

            @Child private RubyNode arguments0_;
            /**
             * CompilationFinal through the direct import, with the same meaning as the qualified
             * form used elsewhere.
             */
            @CompilationFinal private int state_;

            private Log10NodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Fast path in the usual order; with state 0 every check fails at its bit test, so no
             * type test runs before specialization.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b100) != 0 /* is-active function(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return function(arguments0Value__);
                }
                if ((state & 0b1000) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b10000) != 0 /* is-active function(Object) */ && fallbackGuard_(state, arguments0Value_)) {
                    return function(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Writes the code, then the active bit, in two statements; for example int code 5 from
             * state 0 ends at 5 << 5 | 1 = 161.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int integerCast0;
                if ((integerCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(integerCast0, arguments0Value);
                    state = integerCast0 << 5 | state;
                    state = state | 0b1 /* add-active function(int) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state = longCast0 << 8 | state;
                    state = state | 0b10 /* add-active function(long) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    state = state | 0b100 /* add-active function(RubyBignum) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    state = doubleCast0 << 12 | state;
                    state = state | 0b1000 /* add-active function(double) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                state = state | 0b10000 /* add-active function(Object) */;
                state_ = state;
                return function(arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0/* is-single-active function(int), function(long), function(RubyBignum), function(double), function(Object) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Same three refusals; a RubyBignum passes here only once bit 2 is set, and by then
             * execute's bignum test catches it first.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    return false;
                }
                if ((state & 0b100) == 0 /* is-not-active function(RubyBignum) */ && arguments0Value instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Factory for Log2Node with the usual single-array contract.
     */
    @GeneratedBy(MathNodes.Log2Node.class)
    public static final class Log2NodeFactory implements NodeFactory<Log2Node> {

        private Log2NodeFactory() {
        }

        @Override
        public Class<Log2Node> getNodeClass() {
            return Log2Node.class;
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

        @Override
        public Log2Node createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<Log2Node> getInstance() {
            return LOG2_NODE_FACTORY_INSTANCE;
        }

        public static Log2Node create(RubyNode[] arguments) {
            return new Log2NodeGen(arguments);
        }

        private static final Log2NodeFactory LOG2_NODE_FACTORY_INSTANCE = new Log2NodeFactory();

        /**
         * Node for Log2Node, laid out like Log10NodeGen.
         */
        @GeneratedBy(MathNodes.Log2Node.class)
        public static final class Log2NodeGen extends Log2Node {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private Log2NodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * A RubyBignum on a node with only bit 0 set fails every test and specializes, leaving
             * bits 0 and 2 set (low bits 0b101).
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b100) != 0 /* is-active function(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return function(arguments0Value__);
                }
                if ((state & 0b1000) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b10000) != 0 /* is-active function(Object) */ && fallbackGuard_(state, arguments0Value_)) {
                    return function(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Each branch returns, so only one case is added per call even if the value would fit
             * several.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int integerCast0;
                if ((integerCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(integerCast0, arguments0Value);
                    state = integerCast0 << 5 | state;
                    state = state | 0b1 /* add-active function(int) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state = longCast0 << 8 | state;
                    state = state | 0b10 /* add-active function(long) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    state = state | 0b100 /* add-active function(RubyBignum) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    state = doubleCast0 << 12 | state;
                    state = state | 0b1000 /* add-active function(double) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                state = state | 0b10000 /* add-active function(Object) */;
                state_ = state;
                return function(arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0/* is-single-active function(int), function(long), function(RubyBignum), function(double), function(Object) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            private static boolean fallbackGuard_(int state, Object arguments0Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    return false;
                }
                if ((state & 0b100) == 0 /* is-not-active function(RubyBignum) */ && arguments0Value instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Factory for MinNode; the node takes two children and has no generic case.
     */
    @GeneratedBy(MathNodes.MinNode.class)
    public static final class MinNodeFactory implements NodeFactory<MinNode> {

        private MinNodeFactory() {
        }

        @Override
        public Class<MinNode> getNodeClass() {
            return MinNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public MinNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MinNode> getInstance() {
            return MIN_NODE_FACTORY_INSTANCE;
        }

        public static MinNode create(RubyNode[] arguments) {
            return new MinNodeGen(arguments);
        }

        private static final MinNodeFactory MIN_NODE_FACTORY_INSTANCE = new MinNodeFactory();

        /**
         * Node for MinNode with two cases, (int, int) and (long, long), each passing its own
         * ConditionProfile to min. Any other pair throws UnsupportedSpecializationException.
         */
        @GeneratedBy(MathNodes.MinNode.class)
        public static final class MinNodeGen extends MinNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bit 0 is the int pair and bit 1 the long pair; int codes at bits 2-4 and 5-7, long
             * codes at bits 8-11 and 12-15. Volatile because it is written under a lock.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Profile for the int pair; assigned under the lock before bit 0 is published.
             */
            @CompilationFinal private ConditionProfile min0_profile_;
            /**
             * Profile for the long pair, assigned when bit 1 is set.
             */
            @CompilationFinal private ConditionProfile min1_profile_;

            private MinNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Tries the int pair, then the long pair; with no generic case, a miss always goes to
             * specialization, which may throw.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both operands must pass their own int checks with their own codes: the first
                // from bits 2-4, the second from bits 5-7.
                if ((state & 0b1) != 0 /* is-active min(int, int, ConditionProfile) */ && RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2, arguments0Value_) && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments1Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2, arguments0Value_);
                    int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments1Value_);
                    return min(arguments0Value__, arguments1Value__, min0_profile_);
                }
                if ((state & 0b10) != 0 /* is-active min(long, long, ConditionProfile) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_) && RubyTypesGen.isImplicitLong((state & 0b1111000000000000) >>> 12, arguments1Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000000000) >>> 12, arguments1Value_);
                    return min(arguments0Value__, arguments1Value__, min1_profile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Holds the lock while choosing and recording a case. The profile is stored before
             * state_, so a reader that sees a set bit also sees its profile. When neither pairing
             * fits, the exception is thrown with the lock still held and the finally block
             * releases it.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int integerCast0;
                    if ((integerCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                        int arguments0Value_ = RubyTypesGen.asImplicitInteger(integerCast0, arguments0Value);
                        int integerCast1;
                        if ((integerCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(integerCast1, arguments1Value);
                            min0_profile_ = ConditionProfile.create();
                            // Codes 1 and 2 give 1 << 2 | 2 << 5 | 1 = 69.
                            state = integerCast0 << 2 | state;
                            state = integerCast1 << 5 | state;
                            state = state | 0b1 /* add-active min(int, int, ConditionProfile) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return min(arguments0Value_, arguments1Value_, min0_profile_);
                        }
                    }
                    int longCast0;
                    if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                        long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            min1_profile_ = ConditionProfile.create();
                            // Long codes 1 and 1 give 1 << 8 | 1 << 12 | 0b10 = 4354.
                            state = longCast0 << 8 | state;
                            state = longCast1 << 12 | state;
                            state = state | 0b10 /* add-active min(long, long, ConditionProfile) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return min(arguments0Value_, arguments1Value_, min1_profile_);
                        }
                    }
                    // Pairs fitting neither case end here; the exception carries both child nodes
                    // and both values.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only two active bits; with both set, 0b11 & 0b10 is non-zero, so POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0/* is-single-active min(int, int, ConditionProfile), min(long, long, ConditionProfile) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for SinNode with the usual single-array contract.
     */
    @GeneratedBy(MathNodes.SinNode.class)
    public static final class SinNodeFactory implements NodeFactory<MathNodes.SinNode> {

        private static final SinNodeFactory SIN_NODE_FACTORY_INSTANCE = new SinNodeFactory();

        private SinNodeFactory() {
        }

        @Override
        public MathNodes.SinNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MathNodes.SinNode> getNodeClass() {
            return MathNodes.SinNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<MathNodes.SinNode> getInstance() {
            return SIN_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.SinNode create(RubyNode[] arguments) {
            return new SinNodeFactory.SinNodeGen(arguments);
        }

        /**
         * Node for SinNode; calls through this.function, the same overloads the other five-case
         * nodes use.
         */
        @GeneratedBy(MathNodes.SinNode.class)
        public static final class SinNodeGen extends MathNodes.SinNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private SinNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * The locals stateValue and argumentValue play the usual roles; check order is int,
             * long, RubyBignum, double, fallback.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state_;
                Object argumentValue = this.arguments0_.execute(frameValue);
                if ((stateValue & 0b1) != 0 /* is-active int */ && RubyTypesGen.isImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue)) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10) != 0 /* is-active long */ && RubyTypesGen.isImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue)) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b100) != 0 /* is-active RubyBignum */ && argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b1000) != 0 /* is-active double */ && RubyTypesGen.isImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue)) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10000) != 0 /* is-active fallback */ && fallbackGuard_(stateValue, argumentValue)) {
                    return this.function(argumentValue);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue);
            }

            /**
             * Three locals start at 0 for the int, long and double codes; each is overwritten by
             * its test before use, so the initial zeros never reach the state.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int stateValue = this.state_;
                int implicitState0 = 0;
                int implicitState1 = 0;
                int implicitState3 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    stateValue = stateValue | (implicitState0 << 5) /* set-implicit-state int */;
                    stateValue = stateValue | 0b1 /* set-active int */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState1 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong(implicitState1, argumentValue);
                    stateValue = stateValue | (implicitState1 << 8) /* set-implicit-state long */;
                    stateValue = stateValue | 0b10 /* set-active long */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    stateValue = stateValue | 0b100 /* set-active RubyBignum */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState3 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(implicitState3, argumentValue);
                    stateValue = stateValue | (implicitState3 << 12) /* set-implicit-state double */;
                    stateValue = stateValue | 0b1000 /* set-active double */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                stateValue = stateValue | 0b10000 /* set-active fallback */;
                state_ = stateValue;
                return this.function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int stateValue = state_;
                if ((stateValue & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((stateValue & 0b11111 & ((stateValue & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            private static boolean fallbackGuard_(int stateValue, Object argumentValue) {
                if (RubyTypesGen.isImplicitLong(argumentValue)) {
                    return false;
                }
                if ((stateValue & 0b100) == 0 /* is-not-active RubyBignum */ && (argumentValue instanceof RubyBignum)) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Factory for SinHNode with the usual single-array contract.
     */
    @GeneratedBy(MathNodes.SinHNode.class)
    public static final class SinHNodeFactory implements NodeFactory<MathNodes.SinHNode> {

        private static final SinHNodeFactory SIN_H_NODE_FACTORY_INSTANCE = new SinHNodeFactory();

        private SinHNodeFactory() {
        }

        @Override
        public MathNodes.SinHNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MathNodes.SinHNode> getNodeClass() {
            return MathNodes.SinHNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<MathNodes.SinHNode> getInstance() {
            return SIN_H_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.SinHNode create(RubyNode[] arguments) {
            return new SinHNodeFactory.SinHNodeGen(arguments);
        }

        /**
         * Node for SinHNode, laid out like SinNodeGen.
         */
        @GeneratedBy(MathNodes.SinHNode.class)
        public static final class SinHNodeGen extends MathNodes.SinHNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private SinHNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Worked path: state 0b01000 with double code 1 stored (4096 | 8 = 4104) sends a value
             * passing that check through the fourth test; other kinds miss and specialize.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state_;
                Object argumentValue = this.arguments0_.execute(frameValue);
                if ((stateValue & 0b1) != 0 /* is-active int */ && RubyTypesGen.isImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue)) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10) != 0 /* is-active long */ && RubyTypesGen.isImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue)) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b100) != 0 /* is-active RubyBignum */ && argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b1000) != 0 /* is-active double */ && RubyTypesGen.isImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue)) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10000) != 0 /* is-active fallback */ && fallbackGuard_(stateValue, argumentValue)) {
                    return this.function(argumentValue);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue);
            }

            /**
             * Tests stop at the first fit, so for an implicit int neither the long nor the double
             * code is computed.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int stateValue = this.state_;
                int implicitState0 = 0;
                int implicitState1 = 0;
                int implicitState3 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    stateValue = stateValue | (implicitState0 << 5) /* set-implicit-state int */;
                    stateValue = stateValue | 0b1 /* set-active int */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState1 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong(implicitState1, argumentValue);
                    stateValue = stateValue | (implicitState1 << 8) /* set-implicit-state long */;
                    stateValue = stateValue | 0b10 /* set-active long */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    stateValue = stateValue | 0b100 /* set-active RubyBignum */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState3 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(implicitState3, argumentValue);
                    stateValue = stateValue | (implicitState3 << 12) /* set-implicit-state double */;
                    stateValue = stateValue | 0b1000 /* set-active double */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                stateValue = stateValue | 0b10000 /* set-active fallback */;
                state_ = stateValue;
                return this.function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int stateValue = state_;
                if ((stateValue & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((stateValue & 0b11111 & ((stateValue & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            private static boolean fallbackGuard_(int stateValue, Object argumentValue) {
                if (RubyTypesGen.isImplicitLong(argumentValue)) {
                    return false;
                }
                if ((stateValue & 0b100) == 0 /* is-not-active RubyBignum */ && (argumentValue instanceof RubyBignum)) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Factory for TanNode with the usual single-array contract.
     */
    @GeneratedBy(MathNodes.TanNode.class)
    public static final class TanNodeFactory implements NodeFactory<MathNodes.TanNode> {

        private static final TanNodeFactory TAN_NODE_FACTORY_INSTANCE = new TanNodeFactory();

        private TanNodeFactory() {
        }

        @Override
        public MathNodes.TanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MathNodes.TanNode> getNodeClass() {
            return MathNodes.TanNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<MathNodes.TanNode> getInstance() {
            return TAN_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.TanNode create(RubyNode[] arguments) {
            return new TanNodeFactory.TanNodeGen(arguments);
        }

        /**
         * Node for TanNode, same layout as SinNodeGen.
         */
        @GeneratedBy(MathNodes.TanNode.class)
        public static final class TanNodeGen extends MathNodes.TanNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private TanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * If the child returns a value no typed test accepts and bit 4 is clear, the node
             * specializes and sets bit 4; later such values take the generic branch once
             * fallbackGuard_ agrees.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state_;
                Object argumentValue = this.arguments0_.execute(frameValue);
                if ((stateValue & 0b1) != 0 /* is-active int */ && RubyTypesGen.isImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue)) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger((stateValue & 0b11100000) >>> 5 /* extract-implicit-state int */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10) != 0 /* is-active long */ && RubyTypesGen.isImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue)) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong((stateValue & 0b111100000000) >>> 8 /* extract-implicit-state long */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b100) != 0 /* is-active RubyBignum */ && argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b1000) != 0 /* is-active double */ && RubyTypesGen.isImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue)) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble((stateValue & 0b11000000000000) >>> 12 /* extract-implicit-state double */, argumentValue);
                    return this.function(argumentValue_);
                }
                if ((stateValue & 0b10000) != 0 /* is-active fallback */ && fallbackGuard_(stateValue, argumentValue)) {
                    return this.function(argumentValue);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue);
            }

            /**
             * The int test runs first; for a value it accepts, implicitState1 and implicitState3
             * keep their initial 0.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int stateValue = this.state_;
                int implicitState0 = 0;
                int implicitState1 = 0;
                int implicitState3 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0) {
                    int argumentValue_ = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    stateValue = stateValue | (implicitState0 << 5) /* set-implicit-state int */;
                    stateValue = stateValue | 0b1 /* set-active int */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState1 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong(implicitState1, argumentValue);
                    stateValue = stateValue | (implicitState1 << 8) /* set-implicit-state long */;
                    stateValue = stateValue | 0b10 /* set-active long */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_ = (RubyBignum) argumentValue;
                    stateValue = stateValue | 0b100 /* set-active RubyBignum */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                if ((implicitState3 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0) {
                    double argumentValue_ = RubyTypesGen.asImplicitDouble(implicitState3, argumentValue);
                    stateValue = stateValue | (implicitState3 << 12) /* set-implicit-state double */;
                    stateValue = stateValue | 0b1000 /* set-active double */;
                    state_ = stateValue;
                    return this.function(argumentValue_);
                }
                stateValue = stateValue | 0b10000 /* set-active fallback */;
                state_ = stateValue;
                return this.function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int stateValue = state_;
                if ((stateValue & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((stateValue & 0b11111 & ((stateValue & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Three refusals; true is returned only for values passing none of them.
             */
            private static boolean fallbackGuard_(int stateValue, Object argumentValue) {
                if (RubyTypesGen.isImplicitLong(argumentValue)) {
                    return false;
                }
                if ((stateValue & 0b100) == 0 /* is-not-active RubyBignum */ && (argumentValue instanceof RubyBignum)) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentValue)) {
                    return false;
                }
                return true;
            }

        }
    }

    /**
     * Factory for TanHNode; its signature lists are built from explicit arrays.
     */
    @GeneratedBy(MathNodes.TanHNode.class)
    public static final class TanHNodeFactory implements NodeFactory<MathNodes.TanHNode> {
        private TanHNodeFactory() {
        }

        @Override
        public Class<MathNodes.TanHNode> getNodeClass() {
            return MathNodes.TanHNode.class;
        }

        @Override

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class[] {RubyNode[].class}));
        }

        @Override

        public MathNodes.TanHNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MathNodes.TanHNode> getInstance() {
            return TAN_H_NODE_FACTORY_INSTANCE;
        }

        private static final TanHNodeFactory TAN_H_NODE_FACTORY_INSTANCE = new TanHNodeFactory();

        public static MathNodes.TanHNode create(RubyNode[] arguments) {
            return new TanHNodeGen(arguments);
        }

        /**
         * Node for TanHNode with the five-case layout; its state local is named state_0.
         */
        @GeneratedBy(MathNodes.TanHNode.class)
        public static final class TanHNodeGen extends MathNodes.TanHNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private TanHNodeGen(RubyNode[] arguments) { this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if ((state_0 & 0b1) != 0  /* is-active tanHImplicitInteger */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits tanHImplicitInteger */, argumentValue_)) {
                    int argumentValue_1_ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits tanHImplicitInteger */, argumentValue_);
                    return function(argumentValue_1_);
                }
                if ((state_0 & 0b10) != 0  /* is-active tanHImplicitLong */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits tanHImplicitLong */, argumentValue_)) {
                    long argumentValue_2_ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits tanHImplicitLong */, argumentValue_);
                    return function(argumentValue_2_);
                }
                if ((state_0 & 0b100) != 0  /* is-active tanHRubyBignum */ && argumentValue_ instanceof RubyBignum) {
                    RubyBignum argumentValue_3_ = (RubyBignum) argumentValue_;
                    return function(argumentValue_3_);
                }
                if ((state_0 & 0b1000) != 0  /* is-active tanHImplicitDouble */ && RubyTypesGen.isImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits tanHImplicitDouble */, argumentValue_)) {
                    double argumentValue_4_ = RubyTypesGen.asImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits tanHImplicitDouble */, argumentValue_);
                    return function(argumentValue_4_);
                }
                if ((state_0 & 0b10000) != 0  /* is-active tanHFallback */ && fallbackGuard_(state_0, argumentValue_)) {
                    return function(argumentValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * One reused local, implicitState0, takes the int, then long, then double code as each
             * test runs; each branch consumes it before the next test overwrites it.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int state_0 = this.state_;
                int implicitState0 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0 /* is-implicit-expect tanHImplicitInteger */) {
                    int argumentValue_1;
                    argumentValue_1 = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    // Shift and active bit in one expression: int code 2 gives 2 << 5 | 1 = 65.
                    this.state_ = state_0 = state_0 | (implicitState0 << 5) /* typeCheckedAndImplicitCastState tanHImplicitInteger */ | 0b1 /* active tanHImplicitInteger */;

                    return function(argumentValue_1);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0 /* is-implicit-expect tanHImplicitLong */) {
                    long argumentValue_2;
                    argumentValue_2 = RubyTypesGen.asImplicitLong(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 8) /* typeCheckedAndImplicitCastState tanHImplicitLong */ | 0b10 /* active tanHImplicitLong */;

                    return function(argumentValue_2);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_3 = (RubyBignum) argumentValue;
                    this.state_ = state_0 = state_0 | 0b100 /* active tanHRubyBignum */;

                    return function(argumentValue_3);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0 /* is-implicit-expect tanHImplicitDouble */) {
                    double argumentValue_4;
                    argumentValue_4 = RubyTypesGen.asImplicitDouble(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 12) /* typeCheckedAndImplicitCastState tanHImplicitDouble */ | 0b1000 /* active tanHImplicitDouble */;

                    return function(argumentValue_4);
                }
                this.state_ = state_0 = state_0 | 0b10000 /* active tanHFallback */;

                return function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_;
                if ((state_0 & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & 0b11111 & ((state_0 & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Written as nested negations but equal to the three-check form used elsewhere: false
             * for an implicit long, for a RubyBignum while bit 2 is clear, and for an implicit
             * double; true otherwise.
             */
            private static boolean fallbackGuard_(int state_0, Object argumentValue) {
                if (!RubyTypesGen.isImplicitLong(argumentValue)) {
                    if (((state_0 & 0b100) == 0 /* does-not-have tanHRubyBignum */) && argumentValue instanceof RubyBignum) {
                        return false;
                    }
                    if (!RubyTypesGen.isImplicitDouble(argumentValue)) {
                        return true;
                    }
                }
                return false;
            }

        }
    }

    /**
     * Factory for SqrtNode, same form as the TanHNode factory.
     */
    @GeneratedBy(MathNodes.SqrtNode.class)
    public static final class SqrtNodeFactory implements NodeFactory<MathNodes.SqrtNode> {
        private SqrtNodeFactory() {
        }

        @Override
        public Class<MathNodes.SqrtNode> getNodeClass() {
            return MathNodes.SqrtNode.class;
        }

        @Override

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class[] {RubyNode[].class}));
        }

        @Override

        public MathNodes.SqrtNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MathNodes.SqrtNode> getInstance() {
            return SQRT_NODE_FACTORY_INSTANCE;
        }

        private static final SqrtNodeFactory SQRT_NODE_FACTORY_INSTANCE = new SqrtNodeFactory();

        public static MathNodes.SqrtNode create(RubyNode[] arguments) {
            return new SqrtNodeGen(arguments);
        }

        /**
         * Node for SqrtNode with the same layout and case order as TanHNodeGen.
         */
        @GeneratedBy(MathNodes.SqrtNode.class)
        public static final class SqrtNodeGen extends MathNodes.SqrtNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private SqrtNodeGen(RubyNode[] arguments) { this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            /**
             * A fresh node has state 0, so all five bit tests fail without any type test and the
             * first call always goes through executeAndSpecialize.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if ((state_0 & 0b1) != 0  /* is-active sqrtImplicitInteger */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits sqrtImplicitInteger */, argumentValue_)) {
                    int argumentValue_1_ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits sqrtImplicitInteger */, argumentValue_);
                    return function(argumentValue_1_);
                }
                if ((state_0 & 0b10) != 0  /* is-active sqrtImplicitLong */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits sqrtImplicitLong */, argumentValue_)) {
                    long argumentValue_2_ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits sqrtImplicitLong */, argumentValue_);
                    return function(argumentValue_2_);
                }
                if ((state_0 & 0b100) != 0  /* is-active sqrtRubyBignum */ && argumentValue_ instanceof RubyBignum) {
                    RubyBignum argumentValue_3_ = (RubyBignum) argumentValue_;
                    return function(argumentValue_3_);
                }
                if ((state_0 & 0b1000) != 0  /* is-active sqrtImplicitDouble */ && RubyTypesGen.isImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits sqrtImplicitDouble */, argumentValue_)) {
                    double argumentValue_4_ = RubyTypesGen.asImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits sqrtImplicitDouble */, argumentValue_);
                    return function(argumentValue_4_);
                }
                if ((state_0 & 0b10000) != 0  /* is-active sqrtFallback */ && fallbackGuard_(state_0, argumentValue_)) {
                    return function(argumentValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * The first fitting kind is recorded; a RubyBignum on a fresh node, for example,
             * yields state 0b100 with no code bits.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int state_0 = this.state_;
                int implicitState0 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0 /* is-implicit-expect sqrtImplicitInteger */) {
                    int argumentValue_1;
                    argumentValue_1 = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 5) /* typeCheckedAndImplicitCastState sqrtImplicitInteger */ | 0b1 /* active sqrtImplicitInteger */;

                    return function(argumentValue_1);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0 /* is-implicit-expect sqrtImplicitLong */) {
                    long argumentValue_2;
                    argumentValue_2 = RubyTypesGen.asImplicitLong(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 8) /* typeCheckedAndImplicitCastState sqrtImplicitLong */ | 0b10 /* active sqrtImplicitLong */;

                    return function(argumentValue_2);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_3 = (RubyBignum) argumentValue;
                    this.state_ = state_0 = state_0 | 0b100 /* active sqrtRubyBignum */;

                    return function(argumentValue_3);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0 /* is-implicit-expect sqrtImplicitDouble */) {
                    double argumentValue_4;
                    argumentValue_4 = RubyTypesGen.asImplicitDouble(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 12) /* typeCheckedAndImplicitCastState sqrtImplicitDouble */ | 0b1000 /* active sqrtImplicitDouble */;

                    return function(argumentValue_4);
                }
                this.state_ = state_0 = state_0 | 0b10000 /* active sqrtFallback */;

                return function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_;
                if ((state_0 & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & 0b11111 & ((state_0 & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            private static boolean fallbackGuard_(int state_0, Object argumentValue) {
                if (!RubyTypesGen.isImplicitLong(argumentValue)) {
                    if (((state_0 & 0b100) == 0 /* does-not-have sqrtRubyBignum */) && argumentValue instanceof RubyBignum) {
                        return false;
                    }
                    if (!RubyTypesGen.isImplicitDouble(argumentValue)) {
                        return true;
                    }
                }
                return false;
            }

        }
    }

    /**
     * Factory for SimpleMonadicMathNode; the factory class, its getInstance and the node class are
     * protected, while create stays public.
     */
    @GeneratedBy(MathNodes.SimpleMonadicMathNode.class)
    protected static final class SimpleMonadicMathNodeFactory implements NodeFactory<MathNodes.SimpleMonadicMathNode> {
        private SimpleMonadicMathNodeFactory() {
        }

        @Override
        public Class<MathNodes.SimpleMonadicMathNode> getNodeClass() {
            return MathNodes.SimpleMonadicMathNode.class;
        }

        @Override

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class[] {RubyNode[].class}));
        }

        @Override

        public MathNodes.SimpleMonadicMathNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        protected static NodeFactory<MathNodes.SimpleMonadicMathNode> getInstance() {
            return SIMPLE_MONADIC_MATH_NODE_FACTORY_INSTANCE;
        }

        private static final SimpleMonadicMathNodeFactory SIMPLE_MONADIC_MATH_NODE_FACTORY_INSTANCE = new SimpleMonadicMathNodeFactory();

        public static MathNodes.SimpleMonadicMathNode create(RubyNode[] arguments) {
            return new SimpleMonadicMathNodeGen(arguments);
        }

        /**
         * Single-operand node for SimpleMonadicMathNode with the five-case layout.
         */
        @GeneratedBy(MathNodes.SimpleMonadicMathNode.class)
        protected static final class SimpleMonadicMathNodeGen extends MathNodes.SimpleMonadicMathNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private SimpleMonadicMathNodeGen(RubyNode[] arguments) { this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if ((state_0 & 0b1) != 0  /* is-active simpleMonadicMathImplicitInteger */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits simpleMonadicMathImplicitInteger */, argumentValue_)) {
                    int argumentValue_1_ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000) >>> 5 /* extract-implicit-bits simpleMonadicMathImplicitInteger */, argumentValue_);
                    return function(argumentValue_1_);
                }
                if ((state_0 & 0b10) != 0  /* is-active simpleMonadicMathImplicitLong */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits simpleMonadicMathImplicitLong */, argumentValue_)) {
                    long argumentValue_2_ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000000) >>> 8 /* extract-implicit-bits simpleMonadicMathImplicitLong */, argumentValue_);
                    return function(argumentValue_2_);
                }
                if ((state_0 & 0b100) != 0  /* is-active simpleMonadicMathRubyBignum */ && argumentValue_ instanceof RubyBignum) {
                    RubyBignum argumentValue_3_ = (RubyBignum) argumentValue_;
                    return function(argumentValue_3_);
                }
                if ((state_0 & 0b1000) != 0  /* is-active simpleMonadicMathImplicitDouble */ && RubyTypesGen.isImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits simpleMonadicMathImplicitDouble */, argumentValue_)) {
                    double argumentValue_4_ = RubyTypesGen.asImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-bits simpleMonadicMathImplicitDouble */, argumentValue_);
                    return function(argumentValue_4_);
                }
                if ((state_0 & 0b10000) != 0  /* is-active simpleMonadicMathFallback */ && fallbackGuard_(state_0, argumentValue_)) {
                    return function(argumentValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue_);
            }

            /**
             * Returns the double from function in every branch; values of no typed kind get bit 4.
             */
            private double executeAndSpecialize(Object argumentValue) {
                int state_0 = this.state_;
                int implicitState0 = 0;
                if ((implicitState0 = RubyTypesGen.specializeImplicitInteger(argumentValue)) != 0 /* is-implicit-expect simpleMonadicMathImplicitInteger */) {
                    int argumentValue_1;
                    argumentValue_1 = RubyTypesGen.asImplicitInteger(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 5) /* typeCheckedAndImplicitCastState simpleMonadicMathImplicitInteger */ | 0b1 /* active simpleMonadicMathImplicitInteger */;

                    return function(argumentValue_1);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitLong(argumentValue)) != 0 /* is-implicit-expect simpleMonadicMathImplicitLong */) {
                    long argumentValue_2;
                    argumentValue_2 = RubyTypesGen.asImplicitLong(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 8) /* typeCheckedAndImplicitCastState simpleMonadicMathImplicitLong */ | 0b10 /* active simpleMonadicMathImplicitLong */;

                    return function(argumentValue_2);
                }
                if (argumentValue instanceof RubyBignum) {
                    RubyBignum argumentValue_3 = (RubyBignum) argumentValue;
                    this.state_ = state_0 = state_0 | 0b100 /* active simpleMonadicMathRubyBignum */;

                    return function(argumentValue_3);
                }
                if ((implicitState0 = RubyTypesGen.specializeImplicitDouble(argumentValue)) != 0 /* is-implicit-expect simpleMonadicMathImplicitDouble */) {
                    double argumentValue_4;
                    argumentValue_4 = RubyTypesGen.asImplicitDouble(implicitState0, argumentValue);
                    this.state_ = state_0 = state_0 | (implicitState0 << 12) /* typeCheckedAndImplicitCastState simpleMonadicMathImplicitDouble */ | 0b1000 /* active simpleMonadicMathImplicitDouble */;

                    return function(argumentValue_4);
                }
                this.state_ = state_0 = state_0 | 0b10000 /* active simpleMonadicMathFallback */;

                return function(argumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_;
                if ((state_0 & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & 0b11111 & ((state_0 & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            private static boolean fallbackGuard_(int state_0, Object argumentValue) {
                if (!RubyTypesGen.isImplicitLong(argumentValue)) {
                    if (((state_0 & 0b100) == 0 /* does-not-have simpleMonadicMathRubyBignum */) && argumentValue instanceof RubyBignum) {
                        return false;
                    }
                    if (!RubyTypesGen.isImplicitDouble(argumentValue)) {
                        return true;
                    }
                }
                return false;
            }

        }
    }

    /**
     * Factory for SimpleDyadicMathNode; its signature lists are built from raw arrays.
     */
    @GeneratedBy(MathNodes.SimpleDyadicMathNode.class)
    protected static final class SimpleDyadicMathNodeFactory implements NodeFactory<MathNodes.SimpleDyadicMathNode> {

        private SimpleDyadicMathNodeFactory() {
        }

        @Override
        public Class<MathNodes.SimpleDyadicMathNode> getNodeClass() {
            return MathNodes.SimpleDyadicMathNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public MathNodes.SimpleDyadicMathNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        protected static NodeFactory<MathNodes.SimpleDyadicMathNode> getInstance() {
            return SIMPLE_DYADIC_MATH_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.SimpleDyadicMathNode create(RubyNode[] arguments) {
            return new SimpleDyadicMathNodeGen(arguments);
        }

        private static final SimpleDyadicMathNodeFactory SIMPLE_DYADIC_MATH_NODE_FACTORY_INSTANCE = new SimpleDyadicMathNodeFactory();

        /**
         * Two-operand node for SimpleDyadicMathNode with the 17-case layout of ATan2NodeGen.
         */
        @GeneratedBy(MathNodes.SimpleDyadicMathNode.class)
        protected static final class SimpleDyadicMathNodeGen extends MathNodes.SimpleDyadicMathNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            // bits 0-16: active specializations; above: implicit cast kinds of the operands
            @CompilerDirectives.CompilationFinal private long state_;

            private SimpleDyadicMathNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Same four first-operand groups and fallback as ATan2NodeGen; code fields are reached
             * with decimal shifts 17, 20, 23, 27, 29 and 33.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                long state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0xfL) != 0L && RubyTypesGen.isImplicitInteger((int) ((state & 0xe0000L) >>> 17), arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0xe0000L) >>> 17), arguments0Value_);
                    if ((state & 1L) != 0L && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 2L) != 0L && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 4L) != 0L && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 8L) != 0L && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                // Long-first group, with the four-bit code at bits 29-32.
                if ((state & 0xf0L) != 0L && RubyTypesGen.isImplicitLong((int) ((state & 0x1e0000000L) >>> 29), arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x1e0000000L) >>> 29), arguments0Value_);
                    if ((state & 0x10L) != 0L && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x20L) != 0L && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x40L) != 0L && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x80L) != 0L && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0xf00L) != 0L && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state & 0x100L) != 0L && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x200L) != 0L && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x400L) != 0L && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x800L) != 0L && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0xf000L) != 0L && RubyTypesGen.isImplicitDouble((int) ((state & 0x600000000L) >>> 33), arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x600000000L) >>> 33), arguments0Value_);
                    if ((state & 0x1000L) != 0L && RubyTypesGen.isImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((int) ((state & 0x700000L) >>> 20), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x2000L) != 0L && RubyTypesGen.isImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((int) ((state & 0x7800000L) >>> 23), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x4000L) != 0L && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return function(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0x8000L) != 0L && RubyTypesGen.isImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((int) ((state & 0x18000000L) >>> 27), arguments1Value_);
                        return function(arguments0Value__, arguments1Value__);
                    }
                }
                if ((state & 0x10000L) != 0L && fallbackGuard_(state, arguments0Value_, arguments1Value_)) {
                    return function(arguments0Value_, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Separate if blocks let the search move from one first-operand kind to the next when
             * no second-operand kind fits, as in ATan2NodeGen.
             */
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                long state = this.state_;
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // Compound |= on the local; the last statement also writes the field.
                        // Int-int with codes 2 and 1 sets 2 << 17 | 1 << 20 | 1 = 1310721.
                        state |= (long) intCast0 << 17;
                        state |= (long) intCast1 << 20;
                        this.state_ = state |= 1L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state |= (long) intCast0 << 17;
                        state |= (long) longCast1 << 23;
                        this.state_ = state |= 2L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state |= (long) intCast0 << 17;
                        this.state_ = state |= 4L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state |= (long) intCast0 << 17;
                        state |= (long) doubleCast1 << 27;
                        this.state_ = state |= 8L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state |= (long) longCast0 << 29;
                        state |= (long) intCast1 << 20;
                        this.state_ = state |= 0x10L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state |= (long) longCast0 << 29;
                        state |= (long) longCast1 << 23;
                        this.state_ = state |= 0x20L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state |= (long) longCast0 << 29;
                        this.state_ = state |= 0x40L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state |= (long) longCast0 << 29;
                        state |= (long) doubleCast1 << 27;
                        this.state_ = state |= 0x80L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        state |= (long) intCast1 << 20;
                        this.state_ = state |= 0x100L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state |= (long) longCast1 << 23;
                        this.state_ = state |= 0x200L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        this.state_ = state |= 0x400L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state |= (long) doubleCast1 << 27;
                        this.state_ = state |= 0x800L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // (long) precedes the shift so code bits land at 33 and above; double-int
                        // with codes 1 and 1 adds 1L << 33 | 1 << 20 | 0x1000 = 8590987264.
                        state |= (long) doubleCast0 << 33;
                        state |= (long) intCast1 << 20;
                        this.state_ = state |= 0x1000L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state |= (long) doubleCast0 << 33;
                        state |= (long) longCast1 << 23;
                        this.state_ = state |= 0x2000L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state |= (long) doubleCast0 << 33;
                        this.state_ = state |= 0x4000L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state |= (long) doubleCast0 << 33;
                        state |= (long) doubleCast1 << 27;
                        this.state_ = state |= 0x8000L;
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // No pairing fitted: generic case, bit 16.
                this.state_ = state |= 0x10000L;
                return function(arguments0Value, arguments1Value);
            }

            /**
             * Two separate ifs instead of else-if; for x = 0x10000, 0x1ffffL & (x - 1L) is 0, so a
             * node with only the fallback reports MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                long state = this.state_;
                if ((state & 0x1ffffL) == 0L) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & 0x1ffffL & (state & 0x1ffffL) - 1L) == 0L) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Same refusals as the guard in ATan2NodeGen, compared with 0L for the long state.
             */
            private static boolean fallbackGuard_(long state, Object arguments0Value, Object arguments1Value) {
                if ((RubyTypesGen.isImplicitLong(arguments0Value))) {
                    if ((RubyTypesGen.isImplicitLong(arguments1Value))) {
                        return false;
                    }
                    if ((state & 0x40L) == 0L && (arguments1Value instanceof RubyBignum)) {
                        return false;
                    }
                    if ((RubyTypesGen.isImplicitDouble(arguments1Value))) {
                        return false;
                    }
                }
                if ((arguments0Value instanceof RubyBignum)) {
                    if ((RubyTypesGen.isImplicitLong(arguments1Value))) {
                        return false;
                    }
                    if ((state & 0x400L) == 0L && (arguments1Value instanceof RubyBignum)) {
                        return false;
                    }
                    if ((RubyTypesGen.isImplicitDouble(arguments1Value))) {
                        return false;
                    }
                }
                if ((RubyTypesGen.isImplicitDouble(arguments0Value))) {
                    if ((RubyTypesGen.isImplicitLong(arguments1Value))) {
                        return false;
                    }
                    if ((state & 0x4000L) == 0L && (arguments1Value instanceof RubyBignum)) {
                        return false;
                    }
                    if ((RubyTypesGen.isImplicitDouble(arguments1Value))) {
                        return false;
                    }
                }
                return true;
            }

        }
    }

}

// CheckStyle: start generated
package org.renvitia.core.numeric;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.core.numeric.IntegerNodes.AbsNode;
import org.renvitia.core.numeric.IntegerNodes.AddNode;
import org.renvitia.core.numeric.IntegerNodes.BitAndNode;
import org.renvitia.core.numeric.IntegerNodes.BitOrNode;
import org.renvitia.core.numeric.IntegerNodes.CompareNode;
import org.renvitia.core.numeric.IntegerNodes.DivModNode;
import org.renvitia.core.numeric.IntegerNodes.DivNode;
import org.renvitia.core.numeric.IntegerNodes.EqualNode;
import org.renvitia.core.numeric.IntegerNodes.GreaterEqualNode;
import org.renvitia.core.numeric.IntegerNodes.GreaterNode;
import org.renvitia.core.numeric.IntegerNodes.LeftShiftNode;
import org.renvitia.core.numeric.IntegerNodes.LessEqualNode;
import org.renvitia.core.numeric.IntegerNodes.LessNode;
import org.renvitia.core.numeric.IntegerNodes.ModNode;
import org.renvitia.core.numeric.IntegerNodes.MulNode;
import org.renvitia.core.numeric.IntegerNodes.NegNode;
import org.renvitia.core.numeric.IntegerNodes.PowNode;
import org.renvitia.core.numeric.IntegerNodes.RightShiftNode;
import org.renvitia.core.numeric.IntegerNodes.SubNode;
import org.renvitia.core.numeric.IntegerNodes.ToSNode;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Holds one NodeFactory per Integer operator declared in IntegerNodes. Each factory is a singleton
 * and owns a final nested subclass of its node. That subclass holds the child nodes and a
 * specialization bit set, and it dispatches each call to the implementation that matches the
 * runtime types of the operand values.
 */
@GeneratedBy(IntegerNodes.class)
public final class IntegerNodesFactory {

    /**
     * Builds a new fixed-size list over the same singleton factories on every call, in the order
     * IntegerNodesBuiltins.setup registers them. Because Arrays.asList backs the list with an
     * array, callers can't add entries to it or remove entries from it.
     */
    public static List<NodeFactory<? extends CoreMethodArrayArgumentsNode>> getFactories() {
        return Arrays.asList(NegNodeFactory.getInstance(), AbsNodeFactory.getInstance(), AddNodeFactory.getInstance(), SubNodeFactory.getInstance(), MulNodeFactory.getInstance(), DivNodeFactory.getInstance(), ModNodeFactory.getInstance(), DivModNodeFactory.getInstance(), PowNodeFactory.getInstance(), LessNodeFactory.getInstance(), LessEqualNodeFactory.getInstance(), GreaterNodeFactory.getInstance(), GreaterEqualNodeFactory.getInstance(), EqualNodeFactory.getInstance(), CompareNodeFactory.getInstance(), BitAndNodeFactory.getInstance(), BitOrNodeFactory.getInstance(), LeftShiftNodeFactory.getInstance(), RightShiftNodeFactory.getInstance(), ToSNodeFactory.getInstance());
    }

    /**
     * Singleton factory for unary minus. Both createNode and create build a NegNodeGen, whose
     * state word records which of negInt, negLong, negWithOverflow and neg(RubyBignum) this call
     * site has needed, so execute tests only those.
     */
    @GeneratedBy(NegNode.class)
    public static final class NegNodeFactory implements NodeFactory<NegNode> {

        /**
         * Built once when the class initializes; because the constructor is private, getInstance
         * always returns this same object.
         */
        private static final NegNodeFactory NEG_NODE_FACTORY_INSTANCE = new NegNodeFactory();

        private NegNodeFactory() {
        }

        /**
         * Reports the abstract NegNode rather than NegNodeGen, so code that works through the
         * factory sees the declared node type.
         */
        @Override
        public Class<NegNode> getNodeClass() {
            return NegNode.class;
        }

        /**
         * One RubyNode entry: the node evaluates a single child, the receiver.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * Only one constructor shape is accepted, a single RubyNode array, and createNode checks
         * for exactly that shape before delegating.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Accepts exactly one argument, which must be null or a RubyNode[]. Two separate RubyNode
         * values, or no arguments at all, throw IllegalArgumentException. A null array passes this
         * check and reaches the NegNodeGen constructor.
         */
        @Override
        public NegNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared instance; getFactories collects every factory through these
         * accessors.
         */
        public static NodeFactory<NegNode> getInstance() {
            return NEG_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node directly from a child array, without createNode's check on the argument
         * shape.
         */
        public static NegNode create(RubyNode[] arguments) {
            return new NegNodeGen(arguments);
        }

        /**
         * Unary minus with its specialization state. state_0_ holds flags for negInt, negLong,
         * negWithOverflow and neg(RubyBignum) in bits 0 to 3, a 3-bit implicit int cast code in
         * bits 4 to 6, and a 4-bit implicit long cast code in bits 7 to 10. In exclude_, bits 0
         * and 1 mark negInt and negLong as shut off after each has thrown an ArithmeticException.
         */
        @GeneratedBy(NegNode.class)
        public static final class NegNodeGen extends NegNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_0_;
            /**
             * Bits are only ever ORed in and never cleared, so once negInt or negLong has thrown,
             * this node never chooses it again.
             */
            @CompilationFinal private int exclude_;

            /**
             * Takes element 0 when the array is non-null and non-empty; otherwise the child stays
             * null. execute calls the child with no null test, so callers must supply the
             * receiver.
             */
            private NegNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Evaluates the receiver, then tests the active specializations in a fixed order: int,
             * then the long pair, then RubyBignum. Each test pairs a state flag with a type test
             * that uses the cast code recorded when that flag was set. A value of a type not yet
             * seen therefore falls through to executeAndSpecialize instead of being forced through
             * an old conversion.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                // One snapshot serves every test in this call, so all the tests agree even if
                // another thread widens state_0_ in the meantime.
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Example: if the first call specialized on an int with cast code 1, state_0 holds
                // 0b1 | 1 << 4 = 0x11. Then (0x11 & 0b1110000) >>> 4 gives back 1 as the
                // conversion for isImplicitInteger to test.
                if ((state_0 & 0b1) != 0 /* is-state_0 negInt(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110000) >>> 4 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110000) >>> 4 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    // An ArithmeticException from negInt is not passed on to the caller; the catch
                    // block retires the int path and computes the result another way.
                    try {
                        return negInt(arguments0Value__);
                    } catch (ArithmeticException ex) {
                        // implicit transferToInterpreterAndInvalidate()
                        Lock lock = getLock();
                        // The lock serializes the two field writes with any other thread that is
                        // specializing this node, and it is released before the retry.
                        lock.lock();
                        try {
                            this.exclude_ = this.exclude_ | 0b1 /* add-exclude negInt(int) */;
                            // 0xfffffffe clears bit 0 alone, leaving the cast code fields and the
                            // other flags as they were.
                            this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 negInt(int) */;
                        } finally {
                            lock.unlock();
                        }
                        // Retries with the same int, now boxed as an Object. Because negInt is
                        // excluded, executeAndSpecialize moves on to the long candidates.
                        return executeAndSpecialize(arguments0Value__);
                    }
                }
                // Mask 0b110 covers negLong and negWithOverflow together, so a single long
                // conversion, read from bits 7 to 10, serves whichever of the two is active.
                if ((state_0 & 0b110) != 0 /* is-state_0 negLong(long) || negWithOverflow(long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b11110000000) >>> 7 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b11110000000) >>> 7 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // negLong is tried first. The two long flags are never set together: choosing
                    // negWithOverflow clears bit 1 and sets exclude bit 1, and once that exclude
                    // bit is set, bit 1 can't come back.
                    if ((state_0 & 0b10) != 0 /* is-state_0 negLong(long) */) {
                        try {
                            return negLong(arguments0Value__);
                        } catch (ArithmeticException ex) {
                            // implicit transferToInterpreterAndInvalidate()
                            Lock lock = getLock();
                            lock.lock();
                            try {
                                this.exclude_ = this.exclude_ | 0b10 /* add-exclude negLong(long) */;
                                // 0xfffffffd clears only bit 1, the negLong flag.
                                this.state_0_ = this.state_0_ & 0xfffffffd /* remove-state_0 negLong(long) */;
                            } finally {
                                lock.unlock();
                            }
                            // This retry reaches the long branch of executeAndSpecialize with
                            // exclude bit 1 set, and that branch installs negWithOverflow for this
                            // call and all later ones.
                            return executeAndSpecialize(arguments0Value__);
                        }
                    }
                    // There is no catch here. negWithOverflow is the fallback once negLong has
                    // thrown, and nothing is excluded after it.
                    if ((state_0 & 0b100) != 0 /* is-state_0 negWithOverflow(long) */) {
                        return negWithOverflow(arguments0Value__);
                    }
                }
                // A RubyBignum needs no cast code, so the instanceof test is the whole guard.
                if ((state_0 & 0b1000) != 0 /* is-state_0 neg(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return neg(arguments0Value__);
                }
                // Reached on the first call, when state_0 is 0, and whenever no active
                // specialization accepts the value. Compiled code is invalidated because state_0_
                // is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Runs under the node lock and takes the first specialization whose type test and
             * exclusion bit accept the value. It records that specialization's flag and cast code
             * in state_0_, then releases the lock before calling the implementation. hasLock tells
             * the finally block whether this thread still holds the lock: a throw before any
             * release still frees the lock, and a release already done on a branch is not
             * repeated.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read again under the lock, so the choice sees every flag and exclusion written
                // by threads that specialized earlier.
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    // Once negInt has thrown, an int-convertible value skips this block and is
                    // tried against the long candidates instead.
                    if (((exclude & 0b1)) == 0 /* is-not-exclude negInt(int) */) {
                        int intCast0;
                        // specializeImplicitInteger returns 0 when the value has no int form, and
                        // a nonzero code otherwise. That code must fit the 3 bits at positions 4
                        // to 6; anything above 7 would run into the long cast field.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            // Codes are ORed in, so a node that recorded code 1 and later code 2
                            // keeps 3 in this field.
                            state_0 = (state_0 | (intCast0 << 4) /* set-implicit-state_0 0:int */);
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 negInt(int) */;
                            try {
                                // Releasing the lock before negInt runs keeps the lock out of the
                                // arithmetic itself. hasLock is cleared at once so the finally
                                // block won't unlock a second time.
                                lock.unlock();
                                hasLock = false;
                                return negInt(arguments0Value_);
                            } catch (ArithmeticException ex) {
                                // implicit transferToInterpreterAndInvalidate()
                                lock.lock();
                                // The lock was released before negInt ran, so the catch block
                                // takes it again and records the exclusion exactly as execute's
                                // catch block does.
                                try {
                                    this.exclude_ = this.exclude_ | 0b1 /* add-exclude negInt(int) */;
                                    this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 negInt(int) */;
                                } finally {
                                    lock.unlock();
                                }
                                // The recursion is bounded: each retry follows a newly set exclude
                                // bit, and only negInt and negLong can ever be excluded.
                                return executeAndSpecialize(arguments0Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            // With exclude bit 1 set, negLong is skipped and the code just after
                            // this block installs negWithOverflow instead.
                            if (((exclude & 0b10)) == 0 /* is-not-exclude negLong(long) */) {
                                state_0 = (state_0 | (longCast0 << 7) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 negLong(long) */;
                                try {
                                    lock.unlock();
                                    hasLock = false;
                                    return negLong(arguments0Value_);
                                } catch (ArithmeticException ex) {
                                    // implicit transferToInterpreterAndInvalidate()
                                    lock.lock();
                                    try {
                                        this.exclude_ = this.exclude_ | 0b10 /* add-exclude negLong(long) */;
                                        this.state_0_ = this.state_0_ & 0xfffffffd /* remove-state_0 negLong(long) */;
                                    } finally {
                                        lock.unlock();
                                    }
                                    return executeAndSpecialize(arguments0Value_);
                                }
                            }
                            // Reached only when exclude bit 1 is already set, so ORing it again
                            // changes nothing. Clearing state bit 1 keeps negLong and
                            // negWithOverflow from ever being active together.
                            this.exclude_ = exclude = exclude | 0b10 /* add-exclude negLong(long) */;
                            state_0 = state_0 & 0xfffffffd /* remove-state_0 negLong(long) */;
                            state_0 = (state_0 | (longCast0 << 7) /* set-implicit-state_0 0:long */);
                            this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 negWithOverflow(long) */;
                            lock.unlock();
                            hasLock = false;
                            return negWithOverflow(arguments0Value_);
                        }
                    }
                    // Tried last, after both numeric conversions have failed.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 neg(RubyBignum) */;
                        lock.unlock();
                        hasLock = false;
                        return neg(arguments0Value_);
                    }
                    // The value converts to neither int nor long and is not a RubyBignum. The
                    // exception carries the child node and the value, and nothing has been written
                    // to state_0_ on this path.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    // Every branch that released the lock cleared hasLock first, so this unlocks
                    // only when an exception left before any release.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Looks only at flag bits 0 to 3: no flag gives UNINITIALIZED, exactly one gives
             * MONOMORPHIC, and more gives POLYMORPHIC. x & (x - 1) drops the lowest set bit, so
             * the result is 0 only for a single flag: 0b0100 & 0b0011 = 0, but 0b0101 & 0b0100 =
             * 0b0100.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b1111) & ((state_0 & 0b1111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for the node registered as abs and magnitude. Its AbsNodeGen uses the same
     * state layout as unary minus: flags for absInt, absLong, absWithOverflow and abs(RubyBignum),
     * followed by the int and long cast code fields.
     */
    @GeneratedBy(AbsNode.class)
    public static final class AbsNodeFactory implements NodeFactory<AbsNode> {

        /**
         * The only instance, created when the class initializes and returned by every getInstance
         * call.
         */
        private static final AbsNodeFactory ABS_NODE_FACTORY_INSTANCE = new AbsNodeFactory();

        private AbsNodeFactory() {
        }

        /**
         * Returns AbsNode, the abstract type, to callers that inspect the factory.
         */
        @Override
        public Class<AbsNode> getNodeClass() {
            return AbsNode.class;
        }

        /**
         * One child, the receiver whose magnitude is taken.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * The same single-array constructor shape as every other factory in this class.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Same contract as the other factories: one argument that is null or a RubyNode[], or else
         * IllegalArgumentException.
         */
        @Override
        public AbsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Shared accessor used by getFactories.
         */
        public static NodeFactory<AbsNode> getInstance() {
            return ABS_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds AbsNodeGen from the child array without checking the argument's type.
         */
        public static AbsNode create(RubyNode[] arguments) {
            return new AbsNodeGen(arguments);
        }

        /**
         * Absolute value with per-site specialization. Flags: bit 0 absInt, bit 1 absLong, bit 2
         * absWithOverflow, bit 3 abs(RubyBignum). The int cast code sits in bits 4 to 6 and the
         * long cast code in bits 7 to 10. In exclude_, bits 0 and 1 retire absInt and absLong
         * after they throw.
         */
        @GeneratedBy(AbsNode.class)
        public static final class AbsNodeGen extends AbsNode {

            @Child private RubyNode arguments0_;
            /**
             * Written only while the node lock is held, but read without it by execute and
             * getCost.
             */
            @CompilationFinal private int state_0_;
            @CompilationFinal private int exclude_;

            private AbsNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the receiver child null, so the caller must pass at
                // least one element.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Uses the same test order as negation: int, long, RubyBignum, then specialization.
             * The receiver child is evaluated exactly once, even when the call falls through;
             * executeAndSpecialize receives the value already computed.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Bits 4 to 6 hold the int conversion code. The absInt flag alone is not enough,
                // because the same node may later see a value that needs a different conversion.
                if ((state_0 & 0b1) != 0 /* is-state_0 absInt(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110000) >>> 4 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110000) >>> 4 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    try {
                        // absInt runs without the lock. If it throws ArithmeticException, the
                        // catch block below retires it.
                        return absInt(arguments0Value__);
                    } catch (ArithmeticException ex) {
                        // implicit transferToInterpreterAndInvalidate()
                        Lock lock = getLock();
                        lock.lock();
                        try {
                            this.exclude_ = this.exclude_ | 0b1 /* add-exclude absInt(int) */;
                            // Clears the absInt flag so that neither this thread nor any other
                            // enters the int branch on later executes.
                            this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 absInt(int) */;
                        } finally {
                            lock.unlock();
                        }
                        // The boxed int goes back through specialization, which now skips absInt.
                        return executeAndSpecialize(arguments0Value__);
                    }
                }
                // Example: a first long call with cast code 2 leaves state_0 = 0b10 | 2 << 7 =
                // 0x102, and (0x102 & 0b11110000000) >>> 7 recovers 2.
                if ((state_0 & 0b110) != 0 /* is-state_0 absLong(long) || absWithOverflow(long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b11110000000) >>> 7 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b11110000000) >>> 7 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    if ((state_0 & 0b10) != 0 /* is-state_0 absLong(long) */) {
                        try {
                            // absLong is guarded only by its flag and the conversion. A throw
                            // moves this site permanently to absWithOverflow.
                            return absLong(arguments0Value__);
                        } catch (ArithmeticException ex) {
                            // implicit transferToInterpreterAndInvalidate()
                            Lock lock = getLock();
                            lock.lock();
                            try {
                                this.exclude_ = this.exclude_ | 0b10 /* add-exclude absLong(long) */;
                                this.state_0_ = this.state_0_ & 0xfffffffd /* remove-state_0 absLong(long) */;
                            } finally {
                                lock.unlock();
                            }
                            // The retry finds exclude bit 1 set and installs absWithOverflow.
                            return executeAndSpecialize(arguments0Value__);
                        }
                    }
                    // Reached only while absLong's flag is clear, since an active absLong either
                    // returns or retries above.
                    if ((state_0 & 0b100) != 0 /* is-state_0 absWithOverflow(long) */) {
                        return absWithOverflow(arguments0Value__);
                    }
                }
                // A RubyBignum receiver needs no conversion and no exclusion handling.
                if ((state_0 & 0b1000) != 0 /* is-state_0 abs(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return abs(arguments0Value__);
                }
                // Falls through to here when no active flag matches, for example on the first call
                // or for a receiver of a new type.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Follows the same specialization order as negation: int unless excluded, then long or
             * its overflow fallback, then RubyBignum. The exclude snapshot is taken together with
             * state_0 on entry, so both come from the same locked view.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    // exclude bit 0 is checked before any conversion, so after absInt has thrown
                    // an int receiver goes straight to the long candidates.
                    if (((exclude & 0b1)) == 0 /* is-not-exclude absInt(int) */) {
                        int intCast0;
                        // A result of 0 means there is no int form; any other code is stored in
                        // the 3-bit field at bits 4 to 6.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            state_0 = (state_0 | (intCast0 << 4) /* set-implicit-state_0 0:int */);
                            // The flag is published before absInt runs, so another thread's
                            // execute may take the int branch while this call is still computing.
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 absInt(int) */;
                            try {
                                lock.unlock();
                                hasLock = false;
                                // hasLock is false before the call, so the finally block leaves
                                // the lock alone whether absInt returns or throws.
                                return absInt(arguments0Value_);
                            } catch (ArithmeticException ex) {
                                // implicit transferToInterpreterAndInvalidate()
                                lock.lock();
                                // Takes the lock again, because it was dropped before absInt ran.
                                try {
                                    this.exclude_ = this.exclude_ | 0b1 /* add-exclude absInt(int) */;
                                    this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 absInt(int) */;
                                } finally {
                                    lock.unlock();
                                }
                                // After this exclusion the recursive call skips the int block and
                                // ends in absLong or absWithOverflow.
                                return executeAndSpecialize(arguments0Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            // The long value has already been converted above, so absLong and
                            // absWithOverflow both reuse it with the same cast code.
                            if (((exclude & 0b10)) == 0 /* is-not-exclude absLong(long) */) {
                                state_0 = (state_0 | (longCast0 << 7) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 absLong(long) */;
                                try {
                                    lock.unlock();
                                    hasLock = false;
                                    return absLong(arguments0Value_);
                                } catch (ArithmeticException ex) {
                                    // implicit transferToInterpreterAndInvalidate()
                                    lock.lock();
                                    try {
                                        this.exclude_ = this.exclude_ | 0b10 /* add-exclude absLong(long) */;
                                        this.state_0_ = this.state_0_ & 0xfffffffd /* remove-state_0 absLong(long) */;
                                    } finally {
                                        lock.unlock();
                                    }
                                    return executeAndSpecialize(arguments0Value_);
                                }
                            }
                            // Installs absWithOverflow in place of absLong. The exclude bit makes
                            // the swap permanent, and state bit 1 is cleared in the same local
                            // update.
                            this.exclude_ = exclude = exclude | 0b10 /* add-exclude absLong(long) */;
                            state_0 = state_0 & 0xfffffffd /* remove-state_0 absLong(long) */;
                            state_0 = (state_0 | (longCast0 << 7) /* set-implicit-state_0 0:long */);
                            // The new flag and the long cast code reach state_0_ in a single
                            // assignment.
                            this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 absWithOverflow(long) */;
                            lock.unlock();
                            hasLock = false;
                            return absWithOverflow(arguments0Value_);
                        }
                    }
                    // A RubyBignum is recorded with its flag alone, bit 3, since no cast code
                    // applies.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 abs(RubyBignum) */;
                        lock.unlock();
                        hasLock = false;
                        return abs(arguments0Value_);
                    }
                    // Thrown when the receiver matches no specialization; nothing has been written
                    // to state_0_ on this path.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    // Unlocks only when no branch has already done so.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Counts the four flag bits of state_0; the cast codes above bit 3 don't affect the
             * result. A site that has seen both an int and a RubyBignum, 0b1001, is POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b1111) & ((state_0 & 0b1111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#+. AddNodeGen specializes on both operands: int pairs, and
     * long pairs with an overflow fallback. It also covers a long with a double or RubyBignum, and
     * a RubyBignum with a long, double or RubyBignum. Any other right operand that is not a number
     * takes a coerced path through a DispatchNode.
     */
    @GeneratedBy(AddNode.class)
    public static final class AddNodeFactory implements NodeFactory<AddNode> {

        /**
         * The only instance; getFactories and IntegerNodesBuiltins both reach it through
         * getInstance.
         */
        private static final AddNodeFactory ADD_NODE_FACTORY_INSTANCE = new AddNodeFactory();

        private AddNodeFactory() {
        }

        /**
         * Returns AddNode, the declared type of the nodes this factory builds.
         */
        @Override
        public Class<AddNode> getNodeClass() {
            return AddNode.class;
        }

        /**
         * Two children: the receiver and the single right-hand operand.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * Still a single constructor shape: both children arrive together in one RubyNode array.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Requires one argument that is null or a RubyNode[]. Passing the two child nodes as
         * separate arguments throws IllegalArgumentException.
         */
        @Override
        public AddNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Accessor for the singleton used during registration.
         */
        public static NodeFactory<AddNode> getInstance() {
            return ADD_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds AddNodeGen from the array: element 0 becomes the receiver and element 1 the
         * operand.
         */
        public static AddNode create(RubyNode[] arguments) {
            return new AddNodeGen(arguments);
        }

        /**
         * Addition with per-site specialization. state_0_ flags: bit 0 addInt, 1 addLong, 2
         * addWithOverflow, 3 add(long, double), 4 add(long, RubyBignum), 5 add(RubyBignum, long),
         * 6 add(RubyBignum, double), 7 add(RubyBignum, RubyBignum), 8 addCoerced. The cast codes
         * follow: int codes for the two operands at bits 9 to 11 and 12 to 14, long codes at 15 to
         * 18 and 19 to 22, and the operand's double code at bits 23 and 24.
         */
        @GeneratedBy(AddNode.class)
        public static final class AddNodeGen extends AddNode {

            @Child private RubyNode arguments0_;
            /**
             * The right-hand operand expression, evaluated after the receiver on every call.
             */
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            /**
             * Bit 0 retires addInt and bit 1 retires addLong; nothing else is ever excluded.
             */
            @CompilationFinal private volatile int exclude_;
            /**
             * Null until addCoerced is first selected. executeAndSpecialize assigns it before
             * setting flag bit 8, and because state_0_ is volatile, any thread that sees bit 8
             * also sees this child.
             */
            @Child private DispatchNode addCoerced_redoCoerced_;

            private AddNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Takes element 1 only when the array has at least two entries; a shorter array
                // leaves the operand child null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Evaluates the receiver and then the operand, each exactly once, then works through
             * the active flags: the int pair, the long receiver group, the RubyBignum receiver
             * group, then the coerced path. The first branch whose flag, conversions and guard all
             * hold returns its result; otherwise both values go to executeAndSpecialize.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The receiver's int code is read from bits 9 to 11 and the operand's from bits 12
                // to 14. Example: codes 1 and 1 give state_0 = 0b1 | 1 << 9 | 1 << 12 = 0x1201.
                if ((state_0 & 0b1) != 0 /* is-state_0 addInt(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000000) >>> 12 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000000) >>> 12 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        try {
                            // An ArithmeticException from addInt retires the int pair, and the
                            // catch block computes the sum through specialization instead.
                            return addInt(arguments0Value__, arguments1Value__);
                        } catch (ArithmeticException ex) {
                            // implicit transferToInterpreterAndInvalidate()
                            Lock lock = getLock();
                            lock.lock();
                            try {
                                this.exclude_ = this.exclude_ | 0b1 /* add-exclude addInt(int, int) */;
                                // Clears only the addInt flag. The int cast codes stay in bits 9
                                // to 14, but they are no longer read, because only the int branch
                                // reads them and it is now inactive.
                                this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 addInt(int, int) */;
                            } finally {
                                lock.unlock();
                            }
                            // Both ints are boxed and passed back. The long block takes them if
                            // they convert, and there addLong or addWithOverflow applies.
                            return executeAndSpecialize(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                // Mask 0b11110 spans every specialization with a long receiver, so the receiver is
                // converted once, using bits 15 to 18, before the operand's type is examined.
                if ((state_0 & 0b11110) != 0 /* is-state_0 addLong(long, long) || addWithOverflow(long, long) || add(long, double) || add(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x78000) >>> 15 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x78000) >>> 15 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // Within the long group, addLong and addWithOverflow share the operand's long
                    // code at bits 19 to 22.
                    if ((state_0 & 0b110) != 0 /* is-state_0 addLong(long, long) || addWithOverflow(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        if ((state_0 & 0b10) != 0 /* is-state_0 addLong(long, long) */) {
                            try {
                                // addLong runs first; if it throws, the site switches to
                                // addWithOverflow for good.
                                return addLong(arguments0Value__, arguments1Value__);
                            } catch (ArithmeticException ex) {
                                // implicit transferToInterpreterAndInvalidate()
                                Lock lock = getLock();
                                lock.lock();
                                try {
                                    this.exclude_ = this.exclude_ | 0b10 /* add-exclude addLong(long, long) */;
                                    // 0xfffffffd drops the addLong flag and leaves every other bit
                                    // alone.
                                    this.state_0_ = this.state_0_ & 0xfffffffd /* remove-state_0 addLong(long, long) */;
                                } finally {
                                    lock.unlock();
                                }
                                // The retry finds exclude bit 1 set and installs addWithOverflow.
                                return executeAndSpecialize(arguments0Value__, arguments1Value__);
                            }
                        }
                        // Reached only while addLong's flag is clear, because an active addLong
                        // either returns or retries above.
                        if ((state_0 & 0b100) != 0 /* is-state_0 addWithOverflow(long, long) */) {
                            return addWithOverflow(arguments0Value__, arguments1Value__);
                        }
                    }
                    // The double operand's 2-bit code sits at bits 23 and 24 and is shared with
                    // add(RubyBignum, double).
                    if ((state_0 & 0b1000) != 0 /* is-state_0 add(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return add(arguments0Value__, arguments1Value__);
                    }
                    // A RubyBignum operand needs only its flag, bit 4.
                    if ((state_0 & 0b10000) != 0 /* is-state_0 add(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return add(arguments0Value__, arguments1Value__);
                    }
                }
                // Mask 0b11100000 covers flags 5 to 7, all of which have a RubyBignum receiver;
                // the receiver is cast once before the operand is tested.
                if ((state_0 & 0b11100000) != 0 /* is-state_0 add(RubyBignum, long) || add(RubyBignum, double) || add(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    // Reuses the operand long code at bits 19 to 22, the same field the long pair
                    // uses, so one stored code serves both groups.
                    if ((state_0 & 0b100000) != 0 /* is-state_0 add(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return add(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 add(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return add(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b10000000) != 0 /* is-state_0 add(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return add(arguments0Value__, arguments1Value__);
                    }
                }
                // addCoerced's guard is checked again on every call, so a numeric operand never
                // takes this branch even with flag 8 set.
                if ((state_0 & 0b100000000) != 0 /* is-state_0 addCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        // Passes the dispatch child created at specialization time; it is non-null
                        // whenever flag 8 is set.
                        return addCoerced(arguments0Value_, arguments1Value_, this.addCoerced_redoCoerced_);
                    }
                }
                // Control falls through on the first call and whenever the values fit no active
                // branch, for instance a double operand at a site so far specialized only on ints.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Under the lock, tries these in order: the int pair unless excluded; a long receiver
             * with a long, double or RubyBignum operand; a RubyBignum receiver with the same
             * three; then the coerced path for a non-number operand. The first match writes its
             * flag and cast codes, releases the lock and computes the sum. Order matters: an int
             * pair arriving here while addInt is still allowed always gets addInt, not addLong.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    // Reads exclude from the snapshot taken on entry; the int pair is skipped
                    // entirely once addInt has thrown.
                    if (((exclude & 0b1)) == 0 /* is-not-exclude addInt(int, int) */) {
                        int intCast0;
                        // Both operands must have int forms. If only the receiver does, the int
                        // block ends without writing anything and the long block runs.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // Example: codes 2 and 1 write 2 << 9 = 0x400 and 1 << 12 =
                                // 0x1000, and together with the addInt flag state_0 becomes
                                // 0x1401.
                                state_0 = (state_0 | (intCast0 << 9) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 12) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 addInt(int, int) */;
                                try {
                                    // The lock is dropped before addInt runs, and hasLock is
                                    // cleared so the finally block leaves the lock alone.
                                    lock.unlock();
                                    hasLock = false;
                                    return addInt(arguments0Value_, arguments1Value_);
                                } catch (ArithmeticException ex) {
                                    // implicit transferToInterpreterAndInvalidate()
                                    lock.lock();
                                    // Takes the lock again, since it was dropped before addInt
                                    // ran, and records the exclusion.
                                    try {
                                        this.exclude_ = this.exclude_ | 0b1 /* add-exclude addInt(int, int) */;
                                        this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 addInt(int, int) */;
                                    } finally {
                                        lock.unlock();
                                    }
                                    // The recursion re-enters with addInt excluded and lands in
                                    // the long block.
                                    return executeAndSpecialize(arguments0Value_, arguments1Value_);
                                }
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The receiver is converted to long once; the operand is then tested as a
                        // long, a double and a RubyBignum, in that order.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // With addLong excluded, the branch below installs
                                    // addWithOverflow without trying addLong again.
                                    if (((exclude & 0b10)) == 0 /* is-not-exclude addLong(long, long) */) {
                                        // Example: long codes 1 and 1 give 1 << 15 = 0x8000 and 1
                                        // << 19 = 0x80000, so with flag bit 1 state_0 is 0x88002.
                                        state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                        state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 addLong(long, long) */;
                                        try {
                                            lock.unlock();
                                            hasLock = false;
                                            // addLong may throw; if it does, the catch block
                                            // retires it and retries.
                                            return addLong(arguments0Value_, arguments1Value_);
                                        } catch (ArithmeticException ex) {
                                            // implicit transferToInterpreterAndInvalidate()
                                            lock.lock();
                                            try {
                                                this.exclude_ = this.exclude_ | 0b10 /* add-exclude addLong(long, long) */;
                                                this.state_0_ = this.state_0_ & 0xfffffffd /* remove-state_0 addLong(long, long) */;
                                            } finally {
                                                lock.unlock();
                                            }
                                            return executeAndSpecialize(arguments0Value_, arguments1Value_);
                                        }
                                    }
                                    // Reached only when exclude bit 1 was already set. State bit 1
                                    // is cleared and bit 2 set in one write, so addLong and
                                    // addWithOverflow are never active together.
                                    this.exclude_ = exclude = exclude | 0b10 /* add-exclude addLong(long, long) */;
                                    state_0 = state_0 & 0xfffffffd /* remove-state_0 addLong(long, long) */;
                                    state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 addWithOverflow(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return addWithOverflow(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A long receiver with a double operand records the receiver's
                                // long code and the operand's double code at bits 23 and 24.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 23) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 add(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return add(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum operand needs no code, so only the receiver's long code
                            // and flag 4 are written.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 add(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return add(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // Reached when the receiver has no long form; a RubyBignum receiver is then
                    // tried against long, double and RubyBignum operands.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // Only the operand's long code is recorded, because the receiver needs
                            // none.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 add(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return add(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 23) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 add(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return add(arguments0Value_, arguments1Value_);
                            }
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 add(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return add(arguments0Value_, arguments1Value_);
                        }
                    }
                    // The last resort, for an operand that is not a number according to
                    // RubyGuards.isRubyNumber. The DispatchNode is created and inserted before
                    // flag 8 is published, so execute never reads a null child.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        // insert makes this node the parent of the new DispatchNode before the
                        // field is assigned.
                        this.addCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b100000000 /* add-state_0 addCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return addCoerced(arguments0Value, arguments1Value, this.addCoerced_redoCoerced_);
                    }
                    // Reached when the operand counts as a number but no typed branch matched the
                    // pair. Nothing has been written to state_0_ on this path.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks only when every branch was skipped, or when an exception left before
                    // a branch released the lock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Counts the nine flag bits, 0 to 8, and ignores the cast codes above them. A site
             * with flags for addInt and addCoerced, 0b100000001, is POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b111111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b111111111) & ((state_0 & 0b111111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#-. SubNodeGen uses the same nine-flag layout and the same cast
     * code positions as the addition node. Its forms are subInt, subLong, subWithOverflow, the
     * mixed long, double and RubyBignum forms, and subCoerced.
     */
    @GeneratedBy(SubNode.class)
    public static final class SubNodeFactory implements NodeFactory<SubNode> {

        /**
         * Created when the class loads; the private constructor prevents any second instance.
         */
        private static final SubNodeFactory SUB_NODE_FACTORY_INSTANCE = new SubNodeFactory();

        private SubNodeFactory() {
        }

        /**
         * Reports the abstract SubNode as the node class.
         */
        @Override
        public Class<SubNode> getNodeClass() {
            return SubNode.class;
        }

        /**
         * The receiver and then the subtrahend, in that order.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * A single RubyNode array carries both children.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Rejects anything other than a single null-or-RubyNode[] argument with
         * IllegalArgumentException.
         */
        @Override
        public SubNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Shared accessor for registration.
         */
        public static NodeFactory<SubNode> getInstance() {
            return SUB_NODE_FACTORY_INSTANCE;
        }

        /**
         * Element 0 of the array is the receiver; element 1 is the value subtracted from it.
         */
        public static SubNode create(RubyNode[] arguments) {
            return new SubNodeGen(arguments);
        }

        /**
         * Subtraction with per-site specialization. Flags: 0 subInt, 1 subLong, 2 subWithOverflow,
         * 3 sub(long, double), 4 sub(long, RubyBignum), 5 to 7 the RubyBignum receiver forms, 8
         * subCoerced. Int codes sit at bits 9 to 14, long codes at 15 to 22, and the operand's
         * double code at 23 and 24.
         */
        @GeneratedBy(SubNode.class)
        public static final class SubNodeGen extends SubNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile, so that execute, which reads without the lock, sees flags published by
             * other threads.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Bit 0 blocks subInt and bit 1 blocks subLong once each has thrown; both bits stay
             * set for the node's lifetime.
             */
            @CompilationFinal private volatile int exclude_;
            /**
             * Created only when subCoerced is first chosen, and assigned before flag 8 is set.
             */
            @Child private DispatchNode subCoerced_redoCoerced_;

            private SubNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Both children are evaluated once, receiver first, before any type test. Every sub
             * overload receives the receiver as its first argument and the subtrahend as its
             * second.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The int branch needs two codes: bits 9 to 11 for the receiver and 12 to 14 for
                // the operand. If either conversion fails, this branch is skipped, but the call
                // itself continues.
                if ((state_0 & 0b1) != 0 /* is-state_0 subInt(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000000) >>> 12 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000000) >>> 12 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        try {
                            // A throw from subInt is handled by the catch block below instead of
                            // reaching the caller.
                            return subInt(arguments0Value__, arguments1Value__);
                        } catch (ArithmeticException ex) {
                            // implicit transferToInterpreterAndInvalidate()
                            Lock lock = getLock();
                            lock.lock();
                            try {
                                this.exclude_ = this.exclude_ | 0b1 /* add-exclude subInt(int, int) */;
                                // 0xfffffffe removes the subInt flag, and exclude bit 0, set just
                                // above, keeps it off.
                                this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 subInt(int, int) */;
                            } finally {
                                lock.unlock();
                            }
                            // Retries with the two boxed ints; subInt is no longer a candidate.
                            return executeAndSpecialize(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                // A single long conversion of the receiver, from bits 15 to 18, covers flags 1 to
                // 4.
                if ((state_0 & 0b11110) != 0 /* is-state_0 subLong(long, long) || subWithOverflow(long, long) || sub(long, double) || sub(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x78000) >>> 15 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x78000) >>> 15 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The operand's long code at bits 19 to 22 is shared by subLong and
                    // subWithOverflow.
                    if ((state_0 & 0b110) != 0 /* is-state_0 subLong(long, long) || subWithOverflow(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        if ((state_0 & 0b10) != 0 /* is-state_0 subLong(long, long) */) {
                            try {
                                // subLong runs first; an ArithmeticException moves the site to
                                // subWithOverflow.
                                return subLong(arguments0Value__, arguments1Value__);
                            } catch (ArithmeticException ex) {
                                // implicit transferToInterpreterAndInvalidate()
                                Lock lock = getLock();
                                lock.lock();
                                try {
                                    this.exclude_ = this.exclude_ | 0b10 /* add-exclude subLong(long, long) */;
                                    this.state_0_ = this.state_0_ & 0xfffffffd /* remove-state_0 subLong(long, long) */;
                                } finally {
                                    lock.unlock();
                                }
                                // Specializes again; with exclude bit 1 set, the long pair goes to
                                // subWithOverflow.
                                return executeAndSpecialize(arguments0Value__, arguments1Value__);
                            }
                        }
                        // Active only after subLong has been excluded.
                        if ((state_0 & 0b100) != 0 /* is-state_0 subWithOverflow(long, long) */) {
                            return subWithOverflow(arguments0Value__, arguments1Value__);
                        }
                    }
                    // Example: a long receiver with code 1 and a double with code 1 lead
                    // specialization to write 1 << 15 | 1 << 23 | 0b1000 = 0x808008. Then
                    // (0x808008 & 0x1800000) >>> 23 recovers 1.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 sub(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return sub(arguments0Value__, arguments1Value__);
                    }
                    // A RubyBignum operand with a long receiver; only the instanceof test guards
                    // it.
                    if ((state_0 & 0b10000) != 0 /* is-state_0 sub(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return sub(arguments0Value__, arguments1Value__);
                    }
                }
                // The receiver is a RubyBignum: flags 5, 6 and 7 cover long, double and RubyBignum
                // operands.
                if ((state_0 & 0b11100000) != 0 /* is-state_0 sub(RubyBignum, long) || sub(RubyBignum, double) || sub(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state_0 & 0b100000) != 0 /* is-state_0 sub(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return sub(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 sub(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return sub(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b10000000) != 0 /* is-state_0 sub(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return sub(arguments0Value__, arguments1Value__);
                    }
                }
                // The guard is checked again on every call, so numeric operands never take the
                // coerced path.
                if ((state_0 & 0b100000000) != 0 /* is-state_0 subCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return subCoerced(arguments0Value_, arguments1Value_, this.subCoerced_redoCoerced_);
                    }
                }
                // Every unmatched combination comes here. The values have already been evaluated
                // and are not evaluated again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock in the same order as addition: int pair, long receiver,
             * RubyBignum receiver, coerced. Each branch writes its codes and flag, drops the lock
             * and performs the subtraction.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    // Skipped once subInt has thrown for this node.
                    if (((exclude & 0b1)) == 0 /* is-not-exclude subInt(int, int) */) {
                        int intCast0;
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            // Converts the operand to int. A failure leaves state_0 untouched and
                            // falls through to the long block.
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                state_0 = (state_0 | (intCast0 << 9) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 12) /* set-implicit-state_0 1:int */);
                                // The flag and both codes become visible together in a single
                                // volatile write.
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 subInt(int, int) */;
                                try {
                                    lock.unlock();
                                    hasLock = false;
                                    return subInt(arguments0Value_, arguments1Value_);
                                } catch (ArithmeticException ex) {
                                    // implicit transferToInterpreterAndInvalidate()
                                    lock.lock();
                                    // Takes back the lock, which was released before subInt ran,
                                    // in order to record the exclusion.
                                    try {
                                        this.exclude_ = this.exclude_ | 0b1 /* add-exclude subInt(int, int) */;
                                        this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 subInt(int, int) */;
                                    } finally {
                                        lock.unlock();
                                    }
                                    // At most two such retries can happen in a row, one for each
                                    // excludable flag.
                                    return executeAndSpecialize(arguments0Value_, arguments1Value_);
                                }
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The receiver has a long form, so the operand is then tried as a long, a
                        // double and a RubyBignum.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // While subLong is still allowed it is installed and called;
                                    // otherwise control moves on to the subWithOverflow install
                                    // below.
                                    if (((exclude & 0b10)) == 0 /* is-not-exclude subLong(long, long) */) {
                                        state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                        state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 subLong(long, long) */;
                                        try {
                                            lock.unlock();
                                            hasLock = false;
                                            return subLong(arguments0Value_, arguments1Value_);
                                        } catch (ArithmeticException ex) {
                                            // implicit transferToInterpreterAndInvalidate()
                                            lock.lock();
                                            try {
                                                this.exclude_ = this.exclude_ | 0b10 /* add-exclude subLong(long, long) */;
                                                this.state_0_ = this.state_0_ & 0xfffffffd /* remove-state_0 subLong(long, long) */;
                                            } finally {
                                                lock.unlock();
                                            }
                                            return executeAndSpecialize(arguments0Value_, arguments1Value_);
                                        }
                                    }
                                    // Swaps subLong for subWithOverflow in state_0 and keeps the
                                    // exclusion bit set.
                                    this.exclude_ = exclude = exclude | 0b10 /* add-exclude subLong(long, long) */;
                                    state_0 = state_0 & 0xfffffffd /* remove-state_0 subLong(long, long) */;
                                    state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 subWithOverflow(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return subWithOverflow(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A long receiver with a double operand: flag 3, with codes at
                                // bits 15 and 23.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 23) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 sub(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return sub(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A long receiver with a RubyBignum operand: only the receiver's code
                            // is stored.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 sub(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return sub(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum receiver needs no code of its own.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // The operand's long code goes to bits 19 to 22, the same field the
                            // long pair uses.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 sub(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return sub(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // The operand's double code goes to bits 23 and 24, shared with the
                            // long receiver's double form.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 23) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 sub(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return sub(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both operands are RubyBignum: flag 7 and no codes.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 sub(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return sub(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number operand: the dispatch child is created and adopted before flag
                    // 8 is published, then subCoerced is called with it.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.subCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b100000000 /* add-state_0 subCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return subCoerced(arguments0Value, arguments1Value, this.subCoerced_redoCoerced_);
                    }
                    // The operand counts as a number but no typed form matched, and state_0_ is
                    // left unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // The lock is still held here only if every branch fell through.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Nine flags, bits 0 to 8, with the cast code bits masked off. subLong alone, 0b10, is
             * MONOMORPHIC; subWithOverflow plus subInt, 0b101, is POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b111111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b111111111) & ((state_0 & 0b111111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#*. MulNodeGen follows the addition layout: mulInt, mulLong
     * with a mulWithOverflow fallback, the mixed long, double and RubyBignum forms, and mulCoerced
     * for operands that are not numbers.
     */
    @GeneratedBy(MulNode.class)
    public static final class MulNodeFactory implements NodeFactory<MulNode> {

        /**
         * Shared instance, returned by getInstance.
         */
        private static final MulNodeFactory MUL_NODE_FACTORY_INSTANCE = new MulNodeFactory();

        private MulNodeFactory() {
        }

        /**
         * MulNode is the node class that callers see.
         */
        @Override
        public Class<MulNode> getNodeClass() {
            return MulNode.class;
        }

        /**
         * Two children: the receiver and the multiplier.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * One constructor shape, a RubyNode array.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Accepts one argument that is null or a RubyNode[]; anything else throws
         * IllegalArgumentException.
         */
        @Override
        public MulNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the one factory object.
         */
        public static NodeFactory<MulNode> getInstance() {
            return MUL_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds MulNodeGen, taking the receiver from element 0 and the multiplier from element 1.
         */
        public static MulNode create(RubyNode[] arguments) {
            return new MulNodeGen(arguments);
        }

        /**
         * Multiplication with per-site specialization. Flags: 0 mulInt, 1 mulLong, 2
         * mulWithOverflow, 3 mul(long, double), 4 mul(long, RubyBignum), 5 mul(RubyBignum, long),
         * 6 mul(RubyBignum, double), 7 mul(RubyBignum, RubyBignum), 8 mulCoerced. The cast codes
         * occupy bits 9 to 24, exactly as in the addition node.
         */
        @GeneratedBy(MulNode.class)
        public static final class MulNodeGen extends MulNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Read through a volatile access on every execute, and written only under the node
             * lock.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Bits 0 and 1, for mulInt and mulLong; each is set once and then kept.
             */
            @CompilationFinal private volatile int exclude_;
            /**
             * Dispatch child for mulCoerced, assigned under the lock before flag 8 is published.
             */
            @Child private DispatchNode mulCoerced_redoCoerced_;

            private MulNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Uses the same test order as addition. A product of two ints stays on the int branch
             * until mulInt throws; from then on such pairs go through the long group.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Int receiver code at bits 9 to 11 and int operand code at bits 12 to 14; both
                // must match.
                if ((state_0 & 0b1) != 0 /* is-state_0 mulInt(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000000) >>> 12 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000000) >>> 12 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        try {
                            // An ArithmeticException from mulInt is caught and turned into a
                            // permanent exclusion.
                            return mulInt(arguments0Value__, arguments1Value__);
                        } catch (ArithmeticException ex) {
                            // implicit transferToInterpreterAndInvalidate()
                            Lock lock = getLock();
                            lock.lock();
                            try {
                                this.exclude_ = this.exclude_ | 0b1 /* add-exclude mulInt(int, int) */;
                                // Only the mulInt flag is cleared. A concurrent execute that had
                                // already read the old state may still take the int branch once
                                // more.
                                this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 mulInt(int, int) */;
                            } finally {
                                lock.unlock();
                            }
                            // The retry goes through executeAndSpecialize with mulInt excluded.
                            return executeAndSpecialize(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                // The receiver is converted to long once for flags 1 to 4, using the code at bits
                // 15 to 18.
                if ((state_0 & 0b11110) != 0 /* is-state_0 mulLong(long, long) || mulWithOverflow(long, long) || mul(long, double) || mul(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x78000) >>> 15 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x78000) >>> 15 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The operand's long code at bits 19 to 22 serves both mulLong and
                    // mulWithOverflow.
                    if ((state_0 & 0b110) != 0 /* is-state_0 mulLong(long, long) || mulWithOverflow(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        if ((state_0 & 0b10) != 0 /* is-state_0 mulLong(long, long) */) {
                            try {
                                // mulLong is the first long candidate; a throw retires it.
                                return mulLong(arguments0Value__, arguments1Value__);
                            } catch (ArithmeticException ex) {
                                // implicit transferToInterpreterAndInvalidate()
                                Lock lock = getLock();
                                lock.lock();
                                try {
                                    this.exclude_ = this.exclude_ | 0b10 /* add-exclude mulLong(long, long) */;
                                    this.state_0_ = this.state_0_ & 0xfffffffd /* remove-state_0 mulLong(long, long) */;
                                } finally {
                                    lock.unlock();
                                }
                                // Specialization then installs mulWithOverflow for the pair.
                                return executeAndSpecialize(arguments0Value__, arguments1Value__);
                            }
                        }
                        // Entered only after mulLong's flag has been cleared.
                        if ((state_0 & 0b100) != 0 /* is-state_0 mulWithOverflow(long, long) */) {
                            return mulWithOverflow(arguments0Value__, arguments1Value__);
                        }
                    }
                    // The operand's double code, at bits 23 and 24.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 mul(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return mul(arguments0Value__, arguments1Value__);
                    }
                    // Flag 4 alone guards a RubyBignum multiplier with a long receiver.
                    if ((state_0 & 0b10000) != 0 /* is-state_0 mul(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return mul(arguments0Value__, arguments1Value__);
                    }
                }
                // The RubyBignum receiver group, flags 5 to 7.
                if ((state_0 & 0b11100000) != 0 /* is-state_0 mul(RubyBignum, long) || mul(RubyBignum, double) || mul(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state_0 & 0b100000) != 0 /* is-state_0 mul(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return mul(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 mul(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return mul(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b10000000) != 0 /* is-state_0 mul(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return mul(arguments0Value__, arguments1Value__);
                    }
                }
                // mulCoerced applies only to operands that are not numbers according to
                // isRubyNumber, and the guard runs on every call.
                if ((state_0 & 0b100000000) != 0 /* is-state_0 mulCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return mulCoerced(arguments0Value_, arguments1Value_, this.mulCoerced_redoCoerced_);
                    }
                }
                // Unmatched values go to specialization, which either adds a flag or throws.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Decides in the same order as addition. Example: a first call with two ints sets flag
             * 0. A later call for which mulInt throws sets exclude bit 0, clears flag 0, and
             * installs mulLong for those values if they convert to long.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    // Skipped once exclude bit 0 is set.
                    if (((exclude & 0b1)) == 0 /* is-not-exclude mulInt(int, int) */) {
                        int intCast0;
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // Example: receiver code 1 and operand code 3 give 1 << 9 = 0x200
                                // and 3 << 12 = 0x3000, so with the flag state_0 is 0x3201.
                                state_0 = (state_0 | (intCast0 << 9) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 12) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 mulInt(int, int) */;
                                try {
                                    // The multiplication runs without the lock held.
                                    lock.unlock();
                                    hasLock = false;
                                    return mulInt(arguments0Value_, arguments1Value_);
                                } catch (ArithmeticException ex) {
                                    // implicit transferToInterpreterAndInvalidate()
                                    lock.lock();
                                    // Takes the lock again after mulInt threw, in order to write
                                    // the exclusion.
                                    try {
                                        this.exclude_ = this.exclude_ | 0b1 /* add-exclude mulInt(int, int) */;
                                        this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 mulInt(int, int) */;
                                    } finally {
                                        lock.unlock();
                                    }
                                    // The retry now skips the int block.
                                    return executeAndSpecialize(arguments0Value_, arguments1Value_);
                                }
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The receiver has a long form; the multiplier is tried as a long, then a
                        // double, then a RubyBignum.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // mulLong is installed only while exclude bit 1 is clear.
                                    if (((exclude & 0b10)) == 0 /* is-not-exclude mulLong(long, long) */) {
                                        state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                        state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 mulLong(long, long) */;
                                        try {
                                            lock.unlock();
                                            hasLock = false;
                                            return mulLong(arguments0Value_, arguments1Value_);
                                        } catch (ArithmeticException ex) {
                                            // implicit transferToInterpreterAndInvalidate()
                                            lock.lock();
                                            try {
                                                this.exclude_ = this.exclude_ | 0b10 /* add-exclude mulLong(long, long) */;
                                                this.state_0_ = this.state_0_ & 0xfffffffd /* remove-state_0 mulLong(long, long) */;
                                            } finally {
                                                lock.unlock();
                                            }
                                            return executeAndSpecialize(arguments0Value_, arguments1Value_);
                                        }
                                    }
                                    // mulWithOverflow replaces mulLong: exclude bit 1 is set and
                                    // state bit 1 cleared before bit 2 is published.
                                    this.exclude_ = exclude = exclude | 0b10 /* add-exclude mulLong(long, long) */;
                                    state_0 = state_0 & 0xfffffffd /* remove-state_0 mulLong(long, long) */;
                                    state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 mulWithOverflow(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return mulWithOverflow(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A long receiver with a double multiplier: flag 3.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 23) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 mul(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return mul(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A long receiver with a RubyBignum multiplier: flag 4, with the
                            // receiver's code only.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 mul(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return mul(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum receiver needs no conversion of its own.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // The multiplier as a long, with its code written at bits 19 to 22.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 mul(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return mul(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // The multiplier as a double, with its code at bits 23 and 24.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 23) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 mul(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return mul(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Two RubyBignum values need only flag 7.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 mul(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return mul(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number multiplier: the dispatch child is created and adopted, flag 8
                    // is set, and mulCoerced is called outside the lock.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.mulCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b100000000 /* add-state_0 mulCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return mulCoerced(arguments0Value, arguments1Value, this.mulCoerced_redoCoerced_);
                    }
                    // The multiplier is a number but fits none of the typed forms.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Releases the lock only if it is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Looks at flag bits 0 to 8 only. For example, mulCoerced alone, 0b100000000, is
             * MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b111111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b111111111) & ((state_0 & 0b111111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#/. DivNodeGen has no exclusion bits. Instead of catching
     * exceptions it guards on the divisor: a divisor of -1 goes to divByMinusOne in the long group
     * and is kept out of divInt.
     */
    @GeneratedBy(DivNode.class)
    public static final class DivNodeFactory implements NodeFactory<DivNode> {

        /**
         * The single instance, built when the class initializes.
         */
        private static final DivNodeFactory DIV_NODE_FACTORY_INSTANCE = new DivNodeFactory();

        private DivNodeFactory() {
        }

        /**
         * Reports DivNode as the node class.
         */
        @Override
        public Class<DivNode> getNodeClass() {
            return DivNode.class;
        }

        /**
         * Two children: the dividend, which is the receiver, and the divisor.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * Both children come in one array.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Only one argument, null or a RubyNode[], is accepted.
         */
        @Override
        public DivNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared factory.
         */
        public static NodeFactory<DivNode> getInstance() {
            return DIV_NODE_FACTORY_INSTANCE;
        }

        /**
         * Element 0 is the dividend; element 1 is the divisor.
         */
        public static DivNode create(RubyNode[] arguments) {
            return new DivNodeGen(arguments);
        }

        /**
         * Division with per-site specialization. Flags: 0 divInt, 1 divLong, 2 divByMinusOne, 3
         * div(long, double), 4 div(long, RubyBignum), 5 to 7 the RubyBignum dividend forms, 8
         * divCoerced. The cast code fields match addition: int at bits 9 to 14, long at 15 to 22,
         * double at 23 and 24. There is no exclude_ field, since no branch here catches an
         * exception.
         */
        @GeneratedBy(DivNode.class)
        public static final class DivNodeGen extends DivNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile, so flags published by one thread are seen by execute on another.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Created when divCoerced is first chosen.
             */
            @Child private DispatchNode divCoerced_redoCoerced_;

            private DivNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Unlike addition, no branch catches an exception. The choice between divLong and
             * divByMinusOne is made by testing the divisor on every call.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Int codes at bits 9 to 11 and 12 to 14.
                if ((state_0 & 0b1) != 0 /* is-state_0 divInt(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000000) >>> 12 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000000) >>> 12 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        // A divisor of -1 bypasses divInt even when its flag is set; such a call
                        // falls through to the long group or to specialization.
                        if ((!(DivNode.isMinusOne(arguments1Value__)))) {
                            return divInt(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                // Mask 0b11110 covers divLong, divByMinusOne and the two mixed long forms; the
                // receiver's code is at bits 15 to 18.
                if ((state_0 & 0b11110) != 0 /* is-state_0 divLong(long, long) || divByMinusOne(long, long) || div(long, double) || div(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x78000) >>> 15 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x78000) >>> 15 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // Both long-pair flags read the divisor's long code at bits 19 to 22.
                    if ((state_0 & 0b110) != 0 /* is-state_0 divLong(long, long) || divByMinusOne(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        if ((state_0 & 0b10) != 0 /* is-state_0 divLong(long, long) */) {
                            // divLong handles only divisors other than -1.
                            if ((!(DivNode.isMinusOne(arguments1Value__)))) {
                                return divLong(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state_0 & 0b100) != 0 /* is-state_0 divByMinusOne(long, long) */) {
                            // divByMinusOne handles only a divisor of exactly -1. Example: a site
                            // that has divided by 3 and then by -1 has flags 1 and 2 both set,
                            // 0b110, and each call picks one of them by the divisor's value.
                            if ((DivNode.isMinusOne(arguments1Value__))) {
                                return divByMinusOne(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                    // A double divisor, with its code at bits 23 and 24.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 div(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return div(arguments0Value__, arguments1Value__);
                    }
                    // A long dividend with a RubyBignum divisor.
                    if ((state_0 & 0b10000) != 0 /* is-state_0 div(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return div(arguments0Value__, arguments1Value__);
                    }
                }
                // The RubyBignum dividend group, flags 5 to 7.
                if ((state_0 & 0b11100000) != 0 /* is-state_0 div(RubyBignum, long) || div(RubyBignum, double) || div(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state_0 & 0b100000) != 0 /* is-state_0 div(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x780000) >>> 19 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return div(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 div(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0x1800000) >>> 23 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return div(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b10000000) != 0 /* is-state_0 div(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return div(arguments0Value__, arguments1Value__);
                    }
                }
                // divCoerced handles non-number divisors, and the guard is checked again on every
                // call.
                if ((state_0 & 0b100000000) != 0 /* is-state_0 divCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return divCoerced(arguments0Value_, arguments1Value_, this.divCoerced_redoCoerced_);
                    }
                }
                // Reached on the first call, for a new type pair, or for a divisor of -1 at a site
                // without divByMinusOne.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock: the int pair unless the divisor is -1, then the long pair
             * chosen by the divisor's value, then a long with a double or RubyBignum, then the
             * RubyBignum dividend forms, then coerced. No branch here can fail and retry, so each
             * call adds at most one flag.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        // There is no exclude test, so divInt stays eligible for every int pair
                        // whose divisor isn't -1.
                        int intCast0;
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // The -1 check runs before any state is written, so an int pair
                                // with divisor -1 leaves the int fields untouched and moves on.
                                if ((!(DivNode.isMinusOne(arguments1Value_)))) {
                                    // Example: codes 1 and 1 give 0x200 and 0x1000, so state_0
                                    // becomes 0x1201 with divInt's flag.
                                    state_0 = (state_0 | (intCast0 << 9) /* set-implicit-state_0 0:int */);
                                    state_0 = (state_0 | (intCast1 << 12) /* set-implicit-state_0 1:int */);
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 divInt(int, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divInt(arguments0Value_, arguments1Value_);
                                }
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The dividend as a long; the divisor is then tried as a long, a double
                        // and a RubyBignum.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Divisors other than -1 get divLong.
                                    if ((!(DivNode.isMinusOne(arguments1Value_)))) {
                                        state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                        state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 divLong(long, long) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return divLong(arguments0Value_, arguments1Value_);
                                    }
                                    // The only long divisor left, -1, gets divByMinusOne with the
                                    // same two cast codes.
                                    if ((DivNode.isMinusOne(arguments1Value_))) {
                                        state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                        state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                        this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 divByMinusOne(long, long) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return divByMinusOne(arguments0Value_, arguments1Value_);
                                    }
                                }
                            }
                            {
                                int doubleCast1;
                                // A long dividend with a double divisor: flag 3, with codes at
                                // bits 15 and 23.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 23) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 div(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return div(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A long dividend with a RubyBignum divisor: flag 4.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 15) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 div(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return div(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum dividend, which needs no code for the receiver.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long divisor, flag 5; this form has no -1 guard.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 19) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 div(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return div(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // A double divisor, flag 6.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 23) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 div(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return div(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum, flag 7.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 div(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return div(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number divisor: the dispatch child is adopted first, and flag 8 is
                    // published after it.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.divCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b100000000 /* add-state_0 divCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return divCoerced(arguments0Value, arguments1Value, this.divCoerced_redoCoerced_);
                    }
                    // A numeric divisor that fits none of the forms; state_0_ is unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Releases the lock if no branch already did.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Nine flags, bits 0 to 8. A site that uses both divLong and divByMinusOne, 0b110, is
             * POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b111111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b111111111) & ((state_0 & 0b111111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#%. ModNodeGen specializes much like division, but without the
     * -1 guard, the overflow variant or any exclusions. Its flags therefore fit in bits 0 to 7,
     * and every cast code field sits one bit lower than in the division node.
     */
    @GeneratedBy(ModNode.class)
    public static final class ModNodeFactory implements NodeFactory<ModNode> {

        /**
         * The single instance, handed out by getInstance.
         */
        private static final ModNodeFactory MOD_NODE_FACTORY_INSTANCE = new ModNodeFactory();

        private ModNodeFactory() {
        }

        /**
         * Reports ModNode as the node class.
         */
        @Override
        public Class<ModNode> getNodeClass() {
            return ModNode.class;
        }

        /**
         * The receiver and the modulus.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * One array constructor shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * One null-or-RubyNode[] argument, or else IllegalArgumentException.
         */
        @Override
        public ModNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Accessor for the shared factory.
         */
        public static NodeFactory<ModNode> getInstance() {
            return MOD_NODE_FACTORY_INSTANCE;
        }

        /**
         * Element 0 is the receiver; element 1 is the modulus.
         */
        public static ModNode create(RubyNode[] arguments) {
            return new ModNodeGen(arguments);
        }

        /**
         * Modulo with per-site specialization. Flags: 0 modInt, 1 modLong, 2 mod(long, double), 3
         * mod(long, RubyBignum), 4 mod(RubyBignum, long), 5 mod(RubyBignum, double), 6
         * mod(RubyBignum, RubyBignum), 7 modCoerced. Int codes sit at bits 8 to 10 and 11 to 13,
         * long codes at 14 to 17 and 18 to 21, and the modulus's double code at 22 and 23.
         */
        @GeneratedBy(ModNode.class)
        public static final class ModNodeGen extends ModNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile; only executeAndSpecialize writes it, and always under the lock.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for modCoerced, null until that flag is first set.
             */
            @Child private DispatchNode modCoerced_redoCoerced_;

            private ModNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Tests the int pair, the long receiver group, the RubyBignum receiver group, then
             * coerced. No branch catches anything, so a throw from a mod overload reaches the
             * caller unchanged.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Example: int codes 1 and 1 at shifts 8 and 11 give state_0 = 0b1 | 0x100 | 0x800
                // = 0x901, and (0x901 & 0b11100000000) >>> 8 is 1.
                if ((state_0 & 0b1) != 0 /* is-state_0 modInt(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return modInt(arguments0Value__, arguments1Value__);
                    }
                }
                // Mask 0b1110 covers flags 1 to 3, the long receiver forms. The receiver's long
                // code is at bits 14 to 17, mask 0x3c000.
                if ((state_0 & 0b1110) != 0 /* is-state_0 modLong(long, long) || mod(long, double) || mod(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The modulus's long code is at bits 18 to 21, mask 0x3c0000.
                    if ((state_0 & 0b10) != 0 /* is-state_0 modLong(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return modLong(arguments0Value__, arguments1Value__);
                    }
                    // The modulus's double code is at bits 22 and 23.
                    if ((state_0 & 0b100) != 0 /* is-state_0 mod(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return mod(arguments0Value__, arguments1Value__);
                    }
                    // A long receiver with a RubyBignum modulus.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 mod(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return mod(arguments0Value__, arguments1Value__);
                    }
                }
                // Mask 0b1110000 selects the RubyBignum receiver forms, flags 4 to 6.
                if ((state_0 & 0b1110000) != 0 /* is-state_0 mod(RubyBignum, long) || mod(RubyBignum, double) || mod(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    // Reuses the modulus long code field that modLong writes.
                    if ((state_0 & 0b10000) != 0 /* is-state_0 mod(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return mod(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b100000) != 0 /* is-state_0 mod(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return mod(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 mod(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return mod(arguments0Value__, arguments1Value__);
                    }
                }
                // modCoerced applies only when the modulus is not a number according to
                // isRubyNumber.
                if ((state_0 & 0b10000000) != 0 /* is-state_0 modCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return modCoerced(arguments0Value_, arguments1Value_, this.modCoerced_redoCoerced_);
                    }
                }
                // Anything unmatched is specialized under the lock.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock with no exclusions: the int pair; a long receiver with a
             * long, double or RubyBignum modulus; a RubyBignum receiver with the same three; then
             * the coerced form. The chosen branch writes its codes and flag, releases the lock and
             * computes.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int intCast0;
                        // The int pair comes first, so an int pair at a fresh site always lands on
                        // modInt.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // The receiver's int code is shifted by 8 and the modulus's by 11.
                                state_0 = (state_0 | (intCast0 << 8) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 11) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 modInt(int, int) */;
                                lock.unlock();
                                hasLock = false;
                                return modInt(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The receiver's long code is at bit 14; the modulus is tested as a long,
                        // a double and a RubyBignum.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Example: long codes 2 and 1 give 2 << 14 = 0x8000 and 1 <<
                                    // 18 = 0x40000, so with flag 1 state_0 is 0x48002.
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 modLong(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return modLong(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A double modulus: its code goes to bit 22 and flag 2 is set.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 mod(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return mod(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum modulus with a long receiver: flag 3, with only the
                            // receiver's code.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 mod(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return mod(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum receiver; only the modulus gets a cast code.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long modulus: its code goes to bit 18, and flag 4 is set.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 mod(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return mod(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // A double modulus: its code goes to bit 22, and flag 5 is set.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 mod(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return mod(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 6, with no cast codes.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 mod(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return mod(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number modulus: the dispatch child is adopted, flag 7 is set, and
                    // modCoerced is called without the lock.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.modCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 modCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return modCoerced(arguments0Value, arguments1Value, this.modCoerced_redoCoerced_);
                    }
                    // A numeric modulus that matches none of the forms; nothing is written.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks only when the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Eight flag bits, mask 0b11111111. modInt alone, 0b1, is MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11111111) & ((state_0 & 0b11111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#divmod. DivModNodeGen has no int specialization: both operands
     * start as long, and the remaining forms mirror the modulo node's long, double and RubyBignum
     * combinations, plus a coerced path.
     */
    @GeneratedBy(DivModNode.class)
    public static final class DivModNodeFactory implements NodeFactory<DivModNode> {

        /**
         * The shared singleton instance.
         */
        private static final DivModNodeFactory DIV_MOD_NODE_FACTORY_INSTANCE = new DivModNodeFactory();

        private DivModNodeFactory() {
        }

        /**
         * Reports DivModNode as the declared type.
         */
        @Override
        public Class<DivModNode> getNodeClass() {
            return DivModNode.class;
        }

        /**
         * The receiver and the divisor.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * The single RubyNode array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * The same one-argument check as every factory here.
         */
        @Override
        public DivModNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the one instance.
         */
        public static NodeFactory<DivModNode> getInstance() {
            return DIV_MOD_NODE_FACTORY_INSTANCE;
        }

        /**
         * Element 0 is the receiver; element 1 is the divisor.
         */
        public static DivModNode create(RubyNode[] arguments) {
            return new DivModNodeGen(arguments);
        }

        /**
         * divmod with per-site specialization. Flags: 0 divMod(long, long), 1 divMod(long,
         * double), 2 divMod(long, RubyBignum), 3 divMod(RubyBignum, long), 4 divMod(RubyBignum,
         * double), 5 divMod(RubyBignum, RubyBignum), 6 divModCoerced. Long codes sit at bits 7 to
         * 10 and 11 to 14, and the divisor's double code at 15 and 16.
         */
        @GeneratedBy(DivModNode.class)
        public static final class DivModNodeGen extends DivModNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile, and written only under the lock.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for divModCoerced, assigned before flag 6 is set.
             */
            @Child private DispatchNode divModCoerced_redoCoerced_;

            private DivModNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Tests the long receiver group first, then the RubyBignum receiver group, then
             * coerced. There is no int-specific branch, so every receiver with a long form uses
             * the long group.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Mask 0b111 covers the three long receiver flags; the receiver's long code is at
                // bits 7 to 10.
                if ((state_0 & 0b111) != 0 /* is-state_0 divMod(long, long) || divMod(long, double) || divMod(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0b11110000000) >>> 7 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b11110000000) >>> 7 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The divisor's long code, at bits 11 to 14.
                    if ((state_0 & 0b1) != 0 /* is-state_0 divMod(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000000000) >>> 11 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000000000) >>> 11 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                    // The divisor's double code, at bits 15 and 16, mask 0x18000.
                    if ((state_0 & 0b10) != 0 /* is-state_0 divMod(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0x18000) >>> 15 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0x18000) >>> 15 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                    // A long receiver with a RubyBignum divisor.
                    if ((state_0 & 0b100) != 0 /* is-state_0 divMod(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                }
                // Mask 0b111000 selects flags 3 to 5, the RubyBignum receiver forms.
                if ((state_0 & 0b111000) != 0 /* is-state_0 divMod(RubyBignum, long) || divMod(RubyBignum, double) || divMod(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    // Reuses the divisor long code field at bits 11 to 14.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 divMod(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000000000) >>> 11 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000000000) >>> 11 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b10000) != 0 /* is-state_0 divMod(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0x18000) >>> 15 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0x18000) >>> 15 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b100000) != 0 /* is-state_0 divMod(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                }
                // The coerced path applies only to non-number divisors.
                if ((state_0 & 0b1000000) != 0 /* is-state_0 divModCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return divModCoerced(arguments0Value_, arguments1Value_, this.divModCoerced_redoCoerced_);
                    }
                }
                // Unmatched values are specialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock: a long receiver with a long, double or RubyBignum divisor,
             * then a RubyBignum receiver with the same three, then coerced. There are no
             * exclusions and no catch blocks, so each call adds at most one flag.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int longCast0;
                        // The receiver as a long is tried first, with no int block ahead of it.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Example: long codes 1 and 1 give 1 << 7 = 0x80 and 1 << 11 =
                                    // 0x800, so with flag 0 state_0 is 0x881.
                                    state_0 = (state_0 | (longCast0 << 7) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 11) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 divMod(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divMod(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A double divisor: its code goes to bit 15, and flag 1 is set.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 7) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 15) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 divMod(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divMod(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum divisor: flag 2, with the receiver's code only.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 7) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 divMod(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return divMod(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // The RubyBignum receiver branch.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long divisor: flag 3, with its code at bit 11.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 11) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 divMod(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return divMod(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // A double divisor: flag 4, with its code at bit 15.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 15) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 divMod(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return divMod(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 5.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 divMod(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return divMod(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number divisor: the dispatch child is adopted, and flag 6 is published
                    // after it.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.divModCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 divModCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return divModCoerced(arguments0Value, arguments1Value, this.divModCoerced_redoCoerced_);
                    }
                    // A numeric divisor that fits no form.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Seven flag bits. divMod(long, long) together with divMod(RubyBignum, long), 0b1001,
             * makes the node POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b1111111) & ((state_0 & 0b1111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#**. PowNodeGen splits long exponents by sign: powLong and its
     * overflow fallback take exponents of 0 or more, and powNegative takes negative ones.
     * RubyBignum bases get the same split. Doubles, RubyBignum exponents and a coerced path
     * complete the set.
     */
    @GeneratedBy(PowNode.class)
    public static final class PowNodeFactory implements NodeFactory<PowNode> {

        /**
         * The single factory instance.
         */
        private static final PowNodeFactory POW_NODE_FACTORY_INSTANCE = new PowNodeFactory();

        private PowNodeFactory() {
        }

        /**
         * Reports PowNode as the declared type.
         */
        @Override
        public Class<PowNode> getNodeClass() {
            return PowNode.class;
        }

        /**
         * The base and the exponent.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * One RubyNode array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Requires one argument that is null or a RubyNode[].
         */
        @Override
        public PowNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Shared accessor.
         */
        public static NodeFactory<PowNode> getInstance() {
            return POW_NODE_FACTORY_INSTANCE;
        }

        /**
         * Element 0 is the base; element 1 is the exponent.
         */
        public static PowNode create(RubyNode[] arguments) {
            return new PowNodeGen(arguments);
        }

        /**
         * Exponentiation with per-site specialization. Flags: 0 powLong, 1 powWithOverflow, 2
         * powNegative(long, long), 3 pow(long, double), 4 pow(long, RubyBignum), 5 pow(RubyBignum,
         * long), 6 powNegative(RubyBignum, long), 7 pow(RubyBignum, double), 8 pow(RubyBignum,
         * RubyBignum), 9 powCoerced. Long codes sit at bits 10 to 13 and 14 to 17, and the
         * exponent's double code at 18 and 19.
         */
        @GeneratedBy(PowNode.class)
        public static final class PowNodeGen extends PowNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile, so the lockless reads in execute see published flags.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Only bit 0 is ever set, and it retires powLong after powLong throws.
             */
            @CompilationFinal private volatile int exclude_;
            /**
             * Dispatch child for powCoerced, assigned before flag 9 is set.
             */
            @Child private DispatchNode powCoerced_redoCoerced_;

            private PowNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * There is no int branch: bases are taken as long or RubyBignum. Inside each group the
             * exponent's sign is tested on every call, so the flags alone never decide between the
             * non-negative and negative forms.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Mask 0b11111 covers flags 0 to 4, the long base forms; the base's code is at
                // bits 10 to 13.
                if ((state_0 & 0b11111) != 0 /* is-state_0 powLong(long, long) || powWithOverflow(long, long) || powNegative(long, long) || pow(long, double) || pow(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0b11110000000000) >>> 10 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b11110000000000) >>> 10 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // Mask 0b111 covers the three long-exponent forms; the exponent's code is at
                    // bits 14 to 17.
                    if ((state_0 & 0b111) != 0 /* is-state_0 powLong(long, long) || powWithOverflow(long, long) || powNegative(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        if ((state_0 & 0b1) != 0 /* is-state_0 powLong(long, long) */) {
                            // Checked on every call. A site specialized on 2 ** 3 that then
                            // computes 2 ** -1 fails this test and, unless powNegative is active,
                            // reaches executeAndSpecialize.
                            if ((arguments1Value__ >= 0)) {
                                try {
                                    // A throw from powLong retires it for good.
                                    return powLong(arguments0Value__, arguments1Value__);
                                } catch (ArithmeticException ex) {
                                    // implicit transferToInterpreterAndInvalidate()
                                    Lock lock = getLock();
                                    lock.lock();
                                    try {
                                        this.exclude_ = this.exclude_ | 0b1 /* add-exclude powLong(long, long) */;
                                        // Clears flag 0, and exclude bit 0 keeps it clear.
                                        this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 powLong(long, long) */;
                                    } finally {
                                        lock.unlock();
                                    }
                                    // The retry installs powWithOverflow for a non-negative
                                    // exponent.
                                    return executeAndSpecialize(arguments0Value__, arguments1Value__);
                                }
                            }
                        }
                        // Carries the same sign guard as powLong, and is active only after powLong
                        // has been excluded.
                        if ((state_0 & 0b10) != 0 /* is-state_0 powWithOverflow(long, long) */) {
                            if ((arguments1Value__ >= 0)) {
                                return powWithOverflow(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state_0 & 0b100) != 0 /* is-state_0 powNegative(long, long) */) {
                            // Handles negative exponents only. Example: after 2 ** 3 and 2 ** -1
                            // the flags are 0b101, so getCost reports POLYMORPHIC.
                            if ((arguments1Value__ < 0)) {
                                return powNegative(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                    // A double exponent, with its code at bits 18 and 19, mask 0xc0000.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 pow(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc0000) >>> 18 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc0000) >>> 18 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return pow(arguments0Value__, arguments1Value__);
                    }
                    // A long base with a RubyBignum exponent.
                    if ((state_0 & 0b10000) != 0 /* is-state_0 pow(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return pow(arguments0Value__, arguments1Value__);
                    }
                }
                // Mask 0b111100000 covers flags 5 to 8, the RubyBignum base forms.
                if ((state_0 & 0b111100000) != 0 /* is-state_0 pow(RubyBignum, long) || powNegative(RubyBignum, long) || pow(RubyBignum, double) || pow(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    // Mask 0b1100000 selects the two forms with a RubyBignum base and a long
                    // exponent, split by sign just as for a long base.
                    if ((state_0 & 0b1100000) != 0 /* is-state_0 pow(RubyBignum, long) || powNegative(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        if ((state_0 & 0b100000) != 0 /* is-state_0 pow(RubyBignum, long) */) {
                            // A non-negative long exponent with a RubyBignum base; there is no
                            // exception handling here.
                            if ((arguments1Value__ >= 0)) {
                                return pow(arguments0Value__, arguments1Value__);
                            }
                        }
                        if ((state_0 & 0b1000000) != 0 /* is-state_0 powNegative(RubyBignum, long) */) {
                            // A negative long exponent with a RubyBignum base.
                            if ((arguments1Value__ < 0)) {
                                return powNegative(arguments0Value__, arguments1Value__);
                            }
                        }
                    }
                    // A double exponent with a RubyBignum base.
                    if ((state_0 & 0b10000000) != 0 /* is-state_0 pow(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc0000) >>> 18 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc0000) >>> 18 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return pow(arguments0Value__, arguments1Value__);
                    }
                    // Both base and exponent are RubyBignum.
                    if ((state_0 & 0b100000000) != 0 /* is-state_0 pow(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return pow(arguments0Value__, arguments1Value__);
                    }
                }
                // The coerced path for a non-number exponent.
                if ((state_0 & 0b1000000000) != 0 /* is-state_0 powCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return powCoerced(arguments0Value_, arguments1Value_, this.powCoerced_redoCoerced_);
                    }
                }
                // Unmatched values are specialized, including an exponent whose sign this site has
                // not yet seen.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock, starting with a long base and a long exponent: powLong if it
             * is not excluded and the exponent is 0 or more, powWithOverflow if it is excluded and
             * the exponent is non-negative, powNegative if the exponent is negative. Then come a
             * long base with a double or RubyBignum exponent, the RubyBignum base forms, and
             * finally coerced.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                // Snapshot of exclude_, taken together with state_0 under the lock.
                int exclude = exclude_;
                try {
                    {
                        int longCast0;
                        // There is no int block, so this is the first candidate for every base.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Compares the whole exclude word with 0. Bit 0 is the only
                                    // bit ever set, so this asks whether powLong is still allowed.
                                    if ((exclude) == 0 /* is-not-exclude powLong(long, long) */) {
                                        if ((arguments1Value_ >= 0)) {
                                            // Example: 2 ** 3 with long codes 1 and 1 writes 1 <<
                                            // 10 = 0x400 and 1 << 14 = 0x4000, giving state_0 =
                                            // 0x4401.
                                            state_0 = (state_0 | (longCast0 << 10) /* set-implicit-state_0 0:long */);
                                            state_0 = (state_0 | (longCast1 << 14) /* set-implicit-state_0 1:long */);
                                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 powLong(long, long) */;
                                            try {
                                                // The lock is dropped before powLong runs.
                                                lock.unlock();
                                                hasLock = false;
                                                return powLong(arguments0Value_, arguments1Value_);
                                            } catch (ArithmeticException ex) {
                                                // implicit transferToInterpreterAndInvalidate()
                                                lock.lock();
                                                // Takes the lock again to record that powLong threw.
                                                try {
                                                    this.exclude_ = this.exclude_ | 0b1 /* add-exclude powLong(long, long) */;
                                                    this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 powLong(long, long) */;
                                                } finally {
                                                    lock.unlock();
                                                }
                                                // The recursion lands on powWithOverflow, since
                                                // exclude_ is now non-zero and the exponent is still
                                                // non-negative.
                                                return executeAndSpecialize(arguments0Value_, arguments1Value_);
                                            }
                                        }
                                    }
                                    // With a non-negative exponent, reached only when powLong is
                                    // excluded. Installs powWithOverflow and clears flag 0 in the
                                    // same write.
                                    if ((arguments1Value_ >= 0)) {
                                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude powLong(long, long) */;
                                        state_0 = state_0 & 0xfffffffe /* remove-state_0 powLong(long, long) */;
                                        state_0 = (state_0 | (longCast0 << 10) /* set-implicit-state_0 0:long */);
                                        state_0 = (state_0 | (longCast1 << 14) /* set-implicit-state_0 1:long */);
                                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 powWithOverflow(long, long) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return powWithOverflow(arguments0Value_, arguments1Value_);
                                    }
                                    // A negative exponent falls past both blocks above and gets
                                    // powNegative, with no exclusion involved.
                                    if ((arguments1Value_ < 0)) {
                                        state_0 = (state_0 | (longCast0 << 10) /* set-implicit-state_0 0:long */);
                                        state_0 = (state_0 | (longCast1 << 14) /* set-implicit-state_0 1:long */);
                                        this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 powNegative(long, long) */;
                                        lock.unlock();
                                        hasLock = false;
                                        return powNegative(arguments0Value_, arguments1Value_);
                                    }
                                }
                            }
                            {
                                int doubleCast1;
                                // A long base with a double exponent: flag 3, with the double code
                                // at bit 18.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 10) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 18) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 pow(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return pow(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A long base with a RubyBignum exponent: flag 4.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 10) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 pow(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return pow(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum base; only the exponent gets a code.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                // A non-negative long exponent: flag 5.
                                if ((arguments1Value_ >= 0)) {
                                    state_0 = (state_0 | (longCast1 << 14) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 pow(RubyBignum, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return pow(arguments0Value_, arguments1Value_);
                                }
                                // A negative long exponent: flag 6.
                                if ((arguments1Value_ < 0)) {
                                    state_0 = (state_0 | (longCast1 << 14) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 powNegative(RubyBignum, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return powNegative(arguments0Value_, arguments1Value_);
                                }
                            }
                        }
                        {
                            int doubleCast1;
                            // A double exponent: flag 7.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 18) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 pow(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return pow(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 8.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b100000000 /* add-state_0 pow(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return pow(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number exponent: the dispatch child is adopted, flag 9 is set, and
                    // powCoerced is called without the lock.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.powCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b1000000000 /* add-state_0 powCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return powCoerced(arguments0Value, arguments1Value, this.powCoerced_redoCoerced_);
                    }
                    // A numeric exponent that fits no form; state_0_ is unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks only if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Ten flags, with mask 0b1111111111 over bits 0 to 9; cast codes from bit 10 upward
             * are ignored.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1111111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b1111111111) & ((state_0 & 0b1111111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#<. LessNodeGen keeps the modulo node's eight-flag layout, but
     * every typed form is an overload named less. Each int, long, double and RubyBignum
     * combination gets its own flag, and a right side that is not a number goes through
     * lessCoerced.
     */
    @GeneratedBy(LessNode.class)
    public static final class LessNodeFactory implements NodeFactory<LessNode> {

        /**
         * Built once; getInstance returns it.
         */
        private static final LessNodeFactory LESS_NODE_FACTORY_INSTANCE = new LessNodeFactory();

        private LessNodeFactory() {
        }

        /**
         * Reports LessNode as the declared type.
         */
        @Override
        public Class<LessNode> getNodeClass() {
            return LessNode.class;
        }

        /**
         * The receiver and the value it is compared against.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * Both children come in one array.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * The same argument contract as the other factories.
         */
        @Override
        public LessNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Accessor for the single instance.
         */
        public static NodeFactory<LessNode> getInstance() {
            return LESS_NODE_FACTORY_INSTANCE;
        }

        /**
         * Element 0 is the left side of the comparison; element 1 is the right side.
         */
        public static LessNode create(RubyNode[] arguments) {
            return new LessNodeGen(arguments);
        }

        /**
         * Less-than with per-site specialization. Flags: 0 less(int, int), 1 less(long, long), 2
         * less(long, double), 3 less(long, RubyBignum), 4 less(RubyBignum, long), 5
         * less(RubyBignum, double), 6 less(RubyBignum, RubyBignum), 7 lessCoerced. Int codes sit
         * at bits 8 to 13, long codes at 14 to 21, and the right side's double code at 22 and 23.
         */
        @GeneratedBy(LessNode.class)
        public static final class LessNodeGen extends LessNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile. No exclusions exist here, so bits are only ever added.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child handed to lessCoerced, null until flag 7 is first set.
             */
            @Child private DispatchNode lessCoerced_redoCompare_;

            private LessNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Tests the int pair, the long left side, the RubyBignum left side, then coerced. None
             * of the branches catch exceptions, so a site's flags only ever grow.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Example: int codes 1 and 2 at shifts 8 and 11 give 0x100 | 0x1000 | 0b1 =
                // 0x1101, and (0x1101 & 0b11100000000000) >>> 11 gives 2.
                if ((state_0 & 0b1) != 0 /* is-state_0 less(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return less(arguments0Value__, arguments1Value__);
                    }
                }
                // A single long conversion of the left side serves flags 1 to 3.
                if ((state_0 & 0b1110) != 0 /* is-state_0 less(long, long) || less(long, double) || less(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The right side's long code is at bits 18 to 21.
                    if ((state_0 & 0b10) != 0 /* is-state_0 less(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return less(arguments0Value__, arguments1Value__);
                    }
                    // The right side's double code is at bits 22 and 23.
                    if ((state_0 & 0b100) != 0 /* is-state_0 less(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return less(arguments0Value__, arguments1Value__);
                    }
                    // A RubyBignum right side with a long left side.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 less(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return less(arguments0Value__, arguments1Value__);
                    }
                }
                // A RubyBignum left side: flags 4 to 6.
                if ((state_0 & 0b1110000) != 0 /* is-state_0 less(RubyBignum, long) || less(RubyBignum, double) || less(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state_0 & 0b10000) != 0 /* is-state_0 less(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return less(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b100000) != 0 /* is-state_0 less(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return less(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 less(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return less(arguments0Value__, arguments1Value__);
                    }
                }
                // Coerced applies only to a right side that isn't a number.
                if ((state_0 & 0b10000000) != 0 /* is-state_0 lessCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return lessCoerced(arguments0Value_, arguments1Value_, this.lessCoerced_redoCompare_);
                    }
                }
                // Unmatched combinations are specialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock in the same order execute tests. Since nothing is ever
             * excluded, an int pair reaching this point always lands on less(int, int).
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int intCast0;
                        // Both sides must have int forms; otherwise the long block is tried.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // The left code is shifted by 8 and the right code by 11.
                                state_0 = (state_0 | (intCast0 << 8) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 11) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 less(int, int) */;
                                lock.unlock();
                                hasLock = false;
                                return less(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The left side as a long; the right side is tried as a long, a double and
                        // a RubyBignum.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Example: long codes 1 and 1 give 0x4000 and 0x40000, so with
                                    // flag 1 state_0 is 0x44002.
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 less(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return less(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A double right side: flag 2, with its code at bit 22.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 less(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return less(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum right side: flag 3.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 less(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return less(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum left side, which needs no code.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long right side: flag 4.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 less(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return less(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // A double right side: flag 5.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 less(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return less(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 6.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 less(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return less(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number right side: the dispatch child is adopted before flag 7 is
                    // published.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.lessCoerced_redoCompare_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 lessCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return lessCoerced(arguments0Value, arguments1Value, this.lessCoerced_redoCompare_);
                    }
                    // A numeric right side that matches no form.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks only if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Eight flags. A site with flags 0 and 2 set, 0b101, is POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11111111) & ((state_0 & 0b11111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#<=. LessEqualNodeGen uses the same eight flags and cast code
     * positions as the less-than node, with lessEqual overloads and lessEqualCoerced for right
     * sides that are not numbers.
     */
    @GeneratedBy(LessEqualNode.class)
    public static final class LessEqualNodeFactory implements NodeFactory<LessEqualNode> {

        /**
         * The single instance.
         */
        private static final LessEqualNodeFactory LESS_EQUAL_NODE_FACTORY_INSTANCE = new LessEqualNodeFactory();

        private LessEqualNodeFactory() {
        }

        /**
         * Reports LessEqualNode as the declared type.
         */
        @Override
        public Class<LessEqualNode> getNodeClass() {
            return LessEqualNode.class;
        }

        /**
         * Two children: the left and right sides of the comparison.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * One array constructor shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Accepts one null-or-RubyNode[] argument; anything else throws.
         */
        @Override
        public LessEqualNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Shared accessor.
         */
        public static NodeFactory<LessEqualNode> getInstance() {
            return LESS_EQUAL_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node with its children taken from elements 0 and 1.
         */
        public static LessEqualNode create(RubyNode[] arguments) {
            return new LessEqualNodeGen(arguments);
        }

        /**
         * Less-than-or-equal with per-site specialization. Flag 0 is for ints; flags 1 to 3 are
         * for a long left side with a long, double or RubyBignum right side; flags 4 to 6 are for
         * a RubyBignum left side; flag 7 is the coerced form. Codes: int at bits 8 to 13, long at
         * 14 to 21, double at 22 and 23.
         */
        @GeneratedBy(LessEqualNode.class)
        public static final class LessEqualNodeGen extends LessEqualNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile state, widened only under the node lock.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Created the first time lessEqualCoerced is used.
             */
            @Child private DispatchNode lessEqualCoerced_redoCompare_;

            private LessEqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Tests the flags in ascending order, and the first one whose conversions succeed
             * decides the result.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The int pair, with codes at bits 8 to 10 and 11 to 13.
                if ((state_0 & 0b1) != 0 /* is-state_0 lessEqual(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                }
                // Mask 0b1110 selects the long left side group.
                if ((state_0 & 0b1110) != 0 /* is-state_0 lessEqual(long, long) || lessEqual(long, double) || lessEqual(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The right side's long code is at bits 18 to 21, mask 0x3c0000.
                    if ((state_0 & 0b10) != 0 /* is-state_0 lessEqual(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                    // The right side's double code, mask 0xc00000.
                    if ((state_0 & 0b100) != 0 /* is-state_0 lessEqual(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                    // A long left side with a RubyBignum right side.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 lessEqual(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                }
                // Mask 0b1110000 selects the RubyBignum left side group.
                if ((state_0 & 0b1110000) != 0 /* is-state_0 lessEqual(RubyBignum, long) || lessEqual(RubyBignum, double) || lessEqual(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state_0 & 0b10000) != 0 /* is-state_0 lessEqual(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b100000) != 0 /* is-state_0 lessEqual(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 lessEqual(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                }
                // The guard is checked again on every call.
                if ((state_0 & 0b10000000) != 0 /* is-state_0 lessEqualCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return lessEqualCoerced(arguments0Value_, arguments1Value_, this.lessEqualCoerced_redoCompare_);
                    }
                }
                // New type combinations are specialized here.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock with no exclusions; the branch found writes its codes and
             * flag, unlocks and compares.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int intCast0;
                        // The int pair comes first.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // Example: int codes 3 and 1 give 3 << 8 = 0x300 and 1 << 11 =
                                // 0x800, so with flag 0 state_0 = 0xB01.
                                state_0 = (state_0 | (intCast0 << 8) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 11) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 lessEqual(int, int) */;
                                lock.unlock();
                                hasLock = false;
                                return lessEqual(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The left side as a long.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // The long codes are shifted by 14 and 18.
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 lessEqual(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return lessEqual(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A double right side: flag 2.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 lessEqual(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return lessEqual(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum right side: flag 3.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 lessEqual(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return lessEqual(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum left side.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long right side: flag 4.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 lessEqual(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return lessEqual(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // A double right side: flag 5.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 lessEqual(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return lessEqual(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 6.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 lessEqual(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return lessEqual(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number right side: the dispatch child is adopted, then flag 7 is set.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.lessEqualCoerced_redoCompare_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 lessEqualCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return lessEqualCoerced(arguments0Value, arguments1Value, this.lessEqualCoerced_redoCompare_);
                    }
                    // A numeric right side with no matching form; no state is written.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Counts the eight flag bits; the number of bits set decides the cost.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11111111) & ((state_0 & 0b11111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#>. It has the same shape as the other ordering comparisons:
     * eight flags over int, long, double and RubyBignum combinations, and greaterCoerced for a
     * right side that is not a number.
     */
    @GeneratedBy(GreaterNode.class)
    public static final class GreaterNodeFactory implements NodeFactory<GreaterNode> {

        /**
         * The shared instance.
         */
        private static final GreaterNodeFactory GREATER_NODE_FACTORY_INSTANCE = new GreaterNodeFactory();

        private GreaterNodeFactory() {
        }

        /**
         * GreaterNode is the declared type.
         */
        @Override
        public Class<GreaterNode> getNodeClass() {
            return GreaterNode.class;
        }

        /**
         * The left and right sides.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * One RubyNode array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * One argument, null or a RubyNode[].
         */
        @Override
        public GreaterNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the singleton.
         */
        public static NodeFactory<GreaterNode> getInstance() {
            return GREATER_NODE_FACTORY_INSTANCE;
        }

        /**
         * Takes the children from elements 0 and 1.
         */
        public static GreaterNode create(RubyNode[] arguments) {
            return new GreaterNodeGen(arguments);
        }

        /**
         * Greater-than with per-site specialization. Flags 0 to 7 and the cast code fields are
         * laid out as in the less-than node: int at bits 8 to 13, long at 14 to 21, double at 22
         * and 23.
         */
        @GeneratedBy(GreaterNode.class)
        public static final class GreaterNodeGen extends GreaterNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile; only ever added to, and only under the lock.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for greaterCoerced.
             */
            @Child private DispatchNode greaterCoerced_redoCompare_;

            private GreaterNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Evaluates both sides once, then tries the int pair, the long left side, the
             * RubyBignum left side and coerced.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both int codes must convert.
                if ((state_0 & 0b1) != 0 /* is-state_0 greater(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return greater(arguments0Value__, arguments1Value__);
                    }
                }
                // The left side as a long, from bits 14 to 17.
                if ((state_0 & 0b1110) != 0 /* is-state_0 greater(long, long) || greater(long, double) || greater(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The right side as a long, from bits 18 to 21.
                    if ((state_0 & 0b10) != 0 /* is-state_0 greater(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return greater(arguments0Value__, arguments1Value__);
                    }
                    // The right side as a double.
                    if ((state_0 & 0b100) != 0 /* is-state_0 greater(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return greater(arguments0Value__, arguments1Value__);
                    }
                    // A long left side with a RubyBignum right side.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 greater(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return greater(arguments0Value__, arguments1Value__);
                    }
                }
                // The RubyBignum left side group.
                if ((state_0 & 0b1110000) != 0 /* is-state_0 greater(RubyBignum, long) || greater(RubyBignum, double) || greater(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    // Example: a RubyBignum left side with a long right side of code 1 leaves
                    // state_0 = 0b10000 | 1 << 18 = 0x40010, and (0x40010 & 0x3c0000) >>> 18 is 1.
                    if ((state_0 & 0b10000) != 0 /* is-state_0 greater(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return greater(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b100000) != 0 /* is-state_0 greater(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return greater(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 greater(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return greater(arguments0Value__, arguments1Value__);
                    }
                }
                // Coerced applies only to right sides that are not numbers.
                if ((state_0 & 0b10000000) != 0 /* is-state_0 greaterCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return greaterCoerced(arguments0Value_, arguments1Value_, this.greaterCoerced_redoCompare_);
                    }
                }
                // Falls through to specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock in the order execute tests.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int intCast0;
                        // The int block.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // Int codes at shifts 8 and 11.
                                state_0 = (state_0 | (intCast0 << 8) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 11) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 greater(int, int) */;
                                lock.unlock();
                                hasLock = false;
                                return greater(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The left side as a long.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Long codes at shifts 14 and 18.
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 greater(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return greater(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A double right side: flag 2.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 greater(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return greater(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum right side: flag 3.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 greater(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return greater(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum left side.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long right side: flag 4, with its code at bit 18.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 greater(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return greater(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // A double right side: flag 5.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 greater(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return greater(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 6.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 greater(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return greater(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number right side: the dispatch child is adopted and flag 7 is set.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.greaterCoerced_redoCompare_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 greaterCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return greaterCoerced(arguments0Value, arguments1Value, this.greaterCoerced_redoCompare_);
                    }
                    // Numeric but unmatched; nothing is written.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Eight flags, with the cast code bits masked away.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11111111) & ((state_0 & 0b11111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#>=, built the same way as the other ordering comparisons, with
     * greaterEqual overloads and greaterEqualCoerced.
     */
    @GeneratedBy(GreaterEqualNode.class)
    public static final class GreaterEqualNodeFactory implements NodeFactory<GreaterEqualNode> {

        /**
         * Created once when the class loads.
         */
        private static final GreaterEqualNodeFactory GREATER_EQUAL_NODE_FACTORY_INSTANCE = new GreaterEqualNodeFactory();

        private GreaterEqualNodeFactory() {
        }

        /**
         * Reports GreaterEqualNode.
         */
        @Override
        public Class<GreaterEqualNode> getNodeClass() {
            return GreaterEqualNode.class;
        }

        /**
         * The left and right sides.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * A single array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Requires one null-or-RubyNode[] argument.
         */
        @Override
        public GreaterEqualNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * The singleton accessor.
         */
        public static NodeFactory<GreaterEqualNode> getInstance() {
            return GREATER_EQUAL_NODE_FACTORY_INSTANCE;
        }

        /**
         * Elements 0 and 1 become the children.
         */
        public static GreaterEqualNode create(RubyNode[] arguments) {
            return new GreaterEqualNodeGen(arguments);
        }

        /**
         * Greater-than-or-equal with per-site specialization. Flag 0 is the int pair, flags 1 to 3
         * the long left side, flags 4 to 6 the RubyBignum left side, flag 7 coerced. Cast codes:
         * int at bits 8 to 13, long at 14 to 21, double at 22 and 23.
         */
        @GeneratedBy(GreaterEqualNode.class)
        public static final class GreaterEqualNodeGen extends GreaterEqualNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile state, written under the lock.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for greaterEqualCoerced.
             */
            @Child private DispatchNode greaterEqualCoerced_redoCompare_;

            private GreaterEqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * The test order is int pair, long left side, RubyBignum left side, then coerced.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The int pair's codes are at bits 8 to 10 and 11 to 13.
                if ((state_0 & 0b1) != 0 /* is-state_0 greaterEqual(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                }
                // The long left side group, with its code at bits 14 to 17.
                if ((state_0 & 0b1110) != 0 /* is-state_0 greaterEqual(long, long) || greaterEqual(long, double) || greaterEqual(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The right side as a long.
                    if ((state_0 & 0b10) != 0 /* is-state_0 greaterEqual(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                    // Example: a long left side with code 1 and a double right side with code 1
                    // give 1 << 14 | 1 << 22 | 0b100 = 0x404004, and (0x404004 & 0xc00000) >>> 22
                    // is 1.
                    if ((state_0 & 0b100) != 0 /* is-state_0 greaterEqual(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                    // A long left side with a RubyBignum right side.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 greaterEqual(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                }
                // The RubyBignum left side group.
                if ((state_0 & 0b1110000) != 0 /* is-state_0 greaterEqual(RubyBignum, long) || greaterEqual(RubyBignum, double) || greaterEqual(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state_0 & 0b10000) != 0 /* is-state_0 greaterEqual(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b100000) != 0 /* is-state_0 greaterEqual(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 greaterEqual(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                }
                // Coerced applies only to right sides that are not numbers.
                if ((state_0 & 0b10000000) != 0 /* is-state_0 greaterEqualCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return greaterEqualCoerced(arguments0Value_, arguments1Value_, this.greaterEqualCoerced_redoCompare_);
                    }
                }
                // Unmatched values are specialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock, with no exclusions.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int intCast0;
                        // The int pair comes first.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // Int codes at shifts 8 and 11.
                                state_0 = (state_0 | (intCast0 << 8) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 11) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 greaterEqual(int, int) */;
                                lock.unlock();
                                hasLock = false;
                                return greaterEqual(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The left side as a long.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Long codes at shifts 14 and 18.
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 greaterEqual(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return greaterEqual(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A double right side: flag 2.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 greaterEqual(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return greaterEqual(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum right side: flag 3.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 greaterEqual(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return greaterEqual(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum left side.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long right side: flag 4.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 greaterEqual(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return greaterEqual(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // A double right side: flag 5.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 greaterEqual(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return greaterEqual(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 6.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 greaterEqual(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return greaterEqual(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number right side: the dispatch child is adopted, then flag 7 is set.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.greaterEqualCoerced_redoCompare_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 greaterEqualCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return greaterEqualCoerced(arguments0Value, arguments1Value, this.greaterEqualCoerced_redoCompare_);
                    }
                    // A numeric right side with no matching form.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Eight flags decide the cost.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11111111) & ((state_0 & 0b11111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#== and ===. EqualNodeGen has the ordering comparisons'
     * eight-flag layout, but its last form is equalReverse, which receives a DispatchNode, and its
     * specialization path is typed to return boolean.
     */
    @GeneratedBy(EqualNode.class)
    public static final class EqualNodeFactory implements NodeFactory<EqualNode> {

        /**
         * The single instance.
         */
        private static final EqualNodeFactory EQUAL_NODE_FACTORY_INSTANCE = new EqualNodeFactory();

        private EqualNodeFactory() {
        }

        /**
         * Reports EqualNode.
         */
        @Override
        public Class<EqualNode> getNodeClass() {
            return EqualNode.class;
        }

        /**
         * The left and right sides.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * A single array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * One null-or-RubyNode[] argument, or else IllegalArgumentException.
         */
        @Override
        public EqualNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the singleton.
         */
        public static NodeFactory<EqualNode> getInstance() {
            return EQUAL_NODE_FACTORY_INSTANCE;
        }

        /**
         * Children come from elements 0 and 1.
         */
        public static EqualNode create(RubyNode[] arguments) {
            return new EqualNodeGen(arguments);
        }

        /**
         * Equality with per-site specialization. Flag 0 is equal(int, int); flags 1 to 3 cover a
         * long left side with a long, double or RubyBignum right side; flags 4 to 6 cover a
         * RubyBignum left side; flag 7 is equalReverse. The cast codes sit where the ordering
         * comparisons put them.
         */
        @GeneratedBy(EqualNode.class)
        public static final class EqualNodeGen extends EqualNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile, widened only under the lock.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for equalReverse, created when flag 7 is first set.
             */
            @Child private DispatchNode equalReverse_reverseEqual_;

            private EqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Returns Object; when the call goes through executeAndSpecialize, the boolean it gets
             * back is boxed.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The int pair's codes are at bits 8 to 10 and 11 to 13.
                if ((state_0 & 0b1) != 0 /* is-state_0 equal(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                }
                // The long left side group.
                if ((state_0 & 0b1110) != 0 /* is-state_0 equal(long, long) || equal(long, double) || equal(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The right side's long code, at bits 18 to 21.
                    if ((state_0 & 0b10) != 0 /* is-state_0 equal(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                    // The right side's double code, at bits 22 and 23.
                    if ((state_0 & 0b100) != 0 /* is-state_0 equal(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                    // A long left side with a RubyBignum right side.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 equal(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return equal(arguments0Value__, arguments1Value__);
                    }
                }
                // The RubyBignum left side group.
                if ((state_0 & 0b1110000) != 0 /* is-state_0 equal(RubyBignum, long) || equal(RubyBignum, double) || equal(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state_0 & 0b10000) != 0 /* is-state_0 equal(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b100000) != 0 /* is-state_0 equal(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 equal(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return equal(arguments0Value__, arguments1Value__);
                    }
                }
                // equalReverse applies only to a right side that is not a number.
                if ((state_0 & 0b10000000) != 0 /* is-state_0 equalReverse(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return equalReverse(arguments0Value_, arguments1Value_, this.equalReverse_reverseEqual_);
                    }
                }
                // New type combinations are specialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Declared boolean, so every equal overload and equalReverse reached from here yields
             * a boolean. The order matches execute: int pair, long left side, RubyBignum left
             * side, then the reverse form.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int intCast0;
                        // The int block comes first.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // Example: int codes 2 and 2 give 2 << 8 = 0x200 and 2 << 11 =
                                // 0x1000, so with flag 0 state_0 is 0x1201.
                                state_0 = (state_0 | (intCast0 << 8) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 11) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 equal(int, int) */;
                                lock.unlock();
                                hasLock = false;
                                return equal(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The left side as a long.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Long codes at shifts 14 and 18.
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 equal(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return equal(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A double right side: flag 2.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 equal(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return equal(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum right side: flag 3.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 equal(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return equal(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum left side.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long right side: flag 4.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 equal(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return equal(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // A double right side: flag 5.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 equal(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return equal(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 6.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 equal(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return equal(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number right side: the dispatch child is adopted, then flag 7 is
                    // published.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.equalReverse_reverseEqual_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 equalReverse(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return equalReverse(arguments0Value, arguments1Value, this.equalReverse_reverseEqual_);
                    }
                    // A numeric right side with no matching form.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Eight flags.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11111111) & ((state_0 & 0b11111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#<=>. CompareNodeGen has the ordering comparisons' eight-flag
     * layout, compare overloads, and compareCoerced for a right side that is not a number. Unlike
     * the equality node, its specialization path returns Object.
     */
    @GeneratedBy(CompareNode.class)
    public static final class CompareNodeFactory implements NodeFactory<CompareNode> {

        /**
         * The single instance.
         */
        private static final CompareNodeFactory COMPARE_NODE_FACTORY_INSTANCE = new CompareNodeFactory();

        private CompareNodeFactory() {
        }

        /**
         * Reports CompareNode.
         */
        @Override
        public Class<CompareNode> getNodeClass() {
            return CompareNode.class;
        }

        /**
         * The left and right sides.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * A single array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * One null-or-RubyNode[] argument is required.
         */
        @Override
        public CompareNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the singleton.
         */
        public static NodeFactory<CompareNode> getInstance() {
            return COMPARE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Children come from elements 0 and 1.
         */
        public static CompareNode create(RubyNode[] arguments) {
            return new CompareNodeGen(arguments);
        }

        /**
         * Three-way comparison with per-site specialization. Flag 0 is the int pair, flags 1 to 3
         * the long left side, flags 4 to 6 the RubyBignum left side, flag 7 compareCoerced. Int
         * codes sit at bits 8 to 13, long at 14 to 21, double at 22 and 23.
         */
        @GeneratedBy(CompareNode.class)
        public static final class CompareNodeGen extends CompareNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile state.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for compareCoerced.
             */
            @Child private DispatchNode compareCoerced_redoCompare_;

            private CompareNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Tests the int pair, the long left side, the RubyBignum left side, then coerced.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The int pair's codes.
                if ((state_0 & 0b1) != 0 /* is-state_0 compare(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000000) >>> 11 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return compare(arguments0Value__, arguments1Value__);
                    }
                }
                // The long left side group.
                if ((state_0 & 0b1110) != 0 /* is-state_0 compare(long, long) || compare(long, double) || compare(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c000) >>> 14 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The right side as a long.
                    if ((state_0 & 0b10) != 0 /* is-state_0 compare(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return compare(arguments0Value__, arguments1Value__);
                    }
                    // The right side as a double.
                    if ((state_0 & 0b100) != 0 /* is-state_0 compare(long, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return compare(arguments0Value__, arguments1Value__);
                    }
                    // A long left side with a RubyBignum right side.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 compare(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return compare(arguments0Value__, arguments1Value__);
                    }
                }
                // The RubyBignum left side group.
                if ((state_0 & 0b1110000) != 0 /* is-state_0 compare(RubyBignum, long) || compare(RubyBignum, double) || compare(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    if ((state_0 & 0b10000) != 0 /* is-state_0 compare(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0x3c0000) >>> 18 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return compare(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b100000) != 0 /* is-state_0 compare(RubyBignum, double) */ && RubyTypesGen.isImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0xc00000) >>> 22 /* extract-implicit-state_0 1:double */, arguments1Value_);
                        return compare(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b1000000) != 0 /* is-state_0 compare(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return compare(arguments0Value__, arguments1Value__);
                    }
                }
                // Coerced applies only to right sides that are not numbers.
                if ((state_0 & 0b10000000) != 0 /* is-state_0 compareCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyNumber(arguments1Value_)))) {
                        return compareCoerced(arguments0Value_, arguments1Value_, this.compareCoerced_redoCompare_);
                    }
                }
                // Unmatched values are specialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock, with no exclusions.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int intCast0;
                        // The int pair comes first.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // Int codes at shifts 8 and 11.
                                state_0 = (state_0 | (intCast0 << 8) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 11) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 compare(int, int) */;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The left side as a long.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Example: long codes 2 and 2 give 2 << 14 = 0x8000 and 2 <<
                                    // 18 = 0x80000, so with flag 1 state_0 is 0x88002.
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 compare(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return compare(arguments0Value_, arguments1Value_);
                                }
                            }
                            {
                                int doubleCast1;
                                // A double right side: flag 2.
                                if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                    double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                    state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 compare(long, double) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return compare(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum right side: flag 3.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 14) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 compare(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum left side.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long right side: flag 4.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 18) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 compare(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            int doubleCast1;
                            // A double right side: flag 5.
                            if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                                double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                                state_0 = (state_0 | (doubleCast1 << 22) /* set-implicit-state_0 1:double */);
                                this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 compare(RubyBignum, double) */;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 6.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b1000000 /* add-state_0 compare(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return compare(arguments0Value_, arguments1Value_);
                        }
                    }
                    // A non-number right side: the dispatch child is adopted, then flag 7 is set.
                    if ((!(RubyGuards.isRubyNumber(arguments1Value)))) {
                        this.compareCoerced_redoCompare_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b10000000 /* add-state_0 compareCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return compareCoerced(arguments0Value, arguments1Value, this.compareCoerced_redoCompare_);
                    }
                    // A numeric right side with no matching form.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Eight flags.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11111111) & ((state_0 & 0b11111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#&. BitAndNodeGen has no double forms. Its flags cover int
     * pairs, a long with a long or RubyBignum, a RubyBignum with a long or RubyBignum, and
     * bitAndCoerced, whose guard uses RubyGuards.isRubyInteger rather than isRubyNumber.
     */
    @GeneratedBy(BitAndNode.class)
    public static final class BitAndNodeFactory implements NodeFactory<BitAndNode> {

        /**
         * The single instance.
         */
        private static final BitAndNodeFactory BIT_AND_NODE_FACTORY_INSTANCE = new BitAndNodeFactory();

        private BitAndNodeFactory() {
        }

        /**
         * Reports BitAndNode.
         */
        @Override
        public Class<BitAndNode> getNodeClass() {
            return BitAndNode.class;
        }

        /**
         * The receiver and the operand.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * A single array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * One null-or-RubyNode[] argument is required.
         */
        @Override
        public BitAndNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the singleton.
         */
        public static NodeFactory<BitAndNode> getInstance() {
            return BIT_AND_NODE_FACTORY_INSTANCE;
        }

        /**
         * Children come from elements 0 and 1.
         */
        public static BitAndNode create(RubyNode[] arguments) {
            return new BitAndNodeGen(arguments);
        }

        /**
         * Bitwise and with per-site specialization. Flags: 0 bitAnd(int, int), 1 bitAnd(long,
         * long), 2 bitAnd(long, RubyBignum), 3 bitAnd(RubyBignum, long), 4 bitAnd(RubyBignum,
         * RubyBignum), 5 bitAndCoerced. Int codes sit at bits 6 to 8 and 9 to 11, long codes at 12
         * to 15 and 16 to 19.
         */
        @GeneratedBy(BitAndNode.class)
        public static final class BitAndNodeGen extends BitAndNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile state, widened under the lock.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for bitAndCoerced.
             */
            @Child private DispatchNode bitAndCoerced_redoCoerced_;

            private BitAndNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Tests the int pair, the long receiver, the RubyBignum receiver, then coerced.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Int codes at bits 6 to 8 and 9 to 11.
                if ((state_0 & 0b1) != 0 /* is-state_0 bitAnd(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b111000000) >>> 6 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000) >>> 6 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return bitAnd(arguments0Value__, arguments1Value__);
                    }
                }
                // Mask 0b110 selects the long receiver forms; the receiver's code is at bits 12 to
                // 15.
                if ((state_0 & 0b110) != 0 /* is-state_0 bitAnd(long, long) || bitAnd(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0b1111000000000000) >>> 12 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b1111000000000000) >>> 12 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The operand's long code, at bits 16 to 19.
                    if ((state_0 & 0b10) != 0 /* is-state_0 bitAnd(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0xf0000) >>> 16 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0xf0000) >>> 16 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return bitAnd(arguments0Value__, arguments1Value__);
                    }
                    // A long receiver with a RubyBignum operand.
                    if ((state_0 & 0b100) != 0 /* is-state_0 bitAnd(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return bitAnd(arguments0Value__, arguments1Value__);
                    }
                }
                // Mask 0b11000 selects the RubyBignum receiver forms.
                if ((state_0 & 0b11000) != 0 /* is-state_0 bitAnd(RubyBignum, long) || bitAnd(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    // The operand's long code is shared with the long pair.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 bitAnd(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0xf0000) >>> 16 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0xf0000) >>> 16 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return bitAnd(arguments0Value__, arguments1Value__);
                    }
                    // Both RubyBignum.
                    if ((state_0 & 0b10000) != 0 /* is-state_0 bitAnd(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return bitAnd(arguments0Value__, arguments1Value__);
                    }
                }
                // The guard is isRubyInteger, so any operand that is not an integer by that test,
                // whether a number or not, takes the coerced path.
                if ((state_0 & 0b100000) != 0 /* is-state_0 bitAndCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyInteger(arguments1Value_)))) {
                        return bitAndCoerced(arguments0Value_, arguments1Value_, this.bitAndCoerced_redoCoerced_);
                    }
                }
                // Unmatched values are specialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock: int pair, long receiver with a long or RubyBignum operand,
             * RubyBignum receiver with the same two, then coerced.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int intCast0;
                        // The int pair comes first.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // Example: int codes 1 and 1 give 1 << 6 = 0x40 and 1 << 9 =
                                // 0x200, so with flag 0 state_0 is 0x241.
                                state_0 = (state_0 | (intCast0 << 6) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 9) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 bitAnd(int, int) */;
                                lock.unlock();
                                hasLock = false;
                                return bitAnd(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The receiver as a long.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Example: long codes 1 and 1 give 1 << 12 = 0x1000 and 1 <<
                                    // 16 = 0x10000, so with flag 1 state_0 is 0x11002.
                                    state_0 = (state_0 | (longCast0 << 12) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 16) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 bitAnd(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return bitAnd(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum operand: flag 2.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 12) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 bitAnd(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return bitAnd(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum receiver.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long operand: flag 3.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 16) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 bitAnd(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return bitAnd(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 4.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 bitAnd(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return bitAnd(arguments0Value_, arguments1Value_);
                        }
                    }
                    // An operand that is not an integer: the dispatch child is adopted, then flag
                    // 5 is set.
                    if ((!(RubyGuards.isRubyInteger(arguments1Value)))) {
                        this.bitAndCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 bitAndCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return bitAndCoerced(arguments0Value, arguments1Value, this.bitAndCoerced_redoCoerced_);
                    }
                    // Reached only when the operand is an integer by isRubyInteger yet fits no
                    // typed form; state_0_ is unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Six flags, mask 0b111111.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b111111) & ((state_0 & 0b111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#|. BitOrNodeGen has the same six-flag layout as the
     * bitwise-and node, and bitOrCoerced is guarded by isRubyInteger.
     */
    @GeneratedBy(BitOrNode.class)
    public static final class BitOrNodeFactory implements NodeFactory<BitOrNode> {

        /**
         * The single instance.
         */
        private static final BitOrNodeFactory BIT_OR_NODE_FACTORY_INSTANCE = new BitOrNodeFactory();

        private BitOrNodeFactory() {
        }

        /**
         * Reports BitOrNode.
         */
        @Override
        public Class<BitOrNode> getNodeClass() {
            return BitOrNode.class;
        }

        /**
         * The receiver and the operand.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * A single array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * One null-or-RubyNode[] argument is required.
         */
        @Override
        public BitOrNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the singleton.
         */
        public static NodeFactory<BitOrNode> getInstance() {
            return BIT_OR_NODE_FACTORY_INSTANCE;
        }

        /**
         * Children come from elements 0 and 1.
         */
        public static BitOrNode create(RubyNode[] arguments) {
            return new BitOrNodeGen(arguments);
        }

        /**
         * Bitwise or with per-site specialization. Flags: 0 bitOr(int, int), 1 bitOr(long, long),
         * 2 bitOr(long, RubyBignum), 3 bitOr(RubyBignum, long), 4 bitOr(RubyBignum, RubyBignum), 5
         * bitOrCoerced. Int codes sit at bits 6 to 11 and long codes at 12 to 19.
         */
        @GeneratedBy(BitOrNode.class)
        public static final class BitOrNodeGen extends BitOrNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile state.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for bitOrCoerced.
             */
            @Child private DispatchNode bitOrCoerced_redoCoerced_;

            private BitOrNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Tests the int pair, the long receiver, the RubyBignum receiver, then coerced.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Int codes at bits 6 to 8 and 9 to 11.
                if ((state_0 & 0b1) != 0 /* is-state_0 bitOr(int, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b111000000) >>> 6 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000) >>> 6 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return bitOr(arguments0Value__, arguments1Value__);
                    }
                }
                // The long receiver group, with its code at bits 12 to 15.
                if ((state_0 & 0b110) != 0 /* is-state_0 bitOr(long, long) || bitOr(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0b1111000000000000) >>> 12 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b1111000000000000) >>> 12 /* extract-implicit-state_0 0:long */, arguments0Value_);
                    // The operand's long code, at bits 16 to 19, mask 0xf0000.
                    if ((state_0 & 0b10) != 0 /* is-state_0 bitOr(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0xf0000) >>> 16 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0xf0000) >>> 16 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return bitOr(arguments0Value__, arguments1Value__);
                    }
                    // A long receiver with a RubyBignum operand.
                    if ((state_0 & 0b100) != 0 /* is-state_0 bitOr(long, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return bitOr(arguments0Value__, arguments1Value__);
                    }
                }
                // The RubyBignum receiver group.
                if ((state_0 & 0b11000) != 0 /* is-state_0 bitOr(RubyBignum, long) || bitOr(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    // The operand as a long.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 bitOr(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0xf0000) >>> 16 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0xf0000) >>> 16 /* extract-implicit-state_0 1:long */, arguments1Value_);
                        return bitOr(arguments0Value__, arguments1Value__);
                    }
                    // Both RubyBignum.
                    if ((state_0 & 0b10000) != 0 /* is-state_0 bitOr(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return bitOr(arguments0Value__, arguments1Value__);
                    }
                }
                // Operands that are not integers by isRubyInteger take the coerced path.
                if ((state_0 & 0b100000) != 0 /* is-state_0 bitOrCoerced(Object, Object, DispatchNode) */) {
                    if ((!(RubyGuards.isRubyInteger(arguments1Value_)))) {
                        return bitOrCoerced(arguments0Value_, arguments1Value_, this.bitOrCoerced_redoCoerced_);
                    }
                }
                // Unmatched values are specialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock, with no exclusions.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int intCast0;
                        // The int pair comes first.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                // Example: int codes 2 and 1 give 2 << 6 = 0x80 and 1 << 9 =
                                // 0x200, so with flag 0 state_0 is 0x281.
                                state_0 = (state_0 | (intCast0 << 6) /* set-implicit-state_0 0:int */);
                                state_0 = (state_0 | (intCast1 << 9) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 bitOr(int, int) */;
                                lock.unlock();
                                hasLock = false;
                                return bitOr(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    {
                        int longCast0;
                        // The receiver as a long.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                            {
                                int longCast1;
                                if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                    long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                    // Long codes at shifts 12 and 16.
                                    state_0 = (state_0 | (longCast0 << 12) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 16) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 bitOr(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return bitOr(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum operand: flag 2.
                            if (arguments1Value instanceof RubyBignum) {
                                RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                                state_0 = (state_0 | (longCast0 << 12) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 bitOr(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return bitOr(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum receiver.
                    if (arguments0Value instanceof RubyBignum) {
                        RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                        {
                            int longCast1;
                            // A long operand: flag 3.
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state_0 = (state_0 | (longCast1 << 16) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 bitOr(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return bitOr(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 4.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 bitOr(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return bitOr(arguments0Value_, arguments1Value_);
                        }
                    }
                    // An operand that is not an integer: the dispatch child is adopted, then flag
                    // 5 is set.
                    if ((!(RubyGuards.isRubyInteger(arguments1Value)))) {
                        this.bitOrCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b100000 /* add-state_0 bitOrCoerced(Object, Object, DispatchNode) */;
                        lock.unlock();
                        hasLock = false;
                        return bitOrCoerced(arguments0Value, arguments1Value, this.bitOrCoerced_redoCoerced_);
                    }
                    // An integer operand that fits no form.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Six flags.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b111111) & ((state_0 & 0b111111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#<<. LeftShiftNodeGen groups its forms by the shift count: a
     * long count with a long or RubyBignum receiver, a RubyBignum count with either receiver, and
     * a double count with any receiver through a DispatchNode. There is no form for a count that
     * is none of these.
     */
    @GeneratedBy(LeftShiftNode.class)
    public static final class LeftShiftNodeFactory implements NodeFactory<LeftShiftNode> {

        /**
         * The single instance.
         */
        private static final LeftShiftNodeFactory LEFT_SHIFT_NODE_FACTORY_INSTANCE = new LeftShiftNodeFactory();

        private LeftShiftNodeFactory() {
        }

        /**
         * Reports LeftShiftNode.
         */
        @Override
        public Class<LeftShiftNode> getNodeClass() {
            return LeftShiftNode.class;
        }

        /**
         * The receiver and the shift count.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * A single array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * One null-or-RubyNode[] argument is required.
         */
        @Override
        public LeftShiftNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the singleton.
         */
        public static NodeFactory<LeftShiftNode> getInstance() {
            return LEFT_SHIFT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Element 0 is the receiver; element 1 is the count.
         */
        public static LeftShiftNode create(RubyNode[] arguments) {
            return new LeftShiftNodeGen(arguments);
        }

        /**
         * Left shift with per-site specialization. Flags: 0 leftShift(long, long), 1
         * leftShift(RubyBignum, long), 2 leftShift(long, RubyBignum), 3 leftShift(RubyBignum,
         * RubyBignum), 4 the double-count form. The receiver's long code sits at bits 5 to 8, the
         * count's long code at 9 to 12, and the count's double code at 13 and 14.
         */
        @GeneratedBy(LeftShiftNode.class)
        public static final class LeftShiftNodeGen extends LeftShiftNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile state, widened only under the lock.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for the double-count overload, created when flag 4 is first set.
             */
            @Child private DispatchNode leftShift4_redoShift_;

            private LeftShiftNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * The count is examined first: flags 0 and 1 share the count's long code, and flags 2
             * and 3 share an instanceof test on it. Only then is the receiver examined.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Example: a long receiver with code 1 and a long count with code 1 give 1 << 5 =
                // 0x20 and 1 << 9 = 0x200, so state_0 is 0x221, and (0x221 & 0b1111000000000) >>>
                // 9 is 1.
                if ((state_0 & 0b11) != 0 /* is-state_0 leftShift(long, long) || leftShift(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b1111000000000) >>> 9 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                    long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b1111000000000) >>> 9 /* extract-implicit-state_0 1:long */, arguments1Value_);
                    // The receiver as a long, from bits 5 to 8.
                    if ((state_0 & 0b1) != 0 /* is-state_0 leftShift(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                        long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_);
                        return leftShift(arguments0Value__, arguments1Value__);
                    }
                    // A RubyBignum receiver with a long count.
                    if ((state_0 & 0b10) != 0 /* is-state_0 leftShift(RubyBignum, long) */ && arguments0Value_ instanceof RubyBignum) {
                        RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                        return leftShift(arguments0Value__, arguments1Value__);
                    }
                }
                // Mask 0b1100 selects the RubyBignum count forms.
                if ((state_0 & 0b1100) != 0 /* is-state_0 leftShift(long, RubyBignum) || leftShift(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                    RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                    // A long receiver with a RubyBignum count.
                    if ((state_0 & 0b100) != 0 /* is-state_0 leftShift(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                        long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_);
                        return leftShift(arguments0Value__, arguments1Value__);
                    }
                    // Both RubyBignum.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 leftShift(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                        RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                        return leftShift(arguments0Value__, arguments1Value__);
                    }
                }
                // The receiver is passed unconverted as an Object; only the count's double code,
                // at bits 13 and 14, is checked.
                if ((state_0 & 0b10000) != 0 /* is-state_0 leftShift(Object, double, DispatchNode) */ && RubyTypesGen.isImplicitDouble((state_0 & 0b110000000000000) >>> 13 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                    double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0b110000000000000) >>> 13 /* extract-implicit-state_0 1:double */, arguments1Value_);
                    return leftShift(arguments0Value_, arguments1Value__, this.leftShift4_redoShift_);
                }
                // Unmatched values are specialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock by count type: a long count with a long or RubyBignum
             * receiver, a RubyBignum count with a long or RubyBignum receiver, then a double count
             * with any receiver. Any other count throws, as does a receiver that matches neither
             * form in the first two groups when the count is not a double.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int longCast1;
                        // The long count is converted first.
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            {
                                int longCast0;
                                // The receiver as a long.
                                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                                    // The receiver's code goes to bit 5 and the count's to bit 9.
                                    state_0 = (state_0 | (longCast0 << 5) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 9) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 leftShift(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return leftShift(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum receiver with a long count: flag 1.
                            if (arguments0Value instanceof RubyBignum) {
                                RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                                state_0 = (state_0 | (longCast1 << 9) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 leftShift(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return leftShift(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum count.
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        {
                            int longCast0;
                            // A long receiver: flag 2.
                            if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                                long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                                state_0 = (state_0 | (longCast0 << 5) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 leftShift(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return leftShift(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 3.
                        if (arguments0Value instanceof RubyBignum) {
                            RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                            this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 leftShift(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return leftShift(arguments0Value_, arguments1Value_);
                        }
                    }
                    {
                        int doubleCast1;
                        // A double count.
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // The double-count form accepts any receiver, so a receiver type that
                            // fails every other group still succeeds here when the count is a
                            // double.
                            this.leftShift4_redoShift_ = super.insert((DispatchNode.create()));
                            state_0 = (state_0 | (doubleCast1 << 13) /* set-implicit-state_0 1:double */);
                            this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 leftShift(Object, double, DispatchNode) */;
                            lock.unlock();
                            hasLock = false;
                            return leftShift(arguments0Value, arguments1Value_, this.leftShift4_redoShift_);
                        }
                    }
                    // The count is not a long, RubyBignum or double, or a long or RubyBignum count
                    // came with a receiver of another type.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Five flags, mask 0b11111.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11111) & ((state_0 & 0b11111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#>>. RightShiftNodeGen mirrors the left-shift node, grouping
     * its forms by the count's type and sending double counts through a DispatchNode.
     */
    @GeneratedBy(RightShiftNode.class)
    public static final class RightShiftNodeFactory implements NodeFactory<RightShiftNode> {

        /**
         * The single instance.
         */
        private static final RightShiftNodeFactory RIGHT_SHIFT_NODE_FACTORY_INSTANCE = new RightShiftNodeFactory();

        private RightShiftNodeFactory() {
        }

        /**
         * Reports RightShiftNode.
         */
        @Override
        public Class<RightShiftNode> getNodeClass() {
            return RightShiftNode.class;
        }

        /**
         * The receiver and the shift count.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * A single array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * One null-or-RubyNode[] argument is required.
         */
        @Override
        public RightShiftNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the singleton.
         */
        public static NodeFactory<RightShiftNode> getInstance() {
            return RIGHT_SHIFT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Element 0 is the receiver; element 1 is the count.
         */
        public static RightShiftNode create(RubyNode[] arguments) {
            return new RightShiftNodeGen(arguments);
        }

        /**
         * Right shift with per-site specialization. Flags: 0 rightShift(long, long), 1
         * rightShift(RubyBignum, long), 2 rightShift(long, RubyBignum), 3 rightShift(RubyBignum,
         * RubyBignum), 4 the double-count form. The receiver's long code sits at bits 5 to 8, the
         * count's long code at 9 to 12, and its double code at 13 and 14.
         */
        @GeneratedBy(RightShiftNode.class)
        public static final class RightShiftNodeGen extends RightShiftNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile state.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for the double-count form.
             */
            @Child private DispatchNode rightShift4_redoShift_;

            private RightShiftNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Examines the count before the receiver, in three groups: long, RubyBignum, double.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The count as a long, from bits 9 to 12.
                if ((state_0 & 0b11) != 0 /* is-state_0 rightShift(long, long) || rightShift(RubyBignum, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b1111000000000) >>> 9 /* extract-implicit-state_0 1:long */, arguments1Value_)) {
                    long arguments1Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b1111000000000) >>> 9 /* extract-implicit-state_0 1:long */, arguments1Value_);
                    // The receiver as a long, from bits 5 to 8.
                    if ((state_0 & 0b1) != 0 /* is-state_0 rightShift(long, long) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                        long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_);
                        return rightShift(arguments0Value__, arguments1Value__);
                    }
                    // A RubyBignum receiver.
                    if ((state_0 & 0b10) != 0 /* is-state_0 rightShift(RubyBignum, long) */ && arguments0Value_ instanceof RubyBignum) {
                        RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                        return rightShift(arguments0Value__, arguments1Value__);
                    }
                }
                // The RubyBignum count group.
                if ((state_0 & 0b1100) != 0 /* is-state_0 rightShift(long, RubyBignum) || rightShift(RubyBignum, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                    RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                    // A long receiver with a RubyBignum count.
                    if ((state_0 & 0b100) != 0 /* is-state_0 rightShift(long, RubyBignum) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                        long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_);
                        return rightShift(arguments0Value__, arguments1Value__);
                    }
                    // Both RubyBignum.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 rightShift(RubyBignum, RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                        RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                        return rightShift(arguments0Value__, arguments1Value__);
                    }
                }
                // A double count with any receiver.
                if ((state_0 & 0b10000) != 0 /* is-state_0 rightShift(Object, double, DispatchNode) */ && RubyTypesGen.isImplicitDouble((state_0 & 0b110000000000000) >>> 13 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                    double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0b110000000000000) >>> 13 /* extract-implicit-state_0 1:double */, arguments1Value_);
                    return rightShift(arguments0Value_, arguments1Value__, this.rightShift4_redoShift_);
                }
                // Unmatched values are specialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock by count type, as in the left-shift node.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    {
                        int longCast1;
                        // The count as a long.
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            {
                                int longCast0;
                                // The receiver as a long.
                                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                                    // Example: receiver code 2 and count code 1 give 2 << 5 = 0x40
                                    // and 1 << 9 = 0x200, so with flag 0 state_0 is 0x241.
                                    state_0 = (state_0 | (longCast0 << 5) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (longCast1 << 9) /* set-implicit-state_0 1:long */);
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 rightShift(long, long) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return rightShift(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum receiver: flag 1.
                            if (arguments0Value instanceof RubyBignum) {
                                RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                                state_0 = (state_0 | (longCast1 << 9) /* set-implicit-state_0 1:long */);
                                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 rightShift(RubyBignum, long) */;
                                lock.unlock();
                                hasLock = false;
                                return rightShift(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    // A RubyBignum count.
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        {
                            int longCast0;
                            // A long receiver: flag 2.
                            if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                                long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                                state_0 = (state_0 | (longCast0 << 5) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 rightShift(long, RubyBignum) */;
                                lock.unlock();
                                hasLock = false;
                                return rightShift(arguments0Value_, arguments1Value_);
                            }
                        }
                        // Both RubyBignum: flag 3.
                        if (arguments0Value instanceof RubyBignum) {
                            RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                            this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 rightShift(RubyBignum, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return rightShift(arguments0Value_, arguments1Value_);
                        }
                    }
                    {
                        int doubleCast1;
                        // A double count.
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // Adopts the dispatch child before flag 4 is published.
                            this.rightShift4_redoShift_ = super.insert((DispatchNode.create()));
                            state_0 = (state_0 | (doubleCast1 << 13) /* set-implicit-state_0 1:double */);
                            this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 rightShift(Object, double, DispatchNode) */;
                            lock.unlock();
                            hasLock = false;
                            return rightShift(arguments0Value, arguments1Value_, this.rightShift4_redoShift_);
                        }
                    }
                    // The count type is unsupported, or the receiver doesn't fit its group.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Five flags.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11111) & ((state_0 & 0b11111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for Integer#to_s and inspect. ToSNodeGen groups its forms by the second
     * argument: NotProvided when it is left out, an int, or a double through a DispatchNode. The
     * receiver is taken as a long or a RubyBignum.
     */
    @GeneratedBy(ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<ToSNode> {

        /**
         * The single instance.
         */
        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        private ToSNodeFactory() {
        }

        /**
         * Reports ToSNode.
         */
        @Override
        public Class<ToSNode> getNodeClass() {
            return ToSNode.class;
        }

        /**
         * Two children: the receiver and the second argument, which may evaluate to NotProvided.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * A single array shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * One null-or-RubyNode[] argument is required.
         */
        @Override
        public ToSNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the singleton.
         */
        public static NodeFactory<ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        /**
         * Element 0 is the receiver; element 1 is the second argument.
         */
        public static ToSNode create(RubyNode[] arguments) {
            return new ToSNodeGen(arguments);
        }

        /**
         * Flags: 0 toS(long, NotProvided), 1 toS(RubyBignum, NotProvided), 2 toS(long, int), 3
         * toS(RubyBignum, int), 4 toS(Object, double, DispatchNode). The receiver's long code sits
         * at bits 5 to 8, the second argument's int code at 9 to 11, and its double code at 12 and
         * 13.
         */
        @GeneratedBy(ToSNode.class)
        public static final class ToSNodeGen extends ToSNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * volatile state.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Dispatch child for the double form.
             */
            @Child private DispatchNode toS4_redoToS_;

            private ToSNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Examines the second argument first, then the receiver.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // NotProvided needs no cast code, only an instanceof test, before the receiver is
                // checked.
                if ((state_0 & 0b11) != 0 /* is-state_0 toS(long, NotProvided) || toS(RubyBignum, NotProvided) */ && arguments1Value_ instanceof NotProvided) {
                    NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                    // The receiver as a long.
                    if ((state_0 & 0b1) != 0 /* is-state_0 toS(long, NotProvided) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                        long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_);
                        return toS(arguments0Value__, arguments1Value__);
                    }
                    // A RubyBignum receiver.
                    if ((state_0 & 0b10) != 0 /* is-state_0 toS(RubyBignum, NotProvided) */ && arguments0Value_ instanceof RubyBignum) {
                        RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                        return toS(arguments0Value__, arguments1Value__);
                    }
                }
                // Example: a long receiver with code 1 and an int with code 1 give 0x20 | 0x200 |
                // 0b100 = 0x224.
                if ((state_0 & 0b1100) != 0 /* is-state_0 toS(long, int) || toS(RubyBignum, int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                    int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b111000000000) >>> 9 /* extract-implicit-state_0 1:int */, arguments1Value_);
                    // A long receiver with an int second argument.
                    if ((state_0 & 0b100) != 0 /* is-state_0 toS(long, int) */ && RubyTypesGen.isImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_)) {
                        long arguments0Value__ = RubyTypesGen.asImplicitLong((state_0 & 0b111100000) >>> 5 /* extract-implicit-state_0 0:long */, arguments0Value_);
                        return toS(arguments0Value__, arguments1Value__);
                    }
                    // A RubyBignum receiver with an int second argument.
                    if ((state_0 & 0b1000) != 0 /* is-state_0 toS(RubyBignum, int) */ && arguments0Value_ instanceof RubyBignum) {
                        RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                        return toS(arguments0Value__, arguments1Value__);
                    }
                }
                // A double second argument, with its code at bits 12 and 13; the receiver is
                // passed unconverted.
                if ((state_0 & 0b10000) != 0 /* is-state_0 toS(Object, double, DispatchNode) */ && RubyTypesGen.isImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-state_0 1:double */, arguments1Value_)) {
                    double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_0 & 0b11000000000000) >>> 12 /* extract-implicit-state_0 1:double */, arguments1Value_);
                    return toS(arguments0Value_, arguments1Value__, this.toS4_redoToS_);
                }
                // Unmatched values are specialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Selects under the lock by the second argument: NotProvided, then int, then double.
             * Within the first two, a long receiver is tried before a RubyBignum one.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    // The second argument is absent.
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        {
                            int longCast0;
                            // The receiver as a long: flag 0.
                            if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                                long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                                state_0 = (state_0 | (longCast0 << 5) /* set-implicit-state_0 0:long */);
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 toS(long, NotProvided) */;
                                lock.unlock();
                                hasLock = false;
                                return toS(arguments0Value_, arguments1Value_);
                            }
                        }
                        // A RubyBignum receiver: flag 1.
                        if (arguments0Value instanceof RubyBignum) {
                            RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 toS(RubyBignum, NotProvided) */;
                            lock.unlock();
                            hasLock = false;
                            return toS(arguments0Value_, arguments1Value_);
                        }
                    }
                    {
                        int intCast1;
                        // An int second argument.
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            {
                                int longCast0;
                                // A long receiver: flag 2.
                                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                                    state_0 = (state_0 | (longCast0 << 5) /* set-implicit-state_0 0:long */);
                                    state_0 = (state_0 | (intCast1 << 9) /* set-implicit-state_0 1:int */);
                                    this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 toS(long, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return toS(arguments0Value_, arguments1Value_);
                                }
                            }
                            // A RubyBignum receiver: flag 3.
                            if (arguments0Value instanceof RubyBignum) {
                                RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                                state_0 = (state_0 | (intCast1 << 9) /* set-implicit-state_0 1:int */);
                                this.state_0_ = state_0 = state_0 | 0b1000 /* add-state_0 toS(RubyBignum, int) */;
                                lock.unlock();
                                hasLock = false;
                                return toS(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    {
                        int doubleCast1;
                        // A double second argument.
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // Adopts the dispatch child before flag 4 is published.
                            this.toS4_redoToS_ = super.insert((DispatchNode.create()));
                            state_0 = (state_0 | (doubleCast1 << 12) /* set-implicit-state_0 1:double */);
                            this.state_0_ = state_0 = state_0 | 0b10000 /* add-state_0 toS(Object, double, DispatchNode) */;
                            lock.unlock();
                            hasLock = false;
                            return toS(arguments0Value, arguments1Value_, this.toS4_redoToS_);
                        }
                    }
                    // The second argument is not NotProvided, an int or a double, or the receiver
                    // fits neither long nor RubyBignum and the second argument is not a double.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks if the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Five flags, mask 0b11111.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state_0 & 0b11111) & ((state_0 & 0b11111) - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
}

/*
 * Creates and runs the node behind truncate. One shared TruncateNodeFactory builds TruncateNodeGen
 * nodes from an array of two argument nodes. On each execute, the node evaluates both children,
 * then uses the bit field state_ to choose among three cases: a negative integer, a value for
 * which isNewLengthTooLarge holds, or stealing storage through a SubstringNode. A case runs on the
 * fast path only after executeAndSpecialize has set its bit under the node lock; any miss
 * deoptimizes and goes back through executeAndSpecialize, which either adds a bit or throws.
 */
package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.core.rope.RopeNodes.SubstringNode;
import org.renvitia.core.string.TruffleStringNodes.TruncateNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(TruffleStringNodes.class)
public final class TruffleStringNodesFactory {

    @GeneratedBy(TruffleStringNodes.TruncateNode.class)
    public static final class TruncateNodeFactory implements NodeFactory<TruncateNode> {

        /**
         * This is the single instance returned by getInstance, and through it by getFactories.
         */
        private static final TruncateNodeFactory TRUNCATE_NODE_FACTORY_INSTANCE = new TruncateNodeFactory();

        private TruncateNodeFactory() {
        }

        @Override
        public Class<TruncateNode> getNodeClass() {
            return TruncateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are executed per call, matching the two RubyNode fields in
            // TruncateNodeGen.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public TruncateNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null, and rejects any
            // other count or type. A null array passes through to the constructor, which then
            // leaves both children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<TruncateNode> getInstance() {
            return TRUNCATE_NODE_FACTORY_INSTANCE;
        }

        public static TruncateNode create(RubyNode[] arguments) {
            return new TruncateNodeGen(arguments);
        }

        @GeneratedBy(TruffleStringNodes.TruncateNode.class)
        @SuppressWarnings("unused")
        public static final class TruncateNodeGen extends TruncateNode {

            /**
             * Bits 0 to 2 mark the active cases: 1 for negative, 2 for too long, 4 for steal
             * storage. The cast code for the second argument is stored shifted left by 3 and read
             * back through the mask 0b111000. Zero means nothing has been specialized yet. The
             * field is volatile so that a bit set under the lock is visible to the unlocked fast
             * path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Stays null until the steal-storage case is first chosen in executeAndSpecialize.
             */
            @Node.Child private SubstringNode stealStorage_substringNode_;

            private TruncateNodeGen(RubyNode[] arguments) {
                if (arguments == null) {
                    this.arguments0_ = null;
                    this.arguments1_ = null;
                } else {
                    // With only a default branch, elements past index 1 are ignored, and a shorter
                    // array leaves the missing child null.
                    switch (arguments.length) {
                        default:
                            this.arguments1_ = 1 < arguments.length ? arguments[1] : null;
                            this.arguments0_ = 0 < arguments.length ? arguments[0] : null;
                    }
                }
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                RubyString arguments0Value_;
                int arguments1Value_;
                // Both children run before any type check, first one then the other, so their side
                // effects happen even when the call ends in specialization.
                Object arguments0Value = arguments0_.execute(frameValue);
                Object arguments1Value = arguments1_.execute(frameValue);

                if ((state & 0b111) != 0 /* is-active truncateLengthNegative(RubyString, int) || truncateLengthTooLong(RubyString, int) || stealStorage(RubyString, int, SubstringNode) */ && arguments0Value instanceof RubyString) {
                    arguments0Value_ = (RubyString) arguments0Value;
                    // The cast code saved in bits 3 to 5 drives both the type test and the
                    // conversion. A second value of a type not covered by that code fails here and
                    // falls through to the slow path.
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value)) {
                        arguments1Value_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value);
                        // The three guards cannot overlap: a negative value matches only this one,
                        // and a value of zero or more is either too large or not. Each case still
                        // needs its own bit set, so a value that matches an inactive case drops to
                        // the slow path.
                        if ((state & 0b1) != 0 /* is-active truncateLengthNegative(RubyString, int) */ && arguments1Value_ < 0) {
                            return truncateLengthNegative(arguments0Value_, arguments1Value_);
                        }
                        if ((state & 0b10) != 0 /* is-active truncateLengthTooLong(RubyString, int) */ && arguments1Value_ >= 0) {
                            if (TruncateNode.isNewLengthTooLarge(arguments0Value_, arguments1Value_)) {
                                return truncateLengthTooLong(arguments0Value_, arguments1Value_);
                            }
                        }
                        // For example, with state (c << 3) | 0b1 after a call with -1, a later
                        // call with 0 on a string that is not too short skips this branch because
                        // bit 4 is clear, and executeAndSpecialize then adds that bit.
                        if ((state & 0b100) != 0 /* is-active stealStorage(RubyString, int, SubstringNode) */ && arguments1Value_ >= 0) {
                            if (!TruncateNode.isNewLengthTooLarge(arguments0Value_, arguments1Value_)) {
                                return stealStorage(arguments0Value_, arguments1Value_, stealStorage_substringNode_);
                            }
                        }
                    }
                }
                // Leaves compiled code and invalidates it, so that the state change made next is
                // seen when the node is compiled again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * Holds the node lock so that two threads cannot update state_ or insert the child at
             * the same time. Because the three guards cover every integer, the exception at the
             * end is reached only when the first value is not a RubyString or the second has no
             * implicit integer form.
             */
            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                // Records whether the finally block still has to unlock, since each successful
                // branch unlocks early.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyString arguments0Value_;
                    if (arguments0Value instanceof RubyString) {
                        arguments0Value_ = (RubyString) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            if (arguments1Value_ < 0) {
                                // For example, a first call with -1 whose cast code is c sets
                                // state_ to (c << 3) | 0b1, so the next such call takes the fast
                                // path.
                                this.state_ = state = state | (intCast1 << 3) | 0b1 /* add-active truncateLengthNegative(RubyString, int) */;
                                // Unlocking before the case runs keeps the lock free during the
                                // case's own work, and hasLock stops the finally block from
                                // unlocking a second time if that work throws.
                                lock.unlock();
                                hasLock = false;
                                return truncateLengthNegative(arguments0Value_, arguments1Value_);
                            }
                            if (arguments1Value_ >= 0) {
                                if (TruncateNode.isNewLengthTooLarge(arguments0Value_, arguments1Value_)) {
                                    this.state_ = state = state | (intCast1 << 3) | 0b10 /* add-active truncateLengthTooLong(RubyString, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return truncateLengthTooLong(arguments0Value_, arguments1Value_);
                                }
                            }
                            if (arguments1Value_ >= 0) {
                                if (!TruncateNode.isNewLengthTooLarge(arguments0Value_, arguments1Value_)) {
                                    // The child is inserted before its bit is published in state_,
                                    // so the fast path never sees bit 4 set while the child is
                                    // still null.
                                    this.stealStorage_substringNode_ = this.insert((SubstringNode.create()));
                                    this.state_ = state = state | (intCast1 << 3) | 0b100 /* add-active stealStorage(RubyString, int, SubstringNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return stealStorage(arguments0Value_, arguments1Value_, stealStorage_substringNode_);
                                }
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @SuppressWarnings("static-method")
            @Override
            public NodeCost getCost() {
                int state = state_;
                // No active bits means UNINITIALIZED. x & (x - 1) clears the lowest set bit, so a
                // zero result means exactly one case is active: 0b100 & 0b011 = 0 gives
                // MONOMORPHIC, while 0b101 & 0b100 = 0b100 gives POLYMORPHIC.
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b111) & ((state & 0b111) - 1)) == 0 /* only-active truncateLengthNegative(RubyString, int) || truncateLengthTooLong(RubyString, int) || stealStorage(RubyString, int, SubstringNode) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * There is only one factory here, so the list always has a single element.
     */
    public static List<NodeFactory<TruncateNode>> getFactories() {
        return Collections.<NodeFactory<TruncateNode>>singletonList(TruncateNodeFactory.getInstance());
    }

}

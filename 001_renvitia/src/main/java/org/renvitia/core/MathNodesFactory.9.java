package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.cast.ToFNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Each nested factory wraps one node from MathNodes; the node below picks a typed `function`
 * overload from the runtime types of its two arguments and remembers the choice in `state_`.
 */
@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    @GeneratedBy(MathNodes.LogNode.class)
    public static final class LogNodeFactory implements NodeFactory<MathNodes.LogNode> {

        @GeneratedBy(MathNodes.LogNode.class)
        public static final class LogNodeGen extends MathNodes.LogNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit layout. Bits 0-3 mean first argument int; 4-7 long; 8-11 Bignum; 12-15 double.
             * Within each group the bits mean second argument int, long, Bignum, double in that
             * order. Bits 16-20 cover a NotProvided second argument with an int, long, Bignum,
             * double or any other first argument. Bit 21 is the fallback. Higher bits hold
             * implicit-cast codes: 22-24 first-argument int, 25-27 second-argument int, 28-31
             * second-argument long, 32-33 second-argument double, 34-37 first-argument long, 38-39
             * first-argument double. Bits are only ever ORed in, never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile long state_;
            /**
             * Created only when the NotProvided specialization for an untyped first argument (bit
             * 20) is first taken; null until then.
             */
            @Node.Child private ToFNode function20_toFNode_;

            /**
             * Children are taken by position: index 0 is the first argument, index 1 the second. A
             * missing entry leaves that child null.
             */
            private LogNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? (arguments[0]) : null);
                this.arguments1_ = ((arguments != null && 1 < arguments.length) ? (arguments[1]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once, so every guard below tests the same snapshot even if another thread
                // specializes concurrently.
                long state = state_;
                // Both children run exactly once, before any dispatch. The fallthrough to
                // executeAndSpecialize reuses these values, so a miss never re-evaluates an
                // argument.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0xfL) != 0) {
                    // The cast code decides which source types count as an implicit int. A zero
                    // code matches nothing, so this group stays skipped until a cast has been
                    // recorded.
                    if (RubyTypesGen.isImplicitInteger((int) ((state & 0x1c00000L) >>> 22), arguments0Value_)) {
                        int arguments0Value__ = (RubyTypesGen.asImplicitInteger((int) ((state & 0x1c00000L) >>> 22), arguments0Value_));
                        if ((state & 0x1L) != 0) {
                            // The second-argument int cast field (bits 25-27) is shared by all
                            // four first-argument groups. A cast recorded while specializing one
                            // group is therefore also accepted by the others.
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
                // Tried after the int group, so a value the int cast accepts is handled there even
                // if it would also convert to long.
                if ((state & 0xf0L) != 0) {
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
                // Reached only when none of the two-typed groups matched. The inner checks repeat
                // the first-argument type order int, long, Bignum, double.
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
                        // This catches any first argument and hands the ToFNode to `function` for
                        // the conversion; it is tested last in this group.
                        if ((state & 0x100000L) != 0) {
                            return function(arguments0Value_, arguments1Value__, function20_toFNode_);
                        }
                    }
                }
                // The fallback bit is only ever set by executeAndSpecialize. The guard is
                // re-checked here, so values a typed specialization could take are not routed to
                // the generic `function`.
                if ((state & 0x200000L) != 0) {
                    if (fallbackGuard_(state, arguments0Value_, arguments1Value_)) {
                        return function(arguments0Value_, arguments1Value_);
                    }
                }
                // `state_` is compilation-final, so compiled code treats it as a constant.
                // Compiled code must be invalidated before the state changes, or it would keep the
                // old dispatch.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @SuppressWarnings("cast")
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read under the lock, so bits added by another thread since execute took its
                // snapshot are kept when this one ORs in its own.
                long state = state_;
                try {
                    int intCast0;
                    // A nonzero result both proves the value converts and names the conversion.
                    // That code is stored in the state so execute repeats the same conversion
                    // without re-deciding it.
                    if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                        int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            // Example: an int cast code of 1 for each argument gives 1<<22 | 1<<25
                            // | 0x1 = 0x2400001.
                            state = state | (((long) intCast0) << 22);
                            state = state | (((long) intCast1) << 25);
                            // The new state is published before the lock is released. The math
                            // call then runs unlocked, so a slow or throwing `function` never
                            // holds the lock.
                            state_ = state = state | 0x1L;
                            lock.unlock();
                            // Tells the finally block the lock is already released, so it is not
                            // unlocked twice.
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
                        // A Bignum needs no cast code; the instanceof test is all execute repeats
                        // for it.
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
                    // Only reached when the first argument matched no typed group together with
                    // the second, or the second argument is NotProvided.
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        int intCast0_;
                        if ((intCast0_ = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                            int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0_, arguments0Value);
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
                        // insert adopts the new child into this node's tree. It is stored before
                        // the bit is set, so execute never sees bit 20 without the child.
                        function20_toFNode_ = super.insert((ToFNode.create()));
                        state_ = state = state | 0x100000L;
                        lock.unlock();
                        hasLock = false;
                        return function(arguments0Value, arguments1Value_, function20_toFNode_);
                    }
                    // Anything left over goes to the generic overload. Once this bit is set, later
                    // misses in execute are first tried through fallbackGuard_.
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
             * Counts only bits 0-21. The cast-code bits above them say nothing about how many
             * specializations are active.
             */
            public NodeCost getCost() {
                long state = state_;
                // UNINITIALIZED only until the first executeAndSpecialize; bits are never cleared
                // afterwards.
                if ((state & 0x3fffffL) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Subtracting one clears the lowest active bit, so any remainder means two or
                    // more are active. Example: 0x1 & 0x0 = 0 gives MONOMORPHIC; 0x3 & 0x2 = 0x2
                    // gives POLYMORPHIC.
                    if ((state & (state & 0x3fffffL) - 1) != 0 /* is-not-single */) {
                        return NodeCost.POLYMORPHIC;
                    }
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Returns false whenever the arguments have a shape one of the typed specializations
             * declares. The generic overload then only takes combinations none of them accepts.
             * The long checks here are written without cast codes, so they test against every
             * implicit long source.
             */
            private static boolean fallbackGuard_(long state, Object arguments0Value, Object arguments1Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        return false;
                    }
                    // A Bignum second argument counts as fitting only while the matching
                    // specialization bit is still clear.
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
                // A NotProvided second argument is excluded until bit 20 is active, since that
                // specialization accepts any first argument.
                if (((state & 0x100000L)) == 0 && arguments1Value instanceof NotProvided) {
                    return false;
                }
                return true;
            }

        }
    }

}

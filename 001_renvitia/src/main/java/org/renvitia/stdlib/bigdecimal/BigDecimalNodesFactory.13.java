package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.language.RubyNode;

// Generated factories for the nodes of BigDecimalNodes, which create and
// specialize their node generators.
@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    /**
     * Factory for ToRNode. It is stateless, so one shared instance serves every caller through
     * getInstance.
     */
    @GeneratedBy(BigDecimalNodes.ToRNode.class)
    public static final class ToRNodeFactory implements NodeFactory<BigDecimalNodes.ToRNode> {

        private ToRNodeFactory() {
        }

        @Override
        public BigDecimalNodes.ToRNode createNode(Object... arguments) {
            // Accepts exactly one argument, and it must be a RubyNode[] or null. A null element
            // passes this check and goes to the constructor, which then leaves the child unset.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<BigDecimalNodes.ToRNode> getNodeClass() {
            return BigDecimalNodes.ToRNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<BigDecimalNodes.ToRNode> getInstance() {
            return TO_R_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.ToRNode create(RubyNode[] arguments) {
            return new ToRNodeGen(arguments);
        }

        private static final ToRNodeFactory TO_R_NODE_FACTORY_INSTANCE = new ToRNodeFactory();

        @GeneratedBy(BigDecimalNodes.ToRNode.class)
        public static final class ToRNodeGen extends BigDecimalNodes.ToRNode {

            @Node.Child private RubyNode argumentNode_;
            @Node.Child private FixnumOrBignumNode numeratorConversionNode_;
            @Node.Child private FixnumOrBignumNode denominatorConversionNode_;
            /**
             * Holds the four branch profiles for the non-normal case. It is set before bit 0b10 is
             * published, so once that bit is seen this field is non-null.
             */
            @CompilerDirectives.CompilationFinal private ToRSpecialData toRSpecialCache_;

            /**
             * Bit 0b1 means toR is active and bit 0b10 means toRSpecial is active; both can be set
             * at once. The field is volatile because the fast path reads it without the lock while
             * executeAndSpecialize writes it under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_0_;

            private ToRNodeGen(RubyNode[] arguments) {
                // Only the first element is used. A null or empty array leaves argumentNode_ null.
                this.argumentNode_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, so every check in this call uses the same snapshot even
                // if another thread adds a bit meanwhile.
                int state_0 = state_0_;
                Object argumentNodeValue_ = this.argumentNode_.execute(frameValue);
                // With only two bits in use, any nonzero state means at least one specialization
                // is active.
                if (state_0 != 0 /* is-set */ && argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if ((state_0 & 0b1) != 0 /* is-active toR(RubyBigDecimal, FixnumOrBignumNode, FixnumOrBignumNode) */ && BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return toR(argumentNodeValue, numeratorConversionNode_, denominatorConversionNode_);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active toRSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */) {
                        ToRSpecialData s2_ = toRSpecialCache_;
                        // The null check covers a state bit observed before the cache write became
                        // visible to this thread.
                        if (s2_ != null && !BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                            return toRSpecial(argumentNodeValue, s2_.negInfinityProfile_, s2_.posInfinityProfile_, s2_.negZeroProfile_, s2_.nanProfile_);
                        }
                    }
                }
                // Reached for a non-RubyBigDecimal value, or for a kind of value whose
                // specialization is not active yet. Compiled code is invalidated so it can be
                // rebuilt with the new state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            private Object executeAndSpecialize(Object argumentNodeValue_) {
                // The lock is needed here because this path inserts child nodes and a cache
                // object, not just state bits. Two threads specializing at once must not
                // interleave those writes.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // The state is re-read under the lock because another thread may have added a
                    // bit since the fast path read it. OR-ing onto a stale value would drop that
                    // bit.
                    int state_0 = state_0_;
                    if (argumentNodeValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                        if (BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                            // Both conversion children are inserted before bit 0b1 is written. A
                            // fast-path reader that sees the bit therefore also finds the
                            // children.
                            this.numeratorConversionNode_ = (FixnumOrBignumNode) super.insert((new FixnumOrBignumNode()));
                            this.denominatorConversionNode_ = (FixnumOrBignumNode) super.insert((new FixnumOrBignumNode()));
                            state_0 = state_0 | 0b1 /* add-active toR(RubyBigDecimal, FixnumOrBignumNode, FixnumOrBignumNode) */;
                            state_0_ = state_0;
                            // The lock is released before the specialization runs, so the
                            // Ruby-level work does not run while the lock is held. Clearing
                            // hasLock keeps the finally block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return toR(argumentNodeValue, this.numeratorConversionNode_, this.denominatorConversionNode_);
                        }
                        // isNormal and its negation together cover every RubyBigDecimal. The throw
                        // below is therefore reached only for values of another type.
                        if (!BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                            ToRSpecialData newData2 = new ToRSpecialData();
                            newData2.negInfinityProfile_ = BranchProfile.create();
                            newData2.posInfinityProfile_ = BranchProfile.create();
                            newData2.negZeroProfile_ = BranchProfile.create();
                            newData2.nanProfile_ = BranchProfile.create();
                            this.toRSpecialCache_ = newData2;
                            state_0 = state_0 | 0b10 /* add-active toRSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */;
                            state_0_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return toRSpecial(argumentNodeValue, newData2.negInfinityProfile_, newData2.posInfinityProfile_, newData2.negZeroProfile_, newData2.nanProfile_);
                        }
                    }
                    // Lists argumentNode_ and the value it produced, so the error names the
                    // operand that had no matching specialization.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode_}, argumentNodeValue_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so the result is zero only
                    // when exactly one bit is set. For example, 0b10 & 0b01 = 0 gives MONOMORPHIC,
                    // while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(BigDecimalNodes.ToRNode.class)
            private static final class ToRSpecialData {

                @CompilerDirectives.CompilationFinal BranchProfile negInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile posInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile nanProfile_;

                ToRSpecialData() {
                }

            }

        }
    }

    /**
     * Factory for UnscaledNode. It takes the same single RubyNode[] argument as the other
     * factories here.
     */
    @GeneratedBy(BigDecimalNodes.UnscaledNode.class)
    public static final class UnscaledNodeFactory implements NodeFactory<BigDecimalNodes.UnscaledNode> {

        private UnscaledNodeFactory() {
        }

        @Override
        public BigDecimalNodes.UnscaledNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<BigDecimalNodes.UnscaledNode> getNodeClass() {
            return BigDecimalNodes.UnscaledNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<BigDecimalNodes.UnscaledNode> getInstance() {
            return UNSCALED_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.UnscaledNode create(RubyNode[] arguments) {
            return new UnscaledNodeGen(arguments);
        }

        private static final UnscaledNodeFactory UNSCALED_NODE_FACTORY_INSTANCE = new UnscaledNodeFactory();

        @GeneratedBy(BigDecimalNodes.UnscaledNode.class)
        public static final class UnscaledNodeGen extends BigDecimalNodes.UnscaledNode {

            @Node.Child private RubyNode argumentNode_;

            /**
             * Bit 0b1 means unscaled is active and bit 0b10 means unscaledSpecial is active. There
             * is no lock and no volatile here, because specializing only sets bits and creates no
             * children.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;

            private UnscaledNodeGen(RubyNode[] arguments) {
                this.argumentNode_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodeValue_ = this.argumentNode_.execute(frameValue);
                // Only the two specialization bits are tested. The value must also be a
                // RubyBigDecimal before either guard is checked.
                if ((state_0 & 0b11) != 0 /* is-set */ && argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if ((state_0 & 0b1) != 0 /* is-active unscaled(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return unscaled(argumentNodeValue);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active unscaledSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return unscaledSpecial(argumentNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            private Object executeAndSpecialize(Object argumentNodeValue_) {
                // This write is not under a lock. If two threads race, one bit may be lost; the
                // next value of that kind then misses the fast path and comes back here to set the
                // bit again.
                int state_0 = state_0_;
                if (argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if (BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        state_0 = state_0 | 0b1 /* add-active unscaled(RubyBigDecimal) */;
                        this.state_0_ = state_0;
                        return unscaled(argumentNodeValue);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        state_0 = state_0 | 0b10 /* add-active unscaledSpecial(RubyBigDecimal) */;
                        this.state_0_ = state_0;
                        return unscaledSpecial(argumentNodeValue);
                    }
                }
                // Reached only when the value is not a RubyBigDecimal, because the two guards
                // above cover both normal and non-normal values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode_}, argumentNodeValue_);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for ToINode. It follows the same pattern as the ToRNode factory.
     */
    @GeneratedBy(BigDecimalNodes.ToINode.class)
    public static final class ToINodeFactory implements NodeFactory<BigDecimalNodes.ToINode> {

        private ToINodeFactory() {
        }

        @Override
        public BigDecimalNodes.ToINode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<BigDecimalNodes.ToINode> getNodeClass() {
            return BigDecimalNodes.ToINode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<BigDecimalNodes.ToINode> getInstance() {
            return TO_I_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.ToINode create(RubyNode[] arguments) {
            return new ToINodeGen(arguments);
        }

        private static final ToINodeFactory TO_I_NODE_FACTORY_INSTANCE = new ToINodeFactory();

        @GeneratedBy(BigDecimalNodes.ToINode.class)
        public static final class ToINodeGen extends BigDecimalNodes.ToINode {

            @Node.Child private RubyNode argumentNode_;
            /**
             * Inserted only when the first normal value arrives, and only toINormal reads it.
             */
            @Node.Child private FixnumOrBignumNode fixnumOrBignumNode_;

            /**
             * Bit 0b1 means toINormal is active and bit 0b10 means toISpecial is active. The field
             * is volatile because the fast path reads it outside the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_0_;

            private ToINodeGen(RubyNode[] arguments) {
                this.argumentNode_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodeValue_ = this.argumentNode_.execute(frameValue);
                if ((state_0 & 0b11) != 0 /* is-set */ && argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if ((state_0 & 0b1) != 0 /* is-active toINormal(RubyBigDecimal, FixnumOrBignumNode) */ && BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return toINormal(argumentNodeValue, fixnumOrBignumNode_);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active toISpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return toISpecial(argumentNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            private Object executeAndSpecialize(Object argumentNodeValue_) {
                // The lock is needed because the normal case inserts a child node. The special
                // case only sets a bit but goes through the same lock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = state_0_;
                    if (argumentNodeValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                        if (BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                            // The child is inserted before bit 0b1 is published, so the fast path
                            // never passes a null fixnumOrBignumNode_ to toINormal.
                            this.fixnumOrBignumNode_ = (FixnumOrBignumNode) super.insert((new FixnumOrBignumNode()));
                            state_0 = state_0 | 0b1 /* add-active toINormal(RubyBigDecimal, FixnumOrBignumNode) */;
                            state_0_ = state_0;
                            // The lock is released before toINormal runs, and hasLock is cleared
                            // so the finally block does not unlock again.
                            lock.unlock();
                            hasLock = false;
                            return toINormal(argumentNodeValue, this.fixnumOrBignumNode_);
                        }
                        if (!BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                            state_0 = state_0 | 0b10 /* add-active toISpecial(RubyBigDecimal) */;
                            state_0_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return toISpecial(argumentNodeValue);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode_}, argumentNodeValue_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for HashNode. It takes one RubyNode[] argument, like the other factories here.
     */
    @GeneratedBy(BigDecimalNodes.HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<BigDecimalNodes.HashNode> {

        private HashNodeFactory() {
        }

        @Override
        public BigDecimalNodes.HashNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<BigDecimalNodes.HashNode> getNodeClass() {
            return BigDecimalNodes.HashNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<BigDecimalNodes.HashNode> getInstance() {
            return HASH_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.HashNode create(RubyNode[] arguments) {
            return new HashNodeGen(arguments);
        }

        private static final HashNodeFactory HASH_NODE_FACTORY_INSTANCE = new HashNodeFactory();

        @GeneratedBy(BigDecimalNodes.HashNode.class)
        public static final class HashNodeGen extends BigDecimalNodes.HashNode {

            @Node.Child private RubyNode argumentNode_;

            /**
             * Bit 0b1 means hashNormal is active and bit 0b10 means hashSpecial is active. The
             * field is not volatile and has no lock, because specializing creates no children or
             * cached data.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;

            private HashNodeGen(RubyNode[] arguments) {
                this.argumentNode_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodeValue_ = this.argumentNode_.execute(frameValue);
                if ((state_0 & 0b11) != 0 /* is-set */ && argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if ((state_0 & 0b1) != 0 /* is-active hashNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return hashNormal(argumentNodeValue);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active hashSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        return hashSpecial(argumentNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            private Object executeAndSpecialize(Object argumentNodeValue_) {
                // The update is a read-modify-write without synchronization. A bit lost to a
                // concurrent writer only sends a later call back through this slow path, which
                // sets it again.
                int state_0 = state_0_;
                if (argumentNodeValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal argumentNodeValue = (RubyBigDecimal) argumentNodeValue_;
                    if (BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        state_0 = state_0 | 0b1 /* add-active hashNormal(RubyBigDecimal) */;
                        this.state_0_ = state_0;
                        return hashNormal(argumentNodeValue);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(argumentNodeValue)) {
                        state_0 = state_0 | 0b10 /* add-active hashSpecial(RubyBigDecimal) */;
                        this.state_0_ = state_0;
                        return hashSpecial(argumentNodeValue);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode_}, argumentNodeValue_);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

}

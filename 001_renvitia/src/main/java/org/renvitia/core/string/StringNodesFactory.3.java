package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.EqualNode.class)
    public static final class EqualNodeFactory implements NodeFactory<StringNodes.EqualNode> {

        /**
         * The factory holds no state, so one shared instance serves all callers.
         */
        private static final EqualNodeFactory EQUAL_NODE_FACTORY_INSTANCE = new EqualNodeFactory();

        private EqualNodeFactory() {}

        @Override
        public StringNodes.EqualNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode[] of children, or null.
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            final Object argument0 = arguments[0];
            if (argument0 == null || argument0 instanceof RubyNode[]) {
                return create((RubyNode[]) argument0);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child values: the receiver and the argument.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public Class<StringNodes.EqualNode> getNodeClass() {
            return StringNodes.EqualNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Only one constructor form exists, taking a single RubyNode[].
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        public static NodeFactory<StringNodes.EqualNode> getInstance() {
            return EQUAL_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.EqualNode create(
                RubyNode[] arguments) {
            return new EqualNodeFactory.EqualNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.EqualNode.class)
        public static final class EqualNodeGen extends StringNodes.EqualNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Holds one bit per active specialization. This class takes no lock when the bits
             * change.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private EqualNodeGen(RubyNode[] arguments) {
                // Slots missing from the array leave the matching child null; extra slots are
                // ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read once, so every guard below tests the same snapshot.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    // Both specializations need a RubyString receiver. Bit 0b1 covers a string
                    // argument and bit 0b10 any other argument; both bits can be set at once.
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if ((state & 0b1) != 0 && arguments1Value_ instanceof RubyString) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            return equal(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10) != 0 && !RubyGuards.isRubyString(arguments1Value_)) {
                            return equal(arguments0Value__, arguments1Value_);
                        }
                    }
                }
                // Reached when no active specialization matches the values. Compiled code that
                // assumed the current state is invalidated before the state changes, because
                // state_ is compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        state_ = state = state | 0b1;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                    if (!RubyGuards.isRubyString(arguments1Value)) {
                        state_ = state = state | 0b10;
                        return equal(arguments0Value_, arguments1Value);
                    }
                }
                // Reached only when the receiver is not a RubyString. The child nodes and values
                // are passed along for the error report.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one bit is set. State 0b10 gives MONOMORPHIC and state 0b11 gives
                    // POLYMORPHIC.
                    if ((state & state - 1) == 0) {
                        // only one specialization is active
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(StringNodes.CompareNode.class)
    public static final class CompareNodeFactory implements NodeFactory<StringNodes.CompareNode> {

        private static final CompareNodeFactory COMPARE_NODE_FACTORY_INSTANCE = new CompareNodeFactory();

        private CompareNodeFactory() {}

        @Override
        public StringNodes.CompareNode createNode(Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            final Object argument0 = arguments[0];
            if (argument0 == null || argument0 instanceof RubyNode[]) {
                return create((RubyNode[]) argument0);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public Class<StringNodes.CompareNode> getNodeClass() {
            return StringNodes.CompareNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        public static NodeFactory<StringNodes.CompareNode> getInstance() {
            return COMPARE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.CompareNode create(
                RubyNode[] arguments) {
            return new CompareNodeFactory.CompareNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.CompareNode.class)
        public static final class CompareNodeGen extends StringNodes.CompareNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0b1 is set only after compare's profile and child node exist.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private ConditionProfile sameRopeProfile_;
            @Node.Child private RopeNodes.CompareRopesNode compareNode_;

            private CompareNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if (arguments1Value_ instanceof RubyString) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            return compare(arguments0Value__, arguments1Value__, sameRopeProfile_, compareNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            this.sameRopeProfile_ = ConditionProfile.create();
                            this.compareNode_ = super.insert((RopeNodes.CompareRopesNode.create()));
                            // The profile and child node are stored before bit 0b1 is published,
                            // so any call that sees the bit also sees both fields set.
                            state_ = state = state | 0b1;
                            // The lock is released before compare runs, since that call may
                            // execute further nodes; clearing hasLock stops the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return compare(arguments0Value_, arguments1Value_, sameRopeProfile_, compareNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Only one specialization exists here, so any non-zero state is monomorphic.
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.ConcatNode.class)
    public static final class ConcatNodeFactory implements NodeFactory<StringNodes.ConcatNode> {

        private static final ConcatNodeFactory CONCAT_NODE_FACTORY_INSTANCE = new ConcatNodeFactory();

        private ConcatNodeFactory() {}

        @Override
        public StringNodes.ConcatNode createNode(Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            final Object argument0 = arguments[0];
            if (argument0 == null || argument0 instanceof RubyNode[]) {
                return create((RubyNode[]) argument0);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three child values: the receiver, the first argument and the array of further
            // arguments.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class, RubyNode.class});
        }

        @Override
        public Class<StringNodes.ConcatNode> getNodeClass() {
            return StringNodes.ConcatNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        public static NodeFactory<StringNodes.ConcatNode> getInstance() {
            return CONCAT_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.ConcatNode create(
                RubyNode[] arguments) {
            return new ConcatNodeFactory.ConcatNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.ConcatNode.class)
        public static final class ConcatNodeGen extends StringNodes.ConcatNode {

            /**
             * Head of a chain of at most 3 entries, one per distinct count of extra arguments.
             */
            @Node.Child private ConcatNodeGen.ConcatManyData concatMany_cache;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            /**
             * Bits: 0b1 concatZero, 0b10 concat, 0b100 concatGeneric, 0b1000 concatMany through
             * the per-length cache, 0b10000 concatManyGeneral.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set when concatManyGeneral replaces the per-length cache; nothing here
             * ever clears it.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private StringNodes.StringAppendPrimitiveNode concat_stringAppendNode_;
            @Node.Child private DispatchNode concatGeneric_callNode_;
            @Node.Child private StringNodes.ConcatNode concatManyGeneral_argConcatNode_;
            @CompilerDirectives.CompilationFinal private ConditionProfile concatManyGeneral_selfArgProfile_;

            private ConcatNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * The unrolled loop walks the cache chain, which never holds more than 3 entries.
             */
            @ExplodeLoop
            @Override
            public Object executeConcat(RubyString arguments0Value, Object arguments1Value, Object[] arguments2Value) {
                int state = state_;
                if (state != 0) {
                    if ((state & 0b1) != 0 && arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        if (arguments2Value.length == 0) {
                            return concatZero(arguments0Value, arguments1Value_, arguments2Value);
                        }
                    }
                    if ((state & 0b10) != 0 && arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        if (arguments2Value.length == 0) {
                            return concat(arguments0Value, arguments1Value_, arguments2Value, concat_stringAppendNode_);
                        }
                    }
                    // Testing the combined bits 0b11100 skips the three remaining checks at once
                    // when none of those specializations is active.
                    if ((state & 0b11100) != 0) {
                        if ((state & 0b100) != 0 && arguments2Value.length == 0 && RubyGuards.wasProvided(arguments1Value) && !RubyGuards.isRubyString(arguments1Value)) {
                            return concatGeneric(arguments0Value, arguments1Value, arguments2Value, concatGeneric_callNode_);
                        }
                        if ((state & 0b1000) != 0 && RubyGuards.wasProvided(arguments1Value) && arguments2Value.length > 0) {
                            ConcatNodeGen.ConcatManyData s4_ = concatMany_cache;
                            while (s4_ != null) {
                                if (arguments2Value.length == s4_.cachedLength_) {
                                    // Entries are created only for lengths up to 8, so this holds
                                    // for every cached entry.
                                    assert s4_.cachedLength_ <= 8;
                                    return concatMany(arguments0Value, arguments1Value, arguments2Value, s4_.cachedLength_, s4_.argConcatNode_, s4_.selfArgProfile_);
                                }
                                s4_ = s4_.next_;
                            }
                        }
                        if ((state & 0b10000) != 0 && RubyGuards.wasProvided(arguments1Value) && arguments2Value.length > 0) {
                            return concatManyGeneral(arguments0Value, arguments1Value, arguments2Value, concatManyGeneral_argConcatNode_, concatManyGeneral_selfArgProfile_);
                        }
                    }
                }
                // Reached when no active specialization matches. Compiled code built on the
                // current state is invalidated first, because state_, exclude_ and the cache are
                // compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value);
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state != 0) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if (arguments2Value_ instanceof Object[]) {
                            Object[] arguments2Value__ = (Object[]) arguments2Value_;
                            if ((state & 0b1) != 0 && arguments1Value_ instanceof NotProvided) {
                                NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                if (arguments2Value__.length == 0) {
                                    return concatZero(arguments0Value__, arguments1Value__, arguments2Value__);
                                }
                            }
                            if ((state & 0b10) != 0 && arguments1Value_ instanceof RubyString) {
                                RubyString arguments1Value__ = (RubyString) arguments1Value_;
                                if (arguments2Value__.length == 0) {
                                    return concat(arguments0Value__, arguments1Value__, arguments2Value__, concat_stringAppendNode_);
                                }
                            }
                            if ((state & 0b11100) != 0) {
                                if ((state & 0b100) != 0 && arguments2Value__.length == 0 && RubyGuards.wasProvided(arguments1Value_) && !RubyGuards.isRubyString(arguments1Value_)) {
                                    return concatGeneric(arguments0Value__, arguments1Value_, arguments2Value__, concatGeneric_callNode_);
                                }
                                if ((state & 0b1000) != 0 && RubyGuards.wasProvided(arguments1Value_) && arguments2Value__.length > 0) {
                                    ConcatNodeGen.ConcatManyData s4_ = concatMany_cache;
                                    while (s4_ != null) {
                                        if (arguments2Value__.length == s4_.cachedLength_) {
                                            assert s4_.cachedLength_ <= 8;
                                            return concatMany(arguments0Value__, arguments1Value_, arguments2Value__, s4_.cachedLength_, s4_.argConcatNode_, s4_.selfArgProfile_);
                                        }
                                        s4_ = s4_.next_;
                                    }
                                }
                                if ((state & 0b10000) != 0 && RubyGuards.wasProvided(arguments1Value_) && arguments2Value__.length > 0) {
                                    return concatManyGeneral(arguments0Value__, arguments1Value_, arguments2Value__, concatManyGeneral_argConcatNode_, concatManyGeneral_selfArgProfile_);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value,
                    Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments2Value instanceof Object[]) {
                            Object[] arguments2Value_ = (Object[]) arguments2Value;
                            // A NotProvided argument together with extra arguments matches no
                            // branch and ends in UnsupportedSpecializationException.
                            if (arguments1Value instanceof NotProvided) {
                                NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                                if (arguments2Value_.length == 0) {
                                    state_ = state = state | 0b1;
                                    // Each branch publishes its state bit and releases the lock
                                    // before running the operation; hasLock tells the finally
                                    // block whether it still owns the lock.
                                    lock.unlock();
                                    hasLock = false;
                                    return concatZero(arguments0Value_, arguments1Value_, arguments2Value_);
                                }
                            }
                            if (arguments1Value instanceof RubyString) {
                                RubyString arguments1Value_ = (RubyString) arguments1Value;
                                if (arguments2Value_.length == 0) {
                                    this.concat_stringAppendNode_ = super.insert((StringNodes.StringAppendPrimitiveNode.create()));
                                    state_ = state = state | 0b10;
                                    lock.unlock();
                                    hasLock = false;
                                    return concat(arguments0Value_, arguments1Value_, arguments2Value_, concat_stringAppendNode_);
                                }
                            }
                            // Covers a provided argument that is not a RubyString, with no extra
                            // arguments, through a dispatch call.
                            if (arguments2Value_.length == 0 && RubyGuards.wasProvided(arguments1Value) && !RubyGuards.isRubyString(arguments1Value)) {
                                this.concatGeneric_callNode_ = super.insert((DispatchNode.create()));
                                state_ = state = state | 0b100;
                                lock.unlock();
                                hasLock = false;
                                return concatGeneric(arguments0Value_, arguments1Value, arguments2Value_, concatGeneric_callNode_);
                            }
                            // The per-length cache is tried only while exclude is 0. Once
                            // concatManyGeneral has been chosen, its exclude bit stays set, so no
                            // later call rebuilds this cache.
                            if (exclude == 0 && RubyGuards.wasProvided(arguments1Value) && arguments2Value_.length > 0) {
                                int count4_ = 0;
                                ConcatNodeGen.ConcatManyData s4_ = concatMany_cache;
                                // Entries are walked only while bit 0b1000 is set. count4_ counts
                                // the entries passed and feeds the entry limit below.
                                if ((state & 0b1000) != 0) {
                                    while (s4_ != null) {
                                        if (arguments2Value_.length == s4_.cachedLength_) {
                                            assert s4_.cachedLength_ <= 8;
                                            break;
                                        }
                                        s4_ = s4_.next_;
                                        count4_++;
                                    }
                                }
                                if (s4_ == null) {
                                    {
                                        int cachedLength__ = (arguments2Value_.length);
                                        // A new entry is added only for lengths up to 8 and only
                                        // while fewer than 3 entries exist. For example, with
                                        // entries for lengths 1, 2 and 3, a call with 4 extra
                                        // arguments falls through to concatManyGeneral. A call
                                        // with 9 or more extra arguments does the same even when
                                        // the cache is empty.
                                        if (cachedLength__ <= 8 && count4_ < (3)) {
                                            // The new entry is linked in front of the existing
                                            // chain, so later calls check the most recently added
                                            // length first.
                                            s4_ = super.insert(new ConcatNodeGen.ConcatManyData(concatMany_cache));
                                            s4_.cachedLength_ = cachedLength__;
                                            s4_.argConcatNode_ = s4_.insertAccessor((StringNodes.ConcatNode.create()));
                                            s4_.selfArgProfile_ = ConditionProfile.create();
                                            concatMany_cache = s4_;
                                            state_ = state = state | 0b1000;
                                        }
                                    }
                                }
                                if (s4_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return concatMany(arguments0Value_, arguments1Value, arguments2Value_, s4_.cachedLength_, s4_.argConcatNode_, s4_.selfArgProfile_);
                                }
                            }
                            if (RubyGuards.wasProvided(arguments1Value) && arguments2Value_.length > 0) {
                                this.concatManyGeneral_argConcatNode_ = super.insert((StringNodes.ConcatNode.create()));
                                this.concatManyGeneral_selfArgProfile_ = ConditionProfile.create();
                                // Switching to the general form discards every per-length entry
                                // and clears bit 0b1000 in the same step. After that the fast
                                // paths never walk the dropped chain again.
                                exclude_ = exclude = (exclude | 0b1);
                                concatMany_cache = null;
                                state = state & ~0b1000;
                                state_ = state = state | 0b10000;
                                lock.unlock();
                                hasLock = false;
                                return concatManyGeneral(arguments0Value_, arguments1Value, arguments2Value_, concatManyGeneral_argConcatNode_, concatManyGeneral_selfArgProfile_);
                            }
                        }
                    }
                    // Reached for a non-string receiver, a non-array third value, or an unprovided
                    // argument with extra arguments.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {arguments0Value, arguments1Value, arguments2Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & state - 1) == 0) {
                        // only one specialization is active
                        ConcatNodeGen.ConcatManyData s4_ = concatMany_cache;
                        // Even with a single state bit, a cache holding more than one length
                        // counts as polymorphic.
                        if (s4_ == null || s4_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry holds a fixed extra-argument count with its own nested ConcatNode
             * and profile, linked to the next entry.
             */
            @GeneratedBy(StringNodes.ConcatNode.class)
            private static final class ConcatManyData extends Node {

                @Node.Child ConcatNodeGen.ConcatManyData next_;
                @CompilerDirectives.CompilationFinal int cachedLength_;
                @Node.Child StringNodes.ConcatNode argConcatNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile selfArgProfile_;

                ConcatManyData(ConcatNodeGen.ConcatManyData next_) {
                    this.next_ = next_;
                }

                /**
                 * The owning node reports cost for the whole cache, so each entry reports NONE.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes Node.insert so the owning node can adopt argConcatNode_ as a child of
                 * this entry.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }

            }
        }
    }

}

/*
 * Builds the executable Truffle nodes behind the Float operations declared in FloatNodes:
 * arithmetic, comparisons, predicates, rounding and conversions. getFactories hands out one
 * singleton NodeFactory per operation, and each factory's create wraps the operand RubyNode
 * children in a node class that evaluates those children and then picks which FloatNodes method to
 * run. Every such node keeps an int state_ whose low bits mark the cases already chosen and whose
 * higher bits hold the implicit-cast codes seen for each operand. execute tries only the marked
 * cases and, on a miss, deoptimizes and calls executeAndSpecialize, which sets new bits and runs
 * the matching method or throws UnsupportedSpecializationException. Nodes that insert dispatch
 * children, caches or profiles do this under the AST lock and write state_ only after those
 * children are stored, so the fast path can use them without null checks.
 */
package org.renvitia.core.numeric;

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
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.Nil;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import org.renvitia.core.numeric.FloatNodes.FloatCeilNDigitsPrimitiveNode;
import org.renvitia.core.numeric.FloatNodes.FloatCeilPrimitiveNode;
import org.renvitia.core.numeric.FloatNodes.FloatFloorNDigitsPrimitiveNode;
import org.renvitia.core.numeric.FloatNodes.FloatFloorPrimitiveNode;
import org.renvitia.core.numeric.FloatNodes.PrevFloatNode;
import com.oracle.truffle.api.profiles.BranchProfile;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.numeric.FloatNodes.DToANode;
import org.renvitia.core.numeric.FloatNodes.FloatRoundDownPrimitiveNode;
import org.renvitia.core.numeric.FloatNodes.FloatRoundGuards;
import org.renvitia.core.numeric.FloatNodes.ToFNode;
import org.renvitia.core.numeric.FloatNodes.ToINode;
import org.renvitia.core.numeric.FloatNodes.ToSNode;
import org.renvitia.core.string.RubyString;

/**
 * Holds only static members: one nested NodeFactory per FloatNodes operation, each with its own
 * nested node class, plus getFactories to enumerate the factories.
 */
@GeneratedBy(FloatNodes.class)
public final class FloatNodesFactory {

    /**
     * Returns the 31 singleton factories in a fixed order. Arrays.asList gives a fixed-size list
     * backed by an array, so callers can read or replace entries, but add or remove throws
     * UnsupportedOperationException. A new list is built on each call, while the factory objects
     * inside it are the same shared instances every time. The round-up factory is listed before
     * the round-even one, the reverse of the order their classes take further down.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(
            NegNodeFactory.getInstance(),
            AddNodeFactory.getInstance(),
            SubNodeFactory.getInstance(),
            MulNodeFactory.getInstance(),
            PowNodeFactory.getInstance(),
            DivNodeFactory.getInstance(),
            ModNodeFactory.getInstance(),
            DivModNodeFactory.getInstance(),
            LessNodeFactory.getInstance(),
            LessEqualNodeFactory.getInstance(),
            EqlNodeFactory.getInstance(),
            EqualNodeFactory.getInstance(),
            CompareNodeFactory.getInstance(),
            GreaterEqualNodeFactory.getInstance(),
            GreaterNodeFactory.getInstance(),
            AbsNodeFactory.getInstance(),
            InfiniteNodeFactory.getInstance(),
            NaNNodeFactory.getInstance(),
            NextFloatNodeFactory.getInstance(),
            PrevFloatNodeFactory.getInstance(),
            FloatCeilPrimitiveNodeFactory.getInstance(),
            FloatCeilNDigitsPrimitiveNodeFactory.getInstance(),
            FloatFloorPrimitiveNodeFactory.getInstance(),
            FloatFloorNDigitsPrimitiveNodeFactory.getInstance(),
            FloatRoundUpPrimitiveNodeFactory.getInstance(),
            FloatRoundEvenPrimitiveNodeFactory.getInstance(),
            FloatRoundDownPrimitiveNodeFactory.getInstance(),
            ToINodeFactory.getInstance(),
            ToFNodeFactory.getInstance(),
            ToSNodeFactory.getInstance(),
            DToANodeFactory.getInstance()
        );
    }

    /**
     * Factory for unary negation; the private constructor and the NEG_NODE_FACTORY_INSTANCE
     * constant make it a singleton that callers reach through getInstance or the static create.
     */
    @GeneratedBy(FloatNodes.NegNode.class)
    public static final class NegNodeFactory implements NodeFactory<FloatNodes.NegNode> {

        private NegNodeFactory() {
        }

        @Override
        public Class<FloatNodes.NegNode> getNodeClass() {
            return FloatNodes.NegNode.class;
        }

        /**
         * Declares one RubyNode child, the Float receiver, which NegNodeGen evaluates at the start
         * of every execute.
         */
        @Override public List<Class<? extends Node>> getExecutionSignature() { return Arrays.asList(
            RubyNode.class); }

        /**
         * Advertises a single construction signature, one RubyNode[] argument; createNode accepts
         * exactly that shape and nothing else.
         */
        @Override public List<List<Class<?>>> getNodeSignatures() { return Arrays.asList(
            Arrays.asList(
                RubyNode[].class)); }

        @Override
        public FloatNodes.NegNode createNode(Object... arguments) {
            // Accepts exactly one varargs element that is either a RubyNode[] or null. A null
            // array passes the check and yields a node whose child is null; zero elements, two
            // elements or an element of another type all fall through to the
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) { return create((RubyNode[]) arguments[0]); }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Always returns the same instance, created during class initialisation, so it is never
         * null when called.
         */
        public static NodeFactory<FloatNodes.NegNode> getInstance() {
            return NEG_NODE_FACTORY_INSTANCE;
        }

        /**
         * Entry for callers that already hold the child array; unlike createNode it checks nothing
         * beyond the Java parameter type.
         */
        public static FloatNodes.NegNode create(RubyNode[] arguments) {
            return new NegNodeGen(arguments);
        }

        /**
         * Initialised when the class is loaded, before any static method can run, so its position
         * after getInstance in the source does not matter.
         */
        private static final NegNodeFactory NEG_NODE_FACTORY_INSTANCE = new NegNodeFactory();

        /**
         * Negation node with one case, neg(double). state_ bit 0 marks that case active and bits
         * 1-2 hold the implicit-double cast code recorded for the operand. No lock is taken
         * anywhere in this class, because the only field written after construction is state_ and
         * no children are inserted later.
         */
        @GeneratedBy(FloatNodes.NegNode.class)
        public static final class NegNodeGen extends FloatNodes.NegNode {

            /**
             * The operand expression; adopted as a child so it is part of the node tree and
             * evaluated on each execute.
             */
            @Node.Child private RubyNode arguments0_;
            /**
             * CompilationFinal, so compiled code folds the bit tests to constants; every write
             * must therefore come after transferToInterpreterAndInvalidate, which execute calls
             * before handing over to executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private NegNodeGen(RubyNode[] arguments) {
                // Takes the first element when present; a null or empty array leaves the child
                // null, and any elements beyond the first are ignored.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads state_ once into a local so that the active-bit test and the cast-code
                // extraction below see the same snapshot.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Both parts are needed: bit 0 says neg(double) was chosen, and the cast check
                // confirms this particular value converts under the recorded code. With cast code
                // 1 recorded, state_ is 0b011 and (0b011 & 0b110) >>> 1 yields 1, which is what
                // isImplicitDouble receives.
                if ((state & 0b1) != 0 /* is-state_0 neg(double) */ 
                    && org.renvitia.language.RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                        // Converts the operand with the same recorded code that the check just
                        // accepted, so the conversion matches the test.
                        double arguments0Value__ = org.renvitia.language.RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                        return neg(arguments0Value__);
                }
                // Reached on the first call, when state_ is still 0, or when a value arrives that
                // the recorded cast code rejects. Deoptimizing first discards compiled code that
                // assumed the old state_ before executeAndSpecialize changes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Runs only in the interpreter. Asks RubyTypesGen for a cast code; a nonzero code
             * means the value can be read as a double, and zero means it cannot, in which case
             * this node has no other case and throws.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = org.renvitia.language.RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = org.renvitia.language.RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // OR-ing keeps codes from earlier calls, so bits 1-2 accumulate every code
                    // seen: codes 1 then 2 leave them as 0b11, and that combined value is what the
                    // fast path later passes to isImplicitDouble.
                    state |= (doubleCast0 << 1) /* set-implicit-state_0 neg(double) */;
                    // The active bit is added last and the whole value is written to state_ in one
                    // store.
                    state = state_ = state | 0b1 /* set-state_0 neg(double) */;
                    return neg(arguments0Value_);
                }
                // Carries the child node and the rejected value so the caller can report which
                // operand had an unsupported type.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            /**
             * UNINITIALIZED until bit 0 is set and MONOMORPHIC afterwards; with only one case
             * there is no polymorphic outcome.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* is-not-state_0 neg(double) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for float addition; same singleton layout as the negation factory, but its nodes
     * take two RubyNode children, the receiver first and the right-hand operand second.
     */
    @GeneratedBy(FloatNodes.AddNode.class)
    public static final class AddNodeFactory implements NodeFactory<FloatNodes.AddNode> {

        private AddNodeFactory() {
        }

        @Override
        public Class<FloatNodes.AddNode> getNodeClass() {
            return FloatNodes.AddNode.class;
        }

        /**
         * Two children in order: index 0 is the Float receiver, index 1 the operand being added.
         */
        @Override public List<Class<? extends Node>> getExecutionSignature() { return Arrays.asList(
            RubyNode.class,
            RubyNode.class); }

        @Override public List<List<Class<?>>> getNodeSignatures() { return Arrays.asList(
            Arrays.asList(
                RubyNode[].class)); }

        @Override
        public FloatNodes.AddNode createNode(Object... arguments) {
            // Same one-element check as the other factories; an array holding only one RubyNode
            // still passes here and leaves the second child null in the constructor.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) { return create((RubyNode[]) arguments[0]); }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.AddNode> getInstance() {
            return ADD_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.AddNode create(RubyNode[] arguments) {
            return new AddNodeGen(arguments);
        }

        private static final AddNodeFactory ADD_NODE_FACTORY_INSTANCE = new AddNodeFactory();

        /**
         * Addition node with four cases tried in order: a long operand, a double operand, a
         * RubyBignum operand, and addCoerced for any operand that is not a Ruby number. state_
         * packs bits 0-3 for those cases, bits 4-5 for the receiver's double cast code, bits 6-9
         * for the operand's long cast code and bits 10-11 for its double cast code.
         */
        @GeneratedBy(FloatNodes.AddNode.class)
        public static final class AddNodeGen extends FloatNodes.AddNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * volatile: executeAndSpecialize writes it under the AST lock while other threads may
             * be running execute, and because each write follows the stores of any new child or
             * reference, a thread that sees a case bit also sees what that case uses.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Filled the first time addCoerced is chosen and reused afterwards; the fast path
             * reads it without a null check, which holds because bit 3 is only set after this
             * field has been stored.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Dispatch child handed to addCoerced; it is created and adopted with insert only when
             * the coerced case is first specialized, and stays null before that.
             */
            @Node.Child private DispatchNode addCoerced_redoCoerced_;

            private AddNodeGen(RubyNode[] arguments) {
                // Missing elements leave the corresponding child null; an array of length 1 fills
                // only the receiver.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // One snapshot of state_ serves all four case tests, so a concurrent update cannot
                // make the tests disagree with each other.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Any of bits 0-3 set means at least one case is active; every case takes the
                // receiver as a double, so its cast is checked once here for all four.
                if ((state & 0b1111) != 0 /* is-state_0 add(double, long) || add(double, double) || add(double, RubyBignum) || addCoerced(double, Object, DispatchNode, RubyLanguage) */ 
                    && org.renvitia.language.RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                        double arguments0Value__ = org.renvitia.language.RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                        // The long case is tested before the double case, the same order
                        // executeAndSpecialize uses when choosing, so a value accepted by both
                        // recorded codes keeps going to add(double, long).
                        if ((state & 0b1) != 0 /* is-state_0 add(double, long) */ 
                            && org.renvitia.language.RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                                long arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                                return add(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b10) != 0 /* is-state_0 add(double, double) */ 
                            && org.renvitia.language.RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                                // Uses the operand's double cast code from bits 10-11, separate
                                // from the long code in bits 6-9.
                                double arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                                return add(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b100) != 0 /* is-state_0 add(double, RubyBignum) */ 
                            && arguments1Value_ instanceof RubyBignum) {
                                // A plain instance check; no cast code is stored for the bignum
                                // case.
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return add(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b1000) != 0 /* is-state_0 addCoerced(double, Object, DispatchNode, RubyLanguage) */ 
                            && !(org.renvitia.language.RubyGuards.isRubyNumber(arguments1Value_))) {
                                // The coerced case catches operands that are not Ruby numbers; any
                                // value isRubyNumber accepts but that matched no earlier case
                                // falls through to specialization instead. No null check is needed
                                // on the reference because bit 3 is set only after
                                // rubyLanguageReference_ is stored.
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                RubyLanguage addCoerced_language__ = (RubyLanguage) (rubyLanguageReference__.get());
                                return addCoerced(arguments0Value__, arguments1Value_, addCoerced_redoCoerced_, addCoerced_language__);
                        }
                }
                // A miss on every active case, including the very first call, deoptimizes before
                // the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chooses and records a case under the AST lock from getLock, then releases the lock
             * before calling the chosen method, so the addition itself, and any Ruby-level
             * coercion call it makes, runs unlocked. hasLock tracks whether the finally block
             * still owes an unlock, so the lock is released exactly once on every path, including
             * the throw.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock: another thread may have added bits since execute
                    // took its snapshot, and OR-ing onto this fresh value keeps them.
                    int state = state_;
                    int doubleCast0;
                    // If the receiver has no double cast code, no case applies and control goes
                    // straight to the throw.
                    if ((doubleCast0 = org.renvitia.language.RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = org.renvitia.language.RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = org.renvitia.language.RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Worked example from a zero state: receiver code 1 and long code 2
                            // give (1 << 4) = 16 and (2 << 6) = 128, and adding bit 0 below yields
                            // 145, i.e. 0b10010001.
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 add(double, long) */;
                            state |= (longCast1 << 6) /* set-implicit-state_0 add(double, long) */;
                            // The single volatile write that publishes the new case; the local
                            // copy is updated too so both agree.
                            state_ = state = state | 0b1 /* set-state_0 add(double, long) */;
                            // Unlocked before the call, and hasLock cleared so the finally block
                            // does not unlock a second time.
                            lock.unlock();
                            hasLock = false;
                            return add(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        // Reached only when the operand has no long cast code; the double code
                        // goes into bits 10-11.
                        if ((doubleCast1 = org.renvitia.language.RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 add(double, double) */;
                            state |= (doubleCast1 << 10) /* set-implicit-state_0 add(double, double) */;
                            state_ = state = state | 0b10 /* set-state_0 add(double, double) */;
                            lock.unlock();
                            hasLock = false;
                            return add(arguments0Value_, arguments1Value_);
                        }
                        // Reached only when the operand has neither a long nor a double cast code.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 add(double, RubyBignum) */;
                            state_ = state = state | 0b100 /* set-state_0 add(double, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return add(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage addCoerced_language__ = null;
                        // Mirrors the fast-path guard; a Ruby number that fitted none of the three
                        // earlier cases has no case and ends at the throw.
                        if (!(org.renvitia.language.RubyGuards.isRubyNumber(arguments1Value))) {
                            // insert adopts the new DispatchNode into this node's tree. If this
                            // case is specialized again, for example because the receiver arrived
                            // with a new cast code, the existing child is replaced by a fresh one.
                            this.addCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            // The language reference is looked up once per node and cached; later
                            // specializations find it already set and reuse it.
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            addCoerced_language__ = (RubyLanguage) (rubyLanguageReference__.get());
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 addCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            // state_ is written only after the dispatch child and the language
                            // reference are stored, which is the order the fast path relies on
                            // when it reads them unchecked.
                            state_ = state = state | 0b1000 /* set-state_0 addCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return addCoerced(arguments0Value_, arguments1Value, this.addCoerced_redoCoerced_, addCoerced_language__);
                        }
                    }
                    // Reached when the receiver is not a double, or when the operand is a Ruby
                    // number that fits none of the long, double or bignum cases.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                   // Releases the lock only if no branch above already did so; this covers the
                   // throw and any exception raised while choosing a case.
                   if (hasLock) {
                      lock.unlock();
                   }
                }
            }

            /**
             * Counts active bits 0-3: none is UNINITIALIZED, exactly one is MONOMORPHIC, more is
             * POLYMORPHIC. x & (x - 1) clears the lowest set bit, so 0b0100 gives 0b0100 & 0b0011
             * = 0 (one case) while 0b0110 gives 0b0100 (two cases).
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0 /* is-not-state_0 add(double, long) || add(double, double) || add(double, RubyBignum) || addCoerced(double, Object, DispatchNode, RubyLanguage) */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((((state & 0b1111)) & (((state & 0b1111)) - 1)) == 0 /* is-single-state_0 add(double, long) || add(double, double) || add(double, RubyBignum) || addCoerced(double, Object, DispatchNode, RubyLanguage) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for float subtraction; apart from the node class it builds, it follows the addition
     * factory exactly.
     */
    @GeneratedBy(FloatNodes.SubNode.class)
    public static final class SubNodeFactory implements NodeFactory<FloatNodes.SubNode> {

        private SubNodeFactory() {
        }

        @Override
        public Class<FloatNodes.SubNode> getNodeClass() {
            return FloatNodes.SubNode.class;
        }

        @Override public List<Class<? extends Node>> getExecutionSignature() { return Arrays.asList(
            RubyNode.class,
            RubyNode.class); }

        @Override public List<List<Class<?>>> getNodeSignatures() { return Arrays.asList(
            Arrays.asList(
                RubyNode[].class)); }

        @Override
        public FloatNodes.SubNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) { return create((RubyNode[]) arguments[0]); }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.SubNode> getInstance() {
            return SUB_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.SubNode create(RubyNode[] arguments) {
            return new SubNodeGen(arguments);
        }

        private static final SubNodeFactory SUB_NODE_FACTORY_INSTANCE = new SubNodeFactory();

        /**
         * Subtraction node with the same four cases and the same state_ layout as addition: bits
         * 0-3 for sub with a long, a double, a RubyBignum and subCoerced, bits 4-5 for the
         * receiver cast code, 6-9 for the long cast code and 10-11 for the operand's double cast
         * code.
         */
        @GeneratedBy(FloatNodes.SubNode.class)
        public static final class SubNodeGen extends FloatNodes.SubNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * volatile so that case bits written under the lock, and the child and reference
             * stored before them, are visible to threads running execute.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Adopted only when subCoerced is first chosen; null until then, and the fast path
             * reads it only once bit 3 is set.
             */
            @Node.Child private DispatchNode subCoerced_redoCoerced_;

            private SubNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // A single snapshot of state_ drives all the tests below.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Every case needs the receiver as a double, so its cast is checked once here
                // before the operand is examined.
                if ((state & 0b1111) != 0 /* is-state_0 sub(double, long) || sub(double, double) || sub(double, RubyBignum) || subCoerced(double, Object, DispatchNode, RubyLanguage) */ 
                    && org.renvitia.language.RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                        double arguments0Value__ = org.renvitia.language.RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                        // Long before double, matching the order used when the case was chosen.
                        if ((state & 0b1) != 0 /* is-state_0 sub(double, long) */ 
                            && org.renvitia.language.RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                                long arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                                return sub(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b10) != 0 /* is-state_0 sub(double, double) */ 
                            && org.renvitia.language.RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                                double arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                                return sub(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b100) != 0 /* is-state_0 sub(double, RubyBignum) */ 
                            && arguments1Value_ instanceof RubyBignum) {
                                // Bignum operands are passed through unconverted.
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return sub(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b1000) != 0 /* is-state_0 subCoerced(double, Object, DispatchNode, RubyLanguage) */ 
                            && !(org.renvitia.language.RubyGuards.isRubyNumber(arguments1Value_))) {
                                // Read without a null check; bit 3 is set only after this
                                // reference has been stored.
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                RubyLanguage subCoerced_language__ = (RubyLanguage) (rubyLanguageReference__.get());
                                return subCoerced(arguments0Value__, arguments1Value_, subCoerced_redoCoerced_, subCoerced_language__);
                        }
                }
                // Any miss, including the first call with state_ still 0, deoptimizes before
                // executeAndSpecialize changes state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Same locking protocol as addition: pick a case under the AST lock, publish state_,
             * unlock, then call sub. Cases are tried long, double, bignum, coerced, and only the
             * first match is recorded for a given value.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Fresh read under the lock so bits added by another thread since the
                    // fast-path snapshot are kept.
                    int state = state_;
                    int doubleCast0;
                    if ((doubleCast0 = org.renvitia.language.RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = org.renvitia.language.RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = org.renvitia.language.RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Example from a zero state: receiver code 2 and long code 1 give (2
                            // << 4) = 32 and (1 << 6) = 64, and with bit 0 the stored value is 97.
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 sub(double, long) */;
                            state |= (longCast1 << 6) /* set-implicit-state_0 sub(double, long) */;
                            state_ = state = state | 0b1 /* set-state_0 sub(double, long) */;
                            // Released before the subtraction runs; hasLock is cleared next so the
                            // finally block skips its unlock.
                            lock.unlock();
                            hasLock = false;
                            return sub(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        // Tried only when the operand has no long cast code.
                        if ((doubleCast1 = org.renvitia.language.RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 sub(double, double) */;
                            state |= (doubleCast1 << 10) /* set-implicit-state_0 sub(double, double) */;
                            state_ = state = state | 0b10 /* set-state_0 sub(double, double) */;
                            lock.unlock();
                            hasLock = false;
                            return sub(arguments0Value_, arguments1Value_);
                        }
                        // Tried only when the operand has neither a long nor a double cast code.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 sub(double, RubyBignum) */;
                            state_ = state = state | 0b100 /* set-state_0 sub(double, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return sub(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage subCoerced_language__ = null;
                        // Non-numbers only; a number that matched no earlier case ends at the
                        // throw.
                        if (!(org.renvitia.language.RubyGuards.isRubyNumber(arguments1Value))) {
                            // Any earlier dispatch child is replaced by this new one.
                            this.subCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            // First coerced specialization performs the lookup; later ones reuse
                            // the stored reference.
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            subCoerced_language__ = (RubyLanguage) (rubyLanguageReference__.get());
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 subCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            // Only the receiver code is recorded, since the operand is passed
                            // through as an Object.
                            state_ = state = state | 0b1000 /* set-state_0 subCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return subCoerced(arguments0Value_, arguments1Value, this.subCoerced_redoCoerced_, subCoerced_language__);
                        }
                    }
                    // No case fits: the receiver is not a double, or the operand is a Ruby number
                    // of an unhandled kind.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                   if (hasLock) {
                      lock.unlock();
                   }
                }
            }

            /**
             * Same single-bit test over bits 0-3; bits 0b1001 (long and coerced both active) give
             * 0b1001 & 0b1000 = 0b1000, so the node reports POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0 /* is-not-state_0 sub(double, long) || sub(double, double) || sub(double, RubyBignum) || subCoerced(double, Object, DispatchNode, RubyLanguage) */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((((state & 0b1111)) & (((state & 0b1111)) - 1)) == 0 /* is-single-state_0 sub(double, long) || sub(double, double) || sub(double, RubyBignum) || subCoerced(double, Object, DispatchNode, RubyLanguage) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for float multiplication, with its singleton constant declared first; otherwise it
     * matches the other binary arithmetic factories.
     */
    @GeneratedBy(FloatNodes.MulNode.class)
    public static final class MulNodeFactory implements NodeFactory<FloatNodes.MulNode> {

        private static final MulNodeFactory MUL_NODE_FACTORY_INSTANCE = new MulNodeFactory();

        private MulNodeFactory() {
        }

        @Override
        public Class<FloatNodes.MulNode> getNodeClass() {
            return FloatNodes.MulNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public FloatNodes.MulNode createNode(Object... arguments) {
            // A one-element array still passes this check; the constructor then leaves the second
            // child null.
            if (arguments.length == 1 &&
                            (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatNodes.MulNode> getInstance() {
            return MUL_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.MulNode create(RubyNode[] arguments) {
            return new MulNodeGen(arguments);
        }

        /**
         * Multiplication node: mul with a long, a double and a RubyBignum operand and mulCoerced
         * occupy bits 0-3, with cast codes at bits 4-5 (receiver), 6-9 (long operand) and 10-11
         * (double operand).
         */
        @GeneratedBy(FloatNodes.MulNode.class)
        public static final class MulNodeGen extends FloatNodes.MulNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * volatile so that state written under the lock is seen by threads on the fast path,
             * along with the child and reference stored before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Cached language reference, set once during the first coerced specialization.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Dispatch child for mulCoerced; created at the first coerced specialization and
             * replaced if that case is specialized again.
             */
            @Node.Child private DispatchNode mulCoerced_redoCoerced_;

            private MulNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // One snapshot of state_ for all case tests.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // A mask of 0b1111 tests all four case bits at once; the receiver must convert
                // under the code in bits 4-5 before any case is tried.
                if ((state
                                & 0b1111) != 0 /* is-implicit-double(0) && is-compatible(1, arguments[0]) */
                                && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                    // Long operands first, using the code in bits 6-9.
                    if ((state
                                    & 0b1) != 0 /* is-implicit-long(0) && is-compatible(1, arguments[1]) */
                                    && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                        return mul(arguments0Value__, arguments1Value__);
                    }
                    // Double operands second, using the code in bits 10-11.
                    if ((state
                                    & 0b10) != 0 /* is-implicit-double(0) && is-compatible(1, arguments[1]) */
                                    && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                        return mul(arguments0Value__, arguments1Value__);
                    }
                    // Bignum operands third, passed unconverted.
                    if ((state
                                    & 0b100) != 0 /* is-implicit-double(0) && is-exact(arguments[1]) */
                                    && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return mul(arguments0Value__, arguments1Value__);
                    }
                    // The catch-all for values isRubyNumber rejects, backed by the cached language
                    // reference and dispatch child.
                    if ((state
                                    & 0b1000) != 0 /* is-implicit-double(0) && is-default(0, 1, arguments[1]) */
                                    && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        // No null check; this field is stored before bit 3 can be set.
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage mulCoerced_language__ = rubyLanguageReference__.get();
                        return mulCoerced(
                                        arguments0Value__,
                                        arguments1Value_,
                                        this.mulCoerced_redoCoerced_,
                                        mulCoerced_language__);
                    }
                }
                // Deoptimize before any state change; reached on the first call and on any value
                // no active case accepts.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Unlike the addition node, this version rejects Ruby numbers with an early throw
             * before creating a dispatch child, but the result is the same: only non-numbers reach
             * mulCoerced.
             */
            private Object executeAndSpecialize(Object arguments0Value,
                            Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Fresh read under the lock so concurrent additions to state_ are kept.
                    int state = state_;
                    int doubleCast0;
                    // No receiver cast code means no case; control goes to the final throw.
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Cast codes and the case bit are merged into one expression and one
                            // volatile write; codes 1 and 1 from a zero state give 16 | 64 | 1 =
                            // 81.
                            this.state_ = state = state | (doubleCast0 << 4) | (longCast1 << 6) | 0b1 /* add-implicit-long(0) */;
                            lock.unlock();
                            hasLock = false;
                            return mul(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // Example from a zero state: receiver code 1 and double code 2 give 16
                            // | 2048 | 2 = 2066.
                            this.state_ = state = state | (doubleCast0 << 4) | (doubleCast1 << 10) | 0b10 /* add-implicit-double(0) */;
                            lock.unlock();
                            hasLock = false;
                            return mul(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // Only the receiver code is needed for the bignum case.
                            this.state_ = state = state | (doubleCast0 << 4) | 0b100 /* add-exact(arguments1) */;
                            lock.unlock();
                            hasLock = false;
                            return mul(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage mulCoerced_language__ = null;
                        // A number here matched none of long, double or bignum, so no case fits;
                        // throwing at this point also avoids creating a dispatch child that would
                        // never be used.
                        if ((RubyGuards.isRubyNumber(arguments1Value))) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                        }
                        // Inserted before state_ is written so a thread that sees bit 3 also sees
                        // this child.
                        this.mulCoerced_redoCoerced_ = (DispatchNode) super.insert((DispatchNode.create()));
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        // Looked up only on the first coerced specialization; later ones reuse the
                        // stored value.
                        if (rubyLanguageReference__ == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        mulCoerced_language__ = rubyLanguageReference__.get();
                        // Only the receiver code is recorded for the coerced case, since the
                        // operand is passed through untouched as an Object.
                        this.state_ = state = state | (doubleCast0 << 4) | 0b1000 /* add-default(0, 1, arguments[1]) */;
                        lock.unlock();
                        hasLock = false;
                        return mulCoerced(arguments0Value_, arguments1Value, this.mulCoerced_redoCoerced_, mulCoerced_language__);
                    }
                    // Reached when the receiver cannot be read as a double.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Single-bit test over bits 0-3 decides between MONOMORPHIC and POLYMORPHIC once any
             * case is active.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single bit */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    /**
     * Factory for float exponentiation, whose node puts a small per-exponent cache in front of the
     * general long-exponent case.
     */
    @GeneratedBy(FloatNodes.PowNode.class)
    public static final class PowNodeFactory implements NodeFactory<FloatNodes.PowNode> {

        private static final PowNodeFactory POW_NODE_FACTORY_INSTANCE = new PowNodeFactory();

        private PowNodeFactory() {
        }

        @Override
        public Class<FloatNodes.PowNode> getNodeClass() {
            return FloatNodes.PowNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public FloatNodes.PowNode createNode(Object... arguments) {
            // A one-element array passes and leaves the exponent child null.
            if (arguments.length == 1 &&
                            (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatNodes.PowNode> getInstance() {
            return POW_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.PowNode create(RubyNode[] arguments) {
            return new PowNodeGen(arguments);
        }

        /**
         * Power node with five cases in bits 0-4: powCached for small long exponents, pow(double,
         * long), the frame-taking pow for a double exponent, pow(double, RubyBignum), and
         * powCoerced for non-numbers. Cast codes sit in bits 5-6 (receiver), 7-10 (long exponent)
         * and 11-12 (double exponent). exclude_ bit 0 records that powCached has been given up,
         * after which every long exponent goes to pow(double, long).
         */
        @GeneratedBy(FloatNodes.PowNode.class)
        public static final class PowNodeGen extends FloatNodes.PowNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * volatile so threads on the fast path see case bits written under the lock, together
             * with the cache entries and children stored before them.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Once bit 0 is set it is never cleared, so the cache is never rebuilt; it is read
             * only while choosing a case.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            /**
             * Set once during the first coerced specialization and reused afterwards.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Head of a singly linked list of cached exponents, newest first; entries hold
             * exponents 0-9, each at most once, and there are at most 10. Set to null when
             * powCached is excluded.
             */
            @CompilerDirectives.CompilationFinal private PowCachedData powCached_cache;
            /**
             * Dispatch child for powCoerced; null until that case is first chosen.
             */
            @Node.Child private DispatchNode powCoerced_redoCoerced_;

            private PowNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * ExplodeLoop asks the compiler to fully unroll the walk over powCached_cache; that
             * works because the list links and exponents are CompilationFinal, so in compiled code
             * the list is a fixed chain of constant comparisons.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // One snapshot of state_ for every test below.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Mask 0b11111 covers all five cases; the receiver cast code comes from bits 5-6.
                if ((state
                                & 0b11111) != 0 /* is-implicit-double(0) && is-compatible(1, arguments[0]) */
                                && RubyTypesGen.isImplicitDouble((state & 0b1100000) >>> 5, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b1100000) >>> 5, arguments0Value_);
                    // Bits 0 and 1 both need a long exponent, so one cast check with the code in
                    // bits 7-10 serves both.
                    if ((state
                                    & 0b11) != 0 /* is-implicit-long(0) && is-compatible(1, arguments[1]) */
                                    && RubyTypesGen.isImplicitLong((state & 0b11110000000) >>> 7, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b11110000000) >>> 7, arguments1Value_);
                        if ((state
                                        & 0b1) != 0 /* is-active_ powCached(double, long, long) */) {
                            // Walks the cache for an entry with exactly this exponent; with
                            // entries for 3 then 2, an exponent of 2 matches on the second step
                            // and powCached receives the cached 2, which compiled code sees as a
                            // constant.
                            PowCachedData s1_ = powCached_cache;
                            while (s1_ != null) {
                                if ((arguments1Value__ == s1_.cachedExponent_)) {
                                    // The asserts restate the bounds enforced when entries are
                                    // created: 0 <= exponent < 10.
                                    assert (s1_.cachedExponent_ >= 0);
                                    assert (s1_.cachedExponent_ < 10);
                                    return powCached(arguments0Value__, arguments1Value__, s1_.cachedExponent_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        // Reached on a cache miss or when powCached is inactive; if pow(double,
                        // long) is not active either, the exponent is tried against the later
                        // cases and otherwise triggers specialization.
                        if ((state
                                        & 0b10) != 0 /* is-active_ pow(double, long) */) {
                            return pow(arguments0Value__, arguments1Value__);
                        }
                    }
                    // A double exponent uses the separate code in bits 11-12.
                    if ((state
                                    & 0b100) != 0 /* is-implicit-double(0) && is-compatible(1, arguments[1]) */
                                    && RubyTypesGen.isImplicitDouble((state & 0b1100000000000) >>> 11, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b1100000000000) >>> 11, arguments1Value_);
                        // This case also receives the frame, which is why executeAndSpecialize
                        // carries frameValue through.
                        return pow(frameValue, arguments0Value__, arguments1Value__);
                    }
                    // Bignum exponents are passed unconverted.
                    if ((state
                                    & 0b1000) != 0 /* is-implicit-double(0) && is-exact(arguments[1]) */
                                    && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return pow(arguments0Value__, arguments1Value__);
                    }
                    // Non-number exponents go through coercion with the cached reference and
                    // dispatch child, both stored before bit 4 is set.
                    if ((state
                                    & 0b10000) != 0 /* is-implicit-double(0) && is-default(0, 1, arguments[1]) */
                                    && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage powCoerced_language__ = rubyLanguageReference__.get();
                        return powCoerced(
                                        arguments0Value__,
                                        arguments1Value_,
                                        this.powCoerced_redoCoerced_,
                                        powCoerced_language__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The frame is passed on because the double-exponent case needs it.
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Picks a case under the AST lock. For a long exponent it first tries to find or add a
             * cache entry; if that is not possible it excludes caching for good and switches to
             * pow(double, long). Double, bignum and coerced exponents then follow as in the other
             * arithmetic nodes, and the lock is released before the chosen method runs.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue,
                            Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Both words are re-read under the lock so updates made by other threads are
                    // not lost.
                    int state = state_;
                    int exclude = exclude_;
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Skipped once caching is excluded, so new long exponents then go
                            // straight to pow(double, long).
                            if ((exclude
                                            & 0b1) == 0 /* is-not-excluded powCached(double, long, long) */) {
                                // count1_ counts entries walked, so the 10-entry limit can be
                                // applied if no match is found.
                                int count1_ = 0;
                                PowCachedData s1_ = powCached_cache;
                                // The list is searched only while bit 0 is set; after exclusion
                                // the list is null in any case.
                                if ((state & 0b1) != 0 /* is-active powCached(double, long, long) */) {
                                    while (s1_ != null) {
                                        if ((arguments1Value_ == s1_.cachedExponent_)) {
                                            assert (s1_.cachedExponent_ >= 0);
                                            assert (s1_.cachedExponent_ < 10);
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                // No matching entry: a new one is added only if the exponent is in
                                // 0-9 and fewer than 10 entries exist. For 2.0 ** 3 on an empty
                                // cache, count1_ is 0, an entry for 3 is prepended and bit 0 is
                                // set; for 2.0 ** 12 nothing is added and s1_ stays null.
                                if (s1_ == null) {
                                    long cachedExponent__ = (arguments1Value_);
                                    if (cachedExponent__ >= 0 && cachedExponent__ < 10 && count1_ < (10)) {
                                        // The new entry links to the current head and becomes the
                                        // new head; its exponent is stored before powCached_cache
                                        // is assigned, and state_ is written after both.
                                        s1_ = new PowCachedData(powCached_cache);
                                        s1_.cachedExponent_ = cachedExponent__;
                                        powCached_cache = s1_;
                                        // Records the receiver and exponent cast codes together
                                        // with bit 0 in one volatile write.
                                        this.state_ = state = state | (doubleCast0 << 5) | (longCast1 << 7) | 0b1 /* add-specialization-instance powCached(double, long, long) */;
                                    }
                                } else {
                                    // An existing entry was found, which happens when the fast
                                    // path missed for another reason, such as a cast code not yet
                                    // recorded; the OR adds the new codes and re-sets bit 0.
                                    this.state_ = state = state | (doubleCast0 << 5) | (longCast1 << 7) | 0b1 /* add-specialization-instance powCached(double, long, long) */;
                                }
                                // A usable entry exists, either found or just added: unlock, then
                                // compute with the cached exponent.
                                if (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return powCached(arguments0Value_, arguments1Value_, s1_.cachedExponent_);
                                }
                            }
                            // Reached when caching is excluded, the exponent is out of range, or
                            // the cache is full. Example: after 2.0 ** 3, bit 0 is set; a later
                            // 2.0 ** 12 sets exclude_ to 1, drops the list, clears bit 0 and sets
                            // bit 1, so 2.0 ** 3 now also uses pow(double, long).
                            this.exclude_ = exclude = exclude | 0b1 /* exclude powCached(double, long, long) */;
                            this.powCached_cache = null;
                            // 0xfffffffe has every bit set except bit 0, so this clears only the
                            // powCached bit and keeps the cast codes and other cases.
                            state = state & 0xfffffffe /* remove-specialization-instance powCached(double, long, long) */;
                            // Records pow(double, long) as bit 1 along with the receiver and
                            // exponent cast codes.
                            this.state_ = state = state | (doubleCast0 << 5) | (longCast1 << 7) | 0b10 /* add-specialization-instance pow(double, long) */;
                            lock.unlock();
                            hasLock = false;
                            return pow(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // Example from a zero state: receiver code 1 and double code 1 give 32
                            // | 2048 | 4 = 2084.
                            this.state_ = state = state | (doubleCast0 << 5) | (doubleCast1 << 11) | 0b100 /* add-specialization-instance pow(double, double) */;
                            lock.unlock();
                            hasLock = false;
                            return pow(frameValue, arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // Only the receiver code is recorded for the bignum case.
                            this.state_ = state = state | (doubleCast0 << 5) | 0b1000 /* add-specialization-instance pow(double, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return pow(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage powCoerced_language__ = null;
                        // Ruby numbers that matched no earlier case have nowhere to go; throwing
                        // here avoids creating an unused dispatch child.
                        if ((RubyGuards.isRubyNumber(arguments1Value))) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                        }
                        // Child and language reference are stored before state_, so the fast path
                        // can read them once bit 4 is visible.
                        this.powCoerced_redoCoerced_ = (DispatchNode) super.insert((DispatchNode.create()));
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        powCoerced_language__ = rubyLanguageReference__.get();
                        this.state_ = state = state | (doubleCast0 << 5) | 0b10000 /* add-specialization-instance powCoerced(double, Object, DispatchNode, RubyLanguage) */;
                        lock.unlock();
                        hasLock = false;
                        return powCoerced(arguments0Value_, arguments1Value, this.powCoerced_redoCoerced_, powCoerced_language__);
                    }
                    // Reached when the receiver has no double cast code.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * A single active case is MONOMORPHIC only if the cache holds at most one entry;
             * cached exponents 2 and 3 make s1_.next_ non-null, so the node reports POLYMORPHIC
             * even though only bit 0 is set.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0 /* is-single bit */) {
                    PowCachedData s1_ = this.powCached_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cache entry: an exponent and a link to the entry added before it. The fields are
             * CompilationFinal so compiled code treats each entry as constant; they are written
             * only while the entry is built under the lock, before it is published through
             * powCached_cache.
             */
            @GeneratedBy(FloatNodes.PowNode.class)
            private static final class PowCachedData {

                @CompilerDirectives.CompilationFinal PowCachedData next_;
                @CompilerDirectives.CompilationFinal long cachedExponent_;

                /**
                 * The link is fixed at construction; entries are only ever prepended, never
                 * removed one by one.
                 */
                PowCachedData(PowCachedData next_) {
                    this.next_ = next_;
                }

            }
        }
    }

    @GeneratedBy(value = FloatNodes.DivNode.class)
    public static final class DivNodeFactory implements NodeFactory<FloatNodes.DivNode> {

        private DivNodeFactory() {
        }

        public Class<FloatNodes.DivNode> getNodeClass() {
            return FloatNodes.DivNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // Built from a Class[] array, which needs an unchecked conversion to the declared list
            // type; the content is the usual two RubyNode children.
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[]{RubyNode[].class}));
        }

        @Override
        public FloatNodes.DivNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.DivNode> getInstance() {
            return DIV_NODE_FACTORY_INSTANCE;
        }

        /**
         * Initialised at class load, so getInstance, declared above it, still never sees null.
         */
        private static final DivNodeFactory DIV_NODE_FACTORY_INSTANCE = new DivNodeFactory();

        public static FloatNodes.DivNode create(RubyNode[] arguments) {
            return new DivNodeGen(arguments);
        }

        /**
         * Division node with the usual four cases in bits 0-3 (long, double, bignum, coerced) and
         * cast codes at bits 4-5, 6-9 and 10-11. Fields are declared state first but play the same
         * roles as in the other binary nodes.
         */
        @GeneratedBy(value = FloatNodes.DivNode.class)
        public static final class DivNodeGen extends FloatNodes.DivNode {

            /**
             * volatile so case bits written under the lock, and the child and reference stored
             * before them, reach threads on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Dispatch child for divCoerced; null until that case is first chosen.
             */
            @Node.Child private DispatchNode divCoerced_redoCoerced_;

            private DivNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The local shadows the field of the same name: this.state_ is the field, and
                // state_ below is the one snapshot used by every test.
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Outer test: some case is active; inner test: the receiver converts under its
                // recorded code.
                if ((state_ & 0b1111) != 0) {
                    if (RubyTypesGen.isImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value_)) {
                        double arguments0Value__ = RubyTypesGen.asImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value_);
                        // Long divisors first, with the code from bits 6-9.
                        if ((state_ & 0b1) != 0 && RubyTypesGen.isImplicitLong((state_ & 0b1111000000) >>> 6 /* extract-implicit-state_0-0-long */, arguments1Value_)) {
                            long arguments1Value__ = RubyTypesGen.asImplicitLong((state_ & 0b1111000000) >>> 6 /* extract-implicit-state_0-0-long */, arguments1Value_);
                            return div(arguments0Value__, arguments1Value__);
                        }
                        // Double divisors second, with the code from bits 10-11.
                        if ((state_ & 0b10) != 0 && RubyTypesGen.isImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value_)) {
                            double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value_);
                            return div(arguments0Value__, arguments1Value__);
                        }
                        // Bignum divisors third.
                        if ((state_ & 0b100) != 0 && arguments1Value_ instanceof RubyBignum) {
                            RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                            return div(arguments0Value__, arguments1Value__);
                        }
                        // Non-number divisors go through divCoerced with the cached reference,
                        // which is stored before bit 3 is set.
                        if ((state_ & 0b1000) != 0 && !RubyGuards.isRubyNumber(arguments1Value_)) {
                            TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            org.renvitia.RubyLanguage divCoerced_language__ = (org.renvitia.RubyLanguage) rubyLanguageReference__.get();
                            return divCoerced(arguments0Value__, arguments1Value_, this.divCoerced_redoCoerced_, divCoerced_language__);
                        }
                    }
                }
                // Any miss deoptimizes before the state is changed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Same protocol as the other arithmetic nodes: choose under the AST lock, publish
             * state_, unlock, then divide. The locals doubleCast00, longCast11 and doubleCast12
             * hold the cast codes for receiver, long divisor and double divisor.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Fresh read under the lock, shadowing the field name as in execute.
                    int state_ = this.state_;
                    int doubleCast00 = RubyTypesGen.specializeImplicitDouble(arguments0Value);
                    if (doubleCast00 != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast00, arguments0Value);
                        int longCast11 = RubyTypesGen.specializeImplicitLong(arguments1Value);
                        if (longCast11 != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast11, arguments1Value);
                            // Example from a zero state: receiver code 1 and long code 4 give 16 |
                            // 256 | 1 = 273.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | (longCast11 << 6) /* set-implicit-state_0-0-long */ | 0b1;
                            lock.unlock();
                            hasLock = false;
                            return div(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast12 = RubyTypesGen.specializeImplicitDouble(arguments1Value);
                        if (doubleCast12 != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast12, arguments1Value);
                            // Example from a zero state: receiver code 2 and double code 1 give 32
                            // | 1024 | 2 = 1058.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | (doubleCast12 << 10) /* set-implicit-state_0-1-double */ | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return div(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // Only the receiver code is recorded for a bignum divisor.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return div(arguments0Value_, arguments1Value_);
                        }
                        // Declared outside the guard and filled in only when the divisor is not a
                        // Ruby number.
                        TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__1 = null;
                        org.renvitia.RubyLanguage divCoerced_language__1 = null;
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // Any earlier dispatch child is replaced by this new one.
                            this.divCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            rubyLanguageReference__1 = this.rubyLanguageReference_;
                            // The reference is looked up once and kept for later specializations.
                            if (rubyLanguageReference__1 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                            }
                            divCoerced_language__1 = (org.renvitia.RubyLanguage) rubyLanguageReference__1.get();
                            // Written last, after the child and reference, so readers that see bit
                            // 3 find both set.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | 0b1000;
                            lock.unlock();
                            hasLock = false;
                            return divCoerced(arguments0Value_, arguments1Value, this.divCoerced_redoCoerced_, divCoerced_language__1);
                        }
                    }
                    // Reached when the receiver is not a double or the divisor is a number of an
                    // unhandled kind.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports how many of bits 0-3 are set: none, one, or several.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1111) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state_ & 0b1111) & ((state_ & 0b1111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for float modulo; its node also offers executeMod for callers that already hold two
     * doubles.
     */
    @GeneratedBy(value = FloatNodes.ModNode.class)
    public static final class ModNodeFactory implements NodeFactory<FloatNodes.ModNode> {

        private ModNodeFactory() {
        }

        public Class<FloatNodes.ModNode> getNodeClass() {
            return FloatNodes.ModNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[]{RubyNode[].class}));
        }

        @Override
        public FloatNodes.ModNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.ModNode> getInstance() {
            return MOD_NODE_FACTORY_INSTANCE;
        }

        private static final ModNodeFactory MOD_NODE_FACTORY_INSTANCE = new ModNodeFactory();

        public static FloatNodes.ModNode create(RubyNode[] arguments) {
            return new ModNodeGen(arguments);
        }

        /**
         * Modulo node: mod with a long, a double and a RubyBignum operand and modCoerced occupy
         * bits 0-3, with cast codes at bits 4-5, 6-9 and 10-11 as in division.
         */
        @GeneratedBy(value = FloatNodes.ModNode.class)
        public static final class ModNodeGen extends FloatNodes.ModNode {

            /**
             * volatile so case bits written under the lock are visible to threads on either
             * execute path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Dispatch child for modCoerced; null until that case is first chosen.
             */
            @Node.Child private DispatchNode modCoerced_redoCoerced_;

            private ModNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Entry for callers holding two primitive doubles. It consults only the double-operand
             * and coerced bits (mask 0b1010, bits 1 and 3), passes each double through the
             * recorded cast checks, and on any miss falls into the same executeAndSpecialize that
             * execute uses.
             */
            @Override
            public Object executeMod(double arguments0Value, double arguments1Value) {
                int state_ = this.state_;
                // Only bits 1 and 3 are tested here, since bits 0 and 2 need a long or a bignum
                // operand.
                if ((state_ & 0b1010) != 0) {
                    if (RubyTypesGen.isImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value)) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value);
                        // Uses the double code from bits 10-11 for the second operand.
                        if ((state_ & 0b10) != 0 && RubyTypesGen.isImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value)) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value);
                            return mod(arguments0Value_, arguments1Value_);
                        }
                        // Coerced branch with the same guard as in execute.
                        if ((state_ & 0b1000) != 0 && !RubyGuards.isRubyNumber(arguments1Value)) {
                            TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            org.renvitia.RubyLanguage modCoerced_language__ = (org.renvitia.RubyLanguage) rubyLanguageReference__.get();
                            return modCoerced(arguments0Value_, arguments1Value, this.modCoerced_redoCoerced_, modCoerced_language__);
                        }
                    }
                }
                // Any miss deoptimizes and specializes using the two doubles as Objects.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * Evaluates both children, then tries all four cases against the state snapshot.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Some case active, then the receiver must match its recorded code.
                if ((state_ & 0b1111) != 0) {
                    if (RubyTypesGen.isImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value_)) {
                        double arguments0Value__ = RubyTypesGen.asImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value_);
                        // Long operands first, then double, bignum and coerced, the order used
                        // when choosing.
                        if ((state_ & 0b1) != 0 && RubyTypesGen.isImplicitLong((state_ & 0b1111000000) >>> 6 /* extract-implicit-state_0-0-long */, arguments1Value_)) {
                            long arguments1Value__ = RubyTypesGen.asImplicitLong((state_ & 0b1111000000) >>> 6 /* extract-implicit-state_0-0-long */, arguments1Value_);
                            return mod(arguments0Value__, arguments1Value__);
                        }
                        if ((state_ & 0b10) != 0 && RubyTypesGen.isImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value_)) {
                            double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value_);
                            return mod(arguments0Value__, arguments1Value__);
                        }
                        if ((state_ & 0b100) != 0 && arguments1Value_ instanceof RubyBignum) {
                            RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                            return mod(arguments0Value__, arguments1Value__);
                        }
                        // Reference read without a null check; it is stored before bit 3 is set.
                        if ((state_ & 0b1000) != 0 && !RubyGuards.isRubyNumber(arguments1Value_)) {
                            TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            org.renvitia.RubyLanguage modCoerced_language__ = (org.renvitia.RubyLanguage) rubyLanguageReference__1.get();
                            return modCoerced(arguments0Value__, arguments1Value_, this.modCoerced_redoCoerced_, modCoerced_language__);
                        }
                    }
                }
                // Deoptimize before any state change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chooses under the AST lock, publishes state_, then unlocks before calling mod;
             * shared by execute and executeMod.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int doubleCast00 = RubyTypesGen.specializeImplicitDouble(arguments0Value);
                    if (doubleCast00 != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast00, arguments0Value);
                        int longCast11 = RubyTypesGen.specializeImplicitLong(arguments1Value);
                        if (longCast11 != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast11, arguments1Value);
                            // Example from a zero state: receiver code 1 and long code 1 give 16 |
                            // 64 | 1 = 81.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | (longCast11 << 6) /* set-implicit-state_0-0-long */ | 0b1;
                            lock.unlock();
                            hasLock = false;
                            return mod(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast12 = RubyTypesGen.specializeImplicitDouble(arguments1Value);
                        if (doubleCast12 != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast12, arguments1Value);
                            // Example from a zero state: receiver code 2 and double code 1 give 32
                            // | 1024 | 2 = 1058.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | (doubleCast12 << 10) /* set-implicit-state_0-1-double */ | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return mod(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // Only the receiver code is recorded for bignums.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return mod(arguments0Value_, arguments1Value_);
                        }
                        TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__2 = null;
                        org.renvitia.RubyLanguage modCoerced_language__1 = null;
                        // Only values isRubyNumber rejects get a dispatch child.
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // Replaces any earlier dispatch child with a new one.
                            this.modCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            rubyLanguageReference__2 = this.rubyLanguageReference_;
                            if (rubyLanguageReference__2 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__2 = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                            }
                            modCoerced_language__1 = (org.renvitia.RubyLanguage) rubyLanguageReference__2.get();
                            // Written after the child and reference are stored.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | 0b1000;
                            lock.unlock();
                            hasLock = false;
                            return modCoerced(arguments0Value_, arguments1Value, this.modCoerced_redoCoerced_, modCoerced_language__1);
                        }
                    }
                    // Reached when no case fits the two operands.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Single-bit test over bits 0-3 decides the reported cost.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1111) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state_ & 0b1111) & ((state_ & 0b1111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the divmod operation; its node returns whatever divMod and divModCoerced return.
     */
    @GeneratedBy(FloatNodes.DivModNode.class)
    public static final class DivModNodeFactory implements NodeFactory<FloatNodes.DivModNode> {

        private DivModNodeFactory() {
        }

        @Override
        public FloatNodes.DivModNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<FloatNodes.DivModNode> getNodeClass() {
            return FloatNodes.DivModNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<FloatNodes.DivModNode> getInstance() {
            return DIV_MOD_NODE_FACTORY_INSTANCE;
        }
        /**
         * Initialised at class load, before getInstance can be called.
         */
        private static final DivModNodeFactory DIV_MOD_NODE_FACTORY_INSTANCE = new DivModNodeFactory();

        public static FloatNodes.DivModNode create(RubyNode[] arguments) {
            return new DivModNodeGen(arguments);
        }

        /**
         * divmod node: bits 0-3 mark divMod with a long, a double, a RubyBignum and divModCoerced,
         * with cast codes at bits 4-5, 6-9 and 10-11. Unlike the other arithmetic nodes, the
         * coerced case accepts only a RubyDynamicObject that is not a bignum, so any operand that
         * is neither such an object nor one of the numeric kinds ends in
         * UnsupportedSpecializationException.
         */
        @GeneratedBy(FloatNodes.DivModNode.class)
        public static final class DivModNodeGen extends FloatNodes.DivModNode {

            /**
             * volatile so bits written under the lock are seen on the fast path, with the child
             * stored before them.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Dispatch child for divModCoerced; null until that case is first chosen.
             */
            @Node.Child private DispatchNode divModCoerced_redoCoerced_;

            private DivModNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Some case active and the receiver matches its recorded code.
                if ((state & 0b1111) != 0 /* is-active any specialization */ && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                    // Long operands first, using the code from bits 6-9.
                    if ((state & 0b1) != 0 /* is-active divMod(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active divMod(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active divMod(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                    // Two-step guard: an instance check, then the exclusion of bignums, which the
                    // previous case handles.
                    if ((state & 0b1000) != 0 /* is-active divModCoerced(double, RubyDynamicObject, DispatchNode, RubyLanguage) */ && arguments1Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value__ = (RubyDynamicObject) arguments1Value_;
                        if (!RubyGuards.isRubyBignum(arguments1Value__)) {
                            // Reference read without a null check; it is stored before bit 3 is
                            // set.
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage divModCoerced_language__ = (rubyLanguageReference__.get());
                            return divModCoerced(arguments0Value__, arguments1Value__, this.divModCoerced_redoCoerced_, divModCoerced_language__);
                        }
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chooses a case under the AST lock and unlocks before running divMod; the try/finally
             * with hasLock releases the lock exactly once on every path.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read after taking the lock but before the try; it is still the value seen under
                // the lock.
                int state = state_;
                try {
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Example from a zero state: receiver code 2 and long code 2 give 32 |
                            // 128 | 1 = 161.
                            this.state_ = state = state | (doubleCast0 << 4) | (longCast1 << 6) | 0b1;
                            lock.unlock();
                            hasLock = false;
                            return divMod(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // Double operands use bits 10-11 for their code.
                            this.state_ = state = state | (doubleCast0 << 4) | (doubleCast1 << 10) | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return divMod(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // Bignum operands record only the receiver code.
                            this.state_ = state = state | (doubleCast0 << 4) | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return divMod(arguments0Value_, arguments1Value_);
                        }
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = null;
                        RubyLanguage divModCoerced_language__ = null;
                        // Only dynamic objects other than bignums get a dispatch child; every
                        // other operand falls through to the throw.
                        if (arguments1Value instanceof RubyDynamicObject) {
                            RubyDynamicObject arguments1Value_ = (RubyDynamicObject) arguments1Value;
                            if (!RubyGuards.isRubyBignum(arguments1Value_)) {
                                // Any earlier dispatch child is replaced by this new one.
                                this.divModCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                                // Assigns and tests in one expression; the lookup happens only on
                                // the first coerced specialization.
                                if ((rubyLanguageReference__ = this.rubyLanguageReference_) == null) {
                                    rubyLanguageReference__ = this.rubyLanguageReference_ = lookupLanguageReference(RubyLanguage.class);
                                }
                                divModCoerced_language__ = (rubyLanguageReference__.get());
                                // Written after the child and reference are in place.
                                this.state_ = state = state | (doubleCast0 << 4) | 0b1000;
                                lock.unlock();
                                hasLock = false;
                                return divModCoerced(arguments0Value_, arguments1Value_, this.divModCoerced_redoCoerced_, divModCoerced_language__);
                            }
                        }
                    }
                    // Reached when the receiver is not a double or the operand fits no case.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Single-bit test over bits 0-3 decides the reported cost.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for the less-than comparison.
     */
    @GeneratedBy(FloatNodes.LessNode.class)
    public static final class LessNodeFactory implements NodeFactory<FloatNodes.LessNode> {

        private LessNodeFactory() {
        }

        @Override
        public FloatNodes.LessNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<FloatNodes.LessNode> getNodeClass() {
            return FloatNodes.LessNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<FloatNodes.LessNode> getInstance() {
            return LESS_NODE_FACTORY_INSTANCE;
        }
        private static final LessNodeFactory LESS_NODE_FACTORY_INSTANCE = new LessNodeFactory();

        public static FloatNodes.LessNode create(RubyNode[] arguments) {
            return new LessNodeGen(arguments);
        }

        /**
         * Less-than node: bits 0-3 mark less with a long and with a double, lessBignum, and
         * lessCoerced, with cast codes at bits 4-5, 6-9 and 10-11. The dispatch child is passed to
         * lessCoerced for operands that are not Ruby numbers.
         */
        @GeneratedBy(FloatNodes.LessNode.class)
        public static final class LessNodeGen extends FloatNodes.LessNode {

            /**
             * volatile so bits written under the lock, and the child stored before them, reach
             * threads on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Dispatch child for lessCoerced; null until that case is first chosen.
             */
            @Node.Child private DispatchNode lessCoerced_redoCompare_;

            private LessNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Some case active and the receiver matches its recorded code.
                if ((state & 0b1111) != 0 /* is-active any specialization */ && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                    // Long operands first, then double, bignum and coerced.
                    if ((state & 0b1) != 0 /* is-active less(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                        return less(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active less(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                        return less(arguments0Value__, arguments1Value__);
                    }
                    // Bignum operands go to lessBignum, a separately named method, rather than to
                    // an overload of less.
                    if ((state & 0b100) != 0 /* is-active lessBignum(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return lessBignum(arguments0Value__, arguments1Value__);
                    }
                    // Non-numbers only; the reference is stored before bit 3 is set.
                    if ((state & 0b1000) != 0 /* is-active lessCoerced(double, Object, DispatchNode, RubyLanguage) */ && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage lessCoerced_language__ = (rubyLanguageReference__.get());
                        return lessCoerced(arguments0Value__, arguments1Value_, this.lessCoerced_redoCompare_, lessCoerced_language__);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chooses a case under the AST lock, publishes state_, then unlocks before comparing.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read after locking but before the try; it reflects every bit set so far.
                int state = state_;
                try {
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Example from a zero state: receiver code 2 and long code 8 give 32 |
                            // 512 | 1 = 545.
                            this.state_ = state = state | (doubleCast0 << 4) | (longCast1 << 6) | 0b1;
                            lock.unlock();
                            hasLock = false;
                            return less(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // Double operands record their code in bits 10-11.
                            this.state_ = state = state | (doubleCast0 << 4) | (doubleCast1 << 10) | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return less(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // Bignum operands record only the receiver code and use lessBignum.
                            this.state_ = state = state | (doubleCast0 << 4) | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return lessBignum(arguments0Value_, arguments1Value_);
                        }
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = null;
                        RubyLanguage lessCoerced_language__ = null;
                        // Only values isRubyNumber rejects reach the coerced case.
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // Any earlier dispatch child is replaced by this new one.
                            this.lessCoerced_redoCompare_ = super.insert((DispatchNode.create()));
                            // Looks up the language reference only if none is stored yet.
                            if ((rubyLanguageReference__ = this.rubyLanguageReference_) == null) {
                                rubyLanguageReference__ = this.rubyLanguageReference_ = lookupLanguageReference(RubyLanguage.class);
                            }
                            lessCoerced_language__ = (rubyLanguageReference__.get());
                            // Written after the child and reference are stored.
                            this.state_ = state = state | (doubleCast0 << 4) | 0b1000;
                            lock.unlock();
                            hasLock = false;
                            return lessCoerced(arguments0Value_, arguments1Value, this.lessCoerced_redoCompare_, lessCoerced_language__);
                        }
                    }
                    // Reached when the receiver is not a double or the operand is a number of an
                    // unhandled kind.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Single-bit test over bits 0-3 decides the reported cost.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for less-than-or-equal, with its singleton constant declared first.
     */
    @GeneratedBy(FloatNodes.LessEqualNode.class)
    public static final class LessEqualNodeFactory implements NodeFactory<FloatNodes.LessEqualNode> {

        private static final LessEqualNodeFactory LESS_EQUAL_NODE_FACTORY_INSTANCE = new LessEqualNodeFactory();

        private LessEqualNodeFactory() { }

        @Override
        public Class<FloatNodes.LessEqualNode> getNodeClass() {
            return FloatNodes.LessEqualNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        @Override
        public FloatNodes.LessEqualNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatNodes.LessEqualNode> getInstance() {
            return LESS_EQUAL_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.LessEqualNode create(RubyNode[] arguments) {
            return new LessEqualNodeGen(arguments);
        }

        /**
         * Less-or-equal node with the same four-case layout as less-than: lessEqual with a long, a
         * double and a RubyBignum, then lessEqualCoerced, in bits 0-3, and cast codes at bits 4-5,
         * 6-9 and 10-11.
         */
        @GeneratedBy(FloatNodes.LessEqualNode.class)
        public static final class LessEqualNodeGen extends FloatNodes.LessEqualNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * volatile so bits written under the lock, and the child stored before them, reach
             * threads on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Dispatch child for lessEqualCoerced; null until that case is first chosen.
             */
            @Child private DispatchNode lessEqualCoerced_redoCompare_;

            private LessEqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ?  arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ?  arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // One snapshot governs all four tests; the receiver must convert under the code in
                // bits 4-5 before any case is tried.
                if ((state & 0b1111) != 0 /* is-active lessEqual(double, long) || lessEqual(double, double) || lessEqual(double, RubyBignum) || lessEqualCoerced(double, Object, DispatchNode, RubyLanguage) */ && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index of the receiver */, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index of the receiver */, arguments0Value_);
                    if ((state & 0b1) != 0 /* is-active lessEqual(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6 /* extract-implicit-index lessEqual(double, long) */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6 /* extract-implicit-index lessEqual(double, long) */, arguments1Value_);
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active lessEqual(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10 /* extract-implicit-index lessEqual(double, double) */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10 /* extract-implicit-index lessEqual(double, double) */, arguments1Value_);
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active lessEqual(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                    // Non-numbers go through coercion; the reference is stored before bit 3 can be
                    // set.
                    if ((state & 0b1000) != 0 /* is-active lessEqualCoerced(double, Object, DispatchNode, RubyLanguage) */ && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage lessEqualCoerced_language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return lessEqualCoerced(arguments0Value__, arguments1Value_, lessEqualCoerced_redoCompare_, lessEqualCoerced_language__);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chooses a case under the AST lock, publishes state_, then unlocks before comparing.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Fresh read under the lock so bits added elsewhere are kept.
                    int state = state_;
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Sets the receiver cast, then the operand cast, then the case bit;
                            // only the final combined value is stored to state_.
                            state = state | (doubleCast0) << 4 /* set-implicit-index lessEqual(double, long) */;
                            state = state | (longCast1) << 6 /* set-implicit-index lessEqual(double, long) */;
                            // Example from a zero state: receiver code 1 and long code 2 give 16 |
                            // 128 | 1 = 145.
                            state_ = state = state | 0b1 /* add-active lessEqual(double, long) */;
                            lock.unlock();
                            hasLock = false;
                            return lessEqual(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // Double operands use bits 10-11.
                            state = state | (doubleCast0) << 4 /* set-implicit-index lessEqual(double, double) */;
                            state = state | (doubleCast1) << 10 /* set-implicit-index lessEqual(double, double) */;
                            state_ = state = state | 0b10 /* add-active lessEqual(double, double) */;
                            lock.unlock();
                            hasLock = false;
                            return lessEqual(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // Bignum operands record only the receiver code.
                            state = state | (doubleCast0) << 4 /* set-implicit-index lessEqual(double, RubyBignum) */;
                            state_ = state = state | 0b100 /* add-active lessEqual(double, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return lessEqual(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage lessEqualCoerced_language__ = null;
                        // Only values isRubyNumber rejects get a dispatch child.
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // Replaces any earlier dispatch child with a new one.
                            lessEqualCoerced_redoCompare_ = (DispatchNode) super.insert(DispatchNode.create());
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            if (rubyLanguageReference__1 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            lessEqualCoerced_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                            state = state | (doubleCast0) << 4 /* set-implicit-index lessEqualCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            // Written after the child and reference are stored.
                            state_ = state = state | 0b1000 /* add-active lessEqualCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return lessEqualCoerced(arguments0Value_, arguments1Value, lessEqualCoerced_redoCompare_, lessEqualCoerced_language__);
                        }
                    }
                    // Reached when no case fits.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Same single-bit test over bits 0-3 as the other comparison nodes.
             */
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) /* is-active == 0 */ {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) /* is-single-active */ {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for eql?, whose node has no coerced case and no dispatch child.
     */
    @GeneratedBy(FloatNodes.EqlNode.class)
    public static final class EqlNodeFactory implements NodeFactory<FloatNodes.EqlNode> {

        private static final EqlNodeFactory EQL_NODE_FACTORY_INSTANCE = new EqlNodeFactory();

        private EqlNodeFactory() { }

        @Override
        public Class<FloatNodes.EqlNode> getNodeClass() {
            return FloatNodes.EqlNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        @Override
        public FloatNodes.EqlNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatNodes.EqlNode> getInstance() {
            return EQL_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.EqlNode create(RubyNode[] arguments) {
            return new EqlNodeGen(arguments);
        }

        /**
         * eql? node with two cases: eql(double, double) in bit 0 and eqlGeneral(double, Object) in
         * bit 1 for operands RubyGuards.isDouble rejects. Its layout is tighter than the
         * arithmetic nodes: receiver cast code in bits 2-3 and operand cast code in bits 4-5. It
         * takes no lock and inserts no children; state_ is the only field written after
         * construction.
         */
        @GeneratedBy(FloatNodes.EqlNode.class)
        public static final class EqlNodeGen extends FloatNodes.EqlNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * CompilationFinal so compiled code treats the bits as constants; writes follow the
             * deoptimization in execute.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private EqlNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ?  arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ?  arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Either case active and the receiver matches the code in bits 2-3.
                if ((state & 0b11) != 0 /* is-active eql(double, double) || eqlGeneral(double, Object) */ && RubyTypesGen.isImplicitDouble((state & 0b1100) >>> 2 /* extract-implicit-index of the receiver */, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b1100) >>> 2 /* extract-implicit-index of the receiver */, arguments0Value_);
                    // The double case uses the operand code in bits 4-5.
                    if ((state & 0b1) != 0 /* is-active eql(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index eql(double, double) */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index eql(double, double) */, arguments1Value_);
                        return eql(arguments0Value__, arguments1Value__);
                    }
                    // eqlGeneral is reached only for operands isDouble rejects; a double that
                    // fails the recorded cast check falls through to specialization instead.
                    if ((state & 0b10) != 0 /* is-active eqlGeneral(double, Object) */ && !RubyGuards.isDouble(arguments1Value_)) {
                        return eqlGeneral(arguments0Value__, arguments1Value_);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tries the double-double case first, so any operand with a double cast code is
             * recorded there; only operands without such a code and rejected by isDouble go to
             * eqlGeneral. Anything else, or a receiver that is not a double, throws.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // No lock: the only write here is to state_.
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        // Example from a zero state: codes 1 and 2 give (1 << 2) | (2 << 4) | 1 =
                        // 4 + 32 + 1 = 37.
                        state = state | (doubleCast0) << 2 /* set-implicit-index eql(double, double) */;
                        state = state | (doubleCast1) << 4 /* set-implicit-index eql(double, double) */;
                        state_ = state = state | 0b1 /* add-active eql(double, double) */;
                        return eql(arguments0Value_, arguments1Value_);
                    }
                    // The fallback for every operand that is not a double.
                    if (!RubyGuards.isDouble(arguments1Value)) {
                        // Only the receiver code is recorded for eqlGeneral.
                        state = state | (doubleCast0) << 2 /* set-implicit-index eqlGeneral(double, Object) */;
                        state_ = state = state | 0b10 /* add-active eqlGeneral(double, Object) */;
                        return eqlGeneral(arguments0Value_, arguments1Value);
                    }
                }
                // Reached when the receiver is not a double, or when the operand has no double
                // cast code yet isDouble accepts it.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * Two case bits only: 0b11 & 0b10 = 0b10, so with both active the node reports
             * POLYMORPHIC.
             */
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) /* is-active == 0 */ {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0) /* is-single-active */ {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for ==, whose node handles non-numbers by passing the frame instead of a dispatch
     * child.
     */
    @GeneratedBy(FloatNodes.EqualNode.class)
    public static final class EqualNodeFactory implements NodeFactory<FloatNodes.EqualNode> {

        private static final EqualNodeFactory EQUAL_NODE_FACTORY_INSTANCE = new EqualNodeFactory();

        private EqualNodeFactory() { }

        @Override
        public Class<FloatNodes.EqualNode> getNodeClass() {
            return FloatNodes.EqualNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        @Override
        public FloatNodes.EqualNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatNodes.EqualNode> getInstance() {
            return EQUAL_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.EqualNode create(RubyNode[] arguments) {
            return new EqualNodeGen(arguments);
        }

        /**
         * == node: bits 0-3 mark equal with a long, a double and a RubyBignum operand and the
         * frame-taking equal for non-numbers, with cast codes at bits 4-5, 6-9 and 10-11. No lock
         * and no children are added after construction.
         */
        @GeneratedBy(FloatNodes.EqualNode.class)
        public static final class EqualNodeGen extends FloatNodes.EqualNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * CompilationFinal so compiled code folds the bit tests; it is written only after
             * execute deoptimizes.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private EqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ?  arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ?  arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Some case active and the receiver matches its recorded code.
                if ((state & 0b1111) != 0 /* is-active equal(double, long) || equal(double, double) || equal(double, RubyBignum) || equal(VirtualFrame, double, Object) */ && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index of the receiver */, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index of the receiver */, arguments0Value_);
                    if ((state & 0b1) != 0 /* is-active equal(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6 /* extract-implicit-index equal(double, long) */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6 /* extract-implicit-index equal(double, long) */, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active equal(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10 /* extract-implicit-index equal(double, double) */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10 /* extract-implicit-index equal(double, double) */, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                    // Bignum operands are passed unconverted.
                    if ((state & 0b100) != 0 /* is-active equal(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return equal(arguments0Value__, arguments1Value__);
                    }
                    // Non-numbers receive the current frame rather than a dispatch child.
                    if ((state & 0b1000) != 0 /* is-active equal(VirtualFrame, double, Object) */ && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        return equal(frameValue, arguments0Value__, arguments1Value_);
                    }
                }
                // Any miss deoptimizes; the frame is passed along for the non-number case.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Takes the frame because the last case needs it; specialization order is long,
             * double, bignum, non-number.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value,
                            Object arguments1Value) {
                // No lock: the only write here is to state_.
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        // Example from a zero state: receiver code 1 and long code 2 give 16 | 128
                        // | 1 = 145.
                        state = state | (doubleCast0) << 4 /* set-implicit-index equal(double, long) */;
                        state = state | (longCast1) << 6 /* set-implicit-index equal(double, long) */;
                        state_ = state = state | 0b1 /* add-active equal(double, long) */;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        // Double operands use bits 10-11.
                        state = state | (doubleCast0) << 4 /* set-implicit-index equal(double, double) */;
                        state = state | (doubleCast1) << 10 /* set-implicit-index equal(double, double) */;
                        state_ = state = state | 0b10 /* add-active equal(double, double) */;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                    // Bignum operands record only the receiver code.
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = state | (doubleCast0) << 4 /* set-implicit-index equal(double, RubyBignum) */;
                        state_ = state = state | 0b100 /* add-active equal(double, RubyBignum) */;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                    // Only values isRubyNumber rejects use the frame-taking case.
                    if (!RubyGuards.isRubyNumber(arguments1Value)) {
                        // Only the receiver code is recorded, since the operand stays an Object.
                        state = state | (doubleCast0) << 4 /* set-implicit-index equal(VirtualFrame, double, Object) */;
                        state_ = state = state | 0b1000 /* add-active equal(VirtualFrame, double, Object) */;
                        return equal(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                // Reached when the receiver is not a double or the operand is a number of an
                // unhandled kind.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * Single-bit test over bits 0-3 decides the reported cost.
             */
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) /* is-active == 0 */ {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) /* is-single-active */ {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for <=>, whose node separates NaN operands from the ordinary cases.
     */
    @GeneratedBy(FloatNodes.CompareNode.class)
    public static final class CompareNodeFactory implements NodeFactory<FloatNodes.CompareNode> {

        private CompareNodeFactory() {
        }

        @Override
        public Class<FloatNodes.CompareNode> getNodeClass() {
            return FloatNodes.CompareNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The explicit type witness keeps the list typed as Class<? extends Node> rather than
            // inferred from the arguments.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public FloatNodes.CompareNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.CompareNode> getInstance() {
            return COMPARE_NODE_FACTORY_INSTANCE;
        }

        private static final CompareNodeFactory COMPARE_NODE_FACTORY_INSTANCE = new CompareNodeFactory();

        public static FloatNodes.CompareNode create(RubyNode[] arguments) {
            return new CompareNodeGen(arguments);
        }

        /**
         * <=> node with eight cases in bits 0-7: compareFirstNaN, compareSecondNaN, compare with a
         * long, compareInfinity, compareBignum, compare with a double, compare with a
         * RubyDynamicObject, and compare with Nil. Cast codes sit in bits 8-9 (receiver), 10-11
         * (operand as double) and 12-15 (operand as long). Every non-NaN case guards against NaN,
         * so NaN operands only ever reach the two NaN cases.
         */
        @GeneratedBy(FloatNodes.CompareNode.class)
        public static final class CompareNodeGen extends FloatNodes.CompareNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * volatile so bits written under the lock, and the dispatch children stored before
             * them, reach threads on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Dispatch child for the RubyDynamicObject case; null until that case is first chosen.
             */
            @Node.Child private DispatchNode compare2_redoCompare_;
            /**
             * Dispatch child for the Nil case; null until that case is first chosen.
             */
            @Node.Child private DispatchNode compare3_redoCompare_;

            private CompareNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // In (state & 0b11 << 8) the shift binds tighter than &, so this masks bits 8-9,
                // the receiver cast code, and >>> 8 brings it down to 0-3.
                if ((state & 0b1) != 0 /* is-active compareFirstNaN(double, Object) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 8) >>> 8, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 8) >>> 8, arguments0Value_);
                    // Only a NaN receiver takes this case; a non-NaN receiver continues to the
                    // checks below even when bit 0 is set.
                    if (RubyGuards.isNaN(arguments0Value__)) {
                        return compareFirstNaN(arguments0Value__, arguments1Value_);
                    }
                }
                // The receiver may be any type here; only the operand must be a NaN double, with
                // its cast code in bits 10-11.
                if ((state & 0b10) != 0 /* is-active compareSecondNaN(Object, double) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_)) {
                    double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_);
                    if (RubyGuards.isNaN(arguments1Value__)) {
                        return compareSecondNaN(arguments0Value_, arguments1Value__);
                    }
                }
                // Mask 0b11111100 covers the six non-NaN cases in bits 2-7; each takes the
                // receiver as a double via the code in bits 8-9.
                if ((state & 0b11111100) != 0 /* is-active compare(double, long), compare(double, double), compareInfinity(double, RubyBignum), compareBignum(double, RubyBignum), compare(double, RubyDynamicObject, DispatchNode), compare(double, Nil, DispatchNode) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 8) >>> 8, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 8) >>> 8, arguments0Value_);
                    // The long cast code lives in bits 12-15.
                    if ((state & 0b100) != 0 /* is-active compare(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111 << 12) >>> 12, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111 << 12) >>> 12, arguments1Value_);
                        // A NaN receiver is left to compareFirstNaN; if that case is not yet
                        // active, the value falls through to specialization.
                        if (!RubyGuards.isNaN(arguments0Value__)) {
                            return compare(arguments0Value__, arguments1Value__);
                        }
                    }
                    // Bits 3 and 4 both want a bignum; infinity is tested first and finite
                    // receivers second, which together cover every receiver that is not NaN.
                    if ((state & 0b11000) != 0 /* is-active compareInfinity(double, RubyBignum), compareBignum(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        if ((state & 0b1000) != 0 /* is-active compareInfinity(double, RubyBignum) */ && RubyGuards.isInfinity(arguments0Value__)) {
                            return compareInfinity(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10000) != 0 /* is-active compareBignum(double, RubyBignum) */ && !RubyGuards.isNaN(arguments0Value__) && !RubyGuards.isInfinity(arguments0Value__)) {
                            return compareBignum(arguments0Value__, arguments1Value__);
                        }
                    }
                    // Shares bits 10-11 with compareSecondNaN for the operand's double cast code.
                    if ((state & 0b100000) != 0 /* is-active compare(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_);
                        if (!RubyGuards.isNaN(arguments0Value__) && !RubyGuards.isNaN(arguments1Value__)) {
                            return compare(arguments0Value__, arguments1Value__);
                        }
                    }
                    // Dynamic objects other than bignums are compared through the dispatch child.
                    if ((state & 0b1000000) != 0 /* is-active compare(double, RubyDynamicObject, DispatchNode) */ && arguments1Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value__ = (RubyDynamicObject) arguments1Value_;
                        if (!RubyGuards.isNaN(arguments0Value__) && !RubyGuards.isRubyBignum(arguments1Value__)) {
                            return compare(arguments0Value__, arguments1Value__, this.compare2_redoCompare_);
                        }
                    }
                    // Nil operands use their own dispatch child.
                    if ((state & 0b10000000) != 0 /* is-active compare(double, Nil, DispatchNode) */ && arguments1Value_ instanceof Nil) {
                        Nil arguments1Value__ = (Nil) arguments1Value_;
                        if (!RubyGuards.isNaN(arguments0Value__)) {
                            return compare(arguments0Value__, arguments1Value__, this.compare3_redoCompare_);
                        }
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Checks the NaN cases before anything else: first a NaN receiver with any operand,
             * then a NaN operand with any receiver. Only then does it convert the receiver again
             * and try long, bignum (infinite, then finite), double, dynamic object and Nil
             * operands in that order, all under the AST lock and unlocking before the call.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Fresh read under the lock so bits set by other threads are kept.
                    int state = state_;
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        // Example: NaN <=> 1 sets bit 0 and the receiver code in bits 8-9,
                        // whatever the operand is.
                        if (RubyGuards.isNaN(arguments0Value_)) {
                            state = state | 0b1 | (doubleCast0 << 8);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return compareFirstNaN(arguments0Value_, arguments1Value);
                        }
                    }
                    int doubleCast1;
                    // Example: 1.0 <=> NaN reaches here because the receiver is not NaN; bit 1 and
                    // the operand's code in bits 10-11 are set.
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        if (RubyGuards.isNaN(arguments1Value_)) {
                            state = state | 0b10 | (doubleCast1 << 10);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return compareSecondNaN(arguments0Value, arguments1Value_);
                        }
                    }
                    int doubleCast01;
                    // Converts the receiver a second time for the non-NaN cases; NaN receivers
                    // were already sent to compareFirstNaN above.
                    if ((doubleCast01 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast01, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            if (!RubyGuards.isNaN(arguments0Value_)) {
                                // Example from a zero state: receiver code 1 and long code 1 give
                                // 4 | 256 | 4096 = 4356.
                                state = state | 0b100 | (doubleCast01 << 8)
                                        | (longCast1 << 12);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_);
                            }
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // An infinite receiver against a bignum.
                            if (RubyGuards.isInfinity(arguments0Value_)) {
                                state = state | 0b1000 | (doubleCast01 << 8);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compareInfinity(arguments0Value_, arguments1Value_);
                            }
                            // Finite, non-NaN receivers against a bignum.
                            if (!RubyGuards.isNaN(arguments0Value_)
                                    && !RubyGuards.isInfinity(arguments0Value_)) {
                                state = state | 0b10000 | (doubleCast01 << 8);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compareBignum(arguments0Value_, arguments1Value_);
                            }
                        }
                        int doubleCast11;
                        // Double operands record their code in bits 10-11.
                        if ((doubleCast11 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast11, arguments1Value);
                            // Both NaN tests mirror the fast-path guard for this case.
                            if (!RubyGuards.isNaN(arguments0Value_) && !RubyGuards.isNaN(arguments1Value_)) {
                                state = state | 0b100000 | (doubleCast01 << 8)
                                        | (doubleCast11 << 10);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_);
                            }
                        }
                        if (arguments1Value instanceof RubyDynamicObject) {
                            RubyDynamicObject arguments1Value_ = (RubyDynamicObject) arguments1Value;
                            // Dynamic objects other than bignums, which the earlier case takes.
                            if (!RubyGuards.isNaN(arguments0Value_) && !RubyGuards.isRubyBignum(arguments1Value_)) {
                                // A fresh dispatch child for the dynamic-object case, replacing
                                // any earlier one.
                                this.compare2_redoCompare_ = this.insert((DispatchNode.create()));
                                state = state | 0b1000000 | (doubleCast01 << 8);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_, this.compare2_redoCompare_);
                            }
                        }
                        if (arguments1Value instanceof Nil) {
                            Nil arguments1Value_ = (Nil) arguments1Value;
                            if (!RubyGuards.isNaN(arguments0Value_)) {
                                // A fresh dispatch child for the Nil case, replacing any earlier
                                // one.
                                this.compare3_redoCompare_ = this.insert((DispatchNode.create()));
                                state = state | 0b10000000 | (doubleCast01 << 8);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_, this.compare3_redoCompare_);
                            }
                        }
                    }
                    // Reached when the receiver is not a double and the operand is not a NaN
                    // double, or when a non-NaN receiver meets an operand of none of the handled
                    // kinds.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Counts all eight case bits 0-7; bits 0b00100001 (a NaN receiver and the double case
             * both active) give POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b11111111 & (state & 0b11111111) - 1) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for >=, built like the other comparison factories.
     */
    @GeneratedBy(FloatNodes.GreaterEqualNode.class)
    public static final class GreaterEqualNodeFactory implements NodeFactory<FloatNodes.GreaterEqualNode> {

        private GreaterEqualNodeFactory() {
        }

        @Override
        public Class<FloatNodes.GreaterEqualNode> getNodeClass() {
            return FloatNodes.GreaterEqualNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public FloatNodes.GreaterEqualNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.GreaterEqualNode> getInstance() {
            return GREATER_EQUAL_NODE_FACTORY_INSTANCE;
        }

        private static final GreaterEqualNodeFactory GREATER_EQUAL_NODE_FACTORY_INSTANCE = new GreaterEqualNodeFactory();

        public static FloatNodes.GreaterEqualNode create(RubyNode[] arguments) {
            return new GreaterEqualNodeGen(arguments);
        }

        /**
         * Greater-or-equal node: bits 0-3 mark greaterEqual with a long, a double and a RubyBignum
         * operand and greaterEqualCoerced, with cast codes at bits 4-5, 6-9 and 10-11.
         */
        @GeneratedBy(FloatNodes.GreaterEqualNode.class)
        public static final class GreaterEqualNodeGen extends FloatNodes.GreaterEqualNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * volatile so bits written under the lock, and the child stored before them, reach
             * threads on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Dispatch child for greaterEqualCoerced; null until that case is first chosen.
             */
            @Node.Child private DispatchNode greaterEqualCoerced_redoCompare_;

            private GreaterEqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // (state & 0b11 << 4) is state & 0b110000, the receiver cast bits, because the
                // shift binds first.
                if ((state & 0b1111) != 0 /* is-active greaterEqual(double, long), greaterEqual(double, double), greaterEqual(double, RubyBignum), greaterEqualCoerced(double, Object, DispatchNode, RubyLanguage) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 4) >>> 4, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 4) >>> 4, arguments0Value_);
                    // Long operands first, with the code in bits 6-9.
                    if ((state & 0b1) != 0 /* is-active greaterEqual(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111 << 6) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111 << 6) >>> 6, arguments1Value_);
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                    // Double operands second, with the code in bits 10-11.
                    if ((state & 0b10) != 0 /* is-active greaterEqual(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_);
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active greaterEqual(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                    // Non-numbers go through coercion; the reference is stored before bit 3 is
                    // set.
                    if ((state & 0b1000) != 0 /* is-active greaterEqualCoerced(double, Object, DispatchNode, RubyLanguage) */ && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage greaterEqualCoerced_language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return greaterEqualCoerced(arguments0Value__, arguments1Value_, this.greaterEqualCoerced_redoCompare_, greaterEqualCoerced_language__);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chooses a case under the AST lock, publishes state_, then unlocks before comparing.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Example from a zero state: receiver code 2 and long code 2 give 1 |
                            // 32 | 128 = 161.
                            state = state | 0b1 | (doubleCast0 << 4)
                                    | (longCast1 << 6);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return greaterEqual(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // Double operands record their code in bits 10-11.
                            state = state | 0b10 | (doubleCast0 << 4)
                                    | (doubleCast1 << 10);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return greaterEqual(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // Bignum operands record only the receiver code.
                            state = state | 0b100 | (doubleCast0 << 4);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return greaterEqual(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage greaterEqualCoerced_language__ = null;
                        // Only values isRubyNumber rejects get a dispatch child.
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // Replaces any earlier dispatch child with a new one.
                            this.greaterEqualCoerced_redoCompare_ = this.insert((DispatchNode.create()));
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = this.lookupLanguageReference(RubyLanguage.class);
                            }
                            greaterEqualCoerced_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            // Written after the child and reference are stored.
                            state = state | 0b1000 | (doubleCast0 << 4);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return greaterEqualCoerced(arguments0Value_, arguments1Value, this.greaterEqualCoerced_redoCompare_, greaterEqualCoerced_language__);
                        }
                    }
                    // Reached when no case fits.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Single-bit test over bits 0-3 decides the reported cost.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b1111 & (state & 0b1111) - 1) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for >, built like the other comparison factories.
     */
    @GeneratedBy(FloatNodes.GreaterNode.class)
    public static final class GreaterNodeFactory implements NodeFactory<FloatNodes.GreaterNode> {

        private GreaterNodeFactory() {}

        @Override
        public FloatNodes.GreaterNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.GreaterNode> getNodeClass() {
            return FloatNodes.GreaterNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public static NodeFactory<FloatNodes.GreaterNode> getInstance() {
            return GREATER_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.GreaterNode create(RubyNode[] arguments) {
            return new GreaterNodeGen(arguments);
        }

        private static final GreaterNodeFactory GREATER_NODE_FACTORY_INSTANCE = new GreaterNodeFactory();

        /**
         * Greater-than node: bits 0-3 mark greater with a long, a double and a RubyBignum operand
         * and greaterCoerced, with cast codes at bits 4-5, 6-9 and 10-11.
         */
        @GeneratedBy(FloatNodes.GreaterNode.class)
        public static final class GreaterNodeGen extends FloatNodes.GreaterNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * volatile so bits written under the lock, and the child and reference stored before
             * them, reach threads on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Dispatch child for greaterCoerced; null until that case is first chosen.
             */
            @Child private DispatchNode greaterCoerced_redoCompare_;

            private GreaterNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Some case active and the receiver matches the code in bits 4-5.
                if ((state & 0b1111) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                    if ((state & 0b1) != 0 && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                        return greater(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                        return greater(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return greater(arguments0Value__, arguments1Value__);
                    }
                    // Non-numbers only, after the three numeric cases.
                    if ((state & 0b1000) != 0 && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        // Reads the cached reference field directly; it is non-null whenever bit 3
                        // is set because it is stored before that bit.
                        RubyLanguage greaterCoerced_language__ = (RubyLanguage) this.rubyLanguageReference_.get();
                        return greaterCoerced(arguments0Value__, arguments1Value_, this.greaterCoerced_redoCompare_, greaterCoerced_language__);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chooses a case under the AST lock, publishes state_, then unlocks before comparing.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read after locking but before the try; it reflects every bit set so far.
                int state = state_;
                try {
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_;
                        arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_;
                            arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Example from a zero state: receiver code 1 and long code 4 give 16 |
                            // 256 | 1 = 273.
                            this.state_ = state = state | (doubleCast0 << 4) | (longCast1 << 6) | 0b1;
                            lock.unlock();
                            hasLock = false;
                            return greater(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_;
                            arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // Double operands record their code in bits 10-11.
                            this.state_ = state = state | (doubleCast0 << 4) | (doubleCast1 << 10) | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return greater(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            // Bignum operands record only the receiver code.
                            this.state_ = state = state | (doubleCast0 << 4) | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return greater(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage greaterCoerced_language__ = null;
                        // Only values isRubyNumber rejects get a dispatch child.
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // Replaces any earlier dispatch child with a new one.
                            this.greaterCoerced_redoCompare_ = super.insert(DispatchNode.create());
                            // Looked up only once; later coerced specializations reuse the stored
                            // reference.
                            if (this.rubyLanguageReference_ == null) {
                                this.rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            greaterCoerced_language__ = (RubyLanguage) this.rubyLanguageReference_.get();
                            // Written after the child and reference are stored.
                            this.state_ = state = state | (doubleCast0 << 4) | 0b1000;
                            lock.unlock();
                            hasLock = false;
                            return greaterCoerced(arguments0Value_, arguments1Value, this.greaterCoerced_redoCompare_, greaterCoerced_language__);
                        }
                    }
                    // Reached when no case fits.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Single-bit test over bits 0-3 decides the reported cost.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & (state & 0b1111) - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    /**
     * Factory for abs, a one-child node with a single case.
     */
    @GeneratedBy(FloatNodes.AbsNode.class)
    public static final class AbsNodeFactory implements NodeFactory<FloatNodes.AbsNode> {

        private AbsNodeFactory() {}

        @Override
        public FloatNodes.AbsNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.AbsNode> getNodeClass() {
            return FloatNodes.AbsNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<FloatNodes.AbsNode> getInstance() {
            return ABS_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.AbsNode create(RubyNode[] arguments) {
            return new AbsNodeGen(arguments);
        }

        private static final AbsNodeFactory ABS_NODE_FACTORY_INSTANCE = new AbsNodeFactory();

        /**
         * Absolute-value node with one case, abs(double): state_ bit 0 marks it and bits 1-2 hold
         * the receiver cast code. No lock is taken and no children are added after construction.
         */
        @GeneratedBy(FloatNodes.AbsNode.class)
        public static final class AbsNodeGen extends FloatNodes.AbsNode {

            @Child private RubyNode arguments0_;

            /**
             * CompilationFinal, written only after execute deoptimizes.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private AbsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Both the active bit and the recorded cast must accept the value before abs runs.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return abs(arguments0Value__);
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Declared to return double while execute returns Object, so the result is boxed on
             * this path.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_;
                    arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // Example from a zero state: cast code 2 gives (2 << 1) | 1 = 5, i.e. 0b101.
                    this.state_ = state = state | (doubleCast0 << 1) | 0b1;
                    return abs(arguments0Value_);
                }
                // Reached when the receiver cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for infinite?, a one-child node with a single case.
     */
    @GeneratedBy(FloatNodes.InfiniteNode.class)
    public static final class InfiniteNodeFactory implements NodeFactory<FloatNodes.InfiniteNode> {

        private InfiniteNodeFactory() {}

        @Override
        public FloatNodes.InfiniteNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.InfiniteNode> getNodeClass() {
            return FloatNodes.InfiniteNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<FloatNodes.InfiniteNode> getInstance() {
            return INFINITE_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.InfiniteNode create(RubyNode[] arguments) {
            return new InfiniteNodeGen(arguments);
        }

        private static final InfiniteNodeFactory INFINITE_NODE_FACTORY_INSTANCE = new InfiniteNodeFactory();

        /**
         * infinite? node with one case: bit 0 marks it and bits 1-2 hold the receiver cast code;
         * no lock and no later children.
         */
        @GeneratedBy(FloatNodes.InfiniteNode.class)
        public static final class InfiniteNodeGen extends FloatNodes.InfiniteNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private InfiniteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Runs infinite only when the value passes the recorded cast check.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return infinite(arguments0Value__);
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns Object, matching whatever infinite returns.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_;
                    arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // Example from a zero state: cast code 3 gives (3 << 1) | 1 = 7, i.e. 0b111.
                    this.state_ = state = state | (doubleCast0 << 1) | 0b1;
                    return infinite(arguments0Value_);
                }
                // Reached when the receiver cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for nan?, a one-child node with a single case.
     */
    @GeneratedBy(FloatNodes.NaNNode.class)
    public static final class NaNNodeFactory implements NodeFactory<FloatNodes.NaNNode> {

        private NaNNodeFactory() {}

        @Override
        public FloatNodes.NaNNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.NaNNode> getNodeClass() {
            return FloatNodes.NaNNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<FloatNodes.NaNNode> getInstance() {
            return NA_N_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.NaNNode create(RubyNode[] arguments) {
            return new NaNNodeGen(arguments);
        }

        private static final NaNNodeFactory NA_N_NODE_FACTORY_INSTANCE = new NaNNodeFactory();

        /**
         * nan? node with one case: bit 0 marks it and bits 1-2 hold the receiver cast code; no
         * lock and no later children.
         */
        @GeneratedBy(FloatNodes.NaNNode.class)
        public static final class NaNNodeGen extends FloatNodes.NaNNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private NaNNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Runs nan only when the value passes the recorded cast check.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return nan(arguments0Value__);
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Declared boolean, so the result is boxed when execute returns it as an Object.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_;
                    arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // Cast code and active bit are combined in one store to state_.
                    this.state_ = state = state | (doubleCast0 << 1) | 0b1;
                    return nan(arguments0Value_);
                }
                // Reached when the receiver cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for next_float, a one-child node with a single case.
     */
    @GeneratedBy(FloatNodes.NextFloatNode.class)
    public static final class NextFloatNodeFactory implements NodeFactory<FloatNodes.NextFloatNode> {

        private NextFloatNodeFactory() {}

        @Override
        public FloatNodes.NextFloatNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.NextFloatNode> getNodeClass() {
            return FloatNodes.NextFloatNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<FloatNodes.NextFloatNode> getInstance() {
            return NEXT_FLOAT_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.NextFloatNode create(RubyNode[] arguments) {
            return new NextFloatNodeGen(arguments);
        }

        private static final NextFloatNodeFactory NEXT_FLOAT_NODE_FACTORY_INSTANCE = new NextFloatNodeFactory();

        /**
         * next_float node with one case: bit 0 marks it and bits 1-2 hold the receiver cast code;
         * no lock and no later children.
         */
        @GeneratedBy(FloatNodes.NextFloatNode.class)
        public static final class NextFloatNodeGen extends FloatNodes.NextFloatNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private NextFloatNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Runs nextFloat only when the value passes the recorded cast check.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return nextFloat(arguments0Value__);
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a primitive double, boxed when execute passes it back.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_;
                    arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // Cast code and active bit are combined in one store to state_.
                    this.state_ = state = state | (doubleCast0 << 1) | 0b1;
                    return nextFloat(arguments0Value_);
                }
                // Reached when the receiver cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    /**
     * Factory for prev_float, with its constructor declared last; the singleton pattern is the
     * same as the other factories.
     */
    @GeneratedBy(FloatNodes.PrevFloatNode.class)
    public static final class PrevFloatNodeFactory implements NodeFactory<PrevFloatNode> {
        @Override
        public Class<PrevFloatNode> getNodeClass() {
            return PrevFloatNode.class;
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
        public PrevFloatNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PrevFloatNode> getInstance() {
            return PREV_FLOAT_NODE_FACTORY_INSTANCE;
        }

        private static final PrevFloatNodeFactory PREV_FLOAT_NODE_FACTORY_INSTANCE = new PrevFloatNodeFactory();

        public static PrevFloatNode create(RubyNode[] arguments) {
            return new PrevFloatNodeGen(arguments);
        }

        private PrevFloatNodeFactory() {
        }

        /**
         * prev_float node with one case: bit 0 marks it and bits 1-2 hold the receiver cast code;
         * no lock and no later children.
         */
        @GeneratedBy(FloatNodes.PrevFloatNode.class)
        public static final class PrevFloatNodeGen extends PrevFloatNode {

            /**
             * CompilationFinal, written only after execute deoptimizes.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private PrevFloatNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Runs prevFloat only when the value passes the recorded cast check.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return prevFloat(arguments0Value__);
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a primitive double, boxed when execute passes it back.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // The cast bits are set in a separate step before the active bit; only the
                    // final value is stored to state_.
                    state = state | (doubleCast0 << 1);
                    state_ = state = state | 0b1;
                    return prevFloat(arguments0Value_);
                }
                // Reached when the receiver cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for the ceil primitive without a digits argument.
     */
    @GeneratedBy(FloatNodes.FloatCeilPrimitiveNode.class)
    public static final class FloatCeilPrimitiveNodeFactory implements NodeFactory<FloatCeilPrimitiveNode> {
        @Override
        public Class<FloatCeilPrimitiveNode> getNodeClass() {
            return FloatCeilPrimitiveNode.class;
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
        public FloatCeilPrimitiveNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatCeilPrimitiveNode> getInstance() {
            return FLOAT_CEIL_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final FloatCeilPrimitiveNodeFactory FLOAT_CEIL_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatCeilPrimitiveNodeFactory();

        public static FloatCeilPrimitiveNode create(RubyNode[] arguments) {
            return new FloatCeilPrimitiveNodeGen(arguments);
        }

        private FloatCeilPrimitiveNodeFactory() {
        }

        /**
         * Ceiling node with one case, ceil(double): bit 0 marks it and bits 1-2 hold the receiver
         * cast code; no lock and no later children.
         */
        @GeneratedBy(FloatNodes.FloatCeilPrimitiveNode.class)
        public static final class FloatCeilPrimitiveNodeGen extends FloatCeilPrimitiveNode {

            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private FloatCeilPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Runs ceil only when the value passes the recorded cast check.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return ceil(arguments0Value__);
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns Object, matching whatever ceil returns.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // Cast bits first, then the active bit, with one store of the final value.
                    state = state | (doubleCast0 << 1);
                    state_ = state = state | 0b1;
                    return ceil(arguments0Value_);
                }
                // Reached when the receiver cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for the ceil primitive that takes a digits argument as a second child.
     */
    @GeneratedBy(FloatNodes.FloatCeilNDigitsPrimitiveNode.class)
    public static final class FloatCeilNDigitsPrimitiveNodeFactory implements NodeFactory<FloatCeilNDigitsPrimitiveNode> {
        @Override
        public Class<FloatCeilNDigitsPrimitiveNode> getNodeClass() {
            return FloatCeilNDigitsPrimitiveNode.class;
        }

        /**
         * Two children: the Float receiver and the digits count.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FloatCeilNDigitsPrimitiveNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatCeilNDigitsPrimitiveNode> getInstance() {
            return FLOAT_CEIL_N_DIGITS_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final FloatCeilNDigitsPrimitiveNodeFactory FLOAT_CEIL_N_DIGITS_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatCeilNDigitsPrimitiveNodeFactory();

        public static FloatCeilNDigitsPrimitiveNode create(RubyNode[] arguments) {
            return new FloatCeilNDigitsPrimitiveNodeGen(arguments);
        }

        private FloatCeilNDigitsPrimitiveNodeFactory() {
        }

        /**
         * Ceiling-to-digits node with one case, ceilNDigits(double, int): bit 0 marks it, bits 1-2
         * hold the receiver's double cast code and bits 3-5 the digits argument's int cast code.
         * No lock and no later children.
         */
        @GeneratedBy(FloatNodes.FloatCeilNDigitsPrimitiveNode.class)
        public static final class FloatCeilNDigitsPrimitiveNodeGen extends FloatCeilNDigitsPrimitiveNode {

            /**
             * CompilationFinal, written only after execute deoptimizes.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private FloatCeilNDigitsPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Both operands must pass their recorded cast checks; if the receiver matches but
                // the digits value does not, control falls through to specialization.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    // The int code is three bits wide, extracted with mask 0b111000.
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                        return ceilNDigits(arguments0Value__, arguments1Value__);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Returns a primitive double, boxed when execute passes it back; throws unless the
             * receiver converts to double and the digits value to int.
             */
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int intCast1;
                    // A zero code means the digits value cannot be read as an int and no case
                    // applies.
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // Example from a zero state: receiver code 1 and int code 2 give (1 << 1)
                        // | (2 << 3) | 1 = 2 + 16 + 1 = 19, i.e. 0b10011.
                        state = state | (doubleCast0 << 1);
                        state = state | (intCast1 << 3);
                        state_ = state = state | 0b1;
                        return ceilNDigits(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached when either operand fails its conversion.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for the floor primitive without a digits argument.
     */
    @GeneratedBy(FloatNodes.FloatFloorPrimitiveNode.class)
    public static final class FloatFloorPrimitiveNodeFactory implements NodeFactory<FloatFloorPrimitiveNode> {
        @Override
        public Class<FloatFloorPrimitiveNode> getNodeClass() {
            return FloatFloorPrimitiveNode.class;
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
        public FloatFloorPrimitiveNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatFloorPrimitiveNode> getInstance() {
            return FLOAT_FLOOR_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final FloatFloorPrimitiveNodeFactory FLOAT_FLOOR_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatFloorPrimitiveNodeFactory();

        public static FloatFloorPrimitiveNode create(RubyNode[] arguments) {
            return new FloatFloorPrimitiveNodeGen(arguments);
        }

        private FloatFloorPrimitiveNodeFactory() {
        }

        /**
         * Floor node with one case, floor(double): bit 0 marks it and bits 1-2 hold the receiver
         * cast code; no lock and no later children.
         */
        @GeneratedBy(FloatNodes.FloatFloorPrimitiveNode.class)
        public static final class FloatFloorPrimitiveNodeGen extends FloatFloorPrimitiveNode {

            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private FloatFloorPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Runs floor only when the value passes the recorded cast check.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return floor(arguments0Value__);
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns Object, matching whatever floor returns.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // Cast bits first, then the active bit, with one store of the final value.
                    state = state | (doubleCast0 << 1);
                    state_ = state = state | 0b1;
                    return floor(arguments0Value_);
                }
                // Reached when the receiver cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {arguments0Value});
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for the floor primitive that takes a digits argument as a second child.
     */
    @GeneratedBy(FloatNodes.FloatFloorNDigitsPrimitiveNode.class)
    public static final class FloatFloorNDigitsPrimitiveNodeFactory implements NodeFactory<FloatFloorNDigitsPrimitiveNode> {
        @Override
        public Class<FloatFloorNDigitsPrimitiveNode> getNodeClass() {
            return FloatFloorNDigitsPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FloatFloorNDigitsPrimitiveNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatFloorNDigitsPrimitiveNode> getInstance() {
            return FLOAT_FLOOR_N_DIGITS_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final FloatFloorNDigitsPrimitiveNodeFactory FLOAT_FLOOR_N_DIGITS_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatFloorNDigitsPrimitiveNodeFactory();

        public static FloatFloorNDigitsPrimitiveNode create(RubyNode[] arguments) {
            return new FloatFloorNDigitsPrimitiveNodeGen(arguments);
        }

        private FloatFloorNDigitsPrimitiveNodeFactory() {
        }

        /**
         * Floor-to-digits node with one case, floorNDigits(double, int): bit 0 marks it, bits 1-2
         * hold the receiver cast code and bits 3-5 the digits int cast code. No lock and no later
         * children.
         */
        @GeneratedBy(FloatNodes.FloatFloorNDigitsPrimitiveNode.class)
        public static final class FloatFloorNDigitsPrimitiveNodeGen extends FloatFloorNDigitsPrimitiveNode {

            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private FloatFloorNDigitsPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // The receiver must match its recorded code before the digits value is examined.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    // If the digits value fails its int check, control falls through to
                    // specialization.
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                        return floorNDigits(arguments0Value__, arguments1Value__);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Throws unless the receiver converts to double and the digits value to int.
             */
            private double executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int intCast1;
                    // A zero code means the digits value cannot be read as an int.
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                        // Example from a zero state: receiver code 2 and int code 1 give (2 << 1)
                        // | (1 << 3) | 1 = 4 + 8 + 1 = 13.
                        state = state | (doubleCast0 << 1);
                        state = state | (intCast1 << 3);
                        state_ = state = state | 0b1;
                        return floorNDigits(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached when either operand fails its conversion.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for the round-half-to-even primitive; its getInstance and create appear after the
     * nested node class but behave as in the other factories.
     */
    @GeneratedBy(FloatNodes.FloatRoundEvenPrimitiveNode.class)
    public static final class FloatRoundEvenPrimitiveNodeFactory
            implements NodeFactory<FloatNodes.FloatRoundEvenPrimitiveNode> {

        /**
         * Initialised at class load, before getInstance can be called.
         */
        private static final FloatRoundEvenPrimitiveNodeFactory FLOAT_ROUND_EVEN_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatRoundEvenPrimitiveNodeFactory();

        private FloatRoundEvenPrimitiveNodeFactory() {}

        @Override
        public FloatNodes.FloatRoundEvenPrimitiveNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.FloatRoundEvenPrimitiveNode> getNodeClass() {
            return FloatNodes.FloatRoundEvenPrimitiveNode.class;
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
         * Round-to-even node with six cases in bits 0-5: int-sized positive and negative,
         * long-sized positive and negative, and general positive and negative cases that use a
         * FixnumOrBignumNode. Bits 6-7 hold the receiver cast code. exclude_ bits 0-3 mark
         * narrower cases that wider ones have replaced, so once a value has outgrown int or long
         * size on one side of zero, values of that sign no longer return to the narrower case.
         */
        @GeneratedBy(FloatNodes.FloatRoundEvenPrimitiveNode.class)
        public static final class FloatRoundEvenPrimitiveNodeGen extends FloatNodes.FloatRoundEvenPrimitiveNode {

            /**
             * volatile so bits written under the lock, and children stored before them, reach
             * threads on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Uses the bit positions of the four size-limited cases; bits are only ever added.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            /**
             * The operand expression, evaluated on each execute.
             */
            @Child private RubyNode arguments0_;
            /**
             * Created only when roundPositive is first chosen and passed to it on each call;
             * stored before bit 4 is set.
             */
            @Child private FixnumOrBignumNode roundPositive_fixnumOrBignum_;
            /**
             * Created only when roundNegative is first chosen and passed to it on each call;
             * stored before bit 5 is set.
             */
            @Child private FixnumOrBignumNode roundNegative_fixnumOrBignum_;

            private FloatRoundEvenPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Tries the six cases narrowest first: int-sized, then long-sized, then the general
             * sign-only cases. Each guard re-checks size and sign because several cases can be
             * active at once.
             */
            public Object execute(VirtualFrame frameValue) {
                // The local shadows the field; this.state_ is the field.
                int state_ = this.state_;
                Object argument0Value = this.arguments0_.execute(frameValue);
                // Mask 0b111111 tests all six case bits; the receiver code comes from bits 6-7.
                if ((state_ & 0b111111) != 0 /* is-active roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */
                        && RubyTypesGen.isImplicitDouble((state_ & 0b11000000) >>> 6 /* extract-implicit-index roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */, argument0Value)) {
                    double argument0Value_ = RubyTypesGen.asImplicitDouble((state_ & 0b11000000) >>> 6 /* extract-implicit-index roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */, argument0Value);
                    // Both size and sign must hold, so an int-sized negative value does not enter
                    // the positive case even when bit 0 is set.
                    if ((state_ & 0b1) != 0 /* is-state_0 roundFittingIntPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value_) && (RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingIntPositive(argument0Value_);
                    }
                    if ((state_ & 0b10) != 0 /* is-state_0 roundFittingIntNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value_) && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingIntNegative(argument0Value_);
                    }
                    // The long-sized cases accept values the int-sized ones reject, as judged by
                    // fitsInLong.
                    if ((state_ & 0b100) != 0 /* is-state_0 roundFittingLongPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value_) && (RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingLongPositive(argument0Value_);
                    }
                    if ((state_ & 0b1000) != 0 /* is-state_0 roundFittingLongNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value_) && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingLongNegative(argument0Value_);
                    }
                    // The general cases check only the sign, so they accept every value of that
                    // sign that the narrower cases reject.
                    if ((state_ & 0b10000) != 0 /* is-state_0 roundPositive(double,FixnumOrBignumNode) */ && (RubyGuards.isPositive(argument0Value_))) {
                        return roundPositive(argument0Value_, this.roundPositive_fixnumOrBignum_);
                    }
                    if ((state_ & 0b100000) != 0 /* is-state_0 roundNegative(double,FixnumOrBignumNode) */ && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundNegative(argument0Value_, this.roundNegative_fixnumOrBignum_);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            /**
             * Chooses a case under the AST lock and unlocks before rounding. Narrower cases are
             * preferred unless excluded; choosing a wider case excludes and clears the narrower
             * ones of the same sign, so each sign moves one way only: int, then long, then
             * general.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Both state words are re-read under the lock.
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    // argument0Value_ holds the cast code returned by specializeImplicitDouble;
                    // the converted value is argument0Value__.
                    int argument0Value_;
                    // A zero code means the operand cannot be read as a double and control goes to
                    // the throw.
                    if ((argument0Value_ = RubyTypesGen.specializeImplicitDouble(argument0Value)) != 0) {
                        double argument0Value__ = RubyTypesGen.asImplicitDouble(argument0Value_, argument0Value);
                        // The int-sized cases apply only while not excluded.
                        if ((exclude_ & 0b1) == 0 /* is-not-exclude roundFittingIntPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value__) && (RubyGuards.isPositive(argument0Value__))) {
                            // Example: a first value for which fitsInInteger and isPositive both
                            // hold, with cast code 1, leaves state_ as (1 << 6) | 0b1 = 65.
                            this.state_ = state_ = state_ | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b1 /* add-state_-bit roundFittingIntPositive(double) */;
                            // hasLock is cleared before unlocking here, the reverse of most other
                            // nodes, but the finally block still sees it as false.
                            hasLock = false;
                            lock.unlock();
                            return roundFittingIntPositive(argument0Value__);
                        } else if ((exclude_ & 0b10) == 0 /* is-not-exclude roundFittingIntNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value__) && (!RubyGuards.isPositive(argument0Value__))) {
                            // The negative int-sized case sets bit 1 and excludes nothing.
                            this.state_ = state_ = state_ | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b10 /* add-state_-bit roundFittingIntNegative(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingIntNegative(argument0Value__);
                        } else if ((exclude_ & 0b100) == 0 /* is-not-exclude roundFittingLongPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value__) && (RubyGuards.isPositive(argument0Value__))) {
                            // Reached when a positive value fails fitsInInteger or the int case is
                            // excluded, and fitsInLong holds. The int-positive case is excluded
                            // and cleared, so state bits 0b000001 become 0b000100 and exclude_
                            // gains 0b1.
                            this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude-bit roundFittingIntPositive(double) */;
                            this.state_ = state_ = (state_ & ~0b1 /* remove-state_-bit roundFittingIntPositive(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b100 /* add-state_-bit roundFittingLongPositive(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingLongPositive(argument0Value__);
                        } else if ((exclude_ & 0b1000) == 0 /* is-not-exclude roundFittingLongNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value__) && (!RubyGuards.isPositive(argument0Value__))) {
                            // Negative counterpart: excludes and clears the int-negative case (bit
                            // 1) and sets bit 3.
                            this.exclude_ = exclude_ = exclude_ | 0b10 /* add-exclude-bit roundFittingIntNegative(double) */;
                            this.state_ = state_ = (state_ & ~0b10 /* remove-state_-bit roundFittingIntNegative(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b1000 /* add-state_-bit roundFittingLongNegative(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingLongNegative(argument0Value__);
                        } else if (RubyGuards.isPositive(argument0Value__)) {
                            // A new FixnumOrBignumNode is inserted for roundPositive and stored
                            // before state_ is written.
                            this.roundPositive_fixnumOrBignum_ = super.insert((new FixnumOrBignumNode()));
                            // Excludes both narrower positive cases, 0b101 = bits 0 and 2, leaving
                            // the negative bits untouched.
                            this.exclude_ = exclude_ = exclude_ | 0b101 /* add-exclude-bit roundFittingIntPositive(double) || roundFittingLongPositive(double) */;
                            // Clears bits 0 and 2 and sets bit 4: state bits 0b000101 become
                            // 0b010000.
                            this.state_ = state_ = (state_ & ~0b101 /* remove-state_-bit roundFittingIntPositive(double) || roundFittingLongPositive(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b10000 /* add-state_-bit roundPositive(double,FixnumOrBignumNode) */;
                            hasLock = false;
                            lock.unlock();
                            return roundPositive(argument0Value__, this.roundPositive_fixnumOrBignum_);
                        } else if (!RubyGuards.isPositive(argument0Value__)) {
                            // This branch and the previous one cover every value, since one tests
                            // isPositive and the other its negation; the throw below is reached
                            // only when the operand has no double cast code.
                            this.roundNegative_fixnumOrBignum_ = super.insert((new FixnumOrBignumNode()));
                            // Excludes both narrower negative cases, 0b1010 = bits 1 and 3.
                            this.exclude_ = exclude_ = exclude_ | 0b1010 /* add-exclude-bit roundFittingIntNegative(double) || roundFittingLongNegative(double) */;
                            // Clears bits 1 and 3 and sets bit 5: state bits 0b001010 become
                            // 0b100000.
                            this.state_ = state_ = (state_ & ~0b1010 /* remove-state_-bit roundFittingIntNegative(double) || roundFittingLongNegative(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b100000 /* add-state_-bit roundNegative(double,FixnumOrBignumNode) */;
                            hasLock = false;
                            lock.unlock();
                            return roundNegative(argument0Value__, this.roundNegative_fixnumOrBignum_);
                        }
                    }
                    // Reached only when specializeImplicitDouble returned 0.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, argument0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Counts active bits 0-5; one positive and one negative case both active, e.g.
             * 0b010010, gives POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_ & 0b111111 & ((state_ & 0b111111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Returns the shared factory created at class load.
         */
        public static NodeFactory<FloatNodes.FloatRoundEvenPrimitiveNode> getInstance() {
            return FLOAT_ROUND_EVEN_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a new node over the given children; no shape check beyond the parameter type.
         */
        public static FloatNodes.FloatRoundEvenPrimitiveNode create(RubyNode[] arguments) {
            return new FloatRoundEvenPrimitiveNodeGen(arguments);
        }
    }

    /**
     * Factory for the round-half-up primitive, laid out like the round-to-even factory.
     */
    @GeneratedBy(FloatNodes.FloatRoundUpPrimitiveNode.class)
    public static final class FloatRoundUpPrimitiveNodeFactory
            implements NodeFactory<FloatNodes.FloatRoundUpPrimitiveNode> {

        /**
         * Initialised at class load, before getInstance can be called.
         */
        private static final FloatRoundUpPrimitiveNodeFactory FLOAT_ROUND_UP_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatRoundUpPrimitiveNodeFactory();

        private FloatRoundUpPrimitiveNodeFactory() {}

        @Override
        public FloatNodes.FloatRoundUpPrimitiveNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.FloatRoundUpPrimitiveNode> getNodeClass() {
            return FloatNodes.FloatRoundUpPrimitiveNode.class;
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
         * Round-half-up node with the same six-case layout, cast bits 6-7 and exclusion rules as
         * the round-to-even node, calling the methods of FloatRoundUpPrimitiveNode.
         */
        @GeneratedBy(FloatNodes.FloatRoundUpPrimitiveNode.class)
        public static final class FloatRoundUpPrimitiveNodeGen extends FloatNodes.FloatRoundUpPrimitiveNode {

            /**
             * volatile so bits written under the lock, and children stored before them, reach
             * threads on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bits 0-3 mark size-limited cases replaced by wider ones; never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private RubyNode arguments0_;
            /**
             * Created only when roundPositive is first chosen, and stored before bit 4 is set.
             */
            @Child private FixnumOrBignumNode roundPositive_fixnumOrBignum_;
            @Child private FixnumOrBignumNode roundNegative_fixnumOrBignum_;

            private FloatRoundUpPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Tries int-sized, long-sized and general cases in that order, each guard re-checking
             * size and sign.
             */
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object argument0Value = this.arguments0_.execute(frameValue);
                // All six case bits are tested at once; the receiver code is in bits 6-7.
                if ((state_ & 0b111111) != 0 /* is-active roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */
                        && RubyTypesGen.isImplicitDouble((state_ & 0b11000000) >>> 6 /* extract-implicit-index roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */, argument0Value)) {
                    double argument0Value_ = RubyTypesGen.asImplicitDouble((state_ & 0b11000000) >>> 6 /* extract-implicit-index roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */, argument0Value);
                    if ((state_ & 0b1) != 0 /* is-state_0 roundFittingIntPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value_) && (RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingIntPositive(argument0Value_);
                    }
                    if ((state_ & 0b10) != 0 /* is-state_0 roundFittingIntNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value_) && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingIntNegative(argument0Value_);
                    }
                    if ((state_ & 0b100) != 0 /* is-state_0 roundFittingLongPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value_) && (RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingLongPositive(argument0Value_);
                    }
                    if ((state_ & 0b1000) != 0 /* is-state_0 roundFittingLongNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value_) && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingLongNegative(argument0Value_);
                    }
                    // The general positive case checks only the sign.
                    if ((state_ & 0b10000) != 0 /* is-state_0 roundPositive(double,FixnumOrBignumNode) */ && (RubyGuards.isPositive(argument0Value_))) {
                        return roundPositive(argument0Value_, this.roundPositive_fixnumOrBignum_);
                    }
                    if ((state_ & 0b100000) != 0 /* is-state_0 roundNegative(double,FixnumOrBignumNode) */ && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundNegative(argument0Value_, this.roundNegative_fixnumOrBignum_);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            /**
             * Chooses a case under the AST lock with the same one-way progression per sign: int,
             * then long, then general.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    // Holds the receiver's cast code, not its value.
                    int argument0Value_;
                    if ((argument0Value_ = RubyTypesGen.specializeImplicitDouble(argument0Value)) != 0) {
                        double argument0Value__ = RubyTypesGen.asImplicitDouble(argument0Value_, argument0Value);
                        // Example: a positive value for which fitsInInteger holds, with cast code
                        // 2, leaves state_ as (2 << 6) | 1 = 129.
                        if ((exclude_ & 0b1) == 0 /* is-not-exclude roundFittingIntPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value__) && (RubyGuards.isPositive(argument0Value__))) {
                            this.state_ = state_ = state_ | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b1 /* add-state_-bit roundFittingIntPositive(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingIntPositive(argument0Value__);
                        } else if ((exclude_ & 0b10) == 0 /* is-not-exclude roundFittingIntNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value__) && (!RubyGuards.isPositive(argument0Value__))) {
                            // The negative int-sized case sets bit 1 and excludes nothing.
                            this.state_ = state_ = state_ | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b10 /* add-state_-bit roundFittingIntNegative(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingIntNegative(argument0Value__);
                        } else if ((exclude_ & 0b100) == 0 /* is-not-exclude roundFittingLongPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value__) && (RubyGuards.isPositive(argument0Value__))) {
                            // Excludes the int-positive case and moves its bit to the
                            // long-positive case: 0b000001 becomes 0b000100.
                            this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude-bit roundFittingIntPositive(double) */;
                            this.state_ = state_ = (state_ & ~0b1 /* remove-state_-bit roundFittingIntPositive(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b100 /* add-state_-bit roundFittingLongPositive(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingLongPositive(argument0Value__);
                        } else if ((exclude_ & 0b1000) == 0 /* is-not-exclude roundFittingLongNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value__) && (!RubyGuards.isPositive(argument0Value__))) {
                            // Excludes the int-negative case and moves its bit to the
                            // long-negative case: 0b000010 becomes 0b001000.
                            this.exclude_ = exclude_ = exclude_ | 0b10 /* add-exclude-bit roundFittingIntNegative(double) */;
                            this.state_ = state_ = (state_ & ~0b10 /* remove-state_-bit roundFittingIntNegative(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b1000 /* add-state_-bit roundFittingLongNegative(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingLongNegative(argument0Value__);
                        } else if (RubyGuards.isPositive(argument0Value__)) {
                            // The FixnumOrBignumNode is inserted before state_ is written.
                            this.roundPositive_fixnumOrBignum_ = super.insert((new FixnumOrBignumNode()));
                            // Excludes bits 0 and 2 (0b101) and clears them from state_ before
                            // setting bit 4.
                            this.exclude_ = exclude_ = exclude_ | 0b101 /* add-exclude-bit roundFittingIntPositive(double) || roundFittingLongPositive(double) */;
                            this.state_ = state_ = (state_ & ~0b101 /* remove-state_-bit roundFittingIntPositive(double) || roundFittingLongPositive(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b10000 /* add-state_-bit roundPositive(double,FixnumOrBignumNode) */;
                            hasLock = false;
                            lock.unlock();
                            return roundPositive(argument0Value__, this.roundPositive_fixnumOrBignum_);
                        } else if (!RubyGuards.isPositive(argument0Value__)) {
                            // The FixnumOrBignumNode for negative values, inserted before state_
                            // is written.
                            this.roundNegative_fixnumOrBignum_ = super.insert((new FixnumOrBignumNode()));
                            // Excludes bits 1 and 3 (0b1010) and clears them before setting bit 5.
                            this.exclude_ = exclude_ = exclude_ | 0b1010 /* add-exclude-bit roundFittingIntNegative(double) || roundFittingLongNegative(double) */;
                            this.state_ = state_ = (state_ & ~0b1010 /* remove-state_-bit roundFittingIntNegative(double) || roundFittingLongNegative(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b100000 /* add-state_-bit roundNegative(double,FixnumOrBignumNode) */;
                            hasLock = false;
                            lock.unlock();
                            return roundNegative(argument0Value__, this.roundNegative_fixnumOrBignum_);
                        }
                    }
                    // Reached only when the operand has no double cast code, since the two sign
                    // branches cover every double.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, argument0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Counts active bits 0-5 for the reported cost.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_ & 0b111111 & ((state_ & 0b111111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Returns the shared factory created at class load.
         */
        public static NodeFactory<FloatNodes.FloatRoundUpPrimitiveNode> getInstance() {
            return FLOAT_ROUND_UP_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a new node over the given children; no shape check beyond the parameter type.
         */
        public static FloatNodes.FloatRoundUpPrimitiveNode create(RubyNode[] arguments) {
            return new FloatRoundUpPrimitiveNodeGen(arguments);
        }
    }

    /**
     * Factory for the round-half-down primitive.
     */
    @GeneratedBy(FloatNodes.FloatRoundDownPrimitiveNode.class)
    public static final class FloatRoundDownPrimitiveNodeFactory implements NodeFactory<FloatRoundDownPrimitiveNode> {

        private FloatRoundDownPrimitiveNodeFactory() {
        }

        @Override
        public FloatRoundDownPrimitiveNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[] ) ) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatRoundDownPrimitiveNode> getNodeClass() {
            return FloatRoundDownPrimitiveNode.class;
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(
                java.util.Arrays.asList(RubyNode[].class)
            );
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(
                RubyNode.class
            );
        }

        /**
         * Builds a new node over the given children; no shape check beyond the parameter type.
         */
        public static FloatRoundDownPrimitiveNode create(RubyNode[] values) {
            return new FloatRoundDownPrimitiveNodeGen(values);
        }

        /**
         * Returns the shared factory created at class load.
         */
        public static NodeFactory<FloatRoundDownPrimitiveNode> getInstance() {
            return FLOAT_ROUND_DOWN_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final FloatRoundDownPrimitiveNodeFactory FLOAT_ROUND_DOWN_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatRoundDownPrimitiveNodeFactory();

        /**
         * Round-half-down node with the same six cases in bits 0-5, receiver cast code in bits 6-7
         * and exclusion rules in exclude_ bits 0-3 as the other round primitives; its
         * specialization uses separate if statements and explicit masks instead of an else-if
         * chain.
         */
        @GeneratedBy(FloatNodes.FloatRoundDownPrimitiveNode.class)
        public static final class FloatRoundDownPrimitiveNodeGen extends FloatRoundDownPrimitiveNode {

            @Child private RubyNode arguments0_;
            /**
             * volatile so bits written under the lock, and children stored before them, reach
             * threads on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Never cleared; marks narrower cases replaced by wider ones.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Created only when roundPositive is first chosen, and stored before bit 4 is set.
             */
            @Child private FixnumOrBignumNode roundPositive_fixnumOrBignum_;
            @Child private FixnumOrBignumNode roundNegative_fixnumOrBignum_;

            private FloatRoundDownPrimitiveNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Evaluates the operand once; every case test uses this value.
                Object valueNodeValue_ = this.arguments0_.execute(frameValue);
                // All six case bits tested at once before the cast check.
                if ((state & 0b111111) != 0 /* is-active roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double, FixnumOrBignumNode) || roundNegative(double, FixnumOrBignumNode) */) {
                    // The receiver code in bits 6-7 must accept the value before any case runs.
                    if (RubyTypesGen.isImplicitDouble(((state & 0b11000000) >>> 6) , valueNodeValue_)) {
                        double valueNodeValue__ = RubyTypesGen.asImplicitDouble(((state & 0b11000000) >>> 6) , valueNodeValue_);
                        // Size and sign are both re-checked because several cases may be active.
                        if ((state & 0b1) != 0 /* is-active roundFittingIntPositive(double) */ && FloatRoundGuards.fitsInInteger(valueNodeValue__) && RubyGuards.isPositive(valueNodeValue__)) {
                            return roundFittingIntPositive(valueNodeValue__);
                        }
                        if ((state & 0b10) != 0 /* is-active roundFittingIntNegative(double) */ && FloatRoundGuards.fitsInInteger(valueNodeValue__) && !(RubyGuards.isPositive(valueNodeValue__))) {
                            return roundFittingIntNegative(valueNodeValue__);
                        }
                        if ((state & 0b100) != 0 /* is-active roundFittingLongPositive(double) */ && FloatRoundGuards.fitsInLong(valueNodeValue__) && RubyGuards.isPositive(valueNodeValue__)) {
                            return roundFittingLongPositive(valueNodeValue__);
                        }
                        if ((state & 0b1000) != 0 /* is-active roundFittingLongNegative(double) */ && FloatRoundGuards.fitsInLong(valueNodeValue__) && !(RubyGuards.isPositive(valueNodeValue__))) {
                            return roundFittingLongNegative(valueNodeValue__);
                        }
                        // The general cases check only the sign.
                        if ((state & 0b10000) != 0 /* is-active roundPositive(double, FixnumOrBignumNode) */ && RubyGuards.isPositive(valueNodeValue__)) {
                            return roundPositive(valueNodeValue__, roundPositive_fixnumOrBignum_);
                        }
                        if ((state & 0b100000) != 0 /* is-active roundNegative(double, FixnumOrBignumNode) */ && !(RubyGuards.isPositive(valueNodeValue__))) {
                            return roundNegative(valueNodeValue__, roundNegative_fixnumOrBignum_);
                        }
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNodeValue_);
            }

            /**
             * Chooses a case under the AST lock and unlocks before rounding; each sign moves from
             * int to long to general and never back.
             */
            private Object executeAndSpecialize(Object valueNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int implicitType0;
                    // A zero code means the operand cannot be read as a double.
                    implicitType0 = RubyTypesGen.specializeImplicitDouble(valueNodeValue);
                    if (implicitType0 != 0) {
                        double fallbackValue_ = RubyTypesGen.asImplicitDouble(implicitType0, valueNodeValue);
                        // Example: a first value for which fitsInInteger and isPositive hold, with
                        // cast code 1, leaves state_ as (1 << 6) | 1 = 65.
                        if ((exclude & 0b1) == 0 /* is-not-excluded roundFittingIntPositive(double) */ && FloatRoundGuards.fitsInInteger(fallbackValue_) && RubyGuards.isPositive(fallbackValue_)) {
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b1 /* add-active roundFittingIntPositive(double) */;
                            lock.unlock();
                            hasLock = false;
                            return roundFittingIntPositive(fallbackValue_);
                        }
                        // Negative int-sized values set bit 1 and exclude nothing.
                        if ((exclude & 0b10) == 0 /* is-not-excluded roundFittingIntNegative(double) */ && FloatRoundGuards.fitsInInteger(fallbackValue_) && !(RubyGuards.isPositive(fallbackValue_))) {
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b10 /* add-active roundFittingIntNegative(double) */;
                            lock.unlock();
                            hasLock = false;
                            return roundFittingIntNegative(fallbackValue_);
                        }
                        // Reached when a positive value fails fitsInInteger or the int case is
                        // excluded, and fitsInLong holds.
                        if ((exclude & 0b100) == 0 /* is-not-excluded roundFittingLongPositive(double) */ && FloatRoundGuards.fitsInLong(fallbackValue_) && RubyGuards.isPositive(fallbackValue_)) {
                            // Excludes the int-positive case so it is not chosen again.
                            exclude_ = exclude = exclude | 0b1 /* add-excluded roundFittingIntPositive(double) */;
                            // 0xfffffffe clears bit 0 and keeps every other bit.
                            state = state & 0xfffffffe /* remove-active roundFittingIntPositive(double) */;
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b100 /* add-active roundFittingLongPositive(double) */;
                            lock.unlock();
                            hasLock = false;
                            return roundFittingLongPositive(fallbackValue_);
                        }
                        // Negative counterpart for long-sized values.
                        if ((exclude & 0b1000) == 0 /* is-not-excluded roundFittingLongNegative(double) */ && FloatRoundGuards.fitsInLong(fallbackValue_) && !(RubyGuards.isPositive(fallbackValue_))) {
                            exclude_ = exclude = exclude | 0b10 /* add-excluded roundFittingIntNegative(double) */;
                            // 0xfffffffd clears bit 1 and keeps every other bit.
                            state = state & 0xfffffffd /* remove-active roundFittingIntNegative(double) */;
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b1000 /* add-active roundFittingLongNegative(double) */;
                            lock.unlock();
                            hasLock = false;
                            return roundFittingLongNegative(fallbackValue_);
                        }
                        // General positive case, reached when neither narrower positive case
                        // applies.
                        if (RubyGuards.isPositive(fallbackValue_)) {
                            // Inserted before state_ is written so bit 4 is never visible without
                            // this child.
                            this.roundPositive_fixnumOrBignum_ = super.insert(new FixnumOrBignumNode());
                            // Excludes both narrower positive cases, 0b101.
                            exclude_ = exclude = exclude | 0b101 /* add-excluded roundFittingIntPositive(double), roundFittingLongPositive(double) */;
                            // 0xfffffffa is ~0b101, clearing bits 0 and 2.
                            state = state & 0xfffffffa /* remove-active roundFittingIntPositive(double), roundFittingLongPositive(double) */;
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b10000 /* add-active roundPositive(double, FixnumOrBignumNode) */;
                            lock.unlock();
                            hasLock = false;
                            return roundPositive(fallbackValue_, roundPositive_fixnumOrBignum_);
                        }
                        // Together with the previous test this covers every double value, so the
                        // throw is reached only for an operand with no double cast code.
                        if (!(RubyGuards.isPositive(fallbackValue_))) {
                            this.roundNegative_fixnumOrBignum_ = super.insert(new FixnumOrBignumNode());
                            exclude_ = exclude = exclude | 0b1010 /* add-excluded roundFittingIntNegative(double), roundFittingLongNegative(double) */;
                            // 0xfffffff5 is ~0b1010, clearing bits 1 and 3.
                            state = state & 0xfffffff5 /* remove-active roundFittingIntNegative(double), roundFittingLongNegative(double) */;
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b100000 /* add-active roundNegative(double, FixnumOrBignumNode) */;
                            lock.unlock();
                            hasLock = false;
                            return roundNegative(fallbackValue_, roundNegative_fixnumOrBignum_);
                        }
                    }
                    // Reached only when specializeImplicitDouble returned 0.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, valueNodeValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Counts active bits 0-5 for the reported cost.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b111111 & ((state & 0b111111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for to_i, whose node keeps a branch profile for toI.
     */
    @GeneratedBy(FloatNodes.ToINode.class)
    public static final class ToINodeFactory implements NodeFactory<ToINode> {

        private ToINodeFactory() {
        }

        @Override
        public ToINode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[] ) ) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<ToINode> getNodeClass() {
            return ToINode.class;
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(
                java.util.Arrays.asList(RubyNode[].class)
            );
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(
                RubyNode.class
            );
        }

        /**
         * Builds a new node over the given children; no shape check beyond the parameter type.
         */
        public static ToINode create(RubyNode[] values) {
            return new ToINodeGen(values);
        }

        public static NodeFactory<ToINode> getInstance() {
            return TO_I_NODE_FACTORY_INSTANCE;
        }

        private static final ToINodeFactory TO_I_NODE_FACTORY_INSTANCE = new ToINodeFactory();

        /**
         * to_i node with one case, toI(double, BranchProfile): bit 0 marks it and bits 1-2 hold
         * the receiver cast code. The profile is created on the first specialization under the AST
         * lock and passed to toI on every call.
         */
        @GeneratedBy(FloatNodes.ToINode.class)
        public static final class ToINodeGen extends ToINode {

            @Child private RubyNode arguments0_;
            /**
             * volatile so that a thread which sees bit 0 also sees the profile stored before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Created during specialization; null until then, and read on the fast path only once
             * bit 0 is set.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private ToINodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Entry for callers already holding a primitive double; the value goes through the
             * same recorded cast check as in execute, and on a miss into the same specialization.
             */
            @Override
            public Object executeToI(double value) {
                int state = state_;
                // Only one case exists, so bit 0 alone decides whether the fast path may run.
                if ((state & 0b1) != 0 /* is-active toI(double, BranchProfile) */) {
                    // The recorded cast code in bits 1-2 must accept the value.
                    if (RubyTypesGen.isImplicitDouble(((state & 0b110) >>> 1) , value)) {
                        double valueNodeChild_ = RubyTypesGen.asImplicitDouble(((state & 0b110) >>> 1) , value);
                        return toI(valueNodeChild_, errorProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value);
            }

            /**
             * Evaluates the child, then runs the same check as executeToI.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueNodeValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active toI(double, BranchProfile) */) {
                    if (RubyTypesGen.isImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_)) {
                        double valueNodeValue__ = RubyTypesGen.asImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_);
                        return toI(valueNodeValue__, errorProfile_);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNodeValue_);
            }

            /**
             * Chooses the single case under the AST lock and unlocks before converting.
             */
            private Object executeAndSpecialize(Object valueNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int implicitType0;
                    // A zero code means the value cannot be read as a double and the node throws.
                    implicitType0 = RubyTypesGen.specializeImplicitDouble(valueNodeValue);
                    if (implicitType0 != 0) {
                        double fallbackValue_ = RubyTypesGen.asImplicitDouble(implicitType0, valueNodeValue);
                        // A new profile is stored before state_ is written; each new
                        // specialization replaces it.
                        this.errorProfile_ = BranchProfile.create();
                        state = state | implicitType0 << 1 /* set-implicit-state 0 double */;
                        // Cast code and active bit land in state_ in one volatile write.
                        state_ = state = state | 0b1 /* add-active toI(double, BranchProfile) */;
                        // Unlock before toI runs, with hasLock cleared so the finally block does
                        // not unlock again.
                        lock.unlock();
                        hasLock = false;
                        return toI(fallbackValue_, errorProfile_);
                    }
                    // Reached when the value cannot be read as a double.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, valueNodeValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for to_f, a one-child node with a single case.
     */
    @GeneratedBy(FloatNodes.ToFNode.class)
    public static final class ToFNodeFactory implements NodeFactory<ToFNode> {

        private ToFNodeFactory() {
        }

        @Override
        public ToFNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[] ) ) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<ToFNode> getNodeClass() {
            return ToFNode.class;
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(
                java.util.Arrays.asList(RubyNode[].class)
            );
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(
                RubyNode.class
            );
        }

        /**
         * Builds a new node over the given children; no shape check beyond the parameter type.
         */
        public static ToFNode create(RubyNode[] values) {
            return new ToFNodeGen(values);
        }

        public static NodeFactory<ToFNode> getInstance() {
            return TO_F_NODE_FACTORY_INSTANCE;
        }

        private static final ToFNodeFactory TO_F_NODE_FACTORY_INSTANCE = new ToFNodeFactory();

        /**
         * to_f node with one case, toF(double): bit 0 marks it and bits 1-2 hold the receiver cast
         * code; no lock and no later children.
         */
        @GeneratedBy(FloatNodes.ToFNode.class)
        public static final class ToFNodeGen extends ToFNode {

            @Child private RubyNode arguments0_;
            /**
             * CompilationFinal, written only after execute deoptimizes.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ToFNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueNodeValue_ = this.arguments0_.execute(frameValue);
                // Only one case exists, so bit 0 plus the cast check decide the fast path.
                if ((state & 0b1) != 0 /* is-active toF(double) */) {
                    if (RubyTypesGen.isImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_)) {
                        double valueNodeValue__ = RubyTypesGen.asImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_);
                        return toF(valueNodeValue__);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNodeValue_);
            }

            /**
             * Returns a primitive double, boxed when execute passes it back.
             */
            private double executeAndSpecialize(Object valueNodeValue) {
                int state = state_;
                int implicitType0;
                implicitType0 = RubyTypesGen.specializeImplicitDouble(valueNodeValue);
                if (implicitType0 != 0) {
                    double fallbackValue_ = RubyTypesGen.asImplicitDouble(implicitType0, valueNodeValue);
                    // Example from a zero state: cast code 1 gives (1 << 1) | 1 = 3.
                    state = state | implicitType0 << 1 /* set-implicit-state 0 double */;
                    state_ = state = state | 0b1 /* add-active toF(double) */;
                    return toF(fallbackValue_);
                }
                // Reached when the value cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, valueNodeValue);
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for to_s, a one-child node with a single case.
     */
    @GeneratedBy(FloatNodes.ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<ToSNode> {

        private ToSNodeFactory() {
        }

        @Override
        public ToSNode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[] ) ) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<ToSNode> getNodeClass() {
            return ToSNode.class;
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(
                java.util.Arrays.asList(RubyNode[].class)
            );
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(
                RubyNode.class
            );
        }

        /**
         * Builds a new node over the given children; no shape check beyond the parameter type.
         */
        public static ToSNode create(RubyNode[] values) {
            return new ToSNodeGen(values);
        }

        public static NodeFactory<ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        /**
         * to_s node with one case, toS(double): bit 0 marks it and bits 1-2 hold the receiver cast
         * code; no lock and no later children.
         */
        @GeneratedBy(FloatNodes.ToSNode.class)
        public static final class ToSNodeGen extends ToSNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private ToSNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueNodeValue_ = this.arguments0_.execute(frameValue);
                // Bit 0 plus the cast check decide the fast path.
                if ((state & 0b1) != 0 /* is-active toS(double) */) {
                    if (RubyTypesGen.isImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_)) {
                        double valueNodeValue__ = RubyTypesGen.asImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_);
                        return toS(valueNodeValue__);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNodeValue_);
            }

            /**
             * Typed to return RubyString, the result of toS, and throws when the value cannot be
             * read as a double.
             */
            private RubyString executeAndSpecialize(Object valueNodeValue) {
                int state = state_;
                int implicitType0;
                implicitType0 = RubyTypesGen.specializeImplicitDouble(valueNodeValue);
                if (implicitType0 != 0) {
                    double fallbackValue_ = RubyTypesGen.asImplicitDouble(implicitType0, valueNodeValue);
                    // Cast code first, then the active bit, with one store of the final value.
                    state = state | implicitType0 << 1 /* set-implicit-state 0 double */;
                    state_ = state = state | 0b1 /* add-active toS(double) */;
                    return toS(fallbackValue_);
                }
                // Reached when the value cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, valueNodeValue);
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the dToA node, a one-child node with a single case.
     */
    @GeneratedBy(FloatNodes.DToANode.class)
    public static final class DToANodeFactory implements NodeFactory<DToANode> {

        private DToANodeFactory() {
        }

        @Override
        public DToANode createNode(Object... arguments) {
            // One element that is a RubyNode[] or null; anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[] ) ) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<DToANode> getNodeClass() {
            return DToANode.class;
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(
                java.util.Arrays.asList(RubyNode[].class)
            );
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(
                RubyNode.class
            );
        }

        /**
         * Builds a new node over the given children; no shape check beyond the parameter type.
         */
        public static DToANode create(RubyNode[] values) {
            return new DToANodeGen(values);
        }

        public static NodeFactory<DToANode> getInstance() {
            return D_TO_A_NODE_FACTORY_INSTANCE;
        }

        private static final DToANodeFactory D_TO_A_NODE_FACTORY_INSTANCE = new DToANodeFactory();

        /**
         * dToA node with one case, dToA(double): bit 0 marks it and bits 1-2 hold the receiver
         * cast code; no lock and no later children.
         */
        @GeneratedBy(FloatNodes.DToANode.class)
        public static final class DToANodeGen extends DToANode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private DToANodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueNodeValue_ = this.arguments0_.execute(frameValue);
                // Bit 0 plus the cast check decide the fast path.
                if ((state & 0b1) != 0 /* is-active dToA(double) */) {
                    if (RubyTypesGen.isImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_)) {
                        double valueNodeValue__ = RubyTypesGen.asImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_);
                        return dToA(valueNodeValue__);
                    }
                }
                // Any miss deoptimizes before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNodeValue_);
            }

            /**
             * Typed to return RubyArray, the result of dToA, and throws when the value cannot be
             * read as a double.
             */
            private RubyArray executeAndSpecialize(Object valueNodeValue) {
                int state = state_;
                int implicitType0;
                implicitType0 = RubyTypesGen.specializeImplicitDouble(valueNodeValue);
                if (implicitType0 != 0) {
                    double fallbackValue_ = RubyTypesGen.asImplicitDouble(implicitType0, valueNodeValue);
                    // Example from a zero state: cast code 2 gives (2 << 1) | 1 = 5.
                    state = state | implicitType0 << 1 /* set-implicit-state 0 double */;
                    state_ = state = state | 0b1 /* add-active dToA(double) */;
                    return dToA(fallbackValue_);
                }
                // Reached when the value cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, valueNodeValue);
            }

            /**
             * UNINITIALIZED before the first specialization, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}

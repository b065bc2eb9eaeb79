/*
 * Builds the node that turns a Ruby value, an optional digit count and a strict flag into a
 * RubyBigDecimal, and the singleton factory that creates it from three child nodes. Each call
 * first tests the bits in state_ against the runtime type of the value and the form of digits,
 * then runs the one specialization whose bit is set and whose guards hold. If none fits, control
 * leaves compiled code for executeAndSpecialize. That method takes the node lock, finds the first
 * matching case in the same order, builds any profiles or child nodes it needs, ORs its bit and
 * cast codes into state_, and then calls it. Bits are only ever added, so a node collects cases
 * over time, and getCost reports how many are live.
 */
package org.renvitia.stdlib.bigdecimal;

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
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Stateless NodeFactory for CreateBigDecimalNode. Generic Truffle code uses it to find the node
 * class and its single constructor shape, and to build instances from untyped argument arrays.
 */
@GeneratedBy(CreateBigDecimalNode.class)
@SuppressWarnings("unused")
public final class CreateBigDecimalNodeFactory implements NodeFactory<CreateBigDecimalNode> {

    /**
     * The one shared factory object returned by getInstance. The factory keeps no per-call state,
     * so every caller can use it.
     */
    private static final CreateBigDecimalNodeFactory INSTANCE = new CreateBigDecimalNodeFactory();

    /**
     * Private so that INSTANCE stays the only factory object.
     */
    private CreateBigDecimalNodeFactory() {
    }

    @Override
    public Class<CreateBigDecimalNode> getNodeClass() {
        return CreateBigDecimalNode.class;
    }

    /**
     * Lists the child node types in the order execute evaluates them: value, digits, then strict.
     */
    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
        return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
        // Only one constructor shape exists, three RubyNode children, and it matches
        // create(RubyNode, RubyNode, RubyNode). createNode accepts nothing else.
        return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
    }

    @Override
    public CreateBigDecimalNode createNode(Object... arguments) {
        // Checks the count and each type before casting, so a malformed array ends in
        // IllegalArgumentException rather than ClassCastException. Null entries pass this check
        // and reach the constructor as null children.
        if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
            return create((RubyNode)arguments[0], (RubyNode)arguments[1], (RubyNode)arguments[2]);
        } else {
            // Covers a wrong length as well as any element that is neither null nor a RubyNode.
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    public static NodeFactory<CreateBigDecimalNode> getInstance() {
        return INSTANCE;
    }

    /**
     * Typed entry point for callers that already hold the children. createNode ends up here too.
     */
    public static CreateBigDecimalNode create(RubyNode value, RubyNode digits, RubyNode strict) {
        return new CreateBigDecimalNodeGen(value, digits, strict);
    }

    /**
     * Node whose state_ bits decide which specialization runs. execute evaluates the three
     * children itself, while executeCreate receives values that are already computed and a
     * primitive strict flag.
     */
    @GeneratedBy(CreateBigDecimalNode.class)
    public static final class CreateBigDecimalNodeGen extends CreateBigDecimalNode {

        /**
         * Produces the value to convert. It is evaluated first in execute, and the node's cases
         * are chosen mainly by its runtime type.
         */
        @Child private RubyNode value_;
        /**
         * Produces either NotProvided or something the implicit int cast accepts. Most cases come
         * in pairs that differ only in this argument.
         */
        @Child private RubyNode digits_;
        /**
         * Produces the strict flag. execute only takes a fast path when this child returns a
         * Boolean.
         */
        @Child private RubyNode strict_;

        // Bits 0-17: active specializations; bits 18-21: implicit long cast of value;
        // bits 22-24: implicit int cast of digits; bits 25-26: implicit double cast of value.
        @CompilationFinal private volatile int state_;
        /**
         * Looked up lazily under the lock and stored here once. Every case that reads it stores it
         * before publishing its state bit, so the fast paths call get() without a null check. Bits
         * 0x00001, 0x08000 and 0x10000 never read it.
         */
        @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
        /**
         * Cast child for bit 0x00002 (long value, int digits). It is inserted under the lock
         * before that bit is published.
         */
        @Child private BigDecimalCastNode create1_bigDecimalCastNode__;
        /**
         * Profiles for bit 0x00004 (double value, no digits). They are assigned before the bit is
         * set. The fast path still tests for null and skips the case when the holder is missing.
         */
        @CompilationFinal private Create2Data create2_cache;
        /**
         * Cast child for bit 0x00010, a finite double that is not negative zero, with int digits.
         */
        @Child private BigDecimalCastNode createFinite_bigDecimalCastNode__;
        /**
         * Branch profiles for bit 0x00020, a double that is not finite, with int digits.
         */
        @CompilationFinal private CreateInfiniteData createInfinite_cache;
        /**
         * Holder for bit 0x00040, the two BigDecimalType infinity constants. It is a Node, so the
         * dispatch and cast children it carries are adopted into this tree.
         */
        @Child private CreateInfinityData createInfinity_cache;
        /**
         * Holder for bit 0x00080, BigDecimalType.NAN. It has the same layout as the infinity
         * holder but separate instances, so the two cases never share profiles.
         */
        @Child private CreateNaNData createNaN_cache;
        /**
         * Cast child and condition profile for bit 0x20000, the dynamic-object case tried last.
         * They are created together under the lock.
         */
        @Child private BigDecimalCastNode create5_bigDecimalCastNode__;
        @CompilationFinal private ConditionProfile create5_castProfile__;

        /**
         * Only wires up the children. All caches start null and state_ starts at zero, so the
         * first execution of a new node always goes through executeAndSpecialize.
         */
        private CreateBigDecimalNodeGen(RubyNode value, RubyNode digits, RubyNode strict) {
            this.value_ = value;
            this.digits_ = digits;
            this.strict_ = strict;
        }

        /**
         * Runs the same guard cascade as execute, for callers that have already evaluated the
         * arguments. No child runs here, and strict is already a primitive boolean, so the Boolean
         * check from execute is not needed.
         */
        @Override
        public RubyBigDecimal executeCreate(Object valueValue, Object digitsValue, boolean strictValue) {
            // Reads the volatile state once, so every guard below tests one consistent snapshot
            // even if another thread adds bits meanwhile.
            int state = state_;
            // When the low 18 bits are zero no case is active yet, so the whole cascade is skipped
            // and the call goes straight to specialization.
            if ((state & 0x3ffff) != 0) {
                // Bits 0x00001 and 0x00002 share this long branch. Only the cast kinds already
                // recorded in bits 18-21 count as an implicit long, so a value type this node has
                // not accepted before fails here and leads to respecialization.
                if ((state & 0x00003) != 0 && RubyTypesGen.isImplicitLong((state & 0x003c0000) >>> 18, valueValue)) {
                    long valueValue_ = RubyTypesGen.asImplicitLong((state & 0x003c0000) >>> 18, valueValue);
                    // No digits: this case needs neither a cast node nor the language, so it calls
                    // create with the three arguments alone.
                    if ((state & 0x00001) != 0 && digitsValue instanceof NotProvided) {
                        NotProvided digitsValue_ = (NotProvided) digitsValue;
                        return create(valueValue_, digitsValue_, strictValue);
                    }
                    // Digits given: the int cast kinds recorded in bits 22-24 decide what counts
                    // as an integer. Every int-digits case in the node shares those three bits.
                    if ((state & 0x00002) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue)) {
                        int digitsValue_ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue);
                        RubyLanguage create1_language__ = rubyLanguageReference_.get();
                        return create(valueValue_, digitsValue_, strictValue, create1_bigDecimalCastNode__, create1_language__);
                    }
                }
                // Reached when the long branch returned nothing. Mask 0x0003c covers bits 0x00004
                // through 0x00020, the four double cases.
                if ((state & 0x0003c) != 0 && RubyTypesGen.isImplicitDouble((state & 0x06000000) >>> 25, valueValue)) {
                    double valueValue_ = RubyTypesGen.asImplicitDouble((state & 0x06000000) >>> 25, valueValue);
                    if ((state & 0x00004) != 0 && digitsValue instanceof NotProvided) {
                        NotProvided digitsValue_ = (NotProvided) digitsValue;
                        // Reads the holder into a local so the null test and the profile reads see
                        // the same object. A null holder skips this case, and the call reaches
                        // executeAndSpecialize unless a later case matches.
                        Create2Data s3_ = create2_cache;
                        if (s3_ != null) {
                            RubyLanguage language__ = rubyLanguageReference_.get();
                            return create(valueValue_, digitsValue_, strictValue, s3_.finiteValueProfile_, s3_.nanProfile_, s3_.positiveInfinityProfile_, s3_.negativeInfinityProfile_, language__);
                        }
                    }
                    // Mask 0x00038 groups the three int-digits double cases. Between them they
                    // split every double into negative zero, other finite values, and values that
                    // are not finite.
                    if ((state & 0x00038) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue)) {
                        int digitsValue_ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue);
                        // Negative zero is tested before finite values. Example: with both bits
                        // set and digits 3, -0.0 returns here, while 2.5 fails this test and is
                        // tried against 0x00010 next.
                        if ((state & 0x00008) != 0 && RubyGuards.isNegativeZero(valueValue_)) {
                            RubyLanguage createNegativeZero0_language__ = rubyLanguageReference_.get();
                            return createNegativeZero(valueValue_, digitsValue_, strictValue, createNegativeZero0_language__);
                        }
                        // The explicit negative-zero exclusion duplicates the order above on
                        // purpose. If the earlier case is not active, -0.0 still cannot land in
                        // createFinite.
                        if ((state & 0x00010) != 0 && RubyGuards.isFinite(valueValue_) && !RubyGuards.isNegativeZero(valueValue_)) {
                            RubyLanguage createFinite_language__ = rubyLanguageReference_.get();
                            return createFinite(valueValue_, digitsValue_, strictValue, createFinite_bigDecimalCastNode__, createFinite_language__);
                        }
                        if ((state & 0x00020) != 0) {
                            CreateInfiniteData s6_ = createInfinite_cache;
                            // Whatever double the last two tests rejected as finite ends up here,
                            // with the three branch profiles from createInfinite_cache.
                            if (s6_ != null && !RubyGuards.isFinite(valueValue_)) {
                                RubyLanguage language__1 = rubyLanguageReference_.get();
                                return createInfinite(valueValue_, digitsValue_, strictValue, s6_.nanProfile_, s6_.positiveInfinityProfile_, s6_.negativeInfinityProfile_, language__1);
                            }
                        }
                    }
                }
                // BigDecimalType values are compared with == against specific constants. Each of
                // the three bits covers only the constants named in its guard, and any other
                // constant falls through to the instanceof checks below.
                if ((state & 0x001c0) != 0 && valueValue instanceof BigDecimalType) {
                    BigDecimalType valueValue_ = (BigDecimalType) valueValue;
                    if ((state & 0x00040) != 0) {
                        CreateInfinityData s7_ = createInfinity_cache;
                        // Both infinity constants share one case. digits is passed on as the
                        // original Object without a cast, so any digits value, including
                        // NotProvided, is accepted.
                        if (s7_ != null && (valueValue_ == BigDecimalType.NEGATIVE_INFINITY || valueValue_ == BigDecimalType.POSITIVE_INFINITY)) {
                            RubyLanguage language__2 = rubyLanguageReference_.get();
                            return createInfinity(valueValue_, digitsValue, strictValue, s7_.booleanCastNode_, s7_.getIntegerConstantNode_, s7_.modeCallNode_, s7_.raiseProfile_, language__2);
                        }
                    }
                    if ((state & 0x00080) != 0) {
                        CreateNaNData s8_ = createNaN_cache;
                        // NaN has its own holder and bit. Like the infinity case, it hands digits
                        // on untouched.
                        if (s8_ != null && valueValue_ == BigDecimalType.NAN) {
                            RubyLanguage language__3 = rubyLanguageReference_.get();
                            return createNaN(valueValue_, digitsValue, strictValue, s8_.booleanCastNode_, s8_.getIntegerConstantNode_, s8_.modeCallNode_, s8_.raiseProfile_, language__3);
                        }
                    }
                    // Negative zero from BigDecimalType has its own bit 0x00100, separate from the
                    // double version at 0x00008. Like the other BigDecimalType cases, it passes
                    // digits uncast.
                    if ((state & 0x00100) != 0 && valueValue_ == BigDecimalType.NEGATIVE_ZERO) {
                        RubyLanguage createNegativeZero1_language__ = rubyLanguageReference_.get();
                        return createNegativeZero(valueValue_, digitsValue, strictValue, createNegativeZero1_language__);
                    }
                }
                // A java.math.BigDecimal value: bit 0x00200 without digits, 0x00400 with int
                // digits. Neither case needs a cached node, only the language.
                if ((state & 0x00600) != 0 && valueValue instanceof BigDecimal) {
                    BigDecimal valueValue_ = (BigDecimal) valueValue;
                    if ((state & 0x00200) != 0 && digitsValue instanceof NotProvided) {
                        NotProvided digitsValue_ = (NotProvided) digitsValue;
                        RubyLanguage create3_language__ = rubyLanguageReference_.get();
                        return create(valueValue_, digitsValue_, strictValue, create3_language__);
                    }
                    if ((state & 0x00400) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue)) {
                        int digitsValue_ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue);
                        RubyLanguage create4_language__ = rubyLanguageReference_.get();
                        return create(valueValue_, digitsValue_, strictValue, create4_language__);
                    }
                }
                // RubyBignum values split the same two ways on whether digits was provided.
                if ((state & 0x01800) != 0 && valueValue instanceof RubyBignum) {
                    RubyBignum valueValue_ = (RubyBignum) valueValue;
                    if ((state & 0x00800) != 0 && digitsValue instanceof NotProvided) {
                        NotProvided digitsValue_ = (NotProvided) digitsValue;
                        RubyLanguage createBignum0_language__ = rubyLanguageReference_.get();
                        return createBignum(valueValue_, digitsValue_, strictValue, createBignum0_language__);
                    }
                    if ((state & 0x01000) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue)) {
                        int digitsValue_ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue);
                        RubyLanguage createBignum1_language__ = rubyLanguageReference_.get();
                        return createBignum(valueValue_, digitsValue_, strictValue, createBignum1_language__);
                    }
                }
                // Existing RubyBigDecimal objects, again split on whether digits was provided.
                if ((state & 0x06000) != 0 && valueValue instanceof RubyBigDecimal) {
                    RubyBigDecimal valueValue_ = (RubyBigDecimal) valueValue;
                    if ((state & 0x02000) != 0 && digitsValue instanceof NotProvided) {
                        NotProvided digitsValue_ = (NotProvided) digitsValue;
                        RubyLanguage createBigDecimal0_language__ = rubyLanguageReference_.get();
                        return createBigDecimal(valueValue_, digitsValue_, strictValue, createBigDecimal0_language__);
                    }
                    if ((state & 0x04000) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue)) {
                        int digitsValue_ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue);
                        RubyLanguage createBigDecimal1_language__ = rubyLanguageReference_.get();
                        return createBigDecimal(valueValue_, digitsValue_, strictValue, createBigDecimal1_language__);
                    }
                }
                // String cases take neither the language nor a cached node, so their calls pass
                // only the three arguments.
                if ((state & 0x18000) != 0 && valueValue instanceof RubyString) {
                    RubyString valueValue_ = (RubyString) valueValue;
                    if ((state & 0x08000) != 0 && digitsValue instanceof NotProvided) {
                        NotProvided digitsValue_ = (NotProvided) digitsValue;
                        return createString(valueValue_, digitsValue_, strictValue);
                    }
                    if ((state & 0x10000) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue)) {
                        int digitsValue_ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue);
                        return createString(valueValue_, digitsValue_, strictValue);
                    }
                }
                // Bit 0x20000 is checked last and only accepts int digits. A dynamic object with
                // NotProvided digits never matches this case.
                if ((state & 0x20000) != 0 && valueValue instanceof RubyDynamicObject) {
                    RubyDynamicObject valueValue_ = (RubyDynamicObject) valueValue;
                    if (RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue)) {
                        int digitsValue_ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue);
                        // The value must also pass all three negated RubyGuards checks. An object
                        // that fails any of them gets nothing from this branch.
                        if (!RubyGuards.isRubyBignum(valueValue_) && !RubyGuards.isRubyBigDecimal(valueValue_) && !RubyGuards.isRubyString(valueValue_)) {
                            RubyLanguage create5_language__ = rubyLanguageReference_.get();
                            return create(valueValue_, digitsValue_, strictValue, create5_bigDecimalCastNode__, create5_castProfile__, create5_language__);
                        }
                    }
                }
            }
            // Every active guard missed. Control leaves compiled code and that code is
            // invalidated, because state_ is compilation-final and the slow path is about to
            // change it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // strict is boxed here and checked again as a Boolean by the slow path, which is
            // shared with execute.
            return executeAndSpecialize(valueValue, digitsValue, strictValue);
        }

        /**
         * Evaluates value, digits and strict in that order on every call, before testing any
         * guard. It then mirrors executeCreate branch for branch, so both copies need the same
         * edits whenever a case changes.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state = state_;
            // Each child runs exactly once per call. On a miss the computed results go to
            // executeAndSpecialize, so no child is evaluated twice.
            Object valueValue_ = this.value_.execute(frameValue);
            Object digitsValue_ = this.digits_.execute(frameValue);
            Object strictValue_ = this.strict_.execute(frameValue);
            // strict arrives as an Object here. A non-Boolean result skips every fast path, and
            // executeAndSpecialize then throws UnsupportedSpecializationException, because all of
            // its cases sit inside the same Boolean check.
            if ((state & 0x3ffff) != 0 && strictValue_ instanceof Boolean) {
                boolean strictValue__ = (boolean) strictValue_;
                // From here on, strictValue__ is the unboxed flag and the guard order matches
                // executeCreate exactly: long, then double, then BigDecimalType, BigDecimal,
                // RubyBignum, RubyBigDecimal, RubyString and dynamic objects.
                if ((state & 0x00003) != 0 && RubyTypesGen.isImplicitLong((state & 0x003c0000) >>> 18, valueValue_)) {
                    long valueValue__ = RubyTypesGen.asImplicitLong((state & 0x003c0000) >>> 18, valueValue_);
                    if ((state & 0x00001) != 0 && digitsValue_ instanceof NotProvided) {
                        NotProvided digitsValue__ = (NotProvided) digitsValue_;
                        return create(valueValue__, digitsValue__, strictValue__);
                    }
                    if ((state & 0x00002) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_)) {
                        int digitsValue__ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_);
                        RubyLanguage create1_language__ = rubyLanguageReference_.get();
                        return create(valueValue__, digitsValue__, strictValue__, create1_bigDecimalCastNode__, create1_language__);
                    }
                }
                // Only tried when no long case returned, and only for the double cast kinds
                // recorded in bits 25-26.
                if ((state & 0x0003c) != 0 && RubyTypesGen.isImplicitDouble((state & 0x06000000) >>> 25, valueValue_)) {
                    double valueValue__ = RubyTypesGen.asImplicitDouble((state & 0x06000000) >>> 25, valueValue_);
                    if ((state & 0x00004) != 0 && digitsValue_ instanceof NotProvided) {
                        NotProvided digitsValue__ = (NotProvided) digitsValue_;
                        Create2Data s3_ = create2_cache;
                        // The holder is skipped when null. The bit alone is not enough to take
                        // this path.
                        if (s3_ != null) {
                            RubyLanguage language__ = rubyLanguageReference_.get();
                            return create(valueValue__, digitsValue__, strictValue__, s3_.finiteValueProfile_, s3_.nanProfile_, s3_.positiveInfinityProfile_, s3_.negativeInfinityProfile_, language__);
                        }
                    }
                    if ((state & 0x00038) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_)) {
                        int digitsValue__ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_);
                        // Example: with bit 0x00008 set, -0.0 with digits 3 returns here. With
                        // only 0x00010 set, -0.0 fails both this test and the finite guard, so it
                        // drops to the slow path.
                        if ((state & 0x00008) != 0 && RubyGuards.isNegativeZero(valueValue__)) {
                            RubyLanguage createNegativeZero0_language__ = rubyLanguageReference_.get();
                            return createNegativeZero(valueValue__, digitsValue__, strictValue__, createNegativeZero0_language__);
                        }
                        if ((state & 0x00010) != 0 && RubyGuards.isFinite(valueValue__) && !RubyGuards.isNegativeZero(valueValue__)) {
                            RubyLanguage createFinite_language__ = rubyLanguageReference_.get();
                            return createFinite(valueValue__, digitsValue__, strictValue__, createFinite_bigDecimalCastNode__, createFinite_language__);
                        }
                        if ((state & 0x00020) != 0) {
                            CreateInfiniteData s6_ = createInfinite_cache;
                            // Pairs the holder check with the non-finite guard, so a missing
                            // holder and a finite value both skip this case in the same way.
                            if (s6_ != null && !RubyGuards.isFinite(valueValue__)) {
                                RubyLanguage language__1 = rubyLanguageReference_.get();
                                return createInfinite(valueValue__, digitsValue__, strictValue__, s6_.nanProfile_, s6_.positiveInfinityProfile_, s6_.negativeInfinityProfile_, language__1);
                            }
                        }
                    }
                }
                if ((state & 0x001c0) != 0 && valueValue_ instanceof BigDecimalType) {
                    BigDecimalType valueValue__ = (BigDecimalType) valueValue_;
                    if ((state & 0x00040) != 0) {
                        CreateInfinityData s7_ = createInfinity_cache;
                        // Identity test against the two infinity constants, as in executeCreate.
                        // digitsValue_ is forwarded still boxed.
                        if (s7_ != null && (valueValue__ == BigDecimalType.NEGATIVE_INFINITY || valueValue__ == BigDecimalType.POSITIVE_INFINITY)) {
                            RubyLanguage language__2 = rubyLanguageReference_.get();
                            return createInfinity(valueValue__, digitsValue_, strictValue__, s7_.booleanCastNode_, s7_.getIntegerConstantNode_, s7_.modeCallNode_, s7_.raiseProfile_, language__2);
                        }
                    }
                    if ((state & 0x00080) != 0) {
                        CreateNaNData s8_ = createNaN_cache;
                        if (s8_ != null && valueValue__ == BigDecimalType.NAN) {
                            RubyLanguage language__3 = rubyLanguageReference_.get();
                            return createNaN(valueValue__, digitsValue_, strictValue__, s8_.booleanCastNode_, s8_.getIntegerConstantNode_, s8_.modeCallNode_, s8_.raiseProfile_, language__3);
                        }
                    }
                    // Separate from the double negative-zero case at 0x00008. The two can be
                    // active together on one node.
                    if ((state & 0x00100) != 0 && valueValue__ == BigDecimalType.NEGATIVE_ZERO) {
                        RubyLanguage createNegativeZero1_language__ = rubyLanguageReference_.get();
                        return createNegativeZero(valueValue__, digitsValue_, strictValue__, createNegativeZero1_language__);
                    }
                }
                // BigDecimal cases, ordered so that absent digits is tested before int digits.
                if ((state & 0x00600) != 0 && valueValue_ instanceof BigDecimal) {
                    BigDecimal valueValue__ = (BigDecimal) valueValue_;
                    if ((state & 0x00200) != 0 && digitsValue_ instanceof NotProvided) {
                        NotProvided digitsValue__ = (NotProvided) digitsValue_;
                        RubyLanguage create3_language__ = rubyLanguageReference_.get();
                        return create(valueValue__, digitsValue__, strictValue__, create3_language__);
                    }
                    if ((state & 0x00400) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_)) {
                        int digitsValue__ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_);
                        RubyLanguage create4_language__ = rubyLanguageReference_.get();
                        return create(valueValue__, digitsValue__, strictValue__, create4_language__);
                    }
                }
                // RubyBignum cases, identical in structure to executeCreate.
                if ((state & 0x01800) != 0 && valueValue_ instanceof RubyBignum) {
                    RubyBignum valueValue__ = (RubyBignum) valueValue_;
                    if ((state & 0x00800) != 0 && digitsValue_ instanceof NotProvided) {
                        NotProvided digitsValue__ = (NotProvided) digitsValue_;
                        RubyLanguage createBignum0_language__ = rubyLanguageReference_.get();
                        return createBignum(valueValue__, digitsValue__, strictValue__, createBignum0_language__);
                    }
                    if ((state & 0x01000) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_)) {
                        int digitsValue__ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_);
                        RubyLanguage createBignum1_language__ = rubyLanguageReference_.get();
                        return createBignum(valueValue__, digitsValue__, strictValue__, createBignum1_language__);
                    }
                }
                if ((state & 0x06000) != 0 && valueValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal valueValue__ = (RubyBigDecimal) valueValue_;
                    if ((state & 0x02000) != 0 && digitsValue_ instanceof NotProvided) {
                        NotProvided digitsValue__ = (NotProvided) digitsValue_;
                        RubyLanguage createBigDecimal0_language__ = rubyLanguageReference_.get();
                        return createBigDecimal(valueValue__, digitsValue__, strictValue__, createBigDecimal0_language__);
                    }
                    if ((state & 0x04000) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_)) {
                        int digitsValue__ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_);
                        RubyLanguage createBigDecimal1_language__ = rubyLanguageReference_.get();
                        return createBigDecimal(valueValue__, digitsValue__, strictValue__, createBigDecimal1_language__);
                    }
                }
                // String cases forward only the three arguments.
                if ((state & 0x18000) != 0 && valueValue_ instanceof RubyString) {
                    RubyString valueValue__ = (RubyString) valueValue_;
                    if ((state & 0x08000) != 0 && digitsValue_ instanceof NotProvided) {
                        NotProvided digitsValue__ = (NotProvided) digitsValue_;
                        return createString(valueValue__, digitsValue__, strictValue__);
                    }
                    if ((state & 0x10000) != 0 && RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_)) {
                        int digitsValue__ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_);
                        return createString(valueValue__, digitsValue__, strictValue__);
                    }
                }
                // The dynamic-object fallback, still last in the order. It is only reached when
                // every other active case has missed.
                if ((state & 0x20000) != 0 && valueValue_ instanceof RubyDynamicObject) {
                    RubyDynamicObject valueValue__ = (RubyDynamicObject) valueValue_;
                    if (RubyTypesGen.isImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_)) {
                        int digitsValue__ = RubyTypesGen.asImplicitInteger((state & 0x01c00000) >>> 22, digitsValue_);
                        if (!RubyGuards.isRubyBignum(valueValue__) && !RubyGuards.isRubyBigDecimal(valueValue__) && !RubyGuards.isRubyString(valueValue__)) {
                            RubyLanguage create5_language__ = rubyLanguageReference_.get();
                            return create(valueValue__, digitsValue__, strictValue__, create5_bigDecimalCastNode__, create5_castProfile__, create5_language__);
                        }
                    }
                }
            }
            // Same fallback as executeCreate. The slow path gets the values already evaluated, not
            // the frame.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(valueValue_, digitsValue_, strictValue_);
        }

        /**
         * Runs the cases in the same order as the fast paths. The first case whose guards hold
         * gets its profiles or children built and its bit and cast codes recorded in state_, and
         * is then run after the lock is released. If nothing matches, it throws.
         */
        private RubyBigDecimal executeAndSpecialize(Object valueValue, Object digitsValue, Object strictValue) {
            // The lock makes the read-modify-write of state_ and the building of caches happen one
            // thread at a time. Without it, two threads could each OR in a bit and one bit would
            // be lost.
            Lock lock = getLock();
            // Records whether the finally block still owns the lock. Every success path unlocks
            // and clears this flag before calling its specialization, so no specialization code
            // runs while holding the lock.
            boolean hasLock = true;
            lock.lock();
            try {
                // Re-read under the lock, so that bits another thread added since the fast path
                // missed are kept when new ones are ORed in.
                int state = state_;
                // A non-Boolean strict skips every case below and reaches the throw.
                if (strictValue instanceof Boolean) {
                    boolean strictValue_ = (boolean) strictValue;
                    {
                        int longCast0;
                        // A nonzero return is the cast code for a value that can be read as a
                        // long, and zero means no match. The code goes into bits 18-21.
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(valueValue)) != 0) {
                            long valueValue_ = RubyTypesGen.asImplicitLong(longCast0, valueValue);
                            if (digitsValue instanceof NotProvided) {
                                NotProvided digitsValue_ = (NotProvided) digitsValue;
                                // Example: from an empty state with cast code 1, state_ becomes (1
                                // << 18) | 0x00001 = 0x40001. The single volatile write publishes
                                // the bit and the cast kind together.
                                this.state_ = state = state | (longCast0 << 18) | 0x00001;
                                // Unlocking before the call keeps the specialization out of the
                                // critical section. Clearing hasLock then stops finally from
                                // unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return create(valueValue_, digitsValue_, strictValue_);
                            }
                            RubyLanguage create1_language__ = null;
                            int intCast1;
                            // Only reached when digits was not NotProvided. If it is not an
                            // implicit int either, the long branch gives up and the double checks
                            // run next.
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(digitsValue)) != 0) {
                                int digitsValue_ = RubyTypesGen.asImplicitInteger(intCast1, digitsValue);
                                // The cast child is inserted before bit 0x00002 is set, so a
                                // fast-path reader that sees the bit finds an adopted child.
                                this.create1_bigDecimalCastNode__ = super.insert(BigDecimalCastNode.create());
                                // Lazy lookup of the language reference, repeated in each branch
                                // that needs it. The first such branch stores it for all the
                                // others.
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                create1_language__ = rubyLanguageReference__.get();
                                // Both cast codes join state_ before the single write. Example:
                                // long code 1 and int code 2 with bit 0x00002 give 0x40000 |
                                // 0x800000 | 0x2 = 0x840002.
                                state = state | (longCast0 << 18);
                                this.state_ = state = state | (intCast1 << 22) | 0x00002;
                                lock.unlock();
                                hasLock = false;
                                return create(valueValue_, digitsValue_, strictValue_, create1_bigDecimalCastNode__, create1_language__);
                            }
                        }
                        int doubleCast0;
                        // Reached when the value is not an implicit long, or when it is but digits
                        // was neither NotProvided nor an implicit int.
                        if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(valueValue)) != 0) {
                            double valueValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, valueValue);
                            RubyLanguage language__ = null;
                            if (digitsValue instanceof NotProvided) {
                                NotProvided digitsValue_ = (NotProvided) digitsValue;
                                // All four profiles are filled in before create2_cache is assigned
                                // and before the state write, so a reader that sees bit 0x00004
                                // finds a complete holder.
                                Create2Data s3_ = new Create2Data();
                                s3_.finiteValueProfile_ = ConditionProfile.create();
                                s3_.nanProfile_ = BranchProfile.create();
                                s3_.positiveInfinityProfile_ = BranchProfile.create();
                                s3_.negativeInfinityProfile_ = BranchProfile.create();
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                language__ = rubyLanguageReference__.get();
                                create2_cache = s3_;
                                // Records the double cast code in bits 25-26 together with bit
                                // 0x00004. No int cast code is recorded, because digits is
                                // NotProvided.
                                this.state_ = state = state | (doubleCast0 << 25) | 0x00004;
                                lock.unlock();
                                hasLock = false;
                                return create(valueValue_, digitsValue_, strictValue_, s3_.finiteValueProfile_, s3_.nanProfile_, s3_.positiveInfinityProfile_, s3_.negativeInfinityProfile_, language__);
                            }
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(digitsValue)) != 0) {
                                int digitsValue_ = RubyTypesGen.asImplicitInteger(intCast1, digitsValue);
                                RubyLanguage createNegativeZero0_language__ = null;
                                // Same order as the fast path: negative zero first, then finite
                                // values, then the rest. With int digits, every double matches
                                // exactly one of the three.
                                if (RubyGuards.isNegativeZero(valueValue_)) {
                                    LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__ == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    createNegativeZero0_language__ = rubyLanguageReference__.get();
                                    // Both the double and the int cast codes are recorded, because
                                    // the fast-path guards for this case test both.
                                    this.state_ = state = state | (doubleCast0 << 25) | (intCast1 << 22) | 0x00008;
                                    lock.unlock();
                                    hasLock = false;
                                    return createNegativeZero(valueValue_, digitsValue_, strictValue_, createNegativeZero0_language__);
                                }
                                RubyLanguage createFinite_language__ = null;
                                // Keeps the negative-zero exclusion so this guard matches the
                                // fast-path one exactly and the recorded case always agrees with
                                // its guard.
                                if (RubyGuards.isFinite(valueValue_) && !RubyGuards.isNegativeZero(valueValue_)) {
                                    this.createFinite_bigDecimalCastNode__ = super.insert(BigDecimalCastNode.create());
                                    LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__ == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    createFinite_language__ = rubyLanguageReference__.get();
                                    this.state_ = state = state | (doubleCast0 << 25) | (intCast1 << 22) | 0x00010;
                                    lock.unlock();
                                    hasLock = false;
                                    return createFinite(valueValue_, digitsValue_, strictValue_, createFinite_bigDecimalCastNode__, createFinite_language__);
                                }
                                RubyLanguage language__1 = null;
                                // Whatever double the two checks above did not take lands here, so
                                // this branch always returns for an int-digits double.
                                if (!RubyGuards.isFinite(valueValue_)) {
                                    // Unlike Create2Data, this holder has no condition profile,
                                    // only the three branch profiles that createInfinite takes.
                                    CreateInfiniteData s6_ = new CreateInfiniteData();
                                    s6_.nanProfile_ = BranchProfile.create();
                                    s6_.positiveInfinityProfile_ = BranchProfile.create();
                                    s6_.negativeInfinityProfile_ = BranchProfile.create();
                                    LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__ == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    language__1 = rubyLanguageReference__.get();
                                    createInfinite_cache = s6_;
                                    this.state_ = state = state | (doubleCast0 << 25) | (intCast1 << 22) | 0x00020;
                                    lock.unlock();
                                    hasLock = false;
                                    return createInfinite(valueValue_, digitsValue_, strictValue_, s6_.nanProfile_, s6_.positiveInfinityProfile_, s6_.negativeInfinityProfile_, language__1);
                                }
                            }
                        }
                        // BigDecimalType cases record no cast codes and ignore the form of digits,
                        // which is why their bits stand alone in the ORs below.
                        if (valueValue instanceof BigDecimalType) {
                            BigDecimalType valueValue_ = (BigDecimalType) valueValue;
                            RubyLanguage language__2 = null;
                            if (valueValue_ == BigDecimalType.NEGATIVE_INFINITY || valueValue_ == BigDecimalType.POSITIVE_INFINITY) {
                                // The holder is inserted as a child of this node first. Its own
                                // children are then inserted through insertAccessor, so they are
                                // adopted by the holder rather than by this node.
                                CreateInfinityData s7_ = super.insert(new CreateInfinityData());
                                s7_.booleanCastNode_ = s7_.insertAccessor(BooleanCastNode.create());
                                s7_.getIntegerConstantNode_ = s7_.insertAccessor(GetIntegerConstantNode.create());
                                s7_.modeCallNode_ = s7_.insertAccessor(DispatchNode.create());
                                // The raise profile is plain data on the holder and needs no
                                // insertion.
                                s7_.raiseProfile_ = ConditionProfile.create();
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                language__2 = rubyLanguageReference__.get();
                                // The holder and its children are fully built before they are
                                // stored here and before bit 0x00040 is set.
                                createInfinity_cache = s7_;
                                this.state_ = state = state | 0x00040;
                                lock.unlock();
                                hasLock = false;
                                return createInfinity(valueValue_, digitsValue, strictValue_, s7_.booleanCastNode_, s7_.getIntegerConstantNode_, s7_.modeCallNode_, s7_.raiseProfile_, language__2);
                            }
                            RubyLanguage language__3 = null;
                            // Built the same way as the infinity holder but as a separate object,
                            // so NaN and infinity never share children or profiles.
                            if (valueValue_ == BigDecimalType.NAN) {
                                CreateNaNData s8_ = super.insert(new CreateNaNData());
                                s8_.booleanCastNode_ = s8_.insertAccessor(BooleanCastNode.create());
                                s8_.getIntegerConstantNode_ = s8_.insertAccessor(GetIntegerConstantNode.create());
                                s8_.modeCallNode_ = s8_.insertAccessor(DispatchNode.create());
                                s8_.raiseProfile_ = ConditionProfile.create();
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                language__3 = rubyLanguageReference__.get();
                                createNaN_cache = s8_;
                                this.state_ = state = state | 0x00080;
                                lock.unlock();
                                hasLock = false;
                                return createNaN(valueValue_, digitsValue, strictValue_, s8_.booleanCastNode_, s8_.getIntegerConstantNode_, s8_.modeCallNode_, s8_.raiseProfile_, language__3);
                            }
                            RubyLanguage createNegativeZero1_language__ = null;
                            // A BigDecimalType value that is none of the three tested constants
                            // falls through to the later instanceof checks and, if nothing else
                            // matches, to the throw.
                            if (valueValue_ == BigDecimalType.NEGATIVE_ZERO) {
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                createNegativeZero1_language__ = rubyLanguageReference__.get();
                                this.state_ = state = state | 0x00100;
                                lock.unlock();
                                hasLock = false;
                                return createNegativeZero(valueValue_, digitsValue, strictValue_, createNegativeZero1_language__);
                            }
                        }
                        // BigDecimal needs only the language reference, so these cases create no
                        // cached nodes.
                        if (valueValue instanceof BigDecimal) {
                            BigDecimal valueValue_ = (BigDecimal) valueValue;
                            RubyLanguage create3_language__ = null;
                            if (digitsValue instanceof NotProvided) {
                                NotProvided digitsValue_ = (NotProvided) digitsValue;
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                create3_language__ = rubyLanguageReference__.get();
                                this.state_ = state = state | 0x00200;
                                lock.unlock();
                                hasLock = false;
                                return create(valueValue_, digitsValue_, strictValue_, create3_language__);
                            }
                            RubyLanguage create4_language__ = null;
                            int intCast1;
                            // A digits value that is neither NotProvided nor an implicit int
                            // leaves this branch without a match.
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(digitsValue)) != 0) {
                                int digitsValue_ = RubyTypesGen.asImplicitInteger(intCast1, digitsValue);
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                create4_language__ = rubyLanguageReference__.get();
                                // Only the int cast code and the bit are recorded, because the
                                // BigDecimal test is a plain instanceof and needs no cast kind.
                                this.state_ = state = state | (intCast1 << 22) | 0x00400;
                                lock.unlock();
                                hasLock = false;
                                return create(valueValue_, digitsValue_, strictValue_, create4_language__);
                            }
                        }
                        // RubyBignum cases follow the BigDecimal pattern: language reference only,
                        // and an int cast code only when digits is given.
                        if (valueValue instanceof RubyBignum) {
                            RubyBignum valueValue_ = (RubyBignum) valueValue;
                            RubyLanguage createBignum0_language__ = null;
                            if (digitsValue instanceof NotProvided) {
                                NotProvided digitsValue_ = (NotProvided) digitsValue;
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                createBignum0_language__ = rubyLanguageReference__.get();
                                this.state_ = state = state | 0x00800;
                                lock.unlock();
                                hasLock = false;
                                return createBignum(valueValue_, digitsValue_, strictValue_, createBignum0_language__);
                            }
                            RubyLanguage createBignum1_language__ = null;
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(digitsValue)) != 0) {
                                int digitsValue_ = RubyTypesGen.asImplicitInteger(intCast1, digitsValue);
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                createBignum1_language__ = rubyLanguageReference__.get();
                                this.state_ = state = state | (intCast1 << 22) | 0x01000;
                                lock.unlock();
                                hasLock = false;
                                return createBignum(valueValue_, digitsValue_, strictValue_, createBignum1_language__);
                            }
                        }
                        // RubyBigDecimal cases follow the same two-step pattern as BigDecimal and
                        // RubyBignum.
                        if (valueValue instanceof RubyBigDecimal) {
                            RubyBigDecimal valueValue_ = (RubyBigDecimal) valueValue;
                            RubyLanguage createBigDecimal0_language__ = null;
                            if (digitsValue instanceof NotProvided) {
                                NotProvided digitsValue_ = (NotProvided) digitsValue;
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                createBigDecimal0_language__ = rubyLanguageReference__.get();
                                this.state_ = state = state | 0x02000;
                                lock.unlock();
                                hasLock = false;
                                return createBigDecimal(valueValue_, digitsValue_, strictValue_, createBigDecimal0_language__);
                            }
                            RubyLanguage createBigDecimal1_language__ = null;
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(digitsValue)) != 0) {
                                int digitsValue_ = RubyTypesGen.asImplicitInteger(intCast1, digitsValue);
                                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                if (rubyLanguageReference__ == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                createBigDecimal1_language__ = rubyLanguageReference__.get();
                                this.state_ = state = state | (intCast1 << 22) | 0x04000;
                                lock.unlock();
                                hasLock = false;
                                return createBigDecimal(valueValue_, digitsValue_, strictValue_, createBigDecimal1_language__);
                            }
                        }
                        // String cases store no caches, so only the bit and, when digits is given,
                        // the int cast code are recorded.
                        if (valueValue instanceof RubyString) {
                            RubyString valueValue_ = (RubyString) valueValue;
                            if (digitsValue instanceof NotProvided) {
                                NotProvided digitsValue_ = (NotProvided) digitsValue;
                                this.state_ = state = state | 0x08000;
                                lock.unlock();
                                hasLock = false;
                                return createString(valueValue_, digitsValue_, strictValue_);
                            }
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(digitsValue)) != 0) {
                                int digitsValue_ = RubyTypesGen.asImplicitInteger(intCast1, digitsValue);
                                // Example: int cast code 1 on an empty state gives (1 << 22) |
                                // 0x10000 = 0x410000.
                                this.state_ = state = state | (intCast1 << 22) | 0x10000;
                                lock.unlock();
                                hasLock = false;
                                return createString(valueValue_, digitsValue_, strictValue_);
                            }
                        }
                        // Last resort: only int digits, together with an object that all three
                        // negated guards reject, qualify.
                        RubyLanguage create5_language__ = null;
                        if (valueValue instanceof RubyDynamicObject) {
                            RubyDynamicObject valueValue_ = (RubyDynamicObject) valueValue;
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(digitsValue)) != 0) {
                                int digitsValue_ = RubyTypesGen.asImplicitInteger(intCast1, digitsValue);
                                if (!RubyGuards.isRubyBignum(valueValue_) && !RubyGuards.isRubyBigDecimal(valueValue_) && !RubyGuards.isRubyString(valueValue_)) {
                                    // The cast child and the condition profile are both set before
                                    // bit 0x20000 is written, because the fast path passes both
                                    // without null checks.
                                    this.create5_bigDecimalCastNode__ = super.insert(BigDecimalCastNode.create());
                                    this.create5_castProfile__ = ConditionProfile.create();
                                    LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__ == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    create5_language__ = rubyLanguageReference__.get();
                                    this.state_ = state = state | (intCast1 << 22) | 0x20000;
                                    lock.unlock();
                                    hasLock = false;
                                    return create(valueValue_, digitsValue_, strictValue_, create5_bigDecimalCastNode__, create5_castProfile__, create5_language__);
                                }
                            }
                        }
                    }
                }
                // Reached when strict is not a Boolean or when no branch matched. The exception
                // carries the three child nodes and the values that found no case.
                throw new UnsupportedSpecializationException(this, new Node[] { this.value_, this.digits_, this.strict_ }, valueValue, digitsValue, strictValue);
            } finally {
                // Unlocks only if no success path has already done so. This covers the throw above
                // and any exception raised while building caches, but not one thrown by a
                // specialization after the lock was released.
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Derived from the low 18 bits only. Cast codes in bits 18-26 do not affect the reported
         * cost.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0x0003ffff) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) clears the lowest set bit, so zero means exactly one case is active.
                // Example: 0x00004 gives MONOMORPHIC, while 0x00006 gives 0x00006 & 0x00005 =
                // 0x00004, so POLYMORPHIC.
                if (((state & 0x0003ffff) & ((state & 0x0003ffff) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Plain holder for the four profiles of bit 0x00004. It holds no child nodes, so it does
         * not need to be a Node.
         */
        @GeneratedBy(CreateBigDecimalNode.class)
        private static final class Create2Data {

            /**
             * Passed to create as the first profile, ahead of the three branch profiles, in the
             * field order used here.
             */
            @CompilationFinal ConditionProfile finiteValueProfile_;
            @CompilationFinal BranchProfile nanProfile_;
            @CompilationFinal BranchProfile positiveInfinityProfile_;
            @CompilationFinal BranchProfile negativeInfinityProfile_;

            Create2Data() {
            }
        }

        /**
         * Holder for the three branch profiles of bit 0x00020. It has the same shape as
         * Create2Data without the condition profile.
         */
        @GeneratedBy(CreateBigDecimalNode.class)
        private static final class CreateInfiniteData {

            @CompilationFinal BranchProfile nanProfile_;
            @CompilationFinal BranchProfile positiveInfinityProfile_;
            @CompilationFinal BranchProfile negativeInfinityProfile_;

            CreateInfiniteData() {
            }
        }

        /**
         * A Node subclass, so that its BooleanCastNode, GetIntegerConstantNode and DispatchNode
         * children have a parent in this tree. It is itself inserted as a child of the enclosing
         * node.
         */
        @GeneratedBy(CreateBigDecimalNode.class)
        private static final class CreateInfinityData extends Node {

            @Child BooleanCastNode booleanCastNode_;
            @Child GetIntegerConstantNode getIntegerConstantNode_;
            @Child DispatchNode modeCallNode_;
            /**
             * Plain profile data, not a child, so it is only marked compilation-final.
             */
            @CompilationFinal ConditionProfile raiseProfile_;

            CreateInfinityData() {
            }

            /**
             * NONE keeps this holder out of cost reporting. The enclosing node's getCost already
             * covers its case.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                // Exposes Node.insert, which is protected, to the enclosing class, so that
                // children can be adopted with this holder as their parent.
                return super.insert(node);
            }
        }

        /**
         * Same structure as CreateInfinityData, used by bit 0x00080 for BigDecimalType.NAN.
         * Keeping it separate gives that case its own children and raise profile.
         */
        @GeneratedBy(CreateBigDecimalNode.class)
        private static final class CreateNaNData extends Node {

            @Child BooleanCastNode booleanCastNode_;
            @Child GetIntegerConstantNode getIntegerConstantNode_;
            @Child DispatchNode modeCallNode_;
            @CompilationFinal ConditionProfile raiseProfile_;

            CreateNaNData() {
            }

            @Override
            public NodeCost getCost() {
                // Also reports NONE, so the enclosing node alone accounts for this case.
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                // Lets the enclosing class insert children under this holder, as for
                // CreateInfinityData.
                return super.insert(node);
            }
        }
    }
}

/*
 * Converts a Ruby duration argument into a long nanosecond count for a host node, choosing one of
 * four paths by the argument's runtime kind: not provided, implicit long, Double, or a fallback
 * for anything else. The inline factory wraps a 10-bit state field and one Node reference field
 * supplied by the host, and every cache bit lives in the host node passed as arg0Value. execute
 * tries the already-active paths in a fixed order and, when none accepts the value, drops to the
 * interpreter, where executeAndSpecialize sets the matching bit and computes the result. The
 * fallback path keeps its own state and dispatch child in a FallbackData node.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredFields;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyTypes;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(DurationToNanoSecondsNode.class)
public final class DurationToNanoSecondsNodeGen {

    /**
     * Shared by every host, this helper holds no state of its own; it reads and writes
     * fallback_toLongNode__field1_ and the state slice of whichever FallbackData is passed as its
     * node.
     */
    private static final ToLongNode INLINED_FALLBACK_TO_LONG_NODE_;
    /**
     * Also shared; its two profile bits live in the FallbackData passed as node, not in the host's
     * state_0_.
     */
    private static final InlinedConditionProfile INLINED_FALLBACK_DURATION_LESS_THAN_ZERO_PROFILE_;
    /**
     * Field accessor over FallbackData.fallback_state_0_, created through FallbackData's private
     * lookup so the private field is reachable; the static block below slices it between the two
     * helpers.
     */
    private static final StateField FALLBACK_DURATION_TO_NANO_SECONDS_NODE_FALLBACK_STATE_0_UPDATER = StateField.create(FallbackData.lookup_(), "fallback_state_0_");

    /**
     * The host must reserve a 10-bit state field and one Node reference field; Inlined uses them
     * as state_0_ and fallback_cache.
     */
    @NeverDefault
    public static DurationToNanoSecondsNode inline(@RequiredFields({@RequiredField(
            bits = 10,
            value = StateField.class), @RequiredField(
            type = Node.class,
            value = ReferenceField.class)}) InlineTarget target) {
        return new Inlined(target);
    }

    static {
        // Bits 0–1 of the fallback state hold the less-than-zero profile.
        INLINED_FALLBACK_DURATION_LESS_THAN_ZERO_PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, FALLBACK_DURATION_TO_NANO_SECONDS_NODE_FALLBACK_STATE_0_UPDATER.subUpdater(0, 2)));
        // Bits 2–10 (nine bits from offset 2) hold ToLongNode's state, so its bits never overlap
        // the profile's bits 0–1.
        INLINED_FALLBACK_TO_LONG_NODE_ = ToLongNodeGen.inline(InlineTarget.create(ToLongNode.class, FALLBACK_DURATION_TO_NANO_SECONDS_NODE_FALLBACK_STATE_0_UPDATER.subUpdater(2, 9), ReferenceField.create(FallbackData.lookup_(), "fallback_toLongNode__field1_", Node.class)));
    }

    @GeneratedBy(DurationToNanoSecondsNode.class)
    @DenyReplace
    private static final class Inlined extends DurationToNanoSecondsNode implements UnadoptableNode {

        /**
         * Layout: bit 0 noDuration, bit 1 long, bit 2 double, bit 3 fallback, bits 4–5 the
         * implicit-long cast code, bits 6–7 and 8–9 the two duration profiles.
         */
        private final StateField state_0_;
        private final ReferenceField<FallbackData> fallback_cache;
        private final InlinedConditionProfile duration0_durationLessThanZeroProfile_;
        private final InlinedConditionProfile duration1_durationLessThanZeroProfile_;

        private Inlined(InlineTarget target) {
            assert target.getTargetClass().isAssignableFrom(DurationToNanoSecondsNode.class);
            state_0_ = target.getState(0, 10);
            fallback_cache = target.getReference(1, FallbackData.class);
            duration0_durationLessThanZeroProfile_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, state_0_.subUpdater(6, 2)));
            duration1_durationLessThanZeroProfile_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, state_0_.subUpdater(8, 2)));
        }

        /**
         * Returns true only when no other path could claim the value, so the fallback never hides
         * a case that a more specific path would take once specialized.
         */
        private boolean fallbackGuard_(int state_0, Node arg0Value, Object arg1Value) {
            // A NotProvided value while noDuration is inactive must go to specialization to
            // activate noDuration.
            if ((state_0 & 0b1) == 0b0 /* is-not-active noDuration(NotProvided) */ && RubyTypes.isNotProvided(arg1Value)) {
                return false;
            }
            // With 0b110000 fully set, the long path already accepts every implicit conversion, so
            // an implicit-long value cannot widen it further; otherwise only non-implicit-long
            // values may use the fallback, and a Double still needs the double path activated.
            if ((state_0 & 0b10) != 0 /* is-active duration(Node, long, InlinedConditionProfile) */ && (state_0 & 0b110000) == 0b110000 || !RubyTypesGen.isImplicitLong(arg1Value)) {
                if ((state_0 & 0b100) == 0b0 /* is-not-active duration(Node, double, InlinedConditionProfile) */ && arg1Value instanceof Double) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public long execute(Node arg0Value, Object arg1Value) {
            int state_0 = state_0_.get(arg0Value);
            // With no path bits set, control goes straight to specialization.
            if ((state_0 & 0b1111) != 0 /* is-active noDuration(NotProvided), duration(Node, long, InlinedConditionProfile), duration(Node, double, InlinedConditionProfile), fallback(DurationToNanoSecondsNode.FallbackData, Object, DispatchNode, InlinedConditionProfile, ToLongNode) */) {
                if ((state_0 & 0b1) != 0 /* is-active noDuration(NotProvided) */ && RubyTypes.isNotProvided(arg1Value)) {
                    NotProvided arg1Value_ = RubyTypes.asNotProvided(arg1Value);
                    return DurationToNanoSecondsNode.noDuration(arg1Value_);
                }
                // Bits 4–5 shifted down give the cast code recorded at specialization, restricting
                // which implicit conversions this check accepts.
                if ((state_0 & 0b10) != 0 /* is-active duration(Node, long, InlinedConditionProfile) */ && RubyTypesGen.isImplicitLong((state_0 & 0b110000) >>> 4 /* extract-implicit-active duration(Node, long, InlinedConditionProfile) */, arg1Value)) {
                    long arg1Value_ = RubyTypesGen.asImplicitLong((state_0 & 0b110000) >>> 4 /* extract-implicit-active duration(Node, long, InlinedConditionProfile) */, arg1Value);
                    assert InlineSupport.validate(arg0Value, state_0_);
                    return DurationToNanoSecondsNode.duration(arg0Value, arg1Value_, duration0_durationLessThanZeroProfile_);
                }
                if ((state_0 & 0b100) != 0 /* is-active duration(Node, double, InlinedConditionProfile) */ && arg1Value instanceof Double) {
                    double arg1Value_ = (double) arg1Value;
                    assert InlineSupport.validate(arg0Value, state_0_);
                    return DurationToNanoSecondsNode.duration(arg0Value, arg1Value_, duration1_durationLessThanZeroProfile_);
                }
                if ((state_0 & 0b1000) != 0 /* is-active fallback(DurationToNanoSecondsNode.FallbackData, Object, DispatchNode, InlinedConditionProfile, ToLongNode) */) {
                    // The reference is published after its child is set, so a null here means the
                    // data is not yet visible and the value is re-specialized.
                    FallbackData s3_ = (FallbackData) this.fallback_cache.get(arg0Value);
                    if (s3_ != null) {
                        if (fallbackGuard_(state_0, arg0Value, arg1Value)) {
                            return DurationToNanoSecondsNode.duration(s3_, arg1Value, s3_.durationToNanoSeconds_, DurationToNanoSecondsNodeGen.INLINED_FALLBACK_DURATION_LESS_THAN_ZERO_PROFILE_, DurationToNanoSecondsNodeGen.INLINED_FALLBACK_TO_LONG_NODE_);
                        }
                    }
                }
            }
            // State is about to change, so compiled code built on the old state is discarded
            // before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value);
        }

        private long executeAndSpecialize(Node arg0Value, Object arg1Value) {
            int state_0 = state_0_.get(arg0Value);
            // Checks run in the same order as execute, so a value always settles on the first path
            // that accepts it.
            if (RubyTypes.isNotProvided(arg1Value)) {
                NotProvided arg1Value_ = RubyTypes.asNotProvided(arg1Value);
                state_0 |= 0b1 /* add-active noDuration(NotProvided) */;
                state_0_.set(arg0Value, state_0);;
                return DurationToNanoSecondsNode.noDuration(arg1Value_);
            }
            int longCast1;
            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arg1Value)) != 0) {
                long arg1Value_ = RubyTypesGen.asImplicitLong(longCast1, arg1Value);
                // The nonzero cast code goes into bits 4–5; a code of 1 sets 0b01_0000, which
                // execute later extracts back to 1.
                state_0 |= longCast1 << 4 /* set-implicit-active duration(Node, long, InlinedConditionProfile) */;
                state_0 |= 0b10 /* add-active duration(Node, long, InlinedConditionProfile) */;
                state_0_.set(arg0Value, state_0);;
                assert InlineSupport.validate(arg0Value, state_0_);
                return DurationToNanoSecondsNode.duration(arg0Value, arg1Value_, duration0_durationLessThanZeroProfile_);
            }
            if (arg1Value instanceof Double) {
                double arg1Value_ = (double) arg1Value;
                state_0 |= 0b100 /* add-active duration(Node, double, InlinedConditionProfile) */;
                state_0_.set(arg0Value, state_0);;
                assert InlineSupport.validate(arg0Value, state_0_);
                return DurationToNanoSecondsNode.duration(arg0Value, arg1Value_, duration1_durationLessThanZeroProfile_);
            }
            // Inserted as a child of the host so the dispatch node and the fallback helpers' state
            // are adopted under it.
            FallbackData s3_ = (FallbackData) arg0Value.insert(new FallbackData());
            DispatchNode durationToNanoSeconds__ = s3_.insert(DispatchNode.create());
            // DispatchNode.create is marked as never returning the default, and this check
            // enforces it at runtime.
            Objects.requireNonNull(durationToNanoSeconds__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s3_.durationToNanoSeconds_ = durationToNanoSeconds__;
            // Ensures the write of durationToNanoSeconds_ is visible before the reference is
            // published, so execute sees either null or a fully set FallbackData.
            VarHandle.storeStoreFence();
            this.fallback_cache.set(arg0Value, s3_);
            state_0 |= 0b1000 /* add-active fallback(DurationToNanoSecondsNode.FallbackData, Object, DispatchNode, InlinedConditionProfile, ToLongNode) */;
            state_0_.set(arg0Value, state_0);;
            // s3_ is passed as the node so both static helpers keep their state in this
            // FallbackData.
            return DurationToNanoSecondsNode.duration(s3_, arg1Value, durationToNanoSeconds__, DurationToNanoSecondsNodeGen.INLINED_FALLBACK_DURATION_LESS_THAN_ZERO_PROFILE_, DurationToNanoSecondsNodeGen.INLINED_FALLBACK_TO_LONG_NODE_);
        }

    }

    @GeneratedBy(DurationToNanoSecondsNode.class)
    @DenyReplace
    private static final class FallbackData extends Node implements SpecializationDataNode {

        @SuppressWarnings("unused")
        @CompilationFinal @UnsafeAccessedField private int fallback_state_0_;
        @Child DispatchNode durationToNanoSeconds_;
        @SuppressWarnings("unused")
        @Child @UnsafeAccessedField private Node fallback_toLongNode__field1_;

        FallbackData() {
        }

        /**
         * Gives the field accessors access to this class's private fields.
         */
        private static Lookup lookup_() {
            return MethodHandles.lookup();
        }

    }
}

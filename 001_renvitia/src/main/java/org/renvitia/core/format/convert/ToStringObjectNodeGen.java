/*
 * Converts a format value for a Truffle format node through three specializations: nil, values the
 * inlined string library reports as Ruby strings, and values RubyGuards reports as non-strings.
 * Both execute entry points share one fast path that tests bits of state_0_ to see which
 * specializations are already active. A value no active specialization accepts falls to
 * executeAndSpecialize, which sets the matching bit and calls the handler. Bits are only ever
 * added, so the node widens over time. The inlined helpers keep their state in sub-ranges of
 * state_0_ and state_1_ rather than in separate child nodes.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;

import java.lang.invoke.MethodHandles;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypes;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(ToStringObjectNode.class)
@SuppressWarnings({"javadoc", "unused", "cast", "deprecation"})
public final class ToStringObjectNodeGen extends ToStringObjectNode {

    private static final InlineSupport.StateField STATE_1_ToStringObjectNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
    // The inlined string library keeps its state in bits 0 to 5 of state_1_.
    private static final RubyStringLibrary INLINED_TO_STRING_STRING1_STRINGS_ = RubyStringLibrary.inline(
            InlineSupport.InlineTarget.create(RubyStringLibrary.class,
                STATE_1_ToStringObjectNode_UPDATER.subUpdater(0, 6)));
    private static final InlineSupport.StateField STATE_0_ToStringObjectNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    // Bits 0 to 2 of state_0_ are the specialization flags, so this profile takes bits 3 and 4.
    // The to-str node below takes bits 5 to 7. Overlapping ranges would let one helper overwrite
    // another's bits or the flags.
    private static final InlinedConditionProfile INLINED_TO_STRING_NOT_STRING_PROFILE_ = InlinedConditionProfile.inline(
            InlineSupport.InlineTarget.create(InlinedConditionProfile.class,
                STATE_0_ToStringObjectNode_UPDATER.subUpdater(3, 2)));
    // Besides its state bits, the inlined to-str node stores a node reference in
    // toString_toStrNode__field1_, reached through the field handle.
    private static final org.renvitia.core.cast.ToStrNode INLINED_TO_STRING_TO_STR_NODE_ = org.renvitia.core.cast.ToStrNodeGen.inline(
            InlineSupport.InlineTarget.create(org.renvitia.core.cast.ToStrNode.class,
                STATE_0_ToStringObjectNode_UPDATER.subUpdater(5, 3),
                InlineSupport.ReferenceField.create(MethodHandles.lookup(), "toString_toStrNode__field1_", Node.class)));

    @Child private FormatNode valueNode;
    // Specialization flags: bit 0 is nil, bit 1 is Ruby string, bit 2 is any other value; higher
    // bits belong to the inlined profile and to-str node.
    @CompilationFinal @UnsafeAccessedField private int state_0_;
    @CompilationFinal @UnsafeAccessedField private int state_1_;

    @Child @UnsafeAccessedField private Node toString_toStrNode__field1_;

    private ToStringObjectNodeGen(FormatNode value) {
        this.valueNode = value;
    }

    @Override
    public Object executeToStringObject(VirtualFrame frameValue, Object value) {
        int state_0 = state_0_;
        // Zero in the low three bits means nothing has been specialized yet, so the first call
        // always goes to executeAndSpecialize.
        if ((state_0 & 0b111) != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-active toStringString(Nil) */) {
                if (RubyTypes.isNil(value)) {
                    Nil nilValue__ = RubyTypes.asNil(value);
                    return toStringString(nilValue__);
                }
            }
            // One combined test skips both remaining guards when neither bit 1 nor bit 2 is set.
            if ((state_0 & 0b110) != 0 /* is-active toStringString(Object) || toString(Object) */) {
                if ((state_0 & 0b10) != 0 /* is-active toStringString(Object) */) {
                    if (INLINED_TO_STRING_STRING1_STRINGS_.isRubyString(this, value)) {
                        return toStringString(value, INLINED_TO_STRING_STRING1_STRINGS_);
                    }
                }
                if ((state_0 & 0b100) != 0 /* is-active toString(Object) */) {
                    if (RubyGuards.isNotRubyString(value)) {
                        return toString(frameValue, value, INLINED_TO_STRING_NOT_STRING_PROFILE_, INLINED_TO_STRING_TO_STR_NODE_);
                    }
                }
            }
        }
        // The state is about to change, so compiled code built on the old state is invalidated
        // before specializing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_0 = state_0_;
        Object value = this.valueNode.execute(frameValue);
        if ((state_0 & 0b111) != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-active toStringString(Nil) */) {
                if (RubyTypes.isNil(value)) {
                    Nil nilValue__ = RubyTypes.asNil(value);
                    return toStringString(nilValue__);
                }
            }
            if ((state_0 & 0b110) != 0 /* is-active toStringString(Object) || toString(Object) */) {
                if ((state_0 & 0b10) != 0 /* is-active toStringString(Object) */) {
                    if (INLINED_TO_STRING_STRING1_STRINGS_.isRubyString(this, value)) {
                        return toStringString(value, INLINED_TO_STRING_STRING1_STRINGS_);
                    }
                }
                if ((state_0 & 0b100) != 0 /* is-active toString(Object) */) {
                    if (RubyGuards.isNotRubyString(value)) {
                        return toString(frameValue, value, INLINED_TO_STRING_NOT_STRING_PROFILE_, INLINED_TO_STRING_TO_STR_NODE_);
                    }
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object value) {
        // Guards are tried in the order nil, string, non-string. For example, a first call with a
        // Ruby string leaves state 0b010, and a later nil makes it 0b011.
        int state_0 = state_0_;
        if (RubyTypes.isNil(value)) {
            Nil nilValue__ = RubyTypes.asNil(value);
            state_0 = state_0 | 0b1 /* add-active toStringString(Nil) */;
            state_0_ = state_0;
            return toStringString(nilValue__);
        }
        // When the string specialization is already active and the guard holds, the flag is set
        // without touching state_0_.
        boolean stringGuardCacheHit_;
        stringGuardCacheHit_ = false;
        if ((state_0 & 0b10) != 0 /* is-active toStringString(Object) */ && INLINED_TO_STRING_STRING1_STRINGS_.isRubyString(this, value)) {
            stringGuardCacheHit_ = true;
        }
        // The bit is written only when it is not already set.
        if (!stringGuardCacheHit_ && INLINED_TO_STRING_STRING1_STRINGS_.isRubyString(this, value) && (state_0 & 0b10) == 0 /* is-not-active toStringString(Object) */) {
            state_0 = state_0 | 0b10 /* add-active toStringString(Object) */;
            state_0_ = state_0;
            stringGuardCacheHit_ = true;
        }
        if (stringGuardCacheHit_) {
            return toStringString(value, INLINED_TO_STRING_STRING1_STRINGS_);
        }
        // Covers values the string library rejected; this is where bit 2 is enabled.
        if (RubyGuards.isNotRubyString(value)) {
            state_0 = state_0 | 0b100 /* add-active toString(Object) */;
            state_0_ = state_0;
            return toString(frameValue, value, INLINED_TO_STRING_NOT_STRING_PROFILE_, INLINED_TO_STRING_TO_STR_NODE_);
        }
        // Reached only when none of the three guards accept the value; the exception names
        // valueNode as the source.
        throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, value);
    }

    @NeverDefault
    public static ToStringObjectNode create(FormatNode value) {
        return new ToStringObjectNodeGen(value);
    }
}

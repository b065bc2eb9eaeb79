/*
 * Converts a value to a string for a format operation by picking one of three cases: a mutable
 * Ruby string, an immutable Ruby string, or any other object, which goes through a dispatch node.
 * Each case that has been seen sets its own bit in state_0_. Both execute methods test those bits
 * together with the value's type. When none of them fits, they fall back to executeAndSpecialize,
 * which sets the bit, caches what the case needs and runs it. The frame-based execute first
 * evaluates the child valueNode.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.string.ImmutableRubyString;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(ToStrNode.class)
public final class ToStrNodeGen extends ToStrNode {

    /**
     * subUpdater(3, 1) gives the error profile the single bit 3 of state_0_, and subUpdater(4, 6)
     * gives the string library bits 4 to 9, so neither overlaps the case bits 0 to 2.
     */
    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    private static final InlinedBranchProfile INLINED_ERROR_PROFILE = InlinedBranchProfile
            .inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(3, 1)));
    private static final RubyStringLibrary INLINED_STRING_LIB = RubyStringLibrary.inline(InlineSupport.InlineTarget
            .create(RubyStringLibrary.class, STATE_UPDATER.subUpdater(4, 6)));

    @Child private FormatNode valueNode;

    /**
     * Marked compilation-final, so compiled code treats it as a constant. Any change to it must
     * therefore be preceded by invalidation.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * Stays null until the object case is first enabled.
     */
    @Child private DispatchNode toStrNode;

    private ToStrNodeGen(FormatNode value) {
        this.valueNode = value;
    }

    @Override
    public Object execute(Object value) {
        int state = state_0_;
        // Zero means no case has run yet, so the value goes straight to specialization.
        if ((state & 0b111) != 0) {
            if ((state & 0b001) != 0 && value instanceof RubyString) {
                RubyString valueRubyString_ = (RubyString) value;
                return coerceRubyString(valueRubyString_);
            }
            if ((state & 0b010) != 0 && value instanceof ImmutableRubyString) {
                ImmutableRubyString valueImmutableRubyString_ = (ImmutableRubyString) value;
                return coerceImmutableRubyString(valueImmutableRubyString_);
            }
            // Tested after both string checks, so a string value never reaches this case while its
            // own bit is set.
            if ((state & 0b100) != 0 && this.toStrNode != null && (RubyGuards.isNotRubyString(value))) {
                return coerceObject(value, INLINED_ERROR_PROFILE, this.toStrNode, INLINED_STRING_LIB);
            }
        }
        // Leaves compiled code, because the state is about to change. For example, state 0b001
        // with a non-string value adds 0b100.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_0_;
        // The child is evaluated after state is read. A value that fits no enabled case still
        // falls through to specialization.
        Object value = this.valueNode.execute(frameValue);
        if ((state & 0b111) != 0) {
            if ((state & 0b001) != 0 && value instanceof RubyString) {
                RubyString valueRubyString_ = (RubyString) value;
                return coerceRubyString(valueRubyString_);
            }
            if ((state & 0b010) != 0 && value instanceof ImmutableRubyString) {
                ImmutableRubyString valueImmutableRubyString_ = (ImmutableRubyString) value;
                return coerceImmutableRubyString(valueImmutableRubyString_);
            }
            if ((state & 0b100) != 0 && this.toStrNode != null && (RubyGuards.isNotRubyString(value))) {
                return coerceObject(value, INLINED_ERROR_PROFILE, this.toStrNode, INLINED_STRING_LIB);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private Object executeAndSpecialize(Object value) {
        int state = state_0_;
        // Cases are tried in the same order as on the fast path, so a value's type decides its
        // case regardless of which bits are already set.
        if (value instanceof RubyString) {
            RubyString valueRubyString_ = (RubyString) value;
            state = state | 0b001;
            state_0_ = state;
            return coerceRubyString(valueRubyString_);
        }
        if (value instanceof ImmutableRubyString) {
            ImmutableRubyString valueImmutableRubyString_ = (ImmutableRubyString) value;
            state = state | 0b010;
            state_0_ = state;
            return coerceImmutableRubyString(valueImmutableRubyString_);
        }
        if (RubyGuards.isNotRubyString(value)) {
            // insert adopts the new dispatch node as a child of this node.
            DispatchNode toStrNodeNode__ = this.insert((DispatchNode.create()));
            Objects.requireNonNull(toStrNodeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // Orders the writes so that a reader which sees the non-null field or the bit also
            // sees a fully built node.
            VarHandle.storeStoreFence();
            this.toStrNode = toStrNodeNode__;
            state = state | 0b100;
            state_0_ = state;
            return coerceObject(value, INLINED_ERROR_PROFILE, toStrNodeNode__, INLINED_STRING_LIB);
        }
        // Reached only when none of the three guards accepts the value.
        throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, new Object[] {value});
    }

    @NeverDefault
    public static ToStrNode create(FormatNode value) {
        return new ToStrNodeGen(value);
    }

}

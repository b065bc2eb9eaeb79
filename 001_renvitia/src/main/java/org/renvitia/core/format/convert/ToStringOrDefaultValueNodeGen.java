/*
 * Converts a format value, dispatching nil to toStringNil and every other value to toString, both
 * inherited from the parent class. The parent receives the conversion settings through the
 * constructors; this class adds the valueNode child and the dispatch. state_0_ records which of
 * the two specializations are active. Both execute paths fall back to executeAndSpecialize on a
 * miss.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypes;

@GeneratedBy(ToStringOrDefaultValueNode.class)
@SuppressWarnings({"javadoc", "unused", "cast", "deprecation"})
public final class ToStringOrDefaultValueNodeGen extends ToStringOrDefaultValueNode {

    @Child private FormatNode valueNode;
    // Bit 0 marks the nil specialization active and bit 1 the non-nil one.
    @CompilationFinal private int state_0_;

    // Leaves specialClassBehaviour to the parent's shorter constructor.
    private ToStringOrDefaultValueNodeGen(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, FormatNode value) {
        super(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil);
        this.valueNode = value;
    }

    // Same as above, but also forwards specialClassBehaviour to the parent.
    private ToStringOrDefaultValueNodeGen(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, boolean specialClassBehaviour, FormatNode value) {
        super(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil, specialClassBehaviour);
        this.valueNode = value;
    }

    // Serves callers that already have the value; execute below evaluates valueNode first.
    @Override
    public Object executeToString(Object value) {
        int state_0 = state_0_;
        // A zero state means no specialization is active yet, so both guards are skipped.
        if (state_0 != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-active toStringNil */) {
                if (RubyTypes.isNil(value)) {
                    Nil nilObject__ = RubyTypes.asNil(value);
                    return toStringNil(nilObject__);
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active toString */) {
                if (!RubyGuards.isNil(value)) {
                    return toString(value);
                }
            }
        }
        // Leaves compiled code before the state changes, so that code is rebuilt with the new
        // bits.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_0 = state_0_;
        Object value = this.valueNode.execute(frameValue);
        if (state_0 != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-active toStringNil */) {
                if (RubyTypes.isNil(value)) {
                    Nil nilObject__ = RubyTypes.asNil(value);
                    return toStringNil(nilObject__);
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active toString */) {
                if (!RubyGuards.isNil(value)) {
                    return toString(value);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    // Example: a first call with nil sets state 0b01; a later non-nil value makes it 0b11, after
    // which both fast-path branches run.
    private Object executeAndSpecialize(Object value) {
        int state_0 = state_0_;
        if (RubyTypes.isNil(value)) {
            Nil nilObject__ = RubyTypes.asNil(value);
            state_0 = state_0 | 0b1 /* add-active toStringNil */;
            state_0_ = state_0;
            return toStringNil(nilObject__);
        }
        if (!RubyGuards.isNil(value)) {
            state_0 = state_0 | 0b10 /* add-active toString */;
            state_0_ = state_0;
            return toString(value);
        }
        // Reached only if RubyTypes.isNil and RubyGuards.isNil both reject the value.
        throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, value);
    }

    // Builds the node without specialClassBehaviour, using the matching parent constructor.
    public static ToStringOrDefaultValueNode create(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, FormatNode value) {
        return new ToStringOrDefaultValueNodeGen(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil, value);
    }

    public static ToStringOrDefaultValueNode create(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, boolean specialClassBehaviour, FormatNode value) {
        return new ToStringOrDefaultValueNodeGen(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil, specialClassBehaviour, value);
    }
}

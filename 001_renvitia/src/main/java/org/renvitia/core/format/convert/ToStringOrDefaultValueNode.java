/*
 * Converts a format value to String bytes through an inner ToStringNode, but returns valueOnNil
 * for nil instead of raising. The inner node always gets a null frame, so it neither marks taint
 * nor tracks encoding.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;

/**
 * A format value as ToStringNode converts it, or valueOnNil for nil (%s, %p and the like).
 */
@NodeChild("value")
@ImportStatic(RubyGuards.class)
public abstract class ToStringOrDefaultValueNode extends FormatNode {

    private final Object valueOnNil;

    @Child private ToStringNode toStringNode;

    public ToStringOrDefaultValueNode(boolean convertNumbersToStrings, String conversionMethod,
            boolean inspectOnConversionFailure, Object valueOnNil) {
        this.valueOnNil = valueOnNil;
        // The inner node gets no nil default and no child. That is safe because nil is handled by
        // this node and never reaches it.
        this.toStringNode = ToStringNodeGen.create(convertNumbersToStrings, conversionMethod,
                inspectOnConversionFailure, null, null);
    }

    /**
     * The conversions of ToStringNode have no case of their own for classes: specialClassBehaviour
     * changes nothing here.
     */
    public ToStringOrDefaultValueNode(boolean convertNumbersToStrings, String conversionMethod,
            boolean inspectOnConversionFailure, Object valueOnNil, boolean specialClassBehaviour) {
        this(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil);
    }

    public abstract Object executeToString(Object value);

    @Specialization
    protected Object toStringNil(Nil nil) {
        return valueOnNil;
    }

    @Specialization(guards = "!isNil(value)")
    protected Object toString(Object value) {
        // The null frame is why taint and encoding are not tracked for values converted here.
        return toStringNode.executeToString(null, value);
    }

}

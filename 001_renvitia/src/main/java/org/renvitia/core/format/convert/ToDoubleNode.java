/*
 * Widens an int, long or double to a double. No other type has a specialization, so anything else
 * reaching this node makes the DSL raise.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * A Ruby Integer that fits a long, or a Float, as a double.
 */
@NodeChild("value")
public abstract class ToDoubleNode extends FormatNode {

    public abstract double executeToDouble(VirtualFrame frame, Object value);

    @Specialization
    protected double toDouble(int value) {
        return value;
    }

    @Specialization
    protected double toDouble(long value) {
        // Longs above 2^53 may round. For example, 2^53 + 1 becomes 2^53.
        return value;
    }

    @Specialization
    protected double toDouble(double value) {
        return value;
    }

}

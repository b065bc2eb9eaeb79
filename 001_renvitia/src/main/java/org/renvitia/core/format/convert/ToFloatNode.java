/*
 * Narrows a double child value to float; Java rounds to nearest, and overflow gives infinity.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;

@NodeChild("value")
public abstract class ToFloatNode extends FormatNode {

    @Specialization
    protected float toFloat(double object) {
        return (float) object;
    }

}

/*
 * Evaluates the operand of `*value` in a call and normalizes it to a RubyArray. It then wraps the
 * array in ArgumentsExpander.SplattedArgument so the call expands it. An Array passes through, nil
 * becomes an empty Array, and anything else is sent to_a.
 */
package org.renvitia.language.dispatch;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;

/**
 * `*value` among the arguments of a call: the value as an Array (to_a for other objects, nil gives
 * none), marked so the call spreads it.
 */
public final class SplatToArgumentNode extends RubyContextSourceNode {

    @Child private RubyNode child;
    /**
     * PRIVATE_RETURN_MISSING lets a receiver without to_a yield MISSING instead of raising, and it
     * allows a private to_a.
     */
    @Child private DispatchNode toA = DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING);

    public SplatToArgumentNode(RubyNode child) {
        this.child = child;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object value = child.execute(frame);
        final RubyArray array;
        if (value instanceof RubyArray) {
            array = (RubyArray) value;
        } else if (value == nil) {
            array = ArrayHelpers.createEmptyArray(getContext());
        } else {
            final Object converted = toA.call(value, "to_a");
            // No to_a, or a to_a that returns nil, wraps the value as a single element: `*obj`
            // with no to_a gives [obj].
            if (converted == DispatchNode.MISSING || converted == nil) {
                array = ArrayHelpers.createArray(getContext(), new Object[]{ value });
            } else if (converted instanceof RubyArray) {
                array = (RubyArray) converted;
            } else {
                throw new RaiseException(getContext(),
                        coreExceptions().typeErrorCantConvertTo(value, "Array", "to_a", converted, this));
            }
        }
        return new ArgumentsExpander.SplattedArgument(array);
    }

}

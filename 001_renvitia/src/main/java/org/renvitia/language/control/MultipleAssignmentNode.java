/*
 * Turns the right-hand value into an element array, then hands each element to its target by
 * writing it into the shared element slot and running the target, which reads it back. Pre-targets
 * take elements from the front, the rest target takes the middle as a new Array, and post-targets
 * take what follows. Missing elements become nil. The whole expression answers the original value,
 * not the element array.
 */
package org.renvitia.language.control;

import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.ArrayToObjectArrayNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * `a, (b, *c), d = value`: spreads the value (an Array, what to_ary gives, or the value alone) over the
 * targets. Each target is an assignment whose value reads the element from a hidden variable.
 */
public final class MultipleAssignmentNode extends RubyContextSourceNode {

    @Child private RubyNode valueNode;
    /**
     * A frame slot shared by all targets; it holds the current element only between the write in
     * assign and the target's read of it.
     */
    private final FrameSlot elementSlot;
    @Children private final RubyNode[] preTargets;
    @Child private RubyNode restTarget;
    @Children private final RubyNode[] postTargets;
    @Child private DispatchNode toAryNode;
    @Child private ArrayToObjectArrayNode toObjectArrayNode = ArrayToObjectArrayNode.create();

    public MultipleAssignmentNode(RubyNode valueNode, FrameSlot elementSlot, RubyNode[] preTargets,
            RubyNode restTarget, RubyNode[] postTargets) {
        this.valueNode = valueNode;
        this.elementSlot = elementSlot;
        this.preTargets = preTargets;
        this.restTarget = restTarget;
        this.postTargets = postTargets;
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        final Object value = valueNode.execute(frame);
        final Object[] elements = toElements(value);
        final int count = elements.length;
        for (int n = 0; n < preTargets.length; n++) {
            assign(frame, preTargets[n], n < count ? elements[n] : nil);
        }
        if (restTarget != null) {
            // end is where the post-targets begin. With 5 elements, 1 pre and 1 post target, end =
            // max(1, 4) = 4, so rest gets elements 1 to 3 and the post target gets element 4. With
            // 1 element, 2 pre and 1 post target, end = 2, rest is empty and the post target gets
            // nil.
            final int end = Math.max(preTargets.length, count - postTargets.length);
            final Object[] rest = preTargets.length < end ? copyOfRange(elements, preTargets.length, end)
                    : RubyNode.EMPTY_ARGUMENTS;
            assign(frame, restTarget, ArrayHelpers.createArray(getContext(), rest));
            for (int n = 0; n < postTargets.length; n++) {
                assign(frame, postTargets[n], end + n < count ? elements[end + n] : nil);
            }
        }
        return value;
    }

    private void assign(VirtualFrame frame, RubyNode target, Object element) {
        frame.setObject(elementSlot, element);
        target.doExecuteVoid(frame);
    }

    /**
     * nil alone spreads as one nil element. Any other non-Array is asked for to_ary with private
     * lookup, and the value itself becomes the single element when to_ary is missing or answers
     * nil. Any other answer that is not an Array raises TypeError.
     */
    private Object[] toElements(Object value) {
        if (value instanceof RubyArray) {
            return toObjectArrayNode.executeToObjectArray((RubyArray) value);
        }
        if (value == nil) {
            return new Object[]{ nil };
        }
        // This is created on the first value that is neither an Array nor nil, after a
        // deoptimization, so code that only sees Arrays never carries a dispatch node.
        if (toAryNode == null) {
            transferToInterpreterAndInvalidate();
            toAryNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
        }
        final Object converted = toAryNode.call(value, "to_ary");
        if (converted instanceof RubyArray) {
            return toObjectArrayNode.executeToObjectArray((RubyArray) converted);
        } else if (converted == DispatchNode.MISSING || converted == nil) {
            return new Object[]{ value };
        }
        throw new RaiseException(getContext(),
                coreExceptions().typeErrorCantConvertTo(value, "Array", "to_ary", converted, this));
    }

    /**
     * Kept behind a boundary so the copy is not partially evaluated.
     */
    @TruffleBoundary
    private static Object[] copyOfRange(Object[] elements, int from, int to) {
        return Arrays.copyOfRange(elements, from, to);
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return language.coreStrings.ASSIGNMENT.createInstance(context);
    }

}

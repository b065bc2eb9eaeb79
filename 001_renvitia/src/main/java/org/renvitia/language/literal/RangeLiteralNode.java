package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.range.RubyIntRange;
import org.renvitia.core.range.RubyLongRange;
import org.renvitia.core.range.RubyObjectRange;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/** `a..b` and `a...b`: a new Range. Ends that are not Integers must be comparable with <=> (either may
 * be nil). */
public final class RangeLiteralNode extends RubyContextSourceNode {

    @Child private RubyNode begin;
    @Child private RubyNode end;
    private final boolean excludeEnd;
    @Child private DispatchNode compareNode;

    public RangeLiteralNode(RubyNode begin, RubyNode end, boolean excludeEnd) {
        this.begin = begin;
        this.end = end;
        this.excludeEnd = excludeEnd;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object beginValue = begin.execute(frame);
        final Object endValue = end.execute(frame);
        final RubyClass rangeClass = coreLibrary().rangeClass;
        if (beginValue instanceof Integer && endValue instanceof Integer) {
            return new RubyIntRange(rangeClass, rangeClass.instanceShape, excludeEnd, (int) beginValue,
                    (int) endValue);
        } else if (isLong(beginValue) && isLong(endValue)) {
            return new RubyLongRange(rangeClass, rangeClass.instanceShape, excludeEnd,
                    ((Number) beginValue).longValue(), ((Number) endValue).longValue());
        }
        if (beginValue != nil && endValue != nil) {
            if (compareNode == null) {
                transferToInterpreterAndInvalidate();
                compareNode = insert(DispatchNode.create());
            }
            if (compareNode.call(beginValue, "<=>", endValue) == nil) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("bad value for range", this));
            }
        }
        return new RubyObjectRange(rangeClass, rangeClass.instanceShape, excludeEnd, beginValue, endValue);
    }

    private static boolean isLong(Object value) {
        return value instanceof Integer || value instanceof Long;
    }

}

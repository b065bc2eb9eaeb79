/*
 * Narrows its child's value to an int when that value is a long within int range, and leaves other
 * longs and every non-integer value as they are. The four specializations cover ints, fitting
 * longs, longs that do not fit, and everything else, so each value takes exactly one path.
 */
package org.renvitia.core.numeric;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * Gives the value of its child as an int when it is a long that fits; any other value unchanged.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "value", type = RubyNode.class)
public abstract class FixnumLowerNode extends RubyContextSourceNode {

    public static FixnumLowerNode create(RubyNode value) {
        return FixnumLowerNodeGen.create(value);
    }

    public abstract Object executeLower(Object value);

    @Specialization
    protected int lower(int value) {
        return value;
    }

    /**
     * For example 5L becomes 5, while 2147483648L fails the guard and stays a long.
     */
    @Specialization(guards = "canLower(value)")
    protected int lower(long value) {
        return (int) value;
    }

    @Specialization(guards = "!canLower(value)")
    protected long lowerFails(long value) {
        return value;
    }

    /**
     * The guards exclude int and long, so this case never overlaps the numeric ones above.
     */
    @Specialization(guards = { "!isInteger(value)", "!isLong(value)" })
    protected Object passThrough(Object value) {
        return value;
    }

    protected static boolean canLower(long value) {
        return FixnumOrBignumNode.fitsIntoInteger(value);
    }

}

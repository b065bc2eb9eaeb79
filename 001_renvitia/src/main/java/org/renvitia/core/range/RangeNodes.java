/*
 * Implements Range's core methods and primitives over three representations: RubyIntRange and
 * RubyLongRange with primitive ends, and RubyObjectRange with arbitrary ends that may be nil. Each
 * method specializes on the representation, using direct loops for int and long ends. For other
 * ranges it falls back to the shared iterate helper, which walks an object range by succ. NewNode
 * picks the representation when a range is built and makes int and long ranges only for the plain
 * Range class; checkComparable and NewNode both reject ends whose <=> answers nil.
 * NormalizedStartLengthNode and ToIntRangeNode turn ranges into array indexes.
 */
package org.renvitia.core.range;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.function.Predicate;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.jcodings.specific.USASCIIEncoding;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.builtins.PrimitiveNode;
import org.renvitia.core.array.ArrayBuilderNode;
import org.renvitia.core.array.ArrayBuilderNode.BuilderState;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.BooleanCastWithDefaultNodeGen;
import org.renvitia.core.cast.ToIntNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.yield.YieldNode;

@CoreModule(value = "Range", isClass = true)
public abstract class RangeNodes {

    /**
     * The values a range of objects goes through, from its begin by succ, given to the action until it
     * returns false or the end is passed.
     */
    @TruffleBoundary
    static void iterate(RubyContext context, RubyObjectRange range, Predicate<Object> action) {
        // The uncached dispatcher is used because iterate is static and has no node in which to
        // cache dispatches.
        final DispatchNode dispatch = DispatchNode.getUncached();
        final Object begin = range.begin;
        final Object end = range.end;
        final boolean integers = RubyGuards.isRubyInteger(begin);
        // Integers are always iterable; any other begin must answer respond_to?(:succ), and a nil
        // begin never passes, so beginless ranges raise TypeError here.
        if (begin == Nil.INSTANCE ||
                !integers && !(boolean) dispatch.call(begin, "respond_to?", context.getLanguage().getSymbol("succ"))) {
            throw new RaiseException(context, context.getCoreExceptions().typeError(
                    "can't iterate from " + context.getCoreLibrary().getLogicalClass(begin).fields.getName(), null));
        }
        // Both ends must be all-digit strings; "9".."10" counts as numbers, while "9".."1a" takes
        // the succ path below.
        if (isDigits(begin) && isDigits(end)) {
            // Strings of digits count as numbers, each as wide as the begin at least (zeros in front).
            final String format = "%0" + ((RubyString) begin).rope.byteLength() + "d";
            final BigInteger last = new BigInteger(end.toString());
            BigInteger n = new BigInteger(begin.toString());
            // compareTo must be below 0 for an exclusive end and below 1, so at most equal, for an
            // inclusive one. With "08".."11" the format is %02d and the values are "08", "09",
            // "10", "11"; a wider number prints all its digits.
            while (n.compareTo(last) < (range.excludedEnd ? 0 : 1)) {
                if (!action.test(StringOperations.createString(context,
                        RopeOperations.encodeAscii(String.format(format, n), USASCIIEncoding.INSTANCE)))) {
                    // A false answer from the action stops the walk early.
                    return;
                }
                n = n.add(BigInteger.ONE);
            }
            return;
        }
        // Strings compare with the end only at the begin; then they go on until equal to it, or longer.
        final boolean strings = begin instanceof RubyString && end instanceof RubyString;
        Object value = begin;
        while (true) {
            // An endless range has no end to compare against, so only the action can stop it.
            if (end != Nil.INSTANCE) {
                int comparison = compare(context, dispatch, value, end);
                // After the begin, an unequal string is judged by length alone: in "a".."aa", "b"
                // <=> "aa" is 1 but "b" is shorter, so it counts as -1 and the walk goes on
                // through "z" to "aa", where <=> is 0.
                if (strings && value != begin && comparison != 0) {
                    comparison = ((RubyString) value).rope.byteLength() > ((RubyString) end).rope.byteLength() ? 1 : -1;
                }
                // A value past the end stops before the action; an equal value stops here only for
                // an exclusive end.
                if (comparison > 0 || (comparison == 0 && range.excludedEnd)) {
                    return;
                }
                // An inclusive end is given to the action and then ends the walk, so succ is never
                // called past it.
                if (!action.test(value) || comparison == 0) {
                    return;
                }
            } else if (!action.test(value)) {
                return;
            }
            // Integers step with successor rather than dispatching succ.
            value = integers ? successor(value) : dispatch.call(value, "succ");
        }
    }

    private static boolean isDigits(Object value) {
        // Digits only, at least one; a sign or any other character does not match.
        return value instanceof RubyString && value.toString().matches("[0-9]+");
    }

    private static Object successor(Object integer) {
        // Bignums and Long.MAX_VALUE go through Ruby's + so the result can grow into a bignum
        // instead of overflowing.
        if (integer instanceof RubyBignum || ((Number) integer).longValue() == Long.MAX_VALUE) {
            return DispatchNode.getUncached().call(integer, "+", 1);
        }
        final long value = ((Number) integer).longValue();
        // Stays an int while it fits: 2147483647 becomes the long 2147483648.
        return RubyGuards.fitsInInteger(value + 1) ? (Object) (int) (value + 1) : (Object) (value + 1);
    }

    private static int compare(RubyContext context, DispatchNode dispatch, Object a, Object b) {
        final Object result = dispatch.call(a, "<=>", b);
        // <=> may answer an int or a long; a long is reduced to its sign so it fits an int without
        // changing the comparison.
        if (result instanceof Integer) {
            return (int) result;
        } else if (result instanceof Long) {
            return Long.signum((long) result);
        }
        // Any other answer, such as nil for incomparable values, is an ArgumentError.
        throw new RaiseException(context, context.getCoreExceptions().argumentError(
                "comparison failed", null));
    }

    @Primitive(name = "range_integer_map")
    public abstract static class IntegerMapNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object map(RubyIntRange range, RubyProc block,
                @Cached ArrayBuilderNode arrayBuilder,
                @Cached YieldNode yieldNode,
                @Cached ConditionProfile noopProfile) {
            final int begin = range.begin;
            // The inclusive end is turned into an exclusive one: 1..3 gives begin 1, end 4 and
            // length 3, and the block sees 1, 2, 3.
            final int end = range.excludedEnd ? range.end : range.end + 1;
            // A begin at or past the end, as in 5..3 or 3...3, maps to an empty array without
            // calling the block.
            if (noopProfile.profile(begin >= end)) {
                return ArrayHelpers.createEmptyArray(getContext());
            }
            final int length = end - begin;
            // The builder is given the final length up front, and each block result is stored at
            // its index.
            final BuilderState state = arrayBuilder.start(length);
            int n = 0;
            for (; n < length; n++) {
                arrayBuilder.appendValue(state, n, yieldNode.executeDispatch(block, begin + n));
            }
            return ArrayHelpers.createArray(getContext(), arrayBuilder.finish(state, length), length);
        }

        @Specialization(guards = "!isIntRange(range)")
        protected Object mapFallback(RubyRange range, Object block) {
            // Any other range is turned into an array and mapped through Array#map with the block.
            return DispatchNode.getUncached().callWithBlock(DispatchNode.getUncached().call(range, "to_a"), "map",
                    block);
        }

        protected static boolean isIntRange(Object range) {
            return RubyGuards.isIntRange(range);
        }

    }

    @CoreMethod(names = "each", needsBlock = true)
    public abstract static class EachNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected Object eachInt(RubyIntRange range, RubyProc block) {
            // The end is left out of the loop and yielded afterwards, so n never has to step past
            // range.end; with end Integer.MAX_VALUE, a loop on n <= end would overflow and never
            // stop.
            for (int n = range.begin; n < range.end; n++) {
                yieldNode.executeDispatch(block, n);
            }
            // The end is yielded only for an inclusive range that is not empty: 3..3 yields 3
            // once, while 5..3 and 3...3 yield nothing.
            if (!range.excludedEnd && range.begin <= range.end) {
                yieldNode.executeDispatch(block, range.end);
            }
            return range;
        }

        @Specialization
        protected Object eachLong(RubyLongRange range, RubyProc block) {
            for (long n = range.begin; n < range.end; n++) {
                yieldNode.executeDispatch(block, n);
            }
            // Same split as the int form, for an end of Long.MAX_VALUE.
            if (!range.excludedEnd && range.begin <= range.end) {
                yieldNode.executeDispatch(block, range.end);
            }
            return range;
        }

        @Specialization
        protected Object eachObject(VirtualFrame frame, RubyIntRange range, NotProvided block) {
            // Calling each without a block raises, for every range kind.
            throw new RaiseException(getContext(), coreExceptions().noBlockGiven(this));
        }

        @Specialization
        protected Object eachObject(VirtualFrame frame, RubyLongRange range, NotProvided block) {
            throw new RaiseException(getContext(), coreExceptions().noBlockGiven(this));
        }

        @Specialization
        protected Object each(VirtualFrame frame, RubyObjectRange range, NotProvided block) {
            throw new RaiseException(getContext(), coreExceptions().noBlockGiven(this));
        }

        @Specialization
        protected Object each(VirtualFrame frame, RubyObjectRange range, RubyProc block) {
            // The action always answers true, so only the range's end stops the walk; an endless
            // range never stops.
            iterate(getContext(), range, value -> {
                yieldNode.executeDispatch(block, value);
                return true;
            });
            return range;
        }

    }

    @CoreMethod(names = "exclude_end?")
    public abstract static class ExcludeEndNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean excludeEnd(RubyRange range) {
            return range.excludedEnd;
        }

    }

    @CoreMethod(names = "begin")
    public abstract static class BeginNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int eachInt(RubyIntRange range) {
            return range.begin;
        }

        @Specialization
        protected long eachLong(RubyLongRange range) {
            return range.begin;
        }

        @Specialization
        protected Object eachObject(RubyObjectRange range) {
            return range.begin;
        }

    }

    @CoreMethod(names = { "dup", "clone" })
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class DupNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyRange dupIntRange(RubyIntRange range,
                @CachedLanguage RubyLanguage language) {
            // NewNode builds int and long ranges only for the core Range class, so the copy uses
            // it too; the object range below keeps its logical class, which may be a subclass.
            final RubyClass rangeClass = coreLibrary().rangeClass;
            return new RubyIntRange(rangeClass, rangeClass.instanceShape, range.excludedEnd, range.begin,
                    range.end);
        }

        @Specialization
        protected RubyRange dupLongRange(RubyLongRange range,
                @CachedLanguage RubyLanguage language) {
            final RubyClass rangeClass = coreLibrary().rangeClass;
            return new RubyLongRange(rangeClass, rangeClass.instanceShape, range.excludedEnd, range.begin,
                    range.end);
        }

        @Specialization
        protected RubyRange dup(RubyObjectRange range,
                @CachedLanguage RubyLanguage language) {
            final RubyClass rangeClass = range.getLogicalClass();
            // The copy shares the same begin and end objects; only the range itself is new.
            return new RubyObjectRange(rangeClass, rangeClass.instanceShape, range.excludedEnd, range.begin,
                    range.end);
        }

    }

    @CoreMethod(names = "end")
    public abstract static class EndNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int lastInt(RubyIntRange range) {
            return range.end;
        }

        @Specialization
        protected long lastLong(RubyLongRange range) {
            return range.end;
        }

        @Specialization
        protected Object lastObject(RubyObjectRange range) {
            return range.end;
        }

    }

    @CoreMethod(names = "step", needsBlock = true, optional = 1)
    public abstract static class StepNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization(guards = "step > 0")
        protected Object stepInt(RubyIntRange range, int step, RubyProc block) {
            // Both the end and n are longs, so end + 1 and n += step cannot overflow an int: 1..10
            // step 3 gives end 11 and yields 1, 4, 7, 10.
            final long end = range.excludedEnd ? range.end : range.end + 1L;
            for (long n = range.begin; n < end; n += step) {
                yieldNode.executeDispatch(block, (int) n);
            }
            return range;
        }

        @Specialization(guards = "step > 0")
        protected Object stepLong(RubyLongRange range, int step, RubyProc block) {
            for (long n = range.begin; range.excludedEnd ? n < range.end : n <= range.end; n += step) {
                yieldNode.executeDispatch(block, n);
                // Stops before n += step would pass Long.MAX_VALUE: from Long.MAX_VALUE - 1 with
                // step 2, that value is yielded and the loop ends.
                if (n > Long.MAX_VALUE - step) {
                    break;
                }
            }
            return range;
        }

        @Fallback
        protected Object stepFallback(VirtualFrame frame, Object range, Object step, Object block) {
            // Reached for object ranges, for steps that are not positive ints and for a missing
            // step; a block is still required.
            if (!(block instanceof RubyProc)) {
                throw new RaiseException(getContext(), coreExceptions().noBlockGiven(this));
            }
            // A missing step means 1.
            final Object stepValue = step == NotProvided.INSTANCE ? (Object) 1 : step;
            stepGeneric(getContext(), range, stepValue, (RubyProc) block);
            return range;
        }

        @TruffleBoundary
        private void stepGeneric(RubyContext context, Object range, Object step, RubyProc block) {
            final DispatchNode dispatch = DispatchNode.getUncached();
            // Only Integer, Long and Double steps are accepted; any other value raises TypeError.
            if (!(step instanceof Integer || step instanceof Long || step instanceof Double)) {
                throw new RaiseException(context, coreExceptions().typeErrorNoImplicitConversion(step, "Integer", this));
            }
            final double stepDouble = ((Number) step).doubleValue();
            // Checked on the double value, so 0 and 0.0 both fail here.
            if (stepDouble < 0) {
                throw new RaiseException(context, coreExceptions().argumentError("step can't be negative", this));
            } else if (stepDouble == 0) {
                throw new RaiseException(context, coreExceptions().argumentError("step can't be 0", this));
            }
            // The ends are read through Ruby calls, which works for any of the three range kinds.
            final Object begin = dispatch.call(range, "begin");
            final Object end = dispatch.call(range, "end");
            final boolean excludeEnd = (boolean) dispatch.call(range, "exclude_end?");
            if (begin instanceof Double || end instanceof Double || step instanceof Double) {
                final double beginDouble = ((Number) begin).doubleValue();
                // An endless range runs to positive infinity; the step count then casts to
                // Long.MAX_VALUE.
                final double endDouble = end == Nil.INSTANCE ? Double.POSITIVE_INFINITY : ((Number) end).doubleValue();
                // Each value is begin + n * step rather than a running sum, so float error does
                // not build up. With 1.0..2.0 step 0.5, steps is 2 and the values are 1.0, 1.5,
                // 2.0; an exclusive end drops 2.0 at the check below.
                final long steps = (long) Math.floor((endDouble - beginDouble) / stepDouble);
                for (long n = 0; n <= steps; n++) {
                    final double value = beginDouble + n * stepDouble;
                    if (excludeEnd && value >= endDouble) {
                        break;
                    }
                    yieldNode.executeDispatch(block, value);
                }
            } else if (range instanceof RubyObjectRange) {
                // A one-element array lets the lambda change the count. Every value is walked but
                // only every step-th is yielded: "a".."e" step 2 yields "a", "c", "e".
                final long[] count = new long[1];
                final long stepLong = ((Number) step).longValue();
                iterate(context, (RubyObjectRange) range, value -> {
                    if (count[0]++ % stepLong == 0) {
                        yieldNode.executeDispatch(block, value);
                    }
                    return true;
                });
            } else {
                // Remaining ranges step by adding the step with Ruby's +, comparing each value
                // with the end by <=>.
                Object value = begin;
                while (true) {
                    final Object comparison = dispatch.call(value, "<=>", end);
                    // An answer that is not an int counts as past the end, so nil from <=> ends
                    // the loop.
                    final int cmp = comparison instanceof Integer ? (int) comparison : 1;
                    if (cmp > 0 || (cmp == 0 && excludeEnd)) {
                        break;
                    }
                    yieldNode.executeDispatch(block, value);
                    value = dispatch.call(value, "+", step);
                }
            }
        }

    }

    @CoreMethod(names = "to_a")
    public abstract static class ToANode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray toA(RubyIntRange range) {
            final int begin = range.begin;
            final int end = range.excludedEnd ? range.end : range.end + 1;
            final int length = end - begin;
            // Inclusive 1..3 gives length 3; 3...3 or 5..3 give 0 or less and an empty array.
            if (length <= 0) {
                return ArrayHelpers.createEmptyArray(getContext());
            }
            // The array is built from an int[] store of consecutive values.
            final int[] values = new int[length];
            for (int n = 0; n < length; n++) {
                values[n] = begin + n;
            }
            return ArrayHelpers.createArray(getContext(), values, length);
        }

        @Specialization(guards = "range.isBounded()")
        protected Object boundedToA(RubyObjectRange range) {
            final ArrayList<Object> values = new ArrayList<>();
            // values::add always answers true, so only the end stops iterate.
            iterate(getContext(), range, values::add);
            return ArrayHelpers.createArray(getContext(), values.toArray());
        }

        @Specialization(guards = "range.isEndless()")
        protected Object endlessToA(RubyObjectRange range) {
            // An endless object range is refused rather than walked forever.
            throw new RaiseException(getContext(), coreExceptions().rangeError(
                    "cannot convert endless range to an array", this));
        }

    }

    /**
     * The range as a range of ints, its ends counted in an array of the size; an endless range ends
     * at the end of the array.
     */
    @Primitive(name = "range_to_int_range")
    public abstract static class ToIntRangeNode extends PrimitiveArrayArgumentsNode {

        @Child private ToIntNode toIntNode = ToIntNode.create();

        @Specialization
        protected RubyIntRange intRange(RubyIntRange range, RubyArray array) {
            // Already ints, so the range is returned as it is.
            return range;
        }

        @Specialization
        protected RubyIntRange longRange(RubyLongRange range, RubyArray array) {
            // ToIntNode converts each long end to an int.
            return intRange(toIntNode.execute(range.begin), toIntNode.execute(range.end), range.excludedEnd);
        }

        @Specialization(guards = "range.isBounded()")
        protected RubyIntRange boundedObjectRange(RubyObjectRange range, RubyArray array) {
            // A nil begin, as in ..3, starts at 0.
            final int begin = range.begin == nil ? 0 : toIntNode.execute(range.begin);
            return intRange(begin, toIntNode.execute(range.end), range.excludedEnd);
        }

        @Specialization(guards = "range.isEndless()")
        protected RubyIntRange endlessObjectRange(RubyObjectRange range, RubyArray array) {
            final int begin = range.begin == nil ? 0 : toIntNode.execute(range.begin);
            // An endless range stops at the array size, excluded: 2.. over 5 items becomes 2...5.
            return intRange(begin, array.size, true);
        }

        private RubyIntRange intRange(int begin, int end, boolean excludedEnd) {
            final RubyClass rangeClass = coreLibrary().rangeClass;
            return new RubyIntRange(rangeClass, rangeClass.instanceShape, excludedEnd, begin, end);
        }

    }

    /**
     * Range#initialize: sets the ends of a new range, which must be comparable unless one is nil.
     */
    @Primitive(name = "range_initialize")
    public abstract static class InitializeNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyObjectRange initialize(RubyObjectRange range, Object begin, Object end, boolean excludeEnd) {
            // Checked before any field is set, so a bad pair leaves the range as it was.
            checkComparable(getContext(), begin, end, this);
            range.begin = begin;
            range.end = end;
            range.excludedEnd = excludeEnd;
            return range;
        }

    }

    @TruffleBoundary
    static void checkComparable(RubyContext context, Object begin, Object end, RubyContextNode node) {
        // A nil end makes the range beginless or endless, which needs no comparison.
        if (begin == Nil.INSTANCE || end == Nil.INSTANCE) {
            return;
        }
        // Only a nil answer from <=> is refused; any other value, even a non-number, is accepted.
        if (DispatchNode.getUncached().call(begin, "<=>", end) == Nil.INSTANCE) {
            throw new RaiseException(context, context.getCoreExceptions().argumentError("bad value for range",
                    node));
        }
    }

    @CoreMethod(names = "new", onSingleton = true, required = 2, optional = 1)
    @NodeChild(value = "rubyClass", type = RubyNode.class)
    @NodeChild(value = "begin", type = RubyNode.class)
    @NodeChild(value = "end", type = RubyNode.class)
    @NodeChild(value = "excludeEnd", type = RubyNode.class)
    public abstract static class NewNode extends CoreMethodNode {

        @CreateCast("excludeEnd")
        protected RubyNode coerceToBoolean(RubyNode excludeEnd) {
            // A missing third argument means an inclusive range.
            return BooleanCastWithDefaultNodeGen.create(false, excludeEnd);
        }

        protected RubyClass getRangeClass() {
            return coreLibrary().rangeClass;
        }

        /**
         * With the core Range class and int ends, the compact int form is used.
         */
        @Specialization(guards = "rubyClass == getRangeClass()")
        protected RubyIntRange intRange(RubyClass rubyClass, int begin, int end, boolean excludeEnd,
                @CachedLanguage RubyLanguage language) {
            return new RubyIntRange(rubyClass, rubyClass.instanceShape, excludeEnd, begin, end);
        }

        /**
         * Long ends that both fit an int still become an int range.
         */
        @Specialization(guards = { "rubyClass == getRangeClass()", "fitsInInteger(begin)", "fitsInInteger(end)" })
        protected RubyRange longFittingIntRange(RubyClass rubyClass, long begin, long end, boolean excludeEnd,
                @CachedLanguage RubyLanguage language) {
            return new RubyIntRange(rubyClass, rubyClass.instanceShape, excludeEnd, (int) begin, (int) end);
        }

        /**
         * If either end needs a long, the long form is used, for example with ends 0 and
         * 3000000000.
         */
        @Specialization(guards = { "rubyClass == getRangeClass()", "!fitsInInteger(begin) || !fitsInInteger(end)" })
        protected RubyRange longRange(RubyClass rubyClass, long begin, long end, boolean excludeEnd,
                @CachedLanguage RubyLanguage language) {
            return new RubyLongRange(rubyClass, rubyClass.instanceShape, excludeEnd, begin, end);
        }

        /**
         * Subclasses, and ends that are not both int or long, get an object range, checked with
         * <=> as in checkComparable.
         */
        @Specialization(guards = { "rubyClass != getRangeClass() || !isIntOrLong(begin) || !isIntOrLong(end)" })
        protected RubyRange objectRange(RubyClass rubyClass, Object begin, Object end, boolean excludeEnd,
                @Cached DispatchNode compare,
                @CachedLanguage RubyLanguage language) {
            if (begin != nil && end != nil && compare.call(begin, "<=>", end) == nil) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("bad value for range", this));
            }
            return new RubyObjectRange(rubyClass, rubyClass.instanceShape, excludeEnd, begin, end);
        }

        protected static boolean fitsInInteger(long value) {
            return RubyGuards.fitsInInteger(value);
        }

        protected static boolean isIntOrLong(Object value) {
            return RubyGuards.isIntOrLong(value);
        }

    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyObjectRange allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // Both ends are nil and the end is inclusive until range_initialize sets them.
            return new RubyObjectRange(rubyClass, rubyClass.instanceShape, false, nil, nil);
        }

    }

    /**
     * The start and the length a range selects in an array of the size, as [start, length]; the start
     * may be negative (before the array) and the length may reach past its end.
     */
    @Primitive(name = "range_normalized_start_length", lowerFixnum = 1)
    @NodeChild(value = "range", type = RubyNode.class)
    @NodeChild(value = "size", type = RubyNode.class)
    public abstract static class NormalizedStartLengthPrimitiveNode extends PrimitiveNode {

        @Child private NormalizedStartLengthNode startLengthNode = NormalizedStartLengthNode.create();

        @Specialization
        protected RubyArray normalize(RubyRange range, int size) {
            // The two ints from NormalizedStartLengthNode become a Ruby [start, length] array.
            return ArrayHelpers.createArray(getContext(), startLengthNode.execute(range, size), 2);
        }

    }

    public abstract static class NormalizedStartLengthNode extends RubyContextNode {

        public static NormalizedStartLengthNode create() {
            return RangeNodesFactory.NormalizedStartLengthNodeGen.create();
        }

        /**
         * Answers {start, length}, both as ints.
         */
        public abstract int[] execute(RubyRange range, int size);

        @Specialization
        protected int[] normalizeIntRange(RubyIntRange range, int size) {
            return normalize(range.begin, range.end, range.excludedEnd, size);
        }

        @Specialization
        protected int[] normalizeLongRange(RubyLongRange range, int size,
                @Cached ToIntNode toInt) {
            // Long ends are turned into ints by ToIntNode before normalizing.
            return normalize(toInt.execute(range.begin), toInt.execute(range.end), range.excludedEnd, size);
        }

        @Specialization(guards = "range.isEndless()")
        protected int[] normalizeEndlessRange(RubyObjectRange range, int size,
                @Cached ToIntNode toInt) {
            final int begin = range.begin == nil ? 0 : toInt.execute(range.begin);
            // An endless range ends at size, excluded, so it reaches the last element.
            return normalize(begin, size, true, size);
        }

        @Specialization(guards = "range.isBounded()")
        protected int[] normalizeObjectRange(RubyObjectRange range, int size,
                @Cached ToIntNode toInt) {
            // A nil begin counts as 0.
            final int begin = range.begin == nil ? 0 : toInt.execute(range.begin);
            return normalize(begin, toInt.execute(range.end), range.excludedEnd, size);
        }

        private static int[] normalize(int begin, int end, boolean excludedEnd, int size) {
            // Negative indexes count from the end. With size 5, -3..-1 gives start 2 and last 4,
            // which the inclusive end makes 5, so the length is 3.
            final int start = begin < 0 ? begin + size : begin;
            int last = end < 0 ? end + size : end;
            if (!excludedEnd) {
                last++;
            }
            // A last before the start gives length 0, never a negative one: 3..1 over 5 items
            // gives [3, 0].
            return new int[]{ start, Math.max(last - start, 0) };
        }

    }

}

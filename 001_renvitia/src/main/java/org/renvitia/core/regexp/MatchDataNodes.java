/*
 * Implements MatchData's core methods and primitives. A MatchData holds its source String, a joni
 * Region of byte offsets per group (group 0 is the whole match, and a negative start marks a group
 * that did not take part) and a regexp field that is either a Regexp or, for a match of a plain
 * String, that String. The static helpers at the top are shared by the nodes: they read groups as
 * new Strings, turn byte offsets into character offsets and cache them in the MatchData, and swap
 * a String pattern for a Regexp on first need. Anything that changes the region must clear the
 * character offset cache, as initialize_copy does.
 */
package org.renvitia.core.regexp;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.joni.NameEntry;
import org.joni.Region;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.ArrayIndexNodes;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.IntegerCastNode;
import org.renvitia.core.cast.ToIntNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.range.RubyIntRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Registers the nodes below as the methods of the Ruby class MatchData.
 */
@CoreModule(value = "MatchData", isClass = true)
public abstract class MatchDataNodes {

    // region Reading a MatchData

    /**
     * The value of the group: a new String, or nil if the group did not take part.
     */
    @TruffleBoundary
    public static Object getGroup(RubyContext context, RubyMatchData matchData, int index) {
        // Offsets are bytes into the source rope, not characters.
        final int start = matchData.region.getBeg(index);
        if (start < 0) {
            return Nil.INSTANCE;
        }
        final int end = matchData.region.getEnd(index);
        // RopeOperations.substring takes a start and a length, so the end is turned into a length:
        // a group over bytes 2 to 5 reads 3 bytes from byte 2.
        final Rope rope = RopeOperations.substring(matchData.source.rope, start, end - start);
        return StringOperations.createString(context, rope);
    }

    @TruffleBoundary
    public static Object[] getValues(RubyContext context, RubyMatchData matchData, int from) {
        // The result has one entry per group from the given one on: with 3 groups, from 0 gives
        // all 3 and from 1 gives the 2 captures.
        final int count = matchData.region.getNumRegs();
        final Object[] values = new Object[count - from];
        for (int i = from; i < count; i++) {
            values[i - from] = getGroup(context, matchData, i);
        }
        return values;
    }

    /**
     * The character positions of the groups, worked out from their byte positions on first use.
     */
    @TruffleBoundary
    public static Region getCharOffsets(RubyMatchData matchData) {
        // Computed only on the first call, then kept in the MatchData; initialize_copy clears it
        // so a copy works out its own.
        if (matchData.charOffsets == null) {
            final Region region = matchData.region;
            final Rope rope = matchData.source.rope;
            final Region chars = Region.newRegion(region.getNumRegs());
            for (int i = 0; i < region.getNumRegs(); i++) {
                // A group that did not take part keeps -1 at both ends, which begin and end turn
                // into nil.
                if (region.getBeg(i) < 0) {
                    chars.setBeg(i, -1);
                    chars.setEnd(i, -1);
                } else {
                    // Only the byte offset is converted, so group lengths in characters follow
                    // from the two converted ends.
                    chars.setBeg(i, RopeOperations.characterIndexOfByte(rope, region.getBeg(i)));
                    chars.setEnd(i, RopeOperations.characterIndexOfByte(rope, region.getEnd(i)));
                }
            }
            matchData.charOffsets = chars;
        }
        return matchData.charOffsets;
    }

    /**
     * The Regexp of the match; a match of a plain String gets the Regexp of the quoted String.
     */
    @TruffleBoundary
    public static RubyRegexp getRegexp(RubyContext context, RubyMatchData matchData, Node currentNode) {
        // The regexp field is replaced in place, so the quoting and compiling happen once per
        // MatchData and later calls return the stored Regexp.
        if (!(matchData.regexp instanceof RubyRegexp)) {
            final Rope quoted = TruffleRegexpNodes.quote(((RubyString) matchData.regexp).rope);
            matchData.regexp = RubyRegexp.create(context, quoted, RegexpOptions.NONE, currentNode);
        }
        return (RubyRegexp) matchData.regexp;
    }

    /**
     * The value of the named group; of the last that took part when the name is given to several.
     */
    @TruffleBoundary
    private static Object getNamedGroup(RubyContext context, RubyMatchData matchData, RubyRegexp regexp,
            Rope name, Node currentNode) {
        // An unknown name gives a null entry, which becomes an IndexError naming the group.
        final NameEntry entry = TruffleRegexpNodes.findNameEntry(regexp, name);
        if (entry == null) {
            throw new RaiseException(context, context.getCoreExceptions().indexError(
                    "undefined group name reference: " + RopeOperations.decodeRope(name), currentNode));
        }
        // The group number comes from the region, not from the entry alone, so a name shared by
        // several groups resolves by which of them matched.
        return getGroup(context, matchData, backRefNumber(regexp, entry, matchData));
    }

    private static int backRefNumber(RubyRegexp regexp, NameEntry entry, RubyMatchData matchData) {
        // Passing the region lets joni choose among the groups that share the name.
        return regexp.regex.nameToBackrefNumber(entry.name, entry.nameP, entry.nameEnd, matchData.region);
    }

    @TruffleBoundary
    private static RubyString substring(RubyContext context, RubyMatchData matchData, int start, int end) {
        final Rope rope = RopeOperations.substring(matchData.source.rope, start, end - start);
        return StringOperations.createString(context, rope);
    }
    // endregion

    @Primitive(name = "match_data_begin", lowerFixnum = 1)
    public abstract static class BeginNode extends PrimitiveArrayArgumentsNode {

        /**
         * The two guards are exact opposites, so every int index hits one of them; lowerFixnum
         * turns argument 1 into an int first.
         */
        @Specialization(guards = "inBounds(matchData, index)")
        protected Object begin(RubyMatchData matchData, int index) {
            final int begin = getCharOffsets(matchData).getBeg(index);
            // The offset is in characters, from the cached conversion, and a group that did not
            // take part gives nil.
            return begin < 0 ? nil : begin;
        }

        @Specialization(guards = "!inBounds(matchData, index)")
        protected Object beginError(RubyMatchData matchData, int index) {
            throw new RaiseException(getContext(), coreExceptions().indexError(outOfMatches(index), this));
        }

        protected boolean inBounds(RubyMatchData matchData, int index) {
            return index >= 0 && index < matchData.region.getNumRegs();
        }

    }

    @CoreMethod(names = "byte_begin", required = 1)
    public abstract static class ByteBeginNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "inBounds(matchData, index)")
        protected Object byteBegin(RubyMatchData matchData, int index) {
            // Unlike match_data_begin, this returns the raw byte offset with no character
            // conversion.
            final int begin = matchData.region.getBeg(index);
            return begin < 0 ? nil : begin;
        }

        protected boolean inBounds(RubyMatchData matchData, int index) {
            return index >= 0 && index < matchData.region.getNumRegs();
        }

    }

    @CoreMethod(names = "byte_end", required = 1)
    public abstract static class ByteEndNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "inBounds(matchData, index)")
        protected Object byteEnd(RubyMatchData matchData, int index) {
            // Like byte_begin, a raw byte offset, and nil for a group that did not take part.
            final int end = matchData.region.getEnd(index);
            return end < 0 ? nil : end;
        }

        protected boolean inBounds(RubyMatchData matchData, int index) {
            return index >= 0 && index < matchData.region.getNumRegs();
        }

    }

    @CoreMethod(names = "captures")
    public abstract static class CapturesNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray toA(RubyMatchData matchData) {
            // Starting from 1 leaves out group 0, the whole match, so only the capture groups are
            // returned.
            return ArrayHelpers.createArray(getContext(), getValues(getContext(), matchData, 1));
        }

    }

    @Primitive(name = "match_data_end", lowerFixnum = 1)
    public abstract static class EndNode extends PrimitiveArrayArgumentsNode {

        @Specialization(guards = "inBounds(matchData, index)")
        protected Object end(RubyMatchData matchData, int index) {
            // The character end offset of the group, from the same cache as match_data_begin.
            final int end = getCharOffsets(matchData).getEnd(index);
            return end < 0 ? nil : end;
        }

        @Specialization(guards = "!inBounds(matchData, index)")
        protected Object endError(RubyMatchData matchData, int index) {
            throw new RaiseException(getContext(), coreExceptions().indexError(outOfMatches(index), this));
        }

        protected boolean inBounds(RubyMatchData matchData, int index) {
            return index >= 0 && index < matchData.region.getNumRegs();
        }

    }

    @TruffleBoundary
    private static String outOfMatches(int index) {
        return String.format("index %d out of matches", index);
    }

    @CoreMethod(names = "[]", required = 1, optional = 1)
    public abstract static class GetIndexNode extends CoreMethodArrayArgumentsNode {

        protected abstract Object executeGetIndex(Object matchData, int index, NotProvided length);

        @Specialization
        protected Object getIndex(RubyMatchData matchData, int index, NotProvided length,
                @Cached ConditionProfile normalizedIndexProfile,
                @Cached ConditionProfile indexOutOfBoundsProfile,
                @Cached ConditionProfile hasValueProfile,
                @CachedLanguage RubyLanguage language) {
            // Group 0 counts, so a Regexp with two capture groups gives a count of 3.
            final int count = matchData.region.getNumRegs();
            // A negative index counts from the end: with a count of 3, index -1 becomes 2 and
            // index -4 becomes -1, which the next check rejects.
            final int i = normalizedIndexProfile.profile(index < 0) ? index + count : index;
            if (indexOutOfBoundsProfile.profile(i < 0 || i >= count)) {
                return nil;
            }
            // getGroup would also give nil for a group that did not take part; checking here lets
            // the profile keep that path apart.
            if (hasValueProfile.profile(matchData.region.getBeg(i) >= 0)) {
                return getGroup(getContext(), matchData, i);
            }
            return nil;
        }

        @Specialization
        protected Object getIndex(RubyMatchData matchData, int start, int length,
                @Cached ConditionProfile normalizedIndexProfile) {
            final int count = matchData.region.getNumRegs();
            // As with a single index, a negative start counts back from the number of groups.
            final int from = normalizedIndexProfile.profile(start < 0) ? start + count : start;
            // A start equal to the count passes and gives an empty Array; a start past it, or a
            // negative length, gives nil.
            if (from < 0 || from > count || length < 0) {
                return nil;
            }
            final Object[] values = getValues(getContext(), matchData, 0);
            // The slice is cut at the last group: with 3 groups, start 1 and length 5 give to = 3
            // and two values.
            final int to = Math.min(count, from + length);
            final Object[] slice = new Object[to - from];
            System.arraycopy(values, from, slice, 0, slice.length);
            return ArrayHelpers.createArray(getContext(), slice);
        }

        /**
         * Cached per Symbol and per Regexp object, for up to 3 pairs. The nameEntry guard sends
         * unknown names to getIndexSymbol, which raises the IndexError. Calling getRegexp in the
         * guard may store a new Regexp in the MatchData the first time.
         */
        @Specialization(
                guards = { "getRegexp(matchData) == regexp", "cachedIndex == index", "nameEntry != null" },
                limit = "3")
        protected Object getIndexSymbolSingleMatch(RubyMatchData matchData, RubySymbol index, NotProvided length,
                @Cached("index") RubySymbol cachedIndex,
                @Cached("getRegexp(matchData)") RubyRegexp regexp,
                @Cached("findNameEntry(regexp, index)") NameEntry nameEntry,
                @Cached("numBackRefs(nameEntry)") int backRefs,
                @Cached("backRefIndex(nameEntry)") int backRefIndex) {
            // A name given to one group always maps to that group's number, so the region is not
            // consulted.
            if (backRefs == 1) {
                return getGroup(getContext(), matchData, backRefIndex);
            }
            // A name shared by several groups needs the region to tell which of them matched.
            return getGroup(getContext(), matchData, backRefNumber(regexp, nameEntry, matchData));
        }

        @Specialization
        protected Object getIndexSymbol(RubyMatchData matchData, RubySymbol index, NotProvided length) {
            // The uncached path: the name is looked up again on every call, and unknown names
            // raise an IndexError.
            return getNamedGroup(getContext(), matchData, getRegexp(matchData), index.getRope(), this);
        }

        @Specialization
        protected Object getIndexString(RubyMatchData matchData, RubyString index, NotProvided length) {
            return getNamedGroup(getContext(), matchData, getRegexp(matchData), index.rope, this);
        }

        /**
         * The guards leave out the types the other cases handle, so only other objects are
         * converted to an int and then indexed again as an int.
         */
        @Specialization(
                guards = {
                        "!isInteger(index)",
                        "!isRubySymbol(index)",
                        "!isRubyString(index)",
                        "!isIntRange(index)" })
        protected Object getIndexCoerce(RubyMatchData matchData, Object index, NotProvided length,
                @Cached ToIntNode toIntNode) {
            return executeGetIndex(matchData, toIntNode.execute(index), length);
        }

        @TruffleBoundary
        @Specialization
        protected Object getIndex(RubyMatchData matchData, RubyIntRange range, NotProvided length) {
            // A Range is handled by building the Array of all groups, group 0 included, and
            // sending it Array#[] with the same Range, so the slice follows Array's rules.
            final RubyArray values = ArrayHelpers.createArray(getContext(), getValues(getContext(), matchData, 0));
            return DispatchNode.getUncached().call(values, "[]", range);
        }

        protected RubyRegexp getRegexp(RubyMatchData matchData) {
            return MatchDataNodes.getRegexp(getContext(), matchData, this);
        }

        protected NameEntry findNameEntry(RubyRegexp regexp, RubySymbol symbol) {
            return TruffleRegexpNodes.findNameEntry(regexp, symbol.getRope());
        }

        protected int numBackRefs(NameEntry nameEntry) {
            // A null back-ref array counts as one group.
            return nameEntry.getBackRefs() == null ? 1 : nameEntry.getBackRefs().length;
        }

        protected int backRefIndex(NameEntry nameEntry) {
            return nameEntry.getBackRefs()[0];
        }

    }

    @Primitive(name = "match_data_get_source")
    public abstract static class GetSourceNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyString getSource(RubyMatchData matchData) {
            return matchData.source;
        }

    }

    @CoreMethod(names = "initialize_copy", required = 1)
    public abstract static class InitializeCopyNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyMatchData initializeCopy(RubyMatchData self, RubyMatchData from) {
            // Copying a MatchData onto itself changes nothing.
            if (self != from) {
                self.regexp = from.regexp;
                self.source = from.source;
                // The region is cloned so the copy and the original never share one mutable
                // Region.
                self.region = from.region == null ? null : from.region.clone();
                // The cached character offsets belong to the old region, so they are cleared to be
                // worked out again.
                self.charOffsets = null;
            }
            return self;
        }

        /**
         * Any argument that is not a MatchData raises a TypeError.
         */
        @Specialization(guards = "!isRubyMatchData(from)")
        protected RubyMatchData initializeCopy(RubyMatchData self, Object from) {
            throw new RaiseException(getContext(),
                    coreExceptions().typeError("initialize_copy should take same class object", this));
        }

    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true,
            visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class InternalAllocateNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyMatchData allocate(RubyClass rubyClass,
                @Cached AllocateHelperNode allocateNode,
                @CachedLanguage RubyLanguage language) {
            // The new MatchData has a nil regexp and no source or region; methods that read the
            // region dereference it, so it must be filled in before they are called.
            return new RubyMatchData(rubyClass, rubyClass.instanceShape, nil, null, null);
        }

    }

    @CoreMethod(names = { "length", "size" })
    public abstract static class LengthNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int length(RubyMatchData matchData) {
            // The count includes group 0, the whole match.
            return matchData.region.getNumRegs();
        }

    }

    /**
     * matchdata_create(regexp, string, starts, ends): a MatchData with the byte positions of the Arrays.
     */
    @Primitive(name = "matchdata_create")
    public abstract static class MatchDataCreateNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object create(RubyDynamicObject regexp, RubyString string, RubyArray starts, RubyArray ends,
                @Cached ArrayIndexNodes.ReadNormalizedNode readNode,
                @Cached IntegerCastNode integerCastNode,
                @Cached AllocateHelperNode allocateNode,
                @CachedLanguage RubyLanguage language) {
            // One group per entry of starts; each start and end read from the Arrays is cast to an
            // int byte offset.
            final Region region = Region.newRegion(starts.size);
            for (int i = 0; i < starts.size; i++) {
                region.setBeg(i, integerCastNode.executeCastInt(readNode.executeRead(starts, i)));
                region.setEnd(i, integerCastNode.executeCastInt(readNode.executeRead(ends, i)));
            }
            return TruffleRegexpNodes.createMatchData(getContext(), regexp, string, region);
        }

    }

    /**
     * matchdata_create_single_group(pattern, string, start, end): the MatchData of a match of a String.
     */
    @Primitive(name = "matchdata_create_single_group", lowerFixnum = { 2, 3 })
    public abstract static class MatchDataCreateSingleGroupNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object create(RubyString regexp, RubyString string, int start, int end,
                @Cached AllocateHelperNode allocateNode,
                @CachedLanguage RubyLanguage language) {
            // The Region has one group, group 0, from start to end. The regexp slot gets the
            // pattern String, which getRegexp and regexp later swap for a Regexp.
            return TruffleRegexpNodes.createMatchData(getContext(), regexp, string, Region.newRegion(start, end));
        }

    }

    @CoreMethod(names = "post_match")
    public abstract static class PostMatchNode extends CoreMethodArrayArgumentsNode {

        public abstract RubyString execute(RubyMatchData matchData);

        @Specialization
        protected RubyString postMatch(RubyMatchData matchData,
                @CachedLanguage RubyLanguage language) {
            // Everything from the byte end of the whole match to the end of the source.
            return substring(getContext(), matchData, matchData.region.getEnd(0),
                    matchData.source.rope.byteLength());
        }

    }

    @CoreMethod(names = "pre_match")
    public abstract static class PreMatchNode extends CoreMethodArrayArgumentsNode {

        public abstract RubyString execute(RubyMatchData matchData);

        @Specialization
        protected RubyString preMatch(RubyMatchData matchData,
                @CachedLanguage RubyLanguage language) {
            // Everything from the start of the source to the byte start of the whole match.
            return substring(getContext(), matchData, 0, matchData.region.getBeg(0));
        }

    }

    @CoreMethod(names = "regexp")
    public abstract static class RegexpNode extends CoreMethodArrayArgumentsNode {

        public abstract RubyRegexp executeGetRegexp(RubyMatchData matchData);

        /**
         * The Regexp; a match of a String gets Regexp.new of the quoted String, kept for later calls.
         */
        @Specialization
        protected RubyRegexp regexp(RubyMatchData matchData,
                @Cached ConditionProfile profile,
                @Cached DispatchNode stringToRegexp) {
            // Once a Regexp is stored, the profile sees the fast branch on every later call.
            final Object value = matchData.regexp;
            if (profile.profile(value instanceof RubyRegexp)) {
                return (RubyRegexp) value;
            }
            final RubyString quoted = StringOperations.createString(getContext(),
                    TruffleRegexpNodes.quote(((RubyString) value).rope));
            // Unlike getRegexp, which builds the Regexp directly, this path goes through
            // Regexp.new, with the pattern String quoted so it matches itself literally.
            final RubyRegexp regexp = (RubyRegexp) stringToRegexp.call(coreLibrary().regexpClass, "new", quoted);
            // Stored back so later calls, here or through getRegexp, return this same Regexp.
            matchData.regexp = regexp;
            return regexp;
        }

    }

    @CoreMethod(names = "to_a")
    public abstract static class ToANode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray toA(RubyMatchData matchData) {
            // Unlike captures, this includes group 0, the whole match.
            return ArrayHelpers.createArray(getContext(), getValues(getContext(), matchData, 0));
        }

    }

    /**
     * The values of all the groups, tainted like the string matched.
     */
    public abstract static class ValuesNode extends RubyContextSourceNode {

        public static ValuesNode create() {
            return MatchDataNodesFactory.ValuesNodeFactory.create(null);
        }

        public abstract Object[] execute(RubyMatchData matchData);

        @TruffleBoundary
        @Specialization
        protected Object[] getValuesSlow(RubyMatchData matchData,
                @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary,
                @CachedLanguage RubyLanguage language) {
            // Group 0 is included, and groups that did not take part are nil.
            final Object[] values = getValues(getContext(), matchData, 0);
            // Taint follows the source String; nil values are skipped so that only the group
            // Strings are tainted.
            if (rubyLibrary.isTainted(matchData.source)) {
                for (Object value : values) {
                    if (value != nil) {
                        rubyLibrary.taint(value);
                    }
                }
            }
            return values;
        }

        protected int getRubyLibraryCacheLimit() {
            // The RubyLibrary cache limit comes from the language options.
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

}

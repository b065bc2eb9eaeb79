/*
 * Implements Time's core methods and primitives over RubyTime. Constructors build a ZonedDateTime
 * from an instant, from calendar parts or from the epoch. Conversions such as localtime and utc
 * overwrite the receiver's fields in place, and readers take each value straight from the stored
 * date-time. The local zone always comes from a GetTimeZoneNode child, so a TZ change reaches
 * every node through its shared assumption. strftime compiles formats through RubyDateFormatter
 * and caches the compiled tokens per format.
 */
package org.renvitia.core.time;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;
import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;

@CoreModule(value = "Time", isClass = true)
public abstract class TimeNodes {

    /**
     * A time in the local zone, with its zone abbreviation.
     */
    @TruffleBoundary
    static RubyTime localTime(RubyContext context, RubyClass timeClass, Instant instant, TimeZoneAndName zone) {
        // The instant is placed in the zone first and the abbreviation is then taken for that
        // date-time; offset nil and both flags false mark a zone-following local time.
        final ZonedDateTime dateTime = ZonedDateTime.ofInstant(instant, zone.getZone());
        return new RubyTime(timeClass, timeClass.instanceShape, dateTime, zoneName(context, dateTime), Nil.INSTANCE,
                false, false);
    }

    @TruffleBoundary
    static Object zoneName(RubyContext context, ZonedDateTime dateTime) {
        // Builds a UTF-8 Ruby string; localtime's nil path encodes its name as US-ASCII instead.
        return StringOperations.createUTF8String(context, TimeZoneAndName.getName(dateTime));
    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyTime allocate(RubyClass timeClass,
                @CachedLanguage RubyLanguage language) {
            // A placeholder at the epoch in UTC with zone and offset nil and isUtc false; later
            // calls overwrite all the fields.
            return new RubyTime(timeClass, timeClass.instanceShape,
                    ZonedDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC), Nil.INSTANCE, Nil.INSTANCE, false, false);
        }

    }

    @CoreMethod(names = "initialize_copy", required = 1)
    public abstract static class InitializeCopyNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyTime initializeCopy(RubyTime self, RubyTime from) {
            // Copies all five fields by reference; the ZonedDateTime is immutable, so sharing it
            // is harmless, and both times also share the same zone string object.
            self.dateTime = from.dateTime;
            self.zone = from.zone;
            self.offset = from.offset;
            self.relativeOffset = from.relativeOffset;
            self.isUtc = from.isUtc;
            return self;
        }

    }

    /**
     * Moves the time to the local zone (offset nil) or to a fixed offset in seconds; answers it.
     */
    @Primitive(name = "time_localtime")
    public abstract static class LocalTimeNode extends PrimitiveArrayArgumentsNode {

        /**
         * Used only by the nil-offset path below.
         */
        @Child private GetTimeZoneNode getTimeZoneNode = GetTimeZoneNode.create();

        @TruffleBoundary
        @Specialization
        protected RubyTime localtime(RubyTime time, Nil offset,
                @Cached MakeStringNode makeStringNode) {
            // withZoneSameInstant keeps the instant and changes only the wall-clock fields, e.g.
            // 12:00 UTC becomes 21:00 at +09:00.
            final ZonedDateTime dateTime = time.dateTime.withZoneSameInstant(
                    getTimeZoneNode.executeGetTimeZone().getZone());
            time.dateTime = dateTime;
            // The name is taken after the conversion so that it matches the new date-time.
            time.zone = makeStringNode.executeMake(
                    RopeOperations.encodeAscii(TimeZoneAndName.getName(dateTime),
                            USASCIIEncoding.INSTANCE),
                    NotProvided.INSTANCE, NotProvided.INSTANCE);
            // Resetting offset, relativeOffset and isUtc makes the receiver a zone-following local
            // time, even if it was UTC or fixed-offset before.
            time.offset = nil;
            time.relativeOffset = false;
            time.isUtc = false;
            return time;
        }

        @TruffleBoundary
        @Specialization
        protected RubyTime localtime(RubyTime time, long offset) {
            // Integer seconds mean a fixed offset: zone becomes nil, so %Z prints nothing and
            // time_zone answers nil, and the offset is kept as given.
            final ZoneOffset zoneOffset = toZoneOffset(getContext(), this, offset);
            time.dateTime = time.dateTime.withZoneSameInstant(zoneOffset);
            time.zone = nil;
            time.offset = offset;
            time.relativeOffset = true;
            time.isUtc = false;
            return time;
        }

        /**
         * Shared with time_s_from_array. toIntExact rejects values beyond int and ZoneOffset
         * rejects anything past ±18 hours (±64800 seconds); both become ArgumentError: 3600 gives
         * +01:00, while 100000 raises.
         */
        static ZoneOffset toZoneOffset(RubyContext context, Node currentNode, long offset) {
            try {
                return ZoneOffset.ofTotalSeconds(Math.toIntExact(offset));
            } catch (DateTimeException | ArithmeticException e) {
                throw new RaiseException(context, context.getCoreExceptions().argumentError("utc_offset out of range",
                        currentNode));
            }
        }

    }

    /**
     * A new time, the seconds and nanoseconds later, in the same zone or offset.
     */
    @Primitive(name = "time_add")
    public abstract static class TimeAddNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyTime add(RubyTime time, long seconds, long nanoSeconds) {
            // A new object of the receiver's logical class; the receiver is left as it was.
            final RubyClass timeClass = time.getLogicalClass();
            // Seconds and then nanoseconds are added on the instant timeline; negative values move
            // backward, and excess nanoseconds carry into seconds.
            final ZonedDateTime dateTime = time.dateTime.plusSeconds(seconds).plusNanos(nanoSeconds);
            // Only a zone-following, non-UTC time gets a fresh abbreviation, because adding can
            // cross a daylight-saving change; nil for fixed offsets and the "UTC" string are kept
            // as they are.
            final Object zone = time.zone == nil || time.isUtc ? time.zone : zoneName(getContext(), dateTime);
            return new RubyTime(timeClass, timeClass.instanceShape, dateTime, zone, time.offset, time.relativeOffset,
                    time.isUtc);
        }

    }

    @CoreMethod(names = { "gmtime", "utc" })
    public abstract static class GmTimeNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyTime gmtime(RubyTime time) {
            // Unlike time_add, this changes the receiver itself and answers it.
            time.dateTime = time.dateTime.withZoneSameInstant(ZoneOffset.UTC);
            time.zone = StringOperations.createUTF8String(getContext(), "UTC");
            time.offset = nil;
            time.relativeOffset = false;
            time.isUtc = true;
            return time;
        }

    }

    @CoreMethod(names = "now", onSingleton = true)
    public abstract static class TimeNowNode extends CoreMethodArrayArgumentsNode {

        @Child private GetTimeZoneNode getTimeZoneNode = GetTimeZoneNode.create();

        @Specialization
        protected RubyTime timeNow(RubyClass timeClass,
                @CachedLanguage RubyLanguage language) {
            // Each call asks the child for the zone, which answers its cached value while TZ is
            // unchanged.
            return localTime(getContext(), timeClass, now(), getTimeZoneNode.executeGetTimeZone());
        }

        @TruffleBoundary
        private static Instant now() {
            return Instant.now();
        }

    }

    /**
     * The time the seconds and nanoseconds after the epoch, in the local zone.
     */
    @Primitive(name = "time_at", lowerFixnum = 2)
    public abstract static class TimeAtPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child private GetTimeZoneNode getTimeZoneNode = GetTimeZoneNode.create();

        /**
         * lowerFixnum = 2 passes the nanoseconds, the third argument counting the class, as an
         * int.
         */
        @Specialization
        protected RubyTime timeAt(RubyClass timeClass, long seconds, int nanoseconds,
                @CachedLanguage RubyLanguage language) {
            return localTime(getContext(), timeClass, instant(seconds, nanoseconds),
                    getTimeZoneNode.executeGetTimeZone());
        }

        @TruffleBoundary
        private static Instant instant(long seconds, int nanoseconds) {
            // ofEpochSecond folds nanoseconds outside 0..999,999,999 into the seconds: (10,
            // 1500000000) is 11.5 seconds after the epoch.
            return Instant.ofEpochSecond(seconds, nanoseconds);
        }

    }

    @CoreMethod(names = { "to_i", "tv_sec" })
    public abstract static class TimeSecondsSinceEpochNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected long timeSeconds(RubyTime time) {
            // Whole seconds of the instant, floored: 0.5 seconds before the epoch gives -1, with
            // 500000000 in nsec.
            return time.dateTime.toEpochSecond();
        }

    }

    @CoreMethod(names = { "usec", "tv_usec" })
    public abstract static class TimeMicroSecondsNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeUSec(RubyTime time) {
            // Integer division drops the last three digits: 123456789 nanoseconds gives 123456.
            return time.dateTime.getNano() / 1000;
        }

    }

    @CoreMethod(names = { "nsec", "tv_nsec" })
    public abstract static class TimeNanoSecondsNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeNSec(RubyTime time) {
            return time.dateTime.getNano();
        }

    }

    @Primitive(name = "time_set_nseconds", lowerFixnum = 1)
    public abstract static class TimeSetNSecondsPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected long timeSetNSeconds(RubyTime time, int nanoseconds) {
            // Replaces only the sub-second part, keeping the seconds and the zone; answers the
            // value it was given.
            time.dateTime = time.dateTime.withNano(nanoseconds);
            return nanoseconds;
        }

    }

    @CoreMethod(names = { "utc_offset", "gmt_offset", "gmtoff" })
    public abstract static class TimeUTCOffsetNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeUTCOffset(RubyTime time) {
            // Total seconds of the current offset, which for a zone-following time depends on the
            // instant: +05:30 gives 19800.
            return time.dateTime.getOffset().getTotalSeconds();
        }

    }

    @CoreMethod(names = "sec")
    public abstract static class TimeSecNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeSec(RubyTime time) {
            return time.dateTime.getSecond();
        }

    }

    @CoreMethod(names = "min")
    public abstract static class TimeMinNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeMin(RubyTime time) {
            return time.dateTime.getMinute();
        }

    }

    @CoreMethod(names = "hour")
    public abstract static class TimeHourNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeHour(RubyTime time) {
            return time.dateTime.getHour();
        }

    }

    @CoreMethod(names = { "day", "mday" })
    public abstract static class TimeDayNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeDay(RubyTime time) {
            return time.dateTime.getDayOfMonth();
        }

    }

    @CoreMethod(names = { "mon", "month" })
    public abstract static class TimeMonthNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeMonth(RubyTime time) {
            return time.dateTime.getMonthValue();
        }

    }

    @CoreMethod(names = "year")
    public abstract static class TimeYearNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeYear(RubyTime time) {
            return time.dateTime.getYear();
        }

    }

    /**
     * The day of the week, Sunday being 0.
     */
    @CoreMethod(names = "wday")
    public abstract static class TimeWeekDayNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeWeekDay(RubyTime time) {
            // java.time numbers Monday 1 to Sunday 7; modulo 7 maps Sunday to 0 and leaves the
            // other days as they are.
            return time.dateTime.getDayOfWeek().getValue() % 7;
        }

    }

    @CoreMethod(names = "yday")
    public abstract static class TimeYearDayNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int timeYeayDay(RubyTime time) {
            return time.dateTime.getDayOfYear();
        }

    }

    @CoreMethod(names = { "dst?", "isdst" })
    public abstract static class TimeIsDSTNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean timeIsDST(RubyTime time) {
            final ZonedDateTime dateTime = time.dateTime;
            // Asks the zone's rules at this instant; a ZoneOffset has fixed rules, so times at an
            // offset or in UTC answer false.
            return dateTime.getZone().getRules().isDaylightSavings(dateTime.toInstant());
        }

    }

    @CoreMethod(names = { "utc?", "gmt?" })
    public abstract static class IsUTCNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean isUTC(RubyTime time) {
            // Answers only the flag: a time moved to offset 0 through localtime still answers
            // false.
            return time.isUtc;
        }

    }

    /**
     * The zone abbreviation, or nil for a time at a fixed offset.
     */
    @Primitive(name = "time_zone")
    public abstract static class TimeZoneNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object timeZone(RubyTime time) {
            // Answers the stored object unchanged: a String for zone-following and UTC times, nil
            // for fixed offsets and freshly allocated times.
            return time.zone;
        }

    }

    @Primitive(name = "time_strftime")
    @ImportStatic({ StringCachingGuards.class })
    public abstract static class TimeStrftimePrimitiveNode extends PrimitiveArrayArgumentsNode {

        // Up to TIME_FORMAT_CACHE formats are cached, each with its compiled tokens and matched by
        // rope content through EqualNode, so a repeated format skips compiling.
        @Specialization(
                guards = "equalNode.execute(format.rope, cachedFormat)",
                limit = "getContext().getOptions().TIME_FORMAT_CACHE")
        protected RubyString timeStrftime(VirtualFrame frame, RubyTime time, RubyString format,
                @Cached("privatizeRope(format)") Rope cachedFormat,
                @Cached("compilePattern(cachedFormat)") List<RubyDateFormatter.Token> pattern,
                @Cached RopeNodes.EqualNode equalNode) {
            return formatTime(time, pattern, cachedFormat);
        }

        // Once the cache limit is passed, this replaces the cached case for the node and compiles
        // the format on every call.
        @Specialization(replaces = "timeStrftime")
        protected RubyString timeStrftime(VirtualFrame frame, RubyTime time, RubyString format) {
            return formatTime(time, compilePattern(format.rope), format.rope);
        }

        @TruffleBoundary
        protected List<RubyDateFormatter.Token> compilePattern(Rope format) {
            return RubyDateFormatter.compilePattern(format);
        }

        @TruffleBoundary
        private RubyString formatTime(RubyTime time, List<RubyDateFormatter.Token> pattern, Rope format) {
            final String result = RubyDateFormatter.format(pattern, time);
            // The result takes the format's encoding when it is ASCII-compatible and UTF-8
            // otherwise, e.g. a UTF-16 format gives a UTF-8 string.
            return StringOperations.createString(getContext(), RopeOperations.encodeRope(result,
                    format.getEncoding().isAsciiCompatible() ? format.getEncoding()
                            : UTF8Encoding.INSTANCE));
        }

    }

    /**
     * Time.s_from_array: the time of the parts, in UTC (utc), at a fixed offset in seconds (utcoffset), or
     * in the local zone (utcoffset nil). Answers nil when the seconds are neither an Integer nor a Float, or
     * the nanoseconds no Integer.
     */
    @Primitive(name = "time_s_from_array", lowerFixnum = { 2, 3, 4, 5, 6, 8 })
    @ImportStatic(RubyGuards.class)
    public abstract static class TimeSFromArrayPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child private GetTimeZoneNode getTimeZoneNode = GetTimeZoneNode.create();

        // Counting the class as 0, the lowerFixnum positions lower min, hour, mday, month, year
        // and isdst to int, while sec and nsec stay as given, so a non-int one goes to the
        // fallback. This case takes utcoffset when isutc is set, when it is nil, or when it is not
        // a Ruby object.
        @Specialization(guards = "(isutc || !isRubyDynamicObject(utcoffset)) || isNil(utcoffset)")
        protected Object timeSFromArray(RubyClass timeClass, int sec, int min, int hour, int mday, int month,
                int year, int nsec, int isdst, boolean isutc, Object utcoffset,
                @CachedLanguage RubyLanguage language) {
            final ZoneId zone;
            if (isutc) {
                zone = ZoneOffset.UTC;
            } else if (utcoffset instanceof Integer || utcoffset instanceof Long) {
                zone = LocalTimeNode.toZoneOffset(getContext(), this, ((Number) utcoffset).longValue());
            } else {
                zone = getTimeZoneNode.executeGetTimeZone().getZone();
            }
            return buildTime(timeClass, sec, min, hour, mday, month, year, nsec, isutc, utcoffset, zone);
        }

        @Specialization(guards = "!isInteger(sec) || !isInteger(nsec)")
        protected Object timeSFromArrayFallback(RubyClass timeClass, Object sec, int min, int hour, int mday,
                int month, int year, Object nsec, int isdst, boolean isutc, Object utcoffset) {
            if (!(sec instanceof Double) || !(nsec instanceof Integer)) {
                return nil;
            }
            // Splits a Float second into whole seconds plus rounded nanoseconds added to nsec:
            // 12.25 gives 12 seconds and 250000000 more nanoseconds.
            final int wholeSeconds = (int) Math.floor((double) sec);
            final int nanoseconds = (int) nsec + (int) Math.round(((double) sec - wholeSeconds) * 1e9);
            // Re-enters the int case directly; its language argument is not read there.
            return timeSFromArray(timeClass, wholeSeconds, min, hour, mday, month, year, nanoseconds, isdst, isutc,
                    utcoffset, null);
        }

        @TruffleBoundary
        private RubyTime buildTime(RubyClass timeClass, int sec, int min, int hour, int mday, int month, int year,
                int nsec, boolean isutc, Object utcoffset, ZoneId zone) {
            // Each part is checked on its own, so mday 31 passes for any month, hour may be 24 and
            // sec may be 60; anything outside these ranges raises ArgumentError.
            if (month < 1 || month > 12 || mday < 1 || mday > 31 || hour < 0 || hour > 24 || min < 0 || min > 59 ||
                    sec < 0 || sec > 60) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("argument out of range", this));
            }
            final ZonedDateTime dateTime;
            try {
                // Adds the parts to January 1 rather than setting them, so overflow rolls forward:
                // February 31 in a non-leap year becomes March 3, hour 24 moves to the next day
                // and sec 60 to the next minute.
                dateTime = ZonedDateTime.of(year, 1, 1, 0, 0, 0, 0, zone)
                        .plusMonths(month - 1)
                        .plusDays(mday - 1)
                        .plusHours(hour)
                        .plusMinutes(min)
                        .plusSeconds(sec)
                        .plusNanos(nsec);
            } catch (DateTimeException e) {
                // java.time rejects what it cannot represent, such as a year outside its range,
                // and that also becomes ArgumentError.
                throw new RaiseException(getContext(), coreExceptions().argumentError("argument out of range", this));
            }
            // Three outcomes: UTC with the "UTC" string and isUtc, a fixed offset with zone nil
            // and relativeOffset true, or a zone-following time named from the built date-time.
            if (isutc) {
                return new RubyTime(timeClass, timeClass.instanceShape, dateTime,
                        StringOperations.createUTF8String(getContext(), "UTC"), nil, false, true);
            } else if (zone instanceof ZoneOffset && !(utcoffset == nil)) {
                return new RubyTime(timeClass, timeClass.instanceShape, dateTime, nil, utcoffset, true, false);
            } else {
                return new RubyTime(timeClass, timeClass.instanceShape, dateTime, zoneName(getContext(), dateTime),
                        nil, false, false);
            }
        }

    }

}

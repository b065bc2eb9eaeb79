/*
 * Registers the Time class's built-in methods and primitives with the managers passed in, naming
 * each node factory by its fully qualified class name as a string rather than by a class
 * reference. setup adds eighteen core methods, each with its method names as the trailing
 * arguments, and setupPrimitives binds seven primitive names to factories. Because the factories
 * are strings, renaming or moving a factory class in TimeNodesFactory must be mirrored here by
 * hand; the compiler will not catch a mismatch.
 */
package org.renvitia.core.time;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class TimeNodesBuiltins {

    /**
     * Every call here shares one positional layout: factory class name, the string "Time", a flag,
     * visibility, two flags, split strategy, two ints, a flag and a null, followed by one or more
     * names. Only the visibility, the sixth argument and the first int differ between entries, so
     * compare against a neighbour when adding one.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // __allocate__ and __layout_allocate__ share one factory; this is the only Time entry with
        // PRIVATE visibility, and one of two entries, along with now, whose sixth argument is
        // true.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$AllocateNodeFactory",
                "Time",
                true,
                Visibility.PRIVATE,
                false,
                true,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "__allocate__",
                "__layout_allocate__");
        // initialize_copy is the only Time entry with 1 rather than 0 in the first int argument.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$InitializeCopyNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                1,
                0,
                false,
                null,
                "initialize_copy");
        // Both names are registered to the same factory, so gmtime and utc resolve to one node;
        // extra trailing names work the same way for every entry below.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$GmTimeNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "gmtime",
                "utc");
        // now shares the true sixth argument with the allocator; every other Time entry passes
        // false there.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeNowNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                true,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "now");
        // to_i and tv_sec are aliases; usec/tv_usec and nsec/tv_nsec below follow the same pattern
        // for the sub-second parts.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeSecondsSinceEpochNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "to_i",
                "tv_sec");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeMicroSecondsNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "usec",
                "tv_usec");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeNanoSecondsNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "nsec",
                "tv_nsec");
        // Three names map to this one factory, making it the only Time entry with more than two.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeUTCOffsetNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "utc_offset",
                "gmt_offset",
                "gmtoff");
        // sec, min and hour, and year, wday and yday below, each register a single name.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeSecNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "sec");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeMinNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "min");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeHourNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "hour");
        // day pairs with mday here, and mon pairs with month in the next entry.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeDayNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "day",
                "mday");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeMonthNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "mon",
                "month");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeYearNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "year");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeWeekDayNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "wday");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeYearDayNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "yday");
        // Names ending in ?, such as dst? and utc?, are passed as plain strings like any other
        // name.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$TimeIsDSTNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "dst?",
                "isdst");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.time.TimeNodesFactory$IsUTCNodeFactory",
                "Time",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "utc?",
                "gmt?");
    }

    /**
     * Each primitive takes just two strings, the primitive name and then the factory class name,
     * with no visibility, flag or split arguments.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // Primitive names carry a time_ prefix while the factory names do not, so the pairing is
        // by position in each call only.
        primitiveManager.addLazyPrimitive(
                "time_localtime", "org.renvitia.core.time.TimeNodesFactory$LocalTimeNodeFactory");
        primitiveManager.addLazyPrimitive(
                "time_add",
                "org.renvitia.core.time.TimeNodesFactory$TimeAddNodeFactory");
        primitiveManager.addLazyPrimitive(
                "time_at",
                "org.renvitia.core.time.TimeNodesFactory$TimeAtPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive(
                "time_set_nseconds",
                "org.renvitia.core.time.TimeNodesFactory$TimeSetNSecondsPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive(
                "time_zone",
                "org.renvitia.core.time.TimeNodesFactory$TimeZoneNodeFactory");
        primitiveManager.addLazyPrimitive(
                "time_strftime",
                "org.renvitia.core.time.TimeNodesFactory$TimeStrftimePrimitiveNodeFactory");
        // time_s_from_array is the last of the seven primitives registered here.
        primitiveManager.addLazyPrimitive(
                "time_s_from_array",
                "org.renvitia.core.time.TimeNodesFactory$TimeSFromArrayPrimitiveNodeFactory");
    }
}

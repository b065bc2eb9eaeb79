/*
 * Resolves the local zone and keeps both the TZ value and the resolved zone cached in the node
 * while the shared assumption holds, so repeated calls skip the environment read and the zone
 * parsing.
 */
package org.renvitia.core.time;

import java.time.DateTimeException;
import java.time.ZoneId;
import java.time.ZoneOffset;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.utilities.CyclicAssumption;

import org.renvitia.language.RubyContextNode;

/**
 * The local time zone: ENV['TZ'] if set, else the system's. Whoever changes TZ in ENV invalidates
 * {@link #TZ_UNCHANGED}.
 */
public abstract class GetTimeZoneNode extends RubyContextNode {

    public static final CyclicAssumption TZ_UNCHANGED = new CyclicAssumption("ENV['TZ'] is unmodified");

    public static GetTimeZoneNode create() {
        return GetTimeZoneNodeGen.create();
    }

    public abstract TimeZoneAndName executeGetTimeZone();

    /**
     * Both cached values are computed once, when this specialization is first taken; invalidating
     * the assumption drops them, and the next call reads TZ again.
     */
    @Specialization(assumptions = "TZ_UNCHANGED.getAssumption()")
    protected TimeZoneAndName getTimeZone(
            @Cached("getTZ()") Object tzValue,
            @Cached("getTimeZone(tzValue)") TimeZoneAndName zone) {
        return zone;
    }

    @TruffleBoundary
    protected static Object getTZ() {
        final String tz = System.getenv("TZ");
        // A missing variable becomes the empty string, which getTimeZone maps to the system
        // default zone.
        return tz == null ? "" : tz;
    }

    @TruffleBoundary
    protected static TimeZoneAndName getTimeZone(Object tz) {
        final String name = tz.toString();
        if (name.isEmpty()) {
            return new TimeZoneAndName(ZoneId.systemDefault());
        } else if (name.equals("UTC") || name.equals("UTC0") || name.equals("GMT")) {
            return new TimeZoneAndName(ZoneOffset.UTC);
        }
        try {
            // A leading colon is dropped, so ":Europe/Paris" resolves like "Europe/Paris"; an
            // unknown name throws DateTimeException and falls back to the system default.
            return new TimeZoneAndName(ZoneId.of(name.startsWith(":") ? name.substring(1) : name));
        } catch (DateTimeException e) {
            return new TimeZoneAndName(ZoneId.systemDefault());
        }
    }

}

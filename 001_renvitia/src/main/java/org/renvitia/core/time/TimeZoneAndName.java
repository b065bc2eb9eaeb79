/*
 * Wraps a ZoneId and gives a ZonedDateTime's short English zone name, taken from the "zzz"
 * pattern, with the formatter's "Z" answer renamed "UTC".
 */
package org.renvitia.core.time;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

/**
 * The local time zone, from ENV['TZ'] or the system.
 */
public final class TimeZoneAndName {

    private static final DateTimeFormatter ZONE_ABBREVIATION = DateTimeFormatter.ofPattern("zzz", Locale.ENGLISH);

    private final ZoneId zone;

    public TimeZoneAndName(ZoneId zone) {
        this.zone = zone;
    }

    public ZoneId getZone() {
        return zone;
    }

    /**
     * The abbreviation of the zone at that time, such as "CET" or "CEST"; "UTC" for UTC.
     */
    @TruffleBoundary
    public static String getName(ZonedDateTime dateTime) {
        final String name = dateTime.format(ZONE_ABBREVIATION);
        // The pattern can print "Z" for a UTC offset zone, and only that exact string is replaced,
        // so a named zone's own text such as "GMT" is returned unchanged.
        return name.equals("Z") ? "UTC" : name;
    }

}

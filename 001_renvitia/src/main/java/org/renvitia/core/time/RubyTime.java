/*
 * Holds a Time's state in mutable public fields that the Time nodes read and overwrite in place;
 * dateTime carries the instant and its zone, while the other fields record how that zone was
 * chosen.
 */
package org.renvitia.core.time;

import java.time.ZonedDateTime;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby Time: an instant with nanoseconds, seen in a time zone or at a fixed offset from UTC.
 */
public final class RubyTime extends RubyDynamicObject {

    public ZonedDateTime dateTime;
    /**
     * The zone abbreviation Time#zone answers (a String), or nil for a fixed offset.
     */
    public Object zone;
    /**
     * The fixed offset in seconds the time was made with, or nil when it follows a zone.
     */
    public Object offset;
    /**
     * True only for times given a fixed offset, by localtime with seconds or by building from
     * parts with utcoffset.
     */
    public boolean relativeOffset;
    /**
     * Set by utc/gmtime and by building with utc; Time#utc? answers it directly.
     */
    public boolean isUtc;

    public RubyTime(RubyClass rubyClass, Shape shape, ZonedDateTime dateTime, Object zone, Object offset,
            boolean relativeOffset, boolean isUtc) {
        super(rubyClass, shape);
        this.dateTime = dateTime;
        this.zone = zone;
        this.offset = offset;
        this.relativeOffset = relativeOffset;
        this.isUtc = isUtc;
    }

}

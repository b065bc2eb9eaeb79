package org.renvitia.core.time;

public abstract class GetTimeZoneNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeGetTimeZone()*/ public abstract org.renvitia.core.time.TimeZoneAndName executeGetTimeZone();
    /*SKEL:TZ_UNCHANGED*/ public static Object TZ_UNCHANGED;
    /*SKEL:getTZ()*/ public Object getTZ() { throw new UnsupportedOperationException("getTZ"); }
    /*SKEL:getTimeZone(Object)*/ public org.renvitia.core.time.TimeZoneAndName getTimeZone(Object arg0) { throw new UnsupportedOperationException("getTimeZone"); }
}

package org.renvitia.core.format;

public abstract class FormatGuards {
    /*SKEL:isBoolean(Object)*/ public static boolean isBoolean(Object arg0) { throw new UnsupportedOperationException("isBoolean"); }
    /*SKEL:isNull(Object)*/ public static boolean isNull(Object arg0) { throw new UnsupportedOperationException("isNull"); }
    /*SKEL:isMissingValue(Object)*/ public static boolean isMissingValue(Object arg0) { throw new UnsupportedOperationException("isMissingValue"); }
}

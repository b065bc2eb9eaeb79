/*
 * Static type tests the format nodes can use as guards; isNull tests for a Java null,
 * isMissingValue for the past-the-end marker.
 */
package org.renvitia.core.format;

public abstract class FormatGuards {

    public static boolean isBoolean(Object object) {
        return object instanceof Boolean;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isMissingValue(Object object) {
        return object instanceof MissingValue;
    }

}

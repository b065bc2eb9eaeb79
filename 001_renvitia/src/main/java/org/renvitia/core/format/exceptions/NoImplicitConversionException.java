/*
 * Reports a value that could not be converted to a named target type; it holds the value and the
 * type name instead of a message text.
 */
package org.renvitia.core.format.exceptions;

public class NoImplicitConversionException extends FormatException {

    private static final long serialVersionUID = 1L;

    private final Object object;
    private final String target;

    public NoImplicitConversionException(Object object, String target) {
        this.object = object;
        this.target = target;
    }

    public Object getObject() {
        return object;
    }

    public String getTarget() {
        return target;
    }

}

/*
 * One shared marker with no state, so any node can test for it by identity or instanceof.
 */
package org.renvitia.core.format;

/**
 * The value read past the end of the source, for directives that accept it.
 */
public final class MissingValue {

    public static final MissingValue INSTANCE = new MissingValue();

    private MissingValue() {
    }

}

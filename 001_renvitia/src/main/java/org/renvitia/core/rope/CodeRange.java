/*
 * Records how much is known about a rope's characters.
 */
package org.renvitia.core.rope;

/**
 * What is known of the characters of a rope: nothing yet, all 7-bit, all valid, or some broken.
 */
public enum CodeRange {
    CR_UNKNOWN,
    CR_7BIT,
    CR_VALID,
    CR_BROKEN;

    /**
     * Returns the declaration position, 0 to 3, so reordering the constants changes these values.
     */
    public int toInt() {
        return ordinal();
    }
}

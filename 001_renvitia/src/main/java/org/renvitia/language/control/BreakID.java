/*
 * Compared by identity: each instance matches only catch nodes holding it.
 */
package org.renvitia.language.control;

/**
 * Identifies the block whose call a `break` leaves.
 */
public final class BreakID {

    public static final BreakID INVALID = new BreakID();

}

/*
 * An identity token: INVALID is one shared instance, distinct from every other ReturnID.
 */
package org.renvitia.language.control;

/**
 * Identifies the method (or lambda) that a `return` returns from.
 */
public final class ReturnID {

    public static final ReturnID INVALID = new ReturnID();

}

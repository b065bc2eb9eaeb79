/*
 * Names the kinds of method visibility, with UNDEFINED as its own constant.
 */
package org.renvitia.language;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    PRIVATE,
    MODULE_FUNCTION,
    UNDEFINED
}

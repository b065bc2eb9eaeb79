/*
 * Read by TranslateExceptionNode; both values produce the same message text.
 */
package org.renvitia.language.methods;

/**
 * The Ruby exception a core method raises when no specialization takes its arguments.
 */
public enum UnsupportedOperationBehavior {
    TYPE_ERROR,
    ARGUMENT_ERROR
}

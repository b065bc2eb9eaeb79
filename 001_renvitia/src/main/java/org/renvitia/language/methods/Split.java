/*
 * Three values, NEVER, HEURISTIC and ALWAYS, with no behavior defined here.
 */
package org.renvitia.language.methods;

public enum Split {
    NEVER,
    HEURISTIC,
    ALWAYS;
}

/*
 * Set per ReadPreArgumentNode to decide what an absent argument reads as.
 */
package org.renvitia.language.arguments;

/**
 * What reading an argument that was not given answers.
 */
public enum MissingArgumentBehavior {
    RUNTIME_ERROR,
    NOT_PROVIDED,
    NIL
}

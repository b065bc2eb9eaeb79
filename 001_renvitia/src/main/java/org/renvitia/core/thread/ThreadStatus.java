/*
 * Four plain constants with no fields or methods of their own.
 */
package org.renvitia.core.thread;

/**
 * The states Thread#status names: "run", "sleep", "aborting", and a dead thread.
 */
public enum ThreadStatus {
    RUN,
    SLEEP,
    ABORTING,
    DEAD
}

/*
 * Each handle_interrupt mask carries one of these to say when matching interrupts may be
 * delivered.
 */
package org.renvitia.core.thread;

/**
 * The timings of Thread.handle_interrupt.
 */
public enum InterruptMode {
    IMMEDIATE,
    ON_BLOCKING,
    NEVER
}

/*
 * Names the three hand-offs between fibers; each constant carries no data.
 */
package org.renvitia.core.fiber;

/**
 * How control passes to a fiber.
 */
public enum FiberOperation {
    RESUME,
    YIELD,
    TRANSFER
}

/*
 * A per-call flag that starts true and is only ever cleared; it is volatile so other threads see
 * it cleared.
 */
package org.renvitia.language.control;

/**
 * Set while the frame of a method is on the stack: a proc's return and break check it.
 */
public final class FrameOnStackMarker {

    private volatile boolean onStack = true;

    public boolean isOnStack() {
        return onStack;
    }

    public void setNoLongerOnStack() {
        onStack = false;
    }

}

/*
 * Repeats its child until the source read position reaches the source length, and returns null.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * Runs a directive with the count * until the source is used up.
 */
public class StarNode extends FormatNode {

    @Child private FormatNode child;

    public StarNode(FormatNode child) {
        this.child = child;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Each child run must move the source position forward. A child that reads nothing would
        // keep this loop running forever.
        while (getSourcePosition(frame) < getSourceLength(frame)) {
            child.execute(frame);
        }
        return null;
    }

}

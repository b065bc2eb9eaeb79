/*
 * Returns a fresh Object[] of the arguments from start on, or the shared empty array when none are
 * left. A trailing keyword Hash is included.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

/**
 * The arguments from the index on, as an Object[]: the rest argument of a core method.
 */
public class ReadRemainingArgumentsNode extends RubyContextSourceNode {

    private final int start;

    public ReadRemainingArgumentsNode(int start) {
        this.start = start;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return RubyArguments.getArguments(frame, start);
    }

}

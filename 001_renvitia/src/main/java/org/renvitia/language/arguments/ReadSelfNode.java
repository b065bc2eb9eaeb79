/*
 * Evaluates to the receiver stored among the current frame's arguments, read through
 * RubyArguments.getSelf.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

public class ReadSelfNode extends RubyContextSourceNode {

    @Override
    public Object execute(VirtualFrame frame) {
        return RubyArguments.getSelf(frame);
    }

}

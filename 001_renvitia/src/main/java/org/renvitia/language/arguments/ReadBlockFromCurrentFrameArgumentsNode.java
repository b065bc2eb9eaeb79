/*
 * Reads the block slot that RubyArguments.pack filled, and swaps nil (no block) for the value
 * fixed at construction.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;

/**
 * The block of the call: a Proc, or the value given for no block.
 */
public class ReadBlockFromCurrentFrameArgumentsNode extends RubyContextSourceNode {

    private final Object valueIfAbsent;

    public ReadBlockFromCurrentFrameArgumentsNode(Object valueIfAbsent) {
        this.valueIfAbsent = valueIfAbsent;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object block = RubyArguments.getBlock(frame);
        // An identity test is enough because pack asserts the slot holds only Nil.INSTANCE or a
        // RubyProc.
        return block == Nil.INSTANCE ? valueIfAbsent : block;
    }

}

/*
 * Node for an Integer literal too large for an int: execute answers the stored long, boxed to a
 * Long.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

public final class LongFixnumLiteralNode extends RubyContextSourceNode {

    private final long value;

    public LongFixnumLiteralNode(long value) {
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return value;
    }

}

/*
 * Node for an Integer literal that fits in an int: execute answers that value, boxed to an
 * Integer.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

public final class IntegerFixnumLiteralNode extends RubyContextSourceNode {

    private final int value;

    public IntegerFixnumLiteralNode(int value) {
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return value;
    }

}

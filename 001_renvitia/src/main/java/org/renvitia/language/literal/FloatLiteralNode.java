/*
 * Node for a Float literal: execute answers the double fixed at construction, boxed to a Double by
 * the Object return type.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

public final class FloatLiteralNode extends RubyContextSourceNode {

    private final double value;

    public FloatLiteralNode(double value) {
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return value;
    }

}

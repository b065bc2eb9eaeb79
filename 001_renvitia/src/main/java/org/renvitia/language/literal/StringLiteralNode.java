/*
 * Each execute calls StringOperations.createString on the same stored rope, so every evaluation
 * answers a new String object with identical content.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.rope.Rope;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.RubyContextSourceNode;

/**
 * A string literal: a new String of the rope each time it runs.
 */
public final class StringLiteralNode extends RubyContextSourceNode {

    private final Rope rope;

    public StringLiteralNode(Rope rope) {
        this.rope = rope;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return StringOperations.createString(getContext(), rope);
    }

}

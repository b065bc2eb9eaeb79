/*
 * Answers the exact object it was built with on every run, with no copy or allocation, so all
 * evaluations of this literal see one and the same object.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

/**
 * A literal whose value never changes: a Symbol, a Bignum, a frozen String.
 */
public final class ObjectLiteralNode extends RubyContextSourceNode {

    private final Object object;

    public ObjectLiteralNode(Object object) {
        this.object = object;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return object;
    }

}

/*
 * Always throws RedoException; whatever catches it decides how the body reruns.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

/**
 * `redo`: runs the loop body or block again.
 */
public final class RedoNode extends RubyContextSourceNode {

    @Override
    public Object execute(VirtualFrame frame) {
        throw new RedoException();
    }

}

/*
 * Always throws a fresh RetryException and never answers a value; the catcher restarts the body.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

/**
 * `retry` in a rescue clause: runs the begin body again.
 */
public final class RetryNode extends RubyContextSourceNode {

    @Override
    public Object execute(VirtualFrame frame) {
        throw new RetryException();
    }

}

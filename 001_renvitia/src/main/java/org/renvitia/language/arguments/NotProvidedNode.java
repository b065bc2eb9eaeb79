/*
 * Evaluates to the shared NotProvided.INSTANCE marker on every execution and never reads the
 * frame.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;

public class NotProvidedNode extends RubyContextSourceNode {

    @Override
    public Object execute(VirtualFrame frame) {
        return NotProvided.INSTANCE;
    }

}

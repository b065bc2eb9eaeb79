/*
 * Gives writers of a local a second entry point, assign, which stores a value computed elsewhere
 * instead of running a child.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

/**
 * A node that writes a local variable: the value of its child when executed, or the value another
 * node gives it to assign.
 */
public abstract class WriteLocalNode extends RubyContextSourceNode {

    public abstract void assign(VirtualFrame frame, Object value);

}

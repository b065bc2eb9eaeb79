/*
 * Adds the one generic execute, which evaluates the node in a frame and returns its value as an
 * Object.
 */
package org.renvitia.language;

import com.oracle.truffle.api.frame.VirtualFrame;

/**
 * A node with a value: the children of the DSL's nodes are of this kind.
 */
public abstract class RubyBaseNodeWithExecute extends RubyContextNode {

    public abstract Object execute(VirtualFrame frame);

}

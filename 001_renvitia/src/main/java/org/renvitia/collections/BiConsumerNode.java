/*
 * Node interface for nodes that take a frame and three values and return nothing.
 */
package org.renvitia.collections;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeInterface;

public interface BiConsumerNode extends NodeInterface {

    void accept(VirtualFrame frame, Object a, Object b, Object c);

}

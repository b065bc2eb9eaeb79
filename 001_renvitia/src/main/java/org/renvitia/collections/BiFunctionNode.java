/*
 * Node interface for nodes that take a frame and two values and return a result.
 */
package org.renvitia.collections;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeInterface;

public interface BiFunctionNode extends NodeInterface {

    Object accept(VirtualFrame frame, Object a, Object b);

}

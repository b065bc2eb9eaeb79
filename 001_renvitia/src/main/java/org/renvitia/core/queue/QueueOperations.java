/*
 * Holds helpers shared by the queue nodes; closedQueueError builds, without raising it, the
 * ClosedQueueError "queue closed", which callers then wrap in a RaiseException.
 */
package org.renvitia.core.queue;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.RubyContext;
import org.renvitia.core.exception.RubyException;

public abstract class QueueOperations {

    @TruffleBoundary
    public static RubyException closedQueueError(RubyContext context, Node currentNode) {
        return context.getCoreExceptions().create(context.getCoreLibrary().closedQueueErrorClass, "queue closed",
                currentNode);
    }

}

/*
 * Registers the Queue class's core methods with the core method manager, one call per node
 * factory, each binding a factory to every Ruby name it answers to, so push, << and enq share one
 * node. Each factory is named by its binary class name as a string and looked up lazily, so the
 * compiler does not catch a renamed or moved nested factory class in QueueNodesFactory. Allocation
 * is registered separately from the public methods that follow it.
 */
package org.renvitia.core.queue;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class QueueNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Allocation is private and answers to both allocation names, unlike the public methods
        // below.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$AllocateNodeFactory", "Queue", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$PushNodeFactory", "Queue", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "push", "<<", "enq");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$PopNodeFactory", "Queue", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "pop", "shift", "deq");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$ReceiveTimeoutNodeFactory", "Queue", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "receive_timeout");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$EmptyNodeFactory", "Queue", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "empty?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$SizeNodeFactory", "Queue", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "size", "length");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$ClearNodeFactory", "Queue", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "clear");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$MarshalDumpNodeFactory", "Queue", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "marshal_dump");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$NumWaitingNodeFactory", "Queue", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "num_waiting");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$CloseNodeFactory", "Queue", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "close");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.QueueNodesFactory$ClosedNodeFactory", "Queue", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "closed?");
    }

    /**
     * Queue registers no primitives, so this stays empty.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

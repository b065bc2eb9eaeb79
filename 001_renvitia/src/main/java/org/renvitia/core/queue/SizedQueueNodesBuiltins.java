/*
 * Registers SizedQueue's core methods with the builtin manager through one addLazyCoreMethod call
 * per node factory in SizedQueueNodesFactory, each identified by its nested class name as a
 * string. setupPrimitives registers nothing, so everything this file exposes for SizedQueue comes
 * from setup.
 */
package org.renvitia.core.queue;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;

public class SizedQueueNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Allocation is private and, unlike every other entry here, passes true as the sixth
        // argument.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$AllocateNodeFactory", "SizedQueue", true, Visibility.PRIVATE, false, true, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        // initialize is private, like allocation. Where most entries pass 0 in the first int
        // argument, initialize and max= pass 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$InitializeNodeFactory", "SizedQueue", true, Visibility.PRIVATE, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 0, false, null, "initialize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$SetMaxNodeFactory", "SizedQueue", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 0, false, null, "max=");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$MaxNodeFactory", "SizedQueue", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "max");
        // push, << and enq share one factory, and this is the only entry with 1 in both int
        // arguments. pop, shift and deq below pass 0 and then 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$PushNodeFactory", "SizedQueue", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 1, false, null, "push", "<<", "enq");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$PopNodeFactory", "SizedQueue", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 1, false, null, "pop", "shift", "deq");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$EmptyNodeFactory", "SizedQueue", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "empty?");
        // size and length are two names for the same node.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$SizeNodeFactory", "SizedQueue", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "size", "length");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$ClearNodeFactory", "SizedQueue", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "clear");
        // The remaining entries pass 0, 0 in the int arguments and differ only in factory and
        // method name. A new query method of the same shape would follow this pattern.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$NumWaitingNodeFactory", "SizedQueue", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "num_waiting");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$CloseNodeFactory", "SizedQueue", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "close");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.queue.SizedQueueNodesFactory$ClosedNodeFactory", "SizedQueue", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "closed?");
    }


    /**
     * Adds no primitives for SizedQueue, so calling it leaves primitiveManager unchanged.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {

    }
}

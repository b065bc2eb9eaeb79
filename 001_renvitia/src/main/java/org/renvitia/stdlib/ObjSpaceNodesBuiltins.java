/*
 * Registers the Truffle::ObjSpace core methods memsize_of, adjacent_objects, root_objects,
 * trace_allocations_start and trace_allocations_stop with the core method manager. Each method is
 * registered by the name of its node factory class, given as a string.
 */
package org.renvitia.stdlib;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class ObjSpaceNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The factories are named as strings, so none of these node classes is referenced directly
        // here. memsize_of and adjacent_objects pass 1 where the other three pass 0 in the first
        // of the two counts; all other arguments are the same for every entry.
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$MemsizeOfNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "memsize_of");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$AdjacentObjectsNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "adjacent_objects");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$RootObjectsNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "root_objects");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$TraceAllocationsStartNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "trace_allocations_start");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$TraceAllocationsStopNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "trace_allocations_stop");
    }

    /**
     * Adds no primitives for this module; only the core methods above are registered.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

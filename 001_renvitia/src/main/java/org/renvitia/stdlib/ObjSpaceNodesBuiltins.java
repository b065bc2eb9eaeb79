package org.renvitia.stdlib;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * The allocation_source* factories were made with the DSL processor of this framework version and
 * added to ObjSpaceNodesFactory, which lacked them.
 */
public class ObjSpaceNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$MemsizeOfNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "memsize_of");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$AdjacentObjectsNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "adjacent_objects");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$RootObjectsNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "root_objects");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$TraceAllocationsStartNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "trace_allocations_start");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$TraceAllocationsStopNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "trace_allocations_stop");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$AllocationSourceFileNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "allocation_sourcefile");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.ObjSpaceNodesFactory$AllocationSourceLineNodeFactory", "Truffle::ObjSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "allocation_sourceline");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

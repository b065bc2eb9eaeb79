/*
 * Registers each ObjectSpace module function with the core method manager, under the class name of
 * its node factory and the Ruby method name.
 */
package org.renvitia.core.objectspace;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class ObjectSpaceNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The two numbers after Split.HEURISTIC follow the required and optional counts of each
        // method's annotation: 1 and 0 here, 0 and 1 for each_object, 2 and 0 for
        // define_finalizer.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.ObjectSpaceNodesFactory$ID2RefNodeFactory", "ObjectSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "_id2ref");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.ObjectSpaceNodesFactory$EachObjectNodeFactory", "ObjectSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 1, false, null, "each_object");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.ObjectSpaceNodesFactory$DefineFinalizerNodeFactory", "ObjectSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 2, 0, false, null, "define_finalizer");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.ObjectSpaceNodesFactory$UndefineFinalizerNodeFactory", "ObjectSpace", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "undefine_finalizer");
    }

    /**
     * ObjectSpace has no primitives, so nothing is registered.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

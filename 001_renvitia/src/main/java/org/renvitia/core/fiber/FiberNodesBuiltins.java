/*
 * Registers the Fiber methods and one primitive with the core managers, naming each node factory
 * by its class name as a string rather than by a class reference. setup adds seven entries on the
 * Fiber class, each with a visibility and the Ruby names it binds, and setupPrimitives adds the
 * single primitive. Nothing here runs a fiber: it only records which factory answers which name.
 */
package org.renvitia.core.fiber;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class FiberNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // One factory answers two names here, __allocate__ and __layout_allocate__; the trailing
        // string arguments are the Ruby names that this entry binds.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.fiber.FiberNodesFactory$AllocateNodeFactory", "Fiber", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.fiber.FiberNodesFactory$InitializeNodeFactory", "Fiber", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, false, null, "initialize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.fiber.FiberNodesFactory$TransferNodeFactory", "Fiber", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "transfer");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.fiber.FiberNodesFactory$ResumeNodeFactory", "Fiber", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "resume");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.fiber.FiberNodesFactory$YieldNodeFactory", "Fiber", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, true, null, "yield");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.fiber.FiberNodesFactory$AliveNodeFactory", "Fiber", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "alive?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.fiber.FiberNodesFactory$CurrentNodeFactory", "Fiber", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "current");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // The primitive name and its factory class are paired by string, so a misspelt class name
        // is not caught when this file compiles.
        primitiveManager.addLazyPrimitive("fiber_get_catch_tags", "org.renvitia.core.fiber.FiberNodesFactory$FiberGetCatchTagsNodeFactory");
    }

}

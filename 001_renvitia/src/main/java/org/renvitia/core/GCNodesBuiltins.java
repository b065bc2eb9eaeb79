/*
 * Registers the GC module's count and time methods and the gc_start and gc_force primitives. Each
 * node factory is named by its fully qualified class-name string rather than by a class reference.
 */
package org.renvitia.core;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class GCNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Both methods pass identical flags and differ only in factory and Ruby name. The $ in
        // each string is the binary name of a nested factory, so it must match a class declared in
        // GCNodesFactory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.GCNodesFactory$CountNodeFactory", "GC", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "count");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.GCNodesFactory$TimeNodeFactory", "GC", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "time");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("gc_start", "org.renvitia.core.GCNodesFactory$GCStartPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("gc_force", "org.renvitia.core.GCNodesFactory$GCForceFactory");
    }

}

/*
 * Registers the six RenviTia::AtomicReference methods with the core method manager, naming each
 * factory class by string; setupPrimitives adds none.
 */
package org.renvitia.extra;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class AtomicReferenceNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The true after the module name matches isClass = true, and the true before
        // Split.HEURISTIC matches onSingleton = true, so both allocate names go on the class's
        // singleton.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.AtomicReferenceNodesFactory$AllocateNodeFactory", "RenviTia::AtomicReference", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        // The 0, 1 reflects optional = 1 on initialize, and the false in the singleton slot makes
        // it an instance method.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.AtomicReferenceNodesFactory$InitializeNodeFactory", "RenviTia::AtomicReference", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 1, false, null, "initialize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.AtomicReferenceNodesFactory$GetNodeFactory", "RenviTia::AtomicReference", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "get");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.AtomicReferenceNodesFactory$SetNodeFactory", "RenviTia::AtomicReference", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "set");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.AtomicReferenceNodesFactory$GetAndSetNodeFactory", "RenviTia::AtomicReference", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "get_and_set");
        // The 2, 0 means compare_and_set always needs both the expected value and the new value.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.AtomicReferenceNodesFactory$CompareAndSetReferenceNodeFactory", "RenviTia::AtomicReference", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "compare_and_set");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

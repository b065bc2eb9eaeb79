/*
 * Registers the ObjectSpace::WeakKeyMap core methods with the CoreMethodNodeManager. Each call
 * names a node factory by its class name as a string, so the factory class is looked up only when
 * the method is first needed. The Ruby method names bound to that factory come last in each call.
 */
package org.renvitia.core.objectspace;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class WeakKeyMapNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Of the boolean flags, the one just before Split.HEURISTIC is set only for this
        // allocator. The allocator in WeakMapNodes, which has onSingleton = true, is registered
        // with the same flag.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakKeyMapNodesFactory$AllocateNodeFactory", "ObjectSpace::WeakKeyMap", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakKeyMapNodesFactory$SizeNodeFactory", "ObjectSpace::WeakKeyMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "size", "length");
        // The first number after Split.HEURISTIC counts the required arguments: 1 for [], getkey,
        // key? and delete, and 2 for []=.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakKeyMapNodesFactory$GetIndexNodeFactory", "ObjectSpace::WeakKeyMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "[]");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakKeyMapNodesFactory$GetKeyNodeFactory", "ObjectSpace::WeakKeyMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "getkey");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakKeyMapNodesFactory$MemberNodeFactory", "ObjectSpace::WeakKeyMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "key?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakKeyMapNodesFactory$SetIndexNodeFactory", "ObjectSpace::WeakKeyMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "[]=");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakKeyMapNodesFactory$ClearNodeFactory", "ObjectSpace::WeakKeyMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "clear");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakKeyMapNodesFactory$DeleteNodeFactory", "ObjectSpace::WeakKeyMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "delete");
    }

    /**
     * Nothing is registered here; every method goes through setup.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

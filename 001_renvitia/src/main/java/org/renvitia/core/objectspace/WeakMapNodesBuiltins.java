/*
 * Registers the ObjectSpace::WeakMap methods of the nodes in WeakMapNodes, with one
 * addLazyCoreMethod call per node. Each call names the generated factory by string, so it is
 * loaded only when first used. The names at the end of each call repeat that node's @CoreMethod
 * names. The flags repeat its other settings: PRIVATE with the singleton flag for the allocator,
 * PUBLIC for the rest.
 */
package org.renvitia.core.objectspace;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class WeakMapNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // "__allocate__" and "__layout_allocate__" both map to the one AllocateNode. This is the
        // only call with the flag before Split.HEURISTIC set, since only AllocateNode has
        // onSingleton = true.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakMapNodesFactory$AllocateNodeFactory", "ObjectSpace::WeakMap", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakMapNodesFactory$SizeNodeFactory", "ObjectSpace::WeakMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "size", "length");
        // The 1 after Split.HEURISTIC is MemberNode's required = 1, and all three aliases share
        // that one node.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakMapNodesFactory$MemberNodeFactory", "ObjectSpace::WeakMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "key?", "member?", "include?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakMapNodesFactory$GetIndexNodeFactory", "ObjectSpace::WeakMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "[]");
        // Two required arguments, the key and the value, as SetIndexNode declares with required =
        // 2.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakMapNodesFactory$SetIndexNodeFactory", "ObjectSpace::WeakMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "[]=");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakMapNodesFactory$KeysNodeFactory", "ObjectSpace::WeakMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "keys");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakMapNodesFactory$ValuesNodeFactory", "ObjectSpace::WeakMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "values");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakMapNodesFactory$EachKeyNodeFactory", "ObjectSpace::WeakMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "each_key");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakMapNodesFactory$EachValueNodeFactory", "ObjectSpace::WeakMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "each_value");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.objectspace.WeakMapNodesFactory$EachNodeFactory", "ObjectSpace::WeakMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "each", "each_pair");
    }

    /**
     * WeakMapNodes declares no primitives, so there is nothing to register.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

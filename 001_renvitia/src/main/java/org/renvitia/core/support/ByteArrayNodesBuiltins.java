/*
 * Registers each Truffle::ByteArray node as a lazy core method. Each call names the node's factory
 * class by string, together with the visibility and method names from the matching annotation.
 */
package org.renvitia.core.support;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class ByteArrayNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The first count in each call equals the required argument count in the node's
        // annotation: 0 here, 1 for initialize, [] and prepend, 2 for []=, 4 for fill and 3 for
        // locate. Both allocator names are listed for this one factory. Factories are named by
        // strings, so renaming a node class in ByteArrayNodes must be matched here by hand; the
        // compiler does not check it.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.support.ByteArrayNodesFactory$AllocateNodeFactory",
                "Truffle::ByteArray", true, Visibility.PRIVATE, false, true,
                Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.support.ByteArrayNodesFactory$InitializeNodeFactory",
                "Truffle::ByteArray", true, Visibility.PRIVATE, false, false,
                Split.HEURISTIC, 1, 0, false, null, "initialize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.support.ByteArrayNodesFactory$GetByteNodeFactory",
                "Truffle::ByteArray", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 1, 0, false, null, "[]");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.support.ByteArrayNodesFactory$PrependNodeFactory",
                "Truffle::ByteArray", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 1, 0, false, null, "prepend");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.support.ByteArrayNodesFactory$SetByteNodeFactory",
                "Truffle::ByteArray", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 2, 0, false, null, "[]=");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.support.ByteArrayNodesFactory$FillNodeFactory",
                "Truffle::ByteArray", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 4, 0, false, null, "fill");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.support.ByteArrayNodesFactory$LocateNodeFactory",
                "Truffle::ByteArray", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 3, 0, false, null, "locate");
    }

    /**
     * Truffle::ByteArray has no primitives, so nothing is registered here.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

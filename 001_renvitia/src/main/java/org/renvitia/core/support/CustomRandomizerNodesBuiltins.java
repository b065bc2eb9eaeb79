/*
 * One lazy, private core method on Truffle::CustomRandomizer answers to both __allocate__ and
 * __layout_allocate__, and setupPrimitives adds nothing.
 */
package org.renvitia.core.support;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers the allocator of Truffle::CustomRandomizer.
 */
public class CustomRandomizerNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The factory is found by its string name, so this must match the AllocateNode in
        // CustomRandomizerNodes.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.support.CustomRandomizerNodesFactory$AllocateNodeFactory", "Truffle::CustomRandomizer", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }
}

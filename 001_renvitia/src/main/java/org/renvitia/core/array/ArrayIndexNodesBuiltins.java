/*
 * Registers two array read primitives by name, each paired with the class name of its node factory
 * for lazy loading; setup adds no core methods.
 */
package org.renvitia.core.array;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;

public class ArrayIndexNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {

    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {

        primitiveManager.addLazyPrimitive("array_read_normalized", "org.renvitia.core.array.ArrayIndexNodesFactory$ReadNormalizedNodeFactory");
        primitiveManager.addLazyPrimitive("array_read_slice_normalized", "org.renvitia.core.array.ArrayIndexNodesFactory$ReadSliceNormalizedNodeFactory");
    }
}

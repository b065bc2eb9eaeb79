/*
 * Registers the &, | and ^ methods of TrueClass with the core method manager, each by the string
 * name of its generated factory. TrueClass has no primitives, so setupPrimitives registers
 * nothing.
 */
package org.renvitia.core.bool;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers TrueClass's core methods, in the form of the generated …Builtins classes.
 */
public class TrueClassNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Each operator takes one required argument, matching required = 1 in its annotation.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.bool.TrueClassNodesFactory$AndNodeFactory", "TrueClass", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "&");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.bool.TrueClassNodesFactory$OrNodeFactory", "TrueClass", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "|");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.bool.TrueClassNodesFactory$XorNodeFactory", "TrueClass", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "^");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }
}

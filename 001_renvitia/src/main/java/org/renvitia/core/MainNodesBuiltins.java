/*
 * Registers the main object's public, private and using methods with the core method manager,
 * naming each factory by class-name string. setupPrimitives below registers nothing.
 */
package org.renvitia.core;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class MainNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // public and private are themselves registered with PRIVATE visibility, while using is
        // PUBLIC and passes 1 and false where the other two pass 0 and true.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MainNodesFactory$PublicNodeFactory", "main", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, true, null, "public");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MainNodesFactory$PrivateNodeFactory", "main", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, true, null, "private");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MainNodesFactory$MainUsingNodeFactory", "main", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "using");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

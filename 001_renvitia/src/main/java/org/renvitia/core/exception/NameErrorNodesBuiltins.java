/*
 * Registers NameError's allocator, its name and receiver core methods, and its two setter
 * primitives, naming each factory in NameErrorNodesFactory by its binary class name. The names and
 * visibilities repeat the annotations in NameErrorNodes, so a renamed node or method must be
 * changed in both places. The compiler will not catch a wrong string.
 */
package org.renvitia.core.exception;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class NameErrorNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The true after Visibility.PRIVATE, false for the readers, lines up with onSingleton =
        // true on AllocateNode.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.NameErrorNodesFactory$AllocateNodeFactory",
                "NameError", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.NameErrorNodesFactory$NameNodeFactory",
                "NameError", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "name");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.NameErrorNodesFactory$ReceiverNodeFactory",
                "NameError", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "receiver");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("name_error_set_name", "org.renvitia.core.exception.NameErrorNodesFactory$NameSetNodeFactory");
        primitiveManager.addLazyPrimitive("name_error_set_receiver", "org.renvitia.core.exception.NameErrorNodesFactory$ReceiverSetNodeFactory");
    }

}

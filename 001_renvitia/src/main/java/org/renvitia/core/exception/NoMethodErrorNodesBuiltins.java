/*
 * Registers NoMethodError's built-ins by naming each factory class as a string: a private
 * allocation method under two names, a public args reader, and one primitive that sets args.
 */
package org.renvitia.core.exception;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class NoMethodErrorNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Nested factories are named with $, the binary-name form that a class loader expects for
        // nested classes.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.NoMethodErrorNodesFactory$AllocateNodeFactory",
                "NoMethodError", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.NoMethodErrorNodesFactory$ArgsNodeFactory",
                "NoMethodError", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "args");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("no_method_error_set_args", "org.renvitia.core.exception.NoMethodErrorNodesFactory$ArgsSetNodeFactory");
    }

}

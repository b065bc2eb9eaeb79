/*
 * Registers SystemCallError built-ins by factory class name, given as strings rather than class
 * references: two core methods and one primitive.
 */
package org.renvitia.core.exception;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class SystemCallErrorNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The private allocation method is bound under both __allocate__ and __layout_allocate__;
        // every trailing name refers to the same factory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.SystemCallErrorNodesFactory$AllocateNodeFactory",
                "SystemCallError", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null,  "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.SystemCallErrorNodesFactory$ErrnoNodeFactory",
                "SystemCallError", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null,  "errno");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // Binds the primitive name exception_set_errno to the ErrnoSetNodeFactory class named by
        // string.
        primitiveManager.addLazyPrimitive("exception_set_errno", "org.renvitia.core.exception.SystemCallErrorNodesFactory$ErrnoSetNodeFactory");
    }
}

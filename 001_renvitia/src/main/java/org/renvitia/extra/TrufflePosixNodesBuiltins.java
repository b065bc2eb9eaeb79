/*
 * Hands invalidate_env for Truffle::POSIX to the core method manager, naming its node factory
 * class by a string rather than referencing the class; no primitives are registered.
 */
package org.renvitia.extra;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class TrufflePosixNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.TrufflePosixNodesFactory$InvalidateEnvNodeFactory", "Truffle::POSIX", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "invalidate_env");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {

    }

}

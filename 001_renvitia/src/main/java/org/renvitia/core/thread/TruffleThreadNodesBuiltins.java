/*
 * Registers one core method, ruby_caller_special_variables, on Truffle::ThreadOperations, backed
 * by a factory named as a string. No primitives are added.
 */
package org.renvitia.core.thread;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class TruffleThreadNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Unlike the Thread entries, this one passes false as the third argument and 1 as the
        // first count.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.TruffleThreadNodesFactory$FindRubyCallerSpecialStorageFactory",
                "Truffle::ThreadOperations",
                false, Visibility.PUBLIC,
                false, true, Split.HEURISTIC, 1, 0, false, null, "ruby_caller_special_variables");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

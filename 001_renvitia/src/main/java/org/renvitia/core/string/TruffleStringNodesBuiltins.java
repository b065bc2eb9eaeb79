/*
 * Registers one core method, truncate, on Truffle::StringOperations; setupPrimitives registers
 * nothing.
 */
package org.renvitia.core.string;

public class TruffleStringNodesBuiltins {

    public static void setup(final org.renvitia.builtins.CoreMethodNodeManager coreMethodManager) {
        // Unlike the String entries, this call passes false as its third argument.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.TruffleStringNodesFactory$TruncateNodeFactory", "Truffle::StringOperations", false, org.renvitia.language.Visibility.PUBLIC, false, true, org.renvitia.language.methods.Split.HEURISTIC, 2, 0, false, null, "truncate");
    }

    public static void setupPrimitives(final org.renvitia.builtins.PrimitiveManager primitiveManager) {
    }
}

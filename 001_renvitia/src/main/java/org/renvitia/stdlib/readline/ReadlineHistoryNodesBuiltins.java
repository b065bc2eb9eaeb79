/*
 * Registers the Truffle::ReadlineHistory methods with a CoreMethodNodeManager and ties each to a
 * node factory given by its fully qualified class-name string. The entries share visibility,
 * Split.HEURISTIC and most flags, and differ in the factory, the first integer count and the
 * names. When a call lists several trailing names, as for push and length, that one factory is
 * registered under each listed name.
 */
package org.renvitia.stdlib.readline;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class ReadlineHistoryNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // push is also bound to <<, and it is the only entry in this file that passes true in the
        // boolean after the counts.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineHistoryNodesFactory$PushNodeFactory",
                "Truffle::ReadlineHistory", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0,0, true, null,
                "push", "<<");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineHistoryNodesFactory$PopNodeFactory",
                "Truffle::ReadlineHistory", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0,0, false, null,
                "pop");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineHistoryNodesFactory$ShiftNodeFactory",
                "Truffle::ReadlineHistory", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0,0, false, null,
                "shift");
        // length and size are listed on one call, so both names map to the same factory.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineHistoryNodesFactory$LengthNodeFactory",
                "Truffle::ReadlineHistory", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0,0, false, null,
                "length", "size");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineHistoryNodesFactory$ClearNodeFactory",
                "Truffle::ReadlineHistory", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0,0, false, null,
                "clear");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineHistoryNodesFactory$EachNodeFactory",
                "Truffle::ReadlineHistory", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0,0, false, null,
                "each");
        // Indexing entries pass 1 as their first count for [] and delete_at and 2 for []=, while
        // the other entries pass 0.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineHistoryNodesFactory$GetIndexNodeFactory",
                "Truffle::ReadlineHistory", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1,0, false, null,
                "[]");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineHistoryNodesFactory$SetIndexNodeFactory",
                "Truffle::ReadlineHistory", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2,0, false, null,
                "[]=");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.readline.ReadlineHistoryNodesFactory$DeleteAtNodeFactory",
                "Truffle::ReadlineHistory", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1,0, false, null,
                "delete_at");
    }

    /**
     * Registers nothing, so history operations come only through setup.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

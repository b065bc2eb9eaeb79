/*
 * Registers the Symbol core methods with the method manager. Each entry names its node factory by
 * a fully qualified class-name string rather than a class reference, then gives the receiver
 * module, visibility and other settings, and ends with every Ruby name the method is defined
 * under.
 */
package org.renvitia.core.symbol;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class SymbolNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // all_symbols and the allocate entry are the only ones that pass true as the sixth
        // argument; the rest pass false there.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.symbol.SymbolNodesFactory$AllSymbolsNodeFactory",
                "Symbol", true, Visibility.PUBLIC, false, true,
                Split.HEURISTIC, 0, 0, false, null, "all_symbols");
        // All names after the null share one factory, so ==, === and eql? all run the same
        // EqualNode.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.symbol.SymbolNodesFactory$EqualNodeFactory",
                "Symbol", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 1, 0, false, null, "==", "===", "eql?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.symbol.SymbolNodesFactory$HashNodeFactory",
                "Symbol", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 0, 0, false, null, "hash");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.symbol.SymbolNodesFactory$ToProcNodeFactory",
                "Symbol", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 0, 0, false, null, "to_proc");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.symbol.SymbolNodesFactory$ToSNodeFactory",
                "Symbol", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 0, 0, false, null, "to_s", "name", "id2name");
        // Registered PRIVATE, so Ruby code cannot call __allocate__ or __layout_allocate__ with an
        // explicit receiver.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.symbol.SymbolNodesFactory$AllocateNodeFactory",
                "Symbol", true, Visibility.PRIVATE, false, true,
                Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

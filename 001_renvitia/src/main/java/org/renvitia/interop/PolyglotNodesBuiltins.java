/*
 * Registers the Polyglot methods eval and eval_file with the core method manager, naming each node
 * factory by its class name; setupPrimitives adds no primitives.
 */
package org.renvitia.interop;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class PolyglotNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.PolyglotNodesFactory$EvalNodeFactory", "Polyglot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "eval");
        // eval_file passes the counts 1, 1 where eval passes 2, 0; its node handles a NotProvided
        // second argument.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.PolyglotNodesFactory$EvalFileNodeFactory", "Polyglot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 1, false, null, "eval_file");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }
}

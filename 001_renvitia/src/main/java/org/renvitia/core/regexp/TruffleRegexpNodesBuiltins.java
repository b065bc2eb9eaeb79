/*
 * Registers three Truffle::RegexpOperations methods and three primitives, naming each factory by a
 * class-name string. Unlike every MatchData and Regexp entry, these calls pass false as the third
 * argument.
 */
package org.renvitia.core.regexp;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class TruffleRegexpNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Only entry here with integers 2 and 0 and a true tenth argument; other entries pass 0, 0
        // and false.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.TruffleRegexpNodesFactory$RegexpUnionNodeFactory",
            "Truffle::RegexpOperations",
            false,
            Visibility.PUBLIC,
            false,
            true,
            Split.HEURISTIC,
            2,
            0,
            true,
            null,
            "union");
        // Identical to match_stats_array apart from the factory and name.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.TruffleRegexpNodesFactory$CompilationStatsArrayNodeFactory",
            "Truffle::RegexpOperations",
            false,
            Visibility.PUBLIC,
            false,
            true,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "compilation_stats_array");
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.TruffleRegexpNodesFactory$MatchStatsArrayNodeFactory",
            "Truffle::RegexpOperations",
            false,
            Visibility.PUBLIC,
            false,
            true,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "match_stats_array");
    }

    /**
     * Maps three primitive names to factory class names; the names must match callers exactly.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("matchdata_fixup_positions", "org.renvitia.core.regexp.TruffleRegexpNodesFactory$FixupMatchDataFactory");
        primitiveManager.addLazyPrimitive("regexp_initialized?", "org.renvitia.core.regexp.TruffleRegexpNodesFactory$InitializedNodeFactory");
        primitiveManager.addLazyPrimitive("regexp_match_in_region", "org.renvitia.core.regexp.TruffleRegexpNodesFactory$MatchInRegionNodeFactory");
    }
}

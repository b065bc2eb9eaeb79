/*
 * Binds the BigDecimal method names to their node factories and registers the one primitive that
 * builds a new BigDecimal. setup makes one addLazyCoreMethod call per method, and setupPrimitives
 * does the same for the primitive. Each factory is named by its fully qualified binary name as a
 * string, so this class holds no compile-time reference to the factory classes. The two methods
 * share no state, and nothing in this code makes one depend on the other having run first.
 */
package org.renvitia.stdlib.bigdecimal;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers the methods of BigDecimal and the primitive that makes one.
 */
public class BigDecimalNodesBuiltins {

    /**
     * Every registration targets the "BigDecimal" module with the same flags and Split.HEURISTIC.
     * What changes from line to line is the factory string, the visibility, the two counts after
     * Split.HEURISTIC and the trailing names, each of which is bound to that factory. To add a
     * method, add a factory nested in BigDecimalNodesFactory and a line here whose string matches
     * its binary name exactly. The Java compiler does not check these strings, so it will not
     * catch a typo in one.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The operator form and the named form use separate factories: "+" has counts 1 and 0
        // while "add" has 2 and 0. "-"/sub and "*"/mult follow the same pattern.
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$AddOpNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "+");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$AddNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "add");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$SubOpNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "-");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$SubNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "sub");
        // "-@" is the unary minus name and is registered with both counts at 0, like the predicate
        // and conversion methods further down.
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$NegNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "-@");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$MultOpNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "*");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$MultNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "mult");
        // Two trailing names bind both to one factory, so "/" and "quo" share DivOpNode. "%" with
        // "modulo", "**" with "power" and "to_i" with "to_int" are paired the same way.
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$DivOpNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "/", "quo");
        // div has its own factory and differs from "/" in its counts, 1 and 1 rather than 1 and 0.
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$DivNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 1, false, null, "div");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$DivModNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "divmod");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$RemainderNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "remainder");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$ModuloNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "%", "modulo");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$PowerNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 1, false, null, "**", "power");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$SqrtNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "sqrt");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$CompareNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<=>");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$ZeroNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "zero?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$SignNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "sign");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$NanNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "nan?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$ExponentNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "exponent");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$AbsNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "abs");
        // round is the only registration whose counts are 0 and 2.
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$RoundNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 2, false, null, "round");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$FiniteNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "finite?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$InfiniteNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "infinite?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$PrecsNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "precs");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$ToFNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "to_f");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$ToRNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "to_r");
        // unscaled is the only entry registered with Visibility.PRIVATE; every other method here
        // is PUBLIC.
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$UnscaledNodeFactory", "BigDecimal", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, false, null, "unscaled");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$ToINodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "to_i", "to_int");
        coreMethodManager.addLazyCoreMethod("org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$HashNodeFactory", "BigDecimal", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "hash");
    }

    /**
     * Registers the primitive under the name "bigdecimal_new" and resolves it to NewNodeFactory
     * from a string name, as the methods above are.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("bigdecimal_new", "org.renvitia.stdlib.bigdecimal.BigDecimalNodesFactory$NewNodeFactory");
    }
}

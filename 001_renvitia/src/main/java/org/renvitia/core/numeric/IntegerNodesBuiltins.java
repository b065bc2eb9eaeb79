/*
 * Registers the Integer core methods with a CoreMethodNodeManager, so that each Ruby operator name
 * resolves to a node factory nested in IntegerNodesFactory. setup makes one addLazyCoreMethod call
 * per factory. Each call names the factory by its binary class name string and lists one or more
 * method names after the fixed arguments. Where several names follow, they share one factory: abs
 * and magnitude, == and ===, to_s and inspect. The calls come in the same order as the list
 * returned by IntegerNodesFactory.getFactories.
 */
package org.renvitia.core.numeric;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers the Integer operators and to_s/inspect.
 */
public class IntegerNodesBuiltins {

    /**
     * Each factory is passed as a string naming a nested class of IntegerNodesFactory, with a
     * dollar sign as separator, not as a class reference. Renaming or moving one of those classes
     * still compiles, but its entry here then names a class that no longer exists. These strings
     * and the classes listed by getFactories must be kept in step by hand.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The unary entries pass 0, 0 for the two integer arguments. NegNodeGen and AbsNodeGen
        // each read a single child, the receiver.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$NegNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "-@");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$AbsNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "abs", "magnitude");
        // Each binary operator from here on passes 1, 0, and every one of these node classes reads
        // two children: the receiver and one operand.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$AddNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "+");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$SubNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "-");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$MulNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "*");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$DivNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "/");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$ModNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "%");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$DivModNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "divmod");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$PowNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "**");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$LessNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$LessEqualNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<=");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$GreaterNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, ">");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$GreaterEqualNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, ">=");
        // Each string after the null argument is one more method name served by EqualNodeFactory,
        // so == and === are both built from this one factory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$EqualNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "==", "===");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$CompareNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<=>");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$BitAndNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "&");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$BitOrNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "|");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$LeftShiftNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<<");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$RightShiftNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, ">>");
        // to_s passes 0, 1 rather than 1, 0. ToSNodeGen reads two children but accepts NotProvided
        // as the second value, so the argument after the receiver may be left out.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.IntegerNodesFactory$ToSNodeFactory", "Integer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "to_s", "inspect");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }
}

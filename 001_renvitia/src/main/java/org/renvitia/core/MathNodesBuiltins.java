/*
 * Registers the Math module's functions and four math-related primitives with the managers passed
 * in. Each one is named by the binary name of a nested factory class in MathNodesFactory, plus the
 * name scripts use. setup feeds the core-method manager one entry per function, and
 * setupPrimitives feeds the primitive manager one name-to-factory pair per primitive. The two
 * methods share no state, so they can be called in either order. Because the factories are named
 * by strings, nothing here refers to a MathNodesFactory type at compile time.
 */
package org.renvitia.core;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class MathNodesBuiltins {

    /**
     * Adds 23 entries, all with the module "Math", Visibility.PUBLIC, Split.HEURISTIC and the same
     * boolean flags. Between calls only the factory name, the two integer arguments and the method
     * name vary. A new function is added by copying a line and changing those four values; the
     * Java compiler does not catch a typo in the factory string.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$ACosNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "acos");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$ACosHNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "acosh");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$ASinNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "asin");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$ASinHNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "asinh");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$ATanNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "atan");
        // atan2 is the only entry here passing 2 in the first integer position; every other entry
        // passes 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$ATan2NodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 2, 0, false, null, "atan2");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$ATanHNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "atanh");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$CbRtNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "cbrt");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$CosNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "cos");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$CosHNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "cosh");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$ErfNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "erf");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$ErfcNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "erfc");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$ExpNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "exp");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$GammaNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "gamma");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$LGammaNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "lgamma");
        // log is the only entry passing 1 in the second integer position; every other entry passes
        // 0 there.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$LogNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 1, false, null, "log");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$Log10NodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "log10");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$Log2NodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "log2");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$SinNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "sin");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$SinHNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "sinh");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$TanNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "tan");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$TanHNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "tanh");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.MathNodesFactory$SqrtNodeFactory", "Math", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "sqrt");
    }

    /**
     * Registers four primitives, each with only the primitive name and the factory's binary class
     * name. The names are used exactly as written, so "min" is registered without the math_ prefix
     * that the other three carry.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("math_frexp", "org.renvitia.core.MathNodesFactory$FrExpNodeFactory");
        primitiveManager.addLazyPrimitive("math_hypot", "org.renvitia.core.MathNodesFactory$HypotNodeFactory");
        primitiveManager.addLazyPrimitive("math_ldexp", "org.renvitia.core.MathNodesFactory$LdexpNodeFactory");
        primitiveManager.addLazyPrimitive("min", "org.renvitia.core.MathNodesFactory$MinNodeFactory");
    }

}

/*
 * Registers the Truffle::Graal core methods and primitives by naming their node factory classes as
 * strings, so each factory is loaded lazily rather than here. setup adds always_split, never_split
 * and copy_captured_locals, each with the same flags, and setupPrimitives maps three primitive
 * names to their factories.
 */
package org.renvitia.extra;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class TruffleGraalNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The factory class is given by name, so loading this class does not load
        // TruffleGraalNodesFactory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.TruffleGraalNodesFactory$AlwaysSplitNodeFactory",
                "Truffle::Graal", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null,
                "always_split");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.TruffleGraalNodesFactory$NeverSplitNodeFactory",
                "Truffle::Graal", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null,
                "never_split");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.extra.TruffleGraalNodesFactory$CopyCapturedLocalsNodeFactory",
                "Truffle::Graal", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null,
                "copy_captured_locals");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("assert_compilation_constant",
                "org.renvitia.extra.TruffleGraalNodesFactory$AssertCompilationConstantNodeFactory");
        // The primitive assert_not_compiled maps to the AssertNotCompilationConstant factory.
        primitiveManager.addLazyPrimitive("assert_not_compiled",
                "org.renvitia.extra.TruffleGraalNodesFactory$AssertNotCompilationConstantNodeFactory");
        primitiveManager.addLazyPrimitive("compiler_bailout",
                "org.renvitia.extra.TruffleGraalNodesFactory$BailoutNodeFactory");
    }

}

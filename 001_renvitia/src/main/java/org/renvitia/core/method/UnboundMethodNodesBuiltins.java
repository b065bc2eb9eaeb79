/*
 * Registers the Ruby method names of UnboundMethod with a CoreMethodNodeManager. Each entry passes
 * a nested factory of UnboundMethodNodesFactory as a fully qualified class-name string, so no
 * reference to the factory class is made here.
 */
package org.renvitia.core.method;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers UnboundMethod's core methods and primitives, in the form of the generated …Builtins classes.
 */
public class UnboundMethodNodesBuiltins {
    /**
     * Each call binds one factory to the names given in its trailing arguments. The calls differ
     * only in the factory, the names, the visibility, the first of the two counts (1 for ==/eql?
     * and bind, 0 elsewhere) and, for one entry, a single flag.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The two trailing names share one EqualNodeFactory, so == and eql? run the same node.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$EqualNodeFactory", "UnboundMethod", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "==", "eql?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$ArityNodeFactory", "UnboundMethod", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "arity");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$BindNodeFactory", "UnboundMethod", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "bind");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$HashNodeFactory", "UnboundMethod", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "hash");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$NameNodeFactory", "UnboundMethod", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "name");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$OriginNodeFactory", "UnboundMethod", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "origin");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$OwnerNodeFactory", "UnboundMethod", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "owner");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$ParametersNodeFactory", "UnboundMethod", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "parameters");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$SourceLocationNodeFactory", "UnboundMethod", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "source_location");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$SuperMethodNodeFactory", "UnboundMethod", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "super_method");
        // __allocate__ is the only entry registered PRIVATE, and the only one whose sixth argument
        // is true.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.UnboundMethodNodesFactory$AllocateNodeFactory", "UnboundMethod", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__");
    }

    /**
     * UnboundMethod adds nothing to the PrimitiveManager; the body is empty and the manager is
     * left unchanged.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }
}

/*
 * Registers Class's core methods by handing the manager each method name with its factory class
 * given as a string, plus flags and argument counts. These must match the @CoreMethod annotations
 * in ClassNodes. For example, new has rest = true, which appears as true in the rest position, and
 * __allocate__ has onSingleton = true, which appears as true right after the module-function flag.
 * No primitives are declared for Class, so setupPrimitives registers nothing.
 */
package org.renvitia.core.klass;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers Class's core methods, in the form of the generated …Builtins classes.
 */
public class ClassNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.klass.ClassNodesFactory$AllocateInstanceNodeFactory", "Class", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "allocate");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.klass.ClassNodesFactory$NewNodeFactory", "Class", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "new");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.klass.ClassNodesFactory$InitializeNodeFactory", "Class", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 1, false, null, "initialize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.klass.ClassNodesFactory$InheritedNodeFactory", "Class", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 1, 0, false, null, "inherited");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.klass.ClassNodesFactory$SuperClassNodeFactory", "Class", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "superclass");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.klass.ClassNodesFactory$AllocateClassNodeFactory", "Class", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }
}

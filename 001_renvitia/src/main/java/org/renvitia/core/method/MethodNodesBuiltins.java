/*
 * Registers each Method core method and primitive with the managers by the string name of its
 * generated factory, so the node classes are loaded by name when needed. Each call repeats what
 * the annotations in MethodNodes declare. The strings must match those factory and primitive names
 * exactly, because nothing ties them together at compile time.
 */
package org.renvitia.core.method;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers Method's core methods and primitives, in the form of the generated …Builtins classes.
 */
public class MethodNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The 1 before the 0 matches EqualNode's required = 1, and both == and eql? map to this
        // one factory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$EqualNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "==", "eql?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$ArityNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "arity");
        // call is the only entry whose flag after the two counts is true, in line with its
        // annotation's rest and needsBlock settings. Its three names share one node.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$CallNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "call", "[]", "===");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$NameNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "name");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$HashNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "hash");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$OwnerNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "owner");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$ParametersNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "parameters");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$ReceiverNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "receiver");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$SourceLocationNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "source_location");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$SuperMethodNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "super_method");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$UnbindNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "unbind");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$ToProcNodeFactory", "Method", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "to_proc");
        // Unlike the others, __allocate__ is private and has its second boolean set, in line with
        // the annotation's onSingleton = true.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.method.MethodNodesFactory$AllocateNodeFactory", "Method", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("method_unimplement", "org.renvitia.core.method.MethodNodesFactory$MethodUnimplementNodeFactory");
        primitiveManager.addLazyPrimitive("method_unimplemented?", "org.renvitia.core.method.MethodNodesFactory$MethodIsUnimplementedNodeFactory");
    }
}

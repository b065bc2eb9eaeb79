/*
 * Registers each Binding node with the core method manager, by the string name of its generated
 * factory class, together with the method names and settings it answers to. It also registers
 * caller_binding with the primitive manager.
 */
package org.renvitia.core.binding;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers Binding's core methods and primitives, in the form of the generated …Builtins classes.
 */
public class BindingNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The factory is named by a string, so renaming a node class breaks this registration
        // without any compile error. __allocate__ is registered as private, matching the
        // visibility in its annotation.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.binding.BindingNodesFactory$AllocateNodeFactory", "Binding", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__");
        // One registration serves both dup and clone, which are passed as the trailing names.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.binding.BindingNodesFactory$DupNodeFactory", "Binding", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "dup", "clone");
        // The 1 here, and the 2 for local_variable_set, match the required argument counts in the
        // @CoreMethod annotations.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.binding.BindingNodesFactory$LocalVariableDefinedNodeFactory", "Binding", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "local_variable_defined?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.binding.BindingNodesFactory$LocalVariableGetNodeFactory", "Binding", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "local_variable_get");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.binding.BindingNodesFactory$LocalVariableSetNodeFactory", "Binding", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "local_variable_set");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.binding.BindingNodesFactory$LocalVariablesNodeFactory", "Binding", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "local_variables");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.binding.BindingNodesFactory$ReceiverNodeFactory", "Binding", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "receiver");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.binding.BindingNodesFactory$SourceLocationNodeFactory", "Binding", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "source_location");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // A primitive is registered by its name and its factory class only.
        primitiveManager.addLazyPrimitive("caller_binding", "org.renvitia.core.binding.BindingNodesFactory$CallerBindingNodeFactory");
    }
}

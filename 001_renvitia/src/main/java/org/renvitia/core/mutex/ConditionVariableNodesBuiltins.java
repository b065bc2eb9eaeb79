/*
 * Registers the ConditionVariable core methods and the condition_variable_wait primitive. Each
 * node factory is named by its binary class name string, with $ marking the nested factory class.
 */
package org.renvitia.core.mutex;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class ConditionVariableNodesBuiltins {

    public static void setup(@SuppressWarnings("unused") CoreMethodNodeManager coreMethodManager) {
        // The allocate entry is the only private one here, with true instead of false in the sixth
        // argument. It is bound to two method names.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.ConditionVariableNodesFactory$AllocateNodeFactory",
            "ConditionVariable", true,
            Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.ConditionVariableNodesFactory$SignalNodeFactory",
            "ConditionVariable", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "signal");
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.ConditionVariableNodesFactory$BroadCastNodeFactory",
            "ConditionVariable", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "broadcast");
    }

    public static void setupPrimitives(@SuppressWarnings("unused") PrimitiveManager primitiveManager) {
        // Wait is registered only as a primitive, so setup binds no ConditionVariable method name
        // to it.
        primitiveManager.addLazyPrimitive("condition_variable_wait", "org.renvitia.core.mutex.ConditionVariableNodesFactory$WaitNodeFactory");
    }

}

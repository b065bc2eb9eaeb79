/*
 * Registers the Mutex core methods, each by the binary name of its nested factory class in
 * MutexNodesFactory, and registers no primitives.
 */
package org.renvitia.core.mutex;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class MutexNodesBuiltins {

    public static void setup(@SuppressWarnings("unused") CoreMethodNodeManager coreMethodManager) {
        // The allocate factory is the one private entry, with true in the sixth argument. It is
        // bound to both __allocate__ and __layout_allocate__.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.MutexNodesFactory$AllocateNodeFactory",
            "Mutex", true,
            Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        // The remaining entries share the same public argument pattern and differ only in factory
        // and method name, except for sleep below.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.MutexNodesFactory$LockNodeFactory",
            "Mutex", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "lock");
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.MutexNodesFactory$IsLockedNodeFactory",
            "Mutex", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "locked?");
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.MutexNodesFactory$IsOwnedNodeFactory",
            "Mutex", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "owned?");
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.MutexNodesFactory$TryLockNodeFactory",
            "Mutex", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "try_lock");
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.MutexNodesFactory$UnlockNodeFactory",
            "Mutex", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "unlock");
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.MutexNodesFactory$SynchronizeNodeFactory",
            "Mutex", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "synchronize");
        // sleep is the only entry whose second count is 1 instead of 0; its other arguments match
        // the public entries above.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.mutex.MutexNodesFactory$SleepNodeFactory",
            "Mutex", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "sleep");
    }

    /**
     * Adds nothing, since every Mutex entry is registered above as a core method.
     */
    public static void setupPrimitives(@SuppressWarnings("unused") PrimitiveManager primitiveManager) {
    }

}

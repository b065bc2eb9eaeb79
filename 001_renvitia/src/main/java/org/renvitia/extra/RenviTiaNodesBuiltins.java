/*
 * Registers the RenviTia module's core methods with a CoreMethodNodeManager by factory class name,
 * so the node classes appear here only as strings; the primitive hook adds nothing.
 */
package org.renvitia.extra;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class RenviTiaNodesBuiltins {

    /**
     * Registers five RenviTia module methods lazily. Each factory is named by its binary class
     * name, so renaming a nested factory class requires updating the part after '$' here.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Only the factory name and the final method name differ between these five registrations;
        // all other arguments are repeated in each call, so changing one method's options means
        // editing that call alone.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.RenviTiaNodesFactory$GraalvmHomeNodeFactory", "RenviTia", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "graalvm_home");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.RenviTiaNodesFactory$GraalNodeFactory", "RenviTia", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "jit?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.RenviTiaNodesFactory$NativeNodeFactory", "RenviTia", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "native?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.RenviTiaNodesFactory$SulongNodeFactory", "RenviTia", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "cexts?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.RenviTiaNodesFactory$FullMemoryBarrierPrimitiveNodeFactory", "RenviTia", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "full_memory_barrier");
    }

    /**
     * Has an empty body, so calling it registers nothing with the primitive manager.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

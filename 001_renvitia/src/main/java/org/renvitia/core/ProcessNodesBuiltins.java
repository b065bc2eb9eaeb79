/*
 * Registers the three Process primitives with the primitive manager, each by name and by its
 * factory's binary class name; no core methods are added.
 */
package org.renvitia.core;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;

public class ProcessNodesBuiltins {

    /**
     * Left empty because the Process node classes are exposed only as primitives.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("process_time_nanotime", "org.renvitia.core.ProcessNodesFactory$ProcessTimeNanoTimeNodeFactory");
        primitiveManager.addLazyPrimitive("process_time_currenttimemillis", "org.renvitia.core.ProcessNodesFactory$ProcessTimeCurrentTimeMillisNodeFactory");
        primitiveManager.addLazyPrimitive("process_kill_raise", "org.renvitia.core.ProcessNodesFactory$ProcessKillRaiseNodeFactory");
    }

}

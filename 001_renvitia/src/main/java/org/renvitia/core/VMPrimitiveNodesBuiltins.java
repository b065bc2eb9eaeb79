/*
 * Registers fifteen VM primitives, each pairing a vm_ name with the binary name of a nested
 * factory in VMPrimitiveNodesFactory; no core methods are added.
 */
package org.renvitia.core;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;

public class VMPrimitiveNodesBuiltins {

    /**
     * Left empty because every entry in this group is registered as a primitive in
     * setupPrimitives.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
    }

    /**
     * Each call adds one name-to-factory pair. The factories are named by string, so the compiler
     * does not check that a class such as VMDevUrandomBytesFactory exists, and a misspelt name is
     * not caught when this class compiles.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("vm_catch", "org.renvitia.core.VMPrimitiveNodesFactory$CatchNodeFactory");
        primitiveManager.addLazyPrimitive("vm_exit", "org.renvitia.core.VMPrimitiveNodesFactory$VMExitNodeFactory");
        primitiveManager.addLazyPrimitive("vm_extended_modules", "org.renvitia.core.VMPrimitiveNodesFactory$VMExtendedModulesNodeFactory");
        primitiveManager.addLazyPrimitive("vm_method_is_basic", "org.renvitia.core.VMPrimitiveNodesFactory$VMMethodIsBasicNodeFactory");
        primitiveManager.addLazyPrimitive("vm_method_lookup", "org.renvitia.core.VMPrimitiveNodesFactory$VMMethodLookupNodeFactory");
        primitiveManager.addLazyPrimitive("vm_raise_exception", "org.renvitia.core.VMPrimitiveNodesFactory$VMRaiseExceptionNodeFactory");
        primitiveManager.addLazyPrimitive("vm_throw", "org.renvitia.core.VMPrimitiveNodesFactory$ThrowNodeFactory");
        primitiveManager.addLazyPrimitive("vm_watch_signal", "org.renvitia.core.VMPrimitiveNodesFactory$VMWatchSignalNodeFactory");
        primitiveManager.addLazyPrimitive("vm_get_config_item", "org.renvitia.core.VMPrimitiveNodesFactory$VMGetConfigItemNodeFactory");
        primitiveManager.addLazyPrimitive("vm_get_config_section", "org.renvitia.core.VMPrimitiveNodesFactory$VMGetConfigSectionNodeFactory");
        primitiveManager.addLazyPrimitive("vm_set_class", "org.renvitia.core.VMPrimitiveNodesFactory$VMSetClassNodeFactory");
        primitiveManager.addLazyPrimitive("vm_dev_urandom_bytes", "org.renvitia.core.VMPrimitiveNodesFactory$VMDevUrandomBytesFactory");
        // vm_hash_start, vm_hash_update and vm_hash_end are three separate registrations, each
        // with its own factory.
        primitiveManager.addLazyPrimitive("vm_hash_start", "org.renvitia.core.VMPrimitiveNodesFactory$VMHashStartNodeFactory");
        primitiveManager.addLazyPrimitive("vm_hash_update", "org.renvitia.core.VMPrimitiveNodesFactory$VMHashUpdateNodeFactory");
        primitiveManager.addLazyPrimitive("vm_hash_end", "org.renvitia.core.VMPrimitiveNodesFactory$VMHashEndNodeFactory");
    }

}

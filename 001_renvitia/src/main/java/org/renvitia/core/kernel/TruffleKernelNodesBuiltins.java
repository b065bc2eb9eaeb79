/*
 * Registers the Truffle::KernelOperations core methods and the kernel primitives by handing each
 * manager a name paired with a factory class given only as a string. The core-method calls repeat
 * what each @CoreMethod annotation declares. For example, at_exit's required = 2 appears as the
 * counts 2, 0, and load's required = 1, optional = 1 appears as 1, 1. The isModuleFunction flag on
 * define_hooked_variable_inner shows as true, false in the two flag positions where the
 * onSingleton methods show false, true. Every primitive name here must equal the name in its
 * @Primitive annotation, because code looks primitives up by that string.
 */
package org.renvitia.core.kernel;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers Truffle::KernelOperations' core methods and the primitives of TruffleKernelNodes, in the form
 * of the generated …Builtins classes.
 */
public class TruffleKernelNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.TruffleKernelNodesFactory$AtExitSystemNodeFactory", "Truffle::KernelOperations", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "at_exit");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.TruffleKernelNodesFactory$LoadNodeFactory", "Truffle::KernelOperations", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 1, false, null, "load");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.TruffleKernelNodesFactory$DefineHookedVariableInnerNodeFactory", "Truffle::KernelOperations", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 4, 0, false, null, "define_hooked_variable_inner");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("global_variable_set", "org.renvitia.core.kernel.TruffleKernelNodesFactory$WriteGlobalVariableNodeFactory");
        primitiveManager.addLazyPrimitive("global_variable_get", "org.renvitia.core.kernel.TruffleKernelNodesFactory$ReadGlobalVariableNodeFactory");
        primitiveManager.addLazyPrimitive("caller_special_variables", "org.renvitia.core.kernel.TruffleKernelNodesFactory$GetCallerSpecialVariableStorageFactory");
        primitiveManager.addLazyPrimitive("proc_special_variables", "org.renvitia.core.kernel.TruffleKernelNodesFactory$GetProcSpecialVariableStorageFactory");
        primitiveManager.addLazyPrimitive("regexp_last_match_set", "org.renvitia.core.kernel.TruffleKernelNodesFactory$SetRegexpMatchFactory");
        primitiveManager.addLazyPrimitive("regexp_last_match_get", "org.renvitia.core.kernel.TruffleKernelNodesFactory$GetRegexpMatchFactory");
        primitiveManager.addLazyPrimitive("io_last_line_set", "org.renvitia.core.kernel.TruffleKernelNodesFactory$SetLastIOFactory");
        primitiveManager.addLazyPrimitive("io_last_line_get", "org.renvitia.core.kernel.TruffleKernelNodesFactory$GetLastIOFactory");
    }
}

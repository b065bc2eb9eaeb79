/*
 * Registers the Truffle::System core methods and three system primitives with the managers passed
 * in, each by the binary name of a nested factory in TruffleSystemNodesFactory.
 */
package org.renvitia.core;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class TruffleSystemNodesBuiltins {

    /**
     * Adds eight entries for the module "Truffle::System", all PUBLIC with Split.HEURISTIC. The
     * two booleans after the visibility are false then true here, the reverse of the Math
     * registrations. The first integer is 0, 1 or 2 per method, and log is the only one passing 2.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.TruffleSystemNodesFactory$InitEnvVarsNodeFactory", "Truffle::System", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "initial_environment_variables");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.TruffleSystemNodesFactory$GetJavaPropertyNodeFactory", "Truffle::System", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "get_java_property");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.TruffleSystemNodesFactory$HostCPUNodeFactory", "Truffle::System", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "host_cpu");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.TruffleSystemNodesFactory$HostOSNodeFactory", "Truffle::System", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "host_os");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.TruffleSystemNodesFactory$SynchronizedPrimitiveNodeFactory", "Truffle::System", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "synchronized");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.TruffleSystemNodesFactory$LogNodeFactory", "Truffle::System", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "log");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.TruffleSystemNodesFactory$SetProcessTitleNodeFactory", "Truffle::System", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "native_set_process_title");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.TruffleSystemNodesFactory$AvailableProcessorsNodeFactory", "Truffle::System", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "available_processors");
    }

    /**
     * Maps three primitive names to factories. The names need not echo the class names:
     * working_directory maps to GetTruffleWorkingDirNodeFactory, and JavaGetEnvFactory lacks the
     * Node suffix the others carry. Renaming a factory therefore means editing the exact string
     * here.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("java_get_env", "org.renvitia.core.TruffleSystemNodesFactory$JavaGetEnvFactory");
        primitiveManager.addLazyPrimitive("dir_set_truffle_working_directory", "org.renvitia.core.TruffleSystemNodesFactory$SetTruffleWorkingDirNodeFactory");
        primitiveManager.addLazyPrimitive("working_directory", "org.renvitia.core.TruffleSystemNodesFactory$GetTruffleWorkingDirNodeFactory");
    }

}

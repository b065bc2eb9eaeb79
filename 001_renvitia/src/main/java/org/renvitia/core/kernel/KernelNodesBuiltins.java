/*
 * Registers the Kernel module's built-in methods and a set of kernel primitives with two managers,
 * naming each node factory by its binary class-name string rather than by a class literal. Because
 * only strings are passed, this class never references the factory classes itself, so loading them
 * is left to whatever the managers do with the names. The class holds no state and has two
 * independent static entry points, one per manager, and each simply issues a fixed sequence of
 * registration calls.
 */
package org.renvitia.core.kernel;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Holds no fields and is never instantiated by the shown code, so it is used only through its two
 * static methods.
 */
public class KernelNodesBuiltins {

    /**
     * Makes 45 addLazyCoreMethod calls that register 50 method names in all, because five calls
     * each pass two names to one factory.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Every call in this method passes "Kernel", false, Visibility.PUBLIC, false as the sixth
        // argument and Split.HEURISTIC, so an entry's behaviour differs from the others only in
        // the factory name, the fifth boolean, the two ints, the later boolean, the nullable
        // string and the trailing names; the "$" in the factory string is the Java binary-name
        // separator for a nested class inside KernelNodesFactory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$CaseCompareNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "===");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$CompareNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<=>");
        // The fifth argument is true here and in ten other entries: block_given?, __callee__,
        // lambda, __method__, p, proc, set_trace_func, sleep, format/sprintf and global_variables;
        // every remaining entry passes false.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$BindingNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "binding");
        // Both trailing names go to one BlockGivenNodeFactory, so "block_given?" and "iterator?"
        // share a single registration; the same pattern recurs for
        // initialize_dup/initialize_clone, is_a?/kind_of?, format/sprintf and to_s/inspect.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$BlockGivenNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "block_given?", "iterator?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$CalleeNameNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "__callee__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$KernelClassNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "class");
        // This is the only entry whose string argument before the names is non-null ("freeze");
        // every other call passes null in that position.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$CloneNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, "freeze", "clone");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$DupNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "dup");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$KernelFreezeNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "freeze");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$KernelFrozenNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "frozen?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$HashNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "hash");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$InitializeCopyNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "initialize_copy");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$InitializeDupCloneNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "initialize_dup", "initialize_clone");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$InstanceOfNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "instance_of?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$InstanceVariableDefinedNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "instance_variable_defined?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$InstanceVariableGetNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "instance_variable_get");
        // The int pair here is 2, 0, which is also used by respond_to_missing?; every other entry
        // has a first int of 0 or 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$InstanceVariableSetNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "instance_variable_set");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$RemoveInstanceVariableNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "remove_instance_variable");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$InstanceVariablesNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "instance_variables");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$KernelIsANodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "is_a?", "kind_of?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$LambdaNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "lambda");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$MethodNameNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "__method__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$MethodNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "method");
        // The int pair here is 0, 1, which is also used by private_methods, protected_methods,
        // public_methods, singleton_methods and sleep, whereas respond_to? below is the only entry
        // with 1, 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$MethodsNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "methods");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$IsNilNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "nil?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$DebugPrintNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "p");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$PrivateMethodsNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "private_methods");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$ProcNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "proc");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$ProtectedMethodsNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "protected_methods");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$PublicMethodNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "public_method");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$PublicMethodsNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "public_methods");
        // The boolean after the int pair is true only here and for format/sprintf; every other
        // entry passes false there.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$PublicSendNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, true, null, "public_send");
        // Only this entry combines a first int of 1 with a second int of 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$RespondToNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 1, false, null, "respond_to?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$RespondToMissingNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "respond_to_missing?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$SetTraceFuncNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, false, null, "set_trace_func");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$SingletonClassMethodNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "singleton_class");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$SingletonMethodNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "singleton_method");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$SingletonMethodsNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "singleton_methods");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$SleepNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 1, false, null, "sleep");
        // Combines a true fifth argument, an int pair of 1, 0 and a true later boolean, a
        // combination no other entry shares, and registers both "format" and "sprintf" under a
        // single SprintfNodeFactory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$SprintfNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 1, 0, true, null, "format", "sprintf");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$KernelGlobalVariablesNodeFactory", "Kernel", false, Visibility.PUBLIC, true, false, Split.HEURISTIC, 0, 0, false, null, "global_variables");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$KernelTaintNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "taint");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$KernelIsTaintedNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "tainted?");
        // One ToSNodeFactory backs both "to_s" and "inspect", so any change to that factory
        // affects both names.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$ToSNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "to_s", "inspect");
        // The last registration; appending a new Kernel method means adding another call of the
        // same shape, keeping the factory string in step with the actual nested class name, since
        // nothing here checks it.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.kernel.KernelNodesFactory$UntaintNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "untaint");
    }

    /**
     * Makes eight addLazyPrimitive calls, each mapping one primitive name to one factory's binary
     * class name with the name given first and the class string second, the reverse of the order
     * used in setup.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // Primitive names here are plain strings such as "object_same_or_equal" and do not match
        // the nested factory names, so the mapping cannot be inferred from either side and must be
        // kept by hand.
        primitiveManager.addLazyPrimitive("object_same_or_equal", "org.renvitia.core.kernel.KernelNodesFactory$SameOrEqualNodeFactory");
        primitiveManager.addLazyPrimitive("find_file", "org.renvitia.core.kernel.KernelNodesFactory$FindFileNodeFactory");
        primitiveManager.addLazyPrimitive("get_caller_path", "org.renvitia.core.kernel.KernelNodesFactory$GetCallerPathNodeFactory");
        primitiveManager.addLazyPrimitive("load_feature", "org.renvitia.core.kernel.KernelNodesFactory$LoadFeatureNodeFactory");
        primitiveManager.addLazyPrimitive("canonicalize_path", "org.renvitia.core.kernel.KernelNodesFactory$CanonicalizePathNodeFactory");
        primitiveManager.addLazyPrimitive("kernel_caller_locations", "org.renvitia.core.kernel.KernelNodesFactory$CallerLocationsNodeFactory");
        primitiveManager.addLazyPrimitive("kernel_eval", "org.renvitia.core.kernel.KernelNodesFactory$EvalNodeFactory");
        // The last primitive; like the others it points at a nested class of KernelNodesFactory,
        // so renaming that factory without updating this string breaks only when the name is
        // resolved, not when this class compiles.
        primitiveManager.addLazyPrimitive("kernel_to_hex", "org.renvitia.core.kernel.KernelNodesFactory$ToHexStringNodeFactory");
    }

}

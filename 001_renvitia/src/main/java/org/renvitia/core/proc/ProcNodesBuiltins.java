/*
 * Registers the Proc class's core methods and three primitives with the interpreter's builtin
 * managers, naming each node factory by a fully qualified class-name string. setup and
 * setupPrimitives are independent: each only passes fixed arguments on to its manager, and neither
 * reads or shares any state.
 */
package org.renvitia.core.proc;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;

public class ProcNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Allocation is registered as private under two names. Like "new" below, it passes true as
        // the sixth argument; the other Proc entries leave that argument false.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.proc.ProcNodesFactory$AllocateNodeFactory", "Proc", true, Visibility.PRIVATE, false, true, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        // The tenth argument is true here and for call, and false for every other entry in this
        // file.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.proc.ProcNodesFactory$ProcNewNodeFactory", "Proc", true, Visibility.PUBLIC, false, true, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, true, null, "new");
        // dup and clone are two names for one factory, so both take the same node path.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.proc.ProcNodesFactory$DupNodeFactory", "Proc", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "dup", "clone");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.proc.ProcNodesFactory$ArityNodeFactory", "Proc", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "arity");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.proc.ProcNodesFactory$BindingNodeFactory", "Proc", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "binding");
        // One factory serves three names: call, [] and yield all reach the same node, so a change
        // to that node's behaviour changes all three at once.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.proc.ProcNodesFactory$CallNodeFactory", "Proc", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, true, null, "call", "[]", "yield");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.proc.ProcNodesFactory$LambdaNodeFactory", "Proc", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "lambda?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.proc.ProcNodesFactory$ParametersNodeFactory", "Proc", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "parameters");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.proc.ProcNodesFactory$SourceLocationNodeFactory", "Proc", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "source_location");
    }


    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // Each primitive pairs a string name with a factory class name, also a string. A renamed
        // or misspelled factory class is therefore not caught at compile time.
        primitiveManager.addLazyPrimitive("proc_create_same_arity", "org.renvitia.core.proc.ProcNodesFactory$ProcCreateSameArityNodeFactory");
        primitiveManager.addLazyPrimitive("proc_symbol_to_proc_symbol", "org.renvitia.core.proc.ProcNodesFactory$ProcSymbolToProcSymbolNodeFactory");
        primitiveManager.addLazyPrimitive("single_block_arg", "org.renvitia.core.proc.ProcNodesFactory$SingleBlockArgNodeFactory");
    }
}

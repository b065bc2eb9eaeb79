/*
 * Registers the public methods of the Ruby module Truffle::Boot with the core method manager. Each
 * method is bound to a node factory that is named by its fully qualified class name as a string,
 * not by a class reference. The same flags and split mode go to every call.
 */
package org.renvitia.language;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.methods.Split;

public class TruffleBootNodesBuiltins {

	public static void setup(CoreMethodNodeManager coreMethodManager) {
    	// All fourteen calls pass the same flags, Visibility.PUBLIC and Split.HEURISTIC. Only the
    	// factory name, the Ruby method name and the first integer argument differ. That integer
    	// is 0 here and in seven more calls, 1 for inner_check_syntax, get_option,
    	// print_time_metric, toolchain_executable and toolchain_paths, and 2 only for main. The $
    	// in each factory name is Java's binary-name separator for a class nested inside
    	// TruffleBootNodesFactory.
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$RubyHomeNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "ruby_home");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$ForceContextNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "force_context");
    	// Predicate methods such as preinitializing? keep the trailing question mark in the Ruby
    	// name, while their factories are named IsPreinitializing, WasPreinitialized and so on.
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$IsPreinitializingNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "preinitializing?");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$WasPreinitializedNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "was_preinitialized?");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$MainNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "main");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$OriginalArgvNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "original_argv");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$ExtraLoadPathsNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "extra_load_paths");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$SourceOfCallerNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "source_of_caller");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$InnerCheckSyntaxNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "inner_check_syntax");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$GetOptionNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "get_option");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$PrintTimeMetricNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "print_time_metric");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$SingleThreadedNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "single_threaded?");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$ToolchainExecutableNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "toolchain_executable");
    	coreMethodManager.addLazyCoreMethod("org.renvitia.language.TruffleBootNodesFactory$ToolchainPathsNodeFactory", "Truffle::Boot", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "toolchain_paths");
    	
    }
    
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }
}

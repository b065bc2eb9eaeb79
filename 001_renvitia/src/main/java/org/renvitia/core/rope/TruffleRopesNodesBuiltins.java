/*
 * Registers six methods under the Truffle::Ropes module with a core-method manager, one call per
 * method. Each call names its node factory by a fully qualified class-name string. A separate
 * primitives hook receives a primitive manager but registers nothing.
 */
package org.renvitia.core.rope;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class TruffleRopesNodesBuiltins {
	
	/**
	 * Every call passes public visibility and heuristic splitting, and a one-element name array,
	 * so each method gets exactly one name.
	 */
	public static void setup(CoreMethodNodeManager coreMethodManager) {
		coreMethodManager.addLazyCoreMethod(
			"org.renvitia.core.rope.TruffleRopesNodesFactory$DumpStringNodeFactory",
			"Truffle::Ropes", false, Visibility.PUBLIC, false, true,
			Split.HEURISTIC, 1, 0, false, null,
			new String[]{ "dump_string" });
		
		// This registration differs from the dump_string one only in its second numeric argument,
		// 1 instead of 0.
		coreMethodManager.addLazyCoreMethod(
			"org.renvitia.core.rope.TruffleRopesNodesFactory$DebugPrintRopeNodeFactory",
			"Truffle::Ropes", false, Visibility.PUBLIC, false, true,
			Split.HEURISTIC, 1, 1, false, null,
			new String[]{ "debug_print_rope" });
		
		coreMethodManager.addLazyCoreMethod(
			"org.renvitia.core.rope.TruffleRopesNodesFactory$DebugGetStructureCreationNodeFactory",
			"Truffle::Ropes", false, Visibility.PUBLIC, false, true,
			Split.HEURISTIC, 1, 0, false, null,
			new String[]{ "debug_get_structure_creation" });
		
		coreMethodManager.addLazyCoreMethod(
			"org.renvitia.core.rope.TruffleRopesNodesFactory$HasBytesNodeFactory",
			"Truffle::Ropes", false, Visibility.PUBLIC, false, true,
			Split.HEURISTIC, 1, 0, false, null,
			new String[]{ "bytes?" });
		
		coreMethodManager.addLazyCoreMethod(
			"org.renvitia.core.rope.TruffleRopesNodesFactory$FlattenRopeNodeFactory",
			"Truffle::Ropes", false, Visibility.PUBLIC, false, true,
			Split.HEURISTIC, 1, 0, false, null,
			new String[]{ "flatten_rope" });
		
		// This is the only registration whose first numeric argument is 0 rather than 1.
		coreMethodManager.addLazyCoreMethod(
			"org.renvitia.core.rope.TruffleRopesNodesFactory$CreateSimpleStringNodeFactory",
			"Truffle::Ropes", false, Visibility.PUBLIC, false, true,
			Split.HEURISTIC, 0, 0, false, null,
			new String[]{ "create_simple_string" });
	
	}
	
	/**
	 * The body is empty, so calling this has no effect on the primitive manager.
	 */
	public static void setupPrimitives(PrimitiveManager primitiveManager) {
	
	}
	
}

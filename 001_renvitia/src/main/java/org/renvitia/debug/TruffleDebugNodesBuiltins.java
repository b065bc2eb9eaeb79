/*
 * Registers each Truffle::Debug method with the core method manager. Each addLazyCoreMethod call
 * names one node factory class as a string, followed by the owning module, flags, visibility,
 * split mode, the required and optional argument counts, and the Ruby method name or names. The
 * calls share no state in this class and use nothing but the manager passed in. setupPrimitives
 * accepts a PrimitiveManager but registers nothing.
 */
package org.renvitia.debug;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Holds only static registration methods and no fields, so it carries no state between calls.
 */
public class TruffleDebugNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The two ints after Split.HEURISTIC are the required and optional argument counts, so
        // print takes one required argument and no optional one. The true just before
        // Split.HEURISTIC is in the slot where AtomicReference's __allocate__, declared
        // onSingleton = true, also has true, so these methods go on the module's singleton.
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$DebugPrintNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "print");
        // break_handle is the only method in this list with two required arguments (2, 0).
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$BreakNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "break_handle");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$RemoveNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "remove_handle");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$JavaClassOfNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "java_class_of");
        // print_backtrace takes no arguments at all (0, 0).
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$PrintBacktraceNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "print_backtrace");
        // ast and print_ast are the only ones with an optional argument and no required one (0,
        // 1), so both may be called bare or with one value.
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ASTNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 1, false, null, "ast");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$PrintASTNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 1, false, null, "print_ast");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ObjectTypeOfNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "object_type_of");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ShapeNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "shape");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ArrayStorageNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "array_storage");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ArrayCapacityNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "array_capacity");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$HashStorageNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "hash_storage");
        // The Ruby name keeps its question mark, shared?, while the factory is
        // IsSharedNodeFactory; the last string is the name Ruby code calls.
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$IsSharedNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "shared?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$LogConfigNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "log_config");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$LogWarningNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "log_warning");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ThrowJavaExceptionNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "throw_java_exception");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ThrowJavaExceptionWithCauseNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "throw_java_exception_with_cause");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ThrowAssertionErrorNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "throw_assertion_error");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$AssertNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "assert");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$JavaClassNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "java_class");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$JavaObjectNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "java_object");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$JavaNullNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "java_null");
        // foreign_null and foreign_object take no arguments (0, 0), unlike foreign_pointer, which
        // takes one.
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ForeignNullNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "foreign_null");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ForeignPointerNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "foreign_pointer");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ForeignObjectNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "foreign_object");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ForeignObjectFromMapNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "foreign_object_from_map");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ForeignArrayFromJavaNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "foreign_array_from_java");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ForeignPointerArrayFromJavaNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "foreign_pointer_array_from_java");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ForeignExecutableNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "foreign_executable");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ForeignStringNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "foreign_string");
        // The Ruby name foreign_boxed_value differs from the ForeignBoxedNumber factory name; only
        // the last string decides what Ruby code calls.
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ForeignBoxedNumberNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "foreign_boxed_value");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$FloatNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "float");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$ThreadInfoNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "thread_info");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$DeadBlockNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "dead_block");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$AssociatedNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "associated");
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$DrainFinalizationQueueNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "drain_finalization_queue");
        // The false and null before the name are the same in every registration of this file, so
        // they set no method apart from another.
        coreMethodManager.addLazyCoreMethod("org.renvitia.debug.TruffleDebugNodesFactory$FrameDeclarationContextToStringNodeFactory", "Truffle::Debug", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "frame_declaration_context_to_string");
    }

    /**
     * Receives the primitive manager; the empty body means Truffle::Debug contributes only the
     * core methods above.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {

    }

}

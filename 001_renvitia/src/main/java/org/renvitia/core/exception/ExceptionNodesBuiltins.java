/*
 * Registers the Exception class's core methods and the exception primitives with their managers,
 * naming each node factory only as text, by its binary class name with `$` before the nested
 * factory's name. setup gives the core method manager, for each method, the owning module
 * "Exception", its visibility, further flags and counts, and the Ruby name or names it answers to.
 * setupPrimitives pairs each primitive name with one factory. Every string must match a nested
 * class of ExceptionNodesFactory exactly, because the compiler never checks text against classes.
 */
package org.renvitia.core.exception;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class ExceptionNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // This is the only entry whose flag after the visibility is true. Both allocation names
        // share one factory, so `__allocate__` and `__layout_allocate__` run the same node.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.ExceptionNodesFactory$AllocateNodeFactory",
                "Exception", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        // initialize and initialize_copy differ from the other entries only in their two int
        // arguments (0, 1 and 1, 0) and in visibility. initialize stays private.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.ExceptionNodesFactory$InitializeNodeFactory",
                "Exception", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 1, false, null, "initialize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.ExceptionNodesFactory$InitializeCopyNodeFactory",
                "Exception", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "initialize_copy");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.ExceptionNodesFactory$BacktraceNodeFactory",
                "Exception", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "backtrace");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.ExceptionNodesFactory$BacktraceLocationsNodeFactory",
                "Exception", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "backtrace_locations");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.exception.ExceptionNodesFactory$CauseNodeFactory",
                "Exception", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "cause");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // Each primitive name is a plain string bound to one factory, and the trailing `?` is part
        // of that name.
        primitiveManager.addLazyPrimitive("exception_backtrace?", "org.renvitia.core.exception.ExceptionNodesFactory$BacktraceQueryPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("exception_capture_backtrace", "org.renvitia.core.exception.ExceptionNodesFactory$CaptureBacktraceNodeFactory");
        primitiveManager.addLazyPrimitive("exception_message", "org.renvitia.core.exception.ExceptionNodesFactory$MessagePrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("exception_set_message", "org.renvitia.core.exception.ExceptionNodesFactory$MessageSetNodeFactory");
        primitiveManager.addLazyPrimitive("exception_set_custom_backtrace", "org.renvitia.core.exception.ExceptionNodesFactory$SetCustomBacktraceFactory");
        primitiveManager.addLazyPrimitive("exception_formatter", "org.renvitia.core.exception.ExceptionNodesFactory$FormatterPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("exception_set_cause", "org.renvitia.core.exception.ExceptionNodesFactory$ExceptionSetCauseNodeFactory");
        primitiveManager.addLazyPrimitive("exception_errno_error", "org.renvitia.core.exception.ExceptionNodesFactory$ExceptionErrnoErrorPrimitiveNodeFactory");
        // breakpoint is registered with the exception primitives and takes its factory from the
        // same ExceptionNodesFactory.
        primitiveManager.addLazyPrimitive("breakpoint", "org.renvitia.core.exception.ExceptionNodesFactory$BreakpointFactory");
    }

}

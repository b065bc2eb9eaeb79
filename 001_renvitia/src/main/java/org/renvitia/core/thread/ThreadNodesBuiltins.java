/*
 * Registers the Thread class's core methods and a set of thread primitives, naming each backing
 * factory class only as a fully qualified string, so this code never references those classes
 * directly. setup hands every entry to CoreMethodNodeManager.addLazyCoreMethod along with the
 * target module name, a visibility, several flags, a split mode, two integer counts and one or
 * more method names. setupPrimitives hands each primitive name and its factory class name to
 * PrimitiveManager.addLazyPrimitive. The two methods share no state, and either can be called
 * without the other.
 */
package org.renvitia.core.thread;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Holds only static registration methods; it keeps no fields and is never instantiated here.
 */
public class ThreadNodesBuiltins {

    /**
     * Every call here targets the "Thread" module, uses Split.HEURISTIC and passes null just
     * before the trailing names. Entries differ only in visibility, the sixth argument, the two
     * integer counts and the names. A typo in a class-name string is not caught at compile time,
     * because the class appears only as text.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // ThreadNodes
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$AllocateNodeFactory", "Thread",
                true, Visibility.PRIVATE,
                false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$AliveNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, false, Split.HEURISTIC, 0, 0, false, null, "alive?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$CurrentNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, true, Split.HEURISTIC, 0, 0, false, null, "current");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$GroupNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, false, Split.HEURISTIC, 0, 0, false, null, "group");
        // kill, exit and terminate are all registered against the single KillNodeFactory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$KillNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, false, Split.HEURISTIC, 0, 0, false, null, "kill", "exit", "terminate");
        // This entry is private, and it is the only Thread entry whose first count is 2 rather
        // than 0.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$HandleInterruptNodeFactory", "Thread",
                true, Visibility.PRIVATE,
                false, false, Split.HEURISTIC, 2, 0, false, null, "handle_interrupt");
        // This is the only Thread entry whose second count is 1 rather than 0.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$JoinNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, false, Split.HEURISTIC, 0, 1, false, null, "join");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$MainNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, true, Split.HEURISTIC, 0, 0, false, null, "main");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$PassNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, true, Split.HEURISTIC, 0, 0, false, null, "pass");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$StatusNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, false, Split.HEURISTIC, 0, 0, false, null, "status");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$StopNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, false, Split.HEURISTIC, 0, 0, false, null, "stop?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$ValueNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, false, Split.HEURISTIC, 0, 0, false, null, "value");
        // wakeup and run share WakeupNodeFactory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$WakeupNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, false, Split.HEURISTIC, 0, 0, false, null, "wakeup", "run");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$ListNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, true, Split.HEURISTIC, 0, 0, false, null, "list");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadNodesFactory$ThreadNameNodeFactory", "Thread",
                true, Visibility.PUBLIC,
                false, false, Split.HEURISTIC, 0, 0, false, null, "name");
    }

    /**
     * Each call pairs a primitive name with the nested ThreadNodesFactory class that backs it, and
     * no name repeats within this list. Most factory names echo the primitive name, so adding a
     * primitive means keeping both strings in step.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("thread_backtrace", "org.renvitia.core.thread.ThreadNodesFactory$BacktraceNodeFactory");
        primitiveManager.addLazyPrimitive("thread_backtrace_locations", "org.renvitia.core.thread.ThreadNodesFactory$BacktraceLocationsNodeFactory");
        primitiveManager.addLazyPrimitive("thread_allocate", "org.renvitia.core.thread.ThreadNodesFactory$ThreadAllocateNodeFactory");
        primitiveManager.addLazyPrimitive("thread_initialized?", "org.renvitia.core.thread.ThreadNodesFactory$ThreadIsInitializedNodeFactory");
        primitiveManager.addLazyPrimitive("thread_initialize", "org.renvitia.core.thread.ThreadNodesFactory$ThreadInitializeNodeFactory");
        primitiveManager.addLazyPrimitive("call_with_unblocking_function", "org.renvitia.core.thread.ThreadNodesFactory$CallWithUnblockingFunctionNodeFactory");
        primitiveManager.addLazyPrimitive("thread_local_variables", "org.renvitia.core.thread.ThreadNodesFactory$ThreadLocalVariablesPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_randomizer", "org.renvitia.core.thread.ThreadNodesFactory$ThreadRandomizerPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_recursive_objects", "org.renvitia.core.thread.ThreadNodesFactory$ThreadRecursiveObjectsPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_get_report_on_exception", "org.renvitia.core.thread.ThreadNodesFactory$ThreadGetReportOnExceptionPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_set_report_on_exception", "org.renvitia.core.thread.ThreadNodesFactory$ThreadSetReportOnExceptionPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_get_abort_on_exception", "org.renvitia.core.thread.ThreadNodesFactory$ThreadGetAbortOnExceptionPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_set_abort_on_exception", "org.renvitia.core.thread.ThreadNodesFactory$ThreadSetAbortOnExceptionPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_raise", "org.renvitia.core.thread.ThreadNodesFactory$ThreadRaisePrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_source_location", "org.renvitia.core.thread.ThreadNodesFactory$ThreadSourceLocationNodeFactory");
        primitiveManager.addLazyPrimitive("thread_set_name", "org.renvitia.core.thread.ThreadNodesFactory$ThreadSetNamePrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_get_priority", "org.renvitia.core.thread.ThreadNodesFactory$ThreadGetPriorityPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_set_priority", "org.renvitia.core.thread.ThreadNodesFactory$ThreadSetPriorityPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_set_group", "org.renvitia.core.thread.ThreadNodesFactory$ThreadSetGroupPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("thread_get_exception", "org.renvitia.core.thread.ThreadNodesFactory$ThreadGetExceptionNodeFactory");
        primitiveManager.addLazyPrimitive("thread_get_return_code", "org.renvitia.core.thread.ThreadNodesFactory$ThreadGetReturnCodeNodeFactory");
        // These two setters break that naming pattern: thread_set_exception and
        // thread_set_return_code map to the SetThreadLocal factories rather than to
        // Thread-prefixed ones.
        primitiveManager.addLazyPrimitive("thread_set_exception", "org.renvitia.core.thread.ThreadNodesFactory$SetThreadLocalExceptionNodeFactory");
        primitiveManager.addLazyPrimitive("thread_set_return_code", "org.renvitia.core.thread.ThreadNodesFactory$SetThreadLocalReturnCodeNodeFactory");
        primitiveManager.addLazyPrimitive("thread_get_fiber_locals", "org.renvitia.core.thread.ThreadNodesFactory$ThreadGetFiberLocalsNodeFactory");
        primitiveManager.addLazyPrimitive("thread_run_blocking_nfi_system_call", "org.renvitia.core.thread.ThreadNodesFactory$ThreadRunBlockingSystemCallNodeFactory");
    }

}

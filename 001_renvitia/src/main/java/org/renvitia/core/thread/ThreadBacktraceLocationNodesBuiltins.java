/*
 * Registers the public Ruby methods absolute_path, path, label, base_label, lineno and to_s on
 * Thread::Backtrace::Location with the core method manager.
 */
package org.renvitia.core.thread;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class ThreadBacktraceLocationNodesBuiltins {

    /**
     * Each factory is given as a class-name string rather than a class reference, with the same
     * flags for all six methods; only the factory and the Ruby method name differ.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadBacktraceLocationNodesFactory$AbsolutePathNodeFactory", "Thread::Backtrace::Location", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "absolute_path");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadBacktraceLocationNodesFactory$PathNodeFactory", "Thread::Backtrace::Location", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "path");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadBacktraceLocationNodesFactory$LabelNodeFactory", "Thread::Backtrace::Location", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "label");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadBacktraceLocationNodesFactory$BaseLabelNodeFactory", "Thread::Backtrace::Location", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "base_label");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadBacktraceLocationNodesFactory$LinenoNodeFactory", "Thread::Backtrace::Location", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "lineno");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.thread.ThreadBacktraceLocationNodesFactory$ToSNodeFactory", "Thread::Backtrace::Location", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "to_s");
    }

    /**
     * The body is empty, so this class registers no primitives.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }
}

/*
 * Registers the TracePoint class's built-in methods and its initializer with the managers passed
 * in, naming every node factory by a class name string in TracePointNodesFactory. setup adds ten
 * core methods, and setupPrimitives binds a single primitive, tracepoint_initialize, so initialize
 * is not among the core method entries listed here. A renamed factory class has to be updated here
 * by hand because the compiler does not check these strings.
 */
package org.renvitia.core.tracepoint;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class TracePointNodesBuiltins {

    /**
     * Entries use the same positional layout as TimeNodesBuiltins: factory name, the string
     * "TracePoint", a flag, visibility, two more flags, split strategy, two ints, a flag, a null,
     * then the method names. Every int argument here is 0.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The allocator is the only PRIVATE entry, the only one here with true as its sixth
        // argument, and the only one with two names.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.tracepoint.TracePointNodesFactory$AllocateNodeFactory",
                "TracePoint",
                true,
                Visibility.PRIVATE,
                false,
                true,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "__allocate__",
                "__layout_allocate__");
        // enable, disable and enabled? each map to a separate factory with one name apiece.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.tracepoint.TracePointNodesFactory$EnableNodeFactory",
                "TracePoint",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "enable");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.tracepoint.TracePointNodesFactory$DisableNodeFactory",
                "TracePoint",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "disable");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.tracepoint.TracePointNodesFactory$EnabledNodeFactory",
                "TracePoint",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "enabled?");
        // event, path, lineno, binding, method_id and self are single-name entries registered with
        // identical flags.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.tracepoint.TracePointNodesFactory$EventNodeFactory",
                "TracePoint",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "event");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.tracepoint.TracePointNodesFactory$PathNodeFactory",
                "TracePoint",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "path");
        // The registered name lineno does not match the factory name LineNodeFactory, so search by
        // the string rather than the factory when tracing a call.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.tracepoint.TracePointNodesFactory$LineNodeFactory",
                "TracePoint",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "lineno");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.tracepoint.TracePointNodesFactory$BindingNodeFactory",
                "TracePoint",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "binding");
        // method_id is served by MethodIDNodeFactory; the name string and the factory spelling
        // differ in case and underscores.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.tracepoint.TracePointNodesFactory$MethodIDNodeFactory",
                "TracePoint",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "method_id");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.core.tracepoint.TracePointNodesFactory$SelfNodeFactory",
                "TracePoint",
                true,
                Visibility.PUBLIC,
                false,
                false,
                Split.HEURISTIC,
                0,
                0,
                false,
                null,
                "self");
    }

    /**
     * Only one primitive is registered for TracePoint, passed in the same name-then-factory order
     * as the Time primitives.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive(
                "tracepoint_initialize",
                "org.renvitia.core.tracepoint.TracePointNodesFactory$InitializeNodeFactory");
    }
}

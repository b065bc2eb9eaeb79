/*
 * Registers Range's core methods and four primitives, pairing each method or primitive name with a
 * nested factory class in RangeNodesFactory given as a string. setup adds nine core-method entries
 * and setupPrimitives adds four, and the two run independently of each other.
 */
package org.renvitia.core.range;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;

public class RangeNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.range.RangeNodesFactory$EachNodeFactory", "Range", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "each");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.range.RangeNodesFactory$ExcludeEndNodeFactory", "Range", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "exclude_end?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.range.RangeNodesFactory$BeginNodeFactory", "Range", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "begin");
        // dup and clone map to a single factory, so copying a Range behaves the same under either
        // name.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.range.RangeNodesFactory$DupNodeFactory", "Range", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "dup", "clone");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.range.RangeNodesFactory$EndNodeFactory", "Range", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "end");
        // step is the only entry in setup that passes 0 and then 1 in the int arguments.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.range.RangeNodesFactory$StepNodeFactory", "Range", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 1, false, null, "step");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.range.RangeNodesFactory$ToANodeFactory", "Range", true, Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "to_a");
        // new passes 2 and then 1, the largest int values in this file. Together with allocation
        // below, it is one of the two entries that set the sixth argument true.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.range.RangeNodesFactory$NewNodeFactory", "Range", true, Visibility.PUBLIC, false, true, org.renvitia.language.methods.Split.HEURISTIC, 2, 1, false, null, "new");
        // Allocation is registered private under both __allocate__ and __layout_allocate__, the
        // same way as in the Proc and SizedQueue files.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.range.RangeNodesFactory$AllocateNodeFactory", "Range", true, Visibility.PRIVATE, false, true, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
    }


    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // Primitive names carry a range_ prefix, but the factory class names are not derived from
        // them. For example, range_normalized_start_length maps to
        // NormalizedStartLengthPrimitiveNodeFactory, so each string pair must be kept in step by
        // hand.
        primitiveManager.addLazyPrimitive("range_integer_map", "org.renvitia.core.range.RangeNodesFactory$IntegerMapNodeFactory");
        primitiveManager.addLazyPrimitive("range_to_int_range", "org.renvitia.core.range.RangeNodesFactory$ToIntRangeNodeFactory");
        // range_initialize is registered as a primitive here rather than as a core method, whereas
        // SizedQueue registers initialize through setup.
        primitiveManager.addLazyPrimitive("range_initialize", "org.renvitia.core.range.RangeNodesFactory$InitializeNodeFactory");
        primitiveManager.addLazyPrimitive("range_normalized_start_length", "org.renvitia.core.range.RangeNodesFactory$NormalizedStartLengthPrimitiveNodeFactory");
    }
}

/*
 * Registers the Array built-ins with two managers. setup gives the core-method manager one entry
 * per method implementation, and setupPrimitives gives the primitive manager one entry per
 * primitive name. Each entry names its node factory only by a string holding the class's binary
 * name, with "$" before the nested factory class, so a renamed or moved factory is not caught when
 * this class compiles. Every core-method entry targets "Array" and lists its method names last.
 */
package org.renvitia.core.array;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Holds no state; both methods are static and only pass fixed tables of strings and flags to the
 * manager they receive.
 */
public class ArrayNodesBuiltins {

    /**
     * Adds the core Array methods with one call per factory. The arguments between the module name
     * and the trailing names follow one fixed order in every entry, so a new entry should copy a
     * neighbour and change only the positions that differ, such as the Split value, the visibility
     * and the two integers.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Only this entry passes true in the sixth argument, and it is one of two private entries,
        // the other being hash_internal; both names it lists go to the one allocate factory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$AllocateNodeFactory", "Array", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$AddNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "+");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$AtNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "at");
        // IndexNode here and SetIndexNode below are the only entries using Split.ALWAYS; all
        // others use Split.HEURISTIC. "[]" and "slice" share one factory, so they run the same
        // node.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$IndexNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.ALWAYS, 1, 1, false, null, "[]", "slice");
        // Its integer pair is 2 and 1, the largest first integer in this table; "[]" above has 1
        // and 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$SetIndexNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.ALWAYS, 2, 1, false, null, "[]=");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$ClearNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "clear");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$CompactNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "compact");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$CompactBangNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "compact!");
        // Concat, fill and push are the only entries whose tenth argument is true.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$ConcatNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, true, null, "concat");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$DeleteNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "delete");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$DeleteAtNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "delete_at");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$EachNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "each");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$FillNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "fill");
        // Private like __allocate__, and listed under a single name.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$HashNodeFactory", "Array", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, false, null, "hash_internal");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$IncludeNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "include?");
        // The integer pair here is 0 and 2, while initialize_copy below has 1 and 0.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$InitializeNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 2, false, null, "initialize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$InitializeCopyNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "initialize_copy");
        // Two names bind both to MapNode, so map and collect run the same node; map! and collect!,
        // select and filter, size and length, and push and append are paired the same way.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$MapNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "map", "collect");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$MapInPlaceNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "map!", "collect!");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$PackNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "pack");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$PopNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "pop");
        // "<<" has its own AppendNode factory, separate from the PushNode factory that "append" is
        // bound to below.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$AppendNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<<");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$PushNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, true, null, "push", "append");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$RejectNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "reject");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$RejectInPlaceNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "reject!");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$ReplaceNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "replace");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$SelectNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "select", "filter");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$ShiftNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "shift");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$SizeNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "size", "length");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.array.ArrayNodesFactory$SortNodeFactory", "Array", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "sort");
    }

    /**
     * Maps each primitive name to the factory that implements it, again by class-name string. The
     * first string is the key callers look up, so changing it changes the primitive's name, while
     * changing the second only changes which class backs it.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("array_mul", "org.renvitia.core.array.ArrayNodesFactory$MulNodeFactory");
        primitiveManager.addLazyPrimitive("array_each_with_index", "org.renvitia.core.array.ArrayNodesFactory$EachWithIndexNodeFactory");
        primitiveManager.addLazyPrimitive("array_equal", "org.renvitia.core.array.ArrayNodesFactory$EqualNodeFactory");
        primitiveManager.addLazyPrimitive("array_eql", "org.renvitia.core.array.ArrayNodesFactory$EqlNodeFactory");
        primitiveManager.addLazyPrimitive("array_inject", "org.renvitia.core.array.ArrayNodesFactory$InjectNodeFactory");
        primitiveManager.addLazyPrimitive("array_rotate", "org.renvitia.core.array.ArrayNodesFactory$RotateNodeFactory");
        // Rotating into a new array and rotating in place use separate factories.
        primitiveManager.addLazyPrimitive("array_rotate_inplace", "org.renvitia.core.array.ArrayNodesFactory$RotateInplaceNodeFactory");
        primitiveManager.addLazyPrimitive("steal_array_storage", "org.renvitia.core.array.ArrayNodesFactory$StealArrayStorageNodeFactory");
        primitiveManager.addLazyPrimitive("array_storage_equal?", "org.renvitia.core.array.ArrayNodesFactory$ArrayStorageEqualNodeFactory");
        primitiveManager.addLazyPrimitive("array_zip", "org.renvitia.core.array.ArrayNodesFactory$ZipNodeFactory");
        // Each of the three native-store primitives here has its own factory.
        primitiveManager.addLazyPrimitive("array_store_to_native", "org.renvitia.core.array.ArrayNodesFactory$StoreToNativeNodeFactory");
        primitiveManager.addLazyPrimitive("array_store_address", "org.renvitia.core.array.ArrayNodesFactory$StoreAddressNodeFactory");
        primitiveManager.addLazyPrimitive("array_store_native?", "org.renvitia.core.array.ArrayNodesFactory$IsStoreNativeNodeFactory");
        primitiveManager.addLazyPrimitive("array_flatten_helper", "org.renvitia.core.array.ArrayNodesFactory$FlattenHelperNodeFactory");
    }

}

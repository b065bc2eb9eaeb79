/*
 * Registers the Ruby methods of RenviTia::ConcurrentMap with the core method manager. Each call
 * pairs one node class, given as a string, with the module, a visibility, some flags and counts,
 * and one or more Ruby method names. setup does all of the registration. setupPrimitives has an
 * empty body, so the map adds no primitives.
 */
package org.renvitia.extra;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Names the node classes of ConcurrentMapNodes, which are their own factories (see there).
 */
public class ConcurrentMapNodesBuiltins {

    /**
     * Node classes are named by string, with $ between the outer and nested class as in a Java
     * binary name, so this method holds no compile-time reference to them and a misspelt name is
     * not caught by the compiler. Every entry targets the same module, RenviTia::ConcurrentMap.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The allocation node is the only entry bound to two Ruby names, __allocate__ and
        // __layout_allocate__, and both reach the same node class. It is also the only entry whose
        // sixth argument is true.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$AllocateNode", "RenviTia::ConcurrentMap", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        // Allocation and the two initializers are the only PRIVATE entries. Ruby itself calls
        // initialize from new and initialize_copy from dup and clone, so these need no explicit
        // receiver.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$InitializeNode", "RenviTia::ConcurrentMap", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 1, false, null, "initialize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$InitializeCopyNode", "RenviTia::ConcurrentMap", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 1, 0, false, null, "initialize_copy");
        // From here on every entry is PUBLIC and binds one Ruby name. The node class string and
        // the Ruby name must be kept in step by hand, for example "[]" goes to GetIndexNode, "[]="
        // to SetIndexNode and "get_and_set" to GetAndSetNode.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$GetIndexNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "[]");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$SetIndexNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "[]=");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$ComputeIfAbsentNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "compute_if_absent");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$ComputeIfPresentNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "compute_if_present");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$ComputeNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "compute");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$MergePairNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "merge_pair");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$ReplacePairNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 3, 0, false, null, "replace_pair");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$DeletePairNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "delete_pair");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$ReplaceIfExistsNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "replace_if_exists");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$GetAndSetNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "get_and_set");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$KeyNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "key");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$DeleteNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "delete");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$ClearNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "clear");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$SizeNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "size");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$GetOrDefaultNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "get_or_default");
        // each_pair is the last entry. A new map method needs its own line here with both the
        // class string and the Ruby name, since nothing checks one against the other.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ConcurrentMapNodes$EachPairNode", "RenviTia::ConcurrentMap", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "each_pair");
    }

    /**
     * Registers nothing: every ConcurrentMap operation above is a core method, so the primitive
     * manager gets no entries from this class.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

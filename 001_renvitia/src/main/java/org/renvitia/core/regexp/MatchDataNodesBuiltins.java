/*
 * Registers the MatchData core methods and primitives with their managers, naming each node
 * factory by a class-name string rather than a class reference. setup makes one addLazyCoreMethod
 * call per factory, and every call passes Split.HEURISTIC and null. The entries differ in
 * visibility, in a few boolean and integer arguments, and in the trailing names. setupPrimitives
 * does the same for primitive names through addLazyPrimitive.
 */
package org.renvitia.core.regexp;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class MatchDataNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Its integer arguments, 1 and 1, differ from every other entry in this method.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$GetIndexNodeFactory",
            "MatchData",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            1,
            1,
            false,
            null,
            "[]");
        // Uses the most common settings here: public, integers 0 and 0.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$CapturesNodeFactory",
            "MatchData",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "captures");
        // Shares the integer values 1 and 0 with byte_end and initialize_copy.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$ByteBeginNodeFactory",
            "MatchData",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            1,
            0,
            false,
            null,
            "byte_begin");
        // Same settings as byte_begin; only the factory and name differ.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$ByteEndNodeFactory",
            "MatchData",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            1,
            0,
            false,
            null,
            "byte_end");
        // Both trailing names, length and size, are passed in one call and so share one factory.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$LengthNodeFactory",
            "MatchData",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "length",
            "size");
        // Same settings as captures.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$PreMatchNodeFactory",
            "MatchData",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "pre_match");
        // Same settings as pre_match.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$PostMatchNodeFactory",
            "MatchData",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "post_match");
        // Same flags and integers, 0 and 0, as captures.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$ToANodeFactory",
            "MatchData",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "to_a");
        // Same settings as captures.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$RegexpNodeFactory",
            "MatchData",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "regexp");
        // The only entry here with Visibility.PRIVATE and a true sixth argument; its two names
        // share one factory.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$InternalAllocateNodeFactory",
            "MatchData",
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
        // Shares the integer values 1 and 0 with byte_begin and byte_end.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.MatchDataNodesFactory$InitializeCopyNodeFactory",
            "MatchData",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            1,
            0,
            false,
            null,
            "initialize_copy");
    }

    /**
     * Maps five primitive names to factory class names; the names mix the matchdata_ and
     * match_data_ prefixes, so callers must use each string exactly.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("matchdata_create_single_group", "org.renvitia.core.regexp.MatchDataNodesFactory$MatchDataCreateSingleGroupNodeFactory");
        primitiveManager.addLazyPrimitive("matchdata_create", "org.renvitia.core.regexp.MatchDataNodesFactory$MatchDataCreateNodeFactory");
        primitiveManager.addLazyPrimitive("match_data_begin", "org.renvitia.core.regexp.MatchDataNodesFactory$BeginNodeFactory");
        primitiveManager.addLazyPrimitive("match_data_end", "org.renvitia.core.regexp.MatchDataNodesFactory$EndNodeFactory");
        primitiveManager.addLazyPrimitive("match_data_get_source", "org.renvitia.core.regexp.MatchDataNodesFactory$GetSourceNodeFactory");
    }
}

/*
 * Registers the Regexp core methods and one primitive, naming each node factory by a class-name
 * string. Each addLazyCoreMethod call passes Split.HEURISTIC and null. Entries differ in
 * visibility, in a few boolean and integer arguments, and in the trailing names, two of which list
 * a second name.
 */
package org.renvitia.core.regexp;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class RegexpNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Public, integers 0 and 0, like most entries here.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.RegexpNodesFactory$HashNodeFactory",
            "Regexp",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "hash");
        // quote and escape share one factory. This entry and the allocate entry are the only ones
        // here whose sixth argument is true.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.RegexpNodesFactory$QuoteNodeFactory",
            "Regexp",
            true,
            Visibility.PUBLIC,
            false,
            true,
            Split.HEURISTIC,
            1,
            0,
            false,
            null,
            "quote",
            "escape");
        // Same settings as hash.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.RegexpNodesFactory$SourceNodeFactory",
            "Regexp",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "source");
        // Same settings as source.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.RegexpNodesFactory$ToSNodeFactory",
            "Regexp",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "to_s");
        // Private with a true sixth argument; its two names share one factory.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.RegexpNodesFactory$AllocateNodeFactory",
            "Regexp",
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
        // Same settings as hash.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.RegexpNodesFactory$RegexpIsFixedEncodingNodeFactory",
            "Regexp",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "fixed_encoding?");
        // Private like the allocate entry but with a false sixth argument; it is the only entry
        // here with the integer 2.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.RegexpNodesFactory$RegexpCompileNodeFactory",
            "Regexp",
            true,
            Visibility.PRIVATE,
            false,
            false,
            Split.HEURISTIC,
            2,
            0,
            false,
            null,
            "compile");
        // Its integers, 1 and 0, differ from the other single-name public entries.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.RegexpNodesFactory$RegexpInitializeCopyNodeFactory",
            "Regexp",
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
        // Same settings as hash.
        coreMethodManager.addLazyCoreMethod(
            "org.renvitia.core.regexp.RegexpNodesFactory$RegexpOptionsNodeFactory",
            "Regexp",
            true,
            Visibility.PUBLIC,
            false,
            false,
            Split.HEURISTIC,
            0,
            0,
            false,
            null,
            "options");
    }

    /**
     * Registers one primitive name against its factory class name.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("regexp_names", "org.renvitia.core.regexp.RegexpNodesFactory$RegexpNamesNodeFactory");
    }
}

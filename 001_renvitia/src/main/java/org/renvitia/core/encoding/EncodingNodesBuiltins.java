/*
 * Registers the Ruby-facing methods of Encoding and the encoding primitives with the runtime's
 * managers. Each node factory is named by its class name as a string, not by a class reference.
 * setup makes one addLazyCoreMethod call per method, all against the module "Encoding".
 * setupPrimitives gives PrimitiveManager a primitive name and a factory class name for each
 * primitive.
 */
package org.renvitia.core.encoding;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class EncodingNodesBuiltins {

    /**
     * The strings at the end of each call are the names bound to that factory, so one factory can
     * serve several names. The flags between entries differ in only a few places: the visibility
     * of the allocate entry, the sixth argument, and the 2 given for compatible?. Copy a
     * neighbouring entry with care when adding one.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The factory is named in Java's binary form for a nested class,
        // EncodingNodesFactory$AsciiCompatibleNodeFactory. It is a plain string, so the compiler
        // does not check it, and a misspelt or renamed factory is not caught at build time.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingNodesFactory$AsciiCompatibleNodeFactory",
                "Encoding", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 0, 0, false, null, "ascii_compatible?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingNodesFactory$CompatibleQueryNodeFactory",
                "Encoding", true, Visibility.PUBLIC, false, true,
                Split.HEURISTIC, 2, 0, false, null, "compatible?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingNodesFactory$ListNodeFactory",
                "Encoding", true, Visibility.PUBLIC, false, true,
                Split.HEURISTIC, 0, 0, false, null, "list");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingNodesFactory$LocaleCharacterMapNodeFactory",
                "Encoding", true, Visibility.PUBLIC, false, true,
                Split.HEURISTIC, 0, 0, false, null, "locale_charmap");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingNodesFactory$DummyNodeFactory",
                "Encoding", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 0, 0, false, null, "dummy?");
        // One factory is registered under two names, to_s and name, so both reach the same node.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingNodesFactory$ToSNodeFactory",
                "Encoding", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 0, 0, false, null, "to_s", "name");
        // This is the only entry registered as Visibility.PRIVATE; its two names, __allocate__ and
        // __layout_allocate__, share one factory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingNodesFactory$AllocateNodeFactory",
                "Encoding", true, Visibility.PRIVATE, false, true,
                Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingNodesFactory$EachAliasNodeFactory",
                "Encoding", true, Visibility.PUBLIC, false, true,
                Split.HEURISTIC, 0, 0, false, null, "each_alias");
    }

    /**
     * In each call the first string is the primitive's name and the second is its factory's class
     * name. Like the entries above, both are plain strings with no compile-time check, so a typo
     * in either survives the build.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("encoding_ensure_compatible", "org.renvitia.core.encoding.EncodingNodesFactory$EnsureCompatibleNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_is_unicode", "org.renvitia.core.encoding.EncodingNodesFactory$IsUnicodeNodeFactory");
        primitiveManager.addLazyPrimitive("get_actual_encoding", "org.renvitia.core.encoding.EncodingNodesFactory$GetActualEncodingPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_get_default_encoding", "org.renvitia.core.encoding.EncodingNodesFactory$GetDefaultEncodingNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_set_default_external", "org.renvitia.core.encoding.EncodingNodesFactory$SetDefaultExternalNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_set_default_internal", "org.renvitia.core.encoding.EncodingNodesFactory$SetDefaultInternalNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_find_index", "org.renvitia.core.encoding.EncodingNodesFactory$EncodingFindIndexNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_get_object_encoding", "org.renvitia.core.encoding.EncodingNodesFactory$EncodingGetObjectEncodingNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_replicate", "org.renvitia.core.encoding.EncodingNodesFactory$EncodingReplicateNodeFactory");
        // The factory class name is written exactly as it stands here and must match the nested
        // class it refers to character for character.
        primitiveManager.addLazyPrimitive("encoding_create_dummy", "org.renvitia.core.encoding.EncodingNodesFactory$DummyEncodingeNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_get_encoding_by_index", "org.renvitia.core.encoding.EncodingNodesFactory$GetEncodingObjectByIndexNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_get_encoding_index", "org.renvitia.core.encoding.EncodingNodesFactory$GetEncodingIndexNodeFactory");
    }

}

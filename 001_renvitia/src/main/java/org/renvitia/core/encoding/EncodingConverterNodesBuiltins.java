/*
 * Registers the Encoding::Converter core methods and four primitives with the two managers it is
 * given. Each node factory is named only by its fully qualified class-name string, so nothing here
 * loads or references a factory class directly. setup and setupPrimitives are separate entry
 * points, and each one touches only its own manager.
 */
package org.renvitia.core.encoding;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class EncodingConverterNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Only this registration is private and puts one factory under two method names,
        // __allocate__ and __layout_allocate__; the other four are public and each has a single
        // name.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingConverterNodesFactory$AllocateNodeFactory",
                "Encoding::Converter", true, Visibility.PRIVATE, false, true,
                Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingConverterNodesFactory$EncodingConverterPutbackNodeFactory",
                "Encoding::Converter", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 0, 1, false, null, "putback");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingConverterNodesFactory$EncodingConverterErrinfoNodeFactory",
                "Encoding::Converter", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 0, 0, false, null, "primitive_errinfo");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingConverterNodesFactory$EncodingConverterReplacementNodeFactory",
                "Encoding::Converter", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 0, 0, false, null, "replacement");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.encoding.EncodingConverterNodesFactory$EncodingConverterSetReplacementNodeFactory",
                "Encoding::Converter", true, Visibility.PUBLIC, false, false,
                Split.HEURISTIC, 1, 0, false, null, "replacement=");
    }

    /**
     * The first string is the primitive name and the second is the factory class; because the
     * class appears only as text, it must match the nested factory class name exactly.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("encoding_converter_initialize", "org.renvitia.core.encoding.EncodingConverterNodesFactory$InitializeNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_transcoders_from_encoding", "org.renvitia.core.encoding.EncodingConverterNodesFactory$TranscodersFromEncodingNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_converter_primitive_convert", "org.renvitia.core.encoding.EncodingConverterNodesFactory$PrimitiveConvertNodeFactory");
        primitiveManager.addLazyPrimitive("encoding_converter_last_error", "org.renvitia.core.encoding.EncodingConverterNodesFactory$EncodingConverterLastErrorNodeFactory");
    }

}

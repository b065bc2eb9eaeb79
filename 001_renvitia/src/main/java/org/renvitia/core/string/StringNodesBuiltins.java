/*
 * Registers the String built-ins with the two managers passed in: setup binds Ruby method names on
 * the String module to node factory classes, and setupPrimitives binds primitive names to factory
 * classes. Every factory is given as a binary class name string, so this code never references
 * StringNodesFactory directly and the Java compiler cannot check those names. The two methods
 * share no state and neither calls the other, so each can run on its own.
 */
package org.renvitia.core.string;

public class StringNodesBuiltins {

    /**
     * Each call passes the factory's binary name, where $ separates StringNodesFactory from the
     * nested factory class. It then passes the module name "String", a fixed run of flags and
     * counts, and finally one or more Ruby method names that all share that factory. Renaming a
     * node class means editing the matching string here by hand, because the Java compiler never
     * sees these strings.
     */
    public static void setup(final org.renvitia.builtins.CoreMethodNodeManager coreMethodManager) {
        // This is the only entry with Visibility.PRIVATE. Its two names, "__allocate__" and
        // "__layout_allocate__", resolve to the same AllocateNodeFactory. Its sixth argument is
        // true, which is also the case for exactly three other entries: from_codepoint, pattern
        // and from_bytearray.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$AllocateNodeFactory", "String", true, org.renvitia.language.Visibility.PRIVATE, false, true, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        // "+" and "*" pass the same flags and counts as each other and differ only in factory and
        // name.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$AddNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 0, false, null, "+");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$MulNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 0, false, null, "*");
        // Three names map to one EqualNodeFactory, so "==", "===" and "eql?" run the same node,
        // and a change to its behaviour reaches all three at once.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$EqualNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 0, false, null, "==", "===", "eql?");
        // This is one of four entries whose tenth argument is true; the others are count, delete!
        // and squeeze!. "<<" and "concat" share ConcatNodeFactory and pass 0 then 1 as the two
        // integers.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ConcatNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 1, true, null, "<<", "concat");
        // "[]" and "slice" share GetIndexNodeFactory. This is the only entry that passes 1 and 1
        // as the two integer arguments.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$GetIndexNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 1, false, null, "[]", "slice");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ASCIIOnlyNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "ascii_only?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$BytesNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "bytes");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ByteSizeNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "bytesize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$CountNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, true, null, "count");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$DeleteBangNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, true, null, "delete!");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$EachByteNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "each_byte");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$EachCharNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "each_char");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ForceEncodingNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 0, false, null, "force_encoding");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$GetByteNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 0, false, null, "getbyte");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$HashNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "hash");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$InitializeCopyNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 0, false, null, "initialize_copy");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$LstripBangNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "lstrip!");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$OrdNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "ord");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ReplaceNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 0, false, null, "replace");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$RstripBangNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "rstrip!");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$DumpNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "dump");
        // setbyte, tr!, tr_s!, from_codepoint and pattern pass 2 as the first integer, and
        // from_bytearray passes 4, the largest value used in this method.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$SetByteNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 2, 0, false, null, "setbyte");
        // size and length share SizeNodeFactory, so both names always run the same node.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$SizeNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "size", "length");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$SqueezeBangNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, true, null, "squeeze!");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$SuccBangNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "succ!");
        // sum passes 0 then 1 like "<<", but with false as its tenth argument.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$SumNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 1, false, null, "sum");
        // The Ruby-level to_f is registered against ToFNodeFactory, while the "string_to_f"
        // primitive below uses the separate class StringToFPrimitiveNodeFactory, so the two names
        // are bound to different classes.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ToFNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "to_f");
        // to_s and to_str share one node. On the next line, to_sym and intern share
        // ToSymNodeFactory, which is a different class from the InternNodeFactory bound to the
        // "string_intern" primitive below.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ToSNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "to_s", "to_str");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ToSymNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "to_sym", "intern");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ReverseBangNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "reverse!");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$TrBangNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 2, 0, false, null, "tr!");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$TrSBangNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 2, 0, false, null, "tr_s!");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$UnpackNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 1, 0, false, null, "unpack");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ValidEncodingQueryNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "valid_encoding?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$ClearNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, false, org.renvitia.language.methods.Split.HEURISTIC, 0, 0, false, null, "clear");
        // The last three entries use the same sixth-argument true as __allocate__, but with public
        // visibility instead of private.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$StringFromCodepointPrimitiveNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, true, org.renvitia.language.methods.Split.HEURISTIC, 2, 0, false, null, "from_codepoint");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$StringPatternPrimitiveNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, true, org.renvitia.language.methods.Split.HEURISTIC, 2, 0, false, null, "pattern");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.string.StringNodesFactory$StringFromByteArrayPrimitiveNodeFactory", "String", true, org.renvitia.language.Visibility.PUBLIC, false, true, org.renvitia.language.methods.Split.HEURISTIC, 4, 0, false, null, "from_bytearray");
    }

    /**
     * Each call here gives only a primitive name and a factory class name: no module, flags or
     * aliases. Each of the 31 primitive names maps to a distinct factory class. Names do not
     * always echo the class, for example "string_cmp" uses CompareNodeFactory, so search by both
     * when tracing a primitive.
     */
    public static void setupPrimitives(final org.renvitia.builtins.PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("string_cmp", "org.renvitia.core.string.StringNodesFactory$CompareNodeFactory");
        primitiveManager.addLazyPrimitive("string_casecmp", "org.renvitia.core.string.StringNodesFactory$CaseCmpNodeFactory");
        // The four case-changing primitives (downcase!, swapcase!, upcase! and capitalize!) each
        // get their own factory, and their names keep the bang suffix.
        primitiveManager.addLazyPrimitive("string_downcase!", "org.renvitia.core.string.StringNodesFactory$StringDowncaseBangPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_initialize", "org.renvitia.core.string.StringNodesFactory$InitializeNodeFactory");
        primitiveManager.addLazyPrimitive("string_get_coderange", "org.renvitia.core.string.StringNodesFactory$GetCodeRangeNodeFactory");
        primitiveManager.addLazyPrimitive("string_get_rope", "org.renvitia.core.string.StringNodesFactory$GetRopeNodeFactory");
        primitiveManager.addLazyPrimitive("string_scrub", "org.renvitia.core.string.StringNodesFactory$ScrubNodeFactory");
        primitiveManager.addLazyPrimitive("string_swapcase!", "org.renvitia.core.string.StringNodesFactory$StringSwapcaseBangPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_upcase!", "org.renvitia.core.string.StringNodesFactory$StringUpcaseBangPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_capitalize!", "org.renvitia.core.string.StringNodesFactory$StringCapitalizeBangPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("character_printable_p", "org.renvitia.core.string.StringNodesFactory$CharacterPrintablePrimitiveNodeFactory");
        // "string_append" and "string_byte_append" (further down) are bound to separate factories.
        primitiveManager.addLazyPrimitive("string_append", "org.renvitia.core.string.StringNodesFactory$StringAppendPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_awk_split", "org.renvitia.core.string.StringNodesFactory$StringAwkSplitPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_byte_substring", "org.renvitia.core.string.StringNodesFactory$StringByteSubstringPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_chr_at", "org.renvitia.core.string.StringNodesFactory$StringChrAtPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_escape", "org.renvitia.core.string.StringNodesFactory$StringEscapePrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_find_character", "org.renvitia.core.string.StringNodesFactory$StringFindCharacterNodeFactory");
        primitiveManager.addLazyPrimitive("string_to_f", "org.renvitia.core.string.StringNodesFactory$StringToFPrimitiveNodeFactory");
        // find_string and, further down, find_string_reverse map to
        // StringIndexPrimitiveNodeFactory and StringRindexPrimitiveNodeFactory respectively.
        primitiveManager.addLazyPrimitive("find_string", "org.renvitia.core.string.StringNodesFactory$StringIndexPrimitiveNodeFactory");
        // These five index primitives convert between byte and character positions by name, and
        // each one has its own factory class.
        primitiveManager.addLazyPrimitive("string_byte_character_index", "org.renvitia.core.string.StringNodesFactory$StringByteCharacterIndexNodeFactory");
        primitiveManager.addLazyPrimitive("string_character_index", "org.renvitia.core.string.StringNodesFactory$StringCharacterIndexPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_byte_index", "org.renvitia.core.string.StringNodesFactory$StringByteIndexPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_byte_index_from_char_index", "org.renvitia.core.string.StringNodesFactory$StringByteIndexFromCharIndexNodeFactory");
        primitiveManager.addLazyPrimitive("string_previous_byte_index", "org.renvitia.core.string.StringNodesFactory$StringPreviousByteIndexNodeFactory");
        primitiveManager.addLazyPrimitive("find_string_reverse", "org.renvitia.core.string.StringNodesFactory$StringRindexPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_splice", "org.renvitia.core.string.StringNodesFactory$StringSplicePrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_to_inum", "org.renvitia.core.string.StringNodesFactory$StringToInumPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_byte_append", "org.renvitia.core.string.StringNodesFactory$StringByteAppendPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_substring", "org.renvitia.core.string.StringNodesFactory$StringSubstringPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("string_to_null_terminated_byte_array", "org.renvitia.core.string.StringNodesFactory$StringToNullTerminatedByteArrayNodeFactory");
        // "string_intern" uses InternNodeFactory, not the ToSymNodeFactory registered for the Ruby
        // method intern in setup.
        primitiveManager.addLazyPrimitive("string_intern", "org.renvitia.core.string.StringNodesFactory$InternNodeFactory");
    }
}

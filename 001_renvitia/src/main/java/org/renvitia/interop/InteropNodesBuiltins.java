/*
 * Registers the Ruby methods of the Truffle::Interop module, plus one primitive, with the manager
 * objects passed in. Each registration names its node factory as a string holding a nested class
 * name in InteropNodesFactory, so this class never refers to the factory classes directly. setup
 * and setupPrimitives share no state and depend on no call order. Each one only adds entries to
 * the manager it receives and returns nothing. Several of the method names registered here are
 * also the targets that OutgoingForeignCallNode dispatches to by name when Ruby code calls an
 * ordinary method on a foreign object.
 */
package org.renvitia.interop;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Has no fields and no instances; all of its behaviour lives in the two static methods below.
 */
public class InteropNodesBuiltins {

    /**
     * Every entry passes the same module name, visibility, Split.HEURISTIC and leading flags. Only
     * the factory name, the two integers, the boolean before null and the Ruby method name change
     * from entry to entry. Because each factory is written as a string, a misspelt or renamed
     * nested class in InteropNodesFactory still compiles.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Across this list the first integer follows the shape of each call. It is 0 for the
        // lookups that take nothing (languages, other_languages?, polyglot_bindings_access?,
        // current_scope, top_scope). It is 1 for most single-object queries, 2 for an object plus
        // a key, index or second value, and 3 for write_array_element and write_member.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ImportFileNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "import_file");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ExportWithoutConversionNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "export_without_conversion");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ImportWithoutConversionNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "import_without_conversion");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$MimeTypeSupportedNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "mime_type_supported?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$LanguagesNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "languages");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$HasOtherLanguagesNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "other_languages?");
        // eval and eval_nfi are separate entries with separate factories; eval passes 2 as the
        // first integer and eval_nfi passes 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$EvalNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "eval");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropEvalNFINodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "eval_nfi");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsPolyglotBindingsAccessAllowedNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "polyglot_bindings_access?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsExecutableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "executable?");
        // Only execute, execute_without_conversion, invoke and new pass true as the boolean just
        // before null; every other entry passes false there.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ExecuteNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, true, null, "execute");
        // Each *_without_conversion method has its own factory but the same integers and boolean
        // as its converting counterpart. Examples are execute with execute_without_conversion,
        // read_array_element with read_array_element_without_conversion, and as_string with
        // as_string_without_conversion.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ExecuteWithoutConversionNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, true, null, "execute_without_conversion");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InvokeNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, true, null, "invoke");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InstantiableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "instantiable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$NewNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, true, null, "new");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$HasArrayElementsNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "has_array_elements?");
        // OutgoingForeignCallNode dispatches size and length on a foreign object to array_size,
        // passing the receiver as the first argument. In every redirect target the first integer
        // here is one more than the arity that node keeps for the Ruby name: size has arity 0 and
        // array_size has 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ArraySizeNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "array_size");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ReadArrayElementNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "read_array_element");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ReadArrayElementWithoutConversionNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "read_array_element_without_conversion");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$WriteArrayElementNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 3, 0, false, null, "write_array_element");
        // Reached from OutgoingForeignCallNode when delete is called on a foreign object with one
        // argument that isBasicInteger accepts; the call passes the receiver and that index, two
        // arguments in all.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$RemoveArrayElementNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "remove_array_element");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsArrayElementReadableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "array_element_readable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsArrayElementModifiableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "array_element_modifiable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsArrayElementInsertableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "array_element_insertable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsArrayElementRemovableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "array_element_removable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsArrayElementWritableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "array_element_writable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsArrayElementExistingNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "array_element_existing?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsStringNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "string?");
        // Target of to_str on a foreign object, called with the receiver alone. Renaming this Ruby
        // method name would leave that redirect dispatching a name that is no longer registered.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$AsStringNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "as_string");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$AsStringWithoutConversionNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "as_string_without_conversion");
        // Target of both inspect and to_s on a foreign object, so the two Ruby methods give the
        // same text for foreign values.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ToDisplayStringNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "to_display_string");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ToStringNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "to_string");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropIsJavaStringNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "java_string?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropToJavaStringNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "to_java_string");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropFromJavaStringNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "from_java_string");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$GetLanguageNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "language");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$GetMetaQualifiedNameNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "meta_qualified_name");
        // Target of class on a foreign object, called with the receiver as its only argument.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropMetaObjectNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "meta_object");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropIdentityHashCodeNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "identity_hash_code");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsBooleanNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "boolean?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$AsBooleanNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "as_boolean");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsNumberNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "number?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$FitsInIntNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "fits_in_int?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$FitsInLongNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "fits_in_long?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$FitsInDoubleNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "fits_in_double?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$AsIntNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "as_int");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$AsLongNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "as_long");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$AsDoubleNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "as_double");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$NullNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "null?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$PointerNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "pointer?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$AsPointerNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "as_pointer");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ToNativeNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "to_native");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ReadMemberNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "read_member");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ReadMemberWithoutConversionNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "read_member_without_conversion");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$WriteMemberNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 3, 0, false, null, "write_member");
        // Reached from OutgoingForeignCallNode when delete is called with one Symbol or String
        // argument, passing the receiver and that name.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$RemoveMemberNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "remove_member");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$HasMembersNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "has_members?");
        // members and proxy_foreign_object are the only entries with 1 as the second integer.
        // members is also the redirect target of keys on a foreign object, which calls it with the
        // receiver alone.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$GetMembersNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 1, false, null, "members");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsMemberReadableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "member_readable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsMemberModifiableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "member_modifiable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsMemberInsertableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "member_insertable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsMemberRemovableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "member_removable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsMemberInvocableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "member_invocable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsMemberInternalNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "member_internal?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsMemberWritableNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "member_writable?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$IsMemberExistingNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "member_existing?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$HasMemberReadSideEffectsNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "has_member_read_side_effects?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$HasMemberWriteSideEffectsNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "has_member_write_side_effects?");
        // Target of is_a? and kind_of? on a foreign object when the single argument is not a
        // RubyModule. The receiver plus that argument make the two arguments matching the first
        // integer here.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropJavaInstanceOfNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "java_instanceof?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropIsJavaNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "java?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropIsJavaClassNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "java_class?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropIsJavaMapNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "java_map?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropIsForeignNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "foreign?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$DeproxyNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "deproxy");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$JavaTypeNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "java_type");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropToJavaArrayNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "to_java_array");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$InteropToJavaListNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "to_java_list");
        // Like members, passes 1 as the second integer, the only two entries that do.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$ProxyForeignObjectNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 1, false, null, "proxy_foreign_object");
        // current_scope and top_scope take no arguments, while scope_parent takes one.
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$GetCurrentScopeNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "current_scope");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$GetTopScopeNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "top_scope");
        coreMethodManager.addLazyCoreMethod("org.renvitia.interop.InteropNodesFactory$GetScopeParentNodeFactory", "Truffle::Interop", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "scope_parent");
    }

    /**
     * Uses a separate PrimitiveManager and registers only dispatch_missing; it does not depend on
     * setup having run.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // The argument order is the reverse of addLazyCoreMethod: the primitive name comes first
        // and the factory class name second.
        primitiveManager.addLazyPrimitive("dispatch_missing", "org.renvitia.interop.InteropNodesFactory$DispatchMissingNodeFactory");
    }

}

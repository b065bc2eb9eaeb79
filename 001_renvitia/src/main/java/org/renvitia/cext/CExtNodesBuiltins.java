/*
 * Registers a fixed table of built-in methods and primitives with the managers passed in, naming
 * each implementation only by a factory class name held in a string. The setup method adds many
 * entries to the module path "Truffle::CExt". Each entry pairs a factory name in the
 * CExtNodesFactory namespace with the method name that callers will see. The setupPrimitives
 * method adds three entries keyed by primitive name. No state is kept here, and neither method
 * reads anything back from the managers.
 */
package org.renvitia.cext;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Holds only static registration methods and has no fields, so calling either method twice passes
 * the same table to the manager again; what happens then depends on the manager.
 */
public class CExtNodesBuiltins {

    /**
     * Makes one addLazyCoreMethod call per exported name, in source order. Each call passes the
     * factory class name as a string, so the Java compiler never checks it against a real class;
     * renaming or moving a factory under org.renvitia.cext means editing the matching literal here
     * by hand. Most of the positional arguments are identical in every call. Only four things
     * change from line to line: the factory string, the first integer after Split.HEURISTIC, the
     * boolean before null, and the exported name.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The first integer after Split.HEURISTIC is 1 for rb_ulong2num, like most single-operand
        // entries in this table. The second integer is 0 in every registration in this method.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$ULong2NumNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_ulong2num");
        // rb_integer_bytes is the only entry whose first integer is 6, the largest value in the
        // table. If the factory's parameter list changes, check this number against it.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$IntegerBytesNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 6, 0, false, null, "rb_integer_bytes");
        // The two bit-length entries, rb_absint_bit_length and the 2scomp variant on the next
        // line, are registered the same way apart from the factory and the name.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$BignumAbsBitLengthNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_absint_bit_length");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$Bignum2sCompBitLengthNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_2scomp_bit_length");
        // The factory string here ends in PrimitiveNodeFactory, unlike most neighbours that end in
        // NodeFactory. The literal has to match the generated class name exactly, whatever its
        // suffix.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$IntSinglebitPPrimitiveNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_int_singlebit_p");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$DBL2BIGNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_dbl2big");
        // The factory name ends in Long2IntFactory with no "Node" in it. Copying the naming
        // pattern from the surrounding lines would give a wrong string.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$Long2IntFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_long2int");
        // rb_class_of, rb_check_frozen and rb_hash each take the single-operand value 1 and share
        // every other argument with the integer entries above.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RBClassOfNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_class_of");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$CheckFrozenNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_check_frozen");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbHashNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_hash");
        // rb_const_get and rb_const_get_from both use 2, and rb_const_set uses 3. The first
        // integer follows the number of values in each name's usual call shape, so a change to a
        // factory's operands should update this column too.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbConstGetNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_const_get");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbConstGetFromNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_const_get_from");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbConstSetNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 3, 0, false, null, "rb_const_set");
        // cext_module_function is exported with a lower-case cext_ prefix rather than rb_. The
        // exported string is used exactly as written.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$CextModuleFunctionNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "cext_module_function");
        // This exported name ends in a question mark, which is part of the registered string.
        // Lookups must include it.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$CallerFrameVisibilityNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "cext_caller_visibility?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$ClassNewNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_class_new");
        // rb_call_super is one of only three entries, with rb_frame_this_func and rb_tr_debug,
        // where the boolean before null is true. Each of the three also has 0 as its first
        // integer. Copying one of these lines to make a new entry carries that flag over.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$CallSuperNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, true, null, "rb_call_super");
        // Shares the true flag and the 0 with rb_call_super above. Keep the two in step if either
        // registration is edited.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$FrameThisFunctionNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, true, null, "rb_frame_this_func");
        // rb_sourcefile and rb_sourceline both take 0 as the first integer and false for the flag.
        // That separates them from the frame entries just above even though they also deal with
        // the caller's position.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$SourceFileNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "rb_sourcefile");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$SourceLineNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "rb_sourceline");
        // rb_iter_break_value takes 1, while rb_block_proc on the next line takes 0.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$IterBreakValueNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_iter_break_value");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$BlockProcNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "rb_block_proc");
        // rb_tr_debug is the third and last entry with the boolean set to true, again paired with
        // a first integer of 0.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$DebugNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, true, null, "rb_tr_debug");
        // rb_syserr_fail uses 2. Its factory name ends in Fail with no Node or NodeFactory before
        // Factory, like CheckThreadInterruptFactory on the next line.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbSysErrFailFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_syserr_fail");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$CheckThreadInterruptFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "rb_thread_check_ints");
        // Three identifier predicates follow, for instance, constant and class names. Each takes
        // 1, and each factory name differs from its exported name; for example,
        // IsClassVariableIdNodeFactory is exported as rb_is_class_id.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$IsInstanceIdNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_is_instance_id");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$IsConstIdNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_is_const_id");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$IsClassVariableIdNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_is_class_id");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbCheckSymbolCStrNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_check_symbol_cstr");
        // Six string_pointer entries follow. Size, to_native, to_ffi_pointer and is_native? take
        // 1; read takes 2 and write takes 3. The numbers grow as each operation needs more
        // operands.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$StringPointerSizeNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "string_pointer_size");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$StringPointerToNativeNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "string_pointer_to_native");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$StringToPointerNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "string_to_ffi_pointer");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$StringPointerIsNativeNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "string_pointer_is_native?");
        // string_pointer_read uses 2 and string_pointer_write on the next line uses 3. Swapping
        // the two lines would not change behaviour, because each registration stands alone.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$StringPointerReadNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "string_pointer_read");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$StringPointerWriteNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 3, 0, false, null, "string_pointer_write");
        // The string buffer entries follow. rb_str_new_nul and rb_str_capacity take 1, while
        // rb_str_set_len and rb_str_resize take 2.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbStrNewNulNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_str_new_nul");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbStrCapacityNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_str_capacity");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbStrSetLenNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_str_set_len");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbStrResizeNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_str_resize");
        // The factory name here ends in ClearFactory without Node. The exported name is
        // rb_enc_coderange_clear.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbEncCodeRangeClearFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_enc_coderange_clear");
        // The encoding helpers start here. rb_enc_codelen maps to the CodeToMbcLenNodeFactory
        // string, so the factory and exported names do not mirror each other.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$CodeToMbcLenNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_enc_codelen");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbEncCodePointLenNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_enc_codepoint_len");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbEncIsAlNumNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_enc_isalnum");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbEncIsSpaceNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_enc_isspace");
        // rb_enc_mbc_case_fold takes 5, tied with rb_enc_left_char_head for the second-largest
        // value in the table after rb_integer_bytes.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbTrMbcCaseFoldNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 5, 0, false, null, "rb_enc_mbc_case_fold");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbTrMbcPutNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_enc_mbcput");
        // The max-length and min-length entries each take 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbEncMaxLenNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_enc_mbmaxlen");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbEncMinLenNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_enc_mbminlen");
        // rb_enc_mbclen and rb_enc_precise_mbclen both use 4, and rb_enc_mbc_to_codepoint between
        // them uses 3.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbEncMbLenNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 4, 0, false, null, "rb_enc_mbclen");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbEncLeftCharHeadNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 5, 0, false, null, "rb_enc_left_char_head");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbEncMbcToCodepointNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 3, 0, false, null, "rb_enc_mbc_to_codepoint");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RbEncPreciseMbclenNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 4, 0, false, null, "rb_enc_precise_mbclen");
        // The four MBCLEN_ entries are exported under upper-case names that match their factory
        // prefixes, and each takes 1. They are grouped after rb_enc_precise_mbclen, whose results
        // they are named after.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$MBCLEN_NEEDMORE_PNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "MBCLEN_NEEDMORE_P");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$MBCLEN_NEEDMORE_LENNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "MBCLEN_NEEDMORE_LEN");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$MBCLEN_CHARFOUND_PNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "MBCLEN_CHARFOUND_P");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$MBCLEN_CHARFOUND_LENNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "MBCLEN_CHARFOUND_LEN");
        // rb_tr_wrap and rb_tr_unwrap take 1. The five entries after them, whose exported names
        // end in _function, all take 0.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$WrapValueNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_tr_wrap");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$UnwrapValueNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_tr_unwrap");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$WrapperFunctionNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "rb_tr_wrap_function");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$UnwrapperFunctionNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "rb_tr_unwrap_function");
        // The factory UnwrapperIDFunctionNodeFactory is exported as rb_tr_id2sym_function. Neither
        // name is derived from the other, so both must be looked up when tracing this entry.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$UnwrapperIDFunctionNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "rb_tr_id2sym_function");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$Sym2IDFunctionNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "rb_tr_sym2id_function");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$IsNativeObjectFunctionNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "rb_tr_is_native_object_function");
        // capture_exception and raise_exception carry no rb_ prefix and each take 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$CaptureExceptionNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "capture_exception");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$RaiseExceptionNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "raise_exception");
        // The mark-list entries follow. NewMarkerList, AddToMarkList and SetMarkList have factory
        // names ending in Factory without Node, while GCGuard and CreateMarker keep NodeFactory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$NewMarkerListFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_tr_new_mark_list");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$AddToMarkListFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_gc_mark");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$GCGuardNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_gc_guard");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$SetMarkListFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_tr_set_mark_list");
        // rb_tr_create_mark_function is the only mark-related entry that takes 2; the other four
        // take 1.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$CreateMarkerNodeFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2, 0, false, null, "rb_tr_create_mark_function");
        // Push takes 1 and pop on the next line takes 0. Nothing in this table links the two
        // registrations, so any pairing between them depends on the factories.
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$PushPreservingFrameFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1, 0, false, null, "rb_tr_push_preserving_frame");
        coreMethodManager.addLazyCoreMethod("org.renvitia.cext.CExtNodesFactory$PopPreservingFrameFactory", "Truffle::CExt", false, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "rb_tr_pop_preserving_frame");
    }

    /**
     * addLazyPrimitive takes the primitive name first and the factory string second, the reverse
     * of addLazyCoreMethod above, where the factory comes first and the exported name last.
     * Swapping them here would register a factory string as a name.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // The factory string is CallCWithMuteAndFramexNodeFactory exactly as written, and it must
        // keep matching the generated class letter for letter.
        primitiveManager.addLazyPrimitive("call_with_c_mutex_and_frame", "org.renvitia.cext.CExtNodesFactory$CallCWithMuteAndFramexNodeFactory");
        // call_with_c_mutex and call_without_c_mutex on the next line map to separate factories.
        // Neither entry depends on the other being registered.
        primitiveManager.addLazyPrimitive("call_with_c_mutex", "org.renvitia.cext.CExtNodesFactory$CallCWithMutexNodeFactory");
        primitiveManager.addLazyPrimitive("call_without_c_mutex", "org.renvitia.cext.CExtNodesFactory$CallCWithoutMutexNodeFactory");
    }

}

/*
 * Registers the pointer support of the FFI layer with the runtime. setup binds Ruby method names
 * on Truffle::FFI::Pointer to node factories, and setupPrimitives binds primitive names to further
 * factories. Every factory is named by a fully qualified class string rather than a class literal,
 * so the Java compiler does not catch a renamed or moved factory class. The two methods are
 * independent, and each only adds entries to the manager it is given.
 */
package org.renvitia.extra.ffi;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class PointerNodesBuiltins {

    /**
     * Adds seven method entries, all under Truffle::FFI::Pointer. The trailing varargs are the
     * Ruby names, so one factory can serve several names. The entries whose names end in '=' pass
     * 1 as the first count after Split.HEURISTIC, while the readers and free pass 0.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The allocator is the only entry here with Visibility.PRIVATE. It is bound under both
        // __allocate__ and __layout_allocate__, so any change to its factory affects both names.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ffi.PointerNodesFactory$AllocateNodeFactory", "Truffle::FFI::Pointer", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ffi.PointerNodesFactory$PointerSetAddressNodeFactory", "Truffle::FFI::Pointer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "address=");
        // address and to_i are aliases: both names resolve to the same PointerAddressNode factory,
        // so their behaviour cannot diverge.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ffi.PointerNodesFactory$PointerAddressNodeFactory", "Truffle::FFI::Pointer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "address", "to_i");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ffi.PointerNodesFactory$PointerSetSizeNodeFactory", "Truffle::FFI::Pointer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "total=");
        // The predicate autorelease? and the setter autorelease= each get their own factory, so
        // changing one does not change the other.
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ffi.PointerNodesFactory$PointerIsAutoreleaseNodeFactory", "Truffle::FFI::Pointer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "autorelease?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ffi.PointerNodesFactory$PointerSetAutoreleaseNodeFactory", "Truffle::FFI::Pointer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "autorelease=");
        coreMethodManager.addLazyCoreMethod("org.renvitia.extra.ffi.PointerNodesFactory$PointerFreeNodeFactory", "Truffle::FFI::Pointer", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "free");
    }

    /**
     * Maps thirty-three primitive names to factories in one flat list. The name string is the key
     * callers use, and the class string is the factory, so both must be kept in step by hand.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("pointer_find_type_size", "org.renvitia.extra.ffi.PointerNodesFactory$PointerFindTypeSizePrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_size", "org.renvitia.extra.ffi.PointerNodesFactory$PointerSizeNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_malloc", "org.renvitia.extra.ffi.PointerNodesFactory$PointerMallocPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_clear", "org.renvitia.extra.ffi.PointerNodesFactory$PointerClearNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_copy_memory", "org.renvitia.extra.ffi.PointerNodesFactory$PointerCopyMemoryNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_string_to_null", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadStringToNullNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_bytes", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadBytesNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_bytes", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteBytesNodeFactory");
        // Typed reads come in signed and unsigned pairs for char, short, int and long, followed by
        // float, double and pointer. The writes below repeat the same eleven types in the same
        // order, so keep the two lists matched when adding a type.
        primitiveManager.addLazyPrimitive("pointer_read_char", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadCharNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_uchar", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadUCharNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_short", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadShortNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_ushort", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadUShortNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_int", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadIntNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_uint", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadUIntNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_long", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadLongNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_ulong", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadULongNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_float", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadFloatNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_double", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadDoubleNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_read_pointer", "org.renvitia.extra.ffi.PointerNodesFactory$PointerReadPointerNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_char", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteCharNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_uchar", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteUCharNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_short", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteShortNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_ushort", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteUShortNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_int", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteIntNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_uint", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteUIntNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_long", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteLongNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_ulong", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteULongNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_float", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteFloatNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_double", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWriteDoubleNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_write_pointer", "org.renvitia.extra.ffi.PointerNodesFactory$PointerWritePointerNodeFactory");
        // The raw_ variants cover malloc, realloc and free under names separate from
        // pointer_malloc above, and each has its own factory.
        primitiveManager.addLazyPrimitive("pointer_raw_malloc", "org.renvitia.extra.ffi.PointerNodesFactory$PointerRawMallocPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_raw_realloc", "org.renvitia.extra.ffi.PointerNodesFactory$PointerRawReallocPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("pointer_raw_free", "org.renvitia.extra.ffi.PointerNodesFactory$PointerRawFreePrimitiveNodeFactory");
    }

}

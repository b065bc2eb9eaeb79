/*
 * Exposes native memory to Ruby through two routes: the core methods act on a
 * Truffle::FFI::Pointer object's address, total and autorelease state, while the pointer_*
 * primitives take bare long addresses and move bytes and numbers between native memory and Ruby
 * values through the shared Unsafe instance. Every read and write first passes its address through
 * checkNull. Signed and unsigned variants read or store the same bits and differ only in how they
 * widen or range-check them. Unsigned 64-bit values past Long.MAX_VALUE travel as Bignums. The raw
 * malloc, realloc and free primitives work on bare addresses and never touch a RubyPointer.
 */
package org.renvitia.extra.ffi;

import java.math.BigInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.jcodings.specific.ASCIIEncoding;
import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.exception.RubyException;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeConstants;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.objects.AllocateHelperNode;

import sun.misc.Unsafe;

/**
 * Truffle::FFI::Pointer and the pointer_* primitives: native memory through sun.misc.Unsafe. The
 * primitives take raw addresses; reading or writing at address 0 (a null or freed pointer) raises
 * Truffle::FFI::NullPointerError.
 */
@CoreModule(value = "Truffle::FFI::Pointer", isClass = true)
public abstract class PointerNodes {

    /**
     * This is the same instance RubyPointer uses, so memory allocated here and memory freed there
     * go through one Unsafe.
     */
    private static final Unsafe UNSAFE = UnsafeHolder.UNSAFE;

    /**
     * 2^64, added to a negative long to read its bits as unsigned: -1 plus 2^64 gives
     * 18446744073709551615.
     */
    private static final BigInteger TWO_64 = BigInteger.ONE.shiftLeft(64);

    /**
     * Raises NullPointerError for address 0, before Unsafe touches it.
     */
    static void checkNull(Node node, long address) {
        // Only exactly 0 is caught; any other address, freed or not, goes straight to Unsafe.
        if (address == 0) {
            throw nullPointerError(node);
        }
    }

    /**
     * Looks up NullPointerError under Truffle::FFI each time it is needed; if that constant is
     * missing or not a class, RuntimeError is used with the same fixed message. The exception is
     * returned, and checkNull throws it.
     */
    @TruffleBoundary
    private static RaiseException nullPointerError(Node node) {
        final RubyContext context = RubyLanguage.getCurrentContext();
        final RubyModule ffi = context.getCoreLibrary().truffleFFIModule;
        final RubyConstant constant = ffi.fields.getConstant("NullPointerError");
        final RubyClass errorClass = constant != null && constant.getValue() instanceof RubyClass
                ? (RubyClass) constant.getValue()
                : context.getCoreLibrary().runtimeErrorClass;
        final RubyException exception = context.getCoreExceptions().create(errorClass,
                "invalid memory access at address=0x0", node);
        return new RaiseException(context, exception);
    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true,
            visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyPointer allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // New pointers start at address 0 with total 0 and no autorelease, so they stay null
            // until address= or pointer_malloc gives them memory. Both method names reach this
            // same node.
            return new RubyPointer(rubyClass, rubyClass.instanceShape, 0, 0);
        }

    }

    @Primitive(name = "pointer_find_type_size")
    public abstract static class PointerFindTypeSizePrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int findTypeSize(RubySymbol type) {
            // Sizes are fixed per type name and do not vary by platform: long and size_t always
            // give 8, and :ushort gives 2. Any other symbol raises ArgumentError naming it, as in
            // "unknown type foo".
            switch (type.getString()) {
                case "char":
                case "uchar":
                case "int8":
                case "uint8":
                case "bool":
                    return 1;
                case "short":
                case "ushort":
                case "int16":
                case "uint16":
                    return 2;
                case "int":
                case "uint":
                case "int32":
                case "uint32":
                case "float":
                    return 4;
                case "long":
                case "ulong":
                case "long_long":
                case "ulong_long":
                case "int64":
                case "uint64":
                case "double":
                case "pointer":
                case "size_t":
                    return 8;
                default:
                    throw new RaiseException(getContext(), coreExceptions().argumentError(
                            "unknown type " + type.getString(), this));
            }
        }

    }

    @CoreMethod(names = "address=", required = 1)
    public abstract static class PointerSetAddressNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected long setAddress(RubyPointer pointer, long address) {
            // Autorelease is detached first, so the memory at the old address is no longer freed
            // when this object is collected. The new address is not autoreleased until
            // autorelease= true asks for it.
            pointer.disableAutorelease();
            pointer.address = address;
            return address;
        }

    }

    @CoreMethod(names = { "address", "to_i" })
    public abstract static class PointerAddressNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected long address(RubyPointer pointer) {
            return pointer.address;
        }

    }

    /**
     * The total: the number of bytes known to be at the address.
     */
    @Primitive(name = "pointer_size")
    public abstract static class PointerSizeNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected long size(RubyPointer pointer) {
            return pointer.size;
        }

    }

    @CoreMethod(names = "total=", required = 1)
    public abstract static class PointerSetSizeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected long setSize(RubyPointer pointer, long size) {
            // Only the recorded total changes; the memory at the address is not allocated, resized
            // or checked against it.
            pointer.size = size;
            return size;
        }

    }

    @CoreMethod(names = "autorelease?")
    public abstract static class PointerIsAutoreleaseNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean isAutorelease(RubyPointer pointer) {
            return pointer.isAutorelease();
        }

    }

    @CoreMethod(names = "autorelease=", required = 1)
    public abstract static class PointerSetAutoreleaseNode extends CoreMethodArrayArgumentsNode {

        /**
         * The boolean argument alone picks the branch. Enabling does nothing on address 0 or when
         * autorelease is already on, because enableAutorelease skips both cases.
         */
        @Specialization(guards = "autorelease")
        protected boolean enableAutorelease(RubyPointer pointer, boolean autorelease) {
            pointer.enableAutorelease();
            return autorelease;
        }

        @Specialization(guards = "!autorelease")
        protected boolean disableAutorelease(RubyPointer pointer, boolean autorelease) {
            pointer.disableAutorelease();
            return autorelease;
        }

    }

    /**
     * Allocates the memory of the pointer; a pointer that had memory gives it up first.
     */
    @Primitive(name = "pointer_malloc")
    public abstract static class PointerMallocPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyPointer malloc(RubyPointer pointer, long size) {
            // Negative sizes raise ArgumentError before Unsafe is asked for memory; for example,
            // -1 gives "negative size -1".
            if (size < 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "negative size " + size, this));
            }
            // Detaching autorelease stops the old registration from freeing anything, so memory
            // held earlier is not released here. The new block is not autoreleased either, and
            // freeing it stays with the caller.
            pointer.disableAutorelease();
            pointer.address = UNSAFE.allocateMemory(size);
            pointer.size = size;
            return pointer;
        }

    }

    @CoreMethod(names = "free")
    public abstract static class PointerFreeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyPointer free(RubyPointer pointer) {
            // The memory is released once whether or not autorelease was on. Address and total are
            // then left at 0, so a second free does nothing.
            pointer.free();
            return pointer;
        }

    }

    @Primitive(name = "pointer_clear")
    public abstract static class PointerClearNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyPointer clear(RubyPointer pointer, long length) {
            checkNull(this, pointer.address);
            // Zeroes length bytes from the address. Length is taken as given and is not compared
            // with the pointer's total.
            UNSAFE.setMemory(pointer.address, length, (byte) 0);
            return pointer;
        }

    }

    @Primitive(name = "pointer_copy_memory")
    public abstract static class PointerCopyMemoryNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object copyMemory(long to, long from, long size) {
            // Both addresses are checked before any byte moves. The size is in bytes, and the
            // arguments arrive as to, from, while Unsafe takes them as from, to.
            checkNull(this, to);
            checkNull(this, from);
            UNSAFE.copyMemory(from, to, size);
            return nil;
        }

    }

    /**
     * The bytes from the address up to the first NUL, at most limit of them when limit is not nil.
     */
    @Primitive(name = "pointer_read_string_to_null")
    public abstract static class PointerReadStringToNullNode extends PrimitiveArrayArgumentsNode {

        /**
         * A zero limit answers an empty binary string without reading memory, so even address 0 is
         * accepted in this case.
         */
        @Specialization(guards = "limit == 0")
        protected RubyString readNullPointer(long address, long limit,
                @CachedLanguage RubyLanguage language) {
            return StringOperations.createString(getContext(), RopeConstants.EMPTY_ASCII_8BIT_ROPE);
        }

        @Specialization(guards = "limit != 0")
        protected RubyString readStringToNull(long address, long limit,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @CachedLanguage RubyLanguage language) {
            // Only a nonzero limit reaches memory, which is why the null check sits here and not
            // in the limit 0 branch.
            checkNull(this, address);
            return makeString(makeLeafRopeNode, readToNull(address, limit));
        }

        @Specialization
        protected RubyString readStringToNull(long address, Nil limit,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @CachedLanguage RubyLanguage language) {
            checkNull(this, address);
            // A nil limit scans with Long.MAX_VALUE as the bound, so only a NUL byte ends the
            // string.
            return makeString(makeLeafRopeNode, readToNull(address, Long.MAX_VALUE));
        }

        @TruffleBoundary
        private static byte[] readToNull(long address, long limit) {
            // Counts bytes until a NUL or the limit, then copies exactly that many, leaving the
            // NUL out. The bytes 'h', 'i', 0 give "hi"; with limit 1 they give "h".
            int length = 0;
            while (length < limit && UNSAFE.getByte(address + length) != 0) {
                length++;
            }
            final byte[] bytes = new byte[length];
            // The null base object makes the source an absolute native address. The copy lands at
            // the array's first element offset.
            UNSAFE.copyMemory(null, address, bytes, Unsafe.ARRAY_BYTE_BASE_OFFSET, length);
            return bytes;
        }

        private RubyString makeString(RopeNodes.MakeLeafRopeNode makeLeafRopeNode, byte[] bytes) {
            // The bytes are tagged ASCII-8BIT with an unknown code range, so no text encoding is
            // assumed and no validity scan runs here.
            final Rope rope = makeLeafRopeNode.executeMake(bytes, ASCIIEncoding.INSTANCE, CodeRange.CR_UNKNOWN,
                    NotProvided.INSTANCE);
            return StringOperations.createString(getContext(), rope);
        }

    }

    @Primitive(name = "pointer_read_bytes")
    public abstract static class PointerReadBytesNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyString readBytes(long address, int length,
                @Cached ConditionProfile zeroProfile,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @Cached AllocateHelperNode allocateNode,
                @CachedLanguage RubyLanguage language) {
            // The array is made before the length test. Length 0 therefore gives an empty string
            // without checking the address, while any other length needs a nonzero address.
            final byte[] bytes = new byte[length];
            if (!zeroProfile.profile(length == 0)) {
                checkNull(this, address);
                copyToArray(address, bytes, length);
            }
            final Rope rope = makeLeafRopeNode.executeMake(bytes, ASCIIEncoding.INSTANCE, CodeRange.CR_UNKNOWN,
                    NotProvided.INSTANCE);
            return StringOperations.createString(getContext(), rope);
        }

        @TruffleBoundary
        private static void copyToArray(long address, byte[] bytes, int length) {
            // Copies length bytes from the native address into the array, starting at its first
            // element.
            UNSAFE.copyMemory(null, address, bytes, Unsafe.ARRAY_BYTE_BASE_OFFSET, length);
        }

    }

    /**
     * Writes length bytes of the string, from the index, at the address.
     */
    @Primitive(name = "pointer_write_bytes")
    public abstract static class PointerWriteBytesNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyString writeBytes(long address, RubyString string, int index, int length,
                @Cached RopeNodes.BytesNode bytesNode) {
            final byte[] bytes = bytesNode.execute(string.rope);
            // The range is checked against the string's bytes before the address, so a bad range
            // raises IndexError even at address 0. For "hello", index 1 and length 3 write "ell";
            // index 3 and length 3 need 6 of 5 bytes and raise.
            if (index < 0 || length < 0 || index + length > bytes.length) {
                throw new RaiseException(getContext(), coreExceptions().indexError(
                        "index " + index + " and length " + length + " out of the string", this));
            }
            checkNull(this, address);
            copyFromArray(bytes, index, address, length);
            return string;
        }

        @TruffleBoundary
        private static void copyFromArray(byte[] bytes, int index, long address, int length) {
            // Offsetting the array base by index makes the copy start at byte index of the string.
            UNSAFE.copyMemory(bytes, Unsafe.ARRAY_BYTE_BASE_OFFSET + index, null, address, length);
        }

    }

    // region Reads
    @Primitive(name = "pointer_read_char")
    public abstract static class PointerReadCharNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int readCharSigned(long address) {
            checkNull(this, address);
            // The byte is widened with its sign, so 0xFF reads as -1; pointer_read_uchar reads the
            // same byte as 255.
            return UNSAFE.getByte(address);
        }

    }

    @Primitive(name = "pointer_read_uchar")
    public abstract static class PointerReadUCharNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int readCharUnsigned(long address) {
            checkNull(this, address);
            return Byte.toUnsignedInt(UNSAFE.getByte(address));
        }

    }

    @Primitive(name = "pointer_read_short")
    public abstract static class PointerReadShortNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int readShortSigned(long address) {
            checkNull(this, address);
            // The value is sign-extended, so 0x8000 reads as -32768, where pointer_read_ushort
            // gives 32768.
            return UNSAFE.getShort(address);
        }

    }

    @Primitive(name = "pointer_read_ushort")
    public abstract static class PointerReadUShortNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int readShortUnsigned(long address) {
            checkNull(this, address);
            return Short.toUnsignedInt(UNSAFE.getShort(address));
        }

    }

    @Primitive(name = "pointer_read_int")
    public abstract static class PointerReadIntNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int readIntSigned(long address) {
            checkNull(this, address);
            return UNSAFE.getInt(address);
        }

    }

    @Primitive(name = "pointer_read_uint")
    public abstract static class PointerReadUIntNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected long readIntUnsigned(long address) {
            checkNull(this, address);
            // An unsigned 32-bit value can pass Integer.MAX_VALUE, so it comes back as a long:
            // 0xFFFFFFFF reads as 4294967295.
            return Integer.toUnsignedLong(UNSAFE.getInt(address));
        }

    }

    @Primitive(name = "pointer_read_long")
    public abstract static class PointerReadLongNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected long readLongSigned(long address) {
            checkNull(this, address);
            return UNSAFE.getLong(address);
        }

    }

    /**
     * An unsigned 64-bit value above Long.MAX_VALUE is a Bignum.
     */
    @Primitive(name = "pointer_read_ulong")
    public abstract static class PointerReadULongNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object readLongUnsigned(long address) {
            checkNull(this, address);
            final long value = UNSAFE.getLong(address);
            // A non-negative value fits a long as it is. A negative one has its top bit set and
            // only a Bignum holds it unsigned, so -2 becomes 18446744073709551614.
            if (value >= 0) {
                return value;
            } else {
                return unsigned(value);
            }
        }

        @TruffleBoundary
        private static RubyBignum unsigned(long value) {
            return new RubyBignum(BigInteger.valueOf(value).add(TWO_64));
        }

    }

    @Primitive(name = "pointer_read_float")
    public abstract static class PointerReadFloatNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected double readFloat(long address) {
            checkNull(this, address);
            return UNSAFE.getFloat(address);
        }

    }

    @Primitive(name = "pointer_read_double")
    public abstract static class PointerReadDoubleNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected double readDouble(long address) {
            checkNull(this, address);
            return UNSAFE.getDouble(address);
        }

    }

    /**
     * The address stored at the address, as a new Pointer.
     */
    @Primitive(name = "pointer_read_pointer")
    public abstract static class PointerReadPointerNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyPointer readPointer(long address,
                @CachedLanguage RubyLanguage language) {
            checkNull(this, address);
            final RubyClass pointerClass = coreLibrary().truffleFFIPointerClass;
            // The new Pointer has total 0 and no autorelease, so it never frees what it points to
            // unless asked. getAddress reads a native address word.
            return new RubyPointer(pointerClass, pointerClass.instanceShape, UNSAFE.getAddress(address), 0);
        }

    }
    // endregion

    // region Writes
    @Primitive(name = "pointer_write_char")
    public abstract static class PointerWriteCharNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object writeChar(long address, int value) {
            checkNull(this, address);
            // The cast keeps the low 8 bits, so 300 is stored as 44 and -1 as 0xFF.
            UNSAFE.putByte(address, (byte) value);
            return nil;
        }

    }

    @Primitive(name = "pointer_write_uchar")
    public abstract static class PointerWriteUCharNode extends PrimitiveArrayArgumentsNode {

        /**
         * Across both guards only 0 to 255 is accepted, and both branches store the same byte. For
         * example, 200 is stored through the cast as bit pattern 0xC8.
         */
        @Specialization(guards = { "0 <= value", "value <= 127" })
        protected Object writeChar(long address, int value) {
            checkNull(this, address);
            UNSAFE.putByte(address, (byte) value);
            return nil;
        }

        @Specialization(guards = { "value > 127", "value < 256" })
        protected Object writeUnsignedChar(long address, int value) {
            checkNull(this, address);
            UNSAFE.putByte(address, (byte) value);
            return nil;
        }

    }

    @Primitive(name = "pointer_write_short")
    public abstract static class PointerWriteShortNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object writeShort(long address, int value) {
            checkNull(this, address);
            // Only the low 16 bits are kept, so 65535 and -1 store the same two bytes.
            UNSAFE.putShort(address, (short) value);
            return nil;
        }

    }

    @Primitive(name = "pointer_write_ushort")
    public abstract static class PointerWriteUShortNode extends PrimitiveArrayArgumentsNode {

        /**
         * Across both guards only 0 to 65535 is accepted. For example, 40000 is stored through the
         * cast as 0x9C40, and pointer_read_ushort reads it back as 40000.
         */
        @Specialization(guards = { "0 <= value", "value <= 32767" })
        protected Object writeShort(long address, int value) {
            checkNull(this, address);
            UNSAFE.putShort(address, (short) value);
            return nil;
        }

        @Specialization(guards = { "value > 32767", "value < 65536" })
        protected Object writeUnsignedSort(long address, int value) {
            checkNull(this, address);
            UNSAFE.putShort(address, (short) value);
            return nil;
        }

    }

    @Primitive(name = "pointer_write_int")
    public abstract static class PointerWriteIntNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object writeInt(long address, int value) {
            checkNull(this, address);
            UNSAFE.putInt(address, value);
            return nil;
        }

    }

    @Primitive(name = "pointer_write_uint")
    public abstract static class PointerWriteUIntNode extends PrimitiveArrayArgumentsNode {

        /**
         * Non-negative ints are stored as they are. Values above Integer.MAX_VALUE arrive as a
         * long and take the next specialization.
         */
        @Specialization(guards = "value >= 0")
        protected Object writeInt(long address, int value) {
            checkNull(this, address);
            UNSAFE.putInt(address, value);
            return nil;
        }

        @Specialization(guards = { "value > MAX_INT", "value < 4294967296L" })
        protected Object writeUnsignedInt(long address, long value) {
            checkNull(this, address);
            // The cast keeps the low 32 bits: 4294967295 is stored as bits 0xFFFFFFFF, and
            // pointer_read_uint reads that back as 4294967295.
            UNSAFE.putInt(address, (int) value);
            return nil;
        }

        /**
         * Gives the guard expression a long holding Integer.MAX_VALUE to compare against.
         */
        protected static final long MAX_INT = Integer.MAX_VALUE;

    }

    @Primitive(name = "pointer_write_long")
    public abstract static class PointerWriteLongNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object writeLong(long address, long value) {
            checkNull(this, address);
            UNSAFE.putLong(address, value);
            return nil;
        }

    }

    @Primitive(name = "pointer_write_ulong")
    public abstract static class PointerWriteULongNode extends PrimitiveArrayArgumentsNode {

        /**
         * Non-negative longs are stored directly. Unsigned values past Long.MAX_VALUE arrive as a
         * Bignum.
         */
        @Specialization(guards = "value >= 0")
        protected Object writeLong(long address, long value) {
            checkNull(this, address);
            UNSAFE.putLong(address, value);
            return nil;
        }

        @Specialization
        protected Object writeUnsignedLong(long address, RubyBignum value) {
            checkNull(this, address);
            UNSAFE.putLong(address, longValue(value));
            return nil;
        }

        @TruffleBoundary
        private static long longValue(RubyBignum value) {
            // longValue keeps the low 64 bits of the BigInteger, so 18446744073709551615 becomes
            // -1. Those are the same bits pointer_read_ulong turns back into that Bignum.
            return value.value.longValue();
        }

    }

    @Primitive(name = "pointer_write_float")
    public abstract static class PointerWriteFloatNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object writeFloat(long address, double value) {
            checkNull(this, address);
            // The double is narrowed to a 4-byte float, so precision beyond single is lost: 0.1 is
            // stored as the nearest float.
            UNSAFE.putFloat(address, (float) value);
            return nil;
        }

    }

    @Primitive(name = "pointer_write_double")
    public abstract static class PointerWriteDoubleNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object writeDouble(long address, double value) {
            checkNull(this, address);
            UNSAFE.putDouble(address, value);
            return nil;
        }

    }

    @Primitive(name = "pointer_write_pointer")
    public abstract static class PointerWritePointerNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object writePointer(long address, long value) {
            checkNull(this, address);
            // Writes a native address word, the same width pointer_read_pointer reads.
            UNSAFE.putAddress(address, value);
            return nil;
        }

    }
    // endregion

    // region Raw memory, by address
    /**
     * Allocates size bytes and answers their address.
     */
    @Primitive(name = "pointer_raw_malloc")
    public abstract static class PointerRawMallocPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected long realloc(long size) {
            // Unlike pointer_malloc, no pointer object records this address or a total, and
            // nothing frees it automatically.
            return UNSAFE.allocateMemory(size);
        }

    }

    /**
     * Resizes the memory at the address to size bytes and answers its new address.
     */
    @Primitive(name = "pointer_raw_realloc")
    public abstract static class PointerRawReallocPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected long malloc(long address, long size) {
            // The answer may differ from the address passed in, and the caller must use the answer
            // from then on.
            return UNSAFE.reallocateMemory(address, size);
        }

    }

    @Primitive(name = "pointer_raw_free")
    public abstract static class PointerRawFreePrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected long free(long address) {
            // The address is answered unchanged after it is freed, and no RubyPointer holding it
            // is reset.
            UNSAFE.freeMemory(address);
            return address;
        }

    }
    // endregion

}

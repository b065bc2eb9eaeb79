/*
 * Implements Truffle::ByteArray, a Ruby object wrapping a mutable Java byte array in its bytes
 * field. Allocation gives an empty array, and initialize replaces it with a zeroed array of the
 * wanted size. The other methods read, write, copy into, search or prepend to that array. Bytes
 * are stored signed in Java and are read back as 0..255. Only prepend makes a new object; fill and
 * []= write into the receiver's own array.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyLanguage;
import com.oracle.truffle.api.dsl.CachedLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.extra.ffi.RubyPointer;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

@CoreModule(value = "Truffle::ByteArray", isClass = true)
public abstract class ByteArrayNodes {

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyByteArray allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // The empty array keeps the object usable before initialize runs. The shape comes from
            // the class given, so subclasses allocate instances of their own.
            return new RubyByteArray(rubyClass, rubyClass.instanceShape, new byte[0]);
        }

    }

    @CoreMethod(names = "initialize", required = 1, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyByteArray initialize(RubyByteArray byteArray, int size) {
            // A negative size raises ArgumentError, while size 0 gives an empty array. Any earlier
            // contents are dropped rather than resized.
            if (size < 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("negative byte array size", this));
            }
            byteArray.bytes = new byte[size];
            return byteArray;
        }

    }

    @CoreMethod(names = "[]", required = 1)
    public abstract static class GetByteNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int getByte(RubyByteArray byteArray, int index) {
            // Masking with 0xff turns the signed Java byte into 0..255, so a stored -1 reads back
            // as 255.
            return byteArray.bytes[index] & 0xff;
        }

    }

    @CoreMethod(names = "prepend", required = 1)
    public abstract static class PrependNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyByteArray prepend(RubyByteArray byteArray, RubyString string,
                @Cached RopeNodes.BytesNode bytesNode,
                @CachedLanguage RubyLanguage language) {
            final Rope rope = string.rope;
            final int prependLength = rope.byteLength();
            final int originalLength = byteArray.bytes.length;
            final int newLength = prependLength + originalLength;
            final byte[] prependBytes = bytesNode.execute(rope);
            // The result holds the string's bytes first and the old bytes after them: prepending
            // "ab" to [1, 2] gives [97, 98, 1, 2]. The receiver keeps its old array, and a new
            // ByteArray of the same logical class is returned.
            final byte[] newBytes = new byte[newLength];
            System.arraycopy(prependBytes, 0, newBytes, 0, prependLength);
            System.arraycopy(byteArray.bytes, 0, newBytes, prependLength, originalLength);
            return new RubyByteArray(byteArray.getLogicalClass(), byteArray.getLogicalClass().instanceShape,
                    newBytes);
        }

    }

    @CoreMethod(names = "[]=", required = 2)
    public abstract static class SetByteNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int setByte(RubyByteArray byteArray, int index, int value,
                @Cached BranchProfile errorProfile) {
            // Writes are checked against the array length and raise IndexError outside
            // 0..length-1.
            if (index < 0 || index >= byteArray.bytes.length) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().indexError("index out of bounds", this));
            }
            // The cast keeps only the low 8 bits, so 256 stores 0 and 255 stores -1, which []
            // reads back as 255. The caller still gets back the value it passed.
            byteArray.bytes[index] = (byte) value;
            return value;
        }

    }

    @CoreMethod(names = "fill", required = 4)
    public abstract static class FillNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object fillFromString(RubyByteArray byteArray, int dstStart, RubyString source, int srcStart,
                int length,
                @Cached RopeNodes.BytesNode bytesNode) {
            final Rope rope = source.rope;
            // Copies length bytes of the string, starting at srcStart, into the array at dstStart.
            // Callers must keep both ranges inside their arrays, since System.arraycopy throws
            // IndexOutOfBoundsException otherwise.
            System.arraycopy(bytesNode.execute(rope), srcStart, byteArray.bytes, dstStart, length);
            return source;
        }

        @Specialization
        protected Object fillFromPointer(RubyByteArray byteArray, int dstStart, RubyPointer source, int srcStart,
                int length,
                @Cached BranchProfile nullPointerProfile) {
            assert length > 0;
            // The pointer is read through its Ruby get_bytes method, called with srcStart and
            // length; any result other than a String raises TypeError.
            final Object bytes = DispatchNode.getUncached().call(source, "get_bytes", srcStart, length);
            if (!(bytes instanceof RubyString)) {
                nullPointerProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().typeError("cannot read the pointer", this));
            }
            // The returned string already begins at srcStart, so copying starts at its byte 0.
            System.arraycopy(((RubyString) bytes).rope.getBytes(), 0, byteArray.bytes, dstStart, length);
            return source;
        }

    }

    @CoreMethod(names = "locate", required = 3)
    public abstract static class LocateNode extends CoreMethodArrayArgumentsNode {

        public boolean isSingleBytePattern(RubyString pattern) {
            return pattern.rope.byteLength() == 1;
        }

        @Specialization(guards = "isSingleBytePattern(pattern)")
        protected Object getByteSingleByte(RubyByteArray byteArray, RubyString pattern, int start, int length,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached BranchProfile tooSmallStartProfile,
                @Cached BranchProfile tooLargeStartProfile) {
            final byte[] bytes = byteArray.bytes;
            final byte searchByte = bytesNode.execute(pattern.rope)[0];
            // Here length is the end of the scan, not the array size. A start at or past it finds
            // nothing, and a negative start is clamped to 0.
            if (start >= length) {
                tooLargeStartProfile.enter();
                return nil;
            }
            if (start < 0) {
                tooSmallStartProfile.enter();
                start = 0;
            }
            for (int i = start; i < length; i++) {
                if (bytes[i] == searchByte) {
                    // The result is one past the matching index: searching "abc" for "b" from 0
                    // with length 3 returns 2, the end of the match.
                    return i + 1;
                }
            }
            return nil;
        }

        @Specialization(guards = "!isSingleBytePattern(pattern)")
        protected Object getByte(RubyByteArray byteArray, RubyString pattern, int start, int length,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CharacterLengthNode characterLengthNode,
                @Cached ConditionProfile notFoundProfile) {
            final byte[] bytes = byteArray.bytes;
            final byte[] patternBytes = bytesNode.execute(pattern.rope);
            // Tries each offset from max(start, 0) for as long as the whole pattern fits before
            // length. An empty pattern matches at once and returns that offset.
            outer: for (int i = Math.max(start, 0); i + patternBytes.length <= length; i++) {
                for (int j = 0; j < patternBytes.length; j++) {
                    if (bytes[i + j] != patternBytes[j]) {
                        continue outer;
                    }
                }
                // Returns the end of the match: searching "hello" for "ll" with length 5 gives 2 +
                // 2 = 4, the same convention as the single-byte case.
                return i + patternBytes.length;
            }
            return nil;
        }

    }

}

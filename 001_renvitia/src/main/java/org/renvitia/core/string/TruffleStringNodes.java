/*
 * Gives Ruby code a singleton method truncate(string, byteLength) that shortens a string in place
 * to a byte length. Three specializations split on the length. A negative length raises
 * ArgumentError, and so does a length larger than the current one. Any length in 0..byteLength
 * replaces the string's rope with its prefix.
 */
package org.renvitia.core.string;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.control.RaiseException;

@CoreModule("Truffle::StringOperations")
public class TruffleStringNodes {

    @CoreMethod(names = "truncate", onSingleton = true, needsSelf = false, required = 2)
    @ImportStatic(StringGuards.class)
    public abstract static class TruncateNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "newByteLength < 0")
        protected RubyString truncateLengthNegative(RubyString string, int newByteLength) {
            throw new RaiseException(
                    getContext(),
                    getContext().getCoreExceptions().argumentError(formatNegativeError(newByteLength), this));
        }

        /**
         * A length above the current byte length raises; truncating a 5-byte string to 10 gives
         * "Invalid byte length (10 for 5)".
         */
        @Specialization(guards = { "newByteLength >= 0", "isNewLengthTooLarge(string, newByteLength)" })
        protected RubyString truncateLengthTooLong(RubyString string, int newByteLength) {
            throw new RaiseException(
                    getContext(),
                    coreExceptions().argumentError(formatTooLongError(newByteLength, string), this));
        }

        /**
         * The guards of the three specializations cover every int exactly once. A length equal to
         * the byte length falls here and keeps every byte.
         */
        @Specialization(guards = { "newByteLength >= 0", "!isNewLengthTooLarge(string, newByteLength)" })
        protected RubyString stealStorage(RubyString string, int newByteLength,
                @Cached RopeNodes.SubstringNode substringNode) {
            // The receiver itself gets the new rope, so every reference to this string sees it
            // shortened, and the same object is returned.
            string.setRope(substringNode.executeSubstring(string.rope, 0, newByteLength));
            return string;
        }

        protected static boolean isNewLengthTooLarge(RubyString string, int newByteLength) {
            return string.rope.byteLength() < newByteLength;
        }

        private static String formatNegativeError(int length) {
            return "Invalid byte length (" + length + ")";
        }

        private static String formatTooLongError(int length, RubyString string) {
            return "Invalid byte length (" + length + " for " + string.rope.byteLength() + ")";
        }

    }

}

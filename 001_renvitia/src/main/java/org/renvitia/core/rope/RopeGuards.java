/*
 * Static predicates used as Truffle DSL guards on encodings, byte arrays and ropes. Binary means
 * the ASCII-8BIT encoding instance, matched by identity.
 */
package org.renvitia.core.rope;

import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;

public abstract class RopeGuards {

    public static boolean isEmpty(byte[] bytes) {
        return bytes.length == 0;
    }

    public static boolean isBinaryString(Encoding encoding) {
        return encoding == ASCIIEncoding.INSTANCE;
    }

    public static boolean isAsciiCompatible(Encoding encoding) {
        return encoding.isAsciiCompatible();
    }

    /**
     * The overloads give the same answer; the one chosen depends on the static type of the guarded
     * value.
     */
    public static boolean isSingleByteString(Rope rope) {
        return rope.byteLength() == 1;
    }

    public static boolean isSingleByteString(ManagedRope rope) {
        return rope.byteLength() == 1;
    }

    public static boolean isSingleByteString(NativeRope rope) {
        return rope.byteLength() == 1;
    }

    public static boolean isLeafRope(ManagedRope rope) {
        return rope instanceof LeafRope;
    }

    /**
     * Asks the node rather than the rope, so a native rope gets its code range computed and
     * stored.
     */
    public static boolean is7Bit(Rope rope, RopeNodes.CodeRangeNode codeRangeNode) {
        return codeRangeNode.execute(rope) == CodeRange.CR_7BIT;
    }

    public static boolean isAsciiCompatible(Rope rope) {
        return rope.encoding.isAsciiCompatible();
    }

    public static boolean isFixedWidthEncoding(Rope rope) {
        return rope.encoding.isFixedWidth();
    }

}

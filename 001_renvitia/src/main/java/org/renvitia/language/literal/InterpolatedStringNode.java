/*
 * Builds a new String for an interpolated literal. Each part is wrapped in a ToSNode, so execute
 * gets a RubyString per part and collects their ropes. join then concatenates the raw bytes of
 * those ropes into one rope and picks its encoding.
 */
package org.renvitia.language.literal;

import java.io.ByteArrayOutputStream;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import org.jcodings.Encoding;
import org.jcodings.specific.UTF8Encoding;

import org.renvitia.core.cast.ToSNode;
import org.renvitia.core.cast.ToSNodeGen;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `"a#{b}c"`: the parts, to_s called on those that are not Strings, joined into a new String.
 */
public final class InterpolatedStringNode extends RubyContextSourceNode {

    @Children private final ToSNode[] parts;

    public InterpolatedStringNode(RubyNode[] parts) {
        // Every part node is wrapped once, at construction, so no to_s conversion is set up during
        // execution.
        this.parts = new ToSNode[parts.length];
        for (int n = 0; n < parts.length; n++) {
            this.parts[n] = ToSNodeGen.create(parts[n]);
        }
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        final Rope[] ropes = new Rope[parts.length];
        for (int n = 0; n < parts.length; n++) {
            // Ropes are gathered on the fast path, while the byte copying is left to join behind
            // the TruffleBoundary.
            ropes[n] = ((RubyString) parts[n].execute(frame)).rope;
        }
        return StringOperations.createString(getContext(), join(ropes));
    }

    @TruffleBoundary
    private static Rope join(Rope[] ropes) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The result is UTF-8 unless a part holds characters of another encoding.
        Encoding encoding = UTF8Encoding.INSTANCE;
        for (Rope rope : ropes) {
            bytes.write(rope.getBytes(), 0, rope.byteLength());
            // The first non-ASCII part whose encoding is not UTF-8 decides the result, and once it
            // is chosen later parts cannot change it. Example: an ASCII part, a UTF-8 part with
            // "é", then an EUC-JP part gives EUC-JP.
            if (!rope.isAsciiOnly() && encoding == UTF8Encoding.INSTANCE) {
                encoding = rope.encoding;
            }
        }
        // The joined bytes are not scanned here, so the code range is marked unknown rather than
        // derived from the parts.
        return RopeOperations.create(bytes.toByteArray(), encoding, CodeRange.CR_UNKNOWN);
    }

}

/*
 * Ruby-visible singleton methods of Truffle::Ropes for inspecting and reshaping the rope behind a
 * String. Each node takes a RubyString, reads its rope field, and either reports on the tree,
 * prints it to standard error, or builds a new String from a derived rope through
 * StringNodes.MakeStringNode or StringOperations.createUTF8String.
 */
package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import org.jcodings.specific.UTF8Encoding;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.NotProvided;

@CoreModule("Truffle::Ropes")
public abstract class TruffleRopesNodes {

    @CoreMethod(names = "dump_string", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class DumpStringNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString dumpString(RubyString string) {
            final StringBuilder builder = new StringBuilder();
            for (byte b : string.rope.getBytes()) {
                // Each byte becomes a four-character \xNN escape; Formatter prints a negative byte
                // as its unsigned value, so -1 gives \xff.
                builder.append(String.format("\\x%02x", b));
            }
            return StringOperations.createUTF8String(getContext(), builder.toString());
        }

    }

    @CoreMethod(names = "debug_print_rope", onSingleton = true, needsSelf = false, required = 1, optional = 1)
    public abstract static class DebugPrintRopeNode extends CoreMethodArrayArgumentsNode {

        /**
         * One child node does the printing for both specializations.
         */
        @Child private RopeNodes.DebugPrintRopeNode debugPrintRopeNode = RopeNodesFactory.DebugPrintRopeNodeGen
                .create();

        /**
         * A missing second argument means the string contents are printed.
         */
        @Specialization
        protected Object debugPrintDefault(RubyString string, NotProvided printString) {
            return debugPrint(string, true);
        }

        @Specialization
        protected Object debugPrint(RubyString string, boolean printString) {
            System.err.println(); // Add a newline to the output to make it easier to read.
            // The print starts at depth 0 of the tree.
            debugPrintRopeNode.executeDebugPrint(string.rope, 0, printString);
            return nil;
        }

    }

    @CoreMethod(names = "debug_get_structure_creation", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class DebugGetStructureCreationNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString getStructure(RubyString string) {
            return StringOperations.createUTF8String(getContext(), getStructure(string.rope));
        }

        /**
         * Recursively renders the tree: leaves as quoted text, concatenations as (left + right),
         * substrings as child[offset, length], repeats as (child*times) and lazy integer ropes as
         * their value; recursion depth follows tree depth.
         */
        private static String getStructure(Rope rope) {
            if (rope instanceof LeafRope) {
                return "\"" + rope.toString() + "\"";
            } else if (rope instanceof ConcatRope) {
                final ConcatRope concatRope = (ConcatRope) rope;
                return "(" + getStructure(concatRope.getLeft()) + " + " + getStructure(concatRope.getRight()) + ")";
            } else if (rope instanceof SubstringRope) {
                final SubstringRope substringRope = (SubstringRope) rope;
                // The bracket pair is the byte offset followed by the character length, not a byte
                // length.
                return getStructure(substringRope.getChild()) + "[" + substringRope.getByteOffset() + ", " +
                        substringRope.characterLength() + "]";
            } else if (rope instanceof RepeatingRope) {
                final RepeatingRope repeatingRope = (RepeatingRope) rope;
                return "(" + getStructure(repeatingRope.getChild()) + "*" + repeatingRope.getTimes() + ")";
            } else if (rope instanceof LazyIntRope) {
                return "(" + ((LazyIntRope) rope).getValue() + ")";
            } else {
                return "(unknown rope class: " + rope.getClass() + ")";
            }
        }

    }

    @CoreMethod(names = "bytes?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class HasBytesNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean hasBytes(RubyString string) {
            // True only when the rope already holds a flat byte array.
            return string.rope.getRawBytes() != null;
        }

    }

    @CoreMethod(names = "flatten_rope", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class FlattenRopeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString flattenRope(RubyString string,
                @Cached RopeNodes.FlattenNode flattenNode,
                @Cached StringNodes.MakeStringNode makeStringNode) {
            // The new String gets the flattened leaf; the argument String keeps its rope.
            final LeafRope flattened = flattenNode.executeFlatten(string.rope);
            return makeStringNode.fromRope(flattened);
        }

    }

    @CoreMethod(names = "create_simple_string", onSingleton = true, needsSelf = false)
    public abstract static class CreateSimpleStringNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString createSimpleString(
                @Cached StringNodes.MakeStringNode makeStringNode) {
            // Each call gives a fresh String of the literal "test" in UTF-8, marked 7-bit without
            // a scan.
            return makeStringNode.fromRope(RopeOperations.encodeAscii("test", UTF8Encoding.INSTANCE));
        }

    }

}

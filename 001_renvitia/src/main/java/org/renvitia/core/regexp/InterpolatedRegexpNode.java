/*
 * Builds a Regexp from a literal with interpolated parts. Each part is evaluated to a String and
 * its rope taken, then the builder joins the ropes into one source and compiles it. The builder
 * keeps the last Regexps made, keyed by the exact part contents, so a literal whose parts repeat
 * is not recompiled. A literal whose parts keep changing falls back to compiling on every run.
 */
package org.renvitia.core.regexp;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import org.jcodings.Encoding;
import org.jcodings.specific.USASCIIEncoding;

import org.renvitia.core.cast.ToSNode;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.NotOptimizedWarningNode;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyContextSourceNode;

/**
 * A regexp literal with interpolation, {@code /a#{b}c/}: the parts, made Strings, compiled as one source.
 */
public class InterpolatedRegexpNode extends RubyContextSourceNode {

    @Children private final ToSNode[] children;
    @Child private RegexpBuilderNode builderNode;

    /**
     * The children are the parts made Strings, as ToSNodeGen.create(part) makes them.
     */
    public InterpolatedRegexpNode(ToSNode[] children, RegexpOptions options) {
        this.children = children;
        this.builderNode = RegexpBuilderNode.create(options);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The parts are always evaluated before the builder sees them, so the cache lookup
        // compares finished ropes.
        return builderNode.execute(executeChildren(frame));
    }

    @ExplodeLoop
    protected Rope[] executeChildren(VirtualFrame frame) {
        final Rope[] values = new Rope[children.length];
        for (int i = 0; i < children.length; i++) {
            // The cast holds because every child is a ToSNode, whose result is a RubyString.
            values[i] = ((RubyString) children[i].execute(frame)).rope;
        }
        return values;
    }

    /**
     * Makes the Regexp of the parts, reusing the one made last time for the same parts.
     */
    public abstract static class RegexpBuilderNode extends RubyContextNode {

        private final RegexpOptions options;

        public static RegexpBuilderNode create(RegexpOptions options) {
            return InterpolatedRegexpNodeFactory.RegexpBuilderNodeGen.create(options);
        }

        public RegexpBuilderNode(RegexpOptions options) {
            this.options = options;
        }

        public abstract Object execute(Rope[] parts);

        /**
         * Each cached case keeps a copy of the parts and the Regexp made from them, up to the
         * default cache limit. A later call with parts of equal bytes and encoding returns that
         * same Regexp without compiling.
         */
        @Specialization(guards = "ropesMatch(cachedParts, parts)", limit = "getDefaultCacheLimit()")
        protected Object executeFast(Rope[] parts,
                @Cached(value = "parts", dimensions = 1) Rope[] cachedParts,
                @Cached("createRegexp(cachedParts)") RubyRegexp regexp) {
            return regexp;
        }

        /**
         * Once the cache limit is passed, this case replaces all cached ones for good: every call
         * warns and compiles afresh.
         */
        @Specialization(replaces = "executeFast")
        protected Object executeSlow(Rope[] parts,
                @Cached NotOptimizedWarningNode notOptimizedWarningNode) {
            notOptimizedWarningNode.warn("unstable interpolated regexps are not optimized");
            return createRegexp(parts);
        }

        @ExplodeLoop
        protected boolean ropesMatch(Rope[] a, Rope[] b) {
            // Both arrays come from the same node, so they always have children.length entries and
            // indexing b by a's length stays in range.
            for (int i = 0; i < a.length; i++) {
                if (!equalRopes(a[i], b[i])) {
                    return false;
                }
            }
            return true;
        }

        @TruffleBoundary
        private static boolean equalRopes(Rope a, Rope b) {
            // The encodings must match as well as the bytes, because the same bytes in another
            // encoding can compile to a different Regexp.
            return a.encoding == b.encoding && a.bytesEqual(b);
        }

        @TruffleBoundary
        protected RubyRegexp createRegexp(Rope[] parts) {
            Rope source = null;
            for (Rope part : parts) {
                if (source == null) {
                    source = part;
                } else {
                    // An ASCII-only part keeps the encoding built up so far; any other part sets
                    // the encoding. For example, joining a UTF-8 source with the ASCII part "abc"
                    // stays UTF-8.
                    final Encoding encoding = part.isAsciiOnly() ? source.encoding : part.encoding;
                    source = RopeOperations.concat(source, part, encoding);
                }
            }
            // With no parts at all the loop leaves source null, so an empty US-ASCII rope is
            // compiled instead.
            if (source == null) {
                source = RopeOperations.encodeAscii("", USASCIIEncoding.INSTANCE);
            }
            return RubyRegexp.create(getContext(), source, options, this);
        }

    }

}

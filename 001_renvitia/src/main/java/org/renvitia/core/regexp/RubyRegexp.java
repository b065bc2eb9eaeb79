/*
 * Represents a Ruby Regexp whose fields start null on allocation and are filled together by
 * TruffleRegexpNodes.initialize or by initialize_copy. regex is the joni program for the regexp's
 * own encoding, source keeps the pattern as written, and cachedEncodings holds recompilations for
 * strings in other encodings.
 */
package org.renvitia.core.regexp;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.object.Shape;

import org.jcodings.Encoding;
import org.joni.Regex;
import org.renvitia.RubyContext;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.Rope;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby Regexp: its source and options, and the joni regex compiled from them. An allocated Regexp has no
 * regex until it is compiled.
 */
public final class RubyRegexp extends RubyDynamicObject {

    /**
     * null means not yet compiled; RegexpGuards.isInitialized tests exactly this field.
     */
    public Regex regex;
    public Rope source;
    public RegexpOptions options;
    /**
     * The regex compiled again for the encodings of the strings it matched.
     */
    public EncodingCache cachedEncodings;

    public RubyRegexp(RubyClass rubyClass, Shape shape, Regex regex, Rope source, RegexpOptions options,
            EncodingCache cachedEncodings) {
        super(rubyClass, shape);
        this.regex = regex;
        this.source = source;
        this.options = options;
        this.cachedEncodings = cachedEncodings;
    }

    /**
     * A new Regexp of the source, as a literal or Regexp.new makes it; raises RegexpError if it does not
     * compile.
     */
    @TruffleBoundary
    public static RubyRegexp create(RubyContext context, Rope source, RegexpOptions options, Node currentNode) {
        // Allocated empty, then compiled in place. If compilation raises RegexpError, the
        // half-filled object is never returned to the caller.
        final RubyRegexp regexp = new RubyRegexp(context.getCoreLibrary().regexpClass,
                context.getCoreLibrary().regexpClass.instanceShape, null, null, null, null);
        TruffleRegexpNodes.initialize(context, regexp, source, options, currentNode);
        return regexp;
    }

    public Encoding getEncoding() {
        // Requires a compiled regex.
        return regex.getEncoding();
    }

}

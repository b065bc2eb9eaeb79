/*
 * Keeps the source rope and options, and builds the RubyRegexp on the first execute only. The
 * result is cached in a compilation-final field, so every later run answers the identical object.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.regexp.RegexpOptions;
import org.renvitia.core.regexp.RubyRegexp;
import org.renvitia.core.rope.Rope;
import org.renvitia.language.RubyContextSourceNode;

/**
 * `/source/options`: the same Regexp each time, made on the first run (so that an invalid one raises
 * RegexpError where it stands).
 */
public final class RegexpLiteralNode extends RubyContextSourceNode {

    private final Rope source;
    private final RegexpOptions options;
    @CompilationFinal private RubyRegexp regexp;

    public RegexpLiteralNode(Rope source, RegexpOptions options) {
        this.source = source;
        this.options = options;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        if (regexp == null) {
            // Compiled code that read the field as a constant null is invalidated before the
            // write, so that code does not keep seeing null.
            transferToInterpreterAndInvalidate();
            regexp = RubyRegexp.create(getContext(), source, options, this);
        }
        return regexp;
    }

}

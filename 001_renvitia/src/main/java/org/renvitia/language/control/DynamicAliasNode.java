/*
 * Evaluates each name expression to a Symbol's string, then runs an UndefNode for one name or an
 * AliasMethodNode for two. The built node is kept together with the names it was built from, so it
 * is rebuilt only when the evaluated names change.
 */
package org.renvitia.language.control;

import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.methods.AliasMethodNode;
import org.renvitia.language.methods.UndefNode;

/**
 * `alias` (new and old name) or `undef` (one name) where a name is an interpolated Symbol
 * (`alias :"a#{n}" :b`): evaluates the names, then runs the alias or undef node of these names.
 */
public final class DynamicAliasNode extends RubyContextSourceNode {

    @Children private final RubyNode[] names;
    @Child private RubyNode definition;
    /**
     * Names the current definition node was built for. It is compilation-final, so compiled code
     * can treat its elements as constants, and it is replaced only after a deoptimization.
     */
    @CompilerDirectives.CompilationFinal(dimensions = 1) private String[] definitionNames;

    public DynamicAliasNode(RubyNode[] names) {
        this.names = names;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final String[] values = new String[names.length];
        for (int n = 0; n < names.length; n++) {
            values[n] = ((RubySymbol) names[n].execute(frame)).getString();
        }
        // With `alias :"a#{n}" :b`, a first run with n = 1 builds the node for a1; a later run
        // with n = 2 gives a2, which differs, so the node is rebuilt.
        if (definition == null || !Arrays.equals(values, definitionNames)) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            definition = insert(values.length == 1 ? new UndefNode(values[0]) : new AliasMethodNode(values[0], values[1]));
            definitionNames = values;
        }
        return definition.execute(frame);
    }

}

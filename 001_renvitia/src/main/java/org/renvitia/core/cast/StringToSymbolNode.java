/*
 * Looks up the Symbol for a Ruby String by handing the String's rope to the language's getSymbol;
 * only RubyString operands have a specialization.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * The Symbol of a String.
 */
@NodeChild(value = "string", type = RubyNode.class)
public abstract class StringToSymbolNode extends RubyContextSourceNode {

    @Specialization
    protected RubySymbol doString(RubyString string) {
        return getLanguage().getSymbol(string.rope);
    }

}

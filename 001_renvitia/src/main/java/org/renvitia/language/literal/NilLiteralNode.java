/*
 * Node for `nil`. execute answers the nil object inherited from the base node. isDefined answers
 * the core NIL string instance without evaluating anything.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;

public final class NilLiteralNode extends RubyContextSourceNode {

    @Override
    public Object execute(VirtualFrame frame) {
        return nil;
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return language.coreStrings.NIL.createInstance(context);
    }

}

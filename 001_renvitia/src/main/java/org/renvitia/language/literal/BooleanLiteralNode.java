/*
 * Node for `true` or `false`. execute answers the stored flag, boxed to a Boolean by the Object
 * return type. isDefined answers the core string instance TRUE or FALSE to match, without
 * evaluating anything.
 */
package org.renvitia.language.literal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;

public final class BooleanLiteralNode extends RubyContextSourceNode {

    private final boolean value;

    public BooleanLiteralNode(boolean value) {
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return value;
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return value ? language.coreStrings.TRUE.createInstance(context)
                : language.coreStrings.FALSE.createInstance(context);
    }

}

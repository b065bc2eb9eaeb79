/*
 * Resolves the target module from the frame's declaration context and self, exactly as a plain def
 * does. It then asks the module's fields to undefine the name, and the expression evaluates to
 * nil.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.arguments.RubyArguments;

/**
 * `undef name`: hides the method in the module `def` defines in; NameError if there is none.
 */
public final class UndefNode extends RubyContextSourceNode {

    private final String name;

    public UndefNode(String name) {
        this.name = name;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyContext context = getContext();
        final RubyModule module = RubyArguments.getDeclarationContext(frame)
                .getModuleToDefineMethods(RubyArguments.getSelf(frame), context);
        module.fields.undefMethod(context, this, name);
        return nil;
    }

}

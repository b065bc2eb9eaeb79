package org.renvitia.language.globals;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;

/** Reads a global variable: `$name`, and `$!`, the exception being handled on this thread. */
public final class ReadGlobalNode extends RubyContextSourceNode {

    private final String name;

    public ReadGlobalNode(String name) {
        this.name = name;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyContext context = getContext();
        if (name.equals("$!")) {
            return context.getCurrentException();
        }
        return context.getGlobalVariables().getStorage(name).getValue();
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        if (context.getGlobalVariables().contains(name) && context.getGlobalVariables().getStorage(name).isDefined()) {
            return language.coreStrings.GLOBAL_VARIABLE.createInstance(context);
        }
        return nil;
    }

}

package org.renvitia.language.globals;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/** Writes a global variable. */
public final class WriteGlobalNode extends RubyContextSourceNode {

    private final String name;
    @Child private RubyNode value;

    public WriteGlobalNode(String name, RubyNode value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object newValue = value.execute(frame);
        getContext().getGlobalVariables().getStorage(name).setValue(newValue);
        return newValue;
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return language.coreStrings.ASSIGNMENT.createInstance(context);
    }

}

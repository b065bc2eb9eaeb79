/*
 * Passes execution straight to the child and keeps the child's void path, while defined? answers
 * the stored string instead of asking the child.
 */
package org.renvitia.language.defined;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.string.CoreString;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * A node for which `defined?` gives a fixed answer ("self", "nil", "expression", …).
 */
public final class DefinedWrapperNode extends RubyContextSourceNode {

    private final CoreString definition;
    @Child private RubyNode child;

    public DefinedWrapperNode(CoreString definition, RubyNode child) {
        this.definition = definition;
        this.child = child;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return child.execute(frame);
    }

    @Override
    public void doExecuteVoid(VirtualFrame frame) {
        // Forwarded so that a child able to skip producing a value in void context still can.
        child.doExecuteVoid(frame);
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        // A new string instance for each query, made from the stored core string.
        return definition.createInstance(context);
    }

}

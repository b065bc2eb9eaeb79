/*
 * Assigns a constant. The target module comes from the scope expression or from the declaration
 * context; then the value is evaluated, the target is checked to be a module, and the value is
 * stored there. The result of the node is the assigned value.
 */
package org.renvitia.language.constants;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;

/**
 * `Name = value` in the module of the current definee, or `scope::Name = value`.
 */
public final class WriteConstantNode extends RubyContextSourceNode {

    private final String name;
    @Child private RubyNode moduleNode;
    @Child private RubyNode valueNode;

    public WriteConstantNode(String name, RubyNode moduleNode, RubyNode valueNode) {
        this.name = name;
        this.moduleNode = moduleNode;
        this.valueNode = valueNode;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyContext context = getContext();
        final Object moduleObject;
        if (moduleNode == null) {
            // A bare name defines into the module the declaration context gives for the current
            // self.
            moduleObject = RubyArguments.getDeclarationContext(frame)
                    .getModuleToDefineMethods(RubyArguments.getSelf(frame), context);
        } else {
            moduleObject = moduleNode.execute(frame);
        }
        // The value runs after the scope but before the type check, so a scope that is not a
        // module raises TypeError only after the right side's effects.
        final Object value = valueNode.execute(frame);
        if (!(moduleObject instanceof RubyModule)) {
            throw new RaiseException(context, coreExceptions().typeErrorIsNotAClassModule(moduleObject, this));
        }
        ((RubyModule) moduleObject).fields.setConstant(context, this, name, value);
        return value;
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        // Always the assignment string; neither side is evaluated.
        return language.coreStrings.ASSIGNMENT.createInstance(context);
    }

}

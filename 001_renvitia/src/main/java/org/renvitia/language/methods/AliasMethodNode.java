/*
 * Finds the target module from the frame's declaration context and self, as `def` would. It then
 * stores the method found under the old name in that module again, under the new name and declared
 * by that module. A failed lookup raises a NameError naming the old name; execute answers nil.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;

/**
 * `alias new_name old_name`: the method under a second name, in the module `def` defines in.
 */
public final class AliasMethodNode extends RubyContextSourceNode {

    private final String newName;
    private final String oldName;

    public AliasMethodNode(String newName, String oldName) {
        this.newName = newName;
        this.oldName = oldName;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyContext context = getContext();
        final RubyModule module = RubyArguments.getDeclarationContext(frame)
                .getModuleToDefineMethods(RubyArguments.getSelf(frame), context);
        alias(context, module);
        return nil;
    }

    @TruffleBoundary
    private void alias(RubyContext context, RubyModule module) {
        InternalMethod method = ModuleOperations.lookupMethod(module, oldName);
        // A module that is not a class is also searched on Object when the first lookup misses, so
        // a module can alias a method that every object has.
        if ((method == null || method.isUndefined()) && !(module instanceof RubyClass)) {
            method = ModuleOperations.lookupMethod(context.getCoreLibrary().objectClass, oldName);
        }
        // An undefined entry counts as missing, the same as no entry at all.
        if (method == null || method.isUndefined()) {
            throw new RaiseException(context,
                    context.getCoreExceptions().nameErrorUndefinedMethod(oldName, module, this));
        }
        // Stored directly through fields.addMethod, so no method_added hook runs and the found
        // method keeps its own visibility, unlike in AddMethodNode.
        module.fields.addMethod(context, this, method.withName(newName).withDeclaringModule(module));
    }

}

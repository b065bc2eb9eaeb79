/*
 * Looks a constant up in a given module, for callers that need a LookupConstantInterface; the
 * lexical scope argument is not used. lookInObject picks between the search that also reaches
 * Object and the scoped search of the module and its ancestors.
 */
package org.renvitia.language.constants;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.RubyContext;
import org.renvitia.core.module.ModuleNodes;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.control.RaiseException;

/**
 * Finds a constant in a module and its ancestors (and in Object, for lookInObject), as const_get and
 * `Module::Name` do.
 */
public class LookupConstantNode extends RubyContextNode implements LookupConstantInterface {

    /**
     * Fixed per node: true selects ModuleOperations.lookupConstant, false selects
     * lookupScopedConstant.
     */
    private final boolean lookInObject;

    public LookupConstantNode(boolean lookInObject) {
        this.lookInObject = lookInObject;
    }

    public static LookupConstantNode create(boolean lookInObject) {
        return new LookupConstantNode(lookInObject);
    }

    @TruffleBoundary
    @Override
    public RubyConstant lookupConstant(LexicalScope lexicalScope, RubyModule module, String name, boolean checkName) {
        final RubyContext context = getContext();
        // The check runs before any search, so an invalid name raises NameError without touching a
        // module.
        if (checkName && !ModuleNodes.isValidConstantName(name)) {
            throw new RaiseException(context,
                    coreExceptions().nameError("wrong constant name " + name, module, name, this));
        }
        final ModuleOperations.ConstantLookupResult result = lookInObject
                ? ModuleOperations.lookupConstant(context, module, name)
                : ModuleOperations.lookupScopedConstant(context, module, name);
        return result.getConstant();
    }

}

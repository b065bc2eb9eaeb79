/*
 * Reads a constant, either by bare name through the lexical scopes or as `scope::Name` in the
 * module the scope expression gives. execute picks the module and hands this node to
 * GetConstantNode as the lookup. Both the first lookup and the one after an autoload therefore
 * follow this node's rules, including the private check. isDefined uses the same findConstant but
 * never raises and never loads an autoload.
 */
package org.renvitia.language.constants;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;

/**
 * `Name` (looked up in the lexical scopes, then the ancestors) or `scope::Name`. Without a constant,
 * calls const_missing, which raises NameError unless the program defines it.
 */
public final class ReadConstantNode extends RubyContextSourceNode implements LookupConstantInterface {

    /**
     * Null for a bare name; otherwise it is evaluated before the name is looked up.
     */
    @Child private RubyNode moduleNode;
    private final String name;
    private final LexicalScope lexicalScope;
    @Child private GetConstantNode getConstantNode = GetConstantNode.create();

    public ReadConstantNode(RubyNode moduleNode, String name, LexicalScope lexicalScope) {
        this.moduleNode = moduleNode;
        this.name = name;
        this.lexicalScope = lexicalScope;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyModule module;
        if (moduleNode == null) {
            // A bare name whose scope has no live module uses Object.
            module = lexicalScope == null || lexicalScope.getLiveModule() == null
                    ? coreLibrary().objectClass
                    : lexicalScope.getLiveModule();
        } else {
            module = evaluateModule(frame);
        }
        // No name check is asked for, and this node's own lookupConstant is the lookup
        // GetConstantNode calls.
        return getConstantNode.lookupAndResolveConstant(lexicalScope, module, name, false, this);
    }

    private RubyModule evaluateModule(VirtualFrame frame) {
        final Object scope = moduleNode.execute(frame);
        // Any value that is not a module raises TypeError before the lookup.
        if (!(scope instanceof RubyModule)) {
            throw new RaiseException(getContext(), coreExceptions().typeErrorIsNotAClassModule(scope, this));
        }
        return (RubyModule) scope;
    }

    /**
     * `scope::Name` of a private constant raises NameError.
     */
    @TruffleBoundary
    @Override
    public RubyConstant lookupConstant(LexicalScope lexicalScope, RubyModule module, String name, boolean checkName) {
        final RubyConstant constant = findConstant(lexicalScope, module);
        // Only `scope::Name` enforces privacy, so a bare name can read a private constant found
        // through its scopes.
        if (moduleNode != null && constant != null && constant.isPrivate()) {
            throw new RaiseException(getContext(), coreExceptions().nameError(
                    "private constant " + module.fields.getName() + "::" + name + " referenced", module, name, this));
        }
        return constant;
    }

    @TruffleBoundary
    private RubyConstant findConstant(LexicalScope lexicalScope, RubyModule module) {
        final ModuleOperations.ConstantLookupResult result;
        if (moduleNode == null) {
            // For a bare name the module argument is ignored and the search starts from the
            // lexical scope.
            result = ModuleOperations.lookupConstantWithLexicalScope(getContext(), lexicalScope, name);
        } else {
            result = ModuleOperations.lookupScopedConstant(getContext(), module, name);
        }
        return result.getConstant();
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        final RubyModule module;
        if (moduleNode == null) {
            module = null;
        } else {
            final Object scope;
            try {
                // A scope expression that raises makes the answer nil instead of passing the error
                // on.
                scope = moduleNode.execute(frame);
            } catch (RaiseException e) {
                return nil;
            }
            if (!(scope instanceof RubyModule)) {
                return nil;
            }
            module = (RubyModule) scope;
        }
        // The constant is only found, so an autoload entry counts as defined without its file
        // being loaded.
        final RubyConstant constant = findConstant(lexicalScope, module);
        // Undefined constants, and private constants reached through a scope, answer nil.
        return constant != null && !constant.isUndefined() && !(module != null && constant.isPrivate())
                ? language.coreStrings.CONSTANT.createInstance(context)
                : nil;
    }

}

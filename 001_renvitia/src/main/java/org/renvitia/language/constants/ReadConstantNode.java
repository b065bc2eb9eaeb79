package org.renvitia.language.constants;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.ModuleOperations.ConstantLookupResult;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/** `Name` (looked up in the lexical scopes, then the ancestors) or `scope::Name`. Without a constant,
 * calls const_missing, which raises NameError unless the program defines it. */
public final class ReadConstantNode extends RubyContextSourceNode {

    @Child private RubyNode moduleNode;
    private final String name;
    private final LexicalScope lexicalScope;
    @Child private DispatchNode constMissingNode;

    public ReadConstantNode(RubyNode moduleNode, String name, LexicalScope lexicalScope) {
        this.moduleNode = moduleNode;
        this.name = name;
        this.lexicalScope = lexicalScope;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyContext context = getContext();
        final RubyModule module;
        final ConstantLookupResult result;
        if (moduleNode == null) {
            module = lexicalScope == null || lexicalScope.getLiveModule() == null
                    ? context.getCoreLibrary().objectClass
                    : lexicalScope.getLiveModule();
            result = lookupLexical(context);
        } else {
            final Object scope = moduleNode.execute(frame);
            if (!(scope instanceof RubyModule)) {
                throw new RaiseException(context, coreExceptions().typeErrorIsNotAClassModule(scope, this));
            }
            module = (RubyModule) scope;
            result = lookupScoped(context, module);
        }
        if (result.isFound()) {
            final RubyConstant constant = result.getConstant();
            if (constant.isAutoload()) {
                return autoload(context, module, constant);
            }
            return constant.getValue();
        }
        return constMissing(module);
    }

    @TruffleBoundary
    private ConstantLookupResult lookupLexical(RubyContext context) {
        return ModuleOperations.lookupConstantWithLexicalScope(context, lexicalScope, name);
    }

    @TruffleBoundary
    private ConstantLookupResult lookupScoped(RubyContext context, RubyModule module) {
        return ModuleOperations.lookupScopedConstant(context, module, name);
    }

    /** Loads the file an autoload names, then reads the constant again. */
    @TruffleBoundary
    private Object autoload(RubyContext context, RubyModule module, RubyConstant constant) {
        DispatchNode.getUncached().call(context.getCoreLibrary().mainObject, "require", constant.getValue());
        final RubyConstant loaded = constant.getDeclaringModule().fields.getConstant(name);
        if (loaded != null && !loaded.isAutoload()) {
            return loaded.getValue();
        }
        return constMissing(module);
    }

    private Object constMissing(RubyModule module) {
        if (constMissingNode == null) {
            transferToInterpreterAndInvalidate();
            constMissingNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
        }
        final Object result = constMissingNode.call(module, "const_missing", getSymbol(name));
        if (result == DispatchNode.MISSING) {
            throw new RaiseException(getContext(),
                    coreExceptions().nameErrorUninitializedConstant(module, name, this));
        }
        return result;
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        final ConstantLookupResult result;
        if (moduleNode == null) {
            result = lookupLexical(context);
        } else {
            final Object scope;
            try {
                scope = moduleNode.execute(frame);
            } catch (RaiseException e) {
                return nil;
            }
            if (!(scope instanceof RubyModule)) {
                return nil;
            }
            result = lookupScoped(context, (RubyModule) scope);
        }
        return result.isFound() ? language.coreStrings.CONSTANT.createInstance(context) : nil;
    }

    public String getName() {
        return name;
    }

}

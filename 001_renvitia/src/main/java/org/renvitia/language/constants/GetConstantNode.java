/*
 * Turns a looked-up constant into a value. A plain constant gives its value, an autoload entry
 * requires its file and looks the name up again, and an undefined or absent constant goes to
 * const_missing. The caller's LookupConstantInterface does both lookups, so the caller's scoping
 * and privacy rules apply to each. The const_missing dispatch node is made on first need and then
 * reused.
 */
package org.renvitia.language.constants;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.RubyContext;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The value of a constant that a lookup found: its value, the value after loading the file of an
 * autoload, or what const_missing answers when there is none. (GetConstantNodeGen is of a later
 * framework version; this node does its work.)
 */
public class GetConstantNode extends RubyContextNode {

    /**
     * Null until a constant is first missing, so a node that always finds its constant carries no
     * dispatch.
     */
    @Child private DispatchNode constMissingNode;

    public static GetConstantNode create() {
        return new GetConstantNode();
    }

    public Object lookupAndResolveConstant(LexicalScope lexicalScope, RubyModule module, String name,
            boolean checkName, LookupConstantInterface lookupConstantNode) {
        final RubyConstant constant = lookupConstantNode.lookupConstant(lexicalScope, module, name, checkName);
        return executeGetConstant(lexicalScope, module, name, constant, lookupConstantNode);
    }

    public Object executeGetConstant(LexicalScope lexicalScope, RubyModule module, String name,
            RubyConstant constant, LookupConstantInterface lookupConstantNode) {
        // The autoload test comes first because an autoload entry's value is what require
        // receives, not the constant's value.
        if (constant != null && constant.isAutoload()) {
            return autoloadConstant(lexicalScope, module, name, constant, lookupConstantNode);
        } else if (constant != null && !constant.isUndefined()) {
            return constant.getValue();
        }
        // A null constant and an undefined one both end here.
        return missingConstant(module, name);
    }

    /**
     * Loads the file an autoload names, then looks the constant up again.
     */
    @TruffleBoundary
    private Object autoloadConstant(LexicalScope lexicalScope, RubyModule module, String name,
            RubyConstant constant, LookupConstantInterface lookupConstantNode) {
        final RubyContext context = getContext();
        final RubyModule declaringModule = constant.getDeclaringModule();
        // the autoload stands until the file defines the constant
        declaringModule.fields.removeConstant(context, this, name);
        // With the entry removed, a lookup of the name while the file loads does not find the
        // autoload and require it again.
        try {
            DispatchNode.getUncached(DispatchNode.PRIVATE).call(context.getCoreLibrary().mainObject, "require",
                    constant.getValue());
        } catch (RaiseException e) {
            // If the file failed before defining the constant, the autoload is put back so a later
            // reference tries again; a constant the file did define is kept. The error is rethrown
            // in either case.
            if (declaringModule.fields.getConstant(name) == null) {
                declaringModule.fields.setAutoloadConstant(context, this, name, constant.getValue());
            }
            throw e;
        }
        // The name is not checked a second time on this lookup.
        final RubyConstant loaded = lookupConstantNode.lookupConstant(lexicalScope, module, name, false);
        // A file that ran but left the name unset, undefined or still an autoload leads to
        // const_missing.
        if (loaded != null && !loaded.isAutoload() && !loaded.isUndefined()) {
            return loaded.getValue();
        }
        return missingConstant(module, name);
    }

    private Object missingConstant(RubyModule module, String name) {
        if (constMissingNode == null) {
            // Inserting a child changes the tree, so compiled code is invalidated first.
            transferToInterpreterAndInvalidate();
            constMissingNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
        }
        // The receiver is the module that was searched, and the name is passed as a Symbol.
        final Object result = constMissingNode.call(module, "const_missing", getSymbol(name));
        // MISSING means no const_missing method was found at all, so NameError is raised here.
        if (result == DispatchNode.MISSING) {
            throw new RaiseException(getContext(),
                    coreExceptions().nameErrorUninitializedConstant(module, name, this));
        }
        return result;
    }

}

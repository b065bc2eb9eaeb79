/*
 * Reads a class variable. resolveModule picks the module from the lexical scopes, and the lookup
 * searches that module and its ancestors. WriteClassVariableNode calls the same resolveModule, so
 * reads and writes pick the same module.
 */
package org.renvitia.language.constants;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.control.RaiseException;

/**
 * `@@name`: the class variable of the module around the code (the class of a `class << obj` body's
 * object), looked up in its ancestors.
 */
public final class ReadClassVariableNode extends RubyContextSourceNode {

    private final LexicalScope lexicalScope;
    private final String name;

    public ReadClassVariableNode(LexicalScope lexicalScope, String name) {
        this.lexicalScope = lexicalScope;
        this.name = name;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The module is resolved again on each execution because it depends on the live modules of
        // the scopes.
        final RubyModule module = resolveModule(getContext(), lexicalScope);
        final Object value = lookup(module, name);
        // Null means neither the module nor any ancestor has the variable.
        if (value == null) {
            throw new RaiseException(getContext(),
                    coreExceptions().nameErrorUninitializedClassVariable(module, name, this));
        }
        return value;
    }

    @TruffleBoundary
    private static Object lookup(RubyModule module, String name) {
        return ModuleOperations.lookupClassVariable(module, name);
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        // Only the presence of the variable is checked; its value is not returned.
        if (lookup(resolveModule(context, lexicalScope), name) != null) {
            return language.coreStrings.CLASS_VARIABLE.createInstance(context);
        }
        return nil;
    }

    /**
     * The module whose class variables the code uses.
     */
    public static RubyModule resolveModule(RubyContext context, LexicalScope lexicalScope) {
        // Walks outward past scopes with no live module and past singleton classes. For example, a
        // `class << obj` body inside `class Foo` skips the singleton class and uses Foo, and code
        // with no module scope left falls back to Object.
        LexicalScope scope = lexicalScope;
        while (scope != null && (scope.getLiveModule() == null ||
                scope.getLiveModule() instanceof RubyClass && ((RubyClass) scope.getLiveModule()).isSingleton)) {
            scope = scope.getParent();
        }
        return scope == null ? context.getCoreLibrary().objectClass : scope.getLiveModule();
    }

}

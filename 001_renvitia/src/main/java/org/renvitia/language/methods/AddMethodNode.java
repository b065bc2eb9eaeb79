/*
 * Defines a method on a module with a resolved visibility, then calls a hook through an uncached
 * dispatch. A name that ModuleOperations marks private forces private visibility unless
 * ignoreNameVisibility is set. MODULE_FUNCTION stores two copies: a private one on the module and
 * a public one on its singleton class. Each copy makes its own hook call.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyContext;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Adds a method to a module with a visibility, then tells the module (method_added) or the object of
 * a singleton class (singleton_method_added).
 */
public abstract class AddMethodNode extends RubyContextNode {

    private final boolean ignoreNameVisibility;

    public AddMethodNode(boolean ignoreNameVisibility) {
        this.ignoreNameVisibility = ignoreNameVisibility;
    }

    public static AddMethodNode create(boolean ignoreNameVisibility) {
        return AddMethodNodeGen.create(ignoreNameVisibility);
    }

    public abstract void executeAddMethod(RubyModule module, InternalMethod method, Visibility visibility);

    @TruffleBoundary
    @Specialization
    protected void addMethod(RubyModule module, InternalMethod method, Visibility visibility) {
        // Runs before the MODULE_FUNCTION check. So a method whose name makes it private becomes a
        // plain private method with no singleton copy, even when MODULE_FUNCTION was asked for.
        if (!ignoreNameVisibility && ModuleOperations.isMethodPrivateFromName(method.getName())) {
            visibility = Visibility.PRIVATE;
        }
        final RubyContext context = getContext();
        if (visibility == Visibility.MODULE_FUNCTION) {
            addMethodToModule(context, module, method.withVisibility(Visibility.PRIVATE));
            // The public copy goes on the module's singleton class and is declared by that class.
            final RubyClass singletonClass = context.getCoreLibrary().getSingletonClass(module);
            addMethodToModule(context, singletonClass,
                    method.withDeclaringModule(singletonClass).withVisibility(Visibility.PUBLIC));
        } else {
            addMethodToModule(context, module, method.withVisibility(visibility));
        }
    }

    private void addMethodToModule(RubyContext context, RubyModule module, InternalMethod method) {
        // Stored before the hook runs, so the hook already finds the method in the module.
        module.fields.addMethod(context, this, method.withDeclaringModule(module));
        final Object name = context.getSymbol(method.getName());
        // For a singleton class, the hook is singleton_method_added on the object the class is
        // attached to; otherwise it is method_added on the module itself. Either way the method's
        // name is passed as a Symbol.
        if (module instanceof RubyClass && ((RubyClass) module).isSingleton) {
            DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING).call(((RubyClass) module).attached,
                    "singleton_method_added", name);
        } else {
            DispatchNode.getUncached(DispatchNode.PRIVATE_RETURN_MISSING).call(module, "method_added", name);
        }
    }

}

/*
 * Evaluates the lexical parent and the optional superclass, reuses the class already bound to the
 * name in the parent, and otherwise creates one and calls inherited on its superclass. The checks
 * run in order: the parent must be a module, the superclass a non-singleton Class, and an existing
 * constant a Class with the same superclass when one is given. An autoload constant triggers its
 * require first, and the class it loads is reused. Either way the class is the expression's value.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * `class Name < Superclass`: the class of that constant of the lexical parent, or a new one, which
 * is then told to its superclass with inherited.
 */
public final class DefineClassNode extends RubyContextSourceNode {

    private final String name;
    @Child private RubyNode lexicalParentModule;
    @Child private RubyNode superclassNode;
    @Child private DispatchNode inheritedNode = DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING);

    public DefineClassNode(String name, RubyNode lexicalParentModule, RubyNode superclassNode) {
        this.name = name;
        this.lexicalParentModule = lexicalParentModule;
        this.superclassNode = superclassNode;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyContext context = getContext();
        final Object lexicalParentObject = lexicalParentModule.execute(frame);
        if (!(lexicalParentObject instanceof RubyModule)) {
            throw new RaiseException(context, coreExceptions().typeErrorIsNotAClassModule(lexicalParentObject, this));
        }
        final RubyModule lexicalParent = (RubyModule) lexicalParentObject;
        final RubyClass superclass;
        // Without a superclass clause, an existing class is accepted whatever its superclass, and
        // a new one subclasses Object.
        if (superclassNode == null) {
            superclass = null;
        } else {
            final Object superclassObject = superclassNode.execute(frame);
            if (!(superclassObject instanceof RubyClass)) {
                throw new RaiseException(context, coreExceptions().typeError(
                        "superclass must be a Class (" + coreExceptions().className(superclassObject) + " given)",
                        this));
            } else if (((RubyClass) superclassObject).isSingleton) {
                throw new RaiseException(context,
                        coreExceptions().typeError("can't make subclass of singleton class", this));
            }
            superclass = (RubyClass) superclassObject;
        }
        final RubyClass existing = lookupExisting(context, lexicalParent, superclass);
        if (existing != null) {
            // Reopening returns the existing class without calling inherited again.
            return existing;
        }
        final RubyClass newClass = createClass(context, lexicalParent,
                superclass == null ? context.getCoreLibrary().objectClass : superclass);
        // inherited runs on the superclass only after the new class has been created, with the new
        // class as its argument.
        inheritedNode.call(newClass.superclass, "inherited", newClass);
        return newClass;
    }

    @TruffleBoundary
    private RubyClass lookupExisting(RubyContext context, RubyModule lexicalParent, RubyClass superclass) {
        final RubyConstant constant = lexicalParent.fields.getConstant(name);
        // An undefined constant is treated as absent, so a new class is created.
        if (constant == null || constant.isUndefined()) {
            return null;
        }
        Object value = constant.getValue();
        // An autoload entry is loaded first. If the file did not define the constant, a new class
        // is made; otherwise the loaded value is checked like any other.
        if (constant.isAutoload()) {
            value = AutoloadHelper.load(context, lexicalParent, name);
            if (value == null) {
                return null;
            }
        }
        if (!(value instanceof RubyClass)) {
            throw new RaiseException(context, coreExceptions().typeErrorIsNotA(name, "class", this));
        }
        final RubyClass existing = (RubyClass) value;
        // Superclasses are compared by identity. For example, class Foo < Bar, where Foo exists
        // with superclass Baz, raises a superclass mismatch; without a superclass clause no
        // comparison is made.
        if (superclass != null && existing.superclass != superclass) {
            throw new RaiseException(context, coreExceptions().typeErrorSuperclassMismatch(name, this));
        }
        return existing;
    }

    @TruffleBoundary
    private RubyClass createClass(RubyContext context, RubyModule lexicalParent, RubyClass superclass) {
        return context.getCoreLibrary().createClass(lexicalParent, superclass, name);
    }

}

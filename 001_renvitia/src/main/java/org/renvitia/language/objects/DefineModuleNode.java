/*
 * Evaluates the lexical parent child, then either returns the module already bound to the name in
 * that parent or makes a new module there. A parent that is not a module never reaches define,
 * because the second specialization catches it and raises TypeError. If the existing constant is
 * an autoload, it is loaded first, and its value must be a module but not a class.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;

/**
 * `module Name`: the module of that constant of the lexical parent, made if there is none.
 */
@NodeChild(value = "lexicalParentModule", type = RubyNode.class)
public abstract class DefineModuleNode extends RubyContextSourceNode {

    /**
     * The constant name that is looked up in the lexical parent, kept exactly as given.
     */
    private final String name;

    public DefineModuleNode(String name) {
        this.name = name;
    }

    @Specialization
    protected RubyModule defineModule(VirtualFrame frame, RubyModule lexicalParentModule) {
        return define(getContext(), lexicalParentModule);
    }

    @Specialization(guards = "!isRubyModule(lexicalParentObject)")
    protected RubyModule defineModuleWrongParent(VirtualFrame frame, Object lexicalParentObject) {
        throw new RaiseException(getContext(), coreExceptions().typeErrorIsNotAClassModule(lexicalParentObject, this));
    }

    @TruffleBoundary
    private RubyModule define(RubyContext context, RubyModule lexicalParent) {
        final RubyConstant constant = lexicalParent.fields.getConstant(name);
        // An undefined constant counts as absent, so a new module is made instead of raising.
        if (constant != null && !constant.isUndefined()) {
            Object value = constant.getValue();
            if (constant.isAutoload()) {
                value = AutoloadHelper.load(context, lexicalParent, name);
            }
            // A class is also a RubyModule, so the second test rejects it: `module Foo` where Foo
            // is a class raises TypeError, and so does a constant holding any non-module value.
            if (!(value instanceof RubyModule) || value instanceof RubyClass) {
                throw new RaiseException(context, context.getCoreExceptions().typeErrorIsNotA(name, "module", this));
            }
            return (RubyModule) value;
        }
        return context.getCoreLibrary().createModule(lexicalParent, name);
    }

    protected static boolean isRubyModule(Object value) {
        return RubyGuards.isRubyModule(value);
    }

}

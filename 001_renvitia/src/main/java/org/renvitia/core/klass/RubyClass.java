/*
 * Represents a Ruby class object, ordinary or singleton, on top of the module machinery it
 * extends, and exposes it to Truffle interop as a meta-object. The constructor fixes whether the
 * class is a singleton, what it is attached to and which non-singleton class stands for it. The
 * superclass and the instance shape stay writable but are compilation-final, so compiled code
 * treats them as constants.
 */
package org.renvitia.core.klass;

import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.core.module.ModuleFields;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.objects.IsANode;

/**
 * A Ruby Class, including singleton classes.
 */
@ExportLibrary(InteropLibrary.class)
public final class RubyClass extends RubyModule {

    public final boolean isSingleton;
    /**
     * For a singleton class, the object it belongs to.
     */
    public final RubyDynamicObject attached;
    /**
     * This class if it is not a singleton class, else the first superclass that is not.
     */
    public final RubyClass nonSingletonClass;
    /**
     * The shape of new instances, which carries the class as its dynamic type.
     */
    @CompilationFinal public Shape instanceShape;
    @CompilationFinal public RubyClass superclass;

    public RubyClass(
            RubyClass classClass,
            Shape shape,
            SourceSection sourceSection,
            RubyModule lexicalParent,
            String givenBaseName,
            boolean isSingleton,
            RubyDynamicObject attached,
            RubyClass superclass,
            Shape instanceShape) {
        super(classClass, shape, sourceSection, lexicalParent, givenBaseName);
        // A singleton class must name its attached object, while an ordinary class may pass null.
        assert !isSingleton || attached != null;
        this.isSingleton = isSingleton;
        this.attached = attached;
        this.superclass = superclass;
        this.instanceShape = instanceShape;
        // Derived from the superclass chain: a singleton takes its superclass's value, so that
        // superclass must already be fully built, and a singleton given a null superclass fails
        // here.
        this.nonSingletonClass = isSingleton ? superclass.nonSingletonClass : this;
    }

    public void setSuperClass(RubyClass superclass) {
        this.superclass = superclass;
        // Changing the superclass changes method lookup, so the module hierarchy is flagged as
        // changed right after the field is written.
        ModuleFields.hierarchyChanged();
    }

    // region MetaObject
    @ExportMessage
    public boolean isMetaObject() {
        return true;
    }

    @ExportMessage
    @TruffleBoundary
    public String getMetaQualifiedName() {
        return fields.getName();
    }

    @ExportMessage
    @TruffleBoundary
    public String getMetaSimpleName() {
        // The qualified and simple names both come from the same fields.getName(), so interop sees
        // one name for both.
        return fields.getName();
    }

    /**
     * A raised exception, which stands for its Ruby exception in interop, is an instance of its class.
     */
    @ExportMessage
    public boolean isMetaInstance(Object instance,
            @Cached IsANode isANode) {
        final Object value = instance instanceof RaiseException ? ((RaiseException) instance).getException() : instance;
        return isANode.executeIsA(value, this);
    }
    // endregion

}

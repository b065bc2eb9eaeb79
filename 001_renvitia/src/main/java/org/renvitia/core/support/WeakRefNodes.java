/*
 * Stores and reads the target of a WeakRef in a hidden field of the WeakRef object.
 * weakref_set_object writes either a java.lang.ref.WeakReference or the value itself, and
 * weakref_object undoes whichever one was stored, turning a cleared reference into nil.
 */
package org.renvitia.core.support;

import java.lang.ref.WeakReference;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.HiddenKey;

import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.language.RubyDynamicObject;

/**
 * The primitives of WeakRef. A WeakRef keeps a weak reference to its object in a hidden field; a value
 * that is never collected (an Integer, a Symbol, nil…) is kept as it is.
 */
@CoreModule(value = "WeakRef", isClass = true)
public abstract class WeakRefNodes {

    /**
     * A HiddenKey is not a String, so object_ivars never lists this field; every WeakRef uses this
     * one key.
     */
    private static final HiddenKey FIELD_NAME = new HiddenKey("weakref");

    /**
     * The object of the WeakRef, or nil once it has been collected.
     */
    @Primitive(name = "weakref_object")
    public abstract static class WeakRefObjectPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "getDynamicObjectCacheLimit()")
        protected Object weakRefObject(RubyDynamicObject weakRef,
                @CachedLibrary("weakRef") DynamicObjectLibrary objectLibrary) {
            // A WeakRef whose target was never set reads as nil through the default.
            final Object reference = objectLibrary.getOrDefault(weakRef, FIELD_NAME, nil);
            // Any value that is not a WeakReference was stored directly and is returned unchanged.
            return reference instanceof WeakReference ? referent((WeakReference<?>) reference) : reference;
        }

        @TruffleBoundary
        private Object referent(WeakReference<?> reference) {
            final Object object = reference.get();
            // get returns null once the collector has cleared the reference, and null becomes nil
            // here.
            return object == null ? nil : object;
        }

        protected int getDynamicObjectCacheLimit() {
            return getLanguage().options.INSTANCE_VARIABLE_CACHE;
        }

    }

    @Primitive(name = "weakref_set_object")
    public abstract static class WeakRefSetObjectPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object weakRefSetObject(RubyDynamicObject weakRef, Object object) {
            // Only RubyDynamicObject targets are wrapped. For example, setting the target to 5
            // stores the boxed 5, and weakref_object returns 5 for as long as the WeakRef exists.
            final Object reference = object instanceof RubyDynamicObject ? new WeakReference<>(object) : object;
            // Uses the uncached library because the method runs behind a TruffleBoundary; put
            // replaces any earlier target.
            DynamicObjectLibrary.getUncached().put(weakRef, FIELD_NAME, reference);
            return object;
        }

    }

}

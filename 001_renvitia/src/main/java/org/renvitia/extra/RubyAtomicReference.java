/*
 * Holds one Ruby value inside a java.util.concurrent AtomicReference, so threads can read it, set
 * it or compare-and-set it without locks. The field is final: the holder never changes, only the
 * value it holds.
 */
package org.renvitia.extra;

import java.util.concurrent.atomic.AtomicReference;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A RenviTia::AtomicReference: one value read and replaced atomically.
 */
public final class RubyAtomicReference extends RubyDynamicObject {

    public final AtomicReference<Object> value;

    public RubyAtomicReference(RubyClass rubyClass, Shape shape, Object value) {
        super(rubyClass, shape);
        this.value = new AtomicReference<>(value);
    }

}

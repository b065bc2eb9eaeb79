/*
 * Pairs a weak map storage with a strong set of the values Ruby never collects, so those values
 * stay reachable for as long as they are mapped.
 */
package org.renvitia.core.objectspace;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * An ObjectSpace::WeakMap: its entries go once their values have been collected.
 */
public final class RubyWeakMap extends RubyDynamicObject {

    public final WeakMapStorage storage;
    /**
     * The values that are not Ruby heap objects (an Integer or Float is a boxed Java value here): Ruby
     * never collects them, so the map holds them strongly.
     */
    private final Set<Object> immediateValues = Collections.newSetFromMap(new IdentityHashMap<>());

    public RubyWeakMap(RubyClass rubyClass, Shape shape, WeakMapStorage storage) {
        super(rubyClass, shape);
        this.storage = storage;
    }

    @TruffleBoundary
    public synchronized void put(Object key, Object value) {
        // A replaced value is dropped from the strong set, so the map stops holding it.
        final Object previous = storage.get(key);
        if (previous != null) {
            immediateValues.remove(previous);
        }
        storage.put(key, value);
        // Only non-heap values enter the set. It compares by identity, so it holds the very boxed
        // object that was stored.
        if (!(value instanceof RubyDynamicObject)) {
            immediateValues.add(value);
        }
    }

}

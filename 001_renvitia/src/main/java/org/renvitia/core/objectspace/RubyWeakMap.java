package org.renvitia.core.objectspace;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/** An ObjectSpace::WeakMap: its entries go once their values have been collected. */
public final class RubyWeakMap extends RubyDynamicObject {

    public final WeakMapStorage storage;

    public RubyWeakMap(RubyClass rubyClass, Shape shape, WeakMapStorage storage) {
        super(rubyClass, shape);
        this.storage = storage;
    }

}

/*
 * A plain Ruby object that carries nothing beyond its class and shape, both handed to the dynamic
 * object base.
 */
package org.renvitia.core.basicobject;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * An instance of a class that has no Java class of its own: BasicObject, Object and classes that a
 * program defines.
 */
public class RubyBasicObject extends RubyDynamicObject {

    public RubyBasicObject(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

}

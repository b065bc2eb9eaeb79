package org.renvitia.core.hash;

import org.renvitia.language.RubyDynamicObject;

public class RubyHash extends RubyDynamicObject {
    public RubyHash(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape) {
        super(rubyClass, shape);
    }

}

package org.renvitia.core.range;

import org.renvitia.language.RubyDynamicObject;

public abstract class RubyRange extends RubyDynamicObject {
    public RubyRange(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape) {
        super(rubyClass, shape);
    }

}

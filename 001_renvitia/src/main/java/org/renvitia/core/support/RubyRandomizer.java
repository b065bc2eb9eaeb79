/*
 * Abstract base type for the randomizer objects. It only passes the class and shape on to
 * RubyDynamicObject and adds no state or behaviour, so each kind of generator keeps its own state
 * in a subclass.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A source of random numbers: a seeded Mersenne Twister (Random), the system's secure generator
 * (Truffle::SecureRandomizer) or one whose numbers come from Ruby code (Truffle::CustomRandomizer).
 * The randomizer primitives take any of them and draw 32 bits at a time (GetRandomIntNode).
 */
public abstract class RubyRandomizer extends RubyDynamicObject {

    protected RubyRandomizer(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

}

/*
 * Adds no fields to RubyRandomizer; because it is no RubyPRNGRandomizer, randomizer_set_seed
 * refuses it and randomizer_seed answers nil.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;

/**
 * A randomizer whose 32-bit numbers come from its Ruby method genrand_int32 (an Integer in
 * 0...2**32), for subclasses of Truffle::CustomRandomizer.
 */
public final class RubyCustomRandomizer extends RubyRandomizer {

    public RubyCustomRandomizer(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

}

/*
 * Wraps a java.security.SecureRandom in a Ruby object and hands out one 32-bit draw per call.
 */
package org.renvitia.core.support;

import java.security.SecureRandom;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;

/**
 * A randomizer over the system's secure generator; it has no seed.
 */
public final class RubySecureRandomizer extends RubyRandomizer {

    /**
     * Every randomizer object gets its own generator when it is constructed.
     */
    private final SecureRandom random = new SecureRandom();

    public RubySecureRandomizer(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

    @TruffleBoundary
    public int genrandInt32() {
        // nextInt covers the whole int range, so all 32 bits vary and negative values are normal.
        return random.nextInt();
    }

}

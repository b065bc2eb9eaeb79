/*
 * Wraps one java.security.MessageDigest in a Ruby object. The reference never changes, but the
 * digest it points to is changed in place by update and reset.
 */
package org.renvitia.stdlib.digest;

import java.security.MessageDigest;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * The running state of one digest computation.
 */
public final class RubyDigest extends RubyDynamicObject {

    public final MessageDigest digest;

    public RubyDigest(RubyClass rubyClass, Shape shape, MessageDigest digest) {
        super(rubyClass, shape);
        this.digest = digest;
    }

}

package org.renvitia.stdlib.digest;

import java.security.MessageDigest;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/** The running state of one digest computation. */
public final class RubyDigest extends RubyDynamicObject {

    public final String algorithm;
    public final MessageDigest digest;

    public RubyDigest(RubyClass rubyClass, Shape shape, String algorithm, MessageDigest digest) {
        super(rubyClass, shape);
        this.algorithm = algorithm;
        this.digest = digest;
    }

}

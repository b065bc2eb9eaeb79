/*
 * The byte array sits in a public, non-final field, so it can be replaced whole as well as written
 * in place.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Truffle::ByteArray: a buffer of bytes for the core library's own use, sized by initialize.
 */
public final class RubyByteArray extends RubyDynamicObject {

    public byte[] bytes;

    public RubyByteArray(RubyClass rubyClass, Shape shape, byte[] bytes) {
        super(rubyClass, shape);
        this.bytes = bytes;
    }

}

/*
 * The descriptor is a public mutable int that io_set_fd writes and io_fd reads; IO's allocator
 * starts every instance at CLOSED_FD.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * An IO: its file descriptor, or CLOSED_FD once closed.
 */
public final class RubyIO extends RubyDynamicObject {

    public static final int CLOSED_FD = -1;

    public int descriptor;

    public RubyIO(RubyClass rubyClass, Shape shape, int descriptor) {
        super(rubyClass, shape);
        this.descriptor = descriptor;
    }

}

/*
 * Wraps any Java object so Ruby code can hold it and later pass it back; the wrapped object is
 * fixed when the handle is made.
 */
package org.renvitia.core;

import com.oracle.truffle.api.interop.TruffleObject;

/**
 * An opaque handle on a Java object, given to Ruby code to hand back later (such as a breakpoint to
 * remove).
 */
public final class RubyHandle implements TruffleObject {

    public final Object object;

    public RubyHandle(Object object) {
        this.object = object;
    }

}

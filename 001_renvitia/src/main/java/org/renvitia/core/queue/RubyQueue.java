/*
 * The Ruby Queue object: a dynamic object that owns one UnsizedQueue from construction, so its
 * store is never absent, unlike RubySizedQueue's.
 */
package org.renvitia.core.queue;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

public final class RubyQueue extends RubyDynamicObject {

    public final UnsizedQueue queue = new UnsizedQueue();

    public RubyQueue(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

    /**
     * A snapshot of the items.
     */
    public Object[] getContents() {
        return queue.toArray();
    }

}

/*
 * The Ruby SizedQueue object; its queue field stays null between allocation and initialize, where
 * InitializeNode sets it with the capacity.
 */
package org.renvitia.core.queue;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

public final class RubySizedQueue extends RubyDynamicObject {

    /**
     * Made by initialize, which gives the capacity.
     */
    public SizedQueue queue;

    public RubySizedQueue(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

}

/*
 * Reads one property of an object through the shape the object has at call time, and passes the
 * value to a write barrier built at the given depth. ShareObjectNode creates one such node for
 * each property of a cached shape, one depth below itself.
 */
package org.renvitia.language.objects.shared;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.object.Property;

import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyDynamicObject;

/**
 * Shares the value of one field of an object that is being shared.
 */
public abstract class ReadAndShareFieldNode extends RubyContextNode {

    private final Property property;
    @Child private WriteBarrierNode writeBarrierNode;

    public ReadAndShareFieldNode(Property property, int depth) {
        this.property = property;
        this.writeBarrierNode = WriteBarrierNode.create(depth);
    }

    public abstract void executeReadFieldAndShare(RubyDynamicObject object);

    @Specialization
    protected void readFieldAndShare(RubyDynamicObject object) {
        final Object value = property.get(object, object.getShape());
        writeBarrierNode.executeWriteBarrier(value);
    }

}

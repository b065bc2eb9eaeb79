/*
 * Runs the write barrier on a value only when the object receiving it is shared; for an unshared
 * object the value is left alone. Each specialization keeps its own IsSharedNode for its guard.
 * When an object's sharing state differs from the one already seen, the other specialization is
 * activated as well.
 */
package org.renvitia.language.objects.shared;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyDynamicObject;

/**
 * Shares the value when the object it is stored into is shared.
 */
@GenerateUncached
public abstract class PropagateSharingNode extends RubyBaseNode {

    public static PropagateSharingNode create() {
        return PropagateSharingNodeGen.create();
    }

    public abstract void executePropagate(RubyDynamicObject object, Object value);

    /**
     * Does nothing: values held by an unshared object stay unshared until the object itself is
     * shared, at which point ShareObjectNode shares its fields.
     */
    @Specialization(guards = "!isSharedNode.executeIsShared(object)")
    protected void propagateNotShared(RubyDynamicObject object, Object value,
            @Cached IsSharedNode isSharedNode) {
    }

    @Specialization(guards = "isSharedNode.executeIsShared(object)")
    protected void propagateShared(RubyDynamicObject object, Object value,
            @Cached IsSharedNode isSharedNode,
            @Cached WriteBarrierNode writeBarrierNode) {
        writeBarrierNode.executeWriteBarrier(value);
    }

}

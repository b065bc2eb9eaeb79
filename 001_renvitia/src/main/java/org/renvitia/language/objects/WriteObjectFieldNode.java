/*
 * Stores a value under a key in a Ruby object through DynamicObjectLibrary, and chooses the path
 * by whether the object's shape is shared. An unshared object gets a plain put. For a shared
 * object the value goes through the write barrier first. The put then runs while holding the
 * object's monitor, so writes from several threads do not race on the shape.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.objects.shared.WriteBarrierNode;

/**
 * Writes an instance variable or hidden field. A value written into a shared object is shared
 * first.
 */
@GenerateUncached
public abstract class WriteObjectFieldNode extends RubyBaseNode {

    public static WriteObjectFieldNode create() {
        return WriteObjectFieldNodeGen.create();
    }

    public static WriteObjectFieldNode getUncached() {
        return WriteObjectFieldNodeGen.getUncached();
    }

    public abstract void execute(RubyDynamicObject object, Object name, Object value);

    /**
     * Both specializations cache the library per object kind, up to getCacheLimit entries, which
     * comes from the INSTANCE_VARIABLE_CACHE option.
     */
    @Specialization(guards = "!objectLibrary.isShared(object)", limit = "getCacheLimit()")
    protected void writeLocal(RubyDynamicObject object, Object name, Object value,
            @CachedLibrary("object") DynamicObjectLibrary objectLibrary) {
        objectLibrary.put(object, name, value);
    }

    @Specialization(guards = "objectLibrary.isShared(object)", limit = "getCacheLimit()")
    protected void writeShared(RubyDynamicObject object, Object name, Object value,
            @CachedLibrary("object") DynamicObjectLibrary objectLibrary,
            @Cached WriteBarrierNode writeBarrierNode,
            @Cached BranchProfile shapeRaceProfile) {
        // Share the value before it becomes reachable from the shared object.
        writeBarrierNode.executeWriteBarrier(value);
        // The put can change the object's shape, so it runs under the object's lock; the shape
        // check below must sit inside the same lock.
        synchronized (object) {
            // Another thread may have changed the shape while we were sharing.
            if (!objectLibrary.accepts(object)) {
                // If the cached library no longer accepts the object, the uncached library does
                // the put instead, still under the lock.
                shapeRaceProfile.enter();
                DynamicObjectLibrary.getUncached().put(object, name, value);
                return;
            }
            objectLibrary.put(object, name, value);
        }
    }

    protected int getCacheLimit() {
        return getLanguage().options.INSTANCE_VARIABLE_CACHE;
    }

}

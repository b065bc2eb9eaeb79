/*
 * Returns the instance shape used to allocate objects of a class, and raises TypeError for a
 * singleton class. Each call site caches up to CLASS_CACHE classes by identity together with their
 * shapes. After that it falls back to reading instanceShape on each call, while singleton classes
 * always reach the raising specialization.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.control.RaiseException;

/**
 * The shape of a new instance of a class; a singleton class has no instances.
 */
@GenerateUncached
public abstract class AllocateHelperNode extends RubyBaseNode {

    public static AllocateHelperNode create() {
        return AllocateHelperNodeGen.create();
    }

    public static AllocateHelperNode getUncached() {
        return AllocateHelperNodeGen.getUncached();
    }

    public Shape getCachedShape(RubyClass classToAllocate) {
        return execute(classToAllocate);
    }

    protected abstract Shape execute(RubyClass classToAllocate);

    /**
     * The class, its singleton flag and its instanceShape are all read once when an entry is made
     * and reused for that class afterwards; a singleton class never gets an entry.
     */
    @Specialization(
            guards = { "classToAllocate == cachedClassToAllocate", "!cachedIsSingleton" },
            limit = "getCacheLimit()")
    protected Shape getShapeCached(RubyClass classToAllocate,
            @Cached("classToAllocate") RubyClass cachedClassToAllocate,
            @Cached("isSingleton(classToAllocate)") boolean cachedIsSingleton,
            @Cached("classToAllocate.instanceShape") Shape cachedInstanceShape) {
        return cachedInstanceShape;
    }

    /**
     * Replaces the cached specialization once its limit is exceeded, and reads the shape fresh on
     * every call.
     */
    @Specialization(guards = "!isSingleton(classToAllocate)", replaces = "getShapeCached")
    protected Shape getShapeUncached(RubyClass classToAllocate) {
        return classToAllocate.instanceShape;
    }

    /**
     * Never replaced by the uncached path, so singleton classes keep raising after the cache is
     * dropped.
     */
    @Specialization(guards = "isSingleton(classToAllocate)")
    protected Shape allocateSingleton(RubyClass classToAllocate,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        throw new RaiseException(context, context.getCoreExceptions().typeError(
                "can't create instance of singleton class",
                this));
    }

    protected static boolean isSingleton(RubyClass classToAllocate) {
        return classToAllocate.isSingleton;
    }

    protected int getCacheLimit() {
        return getLanguage().options.CLASS_CACHE;
    }

}

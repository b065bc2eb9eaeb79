/*
 * Shares a value stored into a shared object when the value is an unshared RubyDynamicObject;
 * other values pass untouched. The cached form keys on shape and context, reads the shared flag
 * from the shape, and keeps a ShareObjectNode only for unshared shapes. Depth counts the nesting
 * through ShareObjectNode and its field nodes: create() starts at 0 and each level adds one. At
 * depth 3 the cached guard fails, so SharedObjects does the rest uncached.
 */
package org.renvitia.language.objects.shared;

import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.objects.ShapeCachingGuards;

/**
 * Shares a value that is written into a shared object.
 */
@ImportStatic({ RubyGuards.class, ShapeCachingGuards.class })
@GenerateUncached
public abstract class WriteBarrierNode extends RubyBaseNode {

    protected static final int CACHE_LIMIT = 8;
    /**
     * Deeper than this the cached nodes would nest too far: share uncached.
     */
    protected static final int MAX_DEPTH = 3;

    public static WriteBarrierNode create() {
        return WriteBarrierNodeGen.create(0);
    }

    public static WriteBarrierNode create(int depth) {
        return WriteBarrierNodeGen.create(depth);
    }

    protected abstract int getDepth();

    public abstract void executeWriteBarrier(Object value);

    // At depths 0, 1 and 2 this caches; a node built at depth 3 always falls through to
    // writeBarrierUncached.
    @Specialization(
            guards = { "value.getShape() == cachedShape", "contextReference.get() == cachedContext",
                    "getDepth() < MAX_DEPTH" },
            assumptions = "cachedShape.getValidAssumption()",
            limit = "CACHE_LIMIT")
    protected void writeBarrierCached(RubyDynamicObject value,
            @Cached("value.getShape()") Shape cachedShape,
            @CachedContext(RubyLanguage.class) ContextReference<RubyContext> contextReference,
            @Cached("contextReference.get()") RubyContext cachedContext,
            @Cached("cachedShape.isShared()") boolean alreadyShared,
            @Cached("createShareObjectNode(alreadyShared)") ShareObjectNode shareObjectNode) {
        // Shapes that are already shared keep a null ShareObjectNode and do nothing.
        if (!alreadyShared) {
            shareObjectNode.executeShare(value);
        }
    }

    @Specialization(guards = "updateShape(value)")
    protected void updateShapeAndWriteBarrier(RubyDynamicObject value) {
        executeWriteBarrier(value);
    }

    @Specialization(replaces = { "writeBarrierCached", "updateShapeAndWriteBarrier" })
    protected void writeBarrierUncached(RubyDynamicObject value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        SharedObjects.writeBarrier(value);
    }

    // Values that are not RubyDynamicObject, such as an int or a double, hold no references and
    // are never shared.
    @Specialization(guards = "!isRubyDynamicObject(value)")
    protected void noWriteBarrier(Object value) {
    }

    protected ShareObjectNode createShareObjectNode(boolean alreadyShared) {
        if (alreadyShared) {
            return null;
        }
        return ShareObjectNodeGen.create(getDepth());
    }

}

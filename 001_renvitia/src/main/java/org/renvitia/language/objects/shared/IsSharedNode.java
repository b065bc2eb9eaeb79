/*
 * Answers whether an object's shape is shared, the state that the write barrier and field writes
 * check. The answer is cached per shape and context and read once from the shape. The shape's
 * valid assumption drops an entry when that shape is invalidated. Beyond CACHE_LIMIT (8) entries,
 * or once updateShapeAndIsShared has been used, the uncached form asks SharedObjects on every
 * call.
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
import org.renvitia.language.objects.ShapeCachingGuards;

@ImportStatic(ShapeCachingGuards.class)
@GenerateUncached
public abstract class IsSharedNode extends RubyBaseNode {

    protected static final int CACHE_LIMIT = 8;

    public static IsSharedNode create() {
        return IsSharedNodeGen.create();
    }

    public abstract boolean executeIsShared(RubyDynamicObject object);

    @Specialization(
            guards = { "object.getShape() == cachedShape", "contextReference.get() == cachedContext" },
            assumptions = "cachedShape.getValidAssumption()",
            limit = "CACHE_LIMIT")
    protected boolean isShareCached(RubyDynamicObject object,
            @Cached("object.getShape()") Shape cachedShape,
            @CachedContext(RubyLanguage.class) ContextReference<RubyContext> contextReference,
            @Cached("contextReference.get()") RubyContext cachedContext,
            @Cached("cachedShape.isShared()") boolean shared) {
        return shared;
    }

    /**
     * When the updateShape guard holds, executes the node again so that the object is matched
     * afresh against the specializations.
     */
    @Specialization(guards = "updateShape(object)")
    protected boolean updateShapeAndIsShared(RubyDynamicObject object) {
        return executeIsShared(object);
    }

    @Specialization(replaces = { "isShareCached", "updateShapeAndIsShared" })
    protected boolean isSharedUncached(RubyDynamicObject object,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return SharedObjects.isShared(object);
    }

}

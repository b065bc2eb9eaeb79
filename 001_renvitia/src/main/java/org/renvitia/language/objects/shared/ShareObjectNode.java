/*
 * Shares one object, specialized on its shape. The cached form moves the object to the precomputed
 * shared shape. It then shares the object's internal contents through ShareInternalFieldsNode, and
 * each property value through a ReadAndShareFieldNode built per property of the cached shape.
 * Those nodes nest one depth deeper, so together with WriteBarrierNode the recursion stays cached
 * only up to MAX_DEPTH. Beyond CACHE_LIMIT shapes, or after updateShape, SharedObjects shares the
 * object without caching.
 */
package org.renvitia.language.objects.shared;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.Property;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.objects.ShapeCachingGuards;

/**
 * Shares an object: gives it the shared shape, then shares what its fields hold.
 */
@ImportStatic(ShapeCachingGuards.class)
public abstract class ShareObjectNode extends RubyContextNode {

    protected static final int CACHE_LIMIT = 8;

    protected final int depth;

    public ShareObjectNode(int depth) {
        this.depth = depth;
    }

    public abstract void executeShare(RubyDynamicObject object);

    /**
     * The property node array is fixed per cached shape, so the loop is unrolled. The entry is
     * dropped if either the object's shape or its shared shape is invalidated.
     */
    @ExplodeLoop
    @Specialization(
            guards = "object.getShape() == cachedShape",
            assumptions = { "cachedShape.getValidAssumption()", "sharedShape.getValidAssumption()" },
            limit = "CACHE_LIMIT")
    protected void shareCached(RubyDynamicObject object,
            @Cached("object.getShape()") Shape cachedShape,
            @CachedLibrary(limit = "1") DynamicObjectLibrary objectLibrary,
            @Cached("createShareInternalFieldsNode()") ShareInternalFieldsNode shareInternalFieldsNode,
            @Cached("createReadAndShareFieldNodes(getObjectProperties(cachedShape))") ReadAndShareFieldNode[] readAndShareFieldNodes,
            @Cached("createSharedShape(cachedShape)") Shape sharedShape) {
        // Mark the object shared first, so that a cycle back to it stops there.
        objectLibrary.markShared(object);
        // markShared must have moved the object to exactly the shared shape computed from
        // cachedShape, since the cached nodes were built for that pair of shapes.
        assert object.getShape() == sharedShape;

        shareInternalFieldsNode.executeShare(object);
        for (ReadAndShareFieldNode readAndShareFieldNode : readAndShareFieldNodes) {
            readAndShareFieldNode.executeReadFieldAndShare(object);
        }
    }

    @Specialization(guards = "updateShape(object)")
    protected void updateShapeAndShare(RubyDynamicObject object) {
        executeShare(object);
    }

    @Specialization(replaces = { "shareCached", "updateShapeAndShare" })
    protected void shareUncached(RubyDynamicObject object) {
        SharedObjects.shareObject(object);
    }

    /**
     * Throws if the shape is shared already; callers create this node only for unshared shapes, as
     * WriteBarrierNode does.
     */
    protected static Shape createSharedShape(Shape cachedShape) {
        if (cachedShape.isShared()) {
            throw new UnsupportedOperationException("the object is shared already");
        }
        return cachedShape.makeSharedShape();
    }

    protected ShareInternalFieldsNode createShareInternalFieldsNode() {
        return ShareInternalFieldsNodeGen.create(depth);
    }

    /**
     * Copies the property list into an ArrayList behind a boundary, so the node array can be built
     * from it by index.
     */
    @TruffleBoundary
    protected static List<Property> getObjectProperties(Shape shape) {
        return new ArrayList<>(shape.getPropertyList());
    }

    protected ReadAndShareFieldNode[] createReadAndShareFieldNodes(List<Property> properties) {
        final ReadAndShareFieldNode[] nodes = new ReadAndShareFieldNode[properties.size()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = ReadAndShareFieldNodeGen.create(properties.get(i), depth + 1);
        }
        return nodes;
    }

}

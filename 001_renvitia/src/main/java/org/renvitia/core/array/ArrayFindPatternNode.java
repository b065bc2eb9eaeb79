/*
 * Evaluates a find pattern by sliding a window, as wide as the number of middle patterns, over the
 * array from the left. At each start, matchesAt writes the window's elements into their slots and
 * runs each condition, which reads its slot. The first start where every condition passes is
 * final. Only then are the slices before and after the window written and their conditions run,
 * and the outcome of those decides the result; no later start is tried after that.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.core.array.ArrayIndexNodes.ReadSliceNormalizedNode;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.locals.WriteLocalNode;

/**
 * The find pattern `[*pre, a, b, *post]` over a deconstructed Array: true at the first place where
 * the elements match the patterns in the middle. Each element there is written to its slot, which
 * its condition reads; pre and post, the parts before and after, are written to their slots and
 * bound by their conditions (both absent for an anonymous `*`).
 */
@NodeChild(value = "valueNode", type = RubyNode.class)
@ImportStatic(ArrayGuards.class)
public abstract class ArrayFindPatternNode extends RubyContextSourceNode {

    /**
     * There is one slot writer per middle pattern, paired by index with conditions; their common
     * length is the window width.
     */
    @Children private final WriteLocalNode[] writeSlots;
    @Children private final RubyNode[] conditions;
    /**
     * writeLeftSlot and leftCondition are used together, as are the right pair: when the writer is
     * null, its condition is never executed.
     */
    @Child private WriteLocalNode writeLeftSlot;
    @Child private RubyNode leftCondition;
    @Child private WriteLocalNode writeRightSlot;
    @Child private RubyNode rightCondition;
    @Child private BooleanCastNode booleanCastNode = BooleanCastNode.create();

    public ArrayFindPatternNode(WriteLocalNode[] writeSlots, RubyNode[] conditions, WriteLocalNode writeLeftSlot,
            RubyNode leftCondition, WriteLocalNode writeRightSlot, RubyNode rightCondition) {
        this.writeSlots = writeSlots;
        this.conditions = conditions;
        this.writeLeftSlot = writeLeftSlot;
        this.leftCondition = leftCondition;
        this.writeRightSlot = writeRightSlot;
        this.rightCondition = rightCondition;
    }

    abstract RubyNode getValueNode();

    @Specialization(limit = "storageStrategyLimit()")
    protected boolean findPattern(VirtualFrame frame, RubyArray array,
            @Bind("array.getStore()") Object store,
            @CachedLibrary("store") ArrayStoreLibrary stores,
            @Cached ReadSliceNormalizedNode readSliceNormalizedNode) {
        final int length = writeSlots.length;
        // Example: size 5 with two middle patterns tries starts 0 to 3, and the last window covers
        // indexes 3 and 4. An array shorter than the window gives false without running any
        // condition.
        for (int start = 0; start + length <= array.size; start++) {
            if (matchesAt(frame, store, stores, start)) {
                if (writeLeftSlot != null) {
                    writeLeftSlot.assign(frame, readSliceNormalizedNode.executeReadSlice(array, 0, start));
                    if (!booleanCastNode.executeToBoolean(leftCondition.execute(frame))) {
                        return false;
                    }
                }
                if (writeRightSlot != null) {
                    // Example: a match at start 1 of width 2 in a size-5 array writes pre as the
                    // slice from 0 with length 1, and post as the slice from 3 with length 2.
                    writeRightSlot.assign(frame, readSliceNormalizedNode
                            .executeReadSlice(array, start + length, array.size - start - length));
                    return booleanCastNode.executeToBoolean(rightCondition.execute(frame));
                }
                return true;
            }
        }
        return false;
    }

    @ExplodeLoop
    private boolean matchesAt(VirtualFrame frame, Object store, ArrayStoreLibrary stores, int start) {
        // The loop is exploded because writeSlots.length is fixed per node. It stops at the first
        // failing condition, and the slots written before that keep their values.
        for (int n = 0; n < writeSlots.length; n++) {
            writeSlots[n].assign(frame, stores.read(store, start + n));
            if (!booleanCastNode.executeToBoolean(conditions[n].execute(frame))) {
                return false;
            }
        }
        return true;
    }

}

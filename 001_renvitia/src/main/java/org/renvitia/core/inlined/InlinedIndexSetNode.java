/*
 * Writes array[index] = value in place for a RubyArray and an int index when the method found for
 * []= is the core one; the index is normalized into a bound value that the guard requires to be at
 * least 0, so a frozen array or an index still negative after counting from the end goes to the
 * general call, which is rebuilt from the receiver and both operand nodes.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Bind;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayWriteNormalizedNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

/**
 * Inline array[index] = value for an Integer index inside or after the array, while Array#[]= is
 * the core method.
 */
@NodeChild(value = "receiver", type = RubyNode.class)
@NodeChild(value = "operand1", type = RubyNode.class)
@NodeChild(value = "operand2", type = RubyNode.class)
public abstract class InlinedIndexSetNode extends InlinedOperationNode {

    public InlinedIndexSetNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters);
    }

    protected abstract RubyNode getReceiver();

    protected abstract RubyNode getOperand1();

    protected abstract RubyNode getOperand2();

    @Specialization(
            guards = {
                    "lookupNode.lookupProtected(frame, array, \"[]=\") == coreMethods().ARRAY_INDEX_SET",
                    "normalizedIndex >= 0" },
            assumptions = "assumptions")
    protected Object arrayWrite(VirtualFrame frame, RubyArray array, int index, Object value,
            @Cached LookupMethodOnSelfNode lookupNode,
            @Cached ConditionProfile denormalized,
            @Bind("normalize(array, index, denormalized)") int normalizedIndex,
            @Cached ArrayWriteNormalizedNode writeNode) {
        // The index may lie inside the array or at or past its end; what the write does in either
        // case is up to the write node.
        return writeNode.executeWrite(array, normalizedIndex, value);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object array, Object index, Object value) {
        // The receiver node, the index and value nodes as the two arguments, and nil as block
        // rebuild the full call, followed by the three evaluated values.
        return rewriteAndCallWithBlock(
                frame,
                getReceiver(),
                new RubyNode[]{ getOperand1(), getOperand2() },
                array,
                nil,
                index,
                value);
    }

    /**
     * The index to write, or -1 for a frozen array, which the call then refuses with FrozenError.
     */
    protected static int normalize(RubyArray array, int index, ConditionProfile denormalized) {
        // The frozen check comes first, so a frozen array never reaches the write node, whatever
        // the index.
        if (RubyLibrary.getUncached().isFrozen(array)) {
            return -1;
        }
        if (denormalized.profile(index < 0)) {
            // With size 3, index -1 becomes 2 and -4 becomes -1, which fails the guard.
            index += array.size;
        }
        return index;
    }
}

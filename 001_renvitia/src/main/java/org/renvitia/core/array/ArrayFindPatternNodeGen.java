/*
 * Matches a Ruby array value against a find pattern. Each call first evaluates valueNode. When the
 * result is a RubyArray and the cached children are ready, it calls findPattern directly.
 * Otherwise it leaves compiled code, and executeAndSpecialize builds and publishes a dispatched
 * ArrayStoreLibrary and a ReadSliceNormalizedNode, sets the active bit and then calls findPattern.
 * Any non-array value raises UnsupportedSpecializationException.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyNode;
import org.renvitia.language.locals.WriteLocalNode;

@GeneratedBy(ArrayFindPatternNode.class)
public final class ArrayFindPatternNodeGen extends ArrayFindPatternNode {

    /**
     * Produces the value being matched; it is evaluated exactly once per execute, before any state
     * check.
     */
    @Node.Child private RubyNode valueNode;
    @Node.Child private ArrayStoreLibrary stores;
    @Node.Child private ArrayIndexNodes.ReadSliceNormalizedNode readSliceNormalizedNode;

    /**
     * Bit 0 marks findPattern as active. Compiled code treats this field as a constant, so
     * changing it requires the invalidation done before specializing.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_FACTORY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    private ArrayFindPatternNodeGen(WriteLocalNode[] writeSlots, RubyNode[] conditions, WriteLocalNode writeLeftSlot, RubyNode leftCondition, WriteLocalNode writeRightSlot, RubyNode rightCondition, RubyNode valueNode) {
        super(writeSlots, conditions, writeLeftSlot, leftCondition, writeRightSlot, rightCondition);
        this.valueNode = valueNode;
    }

    @Override
    RubyNode getValueNode() {
        return this.valueNode;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        // Read once so every check in this call sees the same snapshot of the state.
        int state_0 = stateBits;
        Object array = valueNode.execute(frameValue);
        if (state_0 != 0 /* is-active */ && array instanceof RubyArray) {
            RubyArray array0_ = (RubyArray) array;
            ArrayStoreLibrary stores__ = stores;
            // Both cached children must already be in place; if either is still null, control
            // falls through to specialization.
            if (stores__ != null) {
                ArrayIndexNodes.ReadSliceNormalizedNode readSliceNormalizedNode__ = this.readSliceNormalizedNode;
                if (readSliceNormalizedNode__ != null) {
                    {
                        Object array_arrayStore__ = (array0_.getStore());
                        return findPattern(frameValue, array0_, array_arrayStore__, stores__, readSliceNormalizedNode__);
                    }
                }
            }
        }
        // Compiled code assumed the old stateBits and children, so it is discarded before they
        // change.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        // The value already computed is passed on, so valueNode is not executed a second time.
        return executeAndSpecialize(frameValue, array);
    }

    private boolean executeAndSpecialize(VirtualFrame frameValue, Object array) {
        int state_0 = stateBits;
        if (array instanceof RubyArray) {
            RubyArray array0_ = (RubyArray) array;
            Object array_arrayStore__shared0__ = (array0_.getStore());
            // The library dispatches over up to storageStrategyLimit() store kinds, and insert
            // adopts it as a child of this node.
            ArrayStoreLibrary stores__shared4__ = (ArrayStoreLibrary) insert((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_FACTORY.createDispatched((ArrayGuards.storageStrategyLimit()))));
            Objects.requireNonNull(stores__shared4__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // Makes the child's construction visible before the field that publishes it, so a
            // concurrent reader never sees a half-built node.
            VarHandle.storeStoreFence();
            this.stores = stores__shared4__;
            ArrayIndexNodes.ReadSliceNormalizedNode readSliceNormalizedNode__shared1__ = (ArrayIndexNodes.ReadSliceNormalizedNode) insert((ArrayIndexNodes.ReadSliceNormalizedNode.create()));
            Objects.requireNonNull(readSliceNormalizedNode__shared1__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.readSliceNormalizedNode = readSliceNormalizedNode__shared1__;
            // The active bit is set only after both children are stored.
            state_0 = stateBits = state_0 | 0b1 /* add-active findPattern */;
            return findPattern(frameValue, array0_, array_arrayStore__shared0__, stores__shared4__, readSliceNormalizedNode__shared1__);
        }
        // Reached for any value that is not a RubyArray, including null; the exception reports
        // valueNode and the offending value.
        throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, array);
    }

    public static ArrayFindPatternNode create(WriteLocalNode[] writeSlots, RubyNode[] conditions, WriteLocalNode writeLeftSlot, RubyNode leftCondition, WriteLocalNode writeRightSlot, RubyNode rightCondition, RubyNode valueNode) {
        return new ArrayFindPatternNodeGen(writeSlots, conditions, writeLeftSlot, leftCondition, writeRightSlot, rightCondition, valueNode);
    }
}

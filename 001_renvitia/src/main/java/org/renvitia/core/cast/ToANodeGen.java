/*
 * Converts a child's value to a RubyArray with a node that specializes itself on the values it
 * meets: a RubyArray goes straight to toA, and any other value goes to coerceObject with a cached
 * DispatchNode. Both execute paths read the bits in state_0_ that record which cases have been
 * seen. A value no active case accepts drops to the interpreter, invalidating compiled code, and
 * executeAndSpecialize sets the matching bit, for a non-array first creating the dispatch node,
 * then returns the result.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyBaseNodeWithExecute;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(ToANode.class)
@SuppressWarnings("unused")
public final class ToANodeGen extends ToANode {

    @Node.Child private RubyBaseNodeWithExecute childNode_;
    /**
     * Bit 0b1 marks the RubyArray case active and 0b10 the coercion case; zero means no value has
     * been seen yet. Compiled code treats it as a constant, so each change must go through the
     * invalidation before executeAndSpecialize.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;

    /**
     * Stays null until the first non-array value, then is created once and reused; the fast paths
     * check it for null before use.
     */
    @Node.Child private DispatchNode coerceObject_toAryNode_;

    private ToANodeGen(RubyBaseNodeWithExecute childNode) {
        this.childNode_ = childNode;
    }

    @Override
    RubyBaseNodeWithExecute getChildNode() {
        return this.childNode_;
    }

    @Override
    public RubyArray executeToA(Object childValue) {
        int state_0 = state_0_;
        if (state_0 != 0 /* is-active */) {
            // With state 0b11, a RubyArray takes this branch and any other value falls to the
            // coercion check below.
            if ((state_0 & 0b1) != 0 /* is-state_0 toA(RubyArray) */ && childValue instanceof RubyArray) {
                RubyArray arrayValue = (RubyArray) childValue;
                return toA(arrayValue);
            }
            if ((state_0 & 0b10) != 0 /* is-state_0 coerceObject(Object, DispatchNode) */) {
                DispatchNode toAryNodeValue = this.coerceObject_toAryNode_;
                if (toAryNodeValue != null) {
                    if (!RubyGuards.isRubyArray(childValue)) {
                        return coerceObject(childValue, toAryNodeValue);
                    }
                }
            }
        }
        // Discards compiled code that assumed the old state, so it is rebuilt with the new bit.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(childValue);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_0 = state_0_;
        // The child runs once, before the state checks, so its value can be passed on to
        // executeAndSpecialize without running it again.
        Object child0Value_ = this.childNode_.execute(frameValue);
        if (state_0 != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-state_0 toA(RubyArray) */ && child0Value_ instanceof RubyArray) {
                RubyArray arrayValue = (RubyArray) child0Value_;
                return toA(arrayValue);
            }
            if ((state_0 & 0b10) != 0 /* is-state_0 coerceObject(Object, DispatchNode) */) {
                DispatchNode toAryNodeValue = this.coerceObject_toAryNode_;
                if (toAryNodeValue != null) {
                    if (!RubyGuards.isRubyArray(child0Value_)) {
                        return coerceObject(child0Value_, toAryNodeValue);
                    }
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(child0Value_);
    }

    private RubyArray executeAndSpecialize(Object childValue) {
        int state_0 = state_0_;
        if (childValue instanceof RubyArray) {
            RubyArray arrayValue = (RubyArray) childValue;
            state_0 = state_0 | 0b1 /* add-state_0 toA(RubyArray) */;
            state_0_ = state_0;
            return toA(arrayValue);
        }
        if (!RubyGuards.isRubyArray(childValue)) {
            // Insert adopts the new node as a child of this one.
            DispatchNode toAryNodeValue = this.insert((DispatchNode.create()));
            Objects.requireNonNull(toAryNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // Orders the stores so a thread that reads a non-null field sees a fully built node.
            VarHandle.storeStoreFence();
            this.coerceObject_toAryNode_ = toAryNodeValue;
            state_0 = state_0 | 0b10 /* add-state_0 coerceObject(Object, DispatchNode) */;
            state_0_ = state_0;
            return coerceObject(childValue, toAryNodeValue);
        }
        // Reached only when the value is not a RubyArray instance yet RubyGuards.isRubyArray
        // accepts it.
        throw new UnsupportedSpecializationException(this, new Node[] {this.childNode_}, childValue);
    }

    public static ToANode create(RubyBaseNodeWithExecute childNode) {
        return new ToANodeGen(childNode);
    }

}

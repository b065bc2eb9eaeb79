/*
 * Reduces an argument array to a single value. It uses castNil when RubyGuards.noArguments holds,
 * castSingle when RubyGuards.singleArgument holds, and castMany when neither does. Each case seen
 * sets a bit in state_. executeSingleValue tries only the cases whose bits are set, then falls
 * back to executeAndSpecialize, which sets the bit and runs the case.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.language.RubyGuards;

@GeneratedBy(SingleValueCastNode.class)
public final class SingleValueCastNodeGen extends SingleValueCastNode {

    /**
     * Bits 0b1, 0b10 and 0b100 mark castNil, castSingle and castMany. Zero means no call has
     * specialized the node yet.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private SingleValueCastNodeGen() {
    }

    @Override
    public Object executeSingleValue(Object[] arguments) {
        int state = state_;
        if (state != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-active castNil(arguments) */ && RubyGuards.noArguments(arguments)) {
                return castNil(arguments);
            }
            if ((state & 0b10) != 0 /* is-active castSingle(arguments) */ && RubyGuards.singleArgument(arguments)) {
                return castSingle(arguments);
            }
            // castMany accepts only arrays that fail both earlier guards, so it cannot take an
            // array that castNil or castSingle should handle.
            if ((state & 0b100) != 0 /* is-active castMany(arguments) */ && !RubyGuards.noArguments(arguments) && !RubyGuards.singleArgument(arguments)) {
                return castMany(arguments);
            }
        }
        // Reached when no active case matches. Compiled code is invalidated because state_ is
        // about to change.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments);
    }

    private Object executeAndSpecialize(Object[] arguments) {
        int state = state_;
        if (RubyGuards.noArguments(arguments)) {
            state_ = state = state | 0b1 /* add-active castNil(arguments) */;
            return castNil(arguments);
        } else if (RubyGuards.singleArgument(arguments)) {
            state_ = state = state | 0b10 /* add-active castSingle(arguments) */;
            return castSingle(arguments);
        } else if (!RubyGuards.noArguments(arguments) && !RubyGuards.singleArgument(arguments)) {
            state_ = state = state | 0b100 /* add-active castMany(arguments) */;
            return castMany(arguments);
        } else {
            throw new UnsupportedSpecializationException(this, new Node[] {null}, arguments);
        }
    }

    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    public static SingleValueCastNode create() {
        return new SingleValueCastNodeGen();
    }

}

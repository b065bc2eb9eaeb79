/*
 * Evaluates its child node and picks one of two outcomes: doDefault when the child yields
 * NotProvided, and doProvided when RubyGuards.wasProvided accepts the value. Cases that have been
 * taken accumulate in state_. execute tries those first and otherwise falls back to
 * executeAndSpecialize, which adds the matching case and runs it. The default value passed to
 * create is handed to the superclass.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

@GeneratedBy(DefaultValueNode.class)
public final class DefaultValueNodeGen extends DefaultValueNode {

    @Child private RubyNode value_;
    /**
     * Bit 0 marks doDefault and bit 1 marks doProvided; no cast codes are stored, so getCost can
     * test the whole int without masking.
     */
    @CompilationFinal private int state_;

    private DefaultValueNodeGen(Object defaultValue, RubyNode value) {
        super(defaultValue);
        this.value_ = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // The child runs once, before any case check, so its side effects happen exactly once
        // whichever path is taken, including respecialization.
        Object valueValue_ = this.value_.execute(frameValue);
        if ((state & 0b11) != 0 /* is-active doDefault(NotProvided) || doProvided(Object) */) {
            if ((state & 0b01) != 0 /* is-state_0 doDefault(NotProvided) */ && (valueValue_ instanceof NotProvided)) {
                NotProvided valueValue__ = (NotProvided) valueValue_;
                return doDefault(valueValue__);
            }
            if ((state & 0b10) != 0 /* is-state_0 doProvided(Object) */ && RubyGuards.wasProvided(valueValue_)) {
                return doProvided(valueValue_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(valueValue_);
    }

    private Object executeAndSpecialize(Object valueValue) {
        int state = state_;
        // NotProvided is checked before wasProvided, so doDefault wins whenever both would accept
        // the value.
        if (valueValue instanceof NotProvided) {
            NotProvided valueValue_ = (NotProvided) valueValue;
            state_ = state = state | 0b1 /* add-state_0 doDefault(NotProvided) */;
            return doDefault(valueValue_);
        }
        if (RubyGuards.wasProvided(valueValue)) {
            state_ = state = state | 0b10 /* add-state_0 doProvided(Object) */;
            return doProvided(valueValue);
        }
        // Reached only when the value is neither NotProvided nor accepted by wasProvided; value_
        // is reported as the node that produced it.
        throw new UnsupportedSpecializationException(this, new Node[] {this.value_}, valueValue);
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-state */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static DefaultValueNode create(Object defaultValue, RubyNode value) {
        return new DefaultValueNodeGen(defaultValue, value);
    }
}

/*
 * Evaluates child_ and turns the result into a splat value by its type. Nil goes to splatNil, a
 * RubyArray to splat(frame, array), and any other value to splat together with a DispatchNode
 * child. The language, nil behaviour and useToAry flag go to the superclass constructor. Each
 * handled type sets a bit in state_. Unseen types go through executeAndSpecialize, which changes
 * state and children under the node lock and releases it before the chosen handler runs.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(SplatCastNode.class)
public final class SplatCastNodeGen extends SplatCastNode {

    @Child private RubyNode child_;
    /**
     * Bit 0b1 is splatNil, 0b10 is the array splat and 0b100 is the general splat. The field is
     * volatile because it is written under the lock but read without it.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Created only when the general case is first taken, and null until then.
     */
    @Child private DispatchNode splat1_toArrayNode_;

    private SplatCastNodeGen(RubyLanguage language, NilBehavior nilBehavior, boolean useToAry, RubyNode child) {
        super(language, nilBehavior, useToAry);
        this.child_ = child;
    }

    @Override
    public RubyNode getChild() {
        return child_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object childValue = child_.execute(frameValue);
        if ((state & 0b1) != 0 /* is-active splatNil(frame, nilValue) */ && childValue instanceof Nil) {
            Nil nilValue_ = (Nil) childValue;
            return splatNil(frameValue, nilValue_);
        } else if ((state & 0b10) != 0 /* is-active splat(frame, arrayValue) */ && childValue instanceof RubyArray) {
            RubyArray arrayValue_ = (RubyArray) childValue;
            return splat(frameValue, arrayValue_);
        } else if ((state & 0b100) != 0 /* is-active splat(frame, value, splat1_toArrayNode_) */ && !RubyGuards.isNil(childValue) && !RubyGuards.isRubyArray(childValue)) {
            return splat(frameValue, childValue, splat1_toArrayNode_);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, childValue);
        }
    }

    private Object executeAndSpecialize(VirtualFrame frame, Object childValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        try {
            if (childValue instanceof Nil) {
                Nil nilValue_ = (Nil) childValue;
                state_ = state = state | 0b1 /* add-active splatNil(frame, nilValue_) */;
                // The lock is dropped before the handler runs. hasLock lets the finally block
                // release it only if something throws while it is still held.
                lock.unlock();
                hasLock = false;
                return splatNil(frame, nilValue_);
            } else if (childValue instanceof RubyArray) {
                RubyArray arrayValue_ = (RubyArray) childValue;
                state_ = state = state | 0b10 /* add-active splat(frame, arrayValue_) */;
                lock.unlock();
                hasLock = false;
                return splat(frame, arrayValue_);
            } else if (!RubyGuards.isNil(childValue) && !RubyGuards.isRubyArray(childValue)) {
                // insert adopts the new DispatchNode into this tree. The node is stored before the
                // volatile state_ write, so a reader that sees bit 0b100 finds it in place.
                this.splat1_toArrayNode_ = (DispatchNode) super.insert((DispatchNode.create()));
                state_ = state = state | 0b100 /* add-active splat(frame, value, splat1_toArrayNode_) */;
                lock.unlock();
                hasLock = false;
                return splat(frame, childValue, splat1_toArrayNode_);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {this.child_}, childValue);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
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

    public static SplatCastNode create(RubyLanguage language, NilBehavior nilBehavior, boolean useToAry, RubyNode child) {
        return new SplatCastNodeGen(language, nilBehavior, useToAry, child);
    }

}

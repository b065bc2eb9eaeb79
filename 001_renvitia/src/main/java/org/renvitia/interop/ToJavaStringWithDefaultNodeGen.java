/*
 * Converts an optional argument to a Java string: a NotProvided value takes doDefault, and any
 * value for which RubyGuards.wasProvided holds goes through doProvided with a ToJavaStringNode
 * child built on first use. stateBits records the active paths, 0b1 for the default and 0b10 for
 * the provided one; a miss drops to the interpreter and specializes under the node lock, as in
 * ToJavaStringNodeGen.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

@GeneratedBy(ToJavaStringWithDefaultNode.class)
public final class ToJavaStringWithDefaultNodeGen extends ToJavaStringWithDefaultNode {

    @Child private RubyNode value;

    /**
     * Volatile so a specializing thread publishes new bits; each call copies it once into a local.
     */
    @CompilationFinal private volatile int stateBits;

    /**
     * Set only when a provided value first arrives, so a node that only ever sees the default
     * never builds a converter.
     */
    @Child private ToJavaStringNode providedToJavaStringNode;

    private ToJavaStringWithDefaultNodeGen(String defaultValue, RubyNode value) {
        super(defaultValue);
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_0 = stateBits;
        Object valueValue_ = this.value.execute(frameValue);
        if ((state_0 & 0b11) != 0 /* is-active value:ToJavaStringWithDefaultNode.doDefault(NotProvided)/value:ToJavaStringWithDefaultNode.doProvided(Object, ToJavaStringNode) */) {
            // The NotProvided test runs first, so a NotProvided value takes the default path
            // whenever that bit is active.
            if ((state_0 & 0b1) != 0 /* is-active value:ToJavaStringWithDefaultNode.doDefault(NotProvided) */ && (valueValue_ instanceof NotProvided)) {
                NotProvided valueValue__ = (NotProvided) valueValue_;
                return doDefault(valueValue__);
            }
            if ((state_0 & 0b10) != 0 /* is-active value:ToJavaStringWithDefaultNode.doProvided(Object, ToJavaStringNode) */ && (RubyGuards.wasProvided(valueValue_))) {
                return doProvided(valueValue_, this.providedToJavaStringNode);
            }
        }
        // Compiled code is discarded before the state grows so it is recompiled with the new path.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(valueValue_);
    }

    private String executeAndSpecialize(Object valueValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state_0 = stateBits;
            if (valueValue instanceof NotProvided) {
                NotProvided valueValue_ = (NotProvided) valueValue;
                state_0 = state_0 | 0b1 /* add-active value:ToJavaStringWithDefaultNode.doDefault(NotProvided) */;
                stateBits = state_0;
                lock.unlock();
                hasLock = false;
                return doDefault(valueValue_);
            } else if (RubyGuards.wasProvided(valueValue)) {
                // Each pass through here inserts a fresh converter and replaces any earlier one.
                this.providedToJavaStringNode = (ToJavaStringNode) super.insert(ToJavaStringNode.create());
                state_0 = state_0 | 0b10 /* add-active value:ToJavaStringWithDefaultNode.doProvided(Object, ToJavaStringNode) */;
                stateBits = state_0;
                lock.unlock();
                hasLock = false;
                return doProvided(valueValue, this.providedToJavaStringNode);
            }
            // A value that passes neither test raises this error, naming the child node.
            throw new UnsupportedSpecializationException(this, new Node[] {this.value}, valueValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_0 = stateBits;
        // One active bit means monomorphic; both bits (0b11) make the node polymorphic.
        if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
            if (state_0 == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ToJavaStringWithDefaultNode create(String defaultValue, RubyNode value) {
        return new ToJavaStringWithDefaultNodeGen(defaultValue, value);
    }

}

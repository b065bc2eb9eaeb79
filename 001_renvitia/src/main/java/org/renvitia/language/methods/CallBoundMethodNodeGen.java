/*
 * Calls a bound method object by handing the receiver, arguments and block argument to call,
 * together with a ProcOrNullNode and a CallInternalMethodNode. The first execution creates and
 * adopts those two children under the node lock and sets bit 0 of specializationState. Later
 * executions see the bit and call directly. getUncached returns a shared instance that uses the
 * uncached versions of both helpers instead.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.cast.ProcOrNullNode;
import org.renvitia.core.cast.ProcOrNullNodeGen;
import org.renvitia.core.method.RubyMethod;

@GeneratedBy(CallBoundMethodNode.class)
@SuppressWarnings("unused")
public final class CallBoundMethodNodeGen extends CallBoundMethodNode {

    /**
     * Zero until the first call has built the child nodes, one afterwards. It is volatile, so a
     * thread that reads one also sees the children written before it.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationState;

    @Node.Child private ProcOrNullNode procOrNullNode;
    @Node.Child private CallInternalMethodNode callInternalMethodNode;

    private CallBoundMethodNodeGen() {
    }

    @Override
    public Object executeCallBoundMethod(RubyMethod receiver, Object[] rubyArgs, Object blockArgument) {
        int state = this.specializationState;
        if (state != 0 /* is-active call(RubyMethod, Object[], Object, ProcOrNullNode, CallInternalMethodNode) */) {
            return call(receiver, rubyArgs, blockArgument, this.procOrNullNode, this.callInternalMethodNode);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(receiver, rubyArgs, blockArgument);
    }

    private Object executeAndSpecialize(RubyMethod receiver, Object[] rubyArgs, Object blockArgument) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = this.specializationState;
            {
                // The children must be inserted before the state bit is published, because the
                // fast path reads them as soon as the bit is set.
                this.procOrNullNode = super.insert(ProcOrNullNode.create());
                this.callInternalMethodNode = super.insert(CallInternalMethodNode.create());
                state = state | 0b1 /* add-active call(RubyMethod, Object[], Object, ProcOrNullNode, CallInternalMethodNode) */;
                this.specializationState = state;
                // The lock is dropped before call runs, so the method body does not execute while
                // the lock is held.
                lock.unlock();
                hasLock = false;
                return call(receiver, rubyArgs, blockArgument, this.procOrNullNode, this.callInternalMethodNode);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = specializationState;
        if (state == 0b0 /* is-active uninitialized */) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    public static CallBoundMethodNode create() {
        return new CallBoundMethodNodeGen();
    }

    public static CallBoundMethodNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(CallBoundMethodNode.class)
    private static final class Uncached extends CallBoundMethodNode {

        /**
         * Runs behind a compilation boundary and cannot be adopted into a tree, so the single
         * static instance can be handed out by getUncached; it has no state to specialize.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object executeCallBoundMethod(RubyMethod receiver, Object[] rubyArgs, Object blockArgument) {
            return call(receiver, rubyArgs, blockArgument, ProcOrNullNodeGen.getUncached(), CallInternalMethodNodeGen.getUncached());
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }
    }

    private static final CallBoundMethodNodeGen.Uncached UNCACHED = new CallBoundMethodNodeGen.Uncached();

}

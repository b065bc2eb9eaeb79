/*
 * Handles a value being stored into a RubyDynamicObject by asking a child IsSharedNode whether the
 * object is shared. Unshared objects go to propagateNotShared, and shared ones go to
 * propagateShared together with a WriteBarrierNode child. Both strategies can be active at once,
 * recorded as bits 0 and 1 of stateBits. executeAndSpecialize runs under the node lock, probing
 * the object with a fresh IsSharedNode when no active strategy answers and creating the write
 * barrier child when the shared strategy is first enabled. getUncached returns a stateless node
 * that decides each call with the uncached IsSharedNode and WriteBarrierNode.
 */
package org.renvitia.language.objects.shared;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.RubyDynamicObject;

@GeneratedBy(PropagateSharingNode.class)
public final class PropagateSharingNodeGen extends PropagateSharingNode {

    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bit 0 enables the not-shared path and bit 1 the shared path; both can be set, and 0 forces
     * the first call into executeAndSpecialize.
     */
    @CompilationFinal private volatile int stateBits;

    @Override
    public void executePropagate(RubyDynamicObject object, Object value) {
        int state = stateBits;
        if (state != 0) {
            if ((state & 0b1) != 0 /* is-active propagateNotShared(RubyDynamicObject, Object, IsSharedNode) */) {
                // isSharedNode is assigned before either bit is first set, so it is non-null here;
                // the two branches test opposite results of the same query.
                if (!isSharedNode.executeIsShared(object)) {
                    propagateNotShared(object, value, isSharedNode);
                    return;
                }
            }
            if ((state & 0b10) != 0 /* is-active propagateShared(RubyDynamicObject, Object, IsSharedNode, WriteBarrierNode) */) {
                if (isSharedNode.executeIsShared(object)) {
                    propagateShared(object, value, isSharedNode, writeBarrierNode);
                    return;
                }
            }
        }
        // Neither active branch matched, so compiled code is dropped and the call goes to
        // executeAndSpecialize.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(object, value);
    }

    /**
     * Runs under the node lock, trying the not-shared strategy first and then the shared one. The
     * lock is released before the chosen propagate method runs, and the finally block unlocks only
     * if hasLock is still true.
     */
    private void executeAndSpecialize(RubyDynamicObject object, Object value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = stateBits;
        try {
            boolean notSharedFound = false;
            if ((state & 0b1) != 0 /* is-active propagateNotShared(RubyDynamicObject, Object, IsSharedNode) */) {
                if (!isSharedNode.executeIsShared(object)) {
                    notSharedFound = true;
                }
            }
            if (!notSharedFound) {
                // A fresh IsSharedNode probes the object when no active child answered; it becomes
                // isSharedNode only if that field is still null, so the child is set once.
                IsSharedNode notSharedIsShared = super.insert(IsSharedNode.create());
                if (notSharedFound = !notSharedIsShared.executeIsShared(object) && (state & 0b1) == 0) {
                    if (isSharedNode == null) {
                        notSharedIsShared = super.insert(notSharedIsShared);
                        isSharedNode = notSharedIsShared;
                    }
                    state |= 0b1 /* add-active propagateNotShared(RubyDynamicObject, Object, IsSharedNode) */;
                    stateBits = state;
                }
            }
            if (notSharedFound) {
                lock.unlock();
                hasLock = false;
                propagateNotShared(object, value, isSharedNode);
                return;
            }
            boolean sharedFound = false;
            if ((state & 0b10) != 0 /* is-active propagateShared(RubyDynamicObject, Object, IsSharedNode, WriteBarrierNode) */) {
                if (isSharedNode.executeIsShared(object)) {
                    sharedFound = true;
                }
            }
            if (!sharedFound) {
                IsSharedNode sharedIsShared = super.insert(IsSharedNode.create());
                if (sharedFound = sharedIsShared.executeIsShared(object) && (state & 0b10) == 0) {
                    if (isSharedNode == null) {
                        sharedIsShared = super.insert(sharedIsShared);
                        isSharedNode = sharedIsShared;
                    }
                    // The write barrier child is created only when the shared strategy is first
                    // enabled, and it stays null until then.
                    writeBarrierNode = super.insert(WriteBarrierNode.create());
                    state |= 0b10 /* add-active propagateShared(RubyDynamicObject, Object, IsSharedNode, WriteBarrierNode) */;
                    stateBits = state;
                }
            }
            if (sharedFound) {
                lock.unlock();
                hasLock = false;
                propagateShared(object, value, isSharedNode, writeBarrierNode);
            } else {
                // Reached only when neither guard held for this object on this call.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, object, value);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * One set bit gives MONOMORPHIC and both give POLYMORPHIC: for state 0b11, 0b11 & 0b10 is
     * 0b10, which is non-zero.
     */
    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-active propagateNotShared(RubyDynamicObject, Object, IsSharedNode) */ || (state & (state - 1)) == 0 /* is-single-active propagateShared(RubyDynamicObject, Object, IsSharedNode, WriteBarrierNode) */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * One child serves both strategies.
     */
    @Child private IsSharedNode isSharedNode;
    /**
     * Null until the shared strategy is first enabled.
     */
    @Child private WriteBarrierNode writeBarrierNode;

    private PropagateSharingNodeGen() {
    }

    public static PropagateSharingNode create() {
        return new PropagateSharingNodeGen();
    }

    public static PropagateSharingNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(PropagateSharingNode.class)
    private static final class Uncached extends PropagateSharingNode {

        /**
         * Behind a TruffleBoundary and without state, so each call asks the uncached IsSharedNode
         * afresh.
         */
        @Override
        @TruffleBoundary
        public void executePropagate(RubyDynamicObject object, Object value) {
            if (!IsSharedNodeGen.getUncached().executeIsShared(object)) {
                propagateNotShared(object, value, IsSharedNodeGen.getUncached());
                return;
            }
            if (IsSharedNodeGen.getUncached().executeIsShared(object)) {
                propagateShared(object, value, IsSharedNodeGen.getUncached(), WriteBarrierNodeGen.getUncached());
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, object, value);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false keeps the single shared instance out of any node tree.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

    }
}

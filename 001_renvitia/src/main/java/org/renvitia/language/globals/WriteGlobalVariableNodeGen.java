/*
 * Performs a global-variable assignment: the child value is evaluated, then one of three write
 * strategies is chosen from the variable's storage, namely a plain store, a hook call with any
 * setter arity other than 2, or a hook call with arity 2 that also gets a special-variable-storage
 * node. Bits 1, 2 and 4 of state_ record which strategies are active. execute tries them in that
 * order, guarded by each strategy's cached assumption. Otherwise it falls back to
 * executeAndSpecialize, which picks a strategy under the node lock. The remove methods clear a bit
 * so the next specialization can choose again.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.kernel.TruffleKernelNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.yield.YieldNode;

@GeneratedBy(WriteGlobalVariableNode.class)
public final class WriteGlobalVariableNodeGen extends WriteGlobalVariableNode {

    /**
     * Evaluated exactly once per execute, before any dispatch, so a fall back into
     * executeAndSpecialize reuses the computed value instead of re-running the right-hand side.
     */
    @Child private RubyNode value_;
    /**
     * Bit set of active strategies: 0b1 simple write, 0b10 hooks with arity not 2, 0b100 hooks
     * with arity 2; 0 means nothing has been specialized yet.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Storage captured when bit 0b1 was set; only read while that bit is active.
     */
    @CompilerDirectives.CompilationFinal private GlobalVariableStorage writeStorage_;
    @Child private WriteSimpleGlobalVariableNode writeSimpleNode_;
    /**
     * Validity assumption of the storage at specialization time; once it is invalidated, the
     * simple-write path is dropped and specialization runs again.
     */
    @CompilerDirectives.CompilationFinal private com.oracle.truffle.api.Assumption writeAssumption_;
    @Child private WriteHooksCache writeHooksCache_;
    @Child private WriteHooksWithStorageCache writeHooksWithStorageCache_;

    private WriteGlobalVariableNodeGen(String name, RubyNode value) {
        super(name);
        this.value_ = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        // Reads the volatile field once so every check in this call sees the same snapshot of
        // active strategies.
        int state = state_;
        Object value__ = this.value_.execute(frameValue);
        if (state != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-active write(VirtualFrame, Object, GlobalVariableStorage, WriteSimpleGlobalVariableNode) */) {
                if (!com.oracle.truffle.api.Assumption.isValidAssumption(writeAssumption_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // Clears bit 0b1 before respecializing, so executeAndSpecialize re-examines
                    // the storage's current shape rather than trusting the old cached one.
                    removeWrite();
                    return executeAndSpecialize(frameValue, value__);
                }
                assert (writeStorage_.isSimple());
                return write(frameValue,
                                value__,
                                writeStorage_,
                                writeSimpleNode_);
            } else if ((state & 0b10) != 0 /* is-active writeHooks(VirtualFrame, Object, GlobalVariableStorage, int, YieldNode) */) {
                WriteHooksCache s1_ = writeHooksCache_;
                if (s1_ != null) {
                    if (!com.oracle.truffle.api.Assumption.isValidAssumption(s1_.assumption_)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeWriteHooks(s1_);
                        return executeAndSpecialize(frameValue, value__);
                    }
                    assert (s1_.storage.hasHooks());
                    assert (s1_.arity != 2);
                    return writeHooks(frameValue,
                                    value__,
                                    s1_.storage,
                                    s1_.arity,
                                    s1_.yieldNode);
                }
            }
            // A plain if rather than else-if, so when bit 0b10 is set but its cache is null,
            // control still tries the arity-2 strategy before falling back.
            if ((state & 0b100) != 0 /* is-active writeHooksWithStorage(VirtualFrame, Object, GlobalVariableStorage, int, YieldNode, GetSpecialVariableStorage) */) {
                WriteHooksWithStorageCache s2_ = writeHooksWithStorageCache_;
                if (s2_ != null) {
                    if (!com.oracle.truffle.api.Assumption.isValidAssumption(s2_.assumption_)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeWriteHooksWithStorage(s2_);
                        return executeAndSpecialize(frameValue, value__);
                    }
                    assert (s2_.storage.hasHooks());
                    assert (s2_.arity == 2);
                    return writeHooksWithStorage(frameValue,
                                    value__,
                                    s2_.storage,
                                    s2_.arity,
                                    s2_.yieldNode,
                                    s2_.storageNode);
                }
            }
        }
        // No active strategy applied, so the node leaves compiled code and invalidates it before
        // specializing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue,
                        value__);
    }

    /**
     * Picks a strategy for the current storage under the node lock. hasLock tracks whether finally
     * must still unlock, since each successful branch unlocks before performing the write so that
     * hook code never runs while the lock is held.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object valueValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        try {
            {
                // Each block re-reads the storage, so the decision reflects its state at this
                // moment, not at the moment execute started.
                GlobalVariableStorage storage__ = this.getStorage();
                if (storage__.isSimple()) {
                    Assumption validAssumption__ = storage__.getValidAssumption();
                    if (com.oracle.truffle.api.Assumption.isValidAssumption(validAssumption__)) {
                        writeAssumption_ = validAssumption__;
                        // insert adopts the new node as a child of this node so it takes part in
                        // the tree and in compilation.
                        writeSimpleNode_ = super.insert((WriteSimpleGlobalVariableNode.create(name)));
                        writeStorage_ = storage__;
                        // Updates the field and the local together so later branches in this call
                        // would see the added bit.
                        state_ = state = state | 0b1 /* add-active write(VirtualFrame, Object, GlobalVariableStorage, WriteSimpleGlobalVariableNode) */;
                        lock.unlock();
                        hasLock = false;
                        return write(frameValue,
                                        valueValue,
                                        storage__,
                                        writeSimpleNode_);
                    }
                }
            }
            {
                GlobalVariableStorage storage__1 = this.getStorage();
                if (storage__1.hasHooks()) {
                    // Example: a setter arity of 1 or 3 takes this branch, while an arity of
                    // exactly 2 skips it and is handled by the next block.
                    int arity__ = this.setterArity(storage__1);
                    if (arity__ != 2) {
                        Assumption validAssumption__1 = storage__1.getValidAssumption();
                        if (com.oracle.truffle.api.Assumption.isValidAssumption(validAssumption__1)) {
                            // The cache object is inserted first so that children later placed
                            // under it via insertAccessor are adopted into this node's tree.
                            WriteHooksCache s1_ = super.insert(new WriteHooksCache());
                            s1_.storage = storage__1;
                            s1_.arity = arity__;
                            s1_.yieldNode = s1_.insertAccessor(YieldNode.create());
                            s1_.assumption_ = validAssumption__1;
                            // Published only after all cache fields are filled, so execute never
                            // sees a partly set cache once the state bit is visible.
                            writeHooksCache_ = s1_;
                            state_ = state = state | 0b10 /* add-active writeHooks(VirtualFrame, Object, GlobalVariableStorage, int, YieldNode) */;
                            lock.unlock();
                            hasLock = false;
                            return writeHooks(frameValue,
                                            valueValue,
                                            storage__1,
                                            arity__,
                                            s1_.yieldNode);
                        }
                    }
                }
            }
            {
                GlobalVariableStorage storage__2 = this.getStorage();
                if (storage__2.hasHooks()) {
                    int arity__1 = this.setterArity(storage__2);
                    if (arity__1 == 2) {
                        Assumption validAssumption__2 = storage__2.getValidAssumption();
                        if (com.oracle.truffle.api.Assumption.isValidAssumption(validAssumption__2)) {
                            WriteHooksWithStorageCache s2_ = super.insert(new WriteHooksWithStorageCache());
                            s2_.storage = storage__2;
                            s2_.arity = arity__1;
                            s2_.yieldNode = s2_.insertAccessor(YieldNode.create());
                            // Only the arity-2 strategy needs this extra node, which is passed to
                            // writeHooksWithStorage alongside the yield node.
                            s2_.storageNode = s2_.insertAccessor((TruffleKernelNodes.GetSpecialVariableStorage.create()));
                            s2_.assumption_ = validAssumption__2;
                            writeHooksWithStorageCache_ = s2_;
                            state_ = state = state | 0b100 /* add-active writeHooksWithStorage(VirtualFrame, Object, GlobalVariableStorage, int, YieldNode, GetSpecialVariableStorage) */;
                            lock.unlock();
                            hasLock = false;
                            return writeHooksWithStorage(frameValue,
                                            valueValue,
                                            storage__2,
                                            arity__1,
                                            s2_.yieldNode,
                                            s2_.storageNode);
                        }
                    }
                }
            }
            // Reached when the storage is neither simple nor hooked, or when its validity
            // assumption is already invalid; the exception reports value_ and the evaluated value.
            throw new UnsupportedSpecializationException(this,
                            new Node[] {this.value_},
                            valueValue);
        } finally {
            // Unlocks only if no branch already released the lock before returning.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A power-of-two test: 0b100 & 0b011 is 0, so monomorphic, while 0b110 & 0b101 is
            // 0b100, so polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    void removeWrite() {
        Lock lock = getLock();
        lock.lock();
        try {
            // The mask keeps every bit except 0b1, leaving the other strategies active.
            state_ = state_ & 0xfffffffe /* remove-active write(VirtualFrame, Object, GlobalVariableStorage, WriteSimpleGlobalVariableNode) */;
        } finally {
            lock.unlock();
        }
    }

    void removeWriteHooksWithStorage(Object cache) {
        Lock lock = getLock();
        lock.lock();
        try {
            // The mask clears only 0b100; nulling the cache also makes execute skip this strategy
            // if it reads the field later.
            state_ = state_ & 0xfffffffb /* remove-active writeHooksWithStorage(VirtualFrame, Object, GlobalVariableStorage, int, YieldNode, GetSpecialVariableStorage) */;
            writeHooksWithStorageCache_ = null;
        } finally {
            lock.unlock();
        }
    }

    void removeWriteHooks(Object cache) {
        Lock lock = getLock();
        lock.lock();
        try {
            // The mask clears only 0b10, and the cache is dropped so a fresh one is built on the
            // next specialization.
            state_ = state_ & 0xfffffffd /* remove-active writeHooks(VirtualFrame, Object, GlobalVariableStorage, int, YieldNode) */;
            writeHooksCache_ = null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Creates the node for a named global and the expression whose value is assigned.
     */
    public static WriteGlobalVariableNode create(String name, RubyNode value) {
        return new WriteGlobalVariableNodeGen(name, value);
    }

    /**
     * Holds the storage, setter arity, yield node and assumption for the hooks strategy with arity
     * other than 2, all captured together at specialization time.
     */
    @GeneratedBy(WriteGlobalVariableNode.class)
    private static final class WriteHooksCache extends Node {

        @CompilerDirectives.CompilationFinal GlobalVariableStorage storage;
        @CompilerDirectives.CompilationFinal int arity;
        @Child YieldNode yieldNode;
        @CompilerDirectives.CompilationFinal com.oracle.truffle.api.Assumption assumption_;

        WriteHooksCache() {
        }

        @Override
        public NodeCost getCost() {
            // Reports NONE so this holder node does not add to the cost reported for the tree.
            return NodeCost.NONE;
        }

        /**
         * Exposes insert to the enclosing class so the yield node is adopted under this cache
         * node.
         */
        private <T extends com.oracle.truffle.api.nodes.Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }

    /**
     * Same role as WriteHooksCache for the arity-2 strategy, adding the special-variable-storage
     * node that this strategy passes along.
     */
    @GeneratedBy(WriteGlobalVariableNode.class)
    private static final class WriteHooksWithStorageCache extends Node {

        @CompilerDirectives.CompilationFinal GlobalVariableStorage storage;
        @CompilerDirectives.CompilationFinal int arity;
        @Child YieldNode yieldNode;
        @Child TruffleKernelNodes.GetSpecialVariableStorage storageNode;
        @CompilerDirectives.CompilationFinal com.oracle.truffle.api.Assumption assumption_;

        WriteHooksWithStorageCache() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Lets the enclosing class adopt the yield and storage nodes as children of this cache.
         */
        private <T extends com.oracle.truffle.api.nodes.Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }

}

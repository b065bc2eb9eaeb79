/*
 * Reads a global variable by picking one of three read strategies. It picks on first execution and
 * again whenever a cached assumption fails. The strategies are a plain read through a child
 * ReadSimpleGlobalVariableNode for simple storage, a hook read when the getter arity is 0, and a
 * hook read that also gets special-variable storage when the arity is 1. execute tests the bits of
 * state in that order and runs the first active cached strategy. executeAndSpecialize runs under
 * the node lock, takes the first strategy whose guards hold, caches its storage, assumption and
 * child nodes, and sets its bit. The remove methods clear a bit so that the next call specializes
 * again.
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
import org.renvitia.language.yield.YieldNode;

@GeneratedBy(ReadGlobalVariableNode.class)
public final class ReadGlobalVariableNodeGen extends ReadGlobalVariableNode {

    /**
     * Bit set of active strategies: 0b1 simple read, 0b10 zero-arity hooks, 0b100 one-arity hooks;
     * 0 means nothing is cached yet, so execute goes straight to executeAndSpecialize.
     */
    @CompilerDirectives.CompilationFinal private volatile int state;

    /**
     * Storage, child node and valid assumption cached for the simple read; they are only used
     * while bit 0b1 is set.
     */
    @CompilerDirectives.CompilationFinal private GlobalVariableStorage readStorage;
    @Child private ReadSimpleGlobalVariableNode readSimpleNode;
    @CompilerDirectives.CompilationFinal private Assumption readAssumption;

    /**
     * Holder for the zero-arity hook path, kept as a child so its YieldNode is adopted into the
     * tree; removeHooks sets it back to null.
     */
    @Child private ReadHooksData readHooksCache;
    @Child private ReadHooksWithStorageData readHooksWithStorageCache;

    private ReadGlobalVariableNodeGen(String name) {
        super(name);
    }

    @Override
    @SuppressWarnings("unused")
    public Object execute(VirtualFrame frameValue) {
        // State is read once into a local so every check below sees the same value even if another
        // thread updates the field meanwhile.
        int state = this.state;
        if ((state & 0b1) != 0 /* is-active read(GlobalVariableStorage, ReadSimpleGlobalVariableNode, Assumption) */) {
            // An invalidated valid assumption means the cached storage can no longer be relied on
            // to be simple, so the bit is dropped and the strategy is chosen afresh.
            if (!Assumption.isValidAssumption(this.readAssumption)) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeRead();
                return executeAndSpecialize(frameValue);
            }
            assert (this.readStorage.isSimple());
            return read(this.readStorage, this.readSimpleNode);
        }
        if ((state & 0b10) != 0 /* is-active readHooks(VirtualFrame, GlobalVariableStorage, int, YieldNode) */) {
            ReadHooksData s2_ = this.readHooksCache;
            // The bit and the cache field are read here without the lock, and removeHooks nulls
            // the field, so a null cache falls through to the next check.
            if (s2_ != null) {
                if (!Assumption.isValidAssumption(s2_.assumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeHooks(s2_);
                    return executeAndSpecialize(frameValue);
                }
                assert (s2_.storage.hasHooks());
                assert (s2_.arity == 0);
                return readHooks(frameValue, s2_.storage, s2_.arity, s2_.yieldNode);
            }
        }
        if ((state & 0b100) != 0 /* is-active readHooksWithStorage(VirtualFrame, GlobalVariableStorage, int, YieldNode, GetSpecialVariableStorage) */) {
            ReadHooksWithStorageData s3_ = this.readHooksWithStorageCache;
            if (s3_ != null) {
                if (!Assumption.isValidAssumption(s3_.assumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeHooksWithStorage(s3_);
                    return executeAndSpecialize(frameValue);
                }
                assert (s3_.storage.hasHooks());
                assert (s3_.arity == 1);
                return readHooksWithStorage(frameValue, s3_.storage, s3_.arity, s3_.yieldNode, s3_.storageNode);
            }
        }
        // Reached with state 0 or when every active cache was null; the compiled code is
        // invalidated before specializing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue) {
        // The lock serializes specialization with the remove methods and with other threads
        // specializing the same node.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = this.state;
            {
                // First guard: the storage is simple and its valid assumption still holds; only
                // then is the plain read cached.
                GlobalVariableStorage storage__ = (this.getStorage());
                if (storage__.isSimple()) {
                    Assumption assumption0 = (storage__.getValidAssumption());
                    if (Assumption.isValidAssumption(assumption0)) {
                        this.readStorage = storage__;
                        this.readSimpleNode = super.insert(ReadSimpleGlobalVariableNode.create(name));
                        this.readAssumption = assumption0;
                        state = state | 0b1 /* add-active read(GlobalVariableStorage, ReadSimpleGlobalVariableNode, Assumption) */;
                        this.state = state;
                        // The lock is released before the read itself runs, and hasLock is set to
                        // false so the finally block does not unlock a second time.
                        lock.unlock();
                        hasLock = false;
                        return read(storage__, this.readSimpleNode);
                    }
                }
            }

            {
                GlobalVariableStorage storage__ = (this.getStorage());
                if (storage__.hasHooks()) {
                    // getterArity separates the two hook strategies: 0 is handled here and 1 in
                    // the next block, and any other arity falls through to the exception.
                    int arity__ = getterArity(storage__);

                    if (arity__ == 0) {
                        Assumption assumption0 = (storage__.getValidAssumption());
                        if (Assumption.isValidAssumption(assumption0)) {
                            // The holder is inserted first so that it is part of the tree before
                            // its own YieldNode is inserted through insertAccessor.
                            ReadHooksData s2_ = super.insert(new ReadHooksData());
                            s2_.storage = storage__;
                            s2_.arity = (arity__);
                            s2_.yieldNode = s2_.insertAccessor(YieldNode.create());
                            s2_.assumption = (assumption0);
                            this.readHooksCache = s2_;
                            state = state | 0b10 /* add-active readHooks(VirtualFrame, GlobalVariableStorage, int, YieldNode) */;
                            this.state = state;
                            lock.unlock();
                            hasLock = false;
                            return readHooks(frameValue, storage__, arity__, s2_.yieldNode);
                        }
                    }
                }
            }

            {
                GlobalVariableStorage storage__ = (this.getStorage());
                if (storage__.hasHooks()) {
                    int arity__ = getterArity(storage__);

                    if (arity__ == 1) {
                        Assumption assumption0 = (storage__.getValidAssumption());
                        if (Assumption.isValidAssumption(assumption0)) {
                            ReadHooksWithStorageData s3_ = super.insert(new ReadHooksWithStorageData());
                            s3_.storage = storage__;
                            s3_.arity = (arity__);
                            s3_.yieldNode = s3_.insertAccessor(YieldNode.create());
                            s3_.storageNode = s3_.insertAccessor(TruffleKernelNodes.GetSpecialVariableStorage.create());
                            s3_.assumption = (assumption0);
                            this.readHooksWithStorageCache = s3_;
                            state = state | 0b100 /* add-active readHooksWithStorage(VirtualFrame, GlobalVariableStorage, int, YieldNode, GetSpecialVariableStorage) */;
                            this.state = state;
                            lock.unlock();
                            hasLock = false;
                            return readHooksWithStorage(frameValue, storage__, arity__, s3_.yieldNode, s3_.storageNode);
                        }
                    }
                }
            }
            // Reached when the storage is neither simple nor hooked with arity 0 or 1, or when its
            // valid assumption is already invalid.
            throw new UnsupportedSpecializationException(this, new Node[] {}, new Object[] {});
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // state & (state - 1) clears the lowest set bit, so it is 0 only when exactly one bit
            // is set: 0b100 & 0b011 = 0 gives MONOMORPHIC, while 0b110 & 0b101 = 0b100 gives
            // POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Clears only bit 0 with mask 0xfffffffe; readStorage and the other cached fields stay as they
     * are until the next specialization overwrites them.
     */
    void removeRead() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state = state & 0xfffffffe /* remove-active read(GlobalVariableStorage, ReadSimpleGlobalVariableNode, Assumption) */;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears bit 0b100 and drops the holder; the argument is not consulted.
     */
    void removeHooksWithStorage(ReadHooksWithStorageData readHooksWithStorageDataCache) {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state = state & 0xfffffffb /* remove-active readHooksWithStorage(VirtualFrame, GlobalVariableStorage, int, YieldNode, GetSpecialVariableStorage) */;
            this.readHooksWithStorageCache = null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears bit 0b10 and drops the holder; the argument is not consulted.
     */
    void removeHooks(ReadHooksData readHooksDataCache) {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state = state & 0xfffffffd /* remove-active readHooks(VirtualFrame, GlobalVariableStorage, int, YieldNode) */;
            this.readHooksCache = null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Per-specialization data for the zero-arity hook read; it extends Node only so that its
     * YieldNode child is adopted, and getCost returns NONE so it is not counted as a node of its
     * own.
     */
    @GeneratedBy(ReadGlobalVariableNode.class)
    private static final class ReadHooksData extends Node {

        @CompilerDirectives.CompilationFinal GlobalVariableStorage storage;
        @CompilerDirectives.CompilationFinal int arity;
        @Child YieldNode yieldNode;
        @CompilerDirectives.CompilationFinal Assumption assumption;

        ReadHooksData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes the protected insert so the outer node can adopt children into this holder.
            return super.insert(node);
        }

    }

    /**
     * Same as ReadHooksData, plus a GetSpecialVariableStorage child whose result the one-arity
     * hook read needs.
     */
    @GeneratedBy(ReadGlobalVariableNode.class)
    private static final class ReadHooksWithStorageData extends Node {

        @CompilerDirectives.CompilationFinal GlobalVariableStorage storage;
        @CompilerDirectives.CompilationFinal int arity;
        @Child YieldNode yieldNode;
        @Child TruffleKernelNodes.GetSpecialVariableStorage storageNode;
        @CompilerDirectives.CompilationFinal Assumption assumption;

        ReadHooksWithStorageData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }

    /**
     * The only way to build the node; the constructor is private.
     */
    public static ReadGlobalVariableNode create(String name) {
        return new ReadGlobalVariableNodeGen(name);
    }

}

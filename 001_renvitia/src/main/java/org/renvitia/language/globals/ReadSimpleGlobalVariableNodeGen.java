/*
 * Reads a simple global variable's value and folds it to a constant when it can. While the
 * storage's unchanged and valid assumptions both hold, the value is captured once and returned
 * from the cache by readConstant. Once the unchanged assumption fails but the valid one still
 * holds, the storage is cached and read on every call instead. execute tries the constant path and
 * then the plain path. A failed assumption clears that path's bit and re-runs specialization under
 * the node lock.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

@GeneratedBy(ReadSimpleGlobalVariableNode.class)
public final class ReadSimpleGlobalVariableNodeGen extends ReadSimpleGlobalVariableNode {

    /**
     * Bit set of active paths: 0b1 constant read, 0b10 plain storage read; 0 means nothing is
     * cached yet.
     */
    @CompilerDirectives.CompilationFinal private volatile int state;

    @CompilerDirectives.CompilationFinal private GlobalVariableStorage readConstantStorage;
    /**
     * Snapshot of the storage's value taken at specialization; it is returned as is for as long as
     * both readConstant assumptions hold.
     */
    @CompilerDirectives.CompilationFinal private Object readConstantValue;
    @CompilerDirectives.CompilationFinal private Assumption readConstantUnchangedAssumption;
    @CompilerDirectives.CompilationFinal private Assumption readConstantValidAssumption;

    @CompilerDirectives.CompilationFinal private GlobalVariableStorage readStorage;
    @CompilerDirectives.CompilationFinal private Assumption readAssumption;

    private ReadSimpleGlobalVariableNodeGen(String name) {
        super(name);
    }

    @Override
    @SuppressWarnings("unused")
    public Object execute() {
        int state = this.state;
        if ((state & 0b1) != 0 /* is-active readConstant(GlobalVariableStorage, Object, Assumption, Assumption) */) {
            // Both assumptions must still hold: the unchanged one guards the snapshot value and
            // the valid one guards the storage itself.
            if (!Assumption.isValidAssumption(this.readConstantUnchangedAssumption) || !Assumption.isValidAssumption(this.readConstantValidAssumption)) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeReadConstant();
                return executeAndSpecialize();
            }
            return readConstant(this.readConstantStorage, this.readConstantValue);
        } else if ((state & 0b10) != 0 /* is-active read(GlobalVariableStorage, Assumption) */) {
            if (!Assumption.isValidAssumption(this.readAssumption)) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeRead();
                return executeAndSpecialize();
            }
            return read(this.readStorage);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize();
    }

    private Object executeAndSpecialize() {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = this.state;
            {
                GlobalVariableStorage storage__ = (this.getStorage());
                // Specialization prefers the constant path; once the unchanged assumption has been
                // invalidated, this block is skipped and the plain read below is cached instead.
                Assumption unchangedAssumption = (storage__.getUnchangedAssumption());
                if (Assumption.isValidAssumption(unchangedAssumption)) {
                    Assumption validAssumption = (storage__.getValidAssumption());
                    if (Assumption.isValidAssumption(validAssumption)) {
                        this.readConstantStorage = storage__;
                        // The value is taken under the lock and only after both assumptions were
                        // seen valid, so the snapshot matches the assumptions stored with it.
                        this.readConstantValue = (storage__.getValue());
                        this.readConstantUnchangedAssumption = unchangedAssumption;
                        this.readConstantValidAssumption = validAssumption;
                        state = state | 0b1 /* add-active readConstant(GlobalVariableStorage, Object, Assumption, Assumption) */;
                        this.state = state;
                        lock.unlock();
                        hasLock = false;
                        return readConstant(storage__, this.readConstantValue);
                    }
                }
            }

            {
                GlobalVariableStorage storage__ = (this.getStorage());
                // The fallback needs only the valid assumption, so it reads the current value from
                // storage on every call.
                Assumption assumption0 = (storage__.getValidAssumption());
                if (Assumption.isValidAssumption(assumption0)) {
                    this.readStorage = storage__;
                    this.readAssumption = assumption0;
                    state = state | 0b10 /* add-active read(GlobalVariableStorage, Assumption) */;
                    this.state = state;
                    lock.unlock();
                    hasLock = false;
                    return read(storage__);
                }
            }
            // Only reached when the storage's valid assumption is already invalid at the moment of
            // specialization.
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
            // Exactly one bit set means monomorphic: 0b10 & 0b01 = 0, while 0b11 & 0b10 = 0b10
            // gives POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Clears only bit 0; the snapshot and its assumptions stay in the fields until a later
     * specialization overwrites them.
     */
    void removeReadConstant() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state = state & 0xfffffffe /* remove-active readConstant(GlobalVariableStorage, Object, Assumption, Assumption) */;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears only bit 0b10; readStorage and readAssumption are left for the next specialization to
     * overwrite.
     */
    void removeRead() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state = state & 0xfffffffd /* remove-active read(GlobalVariableStorage, Assumption) */;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The only way to build the node; the constructor is private.
     */
    public static ReadSimpleGlobalVariableNode create(String name) {
        return new ReadSimpleGlobalVariableNodeGen(name);
    }

}

/*
 * Writes a value to a simple global variable using one of three strategies chosen at
 * specialization. The keep-constant strategy applies when the new value is reference-equal to the
 * value already stored, and caches up to three such previous values in a linked list. The
 * assume-constant strategy applies when the storage is marked assume-constant and its unchanged
 * and valid assumptions hold. The plain write is guarded only by the valid assumption. execute
 * tries the active strategies in that order and re-runs executeAndSpecialize under the node lock
 * when an assumption fails or no cached value matches. Choosing the plain write sets an exclude
 * bit that stops this node from choosing assume-constant again.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

@GeneratedBy(WriteSimpleGlobalVariableNode.class)
public final class WriteSimpleGlobalVariableNodeGen extends WriteSimpleGlobalVariableNode {

    /**
     * Bit set of active strategies: 0b1 keep-constant, 0b10 assume-constant, 0b100 plain write.
     */
    @CompilerDirectives.CompilationFinal private volatile int state;
    /**
     * Bit 0b1 is set when the plain write is chosen and is never cleared, not even by removeWrite,
     * so assume-constant is skipped at every later specialization.
     */
    @CompilerDirectives.CompilationFinal private volatile int exclude;

    /**
     * Head of the keep-constant list, newest entry first; executeAndSpecialize lets it grow to at
     * most three entries.
     */
    @CompilerDirectives.CompilationFinal private WriteTryToKeepConstantData writeTryToKeepConstantCache;
    @CompilerDirectives.CompilationFinal private GlobalVariableStorage writeAssumeConstantStorage;
    @CompilerDirectives.CompilationFinal private Assumption writeAssumeConstantUnchangedAssumption;
    @CompilerDirectives.CompilationFinal private Assumption writeAssumeConstantValidAssumption;
    @CompilerDirectives.CompilationFinal private GlobalVariableStorage writeStorage;
    @CompilerDirectives.CompilationFinal private Assumption writeAssumption;

    private WriteSimpleGlobalVariableNodeGen(String name) {
        super(name);
    }

    @Override
    @ExplodeLoop
    @SuppressWarnings("unused")
    public Object execute(Object valueValue) {
        int state = this.state;
        // A state of 0 means nothing is cached, so all checks are skipped and the node
        // specializes.
        if (state != 0 /* is-not writeTryToKeepConstant(Object, GlobalVariableStorage, Object, Assumption, Assumption) || writeAssumeConstant(Object, GlobalVariableStorage, Assumption, Assumption) || write(Object, GlobalVariableStorage, Assumption) */) {
            if ((state & 0b1) != 0 /* is-active writeTryToKeepConstant(Object, GlobalVariableStorage, Object, Assumption, Assumption) */) {
                WriteTryToKeepConstantData s0_ = this.writeTryToKeepConstantCache;
                // The list has at most three entries, so @ExplodeLoop can unroll this walk during
                // partial evaluation.
                while (s0_ != null) {
                    // An entry whose assumptions have failed is unlinked and specialization runs
                    // again, even if a later entry would have matched the value.
                    if (!Assumption.isValidAssumption(s0_.unchangedAssumption) || !Assumption.isValidAssumption(s0_.validAssumption)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeWriteTryToKeepConstant(s0_);
                        return executeAndSpecialize(valueValue);
                    }
                    // An entry applies only when the incoming value is reference-equal to its
                    // snapshot; when no entry matches, control falls through to the other
                    // strategies.
                    if (referenceEqualNode.executeReferenceEqual(valueValue, s0_.previousValue)) {
                        return writeTryToKeepConstant(valueValue, s0_.storage, s0_.previousValue);
                    }
                    s0_ = s0_.next;
                }
            }
            // Reached when the keep-constant bit is clear or no cached entry matched the value.
            if ((state & 0b10) != 0 /* is-active writeAssumeConstant(Object, GlobalVariableStorage, Assumption, Assumption) */) {
                if (!Assumption.isValidAssumption(this.writeAssumeConstantUnchangedAssumption) || !Assumption.isValidAssumption(this.writeAssumeConstantValidAssumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeWriteAssumeConstant();
                    return executeAndSpecialize(valueValue);
                }
                assert (this.writeAssumeConstantStorage.isAssumeConstant());
                return writeAssumeConstant(valueValue, this.writeAssumeConstantStorage);
            }
            if ((state & 0b100) != 0 /* is-active write(Object, GlobalVariableStorage, Assumption) */) {
                if (!Assumption.isValidAssumption(this.writeAssumption)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeWrite();
                    return executeAndSpecialize(valueValue);
                }
                assert (!this.writeStorage.isAssumeConstant());
                return write(valueValue, this.writeStorage);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(valueValue);
    }

    private Object executeAndSpecialize(Object valueValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = this.state;
            int exclude = this.exclude;
            // Counts the entries walked without a match; that count caps the list at three.
            int count3_ = 0;
            WriteTryToKeepConstantData s0_ = this.writeTryToKeepConstantCache;
            if ((state & 0b1) != 0 /* contains-active writeTryToKeepConstant(Object, GlobalVariableStorage, Object, Assumption, Assumption) */) {
                while (s0_ != null) {
                    // An existing entry is reused when it matches the value and none of its
                    // assumptions has failed; a null assumption is accepted.
                    if (referenceEqualNode.executeReferenceEqual(valueValue, s0_.previousValue) && (s0_.unchangedAssumption == null || Assumption.isValidAssumption(s0_.unchangedAssumption)) && (s0_.validAssumption == null || Assumption.isValidAssumption(s0_.validAssumption))) {
                        break;
                    }
                    count3_++;
                    s0_ = s0_.next;
                }
            }
            // No reusable entry, so try to add one for the current write.
            if (s0_ == null) {

                {
                    GlobalVariableStorage storage = (this.getStorage());
                    Object previousValue = (storage.getValue());
                    // A new entry is made only when the value being written is the same object the
                    // storage already holds, so the write changes nothing.
                    if (referenceEqualNode.executeReferenceEqual(valueValue, previousValue)) {
                        Assumption unchangedAssumption = (storage.getUnchangedAssumption());
                        if (Assumption.isValidAssumption(unchangedAssumption)) {
                            Assumption validAssumption = (storage.getValidAssumption());
                            if (Assumption.isValidAssumption(validAssumption)) {
                                // The walk above visited every entry, so count3_ is the list
                                // length: at 2 a third entry is added, at 3 nothing is cached and
                                // the write falls through to the next strategies.
                                if (count3_ < (3)) {
                                    // The new entry is prepended and points at the old head.
                                    s0_ = new WriteTryToKeepConstantData(this.writeTryToKeepConstantCache);
                                    s0_.storage = storage;
                                    s0_.previousValue = previousValue;
                                    s0_.unchangedAssumption = unchangedAssumption;
                                    s0_.validAssumption = validAssumption;
                                    this.writeTryToKeepConstantCache = s0_;
                                    state = state | 0b1 /* add-active writeTryToKeepConstant(Object, GlobalVariableStorage, Object, Assumption, Assumption) */;
                                    this.state = state;
                                }
                            }
                        }
                    }
                }
            }

            // Either a matching existing entry or the one just added; both are served by
            // writeTryToKeepConstant.
            if (s0_ != null) {
                lock.unlock();
                hasLock = false;
                return writeTryToKeepConstant(valueValue, s0_.storage, s0_.previousValue);
            }
            // Skipped for good once the plain write has been chosen, because exclude bit 0b1 is
            // never cleared.
            if ((exclude & 0b1) == 0 /* is-not writeAssumeConstant(Object, GlobalVariableStorage, Assumption, Assumption) */) {
                {
                    GlobalVariableStorage writeAssumeConstantStorage = (this.getStorage());
                    if (writeAssumeConstantStorage.isAssumeConstant()) {
                        Assumption writeAssumeConstantUnchangedAssumption = (writeAssumeConstantStorage.getUnchangedAssumption());
                        if (Assumption.isValidAssumption(writeAssumeConstantUnchangedAssumption)) {
                            Assumption writeAssumeConstantValidAssumption = (writeAssumeConstantStorage.getValidAssumption());
                            if (Assumption.isValidAssumption(writeAssumeConstantValidAssumption)) {
                                this.writeAssumeConstantStorage = writeAssumeConstantStorage;
                                this.writeAssumeConstantUnchangedAssumption = writeAssumeConstantUnchangedAssumption;
                                this.writeAssumeConstantValidAssumption = writeAssumeConstantValidAssumption;
                                state = state | 0b10 /* add-active writeAssumeConstant(Object, GlobalVariableStorage, Assumption, Assumption) */;
                                this.state = state;
                                lock.unlock();
                                hasLock = false;
                                return writeAssumeConstant(valueValue, writeAssumeConstantStorage);
                            }
                        }
                    }
                }
            }

            {
                // The plain write requires storage that is not assume-constant.
                GlobalVariableStorage storage = (this.getStorage());
                if (!storage.isAssumeConstant()) {
                    Assumption writeAssumption = (storage.getValidAssumption());
                    if (Assumption.isValidAssumption(writeAssumption)) {
                        this.writeStorage = storage;
                        this.writeAssumption = writeAssumption;
                        // Choosing the plain write both excludes assume-constant and clears its
                        // active bit, so that strategy is replaced rather than kept alongside.
                        this.exclude = exclude | 0b1 /* add-exclude writeAssumeConstant(Object, GlobalVariableStorage, Assumption, Assumption) */;
                        state = (state & 0xfffffffd /* remove-active writeAssumeConstant(Object, GlobalVariableStorage, Assumption, Assumption) */) | 0b100 /* add-active write(Object, GlobalVariableStorage, Assumption) */;
                        this.state = state;
                        lock.unlock();
                        hasLock = false;
                        return write(valueValue, storage);
                    }
                }
            }
            // Reached when no strategy's guards hold, including storage that is assume-constant
            // while that strategy is excluded.
            throw new UnsupportedSpecializationException(this, new Node[] { null }, new Object[] { valueValue });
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
            // Only one bit set is not enough: with bit 0b1 alone but two keep-constant entries,
            // the result is still POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-active  */) {
                WriteTryToKeepConstantData s0_ = this.writeTryToKeepConstantCache;
                if ((s0_ == null) || ((s0_.next == null))) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Clears only bit 0b100; the exclude bit and the cached storage stay in place.
     */
    void removeWrite() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state = state & 0xfffffffb /* remove-active write(Object, GlobalVariableStorage, Assumption) */;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Unlinks the given entry by identity and clears bit 0b1 only when the list becomes empty, so
     * the remaining entries stay usable.
     */
    void removeWriteTryToKeepConstant(WriteTryToKeepConstantData o) {
        Lock lock = getLock();
        lock.lock();
        try {
            WriteTryToKeepConstantData prev = null;
            WriteTryToKeepConstantData cur = this.writeTryToKeepConstantCache;
            while (cur != null) {
                if (cur == o) {
                    if (prev == null) {
                        this.writeTryToKeepConstantCache = cur.next;
                    } else {
                        prev.next = cur.next;
                    }
                    break;
                }
                prev = cur;
                cur = cur.next;
            }
            if ((this.writeTryToKeepConstantCache == null)) {
                this.state = state & 0xfffffffe /* remove-active writeTryToKeepConstant(Object, GlobalVariableStorage, Object, Assumption, Assumption) */;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears only bit 0b10; the cached assume-constant storage and assumptions stay until
     * overwritten.
     */
    void removeWriteAssumeConstant() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state = state & 0xfffffffd /* remove-active writeAssumeConstant(Object, GlobalVariableStorage, Assumption, Assumption) */;
        } finally {
            lock.unlock();
        }
    }

    /**
     * One cached keep-constant entry: the storage, the value seen when it was cached, and the two
     * assumptions that must hold for the entry to be reused.
     */
    @GeneratedBy(WriteSimpleGlobalVariableNode.class)
    private static final class WriteTryToKeepConstantData {

        @CompilerDirectives.CompilationFinal WriteTryToKeepConstantData next;
        @CompilerDirectives.CompilationFinal GlobalVariableStorage storage;
        @CompilerDirectives.CompilationFinal Object previousValue;
        @CompilerDirectives.CompilationFinal Assumption unchangedAssumption;
        @CompilerDirectives.CompilationFinal Assumption validAssumption;

        /**
         * Takes the current list head so that a new entry can be prepended.
         */
        WriteTryToKeepConstantData(WriteTryToKeepConstantData next) {
            this.next = (next);
        }
    }

    /**
     * The only way to build the node; the constructor is private.
     */
    public static WriteSimpleGlobalVariableNode create(String name) {
        return new WriteSimpleGlobalVariableNodeGen(name);
    }

}

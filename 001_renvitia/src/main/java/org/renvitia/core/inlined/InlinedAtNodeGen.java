/*
 * Evaluates two child expressions and, when the left value is a RubyArray and the right value
 * converts implicitly to an int, calls arrayAt, provided a lookup of "at" on the array still
 * resolves to the core ARRAY_AT method. Otherwise it calls fallback. execute is the fast path: it
 * checks the bits in state_ and the cached ArrayAtData, and any miss drops into
 * executeAndSpecialize. That method, under the node lock, builds the cache, records the integer
 * conversion used and sets the active-path bits. A stale assumption array makes removeArrayAt_
 * drop the cache before respecializing.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayIndexNodes;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

@GeneratedBy(InlinedAtNode.class)
public final class InlinedAtNodeGen extends InlinedAtNode {

    @Child private RubyNode left_;
    @Child private RubyNode right_;

    /**
     * Bit 0 marks the arrayAt path active, bit 1 the fallback path, and bits 2-4 hold the
     * implicit-integer conversion codes seen so far. Compiled code treats this as a constant, so
     * every change here is preceded by a transfer to the interpreter that invalidates compiled
     * code.
     */
    @CompilationFinal private volatile int state_;

    /**
     * Null until arrayAt is first specialized, and reset to null by removeArrayAt_.
     */
    @Child private ArrayAtData arrayAt_cache;

    private InlinedAtNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
            RubyNode right) {
        super(language, callNodeParameters);
        this.left_ = left;
        this.right_ = right;
    }

    @Override
    protected RubyNode getLeft() {
        return left_;
    }

    @Override
    protected RubyNode getRight() {
        return right_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object leftValue_ = this.left_.execute(frameValue);
        Object rightValue_ = this.right_.execute(frameValue);
        if ((state & 0b1) != 0 /* is-state_0 arrayAt(VirtualFrame, RubyArray, int, LookupMethodOnSelfNode, ReadNormalizedNode, ConditionProfile) */ && 
                leftValue_ instanceof RubyArray) {
            RubyArray leftValue__ = (RubyArray) leftValue_;
            // Only conversions recorded in bits 2-4 are accepted here; executeAndSpecialize ORs in
            // each newly seen conversion code.
            if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2, rightValue_)) {
                int rightValue__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2, rightValue_);
                ArrayAtData s0_ = arrayAt_cache;
                if ((s0_ != null)) {
                    // The cached path may no longer hold, so the cache is dropped and the call is
                    // specialized again from scratch.
                    if ((!Assumption.isValidAssumption(s0_.assumption0_))) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeArrayAt_(s0_);
                        return executeAndSpecialize(frameValue, leftValue__, rightValue__);
                    }
                    // The lookup runs on every call, so once "at" on this receiver stops resolving
                    // to ARRAY_AT, this path is skipped and the fallback bit decides.
                    if ((s0_.lookupNode_.lookupProtected(frameValue, leftValue__, "at") == coreMethods().ARRAY_AT)) {
                        return arrayAt(frameValue, leftValue__, rightValue__, s0_.lookupNode_, s0_.readNormalizedNode_, s0_.denormalized_);
                    }
                }
            }
        }
        if ((state & 0b10) != 0 /* is-state_0 fallback(Object, Object) */) {
            return fallback(frameValue, leftValue_, rightValue_);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue_, rightValue_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue,
            Object rightValue) {
        // The lock is released explicitly before arrayAt or fallback runs; hasLock_ lets the
        // finally block unlock only if an exception occurred while the lock was still held.
        Lock lock_ = getLock();
        boolean hasLock_ = true;
        lock_.lock();
        try {
            int state = state_;
            if (leftValue instanceof RubyArray) {
                RubyArray leftValue_ = (RubyArray) leftValue;
                int intCast2;
                if ((intCast2 = RubyTypesGen.specializeImplicitInteger(rightValue)) != 0) {
                    int rightValue_ = RubyTypesGen.asImplicitInteger(intCast2, rightValue);
                    ArrayAtData s0_ = this.arrayAt_cache;
                    boolean arrayAt_duplicated = false;
                    // With the path already active, this only checks that the existing cache still
                    // fits these values; on success the cache is reused without building new
                    // nodes.
                    if ((state & 0b1) != 0 /*is-state_0 arrayAt(VirtualFrame, RubyArray, int, LookupMethodOnSelfNode, ReadNormalizedNode, ConditionProfile) */) {
                        do {
                            if (s0_.lookupNode_.lookupProtected(frameValue, leftValue_, "at") != coreMethods().ARRAY_AT) {
                                break;
                            }
                            if (s0_.assumption0_ != null) {
                                if ((!Assumption.isValidAssumption(s0_.assumption0_))) {
                                    break;
                                }
                            }
                            arrayAt_duplicated = true;
                            break;
                        } while (false);
                    }
                    if (!arrayAt_duplicated) {
                        // A fresh lookup node decides whether "at" resolves to ARRAY_AT; it is
                        // kept only if the inherited assumptions are valid and no arrayAt cache is
                        // active.
                        LookupMethodOnSelfNode lookupNode__ = super.insert((LookupMethodOnSelfNode.create()));
                        if (lookupNode__.lookupProtected(frameValue, leftValue_, "at") == coreMethods().ARRAY_AT) {
                            Assumption[] assumption0 = assumptions;
                            // If arrayAt is active but its cached lookup failed above, this is
                            // false, so the value goes to fallback and state_ ends with both bits
                            // set.
                            if (Assumption.isValidAssumption(assumption0) && (state & 0b1) == 0 /* is-not-state_0 arrayAt(VirtualFrame, RubyArray, int, LookupMethodOnSelfNode, ReadNormalizedNode, ConditionProfile) */) {
                                ArrayAtData newData_ = super.insert(new ArrayAtData());
                                newData_.lookupNode_ = newData_.insertAccessor(lookupNode__);
                                newData_.readNormalizedNode_ = newData_.insertAccessor((ArrayIndexNodes.ReadNormalizedNode.create()));
                                newData_.denormalized_ = ConditionProfile.create();
                                newData_.assumption0_ = assumption0;
                                arrayAt_cache = newData_;
                                s0_ = newData_;
                                // A conversion code c is stored as c << 2; for example, c = 1 plus
                                // bit 0 gives 0b101.
                                state = state | (intCast2 << 2);
                                this.state_ = state = state | 0b1;
                                arrayAt_duplicated = true;
                            }
                        }
                    } else {
                        // Reusing the cache still records the conversion code used now, so execute
                        // accepts right operands of this kind afterwards.
                        state = state | (intCast2 << 2);
                        this.state_ = state = state | 0b1;
                    }
                    if (arrayAt_duplicated) {
                        lock_.unlock();
                        hasLock_ = false;
                        return arrayAt(frameValue, leftValue_, rightValue_, s0_.lookupNode_, s0_.readNormalizedNode_, s0_.denormalized_);
                    }
                }
            }
            // Reached when the left value is not a RubyArray, the right value has no implicit int
            // conversion, or the arrayAt cache could not be built or reused.
            this.state_ = state = state | 0b10;
            lock_.unlock();
            hasLock_ = false;
            return fallback(frameValue, leftValue, rightValue);
        } finally {
            if (hasLock_) {
                lock_.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        // Only the two path bits count: state 0b101 masks to 0b01, a single bit, so MONOMORPHIC,
        // while 0b11 gives 3 & 2 = 2, so POLYMORPHIC.
        if ((state & 0b11) == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else if (((state & 0b11) & ((state & 0b11) - 1)) == 0 /* is-single */) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Clears bit 0 and the cache but leaves the conversion bits and the fallback bit in place; the
     * parameter is not read.
     */
    void removeArrayAt_(Object cache) {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state_ = state_ & 0xfffffffe /* remove arrayAt(VirtualFrame, RubyArray, int, LookupMethodOnSelfNode, ReadNormalizedNode, ConditionProfile) */;
            this.arrayAt_cache = null;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedAtNode create(RubyLanguage language,
            RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        return new InlinedAtNodeGen(language, callNodeParameters, left, right);
    }

    @GeneratedBy(InlinedAtNode.class)
    private static final class ArrayAtData extends Node {

        @Child LookupMethodOnSelfNode lookupNode_;
        @Child ArrayIndexNodes.ReadNormalizedNode readNormalizedNode_;
        @CompilationFinal ConditionProfile denormalized_;

        @CompilationFinal(dimensions = 1) Assumption[] assumption0_;

        ArrayAtData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }
}

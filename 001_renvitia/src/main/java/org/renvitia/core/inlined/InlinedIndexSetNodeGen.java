/*
 * Inlines Ruby's element write `[]=` on arrays. When the receiver is a RubyArray, the index
 * converts implicitly to an int, the receiver's `[]=` resolves to the core ARRAY_INDEX_SET method
 * and normalize gives a non-negative index, arrayWrite is called with that index and the cached
 * ArrayWriteNormalizedNode; every other case goes to fallback. execute evaluates the receiver,
 * index and value, then tries the paths recorded in stateBits. When none applies, it leaves
 * compiled code and calls executeAndSpecialize, which, under the node's lock, builds the single
 * ArrayWriteData cache or marks fallback active. Invalid cached assumptions remove the cache
 * through removeArrayWrite.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayWriteNormalizedNode;
import org.renvitia.core.array.ArrayWriteNormalizedNodeGen;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

@GeneratedBy(InlinedIndexSetNode.class)
public final class InlinedIndexSetNodeGen extends InlinedIndexSetNode {

    @Child private RubyNode receiver;
    @Child private RubyNode operand1;
    @Child private RubyNode operand2;
    /**
     * Bit 0 marks the array-write path active, bit 1 marks fallback active, and bits 2 to 4
     * collect the implicit-integer type codes accepted for operand1; both paths can be active
     * together.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    @Child private InlinedIndexSetNodeGen.ArrayWriteData arrayWriteCache;

    private InlinedIndexSetNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode receiver,
            RubyNode operand1, RubyNode operand2) {
        super(language, callNodeParameters);
        this.receiver = receiver;
        this.operand1 = operand1;
        this.operand2 = operand2;
    }

    @Override
    protected RubyNode getReceiver() {
        return receiver;
    }

    @Override
    protected RubyNode getOperand1() {
        return operand1;
    }

    @Override
    protected RubyNode getOperand2() {
        return operand2;
    }

    /**
     * All three operands are evaluated before any check and passed on as values, so
     * re-specializing does not evaluate them again.
     */
    @Override
    public Object execute(VirtualFrame frame) {
        int state = stateBits;
        Object receiverValue_ = receiver.execute(frame);
        Object operand1Value_ = operand1.execute(frame);
        Object operand2Value_ = operand2.execute(frame);
        // Skips every guard when neither path is active, as on the first call.
        if ((state & 0b11) != 0 /* is-active arrayWrite || fallback */) {
            if (((state & 0b1)) != 0 /* is-active arrayWrite */) {
                if (receiverValue_ instanceof RubyArray) {
                    RubyArray receiverValue__ = (RubyArray) receiverValue_;
                    // operand1 must be of an integer type already recorded in bits 2 to 4; other
                    // index types reach executeAndSpecialize, which adds their code.
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2, operand1Value_)) {
                        int operand1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2, operand1Value_);
                        {
                            ArrayWriteData s0_ = arrayWriteCache;
                            if (s0_ != null) {
                                // Invalid cached assumptions drop the cache and re-specialize with
                                // the values already computed; the value operand is passed
                                // unconverted.
                                if (!Assumption.isValidAssumption(s0_.assumptions)) {
                                    CompilerDirectives.transferToInterpreterAndInvalidate();
                                    this.removeArrayWrite(s0_);
                                    return this.executeAndSpecialize(frame, receiverValue__, operand1Value__, operand2Value_);
                                }
                                // The receiver's `[]=` is checked on every call so that a
                                // redefined method is not bypassed.
                                if ((s0_.lookupNode.lookupProtected(frame, receiverValue__, "[]=") == coreMethods().ARRAY_INDEX_SET)) {
                                    // normalize runs on each call with the cached profile; a
                                    // negative result skips arrayWrite and leads to fallback or
                                    // re-specialization.
                                    int arrayWrite_normalizedIndex__ = normalize(receiverValue__, operand1Value__, s0_.denormalized);
                                    if (arrayWrite_normalizedIndex__ >= 0) {
                                        return arrayWrite(frame, receiverValue__, operand1Value__, operand2Value_, s0_.lookupNode, s0_.denormalized, arrayWrite_normalizedIndex__, s0_.writeNode);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if ((state & 0b10) != 0 /* is-active Fallback */) {
                return fallback(frame, receiverValue_, operand1Value_, operand2Value_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frame, receiverValue_, operand1Value_, operand2Value_);
    }

    /**
     * Holds the node's lock while reading and updating stateBits and the cache, and releases it
     * before calling arrayWrite or fallback; the finally block unlocks only when neither exit ran.
     */
    private Object executeAndSpecialize(VirtualFrame frame, Object receiverValue, Object operand1Value,
            Object operand2Value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = stateBits;
        try {
            // Set by whichever normalize call ran last, and passed to arrayWrite on success.
            int arrayWrite_normalizedIndex__ = 0;
            if (receiverValue instanceof RubyArray) {
                RubyArray receiverValue_ = (RubyArray) receiverValue;
                int operand1Value_;
                // A result of 0 means operand1 is not usable as an int; any nonzero type code is
                // ORed into bits 2 to 4 when the array path is taken.
                if ((operand1Value_ = RubyTypesGen.specializeImplicitInteger(operand1Value)) != 0) {
                    int operand1Value__ = RubyTypesGen.asImplicitInteger(operand1Value_, operand1Value);
                    {
                        ArrayWriteData s0_ = arrayWriteCache;
                        boolean arrayWrite_duplicated_ = false;
                        // The active cache is reused when its lookup still matches, normalize with
                        // its profile is non-negative and its assumptions hold.
                        if (((state & 0b1) != 0 /* is-active */) && (s0_.lookupNode.lookupProtected(frame, receiverValue_, "[]=") == coreMethods().ARRAY_INDEX_SET)) {
                            arrayWrite_normalizedIndex__ = normalize(receiverValue_, operand1Value__, s0_.denormalized);
                            if (arrayWrite_normalizedIndex__ >= 0 && (s0_.assumptions == null || Assumption.isValidAssumption(s0_.assumptions))) {
                                arrayWrite_duplicated_ = true;
                            }
                        }
                        if (!arrayWrite_duplicated_) {
                            // Otherwise a fresh lookup node and a fresh profile repeat the checks,
                            // so the index is normalized again.
                            LookupMethodOnSelfNode executeLookupNode__ = super.insert((LookupMethodOnSelfNode.create()));
                            if (executeLookupNode__.lookupProtected(frame, receiverValue_, "[]=") == coreMethods().ARRAY_INDEX_SET) {
                                ConditionProfile arrayWrite_denormalized__ = ConditionProfile.create();
                                arrayWrite_normalizedIndex__ = normalize(receiverValue_, operand1Value__, arrayWrite_denormalized__);
                                if (arrayWrite_normalizedIndex__ >= 0) {
                                    Assumption[] arrayWrite_assumptions__ = assumptions;
                                    // A cache is created only while the node's assumptions are
                                    // valid and no cache is active, so at most one ArrayWriteData
                                    // exists; the fresh profile becomes the cached one.
                                    if ((Assumption.isValidAssumption(arrayWrite_assumptions__)) && (((state & 0b1) == 0 /* is-not-active */))) {
                                        s0_ = super.insert(new ArrayWriteData());
                                        s0_.lookupNode = s0_.insertAccessor(executeLookupNode__);
                                        s0_.denormalized = (arrayWrite_denormalized__);
                                        s0_.writeNode = s0_.insertAccessor((ArrayWriteNormalizedNodeGen.create()));
                                        s0_.assumptions = arrayWrite_assumptions__;
                                        arrayWriteCache = s0_;
                                        // Type codes are ORed in, so earlier index types stay
                                        // accepted; bit 0 is set only after arrayWriteCache is
                                        // assigned.
                                        state = state | (operand1Value_ << 2);
                                        stateBits = state = state | 0b1;
                                        arrayWrite_duplicated_ = true;
                                    }
                                }
                            }
                        } else {
                            state = state | (operand1Value_ << 2);
                            stateBits = state = state | 0b1;
                        }
                        if (arrayWrite_duplicated_) {
                            lock.unlock();
                            hasLock = false;
                            return arrayWrite(frame, receiverValue_, operand1Value__, operand2Value, s0_.lookupNode, s0_.denormalized, arrayWrite_normalizedIndex__, s0_.writeNode);
                        }
                    }
                }
            }
            // Non-arrays, non-integer indexes, a different `[]=` and a negative normalized index
            // all make fallback active; bit 0, if set, stays set.
            stateBits = state = state | 0b10;
            lock.unlock();
            hasLock = false;
            return fallback(frame, receiverValue, operand1Value, operand2Value);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Only the two low bits count. For 0b00110 (fallback plus a type code), state - 1 masked by
     * 0b11 is 0b01, which does not overlap state, so the result is MONOMORPHIC. For 0b00111, it is
     * 0b10, which does, so the result is POLYMORPHIC.
     */
    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if ((state & (0b11)) == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & (0b11 & (state - 1))) == 0) {
            return NodeCost.MONOMORPHIC;
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Clears bit 0 and the cache under the lock, keeping the type bits.
     */
    void removeArrayWrite(Object arrayWriteCache) {
        Lock lock = getLock();
        lock.lock();
        try {
            stateBits &= ~0b1 /* remove-active arrayWrite */;
            this.arrayWriteCache = null;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedIndexSetNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode receiver,
            RubyNode operand1, RubyNode operand2) {
        return new InlinedIndexSetNodeGen(language, callNodeParameters, receiver, operand1, operand2);
    }

    /**
     * Groups the lookup node, branch profile, write node and assumptions of the one array-write
     * cache under a single child node.
     */
    @GeneratedBy(InlinedIndexSetNode.class)
    private static final class ArrayWriteData extends Node {

        @Child LookupMethodOnSelfNode lookupNode;
        @CompilerDirectives.CompilationFinal ConditionProfile denormalized;
        @Child ArrayWriteNormalizedNode writeNode;
        @CompilerDirectives.CompilationFinal(dimensions = 1) Assumption[] assumptions;

        ArrayWriteData() {
        }

        /**
         * NONE keeps this holder from counting as a separate specialization.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Lets the enclosing node adopt children into this holder through insert.
         */
        final <T extends com.oracle.truffle.api.nodes.Node> T insertAccessor(T node) {
            return super.insert(node);
        }
    }
}

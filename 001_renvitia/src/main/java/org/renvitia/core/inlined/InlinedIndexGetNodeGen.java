/*
 * Inlines Ruby's element read `[]` on arrays. When the receiver is a RubyArray, the index converts
 * implicitly to an int and the receiver's `[]` resolves to the core ARRAY_INDEX_GET method,
 * arrayRead is called directly; every other case goes to fallback. execute tries the paths
 * recorded in stateBits. When none applies, it leaves compiled code and calls
 * executeAndSpecialize, which, under the node's lock, builds the single ArrayReadData cache or
 * marks fallback active.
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
import org.renvitia.core.array.ArrayIndexNodes;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

@GeneratedBy(InlinedIndexGetNode.class)
public final class InlinedIndexGetNodeGen extends InlinedIndexGetNode {

    @Child private RubyNode left;
    @Child private RubyNode right;
    /**
     * Bit 0 marks the array-read path active, bit 1 marks fallback active, and bits 2 to 4 collect
     * the implicit-integer type codes accepted for the index; both paths can be active together.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    @Child private InlinedIndexGetNodeGen.ArrayReadData arrayReadCache;

    private InlinedIndexGetNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
            RubyNode right) {
        super(language, callNodeParameters);
        this.left = left;
        this.right = right;
    }

    @Override
    protected RubyNode getLeft() {
        return left;
    }

    @Override
    protected RubyNode getRight() {
        return right;
    }

    /**
     * Operands are evaluated once up front and their values are handed to executeAndSpecialize, so
     * re-specializing never evaluates them twice.
     */
    @Override
    public Object execute(VirtualFrame frame) {
        int state = stateBits;
        Object leftValue_ = left.execute(frame);
        Object rightValue_ = right.execute(frame);
        if (((state & 0b1)) != 0 /* is-active arrayRead */) {
            if (leftValue_ instanceof RubyArray) {
                RubyArray leftValue__ = (RubyArray) leftValue_;
                // Only index types already recorded in bits 2 to 4 pass here; a new kind of
                // integer goes through executeAndSpecialize, which adds its code.
                if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2, rightValue_)) {
                    int rightValue__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2, rightValue_);
                    {
                        ArrayReadData s0_ = arrayReadCache;
                        if (s0_ != null) {
                            // Once the cached assumptions are invalid, the cache is dropped and
                            // the node re-specializes with the values already computed.
                            if (!Assumption.isValidAssumption(s0_.assumptions)) {
                                CompilerDirectives.transferToInterpreterAndInvalidate();
                                this.removeArrayRead(s0_);
                                return this.executeAndSpecialize(frame, leftValue__, rightValue__);
                            }
                            // The receiver's `[]` is looked up on every call, because only the
                            // core array method may be bypassed; a redefined one falls through to
                            // fallback or re-specialization.
                            if ((s0_.lookupNode.lookupProtected(frame, leftValue__, "[]") == coreMethods().ARRAY_INDEX_GET)) {
                                return arrayRead(frame, leftValue__, rightValue__, s0_.lookupNode, s0_.readNormalizedNode, s0_.denormalized);
                            }
                        }
                    }
                }
            }
        }
        if ((state & 0b10) != 0 /* is-active Fallback */) {
            return fallback(frame, leftValue_, rightValue_);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frame, leftValue_, rightValue_);
    }

    /**
     * Holds the node's lock while reading and updating stateBits and the cache, and releases it
     * before calling arrayRead or fallback so those run unlocked; the finally block unlocks only
     * if neither exit ran.
     */
    private Object executeAndSpecialize(VirtualFrame frame, Object leftValue, Object rightValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = stateBits;
        try {
            if (leftValue instanceof RubyArray) {
                RubyArray leftValue_ = (RubyArray) leftValue;
                int rightValue_;
                // A result of 0 means the value is not usable as an int; any other result is a
                // type code that is later ORed into bits 2 to 4.
                if ((rightValue_ = RubyTypesGen.specializeImplicitInteger(rightValue)) != 0) {
                    int rightValue__ = RubyTypesGen.asImplicitInteger(rightValue_, rightValue);
                    {
                        ArrayReadData s0_ = arrayReadCache;
                        boolean arrayRead__duplicated_ = false;
                        // An active cache whose lookup still matches is reused, which is the case
                        // when only the index type was new.
                        if (((state & 0b1) != 0 /* is-active */) && (s0_.lookupNode.lookupProtected(frame, leftValue_, "[]") == coreMethods().ARRAY_INDEX_GET) && (s0_.assumptions == null || Assumption.isValidAssumption(s0_.assumptions))) {
                            arrayRead__duplicated_ = true;
                        }
                        if (!arrayRead__duplicated_) {
                            LookupMethodOnSelfNode executeLookupNode__ = super.insert((LookupMethodOnSelfNode.create()));
                            if (executeLookupNode__.lookupProtected(frame, leftValue_, "[]") == coreMethods().ARRAY_INDEX_GET) {
                                Assumption[] arrayRead_assumptions__ = assumptions;
                                // A cache is built only while the node's assumptions are valid and
                                // no cache is active, so at most one ArrayReadData exists;
                                // otherwise the call ends in fallback.
                                if ((Assumption.isValidAssumption(arrayRead_assumptions__)) && (((state & 0b1) == 0 /* is-not-active */))) {
                                    s0_ = super.insert(new ArrayReadData());
                                    s0_.lookupNode = s0_.insertAccessor(executeLookupNode__);
                                    s0_.readNormalizedNode = s0_.insertAccessor((ArrayIndexNodes.ReadNormalizedNode.create()));
                                    s0_.denormalized = ConditionProfile.create();
                                    s0_.assumptions = arrayRead_assumptions__;
                                    arrayReadCache = s0_;
                                    // Type codes are ORed in, so earlier accepted index types stay
                                    // accepted; bit 0 is set only after arrayReadCache is
                                    // assigned.
                                    state = state | (rightValue_ << 2);
                                    stateBits = state = state | 0b1;
                                    arrayRead__duplicated_ = true;
                                }
                            }
                        } else {
                            state = state | (rightValue_ << 2);
                            stateBits = state = state | 0b1;
                        }
                        if (arrayRead__duplicated_) {
                            lock.unlock();
                            hasLock = false;
                            return arrayRead(frame, leftValue_, rightValue__, s0_.lookupNode, s0_.readNormalizedNode, s0_.denormalized);
                        }
                    }
                }
            }
            // Any failed check makes fallback active without clearing bit 0, so afterwards both
            // paths are tried in order.
            stateBits = state = state | 0b10;
            lock.unlock();
            hasLock = false;
            return fallback(frame, leftValue, rightValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Only the two low bits count. For 0b00101 (array read plus a type code), state - 1 masked by
     * 0b11 is 0, so the result is MONOMORPHIC. For 0b00111, it is 0b10, which overlaps state, so
     * the result is POLYMORPHIC.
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
     * Clears bit 0 and the cache under the lock; the type bits are kept.
     */
    void removeArrayRead(Object arrayReadCache) {
        Lock lock = getLock();
        lock.lock();
        try {
            stateBits &= ~0b1 /* remove-active arrayRead */;
            this.arrayReadCache = null;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedIndexGetNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left,
            RubyNode right) {
        return new InlinedIndexGetNodeGen(language, callNodeParameters, left, right);
    }

    /**
     * Groups the lookup node, read node, branch profile and assumptions of the one array-read
     * cache under a single child node.
     */
    @GeneratedBy(InlinedIndexGetNode.class)
    private static final class ArrayReadData extends Node {

        @Child LookupMethodOnSelfNode lookupNode;
        @Child ArrayIndexNodes.ReadNormalizedNode readNormalizedNode;
        @CompilerDirectives.CompilationFinal ConditionProfile denormalized;
        @CompilerDirectives.CompilationFinal(dimensions = 1) Assumption[] assumptions;

        ArrayReadData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Exposes insert so the enclosing node can adopt children into this holder.
         */
        final <T extends com.oracle.truffle.api.nodes.Node> T insertAccessor(T node) {
            return super.insert(node);
        }
    }
}

/*
 * Evaluates an equality test of two child expressions, choosing at run time among int, long,
 * string and fallback paths. execute runs both children and tries each path enabled in stateBits.
 * If none matches, it calls executeAndSpecialize, which enables the first fitting path under the
 * node's lock and runs it. The int and long paths depend on two captured assumptions. The string
 * path depends on one array plus a check that the left string's == still resolves to the core
 * string equality method. An invalid assumption clears that path's bit under the lock, and the
 * values are specialized again.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.string.StringNodesFactory;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

@GeneratedBy(InlinedEqualNode.class)
public final class InlinedEqualNodeGen extends InlinedEqualNode {

    @Child private RubyNode leftNode;
    @Child private RubyNode rightNode;
    /**
     * Bits 0 to 3 flag the int, long, string and fallback paths; bits 4-9 hold the int conversion
     * codes and bits 10-17 the long codes. Writes happen under the node's lock, and the field is
     * volatile, so execute reads current bits without locking.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * The int path needs both the inherited assumption array and integerEqualAssumption, copied
     * here when the path is enabled; the long pair works the same way.
     */
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] intEqualAssumptions;
    @CompilerDirectives.CompilationFinal private Assumption intEqualIntegerAssumption;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] longEqualAssumptions;
    @CompilerDirectives.CompilationFinal private Assumption longEqualIntegerAssumption;
    /**
     * Set when the string path is enabled, so execute can use them whenever bit 2 is set.
     */
    @Child private LookupMethodOnSelfNode stringLookupNode;
    @Child private StringNodes.StringEqualNode stringEqualNode;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] stringEqualAssumptions;

    private InlinedEqualNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        super(language, callNodeParameters);
        this.leftNode = left;
        this.rightNode = right;
    }

    @Override
    protected RubyNode getLeft() {
        return leftNode;
    }

    @Override
    protected RubyNode getRight() {
        return rightNode;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object leftValue = leftNode.execute(frameValue);
        Object rightValue = rightNode.execute(frameValue);
        // Int path: left converts with bits 4-6 and right with bits 7-9. There is no value guard,
        // so matching types reach intEqual as long as both assumptions hold.
        if ((state & 0b1) != 0 /* is-state_0 intEqual(int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, leftValue)) {
            int leftValue_ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, leftValue);
            if (RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7, rightValue)) {
                int rightValue_ = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7, rightValue);
                if (Assumption.isValidAssumption(this.intEqualAssumptions) && Assumption.isValidAssumption(this.intEqualIntegerAssumption)) {
                    return intEqual(leftValue_, rightValue_);
                }
                // If either assumption fails, the int path is dropped and the converted values,
                // boxed again, are re-specialized; the long path handles failure the same way.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeIntEqualSpecialization();
                return executeAndSpecialize(frameValue, leftValue_, rightValue_);
            }
        }
        if ((state & 0b10) != 0 /* is-state_0 longEqual(long, long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000000) >>> 10, leftValue)) {
            long leftValue_ = RubyTypesGen.asImplicitLong((state & 0b11110000000000) >>> 10, leftValue);
            if (RubyTypesGen.isImplicitLong((state & 0b111100000000000000) >>> 14, rightValue)) {
                long rightValue_ = RubyTypesGen.asImplicitLong((state & 0b111100000000000000) >>> 14, rightValue);
                if (Assumption.isValidAssumption(this.longEqualAssumptions) && Assumption.isValidAssumption(this.longEqualIntegerAssumption)) {
                    return longEqual(leftValue_, rightValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeLongEqualSpecialization();
                return executeAndSpecialize(frameValue, leftValue_, rightValue_);
            }
        }
        if ((state & 0b100) != 0 /* is-state_0 stringEqual(VirtualFrame, RubyString, RubyString, LookupMethodOnSelfNode, StringEqualNode) */ && leftValue instanceof RubyString) {
            RubyString leftValue_ = (RubyString) leftValue;
            if (rightValue instanceof RubyString) {
                RubyString rightValue_ = (RubyString) rightValue;
                // Here the assumption check comes before the lookup, so an invalid array drops the
                // string path even when the lookup would match.
                if (!Assumption.isValidAssumption(this.stringEqualAssumptions)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeStringEqualSpecialization();
                    return executeAndSpecialize(frameValue, leftValue_, rightValue_);
                }
                // The lookup is repeated on every call. When the left value's == resolves to
                // anything other than STRING_EQUAL, the path is skipped but stays enabled, and the
                // values go on to the fallback check or to executeAndSpecialize.
                if (this.stringLookupNode.lookupProtected(frameValue, leftValue_, "==") == coreMethods().STRING_EQUAL) {
                    return stringEqual(frameValue, leftValue_, rightValue_, stringLookupNode, stringEqualNode);
                }
            }
        }
        if ((state & 0b1000) != 0 /* is-state_0 fallback(Object, Object) */) {
            return fallback(frameValue, leftValue, rightValue);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftValue, rightValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftValue, Object rightValue) {
        // Every state change happens while holding the node's lock, so two threads specializing at
        // once cannot overwrite each other's bits; hasLock records whether finally still has to
        // release it.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = stateBits;
            {
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(leftValue)) != 0) {
                    int leftValue_ = RubyTypesGen.asImplicitInteger(intCast0, leftValue);
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(rightValue)) != 0) {
                        int rightValue_ = RubyTypesGen.asImplicitInteger(intCast1, rightValue);
                        // Both the inherited array and integerEqualAssumption must be valid;
                        // otherwise the int path is skipped and the long path is tried.
                        Assumption[] intEqualAssumption = this.assumptions;
                        if (Assumption.isValidAssumption(intEqualAssumption)) {
                            Assumption intEqualIntegerAssumption0 = this.integerEqualAssumption;
                            if (Assumption.isValidAssumption(intEqualIntegerAssumption0)) {
                                this.intEqualAssumptions = intEqualAssumption;
                                this.intEqualIntegerAssumption = intEqualIntegerAssumption0;
                                state |= intCast0 << 4;
                                state |= intCast1 << 7;
                                this.stateBits = state = state | 0b1 /* add-state_0 intEqual(int, int) */;
                                // The lock is released before the operation runs, so intEqual
                                // executes outside the locked region; clearing hasLock stops
                                // finally from unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return intEqual(leftValue_, rightValue_);
                            }
                        }
                    }
                }
            }
            {
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(leftValue)) != 0) {
                    long leftValue_ = RubyTypesGen.asImplicitLong(longCast0, leftValue);
                    int longCast1;
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(rightValue)) != 0) {
                        long rightValue_ = RubyTypesGen.asImplicitLong(longCast1, rightValue);
                        Assumption[] longEqualAssumption = this.assumptions;
                        if (Assumption.isValidAssumption(longEqualAssumption)) {
                            Assumption longEqualIntegerAssumption0 = this.integerEqualAssumption;
                            if (Assumption.isValidAssumption(longEqualIntegerAssumption0)) {
                                this.longEqualAssumptions = longEqualAssumption;
                                this.longEqualIntegerAssumption = longEqualIntegerAssumption0;
                                state |= longCast0 << 10;
                                state |= longCast1 << 14;
                                this.stateBits = state = state | 0b10 /* add-state_0 longEqual(long, long) */;
                                lock.unlock();
                                hasLock = false;
                                return longEqual(leftValue_, rightValue_);
                            }
                        }
                    }
                }
            }
            if (leftValue instanceof RubyString) {
                RubyString leftValue_ = (RubyString) leftValue;
                if (rightValue instanceof RubyString) {
                    RubyString rightValue_ = (RubyString) rightValue;
                    {
                        boolean duplicateFound = false;
                        // If the string path is already on and its existing lookup node still
                        // finds STRING_EQUAL, that node pair is reused rather than built again; a
                        // null array is also accepted here.
                        if ((state & 0b100) != 0) {
                            if (this.stringLookupNode.lookupProtected(frameValue, leftValue_, "==") == coreMethods().STRING_EQUAL) {
                                if ((this.stringEqualAssumptions == null) || Assumption.isValidAssumption(this.stringEqualAssumptions)) {
                                    duplicateFound = true;
                                }
                            }
                        }
                        if (!duplicateFound) {
                            // Otherwise a fresh lookup node checks the left value's ==. The path
                            // can be enabled only if it finds STRING_EQUAL and the inherited array
                            // is valid.
                            LookupMethodOnSelfNode stringLookupNode__ = this.insert(LookupMethodOnSelfNode.create());
                            if (stringLookupNode__.lookupProtected(frameValue, leftValue_, "==") == coreMethods().STRING_EQUAL) {
                                Assumption[] stringEqualAssumption = this.assumptions;
                                if (Assumption.isValidAssumption(stringEqualAssumption)) {
                                    // New nodes are installed only while the string bit is clear.
                                    // If the bit is set but the existing lookup no longer matched,
                                    // the existing nodes are kept and the values go to the
                                    // fallback.
                                    if ((state & 0b100) == 0) {
                                        this.stringLookupNode = this.insert(stringLookupNode__);
                                        this.stringEqualNode = this.insert(StringNodesFactory.StringEqualNodeGen.create());
                                        this.stringEqualAssumptions = stringEqualAssumption;
                                        this.stateBits = state = state | 0b100 /* add-state_0 stringEqual(VirtualFrame, RubyString, RubyString, LookupMethodOnSelfNode, StringEqualNode) */;
                                        duplicateFound = true;
                                    }
                                }
                            }
                        }
                        if (duplicateFound) {
                            lock.unlock();
                            hasLock = false;
                            return stringEqual(frameValue, leftValue_, rightValue_, stringLookupNode, stringEqualNode);
                        }
                    }
                }
            }
            // Reached when no path fits, including strings whose == is not the core method; the
            // fallback bit is added to the current bits.
            this.stateBits = state | 0b1000 /* add-state_0 fallback(Object, Object) */;
            lock.unlock();
            hasLock = false;
            return fallback(frameValue, leftValue, rightValue);
        } finally {
            // Releases the lock only on exits that did not already unlock it, such as an exception
            // thrown by a lookup or node creation.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if ((state & 0b1111) == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // The low four bits count enabled paths; x & (x - 1) clears the lowest set bit, so the
            // result is zero only for a single path. For example, 0b0001 gives MONOMORPHIC, 0b0101
            // gives POLYMORPHIC, and 0 gives UNINITIALIZED.
            if ((state & 0b1111 & (state & 0b1111) - 1) == 0) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Takes the same lock as executeAndSpecialize, so clearing bit 0 cannot interleave with a
     * concurrent state write; conversion codes and captured assumptions are left as they are.
     */
    void removeIntEqualSpecialization() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.stateBits = stateBits & 0xfffffffe /* remove-state_0 intEqual(int, int) */;
        } finally {
            lock.unlock();
        }
    }

    void removeLongEqualSpecialization() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.stateBits = stateBits & 0xfffffffd /* remove-state_0 longEqual(long, long) */;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears only bit 2, under the lock. stringLookupNode and stringEqualNode stay attached until
     * executeAndSpecialize installs new ones when it enables the path again.
     */
    void removeStringEqualSpecialization() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.stateBits = stateBits & 0xfffffffb /* remove-state_0 stringEqual(VirtualFrame, RubyString, RubyString, LookupMethodOnSelfNode, StringEqualNode) */;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedEqualNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode left, RubyNode right) {
        return new InlinedEqualNodeGen(language, callNodeParameters, left, right);
    }

}

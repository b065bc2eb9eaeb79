/*
 * Supplies self-specializing node classes for rope work: substrings, attribute and
 * character-length calculation, concatenation, leaf construction, repetition, encoding changes,
 * byte and code point access, flattening, equality, hashing and comparison. Each node keeps an int
 * state_ bitset, one bit per case, and execute runs the first active case whose guard matches. On
 * a miss it invalidates compiled code and calls executeAndSpecialize, which re-tests the guards in
 * the same order, creates that case's children and profiles, records the bit and runs it, usually
 * under the tree lock. Nodes reach one another through those children, and each getUncached
 * singleton re-tests the guards statelessly on every call.
 */
package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.renvitia.core.rope.RopeNodes.GetByteNode;
import org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode;
import org.renvitia.core.rope.RopeNodes.MakeSubstringRopeNode;
import org.renvitia.core.rope.RopeNodes.SubstringNode;
import org.renvitia.core.rope.RopeNodes.WithEncodingNode;

import java.util.concurrent.locks.Lock;
import com.oracle.truffle.api.profiles.BranchProfile;
import org.jcodings.Encoding;
import org.renvitia.core.string.StringAttributes;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyTypesGen;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode;
import org.renvitia.core.rope.RopeNodes.ByteSlowNode;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.rope.RopeNodes.CodeRangeNode;
import org.renvitia.core.rope.RopeNodes.GetCodePointNode;
import org.renvitia.core.rope.RopeNodes.SetByteNode;
import org.renvitia.core.rope.RopeNodes.AreComparableRopesNode;
import org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode;
import org.renvitia.core.rope.RopeNodes.NativeToManagedNode;
import static org.renvitia.core.rope.CodeRange.CR_7BIT;
import static org.renvitia.core.rope.CodeRange.CR_BROKEN;
import static org.renvitia.core.rope.CodeRange.CR_UNKNOWN;
import static org.renvitia.core.rope.CodeRange.CR_VALID;

/**
 * Holds no state of its own; it only groups one static nested node class per abstract node in
 * RopeNodes, each reached through a static create() and, for some, getUncached().
 */
@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    /**
     * Picks one of nine substring cases from arg2 and the rope's class: arg2 of 0, arg2 of 1, arg2
     * above 1 with sameAsBase true, and then arg2 above 1 with sameAsBase false, split over
     * LeafRope, SubstringRope, RepeatingRope, LazyIntRope, NativeRope and ConcatRope. Bits 0b1 to
     * 0b100000000 of state_ follow that order, so for example a LeafRope call with arg2 of 4 and
     * sameAsBase false sets 0b1000.
     */
    @GeneratedBy(RopeNodes.SubstringNode.class)
    public static final class SubstringNodeGen extends SubstringNode {

        /**
         * Stateless instance returned by every getUncached call; it is shared rather than adopted,
         * so it never carries children or cached profiles.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * One bit per case, set under the lock and never cleared here. CompilationFinal lets
         * compiled code fold the tests against it, which is why execute must invalidate before any
         * new bit is written; volatile makes the child fields written before a bit visible to any
         * thread that sees that bit.
         */
        @CompilationFinal private volatile int state_;

        /**
         * Each child field below stays null until executeAndSpecialize first takes its case, and
         * it is written before the matching state bit, so the fast path only reads it after the
         * bit shows it is set. The zero-length case and the native case each own a separate
         * leaf-making child.
         */
        @Child private MakeLeafRopeNode substringZeroBytes_makeLeafRopeNode_;
        /**
         * Holder for the one-byte case's three condition profiles and two child nodes, published
         * as one object so the fast path reads a matching set.
         */
        @Child private RopeNodesFactory.SubstringNodeGen.SubstringOneByteData substringOneByte_cache;
        @Child private MakeSubstringRopeNode substringLeafRope_makeSubstringRopeNode_;
        @Child private MakeSubstringRopeNode substringSubstringRope_makeSubstringRopeNode_;
        /**
         * The repeating and concatenation cases share a shape: an encoding child, a
         * substring-making child and one profile, each kept in its own holder so their profiles
         * learn separately.
         */
        @Child private RopeNodesFactory.SubstringNodeGen.SubstringRepeatingRopeData substringRepeatingRope_cache;
        @Child private MakeSubstringRopeNode substringLazyRope_makeSubstringRopeNode_;
        @Child private MakeLeafRopeNode substringNativeRope_makeLeafRopeNode_;
        @Child private RopeNodesFactory.SubstringNodeGen.SubstringConcatRopeData substringConcatRope_cache;

        private SubstringNodeGen() {
        }

        /**
         * Fast path. arg2 alone decides the first three cases, so they are grouped and tested
         * before any instanceof check; the remaining six each need arg2 above 1, sameAsBase false
         * and a specific class. Anything not served by an already active case falls through to
         * executeAndSpecialize.
         */
        @Override
        public Rope executeSubstring(Rope arg0, int arg1, int arg2) {
            int state = state_;
            // Mask 0b111111111 covers all nine case bits; a zero result means no case has run yet
            // and the method goes straight to specialization.
            if ((state & 0b111111111) != 0 /* is-active */) {
                if ((state & 0b111) != 0 /* is-any-active substringZeroBytes(Rope, int, int, MakeLeafRopeNode) || substringOneByte(Rope, int, int, ConditionProfile, ConditionProfile, ConditionProfile, GetByteNode, WithEncodingNode) || substringSameAsBase(Rope, int, int) */) {
                    // Zero length is checked first and accepts any rope class; for arg2 of 0 no
                    // other guard can hold, since they all need arg2 of 1 or more.
                    if ((state & 0b001) != 0 /* is-active substringZeroBytes(Rope, int, int, MakeLeafRopeNode) */ && arg2 == 0) {
                        return substringZeroBytes(arg0, arg1, arg2, this.substringZeroBytes_makeLeafRopeNode_);
                    }
                    if ((state & 0b010) != 0 /* is-active substringOneByte(Rope, int, int, ConditionProfile, ConditionProfile, ConditionProfile, GetByteNode, WithEncodingNode) */) {
                        // The holder is read once into a local so the null test and the five
                        // arguments all come from the same object.
                        SubstringOneByteData s1_ = this.substringOneByte_cache;
                        if (s1_ != null && arg2 == 1) {
                            return substringOneByte(arg0, arg1, arg2, s1_.isUTF8_, s1_.isUSAscii_, s1_.isAscii8Bit_, s1_.getByteNode_, s1_.withEncodingNode_);
                        }
                    }
                    // Tried before the class cases: with arg2 of 5 and sameAsBase true even a
                    // LeafRope takes this path, because every class case below requires sameAsBase
                    // to be false.
                    if ((state & 0b100) != 0 /* is-active substringSameAsBase(Rope, int, int) */ && arg2 > 1 && sameAsBase(arg0, arg2)) {
                        return substringSameAsBase(arg0, arg1, arg2);
                    }
                }
                // Mask 0b111111000 selects the six class-keyed cases. Each pairs an instanceof
                // test, so the cast that follows cannot fail, with the same arg2 > 1 and
                // !sameAsBase guard, so none of them overlaps the three cases above.
                if ((state & 0b111111000) != 0 /* is-any-active substringLeafRope(LeafRope, int, int, MakeSubstringRopeNode) || substringSubstringRope(SubstringRope, int, int, MakeSubstringRopeNode) || substringRepeatingRope(RepeatingRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) || substringLazyRope(LazyIntRope, int, int, MakeSubstringRopeNode) || substringNativeRope(NativeRope, int, int, MakeLeafRopeNode) || substringConcatRope(ConcatRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) */) {
                    if ((state & 0b1000) != 0 /* is-active substringLeafRope(LeafRope, int, int, MakeSubstringRopeNode) */ && arg0 instanceof LeafRope) {
                        LeafRope rope_ = (LeafRope) arg0;
                        if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringLeafRope(rope_, arg1, arg2, this.substringLeafRope_makeSubstringRopeNode_);
                        }
                    }
                    if ((state & 0b10000) != 0 /* is-active substringSubstringRope(SubstringRope, int, int, MakeSubstringRopeNode) */ && arg0 instanceof SubstringRope) {
                        SubstringRope rope_ = (SubstringRope) arg0;
                        if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringSubstringRope(rope_, arg1, arg2, this.substringSubstringRope_makeSubstringRopeNode_);
                        }
                    }
                    if ((state & 0b100000) != 0 /* is-active substringRepeatingRope(RepeatingRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) */ && arg0 instanceof RepeatingRope) {
                        RepeatingRope rope_ = (RepeatingRope) arg0;
                        SubstringRepeatingRopeData s10_ = this.substringRepeatingRope_cache;
                        // The holder must be non-null as well as the bit set before its three
                        // fields are passed on.
                        if (s10_ != null && arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringRepeatingRope(rope_, arg1, arg2, s10_.withEncodingNode_, s10_.makeSubstringRopeNode_, s10_.matchesChildProfile_);
                        }
                    }
                    if ((state & 0b1000000) != 0 /* is-active substringLazyRope(LazyIntRope, int, int, MakeSubstringRopeNode) */ && arg0 instanceof LazyIntRope) {
                        LazyIntRope rope_ = (LazyIntRope) arg0;
                        if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringLazyRope(rope_, arg1, arg2, this.substringLazyRope_makeSubstringRopeNode_);
                        }
                    }
                    if ((state & 0b10000000) != 0 /* is-active substringNativeRope(NativeRope, int, int, MakeLeafRopeNode) */ && arg0 instanceof NativeRope) {
                        NativeRope rope_ = (NativeRope) arg0;
                        if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringNativeRope(rope_, arg1, arg2, this.substringNativeRope_makeLeafRopeNode_);
                        }
                    }
                    if ((state & 0b100000000) != 0 /* is-active substringConcatRope(ConcatRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) */ && arg0 instanceof ConcatRope) {
                        ConcatRope rope_ = (ConcatRope) arg0;
                        SubstringConcatRopeData s14_ = this.substringConcatRope_cache;
                        if (s14_ != null && arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                            return substringConcatRope(rope_, arg1, arg2, s14_.withEncodingNode_, s14_.makeSubstringRopeNode_, s14_.matchesChildProfile_);
                        }
                    }
                }
            }
            // Reached on any miss. Because state_ is compilation-final, compiled code must be
            // discarded before executeAndSpecialize changes it; the next compilation then sees the
            // new bit.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0, arg1, arg2);
        }

        /**
         * Slow path. Takes the tree lock, re-reads state_, and walks the guards in the same order
         * as executeSubstring. The first match creates and inserts that case's children, ORs its
         * bit into state_, releases the lock and only then runs the case, so the case body never
         * runs while the lock is held. hasLock records whether the finally block still owes an
         * unlock.
         */
        private Rope executeAndSpecialize(Rope arg0, int arg1, int arg2) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            // Read after locking so bits added by another thread that specialized first are kept
            // when this thread ORs in its own.
            int state = state_;
            try {
                // Tested only on arg2, so a rope of a class with no dedicated case is still served
                // when arg2 is 0.
                if (arg2 == 0) {
                    // insert adopts the new child into this node's tree; it happens before state_
                    // is written so a fast-path reader that sees the bit never finds a null child.
                    this.substringZeroBytes_makeLeafRopeNode_ = super.insert(MakeLeafRopeNode.create());
                    state = state | 0b1 /* add-active substringZeroBytes(Rope, int, int, MakeLeafRopeNode) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return substringZeroBytes(arg0, arg1, arg2, this.substringZeroBytes_makeLeafRopeNode_);
                }
                if (arg2 == 1) {
                    // The holder is inserted first so it has a parent; its children are then
                    // inserted through insertAccessor, which calls the holder's protected insert
                    // and makes them grandchildren of this node.
                    SubstringOneByteData s1_ = super.insert(new SubstringNodeGen.SubstringOneByteData());
                    s1_.isUTF8_ = ConditionProfile.create();
                    s1_.isUSAscii_ = ConditionProfile.create();
                    s1_.isAscii8Bit_ = ConditionProfile.create();
                    s1_.getByteNode_ = s1_.insertAccessor((GetByteNode.create()));
                    s1_.withEncodingNode_ = s1_.insertAccessor((WithEncodingNode.create()));
                    // The filled holder is published before the bit, so once the bit is visible
                    // the fast path's holder null test also passes.
                    this.substringOneByte_cache = s1_;
                    state = state | 0b10 /* add-active substringOneByte(Rope, int, int, ConditionProfile, ConditionProfile, ConditionProfile, GetByteNode, WithEncodingNode) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return substringOneByte(arg0, arg1, arg2, s1_.isUTF8_, s1_.isUSAscii_, s1_.isAscii8Bit_, s1_.getByteNode_, s1_.withEncodingNode_);
                }
                // Same guard as the fast path: sameAsBase wins over every class case for arg2
                // above 1, and this case needs no child nodes.
                if (arg2 > 1 && sameAsBase(arg0, arg2)) {
                    state = state | 0b100 /* add-active substringSameAsBase(Rope, int, int) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return substringSameAsBase(arg0, arg1, arg2);
                }
                // The six class branches below share one shape: cast, re-check arg2 > 1 and
                // !sameAsBase, create children, set the bit. A rope that matches a class but fails
                // that re-check falls through to the next class test and finally to the exception.
                if (arg0 instanceof LeafRope) {
                    LeafRope rope_ = (LeafRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        this.substringLeafRope_makeSubstringRopeNode_ = super.insert(MakeSubstringRopeNode.create());
                        state = state | 0b1000 /* add-active substringLeafRope(LeafRope, int, int, MakeSubstringRopeNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringLeafRope(rope_, arg1, arg2, this.substringLeafRope_makeSubstringRopeNode_);
                    }
                }
                if (arg0 instanceof SubstringRope) {
                    SubstringRope rope_ = (SubstringRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        this.substringSubstringRope_makeSubstringRopeNode_ = super.insert(MakeSubstringRopeNode.create());
                        state = state | 0b10000 /* add-active substringSubstringRope(SubstringRope, int, int, MakeSubstringRopeNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringSubstringRope(rope_, arg1, arg2, this.substringSubstringRope_makeSubstringRopeNode_);
                    }
                }
                // Unlike the leaf and substring cases, repeating and concatenation need three
                // pieces of state, so they get a holder node as the one-byte case does.
                if (arg0 instanceof RepeatingRope) {
                    RepeatingRope rope_ = (RepeatingRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        SubstringRepeatingRopeData s10_ = super.insert(new SubstringNodeGen.SubstringRepeatingRopeData());
                        s10_.withEncodingNode_ = s10_.insertAccessor((WithEncodingNode.create()));
                        s10_.makeSubstringRopeNode_ = s10_.insertAccessor((MakeSubstringRopeNode.create()));
                        s10_.matchesChildProfile_ = ConditionProfile.create();
                        this.substringRepeatingRope_cache = s10_;
                        state = state | 0b100000 /* add-active substringRepeatingRope(RepeatingRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringRepeatingRope(rope_, arg1, arg2, s10_.withEncodingNode_, s10_.makeSubstringRopeNode_, s10_.matchesChildProfile_);
                    }
                }
                if (arg0 instanceof LazyIntRope) {
                    LazyIntRope rope_ = (LazyIntRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        this.substringLazyRope_makeSubstringRopeNode_ = super.insert(MakeSubstringRopeNode.create());
                        state = state | 0b1000000 /* add-active substringLazyRope(LazyIntRope, int, int, MakeSubstringRopeNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringLazyRope(rope_, arg1, arg2, this.substringLazyRope_makeSubstringRopeNode_);
                    }
                }
                if (arg0 instanceof NativeRope) {
                    NativeRope rope_ = (NativeRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        this.substringNativeRope_makeLeafRopeNode_ = super.insert(MakeLeafRopeNode.create());
                        state = state | 0b10000000 /* add-active substringNativeRope(NativeRope, int, int, MakeLeafRopeNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringNativeRope(rope_, arg1, arg2, this.substringNativeRope_makeLeafRopeNode_);
                    }
                }
                if (arg0 instanceof ConcatRope) {
                    ConcatRope rope_ = (ConcatRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        SubstringConcatRopeData s14_ = super.insert(new SubstringNodeGen.SubstringConcatRopeData());
                        s14_.withEncodingNode_ = s14_.insertAccessor((WithEncodingNode.create()));
                        s14_.makeSubstringRopeNode_ = s14_.insertAccessor((MakeSubstringRopeNode.create()));
                        s14_.matchesChildProfile_ = ConditionProfile.create();
                        this.substringConcatRope_cache = s14_;
                        state = state | 0b100000000 /* add-active substringConcatRope(ConcatRope, int, int, WithEncodingNode, MakeSubstringRopeNode, ConditionProfile) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return substringConcatRope(rope_, arg1, arg2, s14_.withEncodingNode_, s14_.makeSubstringRopeNode_, s14_.matchesChildProfile_);
                    }
                }
                // Reached when nothing matched, for example arg2 of -1: it is not 0, not 1 and not
                // above 1, so every guard fails. A rope of an unlisted class with arg2 above 1 and
                // sameAsBase false ends here too. The three nulls state that no argument came from
                // a child node.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            } finally {
                // True only if an exception escaped before a branch released the lock, such as the
                // UnsupportedSpecializationException above.
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Reports how many cases are active. x & (x - 1) clears the lowest set bit, so zero means
         * exactly one bit: state 0b1000 gives 0b1000 & 0b0111 = 0, MONOMORPHIC, while 0b1001 gives
         * 0b1001 & 0b1000 = 0b1000, POLYMORPHIC.
         */
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b111111111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & 0b111111111 & ((state & 0b111111111) - 1 /* is-single-active  */)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Each call returns a fresh node with state_ 0 and no children, so it specializes on its
         * first execution.
         */
        public static SubstringNode create() {
            return new SubstringNodeGen();
        }

        /**
         * Returns the shared singleton for callers that keep no specialization state.
         */
        public static SubstringNode getUncached() {
            return SubstringNodeGen.UNCACHED;
        }

        @GeneratedBy(RopeNodes.SubstringNode.class)
        private static final class SubstringOneByteData extends Node {

            /**
             * CompilationFinal because each profile is assigned once, before the holder is
             * published, and afterwards only read.
             */
            @CompilationFinal ConditionProfile isUTF8_;
            @CompilationFinal ConditionProfile isUSAscii_;
            @CompilationFinal ConditionProfile isAscii8Bit_;
            @Child GetByteNode getByteNode_;
            @Child WithEncodingNode withEncodingNode_;

            SubstringOneByteData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Holder for the repeating case; a separate, identically shaped holder serves the
         * concatenation case so the two never share profiles.
         */
        @GeneratedBy(RopeNodes.SubstringNode.class)
        private static final class SubstringRepeatingRopeData extends Node {

            @Child WithEncodingNode withEncodingNode_;
            @Child MakeSubstringRopeNode makeSubstringRopeNode_;
            @CompilationFinal ConditionProfile matchesChildProfile_;

            SubstringRepeatingRopeData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        @GeneratedBy(RopeNodes.SubstringNode.class)
        private static final class SubstringConcatRopeData extends Node {

            @Child WithEncodingNode withEncodingNode_;
            @Child MakeSubstringRopeNode makeSubstringRopeNode_;
            @CompilationFinal ConditionProfile matchesChildProfile_;

            SubstringConcatRopeData() {
            }

            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        /**
         * Serves callers without a tree: the same guard order as the cached node, tested on every
         * call with no state_, and uncached helper nodes and profiles passed where the cached path
         * passes children. TruffleBoundary keeps this method out of compiled code.
         */
        @GeneratedBy(RopeNodes.SubstringNode.class)
        private static final class Uncached extends SubstringNode {

            @Override
            @TruffleBoundary
            public Rope executeSubstring(Rope arg0, int arg1, int arg2) {
                // No state_ to consult, so every guard is evaluated from scratch on each call, in
                // the cached node's order.
                if (arg2 == 0) {
                    return substringZeroBytes(arg0, arg1, arg2, MakeLeafRopeNodeGen.getUncached());
                }
                // The one-byte case gets three uncached condition profiles and uncached
                // byte-reading and encoding nodes instead of a holder.
                if (arg2 == 1) {
                    return substringOneByte(arg0, arg1, arg2, ConditionProfile.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached(), GetByteNodeGen.getUncached(), WithEncodingNodeGen.getUncached());
                }
                if (arg2 > 1 && sameAsBase(arg0, arg2)) {
                    return substringSameAsBase(arg0, arg1, arg2);
                }
                // Same class order as the cached node: LeafRope, SubstringRope, RepeatingRope,
                // LazyIntRope, NativeRope, ConcatRope.
                if (arg0 instanceof LeafRope) {
                    LeafRope rope_ = (LeafRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringLeafRope(rope_, arg1, arg2, MakeSubstringRopeNodeGen.getUncached());
                    }
                }
                if (arg0 instanceof SubstringRope) {
                    SubstringRope rope_ = (SubstringRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringSubstringRope(rope_, arg1, arg2, MakeSubstringRopeNodeGen.getUncached());
                    }
                }
                if (arg0 instanceof RepeatingRope) {
                    RepeatingRope rope_ = (RepeatingRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringRepeatingRope(rope_, arg1, arg2, WithEncodingNodeGen.getUncached(), MakeSubstringRopeNodeGen.getUncached(), ConditionProfile.getUncached());
                    }
                }
                if (arg0 instanceof LazyIntRope) {
                    LazyIntRope rope_ = (LazyIntRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringLazyRope(rope_, arg1, arg2, MakeSubstringRopeNodeGen.getUncached());
                    }
                }
                if (arg0 instanceof NativeRope) {
                    NativeRope rope_ = (NativeRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringNativeRope(rope_, arg1, arg2, MakeLeafRopeNodeGen.getUncached());
                    }
                }
                if (arg0 instanceof ConcatRope) {
                    ConcatRope rope_ = (ConcatRope) arg0;
                    if (arg2 > 1 && !(sameAsBase(rope_, arg2))) {
                        return substringConcatRope(rope_, arg1, arg2, WithEncodingNodeGen.getUncached(), MakeSubstringRopeNodeGen.getUncached(), ConditionProfile.getUncached());
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0, arg1, arg2);
            }

            /**
             * MEGAMORPHIC because every case stays reachable on each call.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Returning false stops the singleton from being inserted into, and so tied to, any
             * node tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    /**
     * Builds a substring rope from an encoding, a base rope, byteOffset and byteLength through
     * three cases: a managed base that is ASCII-only, a managed base that is not, and a native
     * base. The non-ASCII managed case carries an attribute-calculation child, and the native case
     * a holder with a profile, an ASCII-only child and a leaf-making child.
     */
    @GeneratedBy(RopeNodes.MakeSubstringRopeNode.class)
    public static final class MakeSubstringRopeNodeGen extends RopeNodes.MakeSubstringRopeNode {

        private static final Uncached UNCACHED = new Uncached();

        /** Bit 1: 7-bit managed rope, bit 2: non-7-bit managed rope, bit 4: native rope. */
        @CompilerDirectives.CompilationFinal
        private volatile int state_;

        /**
         * Used only by the non-ASCII managed case; the ASCII-only case needs no child.
         */
        @Node.Child
        private RopeNodes.CalculateAttributesNode makeSubstringNon7Bit_calculateAttributesNode_;
        /**
         * Null until the first native base is seen; read together with bit 0b100.
         */
        @Node.Child
        private MakeSubstringRopeNodeGen.MakeSubstringNativeRopeData makeSubstringNativeRope_cache;

        private MakeSubstringRopeNodeGen() {
        }

        /**
         * Fast path. The two managed cases share one instanceof test under mask 0b11, and
         * isAsciiOnly then splits them; a native base is tested only after the managed block.
         */
        @Override
        public Rope executeMake(Encoding encoding, Rope base, int byteOffset, int byteLength) {
            int state = state_;
            if ((state & 0b111) != 0) {
                if ((state & 0b11) != 0 && base instanceof ManagedRope) {
                    ManagedRope managedBase = (ManagedRope) base;
                    // The two managed guards are complements, so a managed base misses here only
                    // when its case bit has not been set yet.
                    if ((state & 0b1) != 0 && managedBase.isAsciiOnly()) {
                        return makeSubstring7Bit(encoding, managedBase, byteOffset, byteLength);
                    }
                    if ((state & 0b10) != 0 && (!managedBase.isAsciiOnly())) {
                        return makeSubstringNon7Bit(encoding, managedBase, byteOffset, byteLength, this.makeSubstringNon7Bit_calculateAttributesNode_);
                    }
                }
                if ((state & 0b100) != 0 && base instanceof NativeRope) {
                    NativeRope nativeBase = (NativeRope) base;
                    MakeSubstringRopeNodeGen.MakeSubstringNativeRopeData makeSubstringNativeRopeCache__ = this.makeSubstringNativeRope_cache;
                    // The cache must be non-null as well as the bit set before its three fields
                    // are passed on.
                    if (makeSubstringNativeRopeCache__ != null) {
                        return makeSubstringNativeRope(encoding, nativeBase, byteOffset, byteLength, makeSubstringNativeRopeCache__.asciiOnlyProfile_, makeSubstringNativeRopeCache__.asciiOnlyNode_, makeSubstringNativeRopeCache__.makeLeafRopeNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(encoding, base, byteOffset, byteLength);
        }

        /**
         * Slow path under the tree lock, following the same order. For a ManagedRope one of the
         * two isAsciiOnly branches always matches, so the exception at the end is reached only for
         * a base that is neither managed nor native.
         */
        private Rope executeAndSpecialize(Encoding encoding, Rope base, int byteOffset, int byteLength) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                if (base instanceof ManagedRope) {
                    ManagedRope managedBase = (ManagedRope) base;
                    if (managedBase.isAsciiOnly()) {
                        // The bit is written to both state_ and the local copy in one expression;
                        // no child is needed for this case.
                        this.state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return makeSubstring7Bit(encoding, managedBase, byteOffset, byteLength);
                    }
                    if (!managedBase.isAsciiOnly()) {
                        // The attribute child is inserted before the bit is published, so the fast
                        // path never passes a null child.
                        this.makeSubstringNon7Bit_calculateAttributesNode_ = super.insert((RopeNodes.CalculateAttributesNode.create()));
                        this.state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return makeSubstringNon7Bit(encoding, managedBase, byteOffset, byteLength, this.makeSubstringNon7Bit_calculateAttributesNode_);
                    }
                }
                if (base instanceof NativeRope) {
                    NativeRope nativeBase = (NativeRope) base;
                    // Holder inserted first, then its two children are inserted through it and the
                    // profile created, all before the cache field and bit are written.
                    MakeSubstringRopeNodeGen.MakeSubstringNativeRopeData makeSubstringNativeRopeCache_create = (super.insert((new MakeSubstringRopeNodeGen.MakeSubstringNativeRopeData())));
                    makeSubstringNativeRopeCache_create.asciiOnlyProfile_ = ConditionProfile.create();
                    makeSubstringNativeRopeCache_create.asciiOnlyNode_ = makeSubstringNativeRopeCache_create.insertAccessor((RopeNodes.AsciiOnlyNode.create()));
                    makeSubstringNativeRopeCache_create.makeLeafRopeNode_ = makeSubstringNativeRopeCache_create.insertAccessor((RopeNodes.MakeLeafRopeNode.create()));
                    this.makeSubstringNativeRope_cache = makeSubstringNativeRopeCache_create;
                    this.state_ = state = state | 0b100;
                    lock.unlock();
                    hasLock = false;
                    return makeSubstringNativeRope(encoding, nativeBase, byteOffset, byteLength, makeSubstringNativeRopeCache_create.asciiOnlyProfile_, makeSubstringNativeRopeCache_create.asciiOnlyNode_, makeSubstringNativeRopeCache_create.makeLeafRopeNode_);
                }
                // Reached, for example, when base is a rope class that is neither ManagedRope nor
                // NativeRope.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {encoding, base, byteOffset, byteLength});
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Masks to the three case bits; for example state 0b101 gives 0b101 & 0b100 = 0b100, not
         * zero, so POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & 0b111 & ((state & 0b111) - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        public static RopeNodes.MakeSubstringRopeNode create() {
            return new MakeSubstringRopeNodeGen();
        }

        public static RopeNodes.MakeSubstringRopeNode getUncached() {
            return UNCACHED;
        }

        /**
         * Bundles the native case's profile and two children so they are published with one field
         * write.
         */
        @GeneratedBy(RopeNodes.MakeSubstringRopeNode.class)
        private static final class MakeSubstringNativeRopeData extends Node {

            @CompilerDirectives.CompilationFinal ConditionProfile asciiOnlyProfile_;
            @Node.Child RopeNodes.AsciiOnlyNode asciiOnlyNode_;
            @Node.Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;

            MakeSubstringNativeRopeData() {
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
         * Stateless counterpart: the same three guards on every call, passing uncached attribute,
         * ASCII-only and leaf-making nodes and an uncached profile.
         */
        @GeneratedBy(RopeNodes.MakeSubstringRopeNode.class)
        private static final class Uncached extends RopeNodes.MakeSubstringRopeNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public Rope executeMake(Encoding encoding, Rope base, int byteOffset, int byteLength) {
                if (base instanceof ManagedRope) {
                    ManagedRope managedBase = (ManagedRope) base;
                    if (managedBase.isAsciiOnly()) {
                        return makeSubstring7Bit(encoding, managedBase, byteOffset, byteLength);
                    }
                    // The complement of the test above, so a ManagedRope always returns from this
                    // block.
                    if (!managedBase.isAsciiOnly()) {
                        return makeSubstringNon7Bit(encoding, managedBase, byteOffset, byteLength, RopeNodesFactory.CalculateAttributesNodeGen.getUncached());
                    }
                }
                if (base instanceof NativeRope) {
                    NativeRope nativeBase = (NativeRope) base;
                    return makeSubstringNativeRope(encoding, nativeBase, byteOffset, byteLength, ConditionProfile.getUncached(), RopeNodesFactory.AsciiOnlyNodeGen.getUncached(), RopeNodesFactory.MakeLeafRopeNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {encoding, base, byteOffset, byteLength});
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
    }

    /**
     * Computes StringAttributes for an encoding and byte array through five cases: empty bytes, a
     * binary encoding, a fast ASCII-compatible scan, a general ASCII-compatible scan, and a
     * general scan for other encodings. The fast scan may throw NonAsciiCharException; the node
     * then excludes it for good, and later inputs of that shape go to the general ASCII-compatible
     * case. Bits 0b1 to 0b10000 of state_ follow that order.
     */
    @GeneratedBy(RopeNodes.CalculateAttributesNode.class)
    public static final class CalculateAttributesNodeGen extends RopeNodes.CalculateAttributesNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Five case bits, 0b1 to 0b10000; bit 0b100 is the only one ever cleared, when the fast
         * ASCII scan is excluded.
         */
        @CompilerDirectives.CompilationFinal
        private volatile int state_;
        /** Bit 1 is set once the ASCII-only fast path has met a non-ASCII character. */
        @CompilerDirectives.CompilationFinal
        private volatile int exclude_;

        /**
         * Each profile and child below belongs to the case named by its prefix and is created just
         * before that case's bit is first set.
         */
        @CompilerDirectives.CompilationFinal private ConditionProfile calculateAttributesEmpty_isAsciiCompatible_;
        @CompilerDirectives.CompilationFinal private BranchProfile calculateAttributesBinaryString_nonAsciiStringProfile_;
        @Node.Child private RopeNodes.CalculateCharacterLengthNode calculateAttributesAsciiCompatibleGeneric_calculateCharacterLengthNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile calculateAttributesAsciiCompatibleGeneric_validCharacterProfile_;
        @Node.Child private CalculateAttributesNodeGen.CalculateAttributesGenericData calculateAttributesGeneric_cache;

        private CalculateAttributesNodeGen() {
        }

        /**
         * Fast path. Empty bytes go first; the other four cases all require non-empty bytes and
         * are told apart by whether the encoding is binary and whether it is ASCII-compatible.
         */
        @Override
        StringAttributes executeCalculateAttributes(Encoding encoding, byte[] bytes) {
            int state = state_;
            if (state != 0) {
                if ((state & 0b1) != 0 && RopeGuards.isEmpty(bytes)) {
                    return calculateAttributesEmpty(encoding, bytes, this.calculateAttributesEmpty_isAsciiCompatible_);
                }
                if ((state & 0b10) != 0 && !RopeGuards.isEmpty(bytes) && RopeGuards.isBinaryString(encoding)) {
                    return calculateAttributesBinaryString(encoding, bytes, this.calculateAttributesBinaryString_nonAsciiStringProfile_);
                }
                // The fast scan runs inside a try block because it can fail partway with
                // NonAsciiCharException.
                if ((state & 0b100) != 0 && !RopeGuards.isEmpty(bytes) && (!RopeGuards.isBinaryString(encoding)) && RopeGuards.isAsciiCompatible(encoding)) {
                    try {
                        return calculateAttributesAsciiCompatible(encoding, bytes);
                    } catch (RopeNodes.CalculateAttributesNode.NonAsciiCharException ex) {
                        // On that failure the lock is taken just long enough to mark the fast scan
                        // excluded and drop its bit, then selection reruns for the same input.
                        Lock lock = getLock();
                        lock.lock();
                        try {
                            this.exclude_ |= 0b1;
                            this.state_ &= ~0b100;
                        } finally {
                            lock.unlock();
                        }
                        // Re-selection now sees exclude_ set, so it skips the fast scan and
                        // installs the general ASCII-compatible case for these bytes.
                        return executeAndSpecialize(encoding, bytes);
                    }
                }
                // Same guard as the fast scan without the exclusion, so this case serves
                // ASCII-compatible input once the fast scan is gone.
                if ((state & 0b1000) != 0 && !RopeGuards.isEmpty(bytes) && (!RopeGuards.isBinaryString(encoding)) && RopeGuards.isAsciiCompatible(encoding)) {
                    return calculateAttributesAsciiCompatibleGeneric(encoding, bytes, this.calculateAttributesAsciiCompatibleGeneric_calculateCharacterLengthNode_, this.calculateAttributesAsciiCompatibleGeneric_validCharacterProfile_);
                }
                if ((state & 0b10000) != 0) {
                    CalculateAttributesNodeGen.CalculateAttributesGenericData calculateAttributesGenericCache__ = this.calculateAttributesGeneric_cache;
                    // The holder must be non-null and the encoding neither binary nor
                    // ASCII-compatible before its child and two profiles are used.
                    if (calculateAttributesGenericCache__ != null && !RopeGuards.isEmpty(bytes) && (!RopeGuards.isBinaryString(encoding)) && (!RopeGuards.isAsciiCompatible(encoding))) {
                        return calculateAttributesGeneric(encoding, bytes, calculateAttributesGenericCache__.calculateCharacterLengthNode_, calculateAttributesGenericCache__.validCharacterProfile_, calculateAttributesGenericCache__.fixedWidthProfile_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(encoding, bytes);
        }

        /**
         * Slow path under the tree lock, testing guards in the fast path's order but consulting
         * exclude_ before offering the fast ASCII scan.
         */
        private StringAttributes executeAndSpecialize(Encoding encoding, byte[] bytes) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                // Captured once; a nonzero value means the fast ASCII scan has failed before and
                // must not be chosen again.
                int exclude = exclude_;
                // Empty input is handled first for every encoding, binary or not.
                if (RopeGuards.isEmpty(bytes)) {
                    this.calculateAttributesEmpty_isAsciiCompatible_ = ConditionProfile.create();
                    this.state_ = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return calculateAttributesEmpty(encoding, bytes, this.calculateAttributesEmpty_isAsciiCompatible_);
                }
                if (!RopeGuards.isEmpty(bytes) && RopeGuards.isBinaryString(encoding)) {
                    this.calculateAttributesBinaryString_nonAsciiStringProfile_ = BranchProfile.create();
                    this.state_ = state = state | 0b10;
                    lock.unlock();
                    hasLock = false;
                    return calculateAttributesBinaryString(encoding, bytes, this.calculateAttributesBinaryString_nonAsciiStringProfile_);
                }
                // Chooses the fast scan only when exclude_ is 0, the bytes are non-empty, and the
                // encoding is ASCII-compatible but not binary. The bit is set before the scan,
                // since success is only known afterwards.
                if (!(exclude != 0 || RopeGuards.isEmpty(bytes) || RopeGuards.isBinaryString(encoding) || (!RopeGuards.isAsciiCompatible(encoding)))) {
                    this.state_ = state = state | 0b100;
                    // The lock is dropped before the scan so the catch block can take it afresh.
                    try {
                        lock.unlock();
                        hasLock = false;
                        return calculateAttributesAsciiCompatible(encoding, bytes);
                    } catch (RopeNodes.CalculateAttributesNode.NonAsciiCharException ex) {
                        lock.lock();
                        try {
                            this.exclude_ |= 0b1;
                            this.state_ &= ~0b100;
                        } finally {
                            lock.unlock();
                        }
                        return executeAndSpecialize(encoding, bytes);
                    }
                }
                // Its guard equals the fast scan's minus the exclusion test, so for the same input
                // it is reached only once exclude_ is nonzero.
                if (!RopeGuards.isEmpty(bytes) && !RopeGuards.isBinaryString(encoding) && RopeGuards.isAsciiCompatible(encoding)) {
                    this.calculateAttributesAsciiCompatibleGeneric_calculateCharacterLengthNode_ = super.insert((RopeNodes.CalculateCharacterLengthNode.create()));
                    this.calculateAttributesAsciiCompatibleGeneric_validCharacterProfile_ = ConditionProfile.create();
                    // Sets the exclusion and swaps bit 0b100 for 0b1000 in one step, so the fast
                    // and general ASCII-compatible cases are never active together.
                    this.exclude_ = exclude = exclude | 0b1;
                    this.state_ = state = (state & ~0b100) | 0b1000;
                    lock.unlock();
                    hasLock = false;
                    return calculateAttributesAsciiCompatibleGeneric(encoding, bytes, this.calculateAttributesAsciiCompatibleGeneric_calculateCharacterLengthNode_, this.calculateAttributesAsciiCompatibleGeneric_validCharacterProfile_);
                }
                // Encodings that are neither binary nor ASCII-compatible get a holder with a
                // character-length child and two profiles.
                if (!RopeGuards.isEmpty(bytes) && !RopeGuards.isBinaryString(encoding) && !RopeGuards.isAsciiCompatible(encoding)) {
                    CalculateAttributesNodeGen.CalculateAttributesGenericData calculateAttributesGenericCache_create = (super.insert((new CalculateAttributesNodeGen.CalculateAttributesGenericData())));
                    calculateAttributesGenericCache_create.calculateCharacterLengthNode_ = calculateAttributesGenericCache_create.insertAccessor((RopeNodes.CalculateCharacterLengthNode.create()));
                    calculateAttributesGenericCache_create.validCharacterProfile_ = ConditionProfile.create();
                    calculateAttributesGenericCache_create.fixedWidthProfile_ = ConditionProfile.create();
                    this.calculateAttributesGeneric_cache = calculateAttributesGenericCache_create;
                    this.state_ = state = state | 0b10000;
                    lock.unlock();
                    hasLock = false;
                    return calculateAttributesGeneric(encoding, bytes, calculateAttributesGenericCache_create.calculateCharacterLengthNode_, calculateAttributesGenericCache_create.validCharacterProfile_, calculateAttributesGenericCache_create.fixedWidthProfile_);
                }
                // Reached only if none of the guards above held for the given encoding and bytes.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {encoding, bytes});
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * No mask is needed because state_ holds only case bits; x & (x - 1) is zero for exactly
         * one active case.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & ((state) - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        public static RopeNodes.CalculateAttributesNode create() {
            return new CalculateAttributesNodeGen();
        }

        public static RopeNodes.CalculateAttributesNode getUncached() {
            return UNCACHED;
        }

        /**
         * Holds the general case's character-length child and two profiles so one field write
         * publishes them together.
         */
        @GeneratedBy(RopeNodes.CalculateAttributesNode.class)
        private static final class CalculateAttributesGenericData extends Node {

            @Node.Child RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
            @CompilerDirectives.CompilationFinal ConditionProfile validCharacterProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile fixedWidthProfile_;

            CalculateAttributesGenericData() {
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
         * Has no fast ASCII scan: ASCII-compatible, non-binary input goes straight to the general
         * ASCII-compatible case, so no exception handling or exclusion state is needed.
         */
        @GeneratedBy(RopeNodes.CalculateAttributesNode.class)
        private static final class Uncached extends RopeNodes.CalculateAttributesNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            StringAttributes executeCalculateAttributes(Encoding encoding, byte[] bytes) {
                // Empty bytes are tested first, as in the cached node, so the later non-empty
                // tests simply repeat the cached guards.
                if (RopeGuards.isEmpty(bytes)) {
                    return calculateAttributesEmpty(encoding, bytes, ConditionProfile.getUncached());
                }
                if (!RopeGuards.isEmpty(bytes) && RopeGuards.isBinaryString(encoding)) {
                    return calculateAttributesBinaryString(encoding, bytes, BranchProfile.getUncached());
                }
                if (!RopeGuards.isEmpty(bytes) && !RopeGuards.isBinaryString(encoding) && RopeGuards.isAsciiCompatible(encoding)) {
                    return calculateAttributesAsciiCompatibleGeneric(encoding, bytes, RopeNodesFactory.CalculateCharacterLengthNodeGen.getUncached(), ConditionProfile.getUncached());
                }
                if (!RopeGuards.isEmpty(bytes) && !RopeGuards.isBinaryString(encoding) && !RopeGuards.isAsciiCompatible(encoding)) {
                    return calculateAttributesGeneric(encoding, bytes, RopeNodesFactory.CalculateCharacterLengthNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {encoding, bytes});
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
    }

    /**
     * Concatenates two ropes under an encoding through six cases tried in order: native left,
     * native right, empty left with a managed right, empty right with a managed left, then two
     * non-empty managed ropes for which isCodeRangeBroken is false, and the same with it true.
     * Bits 0b1 to 0b100000 record them. No uncached form is offered.
     */
    @GeneratedBy(RopeNodes.ConcatNode.class)
    public static final class ConcatNodeGen extends RopeNodes.ConcatNode {

        /**
         * Native conversion children and profiles exist separately for the left and right cases,
         * so each side specializes on its own.
         */
        @Node.Child private RopeNodes.NativeToManagedNode concatNativeRopeLeft_nativeToManagedNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile concatNativeRopeLeft_emptyNativeRopeProfile_;
        @Node.Child private RopeNodes.NativeToManagedNode concatNativeRopeRight_nativeToManagedNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile concatNativeRopeRight_emptyNativeRopeProfile_;
        @Node.Child private RopeNodes.WithEncodingNode concatLeftEmpty_withEncodingNode_;
        @Node.Child private RopeNodes.WithEncodingNode concatRightEmpty_withEncodingNode_;
        /**
         * Both profiles belong to the non-broken managed case and are created together with its
         * bit.
         */
        @CompilerDirectives.CompilationFinal private ConditionProfile concat_sameCodeRangeProfile_;
        @CompilerDirectives.CompilationFinal private ConditionProfile concat_brokenCodeRangeProfile_;
        /**
         * Holder for the broken case's leaf-making child and two byte-reading children, one per
         * side.
         */
        @Node.Child private ConcatCrBrokenData concatCrBroken_cache;

        /**
         * Six case bits, written only under the tree lock.
         */
        @CompilerDirectives.CompilationFinal private volatile int state_;

        private ConcatNodeGen() {
        }

        /**
         * Fast path. A native left is tested before anything about the right, so a pair of native
         * ropes is given to the left case.
         */
        @Override
        public Rope executeConcat(Rope left, Rope right, Encoding encoding) {
            int state = state_;
            if (state != 0) {
                if ((state & 0b1) != 0 /* is concatNativeRopeLeft(NativeRope, Rope, Encoding) */ && left instanceof NativeRope) {
                    NativeRope leftNative = (NativeRope) left;
                    return concatNativeRopeLeft(leftNative, right, encoding, concatNativeRopeLeft_nativeToManagedNode_, concatNativeRopeLeft_emptyNativeRopeProfile_);
                }
                if ((state & 0b110) != 0) {
                    if ((state & 0b10) != 0 /* is concatNativeRopeRight(Rope, NativeRope, Encoding) */ && right instanceof NativeRope) {
                        NativeRope rightNative = (NativeRope) right;
                        return concatNativeRopeRight(left, rightNative, encoding, concatNativeRopeRight_nativeToManagedNode_, concatNativeRopeRight_emptyNativeRopeProfile_);
                    }
                    // This case needs the left empty and the right managed; a native right was
                    // already taken by the branch above when its bit is active.
                    if ((state & 0b100) != 0 /* is concatLeftEmpty(Rope, Rope, Encoding) */ && right instanceof ManagedRope) {
                        ManagedRope rightManaged = (ManagedRope) right;
                        if (left.isEmpty()) {
                            return concatLeftEmpty(left, rightManaged, encoding, concatLeftEmpty_withEncodingNode_);
                        }
                    }
                }
                // Mask 0b111000 covers the three cases that need a managed left; the instanceof
                // test is done once for all of them.
                if ((state & 0b111000) != 0 && left instanceof ManagedRope) {
                    ManagedRope leftManaged = (ManagedRope) left;
                    // Right empty wins over the two non-empty cases; when both sides are empty and
                    // managed, the left-empty case above is reached first if active.
                    if ((state & 0b1000) != 0 /* is concatRightEmpty(Rope, Rope, Encoding) */ && right.isEmpty()) {
                        return concatRightEmpty(leftManaged, right, encoding, concatRightEmpty_withEncodingNode_);
                    }
                    if ((state & 0b110000) != 0 && right instanceof ManagedRope) {
                        ManagedRope rightManaged = (ManagedRope) right;
                        // isCodeRangeBroken splits non-empty managed pairs between plain concat
                        // and concatCrBroken, so exactly one of them fits any such pair.
                        if ((state & 0b10000) != 0 /* is concat(ManagedRope, ManagedRope, Encoding) */ && !leftManaged.isEmpty() && !rightManaged.isEmpty() && !(RopeNodes.ConcatNode.isCodeRangeBroken(leftManaged, rightManaged))) {
                            return concat(leftManaged, rightManaged, encoding, concat_sameCodeRangeProfile_, concat_brokenCodeRangeProfile_);
                        }
                        if ((state & 0b100000) != 0 /* is concatCrBroken(ManagedRope, ManagedRope, Encoding) */) {
                            ConcatCrBrokenData s2_ = concatCrBroken_cache;
                            if (s2_ != null) {
                                if (!leftManaged.isEmpty() && !rightManaged.isEmpty() && RopeNodes.ConcatNode.isCodeRangeBroken(leftManaged, rightManaged)) {
                                    return concatCrBroken(leftManaged, rightManaged, encoding, s2_.makeLeafRopeNode_, s2_.leftBytesNode_, s2_.rightBytesNode_);
                                }
                            }
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(left, right, encoding);
        }

        /**
         * Slow path under the tree lock: an else-if chain in the fast path's order, each branch
         * creating its children and profiles, publishing its bit and unlocking before the case
         * runs.
         */
        private Rope executeAndSpecialize(Rope left, Rope right, Encoding encoding) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                // A native left is taken whatever the right is, matching the fast path.
                if (left instanceof NativeRope) {
                    NativeRope leftNative = (NativeRope) left;
                    this.concatNativeRopeLeft_nativeToManagedNode_ = super.insert((RopeNodes.NativeToManagedNode.create()));
                    this.concatNativeRopeLeft_emptyNativeRopeProfile_ = ConditionProfile.create();
                    state_ = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return concatNativeRopeLeft(leftNative, right, encoding, concatNativeRopeLeft_nativeToManagedNode_, concatNativeRopeLeft_emptyNativeRopeProfile_);
                } else if (right instanceof NativeRope) {
                    NativeRope rightNative = (NativeRope) right;
                    this.concatNativeRopeRight_nativeToManagedNode_ = super.insert((RopeNodes.NativeToManagedNode.create()));
                    this.concatNativeRopeRight_emptyNativeRopeProfile_ = ConditionProfile.create();
                    state_ = state = state | 0b10;
                    lock.unlock();
                    hasLock = false;
                    return concatNativeRopeRight(left, rightNative, encoding, concatNativeRopeRight_nativeToManagedNode_, concatNativeRopeRight_emptyNativeRopeProfile_);
                } else if (right instanceof ManagedRope && left.isEmpty()) {
                    // Needs a managed right; an empty left with a right that is neither native nor
                    // managed skips this branch.
                    ManagedRope rightManaged = (ManagedRope) right;
                    this.concatLeftEmpty_withEncodingNode_ = super.insert((RopeNodes.WithEncodingNode.create()));
                    state_ = state = state | 0b100;
                    lock.unlock();
                    hasLock = false;
                    return concatLeftEmpty(left, rightManaged, encoding, concatLeftEmpty_withEncodingNode_);
                } else if (left instanceof ManagedRope) {
                    ManagedRope leftManaged = (ManagedRope) left;
                    if (right.isEmpty()) {
                        this.concatRightEmpty_withEncodingNode_ = super.insert((RopeNodes.WithEncodingNode.create()));
                        state_ = state = state | 0b1000;
                        lock.unlock();
                        hasLock = false;
                        return concatRightEmpty(leftManaged, right, encoding, concatRightEmpty_withEncodingNode_);
                    } else if (right instanceof ManagedRope) {
                        ManagedRope rightManaged = (ManagedRope) right;
                        // Both sides are non-empty here: right.isEmpty() was handled just above,
                        // and an empty left with a managed right was taken earlier, so only
                        // isCodeRangeBroken separates this branch from the next.
                        if (!leftManaged.isEmpty() && !rightManaged.isEmpty() && !(RopeNodes.ConcatNode.isCodeRangeBroken(leftManaged, rightManaged))) {
                            this.concat_sameCodeRangeProfile_ = ConditionProfile.create();
                            this.concat_brokenCodeRangeProfile_ = ConditionProfile.create();
                            state_ = state = state | 0b10000;
                            lock.unlock();
                            hasLock = false;
                            return concat(leftManaged, rightManaged, encoding, concat_sameCodeRangeProfile_, concat_brokenCodeRangeProfile_);
                        } else if (!leftManaged.isEmpty() && !rightManaged.isEmpty() && RopeNodes.ConcatNode.isCodeRangeBroken(leftManaged, rightManaged)) {
                            // The holder is inserted before its children so they are adopted under
                            // it.
                            ConcatCrBrokenData s2_ = super.insert(new ConcatCrBrokenData());
                            s2_.makeLeafRopeNode_ = s2_.insertAccessor((RopeNodes.MakeLeafRopeNode.create()));
                            s2_.leftBytesNode_ = s2_.insertAccessor((RopeNodes.BytesNode.create()));
                            s2_.rightBytesNode_ = s2_.insertAccessor((RopeNodes.BytesNode.create()));
                            concatCrBroken_cache = s2_;
                            state_ = state = state | 0b100000;
                            lock.unlock();
                            hasLock = false;
                            return concatCrBroken(leftManaged, rightManaged, encoding, s2_.makeLeafRopeNode_, s2_.leftBytesNode_, s2_.rightBytesNode_);
                        }
                    }
                }
                // Reached, for example, when left is managed and right is non-empty but neither
                // managed nor native.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, left, right, encoding);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * State uses only six case bits, so no mask is applied before the single-bit test.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & (state - 1)) == 0 /* is-single */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Fresh uninitialized node; this class offers no uncached form.
         */
        public static RopeNodes.ConcatNode create() {
            return new ConcatNodeGen();
        }

        @GeneratedBy(RopeNodes.ConcatNode.class)
        private static final class ConcatCrBrokenData extends Node {

            @Node.Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;
            @Node.Child RopeNodes.BytesNode leftBytesNode_;
            @Node.Child RopeNodes.BytesNode rightBytesNode_;

            ConcatCrBrokenData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            /**
             * The unchecked cast returns the inserted node as the caller's type.
             */
            @SuppressWarnings("unchecked")
            <T extends Node> T insertAccessor(T node) {
                return (T) insert(node);
            }

        }
    }

    /**
     * Makes a LeafRope from bytes, an encoding, a code range and a characterLength that may be an
     * implicit integer, NotProvided or another value. Eight cases cover 7-bit ranges, valid ranges
     * with an integer length, valid ranges with NotProvided split by encoding width and ASCII
     * compatibility, broken ranges, and unknown ranges with empty or non-empty bytes. Bits 0b1 to
     * 0b10000000 record the cases; bits 8 to 10 record the implicit-integer type seen for
     * characterLength.
     */
    @GeneratedBy(RopeNodes.MakeLeafRopeNode.class)
    public static final class MakeLeafRopeNodeGen extends RopeNodes.MakeLeafRopeNode {

        private static final Uncached UNCACHED = new Uncached();
        /**
         * Low eight bits are case bits; mask 0b11100000000 holds the type code from
         * RubyTypesGen.specializeImplicitInteger, shifted left by 8, so the fast path can repeat
         * the same conversion.
         */
        @CompilationFinal private volatile int state_;
        /**
         * The ASCII-compatible case needs a branch profile and a character-length child; both are
         * made before its bit is set.
         */
        @CompilationFinal private BranchProfile makeValidLeafRopeAsciiCompat_errorProfile_;
        @Child private RopeNodes.CalculateCharacterLengthNode makeValidLeafRopeAsciiCompat_calculateCharacterLengthNode_;
        /**
         * A plain object rather than a Node, since it holds only profiles and no children; the
         * unknown non-empty holder below is a Node because it owns an attribute child.
         */
        @CompilationFinal private MakeUnknownLeafRopeEmptyData makeUnknownLeafRopeEmpty_cache;
        @Child private MakeUnknownLeafRopeGenericData makeUnknownLeafRopeGeneric_cache;

        private MakeLeafRopeNodeGen() {
        }

        /**
         * Fast path. A 7-bit code range is tested first and accepts any characterLength; after
         * that the form of characterLength and the code range pick the case.
         */
        @Override
        public LeafRope executeMake(byte[] bytes, Encoding encoding, CodeRange codeRange, Object characterLength) {
            int state_0 = state_;
            if ((state_0 & 0b11111111) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 && is7Bit(codeRange)) {
                    return makeAsciiOnlyLeafRope(bytes, encoding, codeRange, characterLength);
                }
                // The stored type code is extracted with >>> 8. For state 0b100000010 the code is
                // (0b100000010 & 0b11100000000) >>> 8 = 1, and isImplicitInteger checks
                // characterLength against that code before asImplicitInteger converts it.
                if ((state_0 & 0b10) != 0 && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-type */, characterLength)) {
                    int characterLength__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-type */, characterLength);
                    // An integer length alone is not enough; isValid must also hold, or selection
                    // continues to the later cases.
                    if (isValid(codeRange)) {
                        return makeValidLeafRopeWithCharacterLength(bytes, encoding, codeRange, characterLength__);
                    }
                }
                // Mask 0b11100 covers the three NotProvided cases, which split valid code ranges
                // by isFixedWidth and then by ASCII compatibility.
                if ((state_0 & 0b11100) != 0 && characterLength instanceof NotProvided) {
                    NotProvided characterLength_ = (NotProvided) characterLength;
                    if ((state_0 & 0b100) != 0 && isValid(codeRange) && isFixedWidth(encoding)) {
                        return makeValidLeafRopeFixedWidthEncoding(bytes, encoding, codeRange, characterLength_);
                    }
                    if ((state_0 & 0b1000) != 0 && isValid(codeRange) && !isFixedWidth(encoding) && RopeGuards.isAsciiCompatible(encoding)) {
                        return makeValidLeafRopeAsciiCompat(bytes, encoding, codeRange, characterLength_, makeValidLeafRopeAsciiCompat_errorProfile_, makeValidLeafRopeAsciiCompat_calculateCharacterLengthNode_);
                    }
                    if ((state_0 & 0b10000) != 0 && isValid(codeRange) && !isFixedWidth(encoding) && !RopeGuards.isAsciiCompatible(encoding)) {
                        return makeValidLeafRope(bytes, encoding, codeRange, characterLength_);
                    }
                }
                // Mask 0b11100000 covers the broken and unknown cases; these accept any
                // characterLength.
                if ((state_0 & 0b11100000) != 0) {
                    if ((state_0 & 0b100000) != 0 && isBroken(codeRange)) {
                        return makeInvalidLeafRope(bytes, encoding, codeRange, characterLength);
                    }
                    if ((state_0 & 0b1000000) != 0) {
                        MakeUnknownLeafRopeEmptyData s7_ = this.makeUnknownLeafRopeEmpty_cache;
                        // The empty-bytes holder is read once into a local and must be non-null
                        // before its four profiles are passed.
                        if (s7_ != null && isUnknown(codeRange) && RopeGuards.isEmpty(bytes)) {
                            return makeUnknownLeafRopeEmpty(bytes, encoding, codeRange, characterLength, s7_.isUTF8_, s7_.isUSAscii_, s7_.isAscii8Bit_, s7_.isAsciiCompatible_);
                        }
                    }
                    if ((state_0 & 0b10000000) != 0) {
                        MakeUnknownLeafRopeGenericData s14_ = this.makeUnknownLeafRopeGeneric_cache;
                        if (s14_ != null && isUnknown(codeRange) && !RopeGuards.isEmpty(bytes)) {
                            return makeUnknownLeafRopeGeneric(bytes, encoding, codeRange, characterLength, s14_.calculateAttributesNode_, s14_.asciiOnlyProfile_, s14_.validProfile_, s14_.brokenProfile_, s14_.errorProfile_);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(bytes, encoding, codeRange, characterLength);
        }

        /**
         * Slow path under the tree lock, walking the same guards in the same order as executeMake.
         */
        private LeafRope executeAndSpecialize(byte[] bytes, Encoding encoding, CodeRange codeRange, Object characterLength) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state_0 = state_;
                if (is7Bit(codeRange)) {
                    this.state_ = state_0 = state_0 | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return makeAsciiOnlyLeafRope(bytes, encoding, codeRange, characterLength);
                }
                int characterLengthCast__implicitType0;
                // specializeImplicitInteger returns 0 when characterLength cannot serve as an
                // integer, otherwise a nonzero type code used for the conversion.
                if ((characterLengthCast__implicitType0 = RubyTypesGen.specializeImplicitInteger(characterLength)) != 0) {
                    int characterLength__ = RubyTypesGen.asImplicitInteger(characterLengthCast__implicitType0, characterLength);
                    if (isValid(codeRange)) {
                        // The type code is placed in bits 8 and up before the case bit is added,
                        // and both reach state_ in the single write on the next line.
                        state_0 = state_0 | (characterLengthCast__implicitType0 << 8) /* set-implicit-type */;
                        this.state_ = state_0 = state_0 | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return makeValidLeafRopeWithCharacterLength(bytes, encoding, codeRange, characterLength__);
                    }
                }
                // NotProvided lengths with a valid range: fixed-width encodings first, then
                // variable-width ASCII-compatible, then variable-width others; the three guards
                // never overlap.
                if (characterLength instanceof NotProvided) {
                    NotProvided characterLength_ = (NotProvided) characterLength;
                    if (isValid(codeRange) && isFixedWidth(encoding)) {
                        this.state_ = state_0 = state_0 | 0b100;
                        lock.unlock();
                        hasLock = false;
                        return makeValidLeafRopeFixedWidthEncoding(bytes, encoding, codeRange, characterLength_);
                    }
                    if (isValid(codeRange) && !isFixedWidth(encoding) && RopeGuards.isAsciiCompatible(encoding)) {
                        this.makeValidLeafRopeAsciiCompat_errorProfile_ = BranchProfile.create();
                        this.makeValidLeafRopeAsciiCompat_calculateCharacterLengthNode_ = super.insert((RopeNodes.CalculateCharacterLengthNode.create()));
                        this.state_ = state_0 = state_0 | 0b1000;
                        lock.unlock();
                        hasLock = false;
                        return makeValidLeafRopeAsciiCompat(bytes, encoding, codeRange, characterLength_, makeValidLeafRopeAsciiCompat_errorProfile_, makeValidLeafRopeAsciiCompat_calculateCharacterLengthNode_);
                    }
                    if (isValid(codeRange) && !isFixedWidth(encoding) && !RopeGuards.isAsciiCompatible(encoding)) {
                        this.state_ = state_0 = state_0 | 0b10000;
                        lock.unlock();
                        hasLock = false;
                        return makeValidLeafRope(bytes, encoding, codeRange, characterLength_);
                    }
                }
                // Broken code ranges accept any characterLength and need no children.
                if (isBroken(codeRange)) {
                    this.state_ = state_0 = state_0 | 0b100000;
                    lock.unlock();
                    hasLock = false;
                    return makeInvalidLeafRope(bytes, encoding, codeRange, characterLength);
                }
                // The empty holder is not inserted, being a plain object; it is filled and then
                // published by a field write before the bit.
                if (isUnknown(codeRange) && RopeGuards.isEmpty(bytes)) {
                    MakeUnknownLeafRopeEmptyData s7_ = new MakeUnknownLeafRopeEmptyData();
                    s7_.isUTF8_ = ConditionProfile.create();
                    s7_.isUSAscii_ = ConditionProfile.create();
                    s7_.isAscii8Bit_ = ConditionProfile.create();
                    s7_.isAsciiCompatible_ = ConditionProfile.create();
                    this.makeUnknownLeafRopeEmpty_cache = s7_;
                    this.state_ = state_0 = state_0 | 0b1000000;
                    lock.unlock();
                    hasLock = false;
                    return makeUnknownLeafRopeEmpty(bytes, encoding, codeRange, characterLength, s7_.isUTF8_, s7_.isUSAscii_, s7_.isAscii8Bit_, s7_.isAsciiCompatible_);
                }
                if (isUnknown(codeRange) && !RopeGuards.isEmpty(bytes)) {
                    // This holder is a Node, so it is inserted and then its attribute child is
                    // inserted through insertAccessor.
                    MakeUnknownLeafRopeGenericData s14_ = super.insert(new MakeUnknownLeafRopeGenericData());
                    s14_.calculateAttributesNode_ = s14_.insertAccessor((RopeNodes.CalculateAttributesNode.create()));
                    s14_.asciiOnlyProfile_ = BranchProfile.create();
                    s14_.validProfile_ = BranchProfile.create();
                    s14_.brokenProfile_ = BranchProfile.create();
                    s14_.errorProfile_ = BranchProfile.create();
                    this.makeUnknownLeafRopeGeneric_cache = s14_;
                    this.state_ = state_0 = state_0 | 0b10000000;
                    lock.unlock();
                    hasLock = false;
                    return makeUnknownLeafRopeGeneric(bytes, encoding, codeRange, characterLength, s14_.calculateAttributesNode_, s14_.asciiOnlyProfile_, s14_.validProfile_, s14_.brokenProfile_, s14_.errorProfile_);
                }
                // Reached when every guard above fails for this combination of code range,
                // encoding, bytes and characterLength.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, bytes, encoding, codeRange, characterLength);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Masks with 0b11111111 so the type bits are ignored: state 0b100000010 counts only bit
         * 0b10 and is MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state_0 = state_;
            if ((state_0 & 0b11111111) == 0b0 /* is-not-active */) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state_0 & 0b11111111 & ((state_0 & 0b11111111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static RopeNodes.MakeLeafRopeNode create() {
            return new MakeLeafRopeNodeGen();
        }

        public static RopeNodes.MakeLeafRopeNode getUncached() {
            return UNCACHED;
        }

        /**
         * Four condition profiles for the empty unknown case, CompilationFinal since they are set
         * once before publication.
         */
        @GeneratedBy(RopeNodes.MakeLeafRopeNode.class)
        private static final class MakeUnknownLeafRopeEmptyData {

            @CompilationFinal ConditionProfile isUTF8_;
            @CompilationFinal ConditionProfile isUSAscii_;
            @CompilationFinal ConditionProfile isAscii8Bit_;
            @CompilationFinal ConditionProfile isAsciiCompatible_;

            MakeUnknownLeafRopeEmptyData() {
            }
        }

        /**
         * Node holder for the unknown non-empty case: an attribute child plus four branch
         * profiles.
         */
        @GeneratedBy(RopeNodes.MakeLeafRopeNode.class)
        private static final class MakeUnknownLeafRopeGenericData extends Node {

            @Child RopeNodes.CalculateAttributesNode calculateAttributesNode_;
            @CompilationFinal BranchProfile asciiOnlyProfile_;
            @CompilationFinal BranchProfile validProfile_;
            @CompilationFinal BranchProfile brokenProfile_;
            @CompilationFinal BranchProfile errorProfile_;

            MakeUnknownLeafRopeGenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            @SuppressWarnings("unchecked")
            <T extends Node> T insertAccessor(T node) {
                return (T) super.insert(node);
            }
        }

        /**
         * Stateless counterpart: the same guard order, with isImplicitInteger and
         * asImplicitInteger used without a recorded type code, and uncached profiles and children
         * passed in.
         */
        @GeneratedBy(RopeNodes.MakeLeafRopeNode.class)
        private static final class Uncached extends RopeNodes.MakeLeafRopeNode {

            @TruffleBoundary
            @Override
            public LeafRope executeMake(byte[] bytes, Encoding encoding, CodeRange codeRange, Object characterLength) {
                // 7-bit ranges first, whatever characterLength is.
                if (is7Bit(codeRange)) {
                    return makeAsciiOnlyLeafRope(bytes, encoding, codeRange, characterLength);
                }
                if (RubyTypesGen.isImplicitInteger(characterLength)) {
                    int characterLength__ = RubyTypesGen.asImplicitInteger(characterLength);
                    if (isValid(codeRange)) {
                        return makeValidLeafRopeWithCharacterLength(bytes, encoding, codeRange, characterLength__);
                    }
                }
                if (characterLength instanceof NotProvided) {
                    NotProvided characterLength_ = (NotProvided) characterLength;
                    if (isValid(codeRange) && isFixedWidth(encoding)) {
                        return makeValidLeafRopeFixedWidthEncoding(bytes, encoding, codeRange, characterLength_);
                    }
                    if (isValid(codeRange) && !isFixedWidth(encoding) && RopeGuards.isAsciiCompatible(encoding)) {
                        return makeValidLeafRopeAsciiCompat(bytes, encoding, codeRange, characterLength_, BranchProfile.getUncached(), CalculateCharacterLengthNodeGen.getUncached());
                    }
                    if (isValid(codeRange) && !isFixedWidth(encoding) && !RopeGuards.isAsciiCompatible(encoding)) {
                        return makeValidLeafRope(bytes, encoding, codeRange, characterLength_);
                    }
                }
                if (isBroken(codeRange)) {
                    return makeInvalidLeafRope(bytes, encoding, codeRange, characterLength);
                }
                if (isUnknown(codeRange) && RopeGuards.isEmpty(bytes)) {
                    return makeUnknownLeafRopeEmpty(bytes, encoding, codeRange, characterLength, ConditionProfile.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
                }
                if (isUnknown(codeRange) && !RopeGuards.isEmpty(bytes)) {
                    return makeUnknownLeafRopeGeneric(bytes, encoding, codeRange, characterLength, CalculateAttributesNodeGen.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, bytes, encoding, codeRange, characterLength);
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }
    }

    /**
     * Repeats a rope times times through five cases: times 0, times 1, a single-byte string with
     * times above 1, and for other ropes with times above 1, managed or native. Bits 0b1 to
     * 0b10000 record them; no uncached form is offered.
     */
    @GeneratedBy(RopeNodes.RepeatNode.class)
    public static final class RepeatNodeGen extends RopeNodes.RepeatNode {

        /**
         * Five case bits, written only under the tree lock.
         */
        @CompilationFinal private volatile int state_;
        @Child private RopeNodes.WithEncodingNode repeatZero_withEncodingNode_;
        @Child private RopeNodes.MakeLeafRopeNode multiplySingleByteString_makeLeafRopeNode_;
        @Child private RopeNodes.NativeToManagedNode repeatNative_nativeToManagedNode_;

        private RepeatNodeGen() {
        }

        /**
         * Fast path. The first three cases depend only on times and the single-byte test, so they
         * are checked before any class test.
         */
        @Override
        public Rope executeRepeat(Rope rope, int times) {
            int state = state_;
            if ((state & 0b11111) != 0 /* is-active */) {
                // Mask 0b111 asks whether any of the first three cases is active, not just one of
                // them.
                if ((state & 0b111) != 0 /* is-one-active repeatZero(Rope, int, WithEncodingNode) || repeatOne(Rope, int) || multiplySingleByteString(Rope, int, MakeLeafRopeNode) */) {
                    if ((state & 0b1) != 0 /* is-active repeatZero(Rope, int, WithEncodingNode) */ && times == 0) {
                        return repeatZero(rope, times, repeatZero_withEncodingNode_);
                    } else if ((state & 0b10) != 0 /* is-active repeatOne(Rope, int) */ && times == 1) {
                        return repeatOne(rope, times);
                    } else if ((state & 0b100) != 0 /* is-active multiplySingleByteString(Rope, int, MakeLeafRopeNode) */ && (RopeGuards.isSingleByteString(rope)) && times > 1) {
                        return multiplySingleByteString(rope, times, multiplySingleByteString_makeLeafRopeNode_);
                    }
                }
                // A managed rope reaching here must also be non-single-byte with times above 1; a
                // single-byte string would belong to the case above.
                if ((state & 0b1000) != 0 /* is-active repeatManaged(ManagedRope, int) */ && rope instanceof ManagedRope) {
                    ManagedRope rope1 = (ManagedRope) rope;
                    if (!(RopeGuards.isSingleByteString(rope1)) && times > 1) {
                        return repeatManaged(rope1, times);
                    }
                }
                if ((state & 0b10000) != 0 /* is-active repeatNative(NativeRope, int, NativeToManagedNode) */ && rope instanceof NativeRope) {
                    NativeRope rope1 = (NativeRope) rope;
                    if (!(RopeGuards.isSingleByteString(rope1)) && times > 1) {
                        return repeatNative(rope1, times, repeatNative_nativeToManagedNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, times);
        }

        /**
         * Slow path under the tree lock. A negative times matches nothing: for times -2 the first
         * three tests fail, and the managed and native branches both need times above 1, so the
         * exception is thrown.
         */
        private Rope executeAndSpecialize(Rope rope, int times) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                if ((times == 0)) {
                    // The encoding child is created only for times 0; times 1 needs none.
                    repeatZero_withEncodingNode_ = super.insert((RopeNodes.WithEncodingNode.create()));
                    state_ = state = state | 0b1 /* add-active repeatZero(Rope, int, WithEncodingNode) */;
                    lock.unlock();
                    hasLock = false;
                    return repeatZero(rope, times, repeatZero_withEncodingNode_);
                } else if ((times == 1)) {
                    state_ = state = state | 0b10 /* add-active repeatOne(Rope, int) */;
                    lock.unlock();
                    hasLock = false;
                    return repeatOne(rope, times);
                } else if ((RopeGuards.isSingleByteString(rope)) && times > 1) {
                    // Single-byte strings with times above 1 are taken before the class tests,
                    // whatever their class.
                    multiplySingleByteString_makeLeafRopeNode_ = super.insert((RopeNodes.MakeLeafRopeNode.create()));
                    state_ = state = state | 0b100 /* add-active multiplySingleByteString(Rope, int, MakeLeafRopeNode) */;
                    lock.unlock();
                    hasLock = false;
                    return multiplySingleByteString(rope, times, multiplySingleByteString_makeLeafRopeNode_);
                } else if (rope instanceof ManagedRope) {
                    ManagedRope rope1 = (ManagedRope) rope;
                    if (!(RopeGuards.isSingleByteString(rope1)) && times > 1) {
                        state_ = state = state | 0b1000 /* add-active repeatManaged(ManagedRope, int) */;
                        lock.unlock();
                        hasLock = false;
                        return repeatManaged(rope1, times);
                    }
                }
                // Reached after the managed branch fails its inner guard or when the rope is not
                // managed.
                if (rope instanceof NativeRope) {
                    NativeRope rope1 = (NativeRope) rope;
                    if (!(RopeGuards.isSingleByteString(rope1)) && times > 1) {
                        repeatNative_nativeToManagedNode_ = super.insert((RopeNodes.NativeToManagedNode.create()));
                        state_ = state = state | 0b10000 /* add-active repeatNative(NativeRope, int, NativeToManagedNode) */;
                        lock.unlock();
                        hasLock = false;
                        return repeatNative(rope1, times, repeatNative_nativeToManagedNode_);
                    }
                }
                // Also reached for a rope neither managed nor native that is not a single-byte
                // string with times above 1.
                throw new UnsupportedSpecializationException(this, new Node[] { null, null }, rope, times);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Mask 0b11111 keeps only the five case bits before the single-bit test.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b11111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & 0b11111 & ((state & 0b11111) - 1 /* One active */)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static RopeNodes.RepeatNode create() {
            return new RepeatNodeGen();
        }

    }

    /**
     * Produces debug output for a rope, with depth and verbose passed through, by class: LeafRope,
     * SubstringRope, ConcatRope, RepeatingRope or LazyIntRope. Bits 0b1 to 0b10000 record them;
     * any other class, such as NativeRope, raises UnsupportedSpecializationException.
     */
    @GeneratedBy(RopeNodes.DebugPrintRopeNode.class)
    public static final class DebugPrintRopeNodeGen extends RopeNodes.DebugPrintRopeNode {

        /**
         * Not volatile; specialization writes it directly without taking the tree lock.
         */
        @CompilationFinal private int state_;

        private DebugPrintRopeNodeGen() {
        }

        /**
         * The else-if chain runs in the same class order as executeAndSpecialize; a rope whose
         * class bit is not yet active falls through to specialization.
         */
        @Override
        public Object executeDebugPrint(Rope rope, int depth, boolean verbose) {
            int state = state_;
            if ((state & 0b11111) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active debugPrintLeafRope(LeafRope, int, boolean) */ && rope instanceof LeafRope) {
                    LeafRope rope1 = (LeafRope) rope;
                    return debugPrintLeafRope(rope1, depth, verbose);
                } else if ((state & 0b10) != 0 /* is-active debugPrintSubstringRope(SubstringRope, int, boolean) */ && rope instanceof SubstringRope) {
                    SubstringRope rope1 = (SubstringRope) rope;
                    return debugPrintSubstringRope(rope1, depth, verbose);
                } else if ((state & 0b100) != 0 /* is-active debugPrintConcatRope(ConcatRope, int, boolean) */ && rope instanceof ConcatRope) {
                    ConcatRope rope1 = (ConcatRope) rope;
                    return debugPrintConcatRope(rope1, depth, verbose);
                } else if ((state & 0b1000) != 0 /* is-active debugPrintRepeatingRope(RepeatingRope, int, boolean) */ && rope instanceof RepeatingRope) {
                    RepeatingRope rope1 = (RepeatingRope) rope;
                    return debugPrintRepeatingRope(rope1, depth, verbose);
                } else if ((state & 0b10000) != 0 /* is-active debugPrintLazyInt(LazyIntRope, int, boolean) */ && rope instanceof LazyIntRope) {
                    LazyIntRope rope1 = (LazyIntRope) rope;
                    return debugPrintLazyInt(rope1, depth, verbose);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, depth, verbose);
        }

        /**
         * Needs no children, so it only records the bit and runs the case.
         */
        private Object executeAndSpecialize(Rope rope, int depth, boolean verbose) {
            int state = state_;
            if (rope instanceof LeafRope) {
                LeafRope rope1 = (LeafRope) rope;
                state_ = state = state | 0b1 /* add-active debugPrintLeafRope(LeafRope, int, boolean) */;
                return debugPrintLeafRope(rope1, depth, verbose);
            } else if (rope instanceof SubstringRope) {
                SubstringRope rope1 = (SubstringRope) rope;
                state_ = state = state | 0b10 /* add-active debugPrintSubstringRope(SubstringRope, int, boolean) */;
                return debugPrintSubstringRope(rope1, depth, verbose);
            } else if (rope instanceof ConcatRope) {
                ConcatRope rope1 = (ConcatRope) rope;
                state_ = state = state | 0b100 /* add-active debugPrintConcatRope(ConcatRope, int, boolean) */;
                return debugPrintConcatRope(rope1, depth, verbose);
            } else if (rope instanceof RepeatingRope) {
                RepeatingRope rope1 = (RepeatingRope) rope;
                state_ = state = state | 0b1000 /* add-active debugPrintRepeatingRope(RepeatingRope, int, boolean) */;
                return debugPrintRepeatingRope(rope1, depth, verbose);
            } else if (rope instanceof LazyIntRope) {
                LazyIntRope rope1 = (LazyIntRope) rope;
                state_ = state = state | 0b10000 /* add-active debugPrintLazyInt(LazyIntRope, int, boolean) */;
                return debugPrintLazyInt(rope1, depth, verbose);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] { null, null, null }, rope, depth, verbose);
            }
        }

        /**
         * Mask 0b11111 keeps the five case bits; one bit means MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b11111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & 0b11111 & ((state & 0b11111) - 1 /* One active */)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static RopeNodes.DebugPrintRopeNode create() {
            return new DebugPrintRopeNodeGen();
        }

    }

    /**
     * Returns a rope with the given encoding through three cases: same encoding, native rope with
     * a different encoding, and managed rope with a different encoding. The managed case keeps a
     * linked list of holders keyed by exact rope class, capped by getCacheLimit(), each with its
     * own profiles and children.
     */
    @GeneratedBy(RopeNodes.WithEncodingNode.class)
    public static final class WithEncodingNodeGen extends RopeNodes.WithEncodingNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private volatile int state_;
        /**
         * Head of the class-keyed list; new holders are prepended, so the most recently added
         * class comes first.
         */
        @Child private WithEncodingNodeGen.WithEncodingAsciiCompatibleData withEncodingAsciiCompatible_cache;

        private WithEncodingNodeGen() {
        }

        /**
         * ExplodeLoop lets the compiler unroll the walk over the class list, which is bounded by
         * the cache limit and built from compilation-final and child links.
         */
        @ExplodeLoop
        @Override
        public Rope executeWithEncoding(Rope rope, Encoding encoding) {
            int state = state_;
            if (state != 0 /* is-active */) {
                // Encodings are compared by reference, so this case applies only when the rope
                // already holds the very same Encoding object.
                if ((state & 0b1) != 0 /* is-active withEncodingSameEncoding(Rope, Encoding) */ && rope.getEncoding() == encoding) {
                    return withEncodingSameEncoding(rope, encoding);
                } else if ((state & 0b10) != 0 /* is-active nativeRopeWithEncoding(NativeRope, Encoding) */ && rope instanceof NativeRope) {
                    // This branch is tried whenever the same-encoding case did not return,
                    // including when its bit is active but the encodings differ.
                    NativeRope rope1 = (NativeRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        return nativeRopeWithEncoding(rope1, encoding);
                    }
                }
                if ((state & 0b100) != 0 /* is-active withEncodingAsciiCompatible(ManagedRope, Encoding, Class, ConditionProfile, ConditionProfile, ConditionProfile, BytesNode, MakeLeafRopeNode) */ && rope instanceof ManagedRope) {
                    ManagedRope rope1 = (ManagedRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        // Exact getClass equality, so a rope of a subclass of a cached class does
                        // not hit that entry and needs one of its own.
                        for (WithEncodingNodeGen.WithEncodingAsciiCompatibleData s1_ = withEncodingAsciiCompatible_cache; s1_ != null; s1_ = s1_.next_) {
                            if ((rope1.getClass() == s1_.cachedRopeClass_)) {
                                return withEncodingAsciiCompatible(rope1, encoding, s1_.cachedRopeClass_, s1_.asciiCompatibleProfile_, s1_.asciiOnlyProfile_, s1_.binaryEncodingProfile_, s1_.bytesNode_, s1_.makeLeafRopeNode_);
                            }
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, encoding);
        }

        /**
         * Slow path under the tree lock, same order as the fast path; for the managed case it
         * searches the class list and adds an entry when the class is missing and room remains.
         */
        private Rope executeAndSpecialize(Rope rope, Encoding encoding) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                // Same-encoding first: for a rope whose encoding already matches, no conversion
                // branch is considered.
                if (rope.getEncoding() == encoding) {
                    state_ = state = state | 0b1 /* add-active withEncodingSameEncoding(Rope, Encoding) */;
                    lock.unlock();
                    hasLock = false;
                    return withEncodingSameEncoding(rope, encoding);
                } else if (rope instanceof NativeRope) {
                    NativeRope rope1 = (NativeRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        state_ = state = state | 0b10 /* add-active nativeRopeWithEncoding(NativeRope, Encoding) */;
                        lock.unlock();
                        hasLock = false;
                        return nativeRopeWithEncoding(rope1, encoding);
                    }
                }
                if (rope instanceof ManagedRope) {
                    ManagedRope rope1 = (ManagedRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        // Counts entries walked; when the class is absent it ends equal to the
                        // list length and is compared with the cache limit.
                        int count1_ = 0;
                        WithEncodingNodeGen.WithEncodingAsciiCompatibleData s1_ = this.withEncodingAsciiCompatible_cache;
                        // The list is searched only once the managed case is active; before that
                        // it is empty and the count stays 0.
                        if ((state & 0b100) != 0 /* is-active withEncodingAsciiCompatible(ManagedRope, Encoding, Class, ConditionProfile, ConditionProfile, ConditionProfile, BytesNode, MakeLeafRopeNode) */) {
                            while (s1_ != null) {
                                if ((rope1.getClass() == s1_.cachedRopeClass_)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        // A miss either adds an entry or, at the limit, leaves the holder null.
                        // With a limit of 3 and three classes cached, the count reaches 3, 3 < 3
                        // fails, and the call ends in UnsupportedSpecializationException.
                        if (s1_ == null) {
                            Class<? extends Rope> cachedRopeClass__ = rope1.getClass();
                            if (rope1.getClass() == cachedRopeClass__ && (count1_ < (getCacheLimit()))) {
                                // The holder is built with the current head as its next link and
                                // becomes the new head once filled.
                                s1_ = super.insert(new WithEncodingNodeGen.WithEncodingAsciiCompatibleData(withEncodingAsciiCompatible_cache));
                                s1_.cachedRopeClass_ = cachedRopeClass__;
                                s1_.asciiCompatibleProfile_ = ConditionProfile.create();
                                s1_.asciiOnlyProfile_ = ConditionProfile.create();
                                s1_.binaryEncodingProfile_ = ConditionProfile.create();
                                s1_.bytesNode_ = s1_.insertAccessor((RopeNodes.BytesNode.create()));
                                s1_.makeLeafRopeNode_ = s1_.insertAccessor((RopeNodes.MakeLeafRopeNode.create()));
                                this.withEncodingAsciiCompatible_cache = s1_;
                                state_ = state = state | 0b100 /* add-active withEncodingAsciiCompatible(ManagedRope, Encoding, Class, ConditionProfile, ConditionProfile, ConditionProfile, BytesNode, MakeLeafRopeNode) */;
                            }
                        }
                        // Non-null means either an existing entry for this class or the one just
                        // added.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return withEncodingAsciiCompatible(rope1, encoding, s1_.cachedRopeClass_, s1_.asciiCompatibleProfile_, s1_.asciiOnlyProfile_, s1_.binaryEncodingProfile_, s1_.bytesNode_, s1_.makeLeafRopeNode_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] { null, null }, rope, encoding);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * MONOMORPHIC needs one active bit and at most one class entry; with only the managed bit
         * set but two classes cached, the result is POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0 /* is-not-active */) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & (state - 1 /* One active */)) == 0) {
                    WithEncodingNodeGen.WithEncodingAsciiCompatibleData s1_ = this.withEncodingAsciiCompatible_cache;
                    if ((s1_ == null || s1_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static RopeNodes.WithEncodingNode create() {
            return new WithEncodingNodeGen();
        }

        public static RopeNodes.WithEncodingNode getUncached() {
            return UNCACHED;
        }

        /**
         * One list entry: the class it matches, three profiles, a byte-reading child and a
         * leaf-making child, plus the link to the next entry.
         */
        @GeneratedBy(RopeNodes.WithEncodingNode.class)
        private static final class WithEncodingAsciiCompatibleData extends Node {

            @Child WithEncodingNodeGen.WithEncodingAsciiCompatibleData next_;
            @CompilationFinal Class<? extends Rope> cachedRopeClass_;
            @CompilationFinal ConditionProfile asciiCompatibleProfile_;
            @CompilationFinal ConditionProfile asciiOnlyProfile_;
            @CompilationFinal ConditionProfile binaryEncodingProfile_;
            @Child RopeNodes.BytesNode bytesNode_;
            @Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;

            WithEncodingAsciiCompatibleData(WithEncodingNodeGen.WithEncodingAsciiCompatibleData next__) {
                this.next_ = next__;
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
         * Stateless counterpart without a class list; the managed case receives the rope's own
         * class and uncached helpers on every call.
         */
        @GeneratedBy(RopeNodes.WithEncodingNode.class)
        private static final class Uncached extends RopeNodes.WithEncodingNode {

            @TruffleBoundary
            @Override
            public Rope executeWithEncoding(Rope rope, Encoding encoding) {
                if (rope.getEncoding() == encoding) {
                    return withEncodingSameEncoding(rope, encoding);
                }
                if (rope instanceof NativeRope) {
                    NativeRope rope1 = (NativeRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        return nativeRopeWithEncoding(rope1, encoding);
                    }
                }
                if (rope instanceof ManagedRope) {
                    ManagedRope rope1 = (ManagedRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        Class<? extends Rope> ropeClass = rope1.getClass();
                        if (rope1.getClass() == ropeClass) {
                            return withEncodingAsciiCompatible(rope1, encoding, rope1.getClass(), ConditionProfile.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached(), BytesNodeGen.getUncached(), MakeLeafRopeNodeGen.getUncached());
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] { null, null }, rope, encoding);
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
    }

    /**
     * Reads the byte at index through six cases: any rope with raw bytes, then ropes without raw
     * bytes by class: NativeRope, LazyIntRope, SubstringRope, RepeatingRope and ConcatRope. Bits
     * 0b1 to 0b100000 follow that order. The substring and repeating cases each own a slow byte
     * reader and a profile; the concatenation case has a holder with one reader and one profile
     * per side plus a profile for choosing the left child.
     */
    @GeneratedBy(RopeNodes.GetByteNode.class)
    public static final class GetByteNodeGen extends GetByteNode {

        /**
         * Each slow byte reader is created just before its case bit is first set.
         */
        @Child private ByteSlowNode getByteSubstringRope_slowByte_;
        @Child private GetByteConcatRopeData getByteConcatRope_cache;
        @Child private ByteSlowNode getByteRepeatingRope_slowByte_;

        @CompilationFinal private ConditionProfile getByteSubstringRope_childRawBytesNullProfile_;
        @CompilationFinal private ConditionProfile getByteRepeatingRope_childRawBytesNullProfile_;

        /**
         * Six case bits, written only under the tree lock.
         */
        @CompilationFinal private volatile int state_;
        private static final Uncached UNCACHED = new Uncached();

        private GetByteNodeGen() {
        }

        /**
         * Fast path. An else-if chain in which the raw-bytes case comes first, so a rope of any
         * class that already has raw bytes uses the plain getByte; the class cases apply only when
         * raw bytes are null.
         */
        @Override
        public int executeGetByte(Rope rope, int index) {
            int state = state_;
            if ((state & 0b111111) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active: raw bytes */ && (rope.getRawBytes() != null)) {
                    return getByte(rope, index);
                } else if ((state & 0b10) != 0 /* is-active: NativeRope */ && (rope instanceof NativeRope) && ((((NativeRope) rope).getRawBytes() == null))) {
                    return getByte(((NativeRope) rope), index);
                } else if ((state & 0b100) != 0 /* is-active: LazyIntRope */ && (rope instanceof LazyIntRope) && ((((LazyIntRope) rope).getRawBytes() == null))) {
                    return getByte(((LazyIntRope) rope), index);
                } else if ((state & 0b1000) != 0 /* is-active: SubstringRope */ && (rope instanceof SubstringRope) && ((((SubstringRope) rope).getRawBytes() == null))) {
                    return getByteSubstringRope(((SubstringRope) rope), index, getByteSubstringRope_childRawBytesNullProfile_, getByteSubstringRope_slowByte_);
                } else if ((state & 0b10000) != 0 /* is-active: RepeatingRope */ && (rope instanceof RepeatingRope) && ((((RepeatingRope) rope).getRawBytes() == null))) {
                    return getByteRepeatingRope(((RepeatingRope) rope), index, getByteRepeatingRope_childRawBytesNullProfile_, getByteRepeatingRope_slowByte_);
                } else if ((state & 0b100000) != 0 /* is-active: ConcatRope */ && (rope instanceof ConcatRope)) {
                    // The holder check sits inside this branch, so a ConcatRope also needs a
                    // present holder and null raw bytes before its case runs.
                    GetByteConcatRopeData s5_ = getByteConcatRope_cache;
                    if (s5_ != null && ((((ConcatRope) rope).getRawBytes() == null))) {
                        return getByteConcatRope(((ConcatRope) rope), index, s5_.chooseLeftChildProfile_, s5_.leftChildRawBytesNullProfile_, s5_.rightChildRawBytesNullProfile_, s5_.byteSlowLeft_, s5_.byteSlowRight_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, index);
        }

        /**
         * Slow path under the tree lock, same order. For example, a rope with null raw bytes that
         * is none of the five listed classes ends in UnsupportedSpecializationException.
         */
        private int executeAndSpecialize(Rope rope, int index) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                if (rope.getRawBytes() != null) {
                    state_ = state = state | 0b1 /* add-active: raw bytes */;
                    lock.unlock();
                    hasLock = false;
                    return getByte(rope, index);
                } else if (rope instanceof NativeRope && ((((NativeRope) rope).getRawBytes() == null))) {
                    state_ = state = state | 0b10 /* add-active: NativeRope */;
                    lock.unlock();
                    hasLock = false;
                    return getByte(((NativeRope) rope), index);
                } else if (rope instanceof LazyIntRope && ((((LazyIntRope) rope).getRawBytes() == null))) {
                    state_ = state = state | 0b100 /* add-active: LazyIntRope */;
                    lock.unlock();
                    hasLock = false;
                    return getByte(((LazyIntRope) rope), index);
                } else if (rope instanceof SubstringRope && ((((SubstringRope) rope).getRawBytes() == null))) {
                    // The profile and child are assigned before the bit so the fast path never
                    // reads them unset.
                    this.getByteSubstringRope_childRawBytesNullProfile_ = ConditionProfile.create();
                    this.getByteSubstringRope_slowByte_ = super.insert((ByteSlowNode.create()));
                    state_ = state = state | 0b1000 /* add-active: SubstringRope */;
                    lock.unlock();
                    hasLock = false;
                    return getByteSubstringRope(((SubstringRope) rope), index, this.getByteSubstringRope_childRawBytesNullProfile_, this.getByteSubstringRope_slowByte_);
                } else if (rope instanceof RepeatingRope && ((((RepeatingRope) rope).getRawBytes() == null))) {
                    this.getByteRepeatingRope_childRawBytesNullProfile_ = ConditionProfile.create();
                    this.getByteRepeatingRope_slowByte_ = super.insert((ByteSlowNode.create()));
                    state_ = state = state | 0b10000 /* add-active: RepeatingRope */;
                    lock.unlock();
                    hasLock = false;
                    return getByteRepeatingRope(((RepeatingRope) rope), index, this.getByteRepeatingRope_childRawBytesNullProfile_, this.getByteRepeatingRope_slowByte_);
                } else if (rope instanceof ConcatRope && ((((ConcatRope) rope).getRawBytes() == null))) {
                    // Holder inserted first; its two slow readers are then inserted through it,
                    // one for each side of the concatenation.
                    GetByteConcatRopeData s5_ = super.insert(new GetByteConcatRopeData());
                    s5_.chooseLeftChildProfile_ = ConditionProfile.create();
                    s5_.leftChildRawBytesNullProfile_ = ConditionProfile.create();
                    s5_.rightChildRawBytesNullProfile_ = ConditionProfile.create();
                    s5_.byteSlowLeft_ = s5_.insertAccessor((ByteSlowNode.create()));
                    s5_.byteSlowRight_ = s5_.insertAccessor((ByteSlowNode.create()));
                    getByteConcatRope_cache = s5_;
                    state_ = state = state | 0b100000 /* add-active: ConcatRope */;
                    lock.unlock();
                    hasLock = false;
                    return getByteConcatRope(((ConcatRope) rope), index, s5_.chooseLeftChildProfile_, s5_.leftChildRawBytesNullProfile_, s5_.rightChildRawBytesNullProfile_, s5_.byteSlowLeft_, s5_.byteSlowRight_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, rope, index);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Mask 0b111111 keeps the six case bits for the single-bit test.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b111111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state & 0b111111) & ((state & 0b111111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static GetByteNode create() {
            return new GetByteNodeGen();
        }

        public static GetByteNode getUncached() {
            return UNCACHED;
        }

        /**
         * Three profiles and two slow readers for the concatenation case, published through one
         * field.
         */
        @GeneratedBy(RopeNodes.GetByteNode.class)
        private static final class GetByteConcatRopeData extends Node {

            @CompilationFinal ConditionProfile chooseLeftChildProfile_;
            @CompilationFinal ConditionProfile leftChildRawBytesNullProfile_;
            @CompilationFinal ConditionProfile rightChildRawBytesNullProfile_;
            @Child ByteSlowNode byteSlowLeft_;
            @Child ByteSlowNode byteSlowRight_;

            GetByteConcatRopeData() {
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
         * Stateless counterpart: the same six tests on each call, with uncached profiles and slow
         * readers.
         */
        @GeneratedBy(RopeNodes.GetByteNode.class)
        private static final class Uncached extends GetByteNode {

            @Override
            @TruffleBoundary
            public int executeGetByte(Rope rope, int index) {
                if ((rope.getRawBytes() != null)) {
                    return getByte(rope, index);
                }
                if ((rope instanceof NativeRope)) {
                    NativeRope nativeRope = (NativeRope) rope;
                    if ((((nativeRope.getRawBytes() == null)))) {
                        return getByte(nativeRope, index);
                    }
                }
                if ((rope instanceof LazyIntRope)) {
                    LazyIntRope lazyIntRope = (LazyIntRope) rope;
                    if ((((lazyIntRope.getRawBytes() == null)))) {
                        return getByte(lazyIntRope, index);
                    }
                }
                if ((rope instanceof SubstringRope)) {
                    SubstringRope substringRope = (SubstringRope) rope;
                    if ((((substringRope.getRawBytes() == null)))) {
                        return getByteSubstringRope(substringRope, index, ConditionProfile.getUncached(), ByteSlowNodeGen.getUncached());
                    }
                }
                if ((rope instanceof RepeatingRope)) {
                    RepeatingRope repeatingRope = (RepeatingRope) rope;
                    if ((((repeatingRope.getRawBytes() == null)))) {
                        return getByteRepeatingRope(repeatingRope, index, ConditionProfile.getUncached(), ByteSlowNodeGen.getUncached());
                    }
                }
                if ((rope instanceof ConcatRope)) {
                    ConcatRope concatRope = (ConcatRope) rope;
                    if ((((concatRope.getRawBytes() == null)))) {
                        return getByteConcatRope(concatRope, index, ConditionProfile.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached(), ByteSlowNodeGen.getUncached(), ByteSlowNodeGen.getUncached());
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, rope, index);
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
    }

    /**
     * Writes value at index in a rope through two cases, managed or native, recorded in bits 0b1
     * and 0b10; any other class raises UnsupportedSpecializationException.
     */
    @GeneratedBy(RopeNodes.SetByteNode.class)
    public static final class SetByteNodeGen extends SetByteNode {

        /**
         * Not volatile; executeAndSpecialize writes it directly without a lock, and neither case
         * has children.
         */
        @CompilationFinal private int state_;

        private SetByteNodeGen() {
        }

        @Override
        public Rope executeSetByte(Rope rope, int index, int value) {
            int state = state_;
            if ((state & 0b11) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active ManagedRope */ && (rope instanceof ManagedRope)) {
                    return setByte(((ManagedRope) rope), index, value);
                } else if ((state & 0b10) != 0 /* is-active NativeRope */ && (rope instanceof NativeRope)) {
                    return setByte(((NativeRope) rope), index, value);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, index, value);
        }

        /**
         * Records the bit for the rope's kind and runs setByte; no children or profiles are
         * needed.
         */
        private Rope executeAndSpecialize(Rope rope, int index, int value) {
            int state = state_;
            if (rope instanceof ManagedRope) {
                state_ = state = state | 0b1 /* add-active ManagedRope */;
                return setByte(((ManagedRope) rope), index, value);
            } else if (rope instanceof NativeRope) {
                state_ = state = state | 0b10 /* add-active NativeRope */;
                return setByte(((NativeRope) rope), index, value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, rope, index, value);
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b11) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state & 0b11) & ((state & 0b11) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static SetByteNode create() {
            return new SetByteNodeGen();
        }
    }

    /**
     * Reads the code point at index through three cases chosen by the singleByteOptimizableNode
     * result and whether the rope's encoding is UTF-8: single-byte optimizable; not, with UTF-8;
     * not, with another encoding. Bits 0b1, 0b10 and 0b100 record them.
     */
    @GeneratedBy(RopeNodes.GetCodePointNode.class)
    public static final class GetCodePointNodeGen extends GetCodePointNode {

        /**
         * The single-byte case needs only a byte reader; the UTF-8 and multi-byte cases use
         * holders because they carry several children and profiles.
         */
        @Child private GetByteNode getCodePointSingleByte_getByteNode_;
        @Child private GetCodePointUTF8Data getCodePointUTF8_cache;
        @Child private GetCodePointMultiByteData getCodePointMultiByte_cache;

        @CompilationFinal private volatile int state_;

        private GetCodePointNodeGen() {
        }

        /**
         * Fast path. singleByteOptimizableNode is executed in each guard, so a miss on the first
         * case runs it again for the second and third.
         */
        @Override
        public int executeGetCodePoint(Rope rope, int index) {
            int state = state_;
            if ((state & 0b111) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active getCodePointSingleByte(Rope, int, GetByteNode) */ && singleByteOptimizableNode.execute(rope)) {
                    return getCodePointSingleByte(rope, index, getCodePointSingleByte_getByteNode_);
                } else if ((state & 0b10) != 0 /* is-active getCodePointUTF8(Rope, int, GetByteNode, BytesNode, CodeRangeNode, GetActualEncodingNode, ConditionProfile, BranchProfile) */) {
                    GetCodePointUTF8Data s1_ = getCodePointUTF8_cache;
                    // Encoding is checked with isUTF8 only after single-byte optimization has been
                    // ruled out.
                    if (s1_ != null && !singleByteOptimizableNode.execute(rope) && rope.getEncoding().isUTF8()) {
                        return getCodePointUTF8(rope, index, s1_.getByteNode_, s1_.bytesNode_, s1_.codeRangeNode_, s1_.getActualEncodingNode_, s1_.singleByteCharProfile_, s1_.errorProfile_);
                    }
                }
                if ((state & 0b100) != 0 /* is-active getCodePointMultiByte(Rope, int, BranchProfile, BytesNode, CodeRangeNode, GetActualEncodingNode) */) {
                    GetCodePointMultiByteData s2_ = getCodePointMultiByte_cache;
                    if (s2_ != null && !singleByteOptimizableNode.execute(rope) && !rope.getEncoding().isUTF8()) {
                        return getCodePointMultiByte(rope, index, s2_.errorProfile_, s2_.bytesNode_, s2_.codeRangeNode_, s2_.getActualEncodingNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, index);
        }

        /**
         * Slow path under the tree lock, following the same three guards; each branch builds its
         * children, publishes the bit and unlocks before running.
         */
        private int executeAndSpecialize(Rope rope, int index) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                if (singleByteOptimizableNode.execute(rope)) {
                    this.getCodePointSingleByte_getByteNode_ = super.insert((GetByteNode.create()));
                    state_ = state = state | 0b1 /* add-active getCodePointSingleByte(Rope, int, GetByteNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getCodePointSingleByte(rope, index, this.getCodePointSingleByte_getByteNode_);
                } else if (!singleByteOptimizableNode.execute(rope) && rope.getEncoding().isUTF8()) {
                    // Holder inserted first, then four children through insertAccessor and two
                    // profiles, all before publishing.
                    GetCodePointUTF8Data s1_ = super.insert(new GetCodePointUTF8Data());
                    s1_.getByteNode_ = s1_.insertAccessor((GetByteNode.create()));
                    s1_.bytesNode_ = s1_.insertAccessor((BytesNode.create()));
                    s1_.codeRangeNode_ = s1_.insertAccessor((CodeRangeNode.create()));
                    s1_.getActualEncodingNode_ = s1_.insertAccessor((GetActualEncodingNode.create()));
                    s1_.singleByteCharProfile_ = ConditionProfile.create();
                    s1_.errorProfile_ = BranchProfile.create();
                    getCodePointUTF8_cache = s1_;
                    state_ = state = state | 0b10 /* add-active getCodePointUTF8(Rope, int, GetByteNode, BytesNode, CodeRangeNode, GetActualEncodingNode, ConditionProfile, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return getCodePointUTF8(rope, index, s1_.getByteNode_, s1_.bytesNode_, s1_.codeRangeNode_, s1_.getActualEncodingNode_, s1_.singleByteCharProfile_, s1_.errorProfile_);
                } else if (!singleByteOptimizableNode.execute(rope) && !rope.getEncoding().isUTF8()) {
                    GetCodePointMultiByteData s2_ = super.insert(new GetCodePointMultiByteData());
                    s2_.errorProfile_ = BranchProfile.create();
                    s2_.bytesNode_ = s2_.insertAccessor((BytesNode.create()));
                    s2_.codeRangeNode_ = s2_.insertAccessor((CodeRangeNode.create()));
                    s2_.getActualEncodingNode_ = s2_.insertAccessor((GetActualEncodingNode.create()));
                    getCodePointMultiByte_cache = s2_;
                    state_ = state = state | 0b100 /* add-active getCodePointMultiByte(Rope, int, BranchProfile, BytesNode, CodeRangeNode, GetActualEncodingNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getCodePointMultiByte(rope, index, s2_.errorProfile_, s2_.bytesNode_, s2_.codeRangeNode_, s2_.getActualEncodingNode_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, rope, index);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Mask 0b111 keeps the three case bits.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state & 0b111) & ((state & 0b111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static GetCodePointNode create() {
            return new GetCodePointNodeGen();
        }

        /**
         * Children and profiles for the UTF-8 case, published through one field.
         */
        @GeneratedBy(RopeNodes.GetCodePointNode.class)
        private static final class GetCodePointUTF8Data extends Node {

            @Child GetByteNode getByteNode_;
            @Child BytesNode bytesNode_;
            @Child CodeRangeNode codeRangeNode_;
            @Child GetActualEncodingNode getActualEncodingNode_;
            @CompilationFinal ConditionProfile singleByteCharProfile_;
            @CompilationFinal BranchProfile errorProfile_;

            GetCodePointUTF8Data() {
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
         * Children and a profile for the non-UTF-8 multi-byte case, published through one field.
         */
        @GeneratedBy(RopeNodes.GetCodePointNode.class)
        private static final class GetCodePointMultiByteData extends Node {

            @CompilationFinal BranchProfile errorProfile_;
            @Child BytesNode bytesNode_;
            @Child CodeRangeNode codeRangeNode_;
            @Child GetActualEncodingNode getActualEncodingNode_;

            GetCodePointMultiByteData() {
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

    /**
     * Returns a LeafRope for a rope through four cases: a LeafRope, a NativeRope, a non-leaf
     * managed rope that already has raw bytes, and a non-leaf managed rope without them. Only the
     * native case needs a child, a native-to-managed converter.
     */
    @GeneratedBy(RopeNodes.FlattenNode.class)
    public static final class FlattenNodeGen extends RopeNodes.FlattenNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;

        @Node.Child private RopeNodes.NativeToManagedNode flattenNativeRope_nativeToManagedNode_;

        private FlattenNodeGen() {
        }

        @Override
        public LeafRope executeFlatten(Rope rope) {
            // Fast path. The LeafRope and NativeRope tests come first, then the managed block
            // under mask 0b1100 splits by whether raw bytes are present.
            int stateBits_ = state_;
            if ((stateBits_ & 0b1) != 0 /* is-active flattenLeafRope(LeafRope) */ && rope instanceof LeafRope) {
                LeafRope ropeCasted0 = (LeafRope) rope;
                return flattenLeafRope(ropeCasted0);
            }
            if ((stateBits_ & 0b10) != 0 /* is-active flattenNativeRope(NativeRope, NativeToManagedNode) */ && rope instanceof NativeRope) {
                NativeRope ropeCasted1 = (NativeRope) rope;
                return flattenNativeRope(ropeCasted1, this.flattenNativeRope_nativeToManagedNode_);
            }
            if ((stateBits_ & 0b1100) != 0 /* is-active flattenNonLeafWithBytes(ManagedRope) || flatten(ManagedRope) */ && rope instanceof ManagedRope) {
                ManagedRope ropeCasted2 = (ManagedRope) rope;
                if ((stateBits_ & 0b100) != 0 /* is-active flattenNonLeafWithBytes(ManagedRope) */) {
                    if (!(RopeGuards.isLeafRope(ropeCasted2)) && ropeCasted2.getRawBytes() != null) {
                        return flattenNonLeafWithBytes(ropeCasted2);
                    }
                }
                if ((stateBits_ & 0b1000) != 0 /* is-active flatten(ManagedRope) */) {
                    if (!(RopeGuards.isLeafRope(ropeCasted2)) && ropeCasted2.getRawBytes() == null) {
                        return flatten(ropeCasted2);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        /**
         * Slow path under the tree lock in the same order; the exception is reached, for example,
         * for a rope that is neither LeafRope, NativeRope nor ManagedRope.
         */
        private LeafRope executeAndSpecialize(Rope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int stateBits_ = state_;
            try {
                if (rope instanceof LeafRope) {
                    LeafRope ropeCasted0 = (LeafRope) rope;
                    this.state_ = stateBits_ = stateBits_ | 0b1 /* add-active flattenLeafRope(LeafRope) */;
                    lock.unlock();
                    hasLock = false;
                    return flattenLeafRope(ropeCasted0);
                } else if (rope instanceof NativeRope) {
                    NativeRope ropeCasted1 = (NativeRope) rope;
                    this.flattenNativeRope_nativeToManagedNode_ = super.insert((RopeNodes.NativeToManagedNode.create()));
                    this.state_ = stateBits_ = stateBits_ | 0b10 /* add-active flattenNativeRope(NativeRope, NativeToManagedNode) */;
                    lock.unlock();
                    hasLock = false;
                    return flattenNativeRope(ropeCasted1, this.flattenNativeRope_nativeToManagedNode_);
                } else if (rope instanceof ManagedRope) {
                    ManagedRope ropeCasted2 = (ManagedRope) rope;
                    if (!(RopeGuards.isLeafRope(ropeCasted2)) && ropeCasted2.getRawBytes() != null) {
                        this.state_ = stateBits_ = stateBits_ | 0b100 /* add-active flattenNonLeafWithBytes(ManagedRope) */;
                        lock.unlock();
                        hasLock = false;
                        return flattenNonLeafWithBytes(ropeCasted2);
                    } else if (!(RopeGuards.isLeafRope(ropeCasted2)) && ropeCasted2.getRawBytes() == null) {
                        this.state_ = stateBits_ = stateBits_ | 0b1000 /* add-active flatten(ManagedRope) */;
                        lock.unlock();
                        hasLock = false;
                        return flatten(ropeCasted2);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * No mask is needed; state_ holds only the four case bits.
         */
        @Override
        public NodeCost getCost() {
            int stateBits_ = state_;
            if (stateBits_ == 0 /* is-not-active  */) {
                return NodeCost.UNINITIALIZED;
            } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.FlattenNode create() {
            return new FlattenNodeGen();
        }

    }

    /**
     * Tests two ropes for equality through two cases: the same reference, and everything else via
     * ropesEqual with a branch profile and a byte-comparing child. The ropesEqual case has no
     * guard, so once active it also serves identical references if the first case is not active: a
     * first call with a != b sets 0b10, and a later call with a == b goes to ropesEqual without
     * respecializing.
     */
    @GeneratedBy(RopeNodes.EqualNode.class)
    public static final class EqualNodeGen extends RopeNodes.EqualNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;

        @CompilerDirectives.CompilationFinal private BranchProfile ropesEqual_differentEncodingProfile_;
        @Node.Child private RopeNodes.BytesEqualNode ropesEqual_bytesEqualNode_;

        private EqualNodeGen() {
        }

        @Override
        public boolean execute(Rope a, Rope b) {
            int stateBits_ = state_;
            // Reference equality is tried first, but only once its bit is active.
            if (stateBits_ != 0 /* is-active  */) {
                if ((stateBits_ & 0b1) != 0 /* is-active sameRopeEqual(Rope, Rope) */ && a == b) {
                    return sameRopeEqual(a, b);
                }
                if ((stateBits_ & 0b10) != 0 /* is-active ropesEqual(Rope, Rope, BranchProfile, BytesEqualNode) */) {
                    return ropesEqual(a, b, this.ropesEqual_differentEncodingProfile_, this.ropesEqual_bytesEqualNode_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(a, b);
        }

        /**
         * Slow path under the tree lock; ropesEqual is the catch-all, so no exception path exists.
         */
        private boolean executeAndSpecialize(Rope a, Rope b) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int stateBits_ = state_;
            try {
                // Checked first, so the byte-comparing child is not created as long as only
                // identical references arrive.
                if (a == b) {
                    this.state_ = stateBits_ = stateBits_ | 0b1 /* add-active sameRopeEqual(Rope, Rope) */;
                    lock.unlock();
                    hasLock = false;
                    return sameRopeEqual(a, b);
                }
                this.ropesEqual_differentEncodingProfile_ = BranchProfile.create();
                this.ropesEqual_bytesEqualNode_ = super.insert((RopeNodes.BytesEqualNode.create()));
                this.state_ = stateBits_ = stateBits_ | 0b10 /* add-active ropesEqual(Rope, Rope, BranchProfile, BytesEqualNode) */;
                lock.unlock();
                hasLock = false;
                return ropesEqual(a, b, this.ropesEqual_differentEncodingProfile_, this.ropesEqual_bytesEqualNode_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int stateBits_ = state_;
            if (stateBits_ == 0 /* is-not-active  */) {
                return NodeCost.UNINITIALIZED;
            } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.EqualNode create() {
            return new EqualNodeGen();
        }

    }

    /**
     * Compares the bytes of two ropes through five cases: the same reference, an identity cache of
     * rope pairs with stored results, the same raw byte array, two one-byte ropes, and a full
     * comparison. The first time a full comparison is needed, the cache, same-array and one-byte
     * cases are excluded for good and their bits cleared, leaving same-reference and full
     * comparison.
     */
    @GeneratedBy(RopeNodes.BytesEqualNode.class)
    public static final class BytesEqualNodeGen extends RopeNodes.BytesEqualNode {

        /**
         * Case bits 0b1 to 0b10000 in the order of the cases above.
         */
        @CompilerDirectives.CompilationFinal private volatile int state_;

        /**
         * Bits 0b1, 0b10 and 0b100 exclude the identity cache, same-array and one-byte cases; all
         * three are set together when the full comparison is installed and never cleared.
         */
        @CompilerDirectives.CompilationFinal private volatile int exclude_;

        /**
         * Head of the identity cache, a plain linked list of pairs capped by
         * getIdentityCacheLimit(); set to null when the full comparison takes over.
         */
        @CompilerDirectives.CompilationFinal private CachedRopesData cachedRopes_cache;

        @Node.Child private FullRopeEqualData fullRopeEqual_cache;

        private BytesEqualNodeGen() {
        }

        /**
         * ExplodeLoop unrolls the walk over the identity cache, whose length is bounded by its
         * limit.
         */
        @ExplodeLoop
        @Override
        public boolean execute(Rope a, Rope b) {
            int stateBits_ = state_;
            if (stateBits_ != 0 /* is-active  */) {
                if ((stateBits_ & 0b1) != 0 /* is-active sameRopes(Rope, Rope) */ && a == b) {
                    return sameRopes(a, b);
                }
                if ((stateBits_ & 0b10) != 0 /* is-active cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean) */) {
                    CachedRopesData s1_ = this.cachedRopes_cache;
                    while (s1_ != null) {
                        // A hit needs both references to match the cached pair in order; the pair
                        // (b, a) is a different entry.
                        if (a == s1_.cachedA_ && b == s1_.cachedB_) {
                            // Entries are created only when canBeCached held, so this assertion
                            // restates that rule.
                            assert (s1_.canBeCached_);
                            return cachedRopes(a, b, s1_.cachedA_, s1_.cachedB_, s1_.canBeCached_, s1_.equal_);
                        }
                        s1_ = s1_.next_;
                    }
                }
                // The null test on a's raw bytes keeps two ropes that both lack raw bytes from
                // matching through null == null.
                if ((stateBits_ & 0b100) != 0 /* is-active sameByteArrays(Rope, Rope) */ && a != b) {
                    if (a.getRawBytes() != null) {
                        if (a.getRawBytes() == b.getRawBytes()) {
                            return sameByteArrays(a, b);
                        }
                    }
                }
                // Both must have raw bytes and a byte length of 1, for example two distinct ropes
                // each holding a single byte.
                if ((stateBits_ & 0b1000) != 0 /* is-active characterEqual(Rope, Rope) */ && a != b) {
                    if (a.getRawBytes() != null && b.getRawBytes() != null) {
                        if (a.byteLength() == 1 && b.byteLength() == 1) {
                            return characterEqual(a, b);
                        }
                    }
                }
                if ((stateBits_ & 0b10000) != 0 /* is-active fullRopeEqual(Rope, Rope, ConditionProfile, BranchProfile, BranchProfile, ConditionProfile, ConditionProfile, ConditionProfile, BytesNode, BytesNode) */) {
                    FullRopeEqualData s16_ = this.fullRopeEqual_cache;
                    if (s16_ != null && a != b) {
                        return fullRopeEqual(a, b, s16_.aRawBytesProfile_, s16_.sameByteArraysProfile_, s16_.differentLengthProfile_, s16_.aCalculatedHashProfile_, s16_.bCalculatedHashProfile_, s16_.differentHashProfile_, s16_.aBytesNode_, s16_.bBytesNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(a, b);
        }

        /**
         * Slow path under the tree lock. Each of the three middle cases is offered only while its
         * exclude_ bit is clear; the full comparison is installed when none of them fits.
         */
        private boolean executeAndSpecialize(Rope a, Rope b) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int stateBits_ = state_;
            int excludeBits_ = exclude_;
            try {
                if (a == b) {
                    this.state_ = stateBits_ = stateBits_ | 0b1 /* add-active sameRopes(Rope, Rope) */;
                    lock.unlock();
                    hasLock = false;
                    return sameRopes(a, b);
                }
                if ((excludeBits_ & 0b1) == 0 /* is-not-excluded cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean) */) {
                    // Counts cache entries walked; on a miss it ends equal to the list length and
                    // is compared with the identity limit.
                    int cachedRopes_cacheLimit_ = 0;
                    CachedRopesData s1_ = this.cachedRopes_cache;
                    if ((stateBits_ & 0b10) != 0 /* is-active cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean) */) {
                        while (s1_ != null) {
                            if (a == s1_.cachedA_ && b == s1_.cachedB_) {
                                assert (s1_.canBeCached_);
                                break;
                            }
                            s1_ = s1_.next_;
                            cachedRopes_cacheLimit_++;
                        }
                    }
                    if (s1_ == null) {
                        Rope cachedA__ = (a);
                        Rope cachedB__ = (b);
                        // canBeCached decides whether this pair may enter the cache at all; if
                        // not, selection moves on to the same-array test.
                        boolean canBeCached__ = canBeCached(cachedA__, cachedB__);
                        if (canBeCached__ && cachedRopes_cacheLimit_ < (getIdentityCacheLimit())) {
                            s1_ = new CachedRopesData(this.cachedRopes_cache);
                            s1_.cachedA_ = cachedA__;
                            s1_.cachedB_ = cachedB__;
                            s1_.canBeCached_ = canBeCached__;
                            // bytesEqual runs here, once, and its result is stored and passed to
                            // cachedRopes on later hits for this pair.
                            s1_.equal_ = cachedA__.bytesEqual(cachedB__);
                            // The new entry becomes the head, linked in front of the previous
                            // entries.
                            this.cachedRopes_cache = s1_;
                            this.state_ = stateBits_ = stateBits_ | 0b10 /* add-active cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean) */;
                        }
                    }
                    // Non-null means a hit or a new entry; when the pair cannot be cached or the
                    // cache is full, selection falls through to the next case.
                    if (s1_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return cachedRopes(a, b, s1_.cachedA_, s1_.cachedB_, s1_.canBeCached_, s1_.equal_);
                    }
                }
                // Offered only until the full comparison excludes it.
                if ((excludeBits_ & 0b10) == 0 /* is-not-excluded sameByteArrays(Rope, Rope) */ && a != b) {
                    if (a.getRawBytes() != null) {
                        if (a.getRawBytes() == b.getRawBytes()) {
                            this.state_ = stateBits_ = stateBits_ | 0b100 /* add-active sameByteArrays(Rope, Rope) */;
                            lock.unlock();
                            hasLock = false;
                            return sameByteArrays(a, b);
                        }
                    }
                }
                if ((excludeBits_ & 0b100) == 0 /* is-not-excluded characterEqual(Rope, Rope) */ && a != b) {
                    if (a.getRawBytes() != null && b.getRawBytes() != null) {
                        if (a.byteLength() == 1 && b.byteLength() == 1) {
                            this.state_ = stateBits_ = stateBits_ | 0b1000 /* add-active characterEqual(Rope, Rope) */;
                            lock.unlock();
                            hasLock = false;
                            return characterEqual(a, b);
                        }
                    }
                }
                if (a == b) {
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, a, b);
                }
                FullRopeEqualData s16_ = super.insert(new FullRopeEqualData());
                s16_.aRawBytesProfile_ = ConditionProfile.create();
                s16_.sameByteArraysProfile_ = BranchProfile.create();
                s16_.differentLengthProfile_ = BranchProfile.create();
                s16_.aCalculatedHashProfile_ = ConditionProfile.create();
                s16_.bCalculatedHashProfile_ = ConditionProfile.create();
                s16_.differentHashProfile_ = ConditionProfile.create();
                s16_.aBytesNode_ = s16_.insertAccessor(RopeNodes.BytesNode.create());
                s16_.bBytesNode_ = s16_.insertAccessor(RopeNodes.BytesNode.create());
                this.fullRopeEqual_cache = s16_;
                // From here on, execute never offers the identity cache, same-array or one-byte
                // cases again.
                this.exclude_ = excludeBits_ = excludeBits_ | 0b111 /* add-excluded cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean), sameByteArrays(Rope, Rope), characterEqual(Rope, Rope) */;
                // Dropping the list means this node no longer holds the cached rope references.
                this.cachedRopes_cache = null;
                // 0xfffffff1 clears bits 0b10, 0b100 and 0b1000 and keeps the rest: state 0b1011
                // becomes 0b0001, and the next line makes it 0b10001.
                stateBits_ = stateBits_ & 0xfffffff1 /* remove-active cachedRopes(Rope, Rope, Rope, Rope, boolean, boolean), sameByteArrays(Rope, Rope), characterEqual(Rope, Rope) */;
                this.state_ = stateBits_ = stateBits_ | 0b10000 /* add-active fullRopeEqual(Rope, Rope, ConditionProfile, BranchProfile, BranchProfile, ConditionProfile, ConditionProfile, ConditionProfile, BytesNode, BytesNode) */;
                lock.unlock();
                hasLock = false;
                return fullRopeEqual(a, b, s16_.aRawBytesProfile_, s16_.sameByteArraysProfile_, s16_.differentLengthProfile_, s16_.aCalculatedHashProfile_, s16_.bCalculatedHashProfile_, s16_.differentHashProfile_, s16_.aBytesNode_, s16_.bBytesNode_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * MONOMORPHIC needs one active bit and at most one identity cache entry.
         */
        @Override
        public NodeCost getCost() {
            int stateBits_ = state_;
            if (stateBits_ == 0 /* is-not-active  */) {
                return NodeCost.UNINITIALIZED;
            } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                CachedRopesData s1_ = this.cachedRopes_cache;
                if (s1_ == null || s1_.next_ == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.BytesEqualNode create() {
            return new BytesEqualNodeGen();
        }

        /**
         * One cached pair with its stored result; a plain object whose fields are CompilationFinal
         * and set before the entry is published.
         */
        @GeneratedBy(RopeNodes.BytesEqualNode.class)
        private static final class CachedRopesData {

            @CompilerDirectives.CompilationFinal CachedRopesData next_;
            @CompilerDirectives.CompilationFinal Rope cachedA_;
            @CompilerDirectives.CompilationFinal Rope cachedB_;
            @CompilerDirectives.CompilationFinal boolean canBeCached_;
            @CompilerDirectives.CompilationFinal boolean equal_;

            CachedRopesData(CachedRopesData next_) {
                this.next_ = next_;
            }

        }

        /**
         * Profiles and two byte-reading children used by the full comparison, one reader per rope.
         */
        @GeneratedBy(RopeNodes.BytesEqualNode.class)
        private static final class FullRopeEqualData extends Node {

            @CompilerDirectives.CompilationFinal ConditionProfile aRawBytesProfile_;
            @CompilerDirectives.CompilationFinal BranchProfile sameByteArraysProfile_;
            @CompilerDirectives.CompilationFinal BranchProfile differentLengthProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile aCalculatedHashProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile bCalculatedHashProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile differentHashProfile_;
            @Node.Child RopeNodes.BytesNode aBytesNode_;
            @Node.Child RopeNodes.BytesNode bBytesNode_;

            FullRopeEqualData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            @SuppressWarnings("unchecked")
            <T extends Node> T insertAccessor(T node) {
                return ((T) (super.insert(node)));
            }
        }

    }

    /**
     * Returns the byte array of a rope through three cases: a managed rope with raw bytes, a
     * managed rope without them, and a native rope. Bits 0b1, 0b10 and 0b100 record them; none
     * needs a child.
     */
    @GeneratedBy(RopeNodes.BytesNode.class)
    public static final class BytesNodeGen extends RopeNodes.BytesNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Not volatile; written directly by executeAndSpecialize without a lock.
         */
        @CompilerDirectives.CompilationFinal private int state_;

        private BytesNodeGen() {
        }

        @Override
        public byte[] execute(Rope rope) {
            int stateBits_ = state_;
            // Mask 0b11 groups the two managed cases behind one instanceof test; the raw-bytes
            // null test then picks between them.
            if ((stateBits_ & 0b11) != 0 /* is-active getBytesManaged(ManagedRope), getBytesManagedAndFlatten(ManagedRope) */) {
                if (rope instanceof ManagedRope) {
                    ManagedRope ropeCasted0 = (ManagedRope) rope;
                    if ((stateBits_ & 0b1) != 0 /* is-active getBytesManaged(ManagedRope) */) {
                        if (ropeCasted0.getRawBytes() != null) {
                            return getBytesManaged(ropeCasted0);
                        }
                    }
                    if ((stateBits_ & 0b10) != 0 /* is-active getBytesManagedAndFlatten(ManagedRope) */) {
                        if (ropeCasted0.getRawBytes() == null) {
                            return getBytesManagedAndFlatten(ropeCasted0);
                        }
                    }
                }
            }
            if ((stateBits_ & 0b100) != 0 /* is-active getBytesNative(NativeRope) */ && rope instanceof NativeRope) {
                NativeRope ropeCasted1 = (NativeRope) rope;
                return getBytesNative(ropeCasted1);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        /**
         * Selection without a lock; the two managed branches are complements, so a managed rope
         * always matches one and the exception is reached only for a rope that is neither managed
         * nor native.
         */
        private byte[] executeAndSpecialize(Rope rope) {
            int stateBits_ = state_;
            if (rope instanceof ManagedRope) {
                ManagedRope ropeCasted0 = (ManagedRope) rope;
                if (ropeCasted0.getRawBytes() != null) {
                    this.state_ = stateBits_ = stateBits_ | 0b1 /* add-active getBytesManaged(ManagedRope) */;
                    return getBytesManaged(ropeCasted0);
                } else if (ropeCasted0.getRawBytes() == null) {
                    this.state_ = stateBits_ = stateBits_ | 0b10 /* add-active getBytesManagedAndFlatten(ManagedRope) */;
                    return getBytesManagedAndFlatten(ropeCasted0);
                }
            }
            if (rope instanceof NativeRope) {
                NativeRope ropeCasted1 = (NativeRope) rope;
                this.state_ = stateBits_ = stateBits_ | 0b100 /* add-active getBytesNative(NativeRope) */;
                return getBytesNative(ropeCasted1);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
        }

        @Override
        public NodeCost getCost() {
            int stateBits_ = state_;
            if (stateBits_ == 0 /* is-not-active  */) {
                return NodeCost.UNINITIALIZED;
            } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.BytesNode create() {
            return new BytesNodeGen();
        }

        public static RopeNodes.BytesNode getUncached() {
            return UNCACHED;
        }

        /**
         * Stateless counterpart testing the same three cases on each call.
         */
        @GeneratedBy(RopeNodes.BytesNode.class)
        private static final class Uncached extends RopeNodes.BytesNode {

            @CompilerDirectives.TruffleBoundary
            @Override
            public byte[] execute(Rope rope) {
                if (rope instanceof ManagedRope) {
                    ManagedRope ropeCasted0 = (ManagedRope) rope;
                    if (ropeCasted0.getRawBytes() != null) {
                        return getBytesManaged(ropeCasted0);
                    } else if (ropeCasted0.getRawBytes() == null) {
                        return getBytesManagedAndFlatten(ropeCasted0);
                    }
                }
                if (rope instanceof NativeRope) {
                    NativeRope ropeCasted1 = (NativeRope) rope;
                    return getBytesNative(ropeCasted1);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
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
    }

    /**
     * Reads one byte at index through four cases in order: SubstringRope, managed rope with raw
     * bytes, NativeRope, and managed rope without raw bytes. Bits 0x1 to 0x8 record them.
     */
    @GeneratedBy(RopeNodes.ByteSlowNode.class)
    public static final class ByteSlowNodeGen extends RopeNodes.ByteSlowNode {

        private static final ByteSlowNodeGen.Uncached UNCACHED = new ByteSlowNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private volatile int state_;
        /**
         * Another ByteSlowNode, created for the substring case and passed to getByteFromSubString;
         * it specializes independently of this one.
         */
        @Node.Child private RopeNodes.ByteSlowNode getByteFromSubString_childNode_;

        private ByteSlowNodeGen() {
        }

        @Override
        public byte execute(Rope rope, int index) {
            int specializationState_ = this.state_;
            // 15 is 0b1111, the four case bits.
            if ((specializationState_ & 15) != 0) {
                // SubstringRope is tested before the raw-bytes case, so once that bit is active a
                // SubstringRope is always served by getByteFromSubString, whatever its raw bytes.
                if ((specializationState_ & 0x1) != 0 /* is-active getByteFromSubString */ && rope instanceof SubstringRope) {
                    SubstringRope substringRope = (SubstringRope) rope;
                    return getByteFromSubString(substringRope, index, this.getByteFromSubString_childNode_);
                }
                if ((specializationState_ & 0x2) != 0 /* is-active fastByte */ && rope instanceof ManagedRope) {
                    ManagedRope managedRope = (ManagedRope) rope;
                    if (managedRope.getRawBytes() != null) {
                        return fastByte(managedRope, index);
                    }
                }
                if ((specializationState_ & 0x4) != 0 /* is-active getByteFromNativeRope */ && rope instanceof NativeRope) {
                    NativeRope nativeRope = (NativeRope) rope;
                    return getByteFromNativeRope(nativeRope, index);
                }
                if ((specializationState_ & 0x8) != 0 /* is-active getByteFromRope */ && rope instanceof ManagedRope) {
                    ManagedRope managedRope = (ManagedRope) rope;
                    if (managedRope.getRawBytes() == null) {
                        return getByteFromRope(managedRope, index);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, index);
        }

        /**
         * Slow path under the tree lock, same order; the extra block only scopes the locals.
         */
        private byte executeAndSpecialize(Rope rope, int index) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int specializationState_ = this.state_;
                {
                    if (rope instanceof SubstringRope) {
                        SubstringRope substringRope = (SubstringRope) rope;
                        // this.insert adopts the new child before the bit is published.
                        this.getByteFromSubString_childNode_ = this.insert(RopeNodes.ByteSlowNode.create());
                        this.state_ = specializationState_ = specializationState_ | 0x1;
                        lock.unlock();
                        hasLock = false;
                        return getByteFromSubString(substringRope, index, this.getByteFromSubString_childNode_);
                    }
                    if (rope instanceof ManagedRope) {
                        ManagedRope managedRope = (ManagedRope) rope;
                        if (managedRope.getRawBytes() != null) {
                            this.state_ = specializationState_ = specializationState_ | 0x2;
                            lock.unlock();
                            hasLock = false;
                            return fastByte(managedRope, index);
                        }
                    }
                    if (rope instanceof NativeRope) {
                        NativeRope nativeRope = (NativeRope) rope;
                        this.state_ = specializationState_ = specializationState_ | 0x4;
                        lock.unlock();
                        hasLock = false;
                        return getByteFromNativeRope(nativeRope, index);
                    }
                    if (rope instanceof ManagedRope) {
                        ManagedRope managedRope = (ManagedRope) rope;
                        if (managedRope.getRawBytes() == null) {
                            this.state_ = specializationState_ = specializationState_ | 0x8;
                            lock.unlock();
                            hasLock = false;
                            return getByteFromRope(managedRope, index);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, rope, index);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * sl & (sl - 1) is also 0 when sl is 0, so the inner test separates UNINITIALIZED from
         * MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if ((sl & (sl - 1)) == 0) {
                if (sl == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.ByteSlowNode create() {
            return new ByteSlowNodeGen();
        }

        public static RopeNodes.ByteSlowNode getUncached() {
            return ByteSlowNodeGen.UNCACHED;
        }

        /**
         * Stateless counterpart; the substring case receives the shared uncached instance itself
         * as its child reader.
         */
        @GeneratedBy(RopeNodes.ByteSlowNode.class)
        private static final class Uncached extends RopeNodes.ByteSlowNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public byte execute(Rope rope, int index) {
                if (rope instanceof SubstringRope) {
                    SubstringRope substringRope = (SubstringRope) rope;
                    return getByteFromSubString(substringRope, index, ByteSlowNodeGen.getUncached());
                }
                if (rope instanceof ManagedRope) {
                    ManagedRope managedRope = (ManagedRope) rope;
                    if (managedRope.getRawBytes() != null) {
                        return fastByte(managedRope, index);
                    }
                }
                if (rope instanceof NativeRope) {
                    NativeRope nativeRope = (NativeRope) rope;
                    return getByteFromNativeRope(nativeRope, index);
                }
                if (rope instanceof ManagedRope) {
                    ManagedRope managedRope = (ManagedRope) rope;
                    if (managedRope.getRawBytes() == null) {
                        return getByteFromRope(managedRope, index);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, rope, index);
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
    }

    /**
     * Reports whether a rope is ASCII-only through a single case for every rope, which uses a
     * code-range child.
     */
    @GeneratedBy(RopeNodes.AsciiOnlyNode.class)
    public static final class AsciiOnlyNodeGen extends RopeNodes.AsciiOnlyNode {

        private static final AsciiOnlyNodeGen.Uncached UNCACHED = new AsciiOnlyNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private RopeNodes.CodeRangeNode codeRangeNode_;

        private AsciiOnlyNodeGen() {
        }

        @Override
        public boolean execute(Rope rope) {
            int specializationState_ = this.state_;
            // Any nonzero state means the single case and its child are ready.
            if (specializationState_ != 0 /* is-active asciiOnly(Rope,CodeRangeNode) */) {
                return asciiOnly(rope, this.codeRangeNode_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        /**
         * Slow path under the tree lock: creates the code-range child, sets 0x1 and runs the case;
         * there is no failing path.
         */
        private boolean executeAndSpecialize(Rope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int specializationState_ = this.state_;
                {
                    RopeNodes.CodeRangeNode codeRangeNode__ = null;
                    // The child is kept in a local as well, so the call below uses the node just
                    // inserted.
                    this.codeRangeNode_ = codeRangeNode__ = super.insert(RopeNodes.CodeRangeNode.create());
                    this.state_ = specializationState_ = specializationState_ | 0x1;
                    lock.unlock();
                    hasLock = false;
                    return asciiOnly(rope, codeRangeNode__);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * With one case there is no POLYMORPHIC result.
         */
        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if (sl == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static RopeNodes.AsciiOnlyNode create() {
            return new AsciiOnlyNodeGen();
        }

        public static RopeNodes.AsciiOnlyNode getUncached() {
            return AsciiOnlyNodeGen.UNCACHED;
        }

        /**
         * Stateless counterpart passing the uncached code-range node.
         */
        @GeneratedBy(RopeNodes.AsciiOnlyNode.class)
        private static final class Uncached extends RopeNodes.AsciiOnlyNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(Rope rope) {
                RopeNodes.CodeRangeNode codeRangeNode__ = CodeRangeNodeGen.getUncached();
                return asciiOnly(rope, codeRangeNode__);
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
    }

    /**
     * Returns the code range of a rope: managed ropes through getCodeRangeManaged with no
     * children, native ropes through getCodeRangeNative with an attribute child and a profile.
     * Bits 0x1 and 0x2 record them.
     */
    @GeneratedBy(RopeNodes.CodeRangeNode.class)
    public static final class CodeRangeNodeGen extends RopeNodes.CodeRangeNode {

        private static final CodeRangeNodeGen.Uncached UNCACHED = new CodeRangeNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private RopeNodes.CalculateAttributesNode getCodeRangeNative_calculateAttributesNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile getCodeRangeNative_unknownCodeRangeProfile_;

        private CodeRangeNodeGen() {
        }

        @Override
        public CodeRange execute(Rope rope) {
            int specializationState_ = this.state_;
            if ((specializationState_ & 0x1) != 0 /* is-active getCodeRangeManaged(ManagedRope) */ && rope instanceof ManagedRope) {
                ManagedRope managedRope = (ManagedRope) rope;
                return getCodeRangeManaged(managedRope);
            }
            if ((specializationState_ & 0x2) != 0 /* is-active getCodeRangeNative(NativeRope,CalculateAttributesNode,ConditionProfile) */ && rope instanceof NativeRope) {
                NativeRope nativeRope = (NativeRope) rope;
                return getCodeRangeNative(nativeRope, this.getCodeRangeNative_calculateAttributesNode_, this.getCodeRangeNative_unknownCodeRangeProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        /**
         * Slow path under the tree lock; the exception is reached for a rope that is neither
         * managed nor native.
         */
        private CodeRange executeAndSpecialize(Rope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int specializationState_ = this.state_;
                {
                    if (rope instanceof ManagedRope) {
                        ManagedRope managedRope = (ManagedRope) rope;
                        this.state_ = specializationState_ = specializationState_ | 0x1;
                        lock.unlock();
                        hasLock = false;
                        return getCodeRangeManaged(managedRope);
                    }
                    if (rope instanceof NativeRope) {
                        NativeRope nativeRope = (NativeRope) rope;
                        // Child and profile are set before the bit so the fast path never reads
                        // them unset.
                        this.getCodeRangeNative_calculateAttributesNode_ = this.insert(RopeNodes.CalculateAttributesNode.create());
                        this.getCodeRangeNative_unknownCodeRangeProfile_ = ConditionProfile.create();
                        this.state_ = specializationState_ = specializationState_ | 0x2;
                        lock.unlock();
                        hasLock = false;
                        return getCodeRangeNative(nativeRope, this.getCodeRangeNative_calculateAttributesNode_, this.getCodeRangeNative_unknownCodeRangeProfile_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if ((sl & (sl - 1)) == 0) {
                if (sl == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.CodeRangeNode create() {
            return new CodeRangeNodeGen();
        }

        public static RopeNodes.CodeRangeNode getUncached() {
            return CodeRangeNodeGen.UNCACHED;
        }

        /**
         * Stateless counterpart passing an uncached attribute node and profile to the native case.
         */
        @GeneratedBy(RopeNodes.CodeRangeNode.class)
        private static final class Uncached extends RopeNodes.CodeRangeNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public CodeRange execute(Rope rope) {
                if (rope instanceof ManagedRope) {
                    ManagedRope managedRope = (ManagedRope) rope;
                    return getCodeRangeManaged(managedRope);
                }
                if (rope instanceof NativeRope) {
                    NativeRope nativeRope = (NativeRope) rope;
                    RopeNodes.CalculateAttributesNode getCodeRangeNativeCalculateAttributesNode__ = CalculateAttributesNodeGen.getUncached();
                    ConditionProfile getCodeRangeNativeUnknownCodeRangeProfile__ = ConditionProfile.getUncached();
                    return getCodeRangeNative(nativeRope, getCodeRangeNativeCalculateAttributesNode__, getCodeRangeNativeUnknownCodeRangeProfile__);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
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
    }

    /**
     * Returns a rope's hash through two cases decided by isHashCodeCalculated: already calculated,
     * or not yet. Bits 0x1 and 0x2 record them; state_ is not volatile and is written without a
     * lock.
     */
    @GeneratedBy(RopeNodes.HashNode.class)
    public static final class HashNodeGen extends RopeNodes.HashNode {

        @CompilerDirectives.CompilationFinal private int state_;

        private HashNodeGen() {
        }

        @Override
        public int execute(Rope rope) {
            int specializationState_ = this.state_;
            if (specializationState_ != 0) {
                if ((specializationState_ & 0x1) != 0 /* is-active executeHashCalculated(Rope) */ && rope.isHashCodeCalculated()) {
                    return this.executeHashCalculated(rope);
                }
                if ((specializationState_ & 0x2) != 0 /* is-active executeHashNotCalculated(Rope) */ && !rope.isHashCodeCalculated()) {
                    return this.executeHashNotCalculated(rope);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        private int executeAndSpecialize(Rope rope) {
            int specializationState_ = this.state_;
            if (rope.isHashCodeCalculated()) {
                this.state_ = specializationState_ = specializationState_ | 0x1;
                return this.executeHashCalculated(rope);
            } else if (!rope.isHashCodeCalculated()) {
                this.state_ = specializationState_ = specializationState_ | 0x2;
                return this.executeHashNotCalculated(rope);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
            }
        }

        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if ((sl & (sl - 1)) == 0) {
                if (sl == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.HashNode create() {
            return new HashNodeGen();
        }
    }

    /**
     * Returns a rope's character length: managed ropes directly, native ropes with an attribute
     * child and a profile. Bits 0x1 and 0x2 record them.
     */
    @GeneratedBy(RopeNodes.CharacterLengthNode.class)
    public static final class CharacterLengthNodeGen extends RopeNodes.CharacterLengthNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private RopeNodes.CalculateAttributesNode getCharacterLengthNative_calculateAttributesNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile getCharacterLengthNative_unknownCharacterLengthProfile_;

        private CharacterLengthNodeGen() {
        }

        @Override
        public int execute(Rope rope) {
            int specializationState_ = this.state_;
            if ((specializationState_ & 0x1) != 0 /* is-active getCharacterLengthManaged(ManagedRope) */ && rope instanceof ManagedRope) {
                ManagedRope managedRope = (ManagedRope) rope;
                return getCharacterLengthManaged(managedRope);
            }
            if ((specializationState_ & 0x2) != 0 /* is-active getCharacterLengthNative(NativeRope,CalculateAttributesNode,ConditionProfile) */ && rope instanceof NativeRope) {
                NativeRope nativeRope = (NativeRope) rope;
                return getCharacterLengthNative(nativeRope, this.getCharacterLengthNative_calculateAttributesNode_, this.getCharacterLengthNative_unknownCharacterLengthProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        /**
         * Slow path under the tree lock; ropes neither managed nor native raise
         * UnsupportedSpecializationException.
         */
        private int executeAndSpecialize(Rope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int specializationState_ = this.state_;
                {
                    if (rope instanceof ManagedRope) {
                        ManagedRope managedRope = (ManagedRope) rope;
                        this.state_ = specializationState_ = specializationState_ | 0x1;
                        lock.unlock();
                        hasLock = false;
                        return getCharacterLengthManaged(managedRope);
                    }
                    if (rope instanceof NativeRope) {
                        NativeRope nativeRope = (NativeRope) rope;
                        this.getCharacterLengthNative_calculateAttributesNode_ = this.insert(RopeNodes.CalculateAttributesNode.create());
                        this.getCharacterLengthNative_unknownCharacterLengthProfile_ = ConditionProfile.create();
                        this.state_ = specializationState_ = specializationState_ | 0x2;
                        lock.unlock();
                        hasLock = false;
                        return getCharacterLengthNative(nativeRope, this.getCharacterLengthNative_calculateAttributesNode_, this.getCharacterLengthNative_unknownCharacterLengthProfile_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if ((sl & (sl - 1)) == 0) {
                if (sl == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.CharacterLengthNode create() {
            return new CharacterLengthNodeGen();
        }
    }

    /**
     * Reports whether a rope is single-byte optimizable through one case, for every rope, that
     * uses an ASCII-only child and a profile.
     */
    @GeneratedBy(RopeNodes.SingleByteOptimizableNode.class)
    public static final class SingleByteOptimizableNodeGen extends RopeNodes.SingleByteOptimizableNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private RopeNodes.AsciiOnlyNode asciiOnlyNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile asciiOnlyProfile_;

        private SingleByteOptimizableNodeGen() {
        }

        @Override
        public boolean execute(Rope rope) {
            int specializationState_ = this.state_;
            if (specializationState_ != 0 /* is-active isSingleByteOptimizable(Rope,AsciiOnlyNode,ConditionProfile) */) {
                return isSingleByteOptimizable(rope, this.asciiOnlyNode_, this.asciiOnlyProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        /**
         * Creates the child and profile, sets 0x1 and runs the case; there is no failing path.
         */
        private boolean executeAndSpecialize(Rope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int specializationState_ = this.state_;
                {
                    this.asciiOnlyNode_ = this.insert(RopeNodes.AsciiOnlyNode.create());
                    this.asciiOnlyProfile_ = ConditionProfile.create();
                    this.state_ = specializationState_ = specializationState_ | 0x1;
                    lock.unlock();
                    hasLock = false;
                    return isSingleByteOptimizable(rope, this.asciiOnlyNode_, this.asciiOnlyProfile_);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if (sl == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static RopeNodes.SingleByteOptimizableNode create() {
            return new SingleByteOptimizableNodeGen();
        }

    }

    /**
     * Decides whether two ropes are comparable through seven cases tried in order: same encoding,
     * first empty, second empty, both 7-bit, first 7-bit with second ASCII-compatible, first
     * ASCII-compatible with second 7-bit, and notCompatible as the fallback. Bits 0b1 to 0b1000000
     * record them. The 7-bit tests use codeRangeNode, which this class uses but does not declare.
     */
    @GeneratedBy(RopeNodes.AreComparableRopesNode.class)
    public static final class AreComparableRopesNodeGen extends AreComparableRopesNode {

        /**
         * Not volatile; written without a lock.
         */
        @CompilationFinal private int state_;

        private AreComparableRopesNodeGen() {
        }

        // True when no specialization that is not yet active would accept the arguments.
        private boolean fallbackGuard_(int state, Rope a, Rope b) {
            // Only cases whose bits are clear are checked: an active case whose guard held would
            // already have returned in execute, so only cases that could still be added matter.
            // With only bit 0b1000000 set, a non-empty pair in different encodings where a is
            // 7-bit and b is ASCII-compatible but not 7-bit makes it return false at the 0b10000
            // test.
            if ((state & 0b1) == 0 && a.getEncoding() == b.getEncoding()) {
                return false;
            }
            if ((state & 0b10) == 0 && a.isEmpty()) {
                return false;
            }
            if ((state & 0b100) == 0 && b.isEmpty()) {
                return false;
            }
            if ((state & 0b1000) == 0 && RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.is7Bit(b, codeRangeNode)) {
                return false;
            }
            if ((state & 0b10000) == 0 && RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.isAsciiCompatible(b)) {
                return false;
            }
            if ((state & 0b100000) == 0 && RopeGuards.isAsciiCompatible(a) && RopeGuards.is7Bit(b, codeRangeNode)) {
                return false;
            }
            return true;
        }

        /**
         * Fast path; each active case re-checks its guard, and the fallback runs only when
         * fallbackGuard_ finds no unadded case that would accept the pair.
         */
        @Override
        public boolean execute(Rope a, Rope b) {
            int state = state_;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 sameEncoding(Rope, Rope) */) {
                    if (a.getEncoding() == b.getEncoding()) {
                        return sameEncoding(a, b);
                    }
                }
                if ((state & 0b10) != 0 /* is-state_0 firstEmpty(Rope, Rope) */) {
                    if (a.isEmpty()) {
                        return firstEmpty(a, b);
                    }
                }
                if ((state & 0b100) != 0 /* is-state_0 secondEmpty(Rope, Rope) */) {
                    if (b.isEmpty()) {
                        return secondEmpty(a, b);
                    }
                }
                if ((state & 0b1000) != 0 /* is-state_0 bothCR7bit(Rope, Rope) */) {
                    if (RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.is7Bit(b, codeRangeNode)) {
                        return bothCR7bit(a, b);
                    }
                }
                if ((state & 0b10000) != 0 /* is-state_0 CR7bitASCII(Rope, Rope) */) {
                    if (RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.isAsciiCompatible(b)) {
                        return CR7bitASCII(a, b);
                    }
                }
                if ((state & 0b100000) != 0 /* is-state_0 ASCIICR7bit(Rope, Rope) */) {
                    if (RopeGuards.isAsciiCompatible(a) && RopeGuards.is7Bit(b, codeRangeNode)) {
                        return ASCIICR7bit(a, b);
                    }
                }
                if ((state & 0b1000000) != 0 /* is-state_0 notCompatible(Rope, Rope) */) {
                    // Without this test, a pair that fits a not-yet-active specific case would be
                    // served by notCompatible from then on.
                    if (fallbackGuard_(state, a, b)) {
                        return notCompatible(a, b);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(a, b);
        }

        /**
         * Selection with no lock. The last branch has no guard, so every pair ends in some case
         * and no exception is possible.
         */
        private boolean executeAndSpecialize(Rope a, Rope b) {
            int state = state_;
            if (a.getEncoding() == b.getEncoding()) {
                state_ = state |= 0b1 /* add-state_0 sameEncoding(Rope, Rope) */;
                return sameEncoding(a, b);
            }
            // For example, a empty with an encoding different from b's fails the first test and
            // sets 0b10 here.
            if (a.isEmpty()) {
                state_ = state |= 0b10 /* add-state_0 firstEmpty(Rope, Rope) */;
                return firstEmpty(a, b);
            }
            if (b.isEmpty()) {
                state_ = state |= 0b100 /* add-state_0 secondEmpty(Rope, Rope) */;
                return secondEmpty(a, b);
            }
            if (RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.is7Bit(b, codeRangeNode)) {
                state_ = state |= 0b1000 /* add-state_0 bothCR7bit(Rope, Rope) */;
                return bothCR7bit(a, b);
            }
            if (RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.isAsciiCompatible(b)) {
                state_ = state |= 0b10000 /* add-state_0 CR7bitASCII(Rope, Rope) */;
                return CR7bitASCII(a, b);
            }
            if (RopeGuards.isAsciiCompatible(a) && RopeGuards.is7Bit(b, codeRangeNode)) {
                state_ = state |= 0b100000 /* add-state_0 ASCIICR7bit(Rope, Rope) */;
                return ASCIICR7bit(a, b);
            }
            state_ = state |= 0b1000000 /* add-state_0 notCompatible(Rope, Rope) */;
            return notCompatible(a, b);
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state & state - 1 parses as state & (state - 1), the single-bit test.
                if ((state & state - 1) == 0) // is-single-state_0
                    return NodeCost.MONOMORPHIC;
                else
                    return NodeCost.POLYMORPHIC;
            }
        }

        public static AreComparableRopesNode create() {
            return new AreComparableRopesNodeGen();
        }

    }

    /**
     * Computes a length for bytes, byteOffset and end under an encoding, a code range and a
     * recoverable flag through seven cases: 7-bit; valid UTF-8; valid ASCII-compatible; valid
     * fixed-width; valid and neither; broken or unknown with recoverable true; broken or unknown
     * with it false. Bits 0b1 to 0b1000000 follow that order.
     */
    @GeneratedBy(RopeNodes.CalculateCharacterLengthNode.class)
    public static final class CalculateCharacterLengthNodeGen extends CalculateCharacterLengthNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Seven case bits; profiles and the UTF-8 holder belong to single cases and are created
         * before their bits.
         */
        @CompilationFinal private volatile int state_;
        @CompilationFinal private ConditionProfile validAsciiCompatible_asciiCharProfile_;
        /**
         * Plain object holding four branch profiles for the valid UTF-8 case.
         */
        @CompilationFinal private ValidUtf8Data validUtf8_cache;
        @CompilationFinal private ConditionProfile brokenOrUnknownWithRecovery_validCharWidthProfile_;
        @CompilationFinal private ConditionProfile brokenOrUnknownWithRecovery_minEncodingWidthUsedProfile_;
        @CompilationFinal private ConditionProfile brokenOrUnknownWithoutRecovery_byteOffsetOutOfBoundsProfile_;
        @CompilationFinal private ConditionProfile brokenOrUnknownWithoutRecovery_validCharWidthProfile_;

        private CalculateCharacterLengthNodeGen() {
        }

        /**
         * Fast path. Code range is compared by reference against the imported constants, and each
         * active case re-checks its full guard.
         */
        @Override
        protected int executeLength(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end,
                boolean recoverable) {
            int state = state_;
            if ((state & 0b1111111) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 cr7Bit(Encoding, CodeRange, byte[], int, int, boolean) */) {
                    if (codeRange == CR_7BIT) {
                        return cr7Bit(encoding, codeRange, bytes, byteOffset, end, recoverable);
                    }
                }
                if ((state & 0b10) != 0 /* is-state_0 validUtf8(Encoding, CodeRange, byte[], int, int, boolean, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */) {
                    ValidUtf8Data s1_ = this.validUtf8_cache;
                    if (s1_ != null) {
                        // isUTF8 picks the UTF-8 case among valid ranges.
                        if (codeRange == CR_VALID && encoding.isUTF8()) {
                            return validUtf8(encoding, codeRange, bytes, byteOffset, end, recoverable, s1_.oneByteProfile_, s1_.twoBytesProfile_, s1_.threeBytesProfile_, s1_.fourBytesProfile_);
                        }
                    }
                }
                if ((state & 0b100) != 0 /* is-state_0 validAsciiCompatible(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile) */) {
                    if (codeRange == CR_VALID && encoding.isAsciiCompatible()) {
                        return validAsciiCompatible(encoding, codeRange, bytes, byteOffset, end, recoverable, validAsciiCompatible_asciiCharProfile_);
                    }
                }
                if ((state & 0b1000) != 0 /* is-state_0 validFixedWidth(Encoding, CodeRange, byte[], int, int, boolean) */) {
                    if (codeRange == CR_VALID && encoding.isFixedWidth()) {
                        return validFixedWidth(encoding, codeRange, bytes, byteOffset, end, recoverable);
                    }
                }
                if ((state & 0b10000) != 0 /* is-state_0 validGeneral(Encoding, CodeRange, byte[], int, int, boolean) */) {
                    if (codeRange == CR_VALID && !encoding.isAsciiCompatible() && !encoding.isFixedWidth()) {
                        return validGeneral(encoding, codeRange, bytes, byteOffset, end, recoverable);
                    }
                }
                if ((state & 0b100000) != 0 /* is-state_0 brokenOrUnknownWithRecovery(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile, ConditionProfile) */) {
                    // Broken and unknown ranges share cases, split only by recoverable.
                    if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && recoverable) {
                        return brokenOrUnknownWithRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, brokenOrUnknownWithRecovery_validCharWidthProfile_, brokenOrUnknownWithRecovery_minEncodingWidthUsedProfile_);
                    }
                }
                if ((state & 0b1000000) != 0 /* is-state_0 brokenOrUnknownWithoutRecovery(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile, ConditionProfile) */) {
                    if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && !recoverable) {
                        return brokenOrUnknownWithoutRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, brokenOrUnknownWithoutRecovery_byteOffsetOutOfBoundsProfile_, brokenOrUnknownWithoutRecovery_validCharWidthProfile_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(encoding, codeRange, bytes, byteOffset, end, recoverable);
        }

        /**
         * Slow path under the tree lock, an else-if chain. Valid ranges are matched in the order
         * UTF-8, ASCII-compatible, fixed-width, then neither, so the first test that holds decides
         * when an encoding meets several.
         */
        private int executeAndSpecialize(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end, boolean recoverable) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                if (codeRange == CR_7BIT) {
                    state_ = state |= 0b1 /* add-state_0 cr7Bit(Encoding, CodeRange, byte[], int, int, boolean) */;
                    lock.unlock();
                    hasLock = false;
                    return cr7Bit(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if (codeRange == CR_VALID && encoding.isUTF8()) {
                    // Plain holder, assigned directly rather than inserted.
                    ValidUtf8Data s1_ = new ValidUtf8Data();
                    s1_.oneByteProfile_ = BranchProfile.create();
                    s1_.twoBytesProfile_ = BranchProfile.create();
                    s1_.threeBytesProfile_ = BranchProfile.create();
                    s1_.fourBytesProfile_ = BranchProfile.create();
                    validUtf8_cache = s1_;
                    state_ = state |= 0b10 /* add-state_0 validUtf8(Encoding, CodeRange, byte[], int, int, boolean, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return validUtf8(encoding, codeRange, bytes, byteOffset, end, recoverable, s1_.oneByteProfile_, s1_.twoBytesProfile_, s1_.threeBytesProfile_, s1_.fourBytesProfile_);
                } else if (codeRange == CR_VALID && encoding.isAsciiCompatible()) {
                    validAsciiCompatible_asciiCharProfile_ = ConditionProfile.create();
                    state_ = state |= 0b100 /* add-state_0 validAsciiCompatible(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return validAsciiCompatible(encoding, codeRange, bytes, byteOffset, end, recoverable, validAsciiCompatible_asciiCharProfile_);
                } else if (codeRange == CR_VALID && encoding.isFixedWidth()) {
                    state_ = state |= 0b1000 /* add-state_0 validFixedWidth(Encoding, CodeRange, byte[], int, int, boolean) */;
                    lock.unlock();
                    hasLock = false;
                    return validFixedWidth(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if (codeRange == CR_VALID && !encoding.isAsciiCompatible() && !encoding.isFixedWidth()) {
                    state_ = state |= 0b10000 /* add-state_0 validGeneral(Encoding, CodeRange, byte[], int, int, boolean) */;
                    lock.unlock();
                    hasLock = false;
                    return validGeneral(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && recoverable) {
                    brokenOrUnknownWithRecovery_validCharWidthProfile_ = ConditionProfile.create();
                    brokenOrUnknownWithRecovery_minEncodingWidthUsedProfile_ = ConditionProfile.create();
                    state_ = state |= 0b100000 /* add-state_0 brokenOrUnknownWithRecovery(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return brokenOrUnknownWithRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, brokenOrUnknownWithRecovery_validCharWidthProfile_, brokenOrUnknownWithRecovery_minEncodingWidthUsedProfile_);
                } else if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && !recoverable) {
                    brokenOrUnknownWithoutRecovery_byteOffsetOutOfBoundsProfile_ = ConditionProfile.create();
                    brokenOrUnknownWithoutRecovery_validCharWidthProfile_ = ConditionProfile.create();
                    state_ = state |= 0b1000000 /* add-state_0 brokenOrUnknownWithoutRecovery(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return brokenOrUnknownWithoutRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, brokenOrUnknownWithoutRecovery_byteOffsetOutOfBoundsProfile_, brokenOrUnknownWithoutRecovery_validCharWidthProfile_);
                } else {
                    // The four valid-range tests cover every encoding, so this is reached only
                    // when codeRange is none of the four constants, for example null.
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null, null}, encoding, codeRange, bytes, byteOffset, end, recoverable);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b1111111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Mask 0b1111111 keeps the seven case bits; & binds looser than -, so this reads
                // (state & 0b1111111) & ((state & 0b1111111) - 1).
                if ((state & 0b1111111 & (state & 0b1111111) - 1) == 0) // is-single-state_0
                    return NodeCost.MONOMORPHIC;
                else
                    return NodeCost.POLYMORPHIC;
            }
        }

        public static CalculateCharacterLengthNode create() {
            return new CalculateCharacterLengthNodeGen();
        }

        public static CalculateCharacterLengthNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(RopeNodes.CalculateCharacterLengthNode.class)
        private static final class ValidUtf8Data {

            @CompilationFinal BranchProfile oneByteProfile_;
            @CompilationFinal BranchProfile twoBytesProfile_;
            @CompilationFinal BranchProfile threeBytesProfile_;
            @CompilationFinal BranchProfile fourBytesProfile_;

            ValidUtf8Data() {
            }
        }

        /**
         * Stateless counterpart: the same else-if chain with uncached profiles.
         */
        @GeneratedBy(RopeNodes.CalculateCharacterLengthNode.class)
        private static final class Uncached extends CalculateCharacterLengthNode {

            @Override
            @TruffleBoundary
            protected int executeLength(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end,
                    boolean recoverable) {
                if (codeRange == CR_7BIT) {
                    return cr7Bit(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if (codeRange == CR_VALID && encoding.isUTF8()) {
                    return validUtf8(encoding, codeRange, bytes, byteOffset, end, recoverable, BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached());
                } else if (codeRange == CR_VALID && encoding.isAsciiCompatible()) {
                    return validAsciiCompatible(encoding, codeRange, bytes, byteOffset, end, recoverable, ConditionProfile.getUncached());
                } else if (codeRange == CR_VALID && encoding.isFixedWidth()) {
                    return validFixedWidth(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if (codeRange == CR_VALID && !encoding.isAsciiCompatible() && !encoding.isFixedWidth()) {
                    return validGeneral(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && recoverable) {
                    return brokenOrUnknownWithRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, ConditionProfile.getUncached(), ConditionProfile.getUncached());
                } else if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && !recoverable) {
                    return brokenOrUnknownWithoutRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, ConditionProfile.getUncached(), ConditionProfile.getUncached());
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null, null}, encoding, codeRange, bytes, byteOffset, end, recoverable);
                }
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
    }

    /**
     * Converts a NativeRope to a LeafRope through one case using a byte-extraction child and a
     * leaf-making child.
     */
    @GeneratedBy(RopeNodes.NativeToManagedNode.class)
    public static final class NativeToManagedNodeGen extends NativeToManagedNode {

        @CompilationFinal private volatile int state_;
        @Child private BytesNode bytesNode_;
        @Child private MakeLeafRopeNode makeLeafRopeNode_;

        private NativeToManagedNodeGen() {
        }

        @Override
        public LeafRope execute(NativeRope rope) {
            int state = state_;
            if (state != 0 /* is-active */) {
                // Any nonzero state means both children are in place.
                return nativeToManaged(rope, bytesNode_, makeLeafRopeNode_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        /**
         * Slow path under the tree lock: inserts both children, sets 0b1 and runs the case;
         * nothing can fail to match.
         */
        private LeafRope executeAndSpecialize(NativeRope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                {
                    // The casts restate the child types for the assignments.
                    bytesNode_ = (BytesNode) super.insert((BytesNode.create()));
                    makeLeafRopeNode_ = (MakeLeafRopeNode) super.insert((MakeLeafRopeNode.create()));
                    state_ = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return nativeToManaged(rope, bytesNode_, makeLeafRopeNode_);
                }
            } finally {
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
                return NodeCost.MONOMORPHIC;
            }
        }

        public static NativeToManagedNode create() {
            return new NativeToManagedNodeGen();
        }

    }

    /**
     * Compares two ropes through one case whose seven profiles, two byte-reading children and
     * comparability child live in one holder.
     */
    @GeneratedBy(RopeNodes.CompareRopesNode.class)
    public static final class CompareRopesNodeGen extends RopeNodes.CompareRopesNode {

        @CompilerDirectives.CompilationFinal
        private volatile int state_;
        @Node.Child private CompareRopesNodeGen.CompareRopesData compareRopes_cache;

        private CompareRopesNodeGen() {
        }

        @Override
        public int execute(Rope left, Rope right) {
            // Fast path; the holder must be present as well as the bit.
            int state = this.state_;
            if (state != 0 /* is-active */
                    ) {
                CompareRopesNodeGen.CompareRopesData s0_ = this.compareRopes_cache;
                if (s0_ != null) {
                    return compareRopes(left, right, s0_.equalSubsequenceProfile_, s0_.equalLengthProfile_, s0_.firstStringShorterProfile_, s0_.greaterThanProfile_, s0_.equalProfile_, s0_.notComparableProfile_, s0_.encodingIndexGreaterThanProfile_, s0_.firstBytesNode_, s0_.secondBytesNode_, s0_.areComparableRopesNode_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(left, right);
        }

        /**
         * Slow path under the tree lock: builds the holder and its children, publishes it before
         * the bit and runs the comparison; there is no failing path.
         */
        private int executeAndSpecialize(Rope left, Rope right) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = this.state_;
            try {
                // Holder inserted first so insertAccessor can adopt its three children under it.
                CompareRopesNodeGen.CompareRopesData s0_ = super.insert(new CompareRopesNodeGen.CompareRopesData());
                s0_.equalSubsequenceProfile_ = ConditionProfile.create();
                s0_.equalLengthProfile_ = ConditionProfile.create();
                s0_.firstStringShorterProfile_ = ConditionProfile.create();
                s0_.greaterThanProfile_ = ConditionProfile.create();
                s0_.equalProfile_ = ConditionProfile.create();
                s0_.notComparableProfile_ = ConditionProfile.create();
                s0_.encodingIndexGreaterThanProfile_ = ConditionProfile.create();
                s0_.firstBytesNode_ = s0_.insertAccessor(RopeNodes.BytesNode.create());
                s0_.secondBytesNode_ = s0_.insertAccessor(RopeNodes.BytesNode.create());
                s0_.areComparableRopesNode_ = s0_.insertAccessor(RopeNodes.AreComparableRopesNode.create());
                this.compareRopes_cache = s0_;
                this.state_ = state = state | 0b1 /* add-active */;
                lock.unlock();
                hasLock = false;
                return compareRopes(left, right, s0_.equalSubsequenceProfile_, s0_.equalLengthProfile_, s0_.firstStringShorterProfile_, s0_.greaterThanProfile_, s0_.equalProfile_, s0_.notComparableProfile_, s0_.encodingIndexGreaterThanProfile_, s0_.firstBytesNode_, s0_.secondBytesNode_, s0_.areComparableRopesNode_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * One case only, so the result is UNINITIALIZED or MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if (state == 0b0 /* is-uninitialized */
                    ) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static RopeNodes.CompareRopesNode create() {
            return new CompareRopesNodeGen();
        }

        /**
         * Node holder so the three children are adopted; getCost NONE keeps it out of cost
         * reports.
         */
        @GeneratedBy(RopeNodes.CompareRopesNode.class)
        private static final class CompareRopesData extends Node {

            @CompilerDirectives.CompilationFinal ConditionProfile equalSubsequenceProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile equalLengthProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile firstStringShorterProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile greaterThanProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile equalProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile notComparableProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile encodingIndexGreaterThanProfile_;
            @Node.Child RopeNodes.BytesNode firstBytesNode_;
            @Node.Child RopeNodes.BytesNode secondBytesNode_;
            @Node.Child RopeNodes.AreComparableRopesNode areComparableRopesNode_;

            CompareRopesData() {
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
}

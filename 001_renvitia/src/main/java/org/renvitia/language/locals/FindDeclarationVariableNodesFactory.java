/*
 * Implements a self-specializing Truffle node that looks up a variable by name in a materialized
 * frame and returns either a value read through a frame-slot read node or the supplied default.
 * The fast path in execute walks two short linked caches. Each cache is keyed by the identity of
 * the name and of the frame descriptor, and each entry is guarded by the descriptor's version
 * assumption. One cache holds lookups that yielded a read node; the other holds lookups that
 * yielded none. On a miss or an invalid assumption, execute deoptimizes into executeAndSpecialize,
 * which works under the node lock and either adds an entry, up to three per cache, or switches the
 * node permanently to the slow lookup. stateBits records which paths are active, and excludeBits
 * records the cache paths that have been given up.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

// checkstyle: stop
// @formatter:off
@GeneratedBy(FindDeclarationVariableNodes.class)
public final class FindDeclarationVariableNodesFactory {

    /**
     * Shared variant for use outside an adopted tree: it never caches and always runs the slow
     * lookup.
     */
    @GeneratedBy(FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode.class)
    private static final class Uncached extends FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode {

        /**
         * The boundary keeps partial evaluation from inlining the slow lookup into compiled code.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object execute(MaterializedFrame frame, String name, Object defaultValue) {
            return getVariableSlow(frame, name, defaultValue);
        }

        @Override
        public NodeCost getCost() {
            // Reported as megamorphic because this variant handles every name and descriptor with
            // no cached entries.
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            // Must stay false because the single UNCACHED instance is shared and must not be given
            // a parent.
            return false;
        }
    }

    @GeneratedBy(FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode.class)
    public static final class FindAndReadDeclarationVariableNodeGen extends FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode {

        /**
         * Single shared instance handed out by getUncached.
         */
        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0 marks getVariable active, bit 1 marks getVariableDefaultValue active, and bit 2
         * marks getVariableSlow active; 0 means nothing has been specialized yet.
         */
        @CompilerDirectives.CompilationFinal private volatile int stateBits;
        /**
         * Bits 0 and 1 are set together once caching is abandoned, so executeAndSpecialize never
         * tries either cache again; nothing clears them.
         */
        @CompilerDirectives.CompilationFinal private volatile int excludeBits;

        /**
         * Heads of singly linked entry lists; new entries are prepended, so the newest entry is
         * checked first.
         */
        @Child private GetVariableData getVariableCache;
        @Child private GetVariableDefaultValueData getVariableDefaultValueCache;

        private FindAndReadDeclarationVariableNodeGen() {
        }

        @Override
        @ExplodeLoop
        public Object execute(MaterializedFrame arg0Value, String arg1Value, Object arg2Value) {
            // Read once into a local so compiled code can fold the bit tests against the
            // compilation-final value.
            int state = stateBits;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active getVariable */) {
                    // The loop is unrolled by ExplodeLoop, which is bounded because
                    // executeAndSpecialize adds at most three entries per list.
                    for (GetVariableData s0_ = getVariableCache; s0_ != null; s0_ = s0_.next) {
                        // An invalid version means the descriptor changed and the cached slot may
                        // be stale, so the entry is unlinked and the call re-specializes.
                        if (!Assumption.isValidAssumption(s0_.assumption)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            removeGetVariable(s0_);
                            return executeAndSpecialize(arg0Value, arg1Value, arg2Value);
                        }
                        // The name is compared with ==, so only the same String instance hits; an
                        // equal string held in another instance misses and is handled by
                        // executeAndSpecialize.
                        if (arg1Value == s0_.cachedName && arg0Value.getFrameDescriptor() == s0_.cachedDescriptor) {
                            assert s0_.readNode != null;
                            return getVariable(arg0Value, arg1Value, arg2Value, s0_.cachedName, s0_.cachedDescriptor, s0_.slotAndDepth, s0_.readNode);
                        }
                    }
                }
                if ((state & 0b10) != 0 /* is-active getVariableDefaultValue */) {
                    for (GetVariableDefaultValueData s1_ = getVariableDefaultValueCache; s1_ != null; s1_ = s1_.next) {
                        if (!Assumption.isValidAssumption(s1_.assumption)) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            removeGetVariableDefaultValue(s1_);
                            return executeAndSpecialize(arg0Value, arg1Value, arg2Value);
                        }
                        if (arg1Value == s1_.cachedName && arg0Value.getFrameDescriptor() == s1_.cachedDescriptor) {
                            // Entries in this list never carry a read node, so
                            // getVariableDefaultValue works from the default argument.
                            assert s1_.readNode == null;
                            return getVariableDefaultValue(arg0Value, arg1Value, arg2Value, s1_.cachedName, s1_.cachedDescriptor, s1_.slotAndDepth, s1_.readNode);
                        }
                    }
                }
                // Reached only after caching was excluded; every lookup from then on goes through
                // the slow path.
                if ((state & 0b100) != 0 /* is-active getVariableSlow */) {
                    return getVariableSlow(arg0Value, arg1Value, arg2Value);
                }
            }
            // Reached when the state is 0 or no entry matched, so compiled code is invalidated
            // before the tree is rewritten.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value, arg2Value);
        }

        private Object executeAndSpecialize(MaterializedFrame arg0Value, String arg1Value, Object arg2Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = stateBits;
            int exclude = excludeBits;
            int oldState = state;
            int oldExclude = exclude;
            // Kept so the finally block can tell whether this call added entries.
            int oldCacheCount = state == 0 ? 0 : countCaches();
            try {
                if ((exclude & 0b1) == 0) {
                    int count0_ = 0;
                    GetVariableData s0_ = getVariableCache;
                    if ((state & 0b1) != 0) /* is-active getVariable */ {
                        while (s0_ != null) {
                            if (arg1Value == s0_.cachedName && arg0Value.getFrameDescriptor() == s0_.cachedDescriptor) {
                                assert s0_.readNode != null;
                                // A matching entry is reused only while its descriptor version
                                // still holds; otherwise the scan continues and a fresh entry may
                                // be added.
                                if ((s0_.assumption == null || Assumption.isValidAssumption(s0_.assumption))) {
                                    break;
                                }
                            }
                            s0_ = s0_.next;
                            // count0_ counts the entries walked and is checked against the
                            // three-entry limit below; it stays 0 when the list is inactive.
                            count0_++;
                        }
                    }
                    if (s0_ == null) {
                        FrameDescriptor frameDescriptor__ = arg0Value.getFrameDescriptor();
                        if (arg0Value.getFrameDescriptor() == frameDescriptor__) {
                            // The entry belongs in this cache only when createReadNode returns a
                            // node; a null result falls through to the default-value cache below.
                            FindDeclarationVariableNodes.FrameSlotAndDepth slotAndDepth__ = FindDeclarationVariableNodes.findFrameSlotOrNull(arg1Value, arg0Value);
                            ReadFrameSlotNode readNode__ = super.insert(createReadNode(slotAndDepth__));
                            if (readNode__ != null) {
                                // Capturing the descriptor version ties the entry's validity to
                                // the descriptor staying unchanged.
                                Assumption assumption = frameDescriptor__.getVersion();
                                if (Assumption.isValidAssumption(assumption)) {
                                    // Limit of three entries: after walking three entries count0_
                                    // is 3, nothing is added, s0_ stays null, and control moves on
                                    // to the default-value specialization.
                                    if (count0_ < (3)) {
                                        // The old head becomes next, and insert adopts the new
                                        // entry under this node so its children join the tree.
                                        s0_ = super.insert(new GetVariableData(getVariableCache));
                                        s0_.cachedName = arg1Value;
                                        s0_.cachedDescriptor = frameDescriptor__;
                                        s0_.slotAndDepth = slotAndDepth__;
                                        s0_.readNode = s0_.insertAccessor(readNode__);
                                        s0_.assumption = assumption;
                                        getVariableCache = s0_;
                                        state = state | 0b1 /* add-active getVariable */;
                                        stateBits = state;
                                    }
                                }
                            }
                        }
                    }
                    // The lock is released before the read runs so the node lock is not held
                    // during user-visible work; setting hasLock to false stops the finally block
                    // from unlocking twice.
                    if (s0_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return getVariable(arg0Value, arg1Value, arg2Value, s0_.cachedName, s0_.cachedDescriptor, s0_.slotAndDepth, s0_.readNode);
                    }
                }
                // Second specialization, for lookups where no read node was produced, mirroring
                // the steps above with the null check reversed.
                if ((exclude & 0b10) == 0) {
                    int count1_ = 0;
                    GetVariableDefaultValueData s1_ = getVariableDefaultValueCache;
                    if ((state & 0b10) != 0) /* is-active getVariableDefaultValue */ {
                        while (s1_ != null) {
                            if (arg1Value == s1_.cachedName && arg0Value.getFrameDescriptor() == s1_.cachedDescriptor) {
                                assert s1_.readNode == null;
                                if ((s1_.assumption == null || Assumption.isValidAssumption(s1_.assumption))) {
                                    break;
                                }
                            }
                            s1_ = s1_.next;
                            count1_++;
                        }
                    }
                    if (s1_ == null) {
                        FrameDescriptor frameDescriptor__ = arg0Value.getFrameDescriptor();
                        if (arg0Value.getFrameDescriptor() == frameDescriptor__) {
                            FindDeclarationVariableNodes.FrameSlotAndDepth slotAndDepth__ = FindDeclarationVariableNodes.findFrameSlotOrNull(arg1Value, arg0Value);
                            ReadFrameSlotNode readNode__ = super.insert(createReadNode(slotAndDepth__));
                            if (readNode__ == null) {
                                Assumption assumption = frameDescriptor__.getVersion();
                                if (Assumption.isValidAssumption(assumption)) {
                                    // The same three-entry limit applies, counted separately for
                                    // this list.
                                    if (count1_ < (3)) {
                                        s1_ = super.insert(new GetVariableDefaultValueData(getVariableDefaultValueCache));
                                        s1_.cachedName = arg1Value;
                                        s1_.cachedDescriptor = frameDescriptor__;
                                        s1_.slotAndDepth = slotAndDepth__;
                                        s1_.readNode = s1_.insertAccessor(readNode__);
                                        s1_.assumption = assumption;
                                        getVariableDefaultValueCache = s1_;
                                        state = state | 0b10 /* add-active getVariableDefaultValue */;
                                        stateBits = state;
                                    }
                                }
                            }
                        }
                    }
                    // Same early unlock as the first path, followed by the default-value read.
                    if (s1_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return getVariableDefaultValue(arg0Value, arg1Value, arg2Value, s1_.cachedName, s1_.cachedDescriptor, s1_.slotAndDepth, s1_.readNode);
                    }
                }
                // Reached when neither cache could serve the call because a list was full or the
                // version was already invalid. Both cache paths are excluded and their lists
                // dropped.
                excludeBits = exclude = exclude | 0b1 /* add-excluded getVariable */ | 0b10 /* add-excluded getVariableDefaultValue */;
                getVariableCache = null;
                getVariableDefaultValueCache = null;
                // 0xfffffffc clears bits 0 and 1 before setting bit 2; for example, state 0b011
                // becomes 0b100.
                state = (state & 0xfffffffc /* remove-active getVariable getVariableDefaultValue */) | 0b100 /* add-active getVariableSlow */;
                stateBits = state;
                lock.unlock();
                hasLock = false;
                return getVariableSlow(arg0Value, arg1Value, arg2Value);
            } finally {
                // Skipped on the very first specialization, when both old values are 0, so the
                // initial rewrite is not reported as polymorphic.
                if (oldState != 0 || oldExclude != 0) {
                    checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                }
                // Still true only if an exception escaped before any return path released the
                // lock.
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
            int newState = stateBits;
            int newExclude = excludeBits;
            // Reports a polymorphic rewrite when the active or excluded bits changed or the number
            // of entries grew.
            if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || oldCacheCount < countCaches()) {
                reportPolymorphicSpecialize();
            }
        }

        /**
         * Sums the entries of both lists; used only to detect growth across a specialization.
         */
        private int countCaches() {
            int sum = 0;
            GetVariableData s0_ = getVariableCache;
            while (s0_ != null) {
                sum += 1;
                s0_ = s0_.next;
            }
            GetVariableDefaultValueData s1_ = getVariableDefaultValueCache;
            while (s1_ != null) {
                sum += 1;
                s1_ = s1_.next;
            }
            return sum;
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0b0 /* is-state-0 */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state & (state - 1) is 0 only when exactly one bit is set; for example, 0b010 &
                // 0b001 = 0, while 0b011 & 0b010 = 0b010. Monomorphic also needs each list to hold
                // at most one entry.
                if ((state & (state - 0b1) /* is-single-active */) == 0) {
                    if (getVariableCache == null || getVariableCache.next == null) {
                        if (getVariableDefaultValueCache == null || getVariableDefaultValueCache.next == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Unlinks the given entry by identity while holding the lock. It then re-adopts children
         * so that relinked entries get the right parent.
         */
        void removeGetVariable(Object arg0Value) {
            Lock lock = getLock();
            lock.lock();
            try {
                GetVariableData prev = null;
                GetVariableData cur = getVariableCache;
                while (cur != null) {
                    if (cur == arg0Value) {
                        if (prev == null) {
                            getVariableCache = cur.next;
                            adoptChildren();
                        } else {
                            prev.next = cur.next;
                            prev.adoptChildren();
                        }
                        break;
                    }
                    prev = cur;
                    cur = cur.next;
                }
                // Once the list is empty, bit 0 is cleared via 0xfffffffe so execute stops
                // scanning it and later misses re-specialize.
                if (getVariableCache == null) {
                    stateBits = stateBits & 0xfffffffe /* remove-active getVariable */;
                }
            } finally {
                lock.unlock();
            }
        }

        /**
         * Same unlinking for the default-value list; an empty list clears bit 1 via 0xfffffffd.
         */
        void removeGetVariableDefaultValue(Object arg0Value) {
            Lock lock = getLock();
            lock.lock();
            try {
                GetVariableDefaultValueData prev = null;
                GetVariableDefaultValueData cur = getVariableDefaultValueCache;
                while (cur != null) {
                    if (cur == arg0Value) {
                        if (prev == null) {
                            getVariableDefaultValueCache = cur.next;
                            adoptChildren();
                        } else {
                            prev.next = cur.next;
                            prev.adoptChildren();
                        }
                        break;
                    }
                    prev = cur;
                    cur = cur.next;
                }
                if (getVariableDefaultValueCache == null) {
                    stateBits = stateBits & 0xfffffffd /* remove-active getVariableDefaultValue */;
                }
            } finally {
                lock.unlock();
            }
        }

        /**
         * Each call returns a fresh node with state 0, so its first execute always specializes.
         */
        public static FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode create() {
            return new FindAndReadDeclarationVariableNodeGen();
        }

        public static FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode getUncached() {
            return UNCACHED;
        }

        /**
         * A cache entry is a Node so that it can hold its read node as an adopted child and be
         * adopted itself through next.
         */
        @GeneratedBy(FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode.class)
        private static final class GetVariableData extends Node {

            @Child GetVariableData next;
            @CompilerDirectives.CompilationFinal String cachedName;
            @CompilerDirectives.CompilationFinal FrameDescriptor cachedDescriptor;
            @CompilerDirectives.CompilationFinal FindDeclarationVariableNodes.FrameSlotAndDepth slotAndDepth;
            /**
             * Always non-null in this list, as asserted on the fast path.
             */
            @Child ReadFrameSlotNode readNode;
            @CompilerDirectives.CompilationFinal Assumption assumption;

            GetVariableData(GetVariableData next) {
                this.next = next;
            }

            @Override
            public NodeCost getCost() {
                // Returns NONE so that entries do not affect the owner's cost reporting.
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T arg0Value) {
                // Exposes the protected insert so the outer node can adopt the read node under
                // this entry rather than under itself.
                return (T) super.insert(arg0Value);
            }

        }
        @GeneratedBy(FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode.class)
        private static final class GetVariableDefaultValueData extends Node {

            @Child GetVariableDefaultValueData next;
            @CompilerDirectives.CompilationFinal String cachedName;
            @CompilerDirectives.CompilationFinal FrameDescriptor cachedDescriptor;
            @CompilerDirectives.CompilationFinal FindDeclarationVariableNodes.FrameSlotAndDepth slotAndDepth;
            /**
             * Always null in this list, as asserted on the fast path.
             */
            @Child ReadFrameSlotNode readNode;
            @CompilerDirectives.CompilationFinal Assumption assumption;

            GetVariableDefaultValueData(GetVariableDefaultValueData next) {
                this.next = next;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T arg0Value) {
                // Same accessor as in GetVariableData; here it receives a null read node.
                return (T) super.insert(arg0Value);
            }

        }
    }
}

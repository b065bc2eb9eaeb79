/*
 * Turns a Java String into a RubyString through a self-specializing Truffle node. Each distinct
 * string seen is cached with its rope and its own MakeStringNode in a linked chain, up to
 * getLimit() entries. When a new string finds the chain full, the chain is dropped and one generic
 * path takes over for good. executeFromJavaString reads stateBits and walks the chain without
 * locking, and falls back to executeAndSpecialize under the node lock when no active
 * specialization matches; an uncached variant takes the generic path for every String.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.rope.Rope;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.string.StringNodesFactory;

@GeneratedBy(FromJavaStringNode.class)
public final class FromJavaStringNodeGen extends FromJavaStringNode {

    private static final FromJavaStringNodeGen.Uncached UNCACHED = new FromJavaStringNodeGen.Uncached();


    /**
     * Bit 0b1 marks the cached specialization active and 0b10 the generic one; zero means nothing
     * has run yet, so the fast path goes straight to specialization.
     */
    private @CompilerDirectives.CompilationFinal volatile int stateBits;
    /**
     * Bit 0b1 is set once the cached specialization is given up, after which executeAndSpecialize
     * adds no more chain entries.
     */
    private @CompilerDirectives.CompilationFinal volatile int excludeBits;

    /**
     * Head of the cache chain; new entries are pushed at the front, so the most recently added
     * string is checked first.
     */
    private @Child FromJavaStringNodeGen.CachedData cachedData;
    private @Child StringNodes.MakeStringNode genericMakeStringNode;

    private FromJavaStringNodeGen() {

    }

    @Override
    @ExplodeLoop
    public RubyString executeFromJavaString(Object value) {
        int stateBits = this.stateBits;
        // A non-String value, or a zero state, falls through to executeAndSpecialize, which throws
        // for non-Strings.
        if (stateBits != 0 && (value instanceof String)) {
            String arg0Int_ = (String) value;
            if ((stateBits & 0b1) != 0 /* is-active DoCached(String, String) */ ) {
                CachedData s0_ = cachedData;
                // ExplodeLoop unrolls this walk during compilation; its length is capped by the
                // getLimit() check made when entries are added.
                while (s0_ != null) {
                    if ((stringsEquals(s0_.cachedValue, arg0Int_))) {
                        return doCached(arg0Int_, s0_.cachedValue, s0_.cachedRope, s0_.makeStringNode);
                    }
                    s0_ = s0_.next;
                }
            }
            if ((stateBits & 0b10) != 0 /* is-active DoGeneric(String) */ ) {
                return doGeneric(arg0Int_, this.genericMakeStringNode);
            }
        }
        // Reaching here means no active specialization handled the value, so compiled code is
        // invalidated before the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private RubyString executeAndSpecialize(Object value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int stateBits = this.stateBits;
            int excludeBits = this.excludeBits;
            if ((value instanceof String)) {
                String arg0Int_ = (String) value;
                if ((excludeBits & 0b1) == 0 /* is-not excluded DoCached(String, String) */ ) {
                    // Counts the entries passed, so that a miss can tell whether the chain still
                    // has room for one more.
                    int cachedLimit_ = 0;
                    FromJavaStringNodeGen.CachedData s0_ = this.cachedData;
                    if ((stateBits & 0b1) != 0 /* is-active DoCached(String, String) */ ) {
                        while (s0_ != null) {
                            if ((stringsEquals(s0_.cachedValue, arg0Int_))) {
                                break;
                            }
                            s0_ = s0_.next;
                            cachedLimit_++;
                        }
                    }
                    if (s0_ == null) {
                        String cachedValue__ = arg0Int_;
                        // Example: with getLimit() of 3 and three strings cached, a fourth
                        // distinct string arrives with cachedLimit_ at 3, the test fails, s0_
                        // stays null and the code below switches to the generic path.
                        if ((stringsEquals(cachedValue__, arg0Int_)) && cachedLimit_ < (getLimit())) {
                            s0_ = this.insert(new FromJavaStringNodeGen.CachedData(cachedData));
                            s0_.cachedValue = cachedValue__;
                            // The rope is computed once, here under the lock, and reused by every
                            // later hit on this entry.
                            s0_.cachedRope = getRope(arg0Int_);
                            s0_.makeStringNode = s0_.insertAccessor((StringNodes.MakeStringNode.create()));
                            this.cachedData = s0_;
                            stateBits = this.stateBits = stateBits | 0b1 /* add-active DoCached(String, String) */;
                        }
                    }
                    if (s0_ != null) {
                        // The lock is released before doCached runs, and hasLock is cleared so the
                        // finally block does not unlock a second time.
                        lock.unlock();
                        hasLock = false;
                        return doCached(arg0Int_, s0_.cachedValue, s0_.cachedRope, s0_.makeStringNode);
                    }
                }
                // Switching to generic excludes the cached case, discards the chain and clears its
                // bit, so later calls only run doGeneric with this one shared MakeStringNode.
                this.genericMakeStringNode = this.insert((StringNodes.MakeStringNode.create()));
                excludeBits = this.excludeBits = excludeBits | 0b1 /* add-excluded DoCached(String, String) */;
                this.cachedData = null;
                stateBits = this.stateBits = (stateBits & (~0b1)) /* remove-active DoCached(String, String) */;
                stateBits = this.stateBits = stateBits | 0b10 /* add-active DoGeneric(String) */;
                lock.unlock();
                hasLock = false;
                return doGeneric(arg0Int_, this.genericMakeStringNode);
            }
            // Only String values are supported; any other value ends here.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {value});
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int stateBits = this.stateBits;
        if (stateBits == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // stateBits & (stateBits - 1) is zero only when one bit is set; for 0b10 it is 0b10 &
            // 0b01 = 0. With 0b1 the node counts as monomorphic only while the chain holds a
            // single entry.
            if ((stateBits & (stateBits - 1)) == 0 /* is-single-active  */ ) {
                CachedData cache = this.cachedData;
                if (cache == null || cache.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static FromJavaStringNode create() {
        return new FromJavaStringNodeGen();
    }

    /**
     * Returns one shared instance that never specializes.
     */
    public static FromJavaStringNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(FromJavaStringNode.class)
    private static final class CachedData extends Node {

        /**
         * The entry added before this one, or null at the end of the chain.
         */
        @Child FromJavaStringNodeGen.CachedData next;
        @CompilerDirectives.CompilationFinal String cachedValue;
        @CompilerDirectives.CompilationFinal Rope cachedRope;
        @Child StringNodes.MakeStringNode makeStringNode;

        CachedData(FromJavaStringNodeGen.CachedData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }
    }

    @GeneratedBy(FromJavaStringNode.class)
    private static final class Uncached extends FromJavaStringNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        public RubyString executeFromJavaString(Object value) {
            if ((value instanceof String)) {
                String arg0Int_ = (String) value;
                // No caching here: every call goes through doGeneric with the uncached
                // MakeStringNode.
                return doGeneric(arg0Int_, (StringNodesFactory.MakeStringNodeGen.getUncached()));
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {value});
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            // Returning false keeps this shared instance from being adopted into any node tree.
            return false;
        }

    }
}

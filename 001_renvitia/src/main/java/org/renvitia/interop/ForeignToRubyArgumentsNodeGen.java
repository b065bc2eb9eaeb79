/*
 * Converts an array of foreign arguments to Ruby values, specializing on the array length. Calls
 * start in executeConvert, which walks a chain of per-length cache entries, each holding an array
 * of ForeignToRubyNode children built for that length. On a miss, control drops to
 * executeAndSpecialize. Under the node lock it either adds an entry or, once getLimit() entries
 * exist, discards the chain and switches for good to a single ForeignToRubyNode. state_0_ records
 * which paths are live, and exclude_ stops the per-length path from coming back. getUncached gives
 * a node-free variant that converts through the uncached ForeignToRubyNode.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

@GeneratedBy(ForeignToRubyArgumentsNode.class)
public final class ForeignToRubyArgumentsNodeGen extends ForeignToRubyArgumentsNode {

    private static final Uncached UNCACHED = new Uncached();

    private ForeignToRubyArgumentsNodeGen() {
    }

    @Override
    @ExplodeLoop
    public Object[] executeConvert(Object[] arguments) {
        int state_0 = state_0_;
        // In state_0_, bit 0b1 means the per-length cache is live and bit 0b10 means the fallback
        // is live. When both are zero nothing has run yet, so the first call always specializes.
        if (state_0 != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-active convertCached(Object[], int, ForeignToRubyNode[]) */) {
                ConvertCachedData s0_ = convertCached_cache;
                // ExplodeLoop unrolls this walk in compiled code. The walk is bounded because the
                // chain never grows past getLimit() entries and each cachedArgsLength is
                // compilation-final.
                while (s0_ != null) {
                    if (arguments.length == s0_.cachedArgsLength) {
                        return convertCached(arguments, s0_.cachedArgsLength, s0_.foreignToRubyNodes_);
                    }
                    s0_ = s0_.next_;
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active convertUncached(Object[], ForeignToRubyNode) */) {
                return convertUncached(arguments, convertUncached_foreignToRubyNode_);
            }
        }
        // No live path fits this call, so compiled code is invalidated before specializing;
        // otherwise it would keep running with the old state.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments);
    }

    private Object[] executeAndSpecialize(Object[] arguments) {
        // Specialization changes shared fields, so it runs under the node's lock. hasLock tracks
        // whether the finally block still owes an unlock, because each successful branch unlocks
        // early and runs the conversion outside the lock.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state_0 = state_0_;
            int exclude = exclude_;
            if (exclude == 0 /* is-not-exclude convertCached(Object[], int, ForeignToRubyNode[]) */) {
                int count = 0;
                ConvertCachedData s0_ = null;
                if ((state_0 & 0b1) != 0 /* is-active convertCached(Object[], int, ForeignToRubyNode[]) */) {
                    s0_ = convertCached_cache;
                    // On a miss, count ends as the number of entries walked without a match, which
                    // is the chain length.
                    while (s0_ != null) {
                        if (arguments.length == s0_.cachedArgsLength) {
                            break;
                        }
                        s0_ = s0_.next_;
                        count++;
                    }
                }
                // Example: if getLimit() returned 2, lengths 1 and 2 would each get an entry. A
                // later call with length 3 walks both, count reaches 2, no entry is made, and
                // control falls through to the fallback below.
                if (s0_ == null && count < getLimit()) {
                    // The new entry takes the old head as next_, so the most recently added length
                    // is checked first.
                    s0_ = super.insert(new ConvertCachedData(convertCached_cache));
                    s0_.cachedArgsLength = arguments.length;
                    s0_.foreignToRubyNodes_ = s0_.insertAccessor(ForeignToRubyArgumentsNode.foreignToRubyNodes(s0_.cachedArgsLength));
                    convertCached_cache = s0_;
                    state_0_ = state_0 = state_0 | 0b1 /* add-active convertCached(Object[], int, ForeignToRubyNode[]) */;
                }
                if (s0_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return convertCached(arguments, s0_.cachedArgsLength, s0_.foreignToRubyNodes_);
                }
            }
            {
                this.convertUncached_foreignToRubyNode_ = this.insert((ForeignToRubyNode.create()));
            }
            // Setting the exclude bit and clearing the chain makes the fallback permanent. The
            // exclude == 0 test above never passes again, and the dropped entries' conversion
            // nodes are no longer referenced from this node.
            exclude_ = exclude | 0b1 /* add-exclude convertCached(Object[], int, ForeignToRubyNode[]) */;
            convertCached_cache = null;
            // The mask 0xfffffffe clears bit 0b1 and 0b10 is then set, so afterwards only the
            // fallback is live; for example, state 0b01 becomes 0b10.
            state_0_ = state_0 = state_0 & 0xfffffffe /* remove-active convertCached(Object[], int, ForeignToRubyNode[]) */ | 0b10 /* add-active convertUncached(Object[], ForeignToRubyNode) */;
            lock.unlock();
            hasLock = false;
            return convertUncached(arguments, this.convertUncached_foreignToRubyNode_);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state_0_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // state & (state - 1) is zero only when exactly one bit is set, for example 0b10 &
            // 0b01 = 0. Even when the cache path is the only one live, a chain holding two lengths
            // is still reported as POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                ConvertCachedData cache = this.convertCached_cache;
                if ((cache == null || cache.next_ == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    @CompilerDirectives.CompilationFinal private volatile int state_0_;
    @CompilerDirectives.CompilationFinal private volatile int exclude_;
    @Child private ConvertCachedData convertCached_cache;
    @Child private ForeignToRubyNode convertUncached_foreignToRubyNode_;

    public static ForeignToRubyArgumentsNode create() {
        return new ForeignToRubyArgumentsNodeGen();
    }

    public static ForeignToRubyArgumentsNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(ForeignToRubyArgumentsNode.class)
    private static final class Uncached extends ForeignToRubyArgumentsNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object[] executeConvert(Object[] arguments) {
            return convertUncached(arguments, ForeignToRubyNodeGen.getUncached());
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

    @GeneratedBy(ForeignToRubyArgumentsNode.class)
    private static final class ConvertCachedData extends Node {

        @Child ConvertCachedData next_;
        /**
         * Compilation-final, so the length comparison in executeConvert is treated as a constant
         * for each entry.
         */
        @CompilerDirectives.CompilationFinal int cachedArgsLength;
        @Children ForeignToRubyNode[] foreignToRubyNodes_;

        ConvertCachedData(ConvertCachedData next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends com.oracle.truffle.api.nodes.Node> T[] insertAccessor(T[] nodes) {
            // Wraps insert so that the enclosing node can adopt the conversion array as children
            // of this entry.
            return (T[]) insert(nodes);
        }

    }
}

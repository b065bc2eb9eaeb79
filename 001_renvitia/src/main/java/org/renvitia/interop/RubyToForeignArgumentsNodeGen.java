/*
 * Converts an array of Ruby arguments for a foreign call, caching one RubyToForeignNode for each
 * distinct argument count. Each cache entry is a ConvertCachedData node in a singly linked list
 * whose head is the newest entry; `executeConvert` walks the list and calls executeAndSpecialize
 * on a miss. If the list already holds getLimit() entries and a new length appears, the node drops
 * the list and sets an exclude bit so caching is never tried again. From then on it converts every
 * call through one shared RubyToForeignNode. An uncached singleton does the same conversion using
 * the uncached element converter.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

@GeneratedBy(RubyToForeignArgumentsNode.class)
@SuppressWarnings("javadoc")
public final class RubyToForeignArgumentsNodeGen extends RubyToForeignArgumentsNode {

    /**
     * Bit 0b1 means the cached-by-length entries are active; bit 0b10 means the uncached fallback
     * is active.
     */
    @CompilerDirectives.CompilationFinal private volatile int state;
    /**
     * Once bit 0b1 is set here, executeAndSpecialize never adds cache entries again.
     */
    @CompilerDirectives.CompilationFinal private volatile int exclude;
    @Node.Child private ConvertCachedData convertCachedHead;
    @Node.Child private RubyToForeignNode convertUncachedRubyToForeignNode;

    private RubyToForeignArgumentsNodeGen() {
    }

    @Override
    @ExplodeLoop
    public Object[] executeConvert(Object[] arguments) {
        int state_ = this.state;
        if (state_ != 0) {
            if ((state_ & 0b1) != 0 /* is-active convertCached */) {
                // ExplodeLoop unrolls this walk in compiled code. Because `cachedArgsLength` is
                // compilation-final, each entry's check becomes a comparison against a constant.
                for (ConvertCachedData cachedData = this.convertCachedHead; cachedData != null; cachedData = cachedData.next) {
                    // check if the current argument length matches the cached length
                    if (arguments.length == cachedData.cachedArgsLength) {
                        return convertCached(arguments, cachedData.cachedArgsLength, cachedData.rubyToForeignNode);
                    }
                }
            }
            if ((state_ & 0b10) != 0 /* is-active convertUncached */) {
                return convertUncached(arguments, this.convertUncachedRubyToForeignNode);
            }
        }
        // Reached when no active path handled the call, either on the first call or for a length
        // not yet seen.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments);
    }

    private Object[] executeAndSpecialize(Object[] arguments) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state_ = this.state;
        int exclude_ = this.exclude;
        try {
            if (exclude_ == 0) {
                // Counts the entries scanned. On a miss it equals the length of the list, which is
                // then compared with the limit.
                int executeCachedArgsLength_ = 0;
                ConvertCachedData cachedHead_ = this.convertCachedHead;
                ConvertCachedData cachedData_ = cachedHead_;
                if ((state_ & 0b1) != 0 /* is-active convertCached */) {
                    while (cachedData_ != null) {
                        // check if the current argument length matches the cached length
                        if (arguments.length == cachedData_.cachedArgsLength) {
                            break;
                        }
                        cachedData_ = cachedData_.next;
                        executeCachedArgsLength_++;
                    }
                }
                // For example, with a limit of 3 and lengths 1, 2 and 3 already cached, a call
                // with 5 arguments scans three entries, 3 < 3 fails, and execution falls through
                // to the uncached path.
                if (cachedData_ == null && executeCachedArgsLength_ < getLimit()) {
                    // The new entry links to the old head and becomes the new head, so the newest
                    // length is checked first.
                    cachedData_ = super.insert(new ConvertCachedData(cachedHead_));
                    cachedData_.cachedArgsLength = arguments.length;
                    cachedData_.rubyToForeignNode = cachedData_.insertAccessor((RubyToForeignNode.create()));
                    this.convertCachedHead = cachedData_;
                    this.state = state_ = state_ | 0b1;
                }

                // Reached both for a hit found during the scan and for a newly created entry.
                if (cachedData_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return convertCached(arguments, cachedData_.cachedArgsLength, cachedData_.rubyToForeignNode);
                }
            }

            // Switching to uncached is permanent: the exclusion bit is set, the list is released
            // and the cached bit is cleared.
            this.convertUncachedRubyToForeignNode = super.insert(RubyToForeignNode.create());
            this.exclude = exclude_ = exclude_ | 0b1 /* add-exclude convertCached */;
            this.convertCachedHead = null;
            state_ = state_ & 0xfffffffe /* remove convertCached */;
            this.state = state_ = state_ | 0b10 /* add convertUncached */;
            lock.unlock();
            hasLock = false;
            return convertUncached(arguments, convertUncachedRubyToForeignNode);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_ = this.state;
        if (state_ == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // True when exactly one state bit is set. For example, state 0b1 with one entry is
            // MONOMORPHIC, but state 0b1 with two entries is POLYMORPHIC.
            if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                ConvertCachedData cachedData_ = this.convertCachedHead;
                if ((cachedData_ == null || cachedData_.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static RubyToForeignArgumentsNode create() {
        return new RubyToForeignArgumentsNodeGen();
    }

    public static RubyToForeignArgumentsNode getUncached() {
        return UNCACHED;
    }

    private static final Uncached UNCACHED = new Uncached();

    @GeneratedBy(RubyToForeignArgumentsNode.class)
    private static final class Uncached extends RubyToForeignArgumentsNode {

        Uncached() {
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object[] executeConvert(Object[] arguments) {
            // Uses the uncached element converter for every argument count.
            return convertUncached(arguments, RubyToForeignNodeGen.getUncached());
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

    @GeneratedBy(RubyToForeignArgumentsNode.class)
    private static final class ConvertCachedData extends Node {

        @Node.Child ConvertCachedData next;
        @CompilerDirectives.CompilationFinal int cachedArgsLength;
        @Node.Child RubyToForeignNode rubyToForeignNode;

        ConvertCachedData(ConvertCachedData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // `insert` is protected in Node; this accessor lets the outer class adopt the
            // converter node as a child of this entry.
            return super.insert(node);
        }

    }
}

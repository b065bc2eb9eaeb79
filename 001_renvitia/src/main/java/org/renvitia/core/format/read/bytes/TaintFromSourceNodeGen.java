/*
 * Runs the child value node and passes its result on one of two paths. If isSourceTainted(frame)
 * is false, noTaintNeeded takes the value; otherwise taintNeeded takes it along with a
 * RubyLibrary. stateBits records which paths have been taken, so execute only tests those paths
 * and falls back to executeAndSpecialize for anything new. That fallback works under the node lock
 * and adds RubyLibrary entries to a linked cache until getRubyLibraryCacheLimit() is reached.
 * After that it sets excludeBits, drops the cache and uses the uncached library from then on.
 */
package org.renvitia.core.format.read.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.library.RubyLibrary;

@GeneratedBy(TaintFromSourceNode.class)
public final class TaintFromSourceNodeGen extends TaintFromSourceNode {

    /**
     * One factory is shared by every instance; it makes a cached library for a given value and
     * also supplies the uncached library.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY = LibraryFactory.resolve(RubyLibrary.class);

    @Child private FormatNode value;
    /**
     * Bit 0 means the noTaintNeeded path is active, bit 1 the cached-library path and bit 2 the
     * uncached-library path; zero means nothing has run yet. It is volatile because it is written
     * while the lock is held but read without it.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * Bit 0 is set once the cache limit is exceeded, and after that no new cache entries are ever
     * made.
     */
    @CompilerDirectives.CompilationFinal private volatile int excludeBits;
    /**
     * This is the head of a singly linked list of cached libraries. New entries go at the front,
     * and the list is set to null when the uncached path takes over.
     */
    @Child private TaintFromSourceNodeGen.CacheEntry taintNeeded0Cache;

    private TaintFromSourceNodeGen(FormatNode value) {
        this.value = value;
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frameValue) {
        // The state is read once, so all checks in this call see the same snapshot even if another
        // thread specializes at the same time.
        int state = stateBits;
        Object valueValue = this.value.execute(frameValue);
        if (state != 0 /* is-active */) {
            // The untainted check comes first, so a value from an untainted source never reaches
            // either taintNeeded path.
            if ((state & 0b1) != 0 /* is-active noTaintNeeded */ && !(isSourceTainted(frameValue))) {
                return noTaintNeeded(frameValue, valueValue);
            }
            if ((state & 0b10) != 0 /* is-active taintNeeded(VirtualFrame, Object, RubyLibrary) */) {
                TaintFromSourceNodeGen.CacheEntry s1_ = this.taintNeeded0Cache;
                // The loop walks the cache until it finds a library that accepts this value. If
                // none accepts it, control falls through to the uncached check.
                while (s1_ != null) {
                    if ((s1_.rubyLibrary_.accepts(valueValue)) && (isSourceTainted(frameValue))) {
                        return taintNeeded(frameValue, valueValue, s1_.rubyLibrary_);
                    }
                    s1_ = s1_.next_;
                }
            }
            if ((state & 0b100) != 0 /* is-active taintNeeded(VirtualFrame, Object, RubyLibrary) */ && (isSourceTainted(frameValue))) {
                {
                    // The current node is recorded as the encapsulating node while the uncached
                    // library runs, and the previous one is restored in finally. This lets the
                    // uncached calls find a node to report against.
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        RubyLibrary rubyLibrary = RUBY_LIBRARY.getUncached();
                        return taintNeeded(frameValue, valueValue, rubyLibrary);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
            }
        }
        // No active path matched, so compiled code built on the old state is dropped before new
        // state is added.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, valueValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object valueValue) {
        // hasLock tracks whether this method still needs to unlock. Each success path unlocks
        // before running the specialization, and finally only unlocks when that has not already
        // happened.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = stateBits;
            int exclude = excludeBits;
            if (!(isSourceTainted(frameValue))) {
                this.stateBits = state = state | 0b1 /* add-active noTaintNeeded */;
                lock.unlock();
                hasLock = false;
                return noTaintNeeded(frameValue, valueValue);
            }
            // The cached path is only tried while it has not been excluded. count0_ counts the
            // entries that were looked at and rejected, which is how the size limit is enforced.
            if (exclude == 0) {
                int count0_ = 0;
                TaintFromSourceNodeGen.CacheEntry s1_ = this.taintNeeded0Cache;
                if ((state & 0b10) != 0 /* is-active taintNeeded(VirtualFrame, Object, RubyLibrary) */) {
                    while (s1_ != null) {
                        if ((s1_.rubyLibrary_.accepts(valueValue)) && (isSourceTainted(frameValue))) {
                            break;
                        }
                        s1_ = s1_.next_;
                        count0_++;
                    }
                }
                if (s1_ == null) {
                    // For example, with a limit of 3 and three entries that all refuse this value,
                    // count0_ reaches 3. No entry is added, and control moves on to the uncached
                    // path.
                    if ((isSourceTainted(frameValue)) && count0_ < (getRubyLibraryCacheLimit())) {
                        // The new entry becomes the head and links to the old head. It is inserted
                        // as a child so the library is adopted into this node's tree.
                        s1_ = super.insert(new TaintFromSourceNodeGen.CacheEntry(this.taintNeeded0Cache));
                        s1_.rubyLibrary_ = s1_.insertAccessor(RUBY_LIBRARY.create(valueValue));
                        this.taintNeeded0Cache = s1_;
                        this.stateBits = state = state | 0b10 /* add-active taintNeeded(VirtualFrame, Object, RubyLibrary) */;
                    }
                }
                if (s1_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return taintNeeded(frameValue, valueValue, s1_.rubyLibrary_);
                }
            }
            // The code gets here when the cache is excluded or full. It switches to the uncached
            // library for good.
            RubyLibrary rubyLibrary = null;
            {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    if (isSourceTainted(frameValue)) {
                        rubyLibrary = (RUBY_LIBRARY.getUncached());
                        this.excludeBits = exclude = exclude | 0b1 /* add-excluded taintNeeded(VirtualFrame, Object, RubyLibrary) */;
                        this.taintNeeded0Cache = null;
                        // The mask 0xfffffffd clears only bit 1, so the cached path is no longer
                        // active and bit 2 replaces it. For example, state 0b011 becomes 0b001 and
                        // then 0b101.
                        state = state & 0xfffffffd /* remove-active taintNeeded(VirtualFrame, Object, RubyLibrary) */;
                        this.stateBits = state = state | 0b100 /* add-active taintNeeded(VirtualFrame, Object, RubyLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return taintNeeded(frameValue, valueValue, rubyLibrary);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }
            // This line is only reached if isSourceTainted flips between the earlier check and
            // this one.
            throw new UnsupportedSpecializationException(this, new Node[] {
                        this.value}, valueValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // The expression state & (state - 1) is zero only when exactly one bit is set. For
            // example, 0b010 & 0b001 = 0, but 0b101 & 0b100 = 0b100.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                TaintFromSourceNodeGen.CacheEntry taintNeeded0Cache_ = this.taintNeeded0Cache;
                // A single active bit still counts as polymorphic when the cache holds two or more
                // libraries.
                if (taintNeeded0Cache_ == null || taintNeeded0Cache_.next_ == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static TaintFromSourceNode create(FormatNode value) {
        return new TaintFromSourceNodeGen(value);
    }

    /**
     * This is one link in the library cache, and it is a Node so that the library it holds can be
     * adopted as a child.
     */
    @GeneratedBy(TaintFromSourceNode.class)
    private static final class CacheEntry extends Node {

        @Child TaintFromSourceNodeGen.CacheEntry next_;
        @Child RubyLibrary rubyLibrary_;

        private CacheEntry(TaintFromSourceNodeGen.CacheEntry next) {
            this.next_ = next;
        }

        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /** Exposes the protected {@link Node#insert} to the enclosing node. */
        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }
}

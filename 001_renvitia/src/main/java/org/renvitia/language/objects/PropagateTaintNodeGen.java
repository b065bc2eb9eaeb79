/*
 * Runs the inherited propagate operation on a source value and a receiver, first choosing a
 * RubyLibrary for each of the two. On the first call stateBits is zero, so executePropagate leaves
 * compiled code and calls executeAndSpecialize. That method takes the node lock and either adds a
 * cache entry holding libraries that accept both arguments or, once getRubyLibraryCacheLimit()
 * entries fail to match, switches to uncached library lookups. Later calls walk the cache chain
 * and then try the uncached path. stateBits and excludeBits, shared by both methods, record which
 * paths are live and which are barred.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.library.RubyLibrary;

@GeneratedBy(PropagateTaintNode.class)
public final class PropagateTaintNodeGen extends PropagateTaintNode {

    /**
     * Single shared instance handed out by getUncached; it looks up both libraries on every call
     * instead of caching them.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * create gives a library specialized to one value; getUncached gives one that works for any
     * value.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    /**
     * Bit 0 marks the cached-pair path as active and bit 1 the uncached boundary path. Zero means
     * nothing has run yet, so the next call specializes.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * Bit 0 set bars the cached-pair path; it is set once the cache limit is hit and this class
     * never clears it.
     */
    @CompilerDirectives.CompilationFinal private volatile int excludeBits;

    /**
     * Head of a linked chain of library pairs. New entries are pushed at the front, so the newest
     * pair is tried first.
     */
    @Node.Child private Propagate0Data propagate0Cache;

    private PropagateTaintNodeGen() {
    }

    @Override
    @ExplodeLoop
    public void executePropagate(Object arg0Value, Object receiver) {
        // Read once into a local so the whole call tests one consistent value.
        int stateBits_ = this.stateBits;
        if (stateBits_ != 0 /* is-active */) {
            if ((stateBits_ & 0b1) != 0 /* is-active propagate(Object, Object, RubyLibrary, RubyLibrary) */) {
                Propagate0Data cachedData = this.propagate0Cache;
                while (cachedData != null) {
                    // An entry matches only if both of its libraries accept their argument; a pair
                    // that fits the source but not the receiver is skipped.
                    if (cachedData.rubyLibrarySource.accepts(arg0Value) && cachedData.rubyLibraryTarget.accepts(receiver)) {
                        propagate(arg0Value, receiver, cachedData.rubyLibrarySource, cachedData.rubyLibraryTarget);
                        return;
                    }
                    cachedData = cachedData.next;
                }
            }
            if ((stateBits_ & 0b10) != 0 /* is-active propagate(Object, Object, RubyLibrary, RubyLibrary) */) {
                propagate1Boundary(stateBits_, arg0Value, receiver);
                return;
            }
        }
        // Reached when no live path matched, for example a new pair of shapes while still under
        // the limit. Invalidating compiled code lets the updated state be compiled in.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(arg0Value, receiver);
    }

    @CompilerDirectives.TruffleBoundary
    private void propagate1Boundary(int stateBits, Object arg0Value, Object receiver) {
        // This node is set as the encapsulating node while the uncached libraries run, and the
        // previous one is restored in finally.
        EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulatingNode_.set(this);
        try {
            RubyLibrary rubyLibrarySource = (RubyLibrary) RUBY_LIBRARY_.getUncached(arg0Value);
            RubyLibrary rubyLibraryTarget = (RubyLibrary) RUBY_LIBRARY_.getUncached(receiver);
            propagate(arg0Value, receiver, rubyLibrarySource, rubyLibraryTarget);
        } finally {
            encapsulatingNode_.set(prev_);
        }
    }

    private void executeAndSpecialize(Object arg0Value, Object receiver) {
        Lock lock_ = getLock();
        boolean hasLock_ = true;
        lock_.lock();
        try {
            int stateBits_ = this.stateBits;
            int excludeBits_ = this.excludeBits;

            if ((excludeBits_ & 0b1) == 0 /* is-not-excluded propagate(Object, Object, RubyLibrary, RubyLibrary) */) {
                // Counts the entries walked without a match; it is compared against the limit
                // below.
                int cacheCount = 0;
                Propagate0Data cachedData_ = this.propagate0Cache;
                if ((stateBits_ & 0b1) != 0 /* is-active propagate(Object, Object, RubyLibrary, RubyLibrary) */) {
                    while (cachedData_ != null) {
                        if (cachedData_.rubyLibrarySource.accepts(arg0Value) && cachedData_.rubyLibraryTarget.accepts(receiver)) {
                            break;
                        }
                        cachedData_ = cachedData_.next;
                        cacheCount++;
                    }
                }
                // For example, with a limit of 3 and three non-matching entries, cacheCount is 3,
                // no entry is added, and control falls to the uncached block.
                if (cachedData_ == null && cacheCount < (getRubyLibraryCacheLimit())) {
                    // The new entry links to the old head, so existing entries stay reachable
                    // behind it.
                    cachedData_ = super.insert(new Propagate0Data(propagate0Cache));
                    cachedData_.rubyLibrarySource = cachedData_.insertAccessor(((RubyLibrary) RUBY_LIBRARY_.create(arg0Value)));
                    cachedData_.rubyLibraryTarget = cachedData_.insertAccessor(((RubyLibrary) RUBY_LIBRARY_.create(receiver)));
                    this.propagate0Cache = cachedData_;
                    stateBits_ = stateBits = stateBits_ | 0b1 /* add-active propagate(Object, Object, RubyLibrary, RubyLibrary) */;
                }
                if (cachedData_ != null) {
                    // The lock is released before propagate runs. Clearing hasLock_ stops the
                    // outer finally from unlocking a second time.
                    lock_.unlock();
                    hasLock_ = false;
                    propagate(arg0Value, receiver, cachedData_.rubyLibrarySource, cachedData_.rubyLibraryTarget);
                    return;
                }
            }
            {
                RubyLibrary rubyLibrarySource = null;
                RubyLibrary rubyLibraryTarget = null;
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulatingNode_.set(this);
                try {
                    rubyLibrarySource = (RubyLibrary) RUBY_LIBRARY_.getUncached(arg0Value);
                    rubyLibraryTarget = (RubyLibrary) RUBY_LIBRARY_.getUncached(receiver);
                    {
                        // Bars the cached path and drops the chain. 0xfffffffe clears bit 0 while
                        // bit 1 is set, so executePropagate goes straight to the boundary method
                        // from then on.
                        excludeBits_ = excludeBits = excludeBits_ | 0b1 /* add-excluded propagate(Object, Object, RubyLibrary, RubyLibrary) */;
                        this.propagate0Cache = null;
                        stateBits_ = stateBits = (stateBits_ & 0xfffffffe /* remove-active propagate(Object, Object, RubyLibrary, RubyLibrary) */) | 0b10 /* add-active propagate1Boundary(int, Object, Object) */;
                        lock_.unlock();
                        hasLock_ = false;
                        propagate(arg0Value, receiver, rubyLibrarySource, rubyLibraryTarget);
                        return;
                    }
                } finally {
                    encapsulatingNode_.set(prev_);
                }
            }
        } finally {
            if (hasLock_) {
                lock_.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int stateBits_ = this.stateBits;
        if (stateBits_ == 0 /* is-not-active */) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) is zero only when at most one bit is set. For example, 0b10 & 0b01 is 0
            // (single path), while 0b11 & 0b10 is 0b10 (two paths).
            if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active */) {
                Propagate0Data cached0_ = this.propagate0Cache;
                // Monomorphic only when the chain holds at most one entry.
                if (cached0_ == null || cached0_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    public static PropagateTaintNode create() {
        return new PropagateTaintNodeGen();
    }

    public static PropagateTaintNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(PropagateTaintNode.class)
    private static final class Uncached extends PropagateTaintNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        public void executePropagate(Object arg0Value, Object receiver) {
            propagate(arg0Value, receiver, (RubyLibrary) PropagateTaintNodeGen.RUBY_LIBRARY_.getUncached(arg0Value), (RubyLibrary) PropagateTaintNodeGen.RUBY_LIBRARY_.getUncached(receiver));
        }

        @Override
        public boolean isAdoptable() {
            // Not adoptable, so the one shared instance is never placed into a tree as a child.
            return false;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

    }

    /**
     * One cache entry: a source and target library pair, held as child nodes, plus a link to the
     * next older entry.
     */
    @GeneratedBy(PropagateTaintNode.class)
    private static final class Propagate0Data extends Node {

        @Node.Child Propagate0Data next;
        @Node.Child RubyLibrary rubyLibrarySource;
        @Node.Child RubyLibrary rubyLibraryTarget;

        Propagate0Data(Propagate0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // NONE keeps entries from counting toward the owning node's cost.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Gives the outer class access to the protected insert, so the libraries are adopted
            // as children of this entry.
            return super.insert(node);
        }

    }
}

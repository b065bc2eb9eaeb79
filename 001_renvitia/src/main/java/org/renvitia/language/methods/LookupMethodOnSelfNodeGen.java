/*
 * Looks up a method for a receiver by passing the frame, self, the name and the dispatch
 * configuration, along with a MetaClassNode and a LookupMethodNode, to doLookup. The first
 * execution runs executeAndSpecialize, which creates both child nodes under the lock and sets the
 * single state bit. From then on, execute calls doLookup with those children and no further
 * checks. The Uncached variant instead passes the shared uncached instances of both nodes.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.dispatch.DispatchConfiguration;
import org.renvitia.language.objects.MetaClassNode;
import org.renvitia.language.objects.MetaClassNodeGen;

@GeneratedBy(LookupMethodOnSelfNode.class)
public final class LookupMethodOnSelfNodeGen extends LookupMethodOnSelfNode {

    /**
     * The single shared instance returned by getUncached.
     */
    private static final Uncached UNCACHED = new Uncached();

    @Node.Child private MetaClassNode metaClassNode;
    @Node.Child private LookupMethodNode lookupMethod;
    /**
     * Stays zero until the child nodes exist and is set to 0b1 afterwards.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;

    private LookupMethodOnSelfNodeGen() {
    }

    @Override
    protected InternalMethod execute(Frame frameValue, Object self, String name, DispatchConfiguration config) {
        int state = this.state_;
        if ((state != 0)) {
            // Once the children exist, every call takes this path.
            return doLookup(frameValue, self, name, config, metaClassNode, lookupMethod);
        }
        // The first call leaves compiled code and invalidates it before creating the children.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, self, name, config);
    }

    // Creates the child nodes under the lock on first execution
    private InternalMethod executeAndSpecialize(Frame frameValue, Object self, String name, DispatchConfiguration config) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state1 = this.state_;
        try {
            // insert adopts each new node as a child of this one, so the children belong to this
            // node's tree.
            metaClassNode = super.insert(MetaClassNode.create());
            lookupMethod = super.insert(LookupMethodNode.create());
            state1 = state_ = state1 | 0b1 /* add-active doLookup */;
            // The lock is dropped before doLookup runs, and clearing hasLock keeps the finally
            // block from unlocking again.
            lock.unlock();
            hasLock = false;
            return doLookup(frameValue, self, name, config, metaClassNode, lookupMethod);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // With only one specialization, any nonzero state counts as monomorphic.
            return NodeCost.MONOMORPHIC;
        }
    }

    public static LookupMethodOnSelfNode create() {
        return new LookupMethodOnSelfNodeGen();
    }

    public static LookupMethodOnSelfNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(LookupMethodOnSelfNode.class)
    private static final class Uncached extends LookupMethodOnSelfNode {

        /**
         * TruffleBoundary keeps this lookup out of the compiled code of its callers.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        protected InternalMethod execute(Frame frameValue, Object self, String name, DispatchConfiguration config) {
            return doLookup(frameValue, self, name, config, MetaClassNodeGen.getUncached(), LookupMethodNodeGen.getUncached());
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false keeps this instance from being adopted as a child, so the single shared
         * instance can be used at many call sites.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

    }
}

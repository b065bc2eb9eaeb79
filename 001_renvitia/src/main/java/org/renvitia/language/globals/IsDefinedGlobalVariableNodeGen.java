/*
 * Answers whether a global variable is defined by dispatching on the GlobalVariableStorage that
 * getStorage returns. Simple storage goes to executeDefined. Storage with hooks goes to
 * executeDefinedHooks when isDefinedArity is 0, and to executeDefinedHooksWithBinding when it is
 * 1. executeIsDefined reads the volatile state bits without locking, while executeAndSpecialize
 * and the remove methods change state and the caches only while holding the node's lock. Each
 * cached case depends on the storage's valid Assumption, and once that is invalidated the case is
 * removed and specialization runs again.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.kernel.TruffleKernelNodes;
import org.renvitia.language.yield.YieldNode;

@GeneratedBy(IsDefinedGlobalVariableNode.class)
@SuppressWarnings("javadoc")
public final class IsDefinedGlobalVariableNodeGen extends IsDefinedGlobalVariableNode {

    /**
     * Bit 0 marks executeDefined, bit 1 executeDefinedHooks and bit 2
     * executeDefinedHooksWithBinding. The field is volatile because the fast path reads it without
     * the lock while other threads may change it under the lock.
     */
    @CompilationFinal private volatile int state;
    /**
     * Storage and assumption saved when executeDefined was activated; only bit 0 says whether they
     * are in use.
     */
    @CompilationFinal private GlobalVariableStorage executeDefined_storage_;
    @CompilationFinal private Assumption executeDefined_assumption0_;
    /**
     * Each hook case keeps its values in a child data node so the helper nodes it creates are
     * adopted into the tree; null means the case is not cached.
     */
    @Child private ExecuteDefinedHooksData executeDefinedHooks_cache;
    @Child private ExecuteDefinedHooksWithBindingData executeDefinedHooksWithBinding_cache;

    private IsDefinedGlobalVariableNodeGen(String name) {
        super(name);
    }

    @Override
    public Object executeIsDefined(VirtualFrame frameValue) {
        // A single read gives one consistent snapshot for all three checks.
        int state_ = state;
        if ((state_ & 0b1) != 0 /* is-active executeDefined(GlobalVariableStorage) */) {
            if (!Assumption.isValidAssumption(executeDefined_assumption0_)) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeExecuteDefined_();
                return executeAndSpecialize(frameValue);
            }
            // Restates the guard from caching time; at run time only the assumption is checked,
            // not this condition.
            assert(executeDefined_storage_.isSimple());
            return executeDefined(executeDefined_storage_);
        }
        // The null test is needed besides the bit because this read is unlocked. A reader may see
        // the bit still set after a remover has already nulled the cache.
        if ((state_ & 0b10) != 0 /* is-active executeDefinedHooks(GlobalVariableStorage, int, Object) */  && this.executeDefinedHooks_cache != null) {
            ExecuteDefinedHooksData s1_ = this.executeDefinedHooks_cache;
            if (!Assumption.isValidAssumption(s1_.assumption0_)) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeExecuteDefinedHooks_(s1_);
                return executeAndSpecialize(frameValue);
            }
            // Restates the guards under which this data node was built; arity_ is 0 by
            // construction.
            assert(s1_.storage_.hasHooks());
            assert(s1_.arity_ == 0);
            return executeDefinedHooks(s1_.storage_, s1_.arity_, s1_.yieldNode_);
        }
        if ((state_ & 0b100) != 0 /* is-active executeDefinedHooksWithBinding(VirtualFrame, GlobalVariableStorage, int, Object, Object) */  && this.executeDefinedHooksWithBinding_cache != null) {
            ExecuteDefinedHooksWithBindingData s2_ = this.executeDefinedHooksWithBinding_cache;
            if (!Assumption.isValidAssumption(s2_.assumption0_)) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeExecuteDefinedHooksWithBinding_(s2_);
                return executeAndSpecialize(frameValue);
            }
            // Here arity_ is 1, and the extra readStorage_ helper is passed along with the frame.
            assert(s2_.storage_.hasHooks());
            assert(s2_.arity_ == 1);
            return executeDefinedHooksWithBinding(frameValue, s2_.storage_, s2_.arity_, s2_.yieldNode_, s2_.readStorage_);
        }
        // None of the active cases applied, so compiled code is invalidated and a case is chosen
        // under the lock.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue);
    }

    /**
     * Holds the lock while choosing so only one thread at a time updates state and the caches. The
     * three cases are tried in order, each calling getStorage again, and the first whose guard and
     * assumption pass is recorded. The lock is released before the chosen method runs, and hasLock
     * is set false so the finally block does not unlock a second time. If nothing applies, for
     * example hooks with arity 2 or an already invalid assumption,
     * UnsupportedSpecializationException is thrown with empty node and value arrays.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state_ = state;
            {
                GlobalVariableStorage storage__ = getStorage();
                if (storage__.isSimple()) {
                    Assumption assumption0 = storage__.getValidAssumption();
                    if (Assumption.isValidAssumption(assumption0)) {
                        this.executeDefined_storage_ = (storage__);
                        this.executeDefined_assumption0_ = assumption0;
                        // The fields are written before the volatile write of state, so a reader
                        // that sees bit 0 also sees them set.
                        state = state_ = state_ | 0b1 /* add-active executeDefined(GlobalVariableStorage) */;
                        lock.unlock();
                        hasLock = false;
                        return executeDefined(storage__);
                    }
                }
            }
            {
                GlobalVariableStorage storage__1 = getStorage();
                if (storage__1.hasHooks()) {
                    int arity = isDefinedArity(storage__1);
                    if ((arity == 0)) {
                        Assumption assumption0 = storage__1.getValidAssumption();
                        if (Assumption.isValidAssumption(assumption0)) {
                            // insert adopts the data node as a child of this node, and
                            // insertAccessor then places the new YieldNode under the data node.
                            ExecuteDefinedHooksData s1_ = super.insert(new ExecuteDefinedHooksData());
                            s1_.storage_ = (storage__1);
                            s1_.arity_ = (arity);
                            s1_.yieldNode_ = s1_.insertAccessor(YieldNode.create());
                            s1_.assumption0_ = assumption0;
                            this.executeDefinedHooks_cache = s1_;
                            state = state_ = state_ | 0b10 /* add-active executeDefinedHooks(GlobalVariableStorage, int, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return executeDefinedHooks(storage__1, arity, s1_.yieldNode_);
                        }
                    }
                }
            }
            {
                GlobalVariableStorage storage__2 = getStorage();
                if (storage__2.hasHooks()) {
                    int arity1 = isDefinedArity(storage__2);
                    if ((arity1 == 1)) {
                        Assumption assumption0 = storage__2.getValidAssumption();
                        if (Assumption.isValidAssumption(assumption0)) {
                            // Built like the arity-0 case, with a second helper for reading
                            // special variable storage.
                            ExecuteDefinedHooksWithBindingData s2_ = super.insert(new ExecuteDefinedHooksWithBindingData());
                            s2_.storage_ = (storage__2);
                            s2_.arity_ = (arity1);
                            s2_.yieldNode_ = s2_.insertAccessor(YieldNode.create());
                            s2_.readStorage_ = s2_.insertAccessor(TruffleKernelNodes.GetSpecialVariableStorage.create());
                            s2_.assumption0_ = assumption0;
                            this.executeDefinedHooksWithBinding_cache = s2_;
                            state = state_ = state_ | 0b100 /* add-active executeDefinedHooksWithBinding(VirtualFrame, GlobalVariableStorage, int, Object, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return executeDefinedHooksWithBinding(frameValue, storage__2, arity1, s2_.yieldNode_, s2_.readStorage_);
                        }
                    }
                }
            }
            throw new UnsupportedSpecializationException(this, new Node[] {}, new Object[] {  });
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_ = state;
        // Every bit of state is an activity bit, so the whole value is tested: 0 is UNINITIALIZED,
        // a lone bit such as 0b010 is MONOMORPHIC, and 0b011 is POLYMORPHIC.
        if (state_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state_ & (state_ - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * Clears bit 0 under the lock. The saved storage and assumption stay in place and are
     * overwritten if this case is chosen again.
     */
    void removeExecuteDefined_() {
      Lock lock = getLock();
      lock.lock();
      try {
          this.state &= 0b11111111111111111111111111111110 /* remove-active executeDefined(GlobalVariableStorage) */;
      } finally {
          lock.unlock();
      }
    }

    /**
     * Clears bit 1 and drops the data node, so the next specialization builds a fresh one with new
     * helper nodes.
     */
    void removeExecuteDefinedHooks_(Object exec_) {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state &= 0b11111111111111111111111111111101 /* remove-active executeDefinedHooks(GlobalVariableStorage, int, Object) */;
            this.executeDefinedHooks_cache = null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears bit 2 and drops its data node, just as the method above does for bit 1.
     */
    void removeExecuteDefinedHooksWithBinding_(Object exec_) {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state &= 0b11111111111111111111111111111011 /* remove-active executeDefinedHooksWithBinding(VirtualFrame, GlobalVariableStorage, int, Object, Object) */;
            this.executeDefinedHooksWithBinding_cache = null;
        } finally {
            lock.unlock();
        }
    }

    public static IsDefinedGlobalVariableNode create(String name) {
        return new IsDefinedGlobalVariableNodeGen(name);
    }

    /**
     * Holds the storage, arity, helper and assumption fixed when the arity-0 hook case was chosen;
     * it reports NodeCost.NONE for itself.
     */
    @GeneratedBy(IsDefinedGlobalVariableNode.class)
    private static final class ExecuteDefinedHooksData extends Node {

        @CompilationFinal GlobalVariableStorage storage_;
        @CompilationFinal int arity_;
        @Child YieldNode yieldNode_;
        @CompilationFinal Assumption assumption0_;

        ExecuteDefinedHooksData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Exposes the protected Node.insert so the enclosing node can adopt helpers beneath this
         * data node.
         */
        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }
    }

    /**
     * Arity-1 counterpart of the class above, adding readStorage_ for the binding case.
     */
    @GeneratedBy(IsDefinedGlobalVariableNode.class)
    private static final class ExecuteDefinedHooksWithBindingData extends Node {

        @CompilationFinal GlobalVariableStorage storage_;
        @CompilationFinal int arity_;
        @Child YieldNode yieldNode_;
        @Child TruffleKernelNodes.GetSpecialVariableStorage readStorage_;
        @CompilationFinal Assumption assumption0_;

        ExecuteDefinedHooksWithBindingData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        @SuppressWarnings("unchecked")
        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }
    }
}

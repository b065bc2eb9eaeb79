/*
 * Evaluates the receiver node and answers a nil check through one of three paths: nil for a Nil
 * receiver, notNil when looking up "nil?" on the receiver yields the core KERNEL_IS_NIL method,
 * and fallback otherwise. The state word holds one bit per path. It is volatile, and
 * executeAndSpecialize and both remove methods change it only while holding the node lock, so
 * threads specializing the same node run one at a time. Paths keep the assumption snapshot they
 * were enabled under, and an invalid snapshot clears that path's bit before re-specializing. The
 * notNil path also caches the lookup child it was enabled with.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

@GeneratedBy(InlinedIsNilNode.class)
public final class InlinedIsNilNodeGen extends InlinedIsNilNode {

    @Child private RubyNode self;

    /**
     * Bit 0 marks nil, bit 1 notNil and bit 2 fallback; there are no conversion bits, so getCost
     * can test the whole word.
     */
    @CompilerDirectives.CompilationFinal private volatile int state;

    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] nilAssumptions;
    /**
     * Lookup child stored when notNil was first enabled; execute reuses it on every later call.
     */
    @Child private LookupMethodOnSelfNode notNilLookup;
    @CompilerDirectives.CompilationFinal(dimensions = 1) private Assumption[] notNilAssumptions;

    private InlinedIsNilNodeGen(RubyLanguage language, RubyCallNodeParameters callNodeParameters, RubyNode self) {
        super(language, callNodeParameters);
        this.self = self;
    }

    @Override
    protected RubyNode getSelf() {
        return self;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = this.state;
        Object self_ = self.execute(frameValue);
        if ((state & 0b111) != 0 /* is-active nil(Nil) || notNil(VirtualFrame, Object, LookupMethodOnSelfNode) || fallback(VirtualFrame, Object) */) {
            // The nil path needs only an instanceof check. A Nil receiver with bit 0 cleared falls
            // through to the notNil and fallback checks.
            if ((state & 0b1) != 0 /* is-active nil(Nil) */ && self_ instanceof Nil) {
                Nil self__ = (Nil) self_;
                if (!Assumption.isValidAssumption(nilAssumptions)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeNil();
                    return executeAndSpecialize(frameValue, self__);
                }
                return nil(self__);
            }
            if ((state & 0b110) != 0 /* is-active notNil(VirtualFrame, Object, LookupMethodOnSelfNode) || fallback(VirtualFrame, Object) */) {
                if ((state & 0b10) != 0 /* is-active notNil(VirtualFrame, Object, LookupMethodOnSelfNode) */) {
                    LookupMethodOnSelfNode notNilLookupNode__ = this.notNilLookup;
                    if (!Assumption.isValidAssumption(notNilAssumptions)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeNotNil();
                        return executeAndSpecialize(frameValue, self_);
                    }
                    // The notNil guard is evaluated again on each call. If "nil?" does not resolve
                    // to KERNEL_IS_NIL for this receiver, the fallback bit decides, and without it
                    // the node re-specializes.
                    if (notNilLookupNode__.lookupProtected(frameValue, self_, "nil?") == coreMethods().KERNEL_IS_NIL) {
                        return notNil(frameValue, self_, notNilLookupNode__);
                    }
                }
                {
                    if ((state & 0b100) != 0 /* is-active fallback(VirtualFrame, Object) */) {
                        return fallback(frameValue, self_);
                    }
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, self_);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object selfValue) {
        // The lock is released before any path method runs. hasLock tells the finally block
        // whether it still holds the lock, so each exit unlocks exactly once.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = this.state;
            {
                int nilNode__selfValue_cast_ = 0;
                if (selfValue instanceof Nil) {
                    nilNode__selfValue_cast_ = 1;
                }
                if (nilNode__selfValue_cast_ != 0) {
                    Nil selfValue_ = (Nil) selfValue;
                    Assumption[] nilNode_assumption0_ = assumptions;
                    if (Assumption.isValidAssumption(nilNode_assumption0_)) {
                        this.nilAssumptions = nilNode_assumption0_;
                        this.state = state = state | 0b1 /* add-active nil(Nil) */;
                        lock.unlock();
                        hasLock = false;
                        return nil(selfValue_);
                    }
                }
            }
            {
                boolean notNilNode__selfValue_sameNode1_;
                // When notNil is already active, the cached child is tried first; a null
                // notNilAssumptions counts as valid in this test.
                if ((state & 0b10) != 0 /* is-active notNil(VirtualFrame, Object, LookupMethodOnSelfNode) */) {
                    LookupMethodOnSelfNode notNilNode__selfValue_lookupNode1__ = notNilLookup;
                    if (notNilNode__selfValue_lookupNode1__.lookupProtected(frameValue, selfValue, "nil?") == coreMethods().KERNEL_IS_NIL && (notNilAssumptions == null || Assumption.isValidAssumption(notNilAssumptions))) {
                        notNilNode__selfValue_sameNode1_ = true;
                    } else {
                        notNilNode__selfValue_sameNode1_ = false;
                    }
                } else {
                    notNilNode__selfValue_sameNode1_ = false;
                }
                // If the cached child does not match, a fresh lookup child is inserted and tested.
                // It is stored in notNilLookup only when notNil was not yet active, so an active
                // path keeps its original child.
                if (!notNilNode__selfValue_sameNode1_) {
                    LookupMethodOnSelfNode notNilNode__selfValue_lookupNode_ = super.insert(LookupMethodOnSelfNode.create());
                    if (notNilNode__selfValue_lookupNode_.lookupProtected(frameValue, selfValue, "nil?") == coreMethods().KERNEL_IS_NIL) {
                        Assumption[] notNilNode_assumption0_ = assumptions;
                        if (Assumption.isValidAssumption(notNilNode_assumption0_)) {
                            if ((state & 0b10) == 0 /* only-active notNil(VirtualFrame, Object, LookupMethodOnSelfNode) */) {
                                this.notNilLookup = super.insert(notNilNode__selfValue_lookupNode_);
                                this.notNilAssumptions = notNilNode_assumption0_;
                                this.state = state = state | 0b10 /* add-active notNil(VirtualFrame, Object, LookupMethodOnSelfNode) */;
                                notNilNode__selfValue_sameNode1_ = true;
                            }
                        }
                    }
                }
                if (notNilNode__selfValue_sameNode1_) {
                    lock.unlock();
                    hasLock = false;
                    // Runs with the cached notNilLookup child rather than the fresh local one.
                    return notNil(frameValue, selfValue, notNilLookup);
                }
            }
            {
                // Reached when the receiver is not a Nil with valid assumptions and does not pass
                // the notNil guard; fallback is added unconditionally, so every call returns.
                this.state = state = state | 0b100 /* add-active fallback(VirtualFrame, Object) */;
                lock.unlock();
                hasLock = false;
                return fallback(frameValue, selfValue);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state;
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A single path bit is monomorphic, for example 0b100 on its own, while 0b110 is
            // polymorphic.
            if ((state & (state - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * Takes the same lock as executeAndSpecialize, so clearing bit 0 cannot interleave with a
     * concurrent specialization.
     */
    void removeNil() {
        Lock lock = getLock();
        lock.lock();
        try {
            state = state & 0xfffffffe;
        } finally {
            lock.unlock();
        }
    }

    void removeNotNil() {
        Lock lock = getLock();
        lock.lock();
        try {
            state = state & 0xfffffffd;
        } finally {
            lock.unlock();
        }
    }

    public static InlinedIsNilNode create(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            RubyNode self) {
        return new InlinedIsNilNodeGen(language, callNodeParameters, self);
    }

}

/*
 * Converts a value through one of four ToProcNode routines: doNil, doRubyProc,
 * doRubySymbolASTInlined and doObject. doRubySymbolASTInlined caches one symbol together with the
 * proc getProcForSymbol built for it from the frame's refinements, and it is used only while the
 * language's symbolToProcAssumption holds. doObject dispatches for anything that is neither nil
 * nor a proc, including symbols. In state_, bits 0-3 mark active routines, and bit 0 of exclude_
 * permanently bars the symbol cache once doObject has been activated. Only one symbol is ever
 * cached; any other symbol ends up on doObject.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(ToProcNode.class)
public final class ToProcNodeGen extends ToProcNode {

    @Child private RubyNode child_;

    @CompilationFinal private volatile int state_;
    /**
     * Bit 0 is set together with doObject's active bit and is never cleared, so once it is set the
     * symbol cache can never be chosen again.
     */
    @CompilationFinal private volatile int exclude_;

    /**
     * Written under the lock together with the cached proc, before bit 2 is set; incoming symbols
     * are compared with it by reference identity.
     */
    @CompilationFinal private RubySymbol rubySymbolASTInlined_cachedSymbol_;
    @CompilationFinal private RubyProc rubySymbolASTInlined_cachedProc_;

    /**
     * The assumption that was valid when the symbol was cached. Once it is invalidated, the fast
     * path removes the cached entry and respecializes.
     */
    @CompilationFinal private Assumption assumption0;

    @Child private DispatchNode object_toProc_;

    @CompilationFinal private BranchProfile object_errorProfile_;

    private ToProcNodeGen(RubyNode child) {
        this.child_ = child;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = this.state_;
        Object childValue_ = this.child_.execute(frameValue);

        // Each active bit is checked before its type test; inactive routines are skipped without
        // testing the value.
        if ((state_ & 0b1) != 0 /* is-active doNil(Nil) */) {
            if ((childValue_ instanceof Nil)) {
                Nil childValue__ = (Nil) childValue_;
                return doNil(childValue__);
            }
        }
        if ((state_ & 0b10) != 0 /* is-active doRubyProc(RubyProc) */) {
            if ((childValue_ instanceof RubyProc)) {
                RubyProc childValue__ = (RubyProc) childValue_;
                return doRubyProc(childValue__);
            }
        }
        if ((state_ & 0b100) != 0 /* is-active doRubySymbolASTInlined(VirtualFrame, RubySymbol) */) {
            if ((childValue_ instanceof RubySymbol)) {
                RubySymbol childValue__ = (RubySymbol) childValue_;
                /* The symbol-to-proc assumption was invalidated: drop the cached symbol and respecialize. */
                if (!Assumption.isValidAssumption(assumption0)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();

                    // Clears only bit 2 and leaves the cached fields alone. executeAndSpecialize
                    // then finds the bit clear and can cache the symbol again under a newly
                    // fetched assumption.
                    removeRubySymbolASTInlined_();
                    return executeAndSpecialize(frameValue, childValue__);
                } else if (childValue__ == this.rubySymbolASTInlined_cachedSymbol_) {
                    return doRubySymbolASTInlined(frameValue, childValue__, this.rubySymbolASTInlined_cachedSymbol_, this.rubySymbolASTInlined_cachedProc_);
                }
            }
        }
        // doObject's guards also accept symbols, so once it is active it handles every symbol the
        // cache does not match.
        if ((state_ & 0b1000) != 0 /* is-active doObject(VirtualFrame, Object) */) {
            if (!(RubyGuards.isNil(childValue_))) {
                if (!(RubyGuards.isRubyProc(childValue_))) {
                    return doObject(frameValue, childValue_, this.object_toProc_, this.object_errorProfile_);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, childValue_);
    }

    /**
     * Tests nil, then proc, then the symbol cache, then any other object. Holding the lock keeps
     * state_, exclude_ and the cached fields consistent with one another.
     */
    private Object executeAndSpecialize(VirtualFrame frameValue, Object childValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = this.state_;
        int exclude = this.exclude_;
        try {
            if ((childValue instanceof Nil)) {
                Nil childValue_;
                childValue_ = (Nil) childValue;

                this.state_ = state = state | 0b1 /* set-active doNil(Nil) */;
                lock.unlock();
                hasLock = false;
                return doNil(childValue_);
            }
            if ((childValue instanceof RubyProc)) {
                RubyProc childValue_;
                childValue_ = (RubyProc) childValue;

                this.state_ = state = state | 0b10 /* set-active doRubyProc(RubyProc) */;
                lock.unlock();
                hasLock = false;
                return doRubyProc(childValue_);
            }
            // Once doObject has set the exclude bit, symbols skip straight to the doObject branch.
            if ((exclude & 0b1) == 0 /* is-not-excluded doRubySymbolASTInlined(VirtualFrame, RubySymbol) */ && (childValue instanceof RubySymbol)) {
                RubySymbol childValue_;
                childValue_ = (RubySymbol) childValue;

                boolean rubySymbolASTInlined_duplicateFound_ = false;
                if ((state & 0b100) != 0 /* is-active doRubySymbolASTInlined(VirtualFrame, RubySymbol) */) {
                    if (childValue_ == this.rubySymbolASTInlined_cachedSymbol_) {
                        // A null assumption counts as valid. A symbol already cached under a
                        // still-valid assumption is reused without changing any state.
                        if ((assumption0 == null ? true : Assumption.isValidAssumption(assumption0))) {
                            rubySymbolASTInlined_duplicateFound_ = true;
                        }
                    }
                }
                if (!rubySymbolASTInlined_duplicateFound_) {
                    // The assumption is fetched fresh from the language. If it is already invalid,
                    // nothing is cached and the symbol falls through to doObject.
                    Assumption assumption0 = getContext().getLanguageSlow().coreMethodAssumptions.symbolToProcAssumption;
                    if (Assumption.isValidAssumption(assumption0)) {
                        // Holds at most one entry. For example, if :a is cached and :b arrives,
                        // bit 2 is already set and :b is not a duplicate, so nothing is cached. :b
                        // then activates doObject, which also excludes the cache.
                        if ((state & 0b100) == 0) {
                            this.rubySymbolASTInlined_cachedSymbol_ = childValue_;
                            // The proc is computed once, at caching time, with the refinements of
                            // the frame that first saw the symbol.
                            this.rubySymbolASTInlined_cachedProc_ = getProcForSymbol(ToProcNode.getRefinements(frameValue), this.rubySymbolASTInlined_cachedSymbol_);
                            this.assumption0 = assumption0;
                            this.state_ = state = state | 0b100 /* set-active doRubySymbolASTInlined(VirtualFrame, RubySymbol) */;
                            rubySymbolASTInlined_duplicateFound_ = true;
                        }
                    }
                }
                if (rubySymbolASTInlined_duplicateFound_) {
                    lock.unlock();
                    hasLock = false;
                    return doRubySymbolASTInlined(frameValue, childValue_, this.rubySymbolASTInlined_cachedSymbol_, this.rubySymbolASTInlined_cachedProc_);
                }
            }
            if (!(RubyGuards.isNil(childValue))) {
                if (!(RubyGuards.isRubyProc(childValue))) {
                    this.object_toProc_ = (DispatchNode) super.insert((DispatchNode.create()));
                    this.object_errorProfile_ = BranchProfile.create();

                    // Excluding the cache and clearing bit 2 together route every later symbol to
                    // doObject; the cached fields are left in place but no longer read.
                    this.exclude_ = exclude = exclude | 0b1 /* exclude doRubySymbolASTInlined(VirtualFrame, RubySymbol) */;
                    state = state & ~(0b100) /* remove doRubySymbolASTInlined(VirtualFrame, RubySymbol) */;
                    this.state_ = state = state | 0b1000 /* set-active doObject(VirtualFrame, Object) */;
                    lock.unlock();
                    hasLock = false;
                    return doObject(frameValue, childValue, this.object_toProc_, this.object_errorProfile_);
                }
            }
            // Reached only for a value that is an instance of neither Nil nor RubyProc but is
            // still classed as nil or proc by RubyGuards.
            throw new UnsupportedSpecializationException(this, new Node[] {this.child_}, childValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state_;
        // The whole state is counted, because exclude_ is kept in a separate field.
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if (Integer.bitCount(state) <= 1) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * Takes the lock on its own. It runs from execute without the lock held and returns before
     * executeAndSpecialize takes the lock again.
     */
    void removeRubySymbolASTInlined_() {
        Lock lock = getLock();
        lock.lock();
        try {
            this.state_ = this.state_ & ~(0b100) /* remove doRubySymbolASTInlined(VirtualFrame, RubySymbol) */;
        } finally {
            lock.unlock();
        }
    }

    public static ToProcNode create(RubyNode child) {
        return new ToProcNodeGen(child);
    }

}

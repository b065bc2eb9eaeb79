/*
 * Turns a caught Throwable into the RuntimeException to throw, by passing it to translate together
 * with five branch profiles and the current RubyContext. A new node starts with no state. Its
 * first executeTranslation call takes the node lock in executeAndSpecialize, creates the profiles,
 * resolves the context reference and sets state bit 0b1. Later calls read the profiles from
 * translateCache directly. Callers that have no node tree use the shared Uncached instance
 * instead, which passes uncached profiles and a context reference it looks up when it is built.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;

@GeneratedBy(TranslateExceptionNode.class)
public final class TranslateExceptionNodeGen extends TranslateExceptionNode {

    /**
     * One instance, built when the class is initialized and handed out by getUncached; it is never
     * adopted into a tree.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Only bit 0b1 is used: it is set once translateCache and the context reference are filled in;
     * 0 makes getCost report UNINITIALIZED.
     */
    @CompilationFinal private volatile int stateBits;

    /**
     * Looked up only on the first specialization and reused by every later call.
     */
    @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference;
    /**
     * Keeps all five profiles in one object, so a single field write publishes them together.
     */
    @CompilationFinal private TranslateData translateCache;

    private TranslateExceptionNodeGen() {
    }

    @Override
    public RuntimeException executeTranslation(Throwable carrierException, UnsupportedOperationBehavior errorBehavior) {
        int state_ = stateBits;
        if (state_ != 0) {
            // The fast path needs both the state bit and a non-null cache; if either is missing,
            // control falls through to specialization.
            TranslateData s0_ = this.translateCache;
            if (s0_ != null) {
                ContextReference<RubyContext> ctxRef_ = this.rubyLanguageContextReference;
                RubyContext ctx__ = ctxRef_.get();
                return translate(carrierException, errorBehavior, s0_.controlProfile, s0_.raiseProfile, s0_.arithmeticProfile, s0_.unsupportedProfile, s0_.errorProfile, ctx__);
            }
        }
        // Reaching here in compiled code discards that code, so it is recompiled against the newly
        // set state.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(carrierException, errorBehavior);
    }

    /**
     * Runs under the node lock so that concurrent first calls do not interleave their field
     * writes; each call builds a fresh TranslateData and replaces translateCache.
     */
    private RuntimeException executeAndSpecialize(Throwable carrierException, UnsupportedOperationBehavior errorBehavior) {
        Lock lock_ = getLock();
        boolean hasLock_ = true;
        lock_.lock();
        int state_ = stateBits;
        try {
            ContextReference<RubyContext> ctxRef_ = null;
            RubyContext ctx__ = null;
            
            TranslateData t000_ = new TranslateData();
            t000_.controlProfile = BranchProfile.create();
            t000_.raiseProfile = BranchProfile.create();
            t000_.arithmeticProfile = BranchProfile.create();
            t000_.unsupportedProfile = BranchProfile.create();
            t000_.errorProfile = BranchProfile.create();
            ctxRef_ = this.rubyLanguageContextReference;
            if (ctxRef_ == null) {
                this.rubyLanguageContextReference = ctxRef_ = super.lookupContextReference(RubyLanguage.class);
            }
            ctx__ = ctxRef_.get();
            // The cache is stored before the volatile stateBits, so a reader that sees bit 0b1
            // also sees the profiles.
            this.translateCache = t000_;
            this.stateBits = state_ = state_ | 0b1;
            // The lock is released before translate runs; clearing hasLock_ stops the finally
            // block from unlocking a second time.
            lock_.unlock();
            hasLock_ = false;
            return translate(carrierException, errorBehavior, t000_.controlProfile, t000_.raiseProfile, t000_.arithmeticProfile, t000_.unsupportedProfile, t000_.errorProfile, ctx__);
        } finally {
            // True only if something threw before the explicit unlock.
            if (hasLock_) {
                lock_.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_ = stateBits;
        if (state_ == 0) {
            return NodeCost.UNINITIALIZED;
        }
        // There is only one specialization, so any set state means MONOMORPHIC.
        return NodeCost.MONOMORPHIC;
    }

    public static TranslateExceptionNode create() {
        return new TranslateExceptionNodeGen();
    }

    public static TranslateExceptionNode getUncached() {
        return UNCACHED;
    }

    /**
     * Holds the per-node profiles that record which branches of translate have been taken.
     */
    @GeneratedBy(TranslateExceptionNode.class)
    private static final class TranslateData {

        @CompilationFinal BranchProfile controlProfile;
        @CompilationFinal BranchProfile raiseProfile;
        @CompilationFinal BranchProfile arithmeticProfile;
        @CompilationFinal BranchProfile unsupportedProfile;
        @CompilationFinal BranchProfile errorProfile;

        TranslateData() {
        }
    }

    /**
     * Serves callers that have no node tree: it has no mutable state, and every call crosses a
     * Truffle boundary.
     */
    @GeneratedBy(TranslateExceptionNode.class)
    private static final class Uncached extends TranslateExceptionNode {

        private final ContextReference<RubyContext> rubyLanguageContextReference;

        Uncached() {
            this.rubyLanguageContextReference = lookupContextReference(RubyLanguage.class);
        }

        @Override
        @TruffleBoundary
        public RuntimeException executeTranslation(Throwable carrierException, UnsupportedOperationBehavior errorBehavior) {
            ContextReference<RubyContext> ctxRef_ = this.rubyLanguageContextReference;
            RubyContext ctx__ = ctxRef_.get();
            // Each profile argument is the shared uncached profile, so no branch history is kept.
            return translate(carrierException, errorBehavior, BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached(), ctx__);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            // uncached version is a singleton
            return false;
        }
    }
}

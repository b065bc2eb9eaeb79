/*
 * Maps a RaiseException to one of five handlers inherited from TranslateInteropRubyExceptionNode.
 * It compares the logical class of the wrapped Ruby exception, found through a LogicalClassNode,
 * with five exception classes in the current context's core library, in a fixed order: unsupported
 * message, invalid array index, unknown identifier, unsupported type, arity; when none matches,
 * fallback handles it. The cached node records in stateBits which of these cases are active, and
 * execute tests only those. On a miss it deoptimizes and calls executeAndSpecialize, which under
 * the node lock activates the first matching case, inserting child nodes and caching the context
 * reference as needed. The nested Uncached variant, shared through getUncached, tests every case
 * on each call with uncached helper nodes.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.cast.IntegerCastNode;
import org.renvitia.core.cast.IntegerCastNodeGen;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.objects.LogicalClassNodeGen;

/**
 * Cached, self-specializing form of the translation node. Instances come only from create() and
 * start with stateBits at zero, so the first execute on a new node always goes through
 * executeAndSpecialize before any case can be taken on the fast path.
 */
@GeneratedBy(TranslateInteropRubyExceptionNode.class)
public final class TranslateInteropRubyExceptionNodeGen extends TranslateInteropRubyExceptionNode {

    /**
     * Single uncached instance handed out by getUncached; it is built at class initialization, so
     * its constructor's context-reference lookup runs once at that time.
     */
    private static final Uncached UNCACHED = new Uncached();
    // Bits 0x1, 0x4, 0x10, 0x40, 0x100 and 0x400 mark active specializations;
    // bits 0x2, 0x8, 0x20, 0x80 and 0x200 mark the matching guards as initialized.
    @CompilationFinal private volatile int stateBits;
    /**
     * Shared by all five cases to compute the logical class of the wrapped exception. It stays
     * null until executeAndSpecialize first initializes any guard. Every later read in execute or
     * fallbackGuard_ happens only when an initialized or active bit is set, and such a bit is set
     * after this node is inserted.
     */
    @Child private LogicalClassNode logicalClassNode_;
    /**
     * Filled lazily under the lock by executeAndSpecialize. The fast path reads it without a null
     * check, which holds because every active bit is set only after this field has been assigned.
     */
    @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;
    /**
     * Used only by the arity case. It is inserted, together with the integer cast node below, when
     * that case is activated, so it is non-null whenever bit 0x100 is set.
     */
    @Child private DispatchNode arityExceptionClassDispatch_;
    @Child private IntegerCastNode arityExceptionClassIntCastNode_;

    /**
     * Private so that nodes are obtained through create(), which returns a node with no active
     * case.
     */
    private TranslateInteropRubyExceptionNodeGen() {
    }

    // The fallback applies only when no inactive specialization could still match.
    private boolean fallbackGuard_(int state, RaiseException exception, long number, String name, Object[] args) {
        // Each check returns false when its case is inactive and could still be activated: either
        // its guard was never initialized, or the exception's class matches it now. Example: state
        // 0x6AA (fallback plus all five guards initialized, no case active) with an
        // unsupported-type exception passes the first three checks. It returns false at the fourth
        // because 0x40 is clear, 0x80 is set and the class matches, so execute specializes instead
        // of using fallback.
        if ((state & 0b1) == 0 && ((state & 0b10) == 0 || logicalClassNode_.executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().unsupportedMessageExceptionClass)) {
            return false;
        }
        if ((state & 0b100) == 0 && ((state & 0b1000) == 0 || logicalClassNode_.executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().invalidArrayIndexExceptionClass)) {
            return false;
        }
        if ((state & 0b10000) == 0 && ((state & 0b100000) == 0 || logicalClassNode_.executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().unknownIdentifierExceptionClass)) {
            return false;
        }
        if ((state & 0b1000000) == 0 && ((state & 0b10000000) == 0 || logicalClassNode_.executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().unsupportedTypeExceptionClass)) {
            return false;
        }
        if ((state & 0b100000000) == 0 && ((state & 0b1000000000) == 0 || logicalClassNode_.executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().arityExceptionClass)) {
            return false;
        }
        // Reached only when every inactive case has an initialized guard that rejects this
        // exception, so fallback agrees with what executeAndSpecialize would pick.
        return true;
    }

    /**
     * Fast path. stateBits is read once into a local, so all tests in one call see a single
     * snapshot even if another thread specializes concurrently. Checked exceptions declared by the
     * handlers propagate unchanged.
     */
    @Override
    protected AssertionError execute(RaiseException exception, long number, String name, Object[] args) throws UnsupportedMessageException, InvalidArrayIndexException, UnknownIdentifierException, UnsupportedTypeException, ArityException {
        int state = stateBits;
        // 0b10101010101 (0x555) masks exactly the six active bits. With none set, nothing can
        // match here and control goes straight to specialization.
        if ((state & 0b10101010101) != 0) {
            if ((state & 0b1) != 0) {
                // The context and the logical class are fetched again for every call and every
                // case. A case whose class does not match falls through to the next active case in
                // the fixed order, so the first active match wins.
                ContextReference<RubyContext> contextReference_ = rubyLanguageContextReference_;
                RubyContext unsupportedMessageContext = contextReference_.get();
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == unsupportedMessageContext.getCoreLibrary().unsupportedMessageExceptionClass)) {
                    return unsupportedMessageExceptionClass(exception, number, name, args, unsupportedMessageContext, logicalClassNode_);
                }
            }
            if ((state & 0b100) != 0) {
                ContextReference<RubyContext> contextReference_ = rubyLanguageContextReference_;
                RubyContext invalidArrayIndexContext = contextReference_.get();
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == invalidArrayIndexContext.getCoreLibrary().invalidArrayIndexExceptionClass)) {
                    return invalidArrayIndexExceptionClass(exception, number, name, args, invalidArrayIndexContext, logicalClassNode_);
                }
            }
            if ((state & 0b10000) != 0) {
                ContextReference<RubyContext> contextReference_ = rubyLanguageContextReference_;
                RubyContext unknownIdentifierContext = contextReference_.get();
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == unknownIdentifierContext.getCoreLibrary().unknownIdentifierExceptionClass)) {
                    return unknownIdentifierExceptionClass(exception, number, name, args, unknownIdentifierContext, logicalClassNode_);
                }
            }
            if ((state & 0b1000000) != 0) {
                ContextReference<RubyContext> contextReference_ = rubyLanguageContextReference_;
                RubyContext unsupportedTypeContext = contextReference_.get();
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == unsupportedTypeContext.getCoreLibrary().unsupportedTypeExceptionClass)) {
                    return unsupportedTypeExceptionClass(exception, number, name, args, unsupportedTypeContext, logicalClassNode_);
                }
            }
            if ((state & 0b100000000) != 0) {
                ContextReference<RubyContext> contextReference_ = rubyLanguageContextReference_;
                RubyContext arityContext = contextReference_.get();
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == arityContext.getCoreLibrary().arityExceptionClass)) {
                    // The arity handler also receives the dispatch and integer-cast children,
                    // which were inserted when this case was activated.
                    return arityExceptionClass(exception, number, name, args, arityContext, arityExceptionClassDispatch_, arityExceptionClassIntCastNode_, logicalClassNode_);
                }
            }
            // Fallback needs both its own bit and a fresh fallbackGuard_ check, because a case
            // that is inactive but initialized may match this exception and must then be activated
            // rather than skipped.
            if ((state & 0b10000000000) != 0 && fallbackGuard_(state, exception, number, name, args)) {
                return fallback(exception, number, name, args);
            }
        }
        // No active case accepted the input. Deoptimizing drops compiled code that assumed the
        // current state before the state is changed, so the code can be recompiled for the new
        // bits.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(exception, number, name, args);
    }

    /**
     * Slow path run under the node's lock. For each case in order, it first reuses the case if it
     * is already active and matches. Otherwise it initializes the guard's shared state (context
     * reference, logical class node) and sets the initialized bit; then, if the class matches and
     * the case is inactive, it sets the active bit. The first case found runs its handler. If none
     * is found, the fallback bit is set and fallback runs.
     */
    private AssertionError executeAndSpecialize(RaiseException exception, long number, String name, Object[] args) throws UnsupportedMessageException, InvalidArrayIndexException, UnknownIdentifierException, UnsupportedTypeException, ArityException {
        Lock lock = getLock();
        // Each return path unlocks before calling its handler and clears this flag, so handlers
        // run without the lock. The finally block then unlocks only if an exception escapes while
        // the lock is still held, which prevents a double unlock.
        boolean hasLock = true;
        lock.lock();
        try {
            // Re-read under the lock, since another thread may have activated cases after execute
            // took its snapshot.
            int state = stateBits;
            RubyContext unsupportedMessageContext = null;
            boolean unsupportedMessageDuplicateFound = false;
            // An already active case that matches is reused as is, and no bits change. This covers
            // a concurrent specialization that happened between the fast-path miss and taking the
            // lock.
            if ((state & 0b1) != 0) {
                ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                if (contextReference_ == null) {
                    // Context reference lookup happens at most once per node, and only here under
                    // the lock.
                    this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                }
                unsupportedMessageContext = contextReference_.get();
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == unsupportedMessageContext.getCoreLibrary().unsupportedMessageExceptionClass)) {
                    unsupportedMessageDuplicateFound = true;
                }
            }
            if (!unsupportedMessageDuplicateFound) {
                // Guard initialization is recorded separately from activation, so fallbackGuard_
                // can later tell that this case's guard has been evaluated and that its shared
                // nodes exist.
                if ((state & 0b10) == 0) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    unsupportedMessageContext = contextReference_.get();
                    if (logicalClassNode_ == null) {
                        logicalClassNode_ = super.insert(LogicalClassNode.create());
                    }
                    // The volatile field and the local are updated together, so later tests in
                    // this call see the new bit without another read.
                    stateBits = state = state | 0b10;
                }
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().unsupportedMessageExceptionClass) && (state & 0b1) == 0) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    unsupportedMessageContext = contextReference_.get();
                    if (logicalClassNode_ == null) {
                        logicalClassNode_ = super.insert(LogicalClassNode.create());
                    }
                    stateBits = state = state | 0b1;
                    unsupportedMessageDuplicateFound = true;
                }
            }
            // The match leaves the lock before running the handler; none of the later cases is
            // examined.
            if (unsupportedMessageDuplicateFound) {
                lock.unlock();
                hasLock = false;
                return unsupportedMessageExceptionClass(exception, number, name, args, unsupportedMessageContext, logicalClassNode_);
            }
            // The invalid-array-index case follows the same pattern with bits 0x4 (active) and 0x8
            // (initialized), and it is reached only if the unsupported-message class did not
            // match.
            RubyContext invalidArrayIndexContext = null;
            boolean invalidArrayIndexDuplicateFound = false;
            if ((state & 0b100) != 0) {
                ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                if (contextReference_ == null) {
                    this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                }
                invalidArrayIndexContext = contextReference_.get();
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == invalidArrayIndexContext.getCoreLibrary().invalidArrayIndexExceptionClass)) {
                    invalidArrayIndexDuplicateFound = true;
                }
            }
            if (!invalidArrayIndexDuplicateFound) {
                if ((state & 0b1000) == 0) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    invalidArrayIndexContext = contextReference_.get();
                    if (logicalClassNode_ == null) {
                        logicalClassNode_ = super.insert(LogicalClassNode.create());
                    }
                    stateBits = state = state | 0b1000;
                }
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().invalidArrayIndexExceptionClass) && (state & 0b100) == 0) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    invalidArrayIndexContext = contextReference_.get();
                    if (logicalClassNode_ == null) {
                        logicalClassNode_ = super.insert(LogicalClassNode.create());
                    }
                    stateBits = state = state | 0b100;
                    invalidArrayIndexDuplicateFound = true;
                }
            }
            if (invalidArrayIndexDuplicateFound) {
                lock.unlock();
                hasLock = false;
                return invalidArrayIndexExceptionClass(exception, number, name, args, invalidArrayIndexContext, logicalClassNode_);
            }
            // The unknown-identifier case uses bits 0x10 and 0x20.
            RubyContext unknownIdentifierContext = null;
            boolean unknownIdentifierDuplicateFound = false;
            if ((state & 0b10000) != 0) {
                ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                if (contextReference_ == null) {
                    this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                }
                unknownIdentifierContext = contextReference_.get();
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == unknownIdentifierContext.getCoreLibrary().unknownIdentifierExceptionClass)) {
                    unknownIdentifierDuplicateFound = true;
                }
            }
            if (!unknownIdentifierDuplicateFound) {
                if ((state & 0b100000) == 0) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    unknownIdentifierContext = contextReference_.get();
                    if (logicalClassNode_ == null) {
                        logicalClassNode_ = super.insert(LogicalClassNode.create());
                    }
                    stateBits = state = state | 0b100000;
                }
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().unknownIdentifierExceptionClass) && (state & 0b10000) == 0) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    unknownIdentifierContext = contextReference_.get();
                    if (logicalClassNode_ == null) {
                        logicalClassNode_ = super.insert(LogicalClassNode.create());
                    }
                    stateBits = state = state | 0b10000;
                    unknownIdentifierDuplicateFound = true;
                }
            }
            if (unknownIdentifierDuplicateFound) {
                lock.unlock();
                hasLock = false;
                return unknownIdentifierExceptionClass(exception, number, name, args, unknownIdentifierContext, logicalClassNode_);
            }
            // The unsupported-type case uses bits 0x40 and 0x80.
            RubyContext unsupportedTypeContext = null;
            boolean unsupportedTypeDuplicateFound = false;
            if ((state & 0b1000000) != 0) {
                ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                if (contextReference_ == null) {
                    this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                }
                unsupportedTypeContext = contextReference_.get();
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == unsupportedTypeContext.getCoreLibrary().unsupportedTypeExceptionClass)) {
                    unsupportedTypeDuplicateFound = true;
                }
            }
            if (!unsupportedTypeDuplicateFound) {
                if ((state & 0b10000000) == 0) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    unsupportedTypeContext = contextReference_.get();
                    if (logicalClassNode_ == null) {
                        logicalClassNode_ = super.insert(LogicalClassNode.create());
                    }
                    stateBits = state = state | 0b10000000;
                }
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().unsupportedTypeExceptionClass) && (state & 0b1000000) == 0) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    unsupportedTypeContext = contextReference_.get();
                    if (logicalClassNode_ == null) {
                        logicalClassNode_ = super.insert(LogicalClassNode.create());
                    }
                    stateBits = state = state | 0b1000000;
                    unsupportedTypeDuplicateFound = true;
                }
            }
            if (unsupportedTypeDuplicateFound) {
                lock.unlock();
                hasLock = false;
                return unsupportedTypeExceptionClass(exception, number, name, args, unsupportedTypeContext, logicalClassNode_);
            }
            // The arity case uses bits 0x100 and 0x200 and is the last class compared before
            // fallback.
            RubyContext arityContext = null;
            boolean arityDuplicateFound = false;
            if ((state & 0b100000000) != 0) {
                ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                if (contextReference_ == null) {
                    this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                }
                arityContext = contextReference_.get();
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == arityContext.getCoreLibrary().arityExceptionClass)) {
                    arityDuplicateFound = true;
                }
            }
            if (!arityDuplicateFound) {
                if ((state & 0b1000000000) == 0) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    arityContext = contextReference_.get();
                    if (logicalClassNode_ == null) {
                        logicalClassNode_ = super.insert(LogicalClassNode.create());
                    }
                    stateBits = state = state | 0b1000000000;
                }
                if ((logicalClassNode_.executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().arityExceptionClass) && (state & 0b100000000) == 0) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    arityContext = contextReference_.get();
                    // Children used only by the arity handler are inserted just before the active
                    // bit is set. The fast path, which checks 0x100 first, therefore never sees
                    // them null.
                    this.arityExceptionClassDispatch_ = super.insert(DispatchNode.create());
                    this.arityExceptionClassIntCastNode_ = super.insert(IntegerCastNode.create());
                    if (logicalClassNode_ == null) {
                        logicalClassNode_ = super.insert(LogicalClassNode.create());
                    }
                    stateBits = state = state | 0b100000000;
                    arityDuplicateFound = true;
                }
            }
            if (arityDuplicateFound) {
                lock.unlock();
                hasLock = false;
                return arityExceptionClass(exception, number, name, args, arityContext, arityExceptionClassDispatch_, arityExceptionClassIntCastNode_, logicalClassNode_);
            }
            {
                // Reached only after all five guards were initialized in this call or earlier, so
                // every guard-initialized bit of an inactive case is set and fallbackGuard_ can
                // evaluate each case. Activated cases stay active; the fallback bit is simply
                // added.
                stateBits = state = state | 0b10000000000;
                lock.unlock();
                hasLock = false;
                return fallback(exception, number, name, args);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Derived from how many cases are active, using the active-bit mask 0x555.
     */
    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if ((state & 0b10101010101) == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & 0b10101010101 & ((state & 0b10101010101) - 0b1)) == 0) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Each call returns a new node with its own state and children; nodes do not share
     * specialization.
     */
    public static TranslateInteropRubyExceptionNode create() {
        return new TranslateInteropRubyExceptionNodeGen();
    }

    /**
     * Returns the one shared instance, which keeps no per-call state besides its fixed context
     * reference.
     */
    public static TranslateInteropRubyExceptionNode getUncached() {
        return UNCACHED;
    }

    /**
     * Variant that keeps no specialization state and evaluates every guard on each call with
     * uncached helper nodes, giving the same case order and results as the cached node.
     */
    @GeneratedBy(TranslateInteropRubyExceptionNode.class)
    private static final class Uncached extends TranslateInteropRubyExceptionNode {

        /**
         * Looked up once at construction and then read through get() on every call, so each call
         * uses the context current at that time.
         */
        private final ContextReference<RubyContext> rubyLanguageContextReference_;

        Uncached() {
            rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);
        }

        /**
         * Compares the logical class with each core-library class in the cached node's order and
         * returns the first matching handler's result, or fallback's. The logical class is
         * recomputed for each comparison. The boundary annotation keeps this body out of compiled
         * code.
         */
        @Override
        @TruffleBoundary
        protected AssertionError execute(RaiseException exception, long number, String name, Object[] args) throws UnsupportedMessageException, InvalidArrayIndexException, UnknownIdentifierException, UnsupportedTypeException, ArityException {
            if ((LogicalClassNodeGen.getUncached().executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().unsupportedMessageExceptionClass)) {
                return unsupportedMessageExceptionClass(exception, number, name, args, rubyLanguageContextReference_.get(), LogicalClassNodeGen.getUncached());
            }
            if ((LogicalClassNodeGen.getUncached().executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().invalidArrayIndexExceptionClass)) {
                return invalidArrayIndexExceptionClass(exception, number, name, args, rubyLanguageContextReference_.get(), LogicalClassNodeGen.getUncached());
            }
            if ((LogicalClassNodeGen.getUncached().executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().unknownIdentifierExceptionClass)) {
                return unknownIdentifierExceptionClass(exception, number, name, args, rubyLanguageContextReference_.get(), LogicalClassNodeGen.getUncached());
            }
            if ((LogicalClassNodeGen.getUncached().executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().unsupportedTypeExceptionClass)) {
                return unsupportedTypeExceptionClass(exception, number, name, args, rubyLanguageContextReference_.get(), LogicalClassNodeGen.getUncached());
            }
            if ((LogicalClassNodeGen.getUncached().executeLogicalClass(exception.getException()) == rubyLanguageContextReference_.get().getCoreLibrary().arityExceptionClass)) {
                return arityExceptionClass(exception, number, name, args, rubyLanguageContextReference_.get(), DispatchNode.getUncached(), IntegerCastNodeGen.getUncached(), LogicalClassNodeGen.getUncached());
            }
            return fallback(exception, number, name, args);
        }

        /**
         * Reported as megamorphic because every call tests all cases and nothing is specialized.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Not adoptable, so this shared instance is never inserted as a child; callers use it
         * directly without attaching it to a tree.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
}

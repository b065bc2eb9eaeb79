/*
 * Converts a value into a symbol along one of two paths. Implicit longs that pass the long
 * isStaticSymbol check go to unwrapStaticUncached with the Ruby language, context and an error
 * branch profile. Values that fail the Object isStaticSymbol check go to unwrapObject with an
 * UnwrapNode. The cached node records the paths it has seen in state_, fills in its references,
 * profile and child on first use under the node lock, and afterwards takes a lock-free fast path
 * in execute. The uncached instance makes the same choice on every call without keeping state.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(IDToSymbolNode.class)
public final class IDToSymbolNodeGen extends IDToSymbolNode {

    private static final IDToSymbolNodeGen.Uncached UNCACHED = new IDToSymbolNodeGen.Uncached();

    /**
     * Bit 0 enables the static-long path and bit 1 the object path. Bits 2 to 5 hold the
     * implicit-long type code from RubyTypesGen.specializeImplicitLong, stored shifted left by 2.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
    @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;
    @Child private UnwrapNode unwrapNode_;

    private IDToSymbolNodeGen() {
    }

    @Override
    public Object execute(Object value) {
        int state_ = this.state_;
        if ((state_ & 0b11) != 0 /* is-active execute(Object) */) {
            // The stored code is shifted back down: a code c saved as c << 2 is read as (state_ &
            // 0b111100) >>> 2, so only the input type seen during specialization is accepted here.
            if ((state_ & 0b1) != 0 /* is-active unwrapStaticUncached(long, RubyLanguage, RubyContext, BranchProfile) */ && RubyTypesGen.isImplicitLong((state_ & 0b111100) >>> 2, value)) {
                long valueLong_ = RubyTypesGen.asImplicitLong((state_ & 0b111100) >>> 2, value);
                if (IDToSymbolNode.isStaticSymbol(valueLong_)) {
                    return unwrapStaticUncached(valueLong_, this.rubyLanguageReference_.get(), this.rubyLanguageContextReference_.get(), this.errorProfile_);
                }
            }
            // A value that matches neither active path falls through to respecialization below,
            // for example an implicit long of an input type not yet recorded.
            if ((state_ & 0b10) != 0 /* is-active unwrapObject(Object, UnwrapNode) */ && !IDToSymbolNode.isStaticSymbol(value)) {
                return unwrapObject(value, unwrapNode_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private Object executeAndSpecialize(Object value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state_ = this.state_;
        // Only the two path bits are kept, so a change in the stored type code alone is not
        // counted as a new path.
        int old_state_ = state_ & 0b11;
        try {
            RubyContext contextValue_ = null;
            RubyLanguage languageValue_ = null;
            int imp_0_;
            if ((imp_0_ = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long valueLong_ = RubyTypesGen.asImplicitLong(imp_0_, value);
                if (IDToSymbolNode.isStaticSymbol(valueLong_)) {
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.rubyLanguageReference_;
                    // References are looked up only the first time and then kept, since the fields
                    // are CompilationFinal.
                    if (languageReference_ == null) {
                        this.rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                        languageReference_ = this.rubyLanguageReference_;
                    }
                    languageValue_ = (RubyLanguage) (languageReference_.get());
                    TruffleLanguage.ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference_;
                    if (contextReference_ == null) {
                        this.rubyLanguageContextReference_ = super.lookupContextReference(RubyLanguage.class);
                        contextReference_ = this.rubyLanguageContextReference_;
                    }
                    contextValue_ = (RubyContext) (contextReference_.get());
                    this.errorProfile_ = BranchProfile.create();
                    // Saves the input type code so the fast path can convert the same kind of
                    // value later without calling specializeImplicitLong again.
                    state_ = state_ | (imp_0_ << 2) /* set-active ImplicitLong(Object) */;
                    state_ = state_ | 0b1 /* add-active unwrapStaticUncached(long, RubyLanguage, RubyContext, BranchProfile) */;
                    this.state_ = state_;
                    lock.unlock();
                    hasLock = false;
                    return unwrapStaticUncached(valueLong_, languageValue_, contextValue_, this.errorProfile_);
                }
            }
            // A value the Object check counts as a static symbol, but which did not take the long
            // path, matches no specialization, so it is rejected with an exception.
            if (IDToSymbolNode.isStaticSymbol(value)) {
                throw new UnsupportedSpecializationException(this, new Node[]{null}, value);
            }
            unwrapNode_ = super.insert(UnwrapNode.create());
            state_ = state_ | 0b10 /* add-active unwrapObject(Object, UnwrapNode) */;
            this.state_ = state_;
            lock.unlock();
            hasLock = false;
            return unwrapObject(value, unwrapNode_);
        } finally {
            // Runs even when an exception is thrown and compares the path bits from before and
            // after; it is skipped on the first specialization, when no bits were set.
            if (old_state_ != 0) {
                checkForPolymorphicSpecialize(old_state_);
            }
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    private void checkForPolymorphicSpecialize(int old_state_) {
        int state_ = this.state_ & 0b11;
        // Example: old bits 0b01 and new bits 0b11 give 0b10, which is non-zero, so adding the
        // object path after the static path is reported as polymorphic.
        int changed_state_ = old_state_ ^ state_;
        if (changed_state_ != 0) {
            reportPolymorphicSpecialize();
        }
    }

    @Override
    public NodeCost getCost() {
        int state_ = this.state_;
        if ((state_ & 0b11) == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else if (((state_ & 0b11) & ((state_ & 0b11) - 1)) == 0b0 /* is-single-active execute(Object) */) {
            return NodeCost.MONOMORPHIC;
        }
        return NodeCost.POLYMORPHIC;
    }

    public static IDToSymbolNode create() {
        return new IDToSymbolNodeGen();
    }

    public static IDToSymbolNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(IDToSymbolNode.class)
    private static final class Uncached extends IDToSymbolNode {

        private final TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_ = lookupLanguageReference(RubyLanguage.class);
        private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object execute(Object value) {
            // Same order as the cached node: the long path is tried first, so an implicit-long
            // static symbol never reaches the object path.
            if (RubyTypesGen.isImplicitLong(value)) {
                long valueLong_ = RubyTypesGen.asImplicitLong(value);
                if (IDToSymbolNode.isStaticSymbol(valueLong_)) {
                    return unwrapStaticUncached(valueLong_, rubyLanguageReference_.get(), rubyLanguageContextReference_.get(), BranchProfile.getUncached());
                }
            }
            if (!IDToSymbolNode.isStaticSymbol(value)) {
                return unwrapObject(value, UnwrapNodeGen.getUncached());
            }
            throw new UnsupportedSpecializationException(this, new Node[]{null}, value);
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
}

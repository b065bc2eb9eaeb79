/*
 * Resolves the GlobalVariableStorage for one global variable index, choosing among three
 * strategies and recording the choice as bits of state_0_. The single-context path caches the
 * storage object itself along with the never-aliased assumption, and the multi-context path caches
 * only the assumption and calls multiContext each time. The aliased path serves once that
 * assumption is no longer valid. executeInternal tries the recorded strategies in bit order and
 * otherwise falls back to executeAndSpecialize, which picks a strategy, sets its bit and returns
 * its result.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(LookupGlobalVariableStorageNode.class)
public final class LookupGlobalVariableStorageNodeGen extends LookupGlobalVariableStorageNode {

    /**
     * Bit 0 marks single-context, bit 1 multi-context and bit 2 aliased; zero means no strategy
     * has been chosen yet.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;
    @CompilerDirectives.CompilationFinal private GlobalVariableStorage singleContext_storage_;
    @CompilerDirectives.CompilationFinal private Assumption singleContext_assumption0_;
    @CompilerDirectives.CompilationFinal private Assumption multiContext_assumption0_;

    private LookupGlobalVariableStorageNodeGen(String name) {
        super(name);
    }

    @Override
    protected GlobalVariableStorage executeInternal() {
        int state_0 = state_0_;
        if (state_0 != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-state_0 singleContext */) {
                // Once the cached assumption is invalid, the single-context bit is cleared and
                // specialization runs again; with the assumption still invalid it skips both
                // assumption-based paths and sets the aliased bit.
                if (!Assumption.isValidAssumption(singleContext_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeSingleContext_();
                    return executeAndSpecialize();
                }
                GlobalVariableStorage s0_ = singleContext_storage_;
                // A null cached storage is not returned; control falls through to the other checks
                // instead.
                if (s0_ != null) {
                    return singleContext(s0_);
                }
            }
            if ((state_0 & 0b10) != 0 /* is-state_0 multiContext */) {
                if (!Assumption.isValidAssumption(multiContext_assumption0_)) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    removeMultiContext_();
                    return executeAndSpecialize();
                }
                return multiContext();
            }
            // The aliased path re-reads the assumption on each call rather than caching it and
            // serves only while it is invalid; otherwise control drops to executeAndSpecialize.
            if ((state_0 & 0b100) != 0 /* is-state_0 aliased */ && !getLanguage().getGlobalVariableNeverAliasedAssumption(index).isValid()) {
                return aliased();
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize();
    }

    private GlobalVariableStorage executeAndSpecialize() {
        int state_0 = state_0_;
        // Single-context is tried first, so later calls return the cached storage without a
        // context lookup.
        if (isSingleContext()) {
            Assumption singleContext_assumption0_ = this.getLanguage().getGlobalVariableNeverAliasedAssumption(index);
            if (Assumption.isValidAssumption(singleContext_assumption0_)) {
                GlobalVariableStorage singleContextStorage = getContext().getGlobalVariableStorage(index);
                Objects.requireNonNull(singleContextStorage, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The fence orders the cached field writes before the state write, so a reader
                // that sees bit 0 also sees the storage and assumption.
                VarHandle.storeStoreFence();
                this.singleContext_storage_ = singleContextStorage;
                this.singleContext_assumption0_ = singleContext_assumption0_;
                state_0 = state_0 | 0b1 /* add-state_0 singleContext */;
                state_0_ = state_0;
                return singleContext(singleContextStorage);
            }
        }
        Assumption multiContext_assumption0_ = this.getLanguage().getGlobalVariableNeverAliasedAssumption(index);
        if (Assumption.isValidAssumption(multiContext_assumption0_)) {
            this.multiContext_assumption0_ = multiContext_assumption0_;
            state_0 = state_0 | 0b10 /* add-state_0 multiContext */;
            state_0_ = state_0;
            return multiContext();
        }
        // Reached once neither assumption-based path applied, so the same assumption is checked
        // here for invalidity.
        if (!getLanguage().getGlobalVariableNeverAliasedAssumption(index).isValid()) {
            state_0 = state_0 | 0b100 /* add-state_0 aliased */;
            state_0_ = state_0;
            return aliased();
        }
        throw new UnsupportedSpecializationException(this, null, new Object[] {});
    }

    void removeSingleContext_() {
        // Masks off bit 0 only and keeps the other strategy bits; the cached storage and
        // assumption fields keep their old values.
        state_0_ = state_0_ & 0xfffffffe /* remove-state_0 singleContext */;
    }

    void removeMultiContext_() {
        state_0_ = state_0_ & 0xfffffffd /* remove-state_0 multiContext */;
    }

    public static LookupGlobalVariableStorageNode create(String name) {
        return new LookupGlobalVariableStorageNodeGen(name);
    }

}

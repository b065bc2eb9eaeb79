/*
 * Runs a require call for a path and an expanded path, allowed only when the inlined
 * RubyStringLibrary reports the expanded path as a Ruby string. Bit 0 of state_0_ marks the
 * require case active, while the library keeps its own cached bits inside state_1_. executeRequire
 * takes the fast check while that bit is set. The first call, or any call whose expanded path
 * fails the check, goes to executeAndSpecialize, which sets the bit or throws.
 */
package org.renvitia.language.loader;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;

import java.lang.invoke.MethodHandles;

import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(RequireNode.class)
public final class RequireNodeGen extends RequireNode {

    private static final InlineSupport.StateField stateUpdater = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
    /**
     * The library's state lives in bits 0 to 5 of state_1_, so this static instance is shared by
     * all nodes while each node keeps its own cached bits.
     */
    private static final RubyStringLibrary expandedPathLib = RubyStringLibrary.inline(InlineSupport.InlineTarget.create(RubyStringLibrary.class, stateUpdater.subUpdater(0, 6)));

    @CompilerDirectives.CompilationFinal private int state_0_;
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;

    private RequireNodeGen() {
    }

    @Override
    public boolean executeRequire(String path, Object expandedPath) {
        int state_0 = state_0_;
        if (state_0 != 0) {
            if (expandedPathLib.isRubyString(this, expandedPath)) {
                return require(path, expandedPath, expandedPathLib);
            }
        }
        // With state_0_ still zero on the first call, control always lands here; invalidating
        // makes compiled code pick up the bit about to be set.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(path, expandedPath);
    }

    private boolean executeAndSpecialize(String path, Object expandedPath) {
        int state_0 = state_0_;
        boolean isValid;
        if (state_0 != 0) {
            if (expandedPathLib.isRubyString(this, expandedPath)) {
                isValid = true;
            } else {
                isValid = false;
            }
        } else {
            isValid = false;
        }
        if (isValid) {
            return require(path, expandedPath, expandedPathLib);
        }
        if (expandedPathLib.isRubyString(this, expandedPath)) {
            if ((state_0 & 0b1 /* is-not-active require */ ) == 0) {
                state_0 = state_0 | 0b1 /* add-active require */ ;
                state_0_ = state_0;
                isValid = true;
            }
        }
        if (isValid) {
            return require(path, expandedPath, expandedPathLib);
        }
        // Reached when the expanded path is not a Ruby string; state_0_ is left as it was and both
        // arguments go into the exception.
        throw new UnsupportedSpecializationException(this, null, path, expandedPath);
    }

    @NeverDefault
    public static RequireNode create() {
        return new RequireNodeGen();
    }

}

/*
 * Wraps a rope in a Ruby object with frozen and tainted flags, and exports it both to the
 * runtime's RubyLibrary messages and to Truffle interop as a string. Conversion to Java goes
 * through RopeOperations.decodeRope, while interop asString goes through ToJavaStringNode. Taint
 * and untaint check the frozen flag before changing state.
 */
package org.renvitia.core.string;

import org.renvitia.interop.ToJavaStringNode;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import org.renvitia.language.control.RaiseException;
import org.renvitia.RubyLanguage;
import org.renvitia.RubyContext;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.library.RubyLibrary;

/**
 * A Ruby String: a mutable holder of a rope, which is replaced on every change.
 */
@ExportLibrary(RubyLibrary.class)
@ExportLibrary(InteropLibrary.class)
public final class RubyString extends RubyDynamicObject {

    public boolean frozen;
    public boolean tainted;
    /**
     * Reassigned directly or through setRope, with no frozen check in this class.
     */
    public Rope rope;

    public RubyString(RubyClass rubyClass, Shape shape, boolean frozen, boolean tainted, Rope rope) {
        super(rubyClass, shape);
        this.frozen = frozen;
        this.tainted = tainted;
        this.rope = rope;
    }

    public void setRope(Rope rope) {
        this.rope = rope;
    }

    @TruffleBoundary
    public String getJavaString() {
        // Invalid bytes come out as replacement characters, so the Java string may not map back to
        // the same bytes.
        return RopeOperations.decodeRope(rope);
    }

    @Override
    public String toString() {
        return getJavaString();
    }

    // region RubyLibrary messages
    @ExportMessage
    protected void freeze() {
        // One-way: nothing in this class clears the flag.
        frozen = true;
    }

    @ExportMessage
    protected boolean isFrozen() {
        return frozen;
    }

    @ExportMessage
    protected boolean isTainted() {
        return tainted;
    }
    // region InteropLibrary messages
    @ExportMessage
    public boolean isString() {
        return true;
    }
    @ExportMessage
    public String asString(
            @Cached ToJavaStringNode toJavaStringNode) {
        return toJavaStringNode.executeToJavaString(this);
    }
    // endregion
    @ExportMessage
    protected void taint(
            @CachedLibrary("this") RubyLibrary rubyLibrary,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached BranchProfile errorProfile) {
        // Tainting an already tainted frozen string changes nothing and does not raise; only a
        // real change on a frozen string raises the frozen error.
        if (!tainted && frozen) {
            errorProfile.enter();
            throw new RaiseException(context, context.getCoreExceptions().frozenError(this, null));
        }
        tainted = true;
    }

    @ExportMessage
    protected void untaint(
            @CachedLibrary("this") RubyLibrary rubyLibrary,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached BranchProfile errorProfile) {
        // Untainting a string that is not tainted returns before the frozen check, so it never
        // raises.
        if (!tainted) {
            return;
        }
        if (frozen) {
            errorProfile.enter();
            throw new RaiseException(context, context.getCoreExceptions().frozenError(this, null));
        }
        tainted = false;
    }
    // endregion

}

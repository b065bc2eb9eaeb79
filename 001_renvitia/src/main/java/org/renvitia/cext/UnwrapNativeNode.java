/*
 * Maps a raw handle number from native code to the Ruby value it stands for. The four fixed
 * handles become false, true, NotProvided and nil. A tagged long carries its Integer inside the
 * handle. A tagged object handle is looked up in the handle map of the context's
 * ValueWrapperManager, and anything else raises a RuntimeError.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;

/**
 * The Ruby value of a handle.
 */
@GenerateUncached
@ImportStatic(ValueWrapperManager.class)
public abstract class UnwrapNativeNode extends RubyBaseNode {

    public static UnwrapNativeNode create() {
        return UnwrapNodeGen.UnwrapNativeNodeGen.create();
    }

    public abstract Object execute(long handle);

    /**
     * The fixed handles are declared before the tag checks, so they are matched by equality first.
     */
    @Specialization(guards = "handle == FALSE_HANDLE")
    protected boolean unwrapFalse(long handle) {
        return false;
    }

    @Specialization(guards = "handle == TRUE_HANDLE")
    protected boolean unwrapTrue(long handle) {
        return true;
    }

    @Specialization(guards = "handle == UNDEF_HANDLE")
    protected NotProvided unwrapUndef(long handle) {
        return NotProvided.INSTANCE;
    }

    @Specialization(guards = "handle == NIL_HANDLE")
    protected Object unwrapNil(long handle) {
        return nil;
    }

    @Specialization(guards = "isTaggedLong(handle)")
    protected Object unwrapTaggedLong(long handle) {
        final long value = ValueWrapperManager.untagLong(handle);
        // Values that fit in 32 bits come back as int, others as long; for example, an untagged 5
        // gives the int 5.
        return RubyGuards.fitsInInteger(value) ? (Object) (int) value : (Object) value;
    }

    @Specialization(guards = "isTaggedObject(handle)")
    protected Object unwrapTaggedObject(long handle,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached BranchProfile noHandleProfile) {
        final ValueWrapper wrapper = ValueWrapperManager.get(context).getWrapperFromHandleMap(handle);
        // The map has no entry for a handle that is no longer held, so the handle is reported as
        // dead instead of returning null.
        if (wrapper == null) {
            noHandleProfile.enter();
            throw new RaiseException(context, context.getCoreExceptions().runtimeError(
                    "dead VALUE handle 0x" + Long.toHexString(handle), this));
        }
        return wrapper.getObject();
    }

    @Fallback
    protected Object unWrapUnexpectedHandle(long handle) {
        throw new RaiseException(getContext(), coreExceptions().runtimeError(
                "not a VALUE handle: 0x" + Long.toHexString(handle), this));
    }

}

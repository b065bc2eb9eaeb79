/*
 * Exposes a Ruby value to native code as an interop pointer object. The handle starts as
 * UNSET_HANDLE for values that have none yet. toNative asks AllocateHandleNode to assign one,
 * which is stored back through setHandle. From then on isPointer reports true and asPointer
 * returns it. The wrapped object never changes.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.core.MarkingServiceNodes.KeepAliveNode;
import org.renvitia.cext.ValueWrapperManager.AllocateHandleNode;

/**
 * A Ruby value as a C extension sees it: a VALUE, which is a pointer-sized handle. Fixed values and
 * small Integers have their handle from the start; any other value gets one from the handle table
 * when native code first needs it as a pointer (toNative).
 */
@ExportLibrary(InteropLibrary.class)
public final class ValueWrapper implements TruffleObject {

    private final Object object;
    /**
     * Volatile, so a handle stored by setHandle after construction is seen by readers on any
     * thread.
     */
    private volatile long handle;

    public ValueWrapper(Object object, long handle) {
        this.object = object;
        this.handle = handle;
    }

    public Object getObject() {
        return object;
    }

    public long getHandle() {
        return handle;
    }

    /**
     * Package-private, so only code in this package, such as handle allocation, can assign the
     * handle.
     */
    void setHandle(long handle) {
        this.handle = handle;
    }

    @ExportMessage
    public boolean hasLanguage() {
        return true;
    }

    @ExportMessage
    public Class<? extends TruffleLanguage<?>> getLanguage() {
        return RubyLanguage.class;
    }

    @TruffleBoundary
    @ExportMessage
    public String toDisplayString(boolean allowSideEffects) {
        return "VALUE: " + object;
    }

    @ExportMessage
    public boolean isPointer() {
        return handle != ValueWrapperManager.UNSET_HANDLE;
    }

    @ExportMessage
    public static void toNative(ValueWrapper wrapper,
            @Cached AllocateHandleNode createNativeHandleNode,
            @Cached BranchProfile createHandleProfile) {
        // Does nothing if a handle is already set, so repeated toNative calls keep the first
        // handle.
        if (wrapper.handle == ValueWrapperManager.UNSET_HANDLE) {
            createHandleProfile.enter();
            createNativeHandleNode.execute(wrapper);
        }
    }

    /**
     * The handle, once toNative has given one. An object's handle stays valid for the extension call
     * only while something holds the object, so the wrapper is kept alive until the call returns.
     */
    @ExportMessage
    public static long asPointer(ValueWrapper wrapper,
            @Cached KeepAliveNode keepAliveNode,
            @Cached BranchProfile taggedObjectProfile) {
        final long handle = wrapper.handle;
        // Only object handles depend on the handle map. Fixed and tagged-long handles encode their
        // value and need no keep-alive.
        if (ValueWrapperManager.isTaggedObject(handle)) {
            taggedObjectProfile.enter();
            keepAliveNode.execute(wrapper);
        }
        return handle;
    }

}

/*
 * Converts whatever native code passes back as a VALUE into a Ruby value. A ValueWrapper is read
 * directly. A long is treated as a handle and handed to UnwrapNativeNode. Any other interop object
 * that reports a pointer is first turned into a long through InteropLibrary.asPointer. The nested
 * NativeToWrapperNode and ToWrapperNode follow the same routes but stop at the ValueWrapper
 * instead of its object, returning the shared fixed wrappers for false, true, undef and nil.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;

/**
 * The Ruby value of a VALUE that native code hands back: a wrapper, a handle, or a pointer object.
 */
@GenerateUncached
@ImportStatic(ValueWrapperManager.class)
public abstract class UnwrapNode extends RubyBaseNode {

    public static UnwrapNode create() {
        return UnwrapNodeGen.create();
    }

    public abstract Object execute(Object value);

    @Specialization(guards = "!isTaggedLong(value.getHandle())")
    protected Object unwrapValueObject(ValueWrapper value) {
        return value.getObject();
    }

    /**
     * A wrapper whose handle is a tagged long is decoded from the handle rather than from
     * getObject, and narrowed to int when it fits, as UnwrapNativeNode does.
     */
    @Specialization(guards = "isTaggedLong(value.getHandle())")
    protected Object unwrapValueTaggedLong(ValueWrapper value) {
        final long untagged = ValueWrapperManager.untagLong(value.getHandle());
        return RubyGuards.fitsInInteger(untagged) ? (Object) (int) untagged : (Object) untagged;
    }

    @Specialization
    protected Object longToWrapper(long value,
            @Cached UnwrapNativeNode nativeNode) {
        return nativeNode.execute(value);
    }

    /**
     * Excludes ValueWrapper so that wrappers stay on the two specializations above. The library
     * cache holds up to DISPATCH_CACHE receiver kinds.
     */
    @Specialization(guards = { "!isWrapper(value)", "values.isPointer(value)" }, limit = "getCacheLimit()")
    protected Object unwrapGeneric(Object value,
            @CachedLibrary("value") InteropLibrary values,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached UnwrapNativeNode nativeNode,
            @Cached BranchProfile unsupportedProfile) {
        return nativeNode.execute(asPointer(context, value, values, unsupportedProfile, this));
    }

    /**
     * Read from the language options, this bounds how many receiver kinds unwrapGeneric caches.
     */
    protected int getCacheLimit() {
        return getLanguage().options.DISPATCH_CACHE;
    }

    /**
     * Shared by UnwrapNode and ToWrapperNode. An object that reports being a pointer but refuses
     * asPointer raises an ArgumentError carrying the interop message.
     */
    static long asPointer(RubyContext context, Object value, InteropLibrary values, BranchProfile unsupportedProfile,
            RubyBaseNode node) {
        try {
            return values.asPointer(value);
        } catch (UnsupportedMessageException e) {
            unsupportedProfile.enter();
            throw new RaiseException(context, context.getCoreExceptions().argumentError(e.getMessage(), node));
        }
    }

    /**
     * The wrapper of a handle, or null for a handle of an object that is gone.
     */
    @GenerateUncached
    @ImportStatic(ValueWrapperManager.class)
    public abstract static class NativeToWrapperNode extends RubyBaseNode {

        public static NativeToWrapperNode create() {
            return UnwrapNodeGen.NativeToWrapperNodeGen.create();
        }

        public abstract ValueWrapper execute(long handle);

        @Specialization(guards = "handle == FALSE_HANDLE")
        protected ValueWrapper unwrapFalse(long handle) {
            return ValueWrapperManager.FALSE_WRAPPER;
        }

        @Specialization(guards = "handle == TRUE_HANDLE")
        protected ValueWrapper unwrapTrue(long handle) {
            return ValueWrapperManager.TRUE_WRAPPER;
        }

        @Specialization(guards = "handle == UNDEF_HANDLE")
        protected ValueWrapper unwrapUndef(long handle) {
            return ValueWrapperManager.UNDEF_WRAPPER;
        }

        @Specialization(guards = "handle == NIL_HANDLE")
        protected ValueWrapper unwrapNil(long handle) {
            return ValueWrapperManager.NIL_WRAPPER;
        }

        @Specialization(guards = "isTaggedLong(handle)")
        protected ValueWrapper unwrapTaggedLong(long handle) {
            // Builds a new wrapper on each call, holding the untagged long as its object together
            // with the original handle. Two calls for the same handle give distinct wrapper
            // objects, and the value is not narrowed to int.
            return new ValueWrapper(ValueWrapperManager.untagLong(handle), handle);
        }

        @Specialization(guards = "isTaggedObject(handle)")
        protected ValueWrapper unwrapTaggedObject(long handle,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            // Unlike UnwrapNativeNode, this returns null for a handle missing from the map, so
            // callers must handle null rather than expect an exception.
            return ValueWrapperManager.get(context).getWrapperFromHandleMap(handle);
        }

        /**
         * Any handle that is neither fixed nor tagged raises a RuntimeError showing it in hex.
         */
        @Fallback
        protected ValueWrapper unWrapUnexpectedHandle(long handle) {
            throw new RaiseException(getContext(), coreExceptions().runtimeError(
                    "not a VALUE handle: 0x" + Long.toHexString(handle), this));
        }

    }

    /**
     * The wrapper of a VALUE, as marking needs it.
     */
    @ImportStatic(ValueWrapperManager.class)
    public abstract static class ToWrapperNode extends RubyContextNode {

        public static ToWrapperNode create() {
            return UnwrapNodeGen.ToWrapperNodeGen.create();
        }

        public abstract ValueWrapper execute(Object value);

        @Specialization
        protected ValueWrapper wrappedValueWrapper(ValueWrapper value) {
            return value;
        }

        @Specialization
        protected ValueWrapper longToWrapper(long value,
                @Cached NativeToWrapperNode nativeToWrapperNode) {
            return nativeToWrapperNode.execute(value);
        }

        /**
         * Same pointer path as unwrapGeneric, but it resolves to the wrapper, so a dead object
         * handle gives null here.
         */
        @Specialization(guards = { "!isWrapper(value)", "values.isPointer(value)" }, limit = "getCacheLimit()")
        protected ValueWrapper genericToWrapper(Object value,
                @CachedLibrary("value") InteropLibrary values,
                @Cached NativeToWrapperNode nativeToWrapperNode,
                @Cached BranchProfile unsupportedProfile) {
            return nativeToWrapperNode.execute(asPointer(getContext(), value, values, unsupportedProfile, this));
        }

        protected int getCacheLimit() {
            return getLanguage().options.DISPATCH_CACHE;
        }

    }

}

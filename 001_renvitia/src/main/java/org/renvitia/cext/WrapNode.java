/*
 * Finds or makes the ValueWrapper that stands for a Ruby value in C, choosing by the value's type.
 * false, true, nil and undef get shared wrappers with fixed handles, and small Integers get a
 * wrapper that holds their tagged handle. Symbols and other immutable objects get the wrapper the
 * manager keeps, and Ruby objects get the wrapper stored in their hidden VALUE_WRAPPER property.
 * All other values get a fresh wrapper with no handle, which AllocateHandleNode fills in later.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.HiddenKey;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;

/**
 * The wrapper of a Ruby value, made once per object: an object keeps its wrapper, so its handle
 * stays the same while it lives.
 */
@GenerateUncached
@ImportStatic({ RubyGuards.class, ValueWrapperManager.class })
public abstract class WrapNode extends RubyBaseNode {

    /**
     * The hidden property of an object that holds its wrapper.
     */
    public static final HiddenKey VALUE_WRAPPER = new HiddenKey("value_wrapper");

    public static WrapNode create() {
        return WrapNodeGen.create();
    }

    public abstract ValueWrapper execute(Object value);

    @Specialization
    protected ValueWrapper wrapLong(long value,
            @Cached BranchProfile smallFixnumProfile,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // In this range the handle is computed at once: 5 gets handle 11, with nothing to allocate
        // or look up.
        if (value >= ValueWrapperManager.MIN_FIXNUM_VALUE && value <= ValueWrapperManager.MAX_FIXNUM_VALUE) {
            smallFixnumProfile.enter();
            return new ValueWrapper(value, ValueWrapperManager.taggedLong(value));
        }
        // A long outside the range gets a new wrapper on each call, so two wraps of it give two
        // wrappers and, once allocated, two handles.
        return new ValueWrapper(value, ValueWrapperManager.UNSET_HANDLE);
    }

    @Specialization
    protected ValueWrapper wrapDouble(double value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // Nothing stores a double's wrapper, so every wrap makes a new one.
        return new ValueWrapper(value, ValueWrapperManager.UNSET_HANDLE);
    }

    @Specialization
    protected ValueWrapper wrapBoolean(boolean value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return value ? ValueWrapperManager.TRUE_WRAPPER : ValueWrapperManager.FALSE_WRAPPER;
    }

    @Specialization
    protected ValueWrapper wrapUndef(NotProvided value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return ValueWrapperManager.UNDEF_WRAPPER;
    }

    @Specialization
    protected ValueWrapper wrapWrappedValue(ValueWrapper value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // A ValueWrapper passed here raises ArgumentError instead of being wrapped a second time.
        throw new RaiseException(context, context.getCoreExceptions().argumentError(
                "wrapping an already wrapped VALUE", this));
    }

    @Specialization
    protected ValueWrapper wrapNil(Nil value) {
        return ValueWrapperManager.NIL_WRAPPER;
    }

    // The guard leaves nil to wrapNil.
    @Specialization(guards = "!isNil(value)")
    protected ValueWrapper wrapImmutable(ImmutableRubyObject value,
            @Cached BranchProfile noHandleProfile) {
        final ValueWrapperManager manager = ValueWrapperManager.get(getContext());
        final ValueWrapper wrapper = manager.getImmutableWrapper(value);
        // The first wrap of a value creates its wrapper, and later wraps find it.
        if (wrapper == null) {
            noHandleProfile.enter();
            return manager.createImmutableWrapper(value);
        }
        return wrapper;
    }

    @Specialization(limit = "getDynamicObjectCacheLimit()")
    protected ValueWrapper wrapValue(RubyDynamicObject value,
            @CachedLibrary("value") DynamicObjectLibrary objectLibrary,
            @Cached BranchProfile noHandleProfile) {
        // The cached library reads the property quickly for up to INSTANCE_VARIABLE_CACHE object
        // shapes.
        final ValueWrapper wrapper = (ValueWrapper) objectLibrary.getOrDefault(value, VALUE_WRAPPER, null);
        if (wrapper == null) {
            noHandleProfile.enter();
            // Creation goes through the uncached, locked path below.
            return createWrapper(value);
        }
        return wrapper;
    }

    @Specialization(guards = "isForeignObject(value)")
    protected ValueWrapper wrapNonRubyObject(Object value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // Foreign values keep no wrapper, so each wrap makes a new one.
        return new ValueWrapper(value, ValueWrapperManager.UNSET_HANDLE);
    }

    @TruffleBoundary
    private static ValueWrapper createWrapper(RubyDynamicObject value) {
        final DynamicObjectLibrary objectLibrary = DynamicObjectLibrary.getUncached();
        // Reading the property again under the object's lock means that when two threads both saw
        // no wrapper, only one stores its wrapper. The other returns the stored one, so the object
        // keeps a single handle.
        synchronized (value) {
            ValueWrapper wrapper = (ValueWrapper) objectLibrary.getOrDefault(value, VALUE_WRAPPER, null);
            if (wrapper == null) {
                wrapper = new ValueWrapper(value, ValueWrapperManager.UNSET_HANDLE);
                // Storing the wrapper on the object makes it live as long as the object does.
                objectLibrary.put(value, VALUE_WRAPPER, wrapper);
            }
            return wrapper;
        }
    }

    protected int getDynamicObjectCacheLimit() {
        return getLanguage().options.INSTANCE_VARIABLE_CACHE;
    }

}

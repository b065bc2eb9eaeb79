/*
 * Answers the singleton class of any value, specialized on the value's type. true, false and nil
 * answer their own class from the core library, while int, long, double, bignum and symbol values
 * raise a TypeError through noSingletonClass. A class is answered from a per-class cache once its
 * singleton exists; until then the core library finds or makes it. Any other object has its
 * singleton made once per object identity, and it is frozen when the object is frozen. Each
 * identity cache holds at most getIdentityCacheLimit entries before the uncached forms replace it.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.library.RubyLibrary;

/**
 * The singleton class of a value, made if it has none; true, false and nil answer their class, and
 * numbers and symbols have none.
 */
@GenerateUncached
@ImportStatic(RubyGuards.class)
@NodeChild(value = "value", type = RubyNode.class)
public abstract class SingletonClassNode extends RubyNode {

    /**
     * Made with no child node, so callers pass the value to executeSingletonClass rather than have
     * the node evaluate it.
     */
    public static SingletonClassNode create() {
        return SingletonClassNodeGen.create(null);
    }

    public static SingletonClassNode getUncached() {
        return SingletonClassNodeGen.getUncached();
    }

    public abstract RubyClass executeSingletonClass(Object value);

    /**
     * The two boolean specializations split on the value, so a site that only ever sees true never
     * holds the false case.
     */
    @Specialization(guards = "value")
    protected RubyClass singletonClassTrue(boolean value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().trueClass;
    }

    @Specialization(guards = "!value")
    protected RubyClass singletonClassFalse(boolean value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().falseClass;
    }

    @Specialization
    protected RubyClass singletonClassNil(Nil value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().nilClass;
    }

    @Specialization
    protected RubyClass singletonClass(int value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return noSingletonClass(context);
    }

    @Specialization
    protected RubyClass singletonClass(long value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return noSingletonClass(context);
    }

    @Specialization
    protected RubyClass singletonClass(double value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return noSingletonClass(context);
    }

    @Specialization
    protected RubyClass singletonClassBignum(RubyBignum value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return noSingletonClass(context);
    }

    @Specialization
    protected RubyClass singletonClassSymbol(RubySymbol value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return noSingletonClass(context);
    }

    /**
     * Caches per class identity, but only once the class already has its own singleton. While
     * getSingletonClassOrNull answers null the guard fails, and the uncached form below, which
     * makes the singleton, is used instead.
     */
    @Specialization(
            guards = { "rubyClass == cachedClass", "cachedSingletonClass != null" },
            limit = "getIdentityCacheLimit()")
    protected RubyClass singletonClassClassCached(RubyClass rubyClass,
            @Cached("rubyClass") RubyClass cachedClass,
            @Cached("getSingletonClassOrNull(cachedClass)") RubyClass cachedSingletonClass) {
        return cachedSingletonClass;
    }

    /**
     * Once in use, this replaces every cached class entry, and the core library finds or makes the
     * singleton on each call.
     */
    @Specialization(replaces = "singletonClassClassCached")
    protected RubyClass singletonClassClassUncached(RubyClass rubyClass,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().getSingletonClass(rubyClass);
    }

    /**
     * Classes are excluded here and below, so they always take the class specializations. The
     * singleton is found or made once, when the entry is created, and is then returned as is for
     * that object.
     */
    @Specialization(
            guards = { "object == cachedObject", "!isRubyClass(cachedObject)" },
            limit = "getIdentityCacheLimit()")
    protected RubyClass singletonClassInstanceCached(RubyDynamicObject object,
            @Cached("object") RubyDynamicObject cachedObject,
            @Cached("getSingletonClassForInstance(object)") RubyClass cachedSingletonClass) {
        return cachedSingletonClass;
    }

    @Specialization(guards = "!isRubyClass(object)", replaces = "singletonClassInstanceCached")
    protected RubyClass singletonClassInstanceUncached(RubyDynamicObject object) {
        return getSingletonClassForInstance(object);
    }

    /**
     * Always throws; the RubyClass return type only lets each specialization return this call.
     */
    private RubyClass noSingletonClass(RubyContext context) {
        throw new RaiseException(context, context.getCoreExceptions().typeErrorCantDefineSingleton(this));
    }

    /**
     * The singleton class of a class if it has one already.
     */
    protected RubyClass getSingletonClassOrNull(RubyClass rubyClass) {
        // The metaclass counts only if it is a singleton attached to this very class; a singleton
        // attached to any other class gives null.
        final RubyClass metaClass = rubyClass.getMetaClass();
        return metaClass.isSingleton && metaClass.attached == rubyClass ? metaClass : null;
    }

    /**
     * Runs behind a TruffleBoundary, so compiled code calls it rather than inlining the core
     * library lookup and the uncached library.
     */
    @TruffleBoundary
    protected RubyClass getSingletonClassForInstance(RubyDynamicObject object) {
        final RubyClass singletonClass = getContext().getCoreLibrary().getSingletonClass(object);
        // The singleton class of a frozen object is frozen too.
        final RubyLibrary rubyLibrary = RubyLibrary.getUncached();
        // Freezes only when the singleton is not frozen yet, so repeated calls on a frozen object
        // leave it as it is.
        if (rubyLibrary.isFrozen(object) && !rubyLibrary.isFrozen(singletonClass)) {
            rubyLibrary.freeze(singletonClass);
        }
        return singletonClass;
    }

    /**
     * Bounds how many distinct classes or objects each identity cache keeps, read from the
     * IDENTITY_CACHE option.
     */
    protected int getIdentityCacheLimit() {
        return getLanguage().options.IDENTITY_CACHE;
    }

}

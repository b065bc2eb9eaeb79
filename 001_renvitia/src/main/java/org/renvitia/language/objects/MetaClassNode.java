/*
 * Maps a value to the class where method lookup begins. Primitive and fixed-kind values map to the
 * same core classes as in LogicalClassNode, so they never get a singleton class from this node.
 * For a RubyDynamicObject, a small identity cache is tried first for objects whose metaclass is a
 * singleton; otherwise the metaclass is read from each object. IsANode builds on this, which is
 * how is_a? sees modules added to a singleton class.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;

/**
 * The class that method lookup starts from: the singleton class if there is one.
 */
@GenerateUncached
public abstract class MetaClassNode extends RubyBaseNode {

    public static MetaClassNode create() {
        return MetaClassNodeGen.create();
    }

    public static MetaClassNode getUncached() {
        return MetaClassNodeGen.getUncached();
    }

    public abstract RubyClass execute(Object value);

    @Specialization(guards = "value")
    protected RubyClass metaClassTrue(boolean value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().trueClass;
    }

    @Specialization(guards = "!value")
    protected RubyClass metaClassFalse(boolean value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().falseClass;
    }

    @Specialization
    protected RubyClass metaClassInt(int value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().integerClass;
    }

    @Specialization
    protected RubyClass metaClassLong(long value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().integerClass;
    }

    @Specialization
    protected RubyClass metaClassBignum(RubyBignum value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().integerClass;
    }

    @Specialization
    protected RubyClass metaClassDouble(double value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().floatClass;
    }

    @Specialization
    protected RubyClass metaClassNil(Nil value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().nilClass;
    }

    @Specialization
    protected RubyClass metaClassSymbol(RubySymbol value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().symbolClass;
    }

    /**
     * Identity cache: one entry per distinct object, up to getIdentityCacheLimit entries, each
     * holding the object and the metaclass read on first use. The isSingleton guard is checked on
     * that cached class, so an object whose metaclass is an ordinary class is never cached and
     * goes to metaClassObject instead. For a cached object, the class is a constant in compiled
     * code.
     */
    @Specialization(
            guards = { "object == cachedObject", "metaClass.isSingleton" },
            limit = "getIdentityCacheLimit()")
    protected RubyClass singletonClassCached(RubyDynamicObject object,
            @Cached("object") RubyDynamicObject cachedObject,
            @Cached("object.getMetaClass()") RubyClass metaClass) {
        return metaClass;
    }

    /**
     * Once this specialization is taken, replaces removes the identity cache and every later
     * object is read directly, so a call site that sees many objects stops adding entries.
     */
    @Specialization(replaces = "singletonClassCached")
    protected RubyClass metaClassObject(RubyDynamicObject object) {
        return object.getMetaClass();
    }

    @Specialization(guards = "isForeignObject(object)")
    protected RubyClass metaClassForeign(Object object,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().truffleInteropForeignClass;
    }

    protected static boolean isForeignObject(Object object) {
        return RubyGuards.isForeignObject(object);
    }

    /**
     * The limit is read from the options of the current language rather than from a field of this
     * node.
     */
    protected int getIdentityCacheLimit() {
        return RubyLanguage.getCurrentLanguage().options.IDENTITY_CACHE;
    }

}

/*
 * Maps each value to its class by Java type. Booleans are split by value, int, long and RubyBignum
 * all map to integerClass, and double, Nil, symbols and foreign values each get a fixed class from
 * the context's core library. Only a RubyDynamicObject is asked for its class.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.dsl.CachedContext;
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
 * The class of a value, never a singleton class: what Kernel#class answers.
 */
@GenerateUncached
public abstract class LogicalClassNode extends RubyBaseNode {

    public static LogicalClassNode create() {
        return LogicalClassNodeGen.create();
    }

    public static LogicalClassNode getUncached() {
        return LogicalClassNodeGen.getUncached();
    }

    public abstract RubyClass executeLogicalClass(Object value);

    /**
     * The guard splits booleans on the value itself, so true and false each get a specialization
     * that returns a constant.
     */
    @Specialization(guards = "value")
    protected RubyClass logicalClassTrue(boolean value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().trueClass;
    }

    @Specialization(guards = "!value")
    protected RubyClass logicalClassFalse(boolean value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().falseClass;
    }

    /**
     * int, long and RubyBignum are three Java forms of one Ruby Integer, so all three answer
     * integerClass; for example, 5 as an int and 2^70 as a RubyBignum both give Integer.
     */
    @Specialization
    protected RubyClass logicalClassInt(int value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().integerClass;
    }

    @Specialization
    protected RubyClass logicalClassLong(long value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().integerClass;
    }

    @Specialization
    protected RubyClass logicalClassRubyBignum(RubyBignum value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().integerClass;
    }

    @Specialization
    protected RubyClass logicalClassDouble(double value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().floatClass;
    }

    @Specialization
    protected RubyClass logicalClassNil(Nil value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().nilClass;
    }

    @Specialization
    protected RubyClass logicalClassSymbol(RubySymbol value,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().symbolClass;
    }

    /**
     * Unlike MetaClassNode, this reads getLogicalClass, so an object that has been given a
     * singleton class still reports the class it was made from.
     */
    @Specialization
    protected RubyClass logicalClassObject(RubyDynamicObject object) {
        return object.getLogicalClass();
    }

    /**
     * All foreign values share one class; the guard keeps Ruby values out of this branch.
     */
    @Specialization(guards = "isForeignObject(object)")
    protected RubyClass logicalClassForeign(Object object,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().truffleInteropForeignClass;
    }

    protected static boolean isForeignObject(Object object) {
        return RubyGuards.isForeignObject(object);
    }

}

/*
 * Wraps an argument read so the compiler can treat it as a constant, or as an exact Java class,
 * while calls keep passing the same one. Each specialization caches a single value or class, and
 * the DSL tries them in order. Because unprofiled replaces them all, once a value fits no cache
 * the node returns its input unchanged from then on.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.dsl.TypeSystemReference;

import org.renvitia.language.NoImplicitCastsToLong;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * Reads an argument through its child and profiles it: a constant value, or the Java class, while
 * calls keep giving the same.
 */
@TypeSystemReference(NoImplicitCastsToLong.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ProfileArgumentNode extends RubyContextSourceNode {

    public static ProfileArgumentNode create(RubyNode child) {
        return ProfileArgumentNodeGen.create(child);
    }

    protected abstract RubyNode getChild();

    @Specialization(guards = "value == cachedValue", limit = "1")
    protected Object cacheBoolean(boolean value,
            @Cached("value") boolean cachedValue) {
        return cachedValue;
    }

    @Specialization(guards = "value == cachedValue", limit = "1")
    protected Object cacheInt(int value,
            @Cached("value") int cachedValue) {
        return cachedValue;
    }

    @Specialization(guards = "value == cachedValue", limit = "1")
    protected Object cacheLong(long value,
            @Cached("value") long cachedValue) {
        return cachedValue;
    }

    /**
     * Uses bit equality instead of ==, so a cached 0.0 never serves -0.0, and a cached NaN still
     * matches NaN, which == never would.
     */
    @Specialization(guards = "exactCompare(value, cachedValue)", limit = "1")
    protected Object cacheDouble(double value,
            @Cached("value") double cachedValue) {
        return cachedValue;
    }

    /**
     * Classes that RubyGuards.isPrimitiveClass accepts are left to the value caches above, so this
     * case profiles only other classes.
     */
    @Specialization(
            guards = { "value.getClass() == cachedClass", "!isPrimitiveClass(cachedClass)" },
            limit = "1")
    protected Object cacheClass(Object value,
            @Cached("value.getClass()") Class<?> cachedClass) {
        // castExact tells the compiler the exact class, so later type checks on the result can
        // fold away.
        return CompilerDirectives.castExact(value, cachedClass);
    }

    @Specialization(replaces = { "cacheBoolean", "cacheInt", "cacheLong", "cacheDouble", "cacheClass" })
    protected Object unprofiled(Object value) {
        return value;
    }

    /**
     * Equal as bits: 0.0 and -0.0 differ, NaN equals itself.
     */
    public static boolean exactCompare(double a, double b) {
        return Double.doubleToRawLongBits(a) == Double.doubleToRawLongBits(b);
    }

    protected static boolean isPrimitiveClass(Class<?> clazz) {
        return RubyGuards.isPrimitiveClass(clazz);
    }

}

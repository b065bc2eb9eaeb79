/*
 * Maps any value to a Java boolean by Ruby truth. Nil gives false, a Java boolean gives itself,
 * and ints, longs, doubles, Symbols, Bignums and Ruby objects all give true. Values from other
 * languages go through InteropLibrary, where a null is false and a boolean gives its own value.
 * Callers either build the node around a child and call executeBoolean, or use create or the
 * uncached instance and pass the value to executeToBoolean.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * The truth of a value: only nil and false are false.
 */
@GenerateUncached
@ImportStatic(RubyGuards.class)
@NodeChild(value = "value", type = RubyNode.class)
public abstract class BooleanCastNode extends RubyBaseNode {

    public static BooleanCastNode create() {
        // No child node is given, so this instance gets its value only through
        // executeToBoolean(Object).
        return BooleanCastNodeGen.create(null);
    }

    public static BooleanCastNode getUncached() {
        // The uncached variant from @GenerateUncached serves callers outside a node tree and keeps
        // no specialization state.
        return BooleanCastNodeGen.getUncached();
    }

    public abstract boolean executeToBoolean(Object value);

    public abstract boolean executeBoolean(VirtualFrame frame);

    @Specialization
    protected boolean doNil(Nil nil) {
        return false;
    }

    @Specialization
    protected boolean doBoolean(boolean value) {
        return value;
    }

    @Specialization
    protected boolean doInt(int value) {
        return true;
    }

    @Specialization
    protected boolean doLong(long value) {
        return true;
    }

    @Specialization
    protected boolean doFloat(double value) {
        return true;
    }

    @Specialization
    protected boolean doBasicObject(RubyDynamicObject object) {
        return true;
    }

    @Specialization
    protected boolean doSymbol(RubySymbol value) {
        return true;
    }

    @Specialization
    protected boolean doBignum(RubyBignum value) {
        return true;
    }

    /**
     * Only values that isForeignObject accepts reach this case. Up to getCacheLimit() receivers
     * each get their own cached InteropLibrary. The profiles let compiled code drop branches that
     * were never taken.
     */
    @Specialization(guards = "isForeignObject(object)", limit = "getCacheLimit()")
    protected boolean doForeignObject(Object object,
            @CachedLibrary("object") InteropLibrary objects,
            @Cached ConditionProfile isNullProfile,
            @Cached ConditionProfile isBooleanProfile,
            @Cached BranchProfile failed) {
        // A foreign null is checked before the boolean test, so it counts as false even though it
        // is not a Ruby nil.
        if (isNullProfile.profile(objects.isNull(object))) {
            return false;
        } else if (isBooleanProfile.profile(objects.isBoolean(object))) {
            try {
                return objects.asBoolean(object);
            } catch (UnsupportedMessageException e) {
                failed.enter();
                // The object said it is a boolean: one that then refuses is taken as true.
                return true;
            }
        } else {
            // Any other foreign value, such as a number or an object, counts as true.
            return true;
        }
    }

    protected int getCacheLimit() {
        // The limit is read from the language options, so every node of this kind shares one
        // limit.
        return getLanguage().options.DEFAULT_CACHE;
    }

}

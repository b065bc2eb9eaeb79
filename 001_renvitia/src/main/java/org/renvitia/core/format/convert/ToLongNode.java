/*
 * Gives a long for pack's integer directives. Fixnums widen, Bignums keep their low 64 bits, and
 * true, false and nil raise. Any other object is converted with to_int, and the result goes
 * through a second node that refuses to convert again.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.format.FormatGuards;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.NoImplicitConversionException;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The value as a long, for the integer directives of pack: a Bignum gives its low 64 bits, other
 * objects are converted with to_int (once; errorIfNeedsConversion is set on the node that checks
 * the converted value).
 */
@NodeChild("value")
@ImportStatic({ FormatGuards.class, RubyGuards.class })
public abstract class ToLongNode extends FormatNode {

    // When this is true, a non-Integer raises instead of being converted. The nested redo node
    // uses this to stop a to_int that returns another non-Integer from being converted forever.
    protected final boolean errorIfNeedsConversion;

    public static ToLongNode create(boolean errorIfNeedsConversion) {
        // The null is the value child, which is left empty for nodes run only through
        // executeToLong.
        return ToLongNodeGen.create(errorIfNeedsConversion, null);
    }

    public ToLongNode(boolean errorIfNeedsConversion) {
        this.errorIfNeedsConversion = errorIfNeedsConversion;
    }

    public abstract long executeToLong(VirtualFrame frame, Object value);

    @Specialization
    protected long toLong(boolean object) {
        throw new NoImplicitConversionException(object, "Integer");
    }

    @Specialization
    protected long toLong(int value) {
        return value;
    }

    @Specialization
    protected long toLong(long value) {
        return value;
    }

    @Specialization
    protected long toLong(RubyBignum object) {
        // longValue keeps only the low 64 bits, so 2^64 + 5 gives 5. This is how pack wraps
        // oversized values.
        return bignumToLong(object);
    }

    @Specialization
    protected long toLongNil(Nil nil) {
        throw new NoImplicitConversionException(nil, "Integer");
    }

    // The guards exclude every type with its own specialization, so only unconverted objects reach
    // here, and they are refused.
    @Specialization(guards = { "errorIfNeedsConversion", "!isBoolean(object)", "!isRubyInteger(object)", "!isNil(object)" })
    protected long toLong(VirtualFrame frame, Object object) {
        throw new NoImplicitConversionException(object, "Integer");
    }

    @Specialization(guards = { "!errorIfNeedsConversion", "!isBoolean(object)", "!isRubyInteger(object)", "!isNil(object)" })
    protected long toLong(VirtualFrame frame, Object object,
            @Cached("create(PRIVATE_RETURN_MISSING)") DispatchNode toIntNode,
            @Cached("create(true)") ToLongNode redoNode,
            @Cached BranchProfile noConversionAvailable) {
        // to_int can be private and still be called. When it is absent, the missing marker comes
        // back and the branch profile records that rare path.
        final Object value = toIntNode.call(object, "to_int");
        if (value == DispatchNode.MISSING) {
            noConversionAvailable.enter();
            throw new NoImplicitConversionException(object, "Integer");
        }
        // The redo node was created with true, so a to_int returning a String, for example, raises
        // rather than being converted again.
        return redoNode.executeToLong(frame, value);
    }

    @TruffleBoundary
    private static long bignumToLong(RubyBignum value) {
        return value.value.longValue();
    }

}

/*
 * Converts between Ruby values and their object ids in both directions. The low bit separates
 * Integer ids, which are odd, from all others, which are even, and bit length separates the two
 * Bignum forms. Fixed values and immutable objects need no per-context state, while objects get
 * their ids through the context's ObjectSpaceManager.
 */
package org.renvitia.language.objects;

import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.object.DynamicObjectLibrary;

import org.renvitia.RubyContext;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyDynamicObject;

/**
 * The object ids and how an id leads back to its value.
 *
 * <ul>
 * <li>false 0, true 2, nil 4;</li>
 * <li>an Integer n: 2n + 1, a long while that fits ({@link #isSmallFixnum}), else a Bignum;</li>
 * <li>a Float: an even Bignum of 66 bits holding the bits of the double;</li>
 * <li>a RubyDynamicObject: a multiple of 8 from 8, given on the first request, kept in the hidden field
 * {@link RubyDynamicObject#OBJECT_ID} and registered with the ObjectSpaceManager for _id2ref;</li>
 * <li>an ImmutableRubyObject: 8k + 4 from 12, which the object keeps once given.</li>
 * </ul>
 */
public abstract class ObjectIDOperations {

    public static final long FALSE = 0;
    public static final long TRUE = 2;
    public static final long NIL = 4;

    public static final long FIRST_OBJECT_ID = 8;
    public static final long OBJECT_ID_INCREMENT = 8;
    private static final long FIRST_IMMUTABLE_OBJECT_ID = 12;

    /**
     * With n in [-2^62, 2^62 - 1], 2n + 1 lies in [-2^63 + 1, 2^63 - 1], so the id always fits in
     * a long.
     */
    private static final long SMALL_FIXNUM_MIN = Long.MIN_VALUE / 2;
    private static final long SMALL_FIXNUM_MAX = (Long.MAX_VALUE - 1) / 2;

    private static final BigInteger FLOAT_ID_BASE = BigInteger.ONE.shiftLeft(64);

    /**
     * Immutable objects are shared by the contexts of the language, so their ids come from one counter.
     */
    private static final AtomicLong nextImmutableObjectID = new AtomicLong(FIRST_IMMUTABLE_OBJECT_ID);

    // region Integers
    public static boolean isSmallFixnum(long fixnum) {
        return fixnum >= SMALL_FIXNUM_MIN && fixnum <= SMALL_FIXNUM_MAX;
    }

    public static long smallFixnumToID(long fixnum) {
        assert isSmallFixnum(fixnum);
        return fixnum * 2 + 1;
    }

    /**
     * Throws ArithmeticException instead of wrapping when 2n + 1 leaves the long range, so a
     * caller can catch it and use largeFixnumToID.
     */
    public static long smallFixnumToIDOverflow(long fixnum) throws ArithmeticException {
        return Math.addExact(Math.multiplyExact(fixnum, 2), 1);
    }

    @TruffleBoundary
    public static RubyBignum largeFixnumToID(long fixnum) {
        assert !isSmallFixnum(fixnum);
        return new RubyBignum(BigInteger.valueOf(fixnum).shiftLeft(1).add(BigInteger.ONE));
    }

    public static boolean isSmallFixnumID(long id) {
        return (id & 1) != 0;
    }

    /**
     * The arithmetic shift undoes 2n + 1 for negative values too: id 11 gives 5, and id -5 gives
     * -3.
     */
    public static long toFixnum(long id) {
        return id >> 1;
    }

    @TruffleBoundary
    public static boolean isLargeFixnumID(BigInteger id) {
        // The ids of large fixnums are odd and at most 64 bits long; for example, 2^62 gives 2^63
        // + 1, which is 64 bits.
        return id.testBit(0) && id.bitLength() <= Long.SIZE;
    }

    @TruffleBoundary
    public static long toFixnum(BigInteger id) {
        return id.shiftRight(1).longValueExact();
    }
    // endregion

    // region Floats
    @TruffleBoundary
    public static RubyBignum floatToID(double value) {
        final long bits = Double.doubleToRawLongBits(value);
        // Masking with 2^64 - 1 reads the bits as unsigned, so a negative double never gives a
        // negative id. Adding 2^64 then sets bit 64, so the doubled result is always even and 66
        // bits long. Example: 0.0 has bits 0 and id 2^65.
        final BigInteger unsignedBits = BigInteger.valueOf(bits).and(FLOAT_ID_BASE.subtract(BigInteger.ONE));
        return new RubyBignum(FLOAT_ID_BASE.add(unsignedBits).shiftLeft(1));
    }

    @TruffleBoundary
    public static boolean isFloatID(BigInteger id) {
        return !id.testBit(0) && id.bitLength() == Long.SIZE + 2;
    }

    @TruffleBoundary
    public static double toFloat(BigInteger id) {
        // longValue keeps only the low 64 bits after the shift, which drops the added 2^64 and
        // leaves the raw double bits.
        return Double.longBitsToDouble(id.shiftRight(1).longValue());
    }
    // endregion

    // region Objects
    /**
     * Any even id but those of false, true and nil may name an object.
     */
    public static boolean isBasicObjectID(long id) {
        return (id & 1) == 0 && id != FALSE && id != TRUE && id != NIL;
    }

    /**
     * The id of the object, given now if it has none yet.
     */
    @TruffleBoundary
    public static long getObjectID(RubyContext context, RubyDynamicObject object) {
        final DynamicObjectLibrary objectLibrary = DynamicObjectLibrary.getUncached();
        // Locking the object makes the check and the assignment a single step, so two threads
        // asking at once get the same id.
        synchronized (object) {
            // A missing field reads as 0, which is false's id, so 0 is taken to mean that no id
            // has been given yet.
            final long id = (long) objectLibrary.getOrDefault(object, RubyDynamicObject.OBJECT_ID, 0L);
            if (id != 0L) {
                return id;
            }
            final long newID = context.getObjectSpaceManager().registerObjectID(object);
            objectLibrary.put(object, RubyDynamicObject.OBJECT_ID, newID);
            return newID;
        }
    }

    public static long nextImmutableObjectID() {
        // getAndAdd answers the value from before the add, so successive calls give 12, 20, 28 and
        // so on.
        return nextImmutableObjectID.getAndAdd(OBJECT_ID_INCREMENT);
    }
    // endregion

}

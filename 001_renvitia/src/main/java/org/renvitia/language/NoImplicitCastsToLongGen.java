package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

/**
 * Implicit casts for the type system. Integer targets accept Short, Integer and Byte, and double
 * targets accept Float and Double. Long is never an accepted source, so a Long value fails every
 * check here.
 */
@GeneratedBy(NoImplicitCastsToLong.class)
public final class NoImplicitCastsToLongGen extends NoImplicitCastsToLong {

    @Deprecated public static final NoImplicitCastsToLongGen NO_IMPLICIT_CASTS_TO_LONG = new NoImplicitCastsToLongGen();

    protected NoImplicitCastsToLongGen() {
    }

    /**
     * Casts the value using the implicit casts enabled in the given state, or throws
     * {@link UnexpectedResultException}.
     */
    public static int expectImplicitInteger(int primExecute, Object value) throws UnexpectedResultException {
        // Only casts whose bit is set in primExecute are tried. Integer bits are 0b1 Short, 0b10
        // Integer, 0b100 Byte. For example, a state of 0b10 with a Short value throws.
        if ((primExecute & 0b1) != 0 /* is-active */ && value instanceof Short) {
            return NoImplicitCastsToLong.promoteToInt((short) value);
        } else if ((primExecute & 0b10) != 0 /* is-active */ && value instanceof Integer) {
            return (int) value;
        } else if ((primExecute & 0b100) != 0 /* is-active */ && value instanceof Byte) {
            return NoImplicitCastsToLong.promoteToInt((byte) value);
        }
        // The exception carries the value so the caller can continue with it on a more general
        // path.
        throw new UnexpectedResultException(value);
    }

    /**
     * Returns true if the given value is expected.
     */
    public static boolean isImplicitInteger(int primExecute, Object value) {
        if (((primExecute & 0b1) != 0 /* is-active */ && value instanceof Short) || ((primExecute & 0b10) != 0 /* is-active */ && value instanceof Integer) || ((primExecute & 0b100) != 0 /* is-active */ && value instanceof Byte)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if any implicit cast accepts the given value.
     */
    public static boolean isImplicitInteger(Object value) {
        // Ignores any state: true for all three boxed types and false for null.
        return value instanceof Short || value instanceof Integer || value instanceof Byte;
    }

    /**
     * Casts a value to its implicit target type using the casts enabled in the given state.
     */
    public static int asImplicitInteger(int primExecute, Object value) {
        if ((primExecute & 0b1) != 0 /* is-active */ && value instanceof Short) {
            return NoImplicitCastsToLong.promoteToInt((short) value);
        } else if ((primExecute & 0b10) != 0 /* is-active */ && value instanceof Integer) {
            return (int) value;
        } else if ((primExecute & 0b100) != 0 /* is-active */ && value instanceof Byte) {
            return NoImplicitCastsToLong.promoteToInt((byte) value);
        }
        // Invalidate before throwing so that this failing path is not kept in compiled code.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal implicit source type.");
    }

    /**
     * Casts a value to its implicit target type.
     *
     * @see #isImplicitInteger(Object)
     */
    public static int asImplicitInteger(Object value) {
        if (value instanceof Short) {
            return NoImplicitCastsToLong.promoteToInt((short) value);
        } else if (value instanceof Integer) {
            return (int) value;
        } else if (value instanceof Byte) {
            return NoImplicitCastsToLong.promoteToInt((byte) value);
        }
        // Null or any other type ends here, because instanceof is false for null.
        throw new IllegalArgumentException("Illegal implicit source type.");
    }

    /**
     * Returns the state bit of the implicit cast that accepts the value, or 0.
     */
    public static int specializeImplicitInteger(Object value) {
        // The returned bit matches the layout tested above, so callers can OR it into their state.
        // 0 means no implicit cast applies, for example for a Long or for null.
        if (value instanceof Short) {
            return 0b1;
        } else if (value instanceof Integer) {
            return 0b10;
        } else if (value instanceof Byte) {
            return 0b100;
        }
        return 0;
    }

    /**
     * Casts the value using the implicit casts enabled in the given state, or throws
     * {@link UnexpectedResultException}.
     */
    public static double expectImplicitDouble(int primExecute, Object value) throws UnexpectedResultException {
        // Double bits are 0b1 Float and 0b10 Double. For example, a state of 0b1 with a Double
        // value throws.
        if ((primExecute & 0b1) != 0 /* is-active */ && value instanceof Float) {
            return NoImplicitCastsToLong.promoteToDouble((float) value);
        } else if ((primExecute & 0b10) != 0 /* is-active */ && value instanceof Double) {
            return (double) value;
        }
        throw new UnexpectedResultException(value);
    }

    /**
     * Returns true if the given value is expected.
     */
    public static boolean isImplicitDouble(int primExecute, Object value) {
        if (((primExecute & 0b1) != 0 /* is-active */ && value instanceof Float) || ((primExecute & 0b10) != 0 /* is-active */ && value instanceof Double)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if any implicit cast accepts the given value.
     */
    public static boolean isImplicitDouble(Object value) {
        return value instanceof Float || value instanceof Double;
    }

    /**
     * Casts a value to its implicit target type using the casts enabled in the given state.
     */
    public static double asImplicitDouble(int primExecute, Object value) {
        if ((primExecute & 0b1) != 0 /* is-active */ && value instanceof Float) {
            return NoImplicitCastsToLong.promoteToDouble((float) value);
        } else if ((primExecute & 0b10) != 0 /* is-active */ && value instanceof Double) {
            return (double) value;
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new IllegalArgumentException("Illegal implicit source type.");
    }

    /**
     * Casts a value to its implicit target type.
     *
     * @see #isImplicitDouble(Object)
     */
    public static double asImplicitDouble(Object value) {
        if (value instanceof Float) {
            return NoImplicitCastsToLong.promoteToDouble((float) value);
        } else if (value instanceof Double) {
            return (double) value;
        }
        throw new IllegalArgumentException("Illegal implicit source type.");
    }

    /**
     * Returns the state bit of the implicit cast that accepts the value, or 0.
     */
    public static int specializeImplicitDouble(Object value) {
        // Float gives 0b1 and Double gives 0b10. Anything else, including null, gives 0, which
        // matches no active case.
        if (value instanceof Float) {
            return 0b1;
        } else if (value instanceof Double) {
            return 0b10;
        }
        return 0;
    }

}

// CheckStyle: start generated
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

@GeneratedBy(RubyTypes.class)
public final class RubyTypesGen extends RubyTypes {

    /**
     * Shared instance; every method is static, so it is not needed to call them.
     */
    @Deprecated public static final RubyTypesGen RUBY_TYPES = new RubyTypesGen();

    protected RubyTypesGen() {
    }

    /**
     * Used where a node expected nil; any other value travels in the exception, so the caller can
     * respecialize with it.
     */
    public static Nil expectNil(Object value) throws UnexpectedResultException {
        if (RubyTypes.isNil(value)) {
            return RubyTypes.asNil(value);
        }
        throw new UnexpectedResultException(value);
    }

    /**
     * state is a bit set of the source types seen so far, numbered as in specializeImplicitLong:
     * 0b1 Short, 0b10 Long, 0b100 Integer, 0b1000 Byte. Only types whose bit is set are accepted.
     * For example, state 0b110 with Integer 5 gives 5L, while a Short throws
     * UnexpectedResultException.
     */
    public static long expectImplicitLong(int state, Object value) throws UnexpectedResultException {
        if ((state & 0b1) != 0 && value instanceof Short) {
            return promoteToLong((short) value);
        } else if ((state & 0b10) != 0 && value instanceof Long) {
            return (long) value;
        } else if ((state & 0b100) != 0 && value instanceof Integer) {
            return promoteToLong((int) value);
        } else if ((state & 0b1000) != 0 && value instanceof Byte) {
            return promoteToLong((byte) value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    /**
     * Same test as expectImplicitLong without the conversion; false for any type whose bit is
     * clear.
     */
    public static boolean isImplicitLong(int state, Object value) {
        return ((state & 0b1) != 0 && value instanceof Short)
             || ((state & 0b10) != 0 && value instanceof Long)
             || ((state & 0b100) != 0 && value instanceof Integer)
             || ((state & 0b1000) != 0 && value instanceof Byte);
    }

    /**
     * Form without state: any of the four boxed types qualifies, whatever has been seen.
     */
    public static boolean isImplicitLong(Object value) {
        return value instanceof Short
             || value instanceof Long
             || value instanceof Integer
             || value instanceof Byte;
    }

    /**
     * For a value already known to match the state. A mismatch invalidates compiled code and
     * throws IllegalArgumentException, not UnexpectedResultException.
     */
    public static long asImplicitLong(int state, Object value) {
        if ((state & 0b1) != 0 && value instanceof Short) {
            return promoteToLong((short) value);
        } else if ((state & 0b10) != 0 && value instanceof Long) {
            return (long) value;
        } else if ((state & 0b100) != 0 && value instanceof Integer) {
            return promoteToLong((int) value);
        } else if ((state & 0b1000) != 0 && value instanceof Byte) {
            return promoteToLong((byte) value);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            throw new IllegalArgumentException("Illegal implicit source type.");
        }
    }

    /**
     * The conversion without state; no invalidation here, since it does not serve a specialized
     * state.
     */
    public static long asImplicitLong(Object value) {
        if (value instanceof Short) {
            return promoteToLong((short) value);
        } else if (value instanceof Long) {
            return (long) value;
        } else if (value instanceof Integer) {
            return promoteToLong((int) value);
        } else if (value instanceof Byte) {
            return promoteToLong((byte) value);
        } else {
            throw new IllegalArgumentException("Illegal implicit source type.");
        }
    }

    /**
     * Gives the bit to OR into state when a type is first seen; 0 means the value cannot be a
     * long, for example a Double.
     */
    public static int specializeImplicitLong(Object value) {
        if (value instanceof Short) {
            return 0b1;
        } else if (value instanceof Long) {
            return 0b10;
        } else if (value instanceof Integer) {
            return 0b100;
        } else if (value instanceof Byte) {
            return 0b1000;
        } else {
            return 0;
        }
    }

    /**
     * The bits differ from the long ones (0b1 Short, 0b10 Integer, 0b100 Byte), and Long has none,
     * so a Long always throws here.
     */
    public static int expectImplicitInteger(int state, Object value) throws UnexpectedResultException {
        if ((state & 0b1) != 0 && value instanceof Short) {
            return promoteToInt((short) value);
        } else if ((state & 0b10) != 0 && value instanceof Integer) {
            return (int) value;
        } else if ((state & 0b100) != 0 && value instanceof Byte) {
            return promoteToInt((byte) value);
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public static boolean isImplicitInteger(int state, Object value) {
        return ((state & 0b1) != 0 && value instanceof Short)
             || ((state & 0b10) != 0 && value instanceof Integer)
             || ((state & 0b100) != 0 && value instanceof Byte);
    }

    public static boolean isImplicitInteger(Object value) {
        return value instanceof Short
             || value instanceof Integer
             || value instanceof Byte;
    }

    /**
     * Same order of checks as asImplicitLong, over the three int sources.
     */
    public static int asImplicitInteger(int state, Object value) {
        if ((state & 0b1) != 0 && value instanceof Short) {
            return promoteToInt((short) value);
        } else if ((state & 0b10) != 0 && value instanceof Integer) {
            return (int) value;
        } else if ((state & 0b100) != 0 && value instanceof Byte) {
            return promoteToInt((byte) value);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            throw new IllegalArgumentException("Illegal implicit source type.");
        }
    }

    public static int asImplicitInteger(Object value) {
        if (value instanceof Short) {
            return promoteToInt((short) value);
        } else if (value instanceof Integer) {
            return (int) value;
        } else if (value instanceof Byte) {
            return promoteToInt((byte) value);
        } else {
            throw new IllegalArgumentException("Illegal implicit source type.");
        }
    }

    /**
     * For example, Byte gives 0b100 here but 0b1000 for the long cast, so a state from one of
     * these methods must never be passed to the other.
     */
    public static int specializeImplicitInteger(Object value) {
        if (value instanceof Short) {
            return 0b1;
        } else if (value instanceof Integer) {
            return 0b10;
        } else if (value instanceof Byte) {
            return 0b100;
        } else {
            return 0;
        }
    }

    /**
     * The bits are 0b1 Float and 0b10 Double; for example, 1.5f with state 0b1 gives 1.5.
     */
    public static double expectImplicitDouble(int state, Object value) throws UnexpectedResultException {
        if ((state & 0b1) != 0 && value instanceof Float) {
            return promoteToDouble((float) value);
        } else if ((state & 0b10) != 0 && value instanceof Double) {
            return (double) value;
        } else {
            throw new UnexpectedResultException(value);
        }
    }

    public static boolean isImplicitDouble(int state, Object value) {
        return ((state & 0b1) != 0 && value instanceof Float)
             || ((state & 0b10) != 0 && value instanceof Double);
    }

    public static boolean isImplicitDouble(Object value) {
        return value instanceof Float
             || value instanceof Double;
    }

    public static double asImplicitDouble(int state, Object value) {
        if ((state & 0b1) != 0 && value instanceof Float) {
            return promoteToDouble((float) value);
        } else if ((state & 0b10) != 0 && value instanceof Double) {
            return (double) value;
        } else {
            // Reached only when the value's type bit is missing from state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            throw new IllegalArgumentException("Illegal implicit source type.");
        }
    }

    public static double asImplicitDouble(Object value) {
        if (value instanceof Float) {
            return promoteToDouble((float) value);
        } else if (value instanceof Double) {
            return (double) value;
        } else {
            throw new IllegalArgumentException("Illegal implicit source type.");
        }
    }

    /**
     * Integer values give 0, since no cast from an integer to double is declared.
     */
    public static int specializeImplicitDouble(Object value) {
        if (value instanceof Float) {
            return 0b1;
        } else if (value instanceof Double) {
            return 0b10;
        } else {
            return 0;
        }
    }

}

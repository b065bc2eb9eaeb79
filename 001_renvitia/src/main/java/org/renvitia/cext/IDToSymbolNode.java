/*
 * Turns a C-extension ID back into a Ruby Symbol. Integer IDs inside the static range are decoded
 * to a name by staticSymbolName and then looked up in the language's symbol table. Every other
 * value goes to UnwrapNode, since a non-operator ID is the wrapped Symbol itself. staticID is the
 * reverse mapping that SymbolToIDNode uses, so both nodes depend on the same OPERATOR_CHARACTERS,
 * OPERATORS and FIRST_OPERATOR_ID.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.control.RaiseException;

/**
 * The Symbol of an ID. Operators have static IDs, as in the C API: a one-character operator is its
 * character code, the others are numbered from 128 in the order of {@link #OPERATORS}. The ID of any
 * other Symbol is the VALUE of the Symbol.
 */
@GenerateUncached
public abstract class IDToSymbolNode extends RubyBaseNode {

    private static final String OPERATOR_CHARACTERS = "!%&*+-/<>^`|~";
    private static final String[] OPERATORS = { "..", "...", "**", "+@", "-@", "<=>", "==", "===", "!=", "=~",
            "!~", ">=", "<=", "<<", ">>", "&&", "||", "::", "[]", "[]=", "->", "call" };
    /**
     * Also bounds the static range: with 22 OPERATORS, IDs 1 through 149 are static. Changing the
     * order or length of OPERATORS renumbers every ID from 128 on.
     */
    private static final int FIRST_OPERATOR_ID = 128;

    public static IDToSymbolNode create() {
        return IDToSymbolNodeGen.create();
    }

    public abstract Object execute(Object value);

    @Specialization(guards = "isStaticSymbol(value)")
    protected Object unwrapStaticUncached(long value,
            @CachedLanguage RubyLanguage language,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached BranchProfile errorProfile) {
        final String name = staticSymbolName(value);
        // isStaticSymbol admits every value from 1 to 127, but only the operator characters have
        // names. An ID such as 65 therefore ends here with an ArgumentError.
        if (name == null) {
            errorProfile.enter();
            throw new RaiseException(context, context.getCoreExceptions().argumentError(
                    "invalid static ID " + value, this));
        }
        return language.getSymbol(name);
    }

    @Specialization(guards = "!isStaticSymbol(value)")
    protected Object unwrapObject(Object value,
            @Cached UnwrapNode unwrapNode) {
        return unwrapNode.execute(value);
    }

    public static boolean isStaticSymbol(long value) {
        return value > 0 && value < FIRST_OPERATOR_ID + OPERATORS.length;
    }

    public static boolean isStaticSymbol(Object value) {
        // Accepts Integer as well as Long, so an int ID inside the range is never passed to
        // UnwrapNode.
        return (value instanceof Integer || value instanceof Long) && isStaticSymbol(((Number) value).longValue());
    }

    /**
     * The static ID of the Symbol with this name, or 0 if it has none.
     */
    @TruffleBoundary
    public static long staticID(String name) {
        // Example: "+" returns 43, its character code; "**" is index 2 of OPERATORS and returns
        // 130; "foo" matches nothing and returns 0.
        if (name.length() == 1 && OPERATOR_CHARACTERS.indexOf(name.charAt(0)) >= 0) {
            return name.charAt(0);
        }
        for (int i = 0; i < OPERATORS.length; i++) {
            if (OPERATORS[i].equals(name)) {
                return FIRST_OPERATOR_ID + i;
            }
        }
        return 0;
    }

    @TruffleBoundary
    private static String staticSymbolName(long id) {
        if (id >= FIRST_OPERATOR_ID) {
            // Callers reach this only after isStaticSymbol, so the index stays within OPERATORS.
            return OPERATORS[(int) (id - FIRST_OPERATOR_ID)];
        }
        final String name = String.valueOf((char) id);
        return OPERATOR_CHARACTERS.contains(name) ? name : null;
    }

}

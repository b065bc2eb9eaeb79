/*
 * Keeps one Truffle assumption for each core operator or method on Integer, Float, NilClass and
 * Symbol, created when the object is constructed and exposed as public fields. Each field
 * initializer calls register, which records the class name, method name and assumption in a shared
 * list. When a method is later added, methodAdded scans that list and invalidates every assumption
 * whose class and method names match.
 */
package org.renvitia.core;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.RubyModule;

/**
 * One assumption per core method that the translator inlines, valid while no program redefines it.
 * The inlined nodes fall back to a real call once it is invalid.
 */
public final class CoreMethodAssumptions {

    /**
     * Pairs an assumption with the class and method names it is matched against in methodAdded.
     */
    private static final class Registration {
        final String className;
        final String methodName;
        final Assumption assumption;

        Registration(String className, String methodName, Assumption assumption) {
            this.className = className;
            this.methodName = methodName;
            this.assumption = assumption;
        }
    }

    /**
     * This must stay declared above the assumption fields: initializers run in textual order, and
     * register would otherwise add to a null list.
     */
    private final List<Registration> registrations = new ArrayList<>();

    /**
     * Each public field is filled once at construction and never replaced; only its validity
     * changes.
     */
    public final Assumption integerNegAssumption = register("Integer", "-@");
    public final Assumption floatNegAssumption = register("Float", "-@");
    public final Assumption integerAddAssumption = register("Integer", "+");
    public final Assumption floatAddAssumption = register("Float", "+");
    public final Assumption integerSubAssumption = register("Integer", "-");
    public final Assumption floatSubAssumption = register("Float", "-");
    public final Assumption integerMulAssumption = register("Integer", "*");
    public final Assumption floatMulAssumption = register("Float", "*");
    public final Assumption integerDivAssumption = register("Integer", "/");
    public final Assumption floatDivAssumption = register("Float", "/");
    public final Assumption integerModAssumption = register("Integer", "%");
    public final Assumption floatModAssumption = register("Float", "%");
    public final Assumption integerLeftShiftAssumption = register("Integer", "<<");
    public final Assumption integerRightShiftAssumption = register("Integer", ">>");
    public final Assumption integerBitOrAssumption = register("Integer", "|");
    public final Assumption integerBitAndAssumption = register("Integer", "&");
    public final Assumption integerCaseEqualAssumption = register("Integer", "===");
    public final Assumption integerEqualAssumption = register("Integer", "==");
    public final Assumption integerGreaterThanAssumption = register("Integer", ">");
    public final Assumption integerGreaterOrEqualAssumption = register("Integer", ">=");
    public final Assumption nilClassIsNilAssumption = register("NilClass", "nil?");
    public final Assumption symbolToProcAssumption = register("Symbol", "to_proc");

    private Assumption register(String className, String methodName) {
        // The assumption's name joins both parts, so Integer with + gives "Integer#+".
        final Assumption assumption = Truffle.getRuntime().createAssumption(className + "#" + methodName);
        registrations.add(new Registration(className, methodName, assumption));
        return assumption;
    }

    /**
     * Invalidates the assumption of a core method that a program redefines.
     */
    @TruffleBoundary
    public void methodAdded(RubyModule module, String methodName) {
        // A method defined on a module that is not a class never invalidates anything here.
        if (!(module instanceof RubyClass)) {
            return;
        }
        final String className = module.fields.getName();
        for (Registration registration : registrations) {
            // Both names must match, so adding + to Float invalidates floatAddAssumption only,
            // never integerAddAssumption.
            if (registration.methodName.equals(methodName) && registration.className.equals(className)) {
                registration.assumption.invalidate();
            }
        }
    }

}

/*
 * Maps any Throwable caught around a core method to the exception that should propagate instead.
 * Control flow, termination and Ruby raises pass through untouched. Arithmetic failures become
 * ZeroDivisionError or RangeError, a missing specialization becomes TypeError or ArgumentError
 * naming the argument classes, and stack overflow becomes SystemStackError. Anything else is
 * rethrown unchanged. Some branches rethrow directly and others return the replacement exception,
 * and each branch has its own profile so only branches actually taken get compiled.
 */
package org.renvitia.language.methods;

import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.ControlFlowException;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.exception.RubyException;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.control.TerminationException;

/**
 * Turns the Java exceptions that escape a core method into the Ruby exceptions to raise instead.
 */
@GenerateUncached
public abstract class TranslateExceptionNode extends RubyBaseNode {

    public static TranslateExceptionNode create() {
        return TranslateExceptionNodeGen.create();
    }

    public abstract RuntimeException executeTranslation(Throwable throwable,
            UnsupportedOperationBehavior unsupportedOperationBehavior);

    @Specialization
    protected RuntimeException translate(Throwable throwable, UnsupportedOperationBehavior unsupportedOperationBehavior,
            @Cached BranchProfile controlProfile,
            @Cached BranchProfile raiseProfile,
            @Cached BranchProfile arithmeticProfile,
            @Cached BranchProfile unsupportedProfile,
            @Cached BranchProfile errorProfile,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        try {
            // Rethrowing the throwable lets the catch clauses below sort it by type, in the order
            // they are written.
            throw throwable;
        } catch (ControlFlowException | TerminationException e) {
            // Control-flow and termination exceptions must keep propagating unchanged instead of
            // becoming Ruby errors.
            controlProfile.enter();
            throw e;
        } catch (RaiseException e) {
            // Already a Ruby exception, so there is nothing to translate.
            raiseProfile.enter();
            throw e;
        } catch (ArithmeticException e) {
            arithmeticProfile.enter();
            return translateArithmeticException(context, e);
        } catch (UnsupportedSpecializationException e) {
            unsupportedProfile.enter();
            return new RaiseException(context,
                    translateUnsupportedSpecialization(context, e, unsupportedOperationBehavior));
        } catch (StackOverflowError e) {
            errorProfile.enter();
            return new RaiseException(context,
                    context.getCoreExceptions().systemStackError("stack level too deep", this));
        } catch (Throwable t) {
            // Any other throwable, including other Errors, is rethrown as is through sneakyThrow;
            // the return is never reached.
            errorProfile.enter();
            return sneakyThrow(t);
        }
    }

    @TruffleBoundary
    private RuntimeException translateArithmeticException(RubyContext context, ArithmeticException e) {
        // Matches the messages for int/long division by zero and for BigInteger division by zero.
        // Any other arithmetic failure becomes RangeError carrying the Java message.
        if ("/ by zero".equals(e.getMessage()) || "BigInteger divide by zero".equals(e.getMessage())) {
            return new RaiseException(context, context.getCoreExceptions().zeroDivisionError(this));
        }
        return new RaiseException(context, context.getCoreExceptions().rangeError(e.getMessage(), this));
    }

    @TruffleBoundary
    private RubyException translateUnsupportedSpecialization(RubyContext context,
            UnsupportedSpecializationException exception, UnsupportedOperationBehavior behavior) {
        final StringBuilder builder = new StringBuilder();
        builder.append("wrong argument type");
        // an optional argument or block that was not given is no argument
        final Object[] values = Arrays.stream(exception.getSuppliedValues())
                .filter(value -> value != NotProvided.INSTANCE).toArray();
        // One value gives "wrong argument type" followed by its class name. No values or several
        // give "wrong argument types" followed by each class name, so an empty list reads just
        // "wrong argument types".
        if (values.length == 1) {
            builder.append(' ').append(context.getCoreExceptions().className(values[0]));
        } else {
            builder.append('s');
            for (Object value : values) {
                builder.append(' ').append(context.getCoreExceptions().className(value));
            }
        }
        final String name = exception.getNode() == null ? null : exception.getNode().getClass().getSimpleName();
        if (name != null) {
            // A trailing NodeGen or Gen is dropped from the node's class name, so FooNodeGen shows
            // as Foo and BarGen as Bar.
            builder.append(" (").append(name.replaceAll("(NodeGen|Gen)$", "")).append(')');
        }
        // Only ARGUMENT_ERROR changes the class; every other value, including null, yields
        // TypeError with the same text.
        if (behavior == UnsupportedOperationBehavior.ARGUMENT_ERROR) {
            return context.getCoreExceptions().argumentError(builder.toString(), this);
        }
        return context.getCoreExceptions().typeError(builder.toString(), this);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }

}

/*
 * Each specialization handles one concrete InteropException class, and the DSL picks it by the
 * runtime class of the exception it is given. It wraps the matching core exception, built from the
 * context's core library, in a RaiseException. Both public entry points lead into the abstract
 * execute, and they differ only in the flag, receiver and arguments they pass. Every
 * specialization sits behind a TruffleBoundary, so message building stays out of compiled code.
 * GenerateUncached makes getUncached usable where no node tree is at hand.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.control.RaiseException;

/**
 * Turns the exception of a failed interop message into the Ruby exception to raise: a missing message
 * raises Polyglot::UnsupportedMessageError, a bad index IndexError, an unknown member NameError, a bad
 * argument type TypeError and a bad argument count ArgumentError. Callers throw the result.
 */
@GenerateUncached
public abstract class TranslateInteropExceptionNode extends RubyBaseNode {

    /**
     * Returns a fresh node to adopt into a node tree.
     */
    public static TranslateInteropExceptionNode create() {
        return TranslateInteropExceptionNodeGen.create();
    }

    /**
     * Returns the shared uncached instance, for callers that have no node of their own.
     */
    public static TranslateInteropExceptionNode getUncached() {
        return TranslateInteropExceptionNodeGen.getUncached();
    }

    /**
     * Plain translation with no receiver and no arguments, so an unknown identifier is reported
     * against nil.
     */
    public final RuntimeException execute(InteropException exception) {
        return execute(exception, false, null, null);
    }

    /**
     * Translation after a failed invokeMember: the receiver becomes the NameError receiver and the
     * flag is passed as true.
     */
    public final RuntimeException executeInInvokeMember(InteropException exception, Object receiver, Object[] args) {
        return execute(exception, true, receiver, args);
    }

    /**
     * The DSL dispatch point. object may be null, and only the UnknownIdentifierException case
     * looks at it.
     */
    protected abstract RuntimeException execute(InteropException exception, boolean advanceSourceSection,
            Object object, Object[] args);

    @TruffleBoundary
    @Specialization
    protected RuntimeException handle(UnsupportedMessageException exception, boolean advanceSourceSection,
            Object object, Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return new RaiseException(context, context.getCoreExceptions().create(
                context.getCoreLibrary().polyglotUnsupportedMessageErrorClass, exception.getMessage(), this));
    }

    @TruffleBoundary
    @Specialization
    protected RuntimeException handle(InvalidArrayIndexException exception, boolean advanceSourceSection,
            Object object, Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // The message carries the rejected index itself.
        return new RaiseException(context, context.getCoreExceptions().indexError(
                "invalid array index " + exception.getInvalidIndex(), this));
    }

    @TruffleBoundary
    @Specialization
    protected RuntimeException handle(UnknownIdentifierException exception, boolean advanceSourceSection,
            Object object, Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // NameError needs a Ruby receiver, so a null object, as on the execute(exception) path, is
        // reported as nil.
        final Object receiver = object == null ? nil : object;
        return new RaiseException(context, context.getCoreExceptions().nameError(
                exception.getMessage(), receiver, exception.getUnknownIdentifier(), this));
    }

    @TruffleBoundary
    @Specialization
    protected RuntimeException handle(UnsupportedTypeException exception, boolean advanceSourceSection,
            Object object, Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // Lists the Java class name of each supplied value, separated by commas; supplied values
        // of an Integer and null give "unsupported type [java.lang.Integer, null]".
        final StringBuilder types = new StringBuilder();
        for (Object value : exception.getSuppliedValues()) {
            if (types.length() > 0) {
                types.append(", ");
            }
            types.append(value == null ? "null" : value.getClass().getName());
        }
        // The exception's own message is appended after a colon only when it is non-null.
        return new RaiseException(context, context.getCoreExceptions().typeError(
                "unsupported type [" + types + "]" +
                        (exception.getMessage() == null ? "" : ": " + exception.getMessage()),
                this));
    }

    @TruffleBoundary
    @Specialization
    protected RuntimeException handle(ArityException exception, boolean advanceSourceSection,
            Object object, Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // argumentError receives the actual count first and the expected count second.
        return new RaiseException(context, context.getCoreExceptions().argumentError(
                exception.getActualArity(), exception.getExpectedArity(), this));
    }

}

/*
 * Compares the logical class of the Ruby exception held in a RaiseException with the Polyglot
 * exception classes of the core library, and throws the matching interop exception; the fallback
 * rethrows the RaiseException itself. Each public execute overload fixes which interop kinds its
 * caller may declare. The index, name or arguments it passes feed the thrown exception, and any
 * kind the overload does not declare is narrowed to UnsupportedMessageException. The
 * AssertionError return is never produced, because every specialization throws; it only lets
 * callers write throw node.execute(e) so the compiler sees the path end.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.cast.IntegerCastNode;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.objects.LogicalClassNode;

/**
 * The reverse of TranslateInteropExceptionNode: a Ruby exception of one of the Polyglot::…Exception
 * classes, raised by a Ruby object's polyglot_* method, becomes the interop exception it names. Any other
 * Ruby exception is thrown on as it is. Never returns normally.
 */
@GenerateUncached
public abstract class TranslateInteropRubyExceptionNode extends RubyBaseNode {

    public static TranslateInteropRubyExceptionNode create() {
        return TranslateInteropRubyExceptionNodeGen.create();
    }

    public static TranslateInteropRubyExceptionNode getUncached() {
        return TranslateInteropRubyExceptionNodeGen.getUncached();
    }

    /**
     * For messages with no index, name or arguments, such as getArraySize or asPointer: every kind
     * other than UnsupportedMessageException is narrowed to it.
     */
    public final AssertionError execute(RaiseException exception)
            throws UnsupportedMessageException {
        try {
            return execute(exception, 0, null, null);
        } catch (InvalidArrayIndexException | UnknownIdentifierException | UnsupportedTypeException |
                ArityException e) {
            throw UnsupportedMessageException.create();
        }
    }

    /**
     * For messages on one index; an InvalidArrayIndexException is created with this index.
     */
    public final AssertionError execute(RaiseException exception, long index)
            throws UnsupportedMessageException, InvalidArrayIndexException {
        try {
            return execute(exception, index, null, null);
        } catch (UnknownIdentifierException | UnsupportedTypeException | ArityException e) {
            throw UnsupportedMessageException.create();
        }
    }

    /**
     * For messages on a member name; the index is passed as 0 and is never reported.
     */
    public final AssertionError execute(RaiseException exception, String name)
            throws UnsupportedMessageException, UnknownIdentifierException {
        try {
            return execute(exception, 0, name, null);
        } catch (InvalidArrayIndexException | UnsupportedTypeException | ArityException e) {
            throw UnsupportedMessageException.create();
        }
    }

    /**
     * For invokeMember: the arguments become the supplied values of a type failure and their count
     * the actual arity. With three arguments and a Ruby arity exception whose expected answers 2,
     * this gives ArityException(2, 3).
     */
    public final AssertionError execute(RaiseException exception, String name, Object... arguments)
            throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException,
            ArityException {
        try {
            return execute(exception, 0, name, arguments);
        } catch (InvalidArrayIndexException e) {
            throw UnsupportedMessageException.create();
        }
    }

    /**
     * For writing one element: the written value is wrapped in a one-element array so that a type
     * failure reports it.
     */
    public final AssertionError execute(RaiseException exception, long index, Object value)
            throws UnsupportedMessageException, InvalidArrayIndexException, UnsupportedTypeException {
        try {
            return execute(exception, index, null, new Object[]{ value });
        } catch (UnknownIdentifierException | ArityException e) {
            throw UnsupportedMessageException.create();
        }
    }

    /**
     * For arguments without a name. Here name stays null, and an unknown identifier is narrowed
     * anyway.
     */
    public final AssertionError execute(RaiseException exception, Object[] arguments)
            throws UnsupportedMessageException, UnsupportedTypeException, ArityException {
        try {
            return execute(exception, 0, null, arguments);
        } catch (InvalidArrayIndexException | UnknownIdentifierException e) {
            throw UnsupportedMessageException.create();
        }
    }

    /**
     * number is an index or 0, and name and args may be null; each specialization reads only the
     * parameter it needs.
     */
    protected abstract AssertionError execute(RaiseException exception, long number, String name, Object[] args)
            throws UnsupportedMessageException, InvalidArrayIndexException, UnknownIdentifierException,
            UnsupportedTypeException, ArityException;

    /**
     * Guards test the exact logical class with ==, so an instance of a Ruby subclass of these
     * classes matches none of them and reaches the fallback.
     */
    @Specialization(
            guards = "logicalClassNode.executeLogicalClass(exception.getException()) == context.getCoreLibrary().unsupportedMessageExceptionClass")
    protected AssertionError unsupportedMessageExceptionClass(
            RaiseException exception, long number, String name, Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached LogicalClassNode logicalClassNode) throws UnsupportedMessageException {
        throw UnsupportedMessageException.create();
    }

    @Specialization(
            guards = "logicalClassNode.executeLogicalClass(exception.getException()) == context.getCoreLibrary().invalidArrayIndexExceptionClass")
    protected AssertionError invalidArrayIndexExceptionClass(
            RaiseException exception, long number, String name, Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached LogicalClassNode logicalClassNode) throws InvalidArrayIndexException {
        throw InvalidArrayIndexException.create(number);
    }

    @Specialization(
            guards = "logicalClassNode.executeLogicalClass(exception.getException()) == context.getCoreLibrary().unknownIdentifierExceptionClass")
    protected AssertionError unknownIdentifierExceptionClass(
            RaiseException exception, long number, String name, Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached LogicalClassNode logicalClassNode) throws UnknownIdentifierException {
        // name is null only in overloads that catch this exception and narrow it.
        throw UnknownIdentifierException.create(name);
    }

    @Specialization(
            guards = "logicalClassNode.executeLogicalClass(exception.getException()) == context.getCoreLibrary().unsupportedTypeExceptionClass")
    protected AssertionError unsupportedTypeExceptionClass(
            RaiseException exception, long number, String name, Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached LogicalClassNode logicalClassNode) throws UnsupportedTypeException {
        // With no arguments, an empty array is used as the supplied values.
        throw UnsupportedTypeException.create(args == null ? new Object[0] : args);
    }

    /**
     * The Ruby exception tells the expected arity with its #expected method.
     */
    @Specialization(
            guards = "logicalClassNode.executeLogicalClass(exception.getException()) == context.getCoreLibrary().arityExceptionClass")
    protected AssertionError arityExceptionClass(
            RaiseException exception, long number, String name, Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached DispatchNode dispatch,
            @Cached IntegerCastNode intCastNode,
            @Cached LogicalClassNode logicalClassNode) throws ArityException {
        // Calls #expected on the Ruby exception object and casts the answer to a Java int.
        final int expected = intCastNode.executeCastInt(dispatch.call(exception.getException(), "expected"));
        // The actual arity is the number of arguments the call passed, or 0 when none were given.
        throw ArityException.create(expected, args == null ? 0 : args.length);
    }

    @Fallback
    protected AssertionError fallback(RaiseException exception, long number, String name, Object[] args) {
        // Any other Ruby exception propagates unchanged to the interop caller.
        throw exception;
    }

}

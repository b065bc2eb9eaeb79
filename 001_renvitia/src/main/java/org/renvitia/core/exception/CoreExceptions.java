/*
 * Builds the Ruby exception objects the runtime raises, turning Java strings into UTF-8 Ruby
 * messages and picking each class from the context's core library. Most methods format a message
 * and pass it to create, which hands off to ExceptionOperations. Name and no-method errors are
 * built directly so they can carry the receiver, the name as a symbol and, for NoMethodError, the
 * arguments. Receivers and values are shown through inspectReceiver and inspect, which call back
 * into Ruby, so building a message can run user code. None of these methods throws what it builds;
 * callers wrap the result in a RaiseException.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.core.CoreLibrary;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.kernel.KernelNodes;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.Nil;
import org.renvitia.language.backtrace.Backtrace;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Makes the exceptions that the runtime raises, with the messages Ruby gives them. Raise one with
 * {@code throw new RaiseException(context, coreExceptions().argumentError("...", this))}.
 */
public final class CoreExceptions {

    /**
     * Every class, symbol and current exception is looked up through this context at call time;
     * core() fetches the core library afresh on each call rather than storing it.
     */
    private final RubyContext context;

    public CoreExceptions(RubyContext context) {
        this.context = context;
    }

    private CoreLibrary core() {
        return context.getCoreLibrary();
    }

    private RubyString string(String message) {
        return StringOperations.createUTF8String(context, message);
    }

    /**
     * Only builds the exception; the caller decides whether and where to throw it.
     */
    @TruffleBoundary
    public RubyException create(RubyClass exceptionClass, String message, Node currentNode) {
        return ExceptionOperations.createRubyException(context, exceptionClass, string(message), currentNode);
    }

    /**
     * The name of the class of a value, as error messages give it.
     */
    @TruffleBoundary
    public String className(Object value) {
        // nil, true and false are named by value rather than by class, so a message reads "no
        // implicit conversion of nil into String". Every other value gives its logical class name,
        // for example "Integer" for 1.
        if (value == Nil.INSTANCE) {
            return "nil";
        } else if (value instanceof Boolean) {
            return (boolean) value ? "true" : "false";
        }
        return context.getCoreLibrary().getLogicalClass(value).fields.getName();
    }

    // region ArgumentError
    @TruffleBoundary
    public RubyException argumentError(String message, Node currentNode) {
        return create(core().argumentErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException argumentError(int passed, int required, Node currentNode) {
        // For 3 arguments given and 1 required the message is "wrong number of arguments (given 3,
        // expected 1)".
        return argumentError(String.format("wrong number of arguments (given %d, expected %d)", passed, required),
                currentNode);
    }

    @TruffleBoundary
    public RubyException argumentError(int passed, int required, int optional, Node currentNode) {
        // The upper bound is required + optional, so 4 given with 1 required and 2 optional reads
        // "(given 4, expected 1..3)".
        return argumentError(String.format("wrong number of arguments (given %d, expected %d..%d)", passed,
                required, required + optional), currentNode);
    }

    @TruffleBoundary
    public RubyException argumentErrorEmptyVarargs(Node currentNode) {
        // Fixed message for a method that needs at least one argument and received none.
        return argumentError("wrong number of arguments (given 0, expected 1+)", currentNode);
    }

    @TruffleBoundary
    public RubyException argumentErrorNegativeArraySize(Node currentNode) {
        return argumentError("negative array size", currentNode);
    }

    @TruffleBoundary
    public RubyException argumentErrorInvalidRadix(int radix, Node currentNode) {
        // The radix is appended as given, so 37 reads "invalid radix 37".
        return argumentError("invalid radix " + radix, currentNode);
    }

    @TruffleBoundary
    public RubyException argumentErrorUnknownKeyword(Object key, Node currentNode) {
        // key goes in through Java string concatenation, so it shows its toString, not its Ruby
        // inspect.
        return argumentError("unknown keyword: " + key, currentNode);
    }
    // endregion

    // region TypeError
    @TruffleBoundary
    public RubyException typeError(String message, Node currentNode) {
        return create(core().typeErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException typeErrorNoImplicitConversion(Object from, String toClass, Node currentNode) {
        // from is named by className, so nil with "String" gives "no implicit conversion of nil
        // into String".
        return typeError("no implicit conversion of " + className(from) + " into " + toClass, currentNode);
    }

    @TruffleBoundary
    public RubyException typeErrorCantConvertTo(Object from, String toClass, String methodUsed, Object result,
            Node currentNode) {
        // The source class appears twice, once as the object and once as the method's owner. A Foo
        // whose to_str gave 5 reads "can't convert Foo to String (Foo#to_str gives Integer)".
        return typeError(String.format("can't convert %s to %s (%s#%s gives %s)", className(from), toClass,
                className(from), methodUsed, className(result)), currentNode);
    }

    @TruffleBoundary
    public RubyException typeErrorCantConvertInto(Object from, String toClass, Node currentNode) {
        return typeError(String.format("can't convert %s into %s", className(from), toClass), currentNode);
    }

    @TruffleBoundary
    public RubyException typeErrorWrongArgumentType(Object object, String expectedType, Node currentNode) {
        // Passing 1 with "Proc" gives "wrong argument type Integer (expected Proc)".
        return typeError("wrong argument type " + className(object) + " (expected " + expectedType + ")",
                currentNode);
    }

    @TruffleBoundary
    public RubyException typeErrorIsNotA(Object value, String expectedType, Node currentNode) {
        // Unlike the methods above, value goes in through Java string concatenation, so it shows
        // its toString, not Ruby's inspect or class name; typeErrorIsNotAClassModule does the
        // same.
        return typeError(value + " is not a " + expectedType, currentNode);
    }

    @TruffleBoundary
    public RubyException typeErrorIsNotAClassModule(Object value, Node currentNode) {
        return typeError(value + " is not a class/module", currentNode);
    }

    @TruffleBoundary
    public RubyException typeErrorCantDefineSingleton(Node currentNode) {
        return typeError("can't define singleton", currentNode);
    }

    @TruffleBoundary
    public RubyException typeErrorSuperclassMismatch(String name, Node currentNode) {
        return typeError("superclass mismatch for class " + name, currentNode);
    }

    @TruffleBoundary
    public RubyException typeErrorBadCoercion(Object from, String toClass, String coercionMethod, Object coercedTo,
            Node currentNode) {
        // Gives the same message as typeErrorCantConvertTo: coercionMethod fills the method slot
        // and coercedTo supplies the result class.
        return typeErrorCantConvertTo(from, toClass, coercionMethod, coercedTo, currentNode);
    }
    // endregion

    // region NameError and NoMethodError
    @TruffleBoundary
    public RubyNameError nameError(String message, Object receiver, String name, Node currentNode) {
        // Built directly rather than through create, so the receiver and the name, interned as a
        // symbol, are stored on the exception. The context's current exception is passed in too,
        // and a Backtrace is made from currentNode.
        final RubyClass exceptionClass = core().nameErrorClass;
        return new RubyNameError(exceptionClass, exceptionClass.instanceShape, string(message),
                new Backtrace(currentNode, null), context.getCurrentException(), receiver,
                context.getLanguage().getSymbol(name));
    }

    @TruffleBoundary
    public RubyNameError nameErrorUninitializedConstant(RubyModule module, String name, Node currentNode) {
        final String message;
        // Constants missing on Object are reported bare: Foo missing at top level gives
        // "uninitialized constant Foo", but Foo missing under Bar gives "uninitialized constant
        // Bar::Foo".
        if (module == core().objectClass) {
            message = "uninitialized constant " + name;
        } else {
            message = "uninitialized constant " + module.fields.getName() + "::" + name;
        }
        return nameError(message, module, name, currentNode);
    }

    @TruffleBoundary
    public RubyNameError nameErrorUndefinedMethod(String name, RubyModule module, Node currentNode) {
        // Any module that is not a RubyClass is called a module, so the message reads "for class
        // `String'" or "for module `Kernel'".
        final String kind = module instanceof RubyClass ? "class" : "module";
        return nameError("undefined method `" + name + "' for " + kind + " `" + module.fields.getName() + "'",
                module, name, currentNode);
    }

    @TruffleBoundary
    public RubyNameError nameErrorUndefinedLocalVariableOrMethod(String name, Object receiver, Node currentNode) {
        // The receiver goes through inspectReceiver, so foo called on main reads "undefined local
        // variable or method `foo' for main:Object".
        return nameError("undefined local variable or method `" + name + "' for " + inspectReceiver(receiver),
                receiver, name, currentNode);
    }

    @TruffleBoundary
    public RubyNameError nameErrorInstanceNameNotAllowable(String name, Object receiver, Node currentNode) {
        return nameError("`" + name + "' is not allowed as an instance variable name", receiver, name,
                currentNode);
    }

    @TruffleBoundary
    public RubyNameError nameErrorWrongConstantName(String name, Node currentNode) {
        // No receiver applies to a bad constant name, so nil is stored as the receiver.
        return nameError("wrong constant name " + name, Nil.INSTANCE, name, currentNode);
    }

    @TruffleBoundary
    public RubyNameError nameErrorUninitializedClassVariable(RubyModule module, String name, Node currentNode) {
        return nameError("uninitialized class variable " + name + " in " + module.fields.getName(), module, name,
                currentNode);
    }

    @TruffleBoundary
    public RubyNoMethodError noMethodError(String message, Object receiver, String name, Object[] args,
            Node currentNode) {
        // Built directly like nameError, with the arguments also turned into a Ruby Array through
        // ArrayHelpers so the exception can hold them.
        final RubyClass exceptionClass = core().noMethodErrorClass;
        return new RubyNoMethodError(exceptionClass, exceptionClass.instanceShape, string(message),
                new Backtrace(currentNode, null), context.getCurrentException(), receiver,
                context.getLanguage().getSymbol(name), ArrayHelpers.createArray(context, args));
    }

    @TruffleBoundary
    public RubyNoMethodError noMethodErrorOnReceiver(String name, Object receiver, Object[] args,
            Node currentNode) {
        return noMethodError("undefined method `" + name + "' for " + inspectReceiver(receiver), receiver, name,
                args, currentNode);
    }

    /**
     * The private and protected variants both go through noMethodError and differ only in the
     * wording of the message.
     */
    @TruffleBoundary
    public RubyNoMethodError privateMethodError(String name, Object receiver, Object[] args, Node currentNode) {
        return noMethodError("private method `" + name + "' called for " + inspectReceiver(receiver), receiver,
                name, args, currentNode);
    }

    @TruffleBoundary
    public RubyNoMethodError protectedMethodError(String name, Object receiver, Object[] args, Node currentNode) {
        return noMethodError("protected method `" + name + "' called for " + inspectReceiver(receiver), receiver,
                name, args, currentNode);
    }

    /**
     * How NameError and NoMethodError messages show the receiver, as Ruby 2.7 does: its inspect (the
     * default to_s when that is longer than 65 characters), then ":" and its class unless it starts with
     * "#": "1:Integer", "main:Object", "File:Class", "#<Foo:0x8>".
     */
    @TruffleBoundary
    public String inspectReceiver(Object receiver) {
        String inspected = inspect(receiver);
        // The limit is strict: an inspect of exactly 65 characters is kept, while one of 66 falls
        // back to Kernel#to_s.
        if (inspected.length() > 65) {
            inspected = KernelNodes.ToSNode.getUncached().executeToS(receiver).getJavaString();
        }
        // Checked after the fallback, so a to_s form starting with "#" is also returned without a
        // class suffix.
        if (inspected.startsWith("#")) {
            return inspected;
        }
        return inspected + ":" + context.getCoreLibrary().getLogicalClass(receiver).fields.getName();
    }

    /**
     * The value's inspect, or its default to_s when inspect fails or answers no String.
     */
    @TruffleBoundary
    public String inspect(Object value) {
        // The call goes through an uncached dispatch, so a user-defined inspect runs here. Only
        // RaiseException is caught; other Java exceptions still propagate to the caller.
        try {
            final Object inspected = DispatchNode.getUncached().call(value, "inspect");
            if (inspected instanceof RubyString) {
                return ((RubyString) inspected).getJavaString();
            }
        } catch (RaiseException e) {
            // as Ruby does, the default form then
        }
        // Reached both when inspect raised and when it answered something other than a String,
        // such as nil from an overridden inspect.
        return KernelNodes.ToSNode.getUncached().executeToS(value).getJavaString();
    }
    // endregion

    // region Other errors
    @TruffleBoundary
    public RubyException frozenError(Object object, Node currentNode) {
        if (object instanceof RubyClass && ((RubyClass) object).isSingleton) {
            // a singleton class is frozen with its object, which the message names
            return create(core().frozenErrorClass,
                    "can't modify frozen object: " + inspect(((RubyClass) object).attached), currentNode);
        }
        // For an ordinary object the message names its class and its inspect: a frozen "abc" gives
        // "can't modify frozen String: \"abc\"".
        return create(core().frozenErrorClass, "can't modify frozen " +
                context.getCoreLibrary().getLogicalClass(object).fields.getName() + ": " + inspect(object), currentNode);
    }

    @TruffleBoundary
    public RubyException runtimeError(String message, Node currentNode) {
        return create(core().runtimeErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException rangeError(String message, Node currentNode) {
        return create(core().rangeErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException indexError(String message, Node currentNode) {
        return create(core().indexErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException indexErrorOutOfRange(int index, int minimum, Node currentNode) {
        // Both numbers go in as given: index -5 with minimum -3 reads "index -5 too small for
        // array; minimum: -3".
        return indexError("index " + index + " too small for array; minimum: " + minimum, currentNode);
    }

    @TruffleBoundary
    public RubyException keyError(String message, Node currentNode) {
        return create(core().keyErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException zeroDivisionError(Node currentNode) {
        return create(core().zeroDivisionErrorClass, "divided by 0", currentNode);
    }

    @TruffleBoundary
    public RubyException floatDomainError(String value, Node currentNode) {
        return create(core().floatDomainErrorClass, value, currentNode);
    }

    @TruffleBoundary
    public RubyException mathDomainError(String method, Node currentNode) {
        // The method name is quoted, so "sqrt" gives "Numerical argument is out of domain -
        // \"sqrt\"".
        return create(core().mathDomainErrorClass,
                "Numerical argument is out of domain - \"" + method + "\"", currentNode);
    }

    @TruffleBoundary
    public RubyException localJumpError(String message, Node currentNode) {
        return create(core().localJumpErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException noBlockGiven(Node currentNode) {
        return localJumpError("no block given (yield)", currentNode);
    }

    @TruffleBoundary
    public RubyException notImplementedError(String message, Node currentNode) {
        return create(core().notImplementedErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException loadError(String message, String path, Node currentNode) {
        return create(core().loadErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException loadErrorCannotLoad(String name, Node currentNode) {
        // For "foo" the message is "cannot load such file -- foo".
        return loadError("cannot load such file -- " + name, name, currentNode);
    }

    @TruffleBoundary
    public RubyException syntaxError(String message, Node currentNode, SourceSection sourceLocation) {
        return create(core().syntaxErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException regexpError(String message, Node currentNode) {
        return create(core().regexpErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException threadError(String message, Node currentNode) {
        return create(core().threadErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException fiberError(String message, Node currentNode) {
        return create(core().fiberErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException ioError(String message, Node currentNode) {
        return create(core().ioErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException encodingError(String message, Node currentNode) {
        return create(core().encodingErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException encodingCompatibilityError(String message, Node currentNode) {
        return create(core().encodingCompatibilityErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException securityError(String message, Node currentNode) {
        return create(core().securityErrorClass, message, currentNode);
    }

    @TruffleBoundary
    public RubyException systemStackError(String message, Node currentNode) {
        return create(core().systemStackErrorClass, message, currentNode);
    }

    /**
     * A SystemCallError of the Errno class for the errno, or of SystemCallError when none.
     */
    @TruffleBoundary
    public RubySystemCallError errnoError(int errno, String extraMessage, Node currentNode) {
        // errnoClass is null when no Errno class matches errno; plain SystemCallError is then used
        // instead.
        final RubyClass errnoClass = core().getErrnoClass(errno);
        final String description = context.getErrnoDescription(errno);
        // A null or empty extraMessage leaves the description alone; otherwise the two are joined
        // with " - ". A description of "No such file or directory" with extra "foo.txt" gives "No
        // such file or directory - foo.txt".
        final String message = extraMessage == null || extraMessage.isEmpty() ? description
                : description + " - " + extraMessage;
        // The raw errno is passed along with the chosen class and message, so the exception
        // carries the number even when it falls back to SystemCallError.
        return ExceptionOperations.createSystemCallError(context,
                errnoClass == null ? core().systemCallErrorClass : errnoClass, string(message), errno, currentNode);
    }
    // endregion

}

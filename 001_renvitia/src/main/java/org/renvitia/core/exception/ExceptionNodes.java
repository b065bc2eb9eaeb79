/*
 * Implements Exception's core methods and primitives as Truffle DSL nodes that read and write the
 * fields of RubyException. Those fields are the message, the backtrace captured at raise, a custom
 * backtrace from set_backtrace, two caches built from the captured backtrace (String lines and
 * Location objects), the cause and the formatter. Reading a backtrace prefers the custom one, then
 * the captured one, and otherwise gives nil. The caches are filled on first read and cleared
 * whenever a new backtrace is captured, so they always match the current capture. initialize_copy
 * picks a specialization by subclass, so each exception kind copies its own extra fields.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.builtins.PrimitiveNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.thread.RubyBacktraceLocation;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.Visibility;
import org.renvitia.language.backtrace.Backtrace;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

@CoreModule(value = "Exception", isClass = true)
public abstract class ExceptionNodes {

    /**
     * Whether the exception has a backtrace: it was raised, or set_backtrace gave it one.
     */
    public static boolean hasBacktrace(RubyException exception) {
        // The custom backtrace counts even if the exception was never raised. For example, a fresh
        // Exception after set_backtrace(["a"]) answers true.
        return exception.customBacktrace != null || hasRaiseBacktrace(exception);
    }

    private static boolean hasRaiseBacktrace(RubyException exception) {
        // Having a Backtrace object is not enough; isCaptured must also report true.
        return exception.backtrace != null && exception.backtrace.isCaptured();
    }

    /**
     * The backtrace as an Array of Strings, made once.
     */
    @TruffleBoundary
    public static RubyArray backtraceStrings(RubyContext context, RubyException exception) {
        // Precondition: exception.backtrace is non-null, which callers ensure by checking
        // hasRaiseBacktrace first. The Array is built only on the first call and reused
        // afterwards.
        if (exception.backtraceStrings == null) {
            final String[] lines = exception.backtrace.getLines();
            final Object[] strings = new Object[lines.length];
            for (int i = 0; i < lines.length; i++) {
                strings[i] = StringOperations.createUTF8String(context, lines[i]);
            }
            exception.backtraceStrings = ArrayHelpers.createArray(context, strings);
        }
        // Later calls return this same Array object, so changes Ruby code makes to it show up in
        // every later backtrace call.
        return (RubyArray) exception.backtraceStrings;
    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true,
            visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyException allocateException(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            return new RubyException(rubyClass, rubyClass.instanceShape, nil, null, nil);
        }

    }

    @CoreMethod(names = "initialize", optional = 1, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        /**
         * Called without an argument, initialize sets the message to nil, replacing any message an
         * earlier initialize call stored.
         */
        @Specialization
        protected RubyException initialize(RubyException exception, NotProvided message) {
            exception.message = nil;
            return exception;
        }

        /**
         * Any provided object is stored unconverted. For example, Exception.new(42) keeps the
         * Integer 42 as its message.
         */
        @Specialization(guards = "wasProvided(message)")
        protected RubyException initialize(RubyException exception, Object message) {
            exception.message = message;
            return exception;
        }

    }

    @CoreMethod(names = "initialize_copy", required = 1)
    public abstract static class InitializeCopyNode extends CoreMethodArrayArgumentsNode {

        /**
         * dup onto itself: nothing to copy, so the object is returned unchanged.
         */
        @Specialization(guards = "self == from")
        protected RubyException initializeCopySelfIsSameAsFrom(RubyException self, RubyException from) {
            return self;
        }

        /**
         * NameError and SystemCallError are excluded so their copies reach the specializations
         * below, which also copy subclass fields. Otherwise this generic one would match them and
         * drop those fields.
         */
        @Specialization(guards = { "self != from", "!isNameError(from)", "!isSystemCallError(from)" })
        protected RubyException initializeCopy(RubyException self, RubyException from) {
            copy(self, from);
            return self;
        }

        /**
         * Both sides must be SystemCallErrors. The errno is copied in addition to the shared
         * fields.
         */
        @Specialization(guards = "self != from")
        protected RubyException initializeSystemCallErrorCopy(RubySystemCallError self, RubySystemCallError from) {
            copy(self, from);
            self.errno = from.errno;
            return self;
        }

        /**
         * NoMethodError carries name and receiver like NameError, plus args.
         */
        @Specialization(guards = "self != from")
        protected RubyException initializeCopyNoMethodError(RubyNoMethodError self, RubyNoMethodError from) {
            copy(self, from);
            copyNameError(self, from);
            self.args = from.args;
            return self;
        }

        /**
         * A NameError that is not a NoMethodError: only name and receiver are copied beyond the
         * shared fields.
         */
        @Specialization(guards = { "self != from", "!isNoMethodError(from)" })
        protected RubyException initializeCopyNameError(RubyNameError self, RubyNameError from) {
            copy(self, from);
            copyNameError(self, from);
            return self;
        }

        protected boolean isNameError(RubyException exception) {
            return exception instanceof RubyNameError;
        }

        protected boolean isSystemCallError(RubyException exception) {
            return exception instanceof RubySystemCallError;
        }

        protected boolean isNoMethodError(RubyNameError exception) {
            return exception instanceof RubyNoMethodError;
        }

        /**
         * Copies references only, so the copy and the original share the same Backtrace, cached
         * Arrays, cause and formatter objects.
         */
        private static void copy(RubyException self, RubyException from) {
            self.message = from.message;
            self.backtrace = from.backtrace;
            self.customBacktrace = from.customBacktrace;
            self.backtraceStrings = from.backtraceStrings;
            self.backtraceLocations = from.backtraceLocations;
            self.cause = from.cause;
            self.formatter = from.formatter;
        }

        private static void copyNameError(RubyNameError self, RubyNameError from) {
            self.name = from.name;
            self.receiver = from.receiver;
        }

    }

    @CoreMethod(names = "backtrace")
    public abstract static class BacktraceNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object backtrace(RubyException exception,
                @Cached ConditionProfile hasCustomBacktraceProfile,
                @Cached ConditionProfile hasBacktraceProfile) {
            // A custom backtrace from set_backtrace wins over the one captured at raise. The
            // profiles record which branches have been seen for the compiler.
            if (hasCustomBacktraceProfile.profile(exception.customBacktrace != null)) {
                return exception.customBacktrace;
            } else if (hasBacktraceProfile.profile(hasRaiseBacktrace(exception))) {
                return backtraceStrings(getContext(), exception);
            } else {
                // The exception was never raised and was given no backtrace.
                return nil;
            }
        }

    }

    @CoreMethod(names = "backtrace_locations")
    public abstract static class BacktraceLocationsNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object backtraceLocations(RubyException exception,
                @Cached ConditionProfile hasBacktraceProfile,
                @Cached ConditionProfile hasLocationsProfile) {
            // Only the captured backtrace counts here; a custom one is ignored. For example, after
            // set_backtrace on an unraised exception, backtrace gives an Array but
            // backtrace_locations gives nil.
            if (hasBacktraceProfile.profile(hasRaiseBacktrace(exception))) {
                if (hasLocationsProfile.profile(exception.backtraceLocations == null)) {
                    // Built once and cached; CaptureBacktraceNode clears the cache when the
                    // backtrace changes.
                    exception.backtraceLocations = makeLocations(getContext(), exception.backtrace);
                }
                return exception.backtraceLocations;
            } else {
                return nil;
            }
        }

        @TruffleBoundary
        private static RubyArray makeLocations(RubyContext context, Backtrace backtrace) {
            final RubyClass locationClass = context.getCoreLibrary().threadBacktraceLocationClass;
            final Backtrace.Activation[] activations = backtrace.getActivations();
            final Object[] locations = new Object[activations.length];
            for (int i = 0; i < activations.length; i++) {
                // One Thread::Backtrace::Location per activation, holding its source section and
                // label, in the same order as the activations.
                locations[i] = new RubyBacktraceLocation(locationClass, locationClass.instanceShape,
                        activations[i].sourceSection, activations[i].label);
            }
            return ArrayHelpers.createArray(context, locations);
        }

    }

    /**
     * Whether the exception has a backtrace, without making it when Exception#backtrace is not redefined.
     */
    @Primitive(name = "exception_backtrace?")
    public abstract static class BacktraceQueryPrimitiveNode extends PrimitiveArrayArgumentsNode {

        /**
         * Applies when Ruby method lookup of backtrace on this exception finds the core
         * Exception#backtrace. The answer then comes straight from the fields, without building
         * the String Array.
         */
        @Specialization(
                guards = "lookupNode.lookupProtected(frame, exception, \"backtrace\") == getContext().getCoreMethods().EXCEPTION_BACKTRACE")
        protected Object backtraceQuery(VirtualFrame frame, RubyException exception,
                @Cached LookupMethodOnSelfNode lookupNode) {
            return hasBacktrace(exception);
        }

        @TruffleBoundary
        @Specialization
        protected Object fallback(RubyException exception) {
            // Exception#backtrace is redefined here, so the override is called and any non-nil
            // result counts. For example, an override returning [] gives true.
            return DispatchNode.getUncached().call(exception, "backtrace") != Nil.INSTANCE;
        }

    }

    /**
     * Gives the exception the backtrace of the stack now, leaving out the innermost skip lines.
     */
    @Primitive(name = "exception_capture_backtrace", lowerFixnum = 1)
    public abstract static class CaptureBacktraceNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object captureBacktrace(RubyException exception, int skip) {
            // Frames are taken from the current stack at this call, dropping the innermost skip
            // frames.
            exception.backtrace = Backtrace.captureNow(this, skip);
            // Both caches must be cleared, or backtrace and backtrace_locations would keep showing
            // the previous capture. customBacktrace is left alone, so set_backtrace still takes
            // precedence.
            exception.backtraceStrings = null;
            exception.backtraceLocations = null;
            return nil;
        }

    }

    @Primitive(name = "exception_message")
    public abstract static class MessagePrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object message(RubyException exception) {
            // A null message is shown to Ruby as nil.
            return exception.message == null ? nil : exception.message;
        }

    }

    @Primitive(name = "exception_set_message")
    public abstract static class MessageSetNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object setMessage(RubyException exception, Object message) {
            // No type check: any object becomes the message.
            exception.message = message;
            return exception;
        }

    }

    /**
     * set_backtrace: an Array of Strings, a String, or nil.
     */
    @Primitive(name = "exception_set_custom_backtrace")
    public abstract static class SetCustomBacktrace extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object set(RubyException exception, Object backtrace) {
            final Object value;
            // nil removes the custom backtrace, so backtrace falls back to the captured one, or to
            // nil.
            if (backtrace == nil) {
                value = null;
            } else if (backtrace instanceof RubyString) {
                // A single String is wrapped in a one-element Array.
                value = ArrayHelpers.createArray(getContext(), new Object[]{ backtrace });
            } else if (backtrace instanceof RubyArray && allStrings((RubyArray) backtrace)) {
                // The Array is stored as is, not copied, so later changes to it show in backtrace.
                value = backtrace;
            } else {
                // Any other input raises TypeError. This includes an Array holding a non-String,
                // such as [1].
                throw new RaiseException(getContext(),
                        coreExceptions().typeError("backtrace must be Array of String", this));
            }
            exception.customBacktrace = value;
            // Returns what was stored, with nil standing for a cleared backtrace.
            return value == null ? nil : value;
        }

        private static boolean allStrings(RubyArray array) {
            final Object store = array.store;
            // Empty arrays are accepted before the store is inspected, whatever kind of store they
            // use.
            if (array.size == 0) {
                return true;
            }
            // A non-empty array whose store is not Object[] cannot hold Strings.
            if (!(store instanceof Object[])) {
                return false;
            }
            final Object[] values = (Object[]) store;
            // Only the first size slots are checked, since the store may be longer than the array.
            for (int i = 0; i < array.size; i++) {
                if (!(values[i] instanceof RubyString)) {
                    return false;
                }
            }
            return true;
        }

    }

    @Primitive(name = "exception_formatter")
    public abstract static class FormatterPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object formatter(RubyException exception) {
            return exception.formatter;
        }

    }

    @CoreMethod(names = "cause")
    public abstract static class CauseNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object cause(RubyException exception) {
            // Returned unchanged; the cause is whatever allocation or exception_set_cause last
            // stored.
            return exception.cause;
        }

    }

    @Primitive(name = "exception_set_cause")
    public abstract static class ExceptionSetCauseNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyException setCause(RubyException exception, Object cause) {
            // Any object is stored without a check and becomes what cause returns.
            exception.cause = cause;
            return exception;
        }

    }

    /**
     * exception_errno_error(message, errno): the Errno exception of the errno, its message after the
     * description of the errno.
     */
    @Primitive(name = "exception_errno_error", lowerFixnum = 1)
    public abstract static class ExceptionErrnoErrorPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubySystemCallError exceptionErrnoError(RubyString message, int errno) {
            // lowerFixnum passes the errno as a Java int. The message is converted to a Java
            // String for the factory.
            return coreExceptions().errnoError(errno, message.getJavaString(), this);
        }

    }

    /**
     * Does nothing: a place for a breakpoint of a Java debugger, reached from Ruby.
     */
    @Primitive(name = "breakpoint")
    public abstract static class Breakpoint extends PrimitiveNode {

        @TruffleBoundary
        @Specialization
        protected Object breakpoint() {
            // Returns nil and does nothing else.
            return nil;
        }

    }

}

/*
 * Turns one Ruby call on a foreign object, given as receiver, method name and argument array, into
 * interop messages, InteropNodes calls, or a Ruby dispatch to Truffle::Interop. Each
 * specialization caches the name it first saw, and its guards compare later names by reference. A
 * node therefore serves one call-site name, and an equal but distinct String instance does not
 * match that cache. Fixed names are tested first, then the REDIRECTS table, then operators, then
 * names ending in = that start with a letter. Anything left is either read or invoked, depending
 * on its argument count and whether the member can be invoked. Operators are passed to the nested
 * node, which unboxes boolean, string and number values and dispatches the operator again on the
 * Ruby value.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.CoreLibrary;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.cast.ToSymbolNode;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A Ruby method call on a foreign object, turned into interop messages: {@code []} and {@code []=} read
 * and write elements or members, {@code call} executes, {@code new} instantiates, {@code name=} writes a
 * member, {@code name} reads or invokes one; a few Ruby methods go to Truffle::Interop, and an operator on
 * a boxed boolean, string or number is sent again to the unboxed Ruby value.
 */
@GenerateUncached
@ImportStatic(RubyGuards.class)
public abstract class OutgoingForeignCallNode extends RubyBaseNode {

    // The Ruby methods a foreign object answers through a Truffle::Interop method, with their arity.
    private static final String[][] REDIRECTS = {
            { "class", "meta_object", "0" },
            { "inspect", "to_display_string", "0" },
            { "to_s", "to_display_string", "0" },
            { "to_str", "as_string", "0" },
            { "keys", "members", "0" },
            { "size", "array_size", "0" },
            { "length", "array_size", "0" },
            { "is_a?", "java_instanceof?", "1" },
            { "kind_of?", "java_instanceof?", "1" },
    };

    /**
     * Names sent to the nested conversion node. Because == and != are listed here, they never
     * reach the assignment paths even though they end in =. isAssignmentMethod also requires a
     * leading letter, which <= and >= lack.
     */
    private static final String[] OPERATORS = {
            "+", "-", "*", "/", "%", "**", "<", "<=", ">", ">=", "==", "!=", "<=>", "===", "=~", "&", "|", "^",
            "<<", ">>", "-@", "+@", "~", "!" };

    /**
     * Builds a cached node for one call site; getUncached below returns the generated uncached
     * variant for use without a node tree.
     */
    public static OutgoingForeignCallNode create() {
        return OutgoingForeignCallNodeGen.create();
    }

    public static OutgoingForeignCallNode getUncached() {
        return OutgoingForeignCallNodeGen.getUncached();
    }

    /**
     * args holds only the call arguments, without the receiver, and name is the Ruby method name.
     * The result may be a foreign value, a Java primitive or a Ruby object, depending on the path
     * taken.
     */
    public abstract Object executeCall(Object receiver, String name, Object[] args);

    /**
     * object_id and __id__ with no arguments use the foreign object's interop identity hash when
     * it has one. Otherwise they use the JVM identity hash of the receiver object. With arguments
     * these names fall through to the invoke path below.
     */
    @Specialization(
            guards = { "name == cachedName", "cachedName.equals(\"object_id\") || cachedName.equals(\"__id__\")",
                    "args.length == 0" },
            limit = "1")
    protected Object objectId(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @CachedLibrary("receiver") InteropLibrary interop,
            @Cached ConditionProfile hasIdentityProfile,
            @Cached TranslateInteropExceptionNode translateInteropException) {
        if (hasIdentityProfile.profile(interop.hasIdentity(receiver))) {
            try {
                return interop.identityHashCode(receiver);
            } catch (UnsupportedMessageException e) {
                // identityHashCode can still be unsupported after hasIdentity answered true; the
                // interop failure is turned into a Ruby exception instead of escaping.
                throw translateInteropException.execute(e);
            }
        } else {
            return identityHashCode(receiver);
        }
    }

    /**
     * [] with one argument reads an array element when isBasicInteger holds for it, and reads a
     * member when it is a Symbol or String. Other argument kinds or counts match neither, and both
     * generic paths exclude [], so no specialization here accepts them. The args.length guard
     * comes before first(args), so args[0] always exists when first is called.
     */
    @Specialization(
            guards = { "name == cachedName", "cachedName.equals(\"[]\")", "args.length == 1",
                    "isBasicInteger(first(args))" },
            limit = "1")
    protected Object readArrayElement(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached InteropNodes.ReadArrayElementNode readNode) {
        return readNode.execute(receiver, args[0]);
    }

    @Specialization(
            guards = { "name == cachedName", "cachedName.equals(\"[]\")", "args.length == 1",
                    "isRubySymbolOrString(first(args))" },
            limit = "1")
    protected Object readMember(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached InteropNodes.ReadMemberNode readNode) {
        return readNode.execute(receiver, args[0]);
    }

    /**
     * []= mirrors [] with an extra value argument: an integer key writes an element, and a Symbol
     * or String key writes a member. The write node's result is returned.
     */
    @Specialization(
            guards = { "name == cachedName", "cachedName.equals(\"[]=\")", "args.length == 2",
                    "isBasicInteger(first(args))" },
            limit = "1")
    protected Object writeArrayElement(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached InteropNodes.WriteArrayElementNode writeNode) {
        return writeNode.execute(receiver, args[0], args[1]);
    }

    @Specialization(
            guards = { "name == cachedName", "cachedName.equals(\"[]=\")", "args.length == 2",
                    "isRubySymbolOrString(first(args))" },
            limit = "1")
    protected Object writeMember(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached InteropNodes.WriteMemberNode writeNode) {
        return writeNode.execute(receiver, args[0], args[1]);
    }

    /**
     * call and new accept any number of arguments and hand the whole array on unchanged, so
     * call(1, 2) executes the receiver with the arguments 1 and 2.
     */
    @Specialization(guards = { "name == cachedName", "cachedName.equals(\"call\")" }, limit = "1")
    protected Object call(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached InteropNodes.ExecuteNode executeNode) {
        return executeNode.execute(receiver, args);
    }

    @Specialization(guards = { "name == cachedName", "cachedName.equals(\"new\")" }, limit = "1")
    protected Object newOutgoing(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached InteropNodes.NewNode newNode) {
        return newNode.execute(receiver, args);
    }

    /**
     * The first argument names the method to send. The remaining arguments go through an ordinary
     * dispatch on the same receiver, which can bring the call back into this node under the new
     * name. For example, __send__(:keys) ends up in the keys redirect.
     */
    @Specialization(guards = { "name == cachedName", "cachedName.equals(\"__send__\")", "args.length >= 1" },
            limit = "1")
    protected Object sendOutgoing(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached DispatchNode dispatch,
            @Cached NameToJavaStringNode nameToJavaString) {
        final String method = nameToJavaString.execute(args[0]);
        // Drops the method name: args of length 3 give sendArgs holding args[1] and args[2].
        final Object[] sendArgs = new Object[args.length - 1];
        System.arraycopy(args, 1, sendArgs, 0, sendArgs.length);
        return dispatch.call(receiver, method, sendArgs);
    }

    @Specialization(guards = { "name == cachedName", "cachedName.equals(\"nil?\")", "args.length == 0" },
            limit = "1")
    protected Object nil(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached InteropNodes.NullNode nullNode) {
        return nullNode.execute(receiver);
    }

    /**
     * Identity is asked through two libraries, one cached for the receiver and one for the
     * argument. equal? therefore never invokes a foreign member of that name.
     */
    @Specialization(guards = { "name == cachedName", "cachedName.equals(\"equal?\")", "args.length == 1" },
            limit = "1")
    protected Object isEqual(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @CachedLibrary("receiver") InteropLibrary lhsInterop,
            @CachedLibrary("first(args)") InteropLibrary rhsInterop) {
        return lhsInterop.isIdentical(receiver, args[0], rhsInterop);
    }

    /**
     * delete takes no cached interop node. It makes a Ruby-level call to
     * Truffle::Interop.remove_array_element with the receiver and index, and the member variant
     * below does the same with remove_member.
     */
    @Specialization(
            guards = { "name == cachedName", "cachedName.equals(\"delete\")", "args.length == 1",
                    "isBasicInteger(first(args))" },
            limit = "1")
    protected Object deleteArrayElement(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached DispatchNode dispatch) {
        return dispatch.call(context.getCoreLibrary().truffleInteropModule, "remove_array_element", receiver,
                args[0]);
    }

    @Specialization(
            guards = { "name == cachedName", "cachedName.equals(\"delete\")", "args.length == 1",
                    "isRubySymbolOrString(first(args))" },
            limit = "1")
    protected Object deleteMember(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached DispatchNode dispatch) {
        return dispatch.call(context.getCoreLibrary().truffleInteropModule, "remove_member", receiver, args[0]);
    }

    /**
     * Tries the double view first, then the long view widened to double. A long such as 2^53 + 1
     * that does not fit exactly in a double is rounded to 2^53 by the widening. Values that pass
     * neither check raise TypeError.
     */
    @Specialization(guards = { "name == cachedName", "cachedName.equals(\"to_f\")", "args.length == 0" },
            limit = "1")
    protected double toF(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @CachedLibrary("receiver") InteropLibrary interop,
            @Cached TranslateInteropExceptionNode translateInteropException,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached BranchProfile errorProfile) {
        try {
            // Checking fitsInDouble first means a number that fits both, such as 3, is read with
            // asDouble rather than asLong.
            if (interop.fitsInDouble(receiver)) {
                return interop.asDouble(receiver);
            } else if (interop.fitsInLong(receiver)) {
                return interop.asLong(receiver);
            }
        } catch (UnsupportedMessageException e) {
            throw translateInteropException.execute(e);
        }
        // Reached only when neither check held and no interop exception was thrown.
        errorProfile.enter();
        throw new RaiseException(context, context.getCoreExceptions().typeError(
                "can't convert foreign object to Float", this));
    }

    /**
     * Tries int, then long, then double, and returns the first view that fits. An int result comes
     * back as a boxed Integer and the others as Long.
     */
    @Specialization(guards = { "name == cachedName", "cachedName.equals(\"to_i\")", "args.length == 0" },
            limit = "1")
    protected Object toI(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @CachedLibrary("receiver") InteropLibrary interop,
            @Cached TranslateInteropExceptionNode translateInteropException,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached BranchProfile errorProfile) {
        try {
            if (interop.fitsInInt(receiver)) {
                return interop.asInt(receiver);
            } else if (interop.fitsInLong(receiver)) {
                return interop.asLong(receiver);
            } else if (interop.fitsInDouble(receiver)) {
                // The long cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2. NaN gives
                // 0, and values beyond the long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
                return (long) interop.asDouble(receiver);
            }
        } catch (UnsupportedMessageException e) {
            throw translateInteropException.execute(e);
        }
        errorProfile.enter();
        throw new RaiseException(context, context.getCoreExceptions().typeError(
                "can't convert foreign object to Integer", this));
    }

    /**
     * Only names in REDIRECTS get here. A call whose argument count differs from the table's arity
     * raises ArgumentError, built from args.length and that arity, so size(1) fails instead of
     * being redirected. The arity guard splits each redirect name cleanly between this
     * specialization and the next.
     */
    @Specialization(
            guards = { "name == cachedName", "canHaveBadArguments(cachedName)",
                    "badArity(args, cachedArity, cachedName)" },
            limit = "1")
    protected Object withBadArguments(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached("expectedArity(cachedName)") int cachedArity,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        throw new RaiseException(context,
                context.getCoreExceptions().argumentError(args.length, cachedArity, this));
    }

    @Specialization(
            guards = { "name == cachedName", "isRedirectToTruffleInterop(cachedName)",
                    "args.length == cachedArity" },
            limit = "1")
    protected Object redirectToTruffleInterop(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached("expectedArity(cachedName)") int cachedArity,
            @Cached("specialToInteropMethod(cachedName)") String interopMethodName,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached DispatchNode dispatch,
            @Cached ConditionProfile errorProfile) {
        final CoreLibrary coreLibrary = context.getCoreLibrary();
        // A single RubyModule argument is decided here without calling Truffle::Interop. Any other
        // single argument, and every redirect with arity 0, is forwarded.
        if (errorProfile.profile(cachedArity == 1 && args[0] instanceof RubyModule)) {
            // is_a?(SomeRubyModule): only the ancestors of Truffle::Interop::Foreign answer true.
            final Object module = args[0];
            return module == coreLibrary.truffleInteropForeignClass || module == coreLibrary.objectClass ||
                    module == coreLibrary.basicObjectClass || module == coreLibrary.kernelModule;
        }
        // The receiver becomes the first argument. keys on object o dispatches
        // Truffle::Interop.members(o), and is_a?(c) with a non-module c dispatches
        // java_instanceof?(o, c).
        final Object[] arguments = new Object[args.length + 1];
        arguments[0] = receiver;
        System.arraycopy(args, 0, arguments, 1, args.length);
        return dispatch.call(coreLibrary.truffleInteropModule, interopMethodName, arguments);
    }

    /**
     * Any argument count is accepted here; the nested node picks its branch from the receiver's
     * interop kind, not from the arguments.
     */
    @Specialization(guards = { "name == cachedName", "isOperatorMethod(cachedName)" }, limit = "1")
    protected Object operator(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached PrimitiveConversionForOperatorAndReDispatchOutgoingNode node) {
        return node.executeCall(receiver, name, args);
    }

    /**
     * A name such as foo= called with zero, two or more arguments raises ArgumentError expecting 1
     * instead of writing.
     */
    @Specialization(
            guards = { "name == cachedName", "!isOperatorMethod(cachedName)", "isAssignmentMethod(cachedName)",
                    "args.length != 1" },
            limit = "1")
    protected Object assignmentBadArgs(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        throw new RaiseException(context, context.getCoreExceptions().argumentError(args.length, 1, this));
    }

    /**
     * foo= with one argument writes member foo and returns the argument, not anything from the
     * write, so the call yields the value written.
     */
    @Specialization(
            guards = { "name == cachedName", "!isOperatorMethod(cachedName)", "isAssignmentMethod(cachedName)",
                    "args.length == 1" },
            limit = "1")
    protected Object assignment(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached("getPropertyFromName(cachedName)") String propertyName,
            @CachedLibrary("receiver") InteropLibrary receivers,
            @Cached TranslateInteropExceptionNode translateInteropException) {
        try {
            receivers.writeMember(receiver, propertyName, args[0]);
        } catch (InteropException e) {
            throw translateInteropException.execute(e, false, receiver, args);
        }
        return args[0];
    }

    /**
     * Any other name with no arguments is invoked when the receiver reports that member as
     * invocable, and read as a member otherwise. object_id, to_f, to_i and delete with matching
     * argument counts also pass these guards, but the earlier, declared-first specializations take
     * them.
     */
    @Specialization(
            guards = { "name == cachedName", "!cachedName.equals(\"[]\")", "!cachedName.equals(\"[]=\")",
                    "!cachedName.equals(\"call\")", "!cachedName.equals(\"new\")",
                    "!cachedName.equals(\"__send__\")", "!cachedName.equals(\"nil?\")",
                    "!cachedName.equals(\"equal?\")", "!isRedirectToTruffleInterop(cachedName)",
                    "!isOperatorMethod(cachedName)", "!isAssignmentMethod(cachedName)", "args.length == 0" },
            limit = "1")
    protected Object readOrInvoke(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached ToSymbolNode toSymbolNode,
            @Cached InteropNodes.InvokeNode invokeNode,
            @Cached InteropNodes.ReadMemberNode readNode,
            @Cached ConditionProfile invocable,
            @CachedLibrary("receiver") InteropLibrary receivers) {
        // The invocable check and the invoke both use the Java String name.
        if (invocable.profile(receivers.isMemberInvocable(receiver, name))) {
            return invokeNode.execute(receiver, name, args);
        } else {
            // The read gets a Symbol built from the name, the same key form that [] uses with a
            // Symbol argument.
            return readNode.execute(receiver, toSymbolNode.execute(name));
        }
    }

    /**
     * With one or more arguments an ordinary name is always invoked and never read, so obj.put(k,
     * v) invokes put with k and v.
     */
    @Specialization(
            guards = { "name == cachedName", "!cachedName.equals(\"[]\")", "!cachedName.equals(\"[]=\")",
                    "!cachedName.equals(\"call\")", "!cachedName.equals(\"new\")",
                    "!cachedName.equals(\"__send__\")", "!cachedName.equals(\"nil?\")",
                    "!cachedName.equals(\"equal?\")", "!isRedirectToTruffleInterop(cachedName)",
                    "!isOperatorMethod(cachedName)", "!isAssignmentMethod(cachedName)", "args.length != 0" },
            limit = "1")
    protected Object notOperatorOrAssignment(Object receiver, String name, Object[] args,
            @Cached("name") String cachedName,
            @Cached InteropNodes.InvokeNode invokeNode) {
        return invokeNode.execute(receiver, name, args);
    }

    /**
     * Every guard list that calls this puts an args.length check before it, so index 0 is present
     * when it runs.
     */
    protected static Object first(Object[] args) {
        return args[0];
    }

    @TruffleBoundary
    private static int identityHashCode(Object value) {
        return System.identityHashCode(value);
    }

    /**
     * Only redirect names have a fixed arity at this level; every other name accepts any argument
     * count here.
     */
    protected static boolean canHaveBadArguments(String name) {
        return isRedirectToTruffleInterop(name);
    }

    protected static boolean badArity(Object[] args, int arity, String name) {
        return args.length != arity;
    }

    @TruffleBoundary
    protected static boolean isRedirectToTruffleInterop(String name) {
        return redirect(name) != null;
    }

    /**
     * Reads the arity column of REDIRECTS: is_a? gives 1, keys gives 0, and a name that is not in
     * the table gives -1.
     */
    @TruffleBoundary
    protected static int expectedArity(String name) {
        final String[] redirect = redirect(name);
        return redirect == null ? -1 : Integer.parseInt(redirect[2]);
    }

    /**
     * Gives the Truffle::Interop method for a redirect name, such as to_display_string for
     * inspect, or null when the name is not in the table.
     */
    @TruffleBoundary
    protected static String specialToInteropMethod(String name) {
        final String[] redirect = redirect(name);
        return redirect == null ? null : redirect[1];
    }

    /**
     * Linear scan that returns the first row whose Ruby name matches. Each Ruby name appears once
     * in REDIRECTS, so the order of rows does not change any result.
     */
    private static String[] redirect(String name) {
        for (String[] redirect : REDIRECTS) {
            if (redirect[0].equals(name)) {
                return redirect;
            }
        }
        return null;
    }

    @TruffleBoundary
    protected static boolean isOperatorMethod(String name) {
        for (String operator : OPERATORS) {
            if (operator.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @TruffleBoundary
    protected static boolean isAssignmentMethod(String name) {
        // Needs at least two characters, a trailing = and a letter first. foo= and x= qualify,
        // while =, []=, == and _foo= do not, because underscore is not a letter.
        return name.length() > 1 && name.endsWith("=") && Character.isLetter(name.charAt(0));
    }

    @TruffleBoundary
    protected static String getPropertyFromName(String name) {
        // Drops the trailing =, so foo= gives foo. It is only called for names that passed
        // isAssignmentMethod, which guarantees at least two characters.
        return name.substring(0, name.length() - 1);
    }

    /**
     * An operator on a boxed primitive runs as the Ruby operator of the unboxed value; on any other
     * foreign object it invokes the member of that name.
     */
    @GenerateUncached
    public abstract static class PrimitiveConversionForOperatorAndReDispatchOutgoingNode extends RubyBaseNode {

        /**
         * Receives the operator name and arguments unchanged from operator(). The receiver is
         * checked as boolean, then string, then number, and anything else is invoked as a member.
         */
        protected abstract Object executeCall(Object receiver, String name, Object[] args);

        /**
         * Unboxes to a Java boolean and dispatches the operator on it as a Ruby value, so ! on a
         * foreign true dispatches ! on true.
         */
        @Specialization(guards = "receivers.isBoolean(receiver)", limit = "getCacheLimit()")
        protected Object callBoolean(Object receiver, String name, Object[] args,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException,
                @Cached DispatchNode dispatch) {
            try {
                return dispatch.call(receivers.asBoolean(receiver), name, args);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

        /**
         * The Java String from asString is converted by ForeignToRubyNode before the dispatch, so
         * the operator runs on the converted value rather than the raw Java String.
         */
        @Specialization(guards = "receivers.isString(receiver)", limit = "getCacheLimit()")
        protected Object callString(Object receiver, String name, Object[] args,
                @Cached ForeignToRubyNode foreignToRubyNode,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException,
                @Cached DispatchNode dispatch) {
            try {
                return dispatch.call(foreignToRubyNode.executeConvert(receivers.asString(receiver)), name, args);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

        /**
         * Numbers are tried as int, then as long only when not int, then as double only when not
         * long. For example, 5 dispatches on the int 5, 2^40 on a long, and 1.5 on a double.
         */
        @Specialization(guards = { "receivers.isNumber(receiver)", "receivers.fitsInInt(receiver)" },
                limit = "getCacheLimit()")
        protected Object callInt(Object receiver, String name, Object[] args,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException,
                @Cached DispatchNode dispatch) {
            try {
                return dispatch.call(receivers.asInt(receiver), name, args);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

        @Specialization(
                guards = { "receivers.isNumber(receiver)", "!receivers.fitsInInt(receiver)",
                        "receivers.fitsInLong(receiver)" },
                limit = "getCacheLimit()")
        protected Object callLong(Object receiver, String name, Object[] args,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException,
                @Cached DispatchNode dispatch) {
            try {
                return dispatch.call(receivers.asLong(receiver), name, args);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

        @Specialization(
                guards = { "receivers.isNumber(receiver)", "!receivers.fitsInLong(receiver)",
                        "receivers.fitsInDouble(receiver)" },
                limit = "getCacheLimit()")
        protected Object callDouble(Object receiver, String name, Object[] args,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException,
                @Cached DispatchNode dispatch) {
            try {
                return dispatch.call(receivers.asDouble(receiver), name, args);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

        /**
         * Any other foreign object has the operator invoked as a member of that name; for example,
         * + invokes a member called + with the arguments unchanged.
         */
        @Specialization(
                guards = { "!receivers.isBoolean(receiver)", "!receivers.isString(receiver)",
                        "!receivers.isNumber(receiver)" },
                limit = "getCacheLimit()")
        protected Object call(Object receiver, String name, Object[] args,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached InteropNodes.InvokeNode invokeNode) {
            return invokeNode.execute(receiver, name, args);
        }

        /**
         * The limit on cached libraries for each specialization comes from the language's
         * METHOD_LOOKUP_CACHE option.
         */
        protected int getCacheLimit() {
            return getLanguage().options.METHOD_LOOKUP_CACHE;
        }

    }

}

/*
 * Stores frozen, tainted and object id state under hidden keys in the DynamicObject, beside the
 * instance variables, and keeps the class in metaClass. Almost every interop message first calls
 * the object's own polyglot_* method through a dispatch that may answer MISSING instead of a
 * result. A real answer wins, and a RaiseException from that method is turned by
 * TranslateInteropRubyExceptionNode into the interop exception it names. Only on MISSING does a
 * default apply: members fall back to stored fields and to methods, while pointer, array and
 * side-effect messages answer no or unsupported. ForeignToRubyNode converts member names from Java
 * Strings to Ruby values before each call.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.object.DynamicObject;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.HiddenKey;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.utilities.TriState;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.basicobject.BasicObjectNodes.ObjectIDNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.objects.WriteObjectFieldNode;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;

import java.util.ArrayList;
import java.util.List;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.IntegerCastNode;
import org.renvitia.core.cast.LongCastNode;
import org.renvitia.core.kernel.KernelNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.interop.ForeignToRubyArgumentsNode;
import org.renvitia.interop.ForeignToRubyNode;
import org.renvitia.interop.TranslateInteropRubyExceptionNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;

/**
 * A Ruby object with instance variables: every Ruby value that is not an immediate or immutable.
 */
@ExportLibrary(RubyLibrary.class)
@ExportLibrary(InteropLibrary.class)
public abstract class RubyDynamicObject extends DynamicObject {

    /**
     * The hidden fields of an object, beside its instance variables.
     */
    public static final HiddenKey FROZEN = new HiddenKey("frozen");
    public static final HiddenKey TAINTED = new HiddenKey("tainted");
    public static final HiddenKey OBJECT_ID = new HiddenKey("object_id");

    /**
     * The singleton class if the object has one, else the logical class.
     */
    private RubyClass metaClass;

    /**
     * The shape describes the stored fields; metaClass lives outside them in an ordinary Java
     * field.
     */
    public RubyDynamicObject(RubyClass metaClass, Shape shape) {
        super(shape);
        this.metaClass = metaClass;
    }

    public final RubyClass getMetaClass() {
        return metaClass;
    }

    /**
     * getLogicalClass is derived from this field, so setting it changes that answer too.
     */
    public final void setMetaClass(RubyClass metaClass) {
        this.metaClass = metaClass;
    }

    /**
     * The class of the object, not its singleton class.
     */
    public final RubyClass getLogicalClass() {
        // Null while metaClass is unset; toString then prints ? in place of a class name.
        return metaClass == null ? null : metaClass.nonSingletonClass;
    }

    @Override
    @TruffleBoundary
    public String toString() {
        final RubyClass logicalClass = getLogicalClass();
        // Uses the JVM identity hash rather than the Ruby object id, so printing makes no
        // Ruby-level calls, e.g. #<Foo:0x1b6d3586>.
        return "#<" + (logicalClass == null ? "?" : logicalClass.fields.getName()) + ":0x" +
                Integer.toHexString(System.identityHashCode(this)) + ">";
    }

    // region RubyLibrary messages
    @ExportMessage
    public void freeze(
            @Cached WriteObjectFieldNode writeFrozenNode) {
        // Sets the hidden FROZEN key; no method in this class removes it.
        writeFrozenNode.execute(this, FROZEN, true);
    }

    @ExportMessage
    public boolean isFrozen(
            @CachedLibrary("this") DynamicObjectLibrary readFrozenNode) {
        // An object without the key counts as unfrozen, so the default false covers every object
        // that was never frozen.
        return (boolean) readFrozenNode.getOrDefault(this, FROZEN, false);
    }

    @ExportMessage
    public boolean isTainted(
            @CachedLibrary("this") DynamicObjectLibrary readTaintedNode) {
        return (boolean) readTaintedNode.getOrDefault(this, TAINTED, false);
    }

    @ExportMessage
    public void taint(
            @CachedLibrary("this") RubyLibrary rubyLibrary,
            @Cached WriteObjectFieldNode writeTaintNode,
            @Cached BranchProfile errorProfile,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // Raises only when the state would change: tainting a frozen object that is already
        // tainted passes and writes true again.
        if (!rubyLibrary.isTainted(this) && rubyLibrary.isFrozen(this)) {
            errorProfile.enter();
            throw new RaiseException(context,
                    context.getCoreExceptions().frozenError(this, rubyLibrary));
        }
        writeTaintNode.execute(this, TAINTED, true);
    }

    @ExportMessage
    public void untaint(
            @CachedLibrary("this") RubyLibrary rubyLibrary,
            @Cached WriteObjectFieldNode writeTaintNode,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached BranchProfile errorProfile) {
        // Mirrors taint: untainting a frozen object raises only if it is currently tainted.
        if (rubyLibrary.isTainted(this) && rubyLibrary.isFrozen(this)) {
            errorProfile.enter();
            throw new RaiseException(context,
                    context.getCoreExceptions().frozenError(this, rubyLibrary));
        }
        writeTaintNode.execute(this, TAINTED, false);
    }
    // endregion

    // region InteropLibrary messages
    @ExportMessage
    public boolean hasLanguage() {
        return true;
    }

    @ExportMessage
    public Class<? extends TruffleLanguage<?>> getLanguage() {
        return RubyLanguage.class;
    }

    @ExportMessage
    public boolean hasMetaObject() {
        return true;
    }

    @ExportMessage
    public RubyClass getMetaObject(
            @Cached LogicalClassNode classNode) {
        return classNode.executeLogicalClass(this);
    }

    @ExportMessage
    public int identityHashCode(
            @Cached ObjectIDNode objectIDNode) {
        // The Ruby object id is narrowed to int and used as the identity hash.
        return (int) objectIDNode.execute(this);
    }

    @ExportMessage
    public TriState isIdenticalOrUndefined(Object other,
            @Cached ConditionProfile rubyObjectProfile) {
        // Only another RubyDynamicObject is compared by reference; for any other kind of value the
        // answer is UNDEFINED.
        if (rubyObjectProfile.profile(other instanceof RubyDynamicObject)) {
            return this == other ? TriState.TRUE : TriState.FALSE;
        } else {
            return TriState.UNDEFINED;
        }
    }

    @ExportMessage
    public RubyString toDisplayString(boolean allowSideEffects,
            @Cached DispatchNode dispatchNode,
            @Cached KernelNodes.ToSNode kernelToSNode) {
        // #inspect is called only when side effects are allowed; otherwise, or when it gives no
        // RubyString, kernelToSNode produces the string.
        if (allowSideEffects) {
            final Object inspected = dispatchNode.call(this, "inspect");
            if (inspected instanceof RubyString) {
                return (RubyString) inspected;
            }
        }
        return kernelToSNode.executeToS(this);
    }

    // region Pointer
    @ExportMessage
    public boolean isPointer(
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached BooleanCastNode booleanCastNode) {
        final Object value = dispatchNode.call(this, "polyglot_pointer?");
        // Without a polyglot_pointer? method the object is not a pointer; otherwise the method's
        // answer is cast to boolean.
        return value != DispatchNode.MISSING && booleanCastNode.executeToBoolean(value);
    }

    @ExportMessage
    public long asPointer(
            @Cached BranchProfile errorProfile,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached TranslateInteropRubyExceptionNode translateRubyException,
            @Cached LongCastNode longCastNode) throws UnsupportedMessageException {
        final Object value;
        try {
            value = dispatchNode.call(this, "polyglot_as_pointer");
        } catch (RaiseException e) {
            // Uses the overload without an index or name, so every Polyglot exception kind comes
            // out as UnsupportedMessageException, and other Ruby exceptions propagate.
            throw translateRubyException.execute(e);
        }
        if (value == DispatchNode.MISSING) {
            errorProfile.enter();
            throw UnsupportedMessageException.create();
        }
        // Without the method the message is unsupported; otherwise the answer is cast to a Java
        // long.
        return longCastNode.executeCastLong(value);
    }

    @ExportMessage
    public void toNative(
            @Cached BranchProfile errorProfile,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode) {
        // The result, MISSING included, is ignored, so an object without polyglot_to_native is
        // left as it is.
        dispatchNode.call(this, "polyglot_to_native");
    }
    // endregion

    // region Members
    @ExportMessage
    public boolean hasMembers(
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached BooleanCastNode booleanCastNode) {
        final Object value = dispatchNode.call(this, "polyglot_has_members?");
        // Unlike the pointer and array checks, a missing method means yes: every object has
        // members unless polyglot_has_members? says otherwise.
        return value == DispatchNode.MISSING || booleanCastNode.executeToBoolean(value);
    }

    /**
     * The public methods, and with internal the instance variables too, as an Array of Strings.
     */
    @ExportMessage
    public Object getMembers(boolean internal,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached DispatchNode dispatchNode) {
        final Object methods = dispatchNode.call(this, "public_methods");
        // Instance variables are fetched only when internal is set.
        final Object ivars = internal ? dispatchNode.call(this, "instance_variables") : null;
        return membersArray(context, methods, ivars);
    }

    @TruffleBoundary
    static RubyArray membersArray(RubyContext context, Object methods, Object ivars) {
        final List<Object> names = new ArrayList<>();
        for (Object array : new Object[]{ ivars, methods }) {
            if (array instanceof RubyArray) {
                final RubyArray rubyArray = (RubyArray) array;
                // Reads the store as boxed values whatever its storage kind, limited to the used
                // size.
                for (Object name : ArrayStoreLibrary.getUncached().boxedCopyOfRange(rubyArray.store, 0,
                        rubyArray.size)) {
                    final String string = name instanceof RubySymbol
                            ? ((RubySymbol) name).getString()
                            : name.toString();
                    names.add(StringOperations.createUTF8String(context, string));
                }
            }
        }
        return ArrayHelpers.createArray(context, names.toArray());
    }

    @ExportMessage
    public Object readMember(String name,
            @CachedLibrary("this") DynamicObjectLibrary objectLibrary,
            @Cached InternalRespondToNode definedNode,
            @Cached ForeignToRubyNode nameToRubyNode,
            @Cached DispatchNode dispatch,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached ConditionProfile ivarFoundProfile,
            @Cached ConditionProfile dynamicProfile,
            @Cached TranslateInteropRubyExceptionNode translateRubyException,
            @Cached BranchProfile errorProfile) throws UnknownIdentifierException, UnsupportedMessageException {
        final Object rubyName = nameToRubyNode.executeConvert(name);
        final Object dynamic;
        try {
            // polyglot_read_member is asked first, and its Ruby exceptions are translated with the
            // member name.
            dynamic = dispatchNode.call(this, "polyglot_read_member", rubyName);
        } catch (RaiseException e) {
            throw translateRubyException.execute(e, name);
        }
        if (dynamicProfile.profile(dynamic != DispatchNode.MISSING)) {
            return dynamic;
        }
        // Next, a field stored under the exact name, e.g. "@x", is returned; null as the default
        // means no such field.
        final Object ivar = objectLibrary.getOrDefault(this, name, null);
        if (ivarFoundProfile.profile(ivar != null)) {
            return ivar;
        } else if (definedNode.execute(null, this, name)) {
            // A method the object responds to is returned as a Method object, not called.
            return dispatch.call(this, "method", rubyName);
        } else {
            errorProfile.enter();
            throw UnknownIdentifierException.create(name);
        }
    }

    @ExportMessage
    public void writeMember(String name, Object value,
            @Cached WriteObjectFieldNode writeObjectFieldNode,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @CachedLibrary("this") RubyLibrary rubyLibrary,
            @Cached ForeignToRubyNode nameToRubyNode,
            @Cached ConditionProfile dynamicProfile,
            @Cached TranslateInteropRubyExceptionNode translateRubyException,
            @Cached BranchProfile errorProfile) throws UnknownIdentifierException, UnsupportedMessageException {
        final Object dynamic;
        try {
            // A non-MISSING answer means the Ruby method handled the write, and its result is
            // dropped.
            dynamic = dispatchNode.call(this, "polyglot_write_member", nameToRubyNode.executeConvert(name), value);
        } catch (RaiseException e) {
            throw translateRubyException.execute(e, name);
        }
        if (dynamicProfile.profile(dynamic == DispatchNode.MISSING)) {
            // On the default path, a frozen object refuses with UnsupportedMessageException before
            // the name is checked.
            if (rubyLibrary.isFrozen(this)) {
                errorProfile.enter();
                throw UnsupportedMessageException.create();
            }
            // Only instance variable names can be written by default: "@x" creates or updates the
            // field, while "foo" or "@@x" fails.
            if (!isIVarName(name)) {
                errorProfile.enter();
                throw UnknownIdentifierException.create(name);
            }
            writeObjectFieldNode.execute(this, name, value);
        }
    }

    @ExportMessage
    public void removeMember(String name,
            @Cached ForeignToRubyNode nameToRubyNode,
            @Cached DispatchNode removeInstanceVariableNode,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached ForeignToRubyNode foreignToRubyNode,
            @Cached ConditionProfile dynamicProfile,
            @Cached TranslateInteropRubyExceptionNode translateRubyException,
            @Cached BranchProfile errorProfile,
            @CachedLibrary("this") InteropLibrary interopLibrary)
            throws UnknownIdentifierException, UnsupportedMessageException {
        final Object rubyName = nameToRubyNode.executeConvert(name);
        final Object dynamic;
        try {
            dynamic = dispatchNode.call(this, "polyglot_remove_member", rubyName);
        } catch (RaiseException e) {
            throw translateRubyException.execute(e, name);
        }
        if (dynamicProfile.profile(dynamic == DispatchNode.MISSING)) {
            // This asks the object's own isMemberRemovable, which consults
            // polyglot_member_removable? first and otherwise needs an unfrozen object that already
            // has the field.
            if (!interopLibrary.isMemberRemovable(this, name)) {
                errorProfile.enter();
                throw UnknownIdentifierException.create(name);
            }
            // Removal goes through Ruby's remove_instance_variable with the converted name.
            removeInstanceVariableNode.call(this, "remove_instance_variable", rubyName);
        }
    }

    @ExportMessage
    public Object invokeMember(String name, Object[] arguments,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchDynamic,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchMember,
            @Cached ForeignToRubyArgumentsNode foreignToRubyArgumentsNode,
            @Cached ConditionProfile dynamicProfile,
            @Cached ForeignToRubyNode nameToRubyNode,
            @Cached TranslateInteropRubyExceptionNode translateRubyException,
            @Cached BranchProfile errorProfile)
            throws UnknownIdentifierException, UnsupportedMessageException, UnsupportedTypeException,
            ArityException {
        // Arguments are converted once, and the same array feeds both dispatches and the exception
        // translation.
        final Object[] convertedArguments = foreignToRubyArgumentsNode.executeConvert(arguments);
        // polyglot_invoke_member receives the Ruby name followed by the arguments: name "f" with
        // arguments (1, 2) makes an array of three values.
        final Object[] dynamicArguments = new Object[convertedArguments.length + 1];
        dynamicArguments[0] = nameToRubyNode.executeConvert(name);
        System.arraycopy(convertedArguments, 0, dynamicArguments, 1, convertedArguments.length);
        try {
            final Object dynamic = dispatchDynamic.call(this, "polyglot_invoke_member", dynamicArguments);
            if (dynamicProfile.profile(dynamic != DispatchNode.MISSING)) {
                return dynamic;
            }
            // Without polyglot_invoke_member the named method itself is called, and MISSING from
            // it becomes UnknownIdentifierException.
            final Object result = dispatchMember.call(this, name, convertedArguments);
            if (result == DispatchNode.MISSING) {
                errorProfile.enter();
                throw UnknownIdentifierException.create(name);
            }
            return result;
        } catch (RaiseException e) {
            // Both dispatches sit inside the try, so a Polyglot exception raised by the invoked
            // method is translated too, with the arguments giving the type and arity details.
            throw translateRubyException.execute(e, name, convertedArguments);
        }
    }

    @ExportMessage
    public boolean isMemberReadable(String name,
            @CachedLibrary("this") DynamicObjectLibrary objectLibrary,
            @Cached InternalRespondToNode definedNode,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached ForeignToRubyNode nameToRubyNode,
            @Cached BooleanCastNode booleanCastNode,
            @Cached ConditionProfile ivarFoundProfile,
            @Cached ConditionProfile dynamicProfile) {
        final Object dynamic = dispatchNode.call(this, "polyglot_member_readable?",
                nameToRubyNode.executeConvert(name));
        if (dynamicProfile.profile(dynamic != DispatchNode.MISSING)) {
            return booleanCastNode.executeToBoolean(dynamic);
        }
        // By default a stored field of that name is readable, and otherwise any method the object
        // responds to.
        if (ivarFoundProfile.profile(objectLibrary.containsKey(this, name))) {
            return true;
        }
        return definedNode.execute(null, this, name);
    }

    @ExportMessage
    public boolean isMemberModifiable(String name,
            @CachedLibrary("this") RubyLibrary rubyLibrary,
            @CachedLibrary("this") DynamicObjectLibrary objectLibrary,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached BooleanCastNode booleanCastNode,
            @Cached ConditionProfile dynamicProfile,
            @Cached ForeignToRubyNode nameToRubyNode) {
        return isMemberModifiableRemovable(name, "polyglot_member_modifiable?", rubyLibrary, objectLibrary,
                dispatchNode, booleanCastNode, dynamicProfile, nameToRubyNode);
    }

    @ExportMessage
    public boolean isMemberRemovable(String name,
            @CachedLibrary("this") RubyLibrary rubyLibrary,
            @CachedLibrary("this") DynamicObjectLibrary objectLibrary,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached BooleanCastNode booleanCastNode,
            @Cached ConditionProfile dynamicProfile,
            @Cached ForeignToRubyNode nameToRubyNode) {
        return isMemberModifiableRemovable(name, "polyglot_member_removable?", rubyLibrary, objectLibrary,
                dispatchNode, booleanCastNode, dynamicProfile, nameToRubyNode);
    }

    private boolean isMemberModifiableRemovable(String name, String dynamicMethod, RubyLibrary rubyLibrary,
            DynamicObjectLibrary objectLibrary, DispatchNode dispatchNode, BooleanCastNode booleanCastNode,
            ConditionProfile dynamicProfile, ForeignToRubyNode nameToRubyNode) {
        final Object dynamic = dispatchNode.call(this, dynamicMethod, nameToRubyNode.executeConvert(name));
        if (dynamicProfile.profile(dynamic != DispatchNode.MISSING)) {
            return booleanCastNode.executeToBoolean(dynamic);
        }
        // The default for both checks allows only an existing field of an unfrozen object, so
        // methods are never reported as modifiable or removable here.
        return !rubyLibrary.isFrozen(this) && objectLibrary.containsKey(this, name);
    }

    @ExportMessage
    public boolean isMemberInsertable(String name,
            @CachedLibrary("this") RubyLibrary rubyLibrary,
            @CachedLibrary("this") DynamicObjectLibrary objectLibrary,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached BooleanCastNode booleanCastNode,
            @Cached ConditionProfile dynamicProfile,
            @Cached ForeignToRubyNode nameToRubyNode) {
        final Object dynamic = dispatchNode.call(this, "polyglot_member_insertable?",
                nameToRubyNode.executeConvert(name));
        if (dynamicProfile.profile(dynamic != DispatchNode.MISSING)) {
            return booleanCastNode.executeToBoolean(dynamic);
        }
        // The default allows insertion only when the object is unfrozen, the name has a single
        // leading @ and no such field exists yet, so insertable and modifiable never both hold by
        // default.
        return !rubyLibrary.isFrozen(this) && isIVarName(name) && !objectLibrary.containsKey(this, name);
    }

    @ExportMessage
    public boolean isMemberInvocable(String name,
            @CachedLibrary("this") DynamicObjectLibrary objectLibrary,
            @Cached InternalRespondToNode definedNode,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached ForeignToRubyNode nameToRubyNode,
            @Cached BooleanCastNode booleanCastNode,
            @Cached ConditionProfile ivarFoundProfile,
            @Cached ConditionProfile dynamicProfile) {
        final Object dynamic = dispatchNode.call(this, "polyglot_member_invocable?",
                nameToRubyNode.executeConvert(name));
        if (dynamicProfile.profile(dynamic != DispatchNode.MISSING)) {
            return booleanCastNode.executeToBoolean(dynamic);
        }
        // A stored field of that name makes the member not invocable, before any method is
        // consulted.
        if (ivarFoundProfile.profile(objectLibrary.containsKey(this, name))) {
            return false;
        }
        return definedNode.execute(null, this, name);
    }

    /**
     * Instance variables and private methods are internal members.
     */
    @ExportMessage
    public boolean isMemberInternal(String name,
            @CachedLibrary("this") DynamicObjectLibrary objectLibrary,
            @Cached InternalRespondToNode definedNode,
            @Cached(parameters = "PUBLIC") InternalRespondToNode definedPublicNode,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached ForeignToRubyNode nameToRubyNode,
            @Cached BooleanCastNode booleanCastNode,
            @Cached ConditionProfile ivarFoundProfile,
            @Cached ConditionProfile dynamicProfile) {
        final Object dynamic = dispatchNode.call(this, "polyglot_member_internal?",
                nameToRubyNode.executeConvert(name));
        if (dynamicProfile.profile(dynamic != DispatchNode.MISSING)) {
            return booleanCastNode.executeToBoolean(dynamic);
        }
        if (ivarFoundProfile.profile(objectLibrary.containsKey(this, name))) {
            return true;
        }
        // Responding through definedNode but not through the PUBLIC node marks a method that is
        // not public.
        return definedNode.execute(null, this, name) && !definedPublicNode.execute(null, this, name);
    }

    @ExportMessage
    public boolean hasMemberReadSideEffects(String name,
            @Cached ForeignToRubyNode nameToRubyNode,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached ConditionProfile dynamicProfile,
            @Cached BooleanCastNode booleanCastNode) {
        final Object dynamic = dispatchNode.call(this, "polyglot_has_member_read_side_effects?",
                nameToRubyNode.executeConvert(name));
        // Without the method the answer is no side effects; the write check below follows the same
        // rule.
        return dynamicProfile.profile(dynamic != DispatchNode.MISSING) && booleanCastNode.executeToBoolean(dynamic);
    }

    @ExportMessage
    public boolean hasMemberWriteSideEffects(String name,
            @Cached ForeignToRubyNode nameToRubyNode,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached ConditionProfile dynamicProfile,
            @Cached BooleanCastNode booleanCastNode) {
        final Object dynamic = dispatchNode.call(this, "polyglot_has_member_write_side_effects?",
                nameToRubyNode.executeConvert(name));
        return dynamicProfile.profile(dynamic != DispatchNode.MISSING) && booleanCastNode.executeToBoolean(dynamic);
    }

    private static boolean isIVarName(String name) {
        // Requires a leading @ followed by at least one more character that is not @: "@a" passes,
        // while "@", "@@a" and "a" fail.
        return name.length() > 1 && name.charAt(0) == '@' && name.charAt(1) != '@';
    }
    // endregion

    // region Instantiable
    @ExportMessage
    public boolean isInstantiable(
            @Cached(parameters = "PUBLIC") InternalRespondToNode doesRespond) {
        // Instantiable exactly when the object publicly responds to new.
        return doesRespond.execute(null, this, "new");
    }

    @ExportMessage
    public Object instantiate(Object[] arguments,
            @Cached BranchProfile errorProfile,
            @Cached(parameters = "PUBLIC_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached ForeignToRubyArgumentsNode foreignToRubyArgumentsNode) throws UnsupportedMessageException {
        // A MISSING answer from calling new becomes UnsupportedMessageException; a Ruby exception
        // from new is not translated and propagates.
        final Object instance = dispatchNode.call(this, "new", foreignToRubyArgumentsNode.executeConvert(arguments));
        if (instance == DispatchNode.MISSING) {
            errorProfile.enter();
            throw UnsupportedMessageException.create();
        }
        return instance;
    }
    // endregion

    // region Array elements, from the polyglot_* methods of the object
    @ExportMessage
    public boolean hasArrayElements(
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached BooleanCastNode booleanCastNode) {
        final Object value = dispatchNode.call(this, "polyglot_has_array_elements?");
        // Without the method the object has no array elements; otherwise the answer is cast to
        // boolean.
        return value != DispatchNode.MISSING && booleanCastNode.executeToBoolean(value);
    }

    @ExportMessage
    public long getArraySize(
            @Cached IntegerCastNode integerCastNode,
            @Cached BranchProfile errorProfile,
            @Cached TranslateInteropRubyExceptionNode translateRubyException,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode)
            throws UnsupportedMessageException {
        final Object value;
        try {
            // Uses the overload without an index, so every Polyglot exception kind comes out as
            // UnsupportedMessageException.
            value = dispatchNode.call(this, "polyglot_array_size");
        } catch (RaiseException e) {
            throw translateRubyException.execute(e);
        }
        if (value == DispatchNode.MISSING) {
            errorProfile.enter();
            throw UnsupportedMessageException.create();
        }
        // The size is cast to int and then widened to the long that the message returns.
        return integerCastNode.executeCastInt(value);
    }

    @ExportMessage
    public Object readArrayElement(long index,
            @Cached BranchProfile errorProfile,
            @Cached TranslateInteropRubyExceptionNode translateRubyException,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode)
            throws InvalidArrayIndexException, UnsupportedMessageException {
        final Object value;
        try {
            // The index is passed to Ruby, and a Ruby invalid-index exception becomes the interop
            // one carrying this same index.
            value = dispatchNode.call(this, "polyglot_read_array_element", index);
        } catch (RaiseException e) {
            throw translateRubyException.execute(e, index);
        }
        if (value == DispatchNode.MISSING) {
            errorProfile.enter();
            throw UnsupportedMessageException.create();
        }
        return value;
    }

    @ExportMessage
    public void writeArrayElement(long index, Object value,
            @Cached BranchProfile errorProfile,
            @Cached TranslateInteropRubyExceptionNode translateRubyException,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode)
            throws InvalidArrayIndexException, UnsupportedMessageException, UnsupportedTypeException {
        final Object result;
        try {
            result = dispatchNode.call(this, "polyglot_write_array_element", index, value);
        } catch (RaiseException e) {
            // The written value is passed along so that a Ruby unsupported-type exception reports
            // it as the supplied value.
            throw translateRubyException.execute(e, index, value);
        }
        // Any result other than MISSING counts as success and is dropped; removeArrayElement below
        // follows the same rule.
        if (result == DispatchNode.MISSING) {
            errorProfile.enter();
            throw UnsupportedMessageException.create();
        }
    }

    @ExportMessage
    public void removeArrayElement(long index,
            @Cached BranchProfile errorProfile,
            @Cached TranslateInteropRubyExceptionNode translateRubyException,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode)
            throws InvalidArrayIndexException, UnsupportedMessageException {
        final Object result;
        try {
            result = dispatchNode.call(this, "polyglot_remove_array_element", index);
        } catch (RaiseException e) {
            throw translateRubyException.execute(e, index);
        }
        if (result == DispatchNode.MISSING) {
            errorProfile.enter();
            throw UnsupportedMessageException.create();
        }
    }

    @ExportMessage
    public boolean isArrayElementReadable(long index,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached BooleanCastNode booleanCastNode) {
        // These four element checks answer false when the object lacks the method, and otherwise
        // cast its answer to boolean.
        final Object value = dispatchNode.call(this, "polyglot_array_element_readable?", index);
        return value != DispatchNode.MISSING && booleanCastNode.executeToBoolean(value);
    }

    @ExportMessage
    public boolean isArrayElementModifiable(long index,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached BooleanCastNode booleanCastNode) {
        final Object value = dispatchNode.call(this, "polyglot_array_element_modifiable?", index);
        return value != DispatchNode.MISSING && booleanCastNode.executeToBoolean(value);
    }

    @ExportMessage
    public boolean isArrayElementInsertable(long index,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached BooleanCastNode booleanCastNode) {
        final Object value = dispatchNode.call(this, "polyglot_array_element_insertable?", index);
        return value != DispatchNode.MISSING && booleanCastNode.executeToBoolean(value);
    }

    @ExportMessage
    public boolean isArrayElementRemovable(long index,
            @Cached(parameters = "PRIVATE_RETURN_MISSING") DispatchNode dispatchNode,
            @Cached BooleanCastNode booleanCastNode) {
        final Object value = dispatchNode.call(this, "polyglot_array_element_removable?", index);
        return value != DispatchNode.MISSING && booleanCastNode.executeToBoolean(value);
    }
    // endregion
    // endregion

}

/*
 * Holds the Truffle::Type primitives that the core library's Ruby code calls to query and change
 * objects: class and module queries, identity, freeze state, instance variables named by Symbols,
 * hidden fields keyed by objects from object_hidden_var_create, Integer conversions and checks
 * that raise a frozen error. Most nodes only pick a case by argument type and delegate to a shared
 * helper node or library. Library cache limits come from language options that are read when a
 * specialization is set up. Hidden fields never show up in object_ivars, because that primitive
 * lists only String keys.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.HiddenKey;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.ArrayList;
import java.util.List;

import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.builtins.PrimitiveNode;
import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.cast.ToIntNode;
import org.renvitia.core.cast.ToLongNode;
import org.renvitia.core.cast.ToRubyIntegerNode;
import org.renvitia.core.kernel.KernelNodes;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.IsANode;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.objects.MetaClassNode;
import org.renvitia.language.objects.SingletonClassNode;
import org.renvitia.language.objects.WriteObjectFieldNode;

/**
 * The type and object primitives the core library's Ruby code is written with.
 */
@CoreModule("Truffle::Type")
public abstract class TypeNodes {

    /**
     * Answers through IsANode for any receiver, so immediate values such as an int work too; the
     * second argument must be a RubyModule.
     */
    @Primitive(name = "is_a?")
    public abstract static class ObjectKindOfNode extends PrimitiveArrayArgumentsNode {

        @Child private IsANode isANode = IsANode.create();

        @Specialization
        protected boolean objectKindOf(Object object, RubyModule module) {
            return isANode.executeIsA(object, module);
        }
    }

    @Primitive(name = "respond_to?")
    public abstract static class ObjectRespondToNode extends PrimitiveArrayArgumentsNode {

        @Child private NameToJavaStringNode nameToJavaStringNode = NameToJavaStringNode.create();
        @Child private InternalRespondToNode respondToPublicNode = InternalRespondToNode
                .create(InternalRespondToNode.PUBLIC);
        @Child private InternalRespondToNode respondToPrivateNode = InternalRespondToNode
                .create(InternalRespondToNode.PRIVATE);

        @Specialization
        protected boolean objectRespondTo(Object object, Object name, boolean includePrivate) {
            // The name is turned into a Java String first, so both a Symbol and a String are
            // accepted.
            final String methodName = nameToJavaStringNode.execute(name);
            // includePrivate chooses between two prebuilt lookups: one that sees only public
            // methods and one that also sees private ones.
            if (includePrivate) {
                return respondToPrivateNode.execute(null, object, methodName);
            } else {
                return respondToPublicNode.execute(null, object, methodName);
            }
        }
    }

    @Primitive(name = "class")
    public abstract static class ObjectClassNode extends PrimitiveArrayArgumentsNode {

        @Child private LogicalClassNode logicalClassNode = LogicalClassNode.create();

        @Specialization
        protected Object objectClass(Object object) {
            // Answers through LogicalClassNode, which is a different helper from the MetaClassNode
            // behind the metaclass primitive.
            return logicalClassNode.executeLogicalClass(object);
        }
    }

    @Primitive(name = "metaclass")
    public abstract static class MetaClassPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object metaClass(Object object,
                @Cached MetaClassNode metaClassNode) {
            return metaClassNode.execute(object);
        }
    }

    @Primitive(name = "singleton_class")
    public abstract static class SingletonClassPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object singletonClass(Object object,
                @Cached SingletonClassNode singletonClassNode) {
            return singletonClassNode.executeSingletonClass(object);
        }
    }

    @Primitive(name = "equal?")
    public abstract static class ObjectEqualNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean objectEqual(Object a, Object b,
                @Cached ReferenceEqualNode referenceEqualNode) {
            // Delegates to the node behind BasicObject#equal?, which compares by reference rather
            // than by calling ==.
            return referenceEqualNode.executeReferenceEqual(a, b);
        }
    }

    @Primitive(name = "freeze")
    public abstract static class FreezePrimitive extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "getRubyLibraryCacheLimit()")
        protected Object freeze(Object object,
                @CachedLibrary("object") RubyLibrary rubyLibrary) {
            // Returns the object itself so Ruby code can freeze a value and use it in one
            // expression; the library is cached per receiver type, up to RUBY_LIBRARY_CACHE of
            // them.
            rubyLibrary.freeze(object);
            return object;
        }

        /**
         * Read from the language options when Truffle sets up the specialization, not on every
         * call.
         */
        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }
    }

    @Primitive(name = "frozen?")
    public abstract static class IsFrozenPrimitive extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "getRubyLibraryCacheLimit()")
        protected boolean isFrozen(Object object,
                @CachedLibrary("object") RubyLibrary rubyLibrary) {
            return rubyLibrary.isFrozen(object);
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }
    }

    /**
     * nil, true, false, Integers that fit a long, Floats and Symbols: values without identity.
     */
    @Primitive(name = "immediate_value?")
    public abstract static class IsImmediateValueNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean isImmediate(Object value) {
            // Any boxed Java primitive passes the first test, nil is compared by identity with the
            // single nil object, and Symbols are recognised by class. For example, 3 and 2.5 give
            // true and a String gives false.
            return RubyGuards.isPrimitive(value) || value == nil || value instanceof RubySymbol;
        }
    }

    @Primitive(name = "nil?")
    public abstract static class IsNilNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean isNil(Object value) {
            // nil is a single object, so an identity check is the whole test; false gives false
            // here.
            return value == nil;
        }
    }

    @Primitive(name = "boolean_or_nil?")
    public abstract static class IsBooleanOrNilNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean isBooleanOrNil(Object value) {
            // Ruby true and false arrive as Java Booleans, so only true, false and nil give true.
            return value instanceof Boolean || value == nil;
        }
    }

    @Primitive(name = "true?")
    public abstract static class IsTrue extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean isTrue(Object value) {
            // This is an exact test rather than truthiness: only the Java Boolean true passes, so
            // 1, a String or nil all give false.
            return value instanceof Boolean && (boolean) value;
        }
    }

    @Primitive(name = "false?")
    public abstract static class IsFalse extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean isFalse(Object value) {
            // Only the Boolean false passes; nil gives false here even though Ruby treats nil as
            // falsy.
            return value instanceof Boolean && !(boolean) value;
        }
    }

    @Primitive(name = "object_ivars")
    public abstract static class ObjectInstanceVariablesNode extends PrimitiveArrayArgumentsNode {

        /**
         * Entry point for other nodes that need the list without a Ruby call.
         */
        public abstract RubyArray executeGetIVars(Object object);

        @TruffleBoundary
        @Specialization
        protected RubyArray instanceVariables(RubyDynamicObject object) {
            final List<Object> names = new ArrayList<>();
            // Uses the uncached library because the method runs behind a TruffleBoundary.
            for (Object key : DynamicObjectLibrary.getUncached().getKeyArray(object)) {
                // Only String keys count as instance variables, so HiddenKey fields such as
                // WeakRef's target or those from object_hidden_var_create are skipped. For
                // example, an object with one String key and one hidden field gives a one-element
                // array.
                if (key instanceof String) {
                    names.add(getSymbol((String) key));
                }
            }
            // Builds a new array on every call, in the order of the key array the library returns.
            return ArrayHelpers.createArray(getContext(), names.toArray());
        }

        /**
         * Immediate values carry no fields, so this case and the ones below each return a new
         * empty array.
         */
        @Specialization
        protected RubyArray instanceVariables(int object) {
            return ArrayHelpers.createEmptyArray(getContext());
        }

        @Specialization
        protected RubyArray instanceVariables(long object) {
            return ArrayHelpers.createEmptyArray(getContext());
        }

        @Specialization
        protected RubyArray instanceVariables(double object) {
            return ArrayHelpers.createEmptyArray(getContext());
        }

        @Specialization
        protected RubyArray instanceVariables(boolean object) {
            return ArrayHelpers.createEmptyArray(getContext());
        }

        @Specialization
        protected RubyArray instanceVariablesNil(Nil object) {
            return ArrayHelpers.createEmptyArray(getContext());
        }

        @Specialization
        protected RubyArray instanceVariablesSymbol(RubySymbol object) {
            return ArrayHelpers.createEmptyArray(getContext());
        }

        /**
         * Foreign objects are always reported as having no instance variables, whatever they hold
         * on their own side.
         */
        @Specialization(guards = "isForeignObject(object)")
        protected RubyArray instanceVariablesForeign(Object object) {
            return ArrayHelpers.createEmptyArray(getContext());
        }
    }

    @Primitive(name = "object_ivar_defined?")
    public abstract static class ObjectIVarIsDefinedNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean ivarIsDefined(RubyDynamicObject object, RubySymbol name) {
            // Uses the symbol's string as the key, which is the form object_ivar_get and
            // object_ivar_set also use, so a variable written by set is found here.
            return DynamicObjectLibrary.getUncached().containsKey(object, name.getString());
        }
    }

    @Primitive(name = "object_ivar_get")
    public abstract static class ObjectIVarGetPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "getDynamicObjectCacheLimit()")
        protected Object ivarGet(RubyDynamicObject object, RubySymbol name,
                @CachedLibrary("object") DynamicObjectLibrary objectLibrary) {
            // A missing variable reads as nil, just like one set to nil; object_ivar_defined? is
            // what tells the two apart.
            return objectLibrary.getOrDefault(object, name.getString(), nil);
        }

        protected int getDynamicObjectCacheLimit() {
            return getLanguage().options.INSTANCE_VARIABLE_CACHE;
        }
    }

    @Primitive(name = "object_ivar_set")
    public abstract static class ObjectIVarSetPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object ivarSet(RubyDynamicObject object, RubySymbol name, Object value,
                @Cached WriteObjectFieldNode writeNode) {
            // Returns the value written, as a Ruby assignment expression does.
            writeNode.execute(object, name.getString(), value);
            return value;
        }
    }

    @Primitive(name = "object_hidden_var_create")
    public abstract static class ObjectHiddenVarCreateNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected HiddenKey createHiddenVar(RubySymbol identifier) {
            // Each call makes a new key, even for the same symbol, so a caller must keep the key
            // it got and pass that same object to the hidden_var primitives.
            return new HiddenKey(identifier.getString());
        }
    }

    @Primitive(name = "object_hidden_var_defined?")
    public abstract static class ObjectHiddenVarDefinedNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "getDynamicObjectCacheLimit()")
        protected boolean objectHiddenVarDefined(RubyDynamicObject object, Object identifier,
                @CachedLibrary("object") DynamicObjectLibrary objectLibrary) {
            // identifier can be any key object, usually one from object_hidden_var_create; a
            // String here would check an instance variable instead.
            return objectLibrary.containsKey(object, identifier);
        }

        /**
         * Values that are not RubyDynamicObjects have no fields that could hold a hidden variable,
         * so the answer is always false.
         */
        @Specialization(guards = "!isRubyDynamicObject(object)")
        protected boolean immutable(Object object, Object identifier) {
            return false;
        }

        protected int getDynamicObjectCacheLimit() {
            return getLanguage().options.INSTANCE_VARIABLE_CACHE;
        }
    }

    @Primitive(name = "object_hidden_var_get")
    public abstract static class ObjectHiddenVarGetNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "getDynamicObjectCacheLimit()")
        protected Object objectHiddenVarGet(RubyDynamicObject object, Object identifier,
                @CachedLibrary("object") DynamicObjectLibrary objectLibrary) {
            // A hidden field that was never set reads as nil.
            return objectLibrary.getOrDefault(object, identifier, nil);
        }

        @Specialization(guards = "!isRubyDynamicObject(object)")
        protected Object immutable(Object object, Object identifier) {
            // Non-dynamic values have no fields, so the result is always nil.
            return nil;
        }

        protected int getDynamicObjectCacheLimit() {
            return getLanguage().options.INSTANCE_VARIABLE_CACHE;
        }
    }

    @Primitive(name = "object_hidden_var_set")
    public abstract static class ObjectHiddenVarSetNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object objectHiddenVarSet(RubyDynamicObject object, Object identifier, Object value,
                @Cached WriteObjectFieldNode writeNode) {
            // Writes through the same node as object_ivar_set; only the kind of key is different.
            writeNode.execute(object, identifier, value);
            return value;
        }
    }

    /**
     * Whether the value may hold references to other objects.
     */
    @ImportStatic(ArrayGuards.class)
    public abstract static class CanContainObjectNode extends PrimitiveArrayArgumentsNode {

        public abstract boolean execute(RubyArray array);

        /**
         * An array whose store the library reports as primitive holds only unboxed values, so it
         * gives false; the limit is storageStrategyLimit, imported from ArrayGuards.
         */
        @Specialization(guards = "stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected boolean primitiveArray(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            return false;
        }

        /**
         * Any other store may hold references to objects.
         */
        @Specialization(guards = "!stores.isPrimitive(array.store)", limit = "storageStrategyLimit()")
        protected boolean objectArray(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            return true;
        }

        /**
         * Every value that is not an array is answered true without being inspected.
         */
        @Specialization(guards = "!isRubyArray(object)")
        protected boolean other(Object object) {
            return true;
        }
    }

    @Primitive(name = "rb_any_to_s")
    public abstract static class ObjectToSNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyString toS(Object object,
                @Cached KernelNodes.ToSNode kernelToSNode) {
            // Calls the Kernel#to_s node directly instead of dispatching to_s, so an override of
            // to_s on the object is never used.
            return kernelToSNode.executeToS(object);
        }
    }

    /**
     * Copies the taint of the source to the object.
     */
    public abstract static class InfectNode extends PrimitiveArrayArgumentsNode {

        /**
         * Only the source goes through the cached library; the object's type is not part of the
         * specialization, so it is tainted through the uncached library.
         */
        @Specialization(limit = "getRubyLibraryCacheLimit()")
        protected Object infect(Object object, Object source,
                @CachedLibrary("source") RubyLibrary rubyLibrary) {
            if (rubyLibrary.isTainted(source)) {
                RubyLibrary.getUncached().taint(object);
            }
            // Returns the object whether or not taint was copied; an untainted source leaves the
            // object unchanged.
            return object;
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }
    }

    @Primitive(name = "module_name")
    public abstract static class ModuleNameNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString moduleName(RubyModule module) {
            // Gives the module's name from its fields as a new UTF-8 String.
            return StringOperations.createUTF8String(getContext(), module.fields.getName());
        }
    }

    @Primitive(name = "rb_num2long")
    public abstract static class RbNum2LongPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child private ToLongNode toLongNode = ToLongNode.create();

        @Specialization
        protected long numToLong(Object value) {
            // Delegates the conversion to ToLongNode and returns a Java long.
            return toLongNode.execute(value);
        }
    }

    @Primitive(name = "rb_num2int")
    public abstract static class RbNum2IntPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child private ToIntNode toIntNode = ToIntNode.create();

        @Specialization
        protected int numToInt(Object value) {
            // Works like rb_num2long, but ToIntNode narrows the result to a Java int.
            return toIntNode.execute(value);
        }
    }

    @Primitive(name = "rb_to_int")
    public abstract static class RbToIntNode extends PrimitiveArrayArgumentsNode {

        @Child private ToRubyIntegerNode toRubyInteger = ToRubyIntegerNode.create();

        @Specialization
        protected Object toRubyInteger(Object value) {
            // Returns Object rather than a Java number, so the result is whatever Ruby Integer
            // ToRubyIntegerNode yields, without narrowing.
            return toRubyInteger.execute(value);
        }
    }

    public abstract static class DoubleToFloatNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected float doubleToFloat(double value) {
            // The Java narrowing cast rounds to the nearest float: 0.1 becomes about
            // 0.100000001490116, and 1e39, which is above Float.MAX_VALUE, becomes Infinity.
            return (float) value;
        }
    }

    @Primitive(name = "check_frozen")
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class CheckFrozenNode extends PrimitiveNode {

        /**
         * Built with a null child so that other nodes can call execute with a value they already
         * hold, without an argument node.
         */
        public static CheckFrozenNode create() {
            return TypeNodesFactory.CheckFrozenNodeFactory.create(null);
        }

        public abstract void execute(Object value);

        @Specialization(limit = "getRubyLibraryCacheLimit()")
        protected Object check(Object value,
                @CachedLibrary("value") RubyLibrary rubyLibrary,
                @Cached BranchProfile errorProfile) {
            // The branch profile keeps the raise out of compiled code until a frozen value is
            // actually seen; the library is cached per value type up to RUBY_LIBRARY_CACHE.
            if (rubyLibrary.isFrozen(value)) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().frozenError(value, this));
            }
            // An unfrozen value passes through unchanged, so the primitive can wrap an expression.
            return value;
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }
    }

    @Primitive(name = "check_mutable_string")
    public abstract static class CheckMutableStringNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object checkMutableString(RubyString string,
                @Cached BranchProfile errorProfile) {
            // Reads the string's frozen flag directly rather than through RubyLibrary, and this
            // check accepts only a RubyString.
            if (string.frozen) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().frozenError(string, this));
            }
            // Returns nil on success, unlike check_frozen, which returns the value it was given.
            return nil;
        }
    }

    /**
     * Whether the value is a real number: an Integer or Float, or an object whose real? says so.
     */
    @Primitive(name = "check_real?")
    public abstract static class CheckRealNode extends PrimitiveArrayArgumentsNode {

        @Specialization(guards = "isRubyNumber(value)")
        protected boolean checkRealNumber(Object value) {
            return true;
        }

        @Specialization(guards = "!isRubyNumber(value)")
        protected boolean checkReal(Object value,
                @Cached("create(PUBLIC_RETURN_MISSING)") DispatchNode realNode,
                @Cached BooleanCastNode booleanCastNode) {
            // PUBLIC_RETURN_MISSING makes a receiver with no public real? return MISSING instead
            // of raising.
            final Object isReal = realNode.call(value, "real?");
            // MISSING gives false; otherwise the truthiness of the result decides, so real?
            // returning nil gives false and returning true gives true.
            return isReal != DispatchNode.MISSING && booleanCastNode.executeToBoolean(isReal);
        }
    }

    @Primitive(name = "undefined?")
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class IsUndefinedNode extends PrimitiveNode {

        @Specialization
        protected boolean isUndefined(Object value) {
            // Only NotProvided.INSTANCE passes, so an explicit nil gives false.
            return value == NotProvided.INSTANCE;
        }
    }

    @Primitive(name = "as_boolean")
    public abstract static class AsBooleanNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean asBoolean(Object value,
                @Cached BooleanCastNode booleanCastNode) {
            // Converts any value through BooleanCastNode, unlike true?, which accepts only the
            // Boolean true itself.
            return booleanCastNode.executeToBoolean(value);
        }
    }

}

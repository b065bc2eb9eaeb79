/*
 * Resolves a call along one path. Foreign receivers go to a foreign-call node; any other receiver
 * gets its metaclass, a lookup under the configuration, then a call with packed frame arguments. A
 * null or undefined method either answers MISSING or reruns the dispatch as method_missing through
 * a child created on first use. One uncached instance per configuration serves callers without a
 * node tree; it follows the same path with uncached helpers and shared fallbacks.
 */
package org.renvitia.language.dispatch;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.methods.CallForeignMethodNode;
import org.renvitia.language.methods.CallInternalMethodNode;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.LookupMethodNode;
import org.renvitia.language.objects.MetaClassNode;

/**
 * Calls a method by name on a receiver: looks it up in the receiver's metaclass, calls it, and calls
 * method_missing (or answers {@link #MISSING}) when there is none.
 */
public class DispatchNode extends RubyBaseNode {

    /**
     * What a dispatch configured to return missing methods answers for one.
     */
    public static final Object MISSING = new Object() {
        @Override
        public String toString() {
            return "MISSING";
        }
    };

    public static final DispatchConfiguration PROTECTED = DispatchConfiguration.PROTECTED;
    public static final DispatchConfiguration PRIVATE = DispatchConfiguration.PRIVATE;
    public static final DispatchConfiguration PUBLIC = DispatchConfiguration.PUBLIC;
    public static final DispatchConfiguration PRIVATE_RETURN_MISSING = DispatchConfiguration.PRIVATE_RETURN_MISSING;
    public static final DispatchConfiguration PUBLIC_RETURN_MISSING = DispatchConfiguration.PUBLIC_RETURN_MISSING;

    /**
     * Indexed by configuration ordinal and filled once in the static block, so getUncached is a
     * plain array read.
     */
    private static final DispatchNode[] UNCACHED = new DispatchNode[DispatchConfiguration.values().length];

    static {
        for (DispatchConfiguration config : DispatchConfiguration.values()) {
            UNCACHED[config.ordinal()] = new Uncached(config);
        }
    }

    public static DispatchNode create(DispatchConfiguration config) {
        return new DispatchNode(config);
    }

    /**
     * The default is PRIVATE, so private methods are found.
     */
    public static DispatchNode create() {
        return new DispatchNode(DispatchConfiguration.PRIVATE);
    }

    public static DispatchNode getUncached(DispatchConfiguration config) {
        return UNCACHED[config.ordinal()];
    }

    public static DispatchNode getUncached() {
        return getUncached(DispatchConfiguration.PRIVATE);
    }

    protected final DispatchConfiguration config;

    @Child protected MetaClassNode metaclassNode;
    @Child protected LookupMethodNode methodLookup;
    @Child protected CallInternalMethodNode callNode;
    @Child private CallForeignMethodNode callForeign;
    @Child private DispatchNode callMethodMissing;
    /**
     * Profiles how often lookup fails, so the compiler can treat a call that always finds its
     * method as having no missing-method branch.
     */
    protected final ConditionProfile methodMissing;

    protected DispatchNode(DispatchConfiguration config) {
        this(config, MetaClassNode.create(), LookupMethodNode.create(), CallInternalMethodNode.create(),
                ConditionProfile.create());
    }

    protected DispatchNode(DispatchConfiguration config, MetaClassNode metaclassNode, LookupMethodNode methodLookup,
            CallInternalMethodNode callNode, ConditionProfile methodMissing) {
        this.config = config;
        this.metaclassNode = metaclassNode;
        this.methodLookup = methodLookup;
        this.callNode = callNode;
        this.methodMissing = methodMissing;
    }

    public Object call(Object receiver, String method, Object... arguments) {
        // Passes no frame and Nil.INSTANCE as the block, then follows the same path as execute.
        return execute(null, receiver, method, Nil.INSTANCE, arguments);
    }

    public Object callWithBlock(Object receiver, String method, Object block, Object... arguments) {
        return execute(null, receiver, method, block, arguments);
    }

    public Object dispatch(VirtualFrame frame, Object receiver, String methodName, Object block, Object[] arguments) {
        return execute(frame, receiver, methodName, block, arguments);
    }

    public Object execute(Frame frame, Object receiver, String methodName, Object block, Object[] arguments) {
        if (RubyGuards.isForeignObject(receiver)) {
            // Foreign receivers are never looked up: a configuration that returns missing answers
            // MISSING at once, so its callers fall back as if the method were absent.
            if (config.missingBehavior == DispatchConfiguration.MissingBehavior.RETURN_MISSING) {
                return MISSING;
            }
            return getCallForeign().execute(receiver, methodName, block, arguments);
        }

        final RubyClass metaclass = metaclassNode.execute(receiver);
        final InternalMethod method = methodLookup.execute(frame, metaclass, methodName, config);

        // Undefined entries count as missing, just like a null lookup result.
        if (methodMissing.profile(method == null || method.isUndefined())) {
            if (config.missingBehavior == DispatchConfiguration.MissingBehavior.RETURN_MISSING) {
                return MISSING;
            }
            return callMethodMissing(frame, receiver, methodName, block, arguments);
        }

        // Only the method, its declaration context, the receiver, the block and the arguments are
        // packed; the other positions are null.
        final Object[] frameArguments = RubyArguments.pack(
                null,
                null,
                method,
                method.getDeclarationContext(),
                null,
                receiver,
                block,
                arguments);
        return callNode.execute(method, frameArguments);
    }

    private Object callMethodMissing(Frame frame, Object receiver, String methodName, Object block,
            Object[] arguments) {
        // The method name goes in front as a Symbol. Dispatching foo(1, 2) where no foo exists
        // calls method_missing(:foo, 1, 2) on the same receiver with the same block.
        final Object[] newArguments = new Object[arguments.length + 1];
        newArguments[0] = getSymbol(methodName);
        System.arraycopy(arguments, 0, newArguments, 1, arguments.length);
        return getCallMethodMissing().execute(frame, receiver, "method_missing", block, newArguments);
    }

    protected DispatchNode getCallMethodMissing() {
        // Created lazily and inserted after a deoptimization, so call sites that never miss carry
        // no extra node. It uses PRIVATE so method_missing is found whatever its visibility.
        if (callMethodMissing == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            callMethodMissing = insert(DispatchNode.create(DispatchConfiguration.PRIVATE));
        }
        return callMethodMissing;
    }

    protected CallForeignMethodNode getCallForeign() {
        // Created lazily like callMethodMissing, so only sites that meet foreign objects hold this
        // node.
        if (callForeign == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            callForeign = insert(CallForeignMethodNode.create());
        }
        return callForeign;
    }

    /**
     * Not adoptable, so it is never inserted into a tree; its method_missing and foreign fallbacks
     * are shared uncached instances rather than children.
     */
    private static final class Uncached extends DispatchNode {

        Uncached(DispatchConfiguration config) {
            super(config, MetaClassNode.getUncached(), LookupMethodNode.getUncached(),
                    CallInternalMethodNode.getUncached(), ConditionProfile.getUncached());
        }

        @Override
        protected DispatchNode getCallMethodMissing() {
            // Returns the shared uncached PRIVATE node, so no child is ever inserted.
            return getUncached(DispatchConfiguration.PRIVATE);
        }

        @Override
        protected CallForeignMethodNode getCallForeign() {
            return CallForeignMethodNode.getUncached();
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }

    }

}

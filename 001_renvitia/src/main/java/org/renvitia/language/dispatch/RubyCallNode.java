/*
 * Evaluates a method call in a fixed order: receiver, then arguments (expanded when splatted),
 * then block. It passes them to a DispatchNode built once from the call's visibility
 * configuration. Safe navigation returns nil when the receiver is nil, before any argument runs. A
 * dispatch that reports MISSING goes to a slow path that tries method_missing or raises NameError.
 * Attribute assignments yield their last argument instead of the method's result.
 */
package org.renvitia.language.dispatch;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.LookupMethodNode;
import org.renvitia.language.objects.MetaClassNode;

/**
 * A method call in the program: `receiver.name(arguments) { block }`.
 */
public class RubyCallNode extends RubyContextSourceNode {

    private final RubyCallNodeParameters parameters;
    private final String methodName;
    private final DispatchConfiguration config;

    @Child private RubyNode receiver;
    @Child private RubyNode block;
    @Children private final RubyNode[] arguments;
    @Child private DispatchNode dispatch;
    @Child private ArgumentsExpander argumentsExpander;
    private final ConditionProfile nilProfile;

    public RubyCallNode(RubyCallNodeParameters parameters) {
        this.parameters = parameters;
        this.methodName = parameters.getMethodName();
        this.receiver = parameters.getReceiver();
        this.arguments = parameters.getArguments();
        this.block = parameters.getBlock();
        // Calls that ignore visibility dispatch as PRIVATE. Among them, vcalls use
        // PRIVATE_RETURN_MISSING, so a missing method comes back as DispatchNode.MISSING for
        // vcallMissing to handle. All other calls dispatch as PROTECTED.
        this.config = parameters.isIgnoreVisibility()
                ? (parameters.isVCall() ? DispatchConfiguration.PRIVATE_RETURN_MISSING : DispatchConfiguration.PRIVATE)
                : DispatchConfiguration.PROTECTED;
        this.dispatch = DispatchNode.create(config);
        // Created only for splatted calls; executeArguments takes null to mean that no expansion
        // is needed.
        this.argumentsExpander = parameters.isSplatted() ? new ArgumentsExpander() : null;
        // Non-null only for safe-navigation calls, and execute tests for null before profiling.
        this.nilProfile = parameters.isSafeNavigation() ? ConditionProfile.create() : null;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object receiverObject = receiver.execute(frame);
        // A nil receiver under safe navigation skips the arguments and the block entirely, so
        // their side effects never happen.
        if (nilProfile != null && nilProfile.profile(receiverObject == nil)) {
            return nil;
        }
        final Object[] argumentsObjects = executeArguments(frame);
        final Object blockObject = block == null ? nil : block.execute(frame);
        return executeWithArgumentsEvaluated(frame, receiverObject, blockObject, argumentsObjects);
    }

    /**
     * The call, with the receiver, block and arguments already evaluated (by execute, or by an inlined
     * node that rewrote itself into this call).
     */
    public Object executeWithArgumentsEvaluated(VirtualFrame frame, Object receiverObject, Object blockObject,
            Object[] argumentsObjects) {
        final Object result = dispatch.dispatch(frame, receiverObject, methodName, blockObject, argumentsObjects);
        if (result == DispatchNode.MISSING) {
            return vcallMissing(frame, receiverObject, argumentsObjects, blockObject);
        }
        // For an attribute assignment such as `a.b = 5`, the expression's value is the assigned 5,
        // not what the setter returned. This relies on the argument array being non-empty for such
        // calls.
        return parameters.isAttrAssign() ? argumentsObjects[argumentsObjects.length - 1] : result;
    }

    @ExplodeLoop
    private Object[] executeArguments(VirtualFrame frame) {
        final Object[] values = new Object[arguments.length];
        for (int n = 0; n < arguments.length; n++) {
            values[n] = arguments[n].execute(frame);
        }
        // Values produced by splat arguments are handed to the expander to spread. The returned
        // array can differ in length from arguments.length.
        return argumentsExpander == null ? values : argumentsExpander.expand(values);
    }

    /**
     * A call without receiver nor arguments that finds no method: method_missing if the program
     * defines one, else the NameError that tells it was a variable or a method.
     */
    private Object vcallMissing(VirtualFrame frame, Object receiverObject, Object[] argumentsObjects,
            Object blockObject) {
        final RubyContext context = getContext();
        // Uncached nodes are used here since this path runs only after a lookup already failed.
        final RubyClass metaClass = MetaClassNode.getUncached().execute(receiverObject);
        final InternalMethod methodMissing = LookupMethodNode.getUncached().execute(frame, metaClass,
                "method_missing", DispatchConfiguration.PRIVATE);
        // A method_missing declared only by BasicObject counts as none. The result is then a
        // NameError for an undefined local variable or method, rather than the default
        // method_missing.
        if (methodMissing == null || methodMissing.getDeclaringModule() == context.getCoreLibrary().basicObjectClass) {
            throw new RaiseException(context, context.getCoreExceptions()
                    .nameErrorUndefinedLocalVariableOrMethod(methodName, receiverObject, this));
        }
        // method_missing receives the name as a Symbol first, then the original arguments: a
        // missing `foo(1, 2)` becomes `method_missing(:foo, 1, 2)`, a three-element array.
        final Object[] newArguments = new Object[argumentsObjects.length + 1];
        newArguments[0] = getSymbol(methodName);
        System.arraycopy(argumentsObjects, 0, newArguments, 1, argumentsObjects.length);
        return DispatchNode.getUncached().execute(frame, receiverObject, "method_missing", blockObject,
                newArguments);
    }

    /**
     * `defined?(receiver.name)`: "method" if the receiver responds to it.
     */
    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        final Object receiverObject;
        // Any Ruby exception while evaluating the receiver makes the whole expression undefined
        // instead of propagating.
        try {
            receiverObject = receiver.execute(frame);
        } catch (RaiseException e) {
            return nil;
        }
        // A private method counts as defined only when the call ignores visibility; otherwise only
        // public methods answer "method".
        final InternalRespondToNode respondToNode = InternalRespondToNode.getUncached(
                parameters.isIgnoreVisibility() ? DispatchConfiguration.PRIVATE : DispatchConfiguration.PUBLIC);
        if (respondToNode.execute(frame, receiverObject, methodName)) {
            return language.coreStrings.METHOD.createInstance(context);
        }
        return nil;
    }

    public String getName() {
        return methodName;
    }

    public RubyCallNodeParameters getParameters() {
        return parameters;
    }

}

/*
 * Executes a super call at run time. It evaluates the arguments, picks the block, finds the next
 * method after the current one in the receiver's metaclass ancestry and calls it directly. The
 * current method comes from the frame's arguments, and ModuleOperations does the ancestry search.
 * isDefined answers defined?(super) with the same lookup, without calling anything. The call
 * raises RuntimeError for implicit super from a define_method body and NoMethodError when no
 * further method exists.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.ArgumentsExpander;
import org.renvitia.language.objects.MetaClassNode;

/**
 * `super(arguments)`, and `super` without arguments, for which the translator gives the current values
 * of the method's parameters. Calls the next method of the same name after the module of the current
 * method among the ancestors of self's class, with the block given, else the method's own block.
 */
public final class SuperCallNode extends RubyContextSourceNode {

    /**
     * Evaluated left to right on every call, before the block and before any lookup.
     */
    @Children private final RubyNode[] arguments;
    /**
     * null: the block of the method, `methodFrameDepth` declaration frames out.
     */
    @Child private RubyNode block;
    /**
     * How many declaration frames to walk out to reach the method's own frame. It is used only
     * when block is null, so a super inside a block passes on the enclosing method's block.
     */
    private final int methodFrameDepth;
    /**
     * `super` without arguments, which a method made by define_method cannot pass on.
     */
    private final boolean implicitArguments;
    /**
     * Present only for a splatted argument list; the evaluated values are then expanded before the
     * call.
     */
    @Child private ArgumentsExpander argumentsExpander;
    @Child private MetaClassNode metaClassNode = MetaClassNode.create();
    @Child private CallInternalMethodNode callNode = CallInternalMethodNode.create();

    public SuperCallNode(RubyNode[] arguments, boolean isSplatted, RubyNode block, int methodFrameDepth,
            boolean implicitArguments) {
        this.arguments = arguments;
        this.block = block;
        this.methodFrameDepth = methodFrameDepth;
        this.implicitArguments = implicitArguments;
        this.argumentsExpander = isSplatted ? new ArgumentsExpander() : null;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object self = RubyArguments.getSelf(frame);
        final Object[] argumentValues = executeArguments(frame);
        // Arguments and block are evaluated before the define_method check and the lookup, so
        // their side effects happen even when super then raises.
        final Object blockValue = block == null ? getMethodBlock(frame) : block.execute(frame);
        final InternalMethod currentMethod = RubyArguments.getMethod(frame);
        // The note "define_method", set by SharedMethodInfo.forDefineMethod, marks such methods.
        // Explicit arguments are still allowed from them; only the implicit form raises.
        if (implicitArguments && currentMethod != null &&
                "define_method".equals(currentMethod.getSharedMethodInfo().getNotes())) {
            throw new RaiseException(getContext(), coreExceptions().runtimeError(
                    "implicit argument passing of super from method defined by define_method() is not supported. " +
                            "Specify all arguments explicitly.",
                    this));
        }
        final InternalMethod superMethod = lookupSuperMethod(currentMethod, metaClassNode.execute(self));
        if (superMethod == null) {
            throw new RaiseException(getContext(), coreExceptions().noMethodError(
                    "super: no superclass method `" + methodName(currentMethod) + "' for " +
                            coreExceptions().inspectReceiver(self),
                    self, methodName(currentMethod), argumentValues, this));
        }
        // The callee gets a freshly packed argument array: the found method and its declaration
        // context, the same self, the chosen block and the evaluated arguments, with the other
        // slots null.
        final Object[] frameArguments = RubyArguments.pack(
                null,
                null,
                superMethod,
                superMethod.getDeclarationContext(),
                null,
                self,
                blockValue,
                argumentValues);
        return callNode.execute(superMethod, frameArguments);
    }

    @ExplodeLoop
    private Object[] executeArguments(VirtualFrame frame) {
        final Object[] values = new Object[arguments.length];
        for (int n = 0; n < arguments.length; n++) {
            values[n] = arguments[n].execute(frame);
        }
        return argumentsExpander == null ? values : argumentsExpander.expand(values);
    }

    private Object getMethodBlock(VirtualFrame frame) {
        final Frame methodFrame = RubyArguments.getDeclarationFrame(frame, methodFrameDepth);
        return RubyArguments.getBlock(methodFrame);
    }

    @TruffleBoundary
    private static InternalMethod lookupSuperMethod(InternalMethod currentMethod, RubyClass metaClass) {
        // Without a current method, or in a body with no method name such as the top level, there
        // is nothing to continue from, so the lookup reports none.
        if (currentMethod == null || currentMethod.getSharedMethodInfo().getName() == null) {
            return null;
        }
        final InternalMethod superMethod = ModuleOperations.lookupSuperMethod(currentMethod, metaClass).getMethod();
        // An entry marked undefined counts as no method, so the caller raises NoMethodError
        // instead of calling it.
        return superMethod == null || superMethod.isUndefined() ? null : superMethod;
    }

    private static String methodName(InternalMethod method) {
        // The empty string keeps the error message well formed when there is no current method.
        return method == null ? "" : method.getSharedMethodInfo().getName();
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        final Object self = RubyArguments.getSelf(frame);
        // Gives nil when super would find no method, and otherwise the core "super" string.
        if (lookupSuperMethod(RubyArguments.getMethod(frame), metaClassNode.execute(self)) == null) {
            return nil;
        }
        return language.coreStrings.SUPER.createInstance(context);
    }

}

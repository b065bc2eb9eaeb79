/*
 * Runs a method definition at the point it executes. It chooses the module that receives the
 * method and the visibility, wraps the parsed body's call target in an InternalMethod and
 * registers it through AddMethodNode. The defining frame's declaration context is used twice: it
 * picks the target module for a plain def and supplies the refinements the new body will see. The
 * expression's value is the method name as a symbol.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.RubyArguments;

/**
 * `def name … end` and `def object.name … end`: defines the method and answers its name.
 */
public final class MethodDefinitionNode extends RubyContextSourceNode {

    private final String name;
    private final SharedMethodInfo sharedMethodInfo;
    private final RootCallTarget callTarget;
    /**
     * For `def object.name`, the object whose singleton class gets the method; else null.
     */
    @Child private RubyNode singletonObject;
    @Child private GetCurrentVisibilityNode visibilityNode = new GetCurrentVisibilityNode();
    @Child private AddMethodNode addMethodNode = AddMethodNode.create(false);

    public MethodDefinitionNode(String name, SharedMethodInfo sharedMethodInfo, RootCallTarget callTarget,
            RubyNode singletonObject) {
        this.name = name;
        this.sharedMethodInfo = sharedMethodInfo;
        this.callTarget = callTarget;
        this.singletonObject = singletonObject;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyContext context = getContext();
        final RubyModule module;
        final Visibility visibility;
        // A singleton def ignores any private or protected section in effect and always defines a
        // public method on the object's singleton class.
        if (singletonObject != null) {
            module = context.getCoreLibrary().getSingletonClass(singletonObject.execute(frame));
            visibility = Visibility.PUBLIC;
        } else {
            // A plain def goes into the module that the frame's declaration context designates for
            // self, with the visibility currently in effect, for example private after a bare
            // private.
            final DeclarationContext declarationContext = RubyArguments.getDeclarationContext(frame);
            module = declarationContext.getModuleToDefineMethods(RubyArguments.getSelf(frame), context);
            visibility = visibilityNode.getVisibility(frame);
        }
        // The body gets its own module as definition target but keeps the refinements active where
        // def ran, so a using before the def still applies inside the method.
        final DeclarationContext bodyDeclarationContext = DeclarationContext.module(module)
                .withRefinements(RubyArguments.getDeclarationContext(frame));
        final InternalMethod method = new InternalMethod(sharedMethodInfo, sharedMethodInfo.getLexicalScope(),
                bodyDeclarationContext, name, module, visibility, callTarget);
        // The method is added with the same visibility that was stored in it.
        addMethodNode.executeAddMethod(module, method, visibility);
        return getSymbol(name);
    }

}

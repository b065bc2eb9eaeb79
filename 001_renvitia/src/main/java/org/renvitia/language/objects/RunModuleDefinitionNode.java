/*
 * Evaluates the module child, records it as the live module of the lexical scope, then calls the
 * body's call target with the module as self under a module declaration context.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DirectCallNode;

import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.Visibility;

/**
 * Runs the body of `class`, `module` or `class <<` with self the module, whose methods `def` defines.
 */
public final class RunModuleDefinitionNode extends RubyContextSourceNode {

    private final LexicalScope lexicalScope;
    private final SharedMethodInfo sharedMethodInfo;
    @Child private RubyNode definingModule;
    @Child private DirectCallNode callModuleDefinitionNode;

    public RunModuleDefinitionNode(LexicalScope lexicalScope, RubyNode definingModule,
            SharedMethodInfo sharedMethodInfo, RootCallTarget callTarget) {
        this.lexicalScope = lexicalScope;
        this.definingModule = definingModule;
        this.sharedMethodInfo = sharedMethodInfo;
        this.callModuleDefinitionNode = DirectCallNode.create(callTarget);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyModule module = (RubyModule) definingModule.execute(frame);
        // This must happen before the call, because the body reads the live module, for example
        // through LexicalScopeModuleNode, and would otherwise see Object or the module from an
        // earlier run.
        lexicalScope.unsafeSetLiveModule(module);
        // A fresh InternalMethod on each run ties the body to this module, to its lexical scope
        // and to the parse name.
        final InternalMethod definitionMethod = new InternalMethod(sharedMethodInfo, lexicalScope,
                DeclarationContext.module(module), sharedMethodInfo.getParseName(), module, Visibility.PUBLIC,
                null);
        // The body gets the module as self, Nil.INSTANCE as its block and no arguments, and the
        // caller frame's refinements are added to the module declaration context, so a `using`
        // active around the definition stays active inside it.
        return callModuleDefinitionNode.call(RubyArguments.pack(
                null,
                null,
                definitionMethod,
                DeclarationContext.module(module).withRefinements(RubyArguments.getDeclarationContext(frame)),
                null,
                module,
                Nil.INSTANCE,
                RubyNode.EMPTY_ARGUMENTS));
    }

}

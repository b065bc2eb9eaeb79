/*
 * Turns a Ruby String into a root node and runs it as if it were written inside a given frame.
 * parse builds the source, padded so that line numbers start at the requested line, and picks a
 * lexical scope. eval wraps the result in a call target and packs arguments that borrow the
 * frame's method, declaration context and block. When there is no frame, it falls back to a
 * synthetic eval method and the top-level context. instanceEval and classEval only choose self,
 * the lexical scope and the declaration context before delegating to eval.
 */
package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.source.Source;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.parser.RubySource;
import org.renvitia.parser.TranslatorDriver;
import org.renvitia.parser.TranslatorDriver.ParserContext;

/**
 * Running a String of code: eval in a frame, instance_eval and class_eval. The code sees the local
 * variables of the frame it is run in.
 */
public abstract class EvalOperations {

    /**
     * instance_eval(string): self is the receiver and `def` defines in its singleton class.
     */
    @TruffleBoundary
    public static Object instanceEval(RubyContext context, MaterializedFrame callerFrame, Object receiver,
            RubyString code, String file, int line, IndirectCallNode callNode, Node currentNode) {
        // No lexical scope is passed, so parse takes the lexical scope of the caller frame's
        // method.
        final DeclarationContext declarationContext = new DeclarationContext(Visibility.PUBLIC,
                DeclarationContext.SINGLETON_CLASS);
        return eval(context, callerFrame, receiver, code, file, line, null, declarationContext, callNode,
                currentNode);
    }

    /**
     * class_eval(string): self is the module, and constants and `def` go into it.
     */
    @TruffleBoundary
    public static Object classEval(RubyContext context, MaterializedFrame callerFrame, RubyModule module,
            RubyString code, String file, int line, IndirectCallNode callNode, Node currentNode) {
        // Constants resolve in the module first and then in Object, whatever the caller's own
        // lexical nesting is.
        final LexicalScope lexicalScope = new LexicalScope(
                new LexicalScope(null, context.getCoreLibrary().objectClass), module);
        return eval(context, callerFrame, module, code, file, line, lexicalScope, DeclarationContext.module(module),
                callNode, currentNode);
    }

    /**
     * Code run in a frame: with the frame's self and the frame's declaration context unless given.
     */
    @TruffleBoundary
    public static Object eval(RubyContext context, MaterializedFrame frame, Object self, RubyString code,
            String file, int line, LexicalScope lexicalScope, DeclarationContext declarationContext,
            IndirectCallNode callNode, Node currentNode) {
        final RubyRootNode rootNode = parse(context, frame, code, file, line, lexicalScope, currentNode);
        final RootCallTarget callTarget = Truffle.getRuntime().createCallTarget(rootNode);
        // Code run in a frame shares that frame's method. Only code with no frame gets a fresh
        // method named eval, which KernelNodes.isMethod does not count as a method.
        final InternalMethod frameMethod = frame == null ? null : RubyArguments.getMethod(frame);
        final InternalMethod method = frameMethod != null ? frameMethod : new InternalMethod(
                rootNode.getSharedMethodInfo(),
                rootNode.getSharedMethodInfo().getLexicalScope(),
                declarationContext,
                "eval",
                context.getCoreLibrary().objectClass,
                Visibility.PUBLIC,
                callTarget);
        final DeclarationContext frameDeclarationContext = frame == null ? null
                : RubyArguments.getDeclarationContext(frame);
        // The declaration context is the explicit one, else the frame's, else the top level. self
        // is the given value, and the block is the frame's block, or nil when there is no frame.
        final Object[] arguments = RubyArguments.pack(
                frame,
                null,
                method,
                declarationContext != null ? declarationContext
                        : frameDeclarationContext != null ? frameDeclarationContext
                                : DeclarationContext.topLevel(context),
                frame == null ? null : RubyArguments.getFrameOnStackMarker(frame),
                self,
                frame == null ? Nil.INSTANCE : RubyArguments.getBlock(frame),
                RubyNode.EMPTY_ARGUMENTS);
        // Each eval creates a new call target, so the call goes through an indirect call node.
        return callNode.call(callTarget, arguments);
    }

    @TruffleBoundary
    public static RubyRootNode parse(RubyContext context, MaterializedFrame frame, RubyString code, String file,
            int line, LexicalScope lexicalScope, Node currentNode) {
        // Blank lines in front make the line numbers those the caller asked for.
        final StringBuilder builder = new StringBuilder();
        for (int i = 1; i < line; i++) {
            builder.append('\n');
        }
        builder.append(code.getJavaString());
        final Source source = Source.newBuilder(RubyLanguage.ID, builder.toString(), file).build();
        // The lexical scope comes from the argument, else from the frame's method, and otherwise
        // stays null.
        final LexicalScope scope = lexicalScope != null ? lexicalScope
                : frame != null && RubyArguments.getMethod(frame) != null
                        ? RubyArguments.getMethod(frame).getLexicalScope()
                        : null;
        // Parsing in EVAL mode with the frame is what lets the code see the frame's local
        // variables.
        return new TranslatorDriver(context).parse(new RubySource(source, file), ParserContext.EVAL, frame, scope,
                currentNode);
    }

}

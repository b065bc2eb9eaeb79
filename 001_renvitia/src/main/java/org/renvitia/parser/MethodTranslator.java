package org.renvitia.parser;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.source.SourceSection;
import org.jruby.ast.ArgsNode;
import org.jruby.ast.ArgumentNode;
import org.jruby.ast.BlockArgNode;
import org.jruby.ast.IterNode;
import org.jruby.ast.KeywordArgNode;
import org.jruby.ast.ListNode;
import org.jruby.ast.MethodDefNode;
import org.jruby.ast.Node;
import org.jruby.ast.OptArgNode;
import org.jruby.ast.RestArgNode;
import org.jruby.ast.types.INameNode;

import org.renvitia.RubyContext;
import org.renvitia.core.proc.ProcType;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.arguments.CheckArityNode;
import org.renvitia.language.arguments.MissingArgumentBehavior;
import org.renvitia.language.arguments.ReadBlockFromCurrentFrameArgumentsNode;
import org.renvitia.language.arguments.ReadOptionalArgumentNode;
import org.renvitia.language.arguments.ReadPostArgumentNode;
import org.renvitia.language.arguments.ReadPreArgumentNode;
import org.renvitia.language.arguments.ReadRestArgumentNode;
import org.renvitia.language.control.BreakID;
import org.renvitia.language.control.CatchBreakAsReturnNode;
import org.renvitia.language.control.CatchNextNode;
import org.renvitia.language.control.CatchReturnNode;
import org.renvitia.language.control.ReturnID;
import org.renvitia.language.locals.WriteLocalVariableNode;
import org.renvitia.language.methods.Arity;
import org.renvitia.language.methods.BlockDefinitionNode;
import org.renvitia.language.methods.MethodDefinitionNode;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.methods.Split;
import org.renvitia.language.Nil;

/** Translates a method or a block: its parameters into nodes that read the arguments into local
 * variables, then its body. */
public final class MethodTranslator {

    private final RubyContext context;
    private final BodyTranslator parent;
    private final ArgsNode argsNode;
    private final ParseEnvironment parseEnvironment;

    public MethodTranslator(RubyContext context, BodyTranslator parent, ArgsNode argsNode) {
        this.context = context;
        this.parent = parent;
        this.argsNode = argsNode;
        this.parseEnvironment = parent.getEnvironment().parseEnvironment;
    }

    public RubyNode translateMethod(MethodDefNode node, String methodName, RubyNode singletonObject) {
        final SourceSection sourceSection = parseEnvironment.sourceSection(node.getLine(), node.getEndLine());
        final Arity arity = arity(argsNode);
        final SharedMethodInfo sharedMethodInfo = new SharedMethodInfo(sourceSection,
                parseEnvironment.getLexicalScope(), arity, methodName, 0, methodName, null,
                argumentDescriptors(argsNode));
        final TranslatorEnvironment environment = new TranslatorEnvironment(parseEnvironment, null,
                TranslatorEnvironment.newFrameDescriptor(), methodName, 0, new ReturnID(), BreakID.INVALID, false);
        final BodyTranslator translator = new BodyTranslator(context, environment);

        final List<RubyNode> body = new ArrayList<>();
        body.add(new CheckArityNode(arity));
        loadArguments(environment, translator, body);
        body.add(translator.translate(node.getBodyNode()));
        final RubyNode bodyNode = new CatchReturnNode(environment.returnID, translator.sequence(node, body));
        bodyNode.unsafeSetSourceSection(sourceSection);

        final RubyRootNode rootNode = new RubyRootNode(context.getLanguage(), sourceSection,
                environment.frameDescriptor, sharedMethodInfo, bodyNode, Split.HEURISTIC);
        final RootCallTarget callTarget = Truffle.getRuntime().createCallTarget(rootNode);
        final RubyNode definition = new MethodDefinitionNode(methodName, sharedMethodInfo, callTarget,
                singletonObject);
        definition.unsafeSetSourceSection(parseEnvironment.sourceSection(node.getLine()));
        return definition;
    }

    /** A literal block, or the body of `-> { }` (isLambda). */
    public RubyNode translateBlock(IterNode node, boolean isLambda) {
        final TranslatorEnvironment parentEnvironment = parent.getEnvironment();
        final SourceSection sourceSection = parseEnvironment.sourceSection(node.getLine(), node.getEndLine());
        final Arity arity = arity(argsNode);
        final int blockDepth = parentEnvironment.blockDepth + 1;
        final String methodName = parentEnvironment.methodName;
        final SharedMethodInfo sharedMethodInfo = new SharedMethodInfo(sourceSection,
                parseEnvironment.getLexicalScope(), arity, methodName, blockDepth,
                "block in " + (methodName == null ? "<main>" : methodName), null, argumentDescriptors(argsNode));

        final RootCallTarget callTargetForProc = blockCallTarget(node, parentEnvironment, sharedMethodInfo,
                blockDepth, false);
        final RootCallTarget callTargetForLambda = blockCallTarget(node, parentEnvironment, sharedMethodInfo,
                blockDepth, true);
        final BreakID breakID = ((BreakIDHolder) callTargetForProc.getRootNode()).breakID;
        final RubyNode definition = new BlockDefinitionNode(isLambda ? ProcType.LAMBDA : ProcType.PROC,
                sharedMethodInfo, callTargetForProc, callTargetForLambda, breakID);
        definition.unsafeSetSourceSection(parseEnvironment.sourceSection(node.getLine()));
        return definition;
    }

    /** The root node of a block remembers the BreakID its `break`s use. */
    private static final class BreakIDHolder extends RubyRootNode {
        final BreakID breakID;

        BreakIDHolder(RubyContext context, SourceSection sourceSection, TranslatorEnvironment environment,
                SharedMethodInfo sharedMethodInfo, RubyNode body) {
            super(context.getLanguage(), sourceSection, environment.frameDescriptor, sharedMethodInfo, body,
                    Split.HEURISTIC);
            this.breakID = environment.breakID;
        }
    }

    private RootCallTarget blockCallTarget(IterNode node, TranslatorEnvironment parentEnvironment,
            SharedMethodInfo sharedMethodInfo, int blockDepth, boolean isLambda) {
        // Each call target gets its own translation, so that the nodes are not shared.
        final ReturnID returnID = isLambda ? new ReturnID() : parentEnvironment.returnID;
        final TranslatorEnvironment environment = new TranslatorEnvironment(parseEnvironment, parentEnvironment,
                TranslatorEnvironment.newFrameDescriptor(), parentEnvironment.methodName, blockDepth, returnID,
                new BreakID(), false);
        final BodyTranslator translator = new BodyTranslator(context, environment);
        final List<RubyNode> body = new ArrayList<>();
        if (isLambda) {
            body.add(new CheckArityNode(sharedMethodInfo.getArity()));
        }
        loadArguments(environment, translator, body);
        body.add(translator.translate(node.getBodyNode()));
        RubyNode bodyNode = new CatchNextNode(translator.sequence(node, body));
        if (isLambda) {
            bodyNode = new CatchBreakAsReturnNode(environment.breakID, new CatchReturnNode(returnID, bodyNode));
        }
        bodyNode.unsafeSetSourceSection(sharedMethodInfo.getSourceSection());
        return Truffle.getRuntime().createCallTarget(new BreakIDHolder(context, sharedMethodInfo.getSourceSection(),
                environment, sharedMethodInfo, bodyNode));
    }

    // region Parameters
    private static Arity arity(ArgsNode args) {
        if (args == null) {
            return Arity.NO_ARGUMENTS;
        }
        final List<String> keywords = new ArrayList<>();
        if (args.getKeywords() != null) {
            for (Node keyword : args.getKeywords().children()) {
                keywords.add(BodyTranslator.name(((INameNode) ((KeywordArgNode) keyword).getAssignable()).getName()));
            }
        }
        return new Arity(args.getPreCount(), args.getOptionalArgsCount(), args.hasRestArg(), args.getPostCount(),
                keywords.toArray(new String[0]), args.getRequiredKeywordCount(), args.hasKeyRest());
    }

    private static ArgumentDescriptor[] argumentDescriptors(ArgsNode args) {
        if (args == null) {
            return ArgumentDescriptor.EMPTY;
        }
        final List<ArgumentDescriptor> descriptors = new ArrayList<>();
        addRequired(args.getPre(), descriptors);
        if (args.getOptArgs() != null) {
            for (Node opt : args.getOptArgs().children()) {
                descriptors.add(new ArgumentDescriptor(ArgumentType.opt,
                        BodyTranslator.name(((OptArgNode) opt).getName())));
            }
        }
        if (args.getRestArgNode() != null) {
            final RestArgNode rest = args.getRestArgNode();
            descriptors.add(rest.isAnonymous() || rest.getName() == null
                    ? new ArgumentDescriptor(ArgumentType.anonrest, null)
                    : new ArgumentDescriptor(ArgumentType.rest, BodyTranslator.name(rest.getName())));
        }
        addRequired(args.getPost(), descriptors);
        if (args.getKeywords() != null) {
            for (Node keyword : args.getKeywords().children()) {
                final KeywordArgNode keywordArg = (KeywordArgNode) keyword;
                final String name = BodyTranslator.name(((INameNode) keywordArg.getAssignable()).getName());
                final boolean required = keywordArg.getAssignable() instanceof org.jruby.ast.AssignableNode &&
                        ((org.jruby.ast.AssignableNode) keywordArg.getAssignable()).getValueNode() instanceof
                                org.jruby.ast.RequiredKeywordArgumentValueNode;
                descriptors.add(new ArgumentDescriptor(required ? ArgumentType.keyreq : ArgumentType.key, name));
            }
        }
        if (args.getKeyRest() != null) {
            descriptors.add(new ArgumentDescriptor(ArgumentType.keyrest,
                    args.getKeyRest().getName() == null ? null : BodyTranslator.name(args.getKeyRest().getName())));
        }
        if (args.getBlock() != null) {
            descriptors.add(new ArgumentDescriptor(ArgumentType.block, BodyTranslator.name(args.getBlock().getName())));
        }
        return descriptors.toArray(ArgumentDescriptor.EMPTY);
    }

    private static void addRequired(ListNode list, List<ArgumentDescriptor> descriptors) {
        if (list == null) {
            return;
        }
        for (Node required : list.children()) {
            if (required instanceof ArgumentNode) {
                descriptors.add(new ArgumentDescriptor(ArgumentType.req,
                        BodyTranslator.name(((ArgumentNode) required).getName())));
            } else {
                descriptors.add(new ArgumentDescriptor(ArgumentType.anonreq, null));
            }
        }
    }

    /** Nodes that write each parameter's local variable from the arguments of the frame. */
    private void loadArguments(TranslatorEnvironment environment, BodyTranslator translator, List<RubyNode> body) {
        if (argsNode == null) {
            return;
        }
        final int preCount = argsNode.getPreCount();
        final int optionalCount = argsNode.getOptionalArgsCount();
        final int postCount = argsNode.getPostCount();

        int index = 0;
        if (argsNode.getPre() != null) {
            for (Node pre : argsNode.getPre().children()) {
                body.add(writeParameter(environment, translator, pre,
                        new ReadPreArgumentNode(index, MissingArgumentBehavior.NIL)));
                index++;
            }
        }
        if (argsNode.getOptArgs() != null) {
            for (Node opt : argsNode.getOptArgs().children()) {
                final OptArgNode optArg = (OptArgNode) opt;
                final String name = BodyTranslator.name(optArg.getName());
                final Node valueNode = ((org.jruby.ast.AssignableNode) optArg.getValue()).getValueNode();
                final FrameSlot slot = environment.declareVariable(name);
                body.add(new WriteLocalVariableNode(0, slot, new ReadOptionalArgumentNode(index,
                        index + 1 + postCount, translator.translate(valueNode))));
                index++;
            }
        }
        if (argsNode.getRestArgNode() != null) {
            final RestArgNode rest = argsNode.getRestArgNode();
            final String name = rest.getName() == null ? "*" : BodyTranslator.name(rest.getName());
            final FrameSlot slot = environment.declareVariable(name);
            body.add(new WriteLocalVariableNode(0, slot, new ReadRestArgumentNode(preCount + optionalCount,
                    postCount)));
        }
        if (argsNode.getPost() != null) {
            int fromEnd = postCount;
            for (Node post : argsNode.getPost().children()) {
                body.add(writeParameter(environment, translator, post,
                        new ReadPostArgumentNode(fromEnd, preCount, postCount)));
                fromEnd--;
            }
        }
        if (argsNode.getKeywords() != null || argsNode.getKeyRest() != null) {
            throw new BodyTranslator.UnsupportedSyntaxException("keyword parameters are not supported",
                    parseEnvironment.sourceSection(argsNode.getLine()));
        }
        final BlockArgNode blockArg = argsNode.getBlock();
        if (blockArg != null) {
            final FrameSlot slot = environment.declareVariable(BodyTranslator.name(blockArg.getName()));
            body.add(new WriteLocalVariableNode(0, slot, new ReadBlockFromCurrentFrameArgumentsNode(Nil.INSTANCE)));
        }
    }

    private RubyNode writeParameter(TranslatorEnvironment environment, BodyTranslator translator, Node parameter,
            RubyNode read) {
        if (parameter instanceof ArgumentNode) {
            final FrameSlot slot = environment.declareVariable(BodyTranslator.name(((ArgumentNode) parameter).getName()));
            return new WriteLocalVariableNode(0, slot, read);
        }
        throw new BodyTranslator.UnsupportedSyntaxException("destructuring parameters are not supported",
                parseEnvironment.sourceSection(parameter.getLine()));
    }
    // endregion

}

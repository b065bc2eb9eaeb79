/*
 * Turns a jruby-core method definition or block into Truffle call targets. A method gets one root
 * whose body is an arity check, the argument reads, then the traced body, all inside a
 * frame-on-stack marker and a catch for the method's own ReturnID. A block is translated twice,
 * once with proc and once with lambda semantics, and both translations share one SharedMethodInfo.
 * The parameter list feeds three things: an Arity, an ArgumentDescriptor array, and a sequence of
 * nodes that write each parameter into its frame slot in the order pre, optional, rest, post,
 * keywords, block. Block translation reads the parent translator's environment for the method
 * name, block depth, ReturnID and frame-on-stack slot.
 */
package org.renvitia.parser;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.source.SourceSection;
import org.jruby.ast.ArgsNode;
import org.jruby.ast.ArgumentNode;
import org.jruby.ast.AssignableNode;
import org.jruby.ast.BlockArgNode;
import org.jruby.ast.ForNode;
import org.jruby.ast.IterNode;
import org.jruby.ast.KeywordArgNode;
import org.jruby.ast.ListNode;
import org.jruby.ast.MethodDefNode;
import org.jruby.ast.MultipleAsgnNode;
import org.jruby.ast.Node;
import org.jruby.ast.OptArgNode;
import org.jruby.ast.RequiredKeywordArgumentValueNode;
import org.jruby.ast.RestArgNode;
import org.jruby.ast.types.INameNode;

import org.renvitia.RubyContext;
import org.renvitia.core.proc.ProcType;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.tracepoint.TraceCallNode;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.arguments.CheckArityNode;
import org.renvitia.language.arguments.CheckKeywordArgumentsNode;
import org.renvitia.language.arguments.MissingArgumentBehavior;
import org.renvitia.language.arguments.ProfileArgumentNode;
import org.renvitia.language.arguments.ReadBlockFromCurrentFrameArgumentsNode;
import org.renvitia.language.arguments.ReadKeywordArgumentNode;
import org.renvitia.language.arguments.ReadKeywordRestArgumentNode;
import org.renvitia.language.arguments.ReadOptionalArgumentNode;
import org.renvitia.language.arguments.ReadPostArgumentNode;
import org.renvitia.language.arguments.ReadPreArgumentNode;
import org.renvitia.language.arguments.ReadRestArgumentNode;
import org.renvitia.language.control.BreakID;
import org.renvitia.language.control.CatchBreakAsReturnNode;
import org.renvitia.language.control.CatchNextNode;
import org.renvitia.language.control.CatchRedoNode;
import org.renvitia.language.control.CatchReturnNode;
import org.renvitia.language.control.MarkFrameOnStackNode;
import org.renvitia.language.control.ReturnID;
import org.renvitia.language.locals.WriteLocalVariableNode;
import org.renvitia.language.methods.Arity;
import org.renvitia.language.methods.BlockDefinitionNode;
import org.renvitia.language.methods.MethodDefinitionNode;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.methods.Split;

/**
 * Translates a method or a block: its parameters into nodes that read the arguments into local
 * variables, then its body.
 */
public final class MethodTranslator {

    private final RubyContext context;
    /**
     * The translator of the surrounding code; its environment becomes the parent of every block
     * environment made here.
     */
    private final BodyTranslator parent;
    /**
     * May be null, and then arity, descriptors and argument loading all fall back to having no
     * parameters.
     */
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
        // A method environment has no parent, block depth 0, a fresh ReturnID and BreakID.INVALID,
        // since no block here is the target of a break.
        final TranslatorEnvironment environment = new TranslatorEnvironment(parseEnvironment, null,
                TranslatorEnvironment.newFrameDescriptor(), methodName, 0, new ReturnID(), BreakID.INVALID, false);
        environment.methodArgs = argsNode;
        recordReturnID(environment);
        // Declared before any block in the body is translated; those blocks pass
        // parentEnvironment.frameOnStackMarkerSlot, which is this slot, to their definitions.
        environment.frameOnStackMarkerSlot = environment.declareTemporary("frame on stack marker");
        final BodyTranslator translator = new BodyTranslator(context, environment);

        final List<RubyNode> body = new ArrayList<>();
        // Arity is checked before any argument is read into a local.
        body.add(new CheckArityNode(arity));
        loadArguments(environment, translator, body, true);
        body.add(TraceCallNode.wrap(translator.translate(node.getBodyNode()), sourceSection));
        // Procs inside the method reuse this ReturnID, so a `return` in such a proc is caught here
        // and ends this method.
        final RubyNode bodyNode = new CatchReturnNode(environment.returnID,
                new MarkFrameOnStackNode(environment.frameOnStackMarkerSlot, translator.sequence(node, body)));
        bodyNode.unsafeSetSourceSection(sourceSection);

        final RubyRootNode rootNode = new RubyRootNode(context.getLanguage(), sourceSection,
                environment.frameDescriptor, sharedMethodInfo, bodyNode, Split.HEURISTIC);
        final RootCallTarget callTarget = Truffle.getRuntime().createCallTarget(rootNode);
        final RubyNode definition = new MethodDefinitionNode(methodName, sharedMethodInfo, callTarget,
                singletonObject);
        // The definition node covers only the `def` line, while the root node spans from that line
        // to the end line.
        definition.unsafeSetSourceSection(parseEnvironment.sourceSection(node.getLine()));
        return definition;
    }

    /**
     * A literal block, or the body of `-> { }` (isLambda).
     */
    public RubyNode translateBlock(IterNode node, boolean isLambda) {
        return translateBlock(node, isLambda, arity(argsNode), argumentDescriptors(argsNode), null);
    }

    /**
     * The block of `for variable in collection`: it assigns its arguments to the variable, whose frame, as
     * all new variables of the body, is the one around.
     */
    public RubyNode translateForBlock(ForNode node) {
        final Node variable = node.getVarNode();
        // `for a, b in pairs` gives two anonymous required parameters and Arity(2, 0, false); `for
        // x in list` or `for a, *b in list` gives one.
        final int parameterCount = isSimpleMultipleAssignment(variable)
                ? ((MultipleAsgnNode) variable).getPreCount()
                : 1;
        final ArgumentDescriptor[] descriptors = new ArgumentDescriptor[parameterCount];
        for (int n = 0; n < parameterCount; n++) {
            descriptors[n] = new ArgumentDescriptor(ArgumentType.anonreq, null);
        }
        return translateBlock(node, false, new Arity(parameterCount, 0, false), descriptors, variable);
    }

    private RubyNode translateBlock(IterNode node, boolean isLambda, Arity arity,
            ArgumentDescriptor[] descriptors, Node forVariable) {
        final TranslatorEnvironment parentEnvironment = parent.getEnvironment();
        final SourceSection sourceSection = parseEnvironment.sourceSection(node.getLine(), node.getEndLine());
        // Depth counts nesting from the method: a block written directly in a method has depth 1,
        // and a block inside that one has depth 2.
        final int blockDepth = parentEnvironment.blockDepth + 1;
        final String methodName = parentEnvironment.methodName;
        final SharedMethodInfo sharedMethodInfo = new SharedMethodInfo(sourceSection,
                parseEnvironment.getLexicalScope(), arity, methodName, blockDepth,
                "block in " + (methodName == null ? "<main>" : methodName), null, descriptors);

        // Both call targets are always built; isLambda only chooses the ProcType passed along with
        // them.
        final RootCallTarget callTargetForProc = blockCallTarget(node, parentEnvironment, sharedMethodInfo,
                blockDepth, false, forVariable);
        final RootCallTarget callTargetForLambda = blockCallTarget(node, parentEnvironment, sharedMethodInfo,
                blockDepth, true, forVariable);
        // The definition gets the BreakID of the proc translation; the lambda translation has its
        // own fresh BreakID, which its CatchBreakAsReturnNode uses.
        final BreakID breakID = ((BreakIDHolder) callTargetForProc.getRootNode()).breakID;
        final RubyNode definition = new BlockDefinitionNode(isLambda ? ProcType.LAMBDA : ProcType.PROC,
                sharedMethodInfo, callTargetForProc, callTargetForLambda, breakID,
                parentEnvironment.frameOnStackMarkerSlot);
        definition.unsafeSetSourceSection(parseEnvironment.sourceSection(node.getLine()));
        return definition;
    }

    /**
     * A slot named by the frame's ReturnID, never written: eval code in the frame finds there what its
     * `return` leaves.
     */
    private static void recordReturnID(TranslatorEnvironment environment) {
        // The ReturnID object itself is the slot's identifier, so every method or lambda frame
        // gets a separate slot.
        environment.frameDescriptor.findOrAddFrameSlot(environment.returnID);
    }

    /**
     * The root node of a block remembers the BreakID its `break`s use.
     */
    private static final class BreakIDHolder extends RubyRootNode {
        /**
         * Copied from the environment at construction, and read back in translateBlock by casting
         * the proc call target's root node.
         */
        final BreakID breakID;

        BreakIDHolder(RubyContext context, SourceSection sourceSection, TranslatorEnvironment environment,
                SharedMethodInfo sharedMethodInfo, RubyNode body) {
            super(context.getLanguage(), sourceSection, environment.frameDescriptor, sharedMethodInfo, body,
                    Split.HEURISTIC);
            this.breakID = environment.breakID;
        }
    }

    private RootCallTarget blockCallTarget(IterNode node, TranslatorEnvironment parentEnvironment,
            SharedMethodInfo sharedMethodInfo, int blockDepth, boolean isLambda, Node forVariable) {
        // Each call target gets its own translation, so that the nodes are not shared.
        final ReturnID returnID = isLambda ? new ReturnID() : parentEnvironment.returnID;
        // Every translation gets a fresh frame descriptor and BreakID, with the surrounding
        // environment as its parent.
        final TranslatorEnvironment environment = new TranslatorEnvironment(parseEnvironment, parentEnvironment,
                TranslatorEnvironment.newFrameDescriptor(), parentEnvironment.methodName, blockDepth, returnID,
                new BreakID(), false);
        // Only a `for` block has a forVariable, so only it declares its new variables in the
        // parent.
        environment.declaresInParent = forVariable != null;
        environment.isLambda = isLambda;
        if (isLambda) {
            recordReturnID(environment);
        }
        // This is skipped for `for` blocks; it also handles a block that has no parser scope.
        if (forVariable == null && node.getScope() != null) {
            // the block's own variables, block-local ones (`|a; b|`) included, hide those of the frames around
            for (String variable : node.getScope().getVariables()) {
                environment.declareVariable(BodyTranslator.parserName(variable));
            }
        }
        final BodyTranslator translator = new BodyTranslator(context, environment);
        final List<RubyNode> body = new ArrayList<>();
        // Only the lambda translation checks arity; the proc translation reads missing arguments
        // as nil.
        if (isLambda) {
            body.add(new CheckArityNode(sharedMethodInfo.getArity()));
        }
        if (forVariable != null) {
            loadForVariable(forVariable, translator, body);
        } else {
            loadArguments(environment, translator, body, false);
        }
        // The body is translated after the parameters, so the slots they declared already exist
        // when the body refers to them.
        final RubyNode blockBody = translator.translate(node.getBodyNode());
        // A redo catch is added only when the translated body uses redo.
        body.add(translator.usesRedo() ? new CatchRedoNode(blockBody) : blockBody);
        // The parameter reads are inside the next catch as well, so a `next` ends this call of the
        // block.
        RubyNode bodyNode = new CatchNextNode(translator.sequence(node, body));
        if (isLambda) {
            // For a lambda, the break catch is the outermost layer: breaks carrying this
            // translation's BreakID are turned into returns, around the catch for the lambda's own
            // ReturnID.
            bodyNode = new CatchBreakAsReturnNode(environment.breakID, new CatchReturnNode(returnID, bodyNode));
        }
        bodyNode.unsafeSetSourceSection(sharedMethodInfo.getSourceSection());
        return Truffle.getRuntime().createCallTarget(new BreakIDHolder(context, sharedMethodInfo.getSourceSection(),
                environment, sharedMethodInfo, bodyNode));
    }

    /**
     * Each target of `for a, b` reads the positional argument at its own index. Any other
     * variable, such as a single name or a pattern with a splat, is assigned from argument 0, and
     * missing arguments read as nil.
     */
    private void loadForVariable(Node variable, BodyTranslator translator, List<RubyNode> body) {
        if (isSimpleMultipleAssignment(variable)) {
            int index = 0;
            for (Node target : ((MultipleAsgnNode) variable).getPre().children()) {
                body.add(translator.translateAssignment(target,
                        new ReadPreArgumentNode(index++, MissingArgumentBehavior.NIL)));
            }
        } else {
            body.add(translator.translateAssignment(variable, new ReadPreArgumentNode(0, MissingArgumentBehavior.NIL)));
        }
    }

    /**
     * `for a, b in …`: one block parameter per variable.
     */
    private static boolean isSimpleMultipleAssignment(Node variable) {
        // A splat (`for a, *b`) or having no leading targets makes the pattern not simple, so the
        // whole pattern becomes one parameter.
        return variable instanceof MultipleAsgnNode && ((MultipleAsgnNode) variable).getRest() == null &&
                ((MultipleAsgnNode) variable).getPre() != null;
    }

    // region Parameters
    private static boolean hasKeywords(ArgsNode args) {
        // Counts only named keywords; a `**rest` on its own does not count.
        return args.getKeywords() != null && args.getKeywords().size() > 0;
    }

    /**
     * `**nil`: the method takes no keywords.
     */
    static boolean acceptsNoKeywords(ArgsNode args) {
        // The key-rest's name is compared after BodyTranslator.name, so a `**nil` parameter
        // appears here as a key-rest named "nil".
        return args.getKeyRest() != null && args.getKeyRest().getName() != null &&
                BodyTranslator.name(args.getKeyRest().getName()).equals("nil");
    }

    /**
     * For `def m(a, b = 1, *r, c, k: 1, j:, **o)` this gives pre 1, optional 1, a rest, post 1,
     * keywords [j, k] (required ones first), the required keyword count, and a key-rest.
     */
    private static Arity arity(ArgsNode args) {
        if (args == null) {
            return Arity.NO_ARGUMENTS;
        }
        // the required keywords first
        final List<String> keywords = new ArrayList<>();
        if (hasKeywords(args)) {
            // Two passes over the keywords: the first keeps the required ones and the second the
            // optional ones, each in source order.
            for (boolean required : new boolean[]{ true, false }) {
                for (Node keyword : args.getKeywords().children()) {
                    if (isRequired((KeywordArgNode) keyword) == required) {
                        keywords.add(BodyTranslator.name(
                                ((INameNode) ((KeywordArgNode) keyword).getAssignable()).getName()));
                    }
                }
            }
        }
        return new Arity(args.getPreCount(), args.getOptionalArgsCount(), args.hasRestArg(), args.getPostCount(),
                keywords.toArray(new String[0]), args.getRequiredKeywordCount(), args.hasKeyRest());
    }

    /**
     * Descriptors follow source order: req, opt, rest, post req, then key or keyreq in source
     * order (not required first as in arity), then nokey or keyrest, then block.
     */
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
            // A `*` that is anonymous or has no name becomes anonrest with a null name.
            descriptors.add(rest.isAnonymous() || rest.getName() == null
                    ? new ArgumentDescriptor(ArgumentType.anonrest, null)
                    : new ArgumentDescriptor(ArgumentType.rest, BodyTranslator.name(rest.getName())));
        }
        addRequired(args.getPost(), descriptors);
        if (hasKeywords(args)) {
            for (Node keyword : args.getKeywords().children()) {
                final KeywordArgNode keywordArg = (KeywordArgNode) keyword;
                final String name = BodyTranslator.name(((INameNode) keywordArg.getAssignable()).getName());
                descriptors.add(new ArgumentDescriptor(isRequired(keywordArg) ? ArgumentType.keyreq
                        : ArgumentType.key, name));
            }
        }
        // `**nil` gives nokey instead of a keyrest descriptor named "nil".
        if (acceptsNoKeywords(args)) {
            descriptors.add(new ArgumentDescriptor(ArgumentType.nokey, null));
        } else if (args.getKeyRest() != null) {
            descriptors.add(new ArgumentDescriptor(ArgumentType.keyrest,
                    args.getKeyRest().getName() == null ? null : BodyTranslator.name(args.getKeyRest().getName())));
        }
        if (args.getBlock() != null) {
            descriptors.add(new ArgumentDescriptor(ArgumentType.block, BodyTranslator.name(args.getBlock().getName())));
        }
        return descriptors.toArray(ArgumentDescriptor.EMPTY);
    }

    private static boolean isRequired(KeywordArgNode keywordArg) {
        return keywordArg.getAssignable().getValueNode() instanceof RequiredKeywordArgumentValueNode;
    }

    private static void addRequired(ListNode list, List<ArgumentDescriptor> descriptors) {
        if (list == null) {
            return;
        }
        for (Node required : list.children()) {
            // Entries that are not ArgumentNodes, such as a destructuring `(a, b)`, become anonreq
            // with no name.
            if (required instanceof ArgumentNode) {
                descriptors.add(new ArgumentDescriptor(ArgumentType.req,
                        BodyTranslator.name(((ArgumentNode) required).getName())));
            } else {
                descriptors.add(new ArgumentDescriptor(ArgumentType.anonreq, null));
            }
        }
    }

    /**
     * Nodes that write each parameter's local variable from the arguments of the frame. A trailing Hash
     * is the keyword arguments of a method or block that takes keywords.
     */
    private void loadArguments(TranslatorEnvironment environment, BodyTranslator translator, List<RubyNode> body,
            boolean isMethod) {
        // With no parameters, a method body keeps only its arity check and a proc body gets no
        // reads at all.
        if (argsNode == null) {
            return;
        }
        final int preCount = argsNode.getPreCount();
        final int optionalCount = argsNode.getOptionalArgsCount();
        final int postCount = argsNode.getPostCount();
        final int required = preCount + postCount;
        // This is true with named keywords or any `**` parameter, `**nil` included, and the flag
        // is passed to every read that counts from the end of the arguments.
        final boolean acceptsKeywords = hasKeywords(argsNode) || argsNode.getKeyRest() != null;

        int index = 0;
        if (argsNode.getPre() != null) {
            for (Node pre : argsNode.getPre().children()) {
                // Pre parameters read indexes 0, 1 and so on; only method reads are wrapped for
                // profiling.
                body.add(writeParameter(translator, pre,
                        profile(isMethod, new ReadPreArgumentNode(index, MissingArgumentBehavior.NIL))));
                index++;
            }
        }
        if (argsNode.getOptArgs() != null) {
            for (Node opt : argsNode.getOptArgs().children()) {
                final OptArgNode optArg = (OptArgNode) opt;
                final String name = BodyTranslator.name(optArg.getName());
                final Node valueNode = ((AssignableNode) optArg.getValue()).getValueNode();
                // The slot is declared before the default value is translated, so the default sees
                // this parameter and every earlier one as locals.
                final FrameSlot slot = environment.declareVariable(name);
                // The second value is the argument count at which this optional is supplied: in
                // `def m(a, b = 1, c)`, b has index 1 and 1 + 1 + 1 = 3, since a, b and c are all
                // needed.
                body.add(new WriteLocalVariableNode(0, slot, new ReadOptionalArgumentNode(index,
                        index + 1 + postCount, translator.translate(valueNode), acceptsKeywords, required)));
                index++;
            }
        }
        if (argsNode.getRestArgNode() != null) {
            final RestArgNode rest = argsNode.getRestArgNode();
            // A `*` that is unnamed or anonymous still gets a slot, named "*".
            final String name = rest.getName() == null || rest.isAnonymous() ? "*" : BodyTranslator.name(rest.getName());
            final FrameSlot slot = environment.declareVariable(name);
            // Rest starts after the pre and optional arguments (preCount 1 and optionalCount 2
            // start it at 3) and leaves postCount arguments for the post parameters.
            body.add(new WriteLocalVariableNode(0, slot, new ReadRestArgumentNode(preCount + optionalCount,
                    postCount, acceptsKeywords, required)));
        }
        if (argsNode.getPost() != null) {
            // Post parameters count down from the end: with postCount 2, the first reads fromEnd 2
            // and the second fromEnd 1.
            int fromEnd = postCount;
            for (Node post : argsNode.getPost().children()) {
                body.add(writeParameter(translator, post,
                        new ReadPostArgumentNode(fromEnd, preCount, postCount, acceptsKeywords)));
                fromEnd--;
            }
        }
        if (acceptsKeywords) {
            // Keywords are read after all positional parameters and receive the count of required
            // positionals.
            loadKeywordArguments(environment, translator, body, required);
        }
        final BlockArgNode blockArg = argsNode.getBlock();
        if (blockArg != null) {
            final FrameSlot slot = environment.declareVariable(BodyTranslator.name(blockArg.getName()));
            // The block parameter comes last, and its slot is written from the current frame's
            // block argument.
            body.add(new WriteLocalVariableNode(0, slot, new ReadBlockFromCurrentFrameArgumentsNode(Nil.INSTANCE)));
        }
    }

    private void loadKeywordArguments(TranslatorEnvironment environment, BodyTranslator translator,
            List<RubyNode> body, int required) {
        // The symbols of every keyword, required or optional, are collected here for the final
        // key-rest read or keyword check.
        final List<Object> keywords = new ArrayList<>();
        final List<RubySymbol> requiredKeywords = new ArrayList<>();
        // The required keyword symbols are gathered in a full first pass, so every keyword read,
        // even one written before a required keyword, gets the whole list.
        if (hasKeywords(argsNode)) {
            for (Node keyword : argsNode.getKeywords().children()) {
                if (isRequired((KeywordArgNode) keyword)) {
                    requiredKeywords.add(context.getLanguage().getSymbol(
                            BodyTranslator.name(((INameNode) ((KeywordArgNode) keyword).getAssignable()).getName())));
                }
            }
            for (Node keyword : argsNode.getKeywords().children()) {
                final KeywordArgNode keywordArg = (KeywordArgNode) keyword;
                final String name = BodyTranslator.name(((INameNode) keywordArg.getAssignable()).getName());
                keywords.add(context.getLanguage().getSymbol(name));
                // A required keyword has no default node; an optional keyword's default is
                // translated after the earlier parameters are declared.
                final RubyNode defaultValue = isRequired(keywordArg) ? null
                        : translator.translate(keywordArg.getAssignable().getValueNode());
                final FrameSlot slot = environment.declareVariable(name);
                body.add(new WriteLocalVariableNode(0, slot, new ReadKeywordArgumentNode(
                        context.getLanguage().getSymbol(name), required, defaultValue,
                        requiredKeywords.toArray(new RubySymbol[0]))));
            }
        }
        // With a named or anonymous `**`, the leftover keywords go into a slot; with no `**`, or
        // with `**nil`, a CheckKeywordArgumentsNode receives the known keyword list instead.
        if (argsNode.getKeyRest() != null && !acceptsNoKeywords(argsNode)) {
            final String name = argsNode.getKeyRest().getName() == null ? "**"
                    : BodyTranslator.name(argsNode.getKeyRest().getName());
            // A name that is empty after conversion also falls back to the slot name "**".
            final FrameSlot slot = environment.declareVariable(name.isEmpty() ? "**" : name);
            body.add(new WriteLocalVariableNode(0, slot,
                    new ReadKeywordRestArgumentNode(keywords.toArray(), required)));
        } else {
            body.add(new CheckKeywordArgumentsNode(keywords.toArray(), required));
        }
    }

    private static RubyNode profile(boolean isMethod, RubyNode read) {
        // Only method arguments are profiled; block reads are used as they are.
        return isMethod ? ProfileArgumentNode.create(read) : read;
    }

    /**
     * A required parameter: a name, or `(a, b)` that destructures the argument.
     */
    private RubyNode writeParameter(BodyTranslator translator, Node parameter, RubyNode read) {
        if (parameter instanceof ArgumentNode) {
            final String name = BodyTranslator.name(((ArgumentNode) parameter).getName());
            final FrameSlot slot = translator.getEnvironment().declareVariable(name);
            return new WriteLocalVariableNode(0, slot, read);
        } else if (parameter instanceof MultipleAsgnNode) {
            // A destructuring parameter is handed to the general assignment translation with the
            // same read node.
            return translator.translateAssignment(parameter, read);
        }
        // Any other kind of parameter node stops translation and reports the parameter's line.
        throw new BodyTranslator.UnsupportedSyntaxException(parameter.getNodeType() + " parameters are not supported",
                parseEnvironment.sourceSection(parameter.getLine()));
    }
    // endregion

}

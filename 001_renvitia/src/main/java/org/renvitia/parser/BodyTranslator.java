package org.renvitia.parser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.source.SourceSection;
import org.jcodings.Encoding;
import org.jcodings.specific.UTF8Encoding;
import org.jruby.ast.AndNode;
import org.jruby.ast.ArgsCatNode;
import org.jruby.ast.ArgsPushNode;
import org.jruby.ast.ArrayNode;
import org.jruby.ast.AttrAssignNode;
import org.jruby.ast.BeginNode;
import org.jruby.ast.BignumNode;
import org.jruby.ast.BlockNode;
import org.jruby.ast.BlockPassNode;
import org.jruby.ast.CallNode;
import org.jruby.ast.ClassNode;
import org.jruby.ast.Colon2Node;
import org.jruby.ast.Colon3Node;
import org.jruby.ast.ConstDeclNode;
import org.jruby.ast.ConstNode;
import org.jruby.ast.DAsgnNode;
import org.jruby.ast.DStrNode;
import org.jruby.ast.DVarNode;
import org.jruby.ast.DefnNode;
import org.jruby.ast.DefsNode;
import org.jruby.ast.EvStrNode;
import org.jruby.ast.FCallNode;
import org.jruby.ast.FalseNode;
import org.jruby.ast.FixnumNode;
import org.jruby.ast.FloatNode;
import org.jruby.ast.GlobalAsgnNode;
import org.jruby.ast.GlobalVarNode;
import org.jruby.ast.IfNode;
import org.jruby.ast.InstAsgnNode;
import org.jruby.ast.InstVarNode;
import org.jruby.ast.IterNode;
import org.jruby.ast.ListNode;
import org.jruby.ast.LocalAsgnNode;
import org.jruby.ast.LocalVarNode;
import org.jruby.ast.ModuleNode;
import org.jruby.ast.NewlineNode;
import org.jruby.ast.NextNode;
import org.jruby.ast.NilNode;
import org.jruby.ast.Node;
import org.jruby.ast.OrNode;
import org.jruby.ast.ReturnNode;
import org.jruby.ast.RootNode;
import org.jruby.ast.SClassNode;
import org.jruby.ast.SelfNode;
import org.jruby.ast.SplatNode;
import org.jruby.ast.StrNode;
import org.jruby.ast.SymbolNode;
import org.jruby.ast.TrueNode;
import org.jruby.ast.VCallNode;
import org.jruby.ast.WhileNode;
import org.jruby.ast.UntilNode;
import org.jruby.ast.YieldNode;
import org.jruby.ast.ZArrayNode;
import org.jruby.ast.visitor.AbstractNodeVisitor;
import org.jruby.util.ByteList;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.PrimitiveNodeConstructor;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.ReadSelfNode;
import org.renvitia.language.constants.ReadConstantNode;
import org.renvitia.language.constants.WriteConstantNode;
import org.renvitia.language.control.CatchBreakNode;
import org.renvitia.language.control.IfElseNode;
import org.renvitia.language.control.SequenceNode;
import org.renvitia.language.dispatch.RubyCallNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.dispatch.SplatToArgumentNode;
import org.renvitia.language.globals.ReadGlobalNode;
import org.renvitia.language.globals.WriteGlobalNode;
import org.renvitia.language.literal.ArrayLiteralNode;
import org.renvitia.language.literal.BooleanLiteralNode;
import org.renvitia.language.literal.FloatLiteralNode;
import org.renvitia.language.literal.IntegerFixnumLiteralNode;
import org.renvitia.language.literal.InterpolatedStringNode;
import org.renvitia.language.literal.LongFixnumLiteralNode;
import org.renvitia.language.literal.NilLiteralNode;
import org.renvitia.language.literal.ObjectLiteralNode;
import org.renvitia.language.literal.StringLiteralNode;
import org.renvitia.language.locals.ReadLocalVariableNode;
import org.renvitia.language.locals.WriteLocalVariableNode;
import org.renvitia.language.methods.BlockDefinitionNode;
import org.renvitia.language.methods.MethodDefinitionNode;
import org.renvitia.language.objects.DefineClassNode;
import org.renvitia.language.objects.DefineModuleNodeGen;
import org.renvitia.language.objects.ReadInstanceVariableNode;
import org.renvitia.language.objects.RunModuleDefinitionNode;
import org.renvitia.language.objects.SingletonClassForDefinitionNode;
import org.renvitia.language.objects.WriteInstanceVariableNode;
import org.renvitia.language.yield.YieldExpressionNode;

/** Translates the parser's tree of a method, block, module body or program into nodes. Each visit
 * answers a node with its source section set. */
public class BodyTranslator extends AbstractNodeVisitor<RubyNode> {

    protected final RubyContext context;
    protected final RubyLanguage language;
    protected final TranslatorEnvironment environment;
    protected final ParseEnvironment parseEnvironment;

    public BodyTranslator(RubyContext context, TranslatorEnvironment environment) {
        this.context = context;
        this.language = context.getLanguage();
        this.environment = environment;
        this.parseEnvironment = environment.parseEnvironment;
    }

    // region Helpers
    public RubyNode translate(Node node) {
        if (node == null) {
            return withSource(new NilLiteralNode(), null);
        }
        final RubyNode translated = node.accept(this);
        if (translated != null && !translated.hasSource()) {
            translated.unsafeSetSourceSection(parseEnvironment.sourceSection(node.getLine()));
        }
        return translated;
    }

    protected <T extends RubyNode> T withSource(T rubyNode, Node node) {
        if (node != null) {
            rubyNode.unsafeSetSourceSection(parseEnvironment.sourceSection(node.getLine()));
        }
        return rubyNode;
    }

    protected SourceSection sourceSection(Node node) {
        return parseEnvironment.sourceSection(node.getLine());
    }

    protected RubyNode sequence(Node node, List<RubyNode> nodes) {
        final List<RubyNode> flat = new ArrayList<>();
        for (RubyNode rubyNode : nodes) {
            if (rubyNode instanceof SequenceNode) {
                for (RubyNode child : ((SequenceNode) rubyNode).getSequence()) {
                    flat.add(child);
                }
            } else {
                flat.add(rubyNode);
            }
        }
        if (flat.isEmpty()) {
            return withSource(new NilLiteralNode(), node);
        } else if (flat.size() == 1) {
            return flat.get(0);
        }
        return withSource(new SequenceNode(flat.toArray(RubyNode.EMPTY_ARRAY)), node);
    }

    protected static String name(org.jruby.RubySymbol symbol) {
        return symbol.idString();
    }

    protected Rope rope(ByteList byteList, int codeRange) {
        final byte[] bytes = byteList.bytes();
        final Encoding encoding = byteList.getEncoding() == null ? UTF8Encoding.INSTANCE : byteList.getEncoding();
        return RopeOperations.create(bytes, encoding, CodeRange.CR_UNKNOWN);
    }

    @Override
    protected RubyNode defaultVisit(Node node) {
        throw new UnsupportedSyntaxException(node.getNodeType() + " is not supported", sourceSection(node));
    }

    /** Raised during translation for syntax the translator does not handle; reported as a SyntaxError. */
    public static final class UnsupportedSyntaxException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final SourceSection sourceSection;

        public UnsupportedSyntaxException(String message, SourceSection sourceSection) {
            super(message);
            this.sourceSection = sourceSection;
        }
    }
    // endregion

    // region Structure
    @Override
    public RubyNode visitRootNode(RootNode node) {
        return translate(node.getBodyNode());
    }

    @Override
    public RubyNode visitBlockNode(BlockNode node) {
        final List<RubyNode> translated = new ArrayList<>();
        for (Node child : node.children()) {
            if (child != null) {
                translated.add(translate(child));
            }
        }
        return sequence(node, translated);
    }

    @Override
    public RubyNode visitNewlineNode(NewlineNode node) {
        final RubyNode translated = translate(node.getNextNode());
        translated.unsafeSetIsNewLine();
        return translated;
    }

    @Override
    public RubyNode visitBeginNode(BeginNode node) {
        return translate(node.getBodyNode());
    }
    // endregion

    // region Literals
    @Override
    public RubyNode visitNilNode(NilNode node) {
        return withSource(new NilLiteralNode(), node);
    }

    @Override
    public RubyNode visitTrueNode(TrueNode node) {
        return withSource(new BooleanLiteralNode(true), node);
    }

    @Override
    public RubyNode visitFalseNode(FalseNode node) {
        return withSource(new BooleanLiteralNode(false), node);
    }

    @Override
    public RubyNode visitSelfNode(SelfNode node) {
        return withSource(new ReadSelfNode(), node);
    }

    @Override
    public RubyNode visitFixnumNode(FixnumNode node) {
        final long value = node.getValue();
        if ((int) value == value) {
            return withSource(new IntegerFixnumLiteralNode((int) value), node);
        }
        return withSource(new LongFixnumLiteralNode(value), node);
    }

    @Override
    public RubyNode visitBignumNode(BignumNode node) {
        final BigInteger value = node.getValue();
        if (value.bitLength() < 64) {
            return withSource(new LongFixnumLiteralNode(value.longValue()), node);
        }
        return withSource(new ObjectLiteralNode(new RubyBignum(value)), node);
    }

    @Override
    public RubyNode visitFloatNode(FloatNode node) {
        return withSource(new FloatLiteralNode(node.getValue()), node);
    }

    @Override
    public RubyNode visitStrNode(StrNode node) {
        final Rope rope = rope(node.getValue(), node.getCodeRange());
        if (node.isFrozen()) {
            return withSource(new ObjectLiteralNode(StringOperations.createFrozenString(context, rope)), node);
        }
        return withSource(new StringLiteralNode(rope), node);
    }

    @Override
    public RubyNode visitDStrNode(DStrNode node) {
        final List<RubyNode> parts = new ArrayList<>();
        for (Node child : node.children()) {
            if (child != null) {
                parts.add(translate(child));
            }
        }
        return withSource(new InterpolatedStringNode(parts.toArray(RubyNode.EMPTY_ARRAY)), node);
    }

    @Override
    public RubyNode visitEvStrNode(EvStrNode node) {
        return translate(node.getBody());
    }

    @Override
    public RubyNode visitSymbolNode(SymbolNode node) {
        return withSource(new ObjectLiteralNode(language.getSymbol(name(node.getName()))), node);
    }

    @Override
    public RubyNode visitArrayNode(ArrayNode node) {
        return withSource(new ArrayLiteralNode(translateList(node)), node);
    }

    @Override
    public RubyNode visitZArrayNode(ZArrayNode node) {
        return withSource(new ArrayLiteralNode(RubyNode.EMPTY_ARRAY), node);
    }

    protected RubyNode[] translateList(ListNode node) {
        final List<RubyNode> translated = new ArrayList<>();
        for (Node child : node.children()) {
            translated.add(translate(child));
        }
        return translated.toArray(RubyNode.EMPTY_ARRAY);
    }
    // endregion

    // region Variables
    @Override
    public RubyNode visitLocalVarNode(LocalVarNode node) {
        return readLocal(name(node.getName()), node);
    }

    @Override
    public RubyNode visitDVarNode(DVarNode node) {
        return readLocal(name(node.getName()), node);
    }

    protected RubyNode readLocal(String name, Node node) {
        int depth = environment.findVariableDepth(name);
        if (depth < 0) {
            environment.declareVariable(name);
            depth = 0;
        }
        return withSource(new ReadLocalVariableNode(depth, environment.findVariableSlot(name, depth)), node);
    }

    @Override
    public RubyNode visitLocalAsgnNode(LocalAsgnNode node) {
        return writeLocal(name(node.getName()), node.getValueNode(), node);
    }

    @Override
    public RubyNode visitDAsgnNode(DAsgnNode node) {
        return writeLocal(name(node.getName()), node.getValueNode(), node);
    }

    protected RubyNode writeLocal(String name, Node valueNode, Node node) {
        int depth = environment.findVariableDepth(name);
        if (depth < 0) {
            environment.declareVariable(name);
            depth = 0;
        }
        final FrameSlot slot = environment.findVariableSlot(name, depth);
        final RubyNode value = valueNode == null ? withSource(new NilLiteralNode(), node) : translate(valueNode);
        return withSource(new WriteLocalVariableNode(depth, slot, value), node);
    }

    @Override
    public RubyNode visitInstVarNode(InstVarNode node) {
        return withSource(new ReadInstanceVariableNode(name(node.getName()), new ReadSelfNode()), node);
    }

    @Override
    public RubyNode visitInstAsgnNode(InstAsgnNode node) {
        return withSource(
                new WriteInstanceVariableNode(name(node.getName()), new ReadSelfNode(), translate(node.getValueNode())),
                node);
    }

    @Override
    public RubyNode visitGlobalVarNode(GlobalVarNode node) {
        return withSource(new ReadGlobalNode(name(node.getName())), node);
    }

    @Override
    public RubyNode visitGlobalAsgnNode(GlobalAsgnNode node) {
        return withSource(new WriteGlobalNode(name(node.getName()), translate(node.getValueNode())), node);
    }
    // endregion

    // region Constants and modules
    @Override
    public RubyNode visitConstNode(ConstNode node) {
        return withSource(new ReadConstantNode(null, name(node.getName()), parseEnvironment.getLexicalScope()), node);
    }

    @Override
    public RubyNode visitColon2Node(Colon2Node node) {
        if (node.getLeftNode() == null) {
            return withSource(new ReadConstantNode(null, name(node.getName()), parseEnvironment.getLexicalScope()),
                    node);
        }
        return withSource(new ReadConstantNode(translate(node.getLeftNode()), name(node.getName()), null), node);
    }

    @Override
    public RubyNode visitColon3Node(Colon3Node node) {
        return withSource(new ReadConstantNode(
                new ObjectLiteralNode(context.getCoreLibrary().objectClass), name(node.getName()), null), node);
    }

    @Override
    public RubyNode visitConstDeclNode(ConstDeclNode node) {
        final RubyNode module;
        final String name;
        final Node constNode = node.getConstNode();
        if (constNode instanceof Colon2Node && ((Colon2Node) constNode).getLeftNode() != null) {
            module = translate(((Colon2Node) constNode).getLeftNode());
            name = name(((Colon2Node) constNode).getName());
        } else if (constNode instanceof Colon3Node) {
            module = new ObjectLiteralNode(context.getCoreLibrary().objectClass);
            name = name(((Colon3Node) constNode).getName());
        } else {
            module = null;
            name = name(node.getName());
        }
        return withSource(new WriteConstantNode(name, module, translate(node.getValueNode())), node);
    }

    /** The module a `class Name`/`module Name` is defined in: the scope of `A::Name`, or the module of the
     * current lexical scope. */
    private RubyNode lexicalParent(Colon3Node cpath) {
        if (!(cpath instanceof Colon2Node)) {
            return new ObjectLiteralNode(context.getCoreLibrary().objectClass);
        } else if (((Colon2Node) cpath).getLeftNode() != null) {
            return translate(((Colon2Node) cpath).getLeftNode());
        } else {
            return new org.renvitia.language.objects.LexicalScopeModuleNode(parseEnvironment.getLexicalScope());
        }
    }

    @Override
    public RubyNode visitModuleNode(ModuleNode node) {
        final String name = name(node.getCPath().getName());
        final RubyNode defineNode = DefineModuleNodeGen.create(name, lexicalParent(node.getCPath()));
        return withSource(moduleBody(defineNode, node.getBodyNode(), node, name), node);
    }

    @Override
    public RubyNode visitClassNode(ClassNode node) {
        final String name = name(node.getCPath().getName());
        final RubyNode superclass = node.getSuperNode() == null ? null : translate(node.getSuperNode());
        final RubyNode defineNode = new DefineClassNode(name, lexicalParent(node.getCPath()), superclass);
        return withSource(moduleBody(defineNode, node.getBodyNode(), node, name), node);
    }

    @Override
    public RubyNode visitSClassNode(SClassNode node) {
        final RubyNode defineNode = new SingletonClassForDefinitionNode(translate(node.getReceiverNode()));
        return withSource(moduleBody(defineNode, node.getBodyNode(), node, "singleton class"), node);
    }

    /** Defines the module, then runs its body with self the module. */
    private RubyNode moduleBody(RubyNode defineNode, Node bodyNode, Node node, String name) {
        final org.renvitia.language.LexicalScope lexicalScope = parseEnvironment.pushLexicalScope();
        try {
            final TranslatorEnvironment bodyEnvironment = new TranslatorEnvironment(parseEnvironment, null,
                    TranslatorEnvironment.newFrameDescriptor(), null, 0,
                    new org.renvitia.language.control.ReturnID(), org.renvitia.language.control.BreakID.INVALID,
                    true);
            final BodyTranslator bodyTranslator = new BodyTranslator(context, bodyEnvironment);
            final RubyNode body = bodyTranslator.translate(bodyNode);
            final SourceSection sourceSection = sourceSection(node);
            final org.renvitia.language.methods.SharedMethodInfo sharedMethodInfo = new org.renvitia.language.methods.SharedMethodInfo(
                    sourceSection, lexicalScope, org.renvitia.language.methods.Arity.NO_ARGUMENTS, null, 0,
                    "<" + (node instanceof ModuleNode ? "module" : "class") + ":" + name + ">", null, null);
            final org.renvitia.language.RubyRootNode rootNode = new org.renvitia.language.RubyRootNode(language,
                    sourceSection, bodyEnvironment.frameDescriptor, sharedMethodInfo, body,
                    org.renvitia.language.methods.Split.NEVER);
            return new RunModuleDefinitionNode(lexicalScope, defineNode, sharedMethodInfo,
                    com.oracle.truffle.api.Truffle.getRuntime().createCallTarget(rootNode));
        } finally {
            parseEnvironment.popLexicalScope();
        }
    }
    // endregion

    // region Control flow
    @Override
    public RubyNode visitIfNode(IfNode node) {
        return withSource(new IfElseNode(translate(node.getCondition()), translate(node.getThenBody()),
                translate(node.getElseBody())), node);
    }

    @Override
    public RubyNode visitAndNode(AndNode node) {
        return withSource(new org.renvitia.language.control.AndNode(translate(node.getFirstNode()),
                translate(node.getSecondNode())), node);
    }

    @Override
    public RubyNode visitOrNode(OrNode node) {
        return withSource(new org.renvitia.language.control.OrNode(translate(node.getFirstNode()),
                translate(node.getSecondNode())), node);
    }

    @Override
    public RubyNode visitWhileNode(WhileNode node) {
        return withSource(new org.renvitia.language.control.WhileNode(translate(node.getConditionNode()),
                translate(node.getBodyNode()), false,
                !node.evaluateAtStart()), node);
    }

    @Override
    public RubyNode visitUntilNode(UntilNode node) {
        return withSource(new org.renvitia.language.control.WhileNode(translate(node.getConditionNode()),
                translate(node.getBodyNode()), true,
                !node.evaluateAtStart()), node);
    }

    @Override
    public RubyNode visitReturnNode(ReturnNode node) {
        return withSource(new org.renvitia.language.control.ReturnNode(environment.returnID,
                translate(node.getValueNode())), node);
    }

    @Override
    public RubyNode visitNextNode(NextNode node) {
        return withSource(new org.renvitia.language.control.NextNode(translate(node.getValueNode())), node);
    }

    @Override
    public RubyNode visitBreakNode(org.jruby.ast.BreakNode node) {
        return withSource(new org.renvitia.language.control.BreakNode(environment.breakID,
                translate(node.getValueNode())), node);
    }
    // endregion

    // region Calls
    @Override
    public RubyNode visitCallNode(CallNode node) {
        final Node receiver = node.getReceiverNode();
        if (receiver instanceof ConstNode && name(((ConstNode) receiver).getName()).equals("Primitive")) {
            return translatePrimitive(node);
        }
        return translateCall(node, translate(receiver), name(node.getName()), node.getArgsNode(),
                node.getIterNode(), false, false, node.isLazy());
    }

    @Override
    public RubyNode visitFCallNode(FCallNode node) {
        return translateCall(node, withSource(new ReadSelfNode(), node), name(node.getName()), node.getArgsNode(),
                node.getIterNode(), true, false, false);
    }

    @Override
    public RubyNode visitVCallNode(VCallNode node) {
        return translateCall(node, withSource(new ReadSelfNode(), node), name(node.getName()), null, null, true,
                true, false);
    }

    @Override
    public RubyNode visitAttrAssignNode(AttrAssignNode node) {
        final boolean selfReceiver = node.getReceiverNode() instanceof SelfNode;
        final RubyCallNodeParameters parameters = callParameters(node, translate(node.getReceiverNode()),
                name(node.getName()), node.getArgsNode(), null, selfReceiver, false, node.isLazy(), true);
        return withSource(new RubyCallNode(parameters), node);
    }

    protected RubyNode translateCall(Node node, RubyNode receiver, String methodName, Node argsNode, Node iterNode,
            boolean ignoreVisibility, boolean isVCall, boolean isSafeNavigation) {
        final RubyCallNodeParameters parameters = callParameters(node, receiver, methodName, argsNode, iterNode,
                ignoreVisibility, isVCall, isSafeNavigation, false);
        final RubyNode callNode = withSource(new RubyCallNode(parameters), node);
        if (iterNode instanceof IterNode) {
            return withSource(new CatchBreakNode(((BlockDefinitionNode) parameters.getBlock()).getBreakID(), callNode),
                    node);
        }
        return callNode;
    }

    protected RubyCallNodeParameters callParameters(Node node, RubyNode receiver, String methodName, Node argsNode,
            Node iterNode, boolean ignoreVisibility, boolean isVCall, boolean isSafeNavigation, boolean isAttrAssign) {
        Node blockNode = iterNode;
        Node arguments = argsNode;
        if (arguments instanceof BlockPassNode) {
            blockNode = arguments;
            arguments = ((BlockPassNode) arguments).getArgsNode();
        }
        final List<RubyNode> argumentNodes = new ArrayList<>();
        final boolean isSplatted = translateArguments(arguments, argumentNodes);
        final RubyNode block;
        if (blockNode instanceof IterNode) {
            block = translate(blockNode);
        } else if (blockNode instanceof BlockPassNode) {
            block = withSource(new org.renvitia.language.methods.BlockPassNode(
                    translate(((BlockPassNode) blockNode).getBodyNode())), blockNode);
        } else {
            block = null;
        }
        return new RubyCallNodeParameters(receiver, methodName, block, argumentNodes.toArray(RubyNode.EMPTY_ARRAY),
                isSplatted, ignoreVisibility, isVCall, isSafeNavigation, isAttrAssign);
    }

    /** Adds the translated arguments; answers whether one of them is a splat. */
    protected boolean translateArguments(Node arguments, List<RubyNode> argumentNodes) {
        if (arguments == null) {
            return false;
        } else if (arguments instanceof ListNode) {
            boolean splatted = false;
            for (Node child : ((ListNode) arguments).children()) {
                splatted |= translateArguments(child, argumentNodes);
            }
            return splatted;
        } else if (arguments instanceof SplatNode) {
            argumentNodes.add(withSource(new SplatToArgumentNode(translate(((SplatNode) arguments).getValue())),
                    arguments));
            return true;
        } else if (arguments instanceof ArgsCatNode) {
            translateArguments(((ArgsCatNode) arguments).getFirstNode(), argumentNodes);
            argumentNodes.add(withSource(new SplatToArgumentNode(translate(((ArgsCatNode) arguments).getSecondNode())),
                    arguments));
            return true;
        } else if (arguments instanceof ArgsPushNode) {
            final boolean splatted = translateArguments(((ArgsPushNode) arguments).getFirstNode(), argumentNodes);
            argumentNodes.add(translate(((ArgsPushNode) arguments).getSecondNode()));
            return splatted;
        } else {
            argumentNodes.add(translate(arguments));
            return false;
        }
    }

    /** `Primitive.name(arguments)`: the primitive's node with the arguments as its children. */
    protected RubyNode translatePrimitive(CallNode node) {
        final String primitiveName = name(node.getName());
        final PrimitiveNodeConstructor constructor = context.getPrimitiveManager().getPrimitive(primitiveName);
        if (constructor == null) {
            throw new UnsupportedSyntaxException("unknown primitive: " + primitiveName, sourceSection(node));
        }
        final List<RubyNode> argumentNodes = new ArrayList<>();
        translateArguments(node.getArgsNode(), argumentNodes);
        final RubyNode primitive = constructor.createInvokePrimitiveNode(argumentNodes.toArray(RubyNode.EMPTY_ARRAY));
        return withSource(primitive, node);
    }

    @Override
    public RubyNode visitYieldNode(YieldNode node) {
        final List<RubyNode> argumentNodes = new ArrayList<>();
        final boolean isSplatted = translateArguments(node.getArgsNode(), argumentNodes);
        return withSource(new YieldExpressionNode(environment.blockDepth, argumentNodes.toArray(RubyNode.EMPTY_ARRAY),
                isSplatted), node);
    }
    // endregion

    // region Methods and blocks
    @Override
    public RubyNode visitDefnNode(DefnNode node) {
        final String methodName = name(node.getName());
        return new MethodTranslator(context, this, node.getArgsNode()).translateMethod(node, methodName, null);
    }

    @Override
    public RubyNode visitDefsNode(DefsNode node) {
        final String methodName = name(node.getName());
        return new MethodTranslator(context, this, node.getArgsNode()).translateMethod(node, methodName,
                translate(node.getReceiverNode()));
    }

    @Override
    public RubyNode visitIterNode(IterNode node) {
        return new MethodTranslator(context, this, node.getArgsNode()).translateBlock(node, false);
    }
    // endregion

    public TranslatorEnvironment getEnvironment() {
        return environment;
    }

}

/*
 * Turns the parser's tree into RubyNode trees by visiting each parser node, with translate as the
 * entry every visit uses for its children so that line sections and line marks are added in one
 * place. State lives in environment, the frame being built (variables, hidden temporaries, block
 * depth, return and break IDs), and in parseEnvironment, shared with nested translators for
 * lexical scopes and source sections. Three flags are saved and restored around loop and rescue
 * bodies. Methods, blocks and for bodies go to MethodTranslator, and module bodies get a new
 * BodyTranslator over a new environment. Op-assignments, case, multiple assignment and pattern
 * matching are lowered into calls, ifs and hidden local slots.
 */
package org.renvitia.parser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.source.SourceSection;
import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;
import org.jruby.RubySymbol;
import org.jruby.ast.AliasNode;
import org.jruby.ast.AndNode;
import org.jruby.ast.ArgsCatNode;
import org.jruby.ast.ArgsNode;
import org.jruby.ast.ArgsPushNode;
import org.jruby.ast.ArgumentNode;
import org.jruby.ast.ArrayNode;
import org.jruby.ast.ArrayPatternNode;
import org.jruby.ast.AttrAssignNode;
import org.jruby.ast.BackRefNode;
import org.jruby.ast.BeginNode;
import org.jruby.ast.BignumNode;
import org.jruby.ast.BlockNode;
import org.jruby.ast.BlockPassNode;
import org.jruby.ast.CallNode;
import org.jruby.ast.CaseNode;
import org.jruby.ast.ClassNode;
import org.jruby.ast.ClassVarAsgnNode;
import org.jruby.ast.ClassVarDeclNode;
import org.jruby.ast.ClassVarNode;
import org.jruby.ast.Colon2Node;
import org.jruby.ast.Colon3Node;
import org.jruby.ast.ComplexNode;
import org.jruby.ast.ConstDeclNode;
import org.jruby.ast.ConstNode;
import org.jruby.ast.DAsgnNode;
import org.jruby.ast.DRegexpNode;
import org.jruby.ast.DStrNode;
import org.jruby.ast.DSymbolNode;
import org.jruby.ast.DVarNode;
import org.jruby.ast.DXStrNode;
import org.jruby.ast.DefinedNode;
import org.jruby.ast.DefnNode;
import org.jruby.ast.DefsNode;
import org.jruby.ast.DotNode;
import org.jruby.ast.EncodingNode;
import org.jruby.ast.EnsureNode;
import org.jruby.ast.EvStrNode;
import org.jruby.ast.FCallNode;
import org.jruby.ast.FalseNode;
import org.jruby.ast.FindPatternNode;
import org.jruby.ast.FixnumNode;
import org.jruby.ast.FlipNode;
import org.jruby.ast.FloatNode;
import org.jruby.ast.ForNode;
import org.jruby.ast.GlobalAsgnNode;
import org.jruby.ast.GlobalVarNode;
import org.jruby.ast.HashNode;
import org.jruby.ast.HashPatternNode;
import org.jruby.ast.IfNode;
import org.jruby.ast.InNode;
import org.jruby.ast.InstAsgnNode;
import org.jruby.ast.InstVarNode;
import org.jruby.ast.IterNode;
import org.jruby.ast.KeywordArgNode;
import org.jruby.ast.LambdaNode;
import org.jruby.ast.ListNode;
import org.jruby.ast.LiteralNode;
import org.jruby.ast.LocalAsgnNode;
import org.jruby.ast.LocalVarNode;
import org.jruby.ast.Match2CaptureNode;
import org.jruby.ast.Match2Node;
import org.jruby.ast.Match3Node;
import org.jruby.ast.MatchNode;
import org.jruby.ast.ModuleNode;
import org.jruby.ast.MultipleAsgnNode;
import org.jruby.ast.NewlineNode;
import org.jruby.ast.NextNode;
import org.jruby.ast.NilNode;
import org.jruby.ast.NilRestArgNode;
import org.jruby.ast.Node;
import org.jruby.ast.NthRefNode;
import org.jruby.ast.OpAsgnAndNode;
import org.jruby.ast.OpAsgnConstDeclNode;
import org.jruby.ast.OpAsgnNode;
import org.jruby.ast.OpAsgnOrNode;
import org.jruby.ast.OpElementAsgnNode;
import org.jruby.ast.OptArgNode;
import org.jruby.ast.OrNode;
import org.jruby.ast.PatternCaseNode;
import org.jruby.ast.PostExeNode;
import org.jruby.ast.PreExeNode;
import org.jruby.ast.RationalNode;
import org.jruby.ast.RedoNode;
import org.jruby.ast.RegexpNode;
import org.jruby.ast.RescueBodyNode;
import org.jruby.ast.RescueNode;
import org.jruby.ast.RetryNode;
import org.jruby.ast.ReturnNode;
import org.jruby.ast.RootNode;
import org.jruby.ast.SClassNode;
import org.jruby.ast.SValueNode;
import org.jruby.ast.SelfNode;
import org.jruby.ast.SplatNode;
import org.jruby.ast.StarNode;
import org.jruby.ast.StrNode;
import org.jruby.ast.SuperNode;
import org.jruby.ast.SymbolNode;
import org.jruby.ast.TrueNode;
import org.jruby.ast.UndefNode;
import org.jruby.ast.UntilNode;
import org.jruby.ast.VAliasNode;
import org.jruby.ast.VCallNode;
import org.jruby.ast.WhenNode;
import org.jruby.ast.WhenOneArgNode;
import org.jruby.ast.WhileNode;
import org.jruby.ast.XStrNode;
import org.jruby.ast.YieldNode;
import org.jruby.ast.ZArrayNode;
import org.jruby.ast.ZSuperNode;
import org.jruby.ast.types.INameNode;
import org.jruby.ast.visitor.AbstractNodeVisitor;
import org.jruby.ast.visitor.OperatorCallNode;
import org.jruby.util.ByteList;
import org.jruby.util.KeyValuePair;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.PrimitiveNodeConstructor;
import org.renvitia.core.array.ArrayFindPatternNodeGen;
import org.renvitia.core.cast.SplatCastNode;
import org.renvitia.core.cast.SplatCastNodeGen;
import org.renvitia.core.cast.StringToSymbolNodeGen;
import org.renvitia.core.cast.ToSNode;
import org.renvitia.core.cast.ToProcNodeGen;
import org.renvitia.core.cast.ToSNodeGen;
import org.renvitia.core.inlined.InlinedAddNodeGen;
import org.renvitia.core.inlined.InlinedAtNodeGen;
import org.renvitia.core.inlined.InlinedBindingNodeGen;
import org.renvitia.core.inlined.InlinedBitAndNodeGen;
import org.renvitia.core.inlined.InlinedBitOrNodeGen;
import org.renvitia.core.inlined.InlinedBlockGivenNodeGen;
import org.renvitia.core.inlined.InlinedByteSizeNodeGen;
import org.renvitia.core.inlined.InlinedCaseEqualNodeGen;
import org.renvitia.core.inlined.InlinedDivNodeGen;
import org.renvitia.core.inlined.InlinedEqualNodeGen;
import org.renvitia.core.inlined.InlinedGreaterOrEqualNodeGen;
import org.renvitia.core.inlined.InlinedGreaterThanNodeGen;
import org.renvitia.core.inlined.InlinedIndexGetNodeGen;
import org.renvitia.core.inlined.InlinedIndexSetNodeGen;
import org.renvitia.core.inlined.InlinedIsANodeGen;
import org.renvitia.core.inlined.InlinedIsNilNodeGen;
import org.renvitia.core.inlined.InlinedKindOfNodeGen;
import org.renvitia.core.inlined.InlinedLambdaNodeGen;
import org.renvitia.core.inlined.InlinedLeftShiftNodeGen;
import org.renvitia.core.inlined.InlinedModNodeGen;
import org.renvitia.core.inlined.InlinedMulNodeGen;
import org.renvitia.core.inlined.InlinedNegNodeGen;
import org.renvitia.core.inlined.InlinedNotNodeGen;
import org.renvitia.core.inlined.InlinedRightShiftNodeGen;
import org.renvitia.core.inlined.InlinedSubNodeGen;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.range.RangeNodesFactory;
import org.renvitia.core.regexp.InterpolatedRegexpNode;
import org.renvitia.core.regexp.RegexpOptions;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.tracepoint.TraceLineNode;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.arguments.ReadSelfNode;
import org.renvitia.language.constants.ReadClassVariableNode;
import org.renvitia.language.constants.ReadConstantNode;
import org.renvitia.language.constants.WriteClassVariableNode;
import org.renvitia.language.constants.WriteConstantNode;
import org.renvitia.language.control.BreakID;
import org.renvitia.language.control.CatchBreakNode;
import org.renvitia.language.control.DynamicAliasNode;
import org.renvitia.language.control.IfElseNode;
import org.renvitia.language.control.MultipleAssignmentNode;
import org.renvitia.language.control.NotNode;
import org.renvitia.language.control.ReturnID;
import org.renvitia.language.control.SequenceNode;
import org.renvitia.language.control.UnlessNode;
import org.renvitia.language.control.WhenSplatNode;
import org.renvitia.language.defined.DefinedWrapperNode;
import org.renvitia.language.dispatch.RubyCallNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.dispatch.SplatToArgumentNode;
import org.renvitia.language.exceptions.RescueClassesNode;
import org.renvitia.language.exceptions.RescueSplatNode;
import org.renvitia.language.exceptions.RescueStandardErrorNode;
import org.renvitia.language.exceptions.TryNode;
import org.renvitia.language.globals.AliasGlobalVariableNode;
import org.renvitia.language.globals.ReadGlobalVariableNode;
import org.renvitia.language.globals.ReadMatchReferenceNode;
import org.renvitia.language.globals.WriteGlobalVariableNode;
import org.renvitia.language.literal.ArrayConcatNode;
import org.renvitia.language.literal.ArrayLiteralNode;
import org.renvitia.language.literal.BooleanLiteralNode;
import org.renvitia.language.literal.FloatLiteralNode;
import org.renvitia.language.literal.HashLiteralNode;
import org.renvitia.language.literal.IntegerFixnumLiteralNode;
import org.renvitia.language.literal.KeywordSplatArgumentNode;
import org.renvitia.language.literal.InterpolatedStringNode;
import org.renvitia.language.literal.LongFixnumLiteralNode;
import org.renvitia.language.literal.NilLiteralNode;
import org.renvitia.language.literal.ObjectLiteralNode;
import org.renvitia.language.literal.RegexpLiteralNode;
import org.renvitia.language.literal.StringLiteralNode;
import org.renvitia.language.locals.FlipFlopNode;
import org.renvitia.language.locals.ReadLocalVariableNode;
import org.renvitia.language.locals.WriteLocalNode;
import org.renvitia.language.locals.WriteLocalVariableNode;
import org.renvitia.language.methods.AliasMethodNode;
import org.renvitia.language.methods.Arity;
import org.renvitia.language.methods.BlockDefinitionNode;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.methods.Split;
import org.renvitia.language.methods.SuperCallNode;
import org.renvitia.language.objects.DefineClassNode;
import org.renvitia.language.objects.DefineModuleNodeGen;
import org.renvitia.language.objects.LexicalScopeModuleNode;
import org.renvitia.language.objects.ReadInstanceVariableNode;
import org.renvitia.language.objects.RunModuleDefinitionNode;
import org.renvitia.language.objects.SingletonClassForDefinitionNode;
import org.renvitia.language.objects.WriteInstanceVariableNode;
import org.renvitia.language.threadlocal.ReadSpecialVariableNode;
import org.renvitia.language.threadlocal.ReadThreadLocalGlobalNode;
import org.renvitia.language.threadlocal.WriteSpecialVariableNode;
import org.renvitia.language.yield.YieldExpressionNode;

/**
 * Translates the parser's tree of a method, block, module body or program into nodes. Each visit
 * answers a node with its source section set.
 */
public class BodyTranslator extends AbstractNodeVisitor<RubyNode> {

    /**
     * Used for the core library's classes, the primitive manager and frozen string literals, all
     * resolved at translation time.
     */
    protected final RubyContext context;
    protected final RubyLanguage language;
    /**
     * One environment per frame: variables and temporaries declared through it land in its frame
     * descriptor, and its blockDepth, returnID and breakID decide where yield, super, return and
     * break reach.
     */
    protected final TranslatorEnvironment environment;
    /**
     * The same object as environment.parseEnvironment. moduleBody passes it on, so nested bodies
     * push and pop lexical scopes on one shared stack.
     */
    protected final ParseEnvironment parseEnvironment;
    /**
     * While translating the body of a while/until loop, where `break` leaves the loop.
     */
    private boolean translatingWhile = false;
    /**
     * Whether the body has a `redo` of its own (not one of a loop).
     */
    private boolean usesRedo = false;
    /**
     * While translating a rescue clause, where `retry` runs the body again.
     */
    private boolean translatingRescue = false;

    /**
     * Every flag starts false, so a module body translated by a new BodyTranslator inside a loop
     * or rescue does not count as being inside it.
     */
    public BodyTranslator(RubyContext context, TranslatorEnvironment environment) {
        this.context = context;
        this.language = context.getLanguage();
        this.environment = environment;
        this.parseEnvironment = environment.parseEnvironment;
    }

    // region Helpers
    /**
     * Translates a node; a statement that starts a line is marked so and reports :line trace events.
     */
    public RubyNode translate(Node node) {
        // A missing child (no else branch, no value, no end of a range) becomes a nil literal
        // here, which is why visitors can pass null children straight in.
        if (node == null) {
            return withSource(new NilLiteralNode(), null);
        }
        RubyNode translated = node.accept(this);
        // A visitor that set no section of its own gets the node's line; sections here always
        // cover whole lines.
        if (!translated.hasSource()) {
            translated.unsafeSetSourceSection(parseEnvironment.sourceSection(node.getLine()));
        }
        // A node already marked, as visitNewlineNode marks its statement, is not marked or wrapped
        // a second time. Otherwise the result of TraceLineNode.wrap is returned in place of the
        // node.
        if (node.isNewline() && !translated.isNewLine()) {
            translated.unsafeSetIsNewLine();
            translated = TraceLineNode.wrap(translated);
        }
        return translated;
    }

    protected <T extends RubyNode> T withSource(T rubyNode, Node node) {
        // A null parser node leaves the node without a section, as translate's null path does.
        if (node != null) {
            rubyNode.unsafeSetSourceSection(parseEnvironment.sourceSection(node.getLine()));
        }
        return rubyNode;
    }

    protected SourceSection sourceSection(Node node) {
        return parseEnvironment.sourceSection(node.getLine());
    }

    protected RubyNode sequence(Node node, List<RubyNode> nodes) {
        // One level of nested SequenceNode is flattened, so sequence(n, [a, Seq(b, c)]) gives
        // Seq(a, b, c). An empty list gives nil, and a single node is returned as it is, keeping
        // its own section.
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

    protected RubyNode sequence(Node node, RubyNode... nodes) {
        final List<RubyNode> list = new ArrayList<>();
        for (RubyNode rubyNode : nodes) {
            list.add(rubyNode);
        }
        return sequence(node, list);
    }

    /**
     * A name as Java characters: the parser keeps it as bytes in the encoding of the source.
     */
    protected static String name(RubySymbol symbol) {
        return string(symbol.getBytes());
    }

    /**
     * A name as the parser's scopes keep it: the bytes of the UTF-8 source, one char each.
     */
    protected static String parserName(String name) {
        return new String(name.getBytes(StandardCharsets.ISO_8859_1),
                StandardCharsets.UTF_8);
    }

    protected static String string(ByteList byteList) {
        final Encoding encoding = byteList.getEncoding();
        // ByteList.toString covers a missing encoding, an encoding with no Java charset, and
        // ASCIIEncoding. Any other encoding decodes exactly realSize bytes from begin with its
        // Java charset, so a UTF-8 "é" held in two bytes becomes one char.
        if (encoding == null || encoding.getCharset() == null || encoding == ASCIIEncoding.INSTANCE) {
            return byteList.toString();
        }
        return new String(byteList.unsafeBytes(), byteList.begin(), byteList.realSize(), encoding.getCharset());
    }

    protected Rope rope(ByteList byteList) {
        final byte[] bytes = byteList.bytes();
        // A ByteList with no encoding is taken as UTF-8, and the code range is left CR_UNKNOWN
        // rather than computed here.
        final Encoding encoding = byteList.getEncoding() == null ? UTF8Encoding.INSTANCE : byteList.getEncoding();
        return RopeOperations.create(bytes, encoding, CodeRange.CR_UNKNOWN);
    }

    /**
     * A hidden variable of this frame, its write and reads.
     */
    private final class Temporary {
        final FrameSlot slot;

        Temporary(String prefix) {
            this.slot = environment.declareTemporary(prefix);
        }

        RubyNode write(RubyNode value) {
            return new WriteLocalVariableNode(0, slot, value);
        }

        RubyNode read() {
            return new ReadLocalVariableNode(0, slot);
        }
    }

    @Override
    protected RubyNode defaultVisit(Node node) {
        // Any parser node with no visit method here ends translation, with its node type in the
        // message and its line as the section.
        throw new UnsupportedSyntaxException(node.getNodeType() + " is not supported", sourceSection(node));
    }

    /**
     * Raised during translation for syntax the translator does not handle; reported as a SyntaxError.
     */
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
        // Null children of a block are skipped rather than turned into nil, so they add nothing to
        // the sequence.
        for (Node child : node.children()) {
            if (child != null) {
                translated.add(translate(child));
            }
        }
        return sequence(node, translated);
    }

    @Override
    public RubyNode visitNewlineNode(NewlineNode node) {
        // The statement is marked as starting a line here, so when translate returns to the outer
        // call, its check sees the mark and does not mark or wrap it again.
        final RubyNode translated = translate(node.getNextNode());
        translated.unsafeSetIsNewLine();
        return translated;
    }

    @Override
    public RubyNode visitBeginNode(BeginNode node) {
        return translate(node.getBodyNode());
    }

    /**
     * `BEGIN { }`: runs where it stands, which the parser puts first.
     */
    @Override
    public RubyNode visitPreExeNode(PreExeNode node) {
        return translate(node.getBodyNode());
    }

    /**
     * `END { }`: at_exit with the block.
     */
    @Override
    public RubyNode visitPostExeNode(PostExeNode node) {
        // END's body is built as a non-lambda block and passed as the block of self.at_exit, so
        // nothing of the body runs here.
        final RubyNode block = new MethodTranslator(context, this, node.getArgsNode()).translateBlock(node, false);
        return withSource(selfCall("at_exit", block), node);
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
        // A value that survives the int cast unchanged gets the int node: 42 does, while
        // 3000000000 exceeds 2147483647 and gets the long node.
        final long value = node.getValue();
        if ((int) value == value) {
            return withSource(new IntegerFixnumLiteralNode((int) value), node);
        }
        return withSource(new LongFixnumLiteralNode(value), node);
    }

    @Override
    public RubyNode visitBignumNode(BignumNode node) {
        final BigInteger value = node.getValue();
        // Fewer than 64 bits fits a long: 2**63 - 1 and -2**63 both have bitLength 63 and become
        // long literals, while 2**63 has bitLength 64 and becomes a RubyBignum object literal.
        if (value.bitLength() < 64) {
            return withSource(new LongFixnumLiteralNode(value.longValue()), node);
        }
        return withSource(new ObjectLiteralNode(new RubyBignum(value)), node);
    }

    @Override
    public RubyNode visitFloatNode(FloatNode node) {
        return withSource(new FloatLiteralNode(node.getValue()), node);
    }

    /**
     * `3r`: Rational(3, 1).
     */
    @Override
    public RubyNode visitRationalNode(RationalNode node) {
        return withSource(selfCall("Rational", null, translate(node.getNumerator()),
                translate(node.getDenominator())), node);
    }

    /**
     * `2i`: Complex(0, 2).
     */
    @Override
    public RubyNode visitComplexNode(ComplexNode node) {
        // Only the imaginary part comes from the parser; the real part is always the literal 0.
        return withSource(selfCall("Complex", null, new IntegerFixnumLiteralNode(0), translate(node.getNumber())),
                node);
    }

    /**
     * Also `__FILE__`, whose value the parser gives as the path of the source.
     */
    @Override
    public RubyNode visitStrNode(StrNode node) {
        final Rope rope = rope(node.getValue());
        // A frozen literal is built once, now, as a frozen String object embedded in the tree. A
        // mutable one keeps the rope and leaves String creation to StringLiteralNode.
        if (node.isFrozen()) {
            return withSource(new ObjectLiteralNode(StringOperations.createFrozenString(context, rope)), node);
        }
        return withSource(new StringLiteralNode(rope), node);
    }

    @Override
    public RubyNode visitDStrNode(DStrNode node) {
        return withSource(new InterpolatedStringNode(translateParts(node)), node);
    }

    private RubyNode[] translateParts(ListNode node) {
        // Null parts are dropped here, while translateList turns null children into nil literals.
        final List<RubyNode> parts = new ArrayList<>();
        for (Node child : node.children()) {
            if (child != null) {
                parts.add(translate(child));
            }
        }
        return parts.toArray(RubyNode.EMPTY_ARRAY);
    }

    @Override
    public RubyNode visitEvStrNode(EvStrNode node) {
        return translate(node.getBody());
    }

    @Override
    public RubyNode visitSymbolNode(SymbolNode node) {
        // The Symbol is looked up once, at translation, and embedded as a constant.
        return withSource(new ObjectLiteralNode(language.getSymbol(name(node.getName()))), node);
    }

    /**
     * `:"a#{b}"`: the Symbol of the interpolated String.
     */
    @Override
    public RubyNode visitDSymbolNode(DSymbolNode node) {
        // StringToSymbolNode converts the interpolated String each time the node runs, not once at
        // translation.
        return withSource(StringToSymbolNodeGen.create(new InterpolatedStringNode(translateParts(node))), node);
    }

    /**
     * `` `command` ``: the method ` of self with the String.
     */
    @Override
    public RubyNode visitXStrNode(XStrNode node) {
        // The command is a plain String literal here; visitDXStrNode builds an interpolated one,
        // and both go through backtick.
        final RubyNode string = withSource(new StringLiteralNode(rope(node.getValue())), node);
        return backtick(node, string);
    }

    @Override
    public RubyNode visitDXStrNode(DXStrNode node) {
        return backtick(node, withSource(new InterpolatedStringNode(translateParts(node)), node));
    }

    private RubyNode backtick(Node node, RubyNode string) {
        // `ls` becomes self.`("ls"), with the String as the only argument.
        return withSource(selfCall("`", null, string), node);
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
        // Unlike translateParts, null children are kept and become nil literals through translate,
        // so every position in the list is preserved.
        for (Node child : node.children()) {
            translated.add(translate(child));
        }
        return translated.toArray(RubyNode.EMPTY_ARRAY);
    }

    /**
     * `*value` as a value (`a = *b`): a new Array of the elements.
     */
    @Override
    public RubyNode visitSplatNode(SplatNode node) {
        return translateSplattedList(node);
    }

    /**
     * `[a, *b]`, `[*a, b]` as values.
     */
    @Override
    public RubyNode visitArgsCatNode(ArgsCatNode node) {
        return translateSplattedList(node);
    }

    @Override
    public RubyNode visitArgsPushNode(ArgsPushNode node) {
        return translateSplattedList(node);
    }

    /**
     * `a = *b, c`: the array of the values.
     */
    @Override
    public RubyNode visitSValueNode(SValueNode node) {
        return translate(node.getValue());
    }

    private RubyNode translateSplattedList(Node node) {
        // translateArguments splits the node into plain values and splat nodes, and
        // ArrayConcatNode joins them into one new Array; `[a, *b]` gives the parts a and splat(b).
        final List<RubyNode> parts = new ArrayList<>();
        translateArguments(node, parts);
        return withSource(new ArrayConcatNode(parts.toArray(RubyNode.EMPTY_ARRAY)), node);
    }

    @Override
    public RubyNode visitHashNode(HashNode node) {
        final List<RubyNode> keys = new ArrayList<>();
        final List<RubyNode> values = new ArrayList<>();
        for (KeyValuePair<Node, Node> pair : node.getPairs()) {
            // A null key is a `**h` entry. It stays null in keys so that keys and values still
            // line up index by index for HashLiteralNode.
            keys.add(pair.getKey() == null ? null : translate(pair.getKey()));
            values.add(translate(pair.getValue()));
        }
        return withSource(new HashLiteralNode(keys.toArray(RubyNode.EMPTY_ARRAY), values.toArray(RubyNode.EMPTY_ARRAY)),
                node);
    }

    @Override
    public RubyNode visitDotNode(DotNode node) {
        // Each end goes through translate, so the missing end in `1..` becomes a nil literal and
        // the range is built with nil as its end.
        return withSource(range(translate(node.getBeginNode()), translate(node.getEndNode()), node.isExclusive()),
                node);
    }

    /**
     * A new Range, made by the node of Range.new.
     */
    private RubyNode range(RubyNode begin, RubyNode end, boolean excludeEnd) {
        // The node of Range.new is built directly, with the Range class as a literal receiver,
        // instead of a dynamic call of Range.new.
        return RangeNodesFactory.NewNodeFactory.create(new ObjectLiteralNode(context.getCoreLibrary().rangeClass),
                begin, end, new BooleanLiteralNode(excludeEnd));
    }

    @Override
    public RubyNode visitRegexpNode(RegexpNode node) {
        final Rope source = rope(node.getValue());
        // The options come from the parser's flags; for example, `/a/i` carries its ignore-case
        // flag into RegexpOptions.
        return withSource(new RegexpLiteralNode(source, RegexpOptions.fromParser(node.getOptions())), node);
    }

    @Override
    public RubyNode visitDRegxNode(DRegexpNode node) {
        final RubyNode[] parts = translateParts(node);
        // Every part is wrapped in a ToSNode, so an interpolated non-String value, such as 1 in
        // `/#{1}/`, is converted to a String before the regexp is built.
        final ToSNode[] toSNodes = new ToSNode[parts.length];
        for (int n = 0; n < parts.length; n++) {
            toSNodes[n] = ToSNodeGen.create(parts[n]);
        }
        return withSource(new InterpolatedRegexpNode(toSNodes, RegexpOptions.fromParser(node.getOptions())), node);
    }

    /**
     * `__ENCODING__`: the Encoding of the source.
     */
    @Override
    public RubyNode visitEncodingNode(EncodingNode node) {
        // The constant name is derived from the encoding's name: "UTF-8" gives UTF_8 and
        // "US-ASCII" gives US_ASCII, read as Encoding::UTF_8 from Object at run time.
        final String constantName = node.getEncoding().toString().toUpperCase().replace('-', '_');
        final RubyNode encodingClass = new ReadConstantNode(
                new ObjectLiteralNode(context.getCoreLibrary().objectClass), "Encoding", null);
        return withSource(new ReadConstantNode(encodingClass, constantName, null), node);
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
        // The read declares the name when no frame has it, so reading a local never assigned, such
        // as the hidden "*" read by zsuper, still gets a slot.
        final int depth = declaredVariableDepth(name);
        return withSource(new ReadLocalVariableNode(depth, environment.findVariableSlot(name, depth)), node);
    }

    /**
     * The depth of the frame that holds the variable, declared first if no frame does.
     */
    private int declaredVariableDepth(String name) {
        // Depth 0 is this frame and n is n frames out along the block nesting. A name found
        // nowhere is declared in this environment, and the second lookup answers its depth.
        final int depth = environment.findVariableDepth(name);
        if (depth >= 0) {
            return depth;
        }
        environment.declareNewVariable(name);
        return environment.findVariableDepth(name);
    }

    // The variable is declared before its value is translated: a block in the value sees it.

    @Override
    public RubyNode visitLocalAsgnNode(LocalAsgnNode node) {
        declaredVariableDepth(name(node.getName()));
        return writeLocal(name(node.getName()), translateValue(node.getValueNode(), node), node);
    }

    @Override
    public RubyNode visitDAsgnNode(DAsgnNode node) {
        declaredVariableDepth(name(node.getName()));
        return writeLocal(name(node.getName()), translateValue(node.getValueNode(), node), node);
    }

    private RubyNode translateValue(Node valueNode, Node node) {
        // A null value node becomes a nil literal carrying the assignment's line, rather than a
        // node with no section.
        return valueNode == null ? withSource(new NilLiteralNode(), node) : translate(valueNode);
    }

    protected RubyNode writeLocal(String name, RubyNode value, Node node) {
        // The depth is found, or the name declared, again here, because translateAssignment
        // reaches writeLocal without going through the visit methods.
        final int depth = declaredVariableDepth(name);
        return withSource(new WriteLocalVariableNode(depth, environment.findVariableSlot(name, depth), value), node);
    }

    @Override
    public RubyNode visitInstVarNode(InstVarNode node) {
        // Instance variables are always read from the self of the current frame.
        return withSource(new ReadInstanceVariableNode(name(node.getName()), new ReadSelfNode()), node);
    }

    @Override
    public RubyNode visitInstAsgnNode(InstAsgnNode node) {
        return withSource(new WriteInstanceVariableNode(name(node.getName()), new ReadSelfNode(),
                translateValue(node.getValueNode(), node)), node);
    }

    @Override
    public RubyNode visitGlobalVarNode(GlobalVarNode node) {
        return withSource(readGlobal(name(node.getName())), node);
    }

    /**
     * `$~` and `$_` live in the method's frame, `$!` `$@` `$?` on the thread, `$*` is ARGV, `$$` the process
     * id; the rest are global.
     */
    private RubyNode readGlobal(String name) {
        switch (name) {
            case "$~":
                // `$~` and `$_` share ReadSpecialVariableNode and differ only in the flag: false
                // for the last match, true for the last line, matching WriteSpecialVariableNode's
                // lastLine.
                return new ReadSpecialVariableNode(false);
            case "$_":
                return new ReadSpecialVariableNode(true);
            case "$!":
            case "$@":
            case "$?":
                return new ReadThreadLocalGlobalNode(name);
            case "$*":
                // `$*` is not a global of its own; it reads the constant ARGV from Object each
                // time.
                return new ReadConstantNode(new ObjectLiteralNode(context.getCoreLibrary().objectClass), "ARGV",
                        null);
            default:
                // Every other name goes to ReadGlobalVariableNode.create, named as written, with
                // its `$`.
                return ReadGlobalVariableNode.create(name);
        }
    }

    @Override
    public RubyNode visitGlobalAsgnNode(GlobalAsgnNode node) {
        return withSource(writeGlobal(name(node.getName()), translateValue(node.getValueNode(), node)), node);
    }

    /**
     * `$~` and `$_` live in the method's frame; the variables only the interpreter sets raise NameError.
     */
    private RubyNode writeGlobal(String name, RubyNode value) {
        switch (name) {
            // The same flags as the reads: false for `$~`, true for `$_`.
            case "$~":
                return new WriteSpecialVariableNode(false, value);
            case "$_":
                return new WriteSpecialVariableNode(true, value);
            case "$!":
            case "$?":
            case "$*":
            case "$$":
            case "$:":
            case "$-I":
            case "$LOAD_PATH":
            case "$\"":
            case "$LOADED_FEATURES":
                // The value is still evaluated before raise, so its side effects happen: `$? =
                // f()` calls f, then raises NameError with the message "$? is a read-only
                // variable".
                final RubyNode[] arguments = {
                        new ObjectLiteralNode(context.getCoreLibrary().nameErrorClass),
                        new StringLiteralNode(RopeOperations.encodeAscii(name + " is a read-only variable",
                                UTF8Encoding.INSTANCE)) };
                return sequence(null, value, selfCall("raise", null, arguments));
            default:
                // Every other name becomes an ordinary global write through
                // WriteGlobalVariableNode.create.
                return WriteGlobalVariableNode.create(name, value);
        }
    }

    /**
     * `$1`…`$n`.
     */
    @Override
    public RubyNode visitNthRefNode(NthRefNode node) {
        // `$2` arrives here as match number 2 and reads group 2 of the last match.
        return withSource(new ReadMatchReferenceNode(node.getMatchNumber()), node);
    }

    /**
     * `$&`, `` $` ``, `$'`, `$+`.
     */
    @Override
    public RubyNode visitBackRefNode(BackRefNode node) {
        final int group;
        // The character after `$` picks the group: `` ` `` gives PRE, `'` gives POST and `+` gives
        // HIGHEST. Any other type, `$&` among them, reads group 0.
        switch (node.getType()) {
            case '`':
                group = ReadMatchReferenceNode.PRE;
                break;
            case '\'':
                group = ReadMatchReferenceNode.POST;
                break;
            case '+':
                group = ReadMatchReferenceNode.HIGHEST;
                break;
            default:
                group = 0;
        }
        return withSource(new ReadMatchReferenceNode(group), node);
    }

    @Override
    public RubyNode visitClassVarNode(ClassVarNode node) {
        // The lexical scope is captured at translation, so a class variable resolves through the
        // scope pushed by the enclosing moduleBody.
        return withSource(new ReadClassVariableNode(parseEnvironment.getLexicalScope(), name(node.getName())), node);
    }

    @Override
    public RubyNode visitClassVarAsgnNode(ClassVarAsgnNode node) {
        return withSource(new WriteClassVariableNode(parseEnvironment.getLexicalScope(), name(node.getName()),
                translateValue(node.getValueNode(), node)), node);
    }

    @Override
    public RubyNode visitClassVarDeclNode(ClassVarDeclNode node) {
        // A declaration `@@a = 1` becomes the same WriteClassVariableNode as visitClassVarAsgnNode
        // builds.
        return withSource(new WriteClassVariableNode(parseEnvironment.getLexicalScope(), name(node.getName()),
                translateValue(node.getValueNode(), node)), node);
    }

    /**
     * The assignment of a target of `a, b = …`, of a block parameter `|(a, b)|` or of a `for` variable,
     * with the value the node gives. null for a target that takes nothing (`a, * = …`).
     */
    public RubyNode translateAssignment(Node target, RubyNode value) {
        final RubyNode assignment;
        // Each branch writes the value node given by the caller instead of the target's own value
        // node; that is how multiple assignment and block parameters feed one element to each
        // target.
        if (target instanceof LocalAsgnNode || target instanceof DAsgnNode) {
            assignment = writeLocal(name(((INameNode) target).getName()), value, target);
        } else if (target instanceof ArgumentNode) {
            // An ArgumentNode, as a destructured block parameter gives, is written like a local of
            // the same name.
            assignment = writeLocal(name(((ArgumentNode) target).getName()), value, target);
        } else if (target instanceof InstAsgnNode) {
            assignment = new WriteInstanceVariableNode(name(((InstAsgnNode) target).getName()), new ReadSelfNode(),
                    value);
        } else if (target instanceof GlobalAsgnNode) {
            // Globals go through writeGlobal, so `a, $~ = x, y` still gets the MatchData check and
            // `a, $? = …` still raises.
            assignment = writeGlobal(name(((GlobalAsgnNode) target).getName()), value);
        } else if (target instanceof ClassVarAsgnNode) {
            assignment = new WriteClassVariableNode(parseEnvironment.getLexicalScope(),
                    name(((ClassVarAsgnNode) target).getName()), value);
        } else if (target instanceof ConstDeclNode) {
            assignment = writeConstant((ConstDeclNode) target, value);
        } else if (target instanceof AttrAssignNode) {
            // For `obj.x, obj[i] = v1, v2`, the element goes last, after any index arguments, so
            // obj[i] = v becomes obj.[]=(i, v). A literal self receiver ignores visibility, and
            // the call is marked as an attr-assign.
            final AttrAssignNode attrAssign = (AttrAssignNode) target;
            final List<RubyNode> arguments = new ArrayList<>();
            final boolean isSplatted = translateArguments(attrAssign.getArgsNode(), arguments);
            arguments.add(value);
            assignment = new RubyCallNode(new RubyCallNodeParameters(translate(attrAssign.getReceiverNode()),
                    name(attrAssign.getName()), null, arguments.toArray(RubyNode.EMPTY_ARRAY), isSplatted,
                    attrAssign.getReceiverNode() instanceof SelfNode, false, attrAssign.isLazy(), true));
        } else if (target instanceof MultipleAsgnNode) {
            assignment = translateMultipleAssignment((MultipleAsgnNode) target, value);
        } else if (target instanceof SplatNode) {
            // `*a` assigns the target under the splat. It is returned before withSource, so it
            // keeps the inner target's section.
            return translateAssignment(((SplatNode) target).getValue(), value);
        } else if (target instanceof StarNode) {
            // A bare `*` takes nothing and answers null, which callers turn into a nil literal
            // through orNil.
            return null;
        } else {
            // Any other target kind fails translation, naming its node type.
            throw new UnsupportedSyntaxException(target.getNodeType() + " cannot be assigned to",
                    sourceSection(target));
        }
        return withSource(assignment, target);
    }

    /**
     * `a, (b, *c), d = value`.
     */
    @Override
    public RubyNode visitMultipleAsgnNode(MultipleAsgnNode node) {
        // The right side is translated here; the nested case in translateAssignment passes the
        // element read instead.
        return translateMultipleAssignment(node, translate(node.getValueNode()));
    }

    private RubyNode translateMultipleAssignment(MultipleAsgnNode node, RubyNode value) {
        // One hidden slot per assignment: MultipleAssignmentNode is given element.slot, and every
        // pre, rest and post target is built over a read of that slot.
        final Temporary element = new Temporary("masgn element");
        final RubyNode[] preTargets = translateTargets(node.getPre(), element);
        // A `*` rest translates to null, which orNil turns into a nil literal; with no rest at
        // all, the value stays null.
        final RubyNode restTarget = node.getRest() == null ? null
                : orNil(translateAssignment(node.getRest(), element.read()));
        final RubyNode[] postTargets = translateTargets(node.getPost(), element);
        // With no rest target but some post targets, rest is a nil literal instead of null;
        // otherwise it is the translated rest target, possibly null.
        final RubyNode rest = node.getRest() == null && postTargets.length > 0 ? new NilLiteralNode() : restTarget;
        return withSource(new MultipleAssignmentNode(value, element.slot, preTargets, rest, postTargets), node);
    }

    private RubyNode[] translateTargets(ListNode targets, Temporary element) {
        final List<RubyNode> translated = new ArrayList<>();
        if (targets != null) {
            for (Node target : targets.children()) {
                // Each target gets its own read of the same slot. A null translation (a bare `*`)
                // becomes nil, so the array holds no null entries.
                translated.add(orNil(translateAssignment(target, element.read())));
            }
        }
        return translated.toArray(RubyNode.EMPTY_ARRAY);
    }

    private static RubyNode orNil(RubyNode node) {
        return node == null ? new NilLiteralNode() : node;
    }
    // endregion

    // region Assignment operators
    /**
     * `a ||= b`: the value if it is true, else the assignment; constants and class variables are checked
     * for being defined first.
     */
    @Override
    public RubyNode visitOpAsgnOrNode(OpAsgnOrNode node) {
        // When a defined check is needed, the first node is translated twice: once inside
        // DefinedNode and once for the read. `A ||= 1` therefore reads A only after defined?
        // succeeds, and otherwise runs the assignment.
        RubyNode read = translate(node.getFirstNode());
        if (needsDefinedCheck(node.getFirstNode())) {
            read = new org.renvitia.language.control.AndNode(
                    new org.renvitia.language.defined.DefinedNode(read), translate(node.getFirstNode()));
        }
        // The second node is the parser's full assignment, so `a ||= b` becomes `a || (a = b)`.
        return withSource(new org.renvitia.language.control.OrNode(read, translate(node.getSecondNode())), node);
    }

    private static boolean needsDefinedCheck(Node node) {
        // Only constants, scoped constants and class variables get the defined? check; every other
        // first node is read directly.
        return node instanceof ConstNode || node instanceof Colon2Node || node instanceof ClassVarNode;
    }

    /**
     * `a &&= b`.
     */
    @Override
    public RubyNode visitOpAsgnAndNode(OpAsgnAndNode node) {
        // `a &&= b` becomes `a && (a = b)`, the second node being the parser's assignment.
        return withSource(new org.renvitia.language.control.AndNode(translate(node.getFirstNode()),
                translate(node.getSecondNode())), node);
    }

    /**
     * `A ||= v`, `A::B += v`.
     */
    @Override
    public RubyNode visitOpAsgnConstDeclNode(OpAsgnConstDeclNode node) {
        final Node constNode = node.getFirstNode();
        final RubyNode value = translate(node.getSecondNode());
        final RubyNode result;
        // `A ||= v` guards the read with defined?, as visitOpAsgnOrNode does, while `A &&= v`
        // reads A directly.
        if (node.isOr()) {
            final RubyNode defined = new org.renvitia.language.control.AndNode(
                    new org.renvitia.language.defined.DefinedNode(translate(constNode)), translate(constNode));
            result = new org.renvitia.language.control.OrNode(defined, writeConstant(constNode, value));
        } else if (node.isAnd()) {
            result = new org.renvitia.language.control.AndNode(translate(constNode), writeConstant(constNode, value));
        } else {
            // Any other operator reads A, applies the operator and writes the result: `A += 1`
            // becomes A = (A + 1), with + inlined where call can inline it.
            result = writeConstant(constNode, call(translate(constNode), node.getOperator(), value));
        }
        return withSource(result, node);
    }

    /**
     * `receiver.name op= value`: the receiver evaluated once.
     */
    @Override
    public RubyNode visitOpAsgnNode(OpAsgnNode node) {
        // The receiver runs once into a hidden slot, so `f.g.x += 1` calls f.g once and then reads
        // and writes x on the saved object.
        final Temporary receiver = new Temporary("opassign receiver");
        final String name = node.getVariableName();
        // A literal self receiver makes both the read and the write ignore visibility, so `self.x
        // += 1` reaches a private x and x=.
        final boolean self = node.getReceiverNode() instanceof SelfNode;
        final RubyNode value = translate(node.getValueNode());
        final RubyNode read = new RubyCallNode(new RubyCallNodeParameters(receiver.read(), name, null,
                RubyNode.EMPTY_ARRAY, false, self, false, node.isLazy(), false));
        final RubyNode result;
        if (node.isOr()) {
            // `o.x ||= 5` becomes tmp.x || tmp.x = 5, and `&&=` uses And the same way. Any other
            // operator gives tmp.x=(tmp.x op value).
            result = new org.renvitia.language.control.OrNode(read, attrAssign(receiver.read(), name, value, self,
                    node.isLazy()));
        } else if (node.isAnd()) {
            result = new org.renvitia.language.control.AndNode(read, attrAssign(receiver.read(), name, value, self,
                    node.isLazy()));
        } else {
            result = attrAssign(receiver.read(), name, call(read, node.getOperatorName(), value), self,
                    node.isLazy());
        }
        // The receiver write comes first in the sequence, so every read of the temporary sees it.
        return withSource(sequence(node, receiver.write(translate(node.getReceiverNode())), result), node);
    }

    private RubyNode attrAssign(RubyNode receiver, String name, RubyNode value, boolean self, boolean lazy) {
        // The call is marked as an attribute assignment and named with a trailing "=", so the name
        // "x" calls "x=".
        return new RubyCallNode(new RubyCallNodeParameters(receiver, name + "=", null, new RubyNode[]{ value }, false,
                self, false, lazy, true));
    }

    /**
     * `receiver[arguments] op= value`: the receiver and the arguments evaluated once.
     */
    @Override
    public RubyNode visitOpElementAsgnNode(OpElementAsgnNode node) {
        final List<RubyNode> sequence = new ArrayList<>();
        final Temporary receiver = new Temporary("opassign receiver");
        // The receiver comes first, then each index argument in order, each into its own slot.
        // `a[i += 1] += 2` therefore runs `i += 1` once, and reads and writes the same element.
        sequence.add(receiver.write(translate(node.getReceiverNode())));
        final List<RubyNode> argumentNodes = new ArrayList<>();
        // A splat among the index arguments, as in `a[*i] += 1`, fails translation.
        if (translateArguments(node.getArgsNode(), argumentNodes)) {
            throw new UnsupportedSyntaxException("splat in an element assignment with an operator",
                    sourceSection(node));
        }
        final List<Temporary> arguments = new ArrayList<>();
        for (RubyNode argumentNode : argumentNodes) {
            final Temporary argument = new Temporary("opassign argument");
            sequence.add(argument.write(argumentNode));
            arguments.add(argument);
        }
        // The read uses only the saved index arguments, and in every form the value is evaluated
        // after it.
        final RubyNode read = new RubyCallNode(new RubyCallNodeParameters(receiver.read(), "[]", null,
                reads(arguments, null), false, false));
        final RubyNode value = translate(node.getValueNode());
        final RubyNode result;
        if (node.isOr()) {
            result = new org.renvitia.language.control.OrNode(read, indexSet(receiver, arguments, value));
        } else if (node.isAnd()) {
            result = new org.renvitia.language.control.AndNode(read, indexSet(receiver, arguments, value));
        } else {
            // `a[i] += 2` becomes tmp[idx]=(tmp[idx] + 2), with + possibly inlined.
            result = indexSet(receiver, arguments, call(read, node.getOperatorName(), value));
        }
        sequence.add(result);
        return withSource(sequence(node, sequence), node);
    }

    private RubyNode indexSet(Temporary receiver, List<Temporary> arguments, RubyNode value) {
        // The index reads come first and the value last, since []= takes the value as its final
        // argument.
        return new RubyCallNode(new RubyCallNodeParameters(receiver.read(), "[]=", null, reads(arguments, value),
                false, false, false, false, true));
    }

    private static RubyNode[] reads(List<Temporary> temporaries, RubyNode last) {
        final List<RubyNode> reads = new ArrayList<>();
        for (Temporary temporary : temporaries) {
            reads.add(temporary.read());
        }
        // last is null for the read of [], so only the argument reads are passed.
        if (last != null) {
            reads.add(last);
        }
        return reads.toArray(RubyNode.EMPTY_ARRAY);
    }

    /**
     * A call of an operator method with one argument, inlined when it can be.
     */
    private RubyNode call(RubyNode receiver, String operator, RubyNode argument) {
        final RubyCallNodeParameters parameters = new RubyCallNodeParameters(receiver, operator, null,
                new RubyNode[]{ argument }, false, false);
        // Not implicit self and no literal block. An operator in inlineCall's tables, such as "+",
        // gives an inlined node; "**" is not there and gives a plain RubyCallNode.
        final RubyNode inlined = inlineCall(parameters, false, false);
        return inlined != null ? inlined : new RubyCallNode(parameters);
    }
    // endregion

    // region Constants and modules
    @Override
    public RubyNode visitConstNode(ConstNode node) {
        // A bare constant is looked up through the lexical scope that is current at translation.
        return withSource(new ReadConstantNode(null, name(node.getName()), parseEnvironment.getLexicalScope()), node);
    }

    @Override
    public RubyNode visitColon2Node(Colon2Node node) {
        // A scoped form with no left node is looked up lexically, as a bare constant is.
        if (node.getLeftNode() == null) {
            return withSource(new ReadConstantNode(null, name(node.getName()), parseEnvironment.getLexicalScope()),
                    node);
        }
        return withSource(new ReadConstantNode(translate(node.getLeftNode()), name(node.getName()), null), node);
    }

    @Override
    public RubyNode visitColon3Node(Colon3Node node) {
        // `::A` always reads from Object, ignoring the lexical scope.
        return withSource(new ReadConstantNode(
                new ObjectLiteralNode(context.getCoreLibrary().objectClass), name(node.getName()), null), node);
    }

    @Override
    public RubyNode visitConstDeclNode(ConstDeclNode node) {
        return withSource(writeConstant(node, translate(node.getValueNode())), node);
    }

    /**
     * `Name = value`, `scope::Name = value`, `::Name = value`.
     */
    private RubyNode writeConstant(Node target, RubyNode value) {
        // A ConstDeclNode is unwrapped to the node that names the constant; when it has none, the
        // target itself must give the name.
        final Node constNode = target instanceof ConstDeclNode ? ((ConstDeclNode) target).getConstNode() : target;
        final RubyNode module;
        final String name;
        // `A::B = v` writes into the value of A, evaluated at run time.
        if (constNode instanceof Colon2Node && ((Colon2Node) constNode).getLeftNode() != null) {
            module = translate(((Colon2Node) constNode).getLeftNode());
            name = name(((Colon2Node) constNode).getName());
        } else if (constNode instanceof Colon3Node && !(constNode instanceof Colon2Node)) {
            module = new ObjectLiteralNode(context.getCoreLibrary().objectClass);
            name = name(((Colon3Node) constNode).getName());
        } else {
            module = null;
            name = name(((INameNode) (constNode == null ? target : constNode)).getName());
        }
        return withSource(new WriteConstantNode(name, module, value), target);
    }

    /**
     * The module a `class Name`/`module Name` is defined in: the scope of `A::Name`, or the module of the
     * current lexical scope.
     */
    private RubyNode lexicalParent(Colon3Node cpath) {
        // A path that is not a Colon2Node defines in Object. A Colon2Node with a left node defines
        // in that node's value, and one without a left node defines in the lexical scope's module,
        // read at run time.
        if (!(cpath instanceof Colon2Node)) {
            return new ObjectLiteralNode(context.getCoreLibrary().objectClass);
        } else if (((Colon2Node) cpath).getLeftNode() != null) {
            return translate(((Colon2Node) cpath).getLeftNode());
        } else {
            return new LexicalScopeModuleNode(parseEnvironment.getLexicalScope());
        }
    }

    @Override
    public RubyNode visitModuleNode(ModuleNode node) {
        final String name = name(node.getCPath().getName());
        // DefineModuleNode gets the name and the parent module, and moduleBody runs the body after
        // the module is defined.
        final RubyNode defineNode = DefineModuleNodeGen.create(name, lexicalParent(node.getCPath()));
        return withSource(moduleBody(defineNode, node.getBodyNode(), node, name), node);
    }

    @Override
    public RubyNode visitClassNode(ClassNode node) {
        final String name = name(node.getCPath().getName());
        // No superclass expression gives null, leaving the choice of superclass to
        // DefineClassNode.
        final RubyNode superclass = node.getSuperNode() == null ? null : translate(node.getSuperNode());
        final RubyNode defineNode = new DefineClassNode(name, lexicalParent(node.getCPath()), superclass);
        return withSource(moduleBody(defineNode, node.getBodyNode(), node, name), node);
    }

    @Override
    public RubyNode visitSClassNode(SClassNode node) {
        // For `class << obj`, obj's singleton class is used in place of a named module, and the
        // body is named "<class:singleton class>".
        final RubyNode defineNode = new SingletonClassForDefinitionNode(translate(node.getReceiverNode()));
        return withSource(moduleBody(defineNode, node.getBodyNode(), node, "singleton class"), node);
    }

    /**
     * Defines the module, then runs its body with self the module.
     */
    private RubyNode moduleBody(RubyNode defineNode, Node bodyNode, Node node, String name) {
        // The scope is pushed before the body is translated, so constants, class variables and
        // nested definitions inside it see the new scope. finally pops it even when translation
        // throws, keeping the shared stack balanced.
        final LexicalScope lexicalScope = parseEnvironment.pushLexicalScope();
        try {
            // A fresh frame with its own ReturnID and BreakID.INVALID: break, next and redo in a
            // class body, outside a loop, fail checkJump, and the fresh translator starts with all
            // flags false.
            final TranslatorEnvironment bodyEnvironment = new TranslatorEnvironment(parseEnvironment, null,
                    TranslatorEnvironment.newFrameDescriptor(), null, 0,
                    new ReturnID(), BreakID.INVALID, true);
            final BodyTranslator bodyTranslator = new BodyTranslator(context, bodyEnvironment);
            final RubyNode body = bodyTranslator.translate(bodyNode);
            final SourceSection sourceSection = sourceSection(node);
            // The body takes no arguments and is named after its kind and name, for example
            // "<module:Foo>" or "<class:Bar>".
            final SharedMethodInfo sharedMethodInfo = new SharedMethodInfo(
                    sourceSection, lexicalScope, Arity.NO_ARGUMENTS, null, 0,
                    "<" + (node instanceof ModuleNode ? "module" : "class") + ":" + name + ">", null, null);
            // The body becomes a separate root node and call target that is never split, which
            // RunModuleDefinitionNode runs after defining the module.
            final RubyRootNode rootNode = new RubyRootNode(language,
                    sourceSection, bodyEnvironment.frameDescriptor, sharedMethodInfo, body,
                    Split.NEVER);
            return new RunModuleDefinitionNode(lexicalScope, defineNode, sharedMethodInfo,
                    Truffle.getRuntime().createCallTarget(rootNode));
        } finally {
            parseEnvironment.popLexicalScope();
        }
    }
    // endregion

    // region Control flow
    @Override
    public RubyNode visitIfNode(IfNode node) {
        final RubyNode condition = translate(node.getCondition());
        // An if with no then branch but an else becomes UnlessNode; with both branches absent it
        // becomes an IfElseNode of two nil literals.
        if (node.getThenBody() == null && node.getElseBody() != null) {
            return withSource(new UnlessNode(condition, translate(node.getElseBody())), node);
        }
        return withSource(new IfElseNode(condition, translate(node.getThenBody()), translate(node.getElseBody())),
                node);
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
        // while and until build the same node and differ only in the third argument, which is true
        // for until. The fourth argument is set when the parser says the condition is not checked
        // first, as in `begin … end while c`.
        return withSource(new org.renvitia.language.control.WhileNode(translate(node.getConditionNode()),
                translateLoopBody(node.getBodyNode()), false, !node.evaluateAtStart()), node);
    }

    @Override
    public RubyNode visitUntilNode(UntilNode node) {
        return withSource(new org.renvitia.language.control.WhileNode(translate(node.getConditionNode()),
                translateLoopBody(node.getBodyNode()), true, !node.evaluateAtStart()), node);
    }

    private RubyNode translateLoopBody(Node body) {
        // Only the body is translated with the flag set, so a `break` in the condition is not a
        // loop break. The previous value is restored in finally, so nested loops and thrown errors
        // leave the flag as it was.
        final boolean wasTranslatingWhile = translatingWhile;
        translatingWhile = true;
        try {
            return translate(body);
        } finally {
            translatingWhile = wasTranslatingWhile;
        }
    }

    /**
     * `for a, b in collection`: collection.each with a block whose variables are those of this frame.
     */
    @Override
    public RubyNode visitForNode(ForNode node) {
        final RubyNode receiver = translate(node.getIterNode());
        // The for block shares this frame's variables and is passed to collection.each. catchBreak
        // wraps the call with the block's BreakID, so `break` in the body ends the each call.
        final RubyNode block = new MethodTranslator(context, this, null).translateForBlock(node);
        final RubyNode call = withSource(new RubyCallNode(new RubyCallNodeParameters(receiver, "each", block,
                RubyNode.EMPTY_ARRAY, false, false)), node);
        return catchBreak(((BlockDefinitionNode) block).getBreakID(), call, node);
    }

    @Override
    public RubyNode visitReturnNode(ReturnNode node) {
        // A block whose environment carries its method's ReturnID returns from that method (inProc
        // is true); a block environment with a ReturnID of its own gives false.
        final boolean inProc = environment.isBlock() &&
                environment.returnID == environment.getMethodEnvironment().returnID;
        return withSource(new org.renvitia.language.control.ReturnNode(environment.returnID, inProc,
                translate(node.getValueNode())), node);
    }

    @Override
    public RubyNode visitNextNode(NextNode node) {
        checkJump(node, "next");
        // next is checked like break, and its value, nil when absent, is passed to NextNode.
        return withSource(new org.renvitia.language.control.NextNode(translate(node.getValueNode())), node);
    }

    /**
     * In a proc, `break` first checks that the call its block was given to still runs (see catchBreak).
     */
    @Override
    public RubyNode visitBreakNode(org.jruby.ast.BreakNode node) {
        checkJump(node, "break");
        // Inside a while body, break leaves the loop; BreakID.INVALID marks it as a loop break
        // rather than a block's.
        if (translatingWhile) {
            return withSource(new org.renvitia.language.control.BreakNode(BreakID.INVALID,
                    translate(node.getValueNode())), node);
        }
        // Only a non-lambda block with a parent environment gets a marker slot: the slot keyed by
        // its BreakID in the parent's frame descriptor. findOrAddFrameSlot answers the same slot
        // for the same key, so this slot and the one catchBreak adds to that frame agree whichever
        // is translated first.
        final FrameSlot markerSlot = environment.isBlock() && !environment.isLambda && environment.parent != null
                ? environment.parent.frameDescriptor.findOrAddFrameSlot(environment.breakID)
                : null;
        return withSource(new org.renvitia.language.control.BreakNode(environment.breakID, markerSlot,
                translate(node.getValueNode())), node);
    }

    /**
     * `break`, `next` and `redo` belong in a loop or a block, as Ruby's compiler requires.
     */
    private void checkJump(Node node, String keyword) {
        // The jump is legal only inside a while body, or where the environment has a real BreakID.
        // A `break` in a method body outside any loop or block fails with "Invalid break" at
        // translation.
        if (!translatingWhile && environment.breakID == BreakID.INVALID) {
            throw new UnsupportedSyntaxException("Invalid " + keyword, sourceSection(node));
        }
    }

    /**
     * The call given a literal block, where a `break` of the block ends: while it runs, it keeps a marker in
     * the hidden variable named by the BreakID.
     */
    private RubyNode catchBreak(BreakID breakID, RubyNode call, Node node) {
        // The slot is keyed by the BreakID in this frame, the same key visitBreakNode looks up in
        // the block's parent environment.
        return withSource(new CatchBreakNode(breakID, environment.frameDescriptor.findOrAddFrameSlot(breakID), call),
                node);
    }

    @Override
    public RubyNode visitRedoNode(RedoNode node) {
        checkJump(node, "redo");
        // A redo inside a while body belongs to the loop; only a redo outside one marks the body
        // through usesRedo.
        usesRedo |= !translatingWhile;
        return withSource(new org.renvitia.language.control.RedoNode(), node);
    }

    @Override
    public RubyNode visitRetryNode(RetryNode node) {
        // retry is accepted only while a rescue clause body is being translated; the begin body
        // and the else part are outside the flag.
        if (!translatingRescue) {
            throw new UnsupportedSyntaxException("Invalid retry", sourceSection(node));
        }
        return withSource(new org.renvitia.language.control.RetryNode(), node);
    }

    /**
     * `case value when a, *b then … else … end`: a chain of conditions `a === value`, evaluated in order;
     * without a value, the truth of each `when` expression.
     */
    @Override
    public RubyNode visitCaseNode(CaseNode node) {
        final List<RubyNode> sequence = new ArrayList<>();
        final Temporary caseValue;
        if (node.getCaseNode() != null) {
            // The subject runs once into a hidden slot, and every when reads that slot.
            caseValue = new Temporary("case value");
            sequence.add(caseValue.write(translate(node.getCaseNode())));
        } else {
            caseValue = null;
        }
        // The else part, or a nil literal when there is none, is the innermost result.
        RubyNode result = translate(node.getElseNode());
        final List<Node> cases = new ArrayList<>();
        for (Node whenNode : node.getCases().children()) {
            cases.add(whenNode);
        }
        // The chain is built from the last when backwards, so the first when ends up outermost and
        // is tested first. `case x when 1 then :a when 2 then :b else :c end` becomes tmp = x; if
        // 1 === tmp then :a else (if 2 === tmp then :b else :c).
        for (int n = cases.size() - 1; n >= 0; n--) {
            final WhenNode whenNode = (WhenNode) cases.get(n);
            final RubyNode condition = whenCondition(whenNode, caseValue);
            result = withSource(new IfElseNode(condition, translate(whenNode.getBodyNode()), result), whenNode);
        }
        sequence.add(result);
        return withSource(sequence(node, sequence), node);
    }

    /**
     * The parser gives `when a, b` as one WhenOneArgNode for each value (`when [1, 2]` has one value).
     */
    private RubyNode whenCondition(WhenNode whenNode, Temporary caseValue) {
        final List<RubyNode> conditions = new ArrayList<>();
        if (whenNode instanceof WhenOneArgNode) {
            addWhenCondition(whenNode.getExpressionNodes(), caseValue, conditions);
        } else {
            addWhenConditions(whenNode.getExpressionNodes(), caseValue, conditions);
        }
        // The conditions are joined with right-nested Or in source order, so `when 1, 2` tests 2
        // === v only if 1 === v fails.
        RubyNode condition = conditions.get(conditions.size() - 1);
        for (int n = conditions.size() - 2; n >= 0; n--) {
            condition = new org.renvitia.language.control.OrNode(conditions.get(n), condition);
        }
        return condition;
    }

    private void addWhenConditions(Node expressions, Temporary caseValue, List<RubyNode> conditions) {
        if (expressions instanceof ArrayNode) {
            for (Node child : ((ArrayNode) expressions).children()) {
                // Inside a list, a splatted-list child is one Array literal value, so `when [*a]`
                // compares the whole Array.
                if (isSplattedList(child)) {
                    addWhenValue(child, caseValue, conditions);
                } else {
                    addWhenCondition(child, caseValue, conditions);
                }
            }
        } else {
            addWhenCondition(expressions, caseValue, conditions);
        }
    }

    private void addWhenCondition(Node expression, Temporary caseValue, List<RubyNode> conditions) {
        // `when *list` becomes a WhenSplatNode over the splatted value. `when a, *list` adds a's
        // conditions first and then the splat, and `when *list, b` adds the list's conditions and
        // then b.
        if (expression instanceof SplatNode) {
            conditions.add(whenSplat(((SplatNode) expression).getValue(), caseValue, expression));
        } else if (expression instanceof ArgsCatNode) {
            addWhenConditions(((ArgsCatNode) expression).getFirstNode(), caseValue, conditions);
            conditions.add(whenSplat(((ArgsCatNode) expression).getSecondNode(), caseValue, expression));
        } else if (expression instanceof ArgsPushNode) {
            addWhenConditions(((ArgsPushNode) expression).getFirstNode(), caseValue, conditions);
            addWhenCondition(((ArgsPushNode) expression).getSecondNode(), caseValue, conditions);
        } else {
            addWhenValue(expression, caseValue, conditions);
        }
    }

    private void addWhenValue(Node expression, Temporary caseValue, List<RubyNode> conditions) {
        // Without a case subject, the expression's own truth is the condition. With one, the
        // pattern is the receiver of === and the subject its argument, through the inlined
        // case-equality node.
        if (caseValue == null) {
            conditions.add(translate(expression));
        } else {
            final RubyNode pattern = translate(expression);
            final RubyCallNodeParameters parameters = new RubyCallNodeParameters(pattern, "===", null,
                    new RubyNode[]{ caseValue.read() }, false, false);
            conditions.add(withSource(
                    InlinedCaseEqualNodeGen.create(language, parameters, pattern, caseValue.read()), expression));
        }
    }

    /**
     * `*value`: the value as an Array (SplatCastNode), marked as a splat.
     */
    private RubyNode splat(RubyNode value) {
        return new SplatToArgumentNode(
                SplatCastNodeGen.create(language, SplatCastNode.NilBehavior.CONVERT, false, value));
    }

    private RubyNode whenSplat(Node value, Temporary caseValue, Node node) {
        // The read of the case subject is null when the case has none.
        return withSource(new WhenSplatNode(splat(translate(value)),
                caseValue == null ? null : caseValue.read()), node);
    }

    /**
     * `begin … rescue … else … end` and `value rescue other`.
     */
    @Override
    public RubyNode visitRescueNode(RescueNode node) {
        final List<org.renvitia.language.exceptions.RescueNode> rescues = new ArrayList<>();
        // The rescue clauses are walked in source order, and each may add several RescueNodes,
        // which keep that order in the TryNode.
        for (RescueBodyNode rescueBody = node.getRescueNode(); rescueBody != null; rescueBody = rescueBody
                .getOptRescueNode()) {
            addRescues(rescueBody.getExceptionNodes(), rescueBody, rescues);
        }
        // A missing else stays null here rather than becoming nil.
        final RubyNode elsePart = node.getElseNode() == null ? null : translate(node.getElseNode());
        return withSource(new TryNode(translate(node.getBodyNode()),
                rescues.toArray(new org.renvitia.language.exceptions.RescueNode[0]), elsePart), node);
    }

    private void addRescues(Node exceptionNodes, RescueBodyNode rescueBody,
            List<org.renvitia.language.exceptions.RescueNode> rescues) {
        if (exceptionNodes == null) {
            // A bare `rescue` catches StandardError.
            rescues.add(withSource(new RescueStandardErrorNode(translateRescueBody(rescueBody)), rescueBody));
        } else if (exceptionNodes instanceof SplatNode) {
            rescues.add(withSource(new RescueSplatNode(
                    splat(translate(((SplatNode) exceptionNodes).getValue())),
                    translateRescueBody(rescueBody)), rescueBody));
        } else if (exceptionNodes instanceof ArgsCatNode) {
            // `rescue A, *list` adds a RescueClassesNode for A and a RescueSplatNode for list,
            // each with its own translation of the same body, since translateRescueBody runs once
            // per added node.
            addRescues(((ArgsCatNode) exceptionNodes).getFirstNode(), rescueBody, rescues);
            rescues.add(withSource(new RescueSplatNode(
                    splat(translate(((ArgsCatNode) exceptionNodes).getSecondNode())),
                    translateRescueBody(rescueBody)), rescueBody));
        } else if (exceptionNodes instanceof ArgsPushNode) {
            addRescues(((ArgsPushNode) exceptionNodes).getFirstNode(), rescueBody, rescues);
            addRescues(((ArgsPushNode) exceptionNodes).getSecondNode(), rescueBody, rescues);
        } else if (exceptionNodes instanceof ListNode) {
            rescues.add(withSource(new RescueClassesNode(translateList((ListNode) exceptionNodes),
                    translateRescueBody(rescueBody)), rescueBody));
        } else {
            // A single class expression gives a one-element RescueClassesNode.
            rescues.add(withSource(new RescueClassesNode(new RubyNode[]{ translate(exceptionNodes) },
                    translateRescueBody(rescueBody)), rescueBody));
        }
    }

    private RubyNode translateRescueBody(RescueBodyNode rescueBody) {
        // The flag is set only around the clause body, so `retry` in the exception list or in the
        // begin body is rejected; finally restores it.
        final boolean wasTranslatingRescue = translatingRescue;
        translatingRescue = true;
        try {
            return translate(rescueBody.getBodyNode());
        } finally {
            translatingRescue = wasTranslatingRescue;
        }
    }

    @Override
    public RubyNode visitEnsureNode(EnsureNode node) {
        return withSource(new org.renvitia.language.exceptions.EnsureNode(translate(node.getBodyNode()),
                translate(node.getEnsureNode())), node);
    }

    /**
     * A flip-flop; its state is a hidden variable of the method frame.
     */
    @Override
    public RubyNode visitFlipNode(FlipNode node) {
        final TranslatorEnvironment methodEnvironment = environment.getMethodEnvironment();
        // The state slot lives in the method's frame, not the block's, so it keeps its value
        // across calls of the block. The depth is the number of block levels between here and the
        // method; for example, 2 for a flip-flop two blocks deep when the method's blockDepth is
        // 0.
        final FrameSlot stateSlot = methodEnvironment.declareTemporary("flip-flop state");
        return withSource(new FlipFlopNode(translate(node.getBeginNode()), translate(node.getEndNode()),
                node.isExclusive(), environment.blockDepth - methodEnvironment.blockDepth, stateSlot), node);
    }

    /**
     * `defined?(expression)`.
     */
    @Override
    public RubyNode visitDefinedNode(DefinedNode node) {
        final Node expression = node.getExpressionNode();
        final RubyNode translated;
        // Self and the literals nil, true and false get fixed answers (SELF, NIL, TRUE, FALSE)
        // through DefinedWrapperNode, and every op-assignment form answers ASSIGNMENT. Anything
        // else is asked through its own translated node.
        if (expression instanceof SelfNode) {
            translated = new DefinedWrapperNode(language.coreStrings.SELF, translate(expression));
        } else if (expression instanceof NilNode) {
            translated = new DefinedWrapperNode(language.coreStrings.NIL, translate(expression));
        } else if (expression instanceof TrueNode) {
            translated = new DefinedWrapperNode(language.coreStrings.TRUE, translate(expression));
        } else if (expression instanceof FalseNode) {
            translated = new DefinedWrapperNode(language.coreStrings.FALSE, translate(expression));
        } else if (expression instanceof OpAsgnOrNode || expression instanceof OpAsgnAndNode ||
                expression instanceof OpAsgnNode || expression instanceof OpElementAsgnNode ||
                expression instanceof OpAsgnConstDeclNode) {
            translated = new DefinedWrapperNode(language.coreStrings.ASSIGNMENT, translate(expression));
        } else {
            translated = translate(expression);
        }
        return withSource(new org.renvitia.language.defined.DefinedNode(translated), node);
    }
    // endregion

    // region Pattern matching
    /**
     * `case value in pattern … end`, `value in pattern` (else false) and `value => pattern` (no else): each
     * `in` is a condition of calls, ifs and local variables; without else, no match raises
     * NoMatchingPatternError.
     */
    @Override
    public RubyNode visitPatternCaseNode(PatternCaseNode node) {
        final List<RubyNode> sequence = new ArrayList<>();
        final Temporary value = new Temporary("case value");
        // The subject runs once into a hidden slot that every in clause reads.
        sequence.add(value.write(translate(node.getCaseNode())));
        // With no else, the innermost result is the raise; with an else, it is the else body.
        RubyNode result = node.getElseNode() == null ? noMatchingPattern(node, value) : translate(node.getElseNode());
        final Node[] cases = node.getCases();
        // Built backwards as in visitCaseNode, so the first in clause is tested first.
        for (int n = cases.length - 1; n >= 0; n--) {
            final InNode inNode = (InNode) cases[n];
            result = withSource(new IfElseNode(inCondition(inNode.getExpression(), value),
                    translate(inNode.getBody()), result), inNode);
        }
        sequence.add(result);
        return withSource(sequence(node, sequence), node);
    }

    /**
     * `raise NoMatchingPatternError, value.inspect`.
     */
    private RubyNode noMatchingPattern(Node node, Temporary value) {
        // The message is the subject's inspect, called as a public method.
        final RubyNode[] arguments = {
                new ObjectLiteralNode(context.getCoreLibrary().noMatchingPatternErrorClass),
                patternCall(value.read(), "inspect") };
        return withSource(selfCall("raise", null, arguments), node);
    }

    /**
     * The pattern of an `in`, with its guard: the parser gives `pattern if guard` as an IfNode with the
     * pattern as its then part, and `unless` with it as its else part.
     */
    private RubyNode inCondition(Node pattern, Temporary value) {
        if (pattern instanceof IfNode) {
            final IfNode guard = (IfNode) pattern;
            if (guard.getThenBody() != null) {
                // The guard runs only after the pattern has matched and bound its variables, so
                // `in [x] if x > 0` sees x; the unless form negates the guard with NotNode.
                return and(patternCondition(guard.getThenBody(), value), translate(guard.getCondition()));
            }
            return and(patternCondition(guard.getElseBody(), value),
                    withSource(new NotNode(translate(guard.getCondition())), guard));
        }
        return patternCondition(pattern, value);
    }

    /**
     * A node whose value is true (or another truthy value) when the value matches the pattern, binding the
     * pattern's variables.
     */
    private RubyNode patternCondition(Node pattern, Temporary value) {
        final RubyNode condition;
        if (pattern instanceof ArrayPatternNode) {
            condition = arrayPattern((ArrayPatternNode) pattern, value);
        } else if (pattern instanceof FindPatternNode) {
            condition = findPattern((FindPatternNode) pattern, value);
        } else if (pattern instanceof HashPatternNode) {
            condition = hashPattern((HashPatternNode) pattern, value);
        } else if (pattern instanceof HashNode) {
            // `pattern => name`
            final KeyValuePair<Node, Node> pair = ((HashNode) pattern).getPairs().get(0);
            // `in Integer => n` becomes Integer === v && (n = v; true), binding the whole value
            // only after the inner pattern matches.
            condition = and(patternCondition(pair.getKey(), value), bind(pair.getValue(), value.read()));
        } else if (pattern instanceof OrNode) {
            // The alternatives are tried in order, the second only if the first fails.
            condition = new org.renvitia.language.control.OrNode(
                    patternCondition(((OrNode) pattern).getFirstNode(), value),
                    patternCondition(((OrNode) pattern).getSecondNode(), value));
        } else if (pattern instanceof LocalAsgnNode || pattern instanceof DAsgnNode) {
            // A bare name always matches, binding the value.
            condition = bind(pattern, value.read());
        } else {
            // a value, a pinned variable or expression: pattern === value
            condition = call(translate(pattern), "===", value.read());
        }
        return withSource(condition, pattern);
    }

    /**
     * `Constant(pre, *rest, post)` and `[pre, *rest, post]`.
     */
    private RubyNode arrayPattern(ArrayPatternNode pattern, Temporary value) {
        final List<RubyNode> conditions = new ArrayList<>();
        // The constant check, when present, comes first, so deconstruct runs only for a value that
        // the constant accepts by ===.
        addConstantCondition(pattern.getConstant(), value, conditions);
        final Node[] pre = pattern.getPreArgs() == null ? new Node[0] : pattern.getPreArgs().children();
        final Node[] post = pattern.getPostArgs() == null ? new Node[0] : pattern.getPostArgs().children();
        final Node rest = pattern.getRestArg();
        final Temporary array = new Temporary("deconstructed");
        // deconstruct gets the count of fixed elements and whether there is a rest. The write of
        // its result is itself one of the conditions, so it takes part in the And chain.
        conditions.add(array.write(patternHelper(pattern, "deconstruct", value.read(),
                new IntegerFixnumLiteralNode(pre.length + post.length), new BooleanLiteralNode(rest != null))));
        for (int n = 0; n < pre.length; n++) {
            conditions.add(elementCondition(pre[n], call(array.read(), "[]", new IntegerFixnumLiteralNode(n))));
        }
        // An anonymous `*` rest (a StarNode) binds nothing.
        if (rest != null && !(rest instanceof StarNode)) {
            // For `[a, *r, b, c]`, pre is 1 and post is 2: a reads index 0, r reads the inclusive
            // range 1..-3, b reads -2 and c reads -1.
            final RubyNode range = range(new IntegerFixnumLiteralNode(pre.length),
                    new IntegerFixnumLiteralNode(-post.length - 1), false);
            conditions.add(bind(rest, call(array.read(), "[]", range)));
        }
        for (int n = 0; n < post.length; n++) {
            conditions.add(elementCondition(post[n],
                    call(array.read(), "[]", new IntegerFixnumLiteralNode(n - post.length))));
        }
        return and(conditions);
    }

    /**
     * `[*pre, a, b, *post]`: the first place where the elements match a and b.
     */
    private RubyNode findPattern(FindPatternNode pattern, Temporary value) {
        final List<RubyNode> conditions = new ArrayList<>();
        addConstantCondition(pattern.getConstant(), value, conditions);
        final Node[] elements = pattern.getArgs();
        final Temporary array = new Temporary("deconstructed");
        // Passes the number of fixed elements and true, since a find pattern always has rests
        // around them.
        conditions.add(array.write(patternHelper(pattern, "deconstruct", value.read(),
                new IntegerFixnumLiteralNode(elements.length), new BooleanLiteralNode(true))));

        final WriteLocalNode[] writeSlots = new WriteLocalNode[elements.length];
        final RubyNode[] elementConditions = new RubyNode[elements.length];
        // Each element gets a slot of its own: its write node has no value node, its condition
        // reads that slot, and both go to ArrayFindPatternNode.
        for (int n = 0; n < elements.length; n++) {
            final Temporary element = new Temporary("pattern element");
            writeSlots[n] = new WriteLocalVariableNode(0, element.slot, null);
            elementConditions[n] = patternCondition(elements[n], element);
        }
        final WriteLocalNode[] writeRest = new WriteLocalNode[2];
        final RubyNode[] restConditions = new RubyNode[2];
        final Node[] rests = { pattern.getPreRestArg(), pattern.getPostRestArg() };
        for (int n = 0; n < 2; n++) {
            // A rest written as a bare `*` gets no slot, and its entries stay null.
            if (!(rests[n] instanceof StarNode)) {
                final Temporary rest = new Temporary("pattern rest");
                writeRest[n] = new WriteLocalVariableNode(0, rest.slot, null);
                restConditions[n] = bind(rests[n], rest.read());
            }
        }
        conditions.add(withSource(ArrayFindPatternNodeGen.create(writeSlots, elementConditions, writeRest[0],
                restConditions[0], writeRest[1], restConditions[1], array.read()), pattern));
        return and(conditions);
    }

    /**
     * `Constant(key: pattern, **rest)` and `{key: pattern, **nil}`.
     */
    private RubyNode hashPattern(HashPatternNode pattern, Temporary value) {
        final List<RubyNode> conditions = new ArrayList<>();
        addConstantCondition(pattern.getConstant(), value, conditions);
        // A pattern with no keyword pairs uses an empty list.
        final List<KeyValuePair<Node, Node>> pairs = pattern.getKeywordArgs() == null
                ? new ArrayList<>()
                : pattern.getKeywordArgs().getPairs();
        final Node rest = pattern.getRestArg();
        final boolean namedRest = rest instanceof LocalAsgnNode || rest instanceof DAsgnNode;
        final Temporary hash = new Temporary("deconstructed keys");
        // With a named `**rest`, deconstruct_keys gets nil, asking for every key; otherwise it
        // gets the Array of the pattern's keys.
        conditions.add(hash.write(patternHelper(pattern, "deconstruct_keys", value.read(),
                namedRest ? new NilLiteralNode() : patternKeys(pairs))));
        for (KeyValuePair<Node, Node> pair : pairs) {
            // Every pair first needs key?, and only a pair with a value pattern then matches
            // hash[key] against that pattern.
            conditions.add(patternCall(hash.read(), "key?", translate(pair.getKey())));
            if (pair.getValue() != null) {
                conditions.add(elementCondition(pair.getValue(),
                        patternCall(hash.read(), "[]", translate(pair.getKey()))));
            }
        }
        // A named `**rest` binds rest_of(hash, keys), `**nil` requires the size to equal the pair
        // count, and no rest with no pairs, as in `in {}`, requires empty?. `in {a: Integer,
        // **nil}` becomes key?(:a) && Integer === h[:a] && h.size == 1.
        if (namedRest) {
            conditions.add(bind(rest, patternHelper(pattern, "rest_of", hash.read(), patternKeys(pairs))));
        } else if (rest instanceof NilRestArgNode) {
            conditions.add(call(patternCall(hash.read(), "size"), "==", new IntegerFixnumLiteralNode(pairs.size())));
        } else if (rest == null && pairs.isEmpty()) {
            conditions.add(patternCall(hash.read(), "empty?"));
        }
        return and(conditions);
    }

    private RubyNode patternKeys(List<KeyValuePair<Node, Node>> pairs) {
        // The keys are translated afresh on each call, so the two uses in hashPattern get separate
        // nodes.
        final List<RubyNode> keys = new ArrayList<>();
        for (KeyValuePair<Node, Node> pair : pairs) {
            keys.add(translate(pair.getKey()));
        }
        return new ArrayLiteralNode(keys.toArray(RubyNode.EMPTY_ARRAY));
    }

    private void addConstantCondition(Node constant, Temporary value, List<RubyNode> conditions) {
        if (constant != null) {
            // `Point(x:)` tests Point === value before anything else.
            conditions.add(call(translate(constant), "===", value.read()));
        }
    }

    /**
     * The element matches the pattern: it is kept in a hidden variable the pattern reads.
     */
    private RubyNode elementCondition(Node pattern, RubyNode element) {
        // patternCondition reads from a Temporary, so each element is first stored in one of its
        // own.
        final Temporary temporary = new Temporary("pattern element");
        return sequence(pattern, temporary.write(element), patternCondition(pattern, temporary));
    }

    /**
     * Assigns the value to the variable and answers true.
     */
    private RubyNode bind(Node target, RubyNode value) {
        // The value of the assignment is replaced by true, so binding nil or false does not fail
        // the match.
        return sequence(target, translateAssignment(target, value), new BooleanLiteralNode(true));
    }

    private static RubyNode and(List<RubyNode> conditions) {
        // Right-nested And in list order, so evaluation stops at the first falsy condition and
        // later deconstruct calls and bindings do not run. An empty list would fail on get(-1),
        // and every caller adds at least one condition.
        RubyNode result = conditions.get(conditions.size() - 1);
        for (int n = conditions.size() - 2; n >= 0; n--) {
            result = new org.renvitia.language.control.AndNode(conditions.get(n), result);
        }
        return result;
    }

    private static RubyNode and(RubyNode left, RubyNode right) {
        return new org.renvitia.language.control.AndNode(left, right);
    }

    /**
     * `name(arguments)`: a call of a method of self, private ones included.
     */
    private static RubyNode selfCall(String name, RubyNode block, RubyNode... arguments) {
        // Visibility is ignored, and block is passed as given, null for none.
        return new RubyCallNode(new RubyCallNodeParameters(new ReadSelfNode(), name, block, arguments, false, true));
    }

    private static RubyNode patternCall(RubyNode receiver, String name, RubyNode... arguments) {
        // A public call: visibility is not ignored, unlike selfCall.
        return new RubyCallNode(new RubyCallNodeParameters(receiver, name, null, arguments, false, false));
    }

    /**
     * A method of Truffle::PatternMatching (core/syntax.rb).
     */
    private RubyNode patternHelper(Node node, String name, RubyNode... arguments) {
        // Truffle::PatternMatching is resolved at run time, not at translation.
        final RubyNode module = new ReadConstantNode(new ObjectLiteralNode(context.getCoreLibrary().truffleModule),
                "PatternMatching", null);
        return withSource(patternCall(module, name, arguments), node);
    }
    // endregion

    // region Calls
    @Override
    public RubyNode visitCallNode(CallNode node) {
        final Node receiver = node.getReceiverNode();
        // Only the receiver's constant name is checked, so any `Primitive.x(...)` becomes a
        // primitive node rather than a method call.
        if (receiver instanceof ConstNode && name(((ConstNode) receiver).getName()).equals("Primitive")) {
            return translatePrimitive(node);
        }
        // A literal self receiver makes the call ignore visibility.
        return translateCall(node, translate(receiver), name(node.getName()), node.getArgsNode(),
                node.getIterNode(), receiver instanceof SelfNode, false, node.isLazy(), false);
    }

    @Override
    public RubyNode visitOperatorCallNode(OperatorCallNode node) {
        return visitCallNode(node);
    }

    @Override
    public RubyNode visitFCallNode(FCallNode node) {
        // `foo(1)` with no receiver reads self and ignores visibility.
        return translateCall(node, withSource(new ReadSelfNode(), node), name(node.getName()), node.getArgsNode(),
                node.getIterNode(), true, false, false, false);
    }

    @Override
    public RubyNode visitVCallNode(VCallNode node) {
        // A bare `foo` is a call with no arguments and no block, marked as a vcall.
        return translateCall(node, withSource(new ReadSelfNode(), node), name(node.getName()), null, null, true,
                true, false, false);
    }

    @Override
    public RubyNode visitAttrAssignNode(AttrAssignNode node) {
        // `self.x = 1` may call a private x=; any other receiver is subject to visibility.
        final boolean selfReceiver = node.getReceiverNode() instanceof SelfNode;
        return translateCall(node, translate(node.getReceiverNode()), name(node.getName()), node.getArgsNode(),
                null, selfReceiver, false, node.isLazy(), true);
    }

    protected RubyNode translateCall(Node node, RubyNode receiver, String methodName, Node argsNode, Node iterNode,
            boolean ignoreVisibility, boolean isVCall, boolean isSafeNavigation, boolean isAttrAssign) {
        final RubyCallNodeParameters parameters = callParameters(node, receiver, methodName, argsNode, iterNode,
                ignoreVisibility, isVCall, isSafeNavigation, isAttrAssign);
        // Only FCall and VCall nodes count as implicit self for inlining.
        final boolean implicitSelf = node instanceof FCallNode || node instanceof VCallNode;
        final RubyNode inlined = inlineCall(parameters, implicitSelf, iterNode instanceof IterNode);
        final RubyNode callNode = withSource(inlined != null ? inlined : new RubyCallNode(parameters), node);
        // A call with a literal block is wrapped in catchBreak keyed by the block's BreakID,
        // whether inlined or not; parameters.getBlock() is the BlockDefinitionNode that
        // visitIterNode made.
        if (iterNode instanceof IterNode) {
            return catchBreak(((BlockDefinitionNode) parameters.getBlock()).getBreakID(), callNode, node);
        }
        return callNode;
    }

    /**
     * The inlined node of a core method call of the right shape (a receiver, that many arguments, no
     * block, no splat), or null.
     */
    protected RubyNode inlineCall(RubyCallNodeParameters parameters, boolean implicitSelf, boolean literalBlock) {
        // Splatted and safe-navigation calls are never inlined, so `a&.nil?` stays a full call.
        if (parameters.isSplatted() || parameters.isSafeNavigation()) {
            return null;
        }
        final String name = parameters.getMethodName();
        final RubyNode receiver = parameters.getReceiver();
        final RubyNode[] arguments = parameters.getArguments();
        // With implicit self, only three calls are inlined: block_given? and binding with no
        // arguments and no block, and lambda with a literal block and no arguments. Any other
        // implicit-self call is plain.
        if (implicitSelf) {
            if (arguments.length == 0 && parameters.getBlock() == null) {
                switch (name) {
                    case "block_given?":
                        return InlinedBlockGivenNodeGen.create(language, parameters, environment, receiver);
                    case "binding":
                        return InlinedBindingNodeGen.create(language, parameters, receiver);
                }
            } else if (arguments.length == 0 && literalBlock && name.equals("lambda")) {
                return InlinedLambdaNodeGen.create(language, parameters, receiver, parameters.getBlock());
            }
            return null;
        }
        // With an explicit receiver, any block, literal or `&`, prevents inlining.
        if (parameters.getBlock() != null) {
            return null;
        }
        // The number of arguments picks the table: `-x` is "-@" with none, `a + b` has one, and
        // `h[k] = v` is "[]=" with two. Any other count or name gives null.
        switch (arguments.length) {
            case 0:
                switch (name) {
                    case "-@":
                        return InlinedNegNodeGen.create(language, parameters, receiver);
                    case "!":
                        return InlinedNotNodeGen.create(language, parameters, receiver);
                    case "nil?":
                        return InlinedIsNilNodeGen.create(language, parameters, receiver);
                    case "bytesize":
                        return InlinedByteSizeNodeGen.create(language, parameters, receiver);
                    default:
                        return null;
                }
            case 1:
                final RubyNode argument = arguments[0];
                switch (name) {
                    case "+":
                        return InlinedAddNodeGen.create(language, parameters, receiver, argument);
                    case "-":
                        return InlinedSubNodeGen.create(language, parameters, receiver, argument);
                    case "*":
                        return InlinedMulNodeGen.create(language, parameters, receiver, argument);
                    case "/":
                        return InlinedDivNodeGen.create(language, parameters, receiver, argument);
                    case "%":
                        return InlinedModNodeGen.create(language, parameters, receiver, argument);
                    case "<<":
                        return InlinedLeftShiftNodeGen.create(language, parameters, receiver, argument);
                    case ">>":
                        return InlinedRightShiftNodeGen.create(language, parameters, receiver, argument);
                    case "&":
                        return InlinedBitAndNodeGen.create(language, parameters, receiver, argument);
                    case "|":
                        return InlinedBitOrNodeGen.create(language, parameters, receiver, argument);
                    case "==":
                        return InlinedEqualNodeGen.create(language, parameters, receiver, argument);
                    case "===":
                        return InlinedCaseEqualNodeGen.create(language, parameters, receiver, argument);
                    case ">":
                        return InlinedGreaterThanNodeGen.create(language, parameters, receiver, argument);
                    case ">=":
                        return InlinedGreaterOrEqualNodeGen.create(language, parameters, receiver, argument);
                    case "[]":
                        return InlinedIndexGetNodeGen.create(language, parameters, receiver, argument);
                    case "at":
                        return InlinedAtNodeGen.create(language, parameters, receiver, argument);
                    case "is_a?":
                        return InlinedIsANodeGen.create(language, parameters, receiver, argument);
                    case "kind_of?":
                        return InlinedKindOfNodeGen.create(language, parameters, receiver, argument);
                    default:
                        return null;
                }
            case 2:
                if (name.equals("[]=")) {
                    return InlinedIndexSetNodeGen.create(language, parameters, receiver, arguments[0], arguments[1]);
                }
                return null;
            default:
                return null;
        }
    }

    protected RubyCallNodeParameters callParameters(Node node, RubyNode receiver, String methodName, Node argsNode,
            Node iterNode, boolean ignoreVisibility, boolean isVCall, boolean isSafeNavigation, boolean isAttrAssign) {
        // For `foo(a, &b)`, the parser gives the arguments as a BlockPassNode holding a. The block
        // is taken from it in place of iterNode, and its inner arguments become the call's.
        Node blockNode = iterNode;
        Node arguments = argsNode;
        if (arguments instanceof BlockPassNode) {
            blockNode = arguments;
            arguments = ((BlockPassNode) arguments).getArgsNode();
        }
        final List<RubyNode> argumentNodes = new ArrayList<>();
        final boolean isSplatted = translateArguments(arguments, argumentNodes);
        return new RubyCallNodeParameters(receiver, methodName, translateBlock(blockNode),
                argumentNodes.toArray(RubyNode.EMPTY_ARRAY), isSplatted, ignoreVisibility, isVCall, isSafeNavigation,
                isAttrAssign);
    }

    /**
     * A literal block, `&value`, or null.
     */
    private RubyNode translateBlock(Node blockNode) {
        if (blockNode instanceof IterNode) {
            // An IterNode is visited directly, not through translate, so translate's section and
            // line marking are not applied to the block definition.
            return blockNode.accept(this);
        } else if (blockNode instanceof BlockPassNode) {
            // `&value` becomes a ToProcNode over the value, converting it at the call.
            return withSource(ToProcNodeGen.create(translate(((BlockPassNode) blockNode).getBodyNode())), blockNode);
        }
        return null;
    }

    /**
     * Adds the translated arguments (a list of them, or a splat, `*a, b` or `a, *b`); answers whether one of
     * them is a splat.
     */
    protected boolean translateArguments(Node arguments, List<RubyNode> argumentNodes) {
        if (arguments == null) {
            return false;
        } else if (arguments instanceof ArrayNode) {
            // Inside an argument ArrayNode, a splatted-list child is one Array literal, passed as
            // is without setting the splat flag; every other child goes through translateArgument.
            boolean splatted = false;
            for (Node child : ((ArrayNode) arguments).children()) {
                if (isSplattedList(child)) {
                    argumentNodes.add(translate(child));
                } else {
                    splatted |= translateArgument(child, argumentNodes);
                }
            }
            return splatted;
        }
        // A single argument node, not a list, is handled as one argument.
        return translateArgument(arguments, argumentNodes);
    }

    /**
     * In a list of values, the parser gives the Array literals `[*a]`, `[*a, b]` and `[a, *b]` as these
     * nodes; elsewhere they are the splats of an argument list.
     */
    private static boolean isSplattedList(Node node) {
        return node instanceof SplatNode || node instanceof ArgsCatNode || node instanceof ArgsPushNode;
    }

    private boolean translateArgument(Node argument, List<RubyNode> argumentNodes) {
        if (argument instanceof SplatNode) {
            argumentNodes.add(withSource(splat(translate(((SplatNode) argument).getValue())),
                    argument));
            return true;
        } else if (argument instanceof ArgsCatNode) {
            // `a, *b` adds a's arguments and then a splat of b; the nested result is not needed,
            // since this branch answers true anyway.
            translateArguments(((ArgsCatNode) argument).getFirstNode(), argumentNodes);
            argumentNodes.add(withSource(splat(translate(((ArgsCatNode) argument).getSecondNode())),
                    argument));
            return true;
        } else if (argument instanceof ArgsPushNode) {
            translateArguments(((ArgsPushNode) argument).getFirstNode(), argumentNodes);
            // For `*a, b`, the pushed last value is an Array literal if it is a splatted list,
            // else an ordinary argument.
            final Node last = ((ArgsPushNode) argument).getSecondNode();
            if (isSplattedList(last)) {
                argumentNodes.add(translate(last));
            } else {
                translateArgument(last, argumentNodes);
            }
            return true;
        } else if (argument instanceof HashNode && ((HashNode) argument).hasOnlyRestKwargs()) {
            argumentNodes.add(withSource(new KeywordSplatArgumentNode(translate(argument)), argument));
            return true;
        } else {
            argumentNodes.add(translate(argument));
            return false;
        }
    }

    /**
     * `Primitive.name(arguments)`: the primitive's node with the arguments as its children, and a literal
     * block as the last one.
     */
    protected RubyNode translatePrimitive(CallNode node) {
        final String primitiveName = name(node.getName());
        final PrimitiveNodeConstructor constructor = context.getPrimitiveManager().getPrimitive(primitiveName);
        // An unknown primitive name fails at translation, not at run time.
        if (constructor == null) {
            throw new UnsupportedSyntaxException("unknown primitive: " + primitiveName, sourceSection(node));
        }
        final List<RubyNode> argumentNodes = new ArrayList<>();
        Node arguments = node.getArgsNode();
        Node blockNode = node.getIterNode();
        if (arguments instanceof BlockPassNode) {
            blockNode = arguments;
            arguments = ((BlockPassNode) arguments).getArgsNode();
        }
        // The splat flag is discarded. The primitive gets the translated nodes as its children,
        // with the block, literal or `&`, appended last.
        translateArguments(arguments, argumentNodes);
        final RubyNode block = translateBlock(blockNode);
        if (block != null) {
            argumentNodes.add(block);
        }
        final RubyNode primitive = constructor.createInvokePrimitiveNode(argumentNodes.toArray(RubyNode.EMPTY_ARRAY));
        return withSource(primitive, node);
    }

    @Override
    public RubyNode visitYieldNode(YieldNode node) {
        final List<RubyNode> argumentNodes = new ArrayList<>();
        final boolean isSplatted = translateArguments(node.getArgsNode(), argumentNodes);
        // blockDepth tells YieldExpressionNode how many declaration frames to walk out to reach
        // the method whose block is yielded to; it is 0 in a method body.
        return withSource(new YieldExpressionNode(environment.blockDepth, argumentNodes.toArray(RubyNode.EMPTY_ARRAY),
                isSplatted), node);
    }

    /**
     * `super(arguments)`; without parentheses' arguments, see {@link #visitZSuperNode}.
     */
    @Override
    public RubyNode visitSuperNode(SuperNode node) {
        Node arguments = node.getArgsNode();
        Node blockNode = node.getIterNode();
        // The same BlockPassNode unwrapping as in callParameters.
        if (arguments instanceof BlockPassNode) {
            blockNode = arguments;
            arguments = ((BlockPassNode) arguments).getArgsNode();
        }
        final List<RubyNode> argumentNodes = new ArrayList<>();
        final boolean isSplatted = translateArguments(arguments, argumentNodes);
        return superCall(node, argumentNodes, isSplatted, blockNode, false);
    }

    /**
     * `super`: the current values of the method's parameters as the arguments.
     */
    @Override
    public RubyNode visitZSuperNode(ZSuperNode node) {
        final List<RubyNode> argumentNodes = new ArrayList<>();
        boolean isSplatted = false;
        // The parameters are those of the method environment, so `super` inside a block passes the
        // enclosing method's parameters; with none recorded, it passes no arguments.
        final ArgsNode args = environment.getMethodEnvironment().methodArgs;
        if (args != null) {
            // The order follows the parameter list: pre, optional, rest as a splat, post, then
            // keywords as one Hash. `def m(a, b = 1, *r, c, k:)` gives super(a, b, *r, c, k: k).
            addParameterReads(args.getPre(), argumentNodes, node);
            if (args.getOptArgs() != null) {
                for (Node opt : args.getOptArgs().children()) {
                    argumentNodes.add(readLocal(name(((OptArgNode) opt).getName()), node));
                }
            }
            if (args.getRestArgNode() != null) {
                // An unnamed rest is read from the hidden local "*", a named one from its own
                // name.
                final String restName = args.getRestArgNode().getName() == null ||
                        args.getRestArgNode().isAnonymous() ? "*" : name(args.getRestArgNode().getName());
                argumentNodes.add(withSource(splat(readLocal(restName, node)), node));
                isSplatted = true;
            }
            addParameterReads(args.getPost(), argumentNodes, node);
            final List<RubyNode> keys = new ArrayList<>();
            final List<RubyNode> values = new ArrayList<>();
            if (args.getKeywords() != null) {
                // Each keyword parameter becomes a Symbol key paired with the current value of the
                // local of the same name.
                for (Node keyword : args.getKeywords().children()) {
                    final String keywordName = name(
                            ((INameNode) ((KeywordArgNode) keyword).getAssignable()).getName());
                    keys.add(new ObjectLiteralNode(language.getSymbol(keywordName)));
                    values.add(readLocal(keywordName, node));
                }
            }
            // A `**` parameter adds a null key, marking a double-splat entry, read from its own
            // name or from "**" when it has none. It is skipped when
            // MethodTranslator.acceptsNoKeywords reports the method as taking no keywords.
            if (args.getKeyRest() != null && !MethodTranslator.acceptsNoKeywords(args)) {
                keys.add(null);
                final String keyRestName = args.getKeyRest().getName() == null ? ""
                        : name(args.getKeyRest().getName());
                values.add(readLocal(keyRestName.isEmpty() ? "**" : keyRestName, node));
            }
            // The keyword Hash is added only when it has at least one entry.
            if (!keys.isEmpty()) {
                argumentNodes.add(new HashLiteralNode(keys.toArray(RubyNode.EMPTY_ARRAY),
                        values.toArray(RubyNode.EMPTY_ARRAY)));
            }
        }
        return superCall(node, argumentNodes, isSplatted, node.getIterNode(), true);
    }

    private void addParameterReads(ListNode parameters, List<RubyNode> argumentNodes, Node node) {
        if (parameters != null) {
            for (Node parameter : parameters.children()) {
                if (parameter instanceof ArgumentNode) {
                    argumentNodes.add(readLocal(name(((ArgumentNode) parameter).getName()), node));
                } else {
                    argumentNodes.add(new NilLiteralNode());
                }
            }
        }
    }

    private RubyNode superCall(Node node, List<RubyNode> argumentNodes, boolean isSplatted, Node blockNode,
            boolean implicitArguments) {
        final RubyNode block = translateBlock(blockNode);
        // The depth from here to the method frame tells SuperCallNode where that frame is, for
        // example 1 inside one block; implicitArguments is true only for zsuper.
        final RubyNode call = withSource(new SuperCallNode(argumentNodes.toArray(RubyNode.EMPTY_ARRAY), isSplatted,
                block, environment.blockDepth - environment.getMethodEnvironment().blockDepth, implicitArguments),
                node);
        // A literal block gets catchBreak, as in translateCall.
        if (blockNode instanceof IterNode) {
            return catchBreak(((BlockDefinitionNode) block).getBreakID(), call, node);
        }
        return call;
    }

    /**
     * `regexp =~ value` with a literal regexp; with named groups, their values go into local variables.
     */
    @Override
    public RubyNode visitMatch2Node(Match2Node node) {
        final RubyNode match = withSource(new RubyCallNode(new RubyCallNodeParameters(
                translate(node.getReceiverNode()), "=~", null, new RubyNode[]{ translate(node.getValueNode()) },
                false, false)), node);
        // Named captures are assigned only for a Match2CaptureNode whose receiver is a literal
        // regexp; otherwise the node is just the =~ call.
        if (!(node instanceof Match2CaptureNode) || !(node.getReceiverNode() instanceof RegexpNode)) {
            return match;
        }
        final List<RubyNode> sequence = new ArrayList<>();
        final Temporary result = new Temporary("match result");
        sequence.add(result.write(match));
        // The Java pattern finds `(?<name>` openings in the regexp source. A lookbehind `(?<=` or
        // `(?<!` does not match, since the name must start with a letter or underscore.
        final Matcher names = Pattern.compile("\\(\\?<([A-Za-z_][A-Za-z_0-9]*)>")
                .matcher(string(((RegexpNode) node.getReceiverNode()).getValue()));
        // For each name, in source order, the code assigns name = $~ ? $~[:name] : nil, so a
        // failed match sets every named local to nil. writeLocal declares a local if it is new.
        while (names.find()) {
            final RubyNode lastMatch = new ReadSpecialVariableNode(false);
            final RubyNode group = new RubyCallNode(new RubyCallNodeParameters(new ReadSpecialVariableNode(false),
                    "[]", null, new RubyNode[]{ new ObjectLiteralNode(language.getSymbol(names.group(1))) }, false,
                    false));
            sequence.add(writeLocal(names.group(1), new IfElseNode(lastMatch, group, new NilLiteralNode()), node));
        }
        // The sequence answers the saved =~ result, not the last local assigned, so `/(?<y>\d+)/
        // =~ "x"` answers nil after setting y to nil.
        sequence.add(result.read());
        return withSource(sequence(node, sequence), node);
    }

    /**
     * `value =~ regexp` with a literal regexp.
     */
    @Override
    public RubyNode visitMatch3Node(Match3Node node) {
        // The value is the receiver of =~ and the regexp its argument.
        return withSource(new RubyCallNode(new RubyCallNodeParameters(translate(node.getValueNode()), "=~", null,
                new RubyNode[]{ translate(node.getReceiverNode()) }, false, false)), node);
    }

    /**
     * A literal regexp as a condition: matched against `$_`.
     */
    @Override
    public RubyNode visitMatchNode(MatchNode node) {
        // `$_` is read with the same lastLine flag as the global read, so `print if /x/` matches
        // against `$_`.
        return withSource(new RubyCallNode(new RubyCallNodeParameters(translate(node.getRegexpNode()), "=~", null,
                new RubyNode[]{ new ReadSpecialVariableNode(true) }, false, false)), node);
    }
    // endregion

    // region Methods and blocks
    @Override
    public RubyNode visitDefnNode(DefnNode node) {
        final String methodName = name(node.getName());
        // A plain def has a null receiver; visitDefsNode passes the translated receiver of `def
        // obj.m`.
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
        // A block literal is translated as a non-lambda, while visitLambdaNode passes true.
        return new MethodTranslator(context, this, node.getArgsNode()).translateBlock(node, false);
    }

    /**
     * `->(parameters) { body }`.
     */
    @Override
    public RubyNode visitLambdaNode(LambdaNode node) {
        return new MethodTranslator(context, this, node.getArgsNode()).translateBlock(node, true);
    }

    @Override
    public RubyNode visitAliasNode(AliasNode node) {
        // If either name is interpolated, both become Symbol nodes evaluated at run time;
        // otherwise both are fixed strings at translation.
        if (node.getNewName() instanceof DSymbolNode || node.getOldName() instanceof DSymbolNode) {
            return withSource(new DynamicAliasNode(new RubyNode[]{ methodNameNode(node.getNewName()),
                    methodNameNode(node.getOldName()) }), node);
        }
        return withSource(new AliasMethodNode(methodName(node.getNewName()), methodName(node.getOldName())), node);
    }

    @Override
    public RubyNode visitVAliasNode(VAliasNode node) {
        return withSource(new AliasGlobalVariableNode(name(node.getNewName()), name(node.getOldName())), node);
    }

    @Override
    public RubyNode visitUndefNode(UndefNode node) {
        if (node.getName() instanceof DSymbolNode) {
            return withSource(new DynamicAliasNode(new RubyNode[]{ methodNameNode(node.getName()) }), node);
        }
        return withSource(new org.renvitia.language.methods.UndefNode(methodName(node.getName())), node);
    }

    /**
     * The name in `alias`/`undef` as a node giving a Symbol.
     */
    private RubyNode methodNameNode(Node node) {
        if (node instanceof DSymbolNode) {
            return translate(node);
        }
        return withSource(new ObjectLiteralNode(language.getSymbol(methodName(node))), node);
    }

    /**
     * The name in `alias`/`undef`: a bare name or a Symbol.
     */
    private String methodName(Node node) {
        // `alias new old` gives bare names as LiteralNodes, and `alias :new :old` gives
        // SymbolNodes.
        if (node instanceof LiteralNode) {
            return name(((LiteralNode) node).getSymbolName());
        }
        return name(((SymbolNode) node).getName());
    }
    // endregion

    public TranslatorEnvironment getEnvironment() {
        return environment;
    }

    public boolean usesRedo() {
        // Read by whoever translated the body, after translation; it is true only if a redo
        // outside a while body was seen.
        return usesRedo;
    }

}

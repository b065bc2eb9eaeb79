/*
 * Turns Ruby source into an executable RubyRootNode in two stages: the text is parsed into a JRuby
 * AST, then BodyTranslator turns that tree into Ruby nodes inside a TranslatorEnvironment. For
 * eval, the frames around the code are walked through their declaration frames. This tells the
 * parser which local variable names are visible and gives the translator a matching chain of
 * environments. Failures in either stage are raised as Ruby SyntaxErrors. topLevelArguments builds
 * the argument array a program frame needs, and TopLevelRootNode uses it so that a polyglot eval
 * can call the program directly.
 */
package org.renvitia.parser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.RootNode;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.CoreLibrary;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.BreakID;
import org.renvitia.language.control.CatchReturnNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.control.ReturnID;
import org.renvitia.language.methods.Arity;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.methods.Split;

/**
 * Parses Ruby source and translates it into a tree of nodes.
 */
public final class TranslatorDriver {

    /**
     * What kind of code a source is.
     */
    public enum ParserContext {
        /**
         * A program: its own top-level frame.
         */
        TOP_LEVEL,
        /**
         * A required or loaded file: as TOP_LEVEL, named <top (required)> in backtraces.
         */
        REQUIRED,
        /**
         * Code for eval in a binding: it sees the binding's local variables.
         */
        EVAL,
        /**
         * Code for instance_eval and class_eval: a frame of its own, self given by the caller.
         */
        INSTANCE_EVAL
    }

    /**
     * Supplies the core library, the core exceptions and the language that node and error
     * construction need.
     */
    private final RubyContext context;

    public TranslatorDriver(RubyContext context) {
        this.context = context;
    }

    /**
     * The root node a polyglot eval of a source runs: the program, with the main object as self.
     */
    public RootNode parseToTopLevelRootNode(Source source) {
        // A source that has no path uses its name instead, so it still has a location in messages.
        final RubySource rubySource = new RubySource(source, source.getPath() == null ? source.getName()
                : source.getPath());
        final RubyRootNode programRootNode = parse(rubySource, ParserContext.TOP_LEVEL, null, null, null);
        return new TopLevelRootNode(context.getLanguage(), programRootNode);
    }

    /**
     * Parses and translates. For EVAL, parentFrame is the frame whose local variables the code sees
     * (blocks declared around it included).
     */
    @TruffleBoundary
    public RubyRootNode parse(RubySource rubySource, ParserContext parserContext, MaterializedFrame parentFrame,
            LexicalScope lexicalScope, Node currentNode) {
        final Source source = rubySource.getSource();
        // Without a given scope, code is translated against a root scope over Object, as at the
        // top level.
        final LexicalScope staticLexicalScope = lexicalScope != null ? lexicalScope
                : new LexicalScope(null, context.getCoreLibrary().objectClass);

        final List<FrameDescriptor> enclosingDescriptors = new ArrayList<>();
        // Walks outward through declaration frames and inserts each one at index 0, so the list
        // ends outermost first; e.g. a block frame B inside a method frame M gives [M, B]. With no
        // parentFrame the list stays empty.
        for (MaterializedFrame frame = parentFrame; frame != null; frame = RubyArguments.getDeclarationFrame(frame)) {
            enclosingDescriptors.add(0, frame.getFrameDescriptor());
        }
        final String[][] enclosingVariables = new String[enclosingDescriptors.size()][];
        for (int n = 0; n < enclosingDescriptors.size(); n++) {
            final List<String> names = new ArrayList<>();
            for (FrameSlot slot : enclosingDescriptors.get(n).getSlots()) {
                // Only String identifiers are program-visible locals, so hidden temporaries and
                // ReturnID markers are never shown to the parser.
                if (slot.getIdentifier() instanceof String) {
                    names.add((String) slot.getIdentifier());
                }
            }
            enclosingVariables[n] = names.toArray(new String[0]);
        }

        // An empty array is passed as null, so code that is not eval is parsed without enclosing
        // variables.
        final org.jruby.ast.RootNode jrubyRoot = parseToJRubyTree(rubySource,
                enclosingVariables.length == 0 ? null : enclosingVariables, currentNode);

        final ParseEnvironment parseEnvironment = new ParseEnvironment(source, staticLexicalScope);
        TranslatorEnvironment parentEnvironment = null;
        // Builds one environment per enclosing frame, outermost first, each linked to the one
        // before it; for [M, B] the block depths are 0 and 1. They are built only for lookups, so
        // their return and break IDs are INVALID.
        for (FrameDescriptor descriptor : enclosingDescriptors) {
            parentEnvironment = new TranslatorEnvironment(parseEnvironment, parentEnvironment, descriptor, null,
                    parentEnvironment == null ? 0 : parentEnvironment.blockDepth + 1, ReturnID.INVALID,
                    BreakID.INVALID, false);
        }
        // Only EVAL with at least one enclosing frame shares variables. Any other code, including
        // EVAL without a frame, gets a fresh frame with no parent and counts as a module body.
        final boolean isEval = parserContext == ParserContext.EVAL && parentEnvironment != null;
        // `return` in eval code returns from the method or lambda around, if there is one
        final ReturnID enclosingReturnID = isEval ? enclosingReturnID(enclosingDescriptors) : null;
        // The eval frame sits one block level below the innermost enclosing frame, so it counts as
        // a block and takes on that frame's method name.
        final TranslatorEnvironment environment = new TranslatorEnvironment(parseEnvironment,
                isEval ? parentEnvironment : null, TranslatorEnvironment.newFrameDescriptor(),
                isEval ? parentEnvironment.methodName : null, isEval ? parentEnvironment.blockDepth + 1 : 0,
                enclosingReturnID != null ? enclosingReturnID : new ReturnID(), BreakID.INVALID, !isEval);

        final BodyTranslator translator = new BodyTranslator(context, environment);
        RubyNode body;
        try {
            body = translator.translate(jrubyRoot);
        } catch (BodyTranslator.UnsupportedSyntaxException e) {
            final SourceSection section = e.sourceSection;
            final String message = rubySource.getSourcePath() + ":" +
                    (section == null || !section.isAvailable() ? 1 : section.getStartLine()) + ": " + e.getMessage();
            throw new RaiseException(context, context.getCoreExceptions().syntaxError(message, currentNode, section));
        }
        // Only code that owns a fresh ReturnID catches returns here. Eval code that reuses an
        // enclosing ReturnID lets `return` go on to the method or lambda that owns it.
        if (enclosingReturnID == null) {
            body = new CatchReturnNode(environment.returnID, body);
        }

        // An empty source gets an unavailable section; any other source gets a section over its
        // whole text.
        final SourceSection sourceSection = source.getLength() == 0 ? source.createUnavailableSection()
                : source.createSection(0, source.getLength());
        // Backtrace name: "<main>" for a program, "<top (required)>" for a required file, "eval"
        // for both kinds of eval; any number of arguments is accepted.
        final SharedMethodInfo sharedMethodInfo = new SharedMethodInfo(sourceSection, staticLexicalScope,
                Arity.ANY_ARGUMENTS, null, 0, parserContext == ParserContext.TOP_LEVEL ? "<main>"
                        : parserContext == ParserContext.REQUIRED ? "<top (required)>" : "eval", null, null);
        return new RubyRootNode(context.getLanguage(), sourceSection, environment.frameDescriptor, sharedMethodInfo,
                body, Split.NEVER);
    }

    /**
     * The ReturnID of the innermost method or lambda frame among the descriptors (see
     * MethodTranslator.recordReturnID), or null.
     */
    private static ReturnID enclosingReturnID(List<FrameDescriptor> descriptors) {
        // The list is outermost first, so going backwards finds the innermost owner first; a
        // lambda inside a method gives the lambda's ID.
        for (int n = descriptors.size() - 1; n >= 0; n--) {
            for (FrameSlot slot : descriptors.get(n).getSlots()) {
                if (slot.getIdentifier() instanceof ReturnID) {
                    return (ReturnID) slot.getIdentifier();
                }
            }
        }
        return null;
    }

    /**
     * Only checks the syntax, as `ruby -c` does.
     */
    @TruffleBoundary
    public void checkSyntax(RubySource rubySource) {
        // The tree is thrown away, so a SyntaxError raised by parsing is the only effect.
        parseToJRubyTree(rubySource, null, null);
    }

    private org.jruby.ast.RootNode parseToJRubyTree(RubySource rubySource, String[][] enclosingVariables,
            Node currentNode) {
        try {
            // The parser reads bytes, so the text is encoded as UTF-8 before it is handed over.
            return JRubyParser.parse(rubySource.getSourcePath(), rubySource.getSource().getCharacters().toString()
                    .getBytes(StandardCharsets.UTF_8), 0, enclosingVariables);
        } catch (org.jruby.exceptions.RaiseException e) {
            // The parser's exception gives no source section, so the SyntaxError carries only the
            // message and the current node.
            throw new RaiseException(context, context.getCoreExceptions().syntaxError(syntaxErrorMessage(e),
                    currentNode, null));
        }
    }

    /**
     * The parser raises SyntaxError, and other errors of its runtime for what it cannot read (e.g.
     * EncodingError for a name it cannot make into a Symbol): all are SyntaxErrors here.
     */
    private static String syntaxErrorMessage(org.jruby.exceptions.RaiseException e) {
        final String message = e.getMessage().stripTrailing();
        // Example: "(SyntaxError) foo.rb:1: unexpected end" followed by a newline becomes
        // "foo.rb:1: unexpected end"; messages of other error classes keep their prefix.
        return message.startsWith("(SyntaxError) ") ? message.substring("(SyntaxError) ".length()) : message;
    }

    /**
     * The arguments of a top-level frame: the main object as self, private definitions in Object.
     */
    public static Object[] topLevelArguments(RubyContext context, RubyRootNode rootNode) {
        return topLevelArguments(context, rootNode, null);
    }

    /**
     * With a wrap module, of `load(file, true)`: it takes the file's definitions and self extends it.
     */
    public static Object[] topLevelArguments(RubyContext context, RubyRootNode rootNode, RubyModule wrapModule) {
        final CoreLibrary coreLibrary = context.getCoreLibrary();
        // A wrapped load defines methods privately in the wrap module; otherwise the top-level
        // declaration context applies.
        final DeclarationContext declarationContext = wrapModule == null ? DeclarationContext.topLevel(context)
                : DeclarationContext.module(wrapModule).withVisibility(Visibility.PRIVATE);
        Object self = coreLibrary.mainObject;
        // A wrapped file gets a new plain Object as self, whose singleton class includes the wrap
        // module, so the main object is not touched.
        if (wrapModule != null) {
            self = new RubyBasicObject(coreLibrary.objectClass, coreLibrary.objectClass.instanceShape);
            coreLibrary.getSingletonClass(self).fields.include(context, null, wrapModule);
        }
        // Reuses the root node's call target if it has one, else creates one; the method is named
        // "<main>" and belongs to Object.
        final InternalMethod method = new InternalMethod(rootNode.getSharedMethodInfo(),
                rootNode.getSharedMethodInfo().getLexicalScope(), declarationContext, "<main>",
                coreLibrary.objectClass, Visibility.PUBLIC, rootNode.getCallTarget() != null ? rootNode.getCallTarget()
                        : Truffle.getRuntime().createCallTarget(rootNode));
        // Packs self, the method and the declaration context, with Nil.INSTANCE and an empty
        // argument array.
        return RubyArguments.pack(null, null, method, declarationContext, null, self,
                Nil.INSTANCE, RubyNode.EMPTY_ARGUMENTS);
    }

    /**
     * Runs a program root node with the arguments of the top level.
     */
    private static final class TopLevelRootNode extends RootNode {

        private final RubyRootNode programRootNode;
        @Child private DirectCallNode callNode;

        TopLevelRootNode(RubyLanguage language, RubyRootNode programRootNode) {
            super(language);
            this.programRootNode = programRootNode;
            // The call target is created once at construction, while the top-level arguments are
            // rebuilt on every execute.
            this.callNode = DirectCallNode.create(Truffle.getRuntime().createCallTarget(programRootNode));
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // The context is looked up from the language at each execution, not kept from
            // construction.
            final RubyContext context = lookupContextReference(RubyLanguage.class).get();
            return callNode.call(topLevelArguments(context, programRootNode));
        }

        @Override
        public SourceSection getSourceSection() {
            // Reports the program's section, so the source stays visible through this wrapper.
            return programRootNode.getSourceSection();
        }

        @Override
        public boolean isInternal() {
            // Internal, so this wrapper root is treated as part of the implementation rather than
            // as the guest program.
            return true;
        }

    }

}

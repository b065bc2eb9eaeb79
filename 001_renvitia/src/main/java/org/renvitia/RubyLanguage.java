/*
 * Registers Ruby with Truffle and keeps the state that the contexts served by this instance share:
 * symbols, core strings, core method assumptions, the base object shape, and the table of global
 * variable names. Truffle drives the lifecycle through the overrides, and each one is passed to
 * RubyContext: createContext, then initializeContext, or patchContext for a pre-initialized
 * context, and at the end finalizeContext and disposeContext. Global variable names get indices
 * once for the language, so a node can cache an index and still reach the right storage in every
 * context.
 */
package org.renvitia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.TruffleLanguage.ContextPolicy;
import com.oracle.truffle.api.TruffleLogger;
import com.oracle.truffle.api.object.Shape;
import org.graalvm.options.OptionDescriptors;

import org.renvitia.core.CoreMethodAssumptions;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.string.CoreStrings;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.symbol.SymbolTable;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.options.LanguageOptions;
import org.renvitia.options.OptionsCatalog;
import org.renvitia.parser.TranslatorDriver;

/**
 * Under the exclusive policy a language instance serves one context at a time.
 */
@TruffleLanguage.Registration(
        name = "Ruby",
        id = RubyLanguage.ID,
        implementationName = "RenviTia",
        version = RubyLanguage.RUBY_VERSION,
        characterMimeTypes = RubyLanguage.MIME_TYPE,
        defaultMimeType = RubyLanguage.MIME_TYPE,
        fileTypeDetectors = RubyFileTypeDetector.class,
        contextPolicy = ContextPolicy.EXCLUSIVE)
public final class RubyLanguage extends TruffleLanguage<RubyContext> {

    public static final String ID = "ruby";
    public static final String MIME_TYPE = "application/x-ruby";
    public static final String RUBY_VERSION = "2.7.2";
    public static final String ENGINE = "renvitia";

    /**
     * One logger, named by the language id, shared by all contexts.
     */
    public static final TruffleLogger LOGGER = TruffleLogger.getLogger(ID);

    /**
     * These are made with the language, so every context of this instance uses the same symbol
     * table and core strings.
     */
    public final CoreMethodAssumptions coreMethodAssumptions = new CoreMethodAssumptions();
    public final CoreStrings coreStrings = new CoreStrings(this);
    public final SymbolTable symbolTable = new SymbolTable();

    /**
     * The shape every Ruby object starts with: instance variables are added to it.
     */
    public final Shape basicObjectShape = Shape
            .newBuilder()
            .layout(RubyDynamicObject.class)
            .allowImplicitCastIntToLong(true)
            .build();

    /**
     * Set once, from the environment of the first context; CompilationFinal lets compiled code
     * treat its values as constants.
     */
    @CompilationFinal public LanguageOptions options;
    /**
     * Stays true until Truffle calls initializeMultipleContexts, which it does when more than one
     * context may share this instance.
     */
    @CompilationFinal private boolean singleContext = true;

    /**
     * The global variable names by index, the same in every context, and per index an assumption
     * that stays valid while no context aliased that name to another variable.
     */
    private final Map<String, Integer> globalVariableIndices = new HashMap<>();
    /**
     * Entry i of each list belongs to the name the map gives index i; the lists only grow, so an
     * index stays valid for the life of the language.
     */
    private final List<String> globalVariableNames = new ArrayList<>();
    private final List<Assumption> globalVariableNeverAliasedAssumptions = new ArrayList<>();

    @Override
    protected RubyContext createContext(Env env) {
        // Only the first context's environment is read for options; later contexts reuse the same
        // LanguageOptions.
        if (options == null) {
            options = new LanguageOptions(env);
        }
        return new RubyContext(this, env);
    }

    @Override
    protected void initializeMultipleContexts() {
        singleContext = false;
    }

    @Override
    protected void initializeContext(RubyContext context) {
        // Runs the full core library build; a pre-initialized context gets patchContext instead of
        // this.
        context.initialize();
    }

    @Override
    protected boolean patchContext(RubyContext context, Env newEnv) {
        context.patch(newEnv);
        // Returning true accepts the patch, so Truffle keeps the pre-initialized context rather
        // than making a new one.
        return true;
    }

    @Override
    protected void finalizeContext(RubyContext context) {
        context.finalizeContext();
    }

    @Override
    protected void disposeContext(RubyContext context) {
        context.dispose();
    }

    @Override
    protected CallTarget parse(ParsingRequest request) {
        // Parsing needs the calling context, because the translator builds nodes against that
        // context's core library.
        final RubyContext context = getCurrentContext();
        return Truffle.getRuntime().createCallTarget(
                new TranslatorDriver(context).parseToTopLevelRootNode(request.getSource()));
    }

    @Override
    protected OptionDescriptors getOptionDescriptors() {
        return OptionsCatalog.allDescriptors();
    }

    @Override
    protected boolean isThreadAccessAllowed(Thread thread, boolean singleThreaded) {
        // Any thread may enter, several at the same time, since Ruby code can start its own
        // threads.
        return true;
    }

    @Override
    protected void initializeThread(RubyContext context, Thread thread) {
        // Truffle calls this hook, and disposeThread below, for each thread that enters or leaves
        // the context; both are passed to the thread manager.
        context.getThreadManager().initializeThread(thread);
    }

    @Override
    protected void disposeThread(RubyContext context, Thread thread) {
        context.getThreadManager().disposeThread(thread);
    }

    @Override
    protected Object getScope(RubyContext context) {
        return context.getTopScopeObject();
    }

    public RubySymbol getSymbol(String string) {
        return symbolTable.getSymbol(string);
    }

    public RubySymbol getSymbol(Rope rope) {
        return symbolTable.getSymbol(rope);
    }

    public boolean isSingleContext() {
        return singleContext;
    }

    /**
     * Synchronized because contexts on different threads share these tables, and the map and both
     * lists must change together.
     */
    @TruffleBoundary
    public synchronized int getGlobalVariableIndex(String name) {
        // The first request for a name appends it to all three tables at the same, next free
        // index, and later requests answer that index. Example: asking for "$a", then "$b", then
        // "$a" again gives 0, 1 and 0.
        Integer index = globalVariableIndices.get(name);
        if (index == null) {
            index = globalVariableNames.size();
            globalVariableIndices.put(name, index);
            globalVariableNames.add(name);
            globalVariableNeverAliasedAssumptions.add(
                    Truffle.getRuntime().createAssumption("global variable " + name + " never aliased"));
        }
        return index;
    }

    @TruffleBoundary
    public synchronized String getGlobalVariableName(int index) {
        // The index must come from getGlobalVariableIndex; any other value makes the list throw
        // IndexOutOfBoundsException.
        return globalVariableNames.get(index);
    }

    @TruffleBoundary
    public synchronized Assumption getGlobalVariableNeverAliasedAssumption(int index) {
        return globalVariableNeverAliasedAssumptions.get(index);
    }

    public static RubyContext getCurrentContext() {
        // Both static lookups ask Truffle for the context or language of this class in the calling
        // thread.
        return getCurrentContext(RubyLanguage.class);
    }

    public static RubyLanguage getCurrentLanguage() {
        return getCurrentLanguage(RubyLanguage.class);
    }

}

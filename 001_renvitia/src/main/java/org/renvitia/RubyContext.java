/*
 * Holds the state of one Ruby program and hands it to the rest of the implementation through
 * getters. The constructor builds the options, the auto-flushing output and error streams, and the
 * managers that need no core library. initialize() then builds the core library and its methods,
 * followed by threads, globals, the feature loader and the core Ruby files, so the core library
 * and core methods getters return null until it has run. patch() gives a pre-initialized context
 * the environment of the program that adopts it. finalizeContext() runs finalizers only after a
 * completed initialize(), and dispose() flushes the streams and asks the encoding, trace point and
 * console holders to drop what they keep for this context.
 */
package org.renvitia;

import java.io.PrintStream;
import java.util.Random;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.Env;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.core.CoreLibrary;
import org.renvitia.core.CoreMethods;
import org.renvitia.core.MarkingService;
import org.renvitia.core.encoding.EncodingManager;
import org.renvitia.core.objectspace.ObjectSpaceManager;
import org.renvitia.core.exception.CoreExceptions;
import org.renvitia.core.exception.ErrnoDescriptions;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.thread.ThreadManager;
import org.renvitia.core.tracepoint.TracePointManager;
import org.renvitia.language.globals.GlobalVariableStorage;
import org.renvitia.language.globals.GlobalVariables;
import org.renvitia.language.loader.FeatureLoader;
import org.renvitia.options.Options;
import org.renvitia.stdlib.readline.ConsoleHolder;

/**
 * The state of one Ruby program: the core library, the globals, the threads.
 */
public final class RubyContext {

    private final RubyLanguage language;
    /**
     * Not final because patch() replaces it, and options and the two streams with it, when a
     * pre-initialized context is reused.
     */
    private Env env;
    private Options options;
    private PrintStream outStream;
    private PrintStream errStream;

    private final CoreExceptions coreExceptions;
    /**
     * Empty at construction; initialize() fills it through loadCoreNodes.
     */
    private final PrimitiveManager primitiveManager = new PrimitiveManager();
    private final ThreadManager threadManager;
    private final GlobalVariables globalVariables;
    private final FeatureLoader featureLoader;
    private final ObjectSpaceManager objectSpaceManager = new ObjectSpaceManager(this);
    private final MarkingService markingService = new MarkingService(this);
    /**
     * The seed of Object#hash and of Hash, fixed for the life of the context.
     */
    private final long hashingSeed = new Random().nextLong();

    /**
     * Both stay null until initialize() has run, so getCoreLibrary, getCoreMethods and
     * getTopScopeObject give null before then.
     */
    private CoreLibrary coreLibrary;
    private CoreMethods coreMethods;
    /**
     * Set only as the last step of initialize(); finalizeContext() reads it to tell whether there
     * is anything to finalize.
     */
    private boolean initialized;
    private boolean preInitialized;

    public RubyContext(RubyLanguage language, Env env) {
        this.language = language;
        this.env = env;
        this.options = new Options(env);
        // Auto-flushing streams over the environment's raw streams: println and byte-array writes
        // flush at once.
        this.outStream = new PrintStream(env.out(), true);
        this.errStream = new PrintStream(env.err(), true);
        this.coreExceptions = new CoreExceptions(this);
        this.threadManager = new ThreadManager(this);
        this.globalVariables = new GlobalVariables(language);
        this.featureLoader = new FeatureLoader(this);
    }

    /**
     * Makes the core library and registers its methods; runs once, on the context's first use.
     */
    public void initialize() {
        // The core library comes first because the core method node manager and CoreMethods are
        // built from it.
        coreLibrary = new CoreLibrary(this, language);
        final CoreMethodNodeManager coreMethodNodeManager = new CoreMethodNodeManager(this);
        // Java-defined methods and primitives are registered here, before loadCoreFiles runs the
        // core Ruby files, so those files may call them.
        coreLibrary.loadCoreNodes(coreMethodNodeManager, primitiveManager);
        coreMethods = new CoreMethods(coreLibrary);
        threadManager.initialize();
        globalVariables.initialize(this);
        featureLoader.initialize();
        coreLibrary.loadCoreFiles();
        coreLibrary.loaded();
        // Reached only if every earlier step returned; if a step throws, the flag stays false and
        // finalizeContext() skips finalizers and thread shutdown.
        initialized = true;
    }

    /**
     * Takes the environment of the program that uses the context made during pre-initialization.
     */
    public void patch(Env newEnv) {
        // Only the environment, options and streams are replaced; the managers made by the
        // constructor are kept as they are.
        env = newEnv;
        options = new Options(newEnv);
        outStream = new PrintStream(newEnv.out(), true);
        errStream = new PrintStream(newEnv.err(), true);
        // Records that this context came from pre-initialization; wasPreInitialized() reports it.
        preInitialized = true;
    }

    public boolean wasPreInitialized() {
        return preInitialized;
    }

    public void finalizeContext() {
        // Without a completed initialize() there is no core library, so finalizers and thread
        // shutdown are skipped.
        if (initialized) {
            objectSpaceManager.runAllFinalizers();
            threadManager.finalizeThreads();
        }
    }

    public void dispose() {
        // The streams are flushed before the holders are disposed, so buffered output still
        // reaches the environment.
        outStream.flush();
        errStream.flush();
        EncodingManager.dispose(this);
        TracePointManager.dispose(this);
        ConsoleHolder.dispose(this);
    }

    public static RubyContext get() {
        return RubyLanguage.getCurrentContext();
    }

    public RubyLanguage getLanguage() {
        return language;
    }

    public RubyLanguage getLanguageSlow() {
        return language;
    }

    public Env getEnv() {
        return env;
    }

    public Options getOptions() {
        return options;
    }

    public CoreLibrary getCoreLibrary() {
        return coreLibrary;
    }

    public CoreExceptions getCoreExceptions() {
        return coreExceptions;
    }

    public CoreMethods getCoreMethods() {
        return coreMethods;
    }

    public PrimitiveManager getPrimitiveManager() {
        return primitiveManager;
    }

    public ThreadManager getThreadManager() {
        return threadManager;
    }

    public GlobalVariables getGlobalVariables() {
        return globalVariables;
    }

    /**
     * The storage that the global variable of this index (see RubyLanguage) names in this context.
     */
    public GlobalVariableStorage getGlobalVariableStorage(int index) {
        // The index is turned into a name by the language, and the name is then looked up in this
        // context's own globals, so the same index can serve every context of the language.
        return globalVariables.getStorage(language.getGlobalVariableName(index));
    }

    public FeatureLoader getFeatureLoader() {
        return featureLoader;
    }

    public ObjectSpaceManager getObjectSpaceManager() {
        return objectSpaceManager;
    }

    public MarkingService getMarkingService() {
        return markingService;
    }

    public long getHashing() {
        return hashingSeed;
    }

    public PrintStream getOutStream() {
        return outStream;
    }

    public PrintStream getErrStream() {
        return errStream;
    }

    public RubySymbol getSymbol(String string) {
        return language.getSymbol(string);
    }

    public RubySymbol getSymbol(Rope rope) {
        return language.getSymbol(rope);
    }

    /**
     * The exception being handled on this thread ($!), or nil.
     */
    public Object getCurrentException() {
        // $! is kept per thread, so the value depends on which thread calls this.
        return threadManager.getCurrentThreadLocalGlobals().exception;
    }

    /**
     * The directory of the installation: the home option, or null when it is not set.
     */
    @TruffleBoundary
    public String getRubyHome() {
        // An empty HOME option counts as unset and yields null, not "".
        return options.HOME.isEmpty() ? null : options.HOME;
    }

    /**
     * The message strerror gives for an errno.
     */
    @TruffleBoundary
    public String getErrnoDescription(int errno) {
        return ErrnoDescriptions.getDescription(errno);
    }

    /**
     * The object the polyglot bindings of the language show: the main object.
     */
    public Object getTopScopeObject() {
        return coreLibrary.mainObject;
    }

}

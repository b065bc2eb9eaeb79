package org.renvitia.language.loader;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.TruffleFile;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.RootNode;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.globals.GlobalVariables;
import org.renvitia.parser.RubySource;
import org.renvitia.parser.TranslatorDriver;
import org.renvitia.parser.TranslatorDriver.ParserContext;

/**
 * Finds and loads the files of `require` and `load`. The load path is `$LOAD_PATH` (`$:`), the loaded
 * features `$LOADED_FEATURES` (`$"`), two Arrays the program may change.
 */
public final class FeatureLoader {

    /**
     * Features that the core library defines: they count as loaded already.
     */
    private static final Set<String> PROVIDED_FEATURES = new HashSet<>(Arrays.asList(
            "objspace", "weakref", "securerandom", "bigdecimal", "bigdecimal/util", "digest", "digest/md5",
            "digest/sha1", "digest/sha2", "readline", "thread", "fiber", "enumerator", "rational", "complex"));

    private final RubyContext context;
    private RubyArray loadPath;
    private RubyArray loadedFeatures;
    /**
     * A lock per expanded path, held while `require` loads the file, so that another thread requiring it
     * meanwhile waits until it is loaded.
     */
    private final Map<String, Object> featureLocks = new ConcurrentHashMap<>();

    public FeatureLoader(RubyContext context) {
        this.context = context;
    }

    public void initialize() {
        loadPath = ArrayHelpers.createEmptyArray(context);
        loadedFeatures = ArrayHelpers.createEmptyArray(context);
        final GlobalVariables globals = context.getGlobalVariables();
        globals.getStorage("$LOAD_PATH").setValue(loadPath);
        globals.alias("$:", "$LOAD_PATH");
        globals.alias("$-I", "$LOAD_PATH");
        globals.getStorage("$LOADED_FEATURES").setValue(loadedFeatures);
        globals.alias("$\"", "$LOADED_FEATURES");
    }

    /**
     * The expanded path of the file `require feature` loads: the feature as a path when it is absolute or
     * starts with ./ or ../, else searched in the load path; ".rb" added when it has no extension. A
     * feature of the core answers its own name; none found answers null.
     */
    @TruffleBoundary
    public String findFeature(String feature) {
        if (isProvided(feature)) {
            return feature;
        }
        final boolean hasExtension = feature.endsWith(".rb");
        if (isPathFromHere(feature)) {
            return findFile(expand(feature), hasExtension);
        }
        for (Object entry : elements(getArray("$LOAD_PATH", loadPath))) {
            final String directory = entry instanceof RubyString ? ((RubyString) entry).getJavaString()
                    : String.valueOf(entry);
            final String found = findFile(expand(new File(directory, feature).getPath()), hasExtension);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The expanded path of the file `load path` runs: the path itself, else searched in the load path.
     */
    @TruffleBoundary
    public String findLoadFile(String path) {
        if (isPathFromHere(path) || new File(expand(path)).isFile()) {
            final String expanded = expand(path);
            return new File(expanded).isFile() ? expanded : null;
        }
        for (Object entry : elements(getArray("$LOAD_PATH", loadPath))) {
            final File file = new File(entry instanceof RubyString ? ((RubyString) entry).getJavaString()
                    : String.valueOf(entry), path);
            if (file.isFile()) {
                return expand(file.getPath());
            }
        }
        return null;
    }

    /**
     * The path of `require_relative feature`: relative to the directory of the file of the Ruby code
     * that called it.
     */
    @TruffleBoundary
    public String callerRelativePath(String feature) {
        if (new File(feature).isAbsolute()) {
            return expand(feature);
        }
        final String callerPath = getCallerSourcePath();
        final File directory = callerPath == null ? new File(".") : new File(expand(callerPath)).getParentFile();
        return expand(new File(directory, feature).getPath());
    }

    @TruffleBoundary
    public String canonicalize(String path) {
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            return expand(path);
        }
    }

    /**
     * `require`: loads the file unless its feature is loaded already; answers whether it loaded it.
     */
    @TruffleBoundary
    public boolean require(String feature, String expandedPath, IndirectCallNode callNode, Node currentNode) {
        if (isProvided(feature) || isProvided(expandedPath)) {
            return false;
        }
        synchronized (featureLocks.computeIfAbsent(expandedPath, path -> new Object())) {
            final RubyArray features = getArray("$LOADED_FEATURES", loadedFeatures);
            synchronized (this) {
                for (Object loaded : elements(features)) {
                    if (loaded instanceof RubyString && ((RubyString) loaded).getJavaString().equals(expandedPath)) {
                        return false;
                    }
                }
                addFeature(features, expandedPath);
            }
            try {
                loadFile(expandedPath, false, callNode, currentNode);
            } catch (RaiseException | Error e) {
                removeFeature(features, expandedPath);
                throw e;
            }
            return true;
        }
    }

    /**
     * Runs a Ruby file at the top level: self is the main object, or with wrap, an object extending a new
     * module that takes the file's constants and methods.
     */
    @TruffleBoundary
    public void loadFile(String path, boolean wrap, IndirectCallNode callNode, Node currentNode) {
        final Source source;
        try {
            final TruffleFile file = context.getEnv().getPublicTruffleFile(path);
            source = Source.newBuilder(RubyLanguage.ID, file).build();
        } catch (IOException | SecurityException e) {
            throw new RaiseException(context, context.getCoreExceptions().loadError(
                    "cannot load such file -- " + path, path, currentNode));
        }
        final RubyModule wrapModule = wrap ? context.getCoreLibrary().createModule(null, null) : null;
        final RubyRootNode rootNode = new TranslatorDriver(context).parse(new RubySource(source, path),
                ParserContext.REQUIRED, null, wrap
                        ? new LexicalScope(new LexicalScope(null, context.getCoreLibrary().objectClass), wrapModule)
                        : null,
                currentNode);
        final RootCallTarget callTarget = Truffle.getRuntime().createCallTarget(rootNode);
        callNode.call(callTarget, TranslatorDriver.topLevelArguments(context, rootNode, wrapModule));
    }

    public boolean isProvided(String feature) {
        return PROVIDED_FEATURES.contains(feature) ||
                feature.endsWith(".rb") && PROVIDED_FEATURES.contains(feature.substring(0, feature.length() - 3));
    }

    private static boolean isPathFromHere(String feature) {
        return feature.startsWith("/") || feature.startsWith("./") || feature.startsWith("../") ||
                feature.startsWith("~") || new File(feature).isAbsolute();
    }

    private static String findFile(String path, boolean hasExtension) {
        if (!hasExtension && new File(path + ".rb").isFile()) {
            return path + ".rb";
        } else if (new File(path).isFile()) {
            return path;
        }
        return null;
    }

    private static String expand(String path) {
        String expanded = path;
        if (expanded.startsWith("~")) {
            expanded = System.getProperty("user.home") + expanded.substring(1);
        }
        return new File(expanded).getAbsoluteFile().toPath().normalize().toString();
    }

    /**
     * The Array a global holds now, or the one the loader made if the program put something else there.
     */
    private RubyArray getArray(String global, RubyArray fallback) {
        final Object value = context.getGlobalVariables().getStorage(global).getValue();
        return value instanceof RubyArray ? (RubyArray) value : fallback;
    }

    private static Object[] elements(RubyArray array) {
        return ArrayStoreLibrary.getUncached().boxedCopyOfRange(array.store, 0, array.size);
    }

    private void addFeature(RubyArray features, String path) {
        final Object[] old = elements(features);
        final Object[] store = Arrays.copyOf(old, old.length + 1);
        store[old.length] = StringOperations.createUTF8String(context, path);
        features.store = store;
        features.size = store.length;
    }

    private void removeFeature(RubyArray features, String path) {
        final Object[] old = elements(features);
        for (int n = old.length - 1; n >= 0; n--) {
            if (old[n] instanceof RubyString && ((RubyString) old[n]).getJavaString().equals(path)) {
                final Object[] store = new Object[old.length - 1];
                System.arraycopy(old, 0, store, 0, n);
                System.arraycopy(old, n + 1, store, n, old.length - n - 1);
                features.store = store;
                features.size = store.length;
                return;
            }
        }
    }

    /**
     * The source path of the innermost Ruby code that is not internal (the core files are).
     */
    private static String getCallerSourcePath() {
        return Truffle.getRuntime().iterateFrames((FrameInstance frameInstance) -> {
            if (!(frameInstance.getCallTarget() instanceof RootCallTarget)) {
                return null;
            }
            final RootNode rootNode = ((RootCallTarget) frameInstance.getCallTarget()).getRootNode();
            if (rootNode instanceof RubyRootNode && !rootNode.isInternal()) {
                final SourceSection section = rootNode.getSourceSection();
                if (section != null) {
                    final Source source = section.getSource();
                    return source.getPath() != null ? source.getPath() : source.getName();
                }
            }
            return null;
        });
    }

}

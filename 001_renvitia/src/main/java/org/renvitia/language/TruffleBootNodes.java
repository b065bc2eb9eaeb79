/*
 * Provides the singleton methods of Truffle::Boot, through which the launcher starts a program and
 * Ruby code asks how the start went. main is the centre. It loads the program from a file, from
 * the -e code or from standard input, and sets ARGV and $0. It then either checks the syntax
 * through inner_check_syntax or parses the program and calls its top-level root. Last it runs the
 * at_exit hooks and turns the outcome into an exit status. The other methods read the context's
 * options, its environment and the call stack, and turn Java values into Ruby strings and arrays
 * through stringArray and StringOperations.
 */
package org.renvitia.language;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.TruffleFile;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;
import org.graalvm.options.OptionDescriptor;

import org.renvitia.RubyContext;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.exception.ExceptionOperations;
import org.renvitia.core.kernel.AtExitManager;
import org.renvitia.core.exception.RubyException;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.control.ExitException;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.threadlocal.ThreadLocalGlobals;
import org.renvitia.options.OptionsCatalog;
import org.renvitia.parser.RubySource;
import org.renvitia.parser.TranslatorDriver;
import org.renvitia.parser.TranslatorDriver.ParserContext;

/**
 * Truffle::Boot: how the launcher starts a program, and what the program may ask of the start.
 */
@CoreModule("Truffle::Boot")
public abstract class TruffleBootNodes {

    @CoreMethod(names = "ruby_home", onSingleton = true, needsSelf = false)
    public abstract static class RubyHomeNode extends CoreMethodNode {

        @TruffleBoundary
        @Specialization
        protected Object rubyHome() {
            final String home = getContext().getRubyHome();
            // A context without a home gives nil instead of a string.
            return home == null ? nil : StringOperations.createUTF8String(getContext(), home);
        }
    }

    /**
     * Touching the context makes it; there is nothing else to force.
     */
    @CoreMethod(names = "force_context", onSingleton = true, needsSelf = false)
    public abstract static class ForceContextNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object forceContext() {
            return nil;
        }
    }

    @CoreMethod(names = "preinitializing?", onSingleton = true, needsSelf = false)
    public abstract static class IsPreinitializingNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean isPreinitializingContext() {
            // Asks the Truffle environment whether the context is being built ahead of a run.
            return getContext().getEnv().isPreInitialization();
        }
    }

    @CoreMethod(names = "was_preinitialized?", onSingleton = true, needsSelf = false)
    public abstract static class WasPreinitializedNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean wasPreinitializedContext() {
            return getContext().wasPreInitialized();
        }
    }

    /**
     * Runs the program: kind "FILE" (toExecute is its path), "INLINE" (the code of -e) or "STDIN". With
     * the syntax-check option it only checks the syntax. Answers the exit status.
     */
    @CoreMethod(names = "main", onSingleton = true, required = 2, needsSelf = false)
    public abstract static class MainNode extends CoreMethodArrayArgumentsNode {

        /**
         * An indirect call, since the call target is created anew on each run and is not known
         * when the node is built.
         */
        @Child private IndirectCallNode callNode = IndirectCallNode.create();
        /**
         * The check is dispatched as a Ruby call, so inner_check_syntax is looked up on the module
         * at run time.
         */
        @Child private DispatchNode checkSyntaxNode = DispatchNode.create();

        @Specialization
        protected int main(RubyString kind, RubyString toExecute) {
            final RubyContext context = getContext();
            final RubySource source;
            try {
                // A missing file, a read failure and an unknown kind all arrive as IOException.
                // Each is printed in Ruby's LoadError form, such as "renvitia: No such file or
                // directory -- x.rb (LoadError)", and gives status 1 before ARGV and $0 are set.
                source = loadMainSource(context, kind.getJavaString(), toExecute.getJavaString());
            } catch (IOException e) {
                printError(context, "renvitia: " + e.getMessage() + " -- " + toExecute.getJavaString() +
                        " (LoadError)");
                return 1;
            }
            // Set before parsing, so the program sees them from its first line; $0 is "-e" or "-"
            // for the inline and standard-input kinds.
            setArgvGlobals(context, source.getSourcePath());

            RaiseException raised = null;
            try {
                // A clean check prints Syntax OK and returns 0 at once. A SyntaxError from the
                // check is caught below, so the hooks still run and handleException prints the
                // message and answers 1.
                if (context.getOptions().SYNTAX_CHECK) {
                    checkSyntaxNode.call(coreLibrary().truffleBootModule, "inner_check_syntax", source);
                    printOut(context, "Syntax OK");
                    return 0;
                }
                final RubyRootNode rootNode = new TranslatorDriver(context).parse(source, ParserContext.TOP_LEVEL,
                        null, null, this);
                final RootCallTarget callTarget = Truffle.getRuntime().createCallTarget(rootNode);
                // topLevelArguments supplies the frame arguments the top-level root expects.
                callNode.call(callTarget, TranslatorDriver.topLevelArguments(context, rootNode));
            } catch (ExitException e) {
                // An exit returns its code right away, so the at_exit hooks below do not run on
                // this path.
                return e.getCode();
            } catch (RaiseException e) {
                // Kept rather than reported here, so the hooks see it and run before the report.
                raised = e;
            }
            // The at_exit blocks run, with $! the exception that ended the program, before it is reported; the
            // exception of an at_exit block gives the exit status.
            final ThreadLocalGlobals globals = context.getThreadManager().getCurrentThreadLocalGlobals();
            // The former $! is put back in the finally, whether the hooks finish, raise or exit.
            final Object previous = globals.exception;
            globals.exception = raised == null ? nil : raised.getException();
            final int hookStatus;
            try {
                // A result of -1 leaves the status to the program's own outcome; any other value
                // replaces it.
                hookStatus = AtExitManager.runAtExitHooks(context, true);
            } catch (ExitException e) {
                return e.getCode();
            } finally {
                globals.exception = previous;
            }
            // For example, a program that raised gives the status from handleException, unless a
            // hook's result is not -1, in which case that result wins.
            final int status = raised == null ? 0 : handleException(context, raised.getException());
            return hookStatus == -1 ? status : hookStatus;
        }

        @TruffleBoundary
        private static int handleException(RubyContext context, RubyException exception) {
            // Under the syntax-check option a SyntaxError prints only its message and answers 1;
            // every other exception goes to the top-level handler, which chooses the status.
            if (context.getOptions().SYNTAX_CHECK &&
                    exception.getLogicalClass() == context.getCoreLibrary().syntaxErrorClass) {
                printError(context, ExceptionOperations.messageToString(exception));
                return 1;
            }
            return ExceptionOperations.handleTopLevelException(context, exception);
        }

        @TruffleBoundary
        private static RubySource loadMainSource(RubyContext context, String kind, String toExecute)
                throws IOException {
            switch (kind) {
                case "INLINE":
                    // "-e" is used as both the source name and the path the program sees.
                    return new RubySource(Source.newBuilder("ruby", toExecute, "-e").build(), "-e");
                case "STDIN": {
                    final InputStream in = context.getEnv().in();
                    // All of standard input is read before parsing and decoded as UTF-8.
                    final String code = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    return new RubySource(Source.newBuilder("ruby", code, "-").build(), "-");
                }
                case "FILE": {
                    final TruffleFile file = context.getEnv().getPublicTruffleFile(toExecute);
                    // Only existence is tested here; a later read failure still surfaces as an
                    // IOException and so as the LoadError line.
                    if (!file.exists()) {
                        throw new IOException("No such file or directory");
                    }
                    // Named as given, not by its absolute path, as Ruby shows the main script.
                    final String code = new String(file.readAllBytes(), StandardCharsets.UTF_8);
                    // canonicalizePath(false) keeps the path as typed in the Source.
                    return new RubySource(Source.newBuilder("ruby", file).content(code).canonicalizePath(false)
                            .build(), toExecute);
                }
                default:
                    // Reaches main as a LoadError line with status 1.
                    throw new IOException("unknown kind of program " + kind);
            }
        }

        /**
         * ARGV holds the arguments after the program, $0 its name.
         */
        @TruffleBoundary
        private static void setArgvGlobals(RubyContext context, String programName) {
            // ARGV is set as a constant on Object, built as a new array from the option on each
            // call to main.
            context.getCoreLibrary().objectClass.fields.setConstant(context, null, "ARGV",
                    stringArray(context, context.getOptions().ARGV));
            context.getGlobalVariables().getStorage("$0").setValue(
                    StringOperations.createUTF8String(context, programName));
        }

        @TruffleBoundary
        private static void printOut(RubyContext context, String line) {
            context.getOutStream().println(line);
        }

        @TruffleBoundary
        private static void printError(RubyContext context, String line) {
            context.getErrStream().println(line);
        }
    }

    @CoreMethod(names = "original_argv", onSingleton = true, needsSelf = false)
    public abstract static class OriginalArgvNode extends CoreMethodNode {

        @TruffleBoundary
        @Specialization
        protected Object originalArgv() {
            // A new array on each call, so changes a program makes to ARGV do not show here, and
            // changes to this array do not reach ARGV.
            return stringArray(getContext(), getContext().getOptions().ARGV);
        }
    }

    /**
     * The directories of the load-paths option, for $LOAD_PATH.
     */
    @CoreMethod(names = "extra_load_paths", onSingleton = true, needsSelf = false)
    public abstract static class ExtraLoadPathsNode extends CoreMethodNode {

        @TruffleBoundary
        @Specialization
        protected Object extraLoadPaths() {
            return stringArray(getContext(), getContext().getOptions().LOAD_PATHS);
        }
    }

    /**
     * The source of the code that called the method that asks: a RubySource, as inner_check_syntax
     * takes, or nil at the top of the stack.
     */
    @CoreMethod(names = "source_of_caller", onSingleton = true, needsSelf = false)
    public abstract static class SourceOfCallerNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object sourceOfCaller() {
            // A one-element array, because the lambda cannot assign a captured local.
            final int[] depth = { 0 };
            // iterateFrames walks from the innermost frame outwards and stops at the first
            // non-null result.
            final Source source = Truffle.getRuntime().iterateFrames((FrameInstance frameInstance) -> {
                final SourceSection section = frameInstance.getCallNode() == null ? null
                        : frameInstance.getCallNode().getEncapsulatingSourceSection();
                // Frames without a call node, or whose call site is in an internal source, are
                // skipped and not counted.
                if (section == null || section.getSource().isInternal()) {
                    return null;
                }
                // The first counted call site is the one that called source_of_caller; the second,
                // at depth 1, is where that method was called. So code in file A that calls m in
                // file B, where m asks, gets A's source.
                if (depth[0]++ == 1) {
                    return section.getSource();
                }
                return null;
            });
            if (source == null) {
                return nil;
            }
            // Sources without a path, such as -e, fall back to their name.
            return new RubySource(source, source.getPath() == null ? source.getName() : source.getPath());
        }
    }

    /**
     * Parses the source without running it: raises SyntaxError for a syntax error.
     */
    @CoreMethod(names = "inner_check_syntax", onSingleton = true, required = 1, needsSelf = false)
    public abstract static class InnerCheckSyntaxNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object innerCheckSyntax(RubySource source) {
            new TranslatorDriver(getContext()).checkSyntax(source);
            return nil;
        }
    }

    /**
     * The value of an option of the language, by its name without "ruby.".
     */
    @CoreMethod(names = "get_option", onSingleton = true, required = 1, needsSelf = false)
    public abstract static class GetOptionNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object getOption(RubyString optionName) {
            final RubyContext context = getContext();
            final OptionDescriptor descriptor = OptionsCatalog.fromName(optionName.getJavaString());
            // An unknown name raises NameError carrying that name.
            if (descriptor == null) {
                throw new RaiseException(context, coreExceptions().nameError(
                        "option not defined: " + optionName.getJavaString(), nil, optionName.getJavaString(), this));
            }
            final Object value = context.getOptions().fromDescriptor(descriptor);
            // Booleans and Integers are passed through as Ruby values and a String becomes a UTF-8
            // Ruby string. Any other type becomes the text of String.valueOf.
            if (value instanceof Boolean || value instanceof Integer) {
                return value;
            } else if (value instanceof String) {
                return StringOperations.createUTF8String(context, (String) value);
            } else {
                return StringOperations.createUTF8String(context, String.valueOf(value));
            }
        }
    }

    /**
     * Time metrics are only kept by the optimizing runtime; this one records none.
     */
    @CoreMethod(names = "print_time_metric", onSingleton = true, required = 1, needsSelf = false)
    public abstract static class PrintTimeMetricNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object printTimeMetric(RubySymbol name) {
            return nil;
        }
    }

    @CoreMethod(names = "single_threaded?", onSingleton = true, needsSelf = false)
    public abstract static class SingleThreadedNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean singleThreaded() {
            // Read from the options, so it is fixed for the life of the context.
            return getContext().getOptions().SINGLE_THREADED;
        }
    }

    /**
     * The path of a tool of the C toolchain (:CC, :CXX, :LD, :AR, :NM, :RANLIB), found on PATH.
     */
    @CoreMethod(names = "toolchain_executable", onSingleton = true, required = 1, needsSelf = false)
    public abstract static class ToolchainExecutableNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object toolchainExecutable(RubySymbol executable,
                @Cached MakeStringNode makeStringNode) {
            final String path = findExecutable(getContext(), executable.getString());
            if (path == null) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "no toolchain executable " + executable, this));
            }
            return StringOperations.createUTF8String(getContext(), path);
        }

        @TruffleBoundary
        private static String findExecutable(RubyContext context, String name) {
            final String command;
            switch (name) {
                case "CC":
                    command = "cc";
                    break;
                case "CXX":
                    command = "c++";
                    break;
                case "LD":
                    command = "ld";
                    break;
                case "AR":
                    command = "ar";
                    break;
                case "NM":
                    command = "nm";
                    break;
                case "RANLIB":
                    command = "ranlib";
                    break;
                default:
                    // An unknown name gives null, which the caller turns into ArgumentError.
                    return null;
            }
            final String path = context.getEnv().getEnvironment().get("PATH");
            if (path != null) {
                // PATH is split on ':' and the directories are tried in order; the first one
                // holding an executable command wins. For example, "/usr/local/bin:/usr/bin" with
                // cc only in /usr/bin gives "/usr/bin/cc".
                for (String directory : path.split(":")) {
                    final TruffleFile file = context.getEnv().getPublicTruffleFile(directory).resolve(command);
                    if (file.isExecutable()) {
                        return file.getPath();
                    }
                }
            }
            // If no directory holds it, or PATH is unset, the bare command name is returned.
            return command;
        }
    }

    /**
     * The search paths of the toolchain (:PATH, :LD_LIBRARY_PATH) from the environment.
     */
    @CoreMethod(names = "toolchain_paths", onSingleton = true, required = 1, needsSelf = false)
    public abstract static class ToolchainPathsNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object toolchainPaths(RubySymbol pathName,
                @Cached MakeStringNode makeStringNode) {
            final String name = pathName.getString();
            // Only these two names are allowed; any other raises ArgumentError before the
            // environment is read.
            if (!name.equals("PATH") && !name.equals("LD_LIBRARY_PATH")) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "no toolchain path " + pathName, this));
            }
            return StringOperations.createUTF8String(getContext(), environmentVariable(getContext(), name));
        }

        @TruffleBoundary
        private static String environmentVariable(RubyContext context, String name) {
            final Map<String, String> environment = context.getEnv().getEnvironment();
            final String value = environment.get(name);
            // An unset variable reads as an empty string, not as nil.
            return value == null ? "" : value;
        }
    }

    /**
     * Each Java string becomes a UTF-8 Ruby string in a new array; an empty input gives an empty
     * array.
     */
    private static RubyArray stringArray(RubyContext context, String[] strings) {
        final Object[] store = new Object[strings.length];
        for (int n = 0; n < strings.length; n++) {
            store[n] = StringOperations.createUTF8String(context, strings[n]);
        }
        return ArrayHelpers.createArray(context, store);
    }

}

/*
 * Gives Ruby code access to the host process: environment variables, Java system properties, the
 * working directory, CPU and OS names, processor count, logging and Java monitors. The nodes do
 * not call each other. The only state they share is the context's Truffle environment, whose
 * working directory one primitive sets and another reads. Java strings are handed back as UTF-8
 * Ruby strings. A value the host does not have, such as an unset variable or property, comes back
 * as nil rather than raising.
 */
package org.renvitia.core;

import java.util.Map;
import java.util.logging.Level;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleFile;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.interop.FromJavaStringNode;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.yield.YieldNode;

/**
 * Truffle::System: the host the program runs on.
 */
@CoreModule("Truffle::System")
public abstract class TruffleSystemNodes {

    /**
     * The environment variables the program started with, as "NAME=VALUE" strings.
     */
    @CoreMethod(names = "initial_environment_variables", onSingleton = true, needsSelf = false)
    public abstract static class InitEnvVarsNode extends CoreMethodArrayArgumentsNode {

        /**
         * Sizes the array to the map and fills it in the map's iteration order, so the result is
         * not sorted. Each entry becomes one string: key LANG with value C gives "LANG=C", and an
         * empty value still keeps the "=".
         */
        @TruffleBoundary
        @Specialization
        protected Object envVars() {
            final RubyContext context = getContext();
            final Map<String, String> variables = context.getEnv().getEnvironment();
            final Object[] store = new Object[variables.size()];
            int n = 0;
            for (Map.Entry<String, String> variable : variables.entrySet()) {
                store[n++] = StringOperations.createUTF8String(context, variable.getKey() + "=" + variable.getValue());
            }
            return ArrayHelpers.createArray(context, store);
        }
    }

    /**
     * Looks up one environment variable by its exact name. An unset name answers nil, while a
     * variable set to the empty string answers an empty string.
     */
    @Primitive(name = "java_get_env")
    public abstract static class JavaGetEnv extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object javaGetEnv(RubyString name,
                @Cached ToJavaStringNode toJavaStringNode,
                @Cached FromJavaStringNode fromJavaStringNode,
                @Cached("createBinaryProfile()") ConditionProfile nullValueProfile) {
            final String value = getEnv(toJavaStringNode.executeToJavaString(name));
            if (nullValueProfile.profile(value == null)) {
                return nil;
            }
            return fromJavaStringNode.executeFromJavaString(value);
        }

        @TruffleBoundary
        private String getEnv(String name) {
            return getContext().getEnv().getEnvironment().get(name);
        }
    }

    @Primitive(name = "dir_set_truffle_working_directory")
    public abstract static class SetTruffleWorkingDirNode extends PrimitiveArrayArgumentsNode {

        /**
         * Changes only the working directory held by the Truffle environment, which
         * working_directory reads back; the argument is answered unchanged.
         */
        @TruffleBoundary
        @Specialization
        protected Object setTruffleWorkingDir(RubyString dir) {
            final TruffleFile directory = getContext().getEnv().getPublicTruffleFile(dir.getJavaString());
            // A relative name is made absolute before it is stored as the working directory.
            getContext().getEnv().setCurrentWorkingDirectory(directory.getAbsoluteFile());
            return dir;
        }
    }

    @Primitive(name = "working_directory")
    public abstract static class GetTruffleWorkingDirNode extends PrimitiveArrayArgumentsNode {

        /**
         * Reads the path of the environment's current working directory, so it reflects the last
         * dir_set_truffle_working_directory call.
         */
        @Specialization
        protected RubyString getTruffleWorkingDir(
                @Cached MakeStringNode makeStringNode) {
            return StringOperations.createUTF8String(getContext(), workingDirectory());
        }

        @TruffleBoundary
        private String workingDirectory() {
            return getContext().getEnv().getCurrentWorkingDirectory().getPath();
        }
    }

    @CoreMethod(names = "get_java_property", onSingleton = true, required = 1, needsSelf = false)
    public abstract static class GetJavaPropertyNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object getJavaProperty(RubyString property) {
            final String value = System.getProperty(property.getJavaString());
            // An unset property answers nil, not an empty string.
            return value == null ? nil : StringOperations.createUTF8String(getContext(), value);
        }
    }

    @CoreMethod(names = "host_cpu", onSingleton = true, needsSelf = false)
    public abstract static class HostCPUNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object hostCPU() {
            final String arch = System.getProperty("os.arch");
            // Only "amd64" is renamed, to "x86_64"; any other architecture name, such as
            // "aarch64", passes through as Java reports it.
            return StringOperations.createUTF8String(getContext(), arch.equals("amd64") ? "x86_64" : arch);
        }
    }

    @CoreMethod(names = "host_os", onSingleton = true, needsSelf = false)
    public abstract static class HostOSNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object hostOS() {
            final String os = System.getProperty("os.name").toLowerCase();
            // Matches on a prefix of the lowercased name: "Mac OS X" gives "darwin" and "Windows
            // 10" gives "mswin". Anything else is answered lowercased, so "Linux" gives "linux".
            final String name = os.startsWith("mac") ? "darwin" : os.startsWith("windows") ? "mswin" : os;
            return StringOperations.createUTF8String(getContext(), name);
        }
    }

    /**
     * Runs the block holding the Java monitor of the object.
     */
    @CoreMethod(names = "synchronized", onSingleton = true, required = 1, needsSelf = false, needsBlock = true)
    public abstract static class SynchronizedPrimitiveNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        /**
         * Locks the Java monitor of the Ruby object itself, so two threads passing the same object
         * run their blocks one at a time. The monitor is released when the block returns or
         * raises, and a nested call on the same object from the same thread re-enters instead of
         * blocking.
         */
        @TruffleBoundary
        @Specialization
        protected Object synchronize(RubyDynamicObject object, RubyProc block) {
            synchronized (object) {
                return yieldNode.executeDispatch(block);
            }
        }
    }

    /**
     * Logs the message at the level (:SEVERE, :WARNING, :INFO, :CONFIG, :FINE, …).
     */
    @CoreMethod(names = "log", onSingleton = true, required = 2, needsSelf = false)
    public abstract static class LogNode extends CoreMethodArrayArgumentsNode {

        /**
         * Caches up to three level symbols, compared by identity, each with its Level parsed once.
         * A fourth distinct level makes the general specialization replace this one, and that
         * specialization parses the level on every call.
         */
        @Specialization(guards = "level == cachedLevel", limit = "3")
        protected Object logCached(RubySymbol level, RubyString message,
                @Cached("level") RubySymbol cachedLevel,
                @Cached("getLevel(cachedLevel)") Level javaLevel) {
            log(javaLevel, message.getJavaString());
            return nil;
        }

        @Specialization(replaces = "logCached")
        protected Object log(RubySymbol level, RubyString message) {
            log(getLevel(level), message.getJavaString());
            return nil;
        }

        /**
         * Level.parse takes a name such as "INFO" or "WARNING", or a number written as a string.
         * Any other symbol raises a Ruby ArgumentError naming the symbol, instead of letting the
         * Java exception escape.
         */
        @TruffleBoundary
        protected Level getLevel(RubySymbol level) {
            try {
                return Level.parse(level.getString());
            } catch (IllegalArgumentException e) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("Could not find log level for: " +
                        level, this));
            }
        }

        @TruffleBoundary
        private static void log(Level level, String message) {
            // Whether the message appears depends on the logger's own level and handlers, not on
            // this node.
            RubyLanguage.LOGGER.log(level, message);
        }
    }

    /**
     * The process title cannot be set from Java: the title is answered unchanged.
     */
    @CoreMethod(names = "native_set_process_title", onSingleton = true, required = 1, needsSelf = false)
    public abstract static class SetProcessTitleNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString setProcessTitle(RubyString name) {
            // Nothing in the process changes.
            return name;
        }
    }

    @CoreMethod(names = "available_processors", onSingleton = true, needsSelf = false)
    public abstract static class AvailableProcessorsNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object availableProcessors() {
            // The processor count the JVM reports, answered as a boxed Integer.
            return Runtime.getRuntime().availableProcessors();
        }
    }

}

/*
 * Defines the Ruby methods of Thread::Backtrace::Location. Each is a unary node specialized on
 * RubyBacktraceLocation that calls the matching accessor and turns the Java string into a Ruby
 * string. All but to_s convert through a cached MakeStringNode using UTF-8.
 */
package org.renvitia.core.thread;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.jcodings.specific.UTF8Encoding;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;

/**
 * Binds the nested node classes as methods of the Ruby class Thread::Backtrace::Location.
 */
@CoreModule(value = "Thread::Backtrace::Location", isClass = true)
public abstract class ThreadBacktraceLocationNodes {

    /**
     * Encodes the string as UTF-8 and passes NotProvided for both of the remaining parameters of
     * executeMake.
     */
    static RubyString makeString(MakeStringNode makeStringNode, String string) {
        return makeStringNode.executeMake(RopeOperations.encodeRope(string, UTF8Encoding.INSTANCE),
                NotProvided.INSTANCE, NotProvided.INSTANCE);
    }

    @CoreMethod(names = "absolute_path")
    public abstract static class AbsolutePathNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected Object absolutePath(RubyBacktraceLocation location,
                @Cached MakeStringNode makeStringNode) {
            final String path = location.getAbsolutePath();
            // absolute_path gives nil for code that has no file path, while path still answers the
            // source name.
            return path == null ? nil : makeString(makeStringNode, path);
        }

    }

    @CoreMethod(names = "path")
    public abstract static class PathNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyString path(RubyBacktraceLocation location,
                @Cached MakeStringNode makeStringNode) {
            // Always a string: "<internal>" for frames that have no source section.
            return makeString(makeStringNode, location.getPath());
        }

    }

    @CoreMethod(names = "label")
    public abstract static class LabelNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyString label(RubyBacktraceLocation location,
                @Cached MakeStringNode makeStringNode) {
            return makeString(makeStringNode, location.label);
        }

    }

    @CoreMethod(names = "base_label")
    public abstract static class BaseLabelNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyString label(RubyBacktraceLocation location,
                @Cached MakeStringNode makeStringNode) {
            // For example, "block in foo" gives "foo".
            return makeString(makeStringNode, location.getBaseLabel());
        }

    }

    @CoreMethod(names = "lineno")
    public abstract static class LinenoNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected int lineno(RubyBacktraceLocation location) {
            // Gives 0 when the location has no source section.
            return location.getLineNumber();
        }

    }

    @CoreMethod(names = "to_s")
    public abstract static class ToSNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyString toS(RubyBacktraceLocation location) {
            // Builds the string from the context instead of a cached MakeStringNode, unlike the
            // other methods.
            return StringOperations.createUTF8String(getContext(), location.toDisplayString());
        }

    }

}

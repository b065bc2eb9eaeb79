/*
 * Binds the Truffle::Readline methods and primitives to the context's ConsoleHolder. Each call
 * looks up the holder for the current context and forwards to it, converting between Java and Ruby
 * strings and turning null into nil. readline blocks on the terminal. point, line_buffer,
 * insert_text and delete_text affect the line only while a read is in progress, such as from the
 * completion proc set through readline_set_completion_proc. The set_input and set_output
 * primitives switch streams by file descriptor, and the terminal is rebuilt on its next use.
 */
package org.renvitia.stdlib.readline;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.cast.BooleanCastWithDefaultNodeGen;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.support.RubyIO;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.interop.ToJavaStringWithDefaultNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyLibrary;

/**
 * Truffle::Readline, which the Readline module is written over: reading a line with a prompt through
 * the line editor of ConsoleHolder.
 */
@CoreModule("Truffle::Readline")
public abstract class ReadlineNodes {

    @CoreMethod(names = "basic_word_break_characters", onSingleton = true, needsSelf = false)
    public abstract static class BasicWordBreakCharactersNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object basicWordBreakCharacters() {
            // Returns a new String on every call, so changing it in Ruby leaves the setting alone.
            // Only the setter changes it.
            return StringOperations.createUTF8String(getContext(),
                    ConsoleHolder.get(getContext()).getWordBreakCharacters());
        }

    }

    @CoreMethod(names = "basic_word_break_characters=", onSingleton = true, needsSelf = false, required = 1)
    @NodeChild(value = "characters", type = RubyNode.class)
    public abstract static class SetBasicWordBreakCharactersNode extends CoreMethodNode {

        @CreateCast("characters")
        protected RubyNode coerceCharactersToString(RubyNode characters) {
            return characters;
        }

        @TruffleBoundary
        @Specialization
        protected RubyString setBasicWordBreakCharacters(RubyString characters) {
            ConsoleHolder.get(getContext()).setWordBreakCharacters(characters.getJavaString());
            return characters;
        }

    }

    /**
     * [rows, columns] of the terminal.
     */
    @CoreMethod(names = "get_screen_size", onSingleton = true, needsSelf = false)
    public abstract static class GetScreenSizeNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object getScreenSize() {
            final int[] size = ConsoleHolder.get(getContext()).getScreenSize();
            // Packs the holder's rows and columns into a two-element Ruby Array.
            return ArrayHelpers.createArray(getContext(), new Object[]{ size[0], size[1] });
        }

    }

    /**
     * Readline.readline(prompt = "", add_to_history = false): the line read, without its newline, or nil
     * at the end of the input.
     */
    @CoreMethod(names = "readline", isModuleFunction = true, needsSelf = false, optional = 2)
    @NodeChild(value = "prompt", type = RubyNode.class)
    @NodeChild(value = "addToHistory", type = RubyNode.class)
    public abstract static class ReadlineNode extends CoreMethodNode {

        @CreateCast("prompt")
        protected RubyNode coercePromptToJavaString(RubyNode prompt) {
            // A missing prompt becomes the empty string.
            return ToJavaStringWithDefaultNode.create("", prompt);
        }

        @CreateCast("addToHistory")
        protected RubyNode coerceToBoolean(RubyNode addToHistory) {
            // A missing second argument means false, so the line is not added to the history.
            return BooleanCastWithDefaultNodeGen.create(false, addToHistory);
        }

        @TruffleBoundary
        @Specialization
        protected Object readline(String prompt, boolean addToHistory,
                @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary) {
            // Blocks until a line is entered. With add_to_history true, the line is appended to
            // Readline::HISTORY before this returns.
            final String line = ConsoleHolder.get(getContext()).readline(prompt, addToHistory);
            // null stands for both end of input and a user interrupt.
            if (line == null) {
                return nil;
            }
            return StringOperations.createUTF8String(getContext(), line);
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    /**
     * The cursor position in the line being edited.
     */
    @CoreMethod(names = "point", onSingleton = true, needsSelf = false)
    public abstract static class PointNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object point() {
            // Returns 0 when no read is in progress.
            return ConsoleHolder.get(getContext()).point();
        }

    }

    /**
     * Unlike its neighbours, this node takes self so it can return the Readline object for
     * chaining.
     */
    @CoreMethod(names = "insert_text", onSingleton = true, required = 1)
    @NodeChild(value = "self", type = RubyNode.class)
    @NodeChild(value = "text", type = RubyNode.class)
    public abstract static class InsertTextNode extends CoreMethodNode {

        @CreateCast("text")
        protected RubyNode coerceTextToString(RubyNode text) {
            // The text is converted to a Java string, then inserted at the cursor of the live
            // line.
            return ToJavaStringNode.create(text);
        }

        @Specialization
        protected RubyBasicObject insertText(RubyBasicObject readline, String text) {
            ConsoleHolder.get(getContext()).insertText(text);
            return readline;
        }

    }

    @CoreMethod(names = "delete_text", onSingleton = true)
    public abstract static class DeleteTextNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyBasicObject deleteText(RubyBasicObject readline) {
            // Empties the whole line, and does nothing outside a read.
            ConsoleHolder.get(getContext()).deleteText();
            return readline;
        }

    }

    /**
     * The line being edited, or nil outside readline.
     */
    @CoreMethod(names = "line_buffer", onSingleton = true, needsSelf = false)
    public abstract static class LineBufferNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object lineBuffer(
                @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary) {
            final String line = ConsoleHolder.get(getContext()).lineBuffer();
            if (line == null) {
                return nil;
            }
            return StringOperations.createUTF8String(getContext(), line);
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    @Primitive(name = "readline_set_input")
    public abstract static class SetInputNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int setInput(int fd, RubyIO io) {
            // Only fd reaches the holder, where 0 selects the environment's input and any other
            // descriptor is opened through /dev/fd. fd is returned.
            return ConsoleHolder.get(getContext()).setInput(fd);
        }

    }

    @Primitive(name = "readline_set_output")
    public abstract static class SetOutputNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int setOutput(int fd, RubyIO io) {
            // 1 and 2 select the environment's output and error streams, and other descriptors are
            // opened through /dev/fd. Either way the terminal is rebuilt on its next use.
            return ConsoleHolder.get(getContext()).setOutput(fd);
        }

    }

    @Primitive(name = "readline_set_completion_proc")
    public abstract static class CompletionProcSetNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyProc setCompletionProc(RubyProc proc) {
            // Replaces any earlier proc. The completer reads the field at every completion, so the
            // change applies from the next completion on.
            ConsoleHolder.get(getContext()).setCompletionProc(proc);
            return proc;
        }

    }

}

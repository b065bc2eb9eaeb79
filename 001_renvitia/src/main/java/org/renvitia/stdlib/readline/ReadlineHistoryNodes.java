/*
 * Implements Readline::HISTORY as Ruby methods over the Java string list held by the context's
 * ConsoleHolder, the same list that readline copies into JLine. Lines go in as Java strings and
 * come back as new UTF-8 Ruby strings. Methods that take an index normalize negative values
 * through checkIndex, which raises IndexError when the index is out of range. pop and shift return
 * nil on an empty history instead. Every call looks up the holder for the current context rather
 * than caching it.
 */
package org.renvitia.stdlib.readline;

import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.yield.YieldNode;

/**
 * Truffle::ReadlineHistory, the methods of Readline::HISTORY: the lines of the history, oldest first;
 * negative indexes count from the newest.
 */
@CoreModule("Truffle::ReadlineHistory")
public abstract class ReadlineHistoryNodes {

    /**
     * Returns the live list, not a copy, so the callers' edits change the history itself.
     */
    @TruffleBoundary
    private static List<String> history(RubyNode node) {
        return ConsoleHolder.get(RubyLanguage.getCurrentContext()).history;
    }

    @TruffleBoundary
    private static int checkIndex(RubyNode node, List<String> history, int index) {
        // With 3 lines, -1 becomes 2 and -3 becomes 0, while -4 becomes -1 and 3 stays 3, and both
        // of those raise IndexError.
        final int normalized = index < 0 ? index + history.size() : index;
        if (normalized < 0 || normalized >= history.size()) {
            final RubyContext context = RubyLanguage.getCurrentContext();
            throw new RaiseException(context, context.getCoreExceptions().indexError("invalid index", node));
        }
        return normalized;
    }

    @TruffleBoundary
    private static Object toRuby(String line) {
        // null becomes nil, and any other line becomes a new String, so Ruby code never holds a
        // string that is shared with the list.
        return line == null ? RubyNode.nil : StringOperations.createUTF8String(
                RubyLanguage.getCurrentContext(), line);
    }

    @CoreMethod(names = { "push", "<<" }, rest = true)
    public abstract static class PushNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyBasicObject push(RubyBasicObject history, Object[] lines) {
            // Each argument is converted to a Java string and appended at the newest end, in
            // argument order. self is returned, so << can be chained.
            for (Object line : lines) {
                history(this).add(ToJavaStringNode.getUncached().executeToJavaString(line));
            }
            return history;
        }

    }

    @CoreMethod(names = "pop", needsSelf = false)
    public abstract static class PopNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object pop(
                @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary) {
            final List<String> history = history(this);
            // Removes the newest line and returns it, or returns nil on an empty history without
            // raising.
            return history.isEmpty() ? nil : toRuby(history.remove(history.size() - 1));
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    @CoreMethod(names = "shift", needsSelf = false)
    public abstract static class ShiftNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object shift(
                @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary) {
            final List<String> history = history(this);
            // Removes the oldest line, and every remaining line moves down one index.
            return history.isEmpty() ? nil : toRuby(history.remove(0));
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    @CoreMethod(names = { "length", "size" }, needsSelf = false)
    public abstract static class LengthNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int length() {
            return history(this).size();
        }

    }

    @CoreMethod(names = "clear", needsSelf = false)
    public abstract static class ClearNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object clear() {
            history(this).clear();
            return nil;
        }

    }

    @CoreMethod(names = "each", needsBlock = true)
    public abstract static class EachNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyBasicObject each(RubyBasicObject history, RubyProc block,
                @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary) {
            // Iterates over a snapshot array, so a block that pushes or deletes lines neither
            // breaks the loop nor sees those changes during it.
            for (String line : history(this).toArray(new String[0])) {
                YieldNode.getUncached().executeDispatch(block, toRuby(line));
            }
            return history;
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    @CoreMethod(names = "[]", needsSelf = false, required = 1)
    public abstract static class GetIndexNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object getIndex(int index,
                @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary) {
            final List<String> history = history(this);
            // The returned String is a fresh copy, so changing it does not change the stored line.
            return toRuby(history.get(checkIndex(this, history, index)));
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    @CoreMethod(names = "[]=", needsSelf = false, required = 2)
    @NodeChild(value = "index", type = RubyNode.class)
    @NodeChild(value = "line", type = RubyNode.class)
    public abstract static class SetIndexNode extends CoreMethodNode {

        @CreateCast("index")
        protected RubyNode coerceIndexToInt(RubyNode index) {
            return index;
        }

        @CreateCast("line")
        protected RubyNode coerceLineToJavaString(RubyNode line) {
            // The line is converted to a Java String before setIndex runs.
            return ToJavaStringNode.create(line);
        }

        @TruffleBoundary
        @Specialization
        protected Object setIndex(int index, String line) {
            final List<String> history = history(this);
            // Replaces the line in place, so the length never changes. An index out of range
            // raises rather than growing the list.
            history.set(checkIndex(this, history, index), line);
            return nil;
        }

    }

    @CoreMethod(names = "delete_at", needsSelf = false, required = 1)
    public abstract static class DeleteAtNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object deleteAt(int index,
                @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary) {
            final List<String> history = history(this);
            // Returns the removed line, and the later lines shift to lower indexes.
            return toRuby(history.remove(checkIndex(this, history, index)));
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

}

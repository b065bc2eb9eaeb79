/*
 * Defines the IO class's allocator and the primitives that the Ruby side of IO and File call. An
 * IO object here carries only an integer descriptor, which starts as RubyIO.CLOSED_FD and is read,
 * set and checked by the fd primitives. File.fnmatch works on Java strings: with FNM_EXTGLOB it
 * first expands the pattern's braces and tries each alternative with FNMatch, a recursive
 * backtracking matcher. The polyglot read and write primitives go straight to the Truffle
 * environment's standard streams. The thread buffer pair keeps one native buffer per Ruby thread,
 * reuses it while it is large enough, and frees it only when it is replaced.
 */
package org.renvitia.core.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.jcodings.specific.ASCIIEncoding;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.core.thread.RubyThread;
import org.renvitia.extra.ffi.RubyPointer;
import org.renvitia.extra.ffi.UnsafeHolder;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;

/**
 * The IO primitives: the descriptor of an IO, File.fnmatch, reading and writing the standard streams of
 * the polyglot context, and a native buffer per thread.
 */
@CoreModule(value = "IO", isClass = true)
public abstract class IONodes {

    /**
     * Bit flags combined with OR, e.g. FNM_PATHNAME | FNM_DOTMATCH is 0x06.
     */
    public static final int FNM_NOESCAPE = 0x01;
    public static final int FNM_PATHNAME = 0x02;
    public static final int FNM_DOTMATCH = 0x04;
    public static final int FNM_CASEFOLD = 0x08;
    public static final int FNM_EXTGLOB = 0x10;

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true,
            visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyIO allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // A new IO starts closed; it counts as open only after io_set_fd gives it a
            // descriptor.
            return new RubyIO(rubyClass, rubyClass.instanceShape, RubyIO.CLOSED_FD);
        }

    }

    @Primitive(name = "io_fd")
    public abstract static class IOFDNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int fd(RubyIO io) {
            return io.descriptor;
        }

    }

    @Primitive(name = "io_set_fd")
    public abstract static class IOSetFDNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyIO fd(RubyIO io, int fd) {
            // Stores any int as given; writing RubyIO.CLOSED_FD back makes io_ensure_open raise
            // again.
            io.descriptor = fd;
            return io;
        }

    }

    /**
     * File.fnmatch(pattern, path, flags): whether the path matches the glob pattern, with the FNM_* flags.
     */
    @Primitive(name = "file_fnmatch")
    public abstract static class FileFNMatchPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean fnmatch(RubyString pattern, RubyString path, int flags) {
            final String pathString = path.getJavaString();
            final String patternString = pattern.getJavaString();
            // With FNM_EXTGLOB the answer is true as soon as one expansion matches, e.g. "{a,b}c"
            // matches "bc" through its second alternative; FNMatch does not read the FNM_EXTGLOB
            // bit.
            if ((flags & FNM_EXTGLOB) != 0) {
                for (String expanded : expandBraces(patternString)) {
                    if (FNMatch.matches(expanded, pathString, flags)) {
                        return true;
                    }
                }
                return false;
            }
            return FNMatch.matches(patternString, pathString, flags);
        }

        /**
         * {a,b}c as ac and bc, nested braces included.
         */
        private static List<String> expandBraces(String pattern) {
            // Expands the first top-level brace pair, then recurses on each result so that later
            // and nested braces expand too. For example, "x{a,b{c,d}}" splits into "xa" and
            // "xb{c,d}", and the second becomes "xbc" and "xbd".
            int depth = 0;
            int open = -1;
            for (int i = 0; i < pattern.length(); i++) {
                final char c = pattern.charAt(i);
                // A backslash skips the next char so an escaped brace does not count; the escape
                // stays in the string for FNMatch.
                if (c == '\\' && i + 1 < pattern.length()) {
                    i++;
                } else if (c == '{') {
                    if (depth++ == 0) {
                        open = i;
                    }
                } else if (c == '}' && depth > 0 && --depth == 0) {
                    // Runs only when the outermost brace closes, so a "{" with no matching "}"
                    // leaves the pattern unchanged and its braces literal.
                    final String prefix = pattern.substring(0, open);
                    final String suffix = pattern.substring(i + 1);
                    final List<String> results = new ArrayList<>();
                    for (String alternative : splitAlternatives(pattern.substring(open + 1, i))) {
                        results.addAll(expandBraces(prefix + alternative + suffix));
                    }
                    return results;
                }
            }
            // A pattern with no complete brace pair expands to itself alone.
            return Arrays.asList(pattern);
        }

        /**
         * Splits at commas outside nested braces and escapes, e.g. "a,b{c,d}" gives "a" and
         * "b{c,d}"; there is always one more part than top-level commas, so "{}" yields one empty
         * alternative.
         */
        private static List<String> splitAlternatives(String body) {
            final List<String> parts = new ArrayList<>();
            int depth = 0;
            int start = 0;
            for (int i = 0; i < body.length(); i++) {
                final char c = body.charAt(i);
                if (c == '\\' && i + 1 < body.length()) {
                    i++;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}') {
                    depth--;
                } else if (c == ',' && depth == 0) {
                    parts.add(body.substring(start, i));
                    start = i + 1;
                }
            }
            parts.add(body.substring(start));
            return parts;
        }

    }

    @Primitive(name = "io_ensure_open")
    public abstract static class IOEnsureOpenPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object ensureOpen(RubyIO io,
                @Cached BranchProfile errorProfile) {
            // The BranchProfile keeps the raise path out of compiled code until a closed stream is
            // actually met.
            if (io.descriptor == RubyIO.CLOSED_FD) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().ioError("closed stream", this));
            }
            return nil;
        }

    }

    /**
     * Up to length bytes of the standard input of the polyglot context, or nil at its end.
     */
    @Primitive(name = "io_read_polyglot")
    public abstract static class IOReadPolyglotNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object read(int length,
                @Cached MakeStringNode makeStringNode) {
            final byte[] bytes = readBytes(length);
            // Null from readBytes marks the end of input and becomes nil; a zero length gives an
            // empty string, because a read into an empty array returns 0, not -1.
            if (bytes == null) {
                return nil;
            }
            // The bytes become a binary (ASCII-8BIT) string whose code range is left to be worked
            // out later.
            return makeStringNode.executeMake(
                    RopeOperations.create(bytes, ASCIIEncoding.INSTANCE, CodeRange.CR_UNKNOWN),
                    NotProvided.INSTANCE, NotProvided.INSTANCE);
        }

        @TruffleBoundary
        private byte[] readBytes(int length) {
            final InputStream in = getContext().getEnv().in();
            final byte[] buffer = new byte[length];
            try {
                // A single read may return fewer bytes than asked, so the result is trimmed to the
                // count read, e.g. 10 bytes for a length of 4096.
                final int read = in.read(buffer);
                if (read == -1) {
                    return null;
                }
                return Arrays.copyOf(buffer, read);
            } catch (IOException e) {
                // An IOException from the stream becomes a Ruby IOError carrying its message.
                throw new RaiseException(getContext(), coreExceptions().ioError(e.getMessage(), this));
            }
        }

    }

    /**
     * Writes the bytes of the string to the standard output (fd 1) or error (fd 2) of the polyglot
     * context, and answers their number.
     */
    @Primitive(name = "io_write_polyglot")
    public abstract static class IOWritePolyglotNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int write(int fd, RubyString string) {
            final OutputStream stream;
            // Only descriptors 1 and 2 are served; any other raises ArgumentError instead of
            // writing.
            if (fd == 1) {
                stream = getContext().getEnv().out();
            } else if (fd == 2) {
                stream = getContext().getEnv().err();
            } else {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "only the standard output and error streams can be written (fd " + fd + ")", this));
            }
            // The string's rope is flattened to its bytes, so the count returned is in bytes, not
            // characters, e.g. 2 for "é" in UTF-8.
            final byte[] bytes = RopeOperations.flattenBytes(string.rope);
            try {
                stream.write(bytes);
                // The flush after each write makes the bytes reach the environment's stream before
                // the primitive returns.
                stream.flush();
            } catch (IOException e) {
                throw new RaiseException(getContext(), coreExceptions().ioError(e.getMessage(), this));
            }
            return bytes.length;
        }

    }

    /**
     * A native buffer of at least size bytes, kept for the thread and grown when a larger one is asked.
     */
    @Primitive(name = "io_thread_buffer_allocate")
    public abstract static class IOThreadBufferAllocateNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyPointer getThreadBuffer(long size,
                @Cached GetCurrentRubyThreadNode currentThreadNode,
                @Cached ConditionProfile sizeProfile,
                @CachedLanguage RubyLanguage language) {
            final RubyThread thread = currentThreadNode.execute();
            final RubyPointer buffer = thread.ioBuffer;
            // The thread's buffer is reused only if it exists, holds at least size bytes and has a
            // non-null address; any other case allocates.
            if (sizeProfile.profile(buffer != null && buffer.size >= size && !buffer.isNull())) {
                return buffer;
            }
            return allocate(thread, buffer, size);
        }

        @TruffleBoundary
        private RubyPointer allocate(RubyThread thread, RubyPointer old, long size) {
            if (old != null) {
                // The thread keeps only one buffer, so the smaller one is freed before it is
                // replaced.
                old.free();
            }
            final RubyClass pointerClass = coreLibrary().truffleFFIPointerClass;
            final RubyPointer buffer = new RubyPointer(pointerClass, pointerClass.instanceShape,
                    UnsafeHolder.UNSAFE.allocateMemory(Math.max(size, 1)), size);
            thread.ioBuffer = buffer;
            return buffer;
        }

    }

    /**
     * Gives a buffer back: the thread's own buffer stays for the next use, another one is freed.
     */
    @Primitive(name = "io_thread_buffer_free")
    public abstract static class IOThreadBufferFreeNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object getThreadBuffer(RubyPointer pointer,
                @Cached GetCurrentRubyThreadNode currentThreadNode,
                @Cached ConditionProfile freeProfile) {
            // A pointer that is not the thread's current buffer is freed here; the current buffer
            // is kept for the next allocate.
            if (freeProfile.profile(currentThreadNode.execute().ioBuffer != pointer)) {
                pointer.free();
            }
            return nil;
        }

    }

    /**
     * The glob matching of File.fnmatch: * ? [set] and \\ escapes; with FNM_PATHNAME the wildcards do not
     * match '/' and ** / matches directories; a leading '.' matches only a literal '.' unless FNM_DOTMATCH.
     */
    static final class FNMatch {

        static boolean matches(String pattern, String path, int flags) {
            // With FNM_CASEFOLD both strings are lowercased up front, in the default locale, so
            // every later comparison, bracket ranges included, works on lowercase chars.
            if ((flags & FNM_CASEFOLD) != 0) {
                pattern = pattern.toLowerCase();
                path = path.toLowerCase();
            }
            return match(pattern, 0, path, 0, flags);
        }

        /**
         * True when the char at p is a '.' that starts the path, or, with FNM_PATHNAME, that
         * starts a path component, and FNM_DOTMATCH is off. For example, it is true at 0 in
         * ".profile", and with FNM_PATHNAME at 2 in "a/.b".
         */
        private static boolean isPeriodStart(String path, int p, int flags) {
            return (flags & FNM_DOTMATCH) == 0 && p < path.length() && path.charAt(p) == '.' &&
                    (p == 0 || ((flags & FNM_PATHNAME) != 0 && path.charAt(p - 1) == '/'));
        }

        /**
         * i walks the pattern and p the path; literals, '?' and brackets advance both, a star
         * tries each end point by recursion, and success needs both to be used up.
         */
        private static boolean match(String pattern, int i, String path, int p, int flags) {
            final boolean pathname = (flags & FNM_PATHNAME) != 0;
            while (i < pattern.length()) {
                final char c = pattern.charAt(i);
                switch (c) {
                    case '*': {
                        if (pathname && i + 2 < pattern.length() && pattern.charAt(i + 1) == '*' &&
                                pattern.charAt(i + 2) == '/' && (i == 0 || pattern.charAt(i - 1) == '/')) {
                            // **/ matches zero or more directories, but skips none that starts with '.'.
                            for (int q = p; q <= path.length(); q++) {
                                if (q == p || path.charAt(q - 1) == '/') {
                                    if (match(pattern, i + 3, path, q, flags)) {
                                        return true;
                                    }
                                    if (isPeriodStart(path, q, flags)) {
                                        return false;
                                    }
                                }
                            }
                            return false;
                        }
                        // A run of stars acts as one star.
                        while (i < pattern.length() && pattern.charAt(i) == '*') {
                            i++;
                        }
                        // A star cannot begin by consuming a leading period, so "*" does not match
                        // ".x" without FNM_DOTMATCH.
                        if (isPeriodStart(path, p, flags)) {
                            return false;
                        }
                        for (int q = p; q <= path.length(); q++) {
                            if (match(pattern, i, path, q, flags)) {
                                return true;
                            }
                            if (q < path.length() && pathname && path.charAt(q) == '/') {
                                return false;
                            }
                        }
                        return false;
                    }
                    case '?':
                        // '?' takes exactly one char, never a '/' under FNM_PATHNAME and never a
                        // leading period.
                        if (p >= path.length() || (pathname && path.charAt(p) == '/') ||
                                isPeriodStart(path, p, flags)) {
                            return false;
                        }
                        i++;
                        p++;
                        break;
                    case '[': {
                        if (p >= path.length() || (pathname && path.charAt(p) == '/') ||
                                isPeriodStart(path, p, flags)) {
                            return false;
                        }
                        // matchBracket gives the pattern index after the closing ']', or -1 when
                        // the char is not in the set or the bracket is never closed.
                        final int end = matchBracket(pattern, i + 1, path.charAt(p), flags);
                        if (end == -1) {
                            return false;
                        }
                        i = end;
                        p++;
                        break;
                    }
                    case '\\':
                        // Unless FNM_NOESCAPE is set, the backslash is skipped and the next char
                        // is compared literally. A trailing backslash, or any backslash under
                        // FNM_NOESCAPE, is compared as itself.
                        if ((flags & FNM_NOESCAPE) == 0 && i + 1 < pattern.length()) {
                            i++;
                        }
                        // fall through
                    default:
                        if (p >= path.length() || path.charAt(p) != pattern.charAt(i)) {
                            return false;
                        }
                        i++;
                        p++;
                }
            }
            // Using up the pattern is a match only if the path is used up too, e.g. "ab" does not
            // match "abc".
            return p == path.length();
        }

        /**
         * The index after the bracket expression if it matches the char, else -1.
         */
        private static int matchBracket(String pattern, int i, char test, int flags) {
            // A leading '!' or '^' negates the set, so the result is matched XOR negate.
            final boolean negate = i < pattern.length() && (pattern.charAt(i) == '!' || pattern.charAt(i) == '^');
            if (negate) {
                i++;
            }
            boolean matched = false;
            // The first member may be ']', so "[]a]" matches ']' or 'a'.
            boolean first = true;
            while (i < pattern.length() && (first || pattern.charAt(i) != ']')) {
                first = false;
                char low = pattern.charAt(i);
                if (low == '\\' && (flags & FNM_NOESCAPE) == 0 && i + 1 < pattern.length()) {
                    low = pattern.charAt(++i);
                }
                i++;
                char high = low;
                // A '-' before the closing ']' is a literal, so "[a-]" matches 'a' or '-'.
                // Otherwise low-high is an inclusive range by char code: for "[a-c]" and 'b', low
                // is 'a', high is 'c', and i lands on the ']'.
                if (i + 1 < pattern.length() && pattern.charAt(i) == '-' && pattern.charAt(i + 1) != ']') {
                    high = pattern.charAt(i + 1);
                    if (high == '\\' && (flags & FNM_NOESCAPE) == 0 && i + 2 < pattern.length()) {
                        high = pattern.charAt(i + 2);
                        i++;
                    }
                    i += 2;
                }
                if (low <= test && test <= high) {
                    matched = true;
                }
            }
            // The pattern ran out before a closing ']', so the bracket cannot match at all.
            if (i >= pattern.length()) {
                return -1;
            }
            return matched != negate ? i + 1 : -1;
        }

    }

}

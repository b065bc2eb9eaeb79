/*
 * Immutable value for a Ruby Symbol that holds its name both as a Java String and as a Rope,
 * together with a numeric id. It exposes itself to interop as a string whose meta object is the
 * core Symbol class. Its hash mixes a caller-supplied seed with the Java string hash cached at
 * construction. The constructor is package-private, so only code in this package creates symbols.
 */
package org.renvitia.core.symbol;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.RubyLanguage;
import org.renvitia.RubyContext;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;

import org.renvitia.core.rope.Rope;
import org.renvitia.language.ImmutableRubyObject;

/**
 * A Ruby Symbol: one instance per name, held by the SymbolTable.
 */
@ExportLibrary(InteropLibrary.class)
public final class RubySymbol extends ImmutableRubyObject {

    /**
     * Added into every symbol's hash, which shifts it away from the bare string hash.
     */
    private static final int CLASS_SALT = 92021474;

    private final String string;
    private final Rope rope;
    /**
     * Computed once in the constructor, so hashing never walks the string again.
     */
    private final int javaStringHashCode;
    private final long id;

    RubySymbol(String string, Rope rope, long id) {
        this.string = string;
        this.rope = rope;
        this.javaStringHashCode = string.hashCode();
        this.id = id;
    }

    public String getString() {
        return string;
    }

    public Rope getRope() {
        return rope;
    }

    public long getId() {
        return id;
    }

    public long computeHashCode(long seed) {
        // The multiplication is done in long arithmetic, so h*31 cannot overflow an int. With seed
        // 0 and string hash h, the result is h*31 + CLASS_SALT; a nonzero seed then flips bits
        // through XOR.
        return seed ^ ((long) javaStringHashCode * 31 + CLASS_SALT);
    }

    @TruffleBoundary
    @Override
    public String toString() {
        return ":" + string;
    }

    // region InteropLibrary messages
    @ExportMessage
    public boolean hasMetaObject() {
        return true;
    }
    @ExportMessage
    public boolean isString() {
        return true;
    }
    @ExportMessage
    public RubyClass getMetaObject(
            @CachedContext(RubyLanguage.class) RubyContext context) {
        // Looks up the core library's Symbol class from the current context on each call.
        return context.getCoreLibrary().symbolClass;
    }
    // endregion

    @ExportMessage
    public abstract static class AsString {
        /**
         * Caches the Java string per symbol identity, up to the IDENTITY_CACHE option; because
         * there is one instance per name, identity also means the same name.
         */
        @Specialization(guards = "symbol == cachedSymbol", limit = "getLimit()")
        public static String asString(RubySymbol symbol,
                @Cached("symbol") RubySymbol cachedSymbol,
                @Cached("symbol.getString()") String cachedString) {
            return cachedString;
        }
        /**
         * Once the cache limit is passed, this case replaces the cached ones and reads the string
         * directly.
         */
        @Specialization(replaces = "asString")
        public static String uncachedAsString(RubySymbol symbol) {
            return symbol.getString();
        }
        public static int getLimit() {
            return RubyLanguage.getCurrentLanguage().options.IDENTITY_CACHE;
        }
}

}

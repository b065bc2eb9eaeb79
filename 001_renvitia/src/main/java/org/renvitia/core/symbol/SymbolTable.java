/*
 * Interns symbols so that each distinct name has exactly one RubySymbol. A rope-keyed map is the
 * authority, and a String-keyed map is a shortcut for Java string lookups. Creation is
 * double-checked under the table's lock, which also hands out ids from a counter.
 */
package org.renvitia.core.symbol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;

/**
 * The symbols of the language, one per name, shared by all contexts.
 */
public final class SymbolTable {

    /**
     * Filled only when the rope path creates a symbol. putIfAbsent keeps the first symbol for a
     * string, so if two ropes decode to the same string, the one that came first wins here.
     */
    private final Map<String, RubySymbol> stringToSymbol = new ConcurrentHashMap<>();
    private final Map<Rope, RubySymbol> ropeToSymbol = new ConcurrentHashMap<>();
    /**
     * Ids start at 1 and are taken only inside the lock, so every symbol gets a distinct id.
     */
    private final AtomicLong nextId = new AtomicLong(1);

    @TruffleBoundary
    public RubySymbol getSymbol(String string) {
        final RubySymbol symbol = stringToSymbol.get(string);
        if (symbol != null) {
            return symbol;
        }
        // On a miss the string is encoded as UTF-8. An ASCII-only string is then normalized to
        // US-ASCII, so "foo" yields the same symbol as a US-ASCII "foo" rope.
        return getSymbol(RopeOperations.encodeRope(string, UTF8Encoding.INSTANCE));
    }

    /**
     * The symbol of the name: one for the same characters, as an ASCII-only name is US-ASCII whatever the
     * (ASCII-compatible) encoding it comes in.
     */
    @TruffleBoundary
    public RubySymbol getSymbol(Rope name) {
        final Rope rope = name.encoding != USASCIIEncoding.INSTANCE && name.encoding.isAsciiCompatible() &&
                name.isAsciiOnly() ? name.withEncoding(USASCIIEncoding.INSTANCE, CodeRange.CR_7BIT) : name;
        final RubySymbol existing = ropeToSymbol.get(rope);
        if (existing != null) {
            return existing;
        }
        // The string is decoded before the lock, so a thread that loses the race may decode for
        // nothing; only the check under the lock decides who creates the symbol.
        final String string = RopeOperations.decodeRope(rope);
        synchronized (this) {
            // Another thread may have created the symbol after the unlocked get. Without this
            // second check, one name could end up with two symbols and two ids.
            final RubySymbol again = ropeToSymbol.get(rope);
            if (again != null) {
                return again;
            }
            final RubySymbol symbol = new RubySymbol(string, rope, nextId.getAndIncrement());
            ropeToSymbol.put(rope, symbol);
            stringToSymbol.putIfAbsent(string, symbol);
            return symbol;
        }
    }

    @TruffleBoundary
    public Collection<RubySymbol> allSymbols() {
        // Returns a copy, so callers can iterate while other threads add symbols.
        return new ArrayList<>(ropeToSymbol.values());
    }

}

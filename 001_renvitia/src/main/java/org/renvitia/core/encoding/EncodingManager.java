/*
 * Keeps one manager per context in a static weak map; get() makes it lazily and dispose() removes
 * it. The constructor walks the jcodings encoding table and defines a RubyEncoding for each usable
 * entry. It then maps jcodings aliases onto those encodings, picks the locale encoding from the
 * JVM default charset, and installs the locale, external and filesystem aliases. defineEncoding
 * gives each new jcodings encoding the next list position as its index. Names and aliases are
 * looked up lowercased in LOOKUP, while aliasToName keeps each alias as spelled and maps it to the
 * canonical name. defineEncoding reads the Encoding class from the context's core library, so a
 * manager can only be made once that library exists.
 */
package org.renvitia.core.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import org.jcodings.Encoding;
import org.jcodings.EncodingDB;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;
import org.jcodings.util.CaseInsensitiveBytesHash;

import org.renvitia.RubyContext;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.StringOperations;

/**
 * The Encoding objects of a context, by jcodings encoding, by index and by name, and the default encodings.
 */
public final class EncodingManager {

    /**
     * WeakHashMap is not thread-safe, so get() and dispose() synchronize on the map itself.
     */
    private static final Map<RubyContext, EncodingManager> MANAGERS = new WeakHashMap<>();

    private final RubyContext context;
    /**
     * An encoding's index is its position in this list; entries are only ever appended, so indexes
     * never shift.
     */
    private final List<RubyEncoding> ENCODING_LIST_BY_ENCODING_INDEX = new ArrayList<>();
    /**
     * Holds at most one RubyEncoding per jcodings Encoding; defineEncoding checks it first, so a
     * second name for the same encoding reuses the object.
     */
    private final Map<Encoding, RubyEncoding> byEncoding = new ConcurrentHashMap<>();
    /**
     * Keys are lowercased names and aliases, which makes lookup case-insensitive, e.g. "utf-8" and
     * "UTF-8" find the same entry.
     */
    private final Map<String, RubyEncoding> LOOKUP = new ConcurrentHashMap<>();
    /**
     * Keys keep the spelling they were registered with; values are the canonical encoding names.
     */
    private final Map<String, String> aliasToName = new ConcurrentHashMap<>();

    private Encoding defaultExternalEncoding;
    private Encoding defaultInternalEncoding;
    private final Encoding localeEncoding;

    /**
     * The manager of the context, made on first use.
     */
    @TruffleBoundary
    public static EncodingManager get(RubyContext context) {
        // The lookup and the put are made under one lock, so two threads asking for the same
        // context cannot each make a manager.
        synchronized (MANAGERS) {
            EncodingManager manager = MANAGERS.get(context);
            if (manager == null) {
                manager = new EncodingManager(context);
                MANAGERS.put(context, manager);
            }
            return manager;
        }
    }

    /**
     * Forgets the manager of a context that is disposed: the manager holds its context, so the weak
     * entry would never clear.
     */
    @TruffleBoundary
    public static void dispose(RubyContext context) {
        synchronized (MANAGERS) {
            MANAGERS.remove(context);
        }
    }

    private EncodingManager(RubyContext context) {
        this.context = context;
        final CaseInsensitiveBytesHash.CaseInsensitiveBytesHashEntryIterator hei = EncodingDB.getEncodings()
                .entryIterator();
        while (hei.hasNext()) {
            final CaseInsensitiveBytesHash.CaseInsensitiveBytesHashEntry<EncodingDB.Entry> e = hei.next();
            final EncodingDB.Entry encodingEntry = e.value;
            // The name bytes are the slice from p to end of the entry's array, decoded as
            // ISO-8859-1, one char per byte.
            final String name = new String(e.bytes, e.p, e.end - e.p, StandardCharsets.ISO_8859_1);
            if (encodingEntry.isDummy() && !name.equals("UTF-16") && !name.equals("UTF-32") &&
                    !name.startsWith("UTF-7") && !name.equals("CP65001") && !name.equals("ISO-2022-JP")) {
                // jcodings holds many dummy entries; Ruby has only these few.
                continue;
            }
            final Encoding encoding;
            // An entry whose encoding cannot be loaded throws a RuntimeException; it is skipped so
            // the rest of the table is still defined.
            try {
                encoding = encodingEntry.getEncoding();
            } catch (RuntimeException ex) {
                continue;
            }
            defineEncoding(encoding, name);
        }
        final CaseInsensitiveBytesHash.CaseInsensitiveBytesHashEntryIterator ahei = EncodingDB.getAliases()
                .entryIterator();
        while (ahei.hasNext()) {
            final CaseInsensitiveBytesHash.CaseInsensitiveBytesHashEntry<EncodingDB.Entry> e = ahei.next();
            final String alias = new String(e.bytes, e.p, e.end - e.p, StandardCharsets.ISO_8859_1);
            final Encoding encoding;
            try {
                encoding = e.value.getEncoding();
            } catch (RuntimeException ex) {
                continue;
            }
            // Aliases of encodings skipped above have no RubyEncoding and are left out of both
            // maps.
            final RubyEncoding rubyEncoding = byEncoding.get(encoding);
            if (rubyEncoding != null) {
                LOOKUP.put(alias.toLowerCase(Locale.ENGLISH), rubyEncoding);
                aliasToName.put(alias, rubyEncoding.encoding.toString());
            }
        }
        // This must run after the alias loop, because findLocaleEncoding looks the charset name up
        // in LOOKUP, aliases included.
        localeEncoding = findLocaleEncoding();
        defaultExternalEncoding = localeEncoding;
        // A null internal encoding means none is set, so no "internal" alias exists yet.
        defaultInternalEncoding = null;
        addAlias("locale", localeEncoding);
        addAlias("external", defaultExternalEncoding);
        addAlias("filesystem", defaultExternalEncoding);
    }

    private void addAlias(String alias, Encoding encoding) {
        // Does nothing when the encoding has no RubyEncoding, so the alias keeps any earlier
        // target.
        final RubyEncoding rubyEncoding = byEncoding.get(encoding);
        if (rubyEncoding != null) {
            LOOKUP.put(alias, rubyEncoding);
            aliasToName.put(alias, rubyEncoding.encoding.toString());
        }
    }

    private Encoding findLocaleEncoding() {
        final Charset charset = Charset.defaultCharset();
        // The JVM charset name is lowercased and looked up; a charset with no known encoding, or
        // one that resolves to US-ASCII, gives UTF-8 instead.
        final RubyEncoding found = LOOKUP.get(charset.name().toLowerCase(Locale.ENGLISH));
        if (found == null || found.encoding == USASCIIEncoding.INSTANCE) {
            return UTF8Encoding.INSTANCE;
        }
        return found.encoding;
    }

    @TruffleBoundary
    private synchronized RubyEncoding defineEncoding(Encoding encoding, String name) {
        final RubyEncoding existing = byEncoding.get(encoding);
        if (existing != null) {
            // A known encoding under another name only gains a lookup key; it keeps its object and
            // index.
            LOOKUP.put(name.toLowerCase(Locale.ENGLISH), existing);
            return existing;
        }
        final RubyEncoding rubyEncoding = new RubyEncoding(
                context.getCoreLibrary().encodingClass,
                context.getCoreLibrary().encodingClass.instanceShape,
                encoding,
                StringOperations.createFrozenString(context,
                        RopeOperations.encodeAscii(encoding.toString(), USASCIIEncoding.INSTANCE)),
                ENCODING_LIST_BY_ENCODING_INDEX.size());
        ENCODING_LIST_BY_ENCODING_INDEX.add(rubyEncoding);
        byEncoding.put(encoding, rubyEncoding);
        LOOKUP.put(name.toLowerCase(Locale.ENGLISH), rubyEncoding);
        return rubyEncoding;
    }

    /**
     * Encoding#replicate and Encoding::DummyEncoding: a new encoding object under a new name.
     */
    @TruffleBoundary
    public synchronized RubyEncoding replicateEncoding(Encoding encoding, String name) {
        // A name already taken, in any case, gives null and registers nothing.
        if (LOOKUP.containsKey(name.toLowerCase(Locale.ENGLISH))) {
            return null;
        }
        // The copy is registered in jcodings' encoding table under the new name and then fetched
        // back by its exact bytes to get its Encoding.
        EncodingDB.replicate(name, encoding.toString());
        final EncodingDB.Entry entry = EncodingDB.getEncodings().get(name.getBytes(StandardCharsets.ISO_8859_1));
        return defineEncoding(entry.getEncoding(), name);
    }

    @TruffleBoundary
    public synchronized RubyEncoding createDummyEncoding(String name) {
        if (LOOKUP.containsKey(name.toLowerCase(Locale.ENGLISH))) {
            return null;
        }
        // Same rule as replicateEncoding: null for a taken name, else a new dummy entry in
        // jcodings defined under that name.
        final EncodingDB.Entry entry = EncodingDB.dummy(name.getBytes(StandardCharsets.ISO_8859_1));
        return defineEncoding(entry.getEncoding(), name);
    }

    @TruffleBoundary
    public RubyEncoding getRubyEncoding(Encoding encoding) {
        // An encoding not seen before is defined on demand under its own jcodings name.
        final RubyEncoding rubyEncoding = byEncoding.get(encoding);
        if (rubyEncoding != null) {
            return rubyEncoding;
        }
        return defineEncoding(encoding, encoding.toString());
    }

    /**
     * The Encoding of the name or alias, any case, or null.
     */
    @TruffleBoundary
    public RubyEncoding getRubyEncoding(String name) {
        return LOOKUP.get(name.toLowerCase(Locale.ENGLISH));
    }

    @TruffleBoundary
    public RubyEncoding getRubyEncoding(int index) {
        // An index out of range gives null instead of an exception.
        if (index < 0 || index >= ENCODING_LIST_BY_ENCODING_INDEX.size()) {
            return null;
        }
        return ENCODING_LIST_BY_ENCODING_INDEX.get(index);
    }

    @TruffleBoundary
    public RubyEncoding[] getEncodingList() {
        // A copy taken now; encodings defined later do not appear in it.
        return ENCODING_LIST_BY_ENCODING_INDEX.toArray(new RubyEncoding[0]);
    }

    @TruffleBoundary
    public Map<String, String> getAliases() {
        // The live map: later alias changes are visible through it.
        return aliasToName;
    }

    public Encoding getLocaleEncoding() {
        return localeEncoding;
    }

    public Encoding getDefaultExternalEncoding() {
        return defaultExternalEncoding;
    }

    public void setDefaultExternalEncoding(Encoding encoding) {
        this.defaultExternalEncoding = encoding;
        // External and filesystem move together, while locale stays at the value fixed at
        // construction.
        addAlias("external", encoding);
        addAlias("filesystem", encoding);
    }

    public Encoding getDefaultInternalEncoding() {
        return defaultInternalEncoding;
    }

    public void setDefaultInternalEncoding(Encoding encoding) {
        this.defaultInternalEncoding = encoding;
        // Null clears the internal encoding and removes its alias, so looking up "internal" then
        // gives null.
        if (encoding == null) {
            LOOKUP.remove("internal");
            aliasToName.remove("internal");
        } else {
            addAlias("internal", encoding);
        }
    }

}

/*
 * Chooses by a key's type and frozen state which object a hash stores as the key. Only an unfrozen
 * String in a hash that does not compare by identity is replaced. The stored key is then a frozen
 * copy that later changes to the caller's String cannot alter, and every other key comes back as
 * given.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.library.RubyLibrary;

/**
 * A key as a hash keeps it: a String that is not frozen is stored as a frozen copy, unless the hash
 * compares by identity.
 */
public abstract class FreezeHashKeyIfNeededNode extends RubyContextNode {

    public static FreezeHashKeyIfNeededNode create() {
        return FreezeHashKeyIfNeededNodeGen.create();
    }

    public abstract Object executeFreezeIfNeeded(Object key, boolean compareByIdentity);

    @Specialization(guards = "rubyLibrary.isFrozen(string)", limit = "getRubyLibraryCacheLimit()")
    protected Object alreadyFrozen(RubyString string, boolean compareByIdentity,
            @CachedLibrary("string") RubyLibrary rubyLibrary) {
        return string;
    }

    /**
     * The copy is made from the same rope, so its bytes match the original.
     */
    @Specialization(guards = { "!rubyLibrary.isFrozen(string)", "!compareByIdentity" },
            limit = "getRubyLibraryCacheLimit()")
    protected Object dupAndFreeze(RubyString string, boolean compareByIdentity,
            @CachedLibrary("string") RubyLibrary rubyLibrary,
            @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibraryObject) {
        return StringOperations.createFrozenString(getContext(), string.rope);
    }

    /**
     * An identity hash keeps the very object, since a copy would not be identical to the key used
     * in later lookups.
     */
    @Specialization(guards = { "!rubyLibrary.isFrozen(string)", "compareByIdentity" },
            limit = "getRubyLibraryCacheLimit()")
    protected Object compareByIdentity(RubyString string, boolean compareByIdentity,
            @CachedLibrary("string") RubyLibrary rubyLibrary) {
        return string;
    }

    /**
     * Anything that is not a RubyString passes through unchanged, whatever compareByIdentity is.
     */
    @Specialization(guards = "!isRubyString(object)")
    protected Object passThrough(Object object, boolean compareByIdentity) {
        return object;
    }

    protected static boolean isRubyString(Object object) {
        return RubyGuards.isRubyString(object);
    }

    protected int getRubyLibraryCacheLimit() {
        // Taken from the language options; it is the limit of the RubyLibrary caches in the
        // specializations above.
        return getLanguage().options.RUBY_LIBRARY_CACHE;
    }

}

/*
 * Maps each global name, with its $, to a GlobalVariableStorage and creates the storage on first
 * access. An alias makes two names share one storage object, so reads and writes through either
 * name meet. initialize seeds defaults and standard aliases.
 */
package org.renvitia.language.globals;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.jcodings.specific.USASCIIEncoding;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.StringOperations;

/**
 * The global variables of a context, by name with the $.
 */
public final class GlobalVariables {

    private final RubyLanguage language;
    private final ConcurrentMap<String, GlobalVariableStorage> variables = new ConcurrentHashMap<>();

    public GlobalVariables(RubyLanguage language) {
        this.language = language;
    }

    public void initialize(RubyContext context) {
        alias("$PROGRAM_NAME", "$0");
        getStorage("$VERBOSE").setValue(false);
        alias("$-v", "$VERBOSE");
        alias("$-w", "$VERBOSE");
        getStorage("$DEBUG").setValue(false);
        alias("$-d", "$DEBUG");
        alias("$>", "$stdout");
        // `$/` starts as a frozen US-ASCII newline string.
        getStorage("$/").setValue(StringOperations.createFrozenString(context,
                RopeOperations.encodeAscii("\n", USASCIIEncoding.INSTANCE)));
        alias("$-0", "$/");
        // `$$` holds the current process id.
        getStorage("$$").setValue(ProcessHandle.current().pid());
    }

    @TruffleBoundary
    public GlobalVariableStorage getStorage(String name) {
        // computeIfAbsent makes concurrent first lookups of one name share a single storage.
        return variables.computeIfAbsent(name, n -> new GlobalVariableStorage());
    }

    /**
     * `alias $newName $oldName`: both names share the storage of the old one from now on.
     */
    @TruffleBoundary
    public void alias(String newName, String oldName) {
        // Invalidates the language-wide never-aliased assumption for the new name first, so code
        // that cached it re-checks.
        language.getGlobalVariableNeverAliasedAssumption(language.getGlobalVariableIndex(newName)).invalidate();
        final GlobalVariableStorage storage = getStorage(oldName);
        final GlobalVariableStorage previous = variables.put(newName, storage);
        // The displaced storage is invalidated so its holders look the name up again; re-aliasing
        // to the same storage skips this.
        if (previous != null && previous != storage) {
            previous.invalidate();
        }
    }

    @TruffleBoundary
    public Collection<String> keys() {
        return variables.keySet();
    }

}

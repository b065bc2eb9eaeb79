/*
 * Takes the keyword Hash from KeywordArguments, looks up the parameter's symbol, and otherwise
 * runs the default node in the current frame or raises. The default runs only when the key is
 * absent.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.hash.HashOperations;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;

/**
 * A keyword parameter `name:` or `name: default`: the value the call gave for it, else the default; a
 * required one raises ArgumentError when missing. (ReadKeywordArgumentNodeGen is of a later framework
 * version; this node does its work.)
 */
public class ReadKeywordArgumentNode extends RubyContextSourceNode {

    private final RubySymbol name;
    /**
     * Passed to KeywordArguments to decide whether a trailing Hash is keywords or a positional
     * argument.
     */
    private final int requiredPositional;
    /**
     * null for a required keyword.
     */
    @Child private RubyNode defaultValue;
    /**
     * All required keywords of the method, named together when missing.
     */
    private final RubySymbol[] requiredKeywords;

    public ReadKeywordArgumentNode(RubySymbol name, int requiredPositional, RubyNode defaultValue,
            RubySymbol[] requiredKeywords) {
        this.name = name;
        this.requiredPositional = requiredPositional;
        this.defaultValue = defaultValue;
        this.requiredKeywords = requiredKeywords;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyHash hash = KeywordArguments.getKeywordHash(frame, requiredPositional);
        final Object value = hash == null ? null : lookup(hash);
        // A null lookup result means the key is absent. A key given as nil yields the non-null nil
        // object, so it returns nil rather than the default.
        if (value != null) {
            return value;
        } else if (defaultValue == null) {
            throw new RaiseException(getContext(), coreExceptions().argumentError(missingMessage(hash), this));
        }
        return defaultValue.execute(frame);
    }

    @TruffleBoundary
    private String missingMessage(RubyHash hash) {
        // Lists every missing required keyword, not just this one. With a: and b: required and
        // only b: given, the message is "missing keyword: :a"; with neither given, it is "missing
        // keywords: :a, :b".
        final StringBuilder names = new StringBuilder();
        int missing = 0;
        for (RubySymbol keyword : requiredKeywords) {
            // A null hash means no keywords were given, so every required keyword is missing.
            if (hash == null || HashOperations.get(getContext(), hash, keyword) == null) {
                names.append(missing++ == 0 ? ":" : ", :").append(keyword.getString());
            }
        }
        return (missing == 1 ? "missing keyword: " : "missing keywords: ") + names;
    }

    @TruffleBoundary
    private Object lookup(RubyHash hash) {
        return HashOperations.get(getContext(), hash, name);
    }

}

/*
 * Builds the **rest Hash on every execution from the trailing keyword Hash that KeywordArguments
 * picks. It copies each entry whose key is not one of the declared keywords.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.core.hash.HashOperations;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.language.RubyContextSourceNode;

/**
 * `**rest`: a new Hash of the keyword arguments that no keyword parameter takes.
 */
public final class ReadKeywordRestArgumentNode extends RubyContextSourceNode {

    private final Object[] keywords;
    private final int requiredPositional;

    public ReadKeywordRestArgumentNode(Object[] keywords, int requiredPositional) {
        this.keywords = keywords;
        this.requiredPositional = requiredPositional;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return rest(getContext(), KeywordArguments.getKeywordHash(frame, requiredPositional));
    }

    @TruffleBoundary
    private RubyHash rest(RubyContext context, RubyHash hash) {
        // Always a new Hash, even when no keywords were given, so the result is an empty Hash
        // rather than nil and is never the caller's Hash.
        final RubyHash rest = HashOperations.newEmptyHash(context);
        if (hash != null) {
            for (Object[] entry : HashOperations.entries(hash)) {
                if (!isKeyword(entry[0])) {
                    HashOperations.set(context, rest, entry[0], entry[1]);
                }
            }
        }
        return rest;
    }

    private boolean isKeyword(Object key) {
        // Uses the same identity match as CheckKeywordArgumentsNode. With keywords [:a], {a: 1, b:
        // 2} yields {b: 2}.
        for (Object keyword : keywords) {
            if (keyword == key) {
                return true;
            }
        }
        return false;
    }

}

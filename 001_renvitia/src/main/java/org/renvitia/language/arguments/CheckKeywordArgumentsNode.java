/*
 * Takes the trailing keyword Hash from KeywordArguments and compares each key by identity with the
 * declared keyword list. It raises one ArgumentError naming every unknown key, or fails on the
 * first key when the list is empty.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.hash.HashOperations;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.control.RaiseException;

/**
 * Raises ArgumentError for a keyword argument that a method without `**rest` has no parameter for; a
 * method with `**nil` has none at all.
 */
public final class CheckKeywordArgumentsNode extends RubyContextSourceNode {

    private final Object[] keywords;
    private final int requiredPositional;

    public CheckKeywordArgumentsNode(Object[] keywords, int requiredPositional) {
        this.keywords = keywords;
        this.requiredPositional = requiredPositional;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // null when no trailing Hash counts as keywords, in which case there is nothing to check.
        final RubyHash hash = KeywordArguments.getKeywordHash(frame, requiredPositional);
        if (hash != null) {
            check(hash);
        }
        return nil;
    }

    @TruffleBoundary
    private void check(RubyHash hash) {
        final StringBuilder unknown = new StringBuilder();
        int count = 0;
        for (Object[] entry : HashOperations.entries(hash)) {
            boolean known = false;
            for (Object keyword : keywords) {
                // Keys match only when they are the very same object as a declared keyword, so an
                // equal but distinct key counts as unknown.
                known |= keyword == entry[0];
            }
            if (!known) {
                // With no declared keywords, the first unknown key raises at once and the rest are
                // not collected.
                if (keywords.length == 0) {
                    throw new RaiseException(getContext(), coreExceptions().argumentError("no keywords accepted", this));
                }
                final Object key = entry[0];
                // Symbol keys print as :name and any other key through String.valueOf, joined with
                // ", ". For example, unknown :a and :b give ":a, :b".
                unknown.append(count++ == 0 ? "" : ", ").append(key instanceof RubySymbol
                        ? ":" + ((RubySymbol) key).getString()
                        : String.valueOf(key));
            }
        }
        // One unknown key uses the dedicated unknown-keyword error, while two or more give
        // "unknown keywords: :a, :b".
        if (count == 1) {
            throw new RaiseException(getContext(), coreExceptions().argumentErrorUnknownKeyword(unknown, this));
        } else if (count > 1) {
            throw new RaiseException(getContext(),
                    coreExceptions().argumentError("unknown keywords: " + unknown, this));
        }
    }

}

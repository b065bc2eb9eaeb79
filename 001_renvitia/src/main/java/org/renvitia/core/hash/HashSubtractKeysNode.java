/*
 * Evaluates its child to a hash and builds a second, new hash holding the entries whose keys are
 * not excluded, in the original's order, through HashOperations.set. The source hash is only read.
 * The new hash keeps the nil default value and nil default proc it was created with.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * A new hash of the entries of a hash whose keys are none of the excluded symbols: the rest of a
 * hash pattern such as {@code in {a:, **rest}}.
 */
@NodeChild(value = "hashNode", type = RubyNode.class)
public abstract class HashSubtractKeysNode extends RubyContextSourceNode {

    private final RubySymbol[] excludedKeys;

    public HashSubtractKeysNode(RubySymbol[] excludedKeys) {
        this.excludedKeys = excludedKeys;
    }

    public static HashSubtractKeysNode create(RubySymbol[] excludedKeys, RubyNode hashNode) {
        return HashSubtractKeysNodeGen.create(excludedKeys, hashNode);
    }

    abstract RubyNode getHashNode();

    @TruffleBoundary
    @Specialization
    protected RubyHash remainingKeys(RubyHash hash) {
        final RubyHash remaining = HashOperations.newEmptyHash(getContext());
        // The flag is set before any entry is added, so the new hash hashes and compares keys the
        // same way the source did.
        remaining.compareByIdentity = hash.compareByIdentity;
        for (Object[] entry : HashOperations.entries(hash)) {
            if (!isExcluded(entry[0])) {
                HashOperations.set(getContext(), remaining, entry[0], entry[1]);
            }
        }
        return remaining;
    }

    /**
     * A key is excluded only when it is the very same object as one of the symbols; a key that is
     * merely eql? to one of them stays.
     */
    private boolean isExcluded(Object key) {
        for (RubySymbol excludedKey : excludedKeys) {
            if (excludedKey == key) {
                return true;
            }
        }
        return false;
    }

}

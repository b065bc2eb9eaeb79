/*
 * Decides whether two keys are equal for hash lookups, by one of two paths chosen on each call.
 * Each path has a child node that is made on first use. The AssumingEqualHashes variant passes
 * zero for both hashes, so only the second test decides.
 */
package org.renvitia.core.hash;

import org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode;
import org.renvitia.core.kernel.KernelNodes.SameOrEqlNode;
import org.renvitia.core.kernel.KernelNodesFactory;
import org.renvitia.language.RubyBaseNode;

/**
 * Whether two keys of a hash are the same key: for a hash that compares by identity, identical keys;
 * otherwise keys of equal hashes of which the first is eql? to the second.
 *
 * <p>Its generated class (CompareHashKeysNodeGen, an inlined node) is of a later framework version and
 * is not built: this node makes its children itself.
 */
public final class CompareHashKeysNode extends RubyBaseNode {

    @Child private ReferenceEqualNode referenceEqualNode;
    @Child private SameOrEqlNode sameOrEqlNode;

    public static CompareHashKeysNode create() {
        return new CompareHashKeysNode();
    }

    public boolean execute(boolean compareByIdentity, Object key, int hashed, Object otherKey, int otherHashed) {
        // With identity the hashes are ignored; otherwise, unequal hashes give false before the
        // slower eql? check runs.
        if (compareByIdentity) {
            return referenceEqual(key, otherKey);
        } else {
            return hashed == otherHashed && sameOrEql(key, otherKey);
        }
    }

    private boolean referenceEqual(Object a, Object b) {
        if (referenceEqualNode == null) {
            // Creating the child changes the tree, so compiled code is invalidated and the rest
            // runs in the interpreter; insert adopts the new node as a child.
            transferToInterpreterAndInvalidate();
            referenceEqualNode = insert(ReferenceEqualNode.create());
        }
        return referenceEqualNode.executeReferenceEqual(a, b);
    }

    private boolean sameOrEql(Object a, Object b) {
        if (sameOrEqlNode == null) {
            transferToInterpreterAndInvalidate();
            // The factory gets null for its argument child, since the two keys are passed straight
            // to executeSameOrEql.
            sameOrEqlNode = insert(KernelNodesFactory.SameOrEqlNodeFactory.create(null));
        }
        return sameOrEqlNode.executeSameOrEql(a, b);
    }

    /**
     * The comparison for keys already known to have equal hashes.
     */
    public static final class AssumingEqualHashes extends RubyBaseNode {

        @Child private CompareHashKeysNode compareHashKeysNode = CompareHashKeysNode.create();

        public static AssumingEqualHashes create() {
            return new AssumingEqualHashes();
        }

        public boolean execute(boolean compareByIdentity, Object key, Object otherKey) {
            // Zero for both hashes makes the hash test always pass, leaving the answer to identity
            // or eql?.
            return compareHashKeysNode.execute(compareByIdentity, key, 0, otherKey, 0);
        }

    }

}

/*
 * Registers the methods of the Truffle::Digest module with a CoreMethodNodeManager. Each node
 * factory is named by a fully qualified class-name string rather than a class reference. Every
 * entry passes the same flags, visibility and Split.HEURISTIC, and entries differ only in the
 * factory, the first integer count and the method name. Only core methods are added here, and
 * setupPrimitives adds none.
 */
package org.renvitia.stdlib.digest;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class DigestNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The five hash entries, md5, sha1, sha256, sha384 and sha512, all pass 0 as their first
        // count, unlike the operations further down.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.digest.DigestNodesFactory$MD5NodeFactory",
                "Truffle::Digest", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0,0, false, null,
                "md5");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.digest.DigestNodesFactory$SHA1NodeFactory",
                "Truffle::Digest", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0,0, false, null,
                "sha1");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.digest.DigestNodesFactory$SHA256NodeFactory",
                "Truffle::Digest", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0,0, false, null,
                "sha256");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.digest.DigestNodesFactory$SHA384NodeFactory",
                "Truffle::Digest", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0,0, false, null,
                "sha384");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.digest.DigestNodesFactory$SHA512NodeFactory",
                "Truffle::Digest", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0,0, false, null,
                "sha512");
        // update is the only digest entry with 2 as its first count; reset, digest, digest_length
        // and bubblebabble each pass 1.
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.digest.DigestNodesFactory$UpdateNodeFactory",
                "Truffle::Digest", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 2,0, false, null,
                "update");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.digest.DigestNodesFactory$ResetNodeFactory",
                "Truffle::Digest", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1,0, false, null,
                "reset");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.digest.DigestNodesFactory$DigestNodeFactory",
                "Truffle::Digest", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1,0, false, null,
                "digest");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.digest.DigestNodesFactory$DigestLengthNodeFactory",
                "Truffle::Digest", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1,0, false, null,
                "digest_length");
        coreMethodManager.addLazyCoreMethod(
                "org.renvitia.stdlib.digest.DigestNodesFactory$BubbleBabbleNodeFactory",
                "Truffle::Digest", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 1,0, false, null,
                "bubblebabble");
    }

    /**
     * Registers nothing, so every digest method comes from setup above.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }

}

/*
 * Node forms of HashOperations.hashKey and castHashResult, for use in compiled code. ToHash
 * chooses by the compareByIdentity flag between ToHashByHashCode, which answers core values
 * directly and calls hash on the rest, and ToHashByIdentity, which uses the object id. Both pass
 * any Ruby answer through HashCastResultNode. Each case calls the same HashOperations helper as
 * the Java path, so a key hashed by a node and by HashOperations gets the same int, and either
 * side can find entries the other wrote.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.basicobject.BasicObjectNodes.ObjectIDNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.symbol.SymbolNodes;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The hashes of the keys of a Hash, as ints. They agree with HashOperations.hashKey.
 */
public abstract class HashingNodes {

    /**
     * The hash of a key in a hash that compares by the hash method, or by identity.
     */
    public abstract static class ToHash extends RubyContextNode {

        public static ToHash create() {
            return HashingNodesFactory.ToHashNodeGen.create();
        }

        public abstract int execute(Object hash, boolean compareByIdentity);

        /**
         * The flag is a runtime argument, so a call site that sees hashes of both kinds can hold
         * both specializations at once.
         */
        @Specialization(guards = "!compareByIdentity")
        protected int hash(Object key, boolean compareByIdentity,
                @Cached ToHashByHashCode hashByHashCodeNode) {
            return hashByHashCodeNode.execute(key);
        }

        @Specialization(guards = "compareByIdentity")
        protected int hashCompareByIdentity(Object key, boolean compareByIdentity,
                @Cached ToHashByIdentity hashByIdentityNode) {
            return hashByIdentityNode.execute(key);
        }

    }

    /**
     * The hash of a value by its hash method, which values of the core classes answer here directly.
     */
    public abstract static class ToHashByHashCode extends RubyContextNode {

        @Child private DispatchNode hashCallNode;
        @Child private HashCastResultNode hashCastResultNode;

        public static ToHashByHashCode create() {
            return HashingNodesFactory.ToHashByHashCodeNodeGen.create();
        }

        public abstract int execute(Object hashed);

        @Specialization
        protected int hashBoolean(boolean value,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            return HashOperations.hashBoolean(value);
        }

        /**
         * An int is widened and hashed as a long, so 1 held as an int and 1 held as a long hash
         * alike, matching keysEqual, which treats them as one key.
         */
        @Specialization
        protected int hashInt(int value,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            return HashOperations.hashLong(value);
        }

        @Specialization
        protected int hashLong(long value,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            return HashOperations.hashLong(value);
        }

        @Specialization
        protected int hashDouble(double value,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            return HashOperations.hashDouble(value);
        }

        @Specialization
        protected int hashBignum(RubyBignum value,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            return HashOperations.hashBignum(value);
        }

        /**
         * The result of the string hash node, like that of the symbol hash node below, is folded
         * to an int by hashLong.
         */
        @Specialization
        protected int hashString(RubyString value,
                @Cached StringNodes.HashNode stringHashNode) {
            return HashOperations.hashLong(stringHashNode.execute(value));
        }

        @Specialization
        protected int hashSymbol(RubySymbol value,
                @Cached SymbolNodes.HashNode symbolHashNode) {
            return HashOperations.hashLong(symbolHashNode.execute(value));
        }

        /**
         * The dispatch and cast children are created on first use.
         * transferToInterpreterAndInvalidate runs first, so compiled code built without a child is
         * discarded before the tree changes. A non-Integer answer from hash ends in castOther and
         * raises a TypeError.
         */
        @Fallback
        protected int hash(Object value) {
            if (hashCallNode == null) {
                transferToInterpreterAndInvalidate();
                hashCallNode = insert(DispatchNode.create());
            }
            if (hashCastResultNode == null) {
                transferToInterpreterAndInvalidate();
                hashCastResultNode = insert(HashCastResultNode.create());
            }
            return hashCastResultNode.execute(hashCallNode.call(value, "hash"));
        }

    }

    /**
     * The hash of a value by its identity: of its object id.
     */
    public abstract static class ToHashByIdentity extends RubyContextNode {

        public abstract int execute(Object hashed);

        /**
         * The object id goes through the same cast as a hash answer, as in the identity branch of
         * HashOperations.hashKey.
         */
        @Specialization
        protected int toHashByIdentity(Object value,
                @Cached ObjectIDNode objectIDNode,
                @Cached HashCastResultNode hashCastResultNode) {
            return hashCastResultNode.execute(objectIDNode.execute(value));
        }

    }

    /**
     * The int of what a hash method answered.
     */
    public abstract static class HashCastResultNode extends RubyContextNode {

        public static HashCastResultNode create() {
            return HashingNodesFactory.HashCastResultNodeGen.create();
        }

        public abstract int execute(Object result);

        /**
         * These cases agree with HashOperations.castHashResult: an int is kept as it is, a long is
         * folded by Long.hashCode, and a bignum is hashed by its value's hash code.
         */
        @Specialization
        protected int castInt(int result) {
            return result;
        }

        @Specialization
        protected int castLong(long result) {
            return HashOperations.hashLong(result);
        }

        @Specialization
        protected int castBignum(RubyBignum result) {
            return HashOperations.hashBignum(result);
        }

        /**
         * Anything else goes to castHashResult, which raises a TypeError.
         */
        @Fallback
        protected int castOther(Object result) {
            return HashOperations.castHashResult(getContext(), result);
        }

    }

}

/*
 * Truffle nodes that turn a Ruby value into an int hash, either from its hash code or from its
 * object identity. ToHashNodeGen reads the compareByIdentity flag and sends the value to a lazily
 * created ToHashByHashCode or ToHashByIdentity child. Each node keeps a bit set in
 * specializationState. execute tries the paths whose bits are set and otherwise calls
 * executeAndSpecialize, which adds a bit, creates any child it needs and runs that path. Bits are
 * only ever ORed in, never cleared, so a node can only widen. getCost reports uninitialized,
 * monomorphic or polymorphic from how many path bits are set.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.basicobject.BasicObjectNodes;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.symbol.SymbolNodes;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(HashingNodes.class)
public final class HashingNodesFactory {

    @GeneratedBy(HashingNodes.ToHash.class)
    public static final class ToHashNodeGen extends HashingNodes.ToHash {

        /**
         * Bit 0 marks the hash-code path as used and bit 1 the identity path. Because the field is
         * compilation-final, compiled code treats it as a constant, so any change to it has to go
         * through transferToInterpreterAndInvalidate first.
         */
        @CompilerDirectives.CompilationFinal
        private volatile int specializationState;
        /**
         * Stays null until the first call with compareByIdentity false. That is why execute checks
         * bit 0 before it touches this child.
         */
        @Node.Child
        private HashingNodes.ToHashByHashCode hashByHashCodeNode_;
        /**
         * Stays null until the first call with compareByIdentity true, and bit 1 guards every use
         * of it.
         */
        @Node.Child
        private HashingNodes.ToHashByIdentity hashByIdentityNode_;

        private ToHashNodeGen() {
        }

        @Override
        public int execute(Object hash, boolean compareByIdentity) {
            int state = specializationState;
            if (state != 0) {
                // The fast path is taken only when the path's bit is already set and the flag asks
                // for that same path. A first call of a new kind, such as true after only false
                // calls, falls through to specialization.
                if ((state & 0b1 /* is-active execute(Object, boolean) hash(Object, boolean, ToHashByHashCode) */) != 0 /* is-active execute(Object, boolean) hash(Object, boolean, ToHashByHashCode) */ && !(compareByIdentity)) {
                    return hash(hash, compareByIdentity, hashByHashCodeNode_);
                }
                if ((state & 0b10 /* is-active execute(Object, boolean) hashCompareByIdentity(Object, boolean, ToHashByIdentity) */) != 0 /* is-active execute(Object, boolean) hashCompareByIdentity(Object, boolean, ToHashByIdentity) */ && (compareByIdentity)) {
                    return hashCompareByIdentity(hash, compareByIdentity, hashByIdentityNode_);
                }
            }
            // This drops back to the interpreter and throws away compiled code that assumed the
            // old state before the state is changed. Without it, compiled code would keep missing
            // the new path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(hash, compareByIdentity);
        }

        /**
         * Runs under the node's lock and reads the state again inside it, so two threads that
         * specialize at once both add their bits instead of losing one.
         */
        private int executeAndSpecialize(Object hash, boolean compareByIdentity) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = specializationState;
                if (!(compareByIdentity)) {
                    // insert adopts the new child into the tree. The volatile state write comes
                    // after the child is assigned, so a thread that sees the new bit also sees the
                    // child.
                    hashByHashCodeNode_ = super.insert((HashingNodes.ToHashByHashCode.create()));
                    state |= 0b1 /* add-active   execute(Object, boolean) hash(Object, boolean, ToHashByHashCode) */;
                    specializationState = state;
                    // The lock is released before hashing runs, so child code never runs while the
                    // lock is held. Clearing hasLock keeps the finally block from unlocking a
                    // second time.
                    lock.unlock();
                    hasLock = false;
                    return hash(hash, compareByIdentity, hashByHashCodeNode_);
                }
                if (compareByIdentity) {
                    hashByIdentityNode_ = super.insert((ToHashByIdentityNodeGen.create()));
                    state |= 0b10 /* add-active   execute(Object, boolean) hashCompareByIdentity(Object, boolean, ToHashByIdentity) */;
                    specializationState = state;
                    lock.unlock();
                    hasLock = false;
                    return hashCompareByIdentity(hash, compareByIdentity, hashByIdentityNode_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, hash, compareByIdentity);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * The node counts as monomorphic when exactly one bit is set. For example, 0b10 & 0b01 is
         * 0, which gives MONOMORPHIC, while 0b11 & 0b10 is 2, which gives POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = specializationState;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * A new node starts with state 0, so its first execute always goes through specialization.
         */
        public static HashingNodes.ToHash create() {
            return new ToHashNodeGen();
        }

    }

    @GeneratedBy(HashingNodes.ToHashByHashCode.class)
    public static final class ToHashByHashCodeNodeGen extends HashingNodes.ToHashByHashCode {

        /**
         * Bits 0 to 7 mark the paths boolean, int, long, double, bignum, string, symbol and
         * generic, in that order. Bits 8 to 10 hold the implicit int type code, bits 11 to 14 the
         * implicit long code and bits 15 and 16 the implicit double code, each as returned by
         * RubyTypesGen.specializeImplicit* when that path was first taken.
         */
        @CompilerDirectives.CompilationFinal
        private volatile int specializationState;
        /**
         * The context reference is looked up on the first specialization that needs a context and
         * kept afterwards. The fast paths read it without a null check because their bits are set
         * only after the lookup.
         */
        @CompilerDirectives.CompilationFinal
        private ContextReference<RubyContext> rubyLanguageContextReference;
        /**
         * Created only when the first RubyString is hashed, together with bit 5.
         */
        @Node.Child
        private StringNodes.HashNode hashStringNode_;
        /**
         * Created only when the first RubySymbol is hashed, together with bit 6.
         */
        @Node.Child
        private SymbolNodes.HashNode hashSymbolNode_;

        private ToHashByHashCodeNodeGen() {
        }

        @Override
        public int execute(Object hashed) {
            int state = specializationState;
            // The checks run in the same order as in executeAndSpecialize, so a value always
            // reaches the path that specialization would have picked for it.
            if ((state & 0b1 /* is-active hash(Object) hashBoolean(boolean, RubyContext) */) != 0 /* is-active hash(Object) hashBoolean(boolean, RubyContext) */ && hashed instanceof Boolean) {
                boolean hashedBoolean = (boolean) ((boolean) hashed);
                ContextReference<RubyContext> rubyLanguageContextReference_ = this.rubyLanguageContextReference;
                RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                return hashBoolean(hashedBoolean, context);
            }
            // The type code stored in bits 8 to 10 is passed to isImplicitInteger and
            // asImplicitInteger along with the value. A value in a representation that has not
            // been recorded yet fails this test and goes on to specialization.
            if ((state & 0b10 /* is-active hash(Object) hashInt(int, RubyContext) */) != 0 /* is-active hash(Object) hashInt(int, RubyContext) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000000) >>> 8, hashed)) {
                int hashedInt = RubyTypesGen.asImplicitInteger((state & 0b11100000000) >>> 8 /* extract-implicit-active   hash(Object) hashInt(int, RubyContext) */, hashed);
                ContextReference<RubyContext> rubyLanguageContextReference_ = this.rubyLanguageContextReference;
                RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                return hashInt(hashedInt, context);
            }
            // The same scheme as the int path, using the long type code from bits 11 to 14.
            if ((state & 0b100 /* is-active hash(Object) hashLong(long, RubyContext) */) != 0 /* is-active hash(Object) hashLong(long, RubyContext) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000000) >>> 11, hashed)) {
                long hashedLong = RubyTypesGen.asImplicitLong((state & 0b111100000000000) >>> 11 /* extract-implicit-active   hash(Object) hashLong(long, RubyContext) */, hashed);
                ContextReference<RubyContext> rubyLanguageContextReference_ = this.rubyLanguageContextReference;
                RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                return hashLong(hashedLong, context);
            }
            // The same scheme again, using the double type code from bits 15 and 16.
            if ((state & 0b1000 /* is-active hash(Object) hashDouble(double, RubyContext) */) != 0 /* is-active hash(Object) hashDouble(double, RubyContext) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000000) >>> 15, hashed)) {
                double hashedDouble = RubyTypesGen.asImplicitDouble((state & 0b11000000000000000) >>> 15 /* extract-implicit-active   hash(Object) hashDouble(double, RubyContext) */, hashed);
                ContextReference<RubyContext> rubyLanguageContextReference_ = this.rubyLanguageContextReference;
                RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                return hashDouble(hashedDouble, context);
            }
            if ((state & 0b10000 /* is-active hash(Object) hashBignum(RubyBignum, RubyContext) */) != 0 /* is-active hash(Object) hashBignum(RubyBignum, RubyContext) */ && hashed instanceof RubyBignum) {
                RubyBignum hashedRubyBignum = (RubyBignum) hashed;
                ContextReference<RubyContext> rubyLanguageContextReference_ = this.rubyLanguageContextReference;
                RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                return hashBignum(hashedRubyBignum, context);
            }
            // Hashing strings is handed to the StringNodes.HashNode child, not to the context.
            if ((state & 0b100000 /* is-active hash(Object) hashString(RubyString, HashNode) */) != 0 /* is-active hash(Object) hashString(RubyString, HashNode) */ && hashed instanceof RubyString) {
                RubyString hashedRubyString = (RubyString) hashed;
                return hashString(hashedRubyString, hashStringNode_);
            }
            if ((state & 0b1000000 /* is-active hash(Object) hashSymbol(RubySymbol, HashNode) */) != 0 /* is-active hash(Object) hashSymbol(RubySymbol, HashNode) */ && hashed instanceof RubySymbol) {
                RubySymbol hashedRubySymbol = (RubySymbol) hashed;
                return hashSymbol(hashedRubySymbol, hashSymbolNode_);
            }
            // The generic hash(Object) runs only when fallbackGuard_ confirms that the value is
            // not one of the typed kinds. A typed value that has no active path yet therefore gets
            // specialized instead of being hashed generically.
            if ((state & 0b10000000 /* is-active hash(Object) hash(Object) */) != 0 /* is-active hash(Object) hash(Object) */ && fallbackGuard_(state, hashed)) {
                return hash(hashed);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(hashed);
        }

        /**
         * Tries boolean, the implicit int, long and double forms, bignum, string and symbol in
         * turn. The first match sets its bit and returns, and anything left over enables the
         * generic path. For example, a RubyString on a fresh node sets 0b100000, and a later
         * Boolean makes it 0b100001, which is polymorphic.
         */
        private int executeAndSpecialize(Object hashed) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = specializationState;
                if (hashed instanceof Boolean) {
                    boolean hashedBoolean = (boolean) hashed;
                    ContextReference<RubyContext> rubyLanguageContextReference_ = this.rubyLanguageContextReference;
                    if (rubyLanguageContextReference_ == null) {
                        // The reference is looked up only once and cached in the field, so later
                        // specializations reuse it.
                        this.rubyLanguageContextReference = rubyLanguageContextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                    state |= 0b1 /* add-active   hash(Object) hashBoolean(boolean, RubyContext) */;
                    specializationState = state;
                    lock.unlock();
                    hasLock = false;
                    return hashBoolean(hashedBoolean, context);
                }
                int hashedIntType;
                // A nonzero result means the value can be read as an int. That code is what gets
                // stored, shifted into bits 8 to 10.
                if ((hashedIntType = RubyTypesGen.specializeImplicitInteger(hashed)) != 0) {
                    int hashedInt = RubyTypesGen.asImplicitInteger(hashedIntType, hashed);
                    ContextReference<RubyContext> rubyLanguageContextReference_ = this.rubyLanguageContextReference;
                    if (rubyLanguageContextReference_ == null) {
                        this.rubyLanguageContextReference = rubyLanguageContextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                    // The code is ORed in rather than assigned, so the int representations
                    // accepted earlier stay accepted. For example, codes 1 and 2 give 3 << 8.
                    state |= hashedIntType << 8 /* set-implicit-active   hash(Object) hashInt(int, RubyContext) */;
                    state |= 0b10 /* add-active   hash(Object) hashInt(int, RubyContext) */;
                    specializationState = state;
                    lock.unlock();
                    hasLock = false;
                    return hashInt(hashedInt, context);
                }
                int hashedLongType;
                if ((hashedLongType = RubyTypesGen.specializeImplicitLong(hashed)) != 0) {
                    long hashedLong = RubyTypesGen.asImplicitLong(hashedLongType, hashed);
                    ContextReference<RubyContext> rubyLanguageContextReference_ = this.rubyLanguageContextReference;
                    if (rubyLanguageContextReference_ == null) {
                        this.rubyLanguageContextReference = rubyLanguageContextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                    // Long type codes go in bits 11 to 14 and build up the same way as the int
                    // codes.
                    state |= hashedLongType << 11 /* set-implicit-active   hash(Object) hashLong(long, RubyContext) */;
                    state |= 0b100 /* add-active   hash(Object) hashLong(long, RubyContext) */;
                    specializationState = state;
                    lock.unlock();
                    hasLock = false;
                    return hashLong(hashedLong, context);
                }
                int hashedDoubleType;
                if ((hashedDoubleType = RubyTypesGen.specializeImplicitDouble(hashed)) != 0) {
                    double hashedDouble = RubyTypesGen.asImplicitDouble(hashedDoubleType, hashed);
                    ContextReference<RubyContext> rubyLanguageContextReference_ = this.rubyLanguageContextReference;
                    if (rubyLanguageContextReference_ == null) {
                        this.rubyLanguageContextReference = rubyLanguageContextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                    // Double type codes go in bits 15 and 16.
                    state |= hashedDoubleType << 15 /* set-implicit-active   hash(Object) hashDouble(double, RubyContext) */;
                    state |= 0b1000 /* add-active   hash(Object) hashDouble(double, RubyContext) */;
                    specializationState = state;
                    lock.unlock();
                    hasLock = false;
                    return hashDouble(hashedDouble, context);
                }
                if (hashed instanceof RubyBignum) {
                    RubyBignum hashedRubyBignum = (RubyBignum) hashed;
                    ContextReference<RubyContext> rubyLanguageContextReference_ = this.rubyLanguageContextReference;
                    if (rubyLanguageContextReference_ == null) {
                        this.rubyLanguageContextReference = rubyLanguageContextReference_ = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext context = (RubyContext) rubyLanguageContextReference_.get();
                    state |= 0b10000 /* add-active   hash(Object) hashBignum(RubyBignum, RubyContext) */;
                    specializationState = state;
                    lock.unlock();
                    hasLock = false;
                    return hashBignum(hashedRubyBignum, context);
                }
                if (hashed instanceof RubyString) {
                    RubyString hashedRubyString = (RubyString) hashed;
                    // The string hashing child is created under the lock, before bit 5 makes the
                    // fast path use it.
                    hashStringNode_ = super.insert((StringNodes.HashNode.create()));
                    state |= 0b100000 /* add-active   hash(Object) hashString(RubyString, HashNode) */;
                    specializationState = state;
                    lock.unlock();
                    hasLock = false;
                    return hashString(hashedRubyString, hashStringNode_);
                }
                if (hashed instanceof RubySymbol) {
                    RubySymbol hashedRubySymbol = (RubySymbol) hashed;
                    hashSymbolNode_ = super.insert((SymbolNodes.HashNode.create()));
                    state |= 0b1000000 /* add-active   hash(Object) hashSymbol(RubySymbol, HashNode) */;
                    specializationState = state;
                    lock.unlock();
                    hasLock = false;
                    return hashSymbol(hashedRubySymbol, hashSymbolNode_);
                }
                // Nothing typed matched, so the generic path is enabled for this value and for
                // later values that pass fallbackGuard_.
                state |= 0b10000000 /* add-active   hash(Object) hash(Object) */;
                specializationState = state;
                lock.unlock();
                hasLock = false;
                return hash(hashed);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = specializationState;
            // Only the low eight path bits are tested, so the type codes never count as paths. For
            // example, 0b100000010, which is the int bit plus code 1 << 8, has a low byte of 0b10
            // and is therefore monomorphic.
            if ((state & (0b0 | 0b1 /* is-active hash(Object) hashBoolean(boolean, RubyContext) */ | 0b10 /* is-active hash(Object) hashInt(int, RubyContext) */ | 0b100 /* is-active hash(Object) hashLong(long, RubyContext) */ | 0b1000 /* is-active hash(Object) hashDouble(double, RubyContext) */ | 0b10000 /* is-active hash(Object) hashBignum(RubyBignum, RubyContext) */ | 0b100000 /* is-active hash(Object) hashString(RubyString, HashNode) */ | 0b1000000 /* is-active hash(Object) hashSymbol(RubySymbol, HashNode) */ | 0b10000000 /* is-active hash(Object) hash(Object) */)) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state & 0b11111111) & ((state & 0b11111111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Returns false for a value that a typed path should handle: any implicit long or double
         * in every case, and a Boolean, RubyBignum, RubyString or RubySymbol while that kind's bit
         * is still clear. A false result sends the value to specialization instead of the generic
         * hash.
         */
        private static boolean fallbackGuard_(int state, Object hashed) {
            if (((state & 0b1) == 0 /* is-not-active hash(Object) hashBoolean(boolean, RubyContext) */) && hashed instanceof Boolean) {
                return false;
            }
            if (RubyTypesGen.isImplicitLong(hashed)) {
                return false;
            }
            if (RubyTypesGen.isImplicitDouble(hashed)) {
                return false;
            }
            if (((state & 0b10000) == 0 /* is-not-active hash(Object) hashBignum(RubyBignum, RubyContext) */) && hashed instanceof RubyBignum) {
                return false;
            }
            if (((state & 0b100000) == 0 /* is-not-active hash(Object) hashString(RubyString, HashNode) */) && hashed instanceof RubyString) {
                return false;
            }
            if (((state & 0b1000000) == 0 /* is-not-active hash(Object) hashSymbol(RubySymbol, HashNode) */) && hashed instanceof RubySymbol) {
                return false;
            }
            return true;
        }

        /**
         * A new node starts with no path bits, no children and no context reference.
         */
        public static HashingNodes.ToHashByHashCode create() {
            return new ToHashByHashCodeNodeGen();
        }

    }

    @GeneratedBy(HashingNodes.ToHashByIdentity.class)
    public static final class ToHashByIdentityNodeGen extends HashingNodes.ToHashByIdentity {

        /**
         * Holds a single bit, which is set once both children exist.
         */
        @CompilerDirectives.CompilationFinal
        private volatile int specializationState;
        /**
         * Supplies the object id that identity hashing starts from.
         */
        @Node.Child
        private BasicObjectNodes.ObjectIDNode objectIDNode_;
        /**
         * Converts the result from the object id into an int hash.
         */
        @Node.Child
        private HashingNodes.HashCastResultNode hashCastResultNode_;

        private ToHashByIdentityNodeGen() {
        }

        @Override
        public int execute(Object hashed) {
            int state = specializationState;
            // There is only one path, so any nonzero state means both children are in place and
            // every call can go straight to toHashByIdentity.
            if (state != 0) {
                return toHashByIdentity(hashed, objectIDNode_, hashCastResultNode_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(hashed);
        }

        private int executeAndSpecialize(Object hashed) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = specializationState;
                // Both children are inserted before the bit is published, because the fast path
                // uses them without checking for null.
                objectIDNode_ = super.insert((BasicObjectNodes.ObjectIDNode.create()));
                hashCastResultNode_ = super.insert((HashingNodes.HashCastResultNode.create()));
                state |= 0b1 /* add-active   execute(Object) toHashByIdentity(Object, ObjectIDNode, HashCastResultNode) */;
                specializationState = state;
                lock.unlock();
                hasLock = false;
                return toHashByIdentity(hashed, objectIDNode_, hashCastResultNode_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * This node has only one path, so it can never report polymorphic.
         */
        @Override
        public NodeCost getCost() {
            int state = specializationState;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static HashingNodes.ToHashByIdentity create() {
            return new ToHashByIdentityNodeGen();
        }

    }

    @GeneratedBy(HashingNodes.HashCastResultNode.class)
    public static final class HashCastResultNodeGen extends HashingNodes.HashCastResultNode {

        /**
         * Bit 0 marks castInt, bit 1 castLong, bit 2 castBignum and bit 3 castOther. Bits 4 to 6
         * hold the implicit int type code and bits 7 to 10 the implicit long code.
         */
        @CompilerDirectives.CompilationFinal
        private int specializationState;

        private HashCastResultNodeGen() {
        }

        @Override
        public int execute(Object result) {
            int state = specializationState;
            // The recorded int code is passed to isImplicitInteger, so only the representations
            // seen so far take this path and any other representation goes to specialization.
            if ((state & 0b1 /* is-active castInt(int) */) != 0 /* is-active castInt(int) */ && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, result)) {
                int resultInt = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4 /* extract-implicit-active   castInt(int) */, result);
                return castInt(resultInt);
            }
            if ((state & 0b10 /* is-active castLong(long) */) != 0 /* is-active castLong(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000) >>> 7, result)) {
                long resultLong = RubyTypesGen.asImplicitLong((state & 0b11110000000) >>> 7 /* extract-implicit-active   castLong(long) */, result);
                return castLong(resultLong);
            }
            // A RubyBignum result goes to castBignum.
            if ((state & 0b100 /* is-active castBignum(RubyBignum) */) != 0 /* is-active castBignum(RubyBignum) */ && result instanceof RubyBignum) {
                RubyBignum resultRubyBignum = (RubyBignum) result;
                return castBignum(resultRubyBignum);
            }
            // castOther is used only for a value that fallbackGuard_ clears as not being a long or
            // an unspecialized bignum.
            if ((state & 0b1000 /* is-active castOther(Object) */) != 0 /* is-active castOther(Object) */ && fallbackGuard_(state, result)) {
                return castOther(result);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(result);
        }

        /**
         * Takes no lock and tries int, then long, then bignum, and otherwise uses castOther. Each
         * branch ORs in its bit, plus its type code for int and long, before it casts.
         */
        private int executeAndSpecialize(Object result) {
            int state = specializationState;
            int resultIntType;
            if ((resultIntType = RubyTypesGen.specializeImplicitInteger(result)) != 0) {
                int resultInt = RubyTypesGen.asImplicitInteger(resultIntType, result);
                // For example, an int result on a fresh node with type code 1 leaves state
                // 0b10001.
                state |= resultIntType << 4 /* set-implicit-active   castInt(int) */;
                state |= 0b1 /* add-active   castInt(int) */;
                specializationState = state;
                return castInt(resultInt);
            }
            int resultLongType;
            if ((resultLongType = RubyTypesGen.specializeImplicitLong(result)) != 0) {
                long resultLong = RubyTypesGen.asImplicitLong(resultLongType, result);
                state |= resultLongType << 7 /* set-implicit-active   castLong(long) */;
                state |= 0b10 /* add-active   castLong(long) */;
                specializationState = state;
                return castLong(resultLong);
            }
            if (result instanceof RubyBignum) {
                RubyBignum resultRubyBignum = (RubyBignum) result;
                state |= 0b100 /* add-active   castBignum(RubyBignum) */;
                specializationState = state;
                return castBignum(resultRubyBignum);
            }
            state |= 0b1000 /* add-active   castOther(Object) */;
            specializationState = state;
            return castOther(result);
        }

        @Override
        public NodeCost getCost() {
            int state = specializationState;
            // Only the four path bits decide the cost, so type codes in bits 4 to 10 are left out.
            if ((state & (0b0 | 0b1 /* is-active castInt(int) */ | 0b10 /* is-active castLong(long) */ | 0b100 /* is-active castBignum(RubyBignum) */ | 0b1000 /* is-active castOther(Object) */)) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // The test is a single-bit check on the masked path bits. For example, castInt
                // plus castBignum gives 0b101, and 0b101 & 0b100 is nonzero, so the node is
                // polymorphic.
                if ((state & ((state & (0b0 | 0b1 /* is-active castInt(int) */ | 0b10 /* is-active castLong(long) */ | 0b100 /* is-active castBignum(RubyBignum) */ | 0b1000 /* is-active castOther(Object) */))) & (((state & (0b0 | 0b1 /* is-active castInt(int) */ | 0b10 /* is-active castLong(long) */ | 0b100 /* is-active castBignum(RubyBignum) */ | 0b1000 /* is-active castOther(Object) */))) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * Any implicit long, and any RubyBignum while castBignum is inactive, is turned away so
         * that it specializes to its typed cast and never reaches castOther.
         */
        private static boolean fallbackGuard_(int state, Object result) {
            if (RubyTypesGen.isImplicitLong(result)) {
                return false;
            }
            if (((state & 0b100) == 0 /* is-not-active castBignum(RubyBignum) */) && result instanceof RubyBignum) {
                return false;
            }
            return true;
        }

        /**
         * A new node starts with state 0, so its first call always specializes.
         */
        public static HashingNodes.HashCastResultNode create() {
            return new HashCastResultNodeGen();
        }

    }
}

/*
 * Checks an instance variable name before it is used on an object. Names that pass
 * Identifiers.isValidInstanceVariableName are cached by String reference, up to getCacheLimit()
 * entries. A later call with the same reference goes straight to cached(object, name, cachedName).
 * A name that fails validation, or any name that arrives once the list is full, turns the cache
 * off for good. The list is then dropped, and every later call goes to uncached(object, name).
 * Specialization runs under the node lock.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.RubyDynamicObject;
import org.renvitia.parser.Identifiers;

@GeneratedBy(CheckIVarNameNode.class)
public final class CheckIVarNameNodeGen extends CheckIVarNameNode {

    /**
     * Bit 0b1 marks the cached names as active and 0b10 marks uncached as active; when uncached is
     * added, the cached bit is removed.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Bit 0b1 means the cached specialization is off for good, and the list is no longer
     * consulted.
     */
    @CompilationFinal private volatile int excludeBits;

    /**
     * Head of the list of accepted names, newest first.
     */
    @CompilationFinal private CachedData cache;

    private CheckIVarNameNodeGen() {
    }

    @Override
    @ExplodeLoop
    public void execute(RubyDynamicObject object, String name) {
        int state_ = stateBits;
        if (state_ != 0) {
            /* Check for cached state */
            if ((state_ & 0b1) != 0 /* is-active cached(RubyDynamicObject, String, String) */) {
                CachedData s0_ = this.cache;
                while (s0_ != null) {
                    // Compares String references, not contents: two distinct String objects that
                    // both read "@a" miss each other and take two slots.
                    if (name == s0_.cachedName) {
                        // Holds because entries are only created after the name passed validation.
                        assert (Identifiers.isValidInstanceVariableName(s0_.cachedName));
                        cached(object, name, s0_.cachedName);
                        return;
                    }
                    s0_ = s0_.next;
                }
            }
            if ((state_ & 0b10) != 0 /* is-active uncached(RubyDynamicObject, String) */) {
                uncached(object, name);
                return;
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(object, name);
        return;
    }

    private void executeAndSpecialize(RubyDynamicObject object, String name) {
        Lock lock_ = getLock();
        boolean hasLock_ = true;
        lock_.lock();
        try {
            int state_ = stateBits;
            int exclude_ = excludeBits;
            if (exclude_ == 0) {
                // Counts the entries passed; when there is no match, it equals the length of the
                // list.
                int count1_ = 0;
                CachedData s0_ = this.cache;
                if ((state_ & 0b1) != 0 /* is-active */) {
                    while (s0_ != null) {
                        if (name == s0_.cachedName) {
                            assert (Identifiers.isValidInstanceVariableName(s0_.cachedName));
                            break;
                        }
                        s0_ = s0_.next;
                        count1_++;
                    }
                }
                if (s0_ == null) {
                    // Specialization 'cached(RubyDynamicObject, String, String)'
                    {
                        String cachedName__ = name;
                        // Example: with a limit of 2 and two names cached, a third valid name
                        // finds count1_ at 2 and is not stored. An invalid name is never stored,
                        // whatever the count. Either way control reaches the uncached branch
                        // below.
                        if (Identifiers.isValidInstanceVariableName(cachedName__) && count1_ < (getCacheLimit())) {
                            s0_ = new CachedData(cache);
                            s0_.cachedName = cachedName__;
                            this.cache = s0_;
                            stateBits = state_ = state_ | 0b1 /* add-active cached(RubyDynamicObject, String, String) */;
                        }
                    }
                }
                if (s0_ != null) {
                    lock_.unlock();
                    hasLock_ = false;
                    cached(object, name, s0_.cachedName);
                    return;
                }
            }
            // Specialization 'uncached(RubyDynamicObject, String)'
            excludeBits = exclude_ = exclude_ | 0b1 /* add-exclude cached(RubyDynamicObject, String, String) */;
            this.cache = null;
            state_ = state_ & 0xfffffffe /* remove-active cached(RubyDynamicObject, String, String) */;
            stateBits = state_ = state_ | 0b10 /* add-active uncached(RubyDynamicObject, String) */;
            // The lock is released before uncached runs, and hasLock_ is cleared so the finally
            // block does not unlock twice.
            lock_.unlock();
            hasLock_ = false;
            uncached(object, name);
            return;
        } finally {
            if (hasLock_) {
                lock_.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_ = stateBits;
        if (state_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A single active bit with at most one cached name is MONOMORPHIC; two or more names
            // count as POLYMORPHIC.
            if (Integer.bitCount(state_) == 1 /* is-single-active cached(RubyDynamicObject, String, String) || uncached(RubyDynamicObject, String) */) {
                CachedData s0_ = this.cache;
                if (s0_ == null || s0_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static CheckIVarNameNode create() {
        return new CheckIVarNameNodeGen();
    }

    /**
     * One accepted name, linked to older entries through next.
     */
    @GeneratedBy(CheckIVarNameNode.class)
    private static final class CachedData {

        @CompilationFinal CachedData next;
        @CompilationFinal String cachedName;

        CachedData(CachedData next) {
            this.next = next;
        }
    }
}

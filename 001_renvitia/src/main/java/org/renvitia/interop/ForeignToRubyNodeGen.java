/*
 * Converts one foreign value to a Ruby value according to its type. A Character or a String goes
 * through its own FromJavaStringNode, and any other value that RubyGuards classes as neither
 * character nor string goes to convert. executeConvert tries each path whose state bit is set. On
 * a miss it drops to executeAndSpecialize, which, under the node lock, enables the matching path,
 * creates the child node that path needs, and converts. Bits are only ever added, so a node that
 * has seen several kinds of value keeps every one of those paths live.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.RubyGuards;

@GeneratedBy(ForeignToRubyNode.class)
public final class ForeignToRubyNodeGen extends ForeignToRubyNode {

    private static final Uncached UNCACHED = new Uncached();

    private ForeignToRubyNodeGen() {
    }

    @Override
    public Object executeConvert(Object argument) {
        int state = state_0_;
        // The bits are 0b1 for Character, 0b10 for String and 0b100 for everything else. Each
        // fast-path test checks its bit and the value's type together.
        if ((state & 0b1) != 0 /* is-active convertCharacterCached(char, FromJavaStringNode) */ && argument instanceof Character) {
            char argument_ = (char) argument;
            return convertCharacterCached(argument_, this.convertCharacterCached_fromJavaStringNode_);
        }
        if ((state & 0b10) != 0 /* is-active convertStringCached(String, FromJavaStringNode) */ && argument instanceof String) {
            String argument_ = (String) argument;
            return convertStringCached(argument_, this.convertStringCached_fromJavaStringNode_);
        }
        // The generic path repeats its guards on every call, so a Character or String never
        // reaches convert, even after 0b100 is set.
        if ((state & 0b100) != 0 /* is-active convert(Object) */ && (!RubyGuards.isCharacter(argument)) && (!RubyGuards.isString(argument))) {
            return convert(argument);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(argument);
    }

    private Object executeAndSpecialize(Object argument) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = state_0_;
            // Example: a first call with "abc" sets 0b10. A later call with 5 fails the only set
            // test and arrives here, where it adds 0b100. The state is then 0b110, which getCost
            // reports as POLYMORPHIC.
            if (argument instanceof Character) {
                char argument_ = (char) argument;
                // The Character and String paths each own a separate FromJavaStringNode, so the
                // two paths never share a child node.
                this.convertCharacterCached_fromJavaStringNode_ = this.insert((FromJavaStringNode.create()));
                state_0_ = state = state | 0b1 /* add-active convertCharacterCached(char, FromJavaStringNode) */;
                lock.unlock();
                hasLock = false;
                return convertCharacterCached(argument_, this.convertCharacterCached_fromJavaStringNode_);
            } else if (argument instanceof String) {
                String argument_ = (String) argument;
                this.convertStringCached_fromJavaStringNode_ = this.insert((FromJavaStringNode.create()));
                state_0_ = state = state | 0b10 /* add-active convertStringCached(String, FromJavaStringNode) */;
                lock.unlock();
                hasLock = false;
                return convertStringCached(argument_, this.convertStringCached_fromJavaStringNode_);
            } else if ((!RubyGuards.isCharacter(argument)) && (!RubyGuards.isString(argument))) {
                state_0_ = state = state | 0b100 /* add-active convert(Object) */;
                lock.unlock();
                hasLock = false;
                return convert(argument);
            }
            // Reached only when both instanceof tests fail yet RubyGuards reports the value as a
            // character or string. The exception carries the argument with a single null node
            // slot.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, argument);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state_0_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    @CompilerDirectives.CompilationFinal private volatile int state_0_;
    /**
     * Children for the two cached paths. Each stays null until its path is first specialized, and
     * the fast path reads it only after checking the matching bit.
     */
    @Child private FromJavaStringNode convertCharacterCached_fromJavaStringNode_;
    @Child private FromJavaStringNode convertStringCached_fromJavaStringNode_;

    public static ForeignToRubyNode create() {
        return new ForeignToRubyNodeGen();
    }

    public static ForeignToRubyNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(ForeignToRubyNode.class)
    private static final class Uncached extends ForeignToRubyNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object executeConvert(Object argument) {
            if (argument instanceof Character) {
                char argument_ = (char) argument;
                // Uncached conversion uses the same branch order, but passes the uncached
                // FromJavaStringNode instead of a child node.
                return convertCharacterCached(argument_, FromJavaStringNodeGen.getUncached());
            }
            if (argument instanceof String) {
                String argument_ = (String) argument;
                return convertStringCached(argument_, FromJavaStringNodeGen.getUncached());
            }
            if ((!RubyGuards.isCharacter(argument)) && (!RubyGuards.isString(argument))) {
                return convert(argument);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, argument);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
}

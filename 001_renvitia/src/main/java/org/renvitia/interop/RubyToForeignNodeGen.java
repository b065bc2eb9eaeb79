/*
 * Converts one Ruby value for foreign use. Ruby strings and symbols go through convertString with
 * a ToJavaStringNode, and any other value goes through noConversion. The cached node records in
 * state bits which of the two cases it has seen and re-checks their guards on each call. It
 * specializes under the node lock when no active case matches, and both bits may end up set. The
 * uncached singleton evaluates the guards on every call and uses the uncached string converter.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.RubyGuards;

@GeneratedBy(RubyToForeignNode.class)
@SuppressWarnings("javadoc")
public final class RubyToForeignNodeGen extends RubyToForeignNode {

    /**
     * Bit 0b1 means the string-or-symbol case is active; bit 0b10 means the case for other values
     * is active.
     */
    @CompilerDirectives.CompilationFinal private volatile int state;
    @Node.Child private ToJavaStringNode toJavaStringNode;

    private RubyToForeignNodeGen() {
    }

    @Override
    public Object executeConvert(Object object) {
        int state_ = this.state;
        if (state_ != 0) {
            if ((state_ & 0b1) != 0 /* is-active convertString(Object, ToJavaStringNode) */ && (RubyGuards.isRubySymbolOrString(object))) {
                return convertString(object, this.toJavaStringNode);
            }
            // The other-values case re-checks both single guards, so a string or symbol never
            // reaches noConversion.
            if ((state_ & 0b10) != 0 /* is-active noConversion(Object) */ && (!(RubyGuards.isRubyString(object))) && (!(RubyGuards.isRubySymbol(object)))) {
                return noConversion(object);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(object);
    }

    private Object executeAndSpecialize(Object object) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state_ = this.state;
        try {
            if (RubyGuards.isRubySymbolOrString(object)) {
                // The ToJavaStringNode is created only when the first string or symbol arrives;
                // later ones take the fast path.
                this.toJavaStringNode = super.insert(ToJavaStringNode.create());
                this.state = state_ = state_ | 0b1 /* add-active convertString(Object, ToJavaStringNode) */;
                lock.unlock();
                hasLock = false;
                return convertString(object, toJavaStringNode);
            } else if (RubyGuards.isRubyString(object) || RubyGuards.isRubySymbol(object)) {
                // Thrown only when the combined guard rejects a value that one of the single
                // guards accepts, so neither case applies.
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
            } else {
                // For example, an Integer fails both string checks, sets bit 0b10 and is passed to
                // noConversion.
                this.state = state_ = state_ | 0b10 /* add-active noConversion(Object) */;
                lock.unlock();
                hasLock = false;
                return noConversion(object);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_ = this.state;
        if (state_ == 0b0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A node that has seen exactly one case is MONOMORPHIC; one that has seen both a
            // string and another value (state 0b11) is POLYMORPHIC.
            if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    public static RubyToForeignNode create() {
        return new RubyToForeignNodeGen();
    }

    public static RubyToForeignNode getUncached() {
        return UNCACHED;
    }

    private static final Uncached UNCACHED = new Uncached();

    @GeneratedBy(RubyToForeignNode.class)
    private static final class Uncached extends RubyToForeignNode {

        Uncached() {
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object executeConvert(Object object) {
            // Uses the same guard order as the cached node, evaluated on every call.
            if (RubyGuards.isRubySymbolOrString(object)) {
                return convertString(object, ToJavaStringNodeGen.getUncached());
            } else if (RubyGuards.isRubyString(object) || RubyGuards.isRubySymbol(object)) {
                throw new UnsupportedSpecializationException(this, new Node[]{null}, new Object[]{object});
            } else {
                return noConversion(object);
            }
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

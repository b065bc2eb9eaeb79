/*
 * Answers whether a value counts as string-like by dispatching on its type: RubyString, RubySymbol
 * and java.lang.String each go to their own handler, and every other value goes to notStringLike.
 * The specializing node records in stateBits which of those four cases it has met and runs only
 * those on its fast path. On a miss it deoptimizes and enables the matching case in
 * executeAndSpecialize. getUncached returns one shared node that checks all four cases on each
 * call and keeps no state.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyGuards;

@GeneratedBy(IsStringLikeNode.class)
public final class IsStringLikeNodeGen extends IsStringLikeNode {

    /**
     * Single shared instance handed out by getUncached; it keeps no per-call state, so one object
     * serves every caller.
     */
    private static final IsStringLikeNodeGen.Uncached UNCACHED = new IsStringLikeNodeGen.Uncached();

    /**
     * Bit 0b1 is RubyString, 0b10 RubySymbol, 0b100 String and 0b1000 every other value; bits are
     * only ever added, so the fast path only widens over time.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    private IsStringLikeNodeGen() {
    }

    @Override
    public boolean executeIsStringLike(Object object) {
        int state = stateBits;
        if ((state & 0b1) != 0 /* is-active isRubyStringStringLike(RubyString) */ && object instanceof RubyString) {
            RubyString source = (RubyString) object;
            return isRubyStringStringLike(source);
        }
        if ((state & 0b10) != 0 /* is-active isRubySymbolStringLike(RubySymbol) */ && object instanceof RubySymbol) {
            RubySymbol object1 = (RubySymbol) object;
            return isRubySymbolStringLike(object1);
        }
        if ((state & 0b100) != 0 /* is-active isJavaStringStringLike(String) */ && object instanceof String) {
            String string = (String) object;
            return isJavaStringStringLike(string);
        }
        // The fallback case needs all three negative guards, so a value of a type handled above
        // never reaches notStringLike.
        if ((state & 0b1000) != 0 /* is-active notStringLike(Object) */ && !RubyGuards.isRubyString(object) && !RubyGuards.isRubySymbol(object) && !RubyGuards.isString(object)) {
            return notStringLike(object);
        }
        // No active case matched, so compiled code is dropped and a case is picked in the
        // interpreter, which also enables it for later calls.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(object);
    }

    private boolean executeAndSpecialize(Object object) {
        int state = stateBits;
        if (object instanceof RubyString) {
            RubyString source = (RubyString) object;
            this.stateBits = state = state | 0b1 /* add-active isRubyStringStringLike(RubyString) */;
            return isRubyStringStringLike(source);
        } else if (object instanceof RubySymbol) {
            RubySymbol object1 = (RubySymbol) object;
            this.stateBits = state = state | 0b10 /* add-active isRubySymbolStringLike(RubySymbol) */;
            return isRubySymbolStringLike(object1);
        } else if (object instanceof String) {
            String string = (String) object;
            this.stateBits = state = state | 0b100 /* add-active isJavaStringStringLike(String) */;
            return isJavaStringStringLike(string);
        } else if (!RubyGuards.isRubyString(object) && !RubyGuards.isRubySymbol(object) && !RubyGuards.isString(object)) {
            this.stateBits = state = state | 0b1000 /* add-active notStringLike(Object) */;
            return notStringLike(object);
        } else {
            // Reached when none of the four guards accepts the value; the node array holds null
            // because the value has no child node.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
        }
    }

    @Override
    public NodeCost getCost() {
        int v = stateBits;
        if (v == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((v & (v - 1)) == 0 /* is-single-active  */) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    public static IsStringLikeNode create() {
        return new IsStringLikeNodeGen();
    }

    public static IsStringLikeNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(IsStringLikeNode.class)
    private static final class Uncached extends IsStringLikeNode {

        /**
         * Runs the same ordered checks as executeAndSpecialize but records nothing; the boundary
         * keeps this call out of the code compiled for its callers.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public boolean executeIsStringLike(Object object) {
            if (object instanceof RubyString) {
                RubyString source = (RubyString) object;
                return isRubyStringStringLike(source);
            } else if (object instanceof RubySymbol) {
                RubySymbol object1 = (RubySymbol) object;
                return isRubySymbolStringLike(object1);
            } else if (object instanceof String) {
                String string = (String) object;
                return isJavaStringStringLike(string);
            } else if (!RubyGuards.isRubyString(object) && !RubyGuards.isRubySymbol(object) && !RubyGuards.isString(object)) {
                return notStringLike(object);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] {null}, object);
            }
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false keeps this shared instance from being adopted into any one tree, since
         * all callers use the same object.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
}

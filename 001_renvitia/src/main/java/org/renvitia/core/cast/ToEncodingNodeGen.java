/*
 * Converts a value to a jcodings Encoding by choosing among four typed conversions (RubyString,
 * RubySymbol, RubyRegexp, RubyEncoding) and a failure path for anything else. Each conversion owns
 * one bit of state_. executeToEncoding tries only the bits already set, and any miss drops to
 * executeAndSpecialize, which sets the bit for the value's type and runs that conversion. Bits are
 * only ever added, so the node settles once every type it meets has been seen, and getCost reports
 * how many are active.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.NodeCost;

import org.jcodings.Encoding;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.regexp.RubyRegexp;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;

@GeneratedBy(ToEncodingNode.class)
public final class ToEncodingNodeGen extends ToEncodingNode {

    /**
     * Bit 0 is string, bit 1 symbol, bit 2 regexp, bit 3 encoding and bit 4 failure; zero means
     * nothing has run yet. Compiled code treats this compilation-final field as a constant, so a
     * change must follow invalidation.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private ToEncodingNodeGen() {
    }

    @Override
    public Encoding executeToEncoding(Object value) {
        int state = state_;
        if ((state & 0b1) != 0 /* is-state_0 stringToEncoding(RubyString) */ && value instanceof RubyString) {
            RubyString valueCast0 = (RubyString) value;
            return stringToEncoding(valueCast0);
        }
        if ((state & 0b10) != 0 /* is-state_0 symbolToEncoding(RubySymbol) */ && value instanceof RubySymbol) {
            RubySymbol valueCast1 = (RubySymbol) value;
            return symbolToEncoding(valueCast1);
        }
        if ((state & 0b100) != 0 /* is-state_0 regexpToEncoding(RubyRegexp) */ && value instanceof RubyRegexp) {
            RubyRegexp valueCast2 = (RubyRegexp) value;
            return regexpToEncoding(valueCast2);
        }
        if ((state & 0b1000) != 0 /* is-state_0 rubyEncodingToEncoding(RubyEncoding) */ && value instanceof RubyEncoding) {
            RubyEncoding valueCast3 = (RubyEncoding) value;
            return rubyEncodingToEncoding(valueCast3);
        }
        // Failure runs only when fallbackGuard_ confirms the value has no typed conversion still
        // waiting to be enabled; otherwise the value must go to executeAndSpecialize so that
        // conversion gets switched on.
        if ((state & 0b10000) != 0 /* is-state_0 failure(Object) */ && fallbackGuard_(state, value)) {
            return failure(value);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private Encoding executeAndSpecialize(Object value) {
        int state = state_;
        if (value instanceof RubyString) {
            RubyString valueCast0 = (RubyString) value;
            state_ = state = state | 0b1 /* add-state_0 stringToEncoding(RubyString) */;
            return stringToEncoding(valueCast0);
        }
        if (value instanceof RubySymbol) {
            RubySymbol valueCast1 = (RubySymbol) value;
            state_ = state = state | 0b10 /* add-state_0 symbolToEncoding(RubySymbol) */;
            return symbolToEncoding(valueCast1);
        }
        if (value instanceof RubyRegexp) {
            RubyRegexp valueCast2 = (RubyRegexp) value;
            state_ = state = state | 0b100 /* add-state_0 regexpToEncoding(RubyRegexp) */;
            return regexpToEncoding(valueCast2);
        }
        if (value instanceof RubyEncoding) {
            RubyEncoding valueCast3 = (RubyEncoding) value;
            state_ = state = state | 0b1000 /* add-state_0 rubyEncodingToEncoding(RubyEncoding) */;
            return rubyEncodingToEncoding(valueCast3);
        }
        // Reached only by values of none of the four types; the bit lets later calls skip
        // specialization.
        state_ = state = state | 0b10000 /* add-state_0 failure(Object) */;
        return failure(value);
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A single set bit clears when ANDed with itself minus one: 0b100 & 0b011 is 0,
            // monomorphic, while 0b101 & 0b100 is 0b100, polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Returns false for a value whose own conversion bit is unset. With state 0b10000, a
     * RubyString returns false, so it is specialized and state becomes 0b10001 instead of going to
     * failure.
     */
    private static boolean fallbackGuard_(int state, Object value) {
        if (((state & 0b1) == 0 /* is-not-state_0 stringToEncoding(RubyString) */) && value instanceof RubyString) {
            return false;
        }
        if (((state & 0b10) == 0 /* is-not-state_0 symbolToEncoding(RubySymbol) */) && value instanceof RubySymbol) {
            return false;
        }
        if (((state & 0b100) == 0 /* is-not-state_0 regexpToEncoding(RubyRegexp) */) && value instanceof RubyRegexp) {
            return false;
        }
        if (((state & 0b1000) == 0 /* is-not-state_0 rubyEncodingToEncoding(RubyEncoding) */) && value instanceof RubyEncoding) {
            return false;
        }
        return true;
    }

    public static ToEncodingNode create() {
        return new ToEncodingNodeGen();
    }

}

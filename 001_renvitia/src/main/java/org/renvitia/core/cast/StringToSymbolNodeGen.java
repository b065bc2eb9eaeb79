/*
 * Evaluates string_ and turns a RubyString into a RubySymbol through doString, the only type
 * handled. Any other value raises UnsupportedSpecializationException, naming string_ as the
 * source. After the first RubyString, state_ is nonzero, and from then on matching calls skip
 * executeAndSpecialize.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;

@GeneratedBy(StringToSymbolNode.class)
public final class StringToSymbolNodeGen extends StringToSymbolNode {

    @Child private RubyNode string_;
    @CompilerDirectives.CompilationFinal private int state_;

    private StringToSymbolNodeGen(RubyNode string) {
        this.string_ = string;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object stringValue = string_.execute(frameValue);
        // Any nonzero state means doString is active, since 0b1 is the only bit ever set.
        if (state != 0 /* is-active */ && stringValue instanceof RubyString) {
            RubyString stringValue_ = (RubyString) stringValue;
            return doString(stringValue_);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(stringValue);
        }
    }

    private RubySymbol executeAndSpecialize(Object stringValue) {
        int state = state_;
        if (stringValue instanceof RubyString) {
            RubyString stringValue_ = (RubyString) stringValue;
            state_ = state = state | 0b1 /* add-active doString(stringValue_) */;
            return doString(stringValue_);
        } else {
            throw new UnsupportedSpecializationException(this, new Node[] {this.string_}, stringValue);
        }
    }

    /**
     * With only one possible bit there is no POLYMORPHIC case: zero is UNINITIALIZED and anything
     * else is MONOMORPHIC.
     */
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    public static StringToSymbolNode create(RubyNode string) {
        return new StringToSymbolNodeGen(string);
    }

}

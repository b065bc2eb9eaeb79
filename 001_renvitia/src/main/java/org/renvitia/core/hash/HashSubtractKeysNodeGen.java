/*
 * Evaluates a hash child and passes a RubyHash to remainingKeys, whose excludedKeys array is held
 * by the superclass. There is a single specialization. The first RubyHash sets bit 0 of state_0_,
 * and after that a RubyHash skips the slow path. Any other value invalidates the compiled code and
 * then throws UnsupportedSpecializationException.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;

@GeneratedBy(HashSubtractKeysNode.class)
public final class HashSubtractKeysNodeGen extends HashSubtractKeysNode {

    @CompilerDirectives.CompilationFinal private int state_0_;
    @Node.Child private RubyNode hashNode_;

    private HashSubtractKeysNodeGen(RubySymbol[] excludedKeys, RubyNode hashNode) {
        super(excludedKeys);
        this.hashNode_ = hashNode;
    }

    public static HashSubtractKeysNode create(RubySymbol[] excludedKeys, RubyNode hashNode) {
        return new HashSubtractKeysNodeGen(excludedKeys, hashNode);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_0 = state_0_;
        Object hashNodeValue_ = this.hashNode_.execute(frameValue);
        // Needs bit 0 and a RubyHash. If either is missing, control takes the invalidating slow
        // path, even after specialization.
        if (state_0 != 0 /* is-not 0 */ && hashNodeValue_ instanceof RubyHash) {
            RubyHash hashNodeValue__ = (RubyHash) hashNodeValue_;
            return remainingKeys(hashNodeValue__);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(hashNodeValue_);
    }

    private RubyHash executeAndSpecialize(Object hashNodeValue_) {
        int state_0 = state_0_;
        if (hashNodeValue_ instanceof RubyHash) {
            RubyHash hashNodeValue__ = (RubyHash) hashNodeValue_;
            // Bit 0 is set before the first remainingKeys call, so later RubyHash values take the
            // fast path.
            state_0 = state_0 | 0b1 /* add-active remainingKeys */;
            state_0_ = state_0;
            return remainingKeys(hashNodeValue__);
        }
        throw new UnsupportedSpecializationException(this, new Node[] {this.hashNode_}, hashNodeValue_);
    }

    @Override
    RubyNode getHashNode() {
        return this.hashNode_;
    }

}

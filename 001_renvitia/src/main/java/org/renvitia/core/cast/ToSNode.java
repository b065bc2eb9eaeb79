/*
 * Produces the String for an interpolated value. A String is used unchanged, and anything else has
 * to_s dispatched. If that answer is not a String, the node falls back to Kernel#to_s on the
 * original object. A to_s that answers, say, an Integer therefore still yields a RubyString.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.kernel.KernelNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A value in a string interpolation: its to_s, or Kernel#to_s when to_s does not give a String.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "value", type = RubyNode.class)
public abstract class ToSNode extends RubyContextSourceNode {

    @Child private KernelNodes.ToSNode kernelToSNode;

    @Specialization
    protected RubyString toS(RubyString string) {
        return string;
    }

    @Specialization(guards = "!isRubyString(object)")
    protected RubyString toSFallback(VirtualFrame frame, Object object,
            @Cached DispatchNode callToSNode) {
        // Dispatched with the frame, a nil block and no arguments, so a redefined to_s is used.
        final Object value = callToSNode.dispatch(frame, object, "to_s", nil, EMPTY_ARGUMENTS);
        if (value instanceof RubyString) {
            return (RubyString) value;
        }
        return kernelToS(object);
    }

    /**
     * The Kernel#to_s node is inserted only the first time a to_s answers a non-String, which
     * invalidates compiled code once.
     */
    private RubyString kernelToS(Object object) {
        if (kernelToSNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            kernelToSNode = insert(KernelNodes.ToSNode.create());
        }
        return kernelToSNode.executeToS(object);
    }

}

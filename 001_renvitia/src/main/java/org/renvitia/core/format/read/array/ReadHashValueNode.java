/*
 * Reads the value for a named conversion by calling _get_or_undefined with the symbol key on the
 * single Hash argument.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.InvalidFormatException;
import org.renvitia.core.format.read.SourceNode;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The value a format names by its key (%<name>s, %{name}) in the one Hash argument.
 */
@NodeChild(value = "source", type = SourceNode.class)
public abstract class ReadHashValueNode extends FormatNode {

    private final Object key;

    @Child private DispatchNode getNode;

    public ReadHashValueNode(Object key) {
        this.key = key;
    }

    @Specialization
    protected Object read(VirtualFrame frame, Object[] source) {
        // A named reference is valid only when the whole argument list is exactly one Hash; two
        // arguments, or one non-Hash, are refused.
        if (getSourceLength(frame) != 1 || !(source[0] instanceof RubyHash)) {
            throw new InvalidFormatException("one hash required");
        }
        // The dispatch node is created on the first execution and inserted into the tree, and
        // compiled code is invalidated so it gets picked up.
        if (getNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            getNode = insert(DispatchNode.create());
        }
        final Object value = getNode.call(source[0], "_get_or_undefined", key);
        // The NotProvided sentinel means a missing key. It raises KeyError, so a value of nil
        // found in the hash is still returned as it is.
        if (value == NotProvided.INSTANCE) {
            throw new RaiseException(getContext(), coreExceptions().keyError(keyNotFound(), this));
        }
        return value;
    }

    @TruffleBoundary
    private String keyNotFound() {
        return "key<" + ((RubySymbol) key).getString() + "> not found";
    }

}

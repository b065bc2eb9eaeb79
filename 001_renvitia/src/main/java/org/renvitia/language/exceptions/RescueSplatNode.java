package org.renvitia.language.exceptions;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.exception.RubyException;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.ArgumentsExpander.SplattedArgument;

/** `rescue *classes`: handles a kind of any class of the Array. */
public final class RescueSplatNode extends RescueNode {

    /** Gives a SplattedArgument (the translator uses SplatToArgumentNode). */
    @Child private RubyNode splatNode;

    public RescueSplatNode(RubyNode splatNode, RubyNode rescueBody) {
        super(rescueBody);
        this.splatNode = splatNode;
    }

    @Override
    public boolean canHandle(VirtualFrame frame, RubyException exception) {
        for (Object handlingClass : elements(((SplattedArgument) splatNode.execute(frame)).array)) {
            if (matches(exception, handlingClass)) {
                return true;
            }
        }
        return false;
    }

    @TruffleBoundary
    private static Object[] elements(RubyArray array) {
        return ArrayStoreLibrary.getUncached().boxedCopyOfRange(array.store, 0, array.size);
    }

}

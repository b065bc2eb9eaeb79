/*
 * Builds the SystemCallError of an errno through the core exceptions factory. The extra message is
 * passed along only when it is a Ruby String.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyBaseNode;

/**
 * Makes the SystemCallError of an errno, as a failed system call raises it: the Errno class of the errno, its
 * description and the extra message.
 */
public class ErrnoErrorNode extends RubyBaseNode {

    public static ErrnoErrorNode create() {
        return new ErrnoErrorNode();
    }

    /**
     * The boundary keeps the Java String conversion and the exception construction out of
     * partially evaluated code.
     */
    @TruffleBoundary
    public RubySystemCallError execute(int errno, Object extraMessage) {
        return coreExceptions().errnoError(errno, messageOf(extraMessage), this);
    }

    /**
     * Any other object, such as nil or a Symbol, becomes null, so the factory is given no extra
     * message.
     */
    private static String messageOf(Object extraMessage) {
        return extraMessage instanceof RubyString ? ((RubyString) extraMessage).getJavaString() : null;
    }

}

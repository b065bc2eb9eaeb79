package org.renvitia.language.backtrace;

import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleStackTrace;
import com.oracle.truffle.api.TruffleStackTraceElement;
import com.oracle.truffle.api.nodes.Node;

/** Where an exception was raised: the node, and the Truffle frames above it once it is thrown. */
public final class Backtrace {

    private final Node location;
    private Throwable raiseException;
    private List<TruffleStackTraceElement> stackTrace;

    public Backtrace(Node location, Throwable raiseException) {
        this.location = location;
        this.raiseException = raiseException;
    }

    public Node getLocation() {
        return location;
    }

    public Throwable getRaiseException() {
        return raiseException;
    }

    public void setRaiseException(Throwable raiseException) {
        this.raiseException = raiseException;
    }

    /** The Truffle frames of the stack where the exception was raised, innermost first. */
    @TruffleBoundary
    public List<TruffleStackTraceElement> getStackTrace() {
        if (stackTrace == null) {
            if (raiseException == null) {
                throw new IllegalStateException("the exception was not raised yet");
            }
            stackTrace = TruffleStackTrace.getStackTrace(raiseException);
        }
        return stackTrace;
    }

}

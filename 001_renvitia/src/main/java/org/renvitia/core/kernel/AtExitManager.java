/*
 * Keeps two stacks of at_exit blocks for each context and runs them when the program ends. Blocks
 * added with always run on every exit, and the others run only on a normal one. The runner pops
 * one block at a time under the manager's lock and runs it outside the lock, so a block may
 * register further blocks and those blocks are still run.
 */
package org.renvitia.core.kernel;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.RubyContext;
import org.renvitia.core.exception.ExceptionOperations;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.yield.YieldNode;

/**
 * The blocks at_exit registered, run in reverse order when the program ends.
 */
public final class AtExitManager {

    /**
     * Weak keys let a discarded context be collected. The map is locked on every access because
     * WeakHashMap is not thread-safe.
     */
    private static final Map<RubyContext, AtExitManager> MANAGERS = new WeakHashMap<>();

    private final Deque<RubyProc> runOnExit = new ArrayDeque<>();
    private final Deque<RubyProc> runOnExitAlways = new ArrayDeque<>();

    @TruffleBoundary
    public static AtExitManager get(RubyContext context) {
        synchronized (MANAGERS) {
            return MANAGERS.computeIfAbsent(context, c -> new AtExitManager());
        }
    }

    /**
     * `always`: run even when the program ends by an exception that is not handled.
     */
    @TruffleBoundary
    public synchronized void add(RubyProc block, boolean always) {
        (always ? runOnExitAlways : runOnExit).push(block);
    }

    /**
     * Runs the blocks, the last registered first; the exception a block raises is reported at once and
     * does not stop the others. Answers the exit status the last such exception gives, or -1 if none.
     */
    @TruffleBoundary
    public static int runAtExitHooks(RubyContext context, boolean normalExit) {
        final AtExitManager manager = get(context);
        int status = -1;
        while (true) {
            final RubyProc block;
            synchronized (manager) {
                // On a normal exit, every ordinary block runs before any always block, whatever
                // order they were added in.
                if (normalExit && !manager.runOnExit.isEmpty()) {
                    block = manager.runOnExit.pop();
                } else if (!manager.runOnExitAlways.isEmpty()) {
                    block = manager.runOnExitAlways.pop();
                } else {
                    break;
                }
            }
            try {
                YieldNode.getUncached().executeDispatch(block);
            } catch (RaiseException e) {
                // Only RaiseException is caught here, and the status from the last one caught is
                // the status returned.
                status = ExceptionOperations.handleTopLevelException(context, e.getException());
            }
        }
        return status;
    }

}

/*
 * Reads a thread-local global of the current thread, chosen by the name fixed at construction.
 * `$?` and `$!` return the stored values directly. `$@` returns nil when no exception is held, and
 * otherwise calls backtrace on the exception.
 */
package org.renvitia.language.threadlocal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * A global of the current thread: `$!`, the exception being handled (set while a rescue clause, or an
 * ensure clause after an exception, runs), or nil; `$@`, its backtrace; `$?`, the status of the last
 * child process.
 */
public final class ReadThreadLocalGlobalNode extends RubyContextSourceNode {

    private final String name;
    @Child private DispatchNode backtraceNode;

    public ReadThreadLocalGlobalNode(String name) {
        // Only these three names are handled; any other name would be read as if it were `$@`.
        assert name.equals("$!") || name.equals("$@") || name.equals("$?");
        this.name = name;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final ThreadLocalGlobals globals = getContext().getThreadManager().getCurrentThreadLocalGlobals();
        if (name.equals("$?")) {
            return globals.processStatus;
        }
        final Object exception = globals.exception;
        if (name.equals("$!") || exception == nil) {
            return exception;
        }
        // The dispatch node is made only on the first `$@` read that has an exception;
        // transferToInterpreterAndInvalidate drops compiled code before the tree changes.
        if (backtraceNode == null) {
            transferToInterpreterAndInvalidate();
            backtraceNode = insert(DispatchNode.create());
        }
        return backtraceNode.call(exception, "backtrace");
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return language.coreStrings.GLOBAL_VARIABLE.createInstance(context);
    }

}

package org.renvitia.language.globals;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.dispatch.DispatchNode;

/** `$!`: the exception being handled on this thread (set while a rescue clause or an ensure after an
 * exception runs), or nil; `$@` its backtrace. */
public final class ReadExceptionVariableNode extends RubyContextSourceNode {

    private final boolean backtrace;
    @Child private DispatchNode backtraceNode;

    public ReadExceptionVariableNode(boolean backtrace) {
        this.backtrace = backtrace;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object exception = getContext().getThreadManager().getCurrentThreadLocalGlobals().exception;
        if (!backtrace || exception == nil) {
            return exception;
        }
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

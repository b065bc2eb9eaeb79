/*
 * Wraps a method body so that a call event is reported before the body runs and a return event
 * after it whenever a trace point is enabled, even when the body throws. The manager and its
 * no-trace-points assumption are fetched on first execution. While that assumption holds, running
 * the node is just running the body. The section covers the whole method, so call events use its
 * start line and return events use its end line.
 */
package org.renvitia.core.tracepoint;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * Reports a :call event to the enabled trace points, runs the method body it wraps, then reports a
 * :return event (also when the body raises). The translator wraps the body of each method.
 */
public final class TraceCallNode extends RubyContextSourceNode {

    @Child private RubyNode body;
    @CompilationFinal private TracePointManager manager;
    @CompilationFinal private Assumption noTracePoints;

    private TraceCallNode(RubyNode body) {
        this.body = body;
    }

    /**
     * The method body, wrapped; section is the source of the whole method definition.
     */
    public static RubyNode wrap(RubyNode body, SourceSection section) {
        final TraceCallNode node = new TraceCallNode(body);
        node.unsafeSetSourceSection(section);
        return node;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // First execution: the context can only be reached at run time. The fields are
        // CompilationFinal, so filling them here must invalidate compiled code.
        if (noTracePoints == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            manager = TracePointManager.get(getContext());
            noTracePoints = manager.getNoTracePointsAssumption();
        }
        if (noTracePoints.isValid()) {
            return body.execute(frame);
        }
        // The cached assumption is invalid but nothing is enabled, so every trace point was
        // disabled and the manager made a fresh assumption. Re-reading it restores the fast path
        // for later runs.
        if (!manager.isEnabled()) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            noTracePoints = manager.getNoTracePointsAssumption();
            return body.execute(frame);
        }
        final SourceSection section = getSourceSection();
        manager.report("call", frame, section, section == null ? 0 : section.getStartLine());
        try {
            return body.execute(frame);
        } finally {
            // Reported in finally so that a return event is delivered even when the body raises.
            // The exception then still propagates to the caller.
            manager.report("return", frame, section, section == null ? 0 : section.getEndLine());
        }
    }

}

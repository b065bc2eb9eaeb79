/*
 * Wraps a statement so that a line event is reported before it runs whenever a trace point is
 * enabled. The value path and the void path both call checkTracePoints first. isDefined goes
 * straight to the statement, so defined? reports nothing. The manager lookup and assumption
 * handling work as in TraceCallNode.
 */
package org.renvitia.core.tracepoint;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * Reports a :line event to the enabled trace points, then runs the statement it wraps. The translator
 * wraps each statement that starts a new line.
 */
public final class TraceLineNode extends RubyContextSourceNode {

    @Child private RubyNode statement;
    @CompilationFinal private TracePointManager manager;
    @CompilationFinal private Assumption noTracePoints;

    private TraceLineNode(RubyNode statement) {
        this.statement = statement;
    }

    /**
     * Used for statements that start a new line; the wrapper takes over the statement's place in
     * the tree.
     */
    public static RubyNode wrap(RubyNode statement) {
        final TraceLineNode node = new TraceLineNode(statement);
        // Copying the source section and the new-line flag makes the wrapper look like the
        // statement to code that inspects nodes.
        node.copySourceSection(statement);
        if (statement.isNewLine()) {
            node.unsafeSetIsNewLine();
        }
        return node;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        checkTracePoints(frame);
        return statement.execute(frame);
    }

    @Override
    public void doExecuteVoid(VirtualFrame frame) {
        checkTracePoints(frame);
        statement.doExecuteVoid(frame);
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return statement.isDefined(frame, language, context);
    }

    /**
     * On first use this fetches the manager and assumption. A valid assumption means no report is
     * made and nothing else is checked.
     */
    private void checkTracePoints(VirtualFrame frame) {
        if (noTracePoints == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            manager = TracePointManager.get(getContext());
            noTracePoints = manager.getNoTracePointsAssumption();
        }
        if (!noTracePoints.isValid()) {
            if (manager.isEnabled()) {
                final SourceSection section = statement.getSourceSection();
                // The line is the statement's start line, or 0 when the statement has no source
                // section.
                manager.report("line", frame, section, section == null ? 0 : section.getStartLine());
            } else {
                // Nothing is enabled although the cached assumption was invalidated, so the
                // manager has since made a new valid one. Re-reading it lets compiled code skip
                // these checks again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                noTracePoints = manager.getNoTracePointsAssumption();
            }
        }
    }

}

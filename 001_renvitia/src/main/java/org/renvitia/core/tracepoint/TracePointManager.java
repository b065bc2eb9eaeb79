package org.renvitia.core.tracepoint;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.core.binding.BindingNodes;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.yield.YieldNode;

/**
 * The enabled trace points of a context, and the reporting of events to them. While no trace point is
 * enabled, the trace nodes only check an assumption.
 */
public final class TracePointManager {

    private static final Map<RubyContext, TracePointManager> MANAGERS = new WeakHashMap<>();

    private final RubyContext context;
    private final List<RubyTracePoint> enabledTracePoints = new CopyOnWriteArrayList<>();
    /**
     * Valid while no trace point is enabled; invalidated by the first enable, made anew by the last
     * disable.
     */
    private volatile Assumption noTracePoints = Truffle.getRuntime().createAssumption("no TracePoint is enabled");
    /**
     * Set on a Java thread while a trace point's block runs there, so that the block is not traced.
     */
    private final ThreadLocal<Boolean> insideTracePoint = ThreadLocal.withInitial(() -> false);

    private TracePointManager(RubyContext context) {
        this.context = context;
    }

    @TruffleBoundary
    public static TracePointManager get(RubyContext context) {
        synchronized (MANAGERS) {
            return MANAGERS.computeIfAbsent(context, TracePointManager::new);
        }
    }

    /**
     * Forgets the manager of a context that is disposed: the manager holds its context, so the weak
     * entry would never clear.
     */
    @TruffleBoundary
    public static void dispose(RubyContext context) {
        synchronized (MANAGERS) {
            MANAGERS.remove(context);
        }
    }

    public Assumption getNoTracePointsAssumption() {
        return noTracePoints;
    }

    /**
     * Enables the trace point; answers whether it was enabled before.
     */
    @TruffleBoundary
    public synchronized boolean enable(RubyTracePoint tracePoint) {
        final boolean wasEnabled = tracePoint.enabled;
        if (!wasEnabled) {
            tracePoint.enabled = true;
            enabledTracePoints.add(tracePoint);
            noTracePoints.invalidate();
        }
        return wasEnabled;
    }

    @TruffleBoundary
    public synchronized boolean disable(RubyTracePoint tracePoint) {
        final boolean wasEnabled = tracePoint.enabled;
        if (wasEnabled) {
            tracePoint.enabled = false;
            enabledTracePoints.remove(tracePoint);
            if (enabledTracePoints.isEmpty()) {
                noTracePoints = Truffle.getRuntime().createAssumption("no TracePoint is enabled");
            }
        }
        return wasEnabled;
    }

    public boolean isEnabled() {
        return !enabledTracePoints.isEmpty();
    }

    /**
     * Reports the event at the line of the section to every enabled trace point listening to it, and to
     * the break points at that line. Code of the core library (internal sources) is not traced.
     */
    @TruffleBoundary
    public void report(String eventName, Frame frame, SourceSection section, int line) {
        if (enabledTracePoints.isEmpty() || insideTracePoint.get() ||
                section != null && section.getSource().isInternal()) {
            return;
        }
        insideTracePoint.set(true);
        try {
            for (RubyTracePoint tracePoint : enabledTracePoints) {
                if (tracePoint.listensTo(eventName) && (tracePoint.breakPath == null ||
                        line == tracePoint.breakLine && tracePoint.breakPath.equals(getPath(section)))) {
                    final InternalMethod method = RubyArguments.getMethod(frame);
                    tracePoint.event = context.getSymbol(eventName);
                    tracePoint.path = getPath(section);
                    tracePoint.line = line;
                    tracePoint.methodName = method == null ? null : method.getName();
                    tracePoint.self = RubyArguments.getSelf(frame);
                    tracePoint.frame = frame.materialize();
                    try {
                        YieldNode.getUncached().executeDispatch(tracePoint.proc, tracePoint.breakPath == null
                                ? tracePoint
                                : BindingNodes.createBinding(context, tracePoint.frame, null));
                    } finally {
                        tracePoint.event = null;
                        tracePoint.frame = null;
                    }
                }
            }
        } finally {
            insideTracePoint.set(false);
        }
    }

    private static String getPath(SourceSection section) {
        if (section == null) {
            return "";
        }
        final Source source = section.getSource();
        return source.getPath() != null ? source.getPath() : source.getName();
    }

}

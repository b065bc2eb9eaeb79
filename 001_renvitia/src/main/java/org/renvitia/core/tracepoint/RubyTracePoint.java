/*
 * Holds one trace point's state: the events it wants, its block, whether it is enabled, an
 * optional break location, and the details of the event being reported. TracePointManager fills
 * the event fields before calling the block and clears event and frame afterwards, so the
 * TracePoint accessors can tell whether they run inside a report.
 */
package org.renvitia.core.tracepoint;

import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby TracePoint: the events it listens to, its block, and the event being reported to the block.
 */
public final class RubyTracePoint extends RubyDynamicObject {

    /**
     * The event names, or null for all events.
     */
    public String[] events;
    public RubyProc proc;
    /**
     * Volatile because enable and disable write it under the manager's lock, while enabled? reads
     * it without that lock.
     */
    public volatile boolean enabled;
    /**
     * For a break point (Truffle::Debug.break_handle): the path and line it stops at; its block is called
     * with a Binding. Null for a TracePoint.
     */
    public String breakPath;
    /**
     * Compared with the line the manager reports, which is a start or end line of a source
     * section, or 0 when there is none.
     */
    public int breakLine;

    // The event being reported, set before the block is called.
    public RubySymbol event;
    public String path;
    public int line;
    public String methodName;
    public Object self;
    public MaterializedFrame frame;

    public RubyTracePoint(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

    /**
     * Linear scan of the names. A null list matches every event, while an empty array would match
     * none, and initialize never stores an empty array.
     */
    public boolean listensTo(String eventName) {
        if (events == null) {
            return true;
        }
        for (String name : events) {
            if (name.equals(eventName)) {
                return true;
            }
        }
        return false;
    }

}

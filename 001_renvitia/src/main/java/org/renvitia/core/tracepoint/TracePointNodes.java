/*
 * Implements the Ruby TracePoint class on top of RubyTracePoint and TracePointManager. A trace
 * point is allocated, then given its events and block by the tracepoint_initialize primitive, then
 * enabled or disabled through the per-context manager. The accessors event, path, lineno, binding,
 * method_id and self read the fields the manager fills while it calls the block. All of them go
 * through checkInEvent, so they raise RuntimeError when used outside a report. enable and disable
 * also accept a block, and they change the state only around that block's run, undoing the change
 * in finally.
 */
package org.renvitia.core.tracepoint;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.Node;

import org.jcodings.specific.UTF8Encoding;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.array.ArrayToObjectArrayNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.binding.RubyBinding;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.yield.YieldNode;

@CoreModule(value = "TracePoint", isClass = true)
public abstract class TracePointNodes {

    /**
     * The trace point, if its block is reporting an event; the event's details are not kept after.
     */
    static RubyTracePoint checkInEvent(RubyContext context, RubyTracePoint tracePoint, Node currentNode) {
        // event is non-null only between the manager setting it and the finally that clears it, so
        // it marks being inside a report.
        if (tracePoint.event == null) {
            throw new RaiseException(context, context.getCoreExceptions().runtimeError("access from outside",
                    currentNode));
        }
        return tracePoint;
    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyTracePoint allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // The fields start at their Java defaults: not enabled, events null and no block.
            return new RubyTracePoint(rubyClass, rubyClass.instanceShape);
        }

    }

    /**
     * Sets the events (Symbols; none means all) and the block of a new trace point.
     */
    @Primitive(name = "tracepoint_initialize")
    public abstract static class InitializeNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyTracePoint initialize(RubyTracePoint tracePoint, RubyArray eventsArray, RubyProc block,
                @Cached ArrayToObjectArrayNode arrayToObjectArrayNode,
                @CachedLanguage RubyLanguage language) {
            // The Ruby array is copied into an Object[] so each element can be checked in turn.
            final Object[] events = arrayToObjectArrayNode.executeToObjectArray(eventsArray);
            // An empty array is stored as null, which listensTo treats as every event. For
            // example, an empty events array traces call, return and line alike.
            tracePoint.events = events.length == 0 ? null : eventNames(events);
            tracePoint.proc = block;
            return tracePoint;
        }

        @TruffleBoundary
        private String[] eventNames(Object[] events) {
            final String[] names = new String[events.length];
            for (int i = 0; i < events.length; i++) {
                // Any element that is not a Symbol raises TypeError. The trace point's fields stay
                // unchanged, because events is assigned only after every name has been built.
                if (!(events[i] instanceof RubySymbol)) {
                    throw new RaiseException(getContext(), coreExceptions().typeErrorNoImplicitConversion(
                            events[i], "Symbol", this));
                }
                // Only the Symbol's name is kept, and it is compared with the manager's event
                // names such as "line".
                names[i] = ((RubySymbol) events[i]).getString();
            }
            return names;
        }

    }

    /**
     * Enables the trace point and answers whether it was enabled; with a block, only while the block
     * runs, answering its value.
     */
    @CoreMethod(names = "enable", needsBlock = true)
    public abstract static class EnableNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode;

        @Specialization
        protected Object enable(RubyTracePoint tracePoint, NotProvided block) {
            // Answers true when the point was already enabled, and false when this call enabled
            // it.
            return TracePointManager.get(getContext()).enable(tracePoint);
        }

        @Specialization
        protected Object enable(RubyTracePoint tracePoint, RubyProc block) {
            final TracePointManager manager = TracePointManager.get(getContext());
            // Enabled before the block, so events from inside the block are reported. The block's
            // value, not a boolean, is answered, and finally disables the point even when the
            // block raises.
            manager.enable(tracePoint);
            try {
                return getYieldNode().executeDispatch(block);
            } finally {
                manager.disable(tracePoint);
            }
        }

        /**
         * Created on the first call with a block, so calls without one never build a YieldNode.
         * Inserting a child changes the tree, hence the invalidation first.
         */
        private YieldNode getYieldNode() {
            if (yieldNode == null) {
                transferToInterpreterAndInvalidate();
                yieldNode = insert(YieldNode.create());
            }
            return yieldNode;
        }

    }

    /**
     * Disables the trace point and answers whether it was enabled; with a block, only while the block
     * runs, answering its value.
     */
    @CoreMethod(names = "disable", needsBlock = true)
    public abstract static class DisableNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode;

        @Specialization
        protected Object disable(RubyTracePoint tracePoint, NotProvided block) {
            return TracePointManager.get(getContext()).disable(tracePoint);
        }

        @Specialization
        protected Object disable(RubyTracePoint tracePoint, RubyProc block) {
            final TracePointManager manager = TracePointManager.get(getContext());
            // Remembers the previous state, so finally re-enables only a point that was on. For
            // example, disabling an already disabled point with a block leaves it off afterwards.
            final boolean wasEnabled = manager.disable(tracePoint);
            try {
                return getYieldNode().executeDispatch(block);
            } finally {
                if (wasEnabled) {
                    manager.enable(tracePoint);
                }
            }
        }

        /**
         * The same lazy creation as in EnableNode.
         */
        private YieldNode getYieldNode() {
            if (yieldNode == null) {
                transferToInterpreterAndInvalidate();
                yieldNode = insert(YieldNode.create());
            }
            return yieldNode;
        }

    }

    @CoreMethod(names = "enabled?")
    public abstract static class EnabledNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean enabled(RubyTracePoint tracePoint) {
            return tracePoint.enabled;
        }

    }

    @CoreMethod(names = "event")
    public abstract static class EventNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubySymbol event(RubyTracePoint tracePoint) {
            // The Symbol the manager set for this event, such as :line.
            return checkInEvent(getContext(), tracePoint, this).event;
        }

    }

    @CoreMethod(names = "path")
    public abstract static class PathNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString path(RubyTracePoint tracePoint) {
            // A new UTF-8 String is made on each call; for an event without a source section it is
            // empty.
            return StringOperations.createUTF8String(getContext(), checkInEvent(getContext(), tracePoint, this).path);
        }

    }

    @CoreMethod(names = "lineno")
    public abstract static class LineNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int line(RubyTracePoint tracePoint) {
            // The start line for call and line events, the end line for return events, and 0
            // without a source section.
            return checkInEvent(getContext(), tracePoint, this).line;
        }

    }

    @CoreMethod(names = "binding")
    public abstract static class BindingNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyBinding binding(RubyTracePoint tracePoint) {
            final RubyClass bindingClass = getContext().getCoreLibrary().bindingClass;
            // The Binding is given the frame the manager materialized for this event.
            return new RubyBinding(bindingClass, bindingClass.instanceShape, checkInEvent(getContext(), tracePoint, this).frame, null);
        }

    }

    /**
     * The name of the method of the event; empty outside a method.
     */
    @CoreMethod(names = "method_id")
    public abstract static class MethodIDNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString methodId(RubyTracePoint tracePoint,
                @Cached MakeStringNode makeStringNode) {
            final String name = checkInEvent(getContext(), tracePoint, this).methodName;
            // A null method name, when the frame has no method, becomes an empty String rather
            // than nil.
            return makeStringNode.executeMake(RopeOperations.encodeRope(name == null ? "" : name,
                    UTF8Encoding.INSTANCE), NotProvided.INSTANCE, NotProvided.INSTANCE);
        }

    }

    @CoreMethod(names = "self")
    public abstract static class SelfNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object self(RubyTracePoint tracePoint) {
            // The receiver the manager read from the frame's arguments when the event was
            // reported.
            return checkInEvent(getContext(), tracePoint, this).self;
        }

    }

}

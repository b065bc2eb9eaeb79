/*
 * Exposes the GC module over the JVM collector: two primitives request a collection, and two
 * singleton methods add up the totals that the JVM's collector beans report. Both primitives
 * follow the same order. They first run every registered marker through the marking service, which
 * also releases the objects the calling thread preserved outside extension calls. They then
 * collect, and finally run the finalizers made pending by objects the collection cleared.
 */
package org.renvitia.core;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.ref.WeakReference;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;

/**
 * GC over the collector of the JVM. Before a collection the markers of C extensions run, after it the
 * finalizers of the collected objects.
 */
@CoreModule("GC")
public abstract class GCNodes {

    /**
     * Asks the JVM for a collection, which it may decline.
     */
    @Primitive(name = "gc_start")
    public abstract static class GCStartPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object vmGCStart() {
            // Markers run before System.gc(), so the objects this thread preserved outside any
            // extension call are already released and can be reclaimed by the call just below.
            getContext().getMarkingService().runAllMarkers();
            System.gc();
            // Runs after the collection, so finalizers of objects cleared by this request run
            // before the method returns.
            getContext().getObjectSpaceManager().runPendingFinalizers();
            return nil;
        }

    }

    /**
     * Collects until an object that only a weak reference reaches is gone, so the objects unreachable
     * before the call are collected (when the JVM honours System.gc()).
     */
    @Primitive(name = "gc_force")
    public abstract static class GCForce extends PrimitiveArrayArgumentsNode {

        /**
         * Caps the number of System.gc() requests, so the loop ends even if the JVM ignores every
         * one of them.
         */
        private static final int MAX_ATTEMPTS = 20;

        @TruffleBoundary
        @Specialization
        protected Object force() {
            getContext().getMarkingService().runAllMarkers();
            // The new Object is reachable only through this weak reference. Once get() returns
            // null, a collection has run that cleared weakly reachable objects.
            final WeakReference<Object> sentinel = new WeakReference<>(new Object());
            // Stops at the first request after which the sentinel is gone, or after 20 requests,
            // whichever comes first.
            for (int attempt = 0; attempt < MAX_ATTEMPTS && sentinel.get() != null; attempt++) {
                System.gc();
            }
            getContext().getObjectSpaceManager().runPendingFinalizers();
            return nil;
        }

    }

    /**
     * The number of collections so far.
     */
    @CoreMethod(names = "count", onSingleton = true, needsSelf = false)
    public abstract static class CountNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int count() {
            long count = 0;
            for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                // A bean reports -1 when it has no count. Math.max turns that into 0, so an
                // unknown bean cannot lower the sum.
                count += Math.max(bean.getCollectionCount(), 0);
            }
            // The long sum is narrowed to int, so a total above Integer.MAX_VALUE wraps.
            return (int) count;
        }

    }

    /**
     * The time spent in collections so far, in milliseconds.
     */
    @CoreMethod(names = "time", onSingleton = true, needsSelf = false)
    public abstract static class TimeNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object time() {
            long time = 0;
            for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                // Clamped for the same reason as in count, since -1 means the time is unknown.
                time += Math.max(bean.getCollectionTime(), 0);
            }
            // Returned as a boxed long rather than an int, so a large total keeps its full value.
            return time;
        }

    }

}

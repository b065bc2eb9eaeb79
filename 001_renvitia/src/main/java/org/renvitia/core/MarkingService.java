/*
 * Keeps objects reachable while native code holds them, and runs the marker callbacks registered
 * for owner objects. Markers are weak references to their owners, so registering one never keeps
 * its owner alive. runAllMarkers prunes the dead markers under the list's lock, then runs the live
 * ones outside it. Each thread's ExtensionCallStack is a linked chain of frames, each with a list
 * of preserved objects. Pushing a frame on entry to an extension call and popping it on exit
 * releases everything kept during that call. Only runAllMarkers empties the base frame's list.
 */
package org.renvitia.core;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.RubyContext;
import org.renvitia.language.RubyDynamicObject;

/**
 * Keeps alive the objects that native code holds without the JVM seeing it, and runs the markers that
 * C extensions register for their objects (their mark functions).
 *
 * <p>Each thread has its own {@link MarkerThreadLocalData}: a stack of extension call frames. An object
 * kept alive during an extension call stays alive until that frame is popped; one kept alive outside
 * any extension call stays alive until the thread next runs the markers ({@link #runAllMarkers()}, which
 * GC.start and gc_force call before collecting).
 */
public final class MarkingService {

    private final RubyContext context;
    /**
     * withInitial creates a thread's data on that thread's first get, so each thread has its own
     * stack and no two threads share one.
     */
    private final ThreadLocal<MarkerThreadLocalData> threadLocalData = ThreadLocal
            .withInitial(MarkerThreadLocalData::new);
    /**
     * Guarded by synchronizing on the list itself, because addMarker and runAllMarkers can run on
     * different threads.
     */
    private final List<Marker> markers = new ArrayList<>();

    public MarkingService(RubyContext context) {
        this.context = context;
    }

    public RubyContext getContext() {
        return context;
    }

    /**
     * The data of the current thread.
     */
    @TruffleBoundary
    public MarkerThreadLocalData getThreadLocalData() {
        return threadLocalData.get();
    }

    /**
     * Registers a marker: the action runs for the owner at each marking while the owner lives.
     */
    @TruffleBoundary
    public void addMarker(RubyDynamicObject owner, Consumer<RubyDynamicObject> action) {
        synchronized (markers) {
            markers.add(new Marker(owner, action));
        }
    }

    /**
     * Runs the markers of the live owners, drops those of the collected ones, and releases the objects
     * this thread kept alive outside any extension call.
     */
    @TruffleBoundary
    public void runAllMarkers() {
        // A snapshot of the live markers, so actions run without holding the lock, and an action
        // that registers a marker does not change the list being iterated.
        final List<Marker> liveMarkers = new ArrayList<>();
        synchronized (markers) {
            for (Iterator<Marker> iterator = markers.iterator(); iterator.hasNext();) {
                final Marker marker = iterator.next();
                // get() returns null once the collector has cleared the owner; that marker is
                // removed for good.
                if (marker.get() == null) {
                    iterator.remove();
                } else {
                    liveMarkers.add(marker);
                }
            }
        }
        for (Marker marker : liveMarkers) {
            // The owner is read again because it may have been cleared since the snapshot. The
            // strong local keeps it alive while its action runs.
            final RubyDynamicObject owner = marker.get();
            if (owner != null) {
                marker.action.accept(owner);
            }
        }
        // Only the calling thread's base frame is emptied. Frames of extension calls that are
        // still running keep their objects until they are popped.
        getThreadLocalData().getExtensionCallStack().base.preservedObjects.clear();
    }

    /**
     * The marker is itself the weak link to its owner, so a dead owner is detected by get()
     * returning null.
     */
    private static final class Marker extends WeakReference<RubyDynamicObject> {

        private final Consumer<RubyDynamicObject> action;

        Marker(RubyDynamicObject owner, Consumer<RubyDynamicObject> action) {
            super(owner);
            this.action = action;
        }

    }

    /**
     * The marking state of one thread. Only its thread uses it.
     */
    public static final class MarkerThreadLocalData {

        private final ExtensionCallStack extensionCallStack = new ExtensionCallStack();

        public ExtensionCallStack getExtensionCallStack() {
            return extensionCallStack;
        }

        /**
         * Keeps the object alive until the current extension frame is popped.
         */
        @TruffleBoundary
        public void keepObject(Object object) {
            // Adds to the top frame: the current extension call's frame inside a call, otherwise
            // the base frame. Adding the same object twice stores it twice.
            extensionCallStack.top.preservedObjects.add(object);
        }

    }

    /**
     * The frames of the extension calls running on a thread, above a base frame that is never popped.
     */
    public static final class ExtensionCallStack {

        /**
         * The base frame has no previous frame and no block, and it is never replaced, so its list
         * lives as long as the thread's data.
         */
        private final ExtensionCallFrame base = new ExtensionCallFrame(null, null);
        /**
         * Starts at base; top == base is what isEmpty means.
         */
        private ExtensionCallFrame top = base;

        /**
         * Enters an extension call that may use the block.
         */
        public void push(Object block) {
            // The new frame links to the one below it, so pop restores that frame in constant
            // time.
            top = new ExtensionCallFrame(top, block);
        }

        /**
         * Leaves the current extension call, which releases the objects it kept alive.
         */
        public void pop() {
            // Each pop must pair with an earlier push. The assert only catches a stray pop when
            // assertions are enabled.
            assert top != base : "popping the base extension frame";
            // Dropping the frame drops its list of preserved objects with it, so those objects can
            // be collected unless something else reaches them.
            top = top.previous;
        }

        public boolean isEmpty() {
            return top == base;
        }

        /**
         * The block of the current extension call, or null.
         */
        public Object getBlock() {
            // Null at the base frame, which is created with no block.
            return top.block;
        }

    }

    private static final class ExtensionCallFrame {

        private final ExtensionCallFrame previous;
        private final Object block;
        /**
         * Strong references: being in this list is what keeps an object alive until its frame is
         * popped or, for the base frame, until runAllMarkers.
         */
        private final List<Object> preservedObjects = new ArrayList<>();

        ExtensionCallFrame(ExtensionCallFrame previous, Object block) {
            this.previous = previous;
            this.block = block;
        }

    }

}

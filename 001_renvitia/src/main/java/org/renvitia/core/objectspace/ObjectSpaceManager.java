/*
 * Hands out object ids from an atomic counter and maps each id to a weak reference to its object,
 * purging the entries of collected objects when the next id is registered. Finalizers hang off one
 * weak reference per object. The object finds that reference through a hidden key, and a
 * concurrent set keeps it reachable. Both the queue drain and the context-end run claim a
 * reference by removing it from that set, so an object's finalizers run at most once. Ids are
 * never reused, so an id whose object is gone can be told apart from one never given.
 */
package org.renvitia.core.objectspace;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.HiddenKey;

import org.renvitia.RubyContext;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.objects.ObjectIDOperations;

/**
 * The object space of a context: the ids of objects and the objects behind them, and the finalizers.
 *
 * <p>A finalizer runs after its object has been collected: the object is watched by a weak reference
 * registered with a queue, which {@link #runPendingFinalizers()} drains (GC.start and gc_force call it).
 * The finalizers of the objects still alive run as the context ends ({@link #runAllFinalizers()}).
 */
public final class ObjectSpaceManager {

    /**
     * The key under which an object keeps its finalizer reference.
     */
    public static final HiddenKey FINALIZER_REF = new HiddenKey("finalizerRef");

    /**
     * Used only to get the object's id when a finalizer is defined.
     */
    private final RubyContext context;

    /**
     * The next id to hand out. It rises by OBJECT_ID_INCREMENT on each registration and never
     * falls, so ids are never handed out twice.
     */
    private final AtomicLong nextObjectID = new AtomicLong(ObjectIDOperations.FIRST_OBJECT_ID);
    /**
     * Keyed by id. A value may still hold a collected object until the next registration purges
     * it.
     */
    private final Map<Long, ObjectIDReference> objectsByID = new ConcurrentHashMap<>();
    private final ReferenceQueue<RubyDynamicObject> deadObjectIDs = new ReferenceQueue<>();

    /**
     * Holds every pending finalizer reference strongly, because a weak reference that is itself
     * unreachable is never enqueued. Removing a reference from this set is how a run claims it.
     */
    private final Set<FinalizerReference> finalizerReferences = ConcurrentHashMap.newKeySet();
    private final ReferenceQueue<RubyDynamicObject> finalizerQueue = new ReferenceQueue<>();
    /**
     * True while a drain of pending finalizers is in progress.
     */
    private final AtomicBoolean runningFinalizers = new AtomicBoolean(false);

    public ObjectSpaceManager(RubyContext context) {
        this.context = context;
    }

    // region Object ids
    /**
     * Gives the object a new id and registers it; ObjectIDOperations.getObjectID stores the id.
     */
    @TruffleBoundary
    public long registerObjectID(RubyDynamicObject object) {
        ObjectIDReference dead;
        // remove(key, value) drops the mapping only while it still points at this dead reference.
        while ((dead = (ObjectIDReference) deadObjectIDs.poll()) != null) {
            objectsByID.remove(dead.id, dead);
        }
        // getAndAdd is atomic, so callers on different threads always get distinct ids.
        final long id = nextObjectID.getAndAdd(ObjectIDOperations.OBJECT_ID_INCREMENT);
        objectsByID.put(id, new ObjectIDReference(object, id, deadObjectIDs));
        return id;
    }

    /**
     * The live object of the id, or null.
     */
    @TruffleBoundary
    public RubyDynamicObject getObjectByID(long id) {
        final ObjectIDReference reference = objectsByID.get(id);
        // Null when the id was never registered, when its entry was purged, or when the object was
        // collected but its entry not yet purged.
        return reference == null ? null : reference.get();
    }

    /**
     * Whether the id was given to an object, which may have been collected since.
     */
    public boolean isGivenObjectID(long id) {
        // An id passes when it lies from FIRST_OBJECT_ID up to, but not including, the next id to
        // hand out, and is a multiple of OBJECT_ID_INCREMENT. If the increment were 8, id 20 would
        // fail the remainder test, and the next id itself would fail the range test.
        return id >= ObjectIDOperations.FIRST_OBJECT_ID && id < nextObjectID.get() &&
                id % ObjectIDOperations.OBJECT_ID_INCREMENT == 0;
    }
    // endregion

    // region Finalizers
    @TruffleBoundary
    public void defineFinalizer(RubyDynamicObject object, Object finalizer) {
        // The id is taken before locking and kept in the reference, because the finalizer is
        // called with the id after the object is gone.
        final long id = ObjectIDOperations.getObjectID(context, object);
        final DynamicObjectLibrary objectLibrary = DynamicObjectLibrary.getUncached();
        // Locking the object makes concurrent definitions for one object share one reference
        // instead of each creating its own.
        synchronized (object) {
            FinalizerReference reference = (FinalizerReference) objectLibrary
                    .getOrDefault(object, FINALIZER_REF, null);
            if (reference == null) {
                reference = new FinalizerReference(object, id, finalizerQueue);
                finalizerReferences.add(reference);
                objectLibrary.put(object, FINALIZER_REF, reference);
            }
            // Finalizers run in the order they were added, so adding the same one twice makes it
            // run twice.
            reference.finalizers.add(finalizer);
        }
    }

    /**
     * Detaches all finalizers of the object and does nothing when it has none. Once the reference
     * is out of the set, both runs skip it, even if the collector enqueues it later.
     */
    @TruffleBoundary
    public void undefineFinalizer(RubyDynamicObject object) {
        final DynamicObjectLibrary objectLibrary = DynamicObjectLibrary.getUncached();
        synchronized (object) {
            final FinalizerReference reference = (FinalizerReference) objectLibrary
                    .getOrDefault(object, FINALIZER_REF, null);
            if (reference != null) {
                objectLibrary.removeKey(object, FINALIZER_REF);
                finalizerReferences.remove(reference);
            }
        }
    }

    /**
     * Runs the finalizers of the objects collected so far, each once, on the current thread. A
     * finalizer that raises is left: the others still run.
     */
    @TruffleBoundary
    public void runPendingFinalizers() {
        // A second thread, or a finalizer on this thread that calls GC.start, returns here without
        // draining.
        if (!runningFinalizers.compareAndSet(false, true)) {
            return;
        }
        try {
            final List<FinalizerReference> collected = new ArrayList<>();
            FinalizerReference reference;
            while ((reference = (FinalizerReference) finalizerQueue.poll()) != null) {
                // remove returning true claims the reference. False means it was undefined, or was
                // already claimed by runAllFinalizers or by the sweep below.
                if (finalizerReferences.remove(reference)) {
                    collected.add(reference);
                }
            }
            // A reference cleared by the collector may not be enqueued yet.
            for (FinalizerReference candidate : finalizerReferences) {
                // Removing from the concurrent set while iterating it is allowed. Claiming through
                // remove keeps a reference seen by both passes from running twice.
                if (candidate.get() == null && finalizerReferences.remove(candidate)) {
                    collected.add(candidate);
                }
            }
            runFinalizers(collected);
        } finally {
            // Reset in finally, so an exception other than RaiseException escaping a finalizer
            // does not block later drains.
            runningFinalizers.set(false);
        }
    }

    /**
     * Runs the finalizers of the objects still alive, as the context ends.
     */
    @TruffleBoundary
    public void runAllFinalizers() {
        // Claims live and dead references alike, so the finalizers of objects collected but not
        // yet drained also run here.
        final List<FinalizerReference> remaining = new ArrayList<>();
        for (FinalizerReference reference : finalizerReferences) {
            if (finalizerReferences.remove(reference)) {
                remaining.add(reference);
            }
        }
        runFinalizers(remaining);
    }

    /**
     * Each finalizer gets the object id as its only argument. Only RaiseException is caught, so
     * any other exception leaves the rest of the list unrun.
     */
    private static void runFinalizers(List<FinalizerReference> finalized) {
        for (FinalizerReference reference : finalized) {
            for (Object finalizer : reference.finalizers) {
                try {
                    DispatchNode.getUncached().call(finalizer, "call", reference.objectID);
                } catch (RaiseException e) {
                    // As in MRI, an exception of a finalizer is not reported.
                }
            }
        }
    }
    // endregion

    private static final class ObjectIDReference extends WeakReference<RubyDynamicObject> {

        /**
         * Kept so the purge can find the map key after the referent has been cleared.
         */
        private final long id;

        ObjectIDReference(RubyDynamicObject object, long id, ReferenceQueue<RubyDynamicObject> queue) {
            super(object, queue);
            this.id = id;
        }

    }

    private static final class FinalizerReference extends WeakReference<RubyDynamicObject> {

        /**
         * The referent is cleared by the time the finalizers run, so the id is kept here to pass
         * to them.
         */
        private final long objectID;
        /**
         * Written only under the object's lock, in defineFinalizer.
         */
        private final List<Object> finalizers = new ArrayList<>();

        FinalizerReference(RubyDynamicObject object, long objectID, ReferenceQueue<RubyDynamicObject> queue) {
            super(object, queue);
            this.objectID = objectID;
        }

    }

}

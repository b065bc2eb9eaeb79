/*
 * Checks collection counting from Ruby, then drives the marking service from Java inside the
 * entered context. An object kept alive during an extension call survives a forced collection
 * until that call's frame is popped. A marker registered for an owner runs at each collection
 * while the owner lives.
 */
package org.renvitia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.junit.Test;

import org.renvitia.RubyLanguage;
import org.renvitia.RubyTest;
import org.renvitia.core.MarkingService.ExtensionCallStack;
import org.renvitia.core.basicobject.RubyBasicObject;

public class GCTest extends RubyTest {

    @Test
    public void gcCountsCollectionsAndTheirTime() {
        assertEquals("[true, true, true, true]", eval("count = GC.count\n" +
                "started = GC.start\n" +
                "Primitive.gc_force\n" +
                "[started.nil?, GC.count > count, GC.time >= 0, Primitive.gc_start.nil?].inspect").asString());
    }

    /**
     * An object kept alive in an extension call lives until the call's frame is popped; a marker runs at
     * each collection while its owner lives.
     */
    @Test
    public void markingServiceKeepsObjectsAliveAndRunsMarkers() {
        // Evaluating once first initializes Ruby in the context, so getCurrentContext below has a
        // context to return.
        eval("nil");
        context.enter();
        try {
            final CoreLibrary coreLibrary = RubyLanguage.getCurrentContext().getCoreLibrary();
            final MarkingService markingService = RubyLanguage.getCurrentContext().getMarkingService();
            final ExtensionCallStack stack = MarkingServiceNodesFactory.GetMarkerThreadLocalDataNodeGen
                    .getUncached().execute().getExtensionCallStack();
            final RubyBasicObject owner = new RubyBasicObject(coreLibrary.objectClass,
                    coreLibrary.objectClass.instanceShape);
            final int[] marks = new int[1];
            markingService.addMarker(owner, o -> marks[0]++);

            // Keep-alive takes hold in this pushed frame, and popping it lets the second forced
            // collection clear the weak reference.
            stack.push(null);
            final WeakReference<Object> kept = keepNewObject(coreLibrary);
            eval("Primitive.gc_force");
            assertNotNull(kept.get());
            stack.pop();
            eval("Primitive.gc_force");
            assertNull(kept.get());
            assertTrue(stack.isEmpty());
            // Each of the two forced collections ran the marker once.
            assertEquals(2, marks[0]);
            // The fence keeps owner reachable up to here, so it lives through both collections and
            // its marker keeps running.
            Reference.reachabilityFence(owner);
        } finally {
            context.leave();
        }
    }

    /**
     * Creating the object in its own method leaves no local in the test that refers to it, so only
     * keep-alive can hold it.
     */
    private static WeakReference<Object> keepNewObject(CoreLibrary coreLibrary) {
        final Object object = new RubyBasicObject(coreLibrary.objectClass, coreLibrary.objectClass.instanceShape);
        MarkingServiceNodesFactory.KeepAliveNodeGen.getUncached().execute(object);
        return new WeakReference<>(object);
    }

}

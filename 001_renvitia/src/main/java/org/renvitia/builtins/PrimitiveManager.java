/*
 * Keeps two maps by primitive name: factory class names registered up front, and constructors
 * built on the first lookup. A primitive's factory class is therefore loaded only when a call to
 * it is first built.
 */
package org.renvitia.builtins;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

/**
 * The primitives that `Primitive.name(args)` calls, by name. The node factory of a primitive is loaded on
 * its first use.
 */
public final class PrimitiveManager {

    /**
     * Name to factory class name, filled by addLazyPrimitive; a second registration of a name
     * replaces the first.
     */
    private final Map<String, String> lazyPrimitiveClasses = new ConcurrentHashMap<>();
    private final Map<String, PrimitiveNodeConstructor> primitives = new ConcurrentHashMap<>();

    public void addLazyPrimitive(String primitive, String nodeFactoryClass) {
        lazyPrimitiveClasses.put(primitive, nodeFactoryClass);
    }

    /**
     * The constructor of the primitive, or null if there is no primitive of that name.
     */
    @TruffleBoundary
    public PrimitiveNodeConstructor getPrimitive(String name) {
        // Fast path: once a constructor exists it is answered without touching the class-name map.
        final PrimitiveNodeConstructor constructor = primitives.get(name);
        if (constructor != null) {
            return constructor;
        }
        final String nodeFactoryClass = lazyPrimitiveClasses.get(name);
        if (nodeFactoryClass == null) {
            return null;
        }
        // computeIfAbsent makes concurrent first lookups share one constructor; an unknown name
        // has already answered null without adding anything.
        return primitives.computeIfAbsent(name,
                n -> new PrimitiveNodeConstructor(CoreMethodNodeManager.loadNodeFactory(nodeFactoryClass)));
    }

}

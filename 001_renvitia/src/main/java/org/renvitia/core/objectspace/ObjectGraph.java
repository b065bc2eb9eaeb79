/*
 * Walks the heap from the context and the current thread's frames using an explicit stack and an
 * identity-based visited set. Each popped object is expanded by getReferences, which reads array
 * elements, frame arguments and slots, map entries, collection elements, dynamic object properties
 * and reflected fields. Per-class field lists are cached in a ClassValue, so reflection runs once
 * per class. getLiveObjects keeps going through Ruby objects, while the nearest-object queries
 * stop at the first Ruby object on each path.
 */
package org.renvitia.core.objectspace;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.object.DynamicObject;
import com.oracle.truffle.api.object.DynamicObjectLibrary;

import org.renvitia.RubyContext;
import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.RubyDynamicObject;

/**
 * The walk of the object space: the Ruby objects reachable from the roots, which are the context (its
 * core library with the constants and the main object, the globals, the threads, the loaded features…)
 * and the frames of the current thread.
 *
 * <p>The walk goes through Java objects as well as Ruby ones: the fields of the project's classes (by
 * reflection), the elements of arrays, collections and maps, the arguments and slots of frames, and the
 * properties of dynamic objects (instance variables and hidden fields). It does not enter AST nodes, nor
 * the referents of java.lang.ref references (they are weakly held), nor other library or JDK classes.
 */
public final class ObjectGraph {

    /**
     * The trailing dot keeps a package that merely starts with the same letters from matching.
     */
    private static final String PROJECT_PACKAGE = "org.renvitia.";

    /**
     * A ClassValue computes the field list once per class and then reuses it across walks.
     */
    private static final ClassValue<Field[]> REFERENCE_FIELDS = new ClassValue<Field[]>() {
        @Override
        protected Field[] computeValue(Class<?> type) {
            return referenceFields(type);
        }
    };

    /**
     * Every Ruby object reachable from the roots.
     */
    @TruffleBoundary
    public static Set<RubyDynamicObject> getLiveObjects(RubyContext context) {
        // LinkedHashSet returns objects in the order they were first reached.
        final Set<RubyDynamicObject> objects = new LinkedHashSet<>();
        // Identity rather than equals keeps equal but distinct objects apart, and a cycle ends
        // because each object is pushed only once.
        final Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        // An explicit stack instead of recursion keeps a long chain of references from overflowing
        // the Java stack.
        final Deque<Object> stack = new ArrayDeque<>();
        for (Object root : getRootReferences(context)) {
            push(root, visited, stack);
        }
        while (!stack.isEmpty()) {
            final Object object = stack.pop();
            if (object instanceof RubyDynamicObject) {
                objects.add((RubyDynamicObject) object);
            }
            // Ruby objects are expanded too, so everything behind them is reached.
            for (Object reference : getReferences(object)) {
                push(reference, visited, stack);
            }
        }
        return objects;
    }

    /**
     * The Ruby objects that the roots reach without passing another Ruby object.
     */
    @TruffleBoundary
    public static Set<RubyDynamicObject> getRootObjects(RubyContext context) {
        return getNearestRubyObjects(getRootReferences(context));
    }

    /**
     * The Ruby objects that the object reaches without passing another Ruby object.
     */
    @TruffleBoundary
    public static Set<RubyDynamicObject> getAdjacentObjects(Object object) {
        return getNearestRubyObjects(getReferences(object));
    }

    private static Set<RubyDynamicObject> getNearestRubyObjects(Collection<Object> references) {
        final Set<RubyDynamicObject> objects = new LinkedHashSet<>();
        final Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        final Deque<Object> stack = new ArrayDeque<>();
        for (Object reference : references) {
            push(reference, visited, stack);
        }
        while (!stack.isEmpty()) {
            final Object object = stack.pop();
            if (object instanceof RubyDynamicObject) {
                objects.add((RubyDynamicObject) object);
            } else {
                for (Object reference : getReferences(object)) {
                    push(reference, visited, stack);
                }
            }
        }
        return objects;
    }

    private static void push(Object object, Set<Object> visited, Deque<Object> stack) {
        // Null and unwalked objects are rejected before visited.add, so they are never marked.
        // visited.add is true only on the first encounter.
        if (object != null && isWalked(object) && visited.add(object)) {
            stack.push(object);
        }
    }

    /**
     * A reference class of the project is walked through its own fields only, never its referent.
     */
    private static boolean isWalked(Object object) {
        if (object instanceof Node || object instanceof ImmutableRubyObject) {
            return false;
        }
        if (object instanceof RubyDynamicObject || object instanceof Frame || object instanceof Object[] ||
                object instanceof Collection || object instanceof Map || object instanceof AtomicReference) {
            return true;
        }
        return isProjectClass(object.getClass());
    }

    private static List<Object> getRootReferences(RubyContext context) {
        final List<Object> roots = new ArrayList<>();
        roots.add(context);
        // Returning null from the callback keeps iterateFrames going until every frame has been
        // visited.
        Truffle.getRuntime().iterateFrames(frameInstance -> {
            roots.add(frameInstance.getFrame(FrameInstance.FrameAccess.READ_ONLY));
            return null;
        });
        return roots;
    }

    /**
     * What the object refers to directly.
     */
    private static List<Object> getReferences(Object object) {
        final List<Object> references = new ArrayList<>();
        // Only one container case applies. The dynamic-object properties and reflected fields
        // below are added for every object.
        if (object instanceof Object[]) {
            Collections.addAll(references, (Object[]) object);
        } else if (object instanceof Frame) {
            final Frame frame = (Frame) object;
            Collections.addAll(references, frame.getArguments());
            for (FrameSlot slot : frame.getFrameDescriptor().getSlots()) {
                try {
                    references.add(frame.getValue(slot));
                } catch (IllegalArgumentException e) {
                    // A slot added to the descriptor after the frame was made holds nothing yet.
                }
            }
        } else if (object instanceof Map) {
            try {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                    references.add(entry.getKey());
                    references.add(entry.getValue());
                }
            } catch (ConcurrentModificationException e) {
                // Another thread changed the map: what was read so far stands.
            }
        } else if (object instanceof Collection) {
            try {
                references.addAll((Collection<?>) object);
            } catch (ConcurrentModificationException e) {
                // As for maps.
            }
        } else if (object instanceof AtomicReference) {
            references.add(((AtomicReference<?>) object).get());
        }

        if (object instanceof DynamicObject) {
            final DynamicObject dynamicObject = (DynamicObject) object;
            final DynamicObjectLibrary objectLibrary = DynamicObjectLibrary.getUncached();
            for (Object key : objectLibrary.getKeyArray(dynamicObject)) {
                // A null default drops nothing here, since push discards nulls.
                references.add(objectLibrary.getOrDefault(dynamicObject, key, null));
            }
        }

        // For a class outside the project the array is empty, because referenceFields stops at
        // once. An ArrayList, for example, gives only its elements.
        for (Field field : REFERENCE_FIELDS.get(object.getClass())) {
            try {
                references.add(field.get(object));
            } catch (IllegalAccessException e) {
                // Fields that cannot be read are left out of the walk.
            }
        }
        return references;
    }

    /**
     * The instance fields of reference type that the project's classes in the hierarchy declare.
     */
    private static Field[] referenceFields(Class<?> type) {
        final List<Field> fields = new ArrayList<>();
        // The walk up the hierarchy stops at the first superclass outside the project, so
        // inherited library and JDK fields are never read.
        for (Class<?> c = type; c != null && isProjectClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Primitive fields can hold no reference, and static fields belong to no single
                // object.
                if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                    try {
                        // setAccessible can throw a RuntimeException when a module does not open
                        // the package. Such a field is skipped instead of failing the whole walk.
                        field.setAccessible(true);
                        fields.add(field);
                    } catch (RuntimeException e) {
                        // Not accessible: left out.
                    }
                }
            }
        }
        return fields.toArray(new Field[0]);
    }

    private static boolean isProjectClass(Class<?> type) {
        return type.getName().startsWith(PROJECT_PACKAGE);
    }

}

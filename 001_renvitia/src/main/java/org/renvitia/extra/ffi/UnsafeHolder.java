/*
 * Obtains the JDK's Unsafe singleton once, when the class is initialized, by reading its private
 * static theUnsafe field through reflection.
 */
package org.renvitia.extra.ffi;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * The one sun.misc.Unsafe instance, through which native memory is allocated, read and written.
 */
public final class UnsafeHolder {

    public static final Unsafe UNSAFE = loadUnsafe();

    private UnsafeHolder() {
    }

    private static Unsafe loadUnsafe() {
        try {
            final Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Throwing here fails class initialization, so every later use of UNSAFE fails as
            // well.
            throw new Error(e);
        }
    }

}

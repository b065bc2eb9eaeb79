/*
 * Holds a native address and its recorded total in a Ruby object and, on request, ties freeing
 * that memory to the object's collection through a shared Cleaner. The Cleaner action is a
 * separate Memory object holding only the address. Every path that frees or forgets the memory
 * clears that address, so the memory is freed at most once: disableAutorelease zeroes it, free
 * runs the action early, and Memory.run clears the address before freeing. To other languages the
 * object presents itself as a native pointer to its current address.
 */
package org.renvitia.extra.ffi;

import java.lang.ref.Cleaner;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Truffle::FFI::Pointer: an address of native memory, the size known to be there (its total) and
 * whether the memory is freed when the pointer object is collected (autorelease).
 */
@ExportLibrary(InteropLibrary.class)
public final class RubyPointer extends RubyDynamicObject {

    /**
     * One Cleaner, and so one cleaning thread, serves every pointer.
     */
    private static final Cleaner CLEANER = Cleaner.create();

    public long address;
    public long size;
    private Memory autorelease;

    public RubyPointer(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

    public RubyPointer(RubyClass rubyClass, Shape shape, long address, long size) {
        super(rubyClass, shape);
        this.address = address;
        this.size = size;
    }

    public boolean isNull() {
        return address == 0;
    }

    public boolean isAutorelease() {
        return autorelease != null;
    }

    /**
     * Frees the memory when this object is collected, unless it is freed before.
     */
    @TruffleBoundary
    public void enableAutorelease() {
        // Address 0 is never registered. A second call keeps the existing registration instead of
        // registering twice.
        if (autorelease == null && address != 0) {
            autorelease = new Memory(address);
            CLEANER.register(this, autorelease);
        }
    }

    @TruffleBoundary
    public void disableAutorelease() {
        if (autorelease != null) {
            // The Cleaner registration is not withdrawn here. Zeroing the shared address instead
            // turns the later action into a no-op.
            autorelease.address = 0;
            autorelease = null;
        }
    }

    /**
     * Frees the memory now, once, and leaves a null pointer.
     */
    @TruffleBoundary
    public void free() {
        if (autorelease != null) {
            // Running the action frees through the same check-and-clear the Cleaner uses, so a
            // later collection frees nothing.
            autorelease.run();
            autorelease = null;
        } else if (address != 0) {
            UnsafeHolder.UNSAFE.freeMemory(address);
        }
        address = 0;
        size = 0;
    }

    /**
     * The memory an autorelease pointer frees when it is collected; the action holds no reference to
     * the pointer object.
     */
    private static final class Memory implements Runnable {

        private volatile long address;

        Memory(long address) {
            this.address = address;
        }

        /**
         * The method is synchronized and the field is volatile, so free on one thread and the
         * Cleaner thread cannot both see a nonzero address and free it twice.
         */
        @Override
        public synchronized void run() {
            final long toFree = address;
            if (toFree != 0) {
                address = 0;
                UnsafeHolder.UNSAFE.freeMemory(toFree);
            }
        }

    }

    // region InteropLibrary messages
    @ExportMessage
    public boolean isPointer() {
        return true;
    }

    @ExportMessage
    public long asPointer() {
        return address;
    }

    /**
     * Nothing to do here, because the address is already native.
     */
    @ExportMessage
    public void toNative() {
    }
    // endregion

}

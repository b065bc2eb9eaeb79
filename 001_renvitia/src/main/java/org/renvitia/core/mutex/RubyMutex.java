/*
 * Holds the state of a Ruby Mutex: a one-permit semaphore that is the lock itself, and the owning
 * Ruby thread.
 */
package org.renvitia.core.mutex;

import java.util.concurrent.Semaphore;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.thread.RubyThread;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby Mutex. It belongs to a Ruby thread, whose fibers run on several Java threads, so the lock is a
 * semaphore with the owner kept beside it rather than a Java lock.
 */
public final class RubyMutex extends RubyDynamicObject {

    final Semaphore semaphore = new Semaphore(1);
    /**
     * Volatile, so locked? and owned? see the latest owner without taking the semaphore;
     * MutexOperations sets it after acquiring and clears it before releasing.
     */
    volatile RubyThread owner;

    public RubyMutex(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

}

/*
 * Holds the Java ReentrantLock and the Condition made from it, which wait, signal and broadcast on
 * a Ruby ConditionVariable all share. Both are created once per object and are package-private,
 * for the nodes in this package.
 */
package org.renvitia.core.mutex;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby ConditionVariable. A waiter releases its Ruby mutex while it holds the Java lock, so a signal
 * cannot come between the release and the wait.
 */
public final class RubyConditionVariable extends RubyDynamicObject {

    final ReentrantLock lock = new ReentrantLock();
    final Condition condition = lock.newCondition();

    public RubyConditionVariable(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

}

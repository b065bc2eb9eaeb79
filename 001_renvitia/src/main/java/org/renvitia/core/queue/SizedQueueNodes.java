/*
 * Implements Ruby's SizedQueue methods as nodes over the SizedQueue store held by RubySizedQueue.
 * Allocation leaves the store null and initialize creates it with the requested capacity, so every
 * other method relies on initialize having run. Blocking push and pop hand the store's waiting
 * call to the thread manager. The non_block forms use offer and poll instead and turn their null
 * or CLOSED answers into Ruby exceptions. The remaining methods read or change the store under its
 * lock.
 */
package org.renvitia.core.queue;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.cast.BooleanCastWithDefaultNodeGen;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;

@CoreModule(value = "SizedQueue", isClass = true)
public abstract class SizedQueueNodes {

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubySizedQueue allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // The store is not made here; its capacity is only known in initialize.
            return new RubySizedQueue(rubyClass, rubyClass.instanceShape);
        }

    }

    @CoreMethod(names = "initialize", visibility = Visibility.PRIVATE, required = 1)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubySizedQueue initialize(RubySizedQueue self, int capacity,
                @Cached BranchProfile errorProfile) {
            // Zero or a negative size is rejected before any store is created.
            if (capacity <= 0) {
                errorProfile.enter();
                throw new RaiseException(getContext(),
                        coreExceptions().argumentError("queue size must be positive", this));
            }
            self.queue = new SizedQueue(capacity);
            return self;
        }

    }

    @CoreMethod(names = "max=", required = 1)
    public abstract static class SetMaxNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int setMax(RubySizedQueue self, int newMax,
                @Cached BranchProfile errorProfile) {
            // Same check as initialize, so the capacity never drops below 1 and put always has
            // room once the queue is empty.
            if (newMax <= 0) {
                errorProfile.enter();
                throw new RaiseException(getContext(),
                        coreExceptions().argumentError("queue size must be positive", this));
            }
            self.queue.changeCapacity(newMax);
            return newMax;
        }

    }

    @CoreMethod(names = "max")
    public abstract static class MaxNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int max(RubySizedQueue self) {
            return self.queue.getCapacity();
        }

    }

    /**
     * Adds the item, waiting for room unless non_block is true.
     */
    @CoreMethod(names = { "push", "<<", "enq" }, required = 1, optional = 1)
    @NodeChild(value = "queue", type = RubyNode.class)
    @NodeChild(value = "value", type = RubyNode.class)
    @NodeChild(value = "nonBlocking", type = RubyNode.class)
    public abstract static class PushNode extends CoreMethodNode {

        @CreateCast("nonBlocking")
        protected RubyNode coerceToBoolean(RubyNode nonBlocking) {
            // A missing non_block argument counts as false, which selects the blocking
            // specialization.
            return BooleanCastWithDefaultNodeGen.create(false, nonBlocking);
        }

        @Specialization(guards = "!nonBlocking")
        protected RubySizedQueue pushBlocking(RubySizedQueue self, Object value, boolean nonBlocking) {
            final SizedQueue queue = self.queue;
            // put blocks and can throw InterruptedException, so it runs as a lambda through the
            // thread manager rather than being called directly.
            final boolean added = getContext().getThreadManager().runUntilResult(this, () -> queue.put(value));
            // False means the queue was closed, either before the call or while this thread waited
            // for room.
            if (!added) {
                throw new RaiseException(getContext(), QueueOperations.closedQueueError(getContext(), this));
            }
            return self;
        }

        @Specialization(guards = "nonBlocking")
        protected RubySizedQueue pushNonBlock(RubySizedQueue self, Object value, boolean nonBlocking,
                @Cached BranchProfile errorProfile) {
            // offer answers three ways: null for closed, false for full, true for added; the two
            // failures raise different errors.
            final Boolean added = self.queue.offer(value);
            if (added == null) {
                errorProfile.enter();
                throw new RaiseException(getContext(), QueueOperations.closedQueueError(getContext(), this));
            } else if (!added) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().threadError("queue full", this));
            }
            return self;
        }

    }

    /**
     * Takes the first item, waiting for one unless non_block is true. A closed empty queue answers nil
     * when waiting, and raises ThreadError when not.
     */
    @CoreMethod(names = { "pop", "shift", "deq" }, optional = 1)
    @NodeChild(value = "queue", type = RubyNode.class)
    @NodeChild(value = "nonBlocking", type = RubyNode.class)
    public abstract static class PopNode extends CoreMethodNode {

        @CreateCast("nonBlocking")
        protected RubyNode coerceToBoolean(RubyNode nonBlocking) {
            return BooleanCastWithDefaultNodeGen.create(false, nonBlocking);
        }

        @Specialization(guards = "!nonBlocking")
        protected Object popBlocking(RubySizedQueue self, boolean nonBlocking) {
            final SizedQueue queue = self.queue;
            final Object value = getContext().getThreadManager().runUntilResult(this, queue::take);
            // A closed, drained queue answers nil to a blocking pop instead of raising.
            return value == UnsizedQueue.CLOSED ? nil : value;
        }

        @Specialization(guards = "nonBlocking")
        protected Object popNonBlock(RubySizedQueue self, boolean nonBlocking,
                @Cached BranchProfile errorProfile) {
            final Object value = self.queue.poll();
            // Empty and closed-and-empty both raise ThreadError "queue empty"; the non-blocking
            // pop does not report closure separately.
            if (value == null || value == UnsizedQueue.CLOSED) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().threadError("queue empty", this));
            }
            return value;
        }

    }

    @CoreMethod(names = "empty?")
    public abstract static class EmptyNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean empty(RubySizedQueue self) {
            // Reads the size under the store's lock; the answer may be stale as soon as the lock
            // is released.
            return self.queue.size() == 0;
        }

    }

    @CoreMethod(names = { "size", "length" })
    public abstract static class SizeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int size(RubySizedQueue self) {
            return self.queue.size();
        }

    }

    @CoreMethod(names = "clear")
    public abstract static class ClearNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubySizedQueue clear(RubySizedQueue self) {
            self.queue.clear();
            return self;
        }

    }

    @CoreMethod(names = "num_waiting")
    public abstract static class NumWaitingNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int num_waiting(RubySizedQueue self) {
            // Counts threads blocked in put as well as in take.
            return self.queue.getNumberWaiting();
        }

    }

    @CoreMethod(names = "close")
    public abstract static class CloseNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubySizedQueue close(RubySizedQueue self) {
            // Wakes every blocked push and pop; pushes then raise ClosedQueueError, and pops on an
            // empty queue answer nil.
            self.queue.close();
            return self;
        }

    }

    @CoreMethod(names = "closed?")
    public abstract static class ClosedNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean closed(RubySizedQueue self) {
            return self.queue.isClosed();
        }

    }

}

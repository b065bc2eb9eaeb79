/*
 * Implements Ruby's Queue over the UnsizedQueue held in RubyQueue.queue. push adds an item and
 * raises once the queue is closed. Waiting reads run through the thread manager's runUntilResult.
 * Every read treats the UnsizedQueue.CLOSED sentinel as "nothing more to take". Closing,
 * emptiness, size and waiting counts are answered by the UnsizedQueue itself.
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

@CoreModule(value = "Queue", isClass = true)
public abstract class QueueNodes {

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyQueue allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // Each new RubyQueue gets the instance shape of the class it was called on, so a
            // subclass allocates its own instances.
            return new RubyQueue(rubyClass, rubyClass.instanceShape);
        }

    }

    @CoreMethod(names = { "push", "<<", "enq" }, required = 1)
    public abstract static class PushNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyQueue push(RubyQueue self, Object value) {
            // add answers false for a closed queue, and that becomes the closed-queue error.
            // Otherwise the queue is returned so calls chain, as in q << 1 << 2.
            if (!self.queue.add(value)) {
                throw new RaiseException(getContext(), QueueOperations.closedQueueError(getContext(), this));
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
        protected Object popBlocking(RubyQueue self, boolean nonBlocking,
                @Cached BranchProfile closedProfile) {
            final UnsizedQueue queue = self.queue;
            // take runs under the thread manager's runUntilResult instead of being called
            // directly.
            final Object value = getContext().getThreadManager().runUntilResult(this, queue::take);
            // take answers the CLOSED sentinel for a closed empty queue, and that is turned into
            // nil here.
            if (value == UnsizedQueue.CLOSED) {
                closedProfile.enter();
                return nil;
            }
            return value;
        }

        @Specialization(guards = "nonBlocking")
        protected Object popNonBlock(RubyQueue self, boolean nonBlocking,
                @Cached BranchProfile errorProfile) {
            final Object value = self.queue.poll();
            // poll answers null for an empty open queue and CLOSED for a closed empty one; both
            // raise the same ThreadError.
            if (value == null || value == UnsizedQueue.CLOSED) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().threadError("queue empty", this));
            }
            return value;
        }

    }

    /**
     * Takes the first item, waiting at most the timeout in seconds; nil if none came in time, or if the
     * queue is closed and empty.
     */
    @CoreMethod(names = "receive_timeout", required = 1)
    public abstract static class ReceiveTimeoutNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object receiveTimeout(RubyQueue self, int duration) {
            // An Integer timeout is widened to double and handled by the double specialization.
            return receiveTimeout(self, (double) duration);
        }

        @Specialization
        protected Object receiveTimeout(RubyQueue self, double duration) {
            final UnsizedQueue queue = self.queue;
            // Seconds become whole milliseconds, truncated, and negatives become zero: 1.5 gives
            // 1500, 0.0004 gives 0, and -2 gives 0.
            final long timeoutMillis = Math.max(0, (long) (duration * 1000));
            final Object value = getContext().getThreadManager().runUntilResult(this,
                    () -> queue.poll(timeoutMillis));
            // Both a timeout (null) and a closed empty queue (CLOSED) answer nil.
            return value == null || value == UnsizedQueue.CLOSED ? nil : value;
        }

    }

    @CoreMethod(names = "empty?")
    public abstract static class EmptyNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean empty(RubyQueue self) {
            return self.queue.isEmpty();
        }

    }

    @CoreMethod(names = { "size", "length" })
    public abstract static class SizeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int size(RubyQueue self) {
            return self.queue.size();
        }

    }

    @CoreMethod(names = "clear")
    public abstract static class ClearNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyQueue clear(RubyQueue self) {
            self.queue.clear();
            return self;
        }

    }

    @CoreMethod(names = "marshal_dump")
    public abstract static class MarshalDumpNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object marshal_dump(RubyQueue self) {
            // Always raises TypeError, so a Queue is never dumped.
            throw new RaiseException(getContext(), coreExceptions().typeError("can't dump Queue", this));
        }

    }

    @CoreMethod(names = "num_waiting")
    public abstract static class NumWaitingNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int num_waiting(RubyQueue self) {
            return self.queue.getNumberWaiting();
        }

    }

    @CoreMethod(names = "close")
    public abstract static class CloseNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyQueue close(RubyQueue self) {
            // After close, push raises, and waiting pops answer nil once the queue is empty.
            self.queue.close();
            return self;
        }

    }

    @CoreMethod(names = "closed?")
    public abstract static class ClosedNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean closed(RubyQueue self) {
            return self.queue.isClosed();
        }

    }

}

/*
 * Binds Ruby's Thread methods and thread primitives to the thread runtime. Each node either reads
 * or writes fields of a RubyThread, or hands the work to the context's ThreadManager, which owns
 * starting, joining, killing, sleeping and the delivery of interrupts. thread_allocate makes a
 * thread that has not started, and thread_initialize shares the thread, block and arguments before
 * ThreadManager.startThread runs the block on a new Java thread. Work on another thread, such as
 * raise, kill or reading its backtrace, is queued as a ThreadInterrupt and happens only when that
 * thread polls. handle_interrupt and the blocking primitives set the masks and the SLEEP status
 * that decide when those interrupts get through.
 */
package org.renvitia.core.thread;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.LoopConditionProfile;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.exception.RubyException;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.support.RubyRandomizer;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.interop.TranslateInteropExceptionNode;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.objects.shared.SharedObjects;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.language.yield.YieldNode;

/**
 * Each nested class is a node for one Thread method or one primitive; the Truffle DSL picks the
 * specialization whose parameter types match the receiver and arguments.
 */
@CoreModule(value = "Thread", isClass = true)
public abstract class ThreadNodes {

    /**
     * Thread.allocate is not allowed: Thread.new makes threads with thread_allocate.
     */
    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected Object allocate(RubyClass rubyClass) {
            // Raised for every class given, so a Thread object only comes from thread_allocate,
            // which builds it through ThreadManager.createThread with its fiber manager set up;
            // the message carries the class name, as in "allocator undefined for Thread".
            throw new RaiseException(getContext(), coreExceptions().typeError(
                    "allocator undefined for " + rubyClass.fields.getName(), this));
        }

    }

    @CoreMethod(names = "alive?")
    public abstract static class AliveNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean alive(RubyThread thread) {
            // A thread that is allocated but not started still has the default status RUN, and an
            // aborting one is not DEAD, so both count as alive; only cleanup and disposeThread in
            // ThreadManager set DEAD.
            return thread.status != ThreadStatus.DEAD;
        }

    }

    /**
     * The backtrace of the thread as strings; nil for a dead thread.
     */
    @Primitive(name = "thread_backtrace", lowerFixnum = { 1, 2 })
    public abstract static class BacktraceNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object backtrace(RubyThread thread, int omit, NotProvided length) {
            // Without a length, -1 is passed on to RubyBacktraceLocation.capture in place of a
            // count, the same value the locations primitive passes.
            return backtrace(thread, omit, -1);
        }

        @TruffleBoundary
        @Specialization
        protected Object backtrace(RubyThread thread, int omit, int length) {
            // A null from captureBacktrace means the thread is dead or did not answer in time;
            // both become nil.
            final List<RubyBacktraceLocation> locations = captureBacktrace(getContext(), thread, this, omit, length);
            if (locations == null) {
                return nil;
            }
            final Object[] lines = new Object[locations.size()];
            for (int i = 0; i < lines.length; i++) {
                // Each location becomes its display text in a new UTF-8 string.
                lines[i] = StringOperations.createUTF8String(getContext(), locations.get(i).toDisplayString());
            }
            return ArrayHelpers.createArray(getContext(), lines);
        }

    }

    @Primitive(name = "thread_backtrace_locations", lowerFixnum = { 1, 2 })
    public abstract static class BacktraceLocationsNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object backtraceLocations(RubyThread thread, int omit, NotProvided length) {
            return backtraceLocations(thread, omit, -1);
        }

        @TruffleBoundary
        @Specialization
        protected Object backtraceLocations(RubyThread thread, int omit, int length) {
            final List<RubyBacktraceLocation> locations = captureBacktrace(getContext(), thread, this, omit, length);
            if (locations == null) {
                return nil;
            }
            // Unlike thread_backtrace, the location objects themselves go into the array.
            return ArrayHelpers.createArray(getContext(), locations.toArray());
        }

    }

    @TruffleBoundary
    static List<RubyBacktraceLocation> captureBacktrace(RubyContext context, RubyThread thread,
            Node currentNode, int omit, int length) {
        // For the current thread the stack is read here directly, starting from this node.
        if (thread == context.getThreadManager().getCurrentThread()) {
            return RubyBacktraceLocation.capture(context, currentNode, omit, length);
        }
        // A dead thread has no stack left to read.
        if (thread.status == ThreadStatus.DEAD) {
            return null;
        }
        // The other thread reads its own stack when it next polls; nil if it does not within a second.
        final CompletableFuture<List<RubyBacktraceLocation>> result = new CompletableFuture<>();
        // The task runs inside pollInterrupts on the target thread with that thread's node. Tasks
        // are run even under a handle_interrupt mask, because pollInterrupts consults isMasked
        // only for interrupts without a task.
        context.getThreadManager().postInterrupt(thread, ThreadInterrupt.run(
                node -> result.complete(RubyBacktraceLocation.capture(context, node, omit, length))));
        try {
            // The wait is capped at one second. A timeout, an interrupt of this waiting Java
            // thread or a failure reported by the future all answer null, the same as for a dead
            // thread.
            return result.get(1, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            return null;
        }
    }

    @CoreMethod(names = "current", onSingleton = true)
    public abstract static class CurrentNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyThread current(
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode) {
            return getCurrentRubyThreadNode.execute();
        }

    }

    @CoreMethod(names = "group")
    public abstract static class GroupNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object group(RubyThread thread) {
            // Set from the starting thread's group in startThread, or by thread_set_group; nil
            // until then.
            return thread.threadGroup;
        }

    }

    @CoreMethod(names = { "kill", "exit", "terminate" })
    public abstract static class KillNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyThread kill(RubyThread thread) {
            // ThreadManager.kill throws at once when the receiver is the current thread, so this
            // return is reached only for another thread. A dead thread is left as it is.
            getContext().getThreadManager().kill(thread, this);
            return thread;
        }

    }

    /**
     * Runs the block with interrupts whose exception is a kind of the class held back (:never), let
     * through only in blocking calls (:on_blocking) or let through (:immediate); the interrupts held back
     * come when the block ends.
     */
    @CoreMethod(names = "handle_interrupt", required = 2, needsBlock = true, visibility = Visibility.PRIVATE)
    public abstract static class HandleInterruptNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected Object handleInterrupt(RubyThread self, RubyClass exceptionClass, RubySymbol timing,
                RubyProc block,
                @CachedLanguage RubyLanguage language) {
            // The symbol is checked before the mask is pushed, so an unknown timing raises
            // ArgumentError without changing the masks.
            final InterruptMode mode = getInterruptMode(timing);
            final ThreadManager threadManager = getContext().getThreadManager();
            // The mask goes on the calling thread, not on self. ThreadManager.isMasked walks
            // interruptMasks from the head, where push adds, so this new mask decides first for
            // matching exceptions. A kill, whose interrupt carries no exception, matches any
            // class.
            final RubyThread thread = threadManager.getCurrentThread();
            pushMask(thread, new RubyThread.InterruptMask(exceptionClass, mode));
            try {
                // popMask runs in finally so the masks stay balanced whether the block returns or
                // raises.
                return yieldNode.executeDispatch(block);
            } finally {
                popMask(thread);
                // Once the mask is popped, interrupts it held back that the outer masks let
                // through are delivered here; one delivered at this point propagates out of
                // handle_interrupt.
                threadManager.pollInterrupts(thread, this, false);
            }
        }

        @TruffleBoundary
        private static void pushMask(RubyThread thread, RubyThread.InterruptMask mask) {
            thread.interruptMasks.push(mask);
        }

        @TruffleBoundary
        private static void popMask(RubyThread thread) {
            thread.interruptMasks.pop();
        }

        @TruffleBoundary
        private InterruptMode getInterruptMode(RubySymbol timing) {
            // Switches on the symbol's name. For example, :on_blocking gives ON_BLOCKING, which
            // lets an interrupt through only when pollInterrupts is called with blocking true, as
            // runUntilResult and the blocking system-call primitive do.
            switch (timing.getString()) {
                case "immediate":
                    return InterruptMode.IMMEDIATE;
                case "on_blocking":
                    return InterruptMode.ON_BLOCKING;
                case "never":
                    return InterruptMode.NEVER;
                default:
                    throw new RaiseException(getContext(), coreExceptions().argumentError(
                            "unknown mask signature", this));
            }
        }

    }

    @Primitive(name = "thread_allocate")
    public abstract static class ThreadAllocateNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyThread allocate(RubyClass rubyClass,
                @Cached AllocateHelperNode allocateNode,
                @CachedLanguage RubyLanguage language) {
            // The given class, possibly a subclass of Thread, becomes the object's class; the
            // thread is not started and its initialized flag is false.
            return getContext().getThreadManager().createThread(rubyClass);
        }

    }

    @Primitive(name = "thread_initialized?")
    public abstract static class ThreadIsInitializedNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean isInitialized(RubyThread thread) {
            // False until startThread sets it; ThreadManager also sets it for the main thread and
            // for threads adopted from the embedder.
            return thread.initialized;
        }

    }

    /**
     * Starts the thread running the block with the arguments.
     */
    @Primitive(name = "thread_initialize")
    public abstract static class ThreadInitializeNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "storageStrategyLimit()")
        protected Object initialize(RubyThread thread, RubyArray arguments, RubyProc block,
                @CachedLibrary("arguments.store") ArrayStoreLibrary stores) {
            // The arguments are taken out of the array's store as a boxed Object[] of
            // arguments.size elements before the thread starts.
            final Object[] args = stores.boxedCopyOfRange(arguments.store, 0, arguments.size);
            thread.sourceLocation = describeSource(block);
            // from now on more than one thread can reach them
            SharedObjects.shareObject(thread);
            SharedObjects.shareObject(block);
            for (Object arg : args) {
                SharedObjects.writeBarrier(arg);
            }
            // startThread raises ThreadError when the Java thread cannot be created, and takes the
            // thread off the running set again.
            getContext().getThreadManager().startThread(thread, block, args, this);
            return nil;
        }

        @TruffleBoundary
        private static String describeSource(RubyProc block) {
            final SourceSection section = block.sharedMethodInfo.getSourceSection();
            if (section == null || !section.isAvailable()) {
                return null;
            }
            final Source source = section.getSource();
            // Uses the source's path when it has one, else its name; the line is where the block's
            // section starts.
            return (source.getPath() != null ? source.getPath() : source.getName()) + ":" + section.getStartLine();
        }

        protected static int storageStrategyLimit() {
            // Bounds how many kinds of array store the initialize specialization caches a library
            // for.
            return ArrayGuards.storageStrategyLimit();
        }

    }

    /**
     * Waits for the thread to end, at most the timeout in seconds; answers the thread, or nil if the
     * timeout passed first.
     */
    @CoreMethod(names = "join", optional = 1)
    public abstract static class JoinNode extends CoreMethodArrayArgumentsNode {

        /**
         * With no timeout, the wait has no limit; -1 is the negative value ThreadManager.join
         * reads as no limit.
         */
        @Specialization
        protected Object join(RubyThread thread, NotProvided timeout) {
            return doJoin(thread, -1);
        }

        /**
         * A nil timeout also waits without limit.
         */
        @Specialization
        protected Object join(RubyThread thread, Nil timeout) {
            return doJoin(thread, -1);
        }

        @Specialization
        protected Object join(RubyThread thread, int timeout) {
            // Converts seconds to milliseconds and turns negatives into 0: -5 gives 0 and 2 gives
            // 2000. A timeout of 0 only checks whether the thread has already ended.
            return doJoin(thread, Math.max(0, timeout) * 1000L);
        }

        @Specialization
        protected Object join(RubyThread thread, double timeout) {
            // Fractions are truncated to the millisecond: 1.5 gives 1500, 0.0004 gives 0, and -2.0
            // gives -2000, which becomes 0.
            return doJoin(thread, Math.max(0, (long) (timeout * 1000.0)));
        }

        private Object doJoin(RubyThread thread, long timeoutMillis) {
            final ThreadManager threadManager = getContext().getThreadManager();
            // A thread joining itself would wait on its own finishedLatch, which counts down only
            // when that same thread ends, so it raises first.
            if (thread == threadManager.getCurrentThread()) {
                throw new RaiseException(getContext(),
                        coreExceptions().threadError("Target thread must not be current thread", this));
            }
            // The main thread is rejected as well, with a message of its own.
            if (thread == threadManager.getRootThread()) {
                throw new RaiseException(getContext(),
                        coreExceptions().threadError("Target thread must not be main thread", this));
            }
            // ThreadManager.join raises the exception that ended the thread. Otherwise an ended
            // thread answers the thread, and a timeout answers nil.
            return threadManager.join(thread, timeoutMillis, this) ? thread : nil;
        }

    }

    @CoreMethod(names = "main", onSingleton = true)
    public abstract static class MainNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyThread main() {
            // The thread ThreadManager.initialize made for the Java thread that started the
            // context.
            return getContext().getThreadManager().getRootThread();
        }

    }

    @CoreMethod(names = "pass", onSingleton = true)
    public abstract static class PassNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object pass() {
            // Thread.yield is only a hint to the Java scheduler. The poll after it lets a queued
            // raise or kill reach a thread that never blocks, and it costs one counter read when
            // nothing is queued anywhere.
            yieldJavaThread();
            getContext().getThreadManager().poll(this);
            return nil;
        }

        @TruffleBoundary
        private static void yieldJavaThread() {
            Thread.yield();
        }

    }

    @CoreMethod(names = "status")
    public abstract static class StatusNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object status(RubyThread thread) {
            // Maps the status to Ruby's answer: "run", "sleep" or "aborting" as strings. Any other
            // status, DEAD included, gives false after a normal end or a kill, and nil when an
            // exception ended the thread.
            switch (thread.status) {
                case RUN:
                    return StringOperations.createUTF8String(getContext(), "run");
                case SLEEP:
                    return StringOperations.createUTF8String(getContext(), "sleep");
                case ABORTING:
                    return StringOperations.createUTF8String(getContext(), "aborting");
                default:
                    return thread.exception == null ? (Object) false : nil;
            }
        }

    }

    @CoreMethod(names = "stop?")
    public abstract static class StopNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean stop(RubyThread thread) {
            // A thread waiting in a sleep, a join, a blocking system call or a C function run by
            // call_with_unblocking_function is marked SLEEP, so it counts as stopped, as does a
            // dead one.
            return thread.status == ThreadStatus.DEAD || thread.status == ThreadStatus.SLEEP;
        }

    }

    @CoreMethod(names = "value")
    public abstract static class ValueNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object value(RubyThread thread) {
            final ThreadManager threadManager = getContext().getThreadManager();
            // Only the current thread is refused here; the main thread is accepted.
            if (thread == threadManager.getCurrentThread()) {
                throw new RaiseException(getContext(),
                        coreExceptions().threadError("Target thread must not be current thread", this));
            }
            // Waits without limit. join raises the thread's ending exception, so value is read
            // only after a normal end or a kill; after a kill it stays nil.
            threadManager.join(thread, -1, this);
            return thread.value;
        }

    }

    @CoreMethod(names = { "wakeup", "run" })
    public abstract static class WakeupNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyThread wakeup(RubyThread thread) {
            // Checked first, so a dead thread raises instead of having wakeUp set.
            if (thread.status == ThreadStatus.DEAD) {
                throw new RaiseException(getContext(), coreExceptions().threadError("killed thread", this));
            }
            // ThreadManager.wakeup sets wakeUp and interrupts the Java thread only when the status
            // is SLEEP. A running thread keeps the flag, so its next sleep returns at once.
            getContext().getThreadManager().wakeup(thread);
            return thread;
        }

    }

    /**
     * Calls a C function with the thread marked as blocked, as rb_thread_call_without_gvl does.
     */
    @Primitive(name = "call_with_unblocking_function")
    public abstract static class CallWithUnblockingFunctionNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected Object call(RubyThread thread, Object function, Object arg, Object unblocker, Object unblockerArg,
                @CachedLibrary("function") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropExceptionNode) {
            // The previous status is saved and restored in finally, also when the call throws.
            final ThreadStatus status = thread.status;
            // The unblocker is set before the status becomes SLEEP. interruptBlocked reads the
            // status first, so when it sees SLEEP it also finds the unblocker ready; it calls the
            // unblocker, then interrupts the Java thread.
            thread.unblocker = () -> unblock(unblocker, unblockerArg);
            thread.status = ThreadStatus.SLEEP;
            try {
                // No interrupt is polled in this primitive. An interrupt posted during the call
                // only makes the unblocker run, and it stays queued.
                return receivers.execute(function, arg);
            } catch (InteropException e) {
                throw translateInteropExceptionNode.execute(e);
            } finally {
                // Cleared before the status is restored, the reverse of the order used above.
                thread.unblocker = null;
                thread.status = status;
            }
        }

        @TruffleBoundary
        private static void unblock(Object unblocker, Object unblockerArg) {
            final InteropLibrary interop = InteropLibrary.getUncached(unblocker);
            // An unblocker that is not executable is skipped, so the blocked thread then gets only
            // the Java interrupt.
            if (interop.isExecutable(unblocker)) {
                try {
                    interop.execute(unblocker, unblockerArg);
                } catch (InteropException e) {
                    // This runs on the thread posting the interrupt, so a failure of the
                    // unblocking function is raised there as a Ruby exception.
                    throw TranslateInteropExceptionNode.getUncached().execute(e);
                }
            }
        }

        protected int getCacheLimit() {
            // Bounds how many receivers the call specialization caches an InteropLibrary for.
            return getLanguage().options.DEFAULT_CACHE;
        }

    }

    @CoreMethod(names = "list", onSingleton = true)
    public abstract static class ListNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray list() {
            // Threads still in the running set but already DEAD are left out.
            return ArrayHelpers.createArray(getContext(), getContext().getThreadManager().getRunningRubyThreads());
        }

    }

    @Primitive(name = "thread_local_variables")
    public abstract static class ThreadLocalVariablesPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyHash threadLocalVariables(RubyThread thread) {
            // Made on first use and kept on the thread, so later calls answer the same Hash.
            RubyHash variables = thread.threadLocalVariables;
            if (variables == null) {
                variables = newHash(getContext());
                thread.threadLocalVariables = variables;
            }
            return variables;
        }

    }

    @Primitive(name = "thread_randomizer")
    public abstract static class ThreadRandomizerPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyRandomizer randomizer(
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode) {
            // Unlike the primitives that take a thread argument, this one always serves the
            // calling thread, so each thread gets a randomizer of its own.
            final RubyThread thread = getCurrentRubyThreadNode.execute();
            RubyRandomizer randomizer = thread.randomizer;
            if (randomizer == null) {
                randomizer = newRandomizer();
                thread.randomizer = randomizer;
            }
            return randomizer;
        }

        /**
         * A new seeded randomizer: Random.new.
         */
        @TruffleBoundary
        private RubyRandomizer newRandomizer() {
            return (RubyRandomizer) DispatchNode.getUncached().call(getContext().getCoreLibrary().randomClass, "new");
        }

    }

    /**
     * The objects being inspected or compared on this thread, to stop endless recursion.
     */
    @Primitive(name = "thread_recursive_objects")
    public abstract static class ThreadRecursiveObjectsPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyHash recursiveObjects(
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode) {
            final RubyThread thread = getCurrentRubyThreadNode.execute();
            RubyHash objects = thread.recursiveObjects;
            if (objects == null) {
                objects = newHash(getContext());
                // Identity comparison tracks two equal but distinct objects apart, and the
                // objects' own == and hash are not called while recursing.
                DispatchNode.getUncached().call(objects, "compare_by_identity");
                thread.recursiveObjects = objects;
            }
            return objects;
        }

    }

    @TruffleBoundary
    static RubyHash newHash(RubyContext context) {
        // Hash.new through a dynamic call; used by thread_local_variables and
        // thread_recursive_objects.
        return (RubyHash) DispatchNode.getUncached().call(context.getCoreLibrary().hashClass, "new");
    }

    @Primitive(name = "thread_get_report_on_exception")
    public abstract static class ThreadGetReportOnExceptionPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean getReportOnException(RubyThread thread) {
            return thread.reportOnException;
        }

    }

    @Primitive(name = "thread_set_report_on_exception")
    public abstract static class ThreadSetReportOnExceptionPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyThread setReportOnException(RubyThread thread, boolean reportOnException) {
            // Read by ThreadManager when the thread ends by an exception other than SystemExit:
            // true prints the thread's inspect and the full message to the error stream.
            thread.reportOnException = reportOnException;
            return thread;
        }

    }

    @Primitive(name = "thread_get_abort_on_exception")
    public abstract static class ThreadGetAbortOnExceptionPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean getAbortOnException(RubyThread thread) {
            return thread.abortOnException;
        }

    }

    @Primitive(name = "thread_set_abort_on_exception")
    public abstract static class ThreadSetAbortOnExceptionPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyThread setAbortOnException(RubyThread thread, boolean abortOnException) {
            // True makes an exception that ends this thread be raised in the main thread. The
            // class-level Thread.abort_on_exception, read at that moment, has the same effect for
            // every thread.
            thread.abortOnException = abortOnException;
            return thread;
        }

    }

    @Primitive(name = "thread_raise")
    public abstract static class ThreadRaisePrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object raise(RubyThread thread, RubyException exception) {
            // On the current thread this raises at once. On another live thread the exception is
            // queued until that thread polls, and a dead thread ignores it; nil is answered in
            // both of those cases.
            getContext().getThreadManager().raiseInThread(thread, exception, this);
            return nil;
        }

    }

    /**
     * Where the block of the thread was written, "path:line"; "main" for the main thread.
     */
    @Primitive(name = "thread_source_location")
    public abstract static class ThreadSourceLocationNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyString sourceLocation(RubyThread thread) {
            final String location = thread.sourceLocation;
            // sourceLocation is null when the block had no available source section.
            return StringOperations.createUTF8String(getContext(), location == null ? "unknown" : location);
        }

    }

    @CoreMethod(names = "name")
    public abstract static class ThreadNameNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object getName(RubyThread thread) {
            return thread.name;
        }

    }

    @Primitive(name = "thread_set_name")
    public abstract static class ThreadSetNamePrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object setName(RubyThread thread, Object name) {
            // Any object is stored as given; the default is nil.
            thread.name = name;
            return name;
        }

    }

    @Primitive(name = "thread_get_priority")
    public abstract static class ThreadGetPriorityPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int getPriority(RubyThread thread) {
            return thread.priority;
        }

    }

    /**
     * Ruby priorities run from -3 to 3; others are clamped into that range.
     */
    @Primitive(name = "thread_set_priority", lowerFixnum = 1)
    public abstract static class ThreadSetPriorityPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int getPriority(RubyThread thread, int priority) {
            // For example, 10 gives 3, -7 gives -3 and 2 stays 2. The clamped value is answered so
            // the caller sees what was stored.
            final int clamped = Math.max(-3, Math.min(3, priority));
            thread.priority = clamped;
            return clamped;
        }

    }

    @Primitive(name = "thread_set_group")
    public abstract static class ThreadSetGroupPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object setGroup(RubyThread thread, Object threadGroup) {
            // Any object is accepted as the group.
            thread.threadGroup = threadGroup;
            return threadGroup;
        }

    }

    /**
     * $! of the current thread.
     */
    @Primitive(name = "thread_get_exception")
    public abstract static class ThreadGetExceptionNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object getException(
                @Cached GetCurrentRubyThreadNode getThreadNode) {
            // This and the other $! and $? primitives act on the calling thread's
            // ThreadLocalGlobals, not on a thread passed in.
            return getThreadNode.execute().threadLocalGlobals.exception;
        }

    }

    /**
     * Sets $? of the current thread.
     */
    @Primitive(name = "thread_set_return_code")
    public abstract static class SetThreadLocalReturnCodeNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object getException(Object returnCode,
                @Cached GetCurrentRubyThreadNode getThreadNode) {
            getThreadNode.execute().threadLocalGlobals.processStatus = returnCode;
            return returnCode;
        }

    }

    /**
     * Sets $! of the current thread.
     */
    @Primitive(name = "thread_set_exception")
    public abstract static class SetThreadLocalExceptionNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object setException(Object exception,
                @Cached GetCurrentRubyThreadNode getThreadNode) {
            getThreadNode.execute().threadLocalGlobals.exception = exception;
            return exception;
        }

    }

    /**
     * $? of the current thread.
     */
    @Primitive(name = "thread_get_return_code")
    public abstract static class ThreadGetReturnCodeNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object getExitCode(
                @Cached GetCurrentRubyThreadNode getThreadNode) {
            return getThreadNode.execute().threadLocalGlobals.processStatus;
        }

    }

    /**
     * The object holding the fiber-local variables (Thread#[]) of the thread's current fiber.
     */
    @Primitive(name = "thread_get_fiber_locals")
    public abstract static class ThreadGetFiberLocalsNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyBasicObject getFiberLocals(RubyThread thread) {
            // Uses the fiber current in the given thread's fiber manager, which need not be the
            // caller's fiber.
            return thread.fiberManager.getCurrentFiber().fiberLocals;
        }

    }

    /**
     * Runs the block, a blocking system call, with the thread marked as sleeping.
     */
    @Primitive(name = "thread_run_blocking_nfi_system_call")
    public abstract static class ThreadRunBlockingSystemCallNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object runBlockingSystemCall(RubyProc block,
                @Cached("createCountingProfile()") LoopConditionProfile loopProfile,
                @Cached YieldNode yieldNode) {
            final ThreadManager threadManager = getContext().getThreadManager();
            final RubyThread thread = threadManager.getCurrentThread();
            final ThreadStatus status = thread.status;
            // SLEEP lets interruptBlocked reach this thread with a Java interrupt while the block
            // runs.
            thread.status = ThreadStatus.SLEEP;
            try {
                // Polled once with blocking true, before the call, so interrupts masked
                // ON_BLOCKING are delivered here as well.
                threadManager.pollInterrupts(thread, this, true);
                // Unlike runUntilResult, the block runs once and is not retried.
                return yieldNode.executeDispatch(block);
            } finally {
                // Restores the saved status whether the block returns or throws.
                thread.status = status;
            }
        }

    }

}

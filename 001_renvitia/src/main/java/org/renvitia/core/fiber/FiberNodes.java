/*
 * Implements Ruby's Fiber methods on top of FiberManager. resume, transfer and yield each check
 * their own rules, then go through FiberTransferNode, which checks that the target is alive,
 * belongs to this thread and has a block. It then records the resumer for resume, switches, and
 * shapes the values that come back. Two per-fiber flags carry state between calls: resumingFiber,
 * set by resume and cleared by yield, and transferred, set by transfer and refused by resume.
 */
package org.renvitia.core.fiber;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.core.thread.RubyThread;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.objects.AllocateHelperNode;

@CoreModule(value = "Fiber", isClass = true)
public abstract class FiberNodes {

    /**
     * Passes control from one fiber of the thread to another, and answers what comes back with control:
     * nil for no value, the value for one, an Array for several.
     */
    public abstract static class FiberTransferNode extends CoreMethodArrayArgumentsNode {

        public static FiberTransferNode create() {
            // Built with no argument nodes: it only runs through executeTransferControlTo, called
            // by the method nodes below.
            return FiberNodesFactory.FiberTransferNodeFactory.create(null);
        }

        public abstract Object executeTransferControlTo(RubyThread thread, RubyFiber fromFiber, RubyFiber toFiber,
                FiberOperation operation, Object[] args);

        @Specialization
        protected Object transfer(RubyThread thread, RubyFiber fromFiber, RubyFiber toFiber,
                FiberOperation operation, Object[] args,
                @Cached BranchProfile errorProfile) {
            // A finished fiber, whose fiberMain has cleared alive, cannot take control.
            if (!toFiber.alive) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().fiberError("dead fiber called", this));
            }
            // The switch goes through this thread's manager, so a fiber made on another Ruby
            // thread is refused.
            if (toFiber.rubyThread != thread) {
                errorProfile.enter();
                throw new RaiseException(getContext(),
                        coreExceptions().fiberError("fiber called across threads", this));
            }
            // A fiber with no block that has never started has nothing to run.
            if (toFiber.body == null && !toFiber.started) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().fiberError("uninitialized fiber", this));
            }
            if (operation == FiberOperation.RESUME) {
                // Recorded before switching, so the target's Fiber.yield or the end of its block
                // returns control to fromFiber.
                toFiber.resumingFiber = fromFiber;
            }
            final Object[] result = thread.fiberManager.transferControlTo(getContext(), fromFiber, toFiber, args,
                    this);
            // When the target's block ends, the answer is the block's value, which fiberMain sends
            // back as a one-element array.
            return singleValue(result);
        }

        /**
         * For example, no values answer nil, [5] answers 5, and [1, 2] answers a new Array [1, 2].
         */
        private Object singleValue(Object[] args) {
            if (args.length == 0) {
                return nil;
            } else if (args.length == 1) {
                return args[0];
            } else {
                return ArrayHelpers.createArray(getContext(), args);
            }
        }

    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyFiber allocate(RubyClass rubyClass,
                @Cached AllocateHelperNode helperNode,
                @CachedLanguage RubyLanguage language) {
            // The new fiber belongs to the thread that allocates it, so only that thread can later
            // switch to it.
            return FiberManager.createFiber(getContext(), rubyClass,
                    getContext().getThreadManager().getCurrentThread());
        }

    }

    @CoreMethod(names = "initialize", needsBlock = true, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object initialize(RubyFiber fiber, RubyProc block) {
            // The block becomes the body that fiberMain runs on the first switch; switching to a
            // fiber that never got one raises uninitialized fiber.
            fiber.body = block;
            return nil;
        }

    }

    @CoreMethod(names = "transfer", rest = true)
    public abstract static class TransferNode extends CoreMethodArrayArgumentsNode {

        @Child private FiberTransferNode fiberTransferNode = FiberTransferNode.create();

        @Specialization
        protected Object resume(RubyFiber fiber, Object[] args,
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode,
                @Cached ConditionProfile sameFiberProfile) {
            final RubyThread thread = getCurrentRubyThreadNode.execute();
            // The fiber whose Java thread is running this call, as this thread's manager records
            // it.
            final RubyFiber currentFiber = thread.fiberManager.getCurrentFiber();
            // Transferring to the current fiber switches nothing and answers the arguments, shaped
            // as singleValue would shape them.
            if (sameFiberProfile.profile(fiber == currentFiber)) {
                return args.length == 0 ? nil : args.length == 1 ? args[0] : ArrayHelpers.createArray(getContext(), args);
            }
            // A fiber with resumingFiber set was resumed and has not yet yielded or ended, so
            // transfer may not enter it.
            if (fiber.resumingFiber != null) {
                throw new RaiseException(getContext(),
                        coreExceptions().fiberError("attempt to transfer to a resuming fiber", this));
            }
            // Once this flag is set, ResumeNode refuses the fiber.
            fiber.transferred = true;
            return fiberTransferNode.executeTransferControlTo(thread, currentFiber, fiber, FiberOperation.TRANSFER,
                    args);
        }

    }

    @CoreMethod(names = "resume", rest = true)
    public abstract static class ResumeNode extends CoreMethodArrayArgumentsNode {

        @Child private FiberTransferNode fiberTransferNode = FiberTransferNode.create();

        @Specialization
        protected Object resume(RubyFiber fiber, Object[] args,
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode,
                @Cached ConditionProfile doubleResumeProfile,
                @Cached ConditionProfile transferredProfile) {
            final RubyThread thread = getCurrentRubyThreadNode.execute();
            final RubyFiber currentFiber = thread.fiberManager.getCurrentFiber();
            // Refuses a fiber already resumed and not yet yielded, the current fiber, or the root
            // fiber; only the current fiber gets its own message, so resuming the root from
            // another fiber reports double resume.
            if (doubleResumeProfile.profile(fiber.resumingFiber != null || fiber == currentFiber ||
                    fiber.isRootFiber())) {
                throw new RaiseException(getContext(), coreExceptions().fiberError(
                        fiber == currentFiber ? "attempt to resume the current fiber" : "double resume", this));
            }
            if (transferredProfile.profile(fiber.transferred)) {
                throw new RaiseException(getContext(),
                        coreExceptions().fiberError("cannot resume transferred Fiber", this));
            }
            // RESUME makes FiberTransferNode record the current fiber as resumingFiber, which the
            // target's yield reads.
            return fiberTransferNode.executeTransferControlTo(thread, currentFiber, fiber, FiberOperation.RESUME,
                    args);
        }

    }

    /**
     * Fiber.yield: gives control back to the fiber that resumed the current one.
     */
    @CoreMethod(names = "yield", onSingleton = true, rest = true, needsSelf = false)
    public abstract static class YieldNode extends CoreMethodArrayArgumentsNode {

        @Child private FiberTransferNode fiberTransferNode = FiberTransferNode.create();

        @Specialization
        protected Object yield(Object[] args,
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode,
                @Cached BranchProfile errorProfile) {
            final RubyThread thread = getCurrentRubyThreadNode.execute();
            final RubyFiber currentFiber = thread.fiberManager.getCurrentFiber();
            final RubyFiber resumingFiber = currentFiber.resumingFiber;
            // Null when the current fiber was not entered by resume, for example the root fiber or
            // a fiber entered by transfer.
            if (resumingFiber == null) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().fiberError(currentFiber.isRootFiber()
                        ? "can't yield from root fiber"
                        : "attempt to yield on a not resumed fiber", this));
            }
            // Cleared before switching, so the fiber can be resumed again; ResumeNode refuses it
            // while this is set.
            currentFiber.resumingFiber = null;
            // YIELD, unlike RESUME, records nothing on the fiber that receives control.
            return fiberTransferNode.executeTransferControlTo(thread, currentFiber, resumingFiber,
                    FiberOperation.YIELD, args);
        }

    }

    @CoreMethod(names = "alive?")
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AliveNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected boolean alive(RubyFiber fiber) {
            // False once the block has ended or been killed, and for the root fiber after
            // shutdown.
            return fiber.alive;
        }

    }

    @CoreMethod(names = "current", onSingleton = true, needsSelf = false)
    public abstract static class CurrentNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyFiber current(
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode) {
            // Per Ruby thread: each thread's manager has its own current fiber.
            return getCurrentRubyThreadNode.execute().fiberManager.getCurrentFiber();
        }

    }

    /**
     * The tags of the enclosing catch blocks of the current fiber.
     */
    @Primitive(name = "fiber_get_catch_tags")
    public abstract static class FiberGetCatchTagsNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyArray getCatchTags(
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode) {
            // Answers the fiber's catchTags array itself, so changes to the result are changes to
            // that fiber's list.
            return getCurrentRubyThreadNode.execute().fiberManager.getCurrentFiber().catchTags;
        }

    }

}

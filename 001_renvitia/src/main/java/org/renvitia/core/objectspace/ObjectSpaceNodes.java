/*
 * Binds ObjectSpace module functions to the object space manager and the object graph. _id2ref
 * picks a specialization from the id itself. The nil, true and false ids map straight to their
 * values, fixnum and Float ids are decoded, and only the ids of heap objects go to the manager.
 * each_object walks a copy of the live objects. The finalizer methods check their arguments before
 * handing them to the manager.
 */
package org.renvitia.core.objectspace;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.objects.IsANode;
import org.renvitia.language.objects.ObjectIDOperations;
import org.renvitia.language.objects.shared.WriteBarrierNode;
import org.renvitia.language.yield.YieldNode;

@CoreModule("ObjectSpace")
public abstract class ObjectSpaceNodes {

    @CoreMethod(names = "_id2ref", isModuleFunction = true, needsSelf = false, required = 1)
    @ImportStatic(ObjectIDOperations.class)
    public abstract static class ID2RefNode extends CoreMethodArrayArgumentsNode {

        /**
         * Guards test the id's value, so the nil, true and false ids never reach the manager
         * lookup.
         */
        @Specialization(guards = "id == NIL")
        protected Object id2RefNil(long id) {
            return nil;
        }

        @Specialization(guards = "id == TRUE")
        protected boolean id2RefTrue(long id) {
            return true;
        }

        @Specialization(guards = "id == FALSE")
        protected boolean id2RefFalse(long id) {
            return false;
        }

        /**
         * A small fixnum id is decoded back into its integer, not looked up.
         */
        @Specialization(guards = "isSmallFixnumID(id)")
        protected long id2RefSmallInt(long id) {
            return ObjectIDOperations.toFixnum(id);
        }

        @TruffleBoundary
        @Specialization(guards = "isBasicObjectID(id)")
        protected Object id2Ref(long id) {
            final ObjectSpaceManager objectSpaceManager = getContext().getObjectSpaceManager();
            final RubyDynamicObject object = objectSpaceManager.getObjectByID(id);
            if (object != null) {
                return object;
            }
            // An id the manager handed out whose object was collected gets a different message
            // from one never given. With an id of 16 the message begins 0x0000000000000010.
            final String message = objectSpaceManager.isGivenObjectID(id) ? "is recycled object" : "is not id value";
            throw new RaiseException(getContext(),
                    coreExceptions().rangeError(String.format("0x%016x %s", id, message), this));
        }

        /**
         * These ids arrive as Bignums, so the guards test the wrapped value through the helpers
         * below.
         */
        @Specialization(guards = "isLargeFixnumID(id)")
        protected long id2RefLargeFixnum(RubyBignum id) {
            return ObjectIDOperations.toFixnum(id.value);
        }

        @Specialization(guards = "isFloatID(id)")
        protected double id2RefFloat(RubyBignum id) {
            return ObjectIDOperations.toFloat(id.value);
        }

        protected boolean isLargeFixnumID(RubyBignum id) {
            return ObjectIDOperations.isLargeFixnumID(id.value);
        }

        protected boolean isFloatID(RubyBignum id) {
            return ObjectIDOperations.isFloatID(id.value);
        }

    }

    /**
     * Yields the live objects, or those that are a kind of the module, and answers how many.
     */
    @CoreMethod(names = "each_object", isModuleFunction = true, needsSelf = false, needsBlock = true, optional = 1)
    public abstract static class EachObjectNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected int eachObject(NotProvided ofClass, RubyProc block) {
            int count = 0;
            // The live objects are copied into an array before any block runs, so objects the
            // block creates are not yielded.
            for (RubyDynamicObject object : liveObjects()) {
                yieldNode.executeDispatch(block, object);
                count++;
            }
            // Answers the number of objects yielded.
            return count;
        }

        @Specialization
        protected int eachObject(RubyModule ofClass, RubyProc block,
                @Cached IsANode isANode) {
            int count = 0;
            for (RubyDynamicObject object : liveObjects()) {
                // Only objects that are a kind of the module are yielded and counted.
                if (isANode.executeIsA(object, ofClass)) {
                    yieldNode.executeDispatch(block, object);
                    count++;
                }
            }
            return count;
        }

        @TruffleBoundary
        private RubyDynamicObject[] liveObjects() {
            // Keeps the graph walk behind the boundary, out of compiled code.
            return ObjectGraph.getLiveObjects(getContext()).toArray(new RubyDynamicObject[0]);
        }

    }

    @CoreMethod(names = "define_finalizer", isModuleFunction = true, needsSelf = false, required = 2)
    public abstract static class DefineFinalizerNode extends CoreMethodArrayArgumentsNode {

        @Child private InternalRespondToNode respondToCallNode = InternalRespondToNode
                .create(InternalRespondToNode.PUBLIC);

        @Specialization
        protected RubyArray defineFinalizer(VirtualFrame frame, RubyDynamicObject object, Object finalizer,
                @Cached BranchProfile errorProfile,
                @Cached WriteBarrierNode writeBarrierNode) {
            // A finalizer must answer call publicly. An Integer 5 fails with "wrong type argument
            // Integer (should be callable)".
            if (!respondToCallNode.execute(frame, finalizer, "call")) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "wrong type argument " + className(finalizer) + " (should be callable)", this));
            }
            // Applied before the finalizer is stored in the context-wide finalizer set, where it
            // outlives this call.
            writeBarrierNode.executeWriteBarrier(finalizer);
            getContext().getObjectSpaceManager().defineFinalizer(object, finalizer);
            // Answers a two-element array of 0 and the finalizer.
            return ArrayHelpers.createArray(getContext(), new Object[]{ 0, finalizer });
        }

        @TruffleBoundary
        private String className(Object value) {
            return coreLibrary().getLogicalClass(value).fields.getName();
        }

    }

    @CoreMethod(names = "undefine_finalizer", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class UndefineFinalizerNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object undefineFinalizer(RubyDynamicObject object) {
            // Answers the object, whether or not it had finalizers.
            getContext().getObjectSpaceManager().undefineFinalizer(object);
            return object;
        }

    }

}

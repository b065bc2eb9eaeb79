/*
 * Performs a dynamic call along a single path. It hands dispatch the receiver, method name,
 * arguments and configuration, together with helpers that find the receiver's metaclass, look up
 * the method, profile the missing-method case, call the method, read special-variable storage and
 * lazily dispatch to method_missing. The cached node obtains the assumption and the two
 * non-inlined children on its first call and reuses them afterwards. The inlined helpers keep
 * their data in this node's own state bits and fields. The Uncached variant passes uncached
 * helpers and an always-valid assumption on every call.
 */
package org.renvitia.language.dispatch;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.kernel.TruffleKernelNodes;
import org.renvitia.core.kernel.TruffleKernelNodesFactory;
import org.renvitia.language.methods.CallInternalMethodNode;
import org.renvitia.language.methods.CallInternalMethodNodeGen;
import org.renvitia.language.methods.LookupMethodNode;
import org.renvitia.language.methods.LookupMethodNodeGen;
import org.renvitia.language.objects.MetaClassNode;
import org.renvitia.language.objects.MetaClassNodeGen;

@GeneratedBy(DispatchNode.class)
public final class DispatchNodeGen extends DispatchNode {

    // The inlined nodes keep their state in the fields below, looked up by name.
    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state");
    /**
     * Bits 1 to 16 and two reference fields hold the metaclass helper's cache.
     */
    private static final MetaClassNode INLINED_META_CLASS_NODE = MetaClassNodeGen.inline(InlineSupport.InlineTarget.create(MetaClassNode.class, STATE_UPDATER.subUpdater(1, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "metaClassNodeField1", Object.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "metaClassNodeField2", Node.class)));
    /**
     * Bits 17 and 18 belong to the condition profile for the missing-method case.
     */
    private static final InlinedConditionProfile INLINED_METHOD_MISSING = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER.subUpdater(17, 2)));
    /**
     * Bits 19 and 20 and one reference field belong to the special-variable storage reader.
     */
    private static final TruffleKernelNodes.GetSpecialVariableStorage INLINED_READING_NODE = TruffleKernelNodesFactory.GetSpecialVariableStorageNodeGen.inline(InlineSupport.InlineTarget.create(TruffleKernelNodes.GetSpecialVariableStorage.class, STATE_UPDATER.subUpdater(19, 2), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "readingNodeField1", Object.class)));
    /**
     * Bit 21 and one child field belong to the lazy method_missing dispatcher.
     */
    private static final LazyDispatchMethodMissingNode INLINED_LAZY_DISPATCH_METHOD_MISSING_NODE = LazyDispatchMethodMissingNodeGen.inline(InlineSupport.InlineTarget.create(LazyDispatchMethodMissingNode.class, STATE_UPDATER.subUpdater(21, 1), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "lazyDispatchMethodMissingNodeField1", Node.class)));
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bit 0 marks that the assumption and both children are set up; the remaining bits are the
     * inlined helpers' ranges listed above.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state;
    /**
     * Taken from the frame on the first call and then reused unchanged.
     */
    @CompilerDirectives.CompilationFinal private Assumption specialVariableAssumption;

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object metaClassNodeField1;
    @Node.Child @InlineSupport.UnsafeAccessedField private Node metaClassNodeField2;

    @Node.Child private LookupMethodNode lookupMethodNode;

    @Node.Child private CallInternalMethodNode callNode;

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object readingNodeField1;

    @Node.Child @InlineSupport.UnsafeAccessedField private Node lazyDispatchMethodMissingNodeField1;

    private DispatchNodeGen() {
    }

    @Override
    public Object execute(Frame frameValue, Object receiverObject, String nameObject, Object[] argsObject, DispatchConfiguration configObject) {
        int stateValue = this.state;
        // The null checks still run after the bit test, so a field that has not been stored yet is
        // never passed to dispatch.
        if ((stateValue & 0b1) != 0) {
            Assumption specialVariableAssumptionValue_ = this.specialVariableAssumption;
            if (specialVariableAssumptionValue_ != null) {
                LookupMethodNode lookupMethodNodeValue_ = this.lookupMethodNode;
                if (lookupMethodNodeValue_ != null) {
                    CallInternalMethodNode callNodeValue_ = this.callNode;
                    if (callNodeValue_ != null) {
                        return dispatch(frameValue, receiverObject, nameObject, argsObject, configObject, specialVariableAssumptionValue_, INLINED_META_CLASS_NODE, lookupMethodNodeValue_, INLINED_METHOD_MISSING, callNodeValue_, INLINED_READING_NODE, INLINED_LAZY_DISPATCH_METHOD_MISSING_NODE);
                    }
                }
            }
        }
        // Reached when bit 0 is clear or a cached field is null; compiled code is invalidated
        // before setup changes the node.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, receiverObject, nameObject, argsObject, configObject);
    }

    /**
     * Builds the assumption and both children, storing each after a fence so a reader of a
     * non-null field sees a finished object. Bit 0 is set by OR so the bits held by the inlined
     * helpers are kept. A null assumption from getSpecialVariableAssumption throws
     * NullPointerException.
     */
    private Object executeAndSpecialize(Frame frameValue, Object receiverObject, String nameObject, Object[] argsObject, DispatchConfiguration configObject) {
        int stateValue = state;
        Assumption specialVariableAssumptionValue_ = getSpecialVariableAssumption(frameValue);
        Objects.requireNonNull(specialVariableAssumptionValue_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.specialVariableAssumption = specialVariableAssumptionValue_;
        LookupMethodNode lookupMethodNodeValue_ = insert(LookupMethodNode.create());
        Objects.requireNonNull(lookupMethodNodeValue_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.lookupMethodNode = lookupMethodNodeValue_;
        CallInternalMethodNode callNodeValue_ = insert(CallInternalMethodNode.create());
        Objects.requireNonNull(callNodeValue_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.callNode = callNodeValue_;
        stateValue = stateValue | 0b1;
        this.state = stateValue;
        return dispatch(frameValue, receiverObject, nameObject, argsObject, configObject, specialVariableAssumptionValue_, INLINED_META_CLASS_NODE, lookupMethodNodeValue_, INLINED_METHOD_MISSING, callNodeValue_, INLINED_READING_NODE, INLINED_LAZY_DISPATCH_METHOD_MISSING_NODE);
    }

    @NeverDefault
    public static DispatchNode create() {
        return new DispatchNodeGen();
    }

    @NeverDefault
    public static DispatchNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(DispatchNode.class)
    @DenyReplace
    private static final class Uncached extends DispatchNode implements UnadoptableNode {

        @Override
        public Object execute(Frame frameValue, Object receiverObject, String nameObject, Object[] argsObject, DispatchConfiguration configObject) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return dispatch(frameValue, receiverObject, nameObject, argsObject, configObject, Assumption.ALWAYS_VALID, MetaClassNodeGen.getUncached(), LookupMethodNodeGen.getUncached(), InlinedConditionProfile.getUncached(), CallInternalMethodNodeGen.getUncached(), TruffleKernelNodesFactory.GetSpecialVariableStorageNodeGen.getUncached(), LazyDispatchMethodMissingNodeGen.getUncached());
        }

    }

}

/*
 * Chooses among three handlers for a dispatch whose method was not found. The choice depends on
 * the configuration's missingBehavior and, for CALL_METHOD_MISSING, on whether the receiver is a
 * foreign object. The cached node records each handler it has used as a bit in state and creates
 * that handler's child nodes on first use. Later calls then go straight to a handler whose bit is
 * set, and a call that matches no set bit drops to the interpreter, sets the bit and runs. The
 * Uncached variant tests the same conditions on every call and passes shared uncached helpers
 * instead of cached children.
 */
package org.renvitia.language.dispatch;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.cast.ToSymbolNode;
import org.renvitia.core.cast.ToSymbolNodeGen;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.methods.CallForeignMethodNode;

@GeneratedBy(DispatchMethodMissingNode.class)
public final class DispatchMethodMissingNodeGen extends DispatchMethodMissingNode {

    // The inlined nodes keep their state in the fields of DispatchMissingMethodData, looked up by name.
    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(DispatchMissingMethodData.lookup(), "state");
    /**
     * Bits 0 to 11 of that state, plus three reference fields on the data node, carry the symbol
     * conversion's cached data, so it needs no child node of its own.
     */
    private static final ToSymbolNode INLINED_TO_SYMBOL_NODE = ToSymbolNodeGen.inline(InlineSupport.InlineTarget.create(ToSymbolNode.class, STATE_UPDATER.subUpdater(0, 12), InlineSupport.ReferenceField.create(DispatchMissingMethodData.lookup(), "toSymbolField1", Object.class), InlineSupport.ReferenceField.create(DispatchMissingMethodData.lookup(), "toSymbolField2", Node.class), InlineSupport.ReferenceField.create(DispatchMissingMethodData.lookup(), "toSymbolField3", Node.class)));
    /**
     * Bit 12 of the data node's state belongs to the branch profile.
     */
    private static final InlinedBranchProfile INLINED_METHOD_MISSING_PROFILE = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(12, 1)));
    /**
     * Single shared instance handed out by getUncached.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bit 0b1 marks the return-missing handler as used, 0b10 the foreign handler and 0b100 the
     * method_missing handler; several can be set at once, e.g. 0b101 after a RETURN_MISSING call
     * followed by a CALL_METHOD_MISSING call on a non-foreign receiver.
     */
    @CompilerDirectives.CompilationFinal private int state;

    /**
     * Set only when the foreign handler is first used, so the fast path checks it for null as well
     * as testing the bit.
     */
    @Node.Child private CallForeignMethodNode callForeignNode;

    /**
     * Holds the inlined helpers' data and the method_missing dispatch node; created only when that
     * handler is first needed.
     */
    @Node.Child private DispatchMissingMethodData missingMethodData;

    private DispatchMethodMissingNodeGen() {
    }

    @Override
    public Object execute(Frame frameValue, Object receiverObject, String nameObject, Object[] argsObject, DispatchConfiguration configObject) {
        // State is read once so every check in this call sees the same bits.
        int stateValue = this.state;
        if (stateValue != 0) {
            // The return-missing check comes first and needs no cached child; the two
            // CALL_METHOD_MISSING checks below exclude each other on isForeignObject.
            if ((stateValue & 0b1) != 0 && configObject.missingBehavior == MissingBehavior.RETURN_MISSING) {
                return dispatchReturnMissing(frameValue, receiverObject, nameObject, argsObject, configObject);
            }
            if ((stateValue & 0b10) != 0) {
                CallForeignMethodNode callForeignNodeValue_ = this.callForeignNode;
                if (callForeignNodeValue_ != null && configObject.missingBehavior == MissingBehavior.CALL_METHOD_MISSING && RubyGuards.isForeignObject(receiverObject)) {
                    return dispatchForeign(frameValue, receiverObject, nameObject, argsObject, configObject, callForeignNodeValue_);
                }
            }
            if ((stateValue & 0b100) != 0) {
                DispatchMissingMethodData missingMethodDataValue_ = this.missingMethodData;
                if (missingMethodDataValue_ != null && configObject.missingBehavior == MissingBehavior.CALL_METHOD_MISSING && !RubyGuards.isForeignObject(receiverObject)) {
                    // The data node is passed as the node through which the inlined helpers reach
                    // their fields.
                    Node node = missingMethodDataValue_;
                    return dispatchMissingMethod(frameValue, receiverObject, nameObject, argsObject, configObject, INLINED_TO_SYMBOL_NODE, missingMethodDataValue_.callMethodMissingNode, INLINED_METHOD_MISSING_PROFILE, node);
                }
            }
        }
        // No used handler matches, so compiled code built on the current state is invalidated
        // before the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, receiverObject, nameObject, argsObject, configObject);
    }

    /**
     * Runs in the interpreter and tests the conditions in the same order as execute. It ORs in the
     * bit of the first match so bits already set stay set. Any missingBehavior other than
     * RETURN_MISSING or CALL_METHOD_MISSING ends in UnsupportedSpecializationException.
     */
    private Object executeAndSpecialize(Frame frameValue, Object receiverObject, String nameObject, Object[] argsObject, DispatchConfiguration configObject) {
        int stateValue = state;
        if (configObject.missingBehavior == MissingBehavior.RETURN_MISSING) {
            stateValue = stateValue | 0b1;
            this.state = stateValue;
            return dispatchReturnMissing(frameValue, receiverObject, nameObject, argsObject, configObject);
        }
        if (configObject.missingBehavior == MissingBehavior.CALL_METHOD_MISSING && RubyGuards.isForeignObject(receiverObject)) {
            CallForeignMethodNode callForeignNodeValue_ = insert(CallForeignMethodNode.create());
            Objects.requireNonNull(callForeignNodeValue_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // Orders the writes that built the child before the write that publishes it, so a
            // thread that reads a non-null field sees a complete node.
            VarHandle.storeStoreFence();
            this.callForeignNode = callForeignNodeValue_;
            stateValue = stateValue | 0b10;
            this.state = stateValue;
            return dispatchForeign(frameValue, receiverObject, nameObject, argsObject, configObject, callForeignNodeValue_);
        }
        Node node = null;
        if (configObject.missingBehavior == MissingBehavior.CALL_METHOD_MISSING && !RubyGuards.isForeignObject(receiverObject)) {
            DispatchMissingMethodData missingMethodDataValue_ = insert(new DispatchMissingMethodData());
            // The dispatch node is adopted under the data node rather than this node, because it
            // is stored there.
            DispatchNode callMethodMissingNodeValue_ = missingMethodDataValue_.insert(DispatchNode.create());
            Objects.requireNonNull(callMethodMissingNodeValue_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            missingMethodDataValue_.callMethodMissingNode = callMethodMissingNodeValue_;
            node = missingMethodDataValue_;
            VarHandle.storeStoreFence();
            // The data node is published only after its callMethodMissingNode is set, so the fast
            // path never finds it half filled.
            this.missingMethodData = missingMethodDataValue_;
            stateValue = stateValue | 0b100;
            this.state = stateValue;
            return dispatchMissingMethod(frameValue, receiverObject, nameObject, argsObject, configObject, INLINED_TO_SYMBOL_NODE, callMethodMissingNodeValue_, INLINED_METHOD_MISSING_PROFILE, node);
        }
        throw new UnsupportedSpecializationException(this, null, receiverObject, nameObject, argsObject, configObject);
    }

    /**
     * Kept behind a boundary so compiled code does not include building the exception.
     */
    @CompilerDirectives.TruffleBoundary
    private static UnsupportedSpecializationException newUnsupportedSpecializationException(Node thisNode, Object receiverObject, Object nameObject, Object argsObject, Object configObject) {
        return new UnsupportedSpecializationException(thisNode, null, receiverObject, nameObject, argsObject, configObject);
    }

    @NeverDefault
    public static DispatchMethodMissingNode create() {
        return new DispatchMethodMissingNodeGen();
    }

    @NeverDefault
    public static DispatchMethodMissingNode getUncached() {
        return UNCACHED;
    }

    /**
     * Child node that owns the state bits and reference fields used by the inlined symbol
     * conversion and branch profile, plus the method_missing dispatch node; the handler receives
     * this node so those helpers can reach its fields.
     */
    @GeneratedBy(DispatchMethodMissingNode.class)
    @DenyReplace
    private static final class DispatchMissingMethodData extends Node implements DSLSupport.SpecializationDataNode {

        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object toSymbolField1;
        @Node.Child @InlineSupport.UnsafeAccessedField private Node toSymbolField2;
        @Node.Child @InlineSupport.UnsafeAccessedField private Node toSymbolField3;
        @Node.Child DispatchNode callMethodMissingNode;

        DispatchMissingMethodData() {
        }

        /**
         * Gives the outer class's static field handles access to this class's private fields.
         */
        private static MethodHandles.Lookup lookup() {
            return MethodHandles.lookup();
        }

    }

    /**
     * Shared node that cannot be adopted into a tree; each call re-tests the conditions and passes
     * itself as the node for the uncached helpers.
     */
    @GeneratedBy(DispatchMethodMissingNode.class)
    @DenyReplace
    private static final class Uncached extends DispatchMethodMissingNode implements UnadoptableNode {

        @Override
        public Object execute(Frame frameValue, Object receiverObject, String nameObject, Object[] argsObject, DispatchConfiguration configObject) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            if (configObject.missingBehavior == MissingBehavior.RETURN_MISSING) {
                return dispatchReturnMissing(frameValue, receiverObject, nameObject, argsObject, configObject);
            }
            if (configObject.missingBehavior == MissingBehavior.CALL_METHOD_MISSING && RubyGuards.isForeignObject(receiverObject)) {
                return dispatchForeign(frameValue, receiverObject, nameObject, argsObject, configObject, CallForeignMethodNode.getUncached());
            }
            if (configObject.missingBehavior == MissingBehavior.CALL_METHOD_MISSING && !RubyGuards.isForeignObject(receiverObject)) {
                return dispatchMissingMethod(frameValue, receiverObject, nameObject, argsObject, configObject, ToSymbolNodeGen.getUncached(), DispatchNode.getUncached(), InlinedBranchProfile.getUncached(), this);
            }
            throw newUnsupportedSpecializationException(this, receiverObject, nameObject, argsObject, configObject);
        }

    }

}

/*
 * Answers `defined?($name)` with specializations that cache the looked-up storage and are guarded
 * by its valid assumption. Aliasing or setting hooks therefore forces a fresh lookup. A plain
 * global is defined once any value was written. A hooked global calls its is-defined proc and
 * casts the result to boolean. The proc gets either no arguments or the frame's special variable
 * storage, depending on its arity.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.yield.YieldNode;

/**
 * `defined?($name)`: "global-variable" for a plain global that was written, or when the is-defined
 * hook of a hooked one says so; else nil.
 */
public abstract class IsDefinedGlobalVariableNode extends RubyContextNode {

    protected final String name;
    @Child private LookupGlobalVariableStorageNode lookupGlobalVariableStorageNode;
    @Child private BooleanCastNode booleanCastNode = BooleanCastNode.create();

    public IsDefinedGlobalVariableNode(String name) {
        this.name = name;
        this.lookupGlobalVariableStorageNode = LookupGlobalVariableStorageNode.create(name);
    }

    public static IsDefinedGlobalVariableNode create(String name) {
        return IsDefinedGlobalVariableNodeGen.create(name);
    }

    public abstract Object executeIsDefined(VirtualFrame frame);

    /**
     * A plain global written as nil still counts as defined, since the check is against the unset
     * sentinel, not the value.
     */
    @Specialization(guards = "storage.isSimple()", assumptions = "storage.getValidAssumption()")
    protected Object executeDefined(
            @Cached("getStorage()") GlobalVariableStorage storage) {
        return storage.isDefined() ? definition() : nil;
    }

    @Specialization(
            guards = { "storage.hasHooks()", "arity == 0" },
            assumptions = "storage.getValidAssumption()")
    protected Object executeDefinedHooks(
            @Cached("getStorage()") GlobalVariableStorage storage,
            @Cached("isDefinedArity(storage)") int arity,
            @Cached YieldNode yieldNode) {
        final Object defined = yieldNode.executeDispatch(storage.getIsDefined());
        return booleanCastNode.executeToBoolean(defined) ? definition() : nil;
    }

    @Specialization(
            guards = { "storage.hasHooks()", "arity == 1" },
            assumptions = "storage.getValidAssumption()")
    protected Object executeDefinedHooksWithBinding(VirtualFrame frame,
            @Cached("getStorage()") GlobalVariableStorage storage,
            @Cached("isDefinedArity(storage)") int arity,
            @Cached YieldNode yieldNode,
            @Cached GetSpecialVariableStorage readStorage) {
        // An arity-1 proc receives the calling frame's special variable storage as its single
        // argument.
        final Object defined = yieldNode.executeDispatch(storage.getIsDefined(), readStorage.execute(frame));
        return booleanCastNode.executeToBoolean(defined) ? definition() : nil;
    }

    private Object definition() {
        return getLanguage().coreStrings.GLOBAL_VARIABLE.createInstance(getContext());
    }

    protected GlobalVariableStorage getStorage() {
        return lookupGlobalVariableStorageNode.execute();
    }

    protected int isDefinedArity(GlobalVariableStorage storage) {
        return GlobalVariableStorage.arity(storage.getIsDefined());
    }

}

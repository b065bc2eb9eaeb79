/*
 * Evaluates a read of a global variable. Each specialization caches the storage from the lookup
 * child, guarded by that storage's valid assumption. A storage without hooks is read through
 * ReadSimpleGlobalVariableNode. A hooked storage yields to its getter block: with no argument for
 * arity 0, or with the frame's special-variable storage for arity 1. defined? is handled by an
 * IsDefinedGlobalVariableNode created only when first needed.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.yield.YieldNode;

/**
 * `$name`: the value of a plain global, or what the getter of a hooked one answers (given the $~/$_
 * storage of the frame when it takes a parameter).
 */
public abstract class ReadGlobalVariableNode extends RubyContextSourceNode {

    protected final String name;
    /**
     * This child is shared by every specialization through getStorage. The storage each
     * specialization caches is whatever the child answered when that specialization was created.
     */
    @Child private LookupGlobalVariableStorageNode lookupGlobalVariableStorageNode;
    @Child private IsDefinedGlobalVariableNode definedNode;

    public ReadGlobalVariableNode(String name) {
        this.name = name;
        this.lookupGlobalVariableStorageNode = LookupGlobalVariableStorageNode.create(name);
    }

    public static ReadGlobalVariableNode create(String name) {
        return ReadGlobalVariableNodeGen.create(name);
    }

    @Specialization(guards = "storage.isSimple()", assumptions = "storage.getValidAssumption()")
    protected Object read(
            @Cached("getStorage()") GlobalVariableStorage storage,
            @Cached("create(name)") ReadSimpleGlobalVariableNode simpleNode) {
        return simpleNode.execute();
    }

    /**
     * The arity is cached together with the storage, so this guard is fixed for the node instance.
     * A hooked getter whose arity is neither 0 nor 1 matches none of these specializations.
     */
    @Specialization(
            guards = { "storage.hasHooks()", "arity == 0" },
            assumptions = "storage.getValidAssumption()")
    protected Object readHooks(VirtualFrame frame,
            @Cached("getStorage()") GlobalVariableStorage storage,
            @Cached("getterArity(storage)") int arity,
            @Cached YieldNode yieldNode) {
        return yieldNode.executeDispatch(storage.getGetter());
    }

    /**
     * An arity-1 getter receives the $~/$_ storage of the current frame, which is why this path
     * needs the frame and a GetSpecialVariableStorage child.
     */
    @Specialization(
            guards = { "storage.hasHooks()", "arity == 1" },
            assumptions = "storage.getValidAssumption()")
    protected Object readHooksWithStorage(VirtualFrame frame,
            @Cached("getStorage()") GlobalVariableStorage storage,
            @Cached("getterArity(storage)") int arity,
            @Cached YieldNode yieldNode,
            @Cached GetSpecialVariableStorage storageNode) {
        return yieldNode.executeDispatch(storage.getGetter(), storageNode.execute(frame));
    }

    protected GlobalVariableStorage getStorage() {
        return lookupGlobalVariableStorageNode.execute();
    }

    protected int getterArity(GlobalVariableStorage storage) {
        return GlobalVariableStorage.arity(storage.getGetter());
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        // The child is inserted on first use only. The transfer leaves compiled code and
        // invalidates it before the tree is changed.
        if (definedNode == null) {
            transferToInterpreterAndInvalidate();
            definedNode = insert(IsDefinedGlobalVariableNode.create(name));
        }
        return definedNode.executeIsDefined(frame);
    }

}

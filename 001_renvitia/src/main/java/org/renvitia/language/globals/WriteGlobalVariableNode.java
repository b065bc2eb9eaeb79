/*
 * Evaluates an assignment to a global, receiving the already-evaluated value from the value child.
 * Each specialization caches the storage from the lookup child under the storage's valid
 * assumption. A storage without hooks is written through WriteSimpleGlobalVariableNode. A hooked
 * storage yields to its setter block with the value, plus the frame's special-variable storage
 * when the setter's arity is 2. The hooked paths always answer the assigned value, whatever the
 * setter returns.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.yield.YieldNode;

/**
 * `$name = value`: writes a plain global, or calls the setter of a hooked one (with the $~/$_ storage of
 * the frame when it takes two parameters). Answers the value.
 */
@NodeChild(value = "value", type = RubyNode.class)
public abstract class WriteGlobalVariableNode extends RubyContextSourceNode {

    /**
     * The name is kept so that the cached WriteSimpleGlobalVariableNode can be created for the
     * same global.
     */
    protected final String name;
    @Child private LookupGlobalVariableStorageNode lookupGlobalVariableStorageNode;

    public WriteGlobalVariableNode(String name) {
        this.name = name;
        this.lookupGlobalVariableStorageNode = LookupGlobalVariableStorageNode.create(name);
    }

    public static WriteGlobalVariableNode create(String name, RubyNode value) {
        return WriteGlobalVariableNodeGen.create(name, value);
    }

    /**
     * The answer comes from the simple write node. When the value is unchanged, that node answers
     * the previous value, which is the same object.
     */
    @Specialization(guards = "storage.isSimple()", assumptions = "storage.getValidAssumption()")
    protected Object write(VirtualFrame frame, Object value,
            @Cached("getStorage()") GlobalVariableStorage storage,
            @Cached("create(name)") WriteSimpleGlobalVariableNode simpleNode) {
        return simpleNode.execute(value);
    }

    /**
     * Every setter arity other than 2, such as 1, lands here. The setter receives only the value,
     * and its result is discarded.
     */
    @Specialization(
            guards = { "storage.hasHooks()", "arity != 2" },
            assumptions = "storage.getValidAssumption()")
    protected Object writeHooks(VirtualFrame frame, Object value,
            @Cached("getStorage()") GlobalVariableStorage storage,
            @Cached("setterArity(storage)") int arity,
            @Cached YieldNode yieldNode) {
        yieldNode.executeDispatch(storage.getSetter(), value);
        return value;
    }

    /**
     * The arity is cached along with the storage, so which of the two hook paths a node takes is
     * fixed once the node specializes.
     */
    @Specialization(
            guards = { "storage.hasHooks()", "arity == 2" },
            assumptions = "storage.getValidAssumption()")
    protected Object writeHooksWithStorage(VirtualFrame frame, Object value,
            @Cached("getStorage()") GlobalVariableStorage storage,
            @Cached("setterArity(storage)") int arity,
            @Cached YieldNode yieldNode,
            @Cached GetSpecialVariableStorage storageNode) {
        yieldNode.executeDispatch(storage.getSetter(), value, storageNode.execute(frame));
        return value;
    }

    protected GlobalVariableStorage getStorage() {
        return lookupGlobalVariableStorageNode.execute();
    }

    protected int setterArity(GlobalVariableStorage storage) {
        return GlobalVariableStorage.arity(storage.getSetter());
    }

    /**
     * For an assignment, defined? always answers the assignment string. It neither evaluates the
     * value nor looks at the storage.
     */
    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return language.coreStrings.ASSIGNMENT.createInstance(context);
    }

}

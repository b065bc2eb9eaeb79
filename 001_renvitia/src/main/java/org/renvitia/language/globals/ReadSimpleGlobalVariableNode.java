/*
 * Reads the value of a global that has no hooks. The first specialization caches the value itself
 * next to the storage and depends on the storage's unchanged assumption. Once a write invalidates
 * that assumption, the node falls to the second specialization, which loads the value from the
 * cached storage on every call. Both depend on the storage's valid assumption.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.RubyContextNode;

/**
 * Reads a global variable without hooks; while it keeps its first value, the value is a constant.
 */
public abstract class ReadSimpleGlobalVariableNode extends RubyContextNode {

    protected final String name;
    @Child private LookupGlobalVariableStorageNode lookupGlobalVariableStorageNode;

    public ReadSimpleGlobalVariableNode(String name) {
        this.name = name;
        this.lookupGlobalVariableStorageNode = LookupGlobalVariableStorageNode.create(name);
    }

    public static ReadSimpleGlobalVariableNode create(String name) {
        return ReadSimpleGlobalVariableNodeGen.create(name);
    }

    public abstract Object execute();

    /**
     * The value read when this specialization was created becomes a compilation constant. It is
     * returned as-is until either assumption breaks.
     */
    @Specialization(
            assumptions = {
                    "storage.getUnchangedAssumption()",
                    "storage.getValidAssumption()" })
    protected Object readConstant(
            @Cached("getStorage()") GlobalVariableStorage storage,
            @Cached("storage.getValue()") Object value) {
        return value;
    }

    /**
     * This is the path once the value has changed. The storage object is still cached, but its
     * current value is read on each call.
     */
    @Specialization(assumptions = "storage.getValidAssumption()")
    protected Object read(
            @Cached("getStorage()") GlobalVariableStorage storage) {
        return storage.getValue();
    }

    protected GlobalVariableStorage getStorage() {
        return lookupGlobalVariableStorageNode.execute();
    }

}

/*
 * Writes a global that has no hooks, cooperating with the readers' constant caching. A write of
 * the reference-equal object the storage held when this node specialized returns early, so the
 * storage is left untouched. Other writes call setValue: first under the unchanged assumption
 * while the storage still assumes constancy, then through a general path that permanently replaces
 * that one.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode;
import org.renvitia.language.RubyContextNode;

/**
 * Writes a global variable without hooks. Writing the value it already has changes nothing, so that
 * readers may keep it as a constant.
 */
public abstract class WriteSimpleGlobalVariableNode extends RubyContextNode {

    protected final String name;
    /**
     * This compares the incoming value with the cached previous value by reference, not by Ruby
     * equality.
     */
    @Child protected ReferenceEqualNode referenceEqualNode = ReferenceEqualNode.create();
    @Child private LookupGlobalVariableStorageNode lookupGlobalVariableStorageNode;

    public WriteSimpleGlobalVariableNode(String name) {
        this.name = name;
        this.lookupGlobalVariableStorageNode = LookupGlobalVariableStorageNode.create(name);
    }

    public static WriteSimpleGlobalVariableNode create(String name) {
        return WriteSimpleGlobalVariableNodeGen.create(name);
    }

    public abstract Object execute(Object value);

    /**
     * With limit 1, only one previous value is ever cached: the storage's value when this
     * specialization was created. Example: if $x holds object A, writing A again matches here and
     * answers A without calling setValue. Writing B fails the guard and moves on to the
     * specializations below.
     */
    @Specialization(
            guards = "referenceEqualNode.executeReferenceEqual(value, previousValue)",
            assumptions = {
                    "storage.getUnchangedAssumption()",
                    "storage.getValidAssumption()" },
            limit = "1")
    protected Object writeTryToKeepConstant(Object value,
            @Cached("getStorage()") GlobalVariableStorage storage,
            @Cached("storage.getValue()") Object previousValue) {
        return previousValue;
    }

    /**
     * A different value is written while the storage still assumes constancy. This specialization
     * itself depends on the unchanged assumption, so it drops out once that assumption is
     * invalidated.
     */
    @Specialization(
            guards = "storage.isAssumeConstant()",
            assumptions = {
                    "storage.getUnchangedAssumption()",
                    "storage.getValidAssumption()" })
    protected Object writeAssumeConstant(Object value,
            @Cached("getStorage()") GlobalVariableStorage storage) {
        storage.setValue(value);
        return value;
    }

    /**
     * Because this replaces writeAssumeConstant, a node that has reached this general path never
     * returns to the assume-constant path.
     */
    @Specialization(guards = "!storage.isAssumeConstant()", assumptions = "storage.getValidAssumption()",
            replaces = "writeAssumeConstant")
    protected Object write(Object value,
            @Cached("getStorage()") GlobalVariableStorage storage) {
        storage.setValue(value);
        return value;
    }

    protected GlobalVariableStorage getStorage() {
        return lookupGlobalVariableStorageNode.execute();
    }

}

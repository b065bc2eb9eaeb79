/*
 * Resolves the GlobalVariableStorage for one global name, which the read and write nodes then act
 * on. The name becomes an index once, when the node is built. Which specialization applies depends
 * on two things: whether the language runs a single context, and whether the never-aliased
 * assumption for that index still holds. Only the first specialization keeps the storage object
 * across calls; the other two fetch it from the current context each time.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.RubyContextNode;

/**
 * The storage of a global variable by name. In a single context it is cached while the name is never
 * aliased; otherwise it is looked up on each call.
 */
public abstract class LookupGlobalVariableStorageNode extends RubyContextNode {

    protected final int index;

    public LookupGlobalVariableStorageNode(String name) {
        // The index comes from the language rather than a context, so the same node can use it
        // against whichever context executes it.
        this.index = getLanguage().getGlobalVariableIndex(name);
    }

    public static LookupGlobalVariableStorageNode create(String name) {
        return LookupGlobalVariableStorageNodeGen.create(name);
    }

    public GlobalVariableStorage execute() {
        return executeInternal();
    }

    protected abstract GlobalVariableStorage executeInternal();

    /**
     * This keeps the storage seen on the first execution. It is correct only while one context
     * exists and the name has never been aliased. If the assumption is invalidated, this
     * specialization drops out and the node respecializes.
     */
    @Specialization(
            guards = "isSingleContext()",
            assumptions = "getLanguage().getGlobalVariableNeverAliasedAssumption(index)")
    protected GlobalVariableStorage singleContext(
            @Cached("getContext().getGlobalVariableStorage(index)") GlobalVariableStorage storage) {
        return storage;
    }

    @Specialization(assumptions = "getLanguage().getGlobalVariableNeverAliasedAssumption(index)")
    protected GlobalVariableStorage multiContext() {
        return getContext().getGlobalVariableStorage(index);
    }

    /**
     * This is reached only after the never-aliased assumption is invalid. It holds no cached
     * storage, so every call asks the context again.
     */
    @Specialization(guards = "!getLanguage().getGlobalVariableNeverAliasedAssumption(index).isValid()")
    protected GlobalVariableStorage aliased() {
        return getContext().getGlobalVariableStorage(index);
    }

    protected boolean isSingleContext() {
        return getLanguage().isSingleContext();
    }

}

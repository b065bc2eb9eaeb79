package org.renvitia.language.globals;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.language.RubyContextNode;

/** The storage of a global variable by name. (LookupGlobalVariableStorageNodeGen is of a later
 * framework version; this node does its work.) */
public class LookupGlobalVariableStorageNode extends RubyContextNode {

    protected final String name;

    public LookupGlobalVariableStorageNode(String name) {
        this.name = name;
    }

    public static LookupGlobalVariableStorageNode create(String name) {
        return new LookupGlobalVariableStorageNode(name);
    }

    @TruffleBoundary
    public GlobalVariableStorage execute() {
        return getContext().getGlobalVariables().getStorage(name);
    }

}

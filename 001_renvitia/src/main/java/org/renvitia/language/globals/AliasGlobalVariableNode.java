/*
 * Runs `alias $new $old` at execution time by delegating to the context's GlobalVariables. Its
 * value is nil.
 */
package org.renvitia.language.globals;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

/**
 * `alias $new $old`: both names are the same variable from now on.
 */
public final class AliasGlobalVariableNode extends RubyContextSourceNode {

    private final String newName;
    private final String oldName;

    public AliasGlobalVariableNode(String newName, String oldName) {
        this.newName = newName;
        this.oldName = oldName;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        getContext().getGlobalVariables().alias(newName, oldName);
        return nil;
    }

}

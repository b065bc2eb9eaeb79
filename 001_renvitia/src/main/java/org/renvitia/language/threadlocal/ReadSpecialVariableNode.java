/*
 * Reads `$~` or `$_`, chosen by the lastLine flag fixed at construction, from the
 * SpecialVariableStorage that GetSpecialVariableStorage returns for the frame. Both values are nil
 * until something sets them.
 */
package org.renvitia.language.threadlocal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage;
import org.renvitia.language.RubyContextSourceNode;

/**
 * `$~` (the last match) or `$_` (the last line read) of the method frame around the code.
 */
public final class ReadSpecialVariableNode extends RubyContextSourceNode {

    private final boolean lastLine;
    @Child private GetSpecialVariableStorage storageNode = GetSpecialVariableStorage.create();

    public ReadSpecialVariableNode(boolean lastLine) {
        this.lastLine = lastLine;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final SpecialVariableStorage storage = storageNode.execute(frame);
        return lastLine ? storage.getLastLine() : storage.getLastMatch();
    }

    /**
     * defined? answers the global variable description for both variables.
     */
    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return language.coreStrings.GLOBAL_VARIABLE.createInstance(context);
    }

}

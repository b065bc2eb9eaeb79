/*
 * Evaluates the value first, then fetches the frame's special-variable storage through
 * GetSpecialVariableStorage, then stores the value as the last line or the last match, as the
 * lastLine flag fixed at construction chooses. BodyTranslator.writeGlobal builds it for `$_`
 * (true) and `$~` (false). Only the match path checks the type, and the node answers the assigned
 * value, so `x = ($~ = m)` gives x the value m.
 */
package org.renvitia.language.threadlocal;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage;
import org.renvitia.core.regexp.RubyMatchData;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;

/**
 * `$~ = match` (a MatchData or nil) or `$_ = value`, in the method frame around the code.
 */
public final class WriteSpecialVariableNode extends RubyContextSourceNode {

    private final boolean lastLine;
    @Child private RubyNode valueNode;
    @Child private GetSpecialVariableStorage storageNode = GetSpecialVariableStorage.create();

    public WriteSpecialVariableNode(boolean lastLine, RubyNode valueNode) {
        this.lastLine = lastLine;
        this.valueNode = valueNode;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The right-hand side runs before the storage is fetched, so a TypeError for `$~ = 1` is
        // raised only after the value's own side effects have happened.
        final Object value = valueNode.execute(frame);
        final SpecialVariableStorage storage = storageNode.execute(frame);
        if (lastLine) {
            storage.setLastLine(value);
        } else {
            // `$~` takes nil or a RubyMatchData and nothing else, while `$_` takes any object, so
            // `$_ = 5` is stored unchanged.
            if (value != nil && !(value instanceof RubyMatchData)) {
                throw new RaiseException(getContext(),
                        coreExceptions().typeErrorWrongArgumentType(value, "MatchData", this));
            }
            storage.setLastMatch(value);
        }
        return value;
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        // defined?(`$~ = x`) answers the assignment string without running the value or touching
        // the storage.
        return language.coreStrings.ASSIGNMENT.createInstance(context);
    }

}

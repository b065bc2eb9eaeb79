/*
 * Reads the $VERBOSE global through a cached child node on every shouldWarn call, so a change to
 * the global applies at the next check.
 */
package org.renvitia.language;

import org.renvitia.language.globals.ReadSimpleGlobalVariableNode;
import org.renvitia.language.globals.ReadSimpleGlobalVariableNodeGen;

/**
 * Whether to print a warning: unless $VERBOSE is nil, as Kernel#warn does.
 */
public class WarnNode extends RubyContextNode {

    @Child protected ReadSimpleGlobalVariableNode readVerboseNode = ReadSimpleGlobalVariableNodeGen.create("$VERBOSE");

    public boolean shouldWarn() {
        // The comparison is by identity with nil, so false or any other value still warns.
        return readVerboseNode.execute() != nil;
    }

}

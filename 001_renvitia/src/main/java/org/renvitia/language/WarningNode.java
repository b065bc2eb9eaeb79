/*
 * Warns only when the verbosity read is exactly the Boolean.TRUE instance.
 */
package org.renvitia.language;

public class WarningNode extends WarnNode {

    @Override
    public boolean shouldWarn() {
        final Object verbosity = readVerboseNode.execute();
        return verbosity == Boolean.TRUE;
    }

}

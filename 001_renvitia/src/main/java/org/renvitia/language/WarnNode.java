package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.language.globals.ReadSimpleGlobalVariableNode;
import org.renvitia.language.globals.ReadSimpleGlobalVariableNodeGen;

/** Prints a warning on standard error unless $VERBOSE is nil, as Kernel#warn does. */
public class WarnNode extends RubyContextNode {

    @Child protected ReadSimpleGlobalVariableNode readVerboseNode = ReadSimpleGlobalVariableNodeGen.create("$VERBOSE");

    public boolean shouldWarn() {
        return readVerboseNode.execute() != nil;
    }

    public void warningMessage(SourceSection sourceSection, String message) {
        if (shouldWarn()) {
            printWarning(getContext(), sourceSection, message);
        }
    }

    @TruffleBoundary
    private static void printWarning(RubyContext context, SourceSection sourceSection, String message) {
        final StringBuilder builder = new StringBuilder();
        if (sourceSection != null && sourceSection.isAvailable()) {
            final String path = sourceSection.getSource().getPath() == null ? sourceSection.getSource().getName()
                    : sourceSection.getSource().getPath();
            builder.append(path).append(':').append(sourceSection.getStartLine()).append(": ");
        }
        builder.append("warning: ").append(message);
        context.getErrStream().println(builder);
    }

}

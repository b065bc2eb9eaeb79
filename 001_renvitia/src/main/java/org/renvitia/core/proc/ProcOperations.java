/*
 * Helpers shared by the Proc and Method nodes. They turn a literal block into a lambda, build the
 * parameters Array from argument descriptors, and build a source_location pair from a source
 * section. All Ruby Arrays are built through ArrayHelpers in the given RubyContext.
 */
package org.renvitia.core.proc;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.Nil;
import org.renvitia.parser.ArgumentDescriptor;
import org.renvitia.parser.ArgumentType;

/**
 * Making Procs from blocks, and what Proc and Method share.
 */
public abstract class ProcOperations {

    /**
     * `lambda { }`: the literal block as a lambda.
     */
    public static RubyProc createLambdaFromBlock(RubyContext context, RubyProc block) {
        // The result always has class Proc and Proc's instance shape, whatever the block's class
        // was; the block itself is not changed.
        final RubyClass procClass = context.getCoreLibrary().procClass;
        return block.withType(ProcType.LAMBDA, procClass, procClass.instanceShape);
    }

    /**
     * Method#parameters and Proc#parameters: [[:req, :a], [:opt, :b], [:rest]] … A proc that is not a
     * lambda calls its required parameters optional.
     */
    @TruffleBoundary
    public static RubyArray argumentDescriptorsToParameters(RubyContext context, ArgumentDescriptor[] descriptors,
            boolean isLambda) {
        final Object[] parameters = new Object[descriptors.length];
        for (int i = 0; i < descriptors.length; i++) {
            final ArgumentDescriptor descriptor = descriptors[i];
            ArgumentType type = descriptor.type;
            // Only req and anonreq are rewritten, and only for non-lambdas. For example, proc {
            // |a| } gives [[:opt, :a]] while lambda { |a| } gives [[:req, :a]].
            if (!isLambda && type == ArgumentType.req) {
                type = ArgumentType.opt;
            } else if (!isLambda && type == ArgumentType.anonreq) {
                type = ArgumentType.anonopt;
            }
            final Object typeSymbol = context.getSymbol(type.symbolName());
            // Anonymous types, and descriptors without a name, give a one-element entry such as
            // [:rest].
            if (type.anonymous() || descriptor.name == null) {
                parameters[i] = ArrayHelpers.createArray(context, new Object[]{ typeSymbol });
            } else {
                parameters[i] = ArrayHelpers.createArray(context,
                        new Object[]{ typeSymbol, context.getSymbol(descriptor.name) });
            }
        }
        return ArrayHelpers.createArray(context, parameters);
    }

    /**
     * source_location: [file, line], or nil for code that has no file (the core).
     */
    @TruffleBoundary
    public static Object sourceLocation(RubyContext context, SourceSection sourceSection) {
        // Answers nil when there is no section, when the section is not available, or when its
        // Source is internal.
        if (sourceSection == null || !sourceSection.isAvailable() || sourceSection.getSource().isInternal()) {
            return Nil.INSTANCE;
        }
        final Source source = sourceSection.getSource();
        // A Source without a path falls back to its name. The line is the section's start line.
        final String path = source.getPath() != null ? source.getPath() : source.getName();
        return ArrayHelpers.createArray(context, new Object[]{
                StringOperations.createUTF8String(context, path),
                sourceSection.getStartLine() });
    }

}

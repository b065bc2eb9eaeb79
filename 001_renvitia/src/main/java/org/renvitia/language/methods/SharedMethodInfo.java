/*
 * Holds the parse-time facts about one method or block body that every runtime copy refers to:
 * source section, lexical scope, arity, names and argument descriptors. Instances are immutable;
 * forDefineMethod returns a renamed copy instead of changing this one. getDescriptiveName combines
 * notes, blockDepth, name and parseName into the label for backtraces. SuperCallNode reads
 * getNotes to recognize define_method bodies.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.language.LexicalScope;
import org.renvitia.parser.ArgumentDescriptor;

/**
 * What all the closures and copies of one method or block share.
 */
public final class SharedMethodInfo {

    private final SourceSection sourceSection;
    private final LexicalScope staticLexicalScope;
    private final Arity arity;
    /**
     * The name of the method, or of the method around a block; null at the top level.
     */
    private final String name;
    /**
     * 0 for a method, 1 for a block directly in it, and so on.
     */
    private final int blockDepth;
    /**
     * The name in backtraces, such as "foo", "block in foo" or "<main>".
     */
    private final String parseName;
    /**
     * The name of the module for core methods, or a note such as "define_method".
     */
    private final String notes;
    private final ArgumentDescriptor[] argumentDescriptors;

    public SharedMethodInfo(
            SourceSection sourceSection,
            LexicalScope staticLexicalScope,
            Arity arity,
            String name,
            int blockDepth,
            String parseName,
            String notes,
            ArgumentDescriptor[] argumentDescriptors) {
        // A block (depth above 0) must carry some name to describe itself; only a method-level
        // body may have both names null.
        assert blockDepth == 0 || name != null || parseName != null;
        this.sourceSection = sourceSection;
        this.staticLexicalScope = staticLexicalScope;
        this.arity = arity;
        this.name = name;
        this.blockDepth = blockDepth;
        this.parseName = parseName;
        this.notes = notes;
        this.argumentDescriptors = argumentDescriptors;
    }

    /**
     * Keeps the body's source, scope, arity and descriptors but names it methodName in both name
     * fields. It resets blockDepth to 0, so a block becomes a method, and sets notes to
     * define_method, which getDescriptiveName and SuperCallNode recognize.
     */
    public SharedMethodInfo forDefineMethod(String methodName) {
        return new SharedMethodInfo(sourceSection, staticLexicalScope, arity, methodName, 0, methodName,
                "define_method", argumentDescriptors);
    }

    public SourceSection getSourceSection() {
        return sourceSection;
    }

    public LexicalScope getLexicalScope() {
        return staticLexicalScope;
    }

    public Arity getArity() {
        return arity;
    }

    public String getName() {
        return name;
    }

    public String getParseName() {
        return parseName;
    }

    public String getNotes() {
        return notes;
    }

    public ArgumentDescriptor[] getArgumentDescriptors() {
        // Null descriptors are reported as the shared empty array, so callers never need a null
        // check.
        return argumentDescriptors == null ? ArgumentDescriptor.EMPTY : argumentDescriptors;
    }

    public boolean isBlock() {
        return blockDepth > 0;
    }

    /**
     * The name for backtraces and root nodes, with the module for core methods.
     */
    @TruffleBoundary
    public String getDescriptiveName() {
        final StringBuilder builder = new StringBuilder();
        // The prefix is added only for a named method body whose notes are not define_method. For
        // example, notes "Kernel" with parseName "puts" at depth 0 gives "Kernel#puts", while a
        // block at depth 1 gives just its parseName.
        if (notes != null && blockDepth == 0 && name != null && !"define_method".equals(notes)) {
            builder.append(notes).append('#');
        }
        // parseName wins when present; name is used only as the fallback.
        builder.append(parseName != null ? parseName : name);
        return builder.toString();
    }

    @Override
    public String toString() {
        return getDescriptiveName();
    }

}

/*
 * Holds what the translation of one source shares: the Source and a current lexical scope that
 * changes as translation goes on. Translators call pushLexicalScope on entering a nested scope and
 * popLexicalScope on leaving it, so the two calls must be paired. It also turns the parser's
 * zero-based line numbers into Truffle source sections, giving an unavailable section for lines
 * outside the source.
 */
package org.renvitia.parser;

import com.oracle.truffle.api.source.Source;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.language.LexicalScope;

/**
 * What the translation of one source shares: the source and the lexical scope being translated.
 */
public final class ParseEnvironment {

    public final Source source;
    private LexicalScope lexicalScope;

    public ParseEnvironment(Source source, LexicalScope lexicalScope) {
        this.source = source;
        this.lexicalScope = lexicalScope;
    }

    public LexicalScope getLexicalScope() {
        return lexicalScope;
    }

    public LexicalScope pushLexicalScope() {
        // The new scope has the current one as its parent and becomes current, so the next pop
        // goes back to the scope that was current before.
        return lexicalScope = new LexicalScope(lexicalScope);
    }

    public void popLexicalScope() {
        lexicalScope = lexicalScope.getParent();
    }

    /**
     * The section of a line of the source, counted from 0 as the parser counts.
     */
    public SourceSection sourceSection(int line) {
        final int lineNumber = line + 1;
        if (lineNumber < 1 || lineNumber > source.getLineCount()) {
            return source.createUnavailableSection();
        }
        return source.createSection(lineNumber);
    }

    /**
     * The section from the start of one line to the end of another.
     */
    public SourceSection sourceSection(int startLine, int endLine) {
        final int first = Math.max(1, startLine + 1);
        final int last = Math.max(first, Math.min(endLine + 1, source.getLineCount()));
        // Clamping cannot help a start past the last line, so that is the only case left
        // unavailable.
        if (first > source.getLineCount()) {
            return source.createUnavailableSection();
        }
        final int start = source.getLineStartOffset(first);
        final int end = source.getLineStartOffset(last) + source.getLineLength(last);
        return source.createSection(start, end - start);
    }

}

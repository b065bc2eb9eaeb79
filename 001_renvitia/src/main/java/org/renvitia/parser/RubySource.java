/*
 * Pairs a Truffle Source with the path that is passed to the parser and put at the front of syntax
 * error messages; both are fixed when the object is built.
 */
package org.renvitia.parser;

import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.source.Source;

/**
 * A source to parse, with the path it was loaded from. Ruby code holds it as an opaque value
 * (Truffle::Boot.source_of_caller).
 */
public final class RubySource implements TruffleObject {

    private final Source source;
    private final String sourcePath;

    public RubySource(Source source, String sourcePath) {
        this.source = source;
        this.sourcePath = sourcePath;
    }

    public Source getSource() {
        return source;
    }

    public String getSourcePath() {
        return sourcePath;
    }

}

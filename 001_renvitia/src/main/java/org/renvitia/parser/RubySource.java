package org.renvitia.parser;

import com.oracle.truffle.api.source.Source;

/** A source to parse, with the path it was loaded from. */
public final class RubySource {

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

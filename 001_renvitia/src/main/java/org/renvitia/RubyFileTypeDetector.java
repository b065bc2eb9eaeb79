/*
 * Reports a file whose name ends in .rb as Ruby source, and leaves the encoding unknown.
 */
package org.renvitia;

import java.nio.charset.Charset;

import com.oracle.truffle.api.TruffleFile;

/**
 * Tells the polyglot API that a `.rb` file is Ruby, for sources built from a file without a language
 * (Polyglot.eval_file with only a path).
 */
public final class RubyFileTypeDetector implements TruffleFile.FileTypeDetector {

    @Override
    public String findMimeType(TruffleFile file) {
        final String name = file.getName();
        // A file with no name, or any other name, gives null so that other detectors can decide.
        return name != null && name.endsWith(".rb") ? RubyLanguage.MIME_TYPE : null;
    }

    @Override
    public Charset findEncoding(TruffleFile file) {
        return null;
    }

}

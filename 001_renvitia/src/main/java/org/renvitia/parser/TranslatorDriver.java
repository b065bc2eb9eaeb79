package org.renvitia.parser;

import com.oracle.truffle.api.source.Source;

import org.renvitia.RubyContext;
import org.renvitia.language.RubyRootNode;

/** Parses Ruby source and translates it into a tree of nodes. */
public final class TranslatorDriver {

    private final RubyContext context;

    public TranslatorDriver(RubyContext context) {
        this.context = context;
    }

    public RubyRootNode parseToTopLevelRootNode(Source source) {
        throw new UnsupportedOperationException("parse");
    }

}

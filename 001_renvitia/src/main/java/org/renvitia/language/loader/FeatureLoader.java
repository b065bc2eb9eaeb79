package org.renvitia.language.loader;

import org.renvitia.RubyContext;

/** Finds and loads the files of `require` and `load`. */
public final class FeatureLoader {

    private final RubyContext context;

    public FeatureLoader(RubyContext context) {
        this.context = context;
    }

    public void initialize() {
    }

}

package org.renvitia.core.regexp;

public class RegexpSupport {

    /**
     * Names the ways a regexp error may be handled. This type defines no behaviour for them.
     */
    public enum ErrorMode {
        RAISE,
        PREPROCESS,
        DESC
    }

}

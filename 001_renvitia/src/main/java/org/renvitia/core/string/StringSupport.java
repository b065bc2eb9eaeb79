package org.renvitia.core.string;

public abstract class StringSupport {

    public abstract static class TrTables {
    }
}

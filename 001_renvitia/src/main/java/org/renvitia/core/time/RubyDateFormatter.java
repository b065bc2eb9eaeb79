package org.renvitia.core.time;

public abstract class RubyDateFormatter {

    public abstract static class Token {
    }
}

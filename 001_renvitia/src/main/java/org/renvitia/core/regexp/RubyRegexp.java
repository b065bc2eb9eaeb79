package org.renvitia.core.regexp;

public abstract class RubyRegexp {
}

package org.renvitia.core.support;

public abstract class RubyIO {
}

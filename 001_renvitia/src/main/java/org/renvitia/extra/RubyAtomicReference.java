package org.renvitia.extra;

public abstract class RubyAtomicReference {
}

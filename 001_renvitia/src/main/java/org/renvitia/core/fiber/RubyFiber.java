package org.renvitia.core.fiber;

public abstract class RubyFiber {
}

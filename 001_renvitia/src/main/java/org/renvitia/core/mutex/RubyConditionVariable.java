package org.renvitia.core.mutex;

public abstract class RubyConditionVariable {
}

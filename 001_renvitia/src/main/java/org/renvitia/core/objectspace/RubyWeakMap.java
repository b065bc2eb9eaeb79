package org.renvitia.core.objectspace;

public abstract class RubyWeakMap {
}

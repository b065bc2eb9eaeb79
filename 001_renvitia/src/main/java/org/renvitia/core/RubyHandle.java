package org.renvitia.core;

public abstract class RubyHandle {
}

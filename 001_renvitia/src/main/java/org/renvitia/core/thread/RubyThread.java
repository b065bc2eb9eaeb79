package org.renvitia.core.thread;

public abstract class RubyThread {
}

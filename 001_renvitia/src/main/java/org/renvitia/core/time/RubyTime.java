package org.renvitia.core.time;

public abstract class RubyTime {
}

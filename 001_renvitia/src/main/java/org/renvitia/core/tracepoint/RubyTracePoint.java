package org.renvitia.core.tracepoint;

public abstract class RubyTracePoint {
}

package org.renvitia.core.queue;

public abstract class RubyQueue extends org.renvitia.core.queue.RubySizedQueue {
}

package org.renvitia.core.queue;

public abstract class RubySizedQueue {
}

package org.renvitia.debug;

public abstract class Cached {
}

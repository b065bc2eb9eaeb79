package org.renvitia.debug;

public abstract class Uncached {
}

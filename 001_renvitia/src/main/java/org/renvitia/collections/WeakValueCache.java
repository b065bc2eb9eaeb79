package org.renvitia.collections;

public abstract class WeakValueCache {
}

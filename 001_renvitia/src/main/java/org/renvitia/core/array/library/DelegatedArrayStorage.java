package org.renvitia.core.array.library;

public abstract class DelegatedArrayStorage {
}

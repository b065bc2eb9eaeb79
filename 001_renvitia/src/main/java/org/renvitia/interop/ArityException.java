package org.renvitia.interop;

public abstract class ArityException {
}

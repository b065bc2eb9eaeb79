package org.renvitia.cext;

public abstract class CapturedException {
}

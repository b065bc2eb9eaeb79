package org.renvitia.interop;

public abstract class ReadArrayElementWithoutConversionNode {
}

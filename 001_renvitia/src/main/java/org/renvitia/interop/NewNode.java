package org.renvitia.interop;

public abstract class NewNode {
}

package org.renvitia.core.string;

public abstract class StringAttributes {
}

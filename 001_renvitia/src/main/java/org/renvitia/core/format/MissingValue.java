package org.renvitia.core.format;

public abstract class MissingValue {
}

package org.renvitia.core.fiber;

public abstract class FiberOperation {
}

package org.renvitia.core.basicobject;

public abstract class InstanceExecNode {
}

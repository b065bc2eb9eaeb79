package org.renvitia.core.module;

public abstract class ClassExecNode {
}

package org.renvitia.language.objects;

public abstract class IsImmutableObjectNode {
}
